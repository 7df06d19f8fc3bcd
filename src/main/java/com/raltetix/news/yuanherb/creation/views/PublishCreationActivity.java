/*
 * Collects an article's title, cover pictures, optional video, topic and HTML body, then either
 * hands the result to PublishCreationPage2Activity or submits it itself as a post or a draft. The
 * cover paths, the video paths, the body in content and currentImageSlot are fields that the
 * dialogs, pickers and result handlers all read and write. A cover goes through selectedImage,
 * then the gallery or camera (request code 188), then CropperActivity (cropRequestCode), and lands
 * in setSlotImage; a video goes through the video picker (909), handleVideoPicked and a background
 * thumbnail job, and lands in showVideoThumbnail. The body arrives only through
 * getArticalContent(PairHolder), and leaving the page can save everything to mCache under
 * cacheKey, which initView restores. When an existing article is passed in as articleBean, the
 * page edits that article and the local cache draft is not written.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import oss.upload.OssUploadClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.audio.manager.AudioPlayerManager;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.ReaderConstants;
import com.raltetix.news.yuanherb.creation.beans.CreationConfigBean;
import com.raltetix.news.yuanherb.creation.beans.CreationSubmitBean;
import com.raltetix.news.yuanherb.floatingAction.FloatingActionButton;
import com.raltetix.news.yuanherb.floatingAction.FloatingActionMenu;
import com.raltetix.news.yuanherb.socialHub.ArticalPublishContentActivity2;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.CropperActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.contribute.CreationPresenter;
import app.publish.PostPublisher;
import app.topic.view.ImageUploadView;

import callback.DataCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import logging.DeviceUtils;
import logging.Logger;


import click.ClickUtils;

import toast.ToastUtils;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创作发布页
 */
