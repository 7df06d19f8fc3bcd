/*
 * Reacts to taps and long presses on rows of the collect list. A long press opens a dialog of
 * removal choices whose selection goes to CollectDialogListener. A tap reads the item's fields
 * from its map, using the key names written by queryCollectList for local items or server key
 * names otherwise. It then picks a screen by article type and starts it through an Intent or
 * NavigationHelper. Types that no branch handles, and video types when the new video details
 * setting is off, fall through to the generic news detail screen.
 */
package com.raltetix.news.yuanherb.memberCenter.ui.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.ui.AudioDialogActivity;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperNewsDetailService;
import com.raltetix.news.yuanherb.memberCenter.adapter.CollectAdapter;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoDetailsActivity;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import java.util.HashMap;

import logging.Logger;

/**
 * Holds the fragment so both callbacks can reach its context, activity, config, adapter and list.
 */
class CollectItemListener implements CollectAdapter.ItemClickListener {
    final MyCollectFragment fragment;

    CollectItemListener(MyCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemLongClick(final int position, final HashMap entity, boolean local) {
        // The dialog lists the entries of R.array.mycollect_values, and the app typeface is passed
        // twice. The listener gets this object, the row's map and its position so it can reach the
        // fragment later.
        new MaterialDialog.MaterialDialogBuilder(fragment.getContext())
                .title(fragment.getResources().getString(R.string.setting_collect))
                .items(R.array.mycollect_values)
                .itemsCallback(new CollectDialogListener(this, local, entity, position))
                .typeface(ReaderApplication.getInstace().getTypeface(),
                        ReaderApplication.getInstace().getTypeface())
                .show();

    }

    @Override
    public void onItemClick(int position, HashMap entity, boolean local) {

        // Local and server maps use different key names for the same fields, for example datatype
        // versus articleType and theNewsID versus fileID.
        String articletype = "";
        if (local) {
            articletype = JsonHelper.getStringValue(entity, "datatype");
        } else {
            articletype = JsonHelper.getStringValue(entity, "articleType");
        }
        String newsID = "";
        if (local) {
            newsID = JsonHelper.getStringValue(entity, "theNewsID");
        } else {
            newsID = JsonHelper.getStringValue(entity, "fileID");
        }
        String columnId = local ? JsonHelper.getStringValue(entity, "theParentColumnId") : JsonHelper.getStringValue(entity, "columnID");
        String newsTitle = local ? JsonHelper.getStringValue(entity, "theTitle") : JsonHelper.getStringValue(entity, "title");
        String columnURL = local ? JsonHelper.getStringValue(entity, "theContentUrl") : JsonHelper.getStringValue(entity, "contentUrl");
        // For server items, columnId and detailColumnId both come from columnID. For local items
        // they come from theParentColumnId and columnId.
        String detailColumnId = local ? JsonHelper.getStringValue(entity, "columnId") : JsonHelper.getStringValue(entity, "columnID");
        String newsContent = local ? JsonHelper.getStringValue(entity, "content") : JsonHelper.getStringValue(entity, "abstract");

        // Every handled branch clears this flag. If it stays true, the generic news detail screen
        // opens at the end.
        boolean goNewsDetail = true;
        if ("1".equals(articletype)) {
            //观看图片
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Logger.d(fragment.logTag, "点击查看某一个图片");
            //1:创建绑定新闻Id的键值对
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsID) ? "0" : newsID));
            // column_id has no empty fallback, so columnId must hold an integer string here or
            // parseInt throws NumberFormatException.
            bundle.putInt("column_id", Integer.parseInt(columnId));
            intent.putExtras(bundle);
            intent.setClass(fragment.getContext(), ImageViewActivity.class);
            fragment.activity.startActivity(intent);
            goNewsDetail = false;
        } else if ("8".equals(articletype) || "4".equals(articletype)) {
            //带链接的新闻
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("article_type", articletype);
            bundle.putString("news_title", newsTitle);
            // An empty newsID becomes "0", so the screen gets news_id 0 rather than a parse error.
            // A non-numeric id still throws NumberFormatException.
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsID) ? "0" : newsID));
            intent.putExtras(bundle);
            intent.setClass(fragment.getContext(), LinkAndAdvDetailService.LinkNewsDetailActivity.class);
            fragment.activity.startActivity(intent);
            goNewsDetail = false;
        } else if ("99".equals(articletype)) {
            //报纸
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //1：创建绑定新闻类型的键值对
            bundle.putString("article_type", "99");
            //2：创建绑定新闻标题的键值对
            bundle.putString("news_title", newsTitle);
            //3：创建绑定当前栏目的URL的键值对
            bundle.putString("column_url", columnURL);
            //4:创建绑定栏目Id的键值对
            if (!StringUtils.isBlank(detailColumnId)) {
                // column_id is added only for a non-blank id, so the receiving screen sees no such
                // key otherwise.
                int columnIdNum = Integer.parseInt(detailColumnId);
                bundle.putInt("column_id", columnIdNum);
            }
            //5:创建绑定新闻Id的键值对
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsID) ? "0" : newsID));
            intent.putExtras(bundle);
            //7:进入电子媒资
            intent.setClass(fragment.getContext(), EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
            fragment.activity.startActivity(intent);
            goNewsDetail = false;
        } else if ("71".equals(articletype) || "2".equals(articletype)) {
            // When this setting is off, goNewsDetail stays true and article types "71" and "2"
            // open the generic news detail screen instead.
            if (fragment.appConfig.configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                //1：创建绑定新闻Id的键值对
                bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsID) ? "0" : newsID));
                //2：创建绑定栏目Id的键值对
                if (!StringUtils.isBlank(detailColumnId)) {
                    bundle.putInt("column_id", Integer.valueOf(detailColumnId).intValue());
                }
                bundle.putString("article_type", articletype);
                //4:设置当前播放时间为0
                bundle.putString("currentPos", "0");
                //5：绑定标题名称
                bundle.putString("news_title", newsTitle);

                intent.putExtras(bundle);
                intent.setClass(fragment.getContext(), VideoDetailsActivity.class);
                fragment.activity.startActivity(intent);
                goNewsDetail = false;
            }
        } else if ("16".equals(articletype)) {
            // The mode argument is 0 when displayMode is 1 and 1 for any other value. The values
            // -1 and false are passed as they are.
            NavigationHelper.openPoliticalDetail(fragment.getContext(), JsonHelper.getStringValue(entity, "sharePic"), Integer.valueOf(StringUtils.isEmpty(newsID) ? "0" : newsID), (MyCollectFragment.displayMode == 1) ? 0 :
                    1, newsTitle, newsContent, -1, false);
            goNewsDetail = false;
        } else if ("3".equals(articletype)) {
            NavigationHelper.openSpecialNews(fragment.getContext(), entity);
            goNewsDetail = false;
        } else if ("6".equals(articletype)) {
            NavigationHelper.openLivingItem(fragment.getContext(), entity, null);
            goNewsDetail = false;
        } else if ("20".equals(articletype)) {
            // fileID is passed in two argument slots. activeListType must be an integer string,
            // since Integer.valueOf parses it.
            NavigationHelper.openActivityDetail(fragment.getContext(), (String) entity.get("fileID"), Integer.valueOf((String) entity.get("activeListType")), (String) entity.get("fileID"), "0", "", "", null);
            goNewsDetail = false;
        } else if ("21".equals(articletype)) {
            NavigationHelper.openSmallVideo(fragment.getContext(), entity, null);
            goNewsDetail = false;
        } else if ("22".equalsIgnoreCase(articletype)) {
            // This branch reads fileID and originColumnID straight from the map, and fileID must
            // parse as an integer.
            Intent intent = new Intent(fragment.activity, AudioDialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLinkInto", true);
            // Concatenating with "" turns a missing originColumnID into the text "null" instead of
            // a null extra.
            bundle.putString("columnID", (String) entity.get("originColumnID") + "");
            bundle.putInt("playingID", Integer.parseInt((String) entity.get("fileID")));
            bundle.putBoolean("showLoading", true);
            intent.putExtras(bundle);
            fragment.activity.startActivity(intent);
            goNewsDetail = false;
        } else if ("6".equals(articletype)) {
            NavigationHelper.openLivingItem(fragment.getContext(), entity, null);
            goNewsDetail = false;
        }

        // In the generic fallback, only title, id and content URL are passed, with no article type
        // or column id.
        if (goNewsDetail) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // 设置新闻标题
            bundle.putString("news_title", newsTitle);
            // Same empty-id fallback as above: a blank newsID opens the detail screen for id 0.
            bundle.putInt("news_id", Integer.parseInt(StringUtils.isEmpty(newsID) ? "0" : newsID));
            // 设置当前栏目的URL
            bundle.putString("column_url", columnURL);
            intent.putExtras(bundle);
            // 设置跳转到的class
            intent.setClass(fragment.getContext(), NewsDetailService.NewsDetailActivity.class);
            fragment.activity.startActivity(intent);
        }
    }

}
