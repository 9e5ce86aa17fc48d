/*
 * Returns the device id of a context, rejecting a null context first.
 */
package unnamed;

import android.content.Context;

public abstract class DeviceIds {
  public static int getDeviceId(Context context) {
    context.getClass();
    return context.getDeviceId();
  }
}
