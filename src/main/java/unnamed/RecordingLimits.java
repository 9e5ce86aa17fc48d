package unnamed;

import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.MainService;

/**
 * The battery and storage limits the recording watchdog checks.
 */
public abstract class RecordingLimits {

    /**
     * True when "Stop on low battery" is on and the battery, not charging, is below the set
     * percentage (15 by default).
     */
    public static boolean isBatteryBelowLimit(MainService service) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(service.getApplicationContext());
        if (!prefs.getBoolean("bvr_feature_battery_guard", false)) {
            return false;
        }
        int[] battery = MainService.batteryStatus(service);
        return battery[0] >= 0 && battery[1] == 0 && battery[0] < prefs.getInt("bvr_guard_battery_percent", 15);
    }

    /**
     * Seconds of recording that fit in the free space above the reserve at the given video and
     * audio bit rates (bits per second).
     */
    public static long estimateRemainingSeconds(long freeBytes, long reserveBytes, long videoBitRate, long audioBitRate) {
        long usable = freeBytes - reserveBytes;
        long bytesPerSecond = (videoBitRate + audioBitRate) / 8L;
        if (usable <= 0L || bytesPerSecond <= 0L) {
            return 0L;
        }
        return usable / bytesPerSecond;
    }
}
