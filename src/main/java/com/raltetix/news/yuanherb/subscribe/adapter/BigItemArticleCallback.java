/*
 * Finishes a big item click that had no direct video address. It cuts the JSON out of the fetched
 * article page after the gArticleJson marker and plays the first entry of its videos array.
 * Playback goes into the holder captured by BigItemLinkClickListener, with that entry's
 * publishTime and pic1 rather than the adapter's current item.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import com.raltetix.news.yuanherb.digital.callback.StringCallback;
import com.raltetix.news.yuanherb.util.StringUtils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class BigItemArticleCallback implements StringCallback<String> {
    final BigItemLinkClickListener listener;

    BigItemArticleCallback(BigItemLinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void onSuccess(String t) {
        // 19 is the length of the marker, so a marker found at index 100 puts the start of the
        // JSON text at 119.
        if (!StringUtils.isEmpty(t)) {
            // The article page embeds its data after "var gArticleJson = "
            String tempS = t.substring(t.indexOf("var gArticleJson = ") + 19, t.length());
            // Any parse failure, including an empty videos array, is logged here, and nothing
            // plays or is shown.
            try {
                JSONObject jsonObject = new JSONObject(tempS);
                // The videos array is read as a string and parsed again, and only its entry at
                // index 0 is used.
                String videos = jsonObject.getString("videos");
                JSONArray array = new JSONArray(videos);
                JSONObject object = new JSONObject(array.get(0).toString());
                String videoUrl = object.getString("videoUrl");
                // The header and footer views are switched before publishTime and pic1 are read,
                // so if either key is missing they stay switched but nothing plays.
                listener.adapter.headerView = listener.holder.newsItemBigTopView;
                listener.adapter.footerView = listener.holder.news_item_big_top_view2;
                BigItemLinkClickListener ss = listener;
                ss.adapter.playVideo(videoUrl, ss.videoTitle, ss.holder, object.getString("publishTime"), listener.title, object.getString("pic1"));
            } catch (Exception e) {
                Log.w("BigItemArticleCallback", "Could not play the article video", e);
            }
        }

    }
}
