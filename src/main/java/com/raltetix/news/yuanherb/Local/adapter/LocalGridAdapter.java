/*
 * Supplies the cells of a GridView from a list of NewColumn, with one square image and a name per
 * cell. Views are reused through a ViewHolder kept in the view's tag. Each bound cell opens the
 * news list page for its column when its container is tapped, ignoring taps that ClickUtils
 * reports as too fast.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import logging.GrayscaleUtils;
import click.ClickUtils;

public class LocalGridAdapter extends BaseAdapter {
    ArrayList items ;
    Context context;
    String columnName;

    public LocalGridAdapter(Context context, ArrayList items, String columnName) {
        this.items = items;
        this.context = context;
        this.columnName = columnName;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the column; code that needs the column reads items
        // directly, as getView does.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder handler = null;
        // A new view is inflated and given its holder only the first time; a reused convertView
        // already carries its holder as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.local_detail_street_item, null);
            handler = new ViewHolder(convertView);
            convertView.setTag(handler);
        } else {
            handler = (ViewHolder) convertView.getTag();
        }
        NewColumn column = (NewColumn) items.get(position);
        // A null entry leaves the reused view's image, name and click listener as they were.
        if(column!=null){
            handler.localImg.setRatio(1);
                Glide.with(context)
                        .load(column.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.holder_big_11)
                        .centerCrop()
                        .into(handler.localImg);
            // Grayscale is applied after the load is queued, and only while the app-wide gray flag
            // is set.
            if (ReaderApplication.getInstace().isOneKeyGray) {

                GrayscaleUtils.setGray(handler.localImg);

            }
            handler.localName.setText(column.columnName);
            // The listener uses the final position captured by this call and reads items again
            // when tapped.
            handler.streetLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!ClickUtils.isFastClick()){
                        NewColumn columnwrap = (NewColumn) items.get(position);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnwrap));
                        intent.putExtras(bundle);
                        intent.setClass(context, NewsColumnListActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Plain holder stored in the cell's tag; ButterKnife fills its fields through
     * LocalGridAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.street_img)
        SelfadaptionImageView localImg;
        @BindView(R.id.street_name)
        TextView localName;
        @BindView(R.id.street_layout)
        LinearLayout streetLayout;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
