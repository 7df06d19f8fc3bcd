/*
 * Shows a fixed help page for scanning: BaseActivity inflates scan_help_activity, picks MyAppTheme
 * or MyAppThemeDark and shows the title 扫一扫帮助 with ActivityIsBackUp true. The extras, view, data
 * and network hooks are left empty, since the page reads no input and loads nothing.
 */
package com.raltetix.news.yuanherb.ar;

import android.os.Bundle;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/** The scan screen's help: how to scan, as the scan_help_icon picture. */
public class ScanHelpActivity extends BaseActivity {
    @Override
    protected void getBundleExtras(Bundle data) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.scan_help_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        // 0 is handed back for the older-version layout; BaseActivity decides what that value
        // means.
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        return "扫一扫帮助";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
