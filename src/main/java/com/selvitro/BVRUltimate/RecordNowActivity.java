/*
 * Starts or toggles a video recording as soon as it opens, with no UI of its own. onCreate leaves
 * at once if ScreenRecordService is running; otherwise it may hide the task from recents and then
 * calls InitServiceWithPermission. Once permissions are held, configureRecorder prepares a
 * RecorderEngine. Then one of two paths runs: the CameraX path starts and binds CameraXService, or
 * startRecordIntent either hands the request to the live MainService or starts and binds it.
 * bindInProgress is shared by both bind methods and onDestroy, so at most one bind is issued and
 * an unbind happens only after a bind was requested.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.selvitro.recorderengine.ScreenRecordService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import me.drakeet.support.toast.ToastCompat;
import unnamed.ExceptionLogger;
import unnamed.ToastCallback;
import unnamed.LegacyRecorder;
import unnamed.Camera2Recorder;
import unnamed.RecordNowServiceConnection;
import unnamed.ToastCanceler2;
import unnamed.ToastCancelTask;
import unnamed.ToastDismissRunnable;
import unnamed.RecorderEngine;
import unnamed.CameraXServiceConnection;
import pub.devrel.easypermissions.AfterPermissionGranted;
import unnamed.PermissionRationaleDialog;
import unnamed.PreferencesHelper;
import unnamed.PermissionSets;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper2;
import unnamed.AccountTypeUtils;

/**
 * PermissionCallbacks lets PermissionHelper report a denial back through onPermissionsDenied.
 */
public class RecordNowActivity extends Activity implements PermissionCallbacks {

    public static final int INITIAL_FLAGS = 0;

    /**
     * Built in InitServiceWithPermission for the MainService path; startRecordIntent may still
     * rewrite its action and extras.
     */
    public Intent pendingIntent = null;
    public Context context;
    public SharedPreferences prefs;
    public MainService mainService;
    public RecorderEngine engine;
    /**
     * Created in onCreate, so it stays null when onCreate returns early. The bind method that wins
     * compareAndSet sets it to true. It is cleared when bindService refuses and always in
     * onDestroy.
     */
    public AtomicBoolean bindInProgress;
    /**
     * Read from chkFilterCamera. It selects the Filter action, and when MainService is already
     * running it turns the request into StopAndKill.
     */
    public boolean filterCamera;
    /**
     * Remembers which service path was taken, so onDestroy unbinds the matching connection.
     */
    public boolean useCameraX;


    public final RecordNowServiceConnection mainServiceConnection = new RecordNowServiceConnection(this);
    public CameraXService cameraXService = null;
    public final CameraXServiceConnection cameraXServiceConnection = new CameraXServiceConnection(this);

    public RecordNowActivity() {
        filterCamera = false;
        useCameraX = false;
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null)
            context = this;
        // Checked before any preference or service work, so an active screen recording blocks this
        // activity completely. The toast is shown before finish() because showToast does nothing
        // once the activity is finishing.
        if (ScreenRecordService.isRunning) {
            showToast("Screen recording still running");
            finish();
            return;
        }
        if (context == null)
            context = BVRApplication.appContext;

        prefs = PreferencesHelper.getPreferences(context);
        // Defaults to true, so the task is excluded from recents unless the user turned this
        // preference off.
        boolean temp = prefs.getBoolean("chkHideFromTaskBar", true);
        bindInProgress = new AtomicBoolean(false); // guards against binding twice

        if (temp) {
            ActivityManager activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
            if (activityManager != null) {
                List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                if (tasks != null)
                if (tasks.size() > 0)
                    tasks.get(0).setExcludeFromRecents(true);
            }
        }

