/*
 * On finger release, sets the keyboard to this listener's fixed type index and then either shows
 * the keyboard for the touched view or, if it is already showing, attaches that view. The touched
 * view must be an EditText.
 */
package com.raltetix.news.yuanherb.safekeyboard;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class KeyboardTouchListener implements View.OnTouchListener {

    private SafeKeyboard keyboard;
    private int index;

    public KeyboardTouchListener(SafeKeyboard keyboard, int index) {
        this.keyboard = keyboard;
        this.index = index;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (keyboard != null && event.getAction() == MotionEvent.ACTION_UP) {
            keyboard.setKeyboardType(index);
            if (!keyboard.isShowing()) {
                keyboard.showKeyboard((EditText) v);
            } else {
                keyboard.attachEditText((EditText) v);
            }
        }
        // Returning false lets the view's own touch handling still run.
        return false;
    }
}
