/*
 * Binds the single image view of a discussion image cell to its holder field and releases it on
 * unbind. The constructor throws if the row lacks that id or the view found there is not an
 * ImageView.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class TopicDetailDiscussAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicDetailDiscussAdapter.ViewHolder target;

  public TopicDetailDiscussAdapter$ViewHolder_ViewBinding(TopicDetailDiscussAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgTopicDiscussThree1Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicDetailDiscussAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTopicDiscussThree1Pic = null;
  }
}
