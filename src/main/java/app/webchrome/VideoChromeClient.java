/*
 * Handles page chrome events for the platform web view: fullscreen video, geolocation prompts,
 * file choosing, progress and title. Fullscreen works as a show/hide pair. onShowCustomView hides
 * the web view and turns on the keep-screen-on and hardware-acceleration window flags it finds
 * off, recording each one. It then places the video view in a container on the activity's decor
 * view and asks the page for the video size to choose landscape. onHideCustomView reverses these
 * steps and returns to portrait, and handleBackPress lets the back key leave fullscreen first. The
 * activity is held through a weak reference, so this client does not keep it alive.
 */
package app.webchrome;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaoe.shop.webcore.R;
import com.xiaoe.shop.webcore.core.file.FileChooserHandler;
import com.xiaoe.shop.webcore.core.webclient.WebClientSetup.WebClientConfig;
import com.xiaoe.shop.webcore.core.webclient.webchromeclient.AgentChromeClient;
import com.xiaoe.shop.webcore.core.webview.ICustomWebView;
import com.xiaoe.shop.webcore.jssdk.device.permission.PermissionHelper;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import backpress.BackPressHandler;
import com.xiaoe.shop.webcore.core.webclient.WebClientSetup.ProgressListener;

public class VideoChromeClient extends BaseChromeClient implements BackPressHandler {

    /**
     * Non-null exactly while a fullscreen view is shown. Both handleBackPress and onHideCustomView
     * use it as that test.
     */
    private View customView = null;
    /**
     * Inflated once on the first fullscreen request and then reused; onHideCustomView only empties
     * and hides it.
     */
    private ViewGroup customViewContainer = null;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set to the current time on each show and reset to 0 on hide.
     */
    private long videoStartTime = 0;
    private final WebClientConfig config;
    private final ProgressListener progressListener;
    private TitleListener titleListener;
    final WeakReference activityRef;
    private boolean portrait = false;
    /**
     * Holds Pair(flag, 0) entries for window flags that onShowCustomView switched on. As a set,
     * repeated shows do not store the same flag twice.
     */
    private final Set windowFlagChanges;
    /**
     * Last accepted title; stays empty until onReceivedTitle accepts one.
     */
    private String pageTitle;

    public VideoChromeClient(WebClientConfig config) {
        this.config = config;
        this.progressListener = config.progressListener;
        // Weak reference to the configured activity. Every use must call get() and handle null
        // once the activity is collected.
        this.activityRef = new WeakReference(config.activity);
        this.windowFlagChanges = new HashSet();
        pageTitle = "";
    }

