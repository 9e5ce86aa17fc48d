/*
 * Shows the stored projector settings (audio source, projector, video quality, video encoder and
 * shape) as summaries, and refreshes them after each preference change. The change listener is
 * registered only between onResume and onPause. onCreatePreferences loads the XML and sets the
 * preferences field before the first refresh. While the updatingPreferences flag is set, both the
 * change handler and the refresh return at once.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;

public final class ProjectorPreferencesFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{
    public Context context;
    public SharedPreferences preferences;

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
        // Stop listening for preference changes while paused
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Listen for preference changes while resumed
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Set only while the audio source value is read, and cleared in the same branch. While it is
     * true, incoming changes and refresh calls are dropped, not queued.
     */
    public boolean updatingPreferences = false;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (updatingPreferences) {
            return;
        }

        PreferencesHelper.getSharedPreferences(BVRApplication.appContext);

        // Every key, the audio source included, ends in a full summary refresh.
        if (key.toString().equals("listprefProjectorAudioSrc")) {
            updatingPreferences = true;

            final ListPreference audioSourcePreference = (ListPreference) findPreference("listprefProjectorAudioSrc");
            final String audioSource = audioSourcePreference.getValue();

            updatingPreferences = false;
        }
        updatePreferenceSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        // Load the preferences from an XML resource

        setPreferencesFromResource(R.xml.preferences_projector, rootKey);
        if (context == null) {
            context = getContext();
        }
        // Has to be set before the refresh, which reads checkBoxIsCircular from this field.
        preferences = PreferencesHelper.getSharedPreferences(context);
        updatePreferenceSummaries();
    }

    /**
     * Any exception, for example from an absent key making findPreference return null, is logged
     * and stops the remaining summaries. The order of the blocks below therefore decides which
     * summaries still update.
     */
    public final void updatePreferenceSummaries() {
        if (updatingPreferences) {
            return;
        }
        try {
            ListPreference lstFr = (ListPreference) findPreference("listprefProjectorAudioSrc");
            CharSequence sf = lstFr.getEntry();
            if (sf != null) {
                lstFr.setSummary(sf);
            } else {
                lstFr.setSummary("");
            }
            ListPreference prProjector = (ListPreference) findPreference("listprefProjector");
            CharSequence prProjectordIsplay = prProjector.getEntry();
            if (prProjectordIsplay != null) {
                prProjector.setSummary(prProjectordIsplay);
            } else {
                prProjector.setSummary("");
            }


            ListPreference videoQualityPref = (ListPreference) findPreference("listprefProjectorVideoQuality");
            CharSequence videoQualityValue = videoQualityPref.getEntry();
            if (videoQualityValue != null) {
                videoQualityPref.setSummary(videoQualityValue);
            } else {
                videoQualityPref.setSummary("");
            }
            ListPreference videoEncoderPref = (ListPreference) findPreference("listprefProjectorVideoEncoder");
            CharSequence videoEncoderValue = videoEncoderPref.getEntry();
            if (videoEncoderValue != null) {
                videoEncoderPref.setSummary(videoEncoderValue);
            } else {
                videoEncoderPref.setSummary("");
            }

            SwitchPreferenceCompat shape = (SwitchPreferenceCompat) findPreference("checkBoxIsCircular");
            // The default is true, so an unset key shows "Circular"; false shows "Rectangle".
            boolean circularSelected = preferences.getBoolean("checkBoxIsCircular", true);
            String info2 = !circularSelected? "Rectangle" : "Circular";
            shape.setSummary(info2);
        }catch (Exception ignored){
            Log.e("BVRUltimateTAG", ignored.toString());
        }
    }
}
