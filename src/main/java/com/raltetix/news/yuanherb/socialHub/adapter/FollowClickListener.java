/*
 * Click handler for one row's join button in MoreSocialListAdapter. A logged-out user gets the
 * one-key login flow and nothing else. Otherwise it asks the adapter's social service to set the
 * opposite follow state for the row's fileID. It passes a FollowCallback that holds this listener,
 * so the reply can restyle this holder's button and update the item at this position.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.app.Activity;
import android.view.View;

import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;

import app.account2.UserAccountManager;

import app.auth.OneKeyLoginHelper2;

import toast.ToastUtils;

class FollowClickListener implements View.OnClickListener {
    final MoreSocialListAdapter adapter;
    final RecSocialListBean bean;
    final MoreSocialListAdapter.MyViewHolder holder;
    final int position;

    FollowClickListener(MoreSocialListAdapter adapter, RecSocialListBean bean, MoreSocialListAdapter.MyViewHolder holder, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!UserAccountManager.loggedIn) {
            new OneKeyLoginHelper2((Activity) adapter.context, adapter.context, null);
            return;
        }
        // The state is read from the bean when the click happens. The callback gets this same
        // value, so both sides work out the same target state.
        String isFollow = bean.isFollow;
        if (adapter.socialService != null) {
            // For example, "0" (not joined) sends "1" (join), while "1" sends "0".
            String targetState = "0".equals(isFollow) ? "1" : "0";
            adapter.socialService.followNorreDor(targetState, bean.fileID, new FollowCallback(this, isFollow));
        } else {
            ToastUtils.show("设置失败，请稍后重试");
        }
    }
}
