package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.RecordNowActivity;

/**
 * RecordNowActivity's binding to CameraXService: once bound, the service flips recording (video
 * only), the blackout screen opens where the battery setting asks for it, and the activity
 * finishes (which unbinds).
 */
public final class CameraXServiceConnection implements ServiceConnection {
    public final RecordNowActivity activity;

    public CameraXServiceConnection(RecordNowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        RecordNowActivity activity = this.activity;
        try {
            activity.cameraXService = ((CameraXService.MyBinder) service).getService();
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.flipRecordCameraX");
            intent.putExtra("EXTRA_VIDEO_CAPTURE_ENABLED", true);
            intent.putExtra("EXTRA_IMAGE_CAPTURE_ENABLED", false);
            intent.putExtra("EXTRA_IMAGE_ANALYSIS_ENABLED", false);
            activity.cameraXService.StartForegroundFromGUIWithIntent(intent);
            activity.launchBlackoutIfNeeded();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        activity.finish();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cameraXService = null;
    }
}
