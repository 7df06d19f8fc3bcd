package com.raltetix.news.yuanherb.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Subclasses can be created with a context, with a context and attribute set for layout inflation,
 * or through the no-argument constructor below, which passes null as the context.
 */
public  abstract class ReplyCommentView extends LinearLayout {
    protected ReplyCommentView() {
        super(null);
    }

    protected ReplyCommentView(Context context) {
        super(context);
    }

    protected ReplyCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
