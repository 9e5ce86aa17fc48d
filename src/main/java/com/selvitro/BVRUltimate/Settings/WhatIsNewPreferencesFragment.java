/*
 * Builds a feature settings screen. Before inflating its layout, onCreatePreferences opens the
 * default preferences file, seeds the battery-guard flag from an older key and rewrites a
 * floating-point shake threshold as an int; it then wires listeners and sets each feature row's
 * visibility and enabled state. The recording-time row's summary is derived from a stored estimate
 * in seconds and is refreshed whenever that estimate or its toggle changes. When
 * pendingOverlayCheck is true on resume, the bubble switch is synced with the system overlay
 * permission and the flag is cleared.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;

import java.util.Locale;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.WhatIsNewPreferenceListener;
import unnamed.FloatingBubbleChangeListener;

public final class WhatIsNewPreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences prefs;
    /**
     * Read and cleared only in onResume, so each time it is set, the overlay check runs once.
     */
    public boolean pendingOverlayCheck;

    @Override
    public void onPause() {
        // prefs is only set in onCreatePreferences, hence the null check.
        if (prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences == null) return;
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        if (pendingOverlayCheck) {
            pendingOverlayCheck = false;
            SwitchPreferenceCompat floatingBubble = (SwitchPreferenceCompat) findPreference("floating_bubble_enabled");
            // The switch follows the actual overlay permission rather than its stored value.
            if (floatingBubble != null) floatingBubble.setChecked(android.provider.Settings.canDrawOverlays(requireContext()));
        }
        updateRecordingTimeSummary();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the toggle and the estimate keys affect the recording-time summary. The activity
        // check skips updates while the fragment is detached.
        if (("bvr_feature_recording_time_remaining".equals(key)
                || "bvr_remaining_recording_seconds_status".equals(key))
                && getActivity() != null) {
            getActivity().runOnUiThread(this::updateRecordingTimeSummary);
        }
    }

    @Override
    public void onCreatePreferences(@Nullable String rootKey) {
        Context ctx = requireContext();
        // Opens the file by the helper's name in private mode; the migrations below and every
        // later read use this instance.
        prefs = ctx.getSharedPreferences(PreferencesHelper.getDefaultSharedPreferencesName(ctx), Context.MODE_PRIVATE);
        // Initialise the battery guard from chkBatteryFinished when it is not set yet
        if (!prefs.contains("bvr_feature_battery_guard")) {
            // The contains check makes this copy happen only once, after which the new key is
            // independent of chkBatteryFinished.
            prefs.edit().putBoolean("bvr_feature_battery_guard", prefs.getBoolean("chkBatteryFinished", false)).apply();
        }
        // A threshold stored as a floating-point value is rewritten as an int clamped to 10..35
        Object oldShakeThreshold = prefs.getAll().get("bvr_shake_threshold_ms2");
        if (oldShakeThreshold instanceof Float || oldShakeThreshold instanceof Double) {
            // Example: 7.6 rounds to 8 and is raised to 10, 42.3 rounds to 42 and is cut to 35,
            // and 20.4 becomes 20.
            int clampedThreshold = Math.max(10, Math.min(35,
                    Math.round(((Number) oldShakeThreshold).floatValue())));
            // Replacing the float with an int matters because SharedPreferences.getInt throws
            // ClassCastException on a stored float.
            prefs.edit().putInt("bvr_shake_threshold_ms2", clampedThreshold).apply();
        }
        // Inflation comes after both migrations so the rows bind to the migrated values.
        setPreferencesFromResource(R.xml.preferences_whatsnew, rootKey);

        SwitchPreferenceCompat internalStorageOption =
                (SwitchPreferenceCompat) findPreference("checkBoxSaveOnHiddenInternal");
        if (internalStorageOption != null) {
            internalStorageOption.setOnPreferenceChangeListener(new WhatIsNewPreferenceListener(this));
        }

        SwitchPreferenceCompat floatingBubble =
                (SwitchPreferenceCompat) findPreference("floating_bubble_enabled");
        if (floatingBubble != null) floatingBubble.setOnPreferenceChangeListener(new FloatingBubbleChangeListener(this));

        applyFeatureState("bvr_feature_battery_guard", true, false);
        applyFeatureState("bvr_feature_storage_guard", true, false);
        applyFeatureState("bvr_feature_protected_recordings", true, false);
        applyFeatureState("bvr_feature_recording_time_remaining", true, false);
        applyFeatureState("bvr_feature_shake_to_record", true, false);

        Preference batteryThreshold = findPreference("bvr_guard_battery_percent");
        if (batteryThreshold != null) batteryThreshold.setVisible(true);
        Preference storageThreshold = findPreference("bvr_guard_storage_mb");
        if (storageThreshold != null) storageThreshold.setVisible(true);
        Preference shakeThreshold = findPreference("bvr_shake_threshold_ms2");
        if (shakeThreshold != null) shakeThreshold.setVisible(true);

        // The only row marked unavailable; it stays visible but disabled, with the explanation as
        // its summary.
        applyFeatureState("bvr_feature_mp4_repair", false, true);
        updateRecordingTimeSummary();
    }

    /**
     * Visible when available or explained, enabled only when available. For example, (true,false)
     * is shown and enabled; (false,true) is shown, disabled and explained; (false,false) is
     * hidden.
     */
    public void applyFeatureState(@NonNull String key, boolean available, boolean visibleExplanation) {
        Preference preference = findPreference(key);
        if (preference == null) return;
        preference.setVisible(available || visibleExplanation);
        preference.setEnabled(available);
        if (!available && visibleExplanation) {
            preference.setSummary("Not available in this build. A readable MP4 may be remuxed, but missing metadata cannot reliably be repaired.");
        }
    }

    public void updateRecordingTimeSummary() {
        Preference preference = findPreference("bvr_feature_recording_time_remaining");
        if (preference == null) return;
        // -1 means no estimate has been stored yet, which selects the second summary.
        long estimatedSeconds = prefs.getLong("bvr_remaining_recording_seconds_status", -1L);
        if (!prefs.getBoolean("bvr_feature_recording_time_remaining", true)) {
            preference.setSummary("Disabled. Calculate estimated storage-limited recording time when enabled.");
        } else if (estimatedSeconds < 0) {
            preference.setSummary("Estimates available storage-limited recording time; the value is published while recording (not yet shown in the bubble).");
        } else {
            // Example: 5430 seconds gives 5430/3600 = 1 hour and (5430 % 3600)/60 = 30 minutes, so
            // "1h 30m". Locale.US keeps the digits ASCII.
            preference.setSummary(String.format(Locale.US, "Latest storage estimate: %dh %02dm (approximate, while recording)",
                    estimatedSeconds / 3600, (estimatedSeconds % 3600) / 60));
        }
    }
}
