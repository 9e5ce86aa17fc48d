/*
 * Groups the Android permission names the app asks for into arrays: one base set, plus sets marked
 * with @RequiresApi for Android 13 (TIRAMISU), 9 (P) and 6 (M). The class is abstract and holds
 * only static constants, so it is used without an instance.
 */
package com.selvitro.BVRUltimate.PermissionsProj;

import android.Manifest;
import android.os.Build;

import androidx.annotation.RequiresApi;

public abstract class Common {
    public static final String[] REQUIRED_SDK_PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
    };

    /**
     * Unlike the base set, this one leaves out both external storage permissions and adds
     * POST_NOTIFICATIONS.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static final String[] REQUIRED_SDK_PERMISSIONS_For_TIRAMISU = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.CAMERA,
    };
    @RequiresApi(api = Build.VERSION_CODES.P)
    public static final String[] REQUIRED_SDK_PERMISSIONS_For_P = new String[]{
            Manifest.permission.FOREGROUND_SERVICE,
    };
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static final String[] REQUIRED_SDK_PERMISSIONS_For_M = new String[]{
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
    };

}
