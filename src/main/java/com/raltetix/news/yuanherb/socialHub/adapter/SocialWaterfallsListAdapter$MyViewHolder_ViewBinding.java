/*
 * Looks up each view field of the waterfall card's holder by its id under the card's root view in
 * the constructor, and sets those fields back to null in unbind. The constructor needs the
 * inflated card view, and unbind can run only once per binding because a second call throws.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.RoundImageView4;

public class SocialWaterfallsListAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; null means the bindings are already cleared.
     */
    private SocialWaterfallsListAdapter.MyViewHolder target;

    /**
     * Each findRequiredViewAsType lookup throws IllegalStateException when the id is not under
     * source or the view has another type, and the quoted field name is used in that message.
     */
    public SocialWaterfallsListAdapter$MyViewHolder_ViewBinding(SocialWaterfallsListAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", RoundImageView4.class);
        target.holder_no_pic = Utils.findRequiredViewAsType(source, R.id.holder_no_pic, "field 'holder_no_pic'", FrameLayout.class);
        target.user_layout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'user_layout'", LinearLayout.class);
        target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", ImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.like_icon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'like_icon'", ImageView.class);
        target.like_count = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'like_count'", TextView.class);
        target.pic_icon_layout = Utils.findRequiredViewAsType(source, R.id.pic_icon_layout, "field 'pic_icon_layout'", LinearLayout.class);
        target.pic_icon = Utils.findRequiredViewAsType(source, R.id.pic_icon, "field 'pic_icon'", ImageView.class);
        target.pic_count = Utils.findRequiredViewAsType(source, R.id.pic_count, "field 'pic_count'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialWaterfallsListAdapter.MyViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind fail at this check instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.pic = null;
        target.holder_no_pic = null;
        target.user_layout = null;
        target.user_icon = null;
        target.user_name = null;
        target.like_icon = null;
        target.like_count = null;
        target.pic_icon_layout = null;
        target.pic_icon = null;
        target.pic_count = null;
    }
}
