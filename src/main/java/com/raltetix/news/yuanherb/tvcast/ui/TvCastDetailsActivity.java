/*
 * Shows a TV or radio column screen by putting either a banner fragment (columnShowStyle 3) or a
 * parent fragment with a live player and a child list into one container. getBundleExtras loads
 * the column and its position fields from a bundle and keeps the first column and the first
 * bundle. initView then styles the top bar and adds the child fragment. Going back to the first
 * column, or switching on a new intent, releases the old children, reloads the fields and replaces
 * the container. readApp.isInPictureInPictureMode is set by the picture-in-picture callbacks and
 * decides whether a "广播" player is handed to AudioPlayer and whether child fragment references are
 * cleared.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import app.layout.util.AudioPlayer;
import app.floating.FloatingWindowManager;
import logging.DeviceUtils;
import logging.Logger;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.bravizo.model.widget.AliyunVodPlayerView;

import java.util.ArrayList;

public class TvCastDetailsActivity extends BaseActivity {
    @BindView(R.id.tvcast_child_con)
    FrameLayout tvcast_child_con;
    /**
     * Defaults to true and changes only when a bundle carries "isLive"; addChildFragment passes it
     * to the parent fragment.
     */
    boolean isLive = true;
    /**
     * View start in whole seconds, set in initView and reported by onDestroy.
     */
    long startTime = 0L;
    @BindView(R.id.toorbar_back_lay)
    public RelativeLayout toorbar_back_lay;

    /**
     * 收集整理分析用户的阅读习惯
     */
    ClientInfoUploader statPresenter;

    private FragmentManager fragmentManager;
    private ColumnClassifyResponse.ColumnBean column;
    /**
     * Read from "parentID", or from "id" when the extras carry "appArouse"; a later "parentID" key
     * in the same bundle wins.
     */
    private int parentID = 0;
    private int childPosition = 0;
    /**
     * Filled from the "currentPostion" key (spelled that way) and passed back under the same key.
     */
    private int currentPosition = 0;
    private ArrayList childList = null;
    private String columnTitle;
    private boolean newIntentReceived = false;
    /**
     * The first extras bundle seen; getBundleExtras never overwrites it, so going back always
     * reloads the first column's fields.
     */
    private Bundle savedArguments = null;
    /**
     * The first column shown: from the first "column" extra, or from the "appArouse" extras when
     * the first bundle has no "column". checkConfiguration and onKeyDown dereference it.
     */
    private ColumnClassifyResponse.ColumnBean initialColumn = null;
    /**
     * The fragment that addChildFragment last put into the container; it is null until then, which
     * is why onStop and updateChildFragments check it.
     */
    Fragment currentFragment = null;
    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return columnTitle;
    }

    /**
     * Runs on the toolbar back button. In portrait it either returns to the first column or, when
     * that column is already shown, leaves through onBackPressed.
     */
    public void checkConfiguration() {
        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
        int ori = mConfiguration.orientation; // 获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the click only requests landscape and does not leave the screen or
            // change the column.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // Order matters. The player of the column shown is handed off first, while column
            // and liveFragment still belong to it. The column is then reset and fields are
            // reloaded from the first bundle. Only then are the old children released and the
            // container replaced.
            if (column.columnID != initialColumn.columnID) {
                handOffVideoPlayer();
                column = initialColumn;
                getBundleExtras(savedArguments);
                updateChildFragments(true, savedArguments);
                initTopView(true);
                addChildFragment();
            } else {
                // The first column is already on screen, so the click falls through to normal back
                // handling.
                onBackPressed();
            }
        }
    }

    /**
     * Outside picture-in-picture, a "广播" live player is detached and handed to AudioPlayer before
     * the activity stops. keepPlayerOnDestroy is set so that destroying the fragment keeps the
     * player. Unlike handOffVideoPlayer, there is no pause, no state change and no floating
     * window.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if(!readApp.isInPictureInPictureMode) {
            if(currentFragment != null) {
                if (currentFragment instanceof TvCastParentFragment) {
                    if (((TvCastParentFragment) currentFragment).liveFragment != null) {
                        if ("广播".equals(column.columnStyle)) {
                            AliyunVodPlayerView playerView = ((TvCastParentFragment) currentFragment).liveFragment.getPlayerView();
                            if (playerView != null) {
                                ViewGroup parent = (ViewGroup) playerView.getParent();
                                if(parent != null) {
                                    // Clearing the parent detaches the player view so that
                                    // AudioPlayer can hold it outside this layout.
                                    parent.removeAllViews();
                                }
                                ArrayList playUrls = ((TvCastParentFragment) currentFragment).liveFragment.playerDataList;
                                AudioPlayer.getInstance().setPlayList(playUrls);
                                AudioPlayer.getInstance().setPlayerView(playerView);
                                // AudioPlayer takes the fragment's play list and selected index,
                                // so it resumes the same item.
                                AudioPlayer.getInstance().currentIndex = ((TvCastParentFragment) currentFragment).liveFragment.selectedIndex;
                                // The home activity becomes the player's context because this
                                // activity is going away; readApp.homeActivityNew may be null.
                                playerView.setContext(readApp.homeActivityNew);
                                if (AudioPlayer.currentActivity == null && readApp.homeActivityNew != null) {
                                    AudioPlayer.currentActivity = readApp.homeActivityNew;
                                }
                                ((TvCastParentFragment) currentFragment).liveFragment.keepPlayerOnDestroy = true;

                                AudioPlayer.getInstance().startPlayback();
                            }
                        }
                    }
                }
            }
        }
        // When LocationColumnHelper is not ready, the live and child list fragments are
        // force-released; with a null bundle nothing is refreshed.
        if(!LocationColumnHelper.getInstance().locationReady) {
            updateChildFragments(true, null);
        }
        // A stop reached while isPIP() reports picture-in-picture ends the activity.
        if(isPIP()) {
            finish();
        }
    }

    /**
     * Back in landscape only asks for portrait and consumes the key. Back in portrait, with a
     * column other than the first shown, restores the first column in the same order as
     * checkConfiguration. Any other case uses the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Configuration mConfiguration = this.getResources().getConfiguration(); // 获取设置的配置信息
            int ori = mConfiguration.orientation; // 获取屏幕方向
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                // Returning true consumes the key, so this back press does not close the screen.
                return true;
            } else {
                if (column.columnID != initialColumn.columnID) {
                    handOffVideoPlayer();
                    column = initialColumn;
                    getBundleExtras(savedArguments);
                    updateChildFragments(true, savedArguments);
                    initTopView(true);
                    addChildFragment();
                    return true;
                }
            }
        }

        // Reached for keys other than back, and for back in portrait when the first column is
        // already shown.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands a "广播" live player over to AudioPlayer so audio keeps playing while the fragments are
     * rebuilt. It only acts outside picture-in-picture mode. It checks column.columnStyle, so
     * callers call it while column is still the one shown.
     */
    private void handOffVideoPlayer() {
        if(!readApp.isInPictureInPictureMode) {
            if (currentFragment != null) {
                if (currentFragment instanceof TvCastParentFragment) {
                    if (((TvCastParentFragment) currentFragment).liveFragment != null) {
                        if ("广播".equals(column.columnStyle)) {
                            AliyunVodPlayerView playerView = ((TvCastParentFragment) currentFragment).liveFragment.getPlayerView();
                            if (playerView != null) {
                                ViewGroup parent = (ViewGroup) playerView.getParent();
                                if(parent != null) {
                                    parent.removeAllViews();
                                }
                                ArrayList playUrls = ((TvCastParentFragment) currentFragment).liveFragment.playerDataList;
                                AudioPlayer.getInstance().setPlayList(playUrls);
                                AudioPlayer.getInstance().setPlayerView(playerView);
                                AudioPlayer.getInstance().currentIndex = ((TvCastParentFragment) currentFragment).liveFragment.selectedIndex;
                                playerView.setContext(readApp.homeActivityNew);
                                if (AudioPlayer.currentActivity == null && readApp.homeActivityNew != null) {
                                    AudioPlayer.currentActivity = readApp.homeActivityNew;
                                }
                                ((TvCastParentFragment) currentFragment).liveFragment.keepPlayerOnDestroy = true;
                                // The order is pause, state 4, attach the floating window to this
                                // activity, then startPlayback; the control refresh comes last.
                                AudioPlayer.getInstance().pause();
                                AudioPlayer.getInstance().setPlayerState(4);
                                FloatingWindowManager.getInstance().attachToActivity(this);
                                AudioPlayer.getInstance().startPlayback();
                                // The controls are refreshed on the decor view 500 ms later, after
                                // startPlayback has been called.
                                getWindow().peekDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AudioPlayer.getInstance().updateControls(true);
                                    }
                                }, 500L);

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A column with show style 3 gets TvCastBannerFragment, with only the "column" argument. Any
     * other column gets TvCastParentFragment, with position, IDs, name, child list and live flag
     * as well. column must be non-null.
     */
    private void addChildFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        if (column.columnShowStyle == 3) {
            currentFragment = new TvCastBannerFragment();
        } else {
            currentFragment = new TvCastParentFragment();

            bundle.putInt("currentPostion", currentPosition);
            bundle.putInt("thisAttID", column.getColumnID());
            bundle.putString("theParentColumnName", column.getColumnName());
            bundle.putSerializable("childList", childList);
            bundle.putInt("parentID", parentID);
            bundle.putInt("childPosition", childPosition);
            bundle.putBoolean("isLive", isLive);

        }

        bundle.putSerializable("column",ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column));
        currentFragment.setArguments(bundle);
        // The container takes the column's ID, and the replace uses both that ID and its string
        // form as the tag. For example, column 42 gives container ID 42 and tag "42".
        tvcast_child_con.setId(column.getColumnID());
        fragmentTransaction.replace(tvcast_child_con.getId(), currentFragment, "" + column.getColumnID());
        // Allowing state loss lets this commit run after the state has been saved, for example
        // from onNewIntent, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Acts only when the current fragment is a TvCastParentFragment. With forceUpdate, the live
     * player is released and its fragment removed. The child list fragment is released and removed
     * whatever forceUpdate is.
     */
    private void updateChildFragments(boolean forceUpdate, Bundle bundle) {
        if (currentFragment != null) {
            if (currentFragment instanceof TvCastParentFragment) {
                if (((TvCastParentFragment) currentFragment).liveFragment != null) {
                    if (forceUpdate) {
                        ((TvCastParentFragment) currentFragment).liveFragment.releasePlayer();

                        FragmentManager fm = currentFragment.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.detach(((TvCastParentFragment) currentFragment).liveFragment);
                        fragmentTransaction.remove(((TvCastParentFragment) currentFragment).liveFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        // The removal runs synchronously here, so the old child is gone before
                        // addChildFragment replaces the container.
                        fm.executePendingTransactions();
                        // In picture-in-picture the reference is kept, so the fragment object is
                        // still reachable through liveFragment.
                        if(!readApp.isInPictureInPictureMode) {
                            ((TvCastParentFragment) currentFragment).liveFragment = null;
                        }
                    } else {
                        if (forceUpdate) {
                            if (bundle != null) {
                                bundle.putInt("currentPostion", currentPosition);
                                bundle.putInt("thisAttID", column.getColumnID());
                                bundle.putString("theParentColumnName", column.getColumnName());
                                bundle.putSerializable("childList", childList);
                                bundle.putInt("parentID", parentID);
                                bundle.putInt("childPosition", childPosition);
                                bundle.putBoolean("isLive", isLive);
                                bundle.putSerializable("column", ColumnClassifyResponse.ColumnBean.ColumnBean2NewColumn(column));// column
                                ((TvCastParentFragment) currentFragment).updateArguments(bundle);
                                ((TvCastParentFragment) currentFragment).needRefresh = true;
                                ((TvCastParentFragment) currentFragment).refresh();
                            }
                        } else {
                            ((TvCastParentFragment) currentFragment).liveFragment.updatePlayerVisibility(true);
                        }
                    }
                }

                // This block is not gated by forceUpdate, so every call with a child list present
                // removes it.
                if (((TvCastParentFragment) currentFragment).childListFragment != null) {
                    ((TvCastParentFragment) currentFragment).childListFragment.release();
                        FragmentManager fm = currentFragment.getChildFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        fragmentTransaction.detach(((TvCastParentFragment) currentFragment).childListFragment);
                        fragmentTransaction.remove(((TvCastParentFragment) currentFragment).childListFragment);
                        fragmentTransaction.commitAllowingStateLoss();
                        fm.executePendingTransactions();
                    if(!readApp.isInPictureInPictureMode) {
                        ((TvCastParentFragment) currentFragment).childListFragment = null;
                    }
                }
            }
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;
    /**
     * The fullScreen argument is not read. Style 3 colors the icon, title and line from the
     * configured toolbar_bg. Other styles resize and color the toolbar, hide it for TV and radio
     * leaf columns, and keep the icon visible against the bar. Color.parseColor throws
     * IllegalArgumentException if toolbar_bg cannot be parsed.
     */
    public void initTopView(boolean fullScreen) {
        if (column != null && column.columnShowStyle == 3) {
            setStatusBar();
            int tvcastToolBarColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            boolean isColorWhite = (tvcastToolBarColor == getResources().getColor(R.color.white));
            // A white bar gets dialogColor for the icon, line and title; any other bar gets a
            // white icon and title on dialogColor.
            if (isColorWhite) {
                img_left_navagation_back.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), dialogColor));

                view_toolbar_bottom_line.setBackgroundColor(dialogColor);
                img_left_navagation_back.setBackgroundColor(getResources().getColor(R.color.white));
                tv_home_title.setTextColor(dialogColor);
            } else {
                img_left_navagation_back.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), getResources().getColor(R.color.white)));
                img_left_navagation_back.setBackgroundColor(dialogColor);
                view_toolbar_bottom_line.setBackgroundColor(dialogColor);
                tv_home_title.setTextColor(getResources().getColor(R.color.white));
            }
        } else {
            if (DeviceUtils.supportsTranslucentStatus()) {
                ViewGroup.LayoutParams titleParams = toorbar_back_lay.getLayoutParams();
                // The toolbar grows by the status bar height so it can sit under a translucent
                // status bar. At density 2.0 with a 50 px status bar, it is 92 + 50 = 142 px.
                titleParams.height = DensityUtils.dp2px(mContext, 46.0F) + getStatusBarHeight();
                toorbar_back_lay.setLayoutParams(titleParams);
            }
            int tvcastToolBarColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            boolean isConflict = (tvcastToolBarColor == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color));
            // When the toolbar color equals the theme color, dialogColor is used instead.
            if (isConflict) {
                tvcastToolBarColor = dialogColor;
            }

            if (isTvCastColumn()) {
                // iconColor is assigned here and keeps white for later calls, even after the
                // column changes.
                iconColor = Color.WHITE;
                tvcastToolBarColor = Color.BLACK;
                toorbar_back_lay.setVisibility(View.GONE);
            } else {
                toorbar_back_lay.setVisibility(View.VISIBLE);
            }
            getWindow().setStatusBarColor(tvcastToolBarColor);
            view_toolbar_bottom_line.setBackgroundColor(tvcastToolBarColor);
            // When the icon would match the bar, for example both black, it switches to
            // dialogColor so it stays visible.
            if (iconColor == tvcastToolBarColor) {
                iconColor = dialogColor;
            }
            img_left_navagation_back.setImageDrawable(BitmapUtils.tintWithColor(getResources().getDrawable(R.drawable.new_title_imagebtn_back), iconColor));

            img_left_navagation_back.setBackgroundColor(tvcastToolBarColor);
            toorbar_back_lay.setBackgroundColor(tvcastToolBarColor);
            // Gray theme mode overrides the status bar with dialogColor, where supported, and
            // makes the title white.
            if(themeData.themeGray == 1) {
                if (DeviceUtils.supportsStatusBarColor()) {
                    getWindow().setStatusBarColor(dialogColor);
                }
                tv_home_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_home_title.setTextColor(iconColor);
            }
        }
        // The title is applied last, after column and its colors are settled.
        setColumnTitle(columnTitle);
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.tvcast_details_activity_layout;
    }

    @Override
    protected void initView() {
        // Integer division drops the milliseconds, so start and end are compared in whole seconds.
        startTime = System.currentTimeMillis() / 1000L;
        // The top bar is styled before the fragment is added, and both read column.
        initTopView(true);
        addChildFragment();
    }


    @Override
    protected void initData() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // With isOpenForce set, a "news_page_view" record is uploaded whenever the activity is
        // destroyed.
        if(ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
            if(statPresenter == null) {
                statPresenter = new ClientInfoUploader();
            }
            // A null column is reported as ID 0.
            int atlasId = 0;
            if(column != null) {
                atlasId = column.columnID;
            }
            long endTime = System.currentTimeMillis() / 1000L;
            // The JSON is built by concatenation, with every value quoted. For example, column 15
            // viewed from 1000 to 1060 gives
            // {"news_id":"15","news_view_start":"1000","news_view_duration_end":"1060"}.
            statPresenter.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + atlasId + "\",\"news_view_start\":\"" + startTime + "\",\"news_view_duration_end\":\"" + endTime + "\"}");
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.img_left_navagation_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_left_navagation_back) {
            checkConfiguration();
        }
    }
    /**
     * In picture-in-picture the toolbar is hidden; otherwise landscape turns on full screen and
     * portrait restores the bars.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 获取屏幕方向
        if (isPIP()) {
            toorbar_back_lay.setVisibility(View.GONE);
        } else {
            applyFullscreenMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // newIntentReceived is set before the extras are read, so it is true even when reading
        // fails.
        newIntentReceived = true;
        try {
            // A null bundle or a non-ColumnBean "column" value throws, and the catch below
            // swallows it, leaving the screen as it was.
            Bundle bundle = intent.getExtras();

            ColumnClassifyResponse.ColumnBean newColumn = (ColumnClassifyResponse.ColumnBean) bundle.getSerializable("column");
            // The screen changes only when both columns are known and their IDs differ.
            if(newColumn != null && column != null) {
                if (newColumn.columnID != column.columnID) {
                    // getBundleExtras loads the new bundle's fields, but it never replaces
                    // initialColumn or savedArguments, so back still returns to the first column.
                    // No player handoff happens on this path.
                    getBundleExtras(bundle);
                    updateChildFragments(true, bundle);
                    initTopView(true);
                    // column is assigned again just before addChildFragment, which builds the new
                    // fragment from it.
                    column = newColumn;
                    addChildFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("PictureInPicture", "onNewIntent=========");
    }

    /**
     * Landscape hides the toolbar and goes immersive. In portrait, style 3 shows the system UI
     * again, and other columns restore the toolbar with dark status bar text. TV and radio leaf
     * columns are left as they are in portrait.
     */
    private void applyFullscreenMode(boolean fullScreen) {
        if (fullScreen) {
            toorbar_back_lay.setVisibility(View.GONE);
            //隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // The sticky immersive flags bring the bars back only briefly after a swipe, so the
            // layout stays full screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else {
            if (column.columnShowStyle == 3) {
                ScreenUtils.showSystemUi(getWindow().getDecorView());
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                if (!isTvCastColumn()) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // This call sets the visibility to the light status bar flag alone, replacing
                    // the immersive flags set in landscape.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 状态栏文字深色（浅色背景
                    toorbar_back_lay.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * True only for "电视" or "广播" columns with no sub-columns (hasSubColumn 0); a null column gives
     * false.
     */
    public boolean isTvCastColumn() {
        if (column != null  && ("电视".equals(column.columnStyle) || "广播".equals(column.columnStyle))) {
            if(column.hasSubColumn == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存标题，仅在有子栏目或视频栏目时显示
     * @param title     定义的字符串
     */
    public void setColumnTitle(String title) {
        columnTitle = title;
        // Before binding or after unbind, tv_home_title is null and the title is only stored.
        if (tv_home_title != null) {
            if(column != null && (column.hasSubColumn > 0 || "视频".equals(column.columnStyle))) {
                tv_home_title.setText(title);
            }
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // This value is read by onStop, handOffVideoPlayer and updateChildFragments.
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
        // The toolbar is toggled only for columns that normally show it; style 3 and TV or radio
        // leaf columns are left alone.
        if (column != null && column.columnShowStyle != 3 && !isTvCastColumn()) {
            int visibility = isInPictureInPictureMode ? View.GONE : View.VISIBLE;
            toorbar_back_lay.setVisibility(visibility);
        }
    }

    public boolean fromTvCastDetailActivity;

    /**
     * "appArouse" builds a column from "title", "aid" and "id", and a "column" extra then replaces
     * it. Keys missing from the bundle leave their fields unchanged. For example, aid 7 and id 3
     * give column 7 and parentID 3, unless "parentID" is also present.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        try {
            if (extras.getBoolean("appArouse", false)) {
                column = new ColumnClassifyResponse.ColumnBean();
                String title = extras.getString("title");
                column.columnName = title;
                columnTitle = title;
                int id = extras.getInt("aid");
                parentID = extras.getInt("id");
                column.columnID = id;
            }
            if (extras.containsKey("column")) {
                column = (ColumnClassifyResponse.ColumnBean) extras.getSerializable("column");
                columnTitle = column.getColumnName();
            }
            // Only the first bundle that yields a column sets initialColumn; later intents keep
            // it, and back returns to that column.
            if(initialColumn == null) {
                initialColumn = column;
            }
            if (savedArguments == null) {
                savedArguments = extras;
            }
            if (extras.containsKey("childList")) {
                childList = (ArrayList) extras.getSerializable("childList");
            }

            if (extras.containsKey("parentID")) {
                parentID = extras.getInt("parentID");
            }

            if (extras.containsKey("childPosition")) {
                childPosition = extras.getInt("childPosition");
            }
            if (extras.containsKey("isLive")) {
                isLive = extras.getBoolean("isLive");
            }
            if (extras.containsKey("currentPostion")) {
                currentPosition = extras.getInt("currentPostion");
            }
            // Read on every call and false when the key is missing.
            fromTvCastDetailActivity = extras.getBoolean("fromTvCastDetailActivity");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.LivingTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
}
