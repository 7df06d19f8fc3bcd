/*
 * Connects DownloadQueeActivity's @BindView fields and @OnClick method to views under a source
 * view, following ButterKnife's binding pattern. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to target. Four clickable views get a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses this by nulling the
 * target's fields and removing the listeners, and a second call throws IllegalStateException.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DownloadQueeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private DownloadQueeActivity target;

    /**
     * View references are kept only so unbind can remove their click listeners.
     */
    private View leftBackView;
    private View selectEpisodesView;
    private View rightManagerView;
    private View bgShadowView;

    public DownloadQueeActivity_ViewBinding(final DownloadQueeActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type fails at bind time with a message naming the
        // field.
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        leftBackView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // finished, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_manager, "field 'right_manager' and method 'onClick'");
        target.right_manager = Utils.castView(view, R.id.right_manager, "field 'right_manager'", TextView.class);
        rightManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.total_episodes = Utils.findRequiredViewAsType(source, R.id.total_episodes, "field 'total_episodes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.select_episodes, "field 'select_episodes' and method 'onClick'");
        target.select_episodes = Utils.castView(view, R.id.select_episodes, "field 'select_episodes'", TextView.class);
        selectEpisodesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.bottom_checkbox = Utils.findRequiredViewAsType(source, R.id.bottom_checkbox, "field 'bottom_checkbox'", CheckBox.class);
        target.select_hint = Utils.findRequiredViewAsType(source, R.id.select_hint, "field 'select_hint'", TextView.class);
        target.bottom_download_button = Utils.findRequiredViewAsType(source, R.id.bottom_download_button, "field 'bottom_download_button'", TextView.class);
        target.episodes_layout = Utils.findRequiredViewAsType(source, R.id.episodes_layout, "field 'episodes_layout'", RelativeLayout.class);
        target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", RelativeLayout.class);
        // bg_shadow has no field; only its click is forwarded.
        view = Utils.findRequiredView(source, R.id.bg_shadow, "method 'onClick'");
        bgShadowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is nulled straight after the check, so any later call finds null and throws.
        DownloadQueeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent_layout = null;
        target.left_back = null;
        target.right_manager = null;
        target.recyclerView = null;
        target.total_episodes = null;
        target.select_episodes = null;
        target.bottom_layout = null;
        target.bottom_checkbox = null;
        target.select_hint = null;
        target.bottom_download_button = null;
        target.episodes_layout = null;
        target.error_layout = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        rightManagerView.setOnClickListener(null);
        rightManagerView = null;
        selectEpisodesView.setOnClickListener(null);
        selectEpisodesView = null;
        bgShadowView.setOnClickListener(null);
        bgShadowView = null;
    }
}
