/*
 * Drives a camera settings screen: it fills the camera, resolution and physical-camera lists from
 * a camera helper, keeps each preference's summary, enabled state and visibility in step with the
 * stored values, and reacts to changes in the default SharedPreferences. On resume it registers as
 * change listener, rebuilds the camera helper, works out the license level from two purchase
 * flags, binds click listeners and refreshes every summary; on pause it unregisters and drops the
 * helper. A shared suppressListeners flag is raised around programmatic writes, so
 * onSharedPreferenceChanged and refreshPreferenceSummaries return early instead of reacting to the
 * class's own updates. The external-folder, media-store and hidden-internal storage options are
 * kept mutually exclusive, and the external folder is chosen with the system document-tree picker,
 * whose result returns in onActivityResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.CameraItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves both as the change listener for the default preferences and as the callback object passed
 * to PermissionHelper2 for permission results.
 */
public class SettingsFragment2 extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionResultCallbacks {

    private static final String TAG = "BVRUltimateTAG";
    /**
     * Request code for the document-tree picker started by launchDirectoryPicker; onActivityResult
     * matches it to store the chosen folder or to switch external saving back off.
     */
    private static final int SELECT_DIR_REQUEST_CODE = 42;
    /**
     * Request code matched in onActivityResult for the permission wizard; that branch only logs
     * the outcome when debug logging is on.
     */
    private static final int REQUEST_PERMISSIONWIZARD = 1244;
    private static final int REQUEST_ALL = 2101;

    /**
     * Set by updateTestCameraList when the selected camera reports physical sub-cameras.
     * refreshPreferenceSummaries reads it to show or hide the physical-camera lists, so the list
     * update has to run before the refresh.
     */
    public boolean physicalCamerasAvailable = false;
    /**
     * Set in onResume to 2 by default and to 3 when either Is_ExSUB or Is_ExPrime is stored as
     * true. Only the value 3 unlocks the gated options in refreshPreferenceSummaries,
     * updateSpeechPreference and isActivationActive.
     */
    public int licenseLevel;
    /**
     * The btnRes preference, captured by bindPreferenceListeners. It stays null until then, and
     * refreshPreferenceSummaries skips its summary while it is null.
     */
    public Preference resolutionPref = null;

    /**
     * Created lazily by initCameraHelper and set back to null in onPause and on a camera change,
     * so the next use builds a fresh helper that follows the current chkcamera2 setting.
     */
    public CameraSettingsManager cameraHelper = null;
    /**
     * Set in onAttach and cleared in onDestroyView and onDetach; several methods fill it again
     * from getContext() when they find it null.
     */
    public Context context;
    /**
     * Numeric form of the listprefCamera value; Integer.parseInt throws on a non-numeric id, and
     * the surrounding catch blocks absorb that.
     */
    public int selectedCameraId = 0;
    /**
     * Default SharedPreferences, loaded by whichever method needs them first and loaded again in
     * resetSettings and refreshPreferenceSummaries.
     */
    public SharedPreferences prefs;
    /** Suppresses duplicate listener callbacks while we programmatically update multiple prefs */
    public boolean suppressListeners = false;

    /**
     * Always false, so every debugLogging block is skipped and each test of the form licenseLevel
     * != 3 && !debugLogging comes down to licenseLevel != 3.
     */
    public final Boolean debugLogging = false;

    // Extended activation
    public final String extendedActivationKey = "Extended_Key_2";

    /**
     * Wipes the default preferences and rebuilds them. Four first-activation timestamps and the
     * PermissionGranted and IsWizardCalledEver flags are read before clear() and written back
     * afterwards, so a reset neither restarts the six-hour window in isActivationActive nor loses
     * those flags. Listeners stay suppressed for the whole rebuild, and InitWithPermission runs
     * last to fill the screen again from the new values.
     */
    public final void resetSettings() {
        // Raised first so that the many writes below do not run the onSharedPreferenceChanged
        // branches one write at a time.
        suppressListeners = true;

        long firstActivationOpenAds = 0;
        long firstActivationCameraX = 0;
        long firstActivationTimeBaby = 0;
        long firstActivationMultiCamera = 0;
        boolean permissionGranted = false;
        boolean isWizardCalledEver = false;
        try {
            if (debugLogging) {
                Log.e(TAG, "Pref::SetDefaultValues");
            }

            // Preserve critical subscription tracking
            if (context == null) context = getContext();
            prefs = PreferencesHelper.getDefaultSharedPreferences(context);

            // Read before the clear below; because the read default is 0, a key that was never set
            // is written back as 0.
            firstActivationOpenAds = prefs.getLong("FirstActivationOpenAds", 0);
            firstActivationCameraX = prefs.getLong("FirstActivationCameraX", 0);
            firstActivationTimeBaby = prefs.getLong("FirstActivationTimeBaby", 0);
            firstActivationMultiCamera = prefs.getLong("FirstActivationMultiCamera", 0);

            SharedPreferences.Editor clearEditor = prefs.edit();

            // Preserve permission state
            permissionGranted = prefs.getBoolean("PermissionGranted", false);
            isWizardCalledEver = prefs.getBoolean("IsWizardCalledEver", false);

            // Delete every preference from the default SharedPreferences file.
            clearEditor.clear().commit();
        } catch (Exception e) {
            // If this step fails, the preserved values keep their initial 0 and false, and the
            // restore step writes those.
            Log.e(TAG, e.toString());
        }

        try {
            SharedPreferences.Editor restoreEditor = prefs.edit();
            // The two flags are restored only when they were true; a false flag stays absent after
            // the clear, which reads the same through the false default.
            if (permissionGranted) {
                restoreEditor.putBoolean("PermissionGranted", true);
            }
            if (isWizardCalledEver) {
                restoreEditor.putBoolean("IsWizardCalledEver", true);
            }
            // Hides and unchecks the test switches and stores their flags, including
            // extendedActivationKey, as false; it writes through prefs directly rather than
            // through restoreEditor.
            clearTestPreferences();
            // Restore as true so the external folder explanation dialog is not shown again.
            restoreEditor.putBoolean("IsExternalSDSelectExplained", true);
            restoreEditor.putInt("clockMin", 0);
            restoreEditor.putInt("clockHour", 0);
            restoreEditor.putInt("clockDuration", 0);
            restoreEditor.putInt("PreviewLocationX", 100);
            restoreEditor.putInt("PreviewLocationY", 100);
            restoreEditor.putInt("PreviewLocationHeight", 600);
            restoreEditor.putInt("PreviewLocationWidth", 500);
            restoreEditor.putBoolean("ReloadedResolutions4", false);
            restoreEditor.putBoolean("ReloadedCameraListMultiCamera7", false);
            restoreEditor.putBoolean("ReloadedCameraListMultiCamera6Picture", false);
            restoreEditor.putBoolean("ReloadedCameraListMultiCamera6PictureMotion", false);
            restoreEditor.putBoolean("ReloadedExposureCompensation4", false);

            // Restore preserved subscription data
            restoreEditor.putLong("FirstActivationOpenAds", firstActivationOpenAds);
            restoreEditor.putLong("FirstActivationCameraX", firstActivationCameraX);
            restoreEditor.putLong("FirstActivationTimeBaby", firstActivationTimeBaby);
            restoreEditor.putLong("FirstActivationMultiCamera", firstActivationMultiCamera);

            // commit() writes synchronously, so the restored values are stored before the camera
            // helper is rebuilt below.
            restoreEditor.commit();

            // Attach the camera settings to the current context and reload the camera list.
            CameraSettingsManager.detectCameraCapabilities(context);
            // initCameraHelper only builds a helper when cameraHelper is null, so an existing
            // helper is kept; refreshCameraHelper then reloads its camera cache.
            initCameraHelper();
            refreshCameraHelper();

            // A separate editor whose changes are held until defaultEditor.commit() after the
            // language reset; the switches and list touched in between persist through their own
            // preference path.
            SharedPreferences.Editor defaultEditor = prefs.edit();
            defaultEditor.putInt("GridVideoSpanCount", 2);
            defaultEditor.putInt("GridImageSpanCount", 3);
            // The key name comes from the R.string.camera_id resource, and its stored value is set
            // to the empty string.
            defaultEditor.putString(getString(R.string.camera_id), "");

            defaultEditor.putFloat("ZoomPreviewFloat", 1);
            defaultEditor.putFloat("ZoomPreviewMax", 800);
            defaultEditor.putFloat("ZoomPreviewOpticalMax", 1);
            defaultEditor.putFloat("ZoomPreviewOpticalMin", 1);
            defaultEditor.putFloat("ZoomPreviewOptical", 1);

            // Reset camera-scoped preferences to default/empty
            defaultEditor.putString("ColorEffect", "");
            defaultEditor.putString("settings_motion_algorithm", "0");
            defaultEditor.putString("SceneMode", "");

            // Reset camera preference screen switches
            TwoStatePreference chkResetPref = (SwitchPreferenceCompat) findPreference("chkReset");
            if (chkResetPref != null) {
                chkResetPref.setChecked(false);
            }
            TwoStatePreference recycleBinTestPref = (SwitchPreferenceCompat) findPreference("pref_test_android11_recycle_bin");
            if (recycleBinTestPref != null) {
                recycleBinTestPref.setChecked(true);
            }

            // Reset external storage settings
            TwoStatePreference saveOnExternalPref = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
            if (saveOnExternalPref != null) {
                saveOnExternalPref.setChecked(false);
            }

            // Reset language to English
            ListPreference listprefLanguages = (ListPreference) findPreference("listprefLanguages");
            // Setting the list to en persists it, and because listeners are suppressed the
            // language branch of onSharedPreferenceChanged does not run for this write.
            listprefLanguages.setValue("en");

            // Reset app language to English
            try {
                // Applies English to the fragment's Resources at once, with the layout direction
                // derived from the locale (left-to-right for English); a failure is only logged
                // and the reset goes on.
                Locale locale = new Locale("en");
                Resources resources = getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration configuration = resources.getConfiguration();
                configuration.setLayoutDirection(locale);
                configuration.setLocale(locale);
                resources.updateConfiguration(configuration, displayMetrics);
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("cant change language:"), TAG);
            }

            // Actually commit the default preference changes
            defaultEditor.commit();

            ToastMe(getResources().getString(R.string.settings_reset));

            // Select the default camera
            String defaultCameraId = String.valueOf(cameraHelper.getCameraIdByFacing(false));
            prefs.edit().putString("listprefCamera", defaultCameraId).commit();

            if (debugLogging) {
                Log.e(TAG, "ListPrefCmaerra:" + prefs.getString("listprefCamera", "null"));
            }

            // -1 is the no-selection value for the physical camera list:
            // refreshPreferenceSummaries shows a prompt instead of a name, and
            // updateTestCameraList logs no warning for it.
            prefs.edit().putString("listTestPrefCamera", "-1").commit();

            // true here matches the default that refreshPreferenceSummaries assumes when
            // pref_phys_diable is missing.
            prefs.edit().putBoolean("pref_phys_diable", true).commit();

            // The helper created earlier in this method is still set, so this call leaves it
            // unchanged.
            initCameraHelper();

            // Storing -1 makes the camera-change branch of onSharedPreferenceChanged skip its
            // orientation calculation until some other value is stored.
            prefs.edit().putString("listprefOrientation", "-1").commit();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // chkReset was cleared above, so the refresh triggered later also keeps this button
        // hidden.
        findPreference("btnReset").setVisible(false);

        suppressListeners = false;

        // Reload everything from a clean slate.
        InitWithPermission();
    }

