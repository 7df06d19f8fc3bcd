/*
 * Hosts an in-app WebView screen for link and advertisement articles, as an activity nested inside
 * a Service that has no logic of its own; the activity starts that service in initView and stops
 * it in onDestroy. getBundleExtras fixes newsId, articleType and newsUrl, which initView, initData
 * and loadData then read; NewsDetailPresenter reports back through getObraRexCount and getArticle
 * to fill the bottom bar. Each navigation from the page passes through shouldOverrideUrlLoading,
 * where custom schemes trigger login, signed reloads, sharing or payment. Praise and collect go
 * through EventReporter, and picked images or videos are compressed, uploaded and passed back to
 * the page through setSubmitFile, with a Handler-driven progress dialog.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.base.ToolbarStyler;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.VoteShareParamBean;
import com.raltetix.news.yuanherb.home.ui.HomeJsBridge;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.bean.ObraRexDyBean;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.auth.OneKeyLoginHelper2;
import callback.DataCallback;
import click.ClickUtils;
import app.pay.view.CompressCallback;
import detailview.NewsDetailView;
import logging.DeviceUtils;
import logging.Logger;
import logging.WindowUtils;
import app.pay.PayHelper;
import app.presenter.NewsDetailPresenter;
import app.publish.PostPublisher;
import share.ServerConfig;
import share.ShareHelper;
import app.bean.ArticleDetail;
import app.topic.view.ImageUploadView;
import app.activity.presenter.BaseVideoPresenter;
import app.account.WechatAuthHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

/**
 * Holds no state or work; the nested activity below starts it when its view is set up and stops it
 * when it is destroyed.
 */
