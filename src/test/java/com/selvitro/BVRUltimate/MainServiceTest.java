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
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Size;
import android.widget.TextView;

import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.selvitro.BVRUltimate.Receivers.AlarmReceiver;
import com.selvitro.BVRUltimate.Receivers.NotificationReceiver;
import com.selvitro.BVRUltimate.Settings.CameraPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.NotificationPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.SnapshotPreferencesFragment;
import com.selvitro.bvrmotiondetection.Constants;
import com.google.mlkit.vision.segmentation.SegmentationMask;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import unnamed.MaskSuccessListener;
import unnamed.PreferencesHelper;
import unnamed.RestartSamsungRecordingTask;
import unnamed.ZoomLabelUpdater;
import unnamed.ZoomSeekListener;

/** MainService started the way the screens, notification and alarms start it, with a fake camera. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";
    private static final String NAME = "KVR-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.mp4";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        // The recording watchdog stops below the storage reserve: the disk has 4 GB free.
        ShadowStatFs.registerStats("/", 10_000_000, 1_000_000, 1_000_000);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() {
        if (MainService.instance != null) {
            controller.destroy();
        }
    }

    /** A grey 128 x 128 luma frame, or the same with a bright band across it: motion for the detectors. */
    private static byte[] frame(boolean moved) {
        byte[] frame = new byte[128 * 128];
        Arrays.fill(frame, (byte) 128);
        if (moved) {
            Arrays.fill(frame, 20 * 128, 100 * 128, (byte) 255);
        }
        return frame;
    }

    private MainService start(String action) {
        controller = Robolectric.buildService(MainService.class, new Intent(ACTION + action)).create().startCommand(0, 1);
        settle();
        return controller.get();
    }

    /** Runs the camera callbacks on the service thread and what they post back to the main thread. */
    private void settle() {
        MainService service = controller.get();
        for (int i = 0; i < 3; i++) {
            if (service.backgroundThread != null) {
                shadowOf(service.backgroundThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks a list value on a settings screen, as the user does, and closes the screen. */
    private static void choose(PreferenceFragmentCompat screen, String key, String value) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        ListPreference list = screen.findPreference(key);
        list.setValueIndex(list.findIndexOfValue(value));
        host.destroy();
    }

    private ShadowContentResolver resolver() {
        return shadowOf(app.getContentResolver());
    }

    /** The notification as the service last posted it. */
    private Notification notification() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(MainService.NOTIFICATION_ID);
    }

    private static String action(Notification notification, int index) {
        return shadowOf(notification.actions[index].actionIntent).getSavedIntent().getAction();
    }

    @Test
    public void legacyCameraRecordsWithTheCamera1FrameRateAndBitrateOfTheAboutScreen() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        prefs.edit().putBoolean("IsLegacy", true).putString("listFPSCamera1", "15")
                .putString("listBitrateCamera1API", "2000000").commit();

        MainService service = start("StartAndRecord");

        assertEquals(MediaRecorder.VideoSource.CAMERA, shadowOf(service.mediaRecorder).getVideoSource());
        assertEquals(15, shadowOf(service.mediaRecorder).getVideoFrameRate());
        assertEquals(2000000, shadowOf(service.mediaRecorder).getVideoEncodingBitRate());
    }

    @Test
    public void errorLogSwitchKeepsTheServiceLogInAFile() throws Exception {
        prefs.edit().putBoolean("chkAboutLogError", true).commit();
        controller = Robolectric.buildService(MainService.class).create();

        controller.get().logError("camera lost");

        File log = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "MainService.log");
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("E camera lost"));
    }

    @Test
    public void startAndRecordWritesAnMp4IntoMoviesKvrdUntilStopAndKill() {
        MainService service = start("StartAndRecord");

        assertEquals(30, service.recordingState);
        assertTrue(MainService.isRunning);
        assertTrue(MainService.isRecording);
        assertEquals(MainServiceTimeStampEnum$MainServiceState.Recording, service.getTimestamp().lockChannel);
        assertEquals(3, service.getState().state);
        ContentValues entry = resolver().getInsertStatements().get(0).getContentValues();
        assertEquals("Movies/KVRD", entry.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(entry.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches(NAME));
        assertEquals(MediaRecorder.VideoSource.SURFACE, shadowOf(service.mediaRecorder).getVideoSource());
        assertNotNull(shadowOf(service.mediaRecorder).getOutputFileDescriptor());

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        Notification notification = notification();
        assertEquals(2, notification.actions.length);
        assertEquals(ACTION + "StopRecord", action(notification, 0));
        assertEquals(ACTION + "Terminate", action(notification, 1));

        String recording = service.outputUri.toString();
        service.handleIntent(new Intent(ACTION + "StopAndKill"));
        assertTrue(service.recordedFiles.contains(recording));
        assertEquals(0, (int) resolver().getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertFalse(MainService.isRecording);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        assertFalse(MainService.isRunning);
        assertNull(MainService.instance);
    }

    @Test
    public void aRecordingStartsAndEndsWithTheSoundsChosenOnTheNotificationScreen() {
        choose(new NotificationPreferencesFragment(), "settings_recordstartsound", "beep");
        choose(new NotificationPreferencesFragment(), "settings_recordendsound", "find_phone_alarm");
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        MainService service = start("StartAndRecord");
        service.handleIntent(new Intent(ACTION + "StopRecord"));

        List<Integer> played = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() != 0 && player.getState() == ShadowMediaPlayer.State.STARTED) {
                played.add(player.getSourceResId());
            }
        }
        assertEquals(Arrays.asList(R.raw.beep, R.raw.find_phone_alarm), played);
    }

    @Test
    public void theNotificationBadgeSwitchHoldsForTheNextRecording() {
        prefs.edit().putBoolean("chkShowBadge", false).commit();
        MainService service = start("StartAndRecord");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertFalse(manager.getNotificationChannel(notification().getChannelId()).canShowBadge());
        service.handleIntent(new Intent(ACTION + "StopAndKill"));
        controller.destroy();

        prefs.edit().putBoolean("chkShowBadge", true).commit();
        start("StartAndRecord");

        assertTrue(manager.getNotificationChannel(notification().getChannelId()).canShowBadge());
    }

    @Test
    public void theNotificationButtonsReachTheRunningServiceThroughTheReceiver() {
        new NotificationReceiver().onReceive(app, new Intent(ACTION + "Terminate"));
        assertNull(shadowOf(app).getNextStartedService());

        MainService service = start("StartListening");
        assertTrue(MainService.isListening);
        assertEquals(ACTION + "StartAndRecord", action(shadowOf(service).getLastForegroundNotification(), 0));
        new NotificationReceiver().onReceive(app, new Intent(ACTION + "StartAndRecord"));
        Intent relayed = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "StartAndRecord", relayed.getAction());
        assertEquals(MainService.class.getName(), relayed.getComponent().getClassName());
    }

    @Test
    public void snapshotListenerKeepsTheCameraOpenAndWritesJpegsToPicturesKvrd() {
        MainService service = start("StartAndSnapshotListener");

        assertEquals(55, service.serviceState);
        assertEquals(MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot, service.getTimestamp().lockChannel);
        assertEquals(ACTION + "MakeSnapshotFromCameraFragment", action(notification(), 1));

        service.handleIntent(new Intent(ACTION + "MakeSnapshotFromCameraFragment"));
        assertEquals(1, service.shotIndex);

        service.saveImage(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        ContentValues picture = resolver().getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/KVRD", picture.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertTrue(picture.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("\\d{4}(-\\d\\d){5}-\\d{3}\\.jpg"));
        assertEquals(1, service.snapshotFiles.size());
    }

    // "3 shots" on the snapshot screen: one snapshot takes three stills into the snapshot reader.
    @Test
    public void aSnapshotOfThreeShotsTakesThreeStills() {
        choose(new SnapshotPreferencesFragment(), "listprefBurst", "3");
        MainService service = start("StartAndSnapshotListener");

        service.handleIntent(new Intent(ACTION + "MakeSnapshotFromCameraFragment"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, service.shotIndex);
        assertFalse(service.burstActive);
    }

    // With the Camera2 switch off the legacy camera takes the snapshot, and its picture callback
    // saves each shot of the burst. The camera stops its preview after a picture, so the next
    // snapshot starts it again.
    @Test
    public void withCamera2OffTheLegacyCameraTakesAndSavesTheSnapshot() {
        prefs.edit().putBoolean("chkcamera2", false).commit();
        choose(new SnapshotPreferencesFragment(), "listprefBurst", "3");
        MainService service = start("StartAndSnapshotListener");
        assertNull(service.cameraDevice);
        assertEquals(MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot, service.getTimestamp().lockChannel);

        service.handleIntent(new Intent(ACTION + "MakeSnapshotFromCameraFragment"));
        Camera legacy = service.camera;
        assertTrue(shadowOf(legacy).isPreviewing());
        assertEquals(3, resolver().getInsertStatements().size());
        ContentValues picture = resolver().getInsertStatements().get(0).getContentValues();
        assertEquals("image/jpeg", picture.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertTrue(picture.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), picture.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).endsWith(".jpg"));
        assertEquals(0, service.shotIndex);

        legacy.stopPreview();
        service.handleIntent(new Intent(ACTION + "MakeSnapshotFromCameraFragment"));
        assertTrue(shadowOf(legacy).isPreviewing());
        assertEquals(6, resolver().getInsertStatements().size());

        controller.destroy();
        assertTrue(shadowOf(legacy).isReleased());
    }

    @Test
    public void motionDetectionRecordsWhileTheChosenAlgorithmSeesMotion() {
        prefs.edit().putString("settings_motion_algorithm", "0").putInt("settings_motionSensetivity", 100)
                .putString("listMotionPixelThreashold", "30").putBoolean("chkmotionrecordvideo", true)
                .putBoolean("chkmotionimagecapture", false).putString("listMotioncamera2stopafterlastmotion", "5000")
                .putBoolean("chkmotionwhilevideorecording", true).putString("listMotionTimeout", "500").commit();
        MainService service = start("StartMotionDetection");

        assertEquals(90, service.serviceState);
        assertEquals(Constants.MotionDetectionAlgorithm.Luma, service.motionDetector.mAlgo);
        // The camera's motion frames are taken half a second apart.
        assertEquals(500L, service.frameInterval);
        assertEquals(MainServiceTimeStampEnum$MainServiceState.MotionDetection, service.getTimestamp().lockChannel);
        byte[] still = frame(false);
        byte[] moved = frame(true);
        service.processRawFrame(still, 128, 128);
        service.processRawFrame(still, 128, 128);
        assertEquals(0, service.motionCount);

        service.processRawFrame(moved, 128, 128);
        settle();
        assertEquals(1, service.motionCount);
        assertEquals(130, service.serviceState);
        assertEquals(MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection, service.getTimestamp().lockChannel);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        settle();
        assertEquals(0, service.recordingState);
        assertEquals(90, service.serviceState);
        assertEquals(1, service.recordedFiles.size());
    }

    // Without "Detect while recording" a motion recording runs, in segments of the motion split
    // time, to the motion maximum time; then that recording ends and motion detection goes on.
    @Test
    public void aMotionRecordingKeepsTheMotionSplitAndMaximumTimesAndDetectionGoesOn() {
        prefs.edit().putInt("settings_motionSensetivity", 100).putBoolean("chkmotionrecordvideo", true)
                .putBoolean("chkmotionimagecapture", false).putString("listMotioncamera2stopafterlastmotion", "5000")
                .putString("listMotionprefSplittime", "30000").putString("listMotionprefMaxtime", "20000").commit();
        MainService service = start("StartMotionDetection");
        service.onDetection();
        settle();
        assertEquals(30, service.recordingState);
        assertEquals(30000, shadowOf(service.mediaRecorder).getMaxDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(30, service.recordingState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15000));
        settle();
        assertEquals(0, service.recordingState);
        assertEquals(90, service.serviceState);
        assertFalse(shadowOf(service).isStoppedBySelf());

        service.onDetection();
        settle();
        assertEquals(30, service.recordingState);
    }

    // Motion settings opened, a timeout picked, the detection mode left alone: the screen's list
    // shows its default mode and motion detection takes it, frame difference on YUV frames on
    // 32-bit ARM and a model on JPEG frames elsewhere.
    @Test
    public void withoutAChosenDetectionModeMotionDetectionTakesTheSettingsScreensDefault() {
        String arch = System.getProperty("os.arch");
        try {
            System.setProperty("os.arch", "armv7l");
            assertEquals(ImageFormat.YUV_420_888, start("StartMotionDetection").motionImageReader.getImageFormat());
            controller.destroy();
            choose(new MotionPreferencesFragment(), "listMotionTimeout", "500");
            assertEquals("0", prefs.getString("listOpenCVDetectionMode7", null));

            prefs.edit().remove("listOpenCVDetectionMode7").commit();
            System.setProperty("os.arch", "amd64");
            assertEquals(ImageFormat.JPEG, start("StartMotionDetection").motionImageReader.getImageFormat());
        } finally {
            System.setProperty("os.arch", arch);
        }
    }

    @Test
    public void theSegmentationModeSeesMotionWhenEnoughMaskPixelsChange() {
        prefs.edit().putString("listOpenCVDetectionMode7", "7").putInt("settings_motionSensetivity", 100)
                .putBoolean("chkmotionrecordvideo", true).putBoolean("chkmotionimagecapture", false).commit();
        MainService service = start("StartMotionDetection");

        assertEquals(ImageFormat.JPEG, service.motionImageReader.getImageFormat());
        ByteBuffer still = ByteBuffer.allocate(128 * 128 * 4);
        ByteBuffer moved = ByteBuffer.allocate(128 * 128 * 4);
        for (int i = 0; i < 128 * 128; i++) {
            moved.putFloat(i < 600 ? 1f : 0f);
        }
        service.isMotionDetectionRunning.set(true);
        new MaskSuccessListener(service).onSuccess(new SegmentationMask(still, 128, 128));
        settle();
        assertEquals(0, service.motionCount);
        assertFalse(service.isProcessingFrame.get());

        new MaskSuccessListener(service).onSuccess(new SegmentationMask(moved, 128, 128));
        settle();
        assertEquals(1, service.motionCount);
        assertEquals(130, service.serviceState);
    }

    @Test
    public void withImageBeforeRecordingAMotionTakesAPictureAndThenRecords() {
        prefs.edit().putBoolean("chkmotionrecordvideo", true).putBoolean("chkmotionimagecapture", false)
                .putBoolean("chkmotionsaveimagebeforerecording", true).commit();
        MainService service = start("StartMotionDetection");
        service.onDetection();
        assertEquals(1, service.shotIndex);
        settle();
        assertEquals(30, service.recordingState);
    }

    // "Motion outlines on images" (on by default) saves the detector's frame with the moving
    // pixels marked in place of a camera still.
    @Test
    public void motionPicturesAreTheMarkedFrameWithOutlinesOn() {
        prefs.edit().putString("settings_motion_algorithm", "0").putInt("settings_motionSensetivity", 100).commit();
        MainService service = start("StartMotionDetection");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        byte[] still = frame(false);
        byte[] moved = frame(true);
        service.processRawFrame(still, 128, 128);
        service.processRawFrame(moved, 128, 128);
        shadowOf(service.frameThread.getLooper()).idle();

        assertEquals(1, service.motionCount);
        assertEquals(0, service.shotIndex);
        assertEquals(1, resolver().getInsertStatements().size());
    }

    @Test
    public void withMaximumImageResolutionMotionPicturesTakeTheCamerasLargestSize() throws Exception {
        CameraCharacteristics characteristics = app.getSystemService(CameraManager.class).getCameraCharacteristics("0");
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, new Size(4000, 3000)).build());
        prefs.edit().putBoolean("chkmotionmaxresolutionimage", true).commit();
        MainService service = start("StartMotionDetection");
        assertEquals(4000, service.snapshotImageReader.getWidth());
        assertEquals(3000, service.snapshotImageReader.getHeight());
    }

    // The snapshot screen's "Motion snapshot resolution" is the size of the pictures motion takes.
    @Test
    public void motionPicturesTakeTheMotionSnapshotResolutionOfTheSnapshotScreen() throws Exception {
        CameraCharacteristics characteristics = app.getSystemService(CameraManager.class).getCameraCharacteristics("0");
        // JPEG sizes; the builder takes the camera's own code for JPEG (0x21, BLOB).
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(640, 480)).addOutputSize(0x21, new Size(1280, 720))
                .addOutputSize(0x21, new Size(1920, 1080)).build());
        prefs.edit().putBoolean("chkcamera2", true).commit();
        choose(new SnapshotPreferencesFragment(), "listprefPictureMotionResolutions", "5");

        MainService service = start("StartMotionDetection");

        assertEquals(1280, service.snapshotImageReader.getWidth());
        assertEquals(720, service.snapshotImageReader.getHeight());
    }

    @Test
    public void motionDetectionSwitchesToTheNextCameraAtTheChosenTime() {
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
        prefs.edit().putString("listprefSwitchCameratime", "60000").commit();
        MainService service = start("StartMotionDetection");
        assertEquals("0", service.cameraIdInUse);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
        settle();
        assertEquals("1", service.cameraIdInUse);
        assertEquals(90, service.serviceState);
        assertNotNull(service.motionImageReader);
    }

    @Test
    public void withImageBurstAMotionTakesTheSnapshotScreensBurst() {
        prefs.edit().putBoolean("chkmotiondrawonimage", false).putBoolean("chkmotionimageburst", true)
                .putString("listprefBurst", "3").commit();
        MainService service = start("StartMotionDetection");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        service.onDetection();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(3, service.shotIndex);
    }

    // "Ignore device movement": after a jolt the next frame is a fresh baseline, not motion.
    @Test
    public void withIgnoreDeviceMovementAJoltOfThePhoneIsNotMotion() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        prefs.edit().putString("settings_motion_algorithm", "0").putInt("settings_motionSensetivity", 100)
                .putBoolean("chkmotionimagecapture", false).putBoolean("chkmotionbypassacc", true).commit();
        MainService service = start("StartMotionDetection");
        byte[] still = frame(false);
        byte[] moved = frame(true);
        service.processRawFrame(still, 128, 128);

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)).setValues(new float[]{3f, 0f, 0f}).build());
        service.processRawFrame(moved, 128, 128);
        assertEquals(0, service.motionCount);
        service.processRawFrame(still, 128, 128);
        assertEquals(1, service.motionCount);
    }

    // "Flash only when recording": the torch switched on while the camera waits lights with the
    // recording.
    @Test
    public void withFlashOnlyWhenRecordingTheTorchWaitsForTheRecording() {
        prefs.edit().putBoolean("chkFlashNotOnPreviewOnlyRecord", true).commit();
        MainService service = start("StartAndSnapshotListener");
        service.handleIntent(new Intent(ACTION + "FlipFlash"));
        assertEquals(Integer.valueOf(CaptureRequest.FLASH_MODE_OFF), service.previewRequestBuilder.get(CaptureRequest.FLASH_MODE));

        service.handleIntent(new Intent(ACTION + "StartAndRecord"));
        settle();
        assertEquals(30, service.recordingState);
        assertEquals(Integer.valueOf(CaptureRequest.FLASH_MODE_TORCH), service.captureRequestBuilder.get(CaptureRequest.FLASH_MODE));
    }

    @Test
    public void audioOnlyWithoutTheMicrophonePermissionReportsTheErrorAndStops() {
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        MainService service = start("AUDIO_ONLY_START");

        assertEquals(50, service.serviceState);
        assertFalse(MainService.isAudioOnlyRecording());
        assertFalse(MainService.audioPending);
        assertTrue(MainService.audioError.contains("Microphone permission"));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void audioSensorListensOnTheMicrophoneAndALoudSoundStartsARecording() {
        prefs.edit().putString("settings_audio_sensor_threshold", "80").commit();
        MainService service = start("StartAudioSensorService");

        assertEquals(140, service.serviceState);
        assertEquals(10000, service.audioThreshold, 0.5);
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(service.audioRecorder).getAudioSource());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(MainService.isRecording);

        // What the poll does once the level passes the threshold.
        service.onLoudNoiseDetected();
        settle();
        assertNull(service.audioRecorder);
        assertTrue(service.startedByAudio);
        assertTrue(MainService.isRecording);
    }

    @Test
    public void alarmsStartTheServiceAndTheStopAlarmArmsTheNextWindow() {
        new AlarmReceiver().onReceive(app, new Intent(ACTION + "AlarmStartAndMotionDetect"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ACTION + "AlarmStartAndMotionDetect", started.getAction());
        assertEquals(MainService.class.getName(), started.getComponent().getClassName());

        long now = System.currentTimeMillis();
        prefs.edit().putBoolean("chkActivateAlarm", true).putInt("RescheduleAlarm", 3600000)
                .putLong("StartAlarmLong", now - 7_200_000L).putLong("EndAlarmLong", now - 5_400_000L).commit();
        new AlarmReceiver().onReceive(app, new Intent(ACTION + "AlarmStopAndKill"));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());
        long nextStart = prefs.getLong("StartAlarmLong", 0L);
        assertTrue(nextStart > now && nextStart <= now + 3_600_000L);
        assertEquals(1_800_000L, prefs.getLong("EndAlarmLong", 0L) - nextStart);
    }

    // ---- The rules the recording rests on

    @Test
    public void splitStartsANewFileAndMaxTimeStopsTheService() {
        prefs.edit().putBoolean("checkBoxSaveOnHiddenInternal", true)
                .putBoolean("chkSplitTimeOptions", true).putString("listprefSplittime", "600000")
                .putBoolean("chkMaxTimeOptions", true).putString("listprefMaxtime", "900000").commit();
        MainService service = start("StartAndRecord");

        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "KVRD");
        String first = service.outputPath;
        assertEquals(folder.getAbsolutePath(), new File(first).getParent());
        assertTrue(new File(first).getName().matches(NAME));
        assertEquals(600000, shadowOf(service.mediaRecorder).getMaxDuration());

        MediaRecorder recorder = service.mediaRecorder;
        shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        settle();
        assertEquals(1, service.segmentCount);
        assertEquals(30, service.recordingState);
        assertTrue(service.recordedFiles.contains(first));
        assertFalse(first.equals(service.outputPath));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900000));
        assertEquals(0, service.recordingState);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aSamsungRestartAfterTheRecordingStoppedLetsTheNextRestartRun() {
        controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        MainService.isRecording = false;
        service.restartInProgress.set(true);

        new RestartSamsungRecordingTask(service, service.handler).run();

        assertFalse(service.restartInProgress.get());
    }

    @Test
    public void whileRecordingTheStorageGuardPublishesTheTimeLeftAndStopsBelowTheReserve() {
        prefs.edit().putInt("bvr_guard_storage_mb", 100).commit();
        MainService service = start("StartAndRecord");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(30, service.recordingState);
        assertTrue(prefs.getLong("bvr_remaining_recording_seconds_status", -1L) > 0);

        // 40 MB left, under the 100 MB chosen on the settings screen.
        ShadowStatFs.registerStats("/", 10_000_000, 10_000, 10_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        settle();
        assertEquals(0, service.recordingState);
    }

    @Test
    public void loopRecordingDeletesTooOldThenOldestRecordingsButNeverTheCurrentOne() throws Exception {
        MainService service = Robolectric.buildService(MainService.class).create().get();
        controller = null;
        File folder = new File(app.getCacheDir(), "loop");
        folder.mkdirs();
        long now = 10_000_000L;
        File[] files = new File[4];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(folder, "KVR-" + i + ".mp4");
            files[i].createNewFile();
            files[i].setLastModified(now - (4 - i) * 1_000_000L);
        }
        File other = new File(folder, "notes.txt");
        other.createNewFile();

        assertEquals(2, service.deleteOldestRecordings(folder, 2_500_000L, 0L, null, now));
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
        assertTrue(files[2].exists());

        assertEquals(1, service.deleteOldestRecordings(folder, 0L, Long.MAX_VALUE, files[3].getAbsolutePath(), now));
        assertFalse(files[2].exists());
        assertTrue(files[3].exists());
        assertTrue(other.exists());
        service.onDestroy();
    }

    @Test
    public void recordingsAndSnapshotsAreNamedByTheirTime() {
        Date when = new Date(0L);
        String name = MainService.recordingFileName(when, "mp4");
        assertTrue(name.matches(NAME));
        assertEquals(name.replace(".mp4", ".avi"), MainService.recordingFileName(when, ".avi"));
        assertEquals(name, MainService.recordingFileName(when, " "));

        File folder = new File(app.getCacheDir(), "names");
        folder.mkdirs();
        assertEquals(name, MainService.uniqueFile(folder, name).getName());
        assertTrue(new File(folder, name).mkdir());
        assertEquals(name.replace(".mp4", "_1.mp4"), MainService.uniqueFile(folder, name).getName());
    }

    @Test
    public void theAdvancedScreensAudioChoicesReachTheRecorder() {
        prefs.edit().putString("listprefAudio", "6").putString("listAudioBitrate", "192000")
                .putString("listAudioSamplingBitrate", "48000").putString("listprefaudiocodec", "4")
                .putString("listprefvideocodec", "5").commit();

        MainService service = start("StartAndRecord");

        assertEquals(MediaRecorder.AudioSource.VOICE_RECOGNITION, shadowOf(service.mediaRecorder).getAudioSource());
        assertEquals(192000, shadowOf(service.mediaRecorder).getAudioEncodingBitRate());
        assertEquals(48000, shadowOf(service.mediaRecorder).getAudioSamplingRate());
        assertEquals(MediaRecorder.AudioEncoder.HE_AAC, shadowOf(service.mediaRecorder).getAudioEncoder());
        assertEquals(MediaRecorder.VideoEncoder.HEVC, shadowOf(service.mediaRecorder).getVideoEncoder());
    }

    /** The value the screen stores for the entry with this label. */
    private String valueFor(int entriesId, int valuesId, String label) {
        String[] entries = app.getResources().getStringArray(entriesId);
        return app.getResources().getStringArray(valuesId)[Arrays.asList(entries).indexOf(label)];
    }

    @Test
    public void theResolutionChosenAs1080pRecordsAt1080p() {
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_1080P, 2, 2, 17000000, 30, 1920, 1080, 3, 128000, 44100, 2));
        prefs.edit().putString("listprefResolutions", valueFor(R.array.resolution_entries, R.array.resolution_values, "1080p")).commit();

        MainService service = start("StartAndRecord");

        assertEquals(1920, shadowOf(service.mediaRecorder).getVideoWidth());
        assertEquals(1080, shadowOf(service.mediaRecorder).getVideoHeight());
    }

    @Test
    public void theCamera2ScreensManualExposureAndFrameRateReachTheRecordingAndCapturesVibrate() {
        prefs.edit().putBoolean("chkManual", true).putString("listExposureTime", "8000000").putString("listISO", "400")
                .putString("listRecordingFPS", "24").putBoolean("chkVibrateOnImageCapture", true).commit();

        MainService service = start("StartAndRecord");

        assertEquals(24, shadowOf(service.mediaRecorder).getVideoFrameRate());
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AE_MODE_OFF), service.captureRequestBuilder.get(CaptureRequest.CONTROL_AE_MODE));
        assertEquals(Long.valueOf(8000000L), service.captureRequestBuilder.get(CaptureRequest.SENSOR_EXPOSURE_TIME));
        assertEquals(Integer.valueOf(400), service.captureRequestBuilder.get(CaptureRequest.SENSOR_SENSITIVITY));

        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        service.saveImage(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2});
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void theVideoFocusChosenOnTheCameraScreenReachesTheRecording() throws Exception {
        CameraCharacteristics characteristics = app.getSystemService(CameraManager.class).getCameraCharacteristics("0");
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{0, 1, 3});
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        prefs.edit().putBoolean("chkcamera2", true).commit();
        choose(new CameraPreferencesFragment(), "listprefAutoFocusMode", "1");

        MainService service = start("StartAndRecord");

        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_MODE_AUTO), service.captureRequestBuilder.get(CaptureRequest.CONTROL_AF_MODE));
    }

    @Test
    public void theAdvancedScreensStabilizationWithPreviewStabilizationReachesTheRecording() throws Exception {
        CameraCharacteristics characteristics = app.getSystemService(CameraManager.class).getCameraCharacteristics("0");
        shadowOf(characteristics).set(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES, new int[]{0, 1, 2});
        prefs.edit().putBoolean("checkBoxIsStabilizationEnabled", true).putBoolean("chkTestStabilizations", true).commit();

        MainService service = start("StartAndRecord");

        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION),
                service.captureRequestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE));
    }

    // Moving the zoom bar shows the zoom it sets.
    @Test
    public void zoomBarShowsTheZoomItSets() {
        MainService service = Robolectric.buildService(MainService.class).create().get();
        controller = null;
        service.zoomTextView = new TextView(app);

        new ZoomSeekListener(service, 1.0f, 4.0f, 5.0f).onProgressChanged(null, 400, true);

        assertEquals("Zoom: 2.00x", service.zoomTextView.getText().toString());
        service.onDestroy();
    }

    // A zoom update shows its zoom after the label's prefix.
    @Test
    public void zoomUpdateShowsTheZoom() {
        MainService service = Robolectric.buildService(MainService.class).create().get();
        controller = null;
        service.zoomLabel = new TextView(app);

        new ZoomLabelUpdater(service, 2.0f).run();

        assertEquals("ZOOM:2.00x", service.zoomLabel.getText().toString());
        service.onDestroy();
    }
}
