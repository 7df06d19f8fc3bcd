/*
 * Shows a Youzan shop page in an embedded browser inside a pull-to-refresh layout, and keeps the
 * shop's login token in step with the app's own login. onViewCreated binds the views, subscribes
 * handlers for the browser's auth, file-chooser, state and share events, installs a page client
 * that pads the page body below the bars, then loads the url read from the arguments. The auth
 * handler either logs in to Youzan with the app account's uid, asks for a token with only the
 * device id, or opens the app login with flag 17, whose result comes back through
 * onActivityResult. Vertical drags on the browser slide the toolbar and top layout out of view or
 * back, recording the hidden state in the application's isZoom flag.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account2.UserAccountManager;
import app.callback2.ResultCallback;
import app.auth.OneKeyLoginHelper2;
import app.crypto.YouzanLoginPresenter;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.YouZanBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;
import com.youzan.androidsdk.event.AbsShareEvent;
import com.youzan.androidsdk.event.AbsStateEvent;
import com.youzan.androidsdk.model.goods.GoodsShareModel;
import com.youzan.androidsdkx5.YouzanBrowser;

import logging.DeviceUtils;
import logging.Logger;

import toast.ToastUtils;

/**
 * Hosts the shop browser and answers pull-to-refresh by reloading it.
 */
