package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.coroutines.Continuation;

/**
 * Slot that only one holder can take at a time; {@link #complete} releases it.
 */
public final class FlowStartGate extends FlowOperator {

    public final AtomicReference started = new AtomicReference(null);

    /**
     * Returns false while the slot is held; otherwise marks it STARTED and returns true.
     */
    @Override
    public boolean tryStart(FlowEvent flow) {
        Flow f = (Flow) flow;
        if (started.get() != null) {
            return false;
        }
        started.set(SlotMarkers.STARTED);
        return true;
    }

    @Override
    public Continuation[] complete(FlowEvent flow) {
        Flow f = (Flow) flow;
        // Frees the slot for the next tryStart and resumes no continuations.
        started.set(null);
        return SlotDefaults.EMPTY;
    }
}
