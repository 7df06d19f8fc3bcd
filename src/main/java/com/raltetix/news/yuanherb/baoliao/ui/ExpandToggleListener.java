/*
 * Toggles the class chips between two flex lines and the full list, keyed on the fragment's
 * isCollapsed flag, and swaps the arrow icon to match.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.raltetix.news.yuanherb.R;

import java.util.List;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandClassRunnable runnable;
    final List flexLines;

    ExpandToggleListener(ExpandClassRunnable expandClassRunnable, List list) {
        this.runnable = expandClassRunnable;
        this.flexLines = list;
    }

    @Override
    public void onClick(View view) {
        int iconId;
        if (runnable.callback.fragment.isCollapsed) {
            // Expanding appends the hidden classes at the end of the list; they were taken from
            // its tail, so the original order comes back.
            runnable.classList.addAll(runnable.callback.fragment.hiddenClasses);
            runnable.callback.fragment.classAdapter.setItems(runnable.classList, false);
        } else {
            // Collapsing reuses the flex lines captured when the toggle was set up, so the cut
            // point is the one measured then.
            runnable.callback.collapseClassItems(flexLines, runnable.classList);
        }
        runnable.callback.fragment.isCollapsed = !runnable.callback.fragment.isCollapsed;
        // After the flip, the collapsed state shows a down arrow and the expanded state an up
        // arrow.
        if (runnable.callback.fragment.isCollapsed) {
            iconId = R.drawable.btn_down_icon;
        } else {
            iconId = R.drawable.btn_up_icon;
        }
        Drawable drawable = runnable.callback.fragment.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        runnable.callback.fragment.classMoreText.setCompoundDrawables(null, null, drawable, null);
    }
}
