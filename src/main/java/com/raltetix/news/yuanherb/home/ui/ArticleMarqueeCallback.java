/*
 * Shows the day's hot articles as a scrolling marquee on the home search bar. The loader's
 * hot-search request ends here. With a non-empty article list, the placeholder text view is hidden
 * and the marquee is found in the container and stored on the activity. Its title list is then
 * filled and styled, and an item click listener is attached that maps positions back to articles.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.search.bean.SearchHotBean;
import com.raltetix.news.yuanherb.widget.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

class ArticleMarqueeCallback implements DataCallback<SearchHotBean> {
    /**
     * Gives access to the activity, the placeholder text view and the container that holds the
     * marquee.
     */
    final ArticleMarqueeLoader loader;

    ArticleMarqueeCallback(ArticleMarqueeLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {
        // Intentionally empty

    }
    @Override
    public void onSuccess(SearchHotBean searchHotBean) {
        showArticles(searchHotBean);
    }

    @Override
    public void onFail(SearchHotBean searchHotBean) {
        handleFailure(searchHotBean);
    }

    public void handleFailure(SearchHotBean searchHotBean) {

    }

    public void showArticles(SearchHotBean searchHotBean) {
        // A null bean, a null list or an empty list leaves the placeholder visible and the marquee
        // untouched.
        if (searchHotBean != null && searchHotBean.getArticleList() != null && searchHotBean.getArticleList().size() > 0) {
            loader.view.setVisibility(View.GONE);
            // Stored on the activity rather than kept locally, so the activity can reach the same
            // marquee instance.
            loader.activity.marqueeView = (MarqueeView) loader.container.findViewById(R.id.articleMarqueeView);
            loader.activity.marqueeView.setVisibility(View.VISIBLE);
            List<String> infoTitles = new ArrayList<>();
            // Titles are added in list order, so marquee position i shows the title of article i.
            for (int i = 0; i < searchHotBean.getArticleList().size(); i++) {
                infoTitles.add(searchHotBean.getArticleList().get(i).getTitle());
            }
            // Uses 15 when readApp.olderVersion is set, otherwise 12.
            loader.activity.marqueeView.setTextSize(loader.activity.readApp.olderVersion ? 15 : 12);
            // The words take the colour of the search hint they replace, which reads on the bar.
            loader.activity.marqueeView.setTextColor(loader.view.getCurrentTextColor());
            loader.activity.marqueeView.setInterval(10000);
            loader.activity.marqueeView.setData(infoTitles, 1);
            loader.activity.marqueeView.setOnClickListener(loader.activity.marqueeView);
            // The listener keeps this same bean, so a clicked position indexes the list the titles
            // came from.
            loader.activity.marqueeView.setOnItemClickListener(new ArticleMarqueeItemClickListener(this, searchHotBean));
            if(infoTitles.size() > 0) {
                loader.activity.marqueeView.scheduleNext();
            }
        }
    }
}
