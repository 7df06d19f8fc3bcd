/*
 * Finds the point with the smallest y; because of <=, ties go to the last one, so y values 3, 1, 1
 * return the third point. An empty list throws at get(0).
 */
package app.layout.util;

import java.util.List;

public abstract class MinFinder {
    public static class Point2 {
        public int x;
        public int y;

        public Point2(int ax, int ay) {
            this.x = ax;
            this.y = ay;
        }
    }

    public static Point2 findMin(List<Point2> ps) {
        Point2 minP = ps.get(0);
        for (int i = 0; i < ps.size(); i++) {
            if (ps.get(i).y <= minP.y) {
                minP = ps.get(i);
            }
        }
        return minP;
    }
}
