/*
 * Shows one social post with its comment list, a like button, share actions and a comment entry
 * bar. handleBundle reads the post id and flags from the launch extras. initView styles the
 * toolbar share icon and calls loadData, which marks the post read on a first open and asks
 * PostInfoPresenter for the post. When the post arrives, bindDynamicView sets the like icon,
 * attaches a SocialCommentListFragment keyed to the post, and can open the comment input. Taps go
 * through onClick, and a login started there is remembered in awaitingLogin so onResume can reload
 * once the user is signed in.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.callback.BackClickListener;
import app.comment.presenter.CommentActionPresenter;
import callback.DataCallback;
import norredor.NorreDorHelper;
import app.norredor.PostInfoPresenter;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import toast.ToastUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.CommentBaseActivity;
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.ui.SocialCommentListFragment;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.ReadStatusHelper;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.newsdetail.model.PriseManager;
import com.raltetix.news.yuanherb.socialHub.bean.DynamicSocialListBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import org.greenrobot.eventbus.EventBus;

/**
 * Implements XRecyclerView.LoadingListener so a pull-to-refresh clears detailLoaded and fetches
 * again; loading more does nothing here.
 */
public class SocialDynamicActivity extends CommentBaseActivity implements XRecyclerView.LoadingListener {

    @BindView(R.id.share_tv)
    ImageView share_tv;
    @BindView(R.id.comment_publish_layout1)
    RelativeLayout comment_publish_layout1;

    @BindView(R.id.dianzan_iv)
    ImageView dianzan_iv;
    /**
     * Set only after a like request succeeds during this visit; onKeyDown consumes the back key
     * only while it is true.
     */
    private boolean hasPraised = false;
    /**
     * Blocks a second like request while one is pending; both onSuccess and onFail of the report
     * callback clear it.
     */
    private boolean praiseInFlight = false;

    CommentActionPresenter commentPresenter;
    SocialCommentListFragment commentFragment;

    /**
     * Post id from the 'id' extra, or 'aid' when 'id' is empty; loadData parses it with
     * Integer.valueOf, which throws NumberFormatException for a null or non-numeric value.
     */
    private String dynamicId;
    /**
     * onRefresh clears this flag; the load callback calls bindDynamicView only while it is false.
     */
    private boolean detailLoaded = false;
    private String title;
    /**
     * Starts as the 'header' extra when one is passed, and each load result replaces it, null
     * included.
     */
    private DynamicSocialListBean dynamicBean;
    private PostInfoPresenter dynamicLoader;

    private NorreDorHelper shareHelper;
    /**
     * Set when a comment tap sends the user to login or phone binding; onResume clears it and
     * refreshes once the account is logged in.
     */
    private boolean awaitingLogin = false;
    /**
     * The 'isPrev' extra, empty by default; the read-status update runs only while it is empty,
     * and it is passed on to loadPostInfo.
     */
    private String prevFlag;
    /**
     * From the 'isInput' extra; bindDynamicView then simulates a tap on the comment bar, so the
     * input opens as soon as the post is bound.
     */
    private boolean showInputOnLoad;

