/*
 * Converts audio byte counts to frames and frame counts to nanoseconds.
 */
package unnamed;

public abstract class AudioTimeUtil {
    public static long bytesToFrames(int bytesPerFrame, long bytes) {
        Assertions.checkArgument("bytesPerFrame must be greater than 0.", ((long) bytesPerFrame) > 0);
        // Integer division drops any partial frame: 1030 bytes at 4 bytes per frame give 257.
        return bytes / ((long) bytesPerFrame);
    }

    public static long framesToNanos(int sampleRate, long frames) {
        Assertions.checkArgument("sampleRate must be greater than 0.", ((long) sampleRate) > 0);
        return (frames * 1000000000) / ((long) sampleRate);
    }
}
