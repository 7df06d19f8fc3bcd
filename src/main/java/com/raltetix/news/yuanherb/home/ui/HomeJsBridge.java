/*
 * Connects web pages shown in an X5 or platform WebView to native features through two script
 * objects. One opens a photo or video picker, or the camera, after a permission check. The other
 * hands vote share data to a callback and returns app info to the page as a JavaScript call. The
 * requested picker type is copied into whichever host screen is present, and the pickers report
 * back with request code 188 for images and 909 for videos. appendAppParams is a separate static
 * helper that adds user, device and theme query parameters to a URL.
 */
package com.raltetix.news.yuanherb.home.ui;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropFileEngine;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;

import oss.upload.OssUploadClient;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsWebViewFragment;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.newsdetail.LinkAndAdvDetailService;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;


import logging.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import click.ClickUtils;

public class HomeJsBridge {

    /**
     * Holds the type string from the latest uploadFile call. The permission callback reads this
     * field when it fires, so a newer call replaces the type that a pending request will act on.
     */
    private String acceptType;
    /**
     * The X5 view is checked first in every method here, so when both views are given the platform
     * view is ignored.
     */
    private WebView webView;
    private android.webkit.WebView nativeWebView;
    private Activity activity;
    /**
     * Used only to hand the requested type to a hosting fragment when the activity is neither of
     * the two activity types checked in uploadFile.
     */
    private Fragment fragment;

