/*
 * RecyclerView subclass that lays its items out left to right and settles each fling on a single
 * item.
 */
package com.raltetix.news.yuanherb.cardslideview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal strip of cards that snaps to one card at a time.
 */
public class BannerView extends RecyclerView {

    /**
     * Delegates so that views built in code and views inflated from XML get the same setup.
     */
    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        // Registers itself as the fling listener; attaching a second snap helper to this view
        // later throws.
        new PagerSnapHelper().attachToRecyclerView(this);
    }
}
