/*
 * Butter Knife binding for ReplyCommentView: the constructor uses Utils.findRequiredViewAsType to
 * look up the required view with id reply_comment_list in source and cast it to MyListView.
 */
package com.raltetix.news.yuanherb.comment.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyListView;

public class ReplyCommentView_ViewBinding implements Unbinder {
  public ReplyCommentView_ViewBinding(final ReplyCommentView target, View source) {
    MyListView replyCommentList = Utils.findRequiredViewAsType(source, R.id.reply_comment_list, "field 'replyCommentList'", MyListView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
