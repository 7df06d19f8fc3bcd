/*
 * Shows one paper issue in a two-page pager: page 0 is the layout child that pages through the
 * issue's pages, page 1 is the list child for the same issue. A radio tab bar opens the history
 * screen, switches pages or opens an edition grid, and a label opens a calendar dialog. Both
 * dialogs and the history result produce a key of the form "id:yyyy-MM-dd", which is written to
 * the layout child's layoutKey and passed to loadEpaper. loadEpaper builds the children, the
 * adapter and the presenter only on its first run, guarded by initialized, and asks the presenter
 * for the issue on every run. Column access is checked when the view is created and again on each
 * sticky login or profile event; a denied or logged-out reader sees a restriction layer instead of
 * loading.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.digital.epaper.bean.DayInfo;
import com.raltetix.news.yuanherb.digital.epaperhistory.ui.HistoryEpaperActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.PosterAlertDialog;
import com.raltetix.news.yuanherb.widget.TriangleView;
import com.raltetix.news.yuanherb.widget.VerticalViewPager;
import com.raltetix.news.yuanherb.widget.ViewPagerSlideEpaper;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.umeng.analytics.MobclickAgent;

import app.account2.UserAccountManager;
import app.epaper.adapter2.EditionListAdapter;
import com.raltetix.news.yuanherb.base.BaseFragment;
import app.calendar.CalendarUtils;
import app.calendar.EPaperListFragment;
import callback.RequestHandle;
import click.ClickUtils;
import listener.OnCheckHasYearListener;
import listener.OnLineCountListener;
import listener.OnPagerChangeListener;
import listener.OnSingleChooseListener;
import logging.DeviceUtils;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import app.epaper.presenter.EpaperHistoryPresenter;
import app.epaper.presenter.EpaperPresenter;
import app.request.ApiClient;
import app.epaper.view.EpaperHistoryView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpaperFragment extends BaseFragment implements EpaperHistoryView, View.OnClickListener, VerticalViewPager.TouchCallback {
    public LinearLayout contentLayout;
    private LinearLayout epaperLayout;
    /**
     * Holds the shown issue date as "yyyy.MM.dd"; showDatePicker reads it back to seed the
     * calendar and splits it on the dots, so it must keep at least two dot-separated parts.
     */
    public TextView datePickerText;
    /**
     * paperRadio opens the history screen, sectionRadio shows pager page 0, editionRadio opens the
     * edition grid and listRadio shows pager page 1.
     */
    private RadioButton paperRadio, sectionRadio, editionRadio, listRadio;
    private RelativeLayout topLayout;
    private RadioGroup tabGroup;
    private ViewPagerSlideEpaper epaperPager;
    /**
     * Replaced by an empty list on every loadEpaper call and filled with the two children only on
     * the first call; the restriction layer's click handler reads its size.
     */
    private ArrayList fragmentList;
    /**
     * Created once and then reused; its layoutKey carries the current issue key "id:yyyy-MM-dd"
     * and its currentIndex the zero-based page being shown.
     */
    private EPaperLayoutFragment layoutFragment;
    private EPaperListFragment listFragment;
    /**
     * Set to an EpaperHistoryPresenter either by initPresenter or by the first loadEpaper run,
     * whichever comes first.
     */
    private EpaperPresenter presenter;
    private ImageView shareImage, searchImage, downIcon;
    public TextView bottomHintText;
    /**
     * Taken from the "columnId" argument and sent as a parameter of the share poster URL.
     */
    private String columnId;
    LinearLayout restrictErrorLayout;
    TextView restrictErrorText;

    /**
     * Taken from "ColumnLvPosition" (default empty) and handed to the layout child as selectedDate
     * on the first load.
     */
    public String columnLvPosition;
    /**
     * bannerMap and columnMap start empty and are replaced wholesale by setPaperData; the calendar
     * dialog receives them as they stand when it opens.
     */
    private HashMap bannerMap = new HashMap();
    private HashMap columnMap = new HashMap();
    private NewColumn column;
    /**
     * Paper list from the "showPaper" argument; used when the column is absent or has no showPaper
     * list of its own.
     */
    private ArrayList showPaperList;

    /**
     * Last key picked in the calendar or returned by the history screen; openHistory falls back to
     * it when there is no layout child, and the first loadEpaper copies it into the layout child's
     * layoutKey.
     */
    private String curLayoutDate;
    /**
     * minDate and maxDate stay null until setPaperData supplies them, and showDatePicker does
     * nothing while either is empty.
     */
    private String minDate;
    private String maxDate;
    /**
     * Only with the fence scroll setting switched on does this add top padding to the paper layout
     * in onCreateView.
     */
    boolean homeScroll = false;
    private boolean homeLeft = false;
    private boolean backVisible = false;
    private boolean showDotStarted = false;
    /**
     * Defaults to "0" but is overwritten by getString, which can leave it null, so the check in
     * onCreateView tests for null first.
     */
    private String leftOrTabMode = "0";
    private int fromState = 0;
    /**
     * Both dialogs are this fraction of the screen width; the same ratio locates the dialog's left
     * edge when the edition arrow is placed.
     */
    private float widthRatio = 0.8f;
    /**
     * Lets setUserVisibleHint skip the toolbar padding on the first visible call and apply it on
     * later ones.
     */
    private boolean firstVisibleHint = true;
    /**
     * True by default so a column with no restriction loads; recomputed from the column's access
     * type and allowed groups.
     */
    private boolean hasAccess = true;
    /**
     * Set by setUnavailable and cleared by loadEpaper; while set, share taps are ignored.
     */
    private boolean loadSuspended = false;
    /**
     * Guards the one-time building of children, adapter, listener and presenter in loadEpaper;
     * checkAccess also uses it to avoid loading twice.
     */
    private boolean initialized = false;
    /**
     * True from an edition grid tap until that dialog is dismissed, so updateBottomHint does not
     * bring the hint back in the meantime.
     */
    private boolean userSelectingEdition = false;
    private int epaperType;

    /**
     * These four fields and the three views below are filled only by the toolbar constructor;
     * otherwise they stay null and the padding branches that need a toolbar are skipped.
     */
    LinearLayout headerLayout, tabLayout;
    View bottomView, headerView, toolbarView;
    Toolbar toolbar;

    private int lastPageIndex, firstPageIndex;

    /**
     * Serves a fixed list of fragments by index; loadEpaper passes layout child at 0 and list
     * child at 1, and each element is cast to Fragment on demand.
     */
    public class EpaperPagerAdapter extends FragmentPagerAdapter {
        ArrayList fragments;

        public EpaperPagerAdapter(FragmentManager fragmentManager, ArrayList fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Each dialog is rebuilt every time it is opened; setPaperData and resetEditionDialog only
     * drop the references so the next open uses fresh data.
     */
    MaterialDialog editionDialog, datePickerDialog;
    private MaterialProgressBar progressBar;
    private int statusBarColor;
    /**
     * Written by the page change listener with the pager index of the page now shown.
     */
    private int selectedPageIndex;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; with it
     * the toolbar and header fields stay null.
     */
    public EpaperFragment() {
    }

    /**
     * The views are stored only when a toolbar is given, and tabIndex set here is overwritten in
     * onCreateView from the host activity anyway.
     */
    public EpaperFragment(Toolbar mToolbar, LinearLayout headerLayout, View headerView, LinearLayout tabLayout, View toolbarView, int tabIndex, View bottomView) {
        if (mToolbar != null) {
            this.tabLayout = tabLayout;
            this.headerLayout = headerLayout;
            this.headerView = headerView;
            this.toolbar = mToolbar;
            this.toolbarView = toolbarView;
            this.tabIndex = tabIndex;
            this.bottomView = bottomView;
        }
    }

    /**
     * Makes the first line-count callback of the calendar skip resizing; it is a field, so once
     * cleared it stays cleared for later date pickers too.
     */
    private boolean firstLayout = true;

    /**
     * Builds a state list in which pressed or checked shows a white-tinted copy and the unchecked
     * states show the plain icon; a state list uses the first matching entry, so the checked entry
     * must come before the unchecked one.
     */
    private void setupTabIcon(int icon, RadioButton radioButton) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable = getResources().getDrawable(icon);
        // mutate gives this copy its own state, so the white filter does not also tint the plain
        // drawable loaded from the same resource.
        Drawable whiteDrawable = getResources().getDrawable(icon).mutate();
        whiteDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, whiteDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, whiteDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, drawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawable);
        // setCompoundDrawables draws nothing without bounds, so the intrinsic minimum size is set
        // here.
        stateListDrawable.setBounds(0, 0, stateListDrawable.getMinimumWidth(), stateListDrawable.getMinimumHeight());
        radioButton.setCompoundDrawables(null, stateListDrawable, null, null);
    }

    /**
     * With no column or an access type of 0, loads only if no load was requested yet; otherwise
     * the reader must be both in an allowed group and logged in, and then the paper loads only if
     * loadEpaper never built the pages.
     */
    private void checkAccess() {
        if (column == null || column.accessType == 0) {
            if (!loadRequested) {
                if (shouldLoadContent(getParentFragment())) {
                    loadEpaper("");
                }
            }
            return;
        }
        // Assumes the host is a BaseActivity; any other host would fail this cast.
        hasAccess = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(
                column.accessType, column.allowUserGroupID);
        if (hasAccess) {
            if (UserAccountManager.loggedIn) {
                setRestrictVisible(false);
                if (!initialized) {
                    if (shouldLoadContent(getParentFragment())) {
                        loadEpaper("");
                    }
                }
            } else {
                setRestrictVisible(true);
            }
        } else {
            setRestrictVisible(true);
        }
    }

    /**
     * Does nothing for a missing host, a suspended load or a host that is not a BaseActivity, and
     * asks for privacy consent first; agreeing starts the SDKs but does not resume the share, so
     * the reader taps again.
     */
    private void onShareClick() {
        if (getActivity() == null) {
            return;
        }
        if (loadSuspended) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof BaseActivity)) {
            return;
        }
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
        ((BaseActivity) activity).posterAlertDialog = new PosterAlertDialog(getContext(), getActivity(), 1, "-1", "3");
        if (!((BaseActivity) activity).posterAlertDialog.isShowing()) {
            ((BaseActivity) activity).posterAlertDialog.show();
        }
        HashMap stringStringHashMap = ApiUrls.buildCommonParams();
        // Without a layout child the dialog stays open with no request made.
        if (layoutFragment != null) {
            String bid = "";
            String layoutDate = "";
            String layoutKey = layoutFragment.layoutKey;
            // The key is split on ":" into the paper id and the date; a key without both parts
            // leaves both as empty strings in the URL.
            if (!TextUtils.isEmpty(layoutKey)) {
                String[] split = layoutKey.split(":");
                if (split != null && split.length >= 2) {
                    bid = split[0];
                    layoutDate = split[1];
                }
            }
            // The page index goes in as text, zero-based as the layout child counts it.
            String sharePosterUrl =
                    ApiUrls.getSharePosterUrl((String) stringStringHashMap.get("sid"),
                            "", columnId, "0", getCurrentPageIndex() + "", bid, layoutDate);
            new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)
                    .format(new Date());
            // Fetches the poster text asynchronously; the callback keeps the URL so the dialog can
            // show both.
            ApiClient.getInstance().fetchText(getContext(),
                    sharePosterUrl,
                    new EpaperShareCallback(this, activity, sharePosterUrl));
        }
    }

    /**
     * Shows or hides the restriction layer; when shown, a logged-in reader outside the allowed
     * groups gets the second hint and everyone else the first.
     */
    private void setRestrictVisible(boolean visible) {
        if (visible) {
            String msg = getResources().getString(!hasAccess && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint);
            restrictErrorText.setText(msg);
            // The click listener is attached only when the layer turns visible, so repeated calls
            // while it is already visible keep the first listener.
            if (restrictErrorLayout.getVisibility() != View.VISIBLE) {
                restrictErrorLayout.setVisibility(View.VISIBLE);
                restrictErrorLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in reader without group access cannot clear the layer by
                        // tapping.
                        if (!hasAccess && UserAccountManager.loggedIn) {
                            return;
                        }
                        if (UserAccountManager.loggedIn) {
                            // Pages already built are simply revealed; with account info but no
                            // pages the paper is loaded; otherwise the one-key login flow starts.
                            if (fragmentList != null && fragmentList.size() > 0) {
                                setRestrictVisible(false);
                            } else if (app.getAccountInfo() != null) {
                                setRestrictVisible(false);
                                loadEpaper("");
                            } else {
                                Bundle login_bundle = new Bundle();
                                login_bundle.putBoolean("isdetail", true);
                                new OneKeyLoginHelper2(getActivity(), getContext(), login_bundle);
                            }
                        } else {
                            // Logged out: start the one-key login with the "isdetail" flag.
                            Bundle login_bundle = new Bundle();
                            login_bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(getActivity(), getContext(), login_bundle);
                        }
                    }
                });
            }
        } else {
            if (restrictErrorLayout.getVisibility() != View.GONE) {
                restrictErrorLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Opens the calendar dialog under the date label, limited to the date range from setPaperData;
     * an open edition dialog is dismissed first so only one picker is on screen.
     */
    public void showDatePicker() {
        if (StringUtils.isEmpty(minDate)
                || StringUtils.isEmpty(maxDate)) {
            return;
        }
        if (editionDialog != null) {
            editionDialog.dismiss();
            editionDialog = null;
        }
        datePickerDialog = new MaterialDialog.MaterialDialogBuilder(getContext())
                .customView(R.layout.epaper_date_picker_layout, false)
                .cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();
        View mView = datePickerDialog.getCustomView();
        if (mView != null) {
            TriangleView triangle = mView.findViewById(R.id.view1);
            RelativeLayout topLayout = mView.findViewById(R.id.top_layout);
            TextView title = mView.findViewById(R.id.title);
            ImageView leftMonthImg = mView.findViewById(R.id.last_month);
            ImageView rightMonthImg = mView.findViewById(R.id.next_month);

            ImageView leftYearImg = mView.findViewById(R.id.last_year);
            ImageView rightYearImg = mView.findViewById(R.id.next_year);
            CalendarView calendarView = mView.findViewById(R.id.calendar);

            // The dark-mode branch casts both backgrounds to GradientDrawable, so the layout must
            // give those views shape backgrounds.
            if (app.isDarkMode) {
                triangle.setColor(getResources().getColor(R.color.card_bg_color_dark));
                GradientDrawable topBackground = (GradientDrawable) topLayout.getBackground();
                topBackground.setColor(getResources().getColor(R.color.card_bg_color_dark));
                GradientDrawable drawable = (GradientDrawable) calendarView.getBackground();
                drawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
            }

            CalendarUtils.today();
            leftMonthImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.lastMonth();//上一个月
                }
            });
            rightMonthImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.nextMonth();//下一个月
                }
            });
            leftYearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.lastYear();//上一年
                }
            });

            rightYearImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    calendarView.nextYear();//下一年
                }
            });

            // The selected day gets a theme-colored shape with 20dp rounded corners.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(themeColor);
            drawable.setCornerRadius(DensityUtils.dipToPx(getContext(), 20f));
            drawable.setStroke(10, 10);
            // The label date is used as both the first and the initially shown date of the
            // calendar.
            String currentDate = datePickerText.getText().toString().trim();
            calendarView.setBannerMap(bannerMap)
                    .setColumnMap(columnMap)
                    .setDateRange(minDate, maxDate)
                    .setStartDate(currentDate)//设置起始的年月日数据
                    .setInitDate(currentDate)//设置起始显示的年月日数据
                    .setSelectedBackground(drawable)
                    .setOnLineCountListener(new OnLineCountListener() {
                        @Override
                        public void onLineCountChanged(int count, int line) {
                            new StringBuilder().append("count:").append(count).append("   line:").append(line);
                            ViewGroup.LayoutParams layoutParams = calendarView.getLayoutParams();
                            // A five-row month gets 240dp and any other row count 270dp; a six-row
                            // month thus grows by 30dp. The first callback only clears firstLayout
                            // and leaves the height from the layout file.
                            if (line == 5) {
                                if (!firstLayout) {
                                    layoutParams.height = DensityUtils.dipToPx(getContext(), 240f);
                                }
                            } else {
                                layoutParams.height = DensityUtils.dipToPx(getContext(), 270f);
                            }
                            if (firstLayout) {
                                firstLayout = false;
                            } else {
                                calendarView.setLayoutParams(layoutParams);
                            }
                        }
                    })
                    .init();


            // Asks the calendar for the current month's data half a second after it is built.
            calendarView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    calendarView.getCurrentMonthViewsData();
                }
            }, 500);

            // A month like "03" becomes "3" before the title is built from year, the year sign,
            // month and the month sign.
            String[] split = currentDate.split("\\.");
            if (split[1].substring(0, 1).equals("0")) {
                split[1] = split[1].replace("0", "");
            }
            title.setText(split[0] + "年" + split[1] + "月");
            //滚动切换监听
            int monthImgColor = Color.parseColor(app.isDarkMode ? "#333333" : "#CCCCCC");
            int monthImgColor2 = Color.parseColor(!app.isDarkMode ? "#333333" : "#CCCCCC");
            // frontMonth is the number of months in range and currMonth the shown one, counted
            // from 0; with 3 months, month 0 dims the left arrows, month 2 the right ones, and
            // month 1 makes both month arrows usable.
            calendarView.setOnPagerPositionListener(new OnPagerChangeListener() {
                @Override
                public void onPagerPosition(int currMonth, int frontMonth) {
                    if (frontMonth == 1) {
                        //只显示当前月
                        leftMonthImg.setColorFilter(monthImgColor);
                        rightMonthImg.setColorFilter(monthImgColor);

                        leftYearImg.setColorFilter(monthImgColor);
                        rightYearImg.setColorFilter(monthImgColor);
                    } else {
                        if (currMonth == 0) {
                            leftMonthImg.setColorFilter(monthImgColor);
                            leftYearImg.setColorFilter(monthImgColor);

                            rightMonthImg.setColorFilter(monthImgColor2);
                            rightYearImg.setColorFilter(monthImgColor2);
                        } else if (currMonth == frontMonth - 1) {//最后一个月滑到最后一页,不能显示下一月按钮
                            rightMonthImg.setColorFilter(monthImgColor);
                            rightYearImg.setColorFilter(monthImgColor);

                            leftMonthImg.setColorFilter(monthImgColor2);
                            leftYearImg.setColorFilter(monthImgColor2);
                        } else {
                            leftMonthImg.setColorFilter(monthImgColor2);
                            rightMonthImg.setColorFilter(monthImgColor2);
                        }
                    }
                }

                @Override
                public void onPagerChanged(int[] currDate, int currMonth, int frontMonth) {

                }
            });

            // Updates the title on each swipe and recolors the arrows: index 0 dims the left pair,
            // the last index dims the right pair, and a range of one month dims all four.
            calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
                @Override
                public void onPagerPosition(int currMonth, int frontMonth) {

                }

                @Override
                public void onPagerChanged(int[] currDate, int currMonth, int frontMonth) {
                    title.setText(currDate[0] + "年" + currDate[1] + "月");
                    boolean leftArrowPress = false;
                    boolean rightArrowPress = false;
                    if (currMonth == 0) {
                        leftArrowPress = true;
                        leftMonthImg.setColorFilter(monthImgColor);
                        leftYearImg.setColorFilter(monthImgColor);
                    }
                    if (currMonth == frontMonth - 1) {//最后一个月滑到最后一页,不能显示下一月按钮
                        rightArrowPress = true;
                        rightMonthImg.setColorFilter(monthImgColor);
                        rightYearImg.setColorFilter(monthImgColor);
                        if (frontMonth == 1) {
                            //只显示当前月
                            leftMonthImg.setColorFilter(monthImgColor);
                            leftYearImg.setColorFilter(monthImgColor);
                            leftArrowPress = true;
                        }
                    }
                    if (!leftArrowPress) {
                        leftMonthImg.setColorFilter(monthImgColor2);
                    }
                    if (!rightArrowPress) {
                        rightMonthImg.setColorFilter(monthImgColor2);
                    }
                }
            });
            // Only days whose status is 1 react; the picked day becomes "yyyy-MM-dd" and is
            // compared with the date in the current key, so picking the already shown date just
            // closes the dialog.
            calendarView.setOnSingleChooseListener(new OnSingleChooseListener() {
                @Override
                public void onSingleChoose(View view, DayInfo date) {
                    String month = date.getDate()[1] + "";
                    // Month and day under 10 get a leading zero so the date matches the key's
                    // format, for example month 4 day 7 become "04" and "07".
                    if (date.getDate()[1] <= 9) {
                        month = "0" + month;
                    }
                    String day = date.getDate()[2] + "";
                    if (date.getDate()[2] <= 9) {
                        day = "0" + day;
                    }
                    title.setText(date.getDate()[0] + "年" + date.getDate()[1] + "月");
                    if (date.getStatus() == 1) {
                        date.select();
                        // Any exception, including a missing layout child or key, is printed and
                        // still closes the dialog.
                        try {
                            String[] split1 = layoutFragment.layoutKey.split(":");
                            String datestr = date.getDate()[0] + "-" + month + "-" + day;
                            if (split1.length < 2 || !split1[1].equals(datestr)) {
                                int month1 = date.getDate()[1];
                                int day1 = date.getDate()[2];
                                String month2 = month1 + "";
                                String day2 = day1 + "";
                                if (date.getDate()[1] < 10) {
                                    month2 = "0" + month2;
                                }
                                if (date.getDate()[2] < 10) {
                                    day2 = "0" + day2;
                                }

                                // The label is rewritten in "yyyy.MM.dd" form, the form
                                // showDatePicker parses the next time it opens.
                                datePickerText.setText(date.getDate()[0] + "." + month2 + "." + day2);
                                dateChanged = true;
                                EventBus.getDefault().postSticky(new CommonHolder.ToggleFlagHolder(true));
                                // Keeps the paper id from the old key and swaps in the new date.
                                curLayoutDate = split1[0] + ":" + datestr;
                                Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + curLayoutDate);
                                // loadEpaper runs before the layout child gets the new key, so the
                                // presenter receives the key as a parameter while the child reads
                                // its own layoutKey in loadIfNeeded.
                                loadEpaper(curLayoutDate);
                                if (layoutFragment != null) {
                                    layoutFragment.layoutKey = curLayoutDate;
                                    layoutFragment.loadIfNeeded();
                                }
                            }
                            if (datePickerDialog != null) {
                                if (datePickerDialog.isShowing()) {
                                    datePickerDialog.dismiss();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            if (datePickerDialog != null) {
                                if (datePickerDialog.isShowing()) {
                                    datePickerDialog.dismiss();
                                }
                            }
                        }
                    }
                }
            });


            //日历有改变时判断是否有上一年下一年
            calendarView.setCheckHasYearListener(new OnCheckHasYearListener() {
                @Override
                public void onCheckHasYear(boolean lastYear, boolean nextYear) {
                    if (lastYear) {
                        leftYearImg.setColorFilter(monthImgColor2);
                    } else {
                        leftYearImg.setColorFilter(monthImgColor);
                    }
                    if (nextYear) {
                        rightYearImg.setColorFilter(monthImgColor2);
                    } else {
                        rightYearImg.setColorFilter(monthImgColor);
                    }
                }
            });

        }
        // The dialog is widthRatio of the screen, centered horizontally and placed with its top at
        // the label's screen y; on a 1080px screen it is 864px wide.
        Window window = datePickerDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) (app.screenWidth * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

            WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.x = 0;

            int[] location = new int[2];
            datePickerText.getLocationOnScreen(location);
            layoutparams.y = location[1];
            datePickerDialog.onWindowAttributesChanged(layoutparams);
        }
        datePickerDialog.show();
    }

    /**
     * Half the edition button's measured width, cached after the first successful measure.
     */
    int arrowOffset = 0;

    /**
     * Opens a five-column grid of page numbers 1 to N with the current page highlighted, placed
     * above the edition button with a triangle pointing at it.
     */
    public void showEditionPicker() {
        if (layoutFragment == null) {
            return;
        }
        editionDialog = new MaterialDialog.MaterialDialogBuilder(getContext())
                .customView(R.layout.epaper_edition_picker_layout, false)
                .cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();
        View mView = editionDialog.getCustomView();//获取自定义布局的View
        if (mView != null) {
            GridView gridView = mView.findViewById(R.id.gridview);
            if (app.isDarkMode) {
                GradientDrawable drawable = (GradientDrawable) gridView.getBackground();
                drawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
            }

            gridView.setNumColumns(5);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ArrayList datas = new ArrayList();
            // Numbers are one-based text while positions are zero-based, so tapping "3" at
            // position 2 moves the layout to page index 2.
            for (int i = 1; i <= layoutFragment.getPageCount(); i++) {
                datas.add(i + "");
            }
            EditionListAdapter adapter = new EditionListAdapter(getContext(), datas, getCurrentPageIndex());
            gridView.setAdapter(adapter);
            if (layoutFragment != null) {
                // Replaces the layout child's page-selected listener so swipes both highlight the
                // grid cell and move the list child.
                layoutFragment.setPageSelectedListener(new EPaperLayoutFragment.OnPageSelectedListener() {
                    @Override
                    public void onPageSelected(int idx) {
                        if (adapter != null) {
                            adapter.setSelectedIndex(idx);
                        }
                        if (listFragment != null) {
                            if (layoutFragment != null) {
                                listFragment.onPaperSelected(idx, true);
                            }
                        }
                    }
                });
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    adapter.setSelectedIndex(position);
                    // Set before movePage so the hint is not brought back while the dialog closes.
                    userSelectingEdition = true;
                    if (layoutFragment != null) {
                        layoutFragment.movePage(Integer.valueOf((String) datas.get(position)) - 1, false);
                    }
                    if (editionDialog != null) {
                        if (editionDialog.isShowing()) {
                            editionDialog.dismiss();
                        }
                    }
                    if (listFragment != null) {
                        if (layoutFragment != null) {
                            listFragment.onPaperSelected(position, true);
                        }
                    }
                }
            });
            // Re-checks the layout or list tab to match the pager; a RadioGroup fires only on a
            // change, so leaving the edition tab checked would make the next tap on it do nothing.
            editionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (layoutFragment != null) {
                        if (epaperPager.getCurrentItem() == 0) {
                            sectionRadio.setChecked(true);
                        } else {
                            listRadio.setChecked(true);
                        }
                        userSelectingEdition = false;
                    }
                }
            });

        }
        // With bottom gravity, y is the distance from the screen bottom: screen height minus the
        // button's top minus the icon height plus 10dp. With a 2000px screen, button top 1800 and
        // 90px of icon and gap, y is 110.
        Window window = editionDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) (app.screenWidth * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

            WindowManager.LayoutParams layoutparams = window.getAttributes();
            layoutparams.x = 0;
            int[] location = new int[2];
            editionRadio.getLocationOnScreen(location);
            int baancitubiaoGrad = getContext().getDrawable(R.drawable.epaper_banci_icon).getIntrinsicHeight() + DensityUtils.dipToPx(getContext(), 10f);
            layoutparams.y = app.screenHeight - location[1] - baancitubiaoGrad;
            editionDialog.onWindowAttributesChanged(layoutparams);


            TriangleView triangle = editionDialog.getView().findViewById(R.id.bottom_view);
            if (app.isDarkMode) {
                triangle.setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) triangle.getLayoutParams();
            // The margin centers the triangle under the button relative to the dialog's left edge:
            // with a 1080px screen and ratio 0.8 the edge is at 108, so a 200px button at x 600
            // and a 40px triangle give 600 − 108 + 100 − 20 = 572.
            if (arrowOffset == 0) {
                // The first time the button's width is read after a layout pass; a width of 0
                // leaves arrowOffset at 0 and it is measured again next time.
                editionRadio.post(new Runnable() {
                    @Override
                    public void run() {
                        arrowOffset = editionRadio.getMeasuredWidth();
                        if (arrowOffset > 0) {
                            arrowOffset = arrowOffset / 2;
                        }
                        layoutParams.leftMargin = (int) (location[0] - app.screenWidth * (1 - widthRatio) / 2) + arrowOffset - layoutParams.width / 2;
                        triangle.setLayoutParams(layoutParams);
                        triangle.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                layoutParams.leftMargin = (int) (location[0] - app.screenWidth * (1 - widthRatio) / 2) + arrowOffset - layoutParams.width / 2;
                triangle.setLayoutParams(layoutParams);
                triangle.setVisibility(View.VISIBLE);
            }

        }
        editionDialog.show();
    }

    /**
     * Puts the screen in a no-content state: share taps are ignored and the layout, edition and
     * list tabs are disabled, while the history tab stays usable; loadEpaper reverses all of this.
     */
    public void setUnavailable() {
        loadSuspended = true;
        bottomHintText.setVisibility(View.GONE);
        sectionRadio.setEnabled(false);
        editionRadio.setEnabled(false);
        listRadio.setEnabled(false);
        datePickerText.setVisibility(View.INVISIBLE);
    }

    /**
     * Creates and attaches a history presenter only when none exists yet.
     */
    public void initPresenter(boolean isNetWork) {
        if (presenter == null) {
            presenter = new EpaperHistoryPresenter();
            presenter.attachView(this);
        }
    }

    /**
     * A value of 1 hides the history tab and any other value shows it; the presenter's total count
     * is passed in here.
     */
    public void setPaperButtonVisible(int isVisible) {
        paperRadio.setVisibility(isVisible == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops the edition dialog reference only when asked to recreate and the layout child is added
     * and visible.
     */
    public void resetEditionDialog(boolean recreate) {
        if (recreate) {
            if (layoutFragment != null && layoutFragment.isAdded() && layoutFragment.isVisible()) {
                if (editionDialog != null) {
                    editionDialog = null;
                }
            }
        }
    }

    /**
     * Set when the calendar switches to a different date; nothing in this class clears it.
     */
    public boolean dateChanged = false;

    /**
     * Sends an analytics event under the first id with a one-entry map from the second argument to
     * the third.
     */
    public void recordEvent(String epaper_use, String epaper_use_click, String epaper_layout) {
        HashMap hashMap = new HashMap();
        hashMap.put(epaper_use_click, epaper_layout);
        Logger.d("eventID", "eventID=" + epaper_use + ",hashMap=" + hashMap.toString());
        MobclickAgent.onEvent(getContext(), epaper_use, hashMap);
    }

    /**
     * Compares this fragment's tab index with the home activity's current tab; with no activity or
     * any other host it counts as current.
     */
    public boolean isCurrentTab() {
        if (getActivity() != null) {
            if (getActivity() instanceof HomeActivityNew) {
                return tabIndex == ((HomeActivityNew) getActivity()).currentIndex;
            }
            if (getActivity() instanceof HomeActivity) {
                return tabIndex == ((HomeActivity) getActivity()).currentIndex;
            }
        }
        return true;
    }

    /**
     * Inside a NewsViewPagerFragment it loads only if no load was requested yet and this
     * fragment's index is the pager's current position, so it fires at most once there; elsewhere
     * the current tab is the only test.
     */
    public boolean shouldLoadContent(Fragment parentFragment) {
        if (parentFragment != null && parentFragment instanceof NewsViewPagerFragment) {
            int currentPosition = ((NewsViewPagerFragment) parentFragment).getCurrentPosition();
            if (!loadRequested && fragmentIndex == currentPosition) {
                return isCurrentTab();
            }
            return false;
        }
        return isCurrentTab();
    }


    /**
     * Whatever the interaction counts are, access is rechecked, and the sticky event is then
     * removed so later registrations do not receive it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder userProfileHolder) {
        if (userProfileHolder.interaction != null) {
            int tipoffReply = userProfileHolder.interaction.getTipoffReply();
            if (tipoffReply == 1) {
                //有未读投诉回复
            } else {
                int unRedMsgReply = userProfileHolder.interaction.getUnRedMsgReply();
                if (unRedMsgReply < 1) {
                    int politicsReply = userProfileHolder.interaction.getPoliticsReply();
                    if (politicsReply == 1) {
                        //有未读政务回复
                    } else {
                        userProfileHolder.interaction.getCommentReply();
                    }
                }
            }
        }
        checkAccess();
        EventBus.getDefault().removeStickyEvent(userProfileHolder);
    }

    @Override
    public int onSwipe(float distance, boolean isUp) {
        return 0;
    }

    /**
     * Rechecks access on login or logout; this sticky event is not removed here, so a later
     * registration receives it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder messageHolder) {
        checkAccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 is also the request code openHistory uses. The history screen returns the chosen
        // key in "selectData"; the layout loads that issue, which starts at its first page (and
        // sets the date label), as a date picked in the date picker does.
        if (resultCode == 2001) {
            // Any failure while reading the extra or reloading is printed and the current issue
            // stays.
            if (data != null) {
                try {
                    curLayoutDate = data.getStringExtra("selectData");
                    if (layoutFragment != null) {
                        layoutFragment.layoutKey = curLayoutDate;
                    }
                    EventBus.getDefault()
                            .postSticky(new CommonHolder.ToggleFlagHolder(true));
                    Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + curLayoutDate);
                    loadEpaper(curLayoutDate);
                    if (layoutFragment != null) {
                        layoutFragment.loadIfNeeded();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Search and share ignore rapid repeat taps; the hint moves the layout to the next page,
        // refresh reloads with an empty key and the down icon closes the host activity.
        switch (v.getId()) {
            case R.id.date_picker_tv:
                showDatePicker();
                break;
            case R.id.search_img:
                if (ClickUtils.isFastClick()) {
                    break;
                }
                Intent intent = new Intent();
                // Search always opens with column "0", not this fragment's columnId.
                String columnId = "0";
                intent.putExtra("columnId", columnId);
                intent.putExtra("fromEaperSearch", true);
                intent.setClass(getContext(), SearchNewsActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.share_img:
                if (ClickUtils.isFastClick()) {
                    break;
                }
                onShareClick();
                break;
            case R.id.bottom_hint_tv:
                if (layoutFragment != null) {
                    layoutFragment.movePage(layoutFragment.currentIndex + 1, true);
                }
                break;
            case R.id.btn_refresh:
                loadEpaper("");
                break;
            case R.id.down_icon:
                getActivity().finish();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_epaper_new, container, false);
        //获取栏目id
        Bundle bundle = getArguments();
        if (bundle != null) {
            homeScroll = bundle.getBoolean("isHomeScroll", false);
            epaperType = bundle.getInt("epaper");
            homeLeft = bundle.getBoolean("isHomeLeft");
            backVisible = bundle.getBoolean("isBackVisible");
            showDotStarted = bundle.getBoolean("showDotStarted");
            leftOrTabMode = bundle.getString("leftOrTab");
            columnId = bundle.getString("columnId");
            columnLvPosition = bundle.getString("ColumnLvPosition", "");
            // from_state is read only when present so the default 0 remains otherwise.
            if (bundle.containsKey("from_state")) {
                fromState = bundle.getInt("from_state");
            }
            // A serialized value of the wrong type throws here, is printed and leaves column or
            // showPaperList null.
            try {
                if (bundle.containsKey("column")) {
                    column = (NewColumn) bundle.getSerializable("column");
                }
                if (bundle.containsKey("showPaper")) {
                    showPaperList = (ArrayList) bundle.getSerializable("showPaper");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (bundle.containsKey("fragmentIndex")) {
                fragmentIndex = bundle.getInt("fragmentIndex");
            }
        }

        restrictErrorLayout = rootView.findViewById(R.id.layout_column_restrict_error);
        restrictErrorText = rootView.findViewById(R.id.restrict_error_tv);

        epaperLayout = rootView.findViewById(R.id.epaper_layout);
        contentLayout = rootView.findViewById(R.id.content_layout);
        topLayout = rootView.findViewById(R.id.top_layout);
        tabGroup = rootView.findViewById(R.id.radio_group_layout);
        paperRadio = rootView.findViewById(R.id.baozhi_btn);
        sectionRadio = rootView.findViewById(R.id.banmian_btn);
        editionRadio = rootView.findViewById(R.id.banci_btn);
        listRadio = rootView.findViewById(R.id.emun_btn);
        datePickerText = rootView.findViewById(R.id.date_picker_tv);
        shareImage = rootView.findViewById(R.id.share_img);
        searchImage = rootView.findViewById(R.id.search_img);
        bottomHintText = rootView.findViewById(R.id.bottom_hint_tv);
        downIcon = rootView.findViewById(R.id.down_icon);

        epaperPager = rootView.findViewById(R.id.viewpager_epaper_content);
        shareImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        datePickerText.setOnClickListener(this);
        bottomHintText.setOnClickListener(this);
        downIcon.setOnClickListener(this);
        // The down icon is shown only when the host is an EpapaerActivity.
        if (getActivity() instanceof EpapaerActivity) {
            downIcon.setVisibility(View.VISIBLE);
        }

        // The group fires only when the checked button changes, so tabs that open a dialog or
        // another screen rely on a tab being re-checked afterwards to fire again.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.baozhi_btn: {
                        if (ClickUtils.isFastClick()) {
                            break;
                        }
                        openHistory(group);
                        recordEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                        break;
                    }
                    case R.id.banmian_btn: {
                        showPaperPage(group);
                        recordEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_layout));
                        break;
                    }
                    case R.id.banci_btn: {
                        showEditionPicker();
                        break;
                    }
                    case R.id.emun_btn: {
                        showListPage(group);
                        recordEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                        break;
                    }
                }
            }
        });
        // Inside the news pager the top bar gets a 15dp top margin; elsewhere it sits below the
        // status bar plus 10dp; both get a 20dp bottom margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
            layoutParams.topMargin = DensityUtils.dipToPx(getContext(), 15f);
            layoutParams.bottomMargin = DensityUtils.dipToPx(getContext(), 20f);
        } else {
            layoutParams.topMargin = ((BaseActivity) getActivity()).readApp.staBarHeight + DensityUtils.dipToPx(getContext(), 10f);
            layoutParams.bottomMargin = DensityUtils.dipToPx(getContext(), 20f);
        }
        topLayout.setLayoutParams(layoutParams);

        setupTabIcon(R.drawable.epaper_baozhi_icon, paperRadio);
        setupTabIcon(R.drawable.epaper_banmian_icon, sectionRadio);
        setupTabIcon(R.drawable.epaper_banci_icon, editionRadio);
        setupTabIcon(R.drawable.epaper_emun_icon, listRadio);

        progressBar = rootView.findViewById(R.id.pro_newslist);
        progressBar.setVisibility(View.GONE);
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(themeColor));

        if ((leftOrTabMode == null || !leftOrTabMode.equals("1")) && showDotStarted) {
            AccountBaseInfo accountInfo = UserAccountManager.accountInfo;
        }

        // tabIndex comes from the host's current tab here, or -1 for other hosts.
        if (getActivity() instanceof HomeActivity) {
            tabIndex = ((HomeActivity) getActivity()).currentIndex;
        } else if (getActivity() instanceof HomeActivityNew) {
            tabIndex = ((HomeActivityNew) getActivity()).currentIndex;
        } else {
            tabIndex = -1;
        }

        // Unlike checkAccess, this first check does not require a login; a column allowed for the
        // reader loads even when logged out.
        if (column != null) {
            hasAccess = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(
                    column.accessType, column.allowUserGroupID);
        }
        if (hasAccess) {
            if (shouldLoadContent(getParentFragment())) {
                loadEpaper("");
            }
        } else {
            setRestrictVisible(true);
        }
        // Registered once the views are found: a pending sticky login or profile event is
        // delivered here and re-checks access, which may load the paper.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Uses the theme color when the configured status bar color names the theme, otherwise
        // parses it; a white bar in HomeActivity switches the status bar icons to dark where the
        // device supports that.
        if (app.isThemeColor(app.configBean.TopNewSetting.toolbar_status_color)) {
            statusBarColor = themeColor;
        } else {
            statusBarColor = Color.parseColor(app.configBean.TopNewSetting.toolbar_status_color);
        }
        if (statusBarColor == getResources().getColor(R.color.white) && getActivity() instanceof HomeActivity) {
            //状态栏颜色为白色时，修改状态栏文字为深色模式
            if (DeviceUtils.supportsLightStatusBar()) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        ConfigBean configBean = app.configBean;
        // With fence scrolling and the home scroll flag, the paper is padded below the status bar,
        // plus 86dp more when a toolbar header is shown on the first tab.
        if (configBean.FenceSetting.isScroll && homeScroll) {
            if (toolbar != null && tabIndex == 0 && configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                epaperLayout.setPadding(0, DensityUtils.dipToPx(getActivity(), 86f) + app.staBarHeight, 0, 0);
            } else {
                epaperLayout.setPadding(0, app.staBarHeight, 0, 0);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (layoutFragment != null) {
            if (epaperPager.getCurrentItem() == 0) {
                sectionRadio.setChecked(true);
            } else {
                listRadio.setChecked(true);
            }
        }
    }

    /**
     * Returns the layout child's zero-based page index, or 0 when there is no layout child.
     */
    public int getCurrentPageIndex(){
        if (layoutFragment != null) {
            if (layoutFragment.currentIndex == 0){
                return 0;
            }else {
                return layoutFragment.currentIndex;
            }
        }else {
            return 0;
        }
    }

    /**
     * Opens the history screen with the current key and a paper list: the column's own list if it
     * has entries, else the argument list if it has entries, else none.
     */
    public void openHistory(View history) {
        Intent historyIntent = new Intent(getActivity(), HistoryEpaperActivityNew.class);
        Bundle datas = new Bundle();

        datas.putString("currentEpaper", (layoutFragment != null) ? layoutFragment.layoutKey : curLayoutDate);
        if (column != null) {
            if (column.showPaper != null && column.showPaper.size() > 0) {
                datas.putSerializable("showPaper", column.showPaper);
            } else {
                if (showPaperList != null && showPaperList.size() > 0) {
                    datas.putSerializable("showPaper", showPaperList);
                }
            }
        } else {
            if (showPaperList != null && showPaperList.size() > 0) {
                datas.putSerializable("showPaper", showPaperList);
            }
        }
        historyIntent.putExtras(datas);
        startActivityForResult(historyIntent, 2001);
    }

    /**
     * When index is the last one, the end text is shown with no icon; otherwise the swipe text
     * with the down icon. setPaperData passes (0, 1) for one page, which gives the end text, and
     * (0, 2) otherwise.
     */
    public void updateBottomHint(int index, int bottom) {
        // The hint is shown again only when no edition pick is in progress and the list tab is not
        // checked.
        if (!userSelectingEdition && !listRadio.isChecked() && bottomHintText.getVisibility() != View.VISIBLE) {
            bottomHintText.setVisibility(View.VISIBLE);
        }
        if (index == bottom - 1) {
            bottomHintText.setText("已到底部，可选择往期");
            bottomHintText.setCompoundDrawables(null, null, null, null);
        } else {
            bottomHintText.setText("滑动查看下一版");
            Drawable nav_up = getResources().getDrawable(R.drawable.down_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            bottomHintText.setCompoundDrawables(null, null, nav_up, null);
        }
    }


    @Override
    public void setLoading(boolean isLoading) {
        if (isAdded() && !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
            if (progressBar == null) {
                if (rootView != null) {
                    progressBar = rootView.findViewById(R.id.pro_newslist);
                }
            }
            if (null != progressBar) {
                progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!firstVisibleHint && toolbar != null && tabIndex == 0
                    && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                if (ReaderApplication.getInstace().isZoom) {
                    epaperLayout.setPadding(0, DensityUtils.dipToPx(getActivity(), 46f) + app.staBarHeight, 0, 0);
                } else {
                    epaperLayout.setPadding(0, DensityUtils.dipToPx(getActivity(), 86f) + app.staBarHeight, 0, 0);
                }
            }
            firstVisibleHint = false;
            if (shouldLoadContent(getParentFragment())) {
                loadEpaper("");
            }
        }
    }

    /**
     * Shows the layout page; any exception from the pager is printed and ignored.
     */
    public void showPaperPage(View tab) {
        try {
            epaperPager.setCurrentItem(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the list page; any exception from the pager is ignored.
     */
    public void showListPage(View tab) {
        try {
            epaperPager.setCurrentItem(1);
        } catch (Exception ex) {
        }
    }

    public class EpaperPageChangeListener implements ViewPager.OnPageChangeListener {

        private int initialIndex = firstPageIndex * 2 + lastPageIndex;


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Records the page index of the page that is now shown.
            selectedPageIndex = position;
            // Page 0 is the layout, which shows the hint. Page 1 is the list, which reloads for
            // the layout page's "paperId:date" every time it is selected.
            if (position == 0) {
                bottomHintText.setVisibility(View.VISIBLE);
            } else {
                bottomHintText.setVisibility(View.GONE);
                if (listFragment != null) {
                    String layoutKey = layoutFragment.layoutKey != null ? layoutFragment.layoutKey : "";
                    listFragment.dataStr = layoutKey;
                    listFragment.loadLayout(layoutKey);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    public void onEPaperLoaded(Object data, int flag) {
        Logger.d("EpaperFragment", "EpaperFragment-flg:" + flag);
        if (isAdded() && !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
            if (flag == 1) {
                initPresenter(true);
            } else {
                initPresenter(false);
            }

            if (column != null) {
                app.commitColumnJiFenBehavior(column.columnID + "", column.columnName);
            }
        }
    }

    /**
     * Does nothing once the fragment is leaving; otherwise marks the load as requested, re-enables
     * the controls and pager, checks the layout tab and resets the layout to page 0 before asking
     * the presenter for page 1 of the given key.
     */
    public void loadEpaper(String curLayoutDate) {
        if (isAdded() && !isDetached() && !isRemoving() && getActivity() != null && !getActivity().isFinishing()) {
            loadRequested = true;
            loadSuspended = false;
            datePickerText.setVisibility(View.VISIBLE);
            Logger.d("EpaperFragment", "EpaperFragment-refreshView:" + curLayoutDate);
            sectionRadio.setEnabled(true);
            editionRadio.setEnabled(true);
            listRadio.setEnabled(true);
            if (epaperPager.getVisibility() != View.VISIBLE) {
                epaperPager.setVisibility(View.VISIBLE);
            }
            // Checking sectionRadio fires the group listener, which moves the pager to page 0.
            if (!sectionRadio.isChecked()) {
                sectionRadio.setChecked(true);
            }
            if (layoutFragment != null) {
                layoutFragment.currentIndex = 0;
            }
            fragmentList = new ArrayList();
            if (layoutFragment != null) {
                // The existing child's onDestroy is called directly, and the same instance is
                // reused below rather than replaced.
                layoutFragment.onDestroy();
            }
            if (layoutFragment == null) {
                layoutFragment = new EPaperLayoutFragment();
            }
            // Runs once: configures the layout child, creates or updates the list child, installs
            // the adapter and page listener, and creates the presenter if onEPaperLoaded has not.
            if (!initialized) {
                initialized = true;
                layoutFragment.hasLoaded = homeLeft;
                layoutFragment.selectedDate = columnLvPosition;
                // Uses the field, not the parameter, so a key picked before the first load is the
                // one the layout child starts with.
                layoutFragment.layoutKey = this.curLayoutDate;
                if (column != null) {
                    layoutFragment.selectedPapers = column.showPaper;
                } else {
                    if (showPaperList != null && showPaperList.size() > 0) {
                        layoutFragment.selectedPapers = showPaperList;
                    }
                }

                if (listFragment == null) {
                    listFragment = new EPaperListFragment();
                    listFragment.setGridMode(true);
                } else {
                    listFragment.dataStr = layoutFragment.layoutKey;
                    listFragment.setGridMode(true);
                }
                fragmentList.add(layoutFragment);
                fragmentList.add(listFragment);
                // The child fragment manager keeps both pages owned by this fragment.
                epaperPager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragmentList));
                epaperPager.setCurrentItem(0);
                epaperPager.setOnPageChangeListener(new EpaperPageChangeListener());
                initChildViews();
                if (presenter == null) {
                    EpaperHistoryPresenter historyPresenter = new EpaperHistoryPresenter();
                    presenter = historyPresenter;
                    // The total count reported by the request decides whether the history tab is
                    // shown.
                    historyPresenter.setRequestHandle(new RequestHandle() {
                        @Override
                        public void setTotalCount(int totalCount) {
                            setPaperButtonVisible(totalCount);
                        }
                    });
                    presenter.attachView(this);
                }
            }
            // presenter is set by this point, either by onEPaperLoaded or by the first pass through
            // the block above.
            presenter.loadEPaper(1, curLayoutDate);
        }
    }

    /**
     * Links the two child pages once loadEpaper has built them: swiping the layout pages keeps the
     * list page on the same page. The edition picker replaces this listener while it is open.
     */
    private void initChildViews() {
        layoutFragment.setPageSelectedListener(new EPaperLayoutFragment.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int idx) {
                if (listFragment != null) {
                    listFragment.onPaperSelected(idx, true);
                }
            }
        });
    }

    /**
     * Stores the new maps and date range, drops both dialogs so they are rebuilt with this data,
     * and resets the hint for page 0.
     */
    public void setPaperData(HashMap bannerMap, HashMap columnMap, String mindate, String maxDate) {
        this.columnMap = columnMap;
        this.bannerMap = bannerMap;
        this.minDate = mindate;
        this.maxDate = maxDate;
        if (datePickerDialog != null) {
            datePickerDialog = null;
        }
        if (editionDialog != null) {
            editionDialog = null;
        }
        if (null != layoutFragment) {
            if (layoutFragment.getPageCount() <= 1) {
                updateBottomHint(0, 1);
            } else {
                updateBottomHint(0, 2);
            }
        }
    }

    /**
     * The share icon is hidden when isVisible is true; a blank date is replaced by today's date in
     * "yyyy.MM.dd", the form the calendar dialog parses.
     */
    public void setDateText(String date, boolean isVisible) {
        shareImage.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        String dateString;
        if (!StringUtils.isBlank(date)) {
            dateString = date;
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            dateString = simpleDateFormat.format(new Date());
        }
        datePickerText.setText(dateString);
    }

}
