/*
 * Binds the fragment's five view fields from its inflated layout and clears them again on unbind.
 */
package com.raltetix.news.yuanherb.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class XiaoETongWebViewFragment_ViewBinding implements Unbinder {
  private XiaoETongWebViewFragment target;

  public XiaoETongWebViewFragment_ViewBinding(XiaoETongWebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has a different view type, so a
    // layout lacking any of these five views fails here at bind time.
    target.webviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.fl_home_webview_fragment, "field 'webviewFrameLayout'", FrameLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", RelativeLayout.class);
    target.imgbtn_webview_back = Utils.findRequiredViewAsType(source, R.id.imgbtn_webview_back, "field 'imgbtn_webview_back'", ImageView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    XiaoETongWebViewFragment target = this.target;
    // A second unbind call throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the destroyed view tree.
    target.webviewFrameLayout = null;
    target.layout_content = null;
    target.imgbtn_webview_back = null;
    target.img_close = null;
    target.img_share = null;
  }
}
