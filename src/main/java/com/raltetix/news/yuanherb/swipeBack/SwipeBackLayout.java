/*
 * A ViewDragHelper drives the whole gesture. Touch events reach it only while the gesture is
 * enabled and some content has been attached. DragCallback captures only the content view, and
 * only when the touch began at the left edge, then clamps its left position between 0 and the
 * layout width. On release it settles the view to one of those two ends. computeScroll keeps the
 * settle animation running frame by frame, and onLayout reapplies the dragged offset so a relayout
 * does not snap the content back. Reaching the full width finishes the activity with no transition
 * animation.
 */
package com.raltetix.news.yuanherb.swipeBack;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * Layout that wraps an activity's content (attachToActivity) so that dragging from the enabled
 * screen edge slides the content away; released past a third of the width, the activity finishes,
 * otherwise the content slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Edge flag: drags from the left edge. */
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;
    /**
     * Last left position the drag helper reported for the content; 0 means the content is at rest.
     */
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        super(context);
        // The helper works on this layout's children, and left-edge tracking is on from the start.
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /** Which edges start a drag (ViewDragHelper edge flags, 1 = left). */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    /** Moves the activity's content view into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // With no first child, or when that child is already this layout, the call changes
        // nothing.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // The decor's first child is removed, added here at full size, and then this layout is
        // added to the decor, so all the window content slides as one view.
        decor.removeView(decorChild);
        addView(decorChild, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the gesture off or nothing attached, touches pass through untouched.
        if (!enableGesture || content == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture || content == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout once it has started
        // handling it.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances the settle begun in onViewReleased; while motion
        // remains, another animation frame is requested.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A relayout puts the content back at its laid-out left. Offsetting by contentLeft minus
        // the current left restores the dragged spot; for example, contentLeft 300 with left 0
        // shifts it by 300.
        if (content != null && contentLeft != 0) {
            content.offsetLeftAndRight(contentLeft - content.getLeft());
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(EDGE_LEFT, pointerId);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example with width 1080: a proposed left of -20 becomes 0, and a proposed left of
            // 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // This fires on any position change, whether from the drag or from the settle. The
            // isFinishing check keeps later changes past the width from calling finish again.
            if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Example with width 1080: the threshold is 360, so a left of 400 settles to 1080 and
            // finishes, while a left of 300 settles back to 0. Velocity is not used.
            int finalLeft = releasedChild.getLeft() > getWidth() / 3 ? getWidth() : 0;
            dragHelper.settleCapturedViewAt(finalLeft, 0);
            // Invalidating starts the computeScroll loop that carries the settle through.
            invalidate();
        }
    }
}
