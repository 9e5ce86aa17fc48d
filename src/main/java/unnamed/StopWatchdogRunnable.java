package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class StopWatchdogRunnable implements Runnable {
  public final CameraXService service;

  @Override
  public final void run() {
      CameraXService service = this.service;
      try {
          if (service.finalCleanupDone.get()) {
              service.logInfo("CameraX::Stop watchdog fired but final cleanup already done");
              return;
          }
          service.stopWatchdogPending.set(false);
          service.logError("CameraX::Stop watchdog TIMEOUT after 2500 ms -> forcing camera-close gate open");
          service.cameraCloseGateOpen.set(true);
          service.completeCameraClose("camera close watchdog timeout");
      } catch (Throwable t) {
          String message = ThrowableFormatter.format("CameraX::Stop watchdog ERROR: ", t);
          CameraXService instance = CameraXService.instance;
          service.logError(message);
      }
  }

  public StopWatchdogRunnable(CameraXService service) {
      this.service = service;
  }
}
