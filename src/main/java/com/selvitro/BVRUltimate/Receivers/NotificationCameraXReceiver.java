/*
 * Relays taps on the recording notification's buttons to CameraXService. Each of four known
 * broadcast actions is re-sent as a service intent carrying the same action string, but only while
 * the static CameraXService.isServiceRunning flag is set. When that flag is clear, the terminate
 * action clears the app's notifications directly, and the three recording actions are dropped.
 * Unknown or missing actions do nothing, and any error is logged rather than thrown out of
 * onReceive.
 */
package com.selvitro.BVRUltimate.Receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

public class NotificationCameraXReceiver  extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        try {
            // A null intent or a null action fails these checks, so the broadcast is ignored.
            if (intent != null) {

                String action = intent.getAction();

                if(action != null) {
                    switch (action) {
                        case "com.selvitro.BVRUltimate.action.Terminate": /*Terminate*/
                            Intent terminateIntent = new Intent(context, CameraXService.class);
                            terminateIntent.setAction("com.selvitro.BVRUltimate.action.Terminate");
                            if (CameraXService.isServiceRunning) {
                                // From API 26 a background app must use startForegroundService to
                                // start a service, and the platform then expects that service to
                                // call startForeground promptly. Older versions use plain
                                // startService.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(terminateIntent);
                                } else {
                                    context.startService(terminateIntent);
                                }
                            } else {
                                // When the service is not running, no intent is sent. Any
                                // notification left behind is removed by cancelling every
                                // notification this app has posted.
                                NotificationManager notificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.cancelAll();
                            }
                            break;
                        // This relay works like terminate, except that nothing happens when the
                        // service is not running; the same holds for the two actions below.
                        case "com.selvitro.BVRUltimate.action.startRecordCameraX": //startRecordCameraX
                            Intent startRecordIntent = new Intent(context, CameraXService.class);
                            startRecordIntent.setAction("com.selvitro.BVRUltimate.action.startRecordCameraX");
                            if (CameraXService.isServiceRunning) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(startRecordIntent);
                                } else {
                                    context.startService(startRecordIntent);
                                }
                            }
                            break;
                        case "com.selvitro.BVRUltimate.action.stopRecordCameraX": //stopRecordCameraX
                            Intent stopRecordIntent = new Intent(context, CameraXService.class);
                            stopRecordIntent.setAction("com.selvitro.BVRUltimate.action.stopRecordCameraX");
                            if (CameraXService.isServiceRunning) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(stopRecordIntent);
                                } else {
                                    context.startService(stopRecordIntent);
                                }
                            }
                            break;
                        case "com.selvitro.BVRUltimate.action.stopServiceCameraX": //stopServiceCameraX
                            Intent stopServiceIntent = new Intent(context, CameraXService.class);
                            stopServiceIntent.setAction("com.selvitro.BVRUltimate.action.stopServiceCameraX");
                            if (CameraXService.isServiceRunning) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    context.startForegroundService(stopServiceIntent);
                                } else {
                                    context.startService(stopServiceIntent);
                                }
                            }
                            break;
                    }
                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps a failure, such as a refused service start, from crashing
            // the process during broadcast delivery.
            Log.e("NotificationCameraXReceiver", "Failed to relay notification action", e);
        }
    }
}
