/*
 * Binds the question dialog's views into a QuaneRioBaseFragment.ViewHolder through ButterKnife.
 * The constructor looks up each required view by ID in source, casts it to the field's type and
 * stores it on the target. The left, right and title buttons also get click listeners that forward
 * to the holder's onClick. unbind undoes this exactly once: it nulls every bound field, detaches
 * the three listeners and clears target, so it must follow construction and cannot be repeated.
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

public class QuaneRioBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private QuaneRioBaseFragment.ViewHolder target;

  /**
   * Keeps the exact view that received a listener so unbind can detach it even after the target's
   * field is nulled.
   */
  private View commentBtnLeftListenerView;

  private View commentTitleListenerView;

  private View commentBtnRightListenerView;

  public QuaneRioBaseFragment$ViewHolder_ViewBinding(final QuaneRioBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view is not of the requested
    // class, and the message names the field.
    target.bottomSheetDialogLayoutQuanerioQuestion = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout_quanerio_question, "field 'bottomSheetDialogLayoutQuanerioQuestion'", LinearLayout.class);
    target.tvQuanerioTitle = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_title, "field 'tvQuanerioTitle'", TextView.class);
    View view;
    // Looked up as a plain View first because the same instance both fills the field and receives
    // the click listener; the description also names the method for error messages.
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    commentBtnLeftListenerView = view;
    // The debouncing listener ignores rapid repeat clicks, then forwards the clicked view to the
    // holder's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    commentTitleListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    commentBtnRightListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", LinearLayout.class);
    target.setCommentTextview = Utils.findRequiredViewAsType(source, R.id.set_comment_textview, "field 'setCommentTextview'", TypefaceTextView.class);
    target.setCommentEdittext = Utils.findRequiredViewAsType(source, R.id.set_comment_edittext, "field 'setCommentEdittext'", TypefaceEditText.class);
    target.linearCommentTextview = Utils.findRequiredViewAsType(source, R.id.linear_comment_textview, "field 'linearCommentTextview'", LinearLayout.class);
    target.commentBottom = Utils.findRequiredViewAsType(source, R.id.comment_bottom, "field 'commentBottom'", LinearLayout.class);
    target.editQuanerioQuestionContent = Utils.findRequiredViewAsType(source, R.id.edit_quanerio_question_content, "field 'editQuanerioQuestionContent'", TypefaceEditText.class);
  }

  @Override
  public void unbind() {
    QuaneRioBaseFragment.ViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheetDialogLayoutQuanerioQuestion = null;
    target.tvQuanerioTitle = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.CommentHeader = null;
    target.setCommentTextview = null;
    target.setCommentEdittext = null;
    target.linearCommentTextview = null;
    target.commentBottom = null;
    target.editQuanerioQuestionContent = null;

    // Listeners are removed from the retained views so they no longer reference the holder after
    // unbinding.
    commentBtnLeftListenerView.setOnClickListener(null);
    commentBtnLeftListenerView = null;
    commentTitleListenerView.setOnClickListener(null);
    commentTitleListenerView = null;
    commentBtnRightListenerView.setOnClickListener(null);
    commentBtnRightListenerView = null;
  }
}
