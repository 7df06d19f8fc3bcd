/*
 * Binds the question bottom sheet's views into a QuaneRioBaseActivity.ViewHolder and routes three
 * of them to that holder's onClick. The constructor looks up each view by id, sets the holder's
 * fields and attaches debounced click listeners. It also keeps its own reference to each clickable
 * view so unbind can detach the listeners after the holder's fields are cleared. unbind may run
 * only once.
 */
package com.raltetix.news.yuanherb.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class QuaneRioBaseActivity$ViewHolder_ViewBinding implements Unbinder {
  private QuaneRioBaseActivity.ViewHolder target;

  /**
   * Stored apart from target.commentBtnLeft because unbind sets that field to null before removing
   * the listener. The two fields below serve the same purpose.
   */
  private View commentBtnLeftListener;

  private View commentTitleTextListener;

  private View commentBtnRightListener;

  public QuaneRioBaseActivity$ViewHolder_ViewBinding(final QuaneRioBaseActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.bottomSheetDialogLayoutQuanerioQuestion = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout_quanerio_question, "field 'bottomSheetDialogLayoutQuanerioQuestion'", LinearLayout.class);
    target.tvQuanerioTitle = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_title, "field 'tvQuanerioTitle'", TextView.class);
    // findRequiredView checks only that the id exists; castView then checks the type. The
    // description string names both the field and the method, so an error message points to either
    // binding.
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    commentBtnLeftListener = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first tap's handling
    // is re-enabled, so a quick double tap on a button triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same method, which tells the buttons apart by view.getId().
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    commentTitleTextListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    commentBtnRightListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The views from here to the end are bound as plain fields with no click handling.
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", LinearLayout.class);
    target.setCommentTextview = Utils.findRequiredViewAsType(source, R.id.set_comment_textview, "field 'setCommentTextview'", TypefaceTextView.class);
    target.linearCommentTextview = Utils.findRequiredViewAsType(source, R.id.linear_comment_textview, "field 'linearCommentTextview'", LinearLayout.class);
    target.commentBottom = Utils.findRequiredViewAsType(source, R.id.comment_bottom, "field 'commentBottom'", LinearLayout.class);
    target.editQuanerioQuestionContent = Utils.findRequiredViewAsType(source, R.id.edit_quanerio_question_content, "field 'editQuanerioQuestionContent'", TypefaceEditText.class);
  }

  @Override
  public void unbind() {
    QuaneRioBaseActivity.ViewHolder target = this.target;
    // Throws when unbind runs a second time, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetDialogLayoutQuanerioQuestion = null;
    target.tvQuanerioTitle = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.CommentHeader = null;
    target.setCommentTextview = null;
    target.linearCommentTextview = null;
    target.commentBottom = null;
    target.editQuanerioQuestionContent = null;

    // Detaching the listeners removes the anonymous classes, which hold a reference to target,
    // from the views.
    commentBtnLeftListener.setOnClickListener(null);
    commentBtnLeftListener = null;
    commentTitleTextListener.setOnClickListener(null);
    commentTitleTextListener = null;
    commentBtnRightListener.setOnClickListener(null);
    commentBtnRightListener = null;
  }
}
