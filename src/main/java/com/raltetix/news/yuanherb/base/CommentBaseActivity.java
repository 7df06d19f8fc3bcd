/*
 * Base activity for screens that let a reader post a comment on an article from a bottom sheet
 * dialog. showCommentComit() first asks ShutUpDialogManager whether the user may post, then
 * inflates the dialog, binds it through ViewHolder and shows it; ViewHolder.onClick drives
 * switching between keyboard and voice input, cancelling and submitting. Submission builds a
 * parameter map from the activity's fields and the stored launch Bundle, hands it to
 * CommentActionPresenter, and the presenter's reply arrives in isCommitCommentSucess(), which
 * shows a toast, notifies listeners and analytics, and closes the dialog. Voice input creates a
 * new speech recognizer per session and appends recognised text to the edit box; stopSpeech() and
 * onDestroy() release it. Subclasses supply bundle parsing and the loading and error views.
 */
package com.raltetix.news.yuanherb.base;

import android.Manifest;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import analytics.AnalyticsTracker;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.remark;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.ui.BottomSlideDialog;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.GsonUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.welcome.presenter.ClientInfoUploader;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import org.greenrobot.eventbus.EventBus;
import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;
import app.bean.VideoItem;
import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.comment.presenter.CommentActionPresenter;
import share.ServerConfig;
import toast.ToastUtils;
import app.comment.view.CommitCommentView;

import java.util.HashMap;

/**
 * @Description: 评论的基类
 */
