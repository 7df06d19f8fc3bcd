/*
 * Finishes a server-side removal started by CollectDialogListener. A failed call shows a fixed
 * failure toast. A completed call shows a toast chosen from the response, and on success it
 * removes the row at the stored position from the fragment's items. It then refreshes the adapter,
 * showing the empty state when nothing is left.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;

import toast.ToastUtils;

class RemoveCollectCallback implements DataCallback {
    final CollectDialogListener dialogListener;

    RemoveCollectCallback(CollectDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onFail(Object object) {
        // The failure object is cast to EventResponse, but its content is not read.
        showRemoveFailed((EventResponse) object);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object object) {
        EventResponse response = (EventResponse) object;
        handleRemoveResult(response);
    }


    public void showRemoveFailed(EventResponse response) {
        ToastUtils.show(dialogListener.itemListener.fragment.getResources().getString(R.string.base_remove_collect_fail));
    }

    /**
     * The toast text depends on the response; the row is removed from the list only when the
     * request succeeds.
     */
    public void handleRemoveResult(EventResponse response) {
        // Message order: the success string, else the server's non-empty msg, else the generic
        // failure string.
        String message = "";
        if (response.isSuccess()) {
            message = dialogListener.itemListener.fragment.getResources().getString(R.string.setting_collect_remove);
        } else if (!StringUtils.isEmpty(response.getMsg())) {
            message = response.getMsg();
        } else {
            message = dialogListener.itemListener.fragment.getResources().getString(R.string.base_remove_collect_fail);
        }
        ToastUtils.show(message);
        if (!response.isSuccess()) {
            return;
        }

        //删除
        dialogListener.itemListener.fragment.items.remove(dialogListener.position);
        dialogListener.itemListener.fragment.adapter.setItems(dialogListener.itemListener.fragment.items);
        dialogListener.itemListener.fragment.adapter.notifyDataSetChanged();

        if (dialogListener.itemListener.fragment.items.size() == 0) {
            dialogListener.itemListener.fragment.showError("");
        }
    }

}
