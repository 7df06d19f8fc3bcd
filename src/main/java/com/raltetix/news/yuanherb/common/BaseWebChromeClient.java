package com.raltetix.news.yuanherb.common;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * The chrome client of the app's web pages: a page's file chooser is handed to the screen that
 * hosts the page (a ReportActivityCallbacks activity, or the activity of a hosting fragment),
 * which picks the file and answers the callback. Without such a host the default applies.
 */
public class BaseWebChromeClient extends WebChromeClient {

    /** What a screen that picks files for its web pages provides. */
    public interface ReportActivityCallbacks {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);
    }

    private final Object host;

    /** host: the activity or fragment that shows the page. */
    public BaseWebChromeClient(Object host) {
        this.host = host;
    }

    private ReportActivityCallbacks callbacks() {
        if (host instanceof ReportActivityCallbacks) {
            return (ReportActivityCallbacks) host;
        }
        if (host instanceof Fragment && ((Fragment) host).getActivity() instanceof ReportActivityCallbacks) {
            return (ReportActivityCallbacks) ((Fragment) host).getActivity();
        }
        return null;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        ReportActivityCallbacks callbacks = callbacks();
        if (callbacks != null) {
            callbacks.openFileChooserCallBack(uploadFile, acceptType);
        } else {
            super.openFileChooser(uploadFile, acceptType, capture);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        openFileChooser(uploadFile, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        openFileChooser(uploadFile, "", null);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        ReportActivityCallbacks callbacks = callbacks();
        if (callbacks != null) {
            return callbacks.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
