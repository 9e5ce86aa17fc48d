package com.selvitro.BVRUltimate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import unnamed.BabyMonitorPollTask;

/**
 * A screen's binding to MainService. classId 1 is the legacy baby monitor screen
 * (BabyMonitorFragment): once bound, the service draws into the screen's video views, gets the
 * start command the screen prepared, if one is waiting, and the screen polls its state every second.
 */
public final class BabyMonitorFragmentConnection implements ServiceConnection {
    public final int classId;
    public final Object this$0;

    public BabyMonitorFragmentConnection(Object obj, int i) {
        this.classId = i;
        this.this$0 = obj;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        BabyMonitorFragment fragment = (BabyMonitorFragment) this.this$0;
        try {
            MainService service = ((MainService.MyBinder) iBinder).getService();
            fragment.mBoundService = service;
            fragment.mShouldUnbind.set(true);
            service.localVideoView = fragment.localVideoView;
            service.remoteVideoView = fragment.remoteVideoView;
            // The start intent is forwarded only when the screen began a session; StartIntent
            // held it back while the service was only being created.
            if (fragment.startIntent != null && fragment.mContext != null) {
                service.StartForegroundFromGUIWithIntent(fragment.startIntent);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        fragment.handler.removeCallbacks(fragment.updateTask);
        fragment.updateTask = new BabyMonitorPollTask(fragment);
        fragment.handler.post(fragment.updateTask);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        BabyMonitorFragment fragment = (BabyMonitorFragment) this.this$0;
        fragment.mBoundService = null;
        fragment.mShouldUnbind.set(false);
    }
}
