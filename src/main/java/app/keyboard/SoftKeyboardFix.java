/*
 * Resizes an activity's content view when the soft keyboard covers much of the window. attach
 * registers a global-layout listener on the first child of the content frame. The first layout
 * records that child's full height; later layouts compare the visible window frame with the root
 * view height to shrink or restore it. attach must run after the layout has been set, since the
 * content frame needs a child.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardFix {

    private Activity activity;

    private View contentView;
    private FrameLayout.LayoutParams contentParams;

    private int fullHeight;
    private int statusBarHeight;
    private int lastVisibleHeight;

    private boolean firstLayout = true;

    public static void attach(Activity activity) {
        new SoftKeyboardFix(activity);
    }

    private SoftKeyboardFix(Activity activity) {

        // getIdentifier returns 0 when this dimen is absent, and getDimensionPixelSize then
        // throws.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(id);

        this.activity = activity;
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                onLayoutChanged();
            }
        });

        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    // Shrinks the content to the visible area while more than a quarter of the screen is covered,
    // otherwise restores the height measured on the first layout.
    private void onLayoutChanged() {

        int visibleHeight = computeVisibleHeight();

        // lastVisibleHeight starts at 0, so the first layout always sets a height.
        if (visibleHeight != lastVisibleHeight) {

            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleHeight;

            if (heightDiff > rootViewHeight / 4) {
                // This equals the visible height plus the status bar: root 2000 and visible 1200
                // give a diff of 800, above 500, so the height becomes 1200 plus the status bar
                // height.
                contentParams.height = rootViewHeight - heightDiff + statusBarHeight;
            } else {
                contentParams.height = fullHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
