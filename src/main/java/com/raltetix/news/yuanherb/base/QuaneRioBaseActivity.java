/*
 * Abstract base activity that adds a bottom-sheet dialog where the user writes and submits a
 * question. showQuaneRioQuestionCommit stores the question's title, publishStatus, aid, uid and
 * the view to notify in shared fields. It then inflates the sheet, binds a ViewHolder and creates
 * both the keyboard manager and the dialog holder. The holder's submit button checks the text,
 * then calls submitQuestion, which sends the question through detailQuaneRioPlusPresenterIml. The
 * JSON reply decides which toast appears and whether the view is told of success. Subclasses must
 * implement the loading and error callbacks declared at the end.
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
import logging.DeviceUtils;
import toast.ToastUtils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.comment.ui.BottomSlideDialog;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.EditTextUtils;
import com.raltetix.news.yuanherb.util.SoftInputManager;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import org.json.JSONObject;

public abstract class QuaneRioBaseActivity extends CommentBaseActivity {

    /**
     * Replaced on each showQuaneRioQuestionCommit call. It is dismissed by the cancel button and
     * after a successful server reply.
     */
    public BottomSlideDialog.BottomSlideDialogHolder mQuaneRioMyBottomSheetDialog;
    /**提问*/
    class ViewHolder {
        @BindView(R.id.bottom_sheet_dialog_layout_quanerio_question)
        LinearLayout bottomSheetDialogLayoutQuanerioQuestion;
        @BindView(R.id.tv_quanerio_title)
        TextView tvQuanerioTitle;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.set_comment_textview)
        TypefaceTextView setCommentTextview;
        @BindView(R.id.linear_comment_textview)
        LinearLayout linearCommentTextview;
        @BindView(R.id.comment_bottom)
        LinearLayout commentBottom;
        @BindView(R.id.edit_quanerio_question_content)
        TypefaceEditText editQuanerioQuestionContent;

        ViewHolder(View view) {
            // Fills the annotated fields through the generated
            // QuaneRioBaseActivity$ViewHolder_ViewBinding and wires its click listeners.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right,
                R.id.comment_title_text
        })
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    // Cancel button: hides the keyboard and then closes the sheet.
                    // softInputManagerQuaneRio is set in showQuaneRioQuestionCommit, which must
                    // run first.
                    softInputManagerQuaneRio.hideSoftInput();
                    if (mQuaneRioMyBottomSheetDialog != null) {
                        mQuaneRioMyBottomSheetDialog.dismissDialog();
                    }
                    break;
                case R.id.comment_btn_right:
                    // The text is trimmed before both checks, so input that is only spaces counts
                    // as empty and shows the comment_not_null toast.
                    if (!editQuanerioQuestionContent.getText().toString().trim().equals("")) {
                        // When the minimum-length check is on, a limit of 5 with trimmed text
                        // "abc" (length 3) shows the toast and returns without submitting.
                        if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && editQuanerioQuestionContent.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize) {
                            ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                            return;
                        }
                        submitQuestion(editQuanerioQuestionContent.getText().toString().trim(),uid,publishStatus,aid);
                    } else {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    }
                    break;
                case R.id.comment_title_text:
                    break;
                default:
                    break;
            }

        }
    }

    public QuaneRioPlusView detailQuaneRioPlusView;
    public QuaneRioPlusPresenter detailQuaneRioPlusPresenterIml;
    public SoftInputManager softInputManagerQuaneRio;
    public String quanerioTitle;
    public String publishStatus;
    public String aid;
    public String uid;

    /**
     * 提交提问
     */
    private void submitQuestion(String questionContent, String uid,String publishStatus,String aid) {
        // submitQuestion reads detailQuaneRioPlusPresenterIml without a null check, so it needs a
        // value before the submit button is pressed.
        detailQuaneRioPlusPresenterIml.addQuestion(questionContent, publishStatus, aid, new DataCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // The result is cast to String, so a result of any other type throws
                // ClassCastException here; onFail does the same.
                handleSuccess((String)object);
            }

            @Override
            public void onFail(Object t) {
                handleFailure((String)t);
            }
            public void handleFailure(String result) {
                // A failed request only hides the keyboard. The sheet stays open and the typed
                // text stays in place.
                softInputManagerQuaneRio.hideSoftInput();
            }
            public void handleSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject quaneRioQuestion = new JSONObject(result);
                        // For {"success":true,"questionStatus":1}, the view is notified and the
                        // "submitted" toast appears. Any other questionStatus, including a missing
                        // one (optInt gives 0), shows the awaiting-review toast. With success
                        // false or missing, neither happens.
                        boolean isCommit=quaneRioQuestion.optBoolean("success");
                        int questionStatus=quaneRioQuestion.optInt("questionStatus");
                        if (isCommit) {
                            detailQuaneRioPlusView.commitAnswerSucess();
                            if (questionStatus==1) {
                                ToastUtils.show("问题提交成功");
                            }else {
                                ToastUtils.show("您的提问已经提交，请等待审核");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // Runs after every non-empty or empty result, whether the JSON parsed or not, so a
                // reply with success false still closes the sheet.
                softInputManagerQuaneRio.hideSoftInput();
                mQuaneRioMyBottomSheetDialog.dismissDialog();
            }
        });
    }

    public Account account = null;
    /**
     * Stores the arguments in the fields that the submit path later reads, so each call replaces
     * the context of the previous question.
     */
    public void showQuaneRioQuestionCommit(String quanerioTitle, String publishStatus, String aid, String uid, QuaneRioPlusView detailQuaneRioPlusView) {
        this.quanerioTitle = quanerioTitle ;
        this.publishStatus = publishStatus;
        this.aid = aid;
        this.uid = uid;
        this.detailQuaneRioPlusView = detailQuaneRioPlusView;
        LinearLayout sheetView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom_sheet_dialog_quanerio_question, null);
        ViewHolder holder = new ViewHolder(sheetView);
        // The title row appears only for a non-empty title and is hidden otherwise.
        if (!StringUtils.isEmpty(quanerioTitle)) {
            holder.tvQuanerioTitle.setVisibility(View.VISIBLE);
            holder.tvQuanerioTitle.setText(quanerioTitle);
        } else {
            holder.tvQuanerioTitle.setVisibility(View.GONE);
        }
        holder.tvQuanerioTitle.setTextColor(dialogColor);
        EditTextUtils.setCursorColor(holder.editQuanerioQuestionContent, dialogColor);
        softInputManagerQuaneRio = SoftInputManager.create(holder.editQuanerioQuestionContent);
        mQuaneRioMyBottomSheetDialog = new BottomSlideDialog.BottomSlideDialogHolder(mContext, sheetView, holder.bottomSheetDialogLayoutQuanerioQuestion);
        if (DeviceUtils.shouldShowSoftInput()){
            // Waits 500 ms before making the field focusable, focusing it and opening the
            // keyboard, and only on devices where DeviceUtils.shouldShowSoftInput() is true.
            holder.editQuanerioQuestionContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.editQuanerioQuestionContent.setFocusableInTouchMode(true);
                    holder.editQuanerioQuestionContent.setFocusable(true);
                    holder.editQuanerioQuestionContent.requestFocus();
                    holder.editQuanerioQuestionContent.findFocus();
                    if (softInputManagerQuaneRio!=null){
                        softInputManagerQuaneRio.showSoftInput();
                    }
                }
            }, 500);
        }

    }

    /**
     * Re-declared as abstract so every concrete subclass must supply its own loading and error
     * handling.
     */
    @Override
    public abstract void hideLoading();

    @Override
    public abstract void showError(String error);

    @Override
    public abstract void showException(String exception);

    @Override
    public abstract void showLoading();

    @Override
    public abstract void showNetError();

}
