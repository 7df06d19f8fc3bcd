/*
 * Binds the follow fragment's list and no-data layout by id when it is constructed and clears both
 * on unbind; a missing id or a type mismatch makes the lookup throw.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public class MyTopicFollowFragment_ViewBinding implements Unbinder {
  private MyTopicFollowFragment target;

  public MyTopicFollowFragment_ViewBinding(MyTopicFollowFragment target, View source) {
    this.target = target;

    target.lvMyTopicFollow = Utils.findRequiredViewAsType(source, R.id.lv_my_topic_follow, "field 'lvMyTopicFollow'", ListViewOfNews.class);
    target.ll_my_topic_discuss_no_data = Utils.findRequiredViewAsType(source, R.id.ll_my_topic_discuss_no_data, "field 'll_my_topic_discuss_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTopicFollowFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyTopicFollow = null;
    target.ll_my_topic_discuss_no_data = null;
  }
}
