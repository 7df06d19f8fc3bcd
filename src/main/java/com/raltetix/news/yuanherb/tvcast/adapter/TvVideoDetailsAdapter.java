/*
 * Feeds a RecyclerView list of videos, where each item is a HashMap read by the keys videoImgUrl
 * and title. One row, selectedPosition, is highlighted in the theme colour and, when play icons
 * are enabled, shows a pause or start icon depending on isPlaying. Other rows use the dark-mode
 * title colour or black, with a start icon. Row clicks go to OnItemClickListener and title clicks
 * go to OnVideoPlayListener with the row's map. Changes made through setSelectedPosition or
 * isPlaying appear only when rows are bound again.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;

import logging.GrayscaleUtils;

public class TvVideoDetailsAdapter extends RecyclerView.Adapter {
    /**
     * Read at bind time for the selected row's icon and passed to the play listener; changing it
     * alone does not redraw anything.
     */
    public boolean isPlaying = true;
    Context context;
    ArrayList items;
    OnItemClickListener itemClickListener;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;
    private OnVideoPlayListener playListener;
    private boolean showPlayIcon;
    /**
     * The application object must be a ThemeData, or this cast throws when the adapter is created.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnVideoPlayListener {
        void onVideoPlay(int position, boolean isPlaying, HashMap hashMap);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.voideo_img)
        SelfadaptionImageView videoImg;
        @BindView(R.id.video_name)
        TextView videoName;
        @BindView(R.id.video_icon)
        ImageView video_icon;

        public VideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public TvVideoDetailsAdapter(Context context, ArrayList items, boolean showPlayIcon) {
        this.context = context;
        this.showPlayIcon = showPlayIcon;
        this.items = items;
    }

    public void bindVideoItem(VideoViewHolder videoViewHolder, int position) {
        HashMap hashMap = (HashMap) this.items.get(position);
        videoViewHolder.videoImg.setRatio(1.7778f);
        Glide.with(this.context).load((String) hashMap.get("videoImgUrl")).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.holder_big_11).centerCrop().into(videoViewHolder.videoImg);
        if (this.theme.themeGray == 1) {
            GrayscaleUtils.setGray(videoViewHolder.videoImg);
        }
        if (this.selectedPosition == position) {
            TextView textView = videoViewHolder.videoName;
            // themeColor must be a string that Color.parseColor accepts, such as #FF0000, or the
            // bind throws.
            textView.setTextColor(Color.parseColor(this.theme.themeColor));
            if (this.showPlayIcon) {
                ImageView imageView = videoViewHolder.video_icon;
                Resources resources = this.context.getResources();
                // While playing, the selected row offers pause; otherwise it shows start, the same
                // icon the unselected rows use.
                boolean playing = this.isPlaying;
                int iconRes = R.drawable.video_play_pause;
                if (!playing) {
                    iconRes = R.drawable.video_play_start;
                }
                imageView.setImageDrawable(resources.getDrawable(iconRes));
            }
        } else {
            TextView titleView = videoViewHolder.videoName;
            // -16777216 is opaque black (0xFF000000), used in light mode.
            titleView.setTextColor(ReaderApplication.getInstace().isDarkMode ? this.context.getResources().getColor(R.color.title_text_color_dark) : -16777216);
            if (this.showPlayIcon) {
                videoViewHolder.video_icon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.video_play_start));
            }
        }
        videoViewHolder.videoName.setText((CharSequence) hashMap.get("title"));
        if (this.showPlayIcon) {
            videoViewHolder.video_icon.setVisibility(View.VISIBLE);
            // Attached only when play icons are shown; it reports the position from bind time, the
            // current isPlaying and the row's map.
            videoViewHolder.videoName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (TvVideoDetailsAdapter.this.playListener != null) {
                        TvVideoDetailsAdapter.this.playListener.onVideoPlay(position, TvVideoDetailsAdapter.this.isPlaying, hashMap);
                    }
                }
            });
        }
        videoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TvVideoDetailsAdapter.this.itemClickListener != null) {
                    TvVideoDetailsAdapter.this.itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the layout params on the row's root element in the XML are
        // not applied.
        return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.fragment_video_details_item, null));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVideoPlayListener) {
        this.playListener = onVideoPlayListener;
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; call a notify method so the old and new rows rebind with the new
        // highlight.
        this.selectedPosition = position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVideoItem((VideoViewHolder) holder, position);
    }
}
