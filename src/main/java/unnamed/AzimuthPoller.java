/*
 * Polls the azimuth held in a BvrLocationManager's offset field on the application's main handler.
 * It reposts itself while the application's azimuthPolling flag stays set, and clearing the flag
 * ends the chain after the current run.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.Locale;

// ── Azimuth poller ────────────────────────────────────────────────────────────

/** Formats the azimuth whenever it changes by at least 1° and re-posts itself every 500 ms while polling is on. */
public final class AzimuthPoller implements Runnable {
    public final BVRApplication app;
    public final BvrLocationManager orientation;
    public float lastAzimuth;

    public AzimuthPoller(BVRApplication app, BvrLocationManager orientation) {
        this.app = app;
        this.orientation = orientation;
        // A negative value makes the next run record whatever azimuth it reads.
        this.lastAzimuth = -1f;
    }

    @Override
    public final void run() {
        if (!app.azimuthPolling) return;
        try {
            float az = orientation.offset;
            if (lastAzimuth < 0f || Math.abs(az - lastAzimuth) >= 1f) {
                String.format(Locale.US, "🧭 Azimuth=%.1f°", az);
                lastAzimuth = az;
            }
        } catch (Exception e) {
            // A failure is logged, and the rescheduling below still happens.
            Log.e("BVRUltimateTAG", "Azimuth poll error", e);
        }
        // The flag is checked again after the work, so a flag cleared meanwhile stops the chain
        // instead of posting once more.
        if (app.azimuthPolling) app.mainHandler.postDelayed(this, 500);
    }
}
