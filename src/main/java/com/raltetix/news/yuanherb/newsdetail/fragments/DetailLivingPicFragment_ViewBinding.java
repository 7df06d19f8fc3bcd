/*
 * Looks up the list, the empty text and the spinner of a DetailLivingPicFragment by id and nulls
 * them again in unbind; that fragment's header and footer are created in its own code instead.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;
import android.widget.TextView;


import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

public class DetailLivingPicFragment_ViewBinding implements Unbinder {
   private DetailLivingPicFragment target;

   public DetailLivingPicFragment_ViewBinding(DetailLivingPicFragment target, View source) {
      this.target = target;
      target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.see_detail_living_list2, "field 'xRecyclerView'", XRecyclerView.class);
      target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
      target.mdProLivingProgressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'mdProLivingProgressbar'", AVLoadingIndicatorView.class);
   }

   @Override
   public void unbind() {
      DetailLivingPicFragment target = this.target;
      if (target != null) {
         // target is cleared before the fields, so a repeated unbind throws IllegalStateException.
         this.target = null;
         target.xRecyclerView = null;
         target.empty = null;
         target.mdProLivingProgressbar = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
