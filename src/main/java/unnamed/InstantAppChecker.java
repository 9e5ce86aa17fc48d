/*
 * Reports whether the app runs as an instant app, caching the answer process-wide alongside the
 * application context it was computed for.
 */
package unnamed;

import android.content.Context;

public abstract class InstantAppChecker {
    public static Context cachedContext;
    public static Boolean cachedInstantApp;

    public static synchronized boolean isInstantApp2(Context context) {
        Boolean bool;
        Context applicationContext = context.getApplicationContext();
        // The cache is reused only for the identical application context object; any other context
        // clears it and recomputes.
        if (InstantAppChecker.cachedInstantApp != null
                && InstantAppChecker.cachedContext == applicationContext) {
            bool = InstantAppChecker.cachedInstantApp;
            return bool.booleanValue();
        } else {
            InstantAppChecker.cachedInstantApp = null;
            // When uma.a() is true the package manager answers directly; otherwise the answer is
            // whether the instant apps runtime class can be loaded.
            if (uma.a()) {
                bool = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
                InstantAppChecker.cachedInstantApp = bool;
            } else {
                try {
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    Boolean bool3 = Boolean.valueOf(true);
                    InstantAppChecker.cachedInstantApp = bool3;
                    bool = bool3;
                } catch (ClassNotFoundException e) {
                    Boolean bool2 = Boolean.valueOf(false);
                    InstantAppChecker.cachedInstantApp = bool2;
                    bool = bool2;
                }
            }
            // The context is stored together with the fresh result, so the next call with the same
            // context returns from the cache.
            InstantAppChecker.cachedContext = applicationContext;
            return bool.booleanValue();
        }
    }
}
