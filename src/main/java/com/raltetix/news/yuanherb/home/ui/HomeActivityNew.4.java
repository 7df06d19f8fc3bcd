package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.fragment.app.l_2;

import butterknife.BindView;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import newspaper.NewspaperFragment;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import app.bean.NewsItem;

import com.raltetix.news.yuanherb.Local.LocalFragment;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.activites.ui.SportDetailFragment;
import com.raltetix.news.yuanherb.ai.AiFragment;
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
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.MessageEvents;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnRvListFragment;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalListFragment;
import com.raltetix.news.yuanherb.political.ui.AskPoliticalParentFragment;
import com.raltetix.news.yuanherb.smallVideo.fragment.SmallVideoFragment;
import com.raltetix.news.yuanherb.socialHub.SocialHubPagerFragment;
import com.raltetix.news.yuanherb.topicPlus.fragment.TopicDiscussDetailFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnListFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastBannerFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastVideoDetailsFragment;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.dm.mdstream.ui.StreamFragment;
import com.dm.mdstream.utils.StreamPageUtils;
import com.mob.moblink.SceneRestorable;

import logging.Logger;
import media.MediaSelectListener;
import video.VideoTypeChecker;

import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Home screen that shows one top-level column at a time in R.id.container and reuses the fragment
 * built for each column.
 */
public class HomeActivityNew extends BaseActivity implements NavigationDrawerFragment.OnNavigationDrawerListener, View.OnClickListener, WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView, SceneRestorable, MediaSelectListener {

    private g_2 fragmentManager;
    @BindView(R.id.alone_menu_layout)
    RelativeLayout alone_menu_layout;
    @BindView(R.id.column_title)
    public TextView column_title;
    public NewColumn currentColumn;
    @BindView(R.id.img_score_rank)
    ImageView img_score_rank;
    int menuStyle;
    @BindView(R.id.left_navagation_menu_layout2)
    RelativeLayout left_navagation_menu_layout2;
    public UserCenterFragment2 userCenterFragmentK;
    public HomeUserCenterFragment userCenterFragmentK2;
    public UserCenterFragment userCenterFragmentKNew;
    public String leftOrTab;
    private int currentColumnId;
    /**
     * Each map below holds the fragments of one column style, keyed by "" + columnID, which is
     * also the fragment tag.
     */
    private HashMap fragmentCache;              //新闻
    private HashMap columnCache;                //读报（旧样式）
    private HashMap epaperCache;                //读报
    private HashMap activityCache;              //活动
    private HashMap socialHubCache;             //社圈
    private HashMap liveFragments;              //地方
    private HashMap govFragments;               //服务
    private HashMap bannerFragments;            //书架
    private HashMap serviceCategoryCache;       //服务分类缓存
    private HashMap eventFragments;             //外链网页
    private HashMap topicDiscussCache;          //外链话题讨论详情
    private HashMap topicDetailCache;           //外链话题详情
    private HashMap sportCache;                 //体育
    private HashMap aiCache;                    // AI
    private HashMap askPlusDetailCache;         //外链问答+详情
    private HashMap pollFragments;              //有赞
    private HashMap xiaoETongCache;             //小鹅通
    private HashMap advMap;                     //报料
    private HashMap baoliaoListCache;           //报料列表
    private HashMap albumFragments;             //直播、推荐、生活
    private HashMap politicalTabCache;          //政情
    private HashMap politicsFragments;          //积分商城
    private HashMap quaneRioPlusFragments;        //问答+
    private HashMap signFragments;              //话题+
    private HashMap userCenterCache;            //个人中心
    private HashMap jrnshUserCenterCache;       //个人中心（jrnsh）
    private HashMap rewardFragments;            //个人中心新样式
    private HashMap columnDetailFragments;      //订阅
    private HashMap interactFragments;          //本地
    private HashMap stateMap30;                 //话题详情
    private HashMap feedFragments;              //人民日报推荐
    private HashMap mediaFragments;             //视频
    private HashMap stateMap16;                 //视频详情
    private HashMap questionFragments;          //小视频
    private HashMap guestFragments;             //电视、广播
    private HashMap couponFragments;            //电视、广播轮播展示
    private HashMap askPoliticalListCache;      //问政列表
    private HashMap askPoliticalParentCache;    //问政
    private HashMap audioCache;                 //音频
    private HashMap creationCache;              //会员投稿
    public boolean showDotStarted;
    private String currentColumnKey;
    public int LocationColumnPos;
    private boolean homeLocationSet;

