/*
 * Callbacks for one car map refresh, holding the zoom, coordinates and wifi state captured when
 * the refresh began. The success path uses the snapshot only when the service's zoom still
 * matches, then stores and sends it; the failure path shows the fallback. Both paths call
 * finishCarMapRefresh in finally, so each callback ends the refresh once whatever happens.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.Locale;

public final class CarMapUpdater {
    public final CameraXService service;
    public final int zoomLevel;
    public final double latitude;
    public final double longitude;
    public final boolean wifiConnected;

    public CarMapUpdater(CameraXService service, int zoomLevel, double latitude, double longitude, boolean wifiConnected) {
        this.service = service;
        this.zoomLevel = zoomLevel;
        this.latitude = latitude;
        this.longitude = longitude;
        this.wifiConnected = wifiConnected;
    }

    public final void onRefreshFailed(String reason) {
        try {
            Log.w("BVRUltimateTAG:X:",
                    "CAR_MAP refresh failed: " + reason + " wifi=" + wifiConnected + " - map fallback + telemetry continue");
            service.showCarMapFallback();
        } finally {
            service.finishCarMapRefresh();
        }
    }

    public final void onSnapshotReady(Bitmap snapshot) {
        try {
            // The zoom changed while this snapshot was being taken, so it is stale
            if (zoomLevel != service.carMapZoom) {
                // Flags the change on the service and drops this snapshot; the finally block still
                // ends the refresh.
                service.carMapZoomChanged = true;
                return;
            }
            // A null snapshot throws here and is caught below, which also leads to the fallback.
            if (snapshot.isRecycled()) {
                Log.w("BVRUltimateTAG:X:", "CAR_MAP: snapshot null/recycled");
                service.showCarMapFallback();
                return;
            }
            service.setCarMapBitmap(snapshot);
            service.sendCarMapBitmap(snapshot);
            String msg = String.format(Locale.US, "CAR_MAP updated lat=%.6f lon=%.6f zoom=%d wifi=%s",
                    latitude, longitude, service.carMapZoom, wifiConnected);
            service.logInfo(msg);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG:X:", "CAR_MAP snapshot processing failed", t);
            service.showCarMapFallback();
        } finally {
            service.finishCarMapRefresh();
        }
    }
}
