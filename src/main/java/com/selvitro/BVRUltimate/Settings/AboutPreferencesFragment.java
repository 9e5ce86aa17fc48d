/*
 * A settings screen that inflates the About preferences, requires camera permission before it
 * wires its action buttons, and keeps every summary in step with the stored values.
 * onCreatePreferences marks permission as pending and calls InitWithPermission, which either
 * attaches the click listeners or asks for the camera permission. onResume builds a camera
 * controller once, refreshes its cache and rewrites the summaries; while registered, preference
 * changes also rewrite them. saveSettings serializes the whole default SharedPreferences map to a
 * file, and loadSettings reads such a file back through a class-filtered stream, replaces the
 * stored values and reports the result with a toast.
 */
package com.selvitro.BVRUltimate.Settings;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.BVRApplication;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import com.selvitro.BVRUltimate.R;
import me.drakeet.support.toast.ToastCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.security.GeneralSecurityException;
import pub.devrel.easypermissions.AppSettingsDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ConsentUpdateFailureLogger;
import unnamed.PermissionCallbacks;
import unnamed.PermissionHelper2;
import unnamed.ConsentFormLoadListener;
import unnamed.ConsentFormFailureListener;
import unnamed.PrivacyPolicyClickListener;
import unnamed.NoOpPreferenceCallback;
import unnamed.AboutPreferenceClickListener;
import unnamed.BasePreferenceFragment;
import unnamed.OptimizerFixClickListener;
import unnamed.PrefIniExportListener;
import unnamed.SavePreferencesClickListener;
import unnamed.ToastActionListener;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;
import unnamed.IntAnnotation;
import unnamed.PreferencesHelper;
import unnamed.AboutConsentUpdateListener;

/**
 * Listens to its own preference screen's SharedPreferences and receives permission results through
 * PermissionCallbacks, so both summary refreshes and permission denials land here.
 */
public final class AboutPreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionCallbacks {

    /**
     * Set in onAttach and cleared in onDetach; several methods refill it from getContext() when it
     * is null, so it may be stale or null between those points.
     */
    public Context context;
    public SharedPreferences preferences;
    public ConsentInformation consentInformation;
    /**
     * True from onCreatePreferences until InitWithPermission finds camera permission granted;
     * while it is true onSharedPreferenceChanged does nothing.
     */
    public boolean permissionPending = false;
    /**
     * Built lazily on the first onResume and then kept, so later changes to the camera preferences
     * do not switch the manager until a new fragment instance is created.
     */
    public CameraSettingsManager cameraController = null;

    public AboutPreferencesFragment() throws GeneralSecurityException, IOException {
    }

    /**
     * The value 2105 is the same request code InitWithPermission passes when it asks for the
     * camera permission.
     */
    @IntAnnotation(2105)
    private void InitWithPermission() {
        // Falls back first to the fragment's context, then to the application context, so the
        // permission check and preference lookup get a non-null context whenever either exists.
        if (context == null)
            context = getContext();

        // If context is somehow null (e.g. detached)
        if (context == null && BVRApplication.appContext != null)
            context = BVRApplication.appContext;

        PreferencesHelper.getDefaultSharedPreferences(context);
        String[] perms = new String[]{
                Manifest.permission.CAMERA
        };

        // Only with camera permission granted are the action buttons given listeners; otherwise
        // they keep no click handler until this method runs again with permission.
        if (PermissionHelper2.hasPermissions(context, perms)) {
            permissionPending = false;
            // Permission is granted — proceed.
            if (context == null) context = getContext();
            // The preferences field is filled here only if still null, so an instance already set
            // by onResume is reused.
            if (preferences == null)
                preferences = PreferencesHelper.getDefaultSharedPreferences(context);

            // --- Preference click listeners ---

            findPreference("permission_privacy_declaration").setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));
            // Every listener below except this no-op one receives this fragment, so its handler
            // can call back into it.
            findPreference("test_adb").setOnPreferenceClickListener(new NoOpPreferenceCallback());
            findPreference("permission_consent").setOnPreferenceClickListener(new AboutPreferenceClickListener(this));

            findPreference("pref_test_optimizer_fix").setOnPreferenceClickListener(new OptimizerFixClickListener(this));

            findPreference("pref_load_preferences").setOnPreferenceClickListener(new PrefIniExportListener(this));

