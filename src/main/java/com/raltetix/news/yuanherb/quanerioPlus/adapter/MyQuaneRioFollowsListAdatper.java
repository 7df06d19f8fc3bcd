/*
 * Fills each row of a followed-items list from MyQuaneRioFollowsBean.ListEntity objects and opens
 * the detail screen when a row is tapped. When the list hands back a recycled view, getView reuses
 * the ViewHolder stored in the row's tag, then sets author, title, two images, a status badge and
 * a follow label from the item. The status badge compares the current time with the item's begin
 * and end times, and isOneKeyGray from the base adapter switches images and badges to grey. The
 * tap listener packs the item's fields and its image URLs, with resize suffixes added, into a
 * Bundle for QuaneRioPlusDetailActivity.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.quanerioPlus.bean.MyQuaneRioFollowsBean;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.bumptech.glide.Glide;

import java.util.Date;
import java.util.List;

import logging.DeviceUtils;
import logging.GrayscaleUtils;
import logging.Logger;

import cache.CacheManager;

public class MyQuaneRioFollowsListAdatper extends ThemedListAdapter {

    private Context context;
    /**
     * Reassigned on every getView call. It is kept only so Glide and the no-image fallback get the
     * same drawable.
     */
    private Drawable placeholderDrawable;
    /**
     * Held by reference, not copied, so getCount and getView see the caller's list as it is at the
     * time of the call.
     */
    private List items;
    private Activity activity;

    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException here.
     * Every element of items must be a MyQuaneRioFollowsBean.ListEntity, because getView casts each
     * one.
     */
    public MyQuaneRioFollowsListAdatper(Context context, List items) {
        this.activity = (Activity) context;

        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A null view means a new row: inflate it and keep its holder in the tag so that later
        // recycles skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_my_quanerio_followslist_item, viewGroup, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        } else {
            //减少子View的创建
            holder = (ViewHolder) view.getTag();
        }
        // Each view is set on every path below, because a recycled row still shows the previous
        // item's data.
        final MyQuaneRioFollowsBean.ListEntity item = (MyQuaneRioFollowsBean.ListEntity) items.get(i);
        holder.tvQuanerioAuthorName.setText(item.getAuthorName());
        holder.tvQuanerioJob.setText(item.getAuthorDesc());
        holder.tvQuanerioTitle.setText(item.getTitle());

        // With a face URL, Glide loads it over the placeholder. Without one, clear cancels any
        // load still pending for this recycled view, so an old avatar cannot arrive later, and
        // then the placeholder is shown.
        if (!StringUtils.isEmpty(item.getAuthorFace())) {
            Glide.with(context).load(item.getAuthorFace()).placeholder(R.drawable.sub_normal_icon11).into(holder.loginHeadLeft);
            if (isOneKeyGray) {
                GrayscaleUtils.applyGray(holder.loginHeadLeft);
            }
        } else {
            Glide.with(context).clear(holder.loginHeadLeft);
            holder.loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        }

        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        if (!StringUtils.isEmpty(item.getImgUrl())) {
            Glide.with(context).load(item.getImgUrl()).centerCrop().placeholder(placeholderDrawable).into(holder.imgQuanerioImage);
            if (isOneKeyGray) {
                GrayscaleUtils.applyGray(holder.imgQuanerioImage);
            }
        } else {
            Glide.with(context).clear(holder.imgQuanerioImage);
            holder.imgQuanerioImage.setImageDrawable(placeholderDrawable);
        }

        // Example: with begin 10:00:00, end 12:00:00 and now 11:00:00, the in-progress branch runs
        // and shows the time left until 12:00:00.
        Date now = DateUtils.parseDate(DateUtils.getCurrentTime(),"yyyy-MM-dd HH:mm:ss");//当前时间
        Date startTime = DateUtils.parseDate(item.getBeginTime(),"yyyy-MM-dd HH:mm:ss");
        Date endTime = DateUtils.parseDate(item.getEndTime(),"yyyy-MM-dd HH:mm:ss");
        // Status and time are set only when both times parse and the end is strictly after the
        // start. Otherwise the time text is cleared and both views are hidden.
        if (startTime != null && endTime != null && endTime.after(startTime)) {
            holder.tvQuanerioStatus.setVisibility(View.VISIBLE);
            // Before the start, the row shows a countdown to the start. Between start and end, it
            // shows the time left until the end. After the end, the time text becomes INVISIBLE,
            // which keeps its space in the layout. If now equals the start, the row is in
            // progress; if it equals the end, the row has ended.
            if(now.before(startTime)) {
                // 预告
                String startS = DateUtils.getTimeDifference(now, startTime);
                holder.tvQuanerioTime.setText(String.format(context.getResources().getString(R.string.quanerio_start_time), startS));
                holder.tvQuanerioTime.setVisibility(View.VISIBLE);
                holder.tvQuanerioStatus.setBackgroundResource(R.drawable.news_item_type_pre_start);
                holder.tvQuanerioStatus.setText(context.getResources().getString(R.string.quanerio_status_pre_start));
            } else if(now.before(endTime)) {
                // 进行中
                String endS = DateUtils.getTimeDifference(now, endTime);
                holder.tvQuanerioTime.setText(String.format(context.getResources().getString(R.string.quanerio_end_time), endS));
                holder.tvQuanerioTime.setVisibility(View.VISIBLE);
                holder.tvQuanerioStatus.setBackgroundResource(R.drawable.news_item_type_starting);
                holder.tvQuanerioStatus.setText(context.getResources().getString(R.string.quanerio_status_starting));
            } else {
                // 已结束
                DateUtils.getTimeDifference(now, endTime);
                // An ended row has no countdown, so the text is cleared as well as hidden; the tap
                // handler then passes an empty quanerio_time.
                holder.tvQuanerioTime.setText("");
                holder.tvQuanerioTime.setVisibility(View.INVISIBLE);
                holder.tvQuanerioStatus.setBackgroundResource(R.drawable.news_item_type_ending);
                holder.tvQuanerioStatus.setText(context.getResources().getString(R.string.quanerio_status_end));
            }
        } else {
            holder.tvQuanerioTime.setText("");
            holder.tvQuanerioTime.setVisibility(View.INVISIBLE);
            holder.tvQuanerioStatus.setVisibility(View.INVISIBLE);
        }

        Logger.d("QuaneRioPlusAdapter", "QuaneRioPlusAdapter-getIsFollow-"+item.getIsFollow());

        // Only isFollow equal to 1 shows the followed label; 0 or any other value shows the follow
        // label.
        holder.tvQuanerioAskFollow.setText(item.getIsFollow() == 1 ? context.getResources().getString(R.string.quanerio_followed) : context.getResources().getString(R.string.quanerio_follow));
        // The background and text color are set on every bind, so a recycled row never keeps
        // another item's look.
        holder.tvQuanerioAskFollow.setBackgroundResource(R.drawable.shape_quanerio_follow_btn_normal);
        // In grey mode, a grey rounded rectangle with a 1-pixel grey stroke replaces the status
        // badge background set above, so this must run after the status block. The follow text
        // also turns grey here instead of taking the primary color.
        if (isOneKeyGray) {
            GradientDrawable statusDrawable = new GradientDrawable();
            statusDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
            statusDrawable.setCornerRadius(4f);
            statusDrawable.setStroke(1,context.getResources().getColor(R.color.one_key_grey));  //描边
            holder.tvQuanerioStatus.setBackgroundDrawable(statusDrawable);

            holder.tvQuanerioAskFollow.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        } else {
            holder.tvQuanerioAskFollow.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }

        // A new listener is set on each bind so it captures this position's item. The time text is
        // read from the row at tap time, so it matches what the row last showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, QuaneRioPlusDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_title",
                        item.getTitle()); // 新闻标题
                b.putInt("isAskPlus",1); // 问吧
                b.putInt("news_id",
                        item.getAid()); // id
                b.putString("article_type",
                        String.valueOf(102)); // 新闻类型
                b.putString("quanerio_time",
                        holder.tvQuanerioTime.getText().toString()); // 状态和时间
                // The suffix asks the image server to fill-crop to 480 by 160, auto-orient and
                // convert to WebP. A URL ending in .gif or .GIF keeps its format because the WebP
                // step is dropped, while other letter cases such as .Gif still get it.
                String imageTopPathUrl = "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1/format,webp";
                if (item != null && !StringUtils.isEmpty(item.getImgUrl())&& (item.getImgUrl().endsWith(".gif") || item.getImgUrl().endsWith(".GIF"))) {
                    // gif格式时不转换为webp
                    imageTopPathUrl = "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1";
                }
                // An empty image URL is passed as an empty string rather than as a bare suffix.
                b.putString("imageTopPathUrl",
                        StringUtils.isEmpty(item.getImgUrl()) ? "" : item.getImgUrl() + imageTopPathUrl); // 上部图片url
                // Same rule as the top image, but cropped to a 480 by 480 square for the author
                // picture.
                String imageAuthorPathUrl = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp";
                if (item != null && !StringUtils.isEmpty(item.getAuthorFace()) && (item.getAuthorFace().endsWith(".gif") || item.getAuthorFace().endsWith(".GIF"))){
                    // gif格式时不转换为webp
                    imageAuthorPathUrl = "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1";
                }
                b.putString("imageAuthorPathUrl",
                        item.getAuthorFace() + imageAuthorPathUrl); // 作者url

                intent.putExtras(b);
                if (DeviceUtils.isSupported()) {
                    context.startActivity(intent);
                } else {
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }

    /**
     * Holds one row's child views; the ViewBinding class in this package fills these fields by
     * resource id when ButterKnife.bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.tv_quanerio_author_name)
        TypefaceTextView tvQuanerioAuthorName;
        @BindView(R.id.tv_quanerio_job)
        TextView tvQuanerioJob;
        @BindView(R.id.tv_quanerio_time)
        TypefaceTextView tvQuanerioTime;
        @BindView(R.id.img_quanerio_image)
        ImageView imgQuanerioImage;
        @BindView(R.id.tv_quanerio_status)
        TypefaceTextView tvQuanerioStatus;
        @BindView(R.id.login_head_left)
        CircleImageView loginHeadLeft;
        @BindView(R.id.tv_quanerio_title)
        TypefaceTextView tvQuanerioTitle;
        @BindView(R.id.tv_quanerio_ask_follow)
        TypefaceTextView tvQuanerioAskFollow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
