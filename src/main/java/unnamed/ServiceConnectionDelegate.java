/*
 * Adapts Android's ServiceConnection callbacks onto a ServiceConnectionListener, passing the
 * component name and binder through unchanged. The same object can be given wherever a
 * ServiceConnection is expected and also serves as a ServiceConnectionHandle.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionDelegate implements ServiceConnection, ServiceConnectionHandle {

  public final ServiceConnectionListener delegate;

  public ServiceConnectionDelegate(ServiceConnectionListener listener) {
    delegate = listener;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    delegate.onServiceConnected(name, service);
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    delegate.onServiceDisconnected(name);
  }
}
