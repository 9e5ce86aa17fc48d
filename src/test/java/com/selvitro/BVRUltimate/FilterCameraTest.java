package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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
import android.provider.MediaStore;
import android.view.View;

import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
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

/** The filter camera, opened from the drawer's "Filter camera". */
@RunWith(RobolectricTestRunner.class)
public class FilterCameraTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;
    private ActivityController<GalleryActivity> activity;

    @Before
    public void setUp() {
        // A subscriber: recording with the filter camera is a premium feature.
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

    /** Opens the screen; its start brings the service up with FakeBind, binds with StartAndBind and starts listening. */
    private CameraFilterFragment openFilterCamera() {
        activity = Robolectric.buildActivity(GalleryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.get().navigationView.getMenu().performIdentifierAction(R.id.nav_filter_camera, 0));
        shadowOf(Looper.getMainLooper()).idle();
        CameraFilterFragment fragment = (CameraFilterFragment) activity.get().getSupportFragmentManager().findFragmentById(R.id.main_container);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FakeBind", started.getAction());
        assertEquals(ACTION + "StartAndBind", shadowOf(app).getNextStartedService().getAction());
        assertTrue(fragment.mShouldUnbind.get());
        assertEquals(ACTION + "StartListening", fragment.startIntent.getAction());
        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        fragment.mServiceConnection.onServiceConnected(new ComponentName(app, MainService.class), controller.get().onBind(started));
        idle();
        return fragment;
    }

    private void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(controller.get().backgroundThread.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
    }

    // The big button records through the filter camera (chkFilterCamera): the screen's recordable
    // surface records what its renderer draws with the chosen filter's shader, not the plain
    // camera. Without a codec input surface the recording stops there.
    @Test
    public void bigButtonRecordsTheScreensSurfaceWithTheChosenFilter() {
        CameraFilterFragment fragment = openFilterCamera();
        MainService service = controller.get();
        assertSame(fragment.mRecordableSurfaceView, service.mRecordableSurfaceView);
        VideoRenderer renderer = service.mVideoRenderer;
        assertSame(renderer, fragment.mRecordableSurfaceView.getRendererCallbacks());
        videoeditor_arrayadapter adapter = (videoeditor_arrayadapter) fragment.recyclerView.getAdapter();
        adapter.onClickListener.onItemClick(adapter.items.get(14), 14);
        assertEquals(new GlOESGammaFilter().getFragmentShaderSource(), renderer.filter.getFragmentShaderSource());

        fragment.btnRecordCamera.performClick();
        idle();
        assertTrue(prefs.getBoolean("chkFilterCamera", false));
        assertSame(renderer, fragment.mRecordableSurfaceView.renderer);
        assertEquals(0.35f, ((GlOESGammaFilter) renderer.filter).gamma, 0.0001f);
        assertNull(service.mediaRecorder);
        assertEquals("Filter camera recording failed", service.lastError);
        assertEquals(0, service.recordingState);
    }

    // Capture asks the renderer for the next frame it draws. The render thread (EGL, which does not
    // run here) draws each frame; the drawn one is read back and the service saves it as it saves
    // its snapshots, in Pictures/KVRD.
    @Test
    public void captureSavesTheNextDrawnFrameAsASnapshot() {
        CameraFilterFragment fragment = openFilterCamera();
        MainService service = controller.get();
        VideoRenderer renderer = service.mVideoRenderer;

        fragment.rootView.findViewById(R.id.btnCaptureCamera).performClick();
        assertTrue(renderer.waitingForFrame);
        renderer.onDrawFrame(64, 48);
        shadowOf(service.frameThread.getLooper()).idle();

        assertFalse(renderer.waitingForFrame);
        assertEquals(1, service.snapshotFiles.size());
        assertEquals("Pictures/KVRD", shadowOf(app.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    // Choosing a filter in the row stores it and shows the strength bar for filters that have one.
    @Test
    public void choosingAFilterStoresIt() {
        CameraFilterFragment fragment = openFilterCamera();
        videoeditor_arrayadapter adapter = (videoeditor_arrayadapter) fragment.recyclerView.getAdapter();
        adapter.onClickListener.onItemClick(adapter.items.get(14), 14);
        assertEquals("Gamma", adapter.items.get(14).mName);
        assertEquals(5, prefs.getInt("selectedFilterType", 0));
        assertEquals(View.VISIBLE, fragment.mSeekbar.getVisibility());
    }
}
