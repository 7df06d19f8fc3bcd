/*
 * Looks up the author view in the source by id, requiring it to be a TypefaceTextView, and does
 * not use the target. The constructor then throws, and unbind always reports the bindings as
 * already cleared.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class ReplyCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReplyCommentAdapter$ViewHolder_ViewBinding(ReplyCommentAdapter$ViewHolder target, View source) {
    TypefaceTextView view_newcomment_head = Utils.findRequiredViewAsType(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'", TypefaceTextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
