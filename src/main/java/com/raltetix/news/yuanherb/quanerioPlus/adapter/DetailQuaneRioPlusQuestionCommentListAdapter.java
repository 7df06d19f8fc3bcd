/*
 * Binds a list of question comments to recycled row views, one row per comment entity. getView
 * reads the entity at a position and sets the section header, author badges and colors, and the
 * quoted parent comment. It also picks delete or report and sets the praise count and icon. It
 * sets each piece in both branches because a row view may have shown another comment before.
 * Praise taps go to PraiseClickListener, which with its request and animation callbacks reaches
 * back into this adapter's context, dialogColor and commentCache. That cache is what lets a
 * rebound row keep its praised state. Deletion and row taps are only forwarded to the listeners
 * given to the constructor.
 */
package com.raltetix.news.yuanherb.quanerioPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.ThemedListAdapter;
import com.raltetix.news.yuanherb.comment.bean.NewsComment;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.util.BitmapUtils;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.DateUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextViewInCircle;
import com.raltetix.news.yuanherb.widget.NewsListStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norredor.NorreDorHelper;

public class DetailQuaneRioPlusQuestionCommentListAdapter extends ThemedListAdapter {
    Context context;
    /**
     * Package-private so the praise callback can save a comment after a successful praise. getView
     * consults it on every bind to decide the praised state.
     */
    cache.CommentCache commentCache;
    private OnCommentDeleteListener deleteListener;
    /**
     * Index of the row that gets the new-comments header. It is only compared for equality, so a
     * value outside 0..count-1 means no row shows that header.
     */
    private int newCommentPosition;
    private int hotPosition;
    /**
     * Compared with each comment's and each parent's user id to choose the author badge and color.
     * The choice between delete and report uses the logged-in account instead.
     */
    private int currentUserId;
    private OnItemClickListener itemClickListener;
    /**
     * This initial list is replaced by the constructor's argument, so the adapter works on the
     * list object the caller passed in.
     */
    private ArrayList items = new ArrayList();
    private NewsListStyler styleHelper;

    public DetailQuaneRioPlusQuestionCommentListAdapter(Context context, ArrayList items, int newCommentPosition, int hotPosition, int currentUserId, OnItemClickListener itemClickListener, OnCommentDeleteListener deleteListener) {
        this.context = context;
        this.items = items;
        this.newCommentPosition = newCommentPosition;
        this.hotPosition = hotPosition;
        this.currentUserId = currentUserId;
        this.itemClickListener = itemClickListener;
        this.commentCache = new cache.CommentCache(context);
        this.deleteListener = deleteListener;
        styleHelper = new NewsListStyler(context);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the content and the new-comments header index together, so the header lands on the
     * right row of the new data. The held list is cleared and refilled in place rather than
     * replaced.
     */
    public void setItems(ArrayList items, int newCommentPosition) {
        this.items.clear();
        this.newCommentPosition = newCommentPosition;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end without touching newCommentPosition, so the header index still points at
     * the same existing row.
     */
    public void appendItems(List items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids are just positions, so they change whenever items are cleared, replaced or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is reused only when it carries a holder tag. Otherwise a fresh row is inflated
        // without attaching it to parent, since the list attaches it itself.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_quanerio_quest_comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Every element is cast to NewsComment.ListEntity, so the list must hold only those.
        NewsComment.ListEntity item = (NewsComment.ListEntity) items.get(position);
        // A hot first row gets the hot-comments header, the row at newCommentPosition otherwise
        // gets the new-comments header, and every other row hides the header and shows the plain
        // divider. For example, with newCommentPosition 3, rows 1 and 2 show dividers, row 3 shows
        // the new header, and row 0 shows the hot header only if it is hot.
        if (position == 0 && item.getIsHotComment()) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            if (position == newCommentPosition) {
                holder.flCommentHead.setVisibility(View.VISIBLE);
                holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
                holder.commentHeadDivider.setVisibility(View.GONE);
            } else {
                holder.commentHeadDivider.setVisibility(View.VISIBLE);
                holder.flCommentHead.setVisibility(View.GONE);
            }
        }
        styleHelper.setTitleTextSize(holder.commentListHeader);
        styleHelper.applySmallTitleLimits(holder.commentListHeader);
        // Only the last row shows the bottom divider: with 5 items, that is position 4.
        holder.commentBottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // Read from the application on each bind, so a changed theme color reaches rows as they
        // are rebound. The praise callback also reads this field.
        dialogColor = ReaderApplication.getInstace().dialogColor;
        holder.textNewcommentAuthor.setTextColor(dialogColor);
        holder.dianzanTv.setTextColor(dialogColor);
        holder.textNewcommentParentUserName.setTextColor(dialogColor);

        // The praised icon is tinted to the current dialog color on every bind: the drawable is
        // turned into a bitmap, tinted, then wrapped back as a drawable.
        Bitmap greatCancelBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.great_cancel_button_new));
        greatCancelBitmap = BitmapUtils.tintBitmap(greatCancelBitmap, dialogColor);
        BitmapDrawable greatCancelDrawable = new BitmapDrawable(greatCancelBitmap);
        holder.newcommentGreatCancleImage.setImageDrawable(greatCancelDrawable);

