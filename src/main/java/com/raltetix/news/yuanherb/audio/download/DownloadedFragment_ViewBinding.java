/*
 * Connects DownloadedFragment's annotated view fields to views in its layout and routes taps on
 * the bottom checkbox and the delete button to its onClick. Each lookup uses a "required" helper
 * that fails when the id is absent or the view has the wrong type. Click handlers are
 * DebouncingOnClickListener instances that forward to target.onClick. unbind reverses the work by
 * clearing the fragment's fields and detaching both click listeners; a second call throws because
 * target is already null.
 */
package com.raltetix.news.yuanherb.audio.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class DownloadedFragment_ViewBinding implements Unbinder {
    private DownloadedFragment target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View deleteButtonView;

    private View checkboxView;

    public DownloadedFragment_ViewBinding(final DownloadedFragment target, View source) {
        this.target = target;

        View view;
        target.nodata_hint = Utils.findRequiredViewAsType(source, R.id.download_hint, "field 'nodata_hint'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bottom_checkbox, "field 'bottom_checkbox' and method 'onClick'");
        target.bottom_checkbox = Utils.castView(view, R.id.bottom_checkbox, "field 'bottom_checkbox'", CheckBox.class);
        checkboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.select_hint = Utils.findRequiredViewAsType(source, R.id.select_hint, "field 'select_hint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bottom_delete_button, "field 'bottom_delete_button' and method 'onClick'");
        target.bottom_delete_button = Utils.castView(view, R.id.bottom_delete_button, "field 'bottom_delete_button'", TextView.class);
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first marks the bindings as released, so a repeated unbind reaches the
        // exception above.
        DownloadedFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.nodata_hint = null;
        target.recyclerView = null;
        target.bottom_layout = null;
        target.bottom_checkbox = null;
        target.select_hint = null;
        target.bottom_delete_button = null;

        // Detaching the listeners stops them from keeping a reference to the fragment after
        // unbinding.
        checkboxView.setOnClickListener(null);
        checkboxView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
    }
}
