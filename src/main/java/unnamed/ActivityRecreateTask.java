/*
 * Recreates an activity, using a reflected relaunch method on the activity's thread object on API
 * 26 and 27, and Activity.recreate() everywhere else or whenever a needed handle is missing. It
 * reads the cached reflection handles and the main-thread handler from ActivityRecreateHelper.
 * Before a relaunch it registers a LifecycleCallbacks for this activity on the Application and
 * posts a ValueAssigner carrying the activity token. A LifecycleCallbackRemover posted after the
 * relaunch unregisters the callbacks, and because all three use the same handler, they run in
 * posting order.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

public final class ActivityRecreateTask implements Runnable {
    public final Activity activity;

    public ActivityRecreateTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity1 = this.activity;
        // A finishing activity is left alone, so no relaunch starts for one already being torn
        // down.
        if (activity1.isFinishing()) {
            return;
        }
        Handler handler = ActivityRecreateHelper.mainHandler;
        Method method = ActivityRecreateHelper.relaunchMethod;
        int apiLevel = Build.VERSION.SDK_INT;

        // API 28 and later always use the public recreate(), whatever handles were resolved.
        if (apiLevel >= 28) {
            activity1.recreate();
            return;
        }

        // API 26 and 27 need the reflected relaunch method; without it they fall back at once.
        if ((apiLevel == 26 || apiLevel == 27) && method == null) {
            activity1.recreate();
            return;
        }

        // With neither lookup resolved, the reflective path is skipped. Below API 26 the path is
        // still entered when one is present, but it ends in recreate(), with the callbacks
        // registered around it.
        if (ActivityRecreateHelper.handleRelaunchMethod == null && ActivityRecreateHelper.performLaunchMethod == null) {
            activity1.recreate();
            return;
        }

        Application application = null;
        LifecycleCallbacks callbacks = null;

        // Any failure on the reflective path falls back to a plain recreate()
        try {
            // Token and thread object come from reflected fields. A null in either falls back to
            // plain recreate() before any callbacks are registered.
            Object token = ActivityRecreateHelper.tokenField.get(activity1);
            if (token == null) {
                activity1.recreate();
                return;
            }
            Object activityThread = ActivityRecreateHelper.threadField.get(activity1);
            if (activityThread == null) {
                activity1.recreate();
                return;
            }
            application = activity1.getApplication();
            callbacks = new LifecycleCallbacks(activity1);
            application.registerActivityLifecycleCallbacks(callbacks);
            // Posted before the remover, so the shared handler runs it first.
            handler.post(new ValueAssigner(callbacks, token));

            boolean needsLegacyRecreate = apiLevel == 26 || apiLevel == 27;
            if (needsLegacyRecreate) {
                try {
                    // The finally posts the remover even when invoke throws, so the callbacks do
                    // not stay registered. The exception then reaches the outer catch, which calls
                    // recreate().
                    method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                } finally {
                    handler.post(new LifecycleCallbackRemover(application, callbacks));
                }
            } else {
                try {
                    activity1.recreate();
                } finally {
                    handler.post(new LifecycleCallbackRemover(application, callbacks));
                }
            }
        } catch (Throwable ignored) {
            activity1.recreate();
        }
    }
}
