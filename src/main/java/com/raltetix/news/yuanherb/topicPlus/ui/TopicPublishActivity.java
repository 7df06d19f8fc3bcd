/*
 * Runs a screen where the user writes text for a topic and attaches either up to nine pictures or
 * one video, then publishes a new discussion entry or edits an existing one. The media state lives
 * in parallel lists: mediaPathList feeds the grid and also holds the "camera_default" and
 * "video_default" placeholder tiles, while inComingDataList, inComingVideoDataList,
 * videoThumbnails and the two selector lists hold the real picks. Picture posts go through
 * PostPublisher, which compresses and uploads, and then through TopicDetailPresenter, which
 * submits the returned URLs. Video posts start TopicService to compress the file, take progress
 * from UploadProgressReceiver broadcasts, and publish once a success broadcast is turned into a
 * handler message. On exit the draft can be stored under "topic_data", and initView restores it
 * when no existing entry is being edited.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publish.DetachablePresenter;
import app.publish.TopicDetailPresenter;
import app.publish.PostPublisher;
import app.publish.TopicFollowPresenter;

import app.topic.view.DiscussCallback;
import app.topic.view.ImageUploadView;
import app.topic.view.TopicActionView;
import app.topic.view.TopicFollowResultView;
import app.topic.view.UploadSuccessView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.creation.views.TopicMarqueeDetailActivity;
import com.raltetix.news.yuanherb.home.model.BaoliaoBackBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoServiceBean;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.raltetix.news.yuanherb.view.TopicDiscussAddPicsLines;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.MarQueeTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;

import app.api.ColumnRepository;
import app.account2.UserAccountManager;
import app.auth.OneKeyLoginHelper2;
import app.crypto.TipOffSubmitPresenter;
import app.reminder.ProgressNotifier;
import compress.CompressState;
import callback.DataCallback;
import logging.DeviceUtils;
import logging.Logger;
import oss.upload.OssUploadClient;
import toast.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the upload, action, success and follow view callbacks, so PostPublisher can report
 * compression and upload progress here. The chain is onEndCompressImages, then uploadImages, then
 * onEndUploadedImages, which submits the text with the uploaded URLs.
 */
public class TopicPublishActivity extends BaseActivity implements ImageUploadView, TopicActionView, UploadSuccessView, TopicFollowResultView {

    /**
     * Listens for the "TopicReceiver" action. It is registered in initView and unregistered in
     * onDestroy, so compression progress only reaches this screen while it is alive.
     */
    UploadProgressReceiver topicReceiver = new UploadProgressReceiver();
    /**
     * Starts empty. It is overwritten by the "topicid" extra, and in edit mode by the topic id of
     * discussBean in initView, which runs later.
     */
    String topicId = "";
    /**
     * Created in initData and detached in onDestroy, so onDestroy relies on initData having run
     * first.
     */
    DetachablePresenter discussPresenter = null;
    ArrayList pendingList = new ArrayList();
    /**
     * Attached to the content field in initData. It hides the keyboard before the image picker
     * opens and before a submit starts.
     */
    SoftInputManager contentWatcher = null;

    /**
     * Built in initData from mediaPathList and videoThumbnails. Every later change to those lists
     * is followed by notifyDataSetChanged so the grid shows the current tiles.
     */
    GridRecyclerAdapter imageAdapter = null;
    PostPublisher uploadPresenter = null;//上传资源
    /**
     * One progress dialog shared by the picture upload chain. showMdDialog creates it on first use
     * and afterwards only swaps its text, and dimissMdDialog hides it.
     */
    MaterialDialog mdDialog = null;
    /**
     * Recomputed from getAccountInfo before each submit. It becomes an empty string when there is
     * no account, so the null check in insertTopicDiscussContent only fails if a caller passes
     * null directly.
     */
    String uid = null;
    TopicFollowPresenter topicFollowPresenter;
    @BindView(R.id.bottom_marquee)
    MarQueeTextView bottom_marquee;
    @BindView(R.id.bottom_marquee_layout)
    LinearLayout bottom_marquee_layout;
    @BindView(R.id.tv_baoliao2)
    TextView tv_baoliao2;
    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    protected String ActivityTitle() {
        return null;
    }

    //标题
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;

    //返回
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    //提交
    @BindView(R.id.img_right_galley)
    TypefaceTextViewInCircle img_right_galley;

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;

    @BindView(R.id.discuss_change_content_et)
    EditText discuss_change_content_et;

    @BindView(R.id.discuss_change_url_rv)
    RecyclerView discuss_change_url_rv;

    //title

    @BindView(R.id.discuss_change_title_tv)
    TextView discuss_change_title_tv;

    @BindView(R.id.discuss_change_lines_v)
    TopicDiscussAddPicsLines discuss_change_lines_v;

    @BindView(R.id.red_dot)
    TextView red_dot;

    private String topicDescription;

