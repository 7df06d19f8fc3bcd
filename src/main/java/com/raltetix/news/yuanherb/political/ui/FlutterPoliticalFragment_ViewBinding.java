/*
 * Binds the fragment's frameLayout to the required R.id.frame_layout view when created. It clears
 * that reference on unbind, which is allowed only once.
 */
package com.raltetix.news.yuanherb.political.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class FlutterPoliticalFragment_ViewBinding implements Unbinder {
    private FlutterPoliticalFragment target;

    public FlutterPoliticalFragment_ViewBinding(FlutterPoliticalFragment target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);

    }

    @Override
    public void unbind() {
        FlutterPoliticalFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayout = null;

    }
}
