/*
 * Shows an e-paper screen with two views, a page layout and a list, switched through two tabs in a
 * title bar. onCreateView reads the arguments bundle, styles the title bar from the remote config,
 * registers for EventBus events and calls refreshEpaper. refreshEpaper does one of two things: it
 * builds a two-page ViewPager (activity mode with vertical loading), or it leaves a container that
 * showContentFragment fills with one child fragment. Either way it asks the presenter to load, and
 * onEPaperLoaded picks the view to show while updateIndicator restyles the tabs. A date picked in
 * the history screen comes back through onActivityResult and reloads the paper. The share button
 * fetches poster text and hands it to a dialog through ResultCallback.
 */
package app.calendar;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.account2.UserAccountManager;
import com.raltetix.news.yuanherb.base.BaseFragment;
import app.epaper.presenter.EpaperHistoryPresenter;
import app.epaper.presenter.EpaperPresenter;
import app.epaper.view.EpaperHistoryView;
import app.request.ApiClient;
import click.ClickUtils;

import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.digital.epaper.ui.EpaperLayoutFragment;
import com.raltetix.news.yuanherb.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.PosterAlertDialog;
import com.raltetix.news.yuanherb.widget.VerticalViewPager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through setLoading and onEPaperLoaded, handles every title-bar
 * click, and receives swipe callbacks from the vertical pager through onSwipe.
 */
