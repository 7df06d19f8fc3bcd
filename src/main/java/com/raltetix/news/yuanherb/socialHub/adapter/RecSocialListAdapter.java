/*
 * RecyclerView adapter for recommended social circles. Each row shows a circle's title and avatar,
 * and a tap opens SocialDetailsActivity with the circle's fileID. The constructor builds the
 * placeholder drawable once, and bindItem reuses it for every row. The row layout depends on the
 * app's olderVersion flag. setItems swaps the list that getItemCount and bindItem read.
 */
package com.raltetix.news.yuanherb.socialHub.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.socialHub.SocialDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.bean.RecSocialListBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.GrayscaleUtils;

public class RecSocialListAdapter extends RecyclerView.Adapter {
    private int pageSize;
    private Context context;
    private ArrayList items;
    private final GradientDrawable itemBackground;
    private Drawable placeholderDrawable;

    public RecSocialListAdapter(ArrayList items, int pageSize, Context context) {
        this.items = items;
        this.pageSize = pageSize;
        this.context = context;
        // The dark-mode colour is read once, here. A later theme change does not affect this
        // drawable until a new adapter is created.
        itemBackground = DrawableUtils.createBackground(DensityUtils.dpToPx(context, 4), ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE, true, 0);
        // One placeholder instance is shared by every row, both as the fallback image and as the
        // Glide placeholder.
        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_11);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The olderVersion flag picks the layout. Both layouts must have parent_layout, img_bg and
        // title.
        View v = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ? R.layout.rec_social_item_layuout_older : R.layout.rec_social_item_layuout, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public void bindItem(MyViewHolder holder, int position) {
        // If the entry is null, nothing is bound, so a recycled row keeps its earlier title, image
        // and click handler.
        final RecSocialListBean bean = (RecSocialListBean) items.get(position);
        if (bean != null) {
            holder.title.setText(bean.title);
            String imgUrl = bean.circleAvatar;
            // The placeholder is shown without a Glide load, after clearing any earlier request,
            // when the URL is empty or picture loading is off. Grayscale applies only to images
            // loaded through Glide.
            if (StringUtils.isEmpty(imgUrl) || !ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                Glide.with(context).clear(holder.img_bg);
                holder.img_bg.setImageDrawable(placeholderDrawable);
            } else {
                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(placeholderDrawable)
                        .into(holder.img_bg);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayscaleUtils.toGrayscale(holder.img_bg);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //进入圈子详情
                    Intent intent = new Intent();
                    // The details screen gets the circle's fileID under the "aid" key.
                    intent.putExtra("aid", bean.fileID);
                    intent.setClass(context, SocialDetailsActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView. Rows refresh only after a
     * notify call or a rebind.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parent_layout)
        RelativeLayout parent_layout;
        @BindView(R.id.img_bg)
        ImageView img_bg;
        @BindView(R.id.title)
        TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // RecSocialListAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
