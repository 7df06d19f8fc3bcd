/*
 * Connects a select-mode row holder to its layout: the constructor finds the title and check-mark
 * text views by id and stores them in the holder, and unbind releases them again.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class TopicColumnListAdapter$ViewHolderSelect_ViewBinding implements Unbinder {
  private TopicColumnListAdapter.ViewHolderSelect target;

  public TopicColumnListAdapter$ViewHolderSelect_ViewBinding(TopicColumnListAdapter.ViewHolderSelect target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.select_view = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'select_view'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicColumnListAdapter.ViewHolderSelect target = this.target;
    // A second unbind throws instead of passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.select_view = null;
  }
}
