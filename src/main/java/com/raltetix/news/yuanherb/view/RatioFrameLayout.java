package com.raltetix.news.yuanherb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout whose height follows its width by a width/height ratio (e.g. 1.778 for 16:9).
 * A ratio of 0 leaves measuring to FrameLayout.
 */
public class RatioFrameLayout extends FrameLayout {

    private float ratio = 0f;
    private int fixedWidth = 0;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    /**
     * Ratio chosen by the configuration (for example OssImageHelper.getAspectRatio).
     */
    public void setRatioCusCode(float ratio) {
        setRatio(ratio);
    }

    /**
     * Fixes the width to sizeDp dp and sets the ratio; the height is that width divided by ratio.
     */
    public void setRatioAndHeight(float ratio, int sizeDp) {
        this.fixedWidth = (int) (sizeDp * getResources().getDisplayMetrics().density);
        setRatio(ratio);
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            int width = fixedWidth > 0 ? fixedWidth : MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width / ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
