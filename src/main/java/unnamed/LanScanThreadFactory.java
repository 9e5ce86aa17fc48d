package unnamed;

import java.util.concurrent.ThreadFactory;

public final class LanScanThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "BVR-OSIRIS-LAN");
    }
}
