/*
 * Handles the lookup of a related column by relationid. On success with a column, it shows the
 * floating button with that column's image and makes a tap open the column. A failure, a null
 * response or a null column leaves the button as it was.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

import callback.DataCallback;

class RelationColumnCallback implements DataCallback {
    final QuaneRioPlusColumnListFragment fragment;
    /**
     * Kept for RelationColumnClickListener, which opens this column id when the button is tapped.
     */
    final int relationId;

    RelationColumnCallback(QuaneRioPlusColumnListFragment quaneRioPlusColumnListFragment, int i) {
        this.fragment = quaneRioPlusColumnListFragment;
        this.relationId = i;
    }

    @Override
    public void onFail(Object result) {
        onColumnsReceived((ColumnsResponse) result);
    }

    @Override
    public void onSuccess(Object result) {
        applyColumnImage((ColumnsResponse) result);
    }

    public void onColumnsReceived(ColumnsResponse response) {
    }

    public void applyColumnImage(ColumnsResponse response) {
        if (response != null) {
            NewColumn column = response.column;
            if (column != null) {
                fragment.showCorrelationButton(column.imgUrl);
                fragment.bottom_scroll_floating_view.setOnClickListener(new RelationColumnClickListener(this));
            }
        }
    }

    @Override
    public void onStart() {

    }
}
