/*
 * Static helpers for point addition, clamping, floored integer modulo, interpolation and building
 * an android.graphics.Path from ShapeData, plus a matcher that appends FileNode chains to a result
 * list. toPath keeps its drawing cursor in the shared static TEMP_POINT, and each call overwrites
 * it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public abstract class GeometryUtils {

    public static final PointF TEMP_POINT = new PointF();

    public static PointF addPoints(PointF p1, PointF p2) {
        return new PointF(p1.x + p2.x, p1.y + p2.y);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampToByte(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /**
     * Truncates both arguments to int, then moves Java's truncating quotient down by one when the
     * signs differ and a remainder exists, so the result takes the sign of b. Example: a=-7, b=3
     * gives -7/3=-2, adjusted to -3, result -7-(-9)=2. A b that truncates to 0 throws
     * ArithmeticException.
     */
    public static int floorMod(float a, float b) {
        int intA = (int) a;
        int intB = (int) b;
        int floorDiv = intA / intB;

        if ((intA ^ intB) < 0 && (floorDiv * intB != intA)) {
            floorDiv--;
        }

        return intA - (floorDiv * intB);
    }

    public static void toPath(ShapeData shapeData, Path outPath) {
        outPath.reset();

        PointF start = shapeData.startPoint;

        outPath.moveTo(start.x, start.y);
        TEMP_POINT.set(start.x, start.y);

        List<CubicSegment> curves = shapeData.curves;
        for (int i = 0; i < curves.size(); i++) {
            CubicSegment curve = curves.get(i);

            PointF ctrl1 = curve.controlPoint1;
            PointF ctrl2 = curve.controlPoint2;
            PointF end = curve.endPoint;

            // A segment whose first control point equals the previous end point and whose second
            // equals its own end point is drawn as a straight line instead of a cubic.
            if (ctrl1.equals(TEMP_POINT) && ctrl2.equals(end)) {
                outPath.lineTo(end.x, end.y);
            } else {
                outPath.cubicTo(ctrl1.x, ctrl1.y, ctrl2.x, ctrl2.y, end.x, end.y);
            }

            TEMP_POINT.set(end.x, end.y);
        }

        if (shapeData.closed) {
            outPath.close();
        }
    }

    public static float lerp(float start, float end, float progress) {
        return MathUtils.interpolate(end, start, progress, start);
    }

    public static void collectMatches(FileNode ctx, int level, ArrayList results,
                                      FileNode parent, NamedItem2 item) {
        // On a match, appends a two-node chain: a node under parent holding the item's name, and a
        // child of that node carrying the item. A non-match adds nothing.
        if (ctx.matches(level, item.getName())) {
            String name = item.getName();
            FileNode nameNode = new FileNode(parent);
            nameNode.names.add(name);

            FileNode childNode = new FileNode(nameNode);
            childNode.item = item;

            results.add(childNode);
        }
    }
}
