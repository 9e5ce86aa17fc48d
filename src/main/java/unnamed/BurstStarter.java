/*
 * Runnable that prepares the service's burst from its burstConfig and then starts the gyro burst
 * capture. If either step throws, it logs the error, clears the service's burstActive flag and
 * calls onBurstStopped, so a failed start leaves the service marked idle.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

public final class BurstStarter implements Runnable {
    public final GyroBurstCapture burstCapture;
    public final MainService mainService;

    public BurstStarter(MainService mainService, GyroBurstCapture gyroBurstCapture) {
        this.mainService = mainService;
        this.burstCapture = gyroBurstCapture;
    }

    @Override
    public final void run() {
        MainService mainService = this.mainService;
        GyroBurstCapture entry = this.burstCapture;
        MainService service = MainService.instance;
        try {
            mainService.prepareBurst(mainService.burstConfig);
            entry.startBurst();
        } catch (Throwable e) {
            ErrorLogger5.logError("startBurst failed: ", e, mainService);
            mainService.burstActive = false;
            mainService.onBurstStopped();
        }
    }
}
