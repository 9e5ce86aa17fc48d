package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;

import com.selvitro.BVRUltimate.PrefMainActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import unnamed.MainPreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.SettingsFragment2;

@RunWith(RobolectricTestRunner.class)
public class CameraListsSettingsTest {

    private static void addCamera(CameraManager manager, String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(manager).addCamera(id, characteristics);
    }

    @Test
    public void camerasListedFromTheMainSettingsAndTheChoiceIsStoredForTheRecorder() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        addCamera(manager, "0", CameraCharacteristics.LENS_FACING_BACK);
        addCamera(manager, "1", CameraCharacteristics.LENS_FACING_FRONT);

        PrefMainActivity activity = Robolectric.buildActivity(PrefMainActivity.class).setup().get();
        MainPreferenceFragment main = (MainPreferenceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        main.findPreference("pref_screen_camera_lists").performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        assertTrue(shown instanceof SettingsFragment2);
        ListPreference cameras = ((SettingsFragment2) shown).findPreference("listprefCamera");
        assertArrayEquals(new CharSequence[]{"Main", "Selfie"}, cameras.getEntries());
        assertArrayEquals(new CharSequence[]{"0", "1"}, cameras.getEntryValues());

        cameras.setValue("1");
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        assertEquals("1", prefs.getString("listprefCamera", null));
        assertEquals("Selfie", String.valueOf(cameras.getSummary()));
    }
}
