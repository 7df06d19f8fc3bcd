package app.shape.path;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Outline of a shape built segment by segment by the corner and edge styles, in the edge's own
 * coordinates; applyToPath places it into a real Path.
 */
public class OutlinePath {

    private final Path path = new Path();
    private float endX;
    private float endY;

    /** Starts a new outline at (x, y). */
    public void startAt(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        endX = x;
        endY = y;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        endX = x;
        endY = y;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    /** Adds the outline, transformed by matrix, to target. */
    public void applyToPath(Matrix matrix, Path target) {
        target.addPath(path, matrix);
    }
}
