/*
 * Builds a horizontal row of share targets, with one tappable icon and label for each
 * ShareRouteBean, and performs the chosen share when an item is tapped. A tap must first pass a
 * privacy-consent and SDK-initialisation gate on the hosting BaseActivity. It then switches on the
 * route's display title: seven titles share the article through ShareHelper to a ShareSDK
 * platform, one copies a title-and-link text to the clipboard, and one requests a poster. The
 * poster result flows through PosterGenerateCallback and PosterShowRunnable back into a
 * PosterAlertDialog. Taps other than copy-link can also be reported through ClientInfoUploader
 * when the remote config turns that on.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ShareRouteBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import cache.CacheManager;
import app.request.ApiClient;
import share.ServerConfig;
import share.ShareHelper;
import toast.ToastUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareRouteHorizotalList extends LinearLayout {

    private LinearLayout            homeLayout;
    /**
     * Item views are added here, and initView sets it horizontal so the items run left to right.
     */
    private LinearLayout            contextLayout;

    private ShareHelper             shareHelper;

    private CacheManager            cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Package-private because PosterGenerateCallback reads context, activity and loadingDialog,
     * and drops the poster result when either of the first two is null.
     */
    Context                         context;
    Activity                        activity;

    /**
     * 当前分享的新闻id
     */
    private String                  newsId;                                                              //string  类型的新闻id
    /**
     * Used for the poster request, the poster dialog and the built copy-link URL, while newsId
     * feeds ShareHelper, the detail URL and the statistics payload.
     */
    private String                  articleId;

    /**
     * Any value other than 1 adds 4dp of bottom padding to the outer layout in initView.
     */
    private int                     layoutMode   = 1;

    /**
     * The application object cast to ThemeData, read for the gray-theme flag and for the app-share
     * title prefix and suffix.
     */
    private ThemeData               theme        = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Raw list whose elements are cast to ShareRouteBean; a null or empty list gives an empty row.
     */
    private List                    shareRoutes;
    private String                  title;
    private String                  shareUrl;
    /**
     * Body text passed as the first argument to every ShareHelper.share call.
     */
    private String                  shareText;
    /**
     * Dialog supplied by the caller; it is dismissed when a poster is requested and again by
     * PosterGenerateCallback on failure.
     */
    Dialog                          loadingDialog;

    public ShareRouteHorizotalList(String articleId, Dialog loadingDialog, Activity activity, Context context, List shareRoutes, String title, String shareUrl, String newsId) {
        super(context);
        this.articleId = articleId;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.context = context;
        this.shareRoutes = shareRoutes;
        this.title = title;
        this.shareUrl = shareUrl;
        this.newsId = newsId;
        // The default body text is built from two string resources around a fixed word; the second
        // constructor falls back to the same text.
        shareText = getResources().getString(R.string.share_left_text) + "晨光" + getResources().getString(R.string.share_right_text);
        initView();
    }

    /**
     * -1 makes the copy-link case use the route's own URL instead of one built from articleId and
     * pageIndex. The first constructor leaves this at -1, pageIndex at 0 and column at null.
     */
    int shareIndex = -1;
    int pageIndex;
    /**
     * Passed through unchanged to each ShareHelper.share call.
     */
    public Column column;

    public ShareRouteHorizotalList(String articleId, Dialog loadingDialog, Activity activity, Context context, List shareRoutes, String title, String shareUrl, String newsId, int shareIndex, int pageIndex, String customShareText, Column column) {
        super(context);
        this.column = column;
        this.articleId = articleId;
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.context = context;
        this.shareRoutes = shareRoutes;
        this.title = title;
        this.shareUrl = shareUrl;
        this.newsId = newsId;
        this.shareIndex = shareIndex;
        this.pageIndex = pageIndex;
        // A null or empty custom text falls back to the default body text.
        if (!StringUtils.isNullOrEmpty(customShareText)) {
            shareText = customShareText;
        } else {
            shareText = getResources().getString(R.string.share_left_text) + "晨光" + getResources().getString(R.string.share_right_text);
        }

        initView();
    }

    /**
     * Neither AttributeSet constructor calls initView, so an instance inflated from XML has no
     * items, and its context and activity fields stay null.
     */
    public ShareRouteHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareRouteHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Created on the first reported tap and reused for later ones.
     */
    ClientInfoUploader statisticsPresenter;

    /**
     * 初始化视图
     */
    private void initView() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Inflated with a null parent and then attached with addView, so the layout params set on
        // the root in XML are not applied.
        View mView = mLayoutInflater.inflate(R.layout.video_list_sihare_item, null);

        shareHelper = ShareHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());

        homeLayout = (LinearLayout) mView.findViewById(R.id.video_share_item_home_lay);
        contextLayout = (LinearLayout) mView.findViewById(R.id.video_share_context_lay);
        if (layoutMode != 1) {
            homeLayout.setPadding(0, 0, 0, DensityUtils.dp2px(context, 4.0F));
        }

        // Dark mode recolours both the row and the item container; otherwise the layout's own
        // colours stay.
        if (ReaderApplication.getInstace().isDarkMode) {
            this.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            contextLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }

        this.addView(mView);
        contextLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Adds one item view per route, in list order; the click handler later uses the same index
        // to read back its bean.
        if (shareRoutes != null && shareRoutes.size() > 0) {
            for (int i = 0; i < shareRoutes.size(); i++) {
                View itemView = View.inflate(context, R.layout.video_list_share_col_item, null);
                contextLayout.addView(itemView);
                CircleImageView icon = (CircleImageView) itemView.findViewById(R.id.share_col_item_iv);
                TextView name = (TextView) itemView.findViewById(R.id.share_col_item_name_iv);
                LinearLayout itemLay = (LinearLayout) itemView.findViewById(R.id.share_col_item_lay);
                LinearLayout itemHomeLay = (LinearLayout) itemView.findViewById(R.id.shape_col_item_home_lay);
                // A null or empty route title shows as an empty label; this is the same text the
                // click handler switches on.
                name.setText(StringUtils.isNullOrEmpty(((ShareRouteBean) shareRoutes.get(i)).getShareRouteTitle()) ? "" : ((ShareRouteBean) shareRoutes.get(i)).getShareRouteTitle());
                if (ReaderApplication.getInstace().isDarkMode) {
                    name.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
                }
                // Glide loads the icon asynchronously; DiskCacheStrategy.RESOURCE caches the
                // decoded, transformed image rather than the raw download.
                Glide.with(context).load(((ShareRouteBean) shareRoutes.get(i)).getShareRouteImg()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(icon);
                if (theme.themeGray == 1) {
                    GrayscaleUtils.applyGray(icon);
                }

                // Copied into a final local so each listener keeps its own index rather than the
                // loop variable.
                final int position = i;
                itemLay.setOnClickListener(new OnClickListener() {
                    // Consent and SDK state decide the outcome. If consent is not given and the
                    // SDK is not initialised, the privacy dialog is shown. If consent is given but
                    // the SDK is not initialised, SDK setup and the phone-state permission check
                    // start. Both cases end the tap without sharing, so the user must tap again.
                    // Once the SDK is initialised, the tap goes on to share.
                    @Override public void onClick(View v) {
                        // 分享功能要进行同意隐私政策判断
                        if (!ReaderApplication.getInstace().isAgreePrivacy && !ReaderApplication.getInstace().isInitedSDK) {
                            // The early return sits inside this check, so with a null activity or
                            // one that is not a BaseActivity, the gate is skipped and the tap
                            // shares anyway.
                            if (activity != null && activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showPrivacyDialog();
                                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                    // Whatever the answer, this listener only clears the
                                    // activity's dialog reference; it does not resume the share.
                                    @Override public void onPrivacyResult(boolean isAgreed) {
                                        ((BaseActivity) activity).materialPrivacyDialog = null;
                                    }
                                });
                                return;
                            }
                        } else if (ReaderApplication.getInstace().isAgreePrivacy && !ReaderApplication.getInstace().isInitedSDK) {
                            if (activity != null && activity instanceof BaseActivity) {
                                ((BaseActivity) activity).initSDKMethod();

                                ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                                return;
                            }
                        }

                        ShareRouteBean bean = (ShareRouteBean) shareRoutes.get(position);

                        Logger.debug("itemLay", "点击了谁：" + bean.getShareRouteTitle());

                        // The tap does nothing unless both the article title and shareUrl are
                        // non-empty. shareUrl is only checked here; the link actually shared comes
                        // from getDetailUrlWithRatio or the copy-link branch.
                        if (title == null || title.equals("") || shareUrl == null || shareUrl.equals("")) {
                        } else {
                            // Share type "3" is recorded for every route, including copy-link.
                            // newsId + "" turns a null id into the text "null".
                            shareHelper.setShareInfo(title, newsId + "", "0", "3");
                            // This local shadows the title field, which is why the share calls
                            // below reach the article title through
                            // ShareRouteHorizotalList.this.title.
                            String title = StringUtils.isNullOrEmpty(bean.getShareRouteTitle()) ? "" : bean.getShareRouteTitle();
                            // Matches on the route's display title, so the server-supplied title
                            // must equal one of these literals exactly. A null or unmatched title
                            // does nothing.
                            switch (title) {
                                // The seven sharing cases differ only in the ShareSDK platform and
                                // the label sent to statistics. Each passes the body text, the
                                // article title, an empty string, the route's pic1 image and a
                                // detail URL built from newsId, shareIndex and pageIndex.
                                case "微信好友":
                                    // Integer.valueOf throws NumberFormatException unless newsId
                                    // is a decimal integer string, so every sharing case needs a
                                    // numeric id.
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(Wechat.NAME), newsId, column);
                                    // The event is uploaded only when the config's isOpenForce is
                                    // on. The JSON is built by concatenation: newsId "42" on the
                                    // QQ route gives {"news_id":"42","share_platform":"QQ"}.
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "微信好友" + "\"}");
                                    }
                                    break;
                                case "微信朋友圈":
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(WechatMoments.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "微信朋友圈" + "\"}");
                                    }
                                    break;
                                case "QQ":
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(QQ.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "QQ" + "\"}");
                                    }
                                    break;
                                case "QQ空间":
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(QZone.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "QQ空间" + "\"}");
                                    }
                                    break;
                                case "新浪微博":
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(SinaWeibo.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "新浪微博" + "\"}");
                                    }
                                    break;
                                case "短信":
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(ShortMessage.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "短信" + "\"}");
                                    }
                                    break;
                                case "邮件":
                                    shareHelper.share(shareText, ShareRouteHorizotalList.this.title, "", bean.getPic1(), shareHelper.getDetailUrlWithRatio(Integer.valueOf(newsId), context, shareIndex, pageIndex), ShareSDK.getPlatform(Email.NAME), newsId, column);
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "邮件" + "\"}");
                                    }
                                    break;
                                // The poster route hands off to generatePoster and reports the tap
                                // regardless of how the poster request ends.
                                case "生成海报":
                                    generatePoster();
                                    if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                                        if (statisticsPresenter == null) statisticsPresenter = new ClientInfoUploader();
                                        long timestamp = System.currentTimeMillis();
                                        statisticsPresenter.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId
                                                + "\",\"share_platform\":\"" + "生成海报" + "\"}");
                                    }
                                    break;
                                // Copy-link sends no statistics event and uses no ShareSDK
                                // platform.
                                case "复制链接":
                                    // With shareIndex -1 the route's own URL is used. Otherwise
                                    // the URL is built; for example, articleId "123" and pageIndex
                                    // 2 give the base URL followed by
                                    // "/detailsvd/123_2_hyrb.html".
                                    String standShareUrl = (shareIndex == -1) ? bean.getUrl() : ServerConfig.getInstance().getBaseUrl() + "/detailsvd/" + articleId + "_" + pageIndex + "_hyrb.html";
                                    String shareTitle = ShareRouteHorizotalList.this.title;
                                    ConfigResponse.appShareBean appShare = theme.configresponse.theme.appShare;
                                    if (appShare != null) {
                                        // Prefix and suffix are added only when appShareSwitch is
                                        // exactly "1", and each only if non-empty; for example,
                                        // title "News" with prefix "[" and suffix "]" becomes
                                        // "[News]".
                                        if ("1".equals(appShare.appShareSwitch)) {
                                            if (!StringUtils.isEmpty(appShare.titlePrefix)) {
                                                shareTitle = appShare.titlePrefix + shareTitle;
                                            }
                                            if (!StringUtils.isEmpty(appShare.titleSuffix)) {
                                                shareTitle = shareTitle + appShare.titleSuffix;
                                            }
                                        }
                                    }
                                    // The clipboard text is the decorated title and the link,
                                    // separated by a line break.
                                    standShareUrl = shareTitle + "\n" +
                                            standShareUrl;
                                    ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // The first argument is only the clip's label; the text that
                                    // gets pasted is standShareUrl.
                                    ClipData clipData = ClipData.newPlainText("晨光", standShareUrl);
                                    manager.setPrimaryClip(clipData);
                                    ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                                    break;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the cached "login" JSON and parses it into an Account; returns null when nothing is
     * cached or the cached text is blank.
     */
    public Account getAccountInfo() {
        Account account;
        String accountJson = cacheManager.getAsString("login");
        if (accountJson != null && !accountJson.trim().equals("")) {
            account = Account.objectFromData(accountJson);
        } else {
            account = null;
        }
        return account;
    }

    /**
     * Order matters here. The caller's loading dialog is closed and the poster dialog shown before
     * the request goes out, because PosterShowRunnable fills the dialog only while it is showing,
     * and PosterGenerateCallback dismisses it on failure.
     */
    private void generatePoster() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        PosterAlertDialog dialog = new PosterAlertDialog(context, activity, 2, articleId, "1");
        dialog.show();
        if (shareHelper != null) {
            // Sets share type "11" for the poster, after the click handler has already set "3".
            shareHelper.setShareInfo(title, newsId + "", "0", "11");
        }

        Map<String, String> pParams = ApiUrls.buildCommonParams();
        // Only the session id from the common request parameters goes into the poster URL; the
        // other arguments are fixed or empty.
        String sid = pParams.get("sid");

        String posterUrl = ApiUrls.getSharePosterUrl(sid, "", articleId, "1", "", "", "");

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        format.format(new Date());

        // The same posterUrl is kept in the callback so PosterShowRunnable can give it to the
        // dialog together with the fetched text.
        ApiClient.getInstance().fetchText(context, posterUrl, new PosterGenerateCallback(this, dialog, posterUrl));
    }
}
