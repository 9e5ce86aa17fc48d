package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.CamcorderProfile;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selvitro.BVRUltimate.ML.MyPointFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

import unnamed.FilterItem;
import unnamed.FilterListenerHolder;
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
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1920, 1080, 3, 128000, 44100, 2));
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

    // In the MediaCodec layout the bottom bar gives way to a filter row; a chosen filter is
    // stored and drawn by the service's GL camera surface.
    @Test
    public void mediaCodecLayoutFilterRowChangesTheSurfaceShader() {
        prefs.edit().putBoolean("pref_test_mediacodec", true).commit();
        SettingsDialogHost panel = openPanel();
        assertEquals(View.GONE, panel.bottomNavigation.getVisibility());
        assertNotNull(panel.rootView.findViewById(R.id.btnHide));

        MainService service = panel.mainService;
        service.cameraSurfaceView = new CameraSurfaceView(app);
        FilterListenerHolder row = (FilterListenerHolder) panel.effectsRecycler.getAdapter();
        assertEquals("Detail+", ((FilterItem) row.items.get(1)).name);
        row.select(4);
        assertEquals(3, prefs.getInt("selectedFilterType", 0));
        assertEquals(3, service.cameraSurfaceView.renderer.shaderType);
        assertEquals(View.VISIBLE, panel.filterSeekBar.getVisibility());

        row.select(1);
        assertTrue(prefs.getBoolean("pref_codec_detail_boost", false));
        assertTrue(service.cameraSurfaceView.renderer.core.detailEnhancement);
    }

    // The MediaCodec layout's recording screen keeps its picture button, and a saved filter with a
    // strength bar labels the bar with the saved strength.
    @Test
    public void mediaCodecRecordingLayoutShowsThePictureButtonAndTheFilterStrength() {
        prefs.edit().putBoolean("pref_test_mediacodec", true).putInt("selectedFilterType", 3)
                .putFloat("opengl_progress", 0.5f).commit();
        SettingsDialogHost panel = openPanel();
        assertEquals(2, panel.viewType);
        assertEquals(View.VISIBLE, panel.pictureButton.getVisibility());
        assertEquals("50", panel.filterValueText.getText().toString());
    }

    // The big button starts the sound sensor from preview; pressed again it goes back to preview,
    // and the sensor's recorder stops.
    @Test
    public void backToPreviewFromTheSoundSensorStopsItsRecorder() {
        SettingsDialogHost panel = openPanel();
        MainService service = panel.mainService;
        assertEquals(19, panel.serviceState.state);

        panel.stopButton.performClick();
        Intent sensor = shadowOf(app).getNextStartedService();
        while (sensor != null && !(ACTION + "StartAudioSensorService").equals(sensor.getAction())) {
            sensor = shadowOf(app).getNextStartedService();
        }
        controller.withIntent(sensor).startCommand(0, 2);
        idle(service);
        assertEquals(20, panel.serviceState.state);
        assertTrue(service.audioMonitoring);
        assertNotNull(service.audioRecorder);

        panel.stopButton.performClick();
        idle(service);

        assertFalse(service.audioMonitoring);
        assertNull(service.audioRecorder);
        assertEquals(19, panel.serviceState.state);
    }

    // Exposure steps are stored as an offset from the camera's minimum and its real value, and
    // stop at the ends of the bar.
    @Test
    public void exposureStepsAreClampedAndStored() {
        SettingsDialogHost panel = openPanel();
        panel.exposureSeekBar.setMax(8);
        panel.exposureSeekBar.setProgress(7);
        panel.changeExposure(panel.exposureSeekBar, 3);
        assertEquals(8, panel.exposureSeekBar.getProgress());
        assertEquals(8, prefs.getInt("ExposurePreview", -1));
        assertEquals(8 + prefs.getInt("ExposureCompensationMin0", 0), prefs.getInt("ExposurePreviewReal", -1));

        panel.changeExposure(panel.exposureSeekBar, -20);
        assertEquals(0, panel.exposureSeekBar.getProgress());
    }

    // With no mode stored on 32-bit ARM, the AI button and its chooser name mode 0, the mode the
    // panel detects with, not the COCO model.
    @Test
    public void aiButtonNamesTheDefaultDetectionModeOn32BitArm() {
        String arch = System.getProperty("os.arch");
        try {
            System.setProperty("os.arch", "armv7l");
            SettingsDialogHost panel = openPanel();
            panel.bottomNavigation.setSelectedItemId(R.id.motion_detection_mode);
            assertTrue(panel.aiButton.getContentDescription().toString().startsWith("Detection algorithm: Detection mode 0."));

            panel.aiButton.performClick();
            ViewGroup list = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.custom);
            assertEquals(0, ((ListView) list.getChildAt(0)).getCheckedItemPosition());
        } finally {
            System.setProperty("os.arch", arch);
        }
    }

    // Without a stored path the motion area is the six-point rectangle of the preview size.
    @Test
    public void defaultMotionPathIsACentredRectangle() {
        SettingsDialogHost panel = openPanel();
        panel.previewWidth = 640;
        panel.previewHeight = 480;
        MyPointFloat[] points = panel.loadOrCreateDefaultMotionPath();
        assertEquals(6, points.length);
        assertEquals(128f, points[0].x, 0f);
        assertEquals(120f, points[0].y, 0f);
        assertEquals(512f, points[3].x, 0f);
        assertEquals(360f, points[3].y, 0f);
    }
}
