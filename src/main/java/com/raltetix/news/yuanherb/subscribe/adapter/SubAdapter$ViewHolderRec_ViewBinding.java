/*
 * Looks up the recommendation item's views inside one inflated row and stores each one in the
 * matching field of a SubAdapter.ViewHolderRec. unbind clears those same fields again. The
 * constructor must run first, with the row view; unbind may follow once. Every lookup goes through
 * Utils.findRequiredViewAsType. A layout that lacks one of the ids, or holds a view of another
 * class under it, therefore fails while the holder is being built rather than later when a field
 * is used.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewNoPadding;

public class SubAdapter$ViewHolderRec_ViewBinding implements Unbinder {
    /**
     * This is the holder being filled. It stays set until unbind, and a null value here is what
     * marks the bindings as already cleared.
     */
    private SubAdapter.ViewHolderRec target;

    /**
     * All 22 assignments run in sequence. The holder ends up either fully populated, or
     * construction throws at the first id that cannot be found or cast. The quoted field name in
     * each call only labels that failure.
     */
    public SubAdapter$ViewHolderRec_ViewBinding(SubAdapter.ViewHolderRec target, View source) {
        this.target = target;

        target.layRecTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay, "field 'layRecTitle'", LinearLayout.class);
        target.tvRecTitle = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv, "field 'tvRecTitle'", TextView.class);
        // The four numbered item slots follow one pattern: each slot has a LinearLayout, an
        // ImageView and a TextView whose ids share the suffix 1 to 4. Adding a fifth slot would
        // need a field, an id and a clearing line for each of the three.
        target.layRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay1, "field 'layRecItem1'", LinearLayout.class);
        target.layRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay2, "field 'layRecItem2'", LinearLayout.class);
        target.layRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay3, "field 'layRecItem3'", LinearLayout.class);
        target.layRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_lay4, "field 'layRecItem4'", LinearLayout.class);
        target.ivRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv1, "field 'ivRecItem1'", ImageView.class);
        target.ivRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv2, "field 'ivRecItem2'", ImageView.class);
        target.ivRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv3, "field 'ivRecItem3'", ImageView.class);
        target.ivRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_iv4, "field 'ivRecItem4'", ImageView.class);
        target.tvRecItem1 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv1, "field 'tvRecItem1'", TextView.class);
        target.tvRecItem2 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv2, "field 'tvRecItem2'", TextView.class);
        target.tvRecItem3 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv3, "field 'tvRecItem3'", TextView.class);
        target.tvRecItem4 = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_tv4, "field 'tvRecItem4'", TextView.class);
        target.subRecommendGv = Utils.findRequiredViewAsType(source, R.id.sub_recommend_gv, "field 'subRecommendGv'", GridView.class);
        target.subRecommendTv = Utils.findRequiredViewAsType(source, 2131364375, "field 'subRecommendTv'", TextView.class);
        target.itemSubHomeRecLogins = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_logins, "field 'itemSubHomeRecLogins'", LinearLayout.class);
        target.itemSubHomeRecLogouts = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_logouts, "field 'itemSubHomeRecLogouts'", LinearLayout.class);
        // This grid is bound as MyGridView, while subRecommendGv above is bound as GridView. Each
        // lookup casts to exactly the class named in its call, so the holder's field types must
        // match these classes.
        target.item_sub_home_rec_new_gridview = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_new_gridview, "field 'item_sub_home_rec_new_gridview'", MyGridView.class);
        target.item_sub_home_rec_old_layout = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_old_layout, "field 'item_sub_home_rec_old_layout'", LinearLayout.class);
        target.item_sub_home_rec_name = Utils.findRequiredViewAsType(source, R.id.item_sub_home_rec_name, "field 'item_sub_home_rec_name'", TypefaceTextView.class);
        target.item_sub_rec_left_splite = Utils.findRequiredViewAsType(source, R.id.item_sub_rec_left_splite, "field 'item_sub_rec_left_splite'", TypefaceTextViewNoPadding.class);
    }

    @Override
    public void unbind() {
        SubAdapter.ViewHolderRec target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The binding drops its own reference before nulling the holder's fields. A second
            // unbind therefore hits the check above and throws instead of clearing twice.
            this.target = null;
            target.layRecTitle = null;
            target.tvRecTitle = null;
            target.layRecItem1 = null;
            target.layRecItem2 = null;
            target.layRecItem3 = null;
            target.layRecItem4 = null;
            target.ivRecItem1 = null;
            target.ivRecItem2 = null;
            target.ivRecItem3 = null;
            target.ivRecItem4 = null;
            target.tvRecItem1 = null;
            target.tvRecItem2 = null;
            target.tvRecItem3 = null;
            target.tvRecItem4 = null;
            target.subRecommendGv = null;
            target.subRecommendTv = null;
            target.itemSubHomeRecLogins = null;
            target.itemSubHomeRecLogouts = null;
            target.item_sub_home_rec_new_gridview = null;
            target.item_sub_home_rec_old_layout = null;
            target.item_sub_home_rec_name = null;
            target.item_sub_rec_left_splite = null;
        }
    }
}
