package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import unnamed.PreferencesHelper;
import unnamed.SnapshotFragment;

/** The snapshot and motion-detection screens, opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CameraScreensTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("IsWizardCalledEver", true)
                .putBoolean("bvr_navigation_advanced", true).putString("settings_motion_time_before_starting", "0").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        // A full Camera2 camera: the screens' probe keeps the service off the legacy camera.
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
    }

    private Fragment open(int item) {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The service comes up from the FakeBind start and the screen's connection is told. */
    private MainService connect(Intent started, android.content.ServiceConnection connection) {
        assertEquals(ACTION + "FakeBind", started.getAction());
        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        MainService service = controller.get();
        connection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        for (int i = 0; i < 3; i++) {
            shadowOf(service.backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        return service;
    }

    // The big button starts the snapshot listener in MainService; the second button then takes a
    // photo with MakeSnapshotFromCameraFragment.
    @Test
    public void snapshotScreenStartsTheListenerAndTheSnapshotButtonTakesAPhoto() {
        CameraSnapshotFragment fragment = (CameraSnapshotFragment) open(R.id.nav_camera_snapshot);
        fragment.btnSnapshotCamera.performClick();
        assertEquals(ACTION + "StartAndSnapshotListener", fragment.startIntent.getAction());

        MainService service = connect(shadowOf(app).getNextStartedService(), fragment.mServiceConnection);
        assertEquals(55, service.serviceState);
        assertEquals(View.VISIBLE, fragment.btnSnapshotSnapshot.getVisibility());
        assertEquals(app.getString(R.string.camera_button_snapshot_stop), fragment.btnSnapshotCamera.getText().toString());

        fragment.btnSnapshotSnapshot.performClick();
        assertEquals(1, service.shotIndex);
    }

    // The drawer's Snapshot screen: the big button starts the MainService snapshot listener, the
    // screen then shows its stop state, and the stop button ends the service.
    @Test
    public void snapshotListenerScreenStartsAndStopsTheListener() {
        SnapshotFragment fragment = (SnapshotFragment) open(R.id.nav_snapshot);
        fragment.startButton.performClick();
        assertEquals(ACTION + "StartAndSnapshotListener", fragment.pendingIntent.getAction());

        MainService service = connect(shadowOf(app).getNextStartedService(), fragment.mediaConnection);
        assertEquals(55, service.serviceState);
        assertEquals(app.getString(R.string.str_stop_snapshot), fragment.startButton.getText().toString());
        assertEquals(View.VISIBLE, fragment.stopButton.getVisibility());

        fragment.stopButton.performClick();
        shadowOf(service.backgroundThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(View.GONE, fragment.stopButton.getVisibility());
    }

    @Test
    public void motionScreenStartsMotionDetection() {
        CameraMotionDetectionFragment fragment = (CameraMotionDetectionFragment) open(R.id.nav_motion_detection);
        fragment.btnMotionDetectionCamera.performClick();
        assertEquals(ACTION + "StartMotionDetection", fragment.startIntent.getAction());

        MainService service = connect(shadowOf(app).getNextStartedService(), fragment.mServiceConnection);
        assertEquals(90, service.serviceState);
    }

    // With the CameraX preview on and no overlay permission, the start only asks for it; the button
    // and switches come back so the user can start again.
    @Test
    public void motionScreenAskingForTheOverlayLeavesTheStartUsable() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("cameraxEngine", true)
                .putBoolean("cameraxPreview", true).commit();
        ShadowSettings.setCanDrawOverlays(false);
        CameraMotionDetectionFragment fragment = (CameraMotionDetectionFragment) open(R.id.nav_motion_detection);
        fragment.btnMotionDetectionCamera.performClick();

        assertEquals(null, shadowOf(app).getNextStartedService());
        assertTrue(fragment.btnMotionDetectionCamera.isEnabled());
        assertEquals(app.getString(R.string.camera_button_motiondetect), fragment.btnMotionDetectionCamera.getText().toString());
        assertTrue(fragment.swNoiseDetection.isEnabled());
        assertTrue(fragment.sw360Detection.isEnabled());
    }
}
