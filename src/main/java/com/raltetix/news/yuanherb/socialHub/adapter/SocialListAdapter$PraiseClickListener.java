package com.raltetix.news.yuanherb.socialHub.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;

import toast.ToastUtils;

/**
 * 点赞点击监听
 */
class SocialListAdapter$PraiseClickListener implements View.OnClickListener {
  final DynamicSocialListBean bean;

  final SocialListAdapter.MyViewHolder holder;

  final SocialListAdapter adapter;

  SocialListAdapter$PraiseClickListener(SocialListAdapter adapter, DynamicSocialListBean bean,
      SocialListAdapter.MyViewHolder holder) {
    this.adapter = adapter;
    this.bean = bean;
    this.holder = holder;
  }

  /**
   * A bean already marked "1" only shows a toast and sends nothing. Otherwise the praise event is
   * reported, and the callback updates this row.
   */
  @Override
  public void onClick(View v) {
    if ("1".equals(bean.isPraise)) {
      ToastUtils.show("您已经赞过了");
    } else EventReporter.getInstance().reportEvent(bean.id,
        "11", "2", "0", new SocialListAdapter$PraiseClickListener$PraiseCallback(this));
  }
}
