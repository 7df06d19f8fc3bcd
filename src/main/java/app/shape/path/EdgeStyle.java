/*
 * Default edge: a straight line to (len, 0), reported as not rounded.
 */
package app.shape.path;

public class EdgeStyle {
    public void addEdge(float len, float center, float ratio, OutlinePath path) {
        path.lineTo(len, 0.0f);
    }

    boolean isRounded() {
        return false;
    }


}
