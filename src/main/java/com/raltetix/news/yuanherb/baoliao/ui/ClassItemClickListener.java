/*
 * Handles a tap on a class chip by marking it selected in the adapter and making it the class
 * filter for the list.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;

import app.report.TipOffClassAdapter;

import com.raltetix.news.yuanherb.home.model.TipOffClassBean;

class ClassItemClickListener implements TipOffClassAdapter.ItemClickListener {
    final ClassListCallback callback;

    ClassItemClickListener(ClassListCallback classListCallback) {
        this.callback = classListCallback;
    }

    @Override
    public void onItemClick(View view, int position, TipOffClassBean tipOffClassBean) {
        callback.fragment.skipNextRefresh = true;
        callback.fragment.classAdapter.selectedId = tipOffClassBean.id;
        callback.fragment.classAdapter.notifyDataSetChanged();
        // classId goes out with every later list request, including refresh and load-more, until
        // another chip is tapped.
        callback.fragment.classId = tipOffClassBean.id;
        callback.fragment.refreshLayout.s();
    }
}
