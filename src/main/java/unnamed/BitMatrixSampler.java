/*
 * Geometry helpers over a ZXing BitMatrix: a bounds test, stepping a point away from a centre,
 * counting colour changes along a pixel line, and moving one point part of the way toward another.
 * The constructor also builds a RectangleFinder on the same matrix, which can throw
 * NotFoundException.
 */
package unnamed;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;

public final class BitMatrixSampler {
    public final BitMatrix matrix;
    public final RectangleFinder finder;

    public BitMatrixSampler(BitMatrix bitMatrix) throws NotFoundException {
        this.matrix = bitMatrix;
        finder = new RectangleFinder(bitMatrix);
    }

    public final boolean isInside(Vector2 point) {
        float x = point.x;
        if (x >= 0.0f) {
            BitMatrix bitMatrix = this.matrix;
            if (x < bitMatrix.width) {
                float y = point.y;
                // x accepts 0 but y must be strictly above 0, so a point on row 0 counts as
                // outside; both upper bounds are exclusive.
                return y > 0.0f && y < ((float) bitMatrix.height);
            }
        }
        return false;
    }

    /**
     * Moves the point one unit away from the centre on each axis, e.g. (3,7) with centre (5,5)
     * becomes (2,8); a coordinate equal to the centre moves up by one.
     */
    public static Vector2 moveOutward(Vector2 point, float centerX, float centerY) {
        float x = point.x;
        float y = point.y;
        return new Vector2(x < centerX ? x - 1.0f : x + 1.0f, y < centerY ? y - 1.0f : y + 1.0f);
    }

    // Walks the line between both points (Bresenham) and counts the colour changes.
    public final int countTransitions(Vector2 from, Vector2 to) {
        int fromX = (int) from.x;
        int fromY = (int) from.y;
        int toX = (int) to.x;
        int toY = (int) to.y;
        int transitions = 0;
        int xStep = 1;
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        // Swapping axes on steep lines makes x the driving axis, so each step advances x by one
        // and y by at most one.
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // The error term starts at -dx/2 and gains dy per step; once it passes 0, y moves one row
        // and dx is subtracted.
        int error = (-dx) / 2;
        int yStep = fromY < toY ? 1 : -1;
        if (fromX >= toX) {
            xStep = -1;
        }
        BitMatrix bitMatrix = this.matrix;
        boolean inBlack = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
        // The loop stops when fromX reaches toX, so the end pixel itself is never sampled.
        for (; fromX != toX; fromX += xStep) {
            boolean isBlack = bitMatrix.get(steep ? fromY : fromX, steep ? fromX : fromY);
            if (isBlack != inBlack) {
                transitions++;
                inBlack = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops early once y is already on its target row.
                if (fromY == toY) {
                    break;
                }
                fromY += yStep;
                error -= dx;
            }
        }
        return transitions;
    }

    /**
     * Moves 1/(steps+1) of the way from one point to the other, e.g. steps 3 from (0,0) to (8,4)
     * gives (2,1).
     */
    public static Vector2 interpolate(Vector2 from, Vector2 to, int steps) {
        float x = from.x;
        float divisor = steps + 1;
        float y = from.y;
        return new Vector2(x + ((to.x - x) / divisor), y + ((to.y - y) / divisor));
    }
}
