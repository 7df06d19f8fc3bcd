package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.Animation;
import android.widget.ViewFlipper;

/**
 * Vertical marquee: shows the items of a MarqueeAdapter one after another, each sliding up from
 * below, and rebuilds them when the adapter's data changes.
 */
public class XMarqueeView extends ViewFlipper implements MarqueeAdapter.OnDataChangedListener {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;
    private MarqueeAdapter adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    public void setAdapter(MarqueeAdapter adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        onDataChanged();
    }

    public MarqueeAdapter getAdapter() {
        return adapter;
    }

    /** Rebuilds one child per item and flips through them when there is more than one. */
    @Override
    public void onDataChanged() {
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.createView(this);
            adapter.bindView(this, view, i);
            addView(view);
        }
        if (adapter.getCount() > 1) {
            startFlipping();
        }
    }
}
