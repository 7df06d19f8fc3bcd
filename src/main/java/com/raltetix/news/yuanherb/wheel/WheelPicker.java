/*
 * Renders a list of objects as a vertical wheel and tracks the selection through one scroll
 * offset, offsetY. Drags move the offset directly. On release an OverScroller fling starts with
 * its end snapped to a whole item, and computeScroll steps the offset each frame until settled
 * rounds it, derives the current position and notifies the listener. scrollToItem takes the same
 * animated route, or sets the offset and settles at once. onDraw maps the offset back to the items
 * in view, wrapping indices when cyclic.
 */
package com.raltetix.news.yuanherb.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel drawn as a column of items, the middle one selected. It is dragged or flung and then
 * settles on an item, which it reports. Options: cyclic (the items repeat without end), indicator (lines
 * above and below the selected item), curtain (a band behind it), atmospheric (items fade away from the
 * middle), and how many items show.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final List<Object> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint curtainPaint = new Paint();
    private final OverScroller scroller;
    private boolean cyclic;
    private boolean indicator;
    private boolean curtain;
    private boolean atmospheric;
    private int visibleItemCount = 5;
    private final int itemHeight;
    /** Scroll distance in px; item i is in the middle at i * itemHeight. */
    private int offsetY;
    private float lastY;
    private int currentPosition;
    private OnItemSelectedListener listener;
    private android.view.VelocityTracker tracker;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
        curtainPaint.setColor(Color.parseColor("#11000000"));
        scroller = new OverScroller(context);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        this.curtain = curtain;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // Forces an odd count so one item sits exactly in the middle: 4 becomes 5.
        this.visibleItemCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setData(List list) {
        data.clear();
        if (list != null) data.addAll(list);
        // Keeps the old position inside the new list, so position 7 with 3 new items becomes 2 and
        // an empty list gives 0; the listener is not told.
        currentPosition = Math.min(currentPosition, Math.max(0, data.size() - 1));
        offsetY = currentPosition * itemHeight;
        invalidate();
    }

    public List getData() {
        return data;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setSelectedItemPosition(int position) {
        scrollToItem(position, false);
    }

    /** Shows the item at position in the middle (animated or at once) and selects it. */
    public void scrollToItem(int position, boolean animated) {
        if (data.isEmpty()) return;
        position = Math.max(0, Math.min(data.size() - 1, position));
        scroller.forceFinished(true);
        if (animated) {
            // Animates from the current offset to the target over 300 ms; computeScroll then steps
            // the offset and calls settled when it ends.
            scroller.startScroll(0, offsetY, 0, position * itemHeight - offsetY, 300);
            postInvalidateOnAnimation();
        } else {
            offsetY = position * itemHeight;
            settled();
            invalidate();
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers; height asks for visibleItemCount rows, 5 times 40
        // dp by default, which resolveSize cuts down to an AT_MOST or EXACTLY limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(itemHeight * visibleItemCount, heightMeasureSpec));
    }

    private int positionOf(int index) {
        int n = data.size();
        // When cyclic, wraps any index, negatives included, into 0..n-1: with n = 5, index -1
        // gives ((-1 % 5) + 5) % 5 = 4. Callers check for an empty list first, since n would be
        // zero.
        return cyclic ? ((index % n) + n) % n : index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        if (curtain) canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, curtainPaint);
        if (indicator) {
            canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
            canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        }
        if (data.isEmpty()) return;
        // Covers the visible height plus one extra row on each side, so items partly shown at the
        // edges are drawn; height 200, item 40, offset 80 gives first = floor(-20 / 40) - 1 = -2
        // and last = ceil(180 / 40) + 1 = 6.
        int first = (int) Math.floor((offsetY - centerY) / itemHeight) - 1;
        int last = (int) Math.ceil((offsetY + centerY) / itemHeight) + 1;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = first; i <= last; i++) {
            if (!cyclic && (i < 0 || i >= data.size())) continue;
            float y = centerY + i * itemHeight - offsetY;
            float distance = Math.abs(y - centerY) / (centerY == 0 ? 1 : centerY);
            // Alpha falls linearly with the distance from the middle, measured in half-heights,
            // but never below 20%.
            textPaint.setAlpha(atmospheric ? (int) (255 * Math.max(0.2f, 1 - distance)) : 255);
            canvas.drawText(String.valueOf(data.get(positionOf(i))), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) tracker = android.view.VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offsetY += (int) (lastY - event.getY());
                lastY = event.getY();
                clamp();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // Negated so an upward fling, whose y velocity is negative, increases offsetY just
                // as an upward drag does.
                int velocity = (int) -tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                // Non-cyclic flings stop between the first and last item; cyclic ones get a very
                // wide range, since positionOf wraps any offset.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, (data.size() - 1) * itemHeight);
                scroller.fling(0, offsetY, 0, velocity, 0, 0, min, max);
                // Snaps the fling's end to the nearest item so the wheel comes to rest with an
                // item centred; a final 130 with 40-px items becomes 120.
                int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                scroller.setFinalY(target);
                postInvalidateOnAnimation();
                return true;
            default:
                return true;
        }
    }

    /**
     * Bounds the offset only in non-cyclic mode; cyclic offsets may go negative or past the list
     * and are wrapped by positionOf.
     */
    private void clamp() {
        if (!cyclic && !data.isEmpty()) {
            offsetY = Math.max(0, Math.min((data.size() - 1) * itemHeight, offsetY));
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.isFinished()) return;
        // computeScrollOffset advances the animation to the current time; settled runs on the
        // frame where the animation finishes.
        if (scroller.computeScrollOffset()) {
            offsetY = scroller.getCurrY();
            clamp();
            invalidate();
            if (scroller.isFinished()) settled();
            else postInvalidateOnAnimation();
        }
    }

    private void settled() {
        if (data.isEmpty()) return;
        // Rounds to the nearest item offset before deriving the position: offset 95 with 40-px
        // items gives 80 and position 2, and when cyclic an offset of -40 gives index -1, wrapped
        // to the last item.
        offsetY = Math.round(offsetY / (float) itemHeight) * itemHeight;
        currentPosition = positionOf(offsetY / itemHeight);
        if (listener != null) listener.onItemSelected(this, data.get(currentPosition), currentPosition);
    }
}
