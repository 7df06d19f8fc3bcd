/*
 * Hosts a web page in a WebView and lets that page ask the app to pick and upload an image, a
 * video or a document, then hands the uploaded file's URL back to the page. The page calls the
 * "activites_app" bridge. Each call is posted to the UI thread and routed through
 * activitesListener. A file request stores uploadType and uploadFileId, asks for media
 * permissions, and opens the matching picker. onActivityResult then starts the upload: images go
 * through PostPublisher, videos through BaseVideoPresenter, documents through OssUploader. Every
 * finished URL is sent back by calling the page's setSubmitFile with that shared type and fileId,
 * while one progress dialog is shown and dismissed through DialogHandler messages.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.account2.UserAccountManager;
import callback.DataCallback;
import click.ClickUtils;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import app.callback.BackClickListener;
import app.callback.WebViewCallback;
import logging.DeviceUtils;
import logging.Logger;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import oss.upload.OssUploadClient;
import oss.upload.OssUploader;
import oss.upload.UploadListener;
import com.luck.picture.lib.basic.PictureSelector;
import app.publish.PostPublisher;
import app.topic.view.ImageUploadView;
import app.request.ApiClient;
import toast.ToastUtils;
import app.activity.presenter.BaseVideoPresenter;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.WebViewBaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.AppWebViewClient;
import com.raltetix.news.yuanherb.common.BaseWebChromeClient;
import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ImageUploadView so that PostPublisher can report each image compress and upload stage
 * back to this activity, which turns those stages into dialog text.
 */
public class RemunerationActivity extends WebViewBaseActivity implements BaseWebChromeClient.ReportActivityCallbacks, ImageUploadView {

