package com.selvitro.recorderengine;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaMuxer;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.AudioSettingsSaveListener;
import unnamed.AudioSourceType;
import unnamed.CameraStateCallback2;
import unnamed.DoubleTapListener2;
import unnamed.DragTouchListener;
import unnamed.FabInitTask;
import unnamed.FabPreferenceListener;
import unnamed.FolderPickerClickListener;
import unnamed.NotificationUpdater;
import unnamed.PreferencesHelper;
import unnamed.PreviewScaleListener;
import unnamed.ProjectionCallback;
import unnamed.RearPreviewSessionCallback;
import unnamed.RecorderShutdownTask;
import unnamed.RecordingServiceOverlay;
import unnamed.ScreenCaptureEngine;
import unnamed.ScreenCaptureReceiver;
import unnamed.ScreenRecordStartTask;
import unnamed.ScreenRecordStarter;
import unnamed.ScreenRecordTask;
import unnamed.ScreenRecorderFab;
import unnamed.SetTransformTask;

/**
 * Records the screen into an MP4 while a circular camera bubble and the user's overlays (doodle,
 * text, Lottie animations) float above the other apps, so they are recorded with it.
 *
 * It is started by ProjectionRecorder (the app's projector switch) and by
 * ScreenRecorderTileCaptureActivity (the quick-settings capture). The start intent is read by
 * ScreenRecordStartTask. Without a capture grant the service asks for one through
 * ScreenRecorderTileCaptureActivity and hears the answer in ScreenCaptureReceiver. The capture
 * itself runs in ScreenRecordStarter on the worker thread and writes through ScreenCaptureEngine.
 *
 * recordingState is 10 when idle, 20 while a granted capture starts, 25 while the capture
 * permission is being asked for, 30 while recording and 170 while a recording stops. The listener
 * passed in the start intent ("listener", a ResultReceiver) hears "onStart", "onComplete",
 * "onPause", "errorReason" and "PopUpRequest" with result code -1.
 */
public class ScreenRecordService extends Service {
    public static final String TAG = "ScreenRecordService";
    public static final String ACTION_TILE_FGS_READY = "com.selvitro.recorderengine.ACTION_TILE_FGS_READY";
    public static final String ACTION_CAPTURE_RESULT = "com.selvitro.recorderengine.ACTION_CAPTURE_RESULT";
    public static final String ACTION_STOP = "com.selvitro.recorderengine.ACTION_STOP";
    public static final String ACTION_OPEN_APP = "com.selvitro.recorderengine.ACTION_OPEN_APP";
    public static final String CHANNEL_ID = "ScreenRecordService";
    public static final int NOTIFICATION_ID = 3838;
    /** The tree picked in ScreenRecordingFolderPickerActivity. */
    public static final String PREF_FOLDER_URI = "screen_record_folder_uri";
    /** Values of "screen_record_storage_mode": the gallery (Movies/KVRD) or the picked folder. */
    public static final String STORAGE_GALLERY = "GALLERY";
    public static final String STORAGE_FOLDER = "FOLDER";
    public static final String[] STORAGE_MODES = {STORAGE_GALLERY, STORAGE_FOLDER};

    /** True from onCreate to onDestroy. */
    public static volatile boolean isRunning;
    /** True while an MP4 is being written. */
    public static volatile boolean isRecording;
    /** Name of the current (or last) output file. */
    public static String fileName;

    public Handler mainHandler;
    public Handler uiHandler;
    public Handler timerHandler;
    public Handler tileHandler;
    public Handler handler;
    /** Runs ScreenRecordStarter. */
    public Handler workerHandler;
    /** Camera callbacks of the bubble. */
    public Handler backgroundHandler;
    public HandlerThread workerThread;
    public HandlerThread cameraThread;
    public ExecutorService executor;
    /** Executor of the bubble's selfie segmentation; null while none runs. */
    public ExecutorService workerExecutor;
    public final Runnable timerRunnable = new ScreenRecordTask(this);
    public WindowManager windowManager;
    public SharedPreferences preferences;
    public Context appContext;
    public ScreenCaptureReceiver captureReceiver;

