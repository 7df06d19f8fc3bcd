package com.raltetix.news.yuanherb.home.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.adapter.ChannelGridAdapter;
import callback.DataCallback;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.click.ClickUtils;
import app.torvilix.TorviLixVideoHelper;
import app.layout.util.AudioPlayer;
import app.media.MediaSelectListener;
import app.request.ApiClient;
import app.storage.DataStore;
import app.toast.ToastUtils;
import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.adv.bean.UpdateAdvBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.util.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 首页
 */
public class HomeActivityNew extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks
        , View.OnClickListener
        , WxActivityView
        , DragGridView.DragGridItemClickListener
        , SunColumnsView
        , SceneRestorable
        , MediaSelectListener
{
    @BindView(R.id.status_bar_view)
    public View status_bar_view;

    @BindView(R.id.columns_parent_layout)
    FrameLayout columns_parent_layout;

    @BindView(R.id.text_title)
    TextView textTitle;

    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg; //微信未读消息红点图标

    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;

    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;

    @BindView(R.id.layout_toolbar_container)
    LinearLayout layout_toolbar_container;

    @BindView(R.id.bottom_splite_line)
    View bottom_splite_line;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;

    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;

    @BindView(R.id.textView)
    TextView textView;
    public ChannelGridAdapter aboveAdapter;
    private ImageView logoView;
    private TextView tabTitleView;
    public int currentIndex;
    private boolean hasPendingLoad;
    private boolean isExitPending; //是否退出等待

    private Bundle savedState; //Intent Bundle
    public NewColumn currentColumn;
    private int currentColumnIndex = 0;
    private HashMap tabSlideLayouts; //新闻栏目横向滑动Layout
    /**
     * Keys are the column ID as a string, for example "12", matching
     * getCurrentNewsViewPagerFragment.
     */
    private HashMap fragmentCache; //存放NewsViewPagerFragment
    private HashMap columnCache;
    private HashMap couponFragments;
    public int LocationColumnPos; // 定位栏目位置
    public String leftOrTab;//底部导航栏样式
    private int locationColumnId; //定位栏目Id
    private boolean isLocationCheckEnabled; //是否允许选择定位栏目

    private int pendingColumnIndex;//全屏前状态栏颜色
    String pendingUrl;
    int displayMode;
    private ValueCallback uploadCallback;
    private ValueCallback uploadCallbackAboveL;

    private final int requestCode;
    private final int fileChooserRequestCode;
    private boolean isLoaded = false;
    boolean isNavigating;
    private boolean isFromGeTui;

    //是否包含广告物料
    private boolean hasAdArticalContent;
    private ConfigResponse.AdvEntity advEntity;
    private String currentTabTag;

    private ConfigResponse configResponse;
    private int columnLayoutMode;
    private String mineTabTitle;
    private Uri cameraImageUri;
    Scene mobScene;
    SplashBean splashBean;
    ValueCallback filePathCallback;

    /**
     * Sticky subscription, so the latest UpdateAdvBean is delivered again when this activity
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void UpdateAdvBean(UpdateAdvBean bean) {
        new StringBuilder().append(ReaderApplication.getInstace().AdvalertDialog.size()).append("==========>")
                .append(bean.isVs());
        // A pending update suppresses ad dialogs. Otherwise only the first queued dialog is shown,
        // its column ID is marked in advMap, and both queues are emptied. AdvalertDialogCid is
        // read by the same index as AdvalertDialog.
        if (bean.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                ReaderApplication.getInstace().advMap.put("" + ReaderApplication.getInstace().AdvalertDialogCid.get(0), true);
                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonHolder.ConfirmHolder confirmHolder) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(confirmHolder.message);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        // A dismissible message shows no title line; otherwise the upload-failed title is shown
        // above the text.
        if (confirmHolder.dismissible) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
        }
        // Clears the cached baoliao draft each time a message arrives.
        clearData();
        // Timer runs its task on a background thread, so the hide is posted to the view's UI
        // thread. The banner disappears 3000 ms after it appears, whether or not a newer message
        // replaced it.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                View view = baoliaoNotification;
                if (view != null)
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
            }
        }, 3000);
    }

    /**
     * Back-key handling. An open link column first steps back through its web history, then
     * returns to the first column. On the first column a second press within 2000 ms exits.
     * Elsewhere the home web view goes back, or toggleShequView runs.
     */
    public void callBackOnKeyDown() {
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && currentColumn != null
                && "外链".equals(currentColumn.columnStyle) && readApp.linkColumnFragment != null) {//外链
            Fragment fragment = readApp.linkColumnFragment;
            if (fragment instanceof HomeWebViewFragment && ((HomeWebViewFragment) fragment).webView != null) {
                if (((HomeWebViewFragment) fragment).webView.canGoBack()) {
                    ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();
                } else {
                    goToHome(0);
                    setBottomColumnShowOrHide(true);
                }
                return;
            }
        }

        // First press only arms isExitPending and shows the hint. A timer clears the flag 2000 ms
        // later, so a second press after that starts over.
        if (currentColumnIndex == 0) {
            if (!isExitPending) {
                isExitPending = true;
                // 首页点击后退退出程序
                ToastUtils.showShort(getString(R.string.home_exit_app));
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isExitPending = false;
                    }
                }, 2000);
            } else {
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.onAppExit(null);
                }
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    ClientInfoUploader uploader = new ClientInfoUploader();
                    uploader.uploadIfAgreed("app_terminate", "");
                }
                AudioPlayerManager.release(true);
                AudioPlayer.release(true);
                // Exit tracking, the forced terminate upload and audio release all happen first.
                // finish and exitApp run 350 ms later on the UI thread.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        getBaseApplication().exitApp();
                    }
                }, 350);
            }
        } else {
            if (home_webview != null) {
                if (home_webview.canGoBack())
                    home_webview.goBack();
                else if (!isDoubleClick()) {
                    toggleShequView();
                }
            }
        }
    }

    /**
     * 检查一级栏目
     * @param codeHolder
     */
    @Subscribe
    public void checkLevelOneColumn(CommonHolder.CodeHolder codeHolder) {
        if (codeHolder == null) {
            return;
        }
        int code = codeHolder.code;
        boolean isFind = false;

        // Only the columns visible in the bottom bar are scanned. With more than 5 columns, style
        // "1" keeps 4 and any other style keeps 5. For example, 7 columns in style "1" scan
        // indexes 0 to 3. With 5 or fewer, all are scanned.
        int length = LocationColumnHelper.getInstance().items.size();
      if(length>5){
          if("1".equals(leftOrTab)){//底部导航样式1---取前4项
              length=4;
          }else{
              length=5;
          }
      }

        for (int i = 0; i < length; i ++) {
            NewColumn currentCol = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
            boolean tabStyle = true;
            // In style "1" with the location column at index 5, the location shortcut is disabled,
            // since index 5 lies outside the 4 scanned entries.
            if ("1".equalsIgnoreCase(leftOrTab) && LocationColumnPos == 5) { //第5项为定位栏目
                tabStyle = false;
            }
            //定位栏目需要进行切换
            if (isLocationCheckEnabled && code == locationColumnId && tabStyle) {
                currentIndex = LocationColumnPos; //中间定位栏目
                setBottomSelected(currentIndex);
                currentColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                performClickForScrollModel(currentColumn, currentIndex);
                isFind = true;
                int subCode = codeHolder.subCode;
                // A positive subCode also selects that second-level column inside the chosen one;
                // 0 or less stays on the default.
                if (subCode > 0) {
                    switchLv2Column(code, subCode);
                }
                break;
            }
            if (code == currentCol.columnID) {
                long cid = currentCol.columnID;
                // Fly-card columns open their own screen and leave the current selection
                // unchanged.
                if (TorviLixVideoHelper.isTorviLixType(currentCol.columnStyle)) {
                    TorviLixVideoHelper.openTorviLixHome(mContext, "" + cid);
                } else {
                    currentIndex = i;
                    currentColumn = currentCol;
                    setBottomSelected(i);
                    performClickForScrollModel(currentCol, currentIndex);
                    int subCode = codeHolder.subCode;
                    if (subCode > 0) {
                        switchLv2Column(code, subCode);
                    }
                }

                isFind = true;
                break;
            }
        }

        // The in-window banner is allowed only while the first column is selected.
        readApp.bannerInWindowsVisiable = currentIndex == 0 ? true : false;
        // Only when no visible column matched and the holder's flag is false is the column fetched
        // from the server. retryCount is reset so this request starts with a fresh retry budget.
        if (!isFind && !codeHolder.flag) {
            HashMap map = ApiUrls.buildCommonParams();
            ApiClient.getInstance().retryCount = 0; //重置
            // 栏目不在本地列表中：请求后台接口
            String url = ApiUrls.getColumnDyUrl((String) map.get("sid"), code, (String)map.get("uid"));
            ApiClient.getInstance()
                    .getSignedArticles("/api/getColumnDy", url, "" + code, new DataCallback() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            openColumn((String) obj);
                        }

                        public void openColumn(String response) {
                            try {
                                NewColumn item = NewColumn.objectFromData(response);
                                //item 由于接口返回，可能为空
                                if (null != item) {
                                    ClickUtils.setLastClickTime(0L);
                                    NavigationHelper.openColumnItem(HomeActivityNew.this, mContext, item);

                                } else {
                                    showJumpFailed("");
                                }

                            } catch (Exception e) {
                                showJumpFailed("");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Object errMsg) {
                            showJumpFailed((String) errMsg);
                        }

                        public void showJumpFailed(String errMsg) {
                            ToastUtils.showShort("跳转失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * 重置为首页
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void checkOneColumn(CommonHolder.FlagHolder event) {
        // Sticky subscription. The event is passed to EventBus.c().r before handling. A true flag
        // returns to the first column, and only if another column is selected.
        EventBus.c().r(event);
        if (event != null && event.flag) {
            if (currentIndex != 0) {
                goToHome(0);
            }
        }
    }

    public void clearData() {
        DataStore.getInstance().cache.put("baoliao_data", null);
    }

    public void columnCustom() {
        if (getCurrentNewsViewPagerFragment() != null) {
            // On the location column the custom-column screen opens directly. Any other column
            // reloads its columns and toggles the custom layout.
            if (currentIndex == LocationColumnPos) {
                getCurrentNewsViewPagerFragment().openColumnCustom();
            } else {
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCurrentNewsViewPagerFragment().loadColumns();
                        getCurrentNewsViewPagerFragment().resetTabLayout();
                    }
                }, aboveAdapter == null ? 100L : 0L);
                if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                    setCustomColumnLayoutHideShow(false);
                } else {
                    setCustomColumnLayoutHideShow(true);
                }
            }
        }
    }

    /**
     *
     * 返回当时选中栏目或者首页 NewsViewPagerFragment
     */
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment() {
        // Fragments are keyed by the column ID as a string. The result is null when nothing is
        // cached.
        if (currentColumn != null) {
            return (NewsViewPagerFragment) fragmentCache.get("" + currentColumn.columnID);
        }
        if (fragmentCache.size() > 0) {
            return (NewsViewPagerFragment) fragmentCache.get(0);
        }
        return null;
    }
    public TabSlideLayout getCurrentTabSlideLayout() {
        if (tabSlideLayouts != null && currentColumn != null) {
            return (TabSlideLayout) tabSlideLayouts.get("" + currentColumn.columnID);
        }
        return null;
    }
    /**
     * Full-screen toggle, applied only when the request comes from the selected column and, if a
     * fragment exists, its selected page. Calls from other columns or pages are ignored.
     */
    public void fullScreenHideShowViews(boolean isHide, int pagePosition,int columnIndex) {

        if(currentIndex != columnIndex){
            return;
        }
        if(getCurrentNewsViewPagerFragment()!=null){
            if ( pagePosition != getCurrentNewsViewPagerFragment().selectedPosition ) {
                return;
            }
        }

        int visibility = status_bar_view.getVisibility();
        // Saves the current status bar colour before it turns black, so it can be restored on
        // exit. This assumes the bar's background is a ColorDrawable. Showing without an earlier
        // hide restores the initial 0, which is transparent.
        if (isHide) {
            ColorDrawable c =  (ColorDrawable) status_bar_view.getBackground();
            pendingColumnIndex = c.getColor();
        }
        if (isHide) {
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }

        // The toolbar is only hidden and restored on the first column.
        if (currentIndex == 0) {
            if( layout_toolbar_container!= null && layout_toolbar_container.getVisibility() != visibility) {
                layout_toolbar_container.setVisibility(visibility);
            }
        }

        if (columns_parent_layout != null && columns_parent_layout.getVisibility() != visibility) {
            columns_parent_layout.setVisibility(visibility);
        }

        if (status_bar_view != null ) {
                if (currentIndex == 0 && !isHide) {
                   if (!isHide) {
                       status_bar_view.setBackgroundColor(pendingColumnIndex);
                   }
                } else {
                    status_bar_view.setBackgroundColor(isHide ? Color.BLACK : pendingColumnIndex);
                }
        }
        boolean isCurrentView = false;
        if(getCurrentNewsViewPagerFragment()!=null){
            isCurrentView = true;
        }
        if(bottom_splite_line != null && bottom_splite_line.getVisibility() != visibility) {
            bottom_splite_line.setVisibility(visibility);
        }

        if(view_toolbar_bottom_line != null && view_toolbar_bottom_line.getVisibility() != visibility) {
            // The toolbar bottom line is toggled only when a news fragment is current.
            if(isCurrentView) {
                view_toolbar_bottom_line.setVisibility(visibility);
            }
        }


        if(rl_home_bottom_navigation_bottom  != null && rl_home_bottom_navigation_bottom.getVisibility() != visibility ) {
            rl_home_bottom_navigation_bottom.setVisibility(visibility);
        }

        // 全屏时锁定侧滑菜单
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed only in style "0" while hidden; every other call unlocks it.
        if("0".equals(leftOrTab) && isHide){
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else{
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // The unread red dot is restored only on the first column and only while hasPendingLoad is
        // set.
        if (currentIndex == 0) {
            if (hasPendingLoad) {
                imgWxHomeMsg.setVisibility(!isHide ? View.VISIBLE : View.GONE);
            }

        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
 // The whole body is in one try block, so missing extras or an unparsable colour leave the
 // remaining fields at their defaults.
 try {
     savedState = extras;
     // Assigns and tests in one step; the push payload is read only for push launches.
     if (isFromGeTui = extras.getBoolean("isFromGeTui")) {
         currentTabTag = savedState.getString("getuiData");
     }
     mobScene = (Scene) savedState.getSerializable("scene");
     splashBean = (SplashBean) savedState.getSerializable("splashBean");

     hasAdArticalContent = savedState.getBoolean("isHasAdArticalContent");
     // The ad entity is read only when the flag says ad content was passed.
     if (hasAdArticalContent) {
         advEntity = (ConfigResponse.AdvEntity)savedState.getSerializable("AdArticalContent");
     }

     //设置主页背景图片颜色
     String configJson = mCache.getAsString("cache_config");
     if (configJson != null && !"null".equalsIgnoreCase(configJson) && configJson.length() > 0) {
         // An already loaded configResponse on themeData wins over reparsing the cached JSON.
         if (themeData.configResponse != null) {
             configResponse = themeData.configResponse;
         } else {
             configResponse = ConfigResponse.objectFromData(configJson);
         }
         if (ReaderApplication.getInstace().configresponse != null
                 && ReaderApplication.getInstace().configresponse.theme != null) {
             if (ReaderApplication.getInstace().isDarkMode) {
                 configResponse.theme.themeColor = ReaderApplication.getInstace().darkThemeColor;
             } else {
                 configResponse.theme.themeColor = ReaderApplication.getInstace().normalThemeColor;
             }
             dialogColor = Color.parseColor(configResponse.theme.themeColor);
             ReaderApplication.getInstace().dialogColor = dialogColor;
         }

         String darkmodeCache = mCache.getAsString("dark_mode_cache_custom_");
         String colorString = mCache.getAsString("cache_config_theme_color");
         //未设置过暗黑模式或设置为关闭时使用缓存的主题色
         if ((!"".equals(darkmodeCache) || !CommonUtils.isDarkMode(this))
                 && ("false".equals(darkmodeCache) || "".equals(darkmodeCache))
                 && !StringUtils.isBlank(colorString)) {
             themeData.themeColor = colorString;
             if(readApp.configresponse!=null){
                 if(readApp.configresponse.theme!=null)
                 readApp.configresponse.theme.themeColor = colorString;
             }
         }

         if (configResponse != null && configResponse.theme != null) {
             themeData = (ThemeData) getApplication();
             if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                 themeData.themTopBg = configResponse.theme.themTopBg;
             }
             themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;

             themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
             themeData.isHideArticleSource = configResponse.theme.isHideArticleSource;
             themeData.isHideContributeReadCount = configResponse.theme.isHideContributeReadCount;
             themeData.isHideContributeDisucssCount = configResponse.theme.isHideContributeDisucssCount;
             themeData.isHideContributePraiseCount = configResponse.theme.isHideContributePraiseCount;
             themeData.placeholderImg = configResponse.theme.placeholderImg;
             themeData.placeVoice = configResponse.theme.placeVoice;
             themeData.placeVideo = configResponse.theme.placeVideo;
             themeData.elderMode = configResponse.theme.elderMode;
             themeData.ipSwitch = configResponse.theme.ipSwitch;
             themeData.darkSwitch = configResponse.theme.darkSwitch;
             themeData.closeDiscuss = configResponse.theme.closeDiscuss;
             themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
             String olderMode = configResponse.theme.elderMode;
             // Only "0" turns older mode off here; other values leave the stored setting as it
             // was.
             if ("0".equals(olderMode)) {//表示关闭
                 mCache.put("olderVersion", "false");
                 ReaderApplication.getInstace().olderVersion = false;
             }

             if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {

                 // isNavigating is true only when the cached top background equals the current
                 // one. A new value is stored for the next launch.
                 if (!StringUtils.isEmpty(mCache.getAsString("theme_top_bg"))
                         && mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {
                     isNavigating = true;
                 } else {
                     isNavigating = false;
                     mCache.put("theme_top_bg", themeData.themTopBg);
                 }
             }
         }else{
             //无主题数据情况下默认设置主题色，themeGray 为 2
             dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color );
             themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
             themeData.themeGray = 2;
         }
     }else{
         //无config数据情况下默认设置主题色
         dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color );
         themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
     }
 }catch (Exception e) {
    e.printStackTrace();
 }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_home_new;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }
}
