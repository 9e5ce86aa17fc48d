/*
 * Turns each of the four service connection callbacks into a dedicated task handed to
 * controller.post instead of handling it inline in the callback. Each task receives this listener,
 * and the connected task also receives the binder. Before posting, each callback checks whether
 * logging at INFO level is enabled for its tag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public final class ServiceConnectionListener implements ServiceConnection {

    public final Controller controller;

    public ServiceConnectionListener(Controller controller) {
        this.controller = controller;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // Level 4 is Log.INFO.
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            "onBindingDied: ".concat(String.valueOf(name));
        }
        // The rebind task receives this listener and through it the controller.
        ConnectionRebindTask rebindTask = new ConnectionRebindTask(this);
        this.controller.post(rebindTask);
    }

    @Override
    public final void onNullBinding(ComponentName name) {
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            "onNullBinding: ".concat(String.valueOf(name));
        }
        // A null binding gets its own task, separate from the disconnect and binding-died paths.
        NullBindingTask nullBindingTask = new NullBindingTask(this);
        this.controller.post(nullBindingTask);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            "onServiceConnected: ".concat(String.valueOf(name));
        }
        // The binder is stored in the task so it remains available after this callback returns.
        ServiceConnectionTask serviceConnectionTask = new ServiceConnectionTask(this, service);
        this.controller.post(serviceConnectionTask);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            "onServiceDisconnected: ".concat(String.valueOf(name));
        }
        ServiceDisconnectTask disconnectTask = new ServiceDisconnectTask(this);
        // Disconnection is posted like the other events, so it is handled in the same order the
        // controller runs posted tasks.
        this.controller.post(disconnectTask);
    }
}
