/*
 * Links CameraFragment to CameraXService. On connect it takes the service from the binder, marks
 * serviceBound, calls onBound, sends the start-motion action and reschedules the fragment's
 * preview task. On disconnect or binding death it drops the service reference and clears
 * serviceBound. Every callback catches exceptions and only logs them, so a failure partway through
 * leaves the fields set up to that step.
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

import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraServiceConnection3 implements ServiceConnection {
    public final CameraFragment owner;
    public CameraServiceConnection3(CameraFragment owner) { this.owner = owner; }

    @Override
    public final void onBindingDied(ComponentName name) {
        try {
            // The interface default runs first; anything it throws is logged and skips the cleanup
            // below.
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            CameraFragment f = owner;
            f.cameraService = null;
            AtomicBoolean a = f.serviceBound;
            if (a != null) {
                a.set(false);
            }
        } catch (Exception e) {
            String tmp = "BVRUltimateTAG";
            Log.e(tmp, e.toString());
        }
    }
	
    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        CameraFragment f = owner;
        try {
            // The cast holds only for a CameraServiceBinder. Any other binder throws
            // ClassCastException, which is logged and leaves cameraService unassigned.
            CameraXService cameraService = ((CameraServiceBinder) service).service;
            f.cameraService = cameraService;
            f.serviceBound.set(true);
            Intent intent = new Intent(BVRApplication.appContext, CameraXService.class);
            intent.setAction("com.selvitro.BVRUltimate.action.startMotionCameraX");
            f.cameraService.onBound();
            // The intent is handled in-process through the static CameraXService.instance rather
            // than delivered by the system.
            CameraXService.instance.handleIntent(intent);
            Handler h = f.handler;
            if (h != null) {
                // Any pending preview task is removed before the new one is posted, so a reconnect
                // does not leave two queued.
                h.removeCallbacks(f.previewHelper);
            }
            h.post(f.previewHelper = new PreviewUpdateTask(f));
        } catch (Exception e) {
            String tmp = "BVRUltimateTAG";
            Log.e(tmp, e.toString());
        }
    }
	
    @Override
    public final void onServiceDisconnected(ComponentName name){
        try {
            CameraFragment f = owner;
            f.cameraService = null;
            AtomicBoolean a = f.serviceBound;
            if (a != null) {
                a.set(false);
            }
        } catch (Exception e) {
            String tmp = "BVRUltimateTAG";
            Log.e(tmp, e.toString());
        }
    }
}
