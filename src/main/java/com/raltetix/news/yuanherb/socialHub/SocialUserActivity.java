/*
 * Runs a user's social profile page, either the viewer's own or another user's. It shows a header
 * with a blurred cover, avatar, name and counts, plus a follow/edit button and a fragment area
 * that switches between a post list and a creation list. initView sizes the header for the status
 * bar, creates the uid helper and calls loadUserInfo. That callback stores the server's
 * AccountBaseInfo in accountInfo, which later drives sharing, following and the creation
 * fragment's arguments. relateType comes from the server reply and is then changed locally after
 * each follow toggle, so the button label stays current without a reload.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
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
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ShareFunctionBean2;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.memberCenter.ui.PersonalInfoActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.BlurTransformation;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.norredor.NorreDorPresenter2;
import callback.DataCallback;
import logging.GrayscaleUtils;
import norredor.NorreDorHelper;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * BaseActivity calls the overridden hooks below for extras, themes, layout and view setup; the
 * fields bound by BindView are ready once initView runs.
 */
public class SocialUserActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.header_img)
    ImageView header_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.fans_layout)
    LinearLayout fans_layout;
    @BindView(R.id.follow_layout)
    LinearLayout follow_layout;
    @BindView(R.id.user_layout)
    RelativeLayout user_layout;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.top_bg_img)
    ImageView top_bg_img;
    @BindView(R.id.name_right_tag)
    ImageView name_right_tag;
    @BindView(R.id.dynamic_count)
    TextView dynamic_count;
    @BindView(R.id.dynamic_line)
    View dynamic_line;
    @BindView(R.id.creation_count)
    TextView creation_count;
    @BindView(R.id.creation_line)
    View creation_line;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.block_iv)
    ImageView block_iv;
    @BindView(R.id.block_layout)
    RelativeLayout block_layout;
    @BindView(R.id.block_tv)
    TextView block_tv;
    @BindView(R.id.fans_count)
    TextView fans_count;
    @BindView(R.id.follow_count)
    TextView follow_count;
    @BindView(R.id.edit_layout)
    RelativeLayout edit_layout;
    @BindView(R.id.edit_tv)
    TextView edit_tv;
    @BindView(R.id.right_layout)
    LinearLayout right_layout;
    @BindView(R.id.my_list_error_tv)
    TextView my_list_error_tv;
    @BindView(R.id.my_list_error_icon)
    ImageView my_list_error_icon;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.auditing_head_icon)
    View auditing_head_icon;
    @BindView(R.id.dynamic_layout)
    LinearLayout dynamic_layout;
    @BindView(R.id.creation_layout)
    LinearLayout creation_layout;

    /**
     * Holds whichever list fragment is showing; both fragments are added into this one container.
     */
    @BindView(R.id.frame_layout)
    public FrameLayout frame_layout;
    /**
     * Uid of the profile being viewed. It is passed to both fragments and compared with the viewer
     * through userChecker.isSelf.
     */
    private String originUid;
    /**
     * Read from the extras and forwarded only to SocialHubListFragment.
     */
    private int listType;
    /**
     * Both fragments are created lazily the first time their tab is shown, then only hidden or
     * shown, never replaced, so each keeps its state across tab switches.
     */
    private SocialHubListFragment socialHubFragment;

    private CreationListFragment creationFragment;
    /**
     * Created in initView before loadUserInfo runs. It supplies the viewer's uid through getUid
     * and the own-profile test through isSelf.
     */
    private NorreDorHelper userChecker;

    /**
     * Stays null until the load succeeds; the share and follow branches check it before use.
     */
    private AccountBaseInfo accountInfo;

    /**
     * Created on the first follow click by a logged-in viewer and reused for later clicks.
     */
    private NorreDorPresenter2 followManager;
    /**
     * Relation code from the server: per the code's own comments, "0" means no follow, "1" means
     * the viewer follows only, "3" means mutual, and "2" also shows the follow button.
     */
    private String relateType;
    /**
     * Set only when the profile loads; after a follow it decides between "3" and "1".
     */
    private boolean isFollowedByTarget;
    /**
     * Becomes true only when the loaded profile is the viewer's own, which makes edit_tv open
     * PersonalInfoActivity.
     */
    private boolean isOwnProfile = false;

    /**
     * A value of 1 opens the post list first; any other value, including the default 0, opens the
     * creation list. The config check in handleUserInfo can override it.
     */
    private int autoCheckToIndex;

    /**
     * Loads the profile from the server. Success fills the page. onFail is treated as a
     * deregistered account and replaces the content with a notice.
     */
    private void loadUserInfo(){
        // Passes the viewer's uid and the viewed uid; the two callbacks below then run on this
        // activity's views.
        UserBehaviorManager.getInstance().loadUserInfo(userChecker.getUid(), originUid, new DataCallback<AccountBaseInfo>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AccountBaseInfo accountBaseInfo) {
                handleUserInfo(accountBaseInfo);
            }

            @Override
            public void onFail(AccountBaseInfo accountBaseInfo) {
                handleUserDeleted(accountBaseInfo);
            }

            // Picks the starting tab. When the config reply exists and userContribute is 0, the
            // creation tab is hidden and the post list is forced. When the config is null, the
            // choice falls through to autoCheckToIndex.
            private void handleUserInfo(AccountBaseInfo info){
                accountInfo = info;
                if(accountInfo != null){
                    loadTopBackground(accountInfo.getUserCover());
                    if(readApp.configresponse!=null &&  readApp.configresponse.userContribute == 0){
                        creation_layout.setVisibility(View.GONE);
                        updateTabState(dynamic_count,dynamic_line);
                        showSocialHubList();
                    }else {
                        if(autoCheckToIndex == 1){//跳转到动态列表
                            showSocialHubList();
                            updateTabState(dynamic_count,dynamic_line);
                        }else {//直接跳转到作品列表
                            showCreationList();
                            updateTabState(creation_count,creation_line);
                        }

                    }


                }

                // On the own profile the button becomes an edit-profile button in outline style 1,
                // and the relation and block handling is skipped.
                if(userChecker.isSelf(originUid)){
                    if(UserAccountManager.getInstance().faceAuditPassed){
                        auditing_head_icon.setVisibility(View.VISIBLE);
                    }
                    if(UserAccountManager.getInstance().nickAuditPassed){
                        name_right_tag.setVisibility(View.VISIBLE);
                    }
                    edit_tv.setText("编辑资料");
                    applyEditButtonStyle(1);
                    isOwnProfile = true;
                }else {
                    relateType = info.getRelateType();
                    // "2" and "3": the viewed user follows the viewer.
                    isFollowedByTarget = "2".equals(relateType) || "3".equals(relateType);

                    // Maps relateType to the button: an outline "followed" label for "3" and "1",
                    // and a filled "follow" style 2 for "2" and "0". Any other code leaves the
                    // layout's text.
                    if ("3".equals(relateType)) {//互相关注
                        edit_tv.setText("已关注");
                        applyEditButtonStyle(1);
                    } else if ("2".equals(relateType) || "0".equals(relateType)) {//未关注
                        edit_tv.setText("关注");
                        applyEditButtonStyle(2);
                    } else if ("1".equals(relateType)) {//已关注，未被关注
                        edit_tv.setText("已关注");
                        applyEditButtonStyle(1);
                    }

                    // A blockType of "1" or "2" hides share and the follow button and shows a
                    // notice: "1" when the viewer has blocked this user, "2" when this user has
                    // blocked the viewer.
                    String blockType = info.getBlockType();


                    // The grayscale mode is applied to each image view separately: here the block
                    // icon, and below the avatar and cover.
                    if (readApp.isOneKeyGray) {
                        GrayscaleUtils.applyGray(block_iv);
                    }

                    if ("1".equals(blockType)) {
                        share.setVisibility(View.INVISIBLE);
                        edit_layout.setVisibility(View.GONE);
                        block_layout.setVisibility(View.VISIBLE);
                        block_tv.setText("用户已经被拉黑，不能查看他的主页");
                        block_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    } else if ("2".equals(blockType)) {
                        share.setVisibility(View.INVISIBLE);
                        edit_layout.setVisibility(View.GONE);
                        block_layout.setVisibility(View.VISIBLE);
                        block_tv.setText("您已被拉黑，不能查看他的主页");
                        block_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }

                String nick = info.getNickName();

                user_name.setText(nick);

                // Each count string is parsed to a float and then shortened by
                // StringUtils.formatCount. Float.valueOf throws on null or non-numeric text. When
                // relateTotalNum is null, the layout's count texts stay.
                AccountBaseInfo.relateTotalNumBean relateTotalNumBean = info.getRelateTotalNum();
                if (relateTotalNumBean != null) {
                    float postNum = Float.valueOf(relateTotalNumBean.postNum);
                    float fansNum = Float.valueOf(relateTotalNumBean.fansNum);
                    float followNum = Float.valueOf(relateTotalNumBean.followNum);
                    float contributeNum = Float.valueOf(relateTotalNumBean.contributeNum);


                    String dyNumStr = StringUtils.formatCount(postNum);
                    String fansNumStr = StringUtils.formatCount(fansNum);
                    String followNumStr = StringUtils.formatCount(followNum);
                    String contributeNumStr = StringUtils.formatCount(contributeNum);

                    // 动态数
                    dynamic_count.setText(dyNumStr + "动态");
                    //粉丝数
                    fans_count.setText(fansNumStr + "粉丝");
                    //关注数
                    follow_count.setText(followNumStr + "关注");
                    //创作数
                    creation_count.setText(contributeNumStr + "创作");
                }


                // The avatar loads only for a non-blank URL. The same default icon serves as
                // placeholder and error image.
                if (!StringUtils.isBlank(info.getFaceUrl())) {
                    Glide.with(mContext)
                            .load(info.getFaceUrl())
                            .error(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .placeholder(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(header_img);
                }

                if (readApp.isOneKeyGray) {
                    GrayscaleUtils.applyGray(header_img);
                }
            }

            // Ignores its argument and treats any failure as a deleted account. right_layout uses
            // INVISIBLE rather than GONE, so the header keeps its width.
            private void handleUserDeleted(AccountBaseInfo baseInfo){
                edit_tv.setVisibility(View.GONE);
                user_name.setVisibility(View.GONE);
                frame_layout.setVisibility(View.GONE);
                right_layout.setVisibility(View.INVISIBLE);
                my_list_error_layout.setVisibility(View.VISIBLE);
                share.setVisibility(View.INVISIBLE);
                my_list_error_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_signout_icon));
                my_list_error_tv.setText("用户已注销");
            }
        });
    }

    /**
     * Resets both tabs to the theme's title colour and hides both underlines, then highlights the
     * given pair with dialogColor, so only one tab looks selected. Callers must pass a matching
     * text and underline pair.
     */
    private void updateTabState(TextView textView,View line){

        int nomalColor = getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light);
        creation_count.setTextColor(nomalColor);
        dynamic_count.setTextColor(nomalColor);
        creation_line.setVisibility(View.INVISIBLE);
        dynamic_line.setVisibility(View.INVISIBLE);
        line.setVisibility(View.VISIBLE);

        textView.setTextColor(dialogColor);
        line.setBackgroundColor(dialogColor);
    }

    /**
     * Styles the follow/edit button. Status 0 shows the icon with an outline, 1 shows an outline
     * without the icon, and any other value tints the icon with dialogColor and passes true as the
     * third argument where the other branches pass false.
     */
    private void applyEditButtonStyle(int status) {
        // The outline and text are white, or white_dark in dark mode; only the last branch
        // switches the text to dialogColor.
        int strokeColor = Color.WHITE;
        if (readApp.isDarkMode) {
            strokeColor = getResources().getColor(R.color.white_dark);
        }
        Drawable drawable = getResources().getDrawable(R.drawable.custom_column);
        int selfIconWidth = DensityUtils.dp2px(mContext, 7f);
        // Shrinks the icon's bounds by 7dp in each dimension below its minimum size. For example,
        // at density 3 that is 21px off both width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() - selfIconWidth, drawable.getMinimumHeight() - selfIconWidth);
        int bgRadius = DensityUtils.dp2px(mContext, 20);
        if (status == 0) {
            edit_tv.setCompoundDrawables(drawable, null, null, null);
            GradientDrawable drawable1 = DrawableUtils.createRoundRectDrawable(bgRadius, strokeColor, false, DensityUtils.dp2px(mContext, 1));
            edit_layout.setBackground(drawable1);
            edit_tv.setTextColor(strokeColor);
        } else if (status == 1) {
            edit_tv.setCompoundDrawables(null, null, null, null);
            GradientDrawable drawable1 = DrawableUtils.createRoundRectDrawable(bgRadius, strokeColor, false, DensityUtils.dp2px(mContext, 1));
            edit_layout.setBackground(drawable1);
            edit_tv.setTextColor(strokeColor);
        } else {
            drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            edit_tv.setCompoundDrawables(drawable, null, null, null);
            GradientDrawable drawable1 = DrawableUtils.createRoundRectDrawable(bgRadius, strokeColor, true, DensityUtils.dp2px(mContext, 1));
            edit_layout.setBackground(drawable1);
            edit_tv.setTextColor(dialogColor);
        }

    }

    /**
     * Loads the cover through a blur transform. A blank URL clears the image so an earlier cover
     * does not stay.
     */
    private void loadTopBackground(String coverUrl) {
        if (!StringUtils.isBlank(coverUrl)) {

            Glide.with(mContext)
                    .load(coverUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(ReaderApplication.getInstace(), 0, 10, 3)))
                    .into(top_bg_img);

            if (readApp.isOneKeyGray) {
                GrayscaleUtils.applyGray(top_bg_img);
            }
        } else {
            top_bg_img.setImageDrawable(null);
        }
    }

    /**
     * 创作列表
     */
    private void showCreationList() {

        // Hides the post fragment if it exists and shows or creates the creation fragment.
        // commitAllowingStateLoss lets this run from the network callback after state is saved
        // without throwing.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (socialHubFragment != null) {
            transaction.hide(socialHubFragment);
        }
        if (creationFragment != null) {
            transaction.show(creationFragment);
        } else {
            creationFragment = new CreationListFragment();
            Bundle args = new Bundle();

            args.putString("originUid", originUid);
            args.putString("page_type","0");

            // The null checks are ordered so getUserSubscribe().status is read only after
            // accountInfo and its subscription are known to exist. All six conditions must hold
            // for isSubList to be true.
            args.putBoolean("isSubList", readApp.configresponse != null && readApp.configresponse.getUserSubscribeEnable() == 1 && getAccountInfo() != null && getAccountInfo().getUserSubscribe() != null && UserAccountManager.loggedIn && getAccountInfo().getUserSubscribe().status == 1);

            // "-1" when no originUid was passed, otherwise "1".
            String status = StringUtils.isEmpty(originUid) ? "-1" : "1";
            args.putString("status", status);

            creationFragment.setArguments(args);
            transaction.add(R.id.frame_layout, creationFragment);
        }
        transaction.commitAllowingStateLoss();
        // The creation list gets no top padding; showSocialHubList may add some.
        frame_layout.setPadding(0, 0, 0, 0);
    }

    /**
     * 动态列表
     */
    private void showSocialHubList() {

        // Mirrors showCreationList: hides the creation fragment and shows or lazily creates the
        // post fragment with originUid, listType and the user-detail flag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (creationFragment != null) {
            transaction.hide(creationFragment);
        }
        if (socialHubFragment != null) {
            transaction.show(socialHubFragment);
        } else {
            socialHubFragment = new SocialHubListFragment();
            Bundle args = new Bundle();

            args.putString("originUid", originUid);
            args.putBoolean("isUserDetai", true);
            args.putInt("listType", listType);

            socialHubFragment.setArguments(args);
            transaction.add(R.id.frame_layout, socialHubFragment);
        }
        transaction.commitAllowingStateLoss();

        // Top padding is 20dp only if hasData is true at this moment. The transaction commits
        // asynchronously, and a later change to hasData does not update the padding here.
        frame_layout.setPadding(0, socialHubFragment.hasData ? DensityUtils.dp2px(mContext, 20) : 0, 0, 0);

    }

    /**
     * Back-up handling is off for this page.
     */
    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        // Empty title, since the custom header draws its own bar.
        return "";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // With no extras, originUid stays null and both ints stay 0. getInt also defaults listType
        // to 0 when the key is missing.
        if (extras != null) {
            originUid = extras.getString("originUid");
            listType = extras.getInt("listType");
            autoCheckToIndex = extras.getInt("autoCheckToIndex",0);
        }
    }

    @Override
    protected int setDarkModeTheme() {
        // Dark and normal themes are chosen by BaseActivity from these two hooks.
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected void initData() {


    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int getContentViewLayoutID() {
        // Two layouts are offered; BaseActivity decides which one is inflated.
        return R.layout.social_user_activity_layout;
    }


    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.social_user_activity_layout_older;
    }


    @Override
    protected void initView() {
        // The status bar is transparent, so the header draws under it and its children are pushed
        // down by staBarHeight.
        ScreenUtils.setTransparentStatusBar(this);
        setupNavigationBarBehavior(findViewById(R.id.parent_layout));

        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(mContext.getResources().getColor(R.color.item_bg_color_dark));
        }

        ViewGroup.LayoutParams layoutParams01 = top_layout.getLayoutParams();
        // Header height is 140dp plus the status bar height. For example, at density 3 with a 72px
        // bar that is 420 + 72 = 492px.
        layoutParams01.height = DensityUtils.dp2px(mContext, 140) + readApp.staBarHeight;
        top_layout.setLayoutParams(layoutParams01);

        ViewGroup.MarginLayoutParams params01 = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
        params01.topMargin = readApp.staBarHeight;
        back.setLayoutParams(params01);

        ViewGroup.MarginLayoutParams params02 = (ViewGroup.MarginLayoutParams) share.getLayoutParams();
        params02.topMargin = readApp.staBarHeight;
        share.setLayoutParams(params02);


        ViewGroup.MarginLayoutParams params03 = (ViewGroup.MarginLayoutParams) user_layout.getLayoutParams();
        params03.topMargin = readApp.staBarHeight;
        user_layout.setLayoutParams(params03);

        top_layout.setBackgroundColor(dialogColor);

        // Must be created before loadUserInfo, which calls userChecker.getUid().
        userChecker = new NorreDorHelper();

        // In grayscale mode both underlines are painted with dialogColor up front; updateTabState
        // also colours the selected one.
        if (readApp.isOneKeyGray) {
            creation_line.setBackgroundColor(dialogColor);
            dynamic_line.setBackgroundColor(dialogColor);
        }

        loadUserInfo();
    }


    /**
     * The first onResume is skipped because initView has just started a load.
     */
    private boolean isFirstResume = true;

    @Override
    protected void onResume() {
        super.onResume();


        // On later resumes, such as returning from PersonalInfoActivity, the own profile is
        // redrawn from getAccountInfo() without a request. Another user's profile is reloaded
        // once.
        if (!isFirstResume && getAccountInfo() != null) {
            if (userChecker.isSelf(originUid)) {
                String parentCover = getAccountInfo().getUserCover();
                String nick = getAccountInfo().getNickName();
                String userFaceUrl = getAccountInfo().getFaceUrl();
                if (!StringUtils.isBlank(userFaceUrl)) {
                    Glide.with(mContext)
                            .load(userFaceUrl)
                            .error(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .placeholder(getResources().getDrawable(R.drawable.sub_normal_icon11))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(header_img);
                }

                user_name.setText(nick);

                loadTopBackground(parentCover);
            } else {
                // One-shot guard: after the first reload it stays false for this activity's
                // lifetime.
                if (canRetryLoad) {
                    canRetryLoad = false;
                    loadUserInfo();
                }
            }
        }

        isFirstResume = false;
    }

    private boolean canRetryLoad = true;


    @OnClick({R.id.back, R.id.share, R.id.dynamic_layout, R.id.edit_tv, R.id.creation_layout, R.id.fans_layout, R.id.follow_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:

                // Sharing needs the loaded profile; with accountInfo null the click does nothing.
                if(accountInfo != null){
                    String nick = accountInfo.getNickName() + "的个人主页";
                    try {
                        HashMap<String, String> params = ApiUrls.buildCommonParams();
                        // The token is "<sid>_<uid>", for example "S1_42" for sid "S1" and uid 42.
                        // It is encrypted and URL-encoded to form the last path segment.
                        String sortStr = params.get("sid") + "_" + accountInfo.getUid();
                        String encrypt = SignUtils.encrypt("YOUR_SHARE_SECRET_KEY", sortStr);

                        String ecryStr = URLEncoder.encode(encrypt);
                        String baseUrl = "https://h5.newsapp.example/api/";
                        // Removes the "api/" suffix to get the site root for the page URL.
                        String httpHostUrl = baseUrl.replace("api/", "");
                        String page = "userHomePage/";
                        String url = httpHostUrl + page + params.get("sid") + "/"+ecryStr;

                        // The share dialog uses the nickname title, the avatar as image, the page
                        // URL, and the uid as both id arguments.
                        NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, nick, 0, "", "      ", "11", "11", accountInfo.getFaceUrl(), url, accountInfo.getUid() + "", accountInfo.getUid() + "", null, null);

                        shareDialog.setPosterId(accountInfo.getUid() + "");

                        shareDialog.showShareDialog(this, true, 10);

                        // The poster item is always removed. The own profile also loses the report
                        // item. Another user's profile gets report target type "0" with originUid,
                        // plus a block item at position 2.
                        shareDialog.removePosterItem();

                        if (userChecker.isSelf(originUid)) {
                            shareDialog.removeReportItem();
                        } else {
                            shareDialog.setTargetType("0");
                            shareDialog.setReportTarget(originUid);
                            shareDialog.addFunctionItem(new ShareFunctionBean2(R.drawable.block_user_icon, "拉黑", "拉黑"), 2);
                        }

                    }catch (GeneralSecurityException e){
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.creation_layout:
                updateTabState(creation_count,creation_line);
                showCreationList();
                break;
            case R.id.dynamic_layout:
                updateTabState(dynamic_count,dynamic_line);
                showSocialHubList();
                break;

            case R.id.edit_tv:
                // Own profile: opens profile editing. Otherwise a logged-out viewer gets the
                // one-key login flow, and a logged-in viewer toggles the follow.
                if (isOwnProfile) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PersonalInfoActivity.class);
                    startActivity(intent);
                } else {
                    //未登录，调至登录
                    if (!UserAccountManager.loggedIn) {
                        new OneKeyLoginHelper2(SocialUserActivity.this, mContext, null);

                    } else {
                        if (followManager == null) {
                            followManager = new NorreDorPresenter2(mContext);
                        }
                        // Unfollows when the viewer already follows the user ("1" or "3");
                        // otherwise follows.
                        String action = "follow";
                        if ("3".equals(relateType)||"1".equals(relateType)) {
                            action = "unfollow";
                        }
                        if (accountInfo != null) {
                            followManager.followUser(userChecker.getUid(), accountInfo.getUid() + "", action, new DataCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    // The success string is treated as the action that was done;
                                    // anything other than "follow" resets the relation to "0".
                                    onFollowSuccess(s);
                                }

                                @Override
                                public void onFail(String s) {
                                    onFollowFailure(s);
                                }

                                private void onFollowSuccess(String action) {
                                    if ("follow".equals(action)) {
                                        // After a follow the relation becomes "3" if the user
                                        // follows back, else "1". For example, "2" gives
                                        // isFollowedByTarget true, so "2" becomes "3". Unfollowing
                                        // "3" gives "0", and isFollowedByTarget stays true, so a
                                        // later follow restores "3".
                                        if("3".equals(relateType)||isFollowedByTarget){
                                            relateType = "3";
                                        }else {
                                            relateType = "1";
                                        }

                                    } else {
                                        relateType = "0";
                                    }



                                    if ("3".equals(relateType)) {//互相关注
                                        edit_tv.setText("互相关注");
                                        applyEditButtonStyle(1);
                                    } else if ("2".equals(relateType) || "0".equals(relateType)) {//未关注
                                        edit_tv.setText("关注");
                                        applyEditButtonStyle(2);
                                    } else if ("1".equals(relateType)) {//已关注，未被关注
                                        edit_tv.setText("已关注");
                                        applyEditButtonStyle(1);
                                    }
                                }

                                private void onFollowFailure(String msg) {

                                }
                            });
                        } else {
                            // Reached when accountInfo is still null, for example while the
                            // profile load has not finished.
                            toast.ToastUtils.show("设置失败，请检查登录状态");
                        }
                    }
                }
                break;
            case R.id.fans_layout:
                // Fan and follow lists open only on the viewer's own profile; on other profiles
                // these taps do nothing.
                if (userChecker.isSelf(originUid)) {
                    Intent intent = new Intent(mContext, MoreSocialActivity.class);
                    intent.putExtra("title", "粉丝");
                    intent.putExtra("listDataType", "fans");
                    startActivity(intent);
                }
                break;

            case R.id.follow_layout:
                if (userChecker.isSelf(originUid)) {
                    Intent intent = new Intent(mContext, FollowViewPagerListActivity.class);
                    // Opens the viewer's own follow list with both type extras set to 1.
                    intent.putExtra("isMyFollow", 1);
                    intent.putExtra("ReporterPageType", 1);
                    startActivity(intent);
                }
                break;
        }
    }
}
