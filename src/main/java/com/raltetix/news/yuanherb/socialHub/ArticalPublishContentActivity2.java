package com.raltetix.news.yuanherb.socialHub;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import callback.DataCallback;
import org.greenrobot.eventbus.EventBus;
import logging.DeviceUtils;
import logging.Logger;
import com.luck.picture.lib.config.SelectMimeType;
import oss.upload.OssUploadClient;
import com.luck.picture.lib.basic.PictureSelector;
import app.activity.presenter.BaseVideoPresenter;
import app.publish.PostPublisher;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import toast.ToastUtils;
import app.topic.view.ImageUploadView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.EditorKeyboardUtil;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.KeyboardHeightObserver;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.SoftKeyBoardListener;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.apache.commons.lang.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import richeditor.RichEditor3;

/**
 * Implements ImageUploadView so that PostPublisher can report the compress and upload stages back
 * here, and implements OnClickListener so one switch on the view id handles the toolbar; onCreate
 * registers it on saveView.
 */
public class ArticalPublishContentActivity2 extends AppCompatActivity implements ImageUploadView, View.OnClickListener {
    public static final String EXTRA_INPUT_URI = "com.raltetix.news.yuanherb.mobilelive.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.raltetix.news.yuanherb.mobilelive.OutputUri";
    //富文本编辑器
    private RichEditor3 editor;
    //底部字体控制区
    private ScrollView fontStyleLayout;
    private ImageButton boldButton, deleteLineButton, italicButton, underlineButton;
    private ImageButton alignLeftButton, alignRightButton, alignCenterButton, alignJustifyButton;
    private ImageButton typefaceStyleButton;
    private ImageView undoButton, redoButton, imageButton, videoButton;
    //标题
    private ImageButton h1Button, h2Button, h3Button, h4Button, h5Button;
    //软键盘，链接
    private ImageButton showKeyboardButton, insertLinkButton;
    //文字颜色和背景色
    private RadioGroup fontColorGroup, bgColorGroup;
    /**
     * HTML passed in through the "articalPublishContent" extra; it is null when that extra is
     * absent, and the StringUtils.isEmpty checks run before it is used.
     */
    private String initialContent = "";
    private RelativeLayout topLayout;
    private LinearLayout editParentLayout;
    private TextView saveView;
    private View customView;
    private RelativeLayout fullVideoLayout;
    private View parentLayout;
    private View statusBarView;
    /**
     * True while a WebView fullscreen custom view sits in fullVideoLayout; onKeyDown reads it so
     * that back goes to default handling instead of the save prompt.
     */
    private boolean fullscreenShowing;
    /**
     * Read from the "hideMediaButton" extra; when true, onCreate hides the image, video and
     * insert-link buttons.
     */
    private boolean hideMediaButton; //添加标志位控制选中图片，视频，超链接按钮隐藏...

