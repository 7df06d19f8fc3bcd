/*
 * Runs after the view has been laid out so that its width is known. That width is written to the
 * adapter's shared imageWidth field, and the Glide listener then sizes the picture from it. Both
 * listener methods return false, so Glide still handles the result itself and places the loaded
 * picture into the view.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.util.StringUtils;

/**
 * Loads the single picture of a live entry once its view has been laid out: the view's width becomes
 * the list's picture width, and the picture is shown at that width with the height its size ratio gives.
 * The link bar shows when the picture has a link.
 */
class OnePicLoadRunnable implements Runnable {

    private final DetailLivingListAdapter adapter;
    private final RecyclerView.ViewHolder holder;
    private final String picUrl;
    private final LivingResponse.MainEntity entity;
    private final String linkUrl;

    OnePicLoadRunnable(DetailLivingListAdapter adapter, RecyclerView.ViewHolder holder, String picUrl,
                       LivingResponse.MainEntity entity, String linkUrl) {
        this.adapter = adapter;
        this.holder = holder;
        this.picUrl = picUrl;
        this.entity = entity;
        this.linkUrl = linkUrl;
    }

    @Override
    public void run() {
        // The holder must be a ViewOnePicHolder; any other holder type makes this cast throw.
        final DetailLivingListAdapter.ViewOnePicHolder picHolder = (DetailLivingListAdapter.ViewOnePicHolder) holder;
        // Glide refuses to start a load for a destroyed Activity, so a page that closed before
        // this ran is skipped instead.
        if (adapter.context instanceof Activity && ((Activity) adapter.context).isDestroyed()) return;
        // If layout has not given the view a size yet, this is 0 and the later resizing is
        // skipped.
        adapter.imageWidth = picHolder.livingListItemPic1.getWidth();
        Glide.with(adapter.context).load(picUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, neither the size nor the link bar is changed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        int width = adapter.imageWidth;
                        int picWidth = entity.getAttachments().getPic1width();
                        int picHeight = entity.getAttachments().getPic1height();
                        // A zero or negative dimension skips the resize, which also avoids
                        // dividing by zero.
                        if (width > 0 && picWidth > 0 && picHeight > 0) {
                            ViewGroup.LayoutParams params = picHolder.livingListItemPic1.getLayoutParams();
                            params.width = width;
                            // height = width ÷ (picWidth ÷ picHeight). For example, width 1080
                            // with an 800×600 picture gives a ratio of 1.333 and a height of 810.
                            params.height = (int) (width / ((float) picWidth / (float) picHeight));
                            picHolder.livingListItemPic1.setLayoutParams(params);
                        }
                        // The link bar is set only after a successful load: it shows for a
                        // non-blank link and is hidden otherwise.
                        picHolder.bottom_link_layout.setVisibility(StringUtils.isBlank(linkUrl) ? View.GONE : View.VISIBLE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(picHolder.livingListItemPic1);
    }
}
