/*
 * Startup runnable that checks Google Play Services against the required version and records the
 * result on the application. On success it also creates the application's ServicesClient. Any
 * Throwable is caught and logged, so nothing escapes the runnable.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;

// Background initialization that depends on Google Play Services being available.
public final class AppInitTask implements Runnable {
    public final BVRApplication app;

    public AppInitTask(BVRApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        BVRApplication app = this.app;
        Context appContext = BVRApplication.appContext;
        try {
            app.checkReady();
            if (PlayServicesAvailability.INSTANCE.check(app, PlayServicesVersion.REQUIRED) == 0) {
                app.playServicesAvailable = true;
                app.servicesClient = new ServicesClient(app);
                // Readiness is checked again once the client exists, and initialize runs only if
                // that check returns false.
                boolean value = app.checkReady();
                if (!value) {
                    app.initialize();
                }
                return;
            }
            Log.w("BVRUltimateTAG", "Google Play Services not available");
            app.playServicesAvailable = false;
        } catch (Throwable e) {
            Log.e("BVRUltimateTAG", "Background init failed", e);
        }
    }
}