    /**
     * Walks the view tree depth-first. A TextView whose text contains "下载" or "缓存" hides its
     * direct parent group, not the text itself, so the buttons next to it disappear as well.
     */
    private void hideDownloadViews(ViewGroup group) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup) {
                hideDownloadViews((ViewGroup) view);
            } else if (view instanceof TextView) {
                if (((TextView) view).getText().toString().contains("下载") || ((TextView) view).getText().toString().contains("缓存")) {
                    group.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setChromeClient(WebChromeClient client) {
        super.setChromeClient(client);
    }

    @Override
    public void bindClients(AgentChromeClient uiClient, ICustomWebView xeWebView) {
        super.bindClients(uiClient, xeWebView);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        try {
            // Uses a 1×1 bitmap as the poster instead of the default; the superclass poster is
            // only a fallback if creating it throws.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Three cases: with geolocation off in the config, the superclass decides; with the
        // activity gone, the page is refused at once; otherwise the app's own permission flow
        // runs.
        if (!(config.geolocationEnabled)) {   // 没有打开地理位置privilege，不用申请权限
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        } else if (activityRef == null || activityRef.get() == null) {
            callback.invoke(origin, false, false);
        } else { // 打开了地理位置privilege，申请权限
            requestLocationPermission(origin, callback);
            // Runs after requestLocationPermission has started, which may already have answered
            // the callback when the permission was granted.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        // Makes the method safe to call twice, for example from both the back button and
        // handleBackPress.
        if (customView == null) {
            return;
        }
        videoStartTime = 0;

        if (activityRef.get() != null && ((Activity) this.activityRef.get()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            ((Activity) activityRef.get()).setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Reverses only the flags that onShowCustomView turned on. For Pair(FLAG_KEEP_SCREEN_ON,
        // 0), the call becomes setFlags(0, FLAG_KEEP_SCREEN_ON): the mask selects that flag and
        // the value 0 clears it, while flags that were already on stay untouched.
        if (!windowFlagChanges.isEmpty()) {
            Iterator item = windowFlagChanges.iterator();
            while (item.hasNext()) {
                Pair pair = (Pair) item.next();
                if (activityRef.get() != null) {
                    ((Activity) activityRef.get()).getWindow().setFlags(
                            (Integer) pair.second, (Integer) pair.first);
                }
            }
            windowFlagChanges.clear();
        }

        // Hide the custom view.
        customView.setVisibility(View.GONE);
        if (customViewContainer != null && customView != null) {
            customViewContainer.removeView(customView);
        }

        if (customViewContainer != null) {
            customViewContainer.setVisibility(View.GONE);
        }

        // Hand the custom view callback back to the client.
        if (customViewCallback != null) {
            // Tells the web view that fullscreen has ended. customView is cleared right
            // afterwards, so a second call returns early.
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        // Show the content view.
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        super.onHideCustomView();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Delegation runs first, then the config's listener gets the same progress value.
        super.onProgressChanged(view, newProgress);
        if (progressListener != null) {
            progressListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Empty titles, the literal "h5-sdk-fe" and titles starting with "http" are all ignored.
        // pageTitle changes only when a title listener is set.
        if (titleListener != null && !TextUtils.isEmpty(title)) {  // 标题为h5-sdk-fe或者url时，不变更标题
            if (title.equals("h5-sdk-fe") || title.startsWith("http")) {
                return;
            }
            pageTitle = title;
            titleListener.onReceiveTitle(title);
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Fullscreen is refused silently when no live activity is available; the callback is not
        // invoked on this path.
        if (activityRef == null || activityRef.get() == null || (((Activity) activityRef.get()).isFinishing()))
            return;

        ((WebView) webView.getAgentWebView()).evaluateJavascript("(function() { return {" +
                " width: document.getElementsByTagName('video')[0].videoWidth, " +
                "height: document.getElementsByTagName('video')[0].videoHeight" +
                " }; })();", new com.tencent.smtt.sdk.ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                parseVideoSize((String) value);
            }

            public void parseVideoSize(String value) {
                try {
                    JSONObject sizeJson = new JSONObject(value);
                    int width = sizeJson.getInt("width");
                    int height = sizeJson.getInt("height");
                    // Example: width 720, height 1280 gives portrait true and keeps the current
                    // orientation; width 1280, height 720 switches to landscape, but only if
                    // fullscreen is still showing when the answer arrives.
                    portrait = (width < height);
                    Activity activity = (Activity) activityRef.get();
                    if (!portrait && customView != null && activity != null) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } catch (JSONException e) {
                    // A result that cannot be parsed leaves portrait and the orientation
                    // unchanged.
                    e.printStackTrace();
                }
            }
        });

        if (view instanceof ViewGroup) {
            hideDownloadViews((ViewGroup) view);
        }

        if (videoStartTime == 0) {
            videoStartTime = System.currentTimeMillis();
        }

        // Store the video flags that are prone to change.
        final Window window = ((Activity) activityRef.get()).getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();

        // Flags that are already on are left alone and not recorded, so hiding later will not
        // clear a flag the app set itself.
        if ((attrs.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            Pair pair = new Pair(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            windowFlagChanges.add(pair);
        }

        if ((attrs.flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
            Pair pair = new Pair(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            windowFlagChanges.add(pair);
        }
        // A second show while one is active is rejected through its own callback. Any window flags
        // recorded just above remain in effect until the current fullscreen ends.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }


        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // The container is built and attached to the decor view only once; its back button leaves
        // fullscreen through onHideCustomView.
        if (customViewContainer == null) {
            FrameLayout frameLayout = (FrameLayout) ((Activity) activityRef.get()).getWindow()
                    .getDecorView();
            customViewContainer = (ViewGroup) LayoutInflater.from((Context) activityRef.get()).inflate(R.layout.layout_full_screen_video_, null);
            customViewContainer.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHideCustomView();
                }
            });
            frameLayout.addView(customViewContainer);
        }

        customViewCallback = callback;
        customView = view;
        // Index 0 puts the video beneath the container's own children, such as the back button.
        customViewContainer.addView(customView, 0);
        customViewContainer.setVisibility(View.VISIBLE);
        super.onShowCustomView(view, callback);

        // Overwrites the value from the earlier check, so this timestamp marks when the view was
        // actually shown.
        videoStartTime = System.currentTimeMillis();
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        // When file choosing is disabled, the superclass result decides. When it is enabled, super
        // still runs but its result is ignored, and true tells the web view that this class will
        // deliver the files.
        if (!config.fileChooserEnabled) {
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        } else {
            super.onShowFileChooser(webView, valueCallback, fileChooserParams);
            FileChooserHandler.FileChooserParams params = new FileChooserHandler.FileChooserParams(null, valueCallback, fileChooserParams.getAcceptTypes());
            startFileChooser(params);
            return true;
        }
    }

    private void startFileChooser(FileChooserHandler.FileChooserParams valueCallback) {
        // Without an activity, the page's request is answered with null, so it is not left
        // waiting.
        if (activityRef == null || activityRef.get() == null) {
            if (valueCallback.callback != null) {
                valueCallback.callback.onReceiveValue(null);
            }
            return;
        }
        FileChooserHandler fileChooserHandler = new FileChooserHandler(valueCallback, (Context) activityRef.get());
        fileChooserHandler.open(config.fileChooserOption);
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only while fullscreen is shown; otherwise false lets the caller handle
        // it.
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }

    private void requestLocationPermission(final String origin, final GeolocationPermissions.Callback callback) {
        final String[] locationPermissions = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"};
        // An existing grant answers at once. Otherwise the dialog's deny and cancel paths answer
        // false, while allow passes the request on to PermissionClickListener. Every path sets
        // retain to false.
        if (PermissionHelper.isGranted((Context) activityRef.get(), locationPermissions)) {
            callback.invoke(origin, true, false);
        } else {
            new AlertDialog.Builder((Context) activityRef.get()).setMessage("为保证正常使用定位，请允许使用手机的位置相关权限")
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            callback.invoke(origin, false, false);
                        }
                    }).setPositiveButton("允许", new PermissionClickListener(this, locationPermissions, callback, origin)).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    callback.invoke(origin, false, false);
                }
            }).show();
        }
    }
}
