/*
 * Service connection that keeps RecordSelfieActivity's boundService and isBound flag in step with
 * the binding. On connect it unwraps the binder, marks the service bound, re-attaches an existing
 * preview target and posts BindingReadyRunnable to the main looper. On disconnect or a dead
 * binding it clears both fields. Exceptions inside each callback are logged, not thrown.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.RecordSelfieActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordServiceConnection3 implements ServiceConnection {
    public final RecordSelfieActivity activity;

    public RecordServiceConnection3(RecordSelfieActivity recordSelfieActivity) {
        this.activity = recordSelfieActivity;
    }

    @Override // android.content.ServiceConnection
    public final void onBindingDied(ComponentName componentName) {
        try {
            ServiceConnection.super.onBindingDied(componentName);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            RecordSelfieActivity recordSelfieActivity = this.activity;
            recordSelfieActivity.boundService = null;
            AtomicBoolean atomicBoolean = recordSelfieActivity.isBound;
            // isBound may be null here, so it is checked before being cleared.
            if (atomicBoolean != null) {
                atomicBoolean.set(false);
            }
        } catch (Exception e) {
            android.util.Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RecordSelfieActivity recordSelfieActivity = this.activity;
        try {
            // The binder must be a ServiceBinder2; any other type fails the cast, which the catch
            // logs, leaving isBound unchanged.
            recordSelfieActivity.boundService = ((ServiceBinder2) iBinder).service;
            recordSelfieActivity.isBound.set(true);
            // The preview is reset and rebound only when both previewTarget and previewContainer
            // already exist.
            if (recordSelfieActivity.previewTarget != null && recordSelfieActivity.previewContainer != null) {
                recordSelfieActivity.boundService.resetPreview();
                recordSelfieActivity.boundService.setPreviewTarget(recordSelfieActivity.previewTarget);
            }
        } catch (Exception e) {
            android.util.Log.e("BVRUltimateTAG", e.toString());
        }
        // This is outside the try, so the runnable is posted even when unwrapping the binder
        // failed.
        new Handler(recordSelfieActivity.getMainLooper()).post(new BindingReadyRunnable(this));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        try {
            RecordSelfieActivity recordSelfieActivity = this.activity;
            recordSelfieActivity.boundService = null;
            AtomicBoolean atomicBoolean = recordSelfieActivity.isBound;
            if (atomicBoolean != null) {
                atomicBoolean.set(false);
            }
        } catch (Exception e) {
            android.util.Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
