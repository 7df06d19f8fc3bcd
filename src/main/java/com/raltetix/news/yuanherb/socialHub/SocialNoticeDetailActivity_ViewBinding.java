/*
 * Attaches SocialNoticeDetailActivity's title, time and WebView fields to the required views of
 * those types found by ID under the source view. unbind nulls the fields again and throws
 * IllegalStateException if it is called a second time.
 */
package com.raltetix.news.yuanherb.socialHub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyWebView2;

public class SocialNoticeDetailActivity_ViewBinding implements Unbinder {
  private SocialNoticeDetailActivity target;

  public SocialNoticeDetailActivity_ViewBinding(SocialNoticeDetailActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView2.class);
  }

  @Override
  public void unbind() {
    SocialNoticeDetailActivity target = this.target;
    // A null target means the bindings were already cleared, so the repeated call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.time_tv = null;
    target.webview = null;
  }
}
