/*
 * Keeps RecordMainActivity's cameraService reference and bindingFlag in step with its service
 * binding. On connect it takes the service from the ServiceBinder and marks the binding live. If
 * both pending arguments and a pending callback are stored, it calls prepare and then configure
 * with those arguments, then posts a FinishActivityRunnable2 to the main thread. On disconnect or
 * a dead binding it clears the reference and resets the flag. Each callback catches and logs
 * exceptions rather than propagating them.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.RecordMainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * {@link ServiceConnection} used by {@link RecordMainActivity} to track the bound service.
 */
public final class CameraServiceConnection8 implements ServiceConnection {
    public final RecordMainActivity activity;

    public CameraServiceConnection8(RecordMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        try {
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");

            RecordMainActivity activity = this.activity;
            activity.cameraService = null;
            AtomicBoolean binding = activity.bindingFlag;
            // The flag is null-checked here before it is cleared.
            if (binding != null) {
                binding.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        RecordMainActivity activity = this.activity;
        try {
            // The cast expects a ServiceBinder; any other binder throws ClassCastException, which
            // is logged below and leaves cameraService unset.
            activity.cameraService = ((ServiceBinder) binder).service;
            activity.bindingFlag.set(true);

            if (activity.pendingArgs != null && activity.pendingCallback != null) {
                // prepare runs before configure, so the service is set up before it receives the
                // pending arguments.
                activity.cameraService.prepare();
                activity.cameraService.configure(activity.pendingArgs);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // The post sits outside the try block, so the runnable is queued on the main looper even
        // when the connection setup above failed.
        new Handler(activity.getMainLooper()).post(new FinishActivityRunnable2(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        try {
            RecordMainActivity activity = this.activity;
            activity.cameraService = null;
            AtomicBoolean binding = activity.bindingFlag;
            if (binding != null) {
                binding.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
