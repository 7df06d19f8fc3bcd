package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard of one input field: whether it is up for the field, hiding it, and dismissing
 * (hiding it and taking the focus off the field).
 */
public class ContentInputHelper {

    private final EditText editText;

    private ContentInputHelper(EditText editText) {
        this.editText = editText;
    }

    public static ContentInputHelper attach(EditText editText) {
        return new ContentInputHelper(editText);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public boolean isShowing() {
        return editText != null && editText.hasFocus() && imm() != null && imm().isActive(editText);
    }

    public void hideSoftInput() {
        if (editText != null && imm() != null) {
            imm().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void dismiss() {
        hideSoftInput();
        if (editText != null) {
            editText.clearFocus();
        }
    }
}
