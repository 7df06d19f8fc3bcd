/*
 * Binds a list of tip-off records to rows that show a title, a classification tag, a review or
 * reply status with a time, and one thumbnail with a picture count or a play icon. The constructor
 * reads app-wide settings once to choose whether the image sits left or right and which
 * placeholder to use. onCreateViewHolder inflates the matching layout, and bindItem fills each row
 * from the record at its position. A single record flagged emptyData turns the row into an error
 * message. Clicks are forwarded with the position to the listener set through
 * setOnItemClickListener.
 */
package com.raltetix.news.yuanherb.baoliao.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.common.OssImageHelper;
import com.raltetix.news.yuanherb.home.model.TipOffListBean;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.RatioFrameLayout;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import logging.GrayscaleUtils;

import java.io.File;
import java.util.List;

public class BaoliaoListAdapter extends RecyclerView.Adapter {

    /**
     * AUTOMATIC lets Glide decide which data to keep in its disk cache, based on where each image
     * comes from.
     */
    DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
    // 0 图在左，1 图在右
    private boolean imageLeft = true;
    /**
     * Chosen once in the constructor. It is used both as Glide's placeholder and as the image
     * shown when theme.isWiFi is off.
     */
    private Drawable placeholder;
    Context context;
    /**
     * Raw list whose elements bindItem casts to TipOffListBean.TipOffList, so any other element
     * type fails there with ClassCastException.
     */
    List items;
    /**
     * Adapter color used for the unreplied status label, its border, and the classification tag
     * and its border.
     */
    int color;
    private NewsListStyler textHelper;
    private ThemeData theme;

