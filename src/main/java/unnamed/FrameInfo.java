package unnamed;

import android.graphics.Point;

/**
 * Immutable holder of an index, a start point and a location.
 */
public final class FrameInfo {
    public final int index;
    public final Coordinate location;
    public final Point startPoint;

    // The last argument is accepted but not stored
    public FrameInfo(int i, Point point, Coordinate coordinate, int reserved) {
        this.index = i;
        this.startPoint = point;
        this.location = coordinate;
    }
}
