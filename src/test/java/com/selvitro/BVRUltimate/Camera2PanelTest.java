package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import com.selvitro.BVRUltimate.ML.MyPointFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;

import unnamed.PreferencesHelper;
import unnamed.SettingsDialogHost;

/** The Camera2 multi-mode panel, opened from the drawer's "Camera2 modes". */
@RunWith(RobolectricTestRunner.class)
public class Camera2PanelTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        prefs.edit().putBoolean("IsWizardCalledEver", true).putBoolean("bvr_navigation_advanced", true)
                .putString("settings_motion_time_before_starting", "0").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null && controller != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
    }

    /** Opens the panel; its start brings the service up with FakeBind and binds to it. */
    private SettingsDialogHost openPanel() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_camera2_modes, 0));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsDialogHost panel = (SettingsDialogHost) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FakeBind", started.getAction());
        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        MainService service = controller.get();
        panel.serviceConnection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        idle(service);
        return panel;
    }

    private static void idle(MainService service) {
        for (int i = 0; i < 3; i++) {
            shadowOf(service.backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    // The motion tab of the bottom bar shows the motion button, and the button starts motion
    // detection in the bound service.
    @Test
    public void motionTabStartsMotionDetection() {
        SettingsDialogHost panel = openPanel();
        assertEquals(panel.mainService, MainService.instance);
        assertEquals(2, panel.viewType);

        panel.bottomNavigation.setSelectedItemId(R.id.motion_detection_mode);
        assertEquals(1, panel.viewType);
        assertEquals(View.VISIBLE, panel.snapshotButton.getVisibility());
        assertEquals(View.GONE, panel.recordButton.getVisibility());

        panel.snapshotButton.performClick();
        idle(panel.mainService);
        assertEquals(90, MainService.instance.serviceState);
    }
}
