/*
 * Shows one live item on a screen with two pages, the live feed and its comment list, switched by
 * a ViewPager or by two header tabs. handleBundle stores the incoming bundle and item, initView
 * themes the header and tabs, and initData builds both fragments, attaches the adapter and reports
 * the visit. Tab clicks and page swipes both end in updateTabStyle, which keeps the highlighted
 * tab in step with the shown page. The comment button checks login and phone binding before
 * opening the comment sheet. The share button can snapshot the window as a preview, which
 * distroyWxBitmap later releases; back, right swipe and the back key use fromGetuiFinish when the
 * screen was opened from a push.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.comment.presenter.CommentActionPresenter;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.comment.ui.CommentListFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.newsdetail.bean.SeeLiving;
import com.raltetix.news.yuanherb.newsdetail.fragments.DetailLivingPicFragment;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import share.ServerConfig;

import toast.ToastUtils;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.living_list_item_detail_rl)
    RelativeLayout seeListItemRlay;
    @BindView(R.id.see_list_item_detail_btn_living)
    TextView seeListItemDetailBtnLiving;
    @BindView(R.id.see_list_item_detail_btn_discussing)
    TextView seeListItemDetailBtnDiscussing;
    @BindView(R.id.see_list_item_detail_fragment_content)
    FrameLayout seeListItemDetailFragmentContent;
    @BindView(R.id.viewpager_detail_fragment_content)
    ViewPager viewpagerDetailFragmentContent;
    @BindView(R.id.see_list_item_detail_back)
    ImageView seeListItemDetailBack;
    @BindView(R.id.see_list_item_detail_comment)
    ImageView seeListItemDetailComment;
    @BindView(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    private Bitmap shareBitmap; // 微信小程序分享预览图
    /**
     * Window root whose drawing cache supplies shareBitmap; it is kept so distroyWxBitmap can turn
     * that cache off again.
     */
    private View rootView;

    /**
     * Adapter over the fragments list, set on the ViewPager in initData.
     */
    private DetailPagerAdapter pagerAdapter;
    private SeeLiving seeLiving;

    /**
     * The incoming bundle itself; initFragments adds keys to it and passes it to the comment
     * fragment as arguments, so that fragment sees every incoming key plus the added ones.
     */
    private Bundle extras;

    private DetailLivingPicFragment livingPicFragment;
    private CommentListFragment commentFragment;


    private boolean isMyComment = false;
    private boolean isFromGeTui = false; // 是否是推送



    public String columnFullName; // 稿件所属栏目全路径
    /**
     * Raw list whose order is the page order: DetailPagerAdapter reads getItem and getCount
     * straight from it.
     */
    private ArrayList fragments = new ArrayList<>();
    /** Pages of fragments: the live feed first, the comments second; currentPosition is the shown one. */
    public final int livingPageInPosition = 0;
    public final int commentPageInPosition = 1;
    public int currentPosition = 0;
    /** Live feed order the live fragments ask the server for; 0 is the default order. */
    public int isDesc = 0;
    /**
     * Theme source shared by every styling step: themeGray == 1 picks the grey palette, otherwise
     * themeColor goes through Color.parseColor, which throws IllegalArgumentException on a string
     * it cannot parse.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    /**
     * Title text for this screen.
     */
    @Override
    protected String ActivityTitle() {
        return "直播";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    /**
     * Reads the item and flags from the bundle and keeps the bundle for initFragments. A missing
     * boolean reads as false. A missing "seeLiving" leaves the field null, and initFragments then
     * fails on seeLiving.fileId.
     */
    @Override
    protected void handleBundle(Bundle savedInstanceState) {
        extras = savedInstanceState;
        seeLiving = (SeeLiving) savedInstanceState.getSerializable("seeLiving");
        isMyComment = savedInstanceState.getBoolean("isMyComment");
        isFromGeTui = savedInstanceState.getBoolean("isFromGeTui");
        columnFullName = savedInstanceState.getString("columnFullName");
    }


    /**
     * Runs on the main thread for each posted FlagMessageHolder, and shareShow also calls it
     * directly with an empty message to drop the previous snapshot. It acts only when both a root
     * view and a snapshot exist. It turns the drawing cache off, then recycles the bitmap and
     * clears the field only if it is not already recycled. A toast appears only for a non-empty
     * message, so the direct call from shareShow is silent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonHolder.FlagMessageHolder holder) {
        if (holder != null) {
            if (rootView != null && shareBitmap != null) {
                rootView.destroyDrawingCache();
                rootView.setDrawingCacheEnabled(false);
                if (!shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }
                if (!StringUtils.isEmpty(holder.message)) {
                    ToastUtils.show(holder.message);
                }
            }
        }
    }

    /**
     * Sets the status bar and the comment presenter, then styles the header and the two tabs. The
     * two branches differ only in colour source: grey resource or parsed themeColor.
     */
    @Override
    protected void initView() {
        setStatusBar();
        commitCommentPresenterIml = new CommentActionPresenter(this, this);
        if (themeData.themeGray == 1) {
            seeListItemRlay.setBackgroundColor(mContext.getResources().getColor(R.color.one_key_grey));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(mContext.getResources().getColor(R.color.one_key_grey));
            // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right,
            // bottom-left. So {60,60,0,0,0,0,60,60} rounds only the left corners, giving the left
            // half of a pill, and the {0,0,30,...} array below rounds only the right corners.
            drawable.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
            drawable.setStroke(1, mContext.getResources().getColor(R.color.white));
            seeListItemDetailBtnLiving.setBackgroundDrawable(BitmapUtils.getSelectorDrawable(
                    mContext, drawable, R.drawable.shape_left_half_selected,
                    R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(BitmapUtils.getColorStateList(
                    mContext.getResources().getColor(R.color.white),
                    mContext.getResources().getColor(R.color.one_key_grey),
                    mContext.getResources().getColor(R.color.one_key_grey),
                    mContext.getResources().getColor(R.color.one_key_grey)));
            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setColor(mContext.getResources().getColor(R.color.one_key_grey));
            drawable1.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
            drawable1.setStroke(1, mContext.getResources().getColor(R.color.white));
            seeListItemDetailBtnDiscussing.setBackgroundDrawable(BitmapUtils.getSelectorDrawable(mContext,
                    drawable1, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected,
                    R.drawable.shape_right_half_selected));
            // Applies the page-0 look straight away, so the live tab starts selected whatever the
            // selector built above shows.
            updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        } else {
            seeListItemRlay.setBackgroundColor(Color.parseColor(themeData.themeColor));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(themeData.themeColor));
            drawable.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
            drawable.setStroke(1, mContext.getResources().getColor(R.color.white));
            seeListItemDetailBtnLiving.setBackgroundDrawable(BitmapUtils.getSelectorDrawable(mContext,
                    drawable, R.drawable.shape_left_half_selected, R.drawable.shape_left_half_selected,
                    R.drawable.shape_left_half_selected));
            seeListItemDetailBtnLiving.setTextColor(BitmapUtils.getColorStateList(
                    mContext.getResources().getColor(R.color.white),
                    Color.parseColor(themeData.themeColor),
                    Color.parseColor(themeData.themeColor),
                    Color.parseColor(themeData.themeColor)));
            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setColor(Color.parseColor(themeData.themeColor));
            drawable1.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
            drawable1.setStroke(1, mContext.getResources().getColor(R.color.white));
            seeListItemDetailBtnDiscussing.setBackgroundDrawable(BitmapUtils.getSelectorDrawable(mContext,
                    drawable1, R.drawable.shape_right_half_selected, R.drawable.shape_right_half_selected,
                    R.drawable.shape_right_half_selected));
            updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        }
    }

    /**
     * Restyles both tabs for the selected page. Flag 0 gives the left tab the selected left-half
     * shape with theme-coloured text, and the right tab a right-rounded fill in the theme colour
     * with white text. Flag 1 mirrors this. Any other flag changes nothing.
     */
    private void updateTabStyle(final TextView oneTab, TextView twoTab, final int flag) {
        // A fresh drawable on every call, so the unselected tab never shares a drawable instance
        // with an earlier call.
        final GradientDrawable drawable = new GradientDrawable();
        switch (flag) {
            case 0:
                oneTab.setSelected(true);
                twoTab.setSelected(false);
                if (themeData.themeGray == 1) {
                    drawable.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    drawable.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
                    drawable.setStroke(1, mContext.getResources().getColor(R.color.white));
                    oneTab.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_left_half_selected));
                    oneTab.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                    twoTab.setBackgroundDrawable(drawable);
                    twoTab.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    drawable.setColor(Color.parseColor(themeData.themeColor));
                    drawable.setCornerRadii(new float[]{0, 0, 30, 30, 30, 30, 0, 0});
                    drawable.setStroke(1, mContext.getResources().getColor(R.color.white));
                    oneTab.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_left_half_selected));
                    oneTab.setTextColor(Color.parseColor(themeData.themeColor));
                    twoTab.setBackgroundDrawable(drawable);
                    twoTab.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                break;
            case 1:
                oneTab.setSelected(false);
                twoTab.setSelected(true);
                if (themeData.themeGray == 1) {
                    drawable.setColor(mContext.getResources().getColor(R.color.one_key_grey));
                    drawable.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
                    drawable.setStroke(1, mContext.getResources().getColor(R.color.white));
                    oneTab.setBackgroundDrawable(drawable);
                    oneTab.setTextColor(mContext.getResources().getColor(R.color.white));
                    twoTab.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_right_half_selected));
                    twoTab.setTextColor(mContext.getResources().getColor(R.color.one_key_grey));
                } else {
                    drawable.setColor(Color.parseColor(themeData.themeColor));
                    drawable.setCornerRadii(new float[]{60, 60, 0, 0, 0, 0, 60, 60});
                    drawable.setStroke(1, mContext.getResources().getColor(R.color.white));
                    oneTab.setBackgroundDrawable(drawable);
                    oneTab.setTextColor(mContext.getResources().getColor(R.color.white));
                    twoTab.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_right_half_selected));
                    twoTab.setTextColor(Color.parseColor(themeData.themeColor));
                }
                break;
        }
    }

    /**
     * Builds the two pages in order: the live fragment at index 0 and the comment fragment at
     * index 1. The live fragment gets its own small bundle with the item and its fileId as "aid".
     * The comment fragment gets extras, with the news id, source type 1, article type 6, topic, an
     * open submit frame and replies off.
     */
    private void initFragments() {
        livingPicFragment = new DetailLivingPicFragment();
        Bundle bundle_wechat = new Bundle();
        bundle_wechat.putSerializable("seeLiving", seeLiving);
        bundle_wechat.putString("aid", seeLiving.fileId);
        // These keys go into extras, not into bundle_wechat; the same values are written again
        // below before extras becomes the comment fragment's arguments.
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        livingPicFragment.setArguments(bundle_wechat);
        fragments.add(livingPicFragment);

        commentFragment = new CommentListFragment();
        extras.putBoolean("showSubmitFrame", true);
        extras.putBoolean("canReply", false);
        extras.putInt("newsid", Integer.valueOf(seeLiving.linkID));
        extras.putInt("sourceType", 1);
        extras.putInt("articleType", 6);
        extras.putString("topic", seeLiving.title);
        commentFragment.setArguments(extras);
        fragments.add(commentFragment);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.living_list_item_detail_activity;
    }

    /**
     * Must run after handleBundle, because initFragments reads seeLiving and writes into extras.
     * The fragments are built before the adapter is created, so getCount already sees both pages.
     */
    @Override
    protected void initData() {
        seeListItemDetailBtnLiving.setSelected(true);
        initFragments();
        // With only two pages, a limit of 1 keeps the unseen page's fragment alive while the user
        // switches.
        viewpagerDetailFragmentContent.setOffscreenPageLimit(1);
        viewpagerDetailFragmentContent.addOnPageChangeListener(this);

        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewpagerDetailFragmentContent.setAdapter(pagerAdapter);

        // Both calls need fileId as an int, and the event report below sends it as text.
        commitJifenUserBehavior(Integer.valueOf(seeLiving.fileId));
        markReadStatus(Integer.valueOf(seeLiving.fileId));
        EventReporter.getInstance().reportEvent(seeLiving.fileId + "", "0", "0", "0", null);
    }

    /**
     * Handles the header buttons. Tab clicks restyle the tabs and change the page. setCurrentItem
     * then calls onPageSelected, which applies the same style again when the page actually
     * changes.
     */
    @OnClick({R.id.see_list_item_detail_btn_living,
            R.id.see_list_item_detail_btn_discussing,
            R.id.see_list_item_detail_back,
            R.id.see_list_item_detail_comment,
            R.id.see_list_item_detail_share})
    @Override
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.see_list_item_detail_back:
                if (isFromGeTui) {
                    fromGetuiFinish();
                } else {
                    finish();
                }
                break;
            case R.id.see_list_item_detail_btn_living:
                updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
                viewpagerDetailFragmentContent.setCurrentItem(0);
                break;
            case R.id.see_list_item_detail_btn_discussing:
                updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);
                viewpagerDetailFragmentContent.setCurrentItem(1);
                break;
            case R.id.see_list_item_detail_comment:
                mIntent = new Intent();
                // A guest may comment only when the config allows it. Otherwise the one-key login
                // flow opens with detail and redirect flags, and nothing else happens on this tap.
                if (!UserAccountManager.loggedIn
                        && !readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isdetail", true);
                    bundle.putBoolean("isRedirectLogin", true);
                    new OneKeyLoginHelper2(this, mContext, bundle);
                    return;
                }
                //绑定手机
                if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())) {
                    if (ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBingPhone", true);
                        bundle.putBoolean("isChangePhone", false);
                        new OneKeyLoginHelper2(this, mContext, bundle, true);
                        return;
                    }
                }
                // Prepares the comment input sheet, then shows it only if the base class has
                // created the dialog.
                showCommentComit(false);
                if (mMyBottomSheetDialog != null) {
                    mMyBottomSheetDialog.showDialog();
                }
                break;
            case R.id.see_list_item_detail_share:
                shareShow();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A right swipe leaves the screen the same way as the back button.
     */
    @Override
    public void rightMoveEvent() {
        if (isFromGeTui) {
            fromGetuiFinish();
        } else {
            finish();
        }
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Style resources for dark and normal mode.
     */
    @Override
    protected int setDarkModeTheme() {
        return R.style.LivingThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.LivingTheme;
    }


    /**
     * Builds the share link from the base URL and the item id. With fileId 123 the link ends
     * "/live_detail?newsid=123_hyrb". When the mini-program share is on, the previous snapshot is
     * released first, then the window root's drawing cache becomes the new preview bitmap.
     */
    public void shareShow() {
        String linkUrl = ServerConfig.getInstance().getBaseUrl() + "/live_detail?newsid=" + seeLiving.fileId + "_hyrb";
        // 小程序分享
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            distroyWxBitmap(new CommonHolder.FlagMessageHolder(false, ""));
            shareBitmap = Bitmap.createBitmap(
                    getWindow().getDecorView().getRootView().getWidth(),
                    getWindow().getDecorView().getRootView().getHeight(),
                    Bitmap.Config.ARGB_8888);
            rootView = this.getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            shareBitmap = rootView.getDrawingCache();
        }

        // The dialog is built once, on the first tap. Later taps reopen it, so title, summary and
        // image stay as they were on that first tap. Missing text or image become "", and a
        // missing parentColumn becomes column id -1.
        if (shareAlertDialog == null) {
            shareAlertDialog = new NewShareAlertDialogRecyclerview(mContext,
                    seeLiving.title, parentColumn != null ? parentColumn.columnId : -1, columnFullName,
                    StringUtils.isEmpty(livingPicFragment.getLivingContent()) ? "" : livingPicFragment.getLivingContent(), "0", "10",
                    //图片的完整路径
                    StringUtils.isEmpty(livingPicFragment.getTopImageUrl()) ? "" : livingPicFragment.getTopImageUrl(), linkUrl, seeLiving.fileId + "", seeLiving.linkID + "",
                    null, null);
            shareAlertDialog.showShareDialog(this, false, 2);
            shareAlertDialog.setTargetType("6");
            shareAlertDialog.showDialog();
        } else {
            shareAlertDialog.showDialog();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps currentPosition and the tabs in step with swipes. Only positions 0 and 1 restyle the
     * tabs.
     */
    @Override
    public void onPageSelected(int i) {
        currentPosition = i;
        if (i == 0){
            updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 0);
        } else if (i == 1) {
            updateTabStyle(seeListItemDetailBtnLiving, seeListItemDetailBtnDiscussing, 1);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * The fragments already exist, so getItem hands back the same two instances instead of
     * creating new ones.
     */
    private class DetailPagerAdapter extends FragmentStatePagerAdapter {
        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Network and loading callbacks do nothing on this screen.
     */
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String s) {

    }

    @Override
    public void showError(String s) {

    }

    /**
     * When opened from a push, the back key is consumed and fromGetuiFinish runs; any other key,
     * or a normal launch, gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFromGeTui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
