package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.CameraXDualStateUpdater;
import unnamed.FrameColorPreferenceListener;
import unnamed.PreferencesHelper;

/**
 * Settings of the CameraX engine: the engine itself, preview, dual camera, location map, low
 * light, HDR, captions, snapshots and flash while recording, and the colour of the frame drawn
 * around detections. Summaries follow the stored values while the screen is resumed.
 */
public final class CameraXPreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public Context mContext;
    public SharedPreferences sharedPreferences;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.mContext = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
        this.mContext = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        updateSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences_camerax, rootKey);
        if (context == null) {
            context = getContext();
            mContext = context;
        }
        sharedPreferences = PreferencesHelper.getDefaultSharedPreferences(context);
        Preference frameColor = findPreference("btnFrameColor");
        if (frameColor != null) {
            frameColor.setOnPreferenceClickListener(new FrameColorPreferenceListener(this));
        }
        // The dual switch is turned off where the device has no pair of cameras that run together.
        SwitchPreferenceCompat dual = findPreference("cameraxDual");
        if (dual != null) {
            ListenableFuture<ProcessCameraProvider> provider = ProcessCameraProvider.getInstance(context);
            provider.addListener(new CameraXDualStateUpdater(this, provider, dual), ContextCompat.getMainExecutor(context));
        }
        updateSummaries();
    }

    /**
     * Lets the user pick one of a few colours and stores it, as a colour int, under key.
     */
    public final void showColorPicker(final String key) {
        final String[] names = {"Red", "Green", "Blue", "Yellow", "White", "Black"};
        final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.WHITE, Color.BLACK};
        int stored = sharedPreferences.getInt(key, Color.RED);
        int checked = 0;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == stored) {
                checked = i;
            }
        }
        new AlertDialog.Builder(requireActivity())
                .setTitle("Frame colour")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    sharedPreferences.edit().putInt(key, colors[which]).apply();
                    dialog.dismiss();
                })
                .show();
    }

    public final void updateSummaries() {
        setSwitchSummary("cameraxEngine", "CameraX engine", "Camera2 engine");
        setSwitchSummary("cameraxPreview", "Preview while recording", "No preview");
        setSwitchSummary("cameraxDual", "Front and back camera together", "One camera");
        setSwitchSummary("cameraxMap", "Location added to recordings", "No location");
        setSwitchSummary("cameraxLowLight", "Low light boost", "Off");
        setSwitchSummary("cameraxHdr", "HDR video", "Off");
        setSwitchSummary("addcaption", "Captions shown", "Off");
        setSwitchSummary("cameraxAllowSnap", "Snapshots while recording", "Off");
        setSwitchSummary("cameraxAllowFlash", "Flash while recording", "Off");
        Preference frameColor = findPreference("btnFrameColor");
        if (frameColor != null) {
            frameColor.setSummary(String.format("#%06X", 0xFFFFFF & sharedPreferences.getInt("FrameSelectedColor", Color.RED)));
        }
    }

    private void setSwitchSummary(String key, String on, String off) {
        SwitchPreferenceCompat preference = findPreference(key);
        if (preference != null) {
            preference.setSummary(preference.isChecked() ? on : off);
        }
    }
}
