/*
 * Binding for the tab bar fragment. The constructor requires a SmartRefreshLayout under the
 * refresh id in the source view and keeps no reference to it. Unbind raises IllegalStateException
 * whenever it is called.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SubListTabBarFragment_ViewBinding implements Unbinder {
    public SubListTabBarFragment_ViewBinding(SubListTabBarFragment target, View source) {
        SmartRefreshLayout refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // the target class declares no field to receive this view
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
