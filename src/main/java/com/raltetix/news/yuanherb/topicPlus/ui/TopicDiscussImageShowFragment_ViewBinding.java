/*
 * Binds the image fragment's container, PhotoView, tiling image view and loading spinner to its
 * fields by id, and unbind releases them. The fragment's own code sets the click and tap
 * listeners, so unbind only clears the fields.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;
import com.wang.avi.AVLoadingIndicatorView;

public class TopicDiscussImageShowFragment_ViewBinding implements Unbinder {
  private TopicDiscussImageShowFragment target;

  @UiThread
  public TopicDiscussImageShowFragment_ViewBinding(TopicDiscussImageShowFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all four views.
    target.flTopicDiscussImageShow = Utils.findRequiredViewAsType(source, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'", FrameLayout.class);
    target.imgTopicDiscussImageShow = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'", PhotoView.class);
    target.imgTopicDiscussImageShowBig = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'", SubsamplingScaleImageView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDiscussImageShowFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShowBig = null;
    target.avloadingprogressbar = null;
  }
}
