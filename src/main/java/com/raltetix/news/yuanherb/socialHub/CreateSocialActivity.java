/*
 * Runs a form for creating a social circle from a name, a description, a header image, a
 * background image and an agreement checkbox. Images are chosen through PictureSelector and come
 * back in onActivityResult as local paths. Submitting compresses and uploads them through
 * PostPublisher, whose ImageUploadView callbacks drive a progress dialog. At the end those
 * callbacks map each local path to its uploaded URL before the presenter's createCircle request is
 * sent. Progress updates pass through ActivityHandler, so the dialog is handled on the thread
 * whose Looper the handler was built on, and leaving with input offers to keep a draft in mCache
 * under draftKey, which initView restores next time.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import oss.upload.OssUploadClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.socialHub.bean.SocialBean;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussImageShowActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import app.publish.PostPublisher;
import app.norredor.NorreDorPresenter2;
import app.topic.view.ImageUploadView;
import callback.DataCallback;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;


import logging.DeviceUtils;
import logging.GrayscaleUtils;


import base.BaseView;

import toast.ToastUtils;

/**
 * Implements ImageUploadView so PostPublisher can report compression and upload progress back to
 * this screen; the BaseView loading and error methods below are left empty.
 */
public class CreateSocialActivity extends BaseActivity implements ImageUploadView, BaseView {

    /**
     * Local file path of the chosen header image, set by onActivityResult or by draft restore; an
     * empty string means no image, which submitSocial, checkUseSave and previewImage all test.
     */
    private String headerImgPath = "";
    /**
     * URL of the uploaded header image, filled only in onEndUploadedImages from the upload result
     * keyed by headerImgPath, and cleared together with the path when the image is deleted.
     */
    private String headerImgUrl = "";
    /**
     * Same path and URL pair for the background image slot, which is type 1 in updateImageView and
     * request code 189 in the picker.
     */
    private String bgImgPath = "";
    private String bgImgUrl = "";

    /**
     * Optional screen title from the launching intent's "title" extra; ActivityTitle falls back to
     * the fixed label when it is null or empty.
     */
    private String title;
    /**
     * Built anew on each submission in submitSocial and then used by onEndCompressImages to start
     * the upload, so that callback relies on submitSocial having run first.
     */
    private PostPublisher imageUploader; //上传图片
    private boolean uploading;

