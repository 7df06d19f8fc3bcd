package com.raltetix.news.yuanherb.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * ApiUrls (the URL builders and the common request parameters) plus the small helpers the
 * presenters and screens share: token-error checks, file types of links, name masking, dark mode,
 * system bars, link schemes.
 */
public abstract class CommonUtils extends ApiUrls {

    /** Document types that are handed to another app instead of being shown in the WebView. */
    private static final Set<String> DOCUMENT_TYPES = new HashSet<String>(Arrays.asList(
            "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "wps", "zip", "rar", "7z"));
    /** Schemes the app's own pages and bridges use; any other non-web scheme belongs to another app. */
    private static final Set<String> INNER_SCHEMES = new HashSet<String>(Arrays.asList(
            "http", "https", "file", "about", "javascript", "data", "xkyvote", "xkyapp", "xkycs", "wvjbscheme"));
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** A reply message that says the app token is no longer valid (see isTokenKey). */
    public static boolean isTokenInvalid(String msg) {
        return isTokenKey(msg);
    }

    public static boolean isTokenExpired(String msg) {
        return isTokenKey(msg);
    }

    public static HashMap<String, String> getUserParams() {
        return buildCommonParams();
    }

    /** buildCommonParams with the article id added as "aid". */
    public static HashMap<String, String> buildActiveParams(String articleId) {
        HashMap<String, String> params = buildCommonParams();
        params.put("aid", articleId);
        return params;
    }

    public static HashMap<String, String> buildActiveParams(int articleId) {
        return buildActiveParams(String.valueOf(articleId));
    }

    // ---- URLs built by ApiUrls under the names some callers use

    public static String getRemoveInteractionStatusUrl(String dataIdentity, String signStr) {
        return removeInteractionStatusUrl(dataIdentity, signStr);
    }

    public static String buildHotSearchUrl(String sid, String deviceID, String uid, String source, String sign) {
        return getHotSearchUrl(sid, deviceID, uid, source, sign);
    }

    public static String buildProgramListUrl(String sid, String cid, String deviceID, String uid, String source, String sign) {
        return getSvaProListUrl(sid, cid, deviceID, uid, source, sign);
    }

    public static String buildSvaListUrl(String sid, String dateTime, int adLastID, String cid, String deviceID, String uid, String source, String sign) {
        return getSvaListUrl(sid, dateTime, adLastID, cid, deviceID, uid, source, sign);
    }

    /** The list request that is signed as getMyArticlesStat (the member centre's history), in the order the loader passes. */
    public static String buildNewsListParams(String sid, int cid, int lastFileID, int rowNumber, String deviceID,
                                             String historyType, String reqType, int rid, String uid,
                                             String source, String sign, String version) {
        return getMyArticlesStatUrl(sid, cid, lastFileID, rowNumber, deviceID, historyType, reqType, rid, uid, source, sign, version);
    }

    // ---- links and files

    /** The lower-case extension of the link's path ("" when it has none). */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        cut = path.indexOf('#');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    public static String getFileSuffix(String url) {
        return getFileExtension(url);
    }

    public static boolean isAllowedFileType(String extension) {
        return extension != null && DOCUMENT_TYPES.contains(extension.toLowerCase(Locale.ROOT));
    }

    public static boolean isAllowedSuffix(String extension) {
        return isAllowedFileType(extension);
    }

    /** The link's scheme in lower case ("" when it has none). */
    public static String getScheme(String url) {
        String scheme = url == null ? null : Uri.parse(url.trim()).getScheme();
        return scheme == null ? "" : scheme.toLowerCase(Locale.ROOT);
    }

    public static String getUrlScheme(String url) {
        return getScheme(url);
    }

    public static boolean isExternalScheme(String scheme) {
        return !StringUtils.isEmpty(scheme) && !INNER_SCHEMES.contains(scheme.toLowerCase(Locale.ROOT));
    }

    public static Uri parseUrl(String url) {
        return Uri.parse(url.trim());
    }

    /** Links marked needbrowserlink=1 or needoutlink=1 open in the system browser. */
    public static boolean isOpenInBrowser(Uri uri) {
        if (uri == null || uri.isOpaque()) {
            return false;
        }
        return "1".equals(uri.getQueryParameter("needbrowserlink")) || "1".equals(uri.getQueryParameter("needoutlink"));
    }

    // ---- names and input

    /** An 11-digit mobile number shown as 138****1234; any other name unchanged. */
    public static String maskPhoneNumber(String name) {
        if (name != null && PHONE.matcher(name).matches()) {
            return name.substring(0, 3) + "****" + name.substring(7);
        }
        return name == null ? "" : name;
    }

    public static String formatUserName(String name) {
        return maskPhoneNumber(name);
    }

    public static String formatName(String name) {
        return maskPhoneNumber(name);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    // ---- device and screen

    public static boolean isSystemDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDarkMode(Context context) {
        return isSystemDarkMode(context);
    }

    public static boolean hasPermission(String permission) {
        Context context = ReaderApplication.getInstace();
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True only on the first call ever (per install); with mark the launch is recorded. */
    public static boolean isFirstLaunch(Context context, boolean mark) {
        SharedPreferences prefs = context.getSharedPreferences("app_launch", Context.MODE_PRIVATE);
        boolean first = !prefs.getBoolean("launched", false);
        if (first && mark) {
            prefs.edit().putBoolean("launched", true).apply();
        }
        return first;
    }

    /** Dark status bar icons on a light bar (light = true), light icons otherwise. */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Shows the status and navigation bars, or hides them for full screen. */
    public static void showSystemBars(Activity activity, boolean show) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        if (show) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
