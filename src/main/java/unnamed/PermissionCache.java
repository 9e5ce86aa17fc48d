/*
 * Process-wide singleton that caches whether the app holds the network-state and wake-lock
 * permissions.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayDeque;

public final class PermissionCache {
    public static PermissionCache INSTANCE = null;
    public Boolean networkStatePermission;
    public String lastId = null;
    public Boolean wakeLockPermission = null;
    public final ArrayDeque pendingTasks;

    public PermissionCache() {
        networkStatePermission = null;
        pendingTasks = new ArrayDeque();
    }

    /**
     * The instance is created lazily under the class lock, so concurrent first calls all get the
     * same instance.
     */
    public static synchronized PermissionCache getInstance() {
        PermissionCache cache;
        synchronized (PermissionCache.class) {
            cache = INSTANCE;
            if (cache == null) {
                cache = new PermissionCache();
                INSTANCE = cache;
            }
        }

        return cache;
    }

    /**
     * The first call checks through checkCallingOrSelfPermission, where 0 means granted, and
     * caches the answer. Later calls reuse it and ignore context, even if the permission has since
     * changed.
     */
    public final boolean hasNetworkStatePermission(Context context) {
        if (networkStatePermission == null) {
            networkStatePermission = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0 ? Boolean.TRUE : Boolean.FALSE;
        }
        if (!networkStatePermission) {
            Log.isLoggable("FirebaseMessaging", 3);
        }
        return networkStatePermission;
    }

    /**
     * Same caching as hasNetworkStatePermission, applied to WAKE_LOCK.
     */
    public final boolean hasWakeLockPermission(Context context) {
        if (wakeLockPermission == null) {
            Boolean bool = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == 0 ? Boolean.TRUE : Boolean.FALSE;
            wakeLockPermission = bool;
        }
        if (!wakeLockPermission) {
            Log.isLoggable("FirebaseMessaging", 3);
        }
        return wakeLockPermission;
    }
}
