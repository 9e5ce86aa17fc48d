/*
 * Ties a network-state listener to component start and stop. Start adds it to the shared
 * connectivity receiver and registers. Stop removes it and unregisters the network callback once
 * no listeners remain.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkCallbackLifecycle implements ComponentLifecycleListener {
    public final Context context;
    public final NetworkStateListener listener;

    public NetworkCallbackLifecycle(Context context, NetworkStateListener requestManager) {
        // Keeping the application context means the shared receiver is looked up with the same
        // long-lived context on start and stop.
        this.context = context.getApplicationContext();
        this.listener = requestManager;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
        SharedConnectivityReceiver receiver = SharedConnectivityReceiver.get(this.context);
        NetworkStateListener stateListener = this.listener;
        synchronized (receiver) {
            receiver.listeners.add(stateListener);
            receiver.register();
        }
    }

    @Override
    public final void onStop() {
        SharedConnectivityReceiver receiver = SharedConnectivityReceiver.get(this.context);
        NetworkStateListener stateListener = this.listener;
        synchronized (receiver) {
            receiver.listeners.remove(stateListener);
            // Unregistering only when registered and empty keeps other listeners receiving
            // updates; clearing the flag lets a later start register again.
            if (receiver.registered && receiver.listeners.isEmpty()) {
                NetworkCallbackMonitor monitor = receiver.monitor;
                ((ConnectivityManager) monitor.connectivityManager.get()).unregisterNetworkCallback(monitor.networkCallback);
                receiver.registered = false;
            }
        }
    }
}
