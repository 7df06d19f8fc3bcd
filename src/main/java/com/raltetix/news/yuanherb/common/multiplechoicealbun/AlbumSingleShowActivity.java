/*
 * Shows one local picture full screen in a PhotoView that can be zoomed and panned, and closes on
 * a single tap. The path is read from the extras into a field, and initView loads it through Glide
 * into the bound view and sets the tap handler.
 */
package com.raltetix.news.yuanherb.common.multiplechoicealbun;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.util.NetworkUtils;

/** One picture of the album ("mediaPath", a file path) shown large and zoomable; a tap closes it. */
public class AlbumSingleShowActivity extends BaseActivity {
    @BindView(R.id.album_single_show_image)
    PhotoView image;

    private String mediaPath;

    @Override
    protected void getBundleExtras(Bundle data) {
        // Bundle.getString gives null when the extra is missing.
        mediaPath = data.getString("mediaPath");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.album_single_show_activity;
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void initView() {
        Glide.with(this).load("file://" + mediaPath).into(image);
        image.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap anywhere on the picture ends the screen.
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int setNormalModeTheme() {
        return R.style.ImageViewTheme;
    }

    @Override
    protected int setDarkModeTheme() {
        return R.style.ImageViewThemeDark;
    }

    @Override
    protected String ActivityTitle() {
        return "";
    }

    @Override
    protected boolean ActivityIsBackUp() {
        return false;
    }

    @Override
    public void onNetDisConnect() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {
    }
}
