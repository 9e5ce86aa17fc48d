/*
 * Gives every new thread the fixed name BVR-WorldCam-BG-Inference; priority and daemon status are
 * inherited from the creating thread.
 */
package unnamed;

import com.selvitro.BVRUltimate.osiris.OsirisWorldCamMonitorService;

import java.util.concurrent.ThreadFactory;

public final class WorldCamThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        String str = OsirisWorldCamMonitorService.activeStreamKey;
        return new Thread(runnable, "BVR-WorldCam-BG-Inference");
    }
}
