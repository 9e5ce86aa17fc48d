/*
 * Fails every outstanding task tied to the connection with a RemoteException naming it when the
 * remote binder dies, then empties both pending collections. If the reference checked first is
 * non-null, it only calls ReleaseHelper.release and leaves both collections as they are.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Iterator;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final ads_mobile_sdk.pk3 connection;

    public BinderDeathRecipient(ads_mobile_sdk.pk3 connection) {
        this.connection = connection;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ads_mobile_sdk.pk3 connection = this.connection;
        connection.b.a("reportBinderDeath");
        if (connection.j.get() != null) {
            ReleaseHelper.release();
            return;
        }
        connection.b.a("%s : Binder has died.", new Object[]{connection.c});
        Iterator it = connection.d.iterator();
        while (it.hasNext()) {
            ads_mobile_sdk.ef3 request = (ads_mobile_sdk.ef3) it.next();
            // A fresh exception is built for each request, so each task carries its own instance.
            Exception binderDiedException = new RemoteException(StringAppender3.concat(new StringBuilder(), connection.c, " : Binder has died."));
            TaskCompletionSource taskSource = request.a;
            // Requests without a task source are skipped here but are still removed by the clear
            // below.
            if (taskSource != null) {
                taskSource.trySetException(binderDiedException);
            }
        }
        connection.d.clear();
        Object lock = connection.f;
        // The second collection is drained and cleared while holding this lock, so other code that
        // locks the same object never sees it half emptied.
        synchronized (lock) {
            Iterator it2 = connection.e.iterator();
            while (it2.hasNext()) {
                ((TaskCompletionSource) it2.next()).trySetException(new RemoteException(connection.c + " : Binder has died."));
            }
            connection.e.clear();
        }
    }
}
