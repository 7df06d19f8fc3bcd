/*
 * Connects one list item's views to its view holder in the Butterknife manner: the constructor
 * looks up four child views in the item's source view and stores them in the holder's fields, and
 * unbind clears those fields again and may be called only once.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind runs; null then marks the bindings as cleared.
   */
  private MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder target;

  public MyInteractionActivity$MyRecylerViewAdapter$MyViewHolder_ViewBinding(
      MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Butterknife fails here if the id is absent or the view has another type, naming the quoted
    // field in its message.
    target.imgMyInteractionIcon = Utils.findRequiredViewAsType(source, R.id.img_my_interaction_icon, "field 'imgMyInteractionIcon'", ImageView.class);
    target.viewNewData = Utils.findRequiredViewAsType(source, R.id.view_new_data, "field 'viewNewData'", ImageView.class);
    target.tvMyInteractionName = Utils.findRequiredViewAsType(source, R.id.tv_my_interaction_name, "field 'tvMyInteractionName'", TextView.class);
    target.item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyInteractionActivity.MyRecylerViewAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the item's views.
    target.imgMyInteractionIcon = null;
    target.viewNewData = null;
    target.tvMyInteractionName = null;
    target.item_layout = null;
  }
}
