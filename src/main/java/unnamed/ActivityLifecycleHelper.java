/*
 * Registers a new LifecycleTracker.Callbacks instance on the activity each time it is called.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleHelper {
    public static void register(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new LifecycleTracker.Callbacks());
    }
}
