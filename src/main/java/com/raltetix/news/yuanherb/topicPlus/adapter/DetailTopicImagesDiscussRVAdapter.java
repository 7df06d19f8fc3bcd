/*
 * Creates one square ImageView per URL, at a cell size fixed when the adapter is constructed; a
 * later change in grid width does not resize cells. Images load through Glide, centre-cropped,
 * with a light grey placeholder. They are turned grey when the application's themeGray is 1. Taps
 * go to the optional listener with the bound position.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;

import java.util.List;

import logging.GrayscaleUtils;

/**
 * Three-column grid of square discussion images (URLs). Each cell is a third of the grid width
 * less the gaps; a tap reports the image position.
 */
public class DetailTopicImagesDiscussRVAdapter extends RecyclerView.Adapter<DetailTopicImagesDiscussRVAdapter.ImageHolder> {

    public interface OnImageClickListener {
        void onItemClick(int position);
    }

    private static final int COLUMNS = 3;

    private final Context context;
    private final List<String> imageUrls;
    private final int cellSize;
    private OnImageClickListener listener;

    /**
     * @param gridWidth width of the whole grid in px
     * @param divider   gap between cells in px
     */
    public DetailTopicImagesDiscussRVAdapter(Context context, List<String> imageUrls, int gridWidth, int divider) {
        this.context = context;
        this.imageUrls = imageUrls;
        // Example: gridWidth 330 and divider 15 give (330 - 30) / 3 = 100. Integer division rounds
        // down, and Math.max keeps cells at least 1 px when the gaps exceed the width.
        this.cellSize = Math.max(1, (gridWidth - divider * (COLUMNS - 1)) / COLUMNS);
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ImageHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The same size is used for width and height, so each cell is square.
        image.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
        return new ImageHolder(image);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, final int position) {
        Glide.with(context).load(imageUrls.get(position))
                .placeholder(new ColorDrawable(Color.parseColor("#eeeeee")))
                .centerCrop().into(holder.image);
        // The application context is cast to ThemeData and checked on every bind, so a theme
        // change applies as rows rebind.
        if (((ThemeData) ReaderApplication.applicationContext).themeGray == 1) {
            GrayscaleUtils.applyGray(holder.image);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; with no listener set, taps are ignored.
                if (listener != null) listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty.
        return imageUrls == null ? 0 : imageUrls.size();
    }
}
