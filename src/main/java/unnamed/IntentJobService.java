package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.HashMap;

/**
 * A JobHost that callers queue work for through getWorker: one WorkerHandle per service
 * component, taken and used under lock.
 */
public abstract class IntentJobService extends JobHost {
    public static final Object lock = new Object();
    public static final HashMap<ComponentName, WorkerHandle> workers = new HashMap<>();

    /**
     * Returns the handle that queues work for the component, creating it on first use. Callers hold
     * lock.
     */
    public static WorkerHandle getWorker(Context context, ComponentName component, boolean hasJobId, int jobId) {
        WorkerHandle worker = workers.get(component);
        if (worker == null) {
            if (!hasJobId) {
                throw new IllegalArgumentException("Can't be here without a job id");
            }
            worker = new WorkerHandle(context, component);
            workers.put(component, worker);
        }
        return worker;
    }
}
