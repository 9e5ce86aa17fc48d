package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records whether a listing's preview played, in the health preferences the map reads when it
 * ranks pins.
 */
public abstract class PlaybackStatusHelper {
    public static final String PREFS = "bvr_public_camera_playback_health_v1";

    public static void markAvailable(Context context, WebcamEntry entry) {
        String key = PlaybackHealth.healthKey(entry);
        if (context == null || key == null) {
            return;
        }
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(key.concat("_ok"), System.currentTimeMillis()).putInt(key.concat("_fail"), 0).apply();
    }

    /** A preview frame arrived: the listing plays. */
    public static void recordFrame(Context context, WebcamEntry entry) {
        markAvailable(context, entry);
    }

    /** The preview stream connected: the listing plays. */
    public static void notifyConnected(Context context, WebcamEntry entry) {
        markAvailable(context, entry);
    }

    public static void markUnavailable(Context context, WebcamEntry entry) {
        String key = PlaybackHealth.healthKey(entry);
        if (context == null || key == null) {
            return;
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(key.concat("_fail"), prefs.getInt(key.concat("_fail"), 0) + 1)
                .putLong(key.concat("_badAt"), System.currentTimeMillis()).apply();
    }
}
