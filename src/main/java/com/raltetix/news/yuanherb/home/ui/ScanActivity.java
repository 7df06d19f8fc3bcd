/*
 * Hosts a scan screen that switches between a QR-code fragment in the scan_qrcode container and an
 * AR fragment in the scan_ar container, tracked by scanMode (1 for QR code, 2 for AR). initView
 * starts in QR mode and shows the bottom mode bar only when the remote config enables the AR SDK.
 * onClick changes the fragment, the container visibility, the tab tint colours and the toolbar's
 * help and gallery buttons together, so they stay consistent with scanMode. Entering AR needs the
 * user's privacy consent, and the AR app id and keys are loaded from config before the fragment is
 * created. A gallery pick passes a permission check and then PictureSelector, and the first chosen
 * path is posted as a sticky EventBus event.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import oss.upload.OssUploadClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ar.ScanHelpActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.util.ActivityHolder;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.baidu.ar.bean.DuMixARConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import app.ar.ArFragment;
import logging.DeviceUtils;
import logging.Logger;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ScanActivity extends BaseActivity {
    @BindView(R.id.view_toolbar_bottom_line)
    View viewToolbarBottomLine;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.scan_qrcode)
    FrameLayout scanQrCode;
    @BindView(R.id.scan_ar)
    FrameLayout scanAr;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.img_right_galley)
    TextView imgRightGalley;
    @BindView(R.id.ar_button)
    RelativeLayout arButton;
    @BindView(R.id.qrcode_button)
    RelativeLayout qrCodeButton;
    @BindView(R.id.ar_icon)
    ImageView arIcon;
    @BindView(R.id.ar_txt)
    TextView arTxt;
    @BindView(R.id.qrcode_icon)
    ImageView qrCodeIcon;
    @BindView(R.id.qrcode_txt)
    TextView qrCodeTxt;
    @BindView(R.id.scan_bottom)
    LinearLayout scanBottom;
    private ActivityHolder scanHelper;
    private ArFragment arFragment;
    private QrCodeFragment qrCodeFragment;
    private int requestCode = 9973;
    private int scanMode = 1;  //扫描模式，1表示二维码扫描，2表示增强现实

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getResources().getString(R.string.arcode_title);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_scan;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    /**
     * Each step is guarded by a DeviceUtils capability check, so devices that lack the feature
     * skip it. The status bar gets the same scan_color that initView gives the toolbar.
     */
    @Override
    protected void setStatusBar() {
        if (DeviceUtils.isLightStatusBarSupported()) {
            // Setting only LAYOUT_STABLE replaces the whole previous flag set, so no
            // light-status-bar flag stays on over the scan colour.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (DeviceUtils.isStatusBarColorSupported()) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.scan_color));
        }
    }

    /**
     * Paints the toolbar and its buttons in scan_color and shows only the QR container. It tints
     * the tabs for QR mode (QR tab in dialogColor, AR tab white), then attaches a fresh
     * QrCodeFragment. This styling must match the qrcode_button branch of onClick, which repeats
     * it when the user comes back from AR.
     */
    @Override
    protected void initView() {
        setStatusBar();
        mToolbar.setBackgroundColor(getResources().getColor(R.color.scan_color));

        viewToolbarBottomLine.setBackgroundColor(getResources().getColor(R.color.scan_color));
        imgRightSubmit.setBackgroundColor(getResources().getColor(R.color.scan_color));
        imgRightGalley.setBackgroundColor(getResources().getColor(R.color.scan_color));
        imgLeftNavagationBack.setBackgroundColor(getResources().getColor(R.color.scan_color));

        scanQrCode.setVisibility(View.VISIBLE);
        scanAr.setVisibility(View.GONE);

        // Reads readApp.configBean directly, so the config and its OverallSetting.ArSDK section
        // must already be loaded when this screen opens, or this line throws.
        if (readApp.configBean.OverallSetting.ArSDK.use_ar) {
            scanBottom.setVisibility(View.VISIBLE);
        } else {
            scanBottom.setVisibility(View.GONE);
        }

        scanHelper = new ActivityHolder(this);
        //设置图标颜色
        Drawable arIconDrawable = getResources().getDrawable(R.drawable.ar_icon_normal);
        arIcon.setImageDrawable(BitmapUtils.tintDrawable(arIconDrawable, ColorStateList.valueOf(getResources().getColor(R.color.white))));
        Drawable qrCodeIconDrawable = getResources().getDrawable(R.drawable.qrcode_icon_normal);
        qrCodeIcon.setImageDrawable(BitmapUtils.tintDrawable(qrCodeIconDrawable, ColorStateList.valueOf(dialogColor)));

        arTxt.setTextColor(getResources().getColor(R.color.white));
        qrCodeTxt.setTextColor(dialogColor);

        // INVISIBLE rather than GONE keeps the help icon's space reserved. Its tinted drawable is
        // set now, so it is ready when AR mode makes it visible.
        imgRightSubmit.setVisibility(View.INVISIBLE);
        Drawable helpDrawable = getResources().getDrawable(R.drawable.scan_help_icon);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(helpDrawable, ColorStateList.valueOf(iconColor)));
        imgRightGalley.setVisibility(View.VISIBLE);
        imgRightGalley.setTextColor(iconColor);

        // Runs when the privacy dialog is answered. On consent it initialises the SDKs and checks
        // the phone-state permission, and in both cases it clears the materialPrivacyDialog
        // reference. Consent does not switch to AR by itself; the user has to tap the AR tab
        // again.
        setmOnPrivacyClickListener(new OnPrivacyClickListener() {
            @Override
            public void onPrivacyResult(boolean bln) {
                Logger.debug("privacy", "listener :" + bln);
                if (bln) {
                    initSDKMethod();
                    //检测是否获取电话权限
                    checkReadPhoneStatusPermissions();
                }
                materialPrivacyDialog = null;
            }
        });


        // scanMode is reset to 1 so it matches the fragment attached below. The launching Intent's
        // extras are passed on as the fragment's arguments.
        if (null != scanQrCode) {
            scanMode = 1;
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            qrCodeFragment = new QrCodeFragment();
            qrCodeFragment.setArguments(getIntent().getExtras());
            mFragmentTransaction.replace(R.id.scan_qrcode, qrCodeFragment);
            mFragmentTransaction.commit();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler for the four bound views, routed by view id. Each mode tab does nothing when its
     * mode is already active, so repeated taps do not rebuild fragments.
     */
    @OnClick({R.id.ar_button, R.id.qrcode_button, R.id.img_right_submit, R.id.img_right_galley})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ar_button:
                if (scanMode != 2) {
                    // AR mode is refused until privacy consent is given. scanMode stays unchanged,
                    // so the next tap tries again.
                    if(!readApp.isAgreePrivacy){
                        showPrivacyDialog();
                        return;
                    }

                    scanMode = 2;
                    // The AR SDK's app id, API key and secret key come from remote config and are
                    // set before ArFragment is created below.
                    DuMixARConfig.setAppId(readApp.configBean.OverallSetting.ArSDK.dumixar_app_id);
                    DuMixARConfig.setAPIKey(readApp.configBean.OverallSetting.ArSDK.dumixar_api_key);
                    DuMixARConfig.setSecretKey(readApp.configBean.OverallSetting.ArSDK.dumixar_secret_key);

                    scanAr.setVisibility(View.VISIBLE);
                    scanQrCode.setVisibility(View.GONE);

                    Drawable arIconDrawable = getResources().getDrawable(R.drawable.ar_icon_normal);
                    arIcon.setImageDrawable(BitmapUtils.tintDrawable(arIconDrawable, ColorStateList.valueOf(dialogColor)));
                    Drawable qrCodeIconDrawable = getResources().getDrawable(R.drawable.qrcode_icon_normal);
                    qrCodeIcon.setImageDrawable(BitmapUtils.tintDrawable(qrCodeIconDrawable, ColorStateList.valueOf(getResources().getColor(R.color.white))));

                    arTxt.setTextColor(dialogColor);
                    qrCodeTxt.setTextColor(getResources().getColor(R.color.white));

                    // In AR mode the help button takes the place of the gallery button.
                    imgRightSubmit.setVisibility(View.VISIBLE);
                    imgRightGalley.setVisibility(View.GONE);

                    if (null != scanAr) {
                        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                        // Removing the QR fragment and placing the AR fragment in its own
                        // container happen in one transaction, so both changes commit together.
                        mFragmentTransaction.remove(qrCodeFragment);
                        arFragment = new ArFragment();
                        arFragment.setArguments(getIntent().getExtras());
                        mFragmentTransaction.replace(R.id.scan_ar, arFragment);
                        mFragmentTransaction.commit();
                    }
                }
                break;
            case R.id.qrcode_button:
                // Returning to QR mode builds a new QrCodeFragment instead of reusing the earlier
                // one, and restores the tab colours and toolbar buttons that initView set.
                if (scanMode != 1) {
                    scanMode = 1;

                    scanAr.setVisibility(View.GONE);
                    scanQrCode.setVisibility(View.VISIBLE);

                    Drawable arIconDrawable = getResources().getDrawable(R.drawable.ar_icon_normal);
                    arIcon.setImageDrawable(BitmapUtils.tintDrawable(arIconDrawable, ColorStateList.valueOf(getResources().getColor(R.color.white))));
                    Drawable qrCodeIconDrawable = getResources().getDrawable(R.drawable.qrcode_icon_normal);
                    qrCodeIcon.setImageDrawable(BitmapUtils.tintDrawable(qrCodeIconDrawable, ColorStateList.valueOf(dialogColor)));

                    arTxt.setTextColor(getResources().getColor(R.color.white));
                    qrCodeTxt.setTextColor(dialogColor);

                    imgRightSubmit.setVisibility(View.INVISIBLE);
                    Drawable helpDrawable = getResources().getDrawable(R.drawable.scan_help_icon);
                    imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(helpDrawable, ColorStateList.valueOf(iconColor)));
                    imgRightGalley.setVisibility(View.VISIBLE);

                    if (null != scanQrCode) {
                        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                        mFragmentTransaction.remove(arFragment);
                        qrCodeFragment = new QrCodeFragment();
                        qrCodeFragment.setArguments(getIntent().getExtras());
                        mFragmentTransaction.replace(R.id.scan_qrcode, qrCodeFragment);
                        // commitAllowingStateLoss lets the transaction run even after the activity
                        // state has been saved; the change is then not part of that saved state.
                        mFragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.img_right_submit:
                startActivity(new Intent(this, ScanHelpActivity.class));
                break;
            case R.id.img_right_galley:
                // The app name is formatted into the permission_media_hint template to make the
                // explanation shown with the permission request.
                String appName = "示例新闻";
                String hint = String.format(mContext.getResources().getString(R.string.permission_media_hint), appName);
                // The picker opens only when the callback reports granted. A refusal leaves the
                // screen as it was.
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, hint, new ReaderApplication.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            openMediaPicker();
                        }
                    }
                }, AppPaths.getMediaPermissions());
                break;
            default:
                break;
        }
    }

    /**
     * In AR mode with an active AR session (arActive), Back restarts the AR scan instead of
     * leaving the screen. In every other case, including any press in QR mode, it closes the
     * screen as usual.
     */
    @Override
    public void onBackPressed() {
        if (arFragment != null && scanMode == 2) {
            if (!arFragment.arActive) {
                super.onBackPressed();
            } else {
                arFragment.restartScan();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Replaces the current AR fragment with a fresh one that carries the same Intent extras. It
     * does not change scanMode or container visibility.
     */
    public void ar() {
        if (null != scanAr) {
            FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
            mFragmentTransaction.remove(arFragment);
            arFragment = new ArFragment();
            arFragment.setArguments(getIntent().getExtras());
            mFragmentTransaction.replace(R.id.scan_ar, arFragment);
            mFragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Hides or shows the toolbar and the mode bar together. Showing makes scanBottom visible
     * whatever the use_ar setting applied in initView.
     */
    public void arFullScreen(boolean fullScreen) {
        if (fullScreen) {
            mToolbar.setVisibility(View.GONE);
            scanBottom.setVisibility(View.GONE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            scanBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the most recent picker result between calls.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Cleared before each fill, so it holds only the latest selection.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Opens the gallery for exactly one image, with no camera tile and no GIFs, capped at the
     * upload client's image size limit and shown in a four-column grid with preview. The result
     * comes back to onActivityResult under request code 188, which must match the check there.
     */
    private void openMediaPicker() {
        PictureSelector.create(ScanActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isPreviewImage(true)
                .isDisplayCamera(false)
                .isSyncWidthAndHeight(true)
                .setOutputCameraDir(DeviceUtils.getPickerLanguage(mContext))
                .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                .isGif(false)
                .forResult(188);
    }

    /**
     * Handles only request code 188 with non-null data. Every result, handled or not, still
     * reaches super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188) {
            if (data != null) {
                try {
                    selectedMedia = PictureSelector.obtainSelectorList(data);
                    selectedPaths.clear();
                    String path = "";
                    for (LocalMedia media : selectedMedia) {
                        // When DeviceUtils.useAndroidQPath holds, the sandbox copy's path is used
                        // instead of the original media path.
                        if (DeviceUtils.useAndroidQPath()) {
                            path = media.getSandboxPath();
                        } else {
                            path = media.getPath();
                        }
                        selectedPaths.add(path);
                    }

                    // Only the first path is posted, and as a sticky event, so a subscriber
                    // registered later still receives it. With the picker capped at one, there is
                    // at most one path.
                    if (selectedPaths.size() > 0) {
                        EventBus.getDefault().postSticky(new CommonHolder.CheckedTextHolder(true, selectedPaths.get(0)));
                    }
                } catch (Exception e) {
                    // Any failure while reading the result is printed and swallowed, and no event
                    // is posted.
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
