/*
 * Builds the camera settings screen from an XML preference resource and keeps its entries
 * consistent with each other and with what the selected camera supports. onCreatePreferences opens
 * the shared preferences and picks a Camera2 or Camera1 manager. It then probes the camera's
 * characteristics into boolean support flags and sets up the HDR and codec filter buttons.
 * refreshSummaries reads those flags and the stored values to write each entry's summary and to
 * disable unsupported entries. While the fragment is resumed, onSharedPreferenceChanged turns
 * conflicting options off and starts overlay or location permission requests, guarded by the
 * suppressChanges flag so that its own edits do not re-enter it.
 */
package com.selvitro.BVRUltimate.Settings;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.Set;

import unnamed.BasePreferenceFragment;
import me.drakeet.support.toast.ToastCompat;
import unnamed.ErrorLog;
import unnamed.HdrClickListener;
import unnamed.HdrProfileOption;
import unnamed.MediaCodecFilterListener;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.CameraSettingsManager;
import unnamed.PreferencesHelper;
import unnamed.StringUtils;
import unnamed.ToastDismissListener;

public final class Camera2PreferencesFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreatePreferences from hasDistortionCorrection, and refreshSummaries disables
     * listDistortion when it is false. Like the other support flags it starts false, so on the
     * Camera1 path, or for any probe the initialisation never reaches, the matching entry ends up
     * disabled.
     */
    public boolean hdrDistortionSupported = false;

    /**
     * True when the camera reports a non-null list of edge modes or noise reduction modes;
     * refreshSummaries reads them to enable or disable listEdge and listNoise.
     */
    public boolean edgeModeSupported = false;
    public boolean noiseModeSupported = false;

    /**
     * These three drive listAntibanding, the chkManual and listExposureTime pair, and listFastFPS
     * in refreshSummaries.
     */
    public boolean antibandingSupported = false;
    public boolean manualExposureSupported = false;
    public boolean fastFpsSupported = false;
    /**
     * Looked up in onCreatePreferences; refreshSummaries writes its summary without a null check,
     * so onCreatePreferences must have run and found the key first.
     */
    public Preference btnHdr;
    public Preference btnMediaCodecFilter;
    /**
     * The private preferences file named by PreferencesHelper.getPreferencesName, opened in
     * onCreatePreferences and read by refreshSummaries, disableFullAutomatic and queryHdrProfiles.
     */
    public SharedPreferences prefs;

    /**
     * Unchecks chkUseFullAutomatic only when its stored value is true, which is also the default
     * when the key is absent. The change handler calls this whenever a custom option is chosen, so
     * any manual setting takes the screen out of full automatic mode. setChecked persists the new
     * value and fires the change listener, which is why callers set suppressChanges before calling
     * this.
     */
    public final void disableFullAutomatic() {
        boolean useFullAutomatic = prefs.getBoolean("chkUseFullAutomatic", true);
        if (useFullAutomatic) {
            SwitchPreferenceCompat manual2 = (SwitchPreferenceCompat) findPreference("chkUseFullAutomatic");
            manual2.setChecked(false);
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; onCreatePreferences falls back to getContext()
     * while it is still null. showToast and queryHdrProfiles use it.
     */
    public Context context;
    /**
     * True while the change handler edits other preferences itself. onSharedPreferenceChanged and
     * refreshSummaries both return at once while it is set, so the nested events fired by
     * setChecked or setValueIndex do nothing. The outer call then clears it and refreshes the
     * summaries once.
     */
    public boolean suppressChanges = false;
    /**
     * Created once in onCreatePreferences and kept for the fragment's life; a later call reuses it
     * instead of choosing again.
     */
    public CameraSettingsManager camera = null;

    /**
     * Maps a single dynamic range profile bit to a display name; the twelve values are the powers
     * of two from 1 to 2048 that queryHdrProfiles also tries, in the same order. Any other value
     * gets a generic label that StringUtils.concat builds from the number and the two text pieces.
     */
    public static String getHdrProfileName(long profile) {
        if (profile == 1L) return "No HDR (SDR)";
        if (profile == 2L) return "HLG10";
        if (profile == 4L) return "HDR10";
        if (profile == 8L) return "HDR10+";
        if (profile == 16L) return "Dolby Vision 10-bit Reference";
        if (profile == 32L) return "Dolby Vision 10-bit Reference (Power Optimized)";
        if (profile == 64L) return "Dolby Vision 10-bit OEM";
        if (profile == 128L) return "Dolby Vision 10-bit OEM (Power Optimized)";
        if (profile == 256L) return "Dolby Vision 8-bit Reference";
        if (profile == 512L) return "Dolby Vision 8-bit Reference (Power Optimized)";
        if (profile == 1024L) return "Dolby Vision 8-bit OEM";
        if (profile == 2048L) return "Dolby Vision 8-bit OEM (Power Optimized)";
        return StringUtils.concat(profile, "HDR Profile (", ")");
    }

    /**
     * getActivity() may be null after detach. Any failure, including that, is swallowed, so a
     * toast is never critical. On API 25 a ToastCompat with a bad-token listener is used instead of
     * the plain Toast.
     */
    public final void showToast(String text) {
        Context ctx = context;
        try {
            if (!getActivity().isFinishing()) {
                if (Build.VERSION.SDK_INT == 25) {
                    ToastCompat toast = ToastCompat.makeText(ctx, text, Toast.LENGTH_SHORT);
                    toast.setBadTokenListener(new ToastDismissListener(text));
                    toast.show();
                } else {
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
                // The text is logged at error level only when the toast path was reached without
                // an exception.
                Log.e("BVRUltimateTAG", text);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Explains the need with a toast, then opens the system overlay permission screen scoped to
     * this package by a package: URI. Its result returns to onActivityResult under request code
     * 341, which must match the constant there. If no activity can handle the intent, the failure
     * is only logged and the switch keeps the value the user gave it.
     */
    public final void requestOverlayPermission() {
        showToast("requires display over other apps permissions");
        Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));

        try {
            int ACTION_MANAGE_OVERLAY_PERMISSION_RESULT = 341;
            startActivityForResult(overlay, ACTION_MANAGE_OVERLAY_PERMISSION_RESULT);
        } catch (ActivityNotFoundException e) {
            Log.e("BVRUltimateTAG", e.toString());
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Only request code 341, the overlay request, is handled. The switch is first set from
     * resultCode and then overwritten from Settings.canDrawOverlays, so its final state follows
     * the actual grant whatever result code came back. A cancel adds only a toast.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int ACTION_MANAGE_OVERLAY_PERMISSION_RESULT = 341;
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_RESULT) {
            if (resultCode == Activity.RESULT_OK) {
                final SwitchPreferenceCompat Test = (SwitchPreferenceCompat) findPreference("pref_test_mediacodec");
                Test.setChecked(true);
            } else {
                if (resultCode == Activity.RESULT_CANCELED) {
                    showToast("Draw on other apps required for media codec");
                }
            }
            // Rechecking the real permission keeps the switch true only when overlays are allowed,
            // so a later change event on this key does not ask again.
            final SwitchPreferenceCompat Test = (SwitchPreferenceCompat) findPreference("pref_test_mediacodec");
            boolean overlayIsGranted = Settings.canDrawOverlays(getContext());
            if (overlayIsGranted) {
                Test.setChecked(true);
            } else {
                Test.setChecked(false);
            }
        }
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Dropping the reference after detach keeps the fragment from holding the old context;
     * showToast and queryHdrProfiles then work with a null context.
     */
    @Override public final void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * The listener is registered only between onResume and onPause, so preference changes made
     * while the fragment is paused never reach onSharedPreferenceChanged.
     */
    @Override public final void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Dispatches on the changed key. New values are read through
     * PreferencesHelper.getPreferences(BVRApplication.appContext), while the related switches and
     * lists are changed through findPreference. Each branch that edits other preferences wraps its
     * edits in suppressChanges. Keys not listed fall through to the summary refresh only.
     */
    @Override public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (suppressChanges) return;

        SharedPreferences preferences = PreferencesHelper.getPreferences(BVRApplication.appContext);
        // Extreme and super extreme night modes exclude each other: turning one on unchecks the
        // other. Full automatic is dropped whether the mode was turned on or off. Example: super
        // extreme is on and the user enables extreme, so super extreme is unchecked and
        // chkUseFullAutomatic is unchecked if it was set.
        if (key.toString().equals("chkExtremeNightMode")) {
            suppressChanges = true;
            boolean extremeNightModeEnabled = preferences.getBoolean("chkExtremeNightMode", false);
            if (extremeNightModeEnabled) {
                SwitchPreferenceCompat superExtreme = (SwitchPreferenceCompat) findPreference("chkSuperExtremeNightMode");
                if (superExtreme.isChecked()) {
                    superExtreme.setChecked(false);
                }
            }
            disableFullAutomatic();
            suppressChanges = false;
        } else if (key.toString().equals("chkSuperExtremeNightMode")) {
            suppressChanges = true;
            boolean superExtremeNightModeEnabled = preferences.getBoolean("chkSuperExtremeNightMode", false);
            if (superExtremeNightModeEnabled) {
                SwitchPreferenceCompat normalExtreme = (SwitchPreferenceCompat) findPreference("chkExtremeNightMode");
                if (normalExtreme.isChecked()) {
                    normalExtreme.setChecked(false);
                }
            }
            disableFullAutomatic();
            suppressChanges = false;
        } else if (key.toString().equals("chkManual")) {
            suppressChanges = true;
            boolean manualEnabled = preferences.getBoolean("chkManual", false);
            if (manualEnabled) {
                disableFullAutomatic();
            }
            suppressChanges = false;
        } else if (key.toString().equals("listFPS")) {
            suppressChanges = true;
            ListPreference p1 = findPreference("listFPS");
            String selectedFps = p1.getValue();
            try {
                ListPreference List2 = findPreference("listFastFPS");
                List2.setValueIndex(0);
                int fpsMode = Integer.parseInt(selectedFps);
                if (fpsMode != 30) {
                    disableFullAutomatic();
                }
                if (fpsMode > 30) {
                    SwitchPreferenceCompat snapshot = (SwitchPreferenceCompat) findPreference("chkallowsnapshot");
                    boolean snapshotEnabled = snapshot.isChecked();
                    if (snapshotEnabled) {
                        snapshot.setChecked(false);
                        showToast("Disabling snapshotting when using High FPS");
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            suppressChanges = false;
        } else if (key.toString().equals("listFastFPS")) {
            suppressChanges = true;
            final ListPreference p1 = (ListPreference) findPreference("listFastFPS");
            String sFPS = p1.getValue();
            try {
                int iFPS = Integer.parseInt(sFPS);
                if (iFPS > 0) {
                    SwitchPreferenceCompat allowsnapshot = (SwitchPreferenceCompat) findPreference("chkallowsnapshot");
                    ListPreference List1 = (ListPreference) findPreference("listFPS");
                    List1.setValueIndex(0);
                    boolean chkallowsnapshot = allowsnapshot.isChecked();
                    if (chkallowsnapshot) {
                        allowsnapshot.setChecked(false);
                        showToast("Disabling snapshotting when using High FPS");
                    }
                    disableFullAutomatic();
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            suppressChanges = false;
        } else if (key.toString().equals("pref_test_mediacodec")) {
            boolean mediaCodec = preferences.getBoolean("pref_test_mediacodec", true);
            if (mediaCodec) {
                boolean overlayIsGranted = Settings.canDrawOverlays(getContext());
                if (!overlayIsGranted) {
                    requestOverlayPermission();
                }
            }
        } else if (key.toString().equals("pref_codec_watermark_gps")) {
            boolean GPS = preferences.getBoolean("pref_codec_watermark_gps", false);
            if (GPS) {
                int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1999);
                } else {
                    permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                    if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1999);
                    }
                }
            }
        }

        // Runs after every unsuppressed change, including keys that no branch above handles.
        refreshSummaries();
    }

    /**
     * Lists the dynamic range profiles reported by the camera stored in listprefCamera (default
     * "0"), as HdrProfileOption entries. The list is empty below API 33, when the ten-bit dynamic
     * range capability is missing, when no profiles are reported, or when any step throws (the
     * error is logged). Known profiles come first in ascending bit order with names from
     * getHdrProfileName, and any other reported value follows with a numbered label.
     */
    public final ArrayList queryHdrProfiles() {
        ArrayList<HdrProfileOption> options = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return options;
        try {
            String cameraIdStr = prefs.getString("listprefCamera", "0");
            CameraManager manager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics chars = manager.getCameraCharacteristics(cameraIdStr);
            // A null capability array counts the same as one without the ten-bit capability.
            boolean supportsTenBit = false;
            int[] caps = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if (caps != null) {
                for (int cap : caps) {
                    if (cap == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT) {
                        supportsTenBit = true;
                        break;
                    }
                }
            }
            if (!supportsTenBit) return options;
            DynamicRangeProfiles dynamicRangeProfiles = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
            if (dynamicRangeProfiles == null) return options;
            Set supportedProfiles = dynamicRangeProfiles.getSupportedProfiles();
            if (supportedProfiles == null || supportedProfiles.isEmpty()) return options;
            // Iterating this fixed array instead of the reported set gives a stable order whatever
            // the set's iteration order is. Example: a camera reporting {4, 1, 2} yields SDR,
            // HLG10 and HDR10 in that order.
            long[] commonProfiles = {1L, 2L, 4L, 8L, 16L, 32L, 64L, 128L, 256L, 512L, 1024L, 2048L};
            for (long profile : commonProfiles) {
                if (supportedProfiles.contains(profile)) {
                    options.add(new HdrProfileOption(profile, getHdrProfileName(profile)));
                    getHdrProfileName(profile);
                }
            }
            // The second pass keeps reported values missing from the fixed list, matched by value
            // against the options already added. Example: a reported 4096 would be appended as
            // "HDR Profile (4096)".
            for (Object obj : supportedProfiles) {
                long profile = ((Long) obj).longValue();
                boolean found = false;
                for (HdrProfileOption existing : options) {
                    if (existing.profile == profile) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    options.add(new HdrProfileOption(profile, "HDR Profile (" + profile + ")"));
                }
            }
        } catch (Exception e) {
            ErrorLog.logError(e, "getCameraHdrOptions: ", "BVRUltimateTAG");
        }
        return options;
    }

    /**
     * Inflates the XML screen first, then resolves the context from onAttach or getContext(). With
     * no context it logs and returns before prefs, camera and the buttons are set, leaving every
     * support flag false. Otherwise it probes support, configures the HDR and filter buttons, and
     * ends with the first summary pass.
     */
    @Override public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.camera2_settings_fragment, rootKey);
        Context ctx = context;
        if (ctx == null) {
            ctx = getContext();
            context = ctx;
        }
        if (ctx == null) {
            Log.e("BVRUltimateTAG", "Init: context is null");
            return;
        }
        String prefsName = PreferencesHelper.getPreferencesName(ctx);
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // A Camera2ApiManager is used only when chkcamera2 is true and IsLegacy is false; every
        // other combination, including both keys absent, gets a Camera1ApiManager.
        if (camera == null) {
            boolean isLegacy = prefs.getBoolean("IsLegacy", false);
            boolean camera2Enabled = prefs.getBoolean("chkcamera2", false);
            if (camera2Enabled && !isLegacy) {
                camera = new Camera2ApiManager(context);
            } else {
                camera = new Camera1ApiManager(context);
            }
        }
        // Probing runs only when the manager reports useCamera2, so on the Camera1 path every
        // support flag stays false. Each characteristic lookup has its own try, so a failing key
        // clears only its own flag. A failure elsewhere in the block is logged and leaves any
        // later flags false.
        if (camera.useCamera2) {
            try {
                camera.reloadCameraSettings();
                Camera2ApiManager camera2Manager = (Camera2ApiManager) camera;

                hdrDistortionSupported = camera2Manager.hasDistortionCorrection();
                try {
                    int[] edge = camera2Manager.cameraCharacteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES);
                    // Only the key's presence is tested, so an empty mode array still counts as
                    // supported.
                    edgeModeSupported = edge != null;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    edgeModeSupported = false;
                }

                try {
                    int[] noiseModes = camera2Manager.cameraCharacteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES);
                    noiseModeSupported = noiseModes != null;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    noiseModeSupported = false;
                }

                try {
                    int[] modes = camera2Manager.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
                    antibandingSupported = modes != null;
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                    antibandingSupported = false;
                }

                // Manual exposure needs the manual sensor capability and fast FPS needs the
                // constrained high speed video capability.
                if (camera2Manager.cameraCharacteristics != null) {
                    Camera2ApiManager.checkCapabilities(camera2Manager.cameraCharacteristics);
                    manualExposureSupported = Camera2ApiManager.containsInt(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR, camera2Manager.cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES));
                } else {
                    manualExposureSupported = false;
                }

                if (camera2Manager.cameraCharacteristics != null) {
                    Camera2ApiManager.checkCapabilities(camera2Manager.cameraCharacteristics);
                    fastFpsSupported = Camera2ApiManager.containsInt(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO, camera2Manager.cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES));
                } else {
                    fastFpsSupported = false;
                }

            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "Init Camera2 capabilities: " + e);
            } finally {
                try {
                    camera.reloadVideoProfiles();
                } catch (Exception e) {
                    ErrorLog.logError(e, "Init CloseCamera: ", "BVRUltimateTAG");
                }
            }
        }

        boolean showHdr = false;
        btnHdr = findPreference("btnHdr");
        // The HDR button is shown only when a profile other than SDR is supported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Example: a camera reporting only profile 1 (SDR) leaves showHdr false, while one
            // that also reports 2 (HLG10) shows the button.
            ArrayList options = queryHdrProfiles();
            for (Object next : options) {
                HdrProfileOption o = (HdrProfileOption) next;
                if (o.profile != 1L) {
                    showHdr = true;
                    break;
                }
            }
        }
        if (btnHdr != null) {
            btnHdr.setVisible(showHdr);
            if (showHdr) {
                btnHdr.setOnPreferenceClickListener(new HdrClickListener(this));
            }
        }
        // Without a non-SDR profile, the HEVC, codec engine, NV21 switch and HDR snapshot entries
        // are hidden too. The casts need those keys to be switch preferences in the XML, or the
        // cast throws.
        if (!showHdr) {
            Preference hevc = (SwitchPreferenceCompat) findPreference("pref_codec_hvec");
            if (hevc != null) {
                hevc.setVisible(false);
            }
            Preference codecMode = (SwitchPreferenceCompat) findPreference("pref_test_mediacodec3");
            if (codecMode != null) {
                codecMode.setVisible(false);
            }
            Preference backwardEnabled = (SwitchPreferenceCompat) findPreference("pref_nv21_switch");
            if (backwardEnabled != null) {
                backwardEnabled.setVisible(false);
            }
            Preference hdrSnapshot = (SwitchPreferenceCompat) findPreference("pref_hdr_snapshot");
            if (hdrSnapshot != null) {
                hdrSnapshot.setVisible(false);
            }
        }
        // The media codec filter button is shown and wired only on API 33 and up; on older
        // versions it stays hidden.
        btnMediaCodecFilter = findPreference("btnMediaCodecFilter");
        boolean showMediaCodecFilter = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        if (btnMediaCodecFilter != null) {
            btnMediaCodecFilter.setVisible(showMediaCodecFilter);
            if (showMediaCodecFilter) {
                btnMediaCodecFilter.setOnPreferenceClickListener(new MediaCodecFilterListener(this));
            }
        }
        // This first pass needs btnHdr, which was assigned above.
        refreshSummaries();
    }

    /**
     * Rewrites each entry's summary from its current list entry or stored boolean, and disables
     * entries whose support flag is false. It does nothing while suppressChanges is set. The
     * lookups have no null checks, so every key read here must exist in the XML with the matching
     * preference type. ListPreference.getEntry returns null when the stored value matches no
     * entry, and that case shows an empty summary.
     */
    public final void refreshSummaries() {
        if (suppressChanges) return;
        ListPreference listFPS = findPreference("listFPS");
        listFPS.setVisible(true);
        CharSequence fpsEntry = listFPS.getEntry();
        if (fpsEntry != null) {
            listFPS.setSummary(fpsEntry);
        } else {
            listFPS.setSummary("");
        }
        ListPreference listRecordingFPS = findPreference("listRecordingFPS");
        listRecordingFPS.setVisible(true);
        CharSequence recordingFpsEntry = listRecordingFPS.getEntry();
        if (recordingFpsEntry != null) {
            listRecordingFPS.setSummary(recordingFpsEntry);
        } else {
            listRecordingFPS.setSummary("");
        }
        ListPreference listFastFPS = findPreference("listFastFPS");
        // Unsupported fast FPS disables the list and replaces its summary. Nothing here enables it
        // again, and the flags are only set during onCreatePreferences.
        if (fastFpsSupported) {
            CharSequence fastFpsEntry = listFastFPS.getEntry();
            if (fastFpsEntry != null) {
                listFastFPS.setSummary(fastFpsEntry);
            } else {
                listFastFPS.setSummary("");
            }
        } else {
            listFastFPS.setEnabled(false);
            listFastFPS.setSummary("Not Available");
        }
        ListPreference listBitrate = findPreference("listBitrate");
        CharSequence bitrateEntry = listBitrate.getEntry();
        if (bitrateEntry != null) {
            listBitrate.setSummary(bitrateEntry);
        } else {
            listBitrate.setSummary("");
        }
        ListPreference listRecordingRestartAfterFail = findPreference("listRecordingRestartAfterFail");
        CharSequence recordingRestartAfterFailEntry = listRecordingRestartAfterFail.getEntry();
        if (recordingRestartAfterFailEntry != null) {
            listRecordingRestartAfterFail.setSummary(recordingRestartAfterFailEntry);
        } else {
            listRecordingRestartAfterFail.setSummary("");
        }
        ListPreference listISO = findPreference("listISO");
        CharSequence isoEntry = listISO.getEntry();
        if (isoEntry != null) {
            listISO.setSummary(isoEntry);
        } else {
            listISO.setSummary("");
        }
        SwitchPreferenceCompat chkExtreme = findPreference("chkExtremeNightMode");
        chkExtreme.setVisible(true);
        boolean extremeEnabled = prefs.getBoolean("chkExtremeNightMode", false);
        chkExtreme.setSummary(extremeEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        SwitchPreferenceCompat superExtremeNightMode = findPreference("chkSuperExtremeNightMode");
        superExtremeNightMode.setVisible(true);
        boolean superExtremeEnabled = prefs.getBoolean("chkSuperExtremeNightMode", false);
        superExtremeNightMode.setSummary(superExtremeEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        SwitchPreferenceCompat chkSnapshot = findPreference("chksnapshot");
        chkSnapshot.setVisible(true);
        boolean snapshotEnabled = prefs.getBoolean("chksnapshot", false);
        chkSnapshot.setSummary(snapshotEnabled ? getResources().getString(R.string.enable_snapshot) : getResources().getString(R.string.disable_snapshot));
        SwitchPreferenceCompat chkAllowSnapshot = findPreference("chkallowsnapshot");
        chkAllowSnapshot.setVisible(true);
        boolean allowSnapshotEnabled = prefs.getBoolean("chkallowsnapshot", false);
        chkAllowSnapshot.setSummary(allowSnapshotEnabled ? getResources().getString(R.string.pref_default_allow_snapshot) : getResources().getString(R.string.off));
        SwitchPreferenceCompat chkVibrate = findPreference("chkVibrateOnImageCapture");
        boolean vibrateEnabled = prefs.getBoolean("chkVibrateOnImageCapture", false);
        chkVibrate.setVisible(true);
        chkVibrate.setSummary(vibrateEnabled ? getResources().getString(R.string.pref_vibrate_capture_on) : getResources().getString(R.string.pref_vibrate_capture_off));
        SwitchPreferenceCompat autoSwitch = findPreference("chkUseFullAutomatic");
        // The true default matches disableFullAutomatic, so an unset value reads as automatic in
        // both places.
        autoSwitch.setSummary(prefs.getBoolean("chkUseFullAutomatic", true) ? "Automatic exposure/modes" : "Custom camera values");
        ListPreference distortionPref = findPreference("listDistortion");
        CharSequence distortionEntry = distortionPref.getEntry();
        if (distortionEntry != null) {
            distortionPref.setSummary(distortionEntry);
        } else {
            distortionPref.setSummary("");
        }
        // The stored choice is written first and then replaced, so a disabled entry shows "Not
        // Available for this camera" instead of the choice. The edge, noise and antibanding blocks
        // below follow the same pattern.
        if (!hdrDistortionSupported) {
            distortionPref.setEnabled(false);
            distortionPref.setSummary("Not Available for this camera");
        }
        ListPreference edgePref = findPreference("listEdge");
        CharSequence edgeEntry = edgePref.getEntry();
        if (edgeEntry != null) {
            edgePref.setSummary(edgeEntry);
        } else {
            edgePref.setSummary("");
        }
        if (!edgeModeSupported) {
            edgePref.setEnabled(false);
            edgePref.setSummary("Not Available for this camera");
        }
        // On API 26 and up the codec switches get summaries. Below it, the watermark, GPS, map,
        // tilt and media codec switches are hidden. pref_codec_hvec defaults to true here, so an
        // unset value shows HEVC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SwitchPreferenceCompat testMediaCodec = (SwitchPreferenceCompat) findPreference("pref_test_mediacodec");
            testMediaCodec.setSummary(prefs.getBoolean("pref_test_mediacodec", false) ? "enabled(media codec)" : "disabled(media recorder)");
            SwitchPreferenceCompat testMediaCodec2 = (SwitchPreferenceCompat) findPreference("pref_test_mediacodec3");
            testMediaCodec2.setSummary(prefs.getBoolean("pref_test_mediacodec3", false) ? "media codec engine 3" : "media codec engine 1");
            SwitchPreferenceCompat codecHevec = (SwitchPreferenceCompat) findPreference("pref_codec_hvec");
            boolean hevecEnabled = prefs.getBoolean("pref_codec_hvec", true);
            codecHevec.setSummary(hevecEnabled ? "HEVC" : "AV1");
            SwitchPreferenceCompat chkPreview2 = (SwitchPreferenceCompat) findPreference("chkPreview2");
            chkPreview2.setSummary(prefs.getBoolean("chkPreview2", false) ? "show preview" : "Hide preview");
            SwitchPreferenceCompat nv21_switch = (SwitchPreferenceCompat) findPreference("pref_nv21_switch");
            nv21_switch.setSummary(prefs.getBoolean("pref_nv21_switch", false) ? "switch(nv12)" : "default(nv21)");
            SwitchPreferenceCompat hdrSnapshot = (SwitchPreferenceCompat) findPreference("pref_hdr_snapshot");
            hdrSnapshot.setSummary(prefs.getBoolean("pref_hdr_snapshot", false) ? "Ultra HDR Jpeg" : "Regular Jpeg");
            // The default "5" and any value other than "1" to "3" show "Default". Example: "2"
            // shows "HLG".
            String filterValue = prefs.getString("listprefMediaCodecFilter", "5");
            Preference btnMediaCodecFilter = findPreference("btnMediaCodecFilter");
            switch (filterValue) {
                case "0": // Default
                    btnMediaCodecFilter.setSummary("Default");
                    break;
                case "1": // Linear
                    btnMediaCodecFilter.setSummary("Linear");
                    break;
                case "2": // HLG
                    btnMediaCodecFilter.setSummary("HLG");
                    break;
                case "3": // PQ
                    btnMediaCodecFilter.setSummary("PQ");
                    break;
                default:
                    btnMediaCodecFilter.setSummary("Default");
                    break;
            }
        } else {
            SwitchPreferenceCompat codecHevec = (SwitchPreferenceCompat) findPreference("pref_codec_watermark");
            codecHevec.setVisible(false);
            codecHevec = (SwitchPreferenceCompat) findPreference("pref_codec_watermark_gps");
            codecHevec.setVisible(false);
            codecHevec = (SwitchPreferenceCompat) findPreference("pref_codec_map");
            codecHevec.setVisible(false);
            codecHevec = (SwitchPreferenceCompat) findPreference("pref_codec_tilt");
            codecHevec.setVisible(false);
            codecHevec = (SwitchPreferenceCompat) findPreference("pref_test_mediacodec");
            codecHevec.setVisible(false);
        }
        SwitchPreferenceCompat chkRawRecording = findPreference("chkRawRecording");
        boolean rawRecordingEnabled = prefs.getBoolean("chkRawRecording", false);
        chkRawRecording.setSummary(rawRecordingEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        SwitchPreferenceCompat chkRawRecordingSaveImages = findPreference("chkRawRecordingSaveImages");
        boolean rawRecordingSaveImagesEnabled = prefs.getBoolean("chkRawRecordingSaveImages", false);
        chkRawRecordingSaveImages.setSummary(rawRecordingSaveImagesEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        ListPreference noisePref = findPreference("listNoise");
        CharSequence noiseEntry = noisePref.getEntry();
        if (noiseEntry != null) {
            noisePref.setSummary(noiseEntry);
        } else {
            noisePref.setSummary("");
        }
        if (!noiseModeSupported) {
            noisePref.setEnabled(false);
            noisePref.setSummary("Not Available for this camera");
        }
        ListPreference antibandingPref = findPreference("listAntibanding");
        CharSequence antibandingEntry = antibandingPref.getEntry();
        if (antibandingEntry != null) {
            antibandingPref.setSummary(antibandingEntry);
        } else {
            antibandingPref.setSummary("");
        }
        if (!antibandingSupported) {
            antibandingPref.setEnabled(false);
            antibandingPref.setSummary("Not Available for this camera");
        }
        SwitchPreferenceCompat manualSwitch = findPreference("chkManual");
        ListPreference exposureTime = findPreference("listExposureTime");
        // Without manual sensor support, the manual switch and the exposure time list are both
        // disabled and marked Not Available.
        if (manualExposureSupported) {
            manualSwitch.setEnabled(true);
            boolean manualEnabled = prefs.getBoolean("chkManual", false);
            manualSwitch.setSummary(manualEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
            CharSequence exposureEntry = exposureTime.getEntry();
            if (exposureEntry != null) {
                exposureTime.setSummary(exposureEntry);
            } else {
                exposureTime.setSummary("");
            }
        } else {
            manualSwitch.setEnabled(false);
            manualSwitch.setSummary("Not Available");
            exposureTime.setEnabled(false);
            exposureTime.setSummary("Not Available");
        }
        // The stored HDR profile is parsed as an int and compared, as text, with the values "1",
        // "2" and "4". The matching position picks the label, and any other value keeps index 0,
        // "No HDR". Example: "4" gives index 2, "HDR 10", while "8" gives "No HDR". A non-numeric
        // stored value makes parseInt throw out of this method.
        String[] hdrOptions = {"No HDR", "HDR Default", "HDR 10"};
        String[] hdrValues = {"1", "2", "4"};
        int savedHdr = Integer.parseInt(prefs.getString("listprefHDRProfile", "1"));
        int index = 0;
        for (int i = 0; i < hdrValues.length; i++) {
            int current = i;
            if (String.valueOf(savedHdr).equals(hdrValues[i])) {
                index = current;
            }
        }
        SwitchPreferenceCompat mediaCodecWatermarkPref = findPreference("pref_codec_watermark");
        boolean mediaCodecWatermarkEnabled = prefs.getBoolean("pref_codec_watermark", false);
        mediaCodecWatermarkPref.setSummary(mediaCodecWatermarkEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        SwitchPreferenceCompat mediaCodecWatermarkGPSPref = findPreference("pref_codec_watermark_gps");
        boolean mediaCodecWatermarkGPSEnabled = prefs.getBoolean("pref_codec_watermark_gps", false);
        mediaCodecWatermarkGPSPref.setSummary(mediaCodecWatermarkGPSEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        SwitchPreferenceCompat mediaCodecWatermarkMapPref = findPreference("pref_codec_map");
        boolean mapEnabled = prefs.getBoolean("pref_codec_map", false);
        mediaCodecWatermarkMapPref.setSummary(mapEnabled ? "Show" : "Hide");
        SwitchPreferenceCompat mediaCodecWatermarkTiltPref = findPreference("pref_codec_tilt");
        boolean mediaCodecWatermarkTiltEnabled = prefs.getBoolean("pref_codec_tilt", false);
        mediaCodecWatermarkTiltPref.setSummary(mediaCodecWatermarkTiltEnabled ? getResources().getString(R.string.on) : getResources().getString(R.string.off));
        // btnHdr is dereferenced here without a check, so it must have been found in
        // onCreatePreferences.
        String hdrLabel = hdrOptions[index];
        btnHdr.setSummary(hdrLabel);
        ListPreference preferWidePref = findPreference("listPreferWide");
        CharSequence preferWideEntry = preferWidePref.getEntry();
        if (preferWideEntry != null) {
            preferWidePref.setSummary(preferWideEntry);
        } else {
            preferWidePref.setSummary("");
        }
    }

}
