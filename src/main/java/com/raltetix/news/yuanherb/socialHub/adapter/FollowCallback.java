/*
 * Handles the result of a follow request that FollowClickListener starts. On success it flips the
 * row's join button and writes the new state into the adapter's item at the listener's position.
 * On failure it shows a toast. The new state comes from the isFollow value captured at click time,
 * not from the returned data, so it is the same target state the listener sent.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import toast.ToastUtils;

class FollowCallback implements DataCallback {
    final FollowClickListener clickListener;
    final String isFollow;

    FollowCallback(FollowClickListener clickListener, String isFollow) {
        this.clickListener = clickListener;
        this.isFollow = isFollow;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
        toggleFollowState((String) data);
    }

    @Override
    public void onFail(Object info) {
        showError((String) info);
    }

    public void showError(String info) {
        // A blank message from the service is replaced with a generic "failed, try later" text, so
        // the user always sees some feedback.
        if (StringUtils.isBlank(info)) {
            info = "设置失败，请稍后重试.";
        }
        ToastUtils.show(info);
    }

    public void toggleFollowState(String data) {
        // Same rule as the request in FollowClickListener: "0" becomes "1", and any other value
        // becomes "0". The button and the item then match what was sent.
        String targetState = "0".equals(isFollow) ? "1" : "0";
        //更新状态
        clickListener.adapter.updateJoinButton(targetState, clickListener.holder.join_tv);
        //同时修改item数据
        ((RecSocialListBean) clickListener.adapter.items.get(clickListener.position)).isFollow = targetState;
    }
}
