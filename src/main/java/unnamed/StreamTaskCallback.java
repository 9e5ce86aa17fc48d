/*
 * Rebuilds a stream task when a camera result arrives. onResult first tears down the old run: it
 * cancels the handle, releases the resource, clears the cleanup handle and resets. Then it creates
 * a new task from the stored input and factory and publishes its result as a one-element list
 * before finishing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class StreamTaskCallback implements ResultListener2 {
    public final StreamTask task;
    public final CleanupHandle cleanup;

    public StreamTaskCallback(StreamTask streamTask, CleanupHandle cleanupHandle) {
        this.task = streamTask;
        this.cleanup = cleanupHandle;
    }

    @Override
    public final void onResult(CameraResultWrapper wrapper) {
        StreamTask outer = this.task;
        // A result that arrives with no source is ignored.
        if (outer.getSource() == null) {
            return;
        }
        // The teardown and rebuild below are checked to run on the main thread.
        ThreadChecks.checkMainThread();
        TaskHandle handle = outer.taskHandle;
        if (handle != null) {
            handle.cancel();
            outer.taskHandle = null;
        }
        // Old resources are released before the new task is created.
        TaskResource resources = outer.taskResource;
        if (resources != null) {
            resources.release();
            outer.taskResource = null;
        }
        this.cleanup.clear();
        outer.reset();

        Object[] arr = new Object[1];
        TaskInput input = (TaskInput) outer.input;
        TaskFactory factory = outer.factory;
        // Calling getClass on a null factory throws NullPointerException before any task is
        // created.
        factory.getClass();
        outer.currentTask = outer.createTask(input, factory);
        Object output = outer.currentTask.getResult();
        arr[0] = output;
        List results = new ArrayList(1);
        Object nonNull = arr[0];
        // A null result throws here, before setResults or finish is called.
        Objects.requireNonNull(nonNull);
        results.add(nonNull);
        // The published list is read-only.
        results = Collections.unmodifiableList(results);
        outer.setResults(results);
        outer.finish();
    }
}
