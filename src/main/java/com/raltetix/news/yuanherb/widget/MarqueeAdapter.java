/*
 * Base adapter that supplies item views and their data to an XMarqueeView. Subclasses create and
 * bind the views, and setDatas swaps the list and tells the one registered listener to refresh.
 */
package com.raltetix.news.yuanherb.widget;

import android.view.View;

import java.util.List;

public abstract class MarqueeAdapter {
    protected List datas;
    private OnDataChangedListener listener;

    /**
     * The field is assigned before the check, so a null list throws here. A later setDatas(null)
     * is accepted, and getCount then returns 0.
     */
    public MarqueeAdapter(List datas) {
        this.datas = datas;
        if (datas == null) {
            throw new RuntimeException("XMarqueeView datas is Null");
        }
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public void notifyDataChanged() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }
    public void setDatas(List datas) {
        this.datas = datas;
        notifyDataChanged();
    }

    /**
     * 创建View父布局调用
     */
    public abstract View createView(XMarqueeView xMarqueeView);

    /**
     * 绑定数据
     */
    public abstract void bindView(View parent, View view, int position);

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.listener = listener;
    }

    public static interface OnDataChangedListener{
        void onDataChanged();
    }

}
