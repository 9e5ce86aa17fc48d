/*
 * Receives location updates: a non-null fix becomes a status string with latitude and longitude to
 * five decimals and accuracy to one decimal, while a null fix logs a warning that a coarse fix is
 * still awaited.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.Locale;

public final class CoarseLocationListener implements LocationCallback {
    @Override
    public void onLocationChanged(Location location) {
        Context context = BVRApplication.appContext;
        if (location != null) {
            // Locale.US keeps a dot as the decimal separator on any device locale, so 12.34567
            // never turns into 12,34567.
            String str = String.format(
                    Locale.US,
                    "✅ Coarse location ready: %.5f, %.5f (%.1fm)",
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAccuracy()
            );
        } else {
            Log.w("BVRUltimateTAG", "⚠️ Waiting for coarse location fix...");
        }
    }
}
