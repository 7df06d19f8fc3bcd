/*
 * Looks up the fragment's list, empty-state view and error image in the given source view and
 * assigns them to its fields; unbind clears them again and throws IllegalStateException if called
 * a second time.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public class MyQuaneRioQuestionListFragment_ViewBinding implements Unbinder {
  private MyQuaneRioQuestionListFragment target;

  public MyQuaneRioQuestionListFragment_ViewBinding(MyQuaneRioQuestionListFragment target,
      View source) {
    this.target = target;

    // Required lookups fail with the quoted field name when an id is missing or, for the typed
    // ones, when the view has the wrong class.
    target.lvMyQuanerioQuestions = Utils.findRequiredViewAsType(source, R.id.lv_my_quanerio_questions, "field 'lvMyQuanerioQuestions'", ListViewOfNews.class);
    target.llMyQuanerioPlusNoData = Utils.findRequiredView(source, R.id.ll_my_quanerio_plus_no_data, "field 'llMyQuanerioPlusNoData'");
    target.errorIv = Utils.findRequiredViewAsType(source, R.id.iv_my_quanerio_plus_no_data, "field 'errorIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyQuaneRioQuestionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMyQuanerioQuestions = null;
    target.llMyQuanerioPlusNoData = null;
    target.errorIv = null;
  }
}
