/*
 * Runs the settings screen for motion detection, recording, audio, face unlock and image
 * processing. onCreatePreferences inflates the screen, loads the preferences object, replaces
 * stored detection modes of 22 or more with "3", and fills in summaries. While the fragment is
 * resumed, preference changes come to onSharedPreferenceChanged: it plays the chosen alert sound,
 * or checks a typed sensitivity and copies it to the seek-bar key, then calls updateSummaries. The
 * updating flag is set while a change is being handled. During that time, nested change callbacks
 * and summary refreshes return at once.
 */
package com.selvitro.BVRUltimate.Settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.R;
import me.drakeet.support.toast.ToastCompat;

import unnamed.BasePreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.ToastActionListener;
import unnamed.RecordAlarmClickListener;

public final class MotionPreferencesFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onAttach and cleared in onDetach. It is used to look up raw resources and show
     * toasts, so it is null once the fragment is detached.
     */
    public Context context;
    /**
     * Assigned in onCreatePreferences from PreferencesHelper. All summary reads and the
     * sensitivity write go through this object, while the change listener is registered on the
     * preference screen's own SharedPreferences.
     */
    public SharedPreferences preferences;
    /**
     * True only while onSharedPreferenceChanged is running. Writes made there can fire the
     * listener again, and those nested calls return early instead of repeating the work.
     */
    public boolean updating = false;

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
        // Unregistering here and registering in onResume keeps the listener active only while the
        // screen is in the foreground. A change made elsewhere while paused therefore plays no
        // sound and shows no toast.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Re-entry guard. A commit made later in this method can call back in, and the nested call
        // ends here.
        if (this.updating) {
            return;
        }
        this.updating = true;
        // The list value is used as the name of a raw resource, so picking a sound plays it once
        // as a preview. The value "none" plays nothing.
        if (key.equals("settings_alertsounds")) {
            Preference connectionPref = this.findPreference("settings_alertsounds");
            ListPreference listPreference = (ListPreference) connectionPref;
            listPreference.getEntry();
            String v = listPreference.getValue();
            try {
                if (!v.equals("none")) {
                    // getIdentifier returns 0 when no raw resource has that name.
                    // MediaPlayer.create then returns null, and the call on the next-but-one line
                    // throws, which the catch only logs.
                    int resID = this.getResources().getIdentifier(v, "raw", context.getPackageName());
                    MediaPlayer player = MediaPlayer.create(this.getContext(), resID);
                    // The player releases itself once playback ends, so nothing else has to hold
                    // or free it.
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            } catch (Exception exception) {
                Log.e("BVRUltimateTAG", exception.toString());
            }
        } else if (key.equals("sensetivity_number")) {
            Preference connectionPref = findPreference(key);
            if (connectionPref instanceof EditTextPreference) {
                EditTextPreference editTextPref = (EditTextPreference) connectionPref;
                if (editTextPref.getText().trim().length() > 0) {
                    try {
                        int value = Integer.parseInt(editTextPref.getText());
                        if (value > 0 && value < 30001) {
                            // commit writes synchronously, so the updateSummaries call at the end
                            // of this method already reads the new value for the seek bar.
                            this.preferences.edit().putInt("settings_motionSensetivity", value).commit();
                        } else {
                            this.showToast("Value must be between 0 and 30,000");
                        }
                    } catch (Exception exception) {
                        Log.e("BVRUltimateTAG", exception.toString());
                        this.showToast("Value must be between 0 and 30,000");
                    }
                } else {
                    // Blank input stores nothing and only clears the field's summary.
                    editTextPref.setSummary("");
                }
            }
        }

        // Cleared before the refresh below, because updateSummaries returns at once while the flag
        // is true.
        this.updating = false;

        this.updateSummaries();
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        // The screen must be inflated first, since every findPreference call here and in
        // updateSummaries depends on these keys existing.
        this.setPreferencesFromResource(R.xml.preferences_motion, rootKey);
        // Falls back to getContext when onAttach has not supplied a context.
        if (this.context == null) {
            this.context = this.getContext();
        }
        this.preferences = PreferencesHelper.getSharedPreferences(this.context);
        // The click handler gets this fragment, so it can work with the fragment's state.
        findPreference("record_alarm").setOnPreferenceClickListener(new RecordAlarmClickListener(this));
        // The stored detection mode is a string. When the key is absent, defaultDetectionMode()
        // is used.
        int algo = Integer.parseInt(this.preferences.getString("listOpenCVDetectionMode7", defaultDetectionMode()));
        // The list shows that default while no mode is stored.
        if (!this.preferences.contains("listOpenCVDetectionMode7")) {
            ((ListPreference) findPreference("listOpenCVDetectionMode7")).setValue(defaultDetectionMode());
        }

        // Any stored mode of 22 or more, for example "25", is overwritten with "3" both in storage
        // and in the list widget, and a toast reports the reset. The check uses the parsed value,
        // so the default from defaultDetectionMode never triggers it.
        if (algo >= 22) {
            this.preferences.edit().putString("listOpenCVDetectionMode7", "3").commit();
            ((ListPreference) findPreference("listOpenCVDetectionMode7")).setValue("3");
            this.showToast("algorithm reseted");
        }
        this.updateSummaries();
    }

    /**
     * The detection mode while none is stored: "3", or "0" on 32-bit ARM devices (or an
     * unreadable architecture). A stored value is read the same way on every architecture.
     */
    public static String defaultDetectionMode() {
        boolean useArm32Default = false;
        try {
            String cpu = System.getProperty("os.arch");

            if (cpu != null) {
                // For example, "armv7l" contains "arm" and no "64", giving "0". "arm64" contains
                // "64", and "aarch64" or "x86_64" contain no "arm", so all three give "3". A null
                // property also keeps "3".
                if (cpu.contains("arm")) {
                    if (!cpu.contains("64")) {
                        useArm32Default = true;
                    }
                }
            }

        } catch (Exception e) {
            // Only an exception from reading the property, such as a SecurityException, selects
            // the "0" default.
            useArm32Default = true;
        }
        return useArm32Default ? "0" : "3";
    }

    /**
     * Shows a short toast and logs the same text, but only while the hosting activity is not
     * finishing.
     */
    public final void showToast(String message) {
        try {
            if (!this.getActivity().isFinishing()) {
                // Only API 25 uses ToastCompat with a bad-token listener. All other versions use the
                // platform Toast.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    ToastCompat toast = ToastCompat.makeText(this.context, message, Toast.LENGTH_SHORT);
                    ToastActionListener clickListener = new ToastActionListener(message);
                    toast.setBadTokenListener(clickListener);
                    toast.show();
                } else {
                    Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
                }
                Log.e("BVRUltimateTAG", message);
            }
        } catch (Exception e) {
            // Any failure, including a null activity after detach, is swallowed, so callers such
            // as onCreatePreferences and the change handler never see an exception from a toast.
            e.toString();
        }

    }

    /**
     * Rewrites every summary from the current stored values. It is skipped while a change is being
     * handled, and the handler calls it again once the flag is cleared.
     */
    public final void updateSummaries() {
        if (this.updating) {
            return;
        }

        SwitchPreferenceCompat connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionrecordvideo");
        connectionPref.setSummary(preferences.getBoolean("chkmotionrecordvideo", false) ? getString(R.string.pref_motion_record_video_on) : getString(R.string.pref_default_disabled));

        // Either of the two stored flags counts as premium. Without one, the recording switch set
        // just above is disabled and unchecked, and its summary is replaced. setChecked also
        // persists false, so the stored value is cleared too.
        boolean premiumuser = preferences.getBoolean("Is_ExPrime", false) || preferences.getBoolean("Is_ExSUB", false);

        if (!premiumuser) {
            connectionPref.setEnabled(false);
            connectionPref.setChecked(false);
            connectionPref.setSummary(getString(R.string.save_on_external_disabled));
        }

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotiondrawOnMotion");
        connectionPref.setSummary(preferences.getBoolean("chkmotiondrawOnMotion", true) ? getString(R.string.pref_motion_draw_on) : getString(R.string.pref_default_disabled));

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotiondrawonimage");
        connectionPref.setSummary(preferences.getBoolean("chkmotiondrawonimage", true) ? "Draw motion outlines on saved images" : "Save Original Images");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmldrawlabelsonimage");
        connectionPref.setSummary(preferences.getBoolean("chkmldrawlabelsonimage", true) ? "Draw lables on saved images" : "Save images without labels");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionimagecapture");
        connectionPref.setSummary(preferences.getBoolean("chkmotionimagecapture", true) ? getString(R.string.pref_motion_image_capture_on) : getString(R.string.pref_default_disabled));

        connectionPref = (SwitchPreferenceCompat) this.findPreference("IsFaceunlockBypassLockScreenKeyguard");
        connectionPref.setSummary(preferences.getBoolean("IsFaceunlockBypassLockScreenKeyguard", false) ? "Bypass screen unlock" : "Use screen unlock");
        connectionPref = (SwitchPreferenceCompat) findPreference("IsFaceunlockWhileRecording");
        connectionPref.setSummary(preferences.getBoolean("IsFaceunlockWhileRecording", false) ? "face unlock while recording" : "regular recording");
        connectionPref = (SwitchPreferenceCompat) findPreference("IsFaceunlockStopOnNotMe");
        connectionPref.setSummary(preferences.getBoolean("IsFaceunlockStopOnNotMe", false) ? "Stop service" : "Do nothing");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionwhilevideorecording");
        connectionPref.setSummary(preferences.getBoolean("chkmotionwhilevideorecording", false) ? "Detect motion while video being recorded" : "Stop recording only when maximum recording time reached");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionimageburst");

        preferences.getBoolean("chkmotionimageburst", false);
        // The summary is the same fixed text whatever the switch state is.
        connectionPref.setSummary("Burst from the setting:image");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionvibrate");
        connectionPref.setSummary(preferences.getBoolean("chkmotionvibrate", false) ? getString(R.string.pref_motion_vibrate_on) : getString(R.string.pref_default_disabled));

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionsaveimagebeforerecording");
        connectionPref.setSummary(getString(preferences.getBoolean("chkmotionsaveimagebeforerecording", false) ? R.string.pref_motion_image_before_on : R.string.pref_motion_image_before_off));

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionbypassacc");
        connectionPref.setSummary(preferences.getBoolean("chkmotionbypassacc", false) ? "Bypass device movement" : getString(R.string.pref_default_disabled));

        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionProximity");
        connectionPref.setSummary(preferences.getBoolean("chkmotionProximity", false) ? "Active" : getString(R.string.pref_default_disabled));


        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionusetheoldsystem");
        connectionPref.setSummary(preferences.getBoolean("chkmotionusetheoldsystem", true) ? "Stable video recording. starts 0.5 seconds after detection" : "default: fast video recording");

        // getEntry returns null when the stored value matches none of the list's entries. That
        // case gets an empty summary instead of the raw value.
        ListPreference listPreference = (ListPreference) findPreference("listProximity");
        CharSequence entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }


        connectionPref = (SwitchPreferenceCompat) findPreference("chkmotionmaxresolutionimage");
        connectionPref.setSummary(getString(preferences.getBoolean("chkmotionmaxresolutionimage", false) ? R.string.pref_motion_max_resolution_on : R.string.pref_motion_max_resolution_off));

        listPreference = (ListPreference) findPreference("settings_motion_time_before_starting");
        // Forced visible here on every refresh, whatever the inflated layout says.
        listPreference.setVisible(true);
        CharSequence motiondetectionwait = listPreference.getEntry();
        if (motiondetectionwait != null) {
            listPreference.setSummary(motiondetectionwait);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("settings_motion_algorithm");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("settings_motionsensetive");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("settings_alertsounds");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("settings_connectedobjects");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("settings_motion_fastrecovery");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("listMotionprefSplittime");
        // The entry is passed straight through here without the null check that the lists above
        // use.
        listPreference.setSummary(listPreference.getEntry());

        // Pixel threashold
        listPreference = (ListPreference) findPreference("listMotionPixelThreashold");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("listMotionTimeout");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("listMotionprefMaxtime");
        listPreference.setSummary(listPreference.getEntry());

        listPreference = (ListPreference) findPreference("listMotioncamera2stopafterlastmotion");
        CharSequence current = listPreference.getEntry();
        // The chosen entry is followed by a fixed suffix, so an entry X is shown as "X without
        // motion".
        listPreference.setSummary(current + " without motion");


        connectionPref = (SwitchPreferenceCompat) findPreference("chk360detectionenabled");
        connectionPref.setSummary(preferences.getBoolean("chk360detectionenabled", false) ? "Enabled" : "Disabled");

        listPreference = (ListPreference) findPreference("listprefSwitchCameratime");
        listPreference.setSummary(listPreference.getEntry());

        //Audio detection
        listPreference = (ListPreference) findPreference("settings_audio_sensor_threshold");
        // Forced visible on every refresh, like the wait-time list above.
        listPreference.setVisible(true);
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        connectionPref = (SwitchPreferenceCompat) findPreference("chkaudiodetectionenabled");
        connectionPref.setSummary(preferences.getBoolean("chkaudiodetectionenabled", false) ? "Enabled(only images)" : "Disabled");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkopencvenabled");
        connectionPref.setSummary(preferences.getBoolean("chkopencvenabled", false) ? "Enabled" : "Disabled");


        connectionPref = (SwitchPreferenceCompat) findPreference("chkpreferyuv");
        connectionPref.setSummary(preferences.getBoolean("chkpreferyuv", false) ? "YUV" : "Jpeg");

        connectionPref = (SwitchPreferenceCompat) findPreference("chkallowOnlyOnWifiModel");
        connectionPref.setSummary(preferences.getBoolean("chkallowOnlyOnWifiModel", true) ? "Only on Wifi" : "Allow also on cellular");


        // This list shows the mode that onCreatePreferences may have reset to "3", or the
        // architecture default when none is stored.
        listPreference = (ListPreference) findPreference("listOpenCVDetectionMode7");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("listmlgestureselection");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }

        listPreference = (ListPreference) findPreference("listmlgestureselectionwhattodo");
        entry = listPreference.getEntry();
        if (entry != null) {
            listPreference.setSummary(entry);
        } else {
            listPreference.setSummary("");
        }
        // For non-premium users, this list is disabled and its entry summary, set just above, is
        // replaced with the same notice the recording switch uses.
        if (!premiumuser) {
            listPreference.setEnabled(false);
            listPreference.setSummary(getString(R.string.save_on_external_disabled));
        }

        listPreference = (ListPreference) findPreference("listOpenCVSnapshotTimeout");
        listPreference.setSummary(listPreference.getEntry());

        listPreference = (ListPreference) findPreference("listFaceulockRecognize");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) findPreference("listFaceulockUNRecognize");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) findPreference("listOpenCVfaceDetectionfaceSize");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) this.findPreference("listPowerSaving");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) this.findPreference("listOpenCVLineWidth");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) this.findPreference("listOpenCVdetectionTimeout");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) this.findPreference("listOpenCVAlgorithm");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) this.findPreference("listOpenCVDialationRep");
        listPreference.setSummary(listPreference.getEntry());
        listPreference = (ListPreference) this.findPreference("listOpenCVGaussianBlurSize");
        listPreference.setSummary(listPreference.getEntry());

        connectionPref = (SwitchPreferenceCompat) findPreference("chkopencvdonotflipoverlay");
        connectionPref.setSummary(preferences.getBoolean("chkopencvdonotflipoverlay", true) ? "Normal" : "Flip overlay(Fire HD)");

        // The seek bar is set from the int key, with 15000 when the key is absent. The sensitivity
        // text handler writes this same key, so a valid typed number moves the bar on the next
        // refresh.
        SeekBarPreference seekPreference = (SeekBarPreference) findPreference("settings_motionSensetivity");
        seekPreference.setValue(preferences.getInt("settings_motionSensetivity", 15000));

        connectionPref = (SwitchPreferenceCompat) findPreference("chkequalizeHist");
        connectionPref.setSummary(preferences.getBoolean("chkequalizeHist", false) ? "Enabled" : "Disabled");


    }


}
