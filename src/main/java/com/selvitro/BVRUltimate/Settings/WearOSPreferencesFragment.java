/*
 * Shows the Wear OS settings screen. onCreatePreferences loads the layout, resolves the context
 * and prefs, attaches click listeners that each receive this fragment for the install, run and
 * update-check rows, writes the summaries and rebuilds storeUrl from the running package name.
 * While the fragment is resumed, any stored preference change rewrites all the summaries.
 * updateSummaries needs prefs from onCreatePreferences and expects every switch and list key it
 * reads to exist in the layout.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.wear.remote.interactions.RemoteActivityHelper;

import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.WearOsInstallClickListener;
import unnamed.WearOsRunClickListener;
import unnamed.WearOsUpdateCheckClickListener;

public final class WearOSPreferencesFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public android.content.Context context;
    public android.content.SharedPreferences prefs;
    /**
     * Replaced in onCreatePreferences with an address built from the running package name, so this
     * starting value stays only when context is null there.
     */
    public String             storeUrl = "https://play.google.com/store/apps/details?id=com.selvitro.BVRUltimate";
    public RemoteActivityHelper wearOsClient = null;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so summaries are not rewritten while the screen
        // is paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(android.content.SharedPreferences sharedPreferences, String key) {
        // Every summary is rebuilt whatever key changed.
        updateSummaries();
    }

    @Override
    public void onCreatePreferences(@Nullable String rootKey) {
        setPreferencesFromResource(R.xml.preferences_wearos, rootKey);

        // onAttach normally sets context; getContext() covers the case where it is null here.
        Context ctx = context;
        if (ctx == null) {
            ctx = getContext();
            context = ctx;
        }
        prefs = PreferencesHelper.getDefaultSharedPreferences(ctx);

        // The install and run rows are not null-checked, so those keys must be in
        // preferences_wearos; the update-check row may be missing.
        Preference pref = findPreference("pref_install_on_wearos");
        pref.setOnPreferenceClickListener(new WearOsInstallClickListener ( this));

        pref = findPreference("pref_run_on_wearos");
        pref.setOnPreferenceClickListener(new WearOsRunClickListener(this));

        pref = findPreference("pref_check_wearos_update");
        if (pref != null) {
            pref.setOnPreferenceClickListener(new WearOsUpdateCheckClickListener(this));
        }

        // Runs before storeUrl is updated, and is the first point where prefs is read.
        updateSummaries();

        // Point the store link at the installed package
        if (context != null) {
            storeUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        }
    }

    /**
     * Switch summaries use the enabled/disabled string resources or fixed phrases picked by the
     * stored boolean, with the same default as each getBoolean call.
     */
    public void updateSummaries() {

        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkpreviewenabledenabled");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkpreviewenabledenabled", true) ?
                getResources().getString(R.string.enabled_text)
                : getResources().getString(R.string.disabled_text));

        switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("wearOSUpdteRecordingTimner");
        switchPreferenceCompat.setSummary(prefs.getBoolean("wearOSUpdteRecordingTimner", true) ?
                getResources().getString(R.string.enabled_text)
                : getResources().getString(R.string.disabled_text));

        switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkIsAsset");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkIsAsset", false) ?
                "Cloud" : "Direct bluetooth");

        switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkpreviewPopUp");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkpreviewPopUp", false) ?
                "Pop up on start" : "Background");

        switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkvibrateonmotion");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkvibrateonmotion", true) ?
                getResources().getString(R.string.enabled_text)
                : getResources().getString(R.string.disabled_text));

        switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkalertonmotion");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkalertonmotion", false) ?
                getResources().getString(R.string.enabled_text)
                : getResources().getString(R.string.disabled_text));

        ListPreference listPreference = (ListPreference) findPreference("listprefWearOSQualityFunction");
        // A null entry means the stored value matches no listed value; the summary is then set to
        // empty text rather than left stale.
        @Nullable CharSequence value = listPreference.getEntry();
        if (value != null) {
            listPreference.setSummary(value);
        } else {
            listPreference.setSummary("");
        }

        switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("chkallowAmbient");
        switchPreferenceCompat.setSummary(prefs.getBoolean("chkallowAmbient", false) ?
                "allow - gray scale" : "do not allow");

        listPreference = (ListPreference) findPreference("listprefWearOSPlayFunction");
        value = listPreference.getEntry();
        if (value != null) {
            listPreference.setSummary(value);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("listprefWearOSColorEffectFunction");
        value = listPreference.getEntry();
        if (value != null) {
            listPreference.setSummary(value);
        } else {
            listPreference.setSummary("");
        }


    }

}
