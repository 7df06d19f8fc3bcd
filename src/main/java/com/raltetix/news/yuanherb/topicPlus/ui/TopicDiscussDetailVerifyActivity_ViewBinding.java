/*
 * Wires the verify-detail activity's views for ButterKnife. The constructor looks up nine views by
 * id in the given root and casts them into the activity's fields. It also routes clicks on the
 * change text and on the URL image to the activity's onClick. unbind reverses this and may run
 * only once, after which the views and listeners are released.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyGridView;

public class TopicDiscussDetailVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null and uses that null to detect a
   * second call.
   */
  private TopicDiscussDetailVerifyActivity target;

  /**
   * Kept only so unbind can remove the click listener it set here, even after the activity's own
   * field has been nulled.
   */
  private View detailChangeTvView;

  private View detailUrlIvView;

  @UiThread
  public TopicDiscussDetailVerifyActivity_ViewBinding(final TopicDiscussDetailVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.topic_discuss_detail_change_tv, "field 'detailChangeTv' and method 'onClick'");
    target.detailChangeTv = Utils.castView(view, R.id.topic_discuss_detail_change_tv, "field 'detailChangeTv'", TextView.class);
    detailChangeTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the view on to onClick, where
    // the view's id tells the two clickable views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.detailStateIv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_state_iv, "field 'detailStateIv'", ImageView.class);
    target.detailStateTv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_state_tv, "field 'detailStateTv'", TextView.class);
    target.detailTitleTv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_title_tv, "field 'detailTitleTv'", TextView.class);
    target.detailContentTv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_content_tv, "field 'detailContentTv'", TextView.class);
    // Same two-step pattern as the change text: one lookup serves both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.topic_discuss_detail_url_iv, "field 'detailUrlIv' and method 'onClick'");
    target.detailUrlIv = Utils.castView(view, R.id.topic_discuss_detail_url_iv, "field 'detailUrlIv'", ImageView.class);
    detailUrlIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.detailUrlGv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_url_gv, "field 'detailUrlGv'", MyGridView.class);
    target.detailTimeTv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_time_tv, "field 'detailTimeTv'", TextView.class);
    target.detailReasonTv = Utils.findRequiredViewAsType(source, R.id.topic_discuss_detail_reason_tv, "field 'detailReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDiscussDetailVerifyActivity target = this.target;
    // A second unbind throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailChangeTv = null;
    target.detailStateIv = null;
    target.detailStateTv = null;
    target.detailTitleTv = null;
    target.detailContentTv = null;
    target.detailUrlIv = null;
    target.detailUrlGv = null;
    target.detailTimeTv = null;
    target.detailReasonTv = null;

    // Clearing the listeners drops the references that the views hold, through the anonymous
    // listener classes, to the activity.
    detailChangeTvView.setOnClickListener(null);
    detailChangeTvView = null;
    detailUrlIvView.setOnClickListener(null);
    detailUrlIvView = null;
  }
}
