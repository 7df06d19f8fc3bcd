/*
 * Finds each required view of a DetailLivingFragment in the inflated source tree by id and stores
 * it in the fragment's matching field, casting it to the declared widget type. The quoted
 * description names the field in the error if a view is missing. The constructor also routes
 * clicks on the error layout to the fragment's onViewClicked. unbind undoes both steps.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.wang.avi.AVLoadingIndicatorView;

public class DetailLivingFragment_ViewBinding implements Unbinder {
   private DetailLivingFragment target;
   /**
    * Kept so unbind can remove the click listener from this same view after the fragment's
    * layout_error field has already been cleared.
    */
   private View errorLayoutView;

   public DetailLivingFragment_ViewBinding(final DetailLivingFragment target, View source) {
      this.target = target;
      target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
      target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TypefaceTextView.class);
      // A single lookup serves both the layout_error field and the click handler, so the view is
      // found once and cast afterwards.
      View view = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error' and method 'onViewClicked'");
      target.layout_error = Utils.castView(view, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
      this.errorLayoutView = view;
      // The debouncing listener forwards only the clicks it accepts to onViewClicked, passing the
      // tapped view.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.listview_top = Utils.findRequiredViewAsType(source, R.id.listview_top, "field 'listview_top'", TextView.class);
      target.mdProLivingProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'mdProLivingProgressbar'", AVLoadingIndicatorView.class);
      target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_living_list, "field 'layoutContent'", FrameLayout.class);
      target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.see_detail_living_list2, "field 'xRecyclerView'", RecyclerView.class);
      target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
      target.more_tv_view = Utils.findRequiredViewAsType(source, R.id.more_tv_view, "field 'more_tv_view'", RelativeLayout.class);
      target.more_tv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'more_tv'", TypefaceTextView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.header_view = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'header_view'", ClassicsHeader.class);
   }

   @Override
   public void unbind() {
      // The binding is copied to a local and this.target is nulled first, so a second unbind call
      // falls into the else branch and throws instead of clearing twice.
      DetailLivingFragment target = this.target;
      if (target != null) {
         this.target = null;
         target.empty = null;
         target.view_error_tv = null;
         target.layout_error = null;
         target.listview_top = null;
         target.mdProLivingProgressbar = null;
         target.layoutContent = null;
         target.xRecyclerView = null;
         target.v2 = null;
         target.more_tv_view = null;
         target.more_tv = null;
         target.refreshLayout = null;
         target.header_view = null;
         // Clearing the listener drops the anonymous class's captured reference to the fragment,
         // so the error view no longer holds it.
         this.errorLayoutView.setOnClickListener((View.OnClickListener)null);
         this.errorLayoutView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
