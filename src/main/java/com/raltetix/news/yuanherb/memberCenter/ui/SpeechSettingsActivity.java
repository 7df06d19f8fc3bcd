/*
 * Lets the user choose the speech language between two codes, "zh_cn" and "en_us". initView reads
 * the stored choice from mCache under "cache_speech_lanauage" and shows the check mark beside the
 * matching row. Tapping a row writes the new code to the same key, moves the mark, and posts a
 * sticky EventBus event carrying that code. The back key, the toolbar back icon and rightMoveEvent
 * all just finish the screen.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SpeechSettingsActivity extends BaseActivity {

    @BindView(R.id.right_ok_img1)
    ImageView right_ok_img1;
    @BindView(R.id.right_ok_img2)
    ImageView right_ok_img2;
    @BindView(R.id.ch_layout)
    LinearLayout ch_layout;
    @BindView(R.id.en_layout)
    LinearLayout en_layout;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.toolbar)
    Toolbar mTitleTb;
    /*登录信息*/
    public Account account = null;

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.speech_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        // Swipe-back is turned off, which leaves the back key, the toolbar icon and rightMoveEvent
        // as the ways to close the screen.
        setSwipeBackEnable(false);
        setStatusBar();
        // Both check marks are tinted with dialogColor before their visibility is decided, so the
        // colour is right whichever mark ends up shown.
        right_ok_img1.setColorFilter(dialogColor);
        right_ok_img2.setColorFilter(dialogColor);
        // This key must match the one written in onClick character for character, including its
        // spelling, or the saved choice is never read back.
        String language = mCache.getAsString("cache_speech_lanauage");
        // The comparison ignores case, so a stored "ZH_CN" also selects Chinese. A null or empty
        // value fails both guarded branches and falls to the last branch, which marks Chinese, and
        // so does an unknown value such as "fr".
        if (!StringUtils.isEmpty(language) && language.equalsIgnoreCase("zh_cn")){
            right_ok_img1.setVisibility(View.VISIBLE);
            right_ok_img2.setVisibility(View.GONE);
        }else if (!StringUtils.isEmpty(language) && language.equalsIgnoreCase("en_us")){
            right_ok_img1.setVisibility(View.GONE);
            right_ok_img2.setVisibility(View.VISIBLE);
        }else {
            right_ok_img1.setVisibility(View.VISIBLE);
            right_ok_img2.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.speech_setting_title);
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @OnClick({R.id.en_layout, R.id.img_left_navagation_back, R.id.ch_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            case R.id.en_layout:
                // The choice is saved and the marks are swapped, then postSticky keeps this event
                // as the latest of its type. Subscribers that register later still receive
                // "en_us".
                mCache.put("cache_speech_lanauage", "en_us");
                right_ok_img1.setVisibility(View.GONE);
                right_ok_img2.setVisibility(View.VISIBLE);
                EventBus.getDefault().postSticky(new CommonHolder.TokenHolder("en_us"));
                break;
            // Mirrors the English branch with "zh_cn". Both branches post the same TokenHolder
            // type, so a later sticky post replaces the earlier one and only the most recent
            // choice is kept.
            case R.id.ch_layout:
                mCache.put("cache_speech_lanauage", "zh_cn");
                right_ok_img1.setVisibility(View.VISIBLE);
                right_ok_img2.setVisibility(View.GONE);
                EventBus.getDefault().postSticky(new CommonHolder.TokenHolder("zh_cn"));
                break;
        }
    }
}