public class LinkAndAdvDetailService extends Service {
    /**
     * Returning null means clients cannot bind; the service is only ever started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * START_NOT_STICKY tells the system not to recreate the service after killing it, since it has
     * no pending work to resume.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 功能：活动，链接的详情页面
     */
    public static class LinkNewsDetailActivity extends WebViewBaseActivity implements BaseWebChromeClient.ReportActivityCallbacks, NewsDetailView,
            View.OnTouchListener, CompressCallback, IBridgePictureBehavior, ImageUploadView {
        @BindView(R.id.lldetail_back)
        public LinearLayout backBtn;
        /**
         * Scrollable distance in pixels, recomputed on every scroll as content height times zoom
         * scale minus the view height.
         */
        float scrollRange;
        //拖动的比例
        float scrollProgress = 0.0f;
        public static int fontSizeZoomRange = 5;
        private int columnId = 0;
        private ArrayList itemList = new ArrayList<>();
        /**
         * isPraised merges the server flag with the local PriseManager record, and praiseCount is
         * the last count shown, possibly a local estimate.
         */
        private boolean isPraised = false;
        private int praiseCount = 0;
        private int commentCount = 0;
        /**
         * Kept as a string because it is concatenated into URLs and event reports; getBundleExtras
         * fills it from an int extra or from magic_window_id, and several methods parse it back
         * with Integer.parseInt.
         */
        private String newsId = "0";
        public String articleType;
        private int discussClosed = 0;
        private boolean errorShown = false;
        /**
         * firstLoad marks that the next intercepted navigation is the first one;
         * shouldOverrideUrlLoading and any touch-down in onTouch clear it, and the plain
         * checkuserlogin URL sets it again.
         */
        private boolean firstLoad = true;
        /**
         * pageLoaded becomes true on the first finished page unless a connection-level error set
         * loadFailed first; the error-layout retry clears both so the next attempt is judged
         * afresh.
         */
        private boolean pageLoaded = false;
        private boolean loadFailed = false;
        /**
         * Set when a login flow is launched from the page; onResume then pushes user info to the
         * page once and clears it.
         */
        public boolean isLoginReturn = false;
        private boolean hideBottomButtons;
        private boolean fromGeTui;
        private boolean isVote;
        private String newsTitle;
        private String newsAbstract;
        private String leftImageUrl;
        private String sharePicUrl;
        private int shareCount = 0;
        /**
         * Entry time in whole seconds since the epoch, compared with the exit time in onDestroy to
         * report view duration.
         */
        long viewStartTime;
        com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader analyticsPresenter;

        @BindView(R.id.view_error_iv)
        ImageView errorIv;

        @BindView(R.id.layout_error)
        public LinearLayout layoutError;
        @BindView(R.id.avloadingprogressbar)
        AVLoadingIndicatorView nfProgressBar;
        private boolean isElectronicBook = false;

        @BindView(R.id.collect_parent_layout)
        FrameLayout collect_parent_layout;
        /**
         * Column from the extras, null when absent; sharing then uses -1 as the column id and
         * initView skips the column behavior report.
         */
        Column column;

        @BindView(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @BindView(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @BindView(R.id.tv_detail_comment_num)
        public TypefaceTextView commentNumTV;
        @BindView(R.id.img_btn_comment_publish)
        public ImageButton commontBtn;
        @BindView(R.id.content_botom)
        LinearLayout content_botom;
        @BindView(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @BindView(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @BindView(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @BindView(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @BindView(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @BindView(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @BindView(R.id.tv_home_img)
        ImageView tvHomeImg;
        @BindView(R.id.tv_detail_share_count_num)
        public TextView tv_detail_share_count_num;
        @BindView(R.id.tv_home_title)
        TextView tv_home_title;
        @BindView(R.id.v_link_and_adv_detail_content)
        public View vLinkAndAdvDetailContent;

        /**
         * Dispatches every bound bottom-bar and toolbar tap; most cases first ask
         * ClickUtils.isFastClick and do nothing on a repeated tap, so a quick double tap cannot
         * fire two requests or open two screens.
         */
        @OnClick({R.id.img_btn_comment_publish, R.id.img_detail_praise_cancle, R.id.img_btn_detail_share, R.id.img_detail_praise,
                R.id.layout_error, R.id.img_left_navagation_back, R.id.lldetail_back, R.id.img_btn_detail_collect_cancle,
                R.id.img_close, R.id.img_btn_commont_viewer, R.id.img_btn_detail_collect})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.img_btn_comment_publish:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    gotoCommentActivity(true);
                    break;
                case R.id.img_btn_commont_viewer:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    gotoCommentActivity(false);
                    break;
                case R.id.img_detail_praise:
                    if (ClickUtils.isFastClick()) {
                        break;
                    } else if (!isPraised) {
                        // Praise is sent only when not yet praised; the praised-state button calls
                        // priseOperator(false), which only shows a toast.
                        priseOperator(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (ClickUtils.isFastClick()) {
                    } else {
                        priseOperator(false);
                    }
                    break;
                case R.id.img_close:
                    finish();
                    break;
                case R.id.img_btn_detail_collect:
                    if (ClickUtils.isFastClick()) {
                        break;
                    } else {
                        collectOperator(true);
                    }
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (ClickUtils.isFastClick()) {
                    } else {
                        collectOperator(false);
                    }
                    break;
                case R.id.img_btn_detail_share:
                    if (ClickUtils.isFastClick()) {
                        break;
                    }
                    shareShow();
                    break;
                case R.id.img_left_navagation_back:
                    // Back arrow: a screen opened with the isFromGeTui extra leaves through
                    // fromGetuiFinish, otherwise web history is unwound before the activity
                    // closes.
                    if (fromGeTui) {
                        fromGetuiFinish();
                    } else if (this.webView.canGoBack()) {
                        this.webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                case R.id.lldetail_back:
                    if (ClickUtils.isFastClick()) {
                    } else {
                        if (fromGeTui) {
                            fromGetuiFinish();
                        } else if (this.webView.canGoBack()) {
                            this.webView.goBack();
                        } else {
                            finish();
                        }
                    }
                    break;
                case R.id.layout_error:
                    if (ClickUtils.isFastClick()) {
                    } else {
                        // Retry clears both load-state flags before reloading, so onPageFinished
                        // can mark the new attempt as loaded instead of keeping the earlier
                        // failure.
                        loadFailed = false;
                        pageLoaded = false;
                        setLoading(true);
                        errorShown = false;
                        layoutError.setVisibility(View.GONE);
                        loadData();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Reports a praise (event type 2) for newsId and updates the button, toast and count; with
         * false it only tells the user the article was already praised, since no unpraise request
         * is sent here.
         */
        public void priseOperator(boolean isPrise) {
            //点赞
            if (isPrise) {
                EventReporter.getInstance().reportEvent("" + newsId, "0", "2", "0", new DataCallback<EventResponse>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(EventResponse response) {
                        // A null or unsuccessful response is handed to onFail, which still records
                        // the praise locally.
                        if (response == null
                                || response.isSuccess() == false) {
                            onFail(null);
                        } else {
                            // PriseManager stores the praise on the device and its return value
                            // becomes the new praised state.
                            isPraised = PriseManager.getInstance().savePrise(mContext, "" + newsId);
                            showPriseBtn(true);
                            ToastUtils.show(getResources().getString(R.string.prise_sucess));

                            try {
                                int praiseCount1 = response.getCountPraise();
                                // A zero count from the server is replaced by the previous count
                                // plus one, e.g. 4 shown before becomes 5.
                                if (praiseCount1 == 0)
                                    praiseCount1 = praiseCount + 1;

                                String value = StringUtils.formatCount(praiseCount1);
                                praiseNumTV.setText(value);
                                if (praiseNumTV.getVisibility() != View.VISIBLE) {
                                    praiseNumTV.setVisibility(View.VISIBLE);
                                }

                                //分发事件
                                ArticleDetail data = new ArticleDetail();
                                data.setSubtitle(newsTitle);
                                data.setColumnName(columnFullName);
                                data.setUrl(getShareUrl());
                                data.setCategory("" + newsId);

                                // The tracker, when present, gets title, column, share URL and
                                // news id; any exception in this block falls back to onFail.
                                if (ReaderApplication.getInstace().trackerManager != null)
                                    ReaderApplication.getInstace().trackerManager
                                            .notifyPageView(data);

                                if (newsAnalytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                                    newsAnalytics.trackPraise();
                                }
                            } catch (Exception e) {
                                onFail(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(EventResponse errResponse) {
                        // Failure path: the praise is still saved locally, the success toast is
                        // shown and the displayed count rises by one, e.g. 4 becomes 5, without
                        // server confirmation.
                        isPraised = PriseManager.getInstance().savePrise(mContext, "" + newsId);
                        showPriseBtn(isPraised);
                        ToastUtils.show(getResources().getString(R.string.prise_sucess));

                        praiseCount++;

                        praiseNumTV.setText("" + praiseCount);
                    }


                });
            } else {
                ToastUtils.show("您已经点过赞了");
            }
        }

        /**
         * Opens CommentActivity in input mode (isInput true) or list mode; a logged-out user is
         * sent to login instead, unless the config allows commenting without login.
         */
        public void gotoCommentActivity(boolean isInput) {
            //去内容讨论评论列表,发布
            Intent intent = new Intent();
            if (UserAccountManager.loggedIn || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                // A logged-in account with uType above zero and no mobile number is asked to bind
                // a phone when the config demands it, and the comment screen is not opened.
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) &&
                        ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    //已登陆, 绑定手机号
                    Bundle bundleAccount = new Bundle();
                    bundleAccount.putBoolean("isBingPhone", true);
                    bundleAccount.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, mContext, bundleAccount, true);
                    return;
                }

                intent.setClass(mContext, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isInput", isInput);
                // newsid is added only when newsId parses as an int; a non-numeric id is left out,
                // as is a non-numeric articleType below.
                if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                    try {
                        bundle.putInt("newsid", Integer.parseInt(newsId));
                    } catch (Exception e) {
                    }
                }
                bundle.putString("topic", newsTitle);
                bundle.putSerializable("Column", column);
                bundle.putInt("sourceType", 0);
                bundle.putString("columnFullName", columnFullName);
                bundle.putString("shareUrl", getShareUrl());
                try {
                    bundle.putInt("articleType", Integer.parseInt(articleType));
                } catch (Exception e) {
                }
                intent.putExtras(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                bundle.putBoolean("isRedirectLogin", true);
                new OneKeyLoginHelper2(this, mContext, bundle);
                return;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        /**
         * Collect and uncollect require login; the server event types are 6 for collect and 7 for
         * uncollect, passed on to requestCollect.
         */
        public void collectOperator(boolean isCollect) {
            if (UserAccountManager.loggedIn) {
                if (isCollect) {
                    requestCollect("6");
                } else {
                    requestCollect("7");
                }
            } else {
                new OneKeyLoginHelper2(this, mContext, null);
            }
        }

        /**
         * Shows exactly one of the two collect buttons and re-tints the collected icon with
         * dialogColor on each call, so it follows the current theme color.
         */
        public void showCollectBtn(boolean isCollect) {
            collectBtn.setVisibility(!isCollect ? View.VISIBLE : View.GONE);
            collectCancleBtn.setVisibility(isCollect ? View.VISIBLE : View.GONE);

            Bitmap tintedCollect = BitmapUtils.tintBitmap( // 收藏按钮点击后的图片
                    BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_collect_press)),
                    dialogColor);
            BitmapDrawable drawableCollect = new BitmapDrawable(tintedCollect);
            collectCancleBtn.setBackgroundDrawable(drawableCollect);
        }

        /**
         * Same pairing for praise: the plain button when not praised, the tinted praised button
         * otherwise.
         */
        public void showPriseBtn(boolean isPrise) {
            praiseBtn.setVisibility(!isPrise ? View.VISIBLE : View.GONE);
            praiseCancleBtn.setVisibility(isPrise ? View.VISIBLE : View.GONE);

            Bitmap tintedPrise = BitmapUtils.tintBitmap(
                    BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_press)),
                    dialogColor);
            BitmapDrawable drawablePrise = new BitmapDrawable(tintedPrise);
            praiseCancleBtn.setBackgroundDrawable(drawablePrise);
        }

        /**
         * Builds the share dialog from article fields, letting non-blank vote-page share values
         * override title, picture and description; no dialog opens when the title or share URL
         * ends up empty.
         */
        public void shareShow() {
            // A missing title (null, empty or the literal "null") falls back to the WebView's page
            // title, and that value is kept in newsTitle for later use.
            if (newsTitle == null || "".equals(newsTitle) || newsTitle.equalsIgnoreCase("null")) {
                newsTitle = webView.getTitle();
            }

            String shareUrl1 = getShareUrl();
            String subject = newsTitle;

            String picUrl = sharePicUrl;

            ConfigBean.ShareSettingBean shareSettingBean = readApp.configBean.ShareSetting;
            String des = shareSettingBean.link_share_content;
            // With share_abs_content_priority 0 the abstract wins whenever it is non-empty;
            // otherwise it is used only when the configured link text is empty. Example: priority
            // 0, abstract "A", configured "B" gives "A"; priority 1 with the same values gives
            // "B".
            if (shareSettingBean.share_abs_content_priority == 0 ? !StringUtils.isEmpty(newsAbstract)
                    : StringUtils.isEmpty(des)) {
                des = newsAbstract;
            }

            // voteShareParam is set by the page through the JS bridge added in loadData; each of
            // its fields replaces the default only when not blank.
            if (voteShareParam != null) {
                if (!StringUtils.isBlank(voteShareParam.getTitle()))
                    subject = voteShareParam.getTitle();

                if (!StringUtils.isBlank(voteShareParam.getPicUrl()))
                    picUrl = voteShareParam.getPicUrl();

                if (!StringUtils.isBlank(voteShareParam.getDes()))
                    des = voteShareParam.getDes();
            }

            //判断分享的链接是否有效
            if (StringUtils.isEmpty(subject) || StringUtils.isEmpty(shareUrl1)) {
                return;
            }

            String newsIdStr = newsId;
            // Column id falls back to -1 without a column and the picture to leftImageUrl when no
            // share picture is known; newsId fills both id arguments.
            NewShareAlertDialogRecyclerview dialogRecyclerview = new NewShareAlertDialogRecyclerview(mContext, subject,
                column != null ? column.columnId : -1, columnFullName, des, "0",
                    "-1", StringUtils.isEmpty(picUrl) ? leftImageUrl : picUrl, shareUrl1, newsIdStr, newsIdStr, null, null);

            dialogRecyclerview.showShareDialog(this, false, 4);
            dialogRecyclerview.setTargetType(articleType);
            // The poster entry is removed from the dialog before it is shown.
            dialogRecyclerview.removePosterItem();

            dialogRecyclerview.showDialog();

            // Tracks the share only when the tracker was created in initData and the config still
            // enables it.
            if (newsAnalytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                newsAnalytics.trackShare();
            }
        }

        /**
         * Sends a collect (6) or uncollect (7) event, reconciles the button with the server's
         * isSuccess flag and reports the resulting favorite state to the tracker.
         */
        private void requestCollect(String type) {
            EventReporter.getInstance().reportEvent("" + newsId, "0", type, "0", new DataCallback<EventResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(EventResponse response) {
                    boolean isSuccess = response.isSuccess();

                    ArticleDetail data = new ArticleDetail();
                    data.setSubtitle(newsTitle);
                    data.setColumnName(columnFullName);
                    data.setUrl(getShareUrl());
                    data.setCategory("" + newsId);

                    // For collect, success shows the collected button and a rejection leaves the
                    // uncollected one; for uncollect, success shows the uncollected button, a
                    // rejection keeps it collected, and the favorite flag follows the same rule.
                    if ("6".equalsIgnoreCase(type)) {
                        // 收藏
                        showCollectBtn(isSuccess);
                        ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_success
                                : R.string.collect_fail));
                        data.setFavorite(true);
                    } else if ("7".equalsIgnoreCase(type)) {
                        // 取消收藏
                        showCollectBtn(!isSuccess);
                        ToastUtils.show(getResources().getString(isSuccess ? R.string.collect_cancle
                                : R.string.collect_fail));
                        data.setFavorite(!isSuccess);
                    }

                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.notifyPageEnd(data);
                    }
                }

                @Override
                public void onFail(EventResponse errResponse) {
                    // A transport failure only shows a toast; the buttons keep their state.
                    ToastUtils.show(getResources().getString(R.string.collect_fail));
                }
            });
        }

        /**
         * Query pairs of the decoded callback URL, filled by handleCheckUserLogin and extended and
         * sorted by buildSignedParams; it stays null until handleCheckUserLogin runs, so signing
         * must come after it.
         */
        private ArrayList signParams;
        public String keywords;
        /**
         * Page to load, built in getBundleExtras from the newsLink extra or from the article id
         * and type.
         */
        private String newsUrl;

        /**
         * Adds siteID, uid and deviceID to signParams, sorts, joins with "&", appends the sign
         * secret and signs the result, then reloads the callback page with that signature through
         * loadSignedUrl and returns it.
         */
        private String buildSignedParams() {
            HashMap<String, String> params = ApiUrls.buildCommonParams();

            String uid = params.get("uid");

            signParams.add("siteID=" + WebViewUtils.getSiteId());
            signParams.add("uid=" + uid);
            signParams.add("deviceID=" + params.get("deviceID"));

            // ascii顺序排列参数
            Collections.sort(signParams, new Comparator() {
                // The comparator looks only at the first character; Collections.sort is stable, so
                // pairs sharing a first letter keep their earlier order. Example: b=2, a=1,
                // siteID, uid, deviceID become a=1, b=2, deviceID, siteID, uid.
                @Override
                public int compare(Object o1, Object o2) {
                    String lhs = (String) o1;
                    String rhs = (String) o2;
                    return Character.compare(lhs.charAt(0), rhs.charAt(0));
                }
            });

            // 排列后参数显示
            String signQueryPart = "";
            // Joins without a leading "&", e.g. ["a=1", "b=2"] gives "a=1&b=2".
            for (int i = 0; i < signParams.size(); i++) {
                signQueryPart += i == 0 ? (String) signParams.get(i) : "&" + (String) signParams.get(i);
            }

            // 回传参数签名
            String signedQueryStr = WebViewUtils.signString(signQueryPart + WebViewUtils.getSignSecret());

            // The signature covers the sorted string followed by the secret, while loadSignedUrl
            // appends the extra parameters in its own fixed order.
            loadSignedUrl(signedQueryStr);

            return signedQueryStr;
        }

        /**
         * Strips any "uid=0" or uid="" text from signQuery, appends siteID, uid, deviceID and
         * pageSign, stores the result back in signQuery and loads it in the WebView.
         */
        private void loadSignedUrl(String pageSign) {
            HashMap<String, String> params = ApiUrls.buildCommonParams();
            String uid = params.get("uid");
            String deviceId = params.get("deviceID");

            signQuery = signQuery.replace("uid=0", "").replace("uid=\"\"", "");
            signQuery = signQuery + "&siteID=" + WebViewUtils.getSiteId() + "&uid=" + uid + "&deviceID=" + deviceId
                    + "&pageSign=" + pageSign;
            webView.loadUrl(signQuery);
        }

        /**
         * Answers the page's envcheck request: when notLoginRequired was set by an earlier
         * checkuserlogin URL, a logged-in user gets sendEnvInfo with true and a logged-out one is
         * sent to login with pendingSignRefresh set; otherwise sendEnvInfo gets false.
         */
        private void handleEnvCheck(String url) {
            try {
                if (notLoginRequired) {
                    if (UserAccountManager.loggedIn && UserAccountManager.accountInfo != null) {
                        WebViewUtils.sendEnvInfo(true, url, null, webView);
                        return;
                    } else {
                        // 登录返回后在onResume中重新签名
                        pendingSignRefresh = true;
                        Bundle bundleAccount = new Bundle();
                        bundleAccount.putBoolean("isdetail", true);
                        new OneKeyLoginHelper2(this, mContext, bundleAccount);
                        return;
                    }
                } else {
                    WebViewUtils.sendEnvInfo(false, url, null, webView);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 获取到登录信息对象后，重新构建参数刷新页面
        private boolean pendingSignRefresh;

        /**
         * Share link by article type: 8 uses adv_detail and 4 link_detail on the configured base
         * URL, e.g. id 123 of type 4 gives base + "/link_detail?newsid=123_hyrb"; other types give
         * an empty string, and a non-blank vote share URL replaces either. articleType must be
         * numeric here.
         */
        private String getShareUrl() {
            String url = "";
            if (8 == Integer.parseInt(articleType))
                url = ServerConfig.getInstance().getBaseUrl() + "/adv_detail?newsid=" + newsId + "_hyrb";
            else if (4 == Integer.parseInt(articleType))
                url = ServerConfig.getInstance().getBaseUrl() + "/link_detail?newsid=" + newsId + "_hyrb";
            if (voteShareParam != null && !StringUtils.isBlank(voteShareParam.getShareUrl()))
                url = voteShareParam.getShareUrl();
            return url;
        }

        /**
         * Handles the checkuserlogin scheme: takes the text after the last "callbackurl=",
         * URL-decodes it into signQuery, splits the part after its last "?" into signParams and,
         * for app pages, signs and reloads at once or after login.
         */
        private void handleCheckUserLogin(String url) {
            try {
                //登录完成后加载该页面
                clearHistoryOnFinish = true;

                // The not_login=1 marker decides whether signing waits for a login and is kept for
                // handleEnvCheck; clearHistoryOnFinish set above makes every later finished page
                // clear WebView history.
                notLoginRequired = url.contains("not_login=1");

                // Example: "x?a=1&callbackurl=p%3Fb%3D2%26a%3D1" gives backurl "p?b=2&a=1" after
                // decoding and signParams [b=2, a=1]; a callback without "?" is split on "&" as a
                // whole.
                String[] checUserLoginUrls = url.split("callbackurl=");
                String backurl = "";
                if (checUserLoginUrls != null && checUserLoginUrls.length > 0)
                    backurl = checUserLoginUrls[checUserLoginUrls.length - 1];

                if (!StringUtils.isBlank(backurl))
                    backurl = URLDecoder.decode(backurl, "utf-8");
                else
                    backurl = "";

                signQuery = backurl;
                String[] signUrl = signQuery.split("\\?");
                String tmp = "";
                if (signUrl != null && signUrl.length > 0)
                    tmp = signUrl[signUrl.length - 1];

                List<String> values = Arrays.asList(tmp.split("&"));
                signParams = new ArrayList<String>(values);

                // Only callbacks WebViewUtils.isAppPage accepts are signed and reloaded; any other
                // callback leaves the current page showing.
                if (signParams.size() > 0 && WebViewUtils.isAppPage(backurl)) {
                    if (notLoginRequired) {
                        if (UserAccountManager.loggedIn) {
                            buildSignedParams();
                            return;
                        } else {
                            // 登录返回后在onResume中重新签名
                            pendingSignRefresh = true;
                            Bundle bundleAccount = new Bundle();
                            bundleAccount.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(this, mContext, bundleAccount);
                            return;
                        }
                    } else {
                        buildSignedParams();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String signQuery = "";

        private boolean notLoginRequired;
        private boolean fromColumnAdvDialog;
        public String columnFullName;
        VoteShareParamBean voteShareParam;
        @BindView(R.id.img_left_navagation_back)
        ImageView mLeftIv;

        /**
         * Parses the query after the first "?" into a multimap, decoding keys and values as UTF-8;
         * repeated keys collect every value in order and a key without "=" maps to an empty
         * string. Example: "p?x=1&x=2&y" gives {x:[1,2], y:[""]}. Only text between a pair's first
         * and second "=" is kept, a URL without "?" gives an empty map, and decoding errors are
         * rethrown as AssertionError.
         */
        public static Map<String, List<String>> getQueryParams(String url) {
            try {
                Map<String, List<String>> params = new HashMap<String, List<String>>();
                String[] urlParts = url.split("\\?");
                if (urlParts.length > 1) {
                    String query = urlParts[1];
                    for (String param : query.split("&")) {
                        String[] pair = param.split("=");
                        String key = URLDecoder.decode(pair[0], "UTF-8");
                        String value = "";
                        if (pair.length > 1) {
                            value = URLDecoder.decode(pair[1], "UTF-8");
                        }

                        List<String> values = params.get(key);
                        if (values == null) {
                            values = new ArrayList<String>();
                            params.put(key, values);
                        }
                        values.add(value);
                    }
                }

                return params;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        private BaseVideoPresenter videoUploader;
        /**
         * Accept type of the page's current file request; onSelectFinish routes on whether it
         * contains "video" and sendUploadedFile echoes it back, so it must be set before a picker
         * result arrives.
         */
        public String acceptTypeT;
        private PostPublisher imageUploader;
        /**
         * pickedImages and pickedMedia hold the last picker results for images (request 188) and
         * video (request 909).
         */
        private ArrayList<LocalMedia> pickedImages;
        private ArrayList<LocalMedia> pickedMedia;

        /**
         * Creates a fresh PostPublisher per batch and starts compressing every path in imagePaths;
         * progress and results come back through this activity's CompressCallback and
         * ImageUploadView methods, while the DataCallback handlers do nothing.
         */
        private void initImageUpload() {
            imageUploader = new PostPublisher(mContext, this, new DataCallback<Boolean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(Boolean successful) {
                }

                @Override
                public void onFail(Boolean failure) {
                }
            });

            // Keying by path also collapses duplicate paths, so each file is compressed once.
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                String filePath = imagePaths.get(i);
                map.put(filePath, filePath);
            }

            imageUploader.compressImages(map);
        }

        // 更新底部栏
        private void updateBottomBar(String url) {
            // The first electronic-book URL sets isElectronicBook; the flag is never cleared here,
            // and later URLs only read the bottom layout's visibility.
            if (!StringUtils.isBlank(url)) {
                if (!isElectronicBook && StringUtils.isElecBookUrl(url)) {
                    isElectronicBook = true;
                } else if (isElectronicBook) {
                    if (layoutBottom != null) {
                        layoutBottom.getVisibility();
                    }
                }
            }
        }

        /**
         * Posts message 2 with the flag to uiHandler so the dialog can be dismissed from upload
         * threads; uiHandler is created in loadData and must exist first.
         */
        public void dimissMdDialog(boolean isDimiss) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 2;
            msg.obj = isDimiss;
            uiHandler.sendMessage(msg);
        }

        /**
         * Posts message 1 with the text to uiHandler while the activity is alive; the handler
         * builds the dialog on first use and only updates its text afterwards.
         */
        public void showUploadingDialog(String msgText) {
            if (!isDestroyed() && !isFinishing()) {
                Message msg = uiHandler.obtainMessage();
                msg.obj = msgText;
                msg.what = 1;
                uiHandler.sendMessage(msg);
            }
        }

        /**
         * Returns the progress dialog, null until the first show message has been handled.
         */
        public MaterialDialog getDialog() {
            return progressDialog;
        }

        private MaterialDialog progressDialog;
        private UiHandler uiHandler;
        /**
         * Presenter callback with the article map: applies share and praise switches to the bottom
         * bar, takes the column name only when none came in the extras, and sends page-exit and
         * show analytics.
         */
        @Override
        public void getArticle(HashMap data) {
            if (data != null) {
                Object shareClosedTemp = data.get("shareClosed");
                Object thumbsClosedTemp = data.get("thumbsClosed");

                String columnName = (String) data.get("columnName");
                // 关键字
                keywords = (String) data.get("keywords");

                if (StringUtils.isBlank(this.columnFullName))
                    this.columnFullName = columnName;

                // shareClosed and thumbsClosed change only when the map holds a non-empty value,
                // which is read as an Integer.
                if (shareClosedTemp != null && !"".equalsIgnoreCase(shareClosedTemp.toString()))
                    shareClosed = (Integer) data.get("shareClosed");

                if (thumbsClosedTemp != null && !"".equalsIgnoreCase(thumbsClosedTemp.toString()))
                    thumbsClosed = (Integer) data.get("thumbsClosed");

                // Counts hidden sections and reveals one spacer per hidden section: one hidden
                // shows blank_view1, two show both.
                int visibleCount = 0;
                if (shareClosed == 1) {
                    share_parent_layout.setVisibility(View.GONE);
                    visibleCount++;
                }

                // The config can hide praise for all articles, overriding the server's
                // thumbsClosed value.
                if (readApp.configBean.DetailsSetting.news_details_hide_all_like_button) {
                    thumbsClosed = 1;
                }

                if (thumbsClosed == 1) {
                    layout_praise.setVisibility(View.GONE);
                    visibleCount++;
                }

                if (visibleCount == 1)
                    blank_view1.setVisibility(View.VISIBLE);
                else if (visibleCount == 2) {
                    blank_view1.setVisibility(View.VISIBLE);
                    blank_view2.setVisibility(View.VISIBLE);
                }

                // Two page-exit notifications go out with page counts 2 and 1, both carrying the
                // raw article map.
                ArticleDetail data1 = new ArticleDetail();
                data1.setPageCount(2);
                data1.setExtras(data);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager
                            .notifyPageExit(data1);

                ArticleDetail data2 = new ArticleDetail();
                data2.setPageCount(1);
                data2.setExtras(data);
                if (ReaderApplication.getInstace().trackerManager != null)
                    ReaderApplication.getInstace().trackerManager
                            .notifyPageExit(data2);


                // onDestroy makes the same analytics call with true instead of false.
                commitDataShowAnalysis(columnFullName, keywords, "" + columnId, "" + newsId, false, newsTitle, 12);
            }
        }

        /**
         * imagePaths and videoPaths are refilled on each picker result; only the first picked
         * video is kept.
         */
        private ArrayList<String> imagePaths = new ArrayList<String>();
        private ArrayList<String> videoPaths = new ArrayList<String>();

        /**
         * Applies server counts and flags for praise, share, collect and comments; a praise
         * recorded on the device overrides the server flag.
         */
        @Override
        public void getObraRexCount(ArticalStatCountBean bean) {
            // 拿到文章点赞收藏分享数
            if (bean != null) {
                praiseCount = bean.getCountPraise();
                shareCount = bean.getCountShare();
                isPraised = bean.getIsPraise() == 1;
                showCollectBtn(bean.getIsCollect() == 1);

                // A local praise record forces the praised state: a zero count becomes 1, and a
                // logged-out user sees the count raised by one while a logged-in user keeps the
                // server count. Example: server count 5, logged out, local record present gives 6.
                if (PriseManager.getInstance().isPrised("" + newsId)) {
                    isPraised = true;
                    if (praiseCount == 0)
                        praiseCount = 1;
                    else {
                        if (!UserAccountManager.loggedIn) {
                            ++praiseCount;
                        }
                    }
                }
                showPriseBtn(isPraised);

                // 评论数close
                if (discussClosed == 1) {
                    // With comments closed both comment views become INVISIBLE, keeping their
                    // space, and none of the count texts below are written.
                    commontBtn.setVisibility(View.INVISIBLE);
                    commentNumTV.setVisibility(View.INVISIBLE);
                } else {
                    // The comment count shows only when the config value is the string "1" and the
                    // count is positive.
                    if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                        if (bean.getCountDiscuss() > 0) {
                            commentNumTV.setVisibility(View.VISIBLE);
                        } else {
                            commentNumTV.setVisibility(View.GONE);
                        }
                    } else {
                        commentNumTV.setVisibility(View.GONE);
                    }
                    // 如果没有点赞
                    if (!isPraised && bean.getCountPraise() > 0) {
                        // Not praised but already praised by others: the normal praise icon gets a
                        // pressed-state selector tinted with dialogColor.
                        praiseBtn.setImageDrawable(null);
                        Bitmap tinted = BitmapUtils.tintBitmap(
                            BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal)),
                            dialogColor);
                        BitmapDrawable bgDrawable = new BitmapDrawable(tinted);
                        praiseBtn.setBackgroundDrawable(BitmapUtils.createPressedSelector(
                            mContext,
                            getResources().getDrawable(R.drawable.ic_img_detail_bottom_dianzan_nomal),
                            bgDrawable, bgDrawable, bgDrawable));
                    }

                    // Type 8 articles leave the count views untouched; others show the praise
                    // count only when positive, formatted by StringUtils.formatCount.
                    if (!"8".equalsIgnoreCase(articleType)) {
                        // 显示赞数评论数
                        praiseNumTV.setVisibility(bean.getCountPraise() > 0 ? View.VISIBLE : View.GONE);
                        commentNumTV.setText(StringUtils.formatCount(bean.getCountDiscuss()));
                        praiseNumTV.setText(StringUtils.formatCount(bean.getCountPraise()));
                    }
                }

                DrawableUtils.applyTextStyle(praiseNumTV);
                DrawableUtils.applyTextStyle(commentNumTV);

                // 显示分享数
                if (readApp.configBean.DetailsSetting.news_details_show_share_count && shareCount > 0) {
                    // The share count appears only when enabled in the config and above zero;
                    // otherwise the view keeps its layout visibility.
                    tv_detail_share_count_num.setVisibility(View.VISIBLE);
                    tv_detail_share_count_num.setText(StringUtils.formatCount(shareCount));
                    DrawableUtils.applyTextStyle(tv_detail_share_count_num);
                }
            }
        }

        /**
         * Created once in loadData; retries reuse it, so counts and article data are fetched only
         * on the first load.
         */
        private NewsDetailPresenter newsLoader;

        /**
         * True when the newsLink extra is empty per StringUtils.isLinkEmpty; loadData then syncs
         * cookies, and postUserInfoToHtml passes the flag to the auth helper.
         */
        private boolean newsLinkEmpty = false;
        /**
         * customView and customViewShown track the fullscreen video view added by onShowCustomView
         * and removed by onHideCustomView.
         */
        View customView;
        @BindView(R.id.fullVieoLayout)
        RelativeLayout fullVieoLayout;
        boolean customViewShown;
        /**
         * voteTopicLoaded is decided by the first completed page only, with firstPageLoad guarding
         * that check.
         */
        private boolean voteTopicLoaded = false;
        private boolean firstPageLoad = true;
        private int shareClosed;
        private int thumbsClosed;

        @BindView(R.id.layout_content)
        RelativeLayout layout_content;
        @BindView(R.id.layout_praise)
        LinearLayout layout_praise;
        @BindView(R.id.blank_view1)
        View blank_view1;
        @BindView(R.id.blank_view2)
        View blank_view2;
        @BindView(R.id.share_parent_layout)
        LinearLayout share_parent_layout;
        @BindView(R.id.parent_layout)
        LinearLayout top_parent_layout;

        @BindView(R.id.fl_web_view)
        FrameLayout mLayoutNewDetal;
        /**
         * Last URL seen by shouldOverrideUrlLoading; refreshLoginInfo reloads it and vote
         * detection reads it.
         */
        String lastUrl;

        public void getObraRexDy(ObraRexDyBean obraRexDyBean) {

        }

        /**
         * Any NewsDetailItem event asks a logged-in account without a mobile number to bind a
         * phone when the config requires it; the event's content is not read.
         */
        @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
        public void getData(NewsDetailItem event) {
            if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                //已登陆, 绑定手机号
                Bundle bundleAccount = new Bundle();
                bundleAccount.putBoolean("isBingPhone", true);
                bundleAccount.putBoolean("isChangePhone", false);
                new OneKeyLoginHelper2(this, mContext, bundleAccount, true);
            }
        }

        /**
         * Sticky, so a login flag posted while this screen was not registered is delivered on
         * registration; the page reloads lastUrl and the sticky event is removed so it is not
         * handled again. Without a WebView the event stays sticky.
         */
        @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
        public void refreshLoginInfo(CommonHolder.EnabledFlagHolder event) {
            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-refreshLoginInfo-0:" + event.flag);
            if (webView != null) {
                webView.loadUrl(lastUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
                EventBus.getDefault().removeStickyEvent(event);
            }
        }

        /**
         * Keeps a weak reference to the newest instance for finishLinkAdvActivity without keeping
         * a finished activity in memory.
         */
        @Override
        public void onCreate(Bundle savedInstance) {
            super.onCreate(savedInstance);
            activityRef = new WeakReference<LinkNewsDetailActivity>(this);
        }

        private static WeakReference<LinkNewsDetailActivity> activityRef;
        /**
         * Finishes the most recently created screen if it is still referenced; earlier instances
         * cannot be reached this way.
         */
        public static void finishLinkAdvActivity() {
            if (activityRef != null
                && activityRef.get() != null) {
                activityRef.get().finish();
            }
        }

        /**
         * Request 188 delivers picked images and 909 a picked video; when DeviceUtils.isAndroidQ
         * is true the sandbox copy path is used instead of the original path.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // 选择图片
            if (requestCode == 188 && data != null) {
                //拿到图片列表
                pickedImages = PictureSelector.obtainSelectorList(data);

                // The image list is replaced, not appended, and the whole batch goes to
                // initImageUpload.
                imagePaths.clear();
                for (LocalMedia localImage : pickedImages) {
                    String imgUrl = DeviceUtils.isAndroidQ() ? localImage.getSandboxPath() : localImage.getPath();
                    imagePaths.add(imgUrl);
                }

                //开始上传
                initImageUpload();
            } else
            // 选择视频
            if (requestCode == 909 && data != null) {
                pickedMedia = PictureSelector.obtainSelectorList(data);

                if (pickedMedia != null && pickedMedia.size() > 0) {
                    videoPaths.clear();
                    LocalMedia media = pickedMedia.get(0);
                    String videoUrl = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
                    videoPaths.add(videoUrl);

                    // The limit is 100 × 1024 × 1024 = 104,857,600 bytes; a larger video shows a
                    // toast and returns before the super call.
                    if (media.getSize() > 100 * 1024 * 1024) {
                        ToastUtils.show("视频不能大于" + 100 + "MB" + ",请重新选择");
                        return;
                    }
                    uploadVideo();
                } else {
                    ToastUtils.show("视频选择失败,请重试");
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }

        /**
         * Feeds the picker's in-app result through onActivityResult, choosing 909 when acceptTypeT
         * contains "video" and 188 otherwise, with RESULT_OK as the result code.
         */
        @Override
        public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
            onActivityResult(acceptTypeT.contains("video") ? 909 : 188, Activity.RESULT_OK, result.mResultData);
        }

        /**
         * Compresses the first picked video into a file in the video cache directory and uploads
         * it, reporting progress through the dialog; one BaseVideoPresenter is built on first use
         * and later reused with new paths.
         */
        private void uploadVideo() {
            String videoPath = videoPaths.get(0);

            File videoOutCopyDir = new File(AppPaths.videoCacheDir);
            if (!videoOutCopyDir.exists()) {
                videoOutCopyDir.mkdirs();
            }
            // The output name is constant, so each upload writes over the previous compressed
            // copy.
            File videoOutCopyFile = new File(videoOutCopyDir, "VID_" + "thrid" + ".mp4");
            String outPath = videoOutCopyFile.getAbsolutePath();

            showUploadingDialog("正在初始化");
            if (videoUploader == null) {
                videoUploader = new BaseVideoPresenter(mContext, videoPath, outPath, "activites_cache_") {
                    @Override
                    public boolean needsCompress() {
                        return true;
                    }
                };

                videoUploader.setCompressListener(new BaseVideoPresenter.CompressProgressListener() {
                    @Override
                    public void onCompressProgress(int percent) {
                        showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频")
                                + percent + "%");
                    }
                });

                videoUploader.setProgressListener(new BaseVideoPresenter.UploadProgressListener() {
                    @Override
                    public void onProgress(long progress) {
                        showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频")
                                + progress + "%");
                    }
                });

                videoUploader.setResultListener(new BaseVideoPresenter.UploadResultListener() {
                    @Override
                    public void onResult(boolean result, String url) {
                        // The dialog closes before the result is checked; only success with a
                        // non-empty URL reaches the page, and every other case shows the failure
                        // message.
                        dimissMdDialog(true);

                        if (result) {
                            if (!StringUtils.isEmpty(url)) {
                                if (webView != null) {
                                    sendUploadedFile(url);
                                }
                            } else {
                                videoUploader.showUploadFailed();
                            }

                        }  else {
                            videoUploader.showUploadFailed();
                        }
                   }
                });
            } else {
                // Reused presenter: only the input and output paths change, and the listeners set
                // on first use stay attached.
                videoUploader.videoUrl = videoPath;
                videoUploader.compressedPath = outPath;
            }

            videoUploader.onDestroy();
            videoUploader.startUpload();
        }

        /**
         * Passes an uploaded file to the page by calling its setSubmitFile function with a JSON
         * object, e.g. setSubmitFile({"acceptType":"<type>","url":"<url>"}); WebView calls must
         * run on the UI thread, so a call from a background thread is posted there.
         */
        private void sendUploadedFile(String url) {
            JSONObject json = new JSONObject();
            try {
                json.put("acceptType", acceptTypeT);
                json.put("url", url);

                final String jFunc = "javascript: setSubmitFile(" + json.toString() + ")";
                    if (DeviceUtils.isBackgroundThread()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(jFunc, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            }
                        });
                    } else {
                        webView.loadUrl(jFunc, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @BindView(R.id.img_close)
        ImageView img_close;
        /**
         * Sets up the screen after the layout is bound: bottom-bar visibility from extras and
         * config, EventBus registration, WebView settings and clients, and tinted button icons;
         * the WebView is added to mLayoutNewDetal only after its clients are set.
         */
        @Override

        protected void initView() {
            super.initView();

            setupNavigationBarBehavior(findViewById(R.id.linkandadvdetail_ll));

            if (column != null) {
                readApp.commitColumnJiFenBehavior("" + column.columnId, column.columnName);
            }

            // A global comment switch closes discussion even when the extras left it open.
            if (checkCloseAllComment()) {
                discussClosed = 1;
            }

            // Recorded in seconds so onDestroy can compute the viewing duration.
            viewStartTime = System.currentTimeMillis() / 1000;
            setSwipeBackEnable(false);
            // The service is stopped again in onDestroy.
            startService(new Intent(this, LinkAndAdvDetailService.class));

            applyToolbarStyle();

            if (hideBottomButtons) {
                content_botom.setVisibility(View.GONE);
            }

            if (discussClosed == 1) {
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
            } else {
                commontBtn.setVisibility(View.VISIBLE);
                if ("1".equals(readApp.configBean.DetailsSetting.isShowDiscussCount)) {
                    commentNumTV.setVisibility(View.VISIBLE);
                } else {
                    commentNumTV.setVisibility(View.GONE);
                }
            }

            // Ad articles (type 8) and vote pages hide praise, comment and collect and reveal both
            // spacers.
            if ("8".equalsIgnoreCase(articleType) || isVote) {
                layout_praise.setVisibility(View.GONE);
                commontBtn.setVisibility(View.INVISIBLE);
                commentNumTV.setVisibility(View.INVISIBLE);
                collect_parent_layout.setVisibility(View.GONE);
                blank_view1.setVisibility(View.VISIBLE);
                blank_view2.setVisibility(View.VISIBLE);
            } else {
                layout_praise.setVisibility(View.VISIBLE);
            }

            // EventBus throws when the same subscriber registers twice, so registration is
            // guarded; onDestroy unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            // 2: 兼容模式
            webView.getSettings().setMixedContentMode(2);
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);

            // 2: 不使用缓存
            webView.getSettings().setCacheMode(2);
            WebSettings webSettings = webView.getSettings();
            // JavaScript and DOM storage are needed for the page functions this activity calls by
            // name, such as setSubmitFile, userLogout and appreciateResult.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);

            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Progress is the scroll position over the scrollable range, pinned to 1
                    // within 100 px of the end. Example: range 2000 and scrollY 333 give 0.1665,
                    // cut to 0.16; scrollY 1950 gives 1.
                    scrollRange = webView.getContentHeight() * webView.getScale() - webView.getHeight();
                    int y = scrollY;
                    if (y + 100 > scrollRange) {
                        scrollProgress = 1;
                    } else {
                        scrollProgress = y / scrollRange;
                    }
                    // Truncates to four characters; BigDecimal.toPlainString avoids exponent form,
                    // so a tiny value such as 1.0E-4 becomes "0.00" rather than "1.0E".
                    if (String.valueOf(scrollProgress).length() > 4) {
                        String pp = new BigDecimal(String.valueOf(scrollProgress)).toPlainString().substring(0, 4);
                        scrollProgress = Float.valueOf(pp);
                    }
                }
            });
            // The chrome client logs console output, asks the user before granting page
            // permissions, drives the loading indicator and close button, and moves fullscreen
            // video into fullVieoLayout.
            webView.setWebChromeClient(new BaseWebChromeClient(this) {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    Logger.debug("console", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                    return super.onConsoleMessage(consoleMessage);
                }

                @Override
                public void onPermissionRequest(PermissionRequest permissionRequest) {
                    Logger.info(BaseAppCompatActivity.TAG_LOG, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
                    // Permission is granted or denied only after the user answers the
                    // non-cancelable dialog, and all requested resources are granted together.
                    super.onPermissionRequest(permissionRequest);

                    // 经用户确认后授予页面请求的权限
                    new AlertDialog.Builder(LinkNewsDetailActivity.this)
                            .setMessage("当前页面请求使用相机、麦克风等权限，是否允许？")
                            .setCancelable(false)
                            .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    permissionRequest.grant(permissionRequest.getResources());
                                }
                            })
                            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    permissionRequest.deny();
                                }
                            })
                            .show();
                }

                @Override
                public boolean onShowFileChooser(WebView view, ValueCallback valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    Logger.info(BaseAppCompatActivity.TAG_LOG, "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");
                    return super.onShowFileChooser(view, valueCallback, fileChooserParams);
                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    super.onProgressChanged(view, progress);
                    // setLoading(int) does nothing; the boolean overload controls the indicator,
                    // hidden at 100 and shown for any lower progress.
                    LinkNewsDetailActivity.this.setLoading(progress);

                    if (progress == 100) {
                        LinkNewsDetailActivity.this.setLoading(false);

                        if (layout_content.getVisibility() != View.VISIBLE) {
                            layout_content.setVisibility(View.VISIBLE);
                        }
                        String currentUrl = view.getUrl();
                        // Only the first completed page can set voteTopicLoaded; later pages never
                        // change it.
                        if (firstPageLoad) {
                            firstPageLoad = false;
                            if (currentUrl.contains("voteTopicDetail")) {
                                voteTopicLoaded = true;
                            }
                        }
                        // isVote turns on once lastUrl is non-blank and either URL carries one of
                        // the vote markers; nothing here turns it off, and on vote pages the close
                        // button is left as it is.
                        if (!StringUtils.isBlank(lastUrl) && (lastUrl.toLowerCase().contains("xkyvote") || currentUrl.toLowerCase().contains("xkyvote")
                            || currentUrl.toLowerCase().contains("h5vote"))) {
                            isVote = true;
                        }

                        if (!isVote && !voteTopicLoaded) {
                            // Otherwise the close button appears only when there is web history,
                            // so the user can exit directly instead of stepping back page by page.
                            if (view.canGoBack()) {
                                img_close.setVisibility(View.VISIBLE);
                            } else {
                                img_close.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        LinkNewsDetailActivity.this.setLoading(true);
                    }
                }

                @Override
                public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                    super.onShowCustomView(view, customViewCallback);
                    if (DeviceUtils.isAutoRotateEnabled()) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }

                    // A second fullscreen request while one is shown is refused through its
                    // callback.
                    if (customView != null) {
                        customViewCallback.onCustomViewHidden();
                        return;
                    }
                    if (fullVieoLayout.getVisibility() == View.GONE) {
                        fullVieoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVieoLayout.addView(view);
                    customView = view;

                    // Hides the page chrome and content so the video fills the screen, and
                    // switches the window to fullscreen if it is not already.
                    top_parent_layout.setVisibility(View.GONE);
                    if (toorbar_back_lay != null)
                        toorbar_back_lay.setVisibility(View.GONE);
                    vLinkAndAdvDetailContent.setVisibility(View.GONE);

                    customViewShown = true;

                    if (!WindowUtils.isFullScreen(LinkNewsDetailActivity.this)) {
                        getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    ScreenUtils.enterFullScreen(getWindow().getDecorView());

                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    // Restores the normal layout only if a video was shown; orientation returns to
                    // portrait when auto-rotate is enabled.
                    if (customViewShown) {
                        if (DeviceUtils.isAutoRotateEnabled()) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }

                        if (customView == null)
                            return;
                        customView.setVisibility(View.GONE);
                        fullVieoLayout.removeView(customView);
                        customView = null;

                        fullVieoLayout.setVisibility(View.GONE);
                        top_parent_layout.setVisibility(View.VISIBLE);

                        customViewShown = false;

                        // The toolbar style is reapplied only when the config pins the toolbar at
                        // the top.
                        if (readApp.configBean.DetailsSetting.DetailTopSetting.detailToolbarTopping) {
                            applyToolbarStyle();
                        }
                        ScreenUtils.showSystemUi(getWindow().getDecorView());
                    }
                }
            });

            // The WebViewClient decides page and error state and routes every navigation; it is
            // given the application context and newsId.
            webView.setWebViewClient(new AppWebViewClient(ReaderApplication.getInstace().
                    getApplicationContext(), this, newsId) {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    updateBottomBar(url);

                    // pageLoaded flips once on the first finished page unless a connection error
                    // came first; after that the error view stays until a retry resets both flags.
                    if (!pageLoaded && !loadFailed)
                        pageLoaded = true;

                    // 清除当前页面进入前的历史
                    if (clearHistoryOnFinish) {
                        // clearHistoryOnFinish, set by handleCheckUserLogin, clears history on
                        // every later finish, so back cannot return to pages before the signed
                        // callback page.
                        LinkNewsDetailActivity.this.webView.clearHistory();
                    }

                    try {
                        if (pageLoaded) {
                            layoutError.setVisibility(View.GONE);
                            LinkNewsDetailActivity.this.webView.setVisibility(View.VISIBLE);
                            LinkNewsDetailActivity.this.showContentLayout(true);
                        } else {
                            LinkNewsDetailActivity.this.showError();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,  String description,  String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LinkNewsDetailActivity.this.showError();
                    // Every reported error shows the error view, but only connect, timeout and
                    // host-lookup errors set loadFailed and so keep pageLoaded false.
                    if (errorCode == WebViewClient.ERROR_CONNECT || errorCode == WebViewClient.ERROR_TIMEOUT
                            || errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                        loadFailed = true;
                    }

                    Logger.info("onReceivedError1 ", errorCode + " : " + failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every URL is recorded in lastUrl before routing, scheme URLs handled below
                    // included.
                    super.shouldOverrideUrlLoading(view, url);
                    Logger.info("shouldOverrideUrlLoading", "LinkAndAd : " + url);
                    String beforeFullUrl = LinkNewsDetailActivity.this.webView.getUrl();
                    lastUrl = url;

                    // Only the first intercepted URL is checked for the marker below; a match
                    // opens CreditActivity with the URL and the WebView does not navigate.
                    if (firstLoad) {
                        firstLoad = false;
                        if (url.toLowerCase().contains("duiba")) {
                            Intent intent = new Intent(LinkNewsDetailActivity.this.mContext, CreditActivity.class);
                            intent.putExtra("fromLinkAdv", true);
                            intent.putExtra("url", url);
                            LinkNewsDetailActivity.this.mContext.startActivity(intent);
                            return true;
                        }
                    }

                    //如果报名结束，隐藏底部按钮
                    if (!hideBottomButtons && isVote && url.toLowerCase().contains("/signup/")) {
                        // On vote pages a signup URL hides the bottom buttons, unless the extras
                        // already hid them.
                        content_botom.setVisibility(View.GONE);
                    }

                    // Empty URLs are swallowed; URLs with an allowed file extension go to an
                    // external viewer through ACTION_VIEW.
                    if (StringUtils.isEmpty(url)) {
                        return true;
                    } else if (!StringUtils.isEmpty(url) && CommonUtils.isAllowedFileType(CommonUtils.getFileExtension(url))) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        LinkNewsDetailActivity.this.startActivity(intent);
                    } else if (!StringUtils.isEmpty(url)
                            && (url.startsWith("http") || url.startsWith("https"))) {

                        // 非首次加载
                        if (!firstLoad) {
                            // Plain web navigation clears isLoginReturn; "xky_newpage=0" forces
                            // loading in this WebView with the current page as referer.
                            isLoginReturn = false;
                            if (url.contains("xky_newpage=0")) {
                                LinkNewsDetailActivity.this.webView.loadUrl(url, WebViewUtils.buildRefererHeader(LinkNewsDetailActivity.this.webView.getUrl()));
                                return true;
                            }

                            // The hit test tells a tapped link (anchor or image anchor) from other
                            // navigations: tapped links open a new web screen titled with
                            // newsTitle, unknown-type navigations load here when the URL differs
                            // from the current one, and other types return false so the WebView
                            // loads them itself.
                            WebView.HitTestResult result = view.getHitTestResult();
                            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hit-" + result);
                            if (null != result) {
                                int type = result.getType();
                                Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-BaseFragment-hitType-" + type);
                                if (type != WebView.HitTestResult.SRC_ANCHOR_TYPE
                                        && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                                    if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                                        if (!url.equals(beforeFullUrl)) {
                                            view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                            return true;
                                        }
                                        return super.shouldOverrideUrlLoading(view, url);
                                    }
                                    return false;
                                }
                                if (!StringUtils.isEmpty(url)
                                    && (url.startsWith("http://") || url.startsWith("https://"))) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putString("columnName", newsTitle);
                                    NavigationHelper.openWebPage(mContext, bundle);
                                }
                                return true;
                            } else {
                                // With no hit test result the URL is loaded here with the current
                                // page as referer.
                                view.loadUrl(url, WebViewUtils.buildRefererHeader(view.getUrl()));
                                return true;
                            }
                        } else {
                            // Appends the account uid, adding "?" when absent, e.g. "p" becomes
                            // "p?&uid=7", then loads the URL here.
                            Account account = getAccountInfo();
                            if (account != null) {
                                if (!url.contains("?")) {
                                    url += "?";
                                }

                                url += "&uid=" + account.getUid();
                            }
                            LinkNewsDetailActivity.this.webView.
                                loadUrl(url, WebViewUtils.buildRefererHeader(LinkNewsDetailActivity.this.webView.getUrl()));
                        }
                    } else if (url.toLowerCase().startsWith("xkyvote://checkuserlogin")) {
                        // Custom schemes are matched case-insensitively: checkuserlogin signs and
                        // reloads a callback page, envcheck answers the page's environment query.
                        handleCheckUserLogin(url);
                        return true;
                    } else if (url.toLowerCase().startsWith("xkyvote://envcheck")) {
                        handleEnvCheck(url);
                        return true;
                    } else if (url.toLowerCase().startsWith("checkuserlogin")) {
                        // 点赞后提示登录起的一个回调
                        if (getAccountInfo() == null) {
                            // Without an account, login starts and onResume posts user info
                            // afterwards; with an account, phone binding may be requested, then
                            // user info is posted at once and firstLoad is set again.
                            isLoginReturn = true; // 设置为true,加载用户信息
                            Bundle bundleAccount = new Bundle();
                            bundleAccount.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(LinkNewsDetailActivity.this, mContext, bundleAccount);
                        } else {
                            if (getAccountInfo() != null
                                    && getAccountInfo().getuType() > 0
                                    && StringUtils.isEmpty(getAccountInfo().getMobile())
                                    && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                                //已登陆, 绑定手机号
                                Bundle bundleAccount = new Bundle();
                                bundleAccount.putBoolean("isBingPhone", true);
                                bundleAccount.putBoolean("isChangePhone", false);
                                new OneKeyLoginHelper2(LinkNewsDetailActivity.this, mContext, bundleAccount, true);
                            }
                            firstLoad = true;
                            isLoginReturn = true; // 设置为true,加载用户信息
                            postUserInfoToHtml();
                        }
                        Logger.info("shouldOverrideUrlLoading", "LinkAndAd -1-: " + url);
                    } else if (url.contains("goappreciate://")) {
                        // Payment links pass a fast-click guard and are handed to PayHelper with
                        // the root layout.
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        new PayHelper(LinkNewsDetailActivity.this, findViewById(R.id.linkandadvdetail_ll),
                        LinkNewsDetailActivity.this).onPayResult(url);
                    } else if (url.contains("jumpAPP=1")) {
                        // A jumpAPP=1 URL closes the screen.
                        LinkNewsDetailActivity.this.finish();
                    } else if (url.contains("xkyvote://optionShare?")) {
                        try {
                            // optionShare: the name=value pairs after the last "?" become share
                            // parameters.
                            String[] shareUrls = url.split("\\?");
                            String shareUrl = "";
                            if (shareUrls != null && shareUrls.length >= 2)
                                shareUrl = shareUrls[shareUrls.length - 1];

                            String[] shares = shareUrl.split("&");

                            if (shares != null && shares.length > 0) {
                                // 分享参数
                                HashMap<String, String> shareParams = new HashMap<String, String>();
                                for (int i = 0; i < shares.length; i++) {
                                    String shareStr = shares[i];
                                    if (!StringUtils.isBlank(shareStr)) {
                                        String[] paramPair = shareStr.split("=");
                                        // Pairs with no "=" or more than one are skipped; a "%"
                                        // not followed by two hex digits becomes "%25" so
                                        // URLDecoder does not throw, e.g. "50%off" decodes to
                                        // "50%off" while "%20" still decodes to a space.
                                        if (paramPair != null && paramPair.length == 2) {
                                            // 转义未编码的%
                                            paramPair[1] = paramPair[1].replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                                            paramPair[1] = URLDecoder.decode(paramPair[1], "UTF-8");
                                            shareParams.put(paramPair[0], paramPair[1]);
                                        }
                                    }
                                }

                                // Missing keys become empty strings, and the dialog opens once any
                                // pair was parsed, even when title or URL is empty.
                                if (shareParams.size() > 0) {
                                    String title = "";
                                    if (!StringUtils.isBlank(shareParams.get("xky_ti")))
                                        title = shareParams.get("xky_ti");

                                    String shareurl = "";
                                    if (!StringUtils.isBlank(shareParams.get("xky_url")))
                                        shareurl = shareParams.get("xky_url");

                                    String des = "";
                                    if (!StringUtils.isBlank(shareParams.get("xky_des")))
                                        des = shareParams.get("xky_des");

                                    String img = "";
                                    if (!StringUtils.isBlank(shareParams.get("xky_img")))
                                        img = shareParams.get("xky_img");

                                    ShareHelper.showShareDialog(LinkNewsDetailActivity.this, title, shareurl, des, newsId,
                                            columnId, img, columnFullName);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Every path that did not return earlier ends here, so the WebView never loads
                    // these URLs on its own; loads happen only through the explicit loadUrl calls
                    // above.
                    return true;
                }

            });

            // Attached only after both clients are set, so the first load already goes through
            // them.
            mLayoutNewDetal.addView(webView);

            // Comment and share icons get a pressed-state selector tinted with dialogColor,
            // matching the praise and collect icons.
            Bitmap tintedID = BitmapUtils.tintBitmap(
                BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal)),
                dialogColor);
            BitmapDrawable drawableID = new BitmapDrawable(tintedID);
            commontBtn.setBackgroundDrawable(BitmapUtils.createPressedSelector(
                mContext,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_comment_see_nomal),
                drawableID, drawableID, drawableID));

            Bitmap tintedVD = BitmapUtils.tintBitmap(
                BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal)),
                dialogColor);
            BitmapDrawable drawableVD = new BitmapDrawable(tintedVD);
            shareBtn.setBackgroundDrawable(BitmapUtils.createPressedSelector(
                mContext,
                getResources().getDrawable(R.drawable.ic_img_detail_bottom_share_nomal),
                drawableVD, drawableVD, drawableVD));
        }

