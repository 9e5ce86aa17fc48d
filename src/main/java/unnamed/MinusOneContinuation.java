/*
 * Task continuation that ignores the finished task and yields Integer -1.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class MinusOneContinuation implements Continuation {
    public final Object then(Task task) {
        return -1;
    }
}
