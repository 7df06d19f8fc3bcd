/*
 * Builds a horizontal row of action buttons from a list of ShareFunctionBean entries, and each
 * entry's title picks its behaviour: like, collect, comment or report. initView inflates one
 * column per entry and paints the like and collect icons from locally stored state. It also starts
 * an async stat request through ArticleStatPresenter, whose answer comes back in getObraRexCount
 * to repaint the collect icon. A click dismisses the dialog held by the first entry, then reports
 * an event, opens a login flow or starts another activity. itemMap, isCollected, isPraised and
 * collectIcon are shared by setup, click handlers and network callbacks, and only the two Activity
 * constructors run initView.
 */
package com.raltetix.news.yuanherb.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.bean.ShareFunctionBean;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.bean.ArticalStatCountBean;
import com.raltetix.news.yuanherb.newsdetail.model.CollectStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.smallVideo.SmallVideoListPlayerActivity;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import cache.CacheManager;
import callback.DataCallback;
import share.ServerConfig;
import org.greenrobot.eventbus.EventBus;
import listener.ArticleDataListener;
import app.auth.OneKeyLoginHelper2;
import presenter.ArticleStatPresenter;
import toast.ToastUtils;
import app.bean.ArticleDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ArticleDataListener so the ArticleStatPresenter created in initView can deliver its
 * results back into getArticle and getObraRexCount.
 */
public class ShareFunctionHorizotalList extends LinearLayout implements ArticleDataListener {

    /**
     * Holds the item map of the last like or collect entry met in list order during initView. Both
     * praise and collect read fileID and title from it, so if both entries exist, the later one's
     * map is used by both actions.
     */
    private HashMap itemMap;
    private Context context;

    private int mode = 1;
    private boolean isCollected;
    private boolean isPraised;
    /**
     * The application context is cast to ThemeData, and its themeGray flag decides how themeColor
     * is chosen in initView.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    private CacheManager prefs = CacheManager
            .get(ReaderApplication.applicationContext);
    ArticleStatPresenter presenter;
    /**
     * Tint applied to an icon whose item is liked or collected. It is computed once in initView
     * and never recomputed on theme change.
     */
    int themeColor;
    private List shareItems;
    /**
     * -1 when built by the three-argument constructor. Any other value makes the comment button
     * open SmallVideoListPlayerActivity instead of NavigationHelper.
     */
    int commentType = -1;
    private Activity activity;
    /**
     * Set only when a collect entry exists. getObraRexCount repaints this view when the stat
     * request answers.
     */
    CircleImageView collectIcon;
    private LinearLayout contextLayout;
    private LinearLayout homeLayout;
    /**
     * targetType and columnID are sent with a report. Their defaults apply unless the setters at
     * the end run before the report button is clicked.
     */
    private String targetType = "";
    private String columnID = "0";

