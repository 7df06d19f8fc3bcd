/*
 * Binding for NewsListFragment that looks up the required loading indicator in the source view by
 * its id. ButterKnife's finder throws if that view is missing or is not an AVLoadingIndicatorView.
 */
package com.raltetix.news.yuanherb.home.ui.newsFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class NewsListFragment_ViewBinding implements Unbinder {
  public NewsListFragment_ViewBinding(final NewsListFragment target, View source) {
    AVLoadingIndicatorView loadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingIndicatorView'", AVLoadingIndicatorView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
