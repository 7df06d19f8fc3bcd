/*
 * Declares an empty RecyclerView holder whose protected constructor supplies no item view.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import androidx.recyclerview.widget.RecyclerView;

class ColumnSpecialApter$ViewHolder extends RecyclerView.ViewHolder {
    protected ColumnSpecialApter$ViewHolder() {
        super(null);
    }
}
