package unnamed;

import java.util.List;

/**
 * The latest detection result the camera's video overlay draws: whether anything was found,
 * when, and the boxes.
 */
public final class CachedMotionData {
    public final boolean detected;
    public final long timeMs;
    public final List<MotionRegion> regions;

    public CachedMotionData(boolean detected, long timeMs, List<MotionRegion> regions) {
        this.detected = detected;
        this.timeMs = timeMs;
        this.regions = regions;
    }
}
