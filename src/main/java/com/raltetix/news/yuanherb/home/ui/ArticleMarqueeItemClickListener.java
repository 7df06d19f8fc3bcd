/*
 * Turns a tap on a marquee line into opening the search screen for that article, looking the
 * article up by position in the bean the titles were built from.
 */
package com.raltetix.news.yuanherb.home.ui;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.widget.MarqueeView;

class ArticleMarqueeItemClickListener implements MarqueeView.OnItemClickListener {
    final ArticleMarqueeCallback callback;
    final SearchHotBean searchHotBean;
    ArticleMarqueeItemClickListener(ArticleMarqueeCallback callback, SearchHotBean searchHotBean) {
        this.callback = callback;
        this.searchHotBean = searchHotBean;
    }

    @Override
    public void onItemClick(int position) {
        // Relies on the marquee's position matching the list index, which holds because titles
        // were added in list order.
        AudioArticleBean audioArticleBean = searchHotBean.getArticleList().get(position);
        callback.loader.activity.openSearchActivity(audioArticleBean);
    }

}
