/*
 * Lists audio or video articles in one column, with the kind fixed per adapter by itemType (1
 * audio, 0 video). itemType chooses the item layout in onCreateViewHolder and also which views
 * MyViewHolder looks up. bindArticle then fills whichever views are present and null-checks the
 * optional ones. Audio rows get a blurred background, a square cover and a width computed once
 * from the screen width. Video rows get a cover and, for timed videos, a duration badge.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.GrayscaleUtils;

public class SingleColumnRecListAdapter extends RecyclerView.Adapter {

    private Context   context;
    private int       itemType; // 1音频，0视频
    /**
     * A value of 0 means the width has not been computed yet. The first audio bind fills it and
     * every later bind reuses it, so a later change in screen width is not reflected.
     */
    private int       cachedWidth = 0;

    private ArrayList articles;
    private int       spanCount;

    public SingleColumnRecListAdapter(int itemType, ArrayList articles, int spanCount, Context context) {
        this.itemType = itemType;
        this.articles = articles;
        this.spanCount = spanCount;
        this.context = context;
    }

    public void bindArticle(SingleColumnRecListAdapter.MyViewHolder holder, int position) {

        final AudioArticleBean article = (AudioArticleBean) articles.get(position);
        if (article != null) {

            holder.title.setText(article.getTitle());
            holder.title.setTextSize(ReaderApplication.getInstace().olderVersion ? 17 : 14);

            // Inside this branch, image and parentLayout are used directly. So an audio layout
            // that has img_bg must also contain img and parent_layout.
            if (itemType == 1 && holder.backgroundImage != null) { // 音频
                // The background loads pic1 with an image-processing query appended that asks for
                // a blurred, resized copy. The cover below loads the plain pic1.
                Glide.with(context)
                     .load(article.pic1 +
                           "?x-oss-process=image/blur,r_50,s_50,image/resize,m_lfit,w_480,limit_1")
                     .placeholder(R.drawable.holder_11)
                     .into(holder.backgroundImage);

                Glide.with(context)
                     .load(article.pic1)
                     .placeholder(R.drawable.holder_11)
                     .into(holder.image);
                ViewGroup.LayoutParams parameter = holder.parentLayout.getLayoutParams();
                if (cachedWidth == 0) {
                    // Example: suppose dp2px gives 240 for 80 dp and 9 for 3 dp on a 1080 px
                    // screen. Then (1080 - 240) / 3 + 9 = 289 px. With 75 px for 25 dp, the square
                    // image becomes 214 px. The division truncates.
                    cachedWidth = (ReaderApplication.getInstace().screenWidth - DensityUtils.dp2px(context, 80)) / 3
                            + DensityUtils.dp2px(context, 3);
                    parameter.width = cachedWidth;
                } else {
                    parameter.width = cachedWidth;
                }
                holder.parentLayout.setLayoutParams(parameter);

                final ViewGroup.LayoutParams imgParam = holder.image.getLayoutParams();
                // Width and height get the same value, so the cover is square and 25 dp narrower
                // than the item.
                imgParam.width = imgParam.height = cachedWidth - DensityUtils.dp2px(context, 25);
                holder.image.setLayoutParams(imgParam);
            }

            if (holder.coverImage != null) {
                Glide.with(context)
                     .load(article.pic1)
                     .placeholder(R.drawable.holder_169)
                     .into(holder.coverImage);
            }
            // Each view is null-checked because audio and video holders fill different subsets of
            // these fields.
            if (ReaderApplication.getInstace().isOneKeyGray) { // 一键置灰
                if (holder.coverImage != null) {
                    GrayscaleUtils.setGray(holder.coverImage);
                }
                if (holder.backgroundImage != null) {
                    GrayscaleUtils.setGray( holder.backgroundImage);
                }
                if (holder.image != null) {
                    GrayscaleUtils.setGray( holder.image);
                }
            }

            if (holder.videoLength != null) {
                // Only articleType 2 with a positive videoTime shows the badge. Every other row
                // hides it, so a recycled holder does not keep an old duration.
                if (article.articleType == 2 && article.videoTime > 0) {
                    String time = DateUtils.formatVideoTime(article.videoTime);
                    holder.videoLength.setText(time);
                    holder.videoLength.setVisibility(View.VISIBLE);
                    // The badge background has 4 dp corners. Its text size is 14 in olderVersion
                    // mode and 11 otherwise.
                    GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 4),
                                                                                   Color.parseColor("#40000000"),
                                                                                   true,
                                                                                   0);
                    holder.videoLength.setBackground(drawable);
                    holder.videoLength.setTextSize(ReaderApplication.getInstace().olderVersion ? 14 : 11);
                } else {
                    holder.videoLength.setVisibility(View.GONE);
                }
            }

            final int pos = position;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(article, pos);
                    }
                }
            });
        }
    }

    @Override
    public SingleColumnRecListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any itemType other than 1 inflates the video layout. MyViewHolder looks up video views
        // only for exactly 0, so for other values those fields stay null.
        View view = LayoutInflater.from(context).inflate(itemType == 1 ?
                                                                 R.layout.single_column_rec_audio_item_layout :
                                                                 R.layout.single_column_rec_video_item_layout,
                                                         parent,
                                                         false);
        return new SingleColumnRecListAdapter.MyViewHolder(view);
    }

    public interface OnArticleItemClickListener {
        void onItemClick(AudioArticleBean article, int index);
    }

    private OnArticleItemClickListener listener = null;

    public void setOnItemClickListener(OnArticleItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle(((MyViewHolder) holder),position);
    }

    /**
     * The class is non-static so its constructor can read the adapter's itemType.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView   title;
        ImageView    backgroundImage;
        ImageView    image;
        LinearLayout parentLayout;
        ImageView    coverImage; // video
        TextView     videoLength;

        public MyViewHolder(View view) {
            super(view);
            if (itemType == 1) { // 音频
                backgroundImage = (ImageView) view.findViewById(R.id.img_bg);
                image = (ImageView) view.findViewById(R.id.img);
                parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
            } else if (itemType == 0){ // 视频
                videoLength = (TextView) view.findViewById(R.id.video_length);
                coverImage = (ImageView) view.findViewById(R.id.img);
            }
            // This runs after the manual lookups and sets only title.
            ButterKnife.bind(this, view);
        }
    }
}
