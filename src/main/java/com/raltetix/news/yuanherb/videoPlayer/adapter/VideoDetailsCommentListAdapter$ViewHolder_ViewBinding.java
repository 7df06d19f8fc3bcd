/*
 * The constructor requires an ImageView with id img_discuss_comment_guanfang in the source view
 * and throws an exception naming that field if it is absent. unbind throws IllegalStateException
 * on every call.
 */
package com.raltetix.news.yuanherb.videoPlayer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class VideoDetailsCommentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideoDetailsCommentListAdapter$ViewHolder_ViewBinding(VideoDetailsCommentListAdapter$ViewHolder target,
      View source) {
    ImageView view = Utils.findRequiredViewAsType(source, R.id.img_discuss_comment_guanfang, "field 'img_discuss_comment_guanfang'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
