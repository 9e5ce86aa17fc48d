/*
 * Tracks the MotionDetectionActivity's binding to its service. On connect it stores the binder's
 * service and marks the activity bound. When both client and container exist, it also prepares the
 * binding and attaches the client. A ConnectionReadyTask is then posted to the main looper even if
 * that setup failed. Disconnect and binding death both clear the service and the bound flag, and
 * every step only logs its exceptions.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MotionDetectionActivity;

public final class MotionServiceConnection implements ServiceConnection {
    public final MotionDetectionActivity activity;

    public MotionServiceConnection(MotionDetectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        try {
            // Runs the interface's default handling before clearing the activity's state.
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            this.activity.service = null;
            if (this.activity.isBound != null) {
                this.activity.isBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            // A binder that is not a ServiceBinder throws here; the error is logged and the rest
            // of this block is skipped.
            this.activity.service = ((ServiceBinder)binder).service;
            this.activity.isBound.set(true);
            // If client or container is null, the service is stored and marked bound but no client
            // is attached.
            if (this.activity.client != null && this.activity.container != null) {
                this.activity.service.prepareBinding();
                this.activity.service.attachClient(this.activity.client);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        (new Handler(this.activity.getMainLooper())).post(new ConnectionReadyTask(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        try {
            this.activity.service = null;
            if (this.activity.isBound != null) {
                this.activity.isBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

    }
}
