package com.raltetix.news.yuanherb.widget;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Span that removes the underline from the text it covers (e.g. from links).
 */
public class NoUnderlineSpan extends UnderlineSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
