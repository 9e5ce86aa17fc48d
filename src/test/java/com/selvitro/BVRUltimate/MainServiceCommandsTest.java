package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;

import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import unnamed.GoogleHomeCommandTask;
import unnamed.ObjectSerializer;
import unnamed.PermissionSets;
import unnamed.PreferencesHelper;
import unnamed.RecordFragment;
import unnamed.RecordScheduleFragment;
import unnamed.ScheduleFragment;
import unnamed.SettingsDialogHost;
import unnamed.SignallingManager;

/** The commands and settings the screens, shortcuts, alarms and keys hand to MainService. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceCommandsTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";
    private static final long DAY = 86_400_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        // The recording watchdog stops below the storage reserve: the disk has 4 GB free.
        ShadowStatFs.registerStats("/", 10_000_000, 1_000_000, 1_000_000);
        prefs.edit().putBoolean("IsWizardCalledEver", true).putBoolean("bvr_navigation_advanced", true)
                .putString("settings_motion_time_before_starting", "0").commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        addCamera("0");
    }

    @After
    public void tearDown() {
        if (MainService.instance != null && controller != null) {
            controller.destroy();
        }
        MainService.IS_ACTIVITY_RUNNING = false;
        // The signalling hub lives as long as the process: close this test's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
    }

    private void addCamera(String id) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    private MainService start(Intent intent) {
        controller = Robolectric.buildService(MainService.class, intent).create().startCommand(0, 1);
        settle();
        return controller.get();
    }

    private MainService start(String action) {
        return start(new Intent(ACTION + action));
    }

    /** Runs the camera callbacks on the service thread and what they post back to the main thread. */
    private void settle() {
        MainService service = controller.get();
        for (int i = 0; i < 3; i++) {
            if (service.backgroundThread != null) {
                shadowOf(service.backgroundThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private GalleryActivity home() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // The Camera2 panel reads motion detection as 13 and snapshots as 9: the second tap on each
    // button stops what the first started and the panel goes back to preview.
    @Test
    public void theCamera2PanelStopsMotionAndSnapshotsOnTheSecondTap() {
        GalleryActivity activity = home();
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_camera2_modes, 0));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsDialogHost panel = (SettingsDialogHost) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Intent started = shadowOf(app).getNextStartedService();
        MainService service = start(started);
        panel.serviceConnection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        settle();

        panel.bottomNavigation.setSelectedItemId(R.id.motion_detection_mode);
        panel.snapshotButton.performClick();
        settle();
        assertEquals(90, service.serviceState);
        assertEquals(13, panel.serviceState.state);
        panel.snapshotButton.performClick();
        settle();
        assertEquals(150, service.serviceState);

        panel.bottomNavigation.setSelectedItemId(R.id.rtsp_preview_mode);
        panel.pictureButton.performClick();
        settle();
        assertEquals(55, service.serviceState);
        assertEquals(9, panel.serviceState.state);
        panel.pictureButton.performClick();
        settle();
        assertEquals(150, service.serviceState);
    }

    // The home screen's Record with the MediaCodec engine records through the encoder and muxer.
    @Test
    public void mediaCodecEngineRecordsThroughTheEncoderAndTheMuxer() {
        prefs.edit().putBoolean("pref_test_mediacodec", true).commit();
        ShadowSettings.setCanDrawOverlays(true);
        RecordFragment fragment = (RecordFragment) home().getSupportFragmentManager().findFragmentById(R.id.main_container);
        fragment.recordButton.performClick();
        Intent started = shadowOf(app).getNextStartedService();
        MainService service = start(started);
        fragment.mainConnection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        settle();

        assertEquals(30, service.recordingState);
        assertNotNull(service.videoEncoder);
        assertNotNull(service.mediaMuxer);
        assertEquals(3, service.getState().state);
    }

    // A snapshot asked for while recording is taken from the recording's own session.
    @Test
    public void aSnapshotWhileRecordingIsTakenFromTheRecordingSession() {
        MainService service = start("StartAndRecord");
        assertEquals(30, service.recordingState);

        service.handleIntent(new Intent(ACTION + "MakeSnapshotFromCameraFragment"));
        assertEquals(1, service.shotIndex);
        assertFalse(service.snapshotPending);
        assertEquals(30, service.recordingState);
    }

    // Once the screen has gone, a start that fails ends the service instead of leaving it running.
    @Test
    public void afterTheScreenUnbindsAFailedStartStopsTheService() {
        controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        Intent bind = new Intent(ACTION + "StartAndBind");
        service.onBind(bind);
        assertTrue(MainService.IS_ACTIVITY_RUNNING);
        service.onUnbind(bind);
        assertFalse(MainService.IS_ACTIVITY_RUNNING);

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        service.handleIntent(new Intent(ACTION + "StartAndRecord"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // The system hands media keys only to an active session: the running service's is active.
    @Test
    public void theMediaSessionIsActiveForHeadsetKeys() {
        MainService service = start("StartListening");
        assertTrue(service.mediaSession.isActive());
    }

    // Google Home's flip_camera, zoom_in and zoom_out act on the service's camera.
    @Test
    public void googleHomeFlipsTheCameraAndZooms() {
        addCamera("1");
        MainService service = start("StartPreviewService");
        assertEquals("0", service.cameraIdInUse);

        new GoogleHomeCommandTask(service, "flip_camera", null).run();
        settle();
        assertEquals("1", prefs.getString("listprefCamera", ""));
        assertEquals("1", service.cameraIdInUse);
        assertNotNull(service.cameraDevice);

        new GoogleHomeCommandTask(service, "zoom_in", null).run();
        assertEquals(1.5f, service.zoomLevel, 0f);
        new GoogleHomeCommandTask(service, "zoom_out", null).run();
        new GoogleHomeCommandTask(service, "zoom_out", null).run();
        assertEquals(1f, service.zoomLevel, 0f);
    }

    // An audio schedule from the drawer's schedule editor records audio when its alarm fires.
    @Test
    public void anAudioScheduleRecordsAudioOnly() {
        shadowOf(app).grantPermissions(PermissionSets.getBasePermissions(app));
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        GalleryActivity activity = home();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_schedule_list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ScheduleFragment list = (ScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        list.requireView().findViewById(R.id.addClockButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordScheduleFragment editor = (RecordScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        assertEquals(app.getString(R.string.recording_audio_type), editor.typeNames[editor.recordType]);
        editor.requireView().findViewById(R.id.rsSaveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlarmManager.setCanScheduleExactAlarms(false);

        Intent alarm = shadowOf(shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(ACTION + "startAlarmCameraX", alarm.getAction());
        MainService service = start(alarm);
        assertEquals(50, service.serviceState);
        assertEquals(0, service.recordingState);
        assertNull(service.cameraDevice);
    }

    // "Keep recordings for" is in days, a week as the screen shows it until chosen, and loop
    // recording deletes nothing while a recording is protected.
    @Test
    public void loopRecordingKeepsRecordingsForTheChosenDaysAndSparesProtectedOnes() throws Exception {
        prefs.edit().putBoolean("checkBoxSaveOnHiddenInternal", true).putBoolean("chkDeleteOldestFile", true)
                .putStringSet("bvr_protected_recording_keys_v1", Collections.singleton("file:/kept.mp4")).commit();
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "KVRD");
        folder.mkdirs();
        File old = new File(folder, "KVR-old.mp4");
        File recent = new File(folder, "KVR-recent.mp4");
        old.createNewFile();
        recent.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 8 * DAY);
        recent.setLastModified(System.currentTimeMillis() - 2 * DAY);

        MainService service = start("StartAndRecord");
        assertEquals(30, service.recordingState);
        assertTrue(old.exists());

        prefs.edit().remove("bvr_protected_recording_keys_v1").commit();
        service.stopRecording();
        service.handleIntent(new Intent(ACTION + "StartAndRecord"));
        settle();
        assertEquals(30, service.recordingState);
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    // The legacy camera records in segments of the split time as the Camera2 path does.
    @Test
    public void theLegacyCameraSplitsTheRecording() {
        prefs.edit().putBoolean("IsLegacy", true).putBoolean("checkBoxSaveOnHiddenInternal", true)
                .putBoolean("chkSplitTimeOptions", true).putString("listprefSplittime", "600000").commit();
        MainService service = start("StartAndRecord");
        assertEquals(30, service.recordingState);
        assertNotNull(service.camera);
        String first = service.outputPath;
        MediaRecorder recorder = service.mediaRecorder;
        assertEquals(600000, shadowOf(recorder).getMaxDuration());

        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertEquals(1, service.segmentCount);
        assertEquals(30, service.recordingState);
        assertTrue(service.recordedFiles.contains(first));
        assertFalse(first.equals(service.outputPath));
    }

    // With the camera settings' Camera2 switch off, the legacy camera records.
    @Test
    public void theCamera2SwitchOffRecordsWithTheLegacyCamera() {
        prefs.edit().putBoolean("chkcamera2", false).putBoolean("IsLegacy", false)
                .putBoolean("checkBoxSaveOnHiddenInternal", true).commit();
        MainService service = start("StartAndRecord");
        assertEquals(30, service.recordingState);
        assertNotNull(service.camera);
        assertNull(service.cameraDevice);
    }

    // The notification settings' vibration comes, long, when a recording starts, and short when it ends.
    @Test
    public void aRecordingStartsAndEndsWithTheChosenVibration() {
        prefs.edit().putBoolean("checkBoxIsVibrateEnabled", true).putBoolean("checkBoxIsStartVibrationLong", true)
                .putBoolean("checkBoxSaveOnHiddenInternal", true).commit();
        MainService service = start("StartAndRecord");
        assertEquals(30, service.recordingState);
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        assertEquals(1000L, vibrator.getMilliseconds());

        service.stopRecording();
        assertEquals(200L, vibrator.getMilliseconds());
    }

    // With the sound screen's "On detection" set to capture images, a loud sound records no video.
    @Test
    public void theSoundSensorFollowsTheRecordOnDetectionChoice() {
        prefs.edit().putBoolean("chkaudiosensorvideoondetection", false).commit();
        MainService service = start("StartAudioSensorService");
        assertNotNull(service.audioRecorder);

        service.onLoudNoiseDetected();
        settle();
        assertEquals(0, service.recordingState);
        assertEquals(140, service.serviceState);
    }

    // The resolution and picture size chosen for the camera are the ones recorded and captured.
    @Test
    public void theChosenResolutionAndPictureSizeAreUsed() {
        prefs.edit().putBoolean("chkcamera2", true)
                .putString("CameraProfilesListKey_ID0_API2", ObjectSerializer.serialize(new CameraQualityItem[]{
                        new CameraQualityItem(2001, "1920x1080", 1080, 1920, 30, 16000000, 48000, 128000, "")}))
                .putString("SelectedCameraProfilesListKey_ID0_API2", "2001")
                .putString("CameraProfilesPictureListKey", ObjectSerializer.serialize(new CameraPictureQualityItem[]{
                        new CameraPictureQualityItem(3001, "4000x3000", 3000, 4000, "")}))
                .putString("SelectedCameraProfilesPictureListKey_ID0_API2", "3001").commit();
        MainService service = start("StartAndRecord");
        assertEquals(1920, shadowOf(service.mediaRecorder).getVideoWidth());
        assertEquals(1080, shadowOf(service.mediaRecorder).getVideoHeight());
        assertEquals(4000, service.snapshotImageReader.getWidth());
        assertEquals(3000, service.snapshotImageReader.getHeight());
    }

    // Record Now with the fifth battery mode runs the service in its low-resource mode.
    @Test
    public void recordNowWithTheBlackoutBatteryModeRunsTheServiceLowResource() {
        prefs.edit().putString("listprefBatteryOptimization", "4").commit();
        RecordNowActivity activity = Robolectric.buildActivity(RecordNowActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        MainService service = start(started);
        activity.mainServiceConnection.onServiceConnected(new ComponentName(app, MainService.class), service.onBind(started));
        settle();
        assertTrue(service.lowResourceMode);
    }

    // The second launcher icon's baby monitor streams from the service's own client.
    @Test
    public void theBabyMonitorIconStartsTheStream() {
        controller = Robolectric.buildService(MainService.class).create();
        Robolectric.buildActivity(BabyMonitorMainActivity.class).setup();
        Intent flip = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "FlipBabyMonitorWearOS", flip.getAction());
        controller.withIntent(flip).startCommand(0, 1);
        settle();

        MainService service = controller.get();
        assertTrue(service.babyMonitorMode);
        assertNotNull(service.webRtcClient);
        assertEquals(1, service.webRtcClient.callMode);
    }
}
