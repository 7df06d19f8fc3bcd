/*
 * Gives screens one place to get the shared request parameters, the web view's user agent and
 * referer header, and the window set-up. Each method forwards to ApiUrls, WebViewUtils or
 * ScreenUtils, except the navigation-bar and full-screen methods, which add steps of their own.
 * Several names do the same thing: getMap and getParams return getCommonParams. Three names make
 * the status bar transparent and two make it light. No state is kept.
 */
package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import com.raltetix.news.yuanherb.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The common request parameters (ApiUrls.buildCommonParams), the web view's user agent and
 * referer header (WebViewUtils), and the window set-up the detail screens share (ScreenUtils).
 */
public class CommonParams {

    public static HashMap<String, String> getCommonParams() {
        return ApiUrls.buildCommonParams();
    }

    public static HashMap<String, String> getMap() {
        return getCommonParams();
    }

    public static HashMap<String, String> getParams() {
        return getCommonParams();
    }

    public static String buildUserAgent() {
        return WebViewUtils.buildUserAgent();
    }

    public static String getUserAgent() {
        return buildUserAgent();
    }

    public static Map buildRefererHeader(String referer) {
        return WebViewUtils.buildRefererHeader(referer);
    }

    /**
     * Goes through ScreenUtils, so the result is whatever width it measures for this context.
     */
    public static int getScreenWidth(Context context) {
        return ScreenUtils.getScreenWidth(context);
    }

    public static void setStatusBarTransparent(Activity activity) {
        ScreenUtils.setTransparentStatusBar(activity);
    }

    public static void initStatusBar(Activity activity) {
        ScreenUtils.setTransparentStatusBar(activity);
    }

    public static void setupWindow(Activity activity) {
        ScreenUtils.setTransparentStatusBar(activity);
    }

    public static void setupStatusBar(Activity activity) {
        ScreenUtils.setLightStatusBar(activity);
    }

    public static void setStatusBarTextColor(Activity activity) {
        ScreenUtils.setLightStatusBar(activity);
    }

    public static void setNavigationBarTransparent(Activity activity) {
        // Window.setNavigationBarColor exists only from API 21 (Lollipop), so older devices and a
        // null activity are left unchanged.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static void enterFullScreen(Activity activity) {
        // The window is first made full screen, then the decor view's bars are hidden. Only the
        // second step is guarded because it dereferences the activity for getWindow.
        ScreenUtils.setFullScreen(activity);
        if (activity != null) {
            ScreenUtils.hideSystemBars(activity.getWindow().getDecorView());
        }
    }

    public static void exitFullScreen(Activity activity) {
        ScreenUtils.exitFullScreen(activity);
    }
}
