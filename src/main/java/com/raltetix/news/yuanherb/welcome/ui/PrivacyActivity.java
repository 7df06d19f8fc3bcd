/*
 * Privacy consent screen shown before the splash flow. OK records consent in the cache under
 * check_user_privacy and opens SplashActivity only if the agreement box is ticked, while cancel
 * exits the app. Two links swap the button area for a scrolling text panel with either the privacy
 * description or the usage text, and close swaps back. initView also tints the controls with
 * dialogColor and greys the logo when the theme asks for it.
 */
package com.raltetix.news.yuanherb.welcome.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;

import logging.GrayscaleUtils;
import toast.ToastUtils;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.btn_privacy_cancel)
    public TextView btn_privacy_cancel;
    @BindView(R.id.imageView1)
    ImageView logoIv;
    @BindView(R.id.btn_privacy_ok)
    public TextView btn_privacy_ok;
    @BindView(R.id.btn_privacy_privacy)
    public TextView btn_privacy_privacy;
    @BindView(R.id.btn_privacy_use)
    public TextView btn_privacy_use;
    @BindView(R.id.layout_des)
    public RelativeLayout layout_des;
    @BindView(R.id.layout_privacy_container)
    public LinearLayout layout_privacy_container;
    @BindView(R.id.btn_close)
    public TextView btn_close;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.cb_agreement)
    public AppCompatCheckBox cb_agreement;

    /**
     * Cast once when the activity object is constructed, so the application context must already
     * be set and must be a ThemeData.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Mirrors the checkbox state, and OK reads this field instead of the checkbox itself.
     */
    private boolean agreed;

    @Override
    protected boolean ActivityIsBackUp() {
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
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_privacy;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initView() {
        setStatusBar();
        setSwipeBackEnable(false);
        // Lets the long privacy text scroll inside its TextView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Starts with the button area visible and the text panel hidden.
        showPrivacyContent(false, 0);
        // Seeds agreed from the checkbox's initial state, so a box that starts checked counts
        // without a toggle.
        agreed = cb_agreement.isChecked();
        // This listener is replaced by the one set below, which also updates the tint, so only the
        // later listener runs.
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });

        // Only themeGray 1 greys the logo. Other values, including the 2 set when the server gives
        // no colour, leave it in colour.
        if (theme.themeGray == 1) {
            GrayscaleUtils.applyGray(logoIv);
        }
        btn_privacy_privacy.setTextColor(dialogColor);
        btn_privacy_use.setTextColor(dialogColor);
        btn_close.setTextColor(dialogColor);
        // Starts with dialogColor in every slot. The listener below puts grey in the first slot
        // while the box is unchecked and dialogColor when it is checked.
        cb_agreement.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));
        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
                cb_agreement.setSupportButtonTintList(BitmapUtils.createColorStateList(isChecked ? dialogColor : Color.GRAY, dialogColor, dialogColor, dialogColor));
            }
        });

        // Cancel gets a white rounded background with a grey border and grey text, while the OK
        // background below is filled with dialogColor.
        GradientDrawable cancelDrawable = new GradientDrawable();//创建drawable
        cancelDrawable.setColor(getResources().getColor(R.color.white));
        cancelDrawable.setCornerRadius(15);
        cancelDrawable.setStroke(1, getResources().getColor(R.color.one_key_grey));
        btn_privacy_cancel.setTextColor(getResources().getColor(R.color.one_key_grey));
        // The same drawable resource id is passed for all three pressed-style slots of the
        // selector.
        int pressColor = R.drawable.first_quick_customize_ok_press;
        Drawable drawableOK = BitmapUtils.createSelectorDrawable(this, cancelDrawable, pressColor, pressColor, pressColor);

        btn_privacy_cancel.setBackgroundDrawable(drawableOK);

        GradientDrawable okDrawable = new GradientDrawable();//创建drawable
        okDrawable.setColor(dialogColor);
        okDrawable.setCornerRadius(15);
        okDrawable.setStroke(1, getResources().getColor(R.color.one_key_grey));
        int pressColor2 = R.drawable.first_quick_customize_ok_press;
        Drawable drawableCancel = BitmapUtils.createSelectorDrawable(this, okDrawable, pressColor2, pressColor2, pressColor2);

        btn_privacy_ok.setBackgroundDrawable(drawableCancel);
    }

    /**
     * When show is true, the button area is hidden and the text panel shown. Type 1 loads the
     * privacy description, type 2 the usage text, and any other type keeps the previous text. When
     * show is false, the visibility is reversed and type is ignored.
     */
    private void showPrivacyContent(boolean show, int type) {
        if (show) {
            layout_privacy_container.setVisibility(View.GONE);
            layout_des.setVisibility(View.VISIBLE);
            if (type == 1) {
                tv_content.setText(getString(R.string.privacy_des));
            } else if (type == 2) {
                tv_content.setText(getString(R.string.privacy_use));
            }

        } else {
            layout_privacy_container.setVisibility(View.VISIBLE);
            layout_des.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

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
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @OnClick({R.id.btn_privacy_cancel, R.id.btn_privacy_ok, R.id.btn_privacy_privacy,
            R.id.btn_privacy_use, R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_privacy_cancel:
                finish();
                // Finishes this screen first, then asks the base application to exit.
                getBaseApplication().exitApp();
                break;
            case R.id.btn_privacy_ok:
                // Without the tick, only a toast is shown and nothing is stored.
                if (agreed) {
                    // Stores consent as the string yes, then starts the splash screen and finishes
                    // this one so back does not return here.
                    mCache.put("check_user_privacy", "yes");
                    Intent splash = new Intent(PrivacyActivity.this, SplashActivity.class);
                    startActivity(splash);
                    finish();
                } else {
                    ToastUtils.show(getString(R.string.privacy_agree_toast));
                }
                break;
            case R.id.btn_privacy_privacy:
                showPrivacyContent(true, 1);
                break;
            case R.id.btn_privacy_use:
                showPrivacyContent(true, 2);
                break;
            case R.id.btn_close:
                showPrivacyContent(false, 0);
                break;
        }
    }
}
