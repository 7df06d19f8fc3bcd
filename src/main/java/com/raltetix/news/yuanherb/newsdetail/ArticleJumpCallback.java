/*
 * Turns the answer to an article-type lookup into navigation from the current detail screen.
 * onSuccess and onFail cast the payload to String and pass it to handleSuccess or handleFail;
 * onStart and handleFail only write a debug log. handleSuccess parses the JSON into a map, reads
 * articleType, and picks a target from substrings of the url given at construction. The ids,
 * column and context it uses all come from handler.detailActivity, and an inner contentUrl is
 * passed back to the same handler with the stored webView.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import callback.DataCallback;
import logging.Logger;

class ArticleJumpCallback implements DataCallback {
    final WebViewClientHandler handler;
    /**
     * Only substrings of url are tested, never the whole value; webView is used only to hand an
     * inner contentUrl back to the handler.
     */
    final String url;
    final WebView webView;

    ArticleJumpCallback(WebViewClientHandler paramWebViewClientHandler, String paramString, WebView paramWebView) {
        this.handler = paramWebViewClientHandler;
        this.url = paramString;
        this.webView = paramWebView;
    }

    @Override
    public void onFail(Object message) {
        // A payload that is not a String throws ClassCastException here, before handleFail runs.
        handleFail((String) message);
    }

    public void handleFail(String message) {
        Logger.debug("mazt", "获取文章类型onFail");
    }

    public void handleSuccess(String data) {
        Logger.debug("mazt", "-newsID-" + this.handler.detailActivity.newsId);
        // A null map, or one without an articleType key, ends the method with no navigation and no
        // log beyond the id line above.
        HashMap itemdata = JSON.parseObject(data, HashMap.class);
        if (itemdata != null && itemdata.containsKey("articleType")) {
            String articleType = JsonHelper.getStringValue(itemdata, "articleType");
            // The substring checks run in this order, so a url containing both news_detail and
            // link_detail takes this branch; a url matching none of the four opens nothing.
            if (this.url.contains("news_detail")) {
                // articleType "2" opens the video item, "1" opens the image viewer at index 0, and
                // any other value reopens the detail page for the linked article.
                if (articleType.equalsIgnoreCase("2")) {
                    NavigationHelper.openVideoItem(this.handler.detailActivity.mContext, itemdata, null);
                } else if (articleType.equalsIgnoreCase("1")) {
                    NavigationHelper.openImageView(this.handler.detailActivity.mContext, itemdata, 0);
                } else {
                    // The presenter's contentUrl is cleared and its newsId set to the linked article before
                    // the new detail page starts.
                    this.handler.detailActivity.detailPresenter.contentUrl = "";
                    this.handler.detailActivity.detailPresenter.newsId = this.handler.detailActivity.articleId;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(this.handler.detailActivity, NewsDetailService.NewsDetailActivity.class);
                    // The new page gets articleId and columnID from the current activity, not from
                    // the parsed map.
                    bundle.putInt("news_id", this.handler.detailActivity.articleId);
                    bundle.putInt("column_id", this.handler.detailActivity.columnID);
                    intent.putExtras(bundle);
                    this.handler.detailActivity.startActivity(intent);
                }
            } else if (this.url.contains("special_detail")) {
                NavigationHelper.openSpecialNews(this.handler.detailActivity.mContext, itemdata);
            } else if (this.url.contains("link_detail")) {
                // A blank or non-inner contentUrl opens as a news link with articleType; an inner
                // one is routed back through shouldOverrideUrlLoading on the same web view.
                if (StringUtils.isBlank(JsonHelper.getStringValue(itemdata, "contentUrl")) || !StringUtils.isInnerUrl(JsonHelper.getStringValue(itemdata, "contentUrl"))) {
                    NavigationHelper.openNewsLink(this.handler.detailActivity.mContext, itemdata, articleType, null);
                } else {
                    this.handler.shouldOverrideUrlLoading(this.webView, JsonHelper.getStringValue(itemdata, "contentUrl"));
                }
            } else if (this.url.contains("live_detail")) {
                NavigationHelper.openLivingItem(this.handler.detailActivity.mContext, itemdata, this.handler.detailActivity.column);
            }
        }
    }

    @Override
    public void onStart() {
        Logger.debug("mazt", "获取文章类型Start");
    }

    @Override
    public void onSuccess(Object result) {
        handleSuccess((String) result);
    }
}
