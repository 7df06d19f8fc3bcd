/*
 * Hosts a XiaoEWeb page inside a fragment, loading the "url" argument and wiring its JS bridge to
 * native share, login and title handling. readArguments fills url, column and name fields that
 * initWebView and the bridge callbacks later read. Login state flows both ways: a logged-out user
 * has the web session cancelled on creation, while a bridge login request or a NewsDetailItem
 * event leads to loginAndSync pushing a token into the page. Lifecycle and activity-result calls
 * are forwarded to xiaoeWeb when it exists, and handleBackPressed walks web history before
 * finishing the host activity.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.newsdetail.model.NewsDetailItem;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.NewShareAlertDialogRecyclerview;
import com.xiaoe.shop.webcore.core.XEToken;
import com.xiaoe.shop.webcore.core.XiaoEWeb;
import com.xiaoe.shop.webcore.core.bridge.JsBridgeListener;
import com.xiaoe.shop.webcore.core.bridge.JsCallbackResponse;
import com.xiaoe.shop.webcore.core.webview.CustomAndroidWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.news.UserLogoutHelper;
import callback.DataCallback;
import logging.Logger;

import toast.ToastUtils;

public class XiaoETongWebViewFragment extends AppBaseFragment {

    @BindView(R.id.fl_home_webview_fragment)
    FrameLayout webviewFrameLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layout_content;
    @BindView(R.id.imgbtn_webview_back)
    ImageView imgbtn_webview_back;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_share)
    ImageView img_share;


    /**
     * Page address from the arguments; empty string when absent, and reloaded by the close button.
     */
    private String url;
    private String columnId;

    /**
     * Used as the share dialog's name; filled from the page's share_title when the arguments gave
     * none.
     */
    private String columnName;
    Column column;

    private XiaoEWeb xiaoeWeb;
    private UserLogoutHelper loginHelper;


    /**
     * Read from "isShowShare", defaulting to true.
     */
    private boolean showShare = true;
    private String defaultText = "";
    @Override
    protected int getLayoutId() {
        return R.layout.home_xiaoetong_webview_fragment;
    }

    @Override
    protected void readArguments(Bundle bundle) {

        try {
            // Arguments may arrive wrapped under a nested "bundle" key; unwrapping first lets the
            // same key lookups work for both layouts.
            if (bundle.containsKey("bundle")) {
                bundle = bundle.getBundle("bundle");
            }

            // Both "Column" and "column" spellings are accepted, the capitalised one winning when
            // both are present.
            if (bundle.containsKey("Column")) {
                column = (Column) bundle.getSerializable("Column");
            } else if (bundle.containsKey("column")) {
                column = (Column) bundle.getSerializable("column");
            }
            columnName = bundle.getString("columnName");
            url = bundle.getString("url", "");
            showShare = bundle.getBoolean("isShowShare", true);
            if (bundle.containsKey("columnID"))
                columnId = bundle.getString("columnID");
            Logger.d(tag, tag + "-m_url-" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // The guard keeps a repeated initViews call from registering the fragment twice with
        // EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // An existing web instance is reloaded rather than rebuilt, so repeated view setup keeps
        // the same page object.
        if (xiaoeWeb == null) {
            initWebView();
        } else {
            xiaoeWeb.reload();
        }
        // The in-page toolbar is shown only when the host is not XiaoETongWebViewActivity; that
        // activity's own tv_title is updated by bridge case 4 instead.
        if (!(activity instanceof XiaoETongWebViewActivity)) {
            layout_content.setVisibility(View.VISIBLE);
            imgbtn_webview_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getWebView() != null) {
                        handleBackPressed();
                    }
                }
            });
            img_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View realWebView = xiaoeWeb.getRealWebView();
                    if (realWebView instanceof CustomAndroidWebView) {
                        CustomAndroidWebView customAndroidWebView = (CustomAndroidWebView) realWebView;
                        // Instead of closing anything, this reloads the starting url in the
                        // current web view.
                        customAndroidWebView.loadUrl(url);
                    }
                }
            });
            img_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    getWebView().share();
                }
            });
        }

    }

    /**
     * Builds the web view filling webviewFrameLayout, starts loading url, then attaches the bridge
     * listener, so webviewFrameLayout must already be bound.
     */
    private void initWebView() {
        if (xiaoeWeb != null) {
            xiaoeWeb = null;
        }
        xiaoeWeb = XiaoEWeb.with(activity)
                .setWebParent(webviewFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultUI()
                .useDefaultTopIndicator(dialogColor)
                .buildWeb()
                .loadUrl(url);

        loginHelper = new UserLogoutHelper();
        xiaoeWeb.setJsBridgeListener(new JsBridgeListener() {
            @Override
            public void onJsInteract(int nativeId, JsCallbackResponse response) {
                // Each nativeId is a request sent from the page: 1 asks to share, 4 reports a
                // title change, and 2 asks for login; any other id is ignored.
                switch (nativeId) {
                    case 1:
                        //分享的接口
                            String responseData = response.getResponseData();
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // optString yields an empty string for a missing key, so absent share
                            // fields become blanks rather than exceptions.
                            String share_link = jsonObject.optString("share_link");
                            String share_title = jsonObject.optString("share_title");
                            String share_content = jsonObject.optString("share_content");
                            String share_image = jsonObject.optString("share_image");
                            if (StringUtils.isEmpty(columnName)) {
                                columnName = share_title;
                            }
                            // Nothing is shown only when both a name and the page url are empty.
                            if (StringUtils.isEmpty(columnName) && StringUtils.isEmpty(url)) return;
                            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(
                                    context,
                                    share_title, column == null ? -1 : column.columnId,
                                    columnName, share_content, "0",
                                    "-1", share_image, share_link, ""+columnId,""+columnId, null, null);
                           shareDialog.showShareDialog(activity, false, 8);
                            shareDialog.setTargetType("4");
                            shareDialog.removePosterItem();
                            shareDialog.removeReportItem();
                            shareDialog.showDialog();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        //标题变化

                        Activity mactivity = activity;
                        if (mactivity instanceof XiaoETongWebViewActivity) {
                            ViewGroup.LayoutParams layoutParams = ((XiaoETongWebViewActivity) mactivity).tv_title.getLayoutParams();
                            String pageTitle = response.getResponseData();
                            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                // A title of 12 characters or more, for example "ABCDEFGHIJKL", is
                                // anchored after the close button; an 11-character one is anchored
                                // after the back button. Both RIGHT_OF and END_OF are set so the
                                // rule applies in either layout direction.
                                if (pageTitle.length() >= 12) {
                                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.RIGHT_OF, R.id.img_left_close);
                                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.END_OF, R.id.img_left_close);
                                } else {
                                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.RIGHT_OF, R.id.img_left_navagation_back);
                                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.END_OF, R.id.img_left_navagation_back);
                                }
                                ((XiaoETongWebViewActivity) activity).tv_title.setLayoutParams(layoutParams);
                            }

                            ((XiaoETongWebViewActivity) mactivity).tv_title.setText(pageTitle);
                        }
                        //标题变化end
                        break;
                    case 2:
                        //登陆的接口
                        if (UserAccountManager.loggedIn) {
                            loginAndSync();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginHelper2(activity,context,bundle);
                        }
                        //登陆的接口end
                        break;
                }
            }
        });
        xiaoeWeb.getRealWebView();
        // For a logged-out user both callbacks cancel the page's login and call syncNot, so the
        // web session is cleared whether the logout request succeeds or fails.
        if (!UserAccountManager.loggedIn) {
            UserLogoutHelper.logout("", new DataCallback<XiaoELoginBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(XiaoELoginBean xiaoELoginBean) {
                    handleLoginSuccess(xiaoELoginBean);
                }

                @Override
                public void onFail(XiaoELoginBean xiaoELoginBean) {
                    handleLoginFailure(xiaoELoginBean);
                }

                public void handleLoginSuccess(XiaoELoginBean xiaoELoginBean) {
                    xiaoeWeb.loginCancel();
                    XiaoEWeb.syncNot();
                }

                public void handleLoginFailure(XiaoELoginBean xiaoELoginBean) {
                    xiaoeWeb.loginCancel();
                    XiaoEWeb.syncNot();
                }
            });

        }
    }

    /**
     * 登陆同步token
     */
    private void loginAndSync() {
        // Requests login credentials and, on success with a full loginInfo.data chain, syncs
        // token_key and token_value into the page as an XEToken.
        loginHelper.login(new DataCallback<XiaoELoginBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(XiaoELoginBean xiaoELoginBean) {
                handleLoginSuccess(xiaoELoginBean);
            }

            @Override
            public void onFail(XiaoELoginBean xiaoELoginBean) {
                handleLoginFailure(xiaoELoginBean);
            }

            public void handleLoginSuccess(XiaoELoginBean xiaoELoginBean) {
                String key = "";
                String value = "";
                if (xiaoELoginBean != null && xiaoELoginBean.loginInfo != null && xiaoELoginBean.loginInfo.data != null) {
                    key = xiaoELoginBean.loginInfo.data.token_key;
                    value = xiaoELoginBean.loginInfo.data.token_value;
                    XEToken xeToken = new XEToken(key, value);
                    xiaoeWeb.sync(xeToken);
                } else {
                    // A success response missing the token data is treated like a failure: the
                    // page is told not to sync and a toast is shown.
                    XiaoEWeb.syncNot();
                    ToastUtils.showToast("登录失败,请稍后重试!");
                }
            }

            public void handleLoginFailure(XiaoELoginBean xiaoELoginBean) {
                XiaoEWeb.syncNot();
                // The server message is appended only when a response object came back.
                ToastUtils.showToast("登录失败,请稍后重试." + (xiaoELoginBean != null ? xiaoELoginBean.msg : ""));

            }
        });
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


    /**
     * Delivered on the main thread when a NewsDetailItem is posted, which lets this fragment
     * re-sync its login.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void loginSubScribe(NewsDetailItem item) {
        // An account whose uType is above zero and that has no mobile number is sent to the
        // phone-binding flow when the config requires binding, instead of being synced.
        if(loadAccount()!= null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile())
                         &&  ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {

            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new OneKeyLoginHelper2(activity,context,bundle, true);
        } else if (UserAccountManager.loggedIn) {
            loginAndSync();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (xiaoeWeb != null) {
            xiaoeWeb.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Forwarding each lifecycle call only when xiaoeWeb exists keeps calls made before
        // initWebView from failing.
        if (xiaoeWeb != null) {
            xiaoeWeb.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (xiaoeWeb != null) {
            xiaoeWeb.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (xiaoeWeb != null) {
            xiaoeWeb.onResume();
        }
    }

    /**
     * Creates the web view lazily when it is missing and the fragment is attached with a context;
     * otherwise it may still return null.
     */
    public XiaoEWeb getWebView() {
        if (xiaoeWeb == null && !isDetached() && context != null) {
            initWebView();
        }
        return xiaoeWeb;
    }

    /**
     * Returns true when the press was consumed by going back in web history or finishing a
     * non-home host activity. On HomeActivityNew at the first page it shows a toast and returns
     * false, and it also returns false when the real view is not a CustomAndroidWebView.
     */
    public boolean handleBackPressed() {
        if (xiaoeWeb != null) {
            View realWebView = xiaoeWeb.getRealWebView();
            if (realWebView instanceof CustomAndroidWebView) {
                CustomAndroidWebView customAndroidWebView = (CustomAndroidWebView) realWebView;
                if (customAndroidWebView.canGoBackPage()) {
                    customAndroidWebView.goBack();
                    return true;
                } else if (!(activity instanceof HomeActivityNew)) {
                    activity.finish();
                    return true;
                } else {
                    ToastUtils.showToast("已经是第一页了");
                }
            }
        } else {
            if (!(activity instanceof HomeActivityNew)) {
                activity.finish();
                return true;
            }
        }
        return false;
    }
}
