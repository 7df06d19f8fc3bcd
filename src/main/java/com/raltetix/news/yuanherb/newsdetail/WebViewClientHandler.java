/*
 * Drives the embedded WebView of a news-detail screen. It updates the screen's views when a page
 * finishes or fails to load, and turns link taps inside the page into native actions. Every
 * callback reads and writes fields of the NewsDetailActivity given to the constructor, so that
 * activity's views, audio state and article data are state shared between this client and the
 * screen. shouldOverrideUrlLoading sends each URL through app-scheme and generic scheme handlers
 * first, then through an ordered chain of substring tests in which the first match wins. Some
 * routes finish later in callbacks that receive this handler, such as ColumnCallback,
 * ArticleJumpCallback, AudioServiceConnection and AudioPlayCallback. Every return from that method
 * yields true, so the WebView does not navigate on its own; within this method, in-place
 * navigation happens only through the loadUrl call for links carrying xky_newpage=0.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.JsonHelper;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewCustomClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService.NewsDetailActivity;
import com.raltetix.news.yuanherb.newsdetail.model.AudioItem;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.push.GeTuiIntentService;
import com.raltetix.news.yuanherb.subscribe.ui.NewSubDetailActivityK;
import com.raltetix.news.yuanherb.subscribe.ui.SubDetailActivityK;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailActivity;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.HashMap;

import app.account2.UserAccountManager;
import app.audio.AudioContentManager;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import app.floating.FloatingWindowManager;
import logging.GrayscaleUtils;
import logging.Logger;
import app.pay.PayHelper;
import app.layout.util.AudioPlayer;
import app.request.ApiClient;
import toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * WebViewClient subclass that defers to WebViewCustomClient for shared behaviour and adds
 * screen-specific handling on top. Each override calls super: first in onPageFinished and
 * shouldOverrideUrlLoading, and in onReceivedError only for the unknown-error case.
 */
class WebViewClientHandler extends WebViewCustomClient {
    /**
     * The owning screen. Nearly every step below mutates its public fields or calls its methods,
     * so this handler must not outlive that activity.
     */
    final NewsDetailActivity detailActivity;

    /**
     * All arguments except newsDetailActivity go straight to the base class. The activity is kept
     * separately because the overrides need its concrete NewsDetailActivity fields, not just a
     * Context or Activity.
     */
    WebViewClientHandler(NewsDetailActivity newsDetailActivity, String str, Column column, String share_id, String channel_id, String share_image, String share_title, Context context, Activity activity) {
        super(str, column, share_id, channel_id, share_image, share_title, context, activity);
        this.detailActivity = newsDetailActivity;
    }

