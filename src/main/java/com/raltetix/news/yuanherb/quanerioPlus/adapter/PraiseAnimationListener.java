/*
 * Shows the praise label while the praise animation plays, then hides it and clears the animation
 * when it ends. It reaches the row holder through the request callback and its click listener.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * 点赞动画监听器
 */
class PraiseAnimationListener implements Animation.AnimationListener {
    final PraiseRequestCallback requestCallback;


    PraiseAnimationListener(PraiseRequestCallback onPraiseListener) {
        this.requestCallback = onPraiseListener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        requestCallback.clickListener.holder.dianzanTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        requestCallback.clickListener.holder.dianzanTv.setVisibility(View.GONE);
        requestCallback.clickListener.holder.dianzanTv.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
