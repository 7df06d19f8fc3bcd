/*
 * Removes a collected item once an entry is picked in the dialog opened by a long press on it. A
 * local item is deleted from the collect content provider by its id. The whole local list is then
 * read again and pushed to the adapter, or the empty state is shown. A server item is reported as
 * an event, and RemoveCollectCallback finishes the removal from the fragment's list using the
 * position held here.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.net.Uri;
import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

import logging.Logger;

import toast.ToastUtils;

class CollectDialogListener implements MaterialDialog.ListCallback {
    final CollectItemListener itemListener;

    final boolean isLocalCollect;
    final HashMap item;
    /**
     * Index of the row in the fragment's items list at the moment of the long press.
     * RemoveCollectCallback removes that index, so the list must not change between the press and
     * the server reply.
     */
    final int position;

    CollectDialogListener(CollectItemListener itemListener, boolean local, HashMap entity, int position) {
        this.itemListener = itemListener;
        this.isLocalCollect = local;
        this.item = entity;
        this.position = position;
    }

    @Override
    public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence text) {
        if (isLocalCollect) {
            int theID = Integer.parseInt((String) item.get("colectID"));
            Uri theUri = ContentUris.withAppendedId(Uri.parse("content://com.raltetix.news.yuanherb.provider.collectprovider/collectlib"),
                    theID);
            Logger.d(itemListener.fragment.tag, itemListener.fragment.tag + "-theUri-" + theUri.toString());
            // delete returns the number of rows removed. When it is 0, no toast is shown and the
            // list is left as it was.
            int ret = itemListener.fragment.activity.getContentResolver().delete(theUri, null, null);
            Logger.d(itemListener.fragment.tag, itemListener.fragment.tag + "-ret-" + ret);
            ArrayList tempList;
            if (ret > 0) {
                ToastUtils.show(itemListener.fragment.getResources().getString(R.string.setting_collect_remove));
                // The list is read again rather than edited by index, so it matches the provider's
                // newest-first order after the delete.
                tempList = itemListener.fragment.queryCollectList();
                if (itemListener.fragment.adapter != null && tempList != null && tempList.size() > 0) {
                    itemListener.fragment.adapter.setItems(tempList);
                    itemListener.fragment.adapter.notifyDataSetChanged();
                    itemListener.fragment.newsListFragment.setVisibility(View.VISIBLE);
                    itemListener.fragment.tvNoData.setVisibility(View.GONE);
                    itemListener.fragment.ivNoData.setVisibility(View.GONE);
                } else {
                    itemListener.fragment.showError("");
                }

            }
        } else {
            String collectType;
            // Article type maps to a collect type: "99" to "3", "6" to "2", "16" to "9", "20" to
            // "10", and anything else to "0".
            if (item.get("articleType").equals("99")) {
                collectType = "3";
            } else if (item.get("articleType").equals("6")) {
                collectType = "2";
            } else if (item.get("articleType").equals("16")) {
                collectType = "9";
            } else if (item.get("articleType").equals("20")) {
                collectType = "10";
            } else {
                collectType = "0";
            }
            EventReporter.getInstance().reportEvent((String) item.get("fileID"), collectType, "7", "0", new RemoveCollectCallback(this));
        }
    }
}
