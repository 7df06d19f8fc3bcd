/*
 * Builds, restores and submits a user-written article: a title, a title-image layout (one small
 * image, one big image or three images), HTML body content shown read-only in a WebView, an
 * optional topic and a set of interest labels. On start it restores a draft cached under
 * CACHE_KEY, or, when an existing article arrives as "changeData", loads that article for editing.
 * Image picks go through PictureSelector and CropperActivity, and imageSlot routes each result
 * into the matching path field. Confirming the publish dialog uploads local images through
 * PostPublisher, then uploads a local video through videoUploader if one is set, and finally calls
 * submitCreation. Leaving with unsaved input writes a draft back to mCache.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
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

import oss.upload.OssUploadClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.classTag.bean.ClassTagBean;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.AppPaths;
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
import com.raltetix.news.yuanherb.view.CustomGridView;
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

import app.publish.PostPublisher;
import app.topic.view.ImageUploadView;
import app.classtag.ClassTagAdapter;
import app.columntag.ColumnTagManager;
import app.contribute.CreationPresenter;
import app.political.PoliticalSubmitPresenter;
import app.view.ActionView;
import callback.DataCallback;
import logging.Logger;
import click.ClickUtils;
import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;



import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import richeditor.RichEditor3;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishCreationPage2Activity extends BaseActivity implements IBridgePictureBehavior {


    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.editor)
    RichEditor3 editor;
    //高度测量时使用
    @BindView(R.id.editor_height)
    WebView editor_height;
    /**
     * Container of the single title image; the spinner listener shows it for positions 0 and 1 and
     * hides it when the three-image layout is shown.
     */
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.red_dot)
    TextView red_dot;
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

    @BindView(R.id.label_gridview)
    CustomGridView label_gridview;
    @BindView(R.id.label_layout)
    RelativeLayout label_layout;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;

    /**
     * Submission state shared by the whole page: restored from the draft cache or created fresh in
     * initView, filled in by the publish dialog, and given uploaded image and video URLs by the
     * upload callbacks before submitCreation sends it.
     */
    CreationSubmitBean submitBean;
    /**
     * Request code for CropperActivity; onActivityResult uses it to recognise a finished crop.
     */
    protected int cropRequestCode = 1002;
    /**
     * Current title-image path per slot. Each is either a local file path or an http URL, and it
     * is the value that gets displayed, drafted and submitted.
     */
    private String singleImagePath = "";
    private String singleBigImagePath = "";
    /**
     * Source files that the cropper works from, one per slot. They are kept after a crop so the
     * "re-crop" menu entry can start again from the original pick.
     */
    private String singleImageCropPath = "";
    private String singleBigImageCropPath = "";
    private String threeImagePath1 = "";
    private String threeImagePath2 = "";
    private String threeImagePath3 = "";
    private String threeImageCropPath1 = "";
    private String threeImageCropPath2 = "";
    private String threeImageCropPath3 = "";
    /**
     * Slots 0 and 1 are the small and big single image; 2 to 4 are the three-image positions. It
     * is set when a menu item is chosen, before any pick, photo or crop starts, so later results
     * land in the right fields.
     */
    private int imageSlot;//0 1 2 3 4
    /**
     * Chooses which menu array selectedImage's callback compares the chosen item against.
     */
    private int selectionType;//0网络图片 1本地图片 2未选择图片
    /**
     * True only in big single-image mode (spinner position 1). replaceSelectedImage uses it to
     * decide whether slots 0 and 1 write singleBigImagePath or singleImagePath.
     */
    private boolean isSingleImageSelected;
    private String singleRatio;
    private String threeRatio;
    /**
     * Also used directly as the spinner position, so it must stay inside the adapter's range;
     * setupTitleImageSpinner clamps it.
     */
    private int titleImageType = 0;//0单张小图 1大图 2三张小图
    /**
     * Maps the upload keys "pic1", "pic2", "pic3" and "thumbTail" to local file paths that still
     * need uploading. It is cleared every time the publish dialog is confirmed.
     */
    private LinkedHashMap pendingUploads = new LinkedHashMap<>();
    /**
     * Linked topic ID. A value of 0 means no topic, and checkUseSave and the draft restore both
     * treat it that way.
     */
    private long linkId = 0;
    /**
     * Taken from the edited article (type 2) or from the draft. It chooses the shorter spinner
     * option list.
     */
    boolean isVideoArticle = false;
    /**
     * Non-null while an existing article is being edited. In that case draft saving is skipped and
     * title, content and bigPic are taken from it on submit.
     */
    private AudioArticleBean editingArticle;

    /**
     * Measured in milliseconds. The editor's touch listener compares the press duration against
     * it.
     */
    private int clickThreshold = 200;//点击防误触时间阈值

    /**
     * Set when an image or video upload starts and cleared in submitCreation's callbacks. It
     * blocks opening or confirming the publish dialog in between.
     */
    private boolean isUploading = false;//是否正在上传

    ClassTagAdapter labelAdapter;

    private MaterialDialog publishDialog;
    private boolean isSubList;
    /**
     * Receives the comma-joined label IDs built by joinLabelIds.
     */
    String labelIdsText = "";

    /**
     * Processed HTML body. getArticalContent sets it, and it is saved into drafts and submitted
     * when not editing.
     */
    private String articleContent;

    /**
     * Keyed by tag ID with the same ID as a string value. The label adapter reads it to mark tags
     * as selected, and its values become the submitted label list.
     */
    public HashMap<Integer, String> labelIDMap = new HashMap<>();

    /**
     * Cache key under which both the draft restore and saveData read and write the
     * CreationSubmitBean.
     */
    private String CACHE_KEY = "save_creation_data";

    private PostPublisher imageUploader;

    private PoliticalSubmitPresenter videoUploader;

    /**
     * Created lazily and reused for both image and video upload messages.
     */
    private ProgressDialog progressDialog;

    /**
     * 本地图片点击菜单
     */
    protected String[] fullImageOptions = new String[]{"重新剪裁", "本地选择", "拍照", "删除"};
    /**
     * Menu for a network image. It has no re-crop entry because there is no local crop source for
     * it.
     */
    protected String[] threeImageOptions = new String[]{"本地选择", "拍照", "删除"};
    /**
     * Menu for an empty slot, offering only picking and taking a photo.
     */
    protected String[] singleImageOptions = new String[]{"本地选择", "拍照"};


    /**
     * Lets onResume skip its first call, since initView has already called initOSS by then.
     */
    private boolean firstResume = true;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_publish_creation_page2;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.activity_publish_creation_older_page2;
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "发布文章";
    }

    /**
     * Reads the article to edit ("changeData") and the "isSubList" flag. The flag is passed on
     * unchanged to submitContributeArticle.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            editingArticle = (AudioArticleBean) extras.getSerializable("changeData");
            isSubList = extras.getBoolean("isSubList", false);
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

    @Override
    protected void initView() {
        // Registering lets getArticalContent receive body content as PairHolder events; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setupNavigationBarBehavior(findViewById(R.id.layout_setting_content));
        // The dash backgrounds are cast to GradientDrawable, so the layout must give them shape
        // drawables or these casts throw.
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash1.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash2.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash3.getBackground()).setColor(Color.TRANSPARENT);
        }

        // Of this callback, only onVideoUploaded does work. A non-empty URL is stored as
        // submitBean.videoHttpPath, the progress dialog is closed and the article is submitted. An
        // empty URL makes the uploader show its error.
        videoUploader = new PoliticalSubmitPresenter(mContext, new ActionView() {
            @Override
            public void showToast(String msg) {

            }

            @Override
            public void setProgress(long position, int time) {
            }

            @Override
            public void showLoading() {


            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onVideoUploaded(String url) {
                if (!StringUtils.isEmpty(url)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("url", url);
                        submitBean.videoHttpPath = url;
                        showUploadProgress(1, true);
                        submitCreation();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    videoUploader.showUploadError();
                }
            }

            @Override
            public void setLoading(boolean isLoading) {

            }
        });
        videoUploader.onDestroy();

        // mutate() gives this ImageView its own drawable state, so changes to it do not spread to
        // other users of the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());
        fa_artical_operation.setClosedOnTouchOutside(true);

        // Sizes the single image box to 120dp wide in the older-version layout or 100dp otherwise,
        // with height = width / ratio. For example, at 300px wide with ratio "1.5" the height is
        // 200px. A non-numeric ratio makes Float.valueOf throw.
        singleRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtils.isBlank(singleRatio)) {
            ViewGroup.LayoutParams layoutParams = single_image_layout.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(mContext, readApp.olderVersion ? 120 : 100);//宽度dp转换成px
            layoutParams.height = (int) (layoutParams.width / Float.valueOf(singleRatio));
            single_image_layout.setLayoutParams(layoutParams);
        }
        // Applies the same sizing to the first frame of the three-image row, then copies that
        // width and height to the other two frames.
        threeRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtils.isBlank(threeRatio)) {
            float threeRatio2 = Float.valueOf(threeRatio);
            ViewGroup.LayoutParams layoutParamsThree1 = three_framelayout1.getLayoutParams();
            layoutParamsThree1.width = DensityUtils.dp2px(mContext, readApp.olderVersion ? 120 : 100);//宽度dp转换成px
            layoutParamsThree1.height = (int) (layoutParamsThree1.width / threeRatio2);

            three_framelayout1.setLayoutParams(layoutParamsThree1);

            ViewGroup.LayoutParams layoutParamsThree2 = three_framelayout2.getLayoutParams();
            layoutParamsThree2.width = layoutParamsThree1.width;
            layoutParamsThree2.height = layoutParamsThree1.height;
            three_framelayout2.setLayoutParams(layoutParamsThree2);

            ViewGroup.LayoutParams layoutParamsThree3 = three_framelayout3.getLayoutParams();
            layoutParamsThree3.width = layoutParamsThree1.width;
            layoutParamsThree3.height = layoutParamsThree1.height;
            three_framelayout3.setLayoutParams(layoutParamsThree3);
        }
        initOSS();

        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
        }
        // With a theme-coloured toolbar the status bar turns transparent and view1 is given the
        // status bar height so the toolbar sits below it. Otherwise toolbar_bg is parsed as a
        // colour, which throws on a malformed value.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            ScreenUtils.setTransparentStatusBar(this);
            ViewGroup.LayoutParams layout = view1.getLayoutParams();
            layout.height = readApp.staBarHeight;
            view1.setLayoutParams(layout);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBar();
        }
        // Restores a draft only when saveFlag is set. Otherwise a fresh bean is made and the
        // default topic is fetched.
        submitBean = (CreationSubmitBean) mCache.getAsObject(CACHE_KEY);
        if (submitBean != null && submitBean.saveFlag) {
            edt_article_title.setText("" + submitBean.title);
            titleImageType = submitBean.titleImageType;
            // Old drafts may hold no label map, so an empty one is put in place to keep later
            // put/remove calls working.
            labelIDMap = submitBean.currentLabelID;
            if (labelIDMap == null) {
                labelIDMap = new HashMap<>();
            }
            linkId = submitBean.topicID;
            String savedTopicName = submitBean.topicName;
            // The topic is shown only when both a name and a non-zero ID were saved.
            if (!StringUtils.isBlank(savedTopicName) && linkId != 0) {
                topic_tv.setText(savedTopicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            articleContent = submitBean.content;
            if (!StringUtils.isEmpty(articleContent)) {
                // The saved content is run through the same handler as freshly edited content, so
                // the same cleanup and WebView loading apply.
                getArticalContent(new CommonHolder.PairHolder(articleContent, articleContent));
            }
            // bigPic == 1 is checked before titleImageType 2, so a draft flagged as big picture is
            // always shown as one big image.
            if (submitBean.bigPic == 1) {
                singleBigImagePath = submitBean.pic1;
                titleImageType = 1;
                isSingleImageSelected = true;
                Glide.with(mContext).load(singleBigImagePath).into(single_image);
            } else if (submitBean.titleImageType == 2) {//三张图
                threeImagePath1 = submitBean.pic1;
                threeImagePath2 = submitBean.pic2;
                threeImagePath3 = submitBean.pic3;
                titleImageType = 2;
                Glide.with(mContext).load(threeImagePath1).into(three_image1);
                Glide.with(mContext).load(threeImagePath2).into(three_image2);
                Glide.with(mContext).load(threeImagePath3).into(three_image3);
            } else {//单张图
                singleImagePath = submitBean.pic1;
                Glide.with(mContext).load(singleImagePath).into(single_image);
            }
        } else {
            submitBean = new CreationSubmitBean();
            String param = ApiUrls.buildCommonParams().get("uid");
            CreationPresenter presenter = new CreationPresenter(mContext);
            // The fetched config only pre-fills the topic. A failure leaves the page without a
            // topic.
            presenter.fetchContributeConfig(param, new DataCallback<CreationConfigBean>() {
                @Override
                public void onSuccess(CreationConfigBean data) {
                    handleSuccess(data);
                }

                public void handleSuccess(CreationConfigBean data) {
                    if (data != null) {
                        topic_tv.setText(data.topicTitle);
                        if (!StringUtils.isBlank(data.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }

                        linkId = data.topicID;
                    }
                }

                @Override
                public void onFail(CreationConfigBean data) {
                    handleFailure(data);
                }

                public void handleFailure(CreationConfigBean data) {

                }

                @Override
                public void onStart() {
                }

            });
        }
        // The edited article's type and title-image layout take precedence over draft values. They
        // must be set before setupTitleImageSpinner, which builds its options from isVideoArticle
        // and selects titleImageType.
        if (editingArticle != null) {
            isVideoArticle = editingArticle.getArticleType() == 2;
            titleImageType = editingArticle.titleImageType;
        } else {
            isVideoArticle = submitBean.isVideoArticle;
        }
        setupTitleImageSpinner();
        article_content_hint.setVisibility(View.VISIBLE);
        // With no body text only the hint is shown; getArticalContent makes the editor visible
        // once content exists.
        if (StringUtils.isBlank(articleContent)) {
            editor.setVisibility(View.GONE);
        }
        // Counts a press as a tap when ACTION_UP follows ACTION_DOWN within clickThreshold. For
        // example, up 150ms after down opens the editor screen, while 250ms does nothing.
        // Returning true consumes every event, so the WebView itself never scrolls or selects
        // text.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下的时候记录时间
                        lastTouchTime = System.currentTimeMillis();
                        break;

                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        long duration = currentTime - lastTouchTime;
                        if (duration < clickThreshold) {
                            // 这是一个点击事件
                            openArticleEditor();
                        }
                        break;
                }

                return true;
            }
        });
        editor_height.setWebChromeClient(new WebChromeClient());
        // The hidden editor_height view loads the same HTML only to measure it. After the page
        // loads, the body's scrollHeight in CSS pixels is multiplied by the screen density and set
        // as the visible editor's height. For example, 500 at density 2.0 gives 1000px.
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后，执行 JavaScript 获取高度
                if (!heightMeasured)
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // evaluateJavascript hands back the result as a string, so anything
                            // non-numeric, such as "null", is ignored and the editor keeps its
                            // current height.
                            if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value)) {
                                int webpageHeight = Integer.valueOf(value);
                                ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                                layoutParams.height = (int) (webpageHeight * getResources().getDisplayMetrics().density);
                                editor.setLayoutParams(layoutParams);
                            }
                        }
                    });
            }
        });
        // JavaScript has to be on in the measuring view, or the scrollHeight script cannot run.
        configureWebSettings(editor_height);

        // Runs after the spinner exists because it calls setSelection on it.
        loadEditingArticle();
        loadInterestLabels();
    }

    @Override
    protected void initData() {

    }

    /**
     * Passing true also deletes and clears the crop source, so the slot is left with no image and
     * no re-crop source.
     */
    private void clearSelectedImage() {
        replaceSelectedImage("", true);
    }

    /**
     * Numeric form of the crop ratio: single-image slots use singleRatio and the three-image slots
     * use threeRatio. It returns 0 when the configured ratio is blank. It is sent to
     * CropperActivity as "imgRatioFloat".
     */
    public float getImgTypeRatioFloag() {
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtils.isBlank(singleRatio)) {
                return Float.valueOf(singleRatio);
            }
        } else {
            if (!StringUtils.isBlank(threeRatio)) {
                return Float.valueOf(threeRatio);
            }
        }
        return 0;
    }

    /**
     * Appends each map value and a comma to labelIdsText, then cuts the final comma. With
     * labelIdsText empty beforehand, {3:"3", 7:"7"} gives "3,7" or "7,3", because HashMap order is
     * not fixed.
     */
    private String joinLabelIds() {
        if (labelIDMap != null) {
            Iterator<Map.Entry<Integer, String>> iterator = labelIDMap.entrySet().iterator();

            // 遍历Map并收集value到字符串变量中
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                Object value = entry.getValue();

                labelIdsText += (String) value + ",";
            }
            if (labelIdsText.endsWith(",")) {
                labelIdsText = labelIdsText.substring(0, labelIdsText.length() - 1);
            }
        }
        return labelIdsText;
    }

    /**
     * Video articles get the short option list and others the full list. titleImageType is clamped
     * to the last index, so with two options a stored 2 becomes 1.
     */
    private void setupTitleImageSpinner() {
        String[] titleImageOptionsFull = ReaderConstants.articleTypeNamesFull;
        String[] titleImageOptionsShort = ReaderConstants.articleTypeNames;
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
                R.layout.title_image_spinner_item, isVideoArticle ? titleImageOptionsShort : titleImageOptionsFull);
        int adapterCount = adapter.getCount();
        if (titleImageType >= adapterCount) {
            titleImageType = adapterCount - 1;
        }
        adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(adapter);

        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight onto titleImageType. Each branch switches the visible
                // layout and redisplays the path kept for that layout, or blanks the view, so
                // paths from other layouts are kept but not shown.
                switch (position) {
                    case 0:
                        titleImageType = 0;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isSingleImageSelected = false;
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
                        isSingleImageSelected = true;
                        if (!StringUtils.isEmpty(singleBigImagePath)) {
                            Glide.with(mContext).load(singleBigImagePath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2:
                        titleImageType = 2;
                        three_images_title_layout.setVisibility(View.VISIBLE);
                        single_image_parent_layout.setVisibility(View.GONE);
                        isSingleImageSelected = false;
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
                // Mirrors the choice into the edited article so its bigPic and layout match what
                // postArticleEvent and submit read later.
                if (editingArticle != null) {
                    editingArticle.setBigPic(isSingleImageSelected ? 1 : 0);
                    editingArticle.titleImageType = titleImageType;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Selecting the stored type lets the listener show the matching layout and images.
        spinnerTitleImage.setSelection(titleImageType);

    }

    /**
     * Set on ACTION_DOWN by the editor's touch listener and read on ACTION_UP.
     */
    private long lastTouchTime;

    private void configureWebSettings(WebView webView) {
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Passes the current processed HTML to the full editor under "articalPublishContent". New
     * content is taken in by the PairHolder subscriber getArticalContent.
     */
    private void openArticleEditor() {
        ToastUtils.show("打开编辑器页面");
        Intent intent = new Intent(mContext, ArticalPublishContentActivity2.class);

        Bundle extras = new Bundle();
        extras.putString("articalPublishContent", articleContent);
        intent.putExtras(extras);
        startActivity(intent);
    }

    /**
     * 从本地选择图片
     */
    private void pickImageFromGallery() {
        // After media permission is granted, opens a gallery for exactly one non-GIF image no
        // larger than OssUploadClient's limit. Request code 188 sends the result, whether it comes
        // through onSelectFinish or onActivityResult, into the crop path.
        String msg = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例新闻");
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, msg, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean allPermissionsGranted) {
                if (!allPermissionsGranted)
                    return;
                PictureSelector.create(PublishCreationPage2Activity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideImageLoader.getInstance())
                        .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1).setImageSpanCount(4)
                        .setSelectionMode(1)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isSyncWidthAndHeight(true)
                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                        .isGif(false)
                        .forResult(188);
            }
        }, AppPaths.getMediaPermissions());
    }

    /**
     * 加载关联的标签
     */
    private void loadInterestLabels() {
        // Seeds labelIDMap with the edited article's labels so the adapter shows them as selected.
        // getLabels() must not return null here.
        if (editingArticle != null && editingArticle.getLabels().size() > 0) {
            for (int i = 0; i < editingArticle.getLabels().size(); i++) {
                AudioArticleBean.labelsBean labelsBean = editingArticle.getLabels().get(i);
                labelIDMap.put(labelsBean.labelID, labelsBean.labelID + "");
            }
        }
        // The adapter and its listener are created only on the first successful load, and later
        // loads just replace the items. The label area stays hidden until a load succeeds with a
        // non-null list.
        ColumnTagManager.getInstance().loadAllColumnTags(0, new DataCallback<ArrayList>() {
            @Override
            public void onSuccess(ArrayList infoHolders) {
                handleSuccess(infoHolders);
            }

            public void handleSuccess(ArrayList infoHolders) {
                Logger.log(TAG_LOG, "获取全部兴趣标签");
                if (infoHolders != null) {
                    if (labelAdapter == null) {
                        labelAdapter = new ClassTagAdapter(mContext);

                        labelAdapter.setListener(new ClassTagAdapter.OnTagSelectListener() {
                            @Override
                            public void onTagSelected(ClassTagBean classTagBean, boolean isSelected) {
                                // Keeps two records in step. The edited article's label list loses
                                // the first entry with this ID or gains a new entry, while
                                // labelIDMap, which drives the submitted IDs, gets the matching
                                // put or remove.
                                int tagID = classTagBean.id;
                                if (editingArticle != null) {
                                    List<AudioArticleBean.labelsBean> labels = editingArticle.getLabels();
                                    if (!isSelected) {
                                        for (int i = 0; i < labels.size(); i++) {
                                            AudioArticleBean.labelsBean labelsBean = labels.get(i);
                                            if (labelsBean.labelID == tagID) {
                                                //移除掉
                                                labels.remove(i);
                                                editingArticle.setLabels(labels);
                                                break;
                                            }
                                        }
                                    } else {
                                        AudioArticleBean.labelsBean labelsBean = new AudioArticleBean.labelsBean();
                                        labelsBean.labelID = tagID;
                                        labelsBean.labelName = classTagBean.tagName;
                                        labels.add(labelsBean);
                                        editingArticle.setLabels(labels);
                                    }
                                }
                                if (isSelected) {
                                    labelIDMap.put(tagID, tagID + "");
                                } else {
                                    labelIDMap.remove(tagID);
                                }
                            }
                        });
                    }
                    labelAdapter.setItems(infoHolders, labelIDMap);
                    label_gridview.setAdapter(labelAdapter);
                    if (label_layout.getVisibility() != View.VISIBLE) {
                        label_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(ArrayList infoHolders) {
                handleFailure(infoHolders);
            }

            public void handleFailure(ArrayList infoHolders) {
                Logger.log(TAG_LOG, "获取全部兴趣标签失败 468");
            }

            @Override
            public void onStart() {

            }
        }, false);
    }

    /**
     * Re-crop starts from the slot's original pick, and only if that file still exists. Otherwise
     * nothing happens. The crop result comes back under cropRequestCode.
     */
    private void startImageCropper() {
        //判断源图是否存在
        String filePath = "";
        switch (imageSlot) {
            case 0:
                if (!StringUtils.isEmpty(singleImageCropPath) && new File(singleImageCropPath).exists()) {
                    filePath = singleImageCropPath;
                }
                break;
            case 1:
                if (!StringUtils.isEmpty(singleBigImageCropPath) && new File(singleBigImageCropPath).exists()) {
                    filePath = singleBigImageCropPath;
                }
                break;
            case 2:
                if (!StringUtils.isEmpty(threeImageCropPath1) && new File(threeImageCropPath1).exists()) {
                    filePath = threeImageCropPath1;
                }
                break;
            case 3:
                if (!StringUtils.isEmpty(threeImageCropPath2) && new File(threeImageCropPath2).exists()) {
                    filePath = threeImageCropPath2;
                }
                break;
            case 4:
                if (!StringUtils.isEmpty(threeImageCropPath3) && new File(threeImageCropPath3).exists()) {
                    filePath = threeImageCropPath3;
                }
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(filePath)) {
            Intent i = new Intent(mContext, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", filePath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            i.putExtras(bundle);
            startActivityForResult(i, cropRequestCode);
        }
    }

    /**
     * Used only when editing and leaving without saving. It posts the paths of the active layout
     * only, with the big-picture flag set to 1 just for type 1, along with labels, layout and
     * topic ID.
     */
    private void postArticleEvent() {
        if (editingArticle != null) {
            String pic1 = "";
            String pic2 = "";
            String pic3 = "";
            if (titleImageType == 0) {//单张小图
                pic1 = singleImagePath;
            } else if (titleImageType == 1) {
                pic1 = singleBigImagePath;
            } else if (titleImageType == 2) {
                pic1 = threeImagePath1;
                pic2 = threeImagePath2;
                pic3 = threeImagePath3;
            }
            EventBus.getDefault().post(new CommonHolder.ColumnInfoHolder(pic1, pic2, pic3, editingArticle.getLabels(), titleImageType == 1 ? 1 : 0, titleImageType, linkId));
        }
    }

    /**
     * Never true while editing. Otherwise any one of body text, a title, an image in the current
     * layout or a non-zero topic makes the page worth saving; for example, choosing only a topic
     * returns true.
     */
    public boolean checkUseSave() {
        if (editingArticle != null) {
            return false;
        }
        String content1 = articleContent;
        String title = edt_article_title.getText().toString().trim();
        boolean haveImage = false;
        if (titleImageType == 0) {//单张小图
            haveImage = !StringUtils.isBlank(singleImagePath);
        } else if (titleImageType == 1) {
            haveImage = !StringUtils.isBlank(singleBigImagePath);
        } else if (titleImageType == 2) {
            haveImage = !StringUtils.isBlank(threeImagePath1) || !StringUtils.isBlank(threeImagePath2) || !StringUtils.isBlank(threeImagePath3);
        }
        return !StringUtils.isBlank(content1) || !StringUtils.isBlank(title) || haveImage || linkId != 0;
    }

    /**
     * Replaces the current slot's image. The previous file is deleted from disk first; an http URL
     * never exists as a file, so remote images are only dropped from the field. After a gallery
     * pick or a clear (fromSystemPick true) the crop source is deleted too. After a crop it is
     * kept so re-cropping stays possible.
     */
    private void replaceSelectedImage(String imagePath, boolean fromSystemPick) {
        switch (imageSlot) {
            case 0:
            case 1: // 单张或单张大图
                // Slots 0 and 1 share this branch, so the mode flag, not the slot number, picks
                // which single-image field changes.
                if (isSingleImageSelected) {
                    if (!StringUtils.isEmpty(singleBigImagePath) && new File(singleBigImagePath).exists()) {
                        new File(singleBigImagePath).delete();
                    }
                    if (fromSystemPick) {
                        if (!StringUtils.isEmpty(singleBigImageCropPath) && new File(singleBigImageCropPath).exists()) {
                            new File(singleBigImageCropPath).delete();
                            singleBigImageCropPath = "";
                        }
                    }
                    singleBigImagePath = imagePath;
                } else {
                    if (!StringUtils.isEmpty(singleImagePath) && new File(singleImagePath).exists()) {
                        new File(singleImagePath).delete();
                    }
                    if (fromSystemPick) {
                        if (!StringUtils.isEmpty(singleImageCropPath) && new File(singleImageCropPath).exists()) {
                            new File(singleImageCropPath).delete();
                            singleImageCropPath = "";
                        }
                    }
                    singleImagePath = imagePath;
                }
                Glide.with(mContext).load(imagePath).into(single_image);
                break;
            case 2: // 三图1
                if (!StringUtils.isEmpty(threeImagePath1) && new File(threeImagePath1).exists()) {
                    new File(threeImagePath1).delete();
                }
                if (fromSystemPick) {
                    if (!StringUtils.isEmpty(threeImageCropPath1) && new File(threeImageCropPath1).exists()) {
                        new File(threeImageCropPath1).delete();
                        threeImageCropPath1 = "";
                    }
                }
                threeImagePath1 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image1);
                break;
            case 3: // 三图2
                if (!StringUtils.isEmpty(threeImagePath2) && new File(threeImagePath2).exists()) {
                    new File(threeImagePath2).delete();
                }
                if (fromSystemPick) {
                    if (!StringUtils.isEmpty(threeImageCropPath2) && new File(threeImageCropPath2).exists()) {
                        new File(threeImageCropPath2).delete();
                        threeImageCropPath2 = "";
                    }
                }
                threeImagePath2 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image2);
                break;
            case 4: // 三图3
                if (!StringUtils.isEmpty(threeImagePath3) && new File(threeImagePath3).exists()) {
                    new File(threeImagePath3).delete();
                }
                if (fromSystemPick) {
                    if (!StringUtils.isEmpty(threeImageCropPath3) && new File(threeImageCropPath3).exists()) {
                        new File(threeImageCropPath3).delete();
                        threeImageCropPath3 = "";
                    }
                }
                threeImagePath3 = imagePath;
                Glide.with(mContext).load(imagePath).into(three_image3);
                break;
        }
    }

    /**
     * which 0 means publish and 1 means save as draft; only the heading and the isDarft flag
     * differ. The checkboxes show whether content, a title image and a title are set. A title
     * image is displayed but not required.
     */
    private void showPublishDialog(int which) {
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }
        publishDialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                .cancelable(true)
                .customView(R.layout.publish_artical_ok_dialog, false)
                .show();
        if (publishDialog.getWindow() != null) {
            int cornerRadius = DensityUtils.dp2px(mContext, 16); // 设置圆角半径
            GradientDrawable d = DrawableUtils.createRoundedDrawable(cornerRadius,
                    getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light),
                    true, 0);

            publishDialog.getWindow().setBackgroundDrawable(d);
        }
        View centerView = publishDialog.getCustomView();
        if (centerView != null) {
            TextView tv_publish_top_title = centerView.findViewById(R.id.tv_publish_top_title);
            View line1 = centerView.findViewById(R.id.line1);
            View line2 = centerView.findViewById(R.id.line2);
            View line3 = centerView.findViewById(R.id.line3);
            TextView tv_artical_title = centerView.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = centerView.findViewById(R.id.cb_artical_title);
            CheckBox cb_artical_pic = centerView.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = centerView.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = centerView.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = centerView.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = centerView.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = centerView.findViewById(R.id.tv_artical_publish_cancel);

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

                tv_publish_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }

            boolean state2 = !StringUtils.isEmpty(articleContent);
            cb_artical_content.setChecked(state2);
            tv_artical_content.setText("稿件内容:" + (state2 ? "已设置" : "未设置"));

            boolean state1 = false;
            if (titleImageType == 0) {
                state1 = !StringUtils.isEmpty(singleImagePath);
            } else if (titleImageType == 1) {
                state1 = !StringUtils.isEmpty(singleBigImagePath);
            } else if (titleImageType == 2) {
                state1 = (!StringUtils.isEmpty(threeImagePath1) || !StringUtils.isEmpty(threeImagePath2) || !StringUtils.isEmpty(threeImagePath3));
            }

            cb_artical_pic.setChecked(state1);
            tv_artical_pic.setText("稿件标题图:" + (state1 ? "已设置" : "未设置"));


            boolean state3 = !StringUtils.isEmpty(edt_article_title.getText().toString().trim());
            cb_artical_title.setChecked(state3);
            tv_artical_title.setText("稿件标题:" + (state3 ? "已设置" : "未设置"));

            if (which == 0) {
                tv_publish_top_title.setText("发布");
            } else if (which == 1) {
                tv_publish_top_title.setText("保存到草稿");
            }
            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: content first, then an upload already running,
                    // then the title. state2 and state3 are captured when the dialog opens, not
                    // when the button is tapped.
                    if (!state2) {
                        ToastUtils.show("请输入正文内容");
                        return;
                    }

                    if (isUploading) {
                        ToastUtils.show("正在上传，请稍后");
                        return;
                    }
                    if (!state3) {
                        ToastUtils.show("请输入标题");
                        return;
                    }
                    // For an edited video article the remote URLs are copied over. Local video and
                    // cover paths are used only when no remote URL exists, and they trigger the
                    // uploads further down.
                    if (editingArticle != null) {
                        submitBean.videoPicHttpPath = editingArticle.getVideoImgUrl();
                        submitBean.videoHttpPath = editingArticle.getVideoUrl();

                        submitBean.isVideoArticle = editingArticle.getArticleType() == 2;
                        if (StringUtils.isBlank(editingArticle.getVideoImgUrl()) && !StringUtils.isBlank(editingArticle.getVideoImgUrlLocalPath()))
                            submitBean.videoPicPath = editingArticle.getVideoImgUrlLocalPath();
                        if (StringUtils.isBlank(editingArticle.getVideoUrl()) && !StringUtils.isBlank(editingArticle.getVideoUrlLocalPath()))
                            submitBean.videoFilePath = editingArticle.getVideoUrlLocalPath();
                    }
                    submitBean.content = editingArticle != null ? editingArticle.getContent() : articleContent;
                    submitBean.title = editingArticle != null ? editingArticle.getTitle() : edt_article_title.getText().toString().trim();
                    submitBean.bigPic = editingArticle != null ? editingArticle.getBigPic() : (isSingleImageSelected ? 1 : 0);
                    submitBean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
                    String test1 = "";
                    String test2 = "";
                    String test3 = "";
                    String pic1 = "";
                    String pic2 = "";
                    String pic3 = "";
                    if (titleImageType == 0) {//单张小图
                        pic1 = singleImagePath;
                    } else if (titleImageType == 1) {
                        pic1 = singleBigImagePath;
                    } else if (titleImageType == 2) {
                        pic1 = threeImagePath1;
                        pic2 = threeImagePath2;
                        pic3 = threeImagePath3;
                    }

                    if (!StringUtils.isBlank(pic1)) {
                        test1 = pic1;
                    }
                    if (!StringUtils.isBlank(pic2))
                        test2 = pic2;
                    if (!StringUtils.isBlank(pic3))
                        test3 = pic3;
                    // A path containing "http" is treated as already uploaded and goes straight
                    // into submitBean; any other non-empty path is queued under its key. For
                    // example, pic1 "/sdcard/a.jpg" is queued as "pic1", and an empty pic2 is
                    // skipped.
                    pendingUploads.clear();
                    if (test1.contains("http")) {
                        submitBean.pic1 = test1;
                    } else if (!StringUtils.isEmpty(test1)) {
                        pendingUploads.put("pic1", test1);
                    }
                    if (test2.contains("http")) {
                        submitBean.pic2 = test2;
                    } else if (!StringUtils.isEmpty(test2)) {
                        pendingUploads.put("pic2", test2);
                    }
                    if (test3.contains("http")) {
                        submitBean.pic3 = test3;
                    } else if (!StringUtils.isEmpty(test3)) {
                        pendingUploads.put("pic3", test3);
                    }
                    // A local video cover is queued as "thumbTail" next to the title images.
                    if (!StringUtils.isEmpty(submitBean.videoPicPath) && !submitBean.videoPicPath.contains("http"))
                        pendingUploads.put("thumbTail", submitBean.videoPicPath);
                    submitBean.linkID = linkId;
                    if (editingArticle != null) {
                        submitBean.aid = editingArticle.getFileID();
                    }
                    // 处理发布或保存草稿
                    if (which == 0) { // 发布
                        submitBean.isDarft = 0;
                    } else if (which == 1) { // 保存
                        submitBean.isDarft = 1;
                    }
                    // 上传图片  执行上传操作
                    if (pendingUploads.size() > 0) {
                        // 启动上传，最后再提交
                        isUploading = true;
                        showUploadProgress(0, false);
                        imageUploader = new PostPublisher(mContext, new ImageUploadView() {
                            @Override
                            public void onStartCompressImages() {

                            }

                            @Override
                            public void onCompressImagesProgress(int progress) {

                            }

                            @Override
                            public void onEndCompressImages(LinkedHashMap pictureFiles) {

                            }

                            @Override
                            public void onStartUploadedImages() {
                            }

                            @Override
                            public void onUploadImagesProgress(int progress) {

                            }

                            @Override
                            public void onEndUploadedImages(HashMap uploadedPhotoMap) {
                                if (!StringUtils.isBlank((String) uploadedPhotoMap.get("pic1"))) {
                                    submitBean.pic1 = StringUtils.isBlank(((String) uploadedPhotoMap.get("pic1"))) ? "" : ((String) uploadedPhotoMap.get("pic1"));
                                }
                                if (!StringUtils.isBlank((String) uploadedPhotoMap.get("pic2"))) {
                                    submitBean.pic2 = StringUtils.isBlank(((String) uploadedPhotoMap.get("pic2"))) ? "" : ((String) uploadedPhotoMap.get("pic2"));
                                }
                                if (!StringUtils.isBlank((String) uploadedPhotoMap.get("pic3"))) {
                                    submitBean.pic3 = StringUtils.isBlank(((String) uploadedPhotoMap.get("pic3"))) ? "" : ((String) uploadedPhotoMap.get("pic3"));
                                }
                                if (StringUtils.isBlank(submitBean.videoPicHttpPath)) {
                                    submitBean.videoPicHttpPath = ((String) uploadedPhotoMap.get("thumbTail"));
                                }
                                showUploadProgress(0, true);

                                if (submitBean.isVideoArticle && !StringUtils.isBlank(submitBean.videoFilePath)) {
                                    uploadVideoOrSubmit();
                                } else {
                                    submitCreation();
                                }
                            }

                            // An already remote video is submitted at once. Otherwise the local
                            // file is uploaded on a separate thread, and onVideoUploaded later
                            // stores the URL and submits.
                            private void uploadVideoOrSubmit() {
                                if (publishDialog != null) {
                                    publishDialog.dismiss();
                                }
                                if (!StringUtils.isBlank(submitBean.videoHttpPath)) {
                                    submitCreation();
                                } else {
                                    isUploading = true;
                                    showUploadProgress(1, false);
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoUploader.downloadMedia(submitBean.videoFilePath, 1);
                                        }
                                    }).start();
                                }
                            }
                        }, new DataCallback<Boolean>() {

                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                handleSuccess(aBoolean);
                            }

                            public void handleSuccess(Boolean aBoolean) {

                            }


                            @Override
                            public void onFail(Boolean aBoolean) {
                                handleFailure(aBoolean);
                            }

                            public void handleFailure(Boolean aBoolean) {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
                        // The uploaded-image map comes back with the same keys as pendingUploads,
                        // which is how onEndUploadedImages matches URLs to fields.
                        imageUploader.uploadImages("creation", "pic", pendingUploads);
                    } else {
                        // Without images to upload, the same video-or-submit choice is made
                        // directly.
                        if (submitBean.isVideoArticle && !StringUtils.isBlank(submitBean.videoFilePath)) {

                            if (publishDialog != null) {
                                publishDialog.dismiss();
                            }
                            if (!StringUtils.isBlank(submitBean.videoHttpPath)) {
                                submitCreation();
                            } else {
                                isUploading = true;
                                showUploadProgress(1, false);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoUploader.downloadMedia(submitBean.videoFilePath, 1);
                                    }
                                }).start();
                            }
                        } else {
                            submitCreation();
                        }
                    }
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

    /**
     * type 0 shows the image message and type 1 the video message. canclose true hides the dialog.
     * The work is posted to the UI thread because the upload callbacks may call this from other
     * threads, and it is skipped once the activity is finishing.
     */
    private void showUploadProgress(int type, boolean canclose) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    if (!canclose) {
                        progressDialog.setMessage(type == 0 ? "正在上传图片，请稍后" : "正在上传视频，请稍后");
                        progressDialog.setCancelable(true);
                        if (!progressDialog.isShowing() && !isFinishing() && mContext != null) {
                            progressDialog.show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                }
            }
        });

    }


    /**
     * Checked before the height script runs in editor_height's page-finished callback.
     */
    private boolean heightMeasured = false;//高度是否已测量

    /**
     * The layout is chosen with bigPic first, then either three-image flag, then a single small
     * image. The spinner selection is set to match. The follow-up request takes the topic name and
     * link ID from the server reply, but the body content from the edited article itself.
     */
    private void loadEditingArticle() {
        if (editingArticle != null) {
            String pic1 = editingArticle.getPic1();
            String pic2 = editingArticle.getPic2();
            String pic3 = editingArticle.getPic3();
            int isBigPic = editingArticle.getBigPic();
            int isTripleGraph = editingArticle.getIsTripleGraph();
            int isThreeArticleImg = editingArticle.getIsThreeArticleImg();

            edt_article_title.setText("" + editingArticle.getTitle());

            if (isBigPic == 1) {
                singleBigImagePath = pic1;
                titleImageType = 1;
                isSingleImageSelected = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(mContext).load(singleBigImagePath).into(single_image);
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

            String param = ApiUrls.buildCommonParams().get("uid");
            CreationPresenter presenter = new CreationPresenter(mContext);
            presenter.fetchArticleInfo(param, "" + editingArticle.getFileID(), new DataCallback<AudioArticleBean>() {
                @Override
                public void onSuccess(AudioArticleBean data) {
                    handleSuccess(data);
                }

                public void handleSuccess(AudioArticleBean data) {
                    try {
                        articleContent = editingArticle.getContent();
                        if (!StringUtils.isEmpty(data.getTopicName())) {
                            topic_tv.setText(data.getTopicName());
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        linkId = data.getLinkID();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(AudioArticleBean data) {
                    handleFailure(data);
                }

                public void handleFailure(AudioArticleBean data) {

                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18811 is the topic picker. Both ID and name must be non-blank; a non-numeric ID still
        // shows the name but keeps the old linkId.
        if (requestCode == 18811 && data != null) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                String ID = bundle.getString("id", "");
                String Name = bundle.getString("name", "");
                if (!StringUtils.isBlank(ID) && !StringUtils.isBlank(Name)) {
                    topic_tv.setText(Name);
                    topic_tv.setVisibility(View.VISIBLE);
                    topic_delete.setVisibility(View.VISIBLE);
                    if (StringUtils.isNumeric(ID)) {
                        linkId = Long.valueOf(ID);
                    }
                }
            }
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK && data != null) {
            String path = data.getExtras().getString("cropper_image");
            String imgRatio = data.getExtras().getString("imgRatio");
            Logger.debug(TAG_LOG, TAG_LOG + "cropper image:" + path);
            Logger.debug(TAG_LOG, TAG_LOG + "cropper imgRatio:" + imgRatio);

            replaceSelectedImage(path, false);
        } else if (requestCode == 188 && data != null) {
            ArrayList selectList = PictureSelector.obtainSelectorList(data);
            if (selectList != null && selectList.size() == 1) {
                LocalMedia localMedia = (LocalMedia) selectList.get(0);
                String path = localMedia.getSandboxPath();
                if (StringUtils.isBlank(path)) {
                    path = localMedia.getCompressPath();
                }
                if (imageSlot == 0) {
                    singleImageCropPath = path;
                } else if (imageSlot == 1) {
                    singleBigImageCropPath = path;
                } else if (imageSlot == 2) {
                    threeImageCropPath1 = path;
                } else if (imageSlot == 3) {
                    threeImageCropPath2 = path;
                } else if (imageSlot == 4) {
                    threeImageCropPath3 = path;
                }

                if (!StringUtils.isEmpty(path)) {
                    Intent i = new Intent(mContext, CropperActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cropper_filePath", path);
                    bundle.putString("imgRatio", getImgTypeRatio());
                    bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                    i.putExtras(bundle);
                    startActivityForResult(i, cropRequestCode);
                }
            }
        }
    }

    /**
     * String form of the crop ratio, with the same slot rule as getImgTypeRatioFloag. When the
     * configured ratio is blank it falls back to "169" for slot 1 and "43" for all other slots.
     */
    public String getImgTypeRatio() {
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtils.isBlank(singleRatio)) {
                return singleRatio;
            }
        } else {
            if (!StringUtils.isBlank(threeRatio)) {
                return threeRatio;
            }
        }
        return imageSlot == 1 ? "169" : "43";
    }


    /**
     * Undoes Java-style escapes and limits images to the page width. Videos of class mediaTarget
     * are stretched to full width. One surrounding double quote is stripped from each end, so
     * "\"<p>a</p>\"" becomes <p>a</p>. articleContent must not be null here because of trim().
     */
    public String replaceStr() {
        String content = articleContent.trim();
        if (content.length() > 0) {
            content = StringEscapeUtils.unescapeJava(content).replace("<img", "<img style=\"max-width:100%;height:auto\"").replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (content.length() > 0) {
                if (content.startsWith("\"")) {
                    content = content.substring(1, content.length());
                }
                if (content.endsWith("\"")) {
                    content = content.substring(0, content.length() - 1);
                }
            }
        }
        return content;
    }

    /**
     * 弹出图片操作菜单
     *
     * @param path 当前图片路径
     * @param slot 图片位置
     */
    public void selectedImage(String path, int slot) {
        MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(mContext);
        // Paths starting with "http" get the network menu, other non-empty paths the full local
        // menu, and empty paths the pick-or-photo menu. The slot is stored only once an item is
        // chosen.
        if (!StringUtils.isEmpty(path)) {
            if (path.startsWith("https") || path.startsWith("http")) { //网络图片
                selectionType = 0;
                builder.items(threeImageOptions);
            } else { //本地图片
                selectionType = 1;
                builder.items(fullImageOptions);
            }
        } else {//未选择图片
            selectionType = 2;
            builder.items(singleImageOptions);
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog materialDialog, View view, int pos, CharSequence charSequence) {
                imageSlot = slot;
                switch (selectionType) {
                    case 0:
                        if (threeImageOptions[0].equals(charSequence)) {
                            pickImageFromGallery();
                        } else if (threeImageOptions[1].equals(charSequence)) {//拍照
                            takePhotos();
                        } else if (threeImageOptions[2].equals(charSequence)) {//删除
                            clearSelectedImage();
                        }
                        break;
                    case 1:
                        if (fullImageOptions[0].equals(charSequence)) {
                            startImageCropper();
                        } else if (fullImageOptions[1].equals(charSequence)) {
                            pickImageFromGallery();
                        } else if (fullImageOptions[2].equals(charSequence)) {
                            takePhotos();
                        } else if (fullImageOptions[3].equals(charSequence)) {
                            clearSelectedImage();
                        }
                        break;
                    case 2:
                        if (singleImageOptions[0].equals(charSequence)) {
                            pickImageFromGallery();
                        } else if (singleImageOptions[1].equals(charSequence)) {//拍照
                            takePhotos();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    /**
     * 拍照
     */
    private void takePhotos() {
        String message = mContext.getResources().getString(R.string.camera_can);
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, message, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean allPermissionsGranted) {
                if (!allPermissionsGranted)
                    return;
                PictureSelector.create(PublishCreationPage2Activity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                        .forResultActivity(188);
            }
        }, "android.permission.CAMERA");
    }

    /**
     * Handles both freshly edited content and the restored draft. width="..." attributes are
     * removed regardless of case, so <img width="800" src=x> loses its width, and then replaceStr
     * applies. The same HTML is loaded into the visible editor and the measuring view. The sticky
     * event is removed so it is not delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonHolder.PairHolder stringHolder) {
        articleContent = stringHolder.value;
        articleContent = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE).matcher(articleContent).replaceAll("");
        articleContent = replaceStr();
        editor.loadDataWithBaseURL("", articleContent, "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", articleContent, "text/html", "UTF-8", null);

        if (!StringUtils.isEmpty(articleContent)) {
            article_content_hint.setVisibility(View.GONE);
            editor.setVisibility(View.VISIBLE);
        } else {
            article_content_hint.setVisibility(View.VISIBLE);
            editor.setVisibility(View.GONE);
        }
        EventBus.getDefault().removeStickyEvent(stringHolder);
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Success and failure are handled alike. Both clear isUploading, dismiss publishDialog, post a
     * close-page StringHolder and finish, so the page closes either way. publishDialog is used
     * without a null check, so this runs only after showPublishDialog has created it.
     */
    private void submitCreation() {
        CreationPresenter presenter = new CreationPresenter(mContext);
        presenter.submitContributeArticle(isSubList, submitBean, joinLabelIds(), new DataCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                handleSuccess(data);
            }

            @Override
            public void onFail(Boolean data) {
                handleFailure(data);
            }

            public void handleSuccess(Boolean data) {
                isUploading = false;
                publishDialog.dismiss();
                EventBus.getDefault().post(new CommonHolder.StringHolder("关闭页面"));
                finish();
            }

            public void handleFailure(Boolean data) {
                isUploading = false;
                publishDialog.dismiss();
                EventBus.getDefault().post(new CommonHolder.StringHolder("关闭页面"));
                finish();
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Results delivered through the picture-selector bridge are forwarded as request 188, so
     * gallery results share one handling path in onActivityResult.
     */
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult pickedMedia) {
        onActivityResult(188, RESULT_OK, pickedMedia.mResultData);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Calls initOSS again on every resume except the first, which initView has already covered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 非首次恢复时重新初始化OSS
        if (!firstResume) {
            initOSS();
        } else {
            firstResume = false;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the page is worth saving, the back key saves a draft, finishes and consumes the
        // event. Otherwise the edited article's image and label state is posted and normal back
        // handling continues.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                saveData();
                finish();
                return true;
            } else {
                postArticleEvent();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.left_back, R.id.single_image_layout, R.id.topic_tv, R.id.topic_delete, R.id.topic_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.button_publish, R.id.button_save, R.id.article_content_hint})
    public void onViewClicked(View view) {
        // The back arrow follows the same save-or-post rule as the back key. The topic row opens
        // the picker with the current linkId under request 18811, and deleting the topic resets
        // linkId to 0. Image taps are dropped when ClickUtils reports a fast repeat click. The
        // single image opens as slot 1 in big mode and slot 0 otherwise.
        switch (view.getId()) {
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.left_back:
                if (checkUseSave()) {
                    saveData();
                    finish();
                } else {
                    postArticleEvent();
                    onBackPressed();
                }
                break;
            case R.id.article_content_hint:
                openArticleEditor();
                break;
            case R.id.topic_tv:
            case R.id.topic_layout:
                NavigationHelper.openTopicSelectList(PublishCreationPage2Activity.this, linkId, true, "选择话题", 18811);
                break;
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                linkId = 0;
                break;
            case R.id.single_image_layout:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                selectedImage(isSingleImageSelected ? singleBigImagePath : singleImagePath, isSingleImageSelected ? 1 : 0);//单张 大图 或 小图 状态下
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
        }
    }

    /**
     * The local submitBean hides the field of the same name, so the activity's submission bean is
     * not changed. A cached draft is reused only when its saveFlag is set. Only the paths of the
     * active layout are stored, and labelIDMap is stored as the same map object.
     */
    private void saveData() {
        if (editingArticle != null) {//编辑已有稿件时不保存草稿
            return;
        }
        CreationSubmitBean submitBean = (CreationSubmitBean) mCache.getAsObject(CACHE_KEY);
        if (submitBean == null || !submitBean.saveFlag) {
            submitBean = new CreationSubmitBean();
        }
        submitBean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;//三张图
        submitBean.topicName = topic_tv.getText().toString();
        submitBean.topicID = linkId;
        submitBean.titleImageType = titleImageType;
        submitBean.currentLabelID = labelIDMap;
        submitBean.saveFlag = true;
        submitBean.title = edt_article_title.getText().toString().trim();
        submitBean.content = articleContent;
        submitBean.bigPic = titleImageType == 1 ? 1 : 0;

        String pic1 = "";
        String pic2 = "";
        String pic3 = "";
        if (titleImageType == 0) {//单张小图
            pic1 = singleImagePath;
        } else if (titleImageType == 1) {
            pic1 = singleBigImagePath;
        } else if (titleImageType == 2) {
            pic1 = threeImagePath1;
            pic2 = threeImagePath2;
            pic3 = threeImagePath3;
        }

        submitBean.pic1 = pic1;
        submitBean.pic2 = pic2;
        submitBean.pic3 = pic3;
        mCache.put(CACHE_KEY, submitBean);
    }
}
