package com.selvitro.BVRUltimate.Settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Camera.CameraQualityItem;
import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerActivity;
import com.selvitro.BVRUltimate.PrefMainActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.time.Duration;

import unnamed.Camera2ApiManager;
import unnamed.MainPreferenceFragment;
import unnamed.PreferencesHelper;
import unnamed.SettingsFragment2;

/**
 * The camera lists screen, opened from the main settings screen, with the cameras the Camera2
 * shadow provides.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraListsSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void addCamera(CameraManager manager, String id, int facing) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(1280, 720)).build());
        shadowOf(manager).addCamera(id, characteristics);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Two Camera2 cameras, then the screen opened from its entry on the main settings screen. */
    private SettingsFragment2 openFromMainSettings() {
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
        return (SettingsFragment2) shown;
    }

    @Test
    public void camerasListedFromTheMainSettingsAndTheChoiceIsStoredForTheRecorder() {
        SettingsFragment2 fragment = openFromMainSettings();
        ListPreference cameras = fragment.findPreference("listprefCamera");
        assertArrayEquals(new CharSequence[]{"Main", "Selfie"}, cameras.getEntries());
        assertArrayEquals(new CharSequence[]{"0", "1"}, cameras.getEntryValues());

        cameras.setValue("1");
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        assertEquals("1", prefs.getString("listprefCamera", null));
        assertEquals("Selfie", String.valueOf(cameras.getSummary()));

        fragment.findPreference("btnRes").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView resolutions = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Beta 16:9(1280x720)", resolutions.getAdapter().getItem(1));
        resolutions.performItemClick(null, 1, 1);
        // The recorder reads the resolution under the selected camera's own key.
        assertEquals("2003", prefs.getString("SelectedCameraProfilesListKey_ID1_API2", null));

        fragment.findPreference("permission_wiazrd").performClick();
        Intent wizard = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(ScreenSlidePagerActivity.class.getName(), wizard.getComponent().getClassName());
        assertEquals("com.selvitro.BVRUltimate.action.Wizard", wizard.getAction());
    }

    @Test
    public void aFixedSizeWithoutARecordingProfileIsStillListed() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1600, 1200)).build());

        CameraQualityItem[] items = Camera2ApiManager.buildQualityItems(0, characteristics);

        CameraQualityItem last = items[items.length - 1];
        assertEquals(2005, last.Key);
        assertEquals(1600, last.Width);
    }

    @Test
    public void withoutPurchaseTheExtrasStayLockedAndEndWithTheTrial() {
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
        prefs.edit().putLong("FirstActivationCameraX", SystemClock.elapsedRealtime()).commit();
        ShadowSystemClock.advanceBy(Duration.ofHours(7));

        SettingsFragment2 fragment = openFromMainSettings();

        assertFalse(fragment.findPreference("checkSpeech").isEnabled());
        assertFalse(fragment.findPreference("checkBoxSaveOnExternal").isEnabled());
        Preference activate = fragment.findPreference("app_activate_extended");
        assertFalse(activate.isEnabled());
        assertEquals(app.getString(R.string.save_on_external_disabled), String.valueOf(activate.getSummary()));
        assertFalse(fragment.findPreference("pref_test_samsungdoublecamera").isVisible());
    }
}
