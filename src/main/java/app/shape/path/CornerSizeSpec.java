package app.shape.path;

import android.graphics.RectF;

/**
 * Size of a shape's corner, which may depend on the shape's bounds (e.g. a fraction of its
 * height).
 */
public interface CornerSizeSpec {
    float getSize(RectF bounds);
}