    public ShareFunctionHorizotalList(Activity activity, Context context, List shareItems) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.shareItems = shareItems;
        initView();
    }

    public ShareFunctionHorizotalList(Activity activity, Context context, List shareItems, int type) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.shareItems = shareItems;
        this.commentType = type;
        initView();
    }

    /**
     * Neither AttributeSet constructor calls initView, so a view built this way has no children,
     * no presenter and no share items.
     */
    public ShareFunctionHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareFunctionHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        presenter = new ArticleStatPresenter(this);
        // Inflated with a null parent and attached later by addView, after the theme colour is
        // resolved.
        View rootView = LayoutInflater.from(context).inflate(R.layout.video_list_sihare_item, null);
        homeLayout = rootView.findViewById(R.id.video_share_item_home_lay);
        contextLayout = rootView.findViewById(R.id.video_share_context_lay);
        // themeGray 1 uses the grey resource, 0 parses theme.themeColor, and any other value
        // parses the configured overall theme colour. Color.parseColor throws
        // IllegalArgumentException for a malformed colour string.
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);

        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (ReaderApplication.getInstace().isDarkMode) {
            setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            contextLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }
        addView(rootView);
        contextLayout.setOrientation(LinearLayout.HORIZONTAL);

        // A null or empty list leaves only the inflated frame with no buttons.
        if (shareItems != null && shareItems.size() > 0) {
            for (int index = 0; index < shareItems.size(); index++) {
                // One column per entry is added to contextLayout before its icon and label are
                // filled in.
                View item = View.inflate(context, R.layout.video_list_share_col_item, null);
                contextLayout.addView(item);
                final CircleImageView icon = item.findViewById(R.id.share_col_item_iv);
                TextView colText = item.findViewById(R.id.share_col_item_name_iv);
                LinearLayout colLayout = item.findViewById(R.id.share_col_item_lay);
                LinearLayout homeLay = item.findViewById(R.id.shape_col_item_home_lay);
                if (ReaderApplication.getInstace().isDarkMode) {
                    colText.setTextColor(this.context.getResources().getColor(R.color.title_text_color_dark));
                }
                colText.setText(StringUtils.isEmpty(((ShareFunctionBean) shareItems.get(index)).shareFunctioTitle) ? "" : ((ShareFunctionBean) shareItems.get(index)).shareFunctioTitle);
                icon.setImageResource(((ShareFunctionBean) shareItems.get(index)).shareFunctioImg);
                // For the like entry, the liked state comes from PriseManager keyed by fileID.
                // String.valueOf turns a missing fileID into the text "null", which is then used
                // as the key.
                if ((((ShareFunctionBean) shareItems.get(index)).shareFunctioTitle).equals("点赞")) {// 点赞
                    this.itemMap = ((ShareFunctionBean) shareItems.get(index)).getItemMap();
                    String shareFunctioId = String.valueOf(this.itemMap.get("fileID"));
                    this.isPraised = PriseManager.getInstance().isPrised(shareFunctioId);
                    updatePraiseIcon(isPraised, icon);
                } else {
                    icon.setImageResource(((ShareFunctionBean) shareItems.get(index)).shareFunctioImg);
                }
                if ((((ShareFunctionBean) shareItems.get(index)).shareFunctioTitle).equals("收藏")) {// 收藏
                    this.itemMap = ((ShareFunctionBean) shareItems.get(index)).getItemMap();
                    String shareFunctioId = String.valueOf(this.itemMap.get("fileID"));
                    // The locally stored state is used first. getObraRexCount may replace it
                    // once the stat request returns.
                    this.isCollected = CollectStatusHelper.getInstance().isCollected(shareFunctioId);
                    this.collectIcon = icon;
                    // This is an async stat load. Its result arrives in getObraRexCount and
                    // repaints collectIcon.
                    presenter.loadObraRex(shareFunctioId, false);
                } else {
                    icon.setImageResource(((ShareFunctionBean) shareItems.get(index)).shareFunctioImg);
                }
                // The loop index is copied to a final local so the anonymous click listener can
                // read the entry it belongs to.
                final int position = index;
                colLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (((ShareFunctionBean) shareItems.get(position)).shareFunctioTitle.equals("点赞")) {// 点赞
                            // Passes the inverse of the stored liked flag. Because praise(false)
                            // only shows a toast, an item already liked is not unliked from here.
                            praise(!isPraised, icon);
                            ((ShareFunctionBean) shareItems.get(0)).getDialog().dismiss();
                        } else if (((ShareFunctionBean) shareItems.get(position)).shareFunctioTitle.equals("收藏")) {// 收藏
                            // Collecting needs a logged-in user. Otherwise a login helper is
                            // created, and the dialog is dismissed in both branches.
                            if (UserAccountManager.loggedIn) {
                                collect(!isCollected, icon);
                            } else {
                                // 跳转登录
                                new OneKeyLoginHelper2(activity, getContext(), null);
                            }
                            ((ShareFunctionBean) shareItems.get(0)).getDialog().dismiss();
                        } else if (((ShareFunctionBean) shareItems.get(position)).shareFunctioTitle.equals("评论")) {
                            // The default commentType opens the item through NavigationHelper. Any
                            // other type starts the small-video player with just this one item.
                            if (commentType == -1) {
                                ((ShareFunctionBean) shareItems.get(0)).getDialog().dismiss();
                                HashMap itemMap = ((ShareFunctionBean) shareItems.get(position)).getItemMap();
                                NavigationHelper.openVideoItem(context, itemMap, null);
                            } else {
                                ((ShareFunctionBean) shareItems.get(0)).getDialog().dismiss();
                                HashMap itemMap = ((ShareFunctionBean) shareItems.get(position)).getItemMap();
                                Intent intent = new Intent(context, SmallVideoListPlayerActivity.class);
                                Bundle bundle = new Bundle();
                                // Builds a one-element list, so currentPostion 0 points at this
                                // item. aid and columnID are cast straight to String, so those map
                                // values must be Strings.
                                ArrayList item = new ArrayList<>();
                                item.add(itemMap);
                                bundle.putSerializable("dataMapList", item);
                                bundle.putInt("currentPostion", 0);
                                bundle.putString("aid", (String) itemMap.get("fileID"));
                                bundle.putString("columnID", (String) itemMap.get("columnID"));
                                intent.putExtras(bundle);
                                activity.startActivity(intent);

                            }
                        } else if (((ShareFunctionBean) shareItems.get(position)).shareFunctioTitle.equals("举报")) {
                            ((ShareFunctionBean) shareItems.get(0)).getDialog().dismiss();
                            HashMap<String, String> itemMap = ((ShareFunctionBean) shareItems.get(position)).getItemMap();
                            // Reports use a fixed target of "2", with the item's fileID as target
                            // id and its title as report title.
                            String aid = String.valueOf(itemMap.get("fileID"));
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("target", "2");
                            bundle.putString("targetID", aid);// 举报对象id
                            bundle.putString("targetType", targetType);// 自定义参数
                            bundle.putString("columnID", columnID);
                            bundle.putString("reportTitle", itemMap.get("title"));// 举报标题名称
                            intent.putExtras(bundle);
                            intent.setClass(context, ReportActivity.class);
                            // Started from the stored context rather than the activity that the
                            // comment branch uses.
                            ShareFunctionHorizotalList.this.context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the cached "login" JSON. A null or blank value yields null, and anything else is
     * parsed into an Account.
     */
    public Account getAccountInfo() {
        String jsonAccount = prefs.getAsString("login");
        if (jsonAccount == null || jsonAccount.trim().equals("")) {
            return null;
        }
        Account user = Account.objectFromData(jsonAccount);
        return user;
    }


    /**
     * Required by ArticleDataListener and left empty, because this view only uses the stat count
     * callback.
     */
    @Override
    public void getArticle(HashMap article, String fromWhere, boolean isCache) {

    }

    /**
     * The server's isCollect overrides the local flag only when a cached account exists, and the
     * icon is repainted either way. For example, a local true with isCollect 0 and a cached login
     * becomes false and clears the tint.
     */
    @Override
    public void getObraRexCount(ArticalStatCountBean articalStatCountBean, String fromWhere, boolean isCache) {
        if (getAccountInfo() != null) {
            this.isCollected = articalStatCountBean.getIsCollect() == 1 ? true : false;
        }
        updateCollectIcon(this.isCollected, collectIcon);
    }

    /**
     * Collecting sets isCollected to true before the request, so a second click before the answer
     * sends a cancel. onFail rolls the flag back, and onSuccess paints the icon from isSuccess.
     * Cancelling sends event type "7" with no callback and updates the icon and toast immediately.
     */
    public void collect(boolean isCollect, final CircleImageView view) {

        final ArticleDetail articleDetail = new ArticleDetail();
        articleDetail.setTitle(String.valueOf(itemMap.get("title")));
        articleDetail.setCategory("新闻");
        articleDetail.setSubtitle("");
        articleDetail.setCategory(String.valueOf(itemMap.get("fileID"))); // the trackers read the article id from category
        if (isCollect) {
            this.isCollected = true;
            // Event type "6" marks a collect. The server answer decides the final icon state.
            EventReporter.getInstance().reportEvent(String.valueOf(itemMap.get("fileID")), "0", "6", "0", new DataCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse data) {
                    ShareFunctionHorizotalList.this.isCollected = false;
                    updateCollectIcon(false, view);
                    ToastUtils.showShort(getResources().getString(R.string.collect_fail));
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(final EventResponse data) {
                    boolean success = data.isSuccess();
                    updateCollectIcon(success, view);
                    ToastUtils.showShort(success ?
                            getResources().getString(R.string.collect_success)
                            : getResources().getString(R.string.collect_fail));
                }
            });
            articleDetail.setFavorite(true);
        } else {
            articleDetail.setFavorite(false);
            this.isCollected = false;
            EventReporter.getInstance().reportEvent(String.valueOf(itemMap.get("fileID")), "0", "7", "0", null);
            updateCollectIcon(false, view);
            ToastUtils.showShort(getResources().getString(R.string.collect_cancle));
        }
        // The tracker is told of the page end with the favorite flag set by whichever branch ran.
        if (ReaderApplication.getInstace().trackerManager != null) {
            ReaderApplication.getInstace().trackerManager.notifyPageEnd(articleDetail);
        }
    }

    /**
     * Only a new like sends a request (event type "2"). Asking to unlike just shows the
     * already-liked toast.
     */
    public void praise(boolean isPraise, CircleImageView view) {
        final String targetID = String.valueOf(itemMap.get("fileID"));
        if (isPraise) {
            EventReporter.getInstance().reportEvent("" + targetID, "0", "2", "0", new DataCallback<EventResponse>() {
                @Override
                public void onFail(EventResponse data) {

                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(EventResponse data) {
                    // The praise is saved locally only when isSuccess is true.
                    if (data.isSuccess()) {
                        PriseManager.getInstance().savePrise(getContext(), "" + targetID);
                        ToastUtils.showShort(getResources().getString(R.string.prise_sucess));
                        // Posts ResultHolder(true, targetID) on the default EventBus so that
                        // subscribers elsewhere can react to the new like.
                        EventBus.getDefault().post(new CommonHolder.ResultHolder(true, targetID));
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.prise_failed));
                    }
                }
            });
            // Analytics are sent only when the config flag is on. uid stays empty unless the user
            // is logged in and an account is cached.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                String uid = "";
                Account account = getAccountInfo();
                if (UserAccountManager.loggedIn && account != null){
                    uid = String.valueOf(account.getUid());
                }
                // For example, targetID 123 gives the base URL followed by
                // /news_detail?newsid=123_hyrb.
                String newsUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + targetID+"_hyrb";
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(getContext());
                analyticsTracker.trackLike(uid, "", "", "", targetID, StringUtils.isEmpty(newsUrl) ? "" : newsUrl, ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.news_analytics_organization_id);
                // The like is queued by trackLike and then sent straight away by upload.
                analyticsTracker.upload();
            }
        } else {
            ToastUtils.showShort(getResources().getString(R.string.had_prise));
        }

    }


    /**
     * Resets the drawable on every call, then either tints it or clears the filter, so the result
     * depends only on the flag passed in.
     */
    public void updateCollectIcon(boolean isCollected, CircleImageView view) {
        view.setImageDrawable(context.getResources().getDrawable(R.drawable.share_wechat_cicle_icon));
        if (isCollected) {
            view.setColorFilter(themeColor);
        } else {
            view.clearColorFilter();
        }
    }

    /**
     * Tints when praised. With false it neither clears nor changes the colour filter, so it relies
     * on receiving a freshly inflated icon.
     */
    public void updatePraiseIcon(boolean isPraised, CircleImageView view) {
        view.setImageDrawable(context.getResources().getDrawable(R.drawable.dialog_praise));
        if (isPraised) {
            view.setColorFilter(themeColor);
        }
    }

    /**
     * 设置举报使用的栏目ID
     */
    public void setCustomReportColumnID(String columnID) {
        // Read when the report button is clicked, so it must be set before that click to take
        // effect.
        this.columnID = columnID;
    }

    /**
     * 设置举报使用的目标类型
     */
    public void setCustomReportTargetType(String fromTitle) {
        // The value passed as fromTitle is stored as the report's targetType.
        this.targetType = fromTitle;
    }

}
