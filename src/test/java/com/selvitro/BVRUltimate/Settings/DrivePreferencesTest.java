package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.selvitro.BVRUltimate.PrefMainActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MainPreferenceFragment;
import unnamed.PreferencesHelper;

/**
 * The cloud backup screen (job 54), opened from its entry on the main settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivePreferencesTest {

    @Test
    public void signedOutScreenStoresTheWifiOnlyChoiceForTheUpload() {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("internal_google_drive_connected", false).commit();

        PrefMainActivity activity = Robolectric.buildActivity(PrefMainActivity.class).setup().get();
        MainPreferenceFragment main = (MainPreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        main.findPreference("pref_screen_drive").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shown instanceof DrivePreferencesFragment);
        DrivePreferencesFragment fragment = (DrivePreferencesFragment) shown;
        Preference login = fragment.findPreference("pref_drive_login");
        Preference logout = fragment.findPreference("pref_drive_logout");
        assertEquals("Not logged in", String.valueOf(login.getSummary()));
        assertTrue(login.isEnabled());
        assertFalse(logout.isEnabled());

        SwitchPreferenceCompat wifiOnly = fragment.findPreference("checkBoxBackupGoogleOnlyWifi");
        wifiOnly.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("checkBoxBackupGoogleOnlyWifi", false));
        assertEquals("Upload only on Wifi", String.valueOf(wifiOnly.getSummary()));
    }
}
