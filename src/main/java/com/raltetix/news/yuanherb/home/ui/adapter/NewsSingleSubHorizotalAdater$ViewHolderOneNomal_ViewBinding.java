/*
 * Binds a view holder by looking up a required FrameLayout in the given source view through
 * ButterKnife's lookup helper. Its unbind method first checks whether bindings were already
 * cleared.
 */
package com.raltetix.news.yuanherb.home.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class NewsSingleSubHorizotalAdater$ViewHolderOneNomal_ViewBinding implements Unbinder {
    private NewsSingleSubHorizotalAdater$ViewHolderOneNomal target;

    public NewsSingleSubHorizotalAdater$ViewHolderOneNomal_ViewBinding(NewsSingleSubHorizotalAdater$ViewHolderOneNomal target, View source) {
        // The lookup throws, naming the field in its message, if the id is absent from source or
        // the view found is not a FrameLayout.
        FrameLayout flNewsListNomalLeftImage = Utils.findRequiredViewAsType(source, R.id.fl_news_list_nomal_left_image, "field 'flNewsListNomalLeftImage'", FrameLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
        NewsSingleSubHorizotalAdater$ViewHolderOneNomal target = this.target;
        // A null target is reported as already-cleared bindings rather than ignored silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
