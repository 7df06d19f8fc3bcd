/*
 * Connects the image and name views of a recommended-column row to its holder and clears them on
 * unbind. The constructor stores the target, and unbind uses that stored target to detect a
 * repeated call.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class RecSpecialColumnAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecSpecialColumnAdapter.MyViewHolder target;

  public RecSpecialColumnAdapter$MyViewHolder_ViewBinding(RecSpecialColumnAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has a
    // different type.
    target.columnImg = Utils.findRequiredViewAsType(source, R.id.column_img, "field 'columnImg'", ImageView.class);
    target.columnName = Utils.findRequiredViewAsType(source, R.id.column_name, "field 'columnName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecSpecialColumnAdapter.MyViewHolder target = this.target;
    // unbind works only once, because the first call nulls target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.columnImg = null;
    target.columnName = null;
  }
}
