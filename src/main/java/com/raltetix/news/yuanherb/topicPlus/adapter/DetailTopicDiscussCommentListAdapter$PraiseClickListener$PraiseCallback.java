package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.EventResponse;

import callback.DataCallback;

import toast.ToastUtils;

/**
 * Handles the server reply to a praise request. On success it updates the tapped row in place and
 * caches the comment, so later binds show it as praised.
 */
class DetailTopicDiscussCommentListAdapter$PraiseClickListener$PraiseCallback implements DataCallback {
  final DetailTopicDiscussCommentListAdapter$PraiseClickListener clickListener;

  DetailTopicDiscussCommentListAdapter$PraiseClickListener$PraiseCallback(
      DetailTopicDiscussCommentListAdapter$PraiseClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onFail(Object result) {
    // Any failure shows the same generic toast. The response is not inspected.
    showPraiseError((EventResponse) result);
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(Object result) {
    handlePraiseResponse((EventResponse) result);
  }

  public void showPraiseError(EventResponse response) {
    ToastUtils.show(this.clickListener.adapter.context.getString(R.string.base_operator_fail));
  }

  public void handlePraiseResponse(EventResponse response) {
    // A null or unsuccessful response is handled exactly like a network failure.
    if ((response == null) || (!response.isSuccess())) {
      showPraiseError(null);
      return;
    }
    try {
      int praiseCount = response.getCountPraise();
      // The server's count replaces the local one before caching. getView reads the praised state
      // and count back from commentStore.
      clickListener.comment.setCountPraise(praiseCount);
      if (clickListener.holder.newcommentGreatCount != null) {
        clickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
        clickListener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
        clickListener.holder.newcommentGreatCancleImage.setColorFilter(clickListener.adapter.dialogColor);
        clickListener.holder.newcommentGreatCount.setText("" + praiseCount);
        clickListener.holder.newcommentGreatCount.setTextColor(clickListener.adapter.dialogColor);
        if (clickListener.holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
          clickListener.holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        }
      }
      // Once cached, this comment shows as praised on later binds, and further taps only show the
      // toast.
      clickListener.adapter.commentStore.saveComment(clickListener.comment);
    } catch (Exception e) {
      showPraiseError(null);
    }
  }
}