    public Intent startIntent;
    public Intent restartIntent;
    public int resultCode;
    public Intent resultData;
    public int screenWidth;
    public int screenHeight;
    public int outputWidth = 720;
    public int outputHeight = 1280;
    public int density = 1;
    public boolean audioEnabled = true;
    /** AudioSourceType: 1 microphone, 2 internal audio, 3 both; 4 records no audio. */
    public int audioMode = 2;
    public int micLevel = 100;
    public int internalLevel = 100;
    public int videoFrameRate = 30;
    public int videoBitrate = 40000000;
    /** MediaRecorder.VideoEncoder value: 2 H.264, 5 HEVC. */
    public int videoEncoder = 0;
    public int audioBitrate = 128000;
    public int audioSamplingRate = 44100;
    public boolean customSettingsEnabled;
    public boolean isSecond;
    /** 2 for the circular bubble, 1 for the square one. */
    public int shapeMode = 1;

    public volatile int recordingState = 10;
    public long stateChangedAt;
    public long permissionRequestTime;
    public volatile boolean busy;
    public volatile boolean stopRequested;
    public volatile boolean isDestroyed;
    public boolean isStarted;
    public volatile boolean isStartPending;
    public volatile boolean paused;
    /** 3 once a capture grant asked for the recording to start. */
    public int nextStep;
    /** Start recording as soon as the capture permission is granted. */
    public boolean startOnGrant;
    public boolean rtspStreaming;
    /** A ScreenRecordResetTask is queued. */
    public boolean resetPending;
    public boolean notificationSuppressed;

    public ScreenCaptureEngine recorder;
    public MediaProjection mediaProjection;
    public ParcelFileDescriptor outputDescriptor;
    /** Output document or MediaStore entry; null when writing to outputFile. */
    public Uri mUri;
    public File outputFile;
    public PowerManager.WakeLock screenWakeLock;
    public final Object wakeLockSync = new Object();
    public long recordingStartedAt;

    public AlertDialog dialog;
    public boolean audioPickerShowing;
    public RecordingServiceOverlay overlay;
    public final List<View> overlayViews = new ArrayList<>();
    public View overlayView;
    public DoodleView doodleView;
    public int doodleColor = 0xFFFF0000;

    public FrameLayout previewView;
    public CircularTextureView cameraView;
    /** Shown instead of the bubble in display mode 20. */
    public AutoFitTextureProjectorView projectorView;
    public WindowManager.LayoutParams layoutParams;
    public GestureDetector gestureDetector;
    public int displayMode = 10;
    /** 0 circle, 1 rounded square, 2 square, 3 square with small corners. */
    public int outlineShape;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewRequestBuilder;
    public final Semaphore cameraOpenLock = new Semaphore(1);
    public final Semaphore cameraLock = new Semaphore(1);
    public final Semaphore recordingLock = new Semaphore(1);
    public final Object cameraStateLock = new Object();
    /** 10 asks for both cameras at once. */
    public int cameraMode;
    public boolean dualCameraSupported;
    /** 10 while the bubble shows the rear camera. */
    public int secondCameraState;
    public String cameraId;
    /** The floating record handles and their menus; null until FabInitTask shows them. */
    public ScreenRecorderFab recorderFab;
    /** The handles may show; their setting and the overlay permission are checked as well. */
    public boolean fabsAllowed = true;
    public boolean preferenceListenerRegistered;
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new FabPreferenceListener(this);
    /** Set by the handles' delete button: the stopped recording is removed instead of kept. */
    public boolean discardRecording;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logEvent(String message) {
        Log.i(TAG, message);
    }

