/*
 * Binds twenty-three views of the item view into a ViewHolderSubMarkRanking and clears them again.
 * The constructor fills a title button and the see_ranking layout and text. It also fills three
 * parallel groups lv1, lv2 and lv3, a line view, the parent layout, and six icons: v1 to v3 and
 * fire1 to fire3. unbind checks that the holder is still bound, drops the reference and nulls the
 * same fields in the same order.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class RvNewsAdapter$ViewHolderSubMarkRanking_ViewBinding implements Unbinder {
    private RvNewsAdapter.ViewHolderSubMarkRanking target;

    public RvNewsAdapter$ViewHolderSubMarkRanking_ViewBinding(RvNewsAdapter.ViewHolderSubMarkRanking target, View source) {
        this.target = target;

        // The title is bound as a TypefaceButton, not a text view; a layout that declares a
        // different class for this id throws at construction time.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceButton.class);
        target.see_ranking_layout = Utils.findRequiredViewAsType(source, R.id.see_ranking_layout, "field 'see_ranking_layout'", RelativeLayout.class);
        target.see_ranking_list = Utils.findRequiredViewAsType(source, R.id.see_ranking_list, "field 'see_ranking_list'", TypefaceTextView.class);
        // Each lv group binds the same four kinds of view: a RelativeLayout parent, a
        // CircleImageView, a name TypefaceTextView and a hot_tv TypefaceTextView. Another group
        // would need four lookups here and four nulls in unbind.
        target.lv1_parent_layout = Utils.findRequiredViewAsType(source, R.id.lv1_parent_layout, "field 'lv1_parent_layout'", RelativeLayout.class);
        target.lv1_img = Utils.findRequiredViewAsType(source, R.id.lv1_img, "field 'lv1_img'", CircleImageView.class);
        target.lv1_name = Utils.findRequiredViewAsType(source, R.id.lv1_name, "field 'lv1_name'", TypefaceTextView.class);
        target.lv1_hot_tv = Utils.findRequiredViewAsType(source, R.id.lv1_hot_tv, "field 'lv1_hot_tv'", TypefaceTextView.class);
        target.lv2_parent_layout = Utils.findRequiredViewAsType(source, R.id.lv2_parent_layout, "field 'lv2_parent_layout'", RelativeLayout.class);
        target.lv2_img = Utils.findRequiredViewAsType(source, R.id.lv2_img, "field 'lv2_img'", CircleImageView.class);
        target.lv2_name = Utils.findRequiredViewAsType(source, R.id.lv2_name, "field 'lv2_name'", TypefaceTextView.class);
        target.lv2_hot_tv = Utils.findRequiredViewAsType(source, R.id.lv2_hot_tv, "field 'lv2_hot_tv'", TypefaceTextView.class);
        target.lv3_parent_layout = Utils.findRequiredViewAsType(source, R.id.lv3_parent_layout, "field 'lv3_parent_layout'", RelativeLayout.class);
        target.lv3_img = Utils.findRequiredViewAsType(source, R.id.lv3_img, "field 'lv3_img'", CircleImageView.class);
        target.lv3_name = Utils.findRequiredViewAsType(source, R.id.lv3_name, "field 'lv3_name'", TypefaceTextView.class);
        target.lv3_hot_tv = Utils.findRequiredViewAsType(source, R.id.lv3_hot_tv, "field 'lv3_hot_tv'", TypefaceTextView.class);
        // viewNomalLine uses findRequiredView without a class, so any View type is accepted; only
        // its absence throws.
        target.viewNomalLine = Utils.findRequiredView(source, R.id.view_nomal_line, "field 'viewNomalLine'");
        target.subRankParentLayout = Utils.findRequiredViewAsType(source, R.id.subRankParentLayout, "field 'subRankParentLayout'", RelativeLayout.class);
        // The v and fire icons are bound as plain ImageViews, unlike the CircleImageView lv
        // images.
        target.v1_icon = Utils.findRequiredViewAsType(source, R.id.v1_icon, "field 'v1_icon'", ImageView.class);
        target.v2_icon = Utils.findRequiredViewAsType(source, R.id.v2_icon, "field 'v2_icon'", ImageView.class);
        target.v3_icon = Utils.findRequiredViewAsType(source, R.id.v3_icon, "field 'v3_icon'", ImageView.class);
        target.fire1_icon = Utils.findRequiredViewAsType(source, R.id.fire1_icon, "field 'fire1_icon'", ImageView.class);
        target.fire2_icon = Utils.findRequiredViewAsType(source, R.id.fire2_icon, "field 'fire2_icon'", ImageView.class);
        target.fire3_icon = Utils.findRequiredViewAsType(source, R.id.fire3_icon, "field 'fire3_icon'", ImageView.class);
    }

    @Override
    public void unbind() {
        RvNewsAdapter.ViewHolderSubMarkRanking target = this.target;
        // Nulling target before the fields means a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder keeps no view
        // references after unbinding; a field added above must be added here too.
        target.title = null;
        target.see_ranking_layout = null;
        target.see_ranking_list = null;
        target.lv1_parent_layout = null;
        target.lv1_img = null;
        target.lv1_name = null;
        target.lv1_hot_tv = null;
        target.lv2_parent_layout = null;
        target.lv2_img = null;
        target.lv2_name = null;
        target.lv2_hot_tv = null;
        target.lv3_parent_layout = null;
        target.lv3_img = null;
        target.lv3_name = null;
        target.lv3_hot_tv = null;
        target.viewNomalLine = null;
        target.subRankParentLayout = null;
        target.v1_icon = null;
        target.v2_icon = null;
        target.v3_icon = null;
        target.fire1_icon = null;
        target.fire2_icon = null;
        target.fire3_icon = null;
    }
}
