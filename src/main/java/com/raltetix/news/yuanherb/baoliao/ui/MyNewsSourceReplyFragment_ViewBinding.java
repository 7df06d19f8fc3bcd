/*
 * Looks up the reply fragment's list, loading indicator, error layout and error text in the given
 * root and stores them in its fields; unbind nulls them again. Each lookup throws if the id is
 * missing or the view has another type.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.wang.avi.AVLoadingIndicatorView;

public class MyNewsSourceReplyFragment_ViewBinding implements Unbinder {
    private MyNewsSourceReplyFragment target;

    public MyNewsSourceReplyFragment_ViewBinding(MyNewsSourceReplyFragment target, View source) {
        this.target = target;
        target.lvMyTipoffs = Utils.findRequiredViewAsType(source, R.id.lv_my_tipoffs, "field 'lvMyTipoffs'", ListViewOfNews.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
    }

    /**
     * Clearing target first makes a second call throw. The nulled view fields are what the null
     * checks in showError and hideLoading guard against.
     */
    @Override
    public void unbind() {
        MyNewsSourceReplyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.lvMyTipoffs = null;
        target.avloadingprogressbar = null;
        target.layout_error = null;
        target.view_error_tv = null;
    }
}
