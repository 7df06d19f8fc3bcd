/*
 * Renders titles in a bold face: each constructor loads the title font named in the app's global
 * configuration from the assets "fonts/" folder and falls back to the platform bold typeface if
 * loading throws. Both constructors do the same setup; inside the layout editor only the line
 * spacing and padding steps run. Lines are spaced at 1.5 times their height, and below API level
 * 21 a negative bottom padding of a third of a line height is applied.
 */
package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.raltetix.news.yuanherb.ReaderApplication;

public class TypefaceTextViewTitleBold extends androidx.appcompat.widget.AppCompatTextView {
    public TypefaceTextViewTitleBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(getTextBold());
            setIncludeFontPadding(false);
        }
        setLineSpacing(0f, 1.5f);
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight() / 3);
        }
    }

    public TypefaceTextViewTitleBold(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            setTypeface(getTextBold());
            setIncludeFontPadding(false);
        }
        setLineSpacing(0f, 1.5f);
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -getLineHeight() / 3);
        }
    }

    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            // Build.VERSION.SDK is a string; a non-numeric value yields 0, which counts as below
            // 21 and triggers the padding branch.
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }

    public Typeface getTextBold(){


        // 新闻资讯标题加粗字体
        try{
            // Any exception, including a missing asset or a null configuration object, is caught
            // and falls through to the bold default.
            return Typeface.createFromAsset(getContext().getAssets(),"fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name_title);

        } catch (Exception e) {
            return Typeface.defaultFromStyle(Typeface.BOLD);
        }
    }






}
