/*
 * Shows one reporter's profile page: the reporter bean arrives in the launch extras, its id is
 * used to reload full info through ReporterPresenter, and the answer fills the header and builds a
 * ViewPager with an optional tip-off list tab and an articles tab. currentReporter is shared state
 * that the load replaces and that the share, follow, detail and tip-off clicks all read. The
 * extras Bundle is kept and reused both as the articles fragment's arguments and as the tip-off
 * screen's intent extras. When a follow tap needs login, reloadOnResume makes onResume reload the
 * reporter so its follow state matches the new account.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.audio.bean.PageInfo;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.baoliao.ui.BaoliaoListFragment;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListFragment;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.news.ReporterPresenter;
import app.reminder.ProgressNotifier;
import callback.DataCallback;
import logging.Logger;
import click.ClickUtils;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReporterViewPagerDetailsActivity extends BaseActivity  implements ViewPager.OnPageChangeListener, AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;

    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;

    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;

    @BindView(R.id.sub_detail_ctl_new)
    CollapsingToolbarLayout sub_detail_ctl_new;

    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;

    @BindView(R.id.left_back)
    ImageView left_back;

    @BindView(R.id.left_back2)
    ImageView left_back2;

    @BindView(R.id.right_share)
    ImageView right_share;

    @BindView(R.id.right_share_2)
    ImageView right_share_2;

    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;

    @BindView(R.id.hot_tv)
    TextView hot_tv;

    @BindView(R.id.hot_line)
    View hot_line;

    @BindView(R.id.new_layout)
    LinearLayout new_layout;

    @BindView(R.id.new_tv)
    TextView new_tv;

    @BindView(R.id.new_line)
    View new_line;

    @BindView(R.id.viewpager)
    ViewPagerSlide viewPager;

    @BindView(R.id.user_details_layout)
    RelativeLayout user_details_layout;

    @BindView(R.id.reporter_img)
    ImageView reporter_img;

    @BindView(R.id.reporter_name)
    TextView reporter_name;

    @BindView(R.id.reporter_des)
    TextView reporter_des;

    @BindView(R.id.reporter_publish)
    TextView reporter_publish;

    @BindView(R.id.reporter_fans)
    TextView reporter_fans;

    @BindView(R.id.reporter_status)
    TextView reporter_status;

    @BindView(R.id.input_to_me)
    public ShadowLayout input_to_me;

    /**
     * Null until the first offset callback; afterwards it only changes when the app bar crosses
     * into a different region.
     */
    CollapsingToolbarLayoutState collapseState;

    @BindView(R.id.layout_error)
    LinearLayout layout_error;

    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;

    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * Raw list of PageInfo entries, in tab order, that the pager adapter indexes by position;
     * rebuilt by setupViewPager.
     */
    private List pageInfos = new ArrayList<>();
    /**
     * Starts as the bean from the extras and is replaced by the freshly loaded bean; the follow
     * handler also edits its follow flag and fan count in place.
     */
    private BaoLiaoReporterBean currentReporter;
    /**
     * Never null after getBundleExtras, because later steps put keys into it.
     */
    private Bundle extras;
    /**
     * Decides whether the tip-off tab and the input button exist; set from the loaded bean's
     * tip-off flag unless tipOffLocked is true.
     */
    private boolean tipOffEnabled = true;
    /**
     * While true, a load leaves tipOffEnabled as it is and does not rebuild the pager.
     */
    private boolean tipOffLocked = false;
    /**
     * Set before sending the user to login so the next onResume reloads the reporter once.
     */
    private boolean reloadOnResume;
    private ReporterPresenter reporterRepository;

    /**
     * Region of the app bar scroll recorded by onOffsetChanged: fully open, past the collapse
     * threshold, or in between.
     */
    public enum CollapsingToolbarLayoutState {
        /**
         * Expanded.
         */
        EXPANDED,
        /**
         * Collapsed.
         */
        COLLAPSED,
        /**
         * Internediate.
         */
        INTERNEDIATE
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes; calling setCurrentItem on the page already
        // shown changes nothing.
        updateTabLayoutViews(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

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
    protected int getContentViewLayoutID() {
        return R.layout.reporter_viewpager_details_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A null extras argument leaves currentReporter unset, and only an empty Bundle is stored.
        if(extras!=null){
            this.extras = extras;
            if(extras.containsKey("currentReporterBean")){
                currentReporter= (BaoLiaoReporterBean) extras.getSerializable("currentReporterBean");
            }
        }
        // Guarantees a Bundle for the putBoolean and putSerializable calls in setupViewPager and
        // the tip-off click.
        if(this.extras==null) this.extras=new Bundle();

    }

    @Override
    protected void initData() {
        reporterRepository=new ReporterPresenter(mContext,null);
        // loadReporterData reads currentReporter's id, so the bean from the extras must already be
        // in place.
        loadReporterData();
    }

    @Override
    protected void initView() {
        // Runs before any adapter exists; it only sets the tab colours and asks the empty pager
        // for item 0.
        updateTabLayoutViews(0);

        ScreenUtils.applyTranslucentStatusBar(this);

        // Extra 2dp gap added below the status bar height.
        int statusHeight  = DensityUtils.dip2px(mContext, 2);

        // Top padding pushes the header below the translucent status bar applied just above.
        sub_detail_abl_new.setPadding(0, readApp.staBarHeight + statusHeight, 0, 0);

        //折叠模式
        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) sub_detail_abl_new.getChildAt(0).getLayoutParams();
        //空间固定，不随着布局运动
        toolbarLayoutParams.setScrollFlags(0);
        // The compact toolbar starts hidden; onOffsetChanged reveals and fades it in once the
        // header is scrolled past halfway.
        sub_detail_tb_new.setVisibility(View.GONE);


        //颜色设置

        int iconColor = readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE;

        left_back.setColorFilter(iconColor);
        right_share.setColorFilter(iconColor);

        left_back2.setColorFilter(iconColor);
        right_share_2.setColorFilter(iconColor);

        reporter_name.setTextColor(iconColor);
        reporter_publish.setTextColor(iconColor);
        reporter_fans.setTextColor(iconColor);
        reporter_des.setTextColor(iconColor);

        // Uses the gray header background when isOneKeyGray is set, otherwise the normal one.
        sub_detail_abl_new.setBackground(getResources().getDrawable(readApp.isOneKeyGray ? R.drawable.creation_home_top_bg_gray : R.drawable.creation_home_top_bg));
        sub_detail_ctl_tab_new.setBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.white_dark : R.color.white_light));
    }

    @OnClick({R.id.hot_layout, R.id.new_layout, R.id.left_back, R.id.left_back2, R.id.right_share,R.id.right_share_2, R.id.reporter_status, R.id.input_to_me, R.id.reporter_des})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hot_layout:{
                // hot_layout maps to page 1; when no tip-off tab exists the pager has one page,
                // and ViewPager clamps the request to page 0.
                updateTabLayoutViews(1);
                break;
            }
            case R.id.new_layout:{
                // new_layout maps to page 0, which is the tip-off list when that tab exists.
                updateTabLayoutViews(0);
                break;
            }
            case R.id.left_back:{
                onBackPressed();
                break;
            }
            case R.id.left_back2:{
                onBackPressed();
                break;
            }
            case R.id.right_share:{
                String reporterID="" + currentReporter.getReportId();
                String name = currentReporter.getReportName();
                HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
                String urlPrefix = "https://h5.newsapp.example/api/".replace("api/", "");
                // The same sid value fills both the sid and sc parameters; for sid "abc" and
                // reporter id 42 the URL ends in
                // "userReporterDetail?sid=abc&reporterID=42&sc=abc".
                String accountPrivateURL = "?sid="+commonParam.get("sid")+"&reporterID="+reporterID+"&sc="+commonParam.get("sid");
                String reporterDetail="userReporterDetail";
                String shareURL = urlPrefix+reporterDetail+accountPrivateURL;
                String media=currentReporter.getPic();//图片地址

                String reporterName = currentReporter.getReportName();
                String title = currentReporter.getDes();

                String replyType = "0";

                // shareURL always contains the literal path, so it is never blank and the reporter
                // name alone decides whether the dialog opens.
                if(!StringUtils.isBlank(name) && !StringUtils.isBlank(shareURL)) {
                    NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, name, -1, reporterName, title, replyType, "13", media, shareURL, ""+reporterID, ""+reporterID, null, null);
                    shareDialog.showShareDialog(this, false, 10);
                    shareDialog.setTargetType("0");
                    shareDialog.removePosterItem();
                    shareDialog.showDialog();
                }
                break;
            }
            // Same share flow as right_share, for the second share icon.
            case R.id.right_share_2:{
                String reporterID="" + currentReporter.getReportId();
                String name = currentReporter.getReportName();
                HashMap<String, String> commonParam = ApiUrls.buildCommonParams();
                String urlPrefix = "https://h5.newsapp.example/api/".replace("api/", "");
                String accountPrivateURL = "?sid="+commonParam.get("sid")+"&reporterID="+reporterID+"&sc="+commonParam.get("sid");
                String reporterDetail="userReporterDetail";
                String shareURL = urlPrefix+reporterDetail+accountPrivateURL;
                String media=currentReporter.getPic();//图片地址

                String reporterName = currentReporter.getReportName();
                String title = currentReporter.getDes();

                String replyType = "0";

                if(!StringUtils.isBlank(name) && !StringUtils.isBlank(shareURL)) {
                    NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(mContext, name, -1, reporterName, title, replyType, "13", media, shareURL, ""+reporterID, ""+reporterID, null, null);
                    shareDialog.showShareDialog(this, false, 10);
                    shareDialog.setTargetType("0");
                    shareDialog.removePosterItem();
                    shareDialog.showDialog();
                }
                break;
            }
            case R.id.reporter_status:
                // Without a login, no request is sent: the page starts one-key login and flags a
                // reload so the follow state is refetched after returning.
                if (!UserAccountManager.loggedIn) {
                    reloadOnResume = true;
                    Bundle loginExtras = new Bundle();
                    loginExtras.putBoolean("isdetail", true);
                    new OneKeyLoginHelper2(this, mContext, loginExtras);
                    return;
                }

                // The action follows the current flag: "unfollow" when isFollow is "1", otherwise
                // "follow".
                reporterRepository.followReporter("1".equals(currentReporter.getIsFollow()) ? "unfollow" : "follow","" + currentReporter.getReportId(), new DataCallback<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String entity) {
                        handleFollowResult(entity);
                    }

                    @Override
                    public void onFail(String s) {
                        showFollowFailure(s);
                    }

                    public void handleFollowResult(String entity) {
                        // Updates the bean locally instead of reloading; any exception in this
                        // block is logged and shown as a failure toast.
                        try {
                            // An empty server answer gets a default success message; otherwise the
                            // server text is shown.
                            ToastUtils.showShort(StringUtils.isEmpty(entity) ? "操作成功"
                                    : entity);

                            String currentStatus= currentReporter.getIsFollow();
                            int currentFans=currentReporter.getFans();

                            if ("1".equals(currentStatus))
                            {
                                currentStatus="0";
                                currentFans--;
                                // Clamps at zero: unfollowing with 0 fans gives -1, which becomes
                                // 0.
                                if(currentFans<0) currentFans=0;
                            }else {
                                currentStatus="1";
                                currentFans++;
                            }
                            currentReporter.setIsFollow(currentStatus);
                            currentReporter.setFans(currentFans);

                            reporter_fans.setText("粉丝 " + currentReporter.getFans());
                            // Redraws the button and broadcasts the new follow flag.
                            updateFollowStatus();

                        } catch (Exception e) {
                            Logger.d("JSON",
                                    "JSON:" + e.getMessage());

                            showFollowFailure(e.getMessage());
                        }
                    }

                    public void showFollowFailure(String error){
                        // An empty error falls back to a default failure message.
                        ToastUtils.showShort(StringUtils.isEmpty(error) ? "操作失败"
                                : error);
                    }
                });
                break;
            case R.id.reporter_des:
                // Repeated fast taps are ignored so only one detail screen opens.
                if (ClickUtils.isFastClick()) return;
                Intent intent = new Intent();
                intent.setClass(
                        mContext,
                        ReporterDataDetailActivity.class);
                intent.putExtra("currentReporterBean", currentReporter);
                startActivity(intent);
                break;
            case R.id.input_to_me: {
                // While the notifier reports an upload in progress, new tip-offs are refused with
                // a waiting toast.
                if (ProgressNotifier.getInstance().isNotified()) {
                    ToastUtils.showShort(getResources().getString(  R.string.baoliao_uploading_waiting));
                    return;
                }
                if (ClickUtils.isFastClick()) return;

                ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean isNoReply) {
                        // The tip-off screen opens only when the callback reports true.
                        if (isNoReply) {
                            Intent tipoff = new Intent();
                            tipoff.setClass(
                                    mContext,
                                    BaoLiaoActivity.class);

                            // These keys go into the same Bundle object handed to the articles
                            // fragment; they stay in it across taps, and tipOffType is only
                            // written here while tip-off is enabled.
                            extras.putSerializable("currentReporterBean", currentReporter);
                            extras.putBoolean("isHomeLeft", true);
                            if (tipOffEnabled) extras.putInt("tipOffType", 3);
                            tipoff.putExtras(extras);

                            startActivity(tipoff);
                        }
                    }
                 });
                break;
            }
        }
    }

    /**
     * 初始化tab显示细节，用于分发Fragment加载后的添加
     */
    private void setupViewPager() {
        BaoliaoListFragment baoliaoFragment = null;
        // The tip-off tab, the tab strip and the input button all depend on tip-off being enabled
        // and a reporter being present; otherwise the strip is hidden and only the articles page
        // remains.
        if(tipOffEnabled && currentReporter!=null){
            main_slide_layout.setVisibility(View.VISIBLE);
            baoliaoFragment = new BaoliaoListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("reporterID", currentReporter.getReportId());
            // The list is filtered by the reporter id with tipOffType 4, while the submit path in
            // onClick uses 3.
            bundle.putInt("tipOffType", 4);
            baoliaoFragment.setArguments(bundle);

            input_to_me.setVisibility(View.VISIBLE);
            // The input button takes the same dialogColor used for the selected tab.
            input_to_me.setLayoutBackground(dialogColor);
            input_to_me.setShadowColor(dialogColor);
        }else{
            main_slide_layout.setVisibility(View.GONE);
        }

        NewsColumnListFragment newsFragment = new NewsColumnListFragment();
        NewColumn column = new NewColumn();
        column.columnStyle = "新闻";
        column.columnID = 0;
        // The column is keyed to this reporter through reporterID, with column id 0 and no pinned
        // items.
        column.reporterID = (currentReporter != null?("" + currentReporter.getReportId())    :    "");
        column.columnName = currentReporter.getReportName();
        column.topCount = 0;

        extras.putBoolean("isReporterList", true);
        extras.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(column));
        // The articles fragment receives the kept extras Bundle itself, with isReporterList and
        // the converted column added.
        newsFragment.setArguments(extras);

        // Cleared first so a reload, such as after login, rebuilds the pages instead of appending
        // a second set.
        pageInfos.clear();
        if(baoliaoFragment!=null) pageInfos.add(new PageInfo("报料", baoliaoFragment));
        pageInfos.add(new PageInfo("稿件", newsFragment));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A new adapter is set on every call; it reads titles and fragments straight from
        // pageInfos by position.
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return pageInfos.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return ((PageInfo) pageInfos.get(position)).title;
            }

            @Override
            public Fragment getItem(int position) {
                return ((PageInfo) pageInfos.get(position)).fragment;
            }

        });

        viewPager.addOnPageChangeListener(this);
    }

    private void loadReporterData(){
        // Results are sent to the callback; onFail may deliver a bean carrying the error message.
        reporterRepository.loadReporterInfo("" + currentReporter.getReportId(), new DataCallback<BaoLiaoReporterBean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaoLiaoReporterBean entity) {
                handleLoaded(entity);
            }

            @Override
            public void onFail(BaoLiaoReporterBean bean) {
                showLoadFailure(bean);
            }

            public void handleLoaded(BaoLiaoReporterBean entity){
                // A reporter whose status is not "1" (or an answer without one) is treated as
                // disabled, and the error view is shown instead of the profile.
                if(entity==null ||  !"1".equals((entity.getStatus()))){
                    BaoLiaoReporterBean disabled = entity != null ? entity : new BaoLiaoReporterBean();
                    disabled.setMsg("该记者已被停用");
                    showLoadFailure(disabled);
                    return;
                }
                // The loaded bean replaces the launch bean, so later clicks use server values such
                // as the follow flag and fan count.
                currentReporter=entity;

                if (!tipOffLocked) {
                    tipOffEnabled = "1".equals(entity.getIsTipoff());
                    // The pager is built only after the reporter is known, because the tab set
                    // depends on its tip-off flag.
                    setupViewPager();
                }
                Glide.with(mContext)
                        .load(entity.getPic())
                        .placeholder(R.drawable.sub_normal_icon11)
                        .into(reporter_img);

                reporter_name.setText(entity.getReportName());
                reporter_des.setText(entity.getDes());
                reporter_publish.setText("发布 "+entity.getContributeNum());
                reporter_fans.setText("粉丝 "+entity.getFans());

                // Sets the follow button from the loaded flag and broadcasts it.
                updateFollowStatus();
            }

            public void showLoadFailure(BaoLiaoReporterBean entity){
                // Sharing is hidden for any load failure, including a disabled reporter.
                right_share.setVisibility(View.GONE);
                right_share_2.setVisibility(View.GONE);


                layout_error.setVisibility(View.VISIBLE);
                // A null bean shows the error layout with whatever text it already has.
                if(entity!=null){
                    String msg = entity.getMsg();
                    view_error_tv.setText(msg);
                    // The disabled-reporter message set in handleLoaded contains this word, so
                    // that case shows text with no error image.
                    if(msg.contains("停用")){
                        view_error_iv.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    /**
     * Index 0 highlights the new tab; any other index highlights the hot tab, then the pager moves
     * to that index.
     */
    public void updateTabLayoutViews(int index) {
        if (index == 0) {
            setTabSelected(new_tv, new_line);
            setTabUnselected(hot_tv, hot_line);
        } else {
            setTabSelected(hot_tv, hot_line);
            setTabUnselected(new_tv, new_line);
        }

        viewPager.setCurrentItem(index);
    }

    private void setTabUnselected(TextView t, View line) {
        t.setTextColor(readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : getResources().getColor(R.color.title_text_color_light));
        // INVISIBLE rather than GONE keeps the underline's space so the tab labels do not shift.
        line.setVisibility(View.INVISIBLE);
    }

    private void setTabSelected(TextView t, View line) {
        t.setTextColor(dialogColor);
        line.setVisibility(View.VISIBLE);
        // Underline is a rounded rectangle with an 8dp radius in dialogColor.
        line.setBackground(DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(mContext,8),dialogColor,true,0));
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    private void updateFollowStatus() {
        // Text colour always uses dialogColor; only the 20dp rounded pill background follows dark
        // mode.
        reporter_status.setTextColor(dialogColor);
        boolean bgDark = readApp.isDarkMode;
        GradientDrawable backGround = DrawableUtils.createRoundRectDrawable(DensityUtils.dip2px(mContext, 20), bgDark ? getResources().getColor(R.color.white_dark) : getResources().getColor(R.color.white_light), true, 0);


        if ("1".equals(currentReporter.getIsFollow())) {
            reporter_status.setText("已关注");
        } else {
            reporter_status.setText("关注");
        }

        reporter_status.setBackground(backGround);

        // Posts the follow flag on the default EventBus so subscribers elsewhere can mirror it.
        EventBus.getDefault().post(new CommonHolder.TitleHolder(currentReporter.getIsFollow()));
    }




    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //当前滚动位置超过appbar滚动的中点，toolbar渐变透明显示
        int offset = appBarLayout.getTotalScrollRange() / 2;
        int change = Math.abs(verticalOffset);

        if (change >= offset) {
            sub_detail_tb_new.setVisibility(View.VISIBLE);
            // Maps the second half of the scroll to an alpha from 0 to 1: with a 400px range,
            // offset is 200, so a vertical offset of -300 gives 0.5 and -400 gives 1.0.
            float alpha = (Float.valueOf(change - offset)) / offset;//0-1
            sub_detail_tb_new.setAlpha(alpha);
        }

        // A fully open bar sets alpha to 0; the toolbar stays VISIBLE but transparent once it has
        // been shown.
        if (verticalOffset == 0) {
            if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
                collapseState = CollapsingToolbarLayoutState.EXPANDED;//修改状态标记为展开
                sub_detail_tb_new.setAlpha(0.0f);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(mContext, 20)) {
            if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
                collapseState = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
            }
        } else {
            if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before loading so one login round-trip triggers a single reload.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadReporterData();
        }
    }
}
