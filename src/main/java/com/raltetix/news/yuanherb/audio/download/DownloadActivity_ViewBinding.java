package com.raltetix.news.yuanherb.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

/**
 * Connects DownloadActivity's fields to views found in source and routes clicks on its four
 * clickable views to target.onClick. The constructor does every lookup at once, and unbind undoes
 * it, clearing the target's fields and the click listeners. unbind may run only once per binding.
 */
public class DownloadActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private DownloadActivity target;

    /**
     * The clickable views are held here so unbind can detach their listeners after the target's
     * own fields are nulled.
     */
    private View leftBackView;
    private View myDownloadView;
    private View downloadingView;
    private View rightManagerView;

    public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view has a different type.
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        leftBackView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap on right_manager toggles manage mode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download, "field 'my_download' and method 'onClick'");
        target.my_download = Utils.castView(view, R.id.my_download, "field 'my_download'", TextView.class);
        myDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The underline views need no cast, since the activity declares them as plain View.
        target.my_download_view = Utils.findRequiredView(source, R.id.my_download_view, "field 'my_download_view'");
        view = Utils.findRequiredView(source, R.id.downloading, "field 'downloading' and method 'onClick'");
        target.downloading = Utils.castView(view, R.id.downloading, "field 'downloading'", TextView.class);
        downloadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.downloading_view = Utils.findRequiredView(source, R.id.downloading_view, "field 'downloading_view'");
        view = Utils.findRequiredView(source, R.id.right_manager, "field 'right_manager' and method 'onClick'");
        target.right_manager = Utils.castView(view, R.id.right_manager, "field 'right_manager'", TextView.class);
        rightManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout's viewpager must be a ViewPagerSlide, or the cast fails here.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        final DownloadActivity target = this.target;
        // A second unbind fails here because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind hits the check above.
        this.target = null;

        target.parent_layout = null;
        target.left_back = null;
        target.my_download = null;
        target.my_download_view = null;
        target.downloading = null;
        target.downloading_view = null;
        target.right_manager = null;
        target.viewPager = null;
        target.top_layout = null;

        // Removing the listeners drops the anonymous classes that reference the activity, so the
        // views stop holding it.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        myDownloadView.setOnClickListener(null);
        myDownloadView = null;
        downloadingView.setOnClickListener(null);
        downloadingView = null;
        rightManagerView.setOnClickListener(null);
        rightManagerView = null;
    }
}
