/*
 * Holds the application context obtained from an Application, plus six untyped AtomicReference
 * slots. Each slot starts as null and can be read or swapped from any thread.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.util.concurrent.atomic.AtomicReference;

public final class AppContextHolder {
    public final Context appContext;
    public final AtomicReference activityRef = new AtomicReference();
    public final AtomicReference callbackRef = new AtomicReference();
    public final AtomicReference listenerRef = new AtomicReference();
    public final AtomicReference cacheRef = new AtomicReference();
    public final AtomicReference sessionRef = new AtomicReference();
    public final AtomicReference pendingRef = new AtomicReference();

    public AppContextHolder(Application app) {
        appContext = app.getApplicationContext();
    }
}
