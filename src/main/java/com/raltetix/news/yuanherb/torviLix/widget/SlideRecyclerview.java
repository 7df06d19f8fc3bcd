/*
 * A RecyclerView that turns off over-scroll effects in each of its three constructors, so the list
 * shows no edge effect when dragged past either end.
 */
package com.raltetix.news.yuanherb.torviLix.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerview extends RecyclerView{
    public SlideRecyclerview(Context context) {
        super(context);
        setupOverScroll();
    }

    /**
     * Shared by all constructors so every creation path, from code or from XML, gets the same
     * setting.
     */
    private void setupOverScroll() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public SlideRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOverScroll();
    }

    public SlideRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupOverScroll();
    }
}
