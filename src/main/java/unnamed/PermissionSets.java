/*
 * Builds the runtime permission lists each feature requests, deciding per call from the device API
 * level and the app's stored preferences. Each builder appends entries in a fixed order and
 * returns a new array, most of them starting from CAMERA; the last three wrappers reuse earlier
 * builders. A null context falls back to the application context wherever one is read.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.BVRApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains sets of permission REQUESTS
 */
public abstract class PermissionSets {

    /**
     * Camera, audio unless chknoaudio is set, write storage up to API 28 and notifications from
     * API 33 unless bypassed; on API 34 with both switches off this yields CAMERA, RECORD_AUDIO,
     * POST_NOTIFICATIONS.
     */
    public static String[] getBasePermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        // Preferences are read on each call, so a changed switch takes effect on the next request.
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chkConfig = sharedPreferences.getBoolean("chkConfig", false);
        boolean chknoaudio = sharedPreferences.getBoolean("chknoaudio", false);
        List<String> list = new ArrayList<>();
        // CAMERA is added first, so it leads every array this builder returns.
        list.add(Manifest.permission.CAMERA);
        if (!chknoaudio) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        if (sharedPreferences.getBoolean("checkBoxSaveOnExternal", false)) {
        }
        if (android.os.Build.VERSION.SDK_INT <= 28 /* android.os.Build.VERSION_CODES.P */) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        // The bypass switch defaults to false, so notifications are requested unless it is turned
        // on.
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);

        }
        // A fresh array sized by toArray is returned, so callers may keep or change it.
        return list.toArray(new String[0]);
    }

    /**
     * Like the base set, but audio follows SwitchWebRTCAudio and write storage is skipped when
     * chkConfig is set.
     */
    public static String[] getWebRtcPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chkConfig = sharedPreferences.getBoolean("chkConfig", false);
        boolean isBabyMonitorMode = false;
        isBabyMonitorMode = sharedPreferences.getBoolean("chkBabySendImages", false);
        isBabyMonitorMode = sharedPreferences.getBoolean("chkBabySendImages", false);
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        // With no stored value the switch reads true, so audio is requested.
        if (sharedPreferences.getBoolean("SwitchWebRTCAudio", true)) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }

        // API 37+: ACCESS_LOCAL_NETWORK is requested, referenced via string.
        if (android.os.Build.VERSION.SDK_INT >= ACCESS_LOCAL_NETWORK_API) {
            list.add("android.permission.ACCESS_LOCAL_NETWORK");
        }

        // On API 28 with chkConfig false this adds write access; with chkConfig true it adds
        // nothing.
        if (!chkConfig && android.os.Build.VERSION.SDK_INT <= 28 /* android.os.Build.VERSION_CODES.P */) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);

        }
        return list.toArray(new String[0]);
    }

    // API level from which ACCESS_LOCAL_NETWORK is requested — see getWebRtcPermissions()
    private static final int ACCESS_LOCAL_NETWORK_API = 37;
    /**
     * Returns CAMERA alone on every API level and preference state.
     */
    public static String[] getCameraPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;

        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        return list.toArray(new String[0]);
    }


    /**
     * Audio is always included here, and from API 33 notifications are added with no bypass
     * preference consulted.
     */
    public static String[] getBabyMonitorPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chkConfig = sharedPreferences.getBoolean("chkConfig", false);
        // check isBabyMonitorMode
        boolean isBabyMonitorMode = false;
        isBabyMonitorMode = sharedPreferences.getBoolean("chkBabySendImages", false);
        isBabyMonitorMode = sharedPreferences.getBoolean("chkBabySendImages", false);
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        list.add(Manifest.permission.RECORD_AUDIO);
        // chkConfig set drops write access even on API 28 and below.
        if (!chkConfig && android.os.Build.VERSION.SDK_INT <= 28 /* android.os.Build.VERSION_CODES.P */) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list.toArray(new String[0]);
    }


    /**
     * Audio follows chknoaudio and fine location follows cameraxMap; the below-29 check further
     * down matches the other builders' up-to-28 rule.
     */
    public static String[] getMotionPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chknoaudio = sharedPreferences.getBoolean("chknoaudio", false);
        boolean addLocation = sharedPreferences.getBoolean("cameraxMap", false);
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        // start with basics
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        if (!chknoaudio) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        // cameraxMap requests fine location, while the two location builders below request coarse
        // location from a different preference.
        if (addLocation) {
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (android.os.Build.VERSION.SDK_INT < 29 /* android.os.Build.VERSION_CODES.Q */) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Notifications use the same bypass switch as the base set.
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list.toArray(new String[0]);
    }


    /**
     * Tiers by API level, most recent first: 34 and up gets images, video and user-selected visual
     * media, 33 gets images and video, 29 to 32 gets read storage alone, and older levels add
     * write storage too. Exactly one branch runs, so the list is never empty.
     */
    public static String[] getMediaReadPermissions() {
        List<String> list = new ArrayList<>();
        // On API 34 this yields three entries; on API 30 it yields one.
        if (android.os.Build.VERSION.SDK_INT >= 34 /* android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE */) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
            list.add(Manifest.permission.READ_MEDIA_VIDEO);
            list.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */) {
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
            list.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else if (android.os.Build.VERSION.SDK_INT >= 29 /* android.os.Build.VERSION_CODES.Q */) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Audio here needs both chknoaudio off and video recording on, so chkmotionrecordvideo off
     * never asks for the microphone; location is coarse and follows checkBoxAddLocation.
     */
    public static String[] getMotionLocationPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chknoaudio = sharedPreferences.getBoolean("chknoaudio", false);
        boolean addLocation = sharedPreferences.getBoolean("checkBoxAddLocation", false);
        boolean record_video = sharedPreferences.getBoolean("chkmotionrecordvideo", false);
        boolean forceInternalStorage = sharedPreferences.getBoolean("checkBoxSaveOnExternal", false);
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        // start with basics
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        if (!chknoaudio && (record_video)) {
            list.add(Manifest.permission.RECORD_AUDIO);
        }
        if (addLocation) {
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (android.os.Build.VERSION.SDK_INT <= 28 /* android.os.Build.VERSION_CODES.P*/) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }


        return list.toArray(new String[0]);
    }

    /**
     * The list holds camera plus, from API 33 unless bypassed, notifications; no other preference
     * changes it.
     */
    public static String[] getCameraNotificationPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chknoaudio = sharedPreferences.getBoolean("chknoaudio", false);
        boolean addLocation = sharedPreferences.getBoolean("checkBoxAddLocation", false);
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);

        }
        return list.toArray(new String[0]);
    }

    /**
     * RECORD_AUDIO comes first and CAMERA second, both unconditionally, then notifications from
     * API 33 unless bypassed.
     */
    public static String[] getAudioCameraPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean chknoaudio = sharedPreferences.getBoolean("chknoaudio", false);
        boolean addLocation = sharedPreferences.getBoolean("checkBoxAddLocation", false);
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.RECORD_AUDIO);
        list.add(Manifest.permission.CAMERA);
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);

        }
        return list.toArray(new String[0]);
    }

    public static String[] getCoarseLocationPermissions(Context context) {
        if (context == null)
            context = BVRApplication.appContext;
        SharedPreferences sharedPreferences = PreferencesHelper.getPreferences(context);
        boolean addLocation = sharedPreferences.getBoolean("checkBoxAddLocation", false);
        String sListPrefBatteryOptimization = sharedPreferences.getString("listprefBatteryOptimization", "2");
        // Any battery setting other than "default" must parse as an integer index into
        // AccountTypeUtils.values(5), otherwise the call throws before the list is built; the
        // default "2" passes the parse.
        if (!sListPrefBatteryOptimization.equals("default")) {
            int nIndexBattery = Integer.parseInt(sListPrefBatteryOptimization);
            int intRepeatInterval = AccountTypeUtils.values(5)[nIndexBattery];
        }
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        // Coarse location joins only when checkBoxAddLocation is set; write storage and
        // notifications follow the same API rules as the base set.
        if (addLocation)
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean forceInternalStorage = sharedPreferences.getBoolean("checkBoxSaveOnExternal", false);
        if (android.os.Build.VERSION.SDK_INT <= 28 /* android.os.Build.VERSION_CODES.P*/) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        boolean IsByPassNotificationPermission = sharedPreferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        if (android.os.Build.VERSION.SDK_INT >= 33 /* android.os.Build.VERSION_CODES.TIRAMISU */ && !IsByPassNotificationPermission) {
            list.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return list.toArray(new String[0]);
    }

    /**
     * What the older video and photo grids ask for before listing: write access up to API 29,
     * nothing later.
     */
    public static String[] getGalleryPermissions(Context context) {
        // This bound is 29 inclusive, one above the up-to-28 rule used by the other builders, so
        // API 29 devices get write access here.
        List<String> list = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT <= 29) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list.toArray(new String[0]);
    }

    /**
     * What the older grids' import asks for: write access up to API 29, READ_MEDIA_VIDEO from API
     * 33. On API 30 to 32 the list is empty.
     */
    public static String[] getGalleryImportPermissions(Context context) {
        List<String> list = new ArrayList<>();
        if (android.os.Build.VERSION.SDK_INT <= 29) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The two checks never both hold, so the result has at most one entry.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            list.add(Manifest.permission.READ_MEDIA_VIDEO);
        }
        return list.toArray(new String[0]);
    }

    /** What a recording needs: the base set. */
    public static String[] getRecordingPermissions(Context context) {
        // Changes to the base set therefore change what recordings request.
        return getBasePermissions(context);
    }

    /** What the preview needs: camera and notifications. */
    public static String[] getPreviewPermissions(Context context) {
        // Preview and snapshot share one builder, so both lists stay identical.
        return getCameraNotificationPermissions(context);
    }

    /** What a snapshot needs: camera and notifications. */
    public static String[] getSnapshotPermissions(Context context) {
        return getCameraNotificationPermissions(context);
    }
}
