package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;

/**
 * The watches that advertise the app: each counts as known from now on, so the version checks
 * and prompts apply to it. Lifts the refresh suppression when its ticket is still current.
 */
public final class NodeRefreshListener implements OnCompleteListener {
    public final WatchUpdateChecker checker;
    public final int generation;
    public final int ticket;

    public NodeRefreshListener(WatchUpdateChecker checker, int generation, int ticket) {
        this.checker = checker;
        this.generation = generation;
        this.ticket = ticket;
    }

    @Override
    public final void onComplete(Task task) {
        WatchUpdateChecker m = this.checker;
        if (m.generation != this.generation || m.resetCount != this.ticket) {
            return;
        }
        m.suppressed = false;
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        for (Node node : ((CapabilityInfo) task.getResult()).getNodes()) {
            WearVersionGate.rememberKnownNode(m.appContext, node.getId());
        }
    }
}
