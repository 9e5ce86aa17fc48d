/*
 * Computes the integer bounding box of a Rect after its four corners are rotated by an angle in
 * degrees around a pivot point, and writes it into outRect. Minimum coordinates are floored and
 * maximum ones ceiled, so every transformed corner lies inside the result.
 */
package unnamed;

import android.graphics.Rect;

public abstract class RectRotationUtils
{
    public static final void rotateRectBounds(Rect rect, int pivotX, int pivotY, float degrees, Rect aoutRect)
    {
        Rect outRect = aoutRect;
        if (aoutRect == null)
        {
            outRect = new Rect();
        }

        // Degrees to radians by multiplying by pi/180, so 90 becomes about 1.5708.
        double angleRad = degrees * 0.017453292519943295D;
        double sine = Math.sin(angleRad);
        double cosine = Math.cos(angleRad);
        double left = rect.left;
        double pivot = pivotX;
        double top = rect.top;
        double deltaY = pivotY;
        double topLeftXStep1 = left - pivot;
        double topLeftYStep1 = top - deltaY;
        // Each corner becomes pivot minus (dx*cos - dy*sin) for x and pivot minus (dx*sin +
        // dy*cos) for y, where dx and dy are its offsets from the pivot; deltaY holds pivotY
        // itself.
        double topLeftX = pivot - topLeftXStep1 * cosine + sine * topLeftYStep1;
        double topLeftYStep2 = topLeftXStep1 * sine;
        double topLeftY = deltaY - topLeftYStep2 - topLeftYStep1 * cosine;

        double right = rect.right;
        double topRightXStep1 = right - pivot;
        // Top-right shares its top edge with top-left, so it reuses topLeftYStep1; the bottom
        // corners likewise reuse the x offsets of their left or right side.
        double topRightX = pivot - topRightXStep1 * cosine + sine * topLeftYStep1;
        double topRightY = deltaY - topRightXStep1 * sine - topLeftYStep1 * cosine;

        double bottom = rect.bottom;
        double bottomLeftYStep1 = bottom - deltaY;
        double bottomLeftX = pivot - topLeftXStep1 * cosine + sine * bottomLeftYStep1;
        double bottomLeftY = deltaY - topLeftYStep2 - bottomLeftYStep1 * cosine;

        double bottomRightYStep1 = bottom - deltaY;
        double bottomRightX = pivot - topRightXStep1 * cosine + sine * bottomRightYStep1;
        double bottomRightY = deltaY - topRightXStep1 * sine - bottomRightYStep1 * cosine;

        // Example: rect (0,0,20,10), pivot (10,5), 90 degrees: x values span 5 to 15 and y values
        // span -5 to 15, so the result is (5,-5,15,15).
        double newLeft = Math.min(Math.min(topLeftX, topRightX), Math.min(bottomLeftX, bottomRightX));
        outRect.left = RoundingUtils.round(Math.floor(newLeft));

        outRect.top = RoundingUtils.round(Math.floor(Math.min(Math.min(topLeftY, topRightY), Math.min(bottomLeftY, bottomRightY))));

        double newRight = Math.max(Math.max(topLeftX, topRightX), Math.max(bottomLeftX, bottomRightX));
        outRect.right = RoundingUtils.round(Math.ceil(newRight));

        outRect.bottom = RoundingUtils.round(Math.ceil(Math.max(Math.max(topLeftY, topRightY), Math.max(bottomLeftY, bottomRightY))));
    }
}
