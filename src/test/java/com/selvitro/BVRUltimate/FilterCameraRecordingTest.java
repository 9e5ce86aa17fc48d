package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.shader.gl.VideoRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import unnamed.PreferencesHelper;

/** What the filter camera's recording renderer gets: the filter shortcut's filter, and the screen's turns. */
@RunWith(RobolectricTestRunner.class)
public class FilterCameraRecordingTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;
    private ActivityController<GalleryActivity> activity;

    @Before
    public void setUp() {
        prefs.edit().putBoolean("IsWizardCalledEver", true).putBoolean("bvr_navigation_advanced", true)
                .putBoolean("Is_ExSUB", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        ShadowSettings.setCanDrawOverlays(true);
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

    // The launcher's filter shortcut, with no screen open: the service records through a
    // recordable surface of its own whose renderer has the stored filter at the stored strength.
    @Test
    public void filterShortcutRecordsWithTheStoredFilter() {
        prefs.edit().putInt("selectedFilterType", 5).putFloat("opengl_progress", 0.5f).commit();
        Activity shortcut = Robolectric.buildActivity(RecordNowFilterActivity.class).setup().get();
        assertTrue(shortcut.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FlipStateRecordNowFilter", started.getAction());

        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        MainService service = controller.get();
        assertTrue(prefs.getBoolean("chkFilterCamera", false));
        VideoRenderer renderer = service.mVideoRenderer;
        assertSame(renderer, service.mRecordableSurfaceView.getRendererCallbacks());
        assertSame(renderer, service.mRecordableSurfaceView.renderer);
        assertEquals(new GlOESGammaFilter().getFragmentShaderSource(), renderer.filter.getFragmentShaderSource());
        assertEquals(0.5f, ((GlOESGammaFilter) renderer.filter).gamma, 0.0001f);
        assertNull(service.mediaRecorder);
    }

    // Flip turns the recording's picture by 180 degrees; plus and minus turn it a quarter turn each
    // way, and the turn is kept for the next filter camera.
    @Test
    public void flipPlusAndMinusTurnTheRecordingPicture() {
        CameraFilterFragment fragment = openFilterCamera();
        VideoRenderer renderer = controller.get().mVideoRenderer;
        assertFalse(renderer.isFlip180);

        fragment.rootView.findViewById(R.id.btnFlip).performClick();
        assertTrue(renderer.isFlip180);
        fragment.rootView.findViewById(R.id.btnFlipPlus).performClick();
        assertEquals(90, renderer.rotation);
        fragment.rootView.findViewById(R.id.btnFlipMinus).performClick();
        fragment.rootView.findViewById(R.id.btnFlipMinus).performClick();
        assertEquals(270, renderer.rotation);
        assertEquals(270, prefs.getInt("FilterRotation", 0));

        controller.get().mVideoRenderer = null;
        controller.get().startFilterCamera();
        assertNotSame(renderer, controller.get().mVideoRenderer);
        assertEquals(270, controller.get().mVideoRenderer.rotation);
        assertTrue(controller.get().mVideoRenderer.isFlip180);
    }

    private CameraFilterFragment openFilterCamera() {
        activity = Robolectric.buildActivity(GalleryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.get().navigationView.getMenu().performIdentifierAction(R.id.nav_filter_camera, 0));
        shadowOf(Looper.getMainLooper()).idle();
        CameraFilterFragment fragment = (CameraFilterFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FakeBind", started.getAction());
        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        fragment.mServiceConnection.onServiceConnected(new ComponentName(app, MainService.class), controller.get().onBind(started));
        for (int i = 0; i < 3; i++) {
            shadowOf(controller.get().backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        return fragment;
    }
}
