/*
 * Connection callbacks that bind RecordNowFilterActivity to its service. On connect it stores the
 * service taken from the binder and marks the activity as bound. If a stream target and a surface
 * holder are both already set, it also runs the service through its start sequence, which ends in
 * recording. It then always posts FinishActivityTask3 to the main thread. On disconnect or binding
 * death it clears the service reference and the bound flag, and every exception is logged rather
 * than thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.RecordNowFilterActivity;

public final class RecordServiceConnection2 implements ServiceConnection {
    public final RecordNowFilterActivity activity;

    public RecordServiceConnection2(RecordNowFilterActivity recordNowFilterActivity) {
        this.activity = recordNowFilterActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            // The cast expects a ServiceBinder2. Any other binder throws ClassCastException, which
            // is logged, and the activity is then not marked bound.
            this.activity.service = ((ServiceBinder2) iBinder).service;
            this.activity.isServiceBound.set(true);
            // If either the target or the holder is missing, none of the start calls run, but the
            // finish task below is still posted.
            if (this.activity.streamTarget != null && this.activity.surfaceHolder != null) {
                this.activity.service.prepareStream();
                this.activity.service.setStreamTarget(this.activity.streamTarget);
                this.activity.service.applySettings();
                this.activity.service.initCamera();
                this.activity.service.setBackgroundMode(false);
                this.activity.service.startPreview();
                this.activity.service.startRecording();
                this.activity.service.updateState();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        // This sits outside the try, so it is posted whether the start sequence succeeded, threw
        // or was skipped.
        new Handler(this.activity.getMainLooper()).post(new FinishActivityTask3(this));
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        try {
            ServiceConnection.super.onBindingDied(componentName);
            Log.e("BVRUltimateTAG", "RecordNowFilterMainActivity::onBindingDied");
            this.activity.service = null;
            if (this.activity.isServiceBound != null) {
                this.activity.isServiceBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        try {
            this.activity.service = null;
            if (this.activity.isServiceBound != null) {
                this.activity.isServiceBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
