package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * The single data channel sender thread of a WebRTC session; it does not keep the process alive.
 */
public final class DataThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BVR-WebRTC-Data");
        thread.setDaemon(true);
        return thread;
    }
}
