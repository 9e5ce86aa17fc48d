/*
 * Builds and maintains the app's settings screen. It inflates the preference XML, fills the
 * camera, resolution and physical-camera lists from a lazily created camera controller, and keeps
 * summaries, visibility and enabled states in step with the stored SharedPreferences. onResume
 * registers the change listener, sets accountTier from the stored subscription flags, runs
 * setupPreferenceListeners and then refreshPreferenceSummaries. onSharedPreferenceChanged handles
 * the changed key and normally ends with another summary refresh. The shared ignoreChanges flag
 * blocks re-entry while the code itself writes preferences. The cameraController field is built by
 * ensureCameraController, and onPause releases it and sets it to null, so each resume starts with
 * a fresh controller.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.Camera.CameraItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.MainService;

import me.drakeet.support.toast.ToastCompat;

import pub.devrel.easypermissions.AfterPermissionGranted;

import pub.devrel.easypermissions.AppSettingsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the shared-preference listener so stored changes reach onSharedPreferenceChanged, and
 * PermissionCallbacks so the camera-permission outcome reaches onPermissionsGranted and
 * onPermissionsDenied.
 */
public class MainPreferenceFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, PermissionCallbacks {
    /**
     * Fixed at FALSE: every debug log is skipped, and checks written as "accountTier == 3 ||
     * debugMode" depend on accountTier alone.
     */
    public final Boolean debugMode = Boolean.FALSE;

    /**
     * Compared against requestCode in onActivityResult; only debug logging depends on it there.
     */
    private static final int REQUEST_PERMISSIONWIZARD = 1244;
    /**
     * Passed by openDirectoryPicker to startActivityForResult and matched in onActivityResult to
     * handle the chosen folder tree.
     */
    private static final int SELECT_DIR_REQUEST_CODE = 42;

    private static final int RC_PERMS = 2101;
    public SharedPreferences preferences;
    public Context context;
    /**
     * Built on demand by ensureCameraController, released and set to null in onPause; the
     * camera-change handler also sets it to null to force a controller for the new selection.
     */
    public CameraProfileCache cameraController = null;
    /**
     * Reset to 2 on every onResume and raised to 3 when either stored subscription flag is true;
     * tier 3 unlocks external saving and speech, and bypasses the six-hour CameraX window.
     */
    public int accountTier;
    /**
     * Re-entry guard: while true, onSharedPreferenceChanged and refreshPreferenceSummaries return
     * at once, so writes made by this class do not start nested handling.
     */
    public boolean ignoreChanges = false;
    /**
     * Set by loadTestCameraList when the selected camera reports logical sub-cameras;
     * refreshPreferenceSummaries shows the physical-camera lists and dual-camera switch only while
     * it is true.
     */
    public boolean testCameraReady = false;
    /**
     * Cached by setupPreferenceListeners; refreshPreferenceSummaries copies the current resolution
     * text into its summary when it is not null.
     */
    public Preference btnResPreference = null;
    /**
     * Key of the stored extended-mode flag; read by the summary refresh and the dual-camera
     * visibility check, and written false by resetTestPreferences.
     */
    public final String activationPrefKey = "Extended_Key_2";

    /**
     * Either service flag counts; camera capability reloads, resets and camera-change handling are
     * skipped while this returns true, so no capability reload runs alongside a service.
     */
    public static boolean isServiceRunning() {
        return MainService.isRunning || CameraXService.isRunning;
    }

