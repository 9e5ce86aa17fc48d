package com.selvitro.BVRUltimate.Receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

/**
 * Relays the buttons of the recording notification to MainService under the same action:
 * Terminate, StartAndRecord, StopRecord and MakeSnapshotFromCameraFragment. StopUploading, from
 * the upload notification, removes that notification.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent == null ? null : intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.selvitro.BVRUltimate.action.Terminate":
                case "com.selvitro.BVRUltimate.action.StartAndRecord":
                case "com.selvitro.BVRUltimate.action.StopRecord":
                case "com.selvitro.BVRUltimate.action.MakeSnapshotFromCameraFragment":
                    if (MainService.isRunning) {
                        Intent serviceIntent = new Intent(context, MainService.class);
                        serviceIntent.setAction(action);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(serviceIntent);
                        } else {
                            context.startService(serviceIntent);
                        }
                    } else if (action.endsWith(".Terminate")) {
                        // Nothing runs any more: the leftover notification goes.
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (manager != null) {
                            manager.cancel(MainService.NOTIFICATION_ID);
                        }
                    }
                    break;
                case "com.selvitro.BVRUltimate.action.StopUploading":
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (manager != null) {
                        manager.cancel(3838);
                    }
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            Log.e("BVRUltimateTAG", "NotificationReceiver: " + e);
        }
    }
}
