/*
 * Picks a watch from a capability lookup and launches the remote activity on it, or starts another
 * node lookup when no node is found. It acts only while the session is current and not finished,
 * so a late lookup result for an old session is dropped.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

import java.util.Iterator;
import java.util.Set;

public final class WearNodeSuccessListener implements OnSuccessListener {
    public final SessionHolder session;


    @Override
    public final void onSuccess(Object obj) {
        CapabilityInfo capabilityInfo = (CapabilityInfo) obj;
        SessionHolder sessionHolder = session;
        if (WearLaunchHelper.isCurrentSession(sessionHolder) && !sessionHolder.finished.get()) {
            // Chooses the first nearby node, or else the first node seen. For example, nodes A
            // (not nearby) then B (nearby) picks B, while A and C, both not nearby, picks A. The
            // order follows the set's iterator.
            Node nearbyNode = null;
            if (capabilityInfo != null) {
                Set set = capabilityInfo.getNodes();
                if (set != null && !set.isEmpty()) {
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        Node node = (Node) it.next();
                        if (node.isNearby()) {
                            nearbyNode = node;
                            break;
                        } else if (nearbyNode == null) {
                            nearbyNode = node;
                        }
                    }
                }
            }
            if (nearbyNode != null) {
                WearLaunchHelper.launchRemoteActivity(sessionHolder, nearbyNode.getId());
                return;
            }
            // Null capability info or an empty node set also reaches here, and a fresh lookup is
            // started.
            Log.w("BVRUltimateTAG", "No reachable watch advertises 'wear'");
            WearLaunchHelper.startNodeLookup(sessionHolder);
        }
    }

    public WearNodeSuccessListener(SessionHolder sessionHolder) {
        this.session = sessionHolder;
    }
}