    /**
     * Runs once the page has loaded. It switches the screen from its loading/error state to
     * showing content, then refreshes TTS state and schedules the tips runnable.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Sharing to the mini program is only allowed after a page has finished loading.
        this.detailActivity.canShareMiniProgram = true;
        this.detailActivity.layoutBottom.setVisibility(View.VISIBLE);
        // Hides any error layout left by an earlier onReceivedError, so a successful reload
        // replaces the error view.
        this.detailActivity.layoutError.setVisibility(View.GONE);
        this.detailActivity.showContentLayout(true);
        this.detailActivity.setLoading(false);
        this.detailActivity.mWebView.setVisibility(View.VISIBLE);
        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-onPageFinished-url-" + url);
        // Publishes this screen's WebView on the application singleton, so other code can reach
        // the most recently finished detail page.
        ReaderApplication.getInstace().mWebView = this.detailActivity.mWebView;

        this.detailActivity.refreshTtsState();

        // The tips runnable is posted 2000 ms later unless the cache already holds "1" under key
        // "1". The runnable is stored on the activity, so the activity can remove it from the
        // handler later.
        if (!"1".equals(this.detailActivity.mCache.getAsString("1"))) {
            this.detailActivity.hideTipsRunnable = new HideTipsRunnable(this);
            this.detailActivity.handler.postDelayed(this.detailActivity.hideTipsRunnable, 2000);
        }
    }

    /**
     * Logs the failure, then shows the error layout for every error code except ERROR_UNKNOWN.
     * Only ERROR_UNKNOWN is passed on to the base class.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-onReceivedError-errorCode:" + errorCode);
        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-onReceivedError-description:" + description);
        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-onReceivedError-failingUrl:" + failingUrl);
        // ERROR_UNKNOWN is not treated as fatal here. The page stays visible and the base class
        // decides what to do.
        if (errorCode != WebViewClient.ERROR_UNKNOWN) {
            this.detailActivity.isLoadError = true;
            this.detailActivity.layoutError.setVisibility(View.VISIBLE);
            // With the gray theme (themeGray == 1), the error image is also rendered in grayscale
            // to match the rest of the screen.
            if (1 == this.detailActivity.themeData.themeGray) {
                GrayscaleUtils.toGrayscale(this.detailActivity.errorIv);
            }
            this.detailActivity.mWebView.setVisibility(View.GONE);
            this.detailActivity.mLayoutNewDetal.setVisibility(View.GONE);
            // Returning early skips super, so the base class never sees these errors.
            return;
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Routes a tapped URL. App schemes and schemes known to StringUtils are handled first. Only
     * when handleScheme reports the URL as unhandled does the substring chain below run. Its order
     * matters, because a URL matching several tests takes only the first branch.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base result is ignored; this method decides the return value itself.
        super.shouldOverrideUrlLoading(view, url);
        Logger.info(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-shouldOverrideUrlLoading-url-" + url.toString());
        if (StringUtils.isAppScheme(url)) {
            // App-scheme links are handed off together with a callback holding the URL, and this
            // method then ends with true.
            StringUtils.handleAppScheme(url, this.detailActivity, true, new ExternalUrlCallback(WebViewClientHandler.this, url));
        } else if (!StringUtils.handleScheme(url, this.detailActivity.mContext, true)) {
            // Image taps must contain all three markers. Such a URL is also never tested against
            // the video or later branches.
            if (url.contains("image") && url.contains("index") && url.contains("hyrb")) {
                // isFastClick debounces repeated taps. A rejected tap still returns true, so the
                // WebView does not navigate either.
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                // The image index is whatever sits between the first and second '=', for example
                // "...image...index=3" gives 3. That text must be a decimal integer, or
                // Integer.parseInt throws.
                String[] split = url.split("=");
                if (split != null && split.length >= 2) {
                    int indexOf = Integer.parseInt(split[1]);
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putString("news_title", this.detailActivity.newsTitle);
                    extras.putSerializable("Column", this.detailActivity.column);
                    intent.putExtra("news_id", this.detailActivity.newsId);
                    intent.putExtra("articalStatCountBean", this.detailActivity.statCount);
                    intent.putExtra("isNewDetailStr", "from_event");
                    // The sticky event is posted before the viewer starts, so ImageViewActivity
                    // can pick up the item with the tapped index once it registers with EventBus.
                    EventBus.getDefault().postSticky(new NewsDetailItem(this.detailActivity.newsId, this.detailActivity.columnID, "from_event", this.detailActivity.newsTitle, indexOf, null));
                    intent.putExtras(extras);
                    intent.setClass(this.detailActivity.mContext, ImageViewActivity.class);
                    this.detailActivity.mContext.startActivity(intent);
                }
            } else if (url.contains("video") && url.contains("url=")) {
                if (ClickUtils.isFastClick()) {
                    return true;
                }
                String[] split = url.split("=");
                if (split != null && split.length >= 2) {
                    String url2 = split[1];

                    Logger.info("video", url2);
                    Logger.info("video", url2.indexOf("http") >= 0 ? url2.substring(url2.indexOf("http")) : url2);
                    Intent intent = new Intent();
                    intent.setClass(this.detailActivity.mContext, VideoBraviZoViewActivity.class);
                    intent.putExtra("url", url2);
                    this.detailActivity.startActivity(intent);
                }
            } else if (url.toLowerCase().contains("checkuserlogin")) {
                // Not logged in opens the login flow. A logged-in account with uType > 0, no
                // mobile number and a config that requires a bound phone opens the phone-binding
                // flow instead.
                if (!UserAccountManager.loggedIn) {
                    Bundle loginExtras = new Bundle();
                    loginExtras.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(this.detailActivity, this.detailActivity.mContext, loginExtras);
                } else if (this.detailActivity.getAccountInfo() != null &&
                        this.detailActivity.getAccountInfo().getuType() > 0 &&
                        StringUtils.isEmpty(this.detailActivity.getAccountInfo().getMobile()) &&
                        ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle loginExtras = new Bundle();
                    loginExtras.putBoolean("isBingPhone", true);
                    loginExtras.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this.detailActivity, this.detailActivity.mContext, loginExtras, true);
                }
                // Runs in every case, including right after starting the login or binding flow, so
                // the page receives whatever account state exists at this moment.
                this.detailActivity.loadAccountToWeb();
            } else {
                // Empty default that stands in for missing values in the audio, subscription and
                // topic branches below.
                String str = "";
                if (url.contains("downfile")) {
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // For download links recognised by isDownfileLink, the prefix is stripped and
                    // the rest is opened as an e-book link in the link detail screen.
                    if (StringUtils.isDownfileLink(url)) {
                        String newsid = url.replace("downfile:///", "").replace("downfile://", "").replace("downfile:/", "");
                        Intent detailIntent = new Intent(this.detailActivity.mContext, LinkAndAdvDetailService.LinkNewsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("newsLink", newsid);
                        bundle.putBoolean("isFxElecBookUrl", true);
                        detailIntent.putExtras(bundle);
                        this.detailActivity.mContext.startActivity(detailIntent);
                        return true;
                    }
                    String[] split12 = url.split("http:");
                    if (split12 != null && split12.length >= 2) {
                        Logger.info("downfile", "downfile：" + split12[1]);
                        try {
                            Uri contentUri = Uri.parse("http:" + split12[1]);
                            Intent viewIntent = new Intent("android.intent.action.VIEW", contentUri);
                            // Handed to the system as ACTION_VIEW. A failure to start, for example
                            // when no app can open the link, is only logged.
                            this.detailActivity.startActivity(viewIntent);
                        } catch (Exception e) {
                            Logger.info("downfile", "downfile error：" + e);
                        }
                    } else {
                        String[] split2 = url.split("https:");
                        if (split2 != null && split2.length >= 2) {
                            Logger.info("downfile", "downfile：" + split2[1]);
                            try {
                                Uri contentUri = Uri.parse("https:" + split2[1]);
                                Intent viewIntent = new Intent("android.intent.action.VIEW", contentUri);
                                this.detailActivity.startActivity(viewIntent);
                            } catch (Exception e) {
                                Logger.info("downfile", "downfile error：" + e);
                            }
                        }
                    }
                    // Download links always end here, whether or not an address was found.
                    return true;
                }
                if (url.contains("clientplayvoice")) {
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // TTS reading needs text that the screen loads itself. Until it is loaded, the
                    // tap only shows a toast.
                    if (this.detailActivity.ttsTexts.size() == 0) {
                        ToastUtils.show("正在获取播报文本，请稍后重试");
                        return true;
                    }
                    String audioNewsId = AudioContentManager.getInstance().newsId;
                    // The audio manager stores a String id, so newsId is turned into a String
                    // before comparing.
                    boolean isCurrentNews = ("" + this.detailActivity.newsId).equals(audioNewsId);
                    boolean wasPlaying = AudioContentManager.getInstance().playing;
                    // A second tap on the article that is already being read pauses it. The
                    // floating player is shown first if hidden, so playback stays controllable.
                    if (wasPlaying && isCurrentNews) {
                        if (!FloatingWindowManager.getInstance().isShowing()) {
                            AudioContentManager.getInstance().showFloatingView();
                        }
                        AudioContentManager.getInstance().updateFloatingView(false);
                        AudioContentManager.getInstance().pause();
                        return true;
                    }
                    // Otherwise the manager is given this article's title, cover and texts.
                    // isCurrentNews tells it whether this is the same article it last held.
                    AudioContentManager.getInstance().setData(this.detailActivity.mContext, isCurrentNews,
                            this.detailActivity.newsTitle, this.detailActivity.coverImageUrl, this.detailActivity.ttsTexts);
                    // Playback continues in AudioPlayCallback after the notification permission
                    // check. The UI steps below run straight away, without waiting for that
                    // callback.
                    GeTuiIntentService.checkNotificationPermission(this.detailActivity, false, new AudioPlayCallback(WebViewClientHandler.this, isCurrentNews, wasPlaying, audioNewsId));
                    this.detailActivity.isPlayingAudio = false;
                    this.detailActivity.isVoiceMode = true;
                    // isPlayingAudio false with isVoiceMode true marks TTS mode before
                    // playVideoAudio runs.
                    this.detailActivity.playVideoAudio();
                    // iconVoice's drawable must be an AnimationDrawable, or this cast throws.
                    this.detailActivity.voiceAnimation = (AnimationDrawable) this.detailActivity.iconVoice.getDrawable();
                    this.detailActivity.voiceAnimation.start();
                    this.detailActivity.voiceBtnPlayPause.setImageResource(R.drawable.icon_voice_pause);
                    this.detailActivity.voiceArticleTitle.setText(this.detailActivity.newsTitle);
                    // TTS has no seekable progress, so the progress bar is emptied and hidden. A
                    // failure here is only printed.
                    try {
                        this.detailActivity.audioProgressBar.setMax(0);
                        this.detailActivity.audioProgressBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Pauses the bound audio service, so the attached audio file and TTS do not
                    // play at the same time.
                    if (this.detailActivity.audioBinder != null) {
                        this.detailActivity.audioBinder.getService().pausePlayback();
                    }
                } else if (url.contains("clientplayaudio")) {
                    // Releases the shared player first. The floating window is also reset only
                    // when it is not showing.
                    AudioPlayer.releaseWithReset(false, !FloatingWindowManager.getInstance().isShowing());

                    // Value 2 records on the application that the current audio source comes from
                    // this branch.
                    ReaderApplication.getInstace().currentPlayingAudioType = 2;
                    // The manager playback is stopped unless the bound service already holds this
                    // article's audio. That case is left running so that the toggle below can
                    // pause or resume it.
                    if (this.detailActivity.audioBinder == null || this.detailActivity.audioBinder.getService().getCurrentAudio() == null || !this.detailActivity.audioBinder.getService().getCurrentAudio().getId().equals(String.valueOf(this.detailActivity.newsId))) {
                        AudioPlayerManager.stopPlayback();
                    }
                    // TTS reading is released and stopped, so only the audio file plays.
                    AudioContentManager.release(false, false);
                    AudioContentManager.getInstance().stop();

                    this.detailActivity.isPlayingAudio = true;
                    this.detailActivity.playVideoAudio();

                    this.detailActivity.audioProgressBar.setVisibility(View.VISIBLE);
                    if (1 == this.detailActivity.themeData.themeGray) {
                        this.detailActivity.audioProgressBar.setProgressDrawable(this.detailActivity.mContext.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
                    }
                    // Starting or toggling the audio service happens only while locationReady is
                    // false. Otherwise the branch ends after the UI setup above.
                    if (!LocationColumnHelper.getInstance().locationReady) {
                        String audioTitle;
                        String attribute;
                        if (this.detailActivity.detailResponse != null) {
                            audioTitle = this.detailActivity.detailResponse.音频标题;
                        } else {
                            audioTitle = "";
                        }
                        if (this.detailActivity.detailResponse != null) {
                            attribute = this.detailActivity.detailResponse.音频文件;
                        } else {
                            attribute = str;
                        }
                        // The first tap starts AudioService and binds to it. Flag 1 is
                        // Context.BIND_AUTO_CREATE. AudioServiceConnection receives the title and
                        // file, so it can start playback once connected.
                        if (this.detailActivity.audioConnection == null) {
                            Intent intent = new Intent(this.detailActivity.mContext, AudioService.class);
                            AudioService.start(this.detailActivity.mContext, intent);
                            this.detailActivity.audioConnection = new AudioServiceConnection(WebViewClientHandler.this, audioTitle, attribute);
                            this.detailActivity.bindService(intent, this.detailActivity.audioConnection, 1);
                        } else if (this.detailActivity.audioBinder != null) {
                            // A repeat tap on the same article toggles pause and resume. Another
                            // article's audio is replaced by queuing this one and playing the list
                            // from its id.
                            if (this.detailActivity.audioBinder.getService().getCurrentAudio() != null && this.detailActivity.audioBinder.getService().getCurrentAudio().getId().equals(String.valueOf(this.detailActivity.newsId))) {
                                this.detailActivity.audioBinder.getService().togglePlayPause();
                            } else {
                                AudioItem item = new AudioItem(String.valueOf(this.detailActivity.newsId), audioTitle, attribute, this.detailActivity.coverImageUrl);
                                this.detailActivity.audioBinder.getService().addAudio(item);
                                this.detailActivity.audioBinder.getService().playList(String.valueOf(this.detailActivity.newsId), this.detailActivity.audioListState, this.detailActivity.dataList);
                            }
                        }
                    }
                } else if (url.contains("goappreciate://")) {
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // The whole URL is passed to PayHelper, which reads the payment request from
                    // it.
                    new PayHelper(this.detailActivity, this.detailActivity.findViewById(R.id.newsdetail_rl), this.detailActivity).onPayResult(url);
                } else if (url.contains("apppayment://")) {
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // Logged-in users may first be sent to the phone-binding flow under the same
                    // rule as the login check above, but the pay dialog is shown either way.
                    if (UserAccountManager.loggedIn) {
                        if (this.detailActivity.getAccountInfo() != null &&
                                this.detailActivity.getAccountInfo().getuType() > 0 &&
                                StringUtils.isEmpty(this.detailActivity.getAccountInfo().getMobile()) &&
                                ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle loginExtras = new Bundle();
                            loginExtras.putBoolean("isBingPhone", true);
                            loginExtras.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(this.detailActivity, this.detailActivity.mContext, loginExtras, true);
                        }
                        this.detailActivity.showPayDialog();
                    } else {
                        // Guests go to login. isRedirectLogin is set in addition to isdetail,
                        // unlike the plain login check above.
                        Bundle loginExtras = new Bundle();
                        loginExtras.putBoolean("isdetail", true);
                        loginExtras.putBoolean("isRedirectLogin", true);
                        new OneKeyLoginHelper2(this.detailActivity, this.detailActivity.mContext, loginExtras);
                    }
                } else if (url.contains("apparticalpaylist://")) {
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // Opens the popup only when the previous one was dismissed, so taps cannot
                    // stack popups.
                    if (this.detailActivity.isPopupDismissed) {
                        this.detailActivity.showFontSizePopup();
                    }
                } else if (url.contains("showCommentPage")) {
                    this.detailActivity.gotoCommentActivity(false);
                } else if (url.contains("openSubColumnDetail".toLowerCase())) {
                    Intent subDetailIntent;
                    // Subscribe_style 0 selects the older subscription screen; any other value
                    // selects the new one.
                    if (ReaderApplication.getInstace().configBean.DetailsSetting.Subscribe_style == 0) {
                        subDetailIntent = new Intent(this.detailActivity.mContext, SubDetailActivityK.class);
                    } else {
                        subDetailIntent = new Intent(this.detailActivity.mContext, NewSubDetailActivityK.class);
                    }
                    subDetailIntent.putExtra("click_from", "service_h5");
                    // The column id comes from the loaded detail response. Before that response
                    // exists it is the empty default.
                    String cid = this.detailActivity.detailResponse != null ? this.detailActivity.detailResponse.columnID + "" : str;
                    subDetailIntent.putExtra("cid", cid);
                    subDetailIntent.putExtra("logourl", this.detailActivity.logoUrl);
                    String subscribeFlag = this.detailActivity.subscribeFlag;

                    // the userID passed in the link takes precedence over the stored one
                    String[] split13 = url.split("&userID=");
                    if (split13 != null && split13.length > 1) {
                        // The last "&userID=" occurrence wins, and its value ends at the next '&'.
                        // For example, "...&userID=42&x=1" yields "42", and "...&userID=42" yields
                        // "42" as well.
                        subscribeFlag = split13[split13.length - 1];
                        String[] split131 = subscribeFlag.split("&");
                        if (split131 != null && split131.length > 1)
                            subscribeFlag = split131[0];
                    }
                    subDetailIntent.putExtra("userID", subscribeFlag);
                    this.detailActivity.startActivity(subDetailIntent);
                } else {
                    // Every remaining route is debounced before parsing.
                    if (ClickUtils.isFastClick()) {
                        return true;
                    }
                    // Query parameters are read into a map. Missing keys are checked with
                    // containsKey or read through JsonHelper below.
                    HashMap<String, String> parsedUrl = StringUtils.parseQuery(url);
                    Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-0000000-");
                    if (url.contains("adv_detail")) {
                        int adLinkType = JsonHelper.getIntValue(parsedUrl, "adLinkType");
                        // adLinkType 1 opens a link detail page. Type 2 builds a bundle for
                        // getActivityFromLinkType. Any other value does nothing and returns true.
                        if (adLinkType == 1) {
                            this.detailActivity.openLinkNewsDetail(JsonHelper.getIntValue(parsedUrl, "aid"),
                                    JsonHelper.getStringValue(parsedUrl, "imgUrl"), JsonHelper.getStringValue(parsedUrl, "title"));
                        } else if (adLinkType == 2) {
                            int type = JsonHelper.getIntValue(parsedUrl, "adArticleType");
                            int articleID = JsonHelper.getIntValue(parsedUrl, "articleID");
                            int articleLinkID = JsonHelper.getIntValue(parsedUrl, "articleLinkID");
                            int liveMode = JsonHelper.getIntValue(parsedUrl, "liveMode");
                            Bundle extras = new Bundle();
                            // The target id depends on the article type. For example, with
                            // articleID 10 and articleLinkID 20: type 3 or 6 gives id 20 and aid
                            // 10, type 20 gives id 10 and aid 20, and other types give 10 for
                            // both.
                            extras.putInt("id", type != 6 && type != 3 ? articleID : articleLinkID);
                            extras.putInt("aid", type == 20 ? articleLinkID : articleID);
                            extras.putString("ti", JsonHelper.getStringValue(parsedUrl, "title"));
                            extras.putInt("ty", type);
                            extras.putString("link", url);
                            extras.putInt("liveMode", liveMode);
                            Intent linkIntent = this.detailActivity.getActivityFromLinkType(extras);
                            if (linkIntent != null) {
                                // getActivityFromLinkType may return null for an unsupported type.
                                // Then nothing is started.
                                this.detailActivity.startActivity(linkIntent);
                            }
                        }
                    } else if (url.contains("column_view") || url.contains("topicColumn") || url.contains("audioInfo") || url.contains("detailsvd") || url.contains("activeInfo") || url.contains("news_detail") || url.contains("special_detail") || url.contains("live_detail") || url.contains("link_detail")) {
                        String sid;
                        if (url.contains("topicColumn")) {
                            String topicDetailType;
                            String aids;
                            // Missing parameters default to topicDetailType "2" and aid "0". A "0"
                            // aid is not empty, so news_id 0 is still put in the bundle.
                            if (parsedUrl.containsKey("topicDetailType")) {
                                topicDetailType = parsedUrl.get("topicDetailType");
                            } else {
                                topicDetailType = "2";
                            }
                            if (parsedUrl.containsKey("aid")) {
                                aids = parsedUrl.get("aid");
                            } else {
                                aids = "0";
                            }
                            if (parsedUrl.containsKey("sid")) {
                                sid = parsedUrl.get("sid");
                            }

                            Intent adIntentactive = new Intent(this.detailActivity.mContext, TopicDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("topicTitle", "外链");
                            if (!(aids == null || aids.equals(""))) {
                                bundle.putInt("news_id", Integer.parseInt(aids));
                            }
                            // topicDetailType must be numeric, or parseInt throws.
                            bundle.putInt("topicDetailType", Integer.parseInt(topicDetailType));
                            bundle.putString("news_title", "外链");
                            adIntentactive.putExtras(bundle);
                            this.detailActivity.mContext.startActivity(adIntentactive);
                        } else if (url.contains("column_view")) {
                            String cid;
                            // A missing cid defaults to "0". The column list is fetched
                            // asynchronously, and ColumnCallback handles the result with this
                            // WebView.
                            if (parsedUrl.containsKey("cid")) {
                                cid = parsedUrl.get("cid");
                            } else {
                                cid = "0";
                            }
                            if (parsedUrl.containsKey("sid")) {
                                sid = parsedUrl.get("sid");
                            }
                            ApiClient.getInstance().getColumnList(cid, "", new ColumnCallback(WebViewClientHandler.this, view));
                        } else {
                            if (url.contains("activeInfo")) {
                                // 11 is the length of "activeInfo/". For example,
                                // ".../activeInfo/57_x" gives "57", and a non-numeric id becomes
                                // "0". The id must be followed by '_', or indexOf returns -1 and
                                // substring throws.
                                int pos = url.indexOf("activeInfo/") + 11;
                                int end = url.indexOf("_", pos);
                                String actId = url.substring(pos, end);
                                String activeId = StringUtils.isNumeric(actId) ? actId : "0";
                                NavigationHelper.openActivityDetail(this.detailActivity.mContext, "" + this.detailActivity.newsId, -1, activeId, "2",
                                        this.detailActivity.columnFullName, this.detailActivity.sharePic, this.detailActivity.column);
                                // Activity, audio and video routes return here and skip the
                                // article request below.
                                return true;
                            }
                            if (url.contains("audioInfo")) {
                                Bundle rsb = new Bundle();
                                // 10 is the length of "audioInfo/". The segment up to "_hyrb" is
                                // split on '_'. For example, "audioInfo/12_34_hyrb" gives audioId
                                // 12 and columnId 34, sent as ty 22, id 34, aid 12.
                                int start = url.indexOf("audioInfo/") + 10;
                                String audioUrl = url.substring(start, url.indexOf("_" + "hyrb", start));
                                String[] audios = audioUrl.split("_");
                                int audioId;
                                int columnId;
                                // Fewer than two segments, or non-numeric parts, fall back to 0.
                                if (audios.length >= 2) {
                                    audioId = StringUtils.isNumeric(audios[0]) ? Integer.valueOf(audios[0]).intValue() : 0;
                                    columnId = StringUtils.isNumeric(audios[1]) ? Integer.valueOf(audios[1]).intValue() : 0;
                                } else {
                                    audioId = 0;
                                    columnId = 0;
                                }
                                rsb.putInt("ty", 22);
                                rsb.putInt("id", columnId);
                                rsb.putInt("aid", audioId);
                                Intent activeIntent = this.detailActivity.getActivityFromLinkType(rsb);
                                if (activeIntent != null) {
                                    this.detailActivity.startActivity(activeIntent);
                                }
                                return true;
                            }
                            if (url.contains("detailsvd")) {
                                Bundle rsb = new Bundle();
                                // Same layout as audioInfo, with 10 being the length of
                                // "detailsvd/". For example, "detailsvd/99_5_hyrb" opens type 21
                                // with id 99, but "detailsvd/99_hyrb" has one segment and gives id
                                // 0.
                                int start = url.indexOf("detailsvd/") + 10;
                                String videoUrl = url.substring(start, url.indexOf("_" + "hyrb", start));
                                String[] videos = videoUrl.split("_");
                                int videoId;
                                if (videos.length >= 2) {
                                    videoId = StringUtils.isNumeric(videos[0]) ? Integer.valueOf(videos[0]).intValue() : 0;
                                    if (StringUtils.isNumeric(videos[1])) {
                                        Integer.valueOf(videos[1]).intValue();
                                    }
                                } else {
                                    videoId = 0;
                                }
                                rsb.putInt("ty", 21);
                                rsb.putInt("id", videoId);
                                Intent activeIntent = this.detailActivity.getActivityFromLinkType(rsb);
                                if (activeIntent != null) {
                                    this.detailActivity.startActivity(activeIntent);
                                }
                                return true;
                            }
                            // The aid parameter takes precedence. Otherwise newsid is used up to
                            // its first '_', for example "123_4" gives 123. A value that cannot be
                            // parsed sets 0.
                            if (!StringUtils.isEmpty((String) parsedUrl.get("aid"))) {
                                this.detailActivity.articleId = JsonHelper.getIntValue(parsedUrl, "aid");
                            } else if (!StringUtils.isEmpty((String) parsedUrl.get("newsid"))) {
                                try {
                                    String[] split = JsonHelper.getStringValue(parsedUrl, "newsid").split("_");
                                    this.detailActivity.articleId = Integer.valueOf(split[0]);
                                } catch (Exception e) {
                                    this.detailActivity.articleId = 0;
                                }
                            }
                        }

                        // The topicColumn and column_view paths reach this check as well, but only
                        // the fallback path above assigns articleId. They therefore test whatever
                        // value the activity already holds. Zero means no article, and the method
                        // stops.
                        if (this.detailActivity.articleId == 0) {
                            return true;
                        }

                        // Fetches the article, and ArticleJumpCallback decides where to go with
                        // the original URL and WebView.
                        ApiClient.getInstance().getRequest(NewsDetailService.getArticleUrl(this.detailActivity.articleId),
                                new ArticleJumpCallback(WebViewClientHandler.this, url, view));
                    } else if (url.contains("duiba")) {
                        String duibaUrl = url;
                        Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                        // The uid is appended with '&', so the link is expected to carry a query
                        // string already. Without an account the URL passes unchanged.
                        if (accountInfo != null) {
                            duibaUrl = url + "&uid=" + accountInfo.getUid();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("url", duibaUrl);
                        Logger.info("duiba url", duibaUrl);
                        intent.setClass(this.detailActivity.mContext, CreditActivity.class);
                        this.detailActivity.mContext.startActivity(intent);
                    } else if (!url.contains("xkyapp://appShare?")) {
                        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-2222222-");

                        // Only http and https URLs continue. Any other scheme reaching here is
                        // consumed without action.
                        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {

                            // xky_newpage=0 asks for the link to open in this same WebView. The
                            // current page URL is sent as the Referer, and voice mode is switched
                            // off.
                            if (url.contains("xky_newpage=0")) {
                                this.detailActivity.isVoiceMode = false;

                                WebView mWebView = this.detailActivity.mWebView;
                                mWebView.loadUrl(url, WebViewUtils.buildRefererHeader(mWebView.getUrl()));
                                return true;
                            }
                            // Links to allowed file types are opened by the system through
                            // ACTION_VIEW instead of a web page.
                            if (!StringUtils.isEmpty(url) &&
                                    CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                                Uri contentUri = Uri.parse(url);
                                Intent viewIntent = new Intent("android.intent.action.VIEW", contentUri);
                                this.detailActivity.startActivity(viewIntent);
                            } else if (this.detailActivity.readApp.configBean.ListFunctionSetting.isOpenIntentActivity) {
                                if (url.contains("askPlusColumn")) {
                                    try {
                                        String rq;
                                        // Parses links like
                                        // ".../askPlusColumn?newsid=88_1?version=2": the
                                        // "?version" tail is dropped, "newsid=" is removed and the
                                        // part before '_' gives 88. Any missing piece or
                                        // non-numeric id throws and falls to the web-page
                                        // fallback.
                                        if (url.contains("?version")) {
                                            rq = url.split("\\?version")[0];
                                        } else {
                                            rq = url;
                                        }
                                        String newsid2 = rq.split("askPlusColumn\\?")[1];
                                        String newsid = newsid2.replace("newsid=", "").split("_")[0];
                                        Intent intenttps = new Intent(this.detailActivity.mContext, QuaneRioPlusDetailActivity.class);
                                        Bundle bundles = new Bundle();
                                        bundles.putInt("news_id", Integer.parseInt(newsid));
                                        bundles.putString("news_title", "问答");
                                        intenttps.putExtras(bundles);
                                        this.detailActivity.mContext.startActivity(intenttps);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-3333333-");
                                        Bundle webPageExtras = new Bundle();

                                        webPageExtras.putString("url", url);
                                        webPageExtras.putString("columnName", this.detailActivity.newsTitle);
                                        webPageExtras.putInt("fileId", this.detailActivity.newsId);
                                        webPageExtras.putBoolean("isShowShare", true);
                                        webPageExtras.putString("imageUrl", this.detailActivity.coverImageUrl);
                                        webPageExtras.putString("newsAbstract", this.detailActivity.newsAbstract);

                                        NavigationHelper.openWebPage(this.detailActivity.mContext, webPageExtras);
                                    }
                                } else if (url.contains("topicColumn")) {
                                    new StringBuilder().append("=====>").append(url);

                                    String topicUrl = url;

                                    try {
                                        int type = 1;

                                        String url3 = topicUrl;
                                        // Parses topic links. For example,
                                        // ".../topicColumn/0/15/7?topicDetailType=3&version=1"
                                        // gives type 3 and path segments ["0","15","7"]. A missing
                                        // topicDetailType leaves type 1.
                                        if (topicUrl.contains("?version")) {
                                            url3 = topicUrl.split("\\?version")[0];
                                        }
                                        if (url3.contains("?topicDetailType")) {
                                            String[] spilt = url3.split("\\?topicDetailType=");

                                            url3 = spilt[0];
                                            String type2 = spilt[1];

                                            if (type2.contains("&version")) {
                                                type2 = type2.split("&version")[0];
                                                new StringBuilder().append("====>").append(type2);
                                                type = Integer.parseInt(type2);
                                            } else if (StringUtils.isEmpty(type2)) {
                                                type = 1;
                                            } else {
                                                type = Integer.parseInt(type2);
                                            }
                                        }

                                        boolean isDiscuss = false;

                                        Intent intenttps;
                                        String topicID = str;
                                        String discussID = str;
                                        String tSourcesStr = "{";
                                        // Segment 0 is ignored, segment 1 is the topic id and
                                        // segment 2, if present, the discussion id.
                                        String[] topicArry = url3.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                                        if (topicArry.length >= 3) {
                                            for (int i = 0; i < topicArry.length; i++) {
                                                if (i == 1) {
                                                    // The parse results are discarded, but a non-numeric
                                                    // id throws and sends the link to the web-page
                                                    // fallback below.
                                                    Integer.parseInt(topicArry[1]);
                                                    tSourcesStr = tSourcesStr + "topicDetailID:" + topicArry[1];
                                                    topicID = topicArry[1];
                                                } else if (i == 2) {
                                                    isDiscuss = true;
                                                    Integer.parseInt(topicArry[2]);
                                                    // With three or more segments the keyword becomes
                                                    // "{topicDetailID:15,discussID:7}" and the link
                                                    // opens the discussion screen; with two it becomes
                                                    // "{topicDetailID:15}".
                                                    tSourcesStr = tSourcesStr + ",discussID:" + topicArry[2] + "}";
                                                    discussID = topicArry[2];
                                                }
                                            }
                                        } else {
                                            for (int i2 = 0; i2 < topicArry.length; i2++) {
                                                if (i2 == 1) {
                                                    Integer.parseInt(topicArry[1]);
                                                    tSourcesStr = tSourcesStr + "topicDetailID:" + topicArry[1] + "}";
                                                    topicID = topicArry[1];
                                                }
                                            }
                                        }

                                        NewColumn column2 = new NewColumn();
                                        column2.keyword = tSourcesStr;
                                        Bundle bundles;
                                        // Discussion links open the discussion screen by topic and
                                        // discussion id. Topic-only links open the column screen
                                        // with the full original URL, this screen's column id and
                                        // the parsed type.
                                        if (isDiscuss) {
                                            intenttps = new Intent(this.detailActivity.mContext, TopicDiscussDetailActivity.class);
                                            bundles = new Bundle();
                                            bundles.putString("topicTitle", "话题");
                                            bundles.putString("topicID", topicID);
                                            bundles.putInt("discussID", Integer.parseInt(discussID));
                                            bundles.putString("newsTitle", "话题");
                                            bundles.putString("columnFullName", "话题");
                                            bundles.putBoolean("isFromTopicDetail", true);
                                            intenttps.putExtras(bundles);
                                            this.detailActivity.mContext.startActivity(intenttps);
                                        } else {
                                            column2.linkUrl = topicUrl;
                                            column2.columnID = this.detailActivity.columnID;
                                            intenttps = new Intent(this.detailActivity.mContext, TopicPlusColumnDetailActivity.class);
                                            bundles = new Bundle();
                                            bundles.putSerializable("column", column2);
                                            bundles.putString("topicTitle", "话题");
                                            bundles.putInt("topicDetailType", type);
                                            intenttps.putExtras(bundles);
                                            this.detailActivity.mContext.startActivity(intenttps);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-3333333-");
                                        Bundle bundles2 = new Bundle();
                                        bundles2.putString("url", topicUrl);
                                        bundles2.putString("columnName", this.detailActivity.newsTitle);
                                        bundles2.putInt("fileId", this.detailActivity.newsId);
                                        bundles2.putBoolean("isShowShare", true);
                                        bundles2.putString("imageUrl", this.detailActivity.coverImageUrl);
                                        bundles2.putString("newsAbstract", this.detailActivity.newsAbstract);
                                        NavigationHelper.openWebPage(this.detailActivity.mContext, bundles2);
                                    }
                                } else {
                                    // Other web links open in the web page screen, carrying this
                                    // article's data so the page can be shared.
                                    Logger.debug(NewsDetailActivity.getLogTag(), NewsDetailActivity.getLogTag() + "-3333333-");
                                    Bundle webPageExtras = new Bundle();
                                    webPageExtras.putString("url", url);
                                    webPageExtras.putString("columnName", this.detailActivity.newsTitle);
                                    webPageExtras.putInt("fileId", this.detailActivity.newsId);
                                    webPageExtras.putBoolean("isShowShare", true);
                                    webPageExtras.putString("imageUrl", this.detailActivity.coverImageUrl);
                                    webPageExtras.putString("newsAbstract", this.detailActivity.newsAbstract);
                                    NavigationHelper.openWebPage(this.detailActivity.mContext, webPageExtras);
                                }
                            } else {
                                Bundle webPageExtras = new Bundle();
                                webPageExtras.putString("url", url);
                                webPageExtras.putString("columnName", this.detailActivity.newsTitle);
                                webPageExtras.putInt("fileId", this.detailActivity.newsId);
                                webPageExtras.putBoolean("isShowShare", true);
                                webPageExtras.putString("imageUrl", this.detailActivity.coverImageUrl);
                                webPageExtras.putString("newsAbstract", this.detailActivity.newsAbstract);
                                NavigationHelper.openWebPage(this.detailActivity.mContext, webPageExtras);
                            }
                        }
                    }
                }
            }
        }
        // Also reached after branches that start work without returning. True keeps the WebView
        // from loading the tapped URL itself.
        return true;
    }
}
