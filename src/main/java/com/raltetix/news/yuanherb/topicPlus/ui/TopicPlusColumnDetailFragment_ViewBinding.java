/*
 * Checks at binding time that the layout holds btn_refresh as a TypefaceButton, since Butter
 * Knife's findRequiredViewAsType throws when the view is missing or of another type; the found
 * view stays in a local and is not stored on the fragment, and unbind throws IllegalStateException
 * whenever it is called.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceButton;

public class TopicPlusColumnDetailFragment_ViewBinding implements Unbinder {

  public TopicPlusColumnDetailFragment_ViewBinding(TopicPlusColumnDetailFragment target, View source) {
    TypefaceButton button = Utils.findRequiredViewAsType(source, R.id.btn_refresh, "field 'btnRefresh'", TypefaceButton.class);
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
