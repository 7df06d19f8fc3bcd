/*
 * Connects the activity's annotated fields to views found in the given source view and routes
 * clicks on the two tab labels to the activity's onClick; unbind reverses this and may run only
 * once.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class MyQuaneRioPlusActivity_ViewBinding implements Unbinder {
  private MyQuaneRioPlusActivity target;

  /**
   * Kept so that unbind can remove the listener from the same view after the activity's field has
   * been cleared.
   */
  private View questionView;

  private View followView;

  /**
   * Each lookup uses ButterKnife's required variant, which fails with the quoted field description
   * when an id is missing or the view has the wrong type.
   */
  public MyQuaneRioPlusActivity_ViewBinding(final MyQuaneRioPlusActivity target, View source) {
    this.target = target;

    View view;
    target.myQuanerioPlusRecommendList = Utils.findRequiredViewAsType(source, R.id.my_quanerio_plus_recommend_list, "field 'myQuanerioPlusRecommendList'", FrameLayout.class);
    target.myQuanerioDataList = Utils.findRequiredViewAsType(source, R.id.my_quanerio_data_list, "field 'myQuanerioDataList'", LinearLayout.class);
    target.llMyQuanerioPlusLoading = Utils.findRequiredView(source, R.id.ll_my_quanerio_plus_loading, "field 'llMyQuanerioPlusLoading'");
    view = Utils.findRequiredView(source, R.id.tv_my_quanerio_plus_question, "field 'tvMyQuanerioPlusQuestion' and method 'onClick'");
    target.tvMyQuanerioPlusQuestion = Utils.castView(view, R.id.tv_my_quanerio_plus_question, "field 'tvMyQuanerioPlusQuestion'", TextView.class);
    questionView = view;
    // ButterKnife's debouncing listener filters clicks that arrive together before onClick is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_quanerio_plus_follow, "field 'tvMyQuanerioPlusFollow' and method 'onClick'");
    target.tvMyQuanerioPlusFollow = Utils.castView(view, R.id.tv_my_quanerio_plus_follow, "field 'tvMyQuanerioPlusFollow'", TextView.class);
    followView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.myQuanerioPlusQuestionFollow = Utils.findRequiredViewAsType(source, R.id.my_quanerio_plus_question_follow, "field 'myQuanerioPlusQuestionFollow'", LinearLayout.class);
    target.vpMyQuanerioPlus = Utils.findRequiredViewAsType(source, R.id.vp_my_quanerio_plus, "field 'vpMyQuanerioPlus'", ViewPager.class);
  }

  /**
   * Clears the activity's view fields and both click listeners; a second call finds target null
   * and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    MyQuaneRioPlusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myQuanerioPlusRecommendList = null;
    target.myQuanerioDataList = null;
    target.llMyQuanerioPlusLoading = null;
    target.tvMyQuanerioPlusQuestion = null;
    target.tvMyQuanerioPlusFollow = null;
    target.myQuanerioPlusQuestionFollow = null;
    target.vpMyQuanerioPlus = null;

    questionView.setOnClickListener(null);
    questionView = null;
    followView.setOnClickListener(null);
    followView = null;
  }
}