    public static void logMessage(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void reportError(String message) {
        Log.e(TAG, "Screen capture error: " + message);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Runs one shutdown step; an Exception is logged and the next step still runs. */
    public static void runStep(String name, Runnable step) {
        try {
            step.run();
        } catch (Exception e) {
            logError(name + " failed: " + e);
        }
    }

    /** Runs a task on the caller's thread and logs anything it throws. */
    public static void runSafely(String name, Runnable task) {
        try {
            task.run();
        } catch (Throwable th) {
            logError(name + " failed: " + th);
        }
    }

    /** Maps an output format name to a MediaMuxer format: WEBM, or MPEG_4 for anything else. */
    public static int parseOutputFormat(String name) {
        if ("WEBM".equalsIgnoreCase(name.trim())) {
            return MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM;
        }
        return MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        this.appContext = getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.timerHandler = new Handler(Looper.getMainLooper());
        this.tileHandler = new Handler(Looper.getMainLooper());
        this.handler = this.mainHandler;
        this.workerThread = new HandlerThread("ScreenRecordWorker");
        this.workerThread.start();
        this.workerHandler = new Handler(this.workerThread.getLooper());
        this.executor = Executors.newSingleThreadExecutor(runnable -> new Thread(new PriorityRunnable(0, runnable), "ScreenRecordShutdown"));
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.preferences = PreferencesHelper.getDefaultSharedPreferences(this);
        this.captureReceiver = new ScreenCaptureReceiver(this);
        ContextCompat.registerReceiver(this, this.captureReceiver, new IntentFilter(ACTION_CAPTURE_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        createNotificationChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A restart after the process died has no grant and no listener to report to.
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ACTION_STOP.equals(intent.getAction())) {
            stop();
            return START_NOT_STICKY;
        }
        if (ACTION_OPEN_APP.equals(intent.getAction())) {
            sendToReceiver("PopUpRequest", "open");
            return START_NOT_STICKY;
        }
        new ScreenRecordStartTask(this, intent).run();
        this.isStarted = true;
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        this.isDestroyed = true;
        this.stopRequested = true;
        isRunning = false;
        try {
            unregisterReceiver(this.captureReceiver);
        } catch (Exception e) {
            logError(e.toString());
        }
        this.timerHandler.removeCallbacks(this.timerRunnable);
        removeOverlays();
        this.executor.execute(new RecorderShutdownTask(this));
        super.onDestroy();
    }

    public boolean isServiceReady() {
        return isRunning && !this.stopRequested && !this.isDestroyed;
    }

    /** Recording cannot start while the screen is being streamed over RTSP. */
    public boolean canRecord() {
        return isServiceReady() && !this.rtspStreaming;
    }

    /** The user asked to record: starts at once with a grant, otherwise asks for one first. */
    public void startRecording() {
        this.dialog = null;
        this.audioPickerShowing = false;
        if (this.recordingState == 30 || this.recordingState == 170) {
            return;
        }
        this.startOnGrant = true;
        startCapture();
    }

    /** Queues ScreenRecordStarter on the worker thread, or asks for the capture grant first. */
    public void startCapture() {
        if (this.isStartPending || !isServiceReady()) {
            return;
        }
        if (this.mediaProjection == null && this.resultData == null) {
            requestCapturePermission();
            return;
        }
        this.nextStep = 0;
        this.busy = true;
        this.isStartPending = true;
        this.recordingState = 20;
        this.stateChangedAt = SystemClock.elapsedRealtime();
        this.workerHandler.post(new ScreenRecordStarter(this));
    }

    public void requestCapturePermission() {
        this.recordingState = 25;
        this.permissionRequestTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(this, ScreenRecorderTileCaptureActivity.class);
        intent.putExtra(ScreenRecorderTileCaptureActivity.EXTRA_FROM_SERVICE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            logError("capture request failed: " + e);
            this.recordingState = 10;
            showToast("Screen capture unavailable");
        }
    }

    /** A stale permission request (state 25) is dropped so the user can ask again. */
    public void resetPermissionRequest() {
        this.recordingState = 10;
        this.permissionRequestTime = 0L;
    }

    /** The capture grant was refused or failed: back to idle without a grant. */
    public void resetCapture() {
        this.resultCode = 0;
        this.resultData = null;
        this.startOnGrant = false;
        this.nextStep = 0;
        this.busy = false;
        this.isStartPending = false;
        this.permissionRequestTime = 0L;
        this.stateChangedAt = SystemClock.elapsedRealtime();
        refreshUi();
    }

    /** A tile capture could not start: the grant is dropped and the service ends. */
    public void stopCapture() {
        resetCapture();
        stopMediaProjection();
        stop();
    }

    /** Called with a fresh grant: the service must be a mediaProjection foreground service first. */
    public void prepareCapture() {
        startForegroundCapture();
    }

    /** Granted without a start request: takes the projection now and waits for the record button. */
    public void startProjection() {
        initMediaProjection();
        refreshUi();
    }

    /** Starts the start request of the last grant, when one is still waiting. */
    public void runPendingTask() {
        if (this.nextStep == 3 && this.recordingState == 20) {
            startCapture();
        }
    }

    /** The audio picker was saved: record with its settings. */
    public void runPendingUpdate() {
        startRecording();
    }

    /** Ticks once a second while recording: the controls' timer and the notification. */
    public void runScheduledTask() {
        if (!isRecording || this.isDestroyed) {
            return;
        }
        if (this.overlay != null) {
            this.overlay.refresh();
        }
        if (this.recorderFab != null) {
            long seconds = (SystemClock.elapsedRealtime() - this.recordingStartedAt) / 1000L;
            this.recorderFab.showText(seconds >= 3600
                    ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                    : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        new NotificationUpdater(this).run();
        this.timerHandler.postDelayed(this.timerRunnable, 1000L);
    }

    public boolean hasCaptureGrant() {
        return this.mediaProjection != null || this.resultData != null;
    }

    /**
     * With a capture grant the service goes to the foreground as a mediaProjection service (the
     * only type it declares, and allowed only after the grant). Without one the notification is
     * only shown.
     */
    public void startForegroundCapture() {
        Notification notification = buildNotification();
        try {
            if (!hasCaptureGrant()) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(NOTIFICATION_ID, notification);
            } else if (Build.VERSION.SDK_INT >= 29) {
                startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(NOTIFICATION_ID, notification);
            }
        } catch (RuntimeException e) {
            logError("startForeground failed: " + e);
        }
    }

    /** Takes the projection from the grant once; a grant can be used for one capture only. */
    public void initMediaProjection() {
        if (this.mediaProjection != null || this.resultData == null) {
            return;
        }
        startForegroundCapture();
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        MediaProjection projection = manager.getMediaProjection(this.resultCode, this.resultData);
        this.resultData = null;
        if (projection != null) {
            projection.registerCallback(new ProjectionCallback(this, projection), this.mainHandler);
            this.mediaProjection = projection;
        }
    }

    /** The user ended the capture from the system UI. */
    public void onProjectionStopped() {
        this.mediaProjection = null;
        if (this.recorder != null) {
            stopRecording();
        } else {
            this.recordingState = 10;
            refreshUi();
        }
    }

    public void stopMediaProjection() {
        MediaProjection projection = this.mediaProjection;
        this.mediaProjection = null;
        if (projection != null) {
            projection.stop();
        }
    }

    /**
     * Opens the output: a new document in the picked folder when the storage mode is FOLDER, the
     * entry the caller passed as "mUri", or a pending MediaStore video in Movies/KVRD (a file there
     * before Android 10).
     */
    public ParcelFileDescriptor initRecorder() throws IOException {
        String name = fileName;
        if (name == null || name.trim().isEmpty()) {
            name = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        }
        if (!name.endsWith(".mp4")) {
            name = name + ".mp4";
        }
        fileName = name;
        this.mUri = null;
        this.outputFile = null;
        ContentResolver resolver = getContentResolver();
        SharedPreferences prefs = getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE);
        String folder = prefs.getString(PREF_FOLDER_URI, null);
        if (STORAGE_FOLDER.equals(prefs.getString("screen_record_storage_mode", STORAGE_GALLERY)) && folder != null) {
            DocumentFile tree = DocumentFile.fromTreeUri(this, Uri.parse(folder));
            DocumentFile document = tree != null ? tree.createFile("video/mp4", name) : null;
            if (document != null) {
                this.mUri = document.getUri();
            } else {
                logMessage("Recording folder unavailable, using the gallery");
            }
        }
        if (this.mUri == null && this.startIntent != null && this.startIntent.getParcelableExtra("mUri") != null) {
            this.mUri = (Uri) this.startIntent.getParcelableExtra("mUri");
        }
        if (this.mUri == null && Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/KVRD");
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            this.mUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (this.mUri == null) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "KVRD");
            dir.mkdirs();
            this.outputFile = new File(dir, name);
            this.outputDescriptor = ParcelFileDescriptor.open(this.outputFile,
                    ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
            return this.outputDescriptor;
        }
        this.outputDescriptor = resolver.openFileDescriptor(this.mUri, "rw");
        return this.outputDescriptor;
    }

    /** Closes the output of a capture that never started and removes its empty entry. */
    public void closeOutput(ParcelFileDescriptor descriptor) {
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                logError(e.toString());
            }
        }
        this.outputDescriptor = null;
        try {
            if (this.outputFile != null) {
                this.outputFile.delete();
            } else if (this.mUri != null) {
                if ("media".equals(this.mUri.getAuthority())) {
                    getContentResolver().delete(this.mUri, null, null);
                } else {
                    DocumentFile document = DocumentFile.fromSingleUri(this, this.mUri);
                    if (document != null) {
                        document.delete();
                    }
                }
            }
        } catch (Exception e) {
            logError("closeOutput: " + e);
        }
        this.mUri = null;
        this.outputFile = null;
    }

    public void abortStart() {
        ScreenCaptureEngine engine = this.recorder;
        if (engine != null) {
            engine.release();
        }
    }

    public void onStartFailed(String reason) {
        logError("Screen recording failed to start: " + reason);
        this.recordingState = 10;
        this.stateChangedAt = SystemClock.elapsedRealtime();
        this.busy = false;
        this.isStartPending = false;
        releaseWakeLock();
        stopMediaProjection();
        String firstLine = reason == null ? "Screen recording failed" : reason.split("\n")[0];
        sendErrorToReceiver(firstLine);
        showToast("Screen recording failed");
        this.mainHandler.post(this::refreshUi);
    }

    /** The engine runs: recorded from now, the timer counts from here. */
    public void onRecordingStarted() {
        this.recordingStartedAt = SystemClock.elapsedRealtime();
        this.stateChangedAt = this.recordingStartedAt;
    }

    public void onStartCompleted() {
        this.isStartPending = false;
        this.busy = false;
        logEvent("Screen recording started: " + fileName);
    }

    public void setRecordingActive(boolean active) {
        isRecording = active;
        this.stateChangedAt = SystemClock.elapsedRealtime();
    }

    /** Stops the engine; it finishes the MP4 before this returns and then posts finishRecording. */
    public void stopRecording() {
        ScreenCaptureEngine engine = this.recorder;
        if (engine == null || this.recordingState == 170) {
            return;
        }
        this.recordingState = 170;
        this.stateChangedAt = SystemClock.elapsedRealtime();
        this.busy = true;
        this.timerHandler.removeCallbacks(this.timerRunnable);
        engine.stop();
    }

    /** After the engine stopped: publishes the file, tells the listener and returns to idle. */
    public void finishRecording() {
        ScreenCaptureEngine engine = this.recorder;
        this.recorder = null;
        if (engine != null) {
            engine.release();
        }
        this.timerHandler.removeCallbacks(this.timerRunnable);
        if (this.outputDescriptor != null) {
            try {
                this.outputDescriptor.close();
            } catch (IOException e) {
                logError(e.toString());
            }
            this.outputDescriptor = null;
        }
        boolean discard = this.discardRecording;
        this.discardRecording = false;
        try {
            if (discard) {
                closeOutput(null);
            } else if (this.mUri != null && "media".equals(this.mUri.getAuthority()) && Build.VERSION.SDK_INT >= 29) {
                ContentValues values = new ContentValues();
                // Clearing is_pending publishes the finished file to the gallery.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                getContentResolver().update(this.mUri, values, null, null);
            } else if (this.outputFile != null) {
                MediaScannerConnection.scanFile(this, new String[]{this.outputFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            }
        } catch (Exception e) {
            logError("updateGalleryUri failed: " + e);
        }
        releaseWakeLock();
        stopMediaProjection();
        boolean wasRecording = isRecording;
        setRecordingActive(false);
        this.recordingState = 10;
        this.paused = false;
        this.busy = false;
        this.isStartPending = false;
        if (wasRecording && !discard) {
            sendToReceiver("onComplete", this.mUri != null ? this.mUri.toString() : String.valueOf(this.outputFile));
        }
        // The next recording from the controls gets a name of its own.
        fileName = null;
        refreshUi();
        if (this.stopRequested && !this.isDestroyed) {
            stopSelf();
        }
    }

    /** After a stop from the controls: the pause and busy marks are cleared. */
    public void resetRecordingState() {
        this.paused = false;
        this.busy = this.recordingState == 170;
        this.stateChangedAt = SystemClock.elapsedRealtime();
    }

    /** Stops the service, after the running recording is finished. */
    public void stop() {
        this.stopRequested = true;
        if (this.recorder != null && this.recordingState == 30) {
            stopRecording();
            return;
        }
        stopSelf();
    }

    public void sendErrorToReceiver(String reason) {
        ResultReceiver receiver = listener();
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("errorReason", reason);
            bundle.putInt("error", 1);
            receiver.send(-1, bundle);
        }
    }

    public void sendToReceiver(String key, String value) {
        ResultReceiver receiver = listener();
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString(key, value);
            receiver.send(-1, bundle);
        }
    }

    public ResultReceiver listener() {
        if (this.startIntent == null) {
            return null;
        }
        return (ResultReceiver) this.startIntent.getParcelableExtra("listener");
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Screen recording", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    public Notification buildNotification() {
        String title = null;
        String text = null;
        byte[] icon = null;
        if (this.startIntent != null) {
            title = this.startIntent.getStringExtra("notificationTitle");
            text = this.startIntent.getStringExtra("notificationDescription");
            icon = this.startIntent.getByteArrayExtra("notificationSmallIcon");
        }
        if (title == null) {
            title = "Screen recording";
        }
        if (isRecording) {
            long seconds = (SystemClock.elapsedRealtime() - this.recordingStartedAt) / 1000L;
            text = String.format(Locale.US, "%s %02d:%02d", this.paused ? "Paused" : "Recording", seconds / 60, seconds % 60);
        } else if (text == null || this.recordingState == 10) {
            text = this.recordingState == 25 ? "Waiting for permission" : "Ready to record";
        }
        int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent stopIntent = PendingIntent.getService(this, 1, new Intent(this, ScreenRecordService.class).setAction(ACTION_STOP), flags);
        PendingIntent openIntent = PendingIntent.getService(this, 2, new Intent(this, ScreenRecordService.class).setAction(ACTION_OPEN_APP), flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(openIntent)
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, "Stop", stopIntent);
        if (icon != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            if (bitmap != null) {
                builder.setLargeIcon(bitmap);
            }
        }
        return builder.build();
    }

    public void updateNotification() {
        if (this.isDestroyed) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, buildNotification());
    }

