package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * Runs 8 s after a version request. If that request is still pending, the watch did not answer:
 * the request is dropped and the next one may go out after the usual 10 s.
 */
public final class VersionRequestTimeout implements Runnable {
    public final Context context;
    public final WearNodeState state;
    public final String nodeId;
    public final long requestId;

    public VersionRequestTimeout(Context context, WearNodeState state, String nodeId, long requestId) {
        this.context = context;
        this.state = state;
        this.nodeId = nodeId;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        WearNodeState nodeState = this.state;
        synchronized (nodeState) {
            // A reply, or a newer request, already settled it.
            if (!nodeState.requestPending || nodeState.requestId != this.requestId) {
                return;
            }
            nodeState.requestPending = false;
            nodeState.nextRequestAt = SystemClock.elapsedRealtime() + 10000L;
        }
        Log.w("BVR-WearUpdate", "WEAR_VERSION_V5 no version reply from node=" + this.nodeId);
    }
}