            findPreference("pref_save_preferences").setOnPreferenceClickListener(new SavePreferencesClickListener(this));

        } else {
            // One or more permissions are not granted — request them.
            PermissionHelper2.requestPermissions(this, "Camera Permission required to check for the available Resolutions", 2105, perms);
            // Permission request in progress — wait for callback
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        // The dialog that sends the user to the system app settings is shown only when at least
        // one denied permission can no longer be requested by a normal prompt; an ordinary denial
        // is ignored.
        boolean shouldShow = PermissionHelper2.somePermissionPermanentlyDenied(this, perms);

        if (shouldShow) {
            Context dContext = getContext();
            String t = dContext.getString(R.string.permission_denied_title);

            String msg = dContext.getString(R.string.PermInstruction);
            String posBtn = dContext.getString(android.R.string.ok);
            String negBtn = dContext.getString(android.R.string.cancel);

            // Title and rationale come from app strings, the buttons from the platform's OK and
            // Cancel labels.
            new AppSettingsDialog.Builder(this).setTitle(t).setRationale(msg).setPositiveButton(posBtn).setNegativeButton(negBtn).build().show();
        }
    }

    @Override
    public final void onRationaleDenied(int requestCode) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so summaries are only refreshed by preference
        // changes while the screen is in the foreground.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the raw result to the helper, which is expected to call back onPermissionsDenied
        // or related callbacks on this fragment.
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        if (context == null) context = getContext();
        // Runs on every resume, before the controller is created or reused.
        CameraSettingsManager.initCameraPreferences(context);

        CameraSettingsManager controller = this.cameraController;
        // Example: chkcamera2 true and IsLegacy false gives a Camera2ApiManager; chkcamera2 true
        // with IsLegacy true, or chkcamera2 false, gives a Camera1ApiManager. Both keys default to
        // false, so a fresh install uses the Camera1 path.
        if (controller == null) {
            if (this.context == null) this.context = getContext();
            if (preferences == null) preferences = PreferencesHelper.getDefaultSharedPreferences(context);
            // Access prefs, check camera2
            boolean isLegacy = preferences.getBoolean("IsLegacy", false);
            boolean useCamera2 = preferences.getBoolean("chkcamera2", false);
            if (useCamera2 && !isLegacy) {
                controller = new Camera2ApiManager(this.context);
            } else {
                controller = new Camera1ApiManager(this.context);
            }
            this.cameraController = controller;
        }
        // Called with false on each resume, for a newly built or a kept controller alike.
        controller.reloadCameraCache(false);
        // Unlike onSharedPreferenceChanged, this refresh runs even while permissionPending is
        // still true.
        updateSummaries();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Changes arriving before camera permission is settled are dropped rather than refreshing
        // summaries.
        if (permissionPending) return; // avoid acting before permission resolved
        updateSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences_about, rootKey);
        // Set before InitWithPermission so that it stays true whenever the permission is not yet
        // granted.
        permissionPending = true;

        InitWithPermission();
    }

    public final void showMessage(String text) {
        Activity requireActivity = getActivity();
        if (null != requireActivity) {
            try {
                if (!requireActivity.isFinishing()) {
                    // The toast is skipped when there is no activity or it is finishing, and any
                    // exception from showing it is logged instead of thrown.
                    int sdk = Build.VERSION.SDK_INT;
                    // API level 25 uses ToastCompat with a listener; every other level uses a
                    // plain Toast.
                    if (sdk == 25) {
                        ToastCompat toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                        toast.setBadTokenListener(new ToastActionListener(text));
                        toast.show();
                    } else {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                    // Each shown message is also written to the error log under the app tag.
                    Log.e("BVRUltimateTAG", text);
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }

    public final void updateSummaries() {
        // The version summary comes from the installed package's versionName; a lookup failure is
        // logged and the remaining summaries are still set.
        Preference pref = findPreference("pref_version_number");
        try {
            PackageManager pkgManager = this.context.getPackageManager();
            String pkgName = this.context.getPackageName();
            PackageInfo pkg = pkgManager.getPackageInfo(pkgName, 0);
            String verName = pkg.versionName;
            pref.setSummary(verName);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // Switch: Save on sub-directory
        Preference p_chkSaveOnSubDirectory = findPreference("chkSaveOnSubDirectory");
        // Each cast below assumes the XML declares that key as a SwitchPreferenceCompat or
        // ListPreference respectively.
        SwitchPreferenceCompat preSw = (SwitchPreferenceCompat) p_chkSaveOnSubDirectory;
        boolean isSub = preferences.getBoolean("chkSaveOnSubDirectory", false);
        String sub_dir_summary = isSub ? "Save on Movies sub-directory" : "Save on main Movies Directory";
        preSw.setVisible(true);
        preSw.setSummary(sub_dir_summary);

        // Switch: Android 11 MediaStore regular
        Preference p_android11 = findPreference("chkUseAndroid11MediaStoreRegular");
        SwitchPreferenceCompat sw_android11 = (SwitchPreferenceCompat) p_android11;
        // This key defaults to true, so with no stored value the summary reads "Regulary".
        boolean isAndroid11 = preferences.getBoolean("chkUseAndroid11MediaStoreRegular", true);
        String bypass = isAndroid11 ? "Regulary" : "Bypass Media Store";
        sw_android11.setSummary(bypass);

        // Switch: Android 13 notification permission bypass
        Preference p_android13 = findPreference("checkBoxIsByPassNotificationPermission");
        SwitchPreferenceCompat sw_android13 = (SwitchPreferenceCompat) p_android13;
        boolean isAndroid13 = preferences.getBoolean("checkBoxIsByPassNotificationPermission", false);
        String bypassNot = isAndroid13 ? "Android 13: do not check permission" : "Android 13: check notification permission";
        sw_android13.setSummary(bypassNot);

        // Test checkbox: pirate check bypass
        Preference p_bvrpro = findPreference("pref_test_pirate");
        SwitchPreferenceCompat radio_live = (SwitchPreferenceCompat) p_bvrpro;
        boolean isPirate = preferences.getBoolean("pref_test_pirate", false);
        String str_pirate = isPirate ? "Bypass Check" : "Normal State";
        radio_live.setSummary(str_pirate);

        // Test checkbox: time-lapse
        SwitchPreferenceCompat p_timelapse = (SwitchPreferenceCompat) findPreference("pref_test_TimeLapse");
        boolean isTimeLapse = preferences.getBoolean("pref_test_TimeLapse", false);
        String str_timelapse = isTimeLapse ? "Time Lapse" : "No change";
        p_timelapse.setSummary(str_timelapse);

        // Test checkbox: Android 11 foreground fix
        SwitchPreferenceCompat p_foregroundFix = (SwitchPreferenceCompat) findPreference("pref_test_android11_foreground_fix");
        boolean isForegroundFix = preferences.getBoolean("pref_test_android11_foreground_fix", false);
        // The condition is negated here, so false (the default) shows "Normal State" and true
        // shows the forced-fix text.
        String str_foregroundFix = !isForegroundFix ? "Normal State" : "Force Android 11 fix";
        p_foregroundFix.setSummary(str_foregroundFix);

        // Switch: full automatic 2
        SwitchPreferenceCompat p_fullAutomatic = (SwitchPreferenceCompat) findPreference("chkUseFullAutomatic2");
        boolean isFullAutomatic = preferences.getBoolean("chkUseFullAutomatic2", false);
        String str_fullAutomatic = isFullAutomatic ? "Full Automatic2" : "Normal State";
        p_fullAutomatic.setSummary(str_fullAutomatic);

        // --- Summaries for list items ---

        // ListPreference: FPS
        ListPreference
                listFPS = (ListPreference) findPreference("listFPSCamera1");
        // getEntry returns the label of the selected value, not the stored value itself; here it
        // is set as summary even when null, unlike the bitrate list below.
        CharSequence fpsValue = listFPS.getEntry();
        listFPS.setSummary(fpsValue);

        // ListPreference: Bitrate
        ListPreference listBitrate = (ListPreference) findPreference("listBitrateCamera1API");
        CharSequence bitrateValue = listBitrate.getEntry();
        // A null entry, meaning the stored value matches no entry, becomes an empty summary.
        if (null != bitrateValue) {
            listBitrate.setSummary(bitrateValue);
        } else {
            listBitrate.setSummary("");
        }

        // Switch: Camera1 audio test
        SwitchPreferenceCompat p_audio1 = (SwitchPreferenceCompat) findPreference("pref_test_audio_camera1");
        // Defaults to true, so an unset key shows "Normal"; only an explicit false shows "Mute
        // boost".
        boolean micPower = preferences.getBoolean("pref_test_audio_camera1", true);
        String str_audio1 = !micPower ? "Mute boost" : "Normal";
        p_audio1.setSummary(str_audio1);

        // Switch: force bypass nudnik test to true
        SwitchPreferenceCompat p_nudnik = (SwitchPreferenceCompat) findPreference("chkforceBypassNudnikTestDefaultToTrue");
        // Also defaults to true: unset or true shows "Normal", false shows "Mute bypass".
        boolean assumeMaximumResolution = preferences.getBoolean("chkforceBypassNudnikTestDefaultToTrue", true);
        String str_nudnik = assumeMaximumResolution ? "Normal" : "Mute bypass";
        p_nudnik.setSummary(str_nudnik);

        SwitchPreferenceCompat p_zoom_test = (SwitchPreferenceCompat) findPreference("pref_zoom_test");
        boolean add9600Resolution = preferences.getBoolean("pref_zoom_test", false);
        // False (the default) shows "no effect"; true shows "Ultra wide".
        String str_zoom = !add9600Resolution ? "no effect" : "Ultra wide";
        p_zoom_test.setSummary(str_zoom);

        SwitchPreferenceCompat p_forcehdr = (SwitchPreferenceCompat) findPreference("pref_test_forcehdr");
        boolean isForcehdr = preferences.getBoolean("pref_test_forcehdr", false);
        String str_forcehdr = !isForcehdr ? "Normal" : "Force HDR";
        p_forcehdr.setSummary(str_forcehdr);

        SwitchPreferenceCompat p_samsungstupiderror = (SwitchPreferenceCompat) findPreference("chkSamsungStupidError");
        boolean isSamsungStupidError = preferences.getBoolean("chkSamsungStupidError", false);
        String str_samsungstupiderror = isSamsungStupidError ? "Bypass Samsung error" : "Normal";
        p_samsungstupiderror.setSummary(str_samsungstupiderror);

        SwitchPreferenceCompat p_AboutLogError = (SwitchPreferenceCompat) findPreference("chkAboutLogError");
        boolean isAboutLogError = preferences.getBoolean("chkAboutLogError", false);
        String str_AboutLogError = isAboutLogError ? "Logging to downloads" : "No logging";
        p_AboutLogError.setSummary(str_AboutLogError);

        SwitchPreferenceCompat chkTestStabilizations = (SwitchPreferenceCompat) findPreference("chkTestStabilizations");
        boolean isTestStabilizations = preferences.getBoolean("chkTestStabilizations", false);
        String str_istest = isTestStabilizations ? "Active test" : "Default";
        chkTestStabilizations.setSummary(str_istest);

        SwitchPreferenceCompat p_jgpforce = (SwitchPreferenceCompat) findPreference("pref_test_forceUltraJpeg");
        boolean isUltraJpg = preferences.getBoolean("pref_test_forceUltraJpeg", false);
        String str_regular = isUltraJpg ? "Force Ultra Jpeg" : "Default";
        p_jgpforce.setSummary(str_regular);
    }

    public final void requestConsentInfo() {
        // The consent information is fetched, reset, then fetched again before the update request
        // is sent.
        consentInformation = UserMessagingPlatform.getConsentInformation(getActivity());

        // Reset the stored consent state before requesting it again
        consentInformation.reset();

        consentInformation = UserMessagingPlatform.getConsentInformation(getActivity());
        // The request marks the user as not under the age of consent.
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false).build();

        // Success is handled by AboutConsentUpdateListener with this fragment, and failure only by
        // ConsentUpdateFailureLogger.
        consentInformation.requestConsentInfoUpdate(getActivity(), consentRequestParameters, new AboutConsentUpdateListener(this), new ConsentUpdateFailureLogger());
    }

    /**
     * Expects a file produced by saveSettings: one serialized Map of preference keys to values.
     */
    public final void loadSettings(File prefFile) {
        boolean success = true;
        ObjectInputStream objectInputStream = null;

        try {
            try {
                objectInputStream = openSettingsStream(prefFile);
                Map<String, ?> entries;
                // The cast is unchecked; a top-level object that is not a Map surfaces as a
                // ClassCastException and is reported as "Err".
                entries = (Map) objectInputStream.readObject();
                SharedPreferences prefs = this.preferences;
                SharedPreferences.Editor editor = prefs.edit();
                // All existing preferences are cleared before the loaded ones are put, so keys
                // missing from the file are gone after commit.
                editor.clear();

                // Only Boolean, Float, Integer, Long and String values are written back; values of
                // any other type, such as sets, are skipped.
                for (Map.Entry<String, ?> entry : entries.entrySet()) {
                    Object v = entry.getValue();
                    String key = entry.getKey();
                    if (v instanceof Boolean) {
                        editor.putBoolean(key, ((Boolean) v));
                    } else if (v instanceof Float) {
                        editor.putFloat(key, ((Float) v));
                    } else if (v instanceof Integer) {
                        editor.putInt(key, ((Integer) v));
                    } else if (v instanceof Long) {
                        editor.putLong(key, ((Long) v));
                    } else if (v instanceof String) {
                        editor.putString(key, ((String) v));
                    }
                }

                // commit writes synchronously, so the stored values are already replaced when the
                // "Loaded" toast is shown.
                editor.commit();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            } catch (ClassNotFoundException | ClassCastException e) {
                e.printStackTrace();
                success = false;
            }
        } finally {
            // The stream is closed whether reading succeeded or not; a close failure is only
            // printed and does not change the result.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException io_ex) {
                    io_ex.printStackTrace();
                }
            }
        }

        // Any caught failure, including a class rejected by the filtered stream, ends in the "Err"
        // toast instead of "Loaded".
        if (success) {
            showMessage("Loaded");
        } else {
            showMessage("Err");
        }
    }

    private static ObjectInputStream openSettingsStream(File prefFile) throws IOException {
        // Number is listed because deserializing an Integer, Float or Long also resolves its
        // superclass descriptor; HashSet covers string-set values.
        final List<String> allowed = Arrays.asList(
                "java.util.HashMap", "java.util.LinkedHashMap", "java.util.HashSet",
                "java.lang.Boolean", "java.lang.Float", "java.lang.Integer",
                "java.lang.Long", "java.lang.Number", "java.lang.String");
        final FileInputStream fileInputStream = new FileInputStream(prefFile);
        try {
            // resolveClass runs for every class descriptor in the stream, so any class outside the
            // list stops reading with an InvalidClassException, which loadSettings catches as an
            // IOException.
            return new ObjectInputStream(fileInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!allowed.contains(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported type in settings file");
                    }
                    return super.resolveClass(desc);
                }
            };
        } catch (IOException e) {
            // If the ObjectInputStream constructor fails while reading the stream header, the
            // underlying file stream is closed here before rethrowing.
            fileInputStream.close();
            throw e;
        }
    }

    /**
     * Success and failure of loading the form go to listeners that hold this fragment.
     */
    public final void showConsentForm() {
        UserMessagingPlatform.loadConsentForm
                (getActivity(), new ConsentFormLoadListener(this), new ConsentFormFailureListener(this));
    }

    /**
     * The consent form was closed for good; the summaries show the current state again.
     */
    public final void onConsentFlowFinished() {
        updateSummaries();
    }

    /**
     * Writes preferences.getAll() as a single serialized object, the format loadSettings reads
     * back.
     */
    public final void saveSettings(File prefFile) {
        ObjectOutputStream objectOutputStream = null;
        boolean success = true;
        try {
            ObjectOutputStream os;

            try {
                // FileOutputStream creates or overwrites the target file.
                os = new ObjectOutputStream(new FileOutputStream(prefFile));
                objectOutputStream = os;
                os.writeObject(preferences.getAll());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                success = false;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
        } finally {
            if (objectOutputStream != null) {
                try {
                    // Flushed and closed in the finally block so buffered data reaches the file
                    // even after a write error.
                    objectOutputStream.flush();
                    objectOutputStream.close();
                } catch (IOException io_ex) {
                    io_ex.printStackTrace();
                }
            }
        }

        // "Saved" is shown only if opening and writing raised no exception.
        if (success) {
            showMessage("Saved");
        } else {
            showMessage("Err");
        }
    }
}
