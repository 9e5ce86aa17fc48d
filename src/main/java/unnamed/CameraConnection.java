package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * RecordFragment's binding to CameraXService. On connection the command the fragment left in
 * serviceIntent is handed over and the periodic GUI update starts.
 */
public final class CameraConnection implements ServiceConnection {
    public final RecordFragment fragment;

    public CameraConnection(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        RecordFragment fragment = this.fragment;
        try {
            fragment.cameraService = ((CameraXService.MyBinder) service).getService();
            fragment.serviceBound.set(true);
            Intent intent = fragment.serviceIntent;
            if (intent != null) {
                fragment.serviceIntent = null;
                fragment.cameraService.StartNotifications();
                fragment.cameraService.StartForegroundFromGUIWithIntent(intent);
            }
            fragment.postUpdateTask();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.fragment.cameraService = null;
        this.fragment.serviceBound.set(false);
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        Log.e("BVRUltimateTAG", "RecordFragment::onBindingDied");
        onServiceDisconnected(name);
    }
}
