// Stand-in for the activation step of Firebase Remote Config: the fetched values count only once both stores saved them.
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PolicyChain implements Continuation {
    public final PolicyManager manager;
    public final Task snapshotSave;
    public final Task authSave;

    public PolicyChain(PolicyManager manager, Task snapshotSave, Task authSave) {
        this.manager = manager;
        this.snapshotSave = snapshotSave;
        this.authSave = authSave;
    }

    @Override
    public Object then(Task task) {
        if (!snapshotSave.isSuccessful() || !authSave.isSuccessful()) {
            return Tasks.forException(new IllegalStateException("Fetched values were not saved"));
        }
        return Tasks.forResult(Boolean.TRUE);
    }
}
