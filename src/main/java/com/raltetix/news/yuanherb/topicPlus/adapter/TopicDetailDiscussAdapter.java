/*
 * Shows a grid of square discussion images in a RecyclerView, one per URL in the list given to the
 * constructor. The constructor works out the cell size from the screen width and picks a
 * placeholder. onCreateViewHolder applies that size to each new cell, and onBindViewHolder goes
 * through bindImage, which loads the URL with Glide and reports taps by position to
 * OnItemClickListener. When setPicConfig is called before binding, each URL is first rewritten
 * through the picture config.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.ScreenUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import logging.GrayscaleUtils;
import logging.Logger;

public class TopicDetailDiscussAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private Context context;
    private Drawable placeholderDrawable;
    private ArrayList imageUrls;
    public OnItemClickListener onItemClickListener;
    private int itemWidth, itemHeight;
    private int screenWidth;
    private TopicDetailDiscussListResponse.ConfigBean picConfig;

    private ThemeData theme;

    /**
     * Horizontal space in dp taken out of the screen width before it is split into three cells.
     */
    private int paddingDp = 76;

    /**
     * context must be an Activity, since it is cast to one. imageUrls holds String URLs and is
     * kept by reference, so getItemCount follows its size.
     */
    public TopicDetailDiscussAdapter(Context context, ArrayList imageUrls) {
        onItemClickListener = null;
        theme = (ThemeData)ReaderApplication.applicationContext;
        this.activity = (Activity) context;
        this.context = context;
        this.imageUrls = imageUrls;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + this.screenWidth);
        //适配当前设备三图(itemWidth,itemHeight)
        itemWidth = (screenWidth - DensityUtils.dp2px(context, paddingDp)) / 3;
        // Cells are square. Example: a 1080 px screen at density 3 loses 76dp = 228 px, so each
        // cell is (1080 - 228) / 3 = 284 px, and integer division drops any remainder.
        itemHeight = itemWidth;
        Logger.d("NewsAdapter", "NewsAdapter-listThreeImageHeightPx-" + itemHeight);

        // The themed bitmap_md11.png is used only when the theme names a placeholder image and the
        // file exists under AppPaths.basePath; otherwise the bundled holder_big_11 drawable is
        // used.
        if (theme!=null && !StringUtils.isEmpty(theme.placeholderImg) && new File(AppPaths.basePath + "/"+"bitmap_md11.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.getBitmap(AppPaths.basePath + "/"+"bitmap_md11.png"));
        }else{
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_detail_images_discuss_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Each new cell's image gets the computed square size through LinearLayout params.
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.imgTopicDiscussThree1Pic.setLayoutParams(pp);
        return holder;
    }


    public void bindImage(ViewHolder holder, final int position) {
        String url = (String) imageUrls.get(position);
        // Without a picture config the raw URL is loaded unchanged.
        if (picConfig != null) {
            url = TopicDetailDiscussListResponse.ConfigBean.getPicConfigUrl(picConfig, url, true);
        }
        Glide.with(context)
                .load(url)
                .centerCrop()//图片中心对齐
                .placeholder(placeholderDrawable)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imgTopicDiscussThree1Pic);
        // In the gray theme a grayscale filter is set on the image view after the load starts.
        if (theme.themeGray == 1) {
            GrayscaleUtils.setGray(holder.imgTopicDiscussThree1Pic);
        }
        //点击跳转
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the cell was bound, and does nothing until a
                // listener is set.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Only affects cells bound after the call; this method does not refresh cells already on
     * screen.
     */
    public void setPicConfig(TopicDetailDiscussListResponse.ConfigBean picConfig) {
        this.picConfig = picConfig;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((ViewHolder) holder,position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_topic_discuss_three_1_pic)
        ImageView imgTopicDiscussThree1Pic;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
