/*
 * Fills the number, title and more-link text views and the background image of a NewsAdapter
 * special-section holder from its row view, then clears them in unbind. The binding keeps the
 * holder only until that call.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsAdapter$ViewHolderSpecial_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderSpecial target;

  public NewsAdapter$ViewHolderSpecial_ViewBinding(NewsAdapter.ViewHolderSpecial target,
      View source) {
    this.target = target;

    // Lookups run in field order, and the first missing or wrongly typed view throws, leaving the
    // later fields unset.
    target.tvSpecialNum = Utils.findRequiredViewAsType(source, R.id.news_special_item_num_tv, "field 'tvSpecialNum'", TextView.class);
    target.tvSpecialTitle = Utils.findRequiredViewAsType(source, R.id.news_special_item_title_tv, "field 'tvSpecialTitle'", TextView.class);
    target.tvSpecialMore = Utils.findRequiredViewAsType(source, R.id.news_special_item_more_tv, "field 'tvSpecialMore'", TextView.class);
    target.imgBj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'imgBj'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderSpecial target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.tvSpecialNum = null;
    target.tvSpecialTitle = null;
    target.tvSpecialMore = null;
    target.imgBj = null;
  }
}
