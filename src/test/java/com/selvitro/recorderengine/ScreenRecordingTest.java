package com.selvitro.recorderengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationPickerRunnable;
import unnamed.LottieViewHolder;
import unnamed.PreferencesHelper;
import unnamed.ProjectionRecorder;
import unnamed.RecordCallback;
import unnamed.RecorderResultReceiver;
import unnamed.RecordingController;
import unnamed.RecordingTimeline;
import unnamed.ScreenCaptureReceiver;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordingTest {
    private static final String TREE_AUTHORITY = "com.selvitro.test.documents";

    private Application app;
    private final List<ServiceController<ScreenRecordService>> services = new ArrayList<>();

    /** What the record screen hears from its ProjectionRecorder. */
    static final class Screen implements RecordCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onErrorMessage(String message) {
            calls.add("error:" + message);
        }

        @Override
        public void openGallery() {
            calls.add("gallery");
        }

        @Override
        public void setStartLabel() {
            calls.add("start");
        }
    }

    /** A documents provider for one tree: it creates, opens and deletes files in a folder. */
    public static final class TreeProvider extends ContentProvider {
        static File root;
        static final List<String> created = new ArrayList<>();
        static final List<String> deleted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (DocumentsContract.METHOD_CREATE_DOCUMENT.equals(method)) {
                String name = extras.getString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
                created.add(name + " " + extras.getString(DocumentsContract.Document.COLUMN_MIME_TYPE));
                Bundle out = new Bundle();
                out.putParcelable(DocumentsContract.EXTRA_URI,
                        DocumentsContract.buildDocumentUriUsingTree(DocumentsContract.buildTreeDocumentUri(TREE_AUTHORITY, "root"), "root/" + name));
                return out;
            }
            if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
                Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
                deleted.add(DocumentsContract.getDocumentId(uri));
                return new Bundle();
            }
            return null;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) {
            try {
                File file = new File(root, DocumentsContract.getDocumentId(uri).substring("root/".length()));
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        TreeProvider.root = java.nio.file.Files.createTempDirectory("tree").toFile();
        TreeProvider.created.clear();
        TreeProvider.deleted.clear();
        Robolectric.setupContentProvider(TreeProvider.class, TREE_AUTHORITY);
        ScreenRecordService.fileName = null;
    }

    @After
    public void tearDown() throws InterruptedException {
        for (ServiceController<ScreenRecordService> controller : services) {
            ScreenRecordService service = controller.get();
            if (!service.isDestroyed) {
                controller.destroy();
            }
            // What the shutdown thread still posts belongs to this test, not the next one.
            service.executor.shutdown();
            service.executor.awaitTermination(10, java.util.concurrent.TimeUnit.SECONDS);
        }
        idle();
        // A recording the test left unfinished keeps its name for the next start.
        ScreenRecordService.fileName = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ScreenRecordService startService(Intent intent) {
        ServiceController<ScreenRecordService> controller = Robolectric.buildService(ScreenRecordService.class, intent).create().startCommand(0, 1);
        services.add(controller);
        idle();
        return controller.get();
    }

    /** Runs the worker's tasks and what they post to the main thread, which may post back. */
    private static void idleWorker(ScreenRecordService service) {
        for (int i = 0; i < 3; i++) {
            shadowOf(service.workerThread.getLooper()).idle();
            idle();
        }
    }

    private static Uri pickedTree() {
        return DocumentsContract.buildTreeDocumentUri(TREE_AUTHORITY, "root");
    }

    private String notificationText() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return String.valueOf(NotificationCompat.getContentText(shadowOf(manager).getNotification(ScreenRecordService.NOTIFICATION_ID)));
    }

    @Test
    public void projectorSwitchStartsTheServiceThatAsksForTheCaptureAndAgainStopsIt() {
        Screen screen = new Screen();
        ProjectionRecorder recorder = new ProjectionRecorder(app, screen);
        recorder.notificationTitle = "Projector";
        // RecordFragment.startProjector starts without a grant.
        recorder.start(null, 0, false, true, true);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), started.getComponent().getClassName());
        ScreenRecordService service = startService(started);

        assertTrue(recorder.isRecording());
        assertEquals(2, service.shapeMode);
        assertEquals(25, service.recordingState);
        assertNotNull(service.recorderFab);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenRecorderTileCaptureActivity.class.getName(), ask.getComponent().getClassName());
        assertTrue(ask.getBooleanExtra(ScreenRecorderTileCaptureActivity.EXTRA_FROM_SERVICE, false));
        assertEquals("Waiting for permission", notificationText());

        // The switch again: the recorder is busy, so it stops the service.
        recorder.stop();
        assertEquals(ScreenRecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        services.get(0).destroy();
        idle();
        assertFalse(recorder.isRecording());
        assertNull(service.recorderFab);
    }

    @Test
    public void projectorSettingsReachTheRecorder() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit()
                .putString("listprefProjectorVideoQuality", "4000000")
                .putString("listprefProjectorVideoEncoder", "HEVC").commit();
        new ProjectionRecorder(app, new Screen()).start(null, 0, false, true, true);

        ScreenRecordService service = startService(shadowOf(app).getNextStartedService());
        assertEquals(4000000, service.videoBitrate);
        assertEquals(5, service.videoEncoder);
    }

    @Test
    public void projectorAudioSourceSetsTheRecordingsAudioMode() {
        // The picker's stored mode (both) is what a start without a chosen source records.
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("screen_record_audio_mode", "BOTH").commit();
        String[] sources = {"1", "2"};
        int[] modes = {1, 2};
        for (int i = 0; i < sources.length; i++) {
            PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("listprefProjectorAudioSrc", sources[i]).commit();
            new ProjectionRecorder(app, new Screen()).start(null, 0, false, true, true);
            ScreenRecordService service = startService(shadowOf(app).getNextStartedService());
            assertEquals(modes[i], service.audioMode);
            assertTrue(service.audioEnabled);
            services.get(i).destroy();
            idle();
        }
    }

    @Test
    public void whatToRecordScreenOnlyShowsNoCameraBubble() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        String[] choices = {"0", "1"};
        for (int i = 0; i < choices.length; i++) {
            PreferencesHelper.getDefaultSharedPreferences(app).edit().putString("listprefProjector", choices[i]).commit();
            new ProjectionRecorder(app, new Screen()).start(null, 0, false, true, true);
            ScreenRecordService service = startService(shadowOf(app).getNextStartedService());
            assertEquals(i == 0, service.previewView != null);
            services.get(i).destroy();
            idle();
        }
    }

    @Test
    public void notificationScreensDoNotUpdateKeepsTheTimerOutOfTheNotification() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit().putBoolean("chkUpdateNotificationRecord", true).commit();
        new ProjectionRecorder(app, new Screen()).start(null, 0, false, true, true);
        ScreenRecordService service = startService(shadowOf(app).getNextStartedService());

        // No MediaProjection runs here: the recording is marked as ScreenRecordStarter marks it.
        service.setRecordingActive(true);
        try {
            service.runScheduledTask();
            assertEquals("Waiting for permission", notificationText());
        } finally {
            service.setRecordingActive(false);
        }
    }

    @Test
    public void captureGrantOpensTheOutputInThePickedFolderAndReportsAFailedStart() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit()
                .putString(ScreenRecordService.PREF_FOLDER_URI, pickedTree().toString())
                .putString("screen_record_storage_mode", ScreenRecordService.STORAGE_FOLDER)
                .commit();
        Screen screen = new Screen();
        ProjectionRecorder recorder = new ProjectionRecorder(app, screen);
        recorder.fileName = "2024-05-01-10-00-00";
        recorder.start(null, 0, false, true, true);
        ScreenRecordService service = startService(shadowOf(app).getNextStartedService());

        // The capture activity answers through ScreenCaptureReceiver.
        app.sendBroadcast(new Intent(ScreenRecordService.ACTION_CAPTURE_RESULT).setPackage(app.getPackageName())
                .putExtra("resultCode", Activity.RESULT_OK).putExtra("data", new Intent()));
        idle();
        assertEquals(ScreenRecordService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());

        // No MediaProjection exists here, so the start fails after the output was opened.
        idleWorker(service);
        assertEquals(1, TreeProvider.created.size());
        assertEquals("2024-05-01-10-00-00.mp4 video/mp4", TreeProvider.created.get(0));
        assertEquals("root/2024-05-01-10-00-00.mp4", TreeProvider.deleted.get(0));
        assertEquals(10, service.recordingState);
        assertNull(service.recorder);
        assertFalse(ScreenRecordService.isRecording);
        assertEquals("error:MediaProjection is null", screen.calls.get(0));
    }

    @Test
    public void tileGrantStartsTheForegroundCaptureAndItsReadyBroadcastClosesTheActivity() {
        ScreenRecorderTileCaptureActivity activity = Robolectric.buildActivity(ScreenRecorderTileCaptureActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent());
        assertFalse(activity.isFinishing());

        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertTrue(serviceIntent.getBooleanExtra("tileCaptureGranted", false));
        ScreenRecordService service = startService(serviceIntent);

        assertEquals(ScreenRecordService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tileStartTakesTheProjectorSettings() {
        PreferencesHelper.getDefaultSharedPreferences(app).edit()
                .putString("listprefProjectorVideoQuality", "4000000")
                .putString("listprefProjectorVideoEncoder", "HEVC")
                .putString("listprefProjectorAudioSrc", "0")
                .putBoolean("checkBoxIsCircular", false).commit();
        ScreenRecorderTileCaptureActivity activity = Robolectric.buildActivity(ScreenRecorderTileCaptureActivity.class).setup().get();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        ScreenRecordService service = startService(shadowOf(app).getNextStartedService());

        assertEquals(4000000, service.videoBitrate);
        assertTrue(service.customSettingsEnabled);
        assertEquals(5, service.videoEncoder);
        assertFalse(service.audioEnabled);
        assertEquals(1, service.shapeMode);
    }

    // A 20:9 portrait screen is fitted inside the 16:9 high quality profile, keeping its ratio.
    @Test
    @Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
    public void tileStartFitsAWideScreenInsideTheHighQualityProfile() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1920, 1080, 3, 128000, 44100, 2));
        ScreenRecorderTileCaptureActivity activity = Robolectric.buildActivity(ScreenRecorderTileCaptureActivity.class).setup().get();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        ScreenRecordService service = startService(shadowOf(app).getNextStartedService());

        // 1080x2400 into 1080x1920: the height limits, so 1080*1920/2400 = 864.
        assertEquals(864, service.screenWidth);
        assertEquals(1920, service.screenHeight);
    }

    @Test
    public void folderPickerStoresTheTreeThatTheServiceWritesInto() throws Exception {
        ScreenRecordingFolderPickerActivity picker = Robolectric.buildActivity(ScreenRecordingFolderPickerActivity.class).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(pickedTree()));

        assertTrue(picker.isFinishing());
        assertEquals(pickedTree().toString(), PreferencesHelper.getDefaultSharedPreferences(app).getString(ScreenRecordService.PREF_FOLDER_URI, null));

        ScreenRecordService service = startService(new Intent(app, ScreenRecordService.class).putExtra("fileName", "clip"));
        ParcelFileDescriptor output = service.initRecorder();
        assertNotNull(output);
        output.close();
        assertEquals("clip.mp4 video/mp4", TreeProvider.created.get(0));
        assertEquals(TREE_AUTHORITY, service.mUri.getAuthority());
        assertTrue(new File(TreeProvider.root, "clip.mp4").exists());
    }

    @Test
    public void animationPickedInTheDialogFloatsAsAnOverlayUntilClosed() {
        ScreenRecordService service = startService(new Intent(app, ScreenRecordService.class));
        new AnimationPickerRunnable(new RecordingController(service)).run();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class);
        LottieAdapter adapter = (LottieAdapter) list.getAdapter();
        assertEquals(8, adapter.getItemCount());

        LottieViewHolder row = (LottieViewHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 2);
        assertEquals("Arrow Blue", row.titleView.getText().toString());
        row.itemView.performClick();
        idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, service.overlayViews.size());
        ViewGroup overlay = (ViewGroup) service.overlayViews.get(0);
        assertTrue(overlay.isAttachedToWindow());
        // The close button is the overlay's second child.
        overlay.getChildAt(1).performClick();
        idle();
        assertTrue(service.overlayViews.isEmpty());
        assertFalse(overlay.isAttachedToWindow());
    }

    @Test
    public void lottieSelectorReturnsTheTappedAnimationsUrl() {
        LottieSelectorActivity activity = Robolectric.buildActivity(LottieSelectorActivity.class).setup().get();
        LottieAdapter adapter = (LottieAdapter) activity.recycler.getAdapter();
        LottieViewHolder row = (LottieViewHolder) adapter.onCreateViewHolder(activity.recycler, 0);
        adapter.onBindViewHolder(row, 4);
        row.itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(LottieSelectorActivity.ITEMS.get(4).jsonUrl, shadowOf(activity).getResultIntent().getStringExtra("lottieUrl"));
    }

    @Test
    public void serviceReportsReachTheRecordScreen() {
        Screen screen = new Screen();
        ProjectionRecorder recorder = new ProjectionRecorder(app, screen);
        RecorderResultReceiver receiver = new RecorderResultReceiver(recorder, new Handler(Looper.getMainLooper()));

        receiver.send(-1, bundle("onComplete", "done"));
        receiver.send(-1, bundle("PopUpRequest", "open"));
        receiver.send(-1, bundle("errorReason", "encoder failed"));
        // A completion that follows an error is not reported as one, and resets the mark.
        receiver.send(-1, bundle("onComplete", "done"));
        receiver.send(-1, bundle("onComplete", "done"));
        // Other result codes are ignored.
        receiver.send(0, bundle("errorReason", "ignored"));
        idle();

        assertEquals(List.of("start", "gallery", "error:encoder failed", "start"), screen.calls);
        assertEquals(ScreenRecordService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void startIntentExtrasSetTheCaptureSettings() {
        Intent intent = new Intent(app, ScreenRecordService.class)
                .putExtra("width", 1440).putExtra("height", 3200).putExtra("density", 560)
                .putExtra("tileCaptureGranted", true)
                .putExtra("isCircular", false)
                .putExtra("videoEncoder", "HEVC")
                .putExtra("screenAudioMode", "MIC_AND_INTERNAL")
                .putExtra("audioBitrate", 0).putExtra("audioSamplingRate", 0)
                .putExtra("fileName", "tile");
        ScreenRecordService service = startService(intent);

        // Scaled to fit 1080x1920: min(1080/1440, 1920/3200) = 0.6.
        assertEquals(864, service.outputWidth);
        assertEquals(1920, service.outputHeight);
        assertEquals(560, service.density);
        assertEquals(1, service.shapeMode);
        assertEquals(5, service.videoEncoder);
        assertEquals(3, service.audioMode);
        assertTrue(service.audioEnabled);
        assertEquals(128000, service.audioBitrate);
        assertEquals(44100, service.audioSamplingRate);
        assertEquals("tile", ScreenRecordService.fileName);
        // Without a grant ("data") the tile path does not start.
        assertEquals(25, service.recordingState);
    }

    @Test
    public void captureAnswersAreDroppedWhileRecordingOrStoppingAndADenialReturnsToIdle() {
        ScreenRecordService service = startService(new Intent(app, ScreenRecordService.class));
        ScreenCaptureReceiver receiver = service.captureReceiver;
        Intent grant = new Intent().putExtra("resultCode", Activity.RESULT_OK).putExtra("data", new Intent());

        service.recordingState = 30;
        receiver.onReceive(app, grant);
        assertNull(service.resultData);
        service.recordingState = 170;
        receiver.onReceive(app, grant);
        assertNull(service.resultData);

        service.recordingState = 25;
        service.startOnGrant = true;
        receiver.onReceive(app, new Intent().putExtra("resultCode", Activity.RESULT_CANCELED));
        assertEquals(10, service.recordingState);
        assertFalse(service.startOnGrant);

        // A grant with no start asked for keeps the projection for the record button.
        receiver.onReceive(app, grant);
        assertEquals(20, service.recordingState);
        assertFalse(service.isStartPending);
    }

    @Test
    public void timelineCutsPausesOutAndStartsASegmentAfterEach() {
        RecordingTimeline timeline = new RecordingTimeline(1_000_000_000L);
        assertEquals(-1L, timeline.adjustTimestamp(999_999_999L));
        assertEquals(500_000L, timeline.adjustTimestamp(1_500_000_000L));

        timeline.pause(2_000_000_000L);
        assertEquals(-1L, timeline.adjustTimestamp(2_500_000_000L));
        timeline.resume(4_000_000_000L);
        // Two seconds paused: 5 s of capture is 2 s of output.
        assertEquals(2_000_000L, timeline.adjustTimestamp(5_000_000_000L));
        assertEquals(0, timeline.trackIndexAt(1_900_000_000L));
        assertEquals(1, timeline.trackIndexAt(5_000_000_000L));
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
