/*
 * Shows TV channels as icons loaded by Glide, with one channel marked as selected. selectedIndex
 * is public and starts at 0. bindChannel compares each position with it. The matching row gets two
 * rounded outline backgrounds and a tinted playing marker, and every other row has them cleared.
 * The adapter never changes selectedIndex on a click. It only reports the tapped ShadowLayout and
 * its position, so the caller must update the index and rebind.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.widget.shadowLayout.ShadowLayout;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import logging.GrayscaleUtils;

public class TvChannelListAdapter extends RecyclerView.Adapter {

    private Context context;

    private ArrayList    channels;
    public  ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Position of the highlighted channel. A value outside 0 to getItemCount() - 1 leaves every
     * row unhighlighted.
     */
    public  int       selectedIndex = 0;
    private int       dialogColor;

    public TvChannelListAdapter(ArrayList channels, Context context) {
        this.channels = channels;
        this.context = context;
        // The color is read once here, so the selection stroke and marker keep the color the theme
        // had when the adapter was built.
        dialogColor = theme.dialogColor;
    }

    public void bindChannel(TvChannelListAdapter.MyViewHolder holder, int position) {

        final ColumnClassifyResponse.ColumnsBean channel = (ColumnClassifyResponse.ColumnsBean) channels.get(position);

        if (channel != null) {

            Glide.with(context)
                 .load(channel.imgUrl)
                 .placeholder(R.drawable.holder_11)
                 .into(holder.icon);
            if ( ReaderApplication.getInstace().isOneKeyGray ) { // 一键置灰
                GrayscaleUtils.setGray(holder.icon);
            }
            if (selectedIndex == position) {
                // select_bg gets an 8 dp corner and a 1.2 dp stroke in dialogColor. select_bg2
                // below uses a 9 dp corner and a 2 dp stroke.
                int cornerRadius = DensityUtils.dp2px(context, 8); // DP
                int strokeWidth = DensityUtils.dp2px(context, (float) 1.2); // DP
                GradientDrawable select_bg = DrawableUtils.createRoundDrawable(cornerRadius,
                                                                                    dialogColor,
                                                                                    false,
                                                                                    strokeWidth);
                holder.select_bg.setBackground(select_bg);

                int cornerRadius2 = DensityUtils.dp2px(context, 9); // DP
                int strokeWidth2 = DensityUtils.dp2px(context, 2); // DP
                // In gray mode the color is the fixed gray string. Otherwise '#' in themeColor is
                // replaced by '#50', so '#FF6600' becomes '#50FF6600', an ARGB value with alpha
                // 0x50. themeColor must therefore be a six-digit '#' color for parseColor to
                // accept the result.
                GradientDrawable select_bg2 = DrawableUtils.createRoundDrawable(cornerRadius2,
                                                                                     Color.parseColor(ReaderApplication.getInstace().isOneKeyGray ?
                                                                                                              "#999999" :
                                                                                                              theme.themeColor.replace("#",
                                                                                                                                "#50")),
                                                                                     false,
                                                                                     strokeWidth2);
                holder.select_bg2.setBackground(select_bg2);

                // The resource must be a shape drawable, or the cast throws. Its fill is set to
                // dialogColor before it becomes the marker's background.
                GradientDrawable drawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.top_round_red_bg);
                drawable.setColor(dialogColor);
                holder.playing_icon.setBackground(drawable);
                holder.playing_icon.setVisibility(View.VISIBLE);
            } else {
                // Hiding the marker and clearing both backgrounds undoes what a recycled holder
                // may still show from a selected row.
                holder.playing_icon.setVisibility(View.GONE);
                holder.select_bg.setBackground(null);
                holder.select_bg2.setBackground(null);
            }

            final int pos = position;
            // Only taps on shadow_layout are reported, and the listener receives that view rather
            // than the item root.
            holder.shadow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onItemClick(v, pos);
                    }
                }
            });
        }
    }

    @Override
    public TvChannelListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout variant is chosen from the olderVersion flag each time a holder is created.
        View view =
                LayoutInflater.from(context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.tv_channel_list_item_layout_older : R.layout.tv_channel_list_item_layout,
                        parent,false);
        return new TvChannelListAdapter.MyViewHolder(view);
    }

    public interface OnChannelClickListener {
        void onItemClick(View view, int index);
    }

    private OnChannelClickListener listener = null;

    public void setOnItemClickListener(OnChannelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChannel(((MyViewHolder) holder),position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_bg)
        ImageView  select_bg;
        @BindView(R.id.select_bg2)
        ImageView  select_bg2;
        @BindView(R.id.shadow_layout)
        ShadowLayout shadow_layout;
        @BindView(R.id.icon)
        ImageView    icon;
        @BindView(R.id.playing_icon)
        ImageView    playing_icon;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
