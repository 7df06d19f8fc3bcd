/*
 * Applies the server's reply to a subscribe or unsubscribe request to its list row.
 * handleSubscribeResult parses the reply into a FolSubscribeBean. For each cid entry that
 * succeeded, it restyles the holder's subscribe button, sets the subscribed flag of the list
 * element at the same index, shows the entry's message and posts two EventBus events. The adapter,
 * holder, list and bean come from requestCallback.listener, the click listener that started the
 * request. onFail does nothing, so a failed request leaves the row unchanged.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.graphics.drawable.GradientDrawable;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.subscribe.bean.FolSubscribeBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.List;

import callback.DataCallback;

import org.greenrobot.eventbus.EventBus;

import toast.ToastUtils;

class RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback$SubscribeResponseCallback implements DataCallback {
    /**
     * Request step whose type and whose listener's state are read when the reply arrives.
     */
    final RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback requestCallback;

    RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback$SubscribeResponseCallback(RvNewsAdapter$SubscribeClickListener$SubscribeRequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object o) {
        String response = (String) o;
        {
            handleSubscribeResult(response);
        }

    }

    @Override
    public void onFail(Object o) {
        String error = (String) o;
        {
            handleFailure(error);
        }

    }

    public void handleSubscribeResult(String result) {
        RvNewsAdapter$SubscribeClickListener listener = requestCallback.listener;
        RvNewsAdapter adapter = listener.adapter;
        RvNewsAdapter.ViewHolderOneSubRec holder = listener.holder;
        List list = listener.list;
        AudioArticleBean bean = listener.bean;
        // An empty reply, a reply that parses to null, or one with no cids list changes nothing.
        if (!StringUtils.isEmpty(result)) {
            FolSubscribeBean data = FolSubscribeBean.objectFromData(result);
            if (data != null && data.getCids() != null) {
                // Index i is used both for the cid entry and for list.get(i), so the i-th cid
                // result updates the i-th list element.
                for (int i = 0; i < (data.getCids().size()); i++) {
                    FolSubscribeBean.CidsBean cidsBean = data.getCids().get(i);
                    if (cidsBean.isSuccess()) {
                        // 根据type判断是订阅还是取消订阅
                        if (data.getType().equals("0")) {
                            holder.subColItemDyIv.setText(adapter.context.getResources().getString(R.string.sub_jdy));
                            holder.subColItemDyIv.setTextColor(adapter.themeColor);
                            // The cast needs the button background to be a GradientDrawable; its
                            // stroke is redrawn 1 dp wide, converted to pixels by dip2px, in the
                            // adapter's theme colour.
                            GradientDrawable drawable = (GradientDrawable) holder.subColItemDyIv.getBackground();
                            drawable.setStroke(DensityUtils.dip2px(adapter.context, 1.0f), adapter.themeColor);
                            holder.subColItemDyIv.setBackgroundDrawable(drawable);
                            ((AudioArticleBean) list.get(i)).setIsSubscribed(false);
                        } else {
                            holder.subColItemDyIv.setText(adapter.context.getResources().getString(R.string.sub_ydy));
                            holder.subColItemDyIv.setTextColor(adapter.context.getResources().getColor(R.color.text_color_999));
                            GradientDrawable drawable = (GradientDrawable) holder.subColItemDyIv.getBackground();
                            drawable.setStroke(DensityUtils.dip2px(adapter.context, 1.0f), adapter.context.getResources().getColor(R.color.text_color_aaa));
                            holder.subColItemDyIv.setBackgroundDrawable(drawable);
                            ((AudioArticleBean) list.get(i)).setIsSubscribed(true);
                        }
                        ToastUtils.show(cidsBean.getMsg() + "");
                        EventBus.getDefault().post(new CommonHolder.TextFlagHolder(requestCallback.type, true));
                        EventBus.getDefault().post(new CommonHolder.FlagTextHolder(true, cidsBean.getCid(), data.getType()));
                    } else {
                        // 如果订阅失败，恢复bean状态并重新触发点击
                        bean.setIsSubscribed(!bean.isSubscribed());
                        // Flips the bean's flag and clicks the button again, so the click listener
                        // runs once more and sends a new request whose type comes from the flipped
                        // flag.
                        holder.subColItemDyIv.performClick();
                    }
                }
            }
        }
    }

    public void handleFailure(String error) {
    }
}
