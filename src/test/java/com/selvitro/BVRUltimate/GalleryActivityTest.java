package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    private static GalleryActivity start() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    @Test
    public void settingsDrawerItemOpensTheSettingsScreenAndClosesTheDrawer() {
        GalleryActivity activity = start();
        activity.panel.open();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefMainActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(activity.panel.isOpen());
    }

    @Test
    public void firstStartDetectsTheCameraAndMakesTheCameraSettings() {
        GalleryActivity activity = start();
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(activity);
        assertTrue(prefs.contains("IsLegacy"));
        assertTrue(prefs.getBoolean("chkcamera2", false));
        assertNotNull(activity.cameraSettingsManager);
    }

    @Test
    public void navigationSwitchShowsTheAdvancedItemsAndIsKept() {
        GalleryActivity activity = start();
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_camerax).isVisible());

        CompoundButton modeSwitch = activity.navigationView.getHeaderView(0).findViewById(R.id.nav_mode_switch);
        modeSwitch.setChecked(true);

        assertTrue(activity.navigationView.getMenu().findItem(R.id.nav_camerax).isVisible());
        assertTrue(PreferencesHelper.getDefaultSharedPreferences(activity).getBoolean("bvr_navigation_advanced", false));
        assertTrue(start().navigationView.getMenu().findItem(R.id.nav_camerax).isVisible());
    }
}
