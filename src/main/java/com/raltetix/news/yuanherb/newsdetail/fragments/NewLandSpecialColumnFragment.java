/*
 * Builds a special-topic screen from a topic id passed in the arguments. initViewsAndData runs
 * initViews, which registers with EventBus, picks the image placeholder and sets up a horizontal
 * list of recommended sub-columns. It then runs loadData, which sends requests for those
 * recommendations, for the column list and for the topic data. getSpecialData receives the topic
 * data as a map, splits the articles into sections with start positions in tabInfos, builds styled
 * tabs and a ViewPager of SpecialColumnFragment pages, and loads the header image. EventBus events
 * keep the tabs in step with list scrolling and release the screenshot taken for sharing.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ListDataUtils;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.newsdetail.adapter.RecSpecialColumnAdapter;
import com.raltetix.news.yuanherb.newsdetail.bean.ZennoTiaDataResponse;
import com.raltetix.news.yuanherb.newsdetail.bean.RecSubColumnsTypeBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.welcome.beans.ColumnsResponse;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;

import app.livedata.SubColumnPresenter;
import app.zennotia.ZennoTiaPagerAdapter;
import app.request.ApiClient;
import app.views.news.ArticleView;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import share.ServerConfig;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements ArticleView, so getArticle, getSpecialData, showError and hideLoading are its
 * callbacks; only getSpecialData does any work.
 */
