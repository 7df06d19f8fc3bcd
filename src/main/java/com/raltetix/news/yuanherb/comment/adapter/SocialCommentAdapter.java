/*
 * Renders a comment list as a BaseAdapter, one recycled row per NewsComment.ListEntity, with
 * optional hot and new section headers, author, content, time plus location, a quoted parent
 * comment, an official badge and a praise counter. getView inflates one of four row layouts chosen
 * from app-wide settings and caches a ViewHolder in the row's tag. It then fills that holder from
 * the entity and from shared ReaderApplication state such as dark mode, grayscale and the theme
 * color. Deleting and tapping a comment are handed to the CommentActionListener given at
 * construction, while reporting opens ReportActivity and the avatar opens the author's page
 * directly. A praise tap goes through PraiseClickListener, which reports the event, updates the
 * row on success and records the comment in the CommentCache that getView reads to draw a row as
 * already praised.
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
import com.raltetix.news.yuanherb.bean.EventResponse;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.newsdetail.model.EventReporter;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.NewsListStyler;

import cache.CommentCache;

import callback.DataCallback;

import app.pay.PayHelper;

import logging.GrayscaleUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import norredor.NorreDorHelper;

import toast.ToastUtils;

/**
 * Adapter for a list of NewsComment.ListEntity rows. A single entry with the custom flag set is
 * drawn as an empty-state row instead of a comment. Praise state is read from and saved to a local
 * CommentCache.
 */
public class SocialCommentAdapter extends BaseAdapter {
    /**
     * getView reads this cache to choose between the praised and unpraised icon, and
     * PraiseCallback writes to it after a successful praise.
     */
    CommentCache praiseManager;
    Context context;
    /**
     * Sets the header's text size and limits and loads the avatar for each row.
     */
    private NewsListStyler styleHelper;
    /**
     * Kept as the caller's own list, not a copy, so the caller's changes show on the next getView.
     * Each element is cast to NewsComment.ListEntity there.
     */
    private ArrayList comments;
    private boolean isRefreshing = false;
    /**
     * Index of the row that gets the new-comments header, unless headers are hidden or position 0
     * has already taken the hot header.
     */
    private int newCommentIndex;
    private CommentActionListener listener;
    /**
     * Gates row taps in getView: when false, tapping a row does nothing.
     */
    private boolean itemClickEnabled = true;
    /**
     * When true, no row draws a section header, whatever the hot flag or newCommentIndex say.
     */
    private boolean hideHeaders;
    private boolean isHeaderShown = false;

    /**
     * The praise cache and the styler are built from this context, which getView also uses to
     * inflate rows, read resources and start ReportActivity.
     */
    public SocialCommentAdapter(Context context, ArrayList comments, int newCommentIndex, CommentActionListener listener, boolean hideHeaders) {
        this.comments = comments;
        this.newCommentIndex = newCommentIndex;
        this.context = context;
        this.hideHeaders = hideHeaders;
        praiseManager = new CommentCache(context);
        this.listener = listener;
        styleHelper = new NewsListStyler(context);
    }

    /**
     * Parses a "yyyy-MM-dd HH:m:s" timestamp and turns it into relative text from
     * DateUtils.getTimeAgo. Once that text counts more than seven days, it switches to an absolute
     * month-day hour:minute form. Example: "10天前" has "10" before 天, and 10 > 7, so it is
     * reformatted; "5天前" is kept as it is.
     */
    private String formatCommentTime(String pubDate) {
        String tempTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = format.parse(pubDate);
            Date current = new Date();
            tempTime = DateUtils.getTimeAgo(current.getTime(), date.getTime());
            // Only text containing 天前 is checked, and the number is whatever comes before the
            // first 天, trimmed. If that part is not a number, parseInt throws and the catch below
            // keeps the relative text.
            if (tempTime != null && tempTime.contains("天前") && Integer.parseInt(String.valueOf(tempTime.substring(0, tempTime.indexOf("天"))).trim()) > 7) {
                format = new SimpleDateFormat("MM-dd HH:mm");
                tempTime = format.format(date);
            }
        } catch (Exception e) {
            // On any failure the method returns whatever tempTime held at that moment: "" if
            // parsing the timestamp failed, or the relative text if only the day check failed.
            e.printStackTrace();
        }
        return tempTime;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID follows the row slot, not the comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        Logger.d("CommentAdapter", "-CommentAdapter-hotCommentNum-" + newCommentIndex);

        ViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated. The layout is chosen only at inflation, so a reused row keeps the style it was
        // first inflated with.
        if (convertView == null || convertView.getTag() == null) {
            // A comment_list_style of 0 picks the first style and any other value the second;
            // olderVersion then picks that style's older variant. All four layouts must contain
            // every ID the holder binds.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.socialcomment_list_item_older : R.layout.socialcomment_list_item,
                        parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        ReaderApplication.getInstace().olderVersion ? R.layout.socialcomment_list_item_older_style2 : R.layout.socialcomment_list_item_style2,
                        parent, false);
            }
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets later calls for this view skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsComment.ListEntity entity = (NewsComment.ListEntity) comments.get(position);

        // The empty-state row applies only when the list holds exactly one entry and that entry's
        // custom flag is set; a flagged entry in a longer list is drawn as a normal comment.
        if (comments.size() == 1 && entity.getCustomFlag()) {
            holder.top_layout.setVisibility(View.GONE);
            holder.nodata_layout.setVisibility(View.VISIBLE);

            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayscaleUtils.setGray(holder.error_icon);
            }
            // Returns before any comment text or listener is set up in this call.
            return convertView;
        }

        styleHelper.setTitleTextSize(holder.commentListHeader);

        styleHelper.applySmallTitleLimits(holder.commentListHeader);
        boolean isDarkMode = ReaderApplication.getInstace().isDarkMode;
        // Position 0 with the hot flag gets the hot header, the row at newCommentIndex gets the
        // new header, and all other rows hide the header and show the divider. Example: with
        // newCommentIndex 3 and a hot first entry, rows 0 and 3 get headers. Every branch sets
        // both views because recycled rows still carry the previous row's state.
        if (!hideHeaders && position == 0 && entity.getIsHotComment()) {
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (!hideHeaders && position == newCommentIndex) {
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.flCommentHead.setVisibility(View.GONE);
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
        }
        //评论人名称
        holder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(entity.getUserName()));

        //评论内容
        StringUtils.setContentText(context, holder.textNewcommentContent, entity.getContent());

        // Appended right after the formatted time, with no separator.
        String IpProvince = entity.getIpLocation();
        //回复时间
        holder.textNewcommentTime.setText(formatCommentTime(entity.getCreateTime()) + IpProvince);

        // With no logged-in account, the ID "-2" is used both for the ownership check below and in
        // the delete request.
        Account account = PayHelper.getLoginAccount();
        String userId = "";
        if (account != null) {
            userId = account.getUid() + "";
        } else {
            userId = "-2";
        }
        // Example: uid 15 becomes "15" and parses back to 15, so a row whose user ID is 15 shows
        // delete and hides report, while every other row shows report.
        if (entity.getUserID() == Integer.parseInt(userId)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            // Opens ReportActivity with the comment ID as targetID and fixed strings for the other
            // extras.
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "3");
                    bundle.putString("targetID", entity.getCommentID() + "");
                    bundle.putString("targetType", "0");
                    bundle.putString("columnID", "0");
                    bundle.putString("reportTitle", "");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        // Effectively final copy, so the click listener below can capture the ID chosen above.
        String finalUserId = userId;
        // Set on every row, even where the button is hidden. It only builds the request map and
        // leaves the request to the listener, and does nothing if no listener was given.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap deleteMap = new HashMap();
                deleteMap.put("sid", "hyrb");
                deleteMap.put("userID", finalUserId);
                deleteMap.put("commentID", entity.getCommentID() + "");
                if (listener != null) {
                    listener.onCommentItemDelete(deleteMap);
                }
            }
        });
        //父评论
        if (entity.getParentID() <= 0) {
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);
            // Only dark mode replaces the parent block's background; light mode leaves the
            // background alone.
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.llParentComment.setBackground(context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));
            }
            holder.textNewcommentParentUserName.setText(entity.getParentUserName());
            StringUtils.setContentText(context, holder.textNewcommentParentContent, entity.getParentContent());
        }
        //官方标签
        holder.img_discuss_comment_guanfang.setVisibility((entity.getUserID() == -1 || entity.getUserID() == 0 || entity.getUserID() == -3 || entity.getType() == 2) ? View.VISIBLE : View.GONE);

        styleHelper.loadAvatar(holder.commentHeadLeftIcon, entity);

        holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author's user ID is passed as a string, with the two numeric arguments given
                // as they are.
                NorreDorHelper.openSocialUser(context, entity.getUserID() + "", 0x4, 0);
            }
        });
        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayscaleUtils.setGray(holder.commentHeadLeftIcon);
        }
        int dialogColor = ReaderApplication.getInstace().dialogColor;
        float countPraise = 0;
        // A cache hit marks the comment as praised: the cancel icon shows and the count takes the
        // theme color. Otherwise the plain icon and a grey count show. Both branches take the
        // count from the entity.
        if (praiseManager.findPraise(entity.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(dialogColor);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        // A count of zero or less is hidden with INVISIBLE rather than GONE, so the number's space
        // in the row stays reserved.
        if(countPraise > 0) {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        }else{
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }

        holder.img_bj.setBackgroundColor(dialogColor);
        holder.delete.setTextColor(dialogColor);
        holder.dianzanTv.setTextColor(dialogColor);
        holder.textNewcommentParentUserName.setTextColor(dialogColor);

        // mutate gives this row its own drawable state, so the color filter does not tint other
        // uses of the same resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.great_cancel_button_new).mutate();
        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        holder.newcommentGreatCancleImage.setImageDrawable(drawable);
        holder.dianzanTv.setVisibility(View.GONE);

        // A new listener on each bind ties the tap to this holder and entity, so a recycled row
        // praises the comment it now shows.
        holder.commentPriseFl.setOnClickListener(new PraiseClickListener(holder, entity, dialogColor));

        // Tapping the row passes the entity to listener.onCommentClick when itemClickEnabled is
        // true.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickEnabled) {
                    listener.onCommentClick(entity);
                }
            }
        });

        return convertView;
    }

    /**
     * onCommentClick receives the tapped ListEntity, and onCommentItemDelete receives a map of
     * sid, userID and commentID strings for the delete request.
     */
    public static interface CommentActionListener {
        public void onCommentClick(Object comment);

        public void onCommentItemDelete(HashMap map);
    }

    /**
     * Each field is bound by ButterKnife when the holder is built, so each of the four row layouts
     * must contain every one of these IDs.
     */
    static class ViewHolder {
        @BindView(R.id.img_discuss_comment_guanfang)
        ImageView img_discuss_comment_guanfang;
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @BindView(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @BindView(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @BindView(R.id.text_newcomment_parentUserName)
        TextView textNewcommentParentUserName;
        @BindView(R.id.text_newcomment_parentContent)
        TextView textNewcommentParentContent;
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @BindView(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        @BindView(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @BindView(R.id.dianzan_tv)
        TextView dianzanTv;
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.item_height)
        LinearLayout item_height;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.top_layout)
        LinearLayout top_layout;
        @BindView(R.id.nodata_layout)
        LinearLayout nodata_layout;
        @BindView(R.id.error_icon)
        ImageView error_icon;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * If the row already shows the cancel icon, a tap only shows a toast; otherwise the praise is
     * reported and PraiseCallback applies the result.
     */
    private class PraiseClickListener implements View.OnClickListener {
        SocialCommentAdapter.ViewHolder holder;
        NewsComment.ListEntity entity;
        int dialogColor;

        PraiseClickListener(SocialCommentAdapter.ViewHolder holder, NewsComment.ListEntity entity, int dialogColor) {
            this.holder = holder;
            this.entity = entity;
            this.dialogColor = dialogColor;
        }

        @Override
        public void onClick(View v) {
            // Here the icon visibility set by getView, not the cache, decides whether the comment
            // counts as praised.
            if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                ToastUtils.show(context.getString(R.string.comment_dianzan_des));
            } else {
                EventReporter.getInstance().reportEvent(entity.getCommentID() + "", "1", "2", "0", new PraiseCallback());
            }
        }

        /**
         * Handles the event result; onSuccess and onFail cast their argument to EventResponse and
         * pass it on.
         */
        class PraiseCallback implements DataCallback {

            PraiseCallback() {

            }

            public void showFailure(EventResponse response) {
                ToastUtils.show(context.getString(R.string.base_operator_fail));
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(EventResponse response) {
                // A null or unsuccessful response is handled as a failure, and the row and the
                // cache are left unchanged.
                if (response == null || !response.isSuccess()) {
                    ToastUtils.show(context.getString(R.string.base_operator_fail));
                    return;
                }

                try {
                    // The server's count replaces the entity's count, so a later rebind from the
                    // list shows the same number.
                    int count = response.getCountPraise();
                    entity.setCountPraise(count);
                    if (holder.newcommentGreatCount != null) {
                        holder.newcommentGreatImage.setVisibility(View.GONE);
                        holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                        holder.newcommentGreatCount.setTextColor(dialogColor);

                        // This can only make the count visible, never hide it: a count of 0 sets
                        // the text to "0" but leaves hidden text hidden.
                        if (count > 0 && holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                        }
                        holder.newcommentGreatCount.setText(count + "");
                    }
                    // Saving after the UI update makes getView draw this comment as praised on
                    // later binds.
                    praiseManager.savePraise(entity);
                } catch (Exception e) {
                    // Any exception while applying the result shows the failure toast, and if it
                    // happens before savePraise, the cache is not written.
                    ToastUtils.show(context.getString(R.string.base_operator_fail));
                }
            }

            @Override
            public void onSuccess(Object response) {
                this.handleSuccess((EventResponse) response);
            }

            @Override
            public void onFail(Object response) {
                this.showFailure((EventResponse) response);
            }
        }
    }
}
