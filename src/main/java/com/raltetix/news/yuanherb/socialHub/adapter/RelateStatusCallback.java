/*
 * Applies the reply of a non-reporter follow request to one row. The follow helper works out the
 * new relateType from the current value, isEachFollow and the server result, and only that row's
 * button is restyled, with no adapter notification.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import com.raltetix.news.yuanherb.socialHub.bean.SocialUserListBean;

import callback.DataCallback;

class RelateStatusCallback implements DataCallback {
    final JoinClickListener joinListener;

    RelateStatusCallback(JoinClickListener joinListener) {
        this.joinListener = joinListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object data) {
        final String result = (String) data;
        onRelateSuccess(result);
    }

    public void onRelateSuccess(String result) {
        ((SocialUserListBean.listBean) joinListener.adapter.items.get(joinListener.position)).relateType = joinListener.adapter.followHelper.getFollowState(((SocialUserListBean.listBean) joinListener.adapter.items.get(joinListener.position)).relateType, joinListener.bean.isEachFollow, result);
        // This reads bean.relateType, so it shows the new state only while bean is still the
        // element stored at position.
        joinListener.adapter.followHelper.setFollowButton(joinListener.adapter.context, joinListener.bean.relateType, joinListener.holder.join_tv);

    }

    @Override
    public void onFail(Object error) {
        onRelateError((String) error);
    }

    public void onRelateError(String error) {

    }
}
