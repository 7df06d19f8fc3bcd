package com.raltetix.news.yuanherb.home.ui.newsFragments;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.activites.ui.SportDetailFragment;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.ai.AiFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusColumnListFragment;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailFragment;
import com.raltetix.news.yuanherb.audio.ui.AudioListFragment;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.bookcase.ui.HomeServiceBookCaseFragment;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.home.ui.BlankFragment;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeBaoliaoFragment;
import com.raltetix.news.yuanherb.home.ui.HomeScoreMallFragment;
import com.raltetix.news.yuanherb.home.ui.HomeWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.XiaoETongWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment;
import com.raltetix.news.yuanherb.home.ui.political.HomePoliticalTabFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceFragment;
import com.raltetix.news.yuanherb.home.ui.trade.TradeViewPagerFragment;
import com.raltetix.news.yuanherb.home.ui.UserCenterFragment2;
import com.raltetix.news.yuanherb.newsdetail.fragments.NewSpecialColumnFragemnt;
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
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.TwoLineColumnRecyclerView;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperFragment;
import com.dm.mdstream.utils.StreamPageUtils;

import app.callback2.ColumnDataView;
import app.callback2.SunColumnsView;
import app.adapter.ChannelGridAdapter;
import app.torvilix.TorviLixVideoHelper;
import app.home.service.ColumnServiceFragment;
import app.subscribe.ui.SubListFragment;
import video.VideoTypeChecker;
import audio.AudioListener;

import java.util.ArrayList;
import org.json.JSONObject;

