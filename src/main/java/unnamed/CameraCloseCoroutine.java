/*
 * Closes a camera device inside a coroutine body and then marks a shared ClosedFlag. create makes
 * a fresh copy of this coroutine bound to a new continuation, and invoke runs that copy with the
 * unit value. The close call is wrapped in a trace section named after the device id, and its
 * duration is measured.
 */
package unnamed;

import android.hardware.camera2.CameraDevice;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import java.util.Arrays;

public final class CameraCloseCoroutine extends kjd implements ContextInvoker {

  public final CameraDevice device;
  public final ClosedFlag closedState;

  public CameraCloseCoroutine(CameraDevice cameraDevice, ClosedFlag closedState, Continuation2 continuation) {
    super(1, continuation);
    this.device = cameraDevice;
    this.closedState = closedState;
  }

  @Override
  public final Continuation2 create(Continuation2 continuation) {
    return new CameraCloseCoroutine(device, closedState, continuation);
  }

  @Override
  public final Object invoke(Object obj) {
    return ((CameraCloseCoroutine) create((Continuation2) obj))
        .invokeSuspend(UnitObject.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    TimeScale milliseconds = TimeScale.MILLISECONDS;
    TimeScale nanoseconds = TimeScale.NANOSECONDS;
    CoroutineUtils.throwOnFailure(obj);

    CameraDevice device = this.device;
    // With no device there is nothing to close, but the flag below is still set.
    if (device != null) {
      device.getId();
      String sectionName = FileNameBuilder.concat("CXCP#CameraDevice-", device.getId(), "#close");
      long startNanos = SystemClock.elapsedRealtimeNanos();
      try {
        Trace.beginSection(sectionName);
        // A NullPointerException from close is logged and swallowed, so the coroutine still
        // reaches the line that sets the flag.
        try {
          device.close();
        } catch (NullPointerException e) {
          Log.w("CXCP", "NPE encountered during CameraDevice.close()", e);
        }
      } finally {
        // Runs even if close throws something other than a NullPointerException, so every
        // beginSection is matched by an endSection.
        Trace.endSection();
        // Duration of the close call in milliseconds; the formatted text is not used
        Object[] args = new Object[1];
        long endNanos = SystemClock.elapsedRealtimeNanos();
        args[0] = TimeConversions.convert(endNanos - startNanos, nanoseconds, milliseconds);
        String.format(null, "%.3f ms", Arrays.copyOf(args, 1));
      }
    }
    // Set after the close attempt on every normal path, including the null-device path.
    closedState.value = true;
    return UnitObject.INSTANCE;
  }
}