    /**
     * When the extras carry this entity, the screen edits an existing entry. Its text and media
     * are prefilled, and its discussID is sent with every submit; with no entity, or with an id of
     * 0, an empty id is sent instead.
     */
    private TopicDetailDiscussListResponse.ListEntity discussBean;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_topic_discuss_change;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }


    //媒体选择器：选择图片
    public void PictureSelectorImg() {
        // Formats the shared media-permission hint string with a fixed argument. The same text is
        // used for both the picture and the video picker.
        String msg = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例");
        // The picker only opens inside the callback once access is granted. A denial simply
        // returns, leaving the grid unchanged.
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, msg, granted -> {
            if (granted) {
                // Multi-select image picker capped at nine files and at the upload size limit of
                // OssUploadClient. Passing selectedPictures preselects earlier picks, so the
                // result under request code 188 is the full new selection rather than an addition
                // to it.
                PictureSelector.create(TopicPublishActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                        .setImageEngine(GlideImageLoader.getInstance())
                        .setMaxSelectNum(9)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(2)
                        .isPreviewImage(true)
                        .isDisplayCamera(false)
                        .isSyncWidthAndHeight(true)
                        .setOutputCameraDir(DeviceUtils.getMediaCacheDir(mContext))
                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                        .isGif(false)
                        .setSelectedData(selectedPictures)// 被选中的资源列表
                        .forResult(188);
            }
        }, AppPaths.mediaPermissions());
    }

    //媒体选择器：选择视频
    public void PictureSelectorVideo() {
        String msg = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, msg, granted -> {
            if (granted) {
                if (9 - currentPicSizeQ != 9) {
                    selectedPictures.size();
                }

                // Single-select MP4 picker. The duration cap is the configured minute limit times
                // 60; for example, a limit of 3 minutes allows 180 seconds. The result comes back
                // under request code 909, and selectedVideos is preselected.
                PictureSelector.create(TopicPublishActivity.this)
                        .openGallery(SelectMimeType.ofVideo())
                        .setSelectMaxFileSize(OssUploadClient.getInstance().getVideoMaxSize())
                        .setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
                        .setImageEngine(GlideImageLoader.getInstance())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(1)
                        .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isSyncWidthAndHeight(true)
                        .setOutputCameraDir(DeviceUtils.getMediaCacheDir(mContext))
                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                        .isGif(false)
                        .setSelectedData(selectedVideos)// 被选中的资源列表
                        .forResult(909);
            }
        }, AppPaths.mediaPermissions());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public void showNetError() {
    }

    /**
     * Hides the shared dialog only when it exists, is showing and the flag is true. Passing false
     * leaves it visible.
     */
    public void dimissMdDialog(Boolean isDimss) {
        if (mdDialog != null && mdDialog.isShowing()) {
            if (isDimss) {
                mdDialog.dismiss();
            }
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    /**
     * Each key is read only when present, so a missing key keeps the field's default. For example,
     * a launch without "topicid" keeps topicId empty. discussBean is null when "discussBean" was
     * not passed.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras.containsKey("topicid")) {
            topicId = extras.getString("topicid");
        }
        if (extras.containsKey("hintWord")) {
            hintWord = extras.getString("hintWord", "");
        }
        if (extras.containsKey("talkAbout")) {
            talkAbout = extras.getString("talkAbout", "");
        }
        if (extras.containsKey("description")) {
            topicDescription = extras.getString("description", "");
        }
        discussBean =  (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");
    }

    /**
     * File names added alongside the grid paths on each pick, placeholder names included. It grows
     * with every selection and is cleared only when a video pick fails.
     */
    public ArrayList<String> mDataListName = new ArrayList<>();
    /**
     * Grid content: real media paths plus the placeholder tiles. For video posts the same list
     * also goes to TopicService and to publishTopic, so its order matters: the video at index 0
     * and thumbnails after it.
     */
    ArrayList mediaPathList = new ArrayList();//媒体文件path集合
    ArrayList mediaCache = new ArrayList();
    /**
     * Saved thumbnail path or paths for the chosen video. A non-empty list means a video is
     * attached, both for the submit click and for isBack.
     */
    ArrayList videoThumbnails = new ArrayList();//视频缩略图
    public ArrayList<String> inComingDataList = new ArrayList<>();//imagepath
    public ArrayList<String> inComingVideoDataList = new ArrayList<>();//videopath
    /**
     * When true, a picture result is appended to selectedPictures instead of replacing it. Only
     * the false branch replaces the list with the picker's output.
     */
    public boolean isTakePhoto = false;//是否点击的相机
    ArrayList selectedPictures = new ArrayList();//已选图片
    ArrayList selectedVideos = new ArrayList();//已选视频

    public String TYPE_PICTURE = "picture";
    public String TYPE_VIDEO = "video";
    /**
     * Decides the submit path. TYPE_PICTURE uploads pictures and TYPE_VIDEO compresses the video;
     * null or "" falls through to the picture path using inComingDataList, which may be empty, so
     * only text is sent.
     */
    public String mediaType = null;//勾选的media 图片/视频

    /**
     * Number of real picture tiles, counted before the camera placeholder is appended. For
     * example, after picking 4 pictures it is 4 while the grid shows 5 tiles.
     */
    public int currentPicSizeQ = 0; //选过来过去计算size
    public String videoPath = "";//选中视频的路径

    public String cameraFilePath = null;//拍摄的路径


    @Override
    protected void initData() {
        // Upload setup runs before the presenters and the grid are created. PostPublisher later
        // calls uploadImages, which depends on it.
        initOSS();
        discussPresenter = new DetachablePresenter(this);
        // The DataCallback handlers here have empty bodies. Compression and upload progress reach
        // this screen through the ImageUploadView methods below, passed as the second argument.
        uploadPresenter = new PostPublisher(mContext, this, new DataCallback() {
            @Override
            public void onStart() {

            }

            public void onFailed(Boolean aBoolean) {

            }

            public void onSucceeded(Boolean aBoolean) {

            }

            @Override
            public void onSuccess(Object aBoolean) {
                onSucceeded((Boolean) aBoolean);
            }

            @Override
            public void onFail(Object aBoolean) {
                onFailed((Boolean) aBoolean);
            }
        });

        contentWatcher = SoftInputManager.attach(discuss_change_content_et);
        // Five tiles per row. The nine-picture limit plus one camera tile fills two rows.
        GridLayoutManager gridLayout = new GridLayoutManager(mContext, 5);
        discuss_change_url_rv.setLayoutManager(gridLayout);
        imageAdapter = new GridRecyclerAdapter(mContext, mediaPathList, videoThumbnails);
        discuss_change_url_rv.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnGridItemActionListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到点击看大图

                if (!ProgressNotifier.getInstance().isNotified()) {
                    // Taps are ignored while ProgressNotifier reports an active background upload;
                    // the else branch shows a waiting toast. The bounds check drops a position
                    // that no longer exists after the list shrank.
                    if (position <= mediaPathList.size() - 1) {
                        String path = (String) mediaPathList.get(position);
                        // Placeholder tiles are matched by substring. The camera tile hides the
                        // keyboard and opens the image picker, and the video tile opens the video
                        // picker.
                        if (path.contains("camera_default")) {
                            contentWatcher.hideSoftInput();
                            PictureSelectorImg();
                        } else if (path.contains("video_default")) {
                            PictureSelectorVideo();
                        } else {
                            // A real tile opens the picture preview when pictures exist. It passes
                            // the full picture list, the tapped index and isDelete = true, and the
                            // preview's result returns under request code 200. With no pictures,
                            // the first video is played instead.
                            if (inComingDataList != null && inComingDataList.size() > 0) {
                                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("topic_discuss_images_list", inComingDataList);
                                bundle.putInt("current_image_positon", position);
                                bundle.putBoolean("isDelete", true);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                            } else {
                                if (inComingVideoDataList != null && inComingVideoDataList.size() > 0) {
                                    Intent videoIntent = new Intent();
                                    videoIntent.setClass(mContext, VideoBraviZoViewActivity.class);
                                    videoIntent.putExtra("url", inComingVideoDataList.get(0));
                                    mContext.startActivity(videoIntent);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }

            @Override
            public void onDeleteClick(int position) {
                new StringBuilder().append("=============>").append(position);
                if (mediaPathList.size() > 0) {
                    mediaPathList.remove(position);
                    if (selectedPictures.size() > 0) {
                        selectedPictures.remove(position);
                    }

                    if (inComingDataList.size() > 0) {
                        inComingDataList.remove(position);
                    }

                    if (selectedVideos.size() > 0) {
                        selectedVideos.remove(position);
                    }

                    //Camera 判断的有无，添加在末尾
                    if (mediaPathList.size() > 1 && mediaPathList.size() < 9) {
                        boolean isAddCamera = true;
                        for (int j = 0; j < mediaPathList.size(); j++) {
                            if ("camera_default".equals(mediaPathList.get(j))) {
                                isAddCamera = false;
                            }
                        }
                        if (isAddCamera) {
                            mediaPathList.add("camera_default");
                        }
                    }

                    // A lone placeholder means no media remains, for example one picture plus its
                    // placeholder minus the picture. The screen then returns to the empty state
                    // with both add buttons and no media type.
                    if (mediaPathList.size() == 0 || (mediaPathList.size() == 1 && "camera_default".equals(mediaPathList.get(0)))) {
                        inComingDataList.clear();
                        inComingVideoDataList.clear();
                        mediaPathList.clear();
                        videoThumbnails.clear();
                        mediaType = "";
                        mediaPathList.add("camera_default");
                        mediaPathList.add("video_default");
                    }
                    // Refreshes the grid once, after all list changes for this delete are done.
                    if (imageAdapter != null) {
                        imageAdapter.notifyDataSetChanged();
                        //Gridview 刷新
                    }
                }
            }
        });
        // The recycler grid is shown and the line-style picture view is hidden. Only the grid is
        // backed by mediaPathList.
        discuss_change_url_rv.setVisibility(View.VISIBLE);
        discuss_change_lines_v.setVisibility(View.GONE);
        img_right_galley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs non-blank text. A user who is not logged in gets the one-key
                // login flow. With no network, the click does nothing and shows no message.
                if (!StringUtils.isBlank(discuss_change_content_et.getText().toString())) {
                    if (!UserAccountManager.loggedIn) {
                        new OneKeyLoginHelper2(TopicPublishActivity.this, mContext, null);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            contentWatcher.hideSoftInput();
                            // Pictures, and any other value of mediaType except video, go through
                            // insertTopicDiscuss. Video requires at least one thumbnail, otherwise
                            // the click does nothing.
                            if (TYPE_PICTURE.equals(mediaType)) {
                                insertTopicDiscuss(inComingDataList);
                            } else if (TYPE_VIDEO.equals(mediaType)) {
                                if (videoThumbnails != null && videoThumbnails.size() > 0) {
                                    // Puts the shared compression state into "running" before the
                                    // service starts. The cancel button flips all three flags
                                    // back.
                                    CompressState.finished = false;
                                    CompressState.compressing = true;
                                    CompressState.cancelled = false;
                                    // Builds the non-cancelable video progress dialog from
                                    // video_dialog. The bar, percent text and status text are
                                    // stored in fields so the handler and the receiver can update
                                    // them later.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                    View bottomlayout = LayoutInflater.from(mContext).inflate(R.layout.video_dialog, null);
                                    uploadButton = (TextView) bottomlayout.findViewById(R.id.upload);
                                    View viewoneLine = bottomlayout.findViewById(R.id.view1);
                                    View viewoneLine2 = bottomlayout.findViewById(R.id.view2);
                                    TextView cancleButton = (TextView) bottomlayout.findViewById(R.id.upload_cancle);
                                    if (readApp.isDarkMode) {
                                        viewoneLine.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                        viewoneLine2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
                                    }
                                    uploadButton.setTextColor(dialogColor);
                                    uploadButton.setVisibility(View.VISIBLE);

                                    videoContentText = (TextView) bottomlayout.findViewById(R.id.video_content);
                                    progressBar = (MaterialProgressBar) bottomlayout.findViewById(R.id.progress);
                                    progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                    progressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
                                    progressNumText = (TextView) bottomlayout.findViewById(R.id.progress_num);
                                    progressNumText.setTextColor(dialogColor);

                                    cancleButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            CompressState.compressing = false;
                                            CompressState.finished = true;
                                            CompressState.cancelled = true;

                                            // Cancel stops uploads on this publisher and on the
                                            // application-wide compress presenter, then drops that
                                            // presenter. It clears the notified flag so grid taps
                                            // work again and releases the dialog reference.
                                            uploadPresenter.cancelUploads();
                                            if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
                                                ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancelUploads();
                                                ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
                                            }
                                            ProgressNotifier.getInstance().notified = false;
                                            progressAlertDialog.dismiss();
                                            progressAlertDialog = null;
                                        }
                                    });
                                    uploadButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Moves the work to a background notification and
                                            // closes the screen. TopicService, already started by
                                            // compressVideo, keeps running.
                                            ProgressNotifier.getInstance().showNotification(ProgressNotifier.getInstance().nextNotificationId(), "正在提交", "压缩中");
                                            progressAlertDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    builder.setView(bottomlayout);
                                    progressAlertDialog = builder.create();
                                    progressAlertDialog.setCanceledOnTouchOutside(false);
                                    progressAlertDialog.setCancelable(false);
                                    progressAlertDialog.show();
                                    // The layout must be set after show for the window to exist.
                                    // 300 dp is converted to pixels for the current density.
                                    progressAlertDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300F), ViewGroup.LayoutParams.WRAP_CONTENT);

                                    // Hands the same dialog instance to ProgressNotifier, so its
                                    // sendDialogMessage and handler messages can reach the dialog
                                    // on this screen.
                                    ProgressNotifier.getInstance().dialog = progressAlertDialog;
                                    ProgressNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
                                    ProgressNotifier.getInstance().dialog.setCancelable(false);
                                    ProgressNotifier.getInstance().dialog.show();

                                    ProgressNotifier.getInstance().sendDialogMessage("压缩中...");
                                    //将视频的缩略图添加至媒体集合中
                                    for (int i = 0; i < videoThumbnails.size(); i++) {
                                        // Appends the thumbnail paths to the grid list so
                                        // TopicService receives both the video and its thumbnail
                                        // in "dataList". The contains check keeps a repeated
                                        // submit from adding them twice.
                                        String imagePath = (String) videoThumbnails.get(i);
                                        if (!mediaPathList.contains(imagePath)) {
                                            mediaPathList.add(imagePath);
                                        }
                                    }
                                    // Runs after the dialog is showing, because compressVideo
                                    // dismisses it on a missing source file.
                                    compressVideo();
                                }
                            } else {
                                insertTopicDiscuss(inComingDataList);
                            }

                        }
                    }

                } else {
                    ToastUtils.show(mContext.getResources().getString(R.string.please_input_discuss_content));
                }
            }
        });
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isBack()) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Creates the output folder if needed and starts TopicService with the source path, the output
     * path and the post fields. The output name is fixed, so each compression writes to the same
     * file in that folder. When the source file is gone, it shows a toast and closes the progress
     * dialog.
     */
    public void compressVideo() {
        File file = new File(AppPaths.videoDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File tempFile = new File(videoPath);
        if (tempFile.exists()) {
            // compressedFilePath is what the receiver later swaps into index 0 of mediaPathList
            // once the service reports success.
            tempFile = new File(file, "VID_Topic" + ".mp4");
            compressedFilePath = tempFile.getAbsolutePath();
            try {
                if (getAccountInfo() == null) {
                    uid = "";
                } else {
                    uid = getAccountInfo().getUid() + "";
                }
                serviceIntent = new Intent(this, TopicService.class);
                serviceIntent.putExtra("videoPath", videoPath);
                serviceIntent.putExtra("filePath", compressedFilePath);
                serviceIntent.putExtra("dataList", mediaPathList);
                serviceIntent.putExtra("topicID", topicId);
                // An empty discussID means a new entry; otherwise the edited entry's id is sent as
                // a string, for example 42 becomes "42".
                serviceIntent.putExtra("discussID",discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "");
                serviceIntent.putExtra("uid", uid);
                serviceIntent.putExtra("isOne", true);
                serviceIntent.putExtra("content", discuss_change_content_et.getText().toString());
                startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    progressAlertDialog.dismiss();
                }
            });

        }
    }

    /**
     * Installs a fresh main-looper handler on the ProgressNotifier singleton, bound to this
     * activity's lists and views. It is re-installed right before each send so the current
     * instance handles the message. Codes in arg1: 1 replaces the grid list with obj, 2 publishes
     * the video, 3 and 6 refresh the grid, 4 shows the progress widgets with obj as text, and 5
     * sets the percent in arg2; 0 and any other code do nothing.
     */
    public void initBaoliaoHandler() {
        ProgressNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.arg1) {
                    case 0:
                        break;
                    case 1:
                        mediaPathList.clear();
                        // obj is expected to be a list of paths. A null list leaves the grid list
                        // cleared.
                        ArrayList<String> dList = (ArrayList) message.obj;
                        if (dList != null) {
                            mediaPathList.addAll(dList);

                        }
                        break;
                    case 2:
                        insertTopicVideoDiscuss();
                        break;
                    case 3:
                        imageAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                            //显示dialog
                            if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
                                // Progress widgets exist only after the video submit dialog was
                                // built, so every update is skipped unless that dialog is showing.
                                progressBar.setVisibility(View.VISIBLE);
                                progressNumText.setVisibility(View.VISIBLE);
                                videoContentText.setText(message.obj + "");
                            }

                        break;
                    case 5:
                            //显示dialog 更改数字
                            if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
                                // arg2 is a whole percent. For example, arg2 = 42 sets the bar to
                                // 42 and the label to "42%".
                                progressBar.setProgress(message.arg2);
                                progressNumText.setText(message.arg2 + "%");
                                videoContentText.setText(message.obj + "");
                            }

                        break;
                    case 6:
                        imageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Only RESULT_OK results are handled per request code. The grid refresh at the end runs for
     * every result except where case 100 returns early.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    if (data != null) {
                        if (!isTakePhoto) {///相机/拍摄 处理
                            // A normal pick replaces the list, because the picker was preselected
                            // with earlier picks. After a camera capture, the new items are added
                            // instead.
                            selectedPictures = PictureSelector.obtainSelectorList(data);
                        } else {
                            selectedPictures.addAll(PictureSelector.obtainSelectorList(data));
                        }
                        mediaType = TYPE_PICTURE;
                        if (inComingDataList != null) {
                            inComingDataList.clear();
                            for (LocalMedia media : (ArrayList<LocalMedia>) selectedPictures) {
                                String path;
                                // On Android 10 and later, the sandbox copy path is used because
                                // the original path may not be readable directly; older versions
                                // use the original path.
                                if (DeviceUtils.isAndroidQ()) {//android10
                                    path = media.getSandboxPath();
                                } else {
                                    path = media.getPath();
                                }
                                inComingDataList.add(path);
                            }
                            // Rebuilds the grid from the picks. mDataListName reads
                            // selectedPictures by the same index, so both lists must have the same
                            // length.
                            mediaPathList.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String imagePath = inComingDataList.get(i);
                                mediaPathList.add(imagePath);
                                mDataListName.add(((LocalMedia) selectedPictures.get(i)).getFileName());
                            }
                            currentPicSizeQ = mediaPathList.size();
                            // The camera tile is added only below nine pictures. For example, 3
                            // picks give 3 paths plus a tile, and 9 picks give no tile; the branch
                            // above nine drops a tile if one is present.
                            if (mediaPathList.size() < 9) {
                                mediaPathList.add("camera_default");
                                mDataListName.add("camera_default");
                            } else if (mediaPathList.size() > 9) {
                                if (mediaPathList.contains("camera_default")) {
                                    mediaPathList.remove("camera_default");
                                }
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    break;

                case 909:
                    //获取视频路径

                    if (data != null) {
                        // Only the first video is used, matching the single-select picker.
                        selectedVideos = PictureSelector.obtainSelectorList(data);
                        LocalMedia media = (LocalMedia) selectedVideos.get(0);
                        if (DeviceUtils.isAndroidQ()) {
                            videoPath = media.getSandboxPath();
                        } else {
                            videoPath = media.getPath();
                        }
                        mediaType = TYPE_VIDEO;
                        try {
                            // On Android 10 and later, the last path segment is parsed as the
                            // MediaStore id, so a path ending in ".../57" asks for the thumbnail
                            // of id 57. A non-numeric segment throws here and reaches the catch
                            // below.
                            String[] paths = media.getPath().split("/");
                            Bitmap thumbnail2 = null;
                            // The second-resolution timestamp gives each saved thumbnail its own
                            // name, so a new pick does not reuse the previous file name.
                            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            if(DeviceUtils.isAndroidQ()){
                                long videoId = Long.valueOf(paths[paths.length-1]);
                                thumbnail2 = getThumbnail(mContext.getContentResolver(),videoId);
                            }else{
                                thumbnail2 = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                            }

                            Bitmap finalThumbnail = thumbnail2;
                            // Saving the bitmap runs off the main thread. The grid lists are
                            // filled on the main looper and the refresh is posted to the main
                            // handler as arg1 = 6. The handler is installed just before sending so
                            // it is never missing.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no bitmap nothing is written. The expected path is
                                    // still built and added to the grid lists.
                                    if (finalThumbnail != null) {
                                        BitmapUtils.saveBitmap(finalThumbnail, "tempVideoThumbnail" + timeStamp + ".jpg",
                                                80);
                                    }
                                    String _path = BitmapUtils.saveDir + "/" + "tempVideoThumbnail" + timeStamp + ".jpg";
                                    Logger.info("log", "临时缩略图path : " + _path);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoThumbnails.clear();
                                            videoThumbnails.add(_path);
                                            inComingVideoDataList.clear();
                                            inComingVideoDataList.add(videoPath);
                                            if (inComingVideoDataList != null) {
                                                mediaPathList.clear();
                                                for (int i = 0; i < inComingVideoDataList.size(); i++) {
                                                    String imagePath = inComingVideoDataList.get(i);
                                                    mediaPathList.add(imagePath);
                                                    mDataListName.add(new File(imagePath).getName());
                                                    Logger.info("log", "mDataList :" + mediaPathList.get(0));
                                                    Logger.info("log", "mDataListName :" + mDataListName.get(0));
                                                }

                                            }
                                            // The handler is installed from the main-thread post,
                                            // just before the arg1 = 6 refresh is sent.
                                            initBaoliaoHandler();
                                            Message msg = new Message();
                                            msg.arg1 = 6;
                                            ProgressNotifier.getInstance().handler.sendMessage(msg);
                                        }
                                    });
                                }
                            }).start();
                        } catch (Throwable throwable) {
                            // Catches only errors raised before the thread starts, such as a bad
                            // id or a thumbnail error. It returns the grid to the two add tiles
                            // and clears the video state so nothing half-chosen remains.
                            throwable.printStackTrace();
                            selectedVideos.clear();
                            videoThumbnails.clear();
                            inComingVideoDataList.clear();
                            mediaPathList.clear();
                            mDataListName.clear();
                            videoPath = "";
                            mediaType = "";
                            mediaPathList.add("camera_default");
                            mediaPathList.add("video_default");
                        }

                    }

                    break;

                case 200://点击Image 预览更改之后

                    //此处通过设置标识符获取用户选择的媒体类型。

                    Bundle responseextras = data.getExtras();
                    // The preview returns mediaType, "dataList" and for video "videoThumbnails".
                    // This branch reads data without a null check.
                    mediaType = responseextras.getString("mediaType");
                    if (TYPE_PICTURE.equals(mediaType)) {//图片
                        inComingDataList = (ArrayList<String>) responseextras.getSerializable("dataList");
                        if (inComingDataList != null) {
                            // Keeps only the LocalMedia entries whose path is still in the
                            // returned list. For example, 4 picks with 2 removed in preview leave
                            // 2 entries, so later delete indexes and picker preselection match the
                            // grid again.
                            ArrayList keptPictures = new ArrayList();
                            for (LocalMedia media : (ArrayList<LocalMedia>) selectedPictures) {
                                String keptPath = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
                                if (inComingDataList.contains(keptPath)) {
                                    keptPictures.add(media);
                                }
                            }
                            selectedPictures = keptPictures;
                            mediaPathList.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String imagePath = inComingDataList.get(i);
                                mediaPathList.add(imagePath);
                                mDataListName.add(new File(imagePath).getName());
                            }
                            // Same rule as a fresh pick: below nine pictures the camera tile is
                            // appended at the end.
                            if (mediaPathList.size() < 9) {
                                mediaPathList.add("camera_default");
                                mDataListName.add("camera_default");
                            }
                            imageAdapter.notifyDataSetChanged();
                        }

                    } else if (TYPE_VIDEO.equals(mediaType)) {//视频
                        // The thumbnail list is replaced, not merged. A missing extra leaves it
                        // empty.
                        ArrayList<String> returnedThumbnails = (ArrayList<String>) responseextras.getSerializable("videoThumbnails");
                        videoThumbnails.clear();
                        if (returnedThumbnails != null) {
                            videoThumbnails.addAll(returnedThumbnails);
                        }
                        inComingDataList = (ArrayList<String>) responseextras.getSerializable("dataList");
                        if (inComingDataList != null) {
                            mediaPathList.clear();
                            for (int i = 0; i < inComingDataList.size(); i++) {
                                String imagePath = inComingDataList.get(i);
                                mediaPathList.add(imagePath);
                                mDataListName.add(new File(imagePath).getName());
                                // After the loop, videoPath holds the last returned entry, which
                                // is what compressVideo will read.
                                videoPath = imagePath;
                            }
                            imageAdapter.notifyDataSetChanged();
                            //Gridview 刷新
                        }
                    }

                    break;
                // Camera capture result. It returns early, skipping the final grid refresh, when
                // external storage is not mounted or when the photo cannot be decoded.
                case 100:
                    mediaType = TYPE_PICTURE;
                    String imgPath = null;
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    //压缩拍摄的图片并存至手机当中
                    Bitmap smallBitmap = app.bitmap.BitmapUtils.decodeFileScaled(mContext, cameraFilePath, 400, 400);
                    // The capture is decoded at reduced size with 400 by 400 as the target bounds,
                    // then saved under a millisecond timestamp name.
                    if (smallBitmap == null) {
                        return;
                    }
                    String filename = System.currentTimeMillis() + ".jpg";
                    imgPath = AppPaths.saveBitmap(smallBitmap, filename, mContext);
                    // When a camera tile exists, the last element is removed, which assumes the
                    // tile sits at the end. The new photo then goes where the tile was.
                    for (int j = 0; j < mediaPathList.size(); j++) {
                        String path = (String) mediaPathList.get(j);
                        if (path.contains("camera_default")) {
                            mediaPathList.remove(mediaPathList.size() - 1);
                        }
                    }

                    mediaPathList.add(imgPath);
                    mDataListName.add("CameraName.jpg");
                    currentPicSizeQ = mediaPathList.size();
                    // The tile returns below nine entries. For example, 3 photos plus the new one
                    // give 4 entries and a tile, and currentPicSizeQ is 4.
                    if (mediaPathList.size() < 9) {
                        mediaPathList.add("camera_default");
                        mDataListName.add("camera_default");
                    }
                    imageAdapter.notifyDataSetChanged();

                    break;
                default:
                    break;
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Checks a content URI by opening it for reading. A missing file or a null descriptor gives
     * false, a null context gives false, and errors while closing are ignored.
     */
    public boolean isContentUriExists(Context context, Uri uri) {
        if (context == null) {
            return false;
        }
        boolean exist = true;
        ContentResolver cr = context.getContentResolver();
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openAssetFileDescriptor(uri, "r");
            if (afd == null) {
                exist = false;
            } else {
                try {
                    afd.close();
                } catch (IOException e) {
                }
            }
        } catch (FileNotFoundException e) {
            exist = false;
        }
        return exist;
    }


    /**
     * Asks MediaStore for the MINI_KIND thumbnail of the given video id. The result can be null,
     * which the caller handles by skipping the save.
     */
    public Bitmap getThumbnail(ContentResolver cr, long id) throws Throwable {
        Bitmap bitmap = null;

        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        return bitmap;
    }

    //添加话题评论
    public void insertDiscuss() {//处理发送数据
        dimissMdDialog(true);
    }

    //进度对话框
    AlertDialog progressAlertDialog = null;
    /**
     * Views of the video progress dialog. They are null until the video submit dialog is built,
     * which is why the receiver and the handler check them.
     */
    MaterialProgressBar progressBar = null;
    TextView uploadButton = null;
    TextView progressNumText = null;
    TextView videoContentText = null;
    MaterialDialog submitDialog = null;

    /**
     * Output path for the compressed video, set in compressVideo. Its intent is kept in
     * serviceIntent.
     */
    String compressedFilePath = null;
    Intent serviceIntent = null;

    @Override
    protected void initView() {
        // Swipe-to-close is disabled, so leaving only goes through the back handling that can
        // offer to save a draft.
        setSwipeBackEnable(false);
        tv_baoliao2.setText(OssUploadClient.getInstance().getUploadTipText());
        topicFollowPresenter = new TopicFollowPresenter(this);
        // Registers for EventBus only once, so a repeated initView does not throw a
        // double-registration error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setTopStatusBar(findViewById(R.id.status_bar_view));
        setupNavigationBarBehavior(parent_layout);
        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
        }
        // The description marquee appears only when a non-empty description was passed. Tapping it
        // opens the full text in TopicMarqueeDetailActivity.
        if (!StringUtils.isEmpty(topicDescription)) {
            bottom_marquee_layout.setVisibility(View.VISIBLE);
            bottom_marquee.setText(topicDescription);
            bottom_marquee.setFocusable(true);
            bottom_marquee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "参与说明");
                    intent.putExtra("content", topicDescription);
                    intent.setClass(mContext, TopicMarqueeDetailActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Android 13 and later require an export flag when registering a receiver at runtime, so
        // the three-argument overload is used there.
        IntentFilter filter = new IntentFilter("TopicReceiver");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(topicReceiver, filter, 4);
        } else {
            registerReceiver(topicReceiver, filter);
        }

        setStatusBar();
        // In edit mode the entry's content and topic id replace the extras. Picture URLs take
        // priority; videos and their cover URLs are loaded only when there are no pictures.
        if (discussBean != null) {
            discuss_change_content_et.setText(discussBean.getContent());
            topicId = discussBean.getTopicID() + "";
            TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity urls = discussBean.getAttUrls();
            if (urls.getPics() != null && urls.getPics().size() > 0) {
                ArrayList dataList = new ArrayList();
                for (int i = 0; i < urls.getPics().size(); i++) {
                    String msg = urls.getPics().get(i).getUrl();
                    dataList.add(msg);
                }
                inComingDataList.addAll(dataList);
                mediaPathList.addAll(dataList);
            } else if (urls.getVideos() != null && urls.getVideos().size() > 0) {
                ArrayList dataList = new ArrayList();
                for (int i = 0; i < urls.getVideos().size(); i++) {
                    String msg = urls.getVideos().get(i).getUrl();
                    dataList.add(msg);
                }
                if (urls.getVideoPics() != null && urls.getVideoPics().size() > 0) {
                    ArrayList dataList2 = new ArrayList();
                    for (int i = 0; i < urls.getVideoPics().size(); i++) {
                        String msg2 = urls.getVideoPics().get(i).getUrl();
                        dataList2.add(msg2);
                    }
                    videoThumbnails.addAll(dataList2);
                }
                inComingVideoDataList.addAll(dataList);
                mediaPathList.addAll(dataList);
            }

        } else {
            // When not editing, a saved draft is restored. Its grid list, thumbnails, text, pick
            // lists and mediaType come back as saved, and videoPath is set to the first saved
            // video.
            BaoliaoBackBean bean = (BaoliaoBackBean) ColumnRepository.getInstance().prefs.getAsObject("topic_data");
            if (bean != null) {
                ArrayList<String> palettelist = bean.getmImageList();
                if (palettelist != null && palettelist.size() > 0) {
                    mediaPathList.addAll(palettelist);
                }
                palettelist = bean.getmVideoList();
                if (palettelist != null && palettelist.size() > 0) {
                    videoThumbnails.addAll(palettelist);
                }

                String content = bean.getBaoliaoContent();
                if (content != null && !content.equals("")) {//数据初始化
                    discuss_change_content_et.setText(content);
                }

                palettelist = bean.getInselectImgDataList();
                if (palettelist != null && palettelist.size() > 0) {
                    inComingDataList.addAll(palettelist);
                }

                palettelist = bean.getInselectVideoDataList();
                if (palettelist != null && palettelist.size() > 0) {
                    inComingVideoDataList.addAll(palettelist);
                    videoPath = inComingVideoDataList.get(0);
                }

                if (bean.getMediaType() != null) {
                    mediaType = bean.getMediaType();
                }
            }
        }

        // An empty grid gets both add tiles, so the user can start with either a picture or a
        // video.
        if (mediaPathList.size() <= 0) {
            mediaPathList.add("camera_default");
            mediaPathList.add("video_default");
        }


        GradientDrawable btnDrawable = new GradientDrawable();
        GradientDrawable btnPressDrawable = new GradientDrawable();
        // Uses the dialog color when the toolbar uses the theme color, or when gray mode is on.
        // Otherwise it parses the configured toolbar color string.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            btnDrawable.setColor(dialogColor);
        } else {
            btnDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1) {
                btnDrawable.setColor(dialogColor);
            }
        }
        btnPressDrawable.setColor(getResources().getColor(R.color.selector_press));
        img_right_galley.setVisibility(View.VISIBLE);
        // The title uses the passed hint word when it is non-blank, otherwise the default string.
        tv_home_title.setText(!StringUtils.isBlank(hintWord) ? hintWord : getResources().getString(R.string.topic_detail_i_take));
        img_right_galley.setText(getResources().getString(R.string.ssdk_oks_finish));
        img_right_galley.setTextColor(iconColor);
        tv_home_title.setTextColor(iconColor);
        img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));

        discuss_change_title_tv.setText(getResources().getString(R.string.topic_publish_title));

    }

    //提交评论
    public void insertTopicDiscuss(ArrayList<String> DataList) {//处理发送数据
        // Builds the picture submission. Real paths go into an insertion-ordered map with each
        // path as both key and value, which also drops duplicates. For example, ["a.jpg",
        // "camera_default"] gives {a.jpg=a.jpg}. A non-empty map starts compression and upload;
        // otherwise only the text is submitted.
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }

        for (int i = 0; i < DataList.size(); i++) {
            String path = DataList.get(i);
        }

        if (DataList != null && DataList.size() > 0) {
            LinkedHashMap<String, String> map = new LinkedHashMap();
            for (String imagePath : DataList) {
                if (!imagePath.equals("camera_default")) {
                    new StringBuilder().append("===================>").append(imagePath);
                    map.put(imagePath, imagePath);
                }
            }

            new StringBuilder().append("===================>").append(map.toString());
            if (map != null && map.size() > 0) {
                uploadPresenter.resumeCompression(map);
            } else {
                // Empties the given list in place. When called with inComingDataList, that field
                // is emptied too before the text-only submit.
                DataList.clear();
                insertTopicDiscussContent(topicId, this.uid, discuss_change_content_et.getText().toString(), "0", DataList);
            }
        } else {
            insertTopicDiscussContent(topicId, this.uid, this.discuss_change_content_et.getText().toString(), "0", DataList);
        }
    }


    //提交评论 insert  upload topicid  uid  content attclass "0" attUrls
    public void insertTopicDiscussContent(final String topicId, final String uid, String content, String attClass, final ArrayList<String> attUrls) {//处理发送数据
        // Submits through a fresh TopicDetailPresenter with discussId set for edits. The response
        // is parsed in handleResponse, and failure strings are shown as a toast, or a default
        // message when blank.
        if (uid != null) {

            TopicDetailPresenter discussPresenter = new TopicDetailPresenter(new DiscussCallback() {


            });
            discussPresenter.discussId = discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "";
            discussPresenter.submitDiscuss(null, content, uid, attClass, topicId, attUrls, new DataCallback() {
                @Override
                public void onStart() {

                }

                public void onFailed(String error) {
                    dimissMdDialog(true);
                    ToastUtils.show(StringUtils.isBlank(error) ? mContext.getResources().getString(R.string.base_operator_fail) : error);
                }

                @Override
                public void onSuccess(Object result) {

                    handleResponse((String) result);
                }

                @Override
                public void onFail(Object error) {

                    onFailed((String) error);
                }

                public void handleResponse(String response) {
                    // Expects JSON with "success" and "msg". On success it posts a confirmation
                    // event, follows the topic with flag 1 and closes the screen; otherwise it
                    // shows msg. Dismissing the dialog and posting the sticky enable event run
                    // after every response, blank ones included.
                    if (!StringUtils.isBlank(response.toString())) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.optBoolean("success");
                            String msg = json.optString("msg");
                            if (success) {
                                EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, StringUtils.isEmpty(msg) ? mContext.getResources().getString(R.string.topic_submint_success) : msg, true));
                                // This local uid is read again from the account and hides the uid
                                // parameter inside the callback.
                                String uid = getAccountInfo().getUid() + "";
                                if (topicFollowPresenter != null) {
                                    topicFollowPresenter.followTopic(uid, topicId + "", 1);
                                }
                                finish();
                            } else {
                                ToastUtils.show(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.show(mContext.getResources().getString(R.string.base_operator_fail));
                        }

                    }
                    dimissMdDialog(true);
                    EventBus.getDefault().postSticky(new CommonHolder.EnabledTextHolder(true, topicId));

                }
            });
        } else {
            ToastUtils.show(mContext.getResources().getString(R.string.please_login));
        }
    }

    @Override
    public void followResult(String message, int follow) {

    }

    @Override
    public void onStartUploadedImages() {//开始上传
        showMdDialog("开始上传图片");
    }

    @Override
    public void onStartCompressImages() {
        showMdDialog("准备压缩图片");
        Logger.d("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    /**
     * Collects the uploaded URLs from the map values. HashMap iteration order is not insertion
     * order, so the URL order may differ from the grid order.
     */
    @Override
    public void onEndUploadedImages(final HashMap<String, String> urlMap) {//返回上传图片url集合
        dimissMdDialog(true);
        ArrayList<String> array = new ArrayList<>();
        if (urlMap != null && urlMap.size() > 0) {
            for (Map.Entry<String, String> entry : urlMap.entrySet()) {
                String key = entry.getKey();
                array.add(entry.getValue());
            }
        }

        // The dialog update is posted to the UI thread because this callback may come from the
        // upload thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交内容");

            }
        });
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }
        insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", array);

    }

    @Override
    public void onEndCompressImages(final LinkedHashMap<String, String> imageMaps) {
        Logger.d("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + imageMaps);
        // Hands the compressed files, keyed by original path, to the upload step with the "topic"
        // and "pic" arguments. Completion arrives in onEndUploadedImages.
        uploadPresenter.uploadImages("topic", "pic", imageMaps);
    }

    @Override
    public void onUploadImagesProgress(final int currentProgress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + currentProgress + "%");

            }
        });
    }

    /**
     * Creates the shared indeterminate, non-cancelable dialog on first use. Later calls only
     * replace its text and show it again, so progress messages reuse one window.
     */
    public void showMdDialog(String errorMsg) {
        if (mdDialog == null) {
            mdDialog = new MaterialDialog.MaterialDialogBuilder(mContext).content(errorMsg)
                    .cancelable(false)
                    .widgetColor(dialogColor).progress(true, 0).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        } else {
            mdDialog.setContent(errorMsg);
            mdDialog.show();
        }
    }

    @Override
    public void onCompressImagesProgress(final int currentPicPoition) {
        // currentPicPoition is shown as a percent in the dialog. The update is posted to the UI
        // thread like the other progress callbacks.
        Logger.d("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + currentPicPoition);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + currentPicPoition + "%");
            }
        });

    }

    @Override
    public void onUploadSuccess() {
        finish();

    }

    /**
     * Undoes the registrations made in initView and detaches discussPresenter. A second unregister
     * of the receiver would throw, so this runs once per instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (topicReceiver != null) {
            unregisterReceiver(topicReceiver);
        }
        discussPresenter.detach();
    }

    /**
     * Any DualFlagTextHolder event on the main thread closes this screen, for example after a
     * background video upload finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(CommonHolder.DualFlagTextHolder dualFlagTextHolder) {
        finish();
    }

    private String hintWord;

    private String talkAbout;

    /**
     * Closes at once when the text is blank and the grid list is empty. Otherwise it asks for
     * confirmation, where the positive button closes and the negative one only hides the dialog.
     */
    public void checkBack() {
        if (StringUtils.isBlank(discuss_change_content_et.getText().toString()) && mediaPathList.size() <= 0) {
            finish();
        } else {
            new MaterialDialog.MaterialDialogBuilder(mContext).title(getResources().getString(R.string.topic_discuss_commit_cancel_commit)).cancelable(false).positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
                    .positiveColor(dialogColor)
                    .negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                    .negativeColor(dialogColor)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            finish();

                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                    dialog.dismiss();
                }
            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBack()) {
                cancelAction();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when the trimmed text is blank and there are no pictures and no
     * thumbnails. For example, text "   " with one picked picture gives false, so cancelAction
     * runs.
     */
    public boolean isBack() {
        boolean isBack = true;
        String disscussIsEmpty = discuss_change_content_et.getText().toString().trim();
        String inCommingDataism = disscussIsEmpty;
        if (inCommingDataism == null || StringUtils.isBlank(inCommingDataism)) {
            if (inComingDataList != null && inComingDataList.size() >= 1) {
                isBack = false;
            } else if (videoThumbnails != null && videoThumbnails.size() > 0) {
                isBack = false;
            }
        } else {
            isBack = false;
        }
        return isBack;
    }

    //编辑退出对话框
    @Override
    public void cancelAction() {
        // Offers to save a draft or discard it. Save stores the state with saveData and discard
        // removes it with clearData, and either choice closes the screen. The dialog reuses the
        // progressAlertDialog field.
        View bottomlayout = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView tite_text = (TextView) bottomlayout.findViewById(R.id.edit_content);
        tite_text.setTextColor(dialogColor);
        TextView dialog_save = (TextView) bottomlayout.findViewById(R.id.edit_save);
        dialog_save.setTextColor(dialogColor);
        TextView dialog_cancel = (TextView) bottomlayout.findViewById(R.id.edit_cancle);
        View line = bottomlayout.findViewById(R.id.view1);
        View line2 = bottomlayout.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            line.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            line2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        dialog_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
                if (progressAlertDialog != null) {
                    progressAlertDialog.dismiss();
                }
                finish();
            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearData();
                if (progressAlertDialog != null) {
                    progressAlertDialog.dismiss();
                }
                finish();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(bottomlayout);
        progressAlertDialog = builder.create();
        progressAlertDialog.show();
        progressAlertDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300F), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Stores the grid list, thumbnails, text, pick lists and mediaType under "topic_data".
     * initView reads the same key back when no entry is being edited.
     */
    public void saveData() {

        String content = discuss_change_content_et.getText().toString();
        BaoliaoBackBean book = new BaoliaoBackBean();
        book.setmImageList(mediaPathList);
        book.setmVideoList(videoThumbnails);
        book.setBaoliaoContent(content);
        book.setInselectImgDataList(inComingDataList);
        book.setInselectVideoDataList(inComingVideoDataList);
        book.setMediaType(mediaType);
        ColumnRepository.getInstance().prefs.put("topic_data", book);

    }

    public void clearData() {
        // Putting null under the draft key means the next initView finds no draft and starts with
        // the two empty add tiles.
        ColumnRepository.getInstance().prefs.put("topic_data", null);

    }


    public void showException(String error) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the service broadcast: "servicePress" as a whole percent for the dialog,
     * "serviceProgres" as a float for the notification, and "serviceSuccess" to mark that
     * compression ended. Each missing extra defaults to 0 or false.
     */
    class UploadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取数据
            final int servicepress = intent.getIntExtra("servicePress", 0);
            final float serviceprogres = intent.getFloatExtra("serviceProgres", 0);
            boolean isSuccess = intent.getBooleanExtra("serviceSuccess", false);
            boolean serviceYSWC = intent.getBooleanExtra("serviceYSWC", false);
            Bundle baoliao_extras = intent.getExtras();
            if (baoliao_extras != null) {
                // A presenter handed over in the broadcast has its requests cancelled as soon as it arrives.
                BaoliaoServiceBean baoliao_serve = (BaoliaoServiceBean) baoliao_extras.getSerializable("baoliaoPresenter");
                if (baoliao_serve != null) {
                    TipOffSubmitPresenter baoliaoPresenterIml = baoliao_serve.getBaoliaoPresenterIml();
                    if (baoliaoPresenterIml != null) {
                        baoliaoPresenterIml.cancelRequest();
                    }
                }
            }
            // Updates the progress dialog only while it is showing and its views exist. The
            // notification is updated in every case.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProgressNotifier.getInstance().sendDialogMessage("压缩中...");
                    if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
                        if (progressBar != null) {
                            progressBar.setProgress(servicepress);
                        }
                        if (progressNumText != null) {
                            progressNumText.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressNumText.setText((servicepress + "%"));
                                }
                            });
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressNotifier.getInstance().updateProgress("压缩中", serviceprogres);
                        }
                    });
                }
            });

            // Success means the service finished compressing. Index 0 holds the original video
            // path and is swapped for the compressed file before the upload is triggered. Message
            // arg1 = 2 reaches insertTopicVideoDiscuss through the handler that initBaoliaoHandler
            // installs just before sending.
            if (isSuccess) {
                // An empty grid list skips the swap and the publish, so a success broadcast then
                // does nothing.
                if (mediaPathList.size() > 0) {
                    mediaPathList.remove(0);
                    mediaPathList.add(0, compressedFilePath);
                    initBaoliaoHandler();
                    Message msg_upload = new Message();
                    msg_upload.arg1 = 2;
                    ProgressNotifier.getInstance().handler.sendMessage(msg_upload); //压缩完成，发送数据
                }
            }
        }
    }

    /**
     * Appends any thumbnail not already present, sets the edit id, and publishes. For example, the
     * list sent is [compressed .mp4 path, thumbnail .jpg path], with the video at index 0 as
     * placed by the receiver.
     */
    public void insertTopicVideoDiscuss() {
        if (getAccountInfo() == null) {
            uid = "";
        } else {
            uid = getAccountInfo().getUid() + "";
        }

        for (int i = 0; i < videoThumbnails.size(); i++) {
            String video_thumbnail = (String) videoThumbnails.get(i);
            if (!mediaPathList.contains(video_thumbnail)) {
                mediaPathList.add(video_thumbnail);
            }
        }
        uploadPresenter.discussId =  discussBean != null && discussBean.getDiscussID() != 0 ? discussBean.getDiscussID() + "" : "";
        uploadPresenter.publishTopic(getResources().getString(R.string.topic_submint_success), topicId, uid, discuss_change_content_et.getText().toString(), "0", mediaPathList);
    }
}
