/*
 * Binds the fragment container and the top-right text view to the activity's fields, throwing if
 * either id is missing or has a different type. unbind nulls both fields and works only once.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class MyPoliticalListActivity_ViewBinding implements Unbinder {
  private MyPoliticalListActivity target;

  public MyPoliticalListActivity_ViewBinding(MyPoliticalListActivity target, View source) {
    this.target = target;

    target.my_political_list = Utils.findRequiredViewAsType(source, R.id.my_political_list, "field 'my_political_list'", FrameLayout.class);
    target.img_right_galley = Utils.findRequiredViewAsType(source, R.id.img_right_galley, "field 'img_right_galley'", TypefaceTextViewInCircle.class);
  }

  @Override
  public void unbind() {
    MyPoliticalListActivity target = this.target;
    // The nulled target marks the bindings as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_political_list = null;
    target.img_right_galley = null;
  }
}
