package unnamed;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

/**
 * Converts the display's rounded corner at the given position into a CornerInfo carrying its
 * position, radius and center. It returns null below API 31, when the display reports no corner
 * there, or when the corner's position falls outside 0 to 3.
 */
public abstract class RoundedCornerUtil {

    public static CornerInfo toCornerInfo (int position, Display display) {

        // Display.getRoundedCorner exists only from API 31.
        if (Build.VERSION.SDK_INT >= 31) {
            RoundedCorner corner = display.getRoundedCorner(position);
            if (corner == null) {
                return null;
            } else {
                int cornerPosition = corner.getPosition();
                int pos;
                // Positions 0 to 3 are copied unchanged. Any other value is reported through
                // Preconditions2.fail and gives null.
                if (cornerPosition == 0) {
                    pos = 0;
                } else if (cornerPosition == 1) {
                    pos = 1;
                } else if (cornerPosition == 2) {
                    pos = 2;
                } else if (cornerPosition == 3) {
                    pos = 3;
                } else {
                    Preconditions2.fail(ErrorMessages.append(cornerPosition, "Invalid position: "));
                    return null;
                }
                int radius = corner.getRadius();
                Point center = corner.getCenter();
                return new CornerInfo(pos, radius, center);
            }
        } else {
            return null;
        }
    }
}