        /**
         * Marks the error as shown and swaps the WebView and its container for the error layout.
         */
        public void showError() {
            errorShown = true;
            layoutError.setVisibility(View.VISIBLE);

            if (themeData.themeGray == 1) {
                //如果图片需要做灰色处理，原生图片控件需要单独处理，html中的图片直接采用css3处理即可
                ColorMatrix cm = new ColorMatrix();
                //从0到1，饱和度逐渐减低
                cm.setSaturation(0);
                ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(grayFilter);
            }

            webView.setVisibility(View.GONE);
            mLayoutNewDetal.setVisibility(View.GONE);
        }

        private boolean clearHistoryOnFinish;
        /**
         * Created in initData only when use_news_analytics is on; every use checks both the null
         * and the config flag.
         */
        private AnalyticsTracker newsAnalytics;

        /**
         * Shows the loader, sets the initial praise text, reports user behavior and read status
         * for newsId, starts the optional tracker, then loads; the praise text is count plus one
         * when isPraised, e.g. 4 shows as 5.
         */
        @Override
        protected void initData() {
            setLoading(true);

            praiseNumTV.setText(isPraised ? "" + (praiseCount + 1) : "" + praiseCount);

            String newsIdStr = newsId;
            // commitJifenUserBehavior runs only for a numeric id, and a parse failure is ignored.
            if (newsIdStr != null && !newsIdStr.equalsIgnoreCase("null") && !"".equals(newsId)) {
                try {
                    commitJifenUserBehavior(Integer.parseInt(newsId));
                } catch (Exception e) {
                }
            }

            markReadStatus(Integer.parseInt(newsId));

            if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                HashMap<String, String> params = ApiUrls.buildCommonParams();
                String uid = params.get("uid");

                newsAnalytics = AnalyticsTracker.getInstance(mContext);
                // The tracker gets the uid, newsId and share URL before start, and onDestroy stops
                // it.
                newsAnalytics.configure(uid, "", "",
                    "", "" + newsId, getShareUrl(), readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                newsAnalytics.start();
            }

            loadData();

            // A positive comment count from the extras fills the comment text until
            // getObraRexCount writes the server count.
            if (commentCount > 0) {
                commentNumTV.setText("" + commentCount);
            }
        }

