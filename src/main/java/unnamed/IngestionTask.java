/*
 * Runnable that completes an ingestion for a SessionManager. A closed manager gets dispatch(6, -6,
 * ...) and nothing else. When a SplitCompat is current, the events go to its executor with an
 * IngestionCallback that carries the pending infos, details and timestamp. Otherwise the infos and
 * details are appended to the manager directly, and dispatch(5, 0, ...) passes the timestamp
 * twice.
 */
package unnamed;

import java.util.ArrayList;

public final class IngestionTask implements Runnable {
    public final SessionManager owner;
    public final long timestampMillis;
    public final ArrayList events;
    public final ArrayList pendingInfos;
    public final ArrayList pendingDetails;

    public IngestionTask(long timestampMillis, SessionManager sessionManager, ArrayList events, ArrayList infos, ArrayList details) {
        this.owner = sessionManager;
        this.events = events;
        this.pendingInfos = infos;
        this.pendingDetails = details;
        this.timestampMillis = timestampMillis;
    }

    @Override
    public final void run() {
        SessionManager owner = this.owner;
        if (owner.closed.get()) {
            owner.dispatch(6, -6, null, null, null, null, null);
            return;
        }
        if (SplitCompatHolder.current.get() != null) {
            SplitCompat splitCompat = (SplitCompat) SplitCompatHolder.current.get();
            ArrayList infos = this.pendingInfos;
            ArrayList details = this.pendingDetails;
            long timestampMillis = this.timestampMillis;
            IngestionCallback ingestionCallback = new IngestionCallback(owner, infos, details, timestampMillis, false, this.events);
            // If a SplitCompat is current but SplitCompatState.enabled is unset, the task only
            // logs, and the pending lists are never added.
            if (SplitCompatState.enabled.get() != null) {
                splitCompat.executor.execute(new IngestRunnable(splitCompat, this.events, ingestionCallback));
                return;
            }
            Logger6.log("Ingestion should only be called in SplitCompat mode.");
            return;
        }
        owner.infos.addAll(this.pendingInfos);
        owner.details.addAll(this.pendingDetails);
        owner.dispatch(5, 0, null, Long.valueOf(this.timestampMillis), Long.valueOf(this.timestampMillis), null, null);
    }
}