    /**
     * Shows the column at position in R.id.container. Each column style has its own map of
     * fragments keyed by the column ID string. An existing instance is reused; otherwise a new one
     * is created, given its arguments, tagged with the same ID and stored. Arguments are set only
     * on creation, so a cached fragment keeps the index and icon code from its first visit even if
     * the column later moves. An oldPos of -1 skips tracking of the previous column.
     */
    private void switchColumn(NewColumn column, int position, int oldPos) {
        currentColumnId = column.columnID;
        String columnTag = "" + currentColumnId;
        String columnTitle = column.columnName;
        String style_name = column.columnStyle;
        String columnIdNew = "" + column.columnID;

        setToolBarShowContent(column);

        final l_2 fragmentTransaction = fragmentManager.a();

        hideFragments(fragmentTransaction, false);
        // The (oldPos, position) event is handed on before the transaction is finished, so
        // receivers run while the previous column's fragment state is still in place.
        yf.c_2.c().l(new MessageEvents.SizeHolder(oldPos, position));

        // Reselecting the current tab records no score behaviour.
        if (oldPos != position) {
            readApp.commitColumnJiFenBehavior("" + column.columnID, column.columnName);
        }
        String theNewsStyleCode;
        // Worked values: "新闻icon" at position 0 gives "2" unless menuStyle is 3, in which case it
        // gives "1". "新闻icon" at any other position gives "1". Every other style gives "0". The
        // menuStyle default therefore matters only for "新闻icon" at position 0.
        if (menuStyle == 3) {
            theNewsStyleCode = "0";
        } else {
            theNewsStyleCode = "1";
        }
        if ("新闻icon".equalsIgnoreCase(style_name)) {
            if (theNewsStyleCode.equals("1") && position == 0) {
                theNewsStyleCode = "2";  //新闻icon的第一个栏目标识为2
            } else {
                theNewsStyleCode = "1"; //新闻icon栏目显示icon
            }
        } else {
            theNewsStyleCode = "0"; //不显示icon
        }

        // When leaving position 0 while the location column sits at position 0 and homeLocationSet
        // is false, the fragment tagged with that column's ID is passed to the transaction and its
        // fragmentCache entry is dropped. The next visit then builds a new NewsViewPagerFragment
        // with fresh arguments. Only the first matching tag is handled.
        if (position != 0 && LocationColumnPos == 0 && !homeLocationSet) {
            if (fragmentCache.size() > 0 && ReaderApplication.homeLocationColumn != null) {
                List<Fragment> fragments = fragmentManager.h();
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    // Fragments added without a tag return null here and are skipped. The match
                    // ignores case, although tags in this class are decimal column IDs.
                    if (ReaderApplication.homeLocationColumn != null && fragment.getTag() != null && fragment.getTag()
                            .equalsIgnoreCase("" + ReaderApplication.homeLocationColumn.getColumnID())) {
                        fragmentTransaction.q(fragment);
                        break;
                    }
                }
                fragmentCache.remove("" + ReaderApplication.homeLocationColumn.getColumnID());
            }
        }
        if (img_score_rank.getVisibility() == View.VISIBLE) {
            img_score_rank.setVisibility(View.GONE);
        }
        {
            if ("社圈".equalsIgnoreCase(column.columnStyle)) {
                if (socialHubCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) socialHubCache.get(columnIdNew));
                } else {
                    SocialHubPagerFragment fragment = new SocialHubPagerFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putInt("currentIndex", position);

                    fragment.setArguments(args);
                    socialHubCache.put(columnIdNew, fragment);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                }
            } else if ("新闻".equalsIgnoreCase(style_name) || "新闻icon".equalsIgnoreCase(style_name)) {
                    {
                        if (fragmentCache.get(columnIdNew) != null) {
                            fragmentTransaction.u((Fragment) fragmentCache.get(columnIdNew));
                            ((NewsViewPagerFragment) fragmentCache.get(columnIdNew)).updateCurrentColumnAdv();
                        } else {
                            NewsViewPagerFragment fragment = new NewsViewPagerFragment();
                            Bundle args = new Bundle();
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", columnTitle);
                            args.putString("isShowIcon", theNewsStyleCode);
                            args.putInt("currentIndex", position);
                            args.putBoolean("isHomeLocation", position == LocationColumnPos);
                            fragment.setArguments(args);
                            fragmentTransaction.c(R.id.container, fragment, columnTag);
                            fragmentCache.put(columnIdNew, fragment);
                        }
                        if (!((NewsViewPagerFragment) fragmentCache.get(columnIdNew)).isHidden()) {
                            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-ListViewToTopMessageEvent-" + columnIdNew);
                            postVisibleColumnEvent();
                        }
                }

            } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
                if (activityCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) activityCache.get(columnIdNew));
                } else {
                    ActivitesViewPagerFragment fragment = new ActivitesViewPagerFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", column.columnID);
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putString("activites_ismine", "0");
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putInt("currentIndex", position);
                    args.putBoolean("isLvOneColumn", true);
                    fragment.setArguments(args);
                    activityCache.put(columnIdNew, fragment);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                }
            } else if ("地方".equalsIgnoreCase(column.columnStyle)) {
                if (liveFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) liveFragments.get(columnIdNew));
                } else {
                    LocalFragment fragment = new LocalFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", column.columnID);
                    args.putSerializable("column", column);
                    args.putString("theParentColumnName", column.columnName);
                    args.putInt("spanCount", column.lifeColumnRowNum);
                    args.putString("activites_ismine", "0");
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putInt("currentIndex", position);
                    fragment.setArguments(args);
                    liveFragments.put(columnIdNew, fragment);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                }
            } else if ("读报".equalsIgnoreCase(style_name)) {
                // An epaper_style of 1 selects EpaperFragment in epaperCache; any other value
                // selects NewspaperFragment in columnCache. The two maps are separate, so changing
                // the setting at runtime does not reuse the other type for the same ID.
                if (readApp.configBean.EpaperSetting.epaper_style == 1) {
                    if (epaperCache.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) epaperCache.get(columnIdNew));
                    } else {
                        EpaperFragment fragment = new EpaperFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putBoolean("isHome", true);
                        args.putString("leftOrTab", leftOrTab);
                        args.putString("ColumnLvPosition", "1");
                        args.putBoolean("showDotStarted", showDotStarted);
                        args.putString("columnId", columnIdNew);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);//传递栏目信息过去
                        epaperCache.put(columnIdNew, fragment);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        // currentColumnKey is updated only when a reading fragment is created, not
                        // when a cached one is reused.
                        currentColumnKey = columnTag;
                    }
                } else {
                    if (columnCache.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) columnCache.get(columnIdNew));
                    } else {
                        NewspaperFragment fragment = new NewspaperFragment();
                        Bundle args = new Bundle();
                        args.putString("leftOrTab", leftOrTab);
                        args.putBoolean("showDotStarted", showDotStarted);
                        args.putString("columnId", columnIdNew);
                        fragment.setArguments(args);//传递栏目信息过去
                        columnCache.put(columnIdNew, fragment);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        currentColumnKey = columnTag;
                    }
                }
            } else if ("服务".equalsIgnoreCase(style_name)) {
                if (govFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) govFragments.get(columnIdNew));
                } else {
                    HomeServiceFragment fragment = new HomeServiceFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    govFragments.put(columnIdNew, fragment);
                }
            } else if ("服务分类".equalsIgnoreCase(style_name)) {
                if (serviceCategoryCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) serviceCategoryCache.get(columnIdNew));
                } else {
                    ColumnServiceFragment fragment = new ColumnServiceFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    serviceCategoryCache.put(columnIdNew, fragment);
                }
            } else if ("书架".equalsIgnoreCase(style_name)) {
                if (bannerFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) bannerFragments.get(columnIdNew));
                } else {
                    HomeServiceBookCaseFragment fragment = new HomeServiceBookCaseFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putSerializable("NewColumn", column);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    bannerFragments.put(columnIdNew, fragment);
                }
            } else if ("外链".equalsIgnoreCase(style_name)) {
                int isYouZanInt = 0;
                String LinkLLColor = "";
                String keyword = column.keyword;
                try {
                    if (!StringUtils.isEmpty(keyword)) {
                        JSONObject jsonObject = new JSONObject(keyword);
                        if (jsonObject.optInt("isYouZan", 0) == 1) {
                            isYouZanInt = 1;
                        }
                        LinkLLColor = jsonObject.optString("topCustomColor");
                        boolean hasHyrbhsk = jsonObject.has("hyrb" + "hstv");
                        int Isvideo = 0;
                        if (hasHyrbhsk) {
                            Isvideo = jsonObject.getInt("hyrb" + "hstv");
                        }
                    }
                } catch (Exception e) {
                    isYouZanInt = 0;
                }
                // Precedence for link columns: the isYouZan flag first, then the XiaoETong URL
                // check, then every other link. A custom top colour applies only in that last
                // group.
                if (isYouZanInt != 0) {//有赞
                    if (pollFragments.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) pollFragments.get(columnIdNew));
                    } else {
                        YouzanFragment fragment = new YouzanFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("url", column.linkUrl);
                        args.putString("isYouZan", column.keyword);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        pollFragments.put(columnIdNew, fragment);
                    }
                } else if (StringUtils.isXiaoETongUrl(column.linkUrl, mContext, false)) {//小鹅通
                    if (xiaoETongCache.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) xiaoETongCache.get(columnIdNew));
                    } else {
                        XiaoETongWebViewFragment fragment = new XiaoETongWebViewFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("url", column.linkUrl);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        xiaoETongCache.put(columnIdNew, fragment);
                    }
                } else {
                    if (!StringUtils.isEmpty(LinkLLColor)) {
                        setTopViewsTransparent(false, LinkLLColor);
                        column_title.setTextColor(Color.WHITE);
                        column_title.setText("民有所呼 我有所应");
                    }
                    // Existing instances are looked up across six maps in this fixed order, and
                    // the first hit wins. The link text is inspected only when no map holds this
                    // column ID, so a column is classified once, on its first visit. From here on
                    // column.linkUrl must not be null, since contains is called on it outside any
                    // try.
                    if (eventFragments.get(columnIdNew) != null) {//网页
                        fragmentTransaction.u((Fragment) eventFragments.get(columnIdNew));
                    } else if (askPlusDetailCache.get(columnIdNew) != null) {            //问答+
                        fragmentTransaction.u((Fragment) askPlusDetailCache.get(columnIdNew));
                    } else if (topicDiscussCache.get(columnIdNew) != null) {            //话题讨论详情
                        fragmentTransaction.u((Fragment) topicDiscussCache.get(columnIdNew));
                    } else if (topicDetailCache.get(columnIdNew) != null) {         //话题详情
                        fragmentTransaction.u((Fragment) topicDetailCache.get(columnIdNew));
                    } else if (sportCache.get(columnIdNew) != null) {            //体育
                        fragmentTransaction.u((Fragment) sportCache.get(columnIdNew));
                    } else if (aiCache.get(columnIdNew) != null) {            //AI
                        fragmentTransaction.u((Fragment) aiCache.get(columnIdNew));
                    }
                    //问答+
                    else if (column.linkUrl.contains("askPlusColumn")) {
                        try {
                            QuaneRioPlusDetailFragment fragment = new QuaneRioPlusDetailFragment();
                            Bundle args = new Bundle();

                            String linkUrl = column.linkUrl;//获取原始linkurl
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            //替换askPlusColumn
                            String split = linkUrl.split("askPlusColumn\\?")[1];
                            split = split.replace("newsid=", "");
                            split = split.replace("_hyrb", "");

                            args.putBoolean("isHome", true);
                            args.putBoolean("isHomeScroll", true);
                            args.putSerializable("column", column);
                            args.putInt("news_id", Integer.parseInt(split));
                            args.putString("news_title", column.columnName);
                            fragment.setArguments(args);
                            fragmentTransaction.c(R.id.container, fragment, columnTag);
                            askPlusDetailCache.put(columnIdNew, fragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeWebViewFragment fragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("isHomeScroll", true);
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", columnTitle);
                            args.putString("description", column.description);
                            args.putString("url", column.linkUrl);
                            args.putString("isYouZan", column.keyword);
                            fragment.setArguments(args);
                            fragmentTransaction.c(R.id.container, fragment, columnTag);
                            eventFragments.put(columnIdNew, fragment);
                        }
                    } else if (column.linkUrl.contains("topicColumn")) {
                        new StringBuilder().append("=====>").append(column.linkUrl);
                        try {
                            String linkUrl = column.linkUrl;
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            int tapDetailsType = 2;
                            if (linkUrl.contains("?topicDetailType")) {
                                String[] split = linkUrl.split("\\?topicDetailType=");
                                linkUrl = split[0];
                                String s = split[1];

                                if (s.contains("&version")) {
                                    String[] split1 = s.split("&version");
                                    new StringBuilder().append("====>").append(split1[0]);
                                    tapDetailsType = Integer.parseInt(split1[0]);
                                }
                            }

                            String[] ids = linkUrl.split("topicColumn/hyrb/")[1].replace("topicColumn/hyrb/", "").split("/");
                            keyword = "{";
                            if (ids.length >= 2) {
                                for (int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        // The parsed value is not used; the parse only makes a
                                        // non-numeric id throw, so the catch falls back to the web
                                        // view.
                                        int i1 = Integer.parseInt(ids[0]);
                                        keyword = keyword + "topicDetailID" + ":" + ids[0];
                                    } else {
                                        int i1 = Integer.parseInt(ids[1]);
                                        keyword = keyword +
                                                ",discussID" + ":" + ids[1] + "}";
                                    }
                                }
                            } else {
                                for (int i = 0; i < ids.length; i++) {
                                    if (i == 0) {
                                        int i1 = Integer.parseInt(ids[0]);
                                        keyword = keyword + "topicDetailID" + ":" + ids[0] + "}";
                                    }
                                }
                            }
                            column.keyword = keyword;
                            //话题讨论详情
                            if (ids.length >= 2) {
                                TopicDiscussDetailFragment fragment = new TopicDiscussDetailFragment();
                                Bundle args = new Bundle();
                                args.putBoolean("isHomeScroll", true);
                                args.putInt("topicDetailType", tapDetailsType);
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome", true);
                                args.putString("topicTitle", column.fullColumn);
                                fragment.setArguments(args);
                                fragmentTransaction.c(R.id.container, fragment, columnTag);
                                topicDiscussCache.put(columnIdNew, fragment);
                            } else {
                                TopicPlusColumnDetailRvFragment fragment = new TopicPlusColumnDetailRvFragment();
                                Bundle args = new Bundle();
                                args.putBoolean("isHomeScroll", true);
                                args.putInt("topicDetailType", tapDetailsType);
                                args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                                args.putBoolean("isHome", true);
                                args.putString("topicTitle", column.fullColumn);
                                fragment.setArguments(args);
                                fragmentTransaction.c(R.id.container, fragment, columnTag);
                                topicDetailCache.put(columnIdNew, fragment);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HomeWebViewFragment fragment = new HomeWebViewFragment();
                            Bundle args = new Bundle();
                            args.putBoolean("isHomeScroll", true);
                            args.putInt("thisAttID", currentColumnId);
                            args.putString("theParentColumnName", columnTitle);
                            args.putString("description", column.description);
                            args.putString("url", column.linkUrl);
                            args.putString("isYouZan", column.keyword);
                            fragment.setArguments(args);
                            fragmentTransaction.c(R.id.container, fragment, columnTag);
                            eventFragments.put(columnIdNew, fragment);
                        }
                    } else if (StringUtils.isAiUrl(column.linkUrl)) {
                        AiFragment fragment = new AiFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", column);
                        args.putString("url", column.linkUrl);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        aiCache.put(columnIdNew, fragment);
                    } else if (StringUtils.isSportUrl(column.linkUrl)) {
                        SportDetailFragment fragment = new SportDetailFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("description", column.description);
                        args.putString("url", column.linkUrl);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        sportCache.put(columnIdNew, fragment);
                    } else {
                        HomeWebViewFragment fragment = new HomeWebViewFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("description", column.description);
                        args.putString("url", column.linkUrl);
                        args.putString("isYouZan", column.keyword);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        eventFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("报料".equalsIgnoreCase(style_name)) {
                // The list cache is checked before advMap, but only one of them ever gets an entry
                // for a given ID, chosen by tipOffType at creation.
                if (baoliaoListCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) baoliaoListCache.get(columnIdNew));
                } else if (advMap.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) advMap.get(columnIdNew));
                } else {
                    // tipOffType 1 or 3 builds the submission form in advMap; any other value
                    // builds the list in baoliaoListCache.
                    if (column.getTipOffType() == 1 || column.getTipOffType() == 3) {
                        HomeBaoliaoFragment fragment = new HomeBaoliaoFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        advMap.put(columnIdNew, fragment);
                    } else {
                        BaoliaoListFragment fragment = new BaoliaoListFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", column.columnID);
                        args.putSerializable("column", Column.NewColumn2ColumnBean(column));
                        args.putString("theParentColumnName", column.columnName);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        baoliaoListCache.put(columnIdNew, fragment);
                    }
                }
            } else if ("音频".equalsIgnoreCase(style_name)) {
                if (audioCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) audioCache.get(columnIdNew));
                } else {
                    AudioListFragment fragment = new AudioListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putString("columnID", columnIdNew);
                    args.putSerializable("column", column);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    audioCache.put(columnIdNew, fragment);
                }
            } else if ("直播".equalsIgnoreCase(style_name) || "推荐".equalsIgnoreCase(style_name)
                    || "生活".equalsIgnoreCase(style_name)) {
                // Three styles share one map, which is keyed only by column ID.
                if (albumFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) albumFragments.get(columnIdNew));
                } else {
                    NewsColumnListFragment fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    albumFragments.put(columnIdNew, fragment);
                }
                if (!((NewsColumnListFragment) albumFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("政情".equalsIgnoreCase(style_name)) {
                if (politicalTabCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) politicalTabCache.get(columnIdNew));
                } else {
                    HomePoliticalTabFragment fragment = new HomePoliticalTabFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putString("theParentColumnName", columnTitle);
                    args.putBoolean("isLv1Column", true);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    politicalTabCache.put(columnIdNew, fragment);
                }
            } else if ("积分商城".equalsIgnoreCase(style_name)) {
                if (politicsFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) politicsFragments.get(columnIdNew));
                    // When a cached mall is reused, the refresh event is sent only if
                    // isScoreMallRefreshNeeded returns true. A new mall needs no event.
                    if (isScoreMallRefreshNeeded()) {
                        yf.c_2.c().o(new MessageEvents.EnabledFlagHolder(true));
                    }
                } else {
                    HomeScoreMallFragment fragment = new HomeScoreMallFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putString("url", column.linkUrl);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    politicsFragments.put(columnIdNew, fragment);
                }
                // Both menus are hidden on every visit to this style, and this method never shows
                // them again.
                if (null != left_navagation_menu_layout2) {
                    left_navagation_menu_layout2.setVisibility(View.GONE);
                }
                if (null != alone_menu_layout) {
                    alone_menu_layout.setVisibility(View.GONE);
                }

                img_score_rank.setVisibility(View.VISIBLE);
            } else if ("问答+".equalsIgnoreCase(style_name)) {

                if (quaneRioPlusFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) quaneRioPlusFragments.get(columnIdNew));
                } else {
                    QuaneRioPlusColumnListFragment fragment = new QuaneRioPlusColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    quaneRioPlusFragments.put(columnIdNew, fragment);
                }
                if (!((QuaneRioPlusColumnListFragment) quaneRioPlusFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("话题+".equalsIgnoreCase(style_name)) {
                if (signFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) signFragments.get(columnIdNew));
                } else {
                    TopicPlusColumnListFragment fragment = new TopicPlusColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("topicDetailType", column.getTopicDetailType());
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    signFragments.put(columnIdNew, fragment);
                }
                if (!((TopicPlusColumnListFragment) signFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("话题详情".equals(style_name)) {
                if (stateMap30.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) stateMap30.get(columnIdNew));
                } else {
                    TopicPlusColumnDetailRvFragment fragment = new TopicPlusColumnDetailRvFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("topicDetailType", column.topicDetailType);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    stateMap30.put(columnIdNew, fragment);
                }
                if (!((TopicPlusColumnDetailRvFragment) stateMap30.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("个人中心".equalsIgnoreCase(style_name)) {
                // Three maps are used because the fragment type is fixed at creation. Every reuse
                // sends a RefreshHolder(true) event before the cached instance is passed back.
                if (userCenterCache.get(columnIdNew) != null) {
                    yf.c_2.c().o(new MessageEvents.RefreshHolder(true));
                    fragmentTransaction.u((Fragment) userCenterCache.get(columnIdNew));
                } else if (rewardFragments.get(columnIdNew) != null) {
                    yf.c_2.c().o(new MessageEvents.RefreshHolder(true));
                    fragmentTransaction.u((Fragment) rewardFragments.get(columnIdNew));
                } else if (this.jrnshUserCenterCache.get(columnIdNew) != null) {
                    yf.c_2.c().o(new MessageEvents.RefreshHolder(true));
                    fragmentTransaction.u((Fragment) this.jrnshUserCenterCache.get(columnIdNew));
                } else {
                    // The jrnsh config takes priority. Otherwise a bottom_user_center_style of 0
                    // selects UserCenterFragment2 and any other value selects UserCenterFragment.
                    // The public fields keep the most recently created instance of each type.
                    if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                        userCenterFragmentK2 = new HomeUserCenterFragment();
                        Bundle args = new Bundle();
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        userCenterFragmentK2.setArguments(args);
                        fragmentTransaction.c(R.id.container, userCenterFragmentK2, columnTag);
                        this.jrnshUserCenterCache.put(columnIdNew, userCenterFragmentK2);
                    } else {
                        if (readApp.configBean.TopNewSetting.bottom_user_center_style == 0) {
                            userCenterFragmentK = new UserCenterFragment2();
                            Bundle args = new Bundle();
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            userCenterFragmentK.setArguments(args);
                            fragmentTransaction.c(R.id.container, userCenterFragmentK, columnTag);
                            userCenterCache.put(columnIdNew, userCenterFragmentK);
                        } else {
                            userCenterFragmentKNew = new UserCenterFragment();
                            Bundle args = new Bundle();
                            args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                            userCenterFragmentKNew.setArguments(args);
                            fragmentTransaction.c(R.id.container, userCenterFragmentKNew, columnTag);
                            rewardFragments.put(columnIdNew, userCenterFragmentKNew);
                        }
                    }
                }
            } else if ("订阅".equalsIgnoreCase(style_name)) {
                if (columnDetailFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) columnDetailFragments.get(columnIdNew));
                } else {
                    SubListFragment fragment = new SubListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    columnDetailFragments.put(columnIdNew, fragment);
                }
                if (!((SubListFragment) columnDetailFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("问政".equalsIgnoreCase(style_name)) {
                // politicsType 0 builds the parent fragment. Any other value builds the list,
                // where 1 becomes "1" with the ask button shown, 2 becomes "2" with it hidden, and
                // for example 5 becomes "5" with it hidden.
                int type = column.politicsType;
                if (type == 0) {
                    if (askPoliticalParentCache.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) askPoliticalParentCache.get(columnIdNew));
                    } else {
                        AskPoliticalParentFragment fragment = new AskPoliticalParentFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", column.columnID);
                        args.putString("columnName", column.columnName);
                        args.putString("isShowIcon", theNewsStyleCode);
                        args.putInt("currentIndex", position);
                        args.putBoolean("isMyPolitical", false);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        askPoliticalParentCache.put(columnIdNew, fragment);
                    }
                } else {
                    if (askPoliticalListCache.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) askPoliticalListCache.get(columnIdNew));
                    } else {
                        String politicsType = type + "";
                        boolean isShowAskPoliticalButton = false;
                        if (type == 0) {
                            politicsType = "";
                            isShowAskPoliticalButton = false;
                        } else if (type == 1) {// 1表示显示发问政布局，其余隐藏
                            isShowAskPoliticalButton = true;
                        } else if (type == 2) {
                            isShowAskPoliticalButton = false;
                        }
                        AskPoliticalListFragment fragment = new AskPoliticalListFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putSerializable("column", column);
                        args.putString("columnId", "");
                        args.putString("politicsType", politicsType);
                        args.putBoolean("isMyPolitical", false);
                        args.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        askPoliticalListCache.put(columnIdNew, fragment);
                    }
                }
            } else if ("本地".equalsIgnoreCase(style_name)) {
                // This branch builds its arguments from the currentColumn field, not from the
                // column parameter, so currentColumn must be set before a "本地" column is first
                // shown.
                if (interactFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) interactFragments.get(columnIdNew));
                } else {
                    NewsColumnListFragment fragment = new NewsColumnListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putBoolean("searchbar", false);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(currentColumn));
                    args.putString("localColumnParentColumnID", "" + currentColumn.columnID);
                    args.putString("clickFrom", "bottom_tab");
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    interactFragments.put(columnIdNew, fragment);
                }
                if (!((NewsColumnListFragment) interactFragments.get(columnIdNew)).isHidden()) {
                    postVisibleColumnEvent();
                }
            } else if ("人民日报推荐".equalsIgnoreCase(style_name)) {
                if (feedFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) feedFragments.get(columnIdNew));
                } else {
                    // Both the SDK switch and privacy consent are required. Otherwise a
                    // BlankFragment is cached under the same key, and later visits reuse it even
                    // after consent is given.
                    ConfigBean.ManaSDKBean manaSDKBean = readApp.configBean.OverallSetting.ManaSDK;
                    if (manaSDKBean.mana_init_switch_flag && readApp.isAgreePrivacy) {
                        StreamFragment mFeedFragment = StreamPageUtils.createStreamListFragment(manaSDKBean.mana_recommend_key);
                        fragmentTransaction.c(R.id.container, mFeedFragment, columnTag);
                        feedFragments.put(columnIdNew, mFeedFragment);
                    } else {
                        BlankFragment fragment = new BlankFragment();
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        feedFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("视频".equalsIgnoreCase(style_name)) {
                // Columns of a recognised video type get the detail player in stateMap16; all
                // others get the list in mediaFragments.
                if (VideoTypeChecker.getInstance().isVideoType(column.videoType)) {
                    if (stateMap16.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) stateMap16.get(columnIdNew));
                    } else {
                        TvCastVideoDetailsFragment fragment = new TvCastVideoDetailsFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(column));
                        args.putBoolean("videoPlayer", true);
                        args.putInt("TopCount", 0);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        stateMap16.put(columnIdNew, fragment);
                    }
                } else {
                    if (mediaFragments.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) mediaFragments.get(columnIdNew));
                    } else {
                        NewsColumnRvListFragment fragment = new NewsColumnRvListFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                        args.putBoolean("videoPlayer", true);
                        args.putInt("TopCount", 0);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        mediaFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("小视频".equalsIgnoreCase(style_name)) {
                if (questionFragments.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) questionFragments.get(columnIdNew));
                } else {
                    SmallVideoFragment fragment = new SmallVideoFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
                    args.putBoolean("videoPlayer", true);
                    args.putInt("TopCount", 0);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    questionFragments.put(columnIdNew, fragment);
                }
            } else if ("电视".equalsIgnoreCase(style_name) || "广播".equalsIgnoreCase(style_name)) {
                // A columnShowStyle of 3 builds the banner fragment, which takes its index under
                // "currentIndexActivity" rather than "currentIndex".
                if (column.columnShowStyle == 3) {
                    if (couponFragments.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) couponFragments.get(columnIdNew));
                    } else {
                        TvCastBannerFragment fragment = new TvCastBannerFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("isShowIcon", theNewsStyleCode);
                        args.putInt("currentIndexActivity", position);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        couponFragments.put(columnIdNew, fragment);
                    }
                } else {
                    if (guestFragments.get(columnIdNew) != null) {
                        fragmentTransaction.u((Fragment) guestFragments.get(columnIdNew));
                    } else {
                        TvCastParentFragment fragment = new TvCastParentFragment();
                        Bundle args = new Bundle();
                        args.putBoolean("isHomeScroll", true);
                        args.putInt("thisAttID", currentColumnId);
                        args.putString("theParentColumnName", columnTitle);
                        args.putString("isShowIcon", theNewsStyleCode);
                        args.putInt("currentIndex", position);
                        args.putSerializable("column", column);
                        fragment.setArguments(args);
                        fragmentTransaction.c(R.id.container, fragment, columnTag);
                        guestFragments.put(columnIdNew, fragment);
                    }
                }
            } else if ("会员投稿".equalsIgnoreCase(style_name)) {
                if (creationCache.get(columnIdNew) != null) {
                    fragmentTransaction.u((Fragment) creationCache.get(columnIdNew));
                } else {
                    CreationListFragment fragment = new CreationListFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isHomeScroll", true);
                    args.putString("page_type", "2");
                    args.putBoolean("isHomeScroll", true);
                    args.putInt("thisAttID", currentColumnId);
                    args.putInt("cid", column.columnID);
                    args.putString("isShowIcon", theNewsStyleCode);
                    args.putString("theParentColumnName", columnTitle);
                    args.putInt("currentIndexActivity", position);
                    args.putSerializable("NewColumn", column);
                    fragment.setArguments(args);
                    fragmentTransaction.c(R.id.container, fragment, columnTag);
                    creationCache.put(columnIdNew, fragment);
                }
            }
        }
        fragmentTransaction.i();
        // Only when this call returns true are visible fragments resumed and the previous column
        // tracked.
        boolean iscommit = fragmentManager.c();
        Logger.info(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-isCommit:" + iscommit);
        if (iscommit) {
            resumeVisibleFragments(false);
            if (oldPos != -1) {
                // oldPos must be a valid index into LocationColumnHelper's items whenever it is
                // not -1. The tracked item pairs currentColumn as parent with the column being
                // left.
                NewColumn oldColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(oldPos);
                NewsItem newsItem = new NewsItem();
                newsItem.setParentColumn(currentColumn);
                newsItem.setColumn(oldColumn);
                // Tracking is skipped when no tracker manager exists.
                if (null != ReaderApplication.getInstace().trackerManager) {
                    ReaderApplication.getInstace().trackerManager.track(newsItem);
                }
            }
        }
        if(!StringUtils.isBlank(currentColumn.fullColumn)){
            AnalysisColumnClickCount("function_nav", "home_column_click",currentColumn.fullColumn);
        }else{
            AnalysisColumnClickCount("function_nav", "home_column_click",currentColumn.columnName);
        }
    }

}
