/*
 * Runs a tip-off submission form: title, content, contact name and phone, an optional location,
 * reporter and class tag, and a grid of either images or a single video. The grid list dataList
 * mixes local paths, remote URLs and the "camera_default"/"video_default" placeholder slots. It is
 * seeded from arguments, a saved draft or an existing submission being edited, and
 * onActivityResult keeps it in step with the pickers. Submitting validates the form and then
 * branches on mediaType: images pass through a worker thread and a Handler message, videos may
 * first go to a compression service that reports back by broadcast, and text-only posts go
 * straight to the presenter. The ProgressNotifier handler is the message channel between that
 * background work and the UI, with msg.arg1 choosing the action.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.activity.VideoBraviZoViewActivity;
import com.raltetix.news.yuanherb.baoliao.bean.MySourceReplyListResponse;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.base.BaseFragment;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.common.PermissionUtil;
import com.raltetix.news.yuanherb.home.model.BaoLiaoReporterBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoBackBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoPostBean;
import com.raltetix.news.yuanherb.home.model.BaoliaoResponse;
import com.raltetix.news.yuanherb.home.model.BaoliaoServiceBean;
import com.raltetix.news.yuanherb.home.model.TipOffClassBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import static app.bitmap.BitmapUtils.decodeFileScaled;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.LocationHelper;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.LoopThread;
import com.raltetix.news.yuanherb.widget.MarQueeTextView;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.raltetix.news.yuanherb.widget.TypefaceButton;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.entity.LocalMedia;

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.api.ColumnRepository;
import callback.DataCallback;
import click.ClickUtils;
import compress.CompressState;
import logging.DeviceUtils;
import logging.Logger;
import app.auth.OneKeyLoginHelper2;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import base.BaseView;
import app.reminder.ProgressNotifier;
import com.luck.picture.lib.basic.PictureSelector;
import app.report.TipOffClassAdapter;
import app.crypto.BaoliaoPostPresenter;
import app.crypto.BaoliaoTipOffPresenter;
import app.crypto.TipOffSubmitPresenter;
import toast.ToastUtils;
import oss.upload.OssUploadClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The BaseView callbacks at the end of the class are empty. The form is updated instead through
 * ProgressNotifier handler messages, the EventBus subscriber methods and the public
 * onSubmitResponse.
 */