    /**
     * Does nothing when there is no activity or it is finishing. Only API 25 (N_MR1) goes through
     * ToastCompat, with a bad-token listener that logs errors. Every other level uses the
     * platform Toast.
     */
    public final void ToastMe(String toastMe) {
        // The outer catch logs through ExceptionLogger with a ToastMe:: prefix; the inner catch
        // only covers building and showing the toast.
        try {
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                // If there's no valid activity, do not attempt to show a Toast.
                return;
            }

            try {
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    // The toast is built from the context field, not from the activity checked
                    // above.
                    ToastCompat customToast = ToastCompat.makeText(context, toastMe, Toast.LENGTH_SHORT);

                    customToast.setBadTokenListener(new LogErrorCallback(toastMe));

                    customToast.show();
                } else {
                    Toast.makeText(context, toastMe, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("ToastMe::"), TAG);
        }
    }

    /**
     * Recomputes summary text, enabled state and visibility from the stored values in one pass
     * guarded by suppressListeners: it returns at once while the flag is up, raises the flag
     * itself and clears it in finally. Any exception stops the pass at that step and is only
     * logged, so the remaining preferences keep their previous state. Callers that hold the flag
     * have to clear it before calling, as onSharedPreferenceChanged and onResume do.
     */
    public final void refreshPreferenceSummaries() {
        if (suppressListeners) {
            return;
        }

        try {
            suppressListeners = true;
            // Update all of the preference summaries, even the ones that aren't visible to
            // the user

            String profileFromRef = prefs.getString("listprefResolutions", "5");
            if (debugLogging) {
                Log.e(TAG, "XXXprofileFromRef:" + profileFromRef);
            }
            prefs = PreferencesHelper.getDefaultSharedPreferences(context);
            String saved_selected_camera_id;
            String cameraFromRef;
            saved_selected_camera_id = prefs.getString("listprefCamera", "0");

            cameraFromRef = saved_selected_camera_id;

            ListPreference listprefCamera = (ListPreference) findPreference("listprefCamera");
            {
                // getEntry() is null when the stored id is not among the current entries, as
                // happens when repairCameraPreferenceValue keeps the id of an unlisted camera; a
                // stored 4 then shows Saved camera ID 4 unavailable.
                CharSequence cameraSummary = listprefCamera.getEntry();
                if (cameraSummary == null) {
                    cameraSummary = "Saved camera ID " + saved_selected_camera_id + " unavailable";
                }
                listprefCamera.setSummary(cameraSummary);
            }
            // A non-numeric stored id throws here and ends the pass through the outer catch.
            selectedCameraId = Integer.parseInt(cameraFromRef);

            // Resolution summary from the saved selection.
            ListPreference lpResolutions = (ListPreference) findPreference("listprefResolutions");
            // The selected resolution comes from the key built by buildPrefKey, which the
            // listprefResolutions branch of onSharedPreferenceChanged writes, not from
            // listprefResolutions itself.
            String saved_selected_resolution = prefs.getString(cameraHelper.buildPrefKey("SelectedCameraProfilesListKey"), "5");
            int selected_resolution_index = lpResolutions.findIndexOfValue(saved_selected_resolution);
            CharSequence[] resolution_entries = lpResolutions.getEntries();
            // The index has to be non-negative and inside the entries array; findIndexOfValue
            // gives -1 for an unknown value, so a stored 7 that is not listed shows Saved
            // resolution: 7.
            CharSequence resolution_summary = (resolution_entries != null && selected_resolution_index >= 0 && selected_resolution_index < resolution_entries.length)
                ? resolution_entries[selected_resolution_index]
                : "Saved resolution: " + saved_selected_resolution;
            lpResolutions.setSummary(resolution_summary);

            String rearCameraFromRef = prefs.getString("listprefRearCamera", "1");
            ListPreference listprefRearCamera = (ListPreference) findPreference("listprefRearCamera");
            {
                // Same fallback as the main camera summary, with 1 as the id shown when nothing is
                // stored.
                CharSequence rearCameraSummary = listprefRearCamera.getEntry();
                if (rearCameraSummary == null) {
                    rearCameraSummary = "Saved camera ID " + rearCameraFromRef + " unavailable";
                }
                listprefRearCamera.setSummary(rearCameraSummary);
            }

            String saveOnExternal;
            SwitchPreferenceCompat checkBoxSaveOnExternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
            SwitchPreferenceCompat checkBoxSaveOnHiddenInternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnHiddenInternal");
            SwitchPreferenceCompat checkBoxSaveOnExternalMedia = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternalMediaStore");
            // The stored flags, not the switch widgets, decide the summaries, so the text follows
            // what was persisted.
            boolean isSaveOnExternal = prefs.getBoolean("checkBoxSaveOnExternal", false);
            boolean isSaveOnExternalMediaStoreActive = prefs.getBoolean("checkBoxSaveOnExternalMediaStore", false);
            boolean isSaveOnHiddenInternal = prefs.getBoolean("checkBoxSaveOnHiddenInternal", false);
            if (checkBoxSaveOnHiddenInternal != null) {
                checkBoxSaveOnHiddenInternal.setSummary(
                    isSaveOnHiddenInternal
                        ? getString(R.string.pref_hidden_internal_enabled)
                        : getString(R.string.pref_default_disabled));
            }
            // Below license level 3 the external-folder switch is disabled and its reselect button
            // hidden; on Android 10 (Q) and later the media-store switch is still shown, but
            // disabled with the same locked text.
            if (licenseLevel != 3 && !debugLogging) {
                checkBoxSaveOnExternal.setEnabled(false);
                saveOnExternal = getString(R.string.save_on_external_disabled);

                Preference reselectDirectoryPref = findPreference("application_reselectdirectory");
                if (reselectDirectoryPref != null) {
                    reselectDirectoryPref.setVisible(false);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkBoxSaveOnExternalMedia.setEnabled(false);
                    checkBoxSaveOnExternalMedia.setVisible(true);
                    checkBoxSaveOnExternalMedia.setSummary(saveOnExternal);
                } else {
                    checkBoxSaveOnExternalMedia.setVisible(false);
                }
            } else {
                checkBoxSaveOnExternal.setEnabled(true);
                Preference reselectDirectoryPref;
                // With level 3 the reselect-directory button is visible only while external saving
                // is on.
                if (isSaveOnExternal) {
                    saveOnExternal = getString(R.string.pref_default_enabled_string);

                    reselectDirectoryPref = findPreference("application_reselectdirectory");
                    reselectDirectoryPref.setVisible(true);
                } else {
                    saveOnExternal = getString(R.string.pref_default_disabled);

                    reselectDirectoryPref = findPreference("application_reselectdirectory");
                    reselectDirectoryPref.setVisible(false);
                }
                // The media-store option exists only from Android 10 (Q); below that it is hidden
                // in both license branches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkBoxSaveOnExternalMedia.setEnabled(true);
                    checkBoxSaveOnExternalMedia.setVisible(true);
                    if (isSaveOnExternalMediaStoreActive) {
                        checkBoxSaveOnExternalMedia.setSummary("Save on External Media store");
                    } else {
                        checkBoxSaveOnExternalMedia.setSummary("Disabled");
                    }
                } else {
                    checkBoxSaveOnExternalMedia.setVisible(false);
                }
            }


            Preference appActivatePref = findPreference("app_activate_extended");


            // The activation entry appears only on Q and later when supportsCamera2 is true, and
            // its summary offers to turn extendedActivationKey off or on depending on its stored
            // value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CameraSettingsManager.supportsCamera2(context)) {

                if (prefs.getBoolean(extendedActivationKey, false)) {
                    appActivatePref.setSummary("Press to de-activate");
                } else {
                    appActivatePref.setSummary("Press to activate");
                }

                // Once the activation window has run out, the entry is disabled, the test options
                // are hidden, and saveOnExternal is replaced by the locked text, which then also
                // becomes the external switch summary below.
                if (isActivationActive()) {
                    appActivatePref.setEnabled(true);
                } else {
                    saveOnExternal = getString(R.string.save_on_external_disabled);
                    disableTestPreferences();
                    appActivatePref.setEnabled(false);
                    appActivatePref.setSummary(saveOnExternal);
                }
            } else {
                appActivatePref.setVisible(false);
            }


