/*
 * Implements the ButterKnife Unbinder contract for a special-topic list row. The constructor
 * resolves the sub-column title TextView inside the given source view for the empty holder type.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class ZennoTiaAdapter$ViewHolder_ViewBinding implements Unbinder {

  public ZennoTiaAdapter$ViewHolder_ViewBinding(ZennoTiaAdapter$ViewHolder target,
      View source) {
    // The lookup fails with the quoted field name if the id is absent or is not a TextView.
    TextView tvSpecialSubColumnName = Utils.findRequiredViewAsType(source, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
