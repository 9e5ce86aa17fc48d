/*
 * Shows the baby monitor settings and rewrites their summaries from the stored values.
 * onCreatePreferences inflates the screen, resolves a context, loads the default preferences and
 * fills the summaries; between onResume and onPause every preference change fills them again.
 * updateSummaries fetches the default preferences from the context field each time it runs, so it
 * needs an attached context.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;
import java.io.IOException;
import java.security.GeneralSecurityException;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;

public final class BabyMonitorPreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public SharedPreferences preferences;

    public BabyMonitorPreferencesFragment() throws GeneralSecurityException, IOException {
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
        // Paired with the registration in onResume, so summaries only follow changes while the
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
        // Any key change refreshes all summaries.
        updateSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences_babymonitor, rootKey);
        // get context
        Context context = this.context;
        // Falls back to getContext() when onAttach has not stored a context yet.
        if (context == null) context = getContext();
        this.context = context;
        // init class variables
        preferences = PreferencesHelper.getDefaultSharedPreferences(context);

        boolean EXSUB = preferences.getBoolean("Is_ExSUB", false);
        boolean EXPRIME = preferences.getBoolean("Is_ExPrime", false);
        updateSummaries();


        updateSummaries();

    }

    public final void updateSummaries() {

        // declare and init preferences
        preferences = PreferencesHelper.getDefaultSharedPreferences(context);

        // ------device type--------
        SwitchPreferenceCompat p_device_type = (SwitchPreferenceCompat) findPreference("chkConfig");
        boolean device_type_state = preferences.getBoolean("chkConfig", false);
        // Stored true means this device is the parents' viewer, false the baby camera.
        String str_device_type_state = device_type_state ? "Parents Viewer" : "Baby Camera";
        p_device_type.setSummary(str_device_type_state);

        // ------send images--------
        SwitchPreferenceCompat p_chkBabySendImages = (SwitchPreferenceCompat) findPreference("chkBabySendImages");
        // Defaults to true, so an unset key reads "Stream video"; false shows the shared disabled
        // text.
        boolean chkBabySendImages_state = preferences.getBoolean("chkBabySendImages", true);
        String chkBabySendImages_str = chkBabySendImages_state ? "Stream video" : getString(R.string.pref_default_disabled);
        p_chkBabySendImages.setSummary(chkBabySendImages_str);

        // ------send audio--------
        SwitchPreferenceCompat p_chkBabySendAudio = (SwitchPreferenceCompat) findPreference("chkBabySendAudio");
        boolean chkBabySendAudio_state = preferences.getBoolean("chkBabySendAudio", true);
        String chkBabySendAudio_state_str = chkBabySendAudio_state ? "Stream audio" : getString(R.string.pref_default_disabled);
        p_chkBabySendAudio.setSummary(chkBabySendAudio_state_str);

        // ------direct noice detect
        SwitchPreferenceCompat p_chkBabyDirectNoiseDetect = (SwitchPreferenceCompat) findPreference("chkBabyDirectNoiseDetect");
        boolean chkBabyDirectNoiseDetect_state = preferences.getBoolean("chkBabyDirectNoiseDetect", false);
        String chkBabyDirectNoiseDetect_str = chkBabyDirectNoiseDetect_state ? "Alarm on detection" : getString(R.string.pref_default_disabled);
        p_chkBabyDirectNoiseDetect.setSummary(chkBabyDirectNoiseDetect_str);

        // ------is WebRTC enabled
        SwitchPreferenceCompat p_chkWebRTCEnabled = (SwitchPreferenceCompat) findPreference("chkWebRTCEnabled");
        boolean chkWebRTCEnabled_state = preferences.getBoolean("chkWebRTCEnabled", false);
        String chkWebRTCEnabled_str = chkWebRTCEnabled_state ? "Enabled" : getString(R.string.pref_default_disabled);
        p_chkWebRTCEnabled.setSummary(chkWebRTCEnabled_str);

        // ------is direct peer to peer
        SwitchPreferenceCompat p_chkWebRTCDirectStream = (SwitchPreferenceCompat) findPreference("chkWebRTCDirectStream");
        // Defaults to true, giving "Streaming"; false gives "Semi streaming".
        boolean chkWebRTCDirectStream_state = preferences.getBoolean("chkWebRTCDirectStream", true);
        String chkWebRTCDirectStream_str = chkWebRTCDirectStream_state ? "Streaming" : "Semi streaming";
        p_chkWebRTCDirectStream.setSummary(chkWebRTCDirectStream_str);

        // ------is wifi or server
        SwitchPreferenceCompat p_chkWifiDirect = (SwitchPreferenceCompat) findPreference("chkWifiDirect");
        // Defaults to true, so an unset key reads "Wifi direct".
        boolean chkWifiDirect_state = preferences.getBoolean("chkWifiDirect", true);
        String chkWifiDirect_str = chkWifiDirect_state ? "Wifi direct" : "WecRTC";
        p_chkWifiDirect.setSummary(chkWifiDirect_str);


        // ---API preview
        ListPreference listbabypreviewsize = (ListPreference) findPreference("listbabypreviewsize");
        CharSequence previewsize = listbabypreviewsize.getEntry();
        // A null entry, meaning the stored value matches no entry, becomes an empty summary.
        if (null != previewsize)
            listbabypreviewsize.setSummary(previewsize);
        else
            listbabypreviewsize.setSummary("");

        // ---API site
        SwitchPreferenceCompat chkForceWebRTCBvrProSite = (SwitchPreferenceCompat) findPreference("chkForceWebRTCBvrProSite2");
        // Defaults to true, so an unset key shows the first address; only false shows the second
        // one.
        boolean state = preferences.getBoolean("chkForceWebRTCBvrProSite2", true);
        String api_site = "secondary.example/stream";
        if (state) {
            api_site = "primary.example";
        }
        chkForceWebRTCBvrProSite.setSummary(api_site);
    }
}