            // Applied only here, after the activation block, so an expired activation overrides
            // the storage summary chosen above.
            checkBoxSaveOnExternal.setSummary(saveOnExternal);

            Preference recyleBin = findPreference("btnReset");
            // The reset button is visible only while chkReset is stored as true.
            if (prefs.getBoolean("chkReset", false)) {
                recyleBin.setVisible(true);
            } else {
                recyleBin.setVisible(false);
            }

            Preference temp2 = findPreference("prefCamera2");
            // prefCamera2 follows the same chkcamera2 flag that decides which helper
            // initCameraHelper builds.
            if (!prefs.getBoolean("chkcamera2", false)) {
                temp2.setVisible(false);
            } else {
                temp2.setVisible(true);
            }

            ListPreference listprefLanguages = (ListPreference) findPreference("listprefLanguages");

            CharSequence summary = listprefLanguages.getEntry();

            listprefLanguages.setSummary(summary);

            ListPreference listprefTempCamera = (ListPreference) findPreference("listTestPrefCamera");
            CharSequence summaryTest = listprefTempCamera.getEntry();

            // The first physical-camera list needs Android 9 (P), the Camera2 helper and physical
            // cameras found by updateTestCameraList; if any of these is missing the list is
            // hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (cameraHelper.useCamera2) {

