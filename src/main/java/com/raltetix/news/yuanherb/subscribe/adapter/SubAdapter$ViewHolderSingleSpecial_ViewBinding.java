/*
 * Binds the eight views of a single special item row into a SubAdapter.ViewHolderSingleSpecial and
 * releases them again on unbind. Construction either fills every field or throws at the first view
 * that is missing. unbind nulls the same eight fields and throws if it is called a second time.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.cardslideview.BannerView;

public class SubAdapter$ViewHolderSingleSpecial_ViewBinding implements Unbinder {
    private SubAdapter.ViewHolderSingleSpecial target;

    public SubAdapter$ViewHolderSingleSpecial_ViewBinding(SubAdapter.ViewHolderSingleSpecial target, View source) {
        this.target = target;

        // The ll_gallery id is also looked up by two other bindings. Each search stays within its
        // own source view, so the shared id name does not mix up rows of different item types.
        target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerView.class);
        target.rec_top_layout = Utils.findRequiredViewAsType(source, R.id.rec_top_layout, "field 'rec_top_layout'", LinearLayout.class);
        target.news_list_item_sub_type = Utils.findRequiredViewAsType(source, R.id.news_list_item_sub_type, "field 'news_list_item_sub_type'", TextView.class);
        // This lookup and the one for splite_column_line use findRequiredView without a type. The
        // layout only has to contain some view under the id, of any class.
        target.news_list_item_sub_view = Utils.findRequiredView(source, R.id.news_list_item_sub_view, "field 'news_list_item_sub_view'");
        target.news_sub_item_title_tv = Utils.findRequiredViewAsType(source, R.id.news_sub_item_title_tv, "field 'news_sub_item_title_tv'", TextView.class);
        target.splite_column_line = Utils.findRequiredView(source, R.id.splite_column_line, "field 'splite_column_line'");
        target.right_into = Utils.findRequiredViewAsType(source, R.id.right_into, "field 'right_into'", TextView.class);
    }

    @Override
    public void unbind() {
        SubAdapter.ViewHolderSingleSpecial target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layoutGallery = null;
            target.banner_view = null;
            target.rec_top_layout = null;
            target.news_list_item_sub_type = null;
            target.news_list_item_sub_view = null;
            target.news_sub_item_title_tv = null;
            target.splite_column_line = null;
            target.right_into = null;
        }
    }
}
