/*
 * Groups Android permission names into four fixed arrays for requesting together.
 */
package unnamed;

import android.Manifest;

public abstract class PermissionGroups {

    /**
     * Besides the two storage permissions, this group also lists audio recording, wake lock and
     * camera.
     */
    public static final String[] storagePermissions =
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK, Manifest.permission.CAMERA};

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 on.
     */
    public static final String[] notificationPermissions =
            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WAKE_LOCK, Manifest.permission.CAMERA};

    public static final String[] foregroundServicePermissions =
            new String[]{Manifest.permission.FOREGROUND_SERVICE};

    /**
     * Holds the single permission that lets an app ask to be exempted from battery optimizations.
     */
    public static final String[] batteryPermissions =
            new String[]{Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS};

}
