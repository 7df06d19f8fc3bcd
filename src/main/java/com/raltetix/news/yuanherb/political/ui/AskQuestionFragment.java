/*
 * Collects a citizen question form and submits it with optional image, video and audio
 * attachments. Category, department and region come from catalog data loaded by catalogPresenter
 * and are picked through wheel and drill-down dialogs. submitQuestion checks every field, then
 * submitForm fills formParams and starts a chain: images are compressed and uploaded by
 * ossUploader, then video, then audio are handed to submitPresenter. Each stage adds its entries
 * to attachmentJson, and the last stage to finish puts it in formParams and calls submit. The
 * three path lists share a "camera_default" placeholder convention with their grids, and
 * background threads refresh the grids through the handler that initHandler installs in
 * NotifyHolder.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import oss.upload.OssUploadClient;

import butterknife.BindView;
import butterknife.OnClick;

import app.topic.view.ImageUploadView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.ui.HomeActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.political.adapter.PoliticalCityCheckAdapter;
import com.raltetix.news.yuanherb.political.model.PoliticalCatalogResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalColumnsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalDetailsResponse;
import com.raltetix.news.yuanherb.political.model.PoliticalStatResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.ContentInputHelper;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.WheelView;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import app.view.ActionView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;


import callback.DataCallback;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

import app.view.PoliticalView;
import app.political.PoliticalPresenter;
import app.political.PoliticalSubmitPresenter;
import app.political.grid.GridImageAdapter;
import app.publish.PostPublisher;
import app.reminder.NotifyHolder;
import cache.CacheManager;
import app.account2.UserAccountManager;
import click.ClickUtils;

/**
 * Callbacks from the catalog presenter, the submit presenter and the image uploader all land here,
 * because each is built with this fragment as its view; most list and detail callbacks of the
 * interfaces are left empty.
 */
public class AskQuestionFragment extends AppBaseFragment implements PoliticalView, ActionView, ImageUploadView {

    private String columnName;
    /**
     * Read from the "anonymous" argument; only the value 1 shows the public/private user choice,
     * and any other value hides it and fills name and phone from the logged-in account.
     */
    private int anonymousMode = 0;
    /**
     * Read from the "agreement" argument; only the value 1 shows the public/private question
     * choice that sets secrecy.
     */
    private int agreementMode = 0;

