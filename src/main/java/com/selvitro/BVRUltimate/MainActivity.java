package com.selvitro.BVRUltimate;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CameraServiceConnection;
import unnamed.WidgetUpdater;

/**
 * Headless trampoline for widgets, shortcuts, Wear and the preview button: it binds
 * CameraXService, hands it the launching action through CameraServiceConnection and finishes.
 * It shows no layout.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = "BVRUltimateTAG";

    /** The action the activity was started with; the connection maps it to a service action. */
    public String pendingAction;
    public boolean startedFromWearOs;
    public CameraXService cameraService;
    public CameraServiceConnection serviceHandle;
    public final AtomicBoolean serviceBound = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WearPreviewEntryActivity rejects launches that do not come from the watch.
        if (validateWearLaunch(savedInstanceState)) {
            finish();
            return;
        }
        Intent intent = getIntent();
        pendingAction = intent != null ? intent.getAction() : null;
        startedFromWearOs = intent != null && intent.hasExtra("EXTRA_START_FROM_WEAROS");
        if (!checkPermissions(true)) {
            finish();
            return;
        }
        if (WidgetUpdater.isWidgetCommand(intent)) {
            // The baby monitor and Google Home widgets drive MainService, which runs both
            // streams; CameraXService is not started for them.
            sendWidgetCommand(intent);
            finish();
            return;
        }
        try {
            Intent serviceIntent = new Intent(this, CameraXService.class);
            configureServiceIntent(serviceIntent);
            // Started without an action so it only comes to the foreground; the action goes
            // through the binding, once.
            ContextCompat.startForegroundService(this, serviceIntent);
            serviceHandle = new CameraServiceConnection(this);
            bindService(serviceIntent, serviceHandle, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Log.e(TAG, "MainActivity could not start the camera service: " + e);
            finish();
        }
    }

    /** Returns true to reject the launch. Plain launches are always accepted. */
    public boolean validateWearLaunch(Bundle savedInstanceState) {
        return false;
    }

    /**
     * Whether the camera permission is granted. Without it, and when asked to, the main screen
     * opens so the user can grant it there.
     */
    public boolean checkPermissions(boolean openMainScreen) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (openMainScreen) {
            Intent main = new Intent(this, GalleryActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(main);
        }
        return false;
    }

    /** The service intent carries the launching extras (the Wear marker among them). */
    public void configureServiceIntent(Intent intent) {
        Intent launch = getIntent();
        if (launch != null && launch.getExtras() != null) {
            intent.putExtras(launch.getExtras());
        }
    }

    /**
     * A stream widget's start or stop for MainService. A start carries the stream the widget
     * stands for, as the baby monitor screen's start does.
     */
    public void sendWidgetCommand(Intent launch) {
        Intent serviceIntent = new Intent(this, MainService.class);
        if ("STOP".equals(launch.getStringExtra("bvr.widget.COMMAND"))) {
            serviceIntent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
            startService(serviceIntent);
            return;
        }
        serviceIntent.setAction("com.selvitro.BVRUltimate.action.StartListening");
        serviceIntent.putExtra("EXTRA_GOOGLE_HOME_MODE", "GOOGLE".equals(launch.getStringExtra("bvr.widget.TARGET")));
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    /** Unbinds and closes the trampoline. */
    public void finishTrampoline() {
        unbindCameraService();
        if (!isFinishing()) {
            finish();
        }
    }

    public void unbindCameraService() {
        if (serviceHandle != null && serviceBound.getAndSet(false)) {
            try {
                unbindService(serviceHandle);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "unbind: " + e);
            }
        }
    }

    @Override
    protected void onDestroy() {
        unbindCameraService();
        super.onDestroy();
    }
}
