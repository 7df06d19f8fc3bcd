/*
 * Base activity that checks and requests runtime permissions through PermissionUtil and reports
 * the result to a single PermissionResultListener. checkPermissions stores the listener and calls
 * onGranted at once when every permission is already held; otherwise it requests them with
 * RC_PERM. The system result is passed on to PermissionUtil with this activity as its listener,
 * and the all-granted and denied callbacks forward to the stored listener. onPermissionsGoSetting
 * shows a toast, or, when the config flag isAuthorityDenied is on, a dialog whose button opens
 * this app's system settings page.
 */
package com.raltetix.news.yuanherb.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;

import java.util.List;

import toast.ToastUtils;

public abstract class PermissionActivity extends BaseAppCompatActivity implements PermissionUtil.PermissionListener {

    /**
     * Request code used when onPermissionsGoSetting opens the app's settings screen.
     */
    public static final int REQUEST_APP_SETTINGS = 168;
    /**
     * Request code for every permission request made by checkPermissions.
     */
    public static final int RC_PERM = 123;
    public static final int UPDATE_PERMISSIONS_FLAG = 125;
    /**
     * Only one listener is held, so a later checkPermissions or setmListener call replaces it, and
     * a pending result then goes to the newer listener.
     */
    private PermissionResultListener mListener;
    /**
     * Kept so that a new settings prompt can close the previous one.
     */
    private MaterialDialog dialog;

    /**
     * 检查并申请权限
     *
     * @param resultListener 授权结果监听者
     * @param rationale      申请者自己设置的说明用户为何授权的语句
     * @param perms
     */
    public void checkPermissions(PermissionResultListener resultListener, String rationale, String... perms) {
        mListener = resultListener;
        // When all permissions are already granted, onGranted is called right away and no request
        // is made.
        if (PermissionUtil.hasPermissions(this, perms)) {
            if (mListener != null) {
                mListener.onGranted();
            }
        } else {
            PermissionUtil.requestPermissions(this, rationale, RC_PERM, perms);
        }
    }

    /**
     * 设置授权结果监听者
     *
     * @param mListener
     */
    public void setmListener(PermissionResultListener mListener) {
        this.mListener = mListener;
    }

    public interface PermissionResultListener {
        /**
         * 授权成功
         */
        void onGranted();

        /**
         * 授权被拒绝
         */
        void onDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This activity is passed as the PermissionUtil listener, so the result returns through
        // the three callbacks below.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (mListener != null) {
            mListener.onDenied();
        }
    }

    /**
     * 提示用户去系统设置中开启权限
     * @param msg 提示内容
     */
    public void onPermissionsGoSetting(String msg) {
        // Closes any earlier prompt, so at most one of these dialogs is showing.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied) {
            ToastUtils.show(msg);
        } else {
            // The negative button, labelled with the settings text, opens the app details page;
            // the positive button, labelled cancel, has an empty handler. Color.parseColor throws
            // if the configured theme_color string cannot be parsed.
            dialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .negativeText(getString(R.string.setting))
                    .negativeColor(readApp.dialogColor)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityForResult(intent, REQUEST_APP_SETTINGS);
                        }
                    })
                    .positiveText(R.string.cancel)
                    .positiveColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .canceledOnTouchOutside(false)
                    .content(msg).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            // When olderVersion is on, the title, content and both buttons get larger pixel sizes
            // from dimension resources, and each view is null-checked first.
            if (readApp.olderVersion) {
                if (dialog.getTitleView() != null) {
                    dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dialog_title_size_older));
                }
                if (dialog.getContentView() != null) {
                    dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dialog_content_size_older));
                }
                if (dialog.getActionButton(DialogAction.NEGATIVE) != null) {
                    dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
                }
                if (dialog.getActionButton(DialogAction.POSITIVE) != null) {
                    dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
                }
            }
        }
    }

    /**
     * 检查并申请权限
     *
     * @param resultListener 授权结果监听者
     * @param hintResId      申请者自己设置的说明用户为何授权的语句
     * @param perms
     */
    public void checkPermissions(PermissionResultListener resultListener, int hintResId, String... perms) {
        // Resolves the string resource to text and delegates to the String version of
        // checkPermissions.
        checkPermissions(resultListener, getString(hintResId), perms);
    }
}
