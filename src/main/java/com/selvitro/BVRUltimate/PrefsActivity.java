/*
 * Builds the settings screen from R.xml.prefs and keeps the resolution list in step with the
 * chosen camera. onCreate fills the resolution choices for the saved camera index and keeps the
 * saved resolution selected. onSharedPreferenceChanged rebuilds the choices and falls back to the
 * first entry whenever the camera preference changes. The change listener is registered in
 * onResume and removed in onPause, so changes made while the screen is paused are not seen.
 */
package com.selvitro.BVRUltimate;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import androidx.preference.PreferenceManager;

public class PrefsActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	private SharedPreferences mSharedPreferences;
	private Context mContext = null;
	private Camera mCamera;

	/**
	 * Camera index 0 gets five entries starting with 2160p, and every other index gets the same
	 * list without 2160p. Labels and stored values are parallel arrays, so they must keep the same
	 * length and order.
	 */
	private void SetDataFromCameraID(int CameraID, ListPreference listPreResolutions, String DefaultVal){
		if (CameraID == 0) {
			CharSequence[] cs = {"2160p (3840 x 2160)", "1080p (1920 x 1088)",
					"720p (1280 x 720)", "480p (720 x 480)","cif (352 x 288)"};
			CharSequence[] cst = {"1008", "1006", "1005", "1004", "1003"};
			setListPreferenceData(listPreResolutions, cs, cst,DefaultVal);
		} else {
			CharSequence[] cs = {"1080p (1920 x 1088)",
					"720p (1280 x 720)", "480p (720 x 480)", "cif (352 x 288)"};
			CharSequence[] cst = {"1006", "1005", "1004", "1003"};
			setListPreferenceData(listPreResolutions, cs, cst,DefaultVal);
		}
	}

	/**
	 * Releasing and then nulling the handle makes a second call a no-op; a failure during release
	 * is swallowed.
	 */
	private void releaseCamera() {
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.toString();
			}
			mCamera = null;
		}
	}

	/**
	 * An empty default, as passed on a camera change, selects the first entry, which is the
	 * highest resolution offered; any other value is applied with setValue.
	 */
	private void setListPreferenceData(ListPreference lp,
                                       CharSequence[] cs, CharSequence[] cst,String DefaultVal) {

		lp.setEntries(cs);
		lp.setEntryValues(cst);
		if (DefaultVal == ""){
			lp.setValueIndex(0);
		}else{
			lp.setValue(DefaultVal);
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (mContext == null){
			mContext = BVRApplication.getAppContext();
		}
		addPreferencesFromResource(R.xml.prefs);
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

		SharedPreferences mySP = mSharedPreferences;
		// The camera choice is stored as a string and parsed to an index; with nothing saved it
		// defaults to "0", which gives the five-entry list.
		int idx = Integer.parseInt(mySP.getString("listprefCamera", "0"));

		ListPreference listPreResolutions = (ListPreference) findPreference("listprefResolutions");

		CharSequence c1 = String.valueOf(idx);

		// With no saved resolution, "1005" is selected, which is the 720p entry in both lists.
		String saveddataCamera = mySP.getString("listprefResolutions",
				"1005");
		int CameraID = idx;
		SetDataFromCameraID(CameraID,listPreResolutions,saveddataCamera);

		boolean bV = mySP.getBoolean("checkBoxNotification", false);

		bV = mySP.getBoolean("chkSplitTimeOptions", false);

		bV = mySP.getBoolean("chkMaxTimeOptions", false);
	}

	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
    public void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
		// After a camera change the saved resolution may not exist in the new list (2160p on a
		// non-zero camera), so the list is rebuilt and reset to its first entry. Parse or lookup
		// failures are printed and otherwise ignored.
		if (key.toString().equals("listprefCamera") == true) {
			try {
				ListPreference customPref = (ListPreference) findPreference("listprefCamera");
				CharSequence value = customPref.getEntry();
				String sVal = customPref.getValue();
				String sSub = value.toString();

				int CameraID = Integer.parseInt(sVal);
				ListPreference listPreResolutions = (ListPreference) findPreference("listprefResolutions");
				SetDataFromCameraID(CameraID,listPreResolutions,"");


			} catch (Exception ex) {
				System.out.println("Error " + ex.getMessage());
			}
		}

		if (key.toString().equals("listprefIcons") == true) {
			ListPreference customPref = (ListPreference) findPreference("listprefIcons");
			CharSequence value = customPref.getEntry();
			String sVal = customPref.getValue();
			String sSub = value.toString();
		}
	}
	
}
