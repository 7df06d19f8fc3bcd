/*
 * Binds the grid cell's title TextView into the adapter's view holder when the holder is created,
 * and clears that reference on unbind so the holder no longer points at the view.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class LocationSwitchActivity$LocalSwitchAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LocationSwitchActivity.LocalSwitchAdapter.MyViewHolder target;

    public LocationSwitchActivity$LocalSwitchAdapter$MyViewHolder_ViewBinding(LocationSwitchActivity.LocalSwitchAdapter.MyViewHolder target, View source) {
        this.target = target;


        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        LocationSwitchActivity.LocalSwitchAdapter.MyViewHolder target = this.target;
        // A second unbind call fails here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
