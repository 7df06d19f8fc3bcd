/*
 * Shows the detail page for one audio column: a header with a blurred background, a cover image,
 * the title and a play count, above a swipeable two-page pager whose page 0 is an intro and page 1
 * is an audio list. Launch extras are read first, then initView computes the accent colour, lays
 * out the header and builds the pager; both pages get their settings from the same extras. The tab
 * row and the pager are kept in step both ways: tab taps call updateTabSelection and switchPage,
 * and swipes reach onPageSelected. The download button reads the list loaded by the audio page,
 * and onDestroy can upload how long the page stayed open.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.audio.download.DownloadQueeActivity;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.adapter.FragmentTabPagerAdapter;
import cache.CacheManager;
import download.DownloadCallback;
import logging.GrayscaleUtils;
import toast.ToastUtils;

import java.util.ArrayList;

/**
 * 功能：专辑/电台详情
 *
 */
public class AudioContentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.share_btn)
    ImageView share_btn;

    @BindView(R.id.download_btn)
    ImageView download_btn;

    @BindView(R.id.left_img)
    ImageView left_img;

    @BindView(R.id.intro_layout)
    LinearLayout intro_layout;

    @BindView(R.id.audio_layout)
    LinearLayout audio_layout;

    @BindView(R.id.intro_tv)
    TextView intro_tv;

    @BindView(R.id.audio_tv)
    TextView audio_tv;

    @BindView(R.id.intro_line)
    View intro_line;

    @BindView(R.id.audio_line)
    View audio_line;

    @BindView(R.id.top_layout)
    FrameLayout top_layout;

    @BindView(R.id.top_center_layout)
    LinearLayout top_center_layout;

    @BindView(R.id.click_count)
    TextView click_count;

    @BindView(R.id.bg_img_details)
    ImageView bg_img_details;

    /**
     * Column identity from the launch extras; parentColumnId falls back to columnId when no parent
     * is given, and the two are joined in the share link and the share dialog's column id.
     */
    String columnId, parentColumnId, columnName;
    @BindView(R.id.viewpager)
    ViewPagerSlide vpNews;

    /**
     * Index of the last page reported by onPageSelected.
     */
    private int currentPage;

    /**
     * A value of 1 selects the taller cover (90dp) and the holder_big_43 placeholder; any other
     * value selects 68dp and holder_big_169. getBundleExtras overwrites this initial 1, using 0
     * when the extra is absent.
     */
    private int ratio = 1;

    /**
     * The share button is shown only when this is 1.
     */
    private int allowShare = 1;

    /**
     * Pager page to open on and tab to highlight: 0 means intro, and any other value highlights
     * the audio tab.
     */
    private int introOrAudioPage = 1;

    /**
     * Header data taken from the extras; clickCount must hold a number, because initHeader parses
     * it as a float.
     */
    private String topTitle;
    private String total;
    private String clickCount;
    private String topImgUrl;
    private String description;
    /**
     * Accent colour for the tab underlines, resolved once in initView before the header is built.
     */
    private int themeColor;
    /**
     * Display flags passed unchanged to the audio list fragment.
     */
    private int showColRead, showColPubTime;
    @BindView(R.id.tab_parent_layout)
    RelativeLayout tab_parent_layout;

    /**
     * Kept as a field so the download button can read the list this fragment has loaded.
     */
    private AudioDetailsListFragment detailsFragment;
    private ThemeData themeData;

    /**
     * Created lazily in onDestroy, and only when statistics upload is switched on.
     */
    ClientInfoUploader statPresenter;
    /**
     * Entry time in whole seconds, paired with the exit time taken in onDestroy.
     */
    long startTime;

    /**
     * Requires the application context to be a ThemeData; otherwise the cast throws when the
     * activity is created.
     */
    public AudioContentActivity() {
        themeData = (ThemeData) ReaderApplication.applicationContext;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Defaults to 0 here, which gives the shorter 68dp cover, not the field's initial 1.
        ratio = extras.getInt("ratio", 0);
        allowShare = extras.getInt("allowShare", 1);
        introOrAudioPage = extras.getInt("introOrAudioPage", 1);
        topTitle = extras.getString("topTitle");
        total = extras.getString("total", "0");
        clickCount = extras.getString("clickCount");
        topImgUrl = extras.getString("topImgUrl");
        description = extras.getString("description");
        columnId = extras.getString("columnID");
        parentColumnId = extras.getString("parentColumnID", columnId);
        columnName = extras.getString("columnName");
        // When no top image is passed, the colLifeBg extra is used for both the blurred background
        // and the cover.
        if (StringUtils.isEmpty(topImgUrl)) {
            topImgUrl = extras.getString("colLifeBg");
        }
        showColRead = extras.getInt("ShowColRead");
        showColPubTime = extras.getInt("ShowColPubTime");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.audio_content_details_layout;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        ScreenUtils.setTransparentStatusBar(this);
        // 记录进入页面的时间
        startTime = System.currentTimeMillis() / 1000;

        // themeGray 1 forces the grey resource, 0 uses the app's own theme colour string, and any
        // other value uses the colour from the remote overall settings; Color.parseColor throws if
        // the chosen string is not a valid colour.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else {
            if (themeData.themeGray == 0) {
                themeColor = Color.parseColor(themeData.themeColor);
            } else {
                themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            }
        }

        // The header must be set up first, because it applies themeColor to the underlines and
        // styles the starting tab.
        initHeader();
        initViewPager();
    }

    @Override
    protected void initData() {
    }

    //刷新标签的选中状态
    private void updateTabSelection(int index) {
        // Index 0 styles the intro tab as active; every other index styles the audio tab. The
        // active tab gets its underline and a dark or dark-mode title colour, and the other tab is
        // greyed.
        if (index == 0) {
            // 选中简介标签
            intro_line.setVisibility(View.VISIBLE);
            audio_line.setVisibility(View.INVISIBLE);
            intro_tv.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark)
                    : Color.parseColor("#333333"));
            audio_tv.setTextColor(Color.parseColor("#888888"));
        } else {
            // 选中音频标签
            intro_line.setVisibility(View.INVISIBLE);
            audio_line.setVisibility(View.VISIBLE);
            audio_tv.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark)
                    : Color.parseColor("#333333"));
            intro_tv.setTextColor(Color.parseColor("#888888"));
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // 要把要滑动的Fragment放到这里FragmentList

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("简介");
        titleList.add("音频");

        // Fragments are added in the same order as titleList, so pager index 0 is the intro and
        // index 1 is the audio list, matching the indexes used by onClick and updateTabSelection.
        Fragment introFragment = new AudioIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnID", columnId);
        bundle.putString("description", description);
        introFragment.setArguments(bundle);
        fragmentList.add(introFragment);

        // Receives the counters and display flags it needs to render the list.
        detailsFragment = new AudioDetailsListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("columnID", columnId);
        bundle2.putString("clickCount", clickCount);
        bundle2.putString("total", total);
        bundle2.putInt("ratio", ratio);
        bundle2.putInt("ShowColPubTime", showColPubTime);
        bundle2.putInt("ShowColRead", showColRead);
        detailsFragment.setArguments(bundle2);
        fragmentList.add(detailsFragment);

        FragmentTabPagerAdapter adapter = new FragmentTabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        vpNews.setAdapter(adapter);

        // The listener is registered before the initial page is set, so a change to a page other
        // than 0 is already reported to onPageSelected.
        vpNews.addOnPageChangeListener(this);
        // The page opens on the one requested by introOrAudioPage.
        vpNews.setCurrentItem(introOrAudioPage);
    }

    //切换ViewPager页面
    private void switchPage(int page) {
        // Moves the pager; onPageSelected then restyles the tabs again with the same index.
        vpNews.setCurrentItem(page);
    }

    @OnClick({R.id.left_back, R.id.intro_layout, R.id.audio_layout, R.id.share_btn, R.id.download_btn})
    public void onClick(View view) {
        // Share and download need data already loaded, while the two tab rows only switch pages.
        switch (view.getId()) {
            case R.id.left_back: {
                onBackPressed();
                break;
            }
            case R.id.share_btn:
                // The link uses type 1 when the configured image ratio text contains "1.3" and
                // type 2 otherwise; for example, "1.33" gives 1.
                int ratioType = !ReaderApplication.getInstace().configBean.NewsListSetting.listThreeArticalImageShowNormalRatio
                        .contains("1.3") ? 2 : 1;

                // The link path is columnId, parentColumnId and the ratio type joined by
                // underscores, so it changes with each column.
                String ShareUrl = "https://h5.newsplatform.example/api/".replace("api/", "") +
                        "audioList/" + columnId + "_" + parentColumnId + "_" + ratioType + "_hyrb.html";
                if (!StringUtils.isEmpty(topTitle) && !StringUtils.isEmpty(ShareUrl)) {
                    // The dialog receives an empty string instead of null when no image is known.
                    if (StringUtils.isEmpty(topImgUrl)) {
                        topImgUrl = "";
                    }

                    // A non-numeric column id is passed to the dialog as -1.
                    NewShareAlertDialogRecyclerview alert = new NewShareAlertDialogRecyclerview(
                            mContext,
                            topTitle,
                            StringUtils.isNumeric(columnId) ? Integer.valueOf(columnId) : -1,
                            columnName,
                            description,
                            "0",
                            "-1",
                            topImgUrl,
                            ShareUrl,
                            "0",
                            "0",
                            null,
                            null);

                    // The dialog is configured after it is constructed, the poster option is
                    // removed, and only then is it shown.
                    alert.showShareDialog(this, false, 4);
                    alert.setTargetType("220");
                    alert.setColumnId(columnId + "-" + parentColumnId);
                    alert.removePosterItem();
                    alert.showDialog();
                }
                break;
            case R.id.download_btn:
                // 点击 下载按钮 跳转下载界面
                if (detailsFragment != null) {
                    final ArrayList dataList = detailsFragment.dataList;
                    if (dataList != null && dataList.size() > 0) {
                        // With no connection, the user sees a hint and the handler returns before
                        // any download state is touched.
                        if (!NetworkUtils.isNetworkConnected(mContext)) {
                            ToastUtils.showToast(getResources().getString(R.string.audio_intro_network_hint));
                            return;
                        }
                        // The saved "download without Wi-Fi" preference is used only on a mobile
                        // connection; a Wi-Fi connection always allows the download.
                        boolean isNoWifiCanDown = Boolean.valueOf(PreferenceHelper.getBoolean(mContext, "not_wifi_status_download_cache_"));
                        boolean isWifi = NetworkUtils.isWifiConnected(mContext);
                        if (isWifi) isNoWifiCanDown = true;

                        // The shared cache is created on first use; it carries the item list to
                        // the download queue screen under a fixed key.
                        if (readApp.mAcacheAudioDownloadArgs == null) {
                            readApp.mAcacheAudioDownloadArgs = CacheManager.getInstance(this);
                        }
                        // Without permission for mobile data, the user is asked first, and the
                        // list is cached and the queue opened only when the callback reports true.
                        if (!isNoWifiCanDown) {
                            ReaderApplication.getInstace().downloadManager.confirmCellularDownload(mContext, "2",
                                    new DownloadCallback() {

                                        @Override
                                        public void onResult(boolean result) {
                                            if (result) {
                                                readApp.mAcacheAudioDownloadArgs.put("downloadingListCacheKey", dataList);
                                                Intent intent = new Intent(mContext, DownloadQueeActivity.class);
                                                intent.putExtra("fromAudioColumnPage", true);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                        } else {
                            // Same hand-off as the confirmed branch, done right away.
                            readApp.mAcacheAudioDownloadArgs.put("downloadingListCacheKey", dataList);
                            Intent intent = new Intent(mContext, DownloadQueeActivity.class);
                            intent.putExtra("fromAudioColumnPage", true);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.intro_layout:
                updateTabSelection(0);
                // 切换viewPager内容为简介界面
                switchPage(0);
                break;
            case R.id.audio_layout:
                updateTabSelection(1);
                // 切换viewPager内容为音频界面
                switchPage(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Covers swipes, so the tab styling follows the page even when no tab was tapped.
        currentPage = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {

    }


    private void initHeader() {
        ViewGroup.LayoutParams param = top_layout.getLayoutParams();
        // The header takes half the screen plus the status bar; for example, a 1920px screen with
        // a 60px bar gives 1020px, which keeps the content clear of the transparent status bar.
        param.height = ScreenUtils.getScreenHeight(mContext) / 2 + readApp.staBarHeight;
        top_layout.setLayoutParams(param);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) top_center_layout.getLayoutParams();
        params.topMargin = readApp.staBarHeight;
        top_center_layout.setLayoutParams(params);

        // Uses GONE, not INVISIBLE, so the hidden share button leaves no gap.
        share_btn.setVisibility(allowShare == 1 ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams layoutParams = left_img.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(mContext, 120);
        // The cover is always 120dp wide; ratio 1 gives 120×90, and any other ratio gives 120×68.
        if (ratio == 1) {
            layoutParams.height = DensityUtils.dp2px(mContext, 90);
        } else {
            layoutParams.height = DensityUtils.dp2px(mContext, 68);
        }
        left_img.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParamsBack = (FrameLayout.LayoutParams) left_back.getLayoutParams();
        layoutParamsBack.topMargin = readApp.staBarHeight;
        left_back.setLayoutParams(layoutParamsBack);

        // Remote images load only when the theme reports Wi-Fi and a URL exists; otherwise the
        // local placeholders are shown, and no network request is made.
        if (themeData.isWiFi && !StringUtils.isEmpty(topImgUrl)) {
            Glide.with(mContext).load(topImgUrl + AudioPlayerManager.blurUrlSuffix)
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.holder_audio_column_top_bg)
                    .transition(DrawableTransitionOptions.withCrossFade(AudioPlayerManager.crossFadeDuration))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(bg_img_details);//模糊

        } else {
            bg_img_details.setImageDrawable(getResources().getDrawable(R.drawable.holder_audio_column_top_bg));
        }

        // The cover request adds resize and format parameters to the same base URL used for the
        // blurred background.
        if (themeData.isWiFi && !StringUtils.isEmpty(topImgUrl)) {
            Glide.with(mContext)
                    .load(topImgUrl + "?x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp")
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .transition(DrawableTransitionOptions.withCrossFade(AudioPlayerManager.crossFadeDuration))
                    .placeholder(ratio == 1 ? R.drawable.holder_big_43 : R.drawable.holder_big_169)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(left_img);

        } else {
            left_img.setImageDrawable(getResources().getDrawable(ratio == 1 ? R.drawable.holder_big_43 : R.drawable.holder_big_169));
        }

        // Grey mode is applied only under Wi-Fi, that is, only when the remote images were
        // requested.
        if (themeData.themeGray == 1) {
            if (themeData.isWiFi) {
                GrayscaleUtils.applyGrayscale(bg_img_details);
                GrayscaleUtils.applyGrayscale(left_img);
            }
        }

        // mutate() gives this icon its own state, so the white tint does not change other places
        // that use the same drawable.
        Drawable clickCountDrawable = getResources().getDrawable(R.drawable.audio_small_icon2).mutate();
        clickCountDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        clickCountDrawable.setBounds(0, 0, clickCountDrawable.getMinimumWidth(), clickCountDrawable
                .getMinimumHeight());
        click_count.setCompoundDrawables(clickCountDrawable, null, null, null);
        // Float.valueOf throws if clickCount is null or not numeric, so this extra must always be
        // supplied as a number.
        String formatClickCount = StringUtils.formatNumber(Float.valueOf(clickCount));
        click_count.setText(formatClickCount);
        title.setText(topTitle);

        intro_line.setBackgroundColor(themeColor);
        audio_line.setBackgroundColor(themeColor);
        // Styles the starting tab directly rather than waiting for a pager callback, so the tabs
        // are correct even when the pager starts on page 0.
        updateTabSelection(introOrAudioPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view duration is sent only when forced statistics are enabled in the remote
        // settings.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if (statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }

            // Both timestamps are in seconds; for example, entering at 1000 and leaving at 1075
            // reports a duration of 75. Every value is written into the JSON as a quoted string.
            long endTime = System.currentTimeMillis() / 1000;
            statPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\""
                    + columnId + "\",\""
                    + "news_view_start" + "\":\""
                    + startTime + "\",\""
                    + "news_view_duration_end" + "\":\""
                    + endTime + "\",\""
                    + "news_view_duration" + "\":\""
                    + (endTime - startTime) + "\"}");
        }
    }

    @Override
    protected int setDarkModeTheme() {
        // The style used in dark mode; the normal-mode variant follows below.
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }
}
