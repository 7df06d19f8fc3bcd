package com.raltetix.news.yuanherb.subscribe.adapter;

/**
 * The grid of recommended columns inside the subscription list, as the list adapter sees it: it is
 * redrawn after a column's subscribe state is toggled, and it reports the taps that toggle a column.
 */
public interface SubAdapterContract {

    void notifyDataSetChanged();

    /** A tap on a recommended column's subscribe button. */
    interface OnSubscribeActionListener {
        void toggleSubscribe(int position);
    }
}
