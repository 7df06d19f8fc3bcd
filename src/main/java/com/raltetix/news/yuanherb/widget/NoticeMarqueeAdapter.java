/*
 * Fills marquee items with notice titles, each shown in a horizontally scrolling text view. Every
 * bind resets and restarts the scroll, at once or one second later when delayScroll is set, and
 * one second after each scroll completes the title is set again from the current list. Taps on the
 * item or its text report the position to listener2. viewMap keeps each position's text view so
 * that stopScrolling can halt them all.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.NoticeColumn;
import com.raltetix.news.yuanherb.util.DensityUtils;

import java.util.LinkedHashMap;
import java.util.List;

public class NoticeMarqueeAdapter extends MarqueeAdapter {
    private OnItemClickListener listener2 ;
    /**
     * Maps each data index to false and is rebuilt by resetCheckStates.
     */
    private LinkedHashMap checkedStates =  new LinkedHashMap();;
    /**
     * Maps a position to its bound text view; it is cleared whenever the check states are reset.
     */
    private LinkedHashMap viewMap=  new LinkedHashMap();;
    private Context context;
    private int displayMode;
    private boolean delayScroll = false;
    public boolean autoPlay = false;
    public int selectedIndex = 0;
    public interface OnItemClickListener{
        public void onItemClick(int position);
    }

    public NoticeMarqueeAdapter(List list, Context context, int displayMode, OnItemClickListener listener2) {
        super(list);
        this.context = context;
        this.displayMode = displayMode;
        this.listener2 = listener2;
        // Builds one false entry per notice, so the list must already be set, which the super
        // constructor ensures.
        resetCheckStates();
        viewMap.clear();
    }
    @Override
    public View createView(XMarqueeView parent) {
        // Inflated without a parent, so the root layout params from the item layout are not
        // applied here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.marqueeview_item, null);
        return view;
    }


    @Override
    public void bindView(View parent, final View itemView ,final int position) {
        final LinearLayout view = itemView.findViewById(R.id.news_quick_item_lay1);
        final HorizontalScrollTextView marquee_tv = itemView.findViewById(R.id.marquee_tv);
        final View fixed_tag = itemView.findViewById(R.id.fixed_tag);
        // Each item in datas must be a NoticeColumn.ListBean, or this cast throws
        // ClassCastException.
        marquee_tv.setText(((NoticeColumn.ListBean)datas.get(position)).getTitle());
        // 50 dp, converted to pixels, is passed as the text view's space width.
        int sendWidth = DensityUtils.dip2px(context, 50);
        marquee_tv.setSpaceWidth(sendWidth);
        marquee_tv.resetScroll();
        if (delayScroll) {
            marquee_tv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    marquee_tv.startScroll();
                }
            }, 1000);
        } else {
            marquee_tv.startScroll();
        }

        // A new listener is made on every bind and keeps this position, so the title it later
        // restores matches this item.
        marquee_tv.setOnScrollCompleteListener(new ScrollCompleteListener(this,itemView, marquee_tv,position));

        // Font size comes from the configuration, with a separate size used when olderVersion is
        // set.
        if (ReaderApplication.getInstace().olderVersion) {
            marquee_tv.setTextSize(ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_older);
        } else {
            marquee_tv.setTextSize(ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_normal);
        }

        view.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener2 != null) {
                        listener2.onItemClick(position);
                    }
                }
            });
            // Taps on the scrolling text go through its own listener and are forwarded to
            // performClick, so both paths reach listener2.
            marquee_tv.setOnClickListener(new HorizontalScrollTextView.ClickListener() {
                @Override
                public void onClick() {
                    itemView.performClick();
                }
            });

        // Keys are Integer positions, so rebinding a position replaces its earlier view.
        viewMap.put(position,marquee_tv);

    }

    public void stopScrolling() {
        if (viewMap.size() > 0) {
            // Looks up positions 0 to size minus 1 as keys and skips any missing or null entry.
            for (int index = 0; index < viewMap.size(); index++) {
                HorizontalScrollTextView textView = (HorizontalScrollTextView) viewMap.get(index);
                if (textView != null) {
                    textView.stopScroll();
                }
            }
        }
    }

    public void resetCheckStates() {
        checkedStates.clear();
        for (int index = 0;index < datas.size(); index++) {
            checkedStates.put(index, false);
        }
        viewMap.clear();
    }

    /**
     * Static, so it reaches the adapter only through its explicit field and holds no implicit
     * outer reference.
     */
    static class ScrollCompleteListener implements HorizontalScrollTextView.ScrollEndListener  {
        NoticeMarqueeAdapter adapter;
        View itemView;
        HorizontalScrollTextView textView;
        int position;
        ScrollCompleteListener(NoticeMarqueeAdapter adapter,   View item,final HorizontalScrollTextView marquee_tv,final int position)  {
            this.adapter = adapter;

            this.itemView = item;
            this.textView = marquee_tv;
            this.position = position;
        }
        @Override
        public void onScrollComplete() {
            itemView.postDelayed(new UpdateTitleRunnable(this),1000);
        }

        static class UpdateTitleRunnable implements Runnable {
            ScrollCompleteListener listener;

            UpdateTitleRunnable(ScrollCompleteListener listener) {
                this.listener = listener;
            }
            @Override
            public void run()  {
                // Reads the adapter's list when it runs, so it uses whatever list setDatas
                // installed last.
                listener.textView.setText(((NoticeColumn.ListBean) listener.adapter.datas.get(listener.position)).getTitle());
            }
        }
    }
}
