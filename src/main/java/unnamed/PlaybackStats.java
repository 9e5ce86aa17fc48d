/*
 * Plain mutable record of three long time fields, width, height, frame count and a MotionSample.
 */
package unnamed;

public final class PlaybackStats {
    public long startTime;
    public long endTime;
    public long lastUpdateTime;
    public int width;
    public int height;
    public int frameCount;
    public MotionSample settings;
}
