/*
 * Drives the settings screen: it restores each switch and label from several stores, writes user
 * changes back, and opens the related pages and dialogs. The stores are the two SharedPreferences
 * files, the mCache key-value cache, PreferenceHelper and CacheManager. initView decides which
 * rows are visible from remote config, theme data and login state. initData then loads stored
 * values into the switches and attaches their listeners. Switching elder mode swaps the layout and
 * runs both again. The EventBus registration made in initView carries the login, speech-language
 * and cache-clear events, and ends in onDestroy. Picking a new dark-mode choice restarts the whole
 * process so every screen reloads under the new theme.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigCallBackBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.AccountCancelActivity;
import com.raltetix.news.yuanherb.home.ui.ScanActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.push.GeTuiIntentService;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.PreferenceHelper;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;
import com.youzan.androidsdk.YouzanSDK;

import app.news.UserLogoutHelper;
import androidx.core.graphics.drawable.DrawableCompat;
import app.columntag.ColumnTagManager;
import app.login.TaggedValue;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import click.ClickUtils;
import app.bean.VideoItem;
import app.api.ColumnRepository;
import cache.CacheManager;
import app.cache.GlideCacheManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_setting_mine)
    RelativeLayout btnSettingMine;
    @BindView(R.id.btn_setting_feedback)
    RelativeLayout btnSettingFeedback;
    @BindView(R.id.btn_setting_update)
    RelativeLayout btnSettingUpdate;
    @BindView(R.id.btn_setting_clean)
    RelativeLayout btnSettingClean;
    @BindView(R.id.btn_setting_privacy)
    RelativeLayout btn_setting_privacy;
    @BindView(R.id.btn_setting_protocol)
    RelativeLayout btn_setting_protocol;
    @BindView(R.id.btn_setting_sdk_info_gather)
    RelativeLayout btn_setting_sdk_info_gather;
    @BindView(R.id.btn_setting_person_info_gather)
    RelativeLayout btn_setting_person_info_gather;
    @BindView(R.id.btn_setting_permission)
    RelativeLayout btn_setting_permission;
    /**
     * Scan row; initView always hides it, so its click case only runs if another code path makes
     * it visible.
     */
    @BindView(R.id.btn_setting_scan)
    RelativeLayout rlScan;
    @BindView(R.id.btn_setting_fontsize)
    RelativeLayout btnSettingFontsize;

    //推送整个层
    @BindView(R.id.btn_setting_push)
    RelativeLayout btnSettingPush;
    /**
     * Shows the current font-size label; initData sets it from the stored index, and applyFontSize
     * sets it after a dialog choice.
     */
    @BindView(R.id.fonstsize)
    TypefaceTextView fonstsize;
    //推送开关
    @BindView(R.id.push_wiperswitch)
    SwitchCompat pushWiperswitch;

    // 勿扰开关
    @BindView(R.id.btn_setting_quiet_push)
    RelativeLayout btn_setting_quiet_push;
    @BindView(R.id.quiet_push_wiperswitch)
    SwitchCompat quiet_push_wiperswitch;
    //no pictures on non-wifi networks
    @BindView(R.id.setting_net_ray)
    RelativeLayout rlSettingNet;
    @BindView(R.id.setting_net_sc)
    SwitchCompat scSettingNet;
    //autoplay layer
    @BindView(R.id.setting_isautoplay_ray)
    RelativeLayout setting_isautoplay_ray;
    //autoplay switch
    @BindView(R.id.setting_isautoplay_sc)
    SwitchCompat setting_isautoplay_sc;

    @BindView(R.id.setting_isautoplay_smallvideo_sc)
    SwitchCompat setting_isautoplay_smallvideo_sc;

    @BindView(R.id.setting_download_ray)
    RelativeLayout setting_download_ray;
    //download on mobile network switch
    @BindView(R.id.setting_download_sc)
    SwitchCompat setting_download_sc;

    /**
     * Hidden by default; initView shows the push client id here only when the remote fence setting
     * asks for it.
     */
    @BindView(R.id.clientid)
    TextView clientid;

    @BindView(R.id.setting_version)
    TextView settingVersion;//version text box
    @BindView(R.id.setting_version_update)
    TextView settingVersionUpdate;//version name

    @BindView(R.id.btn_older_layout)
    RelativeLayout btn_older_layout;
    /* elder mode switch */
    @BindView(R.id.older_wiperswitch)
    SwitchCompat older_wiperswitch;

    @BindView(R.id.setting_logout_tv)
    TextView tvLogout;//logout button

    @BindView(R.id.btn_user_layout)
    RelativeLayout btn_user_layout;

    /**
     * Red dot marking a pending update. initView casts its background to GradientDrawable, so the
     * layout must give it a shape drawable.
     */
    @BindView(R.id.view_is_new_version)
    View viewIsNewVersion;

    /**
     * Read from checkStatePrefs key "pushState", defaulting to true when the key has never been
     * written.
     */
    private boolean isPushOn;

    /**
     * Mirrors the "quitepush_cache_" entry in mCache, which holds "true" or "false" as text.
     */
    private boolean isQuietPushOn;

    /**
     * Mirrors the "net_cache_" entry in mCache; when the entry is missing it stays false.
     */
    private boolean isNetWifiOnly;

    /**
     * Mirrors the PreferenceHelper string "isautoplay_cache_", which reads as true unless stored
     * otherwise.
     */
    private boolean isAutoPlay;

    /**
     * SharedPreferences file "readerMsg"; initData opens it before loadPreferences reads from it.
     */
    protected SharedPreferences readerPrefs;

    /**
     * SharedPreferences file "checkStateMsg", shared by loadPreferences (read) and setPushEnabled
     * (write) for the push state.
     */
    private SharedPreferences checkStatePrefs;

    private String logTag = "SettingActivity";
    /**
     * Raw list of the four size labels, filled at the end of initData, indexed by dialog position.
     * Because add(index, value) inserts rather than replaces, a second initData run puts a fresh
     * set of four at indexes 0–3. Lookups for positions 0 to 3 still return the same labels.
     */
    private ArrayList fontSizeLabels = new ArrayList();;
    /**
     * Holds either the stored size index (as loaded in initData) or the zoom offset computed by
     * applyFontSize, depending on which ran last.
     */
    private int fontSizeValue = 0;

    String fontSizeName = "中";
    /**
     * Preselected item of the font dialog and the value saved under "detailFontSize"; it stays 0
     * when the stored value is outside 0–3.
     */
    int fontSizeIndex = 0;
    /**
     * Filled by buildUrls during initData; empty until then, so page clicks only make sense after
     * initData has run.
     */
    private String protocolUrl = "";
    private String privacyUrl = "";

    private String infoCollectUrl = "";
    private String sharedListUrl = "";
    /**
     * Formatted size of the image cache, recomputed by refreshCacheSize and copied into
     * mysettingClearTv by its callers.
     */
    private String cacheSizeText;

    @BindView(R.id.fontsizeset)
    TypefaceTextView fontsizeset;

    @BindView(R.id.mysetting_clear_tv)
    TypefaceTextView mysettingClearTv;

    @BindView(R.id.setting_logout_cancellation)
    TypefaceTextViewInCircle setting_logout_cancellation;
    @BindView(R.id.speech_language)
    TypefaceTextView speech_language;
    @BindView(R.id.rl_setting_speech)
    RelativeLayout rl_setting_speech;
    @BindView(R.id.rl_setting_tts)
    RelativeLayout rlSettingTTS;
    @BindView(R.id.rl_setting_dark)
    RelativeLayout rl_setting_dark;
    @BindView(R.id.dark_tv)
    TextView dark_tv;


    /**
     * check for update
     */
    private void checkForUpdate() {
        // Determine if it is downloading a new app version package or if it is downloading an update.
        if (readApp.is_downloading_newversion){
            // An update download already in progress makes the button do nothing, so a second
            // config request cannot start over it.
            return;
        }
        // Resets the repository's retry counter before each manual check, then reloads remote
        // config. Success goes to handleUpdateResult; failure shows the error toast.
        ColumnRepository.getInstance().retryCount = 0;
        ColumnRepository.getInstance().loadConfig(new DataCallback<ConfigCallBackBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ConfigCallBackBean Response) {
                handleUpdateResult(Response);
            }

            @Override
            public void onFail(ConfigCallBackBean Response) {
                showUpdateError(Response);
            }

            // checkUpdate(true) returning false shows the "no new version" toast. In both outcomes
            // the red dot is cleared. Any exception thrown in this path falls back to the generic
            // update-error toast.
            public void handleUpdateResult(ConfigCallBackBean Response) {

                try {
                    if (!checkUpdate(true)) {
                        ToastUtils.show("没有新版本");
                    }
                    //remove update prompts
                    viewIsNewVersion.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    showUpdateError(null);
                }
            }

            // Ignores its argument, so it can be called with null from the catch block above.
            public void showUpdateError(ConfigCallBackBean Response) {
                ToastUtils.show(getResources().getString(R.string.setting_update_error));
            }
        });

    }

    private void showClearCacheDialog() {
        new MaterialDialog.MaterialDialogBuilder(this)
                .content(getResources().getString(R.string.setting_clear_cache))
                .negativeText(getResources().getString(R.string.cancel))
                .negativeColor(dialogColor)
                .positiveText(getResources().getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Posts code 1 with the clear-cache label. clearCacheEvent runs the actual
                        // deletion on a background thread, because this subscriber is registered
                        // with ThreadMode.BACKGROUND.
                        EventBus.getDefault().post(new TaggedValue(
                                1,
                                getResources().getString(R.string.setting_clear_cache1)
                        ));
                    }
                })
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Index into R.array.dark_mode_values. It starts at 0 and initView moves it to 1 or 2 only
     * when the "dark_mode_cache_custom_" entry is present.
     */
    private int darkModeIndex;//0: follow the system; 1: dark mode; 2: normal mode

    /**
     * Single-choice dialog whose selection takes effect at once. When the effective mode flips, a
     * loading dialog is shown and the app process is restarted one second later.
     */
    private void showDarkModeDialog() {
        new MaterialDialog.MaterialDialogBuilder(this)
                .title("模式选择")
                .items(R.array.dark_mode_values)
                .widgetColor(dialogColor)
                .itemsCallbackSingleChoice(darkModeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Reselecting the already chosen entry leaves cache, theme and process
                        // untouched.
                        if (position != darkModeIndex) {
                            dark_tv.setText(text);
                            darkModeIndex = position;
                            // When readApp.onKeyDown is set, isDarkMode is cleared first. This
                            // changes the isChange comparisons below; for example, choosing dark
                            // then always counts as a change.
                            if (readApp.onKeyDown) {
                                readApp.isDarkMode = false;
                            }
                            //normal themeColor
                            String normalThemeColor = mCache.getAsString("cache_config_theme_color");
                            //whether the mode changes
                            boolean isChange = false;
                            // Choices are matched by their label text against string resources,
                            // not by position, so the array entries must equal those strings
                            // exactly. Dark stores "true" and uses the configured dark theme
                            // color, or falls back to the overall-setting dark color when that is
                            // blank.
                            if (text.toString().equals(getResources().getString(R.string.dark_mode_tv))) {
                                isChange = !readApp.isDarkMode;
                                mCache.put("dark_mode_cache_custom_", "true");
                                if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                    //Setting up night mode topic colors
                                    if (!StringUtils.isBlank(readApp.configresponse.theme.darkThemeColor)) {
                                        themeData.themeColor = readApp.configresponse.theme.darkThemeColor;
                                    } else {
                                        themeData.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                                    }
                                }
                            } else if (text.toString().equals(getResources().getString(R.string.follow_system_mode_tv))) {
                                //follow the system
                                boolean isSystemDarkMode = CommonUtils.isSystemDarkMode(mContext);
                                // Follow-system compares the system dark state with the current
                                // app flag; removing the cache key makes initView show index 0
                                // next time.
                                isChange = isSystemDarkMode != readApp.isDarkMode ? true : false;
                                mCache.remove("dark_mode_cache_custom_");
                                if (isSystemDarkMode) {
                                    if (readApp.configresponse != null && readApp.configresponse.theme != null) {
                                        themeData.themeColor = readApp.configresponse.theme.darkThemeColor;
                                    }
                                } else {
                                    if (normalThemeColor != null) {
                                        themeData.themeColor = normalThemeColor;
                                    }
                                }
                            } else {
                                //not night mode
                                isChange = readApp.isDarkMode;
                                // Normal mode stores "false", so initView maps it to index 2; a
                                // change is needed only if the app is currently dark.
                                mCache.put("dark_mode_cache_custom_", "false");
                                //normal theme color
                                if (normalThemeColor != null) {
                                    themeData.themeColor = readApp.normalThemeColor;
                                }
                            }
                            // Only an actual light/dark flip restarts the app; a choice that keeps
                            // the same effective mode just updates the label and cache.
                            if (isChange) {
                                mCache.put("dark_mode_cache_custom_update_flag", "true");
                                mCache.getAsString("dark_mode_cache_custom_update_flag");
                                //Add Reload Wait progress bar
                                MaterialDialog.MaterialDialogBuilder materialDialogBuilder =
                                        new MaterialDialog.MaterialDialogBuilder(mContext).customView(R.layout.loading_dialog_layout, false);
                                MaterialDialog loadingDialog = materialDialogBuilder.show();
                                loadingDialog.getWindow().getDecorView().setBackground(null);
                                loadingDialog.setCanceledOnTouchOutside(false);
                                // The loading dialog can't be dismissed by touch or back, so the
                                // user can't interact during the one-second wait before the
                                // restart.
                                loadingDialog.setCancelable(false);//Cannot be closed by back key
                                ProgressBar pb = loadingDialog.findViewById(R.id.progress);
                                TextView tvMessage = loadingDialog.findViewById(R.id.tv);
                                tvMessage.setTextColor(dialogColor);
                                ColorStateList csl = ColorStateList.valueOf(dialogColor);//change color
                                // Progress-bar tinting is applied only where DeviceUtils reports
                                // tint support, and the message text takes dialogColor either way.
                                if (DeviceUtils.supportsTint()) {
                                    pb.setIndeterminateTintList(csl);
                                    pb.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                                }
                                //reset the update flag
                                mCache.put("dark_mode_cache_custom_update_flag", "");
                                //Delay for 1 second, then restart the app
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The restart is skipped if the activity is already
                                        // finishing or destroyed by the time the delayed runnable
                                        // fires.
                                        if (!(mContext == null || loadingDialog == null) && !SettingActivity.this.isFinishing() && !SettingActivity.this.isDestroyed()) {
                                            loadingDialog.dismiss();
                                            PackageManager packageManager = mContext.getPackageManager();
                                            // Relaunches the app's own launcher entry. The
                                            // clear-task and new-task flags drop the existing back
                                            // stack before the process is killed, so the app
                                            // starts fresh under the new theme.
                                            Intent launchIntent = packageManager.getLaunchIntentForPackage(mContext.getPackageName());
                                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            mContext.startActivity(launchIntent);
                                            Process.killProcess(Process.myPid());
                                            System.exit(0);
                                        }
                                    }
                                };
                                // Posted on the window's decor view with a 1000 ms delay, so the
                                // loading dialog is drawn before the restart.
                                getWindow().peekDecorView().postDelayed(runnable, 1000);
                            }
                        }
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    /**
     * Measures only Glide's photo cache directory and formats it as text. It does not touch the
     * view; initData and clearCacheEvent copy cacheSizeText into mysettingClearTv.
     */
    private void refreshCacheSize() {
        cacheSizeText = AppPaths.getCachePathToSize(AppPaths.getFolderSize(Glide.getPhotoCacheDir(mContext)));

    }

    /**
     * 构造H5页面地址url
     */
    private void buildUrls() {
        // Protocol, privacy and shared-list pages hang off readApp.configUrl. The personal-info
        // page is built under the service base with its "api/" segment removed.
        protocolUrl = readApp.configUrl + "/protocol.html";
        privacyUrl = readApp.configUrl + "/privacy.html";
        //server url
        String serviceUrl = "https://h5.newscloud.example/api/".replace("api/", "");
        HashMap accountInfo = ApiUrls.buildCommonParams();
        // The path is the base, the fixed segments, then the uid and deviceID from
        // ApiUrls.buildCommonParams. For uid u1, device d1 and location enabled, this ends in
        // "userInfoCollecList/hyrb/u1/d1?showLocation=1"; with location disabled it ends in "0".
        infoCollectUrl = serviceUrl + "userInfoCollecList/" + "hyrb" + "/" + accountInfo.get("uid") + "/" + accountInfo.get("deviceID") +
                "?showLocation=" + (readApp.configBean.OverallSetting.open_location_permission ? "1" : "0");
        sharedListUrl = readApp.configUrl + "/sharedList.html";
    }

    private void loadPreferences() {
        // The font value read here is replaced a few lines later in initData by the CacheManager
        // entry or the config default.
        fontSizeValue = readerPrefs.getInt("contentViewFontSize", 0);
        isPushOn = checkStatePrefs.getBoolean("pushState", true);
    }

    /**
     * Stores the dialog index (0–3) as text. initData reads it back and maps 0 to 小, 1 to 中, 2 to
     * 大 and 3 to 超大.
     */
    private void saveFontSize(int fontSizeIndex) {
        //font size settings
        CacheManager.get(this).put("detailFontSize", ""+fontSizeIndex);
    }


    private void applyFontSize() {
        // Font size setting display
        TextView tv = findViewById(R.id.fonstsize);
        // Converts the chosen label into a zoom offset in multiples of fontSizeZoomRange: 小 is
        // −2r, 中 is 0, 大 is 2r and 超大 is 3r. Any unknown label falls back to 中. What gets
        // persisted afterwards is fontSizeIndex, not this offset.
        if ("小".equals(fontSizeName)) {
            fontSizeValue = -NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;
            tv.setText("小");
        } else if ("中".equals(fontSizeName)) {
            fontSizeValue = 0;
            tv.setText("中");
        } else if ("大".equals(fontSizeName)) {
            fontSizeValue = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 2;
            tv.setText("大");
        } else if ("超大".equals(fontSizeName)) {
            fontSizeValue = NewsDetailService.NewsDetailActivity.fontSizeZoomRange * 3;
            tv.setText("超大");
        } else {
            fontSizeValue = 0;
            tv.setText("中");
        }
        saveFontSize(fontSizeIndex);
    }

    private void showFontSizeDialog() {
        // Preselects fontSizeIndex. Each selection is applied and saved immediately from
        // onSelection, without waiting for the positive button.
        Logger.info("setFontSize : ",fontSizeLabels.toString()+":"+fontSizeIndex+fontSizeName);
        new MaterialDialog.MaterialDialogBuilder(this)
                .title(getResources().getString(R.string.setting_font_size))
                .items(R.array.preference_values)
                .widgetColor(dialogColor)
                .itemsCallbackSingleChoice(fontSizeIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        // Updated before applyFontSize runs, because saveFontSize persists this
                        // field rather than the label.
                        fontSizeIndex = position;
                        // position indexes fontSizeLabels, so the order of
                        // R.array.preference_values must match the small, medium, large, extra
                        // large order added in initData.
                        fontSizeName = (String) fontSizeLabels.get(position);
                        Logger.debug(TAG_LOG, TAG_LOG + "-fontsize-" + fontSizeName);
                        applyFontSize();
                        return true;
                    }
                })
                .positiveText(getResources().getString(R.string.base_sure))
                .positiveColor(dialogColor)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.setting_title);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }


    /**
     * Layout used for elder mode; switchOlderVersion chooses between this and
     * getContentViewLayoutID.
     */
    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_setting_older;
    }

    @Override
    protected void initData() {
        // Both preference files must be opened before loadPreferences, which reads from them.
        readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", Context.MODE_PRIVATE);
        // Load Setting Data
        loadPreferences();
        //cache size
        refreshCacheSize();
        //HTML Page Address
        buildUrls();

        mysettingClearTv.setText(cacheSizeText);

        //font size
        String detailFontSize = CacheManager.get(this).getAsString("detailFontSize");
        // A missing, empty or literal "null" entry falls back to the config's normal font size.
        // Any other value goes through Integer.parseInt, which throws for non-numeric text.
        if (detailFontSize == null || "".equalsIgnoreCase(detailFontSize) || "null".equalsIgnoreCase(detailFontSize)) {
            fontSizeValue = readApp.configBean.FenceSetting.font_size_normal_size;
        } else {
            fontSizeValue = Integer.parseInt(detailFontSize);
        }

        // Maps the stored index to its label and dialog position. A value outside 0–3 leaves both
        // the label and fontSizeIndex as they were.
        if (1 == fontSizeValue) {
            fonstsize.setText("中");
            fontSizeIndex = 1;
        } else if (0 == fontSizeValue) {
            fonstsize.setText("小");
            fontSizeIndex = 0;
        } else if (2 == fontSizeValue) {
            fonstsize.setText("大");
            fontSizeIndex = 2;
        } else if (3 == fontSizeValue) {
            fonstsize.setText("超大");
            fontSizeIndex = 3;
        }

        // Tints every switch before any state is restored, so the checked color applies from the
        // first draw.
        setSwitchColor(pushWiperswitch, dialogColor);
        setSwitchColor(quiet_push_wiperswitch, dialogColor);
        setSwitchColor(scSettingNet, dialogColor);
        setSwitchColor(setting_isautoplay_sc, dialogColor);
        setSwitchColor(older_wiperswitch, dialogColor);
        setSwitchColor(setting_isautoplay_smallvideo_sc, dialogColor);
        setSwitchColor(setting_download_sc, dialogColor);

        // Each switch is given its stored state before its listener is attached. Restoring the
        // state therefore does not write back to storage or count an analytics click.
        pushWiperswitch.setChecked(isPushOn);
        pushWiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPushEnabled(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.push_setting));
            }
        });

        // A missing entry defaults quiet push to on and writes "true" back, so later reads see an
        // explicit value.
        String quietPushRemark = mCache.getAsString("quitepush_cache_");
        if ("true".equals(quietPushRemark)) {
            isQuietPushOn = true;
        } else if ("false".equals(quietPushRemark)) {
            isQuietPushOn = false;
        } else {
            // The last retrieved is empty, the default switch is on
            isQuietPushOn = true;
            mCache.put("quitepush_cache_", "true");
        }
        quiet_push_wiperswitch.setChecked(isQuietPushOn);
        quiet_push_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setQuietPush(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.setting_no_voice));
            }
        });

        /** initialize no image in non-wi-fi environment */
        String wifiRemark = mCache.getAsString("net_cache_");
        if ("true".equals(wifiRemark)){
            isNetWifiOnly = true;
        } else if ("false".equals(wifiRemark)){
            isNetWifiOnly = false;
        } else {
            isNetWifiOnly = false;
            themeData.isWiFi = true;
            readApp.isAgreeWifiLoadPic = true;
        }
        scSettingNet.setChecked(isNetWifiOnly);
        scSettingNet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Stores "true" or "false" as text, the same format the checks above read, before
                // the picture-loading flags are recomputed.
                mCache.put("net_cache_", ""+isChecked);

                applyNetworkSetting(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.setting_net));
            }
        });

        /** initialize autoplay */
        String isautoplayRemark = PreferenceHelper.getStringOrDefault(mContext, "isautoplay_cache_", "true");
        if ("true".equalsIgnoreCase(isautoplayRemark)){
            isAutoPlay = true;
        } else {
            isAutoPlay = false;
        }
        setting_isautoplay_sc.setChecked(isAutoPlay);
        setting_isautoplay_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                setAutoPlay(isChecked);
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.setting_isautoplay));
            }
        });

        //download on mobile network
        boolean isAutoDownload = Boolean.valueOf(PreferenceHelper.getString(mContext, "not_wifi_status_download_cache_"));
        setting_download_sc.setChecked(isAutoDownload);
        setting_download_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                PreferenceHelper.putString(mContext, "not_wifi_status_download_cache_", ""+isChecked);
            }
        });

        //small video autoplay
        boolean isSmallVideoAuto = ReaderApplication.getInstace().configBean.DetailsSetting.smallVideoAuto;
        // With no stored choice, the switch shows the inverse of the config's smallVideoAuto; for
        // example, a config of true shows the switch off. After the user toggles it once, the
        // stored "true"/"false" decides.
        String isautoplaySmallVieoRemark = mCache.getAsString("isCustomSmallVideoAuto");
        if (StringUtils.isBlank(isautoplaySmallVieoRemark)) {
            setting_isautoplay_smallvideo_sc.setChecked(!isSmallVideoAuto);
        } else if ("true".equals(isautoplaySmallVieoRemark)){
            setting_isautoplay_smallvideo_sc.setChecked(true);
        } else {
            setting_isautoplay_smallvideo_sc.setChecked(false);
        }
        setting_isautoplay_smallvideo_sc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mCache.put("isCustomSmallVideoAuto", ""+isChecked);
            }
        });

        //elder mode
        older_wiperswitch.setChecked(readApp.olderVersion);
        // Consuming ACTION_UP with true keeps the switch from toggling itself on tap and opens a
        // confirmation dialog instead. Other touch actions return false and reach the switch
        // normally.
        older_wiperswitch.setOnTouchListener(new View.OnTouchListener() {//single click
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    //close the current pop-up
                    if (olderDialog != null && olderDialog.isShowing()) {
                        olderDialog.dismiss();
                    }

                    //pop-up window
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.setting_older_custom_view, null);
                    //close button in choice box
                    View closeBtn = dialogView.findViewById(R.id.close_btn);
                    //top icon
                    ImageView iconImgView = dialogView.findViewById(R.id.top_img);
                    //button in dialog
                    Button startOrderBtn = dialogView.findViewById(R.id.start_older_btn);
                    //title
                    TextView titleTxt = dialogView.findViewById(R.id.title);

                    // Title and button text depend on the current mode: turning the mode off warns
                    // about returning to the normal layout, and turning it on describes the larger
                    // UI.
                    titleTxt.setText(readApp.olderVersion ? "关闭长辈模式后，将切回常规模式" : "大号字，大图标，操作简单，长辈的专属版本");
                    startOrderBtn.setText((readApp.olderVersion ? "关闭" : "开启") + "长辈模式");
                    // Applies the grayscale filter to the top icon when the app-wide gray mode is
                    // on.
                    if (readApp.isOneKeyGray) {//greyscale image
                        GrayscaleUtils.setGrayscale(iconImgView);
                    }
                    //button background
                    startOrderBtn.setBackground(DrawableUtils.createRoundRectDrawable(
                            DensityUtils.dp2px(mContext, 4),
                            //Attach solid color as button background
                            dialogColor, true, 0));
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                    alertDialog.setView(dialogView);
                    // Back can't close this dialog; only the close button or the mode button
                    // dismiss it.
                    alertDialog.setCancelable(false);

                    olderDialog = alertDialog.create();

                    // Show dialog
                    olderDialog.show();
                    //close the current pop-up
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (olderDialog.isShowing()) {
                                olderDialog.dismiss();
                            }
                        }
                    });
                    //toggle elder mode
                    startOrderBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (olderDialog.isShowing()) {
                                olderDialog.dismiss();
                            }
                            //change chosen state
                            older_wiperswitch.setChecked(!readApp.olderVersion);
                        }
                    });

                    return true;
                }
                return false;
            }
        });
        older_wiperswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//Change Listening
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Called only when the checked state really changes, which in practice happens
                // from the dialog button above.
                switchOlderVersion(isChecked);
            }
        });

        fontSizeLabels.add(0,"小");
        fontSizeLabels.add(1,"中");
        fontSizeLabels.add(2,"大");
        fontSizeLabels.add(3,"超大");
        // The version label shows "V" followed by the app's version name.
        settingVersionUpdate.setText("V"+ readApp.appVersionName);
        // red dot-related
        String checkVersion = mCache.getAsString("update_is_new_version");
        // The red dot shows only when the cached flag equals "true" ignoring case; empty or other
        // values hide it.
        if (StringUtils.isEmpty(checkVersion) || !"true".equalsIgnoreCase(checkVersion)) {
            viewIsNewVersion.setVisibility(View.GONE);
        } else {
            viewIsNewVersion.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Keeps the latest elder-mode dialog so a new tap can dismiss it and the dialog buttons can
     * check whether it is showing.
     */
    private AlertDialog olderDialog = null;

    //switch elder mode
    protected void switchOlderVersion(boolean isOlder){
        //custom toast layout for the selected mode
        ToastUtils.setLayout(isOlder ? R.layout.older_toast_layout : R.layout.normal_toast_layout);
        // The toast layout and a bottom offset of 100 dp are set first, so later toasts match the
        // new mode.
        ToastUtils.setGravity(Gravity.BOTTOM, 0, DensityUtils.dp2px(this, 100));
        // Persists the choice as "true"/"false" text and updates the in-memory flag, which
        // initView and the dialog text read.
        mCache.put("olderVersion", "" + isOlder);
        readApp.olderVersion = isOlder;

        //notify the mode change
        EventBus.getDefault().postSticky(new CommonHolder.ActivationHolder(isOlder));
        //reset the interface layout
        setContentView(isOlder ? getContentViewLayoutOlderVersionID() : getContentViewLayoutID());
        // Rebuilds the screen on the swapped layout. initView re-applies visibility, but its
        // EventBus registration is guarded so it happens once. initData restores switch states and
        // attaches fresh listeners.
        initView();
        initData();
    }

    //save autoplay state and notify
    protected void setAutoPlay(boolean isAutoPlay) {
        // Stores the text form read back in initData, then posts a sticky event so subscribers
        // that register later still receive the latest autoplay choice.
        PreferenceHelper.putString(mContext, "isautoplay_cache_", "" + isAutoPlay);
        EventBus.getDefault().postSticky(new CommonHolder(630, isAutoPlay ? "开启自动播放" : "关闭自动播放"));
    }

    //decide whether pictures load depending on the network
    protected void applyNetworkSetting(boolean isWifiOnly) {
        // With the switch off, pictures load whenever any connection exists. With it on, they load
        // only when the network type is WIFI; a null type counts as no Wi-Fi. For example, on
        // mobile data with the switch on, both flags become false.
        if (!isWifiOnly) {
            themeData.isWiFi = NetworkUtils.isConnected(mContext);
            readApp.isAgreeWifiLoadPic = themeData.isWiFi;
        } else {
            NetworkUtils.NetType netType = NetworkUtils.getNetType(mContext);
            boolean isWifi;
            if (netType != null && NetworkUtils.NetType.WIFI == netType) {
                isWifi = true;
            } else {
                isWifi = false;
            }
            themeData.isWiFi = isWifi;
            readApp.isAgreeWifiLoadPic = isWifi;
        }
    }

    //quiet push setting
    protected void setQuietPush(boolean isQuietPush){
        // Turning quiet push on records "true". The notification-permission check runs only if
        // "showed_push_dialog_cache_" is blank, and a successful check records "true" there, so
        // later toggles skip it.
        if (isQuietPush){
            //recording status
            mCache.put("quitepush_cache_", "true");

            String showedDialog = mCache.getAsString("showed_push_dialog_cache_");
            if (StringUtils.isBlank(showedDialog)) {
                GeTuiIntentService.checkNotificationPermission(this, true, new DataCallback<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean Response) {
                        handleSuccess(Response);
                    }

                    @Override
                    public void onFail(Boolean Response) {
                        handleFailure(Response);
                    }

                    public void handleSuccess(Boolean Response) {
                        //remember that the dialog was shown
                        mCache.put("showed_push_dialog_cache_", "true");
                    }

                    public void handleFailure(Boolean Response) {
                    }
                });
            }
        } else {
            //recording status
            mCache.put("quitepush_cache_", "false");
            // Turning quiet push off clears the shown marker, so the next time it is turned on the
            // permission check runs again.
            mCache.put("showed_push_dialog_cache_", "");
        }
    }
    //push switch
    protected void setPushEnabled(boolean isChecked){
        //recording status
        SharedPreferences.Editor editor = checkStatePrefs.edit();
        editor.putBoolean("pushState", isChecked);
        // apply() writes the preference asynchronously. The stored state changes even when the SDK
        // calls below are skipped.
        editor.apply();

        // The push SDK is touched only after privacy consent and SDK initialization. Otherwise
        // only the stored preference changes.
        if (readApp.isAgreePrivacy && readApp.isInitedSDK_GeTui) {
            if (isChecked) {
                // On each enable, the three identifier switches are set off before initialize and
                // turnOnPush are called, then the notification permission is checked with no
                // callback.
                PushManager.getInstance().setIccIdEnable(getApplicationContext(), false);
                PushManager.getInstance().setIpEnable(getApplicationContext(), false);
                PushManager.getInstance().setAdvertisingIdEnable(getApplicationContext(), false);

                PushManager.getInstance().initialize(getApplicationContext());
                PushManager.getInstance().turnOnPush(getApplicationContext());

                GeTuiIntentService.checkNotificationPermission(this, true, null);
            } else {
                PushManager.getInstance().turnOffPush(getApplicationContext());
            }
        }
    }

    @Override
    protected void initView() {
        setupNavigationBarBehavior(findViewById(R.id.layout_setting_content));

        // Ends the tracker's custom session with an empty VideoItem if a tracker exists.
        if (ReaderApplication.getInstace().trackerManager != null) {
            ReaderApplication.getInstace().trackerManager.notifyCustomEnd(new VideoItem());
        }
        setStatusBar();
        // set client id
        if (readApp.configBean.FenceSetting.showGeTuiClientID) {
            String clientId = PushManager.getInstance().getClientid(mContext);
            // A blank client id is shown as the literal "clientid:null" rather than an empty line.
            clientid.setText(StringUtils.isBlank(clientId) ? "clientid:null" : clientId);
            clientid.setVisibility(View.VISIBLE);
        }

        //red reminder point background
        GradientDrawable tagDrawable = (GradientDrawable) viewIsNewVersion.getBackground();
        // Tints the red dot with the theme's dialog color; this works only if the background is a
        // GradientDrawable.
        tagDrawable.setColor(dialogColor);
        //registration event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //night mode/daymode ui
        String darkModeCache = mCache.getAsString("dark_mode_cache_custom_");
        // A blank entry keeps the current index (0, follow system, on first run). "true" selects 1
        // (dark), and any other text selects 2 (normal). The array must therefore hold at least
        // three entries.
        if (!StringUtils.isBlank(darkModeCache)) {
            if ("true".equals(darkModeCache)) {
                darkModeIndex = 1;
            } else {
                //normal mode
                darkModeIndex = 2;
            }
        }
        String[] darkModeArr = getResources().getStringArray(R.array.dark_mode_values);
        String darkModeName = darkModeArr[darkModeIndex];
        dark_tv.setText(darkModeName);
        // The dark-mode row is shown only when the theme switch is "1", the config allows it and
        // the device supports dark mode; otherwise the layout's default visibility stays.
        if ("1".equals(themeData.darkSwitch) && readApp.configBean.OverallSetting.openDarkModeSwitch && DeviceUtils.supportsDarkMode()) {
            rl_setting_dark.setVisibility(View.VISIBLE);
        }
        //Hide the xunfei tts entry level if the speech is turned off under the xunfei switch.
        if (!"1".equalsIgnoreCase(readApp.configBean.OverallSetting.XunfeiSDK.isShowSpeechTSS) && !"1".equalsIgnoreCase(readApp.configBean.DetailsSetting.isShowSpeechTSS)) {
            rlSettingTTS.setVisibility(View.GONE);
        } else {
            rlSettingTTS.setVisibility(View.VISIBLE);
        }
        btnSettingMine.setVisibility(View.VISIBLE);//control the show-hide function of the "About Us" entry.
        rlScan.setVisibility(View.GONE);//control the show-hide function of "scan" entry.
        String home_left_about_we = ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.home_left_name.home_left_about_we;
        // The config entry containing "about,1" hides the About row that was just made visible.
        if (!StringUtils.isBlank(home_left_about_we) && home_left_about_we.contains("about,1")) {
            btnSettingMine.setVisibility(View.GONE);
        }

        // Logout and account-cancellation entries follow the login flag; loginout repeats this
        // whenever a login event arrives.
        if (UserAccountManager.loggedIn) {
            tvLogout.setVisibility(View.VISIBLE);
            setting_logout_cancellation.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            setting_logout_cancellation.setVisibility(View.GONE);
        }

        // The elder row is hidden when elderMode is "0"; onResume re-evaluates this on each return
        // to the screen.
        if ("0".equals(themeData.elderMode)) {//elder mode not allowed
            btn_older_layout.setVisibility(View.GONE);
        } else {
            btn_older_layout.setVisibility(View.VISIBLE);
        }
        if (btn_older_layout.getVisibility() == View.VISIBLE) {
            //reset the margin
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_user_layout.getLayoutParams();
            // The cast requires btn_user_layout's parent to be a LinearLayout. Inside this branch
            // the elder row is visible, so the top margin resolves to 0 dp.
            layoutParams.topMargin = DensityUtils.dp2px(mContext, btn_older_layout.getVisibility() == View.VISIBLE ? 0 : (readApp.olderVersion ? 16 : 5));
            btn_user_layout.setLayoutParams(layoutParams);
        }

        // && binds tighter than ||, so the account row is hidden when logged out, or when logged
        // in through the hybrid path with single-phone login disabled.
        if (!UserAccountManager.loggedIn || UserAccountManager.hybridLoggedIn && !readApp.configBean.FenceSetting.open_single_phone) {
            btn_user_layout.setVisibility(View.GONE);
        }

        // Gives the logout button a filled rounded background with a 15 px corner radius and a 1
        // px stroke, both in dialogColor.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius((float) 15);
        shape.setColor(dialogColor);
        shape.setStroke(1,dialogColor);
        tvLogout.setBackgroundDrawable(shape);

        if(readApp.configBean.DetailsSetting.isOpenCommitDictation){
            rl_setting_speech.setVisibility(View.VISIBLE);
            String language = mCache.getAsString("cache_speech_lanauage");
            // Only "en_us" ignoring case shows English; "zh_cn", empty or any other language shows
            // Chinese.
            if(!StringUtils.isEmpty(language)&&language.equalsIgnoreCase("zh_cn")){
                speech_language.setText(getResources().getString(R.string.speech_setting_ch));
            }else if(!StringUtils.isEmpty(language)&&language.equalsIgnoreCase("en_us")){
                speech_language.setText(getResources().getString(R.string.speech_setting_en));
            }else{
                speech_language.setText(getResources().getString(R.string.speech_setting_ch));
            }
        }else{
            rl_setting_speech.setVisibility(View.GONE);
        }

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // Swiping right closes the screen, while a left swipe and network changes are ignored
        // here.
        finish();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    //login state changed
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonHolder.MessageHolder msg) {
        if (UserAccountManager.loggedIn) {
            tvLogout.setVisibility(View.VISIBLE);
            setting_logout_cancellation.setVisibility(View.VISIBLE);
        } else {
            tvLogout.setVisibility(View.GONE);
            setting_logout_cancellation.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.btn_setting_mine, R.id.btn_setting_feedback, R.id.btn_setting_update, R.id.btn_setting_clean, R.id.setting_logout_tv
            , R.id.btn_setting_fontsize,R.id.btn_setting_privacy,R.id.btn_setting_protocol,R.id.btn_setting_sdk_info_gather,R.id.btn_setting_person_info_gather,R.id.btn_setting_permission
    , R.id.setting_logout_cancellation,R.id.rl_setting_tts,R.id.rl_setting_speech,R.id.rl_setting_dark,R.id.btn_setting_scan,R.id.btn_user_layout
    , R.id.btn_setting_blackList})
    public void onClick(View view) {

        // Taps that come too close together are dropped entirely, before any navigation or
        // analytics.
        if (ClickUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_user_layout:
                // A logged-in user with account info opens the safety page. Otherwise a
                // OneKeyLoginHelper2 is created with no callback to start login.
                if (UserAccountManager.loggedIn && getAccountInfo() != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserSafetyActivity.class);
                    startActivity(intent);
                } else {
                    new OneKeyLoginHelper2(this, mContext, null);
                }
                break;
            case R.id.btn_setting_fontsize:
                showFontSizeDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.setting_font_size));
                break;
            case R.id.btn_setting_mine:
                startActivity(new Intent(this, AboutActivity.class));
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.member_about_us));
                break;
            case R.id.btn_setting_feedback:
                Intent feedBackIntent = new Intent(this, FeedBackActivity.class);
                Bundle bd = new Bundle();
                feedBackIntent.putExtras(bd);
                startActivity(feedBackIntent);
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.voice_replay));
                break;
            case R.id.btn_setting_scan:{
                String permissionTip = mContext.getResources().getString(R.string.camera_can);
                // The scanner opens, and the click is counted, only when the application-level
                // helper reports that the camera permission flow succeeded.
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                        this, permissionTip, new ReaderApplication.PermissionResultCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    Intent scanIntent = new Intent(SettingActivity.this, ScanActivity.class);
                                    startActivity(scanIntent);
                                    AnalysisColumnClickCount("left_function", "home_left_select_click",
                                            ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_qrc_scan);
                                }
                            }
                        },
                        Manifest.permission.CAMERA);
                break;
            }
            case R.id.btn_setting_update:
                checkForUpdate();
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.check_update));
                break;
            case R.id.btn_setting_clean:
                showClearCacheDialog();
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.setting_clear_cache1));
                break;
            case R.id.btn_setting_privacy:{
                // Each web row passes its URL built in buildUrls, a title, and isShowShare false
                // to NavigationHelper.openWebPage.
                Bundle webPageArgs = new Bundle();
                webPageArgs.putString("url", privacyUrl);
                webPageArgs.putString("columnName", getResources().getString(R.string.privacy_title_nor));
                webPageArgs.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(mContext, webPageArgs);
                break;
            }
            case R.id.btn_setting_protocol:{
                Bundle webPageArgs = new Bundle();
                webPageArgs.putString("url", protocolUrl);
                webPageArgs.putString("columnName", getResources().getString(R.string.user_rule));
                webPageArgs.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(mContext, webPageArgs);
                break;
            }
            case R.id.btn_setting_sdk_info_gather:{
                Bundle webPageArgs = new Bundle();
                webPageArgs.putString("url", sharedListUrl);
                webPageArgs.putString("columnName", getResources().getString(R.string.btn_setting_sdk_info_gather));
                webPageArgs.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(mContext, webPageArgs);
                break;
            }
            case R.id.btn_setting_person_info_gather:{
                Bundle webPageArgs = new Bundle();
                webPageArgs.putString("url", infoCollectUrl);
                webPageArgs.putString("columnName", getResources().getString(R.string.btn_setting_persion_info_gather));
                webPageArgs.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(mContext, webPageArgs);
                break;
            }
            case R.id.btn_setting_permission:{
                Intent intent = new Intent();
                intent.setClass(mContext, PrivacyListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.setting_logout_tv:
                new MaterialDialog.MaterialDialogBuilder(mContext)
                        .content(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure))
                        .positiveColor(dialogColor)
                        .negativeText(getString(R.string.base_cancle))
                        .negativeColor(dialogColor)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Logs out first, then counts a custom tracker event with a play
                                // count of 1 when a tracker exists.
                                UserLogoutHelper.logout("", null);

                                //analytic statistics
                                if (ReaderApplication.getInstace().trackerManager != null) {
                                    VideoItem onlineItem = new VideoItem();
                                    onlineItem.setPlayCount(1);
                                    ReaderApplication.getInstace().trackerManager.notifyCustomEvent(onlineItem);
                                }
                                // If the app can be used without login, it clears login data,
                                // posts sticky logout events and closes this screen. Otherwise a
                                // second confirmation leads to the same cleanup, then exits the
                                // whole app.
                                if (!readApp.configBean.UserCenterSetting.is_need_login_into_app) {
                                    ReaderApplication.getInstace().LoginOutClearCacheData(SettingActivity.this);
                                    EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
                                    // This sticky MessageHolder is also delivered to this
                                    // activity's own loginout subscriber, which hides the logout
                                    // entries.
                                    EventBus.getDefault().postSticky(new CommonHolder.MessageHolder("LoginOut"));
                                    // The store SDK logout runs only after privacy consent and
                                    // when its init switch is on in config.
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.userLogout(mContext);
                                    }
                                    tvLogout.setVisibility(View.GONE);
                                    SettingActivity.this.finish();
                                } else {//login is required to use the app, confirm and exit
                                    new MaterialDialog.MaterialDialogBuilder(mContext)
                                        .content(SettingActivity.this.getResources().getString(R.string.logout_tips))
                                        .positiveText(SettingActivity.this.getString(R.string.base_sure))
                                        .positiveColor(SettingActivity.this.dialogColor)
                                        .negativeText(SettingActivity.this.getString(R.string.base_cancle))
                                        .negativeColor(SettingActivity.this.dialogColor)
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                if (ReaderApplication.getInstace().trackerManager != null) {
                                                    ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                                                }
                                                ReaderApplication.getInstace().LoginOutClearCacheData(SettingActivity.this);

                                                EventBus.getDefault().postSticky(new CommonHolder.EnabledFlagHolder(true));
                                                EventBus.getDefault().postSticky(new CommonHolder.MessageHolder("LoginOut"));
                                                if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                                    YouzanSDK.userLogout(mContext);
                                                }

                                                tvLogout.setVisibility(View.GONE);
                                                getBaseApplication().exitApp();
                                            }
                                        })
                                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                            .show();
                                }
                            }
                        })
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                break;
            case R.id.setting_logout_cancellation:
                //Account cancellation page
                Intent intent = new Intent(this, AccountCancelActivity.class);
                Bundle bundle = new Bundle();
                String accountCancelUrl = "https://h5.newscloud.example/api/";
                // Cuts the length of "api/" off the end of the service address, so a base ending
                // in "/api/" becomes one ending in "/", the same result buildUrls gets with
                // replace.
                bundle.putString("web_url", accountCancelUrl.substring(0, accountCancelUrl.length() - "api/".length()));
                bundle.putString("web_title", "注销账号");
                bundle.putBoolean("isAccountCancel", true);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_setting_tts:{
                startActivity(new Intent(this, TtsSettingActivity.class));
                AnalysisColumnClickCount("setting_use", "setting_use_click"
                        , getString(R.string.tts_text_setting_title));
                break;
            }
            case R.id.rl_setting_speech:{
                startActivity(new Intent(this, SpeechSettingsActivity.class));
                break;
            }
            // Dark mode is chosen from a dialog rather than a switch because it has three states.
            case R.id.rl_setting_dark:
                showDarkModeDialog();
                break;
            case R.id.btn_setting_blackList:
                NavigationHelper.openUserBlock(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the EventBus registration that initView made.
        super.onDestroy();
        //unregister event bus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for null before re-evaluating the elder row on return, so a later elderMode
        // change in theme data takes effect.
        if (themeData != null && btn_older_layout != null) {
            btn_older_layout.setVisibility("0".equals(themeData.elderMode) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    /**
     * Tints the thumb and track with two-state lists. A ColorStateList picks the first matching
     * state set, and the empty set matches everything, so the checked entry must come first.
     */
    public void setSwitchColor(SwitchCompat switchCompat, int dialogColor) {
        //thumb colors
        Drawable thumbDrawable = switchCompat.getThumbDrawable();
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{} // default
        };
        int[] colors = new int[]{dialogColor, -921103};
        ColorStateList thumbList = new ColorStateList(states, colors);
        DrawableCompat.setTintList(thumbDrawable, thumbList);
        //track colors
        Drawable trackDrawable = switchCompat.getTrackDrawable();
        int[][] trackStates = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        // Despite its name, this color is used for the unchecked track: gray in dark mode, the
        // fixed value otherwise.
        int trackCheckColor = readApp.isDarkMode ? getResources().getColor(R.color.gray_999999) : 0x4D2F2F2F;
        int[] trackColors = new int[]{dialogColor, trackCheckColor};
        ColorStateList trackList = new ColorStateList(trackStates, trackColors);
        DrawableCompat.setTintList(trackDrawable, trackList);
    }

    //speech language changed
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeSpeechLanguage(CommonHolder.TokenHolder token) {
        // Uses the same mapping as initView: "en_us" shows English, and anything else, including
        // an empty token, shows Chinese.
        if(!StringUtils.isEmpty(token.tokenGet)&&token.tokenGet.equalsIgnoreCase("zh_cn")){
            speech_language.setText(getResources().getString(R.string.speech_setting_ch));
        }else if(!StringUtils.isEmpty(token.tokenGet)&&token.tokenGet.equalsIgnoreCase("en_us")){
            speech_language.setText(getResources().getString(R.string.speech_setting_en));
        }else{
            speech_language.setText(getResources().getString(R.string.speech_setting_ch));
        }
    }

    //clear cache event
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(TaggedValue taggedValue) {
        //clear cache
        if (taggedValue.code == 1) {
            GlideCacheManager.getInstance(getApplicationContext()).clearCache();
            //clear shared images
            File localShareImagePath = new File(AppPaths.rootDir + "/share_image/");
            if(localShareImagePath.exists()){
                AppPaths.deleteDir(localShareImagePath);
            }

            //keep login info
            String loginGsonStr = mCache.getAsString("login");
            String userGsonStr = mCache.getAsString("user_id");

            boolean havSplashFalg = ColumnTagManager.getInstance().hasSplashFlag(UserAccountManager.loggedIn);
            //clear the cache
            mCache.clear();

            // Login data is put back only for a logged-in user with non-empty login text; the user
            // id is put back in every case.
            if (UserAccountManager.loggedIn && !StringUtils.isEmpty(loginGsonStr)) {
                mCache.put("login", loginGsonStr);
            }

            //restore user id
            mCache.put("user_id", userGsonStr);

            // The splash flag is removed after the clear when it was present before.
            if (havSplashFalg) {
                ColumnTagManager.getInstance().removeSplashFlag(UserAccountManager.loggedIn);
            }

        }

        // View updates must run on the main thread. The toast and size refresh run for every
        // TaggedValue received, not only for code 1.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getResources().getString(R.string.setting_clear_cache_success));
                refreshCacheSize();
                if (mysettingClearTv != null) {
                    mysettingClearTv.setText(cacheSizeText);
                }
            }
        });

    }
}
