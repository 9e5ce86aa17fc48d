/*
 * Handles the death of a remote binder for a ServiceClient. If no service is active, the code
 * fails every pending call's task with a RemoteException that names the client. It then empties
 * the pending list and cleans up the client's state under its lock. Otherwise the work goes to
 * ReleaseHelper.release().
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class BinderDeathRecipient2 implements IBinder.DeathRecipient {
    public final ServiceClient owner;

    public BinderDeathRecipient2(ServiceClient serviceClient) {
        this.owner = serviceClient;
    }

    @Override
    public final void binderDied() {
        ServiceClient client = this.owner;
        client.logger.info("reportBinderDeath");
        // The failure path runs only while activeService holds null; a live reference goes
        // straight to ReleaseHelper.
        if (client.activeService.get() == null) {
            client.logger.info("%s : Binder has died.", client.name);
            ArrayList pendingCalls = client.pendingCalls;
            int size = pendingCalls.size();
            for (int i = 0; i < size; i++) {
                Object obj = pendingCalls.get(i);
                PendingCall call = (PendingCall) obj;
                RemoteException e = new RemoteException(String.valueOf(client.name).concat(" : Binder has died."));
                TaskCompletionSource taskSource = call.taskSource;
                // Calls with no task source are skipped, and trySetException leaves an already
                // completed task unchanged.
                if (taskSource != null) {
                    taskSource.trySetException(e);
                }
            }
            client.pendingCalls.clear();
            // cleanupLocked runs only while client.lock is held.
            synchronized (client.lock) {
                client.cleanupLocked();
            }
            return;
        }
        ReleaseHelper.release();
    }
}
