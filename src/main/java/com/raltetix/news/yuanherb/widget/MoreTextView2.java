/*
 * Shows a block of text cut to a set number of lines, with an icon below it that expands and
 * collapses the rest. setContent stores the full string and lets the text view lay it out with no
 * line limit. On the next global layout pass it reads the real line count; if that exceeds
 * maxLines, it shows text up to the end of the last allowed line plus "..." and wires the icon to
 * switch between that and the full text. Each setContent call resets fullText and the expanded
 * flag, which the icon's click listener also reads and changes.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

public class MoreTextView2 extends LinearLayout {
    private TextView textView;
    private ImageView toggleView;
    private String fullText = "";
    private boolean expanded;

    private Drawable expandIcon;
    private Drawable collapseIcon;

    public MoreTextView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MoreTextView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Drawables at ExpandableTextView indices 3 and 2 become the expand and collapse icons. If
     * either is absent, a bundled drawable replaces it, so collapseIcon is non-null when it sizes
     * the toggle.
     */
    private void init(@Nullable AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.ExpandableTextView);
        expandIcon = a.getDrawable(3);
        collapseIcon = a.getDrawable(2);

        if (expandIcon == null)
            expandIcon = getContext().getDrawable(R.drawable.ic_expand_more_black);

        if (collapseIcon == null)
            collapseIcon = getResources().getDrawable(R.drawable.ic_expand_less_black);

        a.recycle();

        setOrientation(VERTICAL);

        // Text size 16 is in sp, and the colour follows the app's dark-mode flag at creation time;
        // index 0 puts the text above the toggle in this vertical layout.
        if (textView == null) {
            textView = new TypefaceTextView(getContext());
            textView.setTextSize(16);
            textView.setTextColor(!ReaderApplication.getInstace().isDarkMode ? getResources().getColor(R.color.title_text_color_light) : getResources().getColor(R.color.title_text_color_dark));
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        addView(textView, 0);

        toggleView = new ImageView(getContext());
        // The toggle is the collapse icon's intrinsic size plus 10dp in each dimension, centred,
        // with 4dp padding on every side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(collapseIcon.getIntrinsicWidth() + DensityUtils.dp2px(getContext(), 10), collapseIcon.getIntrinsicHeight() + DensityUtils.dp2px(getContext(), 10));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        toggleView.setLayoutParams(params);
        toggleView.setImageDrawable(expandIcon);
        int topPadding = DensityUtils.dp2px(getContext(), 4);
        toggleView.setPadding(topPadding, topPadding, topPadding, topPadding);
        addView(toggleView, 1);
    }

    /**
     * Returns what is displayed, which after truncation is the shortened string ending in "...",
     * not fullText.
     */
    public CharSequence getText() {
        if (textView == null) {

            return "";
        } else {

            return textView.getText();
        }
    }

    /**
     * maxLines must be at least 1 when the text can exceed it, because line maxLines - 1 is read.
     * isType sets the icon's visibility immediately, before the layout callback, which hides the
     * icon again if the text fits.
     */
    public void setContent(boolean isType, final int maxLines, String content, @Nullable final LineCountListener listener) {
        fullText = content;
        if (textView != null) {
            // Lifting the limit first lets the next layout count every line; a limit left from a
            // collapsed state would cap the count.
            textView.setMaxLines(Integer.MAX_VALUE);
            expanded = false;
            toggleView.setImageDrawable(expandIcon);
            StringUtils.setText(getContext(), textView, fullText);

            // getLayout() is only filled in after layout, so measuring waits for a global layout
            // pass; removing the listener first makes it run once per call.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Layout layout = textView.getLayout();
                    if (layout != null) {
                        int lineCount = layout.getLineCount();
                        // Example: maxLines 3 and a 5-line layout whose third line ends at offset
                        // 120 give endPosition 120, so the text becomes fullText's first 119
                        // characters plus "...".
                        int endPosition = layout.getLineEnd(lineCount - 1);
                        if (lineCount > maxLines) {
                            endPosition = layout.getLineEnd(maxLines - 1);
                        }
                        if (listener != null) {
                            listener.onLinesCounted(maxLines, lineCount);
                        }
                        if (lineCount > maxLines) {
                            // has more content
                            textView.setLines(maxLines);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            String ellipsisText = fullText;
                            // If the offset lies beyond fullText's length, the whole string is
                            // shown under the line limit and end ellipsis.
                            if (endPosition <= fullText.length()) {
                                ellipsisText = fullText.substring(0, endPosition - 1) + "...";
                            }
                            StringUtils.setText(getContext(), textView, ellipsisText);
                            final int endOffset = endPosition;
                            toggleView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String finalText = fullText;
                                    // Collapsing rebuilds the cut string from the same offset;
                                    // expanding shows fullText at the measured line count, and the
                                    // flag flips afterwards to match.
                                    if (expanded) {
                                        if (endOffset <= fullText.length()) {
                                            finalText = fullText.substring(0, endOffset - 1) + "...";
                                        }
                                        textView.setLines(maxLines);
                                        toggleView.setImageDrawable(expandIcon);
                                    } else {
                                        textView.setLines(lineCount);
                                        toggleView.setImageDrawable(collapseIcon);
                                    }
                                    expanded = !expanded;
                                    StringUtils.setText(getContext(), textView, finalText);
                                }
                            });
                        } else {
                            // The text fits, so the toggle is hidden and the view takes exactly
                            // the measured number of lines.
                            expanded = false;
                            textView.setLines(lineCount);
                            setDownImgVisiable(false);
                            StringUtils.setText(getContext(), textView, fullText);
                        }
                    }
                }
            });
        }

        if (toggleView != null) {
            toggleView.setVisibility(isType ? View.VISIBLE : View.GONE);
        }
    }

    public void setDownImgVisiable(boolean isType) {
        if (toggleView != null) {
            toggleView.setVisibility(isType ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Called once per setContent after layout, with the limit passed in and the measured line
     * count.
     */
    public interface LineCountListener {
        void onLinesCounted(int maxLines, int realCount);
    }
}
