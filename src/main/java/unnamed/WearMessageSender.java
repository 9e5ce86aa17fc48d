/*
 * Sends a text message to a paired wearable on the wearable message path. The target node id is
 * static on MainService and is looked up only when none is set yet; a lookup that finds nodes lets
 * the service choose one. Send results are reported to listeners, and errors are logged rather
 * than thrown.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class WearMessageSender
implements Runnable {
    public final MainService service;
    public final String payload;

    public WearMessageSender(MainService mainService, String payload) {
        this.service = mainService;
        this.payload = payload;
    }

    @Override
    public void run() {
        var mainService = this.service;
        var message = this.payload;
        try {
            if (MainService.wearNodeId == null) {
                // Tasks.await blocks until the capability lookup completes, so run has to execute
                // off the main thread; on the main thread await throws and lands in the outer
                // catch.
                mainService.wearCapability = (CapabilityResult) Tasks.await(WearableClients.capabilityClient(mainService.getBaseContext()).fetchCapability("wear"));
                if (mainService.wearCapability.nodes().size() > 0) {
                    mainService.selectWearNode(mainService.wearCapability);
                } else {
                    mainService.logMessage("MainService::No nodes");
                }
            }
            // Checked again because the lookup may find no nodes, or selection may leave the id
            // unset, in which case nothing is sent.
            if (MainService.wearNodeId != null) {
                var bytes = message.getBytes();
                try {
                    if (MainService.wearNodeId != null) {
                        // The send is asynchronous; success and failure arrive later through the
                        // two listeners, not through this catch.
                        Task task = WearableClients.messageClient(mainService.getBaseContext()).send(bytes, MainService.wearNodeId, "/WearableSetString");
                        task.addOnSuccessListener(new WearSendSuccessListener());
                        task.addOnFailureListener(new WearSendFailureListener());
                    }
                } catch (Exception e) {
                    mainService.logError(e.toString());
                }
            }
        } catch (Exception e) {
            mainService.logError("beginSendMessageToWear::" + e.toString());
            // An error whose text carries the ApiException status 17 marker clears the static flag
            // that records a wearable connection.
            if (e.toString().contains("com.google.android.gms.common.api.ApiException: 17:")) {
                MainService.isWearableConnectedEver = false;
                mainService.logError("IsWearableConnectedEver = false;");
            }
            e.printStackTrace();
        }
    }
}
