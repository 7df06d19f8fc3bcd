/*
 * Fills the PhotoView, GIF ImageView and progress bar fields of an ImageGalleryFragment from the
 * inflated layout by id, failing if any id is missing, and unbind sets all three fields back to
 * null.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.github.chrisbanes.photoview.PhotoView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ImageGalleryFragment_ViewBinding implements Unbinder {
   private ImageGalleryFragment target;

   public ImageGalleryFragment_ViewBinding(ImageGalleryFragment target, View source) {
      this.target = target;
      // This view is looked up as a PhotoView because the fragment's initViews attaches a
      // photo-tap listener to it.
      target.imgDetailImageview = Utils.findRequiredViewAsType(source, R.id.img_detail_imageview, "field 'imgDetailImageview'", PhotoView.class);
      target.imgDetailImageviewGif = Utils.findRequiredViewAsType(source, R.id.img_detail_imageview_gif, "field 'imgDetailImageviewGif'", ImageView.class);
      target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", MaterialProgressBar.class);
   }

   @Override
   public void unbind() {
      ImageGalleryFragment target = this.target;
      if (target != null) {
         // target is cleared before the fields, so a second unbind throws IllegalStateException
         // instead of running twice.
         this.target = null;
         target.imgDetailImageview = null;
         target.imgDetailImageviewGif = null;
         target.contentInitProgressbar = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
