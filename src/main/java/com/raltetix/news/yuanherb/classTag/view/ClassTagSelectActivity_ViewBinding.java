/*
 * Fills ClassTagSelectActivity's view fields from views found by id under the given root. It fails
 * at once when a required view is absent or of the wrong type. Clicks on the skip/cancel, clear
 * and next/save views go to target.onClick through a debouncing listener. unbind undoes this: it
 * may run only once, nulls every bound field, and detaches the three click listeners.
 */
package com.raltetix.news.yuanherb.classTag.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.MyNestedScrollView;
import com.raltetix.news.yuanherb.widget.classifView.DragGridView2;

public class ClassTagSelectActivity_ViewBinding implements Unbinder {
    private ClassTagSelectActivity target;
    /**
     * Keeps the three clickable views so unbind can remove their listeners after the target fields
     * are nulled.
     */
    private View baoliaoSaveView;
    private View deleteTvView;
    private View nextTvView;

    /**
     * Must run after the activity's content view exists, since every lookup searches source and
     * throws if an id is missing.
     */
    public ClassTagSelectActivity_ViewBinding(final ClassTagSelectActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method, and it appears in the error raised
        // when the view is missing or cannot be cast.
        view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onClick'");
        target.baoliao_save = Utils.castView(view, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
        baoliaoSaveView = view;
        // The debouncing listener drops rapid repeat taps before forwarding, so a quick double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.top_center_title = Utils.findRequiredViewAsType(source, R.id.top_center_title, "field 'top_center_title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.delete_tv, "field 'delete_tv' and method 'onClick'");
        target.delete_tv = Utils.castView(view, R.id.delete_tv, "field 'delete_tv'", TextView.class);
        deleteTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
        target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
        nextTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.mClassifyView = Utils.findRequiredViewAsType(source, R.id.mClassifyView, "field 'mClassifyView'", DragGridView2.class);
        target.selected_tv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selected_tv'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", MyNestedScrollView.class);
    }

    @Override
    public void unbind() {
        ClassTagSelectActivity target = this.target;
        // A second call throws, because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baoliao_save = null;
        target.top_center_title = null;
        target.recyclerView = null;
        target.delete_tv = null;
        target.next_tv = null;
        target.layout_error = null;
        target.view_error_tv = null;
        target.mClassifyView = null;
        target.selected_tv = null;
        target.nestedScrollView = null;

        // Detaches the listeners so the views no longer hold callbacks into the released activity.
        baoliaoSaveView.setOnClickListener(null);
        baoliaoSaveView = null;
        deleteTvView.setOnClickListener(null);
        deleteTvView = null;
        nextTvView.setOnClickListener(null);
        nextTvView = null;
    }
}