public abstract class CommentBaseActivity extends BaseActivity
        implements CommitCommentView
{

    /**
     * Created afresh by each startSpeech() call; stopped and destroyed by stopSpeech() and, if a
     * session is still running, by onDestroy().
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * True between startSpeech() and stopSpeech(); decides whether tapping the start button begins
     * or ends a voice session.
     */
    private boolean isSpeeching;
    /**
     * Replaced on every showCommentComit() that passes the already-showing check; cancel, submit
     * result and mute handling all dismiss whichever holder is current.
     */
    public BottomSlideDialog.BottomSlideDialogHolder mMyBottomSheetDialog;
    private String commentHint;
    public Bundle commitBundle;
    /**
     * Reply target for the next comment; getCommintCommentMap turns any value of 0 or less into
     * "-1", so the initial -1 and the 0 written after cancel or submit both mean a top-level
     * comment.
     */
    private int parentId=-1;
    public int newsid;
    public String newsTitle;
    public Column parentColumn;
    public String shareUrl;
    /**
     * Trimmed text of the last comment submitted, kept so the success callback can include it in
     * the upload.
     */
    String commentContent;
    boolean isDetail=false;
    public CommentActionPresenter commitCommentPresenterIml;//评论
    ClientInfoUploader clientInfoUploader;
    /**
     * Filled by submitComment() from getAccountInfo(); null for a guest, which later skips the
     * behaviour record in the success callback.
     */
    public Account account =null;//用户中心账号
    public SoftInputManager softInputManagerComment;
    public long startTime;
    ViewHolder viewHolder;

    /**
     * Call before showCommentComit(true) so the hint is available; newsid set here is later
     * replaced in submitComment() by the value in commitBundle.
     */
    public void setCommitData(int parentId, int newsid,String newsTitle, String hint) {
       this.parentId=parentId;
       this.newsid=newsid;
        this.newsTitle=newsTitle;
       this.commentHint=hint;
    }

    public void setIsDetail(boolean v){
        this.isDetail=v;
    }

    /**
     * 获取数据
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Subclass parsing runs first, then the Bundle is kept because submitComment() and the
        // success callback read sourceType, articleType, newsid, topic, news_title and
        // columnFullName from it.
        handleBundle(extras);
        commitBundle = extras;
        if (extras.containsKey("Column"))
            parentColumn = (Column) extras.get("Column");
    }


    /**
     * 获取数据
     */
    protected abstract void handleBundle(Bundle extras);


    /**
     * 初始化评论
     */
    public void showCommentComit(boolean useHint) {
        // Posting goes through the mute check first; the dialog is only built inside the callback,
        // and only when isUnmuted is true.
        ShutUpDialogManager.getInstance().checkShutUp(mContext, new ShutUpDialogManager.ShutUpCallback() {
            @Override
            public void onResult(boolean isUnmuted) {
                if (isUnmuted) {
                    // Returning while a dialog is visible prevents a second dialog from being
                    // built on top of it.
                    if (mMyBottomSheetDialog != null && mMyBottomSheetDialog.isDialogShowing()) {
                        return;
                    }
                    checkDictationSetting();
                    LinearLayout contentView = (LinearLayout) LayoutInflater.from(CommentBaseActivity.this)
                            .inflate(R.layout.layout_bottom_sheet_dialog, null);
                    // A new holder per dialog; textWatcher reads this field, so it always restyles
                    // the buttons of the most recently built dialog.
                    viewHolder = new ViewHolder(contentView);
                    EditTextUtils.tintCursor(viewHolder.commentInitEdit, dialogColor);
                    if(readApp.isDarkMode){//夜间模式
                        viewHolder.CommentHeader.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
                        viewHolder.edit_parent_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
                        viewHolder.commentBtnLeft.setBackground(null);
                        viewHolder.commentBtnRight.setBackground(null);
                    }


                    GradientDrawable gradientDrawable = DrawableUtils.getRoundDrawable(
                            DensityUtils.dpToPx(mContext, 4),
                            readApp.isDarkMode? getResources().getColor(R.color.item_bg_color_dark): 0xFFFFFFFF,
                            getResources().getColor(R.color.gray_999999),
                            DensityUtils.dpToPx(mContext, 0.5f)
                    );
                    viewHolder.commentInitEdit.setBackground(gradientDrawable);
                    //判断是否开启语音输入功能
                    if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
                        viewHolder.bottom_new_style_layout.setVisibility(View.VISIBLE);
                        viewHolder.commentBtnRight.setVisibility(View.INVISIBLE);
                        viewHolder.commentInitEdit.setFocusable(true);//设置输入框可聚焦
                        viewHolder.commentInitEdit.setFocusableInTouchMode(true);//设置输入框可聚焦
                        viewHolder.commentInitEdit.requestFocus();//请求焦点
                    } else {
                        viewHolder.bottom_new_style_layout.setVisibility(View.GONE);
                        viewHolder.commentBtnRight.setVisibility(View.VISIBLE);
                    }
                    // Without useHint the edit box keeps whatever hint the layout defines.
                    if (useHint)
                        viewHolder.commentInitEdit.setHint(commentHint);
                    viewHolder.commentInitEdit.addTextChangedListener(textWatcher);

                    // Created per dialog and used later by cancel and submit to hide the keyboard
                    // for this edit box.
                    softInputManagerComment = SoftInputManager.create(viewHolder.commentInitEdit);
                    mMyBottomSheetDialog = new BottomSlideDialog.BottomSlideDialogHolder(mContext, contentView, viewHolder.bottom_sheet_dialog_layout);
                    // Posting defers focus and the keyboard until the view has been attached and
                    // laid out in the new dialog.
                    if (DeviceUtils.shouldAutoFocus()) {
                        viewHolder.commentInitEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.commentInitEdit.requestFocus();
                                softInputManagerComment.showSoftInput();
                            }
                        });
                    }

                    // The dialog is not shown on a finishing activity. Repeated taps while one is
                    // visible return above, so dialogs do not stack.
                    if (mMyBottomSheetDialog != null && !CommentBaseActivity.this.isFinishing()) {
                        if (!mMyBottomSheetDialog.isDialogShowing()) {
                            mMyBottomSheetDialog.showDialog();
                        }
                    }

                } else {
                    // A muted user gets no new dialog, and any dialog already open is closed.
                    if (mMyBottomSheetDialog != null && mMyBottomSheetDialog.isDialogShowing()) {
                        mMyBottomSheetDialog.dismissDialog();
                    }
                }
            }
        });
    }


    /**
     * 读取评论语音输入开关
     */
    private void checkDictationSetting() {
        boolean isUseSpeech = readApp.configBean.DetailsSetting.isOpenCommitDictation;
    }

    /**
     * 点击回调类
     */
    class ViewHolder {
        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;

        @BindView(R.id.right_bottom_submit)
        TypefaceTextView right_bottom_submit;//评论-提交

        @BindView(R.id.bottom_new_style_layout)
        RelativeLayout bottom_new_style_layout;
        @BindView(R.id.bottom_speech_layout)
        LinearLayout bottom_speech_layout;
        @BindView(R.id.btn_speech)
        ImageView btn_speech;//语音切换
        @BindView(R.id.btn_key)
        ImageView btn_key;//键盘切换
        @BindView(R.id.btn_start_speech)
        ImageView btn_start_speech;
        @BindView(R.id.tv_start_speech)
        TypefaceTextView tv_start_speech;
        @BindView(R.id.speech_bo)
        ImageView speech_bo;
        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.edit_parent_layout)
        LinearLayout edit_parent_layout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * One handler for all eight bound clickable views, dispatched on view id.
         */
        @OnClick({R.id.btn_speech,R.id.btn_key,R.id.right_bottom_submit,R.id.btn_start_speech, R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right,R.id.comment_init_edit})
        public void onClick(View view) {
            switch (view.getId()) {
                // Cancel clears the reply target and hint so a later dialog starts fresh, stops
                // any voice session and hides the keyboard.
                case R.id.comment_btn_left:
                    //取消发表评论
                    parentId=0;
                    newsid=0;
                    commentHint=null;
                    stopSpeech(speech_bo,tv_start_speech);
                    softInputManagerComment.hideSoftInput();
                    // The 200 ms delay gives the keyboard time to close before the dialog is
                    // dismissed.
                    getWindow().peekDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMyBottomSheetDialog.dismissDialog();
                        }
                    }, 200L);
                    break;

                // Switch to voice mode: swap the mic button for the keyboard button, show the
                // speech panel, hide the keyboard and reset the speech label.
                case R.id.btn_speech:
                    btn_speech.setVisibility(View.GONE);
                    btn_key.setVisibility(View.VISIBLE);
                    bottom_speech_layout.setVisibility(View.VISIBLE);

                    // themeGray equal to 1 selects the grayscale look for the two speech images.
                    if (CommentBaseActivity.this.themeData.themeGray == 1) {
                        GrayscaleUtils.applyGrayscale(speech_bo);
                        GrayscaleUtils.applyGrayscale(btn_start_speech);
                    }

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInitEdit.getWindowToken(), 0);
                    stopSpeech(speech_bo,tv_start_speech);
                    break;
                // Back to text mode: restore the buttons, hide the speech panel, focus the edit
                // box and ask for the keyboard, ending any voice session.
                case R.id.btn_key:
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    commentInitEdit.requestFocus();

                    //切换为文字输入时添加
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(commentInitEdit, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    stopSpeech(speech_bo,tv_start_speech);
                    break;

                // Tapping the edit box also leaves voice mode, stopping recognition first so
                // dictated text stops arriving.
                case R.id.comment_init_edit:
                    stopSpeech(speech_bo,tv_start_speech);
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    break;
                // Toggle: a second tap during a session stops it; otherwise the SDK is initialised
                // and recording starts only after RECORD_AUDIO is granted, with a toast on
                // refusal.
                case R.id.btn_start_speech:
                    if (isSpeeching){
                        stopSpeech(speech_bo,tv_start_speech);
                    } else {
                        readApp.initXunfeiSDK();
                        //发表语音评论
                        String hintText = mContext.getResources().getString(R.string.permission_audio_hint);
                        ReaderApplication.getInstace().checkPrivacyAndStartPermissionRequest((BaseActivity) mContext, hintText, new ReaderApplication.PermissionResultCallback() {
                            @Override
                            public void onResult(boolean granted) {
                                if (granted) {
                                    //获得录音权限后开始语音输入
                                    startSpeech(speech_bo,tv_start_speech,commentInitEdit);
                                } else {
                                    ToastUtils.show("录音权限被拒绝");
                                }
                            }
                        }, Manifest.permission.RECORD_AUDIO);
                    }
                    break;

                // Both submit buttons share this path; which one is visible depends on the
                // dictation setting.
                case R.id.right_bottom_submit:
                case R.id.comment_btn_right:
                    //点击发表评论
                    if(MiscUtils.isClickIntervalPassed()){
                        softInputManagerComment.hideSoftInput();
                        // Whitespace-only input counts as empty because the text is trimmed before
                        // the check.
                        if (commentInitEdit.getText().toString().trim().equals("")) {
                            ToastUtils.show(getString(R.string.comment_not_null));
                        } else {
                            // 检查配置文件评论设置
                            if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit &&
                                    (commentInitEdit.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize)) {
                                ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                                return;
                            }
                            stopSpeech(speech_bo,tv_start_speech);
                            // The same trimmed text is stored for the success upload and sent to
                            // the server.
                            commentContent=commentInitEdit.getText().toString().trim();
                            submitComment(commentInitEdit.getText().toString().trim());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交评论
     */
    private void submitComment(String content) {
        // Logged-in users post under their uid and nickname; guests post as userID "-2" with the
        // localised mobile-user name.
        String userID;
        String userName;
        if ((account = getAccountInfo()) != null) {
            userID = "" + account.getUid();
            userName = UserAccountManager.getInstance().nickName;
        } else {
            userName = getString(R.string.base_mobile_user);
            userID = "-2";
        }
        // Bundle.getInt returns 0 for an absent key, so missing sourceType, articleType or newsid
        // are sent as "0"; newsid from the Bundle overrides any value set by setCommitData.
        int sourceType = commitBundle.getInt("sourceType");
        int articleType = commitBundle.getInt("articleType");
        newsid = commitBundle.getInt("newsid");
        // Title precedence: "topic" from the Bundle, then an existing non-empty newsTitle, then
        // "news_title" from the Bundle.
        if (commitBundle.getString("topic") != null) {
            newsTitle = commitBundle.getString("topic");
        } else if (StringUtils.isEmpty(newsTitle)) {
            newsTitle = commitBundle.getString("news_title");
        }
        HashMap commintCommentMap = getCommintCommentMap(parentId, newsid, newsTitle, content, sourceType, articleType, userID, userName);
        // The presenter is created on first submit and reused; its result comes back through
        // isCommitCommentSucess().
        if (commitCommentPresenterIml == null) {
            commitCommentPresenterIml = new CommentActionPresenter(this);
        }
        commitCommentPresenterIml.submitComment(commintCommentMap);
        // Only when the news analytics switch is on; uid is empty unless the user is logged in and
        // an account is found.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Account accountInfo = getAccountInfo();
            String uid = UserAccountManager.loggedIn && accountInfo != null ? String.valueOf(accountInfo.getUid()) : "";
            String newsUrl = ServerConfig.getInstance().getBaseUrl() + "/news_detail?newsid=" + newsid + "_hyrb";
            AnalyticsTracker tracker = AnalyticsTracker.getInstance(mContext);
            tracker.setCommentInfo(uid, "", "", "", "" + newsid, StringUtils.isBlank(newsUrl) ? "" : newsUrl,
                    readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id, "", content);
            tracker.submit();
        }
    }

    /**
     * 获取提交评论的参数
     *
     */
    public HashMap getCommintCommentMap(int pID, int rootID, String topic, String content, int sourceType, int articleType, String userID,String userName) {
        // Every value is stored as a String. Example: pID 12, rootID 345 gives parentID "12" and
        // rootID "345"; pID 0 or -1 gives parentID "-1". A null or empty topic is sent as an empty
        // string, otherwise it passes through StringUtils.sanitize.
        HashMap commintCommentMap = new HashMap<>();
        commintCommentMap.put("sid","hyrb");
        commintCommentMap.put("rootID",rootID+""); //文章ID，即newsID
        if (pID > 0){
            commintCommentMap.put("parentID",String.valueOf(pID));//父评论ID
        }else{
            commintCommentMap.put("parentID","-1");
        }
        commintCommentMap.put("sourceType",sourceType+""); //新闻系统来源
        commintCommentMap.put("articleType", articleType+"");
        commintCommentMap.put("topic", StringUtils.isEmpty(topic) ? "" : StringUtils.sanitize(topic));
        commintCommentMap.put("content",content);
        commintCommentMap.put("userID",userID);
        commintCommentMap.put("userName",userName);

        return commintCommentMap;
    }

    /**
     * 获取是否正在语音输入
     */
    public boolean getIsSpeeching() {
        return isSpeeching;
    }

    /**
     * 评论提交结果回调
     */
    @Override
    public void isCommitCommentSucess(String msg, String toastMsg, boolean commentSuccess, int auditStatus) {
       // On success the title is resolved again with the same precedence as in submitComment(), so
       // the tracking item below carries it.
       if (commentSuccess){
           newsTitle=commitBundle.getString("topic")!=null?commitBundle.getString("topic"):StringUtils.isEmpty(newsTitle)? commitBundle.getString("news_title"):newsTitle;
           // auditStatus 1 selects the commit_success_noAudit text; any other value, including -1,
           // shows commit_success.
           ToastUtils.show(auditStatus!=-1&&auditStatus==1? getResources().getString(R.string.commit_success_noAudit): getResources().getString(R.string.commit_success));
           // The subclass hook runs before the CommentMsg event is posted, so a subclass can
           // update itself before other subscribers react.
           onCommitCompleted(true, auditStatus);
           EventBus.getDefault().post(new CommentMsg(toastMsg, auditStatus));
           // The behaviour record needs both a logged-in state and the account captured by
           // submitComment(); it uses the Bundle's newsid.
           if (UserAccountManager.loggedIn && account!=null){
               //用户中心账号-提交记录
               UserBehaviorManager.getInstance().commitBehavior("3",""+commitBundle.getInt("newsid"));
           }

           // With the forced upload switch on, the news id and saved comment text are serialised
           // to JSON and handed to the uploader under "news_comment".
           if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
               if (clientInfoUploader == null)
                   clientInfoUploader = new ClientInfoUploader();
               System.currentTimeMillis();
               remark bean = new remark();
               bean.news_id=newsid+"";
               bean.comment=commentContent;
               String strCain = com.raltetix.news.yuanherb.util.GsonUtils.toJson(bean);
               clientInfoUploader.uploadIfAgreed("news_comment",strCain);
           }

           //埋点-评论
           VideoItem videoItem = new VideoItem();
           videoItem.setCover(newsTitle);
           videoItem.setCaption(commitBundle.getString(
                   "columnFullName"));
           videoItem.setDuration(shareUrl);
           videoItem.setVideoUrl(commitBundle.getInt("newsid") + "");
           if (ReaderApplication.getInstace().trackerManager != null) {
               ReaderApplication.getInstace().trackerManager.notifyCustomStart(videoItem);
           }
       }else{
           ToastUtils.show(StringUtils.isBlank(toastMsg)?getResources().getString(R.string.commit_fail):toastMsg);
       }
        // Runs after both success and failure, on the UI thread whatever thread the callback
        // arrived on: closes the dialog and clears the reply target and hint.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMyBottomSheetDialog.dismissDialog();
                parentId=0;
                newsid=0;
                commentHint=null;
            }
        });
    }

    /**
     * 评论提交成功后调用
     */
    protected void onCommitCompleted(boolean success, int auditStatus) {
    }

    /**
     * Restyles both submit buttons on each edit so they look enabled only while the box has text;
     * added to the edit box in showCommentComit() after viewHolder is set.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so spaces alone give the enabled colours even though
            // submit rejects them; themeGray 1 picks the gray highlight background.
            if(s.length() > 0){
                viewHolder.commentBtnRight.setTextColor(dialogColor);
                viewHolder.right_bottom_submit.setTextColor(0xFFFFFFFF);
                viewHolder.right_bottom_submit.setBackgroundDrawable(mContext.getResources().getDrawable(themeData.themeGray == 1? R.drawable.theme_color_radius_bg_gray:R.drawable.theme_color_radius_bg));
            } else {
                viewHolder.commentBtnRight.setTextColor(mContext.getResources().getColor(R.color.text_color_666));
                viewHolder.right_bottom_submit.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                viewHolder.right_bottom_submit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_radius_whit_bg));
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Loading, network and error views are left to each subclass.
     */
    @Override
    public abstract void showLoading();

    @Override
    public abstract void hideLoading();

    @Override
    public abstract void showNetError();

    @Override
    public abstract void showError(String msg);


    public abstract void showException(String msg);

    /**
     * 开始语音输入
     */
    public void startSpeech(ImageView icon_mic,TypefaceTextView tv,TypefaceEditText edUerName) {
        isSpeeching=true;
        icon_mic.setVisibility(View.VISIBLE);
        tv.setText("语音输入中...点击暂停");
        String result_type = "plain";
        String language = "zh_cn";
        String accent = "mandarin";
        String vad_bos = "2000";
        String vad_eos = "3000";
        String asr_ptt = "1";
        //初始化
        speechRecognizer = SpeechRecognizer.createRecognizer(this, new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.log("speech", "init : " + code);
            }
        });
        speechRecognizer.setParameter(SpeechConstant.CLOUD_GRAMMAR, null);
        speechRecognizer.setParameter(SpeechConstant.SUBJECT, null);
        //设置语音识别后的文字返回格式  plain:纯文本
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, result_type);
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);//设置为网络识别
        String cachedLanguage = mCache.getString("cache_speech_lanauage");
        // Cached language is matched ignoring case: "EN_US" selects en_us, "zh_CN" selects zh_cn,
        // and a blank or any other value falls back to zh_cn.
        if (!StringUtils.isBlank(cachedLanguage) && cachedLanguage.equalsIgnoreCase("zh_cn")) {
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        } else if (!StringUtils.isBlank(cachedLanguage) && cachedLanguage.equalsIgnoreCase("en_us")) {
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, language);
        }
        speechRecognizer.setParameter(SpeechConstant.ACCENT, accent);
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, vad_bos);
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, vad_eos);
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, asr_ptt);
        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                Logger.log("speech", "onVolumeChanged : " + volume);
            }

            @Override
            public void onBeginOfSpeech() {
                Logger.log("speech", "onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                Logger.log("speech", "onEndOfSpeech");
            }

            // Each result is appended to the trimmed current text and the cursor moved to the end;
            // the result marked last, or any exception while updating the box, ends the session.
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                Logger.log("speech", "onResult : boolean :" + isLast + "----" + recognizerResult.getResultString());
                try {
                    // 将识别结果追加到输入框
                    edUerName.setText(edUerName.getText().toString().trim() + recognizerResult.getResultString());
                    edUerName.setSelection(edUerName.getText().toString().trim().length());
                    if (isLast) {
                        stopSpeech(icon_mic,tv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSpeech(icon_mic,tv);
                }
            }

            // Any recognition error ends the session and resets the indicator and label.
            @Override
            public void onError(SpeechError error) {
                Logger.log("speech", "onError : " + error.toString());
                stopSpeech(icon_mic,tv);

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Logger.log("speech", "onEvent");
            }
        });
    }

    /**
     * 停止语音输入
     */
    public void stopSpeech(ImageView icon_mic,TypefaceTextView tv) {
        isSpeeching=false;
        icon_mic.setVisibility(View.GONE);
        tv.setText("点击开始");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
    }

    @Override
    protected void onDestroy() {
        // Only a session still running at destruction is released here; a session already stopped
        // was destroyed by stopSpeech().
        if (isSpeeching && speechRecognizer != null) {
            isSpeeching=false;
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }
        super.onDestroy();
    }
}
