/*
 * Opens the screen that fits a column described by a JSON response, launched from the news detail
 * page. onSuccess casts the payload to String and passes it to handleSuccess, while onFail,
 * handleFail and onStart do nothing. handleSuccess parses the column with
 * ColumnsResponse.objectFromData and then walks one if/else chain on columnStyle. Each branch
 * fills an Intent or Bundle from the column and starts an activity on
 * handler.detailActivity.mContext, or hands off to a helper. Only the first matching style runs,
 * and a style matching no branch opens nothing.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListActivity;
import com.raltetix.news.yuanherb.audio.ui.AudioListActivity;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.ActivityViewCaseActivity;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalActivity;
import com.raltetix.news.yuanherb.home.ui.HomeServiceActivity;
import com.raltetix.news.yuanherb.home.ui.HomeServiceBookCaseActivity;
import com.raltetix.news.yuanherb.home.ui.NewsAgentActivity;
import com.raltetix.news.yuanherb.home.ui.NewsListActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.political.ui.MyPoliticalListActivity;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoActivity;
import com.raltetix.news.yuanherb.subscribe.ui.SubListActivityK;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.videoPlayer.ui.VideoListFragmentActivity;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;

import app.account2.ShutUpDialogManager;
import app.epaper.presenter.EpaperNavigator;
import app.reminder.NotifyHolder;
import callback.DataCallback;
import logging.Logger;
import toast.ToastUtils;

class ColumnCallback implements DataCallback {
    final WebViewClientHandler handler;
    /**
     * webView is needed only when an inner link is passed back to
     * handler.shouldOverrideUrlLoading.
     */
    final WebView webView;

    ColumnCallback(WebViewClientHandler paramWebViewClientHandler, WebView paramWebView) {
        this.handler = paramWebViewClientHandler;
        this.webView = paramWebView;
    }

    @Override
    public void onFail(Object message) {
        handleFail((String) message);
    }

    public void handleFail(String message) {
    }

    // Opens the screen that matches the loaded column's style.
    public void handleSuccess(String data) {
        // Null or empty data returns before any parsing, so no screen opens.
        if (data == null || data.length() <= 0) {
            return;
        }
        NewColumn column = ColumnsResponse.objectFromData(data).column;
        column.getColumnStyle();
        // columnStyle must not be null: this first test calls equalsIgnoreCase on the field
        // itself, while every later test puts the literal first. Either of these two escaped
        // styles opens the TV or broadcast view with the column converted to a ColumnBean.
        if (column.columnStyle.equalsIgnoreCase("\u5e7f\u64ad") || column.columnStyle.equalsIgnoreCase("\u7535\u89c6")) {
            NavigationHelper.openTvCast(this.handler.detailActivity.mContext, ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
        } else if ("\u5916\u94fe".equalsIgnoreCase(column.columnStyle)) {
            // intent and bundle are built up front but stay unused when the link is inner or
            // handleSchemeUrl returns true.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if (StringUtils.isInnerUrl(column.linkUrl)) {
                this.handler.shouldOverrideUrlLoading(this.webView, column.linkUrl);
            } else if (!StringUtils.handleSchemeUrl(column.linkUrl, this.handler.detailActivity.mContext, true)) {
                if (column.linkUrl != null && column.linkUrl.contains("duiba")) {
                    Account account = this.handler.detailActivity.getAccountInfo();
                    String linkUrl = column.linkUrl;
                    if (account != null) {
                        // "&uid=" is appended as is, so for example "...?a=1" with uid 42 becomes
                        // "...?a=1&uid=42". Without an account the link is passed unchanged.
                        linkUrl = linkUrl + "&uid=" + account.getUid();
                    }
                    intent.putExtra("url", linkUrl);
                    Logger.info("duiba url", linkUrl);
                    intent.setClass(this.handler.detailActivity.mContext, CreditActivity.class);
                    this.handler.detailActivity.mContext.startActivity(intent);
                    // Returning here keeps the plain web-page bundle below from also being opened
                    // for a "duiba" link.
                    return;
                }
                bundle.putString("url", column.linkUrl);
                bundle.putString("columnName", column.columnName);
                NavigationHelper.openWebPage(this.handler.detailActivity.mContext, bundle);
            }
        } else if ("小视频".equalsIgnoreCase(column.columnStyle)) {
            Intent intent = new Intent(this.handler.detailActivity.mContext, SmallVideoActivity.class);
            Bundle bundle = new Bundle();
            // The raw NewColumn is passed here, while several other branches pass converted beans.
            bundle.putSerializable("column", column);
            bundle.putString("columnName", column.columnName);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("直播".equalsIgnoreCase(column.columnStyle) ||
                ("生活".equalsIgnoreCase(column.columnStyle)) ||
                (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn == 0)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
            intent.putExtras(bundle);
            intent.setClass(this.handler.detailActivity.mContext, NewsListActivity.class);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
            // Opens the e-paper with fixed arguments ("0" and null) and uses no field of the
            // column.
            new EpaperNavigator(this.handler.detailActivity.mContext).openEpaper("0", null);
        } else if (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn > 0) {
            // A news column with subcolumns and a non-zero parentID opens the same plain list as a
            // leaf column. Only a top-level one (parentID 0) gets the view-pager list, with
            // columnID passed as a string, for example 15 becomes "15".
            if (column.parentID != 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                intent.putExtras(bundle);
                intent.setClass(this.handler.detailActivity.mContext, NewsListActivity.class);
                this.handler.detailActivity.mContext.startActivity(intent);
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("thisAttID", "" + column.columnID);
            bundle.putString("columnName", "" + column.columnName);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            intent.setClass(this.handler.detailActivity.mContext, HomeServiceViewPagerNewsListActivity.class);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
            // tipOffType 1 checks first whether NotifyHolder is active: if so, only a waiting
            // toast is shown. Otherwise checkShutUp runs with a TipOffCallback holding this
            // callback and the column. Any other tipOffType opens the tip-off list directly.
            if (column.getTipOffType() == 1) {
                if (!NotifyHolder.getInstance().isActive()) {
                    ShutUpDialogManager.getInstance().checkShutUp(this.handler.detailActivity.mContext, new TipOffCallback(this, column));
                } else {
                    ToastUtils.show(this.handler.detailActivity.mContext.getResources().getString(R.string.baoliao_uploading_waiting));
                }
            } else {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this.handler.detailActivity.mContext, BaoliaoListActivity.class);
                // columnID goes in as an int extra here, not a string as in the view-pager branch.
                // The empty bundle added below contributes nothing.
                intent.putExtra("thisAttID", column.columnID);
                intent.putExtra("column", Column.NewColumn2ColumnBean(column));
                intent.putExtras(bundle);
                this.handler.detailActivity.mContext.startActivity(intent);
            }
        } else if ("话题+".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, TopicPlusColumnListActivity.class);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("话题详情".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, TopicPlusColumnDetailActivity.class);
            bundle.putString("topicID", "" + column.columnID);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("视频".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The video list receives a Column copied field by field from the NewColumn. Note that
            // channelType is stored as columnType and showColRead is turned into a string, for
            // example 1 becomes "1".
            Column column2 = new Column();
            column2.setColumnStyle(column.columnStyle);
            column2.setColumnType(column.channelType);
            column2.setColumnId(column.columnID);
            column2.setColumnName(column.columnName);
            column2.setDescription(column.description);
            column2.setLinkUrl(column.linkUrl);
            column2.setColumnImgUrl(column.imgUrl);
            column2.setTopCount(column.topCount);
            column2.hasSubColumn = column.hasSubColumn;
            column2.setKeyword(column.keyword);
            column2.setFullNodeName(column.fullColumn);
            column2.showColRead = "" + column.showColRead;
            bundle.putSerializable("column", column2);
            bundle.putString("style", column.columnStyle);
            // The style, columnID and name are also passed as separate extras, alongside the
            // copied bean.
            bundle.putString("thisAttID", "" + column.columnID);
            bundle.putString("columnName", column.columnName);
            intent.putExtras(bundle);
            intent.setClass(this.handler.detailActivity.mContext, VideoListFragmentActivity.class);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("问答+".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, QuaneRioPlusColumnListActivity.class);
            bundle.putSerializable("column", column);
            bundle.putBoolean("isAddTopImage", true);
            bundle.putBoolean("isFromMyQuanerio", true);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("columnName", column.columnName);
            bundle.putBoolean("isMyPolitical", false);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            intent.setClass(this.handler.detailActivity.mContext, MyPoliticalListActivity.class);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("服务".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, HomeServiceActivity.class);
            intent.putExtra("thisAttID", column.columnID);
            intent.putExtra("theParentColumnName", column.columnName);
            intent.putExtra("columnStyle", column.columnStyle);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("服务分类".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, HomeServiceActivity.class);
            intent.putExtra("thisAttID", column.columnID);
            intent.putExtra("theParentColumnName", column.columnName);
            intent.putExtra("columnStyle", column.columnStyle);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("订阅".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, SubListActivityK.class);
            // After conversion, columnId is replaced with the value of colSubRelID, so the bean
            // sent to the subscription list no longer carries columnID.
            Column my_column = ColumnClassifyResponse.columnColumnsBean(column);
            my_column.columnId = Integer.valueOf(column.colSubRelID);
            bundle.putSerializable("column", my_column);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, NewsAgentActivity.class);
            intent.putExtra("thisAttID", column.columnID);
            intent.putExtra("theParentColumnName", column.columnName);
            intent.putExtra("columnStyle", column.columnStyle);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("政情".equals(column.columnStyle)) {
            Intent intent = new Intent();
            intent.setClass(this.handler.detailActivity.mContext, HomePoliticalActivity.class);
            Bundle bundle = new Bundle();
            // Here thisAttID is an int in the bundle, and isLv1Column is always true for this
            // path.
            bundle.putInt("thisAttID", column.columnID);
            bundle.putString("theParentColumnName", column.columnName);
            bundle.putBoolean("isLv1Column", true);
            bundle.putSerializable("column", column);
            intent.putExtras(bundle);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
            Intent intent = new Intent();
            intent.setClass(this.handler.detailActivity.mContext, ActivityViewCaseActivity.class);
            Bundle extras3 = new Bundle();
            extras3.putInt("thisAttID", column.columnID);
            extras3.putSerializable("column", column);
            extras3.putString("theParentColumnName", column.columnName);
            // activites_ismine is the string "0", not a boolean, and isNewsViewPager is always
            // true here.
            extras3.putString("activites_ismine", "0");
            extras3.putBoolean("isNewsViewPager", true);
            intent.putExtras(extras3);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("书架".equals(column.columnStyle)) {
            Intent intent = new Intent();
            Bundle extras4 = new Bundle();
            intent.setClass(this.handler.detailActivity.mContext, HomeServiceBookCaseActivity.class);
            // thisAttID and the parent name go straight onto the intent, while the column itself
            // travels in the bundle added afterwards.
            intent.putExtra("thisAttID", column.columnID);
            intent.putExtra("theParentColumnName", column.columnName);
            extras4.putSerializable("column", column);
            intent.putExtras(extras4);
            this.handler.detailActivity.mContext.startActivity(intent);
        } else if ("音频".equalsIgnoreCase(column.columnStyle)) {
            // The click is recorded before navigating, and only when isOpenForce is set.
            // clientInfoUploader is created on first use.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (this.handler.detailActivity.clientInfoUploader == null) {
                    this.handler.detailActivity.clientInfoUploader = new ClientInfoUploader();
                }

                // The event JSON is built by string concatenation with detailActivity.columnID,
                // not the loaded column's id. For example, columnID 7 gives
                // {"news_id":"7","category_column_source":"音频","section_source":"新闻图文列表栏"}.
                String json7 = "{\"news_id\":\"" + this.handler.detailActivity.columnID + "\",\"category_column_source\":\"" + "音频"
                        + "\",\"section_source\":\"" + "新闻图文列表栏" + "\"}";
                this.handler.detailActivity.clientInfoUploader.uploadIfAgreed("news_page_click", json7);
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The audio list gets columnID as a string, for example 9 becomes "9", and the name
            // through getColumnName rather than the field.
            bundle.putString("columnID", column.columnID + "");
            bundle.putString("title", column.getColumnName());
            intent.putExtras(bundle);
            intent.setClass(this.handler.detailActivity.mContext, AudioListActivity.class);
            this.handler.detailActivity.mContext.startActivity(intent);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object result) {
        // A payload that is not a String throws ClassCastException here, before handleSuccess
        // runs.
        handleSuccess((String) result);
    }
}
