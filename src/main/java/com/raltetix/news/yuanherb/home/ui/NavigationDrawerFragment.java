/*
 * Builds and drives the home screen's left drawer: a header with the user's avatar, nickname,
 * score and remuneration, and a ListView of menu entries built from configuration strings.
 * onCreate parses the configured entries into allMenuItems, sorts them and copies the selected
 * ones into visibleMenuItems. The inner adapter renders that list, and the item click handler
 * dispatches on each entry's title. The host activity must implement NavigationDrawerCallbacks and
 * must call setUp after the view exists, because setUp supplies the activity, context,
 * DrawerLayout and toggle that most other methods dereference. Opening the drawer calls
 * refreshUserInfo, the host pushes later changes through the update methods, and EventBus events
 * reset badges or resize the header.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.creation.views.CreationUserActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.memberCenter.ui.AboutActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.MyMemberCenterActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.SettingActivity;
import com.raltetix.news.yuanherb.search.ui.SearchNewsActivity;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import click.ClickUtils;
import app.epaper.presenter.EpaperNavigator;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import app.reminder.ProgressNotifier;
import share.ServerConfig;
import norredor.NorreDorHelper;
import toast.ToastUtils;

public class NavigationDrawerFragment extends Fragment {

    @BindView(R.id.login_head_left)
    CircleImageView loginHeadLeft;
    @BindView(R.id.login_head_left_bg)
    CircleImageView loginHeadLeftBg;
    Unbinder unbinder;
    @BindView(R.id.title_nickname_left)
    TextView titleNicknameLeft;
    @BindView(R.id.list_left_drawer)
    ListView listLeftDrawer;
    @BindView(R.id.tv_user_score)
    TextView tvUserScore;
    @BindView(R.id.tv_user_remuneration)
    TextView tv_user_remuneration;
    @BindView(R.id.drawer_parent_layout)
    LinearLayout drawer_parent_layout;
    @BindView(R.id.tv_shareto_friend_new)
    ImageView tv_shareto_friend_new;
    @BindView(R.id.tv_shareto_friend)
    LinearLayout tv_shareto_friend;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    @BindView(R.id.name_audit_tv)
    ImageView name_audit_tv;
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;

    @BindView(R.id.left_my_comment_icon)
    ImageView ivShareToFriend;
    @BindView(R.id.left_tv_shareto_friend)
    TextView tvShareToFriend;

    /**
     * Subset of allMenuItems whose isSelected flag is true, kept in sorted order; the adapter and
     * the item click handler both index it by list position, so both see the same order.
     */
    private ArrayList visibleMenuItems = new ArrayList();
    /**
     * Set only in setUp; the click handlers, refreshUserInfo, showLoggedOutInfo and the adapter
     * dereference it, so they must not run before setUp.
     */
    private BaseActivity activity;
    private LeftMenuAdapter menuAdapter;

    /**
     * Latest unread-reply counts from updateInteraction. It is non-null whenever an item's visible
     * flag is true, which getView relies on to read the total count.
     */
    private AccountBaseInfo.InteractionEntity interactionEntity;

    private DrawerLayout drawerLayout;// DrawerLayout 指的是整个抽屉视图和侧边栏里内容的最外层

    private ActionBarDrawerToggle drawerToggle;// ActionBarDrawerToggle 用来链接 ActionBar和 DrawerLayout 的交互
    private Context context;

    ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);

    /**
     * Set when onCreate receives a saved state bundle.
     */
    private boolean fromSavedInstanceState;
    /**
     * Persisted under "navigation_drawer_learned" in default shared preferences; it turns true on
     * the first full drawer open and then stays true.
     */
    private boolean userLearnedDrawer;

    private View fragmentContainerView;
    private boolean pendingOpen = false;

    /**
     * Holds the reward URL and counts given to updateRewardInfo; the remuneration click handlers
     * only open a page when it is non-null and carries a URL.
     */
    AccountBaseInfo.userRewardBean rewardInfo;

    /**
     * 当前被选择的条目位置
     */
    private int selectedPosition = 0;


    /**
     * Accent color copied from the application in onCreateView and again in setUp; it tints the
     * score and remuneration pills, the share icon and each row's marker view.
     */
    int dialogColor = 0;

    /**
     * 所有条目
     */


    private ArrayList allMenuItems = new ArrayList();
    /**
     * Guards refreshUserInfo so the header is filled from the account only once; updateUserInfo
     * does not check or change it.
     */
    public boolean accountInfoLoaded = false;

    /**
     * Empty marker interface; onAttach only checks that the host activity implements it.
     */
    public interface NavigationDrawerCallbacks {

    }

    private NavigationDrawerCallbacks callbacks;

    /***
     * 返回当前抽屉页面是否可见
     * @return
     */
    public boolean isDrawerOpen() {
        // False before setUp has supplied the DrawerLayout, so closeDrawer and openDrawer are then
        // no-ops instead of dereferencing null.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    /***
     * 关闭抽屉
     */
    public void closeDrawer() {
        // Closing only when open avoids asking DrawerLayout to close a drawer that is already
        // closed.
        if (isDrawerOpen()) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }

    }

    /**
     * 开启抽屉
     */


    public void openDrawer() {
        // fragmentContainerView comes from setUp and is the drawer child that DrawerLayout opens.
        if (!isDrawerOpen()) {
            drawerLayout.openDrawer(fragmentContainerView);
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any drawer event, so onDrawerOpened only writes the preference on the very
        // first open.
        userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("navigation_drawer_learned", false);
        if (savedInstanceState != null) {
            // Restores the position written by onSaveInstanceState under the same key.
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            fromSavedInstanceState = true;
        }
        // Registration is guarded so a repeated onCreate does not register twice; registering here
        // also delivers any pending sticky LoadingHolder event.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Menu items are built here, before onCreateView creates the adapter that reads
        // visibleMenuItems.
        setupMenuItems();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 抽屉布局
        View view = inflater.inflate(R.layout.drawer_home, container, false);
        // Binding must precede every use of the @BindView fields below; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);//绑定注解

        // Each pill gets its own GradientDrawable with a 30px corner radius and a 1px stroke in
        // the accent color.
        dialogColor = ReaderApplication.getInstace().dialogColor;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(30);
        gradientDrawable.setStroke(1, dialogColor);
        tvUserScore.setBackgroundDrawable(gradientDrawable);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(30);
        gradientDrawable2.setStroke(1, dialogColor);
        tv_user_remuneration.setBackgroundDrawable(gradientDrawable2);

        tvUserScore.setTextColor(dialogColor);
        tv_user_remuneration.setTextColor(dialogColor);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setCornerRadius(10);
        gradientDrawable3.setStroke(1, dialogColor);
        tv_shareto_friend.setBackgroundDrawable(gradientDrawable3);
        tvShareToFriend.setTextColor(dialogColor);
        tv_shareto_friend_new.setColorFilter(dialogColor);
        // Configuration can hide the score pill entirely; otherwise it keeps its layout
        // visibility.
        if (ReaderApplication.getInstace().configBean.UserCenterSetting.close_my_integral){
            tvUserScore.setVisibility(View.GONE);
        }
        // With remuneration turned off the pill is hidden, so neither of its click handlers can be
        // reached.
        if(ReaderApplication.getInstace().configBean.FenceSetting.open_remuneration){
            tv_user_remuneration.setVisibility(View.VISIBLE);
            // Set after ButterKnife.bind, so this listener replaces the one bound through @OnClick
            // for this view.
            tv_user_remuneration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick returning true drops the tap.
                    if (!ClickUtils.isFastClick()) {

                        // A logged-in flag without cached account info is treated as logged out
                        // and opens the one-key login flow.
                        if (UserAccountManager.loggedIn && ReaderApplication.getInstace().getAccountInfo() != null) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            String url = "";

                            // The URL stays empty until updateRewardInfo has supplied reward info
                            // with a URL; an empty or null URL makes the tap do nothing.
                            if (rewardInfo!=null){
                                url = rewardInfo.userRewardUrl;
                            }


                            if (!"".equals(url) && url != null) {
                                bundle.putString("web_url", url);
                                intent.putExtras(bundle);
                                intent.setClass(context, RemunerationActivity.class);
                                startActivity(intent);
                            }

                        } else {
                            // The "isdetail" flag is passed to the login helper in the bundle.
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail",true);
                            new OneKeyLoginHelper2(getActivity(), context,bundle);
                        }
                    }

                }
            });

        }else {
            tv_user_remuneration.setVisibility(View.GONE);
        }

        // Color.parseColor throws IllegalArgumentException on a malformed string, so
        // leftUITextColor and leftUIBg must be valid color strings such as "#RRGGBB".
        String leftUITextColor = ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor;
        titleNicknameLeft.setTextColor(Color.parseColor(leftUITextColor));

        // In the older-version mode the text sizes and invite icon are enlarged at once;
        // olderVersionSwitch applies the same changes later when the mode changes at runtime.
        if(ReaderApplication.getInstace().olderVersion){
            updateTextSizes();
            updateInviteIconSize();
        }

        String leftUIBg = ReaderApplication.getInstace().configBean.UserCenterSetting.leftUIBg;
        drawer_parent_layout.setBackgroundColor(Color.parseColor(leftUIBg));
        // The share icon drawable is tinted with the accent color before it is shown.
        ivShareToFriend.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_share_blue), ColorStateList.valueOf(dialogColor)));


        // The grayscale theme is applied to the avatar, its background and the share icon;
        // refreshUserInfo repeats it for the avatar after loading a new image.
        if (theme.themeGray == 1) {
            GrayscaleUtils.applyGray(loginHeadLeft);
            GrayscaleUtils.applyGray(loginHeadLeftBg);
            GrayscaleUtils.applyGray(ivShareToFriend);
        }
        // visibleMenuItems is already filled by setupMenuItems in onCreate, so the adapter has
        // rows immediately.
        menuAdapter = new LeftMenuAdapter();
        listLeftDrawer.setAdapter(menuAdapter);
        // Dispatches on the tapped entry's title: "创作中心" and "关于我们" are matched as substrings,
        // every other entry by exact equality with a configured name, and the first match wins; a
        // title matching none does nothing.
        listLeftDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes visibleMenuItems, which is the list the adapter displays, so
                // row and item correspond.
                HomeTabItem homeTabItem = (HomeTabItem) visibleMenuItems.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();


                String name = homeTabItem.getTitle();
                // Here the login check comes before the fast-click check, so a logged-out tap
                // always starts login.
                if (name.contains("创作中心")) {

                    // Login is required here: without a logged-in flag and cached account the
                    // one-key login helper opens and nothing else happens.
                    if (!UserAccountManager.loggedIn ||activity.getAccountInfo() == null) {
                        new OneKeyLoginHelper2(activity,getContext(),null);
                        return;
                    }


                    // Fast-click throttling applies after the login check in this branch.
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    intent.putExtras(bundle);
                    intent.setClass(activity, CreationUserActivity.class);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", "创作中心");
                    activity.startActivity(intent);

                } else  if (name.contains("关于我们")) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    Intent aboutIntent = new Intent(activity, AboutActivity.class);
                    activity.AnalysisColumnClickCount("setting_use", "setting_use_click", getString(R.string.member_about_us));
                    activity.startActivity(aboutIntent);
                }else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen)) {

                    // The score page needs the account uid, so a logged-out user is sent to login
                    // first.
                    if (!UserAccountManager.loggedIn ||activity.getAccountInfo() == null) {
                        new OneKeyLoginHelper2(activity,getContext(),null);
                        return;
                    }

                        Bundle scoreBundle = new Bundle();
                        int uid = ReaderApplication.getInstace().getAccountInfo().getUid();
                        // The URL is built from the server base URL and the uid; for uid 42 it
                        // ends in "/myScore?uid=42&sid=hyrb".
                        scoreBundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=hyrb");
                        scoreBundle.putString("isInviteCode", "1");
                        scoreBundle.putBoolean("isMall", true);
                        scoreBundle.putString("columnName", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen);
                        intent.putExtras(scoreBundle);
                        intent.setClass(activity, HomeInviteCodeWebViewActivity.class);

                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_wodejifen);
                    activity.startActivity(intent);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen)) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    String custom_jifen_link_url = ReaderApplication.getInstace().configBean.UserCenterSetting.custom_jifen_link_url;
                    if(!StringUtils.isBlank(custom_jifen_link_url)){
                        Intent intent1 = new Intent();
                        Bundle pageBundle = new Bundle();
                        pageBundle.putString("columnName",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
                        pageBundle.putString("url",custom_jifen_link_url);
                        NavigationHelper.openWebPage(getContext(),pageBundle);
                    }else {
                        if (!StringUtils.openCustomPage("home", activity, true, null)) {
                            intent.setClass(context, CreditActivity.class);
                            // When no configuration response is loaded, CreditActivity receives an
                            // empty URL.
                            intent.putExtra("url", ReaderApplication.getInstace().configresponse!=null?ReaderApplication.getInstace().configresponse.duibaMallUrl:"");
                            activity.startActivity(intent);
                        }
                    }
                    // The click is counted in every path of this branch, including when a custom
                    // page handled it.
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);

                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName)) {

                    // This shop entry requires privacy consent.
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    // Without privacy consent the privacy dialog is shown and the tap ends;
                    // agreeing only initializes the SDKs, so the user must tap the entry again to
                    // open the shop.
                    if (!ReaderApplication.getInstace().isAgreePrivacy) {
                        if (activity != null) {
                            activity.showPrivacyDialog();
                            activity.setmOnPrivacyClickListener(new BaseActivity.OnPrivacyClickListener() {
                                @Override
                                public void onPrivacyResult(boolean isAgree) {
                                    activity.materialPrivacyDialog = null;
                                    if (isAgree) {
                                        activity.initSDKMethod();
                                    }
                                }
                            });
                        }
                        return;
                    }
                    intent.setClass(context, YouZanBasicActivity.class);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.youZanLeftName);

                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)) {

                    // Interaction entry: the current interactionEntity is passed along when one is
                    // known, so the target can show the same counts.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    intent.setClass(context, MyInteractionActivity.class);
                    if (interactionEntity != null) {
                        intent.putExtra("interaction", interactionEntity);
                    }

                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment)) {


                    // The comment list requires login; it opens MyMemberCenterActivity with mctype
                    // 1.
                    if (!UserAccountManager.loggedIn ||activity.getAccountInfo() == null) {
                        new OneKeyLoginHelper2(activity,getContext(),null);
                        return;
                    }


                        intent.setClass(context, MyMemberCenterActivity.class);
                        bundle.putInt("mctype", 1);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_comment);

                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect)) {

                    // The collection entry opens the same member center activity with mctype 4 and
                    // has no login check here.
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                    intent.putExtras(bundle);

                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_collect);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search)) {

                    // Search is opened with columnId "0".
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    intent.putExtra("columnId", "0");
                    intent.setClass(context, SearchNewsActivity.class);

                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_search);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager)) {
                    // The e-paper entry has no fast-click guard; it opens through EpaperNavigator
                    // with id "0" and a null second argument.
                    EpaperNavigator epaperNavigator = new EpaperNavigator(activity);
                    epaperNavigator.openEpaperAndCommitScore("0", null);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao)) {

                    // When the notifier reports a notification, no page opens and only the waiting
                    // toast below is shown.
                    boolean is_notified = ProgressNotifier.getInstance().isNotified();

                    // The fast-click check sits inside this branch, so it applies only when a new
                    // page may be opened.
                    if(!is_notified){
                        if(ClickUtils.isFastClick()){
                            return;
                        }
                    // Opening is deferred to the callback: the report page starts and the click is
                    // counted only when the check answers allowed; the intent and bundle are
                    // captured from the enclosing handler.
                    ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean allowed) {
                            if (allowed) {
                                intent.setClass(context, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                                activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_baoliao);

                            } else {
                                return;
                            }
                        }
                    });
                }else {
                       // Message text comes from the baoliao_uploading_waiting string resource.
                       ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                    }



                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting)) {

                    // Settings opens SettingActivity with an empty bundle.
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    intent.setClass(context, SettingActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_setting);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan)) {

                    // Scanning needs the camera permission, so the page opens only inside the
                    // permission callback and only when granted.
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    String rationale = getResources().getString(R.string.camera_can);


                    // checkPrivacyAndStartPermissionRequest receives the activity, the camera_can
                    // rationale text, the callback and Manifest.permission.CAMERA.
                    ReaderApplication.getInstace()
                            .checkPrivacyAndStartPermissionRequest(activity,
                                    rationale,
                                    new ReaderApplication.PermissionResultCallback() {
                                        @Override
                                        public void onResult(boolean granted) {
                                            if (granted) {
                                                intent.setClass(context, ScanActivity.class);

                                                // With the AR SDK turned on, scanning is opened as
                                                // AR type 7 with empty key and path.
                                                if (ReaderApplication.getInstace().configBean.OverallSetting.ArSDK.use_ar){
                                                    bundle.putString("ar_key","");
                                                    bundle.putInt("ar_type",7);
                                                    bundle.putString("ar_path","");
                                                }
                                                intent.putExtras(bundle);
                                                activity.startActivity(intent);
                                                activity.AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan);
                                            }
                                        }
                                    }, Manifest.permission.CAMERA);

                }else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao)) {
                    // The report entry passes "0" for target, targetID and targetType and starts
                    // ReportActivity from the fragment.
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    bundle.putString("target", "0");
                    bundle.putString("targetID", "0");
                    bundle.putString("targetType", "0");
                    intent.putExtras(bundle);

                    intent.setClass(context, ReportActivity.class);
                    startActivity(intent);
                    activity.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jubao);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing)) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    openInviteCodePage();
                    activity.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_yaoqing);
                } else if (name.equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block)) {
                    if(ClickUtils.isFastClick()){
                        return;
                    }
                    NavigationHelper.openUserBlock(activity);
                    activity.AnalysisColumnClickCount("setting_use", "setting_use_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_block);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never ran; unbinding clears the view fields so the
        // destroyed view is not kept.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onCreate; after this no score or older-version events
        // reach the fragment.
        EventBus.getDefault().unregister(this);
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads back.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // drawerToggle exists only after setUp, so a configuration change before setUp
        // dereferences null.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity is set by setUp, so the placeholder texts are written here only if setUp has
        // already run and the host is still alive.
        if (activity != null && !activity.isFinishing() && !isRemoving()) {
            tvUserScore.setText(getResources().getString(R.string.login_make) + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
            tv_user_remuneration.setText("登录赚稿酬");
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that do not implement NavigationDrawerCallbacks fail at attach time with a
        // ClassCastException naming the interface.
        try {
            callbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * Handles the avatar, nickname, score and share taps; the remuneration id listed here is
     * replaced by the listener set in onCreateView whenever that pill is visible.
     */
    @OnClick({R.id.login_head_left, R.id.title_nickname_left, R.id.tv_user_score, R.id.tv_shareto_friend, R.id.tv_shareto_friend_new, R.id.tv_user_remuneration})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login_head_left:
            case R.id.title_nickname_left:
                if(ClickUtils.isFastClick()){
                    return;
                }
                // A logged-in user opens their own social profile unless a phone binding is
                // required; a logged-out user gets the one-key login flow.
                if (UserAccountManager.loggedIn) {
                    //登录
                    if (activity.getAccountInfo() != null && activity.getAccountInfo().getuType()>0 && StringUtils.isEmpty(activity.getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        // Binding is forced when the account has a uType above 0, no mobile
                        // number, and configuration sets isMustBingPhone.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone",false);
                        new OneKeyLoginHelper2(activity, context,bundle,true);
                    } else {
                        intent.setClass(context, SocialUserActivity.class);
                        // The profile page gets the uid from NorreDorHelper and list type 4.
                        intent.putExtra("originUid",new NorreDorHelper().getUid());
                        intent.putExtra("listType", 4);
                        activity.startActivity(intent);
                    }

                } else {
                    //未登录
                    new OneKeyLoginHelper2(activity, getContext(),null);
                }
                break;
            case R.id.tv_shareto_friend://可以分享好友
            case R.id.tv_shareto_friend_new:
                if(ClickUtils.isFastClick()){
                    return;
                }
                openInviteCodePage();

                break;
            case R.id.tv_user_remuneration://稿酬
                // Opens the reward page only when reward info has a non-blank URL; otherwise the
                // tap does nothing.
                if (rewardInfo!=null && !StringUtils.isBlank(rewardInfo.userRewardUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_url", rewardInfo.userRewardUrl);
                    intent.putExtras(bundle);
                    intent.setClass(context, RemunerationActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.tv_user_score: {//积分
                if(ClickUtils.isFastClick()){
                    return;
                }
                // The score page URL uses the same pattern as the menu entry, and the column title
                // is "我的" plus the configured score unit.
                if (UserAccountManager.loggedIn && activity.getAccountInfo() != null) {
                    Intent scoreIntent = new Intent();
                    Bundle bundle = new Bundle();
                    int uid = activity.getAccountInfo().getUid();
                    bundle.putString("url", ServerConfig.getInstance().getBaseUrl() + "/myScore?uid=" + uid + "&sid=hyrb");
                    bundle.putString("isInviteCode", "1");
                    bundle.putBoolean("isMall", true);
                    bundle.putString("columnName", "我的" + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
                    scoreIntent.putExtras(bundle);
                    scoreIntent.setClass(context, HomeInviteCodeWebViewActivity.class);
                    startActivity(scoreIntent);
                    break;
                }
                // Without login, one-key login opens with "isdetail" set, as for the remuneration
                // pill.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginHelper2(activity, getContext(), bundle);
                return;
            }
        }
    }

    /***
     * 设置抽屉布局数据
     *
     * @param baseActivity  抽屉所在Activity
     * @param toolBar       抽屉所在Activity 的顶部Toolbar
     * @param viewId        抽屉布局的prarentViewId
     * @param drawerlauout  抽屉布局
     * @param isBingPhone   为"1"时锁定抽屉
     */


    public void setUp(BaseActivity baseActivity, Toolbar toolBar, int viewId, DrawerLayout drawerlauout,String isBingPhone) {

        // Returns without doing anything when the fragment or host is going away, so every field
        // assigned below stays unset in that case.
        if(isDetached() || isRemoving() || baseActivity.isFinishing()|| baseActivity.isDestroyed()){
            return;
        }
        // Stores the host and context that most other methods use; setUp must run after
        // onCreateView because it writes to bound views.
        activity = baseActivity;
        context = this.getContext();
        dialogColor = ReaderApplication.getInstace().dialogColor;
        tvUserScore.setTextColor(dialogColor);
        tv_user_remuneration.setTextColor(dialogColor);
        tv_shareto_friend_new.setColorFilter(dialogColor);
        // viewId must name the drawer child inside drawerlauout, since isDrawerOpen, openDrawer
        // and closeDrawer pass this view to the DrawerLayout.
        fragmentContainerView = baseActivity.findViewById(viewId);
        drawerLayout = drawerlauout;
        // "1" locks the drawer closed, so swiping cannot open it; any other value, including null,
        // unlocks it.
        if (isBingPhone!=null && isBingPhone.equals("1")) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        // The toggle's string resources serve as accessibility descriptions for opening and
        // closing.
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolBar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            /***
             * Called when a drawer has settled in a completely open state
             * 当抽屉打开的时候
             * @param drawerView
             */
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Drawer callbacks can arrive after the fragment is detached; returning early
                // avoids using getContext and bound views then.
                if (!isAdded()) {
                    return;
                }

                // The preference is written only on the first open, using apply so the write is
                // asynchronous.
                if (!userLearnedDrawer) {
                    userLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
                    sp.edit().putBoolean("navigation_drawer_learned", true).apply();
                }

                // Each open rebuilds the host's options menu and refreshes the header, though
                // refreshUserInfo fills it from the account only once.
                baseActivity.invalidateOptionsMenu();
                refreshUserInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!isAdded()) {

                    return;
                }

            }
        };
        // With the indicator disabled the toggle draws no hamburger icon, so the toolbar
        // navigation listener below opens the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);

        // Without a toolbar, the drawer opens only by swipe or through openDrawer.
        if (toolBar != null) {
            toolBar.setNavigationOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(fragmentContainerView);
                }
            });
        }

        // syncState is posted so it runs after the current layout pass, once the DrawerLayout
        // knows its drawer state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
// 接口DrawerListener, 可监听到DrawerLayout状态的变化
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /***
     * 初始化左侧菜单条目
     */
    private void setupMenuItems() {

        // Orders items by badge count ascending; Collections.sort is stable, so entries with equal
        // counts keep the order in which they were added below.
        Comparator comparator = new Comparator() {
            @Override
            public int compare(Object LHS, Object RHS) {
                HomeTabItem lhs1 = (HomeTabItem) LHS;
                HomeTabItem rhs2 = (HomeTabItem) RHS;

                if (lhs1.getBadgeCount() != rhs2.getBadgeCount()) {
                    return lhs1.getBadgeCount() - rhs2.getBadgeCount();
                }
                return 0;
            }
        };

        // Entry strings are added in a fixed order; jubao, block, creation and about_we are added
        // only when configured, and creation also needs userContribute equal to 1.
        List<String> comList = new ArrayList<>();
        ConfigBean.UserCenterSettingBean.UserLeftSettingBean userLeftSetting = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting;



        // Each entry is a comma-separated string read from configuration; the loop below splits it
        // into fields.
        comList.add(userLeftSetting.home_left_name.home_left_zhanneixin);

        comList.add(userLeftSetting.home_left_name.home_left_jifenshangcheng);

        comList.add(userLeftSetting.home_left_name.home_left_youzanshangcheng);

        comList.add(userLeftSetting.home_left_name.home_left_active);

        comList.add(userLeftSetting.home_left_name.home_left_zhuanjifen);

        comList.add(userLeftSetting.home_left_name.home_left_comment);

        comList.add(userLeftSetting.home_left_name.home_left_collect);

        comList.add(userLeftSetting.home_left_name.home_left_search);

        comList.add(userLeftSetting.home_left_name.home_left_paper);

        comList.add(userLeftSetting.home_left_name.home_left_baoliao);

        comList.add(userLeftSetting.home_left_name.home_left_setting);

        comList.add(userLeftSetting.home_left_name.home_left_qrscan);

        comList.add(userLeftSetting.home_left_name.home_left_yaoqing);
        // The optional entries are skipped when null; the earlier entries are added unchecked, so
        // a missing one would fail when the loop splits it.
        if(userLeftSetting.home_left_name.home_left_jubao!=null){
            comList.add(userLeftSetting.home_left_name.home_left_jubao);
        }

        if (userLeftSetting.home_left_name.home_left_block!=null){
            comList.add(userLeftSetting.home_left_name.home_left_block);
        }

// 创作中心没数据不显示
        String home_left_creation = userLeftSetting.home_left_name.home_left_creation;
        // Without a configuration response the creation entry is left out even when it is
        // configured.
        if(ReaderApplication.getInstace().configresponse!=null){
            if (home_left_creation!=null && ReaderApplication.getInstace().configresponse.userContribute==1){
                comList.add(home_left_creation);
            }
        }

        if(userLeftSetting.home_left_name.home_left_about_we!=null){
            comList.add(userLeftSetting.home_left_name.home_left_about_we);
        }




        // Each entry must have at least four comma-separated fields (title, icon key, a flag and
        // an integer); fewer make the split indexing throw, and a non-numeric fourth field makes
        // Integer.valueOf throw.
        for(int i=0;i<comList.size();i++){
            Drawable draw = null;
            String order_icon = "";
            String list_data = comList.get(i);
            // Field 1 is the icon key that the chain below matches by substring.
            String[] split = list_data.split(",");
            String iconType = split[1];

            // The first matching branch wins, so order matters: a key containing "zhuanjifen"
            // skips the second branch and gets the zhuanjifen icon. A key matching nothing leaves
            // a null icon and an empty icon name.
            if(iconType.contains("zhanneixin")){
                draw = getResources().getDrawable(R.drawable.icon_tab_zhanneixin);
                order_icon = "icon_tab_zhanneixin";
            }else if(iconType.contains("jifen") && !iconType.contains("zhuanjifen")){
                draw = getResources().getDrawable(R.drawable.icon_tab_jifen_mall);
                order_icon = "icon_tab_jifen_mall";
            }else if(iconType.contains("youzan")){
                draw = getResources().getDrawable(R.drawable.icon_tab_youzan_mall);
                order_icon = "icon_tab_youzan_mall";
            } else if(iconType.contains("active")){
                draw = getResources().getDrawable(R.drawable.icon_tab_my_active);
                order_icon = "icon_tab_my_active";
            }else if(iconType.contains("zhuanjifen")){
                draw = getResources().getDrawable(R.drawable.icon_tab_my_zhuanjifen);
                order_icon = "icon_tab_my_zhuanjifen";
            } else if(iconType.contains("comment")){
                draw = getResources().getDrawable(R.drawable.icon_tab_my_comment);
                order_icon = "icon_tab_my_comment";
            }else if(iconType.contains("collect")){
                draw = getResources().getDrawable(R.drawable.icon_left_my_collect);
                order_icon = "icon_left_my_collect";
            } else if(iconType.contains("search")){
                draw = getResources().getDrawable(R.drawable.icon_tab_search);
                order_icon = "icon_tab_search";
            }else if(iconType.contains("pager")){
                draw = getResources().getDrawable(R.drawable.icon_tab_pager);
                order_icon = "icon_tab_pager";
            }else if(iconType.contains("baoliao")){
                draw = getResources().getDrawable(R.drawable.icon_tab_baoliao);
                order_icon = "icon_tab_baoliao";
            }else if(iconType.contains("setting")){
                draw = getResources().getDrawable(R.drawable.icon_tab_setting);
                order_icon = "icon_tab_setting";
            }else if(iconType.contains("qrc_scan")){
                draw = getResources().getDrawable(R.drawable.icon_tab_qrc_scan);
                order_icon = "icon_tab_qrc_scan";
            }else if(iconType.contains("yaoqing")){
                draw = getResources().getDrawable(R.drawable.icon_tab_yaoqing);
                order_icon = "icon_tab_yaoqing";
            }else if(iconType.contains("jubao")){
                draw = getResources().getDrawable(R.drawable.icon_tab_jubao);
                order_icon = "icon_tab_jubao";
            }else if (iconType.contains("creation")){
                draw = getResources().getDrawable(R.drawable.icon_tab_creation);
                order_icon = "icon_tab_creation";
            }else if (iconType.contains("block")){
                draw = getResources().getDrawable(R.drawable.icon_tab_block);
                order_icon = "icon_tab_block";
            }else if(iconType.contains("about")){
                draw = getResources().getDrawable(R.drawable.icon_tab_user_nomal);
                order_icon = "icon_tab_user_nomal";
            }

            // Field 0 is the displayed title and is also what the click handler compares against
            // configured names.
            String name = split[0];

            // When the title contains the configured social text and a social module name exists,
            // "圈子" in the title is replaced by that name.
            if(name.contains(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.interaction_my_soical)){
                if(!StringUtils.isBlank(ReaderApplication.getInstace().socialModuleName)){
                    name = name.replace("圈子",ReaderApplication.getInstace().socialModuleName);
                }
            }

            // Field 2 becomes a boolean only when it is exactly "1"; field 3 is parsed as an
            // integer; the last argument starts as false.
            HomeTabItem item = new HomeTabItem(
                    name,
                    draw,
                    order_icon,
                    split[2].equals("1"),
                    Integer.valueOf(split[3]),
                    false);

            allMenuItems.add(item);

        }

        // Sorting happens once, before filtering, so visibleMenuItems inherits the sorted order.
        Collections.sort(allMenuItems, comparator);

        // Only items reporting isSelected are shown; unselected entries stay in allMenuItems.
        for (int i = 0; i < allMenuItems.size(); i++) {
            if (((HomeTabItem) allMenuItems.get(i)).isSelected()) {
                visibleMenuItems.add((HomeTabItem) allMenuItems.get(i));
            }
        }
    }

    /**
     * Holds one row's views; the generated binding class fills these six fields from the inflated
     * row.
     */
    static class ViewHolder {
        @BindView(R.id.left_item)
        TextView leftItem;
        @BindView(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @BindView(R.id.left_show_data)
        ImageView leftShowData;
        @BindView(R.id.left_item_v)
        View leftItemV;
        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;
        @BindView(R.id.bottom_red_dot_number)
        TextView bottom_red_dot_number;

        /**
         * Binding fails at creation if the row layout lacks any of the six ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Sticky delivery means an event posted before registration still arrives when onCreate
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.LoadingHolder loadingHolder) {

        // A true flag hides every badge and forgets the interaction counts; the adapter may not
        // exist yet when the sticky event arrives, hence the null check.
        if (loadingHolder.flag) {

            for (HomeTabItem homeTabItem : (ArrayList<HomeTabItem>) visibleMenuItems) {
                homeTabItem.setVisible(false);
            }
            interactionEntity = null;
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }

        }
        // Removing the sticky event stops it from being delivered again on a later registration.
        EventBus.getDefault().removeStickyEvent(loadingHolder);
    }

    //打开邀请码页面
    public void openInviteCodePage() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String inviteCode = "";
        int inviteNum = 0;
        // Without account info the invite URL is built from an empty code and a count of 0.
        if (activity.getAccountInfo() != null) {
            activity.getAccountInfo().getUid();
            inviteCode = activity.getAccountInfo().inviteCode;
            inviteNum = activity.getAccountInfo().getInviteNum();
        }
        // The URL itself comes from ApiUrls.getInviteCodeUrl using the code and count.
        bundle.putString("url", ApiUrls.getInviteCodeUrl(inviteCode, inviteNum));
        bundle.putString("columnName", getResources().getString(R.string.share_invite_code));
        bundle.putString("isInviteCode", "1");
        bundle.putBoolean("isMall", true);
        intent.putExtras(bundle);
        intent.setClass(context, HomeInviteCodeWebViewActivity.class);
        startActivity(intent);
    }

    /**
     * Fills the header from the cached account on the first call that finds one, then fetches base
     * info for that uid; later calls skip this until accountInfoLoaded is reset.
     */
    public void refreshUserInfo() {
        Account account = activity.getAccountInfo();
        // A null account with the logged-in flag still set matches neither branch and leaves the
        // header unchanged.
        if (account != null && !accountInfoLoaded) {
            accountInfoLoaded = true;
            int scores = account.getScores();
            tvUserScore.setText(scores + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
            if (StringUtils.isEmpty(account.getNickName())) {
                String mobile = account.getMobile() == null ? "" : account.getMobile();
                // Without a nickname the label is "晨星" plus the last six characters of the mobile;
                // for "12345678901" that is "678901", a shorter number is used whole, and a null
                // number gives "晨星" alone.
                titleNicknameLeft.setText("晨星" + mobile.substring(Math.max(0, mobile.length() - 6)));
            } else {
                titleNicknameLeft.setText(account.getNickName());
            }


            // The audit mark is shown when the nickname audit has passed.
            if (UserAccountManager.getInstance().nickAuditPassed) {
                name_audit_tv.setVisibility(View.VISIBLE);
            } else {
                name_audit_tv.setVisibility(View.GONE);
            }

            // When isWiFi is false the default avatar is shown instead of loading the user's face
            // image, and the shadow views keep their state.
            if (!theme.isWiFi) {
                loginHeadLeft.setImageDrawable(this.getResources().getDrawable(R.drawable.sub_normal_icon11));
            } else {

                if (UserAccountManager.getInstance().faceAuditPassed) {
                    header_shadow_img.setVisibility(View.VISIBLE);
                    header_shadow_tv.setVisibility(View.VISIBLE);
                } else {
                    header_shadow_img.setVisibility(View.GONE);
                    header_shadow_tv.setVisibility(View.GONE);
                }

                // Disk caching is off, so every load fetches the image again; the default icon
                // shows while loading.
                Glide.with(activity)
                        .load(account.getFaceUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)

                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(loginHeadLeft);

            }
            if (theme.themeGray == 1) {
                GrayscaleUtils.applyGray(loginHeadLeft);
                GrayscaleUtils.applyGray(loginHeadLeftBg);
            }
            // uid is converted to a string for the fetch.
            UserBehaviorManager.getInstance().fetchUserBaseInfo(account.getUid() + "");
        } else if (account == null && !UserAccountManager.loggedIn) {
            showLoggedOutInfo();
        }
    }

    /**
     * Stores the counts and sets badge flags: all zero counts, or a null entity, hide every badge;
     * otherwise only the entry whose title equals the configured interaction name shows one.
     */
    public void updateInteraction(AccountBaseInfo.InteractionEntity interactionEntity) {


        this.interactionEntity = interactionEntity;
        if (interactionEntity != null) {
            // The unread-message count passes when zero or negative; the other six counts must be
            // exactly zero.
            if (interactionEntity.getCommentReply() == 0
                    && interactionEntity.getCouponReply() == 0
                    && interactionEntity.getActivityReply() == 0
                    && interactionEntity.getTipoffReply() == 0
                    && interactionEntity.getPoliticsReply() == 0
                    && interactionEntity.getUnRedMsgReply() <= 0
                    && interactionEntity.getAskPlusReply() == 0) {
                for (HomeTabItem homeTabItem : (ArrayList<HomeTabItem>) visibleMenuItems) {
                    homeTabItem.setVisible(false);
                }
            } else {
                for (HomeTabItem homeTabItem : (ArrayList<HomeTabItem>) visibleMenuItems) {
                    // Only the badge of the interaction entry is turned on here; others keep their
                    // previous flags.
                    if (homeTabItem.getTitle().equals(ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_active)) {
                        homeTabItem.setVisible(true);
                    }
                }
            }
        } else {//清除全部提示
            for (HomeTabItem homeTabItem : (ArrayList<HomeTabItem>) visibleMenuItems) {
                homeTabItem.setVisible(false);
            }
        }


        // menuAdapter exists only after onCreateView, so this method must not be called before the
        // view is created.
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike refreshUserInfo this applies the account every time, ignoring accountInfoLoaded; a
     * null account restores the logged-out look but leaves the score text as it was.
     */
    public void updateUserInfo(Account account) {
        if (account != null) {


            if (StringUtils.isEmpty(account.getNickName())) {
                String mobile = account.getMobile() == null ? "" : account.getMobile();
                titleNicknameLeft.setText("晨星" + mobile.substring(Math.max(0, mobile.length() - 6)));
            } else {
                titleNicknameLeft.setText(account.getNickName());
            }
            if (UserAccountManager.getInstance().nickAuditPassed) {
                name_audit_tv.setVisibility(View.VISIBLE);
            } else {
                name_audit_tv.setVisibility(View.GONE);
            }

            // Score text is the number followed by the configured unit, for example 120 and a unit
            // "分" give "120分".
            tvUserScore.setText(account.getScores() + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
            if (!theme.isWiFi) {
                loginHeadLeft.setImageDrawable(this.getResources().getDrawable(R.drawable.sub_normal_icon11));
            } else {
                if (UserAccountManager.getInstance().faceAuditPassed) {
                    header_shadow_img.setVisibility(View.VISIBLE);
                    header_shadow_tv.setVisibility(View.VISIBLE);
                } else {
                    header_shadow_img.setVisibility(View.GONE);
                    header_shadow_tv.setVisibility(View.GONE);
                }
                // Loads into a custom target at immediate priority and sets the drawable itself,
                // so the grayscale filter is not reapplied here.
                Glide.with(activity)
                        .load(account.getFaceUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.sub_normal_icon11)
                        .priority(Priority.IMMEDIATE)
                        .into(new SimpleTarget() {
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                loginHeadLeft.setImageDrawable((Drawable) resource);
                            }
                        });
            }

        } else {

            // Same reset as showLoggedOutInfo except that the score and remuneration texts are
            // left unchanged.
            header_shadow_img.setVisibility(View.GONE);
            header_shadow_tv.setVisibility(View.GONE);
            titleNicknameLeft.setText(activity.getResources().getString(R.string.login_left_login_name));
            name_audit_tv.setVisibility(View.GONE);
            loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        }
    }

    /**
     * Resets the header to the logged-out look, including the login prompts in the score and
     * remuneration pills; needs activity from setUp.
     */
    public void showLoggedOutInfo() {
        header_shadow_img.setVisibility(View.GONE);
        header_shadow_tv.setVisibility(View.GONE);
        titleNicknameLeft.setText(activity.getResources().getString(R.string.login_left_login_name));
        name_audit_tv.setVisibility(View.GONE);
        loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        tvUserScore.setText(activity.getResources().getString(R.string.login_left_info) + ReaderApplication.getInstace().configBean.OverallSetting.scoreMallUnit);
        tv_user_remuneration.setText("登录赚稿酬");
    }

    /**
     * Resizes the header for the older-version mode on or off: avatar 100 or 82 dp, its background
     * 102 or 84 dp, and the corner mark matches the background width.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void olderVersionSwitch(CommonHolder.ActivationHolder holder){
        boolean active = holder.active;

        // 头像
        ViewGroup.LayoutParams headParams = loginHeadLeft.getLayoutParams();
        int headwh = active ? 100 : 82;
        headParams.height = headParams.width = DensityUtils.dp2px(activity,headwh);
        loginHeadLeft.setLayoutParams(headParams);

        // 头像背景
        ViewGroup.LayoutParams headBgParams = loginHeadLeftBg.getLayoutParams();
        int headBgWh = active ? 102 : 84;
        headBgParams.height = headBgParams.width = DensityUtils.dp2px(activity,headBgWh);
        loginHeadLeftBg.setLayoutParams(headBgParams);

        // 角标
        ViewGroup.LayoutParams shadowHeadParams = header_shadow_img.getLayoutParams();
        // Matching the background width keeps the corner mark aligned with the avatar ring in both
        // sizes.
        shadowHeadParams.height = shadowHeadParams.width = headBgParams.width;
        header_shadow_img.setLayoutParams(shadowHeadParams);

        // 字体
        updateTextSizes();
        // 邀请码icon
        updateInviteIconSize();

        // item控件不用重新set，会自动使用active的dimen
        if(menuAdapter != null){
            // Redrawing the list makes getView inflate rows with the older or normal layout
            // according to the current flag.
            menuAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Sizes are in sp and follow the application flag at call time: mark 16 or 12, nickname 22 or
     * 18, score and remuneration 14 or 10.
     */
    private void updateTextSizes(){
        boolean active = ReaderApplication.getInstace().olderVersion;
        // 积分角标
        header_shadow_tv.setTextSize(active ? 16 : 12);
        // 昵称
        titleNicknameLeft.setTextSize(active ? 22 : 18);
        // 积分value
        tvUserScore.setTextSize(active ? 14 : 10);
        // 稿费value
        tv_user_remuneration.setTextSize(active ? 14 : 10);
    }

    /**
     * The invite icon is sized from the drawable's intrinsic size, plus 20 dp on each axis in
     * older-version mode; for a 60px wide drawable at density 2 that gives 100px.
     */
    private void updateInviteIconSize(){
        Drawable drawable = this.getResources().getDrawable(R.drawable.invite_btn_icon);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        ViewGroup.LayoutParams iconLp = tv_shareto_friend_new.getLayoutParams();
        iconLp.width = ReaderApplication.getInstace().olderVersion ? intrinsicWidth + DensityUtils.dp2px(getContext(), 20) : intrinsicWidth;
        iconLp.height = ReaderApplication.getInstace().olderVersion ? intrinsicHeight + DensityUtils.dp2px(getContext(), 20) : intrinsicHeight;
        tv_shareto_friend_new.setLayoutParams(iconLp);
    }

    // ListView 中的适配器
    private class LeftMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The row count follows visibleMenuItems, which setupMenuItems fills once in onCreate.
            return visibleMenuItems.size();
        }

        @Override
        public Object getItem(int i) {
            return visibleMenuItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * 获取ListView视图
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // A fresh row is inflated for every position, choosing the older or normal layout by
            // the current flag, so a mode switch takes effect on the next redraw.
            View view = LayoutInflater.from(activity).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.drawer_left_list_item_older : R.layout.drawer_left_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);

            String leftUIBg = ReaderApplication.getInstace().configBean.UserCenterSetting.leftUIBg;
            viewHolder.parent_layout.setBackgroundColor(Color.parseColor(leftUIBg));
            if(DeviceUtils.isLollipopOrAbove()){
                // Background tint lists need API 21, so the marker view is tinted only on Lollipop
                // or above.
                viewHolder.leftItemV.setBackgroundTintList(BitmapUtils.createColorStateList(dialogColor,dialogColor,dialogColor,dialogColor));
            }
            viewHolder.leftItem.setText(((HomeTabItem) visibleMenuItems.get(position)).getTitle());
            viewHolder.leftItem.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor));
            Drawable drawable = ((HomeTabItem) visibleMenuItems.get(position)).getIcon();
            viewHolder.leftMyCommentIcon.setImageDrawable(drawable);
            viewHolder.leftMyCommentIcon.setColorFilter(Color.parseColor(ReaderApplication.getInstace().configBean.UserCenterSetting.leftUITextColor));
            // The visible flag is only true while interactionEntity is non-null, so reading its
            // total count here is safe from a null value.
            if (((HomeTabItem) visibleMenuItems.get(position)).isVisible()) {
                viewHolder.bottom_red_dot_number.setText(interactionEntity.getTotalCount() + "");

                // Single-digit totals get 0.5 dp vertical padding and larger totals 1 dp, with 3.5
                // dp horizontal padding in both cases.
                if (interactionEntity.getTotalCount() < 10) {
                    int padding_w = DensityUtils.dp2px(context, 3.5f);
                    int padding_h = DensityUtils.dp2px(context, 0.5f);
                    viewHolder.bottom_red_dot_number.setPadding(padding_w, padding_h, padding_w, padding_h);
                } else {
                    int padding_w = DensityUtils.dp2px(context, 3.5f);
                    int padding_h = DensityUtils.dp2px(context, 1);
                    viewHolder.bottom_red_dot_number.setPadding(padding_w, padding_h, padding_w, padding_h);
                }

                // The badge is a round shape with a 10 dp radius, gray under the grayscale theme
                // and red otherwise.
                GradientDrawable mDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), theme.themeGray == 1 ? Color.GRAY : Color.parseColor("#D93621"), true, 0);
                viewHolder.bottom_red_dot_number.setBackground(mDrawable);
                viewHolder.bottom_red_dot_number.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottom_red_dot_number.setVisibility(View.INVISIBLE);
            }
            ViewGroup.LayoutParams leftParams = viewHolder.leftMyCommentIcon.getLayoutParams();
            // Icon width and height both come from the configured list icon size in dp.
            leftParams.height = leftParams.width = DensityUtils.dp2px(context,ReaderApplication.getInstace().configBean.UserCenterSetting.user_center_list_icon_size);
            viewHolder.leftMyCommentIcon.setLayoutParams(leftParams);

            if (theme.themeGray == 1) {
                GrayscaleUtils.applyGray(viewHolder.leftShowData);
                GrayscaleUtils.applyGray(viewHolder.leftMyCommentIcon);
            }
            return view;
        }
    }

    /**
     * Stores the reward info used by the remuneration click handlers and updates the pill text;
     * null restores the login prompt.
     */
    public void updateRewardInfo(AccountBaseInfo.userRewardBean rewardInfo) {
        this.rewardInfo = rewardInfo;
        if (rewardInfo != null) {
                // The text is the count followed by the unit, for example 3 and "篇" give "3篇".
                tv_user_remuneration.setText(rewardInfo.getCanApplyRewardCount()+""+rewardInfo.getRewardUnit());
        } else
            tv_user_remuneration.setText("登录赚稿酬");

    }

}
