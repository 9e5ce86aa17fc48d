/*
 * Creates threads named "CameraX-AppExecutor" that run each submitted runnable inside a
 * PriorityTask built with the stored service and index.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.concurrent.ThreadFactory;

public final class CameraXThreadFactory implements ThreadFactory {
    public final CameraXService service;
    public final int index;

    public CameraXThreadFactory(CameraXService service, int index) {
        this.service = service;
        this.index = index;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(new PriorityTask(this.service, this.index, runnable), "CameraX-AppExecutor");
        // Set explicitly because a new thread otherwise inherits the daemon status of the thread
        // that creates it.
        thread.setDaemon(false);
        return thread;
    }
}
