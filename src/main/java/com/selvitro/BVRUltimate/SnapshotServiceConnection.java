/*
 * Receives the binding callbacks for the fragment's two service connections, with classId choosing
 * MainService or CameraXService. On connect it stores the bound service in the fragment, sends the
 * start command and reposts a fresh SnapshotUpdateTask on the fragment's handler after removing
 * the old one. On disconnect or binding death it nulls the stored service and clears the shared
 * mShouldUnbind flag, so the fragment's DoUnBinding skips the unbind.
 */
package com.selvitro.BVRUltimate;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;


import java.util.concurrent.atomic.AtomicBoolean;

public final class SnapshotServiceConnection implements ServiceConnection {
    /**
     * 0 handles MainService and any other value CameraXService, matching the two connection fields
     * the fragment creates.
     */
    public final int classId;
    public final CameraSnapshotFragment fragment;

    public SnapshotServiceConnection(CameraSnapshotFragment fragment, int i) {
        this.classId = i;
        this.fragment = fragment;
    }

    /**
     * A dead binding gets no further connections, so the stored service is dropped and the flag
     * cleared; the flag is shared, so losing either binding clears it for both.
     */
    @Override
    public final void onBindingDied(ComponentName componentName) {
        switch (this.classId) {
            case 0:
                try {
                    ServiceConnection.super.onBindingDied(componentName);
                    Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
                    CameraSnapshotFragment fragment0 = this.fragment;
                    fragment0.mBoundService = null;
                    AtomicBoolean shouldUnbind = fragment0.mShouldUnbind;
                    if (shouldUnbind != null) {
                        shouldUnbind.set(false);
                    }
                } catch (Exception err) {
                    Log.e("BVRUltimateTAG", err.toString());
                }
                return;
            default:
                try {
                    ServiceConnection.super.onBindingDied(componentName);
                    Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
                    CameraSnapshotFragment fragment1 = this.fragment;
                    fragment1.mBoundCameraXService = null;
                    AtomicBoolean shouldUnbind = fragment1.mShouldUnbind;
                    if (shouldUnbind != null) {
                        shouldUnbind.set(false);
                    }
                } catch (Exception err) {
                    Log.e("BVRUltimateTAG", err.toString());
                }
                return;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.classId) {
            case 0:
                try {
                    // The binder must be a MainService.MyBinder; anything else throws and is only
                    // logged.
                    this.fragment.mBoundService = ((MainService.MyBinder) iBinder).this$0;
                    CameraSnapshotFragment fragment = this.fragment;

                    // startIntent is non-null only after the MediaCodec start path set it, and
                    // onStart clears it, so merely rebinding to a running service sends no
                    // command.
                    if (fragment.startIntent != null && this.fragment.mContext != null) {
                        fragment.mBoundService.StartNotifications$1();
                        MainService.instance.StartForegroundFromGUIWithIntent(this.fragment.startIntent);
                    }
                    // The old task is removed before the new one is posted, so the previously
                    // posted task does not stay queued beside the new one.
                    if (this.fragment.handler != null) {
                        this.fragment.handler.removeCallbacks(this.fragment.updateTask);
                    }
                    CameraSnapshotFragment snapshotFragment = this.fragment;

                    this.fragment.handler.post(snapshotFragment.updateTask = new SnapshotUpdateTask(snapshotFragment));
                } catch (Exception err) {
                    Log.e("BVRUltimateTAG", err.toString());
                }
                return;
            default:
                try {
                    // Unlike the MainService branch, this one sets the bind flag itself and sends
                    // startSNAPCameraXRedButton on every connect, including the rebind from
                    // onStart.
                    CameraXService cameraXService = ((CameraXService.MyBinder) iBinder).getService();

                    this.fragment.mBoundCameraXService = cameraXService;
                    this.fragment.mShouldUnbind.set(true);
                    Intent intent = new Intent(BVRApplication.context, CameraXService.class);
                    intent.setAction("com.selvitro.BVRUltimate.action.startSNAPCameraXRedButton");
                    this.fragment.mBoundCameraXService.StartNotifications();
                    CameraXService.instance.StartForegroundFromGUIWithIntent(intent);
                    if (this.fragment.handler != null) {
                        this.fragment.handler.removeCallbacks(this.fragment.updateTask);
                    }
                    CameraSnapshotFragment snapshotFragment = this.fragment;
                    this.fragment.handler.post(snapshotFragment.updateTask = new SnapshotUpdateTask(snapshotFragment));
                } catch (Exception err) {
                    Log.e("BVRUltimateTAG", err.toString());
                }
                return;
        }
    }

    /**
     * Nulls the stored service and clears the shared flag; the system may later reconnect through
     * onServiceConnected.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.classId) {
            case 0:
                try {
                    this.fragment.mBoundService = null;
                    AtomicBoolean shouldUnbind = this.fragment.mShouldUnbind;
                    if (shouldUnbind != null) {
                        shouldUnbind.set(false);
                    }
                } catch (Exception err) {
                    Log.e("BVRUltimateTAG", err.toString());
                }
                return;
            default:
                try {
                    this.fragment.mBoundCameraXService = null;
                    AtomicBoolean shouldUnbind = this.fragment.mShouldUnbind;
                    if (shouldUnbind != null) {
                        shouldUnbind.set(false);
                    }
                } catch (Exception err) {
                    Log.e("BVRUltimateTAG", err.toString());
                }
                return;
        }
    }
}
