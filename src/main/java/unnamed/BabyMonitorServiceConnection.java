package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.BabyMonitorMainActivity;
import com.selvitro.BVRUltimate.MainService;

/**
 * The binding BabyMonitorMainActivity makes after starting MainService with FakeBind. Once bound,
 * the service gets the baby monitor command the activity prepared, and the activity's task closes.
 */
public final class BabyMonitorServiceConnection implements ServiceConnection {
    public final BabyMonitorMainActivity activity;

    public BabyMonitorServiceConnection(BabyMonitorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            MainService service = ((MainService.MyBinder) iBinder).getService();
            activity.service = service;
            activity.bound.set(true);
            if (activity.serviceIntent != null) {
                service.handleCommand(activity.serviceIntent);
            }
            activity.finishAffinity();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.service = null;
        if (activity.bound != null) {
            activity.bound.set(false);
        }
    }
}
