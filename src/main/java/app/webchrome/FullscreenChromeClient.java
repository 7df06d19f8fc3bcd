/*
 * Shows web video fullscreen above the activity window, and routes location prompts, file
 * choosers, titles and progress for an X5 web view. onShowCustomView hides the web view and moves
 * the player view into a black container that is inflated once and kept on the decor view. It also
 * turns on window flags that were off and picks the orientation from the video size.
 * onHideCustomView, the container's back button and handleBackPress undo those steps and return to
 * portrait. Location and file requests go to the app's own dialog or chooser only when their
 * switches in the settings are on; otherwise the delegating parent handles them.
 */
package app.webchrome;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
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

public class FullscreenChromeClient extends DelegatingChromeClient implements BackPressHandler {
    // 全屏相关
    private View fullscreenView = null;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Holds the activity weakly so this client does not keep it alive; callers check get() for
     * null before using it, and cast it to Context or Activity as needed.
     */
    final WeakReference contextRef;
    private TitleListener titleListener;
    private final ProgressListener progressListener;

    // 配置相关
    private final WebClientConfig settings;

    private ViewGroup videoContainer = null;
    /**
     * Time of the first show since the last hide, in milliseconds; 0 means fullscreen is not
     * active, and the value is reset on hide.
     */
    private long fullscreenStartTime = 0;

    /**
     * Pairs of (window flag, 0) for each flag that was off when fullscreen began, so hiding clears
     * exactly those and leaves flags the activity set itself.
     */
    private final Set savedWindowFlags;
    private String title;
    /**
     * Set asynchronously from the video's reported size: true when width is less than height, e.g.
     * 720x1280.
     */
    private boolean isPortraitVideo = false;


