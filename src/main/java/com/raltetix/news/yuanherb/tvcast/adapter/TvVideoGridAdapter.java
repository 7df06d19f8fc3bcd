/*
 * Fills a grid of column tiles from a list of ColumnBean objects, reusing views through a
 * ViewHolder kept in the view's tag. getView picks a cover URL by column style and loads it with
 * Glide at a ratio close to 16:9. It grays the cover when the theme's gray flag is 1, then shows
 * the column name with a formatted last-update time.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import logging.GrayscaleUtils;

public class TvVideoGridAdapter extends BaseAdapter {
    Context context;
    List items;
    /**
     * Shared theme read on every bind for the gray flag; the application object must be a
     * ThemeData.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    public TvVideoGridAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the bean.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.tv_cast_gongge_video_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.liveImg.setRatio(1.7778f);
        ColumnClassifyResponse.ColumnBean columnBean = (ColumnClassifyResponse.ColumnBean) this.items.get(position);
        // For the three listed styles the cover is colLifeBg, and for any other style it is
        // getImgUrl; getColumnStyle must not be null, or equals throws.
        String col_cover = (columnBean.getColumnStyle().equals("视频") || columnBean.getColumnStyle().equals("小视频") || columnBean.getColumnStyle().equals("新闻")) ? columnBean.colLifeBg : columnBean.getImgUrl();
        Glide.with(this.context).load(col_cover).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.holder_big_43).centerCrop().into(viewHolder.liveImg);
        if (this.theme.themeGray == 1) {
            GrayscaleUtils.setGray(viewHolder.liveImg);
        }
        viewHolder.liveName.setText(columnBean.getColumnName());
        // articleNewUpdateTime must be non-null; an empty string clears the time so a recycled
        // view does not keep the previous tile's value.
        if (columnBean.articleNewUpdateTime.equals("")) {
            viewHolder.liveTime.setText("");
        } else {
            viewHolder.liveTime.setText(DateUtils.formatUpdateTime(columnBean.articleNewUpdateTime));
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.live_img)
        SelfadaptionImageView liveImg;
        @BindView(R.id.live_name)
        TextView liveName;
        @BindView(R.id.live_time)
        TextView liveTime;
        View rootView;

        public ViewHolder(View view) {
            // Binds before storing rootView; the holder's views must be present in
            // tv_cast_gongge_video_item.
            ButterKnife.bind(this, view);
            this.rootView = view;
        }
    }

}
