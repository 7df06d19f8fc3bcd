/*
 * setCount and setPositionOffset, from the Indicator interface, set the state, and both return
 * this so calls can be chained. onMeasure sizes the view to fit the dots. onDraw centres the dots,
 * draws every dot with the normal paint and then draws one highlight on top.
 */
package com.raltetix.news.yuanherb.torviLix.adapterniubility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import carousel.Indicator;

/**
 * Page dots of the carousel: one dot per page, the dot of the current page filled and the highlight
 * sliding between dots as the pages are dragged. currentPosition is the page shown.
 */
public class SimpleIndicatorView extends View implements Indicator {

    public int currentPosition;
    private float positionOffset;
    private int count;
    private final Paint normal = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;

    public SimpleIndicatorView(Context context) {
        this(context, null);
    }

    public SimpleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are converted from dp: at density 2 the radius is 6 px and the gap is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        normal.setColor(Color.parseColor("#66FFFFFF"));
        selected.setColor(Color.WHITE);
    }

    @Override
    public Indicator setPositionOffset(int position, float positionOffset) {
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        return this;
    }

    @Override
    public Indicator setCount(int count) {
        this.count = count;
        // Keeps the page inside the new count: with count 3 and page 5 the page becomes 2, and
        // with count 0 it becomes 0.
        if (currentPosition >= count) currentPosition = Math.max(0, count - 1);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count diameters plus count−1 gaps. For example, 3 dots at density 2 give 36 +
        // 32 = 68 px plus padding, and resolveSize then applies the parent's limits.
        int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing when there is one page or none.
        if (count <= 1) return;
        float total = count * 2 * radius + (count - 1) * spacing;
        float start = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * (2 * radius + spacing), cy, radius, normal);
        }
        // Moves the highlight with the drag: page 1 with offset 0.5 lands halfway between the
        // second and third dots. The min stops it from going past the last dot.
        float x = start + (currentPosition + positionOffset) * (2 * radius + spacing);
        canvas.drawCircle(Math.min(x, start + (count - 1) * (2 * radius + spacing)), cy, radius, selected);
    }
}
