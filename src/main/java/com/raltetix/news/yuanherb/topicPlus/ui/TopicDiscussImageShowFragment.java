/*
 * Displays one gallery image, choosing between a zoomable PhotoView and a tiling
 * SubsamplingScaleImageView. For an http or https URL it first asks OssImageInfoFetcher for the
 * image size, and the getOssImageInfo callback decides whether the image is long before calling
 * showImage. A local path is decoded once to read its size and is always shown in the PhotoView.
 * Glide loads the image in both cases, and when the theme's gray flag is 1 the image is rendered
 * in grayscale. Tapping the image or its container finishes the hosting activity.
 */
package com.raltetix.news.yuanherb.topicPlus.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.base.AppBaseFragment;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoBean;
import com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoFetcher;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;

import logging.GrayscaleUtils;
import logging.Logger;
import toast.ToastUtils;

public class TopicDiscussImageShowFragment extends AppBaseFragment implements com.raltetix.news.yuanherb.common.OssImageInfoCommon.OssImageInfoCallback {


    @BindView(com.raltetix.news.yuanherb.R.id.img_topic_discuss_image_show)
    PhotoView imgTopicDiscussImageShow;
    @BindView(com.raltetix.news.yuanherb.R.id.img_topic_discuss_image_show_big)
    SubsamplingScaleImageView imgTopicDiscussImageShowBig;
    @BindView(com.raltetix.news.yuanherb.R.id.fl_topic_discuss_image_show)
    FrameLayout flTopicDiscussImageShow;
    @BindView(com.raltetix.news.yuanherb.R.id.avloadingprogressbar)
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * Created only for remote URLs, so it stays null for local paths.
     */
    private OssImageInfoFetcher ossInfoLoader;

    /**
     * Application object cast to ThemeData; a themeGray value of 1 switches the display to
     * grayscale.
     */
    private ThemeData theme6= (ThemeData) ReaderApplication.applicationContext;
    private boolean isWideImage = false;
    /**
     * Set by getOssImageInfo. When true, showImage uses the tiling viewer instead of PhotoView.
     */
    private boolean isLongImage = false;
    private String imageUrl;
    /**
     * Path or URL that is handed to Glide and to the bitmap decoder; in the shown code it always
     * equals imageUrl.
     */
    private String loadUrl;


    @Override
    protected void readArguments(Bundle arguments) {
        this.imageUrl = arguments.getString("topic_discuss_image_url");
    }

    @Override
    protected int getLayoutId() {
        return com.raltetix.news.yuanherb.R.layout.fragment_topicdiscuss_imageshow;
    }

