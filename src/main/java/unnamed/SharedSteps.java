package unnamed;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.util.Log;

import java.util.Map;
import java.util.Objects;

/**
 * Shared steps of the camera effect processors' callbacks, and the map building of their
 * renderer init tasks, and single preference writes.
 */
public final class SharedSteps {

    private SharedSteps() {
    }

    /** Start of onFrameAvailable: logs under the processor's name and latches the newest frame. */
    public static void latchFrame(String tag, SurfaceTexture surfaceTexture) {
        Log.d(tag, "[onFrameAvailable]");
        surfaceTexture.updateTexImage();
    }

    /** Start of onOutputSurface. */
    public static void logOutputSurface(String tag) {
        Log.d(tag, "[onOutputSurface]");
    }

    /**
     * Puts the entry's value under key, neither of which may be null, and returns the value the
     * key had before, null when it was new.
     */
    public static Object putEntryValue(Object key, Map.Entry entry, Map map, Object checkedKey) {
        return map.put(Objects.requireNonNull(checkedKey), Objects.requireNonNull(entry.getValue()));
    }

    /** Stores one boolean preference; the write is applied in the background. */
    public static void putPreference(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Stores one string preference; the write is applied in the background. */
    public static void putPreference(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
