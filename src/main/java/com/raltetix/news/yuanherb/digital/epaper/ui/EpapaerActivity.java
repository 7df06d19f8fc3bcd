/*
 * Shows an e-paper screen by placing one of two fragments into fl_epager_content, chosen by the
 * app-wide configuration's epaper_style, and handing it the launching intent's extras as
 * arguments. The same epaper_style value also decides the status bar: style 1 draws a light,
 * full-screen status bar, and any other style gets a colour from setStatusBar. setContentView
 * applies an edge-effect theme before the layout is inflated.
 */
package com.raltetix.news.yuanherb.digital.epaper.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.digital.BaseFragmentActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import java.io.Serializable;

import logging.DeviceUtils;

public class EpapaerActivity extends BaseFragmentActivity {

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void setStatusBar() {
        // If the configured toolbar colour equals the overall theme colour, dialogColor is used
        // instead.
        int toolbar_bg_color = Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color);
        if (toolbar_bg_color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            toolbar_bg_color = dialogColor;
        }
        // With a white bar, the light-status-bar flag makes the system icons dark so they stay
        // visible.
        if (toolbar_bg_color == getResources().getColor(R.color.white)) {
            if (DeviceUtils.supportsLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Gray mode runs after the white check. setSystemUiVisibility replaces the whole flag set,
        // so LAYOUT_STABLE here clears any light-status-bar flag set above, and the colour becomes
        // dialogColor.
        if (themeData.themeGray == 1) {
            //用灰色
            if (DeviceUtils.supportsSystemUiFlags()) {
                //这是修改顶部小时的颜色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            toolbar_bg_color = dialogColor;
        }
        if (DeviceUtils.supportsStatusBarColor())
            getWindow().setStatusBarColor(toolbar_bg_color);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_epaper;

    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        // Must test the same epaper_style condition as initData so the status bar matches the
        // fragment that is shown.
        if (ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            setStatusBar();
        }
    }

    @Override
    protected void initData() {
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        Fragment epaperFragment;
        if (ReaderApplication.getInstace().configBean.EpaperSetting.epaper_style == 1) {
            epaperFragment = new EpaperFragment();
            // The intent must carry extras with boolean isHomeLeft and isBackVisible entries. A
            // missing entry yields null, and casting null to boolean throws.
            Bundle b = this.getIntent().getExtras();
            // Putting each value back with a default fills in missing keys: an absent leftOrTab
            // becomes "0" and an absent ColumnLvPosition becomes "3".
            b.putString("leftOrTab", b.getString("leftOrTab", "0"));
            b.putString("ColumnLvPosition", b.getString("ColumnLvPosition", "3"));
            b.putBoolean("isHomeLeft", (boolean) b.get("isHomeLeft"));
            b.putBoolean("isBackVisible", (boolean) b.get("isBackVisible"));
            Serializable serializable = b.getSerializable("showPaper");
            if (null != serializable) {
                b.putSerializable("showPaper", serializable);
            }
            epaperFragment.setArguments(b);
            fragmentTransaction.replace(R.id.fl_epager_content, epaperFragment);
            // commitAllowingStateLoss lets the swap happen even after the activity's state has
            // been saved, at the cost of the transaction not being restored with that state.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // Any style other than 1 uses the calendar fragment, which gets only leftOrTab and the
            // two boolean flags.
            epaperFragment = new app.calendar.EpaperFragment();
            Bundle b = this.getIntent().getExtras();
            b.putString("leftOrTab", b.getString("leftOrTab", "0"));
            b.putBoolean("isHomeLeft", (boolean) b.get("isHomeLeft"));
            b.putBoolean("isBackVisible", (boolean) b.get("isBackVisible"));
            epaperFragment.setArguments(b);
            fragmentTransaction.replace(R.id.fl_epager_content, epaperFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void setContentView(int layoutResID) {
        // The theme is set before super.setContentView so that it applies to the views being
        // inflated.
        setTheme(R.style.EdgeEffectTheme);
        super.setContentView(layoutResID);
    }
}
