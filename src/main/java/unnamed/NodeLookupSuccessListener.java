package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.Node;

import java.util.List;

/** The connected watches: the first nearby one, else the first one, gets the launch. */
public final class NodeLookupSuccessListener implements OnSuccessListener {
    public final SessionHolder session;

    public NodeLookupSuccessListener(SessionHolder session) {
        this.session = session;
    }

    @Override
    public final void onSuccess(Object obj) {
        SessionHolder sessionHolder = this.session;
        if (!WearLaunchHelper.isCurrentSession(sessionHolder) || sessionHolder.finished.get()) {
            return;
        }
        Node chosen = null;
        List nodes = (List) obj;
        if (nodes != null) {
            for (Object item : nodes) {
                Node node = (Node) item;
                if (node.isNearby()) {
                    chosen = node;
                    break;
                }
                if (chosen == null) {
                    chosen = node;
                }
            }
        }
        if (chosen == null) {
            Log.w("BVRUltimateTAG", "No connected Wear OS watch");
            WearLaunchHelper.clearSession(sessionHolder, false);
            return;
        }
        WearLaunchHelper.launchRemoteActivity(sessionHolder, chosen.getId());
    }
}
