/*
 * Lets a signed-in user edit their profile: nickname, sex, a region plus a free-text detail
 * address, introduction, avatar, cover image and, for third-party logins, the bound phone. The
 * toolbar button also logs the user out. initData loads the cached account through fillFromAccount
 * and refreshAccountViews. The confirm button runs readInputFields, validateForm and
 * buildModifyInfoMap, then sends the map through ModifyInfoPresenter; its reply lands in
 * modifyInfo, which updates the cached account, posts EventBus events and closes the screen. A
 * picked image flows through handleMediaSelection, processPickedImages, retryUpload and
 * uploadImage; an uploaded avatar is submitted at once, while a cover URL waits for the next
 * confirm, and fullAddress, pendingAddress, province/city/county, userCover and imageType are
 * mutable state these paths share.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.AuditBean;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.FileTypeUtil;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.GlideImageLoader;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import com.raltetix.news.yuanherb.widget.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.addresspicker.AddressPicker;
import com.example.addresspicker.SexPicker;
import com.example.addresspicker.dialog.DialogColor;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.youzan.androidsdk.YouzanSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.account2.UserAccountManager;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import click.ClickUtils;
import register.view.LoginView;
import register.view.UserInfoView;
import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;
import com.example.addresspicker.dialog.DialogStyler;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import com.luck.picture.lib.config.SelectMimeType;
import com.example.addresspicker.contract.OnAddressPickedListener;
import com.example.addresspicker.contract.OnLinkageSelectedListener;
import com.example.addresspicker.contract.OnOptionSelectedListener;
import com.example.addresspicker.contract.OnSexPickedListener;
import app.account.LoginPresenter;
import app.account.ModifyInfoPresenter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import toast.ToastUtils;
import oss.upload.OssUploader;
import oss.upload.UploadListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both presenters: modifyInfo receives the profile-update reply and
 * loginComplete a login reply. The picker's onSelectFinish hook is left empty, because picker
 * results arrive either through onActivityResult or through a result listener passed to the
 * camera.
 */
