package com.raltetix.news.yuanherb.home.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.HelpActivity;
import com.raltetix.news.yuanherb.ai.AiDetailActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.common.ReaderConstants;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastDetailsFragment;
import com.raltetix.news.yuanherb.tvcast.ui.TvCastParentFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.ui.SplashActivity;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.ValueCallback;

import app.account2.UserAccountManager;
import app.bean.NewsItem;
import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import app.columntag.ColumnTagManager;
import mediapicker.MediaSelectListener;
import mediapicker.PickerResult;
import logging.Logger;
import toast.ToastUtils;
import runner.DelayedRunner;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

/**
 * New version: Home activity
 */
public class HomeActivityNew extends BaseActivity
        implements NavigationDrawerFragment.OnNavigationDrawerListener, View.OnClickListener,
        WxActivityView, DragGridView.DragGridItemClickListener, SunColumnsView,
        SceneRestorable, MediaSelectListener {

    public boolean isLoginReturn;

    private String lastLoginStatus;

    private boolean firstLaunch = true;

    private boolean hasPendingLoad = false;

    public int currentIndex;

    public NewColumn currentColumn;
    private ValueCallback filePathCallback;
    boolean isNavigating;
    public int lastCurrIndex;

    /**
     * Navigation drawer
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    private HashMap fragmentCache;
    private final int requestCode;
    private int columnLayoutMode;

    /**
     * WeChat message icon
     */
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    /**
     * Column title
     */
    @BindView(R.id.column_title)
    public TextView column_title;

    /**
     * Drag the sort grid
     */
    @BindView(R.id.custom_gridview_above)
    public DragGridView customGridviewAbove;
    /**
     * The subscription operation view of the column
     */
    @BindView(R.id.ll_column_custmer)
    public View popViewSubScribe;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;

    @BindView(R.id.rl_home_bottom_navigation_bottom)
    RelativeLayout rl_home_bottom_navigation_bottom;

    String pendingLinkUrl;
    private boolean isFirstFrame;

    private HomeWxResponse.WxListEntity wxListEntity;
    private ImageView imageView;
    private Uri fileUri;
    ValueCallback valueCallback;
    private Bundle savedBundle;
    Scene mobScene;
    private String cachedText;
    private boolean backPressConsumed;
    Boolean hasRedDot;
    private boolean isBackEnabled;
    private boolean isKeepAliveEnabled;
    public int storePageIndex;
    private boolean columnsSaved;
    public int LocationColumnPos;
    private boolean isLeftMenuEnabled;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * Handle the back key
         */
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            Logger.debug(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "-onKeyDown-" + forceUpdate);
            // Back is resolved in priority order: landscape returns to portrait first, then an
            // open drawer closes, then the column editing panel closes. Only when none of these
            // applies does the activity go back, so each press undoes one layer. Repeats of a held
            // back key fall through to super.
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            }

            // After closing the drawer this branch returns false, unlike the landscape and final
            // branches, so the event is reported as not handled.
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawer();
                return false;
            }

            // The drag grid leaves edit mode before the panel is hidden. The current news pager is
            // then told through onReturnFromSettings that the panel closed.
            if (popViewSubScribe.getVisibility() == View.VISIBLE) {
                if (customGridviewAbove != null) {
                    customGridviewAbove.editMode = false;
                    customGridviewAbove.exitEditMode();
                }
                setCustomColumnLayoutHideShow(false);

                if (getCurrentNewsViewPagerFragment() != null) {
                    getCurrentNewsViewPagerFragment().onReturnFromSettings();
                }
                return false;
            }

            // This flag is cleared right before onBackPressed, so that call always starts from an
            // unconsumed state.
            backPressConsumed = false;
            onBackPressed();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onNavigationDrawerItemSelected(int position) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
    @Override
    public void onNetDisConnect() {

    }
    private ActivityHandler messageHandler;
    private boolean isLocationCheckEnabled;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("appLinkScheme", "=========HomeonNewIntent===========>");
        // This replaces the stored intent so that later getIntent calls, including the MobLink
        // update below, see the new intent and not the launch intent.
        setIntent(intent);
        // MobLink is called only after privacy has been agreed and the SDKs are initialised.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK) {
            MobLink.updateNewIntent(getIntent(), this);
        }
        Serializable serializableExtra = intent.getSerializableExtra("scene");
        // A Scene passed directly in the extras opens its article here, without waiting for
        // onReturnSceneData.
        if (serializableExtra != null && serializableExtra instanceof Scene) {
            mobScene = (Scene) serializableExtra;
            if (mobScene != null) {
                mobLinkJumpArticle(mobScene, null);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        isKeepAliveEnabled = false;

        // Message 1 is only scheduled in onResume for logged-in users, so it is removed under the
        // same condition.
        if (UserAccountManager.loggedIn) {
            messageHandler.removeMessages(1);
        }

        // The current non-news column is tracked with pinned true on pause and pinned false on
        // resume, giving the tracker one pair per visit. The column name goes into the publish
        // time field. columnStyle must be non-null whenever currentColumn is set, or equals
        // throws.
        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {

            NewsItem itemTemp = new NewsItem();
            itemTemp.setParentColumn(currentColumn);
            itemTemp.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");

            itemTemp.setPinned(true);
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.trackItem(itemTemp);
            }

        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                // This reads back the keys written in onSaveInstanceState. A missing key yields
                // null, and a failed cast is printed and ignored so restoring never aborts.
                currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
                LocationColumnHelper.getInstance().items = (ArrayList<NewColumn>) savedInstanceState.getSerializable("columns");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
            NewsItem itemTemp = new NewsItem();
            itemTemp.setParentColumn(currentColumn);
            itemTemp.setPublishTime(currentColumn != null ? currentColumn.getColumnName() : "");

            itemTemp.setPinned(false);
            if (ReaderApplication.getInstace().trackerManager != null) {
                ReaderApplication.getInstace().trackerManager.trackItem(itemTemp);
            }
        }

        // The resume work below is skipped entirely once the location helper reports ready.
        if (!LocationColumnHelper.getInstance().locationReady) {

            isKeepAliveEnabled = true;
            // Pending AI targets are one-shot. They are cleared whether or not the user is logged
            // in, so a resume while logged out drops them. An empty URL and -1 mean nothing is
            // pending, and the URL takes precedence over the column ID.
            if (!StringUtils.isEmpty(readApp.continueToTheAiPage)) {
                if (UserAccountManager.loggedIn) {
                    Intent intent0 = new Intent();
                    intent0.putExtra("url", readApp.continueToTheAiPage);
                    intent0.setClass(HomeActivityNew.this.mContext, AiDetailActivity.class);
                    HomeActivityNew.this.mContext.startActivity(intent0);
                }
                readApp.continueToTheAiPage = "";
            } else if (readApp.continueToTheAiLv1ColumnID != -1) {
                if (UserAccountManager.loggedIn) {
                    yf.c_2.c().l(new CommonHolder.CodeHolder(readApp.continueToTheAiLv1ColumnID, ""));
                }
                readApp.continueToTheAiLv1ColumnID = -1;

            }

            // isBackEnabled suppresses exactly one fragment resume and is then reset. Otherwise
            // the resume is posted to the decor view, so it runs after the messages already
            // queued.
            if (!isBackEnabled) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        resumeVisibleFragments(false);
                    }
                });
            } else {
                isBackEnabled = false;
            }

            // The bottom presenter starts only after ReaderConstants.shortTimeout, not during
            // onResume itself.
            DelayedRunner.runDelayed(new Runnable() {
                @Override
                public void run() {
                    initBottomPresenter();
                }
            }, ReaderConstants.shortTimeout);

            if (UserAccountManager.loggedIn && readApp.getAccountInfo() != null) {

                UserBehaviorManager.getInstance().fetchUserBaseInfo(readApp.getAccountInfo().getUid() + "");

                // Message 1 fires after 3000 ms unless onPause removes it first.
                messageHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }


        // isLoginReturn is not cleared here, so every resume repeats the post while it stays true.
        if (isLoginReturn) {
            postUserInfoToHtml();
        }

        if (home_webview != null) {
            home_webview.onResume();
            home_webview.resumeTimers();
        }

        boolean istest = readApp.configBean.OverallSetting.istest;
    }

    @Override
    public void onReturnSceneData(Scene sceneData) {

        if (sceneData != null) {

            Logger.info("appLinkScheme", "homewillRestoreScene --------> " + sceneData.getParams().toString());
            Logger.info("appLinkScheme", "=========homeonReturnSceneDataonReturnSceneData===========>" + sceneData.getPath());

            // hasRedDot is a Boolean and is unboxed here, so it must be set before any scene data
            // arrives.
            if (hasRedDot) {
                ReaderApplication.getInstace().isMoblink = true;

                HashMap<String, Object> params = sceneData.params;
                if (params != null && params.size() > 0) {
                    if (ReaderApplication.getInstace().isMoblink) {

                        Bundle bundle = new Bundle();
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            //Sometimes the value type will not be String
                            if (value instanceof String) {
                                bundle.putString(key, (String) value);
                            } else if (value instanceof Integer) {
                                bundle.putString(key, (Integer) value + "");
                            }
                        }


                        initLinkTyIntent(bundle);

                    }
                }
            }

        }

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (currentColumn != null) {
                outState.putSerializable("currentColumn", currentColumn);
            }
            // The column list is written only once per activity instance. Later saves carry only
            // currentColumn.
            if (!columnsSaved && LocationColumnHelper.getInstance().items != null) {
                outState.putSerializable("columns", LocationColumnHelper.getInstance().items);
                columnsSaved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectFinish(PickerResult.PickedMedia result) {
        yf.c_2.c().l(new CommonHolder.IntentHolder(result.mediaPath));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            if ( !isDestroyed() && !isFinishing()&& mContext != null) {
                // This runs once, on the first focus gain while the activity is alive. It closes
                // the splash and help screens and only then starts the third-party SDKs.
                if (isFirstFrame) {
                    isFirstFrame = false;
                    SplashActivity.finishSplashActivity();
                    HelpActivity.finishHelpActivity();
                    firstInitSDKMethod();//Initialize the third-party SDK
                }
            }
        }
    }


    /**
     * Switches to the clicked column
     *
     * @param currIndex The index of the currently clicked column
     */
    public void performClickForScrollModel(final NewColumn column, int currIndex) {
        // A column with an empty style shows the loading error toast and never switches.
        if (!StringUtils.isEmpty(column.columnStyle)) {
           // Tapping the already selected TV or radio column refreshes the toolbar instead of
           // switching. The same holds for the news style column when its current child is a TV
           // cast fragment.
           if (currIndex == lastCurrIndex
                    && (column.columnStyle.equalsIgnoreCase("电视") || column.columnStyle.equalsIgnoreCase("广播"))) {
                setToolBarShowContent(column);
            } else if (currIndex == lastCurrIndex && column.columnStyle.equalsIgnoreCase("新闻")) {
                NewsViewPagerFragment currentFragmentTemp = getCurrentNewsViewPagerFragment();
                if (currentFragmentTemp != null) {
                    Fragment currentTemp = currentFragmentTemp.getCurrentFragment();
                    if (currentTemp instanceof TvCastDetailsFragment || currentTemp instanceof TvCastParentFragment
                            ) {
                        setToolBarShowContent(column);
                    } else {
                        switchColumn(column, currIndex, lastCurrIndex);
                    }
                } else {
                    switchColumn(column, currIndex, lastCurrIndex);
                }


            } else {
                switchColumn(column, currIndex, lastCurrIndex);
            }
            // This is updated only after switchColumn, which still needs the previous index.
            lastCurrIndex = currIndex;


            if (readApp.permissionDetailsIsDestory) {
                if (readApp.configBean.ListFunctionSetting.isAutoCheckLocationColumn) {
                    if (currIndex == LocationColumnPos && isLocationCheckEnabled && isLeftMenuEnabled) {
                        // This is cleared before the prompt, so the location check runs at most
                        // once until the flag is set again.
                        isLeftMenuEnabled = false;
                        // The prompt is shown only when both fine and coarse location are denied.
                        // If either is granted, the code goes straight to locating.
                        if (getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED
                                && getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED

                        ) {

                            String permission = mContext.getResources().getString(R.string.home_location);
                            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permission, new ReaderApplication.PermissionResultCallback() {
                                @Override
                                public void onResult(boolean granted) {
                                    if (granted) {
                                        // The callback checks again that the location column is
                                        // still current and both permissions are held, because the
                                        // user may have switched columns while the dialog was
                                        // open.
                                        if (LocationColumnPos == currentIndex && PermissionUtil.hasPermission(HomeActivityNew.this.mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                                && PermissionUtil.hasPermission(HomeActivityNew.this.mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                            if (LocationColumnPos == currentIndex && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                                    && PermissionUtil.hasPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                                LocationColumnHelper.getInstance().requestLocation(HomeActivityNew.this.mContext, new LocationColumnHelper.LocationCallback() {
                                                    @Override
                                                    public void onLocated(Address address) {
                                                        applyLocationAddress(address);
                                                    }
                                                });
                                            }
                                        }

                                    }

                                }
                            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                        } else {
                            // Without a prompt, locating still depends on the
                            // open_location_permission setting.
                            if (readApp.configBean.OverallSetting.open_location_permission) {
                                LocationColumnHelper.getInstance().requestLocation(mContext, new LocationColumnHelper.LocationCallback() {
                                    @Override
                                    public void onLocated(Address address) {
                                        applyLocationAddress(address);
                                    }
                                });
                            }


                        }


                    }
                }

            }
        } else {
            ToastUtils.showToast(mContext.getResources().getString(R.string.loading_error));
        }

        // The WeChat message icon shows only on the first column and only while hasPendingLoad is
        // true.
        imgWxHomeMsg.setVisibility(currIndex == 0 ? (hasPendingLoad ? View.VISIBLE : View.GONE) : View.GONE);
    }

    /**
     * Update the column tab manage column page
     */
    @yf.l_2
    public void refreshClassTagList(CommonHolder.ContentHolder contentHolder) {
        // Only the "refresh_1" value triggers this. The refresh is posted so it runs after the
        // panel is hidden.
        if (contentHolder != null && "refresh_1".equals(contentHolder.value)) {
            setCustomColumnLayoutHideShow(false);
            getWindow().peekDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // fragmentCache is keyed by column ID as a string, for example ID 12 becomes
                    // "12". A missing key passes null to refreshTwoColumn.
                    ColumnTagManager.getInstance().refreshTwoColumn((NewsViewPagerFragment) fragmentCache.get(ColumnTagManager.getInstance().columnId + ""));
                }
            });

        }
    }



    /**
     * Being sticky, this also receives the last such event posted before registration.
     */
    @yf.l_2(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(CommonHolder.IdNameHolder idNameHolder) {
        if (idNameHolder != null) {
            if (LocationColumnHelper.getInstance().items != null && LocationColumnHelper.getInstance().items.size() > 0) {
                for (int i = 0; i < LocationColumnHelper.getInstance().items.size(); i++) {
                    // Every column with a matching ID is renamed. The title is set even when no
                    // column matches.
                    if (idNameHolder.id == LocationColumnHelper.getInstance().items.get(i).columnID) {
                        LocationColumnHelper.getInstance().items.get(i).columnName = idNameHolder.name;
                    }
                }
            }
            column_title.setText(idNameHolder.name);
        }
    }

    @yf.l_2(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(CommonHolder.AccountHolder contentHolder) {
        setCustomColumnLayoutHideShow(false);
        if (UserAccountManager.loggedIn) {
            ColumnTagManager.getInstance().refreshTwoColumn((NewsViewPagerFragment) fragmentCache.get(ColumnTagManager.getInstance().columnId + ""));
            mNavigationDrawerFragment.updateUserInfo(contentHolder.account);
        }
        // The stored login status is reset on every account event, logged in or not.
        lastLoginStatus = "";
    }




    //Set the bottom column to show or hide

    public void setBottomColumnShowOrHide(boolean isShow) {
        if (isShow) {
            // The bar is shown only from GONE, so an INVISIBLE bar stays hidden.
            if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
                rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding applies only to the listed column style, and storePageIndex records where it
            // happened. currentColumn must be non-null whenever hiding is requested.
            if (currentColumn.columnStyle.equalsIgnoreCase("外链")) {
                storePageIndex = currentIndex;
                rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
            }
        }

    }
}
