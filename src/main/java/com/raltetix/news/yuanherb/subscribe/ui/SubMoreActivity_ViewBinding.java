/*
 * Wires an activity's search bar, list, sort panes, error views and loading views into its fields.
 * Clicks from four of these views are routed to the activity's single onClick. Each clickable view
 * is also kept in a private field so that unbind can detach its listener. Unbind then nulls every
 * activity field and those private references, and it may run only once per binding.
 */
package com.raltetix.news.yuanherb.subscribe.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ListViewOfNews;
import com.wang.avi.AVLoadingIndicatorView;

public class SubMoreActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the check on this field rejects a second unbind.
     */
    private SubMoreActivity target;

    /**
     * These four private view fields exist only so that unbind can detach their click listeners.
     */
    private View searchLayView;

    private View searchEtView;

    private View searchIvView;

    private View submitView;

    public SubMoreActivity_ViewBinding(final SubMoreActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is first fetched as a plain View so the
        // listener can be attached, then cast into the activity field.
        View view;
        // The description names both the field and the handler, so a missing id reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.sub_more_search_lay, "field 'subMoreSearchLay' and method 'onClick'");
        target.subMoreSearchLay = Utils.castView(view, R.id.sub_more_search_lay, "field 'subMoreSearchLay'", LinearLayout.class);
        searchLayView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly on a previous one. All
        // four listeners call the same onClick and pass the clicked view, so the activity must
        // tell the sources apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The search field is cast to EditText and forwards its clicks to onClick in the same way.
        view = Utils.findRequiredView(source, R.id.sub_more_search_tv, "field 'subMoreSearchEt' and method 'onClick'");
        target.subMoreSearchEt = Utils.castView(view, R.id.sub_more_search_tv, "field 'subMoreSearchEt'", EditText.class);
        searchEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sub_more_search_iv, "field 'subMoreSearchIv' and method 'onClick'");
        target.subMoreSearchIv = Utils.castView(view, R.id.sub_more_search_iv, "field 'subMoreSearchIv'", ImageView.class);
        searchIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The views from here to the loading bar are only cast into fields; they have no
        // listeners, so unbind just nulls them.
        target.subMoreLv = Utils.findRequiredViewAsType(source, R.id.sub_more_lv, "field 'subMoreLv'", ListViewOfNews.class);
        target.subMoreSortLay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_lay, "field 'subMoreSortLay'", LinearLayout.class);
        target.subSortLeftLay = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_left_lay, "field 'subSortLeftLay'", LinearLayout.class);
        target.subSortLeftSv = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_sv, "field 'subSortLeftSv'", ScrollView.class);
        target.subSortRightVp = Utils.findRequiredViewAsType(source, R.id.sub_more_sort_vp, "field 'subSortRightVp'", ViewPager.class);
        target.subErrorLay = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'subErrorLay'", LinearLayout.class);
        target.errorIv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'errorIv'", ImageView.class);
        target.subErrorTv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'subErrorTv'", TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'loadingBar'", AVLoadingIndicatorView.class);
        // The submit icon is the fourth and last clickable view.
        view = Utils.findRequiredView(source, R.id.img_right_submit, "field 'img_right_submit' and method 'onClick'");
        target.img_right_submit = Utils.castView(view, R.id.img_right_submit, "field 'img_right_submit'", ImageView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The search parent row and the restricted-column error views are bound without listeners.
        target.sub_more_search_par_lay = Utils.findRequiredViewAsType(source, R.id.sub_more_search_par_lay, "field 'sub_more_search_par_lay'", LinearLayout.class);
        target.layout_column_restrict_error = Utils.findRequiredViewAsType(source, R.id.layout_column_restrict_error, "field 'layout_column_restrict_error'", LinearLayout.class);
        target.restrict_error_tv = Utils.findRequiredViewAsType(source, R.id.restrict_error_tv, "field 'restrict_error_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        SubMoreActivity target = this.target;
        // Unbind must run at most once; a second call fails here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the view tree.
        target.subMoreSearchLay = null;
        target.subMoreSearchEt = null;
        target.subMoreSearchIv = null;
        target.subMoreLv = null;
        target.subMoreSortLay = null;
        target.subSortLeftLay = null;
        target.subSortLeftSv = null;
        target.subSortRightVp = null;
        target.subErrorLay = null;
        target.errorIv = null;
        target.subErrorTv = null;
        target.loadingBar = null;
        target.img_right_submit = null;
        target.sub_more_search_par_lay = null;
        target.layout_column_restrict_error = null;
        target.restrict_error_tv = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity after unbind.
        searchLayView.setOnClickListener(null);
        searchLayView = null;
        searchEtView.setOnClickListener(null);
        searchEtView = null;
        searchIvView.setOnClickListener(null);
        searchIvView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
