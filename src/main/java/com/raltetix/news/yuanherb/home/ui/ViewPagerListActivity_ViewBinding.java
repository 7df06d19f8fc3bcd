/*
 * Fills the activity's five annotated view fields. The constructor looks up each id in the given
 * root view, casts the view to the field's type and assigns it. It fails on the first id that is
 * absent or of another type, and the quoted field name appears in the error. unbind releases the
 * target before nulling the fields, so a second unbind throws instead of clearing twice.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.androidkun.xtablayout.XTabLayout;

public class ViewPagerListActivity_ViewBinding implements Unbinder {
  private ViewPagerListActivity target;

  public ViewPagerListActivity_ViewBinding(ViewPagerListActivity target, View source) {
    this.target = target;

    target.myTipoffsFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_tipoffs_list, "field 'myTipoffsFrameLayout'", FrameLayout.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.toorbar_back_lay = Utils.findRequiredViewAsType(source, R.id.toorbar_back_lay, "field 'toorbar_back_lay'", RelativeLayout.class);
    target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    ViewPagerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTipoffsFrameLayout = null;
    target.xTablayout = null;
    target.toorbar_back_lay = null;
    target.left_back = null;
    target.vpNews = null;
  }
}
