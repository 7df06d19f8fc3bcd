/*
 * Assigns the fragment's seven @BindView fields from a root view and clears them again on unbind.
 * The constructor looks up each id with ButterKnife's Utils.findRequiredViewAsType, which throws
 * if a view is missing or has the wrong type, so the root must hold every id. unbind works only
 * once per instance.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class AskPoliticalListFragment_ViewBinding implements Unbinder {
  private AskPoliticalListFragment target;

  public AskPoliticalListFragment_ViewBinding(AskPoliticalListFragment target, View source) {
    this.target = target;

    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
    target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
    target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    target.tv_political_detail_i_take = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_i_take, "field 'tv_political_detail_i_take'", TypefaceTextView.class);
    // The layout id comment_list is bound to the field lvPolitical.
    target.lvPolitical = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvPolitical'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
  }

  @Override
  public void unbind() {
    AskPoliticalListFragment target = this.target;
    // A second unbind throws because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this binding holds no reference to
    // the fragment afterwards.
    this.target = null;

    target.avloadingprogressbar = null;
    target.layout_error = null;
    target.view_error_tv = null;
    target.tv_political_detail_i_take = null;
    target.lvPolitical = null;
    target.refreshLayout = null;
    target.header_view = null;
  }
}
