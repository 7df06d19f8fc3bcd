/*
 * Binds a view holder by looking up a required title TextView in the given source view through
 * ButterKnife's lookup helper. Its unbind method first checks whether bindings were already
 * cleared.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsSingleSubHorizotalAdater$ViewHolderThreeNomal_ViewBinding implements Unbinder {
    private NewsSingleSubHorizotalAdater$ViewHolderThreeNomal target;

    public NewsSingleSubHorizotalAdater$ViewHolderThreeNomal_ViewBinding(NewsSingleSubHorizotalAdater$ViewHolderThreeNomal target, View source) {
        // The lookup throws, naming the field in its message, if the id is absent or the view
        // found is not a TextView.
        TextView newsItemTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_news_item_title_1, "field 'newsItemTitle1'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        NewsSingleSubHorizotalAdater$ViewHolderThreeNomal target = this.target;
        // A null target means the bindings were already cleared, so unbind refuses to run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