    /**
     * Views bound by ButterKnife from fragment_ask_political_layout; each "splite" view is a
     * separator shown or hidden together with the section it follows.
     */
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.political_title_edit)
    TypefaceEditText political_title_edit;
    @BindView(R.id.political_privacy_pub)
    RadioButton political_privacy_pub;
    @BindView(R.id.political_privacy_pri)
    RadioButton political_privacy_pri;
    @BindView(R.id.privacy_parent_layout)
    RelativeLayout privacy_parent_layout;
    @BindView(R.id.privacy_parent_layout_tv)
    RelativeLayout privacy_parent_layout_tv;
    @BindView(R.id.political_privacy_bottom_splite1)
    View political_privacy_bottom_splite1;
    @BindView(R.id.political_privacy_bottom_splite2)
    View political_privacy_bottom_splite2;
    @BindView(R.id.user_privacy_pub)
    RadioButton user_privacy_pub;
    @BindView(R.id.user_privacy_pri)
    RadioButton user_privacy_pri;
    @BindView(R.id.user_privacy_parent_layout)
    RelativeLayout user_privacy_parent_layout;
    @BindView(R.id.user_privacy_splite1)
    View user_privacy_splite1;
    @BindView(R.id.political_privacy_hint_tv)
    TypefaceTextView political_privacy_hint_tv;
    @BindView(R.id.user_privacy_hint_layout)
    RelativeLayout user_privacy_hint_layout;
    @BindView(R.id.user_privacy_hint_tv)
    TypefaceTextView user_privacy_hint_tv;
    @BindView(R.id.user_privacy_splite2)
    View user_privacy_splite2;
    @BindView(R.id.political_privacy_check)
    CheckBox political_privacy_check;
    @BindView(R.id.user_name_layout)
    RelativeLayout user_name_layout;
    @BindView(R.id.user_phone_layout)
    RelativeLayout user_phone_layout;
    @BindView(R.id.user_phone_bottom_splite)
    View user_phone_bottom_splite;
    @BindView(R.id.political_user_phone_edit)
    TypefaceEditText political_user_phone_edit;
    @BindView(R.id.user_name_bottom_splite)
    View user_name_bottom_splite;
    @BindView(R.id.political_user_name_edit)
    TypefaceEditText political_user_name_edit;
    @BindView(R.id.political_class_dialog)
    TypefaceTextView political_class_dialog;
    @BindView(R.id.political_city_dialog)
    TypefaceTextView political_city_dialog;
    @BindView(R.id.political_group_dialog)
    TypefaceTextView political_group_dialog;
    @BindView(R.id.political_content_edit)
    TypefaceEditText political_content_edit;
    @BindView(R.id.grideview_images_bl)
    MyGridView grideview_images_bl;
    @BindView(R.id.political_attachments_img_size)
    TypefaceTextView political_attachments_img_size;
    @BindView(R.id.grideview_video_bl)
    MyGridView grideview_video_bl;
    @BindView(R.id.political_attachments_video_size)
    TypefaceTextView political_attachments_video_size;
    @BindView(R.id.grideview_audio_bl)
    MyGridView grideview_audio_bl;
    @BindView(R.id.political_attachments_audio_size)
    TypefaceTextView political_attachments_audio_size;
    @BindView(R.id.privacy_url)
    TypefaceTextView privacy_url;
    @BindView(R.id.class_more)
    ImageView class_more;
    @BindView(R.id.group_more)
    ImageView group_more;
    @BindView(R.id.city_more)
    ImageView city_more;

    /**
     * Loads the category, department and region catalog; the result arrives in
     * getPoliticalCatalogList, and the presenter is cancelled and nulled in onDestroy.
     */
    private PoliticalPresenter catalogPresenter;
    /**
     * Uploads video and audio through downloadMedia and sends the final form; it is nulled in
     * onDestroy, so later callbacks check it for null before use.
     */
    private PoliticalSubmitPresenter submitPresenter;

    /**
     * Grid adapters share the path lists below; the last constructor argument (1 images, 2 video,
     * 3 audio) is the same grid type that updateGridLayout and SelectImagesPopup take.
     */
    private GridImageAdapter imageAdapter, videoAdapter, audioAdapter;
    // "camera_default" is the placeholder cell that opens the picker
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the same items as imagePaths without the placeholder, in the same order, so
     * removeImage can drop the same index from both lists.
     */
    private ArrayList<LocalMedia> imageMedia = new ArrayList<>();
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<LocalMedia> videoMedia = new ArrayList<>();
    private ArrayList<String> audioPaths = new ArrayList<>();
    private ArrayList<LocalMedia> audioMedia = new ArrayList<>();
    private int index = 0;
    /**
     * Path of the picked video; on Android Q it is the sandbox copy and is what uploadVideo sends,
     * because on Q videoPaths holds only the thumbnail shown in the grid.
     */
    private String videoPath = "";
    /**
     * Set only on Android Q from the picked audio (sandbox path, else compressed path);
     * uploadAudio sends it there, because audioPaths then holds only a thumbnail.
     */
    private String audioPath = "";
    private boolean imagesUploading = false;
    private boolean videoUploading = false;
    /**
     * onVideoUploaded goes on to the audio upload only while this is false; setLoading resets it
     * with the other upload flags.
     */
    private boolean uploadPending = false;
    /**
     * Mirrors agreementMode == 1 and decides whether the question privacy radios are wired up.
     */
    private boolean privacyEnabled = true;
    /**
     * Mirrors anonymousMode == 1; submitQuestion uses it to decide which of name and phone are
     * required and where their values come from.
     */
    private boolean userInfoEnabled = true;
    /**
     * Created lazily by showProgress and reused for every compress, upload and progress message,
     * so later calls only replace its text.
     */
    private MaterialDialog messageDialog;
    /**
     * Default display name sent when the user posts anonymously; submitQuestion replaces it with
     * the typed name unless the anonymous path applies.
     */
    private String userName = "匿名";
    private String phone = "";
    private String title = "";
    private String content = "";
    /**
     * The three ids stay empty until a dialog or fillDefaultSelections sets them, and
     * submitQuestion rejects an empty one; they are sent as "groupID" (category), "acceptDep"
     * (department) and "regionID".
     */
    private String classId = "";
    private String groupId = "";
    private String cityId = "";
    /**
     * Filled from the catalog's type, acceptDep and region lists; they stay null until the catalog
     * arrives, and showWheelDialog returns early on a null list.
     */
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> classList, groupList, regionList;
    private ArrayList extraList = new ArrayList();
    public CacheManager cacheHelper = CacheManager.getInstance(ReaderApplication.applicationContext);
    /**
     * Set by the user privacy radios: true when "private" is checked. submitForm then sends
     * isAnonymous "1" and an empty phone.
     */
    private boolean anonymous;
    /**
     * Set by the question privacy radios and sent as isSecrecy; it stays false when the agreement
     * section is hidden.
     */
    private boolean secrecy;
    /**
     * Shown while a video or audio thumbnail is saved on a worker thread, and dismissed from that
     * thread once the save finishes.
     */
    private MaterialDialog waitingDialog;
    /**
     * Compresses and uploads the picked images; progress and results come back through
     * onStartCompressImages, onCompressImagesProgress, onEndCompressImages, onStartUploadedImages,
     * onUploadImagesProgress and onEndUploadedImages.
     */
    private PostPublisher ossUploader;
    /**
     * Request body built by submitForm; the "attachment" key is added only by whichever upload
     * callback ends the chain.
     */
    HashMap formParams = new HashMap();
    String uploadFilePath = "";
    /**
     * JSON array text of uploaded attachments, reset to null on each submit. Images replace it
     * outright, while video and audio entries are appended by cutting the closing bracket, e.g.
     * [{jpg}] plus a video gives [{jpg},{mp4}].
     */
    private String attachmentJson;
    /**
     * Index of the last category chosen on the wheel, or -1 until one is chosen; showWheelDialog
     * uses it to restore the wheel position.
     */
    int classSelection = -1;
    /**
     * True until the first onSelected callback in category mode; that first callback stores the
     * starting wheel position instead of the reported item.
     */
    boolean firstClassPick = true;
    int groupSelection = -1;
    boolean firstGroupPick = true;
    /**
     * Starting wheel position; when a mode has no saved selection it keeps whatever value the
     * other mode last left here.
     */
    int wheelSelection = 0;
    /**
     * Indices into regionList for the province, city and district levels of the region dialog,
     * kept across taps so deeper levels can reach their parents.
     */
    int provinceIndex = 0, cityIndex = 0, countryIndex = 0;
    /**
     * Chooses whether gallery image results replace imageMedia (false) or add to it (true); the
     * image gallery button sets it false before opening.
     */
    private boolean appendMode;

    /**
     * Attached to the title field in initViews; the grids use it to hide the soft keyboard before
     * the picker popup opens.
     */
    private ContentInputHelper titleLimiter;

    /**
     * Checks the fields in a fixed order: category, region, department, title, content, name,
     * phone presence, phone length, agreement. The first failure shows a toast and stops; only if
     * all pass are title, content, userName and phone stored and submitForm called.
     */
    private void submitQuestion() {
        String typedTitle = political_title_edit.getText().toString().trim();
        String typedContent = political_content_edit.getText().toString().trim();
        String typedName = political_user_name_edit.getText().toString().trim();
        String typedPhone = political_user_phone_edit.getText().toString().trim();

        // Each empty-field message is the field's label resource followed by the "cannot be empty"
        // suffix.
        if (StringUtils.isEmpty(classId)) {
            String fieldName = context.getResources().getString(R.string.political_ask_class);
            ToastUtils.show(fieldName + "不能为空");
        } else if (StringUtils.isEmpty(cityId)) {
            String fieldName = context.getResources().getString(R.string.political_ask_city);
            ToastUtils.show(fieldName + "不能为空");
        } else if (StringUtils.isEmpty(groupId)) {
            String fieldName = context.getResources().getString(R.string.political_ask_group);
            ToastUtils.show(fieldName + "不能为空");
        } else if (StringUtils.isEmpty(typedTitle)) {
            String fieldName = context.getResources().getString(R.string.political_ask_title_1);
            ToastUtils.show(fieldName + "不能为空");
        } else {
            // title is stored before the content check, so a failed later check still leaves the
            // new title in the field.
            title = typedTitle;
            if (StringUtils.isEmpty(typedContent)) {
                String fieldName = context.getResources().getString(R.string.political_ask_content);
                ToastUtils.show(fieldName + "不能为空");
            } else {
                content = typedContent;
                // A name is required when the user section is hidden, or when it is shown with
                // "private" unchecked. For example, with the section shown, "private" checked and
                // an empty name, the check passes.
                if ((!userInfoEnabled && StringUtils.isEmpty(typedName)) || (userInfoEnabled && StringUtils.isEmpty(typedName) && !user_privacy_pri.isChecked())) {
                    String fieldName = context.getResources().getString(R.string.political_ask_user_name);
                    ToastUtils.show(fieldName + "不能为空");
                } else {
                    // This reduces to userInfoEnabled && (private checked || anonymous): then the
                    // anonymous default name is sent; otherwise the typed name is used, which is
                    // always the case when the section is hidden.
                    if (userInfoEnabled && (!userInfoEnabled || user_privacy_pri.isChecked() || anonymous))
                        userName = "匿名";
                    else
                        userName = typedName;
                    // Phone presence is checked here only in shown-and-public mode; when the
                    // section is hidden, an empty phone is caught by the length check below.
                    if (userInfoEnabled && StringUtils.isEmpty(typedPhone) && !user_privacy_pri.isChecked()) {
                        String fieldName = context.getResources().getString(R.string.political_ask_user_phone);
                        ToastUtils.show(fieldName + "不能为空");
                    } else {
                        // The typed phone is used in public mode and when the section is hidden;
                        // in private mode phone keeps its earlier value, and submitForm sends an
                        // empty phone anyway when anonymous is set.
                        if (userInfoEnabled && !user_privacy_pri.isChecked()) {
                            phone = typedPhone;
                        } else if (!userInfoEnabled) {
                            phone = typedPhone;
                        } else if (StringUtils.isEmpty(phone)) {
                            phone = "";
                        }
                        // Rejects an empty phone when the section is hidden, and any non-empty
                        // phone that is not exactly 11 characters unless "private" is checked; a
                        // 10-digit number in public mode fails, while in private mode any length
                        // passes.
                        if ((!userInfoEnabled && StringUtils.isEmpty(typedPhone)) || (!StringUtils.isEmpty(typedPhone) && typedPhone.length() != 11 && !user_privacy_pri.isChecked())) {
                            ToastUtils.show(getResources().getString(R.string.login_phone_error));
                        } else {
                            // The agreement checkbox is checked last, so the user sees every field
                            // error before being asked to agree.
                            if (!political_privacy_check.isChecked()) {
                                ToastUtils.show("需要同意" + context.getResources().getString(R.string.political_ask_privacy_agreed_tv));
                            } else {
                                submitForm();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gets the MediaStore mini thumbnail for the given media row id; the result can be null, and
     * callers check for null before saving it.
     */
    private Bitmap createVideoThumbnail(ContentResolver resolver, long videoId) {
        return MediaStore.Video.Thumbnails.getThumbnail(resolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * Adds the placeholder, binds the audio adapter (type 3) and sizes the grid for one cell.
     * Tapping the placeholder while it is the last cell and there are fewer than 9 real entries
     * opens the picker popup in audio mode.
     */
    private void initAudioGrid() {
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        audioAdapter = new GridImageAdapter(context, audioPaths, this, 3);
        grideview_audio_bl.setAdapter(audioAdapter);
        updateGridLayout(1, 3);
        grideview_audio_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cell counts as the placeholder when its path contains "default"; taps on real
                // entries do nothing here.
                if (!audioPaths.get(position).contains("default")) {
                } else if (position == audioPaths.size() - 1 && audioPaths.size() - 1 != 9) {
                    titleLimiter.hideSoftInput();
                    new SelectImagesPopup(context, 3).setOutsideTouchable(true);
                }
            }
        });
    }

    /**
     * The Handler is built without a Looper, so it runs on the thread that calls initViews.
     * Putting it in the NotifyHolder singleton lets worker threads and other classes post grid
     * refreshes and progress updates to it.
     */
    private void initHandler() {
        // arg1: 0 refresh video grid, 1 refresh audio grid, 5 progress update, 10 show message, 11 cancel pending messages
        NotifyHolder.getInstance().handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Codes 0 and 1 only refresh the adapter; the list itself has already been changed
                // by the sender. initViews creates the adapters before this handler, so they exist
                // when these codes arrive.
                if (msg.arg1 == 0) videoAdapter.notifyDataSetChanged();
                else if (msg.arg1 == 1) audioAdapter.notifyDataSetChanged();
                else if (msg.arg1 == 2) {
                } else if (msg.arg1 == 5) {
                    // Code 5 switches NotifyHolder's dialog to a determinate 0 to 100 bar, shows
                    // arg2 as the percent and obj as the text.
                    NotifyHolder.getInstance().dialog.getProgressBar().setIndeterminate(false);
                    NotifyHolder.getInstance().dialog.getProgressBar().setMax(100);
                    NotifyHolder.getInstance().dialog.getProgressBar().setSecondaryProgress(100);
                    NotifyHolder.getInstance().dialog.getProgressLabel().setVisibility(View.VISIBLE);
                    NotifyHolder.getInstance().dialog.setProgress(msg.arg2);
                    NotifyHolder.getInstance().dialog.setContent(msg.obj + "");
                } else if (msg.arg1 == 10) {
                    showProgress(msg.obj + "");
                } else if (msg.arg1 == 11) {
                    // Code 11 drops any code-10 messages still queued, so a late "show message"
                    // request does not reopen the progress dialog.
                    removeMessages(10);
                }
            }
        };
    }

    /**
     * Builds the image uploader with a callback whose success and failure handlers do nothing;
     * results come instead through the ImageUploadView methods on this fragment. It then asks the
     * host to set up OSS and binds the image grid as type 1.
     */
    private void initImageGrid() {
        ossUploader = new PostPublisher(this.context, this, new DataCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onFail(Object result) {
                handleFailure((Boolean) result);
            }

            @Override
            public void onSuccess(Object result) {
                handleSuccess((Boolean) result);
            }

            public void handleFailure(Boolean ret) {}
            public void handleSuccess(Boolean ret) {}
        });
        // Only a BaseActivity host offers initOSS, and it has to run before any image upload.
        if (this.activity != null && this.activity instanceof BaseActivity) {
            ((BaseActivity) this.activity).initOSS();
        }
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new GridImageAdapter(context, imagePaths, this, 1);
        grideview_images_bl.setAdapter(imageAdapter);
        updateGridLayout(1, 1);
        grideview_images_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the other grids: only the trailing placeholder opens the popup, in
                // image mode, and only while fewer than 9 images are picked.
                if (imagePaths.get(position).contains("default")) {
                    if (position == imagePaths.size() - 1 && imagePaths.size() - 1 != 9) {
                        titleLimiter.hideSoftInput();
                        new SelectImagesPopup(context, 1).setOutsideTouchable(true);
                    }
                }
            }
        });
    }

    /**
     * Fills an option automatically when the catalog offers exactly one, so the user need not open
     * that dialog. The region is filled only if the single region has no children; a lone province
     * that has cities is left for the user to drill into.
     */
    private void fillDefaultSelections() {
        if (classList != null && classList.size() == 1) {
            classId = classList.get(0).getId() + "";
            political_class_dialog.setText(classList.get(0).getName());
        }
        if (groupList != null && groupList.size() == 1) {
            groupId = groupList.get(0).getId() + "";
            political_group_dialog.setText(groupList.get(0).getName());
        }
        if (regionList != null && regionList.size() == 1
                && regionList.get(0).getChildren().size() == 0) {
            cityId = regionList.get(0).getId() + "";
            political_city_dialog.setText(regionList.get(0).getName());
        }
    }

    /**
     * Tints every radio and the agreement checkbox with the theme colour, then shows and wires the
     * question privacy section only when agreementMode is 1.
     */
    private void initPrivacyViews() {
        political_privacy_pub.setButtonTintList(ColorStateList.valueOf(dialogColor));
        political_privacy_pri.setButtonTintList(ColorStateList.valueOf(dialogColor));
        user_privacy_pub.setButtonTintList(ColorStateList.valueOf(dialogColor));
        user_privacy_pri.setButtonTintList(ColorStateList.valueOf(dialogColor));
        political_privacy_check.setButtonTintList(ColorStateList.valueOf(dialogColor));
        privacyEnabled = (agreementMode == 1);
        if (privacyEnabled) {
            privacy_parent_layout.setVisibility(View.VISIBLE);
            privacy_parent_layout_tv.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite1.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite2.setVisibility(View.VISIBLE);
            // Only a button's checked callback changes secrecy; the unchecked callback just swaps
            // the hint text, which the other button's checked callback then sets again.
            political_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pub));
                        secrecy = false;
                    } else {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pri));
                    }
                }
            });
            political_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pri));
                        secrecy = true;
                    } else {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pub));
                    }
                }
            });
        } else {
            privacy_parent_layout.setVisibility(View.GONE);
            privacy_parent_layout_tv.setVisibility(View.GONE);
            political_privacy_bottom_splite1.setVisibility(View.GONE);
            political_privacy_bottom_splite2.setVisibility(View.GONE);
        }
    }

    /**
     * When anonymousMode is 1, the public/private radios show or hide the name and phone rows and
     * set anonymous. Otherwise the section is hidden and userName and phone start from the
     * account, though submitQuestion later takes the typed values.
     */
    private void initUserPrivacy() {
        userInfoEnabled = (anonymousMode == 1);
        if (userInfoEnabled) {
            user_privacy_parent_layout.setVisibility(View.VISIBLE);
            user_privacy_hint_layout.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            user_phone_layout.setVisibility(View.VISIBLE);
            user_phone_bottom_splite.setVisibility(View.VISIBLE);
            user_name_bottom_splite.setVisibility(View.VISIBLE);
            user_privacy_splite1.setVisibility(View.VISIBLE);
            user_privacy_splite2.setVisibility(View.VISIBLE);
            // Choosing "public" shows the name and phone rows again and clears anonymous, so
            // submitQuestion requires both fields.
            user_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pub));
                        user_name_layout.setVisibility(View.VISIBLE);
                        user_phone_layout.setVisibility(View.VISIBLE);
                        user_phone_bottom_splite.setVisibility(View.VISIBLE);
                        user_name_bottom_splite.setVisibility(View.VISIBLE);
                        anonymous = false;
                    } else {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pri));
                    }
                }
            });
            // Choosing "private" hides the name and phone rows and sets anonymous; submitQuestion
            // then skips both checks and sends the anonymous name.
            user_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pri));
                        user_name_layout.setVisibility(View.GONE);
                        user_phone_layout.setVisibility(View.GONE);
                        user_phone_bottom_splite.setVisibility(View.GONE);
                        user_name_bottom_splite.setVisibility(View.GONE);
                        anonymous = true;
                    } else {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pub));
                    }
                }
            });
        } else {
            user_privacy_parent_layout.setVisibility(View.GONE);
            user_privacy_hint_layout.setVisibility(View.GONE);
            user_privacy_splite1.setVisibility(View.GONE);
            user_privacy_splite2.setVisibility(View.GONE);
            Account loginInfo = app.getAccountInfo();
            if (loginInfo != null) {
                userName = UserAccountManager.getInstance().nickName;
                phone = loginInfo.getMobile();
            }
        }
    }

    /**
     * Same setup as the image grid, but for video (type 2): the placeholder opens the popup in
     * video mode.
     */
    private void initVideoGrid() {
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        videoAdapter = new GridImageAdapter(context, videoPaths, this, 2);
        grideview_video_bl.setAdapter(videoAdapter);
        updateGridLayout(1, 2);
        grideview_video_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (videoPaths.get(position).contains("default")) {
                    if (position == videoPaths.size() - 1 && videoPaths.size() - 1 != 9) {
                        titleLimiter.hideSoftInput();
                        new SelectImagesPopup(context, 2).setOutsideTouchable(true);
                    }
                }
            }
        });
    }

    /**
     * Takes image picks from two sources: the gallery Intent (request 188) or the camera callback
     * list. Gallery results replace imageMedia unless appendMode is set, and camera results are
     * appended unless imageMedia is empty. imagePaths is then rebuilt from imageMedia, so both
     * lists hold the same items in the same order.
     */
    private void onImagesPicked(Intent data, ArrayList<LocalMedia> list) {
        if (data != null) {
            if (!appendMode) {
                imageMedia = PictureSelector.obtainSelectorList(data);
            } else {
                imageMedia.addAll(PictureSelector.obtainSelectorList(data));
            }
        } else if (list != null) {
            if (imageMedia == null || imageMedia.size() == 0) {
                imageMedia = list;
            } else {
                imageMedia.addAll(list);
            }
        }
        if (imageMedia == null) {
            imageMedia = new ArrayList<>();
        }
        imagePaths.clear();

        for (int i = 0; i < imageMedia.size(); i++) {
            LocalMedia media = imageMedia.get(i);
            // On Android Q the sandbox copy is used because the original path may not be readable
            // as a file there.
            String path = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
            imagePaths.add(path);
        }
        // Removes a placeholder string if one came back from the media list; it must not be
        // counted as a real image.
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        // Fewer than 9 real images get the placeholder back and a count of size - 1. For example,
        // 3 picks make 4 cells, the label "3/9", and updateGridLayout(4, 1) gives 3 columns at
        // 180dp. Exactly 9 shows "9/9" with no placeholder; more than 9 leaves the label as it
        // was.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
            political_attachments_img_size.setText(imagePaths.size() - 1 + "/9");
        } else if (imagePaths.size() > 9) {
            if (imagePaths.contains("camera_default")) {
                imagePaths.remove("camera_default");
            }
        } else {
            political_attachments_img_size.setText(imagePaths.size() + "/9");
        }
        imageAdapter.notifyDataSetChanged();
        updateGridLayout(imagePaths.size(), 1);
    }

    /**
     * Copies the checked values into formParams, clears any attachment from an earlier attempt,
     * and removes the placeholders so the list sizes count only real files. It then starts the
     * first upload that has files, in the order images, video, audio; each upload's callback goes
     * on to the next stage. With no attachments the form is submitted directly.
     */
    private void submitForm() {
        formParams.put("title", title);
        formParams.put("content", content);
        // An anonymous post still sends userName, which submitQuestion set to the anonymous
        // default, but always sends an empty phone.
        formParams.put("isAnonymous", anonymous ? "1" : "0");
        if (!anonymous) {
            formParams.put("userName", userName);
            formParams.put("phone", phone);
        } else {
            formParams.put("userName", userName);
            formParams.put("phone", "");
        }
        formParams.put("isSecrecy", secrecy ? "1" : "0");
        // The key names differ from the field names: classId goes out as "groupID" and groupId as
        // "acceptDep".
        formParams.put("groupID", classId);
        formParams.put("acceptDep", groupId);
        formParams.put("regionID", cityId);
        // Both the JSON and the form key are cleared so a resubmit does not append to attachments
        // from a failed earlier attempt.
        attachmentJson = null;
        formParams.remove("attachment");
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        if (videoPaths.contains("camera_default")) {
            videoPaths.remove("camera_default");
        }
        if (audioPaths.contains("camera_default")) {
            audioPaths.remove("camera_default");
        }

        ToastUtils.show("正在提交");
        Logger.debug("log", "uploadImages前:" + formParams.toString());

        if (imagePaths.size() > 0) {
            uploadImages();
        } else if (videoPaths.size() > 0) {
            uploadVideo();
        } else if (audioPaths.size() > 0) {
            uploadAudio();
        } else {
            Logger.debug("log", "无附件上传:" + formParams.toString());
            // submitPresenter is null after onDestroy, so a submit at that point sends nothing.
            if (submitPresenter != null)
                submitPresenter.submit(formParams);
        }
    }

    /**
     * Replaces videoMedia with the new pick (at most one), sets videoPath (the sandbox copy on
     * Android Q) and shows the video in the grid. On Q the grid shows a saved thumbnail image;
     * earlier versions show the file path directly.
     */
    private void onVideoPicked(Intent data, ArrayList<LocalMedia> list) {
        if (data != null) {
            videoMedia = PictureSelector.obtainSelectorList(data);
        } else if (list != null) {
            videoMedia = list;
        }
        if (videoMedia == null) {
            videoMedia = new ArrayList<>();
        }
        if (!DeviceUtils.isAndroidQ() || videoMedia.size() <= 0) {
            videoPath = videoMedia.get(0).getPath();
        } else {
            videoPath = videoMedia.get(0).getSandboxPath();
        }
        // On Q the last segment of the media path is parsed as the MediaStore id for the
        // thumbnail; a content path ending in "/42" gives id 42. If the segment is not a number,
        // the catch below swallows the error, the grid is not updated, and the label still reads
        // "1/1".
        if (DeviceUtils.isAndroidQ()) {
            try {
                String videoStr = videoMedia.get(0).getPath();
                String[] arrays = videoStr.split("/");
                String videoDATA = arrays[arrays.length - 1];
                long VideoID = Long.valueOf(videoDATA);
                final Bitmap bitmap = createVideoThumbnail(context.getContentResolver(), VideoID);
                // A timestamp down to the second keeps thumbnail file names apart between picks.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String date = format.format(new Date());
                waitingDialog = new MaterialDialog.MaterialDialogBuilder(getActivity())
                        .progress(true, 0)
                        .title(getString(R.string.uploadfile_waiting_title))
                        .widgetColor(dialogColor)
                        .cancelable(false)
                        .content("正在生成缩略图...")
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .build();
                waitingDialog.setCanceledOnTouchOutside(false);
                waitingDialog.setCancelable(false);
                waitingDialog.show();
                // The bitmap is saved off the main thread. The list is updated on the main looper
                // and the grid is refreshed by posting code 0 to the shared handler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            BitmapUtils.saveBitmap(bitmap, "tempVideoThumbnail" + date + ".jpg", 80);
                        }
                        String thumbnailPath = BitmapUtils.saveDir + "/" + "tempVideoThumbnail" + date + ".jpg";
                        Logger.debug("log", "临时缩略图path : " + thumbnailPath);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The list is changed on the main looper, then code 0 makes the
                                // shared handler refresh the video adapter.
                                videoPaths.clear();
                                videoPaths.add(thumbnailPath);
                                Message msg0 = new Message();
                                msg0.arg1 = 0;
                                NotifyHolder.getInstance().handler.sendMessage(msg0);
                            }
                        });
                        // The wait dialog is dismissed as soon as the save finishes, without
                        // waiting for the posted grid update.
                        waitingDialog.dismiss();
                    }
                }).start();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        } else {
            // Before Android Q the grid can show the video file path directly, so the refresh
            // happens right away on this thread.
            videoPaths.clear();
            videoPaths.add(videoMedia.get(0).getPath());
            videoAdapter.notifyDataSetChanged();
        }
        // Only one video is allowed, so any successful pick shows "1/1".
        political_attachments_video_size.setText("1/1");
    }

    /**
     * Opens a bottom dialog that drills through regionList from province to city to district. Each
     * tap moves the adapter down one level and shows the next tab. It stops at the first node
     * without children, setting cityId to that node's id and the label to the joined names of its
     * path.
     */
    private void showCityDialog(final ArrayList list, final String title) {
        final Dialog cityDialog = new Dialog(context, R.style.DialogThemeMax);
        cityDialog.setCancelable(false);
        cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mdialog = getLayoutInflater().inflate(R.layout.view_political_city_layout, null);
        cityDialog.setContentView(mdialog);
        cityDialog.setCanceledOnTouchOutside(true);
        Window window = cityDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        cityDialog.show();
        TypefaceTextView dialog_title = (TypefaceTextView) mdialog.findViewById(R.id.dialog_title);
        LinearLayout provincesLayout = (LinearLayout) mdialog.findViewById(R.id.provinces_layout);
        TypefaceTextView provinces_tv = (TypefaceTextView) mdialog.findViewById(R.id.provinces_tv);
        ImageView provinces_line = (ImageView) mdialog.findViewById(R.id.provinces_line);
        LinearLayout cityLayout = (LinearLayout) mdialog.findViewById(R.id.city_layout);
        TypefaceTextView city_tv = (TypefaceTextView) mdialog.findViewById(R.id.city_tv);
        ImageView city_line = (ImageView) mdialog.findViewById(R.id.city_line);
        LinearLayout countryLayout = (LinearLayout) mdialog.findViewById(R.id.country_layout);
        TypefaceTextView country_tv = (TypefaceTextView) mdialog.findViewById(R.id.country_tv);
        ImageView country_line = (ImageView) mdialog.findViewById(R.id.country_line);
        ListViewOfNews listView = (ListViewOfNews) mdialog.findViewById(R.id.listview);

        // In the gray theme the tab indicators are made gray; otherwise they take the dialog
        // colour.
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(provinces_line);
            GrayscaleUtils.setGray(city_line);
            GrayscaleUtils.setGray(country_line);
        } else {
            provinces_line.setColorFilter(dialogColor);
            city_line.setColorFilter(dialogColor);
            country_line.setColorFilter(dialogColor);
        }

        dialog_title.setText(title);
        dialog_title.setTextColor(dialogColor);
        final PoliticalCityCheckAdapter cityAdapter = new PoliticalCityCheckAdapter(context, regionList);
        listView.setAdapter(cityAdapter);

        AdapterView.OnItemClickListener itemListener = null;
        listView.setOnItemClickListener(itemListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // the list has a header row, so positions are shifted by one
            position = position - 1;
            // Level 0 selects a province and loads its cities. A province without cities is itself
            // the final choice: for province "A" with no children, the label becomes "A" and
            // cityId becomes A's id.
            if (cityAdapter.getLevel() == 0) {
                    provinces_tv.setText(regionList.get(position).getName());
                    provinces_line.setVisibility(View.INVISIBLE);
                provinceIndex = position;
                ArrayList data = (ArrayList) regionList.get(position).getChildren();
                cityAdapter.setLevel(1);
                cityAdapter.setCities(data);
                    cityLayout.setVisibility(View.VISIBLE);
                    city_line.setVisibility(View.VISIBLE);
                    if (regionList.get(provinceIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(regionList.get(provinceIndex).getName());
                        cityId = regionList.get(provinceIndex).getId() + "";
                        cityDialog.dismiss();
                    }
            } else if (cityAdapter.getLevel() == 1) {
                    // Level 1 selects a city under the remembered province and loads its
                    // districts; a city without districts finishes with the label province name +
                    // city name.
                    city_tv.setText(regionList.get(provinceIndex).getChildren().get(position).getName());
                    city_line.setVisibility(View.INVISIBLE);
                cityIndex = position;
                ArrayList data = (ArrayList) regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren();
                cityAdapter.setLevel(2);
                cityAdapter.setDistricts(data);
                    countryLayout.setVisibility(View.VISIBLE);
                    country_line.setVisibility(View.VISIBLE);
                    if (regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(regionList.get(provinceIndex).getName() + regionList.get(provinceIndex).getChildren().get(cityIndex).getName());
                        cityId = regionList.get(provinceIndex).getChildren().get(cityIndex).getId() + "";
                        cityDialog.dismiss();
                    }
            } else if (cityAdapter.getLevel() == 2) {
                    // Level 2 is always the last level: the district is picked and the label joins
                    // all three names.
                    country_tv.setText(regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(position).getName());
                countryIndex = position;
                    political_city_dialog.setText(regionList.get(provinceIndex).getName()
                            + regionList.get(provinceIndex).getChildren().get(cityIndex).getName()
                            + regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(countryIndex).getName());
                    cityId = regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(countryIndex).getId() + "";
                    cityDialog.dismiss();
            }
            }
        });

        provincesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });



    }

    /**
     * Shows a bottom wheel for the category list (mode 1) or the department list (mode 2). A null
     * or empty list returns at once, so taps before the catalog arrives do nothing. Scrolling the
     * wheel commits its selection straight to classId or groupId and the label; the dialog has no
     * confirm step.
     */
    private void showWheelDialog(final ArrayList msg, final String titleStr, final int mode) {
        if (null == msg || msg.size() == 0) {
            return;
        }
        Dialog pvWheel = new Dialog(context, R.style.DialogThemeMax);
        pvWheel.setCancelable(false);
        pvWheel.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View mdialog = getLayoutInflater().inflate(R.layout.view_political_class_layout, null);
        pvWheel.setContentView(mdialog);
        pvWheel.setCanceledOnTouchOutside(true);
        Window window = pvWheel.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        pvWheel.show();
        WheelView wheelView = (WheelView) mdialog.findViewById(R.id.wheelListview);
        LinearLayout parentLayout = (LinearLayout) mdialog.findViewById(R.id.parent_layout);
        if (app.isDarkMode) {
            ((GradientDrawable) parentLayout.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        TypefaceTextView title = (TypefaceTextView) mdialog.findViewById(R.id.dialog_title);
        title.setText(titleStr);
        title.setTextColor(dialogColor);
        // Two padding rows are added above the items, which is why onSelected subtracts 2 from the
        // index it reports.
        wheelView.setOffset(2);
        wheelView.setItems(msg);
        // The wheel opens at the last confirmed pick for the mode; with none (-1) it opens at
        // wheelSelection as left by the other mode.
        if (mode == 1) {
            wheelSelection = (classSelection == -1 ? wheelSelection : classSelection);
        } else {
            wheelSelection = (groupSelection == -1 ? wheelSelection : groupSelection);
        }
        // A saved position past the end of a shorter list falls back to the first item.
        if (msg.size() > wheelSelection)
            wheelView.setSeletion(wheelSelection);
        else
            wheelView.setSeletion(0);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, String item) {
                // the wheel is padded with two offset rows at the top
                int dex = index - 2;
                if (mode == 1) {
                    // The first callback of the mode stores the starting position rather than the
                    // reported item; a position past the list end is replaced by 0. For example,
                    // wheelSelection 0 stores classList[0].
                    if (firstClassPick) {
                        classId = classList.get(wheelSelection >= classList.size() ? 0 : wheelSelection).getId() + "";
                        political_class_dialog.setText(classList.get(wheelSelection >= classList.size() ? 0 : wheelSelection).getName());
                        firstClassPick = false;
                    } else {
                        // Later callbacks first put back the last confirmed item. If the reported
                        // row is past the list (a padding row), they stop there; otherwise the new
                        // row becomes the confirmed choice.
                        if (classSelection != -1) {
                            classId = classList.get(classSelection).getId() + "";
                            political_class_dialog.setText(classList.get(classSelection).getName());
                        }
                        if (dex >= classList.size()) return;
                        classId = classList.get(dex).getId() + "";
                        political_class_dialog.setText(item);
                        classSelection = dex;
                    }
                } else if (mode == 2) {
                    if (firstGroupPick) {
                        groupId = groupList.get(wheelSelection >= groupList.size() ? 0 : wheelSelection).getId() + "";
                        political_group_dialog.setText(groupList.get(wheelSelection >= groupList.size() ? 0 : wheelSelection).getName());
                        firstGroupPick = false;
                    } else {
                        if (groupSelection != -1) {
                            groupId = groupList.get(groupSelection).getId() + "";
                            political_group_dialog.setText(groupList.get(groupSelection).getName());
                        }
                        if (dex >= groupList.size()) return;
                        groupId = groupList.get(dex).getId() + "";
                        political_group_dialog.setText(item);
                        groupSelection = dex;
                    }
                }
            }
        });
    }

    /**
     * Chooses the audio file to send (audioPath on Android Q, otherwise the first real entry in
     * audioPaths) and uploads it on a new thread as media type 2. The resulting mp3 entry is added
     * to the form in showToast. If audioPaths is empty, uploadFilePath keeps its earlier value.
     */
    private void uploadAudio() {
        if (DeviceUtils.isAndroidQ()) {
            uploadFilePath = audioPath;
        } else {
            if (audioPaths.contains("camera_default")) {
                audioPaths.remove("camera_default");
            }
            if (audioPaths.size() > 0) {
                uploadFilePath = audioPaths.get(0);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                submitPresenter.downloadMedia(uploadFilePath, 2);
            }
        }).start();
    }

    /**
     * Maps each image path to itself in a LinkedHashMap, so the compressor receives the images in
     * grid order.
     */
    private void uploadImages() {
        imagesUploading = true;
        LinkedHashMap map = new LinkedHashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            map.put(imagePaths.get(i), imagePaths.get(i));
        }
        ossUploader.compressImages(map);
    }

    /**
     * Sends the video as media type 1 on a new thread: videoPath on Android Q, otherwise the first
     * real entry of videoPaths. Its URL returns through onVideoUploaded.
     */
    private void uploadVideo() {
        videoUploading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isAndroidQ()) {
                    submitPresenter.downloadMedia(videoPath, 1);
                } else {
                    if (videoPaths.contains("camera_default")) {
                        videoPaths.remove("camera_default");
                    }
                    if (videoPaths.size() > 0) {
                        submitPresenter.downloadMedia(videoPaths.get(0), 1);
                    }
                }
            }
        }).start();
    }

    /**
     * Ends a submit, whether it succeeded or not. It resets the three grids to a single
     * placeholder and clears the picked paths and the upload flags. On success it shows a toast
     * and closes the host unless it is the home screen; on failure the submit presenter shows its
     * upload error.
     */
    @Override
    public void setLoading(boolean isLoading) {
        imagePaths.clear();
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        videoPath = "";
        videoPaths.clear();
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        audioPath = "";
        audioPaths.clear();
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }
        imagesUploading = false;
        videoUploading = false;
        uploadPending = false;
        if (isLoading) {
            ToastUtils.show("提交成功");
            if (!(activity instanceof HomeActivity)) {
                activity.finish();
            }
        } else {
            submitPresenter.showUploadError();
        }
    }

    /**
     * Can be called from any thread; the text is built here and shown on the UI thread. Type 1 is
     * reported as video and any other type as audio, e.g. percent 45 with type 1 reads as video
     * upload at 45%.
     */
    @Override
    public void setProgress(final long percent, final int type) {
        final String message = "正在上传" + ((type == 1) ? "视频" : "音频") + ",上传进度:" + percent + "%";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(message);
            }
        });
    }

    /**
     * Drops the same index from the grid paths and the media list, clears audioPath, updates the
     * count from audioMedia, and adds the placeholder back if it is missing.
     */
    public void removeAudio(int position) {
        if (position <= audioPaths.size()) {
            audioPaths.remove(position);
            audioMedia.remove(position);
            audioPath = "";
            political_attachments_audio_size.setText(audioMedia.size() + "/1");
            if (audioPaths.size() < 9 && !audioPaths.contains("camera_default")) {
                audioPaths.add("camera_default");
            }

            audioAdapter.notifyDataSetChanged();
            updateGridLayout(audioPaths.size(), 3);
        }
    }

    /**
     * Adds an mp4 entry for the uploaded video, creating the array if images produced none; an
     * empty URL reports an upload error and ends the chain. If audio is still waiting (and
     * uploadPending is false), the chain goes on to uploadAudio; otherwise the attachments go into
     * the form and it is submitted.
     */
    @Override
    public void onVideoUploaded(String url) {
        if (!StringUtils.isEmpty(url)) {
            JSONObject audioObject = new JSONObject();
            try {
                audioObject.put("url", url);
                audioObject.put("order", "1");
                audioObject.put("type", "mp4");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    String substring = attachmentJson.substring(0, attachmentJson.length() - 1);
                    attachmentJson = substring + "," + audioObject.toString() + "]";
                } else {
                    JSONArray array = new JSONArray();
                    array.put(audioObject);
                    attachmentJson = array.toString();
                }
                // After submitForm, audioPaths holds no placeholder, so a non-zero size means a
                // real audio file is still to be uploaded.
                if (!uploadPending && (audioPaths.size() > 0 || !StringUtils.isEmpty(audioPath))) {
                    uploadAudio();
                } else {
                    formParams.put("attachment", attachmentJson);
                    submitPresenter.submit(formParams);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            submitPresenter.showUploadError();
        }
    }

    /**
     * Removes one picked image from both lists at the same index and shows the count of the
     * remaining media out of 9. The grid is resized, and the placeholder comes back once fewer
     * than 9 remain.
     */
    public void removeImage(int position) {
        if (position <= imagePaths.size()) {
            imagePaths.remove(position);
            imageMedia.remove(position);
            political_attachments_img_size.setText(imageMedia.size() + "/9");
            updateGridLayout(imagePaths.size(), 1);
            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                imagePaths.add("camera_default");
            }
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as removeAudio but for the single video: it also clears videoPath, so a later submit
     * does not upload the removed file on Android Q.
     */
    public void removeVideo(int position) {
        if (position <= videoPaths.size()) {
            videoPaths.remove(position);
            videoMedia.remove(position);
            videoPath = "";
            political_attachments_video_size.setText(videoMedia.size() + "/1");
            if (videoPaths.size() < 9 && !videoPaths.contains("camera_default")) {
                videoPaths.add("camera_default");
            }
            videoAdapter.notifyDataSetChanged();
            updateGridLayout(videoPaths.size(), 2);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so without these arguments both privacy sections
     * stay hidden.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        columnName = arguments.getString("columnName");
        anonymousMode = arguments.getInt("anonymous");
        agreementMode = arguments.getInt("agreement");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_political_layout;
    }

    /**
     * Sets up the form in a fixed order. It wires the agreement checkbox and pre-fills name and
     * phone from the account, then applies dark-mode hint colours. Next it creates both presenters
     * and requests the catalog, and builds the privacy sections and the three grids. The handler
     * is installed last, after the adapters it refreshes.
     */
    @Override
    protected void initViews() {
        political_privacy_check.setChecked(false);
        political_privacy_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the agreement also records app-wide privacy consent and, on a
                // BaseActivity host, starts the SDKs and asks for the phone-state permission;
                // unchecking clears the consent flag.
                if (isChecked) {
                    app.isAgreePrivacy = true;
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).initSDKMethod();
                        ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                    }
                } else {
                    app.isAgreePrivacy = false;
                }
            }
        });
        if (app.getAccountInfo() != null) {
            political_user_name_edit.setText(app.getAccountInfo().getNickName());
            if (!StringUtils.isEmpty(app.getAccountInfo().getMobile())) {
                political_user_phone_edit.setText(app.getAccountInfo().getMobile());
            }
        }
        if (app.isDarkMode) {
            bottom_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            political_title_edit.setHintTextColor(Color.parseColor("#666666"));
            political_class_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_group_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_city_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_content_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_name_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_phone_edit.setHintTextColor(Color.parseColor("#666666"));
        }
        privacy_url.setTextColor(dialogColor);
        EditTextUtils.setCursorColor(political_content_edit, dialogColor);
        titleLimiter = ContentInputHelper.attach(political_title_edit);
        catalogPresenter = new PoliticalPresenter(context, this);
        submitPresenter = new PoliticalSubmitPresenter(context, this);
        submitPresenter.onDestroy();
        // Until this catalog request answers, the dialog lists stay null and the category and
        // department pickers do nothing.
        catalogPresenter.loadCatalog();
        catalogPresenter.loadColumns();
        initPrivacyViews();
        initUserPrivacy();
        initImageGrid();
        initVideoGrid();
        initAudioGrid();
        initHandler();
    }

    /**
     * A full-screen popup, shown as soon as it is built, that offers two sources for the grid type
     * it was opened for. Mode 1 shows image gallery and camera, mode 2 video gallery and camera,
     * and any other value audio gallery and a help page. Every source asks for permission first
     * and dismisses the popup whether or not it is granted.
     */
    public class SelectImagesPopup extends PopupWindow {
        public SelectImagesPopup(Context context, final int number) {
            View rootView = View.inflate(context, R.layout.political_select_images_popupwindow, null);
            LinearLayout ll_popup = rootView.findViewById(R.id.see_select_images_popupwindow_ll);
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            this.setContentView(rootView);
            // It is anchored to the fragment's root view, so it can only be opened while that view
            // exists.
            this.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            this.update();
            Button btn_1 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button btn_2 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button btn_3 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button btn_4 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button btn_5 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_5);
            Button btn_6 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_6);
            Button btn_7 = rootView.findViewById(R.id.see_select_images_popupwindow_btn_7);
            btn_1.setVisibility(View.GONE);
            btn_2.setVisibility(View.GONE);
            btn_3.setVisibility(View.GONE);
            btn_4.setVisibility(View.GONE);
            btn_6.setVisibility(View.GONE);
            btn_7.setVisibility(View.GONE);
            // 1 images, 2 video, otherwise audio
            if (number == 1) {
                btn_1.setVisibility(View.VISIBLE);
                btn_3.setVisibility(View.VISIBLE);
            } else if (number == 2) {
                btn_2.setVisibility(View.VISIBLE);
                btn_4.setVisibility(View.VISIBLE);
            } else {
                btn_6.setVisibility(View.VISIBLE);
                btn_7.setVisibility(View.VISIBLE);
            }
            btn_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gallery image result replaces imageMedia; because the gallery is opened
                    // with imageMedia as its selected data, earlier picks can be kept by leaving
                    // them selected.
                    appendMode = false;
                    String permissionHint = String.format(context.getResources().getString(
                            R.string.permission_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionHint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                // Gallery images: 1 to 9 files, with the size limit taken from
                                // OssUploadClient and GIFs excluded; the result comes back to
                                // onActivityResult under request 188.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                                            .setImageEngine(GlideImageLoader.getInstance())
                                        .setMaxSelectNum(9)
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(4)
                                        .setSelectionMode(2)
                                        .isPreviewImage(true)
                                        .isPreviewVideo(true)
                                        .isDisplayCamera(false)
                                        .isSyncWidthAndHeight(true)
                                        .setOutputCameraDir(DeviceUtils.getCameraPath(context))
                                        .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                        .isGif(false)
                                            .setSelectedData(imageMedia)
                                        .forResult(188);
                                dismiss();
                            } else {
                                dismiss();
                            }
                        }
                    }, AppPaths.getMediaPermissions());
                }
            });
            btn_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String permissionHint = String.format(context.getResources().getString(
                            R.string.permission_camera_and_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionHint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                // Camera photos come back through the callback rather than
                                // onActivityResult and are appended to the existing images by
                                // onImagesPicked.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openCamera(SelectMimeType.ofImage())
                                        .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                        .isCameraRotateImage(true)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> list) {
                                        if (list != null) {
                                            onImagesPicked(null, list);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {}
                                });
                                dismiss();
                            } else {
                                dismiss();
                            }
                        }
                    }, AppPaths.getCameraPermissions());
                }
            });
            btn_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appendMode = true;
                    String permissionHint = String.format(context.getResources().getString(
                            R.string.permission_camera_and_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionHint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                // Gallery video: one mp4 file, limited by the OSS size limit and
                                // by the configured maximum minutes times 60 seconds; the result
                                // comes back under request 909.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openGallery(SelectMimeType.ofVideo())
                                        .setSelectMaxFileSize(OssUploadClient.getInstance().getVideoMaxSize())
                                        .setSelectMaxDurationSecond(app.configBean.DetailsSetting.upload_video_max_minute * 60)
                                            .setImageEngine(GlideImageLoader.getInstance())
                                        .setMaxSelectNum(1)
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(4)
                                        .setSelectionMode(1)
                                        .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                                        .isPreviewVideo(true)
                                        .isDisplayCamera(false)
                                        .isSyncWidthAndHeight(true)
                                        .setOutputCameraDir(DeviceUtils.getCameraPath(context))
                                        .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                        .isGif(false)
                                        .forResult(909);
                                dismiss();
                            } else {
                                dismiss();
                            }
                        }
                    }, AppPaths.getCameraPermissions());
                }
            });
            btn_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String permissionHint = String.format(context.getResources().getString(
                            R.string.permission_camera_and_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionHint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                // Camera video at quality 0, with recording capped at 300 seconds;
                                // the clip comes back through the callback to onVideoPicked.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openCamera(SelectMimeType.ofVideo())
                                        .setVideoQuality(0)
                                        .setRecordVideoMaxSecond(300)
                                        .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                                        .isCameraRotateImage(true)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> list) {
                                        if (list != null) {
                                            onVideoPicked(null, list);
                                        }
                                    }
                                    @Override
                                    public void onCancel() {}
                                });
                                dismiss();
                            } else {
                                dismiss();
                            }
                        }
                    }, AppPaths.getCameraPermissions());
                }
            });
            btn_6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String permissionHint = String.format(context.getResources().getString(
                            R.string.permission_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, permissionHint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                // Audio gallery: one audio/mpeg file of at most 50 * 1024 * 1024 =
                                // 52,428,800 bytes; the result comes back under request 1115.
                                PictureSelector.create(AskQuestionFragment.this)
                                        .openGallery(SelectMimeType.ofAudio())
                                            .setImageEngine(GlideImageLoader.getInstance())
                                        .setMaxSelectNum(1)
                                        .setMinSelectNum(1)
                                        .setImageSpanCount(4)
                                        .setFilterMaxFileSize(50 * 1024 * 1024L)
                                        .setQueryOnlyMimeType("audio/mpeg")
                                        .setSelectionMode(1)
                                        .isPreviewAudio(true)
                                        .isDisplayCamera(false)
                                        .forResult(1115);
                                dismiss();
                            } else {
                                dismiss();
                            }
                        }
                    }, AppPaths.getMediaPermissions());
                }
            });
            // The cancel button and a tap on the dimmed background both close the popup without
            // picking anything.
            btn_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btn_7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the audio help page inside the app with sharing turned off; quick
                    // repeat taps are ignored.
                    if (ClickUtils.isFastClick())
                        return;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://h5.newsapp.example/api/".replace("api/", "") + "politics/radioMethod/sample.html");
                    bundle.putString("columnName", context.getString(R.string.select_audio_hint).replace("？", ""));
                    bundle.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(context, bundle);
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void loadData() {}

    @Override
    protected void onInvisible() {}

    @Override
    protected void onVisible() {}

    /**
     * Public entry point the host calls to start validation and submission.
     */
    public void submit() {
        submitQuestion();
    }


    @Override
    public void getMyPoliticalList(boolean isDraft, int lastPageIndex, int pageIndex, ArrayList arrayList) {}

    /**
     * Stores the three catalog lists and then fills any field that has only one possible value.
     */
    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean listBean) {
        classList = (ArrayList) listBean.getType();
        groupList = (ArrayList) listBean.getAcceptDep();
        regionList = (ArrayList) listBean.getRegion();
        fillDefaultSelections();
    }

    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse data) {}

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse book) {}

    @Override
    public void getPoliticalList(boolean isRefreshOrLoadMore, int lastPageIndex, int pageIndex, ArrayList list) {}

    @Override
    public void getPoliticalStat(PoliticalStatResponse book) {}

    @Override
    public void hideLoading() {}

    @Override
    public void showError(String errorMsg) {}

    /**
     * Adds an mp3 entry for the uploaded audio URL and always submits the form, since audio is the
     * last step of the chain; an empty URL reports an upload error instead.
     */
    @Override
    public void showToast(String url) {
        if (!StringUtils.isEmpty(url)) {
            JSONObject imageObject = new JSONObject();
            try {
                imageObject.put("url", url);
                imageObject.put("order", "1");
                imageObject.put("type", "mp3");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    String substring = attachmentJson.substring(0, attachmentJson.length() - 1);
                    attachmentJson = substring + "," + imageObject.toString() + "]";
                } else {
                    JSONArray array = new JSONArray();
                    array.put(imageObject);
                    attachmentJson = array.toString();
                }
                formParams.put("attachment", attachmentJson);
                submitPresenter.submit(formParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            submitPresenter.showUploadError();
        }
    }

    @Override
    public void showLoading() {}

    /**
     * Does nothing once the fragment is detached or the host is finishing. The first call builds
     * an indeterminate dialog that cannot be cancelled; later calls replace its text and show it
     * again if it was hidden.
     */
    public void showProgress(String description) {
        if (this.isDetached() || activity.isFinishing())
            return;
        if (messageDialog == null) {
            messageDialog = new MaterialDialog.MaterialDialogBuilder(context)
                    .content(description)
                    .cancelable(false)
                    .widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            messageDialog.setCancelable(false);
        } else {
            messageDialog.setContent(description);
            if (!messageDialog.isShowing() && !this.isDetached()) {
                messageDialog.show();
            }
        }
    }

    /**
     * Sizes one grid by its cell count: 60dp per column, at most 3 columns. For example, 2 cells
     * give 2 columns at 120dp, and 5 cells give 3 columns at 180dp, with extra cells wrapping onto
     * more rows.
     */
    public void updateGridLayout(int imageNum, int grideview_info) {
        LinearLayout.LayoutParams imagesParams = (LinearLayout.LayoutParams) grideview_images_bl.getLayoutParams();
        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) grideview_video_bl.getLayoutParams();
        LinearLayout.LayoutParams audioParams = (LinearLayout.LayoutParams) grideview_audio_bl.getLayoutParams();
        int paramsWidth = imageNum > 3 ? 3 : imageNum;
        imagesParams.width = DensityUtils.dp2px(context, 60 * paramsWidth);
        if (grideview_info == 1) {
            grideview_images_bl.setLayoutParams(imagesParams);
        } else if (grideview_info == 2) {
            videoParams.width = DensityUtils.dp2px(context, 60 * paramsWidth);
            grideview_video_bl.setLayoutParams(videoParams);
        } else {
            audioParams.width = DensityUtils.dp2px(context, 60 * paramsWidth);
            grideview_audio_bl.setLayoutParams(audioParams);
        }
        if (imageNum <= 3) {
            if (grideview_info == 1) {
                grideview_images_bl.setNumColumns(imageNum);
            } else if (grideview_info == 2) {
                grideview_video_bl.setNumColumns(imageNum);
            } else {
                grideview_audio_bl.setNumColumns(imageNum);
            }
        } else {
            if (grideview_info == 1) {
                grideview_images_bl.setNumColumns(3);
            } else if (grideview_info == 2) {
                grideview_video_bl.setNumColumns(3);
            } else {
                grideview_audio_bl.setNumColumns(3);
            }
        }
    }

    /**
     * Compression progress can arrive off the main thread, so the dialog update is posted to the
     * UI thread.
     */
    @Override
    public void onCompressImagesProgress(final int alreadyNum) {
        Logger.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + alreadyNum);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(getResources().getString(R.string.upload_ing_hint, "图片") + alreadyNum + "%");
            }
        });
    }

    /**
     * Cancels pending presenter requests and nulls the presenters so later upload callbacks skip
     * work, then dismisses the progress dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (catalogPresenter != null) {
            catalogPresenter.cancelRequests();
            catalogPresenter = null;
        }
        if (submitPresenter != null) {
            submitPresenter.cancel();
            submitPresenter = null;
        }
        if (getMessageDialog() != null) {
            getMessageDialog().dismiss();
            messageDialog = null;
        }
    }

    /**
     * Once compression finishes, the compressed files are uploaded under "politics" with the "pic"
     * type.
     */
    @Override
    public void onEndCompressImages(LinkedHashMap fileMap) {
        Logger.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + fileMap);
        ossUploader.uploadImages("politics", "pic", fileMap);
    }

    /**
     * Closes the progress dialog and, if the fragment still has a submit presenter, turns the
     * uploaded URL map into jpg entries numbered from 1 in the map's iteration order. For example,
     * two URLs give orders "1" and "2". This array replaces attachmentJson; the chain then moves
     * to video, then audio, or submits if neither is waiting.
     */
    @Override
    public void onEndUploadedImages(HashMap imgMap) {
        this.dismissMessageDialog(true);
        Logger.debug("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + imgMap);
        ArrayList images = new ArrayList<String>();
        if (submitPresenter != null) {
            Set<Map.Entry<String, String>> set = imgMap.entrySet();
            for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
                Map.Entry<String, String> etin = it.next();
                images.add(etin.getValue());
            }
            try {
                JSONArray imageArray = new JSONArray();
                for (int i = 0; i < images.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("url", images.get(i));
                    object.put("order", (i + 1) + "");
                    object.put("type", "jpg");
                    imageArray.put(object);
                }
                attachmentJson = imageArray.toString();
                if (videoPaths.size() != 0 || !StringUtils.isEmpty(videoPath) || audioPaths.size() != 0 || !StringUtils.isEmpty(audioPath)) {
                    if (videoPaths.size() > 0 || !StringUtils.isEmpty(videoPath)) {
                        uploadVideo();
                    } else if (audioPaths.size() > 0 || !StringUtils.isEmpty(audioPath)) {
                        uploadAudio();
                    }
                } else {
                    formParams.put("attachment", attachmentJson);
                    submitPresenter.submit(formParams);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStartCompressImages() {
        showProgress(getResources().getString(R.string.upload_compress_start_hint, "图片"));
        Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onStartUploadedImages() {
        showProgress(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int alreadySend) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgress(getResources().getString(R.string.upload_ing_hint2, "图片") + alreadySend + "%");
            }
        });
    }

    /**
     * Only RESULT_OK results are handled; request 188 carries gallery images, 909 the gallery
     * video and 1115 the gallery audio.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    if (result != null) {
                        onImagesPicked(result, null);
                    }
                    break;
                case 909:
                    if (result != null) {
                        onVideoPicked(result, null);
                    }
                    break;
                case 1115:
                    if (result != null) {
                        // Audio is handled here directly: the Q path is the sandbox copy, or the
                        // compressed path if that is blank, followed by the same thumbnail steps
                        // as video.
                        audioMedia = PictureSelector.obtainSelectorList(result);
                        if (DeviceUtils.isAndroidQ()) {
                            audioPath = audioMedia.get(0).getSandboxPath();
                            if (StringUtils.isBlank(audioPath)) {
                                audioPath = audioMedia.get(0).getCompressPath();
                            }
                            Logger.debug("log", "AndroidQVideoPath:" + audioPath);
                            try {
                                String videoStr = audioMedia.get(0).getPath();
                                String[] arrays = videoStr.split("/");
                                String videoDATA = arrays[arrays.length - 1];
                                long VideoID = Long.valueOf(videoDATA);
                                final Bitmap bitmap = createVideoThumbnail(context.getContentResolver(), VideoID);
                                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
                                String date = format.format(new Date());
                                waitingDialog = new MaterialDialog.MaterialDialogBuilder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .widgetColor(dialogColor)
                                        .cancelable(false)
                                        .content("正在生成缩略图...").typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                        .build();
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bitmap != null) {
                                            BitmapUtils.saveBitmap(bitmap, "tempAudioThumbnail" + date + ".jpg", 80);
                                        }
                                        String thumbnailPath = BitmapUtils.saveDir + "/" + "tempAudioThumbnail" + date + ".jpg";
                                        Logger.debug("log", "临时缩略图path : " + thumbnailPath);
                                        // Unlike the video path, this list is changed on the
                                        // worker thread itself, and code 1 then makes the shared
                                        // handler refresh the audio grid.
                                        audioPaths.clear();
                                        audioPaths.add(thumbnailPath);
                                        Message msg0 = new Message();
                                        msg0.arg1 = 1;
                                        NotifyHolder.getInstance().handler.sendMessage(msg0);
                                        waitingDialog.dismiss();
                                    }
                                }).start();
                            } catch (Throwable ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // Before Android Q the grid shows the audio file path and is refreshed
                            // right away.
                            audioPaths.clear();
                            audioPaths.add(audioMedia.get(0).getPath());
                            audioAdapter.notifyDataSetChanged();
                        }
                        political_attachments_audio_size.setText("1/1");
                    }
                    break;
            }
        }
    }

    public MaterialDialog getMessageDialog() {
        return messageDialog;
    }

    /**
     * The flag lets callers skip the dismiss; the dialog is closed only when it exists, is showing
     * and the flag is true.
     */
    public void dismissMessageDialog(boolean flag) {
        if (messageDialog != null && messageDialog.isShowing() && flag) {
            messageDialog.dismiss();
        }
    }

    /**
     * Ignores quick repeat taps. Category and department open the wheel in mode 1 and mode 2, the
     * region opens the drill-down dialog, and the privacy link opens the user agreement page
     * inside the app with sharing turned off.
     */
    @OnClick({R.id.political_city_dialog, R.id.privacy_url, R.id.class_more,
              R.id.group_more, R.id.city_more, R.id.political_class_dialog, R.id.political_group_dialog})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.political_class_dialog:
            case R.id.class_more:
                showWheelDialog(classList, context.getResources().getString(R.string.political_select_hint_2), 1);
                break;
            case R.id.political_group_dialog:
            case R.id.group_more:
                showWheelDialog(groupList, context.getResources().getString(R.string.political_select_hint_1), 2);
                break;
            case R.id.political_city_dialog:
            case R.id.city_more:
                showCityDialog(classList, context.getResources().getString(R.string.political_select_hint_3));
                break;
            case R.id.privacy_url:
                if (ClickUtils.isFastClick())
                    return;
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://h5.newsapp.example/api/".replace("api/", "") + "politics/privacy/sample.html");
                bundle.putString("columnName", "用户协议");
                bundle.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(context, bundle);
                break;
        }
    }
}
