/*
 * Binds the fragment's views from the inflated layout into its fields and clears them again on
 * unbind; one binding instance serves a single bind and unbind cycle.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.androidkun.xtablayout.XTabLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsOneSpecialColumnFragment_ViewBinding implements Unbinder {
  private  NewsOneSpecialColumnFragment target;

  /**
   * Each lookup requires the id to be present in source with the given type; the string names the
   * field in the error raised otherwise.
   */
  public NewsOneSpecialColumnFragment_ViewBinding( NewsOneSpecialColumnFragment target, View source) {
    this.target = target;

    target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    target.imgSpecialBack = Utils.findRequiredViewAsType(source, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
    target.imgSpecialShare = Utils.findRequiredViewAsType(source, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TextView.class);
    target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
    target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
  }

  @Override
  public void unbind() {
     NewsOneSpecialColumnFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called at most once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, which marks this binding as used up.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the inflated layout.
    target.lvSpecial = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
    target.imgSpecialShare = null;
    target.layoutError = null;
    target.viewErrorTv = null;
    target.top_tabLayoutParent = null;
    target.topTabLayout = null;
  }
}
