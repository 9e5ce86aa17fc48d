/*
 * Receives binding callbacks for the motion detection fragment, with id 0 serving MainService and
 * any other id CameraXService. On connect it stores the service from the binder in the fragment.
 * For MainService it starts notifications and forwards the fragment's start intent, but only when
 * that intent and the context are set; for CameraX it sends startMotionCameraX on every connect.
 * Both branches then replace any queued update task with a new MotionDetectionUpdateTask on the
 * fragment's handler. On disconnect or binding death it nulls the stored service and clears the
 * fragment's bind flag.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;


import java.util.concurrent.atomic.AtomicBoolean;

public final class CameraMotionServiceConnection implements ServiceConnection {
    public final int classId;
    public final CameraMotionDetectionFragment owner;

    public CameraMotionServiceConnection(CameraMotionDetectionFragment fragment, int i) {
        this.classId = i;
        this.owner = fragment;
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // Each id clears its bound service reference and the bind flag, so the next bind call passes its
        // compareAndSet.
        switch (this.classId) {
            case 0:
                try {
                    ServiceConnection.super.onBindingDied(name);
                    Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
                    CameraMotionDetectionFragment fragment = this.owner;
                    // Nulled so code that reads mBoundService no longer sees the dead service.
                    fragment.mBoundService = null;
                    AtomicBoolean mShouldUnbind = fragment.mShouldUnbind;
                    if (mShouldUnbind != null) {
                        mShouldUnbind.set(false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            default:
                try {
                    ServiceConnection.super.onBindingDied(name);
                    Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
                    CameraMotionDetectionFragment fragment = this.owner;
                    fragment.mBoundCameraXService = null;
                    AtomicBoolean mShouldUnbind = fragment.mShouldUnbind;
                    if (mShouldUnbind != null) {
                        mShouldUnbind.set(false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
        }
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        switch (this.classId) {
            case 0: {
                CameraMotionDetectionFragment fragment = this.owner;
                try {
                    // The binder must be a MainService.MyBinder; any other type throws a
                    // ClassCastException, which the catch logs, and no update task is posted.
                    fragment.mBoundService = ((MainService.MyBinder) service).getService();
                    // startIntent is null after onStart's rebind, so reconnecting to a running
                    // service does not restart detection.
                    if (fragment.startIntent != null && fragment.mContext != null) {
                        fragment.mBoundService.StartNotifications();
                        MainService.instance.StartForegroundFromGUIWithIntent(fragment.startIntent);
                    }
                    // With IsFaceunlockBypassLockScreenKeyguard set, the window may show over the
                    // lock screen, turn the screen on and keep it on; this requires mContext to be
                    // an Activity.
                    if (fragment.mSharedPreferences.getBoolean("IsFaceunlockBypassLockScreenKeyguard", false)) {
                        ((Activity) fragment.mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    // Removing first keeps a single update task queued when the connection fires
                    // again.
                    Handler handler = fragment.handler;
                    if (handler != null) {
                        handler.removeCallbacks(fragment.updateTask);
                    }
                    fragment.handler.post(fragment.updateTask = new MotionDetectionUpdateTask(this.owner));
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            }
            default: {
                CameraMotionDetectionFragment fragment = this.owner;
                try {
                    fragment.mBoundCameraXService = ((CameraXService.MyBinder) service).getService();
                    // Set here as well as in DoBindningCameraX, which marks the bind as held for
                    // the stop path's check.
                    fragment.mShouldUnbind.set(true);
                    Intent intent = new Intent(BVRApplication.context, CameraXService.class);
                    intent.setAction("com.selvitro.BVRUltimate.action.startMotionCameraX");
                    // Notifications are started before the start intent goes to the service
                    // instance.
                    fragment.mBoundCameraXService.StartNotifications();
                    CameraXService.instance.StartForegroundFromGUIWithIntent(intent);
                    Handler handler = fragment.handler;
                    if (handler != null) {
                        handler.removeCallbacks(fragment.updateTask);
                    }
                    fragment.handler.post(fragment.updateTask = new MotionDetectionUpdateTask(this.owner));
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        switch (this.classId) {
            case 0:
                try {
                    CameraMotionDetectionFragment fragment = this.owner;
                    // The flag is cleared too, so DoUnBinding skips unbindService and the next
                    // bind call passes compareAndSet.
                    fragment.mBoundService = null;
                    AtomicBoolean mShouldUnbind = fragment.mShouldUnbind;
                    if (mShouldUnbind != null) {
                        mShouldUnbind.set(false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
            default:
                try {
                    CameraMotionDetectionFragment fragment = this.owner;
                    // Same clean-up for the CameraX reference; the stop path then skips CameraX
                    // because the flag is false.
                    fragment.mBoundCameraXService = null;
                    AtomicBoolean mShouldUnbind = fragment.mShouldUnbind;
                    if (mShouldUnbind != null) {
                        mShouldUnbind.set(false);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    return;
                }
        }
    }
}
