/*
 * Binds the video grid item's cover image, name and time views into a
 * TvVideoGridAdapter.ViewHolder by id, each as a required view of its field's type. unbind nulls
 * the target and the three fields, and throws if called after the target is already cleared.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class TvVideoGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TvVideoGridAdapter.ViewHolder target;

    public TvVideoGridAdapter$ViewHolder_ViewBinding(TvVideoGridAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Uses the same ids as the live grid item, but here the views must exist in the video item
        // layout.
        viewHolder.liveImg = Utils.findRequiredViewAsType(view, R.id.live_img, "field 'liveImg'", SelfadaptionImageView.class);
        viewHolder.liveName = Utils.findRequiredViewAsType(view, R.id.live_name, "field 'liveName'", TextView.class);
        viewHolder.liveTime = Utils.findRequiredViewAsType(view, R.id.live_time, "field 'liveTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TvVideoGridAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.liveImg = null;
            target.liveName = null;
            target.liveTime = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
