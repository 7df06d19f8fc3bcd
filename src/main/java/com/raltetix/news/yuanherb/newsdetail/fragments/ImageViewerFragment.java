/*
 * Shows one news image full-screen, taken from the serialized entity under "imgEntity" in the
 * fragment's arguments. Each time the fragment resumes it picks a display path by URL: GIFs go
 * into a plain ImageView, SVGs are decoded as a PictureDrawable into the PhotoView, and anything
 * else is loaded through a custom target at screen size. Two shared application flags steer every
 * path: isWiFi false shows only the placeholder, and themeGray equal to 1 desaturates the image.
 * The progress bar and percentage text are hidden once a load finishes or fails. A tap on either
 * image view asks the host activity to hide its button bar.
 */
package com.raltetix.news.yuanherb.newsdetail.fragments;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.newsdetail.ImageViewActivity;
import com.raltetix.news.yuanherb.newsdetail.bean.ImageViewDetailResponse;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.text.NumberFormat;

import logging.Logger;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import progress.ProgressListener;
import progress.ProgressListenerRegistry;

public class ImageViewerFragment extends AppBaseFragment {



    /**
     * Set only by readArguments; onResume dereferences it, so it must be filled before the first
     * resume.
     */
    private ImageViewDetailResponse.ImagesEntity imagesEntity;
    @BindView(R.id.img_detail_imageview)
    PhotoView imgDetailImageview;
    @BindView(R.id.img_detail_imageview_gif)
    ImageView imgDetailImageviewGif;

