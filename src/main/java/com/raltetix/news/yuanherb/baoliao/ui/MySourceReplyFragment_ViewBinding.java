/*
 * Only checks that the root holds a ListViewOfNews with id lv_my_tipoffs; nothing is stored on the
 * target.
 */
package com.raltetix.news.yuanherb.baoliao.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;

public class MySourceReplyFragment_ViewBinding implements Unbinder {
    public MySourceReplyFragment_ViewBinding(MySourceReplyFragment target, View source) {
        ListViewOfNews lvMyTipoffs = Utils.findRequiredViewAsType(source, R.id.lv_my_tipoffs, "field 'lvMyTipoffs'", ListViewOfNews.class);
        // The target has no field to hold the list view.
    }

    @Override
    public void unbind() {
        // No target is kept, so every call throws this exception.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
