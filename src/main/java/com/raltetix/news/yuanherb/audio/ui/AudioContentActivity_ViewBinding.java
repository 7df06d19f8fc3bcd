/*
 * Connects AudioContentActivity to its inflated layout: the constructor finds each required view
 * in source by id, stores it in the activity's field, and makes five of those views forward clicks
 * to the activity's onClick through debouncing listeners. Those five views are also kept here, so
 * unbind can detach their listeners after clearing every activity field. The constructor has to
 * run before any bound field is used, and unbind can be called only once.
 */
package com.raltetix.news.yuanherb.audio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.ViewPagerSlide;

public class AudioContentActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private AudioContentActivity target;

    /**
     * The five views below are the ones that got click listeners, kept only so that unbind can
     * remove those listeners.
     */
    private View leftBackView;

    private View shareBtnView;

    private View introLayoutView;

    private View audioLayoutView;

    private View downloadBtnView;

    /**
     * Each lookup throws if the id is missing from source; the description string names the field
     * (and, for clickable views, the method) in that error message. The order of the lookups does
     * not matter, because each one writes a separate field.
     */
    public AudioContentActivity_ViewBinding(final AudioContentActivity target, View source) {
        this.target = target;

        View view;
        // Views that take a click are found with findRequiredView and then cast, so the same View
        // object can both fill the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        leftBackView = view;
        // The debouncing listener drops a click that arrives right after another one, then calls
        // the activity's single onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bg_img_details = Utils.findRequiredViewAsType(source, R.id.bg_img_details, "field 'bg_img_details'", ImageView.class);
        target.left_img = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'left_img'", ImageView.class);
        target.click_count = Utils.findRequiredViewAsType(source, R.id.click_count, "field 'click_count'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.share_btn, "field 'share_btn' and method 'onClick'");
        target.share_btn = Utils.castView(view, R.id.share_btn, "field 'share_btn'", ImageView.class);
        shareBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download_btn, "field 'download_btn' and method 'onClick'");
        target.download_btn = Utils.castView(view, R.id.download_btn, "field 'download_btn'", ImageView.class);
        downloadBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.intro_layout, "field 'intro_layout' and method 'onClick'");
        target.intro_layout = Utils.castView(view, R.id.intro_layout, "field 'intro_layout'", LinearLayout.class);
        introLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_layout, "field 'audio_layout' and method 'onClick'");
        target.audio_layout = Utils.castView(view, R.id.audio_layout, "field 'audio_layout'", LinearLayout.class);
        audioLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.intro_tv = Utils.findRequiredViewAsType(source, R.id.intro_tv, "field 'intro_tv'", TextView.class);
        target.audio_tv = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'audio_tv'", TextView.class);
        // The two underline views are used as plain View objects, so they are not cast.
        target.intro_line = Utils.findRequiredView(source, R.id.intro_line, "field 'intro_line'");
        target.audio_line = Utils.findRequiredView(source, R.id.audio_line, "field 'audio_line'");
        target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", FrameLayout.class);
        target.top_center_layout = Utils.findRequiredViewAsType(source, R.id.top_center_layout, "field 'top_center_layout'", LinearLayout.class);
        target.vpNews = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vpNews'", ViewPagerSlide.class);
        target.tab_parent_layout = Utils.findRequiredViewAsType(source, R.id.tab_parent_layout, "field 'tab_parent_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AudioContentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field on the activity is nulled, so none of the views can be reached through
        // the activity after unbinding.
        target.left_back = null;
        target.bg_img_details = null;
        target.left_img = null;
        target.click_count = null;
        target.title = null;
        target.share_btn = null;
        target.download_btn = null;
        target.intro_layout = null;
        target.audio_layout = null;
        target.intro_tv = null;
        target.audio_tv = null;
        target.intro_line = null;
        target.audio_line = null;
        target.top_layout = null;
        target.top_center_layout = null;
        target.vpNews = null;
        target.tab_parent_layout = null;

        // Listeners are detached before the stored references are dropped, so the views stop
        // calling back into the activity.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        downloadBtnView.setOnClickListener(null);
        downloadBtnView = null;
        introLayoutView.setOnClickListener(null);
        introLayoutView = null;
        audioLayoutView.setOnClickListener(null);
        audioLayoutView = null;
    }
}
