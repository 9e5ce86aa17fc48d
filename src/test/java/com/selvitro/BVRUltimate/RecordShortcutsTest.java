package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import com.selvitro.recorderengine.ScreenRecordService;

import unnamed.PreferencesHelper;

/** The one-tap launcher shortcuts: each hands its action to MainService and finishes. */
@RunWith(RobolectricTestRunner.class)
public class RecordShortcutsTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
    }

    private void settle() {
        MainService service = controller.get();
        for (int i = 0; i < 3; i++) {
            if (service.backgroundThread != null) {
                shadowOf(service.backgroundThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Record Now with MainService running: the first tap starts recording, the second stops it,
    // and the activity finishes each time.
    @Test
    public void recordNowTogglesTheRecordingAndFinishes() {
        controller = Robolectric.buildService(MainService.class, new Intent(ACTION + "StartListening")).create().startCommand(0, 1);
        settle();
        MainService service = controller.get();

        RecordNowActivity first = Robolectric.buildActivity(RecordNowActivity.class).setup().get();
        settle();
        assertTrue(first.isFinishing());
        assertEquals(30, service.recordingState);

        RecordNowActivity second = Robolectric.buildActivity(RecordNowActivity.class).setup().get();
        settle();
        assertTrue(second.isFinishing());
        assertFalse(MainService.isRecording);
    }

    // With no service running, Record Now starts MainService with FakeBind and binds it; the
    // FlipStateRecordNow action goes over once bound. Battery mode 5 (the fifth entry) then opens
    // the black screen.
    @Test
    public void recordNowStartsAndBindsTheServiceWhenItIsNotRunning() {
        PreferencesHelper.getPreferences(app).edit().putString("listprefBatteryOptimization", "4").commit();
        RecordNowActivity activity = Robolectric.buildActivity(RecordNowActivity.class).setup().get();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FakeBind", started.getAction());
        assertTrue(started.getBooleanExtra("com.selvitro.BVRUltimate.extra.NORMAL_BATTERY_FROM_MAIN_ACTIVITY", false));
        assertEquals(ACTION + "FlipStateRecordNow", activity.pendingIntent.getAction());
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(activity.mainServiceConnection));

        controller = Robolectric.buildService(MainService.class, started).create().startCommand(0, 1);
        activity.mainServiceConnection.onServiceConnected(new ComponentName(app, MainService.class), controller.get().onBind(started));
        settle();
        assertEquals(30, controller.get().recordingState);
        assertTrue(activity.isFinishing());
        assertEquals(BlackoutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // Record Now refuses while a screen recording runs, or with CameraX chosen while MainService
    // runs: each time the user is told why and the activity finishes.
    @Test
    public void recordNowRefusalsTellTheUserAndFinish() {
        ScreenRecordService.isRunning = true;
        try {
            RecordNowActivity activity = Robolectric.buildActivity(RecordNowActivity.class).setup().get();
            assertTrue(activity.isFinishing());
            assertEquals("Screen recording still running", ShadowToast.getTextOfLatestToast());
        } finally {
            ScreenRecordService.isRunning = false;
        }

        PreferencesHelper.getPreferences(app).edit().putBoolean("cameraxEngine", true).commit();
        MainService.isRunning = true;
        try {
            RecordNowActivity activity = Robolectric.buildActivity(RecordNowActivity.class).setup().get();
            assertEquals("Stop the BVR-Pro:Camera2 first from the notifications", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            MainService.isRunning = false;
        }
    }

    @Test
    public void eachShortcutSendsItsAction() {
        Object[][] shortcuts = {
                {RecordSelfieActivity.class, "FlipStateRecordNow", "1"},
                {RecordMainActivity.class, "FlipStateRecordNow", "0"},
                {RecordNowFilterActivity.class, "FlipStateRecordNowFilter", null},
                {MotionDetectionActivity.class, "FlipStateMotionDetect", null},
                {SnapshotActivity.class, "StartAndSnapshotListenerAndCapture", null},
        };
        for (Object[] shortcut : shortcuts) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) shortcut[0]).setup().get();
            assertTrue(activity.isFinishing());
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(MainService.class.getName(), started.getComponent().getClassName());
            assertEquals(ACTION + shortcut[1], started.getAction());
            if (shortcut[2] != null) {
                assertEquals(shortcut[2], PreferencesHelper.getPreferences(app).getString("listprefCamera", ""));
            }
        }
    }

    @Test
    public void withoutPermissionsAShortcutOpensTheMainScreenInstead() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity activity = Robolectric.buildActivity(SnapshotActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(GalleryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
