package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * SnapshotFragment's binding to MainService. On connection the start the fragment left in
 * pendingIntent is handed over, and the status loop starts.
 */
public final class CameraServiceConnection2 implements ServiceConnection {
    public final SnapshotFragment owner;

    public CameraServiceConnection2(SnapshotFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        SnapshotFragment owner = this.owner;
        try {
            owner.service = ((MainService.MyBinder) service).getService();
            owner.isBound.set(true);
            // pendingIntent is null after a rebind from onStart, so a running session is left
            // as it is.
            if (owner.pendingIntent != null && owner.context != null) {
                owner.service.StartNotifications();
                owner.service.handleCommand(owner.pendingIntent);
                owner.pendingIntent = null;
            }
            if (owner.handler != null) {
                owner.handler.removeCallbacks(owner.statusUpdateTask);
            }
            owner.statusUpdateTask = new StatusUpdateTask(owner);
            owner.handler.post(owner.statusUpdateTask);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.owner.service = null;
        if (this.owner.isBound != null) {
            this.owner.isBound.set(false);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        Log.e("BVRUltimateTAG", "SnapshotFragment::onBindingDied");
        onServiceDisconnected(name);
    }
}
