/*
 * Screen for writing a contributed article: the user enters a title, picks one of three
 * title-image layouts, attaches a topic, and edits the HTML body in a separate activity whose
 * content arrives as an EventBus PairHolder and is shown in a WebView preview. Title images go
 * from the gallery or camera picker (request 188) into CropperActivity (cropRequestCode), and the
 * cropped file replaces the path of the slot held in imageSlot. Publishing or saving to drafts
 * uploads any set title images through PostPublisher, then submits a CreationSubmitBean through
 * CreationPresenter. Unsaved new work is kept as a draft in mCache under draftCacheKey and
 * restored on the next open. An article passed in for editing is prefilled from its bean and from
 * a server fetch.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import callback.DataCallback;
import click.ClickUtils;
import logging.Logger;
import oss.upload.OssUploadClient;
import app.contribute.CreationPresenter;
import app.publish.PostPublisher;
import toast.ToastUtils;
import app.topic.view.ImageUploadView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseAppCompatActivity;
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
import com.raltetix.news.yuanherb.util.CropperActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;



import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

/**
 * Implements IBridgePictureBehavior so that a picker running as a fragment reports its selection
 * through onSelectFinish, which feeds the same request-188 branch of onActivityResult as the
 * activity-based camera flow.
 */
public class PublishCreationActivityOld extends BaseActivity implements IBridgePictureBehavior {

