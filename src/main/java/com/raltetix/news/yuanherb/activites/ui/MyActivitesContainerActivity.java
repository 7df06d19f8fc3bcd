/*
 * Full-screen activity that hosts ActivitesViewPagerFragment, created with the argument
 * activites_ismine set to "1", and adds a themed top bar with a back button and two tabs. initView
 * sizes the top bar to sit under the status bar and installs the fragment. initData picks the
 * theme color and applies it. Tab taps go through onViewClicked to checkViewPager, which moves the
 * underline and tells the fragment which page to show. showError swaps the fragment container for
 * an error layout.
 */
package com.raltetix.news.yuanherb.activites.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.activites.ActivitesViewPagerFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

import logging.DeviceUtils;
import logging.GrayscaleUtils;

public class MyActivitesContainerActivity extends BaseActivity {

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.top_v1)
    TextView topV1;
    @BindView(R.id.v1_line)
    ImageView v1_line;
    @BindView(R.id.top_v2)
    TextView topV2;
    @BindView(R.id.v2_line)
    ImageView v2_line;
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    /**
     * Read in the constructor from ReaderApplication.applicationContext, so that context must
     * already be set and must be a ThemeData, or construction fails with a ClassCastException.
     */
    private ThemeData theme;
    /**
     * Set in initData from one of three sources and then used for the loading indicator and the
     * top bar background.
     */
    int themeColor;
    private ActivitesViewPagerFragment viewPagerFragment;

    public MyActivitesContainerActivity() {
        theme = (ThemeData) ReaderApplication.applicationContext;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }


    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initView() {
        CommonParams.initStatusBar(this);
        if (DeviceUtils.isTranslucentStatusSupported()) {
            // let the content draw behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // The bar grows by the status bar height and is padded by the same amount, so its content
        // keeps the 46 dp slot. For example, if dip2px gives 138 and staBarHeight is 72, the
        // height is 210 with 72 of top padding.
        layoutParams.height = DensityUtils.dip2px(this.mContext, 46.0f) + readApp.staBarHeight;
        topLayout.setLayoutParams(layoutParams);
        topLayout.setPadding(0, readApp.staBarHeight, 0, 0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        viewPagerFragment = new ActivitesViewPagerFragment();
        //传递参数
        Bundle bundle = new Bundle();
        // The string "1" passed to the fragment under activites_ismine. The fragment's own code
        // decides what it means.
        bundle.putString("activites_ismine", "1");
        viewPagerFragment.setArguments(bundle);
        transaction.replace(R.id.frame_layout, viewPagerFragment);
        // Commits even if the activity state was already saved. The fragment swap may then be
        // missing after a restore, but no IllegalStateException is thrown.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initData() {
        // themeGray selects the color: 1 uses the grey resource, 0 parses theme.themeColor, and
        // any other value parses the configured overall theme color. Color.parseColor throws
        // IllegalArgumentException on a malformed string.
        if (theme.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (theme.themeGray == 0) {
            themeColor = Color.parseColor(theme.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        loadingView.setIndicatorColor(themeColor);
        topLayout.setBackgroundColor(themeColor);
        topV1.setTextColor(Color.WHITE);
        back_img.setColorFilter(Color.WHITE);
        v1_line.setBackgroundColor(Color.WHITE);
        v2_line.setBackgroundColor(Color.WHITE);
        // The cast holds because setBackgroundColor just gave v1_line a ColorDrawable background.
        // The same drawable instance is then set on both underlines.
        ColorDrawable background = (ColorDrawable) v1_line.getBackground();
        background.setColor(Color.WHITE);
        v1_line.setBackground(background);
        v2_line.setBackground(background);
    }


    @OnClick({R.id.back_layout, R.id.top_v1, R.id.top_v2})
    public void onViewClicked(View view) {
        // Only the three ids listed in the OnClick annotation reach this switch, so no default
        // branch is needed.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.top_v1:
                checkViewPager(0);
                break;
            case R.id.top_v2:
                checkViewPager(1);
                break;
        }
    }

    /**
     * Any index other than 0 is treated as the second tab. Both text colors stay white, so only
     * the underline shows the selection. INVISIBLE keeps the hidden line's space, so the tabs do
     * not shift.
     */
    public void checkViewPager(int index) {
        if (index == 0) {
            topV1.setTextColor(Color.WHITE);
            topV2.setTextColor(Color.WHITE);
            v1_line.setVisibility(View.VISIBLE);
            v2_line.setVisibility(View.INVISIBLE);
        } else {
            topV2.setTextColor(Color.WHITE);
            topV1.setTextColor(Color.WHITE);
            v2_line.setVisibility(View.VISIBLE);
            v1_line.setVisibility(View.INVISIBLE);
        }
        // Guards against a call before initView has created the fragment.
        if (viewPagerFragment != null) {
            viewPagerFragment.setCurrentPosition(index, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_activites_container_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 展示网络异常消息
     *
     * @param isShow
     */
    public void showError(boolean isShow) {
        // Showing the error hides the fragment container completely, and hiding the error restores
        // it. In grey theme mode the error image is turned grayscale on show. The hide path does
        // not undo this, so the image stays grey on later shows.
        if (isShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                GrayscaleUtils.applyGrayscale(viewErrorIv);
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }
}
