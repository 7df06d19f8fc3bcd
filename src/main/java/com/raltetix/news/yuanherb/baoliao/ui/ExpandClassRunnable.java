/*
 * Runs after the delay posted by ClassListCallback. If the chips fill more than two flex lines, it
 * collapses them to two and shows the more toggle with a down arrow. Otherwise it hides the
 * toggle.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.raltetix.news.yuanherb.R;

import java.util.ArrayList;
import java.util.List;

class ExpandClassRunnable implements Runnable {
    final ClassListCallback callback;
    /**
     * The list given to showClasses; collapsing removes the hidden classes from it and expanding
     * appends them back.
     */
    final ArrayList classList;

    ExpandClassRunnable(ClassListCallback classListCallback, ArrayList classList) {
        this.callback = classListCallback;
        this.classList = classList;
    }

    @Override
    public void run() {
        int i = 0;
        // Does nothing once the activity is finishing or the fragment is detached.
        if (callback.fragment.activity != null && !callback.fragment.activity.isFinishing() && !callback.fragment.isDetached()) {
            List flexLines = callback.fragment.flexboxLayoutManager.getFlexLines();
            if (flexLines.size() > 2) {
                callback.collapseClassItems(flexLines, classList);
                Drawable drawable = callback.fragment.getResources().getDrawable(R.drawable.btn_down_icon);
                // Bounds are set to the drawable's own size because setCompoundDrawables draws
                // with the bounds already on the drawable.
                drawable.setBounds(i, i, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                callback.fragment.classMoreText.setCompoundDrawables(null, null, drawable, null);
                callback.fragment.isCollapsed = true;
                callback.fragment.classMoreText.setVisibility(View.VISIBLE);
                callback.fragment.classMoreText.setOnClickListener(new ExpandToggleListener(this, flexLines));
                return;
            }
            callback.fragment.classMoreText.setVisibility(View.GONE);
        }
    }
}
