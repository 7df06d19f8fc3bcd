/*
 * Wires the activity's back-arrow ImageView and its click handler for ButterKnife. The constructor
 * finds the required view, stores it in the activity's field and routes clicks to the activity's
 * onClick. unbind undoes all three steps, and a second call throws.
 */
package com.raltetix.news.yuanherb.home.ui.political;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class HomePoliticalActivity_ViewBinding implements Unbinder {

    private HomePoliticalActivity target;

    /**
     * Kept so that unbind can detach the click listener after the activity's own field has been
     * cleared.
     */
    private View backView;

    public HomePoliticalActivity_ViewBinding(final HomePoliticalActivity target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the field and the click binding, and it throws if the id is
        // missing from source.
        view = Utils.findRequiredView(source, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack' and method 'onClick'");
        target.imgLeftNavagationBack = Utils.castView(view, R.id.img_left_navagation_back, "field 'imgLeftNavagationBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // cannot trigger onBackPressed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

        HomePoliticalActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps makes any repeat call fail at the null check
        // above.
        this.target = null;

        target.imgLeftNavagationBack = null;

        // Removing the listener stops the view from keeping a reference to the activity through
        // the anonymous listener.
        backView.setOnClickListener(null);
        backView = null;
    }
}
