package com.selvitro.BVRUltimate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * The filter screen's bind to MainService. On connection the screen's recordable surface and a
 * pending start intent go to the service and the state poll starts; a lost service clears the bind
 * flag so the next start binds again.
 */
public final class CameraFilterServiceConnection implements ServiceConnection {
    public final CameraFilterFragment owner;

    public CameraFilterServiceConnection(CameraFilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        CameraFilterFragment fragment = this.owner;
        try {
            fragment.mBoundService = ((MainService.MyBinder) service).getService();
            // The screen's recordable surface goes to the service, which draws the filter camera
            // there with the chosen filter and records from it.
            if (fragment.mRecordableSurfaceView != null) {
                fragment.mBoundService.attachFilterSurface(fragment.mRecordableSurfaceView);
            }
            // startIntent is null after onStart with a running service, so a rebind does not
            // restart the preview.
            if (fragment.startIntent != null && fragment.mContext != null) {
                fragment.mBoundService.StartNotifications();
                MainService.instance.StartForegroundFromGUIWithIntent(fragment.startIntent);
            }
            fragment.handler.removeCallbacks(fragment.updateTask);
            fragment.handler.post(fragment.updateTask = new CameraFilterUpdateTask(fragment));
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        owner.mBoundService = null;
        if (owner.mShouldUnbind != null) {
            owner.mShouldUnbind.set(false);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        onServiceDisconnected(name);
    }
}
