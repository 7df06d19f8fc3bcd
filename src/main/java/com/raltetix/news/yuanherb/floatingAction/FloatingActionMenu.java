/*
 * A vertical layout that hides the children declared in its XML and adds its own round button
 * below them; tapping that button toggles the children between hidden and shown. setOpened is the
 * one place that changes their visibility, the fade-in and the button's 45 degree turn, and open,
 * close and toggle all go through it. With setClosedOnTouchOutside(true), a press on the open menu
 * outside every item closes it.
 */
package com.raltetix.news.yuanherb.floatingAction;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Floating action menu: the buttons declared inside it stay hidden until its own menu button is
 * tapped, then show above it; tapping the menu button again (or, if enabled, anywhere outside the
 * buttons) closes the menu.
 */
public class FloatingActionMenu extends LinearLayout {

    private final List<View> items = new ArrayList<>();
    private FloatingActionButton menuButton;
    private boolean opened = false;
    private boolean closedOnTouchOutside = false;

    public FloatingActionMenu(Context context) {
        this(context, null);
    }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are collected before the menu button is added, so setOpened never hides the
        // button itself; the items stay GONE until the first open.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            items.add(child);
            child.setVisibility(GONE);
        }
        menuButton = new FloatingActionButton(getContext());
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        // 56 dp in pixels, for example 112 at density 2.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(menuButton, new LayoutParams(size, size));
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    public void setClosedOnTouchOutside(boolean close) {
        this.closedOnTouchOutside = close;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animate) {
        setOpened(true, animate);
    }

    public void close(boolean animate) {
        setOpened(false, animate);
    }

    public void toggle(boolean animate) {
        setOpened(!opened, animate);
    }

    private void setOpened(boolean open, boolean animate) {
        opened = open;
        for (View item : items) {
            item.setVisibility(open ? VISIBLE : GONE);
            // Only opening fades the items in, from transparent over 150 ms; closing hides them at
            // once.
            if (animate && open) {
                item.setAlpha(0f);
                item.animate().alpha(1f).setDuration(150).start();
            }
        }
        // Guards calls made before inflation has created the button.
        if (menuButton != null) {
            if (animate) {
                menuButton.animate().rotation(open ? 45f : 0f).setDuration(150).start();
            } else {
                menuButton.setRotation(open ? 45f : 0f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (opened && closedOnTouchOutside && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            for (View item : items) {
                item.getHitRect(hit);
                // getHitRect gives this layout's coordinates, the same as the event's, so they
                // compare directly; a press on an item is left to normal handling.
                if (hit.contains((int) event.getX(), (int) event.getY())) {
                    return super.onTouchEvent(event);
                }
            }
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
