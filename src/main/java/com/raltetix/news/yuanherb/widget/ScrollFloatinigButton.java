package com.raltetix.news.yuanherb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * Floating button the user can drag around its parent. When dragged and released with adsorb on,
 * it moves to the nearer side (left or right) and reports the side to its listeners; a tap without
 * dragging is a normal click.
 */
public class ScrollFloatinigButton extends LinearLayout {

    public interface OnSideChangeListener {
        void onSideChanged(boolean isLeft);
    }

    public interface SideChangeListener extends OnSideChangeListener {
    }

    public interface OnDirectionChangeListener {
        void onDirectionChanged(boolean isLeft);
    }

    /** Float ad placed at the top of the page instead of its default place. */
    public boolean isTop = false;
    /** The float ad is shown at the top as well (same as isTop). */
    public boolean floatAdvShown = false;
    /** Fully shown at its side; when false it rests half outside the parent's edge. */
    public boolean expanded = true;

    private boolean adsorb = true;
    private Fragment hostFragment;
    private OnSideChangeListener sideChangeListener;
    private OnDirectionChangeListener directionChangeListener;
    private final int touchSlop;
    private float downRawX, downRawY, startX, startY;
    private boolean dragging;

    public ScrollFloatinigButton(Context context) {
        this(context, null);
    }

    public ScrollFloatinigButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether a released drag moves the button to the nearer side. */
    public void setAdsorb(boolean adsorb) {
        this.adsorb = adsorb;
    }

    /**
     * Binds the button to the page it floats over and shows it; a top-placed button (isTop or
     * floatAdvShown) moves to the top of its parent.
     */
    public void attachTo(Fragment fragment, OnSideChangeListener listener) {
        this.hostFragment = fragment;
        if (listener != null) {
            this.sideChangeListener = listener;
        }
        setVisibility(View.VISIBLE);
        if ((isTop || floatAdvShown) && getParent() instanceof View) {
            setY(((View) getParent()).getPaddingTop());
        }
    }

    public void attachFragment(Fragment fragment, OnSideChangeListener listener) {
        attachTo(fragment, listener);
    }

    public void bindFragment(Fragment fragment, SideChangeListener listener) {
        this.hostFragment = fragment;
        this.sideChangeListener = listener;
    }

    public void setSideChangeListener(Fragment fragment, OnSideChangeListener listener) {
        this.hostFragment = fragment;
        this.sideChangeListener = listener;
    }

    public void setOnScrollDirectionListener(Fragment fragment, OnDirectionChangeListener listener) {
        this.hostFragment = fragment;
        this.directionChangeListener = listener;
    }

    /** The area the button may move in: the host page's view, else the parent. */
    private View bounds() {
        if (hostFragment != null && hostFragment.getView() != null && hostFragment.getView() == getParent()) {
            return hostFragment.getView();
        }
        return getParent() instanceof View ? (View) getParent() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View parent = bounds();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                startX = getX();
                startY = getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getRawX() - downRawX;
                float dy = ev.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging && parent != null) {
                    setX(clamp(startX + dx, 0, parent.getWidth() - getWidth()));
                    setY(clamp(startY + dy, 0, parent.getHeight() - getHeight()));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (adsorb && parent != null) {
                        snapToSide(parent);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(v, Math.max(min, max)));
    }

    private void snapToSide(View parent) {
        boolean isLeft = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        float hidden = expanded ? 0 : getWidth() / 2f;
        float targetX = isLeft ? -hidden : parent.getWidth() - getWidth() + hidden;
        animate().x(targetX).setDuration(200).start();
        if (sideChangeListener != null) {
            sideChangeListener.onSideChanged(isLeft);
        }
        if (directionChangeListener != null) {
            directionChangeListener.onDirectionChanged(isLeft);
        }
    }
}
