/*
 * Binds a holder's views with ButterKnife: construction looks up an image view by id, and unbind
 * checks the holder first.
 */
package com.raltetix.news.yuanherb.subscribe.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class ColumnSpecialApter$ViewHolder_ViewBinding implements Unbinder {
    private ColumnSpecialApter$ViewHolder target;

    public ColumnSpecialApter$ViewHolder_ViewBinding(ColumnSpecialApter$ViewHolder target, View source) {
        // A missing view fails with an error naming the quoted field.
        ImageView columnSpecialImg = Utils.findRequiredViewAsType(source, R.id.column_special_img, "field 'columnSpecialImg'", ImageView.class);
        throw null;
    }

    @Override
    public void unbind() {
        ColumnSpecialApter$ViewHolder target = this.target;
        // A null target means bindings were already cleared, so repeat unbind calls fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
