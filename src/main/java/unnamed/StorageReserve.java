package unnamed;

import android.content.Context;

/**
 * The free space a recording must leave: the "Free storage (MB)" setting, 500 MB by default.
 */
public abstract class StorageReserve {
    public static long getReserveBytes(Context context) {
        return PreferencesHelper.getPreferences(context.getApplicationContext()).getInt("bvr_guard_storage_mb", 500) * 1024L * 1024L;
    }
}
