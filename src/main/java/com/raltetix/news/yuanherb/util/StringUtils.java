/*
 * Collects the app's string, URL and link helpers, with many other names delegating to a single
 * implementation each. Text checks and formatting work on plain strings. Links are classified by
 * case-insensitive marker substrings, and query strings are parsed into decoded maps. Sign keys,
 * wToken digests through Md5Util, and response decryption through SignUtils serve the request
 * code. Mall and signed pages first pass checkNeedLogin: without a logged-in user it stores the
 * page on the application object and starts the login flow, so the page can be opened afterwards.
 */
package com.raltetix.news.yuanherb.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ConfigBean;
import com.raltetix.news.yuanherb.home.ui.YouZanBasicActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Pattern;

import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.request.ApiClient;
import callback.DataCallback;

/**
 * String helpers used across the app: empty checks, number and text formatting, URL and query
 * handling, the request signing inputs and the response decryption.
 * <ul>
 * <li>Sign keys (buildSignKey, getSignKey, joinUrl, ...) are the token or base URL followed by the
 * API path; SignUtils.sign signs with them.</li>
 * <li>The wToken header (buildWToken and the other (url, params) forms): MD5 hex of the request URL,
 * or of the form parameters sorted by name as k=v joined with "&".</li>
 * <li>Responses (decrypt and its other names) are Base64 AES text, decrypted with the request's
 * nonce followed by the device id as key (see SignUtils.decrypt). A body that fails to decrypt
 * throws IllegalStateException.</li>
 * <li>Link kinds are recognised by the markers the app's links carry (see the is*Url methods);
 * app-scheme links are handed to the system with ACTION_VIEW.</li>
 * </ul>
 */
public class StringUtils {

    /**
     * An optional minus, then digits, then an optional decimal part with at least one digit after
     * the dot. "-3.5" matches; ".5", "5." and "1e3" do not.
     */
    private static final Pattern NUMERIC = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    /**
     * Exactly 11 digits starting with 1, such as "12345678901"; isMobile trims spaces before
     * matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * The two lookaheads each require a letter and a digit somewhere. The class allows only
     * printable ASCII from '!' to '~', so any space fails. The length must be 6 to 20.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]{6,20}$");
    private static final Pattern TAGS = Pattern.compile("<[^>]*>");
    /**
     * Written only by recordUrl; each call overwrites the previous value.
     */
    private static String lastRecordedUrl;

    // ---- empty checks

    public static boolean isEmpty(CharSequence s) {
        // Only null or zero length counts; a string of spaces is not empty here, see isBlank.
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim removes every character at or below a space, so text made only of spaces, tabs or
        // newlines is blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNullOrBlank(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isBlankString(CharSequence s) {
        return isBlank(s);
    }

    public static boolean isLinkEmpty(CharSequence s) {
        return isBlank(s);
    }

    /** Null, empty, or the text "null". */
    public static boolean isNull(CharSequence s) {
        // isBlank runs first, so s is non-null before toString. Because of the trim and the
        // case-insensitive compare, " NULL " also matches.
        return isBlank(s) || "null".equalsIgnoreCase(s.toString().trim());
    }

    public static boolean isMobileEmpty(CharSequence s) {
        return isNull(s);
    }

