/*
 * Collects free-text feedback and posts it as a form to a fixed endpoint. A text watcher keeps a
 * live character count that turns red past 1000. submitFeedback trims the text, checks it against
 * the same limit, hides the keyboard and sends it with a site id. The submitting flag is set
 * before the post and cleared by both callbacks; while it is set, submit and every back path only
 * show a toast. The back button, back key and toolbar home share one rule: if busy, show a toast;
 * if text is present, call cancelAction; if empty, finish.
 */
package com.raltetix.news.yuanherb.memberCenter.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.account2.UserAccountManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.common.DeviceIdHelper;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.NetworkUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import app.request.ApiClient;

import java.util.HashMap;

import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;

import toast.ToastUtils;

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mTitleTb;
    @BindView(R.id.img_left_navagation_back)
    ImageView imgLeftNavagationBack;
    @BindView(R.id.edt_feedback_content)
    TypefaceEditText edtFeedbackContent;
    @BindView(R.id.tv_feedback_wordnum)
    TypefaceTextView tvFeedbackWordnum;
    @BindView(R.id.btn_feedback_commit)
    Button btnFeedbackCommit;
    private boolean submitting = false; // 是否正在提交，避免点多次提交按钮
    /**
     * Public and starting as null. When it is set, submitFeedback takes the user id from it;
     * otherwise the id is 0 and the name is the generic mobile-user string.
     */
    public Account account = null;//获取个人账号信息
    private String content,deviceId,userId,userName;
    @Override
    protected boolean ActivityIsBackUp() {
        return true;
    }

    @Override
    protected String ActivityTitle() {
        return getString(R.string.voice_replay);
    }

    @Override
    public boolean canBackFinish() {
        return false;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.feedback_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initData() {
        edtFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count is of the untrimmed text, while checkContentValid uses the trimmed
                // text. So 1001 characters ending in a space show red here yet pass the check as
                // 1000.
                tvFeedbackWordnum.setText(s.length() + "");
                if (s.length() > 1000) {
                  tvFeedbackWordnum.setTextColor(Color.parseColor("#ff0000"));
                } else {
                  tvFeedbackWordnum.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
    }

    @Override
    protected void initView() {
        setSwipeBackEnable(false);
        setStatusBar();
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(dialogColor);
        // The submit button gets a rounded rectangle filled and outlined in dialogColor with
        // radius 15 px, passed to createSelectorDrawable together with the
        // first_quick_customize_ok_press drawable.
        shape.setCornerRadius(15);
        shape.setStroke(1, dialogColor);
        btnFeedbackCommit.setBackgroundDrawable(BitmapUtils.createSelectorDrawable(this, shape, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press));
        EditTextUtils.setCursorColor(edtFeedbackContent, dialogColor);
    }

    @Override
    protected boolean isHideNavigation() {
        return false;
    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void onBackPressed() {
        if (submitting) {
            //再次提示正在提交
            ToastUtils.show(getString(R.string.baoliao_now_tijiao));
        } else {
            // The check is on untrimmed text, so whitespace-only input also goes to cancelAction
            // rather than closing at once.
            if (!edtFeedbackContent.getText().toString().equals("")) {
                cancelAction();
            } else {
                finish();
            }
        }
    }


    @OnClick({R.id.img_left_navagation_back, R.id.btn_feedback_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                onBackPressed();
                break;
            case R.id.btn_feedback_commit:
                submitFeedback();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Only the first event of a held key is handled, and returning
        // true without calling super consumes it, so the framework does not start its own back
        // handling for this press.
        if (event.getKeyCode() == 4 && event.getRepeatCount() == 0) {
            if (submitting) {
                ToastUtils.show(getString(R.string.baoliao_now_tijiao));
            } else {
                if (!edtFeedbackContent.getText().toString().equals("")) {
                    cancelAction();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored. This always returns true. Home does not go to super,
        // which would finish the screen before the checks below.
        if (item.getItemId() != android.R.id.home) {
            super.onOptionsItemSelected(item);
        }
        if (item.getItemId() == android.R.id.home) {
            if (submitting) {
                ToastUtils.show(getString(R.string.baoliao_now_tijiao));
            } else {
                if (!edtFeedbackContent.getText().toString().equals("")) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        }
        return true;
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.MyAppTheme;
    }

    private void hideKeyboard(View token) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The view only supplies the window token, and flag 0 hides the keyboard however it was
        // shown.
        inputMethodManager.hideSoftInputFromWindow(token.getWindowToken(), 0);
    }

    /**
     * 得到提交反馈url
     *
     * @return String url
     */
    private String getFeedbackUrl() {
        // The endpoint is fixed, and no query parameters are added to it.
        String url = "https://h5.platform.example/api/feedBack";
        return url;

    }

    /**
     * 发起提交反馈接口
     *
     * @param url
     * @param paramas
     */
    private void postFeedback(String url, HashMap paramas) {
        ApiClient client = ApiClient.getInstance();
        DataCallback callback = new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((String) data);
            }

            @Override
            public void onFail(Object data) {
                handleFailure((String) data);
            }

            public void handleSuccess(String srcData) {
                // The flag is cleared first, so an empty response, which returns without a toast,
                // still lets the user submit again.
                submitting = false;
                Logger.d(TAG_LOG, TAG_LOG + "-postSubmitFeedback-onSuccess-" + srcData);
                if (srcData == null || srcData.equals("")) {
                    return;
                }
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(srcData);
                    // getBoolean throws JSONException when success is missing or not a boolean.
                    // That lands in the catch and shows the same failure toast as success false.
                    boolean success = jsonObj.getBoolean("success");
                    if (success) {
                        ToastUtils.show(getResources().getString(R.string.ask_feedback_submint_success));
                        // Only a success value of true closes the screen; otherwise the text stays
                        // in place so it can be sent again.
                        finish();
                    } else {
                        ToastUtils.show(getString(R.string.upload_fail_replay));
                    }
                } catch (JSONException e) {
                    ToastUtils.show(getString(R.string.upload_fail_replay));
                }
                submitting = false;
            }

            public void handleFailure(String srcData) {
                // A failed request shows the failure toast, logs the response and releases the
                // submitting flag.
                ToastUtils.show(getString(R.string.upload_fail_replay));
                Logger.d(TAG_LOG, TAG_LOG + "-postSubmitFeedback-onFail-" + srcData);
                submitting = false;
            }
        };

        client.postFormAsync(url, paramas, callback);
    }

    private void submitFeedback() {
         // Taps while a post is pending are rejected with a toast.
         if (submitting) {
             ToastUtils.show(getString(R.string.baoliao_now_tijiao));
             return;
         }
         content = edtFeedbackContent.getText().toString().trim();
         if(account!=null){
            userId=account.getUid()+"";
            userName=UserAccountManager.getInstance().nickName;
        }else {
            userId="0";
            userName=getString(R.string.base_mobile_user);
        }
         deviceId=new DeviceIdHelper(ReaderApplication.getInstace().getApplicationContext()).getDeviceId();
        if (checkContentValid()) {
            //点击完成，关闭软键盘
            hideKeyboard(edtFeedbackContent);

            HashMap params = new HashMap();
            params.put("sid", "YOUR_SITE_ID");
            params.put("content", content);

            // submitting is set just before the post and cleared only in the callbacks, so it
            // covers the whole request.
            submitting = true;
            postFeedback(getFeedbackUrl(), params);
        }
    }

    /**
     * 判断表单内容是否合法
     *
     * @return boolean
     */
    private boolean checkContentValid() {
        // The trimmed content is checked. Whitespace-only input fails as empty, and 1001 or more
        // characters fail with the length toast; exactly 1000 passes.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.input_replay_content));
            return false;
        } else if (content.length() > 1000) {
            ToastUtils.show(getString(R.string.input_replay_content_almit));
            return false;
        }

        return true;
    }


}
