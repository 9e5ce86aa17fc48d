package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.RecordNowActivity;

/**
 * RecordNowActivity's binding to MainService: once bound, the recording is flipped with the
 * activity's pending intent, the blackout screen opens where the battery setting asks for it,
 * and the activity finishes (which unbinds).
 */
public final class RecordNowServiceConnection implements ServiceConnection {
    public final RecordNowActivity activity;

    public RecordNowServiceConnection(RecordNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        RecordNowActivity activity = this.activity;
        try {
            activity.mainService = ((MainService.MyBinder) service).getService();
            if (activity.pendingIntent != null) {
                activity.mainService.StartNotifications();
                activity.mainService.handleIntent(activity.pendingIntent);
                activity.pendingIntent = null;
            }
            activity.launchBlackoutIfNeeded();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        activity.finish();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.mainService = null;
    }
}