        /**
         * Runs on first load and on every retry: builds the presenter once (fetching counts and
         * article unless this is a vote page), then adds the JS bridge, loads newsUrl and, for a
         * logged-out user, tells the page to log out.
         */
        public void loadData() {
            if (newsLoader == null) {
                newsLoader = new NewsDetailPresenter();
                newsLoader.attachView(this);
                if (!isVote) {
                    newsLoader.loadStatCount(newsId, "0");
                    newsLoader.loadArticle(columnId, Integer.valueOf(newsId));
                }
            }

            if (newsLinkEmpty) {
                WebViewUtils.syncWebCookies(newsUrl, this.webView, null);
            }

            initOSS();
            // A new UiHandler is made on each call; the Handler binds to the calling thread's
            // looper, the UI thread here, so upload threads can post dialog updates to it.
            uiHandler = new UiHandler(this);

            // 投票H5添加JS桥
            HomeJsBridge h5vote = new HomeJsBridge(this, null, webView, null);
            h5vote.addJsInterfaces(new HomeJsBridge.VoteShareCallback() {
                @Override
                public void onShareInfo(String shareInfo) {
                    try {
                        // Share info from the page replaces voteShareParam; data that cannot be
                        // parsed clears it, so shareShow and getShareUrl fall back to article
                        // values.
                        voteShareParam = VoteShareParamBean.objectFromData(shareInfo);
                    } catch (Exception e) {
                        voteShareParam = null;
                        e.printStackTrace();
                    }
                }
            });

            webView.loadUrl(newsUrl, WebViewUtils.buildRefererHeader(this.webView.getUrl()));

            Account account = getAccountInfo();
            // For logged-out users the page's userLogout function receives the value
            // Account.userLogout builds from the cached user_id.
            if (account == null || !UserAccountManager.loggedIn) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 执行javascript脚本
                        isLoginReturn = false;
                        String db_user_id = mCache.getString("user_id");
                        String userLogout = Account.userLogout(db_user_id);
                        final String jFunc = "javascript: userLogout('" + userLogout + "')";
                        webView.loadUrl(jFunc, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                });
            }
        }

        /**
         * Stops tracking, tears down the WebView, then sends show and view-duration analytics,
         * unregisters from EventBus and stops the helper service.
         */
        @Override
        protected void onDestroy() {
            if (newsAnalytics != null && readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                newsAnalytics.stop();
            }

            onDestroyWebViewX5(mLayoutNewDetal, webView);
            super.onDestroy();

            commitDataShowAnalysis(columnFullName, keywords, "" + columnId, "" + newsId, true, newsTitle, 12);

            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (analyticsPresenter == null) {
                    analyticsPresenter = new com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader();
                }
                // Duration is in whole seconds, e.g. start 1000 and end 1045 give
                // "news_view_duration":"45"; all four values are written as JSON strings.
                long viewEndTime = System.currentTimeMillis() / 1000;
                String newsID = "\"news_id\":\"" + newsId + "\"";
                String viewStart = ",\"news_view_start\":\"" + viewStartTime + "\"";
                String viewEnd = ",\"news_view_duration_end\":\"" + viewEndTime + "\"";
                String viewDuration = ",\"news_view_duration\":\"" + (viewEndTime - viewStartTime) + "\"";
                String data = "{" + newsID + viewStart + viewEnd + viewDuration + "}";

                analyticsPresenter.uploadIfAgreed("news_page_view", data);
            }

            EventBus.getDefault().unregister(this);
            LinkNewsDetailActivity.this.stopService(new Intent(LinkNewsDetailActivity.this, LinkAndAdvDetailService.class));
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
        }

        @Override
        public void leftMoveEvent() {

        }

        @Override
        public void rightMoveEvent() {

        }

        public void setLoading(int newProgress) {
        }

        public void onItemClick(View parent) {

        }

        /**
         * Progress may arrive off the UI thread; the text is the hint followed by the percentage,
         * e.g. 40 gives "...40%".
         */
        @Override
        public void onCompressImagesProgress(int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
                }
            });
        }

        @Override
        public void onStartCompressImages() {
            showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
        }

        /**
         * After compression the files upload with the "activity" and "pic" arguments, and the
         * result arrives in onEndUploadedImages.
         */
        @Override
        public void onEndCompressImages(LinkedHashMap<String, String> map) {
            imageUploader.uploadImages("activity", "pic", map);
        }

        @Override
        public void onStartUploadedImages() {
            showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
        }

        /**
         * The dialog closes at 100 percent, before the uploaded URLs are delivered.
         */
        @Override
        public void onUploadImagesProgress(int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                    if (progress == 100) {
                        dimissMdDialog(true);
                    }
                }
            });
        }

        /**
         * Each uploaded URL goes to the page in its own setSubmitFile call, in the map's iteration
         * order.
         */
        @Override
        public void onEndUploadedImages(HashMap<String, String> map) {
            dimissMdDialog(true);
            ArrayList<String> uploadedUrls = new ArrayList<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                uploadedUrls.add(entry.getValue());
                if (webView != null) {
                    sendUploadedFile(entry.getValue());
                }
            }
            Logger.info(BaseAppCompatActivity.TAG_LOG, "oss图片地址：" + uploadedUrls.toString());
        }

        /**
         * Passes the payment result string to the page's appreciateResult function inside single
         * quotes.
         */
        public void payCallback(boolean success, String result) {
            Logger.info("newsdetail onWxPayResult:", result);
            if (webView != null) {
                webView.loadUrl("javascript: appreciateResult('" + result + "')", WebViewUtils.buildRefererHeader(webView.getUrl()));
            }
        }

        /**
         * Runs dialog work on the UI thread for messages from upload callbacks: what 1 shows or
         * updates the progress text, what 2 dismisses when obj is true; the weak reference lets a
         * finished activity be collected while messages are queued.
         */
        private class UiHandler extends Handler {
            WeakReference<Activity> activityRef = null;

            UiHandler(Activity activity) {
                activityRef = new WeakReference<Activity>(activity);
            }

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                Activity activity = activityRef.get();
                if (activity == null || mContext == null) {
                    return;
                }

                switch (msg.what) {
                    case 1: {
                        String msgText = (String) msg.obj;
                        // The dialog is built once, non-cancelable and indeterminate; later
                        // messages only replace its text and show it again if it was dismissed.
                        if (progressDialog == null) {
                            MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(mContext);
                            progressDialog = builder.content(msgText)
                                    .cancelable(false)
                                    .widgetColor(dialogColor)
                                    .progress(true, 0)
                                    .typeface(ReaderApplication.getInstace().getTypeface(),
                                            ReaderApplication.getInstace().getTypeface())
                                    .show();
                            progressDialog.setCancelable(false);
                        } else {
                            progressDialog.setContent(msgText);
                            if (!progressDialog.isShowing() && !isDestroyed()) {
                                progressDialog.showIn(activityRef.get());
                            }
                        }
                    } break;

                    case 2: {
                        boolean disimss = (boolean) msg.obj;
                        // Dismissal is skipped once the activity is finishing or destroyed.
                        if (!isDestroyed() && !isFinishing() && progressDialog != null && disimss) {
                            progressDialog.dismiss();
                        }
                    } break;
                }
            }
        }

        /**
         * Applies the detail toolbar styling to the toolbar views and content view; used in
         * initView and again after fullscreen video when the toolbar is pinned.
         */
        private void applyToolbarStyle() {
            ToolbarStyler.applyDetailToolbar(new ToolbarStyler.ToolbarViews(this, backBtn, toorbar_back_lay,
                    tvHomeImg, tv_title, mLeftIv, mToolbar, mRightTv, mLineV,
                    status_bar_view, vLinkAndAdvDetailContent, null));
        }

        /**
         * Clears isLoginReturn and, when logged in, lets the auth helper send account data to the
         * WebView, passing newsLinkEmpty along.
         */
        private void postUserInfoToHtml() {
            isLoginReturn = false;
            if (UserAccountManager.loggedIn) {
                WechatAuthHelper.getInstance().authorize(this, null, webView, null, newsLinkEmpty);
            }
        }

        // 获取到登录信息对象后，发送用户信息通知h5页面
        @Override
        protected void onResume() {
            // A login return takes priority: user info is posted and any pending signed reload
            // waits for a later resume; otherwise a pending signed reload runs once. The WebView
            // resumes its timers in both cases.
            super.onResume();

            // 是否登录返回
            if (isLoginReturn) {
                postUserInfoToHtml();
                isLoginReturn = false;
            } else
                // 是否跳转登录
                if (pendingSignRefresh) {
                    pendingSignRefresh = false;
                    buildSignedParams();
                }

            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        public void showToast(String msg) {
            ToastUtils.show(msg);
        }

        /**
         * Recolors the indicator with dialogColor on every call so it follows the current theme.
         */
        @Override
        public void setLoading(boolean loading) {
            nfProgressBar.setIndicatorColor(dialogColor);
            nfProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void refreshView(Object data) {
        }

        @Override
        public void showError(boolean show, Throwable throwable) {
            layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showContentLayout(boolean show) {
            mLayoutNewDetal.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        /**
         * The superclass handles back first, then the screen closes through fromGetuiFinish or
         * finish.
         */
        @Override
        public void onBackPressed() {
            super.onBackPressed();
            if (fromGeTui) {
                fromGetuiFinish();
            } else {
                finish();
            }
        }

        /**
         * Back priority: leave fullscreen video and reload, then a fromGeTui exit, then web
         * history; only after that the default handling.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && customViewShown && customView != null) {
                webView.getWebChromeClient().onHideCustomView();
                //从横屏返回竖屏，重新加载资源，否则视频区域有可能空白
                webView.reload();
                return true;
            }
            if (fromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
                fromGetuiFinish();
                return true;
            }
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * A touch-down clears firstLoad so the next navigation is routed as a user navigation;
         * returning false lets the touch continue to the view.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 更新第一次加载的flag
            if (webView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                firstLoad = false;
                Logger.info("onTouch", "isFirstLoadUrl: " + firstLoad);
            }

            return false;
        }

        @Override
        public void onNetConnected(NetworkUtils.NetType type) {

        }

        @Override
        public void onNetDisConnect() {

        }

        @Override
        protected void onPause() {
            super.onPause();
        }

        @Override
        protected String ActivityTitle() {
            return null;
        }

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_ad;
        }

        @Override
        protected int getContentViewLayoutOlderVersionID() {
            return R.layout.activity_ad_older;
        }

        /**
         * The theme is set before inflating because a theme applied after setContentView does not
         * restyle views already created.
         */
        @Override
        public void setContentView(int layoutResID) {
            setTheme(R.style.EdgeEffectTheme);
            super.setContentView(layoutResID);
        }

        @Override
        protected boolean isHideNavigation() {
            return false;
        }

        @Override
        protected int setDarkModeTheme() {
            return R.style.TopicDetailTheme_Dark;
        }

        @Override
        protected int setNormalModeTheme() {
            return R.style.TopicDetailTheme;
        }

        @Override
        protected boolean ActivityIsBackUp() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionFinish() {
            return true;
        }

        @Override
        protected boolean toggleOverridePendingTransitionStart() {
            return true;
        }

        /**
         * Reads the launch extras into fields and builds newsUrl; loading, sharing and analytics
         * all read these values later.
         */
        @Override
        protected void getBundleExtras(Bundle extras) {
            if (extras != null) {
                if (extras.containsKey("Column"))
                    column = (Column) extras.get("Column");
                if (extras.containsKey("column_id"))
                    columnId = extras.getInt("column_id");
                hideBottomButtons = extras.getBoolean("hideAllBottomButton", false);
                isElectronicBook = extras.getBoolean("isFxElecBookUrl", false);
                praiseCount = extras.getInt("countPraise");
                commentCount = extras.getInt("countComment");
                newsTitle = extras.getString("news_title");
                newsAbstract = extras.getString("news_abstract");
                // news_id is an int extra turned into a string; a missing key gives "0".
                newsId = "" + extras.getInt("news_id");
                leftImageUrl = extras.getString("leftImageUrl");
                sharePicUrl = extras.getString("share_pic", "");
                discussClosed = extras.getInt("discussClosed");
                articleType = extras.getString("article_type");
                columnFullName = extras.getString("columnFullName");
                fromColumnAdvDialog = extras.getBoolean("from_column_adv_dialog");
                isVote = extras.getBoolean("isVote", false);

                // A missing article_type defaults to "4", so later Integer.parseInt calls see a
                // number.
                if (articleType == null || articleType.isEmpty() || articleType.equalsIgnoreCase("null")) {
                    articleType = String.valueOf(4);
                }

                // A non-empty magic_window_id replaces the id taken from news_id.
                String newsidFromMagicWindow = extras.getString("magic_window_id");
                if (newsidFromMagicWindow != null && !newsidFromMagicWindow.equalsIgnoreCase("null") && newsidFromMagicWindow.length() > 0) {
                    newsId = newsidFromMagicWindow;
                }

                newsUrl = extras.getString("newsLink");
                // An empty link is only flagged; a non-empty one is checked for an electronic-book
                // URL.
                if (StringUtils.isLinkEmpty(newsUrl)) {
                    newsLinkEmpty = true;
                } else {
                    updateBottomBar(newsUrl);
                }
                // For non-vote articles with a real id, newsUrl is rebuilt from the fixed host
                // with its trailing "api/" removed: type 8 uses adv_detail, type 4 link_detail
                // plus xky_deviceid and uid, e.g. id 123 gives
                // ".../link_detail?newsid=123_hyrb&xky_deviceid=<device>&uid=<uid>"; other types
                // keep newsLink.
                if (!isVote && !"0".equals(newsId) && !"".equals(newsId)) {
                    if (8 == Integer.parseInt(articleType))
                        newsUrl = "https://h5.news-portal.example/api/".replace("api/", "") + "adv_detail?newsid=" + newsId + "_hyrb";
                    else if (4 == Integer.parseInt(articleType)) {
                        HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
                        newsUrl = "https://h5.news-portal.example/api/".replace("api/", "") + "link_detail?newsid=" + newsId + "_hyrb" +
                                "&xky_deviceid=" + commonParam.get("deviceID") + "&uid=" + commonParam.get("uid");
                    }


                }
                firstLoad = true;

                // HomeJsBridge.appendAppParams adds the app parameters to whichever URL was
                // chosen.
                newsUrl = HomeJsBridge.appendAppParams(newsUrl);

                Logger.info("newsUrl", "" + newsUrl);
                // isFromGeTui decides whether back leaves through fromGetuiFinish.
                fromGeTui = extras.getBoolean("isFromGeTui", false);
            }
        }
    }
}