    /**
     * Mirrors the checkbox through its listener in initView; submitSocial reads cb_agreement
     * directly rather than this field.
     */
    private boolean agreementChecked;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_des)
    EditText edit_des;
    @BindView(R.id.upload_11)
    ImageView upload_11;
    @BindView(R.id.upload11_delete_icon)
    ImageView upload11_delete_icon;
    @BindView(R.id.upload_21)
    ImageView upload_21;
    @BindView(R.id.upload21_delete_icon)
    ImageView upload21_delete_icon;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    @BindView(R.id.hint_name_count)
    TextView hint_name_count;
    @BindView(R.id.hint_des_count)
    TextView hint_des_count;
    @BindView(R.id.social_name_hint)
    TextView social_name_hint;
    @BindView(R.id.social_abs_hint)
    TextView social_abs_hint;
    @BindView(R.id.social_header_hint)
    TextView social_header_hint;
    @BindView(R.id.social_bg_hint)
    TextView social_bg_hint;

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.icon4)
    ImageView icon4;

    @BindView(R.id.checkbox)
    AppCompatCheckBox cb_agreement;
    @BindView(R.id.privacy_tv)
    TextView privacy_tv;

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;

    /**
     * Leave dialog built by cancelAction; both of its buttons dismiss it before finishing the
     * activity.
     */
    AlertDialog exitDialog = null;

    /**
     * Created lazily by ActivityHandler on its first message 1 and reused for every later progress
     * update.
     */
    private MaterialDialog progressDialog;    //上传进度框
    private ActivityHandler handler;
    private NorreDorPresenter2 presenter;

    //草稿箱键
    private String draftKey = "save_social_data";

    private int unusedCounter = 0;

    /**
     * Last list returned by the picker, read only by onActivityResult's loop.
     */
    private ArrayList<LocalMedia> selectedMedia;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.create_social_activity_layout;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return R.layout.create_social_activity_layout_older;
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
    protected String ActivityTitle() {
        return !StringUtils.isEmpty(title) ? title : "创建圈子";
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
        }
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected void initView() {
        setStatusBar();
        styleSaveButton(unusedCounter);
        // Dark mode swaps the two upload placeholders for their dark variants when the screen
        // starts.
        if (readApp.isDarkMode) {
            //noinspection deprecation
            upload_11.setImageDrawable(getResources().getDrawable(R.drawable.upload11_icon_dark));
            //noinspection deprecation
            upload_21.setImageDrawable(getResources().getDrawable(R.drawable.upload21_icon_dark));
        }
        if (readApp.isOneKeyGray) {
            GrayscaleUtils.setGray(icon1);
            GrayscaleUtils.setGray(icon2);
            GrayscaleUtils.setGray(icon3);
            GrayscaleUtils.setGray(icon4);
        }
        privacy_tv.setTextColor(dialogColor);
        // The toolbar back arrow and the hardware back key in onKeyDown follow one rule: any
        // entered text or chosen image raises the save-draft dialog, otherwise the screen closes
        // at once.
        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        });
        initOSS();
        // Must exist before any upload starts, since showUploadingDialog and dimissMdDialog send
        // through it without a null check; created here, the handler is bound to the calling
        // thread's Looper.
        handler = new ActivityHandler(this);//在Android进行消息处理时，消息机制就是Handler

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                int len = string.length();
                // Shows the raw character count against the label's limit, e.g. typing three
                // characters shows 3/10; the watcher only reports the count and does not change
                // the text.
                hint_name_count.setText(len + "/10");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = s.toString();
                int len = string.length();
                // Same count display for the description, e.g. 57 characters shows 57/200.
                hint_des_count.setText(len + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A draft is restored only when its saveFlag is true; clearDraft in cancelAction
        // overwrites the entry with a bean whose flag is false, which this check skips. Only the
        // text and local image paths are kept, so the uploaded URLs start empty and a restored
        // draft is uploaded again on submit.
        SocialBean sb = (SocialBean) mCache.getAsObject(draftKey);
        if (sb != null && sb.saveFlag) {//恢复草稿
            if (!StringUtils.isEmpty(sb.title)) {
                edit_name.setText(sb.title);
                int len = edit_name.getText().toString().length();
                hint_name_count.setText(len + "/10");
            }
            if (!StringUtils.isEmpty(sb.content)) {
                edit_des.setText(sb.content);
                int len = edit_des.getText().toString().length();
                hint_des_count.setText(len + "/200");
            }
            if (!StringUtils.isEmpty(sb.headerImgPath)) {
                headerImgPath = sb.headerImgPath;
                // Passing true loads the restored path into the slot and shows its delete icon.
                updateImageView(0, true);
            }
            if (!StringUtils.isEmpty(sb.bgImgPath)) {
                bgImgPath = sb.bgImgPath;
                updateImageView(1, true);
            }
        }
        // Each check marks privacy as agreed app-wide and reruns initSDKMethod and the phone-state
        // permission check; unchecking only resets the flag. In one-key-gray mode the checked icon
        // is tinted with dialogColor.
        cb_agreement.setOnCheckedChangeListener((buttonView, isChecked) -> {
            agreementChecked = isChecked;
            if (agreementChecked) {
                //noinspection deprecation
                Drawable infoChecked = getResources().getDrawable(R.drawable.checkbox_circle_sel_icon);
                if (readApp.isOneKeyGray) {
                    infoChecked.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
                }
                cb_agreement.setBackgroundDrawable(infoChecked);
                readApp.isAgreePrivacy = true;
                initSDKMethod();
                checkReadPhoneStatusPermissions();
            } else {
                //noinspection deprecation
                cb_agreement.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_circle_normal_icon));
                readApp.isAgreePrivacy = false;
            }
        });
        // Underlines the agreement link text and turns on anti-aliasing for its paint.
        privacy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_tv.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initData() {
        // createSocial calls this presenter without a null check, so it has to be built before any
        // submission reaches that point.
        presenter = new NorreDorPresenter2(CreateSocialActivity.this.mContext);
        // The circle settings request is sent only when a social module name is configured; on
        // success the four labels get fixed text and the response body is not read, while a
        // failure leaves the layout's labels in place.
        if (!StringUtils.isEmpty(readApp.socialModuleName)) {
            presenter.loadCircleSetting(new DataCallback<String>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    social_name_hint.setText("名称：");
                    social_abs_hint.setText("简介：");
                    social_header_hint.setText("头像");
                    social_bg_hint.setText("背景图");
                }

                @Override
                public void onFail(String errMsg) {

                }
            });
        }
    }

    private void styleSaveButton(int unusedCounter) {
        /***
         * 这里是用来更新ui相关信息的
         */
        baoliao_save.setVisibility(View.VISIBLE);
        // Picks a contrasting text color: a toolbar background that parses to white, e.g.
        // "#FFFFFF", gives black text, and any other color gives white. Color.parseColor throws
        // IllegalArgumentException if the configured string is not a valid color.
        baoliao_save.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ? Color.BLACK : Color.WHITE);
        baoliao_save.setText("创建");
        int horizontalPadding = DensityUtils.dip2px(mContext, 8);
        int verticalPadding = DensityUtils.dip2px(mContext, 4);
        baoliao_save.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        baoliao_save.setBackground(null);
        // The right margin is set only for the two LayoutParams types handled here; under any
        // other parent it is left unchanged.
        ViewGroup.LayoutParams rightlp = baoliao_save.getLayoutParams();
        if (rightlp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) rightlp).rightMargin = DensityUtils.dip2px(mContext, 6);
            baoliao_save.setLayoutParams(rightlp);
        } else if (rightlp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) rightlp).rightMargin = DensityUtils.dip2px(mContext, 6);
            baoliao_save.setLayoutParams(rightlp);
        }
    }

    @OnClick({R.id.privacy_tv, R.id.upload_11, R.id.upload_21, R.id.upload11_delete_icon,
            R.id.upload21_delete_icon, R.id.baoliao_save})
    public void onViewClicked(View view) {
        // Tapping an image slot previews it when one is set and opens the picker otherwise; the
        // delete icons clear both the path and the uploaded URL of their slot.
        switch (view.getId()) {
            case R.id.upload11_delete_icon:
                updateImageView(0, false);
                break;
            case R.id.upload21_delete_icon:
                updateImageView(1, false);
                break;
            case R.id.upload_11:
                previewImage(0);
                break;
            case R.id.upload_21:
                previewImage(1);
                break;
            case R.id.baoliao_save: { //创建圈子
                submitSocial();
                break;
            }
            case R.id.privacy_tv:
                // The terms page opens only when a createDeclare URL is configured; otherwise the
                // tap does nothing.
                if (!StringUtils.isEmpty(readApp.createDeclare)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", readApp.createDeclare);
                    bundle.putString("columnName", getResources().getString(R.string.user_rule));
                    bundle.putBoolean("isShowShare", false);
                    NavigationHelper.openWebPage(mContext, bundle);
                }
                break;
        }
    }

    /**
     * Text fields are trimmed, so a name of only spaces does not count as input, while any
     * non-empty image path does; the result decides whether leaving shows the draft dialog.
     */
    public boolean checkUseSave() {
        String title = edit_name.getText().toString().trim();
        return !StringUtils.isEmpty(edit_des.getText().toString().trim()) ||
                !StringUtils.isEmpty(title) || !StringUtils.isEmpty(headerImgPath) || !StringUtils.isEmpty(bgImgPath);
    }

    /**
     * type 0 is the header slot and any other value the background slot. A filled slot opens a
     * one-image preview and returns; an empty slot falls through to the permission check and the
     * picker.
     */
    private void previewImage(int type) {
        if (type == 0) {
            if (!StringUtils.isEmpty(headerImgPath)) { //头像预览
                ArrayList<String> list = new ArrayList<>();
                list.add(headerImgPath);
                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", list);
                bundle.putInt("current_image_positon", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        } else {
            if (!StringUtils.isEmpty(bgImgPath)) {//背景图预览
                ArrayList<String> list = new ArrayList<>();
                list.add(bgImgPath);
                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", list);
                bundle.putInt("current_image_positon", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }
        //选择图片
        String imageProtocolPath = String.format(mContext.getResources().getString(R.string.permission_media_hint), "示例新闻");
        // The picker opens only when the privacy and permission check reports isNext as true; a
        // refusal leaves the slot unchanged.
        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(this, imageProtocolPath, new ReaderApplication.PermissionResultCallback() {
            @Override
            public void onResult(boolean isNext) {
                if (isNext) {
                    // Exactly one image within the uploader's size limit, with GIFs and the camera
                    // excluded; the crop option and the request code depend on the slot, and
                    // onActivityResult uses the code (188 header, 189 background) to choose which
                    // path to fill.
                    PictureSelector.create(CreateSocialActivity.this)
                            .openGallery(SelectMimeType.ofImage())
                            .setSelectMaxFileSize(OssUploadClient.getInstance().getImageMaxSize())
                            .setImageEngine(GlideImageLoader.getInstance())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setSelectionMode(1)
                            .isPreviewImage(true)
                            .isPreviewVideo(true)
                            .isDisplayCamera(false)
                            .isSyncWidthAndHeight(true)
                            .setOutputCameraDir(DeviceUtils.getSelectorStyle(mContext))
                            .setCompressEngine(new FileTypeUtil.PictureTypeOption())
                            .setCropEngine(new FileTypeUtil.SelectTypeOption(type == 0 ? 1 : 2, 1))
                            .setSandboxFileEngine(new FileTypeUtil.FileTypeFilter())
                            .isGif(false)
                            .forResult(type == 0 ? 188 : 189);//结果回调onActivityResult
                }
            }
        }, AppPaths.getPermissions());
    }

    /**
     * flag true shows the slot's current path and its delete icon. flag false loads the
     * placeholder, hides the icon and clears both the path and the uploaded URL, so deleting an
     * image also drops any earlier upload result.
     */
    private void updateImageView(int type, boolean flag) {
        if (type == 0) {
            Glide.with(mContext).load(flag ? headerImgPath : getResources().getDrawable(R.drawable.upload11_icon)).into(upload_11);
            upload11_delete_icon.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (!flag) {
                headerImgPath = "";
                headerImgUrl = "";
            }
        } else {
            Glide.with(mContext).load(flag ? bgImgPath : getResources().getDrawable(R.drawable.upload21_icon)).into(upload_21);
            upload21_delete_icon.setVisibility(flag ? View.VISIBLE : View.GONE);
            if (!flag) {
                bgImgPath = "";
                bgImgUrl = "";
            }
        }
    }

    @Override
    public void cancelAction() {
        // Builds the leave dialog from a custom layout on every call; exitDialog is replaced by
        // the new instance.
        View v = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView content = v.findViewById(R.id.edit_content);
        content.setTextColor(dialogColor);
        TextView save = v.findViewById(R.id.edit_save);
        save.setTextColor(dialogColor);
        TextView cancle = v.findViewById(R.id.edit_cancle);
        View line1 = v.findViewById(R.id.view1);
        View line2 = v.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            //noinspection deprecation
            line1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            //noinspection deprecation
            line2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft is written before finish so initView can restore it when the screen
                // opens again.
                saveDraft();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
            }

            // Stores the untrimmed text and the local image paths, not the uploaded URLs, and sets
            // saveFlag so that initView restores it.
            private void saveDraft() {
                SocialBean bean = new SocialBean();
                bean.title = edit_name.getText().toString();
                bean.content = edit_des.getText().toString();
                bean.headerImgPath = headerImgPath;
                bean.bgImgPath = bgImgPath;
                bean.saveFlag = true;
                mCache.put(draftKey, bean);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDraft();
                if (exitDialog != null) {
                    exitDialog.dismiss();
                }
                finish();
            }

            // Overwrites the cached entry with an empty bean whose saveFlag is false, so initView
            // restores nothing.
            private void clearDraft() {
                SocialBean bean = new SocialBean();
                bean.saveFlag = false;
                mCache.put(draftKey, bean);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(v);
        exitDialog = builder.create();
        exitDialog.show();
        // The 300dp width is applied to the window after show(), once the dialog window exists;
        // the height wraps the content.
        exitDialog.getWindow().setLayout(DensityUtils.dip2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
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

    public void showException(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Exposes the progress dialog, which stays null until ActivityHandler has handled its first
     * message 1.
     */
    public MaterialDialog getDialog() {
        return progressDialog;
    }

    /**
     * Posts message 1 carrying the hint text, so the dialog is created or updated on the handler's
     * thread. Nothing is sent once the activity is finishing or destroyed.
     */
    public void showUploadingDialog(String string) {
        if (!CreateSocialActivity.this.isDestroyed() && !CreateSocialActivity.this.isFinishing()) {//检查activity状态
            Message msg = handler.obtainMessage();
            msg.obj = string;
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Posts message 2, and the dialog is dismissed only when the flag is true. Unlike
     * showUploadingDialog this sends even while finishing; ActivityHandler then checks the
     * activity reference itself.
     */
    public void dimissMdDialog(boolean is) {
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = is;
        handler.sendMessage(msg);
    }

    @Override
    public void onStartCompressImages() {
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    /**
     * Progress is appended as a percentage, e.g. 45 gives the progress hint followed by 45%.
     */
    @Override
    public void onCompressImagesProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> results) {
        // Hands the compressed results map straight to the upload step, joining the compression
        // and upload phases through the imageUploader built in submitSocial.
        imageUploader.uploadImages("report", "pic", results);
    }

    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    /**
     * At 100 the update message and then the dismiss message enter the same handler queue in that
     * order, so the dialog closes after showing its final text.
     */
    @Override
    public void onUploadImagesProgress(int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                if (progress == 100) {
                    dimissMdDialog(true);
                }
            }
        });
    }

    /**
     * results maps each local path to its uploaded URL, matching the keys submitSocial put in. An
     * empty or missing entry keeps the earlier URL and a null map keeps both, and createCircle is
     * then sent with whatever URLs are held, which may be empty.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> results) {
        dimissMdDialog(true);
        if (results != null) {
            String headImg = results.get(headerImgPath);
            if (!StringUtils.isEmpty(headImg)) {
                headerImgUrl = headImg;
            }

            String bgImg = results.get(bgImgPath);
            if (!StringUtils.isEmpty(bgImg)) {
                bgImgUrl = bgImg;
            }
        }
        createSocial();
    }

    /**
     * Checks run in a fixed order and the first failing one shows its toast and stops: name,
     * description, header image, background image, agreement.
     */
    private void submitSocial() {
        String name = edit_name.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.show("请输入圈子名称");
            return;
        }
        String des = edit_des.getText().toString();
        if (StringUtils.isEmpty(des)) {
            ToastUtils.show("请输入圈子简介");
            return;
        }
        if (StringUtils.isEmpty(headerImgPath)) {
            ToastUtils.show("请上传圈子头像");
            return;
        }
        if (StringUtils.isEmpty(bgImgPath)) {
            ToastUtils.show("请上传圈子背景图");
            return;
        }
        if (!cb_agreement.isChecked()) {
            ToastUtils.show("请勾选同意服务条款");
            return;
        }
        if (StringUtils.isEmpty(headerImgPath) && StringUtils.isEmpty(bgImgPath)) {
            createSocial();
        } else {//压缩并上传图片
            // A new uploader is built per submission with this activity as its ImageUploadView;
            // its failure callback resets uploading, closes the progress dialog and shows a toast.
            imageUploader = new PostPublisher(mContext, this, new DataCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object response) {
                    handleSuccess((Boolean) response);
                }

                @Override
                public void onFail(Object errorMsg) {
                    handleFailure((Boolean) errorMsg);
                }

                public void handleSuccess(Boolean response) {

                }

                public void handleFailure(Boolean errorMsg) {
                    uploading = false;
                    dimissMdDialog(true);
                    ToastUtils.show("图片上传失败");
                }
            });
            uploading = true;
            // Each key and its value are the same local path, so the upload result can be looked
            // up by headerImgPath and bgImgPath. If both slots hold the same file, the HashMap
            // keeps one entry and both lookups return the same URL.
            HashMap<String, String> uploadImages = new HashMap<>();
            if (!StringUtils.isEmpty(headerImgPath)) {
                uploadImages.put(headerImgPath, headerImgPath);
            }
            if (!StringUtils.isEmpty(bgImgPath)) {
                uploadImages.put(bgImgPath, bgImgPath);
            }
            // Compression starts the chain: onEndCompressImages starts the upload, and
            // onEndUploadedImages records the URLs and calls createSocial.
            imageUploader.compressImages(uploadImages);
        }
    }

    /**
     * This sends the current text and whatever URLs the upload produced. The screen closes only on
     * success. A failure leaves it open; CreateCircleCallback has already shown the error message.
     */
    private void createSocial() {
        String name = edit_name.getText().toString();
        String des = edit_des.getText().toString();
        // The URLs are read once here; a later change to the slots does not alter the request
        // already sent.
        String socialNameHeaderImgPathImgUrl = headerImgUrl;
        String socialNameBgImgUrl = bgImgUrl;
        presenter.createCircle(new DataCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                handleSuccess(response);
            }

            @Override
            public void onFail(String errMsg) {
                handleFailure(errMsg);
            }

            public void handleSuccess(String response) {
                // Only a successful create request closes the screen from here; the cached draft
                // is left as it was.
                finish();
            }

            public void handleFailure(String errMsg) {
            }
        }, name, des, socialNameHeaderImgPathImgUrl, socialNameBgImgUrl);
    }

    /**
     * Any result for 188 or 189 that carries a non-null Intent is processed, and the picker's list
     * is read from it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 188 || requestCode == 189) {
            if (data != null) {
                selectedMedia = PictureSelector.obtainSelectorList(data);
                for (LocalMedia media : selectedMedia) {
                    String filePath = "";
                    // The path chosen here is the one that preview, upload and the draft all use
                    // afterwards.
                    if (DeviceUtils.isAndroidQ()) {
                        filePath = media.getSandboxPath();
                    } else {
                        filePath = media.getPath();
                    }
                    // With the one-image limit set in previewImage the loop runs once; if the list
                    // held more items, the last one would fill the slot.
                    if (requestCode == 188) {//188为头像，189为背景图
                        headerImgPath = filePath;
                        updateImageView(0, true);
                    } else {
                        bgImgPath = filePath;
                        updateImageView(1, true);
                    }
                }
            }
        }
        // super runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //1 显示或更新上传进度框 2 上传结束后关闭进度框
    private class ActivityHandler extends Handler {
        /**
         * Holds the activity weakly; handleMessage skips all work once it has been collected or
         * when mContext is null.
         */
        WeakReference activityRef = null;

        ActivityHandler(Activity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = (Activity) activityRef.get();
            if (activity != null && mContext != null) {
                switch (msg.what) {
                    case 1: {
                        String tipString = (String) msg.obj;
                        // The first message builds and shows a non-cancelable indeterminate
                        // dialog; later ones only change its text and show it again if it was
                        // hidden and the activity is not destroyed.
                        if (progressDialog == null) {
                            progressDialog = new MaterialDialog.MaterialDialogBuilder(mContext)
                                    .content(tipString)
                                    .cancelable(false)
                                    .widgetColor(dialogColor)
                                    .progress(true, 0)
                                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                    .show();
                            progressDialog.setCancelable(false);
                        } else {
                            progressDialog.setContent(tipString);
                            if (!progressDialog.isShowing() && !isDestroyed()) {
                                progressDialog.showIn((Activity) activityRef.get());
                            }
                        }
                        break;
                    }
                    case 2: {//进度条完成
                        // obj must be a Boolean, as dimissMdDialog sends it; false leaves the
                        // dialog open.
                        boolean isFinish = (boolean) msg.obj;
                        if (progressDialog != null && isFinish) {
                            progressDialog.dismiss();
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is input worth keeping; otherwise the default handling
        // closes the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkUseSave()) {
            cancelAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}
