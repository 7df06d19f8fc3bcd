/*
 * Lets a fragment collect a question in a bottom-sheet dialog and send it through questionApi.
 * showQuestionDialog stores the title, topic, owner, source and result callback on the fragment.
 * It then inflates the dialog layout, binds it through ViewHolder, attaches the keyboard helper
 * and wraps the view in a BottomSlideDialogHolder. The holder's click handler either cancels,
 * hiding the keyboard and dismissing the dialog, or validates the trimmed text and calls
 * submitQuestion. On a successful JSON reply, answerCallback is notified and a toast says whether
 * the question is live or under review. inputHelper and commentDialog2 are shared between these
 * steps, so showQuestionDialog must run before any click.
 */
package com.raltetix.news.yuanherb.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.quanerio.QuaneRioPlusPresenter;
import app.views.news.QuaneRioPlusView;
import callback.DataCallback;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.comment.ui.BottomSlideDialog;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import logging.DeviceUtils;

import org.json.JSONObject;

import toast.ToastUtils;

public abstract class QuaneRioBaseFragment extends CommentBaseFragment {
    /**
     * Must be assigned before the send button is pressed; submitQuestion calls it without a null
     * check.
     */
    public QuaneRioPlusPresenter questionApi;
    public String quanerioTitle;
    public String topicId = null;
    public String ownerId = null;
    public String sourceId = null;
    public Account account = null;
    /**
     * Receives commitAnswerSucess only when the server reply has success set to true.
     */
    public QuaneRioPlusView answerCallback;

    public SoftInputManager inputHelper;
    public BottomSlideDialog.BottomSlideDialogHolder commentDialog2;

    /**
     * Each call overwrites the fields shared with the click handler and the submit callback, and
     * replaces inputHelper and commentDialog2, so these always refer to the latest dialog.
     */
    public void showQuestionDialog(final String quanerioTitle, String topicId, String ownerId, String sourceId, QuaneRioPlusView answerCallback) {
        this.quanerioTitle = quanerioTitle;
        this.topicId = topicId;
        this.ownerId = ownerId;
        this.sourceId = sourceId;
        this.answerCallback = answerCallback;
        LinearLayout commentDialogView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_sheet_dialog_quanerio_question, null);
        ViewHolder holder = new ViewHolder(commentDialogView);
        // An empty title hides the title view entirely instead of showing a blank line.
        if (!StringUtils.isEmpty(quanerioTitle)) {
            holder.tvQuanerioTitle.setText(quanerioTitle);
            holder.tvQuanerioTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvQuanerioTitle.setVisibility(View.GONE);
        }
        // dialogColor tints the title text and the cursor of setCommentEdittext.
        holder.tvQuanerioTitle.setTextColor(dialogColor);
        EditTextUtils.setCursorColor(holder.setCommentEdittext, dialogColor);

        // The keyboard helper is tied to the question input; the cancel button and every server
        // reply hide the keyboard through it.
        inputHelper = SoftInputManager.create(holder.editQuanerioQuestionContent);

        commentDialog2 = new BottomSlideDialog.BottomSlideDialogHolder(context, commentDialogView, holder.bottomSheetDialogLayoutQuanerioQuestion);
        if (DeviceUtils.shouldAutoFocusInput()) {
            // post delays requestFocus until the view is attached and laid out; this happens only
            // where DeviceUtils allows auto-focus.
            holder.editQuanerioQuestionContent.post(new Runnable() {
                @Override
                public void run() {
                    holder.editQuanerioQuestionContent.requestFocus();
                }
            });
        }
    }

    class ViewHolder {
        @BindView(R.id.linear_comment_textview)
        LinearLayout linearCommentTextview;
        @BindView(R.id.set_comment_edittext)
        TypefaceEditText setCommentEdittext;
        @BindView(R.id.set_comment_textview)
        TypefaceTextView setCommentTextview;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.comment_bottom)
        LinearLayout commentBottom;
        @BindView(R.id.bottom_sheet_dialog_layout_quanerio_question)
        LinearLayout bottomSheetDialogLayoutQuanerioQuestion;
        @BindView(R.id.tv_quanerio_title)
        TextView tvQuanerioTitle;
        @BindView(R.id.edit_quanerio_question_content)
        TypefaceEditText editQuanerioQuestionContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * comment_title_text is wired to this handler but matches no case, so tapping it does
         * nothing.
         */
        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.comment_title_text})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    // Cancel hides the keyboard and dismisses the dialog without sending anything.
                    inputHelper.hide();
                    if (null != commentDialog2) {
                        commentDialog2.dismissDialog();
                    }
                    break;
                case R.id.comment_btn_right:
                    // The empty check and the minimum-length check both count the trimmed text,
                    // which is what gets submitted.
                    if (!editQuanerioQuestionContent.getText().toString().trim().equals("")) {
                        //字数判断
                        if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && editQuanerioQuestionContent.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                            // Example: with the limit on and openCommitMinLimitSize set to 5, the
                            // input "  abc " trims to length 3, so this toast shows and nothing is
                            // sent; blank input gets the not-null toast instead.
                            ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                            break;
                        }
                        // The trimmed text is what gets sent; the dialog stays open until the
                        // server replies.
                        submitQuestion(editQuanerioQuestionContent.getText().toString().trim(), sourceId, topicId, ownerId);
                    } else {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    }
                    break;
            }
        }
    }


    private void submitQuestion(String content, String sourceId, String topicId, String ownerId) {
        // onStart does nothing; the reply object is cast to String in both outcomes.
        questionApi.addQuestion(content, topicId, ownerId, new DataCallback() {
            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            @Override
            public void onStart() {

            }

            /**
             * 服务器访问错误
             */
            public void handleFailure(String error) {
                // On failure only the keyboard is hidden; the dialog and its text stay open so the
                // user can send again.
                inputHelper.hide();
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            public void handleSuccess(String response) {
                if (!StringUtils.isEmpty(response)) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // optBoolean and optInt default to false and 0, so a reply without success
                        // shows nothing and one without questionStatus gets the review message.
                        // Example: success true with questionStatus 1 reports the question as
                        // submitted, while status 0 reports it as awaiting review.
                        boolean success = json.optBoolean("success");
                        int questionStatus = json.optInt("questionStatus");
                        if (success) {
                            answerCallback.commitAnswerSucess();
                            if (questionStatus == 1) {
                                ToastUtils.show("问题提交成功");
                            } else {
                                ToastUtils.show("您的提问已经提交，请等待审核");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Also reached for empty replies, unparsable JSON and success false, so any server
                // reply closes both the keyboard and the dialog.
                inputHelper.hide();
                commentDialog2.dismissDialog();
            }
        });
    }

}
