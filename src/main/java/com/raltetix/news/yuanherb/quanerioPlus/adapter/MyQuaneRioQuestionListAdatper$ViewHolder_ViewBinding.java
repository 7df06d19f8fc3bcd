/*
 * Wires a question-list row ViewHolder to its layout. The constructor finds five child views by
 * resource id and stores them in the holder, and unbind nulls those fields again, once per
 * binding.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class MyQuaneRioQuestionListAdatper$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what marks the bindings as cleared.
     */
    private MyQuaneRioQuestionListAdatper.ViewHolder target;

    public MyQuaneRioQuestionListAdatper$ViewHolder_ViewBinding(MyQuaneRioQuestionListAdatper.ViewHolder target, View source) {
        this.target = target;

        target.tvMyQuanerioQuestionTag = Utils.findRequiredViewAsType(source, R.id.tv_my_quanerio_question_tag, "field 'tvMyQuanerioQuestionTag'", TextView.class);
        target.tvMyQuanerioQuestionTime = Utils.findRequiredViewAsType(source, R.id.tv_my_quanerio_question_time, "field 'tvMyQuanerioQuestionTime'", TextView.class);
        // The content view must be a TypefaceTextViewInCircle. A view of another class under this
        // id makes the lookup fail, with the quoted field name in the message.
        target.tvMyQuanerioQuestionContent = Utils.findRequiredViewAsType(source, R.id.tv_my_quanerio_question_content, "field 'tvMyQuanerioQuestionContent'", TypefaceTextViewInCircle.class);
        target.tvMyQuanerioQuestionStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_quanerio_question_status, "field 'tvMyQuanerioQuestionStatus'", TextView.class);
        target.imgMyQuanerioQuestionRepled = Utils.findRequiredViewAsType(source, R.id.img_my_quanerio_question_repled, "field 'imgMyQuanerioQuestionRepled'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyQuaneRioQuestionListAdatper.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind throws at the check above.
        this.target = null;

        target.tvMyQuanerioQuestionTag = null;
        target.tvMyQuanerioQuestionTime = null;
        target.tvMyQuanerioQuestionContent = null;
        target.tvMyQuanerioQuestionStatus = null;
        target.imgMyQuanerioQuestionRepled = null;
    }
}
