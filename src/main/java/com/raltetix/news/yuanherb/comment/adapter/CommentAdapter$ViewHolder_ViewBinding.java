/*
 * Binds each view field of CommentAdapter.ViewHolder to its subview in a comment row, and later
 * clears those fields. The constructor looks up every field by resource id inside the given row
 * view. Typed lookups cast the result to the field's declared class. unbind nulls the same fields
 * so the holder no longer keeps the views reachable. The two calls must run in that order, and
 * unbind may run only once: a second call finds the holder reference already cleared and throws.
 */
package com.raltetix.news.yuanherb.comment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.view.CircleImageView;
import com.raltetix.news.yuanherb.widget.TypefaceTextView;

/**
 * ButterKnife.bind in the holder's constructor finds this binder by its class name, which pairs it
 * with CommentAdapter.ViewHolder.
 */
public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null means the bindings were already released.
     */
    private CommentAdapter.ViewHolder holder;

    /**
     * source is the inflated comment row. Every id below must exist inside it for binding to
     * succeed.
     */
    public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        // Each findRequiredViewAsType call raises an exception when the id is absent from source
        // or the view is not of the requested class. The quoted text names the field in that
        // error, so a layout lacking any of these ids cannot be bound at all.
        holder.img_discuss_comment_guanfang = Utils.findRequiredViewAsType(source, R.id.img_discuss_comment_guanfang, "field 'img_discuss_comment_guanfang'", ImageView.class);
        holder.commentHeadLeftIcon = Utils.findRequiredViewAsType(source, R.id.comment_head_left_icon, "field 'commentHeadLeftIcon'", CircleImageView.class);
        holder.commentListHeader = Utils.findRequiredViewAsType(source, R.id.comment_list_header, "field 'commentListHeader'", TextView.class);
        // commentHeadDivider, commentBottomDivider and splite_line_big use the untyped lookup
        // because their fields are declared as plain View, so no cast is needed.
        holder.commentHeadDivider = Utils.findRequiredView(source, R.id.comment_head_divider, "field 'commentHeadDivider'");
        holder.flCommentHead = Utils.findRequiredViewAsType(source, R.id.fl_comment_head, "field 'flCommentHead'", LinearLayout.class);
        holder.textNewcommentAuthor = Utils.findRequiredViewAsType(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'", TextView.class);
        holder.textNewcommentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_content, "field 'textNewcommentContent'", TextView.class);
        holder.llParentComment = Utils.findRequiredViewAsType(source, R.id.ll_parent_comment, "field 'llParentComment'", LinearLayout.class);
        holder.textNewcommentParentUserName = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentUserName, "field 'textNewcommentParentUserName'", TextView.class);
        holder.textNewcommentParentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentContent, "field 'textNewcommentParentContent'", TextView.class);
        holder.llCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'llCommentContent'", LinearLayout.class);
        holder.textNewcommentTime = Utils.findRequiredViewAsType(source, R.id.text_newcomment_time, "field 'textNewcommentTime'", TextView.class);
        holder.newcommentGreatImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'", ImageView.class);
        holder.newcommentGreatCancleImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'", ImageView.class);
        holder.commentPriseFl = Utils.findRequiredViewAsType(source, R.id.comment_prise_ll, "field 'commentPriseFl'", LinearLayout.class);
        holder.newcommentGreatCount = Utils.findRequiredViewAsType(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'", TextView.class);
        holder.dianzanTv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzanTv'", TextView.class);
        holder.commentBottomDivider = Utils.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
        holder.item_height = Utils.findRequiredViewAsType(source, R.id.item_height, "field 'item_height'", LinearLayout.class);
        holder.video_details_tv = Utils.findRequiredViewAsType(source, R.id.video_details_tv, "field 'video_details_tv'", TypefaceTextView.class);
        holder.splite_line_big = Utils.findRequiredView(source, R.id.splite_line_big, "field 'splite_line_big'");
        holder.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
        holder.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
        holder.text_newcomment_report = Utils.findRequiredViewAsType(source, R.id.text_newcomment_report, "field 'text_newcomment_report'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is read first so the field can be cleared before the subviews are released.
        CommentAdapter.ViewHolder holder = this.holder;
        if (holder != null) {
            // The binder drops its own reference before the fields, so any later unbind call
            // reaches the exception below.
            this.holder = null;
            holder.img_discuss_comment_guanfang = null;
            holder.commentHeadLeftIcon = null;
            holder.commentListHeader = null;
            holder.commentHeadDivider = null;
            holder.flCommentHead = null;
            holder.textNewcommentAuthor = null;
            holder.textNewcommentContent = null;
            holder.llParentComment = null;
            holder.textNewcommentParentUserName = null;
            holder.textNewcommentParentContent = null;
            holder.llCommentContent = null;
            holder.textNewcommentTime = null;
            holder.newcommentGreatImage = null;
            holder.newcommentGreatCancleImage = null;
            holder.commentPriseFl = null;
            holder.newcommentGreatCount = null;
            holder.dianzanTv = null;
            holder.commentBottomDivider = null;
            holder.item_height = null;
            holder.video_details_tv = null;
            holder.splite_line_big = null;
            holder.delete = null;
            holder.img_bj = null;
            holder.text_newcomment_report = null;
            // The early return is the only normal exit; falling through means the bindings were
            // already cleared.
            return;
        }
        // Reached only when holder is null, which happens after an earlier unbind on this binder.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
