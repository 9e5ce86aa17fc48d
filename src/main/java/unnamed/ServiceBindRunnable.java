/*
 * Completes a service binding on run while holding the client's monitor. A null binder fails the
 * client. Otherwise the binder is wrapped in a RemoteServiceStub, the state becomes 2, and a
 * MessengerIpcQueueRunner is queued on the owner's executor. A RemoteException while wrapping
 * fails the client with its message.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class ServiceBindRunnable implements Runnable {
    public final ServiceClient2 client;
    public final IBinder binder;

    public ServiceBindRunnable(ServiceClient2 serviceClient, IBinder iBinder) {
        this.client = serviceClient;
        this.binder = iBinder;
    }

    @Override
    public final void run() {
        IBinder iBinder = binder;
        ServiceClient2 serviceClient = client;
        synchronized (serviceClient) {
            if (iBinder == null) {
                serviceClient.fail("Null service connection");
                return;
            }
            try {
                serviceClient.service = new RemoteServiceStub(iBinder);
                // Service and state are both set under the lock before the queue runner is
                // scheduled.
                serviceClient.state = 2;
                serviceClient.owner.executor.execute(new MessengerIpcQueueRunner(serviceClient));
            } catch (RemoteException remoteException) {
                client.fail(remoteException.getMessage());
            }
        }
    }
}
