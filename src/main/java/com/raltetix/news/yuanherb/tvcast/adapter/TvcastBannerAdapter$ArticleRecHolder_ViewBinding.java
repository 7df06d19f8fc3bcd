package com.raltetix.news.yuanherb.tvcast.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

/**
 * Binding for ArticleRecHolder. The R.id.text lookup throws first if that id is missing or is not
 * a TextView.
 */
public class TvcastBannerAdapter$ArticleRecHolder_ViewBinding implements Unbinder {
    public TvcastBannerAdapter$ArticleRecHolder_ViewBinding(TvcastBannerAdapter$ArticleRecHolder holder, View view) {
        TextView text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
        // The holder has no field to receive the view, so binding always fails here.
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