public class PublishCreationActivity extends BaseActivity implements
        IBridgePictureBehavior {
    /**
     * These fields are filled by ButterKnife when the layout is bound, so they are null before
     * then and cannot be used in field initialisers or before the content view exists.
     */
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    /**
     * The editor shows the rendered body; it is hidden while content is blank and stays a display
     * surface, since all of its touches are consumed in initView.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;
    /**
     * A second WebView that gets the same HTML as the editor. Its only job is to report document
     * scrollHeight, which is then used to size the editor.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.next_button)
    TextView next_button;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.video_cb)
    ImageView video_cb;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.video_img)
    ImageView video_img;
    @BindView(R.id.video_hint)
    TextView video_hint;
    @BindView(R.id.file_delete)
    LinearLayout file_delete;
    @BindView(R.id.video_icon)
    ImageView video_icon;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;

    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    /**
     * Created anew for each publish that has cover pictures to upload; it reports the uploaded
     * URLs through the ImageUploadView callback, which then submits the article.
     */
    private PostPublisher uploader;
    /**
     * Request code sent with every CropperActivity launch; onActivityResult matches it and, only
     * when the result is RESULT_OK with data, puts the cropped path into the current slot.
     */
    protected int cropRequestCode = 1002;


    // 文章标题单图标题图
    private String normalPic = "";
    // 文章标题单大图标题图
    private String bigPic = "";
    // 文章标题单图标题图(原始图片)
    private String normalPicSource = "";
    // 文章标题单大图标题图(原始图片)
    private String bigPicSource = "";
    // 三张标题图1
    private String threePic1 = "";
    // 三张标题图2
    private String threePic2 = "";
    // 三张标题图3
    private String threePic3 = "";
    // 三张标题图1(原始图片)
    private String threePicSource1 = "";
    // 三张标题图2(原始图片)
    private String threePicSource2 = "";
    // 三张标题图3(原始图片)
    private String threePicSource3 = "";
    /**
     * Aspect ratio strings from the app configuration, parsed with Float.valueOf. Height is width
     * divided by ratio, and the same values go to the cropper. A blank value keeps the layout size
     * and makes the cropper get 0 as its float ratio.
     */
    private String leftImageRatio;
    private String threeImageRatio;
    // 文章模式
    private int articleImageMode = 0;
    /**
     * Non-null only when an existing article arrives in the "changeData" extra. Then checkUseSave
     * always says nothing needs saving, next_button edits this bean instead of caching a draft,
     * and a successful submit leaves the cache alone.
     */
    private AudioArticleBean articleBean;
    // 统一使用一个map来存储待上传的标题图
    private LinkedHashMap pictureMap = new LinkedHashMap();
    // 当前正在编辑的某组图片
    private int currentImageSlot;
    // 视频选择返回
    private ArrayList selectedMedia;
    //话题id
    private long topicId = 0;
    /**
     * Toggled by video_cb and restored from a draft or from an article of type 2. When true,
     * next_button requires a chosen video file or an existing video URL on articleBean.
     */
    private boolean isVideoArticle = false;
    /**
     * Tinted checkbox bitmap, decoded and tinted once and then reused each time the video box is
     * checked.
     */
    Bitmap videoCheckBitmap;
    /**
     * Time of the last ACTION_DOWN on the editor. Compared with the ACTION_UP time against
     * clickThresholdMs, so only a quick tap opens the body editor.
     */
    private long touchDownTime;
    private int clickThresholdMs = 200;
    // 是否已测量正文高度
    private boolean heightMeasured;
    // 是否处于上传中
    private boolean isUploading = false;
    /**
     * Read from the extras and passed unchanged both to page two and to submitContributeArticle.
     */
    private boolean isSubList;
    /**
     * Kept as a field so the save and discard buttons, built before the dialog exists, can dismiss
     * it when clicked.
     */
    AlertDialog exitDialog = null;

    /**
     * The single cache slot for this screen's draft. Only one unfinished draft exists at a time,
     * and each save overwrites it.
     */
    private String cacheKey = "save_creation_data";

    // 正文内容
    private String content;

    // 选图对话框的选项类型
    private int imageSourceType;

    /**
     * These labels are matched by text in selectedImage's callback, so changing a string or its
     * position here changes which action a tap runs. The recrop list is used for local images, the
     * delete list for network images and the pick list for empty slots.
     */
    protected String[] recropOptions = {"重新剪裁", "本地选择", "拍照", "删除"};
    protected String[] deleteOptions = {"本地选择", "拍照", "删除"};
    protected String[] pickOptions = {"本地选择", "拍照"};
    /**
     * Path of the chosen video file. Empty or null means no new video, which next_button rejects
     * for a video article unless articleBean already has a video URL.
     */
    private String videoFilePath;
    /**
     * Path of the JPEG thumbnail written by handleVideoPicked or restored from a draft; it is
     * saved to the draft together with videoFilePath.
     */
    private String videoThumbPath;

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    /**
     * With a null bundle, articleBean stays null and isSubList stays false, so the page starts as
     * a new article.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The cast assumes "changeData" holds an AudioArticleBean; a missing key gives null, which
        // means a new article.
        if (bundle != null) {
            articleBean = (AudioArticleBean) bundle.getSerializable("changeData");
            isSubList = bundle.getBoolean("isSubList");
        }
    }

    @Override
    protected String ActivityTitle() {
        return "发布文章";
    }

    /**
     * Stores a fresh bean with saveFlag false instead of removing the entry. initView and saveData
     * both treat saveFlag false as "no draft", so this is enough to discard it.
     */
    private void clearData() {
        // 清空数据
        CreationSubmitBean creationSubmitBean = new CreationSubmitBean();
        creationSubmitBean.saveFlag = false;
        mCache.put(cacheKey, creationSubmitBean);
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_creation;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_publish_creation_older;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // initView safe if it runs again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        setupNavigationBarBehavior(findViewById(R.id.layout_setting_content));
        // In dark mode the fill of the dashed placeholders is set to 0, which is fully
        // transparent, so only their outline shows.
        if (readApp.isDarkMode) {
            GradientDrawable myGrad = (GradientDrawable) dash.getBackground();
            myGrad.setColor(0);

            GradientDrawable three_1 = (GradientDrawable) three_dash1.getBackground();
            three_1.setColor(0);

            GradientDrawable three_2 = (GradientDrawable) three_dash2.getBackground();
            three_2.setColor(0);

            GradientDrawable three_3 = (GradientDrawable) three_dash3.getBackground();
            three_3.setColor(0);
        }
        // mutate() gives this ImageView its own drawable state, so later tinting of add_icon does
        // not change other views that use the same resource.
        add_icon.setImageDrawable(this.getResources().getDrawable(R.drawable.custom_column).mutate());
        int placeHolderResId = ReaderApplication.getInstace().isDarkMode ? R.drawable.ic_topic_discuss_cotent_add_video_dark
                : R.drawable.ic_topic_discuss_cotent_add_video;
        video_img.setImageResource(placeHolderResId);
        // Example: with ratio "1.5", a normal layout and density 3, the width is dp2px(100) = 300
        // px and the height is (int)(300 / 1.5) = 200 px. In the older layout the width is 120 dp.
        // A non-numeric ratio makes Float.valueOf throw.
        leftImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        // 组件变更
        if (!StringUtils.isBlank(leftImageRatio)) {
            ViewGroup.LayoutParams params = single_image_layout.getLayoutParams();
            float ratio = Float.valueOf(leftImageRatio);
            params.width = DensityUtils.dp2px(mContext, readApp.olderVersion ? 120 : 100);
            params.height = (int) (params.width / ratio);
            single_image_layout.setLayoutParams(params);
        }

        // Only the first frame's size is calculated; the second and third frames copy it so all
        // three covers match.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        // 组件变更
        if (!StringUtils.isBlank(threeImageRatio)) {
            float ratio = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams params = three_framelayout1.getLayoutParams();
            params.width = DensityUtils.dp2px(mContext, readApp.olderVersion ? 120 : 100);
            params.height = (int) (params.width / ratio);
            three_framelayout1.setLayoutParams(params);
            ViewGroup.LayoutParams params2 = three_framelayout2.getLayoutParams();
            params2.width = params.width;
            params2.height = params.height;
            three_framelayout2.setLayoutParams(params2);
            ViewGroup.LayoutParams params3 = three_framelayout3.getLayoutParams();
            params3.width = params.width;
            params3.height = params.height;
            three_framelayout3.setLayoutParams(params3);
        }

        initOSS();
        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
            delete_iv.setColorFilter(dialogColor);
        }

        // A shape with a 4 dp corner radius in the theme dialog colour, used as the next button's
        // background.
        GradientDrawable bg = DrawableUtils.createShape(
                DensityUtils.dp2px(mContext, 4f),
                dialogColor, true, 1);
        next_button.setBackground(bg);

        // Clicking the box flips the flag and shows or hides the video area and its hint together.
        // Any chosen video path is kept, so unchecking and checking again restores it.
        video_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideoArticle = !isVideoArticle;
                video_layout.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
                video_hint.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
                setLeftCheckImage(isVideoArticle);
            }
        });

        // 判断是否需要动态改变颜色
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            // When the toolbar uses the theme colour, the status bar is made transparent and view1
            // is set to the status bar height and painted, so the bar appears to extend under it.
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            ScreenUtils.setStatusBarTransparent(this);
            ViewGroup.LayoutParams params = view1.getLayoutParams();
            params.height = readApp.staBarHeight;
            view1.setLayoutParams(params);
        } else {
            // Color.parseColor throws IllegalArgumentException if toolbar_bg is not a valid colour
            // string, so this branch depends on the configuration holding one.
            int colorValue = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            top_parent_layout.setBackgroundColor(colorValue);
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }

        // -1 is the int form of opaque white (0xFFFFFFFF). So setStatusBar runs only when
        // toolbar_bg parses to exactly white, for example "#FFFFFF".
        int whiteColor = -1;
        int myColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);
        if (whiteColor == myColor) {
            setStatusBar();
        }

        // Spinner position to select at the end of initView. It stays 0 unless a saved draft
        // supplies its titleImageType.
        int defaultTitleImage = 0;
        // 此部分用于判断是否有保存的数据
        CreationSubmitBean creationSubmitBean = (CreationSubmitBean) mCache.getAsObject(cacheKey);
        // A draft counts only when saveFlag is true. clearData writes a bean with saveFlag false,
        // so a discarded draft falls through to the server config branch.
        if (creationSubmitBean != null && creationSubmitBean.saveFlag) {
            edt_article_title.setText("" + creationSubmitBean.title);
            defaultTitleImage = creationSubmitBean.titleImageType;

            // The video state is restored before the video paths so the area is already visible
            // when its thumbnail loads.
            isVideoArticle = creationSubmitBean.isVideoArticle;
            video_layout.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
            video_hint.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
            setLeftCheckImage(isVideoArticle);
            // 判断是否存在视频
            if (!StringUtils.isBlank(creationSubmitBean.videoPicPath)
                    && !StringUtils.isBlank(creationSubmitBean.videoFilePath)) {
                // A saved video is restored only when both the thumbnail path and the file path
                // are present; if only one is set, both fields stay unset.
                videoThumbPath = creationSubmitBean.videoPicPath;
                videoFilePath = creationSubmitBean.videoFilePath;
                showVideoThumbnail(videoThumbPath);
            }

            // 调整话题
            topicId = creationSubmitBean.topicID;
            // A topic name is shown only with a non-zero id, but topicId itself is restored even
            // when the name is blank.
            String topicTitle = creationSubmitBean.topicName;
            if (!StringUtils.isBlank(topicTitle) && topicId != 0) {
                topic_tv.setText(topicTitle);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }

            // 调整正文
            content = creationSubmitBean.content;
            // Fed through the same handler EventBus uses, so the saved body is cleaned, loaded
            // into both WebViews and unhides the editor exactly like freshly edited text.
            if (!StringUtils.isEmpty(content)) {
                getArticalContent(new CommonHolder.PairHolder(content, content));
            }
            // 分享配图
            if (creationSubmitBean.bigPic == 1) {
                // The big-picture flag is checked before titleImageType, so a draft saved with
                // bigPic == 1 always comes back in big-picture mode. A three-picture draft needs
                // bigPic == 0.
                bigPic = creationSubmitBean.pic1;
                articleImageMode = 1;
                singleBigPic = true;
                // 载入大图,根据保存的数据进行初始化
                Glide.with(mContext).load(bigPic).into(single_image);
            } else if (creationSubmitBean.titleImageType == 2) {
                // Only the cropped paths are restored; the source fields stay empty, so after a
                // restart these slots offer delete or replace but cannot be re-cropped.
                threePic1 = creationSubmitBean.pic1;
                threePic2 = creationSubmitBean.pic2;
                threePic3 = creationSubmitBean.pic3;
                articleImageMode = 2;
                // 载入三图,根据保存的数据进行初始化
                Glide.with(mContext).load(threePic1).into(three_image1);
                Glide.with(mContext).load(threePic2).into(three_image2);
                Glide.with(mContext).load(threePic3).into(three_image3);
            } else {
                // Mode 0 also covers any titleImageType other than 2 whose bigPic flag is not 1.
                normalPic = creationSubmitBean.pic1;
                Glide.with(mContext).load(normalPic).into(single_image);
            }
        } else {
            // 获取配置数据，设置初始化数据
            CreationPresenter creationPresenter = new CreationPresenter(mContext);
            // Without a draft, the server config may preset a topic. The callback overwrites
            // topic_tv and topicId when it arrives; a failure leaves the topic empty.
            String uid = ApiUrls.buildCommonParams().get("uid");
            creationPresenter.fetchContributeConfig(uid, new DataCallback<CreationConfigBean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(CreationConfigBean result) {
                    if (result != null) {
                        topic_tv.setText(result.topicTitle);
                        if (!StringUtils.isBlank(result.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = result.topicID;
                    }
                }

                @Override
                public void onFail(CreationConfigBean result) {
                }
            });
        }
        // The spinner position is the cover mode: 0 normal single picture, 1 big single picture, 2
        // three pictures. These are the same values stored in articleImageMode and titleImageType.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                R.layout.title_image_spinner_item, ReaderConstants.articleTypeNamesFull);
        adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(adapter);
        // Modes 0 and 1 share single_image, so each selection reloads that mode's own path or
        // clears the view. The paths of the other modes are kept, which lets switching back
        // restore them.
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // 处理显示逻辑
                switch (pos) {
                    case 0:
                        articleImageMode = 0;
                        singleBigPic = false;
                        // 刷新界面数据
                        if (!StringUtils.isEmpty(normalPic)) {
                            Glide.with(mContext).load(normalPic).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 1:
                        articleImageMode = 1;
                        singleBigPic = true;
                        // 刷新界面数据
                        if (!StringUtils.isEmpty(bigPic)) {
                            Glide.with(mContext).load(bigPic).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2:
                        articleImageMode = 2;
                        singleBigPic = false;
                        // 刷新界面数据
                        if (!StringUtils.isEmpty(threePic1)) {
                            Glide.with(mContext).load(threePic1).into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threePic2)) {
                            Glide.with(mContext).load(threePic2).into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threePic3)) {
                            Glide.with(mContext).load(threePic3).into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 设置spinner初始选项
        spinnerTitleImage.setSelection(defaultTitleImage);
        // The hint is shown first; getArticalContent hides it once non-empty content has been
        // loaded.
        article_content_hint.setVisibility(View.VISIBLE);

        // The colour is set on the editor itself, not on its parent, so the web content matches
        // the dark theme.
        if (readApp.isDarkMode)
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));

        // content is non-blank here only if the draft restore ran; an article being edited gets
        // its body later from loadDraftArticle's callback.
        if (StringUtils.isBlank(content))
            editor.setVisibility(View.GONE);
        // 点击正文框打开编辑器
        editor.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every event, so the WebView never scrolls or follows links.
            // Example: a press released after 150 ms opens the editor; one released after 250 ms
            // does nothing.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long touchUpTime = System.currentTimeMillis();
                        if (touchUpTime - touchDownTime < clickThresholdMs)
                            openArticleEditor();
                        break;
                }
                return true;
            }
        });

        //获取正文高度
        editor_height.setWebChromeClient(new WebChromeClient());
        // The height is measured only in this hidden view after its page finishes loading, because
        // scrollHeight is only meaningful once the HTML has been laid out.
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished load is measured while heightMeasured is false, so the editor is
                // resized again whenever new content is loaded.
                if (!heightMeasured) {
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            handleScrollHeight(value);
                        }

                        public void handleScrollHeight(String scrollHeight) {
                            // evaluateJavascript returns the result as a JSON string. An integer
                            // such as "640" passes isNumeric, while a blank, "null" or a
                            // fractional value fails and leaves the editor's height unchanged.
                            if (!StringUtils.isBlank(scrollHeight) && StringUtils.isNumeric(scrollHeight)) {
                                int height = Integer.valueOf(scrollHeight);
                                ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                                // scrollHeight is in CSS pixels, which match dp in this WebView,
                                // so it is scaled by density. Example: 640 × 2.75 = 1760 px.
                                layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                                editor.setLayoutParams(layoutParams);
                            }
                        }
                    });
                }
            }
        });
        // JavaScript must be enabled here for the scrollHeight query above to return a value.
        configureWebView(editor_height);
        // Runs last, after any draft restore, so an article being edited overwrites the restored
        // title, covers and video state with its own values.
        loadDraftArticle();
    }

    // 显示视频缩略图
    private void showVideoThumbnail(String videoThumbPath) {
        // Shows the thumbnail and the delete control. The delete handler clears both paths, the
        // video fields on articleBean and selectedMedia, so the next picker opens with nothing
        // preselected and no stale video is submitted.
        video_icon.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(videoThumbPath).into(video_img);

        file_delete.setVisibility(View.VISIBLE);
        // A new listener replaces the earlier one each time a thumbnail is shown, so there is only
        // one delete action at a time.
        file_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清空路径
                PublishCreationActivity.this.videoThumbPath = "";
                videoFilePath = "";
                if (articleBean != null) {
                    articleBean.setVideoUrl("");
                    articleBean.setVideoImgUrl("");
                    articleBean.setVideoUrlLocalPath("");
                }
                file_delete.setVisibility(View.GONE);
                video_icon.setVisibility(View.GONE);
                int placeHolderResId = ReaderApplication.getInstace().isDarkMode ? R.drawable.ic_topic_discuss_cotent_add_video_dark
                        : R.drawable.ic_topic_discuss_cotent_add_video;
                video_img.setImageResource(placeHolderResId);
                // 清空已选项
                if (selectedMedia != null)
                    selectedMedia.clear();
            }
        });
    }

    // 删除已选择图片
    private void deleteSelectedImage() {
        // Passing an empty path with source deletion clears the current slot's field and removes
        // both its cropped file and its original file from disk.
        setSlotImage("", true);
    }

    // 配置WebView
    private void configureWebView(WebView view) {
        // Network loads, DOM storage, JavaScript and file access are allowed, and caching is off,
        // so each load of body HTML fetches its media fresh. SINGLE_COLUMN with overview mode fits
        // the content to the view's width.
        view.getSettings().setBlockNetworkLoads(false);
        view.getSettings().setDomStorageEnabled(true);
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        view.getSettings().setLoadWithOverviewMode(true);
    }

    // 跳转到编辑器
    private void openArticleEditor() {
        // Only the current body is passed to the editor. This screen updates content solely in
        // getArticalContent(PairHolder), which it receives through its EventBus subscription.
        ToastUtils.show("打开编辑器页面");
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", content);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 本地选图
    private void pickLocalImage() {
        // The permission message is the media hint resource with the app label filled in; the
        // gallery opens only if the callback reports permission granted.
        String permissionMessage = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this,
                permissionMessage, new ReaderApplication.PermissionResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            // Exactly one still image, GIFs excluded, capped at the upload
                            // client's image size limit. The result comes back under 188 and is
                            // sent on to the cropper for currentImageSlot.
                            PictureSelector.create(PublishCreationActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(GlideImageLoader.getInstance())
                                    .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                                    .setMaxSelectNum(1)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(4)
                                    .setSelectionMode(1)
                                    .isPreviewImage(true)
                                    .isPreviewVideo(true)
                                    .isDisplayCamera(false)
                                    .isSyncWidthAndHeight(true)
                                    .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                    .isGif(false)
                                    .forResult(188);
                        }
                    }
                }, AppPaths.mediaPermissions());

    }

    // 图片裁剪
    private void cropExistingImage() {
        // Re-cropping always starts from the original picture saved when it was picked, never from
        // the earlier crop, so repeated crops do not lose quality. If that original is missing or
        // was deleted, nothing opens.
        String cropPath = "";
        switch (currentImageSlot) {
            case 0:
                if (!StringUtils.isEmpty(normalPicSource) && new File(normalPicSource).exists())
                    cropPath = normalPicSource;
                break;
            case 1:
                if (!StringUtils.isEmpty(bigPicSource) && new File(bigPicSource).exists())
                    cropPath = bigPicSource;
                break;
            case 2:
                if (!StringUtils.isEmpty(threePicSource1) && new File(threePicSource1).exists())
                    cropPath = threePicSource1;
                break;
            case 3:
                if (!StringUtils.isEmpty(threePicSource2) && new File(threePicSource2).exists())
                    cropPath = threePicSource2;
                break;
            case 4:
                if (!StringUtils.isEmpty(threePicSource3) && new File(threePicSource3).exists())
                    cropPath = threePicSource3;
                break;
        }
        // The ratio string and float for the current slot go with the path, so the crop frame
        // matches the cover layout.
        if (!StringUtils.isEmpty(cropPath)) {
            Intent intent = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", cropPath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    // 调整图片
    private void setSlotImage(String imagePath, boolean isDeleteSource) {
        // Slots 0 and 1 both display in single_image. The branch uses singleBigPic, not the slot
        // number, to decide whether bigPic or normalPic is written.
        switch (currentImageSlot) {
            case 0:
            case 1:
                // The earlier cropped file is deleted before the field is overwritten, so
                // re-cropping does not pile up files. A network URL fails the exists() check and
                // is never deleted.
                if (singleBigPic) {
                    if (!StringUtils.isEmpty(bigPic) && new File(bigPic).exists())
                        new File(bigPic).delete();
                    if (isDeleteSource && !StringUtils.isEmpty(bigPicSource) && new File(bigPicSource).exists()) {
                        new File(bigPicSource).delete();
                        bigPicSource = "";
                    }
                    bigPic = imagePath;
                } else {
                    if (!StringUtils.isEmpty(normalPic) && new File(normalPic).exists())
                        new File(normalPic).delete();
                    if (isDeleteSource && !StringUtils.isEmpty(normalPicSource) && new File(normalPicSource).exists()) {
                        new File(normalPicSource).delete();
                        normalPicSource = "";
                    }
                    normalPic = imagePath;
                }
                // An empty path removes the picture from the view; Glide loads nothing for it.
                Glide.with(mContext).load(imagePath).into(single_image);
                break;
            case 2:
                if (!StringUtils.isEmpty(threePic1) && new File(threePic1).exists())
                    new File(threePic1).delete();
                if (isDeleteSource && !StringUtils.isEmpty(threePicSource1) && new File(threePicSource1).exists()) {
                    new File(threePicSource1).delete();
                    threePicSource1 = "";
                }
                threePic1 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image1);
                break;
            case 3:
                if (!StringUtils.isEmpty(threePic2) && new File(threePic2).exists())
                    new File(threePic2).delete();
                if (isDeleteSource && !StringUtils.isEmpty(threePicSource2) && new File(threePicSource2).exists()) {
                    new File(threePicSource2).delete();
                    threePicSource2 = "";
                }
                threePic2 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image2);
                break;
            case 4:
                if (!StringUtils.isEmpty(threePic3) && new File(threePic3).exists())
                    new File(threePic3).delete();
                if (isDeleteSource && !StringUtils.isEmpty(threePicSource3) && new File(threePicSource3).exists()) {
                    new File(threePicSource3).delete();
                    threePicSource3 = "";
                }
                threePic3 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image3);
                break;
        }
    }

	/**
	 * 拍照
	 */
    private void takePhotos() {
		// The camera result is delivered under the same code 188 as the gallery, so photos go
		// through the same crop step.
		String permissionMessage = mContext.getResources().getString(R.string.camera_can);
		ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this,
				permissionMessage, new ReaderApplication.PermissionResultCallback() {
					@Override
					public void onResult(boolean result) {
						if (result) {
							PictureSelector.create(PublishCreationActivity.this)
									.openCamera(SelectMimeType.ofImage())
									.setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
									.forResultActivity(188);
						}
					}
				}, "android.permission.CAMERA");
    }

    /**
     * 视频选择
     */
    public void PictureSelectorVideo() {
        // The video picker uses the same permission flow as the image picker; its result arrives
        // under 909.
        String permissionMessage = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, permissionMessage, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    // MP4 only, one file, with a file size limit from the upload client and a
                    // duration limit of the configured minutes × 60. For example, 5 minutes gives
                    // 300 seconds. Passing selectedMedia preselects the current video.
                    PictureSelector.create(PublishCreationActivity.this)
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
                            .setOutputCameraDir(DeviceUtils.getOutputDir(mContext))
                            .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .isGif(false)
                            .setSelectedData(selectedMedia)
                            .forResult(909);
                }
            }
        }, AppPaths.mediaPermissions());
    }

    // 取消发布,提供两个选项,保存/退出,以及取消
    @Override
    public void cancelAction() {
        // The dialog offers save (store the draft and leave) or discard (mark the draft cleared
        // and leave). Dismissing it another way stays on the page.
        View editMobileView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView edit_content_tx = (TextView) editMobileView.findViewById(R.id.edit_content);
        edit_content_tx.setTextColor(dialogColor);
        TextView edit_save = (TextView) editMobileView.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) editMobileView.findViewById(R.id.edit_cancle);

        View view1 = editMobileView.findViewById(R.id.view1);
        View view2 = editMobileView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        // saveData must run before finish() so the cache holds the current fields.
        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                if (exitDialog != null)
                    exitDialog.dismiss();
                finish();
            }
        });

        // Discarding only flips the cached saveFlag; cover files already cropped on disk stay
        // where they are.
        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
                if (exitDialog != null)
                    exitDialog.dismiss();
                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(editMobileView);
        exitDialog = builder.create();
        exitDialog.show();

        // The width is set after show() because window layout settings made before showing are
        // replaced when the dialog is shown. The result is a 300 dp wide dialog as tall as its
        // content.
        exitDialog.getWindow().setLayout(
                DensityUtils.dp2px(mContext, 300),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // 编辑后退键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only when checkUseSave finds unsaved input; otherwise the default
        // handling closes the page.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                cancelAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 如果没有任何数据,则不保存,直接退出
    public boolean checkUseSave() {
        // 检测是否有数据
        boolean needSave = false;

        // content may still be null here; StringUtils.isBlank is relied on to treat that as no
        // body.
        String articalContent = this.content;
        String articleTitle = edt_article_title.getText().toString().trim();

        // Only the cover slots of the current mode count. For example, a normal picture set while
        // big-picture mode is selected does not make the page worth saving.
        boolean articleImg = false;
        if (articleImageMode == 0) {
            articleImg = !StringUtils.isBlank(normalPic);
        } else if (articleImageMode == 1) {
            articleImg = !StringUtils.isBlank(bigPic);
        } else if (articleImageMode == 2) {
            articleImg = !StringUtils.isBlank(threePic1)
                    || !StringUtils.isBlank(threePic2)
                    || !StringUtils.isBlank(threePic3);
        }

        // When editing an existing article this always returns false, so back and left_back leave
        // without the save prompt.
        if (articleBean != null) {
            needSave = false;
        } else {
            needSave = !StringUtils.isBlank(articalContent)
                    || !StringUtils.isBlank(articleTitle)
                    || articleImg
                    || topicId != 0;
        }
        return needSave;
    }

    // 保存数据
    public void saveData() {
        // The title is saved untrimmed, whereas publish and next_button trim it.
        String articleTitle = edt_article_title.getText().toString();
        // An existing live draft is updated in place, so fields not written below are kept from
        // the earlier save.
        CreationSubmitBean creationSubmitBean = (CreationSubmitBean) mCache.getAsObject(cacheKey);
        // A null or cleared entry starts a fresh bean, so nothing from a discarded draft comes
        // back.
        if (creationSubmitBean == null || !creationSubmitBean.saveFlag) {
            creationSubmitBean = new CreationSubmitBean();
        }
        creationSubmitBean.title = articleTitle;
        creationSubmitBean.isVideoArticle = isVideoArticle;
        creationSubmitBean.videoFilePath = videoFilePath;
        creationSubmitBean.videoPicPath = videoThumbPath;
        // 存入正文
        creationSubmitBean.content = content;
        // 存入话题与标题图
        creationSubmitBean.topicID = topicId;
        creationSubmitBean.topicName = topic_tv.getText().toString();
        creationSubmitBean.titleImageType = articleImageMode;
        creationSubmitBean.bigPic = singleBigPic ? 1 : 0;
        // Only the pictures of the current mode are saved in pic1 to pic3. After a restart, covers
        // chosen in other modes are lost.
        if (articleImageMode == 1) {
            creationSubmitBean.pic1 = bigPic;
        } else if (articleImageMode == 2) {
            creationSubmitBean.pic1 = threePic1;
            creationSubmitBean.pic2 = threePic2;
            creationSubmitBean.pic3 = threePic3;
        } else {
            creationSubmitBean.pic1 = normalPic;
        }
        creationSubmitBean.saveFlag = true;
        mCache.put(cacheKey, creationSubmitBean);
    }

    // 为正文中的图片和视频添加自适应样式，并去掉首尾引号
    public String replaceStr() {
        // content must not be null here, since trim is called on it. Callers reach this only from
        // getArticalContent, after the regex step has replaced content.
        String temp = content.trim();
        if (temp.length() > 0) {
            // unescapeJava turns escape sequences such as \" and \n back into real characters.
            // Then every img and every mediaTarget video gets an inline style that scales it to
            // the view's width.
            temp = StringEscapeUtils.unescapeJava(temp)
                    .replace("<img", "<img style=\"max-width:100%;height:auto\"")
                    .replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            // One leading and one trailing double quote are removed. Example: "<p><img
            // src="a"></p>" with its outer quotes becomes <p><img
            // style="max-width:100%;height:auto" src="a"></p>.
            if (temp.length() > 0) {
                if (temp.startsWith("\"")) {
                    temp = temp.substring(1, temp.length());
                }
                if (temp.endsWith("\"")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
            }
        }
        return temp;
    }

    // 选择图片对话框
    public void selectedImage(String imagePath, final int imageSlot) {
        // The option list depends on the slot's current path: an http or https URL gets replace or
        // delete, a local path also gets re-crop, and an empty slot gets only pick or shoot.
        MaterialDialog.MaterialDialogBuilder mdBuilder = new MaterialDialog.MaterialDialogBuilder(mContext);
        if (!StringUtils.isEmpty(imagePath)) {
            // 网络图片,替换图片和删除图片
            if (imagePath.startsWith("https") || imagePath.startsWith("http")) {
                imageSourceType = 0;
                mdBuilder.items(deleteOptions);
            } else {
                imageSourceType = 1;
                mdBuilder.items(recropOptions);
            }
        } else {
            // 本地选择和拍照
            imageSourceType = 2;
            mdBuilder.items(pickOptions);
        }
        // imageSourceType is a field read when an item is tapped. It still holds the value set
        // when this dialog was built, because only one dialog is open at a time.
        mdBuilder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int
                    position, CharSequence itemString) {
                // The slot is recorded only when an item is chosen, so closing the dialog without
                // a choice leaves the earlier slot in place for any pending crop result.
                currentImageSlot = imageSlot;
                switch (imageSourceType) {
                    case 1:
                        // 重新剪裁
                        if (recropOptions[0].equals(itemString)) {
                            cropExistingImage();
                        } else if (recropOptions[1].equals(itemString)) {
                            pickLocalImage();
                        } else if (recropOptions[2].equals(itemString)) {
                            takePhotos();
                        } else if (recropOptions[3].equals(itemString)) {
                            // 删除
                            deleteSelectedImage();
                        }
                        break;
                    case 0:
                        if (deleteOptions[0].equals(itemString)) {
                            pickLocalImage();
                        } else if (deleteOptions[1].equals(itemString)) {
                            takePhotos();
                        } else if (deleteOptions[2].equals(itemString)) {
                            // 删除
                            deleteSelectedImage();
                        }
                        break;
                    case 2:
                        if (pickOptions[0].equals(itemString)) {
                            pickLocalImage();
                        } else if (pickOptions[1].equals(itemString)) {
                            takePhotos();
                        }
                        break;

                }
            }
        });
        mdBuilder.show();
    }

    // 是否为单大图模式
    private boolean singleBigPic;

    /**
     * Handles results by request code: 18811 is the topic chooser, cropRequestCode is the cropper,
     * 188 is the image picker or camera, and 909 is the video picker. The picker's fragment path
     * also enters here through onSelectFinish with code 188.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The topic result is used whatever its resultCode is, as long as it carries a non-blank
        // id and name.
        if (requestCode == 18811) {
            if (null != data) {
                Bundle extras = data.getExtras();
                if (null != extras) {
                    String id = extras.getString("id", "");
                    String name = extras.getString("name", "");

                    if (!StringUtils.isBlank(id) && !StringUtils.isBlank(name)) {
                        topic_tv.setText(name);
                        topic_tv.setVisibility(View.VISIBLE);
                        topic_delete.setVisibility(View.VISIBLE);
                        // The name is always shown, but topicId changes only when the id is all
                        // digits; otherwise the old id stays alongside the new name.
                        if (StringUtils.isNumeric(id))
                            topicId = Long.valueOf(id);
                    }
                }
            }
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK && data != null) {
            // A successful crop replaces the current slot's displayed picture but keeps its
            // original file, so it can be cropped again.
            String cropperPicPath = data.getExtras().getString("cropper_image");
            String cropperImgRatio = data.getExtras().getString("imgRatio");
            Logger.d(TAG_LOG, TAG_LOG + "cropper image:" + cropperPicPath);
            Logger.d(TAG_LOG, TAG_LOG + "cropper imgRatio:" + cropperImgRatio);
            // 设置图片
            setSlotImage(cropperPicPath, false);
        } else if (requestCode == 188) {
            if (data != null) {
                // This branch does not check resultCode; it needs exactly one selected item, and
                // anything else is ignored.
                ArrayList cropImg = PictureSelector.obtainSelectorList(data);
                if (cropImg != null && cropImg.size() == 1) {
                    LocalMedia media = (LocalMedia) cropImg.get(0);
                    // The sandbox copy is preferred, and the compressed path is used only when the
                    // sandbox path is blank.
                    String cropPicPath = media.getSandboxPath();
                    if (StringUtils.isBlank(cropPicPath)) {
                        cropPicPath = media.getCompressPath();
                    }
                    // 设置原始图片
                    switch (currentImageSlot) {
                        case 0:
                            normalPicSource = cropPicPath;
                            break;
                        case 1:
                            bigPicSource = cropPicPath;
                            break;
                        case 2:
                            threePicSource1 = cropPicPath;
                            break;
                        case 3:
                            threePicSource2 = cropPicPath;
                            break;
                        case 4:
                            threePicSource3 = cropPicPath;
                            break;
                    }

                    // A picked picture is never used directly; it always goes through the cropper,
                    // and the slot is filled only when the crop result comes back.
                    if (!StringUtils.isEmpty(cropPicPath)) {
                        Intent intent = new Intent(mContext, CropperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cropper_filePath", cropPicPath);
                        bundle.putString("imgRatio", getImgTypeRatio());
                        bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, cropRequestCode);
                    }
                }
            }
        } else if (requestCode == 909) {
            handleVideoPicked(data, null);
        }
    }

    /**
     * Takes the selection from the Intent when there is one, otherwise from result, so the method
     * also works when given a list directly.
     */
    private void handleVideoPicked(Intent data, ArrayList result) {
        // 选择结果回调
        if (data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
        } else if (result != null)
            selectedMedia = result;
        // A null selection becomes an empty list so later clear() calls are safe; an empty list
        // returns early and keeps the earlier videoFilePath.
        if (selectedMedia == null)
            selectedMedia = new ArrayList();
        if (selectedMedia.size() == 0)
            return;

        // 先将封面存成临时图片
        if (DeviceUtils.isAndroidQ()) {
            // On Android Q and later the file path comes from the sandbox copy, because the
            // original path there is a content URI rather than a file.
            videoFilePath = ((LocalMedia) selectedMedia.get(0)).getSandboxPath();
        } else {
            videoFilePath = ((LocalMedia) selectedMedia.get(0)).getPath();
        }
        // 首先使用第一帧的图片
        try {
            final Bitmap thumbnailBitmap;
            // The thumbnail comes from the media store using the numeric id at the end of the URI.
            // Example: ".../video/media/1234" looks up id 1234.
            if (DeviceUtils.isAndroidQ()) {
                String[] s = ((LocalMedia) selectedMedia.get(0)).getPath().split("/");
                // A path whose last segment is not a media id gives no thumbnail; the video is kept.
                thumbnailBitmap = StringUtils.isInteger(s[s.length - 1])
                        ? getThumbnail(mContext.getContentResolver(), Long.valueOf(s[s.length - 1])) : null;
            } else
                thumbnailBitmap = ThumbnailUtils
                        .createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MICRO_KIND);

            // A per-second timestamp makes the thumbnail file name unique for each pick, so an
            // older thumbnail is not shown from cache.
            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());

            // 提供加载框
            loadingDialog = new MaterialDialog.MaterialDialogBuilder(this)
                    .progress(true, 0)
                    .title(getString(R.string.uploadfile_waiting_title))
                    .widgetColor(dialogColor)
                    .cancelable(false)
                    .content("正在生成缩略图...")
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .build();
            // The dialog cannot be cancelled, which blocks the UI until the background job
            // dismisses it.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();

            // Saving the JPEG is file I/O, so it runs off the main thread. Views are updated only
            // through the main-looper Handler below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With a null bitmap nothing is written, yet videoThumbPath is still set to
                    // the computed file name.
                    if (thumbnailBitmap != null) {
                        BitmapUtils.saveBitmap(thumbnailBitmap, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                    }

                    // The path is built from BitmapUtils.saveDir and the same name passed to
                    // saveBitmap, so the two must stay in step.
                    videoThumbPath = BitmapUtils.saveDir + "/tempVideoThumbnail" + timeStamp + ".jpg";
                    Logger.info("log", "临时缩略图path : " + videoThumbPath);
                    loadingDialog.dismiss();
                    if (articleBean != null) {
                        articleBean.setVideoUrl("");
                        articleBean.setVideoImgUrlLocalPath(videoThumbPath);
                        articleBean.setVideoImgUrl("");
                        articleBean.setVideoUrlLocalPath(videoFilePath);
                    }
                    // 转到主线程调整界面
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    // showVideoThumbnail touches views, so it is posted to the main looper.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showVideoThumbnail(videoThumbPath);
                        }
                    });
                }
            }).start();
        } catch (Throwable e) {
            // Any failure while setting up the thumbnail resets the chosen video so the page never
            // keeps a video without a preview.
            e.printStackTrace();
            videoFilePath = "";
            selectedMedia.clear();
            ToastUtils.show("生成缩略图失败，请重新选择视频");
        }
    }

    private MaterialDialog loadingDialog;

    //从媒体库获取缩略图
    private Bitmap getThumbnail(ContentResolver cr, long imageId) {
        // Returns the media store's MINI_KIND thumbnail for that video id; the caller handles a
        // null result by writing no file.
        return MediaStore.Video.Thumbnails.getThumbnail(cr, imageId,
                MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Ratio string for the cropper. Slots 0 and 1 use leftImageRatio when it is configured,
     * otherwise "169" for slot 1 and "43" for slot 0. Slots 2 to 4 use threeImageRatio, otherwise
     * "43".
     */
    public String getImgTypeRatio() {
        String imgRatio = "43";
        if (currentImageSlot == 0 || currentImageSlot == 1) {
            if (!StringUtils.isBlank(leftImageRatio)) {
                imgRatio = leftImageRatio;
            } else {
                if (currentImageSlot == 1)
                    imgRatio = "169";
                else
                    imgRatio = "43";
            }
        } else {
            if (!StringUtils.isBlank(threeImageRatio)) {
                imgRatio = threeImageRatio;
            } else {
                if (currentImageSlot == 1)
                    imgRatio = "169";
                else
                    imgRatio = "43";
            }
        }
        return imgRatio;
    }

    /**
     * Float twin of getImgTypeRatio that uses the same config fields. It returns 0 when the ratio
     * for the slot's group is blank, and Float.valueOf throws on non-numeric text.
     */
    public float getImgTypeRatioFloag() {
        float imgRatio = 0;
        if (currentImageSlot == 0 || currentImageSlot == 1) {
            if (!StringUtils.isBlank(leftImageRatio)) {
                imgRatio = Float.valueOf(leftImageRatio);
            }
        } else {
            if (!StringUtils.isBlank(threeImageRatio)) {
                imgRatio = Float.valueOf(threeImageRatio);
            }
        }
        return imgRatio;
    }

    /**
     * One handler for every ButterKnife click binding, dispatching on the view id.
     */
    @OnClick({R.id.video_layout, R.id.topic_layout, R.id.single_image_layout,
            R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.next_button,
            R.id.topic_delete, R.id.article_content_hint, R.id.left_back, R.id.topic_tv,
            R.id.button_publish, R.id.button_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same rule as the back key: prompt to save only when checkUseSave finds input,
            // otherwise leave normally.
            case R.id.left_back:
                if (checkUseSave()) {
                    cancelAction();
                } else
                    onBackPressed();
                break;
            case R.id.single_image_layout:
                // isFastClick drops repeated taps so only one chooser dialog opens at a time.
                if (ClickUtils.isFastClick()) return;
                boolean isBigPic = singleBigPic;
                // Slot 1 is the big single picture and slot 0 the normal one. Slots 2 to 4 below
                // are the three pictures in order, matching the cases in setSlotImage and
                // cropExistingImage.
                selectedImage(isBigPic ? bigPic : normalPic, isBigPic ? 1 : 0);
                break;
            case R.id.three_image1:
                if (ClickUtils.isFastClick()) return;
                selectedImage(threePic1, 2);
                break;
            case R.id.three_image2:
                if (ClickUtils.isFastClick()) return;
                selectedImage(threePic2, 3);
                break;
            case R.id.three_image3:
                if (ClickUtils.isFastClick()) return;
                selectedImage(threePic3, 4);
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // The current topicId is passed so the list can mark it; the choice comes back
                // under 18811.
                NavigationHelper.openTopicSelectList(this, topicId, true, "选择话题", 18811);
                break;
            case R.id.video_layout:
                PictureSelectorVideo();
                break;
            // 0 builds a publish dialog and 1 a draft dialog; both go through the same checks and
            // submission.
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.button_save:
                // 保存草稿
                showPublishDialog(1);
                break;
            // Clearing the text as well means saveData stores an empty topic name with id 0.
            case R.id.topic_delete:
                // 取消话题
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0;
                break;
            case R.id.article_content_hint:
                openArticleEditor();
                break;
            // articleBean is updated before validation, so the title, type and body are copied
            // onto it even when the checks below fail.
            case R.id.next_button:
                boolean isTitleEmpty = StringUtils.isEmpty(edt_article_title.getText().toString().trim());

                // The article type is 2 for video and 0 otherwise. A non-video article also loses
                // its video picture and local video path.
                if (articleBean != null) {
                    articleBean.setTitle(edt_article_title.getText().toString().trim());
                    articleBean.setArticleType(isVideoArticle ? 2 : 0);
                    articleBean.setContent(content);
                    // 非视频稿件清空视频信息
                    if (!isVideoArticle) {
                        articleBean.setVideoImgUrl("");
                        articleBean.setVideoUrlLocalPath("");
                    }
                }
                // The same intent serves both paths. It carries articleBean, which is null for a
                // new article, so page two then works from the saved draft.
                Intent intent = new Intent();
                intent.setClass(mContext, PublishCreationPage2Activity.class);
                intent.putExtra("isSubList", isSubList);
                // Checks run in order: title first, then video. Example: a video article being
                // edited with no new file but an existing video URL still proceeds.
                if (isTitleEmpty) {
                    ToastUtils.show("请输入标题");
                } else if (isVideoArticle && StringUtils.isBlank(videoFilePath)) {
                    if (articleBean != null && !StringUtils.isBlank(articleBean.getVideoUrl())) {
                        intent.putExtra("changeData", articleBean);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请选择视频文件");
                    }
                } else {
                    // For a new article the draft is written to the cache before leaving, so the
                    // second page and a later restart see the current fields.
                    if (articleBean == null)
                        saveData();
                    intent.putExtra("changeData", articleBean);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * isDraft 0 means publish and 1 means save as draft. The dialog's check marks and the
     * has_content and has_title flags are captured when the dialog opens, so edits made while it
     * is open are not seen.
     */
    private void showPublishDialog(int isDraft) {
        // Blocks a second submission while cover pictures from an earlier one are still uploading.
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }

        final MaterialDialog dialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                .cancelable(true)
                .customView(R.layout.publish_artical_ok_dialog, false)
                .show();
        // Replaces the window background with a 16 dp rounded shape in the card colour for the
        // current theme.
        if (dialog.getWindow() != null) {
            GradientDrawable shape = DrawableUtils.createShape(
                    DensityUtils.dp2px(mContext, 16),
                    getResources().getColor(
                            readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light),
                    true,
                    0);
            dialog.getWindow().setBackgroundDrawable(shape);
        }
        View view = dialog.getCustomView();
        if (view != null) {
            TextView tv_publish_top_title = (TextView) view.findViewById(R.id.tv_publish_top_title);
            TextView tv_artical_title = (TextView) view.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = (CheckBox) view.findViewById(R.id.cb_artical_title);
            CheckBox cb_artical_pic = (CheckBox) view.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = (TextView) view.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = (CheckBox) view.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = (TextView) view.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = (TextView) view.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = (TextView) view.findViewById(R.id.tv_artical_publish_cancel);

            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources()
                        .getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources()
                        .getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources()
                        .getDrawable(R.drawable.selector_artical_publish_status_gray));
            }

            // 设置发布内容判断状态
            boolean isTitleEmpty = StringUtils.isEmpty(this.content);
            // Despite the local name, this first value reflects the body; the same variable is
            // reused for the title further down.
            final boolean has_content = !isTitleEmpty;
            cb_artical_content.setChecked(has_content);
            tv_artical_content.setText("稿件内容:" + (isTitleEmpty ? "未设置" : "已设置"));

            // In three-picture mode any one picture counts as a cover. A cover is only reported,
            // never required for submission.
            boolean has_cover = false;
            if (articleImageMode == 0) {
                boolean isCoverEmpty = StringUtils.isEmpty(this.normalPic);
                has_cover = !isCoverEmpty;
            } else if (articleImageMode == 1) {
                boolean isCoverEmpty = StringUtils.isEmpty(this.bigPic);
                has_cover = !isCoverEmpty;
            } else if (articleImageMode == 2) {
                has_cover = !StringUtils.isEmpty(threePic1)
                        || !StringUtils.isEmpty(threePic2)
                        || !StringUtils.isEmpty(threePic3);
            }
            cb_artical_pic.setChecked(has_cover);
            tv_artical_pic.setText("稿件标题图:" + (has_cover ? "已设置" : "未设置"));

            isTitleEmpty = StringUtils.isEmpty(edt_article_title.getText().toString().trim());
            final boolean has_title = !isTitleEmpty;
            cb_artical_title.setChecked(has_title);
            tv_artical_title.setText("稿件标题:" + (isTitleEmpty ? "未设置" : "已设置"));

            if (isDraft == 0) {
                tv_publish_top_title.setText("发布");
            } else if (isDraft == 1) {
                tv_publish_top_title.setText("保存到草稿");
            }
            // Checks order: body, then upload in progress, then title. Only the body and the title
            // are required.
            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 判断是否有文本
                    if (!has_content) {
                        ToastUtils.show("请输入正文内容");
                        return;
                    }
                    if (isUploading) {
                        ToastUtils.show("正在上传，请稍后");
                        return;
                    }
                    if (!has_title) {
                        ToastUtils.show("请输入标题");
                        return;
                    }
                    // A new bean is built for each submission, separate from the cached draft, so
                    // a failed submit does not change the draft.
                    CreationSubmitBean creationSubmitBean = new CreationSubmitBean();
                    creationSubmitBean.content = content;
                    creationSubmitBean.title = edt_article_title.getText().toString().trim();
                    creationSubmitBean.bigPic = singleBigPic ? 1 : 0;
                    // The three-picture flag comes from the mode, and bigPic comes from
                    // singleBigPic, which only mode 1 sets.
                    creationSubmitBean.isThreeArticleImg = articleImageMode == 2 ? 1 : 0;
                    String pic1 = "";
                    String pic2 = "";
                    String pic3 = "";
                    if (articleImageMode == 0) {
                        pic1 = normalPic;
                    } else if (articleImageMode == 1) {
                        pic1 = bigPic;
                    } else if (articleImageMode == 2) {
                        pic1 = threePic1;
                        pic2 = threePic2;
                        pic3 = threePic3;
                    }
                    // Keys are added only for non-empty paths. Example: mode 2 with threePic2
                    // empty gives {pic1, pic3}, and urlMap.get("pic2") later returns null for a
                    // key that is not there.
                    pictureMap.clear();
                    if (!StringUtils.isEmpty(pic1))
                        pictureMap.put("pic1", pic1);
                    if (!StringUtils.isEmpty(pic2))
                        pictureMap.put("pic2", pic2);
                    if (!StringUtils.isEmpty(pic3))
                        pictureMap.put("pic3", pic3);

                    //选择话题
                    creationSubmitBean.linkID = topicId;

                    //修改文章id
                    if (articleBean != null)
                        creationSubmitBean.aid = articleBean.getFileID();

                    // 传递是否为草稿
                    if (isDraft == 0) {
                        creationSubmitBean.isDarft = 0;
                    } else if (isDraft == 1) {
                        creationSubmitBean.isDarft = 1;
                    }
                    // With pictures, submission waits for the upload callback; without them it
                    // happens at once, and isUploading stays false during that direct submit.
                    if (pictureMap.size() > 0) {
                        // Set before the upload starts and reset only in submitContributeArticle's
                        // callbacks.
                        isUploading = true;
                        // 执行上传操作
                        ToastUtils.show("正在上传标题图，请稍后");
                        // Only onEndUploadedImages acts; the compress and upload progress hooks
                        // and the outer DataCallback do nothing.
                        uploader = new PostPublisher(mContext, new ImageUploadView() {
                            @Override
                            public void onStartCompressImages() {
                            }

                            @Override
                            public void onCompressImagesProgress(int progress) {
                            }

                            @Override
                            public void onEndCompressImages(LinkedHashMap pictureMap) {
                            }

                            @Override
                            public void onStartUploadedImages() {
                            }

                            @Override
                            public void onUploadImagesProgress(int progress) {
                            }

                            @Override
                            public void onEndUploadedImages(HashMap urlMap) {
                                // 将参数封装成bean并调用接口上传
                                creationSubmitBean.pic1 = (String) urlMap.get("pic1");
                                // Each URL is read by the same key used in pictureMap, so a slot
                                // left empty ends up null in the bean.
                                creationSubmitBean.pic2 = (String) urlMap.get("pic2");
                                creationSubmitBean.pic3 = (String) urlMap.get("pic3");
                                // 提交到服务器
                                submitContributeArticle(creationSubmitBean, dialog);
                            }
                        }, new DataCallback<Boolean>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(Boolean result) {
                            }

                            @Override
                            public void onFail(Boolean result) {
                            }
                        });
                        // Uploads every entry of pictureMap under the given category and field
                        // name; onEndUploadedImages then continues the submission.
                        uploader.uploadImages("creation", "pic", pictureMap);
                        // 上传成功会走回调
                        return;
                    }
                    // 将参数封装成bean并调用接口上传
                    submitContributeArticle(creationSubmitBean, dialog);
                }
            });

            tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    // 提交失败和提交成功，都关闭对话框并退出页面
    private void submitContributeArticle(CreationSubmitBean creationSubmitBean, final MaterialDialog dialog) {
        // On success the draft is cleared only for a new article, the dialog closes and the page
        // finishes. On failure only the dialog closes, so the user keeps everything entered.
        CreationPresenter creationPresenter = new CreationPresenter(mContext);
        creationPresenter.submitContributeArticle(isSubList, creationSubmitBean, "", new DataCallback<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Boolean hasCommit) {
                // isUploading is reset on both outcomes so the publish button works again.
                isUploading = false;
                if (articleBean == null)
                    clearData();
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFail(Boolean hasCommit) {
                isUploading = false;
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initView; after this, no EventBus event reaches the
        // finished activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    // 加载待修改的稿件内容
    private void loadDraftArticle() {
        // Runs only when editing an existing article. The list fields on the bean fill the title
        // and covers at once; the body and topic come from a later server fetch.
        if (articleBean != null) {
            String pic1 = articleBean.getPic1();
            String pic2 = articleBean.getPic2();
            String pic3 = articleBean.getPic3();
            int isBigPic = articleBean.getBigPic();
            int isTripleGraph = articleBean.getIsTripleGraph();
            int isThreeuleImg = articleBean.getIsThreeArticleImg();
            edt_article_title.setText("" + articleBean.getTitle());
            // 设置图片模式
            if (isBigPic == 1) {
                // The big-picture flag wins over the three-picture flags, matching the order used
                // when a draft is restored.
                bigPic = pic1;
                articleImageMode = 1;
                singleBigPic = true;
                spinnerTitleImage.setSelection(1);
                // 载入大图,根据保存的数据进行初始化
                Glide.with(mContext).load(bigPic).into(single_image);
            } else if (isTripleGraph == 1 || isThreeuleImg == 1) {
                // Either triple flag on the bean selects three-picture mode.
                threePic1 = pic1;
                threePic2 = pic2;
                threePic3 = pic3;
                articleImageMode = 2;
                // 选择3图模式
                spinnerTitleImage.setSelection(2);
                // 载入三图,根据保存的数据进行初始化
                Glide.with(mContext).load(threePic1).into(three_image1);
                Glide.with(mContext).load(threePic2).into(three_image2);
                Glide.with(mContext).load(threePic3).into(three_image3);
            } else {
                normalPic = pic1;
                Glide.with(mContext).load(normalPic).into(single_image);
            }
            // 判断是否是视频稿件
            int articleType = articleBean.getArticleType();
            // Only type 2 turns the video state on. For other types the flag keeps whatever
            // initView set earlier, for example from a draft.
            if (articleType == 2) {
                isVideoArticle = true;
                String videoThumb = articleBean.getVideoImgUrl();
                if (!StringUtils.isBlank(videoThumb))
                    showVideoThumbnail(videoThumb);
            }
            video_layout.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
            video_hint.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
            setLeftCheckImage(isVideoArticle);
            // The article type cannot be switched while editing, because the video box is
            // disabled.
            video_cb.setEnabled(false);
            // 加载正文
            CreationPresenter creationPresenter = new CreationPresenter(mContext);
            String uid = ApiUrls.buildCommonParams().get("uid");
            // The full article is fetched by its file id. Its body replaces content and goes
            // through the same display path as edited text.
            creationPresenter.fetchArticleInfo(uid, articleBean.getFileID() + "", new DataCallback<AudioArticleBean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(AudioArticleBean result) {
                    try {
                        String content = result.getContent();
                        if (articleBean != null) {
                            articleBean.setContent(content);
                            articleBean.setLabels(result.getLabels());
                        }
                        // The body is also copied onto articleBean, so next_button and page two
                        // see it even before the user edits it.
                        PublishCreationActivity.this.content = content;
                        // 调整话题
                        String topicTitle = result.getTopicName();
                        if (!StringUtils.isEmpty(topicTitle)) {
                            topic_tv.setText(topicTitle);
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        // topicId follows the server value even when the topic name is empty, in
                        // which case the topic row stays hidden.
                        topicId = result.getLinkID();
                        if (!StringUtils.isEmpty(PublishCreationActivity.this.content)) {
                            getArticalContent(new CommonHolder.PairHolder(PublishCreationActivity.this.content, PublishCreationActivity.this.content));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(AudioArticleBean result) {
                }
            });
        }
    }

    public void setLeftCheckImage(boolean isSelectd) {
        if (isSelectd) {
            // Decoded and tinted only once; later checks reuse the cached bitmap, so a colour
            // change later in the session is not picked up.
            if (videoCheckBitmap == null) {
                videoCheckBitmap = BitmapFactory
                        .decodeResource(
                                getResources(),
                                readApp.isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray
                                        : R.drawable.checkbox_sel_new_icon);
                videoCheckBitmap = AudioPlayerManager.tintBitmap(
                        videoCheckBitmap, dialogColor);
            }
            video_cb.setImageBitmap(videoCheckBitmap);
        } else
            video_cb.setImageDrawable(mContext.getResources().getDrawable(
                    R.drawable.checkbox_normal));
    }

    // 发布完成，清除草稿并退出
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonHolder.PublishFinishHolder event) {
        // Ends the flow and clears the cached draft once the publish-finished event arrives.
        // EventBus tells these overloads apart by event type, not by method name.
        if (event != null) {
            clearData();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPage2Parameter(CommonHolder.ColumnInfoHolder bean) {
        // Copies values from the second page back onto the article being edited: id to pic1, name
        // to pic2, url to pic3, items to labels, pageCount to titleImageType and pageIndex to the
        // big-picture flag. It does nothing for a new article.
        if (articleBean != null && bean != null) {
            articleBean.setPic1(bean.id);
            articleBean.setPic2(bean.name);
            articleBean.setPic3(bean.url);
            // The long timestamp is cast to int for linkID, so values above Integer.MAX_VALUE wrap
            // around.
            articleBean.setLinkID((int) bean.timestamp);
            articleBean.setLabels(bean.items);
            // A pageCount of 2 also sets the three-picture flag; other values leave that flag as
            // it was.
            articleBean.titleImageType = bean.pageCount;
            if (bean.pageCount == 2) {
                articleBean.setIsThreeArticleImg(1);
            }
            articleBean.setBigPic(bean.pageIndex);
        }
    }

    // 接收正文内容并显示
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonHolder.PairHolder bean) {
        // bean must not be null and its value must not be null, because the matcher and the trim
        // in replaceStr both use content.
        this.content = bean.value;
        // 去掉正文中的width属性
        Pattern pattern = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
        // The pattern removes every width="..." attribute whatever its case, lazily up to the next
        // quote. Example: <img WIDTH="300" src=a> becomes <img  src=a>, so the styles added in
        // replaceStr decide the width.
        Matcher m = pattern.matcher(content);
        content = m.replaceAll("");
        content = replaceStr();
        // An empty base URL means relative resources have no origin; both views get identical HTML
        // so the measured height matches what the editor shows.
        editor.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", content, "text/html", "UTF-8", null);
        boolean contentEmpty = StringUtils.isEmpty(content);
        article_content_hint.setVisibility(contentEmpty ? View.VISIBLE : View.GONE);
        editor.setVisibility(contentEmpty ? View.GONE : View.VISIBLE);

        // Removing the sticky copy stops a later registration from delivering the same body again.
        // Direct calls with a fresh holder find nothing to remove.
        EventBus.getDefault().removeStickyEvent(bean);
    }

    //图片选择器返回
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult popEvent) {
        // 进行选择回调,和原有逻辑保持一致
        onActivityResult(188, -1, popEvent.mResultData);
    }
}
