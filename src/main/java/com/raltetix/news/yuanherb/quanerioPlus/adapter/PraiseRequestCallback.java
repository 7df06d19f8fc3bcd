/*
 * Applies the result of a praise request to the row and to the praise cache. On success it stores
 * the returned count on the entity, switches to the praised icon, plays the praise animation,
 * shows the count and saves the entity. A null or unsuccessful response, or one that raises an
 * exception, shows a failure toast instead.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import toast.ToastUtils;

/**
 * 评论点赞请求回调
 */
class PraiseRequestCallback implements DataCallback {
    final PraiseClickListener clickListener;

    PraiseRequestCallback(PraiseClickListener onPraiseClickListener) {
        this.clickListener = onPraiseClickListener;
    }

    public void onPraiseFailed(EventResponse response) {
        ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
    }

    public void onPraiseSucceeded(EventResponse response) {
        // A response that arrives but does not report success is treated the same as a failure.
        if (response == null || !response.isSuccess()) {
            onPraiseFailed(null);
            return;
        }
        try {
            float applauseCount = response.getCountPraise();
            // The entity stores a rounded int, so 12.6 becomes 13, while the label below formats
            // the unrounded float.
            clickListener.entity.setCountPraise(Math.round(applauseCount));
            // The views are updated only while the holder's count field is non-null, which stops
            // being true after unbind. The cache save runs either way.
            if (clickListener.holder.newcommentGreatCount != null) {
                clickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
                clickListener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(clickListener.adapter.context,
                        R.anim.dianzan);
                animation.setAnimationListener(new PraiseAnimationListener(this));
                clickListener.holder.dianzanTv.startAnimation(animation);
                clickListener.holder.newcommentGreatCount.setTextColor(clickListener.adapter.dialogColor);
                clickListener.holder.newcommentGreatCount.setText(StringUtils.formatCount(applauseCount));
            }
            clickListener.adapter.commentCache.savePraisedComment(clickListener.entity);
        } catch (Exception e) {
            onPraiseFailed(null);
        }
    }

    @Override
    public void onFail(Object result) {
        onPraiseFailed((EventResponse) result);
    }


    @Override
    public void onStart() {
    }


    @Override
    public void onSuccess(Object result) {
        onPraiseSucceeded((EventResponse) result);

    }
}