    public BaoliaoListAdapter(Context context, List items,int color) {

        // The application context is cast to ThemeData. theme is null only when applicationContext
        // is null, which is the only case the null checks below guard against.
        this.theme = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.items = items;
        this.color=color;
        // The value "0" puts the image on the left, and any other value puts it on the right. A
        // null setting throws NullPointerException here.
        imageLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
        // The ratio is matched as an exact string. "1.3334" chooses the 4:3 placeholder, "1.7778"
        // the 16:9 one, and any other value falls back to 4:3. A placeholder file on disk is used
        // only when the theme names a placeholder image and that file exists; otherwise a bundled
        // drawable is used.
        if (leftImageShowNormalRatio.equals("1.3334")) {
            if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                this.placeholder = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                this.placeholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        } else if (leftImageShowNormalRatio.equals("1.7778")) {
            if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md169.png").exists()) {
                this.placeholder = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md169.png"));
            } else {
                this.placeholder = context.getResources().getDrawable(R.drawable.holder_big_169);
            }
        } else {
            if (this.theme != null && !StringUtils.isEmpty(this.theme.placeholderImg) && new File(AppPaths.imageDir + "/bitmap_md43.png").exists()) {
                this.placeholder = new BitmapDrawable(BitmapUtils.loadBitmap(AppPaths.imageDir + "/bitmap_md43.png"));
            } else {
                this.placeholder = context.getResources().getDrawable(R.drawable.holder_43);
            }
        }
        textHelper = new NewsListStyler(context);
    }

    @Override
    public BaoliaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so its root layout params are not resolved
        // against the RecyclerView. viewType is ignored because every row uses the one layout
        // chosen by imageLeft.
        View view=LayoutInflater.from(context).inflate(imageLeft?R.layout.item_sub_baolaio_nomal:R.layout.item_sub_baolaio_nomal_right,null);
        return new  BaoliaoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaoliaoViewHolder) holder, position);
    }

    /**
     * position is captured by the click listener at bind time, so a click reports the position
     * from the last bind of this holder.
     */
    public void bindItem(final BaoliaoViewHolder holder, final int position) {
        TipOffListBean.TipOffList data = (TipOffListBean.TipOffList) items.get(position);
        // The empty state appears only when the list holds exactly one record flagged emptyData; a
        // flagged record among others renders as a normal row. The "" prefix turns a null hint
        // into the text null.
        if (items.size() == 1 && data.emptyData) {
            holder.data_layout.setVisibility(View.GONE);
            holder.layout_error.setVisibility(View.VISIBLE);
            holder.view_error_tv.setText("" + data.emptyDataHint);
        } else {
            holder.layout_error.setVisibility(View.GONE);
            holder.data_layout.setVisibility(View.VISIBLE);
            holder.tvNewsItemTitle.setText(data.getTopic());
            textHelper.setTitleTextSize(holder.tvNewsItemTitle);
            textHelper.applySmallTitleLimits(holder.tvNewsItemTitle);
            // Only dark mode overrides the title color. Otherwise the color comes from the layout
            // or stays as an earlier bind of this holder left it.
            if(ReaderApplication.getInstace().isDarkMode){
                holder.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            }
            // Border drawable built from 6dp and 1dp converted to pixels, in the adapter color. It
            // is used only for the unreplied status label.
            GradientDrawable gradientDrawable = DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context, 6.0F), color, false, DensityUtils.dp2px(context, 1.0F));
            // With replyStatus 0, the label shows creation time plus IP location and shStatus
            // 0/2/3 in the adapter color. Otherwise the label shows the replied status with reply
            // time in gray. With replyStatus 0 and any other shStatus, the label text stays as a
            // previous bind of this holder set it.
            if (data.getReplyStatus() == 0) {
                // The location is appended straight after the formatted time with no separator. A
                // null location appends the text null.
                String format = data.getIpLocation();
                holder.baoliaoTime.setText(DateUtils.formatTime(data.getCreateTime()) + format);
                if (data.getShStatus() == 0) {
                    holder.political_item_status.setText("待审核");
                } else if (data.getShStatus() == 2) {
                    holder.political_item_status.setText("待回复");
                } else if (data.getShStatus() == 3) {
                    holder.political_item_status.setText("未通过");
                }
                holder.political_item_status.setBackground(gradientDrawable);
                holder.political_item_status.setTextColor(color
                );
            } else {
                holder.political_item_status.setText("已回复");
                holder.baoliaoTime.setText(DateUtils.formatTime(data.getReplyTime()));
                // This local shadows the adapter's color field, so the gray applies only to the
                // status label, while baoliao_type below still uses the adapter color.
                int color=context.getResources().getColor(R.color.gray_999999);
                GradientDrawable  drawable= DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context,6.0F),color, false, DensityUtils.dp2px(context, 1.0F));
                holder.political_item_status.setBackground(drawable);
                holder.political_item_status.setTextColor(color);
            }
            // A blank classification name hides the tag. Otherwise the tag shows the name with its
            // own border drawable in the adapter color.
            if(!StringUtils.isBlank(data.getClassifyName())){
                holder.baoliao_type.setText("" + data.getClassifyName());
                holder.baoliao_type.setVisibility(View.VISIBLE);
                holder.baoliao_type.setBackground(DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context,6.0F),color, false, DensityUtils.dp2px(context, 1.0F)));
            }else {
                holder.baoliao_type.setVisibility(View.GONE);
            }
            holder.baoliao_type.setTextColor(color);
            // This local shadows the items field and holds the thumbnail URLs chosen below.
            List items = null;

            // The thumbnail frame takes the aspect ratio that OssImageHelper returns for argument
            // 1.
            holder.layoutAdRatio.setRatioCusCode(OssImageHelper.getInstance().getAspectRatio(1));
            // getAttachments is dereferenced without a check, while the three lists it returns may
            // each be null.
            List<String> videos=data.getAttachments().getVideos();
            List pics=data.getAttachments().getPics();
            List<String>videoPics=data.getAttachments().getVideoPics();
            // Video cover images are used only when both videos and their covers are non-empty,
            // and then the picture count is hidden. Otherwise pics are used, and the count shows
            // their size even when it is zero; for example, three pics show "3图".
            if (videos != null && videos.size() > 0&&videoPics != null && videoPics.size() > 0) {
                items = videoPics;
                holder.imgNumber.setVisibility(View.GONE);
            } else {
                items =pics;
                if (pics != null) {
                    holder.imgNumber.setText(items.size() + "图");
                    holder.imgNumber.setVisibility(View.VISIBLE);
                } else {
                    holder.imgNumber.setVisibility(View.GONE);
                }
            }
            // Only the container on the configured side is shown, and only that side's play icon
            // is toggled. The same play resource is set in both branches.
            if (imageLeft) {
                holder.fl_news_list_nomal_left_image.setVisibility(View.VISIBLE);
                holder.flNewsListNomalRightImage.setVisibility(View.GONE);
                if (videos!=null&&videos.size() > 0) {
                    holder.center_play_icon.setVisibility(View.VISIBLE);
                    holder.center_play_icon.setImageResource(R.drawable.video_play_start);
                } else {
                    holder.center_play_icon.setVisibility(View.GONE);
                    holder.center_play_icon.setImageResource(R.drawable.video_play_start);
                }
            } else {
                holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
                holder.flNewsListNomalRightImage.setVisibility(View.VISIBLE);
                if (videos!=null&&videos.size() > 0) {
                    holder.center_play_icon2.setVisibility(View.VISIBLE);
                    holder.center_play_icon2.setImageResource(R.drawable.video_play_start);
                } else {
                    holder.center_play_icon2.setVisibility(View.GONE);
                    holder.center_play_icon2.setImageResource(R.drawable.video_play_start);
                }
            }
            // Images load only when theme.isWiFi is set. Otherwise both image views show the
            // placeholder, and the containers keep the visibility set above.
            if (theme.isWiFi) {
                // With no URLs, both containers are hidden, so the row gets no thumbnail space.
                // Only the first URL is ever loaded.
                if (items != null && items.size() > 0 ) {
                    // The cast to String relies on the chosen list holding strings, since pics is
                    // a raw List.
                    String url = (String) items.get(0);

                    if (imageLeft) {
                        Glide.with(context)
                                .load(url)
                                .diskCacheStrategy(cacheStrategy)
                                .placeholder(placeholder)
                                .into(holder.saImgNewsImageRou);

                    } else {
                        Glide.with(context)
                                .load(url)
                                .diskCacheStrategy(cacheStrategy)
                                .placeholder(placeholder)
                                .into(holder.saImgNewsImageRightRou);
                    }
                    // Grayscale is applied to both image views, whichever one received the load,
                    // and only after the Glide request has been issued.
                    if (theme.themeGray == 1) {
                        GrayscaleUtils.applyGrayscale(holder.saImgNewsImageRightRou);
                        GrayscaleUtils.applyGrayscale(holder.saImgNewsImageRou);
                    }

                } else {
                    holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
                    holder.flNewsListNomalRightImage.setVisibility(View.GONE);
                }
            } else {
                holder.saImgNewsImageRou.setImageDrawable(placeholder);
                holder.saImgNewsImageRightRou.setImageDrawable(placeholder);
            }

            // A new listener replaces the one from the holder's previous item on every bind.
            // Clicks do nothing while no listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick(position, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // items is read without a null check, so it must be non-null before the RecyclerView asks
        // for the count.
        return items.size();
    }

    private BaoliaoListAdapter.OnItemClickListener itemClickListener;
    public void setOnItemClickListener(BaoliaoListAdapter.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    /**
     * Replaces the list that getItemCount and bindItem read. The RecyclerView reflects the change
     * only after it is notified.
     */
    public void setData(List items){
        this.items=items;
    }
    class BaoliaoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.baoliao_type)
        TextView baoliao_type;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView saImgNewsImageRou;
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout fl_news_list_nomal_left_image;
        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout flNewsListNomalRightImage;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView saImgNewsImageRightRou;
        @BindView(R.id.baoliao_time)
        TextView baoliaoTime;
        @BindView(R.id.political_item_status)
        TextView political_item_status;
        @BindView(R.id.img_number)
        TextView imgNumber;
        @BindView(R.id.center_play_icon)
        ImageView center_play_icon;
        @BindView(R.id.center_play_icon2)
        ImageView center_play_icon2;
        @BindView(R.id.data_layout)
        LinearLayout data_layout;
        @BindView(R.id.layout_error)
        LinearLayout layout_error;
        @BindView(R.id.view_error_tv)
        TextView view_error_tv;

        public BaoliaoViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives the position captured when the row was last bound, together with the clicked row
     * view.
     */
    public interface OnItemClickListener {
         void onItemClick(int position,View view);
    }
}
