package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ScanThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "BVR-OSIRIS-LAN-Probe");
        thread.setDaemon(true);
        return thread;
    }
}
