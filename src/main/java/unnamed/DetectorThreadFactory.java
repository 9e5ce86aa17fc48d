package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * Names the single thread a detector loads its model on.
 */
public final class DetectorThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BVR-WorldCam-Detector");
    }
}
