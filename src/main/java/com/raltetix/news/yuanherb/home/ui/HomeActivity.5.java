package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.SceneRestorable;

import ads.AdDialog;
import ads.AdvManager;
import app.column.adv.ColumnAdvLoader;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import java.util.ArrayList;
import java.util.HashMap;
import logging.GrayscaleUtils;
import logging.Logger;
import app.subscribe.ui.SubListFragment;
import yf.c_2;

/**
 * Home screen activity. It builds a bottom tab bar of at most five columns, shows and hides the
 * community web layer, and posts which column is currently visible.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.OnDragGridListener,
        WxActivityView, SunColumnsView, SceneRestorable {
    private NewColumn currentColumn;
    ClientInfoUploader presenter;
    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    private boolean isLocationColumnNaviMode;
    @BindView(R.id.ll_home_bottom_navigation_bottom)
    LinearLayout llHomeBottomNavigationBottom;
    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;
    @BindView(R.id.shequ)
    RelativeLayout shequ;
    @BindView(R.id.shequWebLayout)
    LinearLayout shequWebLayout;
    SplashBean splashBean;
    /**
     * 0 while the community layer is hidden, 1 while it is shown.
     */
    private int backKeyMode = 0;
    private ArrayList bottomIcons;
    private ArrayList bottomTitles;
    private String columnDisplayMode;
    private String defaultTabId;
    private boolean isSubscribeShown;
    private ConfigResponse configResponse;
    private Drawable backgroundDrawable;
    public ArrayList<RelativeLayout> bottomTabView;
    public ArrayList<Integer> bottomHumpIndexs;
    private HashMap columnOrderMap;
    private HashMap newsListFragments;
    private HashMap quaneRioFragments;
    private HashMap columnMarkMap;
    private HashMap columnHintMap;
    private HashMap columnExtMap;
    private HashMap topicDetailFragments;
    /**
     * Index of the tab that is raised while isLocationColumnNaviMode is set.
     */
    public int LocationColumnPos;

    /**
     * Posts a visibility holder for the first column in LocationColumnHelper's items whose
     * fragment is visible.
     */
    private void postVisibleColumnEvent() {
        ArrayList<NewColumn> newColumns = LocationColumnHelper.getInstance().items;
        for (NewColumn column : newColumns) {
            // Every map is looked up with the column id as a string key.
            NewsViewPagerFragment fragment = (NewsViewPagerFragment) columnOrderMap.get("" + column.columnID);
            NewsColumnListFragment newsListFragment = (NewsColumnListFragment) newsListFragments.get("" + column.columnID);
            QuaneRioPlusColumnListFragment quaneRioFragment = (QuaneRioPlusColumnListFragment) quaneRioFragments.get("" + column.columnID);
            TopicPlusColumnListFragment topicFragment = (TopicPlusColumnListFragment) columnMarkMap.get("" + column.columnID);
            TopicPlusColumnDetailRvFragment topicDetailRvFragment = (TopicPlusColumnDetailRvFragment) topicDetailFragments.get("" + column.columnID);
            SubListFragment subscribeFragment = (SubListFragment) columnHintMap.get("" + column.columnID);
            NewsColumnListFragment extFragment = (NewsColumnListFragment) columnExtMap.get("" + column.columnID);
            // The view pager is checked first, and only its current page counts. When that page is
            // of a type not listed, the column is skipped.
            if (fragment != null && fragment.isVisible()) {
                Fragment f = fragment.getCurrentFragment();
                if (f instanceof NewsColumnListFragment && f.isAdded() && f.isVisible()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-0-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    NewsColumnListFragment listFragment = (NewsColumnListFragment) f;
                    // Local-style columns also carry the child column id, so childColumn is read
                    // without a null check and must be set.
                    if ("本地".equalsIgnoreCase(listFragment.column.columnStyle)) {
                        c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + listFragment.column.columnId, "" + listFragment.childColumn.columnId));
                    } else {
                        c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + listFragment.column.columnId));
                    }
                } else if (f instanceof QuaneRioPlusColumnListFragment && f.isAdded() && f.isVisible()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    QuaneRioPlusColumnListFragment listFragment = (QuaneRioPlusColumnListFragment) f;
                    // A visible ask-bar fragment with no column posts nothing, but the loop still
                    // reaches the break below, so later columns are not checked.
                    if (listFragment.column != null) {
                        c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + listFragment.column.columnId));
                    }
                } else if (f instanceof TopicPlusColumnListFragment && f.isAdded() && f.isVisible()) {
                    Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + fragment.isVisible());
                    TopicPlusColumnListFragment topicFragment1 = (TopicPlusColumnListFragment) f;
                    c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + topicFragment1.column.columnId));
                } else if (f instanceof TopicPlusColumnDetailRvFragment && f.isAdded() && f.isVisible()) {
                    TopicPlusColumnDetailRvFragment topicDetailFragment1 = (TopicPlusColumnDetailRvFragment) f;
                    c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + topicDetailFragment1.column.columnId));
                } else if (f instanceof TopicPlusColumnDetailRvFragment && f.isAdded() && f.isVisible()) {
                    TopicPlusColumnDetailRvFragment topicDetailFragment1 = (TopicPlusColumnDetailRvFragment) f;
                    c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + topicDetailFragment1.column.columnId));
                } else if (f instanceof SubListFragment && f.isAdded() && f.isVisible()) {
                    c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + ((SubListFragment) f).getColumn().columnId));
                } else {
                    continue;
                }
            } else if (newsListFragment != null && newsListFragment.isVisible()) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-1-" + column.columnName + ",isVisible:" + newsListFragment.isVisible());
                c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + newsListFragment.column.columnId));
            } else if (quaneRioFragment != null && quaneRioFragment.isVisible()) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-2-" + column.columnName + ",isVisible:" + quaneRioFragment.isVisible());
                if (quaneRioFragment.column != null) {
                    c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + quaneRioFragment.column.columnId));
                }
            } else if (topicFragment != null && topicFragment.isVisible()) {
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onResume-3-" + column.columnName + ",isVisible:" + topicFragment.isVisible());
                c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + topicFragment.column.columnId));
            } else if (topicDetailRvFragment != null && topicDetailRvFragment.isVisible()) {
                c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + topicDetailRvFragment.column.columnId));
            } else if (subscribeFragment != null && subscribeFragment.isVisible()) {
                c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + subscribeFragment.getColumn().columnId));
            } else if (extFragment != null && extFragment.isVisible() && extFragment.childColumn != null) {
                // Unlike the other branches, this one needs a child column, because both ids go
                // into the holder.
                c_2.c().o(new CommonHolder.FlagTextPairHolder(true, "" + extFragment.column.columnId, "" + extFragment.childColumn.columnId));
            } else {
                continue;
            }
            // Only the first column with a visible fragment gets a holder. The continue branches
            // skip columns with nothing visible, so each call posts at most one holder.
            break;
        }
    }

    /**
     * Rebuilds the bottom bar from the columns returned by initBottomUserTab. tempSelected is the
     * index of the selected tab.
     */
    private void buildBottomTabs(ArrayList dataColumns, int tempSelected) {
        //更新底部图标，此处应该是根据数据来更新图标
        int scaleSize = readApp.configBean.TopNewSetting.bottom_scale_size;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
        if (ReaderApplication.getInstace().olderVersion) {
            // Bar height is the dimen minus bottom_scale_size in dp. For example, a 56dp base with
            // a scale of 6 gives 50dp.
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_older) - DensityUtils.dpToPx(mContext, scaleSize);
        } else {
            layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_columns_height_normal) - DensityUtils.dpToPx(mContext, scaleSize);
        }
        llHomeBottomNavigationBottom.setLayoutParams(layoutParams);
        ArrayList<NewColumn> finalDataColumns = initBottomUserTab(dataColumns, columnDisplayMode, defaultTabId);
        //动态生成底部标签的view
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }

        int size = finalDataColumns.size();
        // Extra columns beyond five are dropped, not wrapped onto another row.
        if (size > 5) {
            size = 5; // 底部栏目最多5栏
        }
        // Cleared on every rebuild so the hump indexes refer only to the tabs built now.
        bottomTabView.clear();
        bottomHumpIndexs.clear();
        for (int i = 0; i < size; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item,
                            llHomeBottomNavigationBottom, false);
            NewColumn column = finalDataColumns.get(i);
            RelativeLayout bottom_item = relativeLayout.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView imgIcon = relativeLayout.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tvTitle = relativeLayout.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView bottomUpBg = relativeLayout.findViewById(R.id.up_bg);
            setBottomIconSize(imgIcon);
            updateBottomColumnTab(column, imgIcon, tvTitle, tempSelected == i);
            bindTabClick(bottom_item, i, column);
            bottomTabView.add(bottom_item);
            //底部icon
            bottomIcons.add(imgIcon);
            //底部title
            bottomTitles.add(tvTitle);
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                // The personal center tab is raised only when columnDisplayMode is "1" and
                // subscribe is shown. The same condition records it in bottomHumpIndexs.
                setBottomUpLayout(52.0F, bottomUpBg, bottom_item, imgIcon, size, "1".equals(columnDisplayMode) && isSubscribeShown);
                if ("1".equals(columnDisplayMode) && isSubscribeShown) {
                    bottomHumpIndexs.add(i);
                }
            } else {
                // Other tabs are raised when colNaviType is "2", or when they sit at
                // LocationColumnPos while location navigation mode is on.
                boolean isLocationNaviColumn = column.colNaviType != null && "2".equals(column.colNaviType);
                boolean setLocationColumnNavi = (i == LocationColumnPos && isLocationColumnNaviMode);
                if (isLocationNaviColumn || setLocationColumnNavi) {
                    bottomHumpIndexs.add(i);
                }
                setBottomUpLayout(52.0F, bottomUpBg, bottom_item, imgIcon, size, isLocationNaviColumn || setLocationColumnNavi);
            }
            //将每一个item加入整个bar中
            llHomeBottomNavigationBottom.addView(relativeLayout);
            // getChildAt(i) is the item just added only because the bar was emptied above. Bar
            // children, bottomIcons, bottomTitles and bottomTabView all share index i.
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(tempSelected == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }

        // A single column hides the bar even though the loop made it visible. With no columns the
        // loop never runs, and visibility stays as it was.
        if (finalDataColumns.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
        // 启动扩展广告
        AdDialog adDialog = AdvManager.create(mContext, this);
        // An ad request goes out only when no ad dialog is showing and a current column exists.
        if (!adDialog.isShowing() && currentColumn != null) {
            // A null advMap entry means no ad has been recorded for this column id. Any stored
            // value, true or false, blocks the request.
            Boolean isFirst = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
            //未展示过广告的时候，加载广告
            if (ColumnAdvLoader.isKnownColumn(currentColumn.columnStyle) && isFirst == null) {
                if (checkColumnContainUserGroupID(currentColumn.accessType, currentColumn.allowUserGroupID)) {
                    // 请求广告
                    adDialog.requestAd(String.valueOf(currentColumn.getColumnID()));
                }
            }
        }
    }

    /**
     * Each call flips backKeyMode between 0 and 1, showing or hiding the community layer and
     * swapping the status bar flags.
     */
    private void toggleShequMode() {
        if (backKeyMode == 0) {
            shequWebLayout.setVisibility(View.VISIBLE);
            c_2.c().l(new CommonHolder.EnabledHolder(true));
            shequ.setVisibility(View.VISIBLE);
            rota3DSwithView.setStop(false);
            rota3DSwithView.l();
            // Light status bar icons while the community layer is shown.
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            backKeyMode = 1;
        } else {
            c_2.c().l(new CommonHolder.EnabledHolder(false));
            shequWebLayout.setVisibility(View.GONE);
            shequ.setVisibility(View.GONE);
            if (home_webview != null) {
                // Hiding the layer clears the cache and reloads shequHomeUrl, so configResponse
                // must be set by then.
                home_webview.clearCache(true);
                // 2: load without cache
                home_webview.getSettings().setCacheMode(2);
                // The referer is read from the page still on screen, before loadUrl replaces it.
                home_webview.loadUrl(configResponse.shequHomeUrl, WebViewUtils.buildRefererHeader(home_webview.getUrl()));
            }
            rota3DSwithView.setStop(false);
            rota3DSwithView.n();
            this.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            backKeyMode = 0;
        }
    }

    /**
     * 加载底部带消息数的栏目（我的）
     */
    private void buildBottomTabsWithRedDot(ArrayList navigations, int tempSelected, AccountBaseInfo.InteractionEntity interactionEntity) {
        // Unlike buildBottomTabs, this neither resizes the bar nor sets icon size, and it leaves
        // bottomTabView and bottomHumpIndexs as they were.
        if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getChildCount() > 0) {
            llHomeBottomNavigationBottom.removeAllViews();
        }
        if (bottomIcons != null && bottomIcons.size() > 0) {
            bottomIcons.clear();
        }
        if (bottomTitles != null && bottomTitles.size() > 0) {
            bottomTitles.clear();
        }
        // At most five tabs; longer navigation lists are cut to their first five.
        int size = 5;
        if (navigations != null && navigations.size() <= 5) { //导航数目不超过5个
            size = navigations.size();
        }
        for (int i = 0; i < size; i++) {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext)
                    .inflate(readApp.olderVersion ? R.layout.home_navigation_bottom_item_older : R.layout.home_navigation_bottom_item,
                            llHomeBottomNavigationBottom, false);
            NewColumn column = (NewColumn) navigations.get(i);
            RelativeLayout bottom_item = (RelativeLayout) relativeLayout.findViewById(R.id.ll_navigation_bottom_item_news);
            ImageView imgIcon = (ImageView) relativeLayout.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView tvTitle = (TextView) relativeLayout.findViewById(R.id.tv_navigation_bottom_item_title);
            ImageView redDot = (ImageView) relativeLayout.findViewById(R.id.bottom_red_dot);
            TextView redDotNumber = (TextView) relativeLayout.findViewById(R.id.bottom_red_dot_number);
            ImageView upBg = (ImageView) relativeLayout.findViewById(R.id.up_bg);
            updateBottomColumnTab(column, imgIcon, tvTitle, tempSelected == i);
            bindTabClick(bottom_item, i, column);
            //底部icon
            bottomIcons.add(imgIcon);
            //底部title
            bottomTitles.add(tvTitle);
            // Any one of these flags qualifies, but only the 个人中心 tab is changed. Other tabs keep
            // the red-dot visibility from the layout.
            if (interactionEntity != null &&
                    (interactionEntity.getTipoffReply() == 1 || interactionEntity.getUnRedMsgReply() >= 1 ||
                            interactionEntity.getPoliticsReply() == 1 || interactionEntity.getCommentReply() == 1)) {
                //如果遇到未读消息，进行显示
                if (column.columnStyle.equalsIgnoreCase("个人中心")) {
                    redDot.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayscaleUtils.applyGrayscale(redDot);
                    }
                    if (isSubscribeShown) {
                        //红点的topmargin
                        RelativeLayout.LayoutParams redLayoutParams = (RelativeLayout.LayoutParams) redDot.getLayoutParams();
                        redLayoutParams.topMargin = DensityUtils.dpToPx(mContext, 10);
                        redLayoutParams.rightMargin = DensityUtils.dpToPx(mContext, 20);
                        redDot.setLayoutParams(redLayoutParams);
                    }
                    // Stored on every qualifying pass, including a count of 0.
                    readApp.unReadSystemCount = interactionEntity.getUnRedMsgReply();
                    if (interactionEntity.getUnRedMsgReply() >= 1) //接口返回的消息数不为0
                    {
                        int count = interactionEntity.getUnRedMsgReply();
                        if (count > 999) {
                            count = 999;
                        }
                        // Counts above 999 show as "999+". For example, 1500 becomes "999+" while
                        // 999 stays "999".
                        redDotNumber.setText(count + (interactionEntity.getUnRedMsgReply() > 999 ? "+" : ""));
                        int paddingHorizontal;
                        int paddingVertical;
                        // Padding tightens as digits are added. Under 10 uses 5.5dp sides and 2dp
                        // top and bottom. From 10 to 99 uses 3.5dp and 2dp. From 100 up uses 3.5dp
                        // and 1dp, plus a 10dp right margin.
                        if (count < 10) {
                            //<10时
                            paddingHorizontal = DensityUtils.dpToPx(mContext, 5.5f);
                            paddingVertical = DensityUtils.dpToPx(mContext, 2);
                            redDotNumber.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        } else {
                            paddingHorizontal = DensityUtils.dpToPx(mContext, 3.5f);
                            paddingVertical = DensityUtils.dpToPx(mContext, count < 100 ? 2 : 1);
                            if (count >= 100) {
                                RelativeLayout.LayoutParams redLayoutParams = (RelativeLayout.LayoutParams) redDotNumber.getLayoutParams();
                                redLayoutParams.rightMargin = DensityUtils.dpToPx(mContext, 10.0f);
                                redDotNumber.setLayoutParams(redLayoutParams);
                            }
                            redDotNumber.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                        }
                        redDotNumber.setVisibility(View.VISIBLE);
                        // Round badge, gray under the gray theme and red otherwise.
                        redDotNumber.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dpToPx(mContext, 10),
                                themeData.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0));
                        // The number badge replaces the plain dot. When only the tip-off, politics
                        // or comment flag is set and the unread count is 0, the plain dot stays.
                        redDot.setVisibility(View.GONE);
                    }
                }
            } else {
                redDot.setVisibility(View.GONE);
                redDotNumber.setVisibility(View.GONE);
            }
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                setBottomUpLayout(52.0F, upBg, bottom_item, imgIcon, size, "1".equals(columnDisplayMode) && isSubscribeShown);
            } else {
                boolean isLocationNaviColumn = column.colNaviType != null && "2".equals(column.colNaviType);
                boolean setLocationColumnNavi = (i == LocationColumnPos && isLocationColumnNaviMode);
                setBottomUpLayout(52.0F, upBg, bottom_item, imgIcon, size, isLocationNaviColumn || setLocationColumnNavi);
            }
            //将每一个item加入整个bar中
            llHomeBottomNavigationBottom.addView(relativeLayout);
            llHomeBottomNavigationBottom.getChildAt(i).setSelected(tempSelected == i);
            llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
        }
        // Same single-column rule as buildBottomTabs: one navigation hides the bar.
        if (navigations.size() == 1) {
            llHomeBottomNavigationBottom.setVisibility(View.GONE);
        }
    }

}
