/*
 * Draws up to the first five characters of a string stacked one per line in a centered column.
 * onMeasure rebuilds the StaticLayout on every pass and onDraw only paints whatever that pass
 * produced, so each setter stores its value and requests layout to get a fresh layout. The paint
 * starts white at 12 px and uses the configured title font from assets when one is named.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

public class VerticalStaticTextView extends View {

    private StaticLayout layout;
    private TextPaint paint;
    private String text;
    private float textSize = 12f;
    private int textColor;
    private int spacing = 1;

    public VerticalStaticTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public VerticalStaticTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        textColor = Color.WHITE;

        // When StringUtils reports the name empty, or the asset fails to load, the paint keeps its
        // default typeface.
        String ttf = ReaderApplication.getInstace().configBean.OverallSetting.font_name_title;

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        if (!StringUtils.isEmpty(ttf)) {
            try {
                Typeface typeFont = Typeface.createFromAsset(getContext()
                        .getAssets(), "fonts/" + ttf);
                paint.setTypeface(typeFont);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stays null until a measure pass runs with non-empty text.
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (TextUtils.isEmpty(text)) {
            setMeasuredDimension(0, 0);
            return;
        }

        final StringBuilder sb = new StringBuilder();

        // At most five characters are kept; for "ABCDEFG" the builder becomes "A\nB\nC\nD\nE".
        for (int i = 0, len = Math.min(text.length(), 5); i < len; i++) {
            sb.append(text.charAt(i));
            sb.append("\n");
        }

        // Drops the trailing newline so the layout has no empty extra line.
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        char[] charArr = text.toCharArray();
        float textWidth = 0f;
        // Width comes from the widest single glyph across the whole text, including characters
        // beyond the five that are drawn.
        for (int i = 0; i < charArr.length; i++) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(charArr[i])));
        }

        // Each padding is counted twice; a 20 px glyph with 4 px left and right padding gives 20 +
        // 8 + 8 = 36 px, used both as layout width and requested width.
        int milliWidth = (int) (textWidth + getPaddingLeft() * 2 + getPaddingRight() * 2);

        // spacing is passed as the extra pixels added between lines, 1 by default.
        layout = new StaticLayout(sb.toString(), paint, milliWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, spacing, false);


        // Height always reserves five lines of font spacing plus vertical padding, so shorter text
        // leaves blank space below it.
        int millHeight = (int) (paint.getFontSpacing() * 5.0f + getPaddingTop() + getPaddingBottom());

        // resolveSize lets the parent's exact or at-most constraint override the computed size.
        setMeasuredDimension(resolveSize(milliWidth, widthMeasureSpec), resolveSize(millHeight, heightMeasureSpec));
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
        requestLayout();
    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
    }

    public void setTextColor(int c) {
        textColor = c;
        paint.setColor(textColor);
        requestLayout();
    }

    public void setTextSize(float textSize) {
        // The value is passed through DensityUtils.dip2px before use, while the initial 12f is
        // applied to the paint without that conversion.
        this.textSize = DensityUtils.dip2px(getContext(), textSize);
        paint.setTextSize(this.textSize);
        requestLayout();
    }
}
