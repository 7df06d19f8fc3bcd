/*
 * Shows the floating correlation button once the column linked to a related article has loaded.
 * The icon handed down by the parent RelationArticleCallback takes priority, and the loaded
 * column's image is used only when that icon is empty.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;

import callback.DataCallback;

class ArticleColumnCallback implements DataCallback {
    final RelationArticleCallback parent;

    ArticleColumnCallback(RelationArticleCallback relationArticleCallback) {
        this.parent = relationArticleCallback;
    }

    @Override
    public void onFail(Object result) {
        // A failure goes to onColumnsReceived, which is empty, so the button is left as it was.
        onColumnsReceived((ColumnsResponse) result);
    }

    @Override
    public void onSuccess(Object result) {
        applyColumnImage((ColumnsResponse) result);
    }

    /**
     * Does nothing when the response or its column is null.
     */
    public void applyColumnImage(ColumnsResponse response) {
        if (response != null) {
            NewColumn column = response.column;
            if (column != null) {
                parent.fragment.showCorrelationButton(StringUtils.isEmpty(parent.icon) ? column.imgUrl : parent.icon);
            }
        }
    }

    @Override
    public void onStart() {
    }

    public void onColumnsReceived(ColumnsResponse response) {
    }
}
