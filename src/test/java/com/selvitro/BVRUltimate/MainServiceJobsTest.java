package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.media.Image;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.wearable.MessageEvent;
import com.selvitro.BVRUltimate.PermissionsProj.FourthFragment;
import com.selvitro.bvrmotiondetection.Constants;
import com.selvitro.bvrmotiondetection.MotionDetectionOptimized;

import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import livekit.org.webrtc.JavaI420Buffer;
import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.audio.JavaAudioDeviceModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.TotalCaptureResultBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.label.Category;
import org.tensorflow.lite.task.vision.detector.Detection;
import org.tensorflow.lite.task.vision.detector.ObjectDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AudioSamplesCallback;
import unnamed.BabyMonitorAlerts;
import unnamed.BabyMonitorFragment;
import unnamed.BvrLocationManager;
import unnamed.FindPhoneAlarm;
import unnamed.ModelInputSpec;
import unnamed.MotionAnalyzer;
import unnamed.PreferencesHelper;
import unnamed.RecordingSessionCallback2;
import unnamed.SignallingManager;
import unnamed.WebRtcClient;

/**
 * The MainService jobs that hand their result to another part: the cloud backup, the compression,
 * the activity zones, detection and its stories, face and RAW recording, the high-speed session,
 * location for car mode and the find-my-phone pairing.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceJobsTest {
    private static final String ACTION = "com.selvitro.BVRUltimate.action.";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", characteristics);
    }

    @After
    public void tearDown() throws Exception {
        if (MainService.instance != null) {
            controller.destroy();
        }
        // Destroying does not unbind the baby monitor screen.
        MainService.IS_ACTIVITY_RUNNING = false;
        // The signalling hub lives as long as the process: close a stream's connection and forget it.
        if (SignallingManager.instance != null) {
            SignallingManager.instance.close();
            SignallingManager.instance = null;
        }
        TestWorkManager.close();
    }

    private MainService start(String action) {
        controller = Robolectric.buildService(MainService.class, new Intent(ACTION + action)).create().startCommand(0, 1);
        settle();
        return controller.get();
    }

    private MainService create() {
        controller = Robolectric.buildService(MainService.class).create();
        return controller.get();
    }

    private void settle() {
        MainService service = controller.get();
        for (int i = 0; i < 3; i++) {
            if (service.backgroundThread != null) {
                shadowOf(service.backgroundThread.getLooper()).idle();
            }
            if (service.frameThread != null) {
                shadowOf(service.frameThread.getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private Intent startedService(Class<?> type) {
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** A grey I420 stream frame; released counts the releases of its buffer. */
    private static VideoFrame streamFrame(int width, int height, AtomicInteger released) {
        ByteBuffer y = ByteBuffer.allocateDirect(width * height);
        ByteBuffer u = ByteBuffer.allocateDirect(width * height / 4);
        ByteBuffer v = ByteBuffer.allocateDirect(width * height / 4);
        for (int i = 0; i < width * height; i++) {
            y.put(i, (byte) 128);
        }
        return new VideoFrame(JavaI420Buffer.wrap(width, height, y, width, u, width / 2, v, width / 2, released::incrementAndGet), 0, 0L);
    }

    /**
     * Drawer, Baby monitor, Start in the camera role on the given connection tab; the signalling
     * server is pointed at this machine. The service is the one the screen binds to.
     */
    private BabyMonitorFragment babyCamera(String tab) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putBoolean("IsWizardCalledEver", true).putString("bvr_baby_connection_tab_v2", tab)
                .putString("QRCode", "bvr-0123abcd-4567-4abc-8def-0123456789ab").putBoolean("IsBabyMonitorPrivacyAlert", true)
                .putString("bvr_signalling_server_url", "http://127.0.0.1:9/").commit();
        MainService service = create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), service.onBind(new Intent()));
        // the screen finds no running service: it starts one with FakeBind and binds to it
        MainService.isRunning = false;
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_baby_monitor, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BabyMonitorFragment fragment = (BabyMonitorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        fragment.startButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service the screen started runs on (its onCreate came before the screen looked).
        MainService.isRunning = true;
        return fragment;
    }

    /** Picks an item of the screen's More list. */
    private static void more(BabyMonitorFragment fragment, int item) {
        fragment.showSettingsMenu();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFinishedRecordingIsQueuedForTheSignedInCloudAndASnapshotOnlyWhenSwitchedOn() throws Exception {
        TestWorkManager.start(app);
        prefs.edit().putString("pref_cloud_provider", "google").putBoolean("internal_google_drive_connected", true).commit();
        MainService service = start("StartAndRecord");
        String recording = service.outputUri.toString();

        service.saveImage(new byte[]{1, 2, 3});
        service.handleIntent(new Intent(ACTION + "StopRecord"));

        List<WorkInfo> uploads = WorkManager.getInstance(app).getWorkInfosByTag("bvr_google_drive_upload").get(10, TimeUnit.SECONDS);
        assertEquals(1, uploads.size());
        assertTrue(uploads.get(0).getTags().contains("bvr_name:" + recording.substring(recording.lastIndexOf('/') + 1)));
    }

    @Test
    public void aFinishedRecordingIsCompressedWithTheDeleteOriginalChoice() {
        prefs.edit().putBoolean("pref_post_processing_compression", true).putBoolean("pref_post_processing_delete_original", true).commit();
        MainService service = start("StartAndRecord");
        String recording = service.outputUri.toString();

        service.handleIntent(new Intent(ACTION + "StopRecord"));

        Intent compression = startedService(VideoCompressionService.class);
        assertNotNull(compression);
        assertEquals("com.selvitro.BVRUltimate.action.COMPRESS_VIDEO", compression.getAction());
        assertEquals(recording, compression.getStringExtra("input_uri"));
        assertTrue(compression.getBooleanExtra("delete_source", false));
        assertEquals(2, compression.getIntExtra("location_type", 0));
        assertFalse(compression.getBooleanExtra("upload_to_drive", true));
    }

    /** The camera role started from the given tab, streaming, with More → Activity zones open. */
    private AlertDialog zoneEditor(String tab) {
        BabyMonitorFragment fragment = babyCamera(tab);
        // WebRTC's native engine does not load here; on a phone the started session streams.
        controller.get().setStreaming(true);
        more(fragment, 9);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void theZoneEditorGetsAStreamFrameAndOnlyBoxesOverlappingAZoneCount() {
        AlertDialog editor = zoneEditor("qr");
        MainService service = controller.get();

        // The camera's own frame, as the client hands it on.
        service.webRtcClient.remoteUiListener.onStreamI420Frame(streamFrame(64, 48, new AtomicInteger()), false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // The editor has its picture: it can save zones.
        assertFalse(service.captureFrameRequested);

        // One zone as the editor adds it, saved: the running service takes it.
        withText(editor.getWindow().getDecorView(), "+ Add zone").performClick();
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isWithinZone(0.4f, 0.4f, 0.5f, 0.5f));
        assertFalse(service.isWithinZone(0.7f, 0.7f, 0.9f, 0.9f));

        prefs.edit().putString("bvr_activity_zones_v1_camera_0", "{\"version\":1,\"enabled\":false,\"rects\":[[0.0,0.0,0.5,1.0]]}").commit();
        service.reloadActivityZones();
        assertTrue(service.isWithinZone(0.6f, 0.2f, 0.9f, 0.8f));
    }

    @Test
    public void aStreamFrameInAModelModeGoesToTheTensorDetectorWhichDownloadsItsMissingModel() throws Exception {
        prefs.edit().putString("listOpenCVDetectionMode7", "3").commit();
        babyCamera("nearby");
        MainService service = controller.get();
        AtomicInteger released = new AtomicInteger();

        VideoFrame frame = streamFrame(64, 48, released);
        service.webRtcClient.remoteUiListener.onStreamI420Frame(frame, false);
        // The capturer lets go of the frame once its sinks have it.
        frame.release();
        shadowOf(service.frameThread.getLooper()).idle();

        assertEquals(3, service.modelType);
        assertEquals(1, released.get());
        assertFalse(service.frameBusy.get());
        // The download has nowhere to come from here and reports its failure.
        for (int i = 0; i < 300 && !"Model download failed".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Model download failed", ShadowToast.getTextOfLatestToast());
        // The failed download clears its request, so a later frame can ask again.
        assertFalse(service.modelDownloading.get());
        assertFalse(service.modelDownloadRequested);
        assertFalse(new File(app.getFilesDir(), "pose.tflite").exists());
    }

    /** The platform's YUV to JPEG encoder, which does not run here: the frame's luma as a grey JPEG. */
    @Implements(YuvImage.class)
    public static class ShadowGreyYuvImage {
        @RealObject
        private YuvImage image;

        @Implementation
        protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
            int[] pixels = new int[image.getWidth() * image.getHeight()];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0xff000000 | (image.getYuvData()[i] & 0xff) * 0x010101;
            }
            return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
    }

    // The stream frame reaches the detector as a bitmap, drawn by the real graphics library.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = ShadowGreyYuvImage.class)
    public void aMovingBlockInTheStreamIsCountedInTheFrameDifferenceMode() {
        prefs.edit().putString("listOpenCVDetectionMode7", "0").putInt("settings_motionSensetivity", 100).commit();
        babyCamera("nearby");
        MainService service = controller.get();
        VideoFrame moved = streamFrame(64, 48, new AtomicInteger());
        ByteBuffer y = ((VideoFrame.I420Buffer) moved.getBuffer()).getDataY();
        for (int i = 16 * 64; i < 32 * 64; i++) {
            y.put(i, (byte) 255);
        }

        for (VideoFrame frame : new VideoFrame[]{streamFrame(64, 48, new AtomicInteger()), streamFrame(64, 48, new AtomicInteger()), moved}) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(400));
            service.webRtcClient.remoteUiListener.onStreamI420Frame(frame, false);
            shadowOf(service.frameThread.getLooper()).idle();
        }

        assertEquals(1, service.motionCount);
    }

    /**
     * The detection model: the Task library's native engine does not load here, so the model the
     * service loads from its file finds one person at 120..150 px of its 300 x 300 input.
     */
    @Implements(ModelInputSpec.class)
    public static class ShadowPersonModel {
        @Implementation
        protected static ModelInputSpec fromFile(File modelFile) {
            return ReflectionHelpers.callConstructor(ModelInputSpec.class, ClassParameter.from(ObjectDetector.class, null),
                    ClassParameter.from(int.class, 300), ClassParameter.from(int.class, 300));
        }

        @Implementation
        protected List<Detection> runInference(TensorImage image) {
            return Collections.singletonList(Detection.create(new RectF(120, 120, 150, 150),
                    Collections.singletonList(Category.create("person", "person", 0.9f))));
        }
    }

    @Test
    @Config(shadows = ShadowPersonModel.class)
    public void aPersonTheModelFindsInsideASavedZoneIsDetected() throws Exception {
        prefs.edit().putString("listOpenCVDetectionMode7", "3").commit();
        // The person model as its download leaves it.
        Files.write(new File(app.getFilesDir(), "pose.tflite").toPath(), new byte[]{1});
        AlertDialog editor = zoneEditor("nearby");
        MainService service = controller.get();

        // The first frame answers the zone editor and loads the model.
        service.webRtcClient.remoteUiListener.onStreamI420Frame(streamFrame(64, 48, new AtomicInteger()), false);
        shadowOf(service.frameThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        withText(editor.getWindow().getDecorView(), "+ Add zone").performClick();
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.motionCount);

        // The next frame goes through the model: its box, 0.4..0.5 of the input, lies in the zone.
        service.webRtcClient.remoteUiListener.onStreamI420Frame(streamFrame(64, 48, new AtomicInteger()), false);
        shadowOf(service.frameThread.getLooper()).idle();

        assertEquals(1, service.motionCount);
    }

    @Test
    public void detectionsOfAPersonBecomeAStoryWhenDetectionStops() throws Exception {
        MainService service = start("StartMotionDetection");
        for (int i = 0; i < 20; i++) {
            float x = 64 + 20 * i;
            service.showDetectionResults(Collections.singletonList(Detection.create(new RectF(x, 100, x + 120, 400),
                    Collections.singletonList(Category.create("person", "person", 0.8f)))), null);
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        }

        service.handleIntent(new Intent(ACTION + "StopAndKill"));

        File[] stories = new File(service.getExternalFilesDir(null), "stories").listFiles();
        assertEquals(1, stories.length);
        JSONObject story = new JSONObject(new String(Files.readAllBytes(stories[0].toPath()), "UTF-8"));
        assertEquals("person", story.getString("label"));
        assertTrue(story.getLong("durationMs") >= 3_800);
    }

    @Test
    public void aLoudSoundAndACryOnTheBabyCameraSendTheirPushAlerts() throws Exception {
        ArrayList<String> alerts = new ArrayList<>();
        // A fresh hub and alert settings: another test's stream may have left its own behind.
        SignallingManager.instance = null;
        BabyMonitorAlerts.INSTANCE = null;
        BabyMonitorFragment fragment = babyCamera("qr");
        WebRtcClient client = controller.get().webRtcClient;
        // The relay the camera's room is joined on, here a socket that keeps what it is sent.
        SignallingManager signalling = SignallingManager.getInstance();
        if (signalling.socket != null) {
            signalling.socket.close();
        }
        signalling.socket = new Socket(new Manager(URI.create("http://localhost/")), "/", new Manager.Options()) {
            @Override
            public boolean connected() {
                return true;
            }

            @Override
            public Emitter emit(String event, Object... args) {
                alerts.add(event + " " + ((JSONObject) args[0]).optString("type"));
                return this;
            }
        };
        try {
            // Night monitoring enabled, and the conservative cry preset: 75 % in 4 windows.
            more(fragment, 4);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            more(fragment, 3);
            AlertDialog sensitivity = (AlertDialog) ShadowDialog.getLatestDialog();
            sensitivity.getListView().performItemClick(null, 2, 2);
            sensitivity.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0.75f, client.motionThreshold, 0f);

            // Loud microphone blocks for a second.
            byte[] loud = new byte[960];
            for (int i = 0; i < loud.length; i += 2) {
                loud[i + 1] = (byte) (i % 4 == 0 ? 0x70 : 0x90);
            }
            for (int i = 0; i < 10; i++) {
                new AudioSamplesCallback(client).onWebRtcAudioRecordSamplesReady(new JavaAudioDeviceModule.AudioSamples(2, 1, 48000, loud));
                ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            }
            assertEquals(Collections.singletonList("bvr fcm alert BABY_SOUND"), alerts);

            // The cry model scores windows; it does not load here, so one that answers a score stands in.
            MotionAnalyzer analyzer = client.motionAnalyzer;
            analyzer.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);
            float[] score = {0.7f};
            analyzer.interpreter = (InterpreterApi) Proxy.newProxyInstance(InterpreterApi.class.getClassLoader(), new Class<?>[]{InterpreterApi.class},
                    (proxy, method, args) -> {
                        if ("run".equals(method.getName())) {
                            ((float[][]) args[1])[0][MotionAnalyzer.CLASS_BABY_CRY] = score[0];
                        }
                        return null;
                    });
            for (int i = 0; i < 4; i++) {
                analyzer.score(new float[MotionAnalyzer.WINDOW]);
            }
            assertEquals(1, alerts.size());
            score[0] = 0.8f;
            for (int i = 0; i < 4; i++) {
                analyzer.score(new float[MotionAnalyzer.WINDOW]);
            }

            assertEquals(Arrays.asList("bvr fcm alert BABY_SOUND", "bvr fcm alert BABY_CRY"), alerts);
        } finally {
            signalling.socket = null;
            SignallingManager.instance = null;
            BabyMonitorAlerts.INSTANCE = null;
        }
    }

    @Test
    public void aFaceModeFrameGoesToTheFaceDetector() {
        prefs.edit().putString("listOpenCVDetectionMode7", "2").commit();
        MainService service = start("StartMotionDetection");
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        service.isProcessingFrame.set(true);

        new unnamed.FrameDetectionTask(service, jpeg.toByteArray()).run();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(service.faceDetector);
        assertSame(service.currentFrame, service.lastFrame);
        assertNotNull(service.currentFrame);
        // The face model is not available here, so the detector fails and the next frame may come.
        assertFalse(service.isProcessingFrame.get());
    }

    /** Camera 1 offers RAW capture and is chosen, with RAW recording on. */
    private void chooseRawCamera() {
        CameraCharacteristics raw = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(raw).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW});
        shadowOf(raw).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(64, 48));
        shadowOf(raw).set(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL, 1023);
        shadowOf(raw).set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", raw);
        prefs.edit().putString("listprefCamera", "1").putBoolean("chkRawRecording", true).commit();
    }

    @Test
    public void rawRecordingWritesABvrrawClipAndHandsItToTheExport() throws Exception {
        chooseRawCamera();
        MainService service = start("StartAndRecord");

        assertTrue(service.isRawRecording);
        assertNull(service.mediaRecorder);
        File clip = service.rawVideoWriter.rawFile;
        assertEquals(64, service.rawImageReader.getWidth());

        service.handleIntent(new Intent(ACTION + "StopRecord"));

        assertFalse(service.isRawRecording);
        byte[] header = new byte[6];
        try (FileInputStream in = new FileInputStream(clip)) {
            assertEquals(6, in.read(header));
        }
        assertEquals("BVRRAW", new String(header, "US-ASCII"));
        Intent export = startedService(BvrRawExportService.class);
        assertNotNull(export);
        File index = new File(export.getStringExtra("RAW_JSON_PATH"));
        assertEquals(clip.getParentFile(), index.getParentFile());
        assertTrue(index.exists());
    }

    /** Robolectric's reader images have no planes; a RAW frame gets the one plane a camera fills. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class ShadowRawFrame extends ShadowImageReader.ShadowSurfaceImage {
        @Implementation
        protected Image.Plane[] getPlanes() {
            ByteBuffer pixels = ByteBuffer.allocate(64 * 48 * 2);
            return new Image.Plane[] {new Image.Plane() {
                @Override public int getRowStride() { return 128; }
                @Override public int getPixelStride() { return 2; }
                @Override public ByteBuffer getBuffer() { return pixels; }
            }};
        }
    }

    // A snapshot while recording RAW is the recording's next RAW frame, saved as a DNG.
    @Test
    @Config(shadows = ShadowRawFrame.class)
    public void aSnapshotWhileRecordingRawIsSavedAsADng() {
        chooseRawCamera();
        MainService service = start("StartAndRecord");
        int photos = service.capturedPhotoCount;
        service.handleIntent(new Intent(ACTION + "MakeSnapshotFromCameraFragment"));
        // The capture callback's result for the frame; the camera's frame reaches the RAW reader.
        service.captureResult = TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, 1L).build();
        Surface surface = service.rawImageReader.getSurface();
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        shadowOf(service.backgroundThread.getLooper()).idle();
        shadowOf(service.rawSaveHandler.getLooper()).idle();

        // The resolver's records are shared by the whole run, where threads of earlier tests may
        // still insert or delete, so the DNG is found by its type.
        ContentValues dng = shadowOf(app.getContentResolver()).getInsertStatements().stream()
                .map(ShadowContentResolver.InsertStatement::getContentValues)
                .filter(values -> "image/x-adobe-dng".equals(values.getAsString(MediaStore.MediaColumns.MIME_TYPE)))
                .findFirst().get();
        assertEquals("Pictures/KVRD", dng.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Only a DNG that was written and kept counts as a photo.
        assertEquals(photos + 1, service.capturedPhotoCount);
    }

    @Test
    public void aHighSpeedSessionThatFailedIsAskedOfTheCameraAgain() {
        MainService service = start("StartAndRecord");
        MainService.restartOnSessionFailure = true;
        service.sessionMode = 1;
        int token = service.sessionToken;
        try {
            new RecordingSessionCallback2(service).onConfigureFailed(null);
        } finally {
            MainService.restartOnSessionFailure = false;
        }

        assertEquals(token + 1, service.sessionToken);
        assertEquals(1, service.sessionMode);
        // The camera of the JVM has no high-speed sizes, so the camera refuses the session.
        assertTrue(service.lastError, service.lastError.startsWith("High-speed session: "));
    }

    @Test
    public void theFastLumaDetectorHonoursTheSensitivity() {
        byte[] still = new byte[128 * 128];
        Arrays.fill(still, (byte) 128);
        byte[] moved = still.clone();
        // A 20 x 20 square: about 400 pixels of changed boxes.
        for (int y = 40; y < 60; y++) {
            Arrays.fill(moved, y * 128 + 40, y * 128 + 60, (byte) 255);
        }
        for (int sensitivity : new int[]{100, 5000}) {
            prefs.edit().putString("settings_motion_algorithm", String.valueOf(Constants.MotionDetectionAlgorithm.Luma_Fast.ordinal()))
                    .putInt("settings_motionSensetivity", sensitivity).commit();
            MotionDetectionOptimized detector = MainService.createMotionDetector(prefs);
            detector.consume(128, 128, still);
            detector.process();
            detector.consume(128, 128, moved);
            assertEquals("sensitivity " + sensitivity, sensitivity == 100, detector.process());
        }
    }

    @Test
    public void grantedLocationStartsUpdatesThatTellCarModeOfHardBraking() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        FourthFragment page = new FourthFragment();
        ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(page, "location").commitNow();

        page.onRequestPermissionsResult(1055,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});

        BvrLocationManager manager = BvrLocationManager.getInstance();
        assertTrue(manager.locationStarted.get());
        assertNotNull(manager.locationUpdateCallback);

        // Car mode watches a linear acceleration sensor and the location speed.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
        ServiceController<CameraXService> cameraController = Robolectric.buildService(CameraXService.class).create();
        CameraXService camera = cameraController.get();
        try {
            camera.setCarModeEnabled(true);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(15));
            manager.locationUpdateCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix(20f))));
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            manager.locationUpdateCallback.onLocationResult(LocationResult.create(Collections.singletonList(fix(13f))));

            assertEquals(13f, manager.lastLocation.getSpeed(), 0f);
            assertEquals(13f, camera.motionDetector.lastSpeed, 0f);
            assertTrue(camera.motionDetector.lastBrakeTime > 0);
        } finally {
            manager.stop();
            camera.setCarModeEnabled(false);
            cameraController.destroy();
            // The next test starts without this test's fixes.
            BvrLocationManager.instance = null;
        }
        assertFalse(manager.locationStarted.get());
    }

    private static Location fix(float speed) {
        Location location = new Location("fused");
        location.setSpeed(speed);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    @Test
    public void aPairingRequestFromTheWatchIsStoredForItsVerifyMessage() throws Exception {
        MessageEvent request = new MessageEvent() {
            @Override
            public int getRequestId() {
                return 1;
            }

            @Override
            public String getPath() {
                return "/bvr/find/pair/v1";
            }

            @Override
            public byte[] getData() {
                return new byte[0];
            }

            @Override
            public String getSourceNodeId() {
                return "watch-node";
            }
        };

        Robolectric.buildService(WearMessageListenerService.class).create().get().onMessageReceived(request);
        FindPhoneAlarm.executor.submit(() -> { }).get(30, TimeUnit.SECONDS);

        SharedPreferences pairing = app.getSharedPreferences("bvr_find_phone_v1", 0);
        assertTrue(pairing.getString("pending_id", "").matches("[0-9a-f]{32}"));
        assertTrue(pairing.getString("pending_key", "").matches("[0-9a-f]{64}"));
        assertEquals("watch-node", pairing.getString("pending_node", ""));
        assertTrue(System.currentTimeMillis() - pairing.getLong("pending_at", 0) < 120000);
    }
}
