/*
 * Connects CommentActivity's view fields and click handler to the views found under a given root
 * view. The constructor looks up each view by id, casts it to the field's type and stores it in
 * the activity. The back arrow, the comment button and the close icon each get a
 * DebouncingOnClickListener that forwards to target.onClick. Those three views are also kept here,
 * so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.raltetix.news.yuanherb.comment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which makes a second unbind throw.
   */
  private CommentActivity target;

  private View imgBackView;

  private View imgBtnCommentView;

  private View topCloseImgView;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is not found under source, and the description
    // string names the field in the message.
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing drops a tap that follows another click too closely, before the activity's own
    // click-interval check is ever reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
    target.imgBtnComment = Utils.castView(view, R.id.img_btn_comment, "field 'imgBtnComment'", TextView.class);
    imgBtnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vCommentContent = Utils.findRequiredView(source, R.id.v_comment_content, "field 'vCommentContent'");
    view = Utils.findRequiredView(source, R.id.top_close_img, "field 'top_close_img' and method 'onClick'");
    target.top_close_img = Utils.castView(view, R.id.top_close_img, "field 'top_close_img'", ImageView.class);
    topCloseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.top_close_layout = Utils.findRequiredViewAsType(source, R.id.top_close_layout, "field 'top_close_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentInitProgressbar = null;
    target.imgBack = null;
    target.imgBtnComment = null;
    target.vCommentContent = null;
    target.top_close_img = null;
    target.top_close_layout = null;

    // Removing the listeners stops the views from holding the anonymous classes, which capture the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgBtnCommentView.setOnClickListener(null);
    imgBtnCommentView = null;
    topCloseImgView.setOnClickListener(null);
    topCloseImgView = null;
  }
}