        filterCamera = prefs.getBoolean("chkFilterCamera", false);
        InitServiceWithPermission();
    }



    /**
     * The annotation's code matches the 1995 passed to requestPermissions below.
     */
    @AfterPermissionGranted(1995)
    private void InitServiceWithPermission() {
        if (null == context)
            context=this;
        if (null == context)
            context = BVRApplication.appContext;

        String[] perms = PermissionSets.getBasePermissions(context);
        if (PermissionHelper2.hasPermissions(context, perms)) {
            try {
                // Runs before either service path, so the engine is configured even when CameraX
                // is used.
                configureRecorder();
                useCameraX = prefs.getBoolean("cameraxEngine", false);
                if (useCameraX) {
                    // When the preview needs an overlay and the overlay permission is missing,
                    // checkDrawOverlayPermission has already opened the settings screen and
                    // finished the activity. Returning here keeps the service from starting.
                    if (prefs.getBoolean("cameraxPreview", false) && !checkDrawOverlayPermission()) {
                        return;
                    }
                    // The CameraX path will not start while MainService.isRunning is set; the user
                    // is told to stop it from the notification.
                    if (MainService.isRunning) {
                        showToast("Stop the BVR-Pro:Camera2 first from the notifications");
                        finish();
                        return;
                    } else {
                        final Intent cameraXPre = new Intent(BVRApplication.appContext, CameraXService.class);
                        // The service is started with FakeBind before binding, the same
                        // start-then-bind order that startRecordIntent uses for MainService.
                        cameraXPre.setAction("com.selvitro.BVRUltimate.action.FakeBind");
                        BVRApplication.appContext.startService(cameraXPre);
                        bindCameraXService();
                    }

                } else {
                    pendingIntent = new Intent(this, MainService.class);
                    pendingIntent.setAction("com.selvitro.BVRUltimate.action.FlipStateRecordNow");
                    if (filterCamera)
                        pendingIntent.setAction("com.selvitro.BVRUltimate.action.FlipStateRecordNowFilter");
                    startRecordIntent(pendingIntent);
                }
            } catch (Exception ex) {
                // Exceptions are logged here and the activity finishes.
                Log.e("BVRUltimateTAG", "RecordNowActivity::InitServiceWithPermission", ex);
                finish();
            }
        } else {
            String rationaleMessage = "BVR Pro needs camera, Audio and External storage Permissions to record videos";
            // The result comes back through onRequestPermissionsResult, which forwards it to
            // PermissionHelper with this activity as the callbacks.
            PermissionHelper2.requestPermissions(this, rationaleMessage, 1995, perms);
        }
    }


    /**
     * Returns true only when overlays are allowed. On false it has usually opened the overlay
     * settings for this package and finished. If an exception is thrown it logs, returns false and
     * does not finish.
     */
    public final boolean checkDrawOverlayPermission() {
        try {
            if (!Settings.canDrawOverlays(BVRApplication.appContext)) {
                showToast("Allow draw on other apps permissions");
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                finish();
                return false;
            }
            return true;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "RecordNowActivity::CheckDrawOnOtherApps", ex);
            return false;
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only for permanently denied permissions, but the activity
        // finishes in every case.
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            String title = this.getString(R.string.app_name);

            String rationale = this.getString(R.string.pleaseGivePermissionsDialog);
            String positiveButton = this.getString(android.R.string.ok);
            String negativeButton = this.getString(android.R.string.cancel);

            PermissionRationaleDialog dialog = new PermissionRationaleDialog(this, title, rationale, positiveButton, negativeButton);
            dialog.show();
        }
        showToast("Without Permissions - BVR Pro will terminate");
        finish();
    }

    @Override
    public final void onRationaleAccepted(int requestCode) {
    }

    public final void configureRecorder() {


        if (prefs.getBoolean("cameraxEngine", false)) {
            prefs.getBoolean("Is_ExSUB", false);
            prefs.getBoolean("Is_ExPrime", false);

            // the CameraX trial limit is switched off
            if (false) {

                long timeNow;
                long startTime = prefs.getLong("FirstActivationCameraX", 0);
                if (startTime == 0) {
                    timeNow = SystemClock.elapsedRealtime();
                    prefs.edit().putLong("FirstActivationCameraX", timeNow).commit();
                    startTime = timeNow;

                }
                if ((SystemClock.elapsedRealtime() - startTime) >= 14L * 24 * 60 * 60 * 1000) //two weeks
                {
                    showToast("Trial version features (CameraX) finished");
                    prefs.edit().putBoolean("cameraxEngine", false).commit();
                }
            }
        }

        if (null == context)
            context=this;
        // The engine is initialised with the context before any recorder object is built.
        RecorderEngine.initialize(context);

        // The engine is created once and reused; configure(false) runs on every call.
        // Camera2Recorder is chosen only when chkcamera2 is true and IsLegacy is false. For
        // example, chkcamera2=true with IsLegacy=true gives LegacyRecorder.
        if (null == engine) {
            boolean isLegacy = prefs.getBoolean("IsLegacy", false);
            boolean useCamera2 = prefs.getBoolean("chkcamera2", false);
            if (useCamera2 && !isLegacy)
                engine = new Camera2Recorder(context);
            else
                engine = new LegacyRecorder(context);
        }
        engine.configure(false);

    }


    public final void bindMainService() {
        try {
            final Intent bindIntent = new Intent(BVRApplication.appContext, MainService.class);
            bindIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            // compareAndSet lets only the first bind request through. Later calls to either bind
            // method do nothing while the flag is true.
            if (bindInProgress.compareAndSet(false, true)) {
                // On API 34 and later, BIND_ALLOW_ACTIVITY_STARTS is added so the bound service
                // may start activities while it is bound.
                final int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                        ? (Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS)
                        : Context.BIND_AUTO_CREATE;
                boolean bindRequested = BVRApplication.appContext.bindService(bindIntent, mainServiceConnection, flags);
                // A refused bind clears the flag, so onDestroy will not unbind a connection that
                // was never bound.
                if (!bindRequested) {
                    bindInProgress.set(false);
                    Log.e("BVRUltimateTAG", "RecordNowActivity: unable to bind MainService");
                    finish();
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    public final void bindCameraXService() {
        try {
            final Intent bindIntent = new Intent(BVRApplication.appContext, CameraXService.class);
            bindIntent.setAction("com.selvitro.BVRUltimate.action.StartAndBind");
            if (bindInProgress.compareAndSet(false, true)) {
                final int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                        ? (Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS)
                        : Context.BIND_AUTO_CREATE;
                boolean bindRequested = BVRApplication.appContext.bindService(bindIntent, cameraXServiceConnection, flags);
                if (!bindRequested) {
                    bindInProgress.set(false);
                    Log.e("BVRUltimateTAG", "RecordNowActivity: unable to bind CameraXService");
                    finish();
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        }
    }

    public final void startRecordIntent(Intent intent) {
        try {
            boolean serviceRunning = MainService.isRunning;
            // When the service is already running, a filtered request becomes StopAndKill, so a
            // second filtered launch stops recording.
            if (serviceRunning && filterCamera) {
                intent.setAction("com.selvitro.BVRUltimate.action.StopAndKill");
            }

            // Stop and terminate requests carry no battery flag; every other action is marked as
            // coming from a normal battery state.
            if ("com.selvitro.BVRUltimate.action.StopAndKill".equals(intent.getAction()) || "com.selvitro.BVRUltimate.action.Terminate".equals(intent.getAction())) {
                intent.removeExtra("com.selvitro.BVRUltimate.extra.NORMAL_BATTERY_FROM_MAIN_ACTIVITY");
            } else {
                intent.putExtra("com.selvitro.BVRUltimate.extra.NORMAL_BATTERY_FROM_MAIN_ACTIVITY", true);
            }

            // A running service gets the intent directly through its static instance, with no
            // start or bind, so bindInProgress stays false. The activity finishes in both
            // branches.
            if (serviceRunning) {
                MainService service = MainService.instance;
                if (null != service)
                    service.handleIntent(intent);
                else {
                    Log.e("BVRUltimateTAG", "RecordNowActivity: MainService instance missing");
                    showToast("Recording service is not ready. Try again.");
                }
                finish();
                return;
            }
            Intent fakeIntent = new Intent(BVRApplication.appContext, MainService.class);
            fakeIntent.setAction("com.selvitro.BVRUltimate.action.FakeBind");
            // Only the extras are copied; the original action is replaced by FakeBind on this
            // intent.
            fakeIntent.putExtras(intent);
            BVRApplication.appContext.startService(fakeIntent);
            bindMainService();

        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "RecordNowActivity::StartIntent", ex);
            finish();
        }
    }

    /**
     * Does nothing while the activity is finishing, so any toast requested after finish() is
     * dropped. Both branches cancel the toast after 1000 ms. API 25 uses ToastCompat with a
     * bad-token listener.
     */
    public final void showToast(String toastMessage) {
        try {
            if (!isFinishing()) {
                if (Build.VERSION.SDK_INT == 25) {

                    final ToastCompat toastCompat = ToastCompat.makeText(context, toastMessage, Toast.LENGTH_SHORT);
                    toastCompat.setBadTokenListener(new ToastCallback(toastMessage));
                    toastCompat.show();
                    final Handler toastHandler = new Handler();
                    toastHandler.postDelayed(new ToastCanceler2(toastCompat), 1000);
                } else {
                    final Toast t = Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT);
                    t.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new ToastDismissRunnable(t), 1000);
                }
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("CameraMotionFragment::"), "BVRUltimateTAG");
        }
    }

    public final void launchBlackoutIfNeeded() {
        // Stays 3 when the preference is "default" or when parsing or indexing fails. Only the
        // value 5 opens BlackoutActivity.
        int type = 3;

        try {
            String batteryOptimization = prefs.getString("listprefBatteryOptimization", "2");
            if (!"default".equals(batteryOptimization)) {
                // The preference string is parsed as an index into the array returned by
                // AccountTypeUtils.values(5). A non-numeric value or an out-of-range index throws and
                // is logged below.
                type = AccountTypeUtils.values(5)[Integer.parseInt(batteryOptimization)];
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", "RecordNowActivity::batteryOpt", ex);
        }

        if (type == 5) {
            showToast("screen dim - Double tap to exit");
            Intent intent = new Intent(this, BlackoutActivity.class);
            startActivity(intent);
        }

    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Unbinds only the connection for the path that onCreate took, and only while the flag
            // shows a bind was requested. When onCreate left early, bindInProgress is null and
            // nothing is unbound.
            if (useCameraX) {
                if (bindInProgress != null && bindInProgress.get()) {
                    if (cameraXServiceConnection != null) {
                        Context appContext = BVRApplication.appContext;
                        if (appContext != null)
                            appContext.unbindService(cameraXServiceConnection);
                    }
                }
            } else {
                if (bindInProgress != null && bindInProgress.get()) {
                    if (mainServiceConnection != null) {
                        Context appContext = BVRApplication.appContext;
                        if (appContext != null)
                            appContext.unbindService(mainServiceConnection);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
        } finally {
            // Clearing the flag here keeps a later unbind from running twice for the same bind.
            if (bindInProgress != null)
                bindInProgress.set(false);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


}
