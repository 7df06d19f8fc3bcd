/*
 * Binds the views of SystemMsgActivity by id into its fields and sends clicks on the error layout
 * and the badge button to onViewClicked. The constructor does the lookups and attaches the
 * listeners. unbind nulls every field and detaches both listeners, and can run only once per
 * binding.
 */
package com.raltetix.news.yuanherb.systemMsg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class SystemMsgActivity_ViewBinding implements Unbinder {
    private SystemMsgActivity activity;
    /**
     * The two clickable views are kept so that unbind can detach their listeners.
     */
    private View layoutErrorView;
    private View rightClearView;

    /**
     * findRequiredView throws if an id is missing from source, and castView throws if the view has
     * a different type; the quoted names appear in those errors.
     */
    public SystemMsgActivity_ViewBinding(SystemMsgActivity target, View source) {
        this.activity = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingView'", AVLoadingIndicatorView.class);
        target.viewErrorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'viewErrorIv'", ImageView.class);
        target.viewErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'viewErrorTv'", TypefaceTextView.class);
        View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layoutError' and method 'onViewClicked'");
        target.layoutError = Utils.castView(view, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
        this.layoutErrorView = view;
        // Both clickable views go to onViewClicked, which tells them apart by id; the debouncing
        // listener ignores clicks that come in rapid succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.baoliao_save, "field 'rightClearTv' and method 'onViewClicked'");
        target.rightClearTv = Utils.castView(view2, R.id.baoliao_save, "field 'rightClearTv'", TextView.class);
        this.rightClearView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SystemMsgActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        target.recyclerView = null;
        target.loadingView = null;
        target.viewErrorIv = null;
        target.viewErrorTv = null;
        target.layoutError = null;
        target.rightClearTv = null;
        this.layoutErrorView.setOnClickListener(null);
        this.layoutErrorView = null;
        this.rightClearView.setOnClickListener(null);
        this.rightClearView = null;
    }
}