    public HomeJsBridge(Activity activity, Fragment fragment, WebView webView, android.webkit.WebView nativeWebView) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
        this.nativeWebView = nativeWebView;
    }

    public interface VoteShareCallback {
        void onShareInfo(String shareInfo);
    }

    /**
     * Registers one UploadBridge and one VoteBridge per call, under the object names the page
     * script uses. With both views null, nothing is registered.
     */
    public void addJsInterfaces(VoteShareCallback callback) {
        if (webView != null) {
            webView.addJavascriptInterface(new UploadBridge(), "thrid_link_app");
            webView.addJavascriptInterface(new VoteBridge(callback), "xkyVote");
        } else if (nativeWebView != null) {
            nativeWebView.addJavascriptInterface(new UploadBridge(), "thrid_link_app");
            nativeWebView.addJavascriptInterface(new VoteBridge(callback), "xkyVote");
        }
    }

    public class UploadBridge {
        @JavascriptInterface
        public void uploadFile(final String type) {
            try {
                if (activity != null && !activity.isFinishing()) {
                    // Bridge calls arrive off the UI thread, so all the work, including starting
                    // pickers, is posted to the activity's UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The type is copied into the host screen's own field before the
                            // fast-click check, so even a suppressed repeat call updates it.
                            acceptType = type;
                            if (activity instanceof LinkAndAdvDetailService.LinkNewsDetailActivity) {
                                ((LinkAndAdvDetailService.LinkNewsDetailActivity) activity).acceptTypeT = acceptType;
                            } else if (activity instanceof HomeServiceWebViewActivity) {
                                ((HomeServiceWebViewActivity) activity).acceptTypeT = acceptType;
                            } else if (fragment != null) {
                                if (fragment instanceof HomeWebViewFragment) {
                                    ((HomeWebViewFragment) fragment).acceptType = acceptType;
                                } else if (fragment instanceof NewsWebViewFragment) {
                                    ((NewsWebViewFragment) fragment).acceptType = acceptType;
                                }
                            }
                            // A call that arrives too soon after the previous one stops here,
                            // before any permission prompt.
                            if (ClickUtils.isFastClick()) return;
                            String hintMessage = activity.getResources().getString(R.string.permission_camera_and_media_hint);
                            // The activity must be a BaseActivity. The prompt shows the camera and
                            // media hint and requests the permission set from AppPaths.
                            ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, hintMessage, new ReaderApplication.PermissionResultCallback() {
                                        @Override
                                        public void onResult(boolean granted) {
                                            if (granted) {
                                                // A null or empty type opens nothing. 'video' and
                                                // 'pic' open the gallery, 'cameraVideo' records with
                                                // the camera, and any other value takes a photo.
                                                // Results use 909 for video and 188 for images
                                                // whichever source produced them, so 'cameraVideo'
                                                // ends in code 909 just like a gallery video.
                                                if (!StringUtils.isEmpty(acceptType)) {
                                                    if (acceptType.equals("video")) {
                                                        openVideoPicker();
                                                    } else if (acceptType.equals("pic")) {
                                                        openImagePicker();
                                                    } else if (acceptType.equals("cameraVideo")) {
                                                        // Camera video gets the sandbox engine but no
                                                        // compress engine, unlike the photo branch below.
                                                        PictureSelector.create(activity)
                                                                .openCamera(SelectMimeType.ofVideo())
                                                                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                                                .isCameraRotateImage(true)
                                                                .forResultActivity(909);
                                                    } else {
                                                        PictureSelector.create(activity)
                                                                .openCamera(SelectMimeType.ofImage())
                                                                .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                                                                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                                                .isCameraRotateImage(true)
                                                                .forResultActivity(188);
                                                    }
                                                }
                                            }

                                        }
                                    }, AppPaths.getPermissions()
                            );
                        }
                    });
                }
            } catch (Exception e) {
                // Only errors raised while posting are caught here; code inside the Runnable runs
                // later, outside this try.
                e.printStackTrace();
            }
        }
    }

    public class VoteBridge {
        VoteShareCallback callback;

        public VoteBridge(VoteShareCallback callback) {
            this.callback = callback;
        }

        /**
         * Passes the page's string unchanged to the callback given to addJsInterfaces, and drops
         * the call when that callback is null. Nothing here posts to the UI thread, so the
         * callback runs on the bridge thread.
         */
        @JavascriptInterface
        public void deliveryVoteOptionShareInfo(String shareInfo) {
            try {
                if (callback != null) {
                    callback.onShareInfo(shareInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Answers by calling the page's global getAppInfoCallback with a JSON object, so the page
         * must define that function. Only appIteratorVersion comes from runtime config; the other
         * four values are fixed in code.
         */
        @JavascriptInterface
        public void xkyGetAppInfo() {
            try {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("system", "Android");
                                jsonObject.put("appName", "示例新闻");
                                jsonObject.put("appVersion", "4.6.3");
                                jsonObject.put("appIteratorVersion", ReaderApplication.getInstace().configBean.EngineerSetting.appVersion);
                                jsonObject.put("sid", "hyrb");
                                // The object is inlined as a script literal, e.g. javascript:
                                // getAppInfoCallback({"system":"Android",...}).
                                String callApp = "javascript: getAppInfoCallback(" + jsonObject.toString() + ")";
                                // This code already runs on the UI thread. When DeviceUtils asks
                                // for it, the load is posted once more, so it runs on a later turn
                                // of the UI loop instead of at once.
                                if (DeviceUtils.shouldPostToUiThread()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (webView != null) {
                                                // The current page URL is passed to WebViewUtils to
                                                // build the Referer header for this script load.
                                                webView.loadUrl(callApp, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                            } else if (nativeWebView != null) {
                                                nativeWebView.loadUrl(callApp, WebViewUtils.buildRefererHeader(nativeWebView.getUrl()));
                                            }
                                        }
                                    });
                                } else {
                                    if (webView != null) {
                                        webView.loadUrl(callApp, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                    } else if (nativeWebView != null) {
                                        nativeWebView.loadUrl(callApp, WebViewUtils.buildRefererHeader(nativeWebView.getUrl()));
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single-image gallery pick with a size cap from the upload client, four columns, a camera
     * tile, no cropping and no GIFs. The result returns to the activity with code 188, the same
     * code a camera photo uses.
     */
    private void openImagePicker() {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isDisplayCamera(true)
                .isSyncWidthAndHeight(true)
                .setCropEngine((CropFileEngine) null)
                .setOutputCameraDir(DeviceUtils.getSelectorStyle(activity))
                .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                .isGif(false)
                .forResult(188);

    }

    /**
     * Single video pick limited to MP4, with no camera tile. The duration cap converts configured
     * minutes to seconds, e.g. 5 minutes gives 300. The result returns with code 909.
     */
    private void openVideoPicker() {
        PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectMaxFileSize(OssUploadClient.getInstance().getVideoMaxSize())
                .setSelectMaxDurationSecond(ReaderApplication.getInstace().configBean.DetailsSetting.upload_video_max_minute * 60)
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                .isPreviewVideo(true)
                .isDisplayCamera(false)
                .isSyncWidthAndHeight(true)
                .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                .forResult(909);
    }

    /**
     * Adds uid, xky_deviceid, themeColor, themeGray and themeDark only where each name is absent,
     * and returns null or blank input unchanged. Each added pair starts with '?' if the URL has
     * none yet and '&' otherwise. For example, a URL with no query and uid 7 first gets ?uid=7,
     * and every later pair is appended with '&'.
     */
    public static String appendAppParams(String url) {
        if (StringUtils.isBlank(url)) {
            return url;
        }
        HashMap<String, String> commonParams = ApiUrls.buildCommonParams();
        // This is a plain substring test, so 'uid' anywhere in the URL counts as present. In the
        // else branch, every literal 'uid=0' is replaced with the real uid.
        if (!url.contains("uid")) {
            if (url.contains("?")) {
                url = url + "&uid=" + commonParams.get("uid");
            } else {
                url = url + "?uid=" + commonParams.get("uid");
            }
        } else if (url.contains("uid=0")) {
            url = url.replace("uid=0", "uid=" + commonParams.get("uid"
            ));
        }
        if (!url.contains("xky_deviceid")) {
            if (url.contains("?")) {
                url = url + "&xky_deviceid=" + commonParams.get("deviceID");
            } else {
                url = url + "?xky_deviceid=" + commonParams.get("deviceID");
            }
        }
        ThemeData theme;
        // The application context is cast to ThemeData, which holds the shared theme settings.
        theme = (ThemeData) ReaderApplication.applicationContext;
        if (!url.contains("themeColor")) {
            String themeColor = "";
            // The colour is sent only in themeGray mode 0, with its first character dropped, e.g.
            // '#C81E1E' becomes 'C81E1E'. In any other mode the parameter is still added, with an
            // empty value.
            if (theme != null && theme.themeGray == 0) {
                themeColor = theme.themeColor.substring(1, theme.themeColor.length());
            }
            if (url.contains("?")) {
                url = url + "&themeColor=" + themeColor;
            } else {
                url = url + "?themeColor=" + themeColor;
            }
        }

        if (!url.contains("themeGray")) {
            if (url.contains("?")) {
                url = url + "&themeGray=" + theme.themeGray;
            } else {
                url = url + "?themeGray=" + theme.themeGray;
            }
        }

        if (!url.contains("themeDark")) {
            if (url.contains("?")) {
                // Dark mode is sent as 1 when on and 0 when off.
                url = url + "&themeDark=" + (theme.isDarkMode ? 1 : 0);
            } else {
                url = url + "?themeDark=" + (theme.isDarkMode ? 1 : 0);
            }
        }
        return url;
    }
}
