/*
 * Connects fifteen views of QuaneRioPlusQuestionDetailActivity's layout to its fields, each looked
 * up by id with a type check in the constructor. No click listeners are attached here, so unbind
 * only nulls the same fields and forgets the target.
 */
package com.raltetix.news.yuanherb.quanerioPlus.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class QuaneRioPlusQuestionDetailActivity_ViewBinding implements Unbinder {
  private QuaneRioPlusQuestionDetailActivity target;

  public QuaneRioPlusQuestionDetailActivity_ViewBinding(QuaneRioPlusQuestionDetailActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing or the view has another type,
    // so a layout change that drops or retypes any of these views fails at bind time.
    target.imgQuanerioPlusDetailTopImg = Utils.findRequiredViewAsType(source, R.id.img_quanerio_plus_detail_top_img, "field 'imgQuanerioPlusDetailTopImg'", ImageView.class);
    target.tvQuanerioPlusTitle = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_title, "field 'tvQuanerioPlusTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.lldetailBack = Utils.findRequiredViewAsType(source, R.id.lldetail_back, "field 'lldetailBack'", LinearLayout.class);
    // The edt_ id is bound as a TextView, which is satisfied by a TextView or any subclass such as
    // EditText.
    target.edtQuanerioPlusInputComment = Utils.findRequiredViewAsType(source, R.id.edt_quanerio_plus_input_comment, "field 'edtQuanerioPlusInputComment'", TextView.class);
    target.imgBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.img_btn_detail_share, "field 'imgBtnDetailShare'", ImageButton.class);
    target.llBtnDetailShare = Utils.findRequiredViewAsType(source, R.id.ll_btn_detail_share, "field 'llBtnDetailShare'", LinearLayout.class);
    // The field name avLoadingIndicatorView maps to the id avloadingprogressbar, so the two do not
    // rename together.
    target.avLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avLoadingIndicatorView'", AVLoadingIndicatorView.class);
    // The layout must provide this view as the custom TypefaceTextViewInCircle or a subclass, not
    // as a plain TextView.
    target.edtQuanerioPlusInputAsk = Utils.findRequiredViewAsType(source, R.id.edt_quanerio_plus_input_ask, "field 'edtQuanerioPlusInputAsk'", TypefaceTextViewInCircle.class);
    target.llQuanerioPlusDetailBottom = Utils.findRequiredViewAsType(source, R.id.ll_quanerio_plus_detail_bottom, "field 'llQuanerioPlusDetailBottom'", LinearLayout.class);
    target.contentBotom = Utils.findRequiredViewAsType(source, R.id.content_botom, "field 'contentBotom'", LinearLayout.class);
    // The field name and the id differ: lvQuanerioQuestionComment is bound from comment_list.
    // Renaming either one means this line must change too.
    target.lvQuanerioQuestionComment = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'lvQuanerioQuestionComment'", ListView.class);
    // These ids also appear in QuaneRioPlusDetailFragment's binding, and each lookup only searches
    // its own source view.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
    target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuaneRioPlusQuestionDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are nulled, since the constructor set no listeners that would need detaching.
    target.imgQuanerioPlusDetailTopImg = null;
    target.tvQuanerioPlusTitle = null;
    target.imgBack = null;
    target.lldetailBack = null;
    target.edtQuanerioPlusInputComment = null;
    target.imgBtnDetailShare = null;
    target.llBtnDetailShare = null;
    target.avLoadingIndicatorView = null;
    target.edtQuanerioPlusInputAsk = null;
    target.llQuanerioPlusDetailBottom = null;
    target.contentBotom = null;
    target.lvQuanerioQuestionComment = null;
    target.refreshLayout = null;
    target.header_view = null;
    target.img_left_navagation_back = null;
  }
}
