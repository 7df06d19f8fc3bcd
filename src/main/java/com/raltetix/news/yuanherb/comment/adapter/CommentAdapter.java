/*
 * Supplies rows for a list of news comments, binding each NewsComment.ListEntity to a recycled row
 * view through a ButterKnife-bound ViewHolder stored in the view's tag. getView picks the row
 * layout from app configuration, applies dark-mode colors, and decides whether the row shows the
 * hot or new section header. It also wires per-row listeners for report, delete, avatar, praise
 * and whole-row clicks. Delete requests and row clicks go to the CommentActionListener supplied by
 * the owner. Praise taps go through PriseClickListener and PriseRequestCallback, which share this
 * adapter's context and CommentCache, and each bind reads the row's praised state from that cache.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;
import com.raltetix.news.yuanherb.widget.NewsListStyler;

import app.pay.PayHelper;

import cache.CommentCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import logging.Logger;

import norredor.NorreDorHelper;

public class CommentAdapter extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to NewsComment.ListEntity, so any other element type
     * fails when its row is drawn. The owner's list is stored by reference, not copied.
     */
    private ArrayList comments;
    Context context;
    /**
     * Row index that receives the new-comments header unless hideHeaders is set. getView also logs
     * it on every call.
     */
    private int newCommentPosition;
    /**
     * Praised-comment record queried by comment id in getView. PriseRequestCallback adds an entity
     * to it after a successful praise.
     */
    CommentCache praiseManager;
    /**
     * Receives delete requests built by the delete button and the entity of any tapped row.
     */
    private CommentActionListener listener;
    private NewsListStyler viewStyler;
    /**
     * When true, no row shows either section header, whatever its position or hot flag.
     */
    private boolean hideHeaders;
    /**
     * Set by the owner. The value "1" forces the header text to the hot-comments string, while
     * header visibility is still decided by position.
     */
    public String hotMode;
    private boolean expanded = false;
    /**
     * Gates the whole-row click. When false, tapping a row does nothing.
     */
    private boolean clickEnabled = true;
    private boolean reserved = false;

    public CommentAdapter(Context mContext, ArrayList comments,
            int newCommentPosition, CommentActionListener listener, boolean hideHeaders) {
        new ArrayList<>();
        this.comments = comments;
        this.newCommentPosition = newCommentPosition;
        this.context = mContext;
        this.hideHeaders = hideHeaders;
        // Each adapter builds its own CommentCache over the context it was given.
        this.praiseManager = new CommentCache(mContext);
        this.listener = listener;
        if (this.viewStyler == null) {
            this.viewStyler = new NewsListStyler(this.context);
        }
    }

    // Relative time, switching to a plain date once it is more than seven days old
    private String formatTime(String createTime) {
        // Stays empty when parsing fails, so a bad createTime gives a blank time text instead of
        // an exception.
        String yesterday = "";
        try {
            // A parse failure here lands in the catch below and leaves the result empty.
            SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date d_tmp = sdf.parse(createTime);
            // DateUtils.getRelativeTime receives now and the creation instant, both in
            // milliseconds. Its text is kept unless it is a day count over seven.
            yesterday = DateUtils.getRelativeTime(new Date().getTime(), d_tmp.getTime());
            if (yesterday != null && yesterday.contains("天前")) {
                // Takes everything before the first day character: for example "12天前" gives "12",
                // which is trimmed and parsed as 12. A non-numeric prefix throws, is caught, and
                // the relative text is returned unchanged.
                String dayCountText = String.valueOf(yesterday.substring(0, yesterday.indexOf("天")));
                int days = Integer.parseInt(dayCountText.trim());
                // The test is strictly greater than seven: "7天前" stays relative, while "8天前"
                // becomes a month-day hour:minute string.
                if (days > 7) {
                    sdf = new java.text.SimpleDateFormat("MM-dd HH:mm");
                    yesterday = sdf.format(d_tmp);
                }
            }
        } catch (Exception e_tmp) {
            e_tmp.printStackTrace();
        }
        return yesterday;
    }

    @Override
    public int getCount() {
        // One row per comment. Section headers are drawn inside rows, not as extra rows.
        return this.comments.size();
    }

    @Override
    public Object getItem(int position) {
        return this.comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a given comment's id changes when items before it are added or
        // removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final CommentAdapter.ViewHolder holder;
        final NewsComment.ListEntity entity;
        final String currentUserId;
        Logger.d("CommentAdapter", "-CommentAdapter-hotCommentNum-" + this.newCommentPosition);
        // A view without a tag has no holder yet, so it is treated like a fresh inflation.
        if (view == null || view.getTag() == null) {
            // The layout variant is fixed at inflation. A recycled view keeps the layout it was
            // built with, so these config flags only affect newly inflated rows.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0) {
                view = LayoutInflater.from(this.context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.xdkb_newcomment_list_item_older : R.layout.xdkb_newcomment_list_item, parent, false);
            } else {
                view = LayoutInflater.from(this.context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.xdkb_newcomment_list_item_older_style2 : R.layout.xdkb_newcomment_list_item_style2, parent, false);
            }
            holder = new CommentAdapter.ViewHolder(view);
            // The holder travels in the tag so later binds of this view skip the id lookups.
            view.setTag(holder);
        } else {
            holder = (CommentAdapter.ViewHolder) view.getTag();
        }
        entity = (NewsComment.ListEntity) this.comments.get(position);
        // Colors are set here only when dark mode is on. Otherwise the values come from the
        // inflated layout.
        if (ReaderApplication.getInstace().isDarkMode) {
            holder.flCommentHead.setBackgroundColor(this.context.getResources().getColor(R.color.card_bg_color_dark));
            holder.splite_line_big.setBackgroundColor(this.context.getResources().getColor(R.color.item_divider_color_dark));
            holder.commentBottomDivider.setBackgroundColor(this.context.getResources().getColor(R.color.item_divider_color_dark));
            holder.item_height.setBackground(this.context.getResources().getDrawable(R.drawable.selector_news_bg_dark));
            holder.commentHeadDivider.setBackgroundColor(this.context.getResources().getColor(R.color.item_divider_color_dark));
            holder.commentListHeader.setTextColor(this.context.getResources().getColor(R.color.title_text_color_dark));
            holder.video_details_tv.setTextColor(this.context.getResources().getColor(R.color.title_text_color_dark));
            holder.textNewcommentAuthor.setTextColor(this.context.getResources().getColor(R.color.title_text_color_dark));
            holder.newcommentGreatCount.setTextColor(this.context.getResources().getColor(R.color.item_tag_color_dark));
            holder.textNewcommentTime.setTextColor(this.context.getResources().getColor(R.color.item_tag_color_dark));
            holder.textNewcommentContent.setTextColor(this.context.getResources().getColor(R.color.item_tag_color_dark));
            holder.delete.setTextColor(this.context.getResources().getColor(R.color.gray_999_dark));
        }
        this.viewStyler.setTitleTextSize(holder.commentListHeader);
        // Position 0 shows the hot header when its comment is hot. Position newCommentPosition
        // shows the new header. Every other row hides the header block and shows the top divider.
        // Example with newCommentPosition 3 and a hot first comment: row 0 gets the hot header,
        // row 3 the new header, and rows 1, 2 and 4 none. If position 0 is also
        // newCommentPosition, the hot header wins.
        if (this.hideHeaders || position != 0 || !entity.getIsHotComment()) {
            if (this.hideHeaders || position != this.newCommentPosition) {
                holder.flCommentHead.setVisibility(View.GONE);
                holder.video_details_tv.setVisibility(View.GONE);
                holder.splite_line_big.setVisibility(View.GONE);
                holder.commentHeadDivider.setVisibility(View.VISIBLE);
            } else {
                holder.commentListHeader.setText(this.context.getString(R.string.comment_new_des));
                holder.splite_line_big.setVisibility(View.GONE);
                holder.video_details_tv.setVisibility(View.GONE);
                holder.flCommentHead.setVisibility(View.VISIBLE);
                holder.commentHeadDivider.setVisibility(View.GONE);
            }
        } else {
            holder.commentListHeader.setText(this.context.getString(R.string.comment_hot_des));
            holder.splite_line_big.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        }
        // Only the text is replaced. A hidden header block stays hidden, and a visible
        // new-comments header gets the hot-comments text when the theme's discussShowType or
        // hotMode is "1".
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType) || "1".equals(this.hotMode)) {
            holder.commentListHeader.setText(this.context.getString(R.string.comment_hot_des));
        }
        // 0 and 8 are View.VISIBLE and View.GONE. With five comments, only position 4 shows the
        // bottom divider.
        holder.commentBottomDivider.setVisibility(position == getCount() + -1 ? 0 : 8);
        holder.textNewcommentAuthor.setText(CommonUtils.formatUserName(entity.getUserName()));
        StringUtils.setContentText(this.context, holder.textNewcommentContent, entity.getContent());
        String ipLocation = entity.getIpLocation();
        // The location text is appended directly after the time with no separator.
        holder.textNewcommentTime.setText(formatTime(entity.getCreateTime()) + ipLocation);
        // A logged-out viewer gets the id "-2", so parseInt below always reads a number and the
        // ownership test compares against -2.
        Account account = PayHelper.getLoginAccount();
        if (account != null) {
            currentUserId = "" + account.getUid();
        } else {
            currentUserId = "-2";
        }
        // Own comments show delete and hide report; others show report. Both branches set both
        // views, so a recycled row does not keep the previous comment's buttons.
        if (entity.getUserID() == Integer.parseInt(currentUserId)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            // The report listener is replaced on each bind, so it captures this row's entity
            // rather than the one the recycled view last showed.
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i_tmp = new Intent();
                    Bundle b_tmp = new Bundle();
                    // All extras are strings. Only targetID varies per row, carrying this
                    // comment's id.
                    b_tmp.putString("target", "3");
                    b_tmp.putString("targetID", "" + entity.getCommentID());
                    b_tmp.putString("targetType", "0");
                    b_tmp.putString("columnID", "0");
                    b_tmp.putString("reportTitle", "");
                    i_tmp.putExtras(b_tmp);
                    i_tmp.setClass(CommentAdapter.this.context, ReportActivity.class);
                    CommentAdapter.this.context.startActivity(i_tmp);
                }
            });
        }
        // Attached on every row, visible or not. The click only builds the request map (fixed sid,
        // viewer id, comment id) and leaves removing the comment to the listener.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> param = new HashMap<>();
                param.put("sid", "hyrb");
                param.put("userID", currentUserId);
                param.put("commentID", "" + entity.getCommentID());
                if (CommentAdapter.this.listener != null) {
                    CommentAdapter.this.listener.onCommentItemDelete(param);
                }
            }
        });
        // A parent id of zero or below means there is no quoted parent, so the quote block is
        // hidden. Otherwise it shows the parent's author and content.
        if (entity.getParentID() <= 0) {
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.llParentComment.setBackground(this.context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));
            }
            holder.textNewcommentParentUserName.setText(entity.getParentUserName());
            StringUtils.setContentText(this.context, holder.textNewcommentParentContent, entity.getParentContent());
        }
        // Shown for user ids -1, 0 and -3, and for any comment of type 2. 0 and 8 are View.VISIBLE
        // and View.GONE.
        holder.img_discuss_comment_guanfang
                .setVisibility((entity.getUserID() == -1 || entity.getUserID() == 0 || entity.getUserID() == -3
                || entity.getType() == 2) ? 0 : 8);
        this.viewStyler.loadAvatar(holder.commentHeadLeftIcon, entity);
        holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positive user ids open a profile. For other ids the avatar tap does
                // nothing.
                if (entity.getUserID() > 0) {
                    NorreDorHelper.openSocialUser(CommentAdapter.this.context, "" + entity.getUserID(), 4, 0);
                }
            }
        });
        int dialogColor = ReaderApplication.getInstace().dialogColor;
        float countPraise;
        // A non-null cache entry for this comment id marks it praised: the cancel icon replaces
        // the praise icon and the count takes the theme color. Both branches read the count from
        // the entity.
        if (this.praiseManager.getPraised(entity.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(dialogColor);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(this.context.getResources().getColor(R.color.text_color_999));
        }
        // A zero count is hidden with INVISIBLE, which keeps its layout space, rather than GONE.
        if (countPraise > 0.0f) {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        } else {
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }
        holder.img_bj.setBackgroundColor(dialogColor);
        holder.delete.setTextColor(dialogColor);
        holder.dianzanTv.setTextColor(dialogColor);
        holder.textNewcommentParentUserName.setTextColor(dialogColor);
        // mutate() gives this drawable its own state, so the color filter does not tint other uses
        // of the same resource drawable.
        Drawable greatCancelIcon = this.context.getResources().getDrawable(R.drawable.great_cancel_button_new).mutate();
        greatCancelIcon.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        holder.newcommentGreatCancleImage.setImageDrawable(greatCancelIcon);
        holder.dianzanTv.setVisibility(View.GONE);
        // A new listener per bind carries this holder, entity and color, which PriseClickListener
        // and its callback need to update the row after the reply.
        holder.commentPriseFl.setOnClickListener(new PriseClickListener(this, holder, entity, dialogColor));
        // The row click is rebound on each bind so it passes this row's entity to the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentAdapter.this.clickEnabled) {
                    CommentAdapter.this.listener.onItemClick(entity);
                }
            }
        });
        return view;
    }

    /**
     * Holds a row's subviews. The fields are filled through CommentAdapter$ViewHolder_ViewBinding,
     * and their types match that binder's lookups.
     */
    static class ViewHolder {
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.dianzan_tv)
        TextView dianzanTv;
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.img_discuss_comment_guanfang)
        ImageView img_discuss_comment_guanfang;
        @BindView(R.id.item_height)
        LinearLayout item_height;
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.splite_line_big)
        View splite_line_big;
        @BindView(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @BindView(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @BindView(R.id.text_newcomment_parentContent)
        TextView textNewcommentParentContent;
        @BindView(R.id.text_newcomment_parentUserName)
        TextView textNewcommentParentUserName;
        @BindView(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;
        @BindView(R.id.video_details_tv)
        TypefaceTextView video_details_tv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the adapter's owner. onCommentItemDelete receives the sid, userID and
     * commentID map built in getView, and onItemClick receives the tapped NewsComment.ListEntity.
     */
    public interface CommentActionListener {
        void onCommentItemDelete(HashMap<String, Object> hashMap);

        void onItemClick(Object obj);
    }
}
