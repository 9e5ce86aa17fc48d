package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.PreferencesHelper;
import unnamed.SessionHolder;
import unnamed.WearLaunchHelper;

/** The Wear OS settings screen: its summaries and the install and run links to the watch. */
@RunWith(RobolectricTestRunner.class)
public class WearOSPreferencesTest {

    private WearOSPreferencesFragment open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WearOSPreferencesFragment fragment = new WearOSPreferencesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Lets Play services answer; without it on this JVM every call fails. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void summariesFollowTheStoredSettings() {
        WearOSPreferencesFragment fragment = open();
        SwitchPreferenceCompat preview = fragment.findPreference("chkpreviewenabledenabled");
        assertEquals("Enabled", preview.getSummary().toString());
        assertEquals("Direct bluetooth", fragment.findPreference("chkIsAsset").getSummary().toString());
        assertEquals("Medium", fragment.findPreference("listprefWearOSQualityFunction").getSummary().toString());
        assertEquals("https://play.google.com/store/apps/details?id=com.selvitro.BVRUltimate", fragment.storeUrl);

        preview.performClick();
        ((ListPreference) fragment.findPreference("listprefWearOSQualityFunction")).setValue("3");
        assertEquals("Disabled", preview.getSummary().toString());
        assertEquals("High", fragment.findPreference("listprefWearOSQualityFunction").getSummary().toString());
        assertTrue(!PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("chkpreviewenabledenabled", true));
    }

    // Without a reachable watch the launch looks for one and ends, unlocking the entry again.
    @Test
    public void runOnWearOsLooksForTheWatchAndEndsWhenNoneAnswers() throws Exception {
        WearOSPreferencesFragment fragment = open();
        fragment.findPreference("pref_run_on_wearos").performClick();
        SessionHolder session = WearLaunchHelper.activeSession.get();
        assertNotNull(session);
        // A second click while it runs starts nothing.
        fragment.findPreference("pref_run_on_wearos").performClick();
        assertTrue(session == WearLaunchHelper.activeSession.get());

        waitFor(() -> WearLaunchHelper.activeSession.get() == null);
        assertNull(WearLaunchHelper.activeSession.get());
        assertTrue(ShadowLog.getLogsForTag("BVRUltimateTAG").stream().anyMatch(l -> l.msg.equals("Cannot query connected Wear OS nodes")));
    }

    // The store link goes to every connected watch; with none connected nothing is sent.
    @Test
    public void installOnWearOsAsksForTheConnectedWatchesInTheBackground() throws Exception {
        WearOSPreferencesFragment fragment = open();
        fragment.findPreference("pref_install_on_wearos").performClick();
        waitFor(() -> ShadowLog.getLogsForTag("BVRUltimateTAG").stream().anyMatch(l -> l.msg.startsWith("Task failed: ")));
        assertTrue(ShadowLog.getLogsForTag("BVRUltimateTAG").stream().anyMatch(l -> l.msg.startsWith("Task failed: ")));
        assertNull(fragment.wearOsClient);
    }
}
