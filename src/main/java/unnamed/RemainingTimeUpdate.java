package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Posted on the main thread once per elapsed recording second: hands the elapsed seconds to the
 * floating button's session timer, unless the watchdog that posted it has been replaced meanwhile.
 */
public final class RemainingTimeUpdate implements Runnable {
    public final RecordingWatchdog watchdog;
    public final Handler handler;
    public final long startTime;

    public RemainingTimeUpdate(RecordingWatchdog watchdog, Handler handler, long startTime) {
        this.watchdog = watchdog;
        this.handler = handler;
        this.startTime = startTime;
    }

    @Override
    public final void run() {
        MainService service = watchdog.service;
        if (!service.isCurrentWatchdog(handler)) {
            return;
        }
        FloatingFab floatingFab = service.floatingFab;
        if (floatingFab != null) {
            floatingFab.elapsedBase.set(Math.max(0L, (SystemClock.elapsedRealtime() - startTime) / 1000L));
            AtomicBoolean pendingHide = floatingFab.pendingHide;
            // post the refresh only once; clear the flag again if posting fails
            if (pendingHide.compareAndSet(false, true) && !floatingFab.mainHandler.post(floatingFab.clickTask)) {
                pendingHide.set(false);
            }
        }
    }
}
