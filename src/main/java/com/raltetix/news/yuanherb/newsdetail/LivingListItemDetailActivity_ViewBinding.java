/*
 * Connects the activity's layout views and its click handler through the butterknife Unbinder
 * contract, and undoes that later. The constructor finds each id in source, casts it to the
 * field's type and stores it on the activity. The five clickable views also get a listener that
 * forwards to the activity's onClick. These views are kept in this object so unbind can detach
 * their listeners and then clear every field it set; unbind works once only.
 */
package com.raltetix.news.yuanherb.newsdetail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;

public class LivingListItemDetailActivity_ViewBinding implements Unbinder {
    private LivingListItemDetailActivity target;
    /**
     * Clickable views kept only so unbind can remove their listeners.
     */
    private View livingTabView;
    private View discussingTabView;
    private View backView;
    private View commentView;
    private View shareView;

    /**
     * findRequiredView throws when an id is absent from source, and the quoted text names the
     * field or method in that error. castView throws when the view is not of the expected type.
     */
    public LivingListItemDetailActivity_ViewBinding(LivingListItemDetailActivity target, View source) {
        this.target = target;
        target.seeListItemRlay = Utils.findRequiredViewAsType(source, R.id.living_list_item_detail_rl,
                "field 'seeListItemRlay'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_living,
                "field 'seeListItemDetailBtnLiving' and method 'onClick'");
        target.seeListItemDetailBtnLiving = Utils.castView(view, R.id.see_list_item_detail_btn_living,
                "field 'seeListItemDetailBtnLiving'", TextView.class);
        livingTabView = view;
        // The debouncing listener drops a click that comes while an earlier one is still being
        // handled, then forwards to the activity's single onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_btn_discussing,
                "field 'seeListItemDetailBtnDiscussing' and method 'onClick'");
        target.seeListItemDetailBtnDiscussing = Utils.castView(view, R.id.see_list_item_detail_btn_discussing,
                "field 'seeListItemDetailBtnDiscussing'", TextView.class);
        discussingTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.seeListItemDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.see_list_item_detail_fragment_content,
                "field 'seeListItemDetailFragmentContent'", FrameLayout.class);
        target.viewpagerDetailFragmentContent = Utils.findRequiredViewAsType(source, R.id.viewpager_detail_fragment_content,
                "field 'viewpagerDetailFragmentContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_back,
                "field 'seeListItemDetailBack' and method 'onClick'");
        target.seeListItemDetailBack = Utils.castView(view, R.id.see_list_item_detail_back,
                "field 'seeListItemDetailBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_comment,
                "field 'seeListItemDetailComment' and method 'onClick'");
        target.seeListItemDetailComment = Utils.castView(view, R.id.see_list_item_detail_comment,
                "field 'seeListItemDetailComment'", ImageView.class);
        commentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.see_list_item_detail_share,
                "field 'seeListItemDetailShare' and method 'onClick'");
        target.seeListItemDetailShare = Utils.castView(view, R.id.see_list_item_detail_share,
                "field 'seeListItemDetailShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }



    /**
     * Clears the activity's view fields and detaches all five click listeners. target is set to
     * null first, so a second call finds it null and throws IllegalStateException instead of
     * touching fields that are already gone.
     */
    @Override
    public void unbind() {
        LivingListItemDetailActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.seeListItemRlay = null;
        activity.seeListItemDetailBtnLiving = null;
        activity.seeListItemDetailBtnDiscussing = null;
        activity.seeListItemDetailFragmentContent = null;
        activity.viewpagerDetailFragmentContent = null;
        activity.seeListItemDetailBack = null;
        activity.seeListItemDetailComment = null;
        activity.seeListItemDetailShare = null;
        // Each listener is removed before its reference is dropped, so the view stops calling into
        // the activity.
        livingTabView.setOnClickListener(null);
        livingTabView = null;
        discussingTabView.setOnClickListener(null);
        discussingTabView = null;
        backView.setOnClickListener(null);
        backView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        shareView.setOnClickListener(null);
        shareView = null;


    }
}
