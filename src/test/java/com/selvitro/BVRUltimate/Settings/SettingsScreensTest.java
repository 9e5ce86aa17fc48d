package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.PrivacyPolicyActivity;
import com.selvitro.BVRUltimate.ptLockValidateActivity;
import com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider;
import com.selvitro.BVRUltimate.record.AudioRecordTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PreferencesHelper;

/**
 * The settings sub-screens, each hosted the way the main screen opens them, and the preferences
 * they store for the recording services.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    private AppCompatActivity activity;

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static SharedPreferences prefs() {
        return PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private <T extends Fragment> T open(T fragment) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(PreferenceFragmentCompat fragment, String key) {
        Preference preference = fragment.findPreference(key);
        assertNotNull(key, preference);
        preference.performClick();
        idle();
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static android.widget.ListView findListView(android.view.View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.ListView found = findListView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String summary(PreferenceFragmentCompat fragment, String key) {
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    // Loop recording

    @Test
    public void endlessRecordingSplitsEveryTenMinutesWithoutTimeLimit() throws Exception {
        prefs().edit().putBoolean("chkMaxTimeOptions", true).commit();
        RepeatPreferencesFragment fragment = open(new RepeatPreferencesFragment());
        assertTrue(fragment.maxTimeList.isVisible());

        click(fragment, "btnSetEndlessRecording");

        assertTrue(prefs().getBoolean("chkSplitTimeOptions", false));
        assertEquals("600000", prefs().getString("listprefSplittime", null));
        assertFalse(prefs().getBoolean("chkMaxTimeOptions", true));
        assertEquals("Recordings are split into parts", summary(fragment, "chkSplitTimeOptions"));
    }

    @Test
    public void splitTimeListFollowsItsSwitch() throws Exception {
        RepeatPreferencesFragment fragment = open(new RepeatPreferencesFragment());
        assertFalse(fragment.splitTimeList.isVisible());

        fragment.splitTimeSwitch.performClick();

        assertTrue(fragment.splitTimeList.isVisible());
        assertEquals("10 minutes", fragment.splitTimeList.getSummary().toString());
    }

    @Test
    public void storageChangeOnLowSpaceStaysLockedUntilPurchased() throws Exception {
        RepeatPreferencesFragment locked = open(new RepeatPreferencesFragment());
        assertFalse(locked.changeStoreOnLowSpaceSwitch.isEnabled());
        assertEquals("Available in the premium version", locked.changeStoreOnLowSpaceSwitch.getSummary().toString());

        prefs().edit().putBoolean("Is_ExPrime", true).commit();
        RepeatPreferencesFragment unlocked = open(new RepeatPreferencesFragment());
        assertTrue(unlocked.changeStoreOnLowSpaceSwitch.isEnabled());
        assertEquals("Disabled", unlocked.changeStoreOnLowSpaceSwitch.getSummary().toString());
    }

    // Motion detection

    @Test
    public void typedSensitivityIsStoredForTheDetector() throws Exception {
        MotionPreferencesFragment fragment = open(new MotionPreferencesFragment());

        ((EditTextPreference) fragment.findPreference("sensetivity_number")).setText("500");

        assertEquals(500, prefs().getInt("settings_motionSensetivity", 15000));
    }

    @Test
    public void sensitivityOutsideItsRangeIsNotStored() throws Exception {
        MotionPreferencesFragment fragment = open(new MotionPreferencesFragment());

        ((EditTextPreference) fragment.findPreference("sensetivity_number")).setText("30001");
        ((EditTextPreference) fragment.findPreference("sensetivity_number")).setText("0");

        assertEquals(15000, prefs().getInt("settings_motionSensetivity", 0));
    }

    @Test
    public void motionRecordingIsAPremiumOption() throws Exception {
        prefs().edit().putBoolean("chkmotionrecordvideo", true).commit();
        MotionPreferencesFragment fragment = open(new MotionPreferencesFragment());

        SwitchPreferenceCompat recordVideo = fragment.findPreference("chkmotionrecordvideo");
        assertFalse(recordVideo.isEnabled());
        assertFalse(prefs().getBoolean("chkmotionrecordvideo", true));
    }

    @Test
    public void recordAlarmOpensTheSoundRecorder() throws Exception {
        MotionPreferencesFragment fragment = open(new MotionPreferencesFragment());

        click(fragment, "record_alarm");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioRecordTest.class.getName(), started.getComponent().getClassName());
    }

    // Notifications, sounds and widgets

    @Test
    public void widgetStyleChangeRepaintsTheWidgets() throws Exception {
        NotificationPreferencesFragment fragment = open(new NotificationPreferencesFragment());

        ((ListPreference) fragment.findPreference("widget_style")).setValue("5");

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED", last.getAction());
        assertEquals(WidgetRecordingCompleteProvider.class.getName(), last.getComponent().getClassName());
        assertEquals("Navy", summary(fragment, "widget_style"));
    }

    @Test
    public void mutingWithoutDoNotDisturbAccessAsksFirstAndCancelTurnsItOff() throws Exception {
        NotificationPreferencesFragment fragment = open(new NotificationPreferencesFragment());

        ((SwitchPreferenceCompat) fragment.findPreference("checkBoxMuteSound")).setChecked(true);
        idle();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("checkBoxMuteSound", true));
    }

    // About: import and export of all settings, privacy policy

    @Test
    public void exportedSettingsAreImportedBack() throws Exception {
        prefs().edit().putString("listprefSplittime", "300000").putInt("GridVideoSpanCount", 4).commit();
        AboutPreferencesFragment fragment = open(new AboutPreferencesFragment());

        click(fragment, "pref_save_preferences");
        prefs().edit().putString("listprefSplittime", "60000").putBoolean("chkReset", true).commit();
        click(fragment, "pref_load_preferences");

        assertEquals("300000", prefs().getString("listprefSplittime", null));
        assertEquals(4, prefs().getInt("GridVideoSpanCount", 0));
        assertFalse(prefs().contains("chkReset"));
    }

    @Test
    public void importRejectsAFileWithOtherTypesAndKeepsTheSettings() throws Exception {
        prefs().edit().putString("listprefSplittime", "60000").commit();
        AboutPreferencesFragment fragment = open(new AboutPreferencesFragment());
        HashMap<String, Object> map = new HashMap<>();
        map.put("listprefSplittime", new ArrayList<String>());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                new File(activity.getExternalCacheDir(), "pref.ini")))) {
            out.writeObject(map);
        }

        click(fragment, "pref_load_preferences");

        assertEquals("60000", prefs().getString("listprefSplittime", null));
    }

    @Test
    public void privacyPolicyOpensTheBundledPage() throws Exception {
        AboutPreferencesFragment fragment = open(new AboutPreferencesFragment());

        click(fragment, "permission_privacy_declaration");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), started.getComponent().getClassName());
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, started).setup().get();
        assertEquals("file:///android_asset/privacy_alone.html", shadowOf(policy.webView).getLastLoadedUrl());
    }

    @Test
    public void lockPatternEntryOpensThePatternScreenToCreateOne() {
        SpecialPreferencesFragment fragment = open(new SpecialPreferencesFragment());

        click(fragment, "pref_lock_pattern");

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ptLockValidateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("com.selvitro.BVRUltimate.action.Create", started.intent.getAction());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Lock pattern saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licenceBypassSwitchCannotBeTurnedOn() throws Exception {
        AboutPreferencesFragment fragment = open(new AboutPreferencesFragment());

        SwitchPreferenceCompat pirate = fragment.findPreference("pref_test_pirate");
        assertFalse(pirate.isEnabled());
        pirate.performClick();
        assertFalse(prefs().getBoolean("pref_test_pirate", false));
    }

    // What's new

    @Test
    public void hiddenInternalStorageTurnsTheExternalTargetsOff() throws Exception {
        prefs().edit().putBoolean("checkBoxSaveOnExternal", true).putBoolean("checkBoxSaveOnExternalMediaStore", true).commit();
        WhatIsNewPreferencesFragment fragment = open(new WhatIsNewPreferencesFragment());

        fragment.findPreference("checkBoxSaveOnHiddenInternal").performClick();

        assertTrue(prefs().getBoolean("checkBoxSaveOnHiddenInternal", false));
        assertFalse(prefs().getBoolean("checkBoxSaveOnExternal", true));
        assertFalse(prefs().getBoolean("checkBoxSaveOnExternalMediaStore", true));
    }

    @Test
    public void oldShakeThresholdIsStoredAsWholeNumberInItsRange() throws Exception {
        prefs().edit().putFloat("bvr_shake_threshold_ms2", 7.6f).commit();

        open(new WhatIsNewPreferencesFragment());

        assertEquals(10, prefs().getInt("bvr_shake_threshold_ms2", 0));
    }

    // CameraX

    @Test
    public void cameraXEngineChoiceIsStoredForTheRecorder() throws Exception {
        CameraXPreferencesFragment fragment = open(new CameraXPreferencesFragment());

        fragment.findPreference("cameraxEngine").performClick();

        assertTrue(prefs().getBoolean("cameraxEngine", false));
        assertEquals("CameraX engine", summary(fragment, "cameraxEngine"));
    }

    @Test
    public void detectionFrameColourIsPickedFromTheList() throws Exception {
        CameraXPreferencesFragment fragment = open(new CameraXPreferencesFragment());

        click(fragment, "btnFrameColor");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 2, 2);
        idle();

        assertEquals(android.graphics.Color.BLUE, prefs().getInt("FrameSelectedColor", 0));
        fragment.updateSummaries();
        assertEquals("#0000FF", summary(fragment, "btnFrameColor"));
    }

    // Camera2, snapshot, advanced, baby monitor, projector, sound detection

    @Test
    public void nightModesExcludeEachOtherAndLeaveFullAutomatic() throws Exception {
        Camera2PreferencesFragment fragment = open(new Camera2PreferencesFragment());
        ((SwitchPreferenceCompat) fragment.findPreference("chkExtremeNightMode")).setChecked(true);

        ((SwitchPreferenceCompat) fragment.findPreference("chkSuperExtremeNightMode")).setChecked(true);

        assertFalse(prefs().getBoolean("chkExtremeNightMode", true));
        assertFalse(prefs().getBoolean("chkUseFullAutomatic", true));
        assertEquals("On", summary(fragment, "chkSuperExtremeNightMode"));
    }

    @Test
    public void highFrameRateTurnsSnapshotsOff() throws Exception {
        Camera2PreferencesFragment fragment = open(new Camera2PreferencesFragment());
        ((SwitchPreferenceCompat) fragment.findPreference("chkallowsnapshot")).setChecked(true);

        ((ListPreference) fragment.findPreference("listFPS")).setValue("60");

        assertFalse(prefs().getBoolean("chkallowsnapshot", true));
        assertEquals("0", prefs().getString("listFastFPS", null));
    }

    @Test
    public void mediaCodecFilterIsPickedFromItsList() throws Exception {
        Camera2PreferencesFragment fragment = open(new Camera2PreferencesFragment());

        click(fragment, "btnMediaCodecFilter");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(findListView(dialog.getWindow().getDecorView())).performItemClick(2);
        idle();

        assertEquals("2", prefs().getString("listprefMediaCodecFilter", null));
        assertEquals("HLG", summary(fragment, "btnMediaCodecFilter"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void snapshotSettingsShowTheStoredChoices() throws Exception {
        prefs().edit().putString("listprefJpegQuality", "75").commit();

        SnapshotPreferencesFragment fragment = open(new SnapshotPreferencesFragment());

        assertEquals("Medium (75)", summary(fragment, "listprefJpegQuality"));
    }

    @Test
    public void fileExtensionIsSetFromItsDialog() throws Exception {
        AdvancedPreferencesFragment fragment = open(new AdvancedPreferencesFragment());

        click(fragment, "btnExtension");
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText("mkv");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("mkv", prefs().getString("txtextention", null));
        assertEquals("File extension: mkv", summary(fragment, "btnExtension"));
    }

    @Test
    public void babyMonitorRoleShowsInItsSummary() throws Exception {
        BabyMonitorPreferencesFragment fragment = open(new BabyMonitorPreferencesFragment());
        assertEquals("Baby Camera", summary(fragment, "chkConfig"));

        fragment.findPreference("chkConfig").performClick();

        assertTrue(prefs().getBoolean("chkConfig", false));
        assertEquals("Parents Viewer", summary(fragment, "chkConfig"));
    }

    @Test
    public void projectorBubbleShapeShowsInItsSummary() throws Exception {
        ProjectorPreferencesFragment fragment = open(new ProjectorPreferencesFragment());
        assertEquals("Circular", summary(fragment, "checkBoxIsCircular"));

        fragment.findPreference("checkBoxIsCircular").performClick();

        assertFalse(prefs().getBoolean("checkBoxIsCircular", true));
        assertEquals("Rectangle", summary(fragment, "checkBoxIsCircular"));
    }

    @Test
    public void soundDetectionShowsWhatItRecords() throws Exception {
        AudioSensorFragment fragment = open(new AudioSensorFragment());
        assertEquals("Record Videos", summary(fragment, "chkaudiosensorvideoondetection"));

        fragment.findPreference("chkaudiosensorvideoondetection").performClick();

        assertEquals("Capture Images", summary(fragment, "chkaudiosensorvideoondetection"));
    }

    @Test
    public void legacyPreferenceActivityShowsTheVersion() throws Exception {
        CastPreference cast = Robolectric.buildActivity(CastPreference.class).setup().get();

        android.preference.Preference version = cast.findPreference("app_version");
        assertTrue(version.getTitle().toString().startsWith("Version "));
    }
}