    public void notifyStatus(String status) {
        showToast(status);
        updateNotification();
    }

    public void showToast(String message) {
        this.mainHandler.post(() -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show());
    }

    public void post(Runnable task) {
        this.mainHandler.post(task);
    }

    public void submit(Runnable task) {
        this.executor.submit(task);
    }

    /** Brings the controls and the notification in line with the state. Main thread. */
    public void refreshUi() {
        if (this.overlay != null) {
            this.overlay.updateButtons(this.recordingState == 30, this.paused);
        }
        if (this.recorderFab != null) {
            new FabInitTask(this).run();
        }
        updateNotification();
    }

    public static int overlayWindowType() {
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Shows the recording controls and, with the camera permission, the camera bubble unless "What
     * to record" is the screen only (1).
     */
    public void showControls() {
        if (!Settings.canDrawOverlays(this)) {
            logMessage("No overlay permission: no controls and no camera bubble");
            return;
        }
        // The floating handles are the controls; the control bar stands in while they are off.
        new FabInitTask(this).run();
        if (this.overlay == null && this.recorderFab == null) {
            this.overlay = new RecordingServiceOverlay(this);
            this.overlay.show();
        }
        if (this.previewView == null && !"1".equals(this.preferences.getString("listprefProjector", "0"))
                && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showPreview();
        }
    }

    /**
     * Asks how to record: audio source and levels, where to store, whether to ask again. Saving
     * posts ScreenRecordTask2, which starts the recording.
     */
    public void showAudioPicker() {
        if (this.audioPickerShowing) {
            return;
        }
        SharedPreferences prefs = getSharedPreferences(PreferencesHelper.getPreferencesName(this), Context.MODE_PRIVATE);
        Context context = new android.view.ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog);
        // AudioSourceType modes; the picker stores them by name, and only these three have one.
        final int[] audioModes = {1, 2, 3};
        String[] audioLabels = {"Microphone", "Internal audio", "Microphone and internal audio"};
        int current = 1;
        for (int i = 0; i < audioModes.length; i++) {
            if (audioModes[i] == this.audioMode) {
                current = i;
            }
        }
        final int[] selectedMode = {current};
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        Spinner modeSpinner = new Spinner(context);
        modeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, audioLabels));
        modeSpinner.setSelection(current);
        modeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                selectedMode[0] = position;
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        layout.addView(modeSpinner);
        TextView micLabel = new TextView(context);
        micLabel.setText("Microphone level");
        layout.addView(micLabel);
        SeekBar micSeekBar = new SeekBar(context);
        micSeekBar.setMax(100);
        micSeekBar.setProgress(this.micLevel);
        layout.addView(micSeekBar);
        TextView internalLabel = new TextView(context);
        internalLabel.setText("Internal audio level");
        layout.addView(internalLabel);
        SeekBar internalSeekBar = new SeekBar(context);
        internalSeekBar.setMax(100);
        internalSeekBar.setProgress(this.internalLevel);
        layout.addView(internalSeekBar);
        Spinner storageSpinner = new Spinner(context);
        storageSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, new String[]{"Gallery (Movies/KVRD)", "Chosen folder"}));
        storageSpinner.setSelection(Math.max(0, Arrays.asList(STORAGE_MODES).indexOf(prefs.getString("screen_record_storage_mode", STORAGE_GALLERY))));
        layout.addView(storageSpinner);
        Button folderButton = new Button(context);
        folderButton.setText("Choose folder");
        folderButton.setOnClickListener(new FolderPickerClickListener(this));
        layout.addView(folderButton);
        CheckBox skipPickerCheckBox = new CheckBox(context);
        skipPickerCheckBox.setText("Don't ask again");
        skipPickerCheckBox.setChecked(prefs.getBoolean("screen_record_skip_audio_picker", false));
        layout.addView(skipPickerCheckBox);
        CheckBox tapFeedbackCheckBox = new CheckBox(context);
        tapFeedbackCheckBox.setText("Show taps on overlays");
        tapFeedbackCheckBox.setChecked(prefs.getBoolean("screen_record_overlay_tap_feedback", false));
        layout.addView(tapFeedbackCheckBox);
        Button saveButton = new Button(context);
        saveButton.setText("Record");
        layout.addView(saveButton);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("Screen recording").setView(layout).create();
        saveButton.setOnClickListener(new AudioSettingsSaveListener(this, audioModes, selectedMode, micSeekBar, internalSeekBar,
                STORAGE_MODES, storageSpinner, skipPickerCheckBox, tapFeedbackCheckBox, alertDialog));
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(overlayWindowType());
        }
        this.dialog = alertDialog;
        this.audioPickerShowing = true;
        alertDialog.setOnDismissListener(d -> this.audioPickerShowing = false);
        alertDialog.show();
    }

    /** The floating camera bubble; its place and size are those DragTouchListener saved. */
    public void showPreview() {
        int size = dpToPx(150);
        this.layoutParams = new WindowManager.LayoutParams(
                this.preferences.getInt("PreviewSecondLocationWidthProjector", size),
                this.preferences.getInt("PreviewSecondLocationHeightProjector", size),
                overlayWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                android.graphics.PixelFormat.TRANSLUCENT);
        this.layoutParams.gravity = Gravity.TOP | Gravity.START;
        this.layoutParams.x = this.preferences.getInt("PreviewSecondLocationXProjector", dpToPx(16));
        this.layoutParams.y = this.preferences.getInt("PreviewSecondLocationYProjector", dpToPx(96));
        this.cameraView = new CircularTextureView(this);
        this.previewView = new FrameLayout(this);
        this.previewView.addView(this.cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.outlineShape = this.shapeMode == 2 ? 0 : 2;
        applyOutline(this.cameraView, true);
        this.gestureDetector = new GestureDetector(this, new DoubleTapListener2(this));
        this.previewView.setOnTouchListener(new DragTouchListener(this, new ScaleGestureDetector(this, new PreviewScaleListener(this))));
        this.cameraView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                openCamera(frontCameraId());
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        this.windowManager.addView(this.previewView, this.layoutParams);
    }

    /** Gives the view the current outline shape; raised views also cast a shadow. */
    public void applyOutline(View view, boolean raised) {
        final int shape = this.outlineShape;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int w = v.getWidth();
                int h = v.getHeight();
                switch (shape) {
                    case 0:
                        outline.setOval(0, 0, w, h);
                        break;
                    case 1:
                        outline.setRoundRect(0, 0, w, h, Math.min(w, h) / 4f);
                        break;
                    case 3:
                        outline.setRoundRect(0, 0, w, h, Math.min(w, h) / 12f);
                        break;
                    default:
                        outline.setRect(0, 0, w, h);
                        break;
                }
            }
        });
        view.setClipToOutline(true);
        view.setElevation(raised ? dpToPx(6) : 0);
    }

    public CameraManager cameraManager() {
        return (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    }

    public String frontCameraId() {
        return cameraIdFacing(CameraCharacteristics.LENS_FACING_FRONT);
    }

    public String cameraIdFacing(int facing) {
        try {
            CameraManager manager = cameraManager();
            String fallback = null;
            for (String id : manager.getCameraIdList()) {
                if (fallback == null) {
                    fallback = id;
                }
                Integer lens = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (lens != null && lens == facing) {
                    return id;
                }
            }
            return fallback;
        } catch (Exception e) {
            logError("camera list: " + e);
            return null;
        }
    }

    public void startBackgroundThread() {
        if (this.cameraThread == null) {
            this.cameraThread = new HandlerThread("ScreenRecordCamera");
            this.cameraThread.start();
            this.backgroundHandler = new Handler(this.cameraThread.getLooper());
        }
    }

    public void stopBackgroundThread() {
        HandlerThread thread = this.cameraThread;
        this.cameraThread = null;
        this.backgroundHandler = null;
        if (thread != null) {
            thread.quitSafely();
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Opens a camera for the bubble; CameraStateCallback2 goes on in onCameraOpened. */
    public void openCamera(String id) {
        if (id == null || this.isDestroyed || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startBackgroundThread();
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                this.dualCameraSupported = !cameraManager().getConcurrentCameraIds().isEmpty();
            } catch (Exception e) {
                this.dualCameraSupported = false;
            }
        }
        try {
            if (!this.cameraOpenLock.tryAcquire(2500L, TimeUnit.MILLISECONDS)) {
                logError("Timed out waiting to open the camera");
                return;
            }
            this.cameraId = id;
            cameraManager().openCamera(id, new CameraStateCallback2(this), this.backgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            this.cameraOpenLock.release();
            logError("openCamera: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the bubble's preview on the opened camera; front cameras are shown mirrored. */
    public void onCameraOpened() throws CameraAccessException {
        CircularTextureView view = this.cameraView;
        if (view == null || view.getSurfaceTexture() == null || this.cameraDevice == null) {
            return;
        }
        SurfaceTexture texture = view.getSurfaceTexture();
        texture.setDefaultBufferSize(640, 480);
        Surface surface = new Surface(texture);
        this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        this.previewRequestBuilder.addTarget(surface);
        this.cameraLock.tryAcquire();
        this.cameraDevice.createCaptureSession(Arrays.asList(surface), new RearPreviewSessionCallback(this), this.backgroundHandler);
        Matrix matrix = new Matrix();
        if (this.secondCameraState != 10) {
            matrix.setScale(-1f, 1f, view.getWidth() / 2f, view.getHeight() / 2f);
        }
        this.mainHandler.post(new SetTransformTask(this, matrix));
    }

    public void closeCamera() {
        synchronized (this.cameraStateLock) {
            if (this.captureSession != null) {
                this.captureSession.close();
                this.captureSession = null;
            }
            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }
        }
    }

    /** Shutdown step: the camera, and a recorder that was never stopped. */
    public void closeCameraAndRecorder() {
        closeCamera();
        ScreenCaptureEngine engine = this.recorder;
        if (engine != null && this.recordingState != 170) {
            engine.release();
        }
    }

    /** The bubble switches to the rear camera. */
    public void openSecondCamera() {
        closeCamera();
        openCamera(cameraIdFacing(CameraCharacteristics.LENS_FACING_BACK));
    }

    public void closeSecondCamera() {
        if (this.secondCameraState == 10 || this.cameraId != null && !this.cameraId.equals(frontCameraId())) {
            closeCamera();
        }
    }

    /** Back to the front camera after the rear one. */
    public void restorePreview() {
        if (this.cameraView != null && this.cameraView.isAvailable()) {
            openCamera(frontCameraId());
        }
    }

    public void stopPreviewMain() {
        this.mainHandler.post(() -> {
            if (this.previewView != null) {
                removeWindow(this.previewView);
                this.previewView = null;
                this.cameraView = null;
            }
        });
    }

    public void stopPreviewSecond() {
        this.mainHandler.post(() -> {
            if (this.projectorView != null) {
                removeWindow(this.projectorView);
                this.projectorView = null;
            }
        });
    }

    public void releaseWakeLock() {
        synchronized (this.wakeLockSync) {
            if (this.screenWakeLock != null && this.screenWakeLock.isHeld()) {
                this.screenWakeLock.release();
            }
            this.screenWakeLock = null;
        }
    }

    /** Last shutdown step, back on the main thread. */
    public void onShutdownFinished() {
        if (this.workerThread != null) {
            this.workerThread.quitSafely();
            this.workerThread = null;
        }
        logEvent("ScreenRecordService shut down");
    }

    public void removeWindow(View view) {
        try {
            if (view != null && view.isAttachedToWindow()) {
                this.windowManager.removeView(view);
            }
        } catch (Exception e) {
            logError("removeView: " + e);
        }
    }

    /** Removes the dialogs, the controls and every overlay the user added. */
    public void removeOverlays() {
        if (this.recorderFab != null) {
            this.recorderFab.destroying = true;
            this.recorderFab.release();
            this.recorderFab = null;
        }
        if (this.preferenceListenerRegistered) {
            this.preferences.unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
            this.preferenceListenerRegistered = false;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        if (this.overlay != null) {
            this.overlay.release();
            this.overlay = null;
        }
        for (View view : this.overlayViews) {
            removeWindow(view);
        }
        this.overlayViews.clear();
        removeWindow(this.overlayView);
        this.overlayView = null;
        removeWindow(this.doodleView);
        this.doodleView = null;
    }
}
