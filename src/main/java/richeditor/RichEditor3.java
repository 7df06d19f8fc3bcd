package richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.news.yuanherb.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * <p>
 * RichEditor is a view for WYSIWYG editor which can be used to display and edit formatted text.
 * The formatting is done with HTML tags and CSS.
 * </p>
 * <p>
 * It is possible to find selected formatting using {@link #setOnDecorationChangeListener(DecorationChangeListener)}
 * </p>
 * <p>
 * To use, simply add RichEditor to your layout.
 * </p>
 */
public class RichEditor3 extends WebView {

    private ImageInputEnterListener imageInputEnterListener;
    private DecorationChangeListener decorationChangeListener;
    private OnImageClickListener imageClickListener;

    /**
     * Written by onPageFinished and read by runScript; it becomes true only when the finished URL
     * equals EDITOR_URL ignoring case, and another finished page sets it back to false.
     */
    private boolean pageLoaded = false;

    /**
     * dispatchStateChange matches each name here as a whole word against the upper-cased state
     * text, so a constant is reported only if the page emits exactly that token in any letter
     * case.
     */
    public enum Type {
        BOLD,
        ITALIC,
        SUBSCRIPT,
        SUPERSCRIPT,
        STRIKETHROUGH,
        UNDERLINE,
        H1,
        H2,
        H3,
        H4,
        H5,
        H6,
        ORDEREDLIST,
        UNORDEREDLIST,
        JUSTIFYCENTER,
        JUSTIFYFULL,
        JUSTIFYLEFT,
        JUSTIFYRIGHT
    }

    public RichEditor3(Context context, AttributeSet attrs) {
        // Falls back to the platform webViewStyle attribute as the default style, as the framework
        // WebView does.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public RichEditor3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // Needed because every editor command and query is a JavaScript call evaluated in the
        // page.
        getSettings().setJavaScriptEnabled(true);
        // The chrome client forwards full-screen custom view show and hide to styleCallback when
        // one is set; the other overrides only defer to the default behaviour.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

                if (styleCallback != null) {
                    styleCallback.onCustomViewShown(view, callback);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();

                if (styleCallback != null) {
                    styleCallback.onHideCustomView();
                }
            }

            @Override
            public void onRequestFocus(WebView view) {
                super.onRequestFocus(view);
            }

            @Override
            public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
                super.onReceivedTouchIconUrl(view, url, precomposed);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

        });
        // The client must be in place before loadUrl, otherwise onPageFinished would not set
        // pageLoaded and every runScript call would keep waiting.
        setWebViewClient(createWebViewClient());
        loadUrl(EDITOR_URL);
    }

    /**
     * Keeps the listener and installs a touch listener that turns a quick, nearly still tap on an
     * image into a click; passing null removes whatever touch listener the view has.
     */
    public void setImageClickListener(final OnImageClickListener listener) {
        imageClickListener = listener;
        if (listener != null) {
            this.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // DOWN resets the tracking state, MOVE adds the absolute distance travelled on
                    // each axis separately, and UP decides whether the gesture was a tap.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_MOVE:
                            // Distances add up even when the finger moves back, so a 15 px wiggle
                            // out and back counts as 30 px.
                            totalMoveX += Math.abs(event.getX() - lastTouchX);
                            totalMoveY += Math.abs(event.getY() - lastTouchY);
                            lastTouchX = event.getX();
                            lastTouchY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Worked case: a release 300 ms after the press with 10 px total
                            // travel in x and 5 px in y is a tap, while a quick 30 px swipe along
                            // x is not, whatever its duration.
                            long touchDuration = System.currentTimeMillis() - touchDownTime;
                            // a short tap without movement counts as a click
                            if (touchDuration < 400 &&
                                    totalMoveX < 25 &&
                                    totalMoveY < 25) {
                                // The hit-test result describes what lay under the last touch;
                                // only IMAGE_TYPE triggers the listener, with getExtra giving the
                                // image's URL.
                                HitTestResult result = getHitTestResult();
                                if (result != null && result.getType() == HitTestResult.IMAGE_TYPE) {
                                    final String extra = result.getExtra();
                                    // Input in the page is turned off before the listener runs 200
                                    // ms later, and it stays off until setInputEnabled(true) is
                                    // called.
                                    setInputEnabled(false);
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                if (extra.contains("file://")) {
                                                    String imagePath = extra.replace("file://", "");
                                                    listener.onImageClicked(imagePath);
                                                } else {
                                                    listener.onImageClicked(extra);
                                                }
                                            }
                                        }
                                    }, 200);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_DOWN:
                            // Coordinates are truncated to whole pixels here, while MOVE stores
                            // them unrounded.
                            lastTouchX = (int) event.getX();
                            lastTouchY = (int) event.getY();
                            totalMoveX = 0;
                            totalMoveY = 0;
                            touchDownTime = System.currentTimeMillis();
                            break;
                    }
                    // Returning false leaves the event to the WebView, so scrolling, selection and
                    // typing keep working alongside click detection.
                    return false;
                }
            });
        } else {
            this.setOnTouchListener(null);
        }
    }

    /**
     * These tracking fields are static, so all editor instances share one set of values.
     */
    private static float lastTouchX;
    private static float lastTouchY;
    private static float totalMoveX;
    private static float totalMoveY;
    private static long touchDownTime;

    public void setInputEnabled(Boolean inputEnabled) {
        // The Boolean is concatenated as "true" or "false"; a null argument becomes the JavaScript
        // literal null.
        runScript("javascript:sys_editor.setInputEnabled(" + inputEnabled + ")", null);
    }

    public void setOnInitialLoadListener(OnInitialLoadListener listener) {
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
    }

    public void setOnDecorationChangeListener(DecorationChangeListener listener) {
        decorationChangeListener = listener;
    }

    public void setOnImageInputEnterListener(ImageInputEnterListener listener) {
        imageInputEnterListener = listener;
    }

    protected EditorWebViewClient createWebViewClient() {
        return new EditorWebViewClient();
    }

    protected class EditorWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The whole URL is compared, so a page that differs from EDITOR_URL only by a query or
            // fragment leaves pageLoaded false.
            pageLoaded = url.equalsIgnoreCase(EDITOR_URL);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            String decode = Uri.decode(url);
            // The image-input scheme is checked first and is consumed only when a listener is set.
            if (TextUtils.indexOf(url, "re-imageinput-callback://") == 0 && imageInputEnterListener != null) {
                imageInputEnterListener.onImageInput();
                return true;
            }
            if (TextUtils.indexOf(url, "re-callback://") == 0) {
                handleCallback(decode);
                return true;
            } else if (TextUtils.indexOf(url, "re-state://") == 0) {
                dispatchStateChange(decode);
                return true;
            }
            // Any other URL is left to the default WebViewClient handling.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the load, so no page with an invalid certificate is
            // shown.
            handler.cancel();
        }

    }

    /**
     * Read by the chrome client and by the undo, redo and style queries; it is public and can also
     * be set through setStyleCallBack.
     */
    public StyleCallback styleCallback;

    public void setStyleCallBack(StyleCallback callback) {
        styleCallback = callback;
    }

    public interface StyleCallback {

        /**
         * Receives the current editor style.
         *
         * @param styleJson json of style
         */
        void onStyleChanged(String styleJson);

        void onUndoableChanged(boolean undoable);

        void onRedoableChanged(boolean redoable);

        /**
         * 全屏播放
         *
         * @param view     视图
         * @param callback 回调
         */
        void onCustomViewShown(View view, WebChromeClient.CustomViewCallback callback);

        /**
         * 退出full screen
         */
        void onHideCustomView();
    }

    public interface OnTextChangeListener {
    }

    public interface OnInitialLoadListener {
    }

    public interface OnImageClickListener {

        /**
         * Invoked when the image clicked.
         *
         */
        void onImageClicked(String src);
    }

    public interface ImageInputEnterListener {

        /**
         * Invoked when the image input enter.
         */
        void onImageInput();
    }

    public String getHtml() {
        return html;
    }

    private String html;

    private void handleCallback(String text) {
        // The caller has already checked that the text starts with this prefix, so the first match
        // is the leading one and the rest is the page's HTML.
        html = text.replaceFirst("re-callback://", "");
    }

    public static final String EDITOR_URL = "https://editor.example/zssRichEditor/editor.html";

    private void dispatchStateChange(String text) {
        // Locale.ENGLISH keeps upper-casing independent of the device locale, for example the
        // Turkish dotless i, so the enum names still match.
        String state = text.replaceFirst("re-state://", "").toUpperCase(Locale.ENGLISH);
        List<Type> types = new ArrayList<>();

        for (Type type : Type.values()) {
            // Matching is by whole word, so "unorderedlist" becomes "UNORDEREDLIST" and yields
            // only UNORDEREDLIST, not ORDEREDLIST. Types are collected in enum declaration order.
            if (Pattern.compile("\\b" + type.name() + "\\b").matcher(state).find()) {
                types.add(type);
            }
        }

        // The listener gets the upper-cased state string together with the matched types; for
        // "bold,h2" that is "BOLD,H2" with [BOLD, H2].
        if (decorationChangeListener != null)
            decorationChangeListener.onStateChangeListener(state, types);
    }

    // runs the script once the editor page has loaded, retrying until then
    protected void runScript(final String script, final ValueCallback callback) {
        // When the page is not ready, the same script and callback are reposted every 100 ms until
        // pageLoaded turns true.
        if (pageLoaded) {
            evaluate(script, callback);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    runScript(script, callback);
                }
            }, 100);
        }
    }

    private void evaluate(final String js, ValueCallback callback) {
        // The "javascript:" prefix the callers add is read by evaluateJavascript as a JavaScript
        // statement label, so the call after it still runs.
        evaluateJavascript(js, callback);
    }

    // Escapes a value for use inside a JavaScript string or template literal
    private static String escapeJs(String value) {
        // Backslashes are escaped first so the escapes added afterwards are not doubled; for
        // example a'b`$c becomes a\'b\`\$c. Null becomes the text "null". Double quotes are left
        // as they are, so the result belongs inside the single-quoted or backtick strings used
        // here.
        String text = String.valueOf(value);
        return text.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("`", "\\`")
                .replace("$", "\\$")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public interface DecorationChangeListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    // ==================== 富文本 ====================

    public void redo() {
        runScript("javascript:sys_editor.redo();", null);
    }

    /**
     * 查询是否是可重做的
     */
    public void queryRedoable() {
        // After a 50 ms delay it asks the page; the callback gets the result as JSON text, and
        // only the literal true or false is reported, so a "null" or any other reply is ignored.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                runScript("javascript:sys_editor.redoable();", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object resultJson) {
                        String value = (String) resultJson;
                        if (styleCallback != null) {
                            if ("true".equals(value) || "false".equals(value)){
                                styleCallback.onRedoableChanged(Boolean.valueOf(value));
                            }
                        }
                    }
                });
            }
        }, 50);

    }

    /**
     * 光标定位
     */
    public void focusRangeEnd() {
        // Moves the caret to the end of the content; the reply is not used.
        runScript("javascript:sys_editor.focusRangeEnd(true);", new ValueCallback() {
            @Override
            public void onReceiveValue(Object resultJson) {
                String value = (String) resultJson;
            }
        });
    }

    public void setTextAlignCenter() {
        // The alignment methods differ only in the keyword passed to setTextAlign, and nothing is
        // reported back to Java.
        runScript("javascript:sys_editor.setTextAlign('center');", null);

    }

    public void setTextAlignJustify() {
        runScript("javascript:sys_editor.setTextAlign('justify');", null);
    }

    public void setTextAlignLeft() {
        runScript("javascript:sys_editor.setTextAlign('left');", null);
    }

    public void setTextAlignRight() {
        runScript("javascript:sys_editor.setTextAlign('right');", null);
    }

    public void setBold() {
        runScript("javascript:sys_editor.setBold();", null);
    }

    public void setItalic() {
        runScript("javascript:sys_editor.setItalic();", null);
    }

    public void setStrikeThrough() {
        runScript("javascript:sys_editor.setStrikeThrough();", null);
    }

    public void setUnderline() {
        runScript("javascript:sys_editor.setUnderline();", null);
    }

    public void undo() {
        // Together with redo, this only sends the command; queryUndoable and queryRedoable report
        // the resulting state.
        runScript("javascript:sys_editor.undo();", null);
    }

    /**
     * 查询是否是可撤销的
     */
    public void queryUndoable() {
        // Same pattern as queryRedoable: a 50 ms delay, then only an exact true or false reply is
        // passed to onUndoableChanged.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                runScript("javascript:sys_editor.undoable();", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object resultJson) {
                        String value = (String) resultJson;
                        if (styleCallback != null){
                            boolean isLast = false;
                            if ("true".equals(value) || "false".equals(value)){
                                isLast = Boolean.valueOf(value);
                                styleCallback.onUndoableChanged(isLast);
                            }

                        }
                    }
                });
            }
        }, 50);

    }

    /**
     * 获取html
     */
    public void requestHtml() {
        // evaluateJavascript delivers the page's string as a JSON literal, so the callback
        // receives the HTML in double quotes with JSON escapes, not raw markup.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                runScript("javascript:sys_editor.getHTML();", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object resultJson) {
                        String value = (String) resultJson;
                        if (getHtmlCallback != null) {
                            getHtmlCallback.onHtmlReceived(value);
                        }
                    }
                });
            }
        }, 50);

    }

    public void requestHtmlForCallback2() {
        // This is the same as requestHtml, but it waits 10 ms and reports to getHtmlCallback2.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The value is handed over unchanged and the stored html field is not touched.
                runScript("javascript:sys_editor.getHTML();", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object resultJson) {
                        String value = (String) resultJson;
                        if (getHtmlCallback2 != null) {
                            getHtmlCallback2.onHtmlReceived(value);
                        }
                    }
                });
            }
        }, 10);

    }

    /**
     * 获取当前style
     */
    public void getStyle() {
        // Despite the getter-like name, it returns nothing; the style JSON arrives later through
        // styleCallback.onStyleChanged.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                runScript("javascript:sys_editor.getStyle();", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object resultJson) {
                        String value = (String) resultJson;
                        if (styleCallback != null) {
                            styleCallback.onStyleChanged(value);
                        }
                    }
                });
            }
        }, 50);

    }


    public void focusEditor() {
        // Gives the view Android input focus first, then asks the page to focus its editable area.
        requestFocus();
        runScript("javascript:sys_editor.focus();", null);
    }

    public String toHexColor(int color) {
        // The mask drops the alpha byte and %06X zero-pads, so 0xFF3366CC gives "#3366CC" and
        // 0x000000FF gives "#0000FF".
        return String.format("#%06X", (0xFFFFFF & color));
    }

    @Override
    public void setBackground(Drawable sourceDrawable) {
        // The drawable is rendered to a bitmap, encoded as base64 and recycled straight after
        // encoding; it becomes a PNG data URL background inside the page, and the view's own
        // background is not set.
        Bitmap bitmap = BitmapUtils.drawableToBitmap(sourceDrawable);
        String base64 = BitmapUtils.bitmapToBase64(bitmap);
        bitmap.recycle();
        runScript("javascript:sys_editor.setBackgroundImage('url(data:image/png;base64," + base64 + ")');", null);
    }

    public void setBackground(String value) {
        // The value is placed inside CSS url(...) within a single-quoted JavaScript string, so it
        // is escaped for that string.
        runScript("javascript:sys_editor.setBackgroundImage('url(" + escapeJs(value) + ")');", null);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resource) {
        // Same data URL path as setBackground(Drawable), with the bitmap loaded from a resource
        // id.
        Bitmap bitmap = BitmapUtils.resourceToBitmap(getContext(), resource);
        String base64 = BitmapUtils.bitmapToBase64(bitmap);
        bitmap.recycle();
        runScript("javascript:sys_editor.setBackgroundImage('url(data:image/png;base64," + base64 + ")');", null);
    }

    public void setEditorBackgroundColor(int color) {
        // Sets the view colour, and on Android 10 and later also forces dark rendering of the
        // page's content.
        setBackgroundColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        }
    }

    public void setEditorFontColor(int color) {
        // Any alpha in the colour is dropped by toHexColor before it reaches the page.
        runScript("javascript:sys_editor.setBaseTextColor('" + toHexColor(color) + "');", null);
    }

    public void setEditorFontSize(int px) {
        // This adds "px" before calling the same page function as setFontSize, which passes the
        // bare number; 16 gives '16px' here and '16' there.
        runScript("javascript:sys_editor.setFontSize('" + px + "px');", null);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is applied both to the view and inside the page; the arguments are ints, so they
        // are concatenated without escaping.
        super.setPadding(left, top, right, bottom);
        runScript("javascript:sys_editor.setPadding('" + left + "px', '" + top + "px', '" + right + "px', '" + bottom + "px');", null);
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // Start and end are passed as left and right whatever the layout direction.
        setPadding(start, top, end, bottom);
    }

    public void setPlaceholder(String placeholder) {
        runScript("javascript:sys_editor.setPlaceholder('" + escapeJs(placeholder) + "');", null);
    }

    public void setEditorHeight(int px) {
        // The height and width setters send pixel strings such as '300px' to the page and do not
        // change the view's layout size.
        runScript("javascript:sys_editor.setHeight('" + px + "px');", null);
    }

    public void setEditorWidth(int px) {
        runScript("javascript:sys_editor.setWidth('" + px + "px');", null);
    }

    public void setFontColor(String color) {
        runScript("javascript:sys_editor.setFontColor('" + escapeJs(color) + "');", null);
    }

    public void setFontSize(int size) {
        runScript("javascript:sys_editor.setFontSize('" + size + "');", null);
    }

    public void setGetHtmlCallBack(GetHtmlCallback callback) {
        getHtmlCallback = callback;
    }

    public void setGetHtmlCallBack2(GetHtmlCallback2 callback) {
        getHtmlCallback2 = callback;
    }

    public void setHeading(int heading) {
        // The number is sent as a quoted string, so 2 reaches the page as '2'.
        runScript("javascript:sys_editor.setHeading('" + heading + "');", null);
    }

    public void setHtml(String html) {
        if (html == null) {
            // Null becomes an empty string, so the page receives an empty template literal and the
            // stored html is "" rather than null.
            html = "";
        }
        try {
            // The HTML is embedded in a backtick template literal; escaping ` and $ keeps it
            // literal, so "<p>${x}</p>" is sent as "<p>\${x}</p>" and is not interpolated.
            runScript("javascript:sys_editor.setHTML(`" + escapeJs(html) + "`);", new ValueCallback() {
                @Override
                public void onReceiveValue(Object resultJson) {
                    String value = (String) resultJson;
                }
            });
        } catch (Exception e) {
            // ignored, the html is still stored below
        }
        // Stored at once, even though runScript may only have posted the script, so getHtml
        // returns the new value before the page shows it.
        this.html = html;
    }

    public void setTextBackgroundColor(String color) {
        runScript("javascript:sys_editor.setBackground('" + escapeJs(color) + "');", null);
    }

    /**
     * 插入在线视频
     *
     * @param url
     * @param vw
     * @param vh
     */
    public void insertOnlineVideo(String url, String vw, String vh) {
        // All three values, including the width and height, are escaped strings inside single
        // quotes.
        runScript("javascript:sys_editor.insertVideoOnline('" + escapeJs(url) + "', '" + escapeJs(vw) + "','" + escapeJs(vh) + "');", null);
    }

    public void insertLink() {
        runScript("javascript:sys_editor.insertLinkByMode();", null);
    }

    /**
     * 插入图片
     *
     * @param src         源图
     * @param url         大图
     */
    public void insertOnlineImage(final String src, String url, int iw, int ih) {
        // The image size is concatenated as raw numbers, while both URLs are escaped inside single
        // quotes.
        String controller = "javascript:sys_editor.insertImageOnline('" + escapeJs(src) + "', '" + escapeJs(url) + "', " + iw + ", " + ih + ");";
        runScript(controller, new ValueCallback() {
            @Override
            public void onReceiveValue(Object resultJson) {
                String value = (String) resultJson;
            }
        });

    }

    /**
     * Public fields that are also set through setGetHtmlCallBack and setGetHtmlCallBack2.
     */
    public GetHtmlCallback getHtmlCallback;
    public GetHtmlCallback2 getHtmlCallback2;

    /**
     * It has the same shape as GetHtmlCallback but is kept as its own type, so requestHtml and
     * requestHtmlForCallback2 can report to different receivers.
     */
    public interface GetHtmlCallback2 {
        void onHtmlReceived(String html);
    }

    public interface GetHtmlCallback {
        void onHtmlReceived(String html);
    }

}
