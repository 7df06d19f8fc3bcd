/*
 * A ListView adapter over the caller's own list, not a copy. Rows are built once in createRow and
 * reused through the Holder stored as the view tag. getView rebinds the text and rebuilds the
 * picture strip on every call. Picture URLs pass through ConfigBean.getPicConfigUrl with the
 * grid-size parameter from the config given to setConfig. A tap opens TopicDiscussDetailActivity
 * with the discussion's ids, title and the hasTopicDetail flag.
 */
package com.raltetix.news.yuanherb.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.topicPlus.bean.TopicDetailDiscussListResponse;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;

import java.util.List;

/**
 * The user's own topic discussions: topic title, text, up to three pictures, time and counts.
 * A tap opens the discussion.
 */
public class MyTopicDiscussListAdatper extends BaseAdapter {

    /**
     * At most this many thumbnails are shown per row; any further pictures are not shown.
     */
    private static final int MAX_PICS = 3;

    private final Context context;
    private final List discussList;
    /**
     * Passed on to the detail screen as the isFromTopicDetail extra.
     */
    private final boolean hasTopicDetail;
    /**
     * Null until setConfig is called; getPicConfigUrl then returns URLs unchanged. A config set
     * later only affects rows bound after that.
     */
    private TopicDetailDiscussListResponse.ConfigBean config;

    /**
     * @param account        the logged-in user whose discussions these are
     * @param hasTopicDetail opened from a topic page (the detail then returns to it)
     */
    public MyTopicDiscussListAdatper(Context context, List discussList, Account account, boolean hasTopicDetail) {
        this.context = context;
        this.discussList = discussList;
        this.hasTopicDetail = hasTopicDetail;
    }

    /** Image-size parameters for the picture URLs. */
    public void setConfig(TopicDetailDiscussListResponse.ConfigBean config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows.
        return discussList == null ? 0 : discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    private static class Holder {
        TextView title, content, info;
        LinearLayout pics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A new row and Holder are built only when there is no view to reuse; otherwise the Holder
        // is read back from the tag.
        if (convertView == null) {
            holder = new Holder();
            convertView = createRow(holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final TopicDetailDiscussListResponse.ListEntity entity = (TopicDetailDiscussListResponse.ListEntity) discussList.get(position);
        holder.title.setText(entity.getTitle());
        holder.content.setText(entity.getContent());
        // The time, then comment and praise counts with two-space gaps; for example, counts 3 and
        // 12 add "  评论 3  赞 12" after the time.
        holder.info.setText(entity.getCreateTime() + "  评论 " + entity.getCommentCount() + "  赞 " + entity.getPraiseCount());
        // A reused row still holds the previous item's pictures, so the strip is emptied before
        // refilling.
        holder.pics.removeAllViews();
        // A null attUrls or pics list leaves the strip empty.
        List pics = entity.getAttUrls() == null ? null : entity.getAttUrls().getPics();
        float density = context.getResources().getDisplayMetrics().density;
        // Thumbnails are 96 dp squares with a 4 dp right margin; at density 2, that is 192 px with
        // an 8 px gap.
        int size = (int) (96 * density);
        // The loop stops at the end of the list or after three pictures, whichever comes first.
        for (int i = 0; pics != null && i < pics.size() && i < MAX_PICS; i++) {
            String url = ((TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity) pics.get(i)).getUrl();
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = (int) (4 * density);
            holder.pics.addView(image, lp);
            // Passing false selects img_param_size_more, the grid-size parameter.
            Glide.with(context).load(TopicDetailDiscussListResponse.ConfigBean.getPicConfigUrl(config, url, false)).into(image);
        }
        // The strip collapses when it has no pictures, so no empty gap remains.
        holder.pics.setVisibility(holder.pics.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        // The entity is captured per bind, so a reused row opens the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("topicID", entity.getTopicID());
                bundle.putInt("discussID", entity.getDiscussID());
                bundle.putString("topicTitle", entity.getTitle());
                bundle.putBoolean("isFromTopicDetail", hasTopicDetail);
                Intent intent = new Intent(context, TopicDiscussDetailActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Dark mode and the theme's dialogColor are read only here, so a reused row keeps the colours
     * from the moment it was created.
     */
    private View createRow(Holder holder) {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (14 * density);
        boolean dark = ReaderApplication.getInstace().isDarkMode;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        holder.title = new TextView(context);
        holder.title.setTextColor(ReaderApplication.getInstace().dialogColor);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        holder.title.setTypeface(null, Typeface.BOLD);
        holder.content = new TextView(context);
        holder.content.setTextColor(dark ? Color.WHITE : Color.parseColor("#333333"));
        holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Long discussion text is cut off after four lines.
        holder.content.setMaxLines(4);
        holder.content.setPadding(0, pad / 2, 0, pad / 2);
        holder.pics = new LinearLayout(context);
        holder.pics.setOrientation(LinearLayout.HORIZONTAL);
        holder.info = new TextView(context);
        holder.info.setTextColor(Color.GRAY);
        holder.info.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.info.setPadding(0, pad / 2, 0, 0);
        row.addView(holder.title);
        row.addView(holder.content);
        row.addView(holder.pics);
        row.addView(holder.info);
        return row;
    }
}
