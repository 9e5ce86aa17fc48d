/*
 * Runs once a service binder arrives. It resets the controller's attempt counter, wraps the binder
 * as the controller's service, posts a connected notification to each listener's handler, links
 * the controller's death recipient, then clears connecting and runs and drains the queued tasks.
 * The service is set before the queued tasks run, so they see the connection.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceConnectionTask implements Runnable {
    public final ServiceConnectionListener connection;
    public final IBinder binder;

    public ServiceConnectionTask(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void run() {
        Controller controller = this.connection.connectionManager;
        controller.connectAttempts = 0;
        controller.service = (IInterface) controller.interfaceFactory.asInterface(this.binder);
        // The CopyOnWriteArrayList is iterated over a snapshot, so listeners may be added or
        // removed during the loop without ConcurrentModificationException.
        for (ConnectionCallback client : (CopyOnWriteArrayList<ConnectionCallback>) controller.listeners) {
            client.owner.getHandler().post(new ConnectedNotification(client));
        }
        Log.isLoggable("ServiceConnMgrImpl", 4);
        try {
            IInterface iInterface = controller.service;
            iInterface.getClass();
            ((IInterface)iInterface).asBinder().linkToDeath(controller.deathRecipient, 0);
        } catch (RemoteException e) {
            // A failed link is only logged, and the connection stays in use.
            Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
        }
        controller.connecting = false;
        // Queued tasks run in queue order while the list's lock is held, and the list is emptied
        // afterwards.
        synchronized (controller.pendingTasks) {
            ArrayList pendingTasks = controller.pendingTasks;
            int size = pendingTasks.size();
            for (int i = 0; i < size; i++) {
                ((Runnable) pendingTasks.get(i)).run();
            }
            controller.pendingTasks.clear();
        }
    }
}
