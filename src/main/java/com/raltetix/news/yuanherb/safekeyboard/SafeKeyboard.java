/*
 * Provides an on-screen keyboard drawn in a KeyboardView bound to an EditText, set up through
 * Builder. build registers the keyboard as the view's action listener and hides the view;
 * showKeyboard then hides the system keyboard, loads a new layout from XML (digits for type 1,
 * letters otherwise), optionally shuffles the digit keys and shows it. Key presses arrive in
 * onKey, which edits the bound field's text at its selection; the done key and a downward swipe
 * hide the keyboard, and the callback hears 1 on show and 0 on hide.
 */
package com.raltetix.news.yuanherb.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.raltetix.news.yuanherb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In-app keyboard for sensitive input (phone number, password) shown in a KeyboardView instead of
 * the system keyboard. With randomization on, the digit keys change places every time it is
 * shown. Keyboard type 1 is digits only; other types add letters.
 */
public class SafeKeyboard implements KeyboardView.OnKeyboardActionListener {

    /** Keyboard type with digits only. */
    public static final int TYPE_DIGITS = 1;

    private final Activity activity;
    private boolean randomized;
    private boolean decimal;
    private int keyboardType = TYPE_DIGITS;
    /**
     * 0 means the bound field keeps its own input type.
     */
    private int inputType;
    private EditText editText;
    private KeyboardView keyboardView;
    private KeyboardInputCallback inputCallback;

    private SafeKeyboard(Activity activity) {
        this.activity = activity;
    }

    public static Builder create(Activity activity) {
        return new Builder(activity);
    }

    /** Collects the keyboard's settings. */
    public static class Builder {
        /**
         * Settings are written straight into the SafeKeyboard that build returns.
         */
        private final SafeKeyboard keyboard;

        Builder(Activity activity) {
            keyboard = new SafeKeyboard(activity);
        }

        public Builder setRandomized(boolean randomized) {
            keyboard.randomized = randomized;
            return this;
        }

        /** Whether the digits keyboard has a decimal point key. */
        public Builder setDecimal(boolean decimal) {
            keyboard.decimal = decimal;
            return this;
        }

        public Builder bindEditText(EditText editText) {
            keyboard.editText = editText;
            return this;
        }

        public Builder bindKeyboardView(KeyboardView keyboardView) {
            keyboard.keyboardView = keyboardView;
            return this;
        }

        public Builder setKeyboardType(int type) {
            keyboard.keyboardType = type;
            return this;
        }

        /** Input type (android.text.InputType) given to the bound fields. */
        public Builder setInputType(int inputType) {
            keyboard.inputType = inputType;
            return this;
        }

        public Builder setInputCallback(KeyboardInputCallback callback) {
            keyboard.inputCallback = callback;
            return this;
        }

        /**
         * Needs bindKeyboardView first, since keyboardView is used here without a null check. Key
         * previews are turned off, and the view stays hidden until showKeyboard.
         */
        public SafeKeyboard build() {
            keyboard.keyboardView.setOnKeyboardActionListener(keyboard);
            keyboard.keyboardView.setPreviewEnabled(false);
            keyboard.keyboardView.setVisibility(View.GONE);
            if (keyboard.editText != null) {
                keyboard.attachEditText(keyboard.editText);
            }
            return keyboard;
        }
    }

    public void setKeyboardType(int type) {
        this.keyboardType = type;
    }

    public boolean isShowing() {
        return keyboardView != null && keyboardView.getVisibility() == View.VISIBLE;
    }

    /** Makes editText the field that receives the keys, without the system keyboard. */
    public void attachEditText(EditText editText) {
        this.editText = editText;
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // setShowSoftInputOnFocus exists from API 21, where it stops focus from opening the system
        // keyboard; older versions rely on the hideSoftInputFromWindow call in showKeyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setShowSoftInputOnFocus(false);
        }
        editText.requestFocus();
    }

    /** Hides the system keyboard and shows this one (with a fresh layout) for editText. */
    public void showKeyboard(EditText editText) {
        attachEditText(editText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // A new layout on every show is what gives a new digit order each time.
        keyboardView.setKeyboard(buildKeyboard());
        keyboardView.setVisibility(View.VISIBLE);
        if (inputCallback != null) {
            inputCallback.onKeyInput(1, editText);
        }
    }

    public void hide() {
        if (keyboardView != null) {
            keyboardView.setVisibility(View.GONE);
        }
        if (inputCallback != null) {
            inputCallback.onKeyInput(0, editText);
        }
    }

    private Keyboard buildKeyboard() {
        Keyboard keyboard = new Keyboard(activity, keyboardType == TYPE_DIGITS
                ? R.xml.safe_keyboard_digits : R.xml.safe_keyboard_letters);
        // Digit keys are recognised by a first code of '0' to '9'; keys with other codes keep
        // their place and meaning.
        List<Keyboard.Key> digitKeys = new ArrayList<>();
        for (Keyboard.Key key : keyboard.getKeys()) {
            int code = key.codes[0];
            if (code >= '0' && code <= '9') {
                digitKeys.add(key);
            } else if (code == Keyboard.KEYCODE_DONE && decimal && keyboardType == TYPE_DIGITS) {
                // With decimal on a digits layout, the done key becomes a '.' key, so that layout
                // then has no done key and the keyboard closes by a swipe down or hide().
                key.codes = new int[]{'.'};
                key.label = ".";
            }
        }
        if (randomized) {
            // The ten codes '0' to '9' are shuffled and dealt to the digit keys in layout order;
            // e.g. if the shuffle starts 7, 2, the first digit key types and shows 7 and the
            // second 2. With fewer than ten digit keys, only that many of the shuffled codes are
            // used.
            List<Integer> digits = new ArrayList<>();
            for (int d = 0; d <= 9; d++) {
                digits.add('0' + d);
            }
            Collections.shuffle(digits);
            for (int i = 0; i < digitKeys.size() && i < digits.size(); i++) {
                int code = digits.get(i);
                digitKeys.get(i).codes = new int[]{code};
                digitKeys.get(i).label = String.valueOf((char) code);
            }
        }
        return keyboard;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        // getSelectionStart is -1 when the field has no selection, so start is clamped to 0 and
        // end to at least start.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        // Delete removes the selected range, or else the character before the cursor; e.g. "123"
        // with the cursor at 3 becomes "12", and with 1..3 selected becomes "1". At position 0
        // with no selection nothing happens.
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_DONE) {
            hide();
        } else {
            // Any other code is typed as one char that replaces the selection.
            text.replace(start, end, String.valueOf((char) primaryCode));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        // onText inserts at the cursor and leaves any selection in place.
        if (editText != null) {
            editText.getText().insert(Math.max(0, editText.getSelectionStart()), text);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
        // A downward swipe closes the keyboard the same way the done key does.
        hide();
    }

    @Override
    public void swipeUp() {
    }
}