    /**
     * For logged-out users, a like stored locally by PriseManager sets isPraise to "1" before the
     * icon is chosen, so a post liked earlier shows as liked.
     */
    private void bindDynamicView() {
        if (dynamicBean != null && !UserAccountManager.loggedIn) {
            if (PriseManager.getInstance().isPrised(dynamicBean.id)) {
                dynamicBean.isPraise = "1";
            }
        }
        if (dynamicBean != null && "1".equals(dynamicBean.isPraise)) {
            dianzan_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
            dianzan_iv.setColorFilter(dialogColor);
        }
        FragmentManager fragManager = getSupportFragmentManager();
        // Reuses a fragment already in the container, such as one the FragmentManager restored
        // after the activity was recreated, so the comment list is not added twice.
        commentFragment = (SocialCommentListFragment) fragManager.findFragmentById(R.id.comment_fragment_container);
        if (commentFragment == null && dynamicBean != null) {
            commentFragment = new SocialCommentListFragment();
            commitBundle = new Bundle();
            commitBundle.putBoolean("isInput", false);
            // Integer.valueOf throws NumberFormatException if the post id is not numeric.
            commitBundle.putInt("newsid", Integer.valueOf(dynamicBean.id));
            commitBundle.putString("topic", dynamicBean.content);
            commitBundle.putInt("sourceType", 11);
            commitBundle.putInt("articleType", 23);
            commitBundle.putSerializable("header", dynamicBean);
            commentFragment.setArguments(commitBundle);
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // because this method is reached from an asynchronous load callback.
            fragManager.beginTransaction().replace(R.id.comment_fragment_container, commentFragment)
                    .commitAllowingStateLoss();
            // The presenter is created only together with a new fragment, so it stays null when an
            // existing fragment is found.
            commentPresenter = new CommentActionPresenter(this, this);
        }
        if (showInputOnLoad) {
            // performClick runs the comment branch of onClick, with its login and phone-binding
            // checks.
            comment_publish_layout1.performClick();
        }
        if (readApp.isDarkMode) {
            // The bar background is cast to GradientDrawable, so in dark mode it must be a shape
            // drawable or this throws ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) comment_publish_layout1.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.social_dynamic_activity_layout;
    }


    private void exitPage() {
        if (hasPraised) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasPraised) {
                exitPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.social_dynamic_activity_layout_older;
    }

    @Override
    protected void handleBundle(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            prevFlag = extras.getString("isPrev", "");
            title = "";
            dynamicBean = (DynamicSocialListBean) extras.getSerializable("header");
            dynamicId = extras.getString("id");
            if (StringUtils.isEmpty(dynamicId)) {
                // Falls back to the 'aid' key when 'id' is missing or empty.
                dynamicId = extras.getString("aid");
            }
            showInputOnLoad = extras.getBoolean("isInput");
        }
    }

    /**
     * Replaces the commitBundle held by the base class; bindDynamicView also overwrites it when it
     * creates the comment fragment.
     */
    protected void setCommitBundle(Bundle commitBundle) {
        this.commitBundle = commitBundle;
    }