public class PersonalInfoActivity extends BaseActivity implements UserInfoView, LoginView, IBridgePictureBehavior {
    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return "修改资料";
    }

    public Account account = null;
    private List selectedMedia = new ArrayList();
    private boolean isRegistLogin = false;
    private String loginType = "";

    private String userCover = "";

    /**
     * Reads the registration flag and marks third-party accounts with loginType "1". That value
     * later decides whether the phone row is shown in initView and which credential submitInfo and
     * the avatar upload path put into the request's password field.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        this.isRegistLogin = extras.getBoolean("isRegistLogin", false);
        Account accountInfo = getAccountInfo();
        if (accountInfo != null) {
            if (accountInfo.isIsThirdPartyLogin()) {
                this.loginType = "1";
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        // The flag only triggers a toast from a string resource; it has no other effect in this
        // class.
        if (this.isRegistLogin) {
            ToastUtils.showToast(getResources().getString(R.string.login_persion_username));
        }
        // userPrefs has to be set before any submission, because validateForm, submitInfo and the
        // avatar upload path all read the saved "password" entry from it.
        this.userPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        this.account = getAccountInfo();
        // fillFromAccount sets uid, faceUrl, nickName and fullAddress. The avatar branch below
        // needs faceUrl from it, and refreshAccountViews needs fullAddress.
        fillFromAccount(this.account);

        // An avatar URL held by UserAccountManager under faceAuditPassed takes priority over the
        // account's own faceUrl. Memory and disk caching are skipped so that a replaced image
        // behind the same URL is fetched again.
        if (UserAccountManager.getInstance().faceAuditPassed) {
            Glide.with(mContext).load(UserAccountManager.getInstance().auditFaceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(this.personalInfoHead);
        } else {
            if (this.faceUrl != null && !this.faceUrl.equals("")) {
                Glide.with(mContext).load(this.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(this.personalInfoHead);
            } else {
                // Without any URL the default icon is set as the view background, not as its
                // image, and no Glide request is made.
                this.personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
            }
        }

        if (themeData.themeGray == 1)
            GrayscaleUtils.toGrayscale(this.personalInfoHead);

        // With the face flag set, the shadow overlay covers the avatar, and the onClick handler
        // also refuses to open the picker. With the nickname flag set, the editable nickname is
        // swapped for a read-only label that refreshAccountViews fills.
        if (UserAccountManager.getInstance().faceAuditPassed) {
            header_shadow_img.setVisibility(View.VISIBLE);
            header_shadow_tv.setVisibility(View.VISIBLE);
        }
        if (UserAccountManager.getInstance().nickAuditPassed) {
            name_audit_tv.setVisibility(View.VISIBLE);
            personalInfoEtNickname.setVisibility(View.GONE);
            auditing_nickname.setVisibility(View.VISIBLE);
        }


        // Runs after the flag handling above, so refreshAccountViews writes the audited nickname
        // into auditing_nickname instead of into the editor.
        refreshAccountViews();
        // The presenter is built with this activity as its view, and its update reply comes back
        // through modifyInfo.
        this.profilePresenter = new ModifyInfoPresenter(this);
        this.profilePresenter.onDestroy();
    }

    @Override
    protected void initView() {
        setStatusBar();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // Registration is what lets the sticky updateOtherPhone subscriber receive a phone change
        // that was posted before this screen was created.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EditTextUtils.setCursorColor(this.personalInfoEtNickname, this.dialogColor);
        EditTextUtils.setCursorColor(this.personal_info_et_introduction, this.dialogColor);
        EditTextUtils.setCursorColor(this.personalInfoEtEmail, this.dialogColor);
        EditTextUtils.setCursorColor(this.personalInfoOldpassword, this.dialogColor);
        EditTextUtils.setCursorColor(this.personalInfoEtNewpassword, this.dialogColor);
        EditTextUtils.setCursorColor(this.personalInfoEtRepeatPassword, this.dialogColor);
        EditTextUtils.setCursorColor(this.ed_address2, this.dialogColor);

        this.imgRightSubmit.setVisibility(View.INVISIBLE);

        Drawable resDraw = getResources().getDrawable(R.drawable.ok);
        // The confirm icon is tinted with iconColor so it matches the current theme.
        this.imgRightSubmit.setImageDrawable(BitmapUtils.tint(resDraw, ColorStateList.valueOf(iconColor)));


        // The cast assumes the dashed divider's background is a GradientDrawable. Dark mode clears
        // its colour and gives the phone button a rounded dark-card background and text colour.
        if (this.readApp.isDarkMode) {
            ((GradientDrawable) this.dash.getBackground()).setColor(Color.TRANSPARENT);

            GradientDrawable btnDrawable = DrawableUtils.createRoundRect(DensityUtils.dp2px(this.mContext, 16.0f), getResources().getColor(R.color.item_bg_color_dark), false, DensityUtils.dp2px(this.mContext, 1.0f));
            this.tvOthersPhoneBtn.setBackground(btnDrawable);
            this.tvOthersPhoneBtn.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        }

        // The phone row appears only for third-party accounts, and only while the single-phone
        // fence option is off. v4 is the divider shown with it.
        if ("1".equalsIgnoreCase(loginType) && !ReaderApplication.getInstace().configBean.FenceSetting.open_single_phone) {
            layout_phone.setVisibility(View.VISIBLE);
            v4.setVisibility(View.VISIBLE);
        } else layout_phone.setVisibility(View.GONE);

        // Password editing rows are hidden for every account. With them hidden the password inputs
        // normally stay empty, and validateForm then skips its password checks.
        layout_password_old.setVisibility(View.GONE);
        pwd_hint_parent_layout.setVisibility(View.GONE);
        layout_password_new.setVisibility(View.GONE);
        layout_password_new_repeat.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);

        // The confirm button gets a rounded shape filled and stroked in the dialog colour,
        // combined by createPressDrawable with the pressed-state resources.
        GradientDrawable gradientDrawableChecked = new GradientDrawable();//创建drawable
        gradientDrawableChecked.setColor(this.dialogColor);
        gradientDrawableChecked.setCornerRadius(15);
        gradientDrawableChecked.setStroke(1, this.dialogColor);
        this.personalInfoConfirm.setBackgroundDrawable(BitmapUtils.createPressDrawable(this, gradientDrawableChecked, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));

        // The bind-phone button uses a theme-dependent drawable for most states and this rounder
        // dialog-colour shape for one state slot; which slot that is, is decided by
        // createStateDrawable.
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(this.dialogColor);
        drawable.setCornerRadius(32);

        drawable.setStroke(1, dialogColor);
        Drawable bindBg = getResources().getDrawable(readApp.isDarkMode ? R.drawable.forgetpwd_nomal_dark : R.drawable.forgetpwd_nomal);
        tvOthersPhoneBtn.setBackgroundDrawable(BitmapUtils.createStateDrawable(this, bindBg, drawable, bindBg, bindBg));

        introduction_clear.setTextColor(this.dialogColor);
        introduction_clear.setVisibility(View.GONE);

        address2_clear.setTextColor(this.dialogColor);
        address2_clear.setVisibility(View.GONE);

        // While a finger is down, the parent is asked not to intercept, so the multi-line
        // introduction box scrolls its own text instead of the page. On ACTION_UP (masked action
        // value 1), interception is allowed again. Returning false lets the EditText still handle
        // the touch itself.
        this.personal_info_et_introduction.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & 255) == 1) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });


        this.personal_info_et_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Enforces a 500-character cap by reverting to the last accepted text. Example:
                // pasting so the box reaches 520 characters shows a toast and restores
                // lastInputText. That setText re-enters this method with the old length, which
                // then refreshes the counter and keeps lastInputText unchanged.
                if (length > 500) {
                    ToastUtils.showToast("已达到可输入上限");
                    PersonalInfoActivity.this.personal_info_et_introduction.setText(PersonalInfoActivity.this.lastInputText);
                } else {
                    PersonalInfoActivity.this.introduction_count.setText(length + "/500");
                    PersonalInfoActivity.this.lastInputText = s.toString();
                }
                PersonalInfoActivity.this.introduction_clear.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }
        });

        this.ed_address2.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same scheme as the introduction, with a 50-character cap for the detail address.
                // lastAddressText plays the role lastInputText plays there.
                int length = s.length();
                // Example: typing the 51st character shows the toast and restores the 50-character
                // lastAddressText, so the counter stays at "50/50".
                if (length > 50) {
                    ToastUtils.showToast("已达到可输入上限");
                    PersonalInfoActivity.this.ed_address2.setText(PersonalInfoActivity.this.lastAddressText);
                } else {
                    PersonalInfoActivity.this.address2_count.setText(length + "/50");
                    PersonalInfoActivity.this.lastAddressText = s.toString();
                }
                PersonalInfoActivity.this.address2_clear.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }


    @Override
    public void leftMoveEvent() {

    }

    /**
     * One ButterKnife handler serves every id listed in the annotation. Ids not in the list never
     * reach this switch.
     */
    @OnClick({R.id.personal_info_et_adress, R.id.personal_info_sex, R.id.personal_info_confirm, R.id.introduction_clear, R.id.img_right_submit, R.id.address2_clear, R.id.personal_info_change_head, R.id.personal_info_cover, R.id.cover_delete, R.id.lay_person_pwd_show, R.id.tv_bing_phone_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // lastAddressText is reset too, so a later over-length revert cannot bring the cleared
            // text back.
            case R.id.address2_clear:
                this.ed_address2.setText("");
                this.lastAddressText = "";
                this.address2_clear.setVisibility(View.GONE);
                break;
            // Clearing userCover means the next submission sends an empty cover, because
            // buildModifyInfoMap puts userCover into every request.
            case R.id.cover_delete:
                this.userCover = "";
                this.cover_delete.setVisibility(View.GONE);
                this.personal_info_cover.setImageDrawable(null);
                break;
            // Logout confirmation. When login is not mandatory, the session data is cleared,
            // logout events are posted and only this screen closes. When it is mandatory, a second
            // warning dialog is shown, and confirming that one also exits the whole app.
            case R.id.img_right_submit: {
                new MaterialDialog.MaterialDialogBuilder(this.mContext).content(getResources().getString(R.string.login_exit)).positiveText(getString(R.string.base_sure)).positiveColor(this.dialogColor).negativeText(getString(R.string.base_cancle)).negativeColor(this.dialogColor).callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (!PersonalInfoActivity.this.readApp.configBean.UserCenterSetting.is_need_login_into_app) {
                            ReaderApplication.getInstace().LoginOutClearCacheData(PersonalInfoActivity.this);
                            EventBus.getDefault().post(new CommonHolder.EnabledFlagHolder(true));
                            EventBus.getDefault().post(new CommonHolder.MessageHolder("LoginOut"));
                            // The shop SDK logout is only attempted after privacy consent and only
                            // when its init switch is on.
                            if (PersonalInfoActivity.this.readApp.isAgreePrivacy)
                                if (PersonalInfoActivity.this.readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                    YouzanSDK.userLogout(PersonalInfoActivity.this.mContext);
                                }
                            PersonalInfoActivity.this.finish();
                        } else {
                            new MaterialDialog.MaterialDialogBuilder(PersonalInfoActivity.this.mContext).content(PersonalInfoActivity.this.getResources().getString(R.string.logout_tips)).positiveText(PersonalInfoActivity.this.getString(R.string.base_sure)).positiveColor(PersonalInfoActivity.this.dialogColor).negativeText(PersonalInfoActivity.this.getString(R.string.base_cancle)).negativeColor(PersonalInfoActivity.this.dialogColor).callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The tracker, when present, is told about a session start
                                    // with null before the cached login data is cleared.
                                    if (ReaderApplication.getInstace().trackerManager != null) {
                                        ReaderApplication.getInstace().trackerManager.notifySessionStart(null);
                                    }
                                    ReaderApplication.getInstace().LoginOutClearCacheData(PersonalInfoActivity.this);
                                    EventBus.getDefault().post(new CommonHolder.EnabledFlagHolder(true));
                                    EventBus.getDefault().post(new CommonHolder.MessageHolder("LoginOut"));
                                    if (PersonalInfoActivity.this.readApp.isAgreePrivacy)
                                        if (PersonalInfoActivity.this.readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                            YouzanSDK.userLogout(PersonalInfoActivity.this.mContext);
                                        }
                                    PersonalInfoActivity.this.finish();
                                    PersonalInfoActivity.this.getBaseApplication().exitApp();
                                }
                            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                        }
                    }
                }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();

                break;
            }
            case R.id.introduction_clear:
                this.personal_info_et_introduction.setText("");
                break;
            case R.id.lay_person_pwd_show:
                // isFastClick debounces rapid taps, so one gesture cannot flip the visibility flag
                // twice. Only the new-password field switches between plain and masked text.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.passwordVisible = !this.passwordVisible;
                if (this.passwordVisible) {
                    Glide.with(mContext).load(R.drawable.icon_eye_open).placeholder(R.drawable.icon_eye_close).into(this.ivPwdShow);
                    this.personalInfoEtNewpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    Glide.with(mContext).load(R.drawable.icon_eye_close).placeholder(R.drawable.icon_eye_close).into(this.ivPwdShow);
                    this.personalInfoEtNewpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.personal_info_change_head: {
                // While faceAuditPassed is set the avatar cannot be changed, which matches the
                // shadow overlay shown in initData.
                if (UserAccountManager.getInstance().faceAuditPassed) {
                    return;
                }
                showHeaderPicker(0);
                break;
            }
            case R.id.personal_info_confirm: {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                submitInfo();
                break;
            }
            // Type 1 selects the cover flow, which showHeaderPicker sets to crop at 2:1 instead of
            // the avatar's 1:1.
            case R.id.personal_info_cover: {
                showHeaderPicker(1);
                break;
            }
            case R.id.personal_info_et_adress:
                onProvinceCityCounty(view);
                break;
            case R.id.personal_info_sex:
                onSex(view);
                break;
            case R.id.tv_bing_phone_btn: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The bind and change flags come from refreshAccountViews: bind mode when the
                // cached account has no mobile, change mode otherwise. Both are handed to the
                // phone screen.
                Intent intent = new Intent(this.mContext, NewRegisterActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", this.isBindPhoneMode);
                bundle.putBoolean("isChangePhone", this.isChangePhoneMode);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }


    /**
     * When the account is non-null it is cached, the user is marked logged in, and the account
     * plus the last picked avatar bitmap (null if none was picked) are broadcast. A null account
     * only gets a failure toast. The screen closes in both cases.
     */
    @Override
    public void loginComplete(Account account, boolean isNew) {
        if (account != null) {
            updateAccountInfo(new Gson().toJson(account));
            dismissMdDialog();
            this.mCache.put("user_id", account.getUid() + "");
            UserAccountManager.loggedIn = true;
            EventBus.getDefault().post(new CommonHolder.AccountHolder(account));
            EventBus.getDefault().post(new CommonHolder.ImageHolder2(this.headerBitmap));
            finish();
            return;
        }
        ToastUtils.showToast(getResources().getString(R.string.login_fail));
        finish();
    }


    /**
     * Handles two reply shapes. With a non-empty auditStatusList, each type 1 entry stores an
     * avatar URL and each type 2 entry a nickname in UserAccountManager; the toast text becomes
     * empty and success stays false. Without that list, success and msg are read from the top
     * level. Example: {"success":true,"msg":"ok"} shows the header or info success string, chosen
     * by isUpdatingHeader.
     */
    @Override
    public void modifyInfo(String info) {
        String tips = getResources().getString(R.string.login_update_fail);
        boolean success = false;
        ArrayList<AuditBean> listAudit = new ArrayList<>();
        if (!StringUtils.isEmpty(info)) {
            try {
                success = false;
                JSONObject jsonObject = new JSONObject(info);
                JSONArray auditStatusList = jsonObject.optJSONArray("auditStatusList");
                if (auditStatusList != null) {
                    String all = auditStatusList.toString();
                    listAudit = AuditBean.arrayAuditBeanFromData(all);
                }

                // A list that is missing, empty or failed to parse falls back to the plain
                // success/msg form.
                if (listAudit == null || listAudit.size() <= 0) {
                    success = jsonObject.optBoolean("success");
                    info = jsonObject.optString("msg");
                } else {
                    for (int i = 0; i < listAudit.size(); i++) {
                        if (listAudit.get(i).type == 1) {
                            UserAccountManager.getInstance().auditFaceUrl = listAudit.get(i).auditFaceUrl;
                            UserAccountManager.getInstance().faceAuditPassed = true;
                        }
                        if (listAudit.get(i).type == 2) {
                            UserAccountManager.getInstance().auditNickName = listAudit.get(i).auditNickName;
                            UserAccountManager.getInstance().nickAuditPassed = true;
                        }
                    }
                    info = "";
                    success = false;
                }
            } catch (JSONException e) {
                // For text that is not JSON, the exception is only printed, success stays false,
                // and the raw reply itself becomes the toast.
                e.printStackTrace();
            }
        } else {
            // An empty reply shows the generic update-failure string.
            info = tips;
        }
        if (success) {
            info = this.isUpdatingHeader ? getResources().getString(R.string.login_update_header_success) : getResources().getString(R.string.login_update_info_success);
        }
        ToastUtils.showToast(info);
        dismissMdDialog();
        // When the server accepts the update, the locally edited values are written into the
        // cached account. Whatever the outcome, events are posted and the screen closes.
        this.account = getAccountInfo();
        // Local edits are written back when the server either reported success or returned audit
        // entries. The stored address is pendingAddress, the tilde-joined form with the detail
        // appended by buildModifyInfoMap, not the display text. Sex maps "男" to 1, "女" to 2 and
        // anything else to 0, the same codes as the request.
        if (this.account != null && (success || (listAudit != null && listAudit.size() > 0))) {
            this.account.setFaceUrl(this.faceUrl);
            this.account.setNickName(this.nickName);
            this.account.setAddress(this.pendingAddress);
            this.account.setUserCover(this.userCover);
            this.account.setUserDes(this.userDes);
            this.account.setSex("男".equals(this.sexText) ? 1 : "女".equals(this.sexText) ? 2 : 0);
            this.account.userID = this.uid;
            this.mCache.put("user_id", this.account.getUid() + "");
            updateAccountInfo(new Gson().toJson(this.account));
        }
        UserAccountManager.loggedIn = true;
        // this.account can be null here when nothing is cached, and it is posted as it is.
        EventBus.getDefault().post(new CommonHolder.AccountHolder(this.account));
        EventBus.getDefault().post(new CommonHolder.ImageHolder2(this.headerBitmap));
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188, the code the gallery is opened with in photoOptionListener, is
        // handled here. Camera results come through a listener that calls handleMediaSelection
        // directly.
        if (requestCode == 188) {
            if (data != null) {
                handleMediaSelection(data, null);
            }
        }
    }


    /**
     * Accepts either a result Intent (the gallery) or a ready list (the camera), and uses only the
     * first item. The path depends on how the item was processed: cropped and uncompressed gives
     * the crop path; neither cropped nor compressed gives the sandbox path when
     * DeviceUtils.isAndroidQ() is true and the original path otherwise; any compressed item gives
     * the compress path.
     */
    private void handleMediaSelection(Intent data, List externalList) {
        if (data != null) {
            this.selectedMedia = PictureSelector.obtainSelectorList(data);
        } else if (externalList != null) {
            this.selectedMedia = externalList;
        }
        if (this.selectedMedia == null) {
            this.selectedMedia = new ArrayList();
        }
        HashMap<String, Object> map = new HashMap<>();
        if (this.selectedMedia.size() > 0) {
            LocalMedia localMedia = (LocalMedia) this.selectedMedia.get(0);
            if (localMedia != null) {
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    this.picturePath = localMedia.getCutPath();
                } else if (!localMedia.isCut() && !localMedia.isCompressed()) {
                    if (DeviceUtils.isAndroidQ()) {
                        this.picturePath = localMedia.getSandboxPath();
                    } else {
                        this.picturePath = localMedia.getPath();
                    }
                } else {
                    this.picturePath = localMedia.getCompressPath();
                }
                // The path goes in under the "JPG" key, so processPickedImages decodes it from
                // disk.
                map.put("JPG", this.picturePath);
                processPickedImages(map);
            }
        }
    }

    /**
     * Checks the values readInputFields copied, stops at the first failure, and focuses and
     * selects the input at fault. The order is: empty nickname (shown in a dialog), nickname over
     * 12 characters, malformed non-empty email, then password rules, which run only when a new
     * password was typed. Returns true when every check passes.
     */
    private boolean validateForm() {
        String oldPassword = this.personalInfoOldpassword.getText().toString().trim();
        String newPasswordText = this.personalInfoEtNewpassword.getText().toString().trim();
        this.personalInfoEtRepeatPassword.getText().toString().trim();
        if (StringUtils.isEmpty(this.nickName)) {
            new MaterialDialog.MaterialDialogBuilder(this.mContext).content(getResources().getString(R.string.login_username_error)).positiveText(getString(R.string.base_sure)).positiveColor(this.dialogColor).callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {
                }
            }).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
            this.personalInfoEtNickname.requestFocus();
            this.personalInfoEtNickname.selectAll();
            return false;
        } else if (!StringUtils.isEmpty(this.nickName) && this.nickName.length() > 12) {
            ToastUtils.showToast(getResources().getString(R.string.login_username_error1));
            this.personalInfoEtNickname.requestFocus();
            this.personalInfoEtNickname.selectAll();
            return false;
        } else if (!StringUtils.isEmpty(this.email) && !CommonUtils.isEmail(this.email)) {
            ToastUtils.showToast(getResources().getString(R.string.login_email_error));
            this.personalInfoEtEmail.requestFocus();
            this.personalInfoEtEmail.selectAll();
            return false;
        } else if (!StringUtils.isEmpty(newPasswordText)) {
            if (StringUtils.isEmpty(oldPassword)) {
                ToastUtils.showToast(getResources().getString(R.string.login_notoldpwd_error));
                this.personalInfoOldpassword.requestFocus();
                this.personalInfoOldpassword.selectAll();
                return false;
            }
            // The saved value is compared with the encrypted old password, so the preference must
            // hold the password in that same encrypted form. If encryption throws, the plain text
            // is compared instead. An empty saved value skips the comparison.
            this.pendingValue = this.userPrefs.getString("password", "");
            if (!StringUtils.isEmpty(oldPassword)) {
                String encryptedOldPassword;
                try {
                    encryptedOldPassword = SignUtils.encrypt("YOUR_ENCRYPTION_KEY", oldPassword);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    encryptedOldPassword = oldPassword;
                }
                if (!StringUtils.isEmpty(oldPassword) && !StringUtils.isEmpty(this.pendingValue) && !this.pendingValue.equals(encryptedOldPassword)) {
                    ToastUtils.showToast(getResources().getString(R.string.login_oldpwd_error));
                    this.personalInfoOldpassword.requestFocus();
                    this.personalInfoOldpassword.selectAll();
                    return false;
                }
            }
            // A valid new password ends validation with true. Otherwise a dialog is shown and
            // focus moves to the repeat field.
            if (StringUtils.isValidPassword(newPasswordText)) {
                return true;
            }
            customEasyDalog(this, this.dialogColor, "", "", getResources().getString(R.string.login_pwd_error), "确定", true, null, null);
            this.personalInfoEtRepeatPassword.requestFocus();
            this.personalInfoEtRepeatPassword.selectAll();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Created in initData and used both by submitInfo and by the avatar upload success path.
     */
    private ModifyInfoPresenter profilePresenter = null;
    private LoginPresenter accountPresenter = null;
    /**
     * Progress dialog shared by submission and upload. showMdDialog replaces the reference on each
     * call, so dismissMdDialog only reaches the most recent one.
     */
    private MaterialDialog mdDialog;

    /**
     * The loading and error callbacks do nothing here; progress is shown through mdDialog, and
     * results through toasts in modifyInfo.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    public void setLayoutErrorShow(boolean isError) {
    }

    @Override
    public void showError(String error) {
    }

    public void showException(String error) {
    }

    /**
     * The fields below are injected by ButterKnife once it binds this activity, so they are null
     * before that.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;
    @BindView(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;
    @BindView(R.id.personal_info_head)
    CircleImageView personalInfoHead;
    @BindView(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    @BindView(R.id.auditing_nickname)
    TextView auditing_nickname;
    @BindView(R.id.name_audit_tv)
    TextView name_audit_tv;


    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;


    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    @BindView(R.id.personal_info_sex)
    TextView personal_info_sex;


    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;
    @BindView(R.id.layout_password_old)
    LinearLayout layout_password_old;
    @BindView(R.id.layout_password_new)
    LinearLayout layout_password_new;
    @BindView(R.id.layout_password_new_repeat)
    LinearLayout layout_password_new_repeat;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;

    @BindView(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    @BindView(R.id.personal_info_et_introduction)
    EditText personal_info_et_introduction;
    @BindView(R.id.introduction_count)
    TextView introduction_count;
    @BindView(R.id.introduction_clear)
    TextView introduction_clear;
    @BindView(R.id.address2_count)
    TextView address2_count;
    @BindView(R.id.address2_clear)
    TextView address2_clear;
    @BindView(R.id.personal_info_et_adress)
    TextView personalInfoEtAdress;
    @BindView(R.id.ed_address2)
    EditText ed_address2;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.personal_info_oldpassword)
    TypefaceEditText personalInfoOldpassword;
    @BindView(R.id.iv_person_pwd_show)
    ImageView ivPwdShow;
    @BindView(R.id.lay_person_pwd_show)
    LinearLayout layPwdShow;
    @BindView(R.id.pwd_hint_parent_layout)
    LinearLayout pwd_hint_parent_layout;

    @BindView(R.id.pwd_hint_1)
    TextView pwd_hint_1;

    @BindView(R.id.pwd_hint_2)
    TextView pwd_hint_2;
    @BindView(R.id.personal_info_et_newpassword)
    TypefaceEditText personalInfoEtNewpassword;
    @BindView(R.id.personal_info_et_repeat_password)
    TypefaceEditText personalInfoEtRepeatPassword;
    @BindView(R.id.tv_others_phone)
    TypefaceTextViewInCircle tvOthersPhone;
    @BindView(R.id.tv_bing_phone_btn)
    TypefaceTextViewInCircle tvOthersPhoneBtn;
    @BindView(R.id.personal_info_confirm)
    TextView personalInfoConfirm;
    @BindView(R.id.nickname_parent_layout)
    LinearLayout nickname_parent_layout;

    @BindView(R.id.personal_info_cover)
    ImageView personal_info_cover;
    @BindView(R.id.cover_delete)
    ImageView cover_delete;

    /**
     * uid, nickName, faceUrl and fullAddress are first set by fillFromAccount. readInputFields
     * then overwrites nickName, email, sexText, newPassword, userDes and fullAddress from the
     * inputs before each request is built.
     */
    private String uid;

    private String mobile;

    private String email;
    /**
     * Holds either the stored tilde form (province~city~county~detail) or, after readInputFields,
     * the joined display text read back from the address field.
     */
    private String fullAddress;

    private String nickName;
    private String newPassword;
    private String sexText;

    private String userDes;
    private String lastInputText = "";
    /**
     * The last accepted text for each capped input. The watchers restore it when a change goes
     * over the limit.
     */
    private String lastAddressText = "";

    private String faceUrl;
    private SharedPreferences userPrefs = null;
    /**
     * Separator for stored addresses. It is also passed to String.split as a regex, where it
     * matches literally because ~ is not a metacharacter.
     */
    private String addressSeparator = "~";
    private boolean newPasswordSet = false;
    protected int requestCodeHeader = 1000;
    protected int requestCodeCover = 1001;
    protected int requestCodeCrop = 1002;
    protected int requestCodeSystem = 9973;
    /**
     * Set true by the avatar upload path and false by submitInfo, so that modifyInfo can pick the
     * header or the info success message.
     */
    private boolean isUpdatingHeader = false;
    /**
     * Derived from the cached mobile by refreshAccountViews and passed to the phone screen as
     * extras.
     */
    private boolean isBindPhoneMode = false, isChangePhoneMode = false;
    private boolean passwordVisible = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky main-thread subscriber, so a phone change posted before this screen registered is
     * still delivered. The holder's text becomes the country code and its source the mobile. The
     * "login" cache entry is then rewritten from this account, and the sticky event is removed so
     * that a later registration does not apply it again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateOtherPhone(CommonHolder.SourceTextHolder holder) {
        this.account = getAccountInfo();
        this.account.setCountryCode(holder.text);
        this.account.setMobile(holder.source);
        refreshAccountViews();
        this.mCache.remove("login");
        this.mCache.put("user_id", this.account.getUid() + "");
        this.mCache.put("login", new Gson().toJson(this.account));
        EventBus.getDefault().removeStickyEvent(holder);
    }

    private void dismissMdDialog() {
        if (this.mdDialog != null && this.mdDialog.isShowing()) {
            this.mdDialog.dismiss();
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
    }

    /**
     * Builds a non-cancelable, indeterminate progress dialog in the dialog colour and overwrites
     * mdDialog with it.
     */
    private void showMdDialog(String content) {
        this.mdDialog = new MaterialDialog.MaterialDialogBuilder(this).content(content).cancelable(false).progressColor(this.dialogColor).progress(true, 0).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
    }

    /**
     * Decodes each picked image, rotates it upright from its EXIF data, shows it in the avatar or
     * cover view according to imageType, and starts an upload. The only caller,
     * handleMediaSelection, passes a single "JPG" entry; the "Camera" and "Video" keys are handled
     * as well.
     */
    private void processPickedImages(HashMap pickedImages) {
        if (pickedImages != null) {
            if (pickedImages.size() > 0) {
                this.decodeOptions = new BitmapFactory.Options();
                // inSampleSize 4 keeps every fourth pixel on each axis, so a 4000x3000 photo
                // decodes to 1000x750. ARGB_4444 halves the memory per pixel compared with
                // ARGB_8888.
                this.decodeOptions.inSampleSize = 4;
                this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
                this.decodeOptions.inPurgeable = true;
                this.decodeOptions.inInputShareable = true;
                Set set = pickedImages.entrySet();
                if (set != null) {
                    Bitmap bitmap = null;
                    String picturePath = null;
                    for (Map.Entry entry : (Set<Map.Entry>) set) {
                        System.out.println(((String) entry.getKey()) + ":" + entry.getValue() + ":" + entry.hashCode());
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();
                        if (key.equals("JPG")) {
                            picturePath = (String) value;
                            Logger.d("log", "picturePath===" + picturePath);
                            bitmap = BitmapFactory.decodeFile(picturePath, this.decodeOptions);
                        } else if (key.equals("Camera")) {
                            bitmap = (Bitmap) value;
                        } else if (key.equals("Video")) {
                            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_icon2);
                        }
                        // A decode failure ends the whole method with an error toast, so no upload
                        // starts.
                        if (bitmap == null) {
                            ToastUtils.showToast(getResources().getString(R.string.login_updateinfo_imgerror));
                            return;
                        }
                        int degree;
                        // EXIF reading needs a file path. For a bitmap under the "Camera" key,
                        // picturePath stays null, the constructor throws, the exception is printed
                        // and the rotation falls back to 0.
                        ExifInterface exifInterface = null;
                        try {
                            exifInterface = new ExifInterface(picturePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (exifInterface != null) {
                            // EXIF orientation values 3, 6 and 8 mean a clockwise rotation of 180,
                            // 90 and 270 degrees. Mirrored values and a missing tag (0) leave the
                            // bitmap unrotated.
                            switch (exifInterface.getAttributeInt("Orientation", 0)) {
                                case 3:
                                    degree = 180;
                                    break;
                                case 6:
                                    degree = 90;
                                    break;
                                case 8:
                                    degree = 270;
                                    break;
                                default:
                                    degree = 0;
                                    break;
                            }
                        } else {
                            degree = 0;
                        }
                        if (degree != 0) {
                            Matrix m = new Matrix();
                            m.postRotate((float) degree);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        }
                        // The image is only shown and uploaded when both image views are bound.
                        // headerBitmap is kept only for avatar picks and is later broadcast in
                        // ImageHolder2.
                        if (!(this.personalInfoHead == null || this.personal_info_cover == null)) {
                            if (this.imageType == 0) {
                                this.personalInfoHead.setImageBitmap(bitmap);
                                this.personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                this.headerBitmap = bitmap;
                            } else {
                                this.personal_info_cover.setImageBitmap(bitmap);
                                this.personal_info_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                this.cover_delete.setVisibility(View.VISIBLE);
                            }
                            // Resetting the counter gives each new pick a fresh count. retryUpload
                            // raises it before uploading.
                            this.uploadRetryCount = 0;
                            retryUpload(picturePath);
                        }
                    }
                }
            }
        }

    }

    /**
     * Deletes the local image and then tries to remove its parent folder. File.delete only removes
     * a directory when it is empty, so a folder that still holds other files stays.
     */
    private void deleteImageFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
            if (file.getParentFile().exists()) {
                file.getParentFile().delete();
            }
        }
    }

    private int uploadRetryCount = 0;

    /**
     * Shows the header or cover wait dialog, then uploads while fewer than three attempts have
     * been counted. Example: from 0 the count becomes 1 and uploadImage runs. At 3 the dialog just
     * shown is dismissed again and the failure toast appears.
     */
    private void retryUpload(String picturePath) {
        showMdDialog(getResources().getString(this.imageType == 0 ? R.string.login_update_header_wait : R.string.login_update_cover_wait));
        if (this.uploadRetryCount < 3) {
            this.uploadRetryCount++;
            uploadImage(picturePath);
            return;
        }
        dismissMdDialog();
        ToastUtils.showToast(getResources().getString(this.imageType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
    }

    protected String picturePath;

    /**
     * Opens the region picker with the current address preselected, then hands a confirmed pick to
     * setAddressText, which updates both the display text and pendingAddress.
     */
    public void onProvinceCityCounty(View view) {
        int[] color = new int[]{Color.parseColor("#999999"), 0, 0};
        DialogStyler.setTheme(4);
        DialogStyler.apply(new DialogColor().cancelTextColor(color[0]).topLineColor(color[1]).titleTextColor(color[2]).isDark(this.readApp.isDarkMode).contentBackgroundColor(getResources().getColor(this.readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white)).okTextColor(this.dialogColor));
        final AddressPicker picker = new AddressPicker(this);
        picker.setLevel(0);
        String address = this.fullAddress;
        if (!StringUtils.isBlank(address)) {
            // A tilde form such as "P~C~X~No5" gives province P, city C and county X; a fourth
            // detail part is ignored here. Text without the separator goes through splitAddress
            // instead. If neither yields parts, earlier province, city and county values are
            // reused for preselection.
            if (address.contains(this.addressSeparator)) {
                String[] items = address.split(this.addressSeparator);
                if (items.length >= 3) {
                    this.province = items[0];
                    this.city = items[1];
                    this.county = items[2];
                }
            } else {
                splitAddress(address);
            }
        }
        picker.setSelected(this.province, this.city, this.county);
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                String provinceName = province.getName();
                String cityName = city.getName();
                String countyName = county.getName();
                PersonalInfoActivity.this.setAddressText(provinceName, cityName, countyName);
            }
        });
        // Keeps the three wheels in step with each linked selection.
        picker.getLinkage().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object province, Object city, Object county) {
                picker.getProvinceWheel().setSelectedItem(province);
                picker.getCityWheel().setSelectedItem(city);
                picker.getCountyWheel().setSelectedItem(county);
            }
        });
        picker.show();
    }

    /**
     * Opens the sex picker with the current sexText preselected.
     */
    public void onSex(View view) {
        int[] color = new int[]{Color.parseColor("#999999"), 0, 0};
        DialogStyler.setTheme(4);
        DialogStyler.apply(new DialogColor().cancelTextColor(color[0]).topLineColor(color[1]).titleTextColor(color[2]).isDark(this.readApp.isDarkMode).contentBackgroundColor(getResources().getColor(this.readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white)).okTextColor(this.dialogColor));
        final SexPicker picker = new SexPicker(this);
        picker.setItemHeight(320);
        picker.setLoop(true);
        picker.setSelected(this.sexText);
        picker.setOnSexPickedListener(new OnSexPickedListener() {
            @Override
            public void onSexPicked(int index, Object item) {
                String sex = picker.getWheel().getItem(index);
                PersonalInfoActivity.this.setSexText(sex);
            }
        });
        // Both the pick callback and the option-selection callback call setSexText, so the label
        // also follows option selection, not only the final pick.
        picker.getPicker().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index, Object item) {
                String sex = picker.getWheel().getItem(index);
                PersonalInfoActivity.this.setSexText(sex);
            }
        });
        picker.show();
    }

    /**
     * Working region parts. onProvinceCityCounty and splitAddress fill them, and
     * buildModifyInfoMap joins them with the separator when pendingAddress has none.
     */
    String province = "";
    String city = "";
    String county = "";
    /**
     * Crop ratio read by the crop engines in photoOptionListener: 1:1 for the avatar and 2:1 for
     * the cover, as set by showHeaderPicker.
     */
    int cropAspectX = 1;
    int cropAspectY = 1;
    private int imageType = 0; //0 为头像，1为封面

    /**
     * Splits display text that has no separators into province, city and county by Chinese
     * suffixes. Each part is assigned only when enough pieces are found; otherwise it keeps its
     * earlier value.
     */
    private void splitAddress(String items) {
        // Autonomous regions split after the first 区. For "广西壮族自治区南宁市青秀区", the 区 at index 6 gives
        // the province "广西壮族自治区", and the rest, split on 市, gives the city "南宁市" and the county
        // "青秀区".
        if (items.contains("自治区")) {
            int count = items.indexOf("区");
            if (count > 0) {
                this.province = items.substring(0, count + 1);
                String[] addrs = items.substring(count + 1, items.length()).split("市");
                if (addrs.length > 1) {
                    this.city = addrs[0] + "市";
                    this.county = addrs[1];
                }
            }
        } else if (items.contains("别行政区")) {
            // Special administrative regions split on every 区, so each of the three parts loses
            // its 区 suffix.
            String[] addrs = items.split("区");
            if (addrs.length >= 3) {
                this.province = addrs[0];
                this.city = addrs[1];
                this.county = addrs[2];
            }
        } else if (items.contains("省")) {
            // For "浙江省杭州市西湖区", the province is "浙江省" and "杭州市西湖区" splits into "杭州" and "西湖区". The
            // city gets 市 added back. A county ending in 市 is split on that 市 as well, so it loses
            // the suffix.
            int count = items.indexOf("省");
            if (count > 0) {
                this.province = items.substring(0, count + 1);
                String[] addrs = items.substring(count + 1, items.length()).split("市");
                if (addrs.length > 1) {
                    this.city = addrs[0] + "市";
                    this.county = addrs[1];
                }
            }
        } else if (items.contains("市")) {
            // For "北京市朝阳区", the province becomes "北京市", but the remainder "朝阳区" contains no 市 and
            // yields one piece, so the city and county keep their previous values.
            int count = items.indexOf("市");
            if (count > 0) {
                this.province = items.substring(0, count + 1);
                String[] addrs = items.substring(count + 1, items.length()).split("市");
                if (addrs.length > 1) {
                    this.city = addrs[0] + "市";
                    this.county = addrs[1];
                }
            }
        }
    }

    /**
     * The stored address form, province~city~county, to which buildModifyInfoMap appends ~detail.
     * It stays empty until a pick or a request build sets it.
     */
    private String pendingAddress = "";

    /**
     * A blank province clears both the display text and the pending value. Otherwise the display
     * joins the names directly, while pendingAddress and fullAddress get the tilde form. Example:
     * ("P","C","X") shows "PCX" and stores "P~C~X".
     */
    private void setAddressText(String provinceName, String cityName, String countryName) {
        if (StringUtils.isBlank(provinceName)) {
            this.personalInfoEtAdress.setText("");
            this.pendingAddress = "";
            return;
        }
        this.personalInfoEtAdress.setText(provinceName + cityName + countryName);
        this.pendingAddress = provinceName + this.addressSeparator + cityName + this.addressSeparator + countryName;
        this.fullAddress = this.pendingAddress;
    }

    /**
     * A right move closes the screen; the left move handler above does nothing.
     */
    @Override
    public void rightMoveEvent() {
        finish();
    }

    /**
     * Copies the cached account into the views and into userCover, userDes and sexText, and
     * chooses the phone button mode. Nothing happens when no account is cached.
     */
    private void refreshAccountViews() {
        String essay;
        if (this.account != null) {
            if (UserAccountManager.getInstance().nickAuditPassed) {
                auditing_nickname.setText(UserAccountManager.getInstance().auditNickName);
            } else if (StringUtils.isEmpty(this.account.getNickName()) && !StringUtils.isEmpty(this.account.getMobile()) && this.account.getMobile().length() >= 6) {
                // Without a nickname, a mobile of at least six digits gives a fixed prefix plus
                // its last six digits. Example: a mobile ending in 654321 gives the prefix
                // followed by 654321.
                this.personalInfoEtNickname.setText("晨光" + this.account.getMobile().substring(this.account.getMobile().length() - 6, this.account.getMobile().length()));
            } else {
                this.personalInfoEtNickname.setText(this.account.getNickName());
            }

            // The fourth tilde part is the free-text detail. It goes into ed_address2 and is
            // removed from the display text. An address ending in a bare separator, as
            // buildModifyInfoMap writes it with no detail, splits into only three parts, because
            // String.split drops trailing empty strings.
            if (this.fullAddress.contains(this.addressSeparator)) {
                String[] strings = this.fullAddress.split(this.addressSeparator);
                if (strings.length >= 4) {
                    essay = strings[3];
                    this.ed_address2.setText(essay);
                } else {
                    essay = "";
                }
            } else essay = "";
            // Example: "P~C~X~No5" becomes "PCXNo5", and removing the detail "No5" leaves "PCX" in
            // the region field.
            String addr = this.fullAddress.replaceAll("~", "").replaceAll(" ", "").replace(essay, "");
            this.personalInfoEtAdress.setText(addr);
            this.tvOthersPhone.setText(this.account.getMobile());
            if (StringUtils.isEmpty(this.account.getMobile())) {
                this.tvOthersPhoneBtn.setText(mContext.getResources().getString(R.string.other_bing_phone_text));
                this.isBindPhoneMode = true;
                this.isChangePhoneMode = false;
            } else {
                this.tvOthersPhoneBtn.setText(mContext.getResources().getString(R.string.other_bing_phone_again_text));
                this.isBindPhoneMode = false;
                this.isChangePhoneMode = true;
            }

            // Starts from the cached cover. A delete or an upload replaces it before the next
            // submission.
            this.userCover = this.account.getUserCover();
            if (!StringUtils.isBlank(this.userCover)) {
                cover_delete.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(this.userCover).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(personal_info_cover);
            }

            // Setting the introduction text runs its watcher, which also updates the counter and
            // lastInputText.
            essay = this.account.getUserDes();
            this.userDes = essay;
            this.personal_info_et_introduction.setText(essay);
            int sex = this.account.getSex();
            if (sex == 1) {
                this.sexText = "男";
            } else if (sex == 2) {
                this.sexText = "女";
            } else {
                this.sexText = "";
            }

            setSexText(this.sexText);
        }
    }

    /**
     * Keeps the label and sexText equal. modifyInfo and buildModifyInfoMap compare sexText with
     * "男" and "女", and a blank value is turned into an empty string.
     */
    private void setSexText(String sexName) {
        if (StringUtils.isBlank(sexName)) {
            sexName = "";
        }
        this.personal_info_sex.setText(sexName);
        this.sexText = sexName;
    }

    private MaterialDialog headerDialog;

    /**
     * Records the image type and crop ratio that photoOptionListener and processPickedImages read
     * later. It then builds a chooser dialog whose camera row (lay1) and gallery row (lay2) both
     * go to photoOptionListener.
     */
    private void showHeaderPicker(int type) {
        this.imageType = type;
        this.cropAspectX = type == 0 ? 1 : 2;
        this.cropAspectY = 1;
        this.headerDialog = new MaterialDialog.MaterialDialogBuilder(this.mContext).customView(R.layout.view_personal_header, true).theme(this.readApp.isDarkMode ? Theme.DARK : Theme.LIGHT).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
        View v = this.headerDialog.getCustomView();
        TextView title = (TextView) v.findViewById(R.id.title);
        LinearLayout lay1 = (LinearLayout) v.findViewById(R.id.view_personal_lay1);
        ImageView iv1 = (ImageView) v.findViewById(R.id.view_personal_iv1);
        LinearLayout lay2 = (LinearLayout) v.findViewById(R.id.view_personal_lay2);
        ImageView iv2 = (ImageView) v.findViewById(R.id.view_personal_iv2);
        title.setText((type == 0 ? getResources().getString(R.string.setting_user_header) : "设置您的个人封面"));
        // Only the grayscale theme loads the two option icons through Glide and greys them;
        // otherwise the layout's own icons stay.
        if (themeData.themeGray == 1) {
            Glide.with(mContext).load(R.drawable.icon_person_photo).into(iv1);
            Glide.with(mContext).load(R.drawable.icon_person_gallery).into(iv2);
            if (themeData.themeGray == 1) {
                GrayscaleUtils.toGrayscale(iv2);
                GrayscaleUtils.toGrayscale(iv1);
            }
        }
        lay1.setOnClickListener(this.photoOptionListener);
        lay2.setOnClickListener(this.photoOptionListener);
    }

    /**
     * Closes the chooser first, then runs the privacy and permission check before opening any
     * picker. If not every permission is granted, nothing opens.
     */
    private View.OnClickListener photoOptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (PersonalInfoActivity.this.headerDialog != null) {
                PersonalInfoActivity.this.headerDialog.dismiss();
            }
            switch (v.getId()) {
                case R.id.modify_userinfo_pick_photo:
                case R.id.view_personal_lay2: {
                    String hint = String.format(PersonalInfoActivity.this.mContext.getResources().getString(R.string.permission_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(PersonalInfoActivity.this, hint, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean grantedAll) {
                            if (grantedAll) {
                                // Gallery: one image, no GIFs, no camera tile, cropped at
                                // cropAspectX:cropAspectY. The result comes back as request code
                                // 188 in onActivityResult.
                                PictureSelector.create(PersonalInfoActivity.this).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideImageLoader.getInstance()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4).setSelectionMode(2).isPreviewImage(true).isDisplayCamera(false).isSyncWidthAndHeight(true).setOutputCameraDir(DeviceUtils.getCacheDir(PersonalInfoActivity.this.mContext)).setCompressEngine(new FileTypeUtil.PictureTypeOption()).setCropEngine(new FileTypeUtil.CropOption(PersonalInfoActivity.this.cropAspectX, PersonalInfoActivity.this.cropAspectY)).isGif(false).forResult(188);
                            }
                        }
                    }, AppPaths.getStoragePermissions());
                    break;
                }
                case R.id.modify_userinfo_take_photo:
                case R.id.view_personal_lay1: {
                    String hintTake = String.format(PersonalInfoActivity.this.mContext.getResources().getString(R.string.permission_camera_and_media_hint), "晨光");
                    ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest(PersonalInfoActivity.this, hintTake, new ReaderApplication.PermissionResultCallback() {
                        @Override
                        public void onResult(boolean grantedAll) {
                            if (grantedAll) {
                                // Camera: the capture is cropped at the same ratio, compressed and
                                // rotated. The list arrives in the listener and is passed straight
                                // to handleMediaSelection, and a cancel does nothing.
                                PictureSelector.create(PersonalInfoActivity.this).openCamera(SelectMimeType.ofImage()).setCropEngine(new FileTypeUtil.CropOption(PersonalInfoActivity.this.cropAspectX, PersonalInfoActivity.this.cropAspectY)).setCompressEngine(new FileTypeUtil.PictureTypeOption()).setOutputCameraDir(DeviceUtils.getCacheDir(PersonalInfoActivity.this.mContext)).setSandboxFileEngine(new FileTypeUtil.FileTypeFilter()).isCameraRotateImage(true).forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> list) {
                                        if (list != null) {
                                            PersonalInfoActivity.this.handleMediaSelection(null, list);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        }
                    }, "android.permission.CAMERA");
                    break;
                }
                default:
                    break;
            }
        }
    };

    private ArrayList mediaListA = new ArrayList();
    private ArrayList mediaListB = new ArrayList();
    /**
     * The saved password that validateForm last read from userPrefs.
     */
    private String pendingValue = null;
    /**
     * Decode options, rebuilt on each processPickedImages call.
     */
    private BitmapFactory.Options decodeOptions;
    /**
     * The last picked avatar bitmap, broadcast after an update or login. It stays null when no
     * avatar was picked.
     */
    private Bitmap headerBitmap = null;

    /**
     * The full confirm path: copy inputs, validate, reject an address over 60 characters, build
     * the request, show the wait dialog and send it; modifyInfo then handles the reply.
     */
    private void submitInfo() {
        readInputFields();
        if (validateForm()) {
            // The limit is checked on fullAddress as read from the region field, before
            // buildModifyInfoMap appends the detail text.
            if (this.fullAddress != null && this.fullAddress.length() > 60) {
                ToastUtils.showToast(getResources().getString(R.string.login_address_error));
                return;
            }
            HashMap map = null;
            // Third-party accounts send the cached third-party code, or the account userID when
            // none is cached, as the credential and no new password. Other accounts send the saved
            // password and the typed new password.
            if ("1".equals(this.loginType)) {
                String pendingValue = this.mCache.getAsString("thirdCode");
                if (StringUtils.isEmpty(pendingValue)) {
                    if (this.account != null) {
                        pendingValue = this.account.userID;
                    }
                }

                // While the nickname flag is set, UserAccountManager's nickName is sent instead of
                // the edited value.
                map = buildModifyInfoMap(this.account,
                        (UserAccountManager.getInstance().nickAuditPassed ? UserAccountManager.getInstance().nickName : this.nickName),
                        this.fullAddress,
                        null,
                        pendingValue,
                        "");
            } else {
                map = buildModifyInfoMap(this.account,
                        (UserAccountManager.getInstance().nickAuditPassed ? UserAccountManager.getInstance().nickName : this.nickName),
                        this.fullAddress,
                        null,
                        this.userPrefs.getString("password", ""),
                        this.newPassword);
            }
            //个人中心的接口
            if (map != null) {
                // Marks this as an info update, so a successful reply shows the info success
                // message rather than the header one.
                this.isUpdatingHeader = false;
                showMdDialog(getResources().getString(R.string.login_updateinfo_waiting));
                this.profilePresenter.modifyLoginInfo(map);
                return;
            }
            ToastUtils.showToast(getResources().getString(R.string.login_updateinfo_not));
        }
    }

    /**
     * Must run before validateForm and buildModifyInfoMap, because both read the fields set here
     * rather than the views.
     */
    private void readInputFields() {
        // After this line fullAddress holds joined text without separators, such as "PCX".
        // buildModifyInfoMap therefore relies on pendingAddress or splitAddress to rebuild the
        // tilde form.
        this.fullAddress = this.personalInfoEtAdress.getText().toString().trim();
        // While the nickname flag is set, the read-only label supplies the value instead of the
        // editor.
        this.nickName = (UserAccountManager.getInstance().nickAuditPassed ? auditing_nickname.getText().toString() : this.personalInfoEtNickname.getText().toString()).trim();
        this.email = this.personalInfoEtEmail.getText().toString().trim();
        this.sexText = this.personal_info_sex.getText().toString().trim();
        this.newPassword = this.personalInfoEtNewpassword.getText().toString().trim();
        this.userDes = this.personal_info_et_introduction.getText().toString().trim();
    }

    private void uploadImage(final String picturePath) {
        // Paths shorter than four characters start no upload.
        if (picturePath.length() >= 4) {
            // The local path is passed as both name arguments, and "pic" as the category.
            OssUploader.getInstance().upload(ReaderApplication.applicationContext, picturePath, picturePath, "pic", new UploadListener() {
                @Override
                public void onFailure(Context context, String uuid, Exception e) {
                    UploadListener.super.onFailure(context, uuid, e);
                    // On failure the previous cover or avatar is restored in its view, the failure
                    // toast is shown, the local file is deleted and the wait dialog closes.
                    if (PersonalInfoActivity.this.imageType != 0) {
                        PersonalInfoActivity.this.cover_delete.setVisibility(View.VISIBLE);
                        if (!StringUtils.isBlank(PersonalInfoActivity.this.userCover)) {
                            Glide.with(PersonalInfoActivity.this.mContext).load(PersonalInfoActivity.this.userCover).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(PersonalInfoActivity.this.personal_info_cover);
                        } else {
                            PersonalInfoActivity.this.personal_info_cover.setImageDrawable(null);
                        }
                    } else if (PersonalInfoActivity.this.faceUrl == null || PersonalInfoActivity.this.faceUrl.equals("")) {
                        PersonalInfoActivity.this.personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                    } else {
                        Glide.with(PersonalInfoActivity.this.mContext).load(PersonalInfoActivity.this.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(PersonalInfoActivity.this.personalInfoHead);
                    }
                    ToastUtils.showToast(PersonalInfoActivity.this.getResources().getString(PersonalInfoActivity.this.imageType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
                    PersonalInfoActivity.this.deleteImageFile(PersonalInfoActivity.this.picturePath);
                    PersonalInfoActivity.this.dismissMdDialog();
                }

                // The endpoint becomes faceUrl or userCover. A cover upload only stores the URL
                // and closes the dialog, so it reaches the server with the next confirm. An avatar
                // upload submits the profile at once.
                @Override
                public void onSuccess(Context context, String bucket, String storeName, String endpoint, String sha256) {
                    if (PersonalInfoActivity.this.imageType == 0) {
                        PersonalInfoActivity.this.faceUrl = endpoint;
                    } else {
                        PersonalInfoActivity.this.userCover = endpoint;
                    }
                    if (PersonalInfoActivity.this.imageType == 0) {
                        // An empty endpoint is treated as failure: the view falls back to the
                        // current faceUrl, which was just overwritten, or to the default icon, and
                        // the local file is deleted.
                        if (StringUtils.isEmpty(endpoint)) {
                            if (PersonalInfoActivity.this.faceUrl == null || PersonalInfoActivity.this.faceUrl.equals("")) {
                                PersonalInfoActivity.this.personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                            } else {
                                Glide.with(PersonalInfoActivity.this.mContext).load(PersonalInfoActivity.this.faceUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(PersonalInfoActivity.this.personalInfoHead);
                            }
                            ToastUtils.showToast(PersonalInfoActivity.this.getResources().getString(R.string.login_update_header_fail));
                            PersonalInfoActivity.this.deleteImageFile(PersonalInfoActivity.this.picturePath);
                            PersonalInfoActivity.this.dismissMdDialog();
                            return;
                        }
                        // The request is built on the UI thread because it reads the editors and
                        // the detail address field.
                        PersonalInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Account userTemp = PersonalInfoActivity.this.getAccountInfo();
                                String nickTemp = "";

                                if (userTemp != null) {
                                    // The nickname is rebuilt from the editor with the same
                                    // mobile-suffix fallback as refreshAccountViews. Unlike
                                    // submitInfo, it is sent even while the nickname flag is set.
                                    boolean hasNickName = StringUtils.isEmpty(PersonalInfoActivity.this.personalInfoEtNickname.getText().toString().trim()) && !StringUtils.isEmpty(userTemp.getMobile()) && userTemp.getMobile().length() >= 6;
                                    nickTemp = hasNickName ? "晨光" + userTemp.getMobile().substring(userTemp.getMobile().length() - 6, userTemp.getMobile().length()) : PersonalInfoActivity.this.personalInfoEtNickname.getText().toString().trim();
                                }
                                HashMap map = null;

                                // String concatenation turns a missing credential into the text
                                // "null" in the third-party branch.
                                if ("1".equals(PersonalInfoActivity.this.loginType)) {
                                    String pendingValue = PersonalInfoActivity.this.mCache.getAsString("thirdCode");
                                    if (StringUtils.isEmpty(pendingValue)) {
                                        if (userTemp != null) {
                                            pendingValue = userTemp.userID;
                                        }
                                    }
                                    // readInputFields runs before the map is built, so the current
                                    // introduction, sex and address edits go with the avatar
                                    // update.
                                    PersonalInfoActivity.this.readInputFields();
                                    map = PersonalInfoActivity.this.buildModifyInfoMap(userTemp,
                                            nickTemp,
                                            PersonalInfoActivity.this.fullAddress,
                                            endpoint,
                                            pendingValue + "",
                                            null);
                                } else {
                                    PersonalInfoActivity.this.readInputFields();
                                    map = PersonalInfoActivity.this.buildModifyInfoMap(userTemp,
                                            nickTemp,
                                            PersonalInfoActivity.this.fullAddress,
                                            endpoint,
                                            PersonalInfoActivity.this.userPrefs.getString("password", ""),
                                            null);
                                }
                                // Marks the request as an avatar update, so modifyInfo shows the
                                // header success message.
                                PersonalInfoActivity.this.isUpdatingHeader = true;
                                PersonalInfoActivity.this.profilePresenter.modifyLoginInfo(map);
                            }
                        });
                        return;
                    }
                    PersonalInfoActivity.this.dismissMdDialog();
                }
            });
        }
    }

    /**
     * Builds the update request, and the account must be non-null because it is logged first. It
     * reads this.userDes, this.userCover, this.sexText and this.fullAddress rather than the
     * matching parameters, so readInputFields must have run. sid and encryptMode are fixed values,
     * and nickName goes in only when non-empty.
     */
    private HashMap buildModifyInfoMap(Account account, String nickName, String fullAddress, String faceUrl, String pendingValue, String newPassword) {
        Logger.i("getModifyInfo ", account.toString());
        HashMap map = new HashMap();
        map.put("sid", "hyrb");
        map.put("uid", this.uid);
        map.put("userDes", StringUtils.sanitize(this.userDes));
        map.put("userCover", this.userCover);
        // Sex uses the same codes as modifyInfo: "男" gives 1, "女" gives 2, and any other text
        // gives 0.
        map.put("sex", sexText.equals("男") ? "1" : (sexText.equals("女") ? "2" : "0"));
        map.put("password", pendingValue);
        map.put("encryptMode", "1");

        if(!StringUtils.isEmpty(nickName)){
            map.put("nickName", nickName);
        }

        // Without a pick, the address comes from the display text. Example: "浙江省杭州市西湖区" goes
        // through splitAddress and becomes "浙江省~杭州市~西湖区".
        if (StringUtils.isBlank(this.pendingAddress)) {
            this.pendingAddress = this.fullAddress;
        }

        if (!this.pendingAddress.contains(this.addressSeparator)) {
            splitAddress(this.pendingAddress);
            this.pendingAddress = this.province + this.addressSeparator + this.city + this.addressSeparator + this.county;
        }

        // The detail text is appended after a separator, giving for example "浙江省~杭州市~西湖区~No5". An
        // empty detail leaves a trailing "~", which refreshAccountViews reads as having no detail.
        String ed_str = ed_address2.getText().toString().trim();
        this.pendingAddress = this.pendingAddress + (!StringUtils.isBlank(ed_str) ? this.addressSeparator + ed_str : this.addressSeparator);

        map.put("address", StringUtils.sanitize(this.pendingAddress));


        // The face URL is sent only when it is non-empty and differs from the account's current
        // one.
        if (!StringUtils.isEmpty(faceUrl)) {
            if (!faceUrl.equals(account.getFaceUrl())) {
                map.put("faceUrl", faceUrl);
            }
        }
        // A typed new password is encrypted with the fixed key string, and spaces in the result
        // are replaced with "+". If encryption throws, no newPassword entry is added.
        if (!StringUtils.isEmpty(newPassword)) {
            this.newPasswordSet = true;
            try {
                map.put("newPassword", SignUtils.encrypt("YOUR_ENCRYPTION_KEY", newPassword).replaceAll(" ", "+"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!StringUtils.isEmpty(pendingValue)) {
            // Without a typed password, the credential itself is repeated as newPassword.
            map.put("newPassword", pendingValue);
        }
        return map;
    }

    /**
     * A null account leaves every field unchanged.
     */
    private void fillFromAccount(Account userTemp) {
        if (userTemp != null) {
            this.uid = userTemp.getUid() + "";
            this.faceUrl = userTemp.getFaceUrl();
            // A missing nickname becomes the fixed prefix plus the mobile's last six digits, or
            // empty for a mobile shorter than six. Otherwise the nickname is taken from
            // UserAccountManager, not from the account.
            if (StringUtils.isEmpty(userTemp.getNickName())) {
                this.nickName = (!StringUtils.isEmpty(userTemp.getMobile()) && userTemp.getMobile().length() >= 6) ? "晨光" + userTemp.getMobile().substring(userTemp.getMobile().length() - 6, userTemp.getMobile().length()) : "";
            } else {
                this.nickName = UserAccountManager.getInstance().nickName;
            }
            this.mobile = userTemp.getMobile();
            this.fullAddress = userTemp.getAddress();

        }
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    public void toBindPhone(Account account) {
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns every byte read. An empty stream
     * gives an empty array, and the input stream itself is left open.
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = inputStream.read(buffer);
            if (len == -1) {
                byteBuffer.close();
                return byteBuffer.toByteArray();
            }
            byteBuffer.write(buffer, 0, len);
        }
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {
    }

    @Override
    public void onNetDisConnect() {
    }
}
