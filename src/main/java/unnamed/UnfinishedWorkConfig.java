/*
 * Holds a log tag and a one-hour duration in milliseconds, 3,600,000.
 */
package unnamed;

public abstract class UnfinishedWorkConfig {
    public static final String TAG = LogManager.createTag("UnfinishedWorkListener");
    public static final int ONE_HOUR_MS = 1000 * 60 * 60;
}
