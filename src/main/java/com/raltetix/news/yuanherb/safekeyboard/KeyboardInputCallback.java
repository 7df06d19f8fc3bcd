/*
 * Callback that receives a pressed key's index and the target EditText.
 */
package com.raltetix.news.yuanherb.safekeyboard;

import android.widget.EditText;

public interface KeyboardInputCallback {

    void onKeyInput(int keyIndex, EditText editText);
}
