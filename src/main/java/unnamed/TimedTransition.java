/*
 * Base for a timed transition with an id, an optional interpolator and a duration; callers set raw
 * progress and read it back through the interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class TimedTransition {
    public final int id;
    public final Interpolator interpolator;
    public final short durationMs;
    public float progress;

    public TimedTransition(int id, Interpolator interp, long durationMs) {
        this.id = id;
        this.interpolator = interp;
        // Durations must fit in 32767 ms because the value is stored as a short; 40000 would read
        // back as -25536.
        this.durationMs = (short) durationMs;
    }

    public float getScale() {
        return 1f;
    }

    public long getDuration() {
        return durationMs;
    }

    public float getInterpolatedProgress() {
        float f = progress;
        TimeInterpolator interp = interpolator;
        // Without an interpolator, progress is returned unchanged.
        return interp != null ? interp.getInterpolation(f) : f;
    }

    public int getId() {
        return id;
    }

    public void setProgress(float f) {
        progress = f;
    }
}
