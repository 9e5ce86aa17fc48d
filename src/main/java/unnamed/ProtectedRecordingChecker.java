package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/**
 * Protected recordings are kept by key in the string set "bvr_protected_recording_keys_v1" of the
 * app's preferences. A protected recording cannot be deleted from the gallery, and while any is
 * protected the automatic car mode cleanup deletes nothing.
 */
public final class ProtectedRecordingChecker {

    /**
     * The stored form of a media item key, or null when the item has none.
     */
    public static String protectionKey(String key) {
        if (key == null || key.trim().isEmpty()) return null;
        return key.trim();
    }

    public static synchronized boolean isProtected(Context context, String key) {
        String stored = protectionKey(key);
        if (stored == null) return false;
        return keys(context).contains(stored);
    }

    /**
     * Whether any recording is protected.
     */
    public static synchronized boolean isActive(Context context) {
        return !keys(context).isEmpty();
    }

    private static Set<String> keys(Context context) {
        return PreferencesHelper.getPreferences(context.getApplicationContext())
                .getStringSet("bvr_protected_recording_keys_v1", Collections.emptySet());
    }
}
