/*
 * Sends a status message from CameraXService to a wearable node, resolving the node first if
 * needed. When the shared static node id is null or empty, it blocks on a Wearable capability
 * query for reachable "setStatusString" nodes and hands the result to updateStatusNode. The id is
 * then read again, and only a non-empty value leads to sendStatusMessage. Any exception is logged
 * with its stack trace rather than propagated.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Wearable;

public final class SendStatusRunnable implements Runnable {
    public final CameraXService service;

    public SendStatusRunnable(CameraXService cameraXService) {
        this.service = cameraXService;
    }

    @Override
    public final void run() {
        CameraXService cameraXService = this.service;
        try {
            String nodeId = CameraXService.statusNodeId;
            if (nodeId == null || nodeId.isEmpty()) {
                cameraXService.logInfo("STATUS: node unknown -> query capability=setStatusString");
                // Tasks.await blocks the calling thread and throws if called on the main thread,
                // so this runnable has to run on a background thread.
                cameraXService.updateStatusNode((CapabilityInfo) Tasks.await(Wearable.getCapabilityClient(cameraXService.getApplicationContext()).getCapability("setStatusString", CapabilityClient.FILTER_REACHABLE)));
            }
            // Re-read after the query; if it is still null or empty, nothing is sent and only an
            // error is logged.
            String resolvedNodeId = CameraXService.statusNodeId;
            if (resolvedNodeId == null || resolvedNodeId.isEmpty()) {
                cameraXService.logError("STATUS: NOT SENT - node is NULL");
                return;
            }
            cameraXService.logInfo("STATUS: sending to node=" + CameraXService.statusNodeId);
            cameraXService.sendStatusMessage();
        } catch (Exception e) {
            // Catching Exception covers failed or interrupted awaits as well as send errors, so
            // run never throws for them.
            cameraXService.logError("beginSendStatusMessageToWear: " + Log.getStackTraceString(e));
        }
    }
}