    /**
     * Container that receives webView in initView; the same container is handed to
     * onDestroyWebViewX5 when the activity is destroyed.
     */
    @BindView(R.id.fl_account_cancel)
    FrameLayout flAccountCancel;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView avLoadingIndicatorView;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.img_right_finish)
    ImageView img_right_finish;

    /**
     * Set only from the "web_url" extra; initData appends the theme query parameters to it before
     * the first load.
     */
    String pageUrl;
    /**
     * Fallback title. onPageFinished uses it whenever the page title is blank or looks like a URL.
     */
    String pageTitle;
    /**
     * Read from the "isSubList" extra. It decides whether the back arrow leaves the activity at
     * once or goes through checkWebviewBack first.
     */
    boolean subListMode;
    /**
     * Receives every JsBridge call once it has been posted to the UI thread. Only onJsMessage and
     * onReceivedError do any work here.
     */
    public WebViewCallback activitesListener;

    /**
     * 待上传的附件路径
     */
    private String pendingFilePath;

    /**
     * 要发布的图片
     */
    private ArrayList<LocalMedia> selectedImageMedia;
    /**
     * 选择的视频
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * 上传的图片
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * 上传的视频
     */
    private ArrayList<String> videoPaths = new ArrayList<>();

    /**
     * 图片上传器
     */
    private PostPublisher imageUploader;
    /**
     * 视频上传器
     */
    private BaseVideoPresenter videoUploader;
    /**
     * 上传进度对话框
     */
    private MaterialDialog progressDialog;
    /**
     * Created in initView and set to null in onDestroy. Because of that, dimissMdDialog does
     * nothing after destruction, and showUploadingDialog depends on initView having already run.
     */
    private DialogHandler handler;


    /**
     * The default title "我的稿酬" is replaced only by a non-empty "title" extra. If "web_url" is
     * missing or empty, pageUrl keeps its earlier value.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        pageTitle = "我的稿酬";

        String title = extras.getString("title", "");
        subListMode = extras.getBoolean("isSubList", false);

        if (!StringUtils.isEmpty(title)) {
            pageTitle = title;
        }
        String url = extras.getString("web_url");
        if (!StringUtils.isEmpty(url)) {
            pageUrl = url;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_account_cancel;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected boolean toggleOverridePendingTransitionStart() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransitionFinish() {
        return true;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return pageTitle;
    }

    /**
     * The WebView gets its settings and both clients before it is added to flAccountCancel. OSS
     * setup and the dialog handler are also created here, so the upload paths rely on this method
     * running before any JS request.
     */
    @Override
    protected void initView() {
        super.initView();
        setStatusBar();
        // On devices that support it, http resources may load inside an https page.
        if (DeviceUtils.supportsMixedContent()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flAccountCancel.addView(webView);

        avLoadingIndicatorView.setIndicatorColor(dialogColor);
        isCheckLeftCanGoBack(true);
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                // In sub-list mode the arrow closes the screen directly; otherwise
                // checkWebviewBack handles it.
                if (subListMode) {
                    RemunerationActivity.this.onBackPressed();
                } else {
                    checkWebviewBack();
                }
            }
        });

        initOSS();
        handler = new DialogHandler(this);

        // The right-hand icon always leaves through onBackPressed, whatever subListMode says.
        img_right_finish.setVisibility(View.VISIBLE);
        img_right_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void initData() {
        // The bridge is registered before loadUrl so that page scripts can reach "activites_app"
        // during the first load.
        webView.addJavascriptInterface(new JsBridge(), "activites_app");
        initActivitiesListener();

        // color stays empty for the gray theme or when themeData is null. For example, a
        // themeColor of "#FF0000" becomes "FF0000".
        String color = "";
        if (themeData != null && themeData.themeGray == 0) {
            // 记得把颜色字符串最前面的 # 去掉
            color = themeData.themeColor.substring(1, themeData.themeColor.length());
        }

        pageUrl += !pageUrl.contains("?") ? "?themeColor=" : "&themeColor=";
        pageUrl += color;
        pageUrl += "&themeGray=" + themeData.themeGray;

        // The Referer header is built from whatever URL the WebView reports at this point, before
        // the page has loaded.
        webView.loadUrl(pageUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    private void initActivitiesListener() {
        // 和外部交互,加载进度，新的url等
        activitesListener = new WebViewCallback() {
            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onPageFinished(String url) {

            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {

            }

            // The type and id are stored before the fast-click check. A rapid repeat therefore
            // still overwrites them, even though it opens no picker.
            @Override
            public void onJsMessage(String msg, String id) {
                uploadType = msg;
                uploadFileId = id;

                Logger.info(TAG_LOG, "checkIsHasWritePermissions:" + uploadType + "  fileId:" + id);
                if (ClickUtils.isFastClick()) {
                    return;
                }

                String permissionNameTxt = "晨风";
                // The fixed name is inserted into the permission_media_hint string shown in the
                // permission prompt.
                String permissionMsg = String.format(mContext.getResources().getString(R.string.permission_media_hint), permissionNameTxt);
                final String[] mediaPermissions = AppPaths.getMediaPermissions();
                ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(
                        RemunerationActivity.this, permissionMsg,
                        new ReaderApplication.PermissionResultCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                // Routing happens only after permission is granted and the type is
                                // non-empty. A type containing "video" or "4" opens the video
                                // picker, one containing "6" opens documents, and anything else,
                                // such as "5", opens images. A type like "46" goes to video
                                // because that test comes first.
                                if (granted) {
                                    if (!StringUtils.isEmpty(uploadType)) {
                                        if (uploadType.contains("video") || uploadType.contains("4")) {
                                            pickVideo();
                                        } else if (uploadType.contains("6")) {
                                            pickDocuments();
                                        } else {
                                            pickImages();
                                        }
                                    }
                                }
                            }
                        }, mediaPermissions);
            }

            // 网页设置的标题传到原生显示
            @Override
            public void onReceivedError(WebView webView, int errorCode, String errorPrompt) {
                // The page title arrives through this error callback; onPageSetTopTitle changes
                // the title only when errorCode is 1.
                onPageSetTopTitle(errorCode, errorPrompt);
            }
        };
    }

    /**
     * The request codes match the pickers: 188 for images, 909 for video, 0 for documents. The
     * early returns for an oversized video and an unsupported file type skip the super call at the
     * end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188) {
            if (data != null) {
                // imagePaths is cleared so that only the current selection is uploaded. When
                // DeviceUtils.useScopedStoragePath() is true, the sandbox copy is used instead of
                // the original path.
                selectedImageMedia = (ArrayList) PictureSelector.obtainSelectorList(data);
                imagePaths.clear();
                for (LocalMedia localMedia : selectedImageMedia) {
                    final String path;
                    if (DeviceUtils.useScopedStoragePath()) {
                        path = localMedia.getSandboxPath();
                    } else {
                        path = localMedia.getPath();
                    }
                    imagePaths.add(path);
                }

                uploadImages();

            }
        } else if (requestCode == 909) {
            if (data != null) {
                // Only the first selected item is used; pickVideo allows exactly one.
                selectedMedia = PictureSelector.obtainSelectorList(data);
                if (selectedMedia != null && selectedMedia.size() > 0) {
                    videoPaths.clear();
                    LocalMedia media = selectedMedia.get(0);
                    final String path;
                    if (DeviceUtils.useScopedStoragePath()) {
                        path = media.getSandboxPath();
                    } else {
                        path = media.getPath();
                    }

                    videoPaths.add(path);
                    // 检测视频大小
                    if (media.getSize() > 104857600) {
                        ToastUtils.show("视频不能大于" + 100 + "MB,请重新选择");
                        return;
                    }
                    uploadVideo();

                } else {
                    ToastUtils.show("视频选择失败,请重试");
                }
            }

        } else if (requestCode == 0) {// 从文件返回
            // -1 is Activity.RESULT_OK, so a cancelled document pick does nothing.
            if (resultCode == -1) {
                Uri uri = data.getData();
                final String filePath = AppPaths.getPathFromUri(mContext, uri);

                if (!StringUtils.isBlank(filePath)) {
                    // The test is a substring match anywhere in the path. ".docx" and ".pptx"
                    // therefore pass through ".doc" and ".ppt", and a path without any of these
                    // goes to the unsupported-type branch.
                    if (filePath.contains(".ppt") || filePath.contains(".doc") || filePath.contains(".pdf") || filePath.contains(".xls") || filePath.contains(".xlsx") || filePath.contains(".txt")) {

                        File file = new File(filePath);
                        // A directory clears pendingFilePath and uploads nothing.
                        if (file.isDirectory()) {
                            pendingFilePath = "";
                        } else {
                            // size starts as File.length(). If the file exists and opens,
                            // FileInputStream.available() replaces it; if opening fails, the
                            // length value stays.
                            long size = file.length();
                            if (file.exists()) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(file);
                                    size = fis.available();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fis != null) {
                                        try {
                                            fis.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            // 上传文件，做个大小限制
                            if (size > 10240000) {
                                ToastUtils.show("不能上传大于" + 10 + "M的文件,请重新选择");
                                deleteTempFile(file);
                            } else {
                                pendingFilePath = filePath;
                                // The type passed to the uploader is the text after the last dot.
                                // For example, "/sdcard/a/report.v2.pdf" gives "pdf".
                                String[] split = pendingFilePath.split("\\.");// 采用正则表达式的 分割字符串
                                String mimeType = split[split.length - 1];

                                // The local path is passed both as the file to read and as the
                                // second argument.
                                OssUploader.getInstance()
                                        .upload(ReaderApplication.applicationContext,
                                                pendingFilePath,
                                                pendingFilePath,
                                                mimeType,
                                                new UploadListener() {
                                                    @Override
                                                    public void onSuccess(Context context, String path, String key,
                                                                          String url, String expandSource) {
                                                        // The single key-to-URL entry goes through
                                                        // onEndUploadedImages, so a document reaches the
                                                        // page through the same setSubmitFile call as an
                                                        // image. The local file is deleted once the upload
                                                        // succeeds.
                                                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                                                        map.put(key, url);

                                                        deleteTempFile(file);

                                                        onEndUploadedImages(map);
                                                    }

                                                    @Override
                                                    public void onProgress(String key, int progress) {
                                                        UploadListener.super.onProgress(key, progress);

                                                        // The dialog text shows the percentage, and reaching
                                                        // 100 queues a dismiss.
                                                        showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "附件") + progress + "%");

                                                        if (progress == 100) {
                                                            // 上传成功，关闭加载进度弹框
                                                            dimissMdDialog(true);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Context context, String key,
                                                                          Exception ossException) {
                                                        UploadListener.super.onFailure(context, key, ossException);
                                                        // The dialog is closed through handler messages,
                                                        // while the toast is wrapped in runOnUiThread.
                                                        dimissMdDialog(true);
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtils.show("附件上传失败,请重试");
                                                            }
                                                        });
                                                    }
                                                });
                            }
                        }

                    } else {
                        pendingFilePath = "";
                        ToastUtils.show("该文件类型不支持上传,请重新选择");
                        return;
                    }

                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Overwritten by each JS file request and echoed in every setSubmitFile payload. A new request
     * made before an upload finishes changes the type and fileId that the earlier result reports.
     */
    private String uploadType;
    private String uploadFileId;

    /**
     * Opens an image picker for exactly one non-GIF image, with the size cap taken from
     * OssUploadClient; the result arrives under code 188. The 1:1 crop engine is attached only
     * when uploadType is exactly "5".
     */
    private void pickImages() {
        PictureSelector
                .create(this)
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
                .setCropEngine("5".equals(uploadType) ? new FileTypeUtil.CropRatio(1, 1) : null)
                .setOutputCameraDir(DeviceUtils.getPickerTheme(mContext))
                .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                .isGif(false)
                .forResult(188);
    }

    /**
     * Opens a video picker for one MP4, with the camera hidden; the result arrives under code 909.
     * The duration cap converts configured minutes to seconds, so 5 becomes 300.
     */
    private void pickVideo() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectMaxFileSize(OssUploadClient.getInstance().getVideoMaxSize())
                .setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)//单位是秒
                .setImageEngine(GlideImageLoader.getInstance()).setMaxSelectNum(1).setMinSelectNum(1)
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
     * 选择附件
     */
    private void pickDocuments() {
        // Runs initOSS again before the document picker opens, since the document branch of
        // onActivityResult uploads through OssUploader.
        initOSS();

        String[] mimeTypes =
                {
                        "text/*",
                        "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                        "application/vnd.ms-powerpoint",
                        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                        "application/pdf",
                        "application/vnd.ms-excel application/x-excel",
                        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                };

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // EXTRA_MIME_TYPES lets the system picker filter by several types at once, while setType
        // carries all of them in one semicolon-joined string.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setType("text/*;application/msword;" + "application/vnd.openxmlformats-officedocument.wordprocessingml.document" + ";application/vnd.ms-powerpoint;" + "application/vnd.openxmlformats-officedocument.presentationml.presentation;" + "application/pdf;" + "application/vnd.ms-excel application/x-excel;" + "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 0 routes the picked document to the file branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    private boolean uploadingImages;

    /**
     * 压缩并上传所选图片，上传完成后回调 {@link ImageUploadView#onEndUploadedImages}
     */
    private void uploadImages() {
        // A new PostPublisher is created for each selection, with this activity passed as its
        // ImageUploadView. Its own DataCallback is empty because stages and results arrive through
        // the ImageUploadView methods below.
        imageUploader = new PostPublisher(mContext, this, new DataCallback<Boolean>() {
            @Override
            public void onFail(Boolean data) {
            }

            @Override
            public void onSuccess(Boolean data) {
            }

            @Override
            public void onStart() {
            }
        });
        uploadingImages = true;
        // Each path serves as both key and value, so a path selected twice becomes a single entry.
        HashMap<String, String> imageList = new HashMap<>();

        for (int i = 0; i < imagePaths.size(); i++) {
            imageList.put(imagePaths.get(i), imagePaths.get(i));
        }
        // Compression starts a chain: the compress callbacks run first, then onEndCompressImages
        // starts the upload, whose callbacks end in onEndUploadedImages.
        imageUploader.compressImages(imageList);

    }

    /**
     * 压缩并上传所选视频，结果回调 {@link BaseVideoPresenter.UploadResultListener#onResult}
     */
    private void uploadVideo() {
        // Only the first video path is uploaded.
        final String videoPath = videoPaths.get(0);

        // 新建压缩后的路径
        String destPath = AppPaths.videoCompressDir;
        File f = new File(destPath);
        if (!f.exists()) {
            f.mkdirs();
        }
        // The output name is fixed, so every compression writes to the same file in
        // videoCompressDir.
        String filename = "VID_Activites" + ".mp4";
        f = new File(f, filename);
        final String compressPath = f.getAbsolutePath();
        showUploadingDialog("正在初始化");
        // The presenter and its three listeners are created only once. Later selections only
        // replace the source and output paths on the existing presenter.
        if (videoUploader == null) {
            videoUploader = new BaseVideoPresenter(mContext,
                    videoPath, compressPath, "activites_cache_") {
                @Override
                public boolean needsCompress() {
                    return true;
                }
            };

            // 压缩进度监听
            videoUploader.setCompressListener(new BaseVideoPresenter.CompressProgressListener() {
                @Override
                public void onCompressProgress(final int progress) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                }
            });
            // 上传进度监听
            videoUploader.setProgressListener(new BaseVideoPresenter.UploadProgressListener() {
                @Override
                public void onProgress(final long progress) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + progress + "%");
                }
            });
            // 上传结果监听
            videoUploader.setResultListener(new BaseVideoPresenter.UploadResultListener() {
                @Override
                public void onResult(final boolean result, final String url) {
                    // The dialog is dismissed on every result. Only a successful result with a
                    // non-empty URL reaches the page; every other case calls showUploadFailed.
                    dimissMdDialog(true);
                    if (result) {
                        if (!StringUtils.isEmpty(url)) {
                            if (webView != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("type", uploadType);
                                    jsonObject.put("fileId", uploadFileId);
                                    jsonObject.put("url", url);
                                    final String callCode = "javascript: setSubmitFile("
                                            + jsonObject.toString() + ")";
                                    // loadUrl runs through runOnUiThread when
                                    // DeviceUtils.isUiThreadRequired() says so; otherwise it is
                                    // called from the current thread.
                                    if (DeviceUtils.isUiThreadRequired()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                webView.loadUrl(callCode, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                            }
                                        });
                                    } else {
                                        webView.loadUrl(callCode, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            // 上传视频失败
                            videoUploader.showUploadFailed();
                        }
                    } else {
                        // 上传视频失败
                        videoUploader.showUploadFailed();
                    }
                }
            });
        } else {
            // 压缩后的视频更新
            videoUploader.videoUrl = videoPath;
            videoUploader.compressedPath = compressPath;

        }
        // onDestroy is called on the presenter right before every startUpload, including the
        // first.
        videoUploader.onDestroy();
        videoUploader.startUpload();

    }


    @Override
    public void onStartCompressImages() {
        // No runOnUiThread wrap is needed here because showUploadingDialog only posts a message to
        // a handler built on the UI thread.
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }


    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> imageList2) {
        // Uploads the compressed map returned by compression, not the original paths, under the
        // "activity" and "pic" arguments.
        imageUploader.uploadImages("activity", "pic", imageList2);
    }


    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int progress) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");

                // A progress value of exactly 100 queues a dismiss; smaller values only update the
                // text.
                if (progress == 100) {
                    // 上传成功，关闭加载进度弹框
                    dimissMdDialog(true);
                }
            }
        });


    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> imageList2) {
        // 所有图片上传完毕
        // A failed upload never reports 100%, so the dialog is also closed once every result is in.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dimissMdDialog(true);
            }
        });
        ArrayList<String> imageUrls = new ArrayList<>();
        // Each uploaded URL produces its own setSubmitFile call with the same type and fileId, so
        // two images mean two calls. imageUrls is used only for the log line.
        for (Map.Entry<String, String> entry : imageList2.entrySet()) {
            imageUrls.add(entry.getValue());
            if (webView != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", uploadType);
                    jsonObject.put("fileId", uploadFileId);
                    jsonObject.put("url", entry.getValue());
                    final String callCode = "javascript: setSubmitFile(" + jsonObject.toString() + ")";
                    if (DeviceUtils.isUiThreadRequired()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(callCode, WebViewUtils.buildRefererHeader(webView.getUrl()));
                            }
                        });
                    } else {
                        webView.loadUrl(callCode, WebViewUtils.buildRefererHeader(webView.getUrl()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
        Logger.info(TAG_LOG, "oss图片地址：" + imageUrls.toString());
    }

    /**
     * File.delete() reports failure through its return value, which is logged. pendingFilePath is
     * cleared whether or not the delete succeeds.
     */
    private void deleteTempFile(File file) {
        // 删除临时文件
        try {
            boolean result = file.delete();
            Logger.info("fileSelector", "删除临时文件：" + result);
            pendingFilePath = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Sends message 2 carrying the flag; the dialog closes only when the flag is true. This does
     * nothing once onDestroy has set handler to null.
     */
    public void dimissMdDialog(boolean isFlag) {
        if (handler == null) {
            return;
        }
        Message message = handler.obtainMessage();
        message.what = 2;
        message.obj = isFlag;
        handler.sendMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView and restarts its JavaScript timers every time the activity returns
        // to the foreground.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        //销毁WebView
        onDestroyWebViewX5(flAccountCancel, webView);
        super.onDestroy();

        if (imageUploader != null) {
            imageUploader.cancelUploads();
            imageUploader = null;
        }

        if (handler != null) {
            // 清空定义对话框的handler消息队列
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Type 1 sets typeName as the title; any other type is ignored.
     */
    public void onPageSetTopTitle(final int type, final String typeName) {
        if (type == 1) {
            setTitle(typeName);
        }
    }


    /**
     * Built with the application context plus this activity, and installed as the WebView client
     * in initView.
     */
    private class PageWebViewClient extends AppWebViewClient {

        private PageWebViewClient() {
            super(ReaderApplication.getInstace().getApplicationContext(), RemunerationActivity.this);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The spinner is recoloured and shown at the start of every page load, and hidden
            // again in onPageFinished.
            avLoadingIndicatorView.setIndicatorColor(dialogColor);
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            avLoadingIndicatorView.setVisibility(View.GONE);
            if (StringUtils.isBlank(view.getTitle()) || StringUtils.isUrl(view.getTitle())) {
                setTitle(pageTitle);
            } else {
                setTitle(view.getTitle());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(TAG_LOG, TAG_LOG + "-shouldOverrideUrlLoading-url-" + url);
            // http and https links load inside this same WebView with a Referer header. Because
            // the method always returns true, the WebView never performs any navigation on its
            // own.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url, WebViewUtils.buildRefererHeader(webView.getUrl()));
            } else {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    // Other schemes are acted on only for a getaccounttokensign link, when a user
                    // is logged in and the current page passes WebViewUtils.isAppPage; every other
                    // link is dropped.
                    if (url.toLowerCase().contains("getaccounttokensign") && UserAccountManager.loggedIn && WebViewUtils.isAppPage(webView.getUrl())) {
                        try {
                            String decode = URLDecoder.decode(url, "UTF-8");
                            String[] strs = decode.split("//\\?");
                            String getToken = "";
                            if (strs.length > 1) {
                                getToken = strs[1];
                            }
                            String token = StringUtils.getQueryParam(getToken, "str");

                            final String finalToken = token;
                            // The fetched token string is signed with the page's token, then both
                            // are sent to getAccountTokenSign. A failed fetch or signing error
                            // leaves the page without any reply.
                            ApiClient.getInstance().fetchAppToken(new DataCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String signStr) {
                                    try {
                                        String sign = SignUtils.sign(signStr, finalToken);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("sign", sign);
                                        jsonObject.put("token", signStr);
                                        // The JSON is wrapped in single quotes, so the page
                                        // receives it as a string; setSubmitFile, by contrast,
                                        // receives an object literal.
                                        final String callCode = "javascript: getAccountTokenSign('"
                                                + jsonObject.toString() + "')";
                                        Logger.debug(TAG_LOG, TAG_LOG + ",getAccountTokenSign");
                                        webView.loadUrl(callCode, WebViewUtils.buildRefererHeader(webView.getUrl()));
                                    } catch (GeneralSecurityException e) {
                                        e.printStackTrace();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }


                                }

                                @Override
                                public void onFail(String errMsg) {


                                }
                            });


                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return true;
        }
    }


    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Styling is applied once loading reaches 100. The gray theme takes precedence over
            // dark mode.
            if (progress == 100) {
                if (themeData.themeGray == 1) {
                    js2JavaDocumentOneKeyGray(view);
                } else if (readApp.isDarkMode) {
                    js2JavaDocumentDarkMode(webView);
                }
            }
        }
    }

    /**
     * 显示上传进度对话框
     */
    public void showUploadingDialog(String uploadingStr) {
        // No message is queued once the activity is finishing or destroyed; apart from that,
        // handler must already exist.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        Message message = handler.obtainMessage();
        message.obj = uploadingStr;
        // Message 1 carries the text to show; DialogHandler either creates the dialog or updates
        // and re-shows it.
        message.what = 1;
        handler.sendMessage(message);
    }

    // 上传进度对话框弹框 Handler
    private class DialogHandler extends Handler {

        /**
         * A weak reference, so messages are dropped once the referenced activity has been
         * collected.
         */
        WeakReference activityRef = null;

        DialogHandler(Activity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) activityRef.get();
            if (activity == null) {
                return;
            }

            if (mContext == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String uploadingStr = (String) msg.obj;
                    // The first message builds a non-cancelable spinner dialog. Later messages
                    // reuse it, replacing the text and showing it again if it was dismissed.
                    if (progressDialog == null) {
                        progressDialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                                .content(uploadingStr)
                                .cancelable(false)
                                .widgetColor(dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setContent(uploadingStr);
                        if (!progressDialog.isShowing() && !isDestroyed()) {
                            progressDialog.showIn((Activity) activityRef.get());
                        }
                    }
                    break;
                case 2:
                    boolean isDissmiss = (boolean) msg.obj;
                    // Dismissal leaves progressDialog in place, so the next upload reuses the same
                    // dialog object.
                    if (progressDialog != null && isDissmiss) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Returns null until the first message 1 has been handled.
     */
    public MaterialDialog getDialog() {
        return progressDialog;
    }


    //创建JS通信接口
    public class JsBridge {

        @JavascriptInterface
        public void checkIsHasWritePermissions(final String type, final String fileId) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onJsMessage(type, fileId);
                    }
                });
            }
        }


        @JavascriptInterface
        public void setTopTitle(final int type, final String typeName) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onReceivedError(webView, type, typeName);
                    }
                });
            }
        }

        /**
         * 提交成功
         */
        @JavascriptInterface
        public void submitSuccess(final boolean result) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onFullScreenChanged(result);
                    }
                });
            }
        }

        /**
         * 提交成功后返回
         */
        @JavascriptInterface
        public void submitReturnBack(boolean result) {
            if (activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        }

    }


}
