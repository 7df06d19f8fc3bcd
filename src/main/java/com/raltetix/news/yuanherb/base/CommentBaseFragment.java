/*
 * Base for fragments that let the reader write a comment in a bottom sheet and send it through a
 * CommentActionPresenter. showCommentDialog first asks ShutUpDialogManager, and on a true result
 * it inflates the sheet, wraps it in ViewHolder and shows it. The send button in
 * ViewHolder.onClick trims and checks the text, stores it in content, then picks the news path or
 * the reply path. Both paths read the Bundle saved by readArguments and the fields set by
 * setCommentArgs, and they build the request with buildParams. The presenter answers through
 * isCommitCommentSucess, which shows a toast, notifies the subclass and EventBus, and dismisses
 * the sheet.
 */
package com.raltetix.news.yuanherb.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.remark;
import com.raltetix.news.yuanherb.comment.bean.CommentMsg;
import com.raltetix.news.yuanherb.comment.ui.BottomSlideDialog;
import com.raltetix.news.yuanherb.common.UserBehaviorManager;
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

import app.account2.ShutUpDialogManager;
import app.account2.UserAccountManager;
import app.comment.presenter.CommentActionPresenter;
import app.comment.view.CommitCommentView;

import logging.DeviceUtils;
import logging.Logger;

import java.util.HashMap;

import toast.ToastUtils;
import org.greenrobot.eventbus.EventBus;

public abstract class CommentBaseFragment extends BaseFragment implements CommitCommentView {
    /**
     * setCommentArgs fills parentId, newsId, topic and hint; the news path also overwrites topic
     * from the arguments before buildParams reads it.
     */
    private int parentId;
    private int newsId;
    private String topic;
    private String hint;
    public Bundle arguments2;
    public BottomSlideDialog.BottomSlideDialogHolder commentDialog;
    public CommentActionPresenter commentPresenter;
    public long commentId;
    public boolean isReplyMode;
    public boolean isSpecialMode;

    ClientInfoUploader remarkPresenter;

    public Column column;

    /**
     * readArguments calls this before arguments2 is assigned, so an implementation should read
     * from args, not from arguments2.
     */
    protected abstract void parseArguments(Bundle args);

    protected abstract void onCommentSubmitted(boolean success);

    /**
     * News path: when account is null the user falls back to id -1 and the anonymous name. Unlike
     * the reply path, it uses account as already held, without calling getAccount. parentID and
     * newsid come from arguments2, so readArguments must have run first.
     */
    private void submitNewsComment(String content) {
        String userId = "-1";
        String userName = getString(R.string.comment_niming);
        if (account != null) {
            userId = account.getUid() + "";
            userName = UserAccountManager.getInstance().nickName;
        }
        int parentID = arguments2.getInt("parentID");
        int sourceType = arguments2.getInt("sourceType");
        int articleType = arguments2.getInt("articleType");
        //新闻Id
        int newsid = arguments2.getInt("newsid");
        //标题
        if (arguments2.getString("topic") != null) {
            topic = arguments2.getString("topic");
        } else {
            topic = arguments2.getString("news_title");
        }
        // topic must be set before this call because buildParams reads the field, not a parameter;
        // a topic argument takes precedence over news_title.
        commentPresenter.submitComment(buildParams(parentID, newsid, content, sourceType, articleType, userId, userName));
    }

    /**
     * Reply path: parentId and articleId come from the fields set by setCommentArgs, while
     * sourceType and articleType still come from the saved arguments.
     */
    private void submitArticleComment(String content, int parentId, int articleId) {

        String userId = "-1";
        String userName = getString(R.string.comment_mobile);
        account = getAccount();
        if (account != null) {
            userId = account.getUid() + "";
            userName = UserAccountManager.getInstance().nickName;
        }

        int sourceType = arguments2.getInt("sourceType");
        int articleType = arguments2.getInt("articleType");

        // Reply mode forces articleType 2 and special mode forces 6. When both flags are true,
        // reply mode wins; with neither flag set, the argument value is kept.
        if (isReplyMode)
            articleType = 2;
        else if (isSpecialMode)
            articleType = 6;

        HashMap keyValues = buildParams(parentId,articleId,content,sourceType,articleType,userId,userName);


        commentPresenter.submitComment(keyValues);
    }

