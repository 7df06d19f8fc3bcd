/*
 * Turns a tap on a row's follow button into a follow or unfollow request and hands the reply to
 * one of two callbacks, both of which read the adapter, bean, position and holder kept here.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.socialHub.bean.SocialUserListBean;

/**
 * Follow-button tap. Reporter pages go through ReporterPresenter; other pages go through
 * NorreDorPresenter2.
 */
class JoinClickListener implements View.OnClickListener {
    final SocialUserListAdapter adapter;
    final SocialUserListBean.listBean bean;

    final int position;

    final SocialUserListAdapter.MyViewHolder holder;

    JoinClickListener(SocialUserListAdapter adapter, SocialUserListBean.listBean bean, int position, SocialUserListAdapter.MyViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if ("reporter".equals(adapter.pageType)) {
            // Reporter requests send a word: unfollow when relateType is "1" and follow otherwise.
            // FollowResultCallback later flips relateType itself.
            final String followAction = "1".equals(bean.relateType) ? "unfollow" : "follow";
            adapter.reporterRequest.followReporter(followAction, bean.relateUid, new FollowResultCallback(this));
        } else {
            final String followAction = adapter.followHelper.getFollowAction(bean.relateType);
            adapter.requestHelper.followUser(adapter.followHelper.getUid(), bean.relateUid + "", followAction, new RelateStatusCallback(this));
        }
    }
}
