/*
 * Binding for the search adapter's holder type: the constructor looks up the required
 * news_item_title TextView in the source view and stores nothing, and unbind always throws
 * IllegalStateException.
 */
package com.raltetix.news.yuanherb.political.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class SearchPoliticalAdapter$ViewHolder_ViewBinding implements Unbinder {

    public SearchPoliticalAdapter$ViewHolder_ViewBinding(SearchPoliticalAdapter$ViewHolder holder,
                                                         View source) {

        TextView newsItemTitle = Utils.findRequiredViewAsType(source, R.id.news_item_title, "field 'newsItemTitle'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