public class EpaperFragment extends BaseFragment implements EpaperHistoryView, View.OnClickListener,
    VerticalViewPager.TouchCallback {

  /**
   * These host views are set only by the second constructor, and only when a toolbar is passed;
   * homeIndex is overwritten in onCreateView from the host activity.
   */
  LinearLayout contentLayout;
  Toolbar toolbar;
  View headerView;
  View footerView;
  View bottomView;
  LinearLayout leftContainer, rightContainer;
  int homeIndex;
  private View toolbarTopView;

  private EpaperPresenter presenter;
  private TextView dateView;
  private LinearLayout leftTabLayout, rightTabLayout;
  private TextView leftTab, rightTab;
  private ImageView leftIndicator, rightIndicator;
  private ImageView historyImageLeft;
  private View divLine;
  private int offsetBase;
  private int scrollOffset;
  private MaterialProgressBar progressBar;

  private LinearLayout containerLayout;
  /**
   * The ViewPager's own right-edge overscroll effect, read by reflection. It stays null if the
   * lookup fails, and PageChangeListener then never opens history on overscroll.
   */
  private EdgeEffect rightEdge;
  /**
   * With 1, child fragments always replace the container; with 0, the two-page pager is used when
   * vertical loading is configured as "1".
   */
  private int epaperType; //1代表是tabActivity，0代表是普通Activty
  private ViewPager pager;
  boolean isHomeScroll = false;
  /**
   * 为true时左上角显示返回按钮，点击关闭当前Activity
   */
  private boolean isHomeLeft =false;

  //标题栏
  private RelativeLayout titleLayout;
  //侧滑按钮
  private RelativeLayout slideLeftLayout;
  //右侧按钮
  private ImageView historyButton;
  //左侧按钮
  private RelativeLayout historyLayoutLeft;
  private ImageView shareButton;
  //title back button;
  private ImageView backButton;
  //title  dot button;
  private ImageView redDot;

  /**
   * Raw list holding the two pager pages, layout first and list second, rebuilt on each
   * refreshEpaper in pager mode.
   */
  private ArrayList fragments;
  /**
   * Created once and reused; its dataStr is kept in step with currentDate whenever the pages
   * change.
   */
  private EPaperListFragment listFragment;
  /**
   * showContentFragment(true) replaces this with a new instance, while pager mode reuses the
   * existing one.
   */
  private EpaperLayoutFragment epaperPageFragment;
  /**
   * Holds a "layoutId:date" key from the history screen, which share and prepareRefresh split on
   * ':'. It is null until the history screen returns a value.
   */
  private String currentDate; //当前日期

  /**
   * Last pager position selected: 0 for the layout page, 1 for the list page.
   */
  private int currentPage;
  /**
   * leftOrTab为"1"时，判断左上角按钮是否显示
   */
  private boolean isBackVisible =false;

  /**
   * 判断是否显示红点
   */
  private boolean showDotStarted =false;

  /**
   * Built only when the indicator style is 1; with any other style it is null and the tabs get no
   * background.
   */
  private GradientDrawable indicatorDrawable;

  /**
   * Any value other than "1" applies the status bar height and shows the back/drawer button
   * according to epaperType.
   */
  private String leftOrTab = "0";
  /**
   * Status bar color
   */
  private int statusColor;
  /**
   * Taken from the "staBarHeight" argument and used only as the height of the status-bar spacer
   * view.
   */
  private int statusBarHeight = 0;
  /**
   * A value of 1, combined with epaper title background style 1, gives the title bar the
   * configured epaper title color.
   */
  private int fromState = 0;

  /**
   * The application object cast to ThemeData; themeGray == 1 forces white tab text and themeColor
   * backgrounds.
   */
  private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
  /**
   * Makes the first visible callback only clear the flag, because onCreateView has already set the
   * padding for that case.
   */
  private boolean firstSelect = true;
  /**
   * 栏目ID
   */
  private String columnId;

  public boolean isHome = false;

  /**
   * Fragments must have a public no-argument constructor so the framework can recreate them; when
   * built this way every host view field stays null.
   */
  public EpaperFragment() {
  }

  /**
   * When toolbar is null, nothing is stored, so all host views stay null and homeIndex stays 0
   * until onCreateView.
   */
  public EpaperFragment(Toolbar toolbar, LinearLayout rightContainer, View headerView,
      LinearLayout leftContainer, View footerView, int homeIndex, View bottomView) {
    if (toolbar != null) {
      this.leftContainer = leftContainer;
      this.rightContainer = rightContainer;
      this.headerView = headerView;
      this.toolbar = toolbar;
      this.footerView = footerView;
      this.homeIndex = homeIndex;
      this.bottomView = bottomView;
    }
  }

  /**
   * 分享
   */
  private void showSharePoster() {
    // The activity must be a BaseActivity, because the poster dialog and the privacy dialog both
    // live on it.
    if (getActivity() != null) {
      final FragmentActivity activity = getActivity();
      if (activity != null) {
        if (activity instanceof BaseActivity) {
          // Without privacy consent, only the privacy dialog is shown and the method returns.
          // Agreeing initializes the SDKs but does not resume the share, so the user has to tap
          // share again.
          if (!ReaderApplication.getInstace().isAgreePrivacy) {
            ((BaseActivity) activity).showPrivacyDialog();
            ((BaseActivity) activity).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
              @Override
              public void onPrivacyResult(boolean isAgree) {
                ((BaseActivity) activity).materialPrivacyDialog = null;
                if (isAgree) {
                  ((BaseActivity) activity).initSDKMethod();
                }
              }
            });
            return;
          }

          ((BaseActivity) activity).posterAlertDialog = new PosterAlertDialog(getContext(),
              getActivity(), 1, "-1", "3");
          // The dialog opens before the request so that ResultCallback can fill it. A result that
          // arrives after the dialog closes is dropped.
          if (!((BaseActivity) activity).posterAlertDialog.isShowing()) {
            ((BaseActivity) activity).posterAlertDialog.show();
          }
          // Of the common parameters, only "sid" is used in the poster URL.
          final HashMap params = ApiUrls.buildCommonParams();
          // The request is sent only once a layout fragment exists, because the layout id and date
          // come from it.
          if (epaperPageFragment != null) {
            String curLayoutIdAndDate = epaperPageFragment.curLayoutIdAndDate;
            String[] dataArr;
            String layoutId = "";
            String date = "";
            // A key such as "A:B" gives layoutId "A" and date "B". A key with fewer than two
            // parts, or an empty key, leaves both as empty strings. split never returns null, so
            // the null test always passes.
            if ((!TextUtils.isEmpty(curLayoutIdAndDate)) && (dataArr = curLayoutIdAndDate.split(":"))
                != null) {
              if (dataArr.length >= 2) {
                layoutId = dataArr[0];
                date = dataArr[1];
              }
            }
            // Arguments in order: sid, an empty string, columnId, "0", the current page index as
            // text, layoutId and date.
            String newLearnUrl = ApiUrls.getSharePosterUrl((String) params.get("sid"), "", columnId, "0",
                getPageIndex() + "", layoutId, date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            final String date2 = sdf.format(new Date());
            // The callback keeps the fragment and the activity so that the response can reach the
            // activity's poster dialog.
            ResultCallback resultCallback = new ResultCallback(EpaperFragment.this, activity,
                newLearnUrl);

            // The response goes to ResultCallback.onSuccess or onFail.
            ApiClient.getInstance().fetchText(getContext(), newLearnUrl,resultCallback);
          }
        }
      }
    }
  }

  /**
   * Update the indicator
   *
   * @param show true时选中左侧的版面标签
   */
  private void updateIndicator(boolean show) {
    // Indicator style 0 shows the image indicator under the selected tab, style 1 gives the
    // selected tab the rounded indicatorDrawable, and any other style shows neither. Each color
    // string is either the theme color keyword, mapped to themeColor, or parsed as a color. The
    // else branch mirrors this for the right tab.
    if (show) {
      leftIndicator.setVisibility(
          (readApp.configBean.EpaperSetting.epaper_news_indicator_style == 0)
              ? View.VISIBLE
              : View.INVISIBLE);

      rightIndicator.setVisibility(View.INVISIBLE);

      leftTabLayout
          .setBackgroundDrawable((readApp.configBean.EpaperSetting.epaper_news_indicator_style == 1)
              ? indicatorDrawable
              : null);
      rightTabLayout.setBackgroundDrawable(null);
      if (readApp.isThemeColor(readApp.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
        leftTab.setTextColor(themeColor);
      } else {
        leftTab.setTextColor(Color.parseColor(readApp.configBean.EpaperSetting.digitalNaviSelectedFontColor));
      }
      if (readApp.isThemeColor(readApp.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
        rightTab.setTextColor(themeColor);
      } else {
        rightTab.setTextColor(Color.parseColor(readApp.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
      }
      // Runs after the config colors so that the gray theme overrides them with white on both
      // tabs.
      if (theme.themeGray == 1) {
        leftTab.setTextColor(getResources().getColor(com.bravizo.model.R.color.white));
        rightTab.setTextColor(getResources().getColor(com.bravizo.model.R.color.white));
      }
    } else {
      leftIndicator.setVisibility(View.INVISIBLE);

      rightIndicator.setVisibility(
          (readApp.configBean.EpaperSetting.epaper_news_indicator_style == 0)
              ? View.VISIBLE
              : View.INVISIBLE);
      leftTabLayout.setBackgroundDrawable(null);
      rightTabLayout.setBackgroundDrawable(
          (readApp.configBean.EpaperSetting.epaper_news_indicator_style == 1)
              ? indicatorDrawable
              : null);
      if (readApp.isThemeColor(readApp.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
        rightTab.setTextColor(themeColor);
      } else {
        rightTab.setTextColor(Color.parseColor(readApp.configBean.EpaperSetting.digitalNaviSelectedFontColor));
      }
      if (readApp.isThemeColor(readApp.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
        leftTab.setTextColor(themeColor);
      } else {
        leftTab.setTextColor(Color.parseColor(readApp.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
      }
      if (theme.themeGray == 1) {
        leftTab.setTextColor(getResources().getColor(com.bravizo.model.R.color.white));
        rightTab.setTextColor(getResources().getColor(com.bravizo.model.R.color.white));
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The cast requires the root of fragment_epaper to be a LinearLayout.
    rootView = (LinearLayout) inflater.inflate(R.layout.fragment_epaper, container, false);

    // Missing keys fall back to false, 0 or "0". isHomeScroll, staBarHeight and from_state keep
    // their field defaults when absent, and columnId stays null.
    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.containsKey("isHomeScroll")) {
        isHomeScroll = bundle.getBoolean("isHomeScroll", false);
      }
      this.isHome = bundle.getBoolean("isHome", false);
      this.epaperType = bundle.getInt("epaper");
      this.isHomeLeft = bundle.getBoolean("isHomeLeft");
      this.isBackVisible = bundle.getBoolean("isBackVisible");
      this.showDotStarted = bundle.getBoolean("showDotStarted");
      this.leftOrTab = bundle.getString("leftOrTab", "0");
      this.columnId = bundle.getString("columnId");
      if (bundle.containsKey("staBarHeight")) {
        this.statusBarHeight = bundle.getInt("staBarHeight");
      }
      if (bundle.containsKey("from_state")) {
        this.fromState = bundle.getInt("from_state");
      }
    }

    // 内容
    progressBar = rootView.findViewById(R.id.pro_newslist);
    // Stays hidden until the presenter calls setLoading(true).
    progressBar.setVisibility(View.GONE);

    divLine = rootView.findViewById(R.id.divide_line);

    // Fill and 1px stroke use the same configured color, with 8px corners.
    if (readApp.configBean.EpaperSetting.epaper_news_indicator_style == 1) {
      indicatorDrawable = new GradientDrawable();
      indicatorDrawable.setColor(Color.parseColor(readApp.configBean.EpaperSetting.epaper_news_indicator_bg));
      indicatorDrawable
          .setStroke(1, Color.parseColor(readApp.configBean.EpaperSetting.epaper_news_indicator_bg));
      indicatorDrawable.setCornerRadius(8.0f);
    }
    progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

    pager = rootView.findViewById(R.id.viewpager_epaper_content);
    // getDeclaredField looks only at the runtime class, so the field is found only when the pager
    // is exactly ViewPager. Otherwise it throws, the exception is printed, and rightEdge stays
    // null. getDeclaredField throws rather than returning null, so the null test always passes.
    try {
      Field leftEdgeField = pager.getClass().getDeclaredField("mLeftEdge");
      Field rightEdgeField = pager.getClass().getDeclaredField("mRightEdge");
      if (null != leftEdgeField && null != rightEdgeField) {
        leftEdgeField.setAccessible(true);
        rightEdgeField.setAccessible(true);
        rightEdge = (EdgeEffect) rightEdgeField.get(pager);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    containerLayout = rootView.findViewById(R.id.ll_container);

    leftTabLayout = rootView.findViewById(R.id.l2);
    leftTabLayout.setOnClickListener(this);
    rightTabLayout = rootView.findViewById(R.id.l3);
    rightTabLayout.setOnClickListener(this);
    contentLayout = rootView.findViewById(R.id.epaper_layout);
    //标题栏
    titleLayout = rootView.findViewById(R.id.epaper_title_lay);
    slideLeftLayout = rootView.findViewById(R.id.home_slideleft);
    toolbarTopView = rootView.findViewById(R.id.epaper_toolbar_top_v);
    backButton = rootView.findViewById(R.id.img_epaper_back);
    redDot = rootView.findViewById(R.id.left_drawer_red_dot);
    // EventBus throws on a second registration of the same subscriber, hence the check.
    // Registering also delivers the latest sticky UserProfileHolder to getUserJiFenScore right
    // away.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    slideLeftLayout.setOnClickListener(this);
    historyButton = rootView.findViewById(R.id.main_history_btn);
    // Title icons are tinted with iconColor so they contrast with the configured toolbar
    // background.
    historyButton.setImageDrawable(BitmapUtils
        .tintDrawable(getResources().getDrawable(R.drawable.epaper_header_right),
            ColorStateList.valueOf(iconColor)));
    historyButton.setOnClickListener(this);

    historyLayoutLeft = rootView.findViewById(R.id.main_history_btn_left);
    shareButton = rootView.findViewById(R.id.main_share_btn_right);
    historyImageLeft = rootView.findViewById(R.id.main_history_img_left);

    shareButton.setOnClickListener(this);
    historyLayoutLeft.setOnClickListener(this);

    // toolbarTopView is the status-bar spacer, shown only when the fence scroll setting is on.
    if (readApp.configBean.FenceSetting.isScroll) {
      toolbarTopView.setVisibility(View.VISIBLE);
    } else {
      toolbarTopView.setVisibility(View.GONE);
    }
    //leftOrTab为"1"时，只有isBackVisible为true才显示左上角按钮
    if (leftOrTab != null && leftOrTab.equals("1")) {
      slideLeftLayout.setVisibility(View.GONE);
      if (isBackVisible) {
        slideLeftLayout.setVisibility(View.VISIBLE);
      }
    } else {
      // Outside leftOrTab "1", the spacer takes the status bar height passed in, and the
      // back/drawer button is hidden in tab mode (epaperType 1).
      DensityUtils.setViewHeight(toolbarTopView, statusBarHeight);

      //title对于主tab分页来说是不显示返回的
      if (1 == epaperType) {
        slideLeftLayout.setVisibility(View.GONE);
      } else {
        slideLeftLayout.setVisibility(View.VISIBLE);
      }

      // Shown here only for a logged-in user with showDotStarted; the sticky profile event can
      // change it later.
      boolean isCheck = UserAccountManager.loggedIn;
      if (showDotStarted && isCheck) {
        redDot.setVisibility(View.VISIBLE);
      } else {
        redDot.setVisibility(View.GONE);
      }
      if (theme.themeGray == 1) {
        GrayscaleUtils.setGray(redDot);
      }
    }

    // One config flag moves history to the left and shows share on the right. Otherwise history
    // sits on the right and share is hidden.
    if (readApp.configBean.EpaperSetting.epaper_left_history_right_share) {
      historyLayoutLeft.setVisibility(View.VISIBLE);
      historyButton.setVisibility(View.GONE);
      shareButton.setVisibility(View.VISIBLE);

      final int epaper_left_history_right_share_padding = readApp.configBean.EpaperSetting.epaper_left_history_right_share_padding;
      // Padding is applied only when its absolute value is not 10. For example, 6 becomes
      // dip2px(6) on all four sides, while 10 or -10 keeps the layout's own padding.
      if (Math.abs(epaper_left_history_right_share_padding) != 10) {
        int paddingRight = DensityUtils.dip2px(getContext(),
            epaper_left_history_right_share_padding);
        historyLayoutLeft
            .setPadding(paddingRight, paddingRight, paddingRight, paddingRight);
      }
    } else {
      historyLayoutLeft.setVisibility(View.GONE);
      historyButton.setVisibility(historyButton.VISIBLE);
      shareButton.setVisibility(View.GONE);
    }

    // A back arrow when isHomeLeft is set; otherwise one of two menu icons chosen by
    // news_head_icon_style.
    backButton.setImageDrawable(BitmapUtils.tintDrawable(
        getResources().getDrawable(
            isHomeLeft ? R.drawable.new_title_imagebtn_back :
                (1 == readApp.configBean.TopNewSetting.news_head_icon_style) ? R.drawable.icon_lefthead_menu_new
                    : R.drawable.icon_lefthead_menu)
        , ColorStateList.valueOf(iconColor)));

    shareButton.setImageDrawable(BitmapUtils.tintDrawable(
        getResources().getDrawable(R.drawable.new_share_btn_icon), ColorStateList.valueOf(iconColor)));

    historyImageLeft.setImageDrawable(BitmapUtils.tintDrawable(
        getResources().getDrawable(R.drawable.epaper_header_right),
        ColorStateList.valueOf(iconColor)));

    leftIndicator = rootView.findViewById(R.id.v2);
    // Starts tinted with the indicator color and is tinted again below if that color matches the
    // toolbar background.
    Drawable resultLeft = BitmapUtils
        .tintDrawable(getResources().getDrawable(R.drawable.news_tab_indicator),
            ColorStateList.valueOf(
                Color.parseColor(readApp.configBean.EpaperSetting.epaper_news_indicator_bg)));
    rightIndicator = rootView.findViewById(R.id.v3);

    dateView = rootView.findViewById(R.id.main_date);
    leftTab = rootView.findViewById(R.id.tv2);
    rightTab = rootView.findViewById(R.id.tv3);
    // Initial tab colors match updateIndicator(true), with the left (layout) tab selected.
    if (readApp.isThemeColor(readApp.configBean.EpaperSetting.digitalNaviSelectedFontColor)) {
      leftTab.setTextColor(themeColor);
    } else {
      leftTab.setTextColor(Color.parseColor(readApp.configBean.EpaperSetting.digitalNaviSelectedFontColor));
    }
    if (readApp.isThemeColor(readApp.configBean.EpaperSetting.digitalNaviUnSelectedFontColor)) {
      rightTab.setTextColor(themeColor);
    } else {
      rightTab.setTextColor(Color.parseColor(readApp.configBean.EpaperSetting.digitalNaviUnSelectedFontColor));
    }
    if (theme.themeGray == 1) {
      leftTab.setTextColor(getResources().getColor(com.bravizo.model.R.color.white));
      rightTab.setTextColor(getResources().getColor(com.bravizo.model.R.color.white));
    }
    leftTabLayout.setBackgroundDrawable(
        (readApp.configBean.EpaperSetting.epaper_news_indicator_style == 1) ? indicatorDrawable
            : null);
    rightTabLayout.setBackgroundDrawable(null);

    // Must come after the pager, container, date label, tab and indicator lookups above, because
    // refreshEpaper uses them, calls updateIndicator(true) and starts the load.
    refreshEpaper("");

    GradientDrawable bgPressDrawable = new GradientDrawable();      //按下的背景
    GradientDrawable bgUnPressDrawable = new GradientDrawable();  //不按的背景

    // Tracks the toolbar background actually applied, so the indicator can be checked for contrast
    // against it.
    int resultTab = Color.TRANSPARENT;
    if (ReaderApplication.getInstace()
        .isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
      titleLayout
          .setBackgroundColor(themeColor);
      bgUnPressDrawable.setColor(themeColor); //背景颜色
      resultTab = themeColor;
    } else {
      titleLayout.setBackgroundColor(
          Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
      bgUnPressDrawable.setColor(
          Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
      resultTab = Color
          .parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
      if (theme.themeGray == 1) {
        titleLayout.setBackgroundColor(themeColor);
        bgUnPressDrawable.setColor(themeColor); //背景颜色
        resultTab = themeColor;
      }
    }
    // An indicator the same color as the toolbar would not be visible, so it is tinted white, or
    // light gray #CFCFCF when both colors are white.
    if (resultTab == Color
        .parseColor(readApp.configBean.EpaperSetting.epaper_news_indicator_bg)) {
      if (resultTab != getResources().getColor(com.bravizo.model.R.color.white)) {
        resultLeft = BitmapUtils.tintDrawable(resultLeft,
            ColorStateList.valueOf(getResources().getColor(com.bravizo.model.R.color.white)));
      } else {
        resultLeft = BitmapUtils
            .tintDrawable(resultLeft, ColorStateList.valueOf(Color.parseColor("#CFCFCF")));
      }
    }
    leftIndicator.setImageDrawable(resultLeft);
    rightIndicator.setImageDrawable(resultLeft);

    // The light status bar flag, which gives dark status icons, is set only for a white status
    // color inside HomeActivity on devices that support it. setSystemUiVisibility replaces all
    // current flags.
    if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color)) {
      statusColor = themeColor;
    } else {
      statusColor = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
    }
    toolbarTopView
        .setBackgroundColor(statusColor);
    if (statusColor == getResources().getColor(com.bravizo.model.R.color.white) && getActivity() instanceof HomeActivity
        && DeviceUtils.supportsLightStatusBar()) {
      //状态栏颜色白色，字体颜色变成黑色
      Objects.requireNonNull(getActivity()).getWindow().getDecorView()
          .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    if (ReaderApplication.getInstace()
        .isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
      divLine.setBackgroundColor(themeColor);
    } else {
      divLine.setBackgroundColor(
          Color.parseColor(
              readApp.configBean.TopNewSetting.toolbar_bottom_line_color));
      if (theme.themeGray == 1) {
        divLine.setBackgroundColor(themeColor);
      }
    }
    // All four title buttons share one selector layout: the toolbar color when idle and the press
    // color in the other states.
    bgPressDrawable.setColor(getResources().getColor(R.color.icon_selector_press));
    slideLeftLayout.setBackgroundDrawable(BitmapUtils
        .createSelector(getContext(), bgUnPressDrawable, bgPressDrawable, bgPressDrawable, bgPressDrawable));
    historyButton.setBackgroundDrawable(
        BitmapUtils.createSelector(getContext(), bgUnPressDrawable, bgPressDrawable, bgPressDrawable,
            bgPressDrawable));
    historyLayoutLeft.setBackgroundDrawable(
        BitmapUtils.createSelector(getContext(), bgUnPressDrawable, bgPressDrawable, bgPressDrawable,
            bgPressDrawable));
    shareButton.setBackgroundDrawable(
        BitmapUtils.createSelector(getContext(), bgUnPressDrawable, bgPressDrawable, bgPressDrawable,
            bgPressDrawable));
    // Runs after the toolbar color above, so it overrides it for fromState 1.
    if (readApp.configBean.EpaperSetting.epaper_title_bg_style == 1) {
      if (fromState == 1) {
        titleLayout.setBackgroundColor(
            Color.parseColor(
                readApp.configBean.EpaperSetting.epaper_title_bg_color));
        if (theme.themeGray == 1) {
          titleLayout.setBackgroundColor(themeColor);
        }
      }
    }

    // Any host other than the two home activities gets -1, which rules out the 86dp padding below.
    if (getActivity() instanceof HomeActivity) {
      homeIndex = ((HomeActivity) getActivity()).currentIndex;
    } else if (getActivity() instanceof HomeActivityNew) {
      homeIndex = ((HomeActivityNew) getActivity()).currentIndex;
    } else {
      homeIndex = -1;
    }

    // Top padding keeps content below an overlaid toolbar: 86dp when the header shows on home tab
    // 0, otherwise 46dp, or only the status bar height when isHome is set. For example, with
    // density 2 and an 80px status bar, 86dp gives 172 + 80 = 252px.
    if (isHomeScroll) {
      if (readApp.configBean.FenceSetting.isScroll) {
        if (toolbar != null && homeIndex == 0 && readApp.configBean.TopOldSetting.TopOldSettingList
            .isShowToolsBarHeader.equals("1")) {
          contentLayout.setPadding(0,
              DensityUtils.dip2px(getActivity(), 86) + readApp.staBarHeight, 0, 0);
        } else {
          if (!isHome) {
            contentLayout.setPadding(0,
                DensityUtils.dip2px(getActivity(), 46) + readApp.staBarHeight, 0, 0);
          } else {
            contentLayout.setPadding(0, readApp.staBarHeight, 0, 0);
          }
        }
      }
    }
    return rootView;
  }

  /**
   * Sends nothing until privacy is agreed and the SDKs are initialized; each call sends one
   * key/value pair under eventId.
   */
  public void reportEvent(String eventId, String key, String value) {
    if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace()
        .isInitedSDK) {
      HashMap<String, String> eventParams = new HashMap<>();
      eventParams.put(key, value);
      Logger.d("eventID", "eventID=" + eventId + ",hashMap=" + eventParams.toString());
      MobclickAgent.onEvent(getContext(), eventId, eventParams);
    }
  }

  public void setRedDotVisible(boolean show) {
    redDot.setVisibility(show ? View.GONE : View.VISIBLE);
  }

  /**
   * Detaching stops presenter callbacks from reaching a destroyed view; the unregister pairs with
   * the register in onCreateView.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != presenter) {
      presenter.detachView();
    }
    EventBus.getDefault().unregister(this);
  }

  /**
   * Used for the share URL; both a missing layout fragment and page 0 give 0.
   */
  public int getPageIndex() {
    if (epaperPageFragment != null && epaperPageFragment.currentPage != 0) {
      return epaperPageFragment.currentPage;
    }
    return 0;
  }

  /**
   * Passes currentDate, which may be null. onActivityResult checks the result code 2001, not the
   * request code.
   */
  public void openHistory(View view) {
    Intent historyIntent = new Intent(getActivity(), HistoryEpaperActivity.class);
    historyIntent.putExtra("currentEpaper", currentDate);
    startActivityForResult(historyIntent, 2001);
  }

  /**
   * Looks up the progress bar again if needed; before the view exists, the call does nothing.
   */
  @Override
  public void setLoading(boolean isloading) {
    if (progressBar == null && null != rootView) {
      progressBar = rootView.findViewById(R.id.pro_newslist);
    }
    if (null != progressBar) {
      progressBar.setVisibility(isloading ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * The first visible call only clears firstSelect. Later calls re-pad the content when the header
   * shows on home tab 0 in scroll mode: 46dp when zoomed, otherwise 86dp, plus the status bar
   * height.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      if (!firstSelect) {
        if (toolbar != null && homeIndex == 0 && readApp.configBean.TopOldSetting.TopOldSettingList
            .isShowToolsBarHeader.equals("1")) {
          if (!isHome && isHomeScroll) {
            if (ReaderApplication.getInstace().isZoom) {
              contentLayout.setPadding(0,
                  DensityUtils.dip2px(getActivity(), 46) + readApp.staBarHeight, 0, 0);
            } else {
              contentLayout.setPadding(0,
                  DensityUtils.dip2px(getActivity(), 86) + readApp.staBarHeight, 0, 0);
            }
          }
        }
      }
      firstSelect = false;
    }
  }

  /**
   * Code 1 selects the layout view; any other code selects the list view.
   */
  @Override
  public void onEPaperLoaded(Object obj, int code) {
    Logger.d("EpaperFragment", "EpaperFragment-flg:" + code);
    switch (code) {
      case 1:
        updateIndicator(true);
        showContentFragment(true);
        break;
      default:
        updateIndicator(false);
        showContentFragment(false);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The history screen signals a chosen date with result code 2001 and the key in "selectData".
    if (resultCode == 2001) {
      if (null != data) {
        try {
          // The sticky event goes out before reloading, so subscribers registered later still
          // receive it.
          EventBus.getDefault().postSticky(new CommonHolder.ToggleFlagHolder(true));
          // currentDate must be set before refreshEpaper, because prepareRefresh and the new
          // layout fragment read the field, not the argument. Any exception is printed and
          // swallowed.
          currentDate = data.getStringExtra("selectData");
          Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + currentDate);

          refreshEpaper(currentDate);
          updateIndicator(true);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * In pager mode this moves to page 0, ignoring any failure; otherwise it swaps in a new layout
   * fragment. The indicator is updated either way.
   */
  public void onEpaperLayoutClick(View view) {
    if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
      try {
        pager.setCurrentItem(0);
      } catch (Exception e) {
      }

    } else {
      showContentFragment(true);
    }
    updateIndicator(true);
  }

  /**
   * Mirrors onEpaperLayoutClick for page 1, the list view.
   */
  public void onEpaperListClick(View view) {
    if ("1".equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
      try {
        pager.setCurrentItem(1);
      } catch (Exception e) {
      }

    } else {
      showContentFragment(false);
    }
    updateIndicator(false);
  }

  /**
   * Main-thread sticky subscriber, so it gets the latest profile at registration as well as later
   * posts. The dot shows if any of the four reply counters is set; for example, unRedMsgReply 3
   * shows it.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void getUserJiFenScore(CommonHolder.UserProfileHolder personalCenterBean) {
    AccountBaseInfo.InteractionEntity interaction = personalCenterBean.interaction;
    if (interaction != null) {
      boolean isVisible =
          interaction.getTipoffReply() == 1 || interaction.getUnRedMsgReply() >= 1
              || interaction.getPoliticsReply() == 1 || interaction.getCommentReply() == 1;
      redDot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * The share action ignores rapid repeated taps through ClickUtils.isFastClick.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_refresh:
        refreshEpaper("");
        break;
      case R.id.l2:
        onEpaperLayoutClick(view);
        reportEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
        break;
      case R.id.l3:
        onEpaperListClick(view);
        reportEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
        break;
      case R.id.home_slideleft:
        // With isHomeLeft the button acts as a back button and closes the host activity; otherwise
        // it toggles the navigation drawer.
        if (isHomeLeft) {
          getActivity().finish();
        } else {
          toggleDrawer(view);
        }
        break;
      case R.id.main_history_btn:
      case R.id.main_history_btn_left:
        openHistory(view);
        reportEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
        break;
      case R.id.main_share_btn_right:
        if (ClickUtils.isFastClick()) {
          return;
        }
        showSharePoster();
        break;
    }
  }

  /**
   * Hides the soft keyboard first when a view is given, then toggles the drawer of either home
   * activity; with any other host, only the keyboard step runs.
   */
  public void toggleDrawer(View view) {
    if (view != null) {
      ((InputMethodManager) getActivity()
          .getSystemService(Context.INPUT_METHOD_SERVICE))
          .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    if (getActivity() instanceof HomeActivity) {
      if (((HomeActivity) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
        ((HomeActivity) getActivity()).mNavigationDrawerFragment.closeDrawer();
      } else {
        ((HomeActivity) getActivity()).mNavigationDrawerFragment.openDrawer();
      }
    } else if (getActivity() instanceof HomeActivityNew) {
      if (((HomeActivityNew) getActivity()).mNavigationDrawerFragment.isDrawerOpen()) {
        ((HomeActivityNew) getActivity()).mNavigationDrawerFragment.closeDrawer();
      } else {
        ((HomeActivityNew) getActivity()).mNavigationDrawerFragment.openDrawer();
      }
    }
  }

  /**
   * A swipe longer than 50dp moves to the list page. While still moving in vertical-load mode, it
   * also calls scrollToPage(-1) on the layout fragment. Errors are ignored, and the method always
   * returns 0.
   */
  @Override
  public int onSwipe(float distance, boolean isMoving) {
    if (distance > DensityUtils.dip2px(getContext(), 50f)) {
      try {
        pager.setCurrentItem(1);
        if (isMoving) {
          if ((epaperPageFragment != null) && ("1"
              .equalsIgnoreCase(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad))) {
            epaperPageFragment.scrollToPage(-1);
          }
        }
      } catch (Exception e) {
      }
    }
    return 0;
  }

  public class PageChangeListener implements ViewPager.OnPageChangeListener {
    private int one = scrollOffset * 2 + offsetBase;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
      // A right-edge overscroll still in progress during a state change opens the history screen,
      // but only in activity mode with vertical loading.
      if (rightEdge != null) {
        if (!rightEdge.isFinished() && (epaperType == 0) && ("1"
            .equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad))) {
          openHistory(null);
        }
      }
    }

    @Override
    public void onPageSelected(int position) {
      // Switching to the list page passes it the current date key.
      currentPage = position;
      if (position == 0) {
        updateIndicator(true);
      } else {
        updateIndicator(false);
        if (listFragment != null) {
          listFragment.dataStr = currentDate;
        }
      }
    }

  }

  /**
   * Serves the shared list handed in by refreshEpaper: layout page at 0 and list page at 1.
   */
  public class EpaperPagerAdapter extends FragmentPagerAdapter {
    ArrayList fragments;

    public EpaperPagerAdapter(FragmentManager fm, ArrayList fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public int getCount() {
      return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      return (Fragment) fragments.get(position);
    }
  }

  /**
   * Creates the presenter lazily. The layout branch builds a new EpaperLayoutFragment for each
   * call, carrying currentDate. In tab mode the container is always replaced; in activity mode it
   * is replaced only when vertical loading is "0", and otherwise only the fields change.
   */
  public void showContentFragment(boolean epaperPage) {
    if (null == presenter) {
      presenter = new EpaperHistoryPresenter();
      presenter.attachView(this);
    }
    if (epaperPage) {

      epaperPageFragment = new EpaperLayoutFragment();
      epaperPageFragment.curLayoutIdAndDate = currentDate;
      if (listFragment != null) {
        listFragment.dataStr = currentDate;
      }


      if (1 == epaperType) {
        Logger.d("EpaperFragment", "-EpaperFragment-child");
        epaperPageFragment.shouldReload = isHomeLeft;
        epaperPageFragment.fromWhere = 1;
        // Added to the back stack; commitAllowingStateLoss avoids an exception when this runs
        // after the host state has been saved.
        getChildFragmentManager().beginTransaction().addToBackStack(null)
            .replace(R.id.ll_container, epaperPageFragment)
            .commitAllowingStateLoss();
      } else {
        Logger.d("EpaperFragment", "-EpaperFragment-activity");
        epaperPageFragment.shouldReload = isHomeLeft;
        epaperPageFragment.fromWhere = 0;
        if ("0".equals(
            ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
          getChildFragmentManager().beginTransaction().addToBackStack(null)
              .replace(R.id.ll_container, epaperPageFragment)
              .commitAllowingStateLoss();
        }
      }
    } else {
      // The list fragment is reused and only gets the current date key before being shown.
      if (listFragment == null) {
        listFragment = new EPaperListFragment();
      }
      listFragment.dataStr = currentDate;
      if (1 == epaperType) {
        getChildFragmentManager().beginTransaction().addToBackStack(null)
            .replace(R.id.ll_container, listFragment)
            .commitAllowingStateLoss();
      } else {
        if ("0".equals(
            ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
          getChildFragmentManager().beginTransaction().addToBackStack(null)
              .replace(R.id.ll_container, listFragment)
              .commitAllowingStateLoss();
        }
      }
    }
  }

  /**
   * Pager mode rebuilds the page list, adapter and listener on each call but reuses existing
   * fragments. In container mode the child is added later, when onEPaperLoaded calls
   * showContentFragment.
   */
  public void refreshEpaper(String date) {
    Logger.d("EpaperFragment", "EpaperFragment-refreshView:" + date);
    if ((epaperType == 0) && ("1"
        .equals(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad))) {
      pager.setVisibility(View.VISIBLE);
      containerLayout.setVisibility(View.GONE);

      fragments = new ArrayList();

      if (epaperPageFragment == null) {
        epaperPageFragment = new EpaperLayoutFragment();
      }
      epaperPageFragment.shouldReload = isHomeLeft;
      epaperPageFragment.fromWhere = 0;
      epaperPageFragment.curLayoutIdAndDate = currentDate;
      if (listFragment == null) {
        listFragment = new EPaperListFragment();
      }

      fragments.add(epaperPageFragment);
      fragments.add(listFragment);

      pager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragments));
      pager.setCurrentItem(0);
      pager.setOnPageChangeListener(new PageChangeListener());
    } else {
      pager.setVisibility(View.GONE);
      containerLayout.setVisibility(View.VISIBLE);
    }
    //不使用竖向加载时，页码归零
    if (epaperPageFragment != null) {
      if ("0".equalsIgnoreCase(
          ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad)) {
        epaperPageFragment.currentPage = 0;
      }
    }

    // Tabs reset to the layout view before the load. loadEPaper(1, date) reports back through
    // setLoading and onEPaperLoaded; an empty date comes from the first load and the refresh
    // button.
    prepareRefresh();
    if (null == presenter) {
      presenter = new EpaperHistoryPresenter();
      presenter.attachView(this);
    }
    updateIndicator(true);
    presenter.loadEPaper(1, date);

  }

  /**
   * Shows the date about to be loaded (the date part of the "paperId:date" key) in the date label.
   * The first load passes no date, and the label keeps what it shows.
   */
  private void prepareRefresh() {
    if (dateView != null && !TextUtils.isEmpty(currentDate)) {
      dateView.setText(currentDate.split(":")[1]);
    }
  }

  /**
   * Reloads only when asked, and only if the layout fragment is attached and visible.
   */
  public void refreshPageIfAdded(boolean refresh) {
    if (refresh) {
      if (epaperPageFragment != null && epaperPageFragment.isAdded() &&
          epaperPageFragment.isVisible()) {
        epaperPageFragment.reloadIfNeeded();
      }
    }
  }

  /**
   * Static, so it keeps explicit references to the fragment and activity that requested the poster
   * instead of an implicit outer instance.
   */
  static class ResultCallback implements DataCallback<String> {

    final EpaperFragment owner;
    final FragmentActivity activity;
    final String signedUrl;

    ResultCallback(EpaperFragment owner, FragmentActivity activity, String signedUrl) {
      this.owner = owner;
      this.activity = activity;
      this.signedUrl = signedUrl;
    }

    @Override
    public void onStart() {
    }

    /**
     * A successful body goes to the poster dialog. Failures go to handleResult, which has an empty
     * body, so the dialog stays as it was.
     */
    @Override
    public void onSuccess(String body) {
      postResultToUi(body);
    }

    @Override
    public void onFail(String msg) {
      handleResult(msg);
    }

    public void handleResult(String body) {
    }

    /**
     * Drops the result if the fragment has no activity or is detached or being removed. Otherwise,
     * on the UI thread, it fills the dialog with the URL and body, but only while that dialog is
     * still showing.
     */
    public void postResultToUi(final String body) {
      if (owner.getActivity() == null || owner.isDetached() || owner.isRemoving()) {
        return;
      }
      owner.getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (((BaseActivity) activity).posterAlertDialog != null
              && ((BaseActivity) activity).posterAlertDialog.isShowing()) {
            ((BaseActivity) activity).posterAlertDialog
                .showPoster(signedUrl, body);
          }

        }
      });
    }
  }
}
