/*
 * Hosts a two-page social feed in a ViewPager. Depending on showType, it builds one or both list
 * pages, each a plain or waterfall list, with arguments that pick the hub's square/follow feeds or
 * a detail page's two feeds, and restyles the tabs as pages change. initViews and onVisible both
 * lead to setupTabs, but only while the column's access check passes and the parent fragment is
 * current; otherwise a restriction panel that can start login is shown. setupTabs also loads a
 * floating advert for the column and hides or greys the action icons. Between initViews and
 * onDestroy the fragment listens on the EventBus to resize tab text from app.olderVersion.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.column.adv.ColumnAdvLoader;
import app.norredor.NorreDorPresenter2;
import callback.DataCallback;
import listener.AdDataCallback;
import app.adapter.FragmentTabPagerAdapter;
import logging.GrayscaleUtils;
import logging.Logger;
import norredor.NorreDorHelper;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.adv.bean.ColumenAdvBean;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.socialHub.bean.SocialDetailBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SocialHubPagerFragment extends AppBaseFragment implements ViewPager.OnPageChangeListener {

  @BindView(R.id.vp_news)
  ViewPagerSlide vpNews;

  @BindView(R.id.img_Floating_home_msg)
  ImageView imgFloatingHomeMsg;
  @BindView(R.id.layout_error)
  LinearLayout layoutError;
  /**
   * Status passed back by loadSizedImage for the floating advert; it stays 0 until that callback
   * succeeds.
   */
  int floatingAdvStatus = 0;
  /**
   * The advert chosen from the loaded list; the floating image's click opens it and does nothing
   * while this is null.
   */
  ColumenAdvBean.ListBean floatingAdvBean;

  @BindView(R.id.parent_layout)
  RelativeLayout parent_layout;

  @BindView(R.id.top_layout)
  LinearLayout top_layout;
  @BindView(R.id.square_tv)
  TextView square_tv;
  @BindView(R.id.follow_tv)
  TextView follow_tv;
  private boolean isSocialDetailPage;

  /**
   * Titles handed to the pager adapter; setupTabs fills them once, in the same pass that first
   * builds the pages.
   */
  private ArrayList tabTitles = new ArrayList();

  public Fragment firstFragment, secondFragment; //fragments是当前fragment里面嵌的子fragment
  /**
   * Child pages; a non-empty list means tabs are already built, which setupTabs and onVisible test
   * so nothing is built twice.
   */
  public ArrayList fragments = new ArrayList();
  private FragmentTabPagerAdapter pagerAdapter;
  /**
   * Page to select when the adapter is set; setCurrentPosition keeps it in step with the pager.
   */
  private int currentPosition = 0;
  boolean isHomeScroll = false;
  private NewColumn column;
  private String showIcon;
  private String showType;

  private int homeCurrentIndex;
  private int currentIndex5;

  private int categoryId;

  private String aid;

  /**
   * The header and toolbar views are stored only when a toolbar is given; otherwise they stay null
   * and headerHeight stays 0.
   */
  public SocialHubPagerFragment(Toolbar toolbar, LinearLayout headerLayout, View headerView, LinearLayout toolbarLayout, View toolbarView, int headerHeight, View extraView) {
    if (toolbar != null) {
      this.toolbarLayout = toolbarLayout;
      this.headerLayout = headerLayout;
      this.headerView = headerView;
      this.toolbar = toolbar;
      this.toolbarView = toolbarView;
      this.headerHeight = headerHeight;
      this.extraView = extraView;
    }
  }

  /**
   * Public no-argument constructor Android needs to recreate the fragment; the toolbar-related
   * fields stay unset.
   */
  public SocialHubPagerFragment() {
  }

  boolean isFloatAdv = false;

  @Override
  protected void readArguments(Bundle args) {
    isFloatAdv = args.getBoolean("isFloatAdv", false);
    isHomeScroll = args.getBoolean("isHomeScroll", false);
    column = (NewColumn) getArguments().getSerializable("column");
    showIcon = getArguments().getString("isShowIcon");
    // showType defaults to "-1", which setupTabs treats like "0" and builds both pages; aid
    // defaults to "0".
    showType = getArguments().getString("showType", "-1");
    currentIndex5 = getArguments().getInt("currentIndex");
    categoryId = getArguments().getInt("categoryID", 0);

    isLvOneColumn = getArguments().getBoolean("isLvOneColumn", false);
    isSocialDetailPage = getArguments().getBoolean("isSocialDetailPage", false);
    aid = getArguments().getString("aid", "0");
  }

  private boolean isLvOneColumn;

  @Override
  protected int getLayoutId() {
    return R.layout.social_hub_view_pager;
  }

  boolean isRefreshing = false;
  private NorreDorHelper shareHelper;

  @Override
  protected void initViews() {
    // Registering here, guarded against a repeat, pairs with the unregister in onDestroy; the
    // direct call then applies the current text size before any event arrives.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);
    olderVersionSwitch(null);
    if (app.isDarkMode)
      parent_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
    // Records the home activity's current index when hosted by either home activity; any other
    // host leaves it at 0.
    if (activity instanceof HomeActivity) {
      homeCurrentIndex = ((HomeActivity) getActivity()).currentIndex;
    } else if (activity instanceof HomeActivityNew) {
      homeCurrentIndex = ((HomeActivityNew) getActivity()).currentIndex;
    }
    // The create label needs createModuleName; when it is not yet known it is fetched with "0",
    // and a failed fetch hides the label rather than leaving it blank.
    if(StringUtils.isEmpty(createModuleName)){
      NorreDorPresenter2 loadMoreDataPresenter = new NorreDorPresenter2(context);
      loadMoreDataPresenter.loadSocialInfo("0", new DataCallback<SocialDetailBean>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(SocialDetailBean data) {
          showCreateName(data);
        }

        public void showCreateName(SocialDetailBean socialDetailBean){
          // A missing bean, info or name leaves the label untouched.
          if(socialDetailBean==null||socialDetailBean.info==null||StringUtils.isEmpty(socialDetailBean.info.createModuleName)){
            return;
          }
          // Only the first name found is kept, so a later response never overwrites it.
          if(StringUtils.isEmpty(createModuleName)){
            createModuleName=socialDetailBean.info.createModuleName;
          }
          if(!isSocialDetailPage){
            create_social_name.setText(createModuleName);
          }else{
            create_social_name.setVisibility(View.GONE);
          }
        }

        @Override
        public void onFail(SocialDetailBean data) {
          hideCreateName(data);
        }

        public void hideCreateName(SocialDetailBean socialDetailBean){
          create_social_name.setVisibility(View.GONE);
        }
      });
    }else{
      if(!isSocialDetailPage){
        create_social_name.setText(createModuleName);
      }else{
        create_social_name.setVisibility(View.GONE);
      }
    }

    // Keeps up to two pages on each side alive, so both list pages stay attached while switching.
    vpNews.setOffscreenPageLimit(2);
    setSlideEnabled(true);
    if (column != null) {
      // With a column, firstLoad becomes the activity's user-group access result; without one it
      // keeps its inherited value.
      firstLoad = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
    }
    if (firstLoad) {
      // Tabs are built only while the parent fragment is the current one; otherwise a later
      // onVisible can build them.
      if (isCurrentFragment(getParentFragment())) {
        setupTabs();
      }
    } else {
      showColumnRestrictError(true);
    }
  }

  @Override
  protected void loadData() {
    Logger.d(tag, tag + "-onFirstUserVisible-");
  }

  @Override
  protected void onInvisible() {
  }

  @Override
  protected void onVisible() {
    // Columns with accessType other than 0 re-run the access check on every show, so a login or
    // logout while away updates the panel. Even when the check passes, a logged-out user still
    // sees the restriction panel.
    if (column != null && column.accessType != 0) {
      firstLoad = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
      if (firstLoad) {
        if (UserAccountManager.loggedIn) {
          showColumnRestrictError(false);
          // Tabs already exist, so hiding the panel is enough.
          if (fragments.size() > 0)
            return;
          if (isCurrentFragment(getParentFragment())) {
            setupTabs();
          }
        } else {
          showColumnRestrictError(true);
        }
      } else {
        showColumnRestrictError(true);
      }
    } else {
      if (isCurrentFragment(getParentFragment())) {
        setupTabs();
      }
    }
  }

  /**
   * Runs on the main thread for each activation event, and once directly from initViews with null;
   * the holder is never read, only app.olderVersion.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void olderVersionSwitch(CommonHolder.ActivationHolder activationHolder) {
    // 检测适老化设置是否打开
    square_tv.setTextSize(app.olderVersion ? 18 : 14);
    follow_tv.setTextSize(app.olderVersion ? 18 : 14);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The check lets this run whether or not the fragment is still registered.
    if (EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().unregister(this);
  }

  boolean isFirstLoad = true;


  int headerHeight = 0;
  LinearLayout toolbarLayout, headerLayout;
  View headerView;
  Toolbar toolbar;
  View toolbarView, extraView;

  private void setupTabs() {
    // The full build runs only on the first call; later calls skip straight to the advert and icon
    // steps.
    if (fragments.size() == 0) {
      updateTabStyle(0);
      if (isSocialDetailPage) {
        tabTitles.add("最新");
        tabTitles.add("最热");
      } else {
        tabTitles.add(getResources().getString(R.string.social_square_tv));
        tabTitles.add(getResources().getString(R.string.social_follow_tv));
      }
      // Waterfall lists are used only when the host is a SocialDetailsActivity that asks for them.
      boolean isWaterFallsList = false;
      if (activity instanceof SocialDetailsActivity) {
        isWaterFallsList = ((SocialDetailsActivity) activity).isWaterFallsList();
      }
      // showType picks the pages: "1" builds only the first, "2" only the second, and "0" or "-1"
      // both; any other value builds none, leaving an empty pager.
      if ("1".equals(showType) || "-1".equals(showType) || "0".equals(showType)) {
        if (isWaterFallsList) {
          firstFragment = new SocialWaterfallsListFragment();
        } else
          firstFragment = new SocialHubListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", -1);
        // listType pairs with the titles added above: 0 and 1 for the hub's square and follow
        // tabs, 2 and 3 for the detail page's two tabs.
        bundle.putInt("listType", isSocialDetailPage ? 2 : 0);
        bundle.putString("aid", aid);
        bundle.putInt("categoryID", categoryId);
        bundle.putBoolean("isSocialDetailPage", isSocialDetailPage);
        firstFragment.setArguments(bundle);
        fragments.add(firstFragment);
      }
      if ("2".equals(showType) || "-1".equals(showType) || "0".equals(showType)) {
        if (isWaterFallsList) {
          secondFragment = new SocialWaterfallsListFragment();
        } else
          secondFragment = new SocialHubListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", -1);
        bundle.putInt("listType", isSocialDetailPage ? 3 : 1);
        bundle.putString("aid", aid);
        bundle.putInt("categoryID", categoryId);
        bundle.putBoolean("isSocialDetailPage", isSocialDetailPage);
        secondFragment.setArguments(bundle);
        fragments.add(secondFragment);
      }
      setupViewPager(fragments);
      if (isSocialDetailPage) {
        top_layout.setVisibility(View.GONE);
      }
    }
    // 加载浮动广告
    if (isFloatAdv && column != null && imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {
      ColumnAdvLoader loader = new ColumnAdvLoader();
      loader.loadWindowAdv("" + column.columnID, new AdDataCallback<String>() {
        @Override
        public void onSuccess(String response, String message) {

          if (response != null) {
            ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(response);
            if (columenAdvBean.getSuccess()) {
              List<ColumenAdvBean.ListBean> list = columenAdvBean.getList();
              for (int i = 0; i < list.size(); i++) {
                ColumenAdvBean.ListBean bean = list.get(i);
                // Only entries of type 11 are used; when several qualify, each overwrites
                // floatingAdvBean and starts an image load, so the last one becomes the click
                // target.
                if (bean.getType() == 11) {
                  // 如果我要投稿隐藏,且是我要投稿的浮窗广告,则不显示
                  if (app.configresponse == null || 4 != bean.getAdLinkType() || 0 != app.configresponse.userContribute) {
                    floatingAdvBean = bean;
                    String advImageUrl = bean.getImgUrl();
                    loadSizedImage(advImageUrl, imgFloatingHomeMsg, new DataCallback<Integer>() {
                      @Override
                      public void onStart() {

                      }

                      @Override
                      public void onSuccess(Integer status) {
                        floatingAdvStatus = status;
                      }

                      @Override
                      public void onFail(Integer integer) {
                      }
                    });
                  }

                }
              }
            }
          }

        }

        @Override
        public void onFailure(String data, String message) {

        }
      });
      // The click listener is set at once, before the advert response; until then a tap finds
      // floatingAdvBean null and does nothing.
      imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // 跳转到广告界面
          if (floatingAdvBean != null) {
            NavigationHelper.openAdvertisement(activity, floatingAdvBean);
          }
        }
      });
    }
    // On a detail page, publish and create are removed from the layout, while share is made
    // INVISIBLE so it keeps its space.
    if (isSocialDetailPage) {
      publish_social.setVisibility(View.GONE);
      create_social.setVisibility(View.GONE);
      share_social.setVisibility(View.INVISIBLE);
    } else {
      if (app.isOneKeyGray) {
        GrayscaleUtils.applyGray(publish_social);
        GrayscaleUtils.applyGray(create_social);
        GrayscaleUtils.applyGray(share_social);
      }
    }
  }

  /**
   * Highlights the tab at selectIndex and resets the other, with 0 for square_tv and 1 for
   * follow_tv; any other index leaves both unhighlighted.
   */
  private void updateTabStyle(final int selectIndex) {

    if (top_layout.getVisibility() != View.VISIBLE)
      top_layout.setVisibility(View.VISIBLE);
    int radius = DensityUtils.dp2px(context, 4.f);
    GradientDrawable bgNoEffect = DrawableUtils.createDrawable(radius, app.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE, true, 0);
    // For a six-digit theme colour, replacing "#" with "#10" adds a faint alpha, e.g. "#FF0000"
    // becomes "#10FF0000"; grey mode uses a fixed light grey instead.
    GradientDrawable bg = DrawableUtils.createDrawable(radius, Color.parseColor(app.isOneKeyGray ? "#DCDCDC" : theme.themeColor.replace("#", "#10")), true, 0);
    int textNoEffectColor = app.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.BLACK;

    int textColor = dialogColor;
    if (null != square_tv) {
      square_tv.setBackground(selectIndex == 0 ? bg : bgNoEffect);
      square_tv.setTextColor(selectIndex == 0 ? textColor : textNoEffectColor);
    }

    if (null != follow_tv) {
      follow_tv.setBackground(selectIndex == 1 ? bg : bgNoEffect);
      follow_tv.setTextColor(selectIndex == 1 ? textColor : textNoEffectColor);
    }
  }


  private void setupViewPager(ArrayList fragments) {
    pagerAdapter = new FragmentTabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
    vpNews.setAdapter(pagerAdapter);
    vpNews.addOnPageChangeListener(this);
    // Clamps the saved page into range: currentPosition 1 with one page becomes 0, and 0 with no
    // pages stays 0.
    if (currentPosition >= fragments.size()) {
      currentPosition = Math.max(0, fragments.size() - 1);
    }
    setCurrentPosition(currentPosition, false);
  }

  private void showColumnRestrictError(boolean show) {
    if (show) {
      // Hint2 goes to a logged-in user whom the check rejected; everyone else gets the general
      // hint.
      restrict_error_tv.setText(getResources().getString(!firstLoad && UserAccountManager.loggedIn ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
      // The listener is attached only when the panel goes from hidden to visible, so repeated
      // calls don't replace it.
      if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
        layout_column_restrict_error.setVisibility(View.VISIBLE);
        layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A tap from a logged-in user who failed the check does nothing.
            if (!firstLoad && UserAccountManager.loggedIn) {
              //has login
              return;
            } else {
              // After a login, the panel hides if tabs exist, or tabs are built if the account
              // loads and the parent is current. Otherwise the one-key login opens with isdetail
              // set.
              if (UserAccountManager.loggedIn && fragments.size() > 0) {
                showColumnRestrictError(false);
              } else if (UserAccountManager.loggedIn && loadAccount() != null) {
                if (isCurrentFragment(getParentFragment())) {
                  showColumnRestrictError(false);
                  setupTabs();
                }
              } else {
                Bundle args = new Bundle();
                args.putBoolean("isdetail", true);
                new OneKeyLoginHelper2(activity, context, args);
              }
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

  @BindView(R.id.restrict_error_tv)
  TextView restrict_error_tv;
  @BindView(R.id.create_social_name)
  TextView create_social_name;
  @BindView(R.id.create_social)
  ImageView create_social;
  @BindView(R.id.publish_social)
  ImageView publish_social;
  @BindView(R.id.share_social)
  ImageView share_social;

  @BindView(R.id.layout_column_restrict_error)
  LinearLayout layout_column_restrict_error;
  @BindView(R.id.view_error_tv)
  TypefaceTextView viewErrorTv;

  @Override
  public void onPageScrollStateChanged(int state) {
    Logger.d(tag, tag + "-onPageScrollStateChanged-");
    // Once paging settles, this restores the host's swipe refresh disabled in onPageScrolled, but
    // only if the host allows refresh.
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      if (activity instanceof SocialDetailsActivity) {
        if (((SocialDetailsActivity) activity).isEnableRefresh) {
          ((SocialDetailsActivity) activity).swiperefresh.setEnabled(true);
        }
      }
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Turns off the host's swipe refresh while pages move, so the two gestures don't act together.
    Logger.d(tag, tag + "-onPageScrolled-");
    if (activity instanceof SocialDetailsActivity) {
      if (((SocialDetailsActivity) activity).isEnableRefresh)
        ((SocialDetailsActivity) activity).swiperefresh.setEnabled(false);
    }
  }

  @Override
  public void onPageSelected(int position) {
    Logger.d(tag, tag + "-onPageSelected-news-columns-position-" + position);
    // A SocialDetailsActivity draws its own tabs and is told the position; any other host gets the
    // in-fragment tabs restyled.
    if (activity instanceof SocialDetailsActivity) {
      ((SocialDetailsActivity) activity).updateTabLayoutViews(position);
    } else {
      updateTabStyle(position);
    }
    // On the hub, share is visible on every page except index 1, where it keeps its space while
    // hidden.
    if (!isSocialDetailPage)
      share_social.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);

  }

  @OnClick({R.id.create_social, R.id.publish_social, R.id.square_tv, R.id.follow_tv, R.id.share_social,R.id.layout_error})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Tapping the error layout retries setupTabs, which builds nothing if pages already exist.
      case R.id.layout_error:
        setupTabs();
        break;
      case R.id.create_social:
        // Create and publish both need a login and a true result from the shut-up check. A false
        // result opens nothing, and a logged-out user gets the login helper instead.
        if (UserAccountManager.loggedIn) {
          ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
            @Override
            public void onResult(boolean result) {
              if (result) {
                Intent intent = new Intent(context, CreateSocialActivity.class);
                // The title is whatever createModuleName holds now, which may still be null if the
                // name fetch hasn't returned.
                intent.putExtra("title",createModuleName);
                startActivity(intent);
              }
            }
          });
        } else {
          new OneKeyLoginHelper2(activity, context, null);
        }

        break;
      case R.id.publish_social:
        if (UserAccountManager.loggedIn) {
          ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
            @Override
            public void onResult(boolean result) {
              if (result) {
                Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                startActivity(intent);
              }
            }
          });
        } else {
          new OneKeyLoginHelper2(activity, context, null);
        }
        break;
      case R.id.share_social: {
        if (shareHelper == null)
          shareHelper = new NorreDorHelper();
        // Without a column, share passes empty strings for the title, description and preTitle.
        String title = column != null ? column.columnName : "";
        String Description = column != null ? column.description : "";
        String preTitle =  column != null ? column.columnName : "";

        shareHelper.shareSquare(context, title, "", aid, preTitle, Description);
      }
      break;
      case R.id.square_tv: {
        // Styles the tab first, then moves the pager; if the page actually changes, onPageSelected
        // restyles the same tab again.
        updateTabStyle(0);
        if (null != vpNews)
          vpNews.setCurrentItem(0);
        break;
      }
      case R.id.follow_tv: {
        updateTabStyle(1);
        if (null != vpNews)
          vpNews.setCurrentItem(1);
        break;
      }
      default:
        break;
    }
  }

  /**
   * The position is stored even when the pager is null, so setupViewPager can apply it later.
   */
  public void setCurrentPosition(int position, boolean smoothScroll) {
    Logger.d(tag, tag + "-setCurrentPosition-" + position);
    if (vpNews != null) {
      vpNews.setCurrentItem(position, smoothScroll);
    }
    currentPosition = position;
  }

  /**
   * Enabling swipe also frees child scrolling, and disabling swipe stops it.
   */
  public void setSlideEnabled(boolean enabled) {
    vpNews.setSlide(enabled);
    vpNews.setStopChildScroll(!enabled);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden)
      onVisible();
  }

  /**
   * Pushes a new category to whichever pages are waterfall lists; plain list pages and pages never
   * built are left alone.
   */
  public void updateWaterfallsType(int categoryId) {
    if (firstFragment instanceof SocialWaterfallsListFragment) {
      ((SocialWaterfallsListFragment) firstFragment).categoryId = categoryId;
      ((SocialWaterfallsListFragment) firstFragment).setCategoryId(categoryId);
    }
    if (secondFragment instanceof SocialWaterfallsListFragment) {
      ((SocialWaterfallsListFragment) secondFragment).categoryId = categoryId;
      ((SocialWaterfallsListFragment) secondFragment).setCategoryId(categoryId);
    }
  }

  /**
   * Name used for the create action and its label; once the fetch in initViews sets it, that fetch
   * never replaces it.
   */
  private String createModuleName;
}