public class HomeBaoliaoFragment extends BaseFragment implements BaseView {
    public static final Object LOCK = new Object();
    /**
     * Destination of the compressed video, set in startBaoliaoService. When the service broadcast
     * reports success, ServiceProgressReceiver puts this path in slot 0 of dataList, in place of
     * the original video.
     */
    String cutVideoPath;
    /**
     * The adapter gets the same dataList and videoThumbnails instances at construction. Code that
     * changes those lists calls notifyDataSetChanged on it afterwards, or builds a new adapter, as
     * the delete handler does.
     */
    GridRecyclerAdapter gridAdapter;
    /**
     * Indeterminate, non-cancelable progress dialog shown by the image submit path. It is rebuilt
     * there if null, dismissed by onSubmitResponse and cancelled in onDetach.
     */
    public MaterialDialog uploadDialog;
    /**
     * Compression and upload dialog inflated in prepareVideoSubmit. It is also stored as
     * ProgressNotifier.dialog, and the cancel button sets it back to null, so code that reads it
     * checks for null first.
     */
    AlertDialog videoDialog;
    @BindView(com.raltetix.news.yuanherb.R.id.ll_baoliao_marquee)
    LinearLayout llBaoLiaoMarquee;
    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao_marquee)
    MarQueeTextView tvBaoLiaoMarquee;
    @BindView(com.raltetix.news.yuanherb.R.id.iv_baoliao_marquee)
    ImageView ivBaoLiaoMarquee;
    @BindView(com.raltetix.news.yuanherb.R.id.et_baoliao_title)
    EditText etBaoliaoTitle;

    @BindView(com.raltetix.news.yuanherb.R.id.et_baoliao_content)
    EditText etBaoliaoContent;

    @BindView(com.raltetix.news.yuanherb.R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;

    @BindView(com.raltetix.news.yuanherb.R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;

    @BindView(com.raltetix.news.yuanherb.R.id.et_location)
    EditText et_location;

    @BindView(com.raltetix.news.yuanherb.R.id.grid_recycler)
    RecyclerView gridRecycler;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_agreement)
    TypefaceTextView tvAgreement;

    @BindView(com.raltetix.news.yuanherb.R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;

    @BindView(com.raltetix.news.yuanherb.R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;

    @BindView(com.raltetix.news.yuanherb.R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;

    @BindView(com.raltetix.news.yuanherb.R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;

    @BindView(com.raltetix.news.yuanherb.R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;

    @BindView(com.raltetix.news.yuanherb.R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao1)
    ImageView tvBaoliao1;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao2)
    TypefaceTextView tvBaoliao2;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao3)
    ImageView tvBaoliao3;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao4)
    ImageView tvBaoliao4;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao5)
    ImageView tvBaoliao5;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliao6)
    ImageView tv_baoliao6;

    @BindView(com.raltetix.news.yuanherb.R.id.cb_agreement_layout)
    RelativeLayout cb_agreement_layout;

    @BindView(com.raltetix.news.yuanherb.R.id.cb_agreement)
    AppCompatCheckBox cbAgreement;

    @BindView(com.raltetix.news.yuanherb.R.id.reporter_tv)
    TextView reporter_tv;

    @BindView(com.raltetix.news.yuanherb.R.id.reporter_hint)
    TextView reporter_hint;

    @BindView(com.raltetix.news.yuanherb.R.id.reporter_layout)
    RelativeLayout reporter_layout;

    @BindView(com.raltetix.news.yuanherb.R.id.tv_baoliaoTitle)
    ImageView tvBaoliaoTitle;

    @BindView(com.raltetix.news.yuanherb.R.id.location_top_line)
    View location_top_line;

    @BindView(com.raltetix.news.yuanherb.R.id.location_layout)
    LinearLayout location_layout;

    @BindView(com.raltetix.news.yuanherb.R.id.baoliao_layout)
    LinearLayout baoliao_layout;

    @BindView(com.raltetix.news.yuanherb.R.id.pro_newslist)
    MaterialProgressBar progressBar;

    @BindView(com.raltetix.news.yuanherb.R.id.view_error_iv)
    ImageView errorIv;

    @BindView(com.raltetix.news.yuanherb.R.id.layout_error)
    LinearLayout layoutError;

    @BindView(com.raltetix.news.yuanherb.R.id.class_parent_layout)
    LinearLayout class_parent_layout;

    @BindView(com.raltetix.news.yuanherb.R.id.class_red_dot)
    ImageView class_red_dot;

    @BindView(com.raltetix.news.yuanherb.R.id.class_recyclerview)
    RecyclerView class_recyclerview;

    @BindView(com.raltetix.news.yuanherb.R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;

    @BindView(com.raltetix.news.yuanherb.R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * These four views exist only after prepareVideoSubmit inflates the video dialog. Handler
     * codes 4 and 5 touch them only after checking videoDialog for null.
     */
    MaterialProgressBar uploadProgressBar;
    TextView uploadButton;
    TextView progressNumText;
    TextView videoContentText;
    /**
     * Set when the user chooses to let the video upload run in the background. onDetach then skips
     * cancelUpload, but only if isHomeLeft is also true.
     */
    boolean uploadInBackground = false;
    private boolean submitFlag = false;

    /**
     * From the "isHomeLeft" argument. When true, a successful submit and the form reset both
     * finish the host activity.
     */
    private boolean isHomeLeft;
    private String cameraPhotoPath;
    /**
     * One of "picture", "video", "" or null. submitBaoliao and sendBaoliaoPost match it without
     * regard to case, and any value other than the first two is sent as a text-only tip-off.
     */
    private String mediaType;
    /**
     * Trimmed copies of the inputs. They are taken at submit time, and also in onPause,
     * isFormEmpty and saveDraft, and the post bean and service intent are built from them.
     */
    private String topicStr;
    private String contentStr;
    private String nameStr;
    private String phoneStr;
    private NewColumn column;
    /**
     * Tip-off type. It defaults to 1; a column value of 0 is also turned into 1, and the value 3
     * makes initView load the class list.
     */
    private int tipOffType;
    /**
     * Selected class id sent with the post. showClassTags sets it to the first tag's id, and
     * tapping a tag replaces it.
     */
    private int classifyId;
    private SoftInputManager softInputManager;
    /**
     * Non-null when an existing tip-off is being edited. It switches the presenter to modify mode
     * and preloads its text and attachments.
     */
    private MySourceReplyListResponse updateResponse;
    private String baoliaoTitle;
    /**
     * One-shot worker for image submission. Its tick quits it, and onSubmitResponse quits it again
     * and drops the reference.
     */
    private LoopThread workerThread;

    Intent serviceIntent;
    /**
     * Grid contents: local file paths, remote URLs and placeholder markers. At submit, after the
     * camera placeholder is removed, this same list is handed to the presenter.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    /**
     * Thumbnail paths for the video entry, passed to the grid adapter with dataList. A local path
     * here makes prepareVideoSubmit go through compression; a remote URL skips it.
     */
    private ArrayList<String> videoThumbnails = new ArrayList<>();
    private BaoliaoPostPresenter presenter;
    private boolean agreementChecked;//协议同意
    /**
     * Draft loaded from prefs under "baoliao_data". saveDraft writes it and clearDraft puts null
     * there.
     */
    BaoliaoBackBean draftBean;
    /**
     * Current picker selection, passed back to PictureSelector as preselected data so a new pick
     * starts from what is already chosen.
     */
    private ArrayList<LocalMedia> selectedImages;
    private ArrayList<LocalMedia> selectedVideos;
    /**
     * With its default of false, a request 188 result replaces selectedImages instead of adding to
     * them.
     */
    private boolean appendImages;
    /**
     * Both flags are set by configureEntry. showLocation also controls whether validateForm and
     * the post code look at the location field.
     */
    private boolean showLocation = false;
    private boolean showReporter;
    private BaoLiaoReporterBean selectedReporter;
    /**
     * Cleared when the user cancels compression or when starting the compression service throws.
     */
    boolean compressRunning = true;
    /**
     * "Generating thumbnail" dialog opened for request 500; handler codes 3 and 6 dismiss it.
     */
    private MaterialDialog thumbnailDialog;

    /**
     * Resolved local paths of the picked images, used to open the preview. Its size decides
     * whether a grid tap previews images or plays the video.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();
    private ArrayList<String> dataNameList = new ArrayList<>();
    /**
     * Local video path list (at most one entry after a pick); a grid tap plays the first entry.
     */
    private ArrayList<String> videoPathList = new ArrayList<>();

    /**
     * Last address from LocationHelper, with the country name removed. Coordinates are sent only
     * while et_location still holds exactly this text.
     */
    private String locationAddress;

    private HashMap paramMap = new HashMap<>();

    /**
     * Returned by isUploading; the cancel button, onDetach and onSubmitResponse set it back to
     * false.
     */
    private boolean uploading = false;
    /**
     * Path of the chosen video file. startBaoliaoService checks that it exists and reads its size
     * to decide whether to compress.
     */
    private String videoPath = "";

    private String[] typeArray = {"线索", "投诉", "举报", "求助"};
    private String selectedType = "";
    Uri photoUri = null;

    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Grid size after the last pick or delete, placeholder not counted. openVideoPicker reads it.
     */
    private int imageCount = 0;
    private String tempPath = "";
    /**
     * Toolbar variant passed to the constructor; 0 selects the taller padding when the header bar
     * is shown.
     */
    int toolbarType = 0;
    ObjectAnimator showAnimator = null;
    ObjectAnimator hideAnimator = null;
    private float downY = 0.0F;
    private float moveY = 0.0F;
    int scrollOffset = 0;
    private boolean isScrollHidden = false;
    /**
     * Upper bound for the image picker. In edit mode openImagePicker recomputes it as 9 minus the
     * number of remote images already in the grid.
     */
    private int maxImageCount = 9;

    /**
     * Host header and toolbar views, supplied only through the seven-argument constructor.
     */
    LinearLayout headerLayout;
    LinearLayout toolbarLayout;
    View toolbarView;
    View extraView;
    View statusView;
    Toolbar toolbar;
    /**
     * Tags from the "topClassTagList" argument. initView drops the first entry before showing
     * them, but only when there are at least two.
     */
    private ArrayList<TipOffClassBean> classTagList;
    private boolean isActivity;
    boolean isHomeScroll = false;

    /**
     * Fragments need a public no-argument constructor so the framework can create them again.
     * Created that way, all host view references stay null.
     */
    public HomeBaoliaoFragment() {
    }

    /**
     * The seven values are stored only when toolbar is non-null. Otherwise the view fields stay
     * null and toolbarType stays 0.
     */
    public HomeBaoliaoFragment(Toolbar toolbar, LinearLayout topLayout, View toolbarView, LinearLayout headerLayout, View statusView, int type, View extraView) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.toolbarLayout = topLayout;
            this.toolbarView = toolbarView;
            this.toolbar = toolbar;
            this.statusView = statusView;
            this.toolbarType = type;
            this.extraView = extraView;
        }
    }

    /*校验表单信息*/
    private boolean validateForm() {
        // Checks run in a fixed order, and the first failure shows its toast and returns false:
        // topic, content, name, phone, agreement, phone format, then location.
        if (StringUtils.isEmpty(topicStr)) {
            ToastUtils.show(getString(com.raltetix.news.yuanherb.R.string.baoliao_topic_tips));
            return false;
        }

        if (StringUtils.isEmpty(contentStr)) {
            ToastUtils.show(getString(com.raltetix.news.yuanherb.R.string.baoliao_content_tips));
            return false;
        }

        if (StringUtils.isEmpty(nameStr)) {
            ToastUtils.show(getString(com.raltetix.news.yuanherb.R.string.baoliao_lianxiren_tips));
            return false;
        }

        if (StringUtils.isEmpty(phoneStr)) {
            ToastUtils.show(getString(com.raltetix.news.yuanherb.R.string.baoliao_mobile_tijiao));
            return false;
        }
        // Needs the agreement box ticked; agreementChecked is kept in step by the check box
        // listener in initView.
        if (!agreementChecked) {
            ToastUtils.show(getString(com.raltetix.news.yuanherb.R.string.baoliao_fuwutiaokuan1) + "晨光" + getString(com.raltetix.news.yuanherb.R.string.baoliao_fuwutiaokuan2));
            return false;
        }
        // Example: "1381234567" has 10 characters and fails the length test, so the "wrong mobile"
        // toast is shown. An 11-character number still has to pass CommonUtils.isPhoneNumber.
        if (phoneStr != null && phoneStr.length() >= 11 && CommonUtils.isPhoneNumber(phoneStr)) {
            // Location text is required only when configureEntry enabled location, the global
            // location switch is on and the location row was actually shown.
            if (showLocation && app.configBean.OverallSetting.open_location_permission) {
                if ((location_layout.getVisibility() == View.VISIBLE) && StringUtils.isBlank(et_location.getText().toString().trim())) {
                    ToastUtils.show("请输入定位信息");
                    return false;
                }
            }
            return true;
        }
        ToastUtils.show(getString(com.raltetix.news.yuanherb.R.string.baoliao_mobile_right_tijiao));
        return false;
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Arguments are optional. Without them every flag stays false and tipOffType keeps its
        // field default, but the upload handler below is installed either way.
        if (arguments != null) {
            isHomeLeft = arguments.getBoolean("isHomeLeft");
            isActivity = arguments.getBoolean("isActivity");
            isHomeScroll = arguments.getBoolean("isHomeScroll");
            tipOffType = arguments.getInt("tipOffType", 1);

            if (arguments.getSerializable("column") instanceof NewColumn) {
                column = (NewColumn) arguments.getSerializable("column");
            }
            // A column argument overrides the "tipOffType" argument. Example: column.tipOffType 0
            // becomes 1 and 3 stays 3; without a column the argument is read again with 1 as its
            // default.
            if (column != null) {
                tipOffType = column.tipOffType;
                if (tipOffType == 0) {
                    tipOffType = 1;
                }
            } else {
                tipOffType = arguments.getInt("tipOffType", 1);
            }
            if (arguments.containsKey("data")) {
                updateResponse = (MySourceReplyListResponse) arguments.getSerializable("data");
            }
            if (arguments.containsKey("topClassTagList")) {
                classTagList = (ArrayList<TipOffClassBean>) arguments.getSerializable("topClassTagList");
            }
            if (arguments.containsKey("currentReporterBean")) {
                selectedReporter = (BaoLiaoReporterBean) arguments.getSerializable("currentReporterBean");
            }
        }
        // Installs a main-looper handler on ProgressNotifier that points at this fragment, so
        // background steps can post result codes before any submit has run.
        initUploadHandler();
    }

    @Override
    protected int getLayoutId() {
        return com.raltetix.news.yuanherb.R.layout.home_baoliao_fragment;
    }

    @Override
    protected void initView() {
        // The isRegistered guard avoids the exception EventBus throws when the same subscriber is
        // registered twice. onDetach unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //初始化OSS
        ((BaseActivity) activity).initOSS();

        IntentFilter filter = new IntentFilter("BaoliaoReceiver");
        // Progress broadcasts use the "BaoliaoReceiver" action. RECEIVER_NOT_EXPORTED accepts only
        // broadcasts from this app, and onDetach unregisters the receiver.
        getActivity().registerReceiver(serviceReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

        // In scrolling home mode the content sits under an overlaid toolbar, so top padding pushes
        // it down. Example: without the header bar this is 46dp plus the status bar height.
        if (isHomeScroll && !isActivity && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && toolbarType == 0) {
                if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                } else {
                    baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 46f) + app.staBarHeight, 0, 0);
                }
            } else {
                baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 46f) + app.staBarHeight, 0, 0);
            }
        }

        // Every accent colour below comes from dialogColor, so the form follows the app's theme
        // colour.
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        ivBaoLiaoMarquee.setColorFilter(dialogColor);
        tvBaoliaoTitle.setColorFilter(dialogColor);
        tvBaoliao1.setColorFilter(dialogColor);
        tvBaoliao3.setColorFilter(dialogColor);
        tvBaoliao4.setColorFilter(dialogColor);
        tvBaoliao5.setColorFilter(dialogColor);
        tv_baoliao6.setColorFilter(dialogColor);
        tvAgreement.setTextColor(dialogColor);

        // A 15px rounded rectangle filled with the theme colour, used as the submit button
        // background.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadius(15.0f);
        btnCommitBl.setBackgroundDrawable(drawable);

        // The hint text next to the grid comes from the upload client, so it can state its own
        // size limits.
        tvBaoliao2.setText(OssUploadClient.getInstance().getUploadTipText());
        EditTextUtils.setCursorColor(etBaoliaoTitle, dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoContent, dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoName, dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoPhone, dialogColor);

        // A length cap is applied only when the configured length is positive; a value of 0 leaves
        // content unlimited.
        if (app.configBean.DetailsSetting.baoliao_input_text_length > 0) {
            etBaoliaoContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(app.configBean.DetailsSetting.baoliao_input_text_length)});
        }
        //获取配置文件下设置的爆料说明字体长度
        etBaoliaoContent.setHint(app.configBean.DetailsSetting.baoliao_input_font_length);
        // Label of the agreement link; tapping it opens the protocol page set up further down.
        tvAgreement.setText("“晨光”");

        baoliaoTitle = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;

        selectedImages = new ArrayList<>();
        selectedVideos = new ArrayList<>();
        // Built once here and reused by the image submit path, which builds a new one only if this
        // is null.
        uploadDialog = new MaterialDialog.MaterialDialogBuilder(getActivity())
                .indeterminateProgress(true, 0)
                .title(getString(com.raltetix.news.yuanherb.R.string.uploadfile_waiting_title))
                .tint(dialogColor)
                .cancelable(false)
                .content(getString(com.raltetix.news.yuanherb.R.string.uploadfile_waiting_content))
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();

        // In edit mode the presenter gets the existing tip-off id and class id; otherwise they are
        // "" and 0.
        presenter = new BaoliaoPostPresenter(this);
        presenter.isModify = updateResponse != null;
        presenter.tipOffId = updateResponse != null ? updateResponse.getId() + "" : "";
        presenter.classifyId = updateResponse != null ? StringUtils.parseInt(updateResponse.getClassifyID()) : 0;
        // Only the three radio buttons map to types; any other id leaves selectedType unchanged.
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case com.raltetix.news.yuanherb.R.id.radio_btn01_bl:
                        selectedType = typeArray[0];
                        break;
                    case com.raltetix.news.yuanherb.R.id.radio_btn02_bl:
                        selectedType = typeArray[1];
                        break;
                    case com.raltetix.news.yuanherb.R.id.radio_btn03_bl:
                        selectedType = typeArray[2];
                        break;
                    default:
                        break;
                }
            }
        });

        // The agreement always starts unticked when the view is built, so the user must tick it
        // before each submission.
        cbAgreement.setChecked(false);
        agreementChecked = cbAgreement.isChecked();
        cb_agreement_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreementChecked) {
                    cbAgreement.setChecked(true);
                } else {
                    cbAgreement.setChecked(false);
                }
            }
        });

        cbAgreement.setButtonDrawable(getResources().getDrawable(com.raltetix.news.yuanherb.R.drawable.cb_common));
        cbAgreement.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));

        // Stores the consent choice in prefs. When ticked, it also marks privacy as agreed and
        // asks a BaseActivity host to initialise its SDKs and check the phone-state permission.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreementChecked = isChecked;
                cbAgreement.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor, dialogColor, dialogColor, dialogColor));
                prefs.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");
                prefs.put("cache_private_where_click", isChecked ? "true" : "false");
                if (agreementChecked) {
                    app.isAgreePrivacy = true;
                    if (activity != null
                            && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).initSDKMethod();
                        ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                    }
                } else {
                    app.isAgreePrivacy = false;
                }
            }
        });

        // Restores a draft saved by saveDraft. Its lists are added after any edit-mode attachments
        // loaded just below.
        draftBean = (BaoliaoBackBean) ColumnRepository.getInstance().prefs.getAsObject("baoliao_data");
        // A reporter passed in arguments wins; the draft reporter is applied only when none was
        // given.
        if (selectedReporter != null)
            BaoLiaoReporterMessage(new CommonHolder.ReporterHolder(selectedReporter));

        // Edit mode loads remote attachments into the grid. Example: three remote pictures give
        // [p1, p2, p3, "camera_default"] with mediaType "picture". If videos also exist they are
        // added after these and mediaType becomes "video".
        if (updateResponse != null) {
            MySourceReplyListResponse.AttachmentsBean attachmentsBean = updateResponse.getAttachments();
            if (attachmentsBean != null) {
                if (attachmentsBean.getPics() != null && attachmentsBean.getPics().size() > 0) {
                    ArrayList<String> imageList = attachmentsBean.getPics();
                    dataList.addAll(imageList);
                    if (imageList.size() > 0)
                        dataList.add("camera_default");
                    mediaType = "picture";
                }
                if (attachmentsBean.getVideos() != null && attachmentsBean.getVideos().size() > 0) {
                    ArrayList<String> videoList = attachmentsBean.getVideos();
                    ArrayList<String> videoThumbList = attachmentsBean.getVideoPics();
                    if (videoThumbList != null && videoThumbList.size() > 0) {
                        videoThumbnails.addAll(videoThumbList);
                    }
                    if (videoList != null && videoList.size() > 0) {
                        dataList.addAll(videoList);
                        mediaType = "video";
                    }
                }
            }

            String answerContent = updateResponse.getContent();
            etBaoliaoContent.setText(answerContent);
            etBaoliaoTitle.setText(updateResponse.getTopic());

            // A blank mediaType is normalised to "", so submit sends it as text only.
            if (StringUtils.isBlank(mediaType))
                mediaType = "";
        }
        // Draft values are added on top of whatever edit mode loaded. Text fields are overwritten
        // only by non-empty draft text.
        if (draftBean != null) {
            ArrayList<String> backupImages = draftBean.mImageList;
            if (backupImages != null && backupImages.size() > 0) {
                dataList.addAll(backupImages);
            }
            ArrayList<String> backupVideos = draftBean.mVideoList;
            if (backupVideos != null && backupVideos.size() > 0) {
                videoThumbnails.addAll(backupVideos);
            }
            String baoliao_content = draftBean.getBaoliaoContent();
            if (baoliao_content != null && !baoliao_content.equals("")) {
                etBaoliaoContent.setText(baoliao_content);
            }
            String baoliao_title = draftBean.getTopic();
            if (baoliao_title != null && !baoliao_title.equals("")) {
                etBaoliaoTitle.setText(baoliao_title);
            }
            ArrayList<String> baoliaoImages = draftBean.getInselectImgDataList();
            if (baoliaoImages != null && baoliaoImages.size() > 0) {
                imagePathList.addAll(baoliaoImages);
            }
            ArrayList<String> baoliaoVideos = draftBean.getInselectVideoDataList();
            if (baoliaoVideos != null && baoliaoVideos.size() > 0) {
                videoPathList.addAll(baoliaoVideos);
                videoPath = videoPathList.get(0);
            }
            // Name and phone come from the draft only when it has them; otherwise the account
            // fallback below fills them.
            if (draftBean != null && draftBean.getName() != null) {
                etBaoliaoName.setText(draftBean.getName());
            }

            if (draftBean != null && draftBean.getPhone() != null) {
                etBaoliaoPhone.setText(draftBean.getPhone());
            }

            if (draftBean != null && draftBean.getMediaType() != null) {
                mediaType = draftBean.getMediaType();
            }
            if (selectedReporter == null)
                BaoLiaoReporterMessage(new CommonHolder.ReporterHolder(draftBean.selectReporter));
        }
        // An empty grid shows both placeholders, so the user can start either an image pick or a
        // video pick.
        if (dataList.size() <= 0) {
            dataList.add("camera_default");
            dataList.add("video_default");
        }

        // Example: tags [all, a, b] become [a, b], and showClassTags then selects a as the default
        // classifyId.
        if (classTagList != null && classTagList.size() > 1) {
            classTagList.remove(0);
            showClassTags(classTagList);
        }
        EditTextUtils.setCursorColor(etBaoliaoTitle, dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoContent, dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoName, dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoPhone, dialogColor);

        // Keyboard helper for the content field, used to hide the keyboard before the picker opens
        // and before submit.
        softInputManager = SoftInputManager.attach(etBaoliaoContent);
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        gridRecycler.setLayoutManager(manager);
        gridAdapter = new GridRecyclerAdapter(context, dataList, videoThumbnails);
        gridRecycler.setAdapter(gridAdapter);
        // Taps are ignored, with a toast, while ProgressNotifier reports an upload in progress.
        // Otherwise a placeholder opens the matching picker, a media item opens the image preview
        // (request 200, delete allowed) when imagePathList has entries, or else plays the first
        // video.
        gridAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnGridItemActionListener() {
            @Override
            public void onItemClick(int position) {
                if (!ProgressNotifier.getInstance().isNotified()) {
                    // Guards against taps on a position past the end of dataList.
                    if (position <= dataList.size() - 1) {
                        String path = dataList.get(position);
                        if (path.contains("camera_default")) {
                            softInputManager.hide();
                            openImagePicker();
                        } else if (path.contains("video_default")) {
                            openVideoPicker();
                        } else if (imagePathList != null && imagePathList.size() > 0) {

                            Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("topic_discuss_images_list", imagePathList);
                            bundle.putInt("current_image_positon", position);
                            bundle.putBoolean("isDelete", true);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 200);

                        } else if (videoPathList != null && videoPathList.size() > 0) {
                            Intent intent = new Intent();
                            intent.setClass(context, VideoBraviZoViewActivity.class);
                            intent.putExtra("url", videoPathList.get(0));
                            context.startActivity(intent);
                        }
                    }
                } else {
                    ToastUtils.show(getResources().getString(com.raltetix.news.yuanherb.R.string.baoliao_uploading_waiting));
                }
            }

            @Override
            public void onDeleteClick(int position) {
                // dataList is trimmed at the grid index; selectedImages, selectedVideos and
                // imagePathList at the matching local index, skipping remote entries.
                if (dataList.size() > 0) {
                    int localIndex = toLocalIndex(position);
                    dataList.remove(position);
                    if (selectedImages.size() > 0 && localIndex >= 0 && localIndex < selectedImages.size()) {
                        selectedImages.remove(localIndex);
                    }
                    if (selectedVideos.size() > 0 && localIndex >= 0 && localIndex < selectedVideos.size()) {
                        selectedVideos.remove(localIndex);
                    }
                    if (imagePathList.size() > 0 && localIndex >= 0 && localIndex < imagePathList.size()) {
                        imagePathList.remove(localIndex);
                    }
                    // With between 2 and 8 entries left, a missing camera placeholder is added
                    // back so more images can be picked.
                    if (dataList.size() > 1 && dataList.size() < 9) {
                        boolean isNew = true;
                        for (int i = 0; i < dataList.size(); i++) {
                            String path = dataList.get(i);
                            if (path.equals("camera_default")) {
                                isNew = false;
                            }
                        }
                        if (isNew) {
                            dataList.add("camera_default");
                        }
                    }

                    // Example: deleting the last image from [/a, camera_default] leaves one entry.
                    // All lists are cleared, mediaType is reset, and both placeholders are shown
                    // again.
                    if (dataList.size() == 1 || dataList.size() == 0) {
                        imagePathList.clear();
                        videoPathList.clear();
                        dataList.clear();
                        videoThumbnails.clear();
                        mediaType = "";
                        dataList.add("camera_default");
                        dataList.add("video_default");
                    }
                    // A new adapter is built over the same lists, with a second listener whose
                    // delete path only calls notifyDataSetChanged.
                    gridAdapter = new GridRecyclerAdapter(context, dataList, videoThumbnails);
                    gridRecycler.setAdapter(gridAdapter);

                    gridAdapter.setOnItemClickListener(new GridRecyclerAdapter.OnGridItemActionListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Same tap rules as the outer listener: ignored during an upload,
                            // otherwise picker, preview or playback chosen by the entry and the
                            // path lists.
                            if (!ProgressNotifier.getInstance().isNotified()) {
                                if (position <= dataList.size() - 1) {
                                    String path = dataList.get(position);
                                    if (path.contains("camera_default")) {
                                        softInputManager.hide();
                                        openImagePicker();
                                    } else if (path.contains("video_default")) {
                                        openVideoPicker();
                                    } else if (imagePathList != null && imagePathList.size() > 0) {
                                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putStringArrayList("topic_discuss_images_list", imagePathList);
                                        bundle.putInt("current_image_positon", position);
                                        bundle.putBoolean("isDelete", true);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent, 200);
                                    } else if (videoPathList != null && videoPathList.size() > 0) {
                                        Intent intent = new Intent();
                                        intent.setClass(context, VideoBraviZoViewActivity.class);
                                        intent.putExtra("url", videoPathList.get(0));
                                        context.startActivity(intent);
                                    }
                                }
                            } else {
                                ToastUtils.show(getResources().getString(com.raltetix.news.yuanherb.R.string.baoliao_uploading_waiting));
                            }
                        }

                        @Override
                        public void onDeleteClick(int position) {
                            // Same trimming as the outer delete handler. It keeps the current
                            // adapter and refreshes it instead of building a new one.
                            if (dataList.size() > 0) {
                                int localIndex = toLocalIndex(position);
                                dataList.remove(position);
                                if (selectedImages.size() > 0 && localIndex >= 0 && localIndex < selectedImages.size()) {
                                    selectedImages.remove(localIndex);
                                }
                                if (selectedVideos.size() > 0 && localIndex >= 0 && localIndex < selectedVideos.size()) {
                                    selectedVideos.remove(localIndex);
                                }
                                if (imagePathList.size() > 0 && localIndex >= 0 && localIndex < imagePathList.size()) {
                                    imagePathList.remove(localIndex);
                                }
                                if (dataList.size() > 1 && dataList.size() < 9) {
                                    boolean isNew = true;
                                    for (int i = 0; i < dataList.size(); i++) {
                                        String path = dataList.get(i);
                                        if (path.equals("camera_default")) {
                                            isNew = false;
                                        }
                                    }
                                    if (isNew) {
                                        dataList.add("camera_default");
                                    }
                                }
                                if (dataList.size() == 1 || dataList.size() == 0) {
                                    imagePathList.clear();
                                    videoPathList.clear();
                                    dataList.clear();
                                    videoThumbnails.clear();
                                    mediaType = "";
                                    dataList.add("camera_default");
                                    dataList.add("video_default");
                                }
                                if (gridAdapter != null)
                                    gridAdapter.notifyDataSetChanged();
                            }
                        }

                    });

                }
            }
        });
        // Submit is refused while an upload is in progress. Otherwise ShutUpDialogManager checks
        // the account first, and submitBaoliao runs only when its callback passes true.
        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ProgressNotifier.getInstance().isNotified()) {
                    ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean clickSubmit) {
                            if (clickSubmit) {
                                submitBaoliao();
                            }
                        }
                    });
                } else {
                    ToastUtils.show(getResources().getString(com.raltetix.news.yuanherb.R.string.baoliao_uploading_waiting));
                }
            }
        });

        // Retry path for a failed config load; it recreates the presenter if it was released.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) presenter = new BaoliaoPostPresenter(HomeBaoliaoFragment.this);
                presenter.loadTipOffConfig(null);

            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The service agreement page is built from the configured base URL and opened
                // without a share option.
                bundle.putString("url", ReaderApplication.getInstace().configUrl + "/protocol.html");
                bundle.putString("columnName", getResources().getString(com.raltetix.news.yuanherb.R.string.baoliao_user_rule));
                bundle.putBoolean("isShowShare", false);
                NavigationHelper.openWebPage(context, bundle);
            }
        });

        // For a logged-in user, account nickname and mobile fill name and phone, but only where
        // the draft had no value.
        if (getAccount() != null) {
            if (draftBean == null || draftBean.getName() == null) {
                etBaoliaoName.setText(getAccount().getNickName());
            }

            if (draftBean == null || draftBean.getPhone() == null) {
                etBaoliaoPhone.setText(getAccount().getMobile());
            }
        }

        if (column != null) {
            // Column access is checked against the user's groups. Without a column, columnAllowed
            // keeps its inherited value.
            columnAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        // Config is loaded only when this fragment is current in its parent; otherwise onVisible
        // loads it later. Access denied shows the restriction overlay instead.
        if (columnAllowed) {
            if (isCurrentFragment(getParentFragment()))
                presenter.loadTipOffConfig(null);
        } else {
            showColumnRestrictError(true);
        }

        // Type 3 loads class tags from the classify presenter with "2" as its argument. On failure
        // onFail calls the empty onEmpty, so the tag section stays hidden.
        if (tipOffType == 3) {
            BaoliaoTipOffPresenter bp = new BaoliaoTipOffPresenter(null, 0);
            bp.loadClassifies("2", new DataCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Object data) {
                            // The result is cast to a tag list. showClassTags returns without
                            // doing anything on null or empty lists.
                            final ArrayList<TipOffClassBean> tipOffClassBeans = (ArrayList<TipOffClassBean>) data;
                            showClassTags(tipOffClassBeans);
                        }

                        public void onEmpty(ArrayList<TipOffClassBean> t) {

                        }

                        @Override
                        public void onFail(Object data) {
                            onEmpty((ArrayList) data);
                        }
                    }
            );
        }
    }

    /**
     * Nothing to load here; initView and onVisible start the config request.
     */
    @Override
    protected void loadData() {
    }

    private int toLocalIndex(int position) {
        if (position < 0 || position >= dataList.size()) return position;
        String current = dataList.get(position);
        if (current.contains("http:") || current.contains("https:")) return -1;
        int remote = 0;
        for (int i = 0; i < position; i++) {
            String p = dataList.get(i);
            if (p.contains("http:") || p.contains("https:")) remote++;
        }
        return position - remote;
    }

    /*添加图片*/
    public void openImagePicker() {

        // The permission hint text is formatted with the app's display name before the request is
        // shown.
        String mRequestTips = String.format(context.getResources().getString(com.raltetix.news.yuanherb.R.string.permission_media_hint), "晨光");
        // The picker opens only after privacy consent and the media permissions are granted; a
        // denial does nothing.
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, mRequestTips, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    // In edit mode the image limit is 9 minus the remote images already in the
                    // grid. Example: 3 remote pictures leave 6. Otherwise the previous limit stays
                    // in force, 9 at start.
                    if (updateResponse != null) {
                        // 可选数量 = 9 - 已有的网络图片数
                        maxImageCount = 9;
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).contains("http:") || dataList.get(i).contains("https:")) {
                                maxImageCount--;
                            }
                        }
                    }
                    // setSelectedData preselects the current images so the picker matches the grid.
                    // The result returns as request 188.
                    PictureSelector.create(HomeBaoliaoFragment.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                            .setImageEngine(GlideImageLoader.getInstance())
                            .setMaxSelectNum(maxImageCount)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(2)
                            .isPreviewImage(true)
                            .isPreviewVideo(true)
                            .isDisplayCamera(false)
                            .isSyncWidthAndHeight(true)
                            .setOutputCameraDir(DeviceUtils.getOutputPath(context))
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .isGif(false)
                            .setSelectedData(selectedImages)
                            .forResult(188);
                }
            }
        }, AppPaths.getMediaPermissions());

    }

    /*添加视频*/
    public void openVideoPicker() {
        String mRequestTips = String.format(context.getResources().getString(com.raltetix.news.yuanherb.R.string.permission_media_hint), "晨光");
        // Same privacy and permission gate as the image picker.
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, mRequestTips, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    if (9 - imageCount != 9) {
                        selectedImages.size();
                    }
                    // Picks exactly one MP4 within the configured size and duration; example:
                    // upload_video_max_minute 3 allows 180 seconds. The result arrives as request
                    // 909.
                    PictureSelector.create(HomeBaoliaoFragment.this)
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
                            .setOutputCameraDir(DeviceUtils.getOutputPath(context))
                            .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .isGif(false)
                            .setSelectedData(selectedVideos)
                            .forResult(909);
                }
            }
        }, AppPaths.getMediaPermissions());

    }

    /**
     * Removes the saved draft by storing null under the same key that initView reads.
     */
    public void clearDraft() {
        ColumnRepository.getInstance().prefs.put("baoliao_data", null);
    }

    /**
     * Applied by the host after the config loads. It sets the marquee text, the reporter row and
     * the location flow, and marks the fragment as displayed.
     */
    public void configureEntry(String plot, boolean clearNotice, boolean showLocation, boolean showReporter) {
        // Once isDisplayed is true, onVisible no longer reloads the tip-off config.
        isDisplayed = true;

        if (clearNotice)
            plot = "";

        this.showLocation = showLocation;
        this.showReporter = showReporter;

        // A marquee TextView scrolls only while selected, so the text is set and then marked
        // selected.
        if (!StringUtils.isEmpty(plot)) {
            tvBaoLiaoMarquee.setText(plot);
            tvBaoLiaoMarquee.setSelected(true);

            llBaoLiaoMarquee.setVisibility(View.VISIBLE);
        } else {
            llBaoLiaoMarquee.setVisibility(View.GONE);
        }

        if (showReporter) {
            reporter_layout.setVisibility(View.VISIBLE);
            reporter_hint.setText(baoliaoTitle + "记者");
            // Opens the reporter list with the current choice. A new choice arrives as a
            // ReporterHolder event handled by BaoLiaoReporterMessage.
            reporter_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, BaoLiaoReporterSelectListActivity.class);
                    intent.putExtra("ReporterPageType", 0);
                    intent.putExtra("reporter", selectedReporter);
                    startActivity(intent);
                }
            });
        } else {
            reporter_layout.setVisibility(View.GONE);
        }

        // With the global location switch off, refreshLocation just shows the cached address. With
        // it on, a missing fine and coarse permission is requested first, and the locator runs
        // only once both are granted.
        if (showLocation) {
            boolean isOpen = app.configBean.OverallSetting.open_location_permission;
            if (isOpen) {
                if (activity.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION
                        , activity.getPackageName()) != PackageManager.PERMISSION_GRANTED
                        && activity.getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION
                        , activity.getPackageName()) != PackageManager.PERMISSION_GRANTED
                ) {
                    String mRequestTips = context.getResources().getString(com.raltetix.news.yuanherb.R.string.home_location);
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) activity, mRequestTips, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean granted) {
                            if (granted) {
                                if (PermissionUtil.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) &&
                                        PermissionUtil.isGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                    LocationColumnHelper.getInstance().requestLocation(context, new LocationColumnHelper.LocationCallback() {
                                        @Override
                                        public void onLocated(Address address) {
                                            refreshLocation();
                                        }
                                    });
                                }
                            }
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                } else {
                    if (app.configBean.OverallSetting.open_location_permission) {
                        LocationColumnHelper.getInstance().requestLocation(context, new LocationColumnHelper.LocationCallback() {
                            @Override
                            public void onLocated(Address address) {
                                refreshLocation();
                            }
                        });
                    }
                }
            } else {
                refreshLocation();
            }
        }
    }

    private void refreshLocation() {
        // Called from asynchronous location callbacks, so it returns if the fragment is detached
        // or its views are not bound.
        if (isDetached()) return;
        if (location_top_line == null || location_layout == null)
            return;
        locationAddress = LocationHelper.getAddress();
        location_top_line.setVisibility(View.VISIBLE);
        location_layout.setVisibility(View.VISIBLE);
        // No address shows an input hint and turns the field into a retry button; otherwise every
        // occurrence of the country name is removed before display.
        if (StringUtils.isBlank(locationAddress)) {
            String title = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;
            et_location.setHint("定位失败，请输入" + title + "地址信息");
            et_location.setText("");
            et_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new LocationHelper(app).startLocation();
                    ToastUtils.show("重新定位中");
                }
            });
        } else {
            locationAddress = locationAddress.replace("中国", "");
            et_location.setText(locationAddress);
        }
    }

    private void initUploadHandler() {
        // Handler codes: 1 replaces dataList with msg.obj and posts; 0 changes the button text; 2
        // posts; 3 and 6 refresh the grid and close the thumbnail dialog; 4 and 5 update the video
        // dialog text and progress. submitBaoliao replaces this handler with its own version.
        ProgressNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 brings the upload list from the image worker thread; sendBaoliaoPost then
                // runs on the main thread with it.
                if (msg.arg1 == 1) {
                    btnCommitBl.setText(getString(com.raltetix.news.yuanherb.R.string.baoliao_now_tijiao));
                    dataList.clear();
                    if (msg.obj != null)
                        dataList.addAll((ArrayList<String>) msg.obj);
                    sendBaoliaoPost();
                } else if (msg.arg1 == 0) {
                    btnCommitBl.setText(getString(com.raltetix.news.yuanherb.R.string.baoliao_already_tijiao));
                } else if (msg.arg1 == 2) {
                    //提交爆料服务
                    sendBaoliaoPost();
                } else if (msg.arg1 == 3) {
                    gridAdapter.notifyDataSetChanged();
                    if (thumbnailDialog != null) thumbnailDialog.dismiss();

                } else if (msg.arg1 == 4) {
                    if (videoDialog != null && !videoDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.INVISIBLE);
                        progressNumText.setVisibility(View.INVISIBLE);
                        videoContentText.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 5) {
                    if (videoDialog != null && !videoDialog.isShowing()) {
                        uploadProgressBar.setProgress(msg.arg2);
                        progressNumText.setText("" + msg.arg2);
                        videoContentText.setText("" + msg.obj);
                    }
                } else if (msg.arg1 == 6) {
                    try {
                        // The refresh is wrapped in try/catch because the message can arrive after
                        // the view holding the adapter is gone.
                        gridAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (thumbnailDialog != null) thumbnailDialog.dismiss();
                }
            }
        };
    }

    /**
     * Receives compression progress broadcasts. It cancels any presenter carried in the
     * "baoliaoPresenter" extra, updates the dialog and notification, and on success swaps the
     * compressed file into the grid and posts handler code 2 to send.
     */
    class ServiceProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // servicePress is a whole percentage for the dialog; serviceProgres is the float value
            // for the notification.
            final int press = intent.getIntExtra("servicePress", 0);
            final float progress = intent.getFloatExtra("serviceProgres", 0.0f);

            boolean serviceSuccess = intent.getBooleanExtra("serviceSuccess", false);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                BaoliaoServiceBean bean = (BaoliaoServiceBean) bundle.getSerializable("baoliaoPresenter");
                if (bean != null) {
                    TipOffSubmitPresenter bpi = bean.getBaoliaoPresenterIml();
                    if (bpi != null) bpi.cancelRequest();
                }
            }


            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ProgressNotifier.getInstance().sendDialogMessage("压缩中...");

                    // The dialog's progress views are updated only while it is showing; the
                    // notification is updated either way.
                    if (videoDialog != null && videoDialog.isShowing()) {

                        if (uploadProgressBar != null) uploadProgressBar.setProgress(press);

                        if (progressNumText != null) progressNumText.post(new Runnable() {
                            @Override
                            public void run() {
                                progressNumText.setText(press + "%");
                            }
                        });

                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProgressNotifier.getInstance().updateProgress("压缩中", progress);
                        }
                    });
                }
            });

            // Example: [/sdcard/v.mp4, thumb.jpg] becomes [cut_video.mp4, thumb.jpg]. Code 2 then
            // uploads that list.
            if (serviceSuccess) {

                if (dataList.size() > 0) {
                    dataList.remove(0);
                    dataList.add(0, cutVideoPath);

                    Message message = new Message();
                    message.arg1 = 2;
                    ProgressNotifier.getInstance().handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Created with the fragment, so initView registers the same instance that onDetach
     * unregisters.
     */
    ServiceProgressReceiver serviceReceiver = new ServiceProgressReceiver();

    /**
     * Compresses only an existing file when DeviceUtils.isAndroidQ() is true or the file exceeds
     * 10 MiB (10,485,760 bytes). Example: an 8 MiB file on the other path posts code 2 directly. A
     * missing file shows a toast and closes the dialog.
     */
    private void startBaoliaoService() {
        File file = new File(AppPaths.baseDir);
        if (!file.exists()) file.mkdirs();
        File videoFile = new File(videoPath);
        if (videoFile.exists() && (DeviceUtils.isAndroidQ() || videoFile.length() > 1024 * 1024 * 10)) {
            // The output name is fixed, so each compression overwrites the previous cut_video.mp4
            // in the base directory.
            String cutPath = new File(file, "cut_video" + ".mp4").getAbsolutePath();
            cutVideoPath = cutPath;
            compressRunning = true;
            try {
                // 启动压缩服务
                serviceIntent = new Intent(getActivity(), BaoliaoService.class);
                // The service gets a full copy of the form because it works apart from this
                // fragment.
                serviceIntent.putExtra("videoPath", videoPath);
                serviceIntent.putExtra("filePath", cutVideoPath);
                serviceIntent.putExtra("contentStr", contentStr);
                serviceIntent.putExtra("topicStr", topicStr);
                serviceIntent.putExtra("nameStr", nameStr);
                serviceIntent.putExtra("phoneStr", phoneStr);
                serviceIntent.putExtra("dataList", dataList);
                serviceIntent.putExtra("isOne", true);

                // Edit mode adds the existing tip-off id and its class; a new tip-off sends the
                // selected classifyId.
                serviceIntent.putExtra("fromUpdate", updateResponse != null);
                serviceIntent.putExtra("updateTipoffID", updateResponse != null ? updateResponse.getId() + "" : "");
                serviceIntent.putExtra("classifyID", updateResponse != null ? updateResponse.getClassifyID() : classifyId);

                serviceIntent.putExtra("location", et_location.getText().toString().trim());
                // Coordinates go only when the location text still equals the located address;
                // edited text sends zeros.
                if (showLocation) {
                    if (postBean == null)
                        postBean = new BaoliaoPostBean();
                    postBean.locationAddress = et_location.getText().toString().trim();
                    if (!StringUtils.isBlank(locationAddress) && locationAddress.equals(postBean.locationAddress)) {
                        serviceIntent.putExtra("longitude", LocationHelper.getLongitude());
                        serviceIntent.putExtra("latitude", LocationHelper.getLatitude());
                    } else {
                        serviceIntent.putExtra("longitude", 0);
                        serviceIntent.putExtra("latitude", 0);
                    }
                }

                if (showReporter) {
                    serviceIntent.putExtra("reporterID", selectedReporter != null ? selectedReporter.getReportId() + "" : "");
                    serviceIntent.putExtra("reporterName", selectedReporter != null ? selectedReporter.getReportName() + "" : "");
                }

                presenter.classifyId = updateResponse != null ? StringUtils.parseInt(updateResponse.getClassifyID()) : classifyId;
                getActivity().startService(serviceIntent);
            } catch (Exception e) {
                e.printStackTrace();
                compressRunning = false;
            }

        } else if (!videoFile.exists()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    videoDialog.dismiss();
                }
            });
        } else {
            Message message = new Message();
            message.arg1 = 2;
            ProgressNotifier.getInstance().handler.sendMessage(message);
        }
    }

    private void prepareVideoSubmit() {
        Logger.debug(tag, tag + "-getBaoliaoFialMap-" + dataList.toString());
        // A local thumbnail starts the compression flow. A remote one, when editing an existing
        // video, adds the URLs and posts at once. With no thumbnail a toast asks for a video.
        if (videoThumbnails != null && videoThumbnails.size() > 0) {
            if (!videoThumbnails.get(0).contains("http:") && !videoThumbnails.get(0).contains("https:")) {
                // The worker posts the dialog setup to the UI thread and then goes on at once. It
                // adds the thumbnails and starts the service without waiting for the dialog.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Resets the shared compression flags to "running, not finished,
                                // not cancelled" for this attempt.
                                CompressState.finished = false;
                                CompressState.compressing = true;
                                CompressState.cancelled = false;

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                View view = inflater.inflate(com.raltetix.news.yuanherb.R.layout.video_dialog, null);
                                uploadButton = (TextView) view.findViewById(com.raltetix.news.yuanherb.R.id.upload);
                                TextView cancle = (TextView) view.findViewById(com.raltetix.news.yuanherb.R.id.upload_cancle);
                                uploadButton.setTextColor(dialogColor);
                                uploadButton.setVisibility(View.VISIBLE);
                                videoContentText = (TextView) view.findViewById(com.raltetix.news.yuanherb.R.id.video_content);
                                uploadProgressBar = (MaterialProgressBar) view.findViewById(com.raltetix.news.yuanherb.R.id.progress);
                                uploadProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                uploadProgressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
                                progressNumText = (TextView) view.findViewById(com.raltetix.news.yuanherb.R.id.progress_num);
                                progressNumText.setTextColor(dialogColor);

                                cancle.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Cancel stops everything: compression flags, presenter
                                        // upload and the app-level request. It also clears the
                                        // notified state so taps work again, and drops the dialog.
                                        compressRunning = false;
                                        CompressState.compressing = false;
                                        CompressState.finished = true;
                                        CompressState.cancelled = true;
                                        btnCommitBl.setText(getString(com.raltetix.news.yuanherb.R.string.submit));
                                        presenter.cancelUpload();

                                        if (ReaderApplication.getInstace().baoliaoPresenterIml != null) {
                                            ReaderApplication.getInstace().baoliaoPresenterIml.cancelRequest();
                                            ReaderApplication.getInstace().baoliaoPresenterIml = null;
                                        }

                                        ProgressNotifier.getInstance().notified = false;
                                        uploading = false;
                                        videoDialog.dismiss();
                                        videoDialog = null;
                                    }
                                });

                                uploadButton.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Background mode shows a notification and feeds
                                        // onSubmitResponse a success with msg "submitVideoing".
                                        // That resets the form without the success prompt while
                                        // the upload continues.
                                        uploadInBackground = true;
                                        ProgressNotifier.getInstance().showNotification(ProgressNotifier.getInstance().nextNotificationId(), "正在提交", "压缩中");
                                        String json = "{\"success\":true, \"msg\":\"submitVideoing\"}";
                                        onSubmitResponse(json);
                                        videoDialog.dismiss();
                                    }
                                });

                                builder.setView(view);
                                videoDialog = builder.create();
                                videoDialog.setCanceledOnTouchOutside(false);
                                videoDialog.setCancelable(false);
                                videoDialog.show();
                                videoDialog.getWindow().setLayout(DensityUtils.dp2px(context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
                                // Also registered with ProgressNotifier so onSubmitResponse and
                                // onDetach can cancel it.
                                ProgressNotifier.getInstance().dialog = videoDialog;
                                ProgressNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
                                ProgressNotifier.getInstance().dialog.setCancelable(false);
                                ProgressNotifier.getInstance().dialog.show();
                                ProgressNotifier.getInstance().sendDialogMessage("压缩中...");

                            }
                        });

                        // Runs on the worker thread. dataList becomes video path plus thumbnail
                        // paths before startBaoliaoService reads it.
                        for (String path : videoThumbnails) {
                            dataList.add(path);
                        }
                        startBaoliaoService();
                    }

                }).start();


            } else {
                for (int i = 0; i < videoThumbnails.size(); i++) {
                    String path = videoThumbnails.get(i);
                    dataList.add(path);
                }

                sendBaoliaoPost();
            }
        } else {
            ToastUtils.show("请选择视频");
        }
    }

    //提交用户 爆料数据
    private void submitBaoliao() {

        //防止重复点击
        if (ClickUtils.isFastClick()) {
            // A second fast tap is ignored, so one click starts at most one submission.
            return;
        }
        // Replaces the shared handler with one bound to the calling thread's looper, here the UI
        // thread of the click. Code 1 also clears the picker selections, codes 4 and 5 act while
        // the dialog is showing, and there is no code 6.
        ProgressNotifier.getInstance().handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.arg1 == 1) {
                    btnCommitBl.setText(getString(com.raltetix.news.yuanherb.R.string.baoliao_now_tijiao));
                    dataList.clear();

                    if (selectedImages != null) selectedImages.clear();
                    if (selectedVideos != null) selectedVideos.clear();

                    if (msg.obj != null)
                        dataList.addAll((ArrayList<String>) msg.obj);
                    sendBaoliaoPost();
                } else if (msg.arg1 == 0) {
                    btnCommitBl.setText(getString(com.raltetix.news.yuanherb.R.string.baoliao_already_tijiao));
                } else if (msg.arg1 == 2) {
                    //提交爆料服务
                    sendBaoliaoPost();
                } else if (msg.arg1 == 3) {
                    gridAdapter.notifyDataSetChanged();
                    if (thumbnailDialog != null) thumbnailDialog.dismiss();

                } else if (msg.arg1 == 4) {
                    //视频压缩中
                    if (videoDialog != null && videoDialog.isShowing()) {
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        progressNumText.setVisibility(View.VISIBLE);

                        videoContentText.setText("" + msg.obj);
                    }

                } else if (msg.arg1 == 5) {
                    if (videoDialog != null && videoDialog.isShowing()) {
                        uploadProgressBar.setProgress(msg.arg2);
                        progressNumText.setText("" + msg.arg2 + "%");

                        videoContentText.setText("" + msg.obj);
                    }

                }

            }
        };

        // The inputs are read into fields before validation, since validateForm and the post
        // builders use the fields.
        topicStr = etBaoliaoTitle.getText().toString().trim();
        contentStr = etBaoliaoContent.getText().toString().trim();
        nameStr = etBaoliaoName.getText().toString().trim();
        phoneStr = etBaoliaoPhone.getText().toString().trim();
        softInputManager.hide();
        if (!validateForm()) return;
        /*去除默认占位图*/
        for (int i = 0; i < dataList.size(); i++) {
            // Takes the camera placeholder out so it is not sent as a media path.
            String path = dataList.get(i);
            if (!StringUtils.isBlank(path) && path.contains("camera_default")) {
                dataList.remove(i);
            }
        }

        if ("picture".equalsIgnoreCase(mediaType)) {
            Logger.debug(tag, tag + "-0");

            List<String> upladList = new ArrayList<>();

            // Image submission runs as one tick. It posts code 0 for the button text, opens the
            // upload dialog on the UI thread, copies dataList, and posts code 1 with the copy so
            // the main thread calls sendBaoliaoPost.
            workerThread = new LoopThread("BaoliaoWorkerThread") {
                @Override
                protected void tick() {
                    Logger.debug(tag, tag + "-0-1");

                    Message message = new Message();
                    message.arg1 = 0;
                    ProgressNotifier.getInstance().handler.sendMessage(message);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadDialog != null) {
                                uploadDialog.setCanceledOnTouchOutside(false);
                                uploadDialog.setCancelable(false);
                                uploadDialog.show();

                            } else {
                                MaterialDialog.MaterialDialogBuilder builder = new MaterialDialog.MaterialDialogBuilder(getActivity())
                                        .indeterminateProgress(true, 0)
                                        .title(getString(com.raltetix.news.yuanherb.R.string.uploadfile_waiting_title))
                                        .tint(dialogColor)
                                        .content(getString(com.raltetix.news.yuanherb.R.string.uploadfile_waiting_content))
                                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());

                                uploadDialog = builder.build();
                                uploadDialog.setCanceledOnTouchOutside(false);
                                uploadDialog.setCancelable(false);
                                uploadDialog.show();
                            }
                        }
                    });
                    for (String path : dataList) {
                        if (!path.contains("http://") && !path.contains("https://")) {
                            upladList.add(path);
                        } else {
                            upladList.add(path);
                        }
                    }

                    Message uploadListMessage = new Message();
                    uploadListMessage.arg1 = 1;
                    uploadListMessage.obj = upladList;
                    ProgressNotifier.getInstance().handler.sendMessage(uploadListMessage);

                    // Quitting inside the tick means the copy and post happen exactly once per
                    // submit.
                    workerThread.quit();

                }

                @Override
                protected void onFinish() {

                }

            };
            workerThread.start();

        } else if ("video".equalsIgnoreCase(mediaType)) {
            Logger.debug(tag, tag + "-1");

            prepareVideoSubmit();

        } else {
            Logger.debug(tag, tag + "-2");

            sendBaoliaoPost();

        }

    }

    /**
     * Shared by startBaoliaoService and sendBaoliaoPost and reused across submits, so each send
     * overwrites all its fields.
     */
    BaoliaoPostBean postBean;

    /*发送爆料数据到爆料处理服务器*/
    public void sendBaoliaoPost() {

        if (postBean == null)
            postBean = new BaoliaoPostBean();

        // Example: locating gave "X Road" and the field still reads "X Road", so LocationHelper
        // coordinates are sent. If the user typed another address, 0.0/0.0 is sent.
        if (showLocation) {
            postBean.locationAddress = et_location.getText().toString().trim();
            if (!StringUtils.isBlank(locationAddress) && locationAddress.equals(postBean.locationAddress)) {
                postBean.locationLongitude = LocationHelper.getLongitude();
                postBean.locationLatitude = LocationHelper.getLatitude();
            } else {
                postBean.locationLongitude = 0.0;
                postBean.locationLatitude = 0.0;
            }
        }
        postBean.userName = nameStr;
        postBean.phone = phoneStr;
        postBean.content = contentStr;
        postBean.topic = topicStr;
        // The class comes from the selected tag, even in edit mode where startBaoliaoService uses
        // the existing class.
        postBean.classifyID = classifyId;
        postBean.reporterID = selectedReporter != null ? selectedReporter.getReportId() + "" : "";
        postBean.reporterName = selectedReporter != null ? selectedReporter.getReportName() : "";
        // Pictures go through uploadImages with a context, and video through uploadFiles on the
        // calling thread. Anything else clears dataList and calls uploadFiles on a new thread with
        // no attachments.
        if ("picture".equalsIgnoreCase(mediaType)) {
            presenter.uploadImages(context, postBean, dataList, mediaType);
        } else if ("video".equalsIgnoreCase(mediaType)) {
            presenter.uploadFiles(postBean, dataList, mediaType);
        } else {
            dataList.clear();
            //提交发送给异步线程去进行操作
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            presenter.uploadFiles(postBean, dataList, mediaType);
                        }
                    }
            ).start();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaoLiaoReporterMessage(CommonHolder.ReporterHolder reporterHolder) {
        selectedReporter = reporterHolder.item;
        if (selectedReporter != null) {
            reporter_tv.setText(selectedReporter.getReportName());
        } else {
            reporter_tv.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonHolder.ConfirmHolder confirmBean) {
        VideoUploadMessageEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(CommonHolder.PromptHolder promptBean) {
        // Clears every media list and both inputs, restores the two placeholders and the button
        // text, and sets mediaType to null so the next submit starts from an empty form.
        try {
            imagePathList.clear();
            videoPathList.clear();
            if (selectedVideos != null) selectedVideos.clear();
            if (selectedImages != null) selectedImages.clear();
            dataList.clear();
            videoThumbnails.clear();
            dataNameList.clear();
            if (dataList != null && dataList.size() == 0) {
                dataList.add("camera_default");
                dataList.add("video_default");
                dataNameList.add("camera_default");
            }
            gridAdapter.notifyDataSetChanged();
            etBaoliaoContent.setText("");
            etBaoliaoTitle.setText("");

            btnCommitBl.setText(getString(com.raltetix.news.yuanherb.R.string.submit));

            mediaType = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The isFinishing check stops the back-to-back resets after a submit from calling finish
        // twice.
        if (!getActivity().isFinishing() && isHomeLeft)
            getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results change nothing but still end in the grid refresh at the bottom.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // Request 100, camera photo: the picture is scaled to fit 400×400, saved to the
                // album under a timestamp name and added to the grid.
                mediaType = "picture";
                // Without mounted external storage the photo is not added and no refresh runs.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                Bitmap bitmap = decodeFileScaled(context, cameraPhotoPath, 400, 400);
                if (bitmap == null) {
                    return;
                }
                String path = AppPaths.saveToAlbum(bitmap, System.currentTimeMillis() + ".jpg", context);
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).contains("camera_default")) {
                        dataList.remove(dataList.size() - 1);
                    }
                }
                dataList.add(path);
                dataNameList.add("CameraName.jpg");
                imageCount = dataList.size();
                // The camera placeholder is added again while the grid holds fewer than 9 entries.
                if (dataList.size() < 9) {
                    dataList.add("camera_default");
                    dataNameList.add("camera_default");
                }
                gridAdapter.notifyDataSetChanged();
            } else if (requestCode == 188) {
                // Request 188, image picker. Each item's path is resolved: the cut path if cut and
                // not compressed, the compressed path if compressed, and otherwise the sandbox
                // path when DeviceUtils.isAndroidQ() is true or the original path if not.
                if (null != intent) {
                    if (!appendImages) {
                        selectedImages = PictureSelector.obtainSelectorList(intent);
                    } else {
                        selectedImages.addAll(PictureSelector.obtainSelectorList(intent));
                    }
                    mediaType = "picture";
                    if (imagePathList != null) {
                        imagePathList.clear();
                        for (LocalMedia media : selectedImages) {
                            String path;
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else {
                                if (!media.isCut() && !media.isCompressed()) {
                                    if (DeviceUtils.isAndroidQ()) {
                                        path = media.getSandboxPath();
                                    } else {
                                        path = media.getPath();
                                    }
                                } else {
                                    path = media.getCompressPath();
                                }
                            }
                            imagePathList.add(path);
                        }
                        //清空列表，替换图片
                        for (int i = 0; i < dataList.size(); i++) {
                            // Keeps remote URLs and removes every local entry; the i-- re-checks
                            // the element that moves into the freed index.
                            if (dataList.get(i).contains("http:") || dataList.get(i).contains("https:")) {
                            } else {
                                dataList.remove(i);
                                i--;
                            }
                        }
                        // Example: 2 remote + 3 picked gives 5 entries and a placeholder, 6 in
                        // all. Above 9 entries the placeholder is dropped.
                        for (int j = 0; j < imagePathList.size(); j++) {
                            String path = imagePathList.get(j);
                            dataList.add(path);
                            dataNameList.add(new File(path).getName());
                        }
                        imageCount = dataList.size();
                        if (dataList.size() < 9) {
                            dataList.add("camera_default");
                            dataNameList.add("camera_default");
                        } else if (dataList.size() > 9) {
                            if (dataList.contains("camera_default")) {
                                dataList.remove("camera_default");
                            }
                        }

                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 200) {
                // Request 200, preview screen: it returns the edited list, so dataList is rebuilt
                // from it according to mediaType.
                Bundle bundle = intent.getExtras();
                mediaType = bundle.getString("mediaType");
                if ("picture".equals(mediaType)) {
                    imagePathList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (imagePathList != null) {
                        dataList.clear();
                        for (int i = 0; i < imagePathList.size(); i++) {
                            String path = imagePathList.get(i);
                            dataList.add(path);
                            dataNameList.add(new File(path).getName());
                        }
                        if (dataList.size() < 9) {
                            dataList.add("camera_default");
                            dataNameList.add("camera_default");
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                } else if ("video".equals(mediaType)) {
                    // Video result: thumbnails are replaced, and videoPath ends as the last
                    // returned entry.
                    ArrayList<String> returnedThumbnails = (ArrayList<String>) bundle.getSerializable("videoThumbnails");
                    videoThumbnails.clear();
                    if (returnedThumbnails != null) videoThumbnails.addAll(returnedThumbnails);
                    imagePathList = (ArrayList<String>) bundle.getSerializable("dataList");
                    if (imagePathList != null) {
                        dataList.clear();
                        for (int i = 0; i < imagePathList.size(); i++) {
                            String path = imagePathList.get(i);
                            dataList.add(path);
                            dataNameList.add(new File(path).getName());
                            videoPath = path;
                        }
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            } else if (requestCode == 300) {//删除图片
                // Request 300 deletes by position. For a picture it also drops the selectedImages
                // entry with the same path, only when DeviceUtils.isAndroidQ() is true. Errors
                // such as a missing extra are caught and logged.
                try {
                    int intExtra = intent.getIntExtra("position", -1);
                    String deleteType = intent.getStringExtra("mediaType");
                    String urlPath = intent.getStringExtra("path");
                    if (deleteType.equals("picture")) {
                        dataList.remove(intExtra);
                        if (DeviceUtils.isAndroidQ()) {

                            for (int i = 0; i < selectedImages.size(); i++) {
                                if (selectedImages.get(i).getPath().equals(urlPath)) {
                                    selectedImages.remove(i);
                                    break;
                                }
                            }
                        }
                        imageCount = dataList.size();
                        if (dataList.size() < 9 && !dataList.contains("camera_default")) {
                            dataList.add(dataList.size(), "camera_default");
                        }
                    } else if (deleteType.equals("video")) {
                        // Deleting the video clears all video state and leaves only the camera
                        // placeholder.
                        dataList.clear();
                        selectedVideos.clear();
                        videoThumbnails.clear();
                        //清除所有，加回默认占位图
                        dataList.add("camera_default");
                    }
                    gridAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 500) {
                // Request 500, video from a content URI: the first frame is used as the thumbnail.
                mediaType = "video";
                if (intent.getData() != null) {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(context, intent.getData());
                    Bitmap frame = retr.getFrameAtTime();
                    //提前生成缩略图
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    Date date = new Date();
                    String str = formatter.format(date);
                    thumbnailDialog = new MaterialDialog.MaterialDialogBuilder(getActivity())
                            .indeterminateProgress(true, 0)
                            .title(getString(com.raltetix.news.yuanherb.R.string.uploadfile_waiting_title))
                            .tint(dialogColor)
                            .cancelable(false)
                            .content("正在生成缩略图...")
                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                            .build();
                    thumbnailDialog.setCanceledOnTouchOutside(false);
                    thumbnailDialog.setCancelable(false);
                    thumbnailDialog.show();
                    // The frame is written to a timestamped cache file off the main thread. The
                    // path is built even when no frame was found, and the lists are updated back
                    // on the main looper.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            if (frame != null) {
                                //把封面图写入文件
                                BitmapUtils.saveBitmapJpeg(frame, "tempVideoThumbnail" + str + ".jpg", 80);
                            }
                            //制作临时的封面图文件
                            String path = BitmapUtils.cacheDir + "/tempVideoThumbnail" + str + ".jpg";
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    videoThumbnails.add(path);
                                    imagePathList.clear();
                                    imagePathList.add(videoPath);
                                    if (imagePathList != null) {
                                        dataList.clear();
                                        for (int i = 0; i < imagePathList.size(); i++) {
                                            String path1 = imagePathList.get(i);
                                            dataList.add(path1);
                                            dataNameList.add(new File(path1).getName());
                                        }
                                    }
                                    // Code 3 refreshes the grid and closes the thumbnail dialog.
                                    Message message = new Message();
                                    message.arg1 = 3;
                                    ProgressNotifier.getInstance().handler.sendMessage(message);
                                }
                            });

                        }
                    }).start();
                }
            } else if (requestCode == 909 && intent != null) {
                // Request 909, video picker: exactly one video is expected at index 0. The path is
                // taken from the sandbox when DeviceUtils.isAndroidQ() is true, otherwise from the
                // original path.
                selectedVideos = PictureSelector.obtainSelectorList(intent);
                LocalMedia media = selectedVideos.get(0);

                if (DeviceUtils.isAndroidQ()) {
                    videoPath = media.getSandboxPath();
                } else {
                    videoPath = media.getPath();
                }

                mediaType = "video";
                try {
                    //获取要操作的视频的具体位置
                    String[] split_l = media.getPath().split("/");
                    Bitmap bitmap;
                    if (DeviceUtils.isAndroidQ()) {
                        // The last segment of the media path is parsed as a MediaStore id;
                        // example: ".../video/media/42" gives 42. A non-numeric segment throws and
                        // is handled by the catch below.
                        long videoId = Long.valueOf(split_l[split_l.length - 1]);
                        bitmap = getVideoThumbnail(context.getContentResolver(), videoId);
                    } else {
                        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                    }

                    Bitmap thumbnail = bitmap;
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    Date date = new Date();
                    String str = formatter.format(date);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The thumbnail is saved as JPEG quality 80 off the main thread. The
                            // grid then shows only this video, with one thumbnail.
                            if (thumbnail != null) {
                                //把封面图写入文件
                                BitmapUtils.saveBitmapJpeg(thumbnail, "tempVideoThumbnail" + str + ".jpg", 80);
                            }
                            //制作临时的封面图文件
                            String path = BitmapUtils.cacheDir + "/tempVideoThumbnail" + str + ".jpg";
                            Logger.info("log", "临时缩略图path : " + path);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    videoThumbnails.clear();
                                    videoThumbnails.add(path);
                                    videoPathList.clear();
                                    videoPathList.add(videoPath);
                                    if (videoPathList != null) {
                                        dataList.clear();
                                        for (int i = 0; i < videoPathList.size(); i++) {
                                            String path1 = videoPathList.get(i);
                                            dataList.add(path1);
                                            dataNameList.add(media.getFileName());
                                            Logger.info("log", "mDataList :" + dataList.get(0));
                                            Logger.info("log", "mDataListName :" + dataNameList.get(0));
                                        }
                                    }
                                    // onSubmitResponse may have dropped the shared handler, so it
                                    // is reinstalled before code 6 is posted.
                                    if (ProgressNotifier.getInstance().handler == null)
                                        initUploadHandler();

                                    Message message = new Message();
                                    message.arg1 = 6;
                                    ProgressNotifier.getInstance().handler.sendMessage(message);
                                }
                            });
                        }
                    }).start();

                } catch (Throwable throwable) {
                    // Any failure clears all video state and mediaType, so a broken pick leaves no
                    // partial entries.
                    throwable.printStackTrace();
                    selectedVideos.clear();
                    videoThumbnails.clear();
                    videoPathList.clear();
                    dataList.clear();
                    dataNameList.clear();
                    videoPath = "";
                    mediaType = "";
                }

            }
        }
        // Runs for every result, including cancelled ones and codes that already refreshed.
        gridAdapter.notifyDataSetChanged();
    }

    private Bitmap getVideoThumbnail(ContentResolver cr, long origId) {
        // Asks MediaStore for the MINI_KIND thumbnail of that video id; the result may be null.
        Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, origId,
                MediaStore.Video.Thumbnails.MINI_KIND, null);
        return bitmap;
    }

    /**
     * Unregisters the receiver and EventBus. The upload is cancelled unless isHomeLeft and a
     * background upload are both set. Open dialogs are closed and uploading is reset.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (serviceReceiver != null) {
            getActivity().unregisterReceiver(serviceReceiver);
        }
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            if (isHomeLeft) {
                if (isHomeLeft && uploadInBackground) {

                } else
                    presenter.cancelUpload();
            } else
                presenter.cancelUpload();

            if (uploadDialog != null) uploadDialog.cancel();


            if (ProgressNotifier.getInstance().dialog != null)
                ProgressNotifier.getInstance().dialog.cancel();

            uploading = false;
        }
    }

    @Override
    protected void onVisible() {
        // Access is checked again on every visible transition when accessType is non-zero. A
        // logged-out user gets the overlay even if allowed, and config loads only while not yet
        // displayed and current.
        if (column != null) {
            int accessType = column.accessType;
            if (accessType != 0) {
                columnAllowed = ((BaseActivity) activity).checkColumnContainUserGroupID(accessType, column.allowUserGroupID);
                if (columnAllowed) {
                    if (UserAccountManager.loggedIn) {
                        showColumnRestrictError(false);
                    } else {
                        showColumnRestrictError(true);
                    }
                    if (!isDisplayed && isCurrentFragment(getParentFragment())) {
                        presenter.loadTipOffConfig(null);
                    }
                } else {
                    showColumnRestrictError(true);
                }
            } else if (!isDisplayed && isCurrentFragment(getParentFragment())) {
                presenter.loadTipOffConfig(null);
            }
        } else if (!isDisplayed && isCurrentFragment(getParentFragment())) {
            presenter.loadTipOffConfig(null);
        }

        // Padding is reapplied here only when the header bar setting is "1"; zoom mode uses the
        // 46dp layout instead of the toolbar height.
        if (app.configBean.FenceSetting.isScroll && !isActivity && isHomeScroll) {
            if (toolbar != null && toolbarType == 0) {
                if (app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    if (ReaderApplication.getInstace().isZoom) {
                        baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 46f) + app.staBarHeight, 0, 0);
                    } else {
                        baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 40f) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                    }
                }
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps content, name and phone in the fields while paused; the title is not copied here.
        contentStr = etBaoliaoContent.getText().toString().trim();
        nameStr = etBaoliaoName.getText().toString().trim();
        phoneStr = etBaoliaoPhone.getText().toString().trim();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Placeholders do not make the form non-empty, since images count through imagePathList and
     * video through videoThumbnails.
     */
    public boolean isFormEmpty() {
        topicStr = etBaoliaoTitle.getText().toString().trim();
        contentStr = etBaoliaoContent.getText().toString().trim();

        if (topicStr != null && !StringUtils.isEmpty(topicStr)) return false;
        if (contentStr != null && !StringUtils.isEmpty(contentStr)) return false;
        if (imagePathList != null && imagePathList.size() >= 1) return false;
        if (videoThumbnails != null && videoThumbnails.size() > 0) return false;

        return true;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Saves the live lists as they are, placeholders included. On restore their entries are added
     * to dataList, so a non-empty draft skips the default placeholders.
     */
    public void saveDraft() {
        //保存草稿
        topicStr = etBaoliaoTitle.getText().toString().trim();
        contentStr = etBaoliaoContent.getText().toString().trim();
        nameStr = etBaoliaoName.getText().toString().trim();
        phoneStr = etBaoliaoPhone.getText().toString().trim();

        BaoliaoBackBean backData = new BaoliaoBackBean();
        backData.setmImageList(dataList);
        backData.setmVideoList(videoThumbnails);
        backData.setBaoliaoContent(contentStr);
        backData.setTopic(topicStr);
        backData.setInselectImgDataList(imagePathList);
        backData.setInselectVideoDataList(videoPathList);
        backData.setName(nameStr);
        backData.setPhone(phoneStr);
        backData.setMediaType(mediaType);
        backData.selectReporter = selectedReporter;
        ColumnRepository.getInstance().prefs.put("baoliao_data", backData);
    }

    /**
     * Unparseable JSON counts as failure. Example: {"success":true,"msg":"submitVideoing"} comes
     * from the background button, so it shows no success prompt but still finishes a home-left
     * host and resets the form.
     */
    public void onSubmitResponse(String resultJson) {
        Logger.debug(tag, tag + "-submitBaoliaoResilt-" + resultJson);
        uploading = false;
        BaoliaoResponse bs;
        try {
            bs = BaoliaoResponse.objectFromData(resultJson);
        } catch (Exception e) {
            bs = null;
        }
        if (ProgressNotifier.getInstance().dialog != null)
            ProgressNotifier.getInstance().dialog.cancel();
        if (uploadDialog != null) uploadDialog.dismiss();

        if (bs != null && bs.success) {
            if (StringUtils.isEmpty(bs.msg) || !bs.msg.equals("submitVideoing")) {
                EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, context.getResources().getString(com.raltetix.news.yuanherb.R.string.ask_submint_success), true));
            }
            if (isHomeLeft) {
                getActivity().finish();
            }
        } else {
            EventBus.getDefault().post(new CommonHolder.ConfirmHolder(true, context.getResources().getString(com.raltetix.news.yuanherb.R.string.base_upload_fail), false));
        }

        VideoUploadMessageEvent(null);
        // Stops the worker and drops the shared handler only when dataList ends up empty; errors
        // here are ignored.
        try {
            if (workerThread != null) {
                workerThread.quit();
                workerThread = null;
            }

            if (ProgressNotifier.getInstance() != null && ProgressNotifier.getInstance().handler != null && dataList.size() <= 0) {
                ProgressNotifier.getInstance().handler.removeCallbacks(null);
                ProgressNotifier.getInstance().handler = null;
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows the tags in a left-aligned flexbox row and selects the first one as the default class.
     * A tap moves the highlight and updates classifyId.
     */
    private void showClassTags(final ArrayList<TipOffClassBean> tipOffClassBeans) {
        if (tipOffClassBeans == null || tipOffClassBeans.size() <= 0 || class_parent_layout == null) return;
        if (app.isOneKeyGray) {
            class_red_dot.setColorFilter(dialogColor);
        }
        class_parent_layout.setVisibility(View.VISIBLE);
        classifyId = tipOffClassBeans.get(0).id;
        final FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        class_recyclerview.setLayoutManager(manager);
        final TipOffClassAdapter classAdapter = new TipOffClassAdapter(false, 4, tipOffClassBeans, context);
        class_recyclerview.setAdapter(classAdapter);
        classAdapter.setClickListener(new TipOffClassAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, TipOffClassBean bean) {
                classAdapter.selectedId = bean.id;
                classAdapter.notifyDataSetChanged();
                classifyId = bean.id;
            }
        });
    }

    //专栏限制下展示错误
    private void showColumnRestrictError(boolean forceLogin) {
        // A logged-in user without access sees the second hint; others see the login hint. The
        // click handler is set only when the overlay first becomes visible.
        if (forceLogin) {
            restrict_error_tv.setText(getResources().getString(!columnAllowed && UserAccountManager.loggedIn ? com.raltetix.news.yuanherb.R.string.column_restrict_hint2 : com.raltetix.news.yuanherb.R.string.column_restrict_hint));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing for a logged-in user without access. A logged-out user
                        // gets the one-key login screen, and an allowed logged-in user has the
                        // overlay hidden.
                        if (columnAllowed || !UserAccountManager.loggedIn) {
                            if (UserAccountManager.loggedIn) {
                                showColumnRestrictError(false);
                            } else {
                                if (UserAccountManager.loggedIn && loadAccount() != null) {
                                    showColumnRestrictError(false);
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    new OneKeyLoginHelper2(activity, context, bundle);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

}