    /**
     * Reads the listeners and the activity from settings once; the title starts empty until a page
     * title is accepted.
     */
    public FullscreenChromeClient(WebClientConfig settings) {
        this.settings = settings;
        this.progressListener = settings.progressListener;
        this.contextRef = new WeakReference(settings.activity);
        this.savedWindowFlags = new HashSet<>();
        this.title = "";
    }
    /**
     * Walks the view tree depth first; when a TextView's text contains either of the two fixed
     * labels, its direct parent group is set to GONE, not the TextView alone.
     */
    private void hideDownloadButtons(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof ViewGroup) {
                hideDownloadButtons((ViewGroup) child);
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (textView.getText().toString().contains("下载") || textView.getText().toString().contains("缓存")) {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    private void launchFileChooser(FileChooserHandler.FileChooserParams params) {
        // With no live activity there is nothing to show a chooser on, so the page's callback gets
        // null and the request ends with no file.
        if (contextRef == null || contextRef.get() == null) {
            if (params.callback != null) {
                params.callback.onReceiveValue(null);
            }
            return;
        }

        FileChooserHandler fileChooserHandler = new FileChooserHandler(params, (Context) contextRef.get());
        fileChooserHandler.show(settings.mediaPermissionListener);
    }

    @Override
    public void setChromeClient(WebChromeClient chromeClient) {
        super.setChromeClient(chromeClient);
    }

    @Override
    public void bindClients(AgentChromeClient agentClient, ICustomWebView customWebView) {
        super.bindClients(agentClient, customWebView);
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * 请求位置权限
     */
    private void requestLocationPermission(String origin, GeolocationPermissionsCallback callback) {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Already granted, so allow at once; the third argument false asks the engine not to
        // remember the decision.
        if (PermissionHelper.hasPermissions((Context) contextRef.get(),permissions)) {
            callback.invoke(origin, true, false);
            return;
        }

        // Otherwise explain the need first: refusing or cancelling the dialog denies the origin,
        // while the positive button hands the permissions and callback to PermissionClickListener.
        new AlertDialog.Builder((Context) contextRef.get())
                .setMessage("为保证正常使用定位，请允许使用手机的位置相关权限")
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.invoke(origin, false, false);
                    }
                })
                .setPositiveButton("允许", new PermissionClickListener(this, permissions, callback, origin))
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }


    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        if (!settings.locationFeatureOpen) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            return;
        }

        // This check must run before requestLocationPermission, which uses the activity without
        // checking it.
        if (contextRef == null || contextRef.get() == null) {
            callback.invoke(origin, false, false);
            return;
        }
        requestLocationPermission(origin, callback);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onHideCustomView() {
        if (fullscreenView == null) return;
        fullscreenStartTime = 0;
        Activity activity = (Activity) contextRef.get();
        // A wide video may have switched the activity to landscape, so leaving fullscreen requests
        // portrait whenever it is not already set.
        if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Each saved pair is (flag, 0), and setFlags(0, flag) clears that bit; for example,
        // keep-screen-on that was off before fullscreen is turned off again. Clearing the set
        // stops the next hide from replaying stale entries.
        if (!savedWindowFlags.isEmpty()) {
            Iterator it = savedWindowFlags.iterator();
            while (it.hasNext()) {
                Pair flags = (Pair) it.next();
                if (activity != null) {
                    activity.getWindow().setFlags((int) flags.second, (int) flags.first);
                }
            }
            savedWindowFlags.clear();
        }
        fullscreenView.setVisibility(View.GONE);
        if (videoContainer != null && fullscreenView != null) {
            videoContainer.removeView(fullscreenView);
        }

        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);

        }

        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }

        // Cleared near the end so that handleBackPress and any later onHideCustomView see
        // fullscreen as ended; the early return at the top relies on this.
        fullscreenView = null;

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        super.onHideCustomView();

    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView,newProgress);
        // Forwarded after the parent, so both see each progress value.
        if (progressListener != null) {
            progressListener.onProgressChanged(newProgress);
        }
    }

    /**
     * 接收标题
     */
    @Override
    public void onReceivedTitle(WebView webView, String s) {
        super.onReceivedTitle(webView,s);
        // Titles are dropped when nobody listens, when empty, or when equal to the fixed
        // placeholder string; the stored title only changes when one is forwarded.
        if (this.titleListener == null || TextUtils.isEmpty(s) || s.equals("h5-sdk-fe")) {
            return;
        }
        title = s;
        this.titleListener.onReceiveTitle(s);
    }
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (view instanceof ViewGroup) {
            hideDownloadButtons((ViewGroup) view);
        }

        ((WebView) webView.getAgentWebView()).evaluateJavascript("(function() { return { width: document.getElementsByTagName('video')[0].videoWidth, height: document.getElementsByTagName('video')[0].videoHeight }; })();", new ValueCallback() {
            // Parses the script's JSON with the first video element's intrinsic size. A wide or
            // square video (e.g. 1920x1080 or 500x500) requests landscape, and a tall one keeps
            // the current orientation. A string result that is not an object with both numbers
            // ends in the catch branch.
            public void handleVideoSize(String value) {
                try {
                    JSONObject videoSize = new JSONObject(value);
                    int width = videoSize.getInt("width");
                    int height = videoSize.getInt("height");
                    isPortraitVideo = width < height;

                    if (!isPortraitVideo) {
                        Activity activity = (Activity) contextRef.get();
                        if (activity != null) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveValue(Object value) {
                handleVideoSize((String) value);
            }
        });

        Activity activity = (Activity) contextRef.get();
        // The size query already started above, so its orientation change can still arrive even
        // when this method returns here.
        if (activity == null || activity.isFinishing()) return;

        if (fullscreenStartTime == 0) {
            fullscreenStartTime = System.currentTimeMillis();
        }

        Window window = activity.getWindow();

        // 保存并设置屏幕常亮
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
            // Only flags that were off are recorded and set, so a flag the activity already had
            // stays on after hide.
            savedWindowFlags.add(new Pair<>(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0));
            window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
            savedWindowFlags.add(new Pair<>(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0));
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        // A second show while a view is displayed is refused through its callback; the flags set
        // above remain recorded and are cleared on the next hide.
        if (fullscreenView != null) {
            callback.onCustomViewHidden();
            return;
        }

        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        // 创建全屏容器
        if (videoContainer == null) {
            // Inflated once and attached to the decor view; it is hidden between sessions and
            // reused by later shows.
            FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
            videoContainer = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_full_screen_video_, null);
            // 返回按钮退出全屏
            View backButton = videoContainer.findViewById(R.id.back);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHideCustomView();
                }
            });
            videoContainer.setBackgroundColor(Color.BLACK);
            decor.addView(videoContainer);
        }

        customViewCallback = callback;
        // Index 0 puts the player beneath the layout's other children, keeping the back button
        // drawn on top.
        videoContainer.addView(view, 0);
        fullscreenView = view;
        videoContainer.setVisibility(View.VISIBLE);

        super.onShowCustomView(view, callback);
    }
    @Override
    public void onShowCustomView(View view, int orientation, IX5WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, orientation, callback);
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback callbac, WebChromeClient.FileChooserParams fileChooserParams) {
        // With the feature off the parent decides. Otherwise the parent is still told, then the
        // app chooser runs, and true tells the engine this client will deliver the result through
        // the callback.
        if (!settings.fileFeatureOpen) {
            return super.onShowFileChooser(webView, callbac, fileChooserParams);
        }

        super.onShowFileChooser(webView, callbac, fileChooserParams);
        FileChooserHandler.FileChooserParams params = new FileChooserHandler.FileChooserParams(
                null, callbac, fileChooserParams.getAcceptTypes());
        launchFileChooser(params);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback callbac, String s, String s1) {
        // Legacy entry point with the same split as onShowFileChooser, but the callback and accept
        // string go to the two-argument params form.
        if (!settings.fileFeatureOpen) {
            super.openFileChooser(callbac, s, s1);

            return;
        }

        super.openFileChooser(callbac, s, s1);

        FileChooserHandler.FileChooserParams params = new FileChooserHandler.FileChooserParams(
                callbac, s);
        launchFileChooser(params);
    }

    @Override
    public boolean handleBackPress() {
        // Back is consumed only while a custom view is shown, exiting fullscreen; false lets the
        // caller handle it.
        if (fullscreenView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
