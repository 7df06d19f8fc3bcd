/*
 * Wires a follows-list row ViewHolder to its layout and later releases it. The constructor finds
 * each of the eight child views in the row by resource id and stores it in the matching holder
 * field. unbind nulls the same eight fields and may run only once per binding.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

public class MyQuaneRioFollowsListAdatper$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private com.raltetix.news.yuanherb.quanerioPlus.adapter.MyQuaneRioFollowsListAdatper.ViewHolder target;

    public MyQuaneRioFollowsListAdatper$ViewHolder_ViewBinding(MyQuaneRioFollowsListAdatper.ViewHolder target, View source) {
        this.target = target;

        // The quoted text names the target field in the error raised when the id is absent from
        // source or the view found is not of the given class.
        target.tvQuanerioAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_author_name, "field 'tvQuanerioAuthorName'", TypefaceTextView.class);
        target.tvQuanerioJob = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_job, "field 'tvQuanerioJob'", TextView.class);
        target.tvQuanerioTime = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_time, "field 'tvQuanerioTime'", TypefaceTextView.class);
        target.imgQuanerioImage = Utils.findRequiredViewAsType(source, R.id.img_quanerio_image, "field 'imgQuanerioImage'", ImageView.class);
        target.tvQuanerioStatus = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_status, "field 'tvQuanerioStatus'", TypefaceTextView.class);
        target.loginHeadLeft = Utils.findRequiredViewAsType(source, R.id.login_head_left, "field 'loginHeadLeft'", CircleImageView.class);
        target.tvQuanerioTitle = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_title, "field 'tvQuanerioTitle'", TypefaceTextView.class);
        target.tvQuanerioAskFollow = Utils.findRequiredViewAsType(source, R.id.tv_quanerio_ask_follow, "field 'tvQuanerioAskFollow'", TypefaceTextView.class);
    }

    @Override
    public void unbind() {
        com.raltetix.news.yuanherb.quanerioPlus.adapter.MyQuaneRioFollowsListAdatper.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call hits the check above and throws instead of
        // running twice.
        this.target = null;

        target.tvQuanerioAuthorName = null;
        target.tvQuanerioJob = null;
        target.tvQuanerioTime = null;
        target.imgQuanerioImage = null;
        target.tvQuanerioStatus = null;
        target.loginHeadLeft = null;
        target.tvQuanerioTitle = null;
        target.tvQuanerioAskFollow = null;
    }
}
