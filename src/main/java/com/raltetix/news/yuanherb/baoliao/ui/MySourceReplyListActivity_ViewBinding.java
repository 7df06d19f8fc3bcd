/*
 * Connects MySourceReplyListActivity's three annotated view fields to views found by id in the
 * inflated layout, and clears them again on unbind.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.androidkun.xtablayout.XTabLayout;

public class MySourceReplyListActivity_ViewBinding implements Unbinder {
  private MySourceReplyListActivity target;

  public MySourceReplyListActivity_ViewBinding(MySourceReplyListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain all three ids.
    target.myTipoffsFrameLayout = Utils.findRequiredViewAsType(source, R.id.my_tipoffs_list, "field 'myTipoffsFrameLayout'", FrameLayout.class);
    target.xTablayout = Utils.findRequiredViewAsType(source, R.id.xTablayout, "field 'xTablayout'", XTabLayout.class);
    target.vpNews = Utils.findRequiredViewAsType(source, R.id.vp_news, "field 'vpNews'", ViewPagerSlide.class);
  }

  @Override
  public void unbind() {
    MySourceReplyListActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myTipoffsFrameLayout = null;
    target.xTablayout = null;
    target.vpNews = null;
  }
}
