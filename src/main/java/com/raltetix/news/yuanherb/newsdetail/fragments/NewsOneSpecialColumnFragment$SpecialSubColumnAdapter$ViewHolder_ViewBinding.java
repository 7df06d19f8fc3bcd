/*
 * Binding for that holder: the constructor looks up the sub-column text view, which must exist in
 * the source layout, but stores it nowhere.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding implements Unbinder {

  public NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsOneSpecialColumnFragment$SpecialSubColumnAdapter$ViewHolder target, View source) {
    TypefaceTextView spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
    // ViewHolder中没有可绑定的字段
  }

  @Override
  public void unbind() {
    // Always throws, as the holder keeps no bound views to clear.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
