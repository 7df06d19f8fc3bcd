/*
 * Handles a tap on a comment's praise area by sending one praise event for that comment. If the
 * holder already shows the praised icon, it only shows a notice toast instead. It keeps the
 * adapter, holder and comment so PraiseCallback can update them when the reply arrives.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;

import toast.ToastUtils;

class PraiseClickListener implements View.OnClickListener {
    final RecyclerView.ViewHolder holder;
    final NewsComment.ListEntity comment;
    final CommentAdapterNew adapter;

    PraiseClickListener(CommentAdapterNew adapter, RecyclerView.ViewHolder holder, NewsComment.ListEntity comment) {
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (((CommentAdapterNew.ViewHolder) holder).newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
            return;
        }

        EventReporter.getInstance().reportEvent(comment.getCommentID() + "", "1", "2", "0", new PraiseCallback(this));
    }
}
