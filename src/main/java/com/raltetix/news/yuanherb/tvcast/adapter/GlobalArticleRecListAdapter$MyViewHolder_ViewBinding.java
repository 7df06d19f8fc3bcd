/*
 * Assigns the img and title views of a GlobalArticleRecListAdapter row holder to its fields and
 * clears them again on unbind. ButterKnife.bind in MyViewHolder's constructor finds this class by
 * the holder's binary name plus _ViewBinding.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class GlobalArticleRecListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private GlobalArticleRecListAdapter.MyViewHolder holder;

  public GlobalArticleRecListAdapter$MyViewHolder_ViewBinding(GlobalArticleRecListAdapter.MyViewHolder holder,
      View view) {
    this.holder = holder;

    // These are required lookups. A layout without img or title, or with another view type under
    // those ids, fails when the holder is created instead of later in bindArticle.
    holder.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalArticleRecListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.img = null;
    holder.title = null;
  }
}
