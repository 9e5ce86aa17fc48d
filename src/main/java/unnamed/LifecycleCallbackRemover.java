/*
 * Runnable that unregisters the stored activity lifecycle callbacks from the stored application
 * when run. Posting it lets the removal happen later, on whichever thread runs it.
 */
package unnamed;

import android.app.Application;

public final class LifecycleCallbackRemover implements Runnable {
    public final Application application;
    public final LifecycleCallbacks callbacks;

    public LifecycleCallbackRemover(Application application, LifecycleCallbacks lifecycleCallbacks) {
        this.application = application;
        this.callbacks = lifecycleCallbacks;
    }

    @Override
    public final void run() {
        this.application.unregisterActivityLifecycleCallbacks(this.callbacks);
    }
}
