/*
 * Tracks the activity's binding to its recording service. On connect it stores the service from
 * the binder and sets isBound. If the activity already has a preview holder and view, it prepares
 * recording and attaches the preview. It then posts a follow-up runnable to the main thread. On
 * disconnect or binding death it clears the stored service and isBound. Errors inside the callback
 * bodies are logged rather than thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.RecordSelfieActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordSelfieServiceConnection implements ServiceConnection {
    public final RecordSelfieActivity activity;

    public RecordSelfieServiceConnection(RecordSelfieActivity recordSelfieActivity) {
        this.activity = recordSelfieActivity;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        try {
            ServiceConnection.super.onBindingDied(componentName);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            this.activity.boundService = null;
            AtomicBoolean atomicBoolean = this.activity.isBound;
            if (atomicBoolean != null) {
                atomicBoolean.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.activity.boundService = ((ServiceBinder) iBinder).service;
            this.activity.isBound.set(true);
            // Without a preview holder or view, only the service reference and the bound flag are
            // set here.
            if (this.activity.previewHolder != null && this.activity.previewView != null) {
                this.activity.boundService.prepareRecording();
                this.activity.boundService.attachPreview(this.activity.previewHolder);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // The post sits outside the try, so the main-thread runnable is posted even when the setup
        // above threw.
        new Handler(this.activity.getMainLooper()).post(new ServiceConnectedRunnable(this));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        try {
            this.activity.boundService = null;
            AtomicBoolean atomicBoolean = this.activity.isBound;
            if (atomicBoolean != null) {
                atomicBoolean.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
