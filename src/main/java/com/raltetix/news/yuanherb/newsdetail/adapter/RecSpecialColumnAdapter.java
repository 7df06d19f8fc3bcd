/*
 * Shows recommended sub-columns as a RecyclerView strip of cards, each with an image and a name.
 * bindItem sizes each card to a fraction of the screen width. It loads the image with Glide only
 * when the shared ThemeData flag reports Wi-Fi, and it grays the image when the theme asks for it.
 * A tap converts the item into a Column and opens it through NavigationHelper, using the dialog
 * colour read at that moment.
 */
package com.raltetix.news.yuanherb.newsdetail.adapter;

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
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.bean.Column;
import com.raltetix.news.yuanherb.bean.ExchangeColumnBean;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.newsdetail.bean.RecSubColumnsTypeBean;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import logging.GrayscaleUtils;

public class RecSpecialColumnAdapter extends RecyclerView.Adapter {
    List items;
    Context context;
    /**
     * AUTOMATIC lets Glide decide per source whether to cache the original or the transformed
     * image on disk.
     */
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
    // 主题
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Reassigned on every click from ReaderApplication, so it reflects the current dialog colour
     * rather than the one present when the adapter was created.
     */
    int dialogColor;

    public RecSpecialColumnAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.rec_layout_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Width example: on a 1080 px screen at density 3, 10 dp is 30 px, so each card gets (1080 -
     * 30) / 4.5 = 233.33, truncated to 233 px, and about four and a half cards fit across.
     */
    public void bindItem(MyViewHolder myViewHolder, final int position) {
        int width = DensityUtils.getScreenWidth(context);
        ViewGroup.LayoutParams params = myViewHolder.rootView.getLayoutParams();
        params.width = (int) ((width - DensityUtils.dp2px(context, 10.0F)) / 4.5);
        myViewHolder.rootView.setLayoutParams(params);
        // Items are expected to be RecSubsBean instances, and the cast throws for anything else.
        final RecSubColumnsTypeBean.RecSubListBean.RecSubsBean item = (RecSubColumnsTypeBean.RecSubListBean.RecSubsBean) items.get(position);
        String pic = item.getImgUrl();
        // The Wi-Fi flag is read on each bind, so a change of network takes effect as rows rebind.
        boolean isWiFi = theme.isWiFi;
        // Images load only on Wi‑Fi with a non-empty URL; otherwise columnImg is cleared.
        if (isWiFi && !StringUtils.isEmpty(pic)) {
            Glide.with(context)
                    .load(pic)
                    .diskCacheStrategy(diskCacheStrategy)
                    .into(myViewHolder.columnImg);
            // Gray mode is applied only after a load starts. The else branch leaves any earlier
            // filter in place.
            if (theme.themeGray == 1) {
                GrayscaleUtils.applyGray(myViewHolder.columnImg);
            }
        } else {
            // Clearing cancels a pending Glide request for this recycled ImageView, so an image
            // loaded for an earlier position cannot appear later.
            Glide.with(context).clear(myViewHolder.columnImg);
            myViewHolder.columnImg.setImageDrawable(null);
        }
        myViewHolder.columnName.setText(item.getColumnName());
        myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is converted to a Column only on tap, using the final captured item for
                // this position.
                Column column = ExchangeColumnBean.exchangeNewColumn(item);
                dialogColor = ReaderApplication.getInstace().dialogColor;
                NavigationHelper.openColumn(context, column, dialogColor);
            }
        });
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.column_img)
        ImageView columnImg;
        @BindView(R.id.column_name)
        TextView columnName;
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
