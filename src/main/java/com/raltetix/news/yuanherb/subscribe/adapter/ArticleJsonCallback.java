/*
 * Receives a fetched article page as text, pulls the article JSON out of the page's script, and
 * starts playback of the first listed video through the adapter that the listener holds. Only
 * onSuccess does any work. onStart and onFailure are empty, so a failed request leaves the item
 * unchanged.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import com.raltetix.news.yuanherb.digital.callback.StringCallback;
import com.raltetix.news.yuanherb.util.StringUtils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleJsonCallback implements StringCallback<String> {
    /**
     * The adapter, view holder and titles are read from the listener only when a response arrives.
     * onSuccess therefore uses the values the listener holds at that moment, not the ones it held
     * at construction.
     */
    final BigItemClickListener listener;

    ArticleJsonCallback(BigItemClickListener listener) {
        this.listener = listener;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(String json) {
        if (!StringUtils.isEmpty(json)) {

            // the article JSON follows the "var gArticleJson = " script assignment
            int markerIndex = json.indexOf("var gArticleJson = ");
            if (markerIndex < 0) {
                Log.w("ArticleJsonCallback", "Article page has no article JSON");
                return;
            }
            String strArticleJson = json.substring(markerIndex + 19, json.length());
            // The 19 above is the length of "var gArticleJson = ". Only videos[0] is used. A
            // missing key or an empty array throws, which the catch logs, and no video plays.
            try {
                JSONObject jsonObject = new JSONObject(strArticleJson);
                String videos = jsonObject.getString("videos");
                JSONArray jsonArray = new JSONArray(videos);
                JSONObject video = new JSONObject(jsonArray.get(0).toString());
                String videoUrl = video.getString("videoUrl");
                // Header and footer are written onto the shared adapter just before playVideo is
                // called. They replace any views an earlier callback stored there.
                listener.adapter.headerView = listener.viewHolderBig.newsItemBigTopView;
                listener.adapter.footerView = listener.viewHolderBig.news_item_big_top_view2;
                listener.adapter.playVideo(videoUrl, listener.videoTitle, listener.viewHolderBig, video.getString("publishTime"), listener.title, video.getString("pic1"));
            } catch (Exception e) {
                Log.w("ArticleJsonCallback", "Could not play the article video", e);
            }
        }

    }

    @Override
    public void onFailure(String strArticleJson) {
    }
}
