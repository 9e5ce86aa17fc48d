/*
 * Handles the connected Wear OS node list returned for a resolve attempt. It picks one node id
 * into MainService.wearNodeId, or schedules another attempt when the list is empty. The
 * wearResolveInProgress flag stays set while a retry is pending and is cleared once resolution
 * ends, whether by success, giving up or an error.
 */
package unnamed;

import com.google.android.gms.wearable.Node;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WearNodeResolveListener implements OnSuccessListener {
    public final int attempt;
    public final MainService service;

    public WearNodeResolveListener(MainService service, int attempt) {
        this.service = service;
        this.attempt = attempt;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.attempt;
        List list = (List) obj;
        MainService instance = MainService.sInstance;
        MainService service = this.service;
        AtomicBoolean wearResolving = service.wearResolveInProgress;
        try {
            if (list == null || list.isEmpty()) {
                service.log("WearResolve::connectedNodes EMPTY (attempt " + i + ")");
                // The attempt counter is only read here, so it is expected to grow elsewhere.
                // While it is under 6, MainServiceStartTask runs again after 400 ms, and the early
                // return leaves the in-progress flag set.
                if (service.wearResolveAttempts.get() < 6) {
                    service.handler.postDelayed(new MainServiceStartTask(service), 400L);
                    return;
                }
                service.log("WearResolve::GIVE UP");
                MainService.wearNodeId = null;
                // The return skips the final reset, so the flag is cleared here when giving up.
                wearResolving.set(false);
                return;
            }
            // Prefer a nearby node; otherwise the last node iterated is used.
            Iterator it = new HashSet(list).iterator();
            // The HashSet drops duplicate nodes but does not keep list order, so with no nearby
            // node the chosen id depends on set iteration order.
            String nodeId = null;
            while (it.hasNext()) {
                Node nearbyNode = (Node) it.next();
                boolean nearby = nearbyNode.isNearby();
                nodeId = nearbyNode.getId();
                if (nearby) {
                    break;
                }
            }
            MainService.wearNodeId = nodeId;
            if (nodeId == null) {
                service.log("WearResolve::No suitable node");
            }
        } catch (Exception e) {
            ErrorLogger4.logError("WearResolve error: ", e, service);
            MainService.wearNodeId = null;
        }
        wearResolving.set(false);
    }
}