    /**
     * Dashed placeholder behind the single title image; initView casts its background to
     * GradientDrawable to clear the fill in dark mode, so the layout must give it a shape
     * drawable, as it must for the three_dash views.
     */
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    /**
     * Container for the single-image layout used by both the normal and large picture; the spinner
     * shows it for choices 0 and 1 and hides it for choice 2, where three_images_title_layout is
     * shown instead.
     */
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    /**
     * Chooses the title-image layout; the listener set in initView copies its position into
     * titleImageType (0 normal, 1 large, 2 three images) and isBigPic.
     */
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    /**
     * Preview of the article HTML; it is hidden while there is no content, a short tap opens the
     * full editor, and its height is set from the measurement taken by editor_height.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;
    /**
     * Second WebView loaded with the same HTML so its body scrollHeight can be read after the page
     * finishes and applied to the preview.
     */
    @BindView(R.id.editor_height)
    WebView editor_height;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.view1)
    View view1;
    /**
     * Shows the chosen topic name; it is made visible only while a topic is set, and its text is
     * saved into drafts as topicName.
     */
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;

    /**
     * 选择图片后返回调用裁剪，裁剪完成后回调
     */
    protected int cropRequestCode = 1002;

    /**
     * 普通新闻配图地址
     */
    private String singleImagePath = "";
    /**
     * 头条配图地址
     */
    private String bigImagePath = "";
    /**
     * 普通新闻配图源图地址
     */
    private String singleImageSource = "";
    /**
     * 头条配图源图地址
     */
    private String bigImageSource = "";
    /**
     * 三图配图1地址
     */
    private String threeImagePath1 = "";
    /**
     * 三图配图2地址
     */
    private String threeImagePath2 = "";
    /**
     * 三图配图3地址
     */
    private String threeImagePath3 = "";
    /**
     * 三图配图1源图地址
     */
    private String threeImageSource1 = "";
    /**
     * 三图配图2源图地址
     */
    private String threeImageSource2 = "";
    /**
     * 三图配图3源图地址
     */
    private String threeImageSource3 = "";
    /**
     * 0-普通图，1-头条大图，2-三图
     */
    private int titleImageType = 0;
    /**
     * 是否是头条新闻
     */
    private boolean isBigPic;
    /**
     * Read from the isSubList extra and passed unchanged to submitContributeArticle.
     */
    private boolean isSubList;
    /**
     * Processed article HTML set by getArticalContent and by fillEditData; publish, draft save and
     * the unsaved-work check all treat an empty value as no body.
     */
    private String articleContent;
    /**
     * Title images for the current publish, keyed pic1 to pic3 in insertion order; cleared and
     * refilled on each confirm so only the non-empty paths of the current layout are queued.
     */
    private LinkedHashMap pendingImages = new LinkedHashMap();
    /**
     * Holds the uploader created on the latest confirm while its upload runs.
     */
    private PostPublisher postPublisher;

    /**
     * 话题ID
     */
    private long topicId = 0;

    /**
     * Longest press, in milliseconds, that still counts as a tap on the preview: with a down at
     * 1000 ms, an up at 1150 ms opens the editor and an up at 1250 ms does not.
     */
    private int tapTimeout = 200;
    /**
     * Time of the latest ACTION_DOWN on the preview, compared against tapTimeout on ACTION_UP.
     */
    private long touchDownTime;
    /**
     * Checked in onPageFinished; the height measurement runs on each finished load while this is
     * false.
     */
    private boolean heightMeasured;
    /**
     * Set when a title-image upload starts and cleared when the submit call reports success or
     * failure; while set, both showPublishDialog and its confirm button refuse to start another
     * publish.
     */
    private boolean uploading = false;

    /**
     * Article passed in as the changeData extra; non-null means editing an existing article, which
     * prefills the form, sends its file ID as aid, skips the unsaved-work prompt and leaves the
     * cached draft alone after a successful submit.
     */
    private AudioArticleBean editingArticle;

    /**
     * Exit prompt built by cancelAction; its two buttons dismiss it before finishing the activity.
     */
    AlertDialog exitDialog = null;

    /**
     * Key under which mCache holds the single draft bean; only a bean with saveFlag true is
     * restored, so writing a bean with saveFlag false is how the draft is cleared.
     */
    private String draftCacheKey = "save_creation_data";

    /**
     * 普通新闻裁剪比例
     */
    private String singleImageRatio;

    /**
     * 三图新闻裁剪比例
     */
    private String threeImageRatio;

    /**
     * 当前修改的图片位置：0-普通图，1-头条图，2~4-三图
     */
    private int imageSlot;

    /**
     * 0-网络图片菜单，1-本地图片菜单，2-无图菜单
     */
    private int selectMenuType;

    /**
     * Menu for an image held as a local file, the only case offering re-crop; selectedImage
     * dispatches by comparing the tapped text to these entries, so their order and wording must
     * stay in step with the checks there.
     */
    protected String[] reselectMenuItems = {"重新裁剪", "本地选择", "拍照", "删除"};

    /**
     * Menu for an image whose path starts with http, which has no local source to re-crop: pick,
     * camera and delete.
     */
    protected String[] existingImageMenuItems = {"本地选择", "拍照", "删除"};

    /**
     * Menu for an empty slot: pick or camera only.
     */
    protected String[] emptyImageMenuItems = {"本地选择", "拍照"};

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_creation_old;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_publish_creation_old_older;
    }
    @Override
    protected String ActivityTitle() {
        return "发布文章";
    }
    /**
     * Without extras both fields keep their defaults, so the screen starts a new article with
     * isSubList false.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            editingArticle = (AudioArticleBean) extras.getSerializable("changeData");
            isSubList = extras.getBoolean("isSubList");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 重新裁剪逻辑
     */
    private void cropExistingImage() {
        // Looks up the picked original for the current slot; a blank or no-longer-existing source
        // leaves filePath empty, so images loaded by URL or deleted from disk cannot be
        // re-cropped.
        String filePath = "";
        switch (imageSlot) {
            case 0:
                if (!StringUtils.isEmpty(singleImageSource) && new File(singleImageSource).exists()) {
                    filePath = singleImageSource;
                }
                break;
            case 1:
                if (!StringUtils.isEmpty(bigImageSource) && new File(bigImageSource).exists()) {
                    filePath = bigImageSource;
                }
                break;
            case 2:
                if (!StringUtils.isEmpty(threeImageSource1) && new File(threeImageSource1).exists()) {
                    filePath = threeImageSource1;
                }
                break;
            case 3:
                if (!StringUtils.isEmpty(threeImageSource2) && new File(threeImageSource2).exists()) {
                    filePath = threeImageSource2;
                }
                break;
            case 4:
                if (!StringUtils.isEmpty(threeImageSource3) && new File(threeImageSource3).exists()) {
                    filePath = threeImageSource3;
                }
                break;
        }
        // The cropper gets the original source, not the earlier crop, so each re-crop starts from
        // the full picture; its result comes back under cropRequestCode and is passed to
        // updateImage.
        if (!StringUtils.isEmpty(filePath)) {
            Intent titleCropper = new Intent(mContext, CropperActivity.class);
            Bundle titleCropperBundle = new Bundle();
            titleCropperBundle.putString("cropper_filePath", filePath);
            titleCropperBundle.putString("imgRatio", getImgTypeRatio());
            titleCropperBundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            titleCropper.putExtras(titleCropperBundle);
            startActivityForResult(titleCropper, cropRequestCode);
        }
    }

    /**
     * 更新单图
     *
     * @param imgPath
     */
    private void updateImage(String imgPath, boolean deleteSource) {
        // Slots 0 and 1 share one branch, and which field is changed follows isBigPic, the current
        // spinner choice, rather than imageSlot. In every branch the previous cropped file is
        // deleted before the new path is stored; deleteSource also removes the picked original and
        // clears its field, which deleteImage asks for and crop results do not, so a later re-crop
        // can still find the source.
        switch (imageSlot) {
            case 0:
            case 1:
                if (isBigPic) {
                    if (!StringUtils.isEmpty(bigImagePath) && new File(bigImagePath).exists()) {
                        new File(bigImagePath).delete();
                    }
                    if (deleteSource) {
                        if (!StringUtils.isEmpty(bigImageSource) && new File(bigImageSource).exists()) {
                            new File(bigImageSource).delete();
                            bigImageSource = "";
                        }
                    }
                    bigImagePath = imgPath;
                } else {
                    if (!StringUtils.isEmpty(singleImagePath) && new File(singleImagePath).exists()) {
                        new File(singleImagePath).delete();
                    }
                    if (deleteSource) {
                        if (!StringUtils.isEmpty(singleImageSource) && new File(singleImageSource).exists()) {
                            new File(singleImageSource).delete();
                            singleImageSource = "";
                        }
                    }
                    singleImagePath = imgPath;
                }
                Glide.with(mContext).load(imgPath).into(single_image);
                break;
            // Each three-image slot repeats the same steps on its own path field, source field and
            // image view.
            case 2:
                if (!StringUtils.isEmpty(threeImagePath1) && new File(threeImagePath1).exists()) {
                    new File(threeImagePath1).delete();
                }
                if (deleteSource) {
                    if (!StringUtils.isEmpty(threeImageSource1) && new File(threeImageSource1).exists()) {
                        new File(threeImageSource1).delete();
                        threeImageSource1 = "";
                    }
                }
                threeImagePath1 = imgPath;
                Glide.with(mContext).load(imgPath).into(three_image1);
                break;
            case 3:
                if (!StringUtils.isEmpty(threeImagePath2) && new File(threeImagePath2).exists()) {
                    new File(threeImagePath2).delete();
                }
                if (deleteSource) {
                    if (!StringUtils.isEmpty(threeImageSource2) && new File(threeImageSource2).exists()) {
                        new File(threeImageSource2).delete();
                        threeImageSource2 = "";
                    }
                }
                threeImagePath2 = imgPath;
                Glide.with(mContext).load(imgPath).into(three_image2);
                break;
            case 4:
                if (!StringUtils.isEmpty(threeImagePath3) && new File(threeImagePath3).exists()) {
                    new File(threeImagePath3).delete();
                }
                if (deleteSource) {
                    if (!StringUtils.isEmpty(threeImageSource3) && new File(threeImageSource3).exists()) {
                        new File(threeImageSource3).delete();
                        threeImageSource3 = "";
                    }
                }
                threeImagePath3 = imgPath;
                Glide.with(mContext).load(imgPath).into(three_image3);
                break;
        }
    }

    /**
     * 删除图片逻辑
     */
    private void deleteImage() {
        // An empty path with deleteSource true deletes both the cropped file and the picked
        // original and leaves the slot's path field empty.
        updateImage("", true);
    }

    /**
     * Sets up theming and sizes, restores a draft or fetches the default topic, wires the spinner
     * and both WebViews, then loads an article being edited. Order matters: restored values are
     * applied before the spinner's setSelection, and fillEditData runs last so an edited article's
     * spinner choice and image fields win.
     */
    @Override
    protected void initView() {
        // The check is needed because EventBus throws when the same subscriber registers twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setupNavigationBarBehavior(findViewById(R.id.layout_setting_content));
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash1.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash2.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash3.getBackground()).setColor(Color.TRANSPARENT);
        }

        // mutate gives this view its own drawable state, so later changes to it do not reach other
        // users of the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());
        fa_artical_operation.setClosedOnTouchOutside(true);

        // Height is the width divided by the configured width-to-height ratio: with ratio "1.5"
        // and a 100 dp width at density 2, width is 200 px and height 133 px after truncation; the
        // older-version mode uses 120 dp instead.
        singleImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtils.isBlank(singleImageRatio)) {
            Float leftRatio = Float.valueOf(singleImageRatio);
            ViewGroup.LayoutParams lp1 = single_image_layout.getLayoutParams();
            lp1.width = DensityUtils.dip2px(mContext, readApp.olderVersion ? 120 : 100);
            lp1.height = (int) (lp1.width / leftRatio);
            single_image_layout.setLayoutParams(lp1);
        }


        // The three frames copy the first frame's computed size, so all three images share one
        // size.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtils.isBlank(threeImageRatio)) {
            Float imgRatio = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams lp1 = three_framelayout1.getLayoutParams();
            lp1.width = DensityUtils.dip2px(mContext, readApp.olderVersion ? 120 : 100);
            lp1.height = (int) (lp1.width / imgRatio);
            three_framelayout1.setLayoutParams(lp1);

            ViewGroup.LayoutParams lp2 = three_framelayout2.getLayoutParams();
            lp2.width = lp1.width;
            lp2.height = lp1.height;
            three_framelayout2.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = three_framelayout3.getLayoutParams();
            lp3.width = lp1.width;
            lp3.height = lp1.height;
            three_framelayout3.setLayoutParams(lp3);
        }
        initOSS();
        if (readApp.isOneKeyGray) {
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
            red_dot.setTextColor(dialogColor);
        }

        // With a theme-coloured toolbar the status bar is made translucent and view1 is stretched
        // to the status bar height, so the toolbar colour also fills the status bar area;
        // otherwise the configured colour is parsed and the title and back icon take dialogColor.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            top_parent_layout.setBackgroundColor(dialogColor);
            view1.setBackgroundColor(dialogColor);
            ScreenUtils.setTranslucentStatus(this);
            ViewGroup.LayoutParams viewRLP = view1.getLayoutParams();
            viewRLP.height = readApp.staBarHeight;
            view1.setLayoutParams(viewRLP);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBar();
        }

        // Spinner position to restore; stays 0 unless a draft supplies one.
        int titleImageTypeCopy = 0;
        CreationSubmitBean draftInfo;
        draftInfo = (CreationSubmitBean) mCache.getAsObject(draftCacheKey);
        // A draft is restored only when it was saved with saveFlag true; otherwise the server's
        // creation config is fetched to preset a topic. The two paths exclude each other, so a
        // restored draft's topic is not replaced by the config default.
        if (draftInfo != null && draftInfo.saveFlag) {
            edt_article_title.setText("" + draftInfo.title);
            titleImageTypeCopy = draftInfo.titleImageType;

            topicId = draftInfo.topicID;
            String topicNameCopy = draftInfo.topicName;
            // The topic name is shown only when both a name and a non-zero ID were saved; the ID
            // itself is restored either way.
            if (!StringUtils.isBlank(topicNameCopy) && topicId != 0) {
                topic_tv.setText(topicNameCopy);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            articleContent = draftInfo.content;
            if (!StringUtils.isEmpty(articleContent)) {
                // Routing the saved HTML through getArticalContent reapplies the same processing
                // and loads it into both WebViews, as for content coming back from the editor.
                getArticalContent(new CommonHolder.PairHolder(articleContent, articleContent));
            }
            // bigPic is checked first; only a draft that is not large-picture is checked for the
            // three-image layout, and any other draft loads pic1 as the normal image. saveDraft
            // writes titleImageType from the spinner, so a large-picture draft also restores
            // spinner position 1.
            if (draftInfo.bigPic == 1) {
                bigImagePath = draftInfo.pic1;
                titleImageType = 1;
                isBigPic = true;
                Glide.with(mContext).load(bigImagePath).into(single_image);
            } else {
                if (draftInfo.titleImageType == 2) {
                    threeImagePath1 = draftInfo.pic1;
                    threeImagePath2 = draftInfo.pic2;
                    threeImagePath3 = draftInfo.pic3;
                    titleImageType = 2;
                    Glide.with(mContext).load(threeImagePath1).into(three_image1);
                    Glide.with(mContext).load(threeImagePath2).into(three_image2);
                    Glide.with(mContext).load(threeImagePath3).into(three_image3);
                } else {
                    singleImagePath = draftInfo.pic1;
                    Glide.with(mContext).load(singleImagePath).into(single_image);
                }
            }
        } else {
            // Only the uid from the common request parameters is sent; on success the returned
            // topic becomes the default, and a failure leaves no topic set.
            new CreationPresenter(mContext).fetchContributeConfig(ApiUrls.buildCommonParams().get("uid"), new DataCallback<CreationConfigBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CreationConfigBean creationConfigBean) {
                    onSuccessResult(creationConfigBean);
                }

                public void onSuccessResult(CreationConfigBean creationConfigBean) {
                    if (creationConfigBean != null) {
                        topic_tv.setText(creationConfigBean.topicTitle);
                        if (!StringUtils.isBlank(creationConfigBean.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = creationConfigBean.topicID;
                    }
                }

                @Override
                public void onFail(CreationConfigBean creationConfigBean) {
                    onFailureResult(creationConfigBean);
                }

                public void onFailureResult(CreationConfigBean creationConfigBean) {
                }
            });
        }


        // The adapter lists ReaderConstants.articleTypeNamesFull, while the listener's switch
        // handles only positions 0 to 2; any other position changes nothing.
        ArrayAdapter<String> adapter = new ArrayAdapter(mContext, R.layout.title_image_spinner_item, ReaderConstants.articleTypeNamesFull);
        adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(adapter);
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each case sets titleImageType and isBigPic, swaps the single and three-image
                // layouts, and reloads the stored path for that layout or clears the view, so each
                // layout keeps its own images when the user switches back and forth.
                switch (position) {
                    case 0:
                        titleImageType = 0;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = false;
                        if (!StringUtils.isEmpty(singleImagePath)) {
                            Glide.with(mContext).load(singleImagePath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 1:
                        titleImageType = 1;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = true;
                        if (!StringUtils.isEmpty(bigImagePath)) {
                            Glide.with(mContext).load(bigImagePath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2:
                        titleImageType = 2;
                        three_images_title_layout.setVisibility(View.VISIBLE);
                        single_image_parent_layout.setVisibility(View.GONE);
                        isBigPic = false;
                        if (!StringUtils.isEmpty(threeImagePath1)) {
                            Glide.with(mContext).load(threeImagePath1).into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImagePath2)) {
                            Glide.with(mContext).load(threeImagePath2).into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImagePath3)) {
                            Glide.with(mContext).load(threeImagePath3).into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Selecting the restored position lets the listener above apply titleImageType, isBigPic
        // and the matching layout.
        spinnerTitleImage.setSelection(titleImageTypeCopy);
        article_content_hint.setVisibility(View.VISIBLE);
        if (readApp.isDarkMode) {
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // Hides the preview when no content was restored; getArticalContent shows it again once
        // content arrives.
        if (StringUtils.isBlank(articleContent)) {
            editor.setVisibility(View.GONE);
        }
        // 短按预览区域时打开编辑器
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - touchDownTime < tapTimeout) {
                            openEditor();
                        }
                        break;
                }
                return true;
            }
        });
        editor_height.setWebChromeClient(new WebChromeClient());
        // 用隐藏的WebView测量内容高度，再设置给预览编辑器
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                // evaluateJavascript hands the result back as a string; only a value
                // StringUtils.isNumeric accepts is used, and it is multiplied by the display
                // density for the preview's layout height, so a scrollHeight of 500 at density 3.0
                // gives 1500 px.
                if (!heightMeasured) {
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value)) {
                                int height = Integer.valueOf(value);
                                ViewGroup.LayoutParams lp = editor.getLayoutParams();
                                lp.height = (int) (height * getResources().getDisplayMetrics().density);
                                editor.setLayoutParams(lp);
                            }
                        }
                    });
                }
            }
        });
        // JavaScript must be enabled on the measuring WebView for evaluateJavascript to return the
        // height.
        configureWebView(editor_height);
        // Runs after the spinner setup so an edited article's setSelection and image paths
        // override the defaults set above.
        fillEditData();

    }

    /**
     * Network loads stay allowed so remote images in the HTML are fetched, file access allows file
     * URLs, LOAD_NO_CACHE bypasses the cache on every load, and SINGLE_COLUMN with overview mode
     * fits the content to the view width.
     */
    private void configureWebView(WebView webView) {
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Started without a request code, so nothing returns through onActivityResult; this screen
     * takes new body content only through the PairHolder event handled by getArticalContent.
     */
    private void openEditor() {
        ToastUtils.show("打开编辑器页面");
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", articleContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Once the privacy and media-permission check grants access, opens the gallery for exactly one
     * image, with the size limit taken from OssUploadClient and both GIFs and the in-grid camera
     * turned off; a denied permission opens nothing. The selection returns under request code 188,
     * either through onSelectFinish or through onActivityResult.
     */
    private void pickMedia() {
        String msg = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(PublishCreationActivityOld.this, msg, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    PictureSelector
                            .create(PublishCreationActivityOld.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setImageEngine(GlideImageLoader.getInstance())
                            .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())//设置最大图片体积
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
        }, AppPaths.getMediaPermissions());
    }

    /**
     * Same permission gate for the camera; the photo comes back under request code 188, so it is
     * stored as the slot's source and cropped exactly like a gallery pick.
     */
    private void takePhotos() {
        String msg = mContext.getResources().getString(R.string.camera_can);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(PublishCreationActivityOld.this, msg, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    PictureSelector.create(PublishCreationActivityOld.this)
                            .openCamera(SelectMimeType.ofImage())
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .forResultActivity(188);//结果回调onActivityResult code
                }
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Forwards the picker fragment's result as an activity result with code 188 and RESULT_OK;
     * mResultData carries the selection that PictureSelector.obtainSelectorList reads there.
     */
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        onActivityResult(188, RESULT_OK, result.mResultData);
    }

    /**
     * Picks the menu from what the slot holds: an empty path gives the empty menu (type 2), a path
     * starting with http gives the remote menu (type 0), and anything else counts as a local file
     * and gets the menu with re-crop (type 1).
     */
    public void selectedImage(String imgPath, int type) {
        MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(mContext);
        if (!StringUtils.isEmpty(imgPath)) {
            if (!imgPath.startsWith("https") && !imgPath.startsWith("http")) {
                selectMenuType = 1;
                builder.items(reselectMenuItems);
            } else {
                selectMenuType = 0;
                builder.items(existingImageMenuItems);
            }
        } else {
            selectMenuType = 2;
            builder.items(emptyImageMenuItems);
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View view, int position, CharSequence color) {
                // imageSlot is set only when an item is tapped, so the later picker, crop and
                // delete steps all act on the slot that opened this menu.
                imageSlot = type;
                // selectMenuType was fixed when the menu was built, so the tapped text is matched
                // against the same array that supplied the items.
                switch (selectMenuType) {
                    case 0:
                        if (existingImageMenuItems[0].equals(color)) {
                            pickMedia();
                        } else if (existingImageMenuItems[1].equals(color)) {
                            takePhotos();
                        } else if (existingImageMenuItems[2].equals(color)) {
                            deleteImage();
                        }
                        break;
                    case 1:
                        if (reselectMenuItems[0].equals(color)) {
                            cropExistingImage();
                        } else if (reselectMenuItems[1].equals(color)) {
                            pickMedia();
                        } else if (reselectMenuItems[2].equals(color)) {
                            takePhotos();
                        } else if (reselectMenuItems[3].equals(color)) {
                            deleteImage();
                        }
                        break;
                    case 2:
                        if (emptyImageMenuItems[0].equals(color)) {
                            pickMedia();
                        } else if (emptyImageMenuItems[1].equals(color)) {
                            takePhotos();
                        }
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * Image taps are debounced with ClickUtils.isFastClick; the single-image frame maps to slot 1
     * or 0 depending on isBigPic, and the three frames to slots 2, 3 and 4.
     */
    @OnClick({R.id.single_image_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.button_publish, R.id.button_save, R.id.topic_tv, R.id.topic_delete, R.id.topic_layout, R.id.article_content_hint, R.id.left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.single_image_layout:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                int type = isBigPic ? 1 : 0;
                String imagePath = isBigPic ? bigImagePath : singleImagePath;
                selectedImage(imagePath, type);
                break;
            case R.id.three_image1:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath1, 2);
                break;
            case R.id.three_image2:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath2, 3);
                break;
            case R.id.three_image3:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath3, 4);
                break;
            // Both buttons open the same confirm dialog; 0 publishes and 1 saves to drafts, which
            // the confirm handler turns into isDarft.
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // Opens the topic list with the current topicId; the choice returns under request
                // code 18811.
                NavigationHelper.openTopicSelectList(this, topicId, true, "选择话题", 18811);
                break;
            // Removing the topic clears its text and ID, so a later draft saves an empty name and
            // a submit sends linkID 0.
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0;
                break;
            case R.id.article_content_hint:
                openEditor();
                break;
            case R.id.left_back:
                // With unsaved new work the exit prompt is shown instead of leaving at once.
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    onBackPressed();
                }
                break;
        }
    }

    /**
     * Receives body HTML on the main thread, both from EventBus and from direct calls during draft
     * restore and edit loading. The width-attribute strip must be stored in the field before
     * replaceStr, which reads that field. Example: a value of "<p><img width="300"
     * src="a.png"></p>" wrapped in quotes loses width="300", then replaceStr drops the wrapping
     * quotes and adds the max-width style to the img tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonHolder.PairHolder pairHolder) {
        articleContent = pairHolder.value;
        articleContent = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE).matcher(articleContent).replaceAll("");
        articleContent = replaceStr();
        editor.loadDataWithBaseURL("", articleContent, "text/html", "UTF-8", null);

        editor_height.loadDataWithBaseURL("", articleContent, "text/html", "UTF-8", null);
        // The hint and the preview swap: empty content shows the hint, anything else shows the
        // preview.
        article_content_hint.setVisibility(StringUtils.isEmpty(articleContent) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtils.isEmpty(articleContent) ? View.GONE : View.VISIBLE);
        // Removes the event if it was posted sticky, so a later registration is not handed the
        // same content again.
        EventBus.getDefault().removeStickyEvent(pairHolder);
    }

    /**
     * Works on the trimmed field and returns an empty string unchanged. unescapeJava turns escape
     * sequences such as \n or \" back into their characters; then each img tag gets a max-width
     * style and each video with class mediaTarget a full-width style, so media fit the preview
     * width. One leading and one trailing double quote are removed last.
     */
    public String replaceStr() {
        String resultContent = articleContent.trim();
        if (resultContent.length() > 0) {
            resultContent = StringEscapeUtils.unescapeJava(resultContent);
            //unicode编码格式
            resultContent = resultContent.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            resultContent = resultContent.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (resultContent.length() > 0) {
                if (resultContent.startsWith("\"")) {
                    resultContent = resultContent.substring(1, resultContent.length());
                }
                if (resultContent.endsWith("\"")) {
                    resultContent = resultContent.substring(0, resultContent.length() - 1);
                }
            }
        }
        return resultContent;
    }

    /**
     * Three request codes share this method: 18811 for the topic list, cropRequestCode for the
     * cropper and 188 for the picker; a pick leads to a crop, and the crop leads to updateImage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18811) {
            if (data != null) {
                Bundle hintBundle = data.getExtras();
                if (hintBundle != null) {
                    String tid = hintBundle.getString("id", "");
                    String tName = hintBundle.getString("name", "");
                    // Both id and name must be non-blank; a non-numeric id still updates the shown
                    // name but leaves topicId as it was.
                    if (!StringUtils.isBlank(tid) && !StringUtils.isBlank(tName)) {
                        topic_tv.setText(tName);
                        topic_tv.setVisibility(View.VISIBLE);
                        topic_delete.setVisibility(View.VISIBLE);
                        if (StringUtils.isNumeric(tid)) {
                            topicId = Long.valueOf(tid);
                        }
                    }
                }
            }
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                String smallUrl = data.getExtras().getString("cropper_image");
                String imgRatio = data.getExtras().getString("imgRatio");
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cropper image:" + smallUrl);
                Logger.d(BaseAppCompatActivity.TAG_LOG, BaseAppCompatActivity.TAG_LOG + "cropper imgRatio:" + imgRatio);
                updateImage(smallUrl, false);
            }
        } else if (requestCode == 188) {
            if (data != null) {
                ArrayList<LocalMedia> mediaResultArrayList = PictureSelector.obtainSelectorList(data);
                // Only a result holding exactly one item is handled. The sandbox path is
                // preferred, with the compressed path as fallback; it is stored as the slot's
                // source before cropping, so a crop that does not return RESULT_OK leaves the new
                // source recorded while the shown image stays the previous one.
                if (mediaResultArrayList != null && mediaResultArrayList.size() == 1) {
                    for (LocalMedia localMedia : mediaResultArrayList) {
                        String localPath = localMedia.getSandboxPath();
                        if (StringUtils.isBlank(localPath)) {
                            localPath = localMedia.getCompressPath();
                        }
                        if (imageSlot == 0) {
                            singleImageSource = localPath;
                        } else if (imageSlot == 1) {
                            bigImageSource = localPath;
                        } else if (imageSlot == 2) {
                            threeImageSource1 = localPath;
                        } else if (imageSlot == 3) {
                            threeImageSource2 = localPath;
                        } else if (imageSlot == 4) {
                            threeImageSource3 = localPath;
                        }
                        // An empty path starts no cropper, so the slot keeps its current image.
                        if (!StringUtils.isEmpty(localPath)) {
                            Intent titleCropper = new Intent(mContext, CropperActivity.class);
                            Bundle titleCropperBundle = new Bundle();
                            titleCropperBundle.putString("cropper_filePath", localPath);
                            titleCropperBundle.putString("imgRatio", getImgTypeRatio());
                            titleCropperBundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                            titleCropper.putExtras(titleCropperBundle);
                            startActivityForResult(titleCropper, cropRequestCode);

                        }

                    }
                }
            }
        }

    }

    /**
     * Slots 0 and 1 take the single-image ratio from config and slots 2 to 4 the three-image
     * ratio. When that value is blank, slot 1 falls back to the string "169" and every other slot
     * to "43"; the string goes to the cropper unchanged.
     */
    public String getImgTypeRatio() {
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtils.isBlank(singleImageRatio)) {
                return singleImageRatio;
            }
        } else {
            if (!StringUtils.isBlank(threeImageRatio)) {
                return threeImageRatio;
            }
        }
        if (imageSlot == 1) {
            return "169";
        }
        return "43";
    }

    /**
     * Float form of the same config ratio; a blank ratio gives 0.0f here instead of a fallback, so
     * the cropper then receives 0 together with the fallback string.
     */
    public float getImgTypeRatioFloag() {
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtils.isBlank(singleImageRatio)) {
                return Float.valueOf(singleImageRatio);
            }
        } else {
            if (!StringUtils.isBlank(threeImageRatio)) {
                return Float.valueOf(threeImageRatio);
            }
        }
        return 0.0f;
    }

    /**
     * Shows a checklist of title, title image and body, then on confirm validates, uploads title
     * images if any are set, and submits; saveType 0 publishes and 1 stores a server draft through
     * isDarft.
     */
    private void showPublishDialog(int saveType) {
        if (uploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }
        View view;
        MaterialDialog publishDialog = new MaterialDialog.MaterialDialogBuilder(mContext).cancelable(true).customView(R.layout.publish_artical_ok_dialog, false).show();
        // Rounded 16 dp background in the card colour of the current mode; skipped when the dialog
        // has no window.
        if (publishDialog.getWindow() != null) {
            GradientDrawable bg = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(mContext, 16), getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
            publishDialog.getWindow().setBackgroundDrawable(bg);
        }
        view = publishDialog.getCustomView();
        if (view != null) {
            TextView pup_top_title = view.findViewById(R.id.tv_publish_top_title);
            TextView tv_artical_title = view.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = view.findViewById(R.id.cb_artical_title);

            View line1 = view.findViewById(R.id.line1);
            View line2 = view.findViewById(R.id.line2);
            View line3 = view.findViewById(R.id.line3);

            CheckBox cb_artical_pic = view.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = view.findViewById(R.id.tv_artical_pic);

            CheckBox cb_artical_content = view.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = view.findViewById(R.id.tv_artical_content);

            TextView tv_artical_publish_ok = view.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = view.findViewById(R.id.tv_artical_publish_cancel);
            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }
            if (readApp.isDarkMode) {
                line1.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line2.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line3.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                tv_artical_publish_cancel.setTextColor(getResources().getColor(R.color.gray_999_dark));
                pup_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }
            // These ticks are computed once when the dialog opens, and the confirm handler checks
            // the captured flags rather than fresh values.
            boolean articleContentNotEmpty = !StringUtils.isEmpty(articleContent);
            cb_artical_content.setChecked(articleContentNotEmpty);
            tv_artical_content.setText("稿件内容:" + (articleContentNotEmpty ? "已设置" : "未设置"));
            boolean titleImagePath = false;
            // For the three-image layout any one of the three images ticks the box; the tick is
            // informational, since confirm does not require a title image.
            if (titleImageType == 0) {
                titleImagePath = !StringUtils.isEmpty(singleImagePath);
            } else if (titleImageType == 1) {
                titleImagePath = !StringUtils.isEmpty(bigImagePath);
            } else if (titleImageType == 2) {
                titleImagePath = (!StringUtils.isEmpty(threeImagePath1) || !StringUtils.isEmpty(threeImagePath2) || !StringUtils.isEmpty(threeImagePath3));
            }
            cb_artical_pic.setChecked(titleImagePath);
            tv_artical_pic.setText("稿件标题图:" + (titleImagePath ? "已设置" : "未设置"));
            boolean titleNotEmpty = !StringUtils.isEmpty(edt_article_title.getText().toString().trim());
            cb_artical_title.setChecked(titleNotEmpty);
            tv_artical_title.setText("稿件标题:" + (titleNotEmpty ? "已设置" : "未设置"));

            if (saveType == 0) {
                pup_top_title.setText("发布");
            } else if (saveType == 1) {
                pup_top_title.setText("保存到草稿");
            }

            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in the order body, upload in progress, title; the first failure
                    // shows its toast and nothing is sent.
                    if (!articleContentNotEmpty) {
                        ToastUtils.show("请输入正文内容");
                        return;
                    }
                    if (uploading) {
                        ToastUtils.show("正在上传，请稍后");
                        return;
                    }
                    if (!titleNotEmpty) {
                        ToastUtils.show("请输入标题");
                        return;
                    }
                    CreationSubmitBean bean = new CreationSubmitBean();
                    bean.content = articleContent;
                    bean.title = edt_article_title.getText().toString().trim();
                    // bigPic and isThreeArticleImg follow the spinner state; the three-image flag
                    // is 1 only when titleImageType is 2.
                    bean.bigPic = isBigPic ? 1 : 0;
                    bean.isThreeArticleImg = (titleImageType == 2) ? 1 : 0;
                    String path1 = "";
                    String path2 = "";
                    String path3 = "";
                    if (titleImageType == 0) {
                        path1 = singleImagePath;
                    } else if (titleImageType == 1) {
                        path1 = bigImagePath;
                    } else if (titleImageType == 2) {
                        path1 = threeImagePath1;
                        path2 = threeImagePath2;
                        path3 = threeImagePath3;
                    }
                    // Only the non-empty paths of the current layout are queued: a three-image
                    // article with just images 1 and 3 queues only pic1 and pic3, while local and
                    // http paths are both handed to the uploader.
                    pendingImages.clear();
                    if (!StringUtils.isEmpty(path1)) {
                        pendingImages.put("pic1", path1);
                    }
                    if (!StringUtils.isEmpty(path2)) {
                        pendingImages.put("pic2", path2);
                    }
                    if (!StringUtils.isEmpty(path3)) {
                        pendingImages.put("pic3", path3);
                    }
                    // linkID carries the topic, 0 when none is set; aid is set only when an
                    // existing article is being edited.
                    bean.linkID = topicId;
                    if (editingArticle != null) {
                        bean.aid = editingArticle.getFileID();
                    }
                    if (saveType == 0) {
                        bean.isDarft = 0;
                    } else if (saveType == 1) {
                        bean.isDarft = 1;
                    }
                    // With images queued, uploading is set and PostPublisher uploads them; when it
                    // reports the finished upload, the pic1 to pic3 entries of the returned map
                    // become the bean's image fields and the article is submitted. With nothing
                    // queued the bean is submitted at once.
                    if (pendingImages.size() > 0) {
                        uploading = true;
                        ToastUtils.show("正在上传标题图，请稍后");
                        postPublisher = new PostPublisher(mContext,
                                new ImageUploadView() {
                                    @Override
                                    public void onStartCompressImages() {
                                    }

                                    @Override
                                    public void onEndCompressImages(LinkedHashMap images) {
                                    }

                                    @Override
                                    public void onCompressImagesProgress(int percent) {
                                    }

                                    @Override
                                    public void onUploadImagesProgress(int percent) {
                                    }

                                    @Override
                                    public void onStartUploadedImages() {
                                    }

                                    @Override
                                    public void onEndUploadedImages(HashMap imageLinks) {
                                        bean.pic1 = (String) imageLinks.get("pic1");
                                        bean.pic2 = (String) imageLinks.get("pic2");
                                        bean.pic3 = (String) imageLinks.get("pic3");
                                        submitArticle(bean);
                                    }
                                },
                                new DataCallback<Boolean>() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(Boolean result) {
                                        onSuccessResult(result);
                                    }

                                    public void onSuccessResult(Boolean result) {
                                    }

                                    @Override
                                    public void onFail(Boolean result) {
                                        onFailureResult(result);
                                    }

                                    public void onFailureResult(Boolean result) {
                                    }
                                });
                        postPublisher.uploadImages("creation", "pic", pendingImages);
                    } else {
                        submitArticle(bean);
                    }
                }

                // Sends the bean with isSubList. Success clears uploading and, for a new article
                // only, overwrites the cached draft with saveFlag false so it is not restored next
                // time, then closes the dialog and the activity; failure clears uploading and
                // closes only the dialog, leaving the form for another try.
                private void submitArticle(CreationSubmitBean bean) {
                    new CreationPresenter(mContext).submitContributeArticle(isSubList, bean, "", new DataCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object result) {
                            onSuccessResult((Boolean) result);
                        }

                        public void onSuccessResult(Boolean aBoolean) {
                            uploading = false;
                            if (editingArticle == null) {
                                CreationSubmitBean draft = new CreationSubmitBean();
                                draft.saveFlag = false;
                                mCache.put(draftCacheKey, draft);
                            }
                            publishDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onFail(Object result) {
                            onFailureResult((Boolean) result);
                        }

                        public void onFailureResult(Boolean aBoolean) {
                            uploading = false;
                            publishDialog.dismiss();
                        }
                    });
                }
            });
            tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publishDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Back is intercepted only when checkUseSave reports unsaved new work; the exit prompt then
     * opens and the key is consumed, otherwise normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                cancelAction();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exit prompt whose two buttons both finish the activity: one keeps the form as a draft with
     * saveFlag true, the other writes a bean with saveFlag false so the next open starts fresh;
     * dismissing the dialog any other way keeps the activity open.
     */
    @Override
    public void cancelAction() {
        View exitView;
        exitView = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        ((TextView) exitView.findViewById(R.id.edit_content)).setTextColor(dialogColor);
        TextView edit_save = ((TextView) exitView.findViewById(R.id.edit_save));
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) exitView.findViewById(R.id.edit_cancle);

        View view1 = exitView.findViewById(R.id.view1);
        View view2 = exitView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveDraft();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
            }

            // Paths are stored as they are, local or remote, without uploading; only the current
            // layout's paths go into pic1 to pic3, so images of the other layouts are not saved,
            // and topicName is read from the view text.
            private void saveDraft() {
                CreationSubmitBean bean = new CreationSubmitBean();
                bean.content = articleContent;
                bean.title = edt_article_title.getText().toString().trim();
                bean.bigPic = isBigPic ? 1 : 0;
                bean.isThreeArticleImg = (titleImageType == 2) ? 1 : 0;
                bean.topicName = topic_tv.getText().toString();
                bean.topicID = topicId;
                bean.titleImageType = titleImageType;
                bean.saveFlag = true;
                String path1 = "";
                String path2 = "";
                String path3 = "";
                if (titleImageType == 0) {
                    path1 = singleImagePath;
                } else if (titleImageType == 1) {
                    path1 = bigImagePath;
                } else if (titleImageType == 2) {
                    path1 = threeImagePath1;
                    path2 = threeImagePath2;
                    path3 = threeImagePath3;
                }
                bean.pic1 = path1;
                bean.pic2 = path2;
                bean.pic3 = path3;
                mCache.put(draftCacheKey, bean);
            }
        });
        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                discardDraft();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
            }

            private void discardDraft() {
                CreationSubmitBean bean = new CreationSubmitBean();
                bean.saveFlag = false;
                mCache.put(draftCacheKey, bean);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(exitView);
        exitDialog = builder.create();
        exitDialog.show();
        Window exitWindow = exitDialog.getWindow();
        // The width is set after show, when the dialog window exists, to a fixed 300 dp with
        // wrapped height.
        exitWindow.setLayout(DensityUtils.dip2px(mContext, 300f), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Always false while editing an existing article. For a new one, any non-blank body, title,
     * image of the current layout, or a non-zero topic counts as unsaved work; a form with only a
     * topic chosen returns true.
     */
    public boolean checkUseSave() {
        if (editingArticle == null) {
            String contentCache = articleContent;
            String titleCache = edt_article_title.getText().toString().trim();
            boolean imageCache = false;
            if (titleImageType == 0) {
                imageCache = !StringUtils.isBlank(singleImagePath);
            } else if (titleImageType == 1) {
                imageCache = !StringUtils.isBlank(bigImagePath);
            } else if (titleImageType == 2) {
                imageCache = (!StringUtils.isBlank(threeImagePath1) || !StringUtils.isBlank(threeImagePath2) || !StringUtils.isBlank(threeImagePath3));
            }
            return !StringUtils.isBlank(contentCache) || !StringUtils.isBlank(titleCache) || imageCache || topicId != 0;
        }
        return false;
    }

    /**
     * Prefills from the passed bean: bigPic 1 wins, then either three-image flag, otherwise pic1
     * becomes the normal image; the first two branches also move the spinner so its listener shows
     * the matching layout. Body and topic come from fetchArticleInfo by file ID, and the fetched
     * content is stored back on editingArticle before being shown.
     */
    private void fillEditData() {
        if (editingArticle != null) {
            String pic1 = editingArticle.getPic1();
            String pic2 = editingArticle.getPic2();
            String pic3 = editingArticle.getPic3();
            int bigPic = editingArticle.getBigPic();
            int isTripleGraph = editingArticle.getIsTripleGraph();
            int isThreeArticleImg = editingArticle.getIsThreeArticleImg();
            edt_article_title.setText("" + editingArticle.getTitle());
            if (bigPic == 1) {
                bigImagePath = pic1;
                titleImageType = 1;
                isBigPic = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(mContext).load(bigImagePath).into(single_image);
            } else if (isTripleGraph == 1 || isThreeArticleImg == 1) {
                threeImagePath1 = pic1;
                threeImagePath2 = pic2;
                threeImagePath3 = pic3;
                titleImageType = 2;
                spinnerTitleImage.setSelection(2);
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            } else {
                singleImagePath = pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
            new CreationPresenter(mContext).fetchArticleInfo(ApiUrls.buildCommonParams().get("uid"), "" + editingArticle.getFileID(), new DataCallback<AudioArticleBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(AudioArticleBean audioArticleBean) {
                    onSuccessResult(audioArticleBean);
                }

                public void onSuccessResult(AudioArticleBean audioArticleBean) {
                    // Any exception while applying the fetched article, such as a null result, is
                    // printed, and the form keeps its prefilled values.
                    try {
                        String content = audioArticleBean.getContent();

                        editingArticle.setContent(content);
                        articleContent = editingArticle.getContent();
                        String topicName = audioArticleBean.getTopicName();
                        if (!StringUtils.isEmpty(topicName)) {
                            topic_tv.setText(topicName);
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }

                        // topicId takes the fetched link ID even when no topic name came back, so
                        // the ID can be set while the topic view stays hidden.
                        topicId = audioArticleBean.getLinkID();
                        if (!StringUtils.isEmpty(articleContent)) {
                            getArticalContent(new CommonHolder.PairHolder(articleContent, articleContent));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(AudioArticleBean audioArticleBean) {
                    onFailureResult(audioArticleBean);
                }

                public void onFailureResult(AudioArticleBean audioArticleBean) {
                }
            });

        }
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.TopicDetailTheme_Dark;
    }
}
