/*
 * Fills twelve view fields of a TopicPublishActivity from a root view and clears them again on
 * unbind. Each lookup in the constructor is required and typed, so a layout lacking an id, or
 * declaring it as another class, throws while binding rather than later on first use. unbind nulls
 * the same twelve fields and clears the stored activity, which makes a second call throw
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.TopicDiscussAddPicsLines;
import com.raltetix.news.yuanherb.widget.MarQueeTextView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class TopicPublishActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind treats null as the already-cleared
   * marker.
   */
  private TopicPublishActivity target;

  public TopicPublishActivity_ViewBinding(TopicPublishActivity target, View source) {
    this.target = target;

    // The gallery button must be declared in the layout as the custom TypefaceTextViewInCircle,
    // not a plain TextView, or the typed lookup throws.
    target.img_right_galley = Utils.findRequiredViewAsType(source, R.id.img_right_galley, "field 'img_right_galley'", TypefaceTextViewInCircle.class);
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
    target.discuss_change_title_tv = Utils.findRequiredViewAsType(source, R.id.discuss_change_title_tv, "field 'discuss_change_title_tv'", TextView.class);
    target.discuss_change_content_et = Utils.findRequiredViewAsType(source, R.id.discuss_change_content_et, "field 'discuss_change_content_et'", EditText.class);
    target.discuss_change_url_rv = Utils.findRequiredViewAsType(source, R.id.discuss_change_url_rv, "field 'discuss_change_url_rv'", RecyclerView.class);
    // Custom view classes from the app's own view and widget packages are checked by class exactly
    // like platform views.
    target.discuss_change_lines_v = Utils.findRequiredViewAsType(source, R.id.discuss_change_lines_v, "field 'discuss_change_lines_v'", TopicDiscussAddPicsLines.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    target.bottom_marquee = Utils.findRequiredViewAsType(source, R.id.bottom_marquee, "field 'bottom_marquee'", MarQueeTextView.class);
    target.bottom_marquee_layout = Utils.findRequiredViewAsType(source, R.id.bottom_marquee_layout, "field 'bottom_marquee_layout'", LinearLayout.class);
    target.red_dot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'red_dot'", TextView.class);
    target.tv_baoliao2 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao2, "field 'tv_baoliao2'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicPublishActivity target = this.target;
    // Reading into a local and testing for null turns a repeated unbind into an immediate
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases every bound view so the activity holds nothing from the layout after
    // unbind.
    target.img_right_galley = null;
    target.tv_home_title = null;
    target.img_left_navagation_back = null;
    target.discuss_change_title_tv = null;
    target.discuss_change_content_et = null;
    target.discuss_change_url_rv = null;
    target.discuss_change_lines_v = null;
    target.parent_layout = null;
    target.bottom_marquee = null;
    target.bottom_marquee_layout = null;
    target.red_dot = null;
    target.tv_baoliao2 = null;
  }
}
