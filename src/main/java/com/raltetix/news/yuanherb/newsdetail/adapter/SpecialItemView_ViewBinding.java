/*
 * Connects the header, title and list views of a special-topic block to their fields on
 * SpecialItemView and clears them on unbind. The constructor keeps the target, so unbind can null
 * the three fields and detect a second call.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyListView;

public class SpecialItemView_ViewBinding implements Unbinder {
  private SpecialItemView target;

  public SpecialItemView_ViewBinding(SpecialItemView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type.
    target.rlNewsSpecailItem = Utils.findRequiredViewAsType(source, R.id.rl_news_specail_item, "field 'rlNewsSpecailItem'", RelativeLayout.class);
    target.tvSpecialSubColumnName = Utils.findRequiredViewAsType(source, R.id.tv_special_sub_column_name, "field 'tvSpecialSubColumnName'", TextView.class);
    target.mlvSubColumnList = Utils.findRequiredViewAsType(source, R.id.mlv_sub_column_list, "field 'mlvSubColumnList'", MyListView.class);
  }

  @Override
  public void unbind() {
    SpecialItemView target = this.target;
    // After the first unbind, target is null, so a repeated unbind throws instead of touching the
    // view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNewsSpecailItem = null;
    target.tvSpecialSubColumnName = null;
    target.mlvSubColumnList = null;
  }
}