    @BindView(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @BindView(R.id.tv_detail_progress)
    TextView tvDetailProgress;


    @Override
    protected void readArguments(Bundle bundle) {
        if (null != bundle) {
            // A null bundle leaves imagesEntity null.
            imagesEntity = (ImageViewDetailResponse.ImagesEntity) bundle.getSerializable("imgEntity");
        }
    }

    /**
     * Runs at construction, so the application context must already be set and must be a
     * ThemeData, or the cast throws ClassCastException.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_fragment;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {

        // The cast assumes the fragment lives in an ImageViewActivity; any other host throws
        // ClassCastException on tap.
        imgDetailImageview.setOnPhotoTapListener(new OnPhotoTapListener() {

            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                ((ImageViewActivity) activity).setButtonBarInvisible();
            }
        });
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the progress callback so the registry stops calling into this fragment after
        // it is destroyed.
        ProgressListenerRegistry.removeListener(progressListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole load is issued on every resume, not just once, so coming back to the fragment
        // requests the image again.
        final String url = imagesEntity.getImageUrl();
        Logger.d(tag, tag + "-0-url-" + url);
        // With an empty URL nothing is loaded and the progress views keep whatever state the
        // layout gives them.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        /**
         * 先确定是否是GIF，然后在根据无图模式显示
         */
        if (url.endsWith(".gif") || url.endsWith("GIF")) {
            Logger.d(tag, tag + "-1-url-" + url);
            imgDetailImageviewGif.setVisibility(View.VISIBLE);
            imgDetailImageview.setVisibility(View.VISIBLE);
            imgDetailImageview.setVisibility(View.GONE);
            if (themeData.themeGray == 1) { //如果开启灰色模式
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the colour matrix into a grayscale transform.
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                imgDetailImageviewGif.setColorFilter(f);
            }
            // Without WiFi only the placeholder is shown, and no network request is made.
            if (themeData.isWiFi == false) {
                imgDetailImageviewGif.setImageResource(R.drawable.list_image_default_header_viewpage_image);

            } else {

                // Both callbacks return false, so Glide still applies the result or the
                // placeholder to the view itself; they only hide the progress views. RESOURCE
                // caches the decoded image on disk.
                RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(ImageViewerFragment.this).load(url)
                        .placeholder(R.drawable.list_image_default_header_viewpage_image).listener(new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                contentInitProgressbar.setVisibility(View.GONE);
                                tvDetailProgress.setVisibility(View.GONE);
                                return false;
                            }
                        }).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                drawableRequestBuilder.into(imgDetailImageviewGif);

            }
            imgDetailImageviewGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ImageViewActivity) activity).setButtonBarInvisible();
                }
            });
        } else {
            String imgUrl_debar = url;

            imgDetailImageviewGif.setVisibility(View.GONE);
            imgDetailImageview.setVisibility(View.VISIBLE);
            //url后面添加格式参数
            if (!app.configBean.DetailsSetting.imageview_show_artwork
                    && !imgUrl_debar.contains("?x-oss-process=image")
                    && imgUrl_debar.contains("imagecdn.example")
                    && !imgUrl_debar.contains(".SVG")
                    && !imgUrl_debar.contains(".svg")) {

                // The separator depends on an existing query: ".../a.jpg" becomes
                // ".../a.jpg?x-oss-process=...", while ".../a.jpg?v=2" becomes
                // ".../a.jpg?v=2&x-oss-process=...". The value asks for the image to fit width 720
                // without enlarging it, to be auto-oriented, and to be served as webp.
                imgUrl_debar += (imgUrl_debar.contains("?") ? "&" : "?") + "x-oss-process=image/resize,m_lfit,w_720,limit_1/auto-orient,1/format,webp";
            }
            Logger.d(tag, tag + "-1-url-" + imgUrl_debar);


            if (!themeData.isWiFi) { //如果无图浏览 加载默认原图 return

                imgDetailImageview.setImageResource(R.drawable.list_image_default_header_viewpage_image);
                // This branch hides the progress views itself because the early return means no
                // load callback will ever run.
                contentInitProgressbar.setVisibility(View.GONE);
                tvDetailProgress.setVisibility(View.GONE);
                return;
            } else {
                if (themeData.themeGray == 1) { //如果开启灰色模式
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                    imgDetailImageview.setColorFilter(f);
                }

                // The SVG test is a substring match, so ".svg" anywhere in the URL, including the
                // query, selects this path.
                if (imgUrl_debar.contains(".svg") || imgUrl_debar.contains(".SVG")) {

                    // The request asks for a PictureDrawable rather than a bitmap, so vector
                    // content is drawn as a Picture.
                    Glide.with(this)
                            .as(PictureDrawable.class)
                            .placeholder(R.drawable.list_image_default_header_viewpage_image)
                            .listener(new RequestListener<PictureDrawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
                                    ((ImageView) ((ImageViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
                                    imgDetailImageview.setBackground(context.getResources().getDrawable(R.drawable.background_imageview_fragment));
                                    contentInitProgressbar.setVisibility(View.GONE);
                                    tvDetailProgress.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ((ImageView) ((ImageViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                    imgDetailImageview.setBackgroundColor(context.getResources().getColor(R.color.black));
                                    contentInitProgressbar.setVisibility(View.GONE);
                                    tvDetailProgress.setVisibility(View.GONE);
                                    return false;
                                }
                            }).load(imgUrl_debar).into(imgDetailImageview);

                } else {
                    // A raw SimpleTarget receives the resource as Object, so it is cast to
                    // Drawable and set on the PhotoView by hand.
                    SimpleTarget myTarget = new SimpleTarget() {

                        public void showDrawable(Drawable drawable, Transition transition) {

                            imgDetailImageview.setImageDrawable(drawable);
                            contentInitProgressbar.setVisibility(View.GONE);
                            tvDetailProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            showDrawable((Drawable) resource, transition);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            contentInitProgressbar.setVisibility(View.GONE);
                            tvDetailProgress.setVisibility(View.GONE);
                        }
                    };
                    RequestBuilder<Drawable> build = Glide.with(this)
                            .load(imgUrl_debar)
                            .placeholder(R.drawable.list_image_default_header_viewpage_image)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                    // The override limits the decoded size to the screen dimensions, and RGB_565
                    // uses 2 bytes per pixel instead of 4, halving bitmap memory.
                    build = build.override(app.screenWidth, app.screenHeight);

                    build = build.format(DecodeFormat.PREFER_RGB_565);
                    build.into(myTarget);
                }
            }
        }
    }

    /**
     * Converts download progress into a percentage on the text view. For example, 512 of 2048
     * bytes gives 0.25, shown as "25%". An unknown or zero expected length is skipped to avoid
     * dividing by it.
     */
    ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long expectedLength, boolean done) {
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(0);
            if (expectedLength <= 0) {
                return;
            }
            double progressVale = (double) bytesRead / expectedLength;

            final String percent = "" + nf.format(progressVale);
            if (null != tvDetailProgress) {
                // The update is posted to the view's thread, and the field is checked again inside
                // the runnable because unbinding can null it between the post and the run.
                tvDetailProgress.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != tvDetailProgress) {
                            tvDetailProgress.setText(percent);
                        }
                    }
                });
            }
        }
    };

}
