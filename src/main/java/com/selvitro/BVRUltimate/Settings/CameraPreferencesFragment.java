/*
 * A camera settings screen: it inflates the camera preference XML, keeps the autofocus lists
 * filled from a CameraSettingsManager that wraps the Camera1 or Camera2 API, and rewrites
 * preference summaries whenever values change. It also asks for the overlay permission that the
 * two preview switches need. refreshPreferences runs on creation and on every resume, which
 * (re)builds the camera manager and the list entries before updateSummaries reads them. While
 * resumed, the fragment listens for shared-preference changes and routes each known key to its own
 * handler. The shared updating flag blocks nested handling while the fragment writes preferences
 * itself.
 */
package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.Camera.CameraAutofocusItem;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;

/**
 * Implements the change listener directly, so it must be registered and unregistered in step with
 * the resume/pause lifecycle.
 */
public final class CameraPreferencesFragment extends BasePreferenceFragment implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach and cleared in onDetach; refreshPreferences falls back to getContext() when
     * it is null.
     */
    public Context context;
    /**
     * Lazily built by createCamera and never rebuilt while non-null; the chkcamera2 handler nulls
     * it on purpose to force a rebuild with the other API.
     */
    public CameraSettingsManager camera = null;
    public SharedPreferences prefs;
    /**
     * True while this fragment is writing preferences itself: onSharedPreferenceChanged and
     * updateSummaries both return at once while it is set, so the fragment's own setChecked or
     * commit calls are not handled again as user changes.
     */
    public boolean updating = false;

    /**
     * Request code 341 belongs to chkPreview and 345 to chkPreviewMenu; other codes are ignored.
     * Whatever the result, the switch is then set from Settings.canDrawOverlays, so it follows the
     * permission that was actually granted.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Requests 341 and 345 follow the same steps on different switches; 345 is handled here
        // and returns, and 341 falls through to the code below.
        if (requestCode != 341) {
            if (requestCode == 345) {
                if (resultCode == Activity.RESULT_OK) {
                    ((SwitchPreferenceCompat) findPreference("chkPreviewMenu")).setChecked(true);
                }
                SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkPreviewMenu");
                if (Settings.canDrawOverlays(getContext())) {
                    switchPreferenceCompat.setChecked(true);
                } else {
                    switchPreferenceCompat.setChecked(false);
                }
            }
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            ((SwitchPreferenceCompat) findPreference("chkPreview")).setChecked(true);
        }
        SwitchPreferenceCompat previewPreference = (SwitchPreferenceCompat) findPreference("chkPreview");
        if (Settings.canDrawOverlays(getContext())) {
            previewPreference.setChecked(true);
        } else {
            previewPreference.setChecked(false);
        }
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
        // Paired with the registration in onResume, so changes made while paused reach no handler
        // here; the next onResume refreshes everything instead.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Reloads lists and summaries on every resume, so values changed elsewhere, or a
        // permission granted in system settings, show up on return. On first display this runs a
        // second time after onCreatePreferences.
        refreshPreferences();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!this.updating) {
            // Switching camera API is refused while MainService reports the camera in use, because
            // the manager would have to be replaced.
            if (key.equals("chkcamera2")) {
                // Set before the revert below, so the setChecked call that fires this listener
                // again is ignored.
                this.updating = true;
                boolean wasCamera2 = this.camera.useCamera2;
                if (MainService.isCameraInUse) {
                    String string = getResources().getString(R.string.labelCamera2NotCompatible);
                    try {
                        if (!getActivity().isFinishing()) {
                            Toast.makeText(getActivity().getApplicationContext(), string, Toast.LENGTH_SHORT).show();
                            Log.e("BVRUltimateTAG", string);
                        }
                    } catch (Exception e) {
                        // Showing the toast can fail if the activity is already gone; the error is
                        // swallowed so the switch is still reverted.
                        e.toString();
                    }
                    // Revert the switch to the camera API that is still in use
                    SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkcamera2");
                    if (this.camera.useCamera2) {
                        switchPreferenceCompat.setChecked(true);
                    } else {
                        switchPreferenceCompat.setChecked(false);
                    }
                    this.updating = false;
                    // Returns before updateSummaries, so summaries keep describing the API that is
                    // still active.
                    return;
                }
                this.prefs.getString("listprefCamera", "0");
                // createCamera only builds when camera is null, so clearing it here makes it read
                // the new chkcamera2 value and build the matching manager.
                this.camera = null;
                createCamera();
                // The true argument differs from the false passed in refreshPreferences; the new
                // manager then reloads settings, autofocus items and video profiles in this order.
                this.camera.reloadCameraCache(true);
                this.camera.reloadCameraSettings();
                // The autofocus lists are refilled only when reloadAutofocusItems reports true, so
                // their old entries stay when it returns false.
                if (this.camera.reloadAutofocusItems()) {
                    updateAutofocusEntries();
                    updateSnapshotAutofocusEntries();
                }
                this.camera.reloadVideoProfiles();
                this.updating = false;
            } else if (key.equals("listprefAutoFocusMode")) {
                this.updating = true;
                this.prefs.getString("listprefCamera", "0");
                ListPreference listPreference = (ListPreference) findPreference("listprefAutoFocusMode");
                // The list's value is copied to the key returned by buildPrefKey, which
                // updateSummaries reads back; the list itself is then reset from that key on the
                // next summary pass.
                String buildPrefKey = this.camera.buildPrefKey("SelectedCameraAutofocusListKey");
                this.prefs.edit().putString(buildPrefKey, listPreference.getValue()).commit();
                this.updating = false;
            } else if (key.equals("listprefAutoFocusModeSnapshot")) {
                this.updating = true;
                this.prefs.getString("listprefCamera", "0");
                ListPreference listPreference = (ListPreference) findPreference("listprefAutoFocusModeSnapshot");
                String buildPrefKey = this.camera.buildPrefKey("SelectedCameraAutofocusImagesListKey");
                this.prefs.edit().putString(buildPrefKey, listPreference.getValue()).commit();
                this.updating = false;
            } else if (key.equals("chkPreview")) {
                // The overlay permission is requested only when the switch has just been turned on
                // and drawing over other apps is not yet allowed; turning it off asks for nothing.
                if (this.prefs.getBoolean("chkPreview", true) && !Settings.canDrawOverlays(getContext())) {
                    requestOverlayPermission();
                }
            } else if (key.equals("chkPreviewMenu") && this.prefs.getBoolean("chkPreviewMenu", true) && !Settings.canDrawOverlays(getContext())) {
                requestOverlayPermission(345);
            }
            // Runs after every handled key and any other key too, once updating is false again.
            updateSummaries();
        }
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences_items_camera, rootKey);
        // The preference screen must exist before this call, since refreshPreferences looks up
        // preferences by key.
        refreshPreferences();
    }

    public final void requestOverlayPermission() {
        // 341 is the request code onActivityResult maps to chkPreview.
        requestOverlayPermission(341);
    }

    private void requestOverlayPermission(int requestCode) {
        // Opens the system overlay-permission screen for this app's own package, built as
        // "package:" plus the package name.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getActivity().getPackageName()));
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.toString();
            Toast.makeText(getContext(), "Overlay permission screen not available", Toast.LENGTH_LONG).show();
            // With no settings screen to open, onActivityResult is called directly with result 0
            // (not RESULT_OK), so the switch still ends up set from Settings.canDrawOverlays.
            onActivityResult(requestCode, 0, null);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public final void createCamera() {
        if (this.camera == null) {
            // The API choice is read from the stored switch; with no value stored, the Camera1
            // manager is used.
            boolean useCamera2 = this.prefs.getBoolean("chkcamera2", false);
            if (useCamera2) {
                this.camera = new Camera2ApiManager(this.context);
            } else {
                this.camera = new Camera1ApiManager(this.context);
            }
        }
    }

    public final void refreshPreferences() {
        int i;
        Context context2 = this.context;
        if (context2 == null) {
            context2 = getContext();
            this.context = context2;
        }
        // prefs must be set before createCamera, which reads chkcamera2 from it.
        this.prefs = PreferencesHelper.getPreferences(context2);
        Context context3 = this.context;
        if (context3 == null) {
            context3 = getContext();
            this.context = context3;
        }
        CameraSettingsManager.initCameraPreferences(context3);
        createCamera();
        this.camera.reloadCameraCache(false);
        updateAutofocusEntries();
        updateSnapshotAutofocusEntries();
        // Moves a pending InitProfile into listprefResolutions once: for example, InitProfile "3"
        // writes listprefResolutions "3" and resets InitProfile to "0", so later refreshes skip
        // it.
        if (this.prefs.contains("InitProfile")) {
            String string = this.prefs.getString("InitProfile", "0");
            if (!string.equals("0")) {
                SharedPreferences.Editor edit = this.prefs.edit();
                edit.putString("InitProfile", "0");
                edit.putString("listprefResolutions", "" + string);
                edit.commit();
            }
        }
        String resolutionValue = this.prefs.getString("listprefResolutions", "5");
        try {
            // A stored value that is not a number, such as "abc", falls back to 5, the same value
            // used when the key is missing.
            i = Integer.parseInt(resolutionValue);
        } catch (Exception e) {
            e.toString();
            i = 5;
        }
        createCamera();
        this.camera.getQualityItem(i, 0);
        boolean isLegacy = this.prefs.getBoolean("IsLegacy", false);
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkPreview");
        switchPreferenceCompat.setVisible(true);
        if (this.prefs.getBoolean("chkPreview", false)) {
            switchPreferenceCompat.setSummary(getResources().getString(R.string.pref_detection_overlaypane_preview_enable));
        } else {
            switchPreferenceCompat.setSummary(getResources().getString(R.string.pref_disabled));
        }
        ListPreference listPreference = (ListPreference) findPreference("listprefOrientation");
        listPreference.setVisible(true);
        CharSequence entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        }
        updateSummaries();
    }

    public final void updateSummaries() {
        String focusMode;
        CharSequence charSequence;
        String snapshotMode;
        if (!this.updating) {
            Preference camera2Preference = findPreference("chkcamera2");
            // Reads the stored switch value, which after a refused change equals the API still in
            // use.
            if (this.prefs.getBoolean("chkcamera2", false)) {
                camera2Preference.setSummary(getResources().getString(R.string.labelCamera2Enabled));
            } else {
                camera2Preference.setSummary(getResources().getString(R.string.labelCamera2Disabled));
            }
            ListPreference listPreference = (ListPreference) findPreference("listprefAutoFocusMode");
            String defaultFocusMode = "continuous-video";
            // Focus modes are stored under the key returned by buildPrefKey on the current
            // manager, so the chosen mode follows that key rather than the shared list key.
            String buildPrefKey = this.camera.buildPrefKey("SelectedCameraAutofocusListKey");
            if (this.prefs.contains(buildPrefKey)) {
                focusMode = this.prefs.getString(buildPrefKey, defaultFocusMode);
            } else {
                focusMode = defaultFocusMode;
                // The first time a key is missing, the default is written back. Any re-entry
                // through the change listener then finds the key present, so this write happens
                // once per key.
                this.prefs.edit().putString(buildPrefKey, defaultFocusMode).commit();
            }
            // setValue also stores the value under listprefAutoFocusMode, whose handler copies it
            // back to the same per-camera key, so both keys agree.
            listPreference.setValue(focusMode);
            CharSequence entry = listPreference.getEntry();
            if (entry != null) {
                listPreference.setSummary(entry);
            } else {
                // A stored mode that is not among the entries loaded from the camera gives a null
                // entry; the summary is then cleared rather than left stale.
                listPreference.setSummary("");
            }
            ListPreference snapshotFocusPreference = (ListPreference) findPreference("listprefAutoFocusModeSnapshot");
            String defaultSnapshotMode = "continuous-picture";
            String snapshotPrefKey = this.camera.buildPrefKey("SelectedCameraAutofocusImagesListKey");
            if (this.prefs.contains(snapshotPrefKey)) {
                snapshotMode = this.prefs.getString(snapshotPrefKey, defaultSnapshotMode);
            } else {
                snapshotMode = defaultSnapshotMode;
                this.prefs.edit().putString(snapshotPrefKey, defaultSnapshotMode).commit();
            }
            snapshotFocusPreference.setValue(snapshotMode);
            CharSequence snapshotEntry = snapshotFocusPreference.getEntry();
            if (snapshotEntry != null) {
                snapshotFocusPreference.setSummary(snapshotEntry);
            } else {
                snapshotFocusPreference.setSummary("");
            }
            SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkPreview");
            switchPreferenceCompat.setVisible(true);
            if (this.prefs.getBoolean("chkPreview", false)) {
                // These summaries are fixed strings, while refreshPreferences sets chkPreview's
                // summary from string resources, so this pass replaces the text it wrote.
                charSequence = "Preview on screen";
            } else {
                charSequence = "Disabled";
            }
            switchPreferenceCompat.setSummary(charSequence);
            ListPreference orientationPreference = (ListPreference) findPreference("listprefOrientation");
            orientationPreference.setVisible(true);
            CharSequence orientationEntry = orientationPreference.getEntry();
            if (orientationEntry != null) {
                // Unlike the focus lists, an orientation value with no matching entry leaves the
                // existing summary in place.
                orientationPreference.setSummary(orientationEntry);
            }
            ListPreference rearOrientationPreference = (ListPreference) findPreference("listprefOrientationRear");
            CharSequence rearOrientationEntry = rearOrientationPreference.getEntry();
            if (rearOrientationEntry != null) {
                rearOrientationPreference.setSummary(rearOrientationEntry);
            }
            SwitchPreferenceCompat previewMenuPreference = (SwitchPreferenceCompat) findPreference("chkPreviewMenu");
            previewMenuPreference.setVisible(true);
            if (this.prefs.getBoolean("chkPreviewMenu", false)) {
                charSequence = "Pop up menu";
            } else {
                charSequence = getResources().getString(R.string.pref_disabled);
            }
            previewMenuPreference.setSummary(charSequence);
        }
    }

    public final boolean updateAutofocusEntries() {
        ListPreference listPreference = (ListPreference) findPreference("listprefAutoFocusMode");
        // Items cached in the manager are used first; reloading is tried once only if none are
        // cached.
        CameraAutofocusItem[] storedAutofocusItems = this.camera.getStoredAutofocusItems();
        if (storedAutofocusItems == null) {
            this.camera.reloadAutofocusItems();
            storedAutofocusItems = this.camera.getStoredAutofocusItems();
        }
        if (storedAutofocusItems == null) {
            // Leaves the list's old entries untouched when the camera supplies no autofocus items;
            // callers here ignore the result.
            return false;
        }
        // Keys become the stored values and descriptions the shown labels. The two arrays are
        // built from the same items, which is what keeps each label paired with its key.
        CharSequence[] autofocusKeys = CameraSettingsManager.getAutofocusKeys(storedAutofocusItems);
        listPreference.setEntries(CameraSettingsManager.getAutofocusDescriptions(storedAutofocusItems));
        listPreference.setEntryValues(autofocusKeys);
        listPreference.setDefaultValue("1");
        return true;
    }

    public final void updateSnapshotAutofocusEntries() {
        ListPreference listPreference = (ListPreference) findPreference("listprefAutoFocusModeSnapshot");
        // Reads the same item set as updateAutofocusEntries, so the video and snapshot lists offer
        // the same choices and differ only in the mode stored for each.
        CameraAutofocusItem[] storedAutofocusItems = this.camera.getStoredAutofocusItems();
        if (storedAutofocusItems == null) {
            this.camera.reloadAutofocusItems();
            storedAutofocusItems = this.camera.getStoredAutofocusItems();
        }
        if (storedAutofocusItems != null) {
            CharSequence[] autofocusKeys = CameraSettingsManager.getAutofocusKeys(storedAutofocusItems);
            listPreference.setEntries(CameraSettingsManager.getAutofocusDescriptions(storedAutofocusItems));
            listPreference.setEntryValues(autofocusKeys);
            listPreference.setDefaultValue("1");
        }
    }
}
