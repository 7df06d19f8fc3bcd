/*
 * Binds the title text view and the download_icon image of a VideoAttachmentAdapter.ViewHolder
 * from a row view. unbind clears both once, then throws IllegalStateException on any later call
 * because its target is null.
 */
package com.raltetix.news.yuanherb.videoPlayer.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class VideoAttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoAttachmentAdapter.ViewHolder target;

  public VideoAttachmentAdapter$ViewHolder_ViewBinding(VideoAttachmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TypefaceTextView.class);
    target.download_icon = Utils.findRequiredViewAsType(source, R.id.download_icon, "field 'download_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoAttachmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.download_icon = null;
  }
}