/**
 *      顶部导航栏viewpager fragment
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView , ViewPager.i_2, ChannelGridAdapter.OnChannelChangedListener, SunColumnsView, AudioListener {

    /**
     * Parent column id, passed to children as their parent column and, for trade pages, as
     * thisParentColumnId.
     */
    public int attId=0;
    private String parentColumnName="";
    /**
     * Read when no trade, news or local column was built, using currentPosition as the index.
     */
    public ArrayList columnList=new ArrayList();//栏目数据
    private int currentPosition=0;
    /**
     * Index of the last column examined before a default was found. It stops moving once
     * hasDefualt is true.
     */
    public int previousPosition;
    //是否已找到默认栏目
    private boolean hasDefualt=false;
    /**
     * Index of the column marked as default. It stays 0 if none qualifies, the same as
     * currentPosition.
     */
    public int defualtPosition=0;
    /**
     * An empty column handed to every local column page built here.
     */
    private Column childColumn = new Column();
    private boolean hasHeaderFragment = false;
    /**
     * Static, so it is shared by every instance and survives rebuilds. After the first news or
     * local column takes the search bar, every later one is denied it.
     */
    private static boolean refreshPending;
    public String customColumnName = "";
    FrameLayout floatLayout;
    LinearLayout contentLayout;
    Toolbar toolbar;
    LinearLayout headerLayout;
    View primaryView;
    View bottomView;
    /**
     * Zero marks a top-level pager. It enables the header-view constructors and the top image
     * opacity change for the first column.
     */
    int columnPosition;
    View dividerView;
    /**
     * A null bean means children are asked to float their own advert.
     */
    ColumenAdvBean.ListBean advBean;
    private NewColumn advColumn;

    /**
     * Passed unchanged to children as isShowIcon.
     */
    private String showIcon;//是否显示头部图标
    /**
     * 根据栏目列表创建对应的子Fragment
     */
    private ArrayList createFragmentList(ArrayList list) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // A detached fragment or missing context yields an empty list without touching the
        // existing child fragments, so the pager keeps whatever it showed before.
        if (isDetached() || context == null) {
            return new ArrayList<>();
        }

        if (null != list && list.size() > 0) {
            // Child fragments are detached before new ones are built for the same pager, so a
            // rebuilt column list does not stack on the old one.
            detachChildFragments();
            for (int i = 0; i < list.size(); i++) {
                NewColumn columnModel = (NewColumn) list.get(i);
                // The custom-column placeholder gets no page. Because i still counts it, the
                // indexes written into later bundles are positions in list, not positions in the
                // returned fragments.
                if (columnModel.columnName.equals(TwoLineColumnRecyclerView.customColumnTitle)) {
                    continue;
                }
                // The custom name is recorded only for a single-column list. With two or more
                // columns it keeps its previous value.
                if (list.size() == 1) {
                    customColumnName = columnModel.columnName;
                }
                Fragment fragment = null;
                // hasDefualt is an instance field that is never reset here. Once a default is
                // found, later rebuilds keep the earlier currentPosition and defualtPosition.
                // Until then, previousPosition follows each index examined.
                if (!hasDefualt) {
                    previousPosition=i;
                    // Only the first column flagged with defaultSwitchPostion == 1 and not of a
                    // fly-card style becomes the default page. A flagged fly-card column is passed
                    // over, and the search goes on to the next one.
                    if (columnModel.defaultSwitchPostion == 1) {
                        if (!TorviLixVideoHelper.isTorviLixType(columnModel.columnStyle)) {
                            currentPosition = i;
                            hasDefualt = true;
                            defualtPosition = i;
                        }
                    }
                }

                // This applies only to the first column of a top-level pager. Unless it is a news
                // column with pinned items or a news-icon column, the home activity's top image is
                // made fully opaque. That happens only when the top style is not 3 and the top
                // background has loaded.
                if (i == 0
                        && columnPosition == 0) {
                    if (!(columnModel.topCount > 0
                            && "新闻".equalsIgnoreCase(columnModel.columnStyle))
                            && !"新闻icon".equalsIgnoreCase(columnModel.columnStyle)
                    ) {
                        if (activity instanceof HomeActivityNew) {
                            int top_style_type = app.configBean.TopNewSetting.top_style_type;
                            boolean topBgisLoadSuccess = ((HomeActivityNew) activity).TopBgisLoadSuccess;
                            if (top_style_type != 3 && topBgisLoadSuccess)
                                ((HomeActivityNew)activity).setTopRedImgAlpha(1.0f, true);
                        }
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putInt("currentViewpagerIndex", i);
                bundle.putInt("fragmentIndex", i);

                // tradeColumn stays 0 when keyword is empty, is not JSON, or has no tradeColumn
                // key. A parse failure only prints the trace and the column falls through to its
                // columnStyle branch.
                int tradeColumn = 0;
                try {
                    if (!StringUtils.isEmpty(columnModel.keyword)){
                        JSONObject jsonObject = new JSONObject(columnModel.keyword);
                        if (jsonObject.has("tradeColumn")){
                            tradeColumn = jsonObject.optInt("tradeColumn");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The trade check runs before any columnStyle test, so a keyword with tradeColumn
                // 1 overrides the column's style whenever the trade config switch is on.
                if (app.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && tradeColumn == 1){
                    //交易
                    fragment = new TradeViewPagerFragment();
                    bundle.putInt("currentIndex", i);
                    bundle.putInt("thisParentColumnId", attId);
                    bundle.putSerializable("column", columnModel);
                    fragment.setArguments(bundle);
                    advColumn = columnModel;
                }else if ("会员投稿".equalsIgnoreCase(columnModel.columnStyle)){
                    //会员投稿
                    fragment = new CreationListFragment();
                    bundle.putString("page_type","2");
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("cid",columnModel.columnID);
                    bundle.putSerializable("NewColumn", columnModel);
                    fragment.setArguments(bundle);
                } else if ("社圈".equalsIgnoreCase(columnModel.columnStyle)) {
                    //社圈
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        // The header views are handed to the child only when header scrolling is
                        // on, this pager is at columnPosition 0 and the toolbar header is enabled.
                        // Every other case uses the no-argument constructor. The same three-part
                        // condition gates each such constructor below.
                        fragment = new SocialHubPagerFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new SocialHubPagerFragment();
                    }
                    // Children are told to float their own advert only when this pager holds no
                    // advert bean.
                    bundle.putBoolean("isFloatAdv", advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putSerializable("column", columnModel);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    bundle.putString("isShowIcon",showIcon);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    // Social hub, activity and TV/radio pages set hasHeaderFragment. No other
                    // branch here sets it, and nothing here clears it.
                    hasHeaderFragment = true;

                } else if ("活动".equalsIgnoreCase(columnModel.columnStyle)) {
                    //活动
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new ActivitesViewPagerFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new ActivitesViewPagerFragment();
                    }
                    bundle.putBoolean("isFloatAdv", advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putSerializable("column", columnModel);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    bundle.putString("activites_ismine","0");
                    bundle.putString("isShowIcon",showIcon);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    fragment.setArguments(bundle);
                    hasHeaderFragment = true;
                } else if ("音频".equalsIgnoreCase(columnModel.columnStyle)) {
                    //音频
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new AudioListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new AudioListFragment();
                    }
                    bundle.putBoolean("isFloatAdv", advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnID", columnModel.columnID + "");
                    bundle.putSerializable("column", columnModel);
                    bundle.putString("paentcolumnID", attId + "");
                    fragment.setArguments(bundle);
                } else if ("电视".equalsIgnoreCase(columnModel.columnStyle)
                        || "广播".equalsIgnoreCase(columnModel.columnStyle)){
                    //电视/广播 集合
                    if (columnModel.columnShowStyle==3 && columnModel.hasSubColumn > 0) {
                        //头图+列表
                        fragment = new TvCastBannerFragment();
                        // The banner page gets its index in this pager and, under the home
                        // activity, the activity's tab index, under keys separate from the shared
                        // ones.
                        bundle.putInt("currentIndexFragment",i);
                        if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndexActivity", ((HomeActivityNew) getActivity()).currentIndex);
                        }
                    } else {
                        //无头图
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new TvCastParentFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new TvCastParentFragment();
                        }
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    bundle.putString("isShowIcon",showIcon);
                    if (getActivity() instanceof HomeActivityNew) {
                        bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                    }
                    bundle.putBoolean("isNewsViewPager", true);
                    bundle.putSerializable("column", columnModel);
                    fragment.setArguments(bundle);
                    hasHeaderFragment = true;
                } else if ("新闻".equalsIgnoreCase(columnModel.columnStyle)
                        || "新闻icon".equalsIgnoreCase(columnModel.columnStyle)
                        || "推荐".equalsIgnoreCase(columnModel.columnStyle)) {//新闻
                    String keyword = columnModel.keyword;
                    //判断是否为问政栏目
                    boolean isWenzheng = false;
                    try {
                        // The wenzheng flag turns a news-style column into a political-question
                        // page. Only the value 1 counts; a missing key or any other value keeps
                        // the normal news list.
                        JSONObject keywords = new JSONObject(keyword);
                        if (keywords.has("wenzheng")) {
                            int wenzheng = keywords.getInt("wenzheng");
                            if (wenzheng == 1) {
                                isWenzheng = true;
                            }
                        }
                    } catch (Exception e) {
                        // 关键字不是JSON时按普通新闻栏目处理
                    }

                    if (isWenzheng) {
                        //显示头部选项的栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new AskPoliticalParentFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new AskPoliticalParentFragment();
                        }

                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("columnName", columnModel.columnName);
                        bundle.putString("isShowIcon", showIcon);
                        // Political pages receive this pager's columnPosition as currentIndex,
                        // where the social hub and activity branches send the activity's
                        // currentIndex.
                        bundle.putInt("currentIndex", columnPosition);
                        bundle.putBoolean("isMyPolitical", false); //标识是否是个人中心 - 我参与的政民互动
                        bundle.putBoolean("parentColumnIsNews", true); //父栏目是否是新闻的icon
                        bundle.putSerializable("column",columnModel); //栏目
                        fragment.setArguments(bundle);
                    } else {
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new NewsColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView,floatLayout);
                        }else {
                            fragment = new NewsColumnListFragment();
                        }

                        // followBannerScrollIndex is written only while it is still -1, so the
                        // first news column after the default is found fixes it. Later columns and
                        // later rebuilds leave it alone until something else resets it to -1.
                        if (app.configBean.TopNewSetting.top_style_type != 3
                                && app.followBannerScrollIndex == -1
                                && hasDefualt) {
                            // hasDefualt is already true inside this block, so the stored index is
                            // always currentPosition, the default column, rather than i.
                            app.followBannerScrollIndex = hasDefualt?currentPosition:i;
                            // When the current tab's slide layout exists the index goes straight
                            // to it. Otherwise it is parked on the activity for use once the
                            // layout appears.
                            if (activity instanceof HomeActivityNew){
                                if (((HomeActivityNew)activity).getCurrentTabSlideLayout() != null){
                                    ((HomeActivityNew)activity).getCurrentTabSlideLayout().followColumnColorIndex = app.followBannerScrollIndex;
                                }else {
                                    ((HomeActivityNew)activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                                }
                            }
                            // Only the column that fixed the follow index is told to draw the top
                            // banner background.
                            bundle.putBoolean("news_top_banner_bg", true);
                        }

                        // refreshPending is static and never cleared here, so only one news or
                        // local column per process can get the pull-down search bar, and only if
                        // it sits at index 0. For example, a first pager's column 0 gets true.
                        // Every column built after that, in any instance, gets false.
                        if (!refreshPending) {
                            refreshPending = true;
                            if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i==0) {
                                bundle.putBoolean("searchbar", true);
                            } else {
                                bundle.putBoolean("searchbar", false);
                            }
                        } else {
                            bundle.putBoolean("searchbar", false);
                        }
                        bundle.putString("paentcolumnID", attId+"");
                        bundle.putBoolean("isFloatAdv", advBean==null);
                        bundle.putBoolean("isHomeScroll", true);
                        // News lists receive the column converted by ExchangeColumnBean rather
                        // than the NewColumn itself.
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    }
                    fragment.setArguments(bundle);
                    // advColumn ends as the last trade, news or local column in list order,
                    // because each such branch overwrites it.
                    advColumn = columnModel;
                } else if ("本地".equalsIgnoreCase(columnModel.columnStyle)) {
                    //本地
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new NewsColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new NewsColumnListFragment();
                    }
                    if (!refreshPending){
                        refreshPending = true;
                        if ("1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowPullSearchBar) && i==0){
                            bundle.putBoolean("searchbar", true);
                        }else{
                            bundle.putBoolean("searchbar", false);
                        }
                        // When the toolbar search icon is shown, a local column never gets the
                        // pull-down search bar, even at index 0. refreshPending is still consumed.
                        if ("1".equalsIgnoreCase(app.configBean.TopOldSetting.TopOldSettingList.isShowSearchIcon)){
                            //搜索按钮
                            bundle.putBoolean("searchbar",false);
                        }
                    } else{
                        bundle.putBoolean("searchbar", false);
                    }
                    bundle.putString("paentcolumnID", attId+"");
                    // The local column passes its own id as the parent for its sub-columns, plus
                    // the empty childColumn held by this fragment.
                    bundle.putString("localColumnParentColumnID",columnModel.columnID + "");
                    bundle.putBoolean("isFloatAdv",advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putSerializable("childColumn",childColumn);
                    bundle.putString("clickFrom","top_tab");

                    fragment.setArguments(bundle);
                    advColumn = columnModel;
                } else if ("书架".equalsIgnoreCase(columnModel.columnStyle)) {
                    //书架
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new HomeServiceBookCaseFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new HomeServiceBookCaseFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putSerializable("NewColumn", columnModel);
                    fragment.setArguments(bundle);
                } else if ("服务".equalsIgnoreCase(columnModel.columnStyle)) {
                    //服务
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new HomeServiceFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new HomeServiceFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    fragment.setArguments(bundle);
                } else if ("服务分类".equalsIgnoreCase(columnModel.columnStyle)) {
                    //服务分类栏目
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new ColumnServiceFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new ColumnServiceFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putInt("thisAttID", columnModel.columnID);
                    fragment.setArguments(bundle);
                } else if ("问政".equalsIgnoreCase(columnModel.columnStyle)) {
                    //问政
                    int politicsType = columnModel.politicsType;
                    boolean isShowAskPoliticalButton = false;//是否显示我要问政浮动按钮
                    // politicsType 0 shows the tabbed political parent page. Any other value shows
                    // a single list filtered by that type as a string.
                    if (politicsType == 0) {
                        //显示头部选项的栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new AskPoliticalParentFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new AskPoliticalParentFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("columnName", columnModel.columnName);
                        bundle.putString("isShowIcon", showIcon);
                        bundle.putInt("currentIndex", columnPosition);
                        bundle.putBoolean("isMyPolitical", false); //标识是否是个人中心 - 我参与的政民互动
                        bundle.putSerializable("column",columnModel); //栏目
                        fragment.setArguments(bundle);
                    } else {
                        //直接显示栏目列表
                        String columnId = "";
                        String columnsString = "" + politicsType;
                        if (politicsType == 0) {
                            columnsString = "";
                            isShowAskPoliticalButton = false;
                        } else if (politicsType == 1) {
                            // The floating ask button is shown only for politicsType 1. Other
                            // non-zero types get a list without it.
                            isShowAskPoliticalButton = true;
                        }
                        //显示头部选项的栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new AskPoliticalListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new AskPoliticalListFragment();
                        }
                        // Create a new Column instance
                        NewColumn newColumn = new NewColumn();

                        // Set the values from the specified columnModel to the new Column instance
                        newColumn.columnID = columnModel.columnID;
                        newColumn.columnName = columnModel.columnName;
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putSerializable("column", newColumn);
                        bundle.putString("columnId", columnId);
                        bundle.putString("politicsType", columnsString);
                        bundle.putBoolean("isMyPolitical", false);
                        bundle.putBoolean("isShowAskPoliticalButton", isShowAskPoliticalButton);//显示我要问政提问按钮
                        fragment.setArguments(bundle);
                    }
                } else if ("报料".equalsIgnoreCase(columnModel.columnStyle)) {
                    //报料
                    if ((columnModel.getTipOffType() == 1 || columnModel.getTipOffType() == 3)){
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new HomeBaoliaoFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new HomeBaoliaoFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("theParentColumnName", columnModel.columnName);
                        bundle.putSerializable("column",columnModel);
                        fragment.setArguments(bundle);
                    }else {
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new BaoliaoListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new BaoliaoListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("thisAttID", columnModel.columnID);
                        bundle.putString("theParentColumnName", columnModel.columnName);
                        fragment.setArguments(bundle);
                    }
                } else if ("政情".equalsIgnoreCase(columnModel.columnStyle)) {
                    //政情
                    fragment = new HomePoliticalTabFragment();
                    bundle.putInt("thisAttID", columnModel.columnID);
                    bundle.putString("theParentColumnName", columnModel.columnName);
                    fragment.setArguments(bundle);
                }  else if ("话题+".equalsIgnoreCase(columnModel.columnStyle)) {
                    //话题+
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new TopicPlusColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new TopicPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    // A topic detail type of -1 is sent as 2.
                    if (columnModel.getTopicDetailType() == -1) {
                        bundle.putInt("topicDetailType",2);
                    } else {
                        bundle.putInt("topicDetailType",columnModel.getTopicDetailType());
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }  else if ("话题详情".equalsIgnoreCase(columnModel.columnStyle)) {
                    //话题详情
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new TopicPlusColumnDetailRvFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new TopicPlusColumnDetailRvFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    if (columnModel.getTopicDetailType() == -1) {
                        bundle.putInt("topicDetailType",2);
                    } else {
                        bundle.putInt("topicDetailType",columnModel.getTopicDetailType());
                    }
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }  else if ("问答+".equalsIgnoreCase(columnModel.columnStyle)) {
                    //问答+
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new QuaneRioPlusColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new QuaneRioPlusColumnListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }  else if ("人民日报推荐".equalsIgnoreCase(columnModel.columnStyle)) {
                    // 人民日报推荐
                    if (app.configBean.OverallSetting.ManaSDK.mana_init_switch_flag && app.isAgreePrivacy) {
                        fragment = StreamPageUtils.createStreamListFragment(app.configBean.OverallSetting.ManaSDK.mana_recommend_key);
                    } else {
                        fragment = new BlankFragment();
                    }

                }  else if ("外链".equalsIgnoreCase(columnModel.columnStyle)) {
                    // For an askPlusColumn link the news id is read from the URL. For example,
                    // ".../askPlusColumn?newsid=123_4?version=5" drops everything from "?version",
                    // keeps "newsid=123_4", removes "newsid=", and takes "123" before the
                    // underscore.
                    if (columnModel.linkUrl.contains("askPlusColumn")){
                        try {
                            String newsId = "";
                            String linkUrl = columnModel.linkUrl;
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            String[] newsIdTemp1 = linkUrl.split("askPlusColumn\\?");
                            String newsIdTemp2 = newsIdTemp1[1].replace("newsid=", "");
                            String[] newsIdTemp3 = newsIdTemp2.split("_");
                            newsId = newsIdTemp3[0];
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new QuaneRioPlusDetailFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new QuaneRioPlusDetailFragment();
                            }
                            bundle.putBoolean("isHomeScroll",true);
                            bundle.putBoolean("isHome",true);
                            bundle.putSerializable("column", columnModel);
                            if (getActivity() instanceof HomeActivityNew) {
                                bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                            }
                            // A link without "askPlusColumn?" or with a non-numeric id throws here
                            // or above. The catch then shows the whole link in a plain web page
                            // instead.
                            bundle.putInt("news_id", Integer.parseInt(newsId));
                            bundle.putString("news_title", columnModel.columnName);
                            fragment.setArguments(bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new NewsWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            // The fallback web page also passes the column under both "Column" and
                            // "column", and the link under "URL" in capitals.
                            bundle.putInt("fragmentIndex", i);
                            bundle.putString("URL",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }
                    }else if (columnModel.linkUrl.contains("topicColumn")){
                        try {
                            int topicDetailType = 2;
                            String linkUrl = columnModel.linkUrl;
                            // Anything from "?version" is dropped first, so a version suffix never
                            // reaches the topic type or the path.
                            if (linkUrl.contains("?version")) {
                                linkUrl = linkUrl.split("\\?version")[0];
                            }
                            // The topic type comes after "?topicDetailType=" and ends at
                            // "&version" if present. An empty value gives 2, and a non-numeric one
                            // throws into the web-page fallback.
                            if (linkUrl.contains("?topicDetailType")) {
                                String[] detailType = linkUrl.split("\\?topicDetailType=");
                                linkUrl = detailType[0];
                                if (detailType[1].contains("&version")){
                                    topicDetailType = Integer.parseInt(detailType[1].split("&version")[0]);
                                } else{
                                    if (StringUtils.isEmpty(detailType[1])) {
                                        topicDetailType = 2;
                                    } else{
                                        topicDetailType = Integer.parseInt(detailType[1]);
                                    }
                                }
                            }
                            //解析外链
                            String[] url = linkUrl.split("topicColumn/")[1].replace("topicColumn/", "").split("/");
                            //创建columnModel
                            String str = "{";
                            // With fewer than three segments only the topic id is written, as
                            // "{topicDetailID:12}". With three or more, the result is
                            // "{topicDetailID:12,discussID:34}", and segments after the third are
                            // ignored.
                            if (url.length<3){
                                int i2 = 0;
                                while (true){
                                    if (i2 >= url.length) {
                                        break;
                                    }
                                    if (i2 == 1) {
                                        //话题id，须为数字
                                        Integer.parseInt(url[1]);
                                        str += "topicDetailID:" + url[1] + "}";
                                        break;
                                    }
                                    i2++;
                                }
                            }else {
                                for (int i1=0;i1<url.length;i1++){
                                    if (i1 == 1) {
                                        //话题id，须为数字
                                        Integer.parseInt(url[1]);
                                        str += "topicDetailID:" + url[1];
                                    }
                                    if (i1 == 2) {
                                        //讨论id，须为数字
                                        Integer.parseInt(url[2]);
                                        str += ",discussID:" + url[2] + "}";
                                    }
                                }

                            }
                            // The built keyword is written into columnModel itself, so the entry
                            // in list keeps it after this call and any later rebuild sees the new
                            // keyword.
                            columnModel.keyword = str;
                            // Two segments open the topic detail list. Three or more open the
                            // single discussion page.
                            if (url.length<3){
                                if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                    fragment = new TopicPlusColumnDetailRvFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                                }else {
                                    fragment = new TopicPlusColumnDetailRvFragment();
                                }
                            }else {
                                if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                    fragment = new TopicDiscussDetailFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                                }else {
                                    fragment = new TopicDiscussDetailFragment();
                                }
                            }
                            bundle.putInt("topicDetailType",topicDetailType);
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHome", true);
                            bundle.putBoolean("isWebLink", true);//外链
                            // The topic title is taken from fullColumn, not columnName.
                            bundle.putString("topicTitle",columnModel.fullColumn);
                            fragment.setArguments(bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new NewsWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("URL",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }
                    }else {
                        // Ordinary links are matched in this order: XiaoETong, home web, AI,
                        // sport, then plain web. A URL that satisfies more than one test opens the
                        // first match.
                        if (StringUtils.isXiaoETongUrl(columnModel.linkUrl, context, false)){
                            fragment = new XiaoETongWebViewFragment();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            // These link pages read the address under "url" in lower case. The
                            // plain web page below reads "URL".
                            bundle.putString("url",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }else if (StringUtils.isHomeWebUrl(columnModel.linkUrl)){
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new HomeWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new HomeWebViewFragment();
                            }
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            // The home web page gets this pager's columnPosition as currentIndex.
                            bundle.putInt("currentIndex", columnPosition);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("url",columnModel.linkUrl);
                            fragment.setArguments(bundle);
                        }else if (StringUtils.isAiUrl(columnModel.linkUrl)){
                            //AI专版
                            fragment = new AiFragment();
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putString("url",columnModel.linkUrl);
                            fragment.setArguments(bundle);
                        }else if (StringUtils.isSportUrl(columnModel.linkUrl)){
                            //体育
                            fragment = new SportDetailFragment();
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("url",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }else {
                            if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                                fragment = new NewsWebViewFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                            }else {
                                fragment = new NewsWebViewFragment();
                            }
                            bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                            bundle.putBoolean("isHomeScroll", true);
                            bundle.putInt("theParentColumnID", columnModel.columnID);
                            bundle.putString("theParentColumnName", columnModel.columnName);
                            bundle.putString("URL",columnModel.linkUrl);
                            bundle.putSerializable("column",ExchangeColumnBean.exchangeNewColumn(columnModel));
                            fragment.setArguments(bundle);
                        }
                    }
                } else if ("专栏".equalsIgnoreCase(columnModel.columnStyle)) {
                    //专栏
                    fragment = new NewSpecialColumnFragemnt();
                    // The special column puts its own id in linkID and its live address in fileID.
                    // Both the title image and the share picture come from imgUrl.
                    String specialId = "" + columnModel.getColumnID();
                    String pic = columnModel.getLiveAddress();
                    String titleUrl = columnModel.getImgUrl();
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putString("specialTitle", "");
                    bundle.putString("abstract", "");
                    bundle.putString("linkID", specialId);
                    bundle.putString("fileID", pic);
                    bundle.putString("switchStyle", columnModel.switchStyle);
                    bundle.putInt("columnID", columnModel.getColumnID());
                    bundle.putString("titleImageUrl", titleUrl);
                    bundle.putString("columnFullName", columnModel.getFullColumn());
                    bundle.putString("share_pic", columnModel.getImgUrl());
                    fragment.setArguments(bundle);
                } else if ("视频".equalsIgnoreCase(columnModel.columnStyle)){
                    //视频
                    boolean b = VideoTypeChecker.getInstance().isVideoDetailType(columnModel.videoType);
                    // Video detail types get a single detail page fed a ColumnBean conversion.
                    // Other video types get a list page, and both then share the settings below.
                    if (b){
                        fragment = new TvCastVideoDetailsFragment();
                        // Create a new ColumnBean instance
                        ColumnClassifyResponse.ColumnBean newColumn = ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean(columnModel);

                        bundle.putSerializable("column",newColumn);
                    }else {
                        //显示电视台栏目列表Fragment
                        if (app.configBean.FenceSetting.isScroll&& columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new NewsColumnRvListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new NewsColumnRvListFragment();
                        }
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    }
                    bundle.putString("thisParentColumnName", parentColumnName);
                    bundle.putString("paentcolumnID", attId + "");
                    bundle.putBoolean("isFloatAdv",advBean==null);
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putBoolean("videoPlayer", true);
                    // Video pages are always given a pinned count of 0 and the player flag,
                    // whatever the column's own topCount is.
                    bundle.putInt("TopCount", 0);
                    bundle.putInt("fragmentIndex",i);
                    fragment.setArguments(bundle);
                } else if ("小视频".equalsIgnoreCase(columnModel.columnStyle)){
                    //小视频
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new SmallVideoFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new SmallVideoFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("videoPlayer", true);
                    bundle.putInt("TopCount", 0);
                    fragment.setArguments(bundle);
                } else if ("订阅".equalsIgnoreCase(columnModel.columnStyle)){
                    //订阅
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new SubListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new SubListFragment();
                    }
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    fragment.setArguments(bundle);
                }else if ("积分商城".equalsIgnoreCase(columnModel.columnStyle)){
                    //积分商城
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new HomeScoreMallFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new HomeScoreMallFragment();
                    }
                    bundle.putSerializable("Column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putString("columnName", columnModel.columnName);
                    bundle.putInt("thisAttID",columnModel.columnID);
                    bundle.putString("url",columnModel.linkUrl);
                    fragment.setArguments(bundle);
                }else if ("读报".equalsIgnoreCase(columnModel.columnStyle)){
                    // 读报
                    if (app.configBean.EpaperSetting.epaper_style == 1){
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new EpaperFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new EpaperFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", columnModel.columnID + "");
                        bundle.putSerializable("column", columnModel);
                        // Under the home activity the page gets the activity's tab index.
                        // Elsewhere it gets a level string instead: "2" for a top-level pager, "1"
                        // otherwise.
                        if (getActivity() instanceof HomeActivityNew) {
                            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
                        } else {
                            String lv = "1";
                            if (columnPosition==0){
                                lv = "2";
                            }
                            bundle.putString("ColumnLvPosition", lv);
                        }
                        fragment.setArguments(bundle);
                    }else {
                        if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                            fragment = new calendar.EpaperFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                        }else {
                            fragment = new calendar.EpaperFragment();
                        }
                        bundle.putBoolean("isHomeScroll", true);
                        bundle.putInt("epaper", 1);
                        bundle.putInt("from_state", 1);
                        bundle.putString("columnId", columnModel.columnID + "");
                        fragment.setArguments(bundle);
                    }
                } else if ("个人中心".equalsIgnoreCase(columnModel.columnStyle)){
                    //个人中心
                    if (app.configBean.TopNewSetting.bottom_user_center_style == 0){
                        fragment = new UserCenterFragment2();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                        fragment.setArguments(bundle);
                    }else {
                        fragment = new UserCenterFragment();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                        fragment.setArguments(bundle);
                    }
                } else {
                    // Any style not matched above, including an empty or unknown one, falls back
                    // to a news list page.
                    if (app.configBean.FenceSetting.isScroll && columnPosition == 0&&app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")){
                        fragment = new NewsColumnListFragment(toolbar,headerLayout,primaryView,contentLayout,bottomView,columnPosition,dividerView);
                    }else {
                        fragment = new NewsColumnListFragment();
                    }
                    // Flash-notice columns never float an advert, even when this pager has no
                    // advert bean.
                    if ("快讯公告".equalsIgnoreCase(columnModel.columnStyle)){
                        bundle.putBoolean("isFloatAdv", false);
                    }else{
                        bundle.putBoolean("isFloatAdv", advBean==null);
                    }
                    bundle.putString("paentcolumnID", attId + "");
                    bundle.putBoolean("isHomeScroll", true);
                    bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnModel));
                    // This repeats the news branch: the first such column built after the default
                    // is found fixes the banner-follow index if it is still -1.
                    if (app.configBean.TopNewSetting.top_style_type != 3
                            && app.followBannerScrollIndex == -1
                            && hasDefualt) {
                        app.followBannerScrollIndex = hasDefualt?currentPosition:i;
                        if (activity instanceof HomeActivityNew){
                            if (((HomeActivityNew)activity).getCurrentTabSlideLayout() != null){
                                ((HomeActivityNew)activity).getCurrentTabSlideLayout().followColumnColorIndex = app.followBannerScrollIndex;
                            }else {
                                ((HomeActivityNew)activity).customFollowColumnColorIndex = app.followBannerScrollIndex;
                            }
                        }
                        bundle.putBoolean("news_top_banner_bg", true);
                    }
                    fragment.setArguments(bundle);
                }

                // Only built fragments are added. Together with the skipped placeholder, this
                // means a fragment's position can be lower than the index stored in its bundle.
                if (null != fragment) {
                    fragments.add(fragment);
                }
            }

            // When no trade, news or local column was seen, the advert column is read from
            // columnList, not list, at the default index. columnList must therefore hold at least
            // currentPosition + 1 entries when this runs.
            if(null==advColumn) {
                advColumn = (NewColumn) columnList.get(currentPosition);
            }
        }
        return fragments;
    }
}
