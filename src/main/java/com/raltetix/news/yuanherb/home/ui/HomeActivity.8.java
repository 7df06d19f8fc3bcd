package com.raltetix.news.yuanherb.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.adv.bean.FloatingAdvBean;
import com.raltetix.news.yuanherb.adv.bean.UpdateAdvBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.ScrollWebViewX5;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.burning.foethedog.Rota3DSwithView;
import com.mob.moblink.SceneRestorable;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import logging.GrayscaleUtils;
import logging.Logger;
import app.layout.util.AudioPlayer;
import toast.ToastUtils;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class HomeActivity extends BaseActivity implements
        View.OnClickListener, NavigationDrawerFragment.OnNavigationDrawerListener, DragGridView.OnDragGridListener, WxActivityView, SunColumnsView, SceneRestorable {

    ImageView topLeftImage;
    ImageView topRightImage;
    ImageView topLogoImage;
    View topDividerView;
    RelativeLayout topTitleLayout;
    private ValueCallback fileUploadCallback;
    private ValueCallback filesUploadCallback;
    private Uri photoUri;
    public View includeHomeToorbarCustomizeHead;
    SplashBean splashBean;
    private NewColumn currentColumn;
    int statusBarHeight;
    private boolean hasTopBackground;

    @BindView(R.id.roat_main)
    Rota3DSwithView rota3DSwithView;

    @BindView(R.id.home_webview)
    ScrollWebViewX5 home_webview;
    @BindView(R.id.home_top_tb)
    Toolbar homeToolbar;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.baoliao_notification)
    LinearLayout baoliaoNotification;
    /**
     * 0 means press back twice to exit; any other value means back navigates home_webview.
     */
    private int backKeyMode = 0;
    private final int initialIndex;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;
    boolean isFirstLoad2 = false;
    private ConfigBean.TopOldSettingBean topOldSetting;
    /**
     * True for 2 seconds after the first back press.
     */
    private boolean exitConfirmPending = false;
    private String pendingUrl, pendingTitle;

    /**
     * Picks and loads one bottom tab icon. When news_tab_style is 1, ordinary columns use imgUrl
     * when checked and imgUrlUncheck when not. The "个人中心" column always takes the else branch. An
     * empty URL falls back to a bundled drawable, so a column without icons still shows one.
     */
    private void updateBottomColumnTab(final NewColumn column, final ImageView icon, TextView textView, boolean isChecked) {

        if (readApp.configBean.TopNewSetting.news_tab_style == 1 && !"个人中心".equalsIgnoreCase(column.columnStyle)) {
            String selectedIconUrl = "";
            String unselectedIconUrl = "";
            if (isChecked) {
                selectedIconUrl = column.imgUrl;
            } else {
                unselectedIconUrl = (readApp.configBean.TopNewSetting.news_tab_style == 1) ? column.imgUrlUncheck : column.imgUrl;
            }

            if (isChecked) {
                Glide.with(mContext).load(StringUtils.isEmpty(selectedIconUrl) ? R.drawable.bottom_new_normal : selectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        // Gray is applied after the drawable is set, so when themeGray is 1 each
                        // tab icon is desaturated on every load.
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(unselectedIconUrl) ? R.drawable.bottom_new_normal : unselectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            }
        } else {
            String selectedIconUrl = null;
            String unselectedIconUrl = null;
            // The "个人中心" tab reads its selected and unselected icon URLs from pendingUrl and
            // pendingTitle, not from the column. If they are empty, news_head_icon_style 1 chooses
            // the newer pair of bundled user icons.
            if ("个人中心".equalsIgnoreCase(column.columnStyle)) {
                selectedIconUrl = pendingUrl;
                unselectedIconUrl = pendingTitle;
            } else {
                selectedIconUrl = column.imgUrl;
                unselectedIconUrl = column.imgUrl;
            }
            if (isChecked) {
                Glide.with(mContext).load(StringUtils.isEmpty(selectedIconUrl) ? ("个人中心".equalsIgnoreCase(column.columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_select_new : R.drawable.icon_tab_user_selected) : R.drawable.bottom_new_normal) : selectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            } else {
                Glide.with(mContext).load(StringUtils.isEmpty(unselectedIconUrl) ? ("个人中心".equalsIgnoreCase(column.columnStyle) ? (readApp.configBean.TopNewSetting.news_head_icon_style == 1 ? R.drawable.icon_tab_user_nomal_new : R.drawable.icon_tab_user_nomal) : R.drawable.icon_tab_user_nomal_new) : unselectedIconUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into((new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        icon.setImageDrawable(resource);
                        if (themeData.themeGray == 1) {
                            GrayscaleUtils.applyGray(icon);
                        }
                    }
                }));
            }
        }

        textView.setText(column.columnName);
        // Only the checked tab takes dialogColor; every other tab is gray.
        int themeColor = isChecked ? dialogColor : getResources().getColor(R.color.gray);
        textView.setTextColor(themeColor);
    }

    /**
     * Does nothing when hasTopBackground is set. A white fill sits under the bitmap, so
     * transparent parts of the image show white. The height is 46dp plus the status bar. For
     * example, at density 2 with a 50px status bar that is 92 + 50 = 142px.
     */
    private void setToolbarBackground(Bitmap bm) {
        if (!hasTopBackground) {
            ShapeDrawable drawable = new ShapeDrawable();
            drawable.getPaint().setStyle(Paint.Style.FILL);
            drawable.getPaint().setColor(Color.WHITE);
            Drawable[] layes = new Drawable[2];
            layes[0] = drawable;
            layes[1] = new BitmapDrawable(bm);
            LayerDrawable ld = new LayerDrawable(layes);
            homeToolbar.setBackgroundDrawable(ld);

            DensityUtils.setViewHeight(homeToolbar, DensityUtils.dip2px(
                    HomeActivity.this,
                    46) + statusBarHeight);
        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.home_activity_title);
    }

    /**
     * Sizes one bottom tab. divider is the screen width split evenly between colSum tabs, and
     * margin is half of what is left once the offset icon width is taken out. For example, a
     * 1080px screen, 5 columns and a 60dp offset at density 3 give divider 216 and margin (216 -
     * 180) * 0.5 = 18. With colSum 0 both stay 0, so a non-person tab gets zero width.
     */
    private void setBottomUpLayout(float offset, final ImageView up, RelativeLayout rl, ImageView bottomIcon, int colSum, boolean isPerson) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int divider = 0;
        int margin = 0;
        if (colSum != 0) {
            divider = screenWidth / colSum;
            margin = (int) ((divider - DensityUtils.dip2px(this, offset)) * 0.5);
        }

        if (isPerson) {
            if (readApp.olderVersion) {
                // The older layout uses half the side margin around the raised person button.
                margin /= 2;
            }
            RelativeLayout.LayoutParams layoutParamsTest = (RelativeLayout.LayoutParams) up.getLayoutParams();
            layoutParamsTest.setMargins(margin, 0, margin, 0);
            up.setVisibility(View.VISIBLE);
            if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
                // Width 0 with weight 1 makes the person tab share leftover space in the
                // LinearLayout instead of taking the fixed divider width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, 66), 1);
                // Turning clipping off lets the raised "up" background and icon draw above the top
                // edge of the bar.
                rl.setClipChildren(false);
                rl.setLayoutParams(lp);
                rl.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams bottomIconLay = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, 50), DensityUtils.dip2px(this, 50));
                bottomIconLay.setMargins(0, 0, 0, 0);
                bottomIconLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomIcon.setLayoutParams(bottomIconLay);

                if (readApp.isDarkMode) {
                    up.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_jrnsh_dark));
                }

            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 0), DensityUtils.dip2px(this, readApp.olderVersion ? 80 : 59), 1);
                rl.setClipChildren(false);
                rl.setLayoutParams(lp);
                if (readApp.isDarkMode) {
                    if (readApp.olderVersion) {
                        up.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_dark_older));
                    } else {
                        up.setBackground(getResources().getDrawable(R.drawable.selector_home_bottom_up_bg_dark));
                    }

                }
                rl.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams bottomIconLay = new RelativeLayout.LayoutParams(DensityUtils.dip2px(this, readApp.olderVersion ? 38 : 30), DensityUtils.dip2px(this, readApp.olderVersion ? 38 : 30));
                // The older layout uses a negative bottom margin, which pushes the 38dp icon 2dp
                // below its slot.
                bottomIconLay.setMargins(DensityUtils.dip2px(this, readApp.olderVersion ? 11 : 6), DensityUtils.dip2px(this, readApp.olderVersion ? 15 : 8), DensityUtils.dip2px(this, readApp.olderVersion ? 11 : 6), DensityUtils.dip2px(this, readApp.olderVersion ? -2 : 2));
                bottomIconLay.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomIcon.setLayoutParams(bottomIconLay);
            }


        } else {
            // Non-person tabs hide the raised background and take exactly divider pixels.
            up.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(divider, LinearLayout.LayoutParams.MATCH_PARENT);
            rl.setLayoutParams(lp);
        }

    }

    /**
     * The custom column panel closes even without a current news fragment. Select, refresh and
     * scroll happen only when one exists.
     */
    @Override
    public void OnDragGridViewItemClick(int position) {
        setCustomColumnLayoutHideShow(false);
        if (getCurrentNewsViewPagerFragment() != null) {
            getCurrentNewsViewPagerFragment().selectColumn(position);
            getCurrentNewsViewPagerFragment().refreshColumns();
            getCurrentNewsViewPagerFragment().scrollToColumn(position);
            if (includeHomeToorbarCustomizeHead != null) setTopHomeToorbarCustomizeHeadHideShow(true);
        }

    }

    /**
     * A start event slides imgWxHomeMsg 36dp to the right over 500 ms; any other event slides it
     * back from 36dp to 0. Both distances must match. Posting to the view runs the animation after
     * pending layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FloatingAdv(final FloatingAdvBean description) {
        if (description.isStart()) {
            if (imgWxHomeMsg == null) {
                return;
            }
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(String.valueOf(description.isStart()));
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", 0, DensityUtils.dip2px(HomeActivity.this, 36));
                    translationX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                    });


                    translationX.setDuration(500);
                    translationX.start();
                    translationX.setInterpolator(AnimationUtils.
                            loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        } else {
            new StringBuilder().append("==============yyyyyyyyyyy====>").append(String.valueOf(description.isStart()));
            imgWxHomeMsg.post(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(imgWxHomeMsg, "translationX", DensityUtils.dip2px(HomeActivity.this, 36), 0);
                    translationX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }

                    });
                    translationX.setDuration(500);
                    translationX.start();
                    translationX.setInterpolator(AnimationUtils.
                            loadInterpolator(HomeActivity.this, android.R.interpolator.linear));
                }
            });
        }
    }


    /**
     * 通知此时是否播放了视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoPlayMessageEvent(CommonHolder.NotifyHolder mymessage) {
        rota3DSwithView.setStop(mymessage.ok);
    }

    /**
     * 显示爆料失败通知，3秒后隐藏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonHolder.ConfirmHolder domain) {
        baoliaoNotification.setVisibility(View.VISIBLE);
        textView.setText(domain.message);
        textView.setBackgroundColor(dialogColor);
        baoliaoNotification.setBackgroundColor(dialogColor);
        textTitle.setText(getResources().getText(R.string.baoliao_fail));
        // A dismissible notice shows only the message, without the failure title.
        if (domain.dismissible) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setVisibility(View.VISIBLE);
        }
        clearData();

        // Timer fires on a background thread, so the hide is posted back through the view. The
        // notice disappears after 3000 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {

                if (baoliaoNotification != null) {
                    baoliaoNotification.post(new Runnable() {
                        @Override
                        public void run() {
                            baoliaoNotification.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }, 3000);


    }


    /**
     * 账号失效时清除登录数据并提示
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AccountFailed(CommonHolder.ToggleHolder domain) {

        // Always clears login data and rebroadcasts the label. A label containing "未登录" also posts
        // an empty account. One containing "无效" but not "未登录" does neither. Any other non-empty
        // label shows a toast and posts an empty account. An empty label only clears and
        // rebroadcasts.
        if (domain != null) {
            Logger.debug("accountfailed", domain.label);
            ReaderApplication.getInstace().LoginOutClearCacheData(HomeActivity.this);
            EventBus.getDefault().post(new CommonHolder.MessageHolder(domain.label));
            if (!StringUtils.isEmpty(domain.label)) {
                if (domain.label.contains("无效") || domain.label.contains("未登录")) {
                    if (domain.label.contains("未登录")) {
                        EventBus.getDefault().post(new CommonHolder.AccountHolder(null));

                    }
                } else {
                    ToastUtils.show(domain.label);
                    EventBus.getDefault().post(new CommonHolder.AccountHolder(null));


                }
            }
        }
        // The sticky event is removed so it is not delivered again when a subscriber registers
        // later.
        EventBus.getDefault().removeStickyEvent(domain);
    }


    /**
     * 推送跳转
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void TuiSongMessageEvent(CommonHolder.UrlHolder domain) {

        // Turns the push payload's JSON into extras. Only Integer and String values are copied;
        // booleans, doubles, longs and nested objects are dropped. Malformed JSON starts nothing.
        Bundle extras = new Bundle();
        try {
            JSONObject jsonObjext = new JSONObject(domain.url);
            Iterator iterator = jsonObjext.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object o = jsonObjext.opt(key);
                if (o instanceof Integer) {
                    extras.putInt(key, jsonObjext.optInt(key, 0));

                } else if (o instanceof String) {
                    extras.putString(key, jsonObjext.optString(key, ""));
                }
            }
            Intent intent = getActivityFromLinkType(extras);
            if (intent != null) {
                startActivity(intent);
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 广告数据接收
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void UpdateAdvBean(UpdateAdvBean domain) {
        new StringBuilder().append(ReaderApplication.getInstace().AdvalertDialog.size()).append("==========>").append(String.valueOf(domain.isVs()));
        // While isVs is set, queued dialogs stay queued. Otherwise only the first queued dialog is
        // shown, its cid is marked in advMap, and both lists are cleared. AdvalertDialog and
        // AdvalertDialogCid must stay index-aligned.
        if (domain.isVs()) {
            ReaderApplication.getInstace().isUpdate = true;
        } else {
            if (ReaderApplication.getInstace().AdvalertDialog != null && ReaderApplication.getInstace().AdvalertDialog.size() > 0) {
                ReaderApplication.getInstace().advMap.put("" + String.valueOf("" + ReaderApplication.getInstace().AdvalertDialogCid.get(0)), Boolean.TRUE);

                ReaderApplication.getInstace().AdvalertDialog.get(0).show();
                ReaderApplication.getInstace().AdvalertDialog.clear();
                ReaderApplication.getInstace().AdvalertDialogCid.clear();
            }
            ReaderApplication.getInstace().isUpdate = false;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SplashBean(SplashBean splashBean) {
        // Any non-null SplashBean sets isFirstLoad2; it is never reset here.
        if (splashBean != null) {
            isFirstLoad2 = true;
        }
    }

    /**
     * 切换夜间模式刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchDarkModeMessageEvent(CommonHolder.AbstractHolder abstractHolder) {
        // Recreating rebuilds the views so dark or light resources are loaded again.
        HomeActivity.this.recreate();
    }

    /**
     * Handles the back key. For a "外链" column with jrnsh config open, back first moves through the
     * link web view's history. Once that history is empty it returns to tab 0 and shows the bottom
     * bar. In both cases it returns before the exit logic runs.
     */
    public void callBackOnKeyDown() {
        if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config) {
            if (currentColumn != null && "外链".equals(currentColumn.columnStyle)) {
                if (readApp.linkColumnFragment != null && readApp.linkColumnFragment instanceof HomeWebViewFragment && ((HomeWebViewFragment) readApp.linkColumnFragment).webView != null) {
                    if (((HomeWebViewFragment) readApp.linkColumnFragment).webView.canGoBack()) {
                        ((HomeWebViewFragment) readApp.linkColumnFragment).webView.goBack();
                    } else {
                        goToHome(0);
                        setBottomColumnShowOrHide(true);
                    }
                    return;
                }
            }
        }
        // With backKeyMode 0, a second press within 2 seconds of the first exits the app; the
        // first press only shows a toast.
        if (backKeyMode == 0) {
            if (!exitConfirmPending) {
                exitConfirmPending = true;
                ToastUtils.show(getString(R.string.home_exit_app));
                // The timer runs off the main thread and only clears the flag, which ends the 2
                // second window.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitConfirmPending = false;
                    }
                }, 2000);
            } else {
                // exit
                if (ReaderApplication.getInstace().trackerManager != null) {
                    ReaderApplication.getInstace().trackerManager.onAppExit(null);
                }
                if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                    new ClientInfoUploader().uploadIfAgreed("app_terminate", "");
                }
                // Audio is released before finish and exitApp so playback does not outlive the
                // activity.
                AudioPlayerManager.release(true);
                AudioPlayer.stopAll(true);
                finish();
                getBaseApplication().exitApp();
            }
        } else {
            // A non-zero backKeyMode steps back through home_webview history and switches mode
            // only when that history is empty. isDoubleClick guards against rapid repeats.
            if (home_webview != null) {
                if (home_webview.canGoBack()) {
                    home_webview.goBack();
                } else {
                    if (!isDoubleClick()) toggleShequMode();
                }
            }
        }
    }
}
