/*
 * Holds one log tag, built once from the battery-not-low tracker name.
 */
package unnamed;

public abstract class BatteryNotLowTrackerTags {
    public static final String TAG = LogManager.tagFor("BatteryNotLowTracker");
}
