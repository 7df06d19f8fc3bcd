/*
 * TextView that applies the application typeface without font padding and with a 1.5 line-spacing
 * multiplier. On API levels below 21 it also pulls the bottom padding in by a third of a line. The
 * typeface step is skipped in the layout editor; the spacing and padding steps are not.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.ReaderApplication;

/**
 * 可自定义字体的文本控件
 */
public class TypefaceTextView extends AppCompatTextView {
    public TypefaceTextView(Context context) {
        super(context);
        if (!this.isInEditMode()) {
            setTypeface(ReaderApplication.getInstace().getTypeface());
            setIncludeFontPadding(false);
        }
        // Set before the padding so that getLineHeight already includes the 1.5 multiplier.
        setLineSpacing(0, 1.5f);
        // 修复android 4.4及以下的手机上出现行间距大的问题
        if (getSDKVersionNumber() < 21) {
            // Example: a 60 px line height gives a bottom padding of -20 px. The other three sides
            // are reset to 0.
            setPadding(0, 0, 0, -getLineHeight()/3);
        }
    }

    /**
     * Parses the legacy string field Build.VERSION.SDK. If it is not a number the result is 0,
     * which counts as below 21 and so applies the negative padding.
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

    public TypefaceTextView(Context context, AttributeSet attrs) {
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

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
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
