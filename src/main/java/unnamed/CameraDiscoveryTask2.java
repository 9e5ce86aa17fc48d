/*
 * Turns one camera's discovery callable into a CameraDiscoveryResult. Failures come back inside
 * the result, so call throws only when the discovery is stopped.
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Runs a camera discovery call, throwing if the discovery was superseded and wrapping any error
 * of the call into the result.
 */
public final class CameraDiscoveryTask2 implements Callable {
  public final CameraDiscoverer discovery;

  public final Callable discoverTask;

  public final String cameraId;

  public CameraDiscoveryTask2(CameraDiscoverer discovery, Callable discoverTask, String cameraId) {
    this.discovery = discovery;
    this.discoverTask = discoverTask;
    this.cameraId = cameraId;
  }

  @Override
  public final Object call() throws InterruptedException {
    CameraDiscoverer discovery = this.discovery;
    Callable discoverTask = this.discoverTask;
    String cameraId = this.cameraId;

    // The check runs before the callable, so no work starts once superseded is set; isInterrupted
    // reads the flag without clearing it.
    if (discovery.superseded || Thread.currentThread().isInterrupted()) {
      throw new InterruptedException("Superseded camera discovery");
    }

    try {
      ConfigSnapshot result = (ConfigSnapshot) discoverTask.call();
      return new CameraDiscoveryResult(
          cameraId, result.names, result.version, null);
    } catch (Exception e) {
      return new CameraDiscoveryResult(
          cameraId, Collections.emptyList(), 0, e);
    }
  }
}
