/*
 * Looks up each row widget of a MyViewHolder inside the row view and stores it in the holder's
 * fields, then clears those fields on unbind. The constructor fills every field, and unbind can
 * succeed only once, because it nulls target before clearing the fields.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class DownloadQueeListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DownloadQueeListAdapter.MyViewHolder target;

  public DownloadQueeListAdapter$MyViewHolder_ViewBinding(DownloadQueeListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error that is raised when the row view has no view with
    // this id or the view has a different type.
    target.left_checkbox = Utils.findRequiredViewAsType(source, R.id.left_checkbox, "field 'left_checkbox'", CheckBox.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publish_time = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'publish_time'", TextView.class);
    target.audio_time = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audio_time'", TextView.class);
    target.audio_size = Utils.findRequiredViewAsType(source, R.id.audio_size, "field 'audio_size'", TextView.class);
    target.right_selected_flag = Utils.findRequiredViewAsType(source, R.id.right_selected_flag, "field 'right_selected_flag'", ImageView.class);
  }

  @Override
  public void unbind() {
    DownloadQueeListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and fails here rather than touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_checkbox = null;
    target.title = null;
    target.publish_time = null;
    target.audio_time = null;
    target.audio_size = null;
    target.right_selected_flag = null;
  }
}
