/*
 * Shows one gallery image whose URL comes from the "imgGalleryUrl" argument. URLs ending in GIF go
 * to a plain ImageView, and all others go to a zoomable PhotoView. Glide loads the image again on
 * every onResume, and the shared ThemeData decides whether the image is desaturated and whether a
 * still image is fetched at all. The progress bar hides once Glide reports success or failure, or
 * when a still image is replaced by the default picture. Tapping the image closes an
 * ImageGalleryActivityNew host; any other host is cast to ImageGalleryActivity and asked to hide
 * its button bar.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.newsdetail.ImageGalleryActivity;
import com.raltetix.news.yuanherb.newsdetail.ImageGalleryActivityNew;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import logging.Logger;

import com.github.chrisbanes.photoview.OnPhotoTapListener;

public class ImageGalleryFragment extends AppBaseFragment {
   private String imageUrl;
   @BindView(R.id.content_init_progressbar)
   MaterialProgressBar contentInitProgressbar;
   @BindView(R.id.img_detail_imageview)
   PhotoView imgDetailImageview;
   @BindView(R.id.img_detail_imageview_gif)
   ImageView imgDetailImageviewGif;
   private ThemeData themeData = (ThemeData)ReaderApplication.applicationContext;

   @Override
   protected void readArguments(Bundle bundle) {
      // With a null bundle, imageUrl stays null and onResume shows nothing.
      if (bundle != null) {
         this.imageUrl = bundle.getString("imgGalleryUrl");
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.image_gallery_fragment;
   }

   @Override
   protected void initViews() {
      // The tap coordinates are ignored; any tap on the still-image view runs the same
      // close-or-hide action as a click on the GIF view.
      this.imgDetailImageview.setOnPhotoTapListener(new OnPhotoTapListener() {
         @Override
         public void onPhotoTap(ImageView view, float x, float y) {
            Activity activity = ImageGalleryFragment.this.activity;
            if (activity instanceof ImageGalleryActivityNew) {
               ((ImageGalleryActivityNew)activity).finish();
            } else {
               ((ImageGalleryActivity)activity).setButtonBarInvisible();
            }

         }
      });
   }

   @Override
   protected void loadData() {
   }

   @Override
   protected void onInvisible() {
   }

   @Override
   protected void onVisible() {
   }

   @Override
   public void onResume() {
      super.onResume();
      // This runs on every resume, so coming back to the page reloads the image and re-reads the
      // gray and Wi-Fi flags.
      String url = this.imageUrl;
      Logger.d(this.tag, this.tag + "-0-url-" + url);
      // When StringUtils.isEmpty reports the URL empty, no view, filter or listener is touched.
      if (!StringUtils.isEmpty(url)) {
         // "pic.jpg" goes to the PhotoView, while "anim.gif" and "ANIM.GIF" go to the GIF view;
         // "anim.Gif" matches neither test and also goes to the PhotoView.
         if (!url.endsWith(".gif") && !url.endsWith("GIF")) {
            this.imgDetailImageviewGif.setVisibility(View.GONE);
            this.imgDetailImageview.setVisibility(View.VISIBLE);
            if (this.themeData.themeGray == 1) {
               ColorMatrix cm = new ColorMatrix();
               // Saturation 0 turns the colour matrix into a grayscale filter. Nothing in this
               // class removes it, so the view stays gray for the rest of the fragment's life.
               cm.setSaturation(0.0F);
               ColorMatrixColorFilter colorfilter = new ColorMatrixColorFilter(cm);
               this.imgDetailImageview.setColorFilter(colorfilter);
            }

            // When themeData.isWiFi is false, the default picture replaces any download and the
            // spinner hides at once.
            if (!this.themeData.isWiFi) {
               this.imgDetailImageview.setImageDrawable(this.context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image));
               this.contentInitProgressbar.setVisibility(View.GONE);
            } else {
               ((RequestBuilder)Glide.with(this).load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(new SimpleTarget() {
                  // Sets the drawable and hides the spinner; it is called only from
                  // onResourceReady.
                  public void showDrawable(Drawable drawable, Transition glideAnimation) {
                     ImageGalleryFragment.this.imgDetailImageview.setImageDrawable(drawable);
                     ImageGalleryFragment.this.contentInitProgressbar.setVisibility(View.GONE);
                  }

                  @Override
                  public void onResourceReady(Object resource, Transition transition) {
                     this.showDrawable((Drawable)resource, transition);
                  }

                  @Override
                  public void onLoadFailed(Drawable errorDrawable) {
                     ImageGalleryFragment.this.contentInitProgressbar.setVisibility(View.GONE);
                  }
               });
            }
         } else {
            Logger.d(this.tag, this.tag + "-1-url-" + url);
            this.imgDetailImageviewGif.setVisibility(View.VISIBLE);
            this.imgDetailImageview.setVisibility(View.GONE);
            if (this.themeData.themeGray == 1) {
               ColorMatrix cm = new ColorMatrix();
               cm.setSaturation(0.0F);
               ColorMatrixColorFilter colorfilter = new ColorMatrixColorFilter(cm);
               this.imgDetailImageviewGif.setColorFilter(colorfilter);
            }

            // Unlike the still-image branch, this branch does not skip the load below when isWiFi
            // is false.
            if (!this.themeData.isWiFi) {
               this.imgDetailImageviewGif.setImageDrawable(this.context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image));
            }

            ((RequestBuilder)Glide.with(this).load(url).listener(new RequestListener() {
               @Override
               public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                  ImageGalleryFragment.this.contentInitProgressbar.setVisibility(View.GONE);
                  return false;
               }

               @Override
               public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                  ImageGalleryFragment.this.contentInitProgressbar.setVisibility(View.GONE);
                  return false;
               }
            }).diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(this.imgDetailImageviewGif);
            // The plain ImageView has no photo-tap listener, so a click listener gives it the same
            // close-or-hide action; each resume replaces the previous listener.
            this.imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                  Activity activity = ImageGalleryFragment.this.activity;
                  if (activity instanceof ImageGalleryActivityNew) {
                     ((ImageGalleryActivityNew)activity).finish();
                  } else {
                     ((ImageGalleryActivity)activity).setButtonBarInvisible();
                  }

               }
            });
         }

      }
   }
}
