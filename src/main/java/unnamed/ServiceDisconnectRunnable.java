/*
 * Resets a device connection to its disconnected defaults, informs every registered client
 * callback over binder with the given status code, and then calls notifyDisconnected.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class ServiceDisconnectRunnable implements Runnable {
    public final ServiceConnectionHolder holder;
    public final int statusCode;

    public ServiceDisconnectRunnable(ServiceConnectionHolder holder, int statusCode) {
        this.holder = holder;
        this.statusCode = statusCode;
    }

    @Override
    public final void run() {
        ServiceConnectionHolder serviceConnectionHolder = this.holder;
        DeviceConnection connection = serviceConnectionHolder.connection;
        // The state is reset before any notification goes out, so none of the old values remain
        // once clients hear of the disconnect.
        connection.inputState = -1;
        connection.standbyState = -1;
        connection.metadata = null;
        connection.statusText = null;
        connection.volume = 0.0d;
        connection.clearPendingCalls();
        connection.muted = false;
        connection.deviceStatus = null;
        connection.connectionState = 1;
        List listeners = connection.listeners;
        int statusCode = this.statusCode;
        // Iterating under the list lock keeps other code that locks the same list from changing it
        // during the loop.
        synchronized (listeners) {
            for (ClientEntry entry : (List<ClientEntry>) connection.listeners) {
                ServiceCallback callback = entry.session.callback;
                if (callback != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        DisconnectReason reason = new DisconnectReason(statusCode, null, null);
                        // Each callback must be a ServiceCallbackProxy; the reason is written to a
                        // parcel and sent with transaction code 3.
                        BinderProxyBase proxy = (ServiceCallbackProxy) callback;
                        Parcel parcel = proxy.obtainData();
                        ParcelUtil.writeParcelable(parcel, reason);
                        proxy.transact(parcel, 3);
                    } catch (RemoteException e) {
                        Object[] args = {"onDisconnected", ServiceCallback.class.getSimpleName()};
                        CastLog.LOGGER.warn("Unable to call %s on %s.", args);
                    }
                }
            }
        }
        serviceConnectionHolder.connection.notifyDisconnected();
    }
}