    @Override
    protected String ActivityTitle() {
        // Returns an empty string rather than null when no title is set.
        return !StringUtils.isEmpty(title) ? title : "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        if(readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor){
            img_right_share.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.share_img),
                    Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        }else{
            img_right_share.setImageDrawable(BitmapUtils.tintWithColor(mContext.getResources().getDrawable(R.drawable.share_img), mContext.getResources().getColor(R.color.gray_888888)));
        }
        img_right_share.setVisibility(View.VISIBLE);
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                exitPage();
            }
        });

        loadData();
    }

    /**
     * The presenter is created lazily, so onRefresh reuses the same instance.
     */
    private void loadData() {
        if (dynamicLoader == null) {
            dynamicLoader = new PostInfoPresenter(mContext);
        }
        //更新阅读状态
        if ("".equals(prevFlag) && !ReadStatusHelper.isNewsRead(mContext, Integer.valueOf(dynamicId))) {
            // Reports a view event and marks the post read only on a first open with an empty
            // prevFlag. For example, for an unread id 42 the first open reports once and the next
            // open skips both steps.
            EventReporter.getInstance().reportEvent(dynamicId, "11", "0", "0",null);
            ReadStatusHelper.markNewsRead(mContext, Integer.valueOf(dynamicId));
        }
        // Only onSuccess acts; a failed load leaves the screen as it was.
        dynamicLoader.loadPostInfo(dynamicId, prevFlag, new DataCallback<DynamicSocialListBean>() {
            @Override
            public void onSuccess(DynamicSocialListBean t) {
                // Assigned before the null check, so a null result drops any bean passed in the
                // extras.
                dynamicBean = t;
                if (t != null && !detailLoaded) {
                    bindDynamicView();
                } else if (!detailLoaded && dynamicBean != null) {
                    bindDynamicView();
                }
                // Both share buttons are hidden when no post came back or its status is not "1";
                // onClick also refuses to share such a post.
                if (dynamicBean == null || !dynamicBean.status.equals("1")){
                    img_right_share.setVisibility(View.GONE);
                    share_tv.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(DynamicSocialListBean t) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh() {
        detailLoaded = false;
        loadData();
    }

    @Override
    public void onLoadMore() {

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
    public void showException(String message) {

    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @OnClick({R.id.share_tv, R.id.comment_publish_layout1, R.id.dianzan_iv, R.id.img_right_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tv:
            case R.id.img_right_share:
                if (shareHelper == null) {
                    shareHelper = new NorreDorHelper();
                }
                String shareText = "";
                if (dynamicBean != null) {
                    shareText = dynamicBean.content;
                }
                String shareTitle = "";
                String shareImg = "";
                if (dynamicBean != null) {
                    // The title is the author's nickname plus a Chinese suffix meaning "'s post";
                    // this reads dynamicBean.userInfo directly.
                    shareTitle = dynamicBean.userInfo.nickName + "的动态";
                }
                if (dynamicBean!=null && dynamicBean.status.equals("1")){
                    if (dynamicBean != null) {
                        // Share image: first picture for image posts, otherwise the video cover
                        if (dynamicBean.attachements != null && (dynamicBean.attachements.images != null || dynamicBean.attachements.videoInfo != null)) {
                            // Type "1" takes the first image URL, and any other type takes the
                            // video cover; a post with three images shares images.get(0).url, and
                            // a video post shares videoInfo.cover.
                            if (dynamicBean.attachmentType.equals("1")) {
                                if (dynamicBean.attachements.images.size() > 0) {
                                    shareImg = dynamicBean.attachements.images.get(0).url;
                                }
                            } else {
                                if (dynamicBean.attachements.videoInfo != null) {
                                    shareImg = dynamicBean.attachements.videoInfo.cover;
                                }
                            }
                        }
                    }
                    // The link returned by sharePost is kept in shareUrl, which the base class
                    // holds.
                    shareUrl = shareHelper.sharePost(mContext, shareTitle, shareImg, dynamicId, "", shareText);
                } else {
                    // The toast says that posts which failed review cannot be shared.
                    ToastUtils.show("未通过审核的动态不能分享");
                }
                break;
            case R.id.comment_publish_layout1:
                if (MiscUtils.isClickIntervalPassed()) {
                    // Commenting is allowed when the user is logged in, or when the config permits
                    // comments from users who are not logged in.
                    if (UserAccountManager.loggedIn || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                        // An account with uType above 0 and no mobile number goes to phone binding
                        // instead of the comment dialog while config requires a bound phone.
                        if (getAccountInfo() != null && getAccountInfo().getuType() > 0 && StringUtils.isEmpty(getAccountInfo().getMobile())
                                && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                            Bundle b = new Bundle();
                            b.putBoolean("isBingPhone", true);
                            b.putBoolean("isChangePhone", false);
                            new OneKeyLoginHelper2(this, mContext, b, true);
                            // Lets onResume refresh once the binding flow returns with the user
                            // logged in.
                            awaitingLogin = true;
                        } else {
                            // The bottom sheet is shown only if showCommentComit left it created.
                            showCommentComit(false);
                            if (mMyBottomSheetDialog != null) {
                                mMyBottomSheetDialog.showDialog();
                            }
                        }
                    } else {
                        awaitingLogin = true;
                        new OneKeyLoginHelper2(this, mContext, null);
                    }

                }
                break;
            case R.id.dianzan_iv:
                if (dynamicBean != null) {
                    // A like is sent only while isPraise is not "1", and a tap while
                    // praiseInFlight is true is dropped.
                    if (!"1".equals(dynamicBean.isPraise)) {
                        if (praiseInFlight) {
                            break;
                        }
                        praiseInFlight = true;
                        EventReporter.getInstance().reportEvent(dynamicId, "11", "2", "0",new DataCallback<EventResponse>() {

                            @Override
                            public void onSuccess(EventResponse t) {
                                // Cleared first so a later tap can retry; a null response leaves
                                // the like state unchanged.
                                praiseInFlight = false;
                                if (t != null) {
                                    hasPraised = true;
                                    dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
                                    ToastUtils.show("点赞成功");
                                    dynamicBean.isPraise = "1";
                                    dianzan_iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                                    // Posts the post id on the default EventBus for any
                                    // subscribers, then stores the like locally so a later
                                    // logged-out visit shows it.
                                    EventBus.getDefault().post(new CommonHolder.TextHolder(dynamicBean.id));

                                    //本地缓存点赞的item
                                    PriseManager.getInstance().savePrise(mContext, dynamicBean.id);
                                }
                            }

                            @Override
                            public void onFail(EventResponse t) {
                                praiseInFlight = false;
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                        break;
                    } else {
                        // The toast says the user has already liked this post.
                        ToastUtils.show("您已经赞过了");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes once after a login that this screen started; if the user is still logged out,
        // the flag stays set for the next resume.
        if (awaitingLogin && UserAccountManager.loggedIn) {
            awaitingLogin = false;
            onRefresh();
        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
}
