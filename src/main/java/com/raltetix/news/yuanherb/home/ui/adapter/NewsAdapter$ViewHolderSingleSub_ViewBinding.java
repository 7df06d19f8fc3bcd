/*
 * Wires the icon, the title text and the more-button container of a NewsAdapter single-subscribe
 * holder to views found in its inflated row. unbind nulls those fields again, so the holder stops
 * referring to the row.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class NewsAdapter$ViewHolderSingleSub_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderSingleSub target;

  public NewsAdapter$ViewHolderSingleSub_ViewBinding(NewsAdapter.ViewHolderSingleSub target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, and the quoted
    // field name appears in the message.
    target.itemSingleSubTitleCiv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_civ, "field 'itemSingleSubTitleCiv'", ImageView.class);
    target.singleSubTv = Utils.findRequiredViewAsType(source, R.id.item_single_sub_title_tv, "field 'singleSubTv'", TypefaceTextView.class);
    target.singleSubMore = Utils.findRequiredViewAsType(source, R.id.rl_news_item_single_subscribe_more, "field 'singleSubMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderSingleSub target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSingleSubTitleCiv = null;
    target.singleSubTv = null;
    target.singleSubMore = null;
  }
}
