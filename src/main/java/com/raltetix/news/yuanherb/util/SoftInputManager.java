/*
 * Wraps one text field and uses the input method service from that field's context to show or hide
 * the soft keyboard. The static factories all build the same wrapper. A null field makes both
 * calls do nothing.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Shows and hides the soft keyboard for one input field (an EditText, or a TextView that stands for one). showSoftInput focuses the field first.
 */
public class SoftInputManager {

    private final TextView editText;

    private SoftInputManager(TextView editText) {
        this.editText = editText;
    }

    public static SoftInputManager create(TextView editText) {
        return new SoftInputManager(editText);
    }

    public static SoftInputManager attach(TextView editText) {
        return create(editText);
    }

    public static SoftInputManager of(TextView editText) {
        return create(editText);
    }

    public static SoftInputManager with(TextView editText) {
        return create(editText);
    }

    private InputMethodManager imm() {
        // A null field gives a null manager, which showSoftInput and hideSoftInput treat as
        // nothing to do.
        return editText == null ? null
                : (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showSoftInput() {
        InputMethodManager imm = imm();
        if (imm != null) {
            // The field is focused first, because the input method is shown for the view that has
            // focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftInput() {
        InputMethodManager imm = imm();
        if (imm != null) {
            // Hides by the window token of the field, so the field must be attached to a window
            // for its token to identify one.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void hide() {
        hideSoftInput();
    }
}
