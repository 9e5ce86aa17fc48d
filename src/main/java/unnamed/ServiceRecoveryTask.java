/*
 * Delayed restart step for MainService. When run, it clears recoveryPending. If no stop was
 * requested and recording is not already on, it also logs the delay and attempt number and sends a
 * StartAndRecord intent through handleCommand. The flag is cleared on both paths, so a finished
 * run never leaves it set.
 */
package unnamed;

import android.content.Intent;

import com.selvitro.BVRUltimate.MainService;

public final class ServiceRecoveryTask implements Runnable {
    public final MainService service;
    public final long delayMs;
    public final int attempt;

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        long j = this.delayMs;
        int i = this.attempt;
        MainService instance = MainService.instance;
        if (mainService.stopRequested || MainService.isRecording) {
            mainService.recoveryPending.set(false);
            return;
        }
        Intent intent = IntentFactory.forAction("com.selvitro.BVRUltimate.action.StartAndRecord");
        mainService.logEvent("RECOVERY: restarting with unchanged user settings after " + j + "ms attempt=" + i);
        mainService.recoveryPending.set(false);
        mainService.handleCommand(intent);
    }

    public ServiceRecoveryTask(int attempt, long delayMs, MainService service) {
        this.service = service;
        this.delayMs = delayMs;
        this.attempt = attempt;
    }
}
