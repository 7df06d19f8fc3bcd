/*
 * Text view with the same setup as TypefaceTextView (app typeface, 1.5 line spacing and the
 * negative bottom padding below API 21) that also thickens its glyphs by stroking the text
 * outline. It has only the two XML inflation constructors.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * 可自定义字体的文本控件
 */
public class TypefaceTextViewBold extends AppCompatTextView {
    public TypefaceTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
        setLineSpacing(0, 1.5f);
        // 修复android 4.4及以下的手机上出现行间距大的问题
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight()/3);
        }
    }

    /**
     * Same parsing as in TypefaceTextView: a non-numeric SDK string yields 0.
     */
    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Set on every draw, right before the superclass draws the text, so each pass uses
        // fill-and-stroke with a 1.5 px outline that makes the glyphs look heavier.
        Paint paint = getPaint();
        paint.setStrokeWidth(1.5f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
    public TypefaceTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());

            setIncludeFontPadding(false);
        }
        setLineSpacing(0, 1.5f);
        // 修复android 4.4及以下的手机上出现行间距大的问题
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight()/3);
        }
    }

}
