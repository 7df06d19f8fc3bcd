/*
 * Binds ReporterDataDetailActivity's view fields by id in a source view and connects left_back's
 * click to the activity's onClick. The click goes through a DebouncingOnClickListener, which drops
 * rapid repeat clicks. unbind reverses both steps, nulling every field and removing the listener.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class ReporterDataDetailActivity_ViewBinding implements Unbinder {
  private ReporterDataDetailActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View leftBackView;

  public ReporterDataDetailActivity_ViewBinding(final ReporterDataDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Looked up once and used for both the field and the click listener; the description names
    // both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
    leftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.right_share = Utils.findRequiredViewAsType(source, R.id.right_share, "field 'right_share'", ImageView.class);
    target.reporter_img = Utils.findRequiredViewAsType(source, R.id.reporter_img, "field 'reporter_img'", ImageView.class);
    target.reporter_name = Utils.findRequiredViewAsType(source, R.id.reporter_name, "field 'reporter_name'", TextView.class);
    target.reporter_publish = Utils.findRequiredViewAsType(source, R.id.reporter_publish, "field 'reporter_publish'", TextView.class);
    target.reporter_fans = Utils.findRequiredViewAsType(source, R.id.reporter_fans, "field 'reporter_fans'", TextView.class);
    target.reporter_des = Utils.findRequiredViewAsType(source, R.id.reporter_des, "field 'reporter_des'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.reporter_status = Utils.findRequiredViewAsType(source, R.id.reporter_status, "field 'reporter_status'", TextView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReporterDataDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.right_share = null;
    target.reporter_img = null;
    target.reporter_name = null;
    target.reporter_publish = null;
    target.reporter_fans = null;
    target.reporter_des = null;
    target.title = null;
    target.reporter_status = null;
    target.parent_layout = null;

    // Removing the listener drops the view's reference to the activity through target.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
