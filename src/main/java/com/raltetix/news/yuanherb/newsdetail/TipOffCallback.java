package com.raltetix.news.yuanherb.newsdetail;

import android.content.Context;
import android.content.Intent;

import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;

import app.account2.ShutUpDialogManager;

/**
 * After the shut-up check of a tip-off column link: a user who may post opens the tip-off form of that
 * column; a muted user has seen the check's dialog and nothing opens.
 */
class TipOffCallback implements ShutUpDialogManager.ShutUpCallback {

    private final ColumnCallback callback;
    private final NewColumn column;

    TipOffCallback(ColumnCallback callback, NewColumn column) {
        this.callback = callback;
        this.column = column;
    }

    @Override
    public void onResult(boolean success) {
        if (!success) return;
        Context context = callback.handler.detailActivity.mContext;
        Intent intent = new Intent(context, BaoLiaoActivity.class);
        intent.putExtra("isHomeLeft", true);
        intent.putExtra("title", column.columnName);
        context.startActivity(intent);
    }
}
