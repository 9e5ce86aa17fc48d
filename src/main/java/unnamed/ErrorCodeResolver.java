package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

/**
 * Resolves Google Play services status codes and caches them by a client's minimum APK version.
 */
public final class ErrorCodeResolver {

    /** Maps a minimum APK version to the status code resolved for it. */
    public final SparseIntArray cache;

    public ErrorCodeResolver() {
        Object avail = GoogleApiHelper.instance;
        cache = new SparseIntArray();
    }

    /**
     * Returns 0 when the client does not need Google Play services, otherwise the cached or
     * newly resolved status code for its minimum APK version.
     *
     * @param context the Android context.
     * @param client the client whose requirements are checked.
     * @return the status code.
     */
    public int getErrorCode(Context context, ScopedGmsClient client) {
        Preconditions5.checkNotNull(context);
        Preconditions5.checkNotNull(client);
        // Clients that don't need Google Play services get 0 and never touch the cache.
        if (client.requiresGooglePlayServices()) {
            int clientMinApkVersion = client.getMinApkVersion();
            /* A previously resolved status for this version is returned directly. */
            {
                // -1 marks a cache miss, so a stored status of -1 would never be returned from
                // here.
                int cachedStatus;
                SparseIntArray array = cache;
                synchronized (array) {
                    cachedStatus = array.get(clientMinApkVersion, -1);
                }

                if (cachedStatus != -1) {
                    return cachedStatus;
                }
            }
            int updatedClientMinApkVersion;
            /* A status of 0 already recorded for a higher minimum version is reused. */
            SparseIntArray array = cache;
            // The scan, the availability check and the put all hold the cache lock, so concurrent
            // callers wait here.
            synchronized (array) {
                updatedClientMinApkVersion = -1;
                for (int i = 0; i < array.size(); i++) {
                    int versionSeen = array.keyAt(i);
                    // Example: if 5000 is already cached as 0 and the client needs 4000, 0 is
                    // returned without asking.
                    if (versionSeen > clientMinApkVersion
                        && array.get(versionSeen) == 0) {
                        updatedClientMinApkVersion = 0;
                        break;
                    }
                }
                /* Otherwise ask Google Play services and remember the answer. */
                if (updatedClientMinApkVersion == -1) {
                    updatedClientMinApkVersion = GoogleApiHelper.availability.checkAvailability(context, clientMinApkVersion);
                }
                // Any status, non-zero ones included, is cached for this version and returned
                // directly afterwards.
                array.put(clientMinApkVersion, updatedClientMinApkVersion);
            }
            return updatedClientMinApkVersion;
        }
        return 0;
    }
}