public class NewLandSpecialColumnFragment extends BaseFragment
        implements ArticleView {

    //常用变量
    public String columnFullName;
    /**
     * Title shown in the share dialog and passed to loadSpecialData.
     */
    private String specialTitle;
    private String summary;
    /**
     * Both come from the arguments and can be replaced by magic_window_id; readArguments turns an
     * empty string into "0" but leaves null alone. linkId keys the column-list and recommendation
     * requests, while fileId goes into the share link and loadSpecialData.
     */
    private String fileId, linkId;
    /**
     * titleImageUrl comes from the arguments and lifeBgUrl is set by loadTopImage; share() falls
     * back to them in that order when no share_pic was given.
     */
    private String titleImageUrl, lifeBgUrl;
    private String sharePic;
    /**
     * Set only when the arguments contain "columnID"; otherwise it stays 0, and loadData then
     * passes "0" to loadSpecialData.
     */
    private int columnId;
    private boolean hideReadCount = false;
    private boolean fromGeTui = false;
    private boolean loaded = false;
    /**
     * The application context cast to ThemeData; the code reads themeGray, isWiFi and
     * placeholderImg from it and writes themeColor.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Created in loadData before either request that uses it is sent, so it is null until
     * initViewsAndData has run.
     */
    private SubColumnPresenter presenter;
    /**
     * Chosen in initViews and used by loadTopImage while the header image loads.
     */
    private Drawable placeholder;
    //图片处理相关
    private Bitmap shareBitmap;
    private View rootView;
    //bean相关
    Column column;
    Bundle argsBundle;
    /**
     * Read from config in loadData; it chooses one of four tab looks in styleTabViews and is also
     * added to the share link.
     */
    int styleType;

    public boolean visible = true;
    /**
     * Created on the first share() and reused afterwards, so later shares show the dialog built
     * with the first picture, link and screenshot.
     */
    public NewShareAlertDialogRecyclerview shareDialog;
    /**
     * Working list for one section inside getSpecialData's loops.
     */
    ArrayList articleList;
    private ArrayList unusedList = new ArrayList();
    /**
     * In layoutStyle "1" it gets one article list per non-empty section, in the same order as
     * tabPositions. setupSubColumnTabs pairs them by index.
     */
    private ArrayList subColumnArticles = new ArrayList();
    /**
     * In layoutStyle "1" a fresh list is made for each section. In the other layout it collects
     * every section's articles into one list.
     */
    private ArrayList allArticles = new ArrayList();
    /**
     * One map per non-empty section with "title", "pos" (the section's first index in the combined
     * article list) and, in layoutStyle "1", "columnid".
     */
    private ArrayList tabPositions = new ArrayList();
    /**
     * Copy of tabPositions that styleTabViews, the tab listeners and SpecialColumnMessageEvent
     * read.
     */
    private ArrayList tabInfos = new ArrayList();
    /**
     * Sections parsed from columnDataList, each with a column and its article list.
     */
    private ArrayList specialDataList = new ArrayList();

    @BindView(R.id.img_special_top)
    ImageView imgSpecialTop;
    @BindView(R.id.img_layout)
    RatioFrameLayout imgLayout;
    @BindView(R.id.rec_recyclerview)
    RecyclerView recRecyclerview;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    /**
     * Request handles returned by getColumnList.
     */
    private Call[] calls;
    /**
     * Starts as "1". getSpecialData and the tab setup compare against "1" to choose one page per
     * sub-column instead of one combined list.
     */
    String layoutStyle = "1";
    /**
     * Shared by RecSpecialColumnAdapter and SpacingDecoration. loadRecSubColumns appends to it, so
     * the adapter and the decoration always see the same count.
     */
    List recSubList = new ArrayList();
    RecSpecialColumnAdapter specialColumnAdapter;

    /**
     * Chooses the share picture in this order: sharePic, then titleImageUrl, then lifeBgUrl,
     * otherwise "". With only lifeBgUrl set, that URL is used. The link is the host plus fileId
     * with "_hyrb" and styleType, for example newsid=123_hyrb&columnStyle=2.
     */
    public void share() {

        String sharePicUrl;
        if (StringUtils.isEmpty(titleImageUrl)) {
            if (StringUtils.isEmpty(lifeBgUrl)) {
                sharePicUrl = "";
            } else {
                sharePicUrl = lifeBgUrl;
            }
        } else {
            sharePicUrl = titleImageUrl;
        }
        if (!StringUtils.isEmpty(sharePic)) sharePicUrl = sharePic;
        String shareLinkUrl = ServerConfig.getInstance().getHost() + "/special_detail?newsid=" + fileId + "_hyrb&columnStyle=" + styleType;
        if (app.configBean.ShareSetting.isShowWxMinProgram) {
            // A non-null holder with an empty message releases any earlier capture without showing
            // a toast.
            distroyWxBitmap(new CommonHolder.FlagMessageHolder(false,""));
            shareBitmap = Bitmap.createBitmap(getActivity().getWindow().getDecorView().getRootView().getWidth(),
                    getActivity().getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            // The screenshot is the root view's drawing cache, and shareBitmap then refers to that
            // cache. The cache stays enabled until distroyWxBitmap turns it off.
            rootView = getActivity().getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            shareBitmap = rootView.getDrawingCache();
        }
        // Only the first call builds the dialog. The bitmap is cropped to its height minus the
        // status bar height, and a null bitmap passes height 0.
        if (shareDialog == null) {
            shareDialog = new NewShareAlertDialogRecyclerview(context,
                    specialTitle,
                    column != null ? column.columnId : -1, columnFullName, summary, "0",
                    "3", sharePicUrl, shareLinkUrl, "" + fileId,
                    "" + fileId,
                    BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(shareBitmap,
                            shareBitmap != null ? shareBitmap.getHeight() - getStatusBarHeight() : 0, true)),
                    null);
            shareDialog.showShareDialog(getActivity(), false, 1);
            // The target type is set to "3" only when news posters are disabled in config; the
            // poster item is removed in both cases.
            if (!app.configBean.DetailsSetting.isShowNewsPoster)
                shareDialog.setTargetType("3");
            shareDialog.removePosterItem();
            shareDialog.showDialog();
        } else {
            shareDialog.showDialog();
        }
    }

    /**
     * Copies the topic identity, texts and share picture from the arguments bundle. The bundle
     * itself is kept in argsBundle.
     */
    @Override
    protected void readArguments(Bundle bundle) {
        argsBundle = bundle;
        column = (Column) bundle.getSerializable("Column");
        linkId = bundle.getString("linkID");
        fileId = bundle.getString("fileID");
        specialTitle = bundle.getString("specialTitle");
        summary = bundle.getString("abstract");
        fromGeTui = bundle.getBoolean("isFromGeTui");
        titleImageUrl = bundle.getString("titleImageUrl");
        sharePic = bundle.getString("share_pic");
        columnFullName = bundle.getString("columnFullName");
        // Any exception in this block, such as a missing activity or intent, is printed, and the
        // argument values read above stay in place.
        try {
            if (bundle.containsKey("columnID")) {
                columnId = bundle.getInt("columnID");
            }
            String magic_window_id = getActivity().getIntent().getStringExtra("magic_window_id");
            // The intent's magic_window_id replaces both ids only when it is non-null, not the
            // text "null" in any case, and not empty.
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                linkId = magic_window_id;
                fileId = magic_window_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty id becomes "0". A null id stays null, because "".equals(null) is false.
        if ("".equals(linkId)) {
            linkId = "0";
        }
        if ("".equals(fileId)) {
            fileId = "0";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_fragment;
    }

    private void setupSubColumnTabs(List _fs, List _titles) {

        // Builds one page per entry in tabInfos.
        if (tabInfos.size() > 0)
            for (int i = 0; i < tabInfos.size(); i++) {
                // Index i is assumed to line up across tabInfos and subColumnArticles; the column
                // id is read from the tab entry. Each tab is also expected to exist already,
                // because styleTabViews runs first.
                String columnid = (String) ((HashMap) tabInfos.get(i)).get("columnid");
                _fs.add(new SpecialColumnFragment((ArrayList) subColumnArticles.get(i), column, layoutStyle, columnid, column.getColumnId()));
                _titles.add((String) ((HashMap) tabInfos.get(i)).get("title"));
            }


        // Titles are put onto tabs that styleTabViews has already added; getTabAt(i) needs those
        // tabs to exist.
        for (int i = 0; i < _titles.size(); i++) {
            tabLayout.getTabAt(i).setText((CharSequence) _titles.get(i));
        }

        // Runs after styleTabViews, so its black and dialogColor text colors replace the gray set
        // there.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black), dialogColor);
        final List fs = _fs, titles = _titles;
        ZennoTiaPagerAdapter newPagerAdapter = new ZennoTiaPagerAdapter(getChildFragmentManager(), fs, titles);
        viewpager.setAdapter(newPagerAdapter);
        // The offscreen limit equals the tab count, so every sub-column page stays alive while the
        // user swipes.
        viewpager.setOffscreenPageLimit(tabInfos.size());

        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab is matched to a page by title. With duplicate titles the loop keeps
                // going, so the last matching page ends up selected.
                LinearLayout linearLayout = (LinearLayout) tab.h();
                String tabTitle = ((TextView) linearLayout.getChildAt(0)).getText().toString();
                for (int i = 0; i < titles.size(); i++) {
                    if (tabTitle.equals(titles.get(i))) {
                        viewpager.setCurrentItem(i);
                    }
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab here calls onTabSelected, which sets the same page again, so
                // tabs and pager stay in step in both directions.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    /**
     * 根据styleType为专题子栏目生成标签tab
     */
    private void styleTabViews(){
        // The tab strip is cleared first, so calling this again for new data does not stack old
        // tabs in front of new ones.
        if (tabLayout!=null){
            tabLayout.removeAllTabs();
        }
        for (int i = 0; i < tabInfos.size(); i++) {
            XTabLayout.Tab t = tabLayout.newTab();
            // The tab text comes from the "title" that getSpecialData stored for the section.
            String titleFromTips = ((HashMap) tabInfos.get(i)).get("title").toString();
            // Style 0 is plain text: dialogColor when checked or selected, gray otherwise.
            // ColorStateList uses the first state set that matches, so the positive states come
            // first.
            if (styleType==0){
                View customView1 = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout,
                        false);
                TextView tabTv1 = customView1.findViewById(R.id.choose_icon_tab_tv);
                tabTv1.setText(titleFromTips);
                t.setCustomView(customView1);

                int[] colors5 = new int[]{dialogColor, dialogColor,
                        getResources().getColor(R.color.gray_999999),
                        getResources().getColor(R.color.gray_999999)};
                int[][] states5 = {{android.R.attr.state_checked},
                        {android.R.attr.state_selected},
                        {-android.R.attr.state_checked},
                        {-android.R.attr.state_selected},

                };
                ColorStateList colors = new ColorStateList(states5, colors5);
                tabTv1.setTextColor(colors);

                tabLayout.addTab(t);

            }else if(styleType==1){//圆角矩形
                // Style 1 is a pill with 20dp corners. When checked or selected it is filled with
                // dialogColor and has white text; otherwise it is filled with the special color
                // and has gray text.
                GradientDrawable checkedDrawable = new GradientDrawable();
                checkedDrawable.setColor(dialogColor);
                checkedDrawable.setStroke(DensityUtils.dp2px(context, 1), dialogColor);
                float radius = DensityUtils.dp2px(context, 20);
                float[] rids = {radius, radius, radius, radius, radius, radius, radius, radius};
                checkedDrawable.setCornerRadii(rids);

                GradientDrawable mDrawable = new GradientDrawable();
                mDrawable.setCornerRadii(rids);
                mDrawable.setColor(context.getResources().getColor(R.color.special));
                mDrawable.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.special));

                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{ android.R.attr.state_checked},checkedDrawable);
                drawable.addState(new int[]{ android.R.attr.state_selected},checkedDrawable);
                drawable.addState(new int[]{-android.R.attr.state_checked},mDrawable);
                drawable.addState(new int[]{-android.R.attr.state_selected},mDrawable);
                int[] colors5 = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white),
                        getResources().getColor(R.color.gray_999999),
                        getResources().getColor(R.color.gray_999999)};
                int[][] states5 = {{android.R.attr.state_checked},
                        {android.R.attr.state_selected},
                        {-android.R.attr.state_checked},
                        {-android.R.attr.state_selected},

                };
                ColorStateList colors = new ColorStateList(states5, colors5);
                View customView1 = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout,
                        false);
                TextView tabTv1 = customView1.findViewById(R.id.choose_icon_tab_tv);
                tabTv1.setText(titleFromTips);
                tabTv1.setTextColor(colors);
                tabTv1.setBackground(drawable);
                t.setCustomView(customView1);
                tabLayout.addTab(t);
            }else if (styleType==2){//空心矩形
                int colorRes = dialogColor;
                if (theme.themeGray == 1) {
                    colorRes = getResources().getColor(R.color.special4d);
                }
                int[] colors5 = new int[]{colorRes, colorRes,
                        getResources().getColor(R.color.gray_999999),
                        getResources().getColor(R.color.gray_999999)};
                int[][] states5 = {{android.R.attr.state_checked},
                        {android.R.attr.state_selected},
                        {-android.R.attr.state_checked},
                        {-android.R.attr.state_selected},

                };
                ColorStateList colors = new ColorStateList(states5, colors5);

                GradientDrawable selectedBg = new GradientDrawable();
                selectedBg.setColor(context.getResources().getColor(R.color.white));
                selectedBg.setStroke(DensityUtils.dp2px(context, 1), colorRes);
                float radius = DensityUtils.dp2px(context, 20);
                float[] rids = {radius, radius, radius, radius, radius, radius, radius, radius};
                selectedBg.setCornerRadii(rids);

                GradientDrawable unSelectedBg = new GradientDrawable();
                unSelectedBg.setCornerRadii(rids);
                unSelectedBg.setColor(context.getResources().getColor(R.color.white));
                unSelectedBg.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.gray_999999));

                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{ android.R.attr.state_checked},selectedBg);
                drawable.addState(new int[]{ android.R.attr.state_selected},selectedBg);
                drawable.addState(new int[]{-android.R.attr.state_checked},unSelectedBg);
                drawable.addState(new int[]{-android.R.attr.state_selected},unSelectedBg);
                View customView1 = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout,
                        false);
                TextView tabTv1 = customView1.findViewById(R.id.choose_icon_tab_tv);
                tabTv1.setText(titleFromTips);
                tabTv1.setTextColor(colors);
                tabTv1.setBackground(drawable);
                t.setCustomView(customView1);
                tabLayout.addTab(t);

            }else{//圆角矩形
                // Any other style uses 2dp corners, a 30dp-high text box with 15dp side padding
                // and 16 text size, and dark text when not selected.
                GradientDrawable checkedDrawable = new GradientDrawable();
                checkedDrawable.setColor(dialogColor);
                checkedDrawable.setStroke(DensityUtils.dp2px(context, 1), dialogColor);
                float radius = DensityUtils.dp2px(context, 2);
                float[] rids = {radius, radius, radius, radius, radius, radius, radius, radius};
                checkedDrawable.setCornerRadii(rids);

                GradientDrawable mDrawable = new GradientDrawable();
                mDrawable.setCornerRadii(rids);
                mDrawable.setColor(context.getResources().getColor(R.color.special));
                mDrawable.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.special));

                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{ android.R.attr.state_checked},checkedDrawable);
                drawable.addState(new int[]{ android.R.attr.state_selected},checkedDrawable);
                drawable.addState(new int[]{-android.R.attr.state_checked},mDrawable);
                drawable.addState(new int[]{-android.R.attr.state_selected},mDrawable);
                int[] colors5 = new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.white),
                        getResources().getColor(R.color.text_color_333),
                        getResources().getColor(R.color.text_color_333)};
                int[][] states5 = {{android.R.attr.state_checked},
                        {android.R.attr.state_selected},
                        {-android.R.attr.state_checked},
                        {-android.R.attr.state_selected},

                };
                ColorStateList colors = new ColorStateList(states5, colors5);
                View customView1 = LayoutInflater.from(context).inflate(app.olderVersion ? R.layout.widget_choose_icon_tab_bg_older : R.layout.widget_choose_icon_tab_bg, tabLayout,
                        false);
                TextView tabTv1 = customView1.findViewById(R.id.choose_icon_tab_tv);
                tabTv1.setTextSize(16);
                ViewGroup.LayoutParams layoutParams = tabTv1.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(context,30);
                tabTv1.setLayoutParams(layoutParams);
                tabTv1.setPadding(DensityUtils.dp2px(context, 15), 0, DensityUtils.dp2px(context, 15), 0);
                tabTv1.setText(titleFromTips);
                tabTv1.setTextColor(colors);
                tabTv1.setBackground(drawable);
                t.setCustomView(customView1);
                tabLayout.addTab(t);
            }
        }
        // For styles other than 0 the indicator height is set to 0 because the pill backgrounds
        // show which tab is selected. Style 0 keeps the indicator and gets 2dp of bottom padding.
        tabLayout.setSelectedTabIndicatorColor(dialogColor);
        if (styleType!=0){
            tabLayout.Y(DensityUtils.dp2px(context, 13), DensityUtils.dp2px(context, 30));
            tabLayout.setSelectedTabIndicatorHeight(0);
            tabLayout.setPadding(DensityUtils.dp2px(context, 10), 0, DensityUtils.dp2px(context, 10), 0);
        }else{
            tabLayout.Y(DensityUtils.dp2px(context, 13), 0);
            tabLayout.setPadding(DensityUtils.dp2px(context, 0), 0, DensityUtils.dp2px(context, 0), DensityUtils.dp2px(context, 2));
        }
        tabLayout.setTabMode(0);
        // setupSubColumnTabs runs afterwards and replaces these colors; setupSingleListTabs does
        // the same.
        tabLayout.setTabTextColors(getResources().getColor(R.color.gray_999999), dialogColor);

    }


    /**
     * Builds a single page that holds every section's articles; the tabs act as jump points inside
     * that list.
     */
    private void setupSingleListTabs(List _fs, List _titles) {

        if (tabInfos.size() > 0) {
            // The empty column id and the combined allArticles list make this one page cover every
            // section. No page is added when there are no sections.
            _fs.add(new SpecialColumnFragment(allArticles, column, layoutStyle, "", column.columnId));
        }


        // getSpecialData passes an empty titles list, so this loop does nothing and the tab text
        // set in styleTabViews stays.
        for (int i = 0; i < _titles.size(); i++) {
            tabLayout.getTabAt(i).setText((CharSequence) _titles.get(i));
        }

        tabLayout.setTabTextColors(getResources().getColor(R.color.black), dialogColor);
        final List fs = _fs, titles = _titles;
        ZennoTiaPagerAdapter newPagerAdapter = new ZennoTiaPagerAdapter(getChildFragmentManager(), fs, titles);
        viewpager.setAdapter(newPagerAdapter);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                LinearLayout linearLayout = (LinearLayout) tab.h();
                String tabTitle = ((TextView) linearLayout.getChildAt(0)).getText().toString();
                // The tab is matched to its section by title, and a CountHolder with the section's
                // start position is posted. For example, a tab whose section starts at 8 posts 8.
                for (int i = 0; i < tabInfos.size(); i++) {
                    if (tabTitle.equals(((HashMap) tabInfos.get(i)).get("title"))) {
                        EventBus.getDefault().post(new CommonHolder.CountHolder((Integer)((HashMap)tabInfos.get(i)).get("pos")));
                        // The header app bar is expanded for the first section and collapsed for
                        // any later one.
                        if (i == 0) {
                            appbar.setExpanded(true);
                        } else {
                            appbar.setExpanded(false);
                        }
                    }
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });


    }

    /**
     * The colLifeBg value is kept in lifeBgUrl, so share() can still fall back to it later.
     */
    private void loadTopImage(NewColumn column) {

        lifeBgUrl = column.colLifeBg;
        // This method only hides the image or loads it. It never sets imgLayout visible again
        // after loadRecSubColumns has hidden it.
        if (StringUtils.isEmpty(lifeBgUrl)) {//如果头图为空，则隐藏imgSpecialTop
            imgSpecialTop.setVisibility(View.GONE);
            imgLayout.setVisibility(View.GONE);
        } else {
            // The image frame's ratio is parsed from a config string with Float.valueOf.
            imgLayout.setRatioCusCode(Float.valueOf(app.configBean.DetailsSetting.special_top_img));
            // Without WiFi the bundled holder_31 drawable is shown instead of downloading the
            // image. The grayscale filter is applied only on the WiFi path.
            if (!theme.isWiFi) {
                Glide.with(ReaderApplication.getInstace()).load(R.drawable.holder_31).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder).into(imgSpecialTop);
            } else {
                Glide.with(ReaderApplication.getInstace()).load(column.colLifeBg).centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder).into(imgSpecialTop);
                if (theme.themeGray == 1) {
                    GrayscaleUtils.setGray(imgSpecialTop);
                }
            }
        }
    }

    /**
     * Asks the presenter for the recommended sub-columns of linkId. The callback's onSuccess and
     * onFail cast their payloads to String.
     */
    private void loadRecSubColumns() {
        presenter.loadRecSubColumnTypes(linkId, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object result) {
                onResult((String) result);
            }

            // This failure handler is empty, so after a failed request the list stays as the
            // layout defines it.
            public void onFailure(String message) {

            }

            @Override
            public void onFail(Object message) {
                onFailure((String) message);
            }

            public void onResult(String result) {
                // The list is hidden when parsing gives null, when success is false, or when the
                // first group has no entries.
                RecSubColumnsTypeBean recSubColumnsTypeBean = RecSubColumnsTypeBean.objectFromData(result);
                if (recSubColumnsTypeBean != null) {
                    boolean success = recSubColumnsTypeBean.getSuccess();
                    if (success) {
                        // Only the first entry of getRecSubList is read.
                        List<RecSubColumnsTypeBean.RecSubListBean.RecSubsBean> recSubs = recSubColumnsTypeBean.getRecSubList().get(0).getRecSubs();
                        if (recSubs.size() > 0) {
                            recRecyclerview.setVisibility(View.VISIBLE);
                            imgLayout.setVisibility(View.GONE);
                            // New entries are appended to the shared list, not swapped in, and the
                            // adapter is told to redraw. Any recommendations replace the header
                            // image area.
                            recSubList.addAll(recSubs);
                            specialColumnAdapter.notifyDataSetChanged();
                            if (recSubs.size() <= 4) {
                                recRecyclerview.setPadding(0,0,0,0);
                            }else{
                                recRecyclerview.setPadding(0,0,DensityUtils.dp2px(context, 0),0);
                            }
                        } else {
                            recRecyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        recRecyclerview.setVisibility(View.GONE);
                    }
                } else {
                    recRecyclerview.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Requests the column list for linkId and reads the parent column plus its sub-columns.
     * getColumnList's returned requests are stored in calls.
     */
    private void loadColumns() {

        //加载次专题
        calls = ApiClient.getInstance().getColumnList(linkId, "", new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object result) {
                onResult((String) result);
            }

            public void onFailure(String message) {
            }

            @Override
            public void onFail(Object message) {
                onFailure((String) message);
            }

            public void onResult(String result) {
                if (result != null && result.length() > 0) {
                    final ColumnsResponse resObj = ColumnsResponse.objectFromData(result);
                    if (resObj != null) {
                        NewColumn newColumn = resObj.column;
                        ArrayList<NewColumn> columns = resObj.columns;
                        ArrayList<NewColumn> subColumns = new ArrayList<NewColumn>();
                        // Only sub-columns with isHide == 0 count. For example, three columns with
                        // one hidden leave two visible.
                        for (int i = 0; i < columns.size(); i++) {
                            NewColumn cObj = columns.get(i);
                            if (cObj.isHide == 0) {
                                subColumns.add(cObj);
                            }
                        }

                        // The keyword is parsed as JSON. {"hideReadCount":1} sets hideReadCount. A
                        // missing key or malformed JSON throws, the error is printed, and the flag
                        // stays as it was.
                        String keyword = newColumn.keyword;
                        if (!StringUtils.isEmpty(keyword)) {//配置没隐藏,再判断keyword里面的特殊配置
                            try {
                                if (1 == (new JSONObject(keyword)).getInt("hideReadCount")) {
                                    hideReadCount = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (newColumn.isHide == 0) {
                            //有多个子栏目时才加载子栏目数据
                            if (subColumns.size() > 1) {
                                // Sub-columns are requested only when the parent is not hidden and
                                // at least two sub-columns are visible. This anonymous callback is
                                // passed as the last argument.
                                presenter.loadSubColumns(0, linkId, app.configBean.ListFunctionSetting.zhuantiTopCountType, this);
                            }
                        }
                    }
                }

            }
        });


    }

    /**
     * styleType and presenter must be set before the two requests, because both requests use the
     * presenter and styleTabViews reads styleType later.
     */
    protected void loadData() {
        styleType = app.configBean.DetailsSetting.selectStyle;
        presenter = new SubColumnPresenter(this);
        loadRecSubColumns();
        loadColumns();
        // The column id is sent as text, so an absent "columnID" becomes "0". The keyword is empty
        // when no Column was in the arguments.
        loadSpecialData(this.columnFullName, column != null ? column.keyword : "", "" + columnId, fileId, false, specialTitle, 1);

    }

    protected void initViews() {
        // The check prevents registering twice; EventBus throws if the same subscriber registers
        // again.
        if (!EventBus.getDefault().isRegistered(NewLandSpecialColumnFragment.this)) {
            EventBus.getDefault().register(NewLandSpecialColumnFragment.this);
        }

        // Full-screen layout flags are set only when the host activity is neither home activity
        // and the device supports immersive mode.
        if (!(activity instanceof HomeActivity) && !(activity instanceof HomeActivityNew) && DeviceUtils.isImmersiveSupported()) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        // Copies the configured theme color into the shared theme. A missing config part throws,
        // and the error is printed.
        try {
            String currColor = app.configresponse.theme.themeColor;
            if (currColor != null)
                theme.themeColor = currColor;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //默认加载图

        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.cachePath + "/bitmap_md31.png").exists()) {
            // The cached bitmap file is used only when the theme has a placeholder image
            // configured and the file exists; otherwise the bundled holder_31 drawable is used.
            placeholder = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.cachePath + "/bitmap_md31.png"));
        } else {
            placeholder = context.getResources().getDrawable(R.drawable.holder_31);
        }
        // This container stays hidden; this fragment shows the topic through the tabs and pager
        // instead.
        specialColumnsFragment.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recRecyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is bound to recSubList, which loadRecSubColumns fills later, so the adapter
        // must exist before that callback arrives.
        specialColumnAdapter = new RecSpecialColumnAdapter(context, recSubList);
        recRecyclerview.setAdapter(specialColumnAdapter);
        // Adds 10dp of space at the outer ends of the recommendation strip.
        NewLandSpecialColumnFragment.SpacingDecoration spacingDecoration = new NewLandSpecialColumnFragment.SpacingDecoration(DensityUtils.dp2px(context, 10));
        recRecyclerview.addItemDecoration(spacingDecoration);
    }


    /**
     * 设置滑动区域间距
     */
    public class SpacingDecoration extends RecyclerView.ItemDecoration {
        /**
         * Width in pixels added before the first item and after the last item.
         */
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            // Spacing is added only when there are more than four recommendations. With six items,
            // position 0 gets 10dp on the left and position 5 gets 10dp on the right; with four
            // items nothing is added.
            if (recSubList.size()>4){
                if (pos == 0) {
                    outRect.left = spacing;
                }

                if (pos == recSubList.size() - 1) {
                    outRect.right = spacing;
                }
            }

        }
    }


    @Override
    protected void onFirstVisible() {

    }

    @Override
    protected void onVisible() {


    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initViewsAndData() {
        super.initViewsAndData();
        // Views must exist before loading, because the recommendation callback updates
        // recRecyclerview and specialColumnAdapter.
        initViews();
        loadData();
    }


    @OnClick({R.id.img_right_share})
    public void onClick(View v) {
        // Only the share button is bound; it opens the share dialog.
        switch (v.getId()) {
            case R.id.img_right_share: {
                share();
            }
            break;
            // 分享

            default:
                break;
        }
    }

    @Override
    public void getArticle(HashMap params) {

    }

    /**
     * Expects "parentColumn" and "columnDataList" as JSON strings. A null or empty map does
     * nothing.
     */
    @Override
    public void getSpecialData(HashMap params) {
        Logger.d(tag, columnFullName + "-getSpecialData-" + params);
        if (params != null && params.size() > 0) {
            String parentColumn = (String) params.get("parentColumn");
            String columnDataList = (String) params.get("columnDataList");
            // This local NewColumn hides the field of the same name. The field gets the converted
            // Column, and the local one is later passed to loadTopImage.
            NewColumn column = NewColumn.objectFromData(parentColumn);
            this.column = ExchangeColumnBean.exchangeNewColumn(column);

            specialDataList.clear();
            // Clearing the old list before replacing it also empties any list that still refers to
            // it.
            specialDataList = ZennoTiaDataResponse.arrayZennoTiaDataResponseFromData(columnDataList);
            // allArticles, tabPositions and tabInfos are cleared for the new data;
            // subColumnArticles is not cleared here.
            if (allArticles != null)
                allArticles.clear();
            if (tabPositions!=null)
                tabPositions.clear();
            if (tabInfos != null)
                tabInfos.clear();
            HashMap clomnMap = new HashMap();
            // Each non-empty section gets its own article list and a tab entry with its start
            // position and column id. For example, sections with 3, 0 and 5 articles give tabs at
            // pos 0 and 3, with specialsub 1 and 2, and the empty section is skipped.
            if (layoutStyle.equals("1")) {//源版通用展示逻辑
                int spSub = 0;
                int pos = 0;

                for (int i = 0; i < specialDataList.size(); i++) {


                    Gson gson = new Gson();
                    String specialjson = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getColumn());
                    String articlejson = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getList());
                    String title = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName();
                    HashMap articleData = new HashMap();
                    // When the serialized article list is empty, articleData stays empty and
                    // getArticleList gets an empty map.
                    if (!StringUtils.isEmpty(articlejson)) {
                        articleData.put("version", "0");
                        articleData.put("hasMore", true);
                        articleData.put("articles", articlejson);
                        articleData.put("title", ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName());
                    }
                    //遍历取得title 及标签显示位置关系
                    articleList = ListDataUtils.getArticleList(articleData, 0);
                    // The first extraction only tests whether the section has articles. The second
                    // runs after "specialsub" is put into the map, so the list is built with the
                    // section number.
                    if (articleList != null&&articleList.size()>0){
                        // A new list for each section, so every entry in subColumnArticles holds
                        // only that section's articles.
                        allArticles = new ArrayList();
                        spSub++;
                        articleData.put("specialsub", spSub + "");

                        articleList = ListDataUtils.getArticleList(articleData, 0);
                        allArticles.addAll(articleList);
                        HashMap p = new HashMap();
                        p.put("title", title);
                        p.put("pos", pos);
                        tabPositions.add(p);
                        // The next section starts after this one's articles, so pos is the running
                        // total of earlier sections.
                        pos += articleList.size();
                        p.put("columnid", "" + ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnID());
                        subColumnArticles.add(allArticles);
                    }
                }

            } else {//其它展示逻辑
                // Every section's articles are added to one allArticles list, and the section JSON
                // is also passed as "special". For example, sections with 3 and 5 articles give 8
                // items, with tabs at pos 0 and 3.
                int spSub = 0;
                int pos = 0;
                for (int i = 0; i < specialDataList.size(); i++) {


                    Gson gson = new Gson();
                    String specialjson = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getColumn());
                    String articlejson = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(i)).getList());
                    String title = ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName();
                    HashMap articleData = new HashMap();
                    if (!StringUtils.isEmpty(articlejson)) {
                        articleData.put("version", "0");
                        articleData.put("hasMore", true);
                        articleData.put("articles", articlejson);
                        articleData.put("title", ((ZennoTiaDataResponse) specialDataList.get(i)).getColumn().getColumnName());
                        articleData.put("special", specialjson);
                    }
                    //遍历取得title 及标签显示位置关系
                    articleList = ListDataUtils.getArticleList(articleData, 0);
                    if (articleList != null && articleList.size() > 0) {
                        spSub++;
                        articleData.put("specialsub", spSub + "");

                        articleList = ListDataUtils.getArticleList(articleData, 0);
                        if (articleList.size()>0) {
                            ZennoTiaDataResponse.ColumnEntity obcol = ZennoTiaDataResponse.ColumnEntity.objectFromData(specialjson);

                            //给本栏目最后一条稿件打上标记
                            for (int x = 0; x < articleList.size(); x++) {
                                // Only the last article of each section gets isflag "3". With
                                // sections of 3 and 5 articles, indexes 2 and 7 of the combined
                                // list are flagged.
                                if (x == articleList.size() - 1) {
                                    ((HashMap) articleList.get(articleList.size() - 1)).put("isflag", "3");
                                }
                            }
                            allArticles.addAll(articleList);
                        }
                        HashMap p = new HashMap();
                        p.put("title", title);
                        p.put("pos", pos);
                        tabPositions.add(p);
                        // Positions move forward by the section size even if the second extraction
                        // came back empty, in which case the section adds no articles.
                        pos += articleList.size();
                    }
                }
            }

            if (tabPositions != null)
                tabInfos.addAll(tabPositions);
            // With exactly one section no tabs or pages are built. With none, the tab strip is
            // emptied and no page is added.
            if (tabInfos!=null&&tabInfos.size() == 1) {

            } else {
                // Tabs must be styled and added before either setup method, because both set text
                // on existing tabs by index.
                styleTabViews();
                List fs = new ArrayList();
                List titles = new ArrayList();
                if (layoutStyle.equals("1")) {
                    setupSubColumnTabs(fs, titles);
                } else {
                    setupSingleListTabs(fs, titles);
                }
            }

            //头部大图逻辑
            if (specialDataList != null && specialDataList.size() > 1) {
                // The header image is loaded only when the raw data has more than one section,
                // empty sections included, and it comes from the parent column parsed above.
                Gson gson = new Gson();
                String specialjson = gson.toJson(((ZennoTiaDataResponse) specialDataList.get(0)).getColumn());
                ZennoTiaDataResponse.ColumnEntity obcol = ZennoTiaDataResponse.ColumnEntity.objectFromData(specialjson);
                loadTopImage(column);
            }
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder event) {
        boolean olderVersion = app.olderVersion;
    }

    @Override
    public void onDestroy() {
        // Unregistering here matches the registration in initViews.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // loadSpecialData is called again with the same arguments as in loadData, except that the
        // fifth one is true.
        loadSpecialData(this.columnFullName, column != null ? column.keyword : "", "" + columnId, fileId, true, specialTitle, 1);
    }

    /**
     * Releases the share screenshot: turns off the root view's drawing cache and recycles the
     * bitmap. If the event has a message, it is shown as a toast. Nothing happens unless a
     * screenshot was taken.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder event) {
        if (event!=null){
            if (rootView!=null&&shareBitmap!=null){
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);
                // shareBitmap is set to null only inside this check; an already recycled bitmap
                // stays referenced.
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(event.message)){
                    ToastUtils.show(event.message);
                }
            }
        }
    }

    /**
     * Returns false; isCacheEnabled below also returns false.
     */
    @Override
    protected boolean isPreloadEnabled() {
        return false;
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }



    /**
     * Maps a list position from the combined article list back to a tab. The list has two rows
     * ahead of the articles (SpecialColumnFragment scrolls to a tab's start plus 2), so the
     * article index is the list position minus 2. Tab i is chosen when its start position is at
     * or below that article index and the next tab's start is strictly above it; from the last
     * start on, the last tab is chosen. With starts 0, 3 and 8, list position 7 (article 5) picks
     * tab 1, position 11 (article 9) picks tab 2 and position 5 (article 3) picks tab 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(CommonHolder.IndexHolder holder) {
        //遍历tabinfo，通过条件设置tabLayout的position
        for (int i=0;i<tabInfos.size();i++){
            // "pos" was stored as an Integer by getSpecialData and is unboxed here.
            int tabPos = (int) ((HashMap)tabInfos.get(i)).get("pos");
            if ((i+1)<tabInfos.size()){
                int tabPosNext = (int) ((HashMap)tabInfos.get(i+1)).get("pos");
                // Each tab except the last matches only its own half-open range [pos, next pos),
                // so at most one of these tabs is scrolled to.
                if (tabPos<=holder.index-2&&tabPosNext>holder.index-2){
                    tabLayout.setScrollPosition(i,0,true);
                }
            }else{
                // For a list position below 2 the article index is negative, so no tab matches and
                // the tab strip does not move.
                if (tabPos<=holder.index-2){
                    tabLayout.setScrollPosition(tabInfos.size()-1,0,true);
                }
            }
        }
    }

}
