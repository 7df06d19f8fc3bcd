/*
 * Finishes a video item click that had no direct video address. From the fetched article page it
 * takes the JSON after the gArticleJson marker and reads the first entry of videos. It plays that
 * entry's videoUrl into the holder captured by VideoItemClickListener, using the entry's
 * publishTime and pic1 rather than the adapter's current item.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import com.raltetix.news.yuanherb.digital.callback.StringCallback;
import com.raltetix.news.yuanherb.util.StringUtils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class VideoItemArticleCallback implements StringCallback<String> {
    final VideoItemClickListener listener;

    VideoItemArticleCallback(VideoItemClickListener aaVar) {
        this.listener = aaVar;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void onSuccess(String t) {
        // 19 is the marker's length, so a marker at index 100 puts the JSON start at 119.
        if (!StringUtils.isEmpty(t)) {
            // The article page embeds its data after "var gArticleJson = "
            String tempS = t.substring(t.indexOf("var gArticleJson = ") + 19, t.length());
            // Any parse failure, including an empty videos array, is logged here, and nothing
            // plays.
            try {
                JSONObject jsonObject = new JSONObject(tempS);
                String videos = jsonObject.getString("videos");
                JSONArray array = new JSONArray(videos);
                JSONObject object = new JSONObject(array.get(0).toString());
                String videoUrl = object.getString("videoUrl");
                // The views are switched before publishTime and pic1 are read, so if either key is
                // missing they stay switched but nothing plays.
                this.listener.adapter.headerView = this.listener.holder.newsItemBigTopView;
                this.listener.adapter.footerView = this.listener.holder.news_item_big_top_view2;
                this.listener.adapter.playVideo(videoUrl, this.listener.videoTitle, this.listener.holder, object.getString("publishTime"), this.listener.title, object.getString("pic1"));
            } catch (Exception e) {
                Log.w("VideoItemArticleCallback", "Could not play the article video", e);
            }
        }

    }
}
