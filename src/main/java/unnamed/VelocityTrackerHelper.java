/*
 * Reads a tracker's velocity on one axis; velocities must have been computed on the tracker first.
 */
package unnamed;

import android.view.VelocityTracker;

public abstract class VelocityTrackerHelper {

    public static float getVelocityForAxis(VelocityTracker velocityTracker, int axis) {
        return velocityTracker.getAxisVelocity(axis);
    }
}
