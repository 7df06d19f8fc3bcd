/*
 * Handles a tap on a comment's praise area. If the row already shows the praised icon, it only
 * shows a toast. Otherwise it reports a praise event for the comment and hands the outcome to a
 * PraiseRequestCallback built around this listener, which later uses its adapter, holder and
 * entity fields.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;

import toast.ToastUtils;

/**
 * 评论点赞按钮点击监听器
 */
class PraiseClickListener implements View.OnClickListener {
    final DetailQuaneRioPlusQuestionCommentListAdapter adapter;
    final DetailQuaneRioPlusQuestionCommentListAdapter.ViewHolder holder;
    final NewsComment.ListEntity entity;


    PraiseClickListener(DetailQuaneRioPlusQuestionCommentListAdapter adapter, DetailQuaneRioPlusQuestionCommentListAdapter.ViewHolder holder, NewsComment.ListEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The visible praised icon is the only check against repeat praise. getView sets it from
        // the cache, and the callback sets it after success.
        if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
            ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
            return;
        }
        //点赞
        EventReporter.getInstance().reportEvent(entity.getCommentID() + "", "1",
                "2", "0", new PraiseRequestCallback(this));
    }
}
