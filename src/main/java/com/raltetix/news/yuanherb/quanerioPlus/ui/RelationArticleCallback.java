/*
 * Receives the article fetched for a column whose related item is an article. When data is
 * present, it loads the article's own column through NavigationHelper with an
 * ArticleColumnCallback, which sets the button icon, and makes a button tap open the article. A
 * null result or null data leaves the button unchanged.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleParentBean;
import com.raltetix.news.yuanherb.common.NavigationHelper;

import audiocallback.AudioArticleCallback;

class RelationArticleCallback implements AudioArticleCallback {
    final QuaneRioPlusColumnListFragment fragment;
    /**
     * icon comes from the keyword JSON and may be empty, in which case ArticleColumnCallback uses
     * the column image. linkId is the article id sent as aid on a tap.
     */
    final String icon;
    final int linkId;

    RelationArticleCallback(QuaneRioPlusColumnListFragment quaneRioPlusColumnListFragment, String icon, int linkId) {
        this.fragment = quaneRioPlusColumnListFragment;
        this.icon = icon;
        this.linkId = linkId;
    }

    @Override
    public void onSuccess(Object result) {
        onRelationArticleLoaded((AudioArticleParentBean) result);
    }

    public void onRelationArticleLoaded(AudioArticleParentBean audioArticleParentBean) {
        AudioArticleBean audioArticleBean;
        if (audioArticleParentBean != null && (audioArticleBean = audioArticleParentBean.data) != null) {
            NavigationHelper.loadAndOpenColumn(fragment.activity, audioArticleBean.getLinkID(), false, new ArticleColumnCallback(this));
            fragment.bottom_scroll_floating_view.setOnClickListener(new RelationArticleClickListener(this, audioArticleParentBean));
        }
    }
}
