/*
 * Tracks the binding between MainActivity and the camera service. On connect, it stores the
 * service and marks the activity bound. It then maps the activity's pending action to a service
 * command, delivers the command straight to the running service instance, and schedules a
 * main-thread follow-up 1.5 seconds later. On disconnect or a dead binding, it clears the
 * activity's service handle and bound flag, then posts a follow-up runnable to the main looper.
 * The activity's serviceHandle, serviceBound and cameraService fields are the state these
 * callbacks share.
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
import com.selvitro.BVRUltimate.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraServiceConnection implements ServiceConnection {
    /**
     * All three callbacks read and update this activity's fields, so the connection is tied to a
     * single activity instance.
     */
    public final MainActivity activity;

    public CameraServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        MainActivity mainActivity = CameraServiceConnection.this.activity;
        try {
            // The interface's default onBindingDied runs first. The handle and flag are then
            // cleared before the runnable is posted, so later main-looper work sees the activity
            // as unbound.
            ServiceConnection.super.onBindingDied(componentName);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            mainActivity.serviceHandle = null;
            AtomicBoolean atomicBoolean = mainActivity.serviceBound;
            if (atomicBoolean != null) {
                atomicBoolean.set(false);
            }
            new Handler(mainActivity.getMainLooper()).post(new BindingDiedRunnable(this));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        MainActivity mainActivity = CameraServiceConnection.this.activity;
        try {
            // Takes the service object straight from the binder. A binder of any other type throws
            // ClassCastException, and the catch below only logs it.
            mainActivity.cameraService = ((CameraServiceBinder) iBinder).service;
            mainActivity.serviceBound.set(true);
            // A finishing or destroyed activity, or one missing permissions, keeps the stored
            // service and bound flag but sends no command. The return also skips the delayed
            // follow-up posted at the end of the method.
            if (mainActivity.isFinishing() || mainActivity.isDestroyed() || !mainActivity.checkPermissions(false)) {
                return;
            }
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            mainActivity.configureServiceIntent(intent);
            mainActivity.cameraService.onActivityBound();
            // Most pending actions keep their own name as the service action. StartAndRecord
            // becomes startRecordCameraX, StartPreviewService becomes flipOneClickCameraX,
            // StopAndKill becomes stopServiceCameraX, and anything unmatched becomes
            // START_LISTENING_CAMERAX. A null pendingAction passes this first test, throws at the
            // next equals call, and only gets logged.
            if ("com.selvitro.BVRUltimate.action.StartAndRecord".equals(mainActivity.pendingAction)) {
                intent.setAction("com.selvitro.BVRUltimate.action.startRecordCameraX");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.FlipStateMotionDetect")) {
                intent.setAction("com.selvitro.BVRUltimate.action.FlipStateMotionDetect");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.StartPreviewService")) {
                intent.setAction("com.selvitro.BVRUltimate.action.flipOneClickCameraX");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.StopAndKill")) {
                intent.setAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.ZoomIn")) {
                intent.setAction("com.selvitro.BVRUltimate.action.ZoomIn");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.ZoomOut")) {
                intent.setAction("com.selvitro.BVRUltimate.action.ZoomOut");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.FlipAndSnapshotListenerAndCapture")) {
                intent.setAction("com.selvitro.BVRUltimate.action.FlipAndSnapshotListenerAndCapture");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.Flip")) {
                intent.setAction("com.selvitro.BVRUltimate.action.Flip");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.FlipBackCamera")) {
                intent.setAction("com.selvitro.BVRUltimate.action.FlipBackCamera");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.FlipFrontCamera")) {
                intent.setAction("com.selvitro.BVRUltimate.action.FlipFrontCamera");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.StartPreviewServiceWidget")) {
                intent.setAction("com.selvitro.BVRUltimate.action.StartPreviewServiceWidget");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.FlipCameraDirectionWidget")) {
                intent.setAction("com.selvitro.BVRUltimate.action.FlipCameraDirectionWidget");
            } else if (mainActivity.pendingAction.equals("com.selvitro.BVRUltimate.action.StartMaxRecordingWidget")) {
                intent.setAction("com.selvitro.BVRUltimate.action.StartMaxRecordingWidget");
            } else {
                intent.setAction("com.selvitro.BVRUltimate.action.START_LISTENING_CAMERAX");
            }
            // Wear OS launches are marked with the string extra "TRUE", not a boolean.
            if (mainActivity.startedFromWearOs) {
                intent.putExtra("EXTRA_START_FROM_WEAROS", "TRUE");
            }
            // The command runs as a direct, synchronous call on the static service instance, on
            // the thread delivering this callback, rather than going through startService.
            CameraXService.instance.handleCommand(intent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // This post sits outside the try, so the follow-up still runs 1500 ms later even if
        // building or sending the command threw.
        new Handler(mainActivity.getMainLooper()).postDelayed(new ServiceConnectedRunnable(this), 1500L);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        MainActivity mainActivity = CameraServiceConnection.this.activity;
        try {
            // Mirrors onBindingDied, but without calling the default callback or logging.
            mainActivity.serviceHandle = null;
            AtomicBoolean atomicBoolean = mainActivity.serviceBound;
            if (atomicBoolean != null) {
                atomicBoolean.set(false);
            }
            new Handler(mainActivity.getMainLooper()).post(new ServiceDisconnectedRunnable(this));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
