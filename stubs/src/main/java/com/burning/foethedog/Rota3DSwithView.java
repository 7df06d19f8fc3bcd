// Stand-in for com.burning.foethedog.Rota3DSwithView: a frame that turns in 3D, swapping its first and second child (its two faces)
// half way.
package com.burning.foethedog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class Rota3DSwithView extends FrameLayout {
    private boolean stop;

    public Rota3DSwithView(Context context) {
        this(context, null);
    }

    public Rota3DSwithView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While stopped the view does not turn. */
    public void setStop(boolean stop) {
        this.stop = stop;
    }

    /** rotateIn: turns to the second face. */
    public void l() {
        turn(1, 0, 90);
    }

    /** rotateOut: turns back to the first face. */
    public void n() {
        turn(0, 1, -90);
    }

    public void rotateIn() {
        l();
    }

    public void rotateOut() {
        n();
    }

    private void turn(final int show, final int hide, final float angle) {
        if (stop) return;
        final View to = getChildAt(show), from = getChildAt(hide);
        setCameraDistance(8000 * getResources().getDisplayMetrics().density);
        animate().cancel();
        animate().rotationY(angle).setDuration(200).withEndAction(() -> {
            if (to != null && from != null) {
                from.setVisibility(GONE);
                to.setVisibility(VISIBLE);
            }
            setRotationY(-angle);
            animate().rotationY(0).setDuration(200).start();
        }).start();
    }
}
