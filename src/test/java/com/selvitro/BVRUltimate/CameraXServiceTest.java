package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import com.selvitro.BVRUltimate.Editor.VideoEditorTest;
import com.selvitro.BVRUltimate.Receivers.NotificationCameraXReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.util.Arrays;
import java.util.ArrayList;

import unnamed.CameraServiceBinder;
import unnamed.SaveSnapshotTask;

@RunWith(RobolectricTestRunner.class)
public class CameraXServiceTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<CameraXService> controller;

    private CameraXService createService() {
        controller = Robolectric.buildService(CameraXService.class).create();
        return controller.get();
    }

    private static Intent action(String name) {
        return new Intent(ACTION + name);
    }

    @After
    public void tearDown() {
        if (CameraXService.instance != null) {
            controller.destroy();
        }
        // Destroying does not unbind the screen the test bound.
        CameraXService.IS_ACTIVITY_RUNNING = false;
    }

    // MainActivity, started by a widget or shortcut, binds the service and hands the action over.
    @Test
    public void mainActivityForwardsItsActionToTheBoundServiceAndFinishes() {
        CameraXService service = createService();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraXService.class), service.onBind(null));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(ACTION + "StartAndRecord")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ACTION + "startRecordCameraX", service.lastAction);
        assertTrue(CameraXService.isRunning);
        assertTrue(activity.serviceBound.get());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
        assertFalse(activity.serviceBound.get());
    }

    @Test
    public void mainActivitySendsUnknownActionsAsStartListeningAndWaitsForTheCameraPermission() {
        CameraXService service = createService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CameraXService.class), service.onBind(null));

        MainActivity denied = Robolectric.buildActivity(MainActivity.class, new Intent(ACTION + "Whatever")).setup().get();
        assertTrue(denied.isFinishing());
        assertEquals(GalleryActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", service.lastAction);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Robolectric.buildActivity(MainActivity.class, new Intent(ACTION + "Whatever")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ACTION + "START_LISTENING_CAMERAX", service.lastAction);
        assertTrue(CameraXService.isListening);
    }

    // The notification buttons go through NotificationCameraXReceiver to the running service.
    @Test
    public void notificationReceiverRelaysButtonsOnlyToARunningService() {
        NotificationCameraXReceiver receiver = new NotificationCameraXReceiver();
        ShadowApplication shadowApp = shadowOf(app);

        receiver.onReceive(app, action("stopRecordCameraX"));
        assertNull(shadowApp.getNextStartedService());

        createService();
        receiver.onReceive(app, action("stopServiceCameraX"));
        Intent relayed = shadowApp.getNextStartedService();
        assertEquals(ACTION + "stopServiceCameraX", relayed.getAction());
        assertEquals(CameraXService.class.getName(), relayed.getComponent().getClassName());
    }

    @Test
    public void theForegroundNotificationCarriesRecordCloseAndExitForTheReceiver() {
        CameraXService service = createService();
        controller.withIntent(action("startListenCameraX")).startCommand(0, 1);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(3, notification.actions.length);
        assertEquals("Record", notification.actions[0].title.toString());
        Intent record = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(ACTION + "startRecordCameraX", record.getAction());
        assertEquals(NotificationCameraXReceiver.class.getName(), record.getComponent().getClassName());
        assertEquals(ACTION + "Terminate", shadowOf(notification.actions[2].actionIntent).getSavedIntent().getAction());
    }

    // startRecordCameraX names the file and puts it in the folder the storage settings name.
    @Test
    public void startRecordPutsTheFileInTheStorageFolderTheSettingsName() {
        CameraXService service = createService();
        service.handleCommand(action("startRecordCameraX"));

        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "KVRD");
        assertEquals(movies.getAbsolutePath(), new File(service.recordingPath).getParent());
        assertTrue(service.recordingName.matches("KVR-\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.mp4"));
        assertEquals(0, service.locationType);

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkBoxHideFromGallery", true).apply();
        service.handleCommand(action("startRecordCameraXRedButton"));
        File download = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "KVRD");
        assertEquals(download.getAbsolutePath(), new File(service.recordingPath).getParent());
    }

    @Test
    public void storageLocationFollowsTheSettingsPrecedence() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(0, CameraXService.storageLocationType(prefs));
        prefs.edit().putBoolean("checkBoxHideFromGallery", true).apply();
        assertEquals(3, CameraXService.storageLocationType(prefs));
        prefs.edit().putBoolean("checkBoxSaveOnExternal", true).apply();
        assertEquals(3, CameraXService.storageLocationType(prefs));
        prefs.edit().putString("UriDir", "content://tree/sd").apply();
        assertEquals(2, CameraXService.storageLocationType(prefs));
        prefs.edit().putBoolean("checkBoxSaveOnExternalMediaStore", true).apply();
        assertEquals(1, CameraXService.storageLocationType(prefs));
    }

    // Flip, front/back and zoom commands from the widgets and the trampoline.
    @Test
    public void cameraCommandsFlipTheCameraAndStepTheZoom() {
        CameraXService service = createService();
        assertTrue(service.isBackCamera);

        service.handleCommand(action("FlipCameraDirectionWidget"));
        assertFalse(service.isBackCamera);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("listprefCamera", "0"));
        service.handleCommand(action("FlipBackCamera"));
        assertTrue(service.isBackCamera);

        service.handleCommand(action("ZoomIn"));
        service.handleCommand(action("ZoomIn"));
        assertEquals(2.0f, service.currentZoom, 0.001f);
        service.handleCommand(action("ZoomOut"));
        assertEquals(1.5f, service.currentZoom, 0.001f);
        for (int i = 0; i < 5; i++) {
            service.handleCommand(action("ZoomOut"));
        }
        assertEquals(1.0f, service.currentZoom, 0.001f);
    }

    @Test
    public void motionAndStopCommandsSetTheStateTheScreensRead() {
        CameraXService service = createService();
        service.handleCommand(action("startMotionCameraX"));
        assertTrue(service.motionMode);
        assertNotNull(service.motionDetection);
        assertTrue(CameraXService.isRunning);

        service.handleCommand(action("stopServiceCameraX"));
        assertFalse(CameraXService.isRunning);
        assertFalse(service.motionMode);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theBinderHandsBackTheService() {
        CameraXService service = createService();
        assertEquals(service, ((CameraXService.MyBinder) service.onBind(null)).getService());
        assertEquals(service, ((CameraServiceBinder) service.onBind(null)).service);
    }

    // With spoken commands on, the service listens; "detect motion" starts motion detection.
    @Test
    public void spokenDetectMotionStartsMotionDetection() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("checkSpeech", true).commit();
        CameraXService service = createService();
        shadowOf(Looper.getMainLooper()).idle();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Detect motion")));
        shadowOf(recognizer).triggerOnResults(results);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.motionMode);
        assertTrue(service.detectionEnabled);
    }

    // Rules the voice commands and the screens rest on.
    @Test
    public void voiceCommandsMatchWholePhrasesOnly() {
        String command = CameraXService.normalizeVoiceCommand("  Zoom IN, please! ", "");
        assertEquals("zoom in please", command);
        assertTrue(CameraXService.matchesAny(command, "zoom out", "zoom in"));
        assertFalse(CameraXService.matchesAny("zoomin", "zoom in"));
        assertFalse(CameraXService.matchesAny(null, "zoom in"));
    }

    // A GL snapshot is written into the media library entry made for it.
    @Test
    public void glSnapshotIsWrittenIntoItsMediaEntry() {
        Robolectric.setupContentProvider(VideoEditorTest.FakeMediaProvider.class, "media");
        CameraXService service = createService();

        new SaveSnapshotTask(service, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), new ContentValues(), "snap.jpg").run();

        assertTrue(new File(app.getCacheDir(), "media_1").length() > 0);
    }
}
