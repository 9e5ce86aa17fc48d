/*
 * Binder proxy that passes its binder and service descriptor straight to BinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends BinderProxy {
  public ServiceBinderProxy(IBinder localBinder, String serviceDescriptor) {
    super(localBinder, serviceDescriptor);
  }
}
