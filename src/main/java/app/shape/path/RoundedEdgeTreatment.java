/*
 * Draws a peak around center instead of a line: startAt a left foot, a line to the apex, then a
 * line to the right foot. With radius 10, the side offset and k are both about 7.07, the apex y is
 * about −4.14 and the feet y about 2.93.
 */
package app.shape.path;

public final class RoundedEdgeTreatment extends EdgeStyle {

    private final float radius;

    public RoundedEdgeTreatment(float radius) {
        this.radius = radius - 0.001f;
    }

    @Override
    boolean isRounded() {
        return true;
    }

    @Override
    public void addEdge(float length, float center, float ratio, OutlinePath path) {

        float singleSideLength = (float) (radius * Math.sqrt(2) / 2);
        float k = (float) Math.sqrt(Math.pow(radius, 2) - Math.pow(singleSideLength, 2));

        path.startAt(center - singleSideLength, -(float) (radius * Math.sqrt(2) - radius) + k);
        path.lineTo(center, -(float) (radius * Math.sqrt(2) - radius));
        path.lineTo(center + singleSideLength, -(float)(radius * Math.sqrt(2) - radius) + k);
    }
}
