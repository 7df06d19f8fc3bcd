package com.raltetix.news.yuanherb.socialHub.adapter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import toast.ToastUtils;

/**
 * Applies a successful praise to the bean and holder captured by the listener.
 */
class SocialListAdapter$PraiseClickListener$PraiseCallback implements DataCallback<EventResponse> {
  private final SocialListAdapter$PraiseClickListener listener;

  SocialListAdapter$PraiseClickListener$PraiseCallback(SocialListAdapter$PraiseClickListener listener) {
    super();
    this.listener = listener;
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onSuccess(EventResponse responst) {
    handlePraiseSuccess(responst);
  }

  @Override
  public void onFail(EventResponse responst) {
    handleFailure(responst);
  }

  /**
   * A null response changes nothing. If the server gives no positive count, the shown count is
   * raised locally: "12" becomes 13, and non-numeric text such as an empty label becomes 1.
   */
  private void handlePraiseSuccess(EventResponse response) {
    if (response != null) {
      if (response.getCountPraise() <= 0) {
        String prise = listener.holder.dianzan_tv.getText().toString().trim();
        if (StringUtils.isNumeric(prise)) {
          int count = Integer.valueOf(prise) + 1;
          listener.holder.dianzan_tv.setText(count + "");
        } else {
          listener.holder.dianzan_tv.setText("1");
        }
      } else {
        listener.holder.dianzan_tv.setText(response.getCountPraise() + "");
      }
      listener.holder.dianzan_tv.setTextColor(ReaderApplication.getInstace().dialogColor);
      listener.holder.dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
      listener.holder.dianzan_iv.setImageDrawable(listener.adapter.activity.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
      ToastUtils.show("点赞成功");
      // Marking the bean and saving its id locally makes a second click only show the toast. It
      // also lets bindItem show the praise for guests.
      listener.bean.isPraise = "1";
      PriseManager.getInstance().savePrise(listener.adapter.activity, listener.bean.id);
    }
  }

  private void handleFailure(EventResponse response) {

  }
}
