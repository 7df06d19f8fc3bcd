/*
 * Binds the three views of MyTopicDiscussFragment by id when it is constructed and sets them to
 * null on unbind. Each findRequiredView lookup throws if the id is missing from the layout or the
 * view has the wrong type.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public class MyTopicDiscussFragment_ViewBinding implements Unbinder {
  private MyTopicDiscussFragment target;

  public MyTopicDiscussFragment_ViewBinding(MyTopicDiscussFragment target, View source) {
    this.target = target;

    target.lvMyTopicDiscuss = Utils.findRequiredViewAsType(source, R.id.lv_my_topic_discuss, "field 'lvMyTopicDiscuss'", ListViewOfNews.class);
    target.llMyTopicDiscussNoData = Utils.findRequiredView(source, R.id.ll_my_topic_discuss_no_data, "field 'llMyTopicDiscussNoData'");
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_my_topic_discuss_no_data, "field 'errorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTopicDiscussFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyTopicDiscuss = null;
    target.llMyTopicDiscussNoData = null;
    target.errorIv = null;
  }
}
