package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.raltetix.news.yuanherb.Local.LocalFragment;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailFragment;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment2;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalListFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalParentFragment;
import com.raltetix.news.yuanherb.smallVideo.fragment.SmallVideoFragment;
import com.raltetix.news.yuanherb.topicPlus.fragment.TopicDiscussDetailFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.mob.moblink.SceneRestorable;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import epaper.EpaperFragment;
import eventbus.EventBus;
import java.util.HashMap;
import java.util.List;
import logging.Logger;
import org.json.JSONObject;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import app.bean.NewsItem;

/**
 * Home screen that shows one column at a time in R.id.container. Each column style maps to one
 * fragment type. Fragments are created once per column id, cached in a per-type map, and reused on
 * later visits.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {
    ImageView homeMsgView;
    ImageView extraToolbarIcon;
    private ActionBar actionBar;
    private LinearLayout toolbarLayout;
    String currentColumnName;
    private NewColumn currentColumn;
    ImageView imgScoreMallRight; // 积分商城右侧按钮
    ImageView bottomImage;
    View headerView;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;
    private int selectedPosition;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    private ImageView floatingMsgIcon;
    @BindView(R.id.container)
    FrameLayout layoutContainer;
    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;
    View bottomView;
    @BindView(R.id.toolbar_top_v0)
    View toolbar_top_v0;
    @BindView(R.id.toolbar_top_v2)
    View toolbar_top_v2;
    View bottomBarView2;
    public UserCenterFragment2 userCenterFragmentK;
    public HomeUserCenterFragment userCenterFragmentK2;
    public UserCenterFragment userCenterFragmentKNew;
    TextView titleTextView;
    private FragmentManager fragmentManager;
    RelativeLayout bottomLeftLayout;
    private int currentColumnId;
    private String columnDisplayMode; // 栏目显示模式
    int statusBarHeight;
    private boolean hasTopBackground;
    private boolean decorVisible;
    private Drawable backgroundDrawable;
    /**
     * Each raw map is keyed by the column id as text and holds fragments of one type, or of
     * closely related types, for that style.
     */
    private HashMap columnLoadedMap;
    private HashMap columnOrderMap;
    private HashMap columnLinkMap;
    private HashMap columnViewMap;
    private HashMap activitiesFragments;
    private HashMap columnCacheMap;
    private HashMap columnSignMap;
    private HashMap bookCaseFragments;
    private HashMap columnBadgeMap;
    private HashMap columnErrorMap;
    private HashMap columnExtraMap;
    private HashMap columnTitleMap;
    private HashMap columnRefreshMap;
    private HashMap columnGroupMap;
    private HashMap columnChildMap;
    private HashMap baoliaoListFragments;
    private HashMap columnDataMap;
    private HashMap politicalTabFragments;
    private HashMap columnViewMap2;
    private HashMap quaneRioFragments;
    private HashMap columnMarkMap;
    private HashMap columnBadgeMap2;
    private HashMap columnSignMap2;
    private HashMap columnLinkMap2;
    private HashMap columnMetaMap;
    private HashMap columnHintMap2;
    private HashMap columnIndexMap;
    private HashMap topicDetailFragments;
    private HashMap columnSlotMap;
    private HashMap columnPosMap;
    private HashMap columnIndexMap2;
    private HashMap columnCodeMap;
    private HashMap askPoliticalListFragments;
    private HashMap askPoliticalParentFragments;
    private HashMap audioFragments;
    private boolean columnLoading;
    /**
     * When this is 0, leaving the first column may drop the cached location column fragment, as
     * handled in showColumn.
     */
    public int LocationColumnPos;
    private boolean isLocationDataUpdated;
    private boolean hasUnreadReply;
    private String currentFragmentKey;

    /**
     * Switches the container to the given column. index is the column's position, and parentId -1
     * turns off click tracking. columnStyle must be non-null, because it is compared directly at
     * the end of the method.
     */
    private void showColumn(NewColumn column, int index, int parentId) {
        // 设置当前的栏目id
        currentColumnId = column.columnID;
        // 使用栏目id做定位
        String key = currentColumnId + "";
        // The tag equals the key, so the fragment manager's fragments can be matched back to a
        // column id, as the location column loop does.
        String tag = currentColumnId + "";
        String columnName = column.columnName;
        String columnStyle = column.columnStyle;
        // 设置Toolbar的值
        setToolBarShowContent(column);
        FragmentTransaction transaction = fragmentManager.a();
        // hideFragments works on the same transaction before any branch adds to it, so its changes
        // and the shown column go through together.
        hideFragments(transaction);
        EventBus.c().l(new CommonHolder.SizeHolder(parentId, index));

        // "0" is used for every style except 新闻icon. 新闻icon gives "1", or "2" when
        // currentColumnName is "1" and index is 0. currentColumnName must be non-null for 新闻icon
        // columns.
        String isShowIcon = "0";
        if ("新闻icon".equalsIgnoreCase(columnStyle)) {
            isShowIcon = "1";
            if (currentColumnName.equals("1") && index == 0) {
                isShowIcon = "2";
            }
        }
        // This applies only when leaving index 0 while the location column sits at position 0, its
        // data has not been updated, and at least one news fragment is cached. The fragment tagged
        // with the location column's id is handed to this transaction, and its columnOrderMap
        // entry is dropped. Returning to that column then builds a new NewsViewPagerFragment
        // instead of reusing the old one.
        if (index != 0 && LocationColumnPos == 0 && !isLocationDataUpdated && columnOrderMap.size() > 0 && ReaderApplication.homeLocationColumn != null) {
            List fragmentList = fragmentManager.h();
            for (int i = 0; i < fragmentList.size(); i++) {
                Fragment others_with_tag = (Fragment) fragmentList.get(i);
                // Tags are compared case-insensitively against the location column id, and only
                // the first match is handled. Fragments added without a tag are skipped.
                if (null != ReaderApplication.homeLocationColumn && null != others_with_tag.getTag() && others_with_tag.getTag().equalsIgnoreCase(ReaderApplication.homeLocationColumn.getColumnID() + "")) {
                    transaction.q(others_with_tag);
                    break;
                }
            }
            columnOrderMap.remove(ReaderApplication.homeLocationColumn.getColumnID() + "");
        }
        if ("新闻".equalsIgnoreCase(columnStyle) || "新闻icon".equalsIgnoreCase(columnStyle)) { // 新闻、新闻icon


            if (columnOrderMap.get(key) != null) {

                // onShownAgain is called only on reuse; a newly created fragment does not receive
                // it.
                transaction.u((Fragment) columnOrderMap.get(key));
                ((NewsViewPagerFragment) columnOrderMap.get(key)).onShownAgain();
            } else {
                NewsViewPagerFragment fragment;

                // News fragments always get the host views and the floating message icon, whatever
                // the scroll config or index.
                fragment = new NewsViewPagerFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0, layoutContainer, imgFloatingHomeMsg);


                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                // Example: with LocationColumnPos 0, only the column at index 0 is marked as the
                // home location column.
                bundle.putBoolean("isHomeLocation", (index == LocationColumnPos)); // 首页是否定位栏目

                bundle.putSerializable("column", column);
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                // The map entry is written as soon as the fragment is created. This is what lets
                // the next call for the same key take the reuse path.
                columnOrderMap.put(key, fragment);
            }

            // This check runs before the transaction at the end of the method takes effect. A
            // fragment created in this call is not hidden yet, so the scroll-to-top event is
            // always posted on first show. For a reused fragment, the result depends on the state
            // it was left in by earlier switches.
            if (!((NewsViewPagerFragment) columnOrderMap.get(key)).isHidden()) {
                Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ListViewToTopMessageEvent-" + key);
                postListViewToTopEvent();
            }
        } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
            if (activitiesFragments.get(key) != null) {
                transaction.u((Fragment) activitiesFragments.get(key));
            } else {
                ActivitesViewPagerFragment fragment;
                // This pattern repeats in most branches. The host views are passed only when
                // FenceSetting.isScroll is on, the column is at index 0, and isShowToolsBarHeader
                // is "1"; otherwise the no-arg constructor is used. isShowToolsBarHeader must be
                // non-null whenever isScroll is on.
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new ActivitesViewPagerFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new ActivitesViewPagerFragment();
                    }
                } else {
                    fragment = new ActivitesViewPagerFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                bundle.putBoolean("isLvOneColumn",true); //是否属于主列表一级分类
                fragment.setArguments(bundle); // 传递fragment
                activitiesFragments.put(key, fragment);
                transaction.c(R.id.container, fragment, tag);
            }
        } else if ("地方".equalsIgnoreCase(column.columnStyle)) {
            // 地方 fragments never get the host views. spanCount comes from lifeColumnRowNum.
            if (columnCacheMap.get(key) != null) {
                transaction.u((Fragment) columnCacheMap.get(key));
            } else {
                LocalFragment fragment = new LocalFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", column.columnID);
                bundle.putSerializable("column", column);
                bundle.putString("theParentColumnName", column.columnName);
                bundle.putInt("spanCount", column.lifeColumnRowNum);

                bundle.putString("activites_ismine", "0");
                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                fragment.setArguments(bundle); // 传递fragment
                columnCacheMap.put(key, fragment);
                transaction.c(R.id.container, fragment, tag);
            }
        } else if ("读报".equalsIgnoreCase(columnStyle)) {
            //数字阅读
            if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                if (columnViewMap.get(key) != null) {
                    transaction.u((Fragment) columnViewMap.get(key));
                } else {
                    EpaperFragment2 fragment = new EpaperFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putBoolean("isHome", true);
                    bundle.putString("leftOrTab", columnDisplayMode);
                    bundle.putString("ColumnLvPosition", "1"); //栏目所处层级
                    bundle.putBoolean("showDotStarted", hasUnreadReply);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", key);
                    bundle.putSerializable("column", column);
                    fragment.setArguments(bundle); // 传递fragment
                    columnViewMap.put(key, fragment);
                    transaction.c(R.id.container, fragment, tag);
                    currentFragmentKey = tag;
                }
            } else {
                if (columnLinkMap.get(key) != null) {
                    transaction.u((Fragment) columnLinkMap.get(key));
                } else {
                    EpaperFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll && index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new EpaperFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new EpaperFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putString("leftOrTab", columnDisplayMode);
                    bundle.putBoolean("showDotStarted", hasUnreadReply);
                    bundle.putInt("staBarHeight", statusBarHeight);
                    bundle.putString("columnId", key);
                    fragment.setArguments(bundle); // 传递fragment
                    columnLinkMap.put(key, fragment);
                    transaction.c(R.id.container, fragment, tag);
                    currentFragmentKey = tag;
                }
            }


        } else if ("服务".equalsIgnoreCase(column.columnStyle)) {

            if (columnSignMap.get(key) != null) {
                transaction.u((Fragment) columnSignMap.get(key));
            } else {
                HomeServiceFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new HomeServiceFragment();
                    }
                } else {
                    fragment = new HomeServiceFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", false); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                // The 服务 and 服务分类 branches pass a converted bean under "Column" with a capital C,
                // and the receiver must read that key. 服务 alone sends isHomeScroll false.
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnSignMap.put(key, fragment);
            }
        } else if ("服务分类".equalsIgnoreCase(column.columnStyle)) {
            if (columnBadgeMap.get(key) != null) {
                transaction.u((Fragment) columnBadgeMap.get(key));
            } else {
                ColumnServiceFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new ColumnServiceFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new ColumnServiceFragment();
                    }
                } else {
                    fragment = new ColumnServiceFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putSerializable("Column", Column.NewColumn2ColumnBean(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnBadgeMap.put(key, fragment);
            }
        } else if ("书架".equalsIgnoreCase(column.columnStyle)) {
            if (bookCaseFragments.get(key) != null) {
                transaction.u((Fragment) bookCaseFragments.get(key));
            } else {
                HomeServiceBookCaseFragment fragment = null;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeServiceBookCaseFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new HomeServiceBookCaseFragment();
                    }
                } else {
                    fragment = new HomeServiceBookCaseFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                // The book case fragment reads the column under "NewColumn", not "column".
                bundle.putSerializable("NewColumn", column);
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                bookCaseFragments.put(key, fragment);
            }
        } else if ("外链".equalsIgnoreCase(column.columnStyle)) {
            // keyword must hold a JSON object. A null or non-JSON keyword lands in the catch and
            // takes the non-isYouZan path. isYouZan is true only when the value is exactly 1; a
            // missing key defaults to 0.
            boolean isYouZan = false;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(column.keyword);
                isYouZan = jsonObject.optInt("isYouZan", 0) == 1;

                // getInt throws when this key holds a non-numeric value. The catch then forces
                // isYouZan back to false, even if the flag read just above was 1.
                if (jsonObject.has("hyrb" + "hstv")) {
                    jsonObject.getInt("hyrb" + "hstv");
                }
            } catch (Exception e) {
                isYouZan = false;
            }


            if (isYouZan) {
                if (columnGroupMap.get(key) != null) {
                    transaction.u((Fragment) columnGroupMap.get(key));
                } else {
                    YouzanFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new YouzanFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new YouzanFragment();
                        }
                    } else {
                        fragment = new YouzanFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, fragment, tag);
                    columnGroupMap.put(key, fragment);
                }
            } else { // 其他
                // The four web-link maps are checked in this order before linkUrl is parsed. Once
                // any fragment exists for this key, it is reused, and later changes to linkUrl or
                // keyword do not rebuild it.
                if (columnErrorMap.get(key) != null) {
                    transaction.u((Fragment) columnErrorMap.get(key));
                } else if (columnRefreshMap.get(key) != null) {
                    transaction.u((Fragment) columnRefreshMap.get(key));
                } else if (columnExtraMap.get(key) != null) {
                    transaction.u((Fragment) columnExtraMap.get(key));
                } else if (columnTitleMap.get(key) != null) {
                    transaction.u((Fragment) columnTitleMap.get(key));
                } else if (column.linkUrl.contains("askPlusColumn")) { // 问答+
                    try {
                        String linkUrl = column.linkUrl;
                        final String tempNewsId;
                        if (linkUrl.contains("?version")) {
                            linkUrl = linkUrl.split("\\?version")[0];
                        }
                        String[] temp1 = linkUrl.split("askPlusColumn\\?");
                        tempNewsId = temp1[1].replace("newsid=", "").replace("_hyrb", "");
                        QuaneRioPlusDetailFragment fragment;
                        if (readApp.configBean.FenceSetting.isScroll) {
                            if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new QuaneRioPlusDetailFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                            } else {
                                fragment = new QuaneRioPlusDetailFragment();
                            }
                        } else {
                            fragment = new QuaneRioPlusDetailFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isHome", true);
                        bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                        // This parse is where a non-numeric id fails. A URL without
                        // "askPlusColumn?" fails earlier, at temp1[1]. Both cases fall through to
                        // the web view below.
                        bundle.putInt("news_id", Integer.parseInt(tempNewsId));
                        bundle.putSerializable("column", column);
                        bundle.putString("news_title", column.columnName);
                        fragment.setArguments(bundle); // 传递fragment
                        transaction.c(R.id.container, fragment, tag);
                        columnRefreshMap.put(key, fragment);
                    } catch (Exception e) {
                        e.printStackTrace();
                        HomeWebViewFragment fragment;
                        if (readApp.configBean.FenceSetting.isScroll) {
                            if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                            } else {
                                fragment = new HomeWebViewFragment();
                            }
                        } else {
                            fragment = new HomeWebViewFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        // Unlike the other web view branches, this fallback passes isHomeScroll as
                        // false.
                        bundle.putBoolean("isHomeScroll", false); // 传递首页滑动标记
                        bundle.putInt("thisAttID", currentColumnId);
                        bundle.putString("theParentColumnName", columnName);
                        bundle.putString("description", column.description);
                        bundle.putString("url", column.linkUrl);
                        bundle.putString("isYouZan", column.keyword);
                        fragment.setArguments(bundle); // 传递fragment
                        transaction.c(R.id.container, fragment, tag);
                        // The fallback web view goes into columnErrorMap, which is checked first
                        // above. Later visits reuse the web view and do not retry the
                        // askPlusColumn parse.
                        columnErrorMap.put(key, fragment);
                    }
                } else if (column.linkUrl.contains("topicColumn")) { // 自动跳转的topic
                    new StringBuilder().append("=====>").append(column.linkUrl);
                    try {
                        String tempLinkUrl = column.linkUrl;
                        if (tempLinkUrl.contains("?version")) {
                            tempLinkUrl = tempLinkUrl.split("\\?version")[0];
                        }
                        // topicDetailTypeID stays 2 when the URL carries no "?topicDetailType"
                        // part or the part is empty.
                        String realTopicDetialType = "2";
                        int topicDetailTypeID = 2;
                        // Example: "x/topicColumn/hyrb/12/34?topicDetailType=1&version=3" leaves
                        // tempLinkUrl as "x/topicColumn/hyrb/12/34". The type text is
                        // "1&version=3", which is cut to "1", giving 1. Because "?version" is
                        // stripped first, a URL with "?version" ahead of "?topicDetailType" keeps
                        // the default 2.
                        if (tempLinkUrl.contains("?topicDetailType")) {
                            String[] urls = tempLinkUrl.split("\\?topicDetailType=");
                            tempLinkUrl = urls[0];
                            realTopicDetialType = urls[1];
                            if (realTopicDetialType.contains("&version")) {
                                // 处理一下字符串
                                String[] urls0 = realTopicDetialType.split("&version");
                                new StringBuilder().append("====>").append(urls0[0]);
                                realTopicDetialType = urls0[0];
                                topicDetailTypeID = Integer.parseInt(realTopicDetialType);
                            } else if (!StringUtils.isEmpty(realTopicDetialType)) {
                                topicDetailTypeID = Integer.parseInt(realTopicDetialType);
                            }
                        }
                        // A URL without "topicColumn/hyrb/" throws at index 1. A non-numeric type
                        // or id throws in the parseInt calls. Any of these sends the column to the
                        // web view fallback in the catch below.
                        String linkIds = tempLinkUrl.split("topicColumn/hyrb/")[1];
                        linkIds = linkIds.replace("topicColumn/hyrb/", "");
                        // Only the first two path segments are parsed as ids. Example: "12/34"
                        // sets keyword to "{topicDetailID:12,discussID:34}", while "12" alone
                        // gives "{topicDetailID:12}".
                        String[] linkIdArr = linkIds.split("/");
                        String topicDetailID = "{";
                        if (linkIdArr.length >= 2) {
                            for (int i = 0; i < linkIdArr.length; i++) {
                                if (i == 0) {
                                    Integer.parseInt(linkIdArr[0]);
                                    topicDetailID += "topicDetailID:" + linkIdArr[0];

                                } else {
                                    Integer.parseInt(linkIdArr[1]);
                                    topicDetailID += ",discussID:" + linkIdArr[1] + "}";
                                }
                            }
                        } else {
                            for (int i = 0; i < linkIdArr.length; i++) {
                                if (i == 0) {
                                    Integer.parseInt(linkIdArr[0]);
                                    topicDetailID += "topicDetailID:" + linkIdArr[0] + "}";
                                }
                            }
                        }
                        // This rewrites keyword in place on the caller's NewColumn, before the
                        // converted copy is built for the fragment.
                        column.keyword = topicDetailID;
                        // Two or more ids open the discussion detail, cached in columnExtraMap. A
                        // single id opens the topic detail list with isWebLink set, cached in
                        // columnTitleMap.
                        if (linkIdArr.length >= 2) {
                            TopicDiscussDetailFragment fragment;
                            if (readApp.configBean.FenceSetting.isScroll) {
                                if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicDiscussDetailFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                                } else {
                                    fragment = new TopicDiscussDetailFragment();
                                }
                            } else {
                                fragment = new TopicDiscussDetailFragment();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                            bundle.putInt("topicDetailType", topicDetailTypeID);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            bundle.putBoolean("isHome", true);
                            bundle.putString("topicTitle", column.fullColumn);
                            fragment.setArguments(bundle); // 传递fragment
                            transaction.c(R.id.container, fragment, tag);
                            columnExtraMap.put(key, fragment);
                        } else {
                            TopicPlusColumnDetailRvFragment fragment;
                            if (readApp.configBean.FenceSetting.isScroll) {
                                if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                    fragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                                } else {
                                    fragment = new TopicPlusColumnDetailRvFragment();
                                }
                            } else {
                                fragment = new TopicPlusColumnDetailRvFragment();
                            }

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                            bundle.putInt("topicDetailType", topicDetailTypeID);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isWebLink", true);
                            bundle.putString("topicTitle", column.fullColumn);
                            fragment.setArguments(bundle); // 传递fragment
                            transaction.c(R.id.container, fragment, tag);
                            columnTitleMap.put(key, fragment);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();


                        HomeWebViewFragment fragment;
                        if (readApp.configBean.FenceSetting.isScroll) {
                            if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                                fragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                            } else {
                                fragment = new HomeWebViewFragment();
                            }
                        } else {
                            fragment = new HomeWebViewFragment();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                        bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                        bundle.putInt("thisAttID", currentColumnId);
                        bundle.putString("theParentColumnName", columnName);
                        bundle.putString("description", column.description);
                        bundle.putString("url", column.linkUrl);
                        bundle.putString("isYouZan", column.keyword);
                        fragment.setArguments(bundle); // 传递fragment
                        transaction.c(R.id.container, fragment, tag);
                        columnErrorMap.put(key, fragment);
                    }
                } else {
                    // 其他静态地址
                    HomeWebViewFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new HomeWebViewFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new HomeWebViewFragment();
                        }
                    } else {
                        fragment = new HomeWebViewFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", currentColumnId);
                    bundle.putString("theParentColumnName", columnName);
                    bundle.putString("description", column.description);
                    bundle.putString("url", column.linkUrl);
                    bundle.putString("isYouZan", column.keyword);
                    fragment.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, fragment, tag);
                    columnErrorMap.put(key, fragment);
                    // Only this plain-link branch updates readApp.linkColumnFragment. The isYouZan
                    // branch and the two parse fallbacks leave it unchanged.
                    readApp.linkColumnFragment = fragment;
                }
            }
            // This runs for every 外链 column, whether its fragment was reused or just created.
            setYouZanWebViewBack(false);

            /*
             * 报料
             * */
        } else if ("报料".equalsIgnoreCase(columnStyle)) {
            // 如果有值
            if (baoliaoListFragments.get(key) != null) {
                transaction.u((Fragment) baoliaoListFragments.get(key));
            } else if (columnChildMap.get(key) != null) {
                transaction.u((Fragment) columnChildMap.get(key));
            } else {
                int tipOffType = column.tipOffType;
                // tipOffType 1 or 3 creates HomeBaoliaoFragment in columnChildMap; any other value
                // creates the list in baoliaoListFragments. Both maps are checked before
                // tipOffType is looked at.
                if (tipOffType == 1 || tipOffType == 3) {
                    HomeBaoliaoFragment baoliaoFragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            baoliaoFragment = new HomeBaoliaoFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            baoliaoFragment = new HomeBaoliaoFragment();
                        }
                    } else {
                        baoliaoFragment = new HomeBaoliaoFragment();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", currentColumnId); // 当前id对应的值
                    bundle.putInt("tipOffType", column.tipOffType);
                    bundle.putString("theParentColumnName", columnName); // 当前id对应的栏目名称
                    bundle.putSerializable("column", column);
                    baoliaoFragment.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, baoliaoFragment, tag);
                    columnChildMap.put(key, baoliaoFragment);
                } else {
                    BaoliaoListFragment baoliaoListFragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            baoliaoListFragment = new BaoliaoListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            baoliaoListFragment = new BaoliaoListFragment();
                        }
                    } else {
                        baoliaoListFragment = new BaoliaoListFragment();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putInt("tipOffType", column.tipOffType);
                    bundle.putString("theParentColumnName", column.columnName);
                    baoliaoListFragment.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, baoliaoListFragment, tag);
                    baoliaoListFragments.put(key, baoliaoListFragment);
                }
            }

            // 音频
        } else if ("音频".equalsIgnoreCase(column.columnStyle)) {
            if (audioFragments.get(key) != null) {
                transaction.u((Fragment) audioFragments.get(key));
            } else {
                AudioListFragment audioListFragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        audioListFragment = new AudioListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        audioListFragment = new AudioListFragment();
                    }
                } else {
                    audioListFragment = new AudioListFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putString("columnID", key);
                bundle.putSerializable("column", column);
                audioListFragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, audioListFragment, tag);
                audioFragments.put(key, audioListFragment);
            }

            // 直播、生活、推荐
        } else if ("直播".equalsIgnoreCase(columnStyle) || "推荐".equalsIgnoreCase(columnStyle) || "生活".equalsIgnoreCase(columnStyle)) {


            if (columnDataMap.get(key) != null) {
                transaction.u((Fragment) columnDataMap.get(key));
            } else {
                NewsColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                } else {
                    fragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnDataMap.put(key, fragment);
            }
            if (!((NewsColumnListFragment) columnDataMap.get(key)).isHidden()) {
                postListViewToTopEvent();
            }
        } else if ("政情".equalsIgnoreCase(columnStyle)) {
            if (politicalTabFragments.get(key) != null) {
                transaction.u((Fragment) politicalTabFragments.get(key));
            } else {
                HomePoliticalTabFragment fragment = new HomePoliticalTabFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);
                bundle.putBoolean("isLv1Column", true);
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                politicalTabFragments.put(key, fragment);
            }
        } else if ("积分商城".equalsIgnoreCase(columnStyle)) {

            if (columnViewMap2.get(key) != null) {
                transaction.u((Fragment) columnViewMap2.get(key));
                // The refresh event is posted only when an existing score mall fragment is reused
                // and shouldRefreshScoreMall agrees. A newly created one gets no event.
                if (shouldRefreshScoreMall()) {
                    EventBus.c().o(new CommonHolder.EnabledFlagHolder(true));
                }
            } else {
                HomeScoreMallFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new HomeScoreMallFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new HomeScoreMallFragment();
                    }
                } else {
                    fragment = new HomeScoreMallFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHome", true);
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("url", column.linkUrl);
                bundle.putString("columnName", column.columnName);
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnViewMap2.put(key, fragment);
            }
            // These visibility changes run on every visit to the score mall, new or reused.
            // homeMsgView and bottomLeftLayout are hidden only when columnDisplayMode is "1".
            imgScoreMallRight.setVisibility(View.VISIBLE);
            bottomImage.setVisibility(View.VISIBLE);
            if ("1".equals(columnDisplayMode)) {
                homeMsgView.setVisibility(View.INVISIBLE);
                bottomLeftLayout.setVisibility(View.INVISIBLE);
            }
            extraToolbarIcon.setVisibility(View.INVISIBLE);
            Logger.info("img_score_rank", "VISIBLE");

            //问答+
        } else if ("问答+".equalsIgnoreCase(columnStyle)) {
            if (quaneRioFragments.get(key) != null) {
                transaction.u((Fragment) quaneRioFragments.get(key));
            } else {
                QuaneRioPlusColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new QuaneRioPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new QuaneRioPlusColumnListFragment();
                    }
                } else {
                    fragment = new QuaneRioPlusColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                quaneRioFragments.put(key, fragment);
            }
            if (!((QuaneRioPlusColumnListFragment) quaneRioFragments.get(key)).isHidden()) {
                postListViewToTopEvent();
            }

            //话题加
        } else if ("话题+".equalsIgnoreCase(columnStyle)) {

            if (columnMarkMap.get(key) != null) {
                transaction.u((Fragment) columnMarkMap.get(key));
            } else {
                TopicPlusColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new TopicPlusColumnListFragment();
                    }
                } else {
                    fragment = new TopicPlusColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("topicDetailType", column.getTopicDetailType());
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnMarkMap.put(key, fragment);
            }
            if (!((TopicPlusColumnListFragment) columnMarkMap.get(key)).isHidden()) {
                postListViewToTopEvent();
            }
        } else if ("话题详情".equals(columnStyle)) {

            if (topicDetailFragments.get(key) != null) {
                transaction.u((Fragment) topicDetailFragments.get(key));
            } else {
                TopicPlusColumnDetailRvFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new TopicPlusColumnDetailRvFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new TopicPlusColumnDetailRvFragment();
                    }
                } else {
                    fragment = new TopicPlusColumnDetailRvFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                // A topicDetailType of -1 falls back to 2, the same default the topic link parsing
                // uses.
                if (column.getTopicDetailType() == -1) {
                    bundle.putInt("topicDetailType", 2);
                } else {
                    bundle.putInt("topicDetailType", column.getTopicDetailType());
                }
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                topicDetailFragments.put(key, fragment);
            }
            if (!((TopicPlusColumnDetailRvFragment) topicDetailFragments.get(key)).isHidden()) {
                postListViewToTopEvent();
            }

            /*
             * 我的
             * */
        } else if ("个人中心".equalsIgnoreCase(columnStyle)) {

            // Each reuse posts a RefreshHolder before the cached user center fragment is used. All
            // three maps are checked because the type created depends on config at creation time.
            if (columnBadgeMap2.get(key) != null) { // UserCenterFragment2
                EventBus.c().o(new CommonHolder.RefreshHolder(true));
                transaction.u((Fragment) columnBadgeMap2.get(key));
            } else if (columnLinkMap2.get(key) != null) {
                EventBus.c().o(new CommonHolder.RefreshHolder(true));
                transaction.u((Fragment) columnLinkMap2.get(key));
            } else if (columnSignMap2.get(key) != null) {
                EventBus.c().o(new CommonHolder.RefreshHolder(true));
                transaction.u((Fragment) columnSignMap2.get(key));
            } else {
                // open_jrnsh_config wins over bottom_user_center_style. The chosen instance is
                // kept in a public field as well as in its map.
                if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                    userCenterFragmentK2 = new HomeUserCenterFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    userCenterFragmentK2.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, userCenterFragmentK2, tag);
                    columnSignMap2.put(key, userCenterFragmentK2);
                } else {
                    if (readApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                        userCenterFragmentK = new UserCenterFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        userCenterFragmentK.setArguments(bundle); // 传递fragment
                        transaction.c(R.id.container, userCenterFragmentK, tag);
                        columnBadgeMap2.put(key, userCenterFragmentK);
                    } else {
                        userCenterFragmentKNew = new UserCenterFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        userCenterFragmentKNew.setArguments(bundle); // 传递fragment
                        transaction.c(R.id.container, userCenterFragmentKNew, tag);
                        columnLinkMap2.put(key, userCenterFragmentKNew);
                    }
                }

            }

            /*
             * 专栏
             * */
        } else if ("专栏".equalsIgnoreCase(columnStyle)) {
            if (columnHintMap2.get(key) != null) {
                transaction.u((Fragment) columnHintMap2.get(key));
            } else {
                // 专栏 fragments never get the host views. specialTitle and abstract are always sent
                // empty.
                NewSpecialColumnFragemnt fragment = new NewSpecialColumnFragemnt();
                String linkIDs = column.getColumnID() + "";
                String fileIDs = column.getLiveAddress();
                String titleImageUrl = column.getImgUrl();
                Bundle bundle = new Bundle();
                bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(column));    // 标题栏需要使用
                bundle.putString("specialTitle", "");
                bundle.putString("abstract", "");
                bundle.putString("linkID", linkIDs);
                bundle.putString("fileID", fileIDs);
                bundle.putString("switchStyle", column.switchStyle);
                bundle.putInt("columnID", column.getColumnID());
                bundle.putString("titleImageUrl", titleImageUrl);
                bundle.putString("columnFullName", column.getFullColumn());
                bundle.putString("share_pic", column.getImgUrl());

                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnHintMap2.put(key, fragment);
            }

            /*
             * 订阅
             * */
        } else if ("订阅".equalsIgnoreCase(columnStyle)) {
            if (columnMetaMap.get(key) != null) {
                transaction.u((Fragment) columnMetaMap.get(key));
            } else {
                SubListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SubListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new SubListFragment();
                    }
                } else {
                    fragment = new SubListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnMetaMap.put(key, fragment);
            }
            if (!((SubListFragment) columnMetaMap.get(key)).isHidden()) {
                postListViewToTopEvent();
            }

            /*
             * 问政
             * */
        } else if ("问政".equalsIgnoreCase(columnStyle)) {
            int politicsType = column.politicsType; // 问政类型
            // politicsType 0 opens the parent fragment; any other value opens the list. In the
            // list, only 1 shows the ask button, and the type goes out as text, for example 2
            // becomes "2".
            if (0 == politicsType) {
                if (askPoliticalParentFragments.get(key) != null) {
                    transaction.u((Fragment) askPoliticalParentFragments.get(key));
                } else {
                    AskPoliticalParentFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {
                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalParentFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new AskPoliticalParentFragment();
                        }
                    } else {
                        fragment = new AskPoliticalParentFragment();
                    }

                    Bundle bundle = new Bundle();

                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putInt("thisAttID", column.columnID);
                    bundle.putString("columnName", column.columnName);
                    bundle.putString("isShowIcon", isShowIcon);
                    bundle.putInt("currentIndex", index);

                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putSerializable("column", column);

                    fragment.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, fragment, tag);
                    askPoliticalParentFragments.put(key, fragment);
                }
            } else { // 问政列表
                if (askPoliticalListFragments.get(key) != null) {
                    transaction.u((Fragment) askPoliticalListFragments.get(key));
                } else {
                    boolean isShowAskPoliticalButton = false;
                    String politicsTypeStr = politicsType + "";
                    switch (politicsType) {
                        case 0:
                            politicsTypeStr = "";
                            isShowAskPoliticalButton = false;
                            break;
                        case 1:
                            isShowAskPoliticalButton = true;
                            break;
                        case 2:
                            break;
                        default:
                            break;
                    }
                    AskPoliticalListFragment fragment;
                    if (readApp.configBean.FenceSetting.isScroll) {

                        if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            fragment = new AskPoliticalListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                        } else {
                            fragment = new AskPoliticalListFragment();
                        }
                    } else {
                        fragment = new AskPoliticalListFragment();
                    }


                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                    bundle.putSerializable("column", column);
                    bundle.putString("columnId", "");
                    bundle.putString("politicsType", politicsTypeStr);
                    bundle.putBoolean("isMyPolitical", false);
                    bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                    fragment.setArguments(bundle); // 传递fragment
                    transaction.c(R.id.container, fragment, tag);
                    askPoliticalListFragments.put(key, fragment);
                }
            }

            /*
             * 本地
             * */
        } else if ("本地".equalsIgnoreCase(columnStyle)) {

            // The 本地 fragment is built from currentColumn, not from the column argument, so
            // currentColumn must be non-null here. The title is cleared only when the fragment is
            // first created.
            if (columnIndexMap.get(key) != null) {
                transaction.u((Fragment) columnIndexMap.get(key));
            } else {
                // 设置Title TAG
                titleTextView.setText("");
                NewsColumnListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new NewsColumnListFragment();
                    }
                } else {
                    fragment = new NewsColumnListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putBoolean("searchbar", false); // 去掉搜索功能
                bundle.putString("localColumnParentColumnID", currentColumn.columnID + "");
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                bundle.putString("clickFrom", "bottom_tab");
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnIndexMap.put(key, fragment);
            }
            if (!((NewsColumnListFragment) columnIndexMap.get(key)).isHidden()) {
                postListViewToTopEvent();
            }

        } else if ("人民日报推荐".equalsIgnoreCase(columnStyle)) {
            if (columnSlotMap.get(key) != null) {
                transaction.u((Fragment) columnSlotMap.get(key));
            } else {
                ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
                // The stream fragment is created only when both the SDK switch and privacy
                // agreement are on; otherwise a BlankFragment is used. Either one is cached under
                // the key, so agreeing to privacy later does not replace a BlankFragment already
                // stored for this column.
                if (manaSDKBean.mana_init_switch_flag
                        && readApp.isAgreePrivacy) {
                    StreamFragment fragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                    transaction.c(R.id.container, fragment, tag);
                    columnSlotMap.put(key, fragment);
                } else {
                    BlankFragment blankFragment = new BlankFragment();
                    transaction.c(R.id.container, blankFragment, tag);
                    columnSlotMap.put(key, blankFragment);
                }
            }

        } else if ("视频".equalsIgnoreCase(columnStyle)) {

            if (columnPosMap.get(key) != null) {
                transaction.u((Fragment) columnPosMap.get(key));
            } else {
                NewsColumnRvListFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new NewsColumnRvListFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new NewsColumnRvListFragment();
                    }
                } else {
                    fragment = new NewsColumnRvListFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                // When currentColumn is null, an empty parent name is sent.
                bundle.putString("thisParentColumnName", currentColumn != null ? currentColumn.getColumnName() : "");
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnPosMap.put(key, fragment);
            }
        } else if ("小视频".equalsIgnoreCase(columnStyle)) {
            if (columnIndexMap2.get(key) != null) {
                transaction.u((Fragment) columnIndexMap2.get(key));
            } else {
                SmallVideoFragment fragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        fragment = new SmallVideoFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        fragment = new SmallVideoFragment();
                    }
                } else {
                    fragment = new SmallVideoFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                bundle.putBoolean("videoPlayer", true);
                bundle.putInt("TopCount", 0);
                fragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, fragment, tag);
                columnIndexMap2.put(key, fragment);
            }

        } else if ("电视".equalsIgnoreCase(columnStyle) || "广播".equalsIgnoreCase(columnStyle)) {
            if (columnCodeMap.get(key) != null) {
                transaction.u((Fragment) columnCodeMap.get(key));
            } else {
                TvCastParentFragment tvCastParentFragment;
                if (readApp.configBean.FenceSetting.isScroll) {
                    if (index == 0 && readApp.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        tvCastParentFragment = new TvCastParentFragment(homeToolbar, layout_toolbar_container, headerView, toolbarLayout, bottomView, index, toolbar_top_v0);
                    } else {
                        tvCastParentFragment = new TvCastParentFragment();
                    }
                } else {
                    tvCastParentFragment = new TvCastParentFragment();
                }


                Bundle bundle = new Bundle();
                bundle.putBoolean("isHomeScroll", true); // 传递首页滑动标记
                bundle.putInt("thisAttID", currentColumnId);
                bundle.putString("theParentColumnName", columnName);

                bundle.putString("isShowIcon", isShowIcon);
                bundle.putInt("currentIndex", index);
                bundle.putSerializable("column", column);
                tvCastParentFragment.setArguments(bundle); // 传递fragment
                transaction.c(R.id.container, tvCastParentFragment, tag);
                columnCodeMap.put(key, tvCastParentFragment);
            }
        }
        // If columnStyle matched no branch, no fragment was chosen or created for this column, but
        // the transaction prepared above still goes through this step, together with whatever
        // hideFragments queued on it.
        transaction.i();

        // resumeVisibleColumnFragments and tracking run only when this returns true. The result is
        // logged either way.
        boolean isCommit = fragmentManager.c();
        Logger.info(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isCommit:" + isCommit);
        if (isCommit) {
            resumeVisibleColumnFragments();
            // Tracking needs isCommit to be true and parentId other than -1. It records an item
            // only when the column looked up by parentId differs in columnID from currentColumn.
            // currentColumn goes in as the parent and the looked-up column as the column.
            if (parentId != -1) {
                NewColumn newColumn1 = (NewColumn) LocationColumnHelper.getInstance().items.get(parentId);
                if (newColumn1 != null && currentColumn != null && newColumn1.columnID != currentColumn.columnID) {
                    NewsItem currentNewsItem = new NewsItem();
                    currentNewsItem.setParentColumn(currentColumn);
                    currentNewsItem.setColumn(newColumn1);
                    if (ReaderApplication.getInstace().trackerManager != null) {
                        ReaderApplication.getInstace().trackerManager.track(currentNewsItem);
                    }
                }
            }
        }
        // currentColumn must be non-null by this point, since it is read here for every style.
        // fullColumn is reported when present; otherwise columnName is used.
        if (!StringUtils.isEmpty(currentColumn.fullColumn)) {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.fullColumn);
        } else {
            AnalysisColumnClickCount("function_nav", "home_column_click", currentColumn.columnName);
        }
        // The action bar is fetched again on each call, so a null result simply skips both blocks
        // below.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar is hidden for 地方, 读报 and 个人中心 and shown for every other style,
            // including styles that matched no branch.
            if ("地方".equalsIgnoreCase(columnStyle)
                    || "读报".equalsIgnoreCase(columnStyle)
                    || "个人中心".equalsIgnoreCase(columnStyle)) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }

        new StringBuilder().append("=========>").append(columnStyle);
        // 隐藏头部占位和ActionBar
        if (columnStyle.equalsIgnoreCase("地方")) {
            if (actionBar != null) {
                actionBar.hide();
            }
            //解决状态栏内容与布局融入显示
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.
                            SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            hasTopBackground = false;
            decorVisible = false;
            toolbar_top_v2.setVisibility(View.GONE); //隐藏状态栏占位图

            bottomBarView2.setVisibility(View.GONE);
        }
    }

}
