/*
 * Runs one queued camera restart on a CameraXService, but only if no newer restart has been
 * requested since this task was created. It checks this by comparing its own generation number
 * with the service's current counter. A matching task logs the restart reason, the camera facing
 * and the AI flag, then calls startCameraXProcess. Any failure becomes a logged error and an error
 * report rather than escaping the runnable.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraRestartTask implements Runnable {
  public final CameraXService service;

  public final int generation;

  public CameraRestartTask(CameraXService service, int generation) {
    this.service = service;
    this.generation = generation;
  }

  @Override
  public void run() {
    CameraXService host = this.service;
    int expectedGeneration = generation;
    // Example: a task created with generation 3 finds the counter at 4 after a second restart
    // request, so it logs STALE and returns without starting the camera.
    if (expectedGeneration != host.restartGeneration.get()) {
      host.logInfo(
          new StringBuilder("CAMERAX_RESTART_START_STALE: generation=")
              .append(expectedGeneration)
              .append(" latest=")
              .append(host.restartGeneration.get())
              .toString());
      return;
    }
    try {
      host.logInfo(
          new StringBuilder("CAMERAX_RESTART_START: generation=")
              .append(expectedGeneration)
              .append(" reason=")
              .append(host.restartReason)
              .append(" camera=")
              .append(host.backCamera ? "BACK" : "FRONT")
              .append(" aiEnabled=")
              .append(host.aiEnabled)
              .toString());
      host.startCameraXProcess();
    } catch (Throwable error) {
      // Catching Throwable means errors as well as exceptions end here, and run returns normally.
      host.logError(
          new StringBuilder("CAMERAX_RESTART_START_FAILED: generation=")
              .append(expectedGeneration)
              .append(" error=")
              .append(error)
              .toString());
      host.reportError(new StringBuilder("StartCameraXProcess failed: ").append(error).toString(), false);
    }
  }
}
