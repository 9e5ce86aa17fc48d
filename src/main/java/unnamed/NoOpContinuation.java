/*
 * Task continuation that ignores the finished task and returns null; it holds no state, so the
 * shared INSTANCE can be reused.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NoOpContinuation implements Continuation {
    public static final NoOpContinuation INSTANCE = new NoOpContinuation();
    @Override
    public final Object then(Task task) {
        return null;
    }
}
