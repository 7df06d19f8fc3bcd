/*
 * Fills a grid cell holder's image and title fields from the cell's view, as MyViewHolder's
 * constructor requests through ButterKnife.bind, and clears them on unbind. Each lookup fails if
 * its id is missing or has another view type, and a second unbind throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;

public class LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder target;

    public LocalPoliticalActivity$LocalPoliticalAdapter$MyViewHolder_ViewBinding(LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder target, View source) {
        this.target = target;
        target.homePoliticalGriditemImage = Utils.findRequiredViewAsType(source, R.id.home_political_griditem_image, "field 'homePoliticalGriditemImage'", ImageView.class);
        // The title must be a TypefaceTextViewInCircle, not a plain TextView, for the cast to
        // succeed.
        target.homePoliticalGriditemTitle = Utils.findRequiredViewAsType(source, R.id.home_political_griditem_title, "field 'homePoliticalGriditemTitle'", TypefaceTextViewInCircle.class);
    }

    @Override
    public void unbind() {
        LocalPoliticalActivity.LocalPoliticalAdapter.MyViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.homePoliticalGriditemImage = null;
            target.homePoliticalGriditemTitle = null;
        }
    }
}
