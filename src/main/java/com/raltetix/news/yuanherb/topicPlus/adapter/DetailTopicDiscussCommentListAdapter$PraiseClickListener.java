package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;

import toast.ToastUtils;

/**
 * Created on each bind for one comment and its row holder. The callback reaches the adapter,
 * holder and comment through this object.
 */
class DetailTopicDiscussCommentListAdapter$PraiseClickListener implements View.OnClickListener {
  final NewsComment.ListEntity comment;
  final   DetailTopicDiscussCommentListAdapter adapter;
  final DetailTopicDiscussCommentListAdapter.ViewHolder holder;

  DetailTopicDiscussCommentListAdapter$PraiseClickListener(DetailTopicDiscussCommentListAdapter adapter, DetailTopicDiscussCommentListAdapter.ViewHolder holder, NewsComment.ListEntity comment) {
    this.adapter = adapter;
    this.holder = holder;
    this.comment = comment;
  }

  public void onClick(View v) {
    // The filled icon being visible means this comment was already praised. A toast is shown and
    // no second request is sent. The icon state comes from commentStore in getView.
    if (this.holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
      ToastUtils.show(this.adapter.context.getString(R.string.comment_dianzan_des));
    } else {
      // The comment ID is sent as a string, and the reply is handled by PraiseCallback.
      EventReporter.getInstance().reportEvent(this.comment.getCommentID() + "", "1", "2", "0" ,  new DetailTopicDiscussCommentListAdapter$PraiseClickListener$PraiseCallback(this));
    }
  }
}
