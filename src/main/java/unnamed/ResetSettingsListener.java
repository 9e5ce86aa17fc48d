/*
 * Preference click handler that resets the app's settings to defaults. It wipes the shared
 * preferences but keeps the permission and wizard flags. Default checkbox, list and numeric values
 * are then written in two passes, with camera preferences reinitialised and the camera cache
 * reloaded between them. Last, the preference screen is rebuilt and summaries refreshed.
 * updatingPrefs stays true from the first write until just before the summary refresh.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.R;

import java.util.Map;

public final class ResetSettingsListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public ResetSettingsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Context zContext;
        SettingsFragment fragment = this.fragment;
        // Set before any write and cleared only near the end, so code that checks it sees the
        // whole reset as one update.
        fragment.updatingPrefs = true;
        zContext = fragment.context;
        // Falls back to the application context when the fragment's context field is null, so
        // preferences can still be loaded.
        zContext = zContext != null?zContext:BVRApplication.appContext;
        fragment.context = zContext;
        fragment.prefs = PreferencesHelper.getDefaultSharedPreferences(zContext);

        SharedPreferences.Editor prefsEditor = fragment.prefs.edit();
        // Both flags are read before the wipe so they can be written back; a flag that was false
        // stays absent.
        boolean zPemissionGranted = fragment.prefs.getBoolean("PermissionGranted", false);

        boolean zIsWizardCalledEver = fragment.prefs.getBoolean("IsWizardCalledEver", false);
        // The clear is committed at once and a new editor is taken, so the puts below are applied
        // to an already emptied store.
        prefsEditor.clear().commit(); // Automatically commits changes to disk
        prefsEditor = fragment.prefs.edit();

        if (zPemissionGranted)
            prefsEditor.putBoolean("PermissionGranted", true);

        if (zIsWizardCalledEver)
            prefsEditor.putBoolean("IsWizardCalledEver", true);

        // Checkbox defaults go through the fragment's setCheckBoxValue; other keys are put on
        // prefsEditor and saved only when it is committed.
        fragment.setCheckBoxValue("checkBoxMessagesOnScreen",true);
        fragment.setCheckBoxValue("checkBoxNotification",true);
        fragment.setCheckBoxValue("chkLongVolumePressShutdown",false);
        fragment.setCheckBoxValue("checkBoxIsVibrateEnabled",false);
        fragment.setCheckBoxValue("chkVibrateOnImageCapture",false);
        fragment.setCheckBoxValue("checkBoxHideFromGallery", true);
        fragment.setCheckBoxValue("checkBoxSaveOnExternal", false);
        fragment.setCheckBoxValue("checkBoxIsStabilizationEnabled", false);
        fragment.setCheckBoxValue("chknoaudio", false);
        fragment.setCheckBoxValue("chkmotionrecordvideo", false);
        fragment.setCheckBoxValue("chkmotionimagecapture", true);
        fragment.setCheckBoxValue("chkmotionvibrate", false);
        fragment.setCheckBoxValue("chkmotionsaveimagebeforerecording", false);
        fragment.setCheckBoxValue("chkmotionmaxresolutionimage", false);
        fragment.setCheckBoxValue("chkAdvanceVideo", false);

        prefsEditor.putBoolean("IsExternalSDSelectExplained", true);


        // Any stored key containing "xxx" is queued for removal in the same commit as these
        // defaults.
        Map<String, ?> allEntries = fragment.prefs.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            String key = entry.getKey();
            if(key.contains("xxx"))
                prefsEditor.remove(key);
        }

        // The location checkbox defaults to on only when coarse location permission is already
        // granted, and off otherwise.
        if (ContextCompatHelper.checkSelfPermission(fragment.context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            fragment.setCheckBoxValue("checkBoxAddLocation", false);
        else
            fragment.setCheckBoxValue("checkBoxAddLocation", true);

        fragment.setCheckBoxValue("chkActivateAlarm", false);
        fragment.setCheckBoxValue("chkFlashOn", false);
        fragment.setCheckBoxValue("chkFlashOnRecordingFragment", false);
        prefsEditor.putInt("clockMin",  0);
        prefsEditor.putInt("clockHour",  0);
        prefsEditor.putInt("clockDuration",  0);

        // Default preview window is 500 wide and 600 high at position 100, 100.
        prefsEditor.putInt("PreviewLocationX",  100);
        prefsEditor.putInt("PreviewLocationY",  100);
        prefsEditor.putInt("PreviewLocationHeight",  600);
        prefsEditor.putInt("PreviewLocationWidth",  500);

        prefsEditor.putBoolean("checkBoxMuteSound", false);
        prefsEditor.putBoolean("checkBoxMuteSoundAlsoBluetooth", true);
        prefsEditor.putBoolean("checkBoxMuteDoNotDisturbWhileRecording", false);

        fragment.setCheckBoxValue("chkHideFromTaskBar", true);


        ((ListPreference) fragment.findPreference("listprefAudio")).setValue("1");
        ((ListPreference) fragment.findPreference("listprefBurst")).setValue("0");
        ((ListPreference) fragment.findPreference("settings_darkMode")).setValue("0");
        ((ListPreference) fragment.findPreference("listprefLanguages")).setValue("en");
        ((ListPreference) fragment.findPreference("settings_notificationicon")).setValue("0");

        ((ListPreference) fragment.findPreference("listprefvideocodec")).setValue("2");
        ((ListPreference) fragment.findPreference("listprefaudiocodec")).setValue("0");
        ((ListPreference) fragment.findPreference("listprefVolumeUp")).setValue("0");
        ((ListPreference) fragment.findPreference("listprefVolumeDown")).setValue("0");
        ((ListPreference) fragment.findPreference("settings_motion_time_before_starting")).setValue("5000");
        ((ListPreference) fragment.findPreference("settings_motionsensetive")).setValue("10000");
        ((ListPreference) fragment.findPreference("settings_alertsounds")).setValue("none");

        // These flags are set false in the same commit as the first pass of defaults, before
        // camera preferences are reinitialised.
        prefsEditor.putBoolean("ReloadedResolutions4", false);
        prefsEditor.putBoolean("ReloadedCameraListMultiCamera7", false);
        prefsEditor.putBoolean("ReloadedExposureCompensation4", false);
        // Committed before initCameraPreferences runs, so what it reads from the store already
        // holds the first pass.
        prefsEditor.commit();
        CameraSettingsManager.initCameraPreferences(fragment.context);
        fragment.ensureCameraController();

        Context zContextOther;
        zContextOther = fragment.context;
        // Camera setup repeats with the context re-resolved, this time with the fragment's
        // getContext() as the fallback, and then the controller's camera cache is reloaded.
        zContextOther = zContextOther != null?zContextOther:fragment.getContext();
        fragment.context = zContextOther;
        CameraSettingsManager.initCameraPreferences(zContextOther);
        fragment.ensureCameraController();
        fragment.cameraController.reloadCameraCache(false);

        // A new editor starts the second pass, which is saved by the final commit.
        prefsEditor = fragment.prefs.edit();

        fragment.setCheckBoxValue("chkMaxTimeOptions", false);
        fragment.setCheckBoxValue("chkcamera2",false);
        fragment.setCheckBoxValue("chksnapshot",false);
        fragment.setCheckBoxValue("chkallowsnapshot",false);
        fragment.setCheckBoxValue("chknoisereduction",false);
        fragment.setCheckBoxValue("chkPreview",false);
        fragment.setCheckBoxValue("chkExtremeNightMode", false);
        fragment.setCheckBoxValue("chkSuperExtremeNightMode", false);
        fragment.setCheckBoxValue("chkReset",false);

        fragment.setCheckBoxValue("chkSetLockScreen",false);
        fragment.setCheckBoxValue("chkSplitTimeOptions",false);

        fragment.setCheckBoxValue("chkAdvance",false);


        ((ListPreference) fragment.findPreference("listprefMaxtime")).setValue("900000");
        ((ListPreference) fragment.findPreference("listprefSplittime")).setValue("600000");
        ((ListPreference) fragment.findPreference("listprefOrientation")).setValue( "-1");

        ((ListPreference) fragment.findPreference("listFPS")).setValueIndex( 0); // reset to first value
        ((ListPreference) fragment.findPreference("listAudioBitrate")).setValueIndex( 0); // reset to first value
        ((ListPreference) fragment.findPreference("listBitrate")).setValueIndex( 0); // reset to first value

        ((ListPreference) fragment.findPreference("listprefBatteryOptimization")).setValueIndex( 2);

        ((EditTextPreference) fragment.findPreference("txtextention")).setText("mp4");

        // Default grid span counts: 2 for the video grid, 3 for the image grid.
        int itmp = 2;
        prefsEditor.putInt("GridVideoSpanCount",  itmp);
        itmp = 3;
        prefsEditor.putInt("GridImageSpanCount",  itmp);
        prefsEditor.putString(fragment.getString(R.string.url), "");


        prefsEditor.putFloat("ZoomPreviewFloat", 0.0f);
        prefsEditor.putFloat("ZoomPreviewFloatMax", 800.0f);
        String zCamerastr = fragment.prefs.getString("listprefCamera", "0");
        // Both exposure limits are read for the camera id stored under listprefCamera, or "0" when
        // that key is absent.
        int zminexposure = CameraSettingsManager.getExposureCompensationMin(fragment.context, zCamerastr, fragment.prefs);
        int zmaxexposure = CameraSettingsManager.getExposureCompensationMax(fragment.context, zCamerastr, fragment.prefs);

        prefsEditor.putString("WBMode", "auto");

        // Half the width of the exposure range, rounded: min -12 and max 12 give round(24 / 2.0) =
        // 12, and min 0 and max 5 give round(2.5) = 3.
        int estimatedmiddle = Math.round((float) (zmaxexposure - zminexposure) / 2.0f);
        prefsEditor.putInt("ExposurePreview",estimatedmiddle);
        prefsEditor.putString("ColorEffect","");
        prefsEditor.putString("settings_motion_algorithm", "0");
        prefsEditor.putString("SceneMode","");

        prefsEditor.commit();

        fragment.showToast(fragment.getResources().getString(R.string.msg_SettingsWereReset));
        // The screen is rebuilt while updatingPrefs is still true; summaries refresh only after
        // the flag is cleared.
        fragment.setupPreferences();
        fragment.updatingPrefs = false;
        fragment.refreshPreferenceSummaries();
        // Returning true marks the click as handled.
        return true;
    }
}
