/*
 * Links a RecordNowActivity to the CameraX service. On connect it stores the service reference,
 * sets serviceBound, and sends a command intent asking the service to flip recording with only
 * video capture enabled. It then posts a follow-up task to the main looper. On binding death or
 * disconnect it clears the reference, resets serviceBound and posts a matching task. Each callback
 * catches and logs its own exceptions, so a failure never propagates out of the binding callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.RecordNowActivity;

public final class CameraServiceConnection5 implements ServiceConnection {

    public final RecordNowActivity activity;

    public CameraServiceConnection5(RecordNowActivity recordNowActivity) {
        this.activity = recordNowActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder binder) {
        RecordNowActivity activity = this.activity;
        try {
            // Cast the binder to the service's binder type to get a direct reference.
            CameraServiceBinder localBinder = (CameraServiceBinder) binder;
            activity.cameraService = localBinder.service;
            // The service reference is stored before the bound flag is raised.
            activity.serviceBound.set(true);

            // Build the command intent that flips recording in the CameraX service.
            Intent startIntent = new Intent(BVRApplication.globalContext, CameraXService.class);
            activity.cameraService.prepareCommand();
            startIntent.setAction("com.selvitro.BVRUltimate.action.flipRecordCameraX");
            startIntent.putExtra("EXTRA_VIDEO_CAPTURE_ENABLED", true);
            startIntent.putExtra("EXTRA_IMAGE_CAPTURE_ENABLED", false);
            startIntent.putExtra("EXTRA_IMAGE_ANALYSIS_ENABLED", false);

            // The intent reaches the service through a direct method call on the bound instance,
            // not through the system, so it is handled within this callback.
            activity.cameraService.handleCommand(startIntent);

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // This post sits outside the try block, so the main-thread follow-up is still posted when
        // the cast or the command steps throw.
        new Handler(this.activity.getMainLooper()).post(new ServiceConnectedTask(this));
    }

    @Override
    public final void onBindingDied(ComponentName className) {
        RecordNowActivity activity = this.activity;
        try {
            ServiceConnection.super.onBindingDied(className);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            // Drop the service reference and mark it as unbound.
            activity.cameraService = null;

            // The null check stops a missing flag object from aborting cleanup before the task is
            // posted.
            if (activity.serviceBound != null) {
                activity.serviceBound.set(false);
            }

            // This post sits inside the try, so if an earlier step throws, no BindingDiedTask is
            // posted and the logged error is the only trace.
            new Handler(this.activity.getMainLooper()).post(new BindingDiedTask(this));

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        RecordNowActivity activity = this.activity;
        try {
            // Drop the service reference and mark it as unbound.
            activity.cameraService = null;

            if (activity.serviceBound != null) {
                activity.serviceBound.set(false);
            }

            // As in onBindingDied, an exception before this line skips posting the
            // ServiceDisconnectedTask.
            new Handler(this.activity.getMainLooper()).post(new ServiceDisconnectedTask(this));

        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
