package com.raltetix.news.yuanherb.comment.view;

import android.widget.LinearLayout;

/**
 * Subclasses can only be created through the no-argument constructor below, which passes null as
 * the context.
 */
public  abstract class ReplyCommentView extends LinearLayout {
    protected ReplyCommentView() {
        super(null);
    }
}