    @Override
    protected void readArguments(Bundle args) {
        // Any exception, including one from parseArguments, is printed and swallowed; if
        // parseArguments throws, arguments2 and column keep their previous values.
        try {
            parseArguments(args);

            arguments2 = args;

            // column is replaced only when the Bundle has a Column entry, so otherwise a value
            // given earlier through setCommentArgs stays.
            if (args.containsKey("Column")) {
                column = (Column) arguments2.getSerializable("Column");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isCommitCommentSucess(String replyCommentId, String content, boolean succeed, int isReview) {
        if (succeed) {
            // isReview 1 selects the message for comments published without audit; any other value
            // selects the plain success message.
            ToastUtils.show((isReview == 1) ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success));
            onCommentSubmitted(true);
            EventBus.getDefault().post(new CommentMsg(content, isReview));

            // The behaviour record uses newsId from setCommentArgs, not the newsid argument used
            // on the news path.
            if (UserAccountManager.loggedIn && account != null) {
                UserBehaviorManager.getInstance().commitBehavior("3", newsId + "");
            }

            //评论埋点
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {

                // The uploader is created on the first tracked comment and reused afterwards.
                if (remarkPresenter == null)
                    remarkPresenter = new ClientInfoUploader();

                remark re = new remark();
                re.news_id = newsId + "";
                // this.content is the trimmed text that onClick stored before the submit; the
                // parameter named content shadows it in this method.
                re.comment = this.content;


                String evName = "news_comment";
                String comment_text = GsonUtils.toJson(re);
                long currentTimestamp = System.currentTimeMillis();
                remarkPresenter.uploadIfAgreed(evName, comment_text);
            }
        } else {
            // An empty message falls back to the generic failure string.
            ToastUtils.show( (StringUtils.isEmpty(content)) ? getResources().getString(R.string.commit_fail) : content
            );
        }
        // The sheet is dismissed on success and on failure alike.
        commentDialog.dismissDialog();
    }

    /**
     * Builds the request map. sid is fixed, rootID is the news or article id, and topic is read
     * from the field. Example: parentID 0 or -3 sends parentID "-1", while parentID 42 sends "42".
     */
    public HashMap buildParams(int parentID,int newsid,String content,int sourceType,int articleType,String userId,String userName ){

        //参数数据
        HashMap<String, String> keyValues = new HashMap<>();
        keyValues.put("sid", "hyrb");
        keyValues.put("rootID", newsid + "");
        //父评论Id
        if (parentID > 0) {
            keyValues.put("parentID", String.valueOf(parentID));
        } else {
            keyValues.put("parentID", "-1");
        }
        keyValues.put("sourceType", sourceType+"");
        keyValues.put("articleType", articleType+"");
        //标题
        keyValues.put("topic", StringUtils.safeString(topic));
        keyValues.put("content", content);
        keyValues.put("userID", userId);
        keyValues.put("userName", userName);
        Logger.d(TAG, TAG + "-map-"+keyValues);
       return keyValues;
    }

    /**
     * Stores the ids, title and reply hint used by the reply path, by the hint in
     * showCommentDialog and by the behaviour record after a successful submit.
     */
    public void setCommentArgs(int parentId, int nId,  String ttl, String commentHint, Column column) {
        this.parentId = parentId;
        this.newsId = nId;
        this.topic = ttl;
        this.hint = commentHint;
        this.column = column;
    }

    /**
     * A true result from checkShutUp builds a fresh dialog unless one is already showing. A false
     * result opens no dialog.
     */
    public void showCommentDialog(boolean isReply) {
        ShutUpDialogManager.getInstance().checkShutUp(context, new ShutUpDialogManager.ShutUpCallback() {
            @Override
            public void onResult(boolean isShutup) {
                if (isShutup) {
                    // Returning while a sheet is showing keeps a second tap from stacking another
                    // dialog over it.
                    if (commentDialog != null && commentDialog.isDialogShowing()) {
                        return;
                    }
                    LinearLayout viewLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
                    ViewHolder holder = new ViewHolder(viewLayout, isReply);

                    // dialogColor tints the cursor here, and it tints the send button once text is
                    // typed.
                    EditTextUtils.setCursorColor(holder.commentInitEdit, dialogColor);
                    // Dark mode only swaps the header and input backgrounds and drops the button
                    // backgrounds; light mode keeps the layout's own.
                    if (app.isDarkMode) {
                        holder.CommentHeader.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
                        holder.edit_parent_layout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
                        holder.commentBtnLeft.setBackground(null);
                        holder.commentBtnRight.setBackground(null);
                    }

                    // The input box gets a rounded background whose fill follows dark mode, with
                    // the 4 dp and 0.5 dp sizes converted to pixels for this screen.
                    GradientDrawable gradientDrawable = DrawableUtils.getRoundDrawable(DensityUtils.dp2px(context, 4.0F), app.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE,

                            getResources().getColor(R.color.gray_999999), DensityUtils.dp2px(context, 0.5f));
                    holder.commentInitEdit.setBackground(gradientDrawable);
                    holder.commentInitEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // This tests the untrimmed text, so a single space already colours the
                            // send button even though onClick would refuse it as empty.
                            if (charSequence.length() > 0) {
                                holder.commentBtnRight.setTextColor(dialogColor);
                            } else {
                                holder.commentBtnRight.setTextColor(getResources().getColor(R.color.text_color_666));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    // Only replies show the hint from setCommentArgs; a news comment keeps the
                    // layout's hint.
                    if (isReply) {
                        holder.commentInitEdit.setHint(hint);
                    }

                    // Created outside the Runnable so that the posted task reuses the same
                    // manager.
                    final SoftInputManager softInputManager = SoftInputManager.of(holder.commentInitEdit);

                    commentDialog = new BottomSlideDialog.BottomSlideDialogHolder(context, viewLayout,
                            holder.bottom_sheet_dialog_layout);

                    // Focus and the keyboard are requested in a posted task, after the current UI
                    // work has finished, and only where the device reports autofocus support.
                    if (DeviceUtils.isAutoFocusSupported())
                        holder.commentInitEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.commentInitEdit.requestFocus();
                                softInputManager.showSoftInput();
                            }
                        });

                    // The sheet is shown only while the activity exists and is not finishing, and
                    // no sheet is already visible.
                    if (null != commentDialog && commentDialog != null && activity!= null && !activity.isFinishing() && !commentDialog.isDialogShowing()) {
                        commentDialog.showDialog();
                    }

                }
            }
        });
    }

