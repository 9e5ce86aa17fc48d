package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selvitro.BVRUltimate.NetworkCameraAutomationService;

/**
 * Handles a network camera automation event by starting the automation service.
 */
public abstract class NetworkAutomation {

    /**
     * A start refused while the app is in the background is logged and dropped.
     */
    public static void handleEvent(Context context) {
        try {
            context.startService(new Intent(context, NetworkCameraAutomationService.class));
        } catch (IllegalStateException | SecurityException e) {
            Log.w("BVRUltimateTAG", "Network camera automation not started", e);
        }
    }
}
