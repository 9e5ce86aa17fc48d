package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Size;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.AudioStats;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.OutputOptions;
import androidx.camera.video.OutputResults;
import androidx.camera.video.RecordingStats;
import androidx.camera.video.VideoRecordEvent;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.CameraX.FireworksNeonSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.HDRPlusSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.PortraitSurfaceEffect;
import com.selvitro.BVRUltimate.Receivers.WidgetFlashProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.BvrLocationManager;
import unnamed.CameraFragment;
import unnamed.ImageFrameRenderer;
import unnamed.PreferencesHelper;
import unnamed.RecordFragment;
import unnamed.RecordScheduleFragment;

/**
 * The CameraX engine's jobs from where a user starts them: the drawer's CameraX screen, the home
 * screen's Record, the flash widget, the schedules and car mode. Robolectric has no camera, so
 * each test lets CameraX try its bind and then calls what bindCamera calls on success.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraXServiceJobsTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<CameraXService> controller;
    private CameraXService service;

    @Before
    public void setUp() {
        // CameraX keeps one process-wide instance; each test starts with a fresh one.
        ProcessCameraProvider.shutdown();
        idle();
        CameraXService.captureImageLock.set(false);
        prefs.edit().putBoolean("IsWizardCalledEver", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS);
        controller = Robolectric.buildService(CameraXService.class).create();
        service = controller.get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraXService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        if (CameraXService.instance != null) {
            controller.destroy();
        }
        // Destroying does not unbind the screen the test bound.
        CameraXService.IS_ACTIVITY_RUNNING = false;
        // Car mode started the process-wide location updates.
        if (BvrLocationManager.instance != null) {
            BvrLocationManager.instance.stop();
            BvrLocationManager.instance = null;
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** CameraX gets its provider on its own threads and posts the bind back to the main thread. */
    private void awaitBindAttempt() throws InterruptedException {
        for (int i = 0; i < 200 && (service.videoCapture == null || service.startupActive.get()); i++) {
            Thread.sleep(25);
            idle();
        }
        assertNotNull(service.videoCapture);
    }

    /** What bindCamera does once the camera is bound. */
    private void cameraBound() throws InterruptedException {
        awaitBindAttempt();
        service.cameraOpen = true;
        service.finishStartup(service.openGeneration);
        idle();
    }

    /** Lets the Recorder deliver its Finalize event. */
    private void awaitFinalize() throws InterruptedException {
        for (int i = 0; i < 200 && !service.recordingFinalized.get(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(service.recordingFinalized.get());
    }

    private CameraFragment openCameraScreen() {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_camerax, 0));
        idle();
        return (CameraFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    // 1. Opening the CameraX screen starts the preview on the screen's PreviewView.
    @Test
    public void cameraScreenStartsThePreviewOnItsPreviewView() throws InterruptedException {
        CameraFragment fragment = openCameraScreen();
        assertEquals(ACTION + "startPreviewCameraX", service.lastAction);

        awaitBindAttempt();
        assertNotNull(service.preview);
        assertSame(fragment.previewView.getSurfaceProvider(), service.preview.getSurfaceProvider());
    }

    // 2. The home screen's Record with the CameraX engine records once the camera is bound.
    @Test
    public void homeRecordWithTheCameraXEngineRecordsOnceTheCameraIsBound() throws InterruptedException {
        prefs.edit().putBoolean("cameraxEngine", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        idle();
        RecordFragment home = (RecordFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        home.recordButton.performClick();
        home.cameraConnection.onServiceConnected(new ComponentName(app, CameraXService.class), service.onBind(null));
        assertEquals(ACTION + "startRecordCameraXRedButton", service.lastAction);
        assertFalse(service.isRecording());

        cameraBound();

        assertTrue(service.isRecording());
        assertNotNull(service.activeRecording);
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "KVRD");
        assertEquals(movies.getAbsolutePath(), new File(service.recordingPath).getParent());
    }

    // 3. A snapshot is stopped with the snapshot button, and the big buttons go back to start.
    @Test
    public void snapshotModeStopsAndTheBigButtonsGoBackToStart() {
        CameraFragment fragment = openCameraScreen();
        fragment.bottomNavigation.setSelectedItemId(R.id.camerax_nav_snapshot);
        fragment.snapshotButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertTrue(service.snapshotMode);
        assertEquals(25, fragment.motionState.state);

        fragment.snapshotButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        CameraFragment screen = (CameraFragment) fragment.getParentFragmentManager().findFragmentById(R.id.main_container);

        assertFalse(service.snapshotMode);
        assertEquals(10, screen.motionState.state);
        assertEquals(app.getString(R.string.str_start_snapshot), screen.snapshotButton.getText().toString());
        assertEquals(app.getString(R.string.str_start_motion), screen.motionButton.getText().toString());
        assertEquals(app.getString(R.string.str_start_recording), screen.recordButton.getText().toString());
    }

    private static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    // 4. Motion detection takes the motion settings: still frames take no snapshot, a change does.
    @Test
    public void motionDetectionIgnoresStillFramesAndSnapsAChange() throws InterruptedException {
        CameraFragment fragment = openCameraScreen();
        fragment.bottomNavigation.setSelectedItemId(R.id.camerax_nav_motion);
        fragment.motionButton.performClick();
        awaitBindAttempt();
        assertTrue(service.motionMode);
        assertFalse(service.recordOnMotion);

        service.handleMotionBitmap(frame(Color.DKGRAY), 200, 200, 0);
        service.handleMotionBitmap(frame(Color.DKGRAY), 200, 200, 0);
        assertNull(service.lastSnapshotFile);

        service.handleMotionBitmap(frame(Color.WHITE), 200, 200, 0);
        assertNotNull(service.lastSnapshotFile);
        assertTrue(service.lastSnapshotFile.getName().endsWith(".jpg"));
    }

    // The motion settings' alert sound plays when CameraX motion detection sees a change.
    @Test
    public void motionAlertSoundPlaysOnAChange() throws InterruptedException {
        prefs.edit().putString("settings_alertsounds", "find_phone_alarm").commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CameraFragment fragment = openCameraScreen();
        fragment.bottomNavigation.setSelectedItemId(R.id.camerax_nav_motion);
        fragment.motionButton.performClick();
        awaitBindAttempt();
        service.handleMotionBitmap(frame(Color.DKGRAY), 200, 200, 0);
        service.handleMotionBitmap(frame(Color.DKGRAY), 200, 200, 0);
        assertNull(service.silencePlayer);

        service.handleMotionBitmap(frame(Color.WHITE), 200, 200, 0);
        assertTrue(service.silencePlayer.isPlaying());
    }

    // The main settings' AI Center Stage turns the AI frame on as the service starts.
    @Test
    public void aiCenterStageSettingTriesTheAiFrameAtStart() {
        controller.destroy();
        prefs.edit().putBoolean("cameraxAiAutoFraming", true).commit();
        controller = Robolectric.buildService(CameraXService.class).create();
        service = controller.get();
        idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AI model could not be loaded"));
    }

    // 5. The flash widget turns the torch on through MainActivity; the camera stays where it was.
    @Test
    public void flashWidgetTurnsTheTorchOn() {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int flash = shadowOf(manager).createWidget(WidgetFlashProvider.class, R.layout.widget_flash_layout);
        shadowOf(manager).getViewFor(flash).findViewById(R.id.widget_icon_flash).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();

        Robolectric.buildActivity(MainActivity.class, opened).setup();
        idle();

        assertEquals(ACTION + "Flip", service.lastAction);
        assertTrue(service.torchOn);
        assertTrue(service.isBackCamera);
        // No camera is bound, so the torch is lit through the camera manager.
        assertTrue(shadowOf(app.getSystemService(CameraManager.class)).getTorchMode("0"));
    }

    /** The value the notification settings store for a volume key function. */
    private String keyFunction(String entry) {
        String[] entries = app.getResources().getStringArray(R.array.button_function_entries);
        return app.getResources().getStringArray(R.array.button_function_values)[Arrays.asList(entries).indexOf(entry)];
    }

    /** A volume key changes the stream volume by one step, which the system records in its settings. */
    private void pressVolumeKey(int step) {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamVolume(AudioManager.STREAM_MUSIC) + step, 0);
        app.getContentResolver().notifyChange(Settings.System.getUriFor("volume_music_speaker"), null);
        idle();
    }

    // The notification settings' "Start recording" for volume up, chosen while the service runs:
    // a press of the key records.
    @Test
    public void volumeUpKeyRunsTheFunctionTheNotificationSettingsChose() throws InterruptedException {
        prefs.edit().putString("listprefVolumeUp", keyFunction("Start recording")).commit();

        pressVolumeKey(1);
        assertEquals(ACTION + "StartAndRecord", service.lastAction);
        cameraBound();
        assertTrue(service.isRecording());
    }

    // Both volume keys on "Stop the service": a press stops it.
    @Test
    public void bothVolumeKeysOnStopTheServiceStopIt() {
        controller.destroy();
        String stop = keyFunction("Stop the service");
        prefs.edit().putString("listprefVolumeUp", stop).putString("listprefVolumeDown", stop).commit();
        controller = Robolectric.buildService(CameraXService.class).create();
        service = controller.get();

        pressVolumeKey(-1);
        assertEquals(ACTION + "StopAndKill", service.lastAction);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The start and stop alarms the schedule editor sets for the record type at this position. */
    private Intent[] scheduleAlarms(int type) {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_schedule_list, 0);
        idle();
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        list.requireView().findViewById(R.id.addClockButton).performClick();
        idle();
        RecordScheduleFragment editor = (RecordScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
        editor.typeDropdown.getOnItemClickListener().onItemClick(null, null, type, type);
        editor.requireView().findViewById(R.id.rsSaveButton).performClick();
        idle();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        return new Intent[]{shadowOf(alarms.get(0).operation).getSavedIntent(), shadowOf(alarms.get(1).operation).getSavedIntent()};
    }

    // 6. A "Video" schedule saved with the CameraX engine records without sound from its start
    // alarm to its stop alarm.
    @Test
    public void scheduleStartAlarmRecordsAndStopAlarmEndsTheService() throws InterruptedException {
        prefs.edit().putBoolean("cameraxEngine", true).commit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Intent[] alarms = scheduleAlarms(1);
        assertEquals(CameraXService.class.getName(), alarms[0].getComponent().getClassName());

        service.onStartCommand(alarms[0], 0, 1);
        cameraBound();
        assertTrue(service.isRecording());
        assertTrue(service.audioMutedPreference);

        service.onStartCommand(alarms[1], 0, 2);
        awaitFinalize();
        assertFalse(service.isRecording());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    // 6. An "Audio" schedule records through MainService's audio-only recorder, as the Audio
    // recorder screen does.
    @Test
    public void audioScheduleRecordsThroughMainServicesAudioRecorder() {
        prefs.edit().putBoolean("cameraxEngine", true).commit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Intent[] audio = scheduleAlarms(0);
        shadowOf(app).clearStartedServices();
        service.onStartCommand(audio[0], 0, 1);
        Intent audioStart = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), audioStart.getComponent().getClassName());
        assertEquals(ACTION + "AUDIO_ONLY_START", audioStart.getAction());
        assertFalse(service.isRecording());
        service.onStartCommand(audio[1], 0, 2);
        assertEquals(ACTION + "AUDIO_ONLY_STOP", shadowOf(app).getNextStartedService().getAction());
    }

    // 7. Car mode: Apply leaves recording to Record; an incident keeps its own clip; leaving car
    // mode while recording finishes the clip and then turns car mode off.
    @Test
    public void carModeRecordsOnRecordAndLeavesOnceTheIncidentClipIsFinalized() throws Exception {
        // Car mode watches a linear acceleration sensor and the location speed.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        CameraFragment fragment = openCameraScreen();
        fragment.carModeButton.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(service.carModeActive);
        assertEquals("Car Mode ready \u00b7 press Record", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isRecording());
        assertNull(service.pendingTask);

        fragment.recordButton.performClick();
        cameraBound();
        assertTrue(service.isRecording());
        File events = new File(app.getFilesDir(), "car_mode_events.jsonl");
        events.delete();
        // An impact, then a hard brake 20 s later, in the same clip.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
        long impactTime = SystemClock.elapsedRealtime();
        service.motionDetector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 25f}).build());
        idle();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(19));
        service.motionDetector.onLocationUpdate(fix(20f));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        service.motionDetector.onLocationUpdate(fix(13f));
        idle();

        fragment.carModeButton.performClick();
        assertTrue(service.finishingCarRecording);
        Uri clip = Uri.fromFile(new File(service.recordingPath));
        service.onRecordStatus(clipFinalized(clip));
        service.motionDetector.logExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertFalse(service.carModeActive);
        assertFalse(service.finishingCarRecording);
        List<String> lines = Files.readAllLines(events.toPath());
        assertEquals(2, lines.size());
        JSONObject impact = new JSONObject(lines.get(0));
        JSONObject brake = new JSONObject(lines.get(1));
        assertEquals("IMPACT", impact.getString("type"));
        assertEquals(25.0, impact.getDouble("score"), 0.01);
        assertEquals(impactTime, impact.getLong("elapsed_ms"), 100);
        assertEquals(clip.toString(), impact.getString("video_uri"));
        assertEquals("HARD_BRAKE", brake.getString("type"));
        assertEquals(7.0, brake.getDouble("score"), 0.01);
        assertEquals(20_000, brake.getLong("elapsed_ms") - impact.getLong("elapsed_ms"), 100);
        assertEquals(clip.toString(), brake.getString("video_uri"));
    }

    // 7. A clip car mode keeps clears the recordings older than the days the Car Mode dialog
    // stored.
    @Test
    public void carModeClipDeletesRecordingsOlderThanTheStoredDays() throws Exception {
        prefs.edit().putInt("car_mode_auto_delete_days", 1).commit();
        CameraFragment fragment = openCameraScreen();
        fragment.carModeButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        fragment.recordButton.performClick();
        cameraBound();
        assertTrue(service.isRecording());
        File folder = service.getOutputFolder(service.locationType, true);
        File old = new File(folder, "old.mp4");
        File recent = new File(folder, "recent.mp4");
        assertTrue(old.createNewFile() && recent.createNewFile());
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        recent.setLastModified(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(20));

        fragment.recordButton.performClick();
        service.onRecordStatus(clipFinalized(Uri.fromFile(new File(service.recordingPath))));
        CameraXService.postProcessExecutor.submit(() -> { }).get(5, TimeUnit.SECONDS);

        assertFalse(old.exists());
        assertTrue(recent.exists());
        recent.delete();
    }

    // 7. The service's end lets the car mode incident log thread end too.
    @Test
    public void destroyingTheServiceEndsTheCarModeEventLog() {
        service.setCarModeEnabled(true);

        controller.destroy();

        assertTrue(service.motionDetector.logExecutor.isShutdown());
    }

    private static Location fix(float speed) {
        Location location = new Location("fused");
        location.setSpeed(speed);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    // 7. The car overlays the dialog leaves on are drawn on the CameraX screen's graphic overlay.
    @Test
    public void carModeDrawsItsOverlaysOnTheCameraScreen() {
        CameraFragment fragment = openCameraScreen();
        fragment.carModeButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(service.showSpeedOverlay && service.showDateOverlay);

        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888));
        fragment.overlay.draw(canvas);

        assertSame(fragment.overlay, service.graphicOverlay);
        StringBuilder drawn = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        assertTrue(drawn.toString(), drawn.toString().contains("-- km/h"));
        assertTrue(drawn.toString(), drawn.toString().contains(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
    }

    // 7. Car mode binds the default back camera when no back camera's view can be measured.
    @Test
    public void carModeWithoutAMeasurableBackCameraKeepsTheBackCamera() throws InterruptedException {
        // A back camera CameraX can bind, with no sensor size, so its view cannot be measured.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(back).set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        // Preview and video (PRIVATE, 0x22) and snapshots (BLOB, 0x21), in the map's own format codes.
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x22, new Size(1280, 720)).addOutputSize(0x22, new Size(320, 240))
                .addOutputSize(0x21, new Size(1280, 720)).build());
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        // The HD video the service asks for needs an H.264 encoder.
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel51;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        CameraFragment fragment = openCameraScreen();
        awaitBindAttempt();
        Object previewBind = service.videoCapture;

        fragment.carModeButton.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Car mode bound again, and CameraX bound its use cases on the back camera.
        assertTrue(service.carModeActive);
        assertNotSame(previewBind, service.videoCapture);
        assertTrue(service.cameraProvider.isBound(service.videoCapture));
        assertEquals(CameraSelector.LENS_FACING_BACK, service.activeCamera.getCameraInfo().getLensFacing());
    }

    // 8. AI Center Stage loads the TFLite detector; without a model it stays off and says so.
    @Test
    public void aiFrameWithoutAModelStaysOffAndSaysSo() {
        prefs.edit().putBoolean("pref_ai_frame_tutorial_dismissed", true).commit();
        CameraFragment fragment = openCameraScreen();

        fragment.aiFrameButton.performClick();
        idle();

        assertNull(service.detector);
        assertFalse(service.aiEnabled);
        assertFalse(service.aiFrameEnabled);
        assertFalse(fragment.aiFrameButton.isSelected());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("AI model could not be loaded"));
    }

    private void awaitEffect(Class<?> type) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        for (int i = 0; i < 200 && !type.isInstance(service.cameraEffect); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(type.isInstance(service.cameraEffect));
    }

    // 8. A Face FX tile binds the face effect at the FX strength the screen stored.
    @Test
    public void faceFxTileBindsTheFaceEffectAtTheStoredStrength() throws InterruptedException {
        prefs.edit().putInt("face_fx_intensity", 40).commit();
        CameraFragment fragment = openCameraScreen();
        fragment.secondaryButtonRow.getChildAt(14).performClick();
        idle();
        // FX strength, then the nine faces: "Comic Face" is the fifth.
        fragment.primaryButtonRow.getChildAt(5).performClick();
        awaitEffect(PortraitSurfaceEffect.class);

        assertEquals(19105, prefs.getInt("selectedFilterCameraX", 0));
        assertEquals(0.4f, ((PortraitSurfaceEffect) service.cameraEffect).processor.glRenderer.mBeta, 0.001f);
    }

    // 9. A filter tile binds the live effect its name names: Cinema's "Neon Night".
    @Test
    public void neonNightTileBindsTheNeonEffect() throws InterruptedException {
        CameraFragment fragment = openCameraScreen();
        fragment.secondaryButtonRow.getChildAt(3).performClick();
        idle();
        fragment.primaryButtonRow.getChildAt(3).performClick();
        awaitEffect(FireworksNeonSurfaceEffect.class);

        assertEquals(20008, prefs.getInt("selectedFilterCameraX", 0));
    }

    // 9b. Binding again after the HDR+ filter ends the GL thread of the HDR+ effect it replaces.
    @Test
    public void rebindEndsTheReplacedHdrPlusEffectsGlThread() throws InterruptedException {
        service.applyShader(15, 0);
        awaitEffect(HDRPlusSurfaceEffect.class);
        Thread glThread = ((HDRPlusSurfaceEffect) service.cameraEffect).processor.glHandler.getLooper().getThread();

        service.rebindCamera();
        glThread.join(5000);

        assertFalse(glThread.isAlive());
    }

    // 10. The Selfie frame hands the preview's frames to ImageFrameRenderer, which runs the
    // segmenter on them, frame after frame, on the service's frame thread.
    @Test
    public void selfieFrameHandsThePreviewFramesToTheFrameRenderer() throws InterruptedException {
        CameraFragment fragment = openCameraScreen();
        awaitBindAttempt();
        View selfie = fragment.filterLayout.findViewWithTag(23);
        selfie.performClick();
        idle();

        SurfaceRequest request = new SurfaceRequest(new Size(64, 48), null, () -> { });
        service.preview.getSurfaceProvider().onSurfaceRequested(request);

        assertEquals(23, service.effect);
        assertNotNull(service.fakePreviewReader);
        assertEquals(64, service.fakePreviewReader.getWidth());
        assertTrue(ReflectionHelpers.getField(service.fakePreviewReader, "mListener") instanceof ImageFrameRenderer);
        // Robolectric's frames carry no pixel planes, so each conversion fails; still each frame
        // must reach the renderer, and the reader refuses one once two images are left open.
        for (int i = 0; i < 4; i++) {
            service.fakePreviewSurface.unlockCanvasAndPost(service.fakePreviewSurface.lockCanvas(null));
            shadowOf(service.frameThread.getLooper()).idle();
        }
        List<String> frames = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BVRUltimateTAG:X:")) {
            if (item.msg.startsWith("OnImageAvailableListener:")) {
                frames.add(item.msg);
            }
        }
        assertEquals(4, frames.size());
        assertFalse(frames.toString(), frames.toString().contains("maxImages"));
        // The camera lets go of the surface; the reader is closed with it.
        request.getDeferrableSurface().close();
        idle();
    }

    /** The Finalize event the Recorder sends for a clip it wrote (a real one needs the camera). */
    private static VideoRecordEvent.Finalize clipFinalized(Uri uri) throws Exception {
        Method audio = AudioStats.class.getDeclaredMethod("of", int.class, Throwable.class, double.class, long.class);
        Method stats = RecordingStats.class.getDeclaredMethod("of", long.class, long.class, AudioStats.class);
        Method results = OutputResults.class.getDeclaredMethod("of", Uri.class);
        Method finalize = VideoRecordEvent.class.getDeclaredMethod("finalize", OutputOptions.class, RecordingStats.class, OutputResults.class);
        for (Method method : new Method[]{audio, stats, results, finalize}) {
            method.setAccessible(true);
        }
        Object recorded = stats.invoke(null, 2_000_000_000L, 4096L, audio.invoke(null, AudioStats.AUDIO_STATE_ACTIVE, null, 0.0, 0L));
        OutputOptions options = new FileOutputOptions.Builder(new File(uri.getPath())).build();
        return (VideoRecordEvent.Finalize) finalize.invoke(null, options, recorded, results.invoke(null, uri));
    }
}
