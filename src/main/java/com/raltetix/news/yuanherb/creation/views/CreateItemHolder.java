/*
 * Looks up the item views that every creation row shares once, when the holder is created, so
 * binding a recycled row only writes data into these fields. Subclasses call this constructor
 * first and then find their own picture views in the same item view. findViewById returns null for
 * an id the inflated layout does not contain, so a field stays null when that layout lacks the
 * view. Code that binds a row must therefore allow for a null field.
 */
package com.raltetix.news.yuanherb.creation.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.news.yuanherb.R;

/**
 * The views every item of the creation list shows (CreationListAdapter): title, time, status and
 * audit hint, the read/comment/praise counts, the more button, the draft check box and the author
 * row with its follow button.
 */
public class CreateItemHolder extends RecyclerView.ViewHolder {
    public TextView title, time, status, audit_hint, readcount, comment, like;
    public TextView nick_name, user_publish_time, follow_tv;
    public View count_layout, user_header_layout;
    public ImageView more, user_header;
    public RelativeLayout follow_layout;
    public CheckBox draft_button;

    public CreateItemHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        time = itemView.findViewById(R.id.time);
        status = itemView.findViewById(R.id.status);
        audit_hint = itemView.findViewById(R.id.audit_hint);
        count_layout = itemView.findViewById(R.id.count_layout);
        readcount = itemView.findViewById(R.id.readcount);
        comment = itemView.findViewById(R.id.comment);
        like = itemView.findViewById(R.id.like);
        more = itemView.findViewById(R.id.more);
        draft_button = itemView.findViewById(R.id.draft_button);
        user_header_layout = itemView.findViewById(R.id.user_header_layout);
        user_header = itemView.findViewById(R.id.user_header);
        nick_name = itemView.findViewById(R.id.nick_name);
        user_publish_time = itemView.findViewById(R.id.user_publish_time);
        follow_tv = itemView.findViewById(R.id.follow_tv);
        follow_layout = itemView.findViewById(R.id.follow_layout);
    }
}
