/*
 * Handles the server reply to a praise request started by PraiseClickListener, reaching the
 * adapter, holder and comment through that listener. A successful reply stores the new count on
 * the comment and switches the holder to the praised icon with a theme-colored count. It also
 * records the comment in the adapter's praise store. A failure, an unsuccessful reply or an
 * exception shows the generic failure toast.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.EventResponse;

import callback.DataCallback;

import toast.ToastUtils;

class PraiseCallback implements DataCallback<EventResponse> {
    final PraiseClickListener clickListener;

    PraiseCallback(PraiseClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFail(EventResponse failedData) {
        onPraiseFailed(failedData);
    }

    public void onPraiseFailed(EventResponse eventResponse) {
        ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
    }


    @Override
    public void onSuccess(EventResponse response) {
        onPraiseSucceeded(response);
    }

    public void onPraiseSucceeded(EventResponse response) {
        if (response != null && response.isSuccess()) {
            try {
                // The server's count replaces the local one, so a later bind shows the server
                // value.
                int countPraise = response.getCountPraise();
                clickListener.comment.setCountPraise(countPraise);
                CommentAdapterNew.ViewHolder holder = (CommentAdapterNew.ViewHolder) clickListener.holder;
                if (holder.newcommentGreatCount != null) {
                    holder.newcommentGreatImage.setVisibility(View.GONE);
                    holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                    holder.newcommentGreatCount.setTextColor(clickListener.adapter.themeColor);
                    if (countPraise > 0) {
                        if (holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                        }
                    }
                    // The count is written as the plain number, unlike bind, which formats it
                    // through StringUtils.formatCount.
                    holder.newcommentGreatCount.setText(countPraise + "");
                }
                // The comment is saved after the views change, so later binds of it also show the
                // praised state.
                clickListener.adapter.praiseStore.savePraised(clickListener.comment);
            } catch (Exception e) {
                ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
            }
        } else {
            ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
        }
    }
}
