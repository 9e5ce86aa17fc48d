/*
 * Connects a recording activity to the main service and carries out one start or stop request when
 * the binding comes up. onServiceConnected stores the service and sets the activity's bound flag.
 * If the activity has both a record intent and a record target, it either starts recording through
 * the service or, in stop mode, stops an active recording and tears down its camera and session.
 * Disconnection or a dead binding clears the service and flag and posts a finishing task to the
 * main thread. Each callback logs exceptions instead of letting them escape.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.RecordNowActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RecordServiceConnection implements ServiceConnection {
    public final RecordNowActivity activity;

    public RecordServiceConnection(RecordNowActivity recordNowActivity) {
        this.activity = recordNowActivity;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        try {
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            this.activity.mainService = null;
            AtomicBoolean binder = this.activity.serviceBound;
            if (binder != null) {
                binder.set(false);
            }
            // The finishing task is posted to the activity's main looper, so it runs on the UI
            // thread after this callback returns.
            Handler mainHandler = new Handler(this.activity.getMainLooper());
            Runnable finishActivity = new FinishActivityTask2(this);
            mainHandler.post(finishActivity);
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // The binder is cast to the service's local binder type; if the cast fails, the
            // exception is only logged.
            ServiceBinder2 binder = (ServiceBinder2) service;
            this.activity.mainService = binder.service;
            AtomicBoolean binder2 = this.activity.serviceBound;
            binder2.set(true);
            Intent recordIntent = this.activity.recordIntent;
            if (recordIntent != null && this.activity.recordTarget != null) {
                // When the main-activity flag extra is set, the service records that event and
                // refreshes its battery mode before recording is prepared.
                if (recordIntent.getBooleanExtra("com.selvitro.BVRUltimate.extra.NORMAL_BATTERY_FROM_MAIN_ACTIVITY", false)) {
                    MainService mainService = this.activity.mainService;
                    mainService.mainActivityRecEvent = true;
                    mainService.refreshBatteryMode();
                }
                // prepareRecording runs for both start and stop requests, before stopMode is
                // checked.
                this.activity.mainService.prepareRecording();
                if (!this.activity.stopMode) {
                    // With the test media-codec preference on, a codecState of 30 stops the codec
                    // recording. Otherwise the camera and session are released, and a copy of the
                    // record intent is sent with the codec start action.
                    boolean testMediaCodec = this.activity.preferences.getBoolean("pref_test_mediacodec", false);
                    MainService mainService2 = this.activity.mainService;
                    if (testMediaCodec) {
                        if (mainService2 != null && mainService2.codecState == 30) {
                            this.activity.mainService.stopCodecRecording();
                        } else {
                            this.activity.mainService.releaseCamera();
                            this.activity.mainService.resetSession();
                            // Copying the intent keeps the activity's own recordIntent action
                            // unchanged.
                            Intent cfgIntent = new Intent(this.activity.recordIntent);
                            cfgIntent.setAction("com.selvitro.BVRUltimate.action.startRecordCodecFromGUI");
                            this.activity.mainService.handleIntent(cfgIntent);
                        }
                    } else {
                        // Without the test preference, the record intent goes to the service as
                        // is, and the activity is notified that recording started.
                        mainService2.handleIntent(this.activity.recordIntent);
                        this.activity.onRecordStarted();
                    }
                } else if (this.activity.mainService.isRecording()) {
                    MainService mainService = this.activity.mainService;
                    mainService.handleIntent(this.activity.recordIntent);
                    this.activity.mainService.stopRecording();
                    this.activity.mainService.closeOutputs();
                    this.activity.mainService.setForeground(false);
                    this.activity.mainService.releaseCamera();
                    this.activity.mainService.resetSession();
                    this.activity.mainService.cleanUp();
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
        // This post runs even when the block above threw, so the connected task follows every
        // connection callback.
        Handler mainHandler2 = new Handler(this.activity.getMainLooper());
        Runnable connectedTask = new ServiceConnectedTask(this);
        mainHandler2.post(connectedTask);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        try {
            // Same cleanup as onBindingDied: drop the service reference, clear the bound flag,
            // then finish on the main thread.
            this.activity.mainService = null;
            AtomicBoolean binder = this.activity.serviceBound;
            if (binder != null) {
                binder.set(false);
            }
            Handler mainHandler = new Handler(this.activity.getMainLooper());
            Runnable finishActivity = new FinishActivityTask(this);
            mainHandler.post(finishActivity);
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }
}
