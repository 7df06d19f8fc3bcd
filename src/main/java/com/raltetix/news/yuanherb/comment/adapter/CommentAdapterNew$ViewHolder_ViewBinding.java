/*
 * Connects each view field of a comment list holder to its view in an inflated item layout, then
 * releases those references on demand. The constructor does all lookups in one pass against the
 * given root view and keeps the holder as its target. unbind clears both the target link and every
 * field. It may run only once per binding object, because the cleared target is what marks the
 * binding as used.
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
 * The name is the holder's class name plus _ViewBinding, which is how ButterKnife.bind finds this
 * class for a CommentAdapterNew.ViewHolder.
 */
public class CommentAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapterNew.ViewHolder target;

  /**
   * Each required lookup searches the source tree by id and throws, quoting the description
   * string, when the id is absent or the view has another class. So every layout the adapter
   * inflates must contain all these ids with matching widget types.
   */
  public CommentAdapterNew$ViewHolder_ViewBinding(CommentAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // The lookups are independent, so their order can change freely; the field names inside the
    // strings only appear in error messages.
    target.img_discuss_comment_guanfang = Utils.findRequiredViewAsType(source, R.id.img_discuss_comment_guanfang, "field 'img_discuss_comment_guanfang'", ImageView.class);
    target.commentHeadLeftIcon = Utils.findRequiredViewAsType(source, R.id.comment_head_left_icon, "field 'commentHeadLeftIcon'", CircleImageView.class);
    target.commentListHeader = Utils.findRequiredViewAsType(source, R.id.comment_list_header, "field 'commentListHeader'", TextView.class);
    // The dividers and the large split line are bound as plain View, so any widget type is
    // accepted for those ids.
    target.commentHeadDivider = Utils.findRequiredView(source, R.id.comment_head_divider, "field 'commentHeadDivider'");
    target.flCommentHead = Utils.findRequiredViewAsType(source, R.id.fl_comment_head, "field 'flCommentHead'", LinearLayout.class);
    target.textNewcommentAuthor = Utils.findRequiredViewAsType(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'", TextView.class);
    target.textNewcommentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_content, "field 'textNewcommentContent'", TextView.class);
    target.llParentComment = Utils.findRequiredViewAsType(source, R.id.ll_parent_comment, "field 'llParentComment'", LinearLayout.class);
    target.textNewcommentParentUserName = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentUserName, "field 'textNewcommentParentUserName'", TextView.class);
    target.textNewcommentParentContent = Utils.findRequiredViewAsType(source, R.id.text_newcomment_parentContent, "field 'textNewcommentParentContent'", TextView.class);
    target.llCommentContent = Utils.findRequiredViewAsType(source, R.id.ll_comment_content, "field 'llCommentContent'", LinearLayout.class);
    target.textNewcommentTime = Utils.findRequiredViewAsType(source, R.id.text_newcomment_time, "field 'textNewcommentTime'", TextView.class);
    target.newcommentGreatImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'", ImageView.class);
    target.newcommentGreatCancleImage = Utils.findRequiredViewAsType(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'", ImageView.class);
    target.commentPriseFl = Utils.findRequiredViewAsType(source, R.id.comment_prise_ll, "field 'commentPriseFl'", LinearLayout.class);
    target.newcommentGreatCount = Utils.findRequiredViewAsType(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'", TextView.class);
    target.dianzanTv = Utils.findRequiredViewAsType(source, R.id.dianzan_tv, "field 'dianzanTv'", TextView.class);
    target.commentBottomDivider = Utils.findRequiredView(source, R.id.comment_bottom_divider, "field 'commentBottomDivider'");
    target.item_height = Utils.findRequiredViewAsType(source, R.id.item_height, "field 'item_height'", LinearLayout.class);
    target.video_details_tv = Utils.findRequiredViewAsType(source, R.id.video_details_tv, "field 'video_details_tv'", TypefaceTextView.class);
    target.splite_line_big = Utils.findRequiredView(source, R.id.splite_line_big, "field 'splite_line_big'");
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
    target.img_bj = Utils.findRequiredViewAsType(source, R.id.img_bj, "field 'img_bj'", ImageView.class);
    target.text_newcomment_report = Utils.findRequiredViewAsType(source, R.id.text_newcomment_report, "field 'text_newcomment_report'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled after the binding is marked released.
    CommentAdapterNew.ViewHolder target = this.target;
    // A null target means unbind already ran; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the holder drop its views, so nothing may reach them through these
    // fields until the holder is bound again.
    target.img_discuss_comment_guanfang = null;
    target.commentHeadLeftIcon = null;
    target.commentListHeader = null;
    target.commentHeadDivider = null;
    target.flCommentHead = null;
    target.textNewcommentAuthor = null;
    target.textNewcommentContent = null;
    target.llParentComment = null;
    target.textNewcommentParentUserName = null;
    target.textNewcommentParentContent = null;
    target.llCommentContent = null;
    target.textNewcommentTime = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.commentPriseFl = null;
    target.newcommentGreatCount = null;
    target.dianzanTv = null;
    target.commentBottomDivider = null;
    target.item_height = null;
    target.video_details_tv = null;
    target.splite_line_big = null;
    target.delete = null;
    target.img_bj = null;
    target.text_newcomment_report = null;
  }
}
