package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.recorderengine.ScreenRecordService;

/**
 * Decides whether this phone app version must be updated before the main screen opens, and keeps
 * note of an update started through Google Play.
 */
public abstract class UpdateGate {

    /**
     * The lowest phone app version code allowed to run; 0 or less while no policy sets one, and
     * then no update is required.
     */
    public static volatile long minVersion;

    /**
     * True when the installed version code is below the policy's minimum.
     */
    public static boolean isUpdateRequired(Context context) {
        long required = minVersion;
        if (required <= 0) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode() < required;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * True while a recording, camera or screen capture service runs; an update would stop it.
     */
    public static boolean isCaptureServiceRunning() {
        return MainService.isServiceRunning || CameraXService.isServiceRunning || ScreenRecordService.isRunning;
    }

    public static void setUpdatePending(Context context, boolean pending) {
        PreferencesHelper.getDefaultSharedPreferences(context).edit().putBoolean("bvr_update_pending", pending).apply();
    }
}
