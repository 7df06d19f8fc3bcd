/*
 * Builds and runs a bottom share sheet for one news item. The constructor turns shareKind into a
 * shareChannel code and fills two lists: share routes taken from the remote channel config, and
 * function items that start with "举报". showShareDialog inflates the sheet and binds both lists
 * through two shareDialogChannelAdapter instances. A tap on any item reaches shareToChannel, which
 * checks privacy consent and dispatches by the item title to ShareHelper, the mini-program,
 * poster, block, report, copy-link or font-size flows, then records the channel, closes the sheet
 * and posts an EventBus event. showShareDialog must run before showDialog, hideRouteList or any
 * flow that needs activity, since it sets activity, shareType, dialogWidth and the recycler
 * fields.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.raltetix.news.yuanherb.bean.ShareFunctionBean2;
import com.raltetix.news.yuanherb.bean.ShareRouteBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ruller.BubbleSeekBar;
import com.bumptech.glide.Glide;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.request.ApiClient;
import cache.CacheManager;
import callback.DataCallback;
import click.ClickUtils;
import logging.GrayscaleUtils;
import share.ShareCallback;
import share.ShareHelper;
import norredor.NorreDorHelper;
import toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.greenrobot.eventbus.EventBus;

public class NewShareAlertDialogRecyclerview {

    /**
     * Null until showShareDialog runs, and replaced by a new Dialog on every call.
     */
    private Dialog shareDialog;
    private Context context;
    /**
     * Share targets bound by the adapter with channelType 0; list order is display order, and the
     * adapter reads the list live.
     */
    private ArrayList<ShareRouteBean> routeItems = new ArrayList<>();
    /**
     * Function entries bound by the adapter with channelType 1; it starts with "举报" and may get
     * "字体设置" at index 0.
     */
    private List<ShareFunctionBean2> functionItems = new ArrayList<>();
    private RecyclerView shareRouteRecycler;
    private RecyclerView shareFunctionRecycler;
    private shareDialogChannelAdapter shareRouteAdapter;
    private shareDialogChannelAdapter shareFunctionAdapter;
    private String newsId;
    private String linkId;
    private String newsTitle;
    private String shareUrl;
    private String shareTitle;
    private String shareSummary;
    private String columnName;
    private int columnIdInt;
    private Bitmap shareBitmap;
    private String shareKind;
    private ShareCallback shareCallback;
    private String shareContent;
    private Activity activity;
    /**
     * Both adapters write this one field through setOnItemClickListener, so the listener set last
     * serves both lists; in showShareDialog both forward to shareToChannel.
     */
    ShareItemClickListener itemClickListener;
    /**
     * The application object cast to ThemeData; it supplies the theme colour, the gray flag and
     * the config response read by copy-link.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * targetType and columnId default to "0" in the report extras unless setTargetType or
     * setColumnId change them.
     */
    private String targetType = "0";
    private String columnId = "0";
    /**
     * Copied into shareHelper.shareStatus on every item tap; showShareDialog overwrites it.
     */
    public int shareType = 0;
    /**
     * Window width in pixels recorded when a dialog is sized; the adapters divide it by 4.5 to get
     * the item width.
     */
    private int dialogWidth;
    private ShareHelper shareHelper;
    /**
     * Code derived from shareKind in the constructor; it decides whether the poster and card
     * entries appear and is sent in the poster URL.
     */
    private String shareChannel;
    /**
     * Becomes true once setReportTarget runs and then makes "举报" report reportTargetId with target
     * "1" instead of the news item.
     */
    private boolean reportPending = false;
    private String reportTargetId = "0";
    /**
     * Passed into the poster URL; it stays null unless setPosterId is called.
     */
    private String posterId;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private DismissListener dismissListener;

    public void setFontSizeListener(FontSizeListener fontSizeListener) {
        this.fontSizeListener = fontSizeListener;
    }

    FontSizeListener fontSizeListener;

    /**
     * Must be called before the user taps "举报" or "拉黑", because both read reportTargetId at tap
     * time.
     */
    public void setReportTarget(String targetId) {
        this.reportTargetId = targetId;
        this.reportPending = true;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }


    /**
     * Does nothing unless showShareDialog has built the sheet and it is not already visible. The
     * dismiss callback reads dismissListener when it fires, so a listener set after this call is
     * still used.
     */
    public void showDialog() {
        if (shareDialog != null && !shareDialog.isShowing()) {
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null)
                        dismissListener.onDismissListenerInterface();
                }
            });
            shareDialog.show();
        }
    }

    /**
     * Both flags are set by enableFontSizeChange; showFontSizeDialog resets the cached size only
     * when both are true.
     */
    private boolean newsDetailPage;
    private boolean fontSizeAllowed;

    public interface FontSizeListener {
        void onFontSizeSelected(int fontSizeLevel);
    }

    /**
     * Stores the page flags and listener and inserts "字体设置" at the head of the function list. The
     * adapter is refreshed only if showShareDialog has already made it; otherwise the item appears
     * when the sheet is built.
     */
    public void enableFontSizeChange(boolean fontSizeEnabled, boolean Allowed, FontSizeListener listener) {
        newsDetailPage = fontSizeEnabled;
        fontSizeAllowed = Allowed;
        setFontSizeListener(listener);
        if (functionItems != null) {
            addFunctionItem(new ShareFunctionBean2(R.drawable.dialog_font_size_change_icon, "字体设置", newsTitle), 0);
            if (shareFunctionAdapter != null)
                shareFunctionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An index past the end is clamped so the item is appended: with 2 items, index 7 inserts at
     * 2. A negative index is not clamped, and ArrayList then throws IndexOutOfBoundsException.
     */
    public void addFunctionItem(ShareFunctionBean2 functionBean, int index) {
        if (index > functionItems.size()) {
            index = functionItems.size();
        }
        functionItems.add(index, functionBean);
    }

    public interface DismissListener {
        void onDismissListenerInterface();
    }

    /**
     * Shows a small popup near the bottom bar whose single share entry opens the full sheet with
     * the poster route removed and the function row hidden. Taps that ClickUtils sees as too fast
     * are ignored.
     */
    public void showColumnShareDialog(Activity activity, float y, ImageView iv) {
        if (ClickUtils.isFastClick()) return;
        int Bottombar_scale_size = ReaderApplication.getInstace().configBean.TopNewSetting.bottom_scale_size;
        float tabHeight = ReaderApplication.getInstace().olderVersion ? activity.getResources().getDimension(R.dimen.bottom_columns_height_older) : activity.getResources().getDimension(R.dimen.bottom_columns_height_normal);
        // Drops the fractional pixels of the dimension before it enters the offset.
        tabHeight = (int) tabHeight;
        // The offset is y plus (tab height minus the scaled bar height) plus the status bar, minus
        // 10dp. For example, y 1000, tab 150 px, scale 50dp at 3x = 150 px, status bar 72 and 10dp
        // = 30 give 1000 + 0 + 72 − 30 = 1042.
        y = (y + (tabHeight - DensityUtils.dip2px(context, Bottombar_scale_size)) + ScreenUtils.getStatusBarHeight(activity) - DensityUtils.dip2px(context, 10));
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.alert_column_share_layout, null); //获取自定义布局
        PositionedDialog dialog = new PositionedDialog(context, y, view, R.style.ColumnShareDialogTheme);
        dialog.setCancelable(true);
        dialog.show();
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.shareLayout);
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.bottomBg);
        ImageView shareIcon = (ImageView) view.findViewById(R.id.shareIcon);
        TextView shareTitle = (TextView) view.findViewById(R.id.shareTitle);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, 20));
        ThemeData data = (ThemeData) ReaderApplication.applicationContext;
        // In one-key-gray mode the popup uses dialogColor. Otherwise "50" is put after '#' as an
        // alpha, so "#1A2B3C" becomes "#501A2B3C", a translucent theme tint; themeColor must be in
        // #RRGGBB form for this to parse.
        drawable.setColor(ReaderApplication.getInstace().isOneKeyGray ? ReaderApplication.getInstace().dialogColor : Color.parseColor(data.themeColor.replace("#", "#50")));
        shareLayout.setBackground(drawable);
        shareIcon.setColorFilter(ReaderApplication.getInstace().dialogColor);
        shareTitle.setTextColor(ReaderApplication.getInstace().dialogColor);
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters. showShareDialog with show=false builds the sheet and assigns
                // shareFunctionRecycler, which the next two lines use, and showDialog displays the
                // sheet only after those edits. shareType is 13 here.
                showShareDialog(activity, false, 13);
                removeRouteItems("生成海报");
                shareFunctionRecycler.setVisibility(View.GONE);
                showDialog();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
    }

    public NewShareAlertDialogRecyclerview(final Context context, String newsTitle, int columnIdInt, String columnName, String shareTitle, String shareSummary, String shareKind, String shareUrl, String shareContent, String newsId, String linkId, Bitmap shareBitmap, ShareCallback shareCallback) {
        this.context = context;
        this.newsId = newsId;
        this.linkId = linkId;
        this.columnIdInt = columnIdInt;
        this.columnName = columnName;
        this.newsTitle = newsTitle;
        this.shareUrl = shareUrl;
        // An empty or null title is replaced by a default made of two string resources around a
        // fixed brand word.
        if (!StringUtils.isEmpty(shareTitle)) {
            this.shareTitle = shareTitle;
        } else {
            this.shareTitle = this.context.getResources().getString(R.string.share_left_text) + "晨光" +
                    this.context.getResources().getString(R.string.share_right_text);
        }
        this.shareSummary = shareSummary;
        this.shareContent = shareContent;
        this.shareKind = shareKind;
        this.shareBitmap = shareBitmap;
        this.shareCallback = shareCallback;
        // Maps "11"→"4", "12"→"3", "13"→"5" and "6"→"2"; any other value, null included, gives
        // "1", because equals is called on the literal.
        if ("11".equals(this.shareKind))
            shareChannel = "4";
        else if ("12".equals(this.shareKind))
            shareChannel = "3";
        else if ("13".equals(this.shareKind))
            shareChannel = "5";
        else if ("6".equals(this.shareKind))
            shareChannel = "2";
        else
            shareChannel = "1";
        routeItems.clear();
        functionItems.clear();
        // The mini-program route is added first, but only when the config flag is on and shareKind
        // is not "-1".
        if (!"-1".equals(this.shareKind) && ReaderApplication.getInstace().configBean.ShareSetting.isShowWxMinProgram){
            routeItems.add(new ShareRouteBean(R.drawable.share_wx_program_icon, "微信小程序", this.shareUrl, this.shareContent, newsTitle));
        }

        // Every instance starts with the "举报" function item; removeReportItem takes it out.
        functionItems.add(new ShareFunctionBean2(R.drawable.report_article_icon, "举报", newsTitle));
        // 每个渠道配置为 "名称,...,开关"，开关为 "1" 时显示
        String channels = ReaderApplication.getInstace().configBean.ShareSetting.news_share_channel;
        // Entries are split on ';' and fields on ','. The key is field 0 and the switch is field
        // 2, so each entry needs at least three fields and the config string must be non-null. For
        // example, "微信好友,x,1" adds WeChat friends, while the same entry ending in ",0" is skipped.
        String[] channelss = channels.split(";");
        for (int i = 0; i < channelss.length; i++) {
            String s = channelss[i];
            String[] keyValue = s.split(",");
            String key = keyValue[0];
            String value = keyValue[2];

            if (value.equals("1")) {
                // Matching uses contains, in this order. "QQ空间" is tested before "QQ" because a
                // key holding "QQ空间" also contains "QQ". The poster is left out when shareChannel
                // is "5", and the copy-link item carries newsId where the others carry
                // shareContent.
                if (key.contains("生成海报") && !"5".equals(shareChannel))
                    routeItems.add(new ShareRouteBean(R.drawable.create_poster_icon, "生成海报", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("微信朋友圈"))
                    routeItems.add(new ShareRouteBean(R.drawable.share_wechatmements, "微信朋友圈", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("微信好友"))
                    routeItems.add(new ShareRouteBean(R.drawable.share_wechat, "微信好友", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("QQ空间"))
                    routeItems.add(new ShareRouteBean(R.drawable.share_qzone, "QQ空间", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("QQ"))
                    routeItems.add(new ShareRouteBean(R.drawable.share_qq, "QQ", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("新浪微博"))
                    routeItems.add(new ShareRouteBean(R.drawable.share_sina, "新浪微博", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("短信"))
                    routeItems.add(new ShareRouteBean(R.drawable.share_message, "短信", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("邮件"))
                    routeItems.add(new ShareRouteBean(R.drawable.dialog_email, "邮件", this.shareUrl, this.shareContent, newsTitle));
                else if (key.contains("复制链接"))
                    routeItems.add(new ShareRouteBean(R.drawable.logo_share_copylink, "复制链接", this.shareUrl, this.newsId, newsTitle));
            }
        }

        //名片分享插入第一位
        if ("5".equals(shareChannel) || "4".equals(shareChannel)) {
            // For channel "5" or "4" (shareKind "13" or "11"), card sharing goes to index 0, ahead
            // of the mini-program entry.
            routeItems.add(0, new ShareRouteBean(R.drawable.share_idcard, "名片分享", this.shareUrl, this.shareContent, newsTitle));
        }

        // ShareHelper is a shared instance that is given "3" here; showPosterDialog later sets it
        // again with "11".
        shareHelper = ShareHelper.getInstance(context);
        shareHelper.setShareInfo(columnName, newsId, shareSummary, "3");
    }

    /**
     * Saves the share icon through shareHelper and picks the mini-program page by shareKind: "3"
     * special topic, "6" live detail, "10" e-paper (articleID only), and any other value the
     * detail page with id and title. A non-null shareCallback hands everything to the caller;
     * otherwise ShareHelper shares directly with the bitmap and a Column built from the column
     * fields.
     */
    private void shareMiniProgram() {
        String shareIcon = shareHelper.saveShareIcon(context, shareUrl, shareUrl);
        String path;
        String shareBaseUrl = "https://h5.newsapp.example/api/".replace("api/", "") + "/home_view?sid=your_sid";
        if ("3".equals(shareKind)){
            path = "pages/special/index?fileId=" + newsId+"&linkId="+linkId;
        }else if("6".equals(shareKind)){
            path = "pages/liveDetail/index?fileId=" + newsId+"&linkId="+linkId;
        }else if ("10".equals(shareKind)){
            path = "pages/ePaperDetail/detail?articleID=" + newsId;
        }else
            path = "pages/detail/detail?id=" + newsId + "&title=" + newsTitle;
        if (StringUtils.isEmpty(shareTitle)) {
            shareTitle = context.getResources().getString(R.string.share_left_text) + "晨光" +
                    context.getResources().getString(R.string.share_right_text);
        }
        if (shareCallback != null) {
            shareCallback.onShareMiniProgram(ReaderApplication.getInstace().configBean.thirdParam.wechat.miniProgramId, path, shareUrl, shareIcon, shareBaseUrl, shareTitle, newsTitle);
        } else {
            Column column = new Column();
            column.columnId = columnIdInt;
            column.columnName = columnName;
            ShareHelper.shareMiniProgram(context, ReaderApplication.getInstace().configBean.thirdParam.wechat.miniProgramId, path, shareUrl, shareIcon, shareBaseUrl, shareBitmap, shareTitle, newsTitle,column,""+columnIdInt);
        }
    }

    private void showFontSizeDialog() { // 字体设置弹窗
        // Closes the share sheet first so only the font dialog is on screen.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // Reuses the share sheet layout, hides both lists and shows the ruler in their place.
        View view = LayoutInflater.from(context).inflate(R.layout.share_popup_new, null, false); // 使用分享弹窗布局
        Dialog fontDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode ? R.style.style_dialog_dark : R.style.style_dialog);
        fontDialog.setContentView(view);
        fontDialog.show();
        Window window = fontDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        fontDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
        WindowManager.LayoutParams attributes = fontDialog.getWindow().getAttributes();
        // The dialog is 95% of the screen width, like the sheet, and dialogWidth is overwritten
        // with that value.
        attributes.width = (int) (ReaderApplication.getInstace().screenWidth * 0.95);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        dialogWidth = attributes.width;

        TypefaceTextView tv_cancle = view.findViewById(R.id.tv_cancle);
        // 隐藏分享的 RecyclerView
        RecyclerView rvShareRoute = view.findViewById(R.id.recyclerview_shareroute);
        RecyclerView rvShareFunction = view.findViewById(R.id.recyclerview_function);
        rvShareRoute.setVisibility(View.GONE);
        rvShareFunction.setVisibility(View.GONE);
        // 显示字体设置控件
        BubbleSeekBar fontRuler = view.findViewById(R.id.font_ruler_view);
        fontRuler.setVisibility(View.VISIBLE);

        CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        String cacheValue = cacheManager.getString("detailFontSize");
        // Runs only while NewsDetailActivity.firstInFontChangeDialog is true and the flag is then
        // cleared. That first open overwrites the cache with the configured normal size, and later
        // opens keep whatever level was cached.
        if (newsDetailPage && fontSizeAllowed && NewsDetailService.NewsDetailActivity.firstInFontChangeDialog) {
            NewsDetailService.NewsDetailActivity.firstInFontChangeDialog = false;
            cacheValue = "" + ReaderApplication.getInstace().configBean.FenceSetting.font_size_normal_size;
            // 更新缓存
            cacheManager.putString("detailFontSize", cacheValue);
        }
        // A missing or non-numeric cache value gives level 1. The stored level 0–3 becomes ruler
        // progress 1–4 through the +1 below, so "2" opens at progress 3.
        int fontSize = StringUtils.isNumeric(cacheValue) ? Integer.valueOf(cacheValue) : 1;

        // The ruler spans 1 to 4 in 3 sections with step snapping. The colours are resolved
        // against activity, so showShareDialog must have set it before this dialog opens.
        fontRuler.getConfigBuilder()
                .min(1)
                .max(4)
                .progress(fontSize + 1)
                .sectionCount(3)
                .trackColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .secondTrackColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .thumbColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .showSectionText()
                .sectionTextColor(Color.parseColor("#999999"))
                .sectionTextSize(18)
                .showThumbText()
                .touchToSeek()
                .thumbTextColor(Color.parseColor(!StringUtils.isBlank(themeData.themeColor) ? themeData.themeColor : ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
                .thumbTextSize(18)
                .bubbleColor(ContextCompat.getColor(activity, R.color.gray_dddddd))
                .bubbleTextSize(18)
                .showSectionMark()
                .seekStepSection()
                .autoAdjustSectionMark()
                .sectionTextPosition(2).build();
        // A one-element array lets the anonymous listener keep the last progress, so repeated
        // callbacks with the same value are ignored.
        final float[] lastProgress = {0};
        fontRuler.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void onStartTouch(BubbleSeekBar bubbleSeekBar, int i, float v) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float progress, boolean b) {
                if (progress == lastProgress[0]) {
                    return;
                }
                lastProgress[0] = progress;
                // Maps progress to level: ≤1→0, (1,2]→1, (2,3]→2, above 3→3. For example, 2.5
                // gives 2, and whole steps undo the +1 used when opening, so progress 3 gives
                // level 2.
                int level;
                if (progress <= 1) {
                    level = 0;
                } else if (progress > 1 && progress <= 2) {
                    level = 1;
                } else if (progress > 2 && progress <= 3) {
                    level = 2;
                } else {
                    level = 3;
                }
                String fontSize = bubbleSeekBar.getSectionTexts()[level];

                // The listener is read when the progress changes, so one set after the dialog
                // opened is still called.
                FontSizeListener listener = NewShareAlertDialogRecyclerview.this.fontSizeListener;
                if (listener != null) {
                    listener.onFontSizeSelected(level);
                }
            }

            @Override
            public void onStopTouch(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

            }
        });
        // Cancel closes only the font dialog; the share sheet was already dismissed above.
        tv_cancle.setOnClickListener(v -> fontDialog.dismiss());
    }


    /**
     * Requires activity to be a BaseActivity. The poster dialog is stored on that activity so the
     * fetch callbacks can find it, and it is shown at once, before the poster text arrives.
     */
    private void showPosterDialog() {
        ((BaseActivity) activity).posterAlertDialog = new PosterAlertDialog(context, activity, 2, newsId, shareSummary);
        ((BaseActivity) activity).posterAlertDialog.show();
        // Sets the share info again with "11" in place of the constructor's "3".
        if (shareHelper != null)
            shareHelper.setShareInfo(columnName, newsId, shareSummary, "11");
        String sid = ApiUrls.buildCommonParams().get("sid");
        // The poster URL carries the common sid, posterId, newsId and shareChannel; the remaining
        // three arguments are empty.
        String posterUrl = ApiUrls.getSharePosterUrl(sid, posterId, "" + newsId, shareChannel, "", "", "");
        String formattedTime = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        formattedTime = formatter.format(curDate);
        ApiClient.getInstance().fetchText(context, posterUrl, new DataCallback() {
            @Override
            public void onFail(Object result) {
                // The failure result is cast to String and passed to the toast path.
                showError((String) result);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                showPoster((String) result);
            }

            // On failure, shows a fixed toast and closes both the share sheet and the poster
            // dialog.
            public void showError(String message) {
                ToastUtils.show("海报生成失败，请重试");
                if (shareDialog != null)
                    shareDialog.dismiss();
                if (((BaseActivity) activity).posterAlertDialog != null) {
                    ((BaseActivity) activity).posterAlertDialog.dismiss();
                }
            }

            public void showPoster(String message) {
                // Drops the result if context or activity is null; otherwise the poster is filled
                // on the UI thread.
                if (context == null || activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Fills the poster only if its dialog is still showing, so a dialog the
                        // user already closed is not touched.
                        if (((BaseActivity) activity).posterAlertDialog != null && ((BaseActivity) activity).posterAlertDialog.isShowing()) {
                            ((BaseActivity) activity).posterAlertDialog.showPoster(posterUrl, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * shareRouteTitle picks the action, while itemTitle is the bean's own title, used as share
     * text and as the copied title.
     */
    private void shareToChannel(String itemTitle, String shareRouteTitle) {
        // Without privacy consent, every action except font setting and copy link is gated. On a
        // BaseActivity the privacy dialog appears and the method returns; on accept the SDKs are
        // initialised, but the user must tap again. On any other activity only a toast is shown
        // and the share goes on.
        if (!ReaderApplication.getInstace().isAgreePrivacy && !shareRouteTitle.contains("字体设置")&& !shareRouteTitle.contains("复制链接")) {
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showPrivacyDialog();
                ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                    @Override
                    public void onPrivacyResult(boolean result) {
                        ((BaseActivity) activity).materialPrivacyDialog = null;
                        if (result) {
                            ((BaseActivity) activity).initSDKMethod();
                        }
                    }
                });
                return;
            } else {
                ToastUtils.show("请先同意隐私政策");
            }
        }
        // The fallback content is built from newsId, which must parse as an int or Integer.valueOf
        // throws NumberFormatException. It is stored in the field, so later taps reuse it.
        if (StringUtils.isEmpty(shareContent))
            shareContent = shareHelper.getNewsDetailUrlWithContext(Integer.valueOf(newsId), context);
        Column column = new Column();
        column.columnId = columnIdInt;
        column.columnName = columnName;
        shareHelper.shareStatus = shareType;
        switch (shareRouteTitle) {

            // Poster and card sharing open the same poster dialog and differ only in the analytics
            // label. Analytics are sent only when isOpenForce is set, and the uploader is created
            // once and reused.
            case "生成海报": {
                showPosterDialog();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"生成海报\"}");
                }
                break;
            }
            case "名片分享": {
                showPosterDialog();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"生成名片\"}");
                }
                break;
            }
            // Blocking needs a context and a logged-in user; otherwise the one-key login helper
            // starts and nothing is blocked.
            case "拉黑": {
                if (context == null) {
                    break;
                }
                if (!UserAccountManager.loggedIn) {
                    new OneKeyLoginHelper2(activity, context, null);
                    break;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                // 引入定制布局
                final View dialog_view = inflater.inflate(R.layout.block_dialog_custom_view, null);
                builder.setView(dialog_view);
                final AlertDialog dialog = builder.create();
                // The dialog is not cancelable, so only the cancel and ok views close it.
                dialog.setCancelable(false);
                LinearLayout parent_layout = dialog_view.findViewById(R.id.parent_layout);
                TextView title = dialog_view.findViewById(R.id.title);
                TextView ok = dialog_view.findViewById(R.id.ok);
                TextView content = dialog_view.findViewById(R.id.content);
                TextView cancle = dialog_view.findViewById(R.id.cancle);
                View view2 = dialog_view.findViewById(R.id.view2);
                ok.setTextColor(ReaderApplication.getInstace().dialogColor);
                cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
                cancle.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                title.setText("确定拉黑当前用户么？");
                content.setText("拉黑后，您和被拉黑用户将不能查看对方发布的任何内容和主页");

                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        NorreDorHelper helper = new NorreDorHelper();
                        // Blocks reportTargetId, which is "0" unless setReportTarget supplied an
                        // id.
                        helper.setUserBlock(reportTargetId, "拉黑", new DataCallback() {
                            @Override
                            public void onFail(Object result) {
                                showFailure((String) result);
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Object result) {
                                showSuccess((String) result);
                            }

                            // On success, shows the server text or a default toast and finishes
                            // the hosting activity.
                            public void showSuccess(String data) {
                                ToastUtils.show(StringUtils.isBlank(data) ? "拉黑成功" : data);
                                if (activity != null)
                                    activity.finish();
                            }

                            public void showFailure(String msg) {
                                ToastUtils.show(StringUtils.isBlank(msg) ? "拉黑失败" : msg);
                            }
                        });
                    }
                });
                dialog.show();
                // Sized to 80% of the screen width after show, then given the day or night rounded
                // background.
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);
                dialog.getWindow().setAttributes(params);
                dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
                break;
            }
            case "举报": {
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                // A target set through setReportTarget is reported with target "1"; otherwise the
                // news item itself is reported.
                if (reportPending) {
                    openReportWithTarget("1", reportTargetId);
                } else {
                    openReport();
                }
                break;
            }
            case "复制链接": {
                String sharedUrl = this.shareContent;
                ConfigResponse.appShareBean appShareBean = themeData.configresponse.theme.appShare;
                String copyTitle = itemTitle;
                // Prefix and suffix are applied only when the app-share switch is "1" and each is
                // non-blank.
                if (appShareBean != null && "1".equals(appShareBean.appShareSwitch)) {
                    if (!StringUtils.isBlank(appShareBean.titlePrefix)) {
                        copyTitle = appShareBean.titlePrefix + copyTitle;
                    }
                    if (!StringUtils.isBlank(appShareBean.titleSuffix)) {
                        copyTitle = copyTitle + appShareBean.titleSuffix;
                    }
                }
                boolean copyLinkCarryTitle = ReaderApplication.getInstace().configBean.FenceSetting.copyLinkCarryTitle;
                // For example, with title "A", prefix "[" and suffix "]", carrying the title gives
                // "[A]", a newline and then shareContent; with carrying off, the clip is
                // shareContent alone.
                sharedUrl = (copyLinkCarryTitle ? copyTitle + "\n" : "") + sharedUrl;
                ClipboardManager mClipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setPrimaryClip(ClipData.newPlainText("晨光", sharedUrl));
                ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.share_title_already_copy));
                break;
            }
            case "字体设置": {
                showFontSizeDialog();
                break;
            }
            case "微信朋友圈":
                // The platform cases pass the same title, text, URL, content, newsId and Column,
                // and differ only in the platform object and the analytics label.
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new WechatMoments(), "" + newsId, column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"微信朋友圈\"}");
                }
                break;
            case "微信好友":
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new Wechat(), "" + newsId, column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"微信\"}");
                }
                break;
            case "QQ":
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new QQ(), "" + newsId, column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"QQ\"}");
                }
                break;
            case "QQ空间":
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new QZone(), "" + newsId, column);
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"QQ空间\"}");
                }
                break;
            case "新浪微博":
                // Sina and SMS upload analytics before sharing, while the other platforms upload
                // after; email sends no analytics at all.
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"新浪\"}");
                }
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new SinaWeibo(), "" + newsId, column);
                break;
            case "短信":
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"短信\"}");
                }
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new ShortMessage(), "" + newsId, column);
                break;
            case "邮件":
                shareHelper.share(shareTitle, itemTitle, "", shareUrl, shareContent, new Email(), "" + newsId, column);
                break;
            case "微信小程序":
                shareMiniProgram();
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    if (clientInfoUploader == null)
                        clientInfoUploader = new ClientInfoUploader();
                    clientInfoUploader.uploadIfAgreed("news_share_click", "{\"news_id\":\"" + newsId + "\",\"share_platform\":\"微信小程序\"}");
                }
                break;
            default:
                break;
        }

        // Records the channel name for every title except card and poster, since showPosterDialog
        // already set its own share info.
        if (!shareRouteTitle.equals("名片分享") && !shareRouteTitle.equals("生成海报")){
            if (shareHelper != null) {
                shareHelper.setShareChannel(shareRouteTitle);
            }
        }
        // The sheet is closed after every action, including titles that match no case.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        // Posts a type-1000 holder with the title and "share" for every title that contains
        // neither "字体设置" nor "举报".
        if (!(shareRouteTitle.contains("字体设置")|| shareRouteTitle.contains("举报"))) {
            EventBus.getDefault().post(new CommonHolder.TypedHolder(1000, shareRouteTitle, "share"));
        }
    }

    private void openReport() {
        // Reports the news item itself with target "2" and newsId as the target id.
        Intent intent_report = new Intent();
        Bundle bundle_report = new Bundle();
        bundle_report.putString("target", "2");
        bundle_report.putString("targetID", newsId);
        bundle_report.putString("targetType", targetType);
        bundle_report.putString("columnID", columnId);
        bundle_report.putString("reportTitle", newsTitle);

        intent_report.putExtras(bundle_report);
        intent_report.setClass(context, ReportActivity.class);
        context.startActivity(intent_report);
    }

    private void openReportWithTarget(String target, String targetId) {
        // Same extras as openReport, but with the caller's target and id.
        Intent intent_report = new Intent();
        Bundle bundle_report = new Bundle();
        bundle_report.putString("target", target);
        bundle_report.putString("targetID", targetId);
        bundle_report.putString("targetType", targetType);
        bundle_report.putString("columnID", columnId);
        bundle_report.putString("reportTitle", newsTitle);

        intent_report.putExtras(bundle_report);
        intent_report.setClass(context, ReportActivity.class);
        context.startActivity(intent_report);
    }

    /**
     * Rebuilds the sheet, its window and both adapters on every call, and stores activity and
     * shareType for the later flows.
     */
    public void showShareDialog(Activity activity, boolean show, int shareType) {
        //将新创建的activity赋值
        this.activity = activity;
        this.shareType = shareType;
        //创建一个Dialog对象
        //定义Dialog的显示视图
        LayoutInflater from = LayoutInflater.from(context);
        final View dialog_view = from.inflate(R.layout.share_popup_new, null, false);

        shareDialog = new Dialog(context, ReaderApplication.getInstace().isDarkMode ? R.style.style_dialog_dark : R.style.style_dialog);
        shareDialog.setContentView(dialog_view);

        // With show=false the window is configured now and displayed later by showDialog.
        if (show)
            shareDialog.show();

        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        shareDialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
        WindowManager.LayoutParams attributes = shareDialog.getWindow().getAttributes();
        // 95% of the screen width; on a 1080 px screen that is 1026, which the adapters turn into
        // 228 px items.
        attributes.width = (int) (ReaderApplication.getInstace().screenWidth * 0.95);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        dialogWidth = attributes.width;
        //获取视图上的组件ID
        LinearLayout parent_layout = dialog_view.findViewById(R.id.parent_layout);
        View splite_line = dialog_view.findViewById(R.id.splite_line);
        TypefaceTextView tv_cancle = dialog_view.findViewById(R.id.tv_cancle);
        shareRouteRecycler = dialog_view.findViewById(R.id.recyclerview_shareroute);
        shareFunctionRecycler = dialog_view.findViewById(R.id.recyclerview_function);
        if (ReaderApplication.getInstace().isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            tv_cancle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
        }

        // The adapters read routeItems and functionItems live, so edits made before layout appear
        // without a notify.
        shareRouteAdapter = new shareDialogChannelAdapter(0);
        shareRouteRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareRouteRecycler.setAdapter(shareRouteAdapter);
        //设置分享条目监听器
        shareRouteAdapter.setOnItemClickListener(new ShareItemClickListener() {
            @Override
            public void onItemClick(View itemView, int channelType, String itemTitle, String shareRouteTitle, int position) {
                shareToChannel(itemTitle, shareRouteTitle);
            }
        });

        shareFunctionAdapter = new shareDialogChannelAdapter(1);
        shareFunctionRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareFunctionRecycler.setAdapter(shareFunctionAdapter);
        shareFunctionAdapter.setOnItemClickListener(new ShareItemClickListener() {
            @Override
            public void onItemClick(View itemView, int channelType, String itemTitle, String shareRouteTitle, int position) {
                shareToChannel(itemTitle, shareRouteTitle);
            }
        });

        //设置点击监听器
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A dismiss callback fires here only if showDialog attached one.
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
    }

    public Dialog getShareDialog() {
        return shareDialog;
    }

    ClientInfoUploader clientInfoUploader;

    //分享渠道（channelType 为 0）与功能条目（channelType 为 1）列表适配器
    public class shareDialogChannelAdapter extends RecyclerView.Adapter<shareDialogChannelAdapter.ViewHolder> {
        /**
         * 0 selects routeItems and 1 selects functionItems; any other value binds an empty title,
         * image 0 and a count taken from functionItems.
         */
        private int channelType;
        /**
         * Computed on first bind and then kept for the adapter's life.
         */
        int itemWidth = 0;

        public shareDialogChannelAdapter(int channelType) {
            this.channelType = channelType;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.share_item_layout, viewGroup, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            int shareRouteImg = 0;
            String shareRouteTitle = "";
            if (channelType == 0) {
                ShareRouteBean routeBean = routeItems.get(position);
                shareRouteTitle = routeBean.getShareRouteTitle();
                shareRouteImg = routeBean.getShareRouteImg();
            } else if (channelType == 1) {
                ShareFunctionBean2 routeBean = functionItems.get(position);
                shareRouteTitle = routeBean.shareFunctioTitle;
                shareRouteImg = routeBean.shareFunctioImg;
            }

            holder.share_name.setText(shareRouteTitle);
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.share_name.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            }
            // Glide loads the drawable resource into the round icon; when the theme is gray, a
            // grayscale filter is applied after.
            Glide.with(context).load(context.getResources().getDrawable(shareRouteImg)).centerCrop().into(holder.share_icon);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.applyGray(holder.share_icon);
            }
            // Uses dialogWidth / 4.5, so about four and a half items fit across; 1026 gives 228.
            // dialogWidth must already be set, or the cached width is 0.
            if (itemWidth == 0) {
                if ("188".equals(shareSummary)){
                    itemWidth = (int) (dialogWidth/4.5);
                }else {
                    itemWidth = (int) (dialogWidth/4.5);
                }
            }
            ViewGroup.LayoutParams parent_params = holder.parent_layout.getLayoutParams();
            parent_params.width = itemWidth;
            holder.parent_layout.setLayoutParams(parent_params);

            // Both the title and the position are captured at bind time, so list edits need a
            // rebind before taps match the new order.
            final String itemTitle = channelType == 0 ? routeItems.get(position).getTitle() : functionItems.get(position).getTitle();
            final String shareRouteTitleLet = shareRouteTitle;
            final int channelTypeLet = channelType;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap does nothing while no listener has been set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.itemView, channelTypeLet, itemTitle, shareRouteTitleLet, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts are read from the lists on every call.
            if (channelType == 0)
                return routeItems != null ? routeItems.size() : 0;
            else
                return functionItems != null ? functionItems.size() : 0;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.share_icon)
            CircleImageView share_icon;
            @BindView(R.id.share_name)
            TypefaceTextView share_name;
            @BindView(R.id.parent_layout)
            LinearLayout parent_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the three annotated fields by id through the binding class for this
                // holder.
                ButterKnife.bind(this, itemView);
            }
        }

        public void setOnItemClickListener(ShareItemClickListener listener) {
            // Writes the outer itemClickListener shared by both adapters.
            itemClickListener = listener;
        }
    }

    public void hideRouteList() {
        // shareRouteRecycler is null until showShareDialog has run.
        shareRouteRecycler.setVisibility(View.GONE);
    }

    /**
     * Each title removes one matching route. After a removal, if not every title has been matched
     * yet, the scan restarts from the start. For example, [A, B, C] with ("A", "C") removes A,
     * restarts, skips B, then removes C and count reaches 2. The adapters are not notified.
     */
    public void removeRouteItems(String... routeItemTitles) {
        if (routeItems != null && routeItems.size() > 0) {
            int count = 0;
            for (int i = 0; i < routeItems.size(); i++) {
                for (int k = 0; k < routeItemTitles.length; k++) {
                    String s = routeItemTitles[k];
                    if (routeItems.get(i).getShareRouteTitle().equals(s)) {
                        routeItems.remove(i);
                        count++;
                        if (count == routeItemTitles.length) {
                            break;
                        } else {
                            // 从头重新查找，外层循环的 i++ 之后回到 0
                            i = -1;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes only the first "举报" entry and stops.
     */
    public void removeReportItem() {
        if (functionItems != null && functionItems.size() > 0) {
            for (int i = 0; i < functionItems.size(); i++) {
                if (functionItems.get(i).shareFunctioTitle.equals("举报")) {
                    functionItems.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Removes only the first "生成海报" route and stops.
     */
    public void removePosterItem() {
        if (routeItems != null && routeItems.size() > 0) {
            for (int i = 0; i < routeItems.size(); i++) {
                if (routeItems.get(i).getShareRouteTitle().equals("生成海报")) {
                    routeItems.remove(i);
                    return;
                }
            }
        }
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public interface ShareItemClickListener {
        void onItemClick(View itemView, int channelType, String itemTitle, String shareRouteTitle, int position);
    }
}
