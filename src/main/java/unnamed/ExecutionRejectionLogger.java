/*
 * Rejection handler for a thread pool that only logs an error under the CameraExecutor tag; the
 * rejected task is neither run nor retried.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutionRejectionLogger implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        CameraLog.logError("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
