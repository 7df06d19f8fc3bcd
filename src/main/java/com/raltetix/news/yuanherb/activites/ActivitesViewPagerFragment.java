/*
 * Shows activity categories as a row of RadioButton tabs above a ViewPager of
 * ActivitesChildListFragment pages. When the "activites_ismine" argument is not "0", it instead
 * shows a fixed two-page pager of signed-up and collected activities. For a column,
 * initViewsAndEvents and onVisible check access first, then loadAdvAndData fetches the floating
 * advert and asks ActivityPresenter for the groups. The presenter answers through
 * getActivitesGroup, which builds the tabs, the child fragments and the adapter, in that order.
 * Tab clicks move the pager, and page changes click the matching tab, with selectedTabId stopping
 * the loop. tabTitles and fragmentList are shared between these steps.
 */
package com.raltetix.news.yuanherb.activites;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.activites.bean.ActivitesDetailsBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesGroupBean;
import com.raltetix.news.yuanherb.activites.bean.ActivitesSataBean;
import com.raltetix.news.yuanherb.activites.ui.MyActivitesContainerActivity;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.adv.bean.NoOneFloatingAdvBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import app.account2.UserAccountManager;
import app.callback.ActivityCallback;
import callback.DataCallback;
import app.column.adv.ColumnAdvLoader;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import listener.AdDataCallback;
import app.adapter.FragmentTabPagerAdapter;
import app.activity.presenter.ActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivitesViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
    ActivityCallback {

  @BindView(R.id.top_scroll_view)
  HorizontalScrollView top_scroll_view;
  @BindView(R.id.political_group_layout)
  RadioGroup political_group_layout;
  @BindView(R.id.vp_news)
  ViewPagerSlide vpNews;
  @BindView(R.id.layout_error)
  LinearLayout layoutError;
  @BindView(R.id.view_error_tv)
  TypefaceTextView viewErrorTv;
  @BindView(R.id.img_Floating_home_msg)
  ImageView imgFloatingHomeMsg;
  @BindView(R.id.adv_layout)
  ScrollFloatinigButton adv_layout;

  private NewColumn column;

  private int parentColumnId;

  /**
   * Copied from the hosting home activity's currentIndex in initViewsAndEvents.
   */
  private int homeCurrentIndex;

  // 当前选中的tab id
  private int selectedTabId;

  private String showIcon;

  /**
   * The column's position in the home activity, taken from the "currentIndex" argument and passed
   * to the scroll and zoom padding helpers.
   */
  private int currentIndex2;

  private boolean isLvOneColumn;

  /**
   * Set from the chosen floating advert's displayLocation (1 means top). Each child fragment
   * receives the value it holds when that fragment is created.
   */
  private boolean isAdvAtTop = false;

  private ActivityPresenter listPresenter;
  // 悬浮广告图片的高度
  int advHeight = 0;
  /**
   * Group names in tab order. The pager adapter uses them as page titles, so they must line up
   * index for index with fragmentList.
   */
  private ArrayList tabTitles = new ArrayList<>();
  /**
   * Pages of the pager. While this list is empty, a group result is still allowed to build the
   * tabs; once it is filled, later results are ignored.
   */
  private ArrayList fragmentList = new ArrayList<>();
  private FragmentTabPagerAdapter pagerAdapter;
  /**
   * The page to show. setupViewPager clamps it to the number of pages before applying it.
   */
  private int currentPosition = 0;

  private int topCount = 0;

  private String isMineFlag;

  Toolbar toolbar;
  LinearLayout layoutTop1, layoutTop2;
  View headerView, bottomView, topView;

  boolean isHomeScroll = false;
  // 是否有悬浮广告
  boolean isFloatAdv = false;
  // 是否有跑道悬浮广告
  boolean isPetsOneFloatAdv = false;
  boolean isAdvEnabled = true;
  int position = 0;
  ObjectAnimator fadeInAnimator = null;
  ObjectAnimator fadeOutAnimator = null;
  @BindView(R.id.splite_line)
  View splite_line;
  private float touchStartX = 0;
  private float touchStartY = 0;

  @BindView(R.id.layout_column_restrict_error)
  LinearLayout layout_column_restrict_error;
  @BindView(R.id.restrict_error_tv)
  TextView restrict_error_tv;
  /**
   * Last matching type-11 advert from the window advert response; opened when the floating advert
   * layout is clicked.
   */
  ColumenAdvBean.ListBean advBean;
  private boolean hideReadCount;

  public ActivitesViewPagerFragment() {
  }

  int scrollOffset = 0;

  /**
   * The header views are stored only when a toolbar is given. Otherwise they stay null and are
   * used only by the child constructor chosen for the scrolling-header case.
   */
  public ActivitesViewPagerFragment(Toolbar toolbar, LinearLayout layoutTop2, View headerView,
      LinearLayout layoutTop1, View bottomView, int position, View topView) {
    if (toolbar != null) {
      this.layoutTop1 = layoutTop1;
      this.layoutTop2 = layoutTop2;
      this.headerView = headerView;
      this.toolbar = toolbar;
      this.bottomView = bottomView;
      this.position = position;
      this.topView = topView;
    }
  }

  /**
   * 更新未授权提示
   */
  private void updateRestrictError(boolean error) {
    // Logged in but without access shows column_restrict_hint2; every other case shows
    // column_restrict_hint.
    if (error) {
      restrict_error_tv.setText(
          getResources().getString(!hasColumnAccess && UserAccountManager.loggedIn
              ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
      // The listener is attached only when the hint is first made visible, so repeated calls do
      // not replace it.
      if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
        layout_column_restrict_error.setVisibility(View.VISIBLE);

        layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // 已登录但没有权限时不做处理
            if (!hasColumnAccess && UserAccountManager.loggedIn) {
              return;
            }

            // 已登录且已有数据，直接隐藏授权提示
            if (UserAccountManager.loggedIn && ActivitesViewPagerFragment.this.fragmentList.size()
                > 0) {
              updateRestrictError(false);
            }
            // 已登录，加载数据
            else if (UserAccountManager.loggedIn
                && ActivitesViewPagerFragment.this.loadAccount() != null) {
              if (isCurrentFragment(getParentFragment())) {
                loadAdvAndData();
              }
            } else {
              Bundle bundle = new Bundle();
              bundle.putBoolean("isdetail", true);
              new OneKeyLoginHelper2(activity, context, bundle);
            }
          }
        });
      }
    } else {
      if (layout_column_restrict_error.getVisibility() != View.GONE) {
        layout_column_restrict_error.setVisibility(View.GONE);
      }
    }
  }

  private void clickTab(int position) {
    View childAt = political_group_layout.getChildAt(position);
    // RadioButton is a TextView, so this matches the tabs. A missing index is ignored, which
    // covers pages that have no tab because the strip was hidden for a single group.
    if (childAt != null && childAt instanceof TextView) {
      childAt.performClick();
    }
  }

  // 创建tab实例并初始化参数 接收外部传参tabText 返回 RadioButton
  private RadioButton addTab(final int index, String tabText, ActivitesGroupBean bean) {
    // The tab id equals its index. This lets selectedTabId and the pager position be compared
    // directly, and lets RadioGroup keep exactly one tab checked.
    RadioButton radioButton = new RadioButton(context);

    radioButton.setId(index);
    radioButton.setTextSize(13);

    boolean isDarkMode = app.isDarkMode;
    int[] color;
    if (isDarkMode) {
      color =
          new int[] { dialogColor, getResources().getColor(R.color.title_text_color_dark) };
    } else {
      color = new int[] { dialogColor, getResources().getColor(R.color.gray_999_light) };
    }

    // The checked state takes dialogColor and any other state takes the gray. Order matters,
    // because ColorStateList uses the first matching entry and the empty set matches everything.
    int[][] states = new int[][] { new int[] { android.R.attr.state_checked },//checked
        new int[] {}//default
    };

    ColorStateList colorStateList = new ColorStateList(states, color);
    radioButton.setTextColor(colorStateList);
    radioButton.setButtonDrawable(null);
    radioButton.setGravity(Gravity.CENTER);
    // 设置文本
    radioButton.setText(tabText);
    int padding = DensityUtils.dp2px(context, 10);
    int paddingTB = DensityUtils.dp2px(context, 2);
    radioButton.setPadding(padding, paddingTB, padding, paddingTB);
    RadioGroup.LayoutParams layoutParams;

    // Only the first tab gets a left margin, so the row starts with the same 14dp gap that each
    // tab leaves on its right.
    layoutParams = createTabParams(index == 0 ? true : false);
    radioButton.setLayoutParams(layoutParams);

    radioButton.setMinWidth(DensityUtils.dp2px(context, 50));
    radioButton.setBackground(DrawableUtils.createDrawable(theme.themeGray,Color.parseColor("#FFDDDDDD"), 0,context, 4));
    radioButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Re-clicking the selected tab does nothing. This also ends the loop where onPageSelected
        // clicks the tab for the page that is already showing.
        if (selectedTabId == radioButton.getId()) {
          return;
        }

        // 要使选项卡能够居中显示，需要获取屏幕宽度
        int screenWidth = app.screenWidth;
        View tabView = political_group_layout.getChildAt(index);
        int width = tabView.getWidth();
        // scrollview应该平滑滚动过去的px位置
        int smoothScrollTo = tabView.getLeft() - (screenWidth / 2 - width / 2);
        top_scroll_view.smoothScrollTo(smoothScrollTo, 0);
        // 记录当前选中的tab id
        selectedTabId = radioButton.getId();

        vpNews.setCurrentItem(index);
      }
    });
    // 默认选中的第一项
    if (radioButton.getId() == 0) {
      radioButton.setChecked(true);
    }

    political_group_layout.addView(radioButton, layoutParams);

    return radioButton;
  }

  // 初始化tab的layoutParams
  private RadioGroup.LayoutParams createTabParams(boolean firstInRow) {
    // Each tab is 25dp tall, wraps its text width, and is spaced by a 14dp right margin.
    RadioGroup.LayoutParams params =
        new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            DensityUtils.dp2px(context, 25));
    params.rightMargin = DensityUtils.dp2px(context, 14);
    if (firstInRow) {
      params.leftMargin = DensityUtils.dp2px(context, 14);
    }
    return params;
  }

  /**
   * 初始化显示的数据为ViewPageFragment填充数据 接收外部传参tabList 返回List<Fragment>
   */
  private ArrayList createChildFragments(ArrayList tabList) {
    // 创建Fragment用的列表
    ArrayList fragmentList = new ArrayList<>();
    // If the fragment is detached or has no context, an empty list is returned and no pages are
    // created.
    if (!isDetached() && context != null) {
      if (tabList != null && tabList.size() > 0) {
        for (int i = 0; i < tabList.size(); i++) {
          ActivitesGroupBean bean = (ActivitesGroupBean) tabList.get(i);
          ActivitesChildListFragment fragment;
          // The constructor that receives the toolbar and header views is used only when the
          // config enables fence scrolling, this is position 0, and the toolbar header flag is
          // "1".
          if (app.configBean.FenceSetting.isScroll && position == 0
              && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            fragment =
                new ActivitesChildListFragment(toolbar, layoutTop2, headerView, layoutTop1,
                    bottomView, position, topView, imgFloatingHomeMsg, isAdvAtTop, adv_layout);
          } else {
            fragment =
                new ActivitesChildListFragment(imgFloatingHomeMsg, isAdvAtTop, adv_layout);
          }
          Bundle bundle = new Bundle();
          // Each page gets its group id, its name and its index, plus this column's id and advert
          // flags, so the child can load its own list.
          bundle.putInt("thisAttID", bean.getId());
          bundle.putBoolean("isFloatAdv", isFloatAdv);
          bundle.putInt("cid", column.columnID);
          bundle.putBoolean("isPetsOneFloatAdv", isPetsOneFloatAdv);
          bundle.putString("activites_columnName", bean.getName());
          if (getActivity() instanceof HomeActivity) {
            bundle.putInt("currentIndex", ((HomeActivity) getActivity()).currentIndex);
          } else if (getActivity() instanceof HomeActivityNew) {
            bundle.putInt("currentIndex", ((HomeActivityNew) getActivity()).currentIndex);
          }
          bundle.putInt("currentViewpagerIndex", i);
          fragment.setArguments(bundle);
          fragmentList.add(fragment);
        }
      }

      return fragmentList;
    } else {
      return new ArrayList();
    }
  }

  /**
   * 加载悬浮广告和活动分类数据
   */
  private void loadAdvAndData() {
    //加载悬浮广告
    if (isFloatAdv && imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {
      ColumnAdvLoader loader = new ColumnAdvLoader();
      loader.loadWindowAdv(column.columnID + "", new AdDataCallback() {
        public void handleSuccess(String successCallbackData, String requestUrl) {
          if (successCallbackData != null) {
            ColumenAdvBean objectFromData =
                ColumenAdvBean.objectFromData(successCallbackData.toString());
            if (objectFromData.getSuccess()) {
              List<ColumenAdvBean.ListBean> list = objectFromData.getList();
              for (int i = 0; i < list.size(); i++) {
                ColumenAdvBean.ListBean listBean = list.get(i);
                // Only type-11 entries are used. A link type of 4 is skipped when the config
                // response exists and userContribute is 0. Each entry that passes overwrites
                // advBean, so the last one wins.
                if (listBean.getType() == 11) {
                  if (app.configresponse == null || listBean.getAdLinkType() != 4
                      || app.configresponse.userContribute != 0) {
                    //将这条数据赋值给当前的广告对象
                    advBean = listBean;
                    isAdvAtTop = advBean.displayLocation == 1;
                    loadSizedImage(advBean.getImgUrl(), imgFloatingHomeMsg, new DataCallback() {
                      @Override
                      public void onStart() {
                      }

                      //当图片加载完成时产生
                      @Override
                      public void onSuccess(Object successCallbackData) {
                        //successCallbackData为图片的真实高（成功加载的图片）
                        advHeight = (Integer) successCallbackData;
                      }

                      @Override
                      public void onFail(Object failResultData) {
                      }
                    });
                  }
                }
              }
            }
          }
        }

        @Override
        public void onSuccess(Object successCallbackData, String requestUrl) {
          handleSuccess((String) successCallbackData, requestUrl);
        }

        @Override
        public void onFailure(Object failResultData, String requestUrl) {
        }
      });
      adv_layout.expanded = false;
      adv_layout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (advBean != null) {
            NavigationHelper.openAdvertisement(activity, advBean);
          }
        }
      });
    }

    // The presenter is created once and reused. Its retry counter is reset so each explicit load
    // starts fresh.
    if (listPresenter == null) {
      listPresenter =
          new ActivityPresenter(context, this, column.columnID, app);
    }
    listPresenter.retryCount = 0;
    listPresenter.loadGroups();
  }

  private void setupTabs(ArrayList list) {
    //1、生成顶部分类标题
    tabTitles.clear();
    // Titles are rebuilt from the group names so they line up with the pages that
    // createChildFragments will make from the same list.
    for (ActivitesGroupBean bean : (ArrayList<ActivitesGroupBean>) list) {
      tabTitles.add(bean.getName());
    }
    //2、生成顶部tab
    if (list.size() > 1) {
      top_scroll_view.setVisibility(View.VISIBLE);
      for (int cate = 0; cate < list.size(); cate++) {
        ActivitesGroupBean bean = (ActivitesGroupBean) list.get(cate);
        addTab(cate, bean.getName(), bean);
      }
    } else {
      splite_line.setVisibility(View.GONE);
      top_scroll_view.setVisibility(View.GONE);
    }
  }

  private void setupViewPager(ArrayList fragmentList) {
    pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragmentList, tabTitles);
    vpNews.setAdapter(pagerAdapter);
    vpNews.addOnPageChangeListener(this);
    int themeGray = theme.themeGray;
    // Clamps a stale position. For example, with 3 pages and currentPosition 5 the result is 2;
    // with 0 pages it is 0.
    if (currentPosition >= fragmentList.size()) {
      currentPosition = Math.max(0, fragmentList.size() - 1);
    }
    setCurrentPosition(currentPosition, false);
  }

  public void setSlideEnabled(boolean enabled) {
    // Turns swipe paging and child scrolling on or off together: enabled allows paging and child
    // scroll, disabled blocks both.
    vpNews.setSlide(enabled);
    vpNews.setStopChildScroll(!enabled);
  }

  @Override
  protected void readArguments(Bundle bundle) {
    isFloatAdv = bundle.getBoolean("isFloatAdv", false);
    isMineFlag = bundle.getString("activites_ismine", "0");
    isHomeScroll = bundle.getBoolean("isHomeScroll", false);

    // Column arguments are read only for the column mode. The default flag "0" selects that mode
    // when the argument is absent.
    if ("0".equalsIgnoreCase(isMineFlag)) {
      column = (NewColumn) getArguments().getSerializable("column");
      showIcon = getArguments().getString("isShowIcon");
      // 当前NewColumn在上次的HomeActivity中的位置
      currentIndex2 = getArguments().getInt("currentIndex");
      parentColumnId = getArguments().getInt("thisParentColumnId");
      isLvOneColumn = getArguments().getBoolean("isLvOneColumn", false);
      if (column != null) {
        topCount = column.topCount;
      }
      // 判断是否隐藏阅读量
      try {
        // The keyword holds JSON. For example, {"hideReadCount":1} sets hideReadCount. Any parse
        // failure is caught and leaves it false.
        if (!StringUtils.isEmpty(column.keyword) && 1 == new JSONObject(column.keyword).getInt(
            "hideReadCount")) {
          hideReadCount = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.actives_view_pager;
  }

  public void NoOneFloatingAdv(NoOneFloatingAdvBean noOneFloatingAdvBean) {
    if (noOneFloatingAdvBean != null) {
      // When the other floating advert is shown, this column's own advert is turned off (only
      // under a NewsViewPagerFragment parent) and its image hidden. Otherwise the advert is turned
      // back on, and the image is shown only if an advert was already loaded.
      if (noOneFloatingAdvBean.isVs()) {
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
          isFloatAdv = false;
        }
        isPetsOneFloatAdv = true;
        if (imgFloatingHomeMsg != null) {
          imgFloatingHomeMsg.setVisibility(View.GONE);
        }
      } else {
        if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
          isFloatAdv = true;
        }
        isPetsOneFloatAdv = false;
        if (advBean != null) {
          if (imgFloatingHomeMsg != null) {
            imgFloatingHomeMsg.setVisibility(View.VISIBLE);
          }
        }
      }
    }
  }

  @Override
  protected void initViewsAndEvents() {
    Logger.debug(tag, tag + "-initViewsAndEvents-");

    if (activity instanceof HomeActivity) {
      homeCurrentIndex = ((HomeActivity) getActivity()).currentIndex;
    } else if (activity instanceof HomeActivityNew) {
      homeCurrentIndex = ((HomeActivityNew) getActivity()).currentIndex;
    }

    setScrollPadding(isHomeScroll, toolbar, currentIndex2, top_scroll_view);

    // Keeps two pages on each side of the current one alive.
    vpNews.setOffscreenPageLimit(2);
    if (isLvOneColumn) {
      setSlideEnabled(false);
      vpNews.setBlockIntercept(true);
    } else {
      setSlideEnabled(false);
      vpNews.setBlockIntercept(true);
    }

    if ("0".equalsIgnoreCase(isMineFlag)) {
      splite_line.setVisibility(View.VISIBLE);
      //each column has its accessType
      //需要按类型查询权限
      if (column != null) {
        // Access is decided from the column's access type and allowed user groups. Without access
        // the restriction hint replaces any loading.
        hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(
            column.accessType, column.allowUserGroupID);
      }
      if (hasColumnAccess) {
        if (isCurrentFragment(getParentFragment())) {
          loadAdvAndData();
        }
      } else {
        updateRestrictError(true);
      }
    } else {
      splite_line.setVisibility(View.GONE);
      // Mine mode builds two fixed pages at once without any request. Argument 1 selects the
      // signed-up list and 0 the collected list.
      tabTitles.add("我报名的活动");
      tabTitles.add("我收藏的活动");

      Fragment signedUpFragment = new MyActivitesListFragment();
      Bundle signedUpArgs = new Bundle();
      signedUpArgs.putInt("thisAttID", -1);
      signedUpArgs.putString("activites_columnName", (String) tabTitles.get(0));
      signedUpArgs.putInt("currentViewpagerIndex", 0);
      signedUpArgs.putInt("collectListOrMyActivitesList", 1);
      signedUpFragment.setArguments(signedUpArgs);
      fragmentList.add(signedUpFragment);

      Fragment collectedFragment = new MyActivitesListFragment();
      Bundle collectedArgs = new Bundle();
      collectedArgs.putInt("thisAttID", -1);
      collectedArgs.putString("theParentColumnName", (String) tabTitles.get(1));
      collectedArgs.putInt("currentViewpagerIndex", 1);
      collectedArgs.putInt("collectListOrMyActivitesList", 0);
      collectedFragment.setArguments(collectedArgs);
      fragmentList.add(collectedFragment);

      setupViewPager(fragmentList);
      // Marking the data as loaded stops onVisible from calling loadAdvAndData in this mode.
      dataLoaded = true;
    }
  }

  @Override
  protected void loadData() {
    Logger.debug(tag, tag + "-onFirstUserVisible-");
  }

  @Override
  protected void onInvisible() {
  }

  /**
   * 该Fragment对用户可见时<br>
   * 重新获取广告信息
   */
  @Override
  protected void onVisible() {

    setZoomPadding(isHomeScroll, toolbar, currentIndex2, top_scroll_view);

    //授权逻辑
    if (column != null && column.accessType != 0) {
      //need login
      hasColumnAccess = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType,
          column.allowUserGroupID);
      if (hasColumnAccess) {
        if (UserAccountManager.loggedIn) {
          //case1:已登录已授权
          updateRestrictError(false);
          // Logged in with access: the groups are loaded only if no pages exist yet and this
          // fragment is the parent's current one.
          if (fragmentList.size() > 0 || !isCurrentFragment(getParentFragment())) {
            return;
          }
          loadAdvAndData();
          return;
        } else {
          //case2:未登录
          updateRestrictError(true);
          return;
        }
      } else {
        //case3:未授权
        updateRestrictError(true);
        return;
      }
    }
    // Open columns load once, on the first visible pass where this fragment is current.
    if ("0".equalsIgnoreCase(isMineFlag) && !dataLoaded) {
      if (isCurrentFragment(getParentFragment())) {
        loadAdvAndData();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Showing a hidden fragment repeats the visibility handling, so access and loading are checked
    // again.
    if (!hidden) {
      //如果做什么特定动作可以在这里做
      onVisible();
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    Logger.debug(tag, tag + "-onPageScrollStateChanged-");
  }

  @Override
  public void onPageScrolled(int i, float v, int offsetPixels) {
    Logger.debug(tag, tag + "-onPageScrolled-");
  }

  @Override
  public void onPageSelected(int i) {
    Logger.debug(tag, tag + "-onPageSelected-news-columns-position-" + i);
    // Inside MyActivitesContainerActivity the container tracks the page itself. Otherwise the
    // matching tab is clicked so the strip follows swipes.
    if (activity instanceof MyActivitesContainerActivity) {
      ((MyActivitesContainerActivity) activity).checkViewPager(i);
    } else {
      clickTab(i);
    }
  }

  @OnClick(R.id.layout_error)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.layout_error) {
      loadAdvAndData();
    }
  }

  /**
   * The position is stored even without a pager, so a later setupViewPager can apply it.
   */
  public void setCurrentPosition(int position, boolean smoothScroll) {
    Logger.debug(tag, tag + "-setCurrentPosition-" + position);
    if (vpNews != null) {
      vpNews.setCurrentItem(position, smoothScroll);
    }
    currentPosition = position;
  }

  @Override
  public void getNewData(ArrayList showList) {
  }

  @Override
  public void getNextData(ArrayList showList) {

  }

  @Override
  public void getActivitesGroup(ArrayList showList) {
    // A group response, even an empty one, clears the restriction hint.
    updateRestrictError(false);
    if (showList != null) {
      dataLoaded = true;
      if (layoutError.getVisibility() == View.VISIBLE) {
        layoutError.setVisibility(View.GONE);
      }
      // Tabs and pages are built only the first time. Later responses would otherwise add
      // duplicate tabs to the strip.
      if (fragmentList == null || fragmentList.size() == 0) {
        setupTabs(showList);
        fragmentList = createChildFragments(showList);
        setupViewPager(fragmentList);
      }
    } else {
      // A null list shows the error layout with the no-data text. Clicking that layout calls
      // loadAdvAndData again.
      layoutError.setVisibility(View.VISIBLE);
      viewErrorTv.setText(getResources().getString(R.string.activites_no_data));
      Logger.info("activites", "getActivitesGroup 没有活动分类数据");
    }
  }

  @Override
  public void getActivitesDetailsData(ActivitesDetailsBean bean) {

  }

  @Override
  public void getActivitesSataData(ActivitesSataBean bean) {

  }
}
