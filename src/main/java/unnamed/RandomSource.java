/*
 * Random number base whose raw doubles and longs come from one shared source picked once at class
 * load. It picks LegacyRandomSource when the platform version is known and below 34, and
 * CurrentRandomSource otherwise.
 */
package unnamed;

public abstract class RandomSource {
    public static final DefaultRandomSource defaultSource = new DefaultRandomSource();
    public static final PlatformRandomSource source;

    static {
        Integer sdkVersion = PlatformVersion.current;
        source = sdkVersion != null && sdkVersion.intValue() < 34 ? new LegacyRandomSource() : new CurrentRandomSource();
    }

    public RandomSource() {}

    public double nextSourceDouble() {
        return source.nextSourceDouble();
    }

    public double nextFraction() {
        return nextDoubleBounded();
    }

    public double nextDoubleBounded() {
        double y1 = 0.0d + (1.0d * nextSourceDouble());
        // Clamps the value to the largest double below 1.0 so the result stays in [0, 1).
        return y1 >= 1.0d ? Math.nextAfter(1.0d, 0.0d) : y1;
    }

    public long nextSourceLong() {
        return source.nextSourceLong();
    }

    public long nextLongBounded() {
        long nextSourceLong;
        long yLong;
        // Rejection sampling to avoid modulo bias
        do {
            nextSourceLong = nextSourceLong() >>> 1;
            yLong = nextSourceLong % 10000000000000000L;
        } while ((nextSourceLong - yLong) + 9999999999999999L < 0);
        return yLong;
    }

    public RandomSource(int i) {}
}
