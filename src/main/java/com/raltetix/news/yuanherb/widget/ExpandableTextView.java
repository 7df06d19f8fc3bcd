/*
 * Folds a text to a limited number of lines, with an image toggle under it. Every text change and
 * toggle click goes through apply, which sets the line limit and icon at once and then, in a
 * posted check, shows the toggle only if some text is hidden or would be. When bound with a
 * SparseBooleanArray, clicks write the new state under the bound position, so a recycled row
 * restores its own state on the next bindText.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * A text that shows at most maxCollapsedLines (etv_maxCollapsedLines, 8 by default) lines with a toggle
 * below it to show the whole text and fold it again. In a list, bindText keeps each row's state in the
 * given SparseBooleanArray (true = collapsed) under the row's position.
 */
public class ExpandableTextView extends LinearLayout {

    private final TextView textView;
    private final ImageView toggle;
    private final int maxCollapsedLines;
    private final Drawable expandDrawable;
    private final Drawable collapseDrawable;
    private boolean collapsed = true;
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 8);
        Drawable expand = a.getDrawable(R.styleable.ExpandableTextView_etv_expandDrawable);
        Drawable collapse = a.getDrawable(R.styleable.ExpandableTextView_etv_collapseDrawable);
        a.recycle();
        // Either drawable missing from the attributes falls back to the built-in expand or
        // collapse icon.
        expandDrawable = expand != null ? expand : context.getResources().getDrawable(R.drawable.ic_expand_more_black);
        collapseDrawable = collapse != null ? collapse : context.getResources().getDrawable(R.drawable.ic_expand_less_black);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextSize(16);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The text colour is chosen once, at construction, from the app's dark-mode flag; a null
        // application instance gets the light colour.
        textView.setTextColor(ReaderApplication.getInstace() != null && ReaderApplication.getInstace().isDarkMode
                ? getResources().getColor(R.color.title_text_color_dark) : getResources().getColor(R.color.title_text_color_light));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggle = new ImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(toggle, params);
        toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                collapsed = !collapsed;
                // Without a bound array the state lives only in this view and is lost when it is
                // rebound.
                if (collapsedStatus != null) collapsedStatus.put(position, collapsed);
                apply();
            }
        });
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        apply();
    }

    public void bindText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // Positions not yet in the array default to collapsed, as does binding without an array.
        this.collapsed = collapsedStatus == null || collapsedStatus.get(position, true);
        setText(text);
    }

    private void apply() {
        textView.setMaxLines(collapsed ? maxCollapsedLines : Integer.MAX_VALUE);
        toggle.setImageDrawable(collapsed ? expandDrawable : collapseDrawable);
        // Posted to the TextView's queue so the line count is read later instead of during this
        // call, when the layout may not yet reflect the new text and limit.
        textView.post(new Runnable() {
            @Override
            public void run() {
                // The toggle shows only when the text is longer than the folded lines.
                int lineCount = textView.getLineCount();
                // While folded, the line count is capped at maxCollapsedLines, so hidden text
                // shows up only as an ellipsis on the last line; while expanded, a count above
                // maxCollapsedLines shows the text is long enough to fold.
                boolean longer = lineCount > maxCollapsedLines
                        || (textView.getLayout() != null && lineCount > 0
                        && textView.getLayout().getEllipsisCount(lineCount - 1) > 0);
                toggle.setVisibility(longer ? VISIBLE : GONE);
            }
        });
    }
}
