/*
 * Base for corner drawing: addCorner resolves the size spec against the bounds, then passes the
 * angle, ratio and size to the subclass's addArc.
 */
package app.shape.path;

import android.graphics.RectF;

/**
 * 路径的角处理
 */
public abstract class CornerStyle {

    public void addCorner(OutlinePath shapePath, float angle, float ratio, RectF rectF, CornerSizeSpec size) {
        float val = size.getSize(rectF);
        addArc(shapePath, angle, ratio, val);
    }

    public abstract void addArc(OutlinePath shapePath, float angle, float ratio, float val);
}
