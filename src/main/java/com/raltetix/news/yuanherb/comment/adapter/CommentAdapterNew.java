/*
 * Shows a list of news comments in a RecyclerView, filling one recycled holder per comment with
 * author, text, time, quoted parent comment, badge, avatar and praise state. Each bind first
 * resets optional views, because holders are reused. It then wires the clicks: report opens a
 * report screen, delete and item taps go out through CommentActionListener, and the praise area
 * hands off to PraiseClickListener. PraiseClickListener and PraiseCallback update the same holder
 * and the shared praiseStore after the server answers. The praise store, themeColor and context
 * are package fields so those helpers can read them.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.NewsListStyler;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

import app.pay.PayHelper;
import cache.CommentCache;
import norredor.NorreDorHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class CommentAdapterNew extends RecyclerView.Adapter {
    /**
     * A raw list whose items are cast to NewsComment.ListEntity in onBindViewHolder, so any other
     * element type fails there. It may be null, which getItemCount treats as empty.
     */
    private ArrayList comments;
    Context context;
    private CommentActionListener listener;

    private boolean pendingRefresh = false;
    /**
     * Gates row taps only; the report, delete, avatar and praise clicks ignore it.
     */
    private boolean clickEnabled = true;
    private NewsListStyler imageLoader;
    /**
     * The accent color for the praise count, delete text, parent user name and tinted praised
     * icon; PraiseCallback also reads it when it updates a holder.
     */
    int themeColor;
    /**
     * Records which comments were praised. Bind reads it to choose the praised or plain icon, and
     * PraiseCallback writes to it after a successful praise.
     */
    CommentCache praiseStore;

    public CommentAdapterNew(Context context, ArrayList comments,
                             CommentActionListener listener) {
        new ArrayList<String>();
        this.comments = comments;
        this.context = context;
        praiseStore = new CommentCache(context);
        this.listener = listener;
        imageLoader = new NewsListStyler(this.context);
    }

    /**
     * Turns the stored creation time into relative text through DateUtils.formatTimeAgo. Once that
     * text is a days-ago phrase above seven days, it switches to month-day hour:minute: 12天前 gives
     * day 12, which is over 7, so the absolute time is shown, while 3天前 stays as it is. Any
     * exception is printed and the text set so far is returned, which is empty if the parse
     * failed.
     */
    private String formatTime(String createTime) {
        String timeText = "";
        try {
            // The minute and second fields are single letters, so they parse values with or
            // without a leading zero.
            SimpleDateFormat sdfStr = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = sdfStr.parse(createTime);
            timeText = DateUtils.formatTimeAgo(new Date().getTime(), date.getTime());
            if (timeText != null) {
                if (timeText.contains("天前")) {
                    // The text before 天 is the day count. A non-number here lands in the catch and
                    // leaves the relative text unchanged.
                    String dayStr = timeText.substring(0, timeText.indexOf("天"));
                    int day = Integer.parseInt(String.valueOf(dayStr).trim());
                    if (day > 7) {
                        //大于7天时候显示时间
                        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                        timeText = format.format(date);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeText;
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Takes the caller's list by reference rather than copying it, then redraws every row.
     */
    public void updateComments(ArrayList newComments) {
        this.comments = newComments;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
                                 int position) {

        final NewsComment.ListEntity comment = (NewsComment.ListEntity) comments
                .get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        // Recycled holders may keep state from an earlier row, so the optional views are reset
        // before anything else is decided.
        holder.flCommentHead.setVisibility(View.GONE);
        holder.video_details_tv.setVisibility(View.GONE);
        holder.splite_line_big.setVisibility(View.GONE);
        holder.commentHeadDivider.setVisibility(View.VISIBLE);
        // Only the last row shows the bottom divider; with 5 items, only position 4 gets it.
        holder.commentBottomDivider.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);
        holder.textNewcommentAuthor.setText(CommonUtils.maskPhoneNumber(comment.getUserName()));
        holder.textNewcommentContent.setText(comment.getContent());

        String address = comment.getIpLocation();
        // The ip location is appended straight after the time text with no separator.
        holder.textNewcommentTime.setText(formatTime(comment.getCreateTime()) + address);
        // With no logged-in account the id stays -2 for the ownership check below.
        String uid = "-2";
        Account acc = PayHelper.getLoginAccount();
        if (acc != null) {
            uid = acc.getUid() + "";
        }
        final String userId = uid;
        // The comment's author sees delete and no report; everyone else sees report and no delete.
        if (comment.getUserID() == Integer.parseInt(uid)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            // The report screen gets the comment id as targetID, along with fixed values for the
            // other keys.
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent reportIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "3");
                    bundle.putString("targetID", comment.getCommentID() + "");
                    bundle.putString("targetType", "0");
                    bundle.putString("columnID", "0");
                    bundle.putString("reportTitle", "");
                    reportIntent.putExtras(bundle);
                    reportIntent.setClass(context, ReportActivity.class);
                    context.startActivity(reportIntent);
                }
            });
        }
        //删除
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("sid", "newsapp");
                map.put("userID", userId);
                map.put("commentID", comment.getCommentID() + "");
                if (listener != null) {
                    listener.onCommentItemDelete(map);
                }

            }
        });


        // A parent id of zero or below means the comment quotes nothing, so the quoted block is
        // hidden.
        if (comment.getParentID() <= 0) {
            // 如果没有被回复评论，就隐藏
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            // 否则显示
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.textNewcommentParentUserName.setText(comment
                    .getParentUserName());
            holder.textNewcommentParentContent.setText(comment
                    .getParentContent());
        }

       // The badge is hidden first so a recycled holder drops it, then shown for user ids -1, 0 or
       // -3, or for type 2.
       holder.img_discuss_comment_guanfang.setVisibility(View.GONE);
        if (comment.getUserID() == -1 || comment.getUserID() == 0||comment.getUserID()==-3 || comment.getType() == 2) {
            holder.img_discuss_comment_guanfang.setVisibility(View.VISIBLE);
        }


        imageLoader.loadAvatar(holder.commentHeadLeftIcon, comment);
        holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only positive user ids open a profile; taps on other avatars do nothing.
                if (comment.getUserID() > 0) {
                    NorreDorHelper.openSocialUser(context, "" + comment.getUserID(), 4, 0);
                }
            }
        });


        // 如果点了赞则显示已经点赞
        float countPraise;
        // The stored praise record, not the comment itself, decides the icon; the count comes from
        // the comment in both branches.
        if (praiseStore.findPraised(comment.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = comment.getCountPraise();
            holder.newcommentGreatCount.setTextColor(themeColor);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = comment.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        // A zero count is made INVISIBLE rather than GONE, so the row keeps its spacing.
        if (countPraise > 0) {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        } else {
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }

        holder.img_bj.setBackgroundColor(themeColor);


        holder.delete.setTextColor(themeColor);

        holder.commentListHeader.setTextColor(themeColor);
        imageLoader.setTitleTextSize(holder.commentListHeader);
        holder.textNewcommentAuthor.setTextColor(Color.parseColor("#333333"));
        holder.dianzanTv.setTextColor(themeColor);
        holder.textNewcommentParentUserName.setTextColor(themeColor);

        //修改drawable颜色
        Drawable disdrawable = context.getResources().getDrawable(R.drawable.great_cancel_button_new);
        // The praised icon is tinted to the theme color by turning the drawable into a bitmap, and
        // this runs on every bind.
        Bitmap icon = BitmapUtils.drawableToBitmap(disdrawable);
        icon = BitmapUtils.tintBitmap(icon, themeColor);
        BitmapDrawable bd = new BitmapDrawable(icon);
        holder.newcommentGreatCancleImage.setImageDrawable(bd);

        holder.dianzanTv.setVisibility(View.GONE);
        // Each bind makes a new listener that captures this holder and comment, for PraiseCallback
        // to update after the server replies.
        holder.commentPriseFl.setOnClickListener(new PraiseClickListener(this, viewHolder, comment));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(clickEnabled){
                   listener.onCommentClick(comment);
               }

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        View v;
        // Picks one of four layouts from the comment list style (0 or any other value) and the
        // olderVersion flag. Each layout must contain every id bound in ViewHolder, since the
        // binding throws on any missing one.
        if(ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style ==0){
            if (!ReaderApplication.getInstace().olderVersion) {
                v = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item, viewGroup, false);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item_older, viewGroup, false);
            }
        }else{
            if (!ReaderApplication.getInstace().olderVersion) {
                v = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item_style2, viewGroup, false);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item_older_style2, viewGroup, false);
            }
        }

        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    /**
     * Callbacks for the host screen: delete requests arrive as the parameter map built in bind,
     * and item taps pass that row's NewsComment.ListEntity.
     */
    public interface CommentActionListener {
        void onCommentItemDelete(HashMap<String, String> map);
        void onCommentClick( Object object);

    }


    /**
     * The fields are package-private so the binding class can assign them and the praise helpers
     * can flip the icons and count.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;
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

        @BindView(R.id.video_details_tv)
        TypefaceTextView video_details_tv;


        @BindView(R.id.splite_line_big)
        View splite_line_big;

        @BindView(R.id.delete)
        TextView delete;

        @BindView(R.id.img_bj)
        ImageView img_bj;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs the binding class, which fills every annotated field or throws if the layout
            // lacks one of the ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
