/*
 * Fills a three-column grid of live TV channels from a list of ColumnBean objects, reusing item
 * views through a ViewHolder kept in the view's tag. Each getView call sizes the cover card from
 * the screen width and loads the cover with Glide. It then applies the inherited gray and dialog
 * colour settings and fills the name, current programme and time range from the bean's nowSvgInfo.
 * The live badge's visibility is set in two passes, and the second pass can only turn it on.
 */
package com.raltetix.news.yuanherb.tvcast.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.view.SelfadaptionImageView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import logging.GrayscaleUtils;

public class TvLiveGridAdapter extends ThemedListAdapter {
    Context context;
    /**
     * Raw list; getView casts each element to ColumnClassifyResponse.ColumnBean.
     */
    List items;

    public TvLiveGridAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the list element, so callers that need the bean
        // must read items themselves.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh view gets a new holder stored as its tag, while a recycled view reuses its tag,
        // so each text and badge visibility below is set on every call.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.tv_cast_gongge_grid_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.liveImg.setRatio(1.3334f);
        // Screen width minus a 40 dp margin, split in three. For example, 1080 px with the margin
        // at 120 px gives 320 px per column, and the card gets 60% of that, 192 px.
        int itemWidth = (DensityUtils.getScreenWidth(this.context) - DensityUtils.dip2px(this.context, 40.0f)) / 3;
        ViewGroup.LayoutParams layoutParams = viewHolder.cardLayout.getLayoutParams();
        layoutParams.width = (int) (itemWidth * 0.6d);
        viewHolder.cardLayout.setLayoutParams(layoutParams);
        ColumnClassifyResponse.ColumnBean columnBean = (ColumnClassifyResponse.ColumnBean) this.items.get(position);
        // Loads columnHomeCover43 with a placeholder shown while loading, and centerCrop fills the
        // image view at the ratio set above.
        Glide.with(this.context).load(columnBean.columnHomeCover43).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.holder_big_11).centerCrop().into(viewHolder.liveImg);
        if (this.isOneKeyGray) {
            GrayscaleUtils.setGray(viewHolder.liveImg);
        }
        if (ReaderApplication.getInstace().isDarkMode) {
            viewHolder.parent_layout.setBackground(this.context.getResources().getDrawable(R.drawable.tv_grid_bg_dark));
        }
        // Two identical outlines, each with 10 dp corners and a 1 dp stroke in dialogColor, fill
        // the four drawable slots of newSelector so the badge border uses the same colour as its
        // text.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(DensityUtils.dip2px(this.context, 10.0f));
        gradientDrawable.setStroke(DensityUtils.dip2px(this.context, 1.0f), this.dialogColor);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(DensityUtils.dip2px(this.context, 10.0f));
        gradientDrawable2.setStroke(DensityUtils.dip2px(this.context, 1.0f), this.dialogColor);
        viewHolder.live_state_d.setBackgroundDrawable(BitmapUtils.newSelector(this.context, gradientDrawable, gradientDrawable2, gradientDrawable2, gradientDrawable2));
        viewHolder.live_state_d.setTextColor(this.dialogColor);
        if (columnBean.nowSvgInfo != null) {
            viewHolder.live_state_d.setVisibility(View.VISIBLE);
            // When programme info is present, the badge hides only if both title and createTime
            // are null.
            if (columnBean.nowSvgInfo.getTitle() == null && columnBean.nowSvgInfo.getCreateTime() == null) {
                viewHolder.live_state_d.setVisibility(View.GONE);
            }
            viewHolder.liveNowInfo.setText(columnBean.nowSvgInfo.getTitle());
            viewHolder.liveName.setText(columnBean.getColumnName());
            String startTime = null;
            String endTime = null;
            // If formatting throws, the trace is printed and the affected strings stay null for
            // the check below.
            try {
                startTime = DateUtils.formatTime(columnBean.nowSvgInfo.getStartTime(), "HH:mm");
                endTime = DateUtils.formatTime(columnBean.nowSvgInfo.getEndTime(), "HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both ends must be non-blank to show a range such as 09:00~10:30; otherwise the time
            // line is cleared.
            if (!StringUtils.isBlank(startTime) && !StringUtils.isBlank(endTime)) {
                viewHolder.liveTime.setText(startTime + "~" + endTime);
            } else {
                viewHolder.liveTime.setText("");
            }
        } else {
            viewHolder.live_state_d.setVisibility(View.GONE);
            viewHolder.liveName.setText(columnBean.getColumnName());
            viewHolder.liveNowInfo.setText("");
            viewHolder.liveTime.setText("");
        }
        // Runs after both branches, so a non-empty liveAddress shows the badge even when it was
        // hidden above.
        if (columnBean.liveAddress != null && !columnBean.liveAddress.equals("")) {
            viewHolder.live_state_d.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.card_layout)
        CardView cardLayout;
        @BindView(R.id.live_img)
        SelfadaptionImageView liveImg;
        @BindView(R.id.live_name)
        TextView liveName;
        @BindView(R.id.live_nowInfo)
        TextView liveNowInfo;
        @BindView(R.id.live_time)
        TextView liveTime;
        @BindView(R.id.live_state_d)
        TextView live_state_d;
        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;
        View rootView;

        public ViewHolder(View view) {
            this.rootView = view;
            // Fills the @BindView fields from the item view; these views must exist in
            // tv_cast_gongge_grid_item.
            ButterKnife.bind(this, view);
        }
    }

}
