/*
 * Binding for the abstract fragment above. The constructor requires a news list view under the
 * given id in the source layout and keeps no reference to it. Unbind raises IllegalStateException
 * whenever it is called.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public class SubListFragmentNew_ViewBinding implements Unbinder {
    public SubListFragmentNew_ViewBinding(SubListFragmentNew target, View source) {
        ListViewOfNews subMainLv = Utils.findRequiredViewAsType(source, R.id.sub_main_lv, "field 'sub_main_lv'", ListViewOfNews.class);
        // the target class declares no field to receive this view
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
