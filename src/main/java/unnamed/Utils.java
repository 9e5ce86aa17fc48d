package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission lists of Utils.kt that the Java screens ask for, with the same contents.
 */
public abstract class Utils {

    public static String[] GetPermissionStringsBaby(Context context) {
        if (context == null) {
            context = BVRApplication.context;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean on1 = sharedPref.getBoolean("chkConfig", false);

        List<String> p = new ArrayList<>();
        p.add(Manifest.permission.CAMERA);
        // Audio is requested unless SwitchWebRTCAudio is explicitly turned off, because the key
        // defaults to true.
        if (sharedPref.getBoolean("SwitchWebRTCAudio", true)) {
            p.add(Manifest.permission.RECORD_AUDIO);
        }
        // Storage is requested only below API 29, and only when chkConfig is off.
        if (!on1 && Build.VERSION.SDK_INT < 29) {
            p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        boolean bypassNotification = sharedPref.getBoolean("checkBoxIsByPassNotificationPermission", false);
        if (Build.VERSION.SDK_INT >= 33 && !bypassNotification) {
            p.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            p.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        return p.toArray(new String[0]);
    }

    /**
     * Always CAMERA alone; no preferences are read.
     */
    public static String[] GetPermissionStringsBabyQR(Context context) {
        return new String[] {Manifest.permission.CAMERA};
    }

    public static String[] GetPermissionStringsBabyWifiDirect(Context context) {
        if (context == null) {
            context = BVRApplication.context;
        }
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean on1 = sharedPref.getBoolean("chkConfig", false);

        List<String> p = new ArrayList<>();
        p.add(Manifest.permission.CAMERA);
        // Always includes RECORD_AUDIO and ACCESS_NETWORK_STATE, whatever the preferences say.
        p.add(Manifest.permission.RECORD_AUDIO);
        p.add(Manifest.permission.ACCESS_NETWORK_STATE);
        if (!on1 && Build.VERSION.SDK_INT < 29) {
            p.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Unlike the other lists, POST_NOTIFICATIONS comes on API 33 and above without checking
        // the bypass preference.
        if (Build.VERSION.SDK_INT >= 33) {
            p.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        if (Build.VERSION.SDK_INT >= 28) {
            p.add(Manifest.permission.FOREGROUND_SERVICE);
        }
        p.add(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        return p.toArray(new String[0]);
    }
}
