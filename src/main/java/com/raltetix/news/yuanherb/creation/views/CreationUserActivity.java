/*
 * Runs a user's creation center in one of two modes. By default it shows a stats header, identity
 * title and status tabs; with the isDraft extra it becomes a draft box with an edit/cancel toggle.
 * Flags read in getBundleExtras drive both initView and initData. initData fetches stats
 * asynchronously, resolves the subscription state, then adds a CreationListFragment, which the
 * click handler filters or switches into draft editing. The fields currentTitle, titleChanged,
 * isSubList and hasSubscribe are shared by the title picker dialog, refreshTitle, updateUserPhoto
 * and updateCreateLayout, so each of them reads what the others last wrote.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.creation.beans.CreationStatBean;
import com.raltetix.news.yuanherb.creation.fragment.CreationListFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.DeviceUtil;
import com.raltetix.news.yuanherb.widget.ScrollFloatinigButton;
import com.raltetix.news.yuanherb.widget.TriangleView;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Map;

import app.contribute.CreationPresenter;
import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.creation.CreationNavigator;
import callback.DataCallback;
import logging.GrayscaleUtils;
import logging.DeviceUtils;
import pip.PipUtils;

public class CreationUserActivity extends BaseActivity {
    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.all_read_count)
    TextView all_read_count;
    @BindView(R.id.all_like_count)
    TextView all_like_count;
    @BindView(R.id.all_comment_count)
    TextView all_comment_count;
    @BindView(R.id.yesterday_read_count)
    TextView yesterday_read_count;
    @BindView(R.id.yesterday_like_count)
    TextView yesterday_like_count;
    @BindView(R.id.yesterday_comment_count)
    TextView yesterday_comment_count;
    @BindView(R.id.header_img)
    ImageView header_img;
    @BindView(R.id.creation_title)
    TextView creation_title;
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    @BindView(R.id.all_button)
    public TextView all_button;
    @BindView(R.id.published_button)
    public TextView published_button;
    @BindView(R.id.auditing_button)
    public TextView auditing_button;
    @BindView(R.id.not_pass_button)
    public TextView not_pass_button;
    @BindView(R.id.all_bottom_view)
    public View all_bottom_view;
    @BindView(R.id.published_bottom_view)
    public View published_bottom_view;
    @BindView(R.id.auditing_bottom_view)
    public View auditing_bottom_view;
    @BindView(R.id.not_pass_bottom_view)
    public View not_pass_bottom_view;
    @BindView(R.id.button_create)
    ImageView button_create;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.top_tab_layout)
    LinearLayout top_tab_layout;
    @BindView(R.id.create_layout)
    ScrollFloatinigButton create_layout;
    @BindView(R.id.count_layout)
    LinearLayout count_layout;
    @BindView(R.id.header_layout)
    LinearLayout header_layout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.draft)
    public TextView draft;

    /**
     * Subscription bean taken from the account in loadSubscribeState; it stays null unless the
     * subscription feature is enabled and the account has one. Status 1 or 3 counts as subscribed,
     * and status 3 hides the create button in sub-list mode.
     */
    private AccountBaseInfo.userSubscribeBean userSubscribe;
    /**
     * Draft-box mode flag from the intent extras; when true the header, counts, tabs and create
     * button are hidden and the list fragment is given status "0".
     */
    private boolean isDraft;
    private CreationListFragment listFragment;
    /**
     * Whether the list and new creations target the subscription account instead of the personal
     * nickname; it is recomputed by loadSubscribeState and by refreshTitle after a title change.
     */
    private boolean isSubList;
    /**
     * Default display text, replaced by userSubscribe.name once a subscription is found.
     */
    private String subscribeName = "自己的订阅号名称";
    /**
     * When true, refreshTitle draws an arrow beside the title, and the title tap may open the
     * picker if the other conditions also hold.
     */
    private boolean openTopSwitch = false;
    private boolean hasSubscribe = false;
    /**
     * Picker dialog width as a fraction of the screen width, e.g. 1080 px * 0.57 = 615.6, cast to
     * 615 px.
     */
    private float widthRatio = 0.57f;
    /**
     * Name shown in the title bar; it is compared with subscribeName and the nickname to tell
     * which identity is active.
     */
    private String currentTitle = "创作中心";
    /**
     * Set by a picker choice or by loadSubscribeState, and consumed once by refreshTitle, which
     * resets it to false.
     */
    private boolean titleChanged = false;
    /**
     * Picker dialog; it is set to null on dismiss, so the next title tap builds a fresh one.
     */
    MaterialDialog dialog;
    private boolean draftEditing = false;//草稿是否进入编辑状态，如果为true点击右上角按钮取消，否则为编辑
    /**
     * Starts at -1, so the first tap on any tab, including "all", always applies a filter.
     */
    private int selectedTab = -1;//当前选中的Tab（0：全部，1：已发布，2：审核中，3：未通过）
    private CreationPresenter statService;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "创作中心";
    }

    /**
     * A null bundle leaves all three flags at their field defaults; keys that are absent read as
     * false.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        if (bundle != null) {
            isDraft = bundle.getBoolean("isDraft", false);
            isSubList = bundle.getBoolean("isSubList", false);
            openTopSwitch = bundle.getBoolean("openTopSwitch", false);
        }

    }


    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void initView() {
        ScreenUtils.setStatusBarStyle(this);
        setupNavigationBarBehavior(findViewById(R.id.layout_setting_content));

        // Top padding is the status bar height plus 7dp so the bar content clears the status bar;
        // the bottom padding comes from ScreenUtils.
        top_parent_layout.setPadding(0, readApp.staBarHeight + DensityUtils.dp2px(mContext, 7),
                0, ScreenUtils.getBottomOffset(mContext));
        all_button.setTextColor(dialogColor);
        // In draft mode the top bar gets a fixed height of 54dp plus the status bar height,
        // because the header and counts it normally holds are gone.
        if (isDraft) {
            create.setVisibility(View.GONE);
            create_layout.setVisibility(View.GONE);
            top_tab_layout.setVisibility(View.GONE);
            header_layout.setVisibility(View.GONE);
            count_layout.setVisibility(View.GONE);
            draft.setText("编辑");
            title.setText("草稿箱");
            ViewGroup.LayoutParams lp = top_parent_layout.getLayoutParams();
            lp.height = DensityUtils.dp2px(mContext, 54) + readApp.staBarHeight;
            top_parent_layout.setLayoutParams(lp);
            top_parent_layout.setBackgroundColor(dialogColor);
        } else {
            // Outside draft mode the count card gets a 10dp rounded background in the theme card
            // colour, and swipe-back and adsorption of the floating button are turned off.
            GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(mContext, 10), getResources().getColor(readApp.isDarkMode?R.color.card_bg_color_dark:R.color.card_bg_color_light), true, 0);
            count_layout.setBackground(gradientDrawable);
            setSwipeBackEnable(false);
            create_layout.setAdsorb(false);
        }

        // One-key gray mode gives the top bar a solid colour and greys the create icon.
        if (readApp.isOneKeyGray) {
            top_parent_layout.setBackgroundColor(dialogColor);
            GrayscaleUtils.setGray(button_create);
        }
        // The "all" tab starts highlighted like selectTab would style it, even though selectedTab
        // is still -1.
        all_bottom_view.setBackgroundColor(dialogColor);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_creation_user;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_creation_user_older;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }


    @Override
    protected void initData() {
        // Stats, avatar and the day-count header exist only outside draft mode.
        if (!isDraft) {
            updateUserPhoto();
            if (themeData.themeGray == 1) {
                GrayscaleUtils.setGray(header_img);
            }
            if (UserAccountManager.getInstance().faceAuditPassed) {
                header_shadow_img.setVisibility(View.VISIBLE);
                header_shadow_tv.setVisibility(View.VISIBLE);
            }

            // Placeholder "day 0" text stays until the stats request succeeds.
            String appName = "在" + readApp.configBean.appName + "创作的第0天";
            creation_title.setText(appName);


            statService = new CreationPresenter(mContext);
            // The uid is read from the common request parameters and cast to String.
            Map params = ApiUrls.buildCommonParams();
            String uid = (String) params.get("uid");
            // onFail and onStart are empty, so when the request fails the placeholder title and
            // the layout's initial counts remain.
            statService.fetchUserContributeStat(uid, new DataCallback<CreationStatBean>() {
                @Override
                public void onFail(CreationStatBean statBean) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CreationStatBean statBean) {
                    String contributeTime = statBean.totlize.contributeTime;
                    // An empty first-contribution date shows a welcome text instead of a day
                    // count.
                    if (StringUtils.isEmpty(contributeTime)) {
                        creation_title.setText("欢迎来到创作中心");
                    } else {
                        // Both dates are parsed at day precision before counting. The first day
                        // counts as day 1: a daysBetween of 0 takes the else branch and gives 1,
                        // and 4 becomes 5.
                        int day = DateUtils.daysBetween(DateUtils.parse(contributeTime, "yyyy-MM-dd"), DateUtils.parse(DateUtils.getCurrentDateTime(), "yyyy-MM-dd"));
                        if (day != 0 || StringUtils.isEmpty(contributeTime)) {
                            day = day + 1;
                        } else {
                            day = 1;
                        }
                        String appName = "在" + readApp.configBean.appName + "创作的第" + day + "天";
                        creation_title.setText(appName);
                    }

                    // Totals are shown as bare numbers; yesterday's figures get the "昨日" prefix.
                    all_read_count.setText(statBean.totlize.readNum + "");
                    all_like_count.setText(statBean.totlize.contributePraiseNum + "");
                    all_comment_count.setText(statBean.totlize.discussNum + "");
                    yesterday_read_count.setText("昨日" + statBean.daylize.readCount);
                    yesterday_like_count.setText("昨日" + statBean.daylize.praiseCount);
                    yesterday_comment_count.setText("昨日" + statBean.daylize.discussCount);

                }
            });
        }

        // Runs in both modes and before the fragment arguments are built, because it may change
        // isSubList, which is passed to the fragment below.
        loadSubscribeState();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        listFragment = new CreationListFragment();
        Bundle bundle = new Bundle();
        // The fragment gets status "0" for drafts and "-1" otherwise, plus the isSubList value
        // that loadSubscribeState settled.
        bundle.putString("page_type", "1");
        bundle.putString("status", isDraft ? "0" : "-1");
        bundle.putBoolean("isSubList", isSubList);
        listFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frameLayout, listFragment);
        fragmentTransaction.commit();
    }

    @OnClick({R.id.create, R.id.create_layout, R.id.draft, R.id.left_back, R.id.title, R.id.all_button, R.id.published_button, R.id.auditing_button, R.id.not_pass_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_button:
                // Each tab case is skipped when the tapped tab is already selected or the fragment
                // is missing, so a repeated tap does not filter again.
                if (listFragment != null && selectedTab != 0) {
                    selectedTab = 0;
                    selectTab(all_button, all_bottom_view);
                    listFragment.filterAll();
                }
                break;
            case R.id.published_button:
                if (listFragment != null && selectedTab != 1) {
                    selectedTab = 1;
                    selectTab(published_button, published_bottom_view);
                    listFragment.filterStatus1();
                }
                break;
            case R.id.auditing_button:
                if (listFragment != null && selectedTab != 2) {
                    selectedTab = 2;
                    selectTab(auditing_button, auditing_bottom_view);
                    listFragment.filterStatus2();
                }
                break;
            case R.id.not_pass_button:
                if (listFragment != null && selectedTab != 3) {
                    selectedTab = 3;
                    selectTab(not_pass_button, not_pass_bottom_view);
                    listFragment.filterStatus3();
                }
                break;
            case R.id.create:
            case R.id.create_layout:
                // Posting is gated by the shut-up check; when canPost is false the callback
                // returns and nothing opens.
                ShutUpDialogManager.getInstance().checkShutUp(mContext, new app.account2.ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean canPost) {
                        if (!canPost) return;
                        
                        // When personal contributing is off but subscriptions are enabled, a user
                        // without a subscription is sent to the subscription application page
                        // instead of the publish page.
                        if (!isDraft && (readApp.configresponse.userContribute == 0 && readApp.configresponse.getUserSubscribeEnable() == 1)) {
                            if (!hasSubscribe) {
                                app.creation.CreationNavigator.openSubscribeApply(mContext);
                                return;
                            }
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The FenceSetting flag picks the new or the old publish activity.
                        if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                            intent.setClass(mContext, PublishCreationActivity.class);
                        } else {
                            intent.setClass(mContext, PublishCreationActivityOld.class);
                        }
                        // isSubList is forwarded only when the user has a subscription; otherwise
                        // false is sent, even if loadSubscribeState set isSubList to true.
                        bundle.putBoolean("isSubList", hasSubscribe ? isSubList : false);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.title:
                // The identity picker opens only when all five conditions hold.
                if (hasSubscribe && openTopSwitch && UserAccountManager.loggedIn && readApp.configresponse.userContribute == 1 && readApp.configresponse.getUserSubscribeEnable() == 1) {
                    showTypePickerDialog();
                }
                break;
            case R.id.draft:
                if (isDraft) {
                    if (listFragment != null) {
                        // An empty draft list is ignored, so the label never switches to "取消" when
                        // there is nothing to edit.
                        if (listFragment.getListSize() <= 0) return;
                        listFragment.toggleDraftBar();
                        draftEditing = !draftEditing;
                        draft.setText(draftEditing ? "取消" : "编辑");
                        // While editing, the frame height becomes the screen height minus its
                        // on-screen top and the navigation bar height, with a 30dp fallback. For
                        // example, 2340 − 250 − 130 = 1960 px. Cancelling restores MATCH_PARENT.
                        int[] locations = PipUtils.getLocation(frameLayout);
                        if (locations.length == 2) {
                            int top = locations[1];
                            int bottom = ScreenUtils.getNavigationBarHeight(mContext);
                            if (bottom <= 0) bottom = DensityUtils.dp2px(mContext, 30);
                            int height = readApp.screenHeight - top - bottom;
                            ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                            params.height = draftEditing ? height : ViewGroup.LayoutParams.MATCH_PARENT;
                            frameLayout.setLayoutParams(params);
                        }
                    }
                } else {
                    // Outside draft mode this button opens another instance of this activity in
                    // draft mode, carrying isSubList only when a subscription exists.
                    Intent intent = new Intent();
                    intent.putExtra("isDraft", true);
                    intent.putExtra("isSubList", hasSubscribe ? isSubList : false);
                    intent.setClass(mContext, CreationUserActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void refreshTitle(boolean isDown) {
        if (openTopSwitch) {
            // A down arrow is shown after the picker is dismissed and an up arrow while it is
            // shown. mutate() keeps the dark-mode tint from affecting other users of the same
            // drawable resource.
            Drawable drawable = getResources().getDrawable(isDown ? R.drawable.audio_down_icon : R.drawable.audio_up_icon).mutate();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (readApp.isDarkMode) {
                drawable.setColorFilter(getResources().getColor(R.color.white_dark), PorterDuff.Mode.SRC_IN);
            }
            title.setCompoundDrawables(null, null, drawable, null);
        }
        if (isDraft) {
            title.setText("草稿箱");//如果是草稿箱，标题不用变
        } else {
            title.setText(currentTitle);
            // Runs after setText because truncateTitle reads the text currently displayed.
            truncateTitle();
        }
        // Any title other than the nickname counts as sub-list mode. getAccountInfo() must be
        // non-null here, and userSubscribe must be non-null whenever isSubList becomes true.
        // updateUserPhoto then reloads the avatar and the create button visibility.
        if (titleChanged) {//如果标题被修改，刷新订阅号状态
            titleChanged = false;
            isSubList = !currentTitle.equals(getAccountInfo().getNickName());//重新刷新订阅号状态
            if (listFragment != null && !listFragment.isDetached()) {
                listFragment.setSubListMode(isSubList, isSubList ? userSubscribe.id : "");
            }
            updateUserPhoto();
        }
    }

    public void showTypePickerDialog() {
        // A blank title opens nothing.
        if (StringUtils.isBlank(currentTitle)) {
            return;
        }
        // The dialog is built and wired only when no instance exists; otherwise the held instance
        // is shown again.
        if (dialog == null) {
            dialog = new MaterialDialog.MaterialDialogBuilder(mContext).customView(R.layout.creation_type_picker_layout, false)
                    .cancelable(true)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            View dialogView = dialog.getCustomView();
            if (dialogView != null) {
                TriangleView triangleView = (TriangleView) dialogView.findViewById(R.id.view1);
                TextView type1 = (TextView) dialogView.findViewById(R.id.type_title1);
                TextView type2 = (TextView) dialogView.findViewById(R.id.type_title2);
                View top_layout = dialogView.findViewById(R.id.top_layout);
                ImageView type1_icon = (ImageView) dialogView.findViewById(R.id.type1_icon);
                ImageView type2_icon = (ImageView) dialogView.findViewById(R.id.type2_icon);
                GradientDrawable gradientDrawable = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(mContext, 8), getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light), true, 0);
                top_layout.setBackground(gradientDrawable);
                if (readApp.isDarkMode) {
                    triangleView.setColor(getResources().getColor(R.color.card_bg_color_dark));
                }
                if (readApp.isOneKeyGray) {
                    GrayscaleUtils.setGray(type1_icon);
                    GrayscaleUtils.setGray(type2_icon);
                }
                if (getAccountInfo() != null) {
                    String subscribeName8 = subscribeName;
                    // Both names are cut to 8 characters plus "...", e.g. a 10-character name
                    // shows its first 8 characters followed by "...".
                    if (subscribeName.length() > 8) {
                        subscribeName8 = subscribeName.substring(0, 8) + "...";
                    }
                    String nickName8 = getAccountInfo().getNickName();
                    if (nickName8.length() > 8) {
                        nickName8 = nickName8.substring(0, 8) + "...";
                    }
                    type1.setText(subscribeName8);
                    type2.setText(nickName8);
                    // The check icon marks whichever entry matches currentTitle; if neither
                    // matches, both icons are hidden.
                    if (currentTitle.equals(subscribeName)) {
                        type1_icon.setVisibility(View.VISIBLE);
                        type2_icon.setVisibility(View.GONE);
                    } else if (currentTitle.equals(getAccountInfo().getNickName())) {
                        type2_icon.setVisibility(View.VISIBLE);
                        type1_icon.setVisibility(View.GONE);
                    } else {
                        type1_icon.setVisibility(View.GONE);
                        type2_icon.setVisibility(View.GONE);
                    }
                    type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Choosing an identity only records the change; the dismiss listener
                            // then calls refreshTitle, which applies it.
                            String newTitle = subscribeName;
                            if (newTitle.equals(currentTitle)) {
                                titleChanged = false;
                            } else {
                                titleChanged = true;
                                currentTitle = newTitle;
                            }
                            dialog.dismiss();
                        }
                    });
                    type2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String newTitle = getAccountInfo().getNickName();
                            if (newTitle.equals(currentTitle)) {
                                titleChanged = false;
                            } else {
                                titleChanged = true;
                                currentTitle = newTitle;
                            }
                            dialog.dismiss();
                        }
                    });

                    // Dismissing restores the down arrow, applies any pending title change, and
                    // drops the reference so the next tap rebuilds the dialog.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            refreshTitle(true);
                            dialog = null;
                        }
                    });
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            refreshTitle(false);
                        }
                    });
                }
            }
        } else {
            dialog.show();
        }

        // The window is top-centred, 57% of the screen width and 13.5% of the screen height, e.g.
        // 2340 * 0.135 = 315.9, cast to 315 px. Its y offset is the title's on-screen top.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) ((readApp.screenWidth * widthRatio)), (int) ((readApp.screenHeight * 0.135)));
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;//就是在基于Gravity（CENTER_HORIZONTAL）的X轴偏移
            int[] location = new int[2];
            title.getLocationOnScreen(location);
            String mode = DeviceUtil.getModel();
            int offsetY = 0;
            // On special screens of the listed models the dialog is raised by 20dp.
            if (DeviceUtils.isSpecialScreen() && ("ANA-AN00".equals(mode) || "MI 9".equals(mode) || DeviceUtil.isSpecialModel())) {
                offsetY = DensityUtils.dp2px(mContext, 20);
            }
            layoutParams.y = location[1] - offsetY;
            // Pushes the edited x and y attributes to the dialog's window.
            dialog.onWindowAttributesChanged(layoutParams);
        }
    }


    private void updateCreateLayout() {
        // The create button is hidden in sub-list mode with subscription status 3. Otherwise it is
        // shown outside draft mode; in draft mode it keeps the GONE set by initView.
        if (userSubscribe != null && userSubscribe.status == 3 && isSubList) {
            create_layout.setVisibility(View.GONE);
        } else if (!isDraft) {
            create_layout.setVisibility(View.VISIBLE);
        }
    }

    private void loadSubscribeState() {
        // With the subscription feature off, the user is always in personal mode and the title
        // shows the nickname.
        if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1) {//判断订阅功能是否开启
            if (getAccountInfo() != null) {
                if (getAccountInfo().getUserSubscribe() != null) {
                    userSubscribe = getAccountInfo().getUserSubscribe();
                    // Only statuses 1 and 3 count as having a subscription.
                    hasSubscribe = (userSubscribe.status == 1 || userSubscribe.status == 3);
                    subscribeName = userSubscribe.name;
                }
            }
            if (hasSubscribe) {//如果已开通订阅号
                // In sub-list mode the title becomes the subscription name, and titleChanged makes
                // refreshTitle recompute isSubList and load the subscription avatar. Both
                // openTopSwitch branches assign the nickname. getAccountInfo() must be non-null on
                // these paths.
                if (isSubList) {//判断当前是否为订阅号
                    currentTitle = subscribeName;
                    titleChanged = true;
                } else {
                    if (!openTopSwitch) {
                        currentTitle = getAccountInfo().getNickName();
                    } else {
                        currentTitle = getAccountInfo().getNickName();
                    }
                }
                // With personal contributing off, the title is plain text with no arrow and no
                // switch; otherwise refreshTitle adds the arrow and applies the pending change.
                if (readApp.configresponse.userContribute == 0) {//没有开启个人用户投稿功能，就不让用户点击切换了
                    if (!isDraft) {
                        title.setText(currentTitle);
                    }
                } else {
                    refreshTitle(true);
                }
            } else {
                isSubList = false;
                if (!isDraft) {
                    title.setText(getAccountInfo().getNickName());
                }
                // A user without a subscription, when personal contributing is off, is still put
                // into sub-list mode with the subscription icon on the create button. A status of
                // 3 hides that button.
                if (readApp.configresponse.userContribute == 0 && readApp.configresponse.getUserSubscribeEnable() == 1) {//没有开启个人用户投稿功能，就发布到订阅号
                    button_create.setImageDrawable(getResources().getDrawable(R.drawable.sub_in_icon));
                    isSubList = true;
                    if (userSubscribe != null && userSubscribe.status == 3) {
                        create_layout.setVisibility(View.GONE);
                    }
                    updateUserPhoto();
                }
            }
        } else {
            isSubList = false;
            if (!isDraft) {
                title.setText(getAccountInfo().getNickName());
            }
        }
        // Runs last so it truncates whichever title the branches above set, then re-evaluates the
        // create button.
        truncateTitle();
        updateCreateLayout();
    }

    private void truncateTitle() {
        String title1 = title.getText().toString();
        int maxLength = 12;
        // Titles longer than 12 characters keep their first 12 characters plus "...", e.g. a
        // 15-character name displays as 12 characters followed by "...".
        if (!StringUtils.isEmpty(title1) && title1.length() > maxLength) {
            title.setText(title1.substring(0, maxLength) + "...");
        }
    }


    /*
     * 设置头像
     * */
    public void updateUserPhoto() {
        // In sub-list mode the subscription face is loaded. In personal mode the audited face
        // comes first, then the account face URL, then the placeholder. The memory and disk caches
        // are skipped so a changed photo is fetched again each time.
        final String photoUrl;
        if (isSubList) {
            final Account account = getAccountInfo();
            // If the account or its subscription is missing in sub-list mode, no image is loaded
            // at all.
            if (account != null && account.getUserSubscribe() != null) {
                photoUrl = account.getUserSubscribe().faceUrl;
                Glide.with(mContext).load(photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(header_img);
            }
        } else {
            photoUrl = getAccountInfo().getFaceUrl();
            if (UserAccountManager.getInstance().faceAuditPassed) {
                Glide.with(mContext).load(UserAccountManager.getInstance().auditFaceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(header_img);
            } else if (photoUrl != null && !photoUrl.equals("")) {
                Glide.with(mContext).load(photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(header_img);
            } else {
                // With no URL the placeholder is set as the background rather than loaded into the
                // image.
                header_img.setBackgroundResource(R.drawable.sub_normal_icon11);
            }
        }
        // Runs on every avatar refresh because a change of isSubList can change whether the create
        // button should show.
        updateCreateLayout();//订阅状态被切换则进行订阅按钮显示的更新
    }

    private void selectTab(TextView button, View bottomView) {
        // Every tab is reset to the theme text colour and its underline made INVISIBLE, which
        // keeps its layout space so the tabs do not shift. Only then is the chosen tab styled with
        // dialogColor.
        int colorResId = readApp.isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light;
        all_button.setTextColor(getResources().getColor(colorResId));
        published_button.setTextColor(getResources().getColor(colorResId));
        auditing_button.setTextColor(getResources().getColor(colorResId));
        not_pass_button.setTextColor(getResources().getColor(colorResId));
        all_bottom_view.setVisibility(View.INVISIBLE);
        published_bottom_view.setVisibility(View.INVISIBLE);
        auditing_bottom_view.setVisibility(View.INVISIBLE);
        not_pass_bottom_view.setVisibility(View.INVISIBLE);

        bottomView.setVisibility(View.VISIBLE);
        bottomView.setBackgroundColor(dialogColor);
        button.setTextColor(dialogColor);
    }
}
