/*
 * A frame the user can drag inside its parent. When released after a drag it animates to the
 * nearer left or right edge, while a release without a drag calls the listener's onMagnetClick.
 * onInterceptTouchEvent records the press just as onTouchEvent does, and takes the gesture from a
 * child only once the finger passes the touch slop, so clickable content inside still gets plain
 * taps.
 */
package com.raltetix.news.yuanherb.floatingView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.floating.MagnetViewListener;

/**
 * A floating tile over the page: it can be dragged anywhere inside its parent and, when let go, slides to
 * the nearer side edge (like a magnet). A tap without dragging goes to the listener.
 */
public class FloatingMagnetView extends FrameLayout {

    private MagnetViewListener magnetViewListener;
    /**
     * Raw screen coordinates are used because the view moves under the finger, which would shift
     * its local coordinates.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;
    private final int touchSlop;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMagnetViewListener(MagnetViewListener magnetViewListener) {
        this.magnetViewListener = magnetViewListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            begin(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && moved(ev)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                begin(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                // After an intercept, dragging is still false, so the slop test starts the drag
                // here.
                if (dragging || moved(event)) {
                    dragging = true;
                    setX(startX + event.getRawX() - downRawX);
                    // During a drag only the vertical position is kept inside the parent;
                    // moveToEdge settles the horizontal one on release.
                    setY(clampY(startY + event.getRawY() - downRawY));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    moveToEdge();
                } else if (magnetViewListener != null) {
                    magnetViewListener.onMagnetClick(this);
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still snaps to an edge but never counts as a tap.
                if (dragging) moveToEdge();
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void begin(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startX = getX();
        startY = getY();
        dragging = false;
    }

    private boolean moved(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    private float clampY(float y) {
        View parent = (View) getParent();
        if (parent == null) return y;
        // Example: a parent 1000 high and a view 200 high give y between 0 and 800; a view taller
        // than its parent is pinned to 0.
        return Math.max(0, Math.min(parent.getHeight() - getHeight(), y));
    }

    /** Slides to the left or right edge of the parent, whichever is nearer. */
    public void moveToEdge() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        float center = getX() + getWidth() / 2f;
        // Example: a parent 1080 wide and a view 150 wide at x 300 give center 375, left of 540,
        // so the view goes to x 0; otherwise it goes to 930.
        float target = center < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        animate().x(target).setDuration(200).start();
    }
}
