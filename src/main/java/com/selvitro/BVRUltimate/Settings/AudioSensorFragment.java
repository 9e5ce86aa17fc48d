/*
 * Shows the audio sensor settings screen and keeps each preference's summary text in step with its
 * stored value. On each resume the fragment registers itself as a change listener and calls Init,
 * which gets the default SharedPreferences and refreshes every summary through UpdateSummary. Each
 * later change calls UpdateSummary again, and onPause unregisters the listener.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;

import java.io.IOException;
import java.security.GeneralSecurityException;

import androidx.preference.PreferenceFragmentCompat;

public final class AudioSensorFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener  {

    public static final String TAG="BVRUltimateTAG";
    private Context mContext;
    private SharedPreferences mSharedPreferences;
    String accountName="";

    public AudioSensorFragment() throws GeneralSecurityException, IOException {
    }

    private void Init() {


        // The Context is fetched only once and then reused on later resumes.
        if (mContext==null)
            mContext=getContext();

        // UpdateSummary reads this field, so it must be assigned before the first refresh.
        mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(mContext);
        UpdateSummary();

    }
    private void UpdateSummary()
    {


        // The keys used here must match preferences in settings_audiosensor; findPreference
        // returns null for a key it cannot find.
        ListPreference po_el =(ListPreference) findPreference("settings_audio_sensor_threshold");
        po_el.setVisible(true);
        // getEntry gives the label of the selected value, or null when the stored value matches no
        // entry, in which case the summary is cleared.
        CharSequence po_el_summary=po_el.getEntry();
        if (po_el_summary!=null)
            po_el.setSummary(po_el_summary);
        else
            po_el.setSummary("");


        SwitchPreferenceCompat switchrecvideo =(SwitchPreferenceCompat) findPreference("chkaudiosensorvideoondetection");
        // The default is true, so with no stored value the summary reads "Record Videos".
        boolean chkaudiovideoondetection=mSharedPreferences.getBoolean("chkaudiosensorvideoondetection",true);
        if (chkaudiovideoondetection)
            switchrecvideo.setSummary("Record Videos");
        else
           switchrecvideo.setSummary("Capture Images");



        SwitchPreferenceCompat switchchkaudioondetectionenabled =(SwitchPreferenceCompat) findPreference("chkaudiodetectionenabled");
        // The default is false, so with no stored value the summary reads "Disabled".
        boolean chkaudiodetectionenabled=mSharedPreferences.getBoolean("chkaudiodetectionenabled",false);
        if (chkaudiodetectionenabled)
            switchchkaudioondetectionenabled.setSummary("Enabled");
        else
            switchchkaudioondetectionenabled.setSummary("Disabled");


        ListPreference po_maxclips =(ListPreference) findPreference("listAudioDetectionprefMaxtime");
        CharSequence entry = po_maxclips.getEntry();
        // Unlike the threshold, a null entry is passed straight to setSummary.
        po_maxclips.setSummary(entry);



    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        setPreferencesFromResource(R.xml.settings_audiosensor, s);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This pairs with the registration in onResume, so no callbacks arrive while the fragment
        // is paused.
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Init runs on every resume, so summaries pick up values that changed while the screen was
        // paused.
        Init();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {

        // Every summary is refreshed whichever key changed.
        UpdateSummary();
    }
}
