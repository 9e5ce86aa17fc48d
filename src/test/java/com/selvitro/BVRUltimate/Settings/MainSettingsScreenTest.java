package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.PrefMainActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MainPreferenceFragment;
import unnamed.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsScreenTest {

    @Test
    public void settingsDrawerItemShowsTheMainSettingsScreen() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(gallery.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(gallery).getNextStartedActivity();

        PrefMainActivity settings = Robolectric.buildActivity(PrefMainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shown instanceof MainPreferenceFragment);
        MainPreferenceFragment fragment = (MainPreferenceFragment) shown;
        assertNotNull(fragment.findPreference("checkBoxSaveOnExternal"));
        assertNotNull(fragment.findPreference("application_reselectdirectory"));
        assertNotNull(fragment.findPreference("pref_post_processing_compression"));
    }
}
