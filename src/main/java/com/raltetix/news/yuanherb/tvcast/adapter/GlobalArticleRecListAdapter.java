/*
 * Fills a RecyclerView with article rows, each with a title and a picture loaded by Glide.
 * onCreateViewHolder inflates global_article_rec_item_layout. onBindViewHolder casts the holder
 * and passes it to bindArticle, which reads the AudioArticleBean at that position. The text size
 * and the GrayscaleUtils call depend on the olderVersion and isOneKeyGray flags of the
 * ReaderApplication instance, which are read again on every bind. Taps go to the one listener set
 * through setOnItemClickListener, if there is one.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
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
import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.GrayscaleUtils;

public class GlobalArticleRecListAdapter extends RecyclerView.Adapter {

    private Context context;
    private String  tag;
    private String  label;

    /**
     * bindArticle casts every element to AudioArticleBean, so the list may hold only such beans or
     * nulls.
     */
    private ArrayList articles;
    private int       spanCount;

    public GlobalArticleRecListAdapter(ArrayList articles, int spanCount, Context context) {
        this.label = this.label;
        this.tag = this.tag;
        this.articles = articles;
        this.spanCount = spanCount;
        this.context = context;
    }

    public void bindArticle(GlobalArticleRecListAdapter.MyViewHolder holder, int position) {

        final AudioArticleBean article = (AudioArticleBean) articles.get(position);
        // A null entry still counts in getItemCount, but its recycled row keeps whatever views it
        // was last bound with.
        if (article != null) {

            holder.title.setText(article.getTitle());
            // The size is 17 in olderVersion mode and 14 otherwise, in the TextView's default
            // scaled-pixel unit.
            holder.title.setTextSize(ReaderApplication.getInstace().olderVersion ? 17 : 14);

            Glide.with(context)
                 .load(article.pic1)
                 .placeholder(R.drawable.holder_169)
                 .into(holder.img);
            if (ReaderApplication.getInstace().isOneKeyGray) { // 一键置灰
                GrayscaleUtils.setGray(holder.img);
            }

            final int pos = position;
            // The listener is read at tap time, so a listener set after binding still receives
            // taps. It gets the bean and the position captured when the row was bound.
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
    public GlobalArticleRecListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.global_article_rec_item_layout, parent, false);
        return new GlobalArticleRecListAdapter.MyViewHolder(view);
    }

    public interface OnArticleClickListener {
        void onItemClick(AudioArticleBean article, int index);
    }

    private OnArticleClickListener listener = null;

    public void setOnItemClickListener(OnArticleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindArticle(((MyViewHolder) holder),position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.title)
        TextView title;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
