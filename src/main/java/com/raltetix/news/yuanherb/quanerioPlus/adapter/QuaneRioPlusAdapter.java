/*
 * Fills a list of ask bars, one row each, from raw list elements cast to
 * QuaneRioListResponse.ListEntity. getView inflates or reuses a row through ViewHolder, loads the
 * picture with Glide, writes the follower count, and lets bindStatus set the status badge and
 * countdown by comparing the begin and end times with now. A tap on the follow button reports to
 * the ActionListener, and a tap on the row starts QuaneRioPlusDetailActivity with the item's id,
 * title, the shown countdown text and a resized picture URL.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.home.model.QuaneRioListResponse;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import java.util.Date;
import java.util.List;

import logging.GrayscaleUtils;

/**
 * Ask-bar ("问吧") list of a column: picture, title, a time-based status badge (not started /
 * running / ended) with the time to start or end, the follower count and a follow button. A tap
 * opens the ask-bar detail; the follow button goes to the ActionListener.
 */
public class QuaneRioPlusAdapter extends ThemedListAdapter {

    public interface ActionListener {
        /** Follow (isFollowed 0) or unfollow (1) the ask bar id shown at index. */
        void onFollowClick(int id, int index, int isFollowed);
    }

    private final Activity activity;
    private final Context context;
    private final ActionListener listener;
    /**
     * Held by reference, not copied, so the owner's changes show after a notify; getCount reads
     * null as empty, while getItem and getView index the list directly.
     */
    private final List items;
    private final String columnName;

    public QuaneRioPlusAdapter(Activity activity, Context context, ActionListener listener, List items, String columnName) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.columnName = columnName;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the row id, so ids do not stay with an item when the list changes.
        return i;
    }

    private static class ViewHolder {
        final TextView time, status, title, follow, count;
        final ImageView image;

        ViewHolder(View view) {
            time = view.findViewById(R.id.tv_quanerio_time);
            status = view.findViewById(R.id.tv_quanerio_status);
            title = view.findViewById(R.id.tv_quanerio_title);
            follow = view.findViewById(R.id.tv_quanerio_ask_follow);
            count = view.findViewById(R.id.tv_quanerio_job);
            image = view.findViewById(R.id.img_quanerio_image);
            // The author name and head views are hidden once, when the row is inflated; recycled
            // rows keep them hidden.
            view.findViewById(R.id.tv_quanerio_author_name).setVisibility(View.GONE);
            view.findViewById(R.id.login_head_left).setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_my_quanerio_followslist_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final QuaneRioListResponse.ListEntity item = (QuaneRioListResponse.ListEntity) items.get(position);
        holder.title.setText(item.title);
        holder.count.setText(String.format(context.getString(R.string.quanerio_follow_flag), item.getInterestCount()));
        // A recycled row may still have a Glide load running for an earlier item; clear cancels it
        // so that picture cannot land after the placeholder is set.
        if (!StringUtils.isEmpty(item.imgUrl)) {
            Glide.with(context).load(item.imgUrl).centerCrop().placeholder(R.drawable.holder_31).into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.holder_31);
        }
        if (isOneKeyGray) {
            GrayscaleUtils.applyGray(holder.image);
        }
        // bindStatus fills holder.time, whose text the row's click handler reads at tap time and
        // passes on as "quanerio_time".
        bindStatus(holder, item);
        holder.follow.setText(context.getString(item.isFollow == 1 ? R.string.quanerio_followed : R.string.quanerio_follow));
        holder.follow.setBackgroundResource(R.drawable.shape_quanerio_follow_btn_normal);
        // Gray mode swaps the theme's dialogColor for the grey color on the follow text.
        holder.follow.setTextColor(isOneKeyGray ? context.getResources().getColor(R.color.one_key_grey) : dialogColor);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the state asked for: follow an unfollowed bar, unfollow a followed one.
                if (listener != null) listener.onFollowClick(item.getAid(), position, item.isFollow == 1 ? 0 : 1);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuaneRioPlusDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("news_title", item.title);
                b.putInt("isAskPlus", 1);
                b.putInt("news_id", item.getAid());
                b.putString("article_type", String.valueOf(102));
                // Empty when the bar has ended or its times could not be parsed, since bindStatus
                // then clears the text.
                b.putString("quanerio_time", holder.time.getText().toString());
                b.putString("columnName", columnName);
                // Both suffixes ask OSS image processing to fill-resize to 480x160 and
                // auto-orient; non-GIF pictures are also converted to WebP, while GIFs keep their
                // format. E.g. "a.jpg" gets the suffix ending in "/format,webp" and "a.GIF" the
                // one without; a mixed-case ending such as ".Gif" counts as non-GIF.
                String suffix = !StringUtils.isEmpty(item.imgUrl) && (item.imgUrl.endsWith(".gif") || item.imgUrl.endsWith(".GIF"))
                        ? "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1"
                        : "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1/format,webp";
                // Without a picture the extra is an empty string, not null.
                b.putString("imageTopPathUrl", StringUtils.isEmpty(item.imgUrl) ? "" : item.imgUrl + suffix);
                intent.putExtras(b);
                activity.startActivity(intent);
            }
        });
        return view;
    }

    /** Status badge and countdown from the ask bar's begin and end times. */
    private void bindStatus(ViewHolder holder, QuaneRioListResponse.ListEntity item) {
        // Now is taken by parsing the current-time string with the same pattern as the bar's begin
        // and end times.
        Date now = DateUtils.parseDate(DateUtils.getCurrentTime(), "yyyy-MM-dd HH:mm:ss");
        Date start = DateUtils.parseDate(item.beginTime, "yyyy-MM-dd HH:mm:ss");
        Date end = DateUtils.parseDate(item.endTime, "yyyy-MM-dd HH:mm:ss");
        // If any of the three does not parse, or end is not after start (equal times included),
        // the badge is removed and the time keeps its space but is invisible.
        if (now == null || start == null || end == null || !end.after(start)) {
            holder.time.setText("");
            holder.time.setVisibility(View.INVISIBLE);
            holder.status.setVisibility(View.GONE);
            return;
        }
        holder.status.setVisibility(View.VISIBLE);
        // Now equal to start counts as running, and now equal to end as ended. E.g. begin 10:00,
        // end 12:00: at 09:30 it shows not started with the gap to 10:00, at 11:00 running with
        // the gap to 12:00, at 12:00 ended with no time.
        if (now.before(start)) {
            holder.time.setText(String.format(context.getString(R.string.quanerio_start_time), DateUtils.getTimeDifference(now, start)));
            holder.time.setVisibility(View.VISIBLE);
            holder.status.setBackgroundResource(R.drawable.news_item_type_pre_start);
            holder.status.setText(R.string.quanerio_status_pre_start);
        } else if (now.before(end)) {
            holder.time.setText(String.format(context.getString(R.string.quanerio_end_time), DateUtils.getTimeDifference(now, end)));
            holder.time.setVisibility(View.VISIBLE);
            holder.status.setBackgroundResource(R.drawable.news_item_type_starting);
            holder.status.setText(R.string.quanerio_status_starting);
        } else {
            holder.time.setText("");
            holder.time.setVisibility(View.INVISIBLE);
            holder.status.setBackgroundResource(R.drawable.news_item_type_ending);
            holder.status.setText(R.string.quanerio_status_end);
        }
    }
}