    /**
     * Last trimmed text sent from onClick; isCommitCommentSucess reads it back for the tracking
     * upload.
     */
    String content;

    /**
     * Holds the views of one inflated sheet; isReply decides whether the send button uses the news
     * path or the reply path.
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

        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.edit_parent_layout)
        LinearLayout edit_parent_layout;

        boolean isReply = false;

        ViewHolder(View view, boolean isReply) {
            // Binding fills the annotated fields and wires the four clickable ids to onClick; a
            // missing id throws.
            ButterKnife.bind(this, view);
            this.isReply = isReply;
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_title_text, R.id.comment_btn_right, R.id.comment_init_edit})
        public void onClick(View view) {
            // Clicks on the title and on the input box also reach here, but they match no case, so
            // they do nothing.
            switch (view.getId()) {
                case R.id.comment_btn_left: {
                    commentDialog.dismissDialog();
                }
                break;
                case R.id.comment_btn_right: {
                    // Taps inside the click interval are ignored without any message.
                    if (MiscUtils.isClickIntervalPassed()) {
                        if (commentInitEdit.getText().toString().trim().equals("")) {
                            ToastUtils.show( getString(R.string.comment_not_null));

                        } else {

                            // The minimum length is checked on the trimmed text, so surrounding
                            // spaces do not count. With a limit of 5, "ab" followed by three spaces
                            // is refused.
                            if (app.configBean.DetailsSetting.isOpenCommitMinLimit && (commentInitEdit.getText().toString().trim().length() < app.configBean.DetailsSetting.openCommitMinLimitSize)) {
                                ToastUtils.show( "评论字数不能少于" + app.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                                return;
                            }

                            // Stored before submitting so that the success callback can upload the
                            // same text.
                            content = commentInitEdit.getText().toString().trim();
                            //评论
                            if (!isReply) {
                                //新闻评论提交
                                submitNewsComment(commentInitEdit.getText().toString().trim());
                            } else {
                                //文章评论
                                submitArticleComment(commentInitEdit.getText().toString().trim(), parentId, newsId);
                            }
                            // The keyboard is hidden right after the request is handed to the
                            // presenter, using the clicked button's window token.
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                break;
            }
        }
    }
}