                    if (!physicalCamerasAvailable) {
                        listprefTempCamera.setVisible(false);
                    } else {
                        listprefTempCamera.setVisible(true);
                        // An empty entry means the widget value is not among its entries. The
                        // stored value is then pushed into the widget, except for the no-selection
                        // value -1, which shows a prompt instead.
                        if (summaryTest == null || summaryTest.equals("")) {


                            try {
                                String saved_selected_TestCamera = prefs.getString("listTestPrefCamera", "-1");
                                if (!saved_selected_TestCamera.equals("-1")) {
                                    listprefTempCamera.setValue(saved_selected_TestCamera);
                                    summaryTest = listprefTempCamera.getEntry();
                                    listprefTempCamera.setSummary(summaryTest);
                                } else {
                                    listprefTempCamera.setSummary("Select logical camera");
                                }
                            } catch (Exception e) {
                                Log.e(TAG, e.toString());
                            }
                        } else {
                            listprefTempCamera.setSummary(summaryTest);
                        }
                    }

                } else {
                    listprefTempCamera.setVisible(false);
                }
            } else {
                listprefTempCamera.setVisible(false);
            }

            // Post-processing compression settings
            SwitchPreferenceCompat pref_post_processing_compression = (SwitchPreferenceCompat) findPreference("pref_post_processing_compression");
            if (pref_post_processing_compression != null) {
                pref_post_processing_compression.setSummary(
                        prefs.getBoolean("pref_post_processing_compression", false)
                            ? "Enabled"
                            : getString(R.string.pref_default_disabled));
            }

            SwitchPreferenceCompat pref_post_processing_delete_original = (SwitchPreferenceCompat) findPreference("pref_post_processing_delete_original");
            if (pref_post_processing_delete_original != null) {
                pref_post_processing_delete_original.setSummary(
                        prefs.getBoolean("pref_post_processing_delete_original", false)
                            ? "Delete the original after successful compression"
                            : getString(R.string.pref_default_disabled));
            }

            SwitchPreferenceCompat listprefTempCamera_physics_disable = (SwitchPreferenceCompat) findPreference("pref_phys_diable");
            if (listprefTempCamera_physics_disable != null) {
                // The default for a missing key is true, the same value resetSettings stores.
                if (prefs.getBoolean("pref_phys_diable", true)) {
                    listprefTempCamera_physics_disable.setSummary("Prefer Logic - faster FPS");

                } else {
                    listprefTempCamera_physics_disable.setSummary("Use specific camera");
                }
            }

            ListPreference listprefTempCamera2 = (ListPreference) findPreference("listTestPrefCamera2");

            CharSequence summaryTest2 = listprefTempCamera2.getEntry();

            // The extended test options need all five conditions: the Camera2 helper, Android 10
            // (Q) or later, Camera2 support, an active activation window and extendedActivationKey
            // stored as true. If any of them fails, disableTestPreferences hides the whole group.
            if (cameraHelper.useCamera2 && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && CameraSettingsManager.supportsCamera2(context) && isActivationActive() && prefs.getBoolean(extendedActivationKey, false)) {

                SwitchPreferenceCompat pref_test_samsungdoublecamera = (SwitchPreferenceCompat) findPreference("pref_test_samsungdoublecamera");
                pref_test_samsungdoublecamera.setVisible(true);

                SwitchPreferenceCompat pref_test_seperate_media = (SwitchPreferenceCompat) findPreference("pref_test_seperate_media");
                pref_test_seperate_media.setVisible(true);

                // The rear camera list and the slider are shown together, and only while the
                // dual-camera switch checked here is stored as on.
                if (prefs.getBoolean("pref_test_samsungdoublecamera", false)) {
                    ListPreference rearCameraPref = (ListPreference) findPreference("listprefRearCamera");
                    rearCameraPref.setVisible(true);
                    SeekBarPreference settings_samsungtransparent = (SeekBarPreference) findPreference("settings_samsungtransparent");
                    settings_samsungtransparent.setVisible(true);
                } else {
                    SeekBarPreference settings_samsungtransparent = (SeekBarPreference) findPreference("settings_samsungtransparent");
                    settings_samsungtransparent.setVisible(false);
                    ListPreference rearCameraPref = (ListPreference) findPreference("listprefRearCamera");
                    rearCameraPref.setVisible(false);

                }

                // Without physical cameras the second-camera switch and its list are hidden; with
                // them, the second list is shown only while pref_test_doublecamera is stored as
                // true.
                if (!physicalCamerasAvailable) {
                    SwitchPreferenceCompat pref_test_doublecamera = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
                    pref_test_doublecamera.setVisible(false);
                    listprefTempCamera2.setVisible(false);
                } else {
                    if (summaryTest2 == null || summaryTest2.equals("")) {
                        listprefTempCamera2.setSummary("select second logical camera");
                    } else {
                        listprefTempCamera2.setSummary(summaryTest2);
                    }


                    SwitchPreferenceCompat pref_test_doublecamera = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
                    pref_test_doublecamera.setVisible(true);
                    pref_test_doublecamera.setSummary(prefs.getBoolean("pref_test_doublecamera", false)
                        ? getString(R.string.pref_default_enabled)
                        : getString(R.string.pref_default_disabled));

                    pref_test_doublecamera.setEnabled(true);
                    if (prefs.getBoolean("pref_test_doublecamera", false)) {
                        listprefTempCamera2.setVisible(true);
                    } else {
                        listprefTempCamera2.setVisible(false);
                    }
                }
            } else {
                disableTestPreferences();
            }


            SwitchPreferenceCompat pref_test_android11_recycle_bin = (SwitchPreferenceCompat) findPreference("pref_test_android11_recycle_bin");
            // From Android 11 (R) the summary picks one of two option titles by the stored flag;
            // below R the switch is hidden and disabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pref_test_android11_recycle_bin.setSummary(prefs.getBoolean("pref_test_android11_recycle_bin", false)
                    ? getString(R.string.alert_selectoption_title2)
                    : getString(R.string.alert_selectoption_title1));
            } else {
                pref_test_android11_recycle_bin.setEnabled(false);
                pref_test_android11_recycle_bin.setVisible(false);
            }


            // -----------------------------------------------------------------
            // Show resolution summary based on saved profile index
            String[] resolutionEntries = getResolutionLabels();
            String[] resolutionEntryValues = getResolutionValues();
            String resolutionSummary = "Saved resolution: " + saved_selected_resolution;
            int selectedIndex = 0;
            if (resolutionEntryValues != null) {
                // Integer.parseInt throws on a non-numeric saved value and ends the pass through
                // the outer catch. Passing through int normalises the text, so a saved 05 still
                // matches the value 5.
                int targetIndex = Integer.parseInt(saved_selected_resolution);
                int idx = 0;
                // There is no break, so the last matching value wins; with no match selectedIndex
                // stays 0 and the first label is shown. Example: values 1, 5, 8 with a saved 5
                // select index 1.
                for (String val : resolutionEntryValues) {
                    if (String.valueOf(targetIndex).equals(val)) {
                        selectedIndex = idx;
                    }
                    idx++;
                }
            }
            if (resolutionEntries != null && resolutionEntries.length > 0) {
                // Math.min keeps the index inside the labels array when it has fewer items than
                // the values.
                resolutionSummary = resolutionEntries[Math.min(selectedIndex, resolutionEntries.length - 1)];
            }
            if (resolutionPref != null) {
                resolutionPref.setSummary(resolutionSummary);
            }

            // AI Center Stage (auto-framing)
            SwitchPreferenceCompat autoFramingPref = (SwitchPreferenceCompat) findPreference("cameraxAiAutoFraming");
            if (autoFramingPref != null) {
                boolean enabled = prefs.getBoolean("cameraxAiAutoFraming", false);
                autoFramingPref.setChecked(enabled);
                autoFramingPref.setSummary(enabled ? "AI Center Stage enabled" : getString(R.string.pref_default_disabled));
            }

            // AI Auto-Record (nested beneath AI Center Stage)
            SwitchPreferenceCompat aiRecordPref = (SwitchPreferenceCompat) findPreference("ai_frame_record_enabled");
            if (aiRecordPref != null) {
                boolean masterEnabled = prefs.getBoolean("cameraxAiAutoFraming", false);
                boolean recordEnabled = prefs.getBoolean("ai_frame_record_enabled", false);
                aiRecordPref.setChecked(recordEnabled);
                // The auto-record switch is enabled only while cameraxAiAutoFraming is true, but
                // its own checked state and summary follow its stored value either way.
                aiRecordPref.setEnabled(masterEnabled);
                aiRecordPref.setSummary(recordEnabled ? "Automatically record when a person is detected" : getString(R.string.pref_default_disabled));
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            // Cleared in finally so an exception cannot leave the flag raised, which would
            // otherwise block all later change handling.
            suppressListeners = false;
        }
    }


	/**
	 * Returns the quality keys of the current camera as strings, or null when the helper still has
	 * no quality items after one reload of its camera settings and quality profiles.
	 * getResolutionLabels uses the same lookup and retry, so the two arrays share one order.
	 */
	public final String[] getResolutionValues(){

		ListPreference lpResolution = (ListPreference) findPreference("listprefResolutions");

        initCameraHelper();
        CameraQualityItem[] camQualityItems = cameraHelper.getQualityItems();
        // A null list triggers a single reload of camera settings and quality profiles before the
        // second read, followed by reloadVideoProfiles.
        if(camQualityItems==null){//try once again with a reload
            cameraHelper.reloadCameraSettings();
            cameraHelper.reloadQualityProfiles();
            camQualityItems = cameraHelper.getQualityItems();
            cameraHelper.reloadVideoProfiles();
        }
        if(camQualityItems==null){
            return null;
        }
		String[] resolutionEntryValues = cameraHelper.getQualityKeyStrings(camQualityItems);
        CharSequence[] unusedqaultiMode =  cameraHelper.getQualityDescriptionStrings(camQualityItems);
		return resolutionEntryValues;
	}

    /**
     * Same lookup and single retry as getResolutionValues, but returns the description strings;
     * null means the quality list could not be loaded.
     */
    public final String[] getResolutionLabels(){

        ListPreference lpResolution = (ListPreference) findPreference("listprefResolutions");

        initCameraHelper();
        CameraQualityItem[] camQualityItems = cameraHelper.getQualityItems();
        if(camQualityItems==null){ //try once again with a reload
            cameraHelper.reloadCameraSettings();
            cameraHelper.reloadQualityProfiles();
            camQualityItems = cameraHelper.getQualityItems();
            cameraHelper.reloadVideoProfiles();
        }
        if(camQualityItems==null){
            return null;
        }
        String[] unusedentries =  cameraHelper.getQualityKeyStrings(camQualityItems);
        String[] resolutionEntries =  cameraHelper.getQualityDescriptionStrings(camQualityItems);

        return resolutionEntries;
    }

    /**
     * Only hides the test options: unlike clearTestPreferences it leaves their checked state and
     * stored values alone, so they return unchanged when the conditions in
     * refreshPreferenceSummaries hold again. Each lookup is null-checked, so absent preferences
     * are skipped.
     */
    public final void disableTestPreferences(){
        Preference listprefTempCamera2 = findPreference("listTestPrefCamera2");
        if (listprefTempCamera2 != null) {
            listprefTempCamera2.setVisible(false);
        }
        Preference listprefRearCamera = findPreference("listprefRearCamera");
        if (listprefRearCamera != null) {
            listprefRearCamera.setVisible(false);
        }
        Preference pref_test_samsungdoublecamera = findPreference("pref_test_samsungdoublecamera");
        if (pref_test_samsungdoublecamera != null) {
            pref_test_samsungdoublecamera.setVisible(false);
        }
        Preference pref_test_seperate_media = findPreference("pref_test_seperate_media");
        if (pref_test_seperate_media != null) {
            pref_test_seperate_media.setVisible(false);
        }

        Preference pref_test_doublecamera = findPreference("pref_test_doublecamera");
        if (pref_test_doublecamera != null) {
            pref_test_doublecamera.setVisible(false);
        }
        Preference settings_samsungtransparent = findPreference("settings_samsungtransparent");
        if (settings_samsungtransparent != null) {
            settings_samsungtransparent.setVisible(false);
        }
    }

    /**
     * Sets the given preference screen on the given fragment.
     */
    public final void startPreferenceScreen(@NonNull BasePreferenceFragment pref, PreferenceScreen preferenceScreen) {
        if (debugLogging) {
            Log.e(TAG, "SettingsFragment::onPreferenceStartScreen");
        }
        pref.setPreferenceScreen(preferenceScreen);
    }

    /**
     * Stores the fallback value when the key is missing. An existing value is kept even if
     * no available camera currently matches it.
     */
    public final void repairCameraPreferenceValue(@NonNull String key, @NonNull CharSequence[] values, @NonNull String fallback) {
        try {
            if (prefs == null) {
                prefs = PreferencesHelper.getDefaultSharedPreferences(context);
            }
            // A missing key gets the fallback; apply() updates the in-memory values at once and
            // writes them to disk later.
            if (!prefs.contains(key)) {
                prefs.edit().putString(key, fallback).apply();
                return;
            }
            // A stored value equal to one of values returns quietly; a null or unmatched value
            // falls through to the warning and is left as stored. Example: values 0 and 1 with a
            // stored 3 log a warning and keep 3.
            String current = prefs.getString(key, null);
            if (current != null) {
                for (CharSequence v : values) {
                    if (current.equals(v.toString())) {
                        return;
                    }
                }
            }
            // Keep the saved camera selection while that camera is unavailable.
            Log.w(TAG, "Preserving saved camera preference even though camera is currently unavailable: " + key + "=" + current);
        } catch (Exception e) {
            ErrorLog.logError(e, "repairCameraPreferenceValue: ", TAG);
        }
    }

    /**
     * Fills the camera list preferences with the available cameras.
     */
    public final void populateCameraLists() {
        // Both camera lists receive the same entries and values taken from one read of the
        // helper's camera items.
        try {
            ListPreference listprefCamera = (ListPreference) findPreference("listprefCamera");
            ListPreference listprefRearCamera = (ListPreference) findPreference("listprefRearCamera");

            if (listprefCamera == null || listprefRearCamera == null) {
                Log.e(TAG, "Camera preferences not found");
                return;
            }

            initCameraHelper();
            CameraItem[] graphicsCameraItems = cameraHelper.getCameraItems();
            // A null or empty list triggers one reloadCameraCache(true); if it is still empty the
            // user gets a toast and both lists keep their previous entries.
            if (graphicsCameraItems == null || graphicsCameraItems.length == 0) {
                Log.e(TAG, "Camera list is null/empty - reloading camera list only");
                try {
                    cameraHelper.reloadCameraCache(true);
                } catch (Exception e) {
                    Log.e(TAG, "ReloadCameraFirstTime failed: " + e);
                }
                graphicsCameraItems = cameraHelper.getCameraItems();
                if (graphicsCameraItems == null || graphicsCameraItems.length == 0) {
                    Log.e(TAG, "Camera list still null/empty after reload");
                    ToastMe("Camera list could not be loaded");
                    return;
                }
            }

            CharSequence[] graphicsCameraValues =  cameraHelper.getCameraKeys(graphicsCameraItems);
            CharSequence[] graphicsCameraEntriesTemp =  cameraHelper.getCameraDescriptions(graphicsCameraItems);

            // Only the values array is checked for length; entries and values are built from the
            // same items, so they line up by index.
            if (graphicsCameraValues == null || graphicsCameraEntriesTemp == null || graphicsCameraValues.length == 0) {
                Log.e(TAG, "Camera entries are empty");
                return;
            }

            listprefCamera.setEntries(graphicsCameraEntriesTemp);
            listprefCamera.setEntryValues(graphicsCameraValues);

            listprefRearCamera.setEntries(graphicsCameraEntriesTemp);
            listprefRearCamera.setEntryValues(graphicsCameraValues);

            // Make sure both camera keys have a stored value.
            repairCameraPreferenceValue("listprefCamera", graphicsCameraValues, graphicsCameraValues[0].toString());
            repairCameraPreferenceValue("listprefRearCamera", graphicsCameraValues, (graphicsCameraValues.length > 1 ? graphicsCameraValues[1] : graphicsCameraValues[0]).toString());

        } catch (Exception e) {
            ErrorLog.logError(e, "setListPreferenceCameraList: ", TAG);
        }
    }

    /**
     * Fills the physical (test) camera lists for the selected camera.
     *
     * @param ReloadCameraList whether to reload the profiles first and release the camera afterwards
     */
    public final void updateTestCameraList(boolean ReloadCameraList) {

        ListPreference listprefTempCamera = (ListPreference) findPreference("listTestPrefCamera");
        ListPreference listprefTempCamera2 = (ListPreference) findPreference("listTestPrefCamera2");
        // The selected camera is read from prefs, so the physical lists follow the stored choice
        // even before the summaries are refreshed.
        String cameraID = prefs.getString("listprefCamera", "0");

        initCameraHelper();

        // Precondition: when useCamera2 is true the helper must be a Camera2ApiManager, or the
        // cast below throws.
        if (cameraHelper.useCamera2) {

            // With ReloadCameraList true the work is bracketed by reloadCameraSettings before and
            // reloadVideoProfiles after; the camera-change branch passes false because it has
            // already reloaded the settings itself.
            if (ReloadCameraList) {
                cameraHelper.reloadCameraSettings();
            }
            CameraItem[] physicalcamera;
            physicalcamera = ((Camera2ApiManager) cameraHelper).getPhysicalCameraItems(cameraID);
            if (physicalcamera != null && physicalcamera.length > 0) {
                ListPreference lpTempCamera = listprefTempCamera;
                CharSequence[] values = cameraHelper.getCameraKeys(physicalcamera);
                CharSequence[] entries = cameraHelper.getCameraDescriptions(physicalcamera);
                // Both physical lists get the same entries and values, each with default value 0.
                lpTempCamera.setEntries(entries);
                lpTempCamera.setDefaultValue("0");
                lpTempCamera.setEntryValues(values);
                lpTempCamera.setEnabled(true);

                ListPreference lpTempCamera2 = listprefTempCamera2;
                lpTempCamera2.setEntries(entries);
                lpTempCamera2.setDefaultValue("0");
                lpTempCamera2.setEntryValues(values);
                lpTempCamera2.setEnabled(true);

                // A saved id that is not among the values is only logged, never replaced; -1, the
                // no-selection value written by resetSettings, is exempt from the warning.
                String savedPhysicalCameraId = prefs.getString("listTestPrefCamera", "0");
                boolean matchedSavedPhysicalCameraId = false;
                for (CharSequence v : values) {
                    if (v.toString().equals(savedPhysicalCameraId)) {
                        matchedSavedPhysicalCameraId = true;
                        break;
                    }
                }
                if (!matchedSavedPhysicalCameraId && !"-1".equals(savedPhysicalCameraId)) {
                    LogUtil.logWarning("Physical camera ID currently unavailable: ", savedPhysicalCameraId, TAG);
                }

                // Read by refreshPreferenceSummaries, which hides the physical lists while it is
                // false.
                physicalCamerasAvailable = true;
                Preference pref_phys_diable = (SwitchPreferenceCompat) findPreference("pref_phys_diable");
                if (pref_phys_diable != null) {
                    pref_phys_diable.setVisible(true);
                }
            } else {
                // Update UI to show no physical cameras available

                listprefTempCamera.setSummary("Not available - try different camera");
                // With no physical cameras both lists are disabled with an explanatory summary,
                // and the flag below makes later refreshes hide them.
                listprefTempCamera.setEnabled(false);
                listprefTempCamera2.setSummary("Not available - try different camera");
                listprefTempCamera2.setEnabled(false);
                physicalCamerasAvailable = false;
            }
            if (ReloadCameraList) {
                cameraHelper.reloadVideoProfiles();
            }
        } else {
            // Without Camera2 only the first list is disabled, and physicalCamerasAvailable keeps
            // whatever value it had before.
            listprefTempCamera.setSummary("Not available - only using Camera2 API");
            listprefTempCamera.setEnabled(false);
        }
    }

    /**
     * Fills the resolution list preference for the current camera.
     */
    public final boolean updateResolutionList(){
        // The widget is filled from the CharSequence variants getQualityKeys and
        // getQualityDescriptions; the summary code in refreshPreferenceSummaries uses the string
        // variants built from the same items.
        ListPreference lpResolutions = (ListPreference) findPreference("listprefResolutions");

        initCameraHelper();

        CameraQualityItem[] camQualityItems = cameraHelper.getQualityItems();
        if(camQualityItems==null){ //try once again with a reload
            cameraHelper.reloadCameraSettings();
            cameraHelper.reloadQualityProfiles();
            camQualityItems = cameraHelper.getQualityItems();
            cameraHelper.reloadVideoProfiles();
        }
        // Returning false leaves the previous entries in place; the camera-change branch calls
        // this only after reloadQualityProfiles succeeded.
        if(camQualityItems==null){
            return false;
        }

        CharSequence[] resolutionEntryValues =  cameraHelper.getQualityKeys(camQualityItems);
        CharSequence[] resolutionEntries =  cameraHelper.getQualityDescriptions(camQualityItems);

        lpResolutions.setEntries(resolutionEntries);
        lpResolutions.setEntryValues(resolutionEntryValues);
        // setDefaultValue takes effect only for a ListPreference with no persisted value; the
        // current value read back here only feeds the debug log.
        lpResolutions.setDefaultValue("5");
        String value = lpResolutions.getValue();
        if (debugLogging) {
            Log.e(TAG, "value:" + value);
        }


        return true;

    }


    /**
     * Shows the speech switch only from Android 10 (Q). There it is disabled with the locked text
     * unless licenseLevel is 3; with level 3 its checked state and summary follow the stored
     * checkSpeech value. Runs from onResume after licenseLevel is set, and again whenever
     * checkSpeech changes.
     */
    public final void updateSpeechPreference(){
        try {
            SwitchPreferenceCompat checkSpeech = (SwitchPreferenceCompat) findPreference("checkSpeech");
            if (checkSpeech == null) return;

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                checkSpeech.setVisible(true);

                if (licenseLevel != 3 && !debugLogging) {
                    checkSpeech.setEnabled(false);
                    checkSpeech.setSummary(getString(R.string.save_on_external_disabled));
                } else {
                    checkSpeech.setEnabled(true);
                    boolean isSpeechOn = prefs.getBoolean("checkSpeech", false);
                    checkSpeech.setChecked(isSpeechOn);
                    checkSpeech.setSummary(isSpeechOn ? "Gemini: audio commands" : getString(R.string.pref_default_disabled));
                }
            }else{
                checkSpeech.setEnabled(false);
                checkSpeech.setVisible(false);
            }
        } catch (Exception e) {
            ErrorLog.logError(e, "updateSpeechPreference: ", TAG);
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // When PermissionHelper2.somePermissionPermanentlyDenied reports true, a dialog built with
        // AppSettingsDialog points the user to the app settings; otherwise a denial does nothing
        // here.
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, list)) {
            Context ctx = getContext();
            final String rationale = ctx.getString(R.string.permission_denied_title);
            final String message = ctx.getString(R.string.PermInstruction);
            final String positiveButton = ctx.getString(android.R.string.ok);
            final String negativeButton = ctx.getString(android.R.string.cancel);

            new AppSettingsDialog.Builder(this).setTitle(rationale).setRationale(message).setPositiveButton(positiveButton).setNegativeButton(negativeButton).build().show();
        }
    }

    /**
     * Declining the rationale has no effect in this fragment.
     */
    @Override
    public final void onRationaleDenied(int requestCode) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (debugLogging) {
            Log.e(TAG, "MainPrefFrag::onActivityResult");
        }

        // Anything other than RESULT_OK from the folder picker switches external saving off in
        // both the widget and prefs, then refreshes so the summary and reselect button follow.
        if (requestCode == SELECT_DIR_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                ((SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal")).setChecked(false);
                prefs.edit().putBoolean("checkBoxSaveOnExternal", false).commit();
                refreshPreferenceSummaries();
            } else if (resultData != null) {

                if (debugLogging) {
                    Log.e(TAG, "Releasing all older permissions");
                }

                Uri uri = resultData.getData();

                if (debugLogging) {
                    Log.e(TAG, "MainPrefFragment::SELECT_DIR_REQUEST_CODE resultData = " + resultData);
                }

                // takePersistableUriPermission keeps read and write access to the chosen tree
                // across restarts; the checkBoxSaveOnExternal branch of onSharedPreferenceChanged
                // later looks for a persisted write grant whose URI equals UriDir.
                getContext().getContentResolver().takePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                SharedPreferences sp = PreferencesHelper.getDefaultSharedPreferences(getContext());
                // An empty URI is not stored, so a previously saved UriDir stays in effect.
                if (uri == null || uri.toString().trim().isEmpty()) {
                    Log.w("SettingsUtils", "Ignoring empty SD-card URI; saved selection preserved");
                } else {
                    sp.edit().putString("UriDir", uri.toString()).apply();
                }
                if (debugLogging) {
                    Log.e(TAG, "SELECT_DIR_REQUEST_CODE uri = " + uri.toString());
                }

                refreshPreferenceSummaries();
            }
        }else if (requestCode == REQUEST_PERMISSIONWIZARD) {
            if (debugLogging) {
                Log.e(TAG, "MainPrefFragment::onActivityResult::REQUEST_PERMISSIONWIZARD");
            }
            if (resultCode == Activity.RESULT_OK) {
                if (debugLogging) {
                    Log.e(TAG, "onActivityResult::Approved");
                }
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if (debugLogging) {
                    Log.e(TAG, "onActivityResult::Canceled");
                }
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Cached so methods can use the field instead of calling getContext() each time.
        this.context = context;
    }

    @Override
    public final void onDestroyView() {
        // Cleared before super so the context is not kept past the view; the next user fills it
        // again from getContext() or, in InitWithPermission, from the application context.
        context = null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        context = null;
    }


    @Override
    public final void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so no change branch runs while the fragment is
        // paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        try {
            if(cameraHelper!=null) {
                // Cleanup
                cameraHelper.reloadVideoProfiles();
                // Dropping the helper makes onResume build a new one, which picks up any
                // chkcamera2 change made in the meantime.
                cameraHelper = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (debugLogging) {
            Log.e(TAG, "SettingFragment::onPause");
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to PermissionHelper2 together with this fragment, which implements
        // the denial callbacks above.
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The annotation ties this method to request code REQUEST_ALL, so the permission library can
     * run it again once the camera permission is granted. It falls back from the field to
     * getContext() and then to the application context, binds the preferences when CAMERA is
     * already held, and otherwise requests it with a rationale.
     */
    @AfterPermissionGranted(REQUEST_ALL)
    private void InitWithPermission() {

        if (context == null) {
            context = getContext(); // So we don't have to call getContext() everywhere
        }

        if(context==null){
            context = BVRApplication.appContext;
        }

        PreferencesHelper.getDefaultSharedPreferences(context == null ? BVRApplication.appContext : context);

        ArrayList<String> permissionArray = new ArrayList<>();
        permissionArray.add("android.permission.CAMERA");

        String[] StringpermissionArray = permissionArray.toArray(new String[0]);
        if (PermissionHelper2.hasPermissions(context, StringpermissionArray)) {

                bindPreferenceListeners();
        } else {
            PermissionHelper2.requestPermissions(this, "Camera Permission required to check for the available Resolutions", REQUEST_ALL, StringpermissionArray);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registered before the rebuild below; the flag raised next keeps the programmatic updates
        // from reaching the change branches.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        refreshCameraHelper();

        // licenseLevel is worked out again on every resume, before the binding, speech and summary
        // steps that read it.
        suppressListeners = true;
        licenseLevel = 2;
        try {
            if (context == null) {
                context = getContext();
            }
            if (prefs == null) {
                prefs = PreferencesHelper.getDefaultSharedPreferences(context);
            }
            // Either stored purchase flag raises the level to 3; an exception keeps the default 2.
            boolean isSubSubscribedUltimate = prefs.getBoolean("Is_ExSUB", false);
            boolean isPrimePurchased = prefs.getBoolean("Is_ExPrime", false);
            if (isSubSubscribedUltimate || isPrimePurchased) {
                licenseLevel = 3;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        bindPreferenceListeners();
        updateSpeechPreference();
        suppressListeners = false;

        // Runs after the flag is cleared, because refreshPreferenceSummaries returns at once while
        // it is raised.
        refreshPreferenceSummaries();
    }

    /**
     * Dispatches on the changed key. Each branch raises suppressListeners around its own writes so
     * they do not re-enter this method, and apart from the early returns every path ends with a
     * full summary refresh.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (suppressListeners) {
            return;
        }

        if (debugLogging) {
            Log.e(TAG, "Preference changed2:" + key);
        }

        if (key.equals("listprefCamera")) {
            if (debugLogging) {
                Log.e(TAG, "Camera changed");
            }
            try {
                suppressListeners = true;

                if (debugLogging) {
                    Log.e(TAG, "CameraChnaged:before:" + cameraHelper.selectedCameraId);
                }
                // While MainService.isRecording is true the list is set back to the helper's
                // current camera and the method returns before any reload or summary refresh.
                if (MainService.isRecording) {
                    ToastMe(getResources().getString(R.string.wait_happeningnow));
                    // Revert to the camera that was in use
                    ((ListPreference) findPreference("listprefCamera")).setValue(cameraHelper.selectedCameraId);
                    suppressListeners = false;
                    return;
                }

                selectedCameraId = Integer.parseInt(((ListPreference) findPreference("listprefCamera")).getValue());
                // The helper is discarded so that initCameraHelper builds one for the new camera
                // and the current chkcamera2 setting.
                cameraHelper = null; //force a new camera helper for the selected camera

                initCameraHelper();

                // The orientation is recalculated only when a value other than -1 is stored; -1 is
                // what resetSettings writes.
                if (!prefs.getString("listprefOrientation", "-1").equals("-1")) {

                    String orientationResult = "90";
                    if (getActivity() != null) {
                        Activity activity = getActivity();
                        // Query the display rotation
                        int rotation = android.view.Surface.ROTATION_0;
                        if (activity != null) {
                            rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                        }

                        // Example: a back camera with the display at ROTATION_90 stores 0, while a
                        // front camera at ROTATION_0 stores 270; the back and front maps agree
                        // only for ROTATION_90 and ROTATION_270.
                        if (!cameraHelper.isFrontFacing(selectedCameraId)) {
                            // Back camera mapping
                            switch (rotation) {
                                case android.view.Surface.ROTATION_0: orientationResult = "90"; break;
                                case android.view.Surface.ROTATION_90: orientationResult = "0"; break;
                                case android.view.Surface.ROTATION_180: orientationResult = "270"; break;
                                case android.view.Surface.ROTATION_270: orientationResult = "180"; break;
                            }
                        } else {
                            // Front camera mapping
                            switch (rotation) {
                                case android.view.Surface.ROTATION_0: orientationResult = "270"; break;
                                case android.view.Surface.ROTATION_90: orientationResult = "0"; break;
                                case android.view.Surface.ROTATION_180: orientationResult = "90"; break;
                                case android.view.Surface.ROTATION_270: orientationResult = "180"; break;
                            }
                        }
                    } else {
                        // Fallback if no Activity is attached
                        boolean isFront = cameraHelper.isFrontFacing(selectedCameraId);
                        if (!isFront) {
                            orientationResult = "90";
                        } else {
                            orientationResult = "270";
                        }
                    }

                    prefs.edit().putString("listprefOrientation", orientationResult).commit();
                }

                // The three boolean results are checked only after the cleanup below; any false
                // shows the reselect message, but the new selection stays stored.
                boolean success = cameraHelper.reloadCameraSettings();
                boolean ProfileOK = cameraHelper.reloadQualityProfiles();
                boolean CameraTypesUpdate = cameraHelper.reloadAutofocusItems();
                cameraHelper.reloadPictureProfiles();
                cameraHelper.reloadPictureMotionProfiles();

                {
                    // The resolution list is rebuilt only when the quality profiles loaded.
                    if (ProfileOK) {
                        updateResolutionList();
                    }
                }

                // false skips another reloadCameraSettings, which already ran above.
                updateTestCameraList(false);

                // Store the middle of the new camera's exposure range as the preview exposure.
                SharedPreferences exposurePrefs = PreferencesHelper.getDefaultSharedPreferences(context);
                int minExposure = CameraSettingsManager.getExposureCompensationMin(context, cameraHelper.selectedCameraId, exposurePrefs);
                int maxExposure = CameraSettingsManager.getExposureCompensationMax(context, cameraHelper.selectedCameraId, exposurePrefs);
                // The integer subtraction and division happen before Math.round, so the stored
                // value is half the range width truncated toward zero: min -6 and max 6 store 6,
                // and min -2 and max 3 store 2.
                exposurePrefs.edit().putInt("ExposurePreview", Math.round((maxExposure - minExposure) / 2)).commit();

                cameraHelper.reloadVideoProfiles(); //Cleanup
                if (!success || !ProfileOK || !CameraTypesUpdate) {
                    ToastMe(getString(R.string.somethingwentwrongreselectcamera));
                    Log.e(TAG, "Something went wrong - reselect camera");
                }

                if (debugLogging) {
                    Log.e(TAG, "CameraChnaged:after:" + cameraHelper.selectedCameraId);
                }
                suppressListeners = false;

            } catch (Exception e) {
                Log.e(TAG, e.toString());
                // The flag is cleared on failure too, so later changes are still handled.
                suppressListeners = false;
            }
        } else if (key.equals("checkSpeech")) {
            updateSpeechPreference();
        } else if (key.equals("listprefResolutions")) {
            suppressListeners = true;
            String c_id_pref_old = ((ListPreference) findPreference("listprefCamera")).getValue();

            ListPreference lpResolutions = (ListPreference) findPreference("listprefResolutions");
            // Read from the widget after the change, so it already holds the new selection despite
            // its name.
            String value_old = lpResolutions.getValue();
            if (debugLogging) {
                Log.e(TAG, StringBuilderUtils.concat(value_old, "  ").append(lpResolutions.getEntry()).toString());
            }

            String profileFromRef = prefs.getString("listprefResolutions", "5");
            if (debugLogging) {
                Log.e(TAG, "profileFromRef:" + profileFromRef);
            }
            boolean is2 = prefs.getBoolean("chkcamera2", false);
            String SelectedCameraProfilesListKey1 = cameraHelper.buildPrefKey("SelectedCameraProfilesListKey");
            // The new selection is copied into the key built by buildPrefKey, which
            // refreshPreferenceSummaries reads back for the resolution summary.
            prefs.edit().putString(SelectedCameraProfilesListKey1, value_old).commit();
            suppressListeners = false;
        }else if (key.toString().equals("checkBoxSaveOnExternal")) {
            suppressListeners = true;
            boolean isSaveOnExternal = prefs.getBoolean("checkBoxSaveOnExternal", false);
            if (debugLogging) {
                Log.e(TAG, "save on external new value: " + isSaveOnExternal);
            }
            // When external saving is switched on, the folder picker is skipped only if a
            // persisted write grant exists for the saved UriDir; a null UriDir never matches any
            // grant.
            if (isSaveOnExternal) {
                List<UriPermission> uriPermissionsList = getContext().getContentResolver().getPersistedUriPermissions();
                // The picker is skipped only when a persisted write grant exists for the stored
                // UriDir.
                String savedDir = prefs.getString("UriDir", null);
                boolean granted = false;
                if (uriPermissionsList != null) {
                    for (UriPermission perm : uriPermissionsList) {
                        granted |= perm.isWritePermission() && perm.getUri().toString().equals(savedDir);
                    }
                }
                if (!granted) {
                    FragmentActivity contextThemeWrapper = getActivity();
                    if (contextThemeWrapper != null) {
                        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pref_external, null);

                        // The explanation dialog appears only once: the flag is stored before it
                        // is shown, and resetSettings also restores it as true, so later enables
                        // go straight to the picker.
                        boolean explained = prefs.getBoolean("IsExternalSDSelectExplained", false);
                        if (!explained) {
                            prefs.edit().putBoolean("IsExternalSDSelectExplained", true).commit();

                            AlertDialogBuilder builder = new AlertDialogBuilder(contextThemeWrapper, R.style.BVRAlertDialogTheme)
                                    .setTitle("External folder")
                                    .setView(contentView);
                            builder.setPositiveButton("Understood", new RetryDialogClickListener(this));
                            builder.show();
                        } else {
                            launchDirectoryPicker();
                        }
                    }
                }
                ((SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternalMediaStore")).setChecked(false);
                prefs.edit().putBoolean("checkBoxSaveOnHiddenInternal", false).apply();
            }
            suppressListeners = false;
        } else if (key.toString().equals("checkBoxSaveOnExternalMediaStore")) {
            suppressListeners = true;
            // Enabling the media store turns off both other storage options; disabling it changes
            // nothing else.
            if (prefs.getBoolean("checkBoxSaveOnExternalMediaStore", false)) {
                SwitchPreferenceCompat checkBoxSaveOnExternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
                if (checkBoxSaveOnExternal != null) {
                    checkBoxSaveOnExternal.setChecked(false);
                }
                prefs.edit().putBoolean("checkBoxSaveOnHiddenInternal", false).apply();
            }
            suppressListeners = false;
        } else if (key.toString().equals("checkBoxSaveOnHiddenInternal")) {
            suppressListeners = true;
            // Enabling hidden internal storage unchecks both switch-based options through their
            // widgets, which persists the change.
            if (prefs.getBoolean("checkBoxSaveOnHiddenInternal", false)) {
                SwitchPreferenceCompat checkBoxSaveOnExternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
                if (checkBoxSaveOnExternal != null) {
                    checkBoxSaveOnExternal.setChecked(false);
                }
                SwitchPreferenceCompat checkBoxSaveOnExternalMedia = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternalMediaStore");
                if (checkBoxSaveOnExternalMedia != null) {
                    checkBoxSaveOnExternalMedia.setChecked(false);
                }
            }
            suppressListeners = false;
        } else if (key.equals("listprefLanguages")) {
            ListPreference listprefLanguages = (ListPreference) findPreference("listprefLanguages");
            if (listprefLanguages == null) {
                return;
            }

            String newValue = listprefLanguages.getValue();

            // Persist the selection; empty, "system" and "en" are stored as "system".
            try {
                // Empty, system and en are stored as system and leave the locale untouched; any
                // other code is stored and applied with AppUtils.setAppLocale. The activity is
                // recreated in both cases so the screen is rebuilt in the new language.
                if (newValue == null || newValue.trim().isEmpty() || newValue.equals("system") || newValue.equals("en")) {
                    prefs.edit().putString("listprefLanguages", "system").apply();
                } else {
                    prefs.edit().putString("listprefLanguages", newValue).apply();
                    AppUtils.setAppLocale(requireContext(), newValue);
                }
                requireActivity().recreate();
            } catch (Exception e) {
                Log.e(TAG, "Language change failed: " + newValue + " " + e);
            }
        }
        refreshPreferenceSummaries();
    }

    @NonNull
    @Override
    public final Fragment getPreferenceFragmentHost() {
        return this;
    }

    /*
     * Inflates the preferences XML into the preference screen.
     */
    @Override
    public final void onCreatePreferences(String rootKey) {
        if (debugLogging) {
            Log.e(TAG, "SettingsFragment::onCreatePreferences");
        }

        if (getPreferenceManager() != null) {
            // inflateFromResource merges the XML into the current screen, or into a new one when
            // none is set yet, and the result becomes the fragment's screen.
            PreferenceScreen root = getPreferenceManager().inflateFromResource(requireContext(), R.xml.opencamera_preferences, getPreferenceScreen());

            setPreferenceScreen(root);
        } else {
            ErrorLogger6.log("This should be called after super.onCreate.");
        }
    }

    /**
     * Creates the Camera2 or Camera1 helper, depending on the "chkcamera2" preference.
     */
    public final void initCameraHelper() {
        // Does nothing while a helper exists, so a change of chkcamera2 only takes effect after
        // cameraHelper has been set to null.
        if (cameraHelper == null) {
            if (context == null) {
                context = getContext();
            }
            if (prefs == null) {
                prefs = PreferencesHelper.getDefaultSharedPreferences(context);
            }

            boolean IsLegacy = prefs.getBoolean("IsLegacy", false);

            boolean is2 = prefs.getBoolean("chkcamera2", false);
            if (is2) {
                cameraHelper = new Camera2ApiManager(context);
            } else {
                cameraHelper = new Camera1ApiManager(context);
            }
        }
    }

    /**
     * Detects capabilities for the current context, makes sure a helper exists and reloads its
     * camera cache with false, where populateCameraLists passes true for its retry.
     */
    public final void refreshCameraHelper() {

        if (context == null) {
            context = getContext(); // So we don't have to call getContext() everywhere
        }
        // Attach the camera settings to the current host context.
        CameraSettingsManager.detectCameraCapabilities(context);


        initCameraHelper();
        cameraHelper.reloadCameraCache(false);

    }

    /**
     * Without a full license the extended features stay active for six hours after the first use.
     */
    public final boolean isActivationActive() {

        // The first call below level 3 with no stored stamp writes SystemClock.elapsedRealtime()
        // to FirstActivationCameraX, and every later call compares against it. The limit is 1000 *
        // 60 * 60 * 6 = 21,600,000 ms, so a stamp of 1,000,000 stays active until elapsedRealtime
        // reaches 22,600,000; resetSettings keeps the stamp.
        if (licenseLevel != 3 && !debugLogging) {
            long firstActivationCameraXInit = prefs.getLong("FirstActivationCameraX", 0);
            if (firstActivationCameraXInit == 0) {
                firstActivationCameraXInit = SystemClock.elapsedRealtime();

                prefs.edit().putLong("FirstActivationCameraX", firstActivationCameraXInit).commit();
            }
            return (SystemClock.elapsedRealtime() - firstActivationCameraXInit) < 1000 * 60 * 60 * 6;
        }
        return true;
    }

    /**
     * Loads the camera and resolution lists and sets the click listeners of the preference buttons.
     */
    public final void bindPreferenceListeners() {
        // Order matters: the helper is rebuilt before the lists are filled, and
        // updateTestCameraList sets physicalCamerasAvailable, which the later summary refresh
        // reads. Any failure stops binding at that step and is only logged.
        suppressListeners = true;
        try {
            if (context == null) {
                context = getContext(); // So we don't have to call getContext() everywhere
            }
            if (prefs == null) {
                prefs = PreferencesHelper.getDefaultSharedPreferences(context);
            }

            CameraSettingsManager.detectCameraCapabilities(context);

            boolean IsLegacy = prefs.getBoolean("IsLegacy", false);
            refreshCameraHelper(); //Ensure we have reset the cameraHelper

            populateCameraLists();
            updateResolutionList();

            updateTestCameraList(true);



            Preference reselectDirectoryPref = findPreference("application_reselectdirectory");

            // Each click listener is constructed with this fragment.
            reselectDirectoryPref.setOnPreferenceClickListener(new ReselectDirectoryListener(this));

            Preference wizardPref = findPreference("permission_wiazrd");
            wizardPref.setOnPreferenceClickListener(new WizardLaunchListener(this));

            Preference reset = findPreference("btnReset");
            reset.setOnPreferenceClickListener(new ResetSettingsPreferenceListener(this));

            // Kept in the field so refreshPreferenceSummaries can show the selected resolution
            // label as its summary.
            resolutionPref = findPreference("btnRes");
            resolutionPref.setOnPreferenceClickListener(new ResolutionPreferenceListener(this));

            Preference appActivatePref = findPreference("app_activate_extended");

            // Uses the same Q and Camera2 test as refreshPreferenceSummaries, so the entry's
            // visibility agrees in both places.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CameraSettingsManager.supportsCamera2(context)) {
                appActivatePref.setVisible(true);
                appActivatePref.setOnPreferenceClickListener(new ActivateExtendedListener(this));
            } else {
                appActivatePref.setVisible(false);
            }

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        suppressListeners = false;
    }

    /**
     * Unlike disableTestPreferences, this both hides the test options and resets them: switches
     * unchecked, the slider set to 90, and their stored flags plus extendedActivationKey written
     * as false. resetSettings calls it after the clear, so a reset leaves the extended features
     * off.
     */
    public final void clearTestPreferences(){
        ListPreference listprefTempCamera2 = (ListPreference) findPreference("listTestPrefCamera2");

        listprefTempCamera2.setVisible(false);

        ListPreference listprefRearCamera = (ListPreference) findPreference("listprefRearCamera");
        listprefRearCamera.setVisible(false);

        SwitchPreferenceCompat pref_test_samsungdoublecamera = (SwitchPreferenceCompat) findPreference("pref_test_samsungdoublecamera");
        pref_test_samsungdoublecamera.setVisible(false);
        pref_test_samsungdoublecamera.setChecked(false);

        SwitchPreferenceCompat pref_test_seperate_media = (SwitchPreferenceCompat) findPreference("pref_test_seperate_media");
        pref_test_seperate_media.setVisible(false);
        pref_test_seperate_media.setChecked(false);

        SwitchPreferenceCompat pref_test_doublecamera = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
        pref_test_doublecamera.setVisible(false);
        pref_test_doublecamera.setChecked(false);

        SeekBarPreference settings_samsungtransparent = (SeekBarPreference) findPreference("settings_samsungtransparent");
        settings_samsungtransparent.setValue(90);
        settings_samsungtransparent.setVisible(false);

        PrefWriter.putBoolean(prefs, "pref_test_samsungdoublecamera", false);

        prefs.edit().putBoolean("pref_test_doublecamera", false).commit();

        SwitchPreferenceCompat pref_test_doublecamera2 = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
        if (pref_test_doublecamera2 != null) {
            pref_test_doublecamera2.setVisible(false);
            pref_test_doublecamera2.setChecked(false);
        }
        prefs.edit().putBoolean(extendedActivationKey, false).commit();

    }

    /**
     * Opens the system folder picker with flags for persistable read and write access; the chosen
     * tree arrives in onActivityResult under SELECT_DIR_REQUEST_CODE. A failure to start it is
     * only logged, and the external switch keeps its state.
     */
    public final void launchDirectoryPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            if (debugLogging) {
                Log.e(TAG, "Requested SELECT_DIR_REQUEST_CODE from fragment");
            }
            startActivityForResult(intent, SELECT_DIR_REQUEST_CODE);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

}
