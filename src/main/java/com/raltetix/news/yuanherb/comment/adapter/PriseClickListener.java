/*
 * Handles a tap on a comment row's praise area. If the row already shows the cancel icon, it only
 * shows the comment_dianzan_des toast. Otherwise it sends a praise event for the comment id
 * through EventReporter, with a PriseRequestCallback that keeps this listener so the reply can
 * update the same holder, entity and adapter.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;

import toast.ToastUtils;

class PriseClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int color;
    final NewsComment.ListEntity entity;
    final CommentAdapter.ViewHolder holder;

    PriseClickListener(CommentAdapter adapter, CommentAdapter.ViewHolder final_holder, NewsComment.ListEntity final_entity,
            int color) {
        this.adapter = adapter;
        this.holder = final_holder;
        this.entity = final_entity;
        this.color = color;
    }

    @Override
    public void onClick(View v) {
        // The icon's visibility, not the cache, decides here whether the row counts as praised.
        // getView and PriseRequestCallback keep that icon in step.
        if (this.holder.newcommentGreatCancleImage
                .getVisibility() == View.VISIBLE) {
            ToastUtils.show(this.adapter.context.getString(R.string.comment_dianzan_des));
        } else {
            // The arguments after the comment id are fixed strings, the same on every praise.
            EventReporter.getInstance().reportEvent("" + this.entity.getCommentID(), "1", "2", "0", new PriseRequestCallback(this));
        }
    }
}
