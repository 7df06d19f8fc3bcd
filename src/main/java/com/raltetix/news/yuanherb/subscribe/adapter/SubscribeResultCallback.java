/*
 * Applies the server's reply to a subscription toggle. The reply text goes through
 * StringUtils.buildJson with the request's nonce and device id and is parsed into a
 * FolSubscribeBean. Each cid entry that succeeded restyles the clicked button, flips the
 * subscribed flag on the list entry at the same index, shows the entry's message and posts two
 * EventBus events. A failed entry only shows a message. An empty reply, a null bean or null cids
 * change nothing, and onFailure is empty.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.graphics.drawable.GradientDrawable;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.RecSubColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.digital.callback.StringCallback;
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.hjq.toast.m;

import org.greenrobot.eventbus.EventBus;

class SubscribeResultCallback implements StringCallback<String> {

    /**
     * The same nonce the request was signed and sent with, handed to buildJson together with
     * deviceId.
     */
    final String nonce;

    final String deviceId;

    final SubscribeRequestCallback requestCallback;

    SubscribeResultCallback(SubscribeRequestCallback requestCallback, String nonce, String deviceId) {
        this.requestCallback = requestCallback;
        this.nonce = nonce;
        this.deviceId = deviceId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String error) {
    }

    @Override
    public void onSuccess(String result) {
        if (!StringUtils.isEmpty(result)) {
            FolSubscribeBean bean = FolSubscribeBean.objectFromData(StringUtils.buildJson(this.nonce, this.deviceId, result));

            // Worked case: one successful entry with reply type "1" sets the sub_ydy text with
            // gray text and border, and marks subsList entry 0 as subscribed.
            if (!(bean == null || bean.getCids() == null)) {
                for (int i = 0; i < bean.getCids().size(); i++) {

                    // Every successful entry restyles the same viewHolder button, so with several
                    // entries the last one's style is what remains.
                    if (bean.getCids().get(i).isSuccess()) {
                        // Type "0" means the column was unsubscribed
                        if (bean.getType().equals("0")) {
                            this.requestCallback.clickListener.viewHolder.subColItemDyIv.setText(this.requestCallback.clickListener.adapter.context.getResources().getString(R.string.sub_jdy));
                            this.requestCallback.clickListener.viewHolder.subColItemDyIv.setTextColor(this.requestCallback.clickListener.adapter.themeColor);
                            // The background must be a GradientDrawable for this cast; its stroke
                            // is changed in place to 1dp in the theme color and then set back.
                            GradientDrawable aGrad = (GradientDrawable) this.requestCallback.clickListener.viewHolder.subColItemDyIv.getBackground();
                            aGrad.setStroke(DensityUtils.dip2px(this.requestCallback.clickListener.adapter.context, 1.0F), this.requestCallback.clickListener.adapter.themeColor);
                            this.requestCallback.clickListener.viewHolder.subColItemDyIv.setBackgroundDrawable(aGrad);
                            ((RecSubColumn.RecSubsBean) this.requestCallback.clickListener.subsList.get(i)).setIsSubscribed(false);
                        } else {
                            this.requestCallback.clickListener.viewHolder.subColItemDyIv.setText(this.requestCallback.clickListener.adapter.context.getResources().getString(R.string.sub_ydy));
                            this.requestCallback.clickListener.viewHolder.subColItemDyIv.setTextColor(this.requestCallback.clickListener.adapter.context.getResources().getColor(R.color.text_color_999));
                            GradientDrawable aGrad = (GradientDrawable) this.requestCallback.clickListener.viewHolder.subColItemDyIv.getBackground();
                            aGrad.setStroke(DensityUtils.dip2px(this.requestCallback.clickListener.adapter.context, 1.0F), this.requestCallback.clickListener.adapter.context.getResources().getColor(R.color.text_color_aaa));
                            this.requestCallback.clickListener.viewHolder.subColItemDyIv.setBackgroundDrawable(aGrad);
                            ((RecSubColumn.RecSubsBean) this.requestCallback.clickListener.subsList.get(i)).setIsSubscribed(true);
                        }
                        // Concatenating "" turns a null message into the text "null" instead of
                        // failing.
                        m.j(bean.getCids().get(i).getMsg() + "");

                        // The first event carries the request's type, while
                        // the second carries the cid and the type from the reply.
                        EventBus.getDefault().post(new CommonHolder.TextFlagHolder(this.requestCallback.type, true));
                        EventBus.getDefault().post(new CommonHolder.FlagTextHolder(true, bean.getCids().get(i).getCid(), bean.getType()));
                    } else if (!StringUtils.isEmpty(bean.getCids().get(i).getMsg())) {
                        m.j(bean.getCids().get(i).getMsg());
                    } else {
                        // Shown when a failed entry carries no message of its own.
                        m.j("订阅失败");
                    }

                }
            }
        }
    }
}
