/*
 * Handles the server reply to a reporter follow or unfollow request. It shows a toast, flips the
 * tapped row's relateType between "1" and "0", moves fansNum by one and redraws the whole list
 * through the adapter. Any exception along the way becomes a failure toast.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import toast.ToastUtils;

import logging.Logger;

class FollowResultCallback implements DataCallback {
    final JoinClickListener joinListener;

    FollowResultCallback(JoinClickListener joinListener) {
        this.joinListener = joinListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
        final String result = (String) data;
        updateFollowState(result);
    }

    public void updateFollowState(String result) {
        try {
            ToastUtils.show(StringUtils.isEmpty(result) ? "操作成功" : result);
            final String actionType = joinListener.bean.relateType;
            // A blank or non-numeric fansNum counts as 0. A numeric string too big for an int
            // throws and ends in the catch.
            int count = StringUtils.isEmpty(joinListener.bean.fansNum) || !StringUtils.isNumeric(joinListener.bean.fansNum) ? 0 : Integer.valueOf(joinListener.bean.fansNum);
            final boolean canFollow = "1".equals(actionType);
            final String followAction = canFollow ? "0" : "1";
            // Example: relateType "1" with fansNum "5" becomes "0" and "4". RelateType "0" with
            // fansNum "abc" becomes "1" and "1".
            count = canFollow ? count - 1 : count + 1;
            count = canFollow && count < 0 ? 0 : count;
            joinListener.bean.relateType = followAction;
            joinListener.bean.fansNum = count + "";

            joinListener.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.d("JSON", "JSON:" + e.getMessage());
            onFollowError(e.getMessage());
        }
    }

    public void onFollowError(String msg) {
        ToastUtils.show(StringUtils.isEmpty(msg) ? "操作失败" : msg);
    }

    @Override
    public void onFail(Object error) {
        onFollowError((String) error);
    }
}
