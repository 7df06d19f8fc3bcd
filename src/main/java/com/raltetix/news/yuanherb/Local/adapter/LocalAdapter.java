/*
 * Feeds a RecyclerView in which every row is one group of columns, given as an ArrayList of
 * NewColumn. The first column of a group chooses the layout: isShowRaw 0 gives a grid showing the
 * whole group, and any other value gives one wide image card built from that first column only.
 * Both layouts open the same places when tapped: a column with no sub-columns goes to the news
 * list page, and one with sub-columns goes to the detail page, which is guarded against rapid
 * repeat taps. getItemViewType and onCreateViewHolder must agree on the codes 0 and 1, because
 * onBindViewHolder casts the holder by that code.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.Local.LocalDetailActivity;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import logging.GrayscaleUtils;
import click.ClickUtils;

public class LocalAdapter extends RecyclerView.Adapter {
    /**
     * One entry per row; each entry must be a non-empty ArrayList whose elements are NewColumn, or
     * the casts and get(0) calls below throw.
     */
    List items;
    Context context;
    /**
     * Column count handed to every grid row.
     */
    int numColumns;
    /**
     * Name of the parent column, passed to the detail page under the key columnName.
     */
    String columnName;

    public LocalAdapter(Context context, List items, String columnName, int numColumns) {
        this.items = items;
        this.context = context;
        this.columnName = columnName;
        this.numColumns = numColumns;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty group throws IndexOutOfBoundsException here, since element 0 is always read.
        ArrayList data = (ArrayList) items.get(position);
        NewColumn c = (NewColumn)data.get(0);
        if(c.isShowRaw==0){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Grid branch: a fresh LocalHomeGridAdapter is built over the whole group on each bind, so
        // a reused holder shows the group now at this position.
        if(getItemViewType(position)==0){
            ArrayList data = (ArrayList) items.get(position);
            LocalViewHolder h = (LocalViewHolder) holder;
            LocalHomeGridAdapter adapter1 = new LocalHomeGridAdapter(context, data);
            h.scrollGrid.setNumColumns(numColumns);
            h.scrollGrid.setAdapter(adapter1);

            h.scrollGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int p, long l) {
                    // p is the tapped cell index within the group, so it indexes the same list the
                    // grid adapter was given.
                    NewColumn columnwrap = (NewColumn) data.get(p);
                    // hasSubColumn 0 opens the news list with the column converted by
                    // ExchangeColumnBean; any other value opens the detail page with the raw
                    // column, the parent name, the column's own name and its colLifeBg.
                    if (columnwrap.hasSubColumn == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnwrap));
                        intent.putExtras(bundle);
                        intent.setClass(context, NewsColumnListActivity.class);
                        context.startActivity(intent);
                    } else {
                        // A tap that ClickUtils reports as too fast is dropped; in this listener
                        // only the detail branch has that guard.
                        if(!ClickUtils.isFastClick()){
                            Intent intent = new Intent(context,LocalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column",columnwrap);
                            bundle.putString("columnName",columnName);
                            bundle.putString("columnDetailName",columnwrap.columnName);
                            bundle.putString("colLifeBg",columnwrap.colLifeBg);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    }

                }
            });

        }else{
            // Banner branch: only the first column of the group is shown, and the rest of the
            // group is ignored.
            LocalRawViewHolder h = (LocalRawViewHolder) holder;
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            ArrayList data = (ArrayList) items.get(position);
            NewColumn column = (NewColumn) data.get(0);
            if (column != null) {
                h.localImg.setRatio(3);
                if (!StringUtils.isEmpty(column.imgUrl)) {
                    Glide.with(context)
                            .load(column.imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .placeholder(R.drawable.holder_big_169)
                            .centerCrop()
                            .into(h.localImg);
                }else {
                    // With no image URL, clearing Glide first cancels any load still pending for
                    // this reused view, so that load cannot later replace the placeholder set on
                    // the next line.
                    Glide.with(context).clear(h.localImg);
                    h.localImg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
                }
                // When the app-wide gray flag is on, the image is turned gray after its load has
                // been queued.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayscaleUtils.setGray(h.localImg);
                }
                h.localName.setText(column.columnName);
                WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm1.getDefaultDisplay().getWidth();

                ViewGroup.MarginLayoutParams para1;
                para1 = (ViewGroup.MarginLayoutParams) h.viewBg.getLayoutParams();
                // Integer arithmetic on the screen width in pixels minus 40dp: if the width is
                // 1080 and 40dp is 120 px, then (1080 - 120) / 3 = 320, times 3 = 960, divided by
                // 9 = 106 pixels.
                int imageHeight = (width - DensityUtils.dip2px(context,40f))/3*3/9;
                // The background view and the image below get the same 10dp side margins so they
                // line up; the image also gets a 10dp top margin.
                para1.leftMargin = DensityUtils.dip2px(context, 10f);
                para1.rightMargin = DensityUtils.dip2px(context, 10f);
                para1.height = imageHeight;
                h.viewBg.setLayoutParams(para1);

                ViewGroup.MarginLayoutParams para2;
                para2 = (ViewGroup.MarginLayoutParams) h.localImg.getLayoutParams();
                para2.leftMargin = DensityUtils.dip2px(context, 10f);
                para2.rightMargin = DensityUtils.dip2px(context, 10f);
                para2.topMargin = DensityUtils.dip2px(context, 10f);

                h.localImg.setLayoutParams(para2);

                // Only localLayout opens a page; the listener re-reads the group at the bound
                // position when tapped and applies the same rule as the grid cells.
                h.localLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList data = (ArrayList) items.get(position);
                        NewColumn columnwrap = (NewColumn) data.get(0);
                        if (columnwrap.hasSubColumn == 0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnwrap));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsColumnListActivity.class);
                            context.startActivity(intent);
                        } else {
                            if(!ClickUtils.isFastClick()){
                                Intent intent = new Intent(context,LocalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("column",columnwrap);
                                bundle.putString("columnName",columnName);
                                bundle.putString("columnDetailName",columnwrap.columnName);
                                bundle.putString("colLifeBg",columnwrap.colLifeBg);
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }

                        }
                    }
                });
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Codes match getItemViewType: 0 inflates the grid layout, anything else the single-image
        // layout.
        if(viewType==0){
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.local_grid,null ));
        }else {
            return new LocalRawViewHolder(LayoutInflater.from(context).inflate(R.layout.local_home_img_item,null ));
        }
    }

    /**
     * Holder for the single-image row; ButterKnife fills its fields through
     * LocalAdapter$LocalRawViewHolder_ViewBinding.
     */
    class LocalRawViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.local_img)
        SelfadaptionImageView localImg;
        @BindView(R.id.local_name)
        TextView localName;
        @BindView(R.id.view_bg)
        View viewBg;
        @BindView(R.id.local_layout)
        FrameLayout localLayout;
        public LocalRawViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Holder for the grid row, filled through LocalAdapter$LocalViewHolder_ViewBinding.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.scroll_grid)
        MyGridView scrollGrid;
        public LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
