package com.raltetix.news.yuanherb.jifenMall;

import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.home.ui.HomeScoreMallFragment;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/**
 * Points-mall (Duiba) page opened full screen. The mall web page itself, its JS bridge and the
 * login refresh live in HomeScoreMallFragment, which gets this screen's extras ("url",
 * "columnName", "Column") as its arguments; an empty url makes the fragment build the mall's
 * login address. creditsListener is set by that fragment and answers the page's JS calls.
 */
public class CreditActivity extends BaseActivity {
    /** Set after a login started from the mall, so the page reloads with the new account. */
    public static boolean IS_WAKEUP_LOGIN = false;
    public static CreditsListener creditsListener;

    public interface CreditsListener {
        void onLocalRefresh(WebView webView, String title);

        void onCopyCode(WebView webView, String code);

        void onLogin(WebView webView, String url);

        void onShare(WebView webView, String url, String imgurl, String title, String abs);
    }

    private Bundle extras = new Bundle();
    private String columnName;

    @Override
    protected void getBundleExtras(Bundle data) {
        extras = data;
        columnName = data.getString("columnName");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.credit_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        HomeScoreMallFragment fragment = new HomeScoreMallFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.credit_container, fragment).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment reloads on the login event itself; the flag only marks that one is due.
        IS_WAKEUP_LOGIN = false;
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
        return columnName == null ? "" : columnName;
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
