/*
 * Binds the three views of a bookcase grid item's view holder and later clears them. The
 * constructor looks up each view by ID in the item's root view and stores it on the holder, and
 * fails if a view is missing or has the wrong type. unbind() sets those holder fields to null and
 * drops the holder reference, so each binding can be undone only once.
 */
package com.raltetix.news.yuanherb.bookcase.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class HomeServiceBookCaseFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding
        implements Unbinder {
    private HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder target;

    /**
     * Each lookup passes a "field '…'" label, which goes into the exception message when the ID is
     * not found, so any layout the holder is built from must contain all three IDs.
     */
    public HomeServiceBookCaseFragment$MyRecylerViewAdapter$MyViewHolder_ViewBinding(
            HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder target,
            View source) {
        this.target = target;
        target.homeServiceGriditemImage = Utils.findRequiredViewAsType(source,
                R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'",
                ImageView.class);
        target.homeServiceGriditemTitle = Utils.findRequiredViewAsType(source,
                R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'",
                TextView.class);
        target.item_parent_layout = Utils.findRequiredViewAsType(source, R.id.item_parent_layout, "field 'item_parent_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment.MyRecylerViewAdapter.MyViewHolder target = this.target;
        if (target == null) {
            // A second unbind() ends here, because the first call set target to null below.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
        target.item_parent_layout = null;

        this.target = null;
    }
}