    @Override
    protected void initViews() {
        avloadingprogressbar.setIndicatorColor(dialogColor);
        Logger.logInfo(TAG, TAG + "topicDisucssImageUrl:" + imageUrl);
        loadUrl=imageUrl;
        if (!(URLUtil.isHttpsUrl(loadUrl) || URLUtil.isHttpUrl(loadUrl))) {
            loadUrl =imageUrl;
        }
      // Remote images go through the size lookup first, so the choice of viewer waits for
      // getOssImageInfo.
      if (URLUtil.isHttpsUrl(imageUrl) || URLUtil.isHttpUrl(imageUrl)) {

            ossInfoLoader=new OssImageInfoFetcher(this);
            ossInfoLoader.fetchImageInfo(imageUrl);

        } else {

            Bitmap bitmap = null;
            // Local images skip the lookup. The file is decoded only to read its size, and since
            // isLongImage stays false, showImage takes the PhotoView branch.
            bitmap = BitmapUtils.decodeCachedBitmap(loadUrl);
            if (bitmap != null) {
                avloadingprogressbar.setVisibility(View.VISIBLE);
               int width = bitmap.getWidth();
               int height = bitmap.getHeight();
                // The bitmap was needed only for its size; Glide loads the image again for
                // display.
                bitmap.recycle();
               showImage(width, height);
            } else {
                // A null decode means the image cannot be shown, and no viewer is loaded.
                ToastUtils.showToast("当前图片可能损坏，无法查看");
            }
        }

        flTopicDiscussImageShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the container reports itself as pressed; a click that does
                // not come from a press does nothing.
                if (v.isPressed()) {
                    getActivity().finish();
                }
            }
        });

        imgTopicDiscussImageShowBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        imgTopicDiscussImageShow.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                getActivity().finish();
            }
        });

    }

    @Override
    protected void loadData() {

    }

    private void showImage(int width, int height){

        // Example: a 600 x 2000 image marked long is downloaded as a file and handed to the tiling
        // viewer, which can decode regions of a tall image. Every other image goes to PhotoView as
        // a Drawable.
        if (isLongImage) {
            imgTopicDiscussImageShowBig.setVisibility(View.VISIBLE);
            imgTopicDiscussImageShow.setVisibility(View.GONE);
            // 允许双击放大或者缩小
            imgTopicDiscussImageShowBig.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            // Zoom is limited to between half and ten times scale.
            imgTopicDiscussImageShowBig.setMinScale(0.5f);
            imgTopicDiscussImageShowBig.setMaxScale(10.0f);
            // downloadOnly delivers the cached file rather than a decoded image, and showImageFile
            // works from that file.
            Glide.with(this).load(loadUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {

                    showImageFile(resource,transition);

                }
            });
        } else {
            imgTopicDiscussImageShowBig.setVisibility(View.GONE);
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);

            // DiskCacheStrategy.RESOURCE caches the decoded, transformed image on disk rather than
            // the original data.
            Glide.with(this).load(loadUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    showDrawable(resource,transition);
                }
            });
        }

        // Applies only to the PhotoView; grayscale for the tiling viewer is done on the bitmap in
        // showImageFile.
        if (theme6.themeGray == 1) {
            GrayscaleUtils.applyGrayscale(imgTopicDiscussImageShow);
        }
    }

    private void showImageFile(File resource, Transition transition){

        if (theme6.themeGray == 1) {
            // In gray mode the whole file is decoded into memory so it can be converted, and the
            // viewer is given a bitmap instead of tiling from the file.
            Bitmap bitmap = BitmapFactory.decodeFile(resource.getPath());
            Bitmap grayBitmap = GrayscaleUtils.toGrayscale(bitmap);
            // If the conversion returns null, the original colour bitmap is shown instead.
            if (grayBitmap != null) {
                bitmap = grayBitmap;
                // ImageViewState starts the view at scale 1, centred on source point (0,0), with
                // orientation 0.
                imgTopicDiscussImageShowBig.setImage(ImageSource.bitmap(bitmap), new ImageViewState(1f,new PointF(0,0), 0));
            }else{
                imgTopicDiscussImageShowBig.setImage(ImageSource.bitmap(bitmap), new ImageViewState(1f,new PointF(0,0), 0));
            }

        } else {
            if (resource.exists()) {
                Logger.logDebug("test55", "长图路径：" + resource.getAbsolutePath());
            }
            // Outside gray mode the viewer reads the file by URI, which lets it decode tiles on
            // demand.
            Uri uri = Uri.fromFile(resource);
            imgTopicDiscussImageShowBig.setImage(ImageSource.uri(uri), new ImageViewState(1f, new PointF(0, 0), 0));
        }

    }

    private void showDrawable(Drawable resource, Transition transition){
        // Hides the spinner that initViews made visible, once the drawable arrives.
        avloadingprogressbar.setVisibility(View.GONE);
        imgTopicDiscussImageShow.setImageDrawable(resource);
    }

    /**
     * 获取图片宽高信息，高度超过宽度两倍的图片按长图显示
     */
    @Override
    public void getOssImageInfo(OssImageInfoBean ossImageInfo, int position) {
        // Width and height stay 0 when either value is empty; then 0 > 0 is false and the image is
        // not treated as long.
        int width=0;
        int height=0;
        // 图片过宽或者过长显示的处理
        if (ossImageInfo != null) {
            String widthSide = ossImageInfo.getImageWidth().getValue();
            String heightSide = ossImageInfo.getImageHeight().getValue();
            if (!StringUtils.isEmpty(widthSide) && !StringUtils.isEmpty(heightSide)) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, and the
                // exception would leave this callback.
                width = Integer.valueOf(widthSide);
                height = Integer.valueOf(heightSide);
            }
            // Example: width 500 and height 1200 give 1200 > 1000, so the image is long. Sizes
            // such as 1200 x 500 or 800 x 600 set isWideImage instead, which showImage does not
            // read, so both end up in the PhotoView.
            if (height > width * 2) {
                isLongImage = true;
            } else if (width > height * 2) {
                isWideImage = true;
            } else {
                isWideImage = true;
            }

            showImage(width,height);

        }else{
            // Without size information the image goes straight to the PhotoView, as a normal image
            // would.
            imgTopicDiscussImageShow.setVisibility(View.VISIBLE);
            imgTopicDiscussImageShowBig.setVisibility(View.GONE);
            Glide.with(this).load(loadUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    showDrawable(resource,transition);
                }
            });
        }
        // Covers the null-info branch, which skips the grayscale step inside showImage.
        if (theme6.themeGray == 1) {
            GrayscaleUtils.applyGrayscale(imgTopicDiscussImageShow);
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the size lookup. The fetcher is null for local paths, hence the check.
        if (ossInfoLoader != null) {
            ossInfoLoader.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
