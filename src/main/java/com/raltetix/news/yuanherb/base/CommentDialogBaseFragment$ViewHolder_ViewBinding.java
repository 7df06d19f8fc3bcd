/*
 * Binds the comment dialog ViewHolder's fields to views in the inflated bottom-sheet layout, and
 * sends clicks on four of those views to the holder's onClick. The constructor looks up each view
 * by id, casts it to the declared widget type and keeps a reference to it so unbind can detach the
 * listener later. ButterKnife's required lookups throw if an id is missing from the layout. unbind
 * clears the holder's fields and the listeners, and works only once per binding.
 */
package com.raltetix.news.yuanherb.base;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceEditText;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class CommentDialogBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the ViewHolder until unbind runs; a null value means the bindings have already been
   * cleared.
   */
  private CommentDialogBaseFragment.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same applies to the
   * three view fields below.
   */
  private View commentBtnLeftView;

  private View commentTitleTextView;

  private View commentBtnRightView;

  private View commentInitEditView;

  public CommentDialogBaseFragment$ViewHolder_ViewBinding(final CommentDialogBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The container is bound as a field only and gets no click listener, so it needs no view field
    // in this class.
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    commentBtnLeftView = view;
    // ButterKnife's debouncing listener ignores a repeated click that arrives before it re-enables
    // itself on the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    commentTitleTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    commentBtnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    commentInitEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDialogBaseFragment.ViewHolder target = this.target;
    // A second call throws, so each binding must be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;

    // Each listener holds the target it captured, so detaching the listeners releases the holder
    // from these views.
    commentBtnLeftView.setOnClickListener(null);
    commentBtnLeftView = null;
    commentTitleTextView.setOnClickListener(null);
    commentTitleTextView = null;
    commentBtnRightView.setOnClickListener(null);
    commentBtnRightView = null;
    commentInitEditView.setOnClickListener(null);
    commentInitEditView = null;
  }
}
