/*
 * Binds the live grid item's seven views into the fields of a TvLiveGridAdapter.ViewHolder and
 * later clears them. The constructor looks up each view by id in the item view and casts it to the
 * field's type. unbind drops the holder reference first and then nulls every field, so a second
 * unbind finds no target and throws.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;

public class TvLiveGridAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; it becomes null after unbind, and that null is what marks the bindings
     * as cleared.
     */
    private TvLiveGridAdapter.ViewHolder target;

    public TvLiveGridAdapter$ViewHolder_ViewBinding(TvLiveGridAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Each lookup is required: if the id is absent or the view has another type, the helper
        // throws with the quoted field name in its message.
        viewHolder.liveImg = Utils.findRequiredViewAsType(view, R.id.live_img, "field 'liveImg'", SelfadaptionImageView.class);
        viewHolder.liveName = Utils.findRequiredViewAsType(view, R.id.live_name, "field 'liveName'", TextView.class);
        viewHolder.liveTime = Utils.findRequiredViewAsType(view, R.id.live_time, "field 'liveTime'", TextView.class);
        viewHolder.liveNowInfo = Utils.findRequiredViewAsType(view, R.id.live_nowInfo, "field 'liveNowInfo'", TextView.class);
        viewHolder.live_state_d = Utils.findRequiredViewAsType(view, R.id.live_state_d, "field 'live_state_d'", TextView.class);
        viewHolder.cardLayout = Utils.findRequiredViewAsType(view, R.id.card_layout, "field 'cardLayout'", CardView.class);
        viewHolder.parent_layout = Utils.findRequiredViewAsType(view, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TvLiveGridAdapter.ViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.liveImg = null;
            target.liveName = null;
            target.liveTime = null;
            target.liveNowInfo = null;
            target.live_state_d = null;
            target.cardLayout = null;
            target.parent_layout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
