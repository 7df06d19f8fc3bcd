package com.raltetix.news.yuanherb.topquick;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MarqueeView;

/**
 * View holders of the quick-news ("快讯") row of the news list.
 */
public class ViewHolderNormalQuick {

    /** Row of news_list_quick_item: the scrolling quick-news headlines. */
    public static class ViewHolderQuick {
        public final View rootView;
        public final MarqueeView quickMarquee;

        public ViewHolderQuick(View root) {
            rootView = root;
            quickMarquee = (MarqueeView) root.findViewById(R.id.quickMarqueeView);
        }
    }
}