    /** A reply with no content: blank, "null", "{}" or "[]". */
    public static boolean isEmptyResponse(String s) {
        if (isNull(s)) {
            return true;
        }
        String t = s.trim();
        // Only the exact trimmed forms match: "{ }" with a space inside is not treated as empty.
        return "{}".equals(t) || "[]".equals(t);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListEqual(List<?> a, List<?> b) {
        // Two nulls are equal. Otherwise List.equals compares the elements in order, so the same
        // items in a different order are not equal.
        return a == null ? b == null : a.equals(b);
    }

    // ---- numbers

    public static boolean isNumeric(String s) {
        // The text is trimmed first, so " 12 " is numeric.
        return s != null && NUMERIC.matcher(s.trim()).matches();
    }

    public static boolean isNumber(String s) {
        return isNumeric(s);
    }

    public static boolean isInteger(String s) {
        // Needs whole digits only, so "3.5" fails here but passes isNumeric.
        return s != null && INTEGER.matcher(s.trim()).matches();
    }

    /** The integer value, or 0 when the text is not an integer. */
    public static int parseInt(String s) {
        try {
            // Null input, non-integer text such as "3.5", and values beyond the int range all
            // throw, and the method returns 0.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Counts under 10000 as they are; larger ones in 万 with one decimal, e.g. 12345 -> 1.2万. */
    public static String formatCount(double count) {
        if (count < 10000) {
            // The cast drops any fraction, so 9999.9 prints as "9999". Negative counts always take
            // this branch.
            return String.valueOf((long) count);
        }
        // Flooring the thousands truncates instead of rounding. For example, 12345 gives
        // floor(12.345) / 10 = 1.2, and 19999 gives 1.9, not 2.0. For 10000 the result is "1.0",
        // which the next step shortens to "1".
        String s = String.format(Locale.US, "%.1f", Math.floor(count / 1000) / 10);
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        return s + "万";
    }

    public static String formatCount(String count) {
        // Numeric text is trimmed and parsed. Other non-null text such as "abc" is returned
        // unchanged, and null becomes "0".
        return isNumeric(count) ? formatCount(Double.parseDouble(count.trim())) : (count == null ? "0" : count);
    }

    public static String formatNumber(double count) {
        return formatCount(count);
    }

    public static String formatNumber(String count) {
        return formatCount(count);
    }

    public static String formatDegree(double degree) {
        return formatCount(degree);
    }

    public static String formatDegree(String degree) {
        return formatCount(degree);
    }

    // ---- validation

    public static boolean isMobile(String s) {
        // The input is trimmed before matching, so surrounding spaces are accepted.
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    /** 6 to 20 printable characters with at least one letter and one digit. */
    public static boolean isValidPassword(String s) {
        // Not trimmed, so a leading or trailing space fails the printable-ASCII class.
        return s != null && PASSWORD.matcher(s).matches();
    }

    // ---- text

    /** HTML reduced to its plain text, trimmed; "" for null. */
    public static String getPlainText(String html) {
        if (html == null) {
            return "";
        }
        // Html.fromHtml drops the tags and decodes entities such as &amp;. Block tags can leave
        // trailing newlines in its output, and trim removes them.
        return Html.fromHtml(html).toString().trim();
    }

    public static String cleanContent(String html) {
        return getPlainText(html);
    }

    public static String formatText(String html, Context context) {
        return getPlainText(html);
    }

    public static String formatContent(String html, Context context) {
        return getPlainText(html);
    }

    public static String toPlainText(String html, Context context) {
        return getPlainText(html);
    }

    /** A title on one line: tags dropped, line breaks turned into spaces. */
    public static String formatTitle(String title, Context context) {
        // Each run of CR/LF collapses into one space after the tags are removed, so "a\n\nb"
        // becomes "a b".
        return getPlainText(title).replaceAll("[\\r\\n]+", " ");
    }

    public static String filterTitle(String title, Context context) {
        return formatTitle(title, context);
    }

    public static void setText(Context context, TextView view, String html) {
        if (view != null) {
            // Null is shown as empty text. Otherwise the styled result of fromHtml is set, so
            // markup such as bold keeps its styling instead of becoming plain text.
            view.setText(html == null ? "" : Html.fromHtml(html));
        }
    }

    public static void setContentText(Context context, TextView view, String html) {
        setText(context, view, html);
    }

    public static void setRichText(Context context, TextView view, String html) {
        setText(context, view, html);
    }

    /** Drops characters outside the basic plane (emoji) and trims. */
    public static String sanitize(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A character outside the basic plane is a surrogate pair in Java. Both halves are
            // dropped, so such a character disappears whole, and any lone surrogate goes too.
            if (!Character.isSurrogate(c)) {
                sb.append(c);
            }
        }
        return sb.toString().trim();
    }

    /** URL-encoded in UTF-8; "" for null. */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Uses form encoding: a space becomes "+", not "%20", and a slash becomes "%2F".
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    public static String encodeText(String s) {
        return encode(s);
    }

    public static String urlEncode(String s) {
        return encode(s);
    }

    public static String formatTopic(String s) {
        return encode(s);
    }

    public static String toParamValue(String s) {
        return encode(s);
    }

    public static String encodeUserName(String s) {
        return encode(s);
    }

    public static String digest(String s) {
        return Md5Util.md5(s);
    }

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // A length of 0 or less skips the loop and returns "".
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        // The context must be non-null. When the clipboard service is null, nothing is copied.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    // ---- sign keys: token or base URL followed by the API path

    private static String key(String base, String path) {
        // Nulls count as empty, and nothing goes between the two parts: "tok" and "/news/list"
        // give "tok/news/list". The caller must supply any slash.
        return (base == null ? "" : base) + (path == null ? "" : path);
    }

    public static String buildSignKey(String base, String path) {
        return key(base, path);
    }

    public static String getSignKey(String base, String path) {
        return key(base, path);
    }

    public static String joinUrl(String base, String path) {
        return key(base, path);
    }

    public static String buildUrl(String base, String path) {
        return key(base, path);
    }

    public static String joinPath(String base, String path) {
        return key(base, path);
    }

    public static String combine(String base, String path) {
        return key(base, path);
    }

    public static String appendPath(String base, String path) {
        return key(base, path);
    }

    public static String buildApiUrl(String base, String path) {
        return key(base, path);
    }

    public static String join(String base, String path) {
        return key(base, path);
    }

    public static String buildSignedUrl(String base, String path) {
        return key(base, path);
    }

    // ---- wToken: MD5 of the URL, or of the sorted form parameters

    public static String buildWToken(String url, Map<String, ?> params) {
        // A non-null URL wins, and params are then ignored even when they are given.
        if (url != null) {
            return Md5Util.md5(url);
        }
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // The TreeMap sorts keys in natural String order, so the digest does not depend on the
            // caller's map order: {b=2, a=1} is hashed as "a=1&b=2". A null value is appended as
            // the text "null", and a null key makes the TreeMap throw.
            for (Map.Entry<String, ?> e : new TreeMap<String, Object>(params).entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        // With url and params both null, this is the digest of an empty input.
        return Md5Util.md5(sb.toString());
    }

    /**
     * Same name as formatUrl(String), but this overload returns the wToken digest, not a URL.
     */
    public static String formatUrl(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildRequestKey(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String encodeUrl(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String createAuthHeader(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String toRequestUrl(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildRequestPath(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildRequestUrl(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String encodeSign(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String convertUrl(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String encodeParams(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String URLEncoder(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String getSign(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String resolveUrl(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildUrlSign(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String toTagName(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String encryptParams(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String encryptUrlParams(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildParamString(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildRequestToken(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildQueryString(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String generateDigest(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildRequestBody(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildUrlWithParams(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String joinParams(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    public static String buildPostBody(String url, Map<String, ?> params) {
        return buildWToken(url, params);
    }

    // ---- response decryption

    public static String decrypt(String nonce, String deviceId, String body) {
        try {
            // The key is the nonce followed directly by the device id; a null part becomes the
            // text "null". The body is trimmed so surrounding whitespace or line breaks do not
            // reach the decryption.
            return SignUtils.decrypt(nonce + deviceId, body == null ? null : body.trim());
        } catch (Exception e) {
            // Every failure of the decryption call surfaces as one IllegalStateException type,
            // with the original exception kept as its cause.
            throw new IllegalStateException("response not decrypted", e);
        }
    }

    public static String decryptResponse(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String decodeResponse(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String decryptBody(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String parseResult(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    public static String buildJson(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    // ---- query strings

    /** The query parameters of a URL (or of a bare "a=1&b=2" string), decoded. */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (url == null) {
            return map;
        }
        int q = url.indexOf('?');
        // Without a '?', the whole string is treated as the query, which is how a bare "a=1&b=2"
        // is parsed.
        String query = q >= 0 ? url.substring(q + 1) : url;
        int hash = query.indexOf('#');
        // Everything from '#' on is a fragment and is cut off, so "?a=1#top" gives a=1.
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no '=' or an empty name, such as "flag" or "=x", are skipped. "a=" stores
            // an empty value, and a repeated name keeps its last value: "a=1&a=2" gives a=2.
            if (eq <= 0) {
                continue;
            }
            try {
                // Only values are decoded, and "+" becomes a space. A malformed escape such as
                // "%zz" throws, and the raw value is stored instead.
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    public static HashMap<String, String> parseQuery(String url) {
        return parseUrlParams(url);
    }

    public static String getUrlParamsJson(String url) {
        // Every value in the object is a decoded string; an empty or null input gives "{}".
        return new JSONObject(parseUrlParams(url)).toString();
    }

    public static String getQueryParameter(String url, String name) {
        // Returns null when the name is missing or its pair was skipped, as with "a" in "?a".
        return parseUrlParams(url).get(name);
    }

    public static String getUrlParam(String url, String name) {
        return getQueryParameter(url, name);
    }

    public static String getParamValue(String url, String name) {
        return getQueryParameter(url, name);
    }

    public static String getQueryParam(String url, String name) {
        return getQueryParameter(url, name);
    }

    // ---- lists

    /** The items of incoming that are not already in existing (count is the page size asked for). */
    public static ArrayList getNewItems(List existing, List incoming, int count) {
        ArrayList result = new ArrayList();
        if (incoming == null) {
            return result;
        }
        for (Object item : incoming) {
            // contains relies on equals, so items without their own equals match only when they
            // are the same instance. A null existing list keeps every incoming item. Repeats
            // within incoming are all kept.
            if (existing == null || !existing.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static ArrayList filterDuplicates(List existing, List incoming, int page) {
        return getNewItems(existing, incoming, page);
    }

    // ---- sharing

    public static String getRelPicRatio() {
        return String.valueOf(ConfigBean.getGlobalBannerRatio());
    }

    /** The JSON that the page's xkyShareNotify receives: result 1 success, 0 error, -1 cancel. */
    public static String buildShareNotifyParam(int result, String shareLink, String shareCode) {
        // Null link or code becomes "". For a successful share the result looks like
        // {"result":1,"shareUrl":...,"shareCode":...}.
        try {
            JSONObject json = new JSONObject();
            json.put("result", result);
            json.put("shareUrl", shareLink == null ? "" : shareLink);
            json.put("shareCode", shareCode == null ? "" : shareCode);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static void recordUrl(String url) {
        lastRecordedUrl = url;
    }

    // ---- link kinds

    private static boolean has(String url, String marker) {
        // Both sides are lower-cased with Locale.ROOT, so matching ignores case without
        // locale-specific rules. The marker may appear anywhere in the URL, in the path or the
        // query alike.
        return url != null && url.toLowerCase(Locale.ROOT).contains(marker.toLowerCase(Locale.ROOT));
    }

    public static boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isValidUrl(String url) {
        // Beyond the prefix, a host part is required.
        return isHttpUrl(url) && Uri.parse(url).getHost() != null;
    }

    public static boolean isUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean isWebUrl(String url) {
        return isHttpUrl(url);
    }

    public static boolean isWebLink(String url) {
        return isHttpUrl(url);
    }

    public static boolean isRemoteUrl(String url) {
        return isHttpUrl(url);
    }

    /** A link with a scheme other than http(s), file, about, javascript or the app's own xkyapp, reward (goappreciate),
     *  payers (apparticalpaylist) and payment (apppayment). */
    public static boolean isAppScheme(String url) {
        // The scheme is the text before the first ':'. No ':' at all, or an empty scheme as in
        // ":x", means it is not an app scheme.
        if (url == null || !url.contains(":")) {
            return false;
        }
        String scheme = url.substring(0, url.indexOf(':')).toLowerCase(Locale.ROOT);
        return scheme.length() > 0 && !scheme.equals("http") && !scheme.equals("https") && !scheme.equals("file")
                && !scheme.equals("about") && !scheme.equals("javascript") && !scheme.equals("xkyapp")
                && !scheme.equals("downfile") && !scheme.equals("data") && !scheme.equals("goappreciate")
                && !scheme.equals("apparticalpaylist") && !scheme.equals("apppayment");
    }

    public static boolean isDownfileLink(String url) {
        // This prefix check is case-sensitive, unlike the marker checks.
        return url != null && url.startsWith("downfile:");
    }

    public static boolean isDownloadable(String url) {
        if (url == null) {
            return false;
        }
        // Only the URL path is checked: "/a.PDF" counts after lower-casing, but a query such as
        // "?f=a.apk" does not.
        String path = Uri.parse(url).getPath();
        path = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return path.endsWith(".apk") || path.endsWith(".zip") || path.endsWith(".rar") || path.endsWith(".pdf")
                || path.endsWith(".doc") || path.endsWith(".docx") || path.endsWith(".xls") || path.endsWith(".xlsx")
                || path.endsWith(".ppt") || path.endsWith(".pptx") || path.endsWith(".txt");
    }

    /** Pages that open outside the app ("needoutlink=1" / "needbrowserlink=1"). */
    public static boolean isExternalAppUrl(String url) {
        return has(url, "needoutlink=1") || has(url, "needbrowserlink=1");
    }

    public static boolean isExemptFromLogin(String url) {
        return has(url, "not_login=1");
    }

    public static boolean isLoginLink(String url) {
        return has(url, "checkuserlogin");
    }

    public static boolean isSignUrl(String url) {
        return has(url, "getaccounttokensign");
    }

    public static boolean isAuthUrl(String url) {
        // The sign marker contains the token marker, so sign URLs are excluded to keep the two
        // kinds apart.
        return has(url, "getaccounttoken") && !isSignUrl(url);
    }

    public static boolean isMallUrl(String url) {
        return has(url, "youzan");
    }

    public static boolean isMaileJifenUrl(String url) {
        return has(url, "webjifen");
    }

    public static boolean isSportUrl(String url) {
        return has(url, "sport");
    }

    public static boolean isAiUrl(String url) {
        return has(url, "aizone");
    }

    public static boolean isElecBookUrl(String url) {
        return has(url, "ebook");
    }

    public static boolean isXiaoETongUrl(String url, Context context, boolean open) {
        boolean match = has(url, "xiaoe");
        // A match alone returns true. With open set, the link is also handed to the system in a
        // new task, and the result stays true even if nothing could open it.
        if (match && open) {
            openExternal(url, context, true);
        }
        return match;
    }

    public static boolean isHomeWebUrl(String url) {
        return has(url, "xky_newpage=0");
    }

    public static boolean isInnerUrl(String url) {
        return url != null && (url.startsWith("xkyapp://") || has(url, "newaircloud"));
    }

    /** Payment pages: no share button and no back-to-app handling. */
    public static boolean isSpecialUrl(String url) {
        return has(url, "wx.tenpay.com") || (url != null && url.startsWith("weixin://"));
    }

    public static boolean isHideShareUrl(String url) {
        return isSpecialUrl(url);
    }

    public static boolean isHideBackUrl(String url) {
        return isSpecialUrl(url);
    }

    public static boolean isRestrictedUrl(String url) {
        return isSpecialUrl(url);
    }

    public static boolean isPlainUrl(String url) {
        return isSpecialUrl(url);
    }

    public static boolean isPrefixedUrl(String url) {
        return isExternalAppUrl(url);
    }

    // ---- opening links

    /** Hands the link to the system; false when nothing can open it. */
    private static boolean openExternal(String url, Context context, boolean newTask) {
        if (context == null || isBlank(url)) {
            return false;
        }
        try {
            // Trimmed before parsing, so leading spaces do not become part of the scheme.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
            if (newTask) {
                // NEW_TASK is required when the context is not an activity, otherwise Android's
                // startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** App-scheme links are opened by the system and count as handled; any other link is not. */
    public static boolean handleSpecialUrl(String url, Context context, boolean newTask) {
        // Short-circuits, so a link without an app scheme is never opened and returns false.
        return isAppScheme(url) && openExternal(url, context, newTask);
    }

    public static boolean handleSchemeUrl(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    public static boolean handleScheme(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    public static boolean tryOpenInternalLink(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    public static boolean openAppLink(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    public static boolean handleScoreLink(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    /** Opens the link outside the app and reports the outcome to the callback (may be null). */
    public static boolean openUrl(String url, Context context, boolean newTask, DataCallback callback) {
        // The callback gets onStart, then exactly one of onSuccess or onFail, each with the
        // original url.
        if (callback != null) {
            callback.onStart();
        }
        boolean opened = openExternal(url, context, newTask);
        if (callback != null) {
            if (opened) {
                callback.onSuccess(url);
            } else {
                callback.onFail(url);
            }
        }
        return opened;
    }

    public static void openMallUrl(String url, Context context, boolean newTask, DataCallback callback) {
        openPage(url, context, newTask, callback);
    }

    public static void loadMaileJifenUrl(String url, Context context, boolean newTask, DataCallback callback) {
        openPage(url, context, newTask, callback);
    }

    /**
     * Hands the caller (onSuccess) the link with the user's token and its sign, as the app answers
     * a page's getAccountTokenSign: token, and sign = SignUtils.sign(token, the link's "str"); the
     * caller loads it. Without a logged-in user the login screen opens instead.
     */
    public static void openSignedUrl(final String url, Context context, boolean newTask, final DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // checkNeedLogin has already called onFail, so returning here gives the callback exactly
        // one outcome.
        if (checkNeedLogin(url, context, newTask, callback)) {
            return;
        }
        // The signed link reaches the callback later, after this method has returned.
        ApiClient.getInstance().fetchAppToken(new DataCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Object token) {
                try {
                    // Signs the link's own "str" query parameter, which is null when absent, with
                    // the token. A token that is not a String fails the cast and goes to onFail.
                    String sign = SignUtils.sign((String) token, getParamValue(url, "str"));
                    // Adds '&' when the link already has a '?', otherwise '?'. Only the sign is
                    // URL-encoded; the token is appended as it is. For example, "p?str=x" becomes
                    // "p?str=x&token=T&sign=S".
                    String signed = url + (url.contains("?") ? "&" : "?") + "token=" + token + "&sign=" + URLEncoder.encode(sign, "UTF-8");
                    if (callback != null) {
                        callback.onSuccess(signed);
                    }
                } catch (Exception e) {
                    // Any failure while signing is reported through onFail with the unsigned url.
                    onFail(url);
                }
            }

            @Override
            public void onFail(Object data) {
                if (callback != null) {
                    // The caller always gets the original, unsigned url on failure.
                    callback.onFail(url);
                }
            }
        });
    }

    public static void handleAppScheme(String url, Context context, boolean newTask, DataCallback callback) {
        // Opens any link through the system, with no isAppScheme check.
        openUrl(url, context, newTask, callback);
    }

    public static String encode(String url, Map<String, ?> params) {
        // Same name as encode(String), but this overload returns the wToken digest.
        return buildWToken(url, params);
    }

    /** A scanned or typed address made loadable: trimmed, with "http://" added when it has no scheme. */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        String t = url.trim();
        return t.contains("://") ? t : "http://" + t;
    }

    public static boolean isEmptyText(CharSequence s) {
        return isBlank(s);
    }

    public static int toInt(String s) {
        return parseInt(s);
    }

    /** "" for null. */
    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    public static String parseSubscribeResponse(String nonce, String deviceId, String body) {
        return decrypt(nonce, deviceId, body);
    }

    /** The non-blank lines of the text, trimmed (the paragraphs read aloud one by one). */
    public static ArrayList<String> splitParagraphs(String text, String separator) {
        ArrayList<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        // A given separator is quoted, so "." splits on a literal dot. Null splits on runs of line
        // breaks, so "a\n\n b \n" gives ["a", "b"].
        for (String part : text.split(separator == null ? "[\\r\\n]+" : Pattern.quote(separator))) {
            if (!isBlank(part)) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static String convertText(String html, Context context) {
        return getPlainText(html);
    }

    public static boolean isEmptyUrl(CharSequence url) {
        return isBlank(url);
    }

    public static boolean isJifenMallUrl(String url) {
        return isMaileJifenUrl(url);
    }

    public static void openJifenMallUrl(String url, Context context, boolean newTask, DataCallback callback) {
        openPage(url, context, newTask, callback);
    }

    public static boolean handleInnerLink(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    public static boolean isHybridUrl(String url) {
        return has(url, "hybrid");
    }

    public static boolean isAiDetailUrl(String url) {
        return has(url, "aidetail");
    }

    public static boolean isCreditUrl(String url) {
        return has(url, "duiba");
    }

    public static boolean isCookieUrl(String url) {
        return isAuthUrl(url);
    }

    public static boolean isShareUrl(String url) {
        // Only http(s) links that are not payment pages count as shareable.
        return isHttpUrl(url) && !isSpecialUrl(url);
    }

    public static boolean handleUrl(String url, Context context, boolean newTask) {
        return handleSpecialUrl(url, context, newTask);
    }

    public static void openCreditUrl(String url, Context context, boolean newTask, DataCallback callback) {
        openPage(url, context, newTask, callback);
    }

    // ---- the mall pages, by name ("home": the credit mall, "home_custom": the custom mall link) or
    // by link; they open in the app with the user's account, so they need a logged-in user

    /**
     * True when no user is logged in: the login screen opens, and the page is kept
     * (preparLoadMaileJifenUrl) for BaseActivity to open once the user has logged in.
     */
    public static boolean checkNeedLogin(String page, Context context, boolean newTask, DataCallback callback) {
        // Reads the login state from the account manager's static field.
        if (UserAccountManager.loggedIn) {
            return false;
        }
        ReaderApplication app = ReaderApplication.getInstace();
        // These two fields let the page be opened once the user has logged in; this method only
        // sets them.
        app.fromMaileJiFenLoginLoad = true;
        app.preparLoadMaileJifenUrl = page;
        Bundle extras = new Bundle();
        extras.putBoolean("isMallCredit", true);
        // The helper is created and not kept. With a context that is not an activity, its activity
        // argument is null.
        new OneKeyLoginHelper2(context instanceof Activity ? (Activity) context : null, context, extras);
        if (callback != null) {
            // Reports the page through onFail, so the caller knows it was not opened yet.
            callback.onFail(page);
        }
        return true;
    }

    /**
     * Opens the page in the app for the logged-in user (else asks for the login first, see
     * checkNeedLogin): a shop link in the shop screen, the custom mall link in a web screen, the
     * credit mall ("home", or "home_custom" without a custom link: the config's duibaMallUrl) and
     * other mall links in the mall screen, which signs the user in to them. True when handled.
     */
    public static boolean openPage(String page, Context context, boolean newTask, DataCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // A null context returns false with no outcome callback after onStart. When login is
        // needed, the result is true because the page is queued for after the login.
        if (context == null || checkNeedLogin(page, context, newTask, callback)) {
            return context != null;
        }
        ReaderApplication app = ReaderApplication.getInstace();
        String url = page;
        Intent intent = new Intent();
        // The custom link is used only for "home_custom" with a non-blank custom link URL in the
        // config.
        if ("home_custom".equals(page) && !isBlank(app.configBean.UserCenterSetting.custom_jifen_link_url)) {
            url = app.configBean.UserCenterSetting.custom_jifen_link_url;
            intent.setClass(context, HomeServiceWebViewActivity.class);
        } else {
            if (isBlank(page) || "home".equals(page) || "home_custom".equals(page)) {
                // A blank page, "home", or "home_custom" without a custom link resolves to the
                // config's credit mall URL, or to "" when the config response is missing.
                url = app.configresponse != null ? app.configresponse.duibaMallUrl : "";
            }
            // The screen is chosen from the resolved url: the shop screen when it carries the shop
            // marker, otherwise CreditActivity.
            intent.setClass(context, isMallUrl(url) ? YouZanBasicActivity.class : CreditActivity.class);
        }
        intent.putExtra("url", url);
        // Every branch passes the same columnName extra, taken from the config's left navigation
        // setting.
        intent.putExtra("columnName", app.configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.onSuccess(url);
        }
        return true;
    }

    public static boolean openColumnPage(String page, Context context, boolean newTask, DataCallback callback) {
        return openPage(page, context, newTask, callback);
    }

    public static boolean openScoreMall(String page, Context context, boolean newTask, DataCallback callback) {
        return openPage(page, context, newTask, callback);
    }

    public static boolean openNamedPage(String page, Context context, boolean newTask, DataCallback callback) {
        return openPage(page, context, newTask, callback);
    }

    public static boolean openCustomPage(String page, Context context, boolean newTask, DataCallback callback) {
        return openPage(page, context, newTask, callback);
    }
}
