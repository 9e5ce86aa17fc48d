/*
 * Shows the advanced recording settings and keeps their summaries in line with the stored values.
 * onCreatePreferences inflates the screen, loads the default preferences, wires the extension
 * button and fills every summary through updateSummaries. Between onResume and onPause each
 * preference change refreshes all summaries again. onActivityResult keeps the preview switch in
 * line with whether the app may draw overlays after returning from the request with code 341.
 */
package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;
import java.util.Objects;

import unnamed.BasePreferenceFragment;
import unnamed.ExtensionPrefClickListener;
import unnamed.PreferencesHelper;

public final class AdvancedPreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public SharedPreferences preferences;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 341 is handled; other results only reach the superclass.
        if (requestCode == 341) {
            if (resultCode == Activity.RESULT_OK) {
                SwitchPreferenceCompat swp_preview = (SwitchPreferenceCompat) findPreference("chkPreview");
                swp_preview.setChecked(true);

            }
            // Whatever the result code, the switch finally matches Settings.canDrawOverlays, so a
            // RESULT_OK without overlay permission still leaves it unchecked.
            SwitchPreferenceCompat swp_preview = (SwitchPreferenceCompat) findPreference("chkPreview");
            if (Settings.canDrawOverlays(getContext())) {
                swp_preview.setChecked(true);
            } else {
                swp_preview.setChecked(false);
            }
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
        // Paired with the registration in onResume, so summaries are refreshed only while the
        // screen is in the foreground.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every change, for any key, rewrites all summaries rather than just the changed one.
        updateSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences_advanced, rootKey);
        // Resolve context safety
        Context context = this.context;
        // The attached context is preferred; getContext() is the fallback when onAttach has not
        // stored one.
        if (context == null) context = getContext();
        this.context = context;
        // declare and init preferences
        preferences = PreferencesHelper.getDefaultSharedPreferences(context);

        // Switch: stabilization state
        SwitchPreferenceCompat p_stab = (SwitchPreferenceCompat) findPreference("checkBoxIsStabilizationEnabled");
        p_stab.setVisible(true);
        boolean stab_state = preferences.getBoolean("checkBoxIsStabilizationEnabled", false);
        // This uses the pref_stabilization_on text, but the updateSummaries call at the end of
        // this method sets the summary again with pref_default_enabled or pref_default_disabled.
        String str_stab_state = stab_state ?
                getResources().getString(R.string.pref_stabilization_on) : getResources().getString(R.string.pref_default_disabled);
        p_stab.setSummary(str_stab_state);

        // --- Preference click listeners ---
        findPreference("btnExtension").setOnPreferenceClickListener(new ExtensionPrefClickListener(this));

        // Runs after the preferences field is set, which updateSummaries needs.
        updateSummaries();
    }

    /**
     * Each findPreference below assumes the key exists in preferences_advanced with the matching
     * preference type.
     */
    public final void updateSummaries() {

        // ListPreference: Audio Bitrate
        ListPreference listAudioBitrate = (ListPreference) findPreference("listAudioBitrate");
        listAudioBitrate.setVisible(true);
        CharSequence bitrate_selection = listAudioBitrate.getEntry();
        Objects.toString(bitrate_selection);
        // A null entry, meaning the stored value matches no entry, becomes an empty summary; the
        // audio source and codec lists below set their entry without this check.
        if (null != bitrate_selection)
            listAudioBitrate.setSummary(bitrate_selection);
        else
            listAudioBitrate.setSummary("");

        // ListPreference: Audio Sampling
        ListPreference listAudioSampling = (ListPreference) findPreference("listAudioSamplingBitrate");
        listAudioSampling.setVisible(true);
        CharSequence audio_sampling_selection = listAudioSampling.getEntry();
        Objects.toString(audio_sampling_selection);
        if (null != audio_sampling_selection)
            listAudioSampling.setSummary(audio_sampling_selection);
        else
            listAudioSampling.setSummary("");

        // ListPreference: Audio Source
        ListPreference prefaudio = (ListPreference) findPreference("listprefAudio");
        prefaudio.setVisible(true);
        CharSequence prefaudio_selection = prefaudio.getEntry();
        prefaudio.setSummary(prefaudio_selection);

        // ListPreference: Video codec
        ListPreference listprefvideocodec = (ListPreference) findPreference("listprefvideocodec");
        listprefvideocodec.setVisible(true);
        CharSequence video_codec = listprefvideocodec.getEntry();
        listprefvideocodec.setSummary(video_codec);

        // ListPreference: Audio codec
        ListPreference listprefaudiocodec = (ListPreference) findPreference("listprefaudiocodec");
        listprefaudiocodec.setVisible(true);
        CharSequence audio_codec = listprefaudiocodec.getEntry();
        listprefaudiocodec.setSummary(audio_codec);

        // Switch: disable audio recording
        SwitchPreferenceCompat p_noaudio = (SwitchPreferenceCompat) findPreference("chknoaudio");
        p_noaudio.setVisible(true);
        boolean noaudio_state = preferences.getBoolean("chknoaudio", false);
        String str_noaudio_state = noaudio_state ? getResources().getString(R.string.pref_no_audio_on) : getResources().getString(R.string.pref_no_audio_off);
        p_noaudio.setSummary(str_noaudio_state);

        // Switch: stabilization state
        SwitchPreferenceCompat p_stab = (SwitchPreferenceCompat) findPreference("checkBoxIsStabilizationEnabled");
        p_stab.setVisible(true);
        boolean stab_state = preferences.getBoolean("checkBoxIsStabilizationEnabled", false);
        String str_stab_state = stab_state ? getResources().getString(R.string.pref_default_enabled) : getResources().getString(R.string.pref_default_disabled);
        p_stab.setSummary(str_stab_state);

        // Bluetooth Mic state
        SwitchPreferenceCompat p_bluemic = (SwitchPreferenceCompat) findPreference("checkBluetoothMic");
        boolean mic_state = preferences.getBoolean("checkBluetoothMic", false);
        // Uses fixed English text instead of string resources, unlike the switches above.
        String str_mic_state = mic_state ? "Bluetooth Mic" : "Normal micropohne";
        p_bluemic.setSummary(str_mic_state);

        // ListPreference: Audio channels
        ListPreference channels_num = (ListPreference) findPreference("preference_record_audio_channels");
        channels_num.setVisible(true);
        CharSequence channel_selection = channels_num.getEntry();
        channel_selection.toString();
        channels_num.setSummary(channel_selection);

        SwitchPreferenceCompat chkTestStabilizations = (SwitchPreferenceCompat) findPreference("chkTestStabilizations");
        boolean isTestStabilizations = preferences.getBoolean("chkTestStabilizations", false);
        // The condition is negated: false (the default) shows "Disabled".
        String str_istest = !isTestStabilizations ? "Disabled" : "Enabled, requires android 13";
        chkTestStabilizations.setSummary(str_istest);

        // Switch: noisereduction
        SwitchPreferenceCompat p_noisereduction = (SwitchPreferenceCompat) findPreference("chknoisereduction");
        boolean noisereduction_state = preferences.getBoolean("chknoisereduction", false);
        p_noisereduction.setVisible(true);
        String str_noisereduction_state = noisereduction_state ? getResources().getString(R.string.pref_noise_reduction_on) : getResources().getString(R.string.pref_default_disabled);
        p_noisereduction.setSummary(str_noisereduction_state);

        // used extension
        Preference pref_extension = findPreference("btnExtension");
        String packageName = getActivity().getPackageName();
        // The summary resource is looked up by name in the app's own package at run time.
        int extID = getResources().getIdentifier("extensionsummary", "string", packageName);
        String sum_extension = getString(extID);
        String ext = preferences.getString("txtextention", "mp4");
        // Example: with no stored txtextention the summary is the resource text followed by "
        // mp4".
        pref_extension.setSummary(sum_extension + " " + ext);

    }
}
