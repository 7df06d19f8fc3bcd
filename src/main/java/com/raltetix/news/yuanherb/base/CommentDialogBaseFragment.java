/*
 * Base fragment that builds the bottom-sheet comment input, turns the typed text into a request
 * parameter map and submits it through a CommentActionPresenter. handleArguments first lets the
 * subclass read the bundle, then stores it and reads the parent id, news id, topic and column from
 * it. initCommentDialog must run before any click, because it creates the presenter and the dialog
 * that the click handler and the result callback use. The send button checks the trimmed text and
 * calls sendComment or sendReply depending on the holder's reply flag. The CommitCommentView
 * callback isCommitCommentSucess shows a toast, may track analytics, notifies the subclass and
 * EventBus, and closes the sheet.
 */
package com.raltetix.news.yuanherb.base;

import com.raltetix.news.yuanherb.util.BitmapUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.ui.BottomSlideDialog.BottomSlideDialogHolder;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.MiscUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import app.account2.UserAccountManager;
import analytics.AnalyticsTracker;
import app.comment.presenter.CommentActionPresenter;
import app.comment.view.CommitCommentView;
import logging.DeviceUtils;
import logging.Logger;
import share.ServerConfig;
import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public abstract class CommentDialogBaseFragment extends AccountFragment implements CommitCommentView {

    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    public Bundle arguments;
    /**主题色*/
    private int themeColor;

    /**
     * Id of the comment being replied to; any value of zero or below is sent as parentID "-1".
     */
    private int parentId;
    /**
     * Used as the input hint only when the dialog is opened as a reply.
     */
    private String hint;
    private int newsId;
    private String topic;
    public Column column;
    public BottomSlideDialogHolder bottomSheetDialog;
    public CommentActionPresenter commentPresenter;

    @Override
    protected void handleArguments(Bundle cagetoryScreenBundle) {
        // initArguments runs before the bundle is stored, so the subclass reads the bundle first.
        // Any exception, including one caused by a null bundle, is printed, and the remaining
        // fields keep their previous values.
        try {
            initArguments(cagetoryScreenBundle);
            this.arguments = cagetoryScreenBundle;
            parentId = this.arguments.getInt("parentID");
            newsId = this.arguments.getInt("newsid");
            // Falls back to news_title when there is no topic key; a bundle holding only
            // news_title "X" gives topic "X".
            topic = this.arguments.getString("topic") != null ? this.arguments.getString("topic") : this.arguments.getString("news_title");
            // The column is replaced only when the key is present; otherwise an earlier value
            // stays.
            if (this.arguments.containsKey("Column"))
                column = (Column) this.arguments.getSerializable("Column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void initArguments(Bundle bundle);

    /**
     * 实例化评论弹框
     */
    public void initCommentDialog(boolean isReply) {
        // A new presenter is created each time the dialog is built; the send path and the result
        // callback use this one.
        commentPresenter = new CommentActionPresenter(this);
        // Inflated without a parent; BottomSlideDialogHolder then hosts it as the sheet content.
        LinearLayout initCommentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
        ViewHolder holder = new ViewHolder(initCommentView, isReply);
        themeColor = application.dialogColor;
        EditTextUtils.setCursorColor(holder.commentInitEdit, themeColor);
        if (isReply) {
            holder.commentInitEdit.setHint(hint);
        }
        SoftInputManager softInputManager = SoftInputManager.with(holder.commentInitEdit);
        this.bottomSheetDialog = new BottomSlideDialogHolder(context, initCommentView, holder.bottom_sheet_dialog_layout);
        // View.post delays focus and the keyboard until the edit view is attached to its window.
        if (DeviceUtils.shouldAutoShowKeyboard()) {
            holder.commentInitEdit.post(new Runnable() {
                @Override
                public void run() {
                    holder.commentInitEdit.requestFocus();
                    softInputManager.showSoftInput();
                }
            });
        }
    }



    /**
     * 发起评论
     *
     * @param commentText
     */
    private void sendComment(String commentText) {
        // Logged-out users are sent with the mobile-user name and userId "-2", while sendReply
        // uses "-1" for the same case. newsId and topic are read from the bundle again right
        // before the map is built, and buildReplyParams later reads the same topic field.
        String userId;
        String userName;
        // Assigns the shared accountInfo field, which isCommitCommentSucess checks later before
        // recording user behaviour.
        if ((accountInfo = getAccountInfo()) != null) {
            userId=String.valueOf(accountInfo.getUid());
            userName = UserAccountManager.getInstance().nickName;
        } else {
            userName=getString(R.string.base_mobile_user);
            userId="-2";
        }
        // Bundle.getInt returns 0 for a missing key, so an absent sourceType or articleType is
        // sent as "0".
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");
        newsId = arguments.getInt("newsid");
        if (arguments.getString("topic") != null) {
            topic = arguments.getString("topic");
        } else {
            topic = arguments.getString("news_title");
        }
        HashMap<String, String> params = buildCommentParams(parentId,
                newsId,
                topic,
                commentText,
                sourceType,
                articleType,
                userId,
                userName);
        commentPresenter.submitComment(params);
    }

    /**
     * 发起回复
     *
     * @param commentText
     * @param parentId
     * @param newid
     */
    private void sendReply(final String commentText, int parentId, int newid) {
        // parentId and newid come from the fragment's fields through the click handler. The
        // account is looked up with getAccount, and a missing account gives userId "-1".
        String userId;
        String userName;
        if ( (accountInfo = getAccount()) != null) {
            userId = String.valueOf(accountInfo.getUid());
            userName = UserAccountManager.getInstance().nickName;
        } else {
            userName=getString(R.string.comment_mobile);
            userId="-1";
        }
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");
        HashMap<String, String> params = buildReplyParams(parentId, newid, commentText, sourceType, articleType, userId, userName);
        commentPresenter.submitComment(params);
    }

    @Override
    public void isCommitCommentSucess(final String returnMsg, String result, boolean isSucess, int from) {
        if (isSucess) {
            // Any exception in the column or analytics steps is printed, and the success handling
            // below still runs.
            try {
                if (arguments.containsKey("Column")) {
                    column = (Column) arguments.getSerializable("Column");
                }
                if (application.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
                    String sid = ApiUrls.buildCommonParams().get("uid");
                    // For example, newsId 42 and columnId 7 give
                    // "<base>/detailsvd/42_7_hyrb.html"; without a column the middle part is 0.
                    String copy = ServerConfig.getInstance().getBaseUrl()+"/" + "detailsvd/" + newsId + "_" + (column != null ?  column.columnId : 0) + "_" + "hyrb" + ".html";
                    AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(context);
                    analyticsTracker.trackComment(sid, "", "", "", newsId + "", StringUtils.isEmpty(copy) ? "" : copy, application.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id, "", returnMsg);
                    analyticsTracker.submit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only from == 1 selects the commit_success_noAudit text; every other value, including
            // -1, gets commit_success.
            if (from != -1 && from == 1) {
                ToastUtils.show(getResources().getString(R.string.commit_success_noAudit));
            } else {
                ToastUtils.show(getResources().getString(R.string.commit_success));
            }
            onCommentSubmitted(true);
            EventBus.getDefault().post(new CommentMsg(result, from));
            // Behaviour "3" is recorded only when the user is logged in and an account was found
            // when the comment was sent.
            if (UserAccountManager.loggedIn && accountInfo != null) {
                UserBehaviorManager.getInstance().commitBehavior("3", "" + newsId);
            }
        } else {
            // Shows the server's result text when it is not empty, otherwise the default failure
            // string.
            ToastUtils.show(StringUtils.isEmpty(result) ? getResources().getString(R.string.commit_fail) : result);
        }
        // The sheet is closed whether the submit succeeded or failed.
        bottomSheetDialog.dismissDialog();
    }

    /**
     * 构建回复参数
     *
     * @param parentId    父ID
     * @param newid       文章ID
     * @param commentText 回复内容
     * @param sourceType  sourceType
     * @param articleType articleType
     * @param userId      用户ID
     * @param userName    用户昵称
     * @return 回复参数
     */
    public HashMap<String, String> buildReplyParams(int parentId, int newid, String commentText, int sourceType, int articleType, String userId, String userName) {
        // Produces the same keys as buildCommentParams, with sid fixed to "hyrb". For example,
        // parentId 15 gives parentID "15" and parentId 0 gives "-1".
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "hyrb");
        params.put("rootID", newid + "");
        if (parentId > 0) {
            params.put("parentID", String.valueOf(parentId));
        } else {
            params.put("parentID", "-1");
        }
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        // Reads the topic field rather than a parameter; handleArguments sets it from the
        // arguments and sendComment sets it again.
        params.put("topic", StringUtils.toParamValue(topic));
        params.put("content", commentText);
        params.put("userID", userId);
        params.put("userName", userName);
        // Logs the whole map, including the content and user name, under BitmapUtils.TAG.
        Logger.d(BitmapUtils.TAG, BitmapUtils.TAG + "-map-" + params);
        return params;
    }

    /**
     * 构建评论参数
     *
     * @param parentId    父ID
     * @param newsid      文章ID
     * @param topicDomain topic
     * @param commentText 评论内容
     * @param sourceType  sourceType
     * @param articleType articleType
     * @param userId      用户ID
     * @param userName    用户昵称
     * @return 评论参数
     */
    public HashMap<String, String> buildCommentParams(int parentId, int newsid, String topicDomain, String commentText,
                                                    int sourceType, int articleType, String userId, String userName) {
        // Same keys and parentID rule as buildReplyParams, but the topic comes from the argument
        // and nothing is logged.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", "hyrb");
        params.put("rootID", newsid + "");
        if (parentId > 0) {
            params.put("parentID", String.valueOf(parentId));
        } else {
            params.put("parentID", "-1");
        }
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        params.put("topic", StringUtils.toParamValue(topicDomain));
        params.put("content", commentText);
        params.put("userID", userId);
        params.put("userName", userName);
        return params;
    }


    /**
     * 评论提交完成
     * @param success
     *        true-提交评论成功
     */
    abstract protected void onCommentSubmitted(boolean success);


    /**
     * A non-static inner class, so its click handler can reach the fragment's parentId, newsId,
     * bottomSheetDialog and context. ButterKnife.bind fills the annotated fields and connects
     * onClick to the four listed ids.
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
        /**
         * Decides whether the send button submits a new comment or a reply.
         */
        boolean isReplay = false;

        ViewHolder(View view, boolean isReply) {
            ButterKnife.bind(this, view);
            isReplay = isReply;
        }

        /**
         * Clicks on the title and on the edit text also arrive here but match no case, so they do
         * nothing.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_title_text,
                R.id.comment_btn_right, R.id.comment_init_edit})
        public void onClick(View view) {
            switch (view.getId()) {
                //关闭弹框
                case R.id.comment_btn_left:
                    bottomSheetDialog.dismissDialog();
                    break;
                //发送评论
                case R.id.comment_btn_right:
                    // When MiscUtils.isClickAllowed returns false, the click is dropped with no
                    // message.
                    if (MiscUtils.isClickAllowed()) {
                        // Text made only of whitespace counts as empty, because "   " trims to "".
                        if (commentInitEdit.getText().toString().trim().equals("")) {
                            ToastUtils.show(getString(R.string.comment_not_null));
                            return;
                        } else {
                            if (application.configBean.DetailsSetting.isOpenCommitMinLimit) {
                                // The minimum is checked on the trimmed text, which is what
                                // gets sent.
                                if (commentInitEdit.getText().toString().trim().length() < application.configBean.DetailsSetting.openCommitMinLimitSize) {
                                    // For example, with a limit of 5, the input "  abc " trims to
                                    // 3 characters and is rejected.
                                    ToastUtils.show("评论字数不能少于" + application.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                                    return;
                                }
                            }
                            if (!isReplay) {
                                sendComment(commentInitEdit.getText().toString().trim());
                            } else {
                                sendReply(commentInitEdit.getText().toString().trim(), parentId, newsId);
                            }
                            // The keyboard is hidden right after submitting; the sheet itself is
                            // closed later, in isCommitCommentSucess.
                            InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            m.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    break;

            }
        }
    }

}