public class YouzanFragment extends YouZanBrowserFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Disabled in initViews(View) and enabled again only when the browser raises its state event.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by the "url" argument in readArguments and loaded once in onViewCreated.
     */
    public String url = "url";
    /**
     * Gates the body padding that is injected after each page load.
     */
    boolean isHomeScroll = false;
    /**
     * Taken from getBrowser() in initViews(View), so it is null until onViewCreated has run.
     */
    public YouzanBrowser browser2;
    /**
     * The view fields below are set only by the seven-argument constructor, and only when its
     * toolbar is non-null.
     */
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    View headerView;
    /**
     * Only mode 0 lets initViews() attach the drag listener that hides and shows the toolbar.
     */
    int mode = 0;
    Toolbar toolbar;
    View footerView;
    View maskView;
    /**
     * Registers the four browser event handlers; onActivityResult calls it again after a login
     * flow that leaves the app logged out.
     */
    private void setupYouzan() {
        // The app's own login state chooses the branch; isLogins from the event decides only what
        // happens while the app is logged out.
        browser2.subscribe(new AbsAuthEvent() {
            @Override
            public void call(final Context context, boolean isLogins) {
                //判断是否处于登录状态
                if (UserAccountManager.loggedIn) {
                    Logger.log("======setupYouzan=====subscribe=", "=========UserCommon.isLogins====" + isLogins);
                    // In this branch the token response is read from the onFailure message, and
                    // onSuccess does nothing.
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onSuccess(String data) {
                        }

                        @Override
                        public void onFailure(String msg) {
                            if (msg != null) {
                                YouZanBean youZanBean = new YouZanBean();
                                // The fresh bean is replaced at once by the parsed one.
                                youZanBean = YouZanBean.objectFromData(msg);
                                Logger.log("======loginView===0=", "=========open/login ====" + youZanBean.isSuccess());
                                // A successful response carries the access token and the cookie
                                // key and value, which together make the Youzan token.
                                if (youZanBean.isSuccess()) {
                                    YouzanToken token = new YouzanToken();
                                    token.setAccessToken(youZanBean.getData().getAccess_token()); //接口返回的access_token
                                    token.setCookieValue(youZanBean.getData().getCookie_value()); //接口返回的cookie_value
                                    token.setCookieKey(youZanBean.getData().getCookie_key());     //接口返回的cookie_key
                                    // The token reaches the SDK and the browser only when privacy
                                    // is agreed and the SDK switch is on; otherwise it is dropped.
                                    if (app.isAgreePrivacy &&app.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
                                        YouzanSDK.sync(ReaderApplication.getInstace().getApplicationContext(), token);
                                        browser2.sync(token);
                                    }

                                } else {
                                    // A failed response shows its message, or an empty toast when
                                    // there is none.
                                    ToastUtils.show(StringUtils.isEmpty(youZanBean.getMsg())?"": youZanBean.getMsg());
                                }
                            }
                        }
                    };
                    // Nothing is requested when loadAccount returns null, so the page stays
                    // without a token.
                    Account account = loadAccount();
                    YouzanLoginPresenter youzanLoginPresenter = new YouzanLoginPresenter(YouzanFragment.this.context, this, callback);
                    if (account != null) {
                        youzanLoginPresenter.login("hyrb", String.valueOf(account.getUid()), ApiUrls.getDeviceId());
                    }


                } else {
                    // Logged out while the page asks for login: start the app login, flagged as a
                    // Youzan login that expects a result.
                    if (isLogins) {
                        Bundle bundle =new Bundle();
                        bundle.putBoolean("isRedirectLogin",true);
                        bundle.putBoolean("needForResult",true);
                        bundle.putBoolean("isYouzanLogin",true);
                        bundle.putBoolean("isYouzanFrom",true);
                        // This flag matches the request code 17 checked in onActivityResult.
                        bundle.putInt("needForResult_FLAG", 17);
                        new OneKeyLoginHelper2(activity,YouzanFragment.this.context,bundle);
                    } else {
                        // Logged out and login not asked for: request a token with only the app
                        // key and the device id.
                        Logger.log("======setupYouzan=====subscribe=", "=========else====" + isLogins);
                        // Unlike the logged-in callback, this one reads the token from onSuccess
                        // and ignores failures.
                        ResultCallback callback = new ResultCallback() {
                            @Override
                            public void onSuccess(String data) {
                                if (data != null) {
                                    YouZanBean youZanBean = new YouZanBean();
                                    youZanBean = YouZanBean.objectFromData(data);
                                    Logger.log("======loginView===1=", "=========open/login ====" + youZanBean.isSuccess());
                                    if (youZanBean.isSuccess()) {
                                        YouzanToken token = new YouzanToken();
                                        token.setAccessToken(youZanBean.getData().getAccess_token()); //接口返回的access_token
                                        token.setCookieValue(youZanBean.getData().getCookie_value()); //接口返回的cookie_value
                                        token.setCookieKey(youZanBean.getData().getCookie_key());     //接口返回的cookie_key
                                        if (app.isAgreePrivacy &&app.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
                                            // Here the SDK is synced with the event's context, not
                                            // the application context.
                                            YouzanSDK.sync(context, token);
                                            browser2.sync(token);
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                            }
                        };
                        YouzanLoginPresenter youzanLoginPresenter = new YouzanLoginPresenter(YouzanFragment.this.context, this, callback);
                        youzanLoginPresenter.initToken("hyrb",ApiUrls.getDeviceId());

                    }
                }
            }
        });
        browser2.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int requestCode) {
                // Forwards the page's file chooser using the SDK's request code. Its result is
                // handed back to the browser in onActivityResult.
                startActivityForResult(intent, requestCode);
            }
        });
        // The state event stops the refresh spinner and turns pull-to-refresh on, which
        // initViews(View) left off.
        browser2.subscribe(new AbsStateEvent() {
            @Override
            public void call(Context context) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        });
        // Relays a goods share to the system share sheet as plain text.
        browser2.subscribe(new AbsShareEvent() {
            @Override
            public void call(final Context context, GoodsShareModel goodsShareModel) {
                // Description and link are joined with no separator; the title goes in as the
                // subject.
                String content = goodsShareModel.getDesc() + goodsShareModel.getLink();
                Intent textIntent = new Intent();
                textIntent.setAction(Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, content);
                textIntent.putExtra(Intent.EXTRA_SUBJECT, goodsShareModel.getTitle());
                // NEW_TASK lets the share chooser start from the event's context.
                textIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                textIntent.setType("text/plain");
                startActivity(textIntent);
            }
        });
    }

    /**
     * Kept as fields so that a new drag can cancel an animation that is still running.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;
    /**
     * Chooses the direction from currentY minus lasty: with lasty 300 and currentY 270, iY is -30
     * and the bars hide; with currentY 330, iY is 30 and they come back. The shared isZoom flag
     * stops the toolbar from repeating the same move.
     */
    private void animateToolbar(int translationY, int currentY, int lasty) {
        // No toolbar means the fragment was built without views, so nothing is animated.
        if (toolbar == null) {
            return;
        }
        new StringBuilder().append(currentY).append(
                "<==========>").append(lasty);

        // Running animations are cancelled first; resetting toolbarAnimator to null means it
        // starts only if a branch below creates a new one.
        if (toolbarAnimator != null && toolbarAnimator.isRunning()) toolbarAnimator.cancel();
        toolbarAnimator = null;
        if (layoutAnimator != null && layoutAnimator.isRunning()) layoutAnimator.cancel();
        if (valueAnimator != null && valueAnimator.isRunning()) valueAnimator.cancel();
        int iY = currentY - lasty;

        // Upward drag: the toolbar is hidden only when not already hidden.
        if (iY < 0) {
                if (!(ReaderApplication.getInstace()).isZoom){
                    // Slides from wherever the toolbar is now to 46dp above its place, so a
                    // half-finished move continues smoothly.
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context,46.0F));
                    headerView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Once hidden, the mask is shown and a light status bar is asked for
                            // where the device supports it.
                            maskView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
        } else {

            headerView.getLayoutParams();
            // Downward drag: the toolbar returns only when it was hidden.
            if ((ReaderApplication.getInstace()).isZoom){
                toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Once shown again, the mask is removed and the stable layout flag
                        // replaces the light status bar flag.
                        maskView.setVisibility(View.GONE);
                        if (DeviceUtils.isStableLayoutSupported()) {
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                });
            }
        }
        if (toolbarAnimator != null) {
            // Duration comes from the ScrollAnimatorTime resource, the same value the top layout
            // uses.
            toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
            toolbarAnimator.start();
            toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
        }
            // The top layout moves on every call, and isZoom is updated only after the toolbar
            // check above has read it.
            if (iY < 0) {
                (ReaderApplication.getInstace()).isZoom = true;

                layoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), -DensityUtils.dp2px(context,46.0F));

            } else {
                layoutAnimator = ObjectAnimator.ofFloat(topLayout, "translationY", topLayout.getTranslationY(), 0);
                (ReaderApplication.getInstace()).isZoom = false;
            }
            if (layoutAnimator != null) {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));

                layoutAnimator.start();
            }

    }
    /**
     * Pull-to-refresh starts disabled so it cannot fire before the browser's first state event.
     */
    private void initViews(View view) {
        browser2 = getBrowser();
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.RED);
        swipeRefreshLayout.setEnabled(false);
    }

    /**
     * url becomes null if the argument is missing; isHomeScroll defaults to false.
     */
    @Override
    protected void readArguments(Bundle args) {
        url = args.getString("url");
        isHomeScroll = args.getBoolean("isHomeScroll",false);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_youzan;
    }

    /**
     * Acts only when the fence setting allows scrolling: it either attaches the hide-on-drag
     * listener or, with a fixed toolbar, pads the browser by 46dp plus the status bar height.
     */
    @Override
    protected void initViews() {
        if (app.configBean.FenceSetting.isScroll) {
            if (mode == 0 && this.app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {

                // hide or show the toolbar once a vertical drag exceeds 20px
                browser2.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, final MotionEvent event) {
                        float old = event.getY();
                        float y = toolbar != null ? toolbar.getTranslationY() : 0;
                        switch(event.getAction()) {

                            // A new touch resets every tracker to the touch point, so the first
                            // move is measured from there.
                            case MotionEvent.ACTION_DOWN:
                                touchStartY = (int) event.getY();
                                lastTouchY = touchStartY;
                                lastY = touchStartY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY =(int) event.getY();
                                y = lastTouchY;
                                new StringBuilder().append(lastY).append(
                                        "Action_up").append(moveY).append(
                                        "<==========>").append(moveY-lastY);
                                // The 20px threshold is per event, because lastY is updated on
                                // every move: a drag of 15px per event never moves the bars,
                                // however far it goes.
                                if (Math.abs(moveY-lastY)>20){
                                    animateToolbar(0,moveY,lastY);
                                }

                                lastTouchY = old;
                                lastY = moveY;
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the event unconsumed, so the browser still
                        // scrolls.
                        return false;
                    }
                });

            } else {
                browser2.setPadding(0, DensityUtils.dp2px(context, 46.0F) + app.staBarHeight, 0, 0);

            }


        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_youzan;
    }

    @Override
    protected int getBrowserViewId() {
        return R.id.view;
    }
    /**
     * Touch trackers shared with the listener in initViews(); lastY is declared further down.
     */
    int touchStartY;
    int moveY;
    private float touchStartX = 0;
    private float lastTouchY = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17 (the login flow) is handled whatever the result. Results of other
        // requests go back to the browser's file chooser.
        if (requestCode == 17 ) {
            // Subscribes a new auth handler for the page that is reloaded below.
            browser2.subscribe(new AbsAuthEvent() {
                @Override
                public void call(final Context context, boolean isLogins) {
                    //判断是否处于登录状态
                    if (UserAccountManager.loggedIn) {
                        Logger.log("======onActivityResult=====subscribe=", "=========UserCommon.isLogins====" + isLogins);
                        ResultCallback callback = new ResultCallback() {
                            @Override
                            public void onSuccess(String data) {
                            }

                            @Override
                            public void onFailure(String msg) {
                                if (msg != null) {
                                    YouZanBean youZanBean = new YouZanBean();
                                    youZanBean = YouZanBean.objectFromData(msg);
                                    // Unlike setupYouzan, this path checks for a null parse before
                                    // use.
                                    if (youZanBean != null && youZanBean.isSuccess()) {
                                        YouzanToken token = new YouzanToken();
                                        token.setAccessToken(youZanBean.getData().getAccess_token()); //接口返回的access_token
                                        token.setCookieValue(youZanBean.getData().getCookie_value()); //接口返回的cookie_value
                                        token.setCookieKey(youZanBean.getData().getCookie_key());     //接口返回的cookie_key
                                        if (app.isAgreePrivacy &&app.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch){
                                            YouzanSDK.sync(context, token);
                                            browser2.sync(token);
                                        }

                                    } else {
                                        // With a null bean or an empty message, the toast text is
                                        // empty.
                                        ToastUtils.show(youZanBean==null||StringUtils.isEmpty(youZanBean.getMsg())?"": youZanBean.getMsg());
                                    }
                                }
                            }
                        };
                        Account account = loadAccount();
                        YouzanLoginPresenter youzanLoginPresenter = new YouzanLoginPresenter(YouzanFragment.this.context, this, callback);
                        if (account != null) {
                            youzanLoginPresenter.login("hyrb", String.valueOf(account.getUid()), ApiUrls.getDeviceId());
                        }


                    } else {
                        Logger.log("=======onActivityResult=====", "========else=====" + isLogins);
                        // Still logged out after the login flow: leave the page that asked for
                        // login if it did, then register all four handlers again.
                        if (isLogins) {
                            browser2.pageGoBack();
                        }
                        setupYouzan();
                    }
                }
            });
            browser2.reload();
        }else{
            Logger.log("=======onActivityResult=====", "========requestCode=====" + requestCode);
            // Only the request code and data go to the browser; resultCode is not passed on.
            browser2.isReceiveFileForWebView(requestCode, data);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner keeps turning until the browser's state event turns it off.
        browser2.reload();
    }

    /**
     * initViews(View) must run first so that browser2 is set before setupYouzan subscribes to it,
     * and the page client is set before loadUrl so the first page also gets its padding.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupYouzan();
        browser2.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // push the page content below the status bar and the toolbar
                int paddingTop = DensityUtils.px2dp(YouzanFragment.this.context,app.staBarHeight);
                String js;
                if (isHomeScroll){
                    if (app.configBean.FenceSetting.isScroll) {
                        // 86 covers the toolbar plus the header row when a toolbar exists and the
                        // header is shown; otherwise 46 covers the toolbar alone.
                        if ( toolbar != null && mode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                            paddingTop = 86 + paddingTop;
                            js = "javascript:document.body.style.paddingTop=\"" + paddingTop + "px\"; void 0";
                            webView.loadUrl(js);
                        } else {
                            paddingTop = 46 + paddingTop;
                            js = "javascript:document.body.style.paddingTop=\"" + paddingTop + "px\"; void 0";
                            webView.loadUrl(js);
                        }

                    }

                }
            }
        });
        // The referer header is built from the browser's current url, taken before the new load
        // begins.
        browser2.loadUrl(url, WebViewUtils.buildRefererHeader(browser2.getUrl()));
    }
    /**
     * Cancelled in animateToolbar whenever it is set and running.
     */
    ValueAnimator valueAnimator;
    /**
     * Leaves every view field null, so animateToolbar returns at once and the page padding uses
     * the 46 branch.
     */
    public YouzanFragment() {

    }

    /**
     * Last y seen by the drag listener; it is compared with each new move and then overwritten.
     */
    int lastY = 0;

    /**
     * When toolbar is null nothing is stored, so mode stays 0 and the other views stay null even
     * if they were passed.
     */
    public YouzanFragment(Toolbar toolbar, LinearLayout topLayout, View headerView, LinearLayout bottomLayout, View footerView, int mode, View maskView) {
        if (toolbar != null) {
            this.bottomLayout = bottomLayout;
           this.topLayout = topLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.footerView= footerView;
            this.mode = mode;
            this.maskView= maskView;
        }
    }
}
