/*
 * Feeds the detail RecyclerView from a flat list of NewColumn. A column whose columnProperty is 2
 * is shown as a card with image, name, description and a bordered button tinted with the app's
 * dialog color. Every other column becomes a grid of street cells drawn from the separate
 * streetList, not from the column itself. Tapping any row opens the news list page for that row's
 * column. streetList is read when a street row binds, so setStreetList must run before binding or
 * be followed by a refresh.
 */
package com.raltetix.news.yuanherb.Local.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsColumnListActivity;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.widget.MyGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class LocalDtailAdapter extends RecyclerView.Adapter {
    ArrayList items;
    Context context;
    String columnName;
    /**
     * Starts empty, so street rows show no cells until setStreetList supplies a list.
     */
    ArrayList streetList = new ArrayList();

    public void setStreetList(ArrayList streetList) {
        // Stores the list reference itself; rows already bound keep their old grid adapter until
        // they are bound again.
        this.streetList = streetList;
    }

    public LocalDtailAdapter(Context context, ArrayList items, String columnName) {
        this.items = items;
        this.context = context;
        this.columnName = columnName;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each element must be a NewColumn; columnProperty 2 maps to code 0 and anything else to
        // code 1, matching onCreateViewHolder.
        if(((NewColumn)items.get(position)).columnProperty==2){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewColumn column = (NewColumn) items.get(position);
        if(getItemViewType(position)==0){
            LocalViewHolder h = (LocalViewHolder) holder;
            Glide.with(context)
                    .load(column.imgUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.holder_big_169)
                    .centerCrop()
                    .into(h.PImg);
            h.PName.setText(column.columnName);
            h.Postion.setText(column.description);
            // The two drawables are built the same way, with 4dp corners and a 1dp border in
            // dialogColor, and are passed to BitmapUtils.newSelector in its four slots.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtils.dip2px(context, 4f));
            drawable.setStroke(DensityUtils.dip2px(context, 1f), ReaderApplication.getInstace().dialogColor);
            GradientDrawable drawable2 = new GradientDrawable();
            drawable2.setCornerRadius(DensityUtils.dip2px(context, 4f));
            drawable2.setStroke(DensityUtils.dip2px(context, 1f), ReaderApplication.getInstace().dialogColor);
            h.Detail.setBackgroundDrawable(BitmapUtils.newSelector(context, drawable, drawable2, drawable2, drawable2));
            h.Detail.setTextColor(ReaderApplication.getInstace().dialogColor);
        }else {
            LocalStreetVH h = (LocalStreetVH) holder;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            h.scrollGrid.setFocusable(false);

            // A new LocalGridAdapter over the shared streetList is made on each bind, with an
            // empty column name, so every street row shows the same list.
            LocalGridAdapter adapter = new LocalGridAdapter(context,streetList,"");
            h.scrollGrid.setAdapter(adapter);
        }

        // Set for both row types after the branch; for a street row it replaces the listener the
        // LocalStreetVH constructor installed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the column at the bound position when tapped and converts it with
                // ExchangeColumnBean before opening the news list.
                NewColumn columnwrap = (NewColumn) items.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("column", ExchangeColumnBean.exchangeNewColumn(columnwrap));
                intent.putExtras(bundle);
                intent.setClass(context, NewsColumnListActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Code 0 inflates the person card layout, and any other code inflates the street grid
        // layout.
        if(viewType==0){
            return new LocalViewHolder(LayoutInflater.from(context).inflate(R.layout.local_detail_p_item,null ));
        }else {
            return new LocalStreetVH(LayoutInflater.from(context).inflate(R.layout.local_detail_street,null ));
        }
    }

    /**
     * Holder for the street-grid row, filled through LocalDtailAdapter$LocalStreetVH_ViewBinding.
     */
    class LocalStreetVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.scroll_grid)
        MyGridView scrollGrid;
        @BindView(R.id.grid_recycler)
        RecyclerView gridRecycler;
        public LocalStreetVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }
    /**
     * Holder for the card row; Postion shows the column description and Detail is the bordered
     * button.
     */
    class LocalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.P_img)
        ImageView PImg;
        @BindView(R.id.p_name)
        TextView PName;
        @BindView(R.id.p_postion)
        TextView Postion;
        @BindView(R.id.detail)
        TextView Detail;
        public LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
