/*
 * Resets the service's floating button: sets its elapsedBase to -1 and posts its clickTask to the
 * main handler unless a post is already pending. Nothing happens when the service has no floating
 * button.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TrackerResetRunnable implements Runnable {
    public final MainService service;

    public TrackerResetRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService instance = MainService.instance;
        FloatingFab floatingFab = this.service.floatingFab;
        if (floatingFab != null) {
            // Runs before the pending check, so the reset happens even when a click task is
            // already pending.
            floatingFab.elapsedBase.set(-1L);
            AtomicBoolean pendingHide = floatingFab.pendingHide;
            // post the click task only once; clear the flag again if posting fails
            if (pendingHide.compareAndSet(false, true) && !floatingFab.mainHandler.post(floatingFab.clickTask)) {
                pendingHide.set(false);
            }
        }
    }
}
