/*
 * Connects the fields of one question-list row holder to the views in its inflated row, looking
 * each one up by resource id, and later clears those fields. The constructor does every lookup and
 * assigns it straight into the holder's fields. unbind sets the same fields back to null and drops
 * the holder reference, so each binding can be cleared only once.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.ExpandableTextView;
import com.raltetix.news.yuanherb.widget.MoreTextView2;

public class DetailQuaneRioPlusQuestionRVListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is set to null by unbind, and that null is what marks the binding
     * as already cleared.
     */
    private DetailQuaneRioPlusQuestionRVListAdapter.ViewHolder target;

    /**
     * Each required lookup throws if the id is not found in source, and its message carries the
     * quoted field description. The AsType variant also casts the view to the widget class that
     * the field declares.
     */
    public DetailQuaneRioPlusQuestionRVListAdapter$ViewHolder_ViewBinding(DetailQuaneRioPlusQuestionRVListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgQuanerioPlusAskFace = Utils.findRequiredViewAsType(source, R.id.img_quanerio_plus_ask_face, "field 'imgQuanerioPlusAskFace'", CircleImageView.class);
        target.ask_icon = Utils.findRequiredViewAsType(source, R.id.ask_icon, "field 'ask_icon'", TextView.class);
        target.tvQuanerioPlusAskName = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_ask_name, "field 'tvQuanerioPlusAskName'", TextView.class);
        target.tvQuanerioPlusAskDate = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_ask_date, "field 'tvQuanerioPlusAskDate'", TextView.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.moreTv, "field 'moreTv'", MoreTextView2.class);
        target.imgQuanerioPlusAnswerFace = Utils.findRequiredViewAsType(source, R.id.img_quanerio_plus_answer_face, "field 'imgQuanerioPlusAnswerFace'", CircleImageView.class);
        target.tvQuanerioPlusAnswerName = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_answer_name, "field 'tvQuanerioPlusAnswerName'", TextView.class);
        target.tvQuanerioPlusAnswerDate = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_answer_date, "field 'tvQuanerioPlusAnswerDate'", TextView.class);
        target.tvQuanerioPlusAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_answer_content, "field 'tvQuanerioPlusAnswerContent'", ExpandableTextView.class);
        // These two fields are declared as plain View, so the untyped lookup is used and no cast
        // is needed.
        target.llQuanerioPlusAnswer = Utils.findRequiredView(source, R.id.ll_quanerio_plus_answer, "field 'llQuanerioPlusAnswer'");
        target.viewQuanerioPlusLine = Utils.findRequiredView(source, R.id.view_quanerio_plus_line, "field 'viewQuanerioPlusLine'");
        target.llQuanerioPlusAnswerGreat = Utils.findRequiredViewAsType(source, R.id.ll_quanerio_plus_answer_great, "field 'llQuanerioPlusAnswerGreat'", LinearLayout.class);
        target.tvQuanerioPlusAnswerGreatCount = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_plus_answer_great_count, "field 'tvQuanerioPlusAnswerGreatCount'", TextView.class);
        target.tvQuanerioAnwserDianzan1 = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_anwser_dianzan_1, "field 'tvQuanerioAnwserDianzan1'", TextView.class);
        target.imgQuanerioAnwserGreatImage = Utils.findRequiredViewAsType(source, R.id.img_quanerio_anwser_great_image, "field 'imgQuanerioAnwserGreatImage'", ImageView.class);
        target.imgQuanerioAnwserCancelImage = Utils.findRequiredViewAsType(source, R.id.img_quanerio_anwser_cancel_image, "field 'imgQuanerioAnwserCancelImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        DetailQuaneRioPlusQuestionRVListAdapter.ViewHolder target = this.target;
        // A second call to unbind ends here with an exception instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later call to unbind fails
        // at the check above.
        this.target = null;

        target.imgQuanerioPlusAskFace = null;
        target.ask_icon = null;
        target.tvQuanerioPlusAskName = null;
        target.tvQuanerioPlusAskDate = null;
        target.moreTv = null;
        target.imgQuanerioPlusAnswerFace = null;
        target.tvQuanerioPlusAnswerName = null;
        target.tvQuanerioPlusAnswerDate = null;
        target.tvQuanerioPlusAnswerContent = null;
        target.llQuanerioPlusAnswer = null;
        target.viewQuanerioPlusLine = null;
        target.llQuanerioPlusAnswerGreat = null;
        target.tvQuanerioPlusAnswerGreatCount = null;
        target.tvQuanerioAnwserDianzan1 = null;
        target.imgQuanerioAnwserGreatImage = null;
        target.imgQuanerioAnwserCancelImage = null;
    }
}