        Bitmap adminBitmap = null;
        BitmapDrawable adminDrawable = null;
        // Comments with user id 0 or type 2 get the reply icon and the official color. Those whose
        // user id equals currentUserId get the question icon and the author color. All others hide
        // the badge and use the dialog color. When isOneKeyGray is set, the icon is a tinted
        // bitmap instead of the plain resource.
        if (item.getUserID() == 0 || item.getType() == 2) { //系统消息和官方回复
            if (isOneKeyGray) {
                adminBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_quanerio_question_reply_icon));
                adminBitmap = BitmapUtils.tintBitmap(adminBitmap, dialogColor);
                adminDrawable = new BitmapDrawable(adminBitmap);
                holder.imgAuthorFlag.setImageDrawable(adminDrawable);
            } else {
                holder.imgAuthorFlag.setImageResource(R.drawable.ic_quanerio_question_reply_icon);
            }
            holder.imgAuthorFlag.setVisibility(View.VISIBLE);
            holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.quanerio_comment_guanfang));
            holder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.quanerio_comment_guanfang));
        } else {
            if (item.getUserID() == currentUserId) { //楼主
                if (isOneKeyGray) {
                    adminBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_quanerio_question_icon));
                    adminBitmap = BitmapUtils.tintBitmap(adminBitmap, dialogColor);
                    adminDrawable = new BitmapDrawable(adminBitmap);
                    holder.imgAuthorFlag.setImageDrawable(adminDrawable);
                } else {
                    holder.imgAuthorFlag.setImageResource(R.drawable.ic_quanerio_question_icon);
                }
                holder.imgAuthorFlag.setVisibility(View.VISIBLE);
                holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.quanerio_comment_author));
                holder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.quanerio_comment_author));
            } else {
                holder.imgAuthorFlag.setVisibility(View.GONE);
                holder.textNewcommentAuthor.setTextColor(dialogColor);
                holder.commentHeadLeftIcon.setBorderColor(dialogColor);
            }
        }
        // Only positive user ids open a profile. Otherwise the listener is removed and the avatar
        // made unclickable, so a recycled view does not keep the previous row's listener.
        if (item.getUserID() > 0) {
            holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NorreDorHelper.openSocialUser(context, item.getUserID() + "", 4, 0);
                }
            });
        } else {
            holder.commentHeadLeftIcon.setOnClickListener(null);
            holder.commentHeadLeftIcon.setClickable(false);
        }
        // The user name passes through maskPhoneNumber before it is shown.
        String authorString = CommonUtils.maskPhoneNumber(item.getUserName());
        holder.textNewcommentAuthor.setText(authorString);
        String createTimeString = item.getContent();
        holder.textNewcommentContent.setText(createTimeString);
        // The time line is the formatted creation time directly followed by the IP location text,
        // with no separator added here.
        String timeString = item.getIpLocation();
        timeString = DateUtils.formatCommentTime(item.getCreateTime()) + timeString;
        holder.textNewcommentTime.setText(timeString);
        // The quoted parent block appears only for a positive parent id with non-empty parent
        // content. Its badge follows the same id-0 and currentUserId rules as the author badge,
        // keyed on the parent user id, without the type check.
        if (item.getParentID() > 0 && !StringUtils.isEmpty(item.getParentContent())) {
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.textNewcommentParentUserName.setText(item.getParentUserName());
            holder.textNewcommentParentContent.setText(item.getParentContent());
            if (item.getParentUserID() == 0) {
                if (isOneKeyGray) {
                    adminBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_quanerio_question_reply_icon));
                    adminBitmap = BitmapUtils.tintBitmap(adminBitmap, dialogColor);
                    adminDrawable = new BitmapDrawable(adminBitmap);
                    holder.imgAuthorParentFlag.setImageDrawable(adminDrawable);
                } else {
                    holder.imgAuthorParentFlag.setImageResource(R.drawable.ic_quanerio_question_reply_icon);
                }
                holder.imgAuthorParentFlag.setVisibility(View.VISIBLE);
                holder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.quanerio_comment_guanfang));
            } else {
                if (item.getParentUserID() == currentUserId) {
                    if (isOneKeyGray) {
                        adminBitmap = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_quanerio_question_icon));
                        adminBitmap = BitmapUtils.tintBitmap(adminBitmap, dialogColor);
                        adminDrawable = new BitmapDrawable(adminBitmap);
                        holder.imgAuthorParentFlag.setImageDrawable(adminDrawable);
                    } else {
                        holder.imgAuthorParentFlag.setImageResource(R.drawable.ic_quanerio_question_icon);
                    }
                    holder.imgAuthorParentFlag.setVisibility(View.VISIBLE);
                    holder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.quanerio_comment_author));
                } else {
                    holder.imgAuthorParentFlag.setVisibility(View.GONE);
                    holder.textNewcommentParentUserName.setTextColor(dialogColor);
                }
            }
        } else {
            holder.llParentComment.setVisibility(View.GONE);
        }
        holder.img_bj.setBackgroundColor(dialogColor);
        holder.delete.setTextColor(dialogColor);
        // The login id is kept as a string because it also goes into the delete request. With no
        // account it is "-2", and parseInt turns it back into a number for the ownership test.
        Account acc = app.pay.PayHelper.getLoginAccount();
        String loginUserId;

        if (acc != null) {
            loginUserId = acc.getUid() + "";
        } else {
            loginUserId = "-2";
        }
        // The comment's own author sees delete and no report, and everyone else sees report. The
        // report listener is set only in the second branch because the button is hidden in the
        // first.
        if (item.getUserID() == Integer.parseInt(loginUserId)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The report extras carry the comment id as targetID plus fixed values for the
                    // other keys, all as strings.
                    bundle.putString("target", "3");
                    bundle.putString("targetID", item.getCommentID() + "");
                    bundle.putString("targetType", 0 + "");
                    bundle.putString("columnID", 0 + "");
                    bundle.putString("reportTitle", "");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);
                }
            });
        }
        // Set on every row, but only reachable where the button is visible. It builds the request
        // params and leaves the deletion and any list refresh to deleteListener, doing nothing if
        // none was given.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", "hyrb");
                params.put("userID", loginUserId);
                params.put("commentID", item.getCommentID() + "");
                if (deleteListener != null) {
                    deleteListener.onCommentItemDelete(params);
                }

            }
        });
        styleHelper.loadAvatar(holder.commentHeadLeftIcon, item);
        float praised = 0;
        // A cached entry means this comment was praised before. The filled icon then shows, and
        // the count comes from the cached entity, which holds the count returned by the praise
        // request, rather than from the list item.
        NewsComment.ListEntity like = commentCache.getPraisedComment(item.getCommentID());
        if (like != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            praised = like.getCountPraise();
            holder.newcommentGreatCount.setTextColor(dialogColor);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            praised = item.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        holder.newcommentGreatCount.setText(StringUtils.formatCount(praised));
        // The praise label starts hidden, and PraiseAnimationListener shows it only while the
        // animation runs.
        holder.dianzanTv.setVisibility(View.GONE);
        // A new listener is built on each bind so it captures this holder and the current item,
        // not what the recycled view showed before.
        holder.commentPriseLl.setOnClickListener(new PraiseClickListener(this, holder, item));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(item);
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped row's NewsComment.ListEntity, typed as Object.
     */
    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    /**
     * Receives the sid, userID and commentID string params of the comment to delete.
     */
    public interface OnCommentDeleteListener {
        void onCommentItemDelete(HashMap params);
    }

    /**
     * The generated binding class mirrors these fields and ids and assigns the package-private
     * fields directly, so a field added here must be added there too.
     */
    public class ViewHolder {
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.text_newcomment_author)
        TypefaceTextViewInCircle textNewcommentAuthor;
        @BindView(R.id.img_author_flag)
        ImageView imgAuthorFlag;
        @BindView(R.id.text_newcomment_time)
        TypefaceTextViewInCircle textNewcommentTime;
        @BindView(R.id.newcomment_great_count)
        TypefaceTextViewInCircle newcommentGreatCount;
        @BindView(R.id.dianzan_tv)
        TypefaceTextViewInCircle dianzanTv;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseLl;
        @BindView(R.id.text_newcomment_content)
        TypefaceTextViewInCircle textNewcommentContent;
        @BindView(R.id.img_author_parent_flag)
        ImageView imgAuthorParentFlag;
        @BindView(R.id.text_newcomment_parentUserName)
        TypefaceTextViewInCircle textNewcommentParentUserName;
        @BindView(R.id.text_newcomment_parentContent)
        TypefaceTextViewInCircle textNewcommentParentContent;
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;

        /**
         * Binding happens at construction, so every field is set before getView uses the holder.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
