package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BabyMonitorServiceConnection;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;
import unnamed.IntAnnotation;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper2;
import unnamed.PermissionRationaleDialog;
import unnamed.PermissionSets;
import unnamed.PreferencesHelper;

/**
 * Entry activity: checks permissions, creates the camera manager, then starts and binds
 * MainService.
 */
public class BabyMonitorMainActivity extends Activity implements PermissionCallbacks {

    public SharedPreferences prefs;
    public AtomicBoolean bound;

    public Intent serviceIntent = null;
    public CameraSettingsManager monitor;

    public MainService service;

    // Single persistent instance to bind/unbind consistently
    public final BabyMonitorServiceConnection serviceConnection = new BabyMonitorServiceConnection(this);

    public boolean webRtcEnabled = true;
    public Context context;

    /**
     * The 1995 value matches the request code passed to requestPermissions below.
     */
    @IntAnnotation(1995)
    private void InitServiceWithPermission() {
            // Ensure context
            if (context == null) context = this;

        if (context == null) {
            context = BVRApplication.instance;
        }
        String[] needed = PermissionSets.getWebRtcPermissions(context);

        // If all required permissions already granted, start the flow
        if (PermissionHelper2.hasPermissions(this.context, needed)) {
            try {
                if (!webRtcEnabled) {
                    showToast("Baby monitor mode disabled");
                    return;
                }

                // Needs prefs, which onCreate assigns before calling this method.
                startMonitor();

                // Build the service intent and start it
                serviceIntent = new Intent(this, MainService.class);
                serviceIntent.setAction("com.selvitro.BVRUltimate.action.FlipBabyMonitorWearOS");
                startServiceCompat(serviceIntent);
            } catch (Exception ex) {
                ex.toString();
            }
            return;
        }

    // Otherwise, request all required permissions
        PermissionHelper2.requestPermissions(
                this, "BVR Pro needs camera, Audio and External storage Permissions to record videos", 1995, needed
        );
}

    /**
     * Creates the camera manager once. Camera2 is used only when "chkcamera2" is set and
     * "IsLegacy" is not. The cache is reloaded on every call.
     */
    public void startMonitor() {
        if (context == null) {
            context = this;
        }

        CameraSettingsManager.initCameraPreferences(context);

        if (monitor == null) {
            final boolean isLegacy = prefs.getBoolean("IsLegacy", false);
            final boolean useCamera2 = prefs.getBoolean("chkcamera2", false);
            if (useCamera2 && !isLegacy) {
                monitor = new Camera2ApiManager(context);
            } else {
                monitor = new Camera1ApiManager(context);
            }
        }

        monitor.reloadCameraCache(false);
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { super.onRequestPermissionsResult(requestCode, permissions, grantResults); PermissionHelper2.handleResult(requestCode, permissions, grantResults, this); }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> denied) {
        // The rationale dialog appears only for permanent denials, but the activity finishes after
        // any denial.
        if (PermissionHelper2.isPermanentlyDenied(this, denied)) {
            new PermissionRationaleDialog(
                    this,
                    getString(R.string.permissions_needed),
                    getString(R.string.permissions_rationale),
                    getString(android.R.string.ok),
                    getString(android.R.string.cancel)
            ).show();
        }
        showToast("Without Permissions - BVR Pro will terminate");
        finish();
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }

    public void showToast(String s) {
            try {
                // No toast or log once the activity is finishing.
                if (!isFinishing()) {
                    Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
                    Log.e("BVRUltimateTAG", s);
                }
        } catch (Exception ex) {
                ex.toString();
        }
    }

    /**
     * Bind to the service, using the single persistent connection instance.
     */
    public void bindMainService() {
        try {
            // Binding goes through the application context. onDestroy must unbind through the same
            // context.
            Intent bindIntent = new Intent(BVRApplication.instance, MainService.class);
            bindIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");

            // Avoid duplicate binds for the same connection
            if (bound.compareAndSet(false, true)) {
                boolean ok = BVRApplication.instance.bindService(
                        bindIntent,
                        serviceConnection,
                        512
                );
                bound.set(ok);
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    /**
     * Start helper:
     * - If service not running: start it with the fake-bind action, then bind.
     * - If service already running: on O+ use startForegroundService, then finish the task.
     */
    public void startServiceCompat(Intent intent) {
        try {
            // Not running: start with the FakeBind action and bind; the passed intent is not used
            // in this branch. Running: deliver the intent, then close every activity in this task.
            if (!MainService.running) {
                Intent startOnly = new Intent(BVRApplication.instance, MainService.class);
                startOnly.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                    BVRApplication.instance.startService(startOnly);
                bindMainService();
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later a service started this way is expected to call
                    // startForeground soon afterwards.
                    BVRApplication.instance.startForegroundService(intent);
                } else {
                    BVRApplication.instance.startService(intent);
                }
                finishAffinity();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.baby_activity_main_base);

        // Single prefs source
        if (context == null) {
            context = this;
        }

        if (context == null) {
            context = BVRApplication.instance;
        }

        prefs = PreferencesHelper.getPreferences(context);
        // Must exist before InitServiceWithPermission, which can reach bindMainService.
        bound = new AtomicBoolean(false);

        // Optional: exclude from recents
        boolean chkHideFromTaskBar = prefs.getBoolean("chkHideFromTaskBar", true);
        // Defaults to true. Only the first app task is excluded from recents.
        if (chkHideFromTaskBar) {
            try {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (am != null) {
                    List<ActivityManager.AppTask> tasks;
                    tasks = am.getAppTasks();
                    if (tasks != null && tasks.size() > 0) {
                        tasks.get(0).setExcludeFromRecents(true);
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }

        // Service starts once permissions are OK
        InitServiceWithPermission();

        // Read after InitServiceWithPermission, so that call still sees the field default true.
        // Moving this line earlier changes whether the monitor starts.
        webRtcEnabled = prefs.getBoolean("chkWebRTCEnabled", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unbind only after a successful bind. finally clears the flag even if unbind throws.
            if (bound != null && bound.get() && serviceConnection != null && BVRApplication.instance != null) {
                BVRApplication.instance.unbindService(serviceConnection);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        } finally {
            if (bound != null) bound.set(false);
        }
    }
}
