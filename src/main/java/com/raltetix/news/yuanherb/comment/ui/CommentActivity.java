/*
 * Shows a comment list for one item, either full screen or as a bottom-sheet-style window, and
 * lets the user open the comment input. The base class drives the setup. handleBundle stores the
 * launch extras, and setContentView styles the window from them. initView attaches a
 * CommentListFragment that takes the same Bundle as its arguments and creates the comment
 * presenter, and initData may open the input straight away. The comment button and the auto-open
 * path share one route, showCommentComit(false) followed by mMyBottomSheetDialog.showDialog();
 * onClick adds a click-interval gate and two login checks in front of it.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.common.CommonParams;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.comment.presenter.CommentActionPresenter;
import logging.DeviceUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentActivity extends CommentBaseActivity {

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_btn_comment)
    TextView imgBtnComment;
    /**
     * Set in initView, either found again after recreation or newly created, and cleared in
     * onDestroy.
     */
    public CommentListFragment commentListFragment;
    /**
     * Both this and arguments hold the very same Bundle object from handleBundle, so the
     * "fromNormalPage" flag written in initView also shows up in intentExtras.
     */
    private Bundle intentExtras;
    private Bundle arguments;
    @BindView(R.id.v_comment_content)
    View vCommentContent;
    @BindView(R.id.top_close_img)
    ImageView top_close_img;
    @BindView(R.id.top_close_layout)
    RelativeLayout top_close_layout;
    private boolean isDialogStyle; //是否以弹窗样式展示


    @Override
    protected String ActivityTitle() {
        return null;
    }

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
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.comment_activity;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Runs with the extras from handleBundle. When "isInput" is true, the comment input
     * opens at once, as if the comment button had been tapped.
     */
    @Override
    protected void initData() {

        boolean isShowDialog = intentExtras.getBoolean("isInput", false);
        if (isShowDialog){
            showCommentComit(false);
            if (mMyBottomSheetDialog!=null)
            mMyBottomSheetDialog.showDialog();
        }


    }

    @Override
    protected void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up the container first means a fragment restored after a configuration change is
        // reused, instead of a second CommentListFragment being stacked in the same container.
        commentListFragment =
                (CommentListFragment) fragmentManager.findFragmentById(R.id.comment_fragment_container);
        if (commentListFragment == null) {

            commentListFragment = new CommentListFragment();

            // The launch extras themselves become the fragment arguments, so every value the
            // caller put in the Intent also reaches CommentListFragment.
            arguments.putBoolean("fromNormalPage", true);

            commentListFragment.setArguments(arguments);

            fragmentManager.beginTransaction()
                    .replace(R.id.comment_fragment_container, commentListFragment)
                    .commit();
        }

        // Created on every initView, including when the fragment was reused.
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
    }

    @OnClick({R.id.img_back, R.id.img_btn_comment,R.id.top_close_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon, shown in dialog style, and the back arrow both just finish the
            // activity.
            case R.id.top_close_img:
            case R.id.img_back:
                finish();
                break;

            case R.id.img_btn_comment:
                Intent intent = new Intent();
                // Taps that come too soon after the last one are ignored, and break leaves without
                // opening the input.
                if (!MiscUtils.isClickIntervalPassed()) {
                    break;
                }
                // First gate: with no logged-in user and a config that does not allow comments
                // without login, the login flow starts and the input stays closed.
                if (!UserAccountManager.loggedIn && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment){
                    new OneKeyLoginHelper2(this, this.mContext, null);
                    return;
                }else if (getAccountInfo()!=null&&getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isBingPhone", true);
                    bundle.putBoolean("isChangePhone", false);
                    new OneKeyLoginHelper2(this, this.mContext, bundle,true);
                    return;
                }

                // This is the same route initData takes when "isInput" is true.
                showCommentComit(false);
                if (mMyBottomSheetDialog != null)
                    mMyBottomSheetDialog.showDialog();
                break;
        }
    }


    @Override
    public void setContentView(int layoutResID) {
        // Styling runs after super.setContentView so the window and layout views already exist.
        super.setContentView(layoutResID);
        CommonParams.setupWindow(this);
        CommonParams.setupStatusBar(this);

        if (readApp.isDarkMode) {
            if (DeviceUtils.supportsImmersiveStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // The cast assumes the button background is a GradientDrawable; any other drawable
            // type throws ClassCastException here.
            GradientDrawable gradientDrawable = (GradientDrawable) imgBtnComment.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }

        // arguments must already be set by handleBundle; if it is still null, this call throws
        // NullPointerException.
        isDialogStyle = arguments.getBoolean("isDialogActivityStyle", false);

        if (isDialogStyle){
            imgBack.setVisibility(View.GONE);
            vCommentContent.setVisibility(View.GONE);
            top_close_layout.setVisibility(View.VISIBLE);
            // The window becomes a bottom sheet: full screen width, a height of screenHeight /
            // 1.72 truncated to int (a 1720 px screen gives 1000 px), anchored at the bottom, and
            // closed by a tap outside.
            setTheme(R.style.dialogActivityStyle);
            this.setFinishOnTouchOutside(true);
            WindowManager.LayoutParams params = this.getWindow().getAttributes();
            params.width = readApp.screenWidth;
            params.height = (int) (readApp.screenHeight / 1.72);
            params.gravity = Gravity.BOTTOM;
            Drawable dra = mContext.getResources().getDrawable(R.drawable.round_black_bg);
            getWindow().setBackgroundDrawable(dra);

            // Changes to the params object apply to the window only once they are written back
            // with setAttributes.
            this.getWindow().setAttributes(params);


            Drawable drawable = getResources().getDrawable(R.drawable.edit_icon);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imgBtnComment.setCompoundDrawables(drawable, null, null, null);
        }

        // This applies in both styles, so vCommentContent matches the status bar height even when
        // dialog style has hidden it.
        DensityUtils.setViewHeight(vCommentContent, readApp.staBarHeight);

    }

    @Override
    public void showLoading() {
        // The spinner is tinted with dialogColor each time it is shown.
        contentInitProgressbar.setSupportIndeterminateTintList(
                ColorStateList.valueOf(dialogColor));
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    protected void handleBundle(Bundle extras) {
        arguments = extras;
        intentExtras = extras;
        // shareUrl keeps its previous value when the key is absent.
        if (intentExtras.containsKey("shareUrl")) {
            shareUrl = intentExtras.getString("shareUrl");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference so the destroyed activity no longer points at the fragment.
        commentListFragment = null;
    }
    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {
        // A right swipe closes the screen like the back arrow; a left swipe does nothing.
        finish();

    }
}
