/*
 * Fills the eight view fields of a normal or big-picture topic row holder from the inflated row,
 * and clears them again on unbind. The constructor needs a row that has every listed id, because
 * findRequiredViewAsType throws when an id is missing or the view has another type. The field name
 * in the message shows which view was missing.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;

public class TopicColumnListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicColumnListAdapter.ViewHolder target;

  public TopicColumnListAdapter$ViewHolder_ViewBinding(TopicColumnListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.topicGZtv = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_gz, "field 'topicGZtv'", TextView.class);
    target.topicGZTop = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_top, "field 'topicGZTop'", TextView.class);
    target.topicCYtv = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_cy, "field 'topicCYtv'", TextView.class);
    target.topicGZbtn = Utils.findRequiredViewAsType(source, R.id.topic_item_btn_gz, "field 'topicGZbtn'", TextView.class);
    target.topictitle = Utils.findRequiredViewAsType(source, R.id.topic_item_tv_title, "field 'topictitle'", TextView.class);
    target.topicUrl = Utils.findRequiredViewAsType(source, R.id.topic_item_iv, "field 'topicUrl'", ImageView.class);
    target.topicFramLayout = Utils.findRequiredViewAsType(source, R.id.topic_item_rfl, "field 'topicFramLayout'", RatioFrameLayout.class);
    // topicView is looked up as a plain View, so no type check applies to it.
    target.topicView = Utils.findRequiredView(source, R.id.topic_item_view, "field 'topicView'");
  }

  @Override
  public void unbind() {
    TopicColumnListAdapter.ViewHolder target = this.target;
    // Clearing target first makes any later unbind fail with this exception, so the fields are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicGZtv = null;
    target.topicGZTop = null;
    target.topicCYtv = null;
    target.topicGZbtn = null;
    target.topictitle = null;
    target.topicUrl = null;
    target.topicFramLayout = null;
    target.topicView = null;
  }
}
