/*
 * Wires the views of TvCastDetailsFragment's layout into the fragment's fields and routes clicks
 * on the error layout and the three date radio buttons to its onViewClicked, and unbind undoes
 * both. The constructor needs the inflated view as source, because each lookup goes through Butter
 * Knife's findRequiredView or castView, which throw when an id is missing or the view has another
 * type. The four clickable views are also kept in fields of this binding so unbind can detach
 * their listeners. The target reference marks the binding as live, so unbind may be called only
 * once.
 */
package com.raltetix.news.yuanherb.tvcast.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;
import com.wang.avi.AVLoadingIndicatorView;

public class TvCastDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here means the bindings have already been cleared.
     */
    private TvCastDetailsFragment target;

    /**
     * Kept only so unbind can remove the click listener set on each of these four views; the
     * fragment's own fields are cleared separately.
     */
    private View layoutErrorView;
    private View btnYesterday2View;
    private View btnYesterdayView;
    private View btnTodayView;

    /**
     * Looks up every view by id under source, casts it to the declared widget type and assigns it
     * to the fragment's package-visible field. The description string passed to each lookup only
     * appears in the exception raised when the view is absent or has the wrong type.
     */
    public TvCastDetailsFragment_ViewBinding(final TvCastDetailsFragment target, View source) {
        this.target = target;

        View view;
        // The view is first found as a plain View and then cast, so the uncast reference can be
        // kept for the listener cleanup in unbind.
        view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
        target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        layoutErrorView = view;
        // A DebouncingOnClickListener ignores clicks that arrive before its posted re-enable step
        // runs on the main thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LinearLayout.class);
        target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
        // Bound as a plain View with no cast, so any widget type in the layout is accepted for
        // this id.
        target.tvcast_parent_layout = Utils.findRequiredView(source, R.id.tvcast_parent_layout, "field 'tvcast_parent_layout'");
        target.tv_top_bg = Utils.findRequiredViewAsType(source, R.id.tv_top_bg, "field 'tv_top_bg'", ImageView.class);
        // All three date buttons and the error layout share one handler, which receives the
        // clicked view so it can tell them apart by id.
        view = Utils.findRequiredView(source, R.id.btn_yesterday2, "field 'btn_yesterday2' and method 'onViewClicked'");
        target.btn_yesterday2 = Utils.castView(view, R.id.btn_yesterday2, "field 'btn_yesterday2'", RadioButton.class);
        btnYesterday2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_yesterday, "field 'btn_yesterday' and method 'onViewClicked'");
        target.btn_yesterday = Utils.castView(view, R.id.btn_yesterday, "field 'btn_yesterday'", RadioButton.class);
        btnYesterdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_today, "field 'btn_today' and method 'onViewClicked'");
        target.btn_today = Utils.castView(view, R.id.btn_today, "field 'btn_today'", RadioButton.class);
        btnTodayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.tv_top_layout = Utils.findRequiredViewAsType(source, R.id.tv_top_layout, "field 'tv_top_layout'", RelativeLayout.class);
        target.loading_bar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loading_bar'", ProgressBar.class);
        target.date_check_group = Utils.findRequiredViewAsType(source, R.id.date_check_group, "field 'date_check_group'", RadioGroup.class);
        target.ratio_framelayout = Utils.findRequiredViewAsType(source, R.id.ratio_framelayout, "field 'ratio_framelayout'", RatioFrameLayout.class);
        target.date_layout = Utils.findRequiredViewAsType(source, R.id.date_layout, "field 'date_layout'", LinearLayout.class);
        target.date_bottom_splite = Utils.findRequiredView(source, R.id.date_bottom_splite, "field 'date_bottom_splite'");
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPagerSlide.class);
        target.player_layout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'player_layout'", RelativeLayout.class);
        target.pip_hint = Utils.findRequiredView(source, R.id.pip_hint, "field 'pip_hint'");
        target.channel_group_layout = Utils.findRequiredViewAsType(source, R.id.channel_group_layout, "field 'channel_group_layout'", RadioGroup.class);
        target.top_scroll_view = Utils.findRequiredViewAsType(source, R.id.top_scroll_view, "field 'top_scroll_view'", HorizontalScrollView.class);
        target.img_left_back = Utils.findRequiredViewAsType(source, R.id.img_left_back, "field 'img_left_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        TvCastDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_error = null;
        target.loading_layout = null;
        target.avloadingprogressbar = null;
        target.tvcast_parent_layout = null;
        target.tv_top_bg = null;
        target.btn_yesterday2 = null;
        target.btn_yesterday = null;
        target.btn_today = null;
        target.view_error_tv = null;
        target.view_error_iv = null;
        target.tv_top_layout = null;
        target.loading_bar = null;
        target.date_check_group = null;
        target.ratio_framelayout = null;
        target.date_layout = null;
        target.date_bottom_splite = null;
        target.viewpager = null;
        target.player_layout = null;
        target.pip_hint = null;
        target.channel_group_layout = null;
        target.top_scroll_view = null;
        target.img_left_back = null;

        // Each anonymous listener captured the fragment, so replacing it with null drops that
        // reference from the view.
        layoutErrorView.setOnClickListener(null);
        layoutErrorView = null;
        btnYesterday2View.setOnClickListener(null);
        btnYesterday2View = null;
        btnYesterdayView.setOnClickListener(null);
        btnYesterdayView = null;
        btnTodayView.setOnClickListener(null);
        btnTodayView = null;
    }
}
