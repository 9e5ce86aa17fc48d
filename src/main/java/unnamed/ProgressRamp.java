/*
 * Estimates progress along a range. interpolate maps elapsed time linearly onto minPos..maxPos,
 * then pulls the estimate back by the diffsPerMs offset and a twentieth of the step. The result
 * stays below maxPos, so the estimate never reaches the end. The constructor computes the first
 * value once; the other fields hold the bounds and last position.
 */
package unnamed;

public final class ProgressRamp {
    public long current;
    public final long startTime;
    public final long startPos;
    public final long tail;
    public long minPos;
    public long maxPos;
    public long maxStep;
    public long lastPos;

    public ProgressRamp(long now, long startPos, long minPos, long maxPos, long maxStep, long tail) {
        this.startTime = now;
        this.startPos = startPos;
        this.lastPos = 0L;
        this.minPos = minPos;
        this.maxPos = maxPos;
        this.maxStep = maxStep;
        this.tail = tail;
        this.current = interpolate(startPos, 0L, minPos, maxPos, maxStep, tail);
    }

    // Linear estimate between the bounds, pulled back slightly and clamped to the valid range.
    public static long interpolate(long now, long startTime, long current, long minPos, long maxPos, long diffsPerMs) {
        // The guard needs at least two positions and a time span over one, which also keeps the
        // division away from zero; otherwise minPos is returned.
        if (minPos + 1L < maxPos && startTime + 1L < current) {
            long step = (long) ((now - startTime) * ((float) (maxPos - minPos) / (current - startTime)));
            return NumberUtils.clamp(step + minPos - diffsPerMs - step / 20L, minPos, maxPos - 1L);
        }
        return minPos;
    }
}
