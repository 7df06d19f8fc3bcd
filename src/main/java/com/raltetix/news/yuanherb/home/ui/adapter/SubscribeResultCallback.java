/*
 * Last step of the subscribe chain: it decodes the server reply with the same nonce and device ID
 * used in the request, then applies each per-column result. A success restyles the clicked row's
 * button, updates the subscribed flag of the matching list entry, shows the server message and
 * posts two sticky EventBus events. A failure only shows a toast. The button, adapter and list all
 * come from the SubscribeClickListener reached through requestCallback.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.graphics.drawable.GradientDrawable;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class SubscribeResultCallback implements DataCallback {
    final String nonce;
    final String deviceId;
    final SubscribeRequestCallback requestCallback;

    SubscribeResultCallback(SubscribeRequestCallback subscribeRequestCallback, String nonce, String deviceId) {
        this.requestCallback = subscribeRequestCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(Object response) {
        handleSubscribeResult((String) response);
    }

    @Override
    public void onFail(Object error) {
        handleFailure((String) error);
    }

    @Override
    public void onStart() {
    }

    /**
     * Network failures are dropped without feedback.
     */
    public void handleFailure(String error) {
    }

    public void handleSubscribeResult(String response) {
        // An empty response is ignored.
        if (!StringUtils.isEmpty(response)) {
            FolSubscribeBean objectFromData = FolSubscribeBean.objectFromData(StringUtils.parseSubscribeResponse(this.nonce, this.deviceId, response));
            if (objectFromData != null && objectFromData.getCids() != null) {
                // Index i addresses both the cids list and list, so list needs at least as many
                // entries as cids. Every successful entry restyles the same single button.
                for (int i = 0; i < objectFromData.getCids().size(); i++) {
                    if (objectFromData.getCids().get(i).isSuccess()) {
                        SubscribeClickListener subscribeClickListener = this.requestCallback.clickListener;
                        // Type "0" matches what the request sends for an article that was
                        // subscribed. This branch marks the entry unsubscribed and uses the
                        // adapter's recommendTextColor for the text and for a 1 dp stroke.
                        if (objectFromData.getType().equals("0")) {
                            subscribeClickListener.holder.subColItemDyIv.setText(subscribeClickListener.adapter.context.getResources().getString(R.string.sub_jdy));
                            subscribeClickListener.holder.subColItemDyIv.setTextColor(subscribeClickListener.adapter.recommendTextColor);
                            // The cast requires the button background to be a GradientDrawable,
                            // which is changed in place and set back.
                            GradientDrawable gradientDrawable = (GradientDrawable) subscribeClickListener.holder.subColItemDyIv.getBackground();
                            gradientDrawable.setStroke(DensityUtils.dpToPx(subscribeClickListener.adapter.context, 1.0f), subscribeClickListener.adapter.recommendTextColor);
                            subscribeClickListener.holder.subColItemDyIv.setBackgroundDrawable(gradientDrawable);
                            ((AudioArticleBean) subscribeClickListener.list.get(i)).setIsSubscribed(false);
                        } else {
                            // Any other type marks the entry subscribed and greys the text and the
                            // stroke.
                            subscribeClickListener.holder.subColItemDyIv.setText(subscribeClickListener.adapter.context.getResources().getString(R.string.sub_ydy));
                            subscribeClickListener.holder.subColItemDyIv.setTextColor(subscribeClickListener.adapter.context.getResources().getColor(R.color.text_color_999));
                            GradientDrawable gradientDrawable2 = (GradientDrawable) subscribeClickListener.holder.subColItemDyIv.getBackground();
                            gradientDrawable2.setStroke(DensityUtils.dpToPx(subscribeClickListener.adapter.context, 1.0f), subscribeClickListener.adapter.context.getResources().getColor(R.color.text_color_aaa));
                            subscribeClickListener.holder.subColItemDyIv.setBackgroundDrawable(gradientDrawable2);
                            ((AudioArticleBean) subscribeClickListener.list.get(i)).setIsSubscribed(true);
                        }
                        // Appending "" turns a null message into the text "null".
                        ToastUtils.showToast(objectFromData.getCids().get(i).getMsg() + "");
                        // Sticky posts are kept by EventBus, so subscribers registered later still
                        // get the last event. The first event carries the requested type, the
                        // second the cid and the returned type.
                        EventBus.getDefault().postSticky(new CommonHolder.TextFlagHolder(this.requestCallback.type, true));
                        EventBus.getDefault().postSticky(new CommonHolder.FlagTextHolder(true, objectFromData.getCids().get(i).getCid(), objectFromData.getType()));
                    } else {
                        // A fixed fallback text is shown when the server message is empty.
                        ToastUtils.showToast(StringUtils.isEmpty(objectFromData.getCids().get(i).getMsg()) ? "订阅失败" : objectFromData.getCids().get(i).getMsg());
                    }
                }
            }
        }
    }
}
