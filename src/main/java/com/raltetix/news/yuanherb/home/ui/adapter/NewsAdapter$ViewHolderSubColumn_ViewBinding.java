/*
 * Binds the gallery LinearLayout of a NewsAdapter sub-column holder from its row view and releases
 * it in unbind. It uses the same ll_gallery id as the single-special binding.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsAdapter$ViewHolderSubColumn_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolderSubColumn target;

  public NewsAdapter$ViewHolderSubColumn_ViewBinding(NewsAdapter.ViewHolderSubColumn target,
      View source) {
    this.target = target;

    target.layoutGallery = Utils.findRequiredViewAsType(source, R.id.ll_gallery, "field 'layoutGallery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsAdapter.ViewHolderSubColumn target = this.target;
    // A second call throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutGallery = null;
  }
}
