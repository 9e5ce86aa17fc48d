/*
 * A PreferenceActivity that loads application_preference from XML and writes the installed version
 * name into the title of the app_version entry. It registers itself as a change listener, but its
 * callback does nothing.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.R;

public class CastPreference extends PreferenceActivity implements OnSharedPreferenceChangeListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.application_preference);
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // The returned SharedPreferences is discarded.
        PreferenceManager.getDefaultSharedPreferences(this);


        EditTextPreference appVersion = (EditTextPreference) findPreference("app_version");
        String versionName=null;
        try
        {
            PackageManager manager = this.getPackageManager();
            // Flag 0 requests only the basic package info, which is enough to read versionName.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
             // If the lookup throws, the empty catch leaves versionName null, and null is passed
             // to the format below.
             versionName = info.versionName;
        } catch (Exception e){}

        // The version name is formatted into the R.string.version resource.
        appVersion.setTitle(getString(R.string.version, versionName));

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {



    }



}
