package unnamed;

public abstract class GeometryUtils2 {

    /**
     * Returns the fraction of the projection of pointOnLine on the line formed by lineStart and
     * lineEnd, clamped to between 0 and 1. The fraction is 0 if lineStart equals lineEnd.
     */
    public static double projectionFraction(
            double pointOnLineX,
            double pointOnLineY,
            double lineStartX,
            double lineStartY,
            double lineEndX,
            double lineEndY) {
        // A zero-length line would divide by a squared length of zero, so it yields 0 instead.
        boolean pointsAreTheSame = (lineStartX == lineEndX && lineStartY == lineEndY);
        double lineStartToPointXDiff = pointOnLineX - lineStartX;
        double lineStartToLineEndXDiff = lineEndX - lineStartX;
        double lineStartToPointYDiff = pointOnLineY - lineStartY;
        double lineStartToLineEndYDiff = lineEndY - lineStartY;
        // Example: start (0,0), end (4,0), point (2,3) gives (2*4 + 3*0) / 16 = 0.5; point (6,0)
        // gives 24/16 = 1.5, clamped to 1.
        double fraction =
                pointsAreTheSame
                        ? 0.0
                        : (lineStartToPointXDiff * lineStartToLineEndXDiff
                        + lineStartToPointYDiff * lineStartToLineEndYDiff)
                        / squaredDistance(lineStartX, lineStartY, lineEndX, lineEndY);

        // Clamp to between 0 and 1.
        if (fraction < 0) {
            return 0;
        } else if (fraction > 1) {
            return 1;
        } else {
            return fraction;
        }
    }

    /**
     * No square root is taken; callers get the squared length.
     */
    public static double squaredDistance(double x1, double y1, double x2, double y2) {
        double xDiff = x1 - x2;
        double yDiff = y1 - y2;
        return xDiff * xDiff + yDiff * yDiff;
    }

}
