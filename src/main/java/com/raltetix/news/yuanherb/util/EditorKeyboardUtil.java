/*
 * Opens or closes the soft keyboard for an editor view through InputMethodManager. Both methods do
 * nothing when the editor or the context is null.
 */
package com.raltetix.news.yuanherb.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the soft keyboard for an editor view. */
public class EditorKeyboardUtil {

    /** Focuses the editor and opens the keyboard for it. */
    public static void showSoftInput(View editor, Context context) {
        if (editor == null || context == null) {
            return;
        }
        // The view is made focusable in touch mode first so that requestFocus can succeed, because
        // the keyboard attaches to the focused view.
        editor.setFocusable(true);
        editor.setFocusableInTouchMode(true);
        editor.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline.
            imm.showSoftInput(editor, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View editor, Context context) {
        if (editor == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
        }
    }
}
