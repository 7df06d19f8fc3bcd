/*
 * Connects a CommentBaseFragment.ViewHolder to an inflated comment layout. The constructor looks
 * up seven views by id, stores them in the holder's fields and routes clicks on four of them to
 * the holder's onClick; unbind reverses this once. Every lookup is a required one, so the layout
 * passed as source must contain all seven ids or construction fails. The four clickable views are
 * also kept here so their listeners can be detached later.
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

public class CommentBaseFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private CommentBaseFragment.ViewHolder target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners after the holder's
   * fields are cleared.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  public CommentBaseFragment$ViewHolder_ViewBinding(final CommentBaseFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.bottom_sheet_dialog_layout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = Utils.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'", TypefaceTextView.class);
    view1 = view;
    // The debouncing listener forwards the click to the holder's onClick, which tells the buttons
    // apart by view id; the same forwarding is repeated for the other three views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = Utils.castView(view, R.id.comment_title_text, "field 'commentTitleText'", TypefaceTextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = Utils.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'", TypefaceTextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = Utils.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'", TypefaceEditText.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts get no listener; the fragment only restyles them in dark mode.
    target.CommentHeader = Utils.findRequiredViewAsType(source, R.id.CommentHeader, "field 'CommentHeader'", LinearLayout.class);
    target.edit_parent_layout = Utils.findRequiredViewAsType(source, R.id.edit_parent_layout, "field 'edit_parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentBaseFragment.ViewHolder target = this.target;
    // A second call throws because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.CommentHeader = null;
    target.edit_parent_layout = null;

    // Listeners are removed through the kept views rather than the holder fields, which are
    // already null at this point.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
