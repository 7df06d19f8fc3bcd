/*
 * Receives the class list for the tip-off list fragment and builds or updates its chip grid in a
 * flexbox layout. It then posts a delayed step that cuts the chips to two lines with a toggle for
 * the rest. It reads and writes the fragment's fields directly.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;

import app.report.TipOffClassAdapter;

import callback.DataCallback;

import com.raltetix.news.yuanherb.home.model.TipOffClassBean;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

class ClassListCallback implements DataCallback {
    final BaoliaoListFragment fragment;

    ClassListCallback(BaoliaoListFragment baoliaoListFragment) {
        this.fragment = baoliaoListFragment;
    }

    // Hides every class from the first item of the third flex line on
    final void collapseClassItems(List list, ArrayList hiddened) {
        fragment.hiddenClasses.clear();
        // The index is the first item of the third flex line, or 0 when there are fewer than three
        // lines, in which case every class is moved out.
        int collapseIndex = list.size() >= 3 ? ((com.google.android.flexbox.FlexLine) list.get(2)).getFirstIndex() : 0;
        for (int i = 0; i < hiddened.size(); i++) {
            if (i == collapseIndex) {
                fragment.hiddenClasses.add((TipOffClassBean) hiddened.get(i));
                // Stepping i back after a removal makes the next pass test the same index again,
                // so every item from collapseIndex to the end moves: with lines starting at 0, 4
                // and 7 and nine classes, items 7 and 8 are hidden.
                hiddened.remove(i);
                i--;
            }
        }
        fragment.classAdapter.updateItems(hiddened, false);
    }

    public void onErrorList(ArrayList list) {
    }

    @Override
    public void onFail(Object result) {
        // Failure results go to onErrorList, which does nothing.
        onErrorList((ArrayList) result);
    }

    public void showClasses(ArrayList list) {
        fragment.classListCopy.clear();
        fragment.classListCopy.addAll(list);
        if (list != null && list.size() > 0 && fragment.classParentLayout != null) {
            fragment.classParentLayout.setVisibility(View.VISIBLE);
            // The first non-empty list builds a row-direction, start-justified flexbox grid and
            // the adapter with the chip click listener; later lists only replace the adapter's
            // items.
            if (fragment.classAdapter == null) {
                fragment.flexboxLayoutManager = new FlexboxLayoutManager(fragment.getContext());
                FlexboxLayoutManager flexboxLayoutManager = fragment.flexboxLayoutManager;
                flexboxLayoutManager.setFlexDirection(0);
                flexboxLayoutManager.setJustifyContent(0);
                fragment.classRecycler.setLayoutManager(fragment.flexboxLayoutManager);
                fragment.classAdapter = new TipOffClassAdapter(true, 4, list, fragment.getContext());
                fragment.classRecycler.setAdapter(fragment.classAdapter);
                fragment.classAdapter.setClickListener(new ClassItemClickListener(this));
            } else {
                fragment.classAdapter.updateItems(list, true);
            }
            // The collapse step is posted on the window's decor view with a 200 ms delay, but is
            // skipped when skipNextRefresh is set; the flag is cleared either way.
            if (!fragment.skipNextRefresh) {
                fragment.activity.getWindow().peekDecorView().postDelayed(new ExpandClassRunnable(this, list), 200L);
            }
            fragment.skipNextRefresh = false;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        showClasses((ArrayList) result);
    }
}