    /**
     * Registers once; callbacksRegistered is cleared by removeRichListeners in onStop.
     * onResume and onActivityResult call this again, so the listeners come back when the editor
     * returns to the foreground. The server word limit is read at each registration.
     */
    private void initEditorCallbacks() {
        // The flag stops repeated calls from onResume and onActivityResult from stacking a second
        // set of editor listeners.
        if (editor != null && !callbacksRegistered) {
            // The server limit replaces the default of 50000 each time the callbacks are
            // registered, so a changed limit takes effect at the next resume.
            maxContentLength = OssUploadClient.getInstance().getArticleMaxWordLen();
            editor.setGetHtmlCallBack2(new RichEditor3.GetHtmlCallback2() {
                @Override
                public void onHtmlReceived(String s) {
                    // The bridge can return the two-character string of a pair of double quotes
                    // for an empty document; it is turned into an empty string so the length check
                    // sees zero.
                    s = "\"\"".equals(s) ? "" : s;
                    // The HTML arrives as an escaped string literal, so unescapeJava turns
                    // sequences such as \" and \n back into real characters before the text is
                    // measured.
                    s = StringEscapeUtils.unescapeJava(s);
                    // Only one leading and one trailing quote are removed from the plain text, so
                    // the wrapping quotes are not counted; for example "abc" in quotes becomes abc
                    // with a length of 3.
                    String value = StringUtils.getPlainText(s);
                    if (value.startsWith("\"")) {
                        value = value.replaceFirst("\"", "");
                    }
                    if (!StringUtils.isEmpty(value) && value.endsWith("\"")) {
                        value = value.substring(0, value.length() - 1);
                    }
                    // When the count passes the limit (for example 50001 characters against
                    // 50000), the user is told and the editor is reset to lastHtml, the last
                    // content that passed this check.
                    if (value != null && value.length() > maxContentLength) {
                        ToastUtils.show("内容最大限制为" + maxContentLength + "个字");
                        // lastHtml may still carry the wrapping quotes of the bridge string, so
                        // one quote is removed from each end before it is written back to the
                        // editor.
                        String htmlStr = lastHtml;
                        if (htmlStr.startsWith("\"")) {
                            htmlStr = htmlStr.replaceFirst("\"", "");
                        }
                        if (!StringUtils.isEmpty(htmlStr) && htmlStr.endsWith("\"")) {
                            htmlStr = htmlStr.substring(0, htmlStr.length() - 1);
                        }
                        editor.setHtml(htmlStr);
                    } else {
                        // lastHtml moves forward only on accepted content, so it always holds a
                        // rollback point that fits within the limit.
                        lastHtml = s;
                    }
                }
            });
            editor.setStyleCallBack(new RichEditor3.StyleCallback() {
                @Override
                public void onCustomViewShown(View view, WebChromeClient.CustomViewCallback customViewCallback) {
                    // A video in the page asked to go fullscreen: the keyboard is hidden, the
                    // screen turns landscape and the editor layout is hidden so only the video
                    // layer shows.
                    EditorKeyboardUtil.hideSoftInput(editor, ArticalPublishContentActivity2.this);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    parentLayout.setVisibility(View.GONE);
                    // Only one custom view is kept at a time; if one is already showing, the new
                    // request is told at once that its view was hidden.
                    if (customView != null) {
                        customViewCallback.onCustomViewHidden();
                        return;
                    }
                    if (fullVideoLayout.getVisibility() == View.GONE) {
                        fullVideoLayout.setVisibility(View.VISIBLE);
                    }
                    fullVideoLayout.addView(view);
                    customView = view;
                    fullVideoLayout.setVisibility(View.VISIBLE);
                    fullscreenShowing = true;
                }

                @Override
                public void onUndoableChanged(boolean undoable) {
                    updateUndoState(undoable);
                }

                @Override
                public void onRedoableChanged(boolean redoable) {
                    updateRedoState(redoable);
                }

                @Override
                public void onStyleChanged(String json) {
                    // Style changes also request the HTML, so the length check in onHtmlReceived
                    // runs on every edit the page reports.
                    applyEditorStyle(json);
                    editor.requestHtmlForCallback2();
                }

                @Override
                public void onHideCustomView() {
                    // Reverses onCustomViewShown, going back to portrait, removing the video view
                    // and showing the editor layout again; it does nothing unless a fullscreen
                    // view is recorded.
                    if (fullscreenShowing) {
                        if (customView == null)
                            return;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        customView.setVisibility(View.GONE);
                        fullVideoLayout.removeView(customView);
                        customView = null;
                        fullscreenShowing = false;
                        parentLayout.setVisibility(View.VISIBLE);
                        fullVideoLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Page script calls executeCallback through the name "nativeCallbackHandler".
            // removeRichListeners reuses that name, so both must stay in step. WebView runs these
            // calls on its bridge thread, so each is handed to the main thread.
            editor.addJavascriptInterface(new Object() {
                                              @JavascriptInterface
                                              public void executeCallback(String callbackScheme, String callbackPath) {
                                                  runOnUiThread(new Runnable() {
                                                      @Override
                                                      public void run() {
                                                          // Both spellings of each event name are accepted. On
                                                          // the first selection change, if starting content
                                                          // was given, it is loaded again once and initialLoad
                                                          // is cleared; getStyle then asks the page for the
                                                          // current style, which comes back through
                                                          // onStyleChanged.
                                                          if (callbackPath.equals("selection-change") || callbackPath.equals("SELECTION_CHANGED")) {
                                                              if (initialLoad && !StringUtils.isEmpty(initialContent)) {
                                                                  initialLoad = false;
                                                                  editor.setHtml(initialContent);
                                                                  lastHtml = initialContent;
                                                              }
                                                              editor.getStyle();
                                                          }
                                                          if (callbackPath.equals("STYLE_CHANGE") || callbackPath.equals("style-change")) {
                                                              editor.getStyle();
                                                          }
                                                          // A newly created editor has no history, so undo and
                                                          // redo both start greyed out.
                                                          if (callbackPath.equals("EDITOR_CREATED")) {
                                                              updateUndoState(false);
                                                              updateRedoState(false);
                                                          }
                                                          if (callbackPath.equals("TEXT_CHANGED")) {
                                                              //查询是否可以撤销和恢复
                                                              editor.queryUndoable();
                                                              // The answers come back through onUndoableChanged
                                                              // and onRedoableChanged, which tint the two buttons.
                                                              editor.queryRedoable();
                                                          }
                                                      }
                                                  });
                                              }
                                          }
                    , "nativeCallbackHandler"
            );
            // 添加图片点击事件监听器
            editor.setImageClickListener(new RichEditor3.OnImageClickListener() {
                @Override
                public void onImageClicked(String imageUrl) {
                    // Records the URL of the last image tapped in the editor.
                    pendingImageUrl = imageUrl;
                }
            });
            editor.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning false leaves every key event to the WebView's own handling.
                    return false;
                }
            });
            editor.setOnImageInputEnterListener(new RichEditor3.ImageInputEnterListener() {
                @Override
                public void onImageInput() {
                    Logger.debug("test55", "监听图片底部的输入框 按下了回车键");
                    // Pressing enter in the input under an image moves the caret to the end of the
                    // content so typing continues below it.
                    editor.focusRangeEnd();
                }
            });
            // Set only after every listener is attached; removeRichListeners clears it so the next
            // call registers again.
            callbacksRegistered = true;
        }
    }

    private void prepareEditor() {
        // The editor is focused before the soft input is requested, since the keyboard attaches to
        // the focused view.
        editor.focusEditor();
        EditorKeyboardUtil.showSoftInput(editor, ArticalPublishContentActivity2.this);
    }

    //上传视频需要获取视频的缩略图
    private void uploadVideoThumbnail(String path) {
        // An empty path returns before uploadingVideo is set, so later uploads are still treated
        // as images.
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Tells onEndUploadedImages that the next upload result is this thumbnail and not an
        // article image.
        uploadingVideo = true;
        Bitmap bitmap = null; //缩略图

        try {
            // On Android Q the picker path is handled as a content URI whose last segment is the
            // media id, for example a path ending in /1234 gives id 1234; a segment that is not a
            // number throws, and the catch below handles it.
            if (DeviceUtils.isAndroidQ()) {
                String[] pathArr = path.split("/");
                long id = Long.valueOf(pathArr[pathArr.length - 1]);
                bitmap = getThumbnail(getContentResolver(), id);
            } else {
                // Before Q the path is read as a file path and a small thumbnail is taken from the
                // video file.
                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
            }
            showUploadingDialog("正在生成视频缩略图");
            // The timestamp makes the temporary file name differ per second, and the same value is
            // used both to save the file and to build the upload path.
            final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            Bitmap finalBitmap = bitmap;
            // Writing the JPEG and starting the upload run off the main thread;
            // showUploadingDialog is called from this thread and delivers through the handler
            // created on the main thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (finalBitmap != null) {
                        BitmapUtils.saveBitmap(finalBitmap, "tempVideoThumbnail" + timestamp + ".jpg", 80);
                    }
                    // The upload path is built from BitmapUtils.savePath and the same file name
                    // passed to saveBitmap just above.
                    String path = BitmapUtils.savePath + "/" + "tempVideoThumbnail" + timestamp + ".jpg";
                    Logger.debug("log", "临时缩略图path : " + path);
                    showUploadingDialog("正在上传视频缩略图");
                    LinkedHashMap<String, String> images = new LinkedHashMap<>();
                    images.put(path, path);
                    //开始上传封面
                    imageUploader.uploadImages("activity", "pic", images);
                }
            });
            thread.start();
        } catch (Throwable e) {
            e.printStackTrace();
            uploadingVideo = false;
            uploadedUrl = "";
        }
    }

    /**
     * Looks up every toolbar and layout view in the inflated root; it must run before anything
     * else in onCreate reads these fields.
     */
    private void bindViews(View rootView) {
        // 绑定id
        topLayout = rootView.findViewById(R.id.top_layout);
        h1Button = rootView.findViewById(R.id.imgbtn_h1);
        h2Button = rootView.findViewById(R.id.imgbtn_h2);
        h3Button = rootView.findViewById(R.id.imgbtn_h3);
        h4Button = rootView.findViewById(R.id.imgbtn_h4);
        h5Button = rootView.findViewById(R.id.imgbtn_h5);
        insertLinkButton = rootView.findViewById(R.id.imgbtn_artical_insert_link);
        showKeyboardButton = rootView.findViewById(R.id.imgbtn_artical_show_keyboard);
        deleteLineButton = rootView.findViewById(R.id.button_delete_line);
        fontColorGroup = rootView.findViewById(R.id.font_color_group);
        bgColorGroup = rootView.findViewById(R.id.color_bg_group);
        parentLayout = rootView.findViewById(R.id.parent_layout);
        saveView = rootView.findViewById(R.id.right_save);
        fullVideoLayout = rootView.findViewById(R.id.fullVieoLayout);

        editParentLayout = rootView.findViewById(R.id.edit_parent_layout);
        fontStyleLayout = rootView.findViewById(R.id.font_style_parent_layout);
        italicButton = rootView.findViewById(R.id.imgbtn_artical_typeface_style_italic);
        editor = rootView.findViewById(R.id.rich_Editor);
        boldButton = rootView.findViewById(R.id.button_bold);
        undoButton = rootView.findViewById(R.id.button_rich_undo);
        redoButton = rootView.findViewById(R.id.button_rich_do);
        imageButton = rootView.findViewById(R.id.button_image);
        videoButton = rootView.findViewById(R.id.button_video);
        underlineButton = rootView.findViewById(R.id.button_underline);
        alignJustifyButton = rootView.findViewById(R.id.btn_aligin_liangduan);
        alignCenterButton = rootView.findViewById(R.id.btn_aligin_center);
        alignLeftButton = rootView.findViewById(R.id.btn_aligin_left);
        alignRightButton = rootView.findViewById(R.id.btn_aligin_right);
        typefaceStyleButton = rootView.findViewById(R.id.imgbtn_artical_typeface_style);

        statusBarView = rootView.findViewById(R.id.status_bar_view);
        // In immersive mode the status-bar spacer is set to the application's staBarHeight and
        // painted with the dialog colour, and the parent layout gets the same height as bottom
        // padding.
        if (DeviceUtils.isImmersive()) {
            parentLayout.setPadding(0, 0, 0, ReaderApplication.getInstace().staBarHeight);
            ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
            lp.height = ReaderApplication.getInstace().staBarHeight;
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(ReaderApplication.getInstace().dialogColor);
        }

    }

    private void saveAndExit(boolean isSave) {
        // The callback is replaced on each call, so only the newest save or exit request acts on
        // the HTML reply; this path uses GetHtmlCallback and never runs the length check in
        // GetHtmlCallback2.
        editor.setGetHtmlCallBack(new RichEditor3.GetHtmlCallback() {
            @Override
            public void onHtmlReceived(String html) {
                EditorKeyboardUtil.hideSoftInput(editor, ArticalPublishContentActivity2.this);
                // On save, the HTML is posted as both values of a PairHolder on EventBus and the
                // screen closes; otherwise the save-or-discard dialog opens.
                if (isSave) {
                    CommonHolder.PairHolder pt = new CommonHolder.PairHolder(html, html);
                    EventBus.getDefault().post(pt);
                    finish();
                } else {
                    //提示保存，或退出
                    cancelAction();
                }
            }
        });
        editor.requestHtml();
    }

    private void initBgColorButtons() {
        // Builds ten radio buttons whose ids run from 0 to 9, the same as their position in the
        // group; the checked listener below finds the button with getChildAt(checkedId), so the
        // ids must keep matching the positions.
        for (int i = 0; i < 10; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setId(i);
            int itemSize = DensityUtils.dp2px(this, colorButtonSize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.rightMargin = DensityUtils.dp2px(this, 10);
            String bgColor = null;
            if (i == 0) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_white));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color1));
            } else if (i == 1) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_pink2));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color2));
            } else if (i == 2) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_green2));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color3));
            } else if (i == 3) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_yellow));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color4));
            } else if (i == 4) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_blue2));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color5));
            } else if (i == 5) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_green3));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color6));
            } else if (i == 6) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_orange2));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color7));
            } else if (i == 7) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_pink3));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color8));
            } else if (i == 8) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_purple2));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color9));
            } else {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_aqua2));
                bgColor = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color10));
            }
            // The hex colour is both the tag that is sent to the editor and the map key;
            // applyEditorStyle looks up buttons with the page colour in upper case, so a lookup
            // only succeeds if toHexColor gives the same upper-case form.
            radioButton.setTag(bgColor);
            bgColorButtons.put(bgColor, radioButton);
            bgColorGroup.addView(radioButton, layoutParams);
            // The first colour starts selected and enlarged as the default background.
            if (i == 0) {
                radioButton.setSelected(true);
                selectColorButton(radioButton);
            }
        }
        bgColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.getChildAt(checkedId);
                if (button != null) {
                    // Every button is first set back to the base size, then only the chosen one is
                    // enlarged, so exactly one button looks selected.
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View child = group.getChildAt(i);
                        if (child != null) {
                            ViewGroup.LayoutParams lp = child.getLayoutParams();
                            lp.width = DensityUtils.dp2px(ArticalPublishContentActivity2.this, colorButtonSize);
                            lp.height = lp.width;
                            child.setLayoutParams(lp);
                        }
                    }
                    selectColorButton(button);
                    String color = (String) button.getTag();
                    // Applies the chosen background colour to the editor's current selection.
                    editor.setTextBackgroundColor(color);
                }
            }
        });
    }

    // 检测键盘高度
    private void initKeyboardListener() {
        // Focuses the editor and shows the keyboard, marks left alignment as the default, and
        // registers the editor callbacks before any keyboard event can arrive.
        prepareEditor();
        setButtonChecked(alignLeftButton, "left", true);
        initEditorCallbacks();
        // This first sum includes the status bar, but the lines below compute contentHeight again
        // without it, so only the second result is used; for example a 2340 px screen plus a 126
        // px navigation bar gives 2466.
        bottomInset = ScreenUtils.getNavigationBarHeight(ArticalPublishContentActivity2.this);
        topInset = ScreenUtils.getStatusBarHeight(ArticalPublishContentActivity2.this);
        contentHeight = ScreenUtils.getScreenHeight(ArticalPublishContentActivity2.this);
        contentHeight = contentHeight + bottomInset + topInset;
        ScreenUtils.getScreenSize(ArticalPublishContentActivity2.this);
        // A fixed 45 dp (135 px at density 3) that is added to the reported keyboard height, and
        // that the editor area collapses to when the keyboard hides.
        int keyboardHeight = DensityUtils.dp2px(ArticalPublishContentActivity2.this, 45);

        bottomInset = ScreenUtils.getNavigationBarHeight(ArticalPublishContentActivity2.this); //底部虚拟导航的高
        contentHeight = ScreenUtils.getScreenHeight(ArticalPublishContentActivity2.this); //屏幕的高度
        contentHeight = contentHeight + bottomInset;

        //沉浸式布局
        if (DeviceUtils.isImmersive()) {
            keyboardVisible = false; //隐藏软键盘了
            showKeyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.up_icon));
            // Immersive screens start in the keyboard-hidden state with the editor height set to
            // the status bar height plus 12 dp.
            setContentHeight(ScreenUtils.getStatusBarHeight(ArticalPublishContentActivity2.this) + DensityUtils.dp2px(this, 12));
        }
        // From API 26 the KeyboardHeightObserver reports height and visibility into
        // onKeyboardHeightChanged; older versions use SoftKeyBoardListener with equivalent logic
        // inline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyboardObserver = new KeyboardHeightObserver(rootView);
            keyboardObserver.setKeyboardHeightListener((height, visible) -> onKeyboardHeightChanged(keyboardHeight, height, visible));
        } else {
            SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void onKeyBoardHidden() {
                    //隐藏软键盘
                    Logger.debug("test55", "隐藏软键盘，fromFontAClick：" + ArticalPublishContentActivity2.this.fromTypefaceClick);
                    keyboardVisible = false;
                    showKeyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.up_icon));
                    // If the hide came from the style button, the editor keeps its keyboard-panel
                    // height so the style panel fills the keyboard's space, and the flag is
                    // cleared so that later hides collapse normally.
                    if (!ArticalPublishContentActivity2.this.fromTypefaceClick) {
                        savedKeyboardHeight = keyboardHeight;
                        setContentHeight(savedKeyboardHeight);
                    } else {
                        ArticalPublishContentActivity2.this.fromTypefaceClick = false;
                    }
                }

                @Override
                public void onKeyBoardShown(int height) {
                    Logger.debug("test55", "显示了软键盘,keyBoardShow返回的高度" + height);
                    keyboardVisible = true;
                    boolean hasNavigationBar = ScreenUtils.hasNavigationBar();
                    //虚拟导航栏的高度
                    int virtualNavigationBarHeight = 0;
                    // The navigation-bar height is added when contentHeight is from 2260 to 2500,
                    // is 3000 or more, or a navigation bar is reported, and twice in immersive
                    // mode; for example, with height 800, a 135 px strip and 126 px bottomInset
                    // when not immersive, the panel is 1061 px.
                    if ((contentHeight >= 2260 && contentHeight <= 2500) || hasNavigationBar || contentHeight >= 3000) {
                        virtualNavigationBarHeight = bottomInset + (DeviceUtils.isImmersive() ? bottomInset : 0);
                    }
                    keyboardPanelHeight = height + keyboardHeight + virtualNavigationBarHeight;
                    setContentHeight(keyboardPanelHeight);
                    // A keyboard that has come up means the style panel is closed, so the style
                    // button is shown as unselected.
                    typefaceStyleButton.setSelected(false);
                    showKeyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.down_icon2));
                }
            });
        }
    }

    private void initFontColorButtons() {
        // Builds the ten font colour buttons the same way as the background buttons, with ids 0 to
        // 9 matching their positions and the hex colour as both tag and map key.
        for (int i = 0; i < 10; i++) {
            RadioButton radioButton = new RadioButton(this);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setButtonDrawable(null);
            radioButton.setId(i);
            int itemSize = DensityUtils.dp2px(this, colorButtonSize);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.rightMargin = DensityUtils.dp2px(this, 10);
            String color = null;
            if (i == 0) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_black));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color1));
            } else if (i == 1) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_gray6));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color2));
            } else if (i == 2) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_gray9));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color3));
            } else if (i == 3) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_red));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color4));
            } else if (i == 4) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_blue));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color5));
            } else if (i == 5) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_green));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color6));
            } else if (i == 6) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_orange));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color7));
            } else if (i == 7) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_pink));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color8));
            } else if (i == 8) {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_purple));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color9));
            } else {
                radioButton.setBackground(getResources().getDrawable(R.drawable.selector_font_color_aqua));
                color = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color10));
            }
            radioButton.setTag(color);
            fontColorButtons.put(color, radioButton);
            fontColorGroup.addView(radioButton, layoutParams);
            // The first font colour is selected by default; noStyle in applyEditorStyle also falls
            // back to this first button.
            if (i == 0) {
                radioButton.setSelected(true);
                selectColorButton(radioButton);
            }
        }
        fontColorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.getChildAt(checkedId);
                if (button != null) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        View child = group.getChildAt(i);
                        if (child != null) {
                            ViewGroup.LayoutParams lp = child.getLayoutParams();
                            lp.width = DensityUtils.dp2px(ArticalPublishContentActivity2.this, colorButtonSize);
                            lp.height = lp.width;
                            child.setLayoutParams(lp);
                        }
                    }
                    selectColorButton(button);
                    String color = (String) button.getTag();
                    // Applies the chosen font colour to the editor's current selection.
                    editor.setFontColor(color);
                }
            }
        });
    }

    private void updateRedoState(boolean canRedo) {
        // Redo is tinted black when possible and light grey when not; updateUndoState follows the
        // same rule for undo.
        redoButton.setColorFilter(canRedo ? Color.BLACK : Color.parseColor("#DDDDDD"));
    }

    private void updateUndoState(boolean canUndo) {
        undoButton.setColorFilter(canUndo ? Color.BLACK : Color.parseColor("#DDDDDD"));
    }

    private void onKeyboardHeightChanged(int keyboardHeight, int observedHeight, boolean visible) {
        if (visible) {
            keyboardVisible = true;
            //虚拟导航栏的高度
            int virtualNavigationBarHeight = 0;
            boolean hasNavigationBar = ScreenUtils.hasNavigationBar();
            //状态栏高度
            int topInsets = ScreenUtils.getStatusBarHeight(ArticalPublishContentActivity2.this);
            // The same screen-height rule as the older keyboard listener decides whether
            // bottomInset is counted, but here it is counted once and is dropped in immersive mode
            // whenever a status bar height is reported.
            if ((contentHeight >= 2260 && contentHeight <= 2500) || hasNavigationBar || contentHeight >= 3000) {
                virtualNavigationBarHeight = bottomInset;
            }

            // keyboardHeight is the fixed 45 dp value and observedHeight is the height the
            // observer reported. In immersive mode with a status bar, no navigation height is
            // added and staBarHeight is taken off instead. Example at density 3: 800 + 135 − 72 =
            // 863 px.
            keyboardPanelHeight = observedHeight + keyboardHeight + ((DeviceUtils.isImmersive() && topInsets > 0) ? 0 : virtualNavigationBarHeight);
            if (DeviceUtils.isImmersive()) {
                keyboardPanelHeight = keyboardPanelHeight - ReaderApplication.getInstace().staBarHeight;
            }

            setContentHeight(keyboardPanelHeight);
            typefaceStyleButton.setSelected(false);
            showKeyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.down_icon2));
        } else {
            // On hide the editor collapses to the 45 dp strip, plus 10 dp in immersive mode,
            // unless the style button caused the hide, in which case only the flag is cleared.
            keyboardVisible = false;
            showKeyboardButton.setImageDrawable(getResources().getDrawable(R.drawable.up_icon));
            if (!ArticalPublishContentActivity2.this.fromTypefaceClick) {
                savedKeyboardHeight = keyboardHeight;
                setContentHeight(savedKeyboardHeight + (DeviceUtils.isImmersive() ? DensityUtils.dp2px(this, 10) : 0));
            } else {
                ArticalPublishContentActivity2.this.fromTypefaceClick = false;
            }
        }
    }

    private void setContentHeight(int targetHeight) {
        int topNavigationBarHeight = DensityUtils.dp2px(this, 45);
        ViewGroup.LayoutParams layoutParams = editParentLayout.getLayoutParams();
        Logger.debug("test55", "当前的控件高度:" + layoutParams.height);
        Logger.debug("test55", "需要设置的控件高度:" + targetHeight);
        // Layout params are changed only when the height differs, and currentHeight records what
        // was applied; onClick compares it with keyboardPanelHeight to know whether the editor is
        // at panel height.
        if (layoutParams.height != targetHeight) {
            Logger.debug("test55", "高度不一致，修改高度");
            layoutParams.height = targetHeight;
            currentHeight = targetHeight;
            editParentLayout.setLayoutParams(layoutParams);
        }
    }

    private void selectColorButton(RadioButton selectedButton) {
        if (selectedButton != null) {

            ViewGroup.LayoutParams lp = selectedButton.getLayoutParams();
            // Enlarges the chosen button by 4 dp (28 dp becomes 32 dp); it does not shrink the
            // others, so callers reset the group first.
            lp.width = DensityUtils.dp2px(this, colorButtonSize + 4);
            lp.height = lp.width;
            selectedButton.setLayoutParams(lp);
        }
    }

    private void setButtonChecked(ImageButton button, String action, boolean isChecked) {
        if (isChecked) {
            // The round background and the selected state change together; the heading buttons in
            // onClick read isSelected to decide between setting and clearing a heading.
            button.setBackground(getResources().getDrawable(R.drawable.round_select_bg));
        } else {
            button.setBackground(null);
        }
        button.setSelected(isChecked);
    }

    private void applyEditorStyle(String json) {
        // Parses the style JSON of the current selection into toolbar state; for example bold
        // true, textAlign "center" and a header level of "2" highlight bold, centre alignment and
        // H2, and switch all other buttons off.
        boolean isBold = false, isStrikeThrough = false, isItalic = false, isUnderline = false;
        //textAlign 样式有：center代表居中 right代表右对齐 justify代表两端对齐
        String textAlign = "";
        //header 有：level 标题等级 1，2，3，4，5
        String level = "";
        boolean noStyle = false;
        try {
            // An empty string or an empty object means the selection has no style, and the whole
            // toolbar is reset further down.
            if (StringUtils.isEmpty(json) || "{}".equals(json)) {
                noStyle = true;
            } else {
                JSONObject jsonObject = new JSONObject(json);
                textAlign = jsonObject.optString("textAlign");
                isBold = jsonObject.optBoolean("bold", false);
                isItalic = jsonObject.optBoolean("italic", false);
                isStrikeThrough = jsonObject.optBoolean("strike", false);
                isUnderline = jsonObject.optBoolean("underline", false);
                JSONObject headerJson = jsonObject.optJSONObject("header");
                if (headerJson != null) {
                    level = headerJson.optString("level");
                }

                // The page colour is put in upper case to match the map keys; with no fontColor
                // the default first font colour is looked up instead.
                String colorMapKey = jsonObject.optString("fontColor").toUpperCase();
                RadioButton temp = null;
                if (StringUtils.isEmpty(colorMapKey)) {
                    temp = fontColorButtons.get(editor.toHexColor(getResources().getColor(R.color.artical_typeface_color1)));
                } else {
                    temp = fontColorButtons.get(colorMapKey);
                }

                if (temp != null) {
                    // The group is redrawn only when the colour differs from fontColorValue, so
                    // repeated style reports for the same colour do not change the buttons.
                    if (!colorMapKey.equals(fontColorValue)) {
                        for (int i = 0; i < fontColorGroup.getChildCount(); i++) {
                            RadioButton radioButton = (RadioButton) fontColorGroup.getChildAt(i);
                            radioButton.setSelected(false);
                        }
                        temp.setSelected(true);
                        selectColorButton(temp);
                        fontColorValue = colorMapKey;
                    }
                }

                // The same lookup and redraw rule is applied to the background colour group, with
                // bgColorValue tracking the current value.
                colorMapKey = jsonObject.optString("backgroundColor").toUpperCase();
                if (StringUtils.isEmpty(colorMapKey)) {
                    temp = bgColorButtons.get(editor.toHexColor(getResources().getColor(R.color.artical_typeface_color1)));
                } else {
                    temp = bgColorButtons.get(colorMapKey);
                }
                if (temp != null) {
                    if (!colorMapKey.equals(bgColorValue)) {
                        for (int i = 0; i < bgColorGroup.getChildCount(); i++) {
                            RadioButton radioButton = (RadioButton) bgColorGroup.getChildAt(i);
                            radioButton.setSelected(false);
                        }
                        temp.setSelected(true);
                        selectColorButton(temp);
                        bgColorValue = colorMapKey;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With no style, both colour groups return to their first button, the colour values are
        // reset to those defaults, and every formatting flag is cleared.
        if (noStyle) {
            RadioButton temp = fontColorButtons.get(fontColorValue);
            if (temp != null) {
                temp.setSelected(false);
            }
            fontColorValue = editor.toHexColor(getResources().getColor(R.color.artical_typeface_color1));
            RadioButton defaultColorButton = (RadioButton) fontColorGroup.getChildAt(0);
            defaultColorButton.setSelected(true);
            //背景色
            temp = bgColorButtons.get(bgColorValue);
            if (temp != null) {
                temp.setSelected(false);
            }
            bgColorValue = editor.toHexColor(getResources().getColor(R.color.artical_typeface_bg_color1));
            defaultColorButton = (RadioButton) bgColorGroup.getChildAt(0);
            defaultColorButton.setSelected(true);

            isBold = false;
            isStrikeThrough = false;
            isItalic = false;
            isUnderline = false;
            level = "";
            textAlign = "";
        }

        setButtonChecked(boldButton, "BOLD", isBold);
        setButtonChecked(deleteLineButton, "strike", isStrikeThrough);
        setButtonChecked(italicButton, "ITALIC", isItalic);
        setButtonChecked(underlineButton, "UNDERLINE", isUnderline);

        //靠左是默认的，其余对齐方式按textAlign判断
        if (StringUtils.isEmpty(textAlign)) {
            setButtonChecked(alignLeftButton, "left", true);
            setButtonChecked(alignRightButton, "right", false);
            setButtonChecked(alignCenterButton, "center", false);
            setButtonChecked(alignJustifyButton, "justify", false);
        } else {
            // Matching uses contains, so a value such as "center" highlights only the centre
            // button and switches left off.
            setButtonChecked(alignRightButton, "right", textAlign.contains("right"));
            setButtonChecked(alignCenterButton, "center", textAlign.contains("center"));
            setButtonChecked(alignJustifyButton, "justify", textAlign.contains("justify"));
            setButtonChecked(alignLeftButton, "left", false);
        }

        // The level string is checked by its digits; a level of "3" highlights only H3, and an
        // empty level switches all five off.
        setButtonChecked(h1Button, "1", level.contains("1"));
        setButtonChecked(h2Button, "2", level.contains("2"));
        setButtonChecked(h3Button, "3", level.contains("3"));
        setButtonChecked(h4Button, "4", level.contains("4"));
        setButtonChecked(h5Button, "5", level.contains("5"));
    }

    private void pickMedia(boolean forceVideo) {
        //softkeyboard  隐藏
        EditorKeyboardUtil.hideSoftInput(editor, ArticalPublishContentActivity2.this);
        PictureSelector.create(this)
                .openGallery(forceVideo ? SelectMimeType.ofVideo() : SelectMimeType.ofImage())
                .setSelectMaxFileSize(forceVideo ? OssUploadClient.getInstance().getVideoMaxSize() : OssUploadClient.getInstance().getImageMaxSize())
                .setImageEngine(GlideImageLoader.getInstance())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(2)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isDisplayCamera(true)
                .isSyncWidthAndHeight(true)
                .setOutputCameraDir(DeviceUtils.getPickerStyle(this))
                .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                .isGif(false)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> list) {
                        // Only the first picked item is used; the loop exits early for video, and
                        // for images it ignores any later index.
                        if (list != null && list.size() > 0) {
                            LinkedHashMap<String, String> images = new LinkedHashMap<String, String>();
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    LocalMedia media = list.get(0);
                                    String path = media.getPath();
                                    String transcodePath = media.getSandboxPath();
                                    String compressPath = media.getCompressPath();
                                    String cutPath = media.getCutPath();
                                    if (forceVideo) {
                                        // On Android Q the sandbox copy is uploaded when there is
                                        // one, but the thumbnail is still made from the original
                                        // path.
                                        if (DeviceUtils.isAndroidQ() && !StringUtils.isEmpty(transcodePath)) {
                                            pendingVideoPath = transcodePath;//上传
                                        } else {
                                            pendingVideoPath = path;
                                        }
                                        uploadVideoThumbnail(path);//上传缩略图
                                        break;
                                    } else if (!StringUtils.isEmpty(cutPath)) {
                                        mediaWidth = media.getWidth();
                                        if (mediaWidth == 0) {
                                            mediaWidth = media.getWidth();
                                        }
                                        mediaHeight = media.getHeight();
                                        if (mediaHeight == 0) {
                                            mediaHeight = media.getHeight();
                                        }
                                        images.put(cutPath, cutPath);
                                    } else if (!StringUtils.isEmpty(compressPath)) {
                                        images.put(compressPath, compressPath);
                                        mediaWidth = media.getWidth();
                                        mediaHeight = media.getHeight();
                                    }
                                }
                            }
                            if (!forceVideo) {
                                if (images.size() > 0) {
                                    // Compression runs in PostPublisher, which then calls
                                    // onEndCompressImages to start the upload.
                                    imageUploader.compressImages(images);
                                    showUploadingDialog("正在压缩图片");
                                }
                            }

                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private void uploadVideo(String videoPath) {
        if (StringUtils.isEmpty(videoPath)) {
            return;
        }
        // The compressed output always goes to the same VID_Activites.mp4 in AppPaths.videoDir, so
        // each upload overwrites the previous file.
        File folder = new File(AppPaths.videoDir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, "VID_Activites" + ".mp4");
        String compressPath = file.getAbsolutePath();
        showUploadingDialog("正在初始化");
        // The presenter and its listeners are created on the first upload only; later uploads
        // reuse it and just replace the source and output paths.
        if (videoUploadTask == null) {
            videoUploadTask = new BaseVideoPresenter(this, videoPath, compressPath, "activites_cache_") {
                @Override
                public boolean needsCompress() {
                    return true;
                }
            };

            videoUploadTask.setCompressListener(new BaseVideoPresenter.CompressProgressListener() {
                @Override
                public void onCompressProgress(int progress) {
                    // Compression and upload progress both update the same progress dialog with a
                    // percentage.
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                }
            });
            videoUploadTask.setProgressListener(new BaseVideoPresenter.UploadProgressListener() {
                @Override
                public void onProgress(long p) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + p + "%");
                }
            });

            videoUploadTask.setResultListener(new BaseVideoPresenter.UploadResultListener() {
                @Override
                public void onResult(boolean success, String url) {
                    // The dialog is dismissed and the pending video state cleared whether the
                    // upload succeeded or failed.
                    dimissMdDialog(true);
                    //上传结束，恢复数据
                    pendingVideoPath = "";
                    uploadingVideo = false;
                    if (success) {
                        if (!StringUtils.isBlank(url)) {
                            if (editor != null && !StringUtils.isEmpty(url)) {
                                if (ArticalPublishContentActivity2.this.isFinishing()) {
                                    return;
                                }
                                // The video is inserted 50 ms later on the editor's thread, with
                                // uploadedUrl, the thumbnail URL saved in onEndUploadedImages, as
                                // the third argument.
                                editor.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        editor.insertOnlineVideo(url, "", uploadedUrl);
                                    }
                                }, 50);
                            }
                        } else {
                            // A success without a URL is reported to the user in the same way as a
                            // failure.
                            videoUploadTask.showUploadFailed();
                        }
                    } else {
                        videoUploadTask.showUploadFailed();
                    }
                }
            });
        } else {
            videoUploadTask.videoUrl = videoPath;
            videoUploadTask.compressedPath = compressPath;
        }
        videoUploadTask.onDestroy();
        videoUploadTask.startUpload();
    }

    private Bitmap getThumbnail(ContentResolver resolver, long id) {
        // Asks MediaStore for the mini thumbnail of the video with this media id; used only on the
        // Android Q path of uploadVideoThumbnail.
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    public void cancelAction() {
        // Builds the custom save-or-discard dialog; save runs saveAndExit(true), which fetches the
        // HTML again and posts it, and cancel closes the screen without posting anything.
        View contentView = LayoutInflater.from(ArticalPublishContentActivity2.this).inflate(R.layout.video_edit_dialog, null);
        TextView contentText = contentView.findViewById(R.id.edit_content);
        contentText.setTextColor(ReaderApplication.getInstace().dialogColor);
        TextView saveText = contentView.findViewById(R.id.edit_save);
        saveText.setTextColor(ReaderApplication.getInstace().dialogColor);
        TextView cancleText = contentView.findViewById(R.id.edit_cancle);
        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                saveAndExit(true);
            }
        });
        cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                finish();
            }
        });
        // 使用自定义布局创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(ArticalPublishContentActivity2.this);
        builder.setView(contentView);
        alertDialog = builder.create();

        alertDialog.show();
        // The width is set after show so that the dialog window's own layout does not replace it;
        // the height wraps the content.
        alertDialog.getWindow().setLayout(DensityUtils.dp2px(this, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private Handler messageHandler;
    AlertDialog alertDialog;

    public void dimissMdDialog(boolean isHide) {
        // Sends message 2, which DialogHandler handles on the main thread; after destroy nothing
        // is sent.
        if (isDestroyed()) return;
        Message msg = messageHandler.obtainMessage();
        msg.what = 2;
        msg.obj = isHide;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker screen stopped this activity, and onStop removed the editor listeners, so
        // they are registered again on return.
        initEditorCallbacks();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through the HTML fetch, ending in the save-or-discard dialog.
        saveAndExit(false);
    }

    /**
     * 最大的输入限制
     */
    private int maxContentLength = 50000;
    /**
     * Last HTML accepted by the length check, or loaded at start; used as the rollback content
     * when an edit goes over the limit.
     */
    private String lastHtml = "";

    /**
     * Status bar height, navigation bar height and total screen height in pixels, filled in by
     * initKeyboardListener and used to size the keyboard panel.
     */
    private int topInset;
    private int bottomInset;
    private int contentHeight;
    /**
     * Height the editor collapses to when the keyboard hides, which is the fixed 45 dp strip.
     */
    private int savedKeyboardHeight;
    /**
     * Lets the first selection-change event load initialContent once and never again.
     */
    private boolean initialLoad = true;
    /**
     * Hex values of the highlighted font and background colours, used to skip redrawing the groups
     * when the style repeats the same colour.
     */
    private String fontColorValue = "";
    private String bgColorValue = "";
    private KeyboardHeightObserver keyboardObserver;
    //上次编辑器本身的高度
    private int currentHeight = 0;
    private View rootView;
    //键盘弹出时整个界面的高度
    private int keyboardPanelHeight;
    //是否是通过点击样式菜单触发的
    private boolean fromTypefaceClick = false;
    //软键盘是否显示
    private boolean keyboardVisible = false;
    //视频上传标志
    private boolean uploadingVideo = false;
    private String uploadedUrl = "";
    private String pendingVideoPath = "";
    /**
     * Colour buttons keyed by their hex string, so a colour reported by the page maps straight to
     * its button.
     */
    private HashMap<String, RadioButton> bgColorButtons = new HashMap<>();
    private HashMap<String, RadioButton> fontColorButtons = new HashMap<>();
    /**
     * Base colour button size in dp; the selected button is drawn 4 dp larger.
     */
    private int colorButtonSize = 28; //颜色按钮的大小

    @Override
    public void onCompressImagesProgress(int p) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtils.canSetStatusBarColor()) {
            getWindow().setStatusBarColor(ReaderApplication.getInstace().dialogColor);
        }
        rootView = LayoutInflater.from(ArticalPublishContentActivity2.this).inflate(R.layout.activity_artical_publish_content2, null);
        setContentView(rootView);

        bindViews(rootView);
        saveView.setOnClickListener(this);
        // An isFrom of 1 loads the body from the "art" shared preferences; any other value uses
        // the HTML passed in the intent.
        sourceType = getIntent().getIntExtra("isFrom", 0);
        hideMediaButton = getIntent().getBooleanExtra("hideMediaButton", false);
        initialContent = getIntent().getStringExtra("articalPublishContent");
        initKeyboardListener();
        initFontColorButtons();
        initBgColorButtons();
        messageHandler = new DialogHandler(this);
        if (sourceType == 1) {
            final SharedPreferences sp = getSharedPreferences("art", MODE_PRIVATE);
            sp.getString("title", "title");
            String content = sp.getString("content", "");
            editor.setHtml(content);
            lastHtml = content;
        } else {
            if (!StringUtils.isEmpty(initialContent)) {
                editor.setHtml(initialContent);
                lastHtml = initialContent;
                // Content passed in the intent also focuses the editor again and shows the
                // keyboard.
                prepareEditor();
            }
        }
        if (ReaderApplication.getInstace().isDarkMode) {
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }

        topLayout.setBackgroundColor(ReaderApplication.getInstace().dialogColor);
        imageButton.setVisibility(hideMediaButton ? View.GONE : View.VISIBLE);
        videoButton.setVisibility(hideMediaButton ? View.GONE : View.VISIBLE);
        insertLinkButton.setVisibility(hideMediaButton ? View.GONE : View.VISIBLE);
        // PostPublisher reports progress and results through the ImageUploadView methods of this
        // activity, so its DataCallback does nothing.
        imageUploader = new PostPublisher(this, ArticalPublishContentActivity2.this, new DataCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFail(Object cause) {
            }

            @Override
            public void onSuccess(Object _data) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending dialog messages are removed and the handler is set to null, and the isDestroyed
        // checks in the dialog methods keep later calls from reaching it.
        if (messageHandler != null) {
            // 清除所有延迟任务
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // The observer only exists from API 26, so its listener is detached only there.
        if (keyboardObserver != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyboardObserver.setKeyboardHeightListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Any toolbar click clears the style-button flag, so only the style button itself can make
        // the next keyboard hide keep panel height.
        fromTypefaceClick = false;
        switch (v.getId()) {
            case R.id.btn_aligin_center:
                editor.setTextAlignCenter();
                break;
            case R.id.btn_aligin_left:
                editor.setTextAlignLeft();
                break;
            case R.id.btn_aligin_liangduan:
                editor.setTextAlignJustify();
                break;
            case R.id.btn_aligin_right:
                editor.setTextAlignRight();
                break;
            case R.id.button_bold:
                editor.setBold();
                break;
            case R.id.button_delete_line:
                editor.setStrikeThrough();
                break;
            case R.id.button_image:
                pickMedia(false);
                break;
            case R.id.button_rich_do:
                editor.redo();
                break;
            case R.id.button_rich_undo:
                editor.undo();
                break;
            case R.id.button_underline:
                editor.setUnderline();
                break;
            case R.id.button_video:
                pickMedia(true);
                break;
            case R.id.imgbtn_artical_insert_link:
                editor.insertLink();
                break;
            case R.id.imgbtn_artical_show_keyboard://软键盘
                fromTypefaceClick = false;
                // If the keyboard is hidden and the editor is not at panel height, the keyboard
                // opens; otherwise it is hidden, and an editor left at panel height (the style
                // panel open) collapses back to the 45 dp strip.
                boolean editorHeightSameAsPanel = currentHeight == keyboardPanelHeight;
                if (!keyboardVisible && !editorHeightSameAsPanel) {
                    EditorKeyboardUtil.showSoftInput(editor, ArticalPublishContentActivity2.this);
                } else {
                    typefaceStyleButton.setSelected(false);
                    EditorKeyboardUtil.hideSoftInput(editor, ArticalPublishContentActivity2.this);
                    if (editorHeightSameAsPanel) {
                        setContentHeight(savedKeyboardHeight);
                    }
                }
                break;
            case R.id.imgbtn_artical_typeface_style://样式选择
                // With the keyboard up, the flag is set before the hide so the hide handler keeps
                // the editor at panel height and shows the style panel in the keyboard's place;
                // with it down, the keyboard simply opens again.
                if (keyboardVisible) { //软键盘在显示
                    fromTypefaceClick = true;
                    typefaceStyleButton.setSelected(true);
                    EditorKeyboardUtil.hideSoftInput(editor, ArticalPublishContentActivity2.this);
                } else {
                    typefaceStyleButton.setSelected(false);
                    EditorKeyboardUtil.showSoftInput(editor, ArticalPublishContentActivity2.this);
                    fromTypefaceClick = false;
                }
                break;
            case R.id.imgbtn_artical_typeface_style_italic:
                editor.setItalic();
                break;
            case R.id.imgbtn_h1:
                // Each heading button toggles: if applyEditorStyle last marked it selected, level
                // 0 clears the heading, otherwise that level is applied.
                if (h1Button.isSelected()) {
                    editor.setHeading(0);
                } else {
                    editor.setHeading(1);
                }
                break;
            case R.id.imgbtn_h2:
                if (h2Button.isSelected()) {
                    editor.setHeading(0);
                } else {
                    editor.setHeading(2);
                }
                break;
            case R.id.imgbtn_h3:
                if (h3Button.isSelected()) {
                    editor.setHeading(0);
                } else {
                    editor.setHeading(3);
                }
                break;
            case R.id.imgbtn_h4:
                if (h4Button.isSelected()) {
                    editor.setHeading(0);
                } else {
                    editor.setHeading(4);
                }
                break;
            case R.id.imgbtn_h5:
                if (h5Button.isSelected()) {
                    editor.setHeading(0);
                } else {
                    editor.setHeading(5);
                }
                break;
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.right_save:
                saveAndExit(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> imgPaths) {
        // Compressed images go on to upload, and the URLs return through onEndUploadedImages.
        imageUploader.uploadImages("activity", "pic", imgPaths);
        showUploadingDialog("正在上传图片");
    }

    /**
     * Size of the last picked image, read when the uploaded image is inserted into the editor.
     */
    int mediaWidth = 0;
    int mediaHeight = 0;

    private class DialogHandler extends Handler {
        /**
         * Each message checks the weakly held activity first, so messages that arrive after it has
         * been released do nothing.
         */
        WeakReference activityRef = null;

        DialogHandler(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) activityRef.get();
            String message = "";
            if (activity != null) {
                Object datas = msg.obj;
                switch (msg.what) {
                    // Message 1 shows a non-cancelable spinning dialog with the given text the
                    // first time, then updates its text and shows it again if it was dismissed.
                    case 1:
                        message = (String) datas;
                        if (progressDialog == null) {
                            progressDialog = new MaterialDialog.MaterialDialogBuilder(ArticalPublishContentActivity2.this)
                                    .content(message)
                                    .cancelable(false)
                                    .widgetColor(ReaderApplication.getInstace().dialogColor)
                                    .progress(true, 0)
                                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                    .show();
                            progressDialog.setCancelable(false);
                        } else {
                            progressDialog.setContent(message);
                            if (!progressDialog.isShowing() && !isDestroyed()) {
                                progressDialog.showIn((Activity) activityRef.get());
                            }
                        }
                        break;
                    // Message 2 dismisses the dialog only when its Boolean is true; the dialog
                    // object is kept for reuse.
                    case 2:
                        Boolean isHide = (Boolean) datas;
                        if (progressDialog != null && isHide) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    }

    public void showUploadingDialog(String text) {
        // Messages are not sent while finishing or after destroy, and sending from a background
        // thread is allowed because the handler delivers on the main thread.
        if (isDestroyed()) return;
        if (isFinishing()) return;
        Message msg = messageHandler.obtainMessage();
        msg.obj = text;
        msg.what = 1;
        // 发送消息通知弹出dialog
        messageHandler.sendMessage(msg);

    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> contents) {
        // A null or empty result clears the video state so the next result is handled as an image.
        if (contents != null && contents.size() > 0) {
            Iterator it = contents.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String url = contents.get(key);
                if (editor != null && !StringUtils.isEmpty(url)) {
                    //结束上传
                    if (isFinishing()) {
                        return;
                    }
                    // While a video thumbnail is pending, the first URL is taken as the thumbnail:
                    // it is stored in uploadedUrl, the video upload starts, and the method returns
                    // without inserting an image.
                    if (uploadingVideo) {
                        uploadingVideo = false;
                        uploadedUrl = url; //视频缩略图的地址
                        uploadVideo(pendingVideoPath);//开始上传当前视频
                        pendingVideoPath = "";
                        return;
                    } else {
                        // Each image is inserted 50 ms later on the editor's thread. The width
                        // and height come from the last picked media.
                        editor.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.debug("test55", "上传图片的网络地址：" + url);
                                editor.insertOnlineImage(url, "", mediaWidth, mediaHeight);
                                dimissMdDialog(true);
                            }
                        }, 50);
                    }
                }
            }
        } else {
            uploadedUrl = "";
            uploadingVideo = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is handled here, and the repeats from holding the key go to
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 处理返回事件
            if (fullscreenShowing) {
                // While a fullscreen video is showing, back falls through to default handling
                // instead of opening the save prompt.
                return super.onKeyDown(keyCode, event);
            }
            saveAndExit(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartCompressImages() {

    }

    @Override
    public void onStartUploadedImages() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the editor callbacks again after onStop removed them.
        initEditorCallbacks();
    }

    // 资源清理方法
    @Override
    protected void onStop() {
        // Listeners are dropped at every stop. onResume puts them back through
        // initEditorCallbacks, as onActivityResult does after the picker.
        removeRichListeners();
        super.onStop();
    }


    public void removeRichListeners() {
        // Clears the style callback and replaces the script interface with null under the same
        // name, then resets the flag so the next initEditorCallbacks registers everything again.
        if (editor != null) {
            editor.setStyleCallBack(null);
            editor.addJavascriptInterface(null, "nativeCallbackHandler");
            callbacksRegistered = false;
        }
    }

    @Override
    public void onUploadImagesProgress(int percent) {
    }

    private PostPublisher imageUploader; //用于图片上传
    /**
     * Set from the "isFrom" intent extra in onCreate.
     */
    private int sourceType; //为1时从缓存中读取内容
    private ArrayList mediaList = new ArrayList(); //上传mediaList
    private String pendingImageUrl = ""; //点击的图片
    /**
     * True between initEditorCallbacks and removeRichListeners.
     */
    private boolean callbacksRegistered;
    /**
     * Created on the first video upload and reused for later ones with new paths.
     */
    private BaseVideoPresenter videoUploadTask;
    /**
     * Created by DialogHandler on the first progress message and reused afterwards.
     */
    private MaterialDialog progressDialog;
}
