/*
 * Receives the reply to a praise event sent by PriseClickListener, and reaches the adapter, row
 * holder, entity and tint color through that listener. A failure or an unsuccessful response shows
 * the base_operator_fail toast. A successful one stores the server's praise count on the entity,
 * switches the row to its praised look, and adds the entity to the adapter's CommentCache, so
 * later binds in getView also show it as praised.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.EventResponse;

import callback.DataCallback;

import toast.ToastUtils;

class PriseRequestCallback implements DataCallback {
    final PriseClickListener clickListener;

    PriseRequestCallback(PriseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFail(Object data) {
        showFailure((EventResponse) data);
    }

    public void showFailure(EventResponse eventResponse) {
        ToastUtils.show(this.clickListener.adapter.context.getString(R.string.base_operator_fail));
    }

    public void handlePraiseResult(EventResponse eventResponse) {
        if (eventResponse == null || !eventResponse.isSuccess()) {
            ToastUtils.show(this.clickListener.adapter.context.getString(R.string.base_operator_fail));
            return;
        }
        try {
            // The server's count replaces the local one instead of adding one to it.
            int countPraise = eventResponse.getCountPraise();
            this.clickListener.entity.setCountPraise(countPraise);
            if (this.clickListener.holder.newcommentGreatCount != null) {
                this.clickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
                this.clickListener.holder.newcommentGreatCancleImage
                        .setVisibility(View.VISIBLE);
                this.clickListener.holder.newcommentGreatCount.setTextColor(this.clickListener.color);
                // The count is only ever made visible here, never hidden, so a zero count leaves
                // its earlier visibility unchanged.
                if (countPraise > 0 && this.clickListener.holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                    this.clickListener.holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                }
                this.clickListener.holder.newcommentGreatCount.setText("" + countPraise);
            }
            // Recorded last, so an exception while updating the row skips the record and shows the
            // failure toast instead.
            this.clickListener.adapter.praiseManager.addPraised(this.clickListener.entity);
        } catch (Exception e) {
            ToastUtils.show(this.clickListener.adapter.context.getString(R.string.base_operator_fail));
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object data) {
        handlePraiseResult((EventResponse) data);
    }
}
