/*
 * Fills the five view fields of a reporter row holder from the row's view and empties them again
 * on unbind. Each field is looked up by id in the source view and checked against its expected
 * widget type. Unbind works only once: it drops the holder reference first, so a second call
 * throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class ReporterListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ReporterListAdapter.MyViewHolder holder;

  public ReporterListAdapter$MyViewHolder_ViewBinding(ReporterListAdapter.MyViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    holder.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    holder.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", TextView.class);
    holder.img_checkbox = Utils.findRequiredViewAsType(source, R.id.img_checkbox, "field 'img_checkbox'", AppCompatCheckBox.class);
    holder.report_tv = Utils.findRequiredViewAsType(source, R.id.report_tv, "field 'report_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ReporterListAdapter.MyViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields makes any later unbind call fail at the null check
    // above.
    this.holder = null;

    holder.pic = null;
    holder.title = null;
    holder.des = null;
    holder.img_checkbox = null;
    holder.report_tv = null;
  }
}