    /**
     * Context falls back from the field to getContext() and then to the application context. With
     * CAMERA granted the lists and listeners are built directly; otherwise the request carries
     * RC_PERMS, and the annotation makes the library call this method again after the grant.
     */
    @AfterPermissionGranted(RC_PERMS)
    private void InitWithPermission()
    {
        if(this.context==null){
            this.context = getContext();
        }

        if(this.context == null){
            this.context = BVRApplication.context;
        }

        // The returned preferences are not kept; setupPreferenceListeners loads the preferences
        // field itself when it is null.
        PreferencesHelper.getPreferences(this.context != null ? this.context : BVRApplication.context);
        List<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.CAMERA);
        String[] permissionsArray = permissions.toArray(new String[0]);
        if (PermissionHelper2.hasPermissions(this.context,permissionsArray)) {

            // Already have permission, do the thing

            setupPreferenceListeners();

        } else {
            // The rationale text is shown before the system prompt; a permanent denial is handled
            // later in onPermissionsDenied.
            PermissionHelper2.requestPermissions(this, "Camera Permission required to check for the available Resolutions", RC_PERMS, permissionsArray);
        }
    }

    /**
     * Refuses with a toast while a service runs. Otherwise it wipes all stored settings but
     * carries over four first-activation timestamps and two one-time flags, writes defaults,
     * rebuilds camera setup, switches the language to English and finally calls InitWithPermission
     * to rebuild the lists.
     */
    public final void resetPreferences()
    {
        final Boolean debugMode = this.debugMode;
        if (isServiceRunning()) {
            showToast(getResources().getString(R.string.wait_happeningnow));
            return;
        }
        // Held true for the whole reset so the many writes and setChecked calls below are ignored
        // by onSharedPreferenceChanged; cleared just before InitWithPermission.
        ignoreChanges=true;
        // These zeros are what gets written back if the read block throws before the values are
        // captured.
        long firstActivationOpenAds = 0;
        long firstActivationCameraX = 0;
        long firstActivationMultiCamera = 0;
        long firstActivationTimeBaby = 0;

        boolean permissionGranted = false;
        boolean isWizardCalledEver = false;

        try{
            if(debugMode) Log.e("BVRUltimateTAG","Pref::SetDefaultValues");
            if(context==null)
            {
                context=getContext();
            }
            preferences = PreferencesHelper.getPreferences(context);
            // Read before clear() wipes them and written back below. If FirstActivationCameraX
            // came back as 0, isCameraXActivationValid would store a new start time and restart
            // the six-hour window.
            firstActivationOpenAds = preferences.getLong("FirstActivationOpenAds",0);
            firstActivationCameraX = preferences.getLong("FirstActivationCameraX",0);
            firstActivationTimeBaby = preferences.getLong("FirstActivationTimeBaby",0);

            firstActivationMultiCamera = preferences.getLong("FirstActivationMultiCamera",0);

            SharedPreferences.Editor editor = preferences.edit();


            // One-time flags are kept only if they were true; false values are simply not written
            // after the clear.
            permissionGranted = preferences.getBoolean("PermissionGranted", false);
            isWizardCalledEver = preferences.getBoolean("IsWizardCalledEver", false);

            // commit() is synchronous, so the wipe is finished on disk before the second editor
            // starts writing defaults.
            editor.clear().commit();
        }
        catch (Exception E)
        {
            Log.e("BVRUltimateTAG",E.toString());
        }

        try{
            preferences.edit();
            SharedPreferences.Editor editor = preferences.edit();

            if(permissionGranted) editor.putBoolean("PermissionGranted", true);
            if(isWizardCalledEver) editor.putBoolean("IsWizardCalledEver",true);


            // resetTestPreferences commits its own writes through separate editors, so they land
            // before this editor's commit.
            resetTestPreferences();

            // Marks the explanation as already shown, so after a reset requestExternalFolderAccess
            // opens the folder picker directly instead of the dialog.
            editor.putBoolean("IsExternalSDSelectExplained", true);//do not ask to remind the user

            editor.putInt("clockMin",0);
            editor.putInt("clockHour",0);
            editor.putInt("clockDuration",0);

            // Default preview window geometry: position 100,100 with a 500 by 600 size.
            editor.putInt("PreviewLocationX",100);
            editor.putInt("PreviewLocationY",100);
            editor.putInt("PreviewLocationHeight",600);
            editor.putInt("PreviewLocationWidth",500);
            // These Reloaded flags are stored false here, alongside the other defaults.
            editor.putBoolean("ReloadedResolutions4",false);

            editor.putBoolean("ReloadedCameraListMultiCamera7", false);
            editor.putBoolean("ReloadedCameraListMultiCamera6Picture", false);
            editor.putBoolean("ReloadedCameraListMultiCamera6PictureMotion", false);
            editor.putBoolean("ReloadedExposureCompensation4", false);
            // Restores the timestamps captured before the wipe, so trial windows keep their
            // original start.
            editor.putLong("FirstActivationOpenAds",firstActivationOpenAds);
            editor.putLong("FirstActivationCameraX",firstActivationCameraX);
            editor.putLong("FirstActivationTimeBaby",firstActivationTimeBaby);
            editor.putLong("FirstActivationMultiCamera",firstActivationMultiCamera);
            // Commits the defaults before initDefaultSettings and refreshCameraSetup run, so those
            // writes are already on disk when they read the preferences.
            editor.commit();
            CameraProfileCache.initDefaultSettings(this.context);
            // ensureCameraController reuses any existing controller; refreshCameraSetup then
            // reloads capabilities, since the early return above already excluded a running
            // service.
            ensureCameraController();
            refreshCameraSetup();

            // A separate editor whose writes are committed only after the locale switch below.
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putInt("GridVideoSpanCount", 2);
            editor1.putInt("GridImageSpanCount", 3);
            editor1.putString(getString(R.string.camera_id), "");
            editor1.putFloat("ZoomPreviewFloat", 1);
            editor1.putFloat("ZoomPreviewMax", 800);
            editor1.putFloat("ZoomPreviewOpticalMax", 1);
            editor1.putFloat("ZoomPreviewOpticalMin", 1);
            editor1.putFloat("ZoomPreviewOptical", 1);
            editor1.putString("ColorEffect", "");
            editor1.putString("settings_motion_algorithm", "0");
            editor1.putString("SceneMode", "");

            // setChecked on a persistent switch also stores the value; with ignoreChanges true the
            // resulting change callbacks return early.
            final SwitchPreferenceCompat resetPref = (SwitchPreferenceCompat) findPreference("chkReset");
            if (resetPref != null) {
                resetPref.setChecked(false);
            }

            SwitchPreferenceCompat testPhysDiableChck = (SwitchPreferenceCompat) findPreference("pref_test_android11_recycle_bin");
            if(testPhysDiableChck !=null) {
                testPhysDiableChck.setChecked(true);
            }

            SwitchPreferenceCompat saveExternalChck = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
            if(saveExternalChck !=null) {
                saveExternalChck.setChecked(false);
            }

            // setValue stores "en" directly; the change handler, which would store "en" as
            // "system", is blocked by ignoreChanges, so "en" is what remains stored.
            ListPreference listPreferenceLanguages = (ListPreference) findPreference("listprefLanguages");
            listPreferenceLanguages.setValue("en");

            // Applies English to this fragment's Resources; setLayoutDirection derives the
            // direction from the locale, so English gives left-to-right. A failure is only logged
            // and the reset continues.
            try {
                Locale locale = new Locale("en");
                Resources res = getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = res.getConfiguration();
                conf.setLayoutDirection(locale);
                conf.setLocale(locale);

                res.updateConfiguration(conf, dm);

            } catch (Exception e){
                ExceptionLogger.logException(e, new StringBuilder("cant change language:"), "BVRUltimateTAG");
            }

            editor1.commit();
            showToast(getResources().getString(R.string.settings_reset));
            // The camera id from findCameraIdByFacing(false) is converted to a string because
            // listprefCamera holds string values.
            String defaultCameraId = String.valueOf(cameraController.findCameraIdByFacing(false));
            preferences.edit().putString("listprefCamera", defaultCameraId).commit();
            if(debugMode) Log.e("BVRUltimateTAG","ListPrefCmaerra:"+preferences.getString("listprefCamera","null"));
            // "-1" means no physical camera is chosen: the summary refresh then shows "Select
            // logical camera", and loadTestCameraList treats it as still available.
            preferences.edit().putString("listTestPrefCamera","-1").commit();
            // Each of these writes uses its own editor and synchronous commit, so each value is on
            // disk before the next line runs.
            preferences.edit().putBoolean("pref_phys_diable",true).commit();
            // Does nothing here when the controller from earlier in the reset still exists.
            ensureCameraController();
            preferences.edit().putString("listprefOrientation","-1").commit();

        }catch (Exception e)
        {
            Log.e("BVRUltimateTAG",e.toString());
        }

        // Runs outside both try blocks, so the reset button is hidden even when a step above
        // failed.
        findPreference("btnReset").setVisible(false);
        ignoreChanges=false;
        // Rebuilds the camera, resolution and physical-camera lists for the reset values, or asks
        // for camera permission first.
        InitWithPermission();
    }

    /**
     * Returns early when a persisted write grant's URI string equals the saved UriDir exactly.
     * Otherwise, the first time it shows an explanation dialog whose button is handled by
     * DialogClickListener6; every later time it opens the folder picker directly.
     */
    public final void requestExternalFolderAccess() {
        List<UriPermission> perms = getContext().getContentResolver().getPersistedUriPermissions();
        // A persisted write grant for the saved UriDir skips both the explanation dialog and the
        // picker.
        String savedDir = preferences.getString("UriDir", null);
        if (perms != null && savedDir != null) {
            for (UriPermission perm : perms) {
                if (perm.isWritePermission() && savedDir.equals(perm.getUri().toString())) return;
            }
        }

        // Without a host activity no dialog can be built, so the call ends with nothing shown.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Context dialogContext = getContext();
        // Inflated before the branch but used only when the explanation dialog is built.
        View v = LayoutInflater.from(dialogContext).inflate(R.layout.dialog_pref_external, null);
        if (!preferences.getBoolean("IsExternalSDSelectExplained", false)) {
            // The flag is committed before the dialog is shown, so the explanation appears at most
            // once per stored flag.
            preferences.edit().putBoolean("IsExternalSDSelectExplained", true).commit();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.BVRAlertDialogTheme)
                    .setTitle("External folder")
                    .setView(v);
            dialogBuilder.setPositiveButton("Understood", new DialogClickListener6(this));
            dialogBuilder.show();
        } else {
            openDirectoryPicker();
        }
    }

    /**
     * Silently drops the message when there is no activity or it is finishing. Both paths use the
     * context field; any exception is logged instead of thrown.
     */
    public final void showToast(String text) {
        try {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) return;
            try {
                // Android 7.1 uses the custom toast
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.N_MR1) {
                    ToastCompat toast = ToastCompat.makeText(context, text, Toast.LENGTH_SHORT);
                    toast.setBadTokenListener(new ToastCallback(text));
                    toast.show();
                } else {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {Log.e("BVRUltimateTAG",e.toString());
                }
        } catch (Exception e) {ExceptionLogger.logException(e, new StringBuilder("ToastMe::"), "BVRUltimateTAG");}
    }

    /**
     * Returns at once while ignoreChanges is true and holds it true during the refresh; finally
     * clears it, so a caller that set the flag must clear it before calling. One catch covers the
     * whole body, so the first exception stops every later summary update.
     */
    public final void refreshPreferenceSummaries() {
        final Boolean debugMode = this.debugMode;
        if (ignoreChanges) return;
        ignoreChanges = true;
        try {
            // This value is only logged; resolution summaries below use the per-camera key.
            String profileFromRef = preferences.getString("listprefResolutions", "5");
            if (debugMode) Log.e("BVRUltimateTAG"
                    , "XXXprofileFromRef:" + profileFromRef);

            // Preferences are fetched again on every refresh.
            preferences = PreferencesHelper.getPreferences(context);
            String currentCameraId = preferences.getString("listprefCamera", "0");
            ListPreference cameraPreference = (ListPreference) findPreference("listprefCamera");
            CharSequence cameraEntry = cameraPreference.getEntry();
            // getEntry() is null when the stored id is not among the current entries; for a stored
            // "3" the summary reads "Saved camera ID 3 unavailable", matching
            // repairCameraPreferenceValue keeping unlisted ids.
            cameraPreference.setSummary(cameraEntry != null ? cameraEntry : "Saved camera ID " + currentCameraId + " unavailable");
            // The parsed number is not used: a non-numeric stored id throws here and jumps to the
            // catch, skipping every later update.
            Integer.parseInt(currentCameraId);
            ListPreference resolutionPreference = (ListPreference) findPreference("listprefResolutions");
            // The resolution is stored per camera under the controller's cacheKey, default "5". If
            // the value is not among the entries, for example "7", findIndexOfValue gives -1 and
            // the summary falls back to "Saved resolution: 7".
            String resolutionValue = preferences.getString(cameraController.cacheKey("SelectedCameraProfilesListKey"), "5");
            int resolutionIndex = resolutionPreference.findIndexOfValue(resolutionValue);
            CharSequence[] resolutionEntries = resolutionPreference.getEntries();
            resolutionPreference.setSummary(resolutionEntries != null && resolutionIndex >= 0 && resolutionIndex < resolutionEntries.length ? resolutionEntries[resolutionIndex] : "Saved resolution: " + resolutionValue);
            String currentRearCameraId = preferences.getString("listprefRearCamera", "1");
            ListPreference rearCameraPreference = (ListPreference) findPreference("listprefRearCamera");
            CharSequence rearCameraEntry = rearCameraPreference.getEntry();
            rearCameraPreference.setSummary(rearCameraEntry != null ? rearCameraEntry : "Saved camera ID " + currentRearCameraId + " unavailable");

            // Only summaries, enabled state and visibility are set here; keeping the three storage
            // switches exclusive is done in onSharedPreferenceChanged.
            SwitchPreferenceCompat checkBoxSaveOnExternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
            SwitchPreferenceCompat checkBoxSaveOnHiddenInternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnHiddenInternal");
            SwitchPreferenceCompat checkBoxSaveOnExternalMediaStore = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternalMediaStore");

            boolean isSaveOnExternal = preferences.getBoolean("checkBoxSaveOnExternal",false);
            boolean isSaveOnExternalMediaStore = preferences.getBoolean("checkBoxSaveOnExternalMediaStore",false);
            boolean isSaveOnHiddenInternal = preferences.getBoolean("checkBoxSaveOnHiddenInternal",false);

            if(checkBoxSaveOnHiddenInternal!=null) checkBoxSaveOnHiddenInternal.setSummary(isSaveOnHiddenInternal?getString(R.string.pref_hidden_internal_enabled):getString(R.string.pref_default_disabled));

            String summaryText;
            // With debugMode fixed false, only tier 3 enables external saving; the reselect-folder
            // entry is shown only while external saving is stored on.
            if (this.accountTier==3 || debugMode) {
                checkBoxSaveOnExternal.setEnabled(true);
                if (isSaveOnExternal) {
                    summaryText = getString(R.string.pref_default_enabled_string);
                    findPreference("application_reselectdirectory").setVisible(true);
                } else {
                    summaryText = getString(R.string.pref_default_disabled);
                    findPreference("application_reselectdirectory").setVisible(false);
                }
                // The MediaStore switch exists only from API 29; below that it is hidden for every
                // tier.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                    checkBoxSaveOnExternalMediaStore.setEnabled(true);
                    checkBoxSaveOnExternalMediaStore.setVisible(true);
                    if(isSaveOnExternalMediaStore) checkBoxSaveOnExternalMediaStore.setSummary("Save on External Media store");
                    else checkBoxSaveOnExternalMediaStore.setSummary("Disabled");
                }
                else{
                    checkBoxSaveOnExternalMediaStore.setVisible(false);
                }
            }
            else {
                // Below tier 3 the external switch is disabled, its summary becomes the disabled
                // string, and the reselect entry is hidden when it exists.
                checkBoxSaveOnExternal.setEnabled(false);
                summaryText = getString(R.string.save_on_external_disabled);
                Preference reselectDirectoryPreference = findPreference("application_reselectdirectory");
                if (reselectDirectoryPreference != null) {
                    reselectDirectoryPreference.setVisible(false);
                }
                    // From API 29 the MediaStore switch stays visible but disabled, showing the
                    // same disabled summary.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                        checkBoxSaveOnExternalMediaStore.setEnabled(false);
                        checkBoxSaveOnExternalMediaStore.setVisible(true);
                        checkBoxSaveOnExternalMediaStore.setSummary(summaryText);
                    }
                    else checkBoxSaveOnExternalMediaStore.setVisible(false);
            }

            // The activation entry is shown only on API 29 and up with full Camera2 support; its
            // summary follows the stored activation flag.
            Preference activateExtendedPref = findPreference("app_activate_extended");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                if(CameraProfileCache.supportsFullCamera2(context)) {
                    final boolean isShowTimer = preferences.getBoolean(activationPrefKey, false);
                    if (isShowTimer) {
                        activateExtendedPref.setSummary("Press to de-activate");
                    } else {
                        activateExtendedPref.setSummary("Press to activate");
                    }

                    // On its first call this may commit a start time; that write reaches the
                    // listener, which returns early because ignoreChanges is true here.
                    final boolean cameraXValid = isCameraXActivationValid();
                    if(cameraXValid) {
                        activateExtendedPref.setEnabled(true);
                    }
                    else {
                        // Reached only below tier 3, where summaryText already holds this string,
                        // so the external switch summary set later is unchanged.
                        summaryText = getString(R.string.save_on_external_disabled);
                        disableTestPreferences();
                        activateExtendedPref.setEnabled(false);
                        activateExtendedPref.setSummary(summaryText);
                    }
                }else{
                    activateExtendedPref.setVisible(false);
                }
            }
            else {
                activateExtendedPref.setVisible(false);
            }
            checkBoxSaveOnExternal.setSummary(summaryText);

            // The reset button is visible only while chkReset is stored true.
            Preference resetPreferenceSummary = findPreference("btnReset");
            boolean isResetPreference = preferences.getBoolean("chkReset",false);
            if ( isResetPreference) {
                resetPreferenceSummary.setVisible(true);
            } else {
                resetPreferenceSummary.setVisible(false);
            }


            // Follows the same chkcamera2 flag that makes ensureCameraController choose
            // Camera2Controller.
            boolean isPreferenceCamera2 = preferences.getBoolean("chkcamera2",false);
            if ( isPreferenceCamera2==false) {
                    Preference pref = findPreference("prefCamera2");
                    pref.setVisible(false);
            } else {
                findPreference("prefCamera2").setVisible(true);
            }

            ListPreference selectedLanguage = (ListPreference) findPreference("listprefLanguages");
            selectedLanguage.setSummary(selectedLanguage.getEntry());

            // Needs API 28, a Camera2 controller and testCameraReady. When the list has no entry
            // for its value, a stored id other than "-1" is applied; "-1" shows the selection
            // hint.
            ListPreference selectedPhysCam = (ListPreference) findPreference("listTestPrefCamera");
            CharSequence physicalCamListValue = selectedPhysCam.getEntry();

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P && cameraController.camera2Api) {
                if(testCameraReady ==false) {
                    selectedPhysCam.setVisible(false);
                }else{
                    selectedPhysCam.setVisible(true);
                    if((physicalCamListValue==null)||(physicalCamListValue.equals(""))) {
                        try {
                            String phyCam = preferences.getString("listTestPrefCamera","-1");
                            if(!phyCam.equals("-1"))
                            {
                                // setValue stores the value again; the change callback is ignored
                                // because ignoreChanges is true.
                                selectedPhysCam.setValue(phyCam);
                                selectedPhysCam.setSummary(selectedPhysCam.getEntry());
                            }
                            else {
                                selectedPhysCam.setSummary("Select logical camera");
                            }
                        }catch (Exception e){
                            Log.e("BVRUltimateTAG",e.toString());
                        }
                    }else {
                        selectedPhysCam.setSummary(physicalCamListValue);
                    }
                }
            }
            else {
                selectedPhysCam.setVisible(false);
            }
            Preference compressionPreference = (SwitchPreferenceCompat) findPreference("pref_post_processing_compression");
            if (compressionPreference != null) {
                compressionPreference.setSummary(preferences.getBoolean("pref_post_processing_compression", false) ? "Enabled" : getString(R.string.pref_default_disabled));
            }

            Preference deleteOriginalPreference = (SwitchPreferenceCompat) findPreference("pref_post_processing_delete_original");
            if (deleteOriginalPreference != null) {
                deleteOriginalPreference.setSummary(preferences.getBoolean("pref_post_processing_delete_original",false)?"Delete the original after successful compression":getString(R.string.pref_default_disabled));
            }

            // The default true matches the value resetPreferences writes.
            Preference physDisablePreference = (SwitchPreferenceCompat) findPreference("pref_phys_diable");
            if (physDisablePreference != null) {
                if(preferences.getBoolean("pref_phys_diable",true)) {
                    physDisablePreference.setSummary("Prefer Logic - faster FPS");
                }
                else
                {
                    physDisablePreference.setSummary("Use specific camera");
                }
            }

            // The dual-camera block needs five conditions together: Camera2 controller, API 29+,
            // full Camera2 support, a valid activation window and the stored activation flag.
            // Failing any one hides all six related entries through disableTestPreferences.
            ListPreference selectedPhysCam2 = (ListPreference) findPreference("listTestPrefCamera2");
            CharSequence physicalCamList2Value = selectedPhysCam2.getEntry();

            if(cameraController.camera2Api && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q && CameraProfileCache.supportsFullCamera2(context) && isCameraXActivationValid() && preferences.getBoolean(activationPrefKey,false)) {
                // enable pref_test_samsungdoublecamera only when above Q =Android 10 = API 29
                final SwitchPreferenceCompat pref_test_samsungdoublecameraPref = (SwitchPreferenceCompat) findPreference("pref_test_samsungdoublecamera");
                pref_test_samsungdoublecameraPref.setVisible(true);

                SwitchPreferenceCompat pref_test_seperate_mediachck = (SwitchPreferenceCompat) findPreference("pref_test_seperate_media");
                pref_test_seperate_mediachck.setVisible(true);

                // The dual-camera switch shows or hides both the rear-camera list and the
                // transparency slider.
                boolean rearCameraIsEnabled = preferences.getBoolean("pref_test_samsungdoublecamera",false);
                ListPreference pref_rear_cam_listPref = (ListPreference) findPreference("listprefRearCamera");
                if(rearCameraIsEnabled) {
                    pref_rear_cam_listPref.setVisible(true);
                    ((SeekBarPreference)findPreference("settings_samsungtransparent")).setVisible(true);
                }else{
                    ((SeekBarPreference)findPreference("settings_samsungtransparent")).setVisible(false);
                    pref_rear_cam_listPref.setVisible(false);
                }
                final ListPreference secondaryPhysCameraList = (ListPreference) findPreference("listTestPrefCamera2");
                // Without logical sub-cameras the dual-camera switch and the second camera list
                // are hidden.
                if(testCameraReady ==false) {

                    final SwitchPreferenceCompat pref_test_doublecameraPref = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
                    pref_test_doublecameraPref.setVisible(false);

                   secondaryPhysCameraList.setVisible(false);
                }else{

                    if((physicalCamList2Value==null)||(physicalCamList2Value.equals(""))) {
                        secondaryPhysCameraList.setSummary("select second logical camera");
                    }else {
                        secondaryPhysCameraList.setSummary(physicalCamList2Value);
                    }

                    SwitchPreferenceCompat pref_test_doublecameraPref = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
                    pref_test_doublecameraPref.setVisible(true);
                    // The summary reads the disabled string while the stored flag is false,
                    // otherwise the enabled string.
                    pref_test_doublecameraPref.setSummary(!preferences.getBoolean("pref_test_doublecamera",false) ? getString(R.string.pref_default_disabled):getString(R.string.pref_default_enabled));
                    pref_test_doublecameraPref.setEnabled(true);

                    // The second camera list is shown only while the logical dual-camera flag is
                    // stored true.
                    boolean doubleCameraIsEnabled = preferences.getBoolean("pref_test_doublecamera",false);
                    ListPreference pref_secondary_cam_listPref = (ListPreference) findPreference("listTestPrefCamera2");
                    if(doubleCameraIsEnabled) {
                        pref_secondary_cam_listPref.setVisible(true);
                    }else{
                        pref_secondary_cam_listPref.setVisible(false);
                    }
                }
            }
            else {
                // turn off the advanced dual-camera settings
                disableTestPreferences();
            }

            // From API 30 the summary follows the stored flag, default false; below 30 the entry
            // is disabled and hidden. resetPreferences sets this switch on.
            Preference pref_test_android11_recycle_pref = (SwitchPreferenceCompat) findPreference("pref_test_android11_recycle_bin");
            if(Build.VERSION.SDK_INT>=30) {
                pref_test_android11_recycle_pref.setSummary(!preferences.getBoolean("pref_test_android11_recycle_bin",false)?getString(R.string.alert_selectoption_title1):getString(R.string.alert_selectoption_title2));
            }else{
                pref_test_android11_recycle_pref.setEnabled(false);
                pref_test_android11_recycle_pref.setVisible(false);
            }

            // The same lookup as the resolution summary above, with null guards; the text goes to
            // the cached resolution button, for example "Saved resolution: 7" when 7 is not
            // listed.
            ListPreference resolutionListPreference = (ListPreference) findPreference("listprefResolutions");
            int selectedResolutionIndex = resolutionListPreference == null ? -1 : resolutionListPreference.findIndexOfValue(resolutionValue);
            CharSequence[] resolutionEntriesValue = resolutionListPreference == null ? null : resolutionListPreference.getEntries();
            String text = resolutionEntriesValue != null && selectedResolutionIndex >= 0 && selectedResolutionIndex < resolutionEntriesValue.length
                ? resolutionEntriesValue[selectedResolutionIndex].toString()
                : "Saved resolution: " + resolutionValue;
            if(btnResPreference!=null) btnResPreference.setSummary(text);

            // Checked state and summary both follow the stored flag, default off.
            SwitchPreferenceCompat aiAutoFramingPreference = (SwitchPreferenceCompat) findPreference("cameraxAiAutoFraming");
            if (aiAutoFramingPreference != null) {
                boolean enabled = preferences.getBoolean("cameraxAiAutoFraming", false);
                aiAutoFramingPreference.setChecked(enabled);
                aiAutoFramingPreference.setSummary(enabled ? "AI Center Stage enabled" : getString(R.string.pref_default_disabled));
            }

            // The frame-record switch can be changed only while AI framing is stored on; its own
            // checked state and summary follow its own key.
            SwitchPreferenceCompat aiFrameRecordPreference = (SwitchPreferenceCompat) findPreference("ai_frame_record_enabled");
            if (aiFrameRecordPreference != null) {
                boolean aiFramingEnabled = preferences.getBoolean("cameraxAiAutoFraming", false);
                boolean frameRecordEnabled = preferences.getBoolean("ai_frame_record_enabled", false);
                aiFrameRecordPreference.setChecked(frameRecordEnabled);
                aiFrameRecordPreference.setEnabled(aiFramingEnabled);
                aiFrameRecordPreference.setSummary(frameRecordEnabled ? "Automatically record when a person is detected" : getString(R.string.pref_default_disabled));
            }
        } catch (Exception e) {Log.e("BVRUltimateTAG",e.toString());
        } finally {
            // Runs even after an exception, so the guard never stays set.
            ignoreChanges = false;
        }
    }

    /**
     * Hides the six dual-camera entries, skipping any that are missing; unlike
     * resetTestPreferences it leaves their stored values and checked states alone.
     */
    public final void disableTestPreferences()
    {
        Preference listTestPrefCamera2 = findPreference("listTestPrefCamera2");
        if (listTestPrefCamera2 != null) listTestPrefCamera2.setVisible(false);
        Preference listprefRearCamera = findPreference("listprefRearCamera");
        if (listprefRearCamera != null) listprefRearCamera.setVisible(false);
        Preference pref_samsung = findPreference("pref_test_samsungdoublecamera");
        if (pref_samsung != null) pref_samsung.setVisible(false);
        Preference pref_test_seperate_media = findPreference("pref_test_seperate_media");
        if (pref_test_seperate_media != null) pref_test_seperate_media.setVisible(false);
        Preference pref_double = findPreference("pref_test_doublecamera");
        if (pref_double != null) pref_double.setVisible(false);
        Preference t_pref6 = findPreference("settings_samsungtransparent");
        if (t_pref6 != null) t_pref6.setVisible(false);
    }

    /**
     * Swaps the given fragment's screen for the one passed in; only a debug log is added.
     */
    public final void openPreferenceScreen(BasePreferenceFragment prefFragment, PreferenceScreen preferenceScreen) {
        if (this.debugMode) {
            Log.e("BVRUltimateTAG", "SettingsFragment::onPreferenceStartScreen");
        }

        prefFragment.setPreferenceScreen(preferenceScreen);
    }

    /**
     * Only a missing key is changed: it receives the fallback through apply(), which writes
     * asynchronously. A present value is kept whether or not it matches an entry; with keys
     * {"0","1"} and a stored "2", the code logs a warning and "2" stays stored.
     */
    public final void repairCameraPreferenceValue(final String key
            , final CharSequence[] entries, final String fallback) {
        try {
            if (preferences == null) preferences = PreferencesHelper.getPreferences(context);
            if (!preferences.contains(key)) {
                preferences.edit().putString(key, fallback).apply();
                return;
            }
            final String selected = preferences.getString(key, null);
            if (selected != null) {
                for (final CharSequence entry : entries) {
                    if (selected.equals(entry.toString())) return;
                }
            }
            // Keep the saved selection even when that camera is not listed now.
            Log.w("BVRUltimateTAG", "Preserving saved camera preference even though camera is currently unavailable: "
                + key + "=" + selected);
        } catch (final Exception exception) {
            ErrorLogger4.log(exception, "repairCameraPreferenceValue: ", "BVRUltimateTAG");
        }
    }

    /**
     * Gives both camera lists the same descriptions and ids. An empty camera list triggers one
     * reload and one more read, unless a service runs; a list still empty after that ends with a
     * toast.
     */
    public final void setCameraListPreferences() {
        try {
            ListPreference listPreferenceCamera = (ListPreference) findPreference("listprefCamera");
            ListPreference listPreferenceRearCamera = (ListPreference) findPreference("listprefRearCamera");
            if (listPreferenceCamera == null || listPreferenceRearCamera == null) {
                Log.e("BVRUltimateTAG", "Camera preferences not found");
                return;
            }

            ensureCameraController();
            CameraItem[] cameraList = cameraController.readCameraItems();
            if (cameraList == null || cameraList.length == 0) {
                Log.e("BVRUltimateTAG", "Camera list is null/empty - reloading camera list only");
                if (isServiceRunning()) return;
                try {
                    cameraController.reloadCameraCapabilities(true);
                } catch (final Exception exception) {
                    Log.e("BVRUltimateTAG", "ReloadCameraFirstTime failed: " + exception);
                }
                cameraList = cameraController.readCameraItems();
                if (cameraList == null || cameraList.length == 0) {
                    Log.e("BVRUltimateTAG", "Camera list still null/empty after reload");
                    showToast("Camera list could not be loaded");
                    return;
                }
            }

            // ListPreference pairs entries with entry values by index, so both arrays are built
            // from the same camera list.
            final CharSequence[] keys = CameraProfileCache.cameraKeys(cameraList);
            final CharSequence[] descriptions = CameraProfileCache.cameraDescriptions(cameraList);
            if (keys == null || descriptions == null || keys.length == 0) {
                Log.e("BVRUltimateTAG", "Camera entries are empty");
                return;
            }

            listPreferenceCamera.setEntries(descriptions);
            listPreferenceCamera.setEntryValues(keys);
            listPreferenceRearCamera.setEntries(descriptions);
            listPreferenceRearCamera.setEntryValues(keys);
            // Fallbacks: the first list uses the first id; the rear list uses the second id when
            // there are at least two. Keys {"0"} give "0" for both; {"0","1","2"} give "0" and
            // "1".
            repairCameraPreferenceValue("listprefCamera", keys, keys[0].toString());
            repairCameraPreferenceValue("listprefRearCamera", keys,
                    keys.length > 1 ? keys[1].toString() : keys[0].toString());
        } catch (Exception e) {
            ErrorLogger4.log(e, "setListPreferenceCameraList: ", "BVRUltimateTAG");
        }
    }

    /**
     * Only a Camera2 controller can list logical sub-cameras, read through a cast for the selected
     * camera id. With doReload true this returns early while a service runs or a reload is
     * refused, and finally releases the camera; with false, releasing is left to the caller.
     */
    public final void loadTestCameraList(boolean doReload) {

        final ListPreference physicalCameraList = (ListPreference) findPreference("listTestPrefCamera");
        final ListPreference secondPhysicalCameraList = (ListPreference) findPreference("listTestPrefCamera2");
        // Read before ensureCameraController, which may replace the preferences field when it is
        // null.
        String selectedCamera = preferences.getString("listprefCamera","0");
        ensureCameraController();
        if(cameraController.camera2Api) {
            if(doReload) {
                if(isServiceRunning()) return;
                if(!cameraController.isReloadAllowed()) {
                    cameraController.releaseCamera();
                    // This return happens before the try, so the release is done explicitly here
                    // instead of in finally.
                    return;
                }
            }
            try {
                final CameraItem[] logicalCameras = ((Camera2Controller)cameraController)
                    .readCameraItemsFor(selectedCamera);
                if(logicalCameras != null && logicalCameras.length > 0) {
                    final CharSequence[] cameraList = CameraProfileCache.cameraKeys(logicalCameras);
                    final CharSequence[] descriptionList = CameraProfileCache.cameraDescriptions(logicalCameras);
                    physicalCameraList.setEntries(descriptionList);
                    // Both physical-camera lists receive the same entries, with default "0".
                    physicalCameraList.setDefaultValue("0");
                    physicalCameraList.setEntryValues(cameraList);
                    physicalCameraList.setEnabled(true);
                    secondPhysicalCameraList.setEntries(descriptionList);
                    secondPhysicalCameraList.setDefaultValue("0");
                    secondPhysicalCameraList.setEntryValues(cameraList);
                    secondPhysicalCameraList.setEnabled(true);
                    final String savedPhysicalCamera = preferences.getString("listTestPrefCamera", "0");
                    // "-1" counts as available because it means nothing is chosen; any other
                    // stored id must match a listed one, and an unmatched id is only logged.
                    boolean selectedStillAvailable = "-1".equals(savedPhysicalCamera);
                    for (final CharSequence camera : cameraList) {
                        if (camera.toString().equals(savedPhysicalCamera)) {
                            selectedStillAvailable = true; break;
                        }
                    }
                    // The saved physical camera is kept even when it is not listed now.
                    if (!selectedStillAvailable) {
                        Log.w("BVRUltimateTAG", "Physical camera ID currently unavailable: " + savedPhysicalCamera);
                    }
                    // Lets refreshPreferenceSummaries show the physical-camera lists and the
                    // dual-camera switch.
                    testCameraReady = true;

                    Preference physDiable = (SwitchPreferenceCompat) findPreference("pref_phys_diable");
                    if (physDiable != null) {
                        physDiable.setVisible(true);
                    }

                    // Returning inside the try still runs finally, so the camera is released when
                    // doReload is true.
                    return;
                }
                else {
                    physicalCameraList.setSummary("Not available - try different camera");
                    physicalCameraList.setEnabled(false);
                    secondPhysicalCameraList.setSummary("Not available - try different camera");
                    secondPhysicalCameraList.setEnabled(false);

                    // With no sub-cameras, both lists are disabled with a hint and the summary
                    // refresh hides them.
                    testCameraReady = false;
                }
            } finally {
                if (doReload) cameraController.releaseCamera();
            }
        }
        else {
            // The non-Camera2 path changes only the first list and leaves testCameraReady
            // unchanged.
            physicalCameraList.setSummary("Not available - only using Camera2 API");
            physicalCameraList.setEnabled(false);
        }
    }

    /**
     * Returns true once the list is filled. When the cached quality list is empty and no service
     * runs, it asks the controller to rebuild it only if a reload is allowed, and in that branch
     * always releases the camera. Returns false when the preference is missing or the list is
     * still empty.
     */
    public final boolean loadResolutionList() {
        final ListPreference preference = (ListPreference)findPreference("listprefResolutions");
        ensureCameraController();
        CameraQualityItem[] profiles = cameraController.readQualityItems();
        if ((profiles == null || profiles.length == 0) && !isServiceRunning()) {
            try {
                if (cameraController.isReloadAllowed()) {
                    cameraController.isQualityListReady();
                    profiles = cameraController.readQualityItems();
                }
            } finally {
                cameraController.releaseCamera();
            }
        }
        if (preference == null || profiles == null || profiles.length == 0) return false;
        final CharSequence[] values = CameraProfileCache.qualityKeys(profiles);
        preference.setEntries(CameraProfileCache.qualityDescriptions(profiles));
        preference.setEntryValues(values);
        // The saved value comes from the per-camera key, default "5", rather than from
        // listprefResolutions.
        final String profileValue = preferences.getString(cameraController.cacheKey("SelectedCameraProfilesListKey"), "5");
        // The flag is cleared while the saved value is applied, then restored.
        final boolean previousFlag = preference.isPersistent();
        try {
            preference.setPersistent(false);
            preference.setValue(profileValue);
        } finally {
            preference.setPersistent(previousFlag);
        }
        String value = preference.getValue();
        if (debugMode) Log.e("BVRUltimateTAG","value:"+value);
        return true;
    }

    /**
     * From API 29 the switch is visible; only tier 3 can use it, with checked state and summary
     * following the stored flag. Below API 29 it is hidden and disabled. Failures are logged.
     */
    public final void updateSpeechPreference() {
        try {
            final SwitchPreferenceCompat speechPreference = (SwitchPreferenceCompat) findPreference("checkSpeech");
            if (speechPreference == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                speechPreference.setVisible(true);
                if (accountTier == 3 || debugMode) {
                    speechPreference.setEnabled(true);
                    final boolean enabled = preferences.getBoolean("checkSpeech", false);
                    speechPreference.setChecked(enabled);
                    speechPreference.setSummary(enabled ? "Gemini: audio commands" : getString(R.string.pref_default_disabled));
                } else {
                    speechPreference.setEnabled(false);
                    speechPreference.setSummary(getString(R.string.save_on_external_disabled));
                }
            } else {
                speechPreference.setEnabled(false);
                speechPreference.setVisible(false);
            }
        } catch (final Exception exception) {
            ErrorLogger4.log(exception, "updateSpeechPreference: ", "BVRUltimateTAG");
        }
    }

    @Override
    public final void onPermissionsGranted(int requestCode) {
    }

    /**
     * Only when a permission was permanently denied is the app-settings dialog shown, with
     * localized title, rationale and OK and Cancel buttons; other denials do nothing.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List perms)
    {
        if (PermissionHelper2.somePermissionPermanentlyDenied(this, perms)) {
            Context context = getContext();
            String title = context.getString(R.string.permission_denied_title);
            String rationale = context.getString(R.string.PermInstruction);
            String positiveButtonText = context.getString(android.R.string.ok);
            String negativeButtonText = context.getString(android.R.string.cancel);

            new AppSettingsDialog.Builder(this).setTitle(title).setRationale(rationale).setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText).build().show();
        }
    }

    /**
     * For the folder picker, a non-OK result turns external saving off and refreshes; an OK result
     * with data keeps read and write access to the tree, saves its URI as UriDir and refreshes.
     * For the wizard code only debug logging runs.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Boolean debugMode=this.debugMode;
        if(debugMode)Log.e("BVRUltimateTAG","MainPrefFrag::onActivityResult");

        if (requestCode == SELECT_DIR_REQUEST_CODE){
            if (resultCode != Activity.RESULT_OK) {

                SwitchPreferenceCompat checkBoxSaveOnExternal = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
                // setChecked(false) stores false, and with ignoreChanges false the listener runs
                // for this key; its branch does nothing for false, apart from refreshing
                // summaries.
                checkBoxSaveOnExternal.setChecked(false);
                preferences.edit().putBoolean("checkBoxSaveOnExternal", false).commit();

                refreshPreferenceSummaries();

                return;
            }

            if(data != null) {
                if (debugMode)Log.e("BVRUltimateTAG","Releasing all older permissions");

                Uri treeUri = data.getData();
                if(debugMode) Log.e("BVRUltimateTAG", "MainPrefFragment::SELECT_DIR_REQUEST_CODE resultData = " + data);
                // Keep read and write access to the selected folder
                getContext().getContentResolver().takePersistableUriPermission(treeUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                // A stored UriDir lets requestExternalFolderAccess find the matching persisted
                // grant and skip the picker next time.
                SharedPreferences uriPreferences = PreferencesHelper.getPreferences(getContext());
                // A blank URI is not stored, so an earlier saved folder remains.
                if (treeUri != null && !treeUri.toString().trim().isEmpty()) {
                    uriPreferences.edit().putString("UriDir", treeUri.toString()).apply();
                } else {
                    Log.w("SettingsUtils", "Ignoring empty SD-card URI; saved selection preserved");
                }

                if(debugMode) Log.e("BVRUltimateTAG", "SELECT_DIR_REQUEST_CODE uri = " + treeUri.toString());

                refreshPreferenceSummaries();
            }
        } else if(requestCode == REQUEST_PERMISSIONWIZARD) {
            if(debugMode)Log.e("BVRUltimateTAG", "MainPrefFragment::onActivityResult::REQUEST_PERMISSIONWIZARD");

            if (resultCode == Activity.RESULT_OK) {
                if(debugMode)Log.e("BVRUltimateTAG", "onActivityResult::Approved");
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                if(debugMode)Log.e("BVRUltimateTAG", "onActivityResult::Canceled");
            }
        }
    }

    /**
     * The context field set here is cleared in onDestroyView and onDetach;
     * onSharedPreferenceChanged ignores changes while it is null.
     */
    @Override public final void onAttach(Context context){
        super.onAttach(context);
        this.context =context;
    }

    @Override
    public final void onDestroyView() {
        context =null;
        super.onDestroyView();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        context =null;
    }

    /**
     * Paired with onResume: the listener is removed, and the controller is released and set to
     * null so the next resume builds a fresh one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        try{
            if(cameraController != null) {
                cameraController.releaseCamera();
                cameraController = null;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }
        if(debugMode)Log.e("BVRUltimateTAG","SettingFragment::onPause");
    }

    /**
     * PermissionHelper2 receives this fragment so it can report back through onPermissionsGranted
     * and onPermissionsDenied.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // PermissionHelper2 handles the request result.
        PermissionHelper2.onRequestPermissionsResult(requestCode, permissions, grantResults,this);

    }

    /**
     * Order matters: register the listener, block changes, set the tier, build the lists and
     * listeners, update speech, unblock, then refresh summaries, which would return immediately if
     * ignoreChanges were still true.
     */
    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        ignoreChanges = true;
        // Every resume starts at tier 2 and rises to 3 when either subscription flag is stored
        // true.
        accountTier = 2;
        try {
            if(this.context==null)
            {
                this.context=getContext();
            }
            if(this.preferences==null)
            {
                this.preferences=PreferencesHelper.getPreferences(this.context);
            }
            final boolean isSubscribed = this.preferences.getBoolean("Is_ExSUB",false);
            boolean isPrime = this.preferences.getBoolean("Is_ExPrime",false);
            if(isPrime || isSubscribed) this.accountTier = 3;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",e.toString());
        }

        setupPreferenceListeners();
        updateSpeechPreference();
        ignoreChanges = false;
        refreshPreferenceSummaries();
    }

    /**
     * Skips work while guarded, for a null key (sent when preferences are cleared on newer
     * platform levels) and once the context is gone. The early returns inside the try skip the
     * summary refresh at the end; every other path reaches it after finally clears the guard.
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (ignoreChanges || key == null || context == null) return;
        final Boolean debugMode = this.debugMode;
        try {
            if (debugMode) Log.e("BVRUltimateTAG", "Preference changed2:" + key);
            if(key.equals("listprefCamera"))
            {
                if(debugMode) Log.e("BVRUltimateTAG","Camera changed");

                try {
                    // Blocks nested callbacks from the writes made while the new camera's
                    // capabilities are loaded.
                    ignoreChanges = true;
                    ensureCameraController();

                    if (debugMode)
                        Log.e("BVRUltimateTAG", "CameraChnaged:before:" + cameraController.selectedCameraKey);
                    // No camera reload and no summary refresh while a service is running
                    if(isServiceRunning())
                    return;
                    // Reached only when no service is running; returning just above also skips the
                    // final summary refresh.
                    final ListPreference cameraPreference = (ListPreference)findPreference("listprefCamera");
                    // The parsed number is not used; a non-numeric camera id throws here, skipping
                    // the reload through the catch below.
                    Integer.parseInt(cameraPreference.getValue());
                    // Dropping the controller makes ensureCameraController build a new one for the
                    // newly selected camera, choosing the type from chkcamera2 again.
                    cameraController=null;
                    ensureCameraController();
                    boolean reloadAllowed;
                    try {
                        // When a reload is refused, only a toast is shown and stored settings
                        // stay; after the release, the return below also skips the summary
                        // refresh.
                        reloadAllowed = cameraController.isReloadAllowed();
                        if (!reloadAllowed) {
                            showToast("Camera temporarily unavailable. Saved settings retained.");
                        } else {
                            // The resolution list is rebuilt only when the quality list is ready.
                            // The physical list is loaded with doReload false, so finally performs
                            // the only release.
                            boolean readyQuality = cameraController.isQualityListReady();
                            boolean readyPicture = cameraController.isPictureListReady();
                            cameraController.isPictureMotionListReady();
                            cameraController.reloadExtraCapabilities();
                            if (readyQuality) loadResolutionList();
                            loadTestCameraList(false);
                            // Warns when either the quality list or the picture list could not be
                            // prepared.
                            if (!readyQuality || !readyPicture)
                                {
                                    showToast("Camera capabilities unavailable. Please retry when the camera is free.");
                                    Log.w("BVRUltimateTAG","Camera capability refresh incomplete");
                                }
                        }
                    } finally {
                        cameraController.releaseCamera();
                    }
                    if (!reloadAllowed) return;

                    if (debugMode)
                        Log.e("BVRUltimateTAG", "CameraChnaged:after:" + cameraController.selectedCameraKey);
                }
                catch (Exception E2)
                {
                    Log.e("BVRUltimateTAG",E2.toString());
                }
            }
            else if(key.equals("checkSpeech")) {
                updateSpeechPreference();
            }
            else if(key.equals("listprefResolutions"))
            {
                // Copies the chosen resolution into the controller's per-camera key, which
                // loadResolutionList reads back when the list is rebuilt; the camera value read
                // above is not used further.
                ignoreChanges=true;
                final ListPreference cameraPreference = ((ListPreference) findPreference("listprefCamera"));
                String cameraItem = cameraPreference.getValue();
                final ListPreference preference = ((ListPreference) findPreference("listprefResolutions"));
                String value = preference.getValue();
                if (debugMode)
                    Log.e("BVRUltimateTAG", value + "  " + preference.getEntry());

                final String profileFromRef = preferences.getString("listprefResolutions", "5");
                if (debugMode) Log.e("BVRUltimateTAG", "profileFromRef:" + profileFromRef);
                preferences.getBoolean("chkcamera2", false);
                preferences.edit().putString(cameraController.cacheKey("SelectedCameraProfilesListKey"), value).commit();
                ignoreChanges = false;
            }
            else if(key.toString().equals("checkBoxSaveOnExternal"))
            {
                // Ignore the listener calls caused by the writes made here.
                ignoreChanges = true;
                // Turning external saving on asks for folder access, then switches MediaStore off
                // and stores the hidden-internal flag false. Turning it off changes nothing else.
                boolean    isSaveOnExternal=preferences.getBoolean("checkBoxSaveOnExternal", false);
                if(debugMode)Log.e("BVRUltimateTAG", "save on external new value: " + isSaveOnExternal);

                if(isSaveOnExternal) {
                    requestExternalFolderAccess();
                    ((SwitchPreferenceCompat)findPreference("checkBoxSaveOnExternalMediaStore")).setChecked(false);
                    preferences.edit().putBoolean("checkBoxSaveOnHiddenInternal",false).apply();
                }
                ignoreChanges = false;
            }
            else if(key.toString().equals("checkBoxSaveOnExternalMediaStore"))
            {
                // Turning MediaStore saving on switches external saving off and stores the
                // hidden-internal flag false.
                ignoreChanges = true;
                boolean    isSaveOnExternal=preferences.getBoolean("checkBoxSaveOnExternalMediaStore", false);
                if(isSaveOnExternal) {
                    final SwitchPreferenceCompat externalStorePreference = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
                    if (externalStorePreference != null) {
                        externalStorePreference.setChecked(false);
                    }
                    preferences.edit().putBoolean("checkBoxSaveOnHiddenInternal",false).apply();
                }
                ignoreChanges = false;
            }
            else if(key.toString().equals("checkBoxSaveOnHiddenInternal"))
            {
                // Turning hidden internal saving on switches both external options off; across
                // these three branches, the option turned on clears the other two.
                ignoreChanges = true;
                boolean    isSaveOnExternal=preferences.getBoolean("checkBoxSaveOnHiddenInternal", false);
                if(isSaveOnExternal) {
                    final SwitchPreferenceCompat externalStorePreference = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternal");
                    if (externalStorePreference != null) {
                        externalStorePreference.setChecked(false);
                    }
                    final SwitchPreferenceCompat mediaStorePreference = (SwitchPreferenceCompat) findPreference("checkBoxSaveOnExternalMediaStore");
                    if (mediaStorePreference != null) {
                        mediaStorePreference.setChecked(false);
                    }
                }
                ignoreChanges = false;
            }
            else if(key.equals("listprefLanguages")) {
                ListPreference listPreferenceLanguages = (ListPreference) findPreference("listprefLanguages");
                if (listPreferenceLanguages == null) return;

                String languageTag = listPreferenceLanguages.getValue();
                try {
                    // Empty, "system" and "en" are stored as "system"
                    if (languageTag != null &&
                            !languageTag.trim().isEmpty() &&
                            !languageTag.equals("system") &&
                            !languageTag.equals("en")) {

                        preferences.edit().putString("listprefLanguages", languageTag).apply();
                        AppUtils.setAppLocale(requireContext(), languageTag);
                    } else {
                        preferences.edit().putString("listprefLanguages", "system").apply();
                    }

                    requireActivity().recreate();

                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "Language change failed: " + languageTag + " " + e);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Settings change failed: " + key, e);
        } finally {
            ignoreChanges = false;
        }
        // Reached after every handled key except the early returns inside the try.
        refreshPreferenceSummaries();
    }

    @Override
    public final Fragment getPreferenceFragmentHost() {
        return this;
    }

    /**
     * rootKey is not used; the XML is inflated into the current screen and set back. Without a
     * preference manager, Preconditions2.fail is called instead.
     */
    @Override
    public final void onCreatePreferences(String rootKey) {
        if (debugMode) {
            Log.e("BVRUltimateTAG", "SettingsFragment::onCreatePreferences");
        }

        if (this.getPreferenceManager() == null) {
            // the preference manager is created in super.onCreate, so the screen cannot be inflated
            // before that.
            Preconditions2.fail("This should be called after super.onCreate.");
        } else {
            PreferenceScreen preferenceScreen = this.getPreferenceManager().inflateFromResource(this.requireContext()
                    , R.xml.opencamera_preferences, this.getPreferenceScreen());
            this.setPreferenceScreen(preferenceScreen);
        }
    }

    /**
     * Does nothing when a controller exists; otherwise chkcamera2 true selects Camera2Controller
     * and false selects LegacyCameraController. A changed chkcamera2 takes effect only after the
     * field is set to null, in onPause or on a camera change.
     */
    public final void ensureCameraController() {
        if (cameraController != null) return;
        if (context == null) context = getContext();
        if (preferences == null) preferences = PreferencesHelper.getPreferences(context);
        preferences.getBoolean("IsLegacy", false);
        final boolean useCamera2 = preferences.getBoolean("chkcamera2", false);
        cameraController = useCamera2
            ? new Camera2Controller(context)
            : new LegacyCameraController(context);
    }

    /**
     * Writes default settings, makes sure a controller exists, and reloads capabilities with false
     * unless a service is running.
     */
    public final void refreshCameraSetup() {
        if (context == null) context = getContext();
        CameraProfileCache.initDefaultSettings(context);
        ensureCameraController();
        if (!isServiceRunning()) cameraController.reloadCameraCapabilities(false);
    }

    /** True for upgraded accounts, otherwise while the six-hour CameraX trial runs. */
    public final boolean isCameraXActivationValid() {
        // The first call stores elapsedRealtime as the start. The window is 6 * 60 * 60 * 1000 =
        // 21,600,000 ms, so a start of 1,000,000 stays valid until elapsed time reaches
        // 22,600,000.
        if (accountTier == 3 || debugMode) return true;
        long activatedAt = preferences.getLong("FirstActivationCameraX", 0);
        if (activatedAt == 0) {
            activatedAt = SystemClock.elapsedRealtime();
            preferences.edit().putLong("FirstActivationCameraX", activatedAt).commit();
        }
        return SystemClock.elapsedRealtime() - activatedAt < 6 * 60 * 60 * 1000L;
    }

    /**
     * Order: defaults, camera setup, change listeners for the camera and resolution lists, the
     * camera list, the resolution list, then the physical list with doReload true so the camera is
     * released. Click listeners follow; the activation entry is shown only on API 29+ with full
     * Camera2. An exception stops the remaining steps; the guard is still cleared.
     */
    public final void setupPreferenceListeners() {
        ignoreChanges = true;
        try {
            if (context == null) context = getContext();
            if (preferences == null) preferences = PreferencesHelper.getPreferences(context);
            CameraProfileCache.initDefaultSettings(context);
            preferences.getBoolean("IsLegacy", false);
            refreshCameraSetup();
            final ListPreference cameraPreference = (ListPreference) findPreference("listprefCamera");
            if (cameraPreference != null) {
                // Confirmation and resolution listeners are attached before the lists are filled.
                cameraPreference.setOnPreferenceChangeListener(new ConfirmationListener(this));
            }
            final ListPreference resolutionPreference = (ListPreference) findPreference("listprefResolutions");
            if (resolutionPreference != null) {
                resolutionPreference.setOnPreferenceChangeListener(new ResolutionChangeListener(this));
            }
            setCameraListPreferences();
            loadResolutionList();
            loadTestCameraList(true);
            findPreference("application_reselectdirectory").setOnPreferenceClickListener(new FolderClickListener(this));
            findPreference("permission_wiazrd").setOnPreferenceClickListener(new WizardClickListener(this));
            findPreference("btnReset").setOnPreferenceClickListener(new ResetClickListener2(this));
            // Cached so refreshPreferenceSummaries can set its summary without another lookup.
            btnResPreference = findPreference("btnRes");
            btnResPreference.setOnPreferenceClickListener(new ResClickListener(this));
            final Preference activatePreference = findPreference("app_activate_extended");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    && CameraProfileCache.supportsFullCamera2(context)) {
                activatePreference.setVisible(true);
                activatePreference.setOnPreferenceClickListener(new ActivateClickListener(this));
            } else {
                activatePreference.setVisible(false);
            }
        } catch (final Exception exception) {
            Log.e("BVRUltimateTAG", exception.toString());
        }
        ignoreChanges = false;
    }

    /**
     * Called from resetPreferences while ignoreChanges is true. Hides and unchecks the dual-camera
     * switches, sets transparency to 90, and stores false for both dual-camera flags and the
     * activation flag.
     */
    public final void resetTestPreferences() {
        ((ListPreference) findPreference("listTestPrefCamera2")).setVisible(false);
        ((ListPreference) findPreference("listprefRearCamera")).setVisible(false);
        final SwitchPreferenceCompat samsungDual = (SwitchPreferenceCompat) findPreference("pref_test_samsungdoublecamera");
        samsungDual.setVisible(false);
        samsungDual.setChecked(false);
        final SwitchPreferenceCompat separateMedia = (SwitchPreferenceCompat) findPreference("pref_test_seperate_media");
        separateMedia.setVisible(false);
        separateMedia.setChecked(false);
        final SwitchPreferenceCompat logicalDual = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
        logicalDual.setVisible(false);
        logicalDual.setChecked(false);
        final SeekBarPreference transparency = (SeekBarPreference) findPreference("settings_samsungtransparent");
        // setValue on the persistent slider also stores 90.
        transparency.setValue(90);
        transparency.setVisible(false);
        PrefWriter.putBoolean(preferences, "pref_test_samsungdoublecamera", false);
        preferences.edit().putBoolean("pref_test_doublecamera", false).commit();
        final SwitchPreferenceCompat doubleCamera = (SwitchPreferenceCompat) findPreference("pref_test_doublecamera");
        if (doubleCamera != null) {
            doubleCamera.setVisible(false);
            doubleCamera.setChecked(false);
        }
        // With the activation flag false, the dual-camera block stays hidden at the next refresh.
        preferences.edit().putBoolean(activationPrefKey, false).commit();
    }

    /**
     * Opens the system folder-tree picker with persistable read and write grant flags; the result
     * arrives in onActivityResult under SELECT_DIR_REQUEST_CODE. If launching fails, the error is
     * logged and the stored external-save flag is not changed.
     */
    public final void openDirectoryPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (debugMode) {
                Log.e("BVRUltimateTAG", "Requested SELECT_DIR_REQUEST_CODE from fragment");
            }
            startActivityForResult(intent, SELECT_DIR_REQUEST_CODE);
        } catch (Exception exception) {
            Log.e("BVRUltimateTAG", exception.toString());
        }
    }
}
