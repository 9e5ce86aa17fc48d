package com.selvitro.BVRUltimate;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.SensorEventListener;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.media.AudioManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraEffect;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ExposureState;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.UseCaseGroup;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.MediaStoreOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.VideoRecordEvent;
import androidx.camera.view.PreviewView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;
import com.selvitro.BVRUltimate.CameraX.BWFirstSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.BWSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.BeachSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.BrighterSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.ColorBoostSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.DenoiseSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.FilmicSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.FireworksASTROSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.FireworksBloomSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.FireworksCinematicSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.FireworksNeonSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.FireworksSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.GammaSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.GhibliSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.GlowSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.HDR2SurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.HDRPlusSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.HDRSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.MatrixSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.Mirror2BlendSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.MirrorBlendSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.NightSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.PortraitSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.SharpenSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.ThermalSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX.UnSharpenSurfaceEffect;
import com.selvitro.BVRUltimate.CameraX2.OverlayState;
import com.selvitro.BVRUltimate.Receivers.NotificationCameraXReceiver;
import com.selvitro.BVRUltimate.utils.ServiceLifeCycleOwner;
import com.selvitro.bvrmotiondetection.MotionDetectionOptimized;
import com.selvitro.recorderengine.ML.GraphicOverlay;

import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.task.vision.detector.Detection;
import org.tensorflow.lite.task.vision.detector.ObjectDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.BubblePrefListener;
import unnamed.BvrLocationManager;
import unnamed.CarModeCameraSelector;
import unnamed.CarOverlayGraphic;
import unnamed.ImageFrameRenderer;
import unnamed.SegmentationMaskListener;
import unnamed.CameraServiceBinder;
import unnamed.CameraXControlHandler;
import unnamed.CaptionRestartRunnable;
import unnamed.SpeechEventListener;
import unnamed.SpeechRecognizerHost;
import unnamed.VoiceCommandEngine;
import unnamed.VolumeObserver;
import unnamed.CarIncidentReporter;
import unnamed.CarModeCleanupTask;
import unnamed.DualAvailabilityCallback;
import unnamed.FloatingFab;
import unnamed.FragmentHolder;
import unnamed.MotionDetector;
import unnamed.RecordingInfo;
import unnamed.ShakeDetector;
import unnamed.TrackingMode;
import unnamed.WearFrameCallback;

/**
 * The CameraX engine: a foreground service that owns its own lifecycle and binds Preview,
 * VideoCapture, ImageCapture and ImageAnalysis as the actions ask. Widgets, shortcuts, the
 * notification buttons and the camera screens drive it through {@link #handleCommand(Intent)};
 * the screens read its state through the static flags and the instance fields below.
 */
public class CameraXService extends Service implements LifecycleOwner {
    public static final String TAG = "BVRUltimateTAG:X:";
    public static final String ACTION_PREFIX = "com.selvitro.BVRUltimate.action.";
    public static final String CHANNEL_ID = "BVRUltimateCameraX";
    public static final int NOTIFICATION_ID = 7457;

    /** The running service, or null. Set in onCreate and cleared in onDestroy. */
    public static CameraXService instance;

    /** Recording states read by the screens (RecordFragment treats 20 as recording). */
    public static final int STATE_IDLE = 5;
    public static final int STATE_PREVIEW = 10;
    public static final int STATE_RECORDING = 20;
    public static final int STATE_PAUSED = 25;
    public static final int STATE_STOPPING = 55;
    /** The snapshot and motion screens read these from getRecordingInfo. */
    public static final int STATE_SNAPSHOT = 40;
    public static final int STATE_MOTION = 50;

    public final ServiceLifeCycleOwner lifecycleOwner = new ServiceLifeCycleOwner();
    public final MyBinder binder = new MyBinder();
    public final ExecutorService cameraExecutor = Executors.newSingleThreadExecutor();
    public Preview preview;
    public ImageCapture imageCapture;
    public ImageAnalysis imageAnalysis;
    public CameraEffect cameraEffect;
    public MotionDetectionOptimized motionDetection;
    public boolean motionMode;
    public boolean snapshotMode;
    public boolean alarmActive;
    /** A schedule of video without sound is recording: the recording takes no audio. */
    public boolean audioMutedPreference;
    public boolean flashOn;
    public String lastAction = "";
    public Intent rebindIntent;
    public File lastSnapshotFile;
    public final StringBuilder logBuffer = new StringBuilder();

    public static boolean IS_ACTIVITY_RUNNING;
    public Camera activeCamera;
    public AlertDialog activeDialog;
    public long activeGeneration;
    public Object activeHolder;
    public int activeOverlayIndex;
    public Object activePreviewCallback;
    public Recording activeRecording;
    public Object activeSession;
    public int activeSubShader;
    public Surface activeSurface;
    public boolean aiAutoRecord;
    public boolean aiEnabled;
    public boolean aiFrameAutoRecording;
    public Runnable aiFrameCheckRunnable;
    public boolean aiFrameEnabled;
    public final Object aiFrameLock = new Object();
    public boolean aiFrameRecordPending;
    public long aiFrameRecordStartTime;
    public boolean aiFrameRecordStarting;
    public boolean aiFrameStopRequested;
    public Handler aiHandler = new Handler(Looper.getMainLooper());
    public String aiMethod;
    public String aiMode;
    public boolean aiRecordOnly;
    public boolean aiRecordingActive;
    public boolean aiStabilizationActive;
    public boolean aiStabilizationEnabled;
    public boolean alertEnabled;
    public boolean alternateCaptureActive;
    public ImageAnalysis.Analyzer analysisDelegate;
    public Context appContext;
    public boolean backCamera;
    /** Runs on frameThread: the Selfie frame's reader hands its frames over there. */
    public Handler backgroundHandler;
    public final AtomicBoolean bindHandled = new AtomicBoolean();
    public final AtomicBoolean bitmapCaptureActive = new AtomicBoolean();
    public final AtomicLong bitmapCaptureId = new AtomicLong();
    public final AtomicBoolean bitmapCaptureInFlight = new AtomicBoolean();
    public boolean bitmapCaptureRunning;
    public final AtomicLong bitmapLoopGeneration = new AtomicLong();
    public boolean bitmapLoopRunning;
    public final AtomicBoolean bitmapTaskScheduled = new AtomicBoolean();
    public Paint borderPaint;
    public List boundUseCases;
    public Paint[] boxPaints;
    public Runnable bubbleUpdate = this::updateFloatingBubble;
    public final BubblePrefListener bubblePrefListener = new BubblePrefListener(this);
    public long bytesRecorded;
    public static Boolean cachedDualAvailability;
    public ProcessCameraProvider cameraBinder;
    public final AtomicBoolean cameraCloseGateOpen = new AtomicBoolean();
    public final AtomicReference<Object> cameraControlHolder = new AtomicReference<>();
    public CameraDevice cameraDevice;
    public Object cameraLease;
    public boolean cameraOpen;
    public final Semaphore cameraOpenCloseLock = new Semaphore(1);
    public final Semaphore cameraOpenLock = new Semaphore(1);
    public long cameraOpenStartMs;
    public ProcessCameraProvider cameraProvider;
    public Object cameraRelay;
    public int cameraRotationDeg;
    public boolean cameraRunning;
    public int cameraSelection;
    public boolean cameraXDual;
    public Paint captionBackgroundPaint;
    public Handler captionHandler = new Handler(Looper.getMainLooper());
    public Paint captionOutlinePaint;
    public boolean captionPaused;
    public VoiceCommandEngine captionRecognizer;
    /** The caption last recognised; getCaptionText shows it while captions are on. */
    public String captionText;
    public CaptionRestartRunnable captionRestartRunnable = new CaptionRestartRunnable(this);
    public int captionRetryAttempts;
    /** When the last partial caption was shown; partials are throttled against it. */
    public long lastPartialCaptionTime;
    public boolean captionRetryScheduled;
    public Runnable captionStartRunnable;
    public Paint captionTextPaint;
    public Runnable captionTimeoutRunnable;
    public boolean captionsEnabled;
    public static final AtomicBoolean captureImageLock = new AtomicBoolean();
    public boolean capturePersonVehicle;
    public CameraCaptureSession captureSession;
    public int captureState;
    public int captureTarget;
    public boolean carDualAiEnabled;
    public final AtomicBoolean carDualBusy = new AtomicBoolean();
    public int carMapZoom;
    public boolean carMapZoomChanged;
    public boolean carModeActive;
    public final AtomicBoolean carModeCleanupRunning = new AtomicBoolean();
    public boolean carModeEnabled;
    public Runnable carModeExitCheck;
    public Runnable carModeExitFallback;
    public boolean carModeExitPending;
    public Runnable carModeExitRunnable;
    public Runnable carModeExitTimeout;
    public Runnable carModeExitTimeoutRunnable;
    public boolean carModeOn;
    public boolean carModeRecording;
    public boolean carModeStartPending;
    public Runnable carModeStartRunnable;
    public boolean carModeStopping;
    public boolean carStabilization;
    public int carTimelapseFactor;
    public boolean closeVehicleLockAvailable;
    public boolean closeVehicleWarning;
    public int codecMode;
    public static CameraXService companion;
    public boolean concurrentDual;
    public String configPrimary;
    public String configSecondary;
    public static String connectedWatchNodeId;
    public Context context;
    public boolean controlsReady;
    public Bitmap currentFrameBitmap;
    public int currentMode;
    public int currentModeIndex;
    public int currentShader;
    public float currentZoom;
    public final AtomicBoolean dashcamActive = new AtomicBoolean();
    public Recording dashcamRecording;
    public final AtomicBoolean dashcamStarting = new AtomicBoolean();
    public boolean debugFramesEnabled;
    public String defaultRecordingName;
    public boolean deferredAiRestart;
    public boolean detectionEnabled;
    public int detectionMode;
    public float detectionThreshold;
    public Object detector;
    public final AtomicBoolean detectorActive = new AtomicBoolean();
    public final AtomicBoolean detectorBusy = new AtomicBoolean();
    public final AtomicBoolean detectorLoading = new AtomicBoolean();
    public final AtomicBoolean downloadInProgress = new AtomicBoolean();
    public File downloadedModel;
    public boolean dualAi;
    public static final Object dualAvailabilityLock = new Object();
    public boolean dualCameraActive;
    public boolean dualCameraEnabled;
    public final ArrayList<Runnable> dualCheckCallbacks = new ArrayList<>();
    public boolean dualCheckPending;
    public long durationNanos;
    public int effect;
    public int effectMode;
    public float effectiveSpeed;
    /** The Face FX strength, 0 to 1 ("face_fx_intensity" in percent). */
    public float faceFxIntensity;
    public final AtomicBoolean efficientDetCopying = new AtomicBoolean();
    public final AtomicBoolean efficientDetLoading = new AtomicBoolean();
    public File efficientDetModel;
    public final AtomicBoolean emergencyPending = new AtomicBoolean();
    public Object eventRecorder;
    public LiveData<ExposureState> exposureStateHolder;
    public boolean extraStorageEnabled;
    public ImageReader fakePreviewReader;
    public Surface fakePreviewSurface;
    public String fallbackOutputSource;
    public PreviewView fallbackPreviewView;
    public View fallbackView;
    public FloatingFab floatingFab;
    public final HashMap<Class<?>,Object> features = new HashMap<>();
    public final AtomicInteger filterGeneration = new AtomicInteger();
    public boolean filterPreviewActive;
    public final AtomicBoolean finalCleanupDone = new AtomicBoolean();
    public int finalizeCount;
    public boolean finishingCarRecording;
    public final AtomicBoolean flipLock = new AtomicBoolean();
    public float followHorizontalPadding;
    public float followLead;
    public float followMaxZoom;
    public float followSpeed;
    public float followTopBias;
    public float followVerticalPadding;
    public Object frameConfig;
    public int frameImageId;
    public Object frameListener;
    public final HandlerThread frameThread = new HandlerThread("CameraXFrames");
    /** The CameraX screen that is bound, through its connection; null while none is. */
    public FragmentHolder fragmentHolder;
    public boolean fragmentResumed;
    /** Told once whether front and rear can run together; the Car Mode dialog sets it. */
    public DualAvailabilityCallback dualAvailabilityListener;
    public final Object frameRecordLock = new Object();
    public long frameRecordStartElapsed;
    public boolean frameRecordStopRequested;
    public Runnable frameRecordTick;
    public static boolean glCaptureRotation;
    public Object glSnapshotSource;
    public boolean handheldStabilization;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean hasCameraTransform;
    public boolean hdrEnabled;
    public long healthElapsed;
    public String healthNodeId;
    public String healthOverlayText;
    public long healthSeq;
    public String healthSessionId;
    public Runnable healthTimeoutRunnable;
    public boolean highThreadPriority;
    public boolean horizonLockEnabled;
    public int imageHeight;
    public final AtomicBoolean incidentClipPending = new AtomicBoolean();
    public String incidentLabel;
    /** The sensor value of the incident that marked the clip being recorded. */
    public float incidentValue;
    /** The incidents of the clip being recorded. */
    public final ArrayList<ClipIncident> clipIncidents = new ArrayList<>();
    public Object incidentReporter;
    public float innerRingAngle;
    public boolean isBackCamera;
    public final AtomicBoolean isBusy = new AtomicBoolean();
    public final AtomicBoolean isDownloading = new AtomicBoolean();
    public static boolean isListening;
    public boolean isPreviewMounted;
    public final AtomicBoolean isProcessingFrame = new AtomicBoolean();
    public boolean isRecording;
    public static boolean isRunning;
    public static boolean isServiceRunning;
    public boolean landscape;
    public Bitmap lastBackground;
    public long lastBeadTime;
    public long lastBytesRecorded;
    public long lastDetectionTime;
    public Bitmap lastMaskBitmap;
    public byte lastOpenError;
    public long lastOverlayDrawMs;
    public long lastOverlayRefresh;
    public long lastOverlayUpdateMs;
    public Bitmap lastPreviewBitmap;
    public long lastProgressTime;
    public long lastShakeTime;
    public Bitmap lastSourceBitmap;
    public String lastVoiceCommand;
    public long lastVoiceCommandTime;
    public long lastWarningTime;
    public final AtomicLong lastWearOsFrameTime = new AtomicLong();
    public boolean levelsLinked;
    public float liveZoom;
    public byte locationType;
    public boolean lockCloseVehicle;
    public boolean lowLight;
    public Context mContext;
    public Object mDriveServiceHelper;
    public static final ArrayList<Uri> mSavedMediaUri = new ArrayList<>();
    public SharedPreferences mSharedPreferences;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean manualCrop;
    public boolean manualStabilization;
    public boolean mapEnabled;
    public Object mapSnapshotSource;
    public boolean mapVisible;
    public int mapZoomLevel;
    public byte[] maskAlpha;
    public Bitmap maskBitmap;
    public ByteBuffer maskByteBuffer;
    public boolean maskEnabled;
    public int[] maskPixels;
    public final AtomicBoolean maskProcessing = new AtomicBoolean();
    public float[] maskRow;
    public int maskStyle;
    public long maxRecordingTime;
    public String maxRecordingTimeText;
    public boolean mirror;
    public boolean mirrorOverlays;
    public final AtomicBoolean modelReady = new AtomicBoolean();
    public MotionDetector motionDetector;
    public boolean motionTrackingEnabled;
    public long openGeneration;
    public float outerRingAngle;
    public String outputSource;
    public float overlayAlpha;
    public Bitmap overlayBitmap;
    public final AtomicBoolean overlayBusy = new AtomicBoolean();
    public FrameLayout overlayContainer;
    /** The CameraX screen's graphic overlay, where the car overlays are drawn. */
    public GraphicOverlay graphicOverlay;
    public Paint carOverlayPaint;
    public final Runnable overlayTick = this::tickOverlay;
    public boolean overlayDirty;
    public int overlayHeight;
    public String overlayLabel;
    public int overlayMode;
    public Paint overlayPaint;
    public int overlayWidth;
    public final ArrayList<OverlayState> overlays = new ArrayList<>();
    public boolean pauseRequested;
    public Object pendingClipInfo;
    public final AtomicBoolean pendingEmergencyProtect = new AtomicBoolean();
    public String pendingIncidentLabel;
    public File pendingModel;
    public Uri pendingOutputUri;
    public final AtomicBoolean pendingPoolReset = new AtomicBoolean();
    public String pendingProtectReason;
    public PendingRecording pendingRecording;
    public Runnable pendingTask;
    public File pendingTempFile;
    public float pendingZoom;
    public final AtomicLong pipelineGeneration = new AtomicLong();
    public boolean popupMode;
    public boolean postFinalizeActionEnabled;
    public static final ExecutorService postProcessExecutor = Executors.newSingleThreadExecutor();
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    public static boolean previewActive;
    public boolean previewAttached;
    public boolean previewBound;
    public unnamed.PreviewCallback previewCallback;
    public boolean previewEnabled;
    public boolean previewMirroring;
    public final AtomicBoolean previewPending = new AtomicBoolean();
    public boolean previewPrepared;
    public boolean previewReady;
    public CaptureRequest.Builder previewRequestBuilder;
    public boolean previewRunning;
    public boolean previewSuspended;
    public Surface previewTarget;
    public boolean previewTransformReceived;
    public PreviewView previewView;
    public final AtomicBoolean protectActive = new AtomicBoolean();
    public String protectReason;
    public final AtomicBoolean protectRequested = new AtomicBoolean();
    public final AtomicBoolean rearCameraActive = new AtomicBoolean();
    public CameraDevice rearCameraDevice;
    public final Object rearCameraLock = new Object();
    public final AtomicBoolean rebuildPending = new AtomicBoolean();
    public ImageButton recordButton;
    public boolean recordOnMotion;
    public boolean recordOnly;
    public long recordStartElapsed;
    public int recordState;
    public int recorderState;
    public boolean recording;
    public final AtomicBoolean recordingFinalized = new AtomicBoolean();
    public String recordingName;
    public String recordingPath;
    public boolean recordingPaused;
    public final AtomicBoolean recordingStalled = new AtomicBoolean();
    public long recordingStartTime;
    public int recordingState;
    public Uri recordingUri;
    public final AtomicBoolean released = new AtomicBoolean();
    public final AtomicBoolean rendering = new AtomicBoolean();
    public boolean resizeNeeded;
    public Uri resolvedOutputUri;
    public final AtomicBoolean restartBlocked = new AtomicBoolean();
    public final AtomicLong restartGeneration = new AtomicLong();
    public final AtomicBoolean restartInProgress = new AtomicBoolean();
    public final AtomicBoolean restartPending = new AtomicBoolean();
    public String restartReason;
    public boolean restoreSettingsAfterTimeLapse;
    public final AtomicBoolean resumeAfterRebind = new AtomicBoolean();
    public int retryCount;
    public int rotationDeg;
    public static CameraXService sInstance;
    public int savedCount;
    public Bitmap scaledMaskBitmap;
    public Canvas scaledMaskCanvas;
    public Paint scaledMaskPaint;
    public boolean secondCamera;
    public boolean secondCameraActive;
    public int segmentLength;
    public int segmentLimit;
    public int selectedFilter;
    public int selectedIndex;
    public int selectedSubFilter;
    public int selectedSubShader;
    public String selectedWatchNodeId;
    public boolean selectionFlag;
    public final AtomicBoolean selfieBusy = new AtomicBoolean();
    public Segmenter selfieSegmenter;
    public boolean separateAudioTrack;
    public boolean serviceRunning;
    public int serviceState;
    public int session;
    public boolean sessionLandscape;
    public int sessionRotation;
    public SharedPreferences settings;
    public int shader;
    public int shaderHeight;
    public int shaderWidth;
    public ShakeDetector shakeDetector;
    public boolean sharedAnalysisEnabled;
    public boolean sharedImageAnalysisFallback;
    public boolean showAltitudeOverlay;
    public boolean showCarAltitude;
    public boolean showCarCompass;
    public boolean showCarDate;
    public boolean showCarMap;
    public boolean showCarRecording;
    public boolean showCarSpeed;
    public boolean showCarTelemetry;
    public boolean showCarTime;
    public boolean showCarTrip;
    public boolean showCompassOverlay;
    public boolean showDateOverlay;
    public boolean showMapOverlay;
    public boolean showRecordingOverlay;
    public boolean showSpeedOverlay;
    public boolean showTelemetryOverlay;
    public boolean showTimeOverlay;
    public boolean showTripOverlay;
    public MediaPlayer silencePlayer;
    public boolean silenceStopped;
    public final AtomicBoolean snapshotInProgress = new AtomicBoolean();
    public String soundResourceName;
    public Handler speechHandler = new Handler(Looper.getMainLooper());
    public int splitTimeMs;
    public int stabilizationMode;
    public final AtomicBoolean stallDetected = new AtomicBoolean();
    public int startRequest;
    public final AtomicBoolean startupActive = new AtomicBoolean();
    public int stateCode;
    public long statusCheckBytes;
    public long statusCheckDuration;
    public long statusCheckElapsed;
    public static String statusNodeId;
    public long statusStallElapsed;
    public boolean stopAfterFinalize;
    public String stopSound;
    public final AtomicBoolean stopWatchdogPending = new AtomicBoolean();
    public final AtomicBoolean stopped = new AtomicBoolean();
    public final AtomicBoolean stopping = new AtomicBoolean();
    public boolean streamActive;
    public Uri targetFolderUri;
    public File tempGpxFile;
    public String tempOutputPath;
    public Object timeLapse;
    public boolean timeLapseActive;
    public boolean timeLapseEnabled;
    public int timeLapseFactor;
    public Object timeLapseSession;
    public boolean torchOn;
    public TrackingMode trackingMode = TrackingMode.AUTO;
    public Object uiCallback;
    public final AtomicBoolean unbindScheduled = new AtomicBoolean();
    public boolean unlocked;
    public boolean useSelectedWatchNode;
    public boolean usesFilterCodec;
    public boolean validTrip;
    public VideoCapture<Recorder> videoCapture;
    public final Object voiceCommandLock = new Object();
    public boolean voiceCommandRunning;
    /** Registered while the notification settings give a volume key a function. */
    public VolumeObserver volumeObserver;
    public long watchLinkElapsed;
    public String watchNodeId;
    public String watchSessionId;
    public String watchSessionNode;
    public long watchSessionTime;
    public Handler watchdogHandler = new Handler(Looper.getMainLooper());
    public Runnable watchdogRunnable;
    public boolean wearOsActive;
    public Bitmap wearOsBitmap;
    public boolean wearOsEnabled;
    public final AtomicBoolean wearOsFrameBusy = new AtomicBoolean();
    public final AtomicLong wearOsGeneration = new AtomicLong();
    public boolean wearOsImageAnalysisEnabled;
    public static String wearOsNodeId;
    public boolean wearOsStreaming;
    public static boolean wearPreviewEnabled;
    public boolean writeToTempFile;
    public final AtomicBoolean yoloDownloading = new AtomicBoolean();
    public boolean zoomOverride;
    public boolean zoomRestricted;

    /** The binder the screens cast to; it hands back this service. */
    public final class MyBinder extends CameraServiceBinder {
        public MyBinder() {
            super(CameraXService.this);
        }

        public CameraXService getService() {
            return CameraXService.this;
        }
    }

    /** An incident of the clip being recorded: its type, value, and wall and elapsed time. */
    public static final class ClipIncident {
        public final String label;
        public final float value;
        public final long wallTime;
        public final long elapsedTime;

        public ClipIncident(String label, float value, long wallTime, long elapsedTime) {
            this.label = label;
            this.value = value;
            this.wallTime = wallTime;
            this.elapsedTime = elapsedTime;
        }
    }

    public static CameraXService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sInstance = this;
        companion = this;
        appContext = getApplicationContext();
        context = this;
        mContext = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        preferences = prefs;
        settings = prefs;
        mSharedPreferences = prefs;
        shakeDetector = new ShakeDetector();
        frameThread.start();
        backgroundHandler = new Handler(frameThread.getLooper());
        reloadSettings();
        released.set(false);
        stopped.set(false);
        stopping.set(false);
        finalCleanupDone.set(false);
        lifecycleOwner.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        isServiceRunning = true;
        serviceRunning = true;
        serviceState = STATE_IDLE;
        recordState = STATE_IDLE;
        recorderState = STATE_IDLE;
        // The main settings' AI Center Stage, with its auto record.
        if (prefs.getBoolean("cameraxAiAutoFraming", false)) {
            setAiFrameEnabled(true, prefs.getBoolean("ai_frame_record_enabled", false));
        }
        startSpeechRecognition();
        updateVolumeObserver();
        prefs.registerOnSharedPreferenceChangeListener(bubblePrefListener);
        handler.post(bubbleUpdate);
        log("CameraXService created");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The notification goes up first: a service started with startForegroundService must
        // call startForeground within a few seconds whatever the action.
        StartNotifications();
        if (intent != null) {
            handleCommand(intent);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        IS_ACTIVITY_RUNNING = true;
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        IS_ACTIVITY_RUNNING = false;
        isPreviewMounted = false;
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        IS_ACTIVITY_RUNNING = true;
    }

    @Override
    public void onDestroy() {
        stopping.set(true);
        released.set(true);
        stopped.set(true);
        try {
            if (activeRecording != null) {
                activeRecording.stop();
                activeRecording = null;
            }
            if (cameraProvider != null) {
                cameraProvider.unbindAll();
            }
        } catch (Exception e) {
            logError("onDestroy unbind: " + e);
        }
        if (cameraEffect instanceof HDRPlusSurfaceEffect) {
            ((HDRPlusSurfaceEffect) cameraEffect).processor.release();
        }
        silenceStopped = true;
        if (silencePlayer != null) {
            silencePlayer.release();
            silencePlayer = null;
        }
        if (motionDetector != null) {
            motionDetector.release();
        }
        stopSpeechRecognition();
        if (volumeObserver != null) {
            getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
        prefs.unregisterOnSharedPreferenceChangeListener(bubblePrefListener);
        handler.removeCallbacks(bubbleUpdate);
        handler.removeCallbacks(overlayTick);
        if (floatingFab != null) {
            floatingFab.shown = false;
            floatingFab.destroy();
            floatingFab = null;
        }
        lifecycleOwner.lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        cameraExecutor.shutdown();
        frameThread.quitSafely();
        finalCleanupDone.set(true);
        isRunning = false;
        isServiceRunning = false;
        serviceRunning = false;
        previewActive = false;
        isListening = false;
        instance = null;
        sInstance = null;
        companion = null;
        super.onDestroy();
    }

    /** Shows the floating button while its setting is on; show() checks the overlay permission. */
    public void updateFloatingBubble() {
        try {
            boolean enabled = prefs.getBoolean("floating_bubble_enabled", false);
            if (enabled && floatingFab == null) {
                floatingFab = new FloatingFab(this, new CameraXControlHandler(this));
            }
            if (floatingFab != null) {
                floatingFab.shown = enabled;
                floatingFab.refreshOnMain();
            }
        } catch (Throwable e) {
            logError("Floating bubble update failed: " + e);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleOwner.getLifecycle();
    }

    /**
     * Runs one action. Widgets, shortcuts and MainActivity call this directly on the bound
     * instance; the notification buttons arrive through onStartCommand.
     */
    public void handleCommand(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        lastAction = action;
        wearPreviewEnabled = "TRUE".equals(intent.getStringExtra("EXTRA_START_FROM_WEAROS"));
        log("handleCommand " + action);
        String name = action.startsWith(ACTION_PREFIX) ? action.substring(ACTION_PREFIX.length()) : action;
        switch (name) {
            case "startPreviewCameraX":
                // The CameraX screen stops a running mode with this action: motion detection,
                // snapshots and a recording end, and the preview stays.
                motionMode = false;
                snapshotMode = false;
                motionDetection = null;
                updateDetection();
                if (stopRecording(true)) {
                    break;
                }
                isRunning = true;
                previewEnabled = true;
                startCameraX();
                break;
            case "StartPreviewService":
            case "StartPreviewServiceWidget":
            case "flipOneClickCameraX":
                if (wearPreviewEnabled) {
                    // A preview the watch started sends the shared analysis frames to that watch
                    // while "Preview on the watch" is on.
                    wearOsNodeId = intent.getStringExtra("EXTRA_WEAR_NODE_ID");
                    connectedWatchNodeId = wearOsNodeId;
                    wearOsEnabled = prefs.getBoolean("chkpreviewenabledenabled", true);
                    wearOsActive = true;
                    wearOsStreaming = true;
                    sharedAnalysisEnabled = true;
                    wearOsImageAnalysisEnabled = true;
                }
                isRunning = true;
                previewEnabled = true;
                startCameraX();
                break;
            case "startPreviewRebindCameraX":
                isRunning = true;
                previewEnabled = true;
                rebindCamera();
                break;
            case "startRecordCameraX":
            case "startRecordCameraXRedButton":
            case "StartAndRecord":
            case "StartMaxRecordingWidget":
                isRunning = true;
                if ("StartMaxRecordingWidget".equals(name)) {
                    maxRecordingTime = 0;
                }
                if (isRecording()) {
                    break;
                }
                startRecording();
                break;
            case "flipRecordCameraX":
            case "FlipStateRecordNow":
            case "FlipStateRecordNowFilter":
                isRunning = true;
                if (isRecording()) {
                    stopRecording();
                } else {
                    startRecording();
                }
                break;
            case "stopRecordCameraX":
                stopRecording();
                break;
            case "startMotionCameraX":
            case "StartMotionDetection":
                isRunning = true;
                startMotion();
                break;
            case "FlipStateMotionDetect":
                isRunning = true;
                if (motionMode) {
                    stopCameraService();
                } else {
                    startMotion();
                }
                break;
            case "startSNAPCameraXRedButton":
            case "StartAndSnapshotListener":
            case "StartAndSnapshotListenerContinuousSnapshoting":
                isRunning = true;
                snapshotMode = true;
                startCameraX();
                CaptureImage();
                break;
            case "androidx.camera.integration.core.intent.action.TAKE_PICTURE":
                CaptureImage();
                break;
            case "FlipAndSnapshotListenerAndCapture":
                isRunning = true;
                flipCamera();
                snapshotMode = true;
                CaptureImage();
                break;
            case "Flip":
                // The flash widget's action: the torch goes on or off.
                toggle();
                break;
            case "FlipCameraDirectionWidget":
                flipCamera();
                break;
            case "FlipFrontCamera":
                selectCamera(false);
                break;
            case "FlipBackCamera":
                selectCamera(true);
                break;
            case "ZoomIn":
                zoomBy(0.5f);
                break;
            case "ZoomOut":
                zoomBy(-0.5f);
                break;
            case "startAlarmCameraX":
                // A schedule's start time: the scheduled recording starts. The editor's type 1
                // records video without sound and 2 with sound; type 0 records audio only, which
                // MainService's audio recorder does, as the Audio recorder screen uses it.
                if (intent.getIntExtra("type", 2) == 0) {
                    ContextCompat.startForegroundService(this, new Intent(this, MainService.class).setAction(ACTION_PREFIX + "AUDIO_ONLY_START"));
                    stopCameraService();
                    break;
                }
                audioMutedPreference = intent.getIntExtra("type", 2) == 1;
                isRunning = true;
                alarmActive = true;
                if (!isRecording()) {
                    startRecording();
                }
                break;
            case "stopAlarmCameraX2":
                // The schedule's end time: the recording is finished and the service stops.
                if (intent.getIntExtra("type", 2) == 0) {
                    startService(new Intent(this, MainService.class).setAction(ACTION_PREFIX + "AUDIO_ONLY_STOP"));
                }
                alarmActive = false;
                stopCameraService();
                break;
            case "startListenCameraX":
            case "START_LISTENING_CAMERAX":
            case "StartListening":
            case "StartAndBind":
            case "FakeBind":
                isListening = true;
                isRunning = true;
                updateNotification();
                break;
            case "stopServiceCameraX":
            case "StopAndKill":
            case "Terminate":
                stopCameraService();
                break;
            default:
                logWarning("handleCommand: unknown action " + action);
                break;
        }
    }

    /** Same as handleCommand; the screens that rebind call it under this name. */
    public void handleIntent(Intent intent) {
        handleCommand(intent);
    }

    /** A screen asks the service to come to the foreground and run an intent. */
    public void StartForegroundFromGUIWithIntent(Intent intent) {
        StartNotifications();
        handleCommand(intent);
    }

    /**
     * The CameraX screen hands over its preview action (startPreviewCameraX, or
     * startPreviewRebindCameraX when the service already ran) once its PreviewView is bound; the
     * action runs then.
     */
    public void setRebindIntent(Intent intent) {
        rebindIntent = intent;
        if (intent != null) {
            handleCommand(intent);
        }
    }

    public void onBound() {
        IS_ACTIVITY_RUNNING = true;
        bindHandled.set(true);
    }

    public void onClientBound() {
        onBound();
    }

    public void onActivityBound() {
        onBound();
    }

    /**
     * Runs a short command name (voice and Wear send these): StartRecording, StopRecording,
     * CaptureImage, Preview, MotionDetect, ZoomIn, ZoomOut, FlipCamera, FlipFlash and StopAndKill.
     * A full intent action (the floating button's handler and the shake sensor send these) goes
     * through handleCommand.
     */
    public void performAction(String command) {
        if (command == null) {
            return;
        }
        switch (command) {
            case "StartRecording":
                if (!isRecording()) {
                    startRecording();
                }
                break;
            case "StopRecording":
                stopRecording();
                break;
            case "CaptureImage":
            case "BabyCaptureImage":
                CaptureImage();
                break;
            case "Preview":
                startCameraX();
                break;
            case "MotionDetect":
                startMotion();
                break;
            case "ZoomIn":
                zoomBy(0.5f);
                break;
            case "ZoomOut":
                zoomBy(-0.5f);
                break;
            case "FlipCamera":
                flipCamera();
                break;
            case "FlipFlash":
                toggle();
                break;
            case "StopAndKill":
                stopCameraService();
                break;
            default:
                if (command.indexOf('.') >= 0) {
                    handleCommand(new Intent(command));
                    break;
                }
                logWarning("performAction: unknown command " + command);
                break;
        }
    }

    /** Posts a short command to the main thread. */
    public void sendCommand(String command) {
        mainHandler.post(() -> performAction(command));
    }

    public void handleAction(String command) {
        performAction(command);
    }

    public void performDeferredAction() {
        Runnable task = pendingTask;
        pendingTask = null;
        if (task != null) {
            task.run();
        }
    }

    public void runDeferredTask() {
        performDeferredAction();
    }

    public void runScheduledTask() {
        performDeferredAction();
    }

    public void handleScheduledUpdate() {
        updateNotification();
    }

    public void runPostFinalizeAction() {
        if (postFinalizeActionEnabled) {
            postFinalizeActionEnabled = false;
            performDeferredAction();
        }
    }

    // ---- Settings

    public void reloadSettings() {
        if (prefs == null) {
            return;
        }
        isBackCamera = !"1".equals(prefs.getString("listprefCamera", "0"));
        backCamera = isBackCamera;
        cameraSelection = isBackCamera ? 0 : 1;
        selectedFilter = prefs.getInt("selectedFilterCameraX", 0);
        selectedSubShader = prefs.getInt("selectedFilterCameraXSubShader", 0);
        activeSubShader = selectedSubShader;
        selectedSubFilter = selectedSubShader;
        effect = selectedSubShader;
        faceFxIntensity = prefs.getInt("face_fx_intensity", 75) / 100f;
        hdrEnabled = prefs.getBoolean("cameraxHdr", false);
        // The time lapse the recording runs with, which the Car Mode dialog also writes.
        timeLapseFactor = normalizeTimelapseFactor(parseInt(prefs.getString("listCameraXTimeLapse", "1"), 1));
        handheldStabilization = prefs.getBoolean("cameraxTimeLapseHandheldStabilization", true);
        lowLight = prefs.getBoolean("cameraxLowLight", false);
        dualCameraEnabled = prefs.getBoolean("cameraxDual", false);
        carModeEnabled = prefs.getBoolean("car_mode_enabled", false);
        captionsEnabled = prefs.getBoolean("addcaption", false);
        stopSound = prefs.getString("listprefStopSound", "none");
        try {
            maxRecordingTime = Long.parseLong(prefs.getString("listprefMaxtimeX", "0"));
        } catch (NumberFormatException e) {
            maxRecordingTime = 0;
        }
        maxRecordingTimeText = formatDuration(maxRecordingTime);
        locationType = storageLocationType(prefs);
    }

    public void restorePreferences(HashMap<String, Object> saved) {
        if (saved == null || prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> entry : saved.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value != null) {
                editor.putString(entry.getKey(), value.toString());
            }
        }
        editor.apply();
        reloadSettings();
    }

    public void saveIntSetting(int value, String key) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void saveColorSetting(int color, String key) {
        saveIntSetting(color, key);
        refreshOverlay();
    }

    public void applySetting(int value, String key) {
        saveIntSetting(value, key);
        updateOverlay();
    }

    public void applyTransparency(int value, String key) {
        saveIntSetting(value, key);
        overlayAlpha = clamp(value / 100f, 0f, 1f);
        refreshOverlay();
    }

    // ---- Storage: the folder the settings name

    /**
     * 0 Movies/KVRD, 1 MediaStore Movies/KVRD, 2 the SAF folder saved as "UriDir", 3 Download/KVRD
     * (hidden from the gallery); the same precedence FileUtil uses.
     */
    public static byte storageLocationType(SharedPreferences sp) {
        if (sp.getBoolean("checkBoxSaveOnExternalMediaStore", false)) {
            return 1;
        }
        if (sp.getBoolean("checkBoxSaveOnExternal", false) && !sp.getString("UriDir", "").isEmpty()) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && sp.getBoolean("checkBoxHideFromGallery", false)) {
            return 3;
        }
        return 0;
    }

    /** "KVR-yyyy-MM-dd-HH-mm-ss" plus the extension, as the other recorders name their files. */
    public static String createFileName(String extension) {
        return "KVR-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + extension;
    }

    /** The folder a recording or photo goes to for the given location type. */
    public File getOutputFolder(byte location, boolean video) {
        File base;
        if (location == 3) {
            base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        } else if (location == 2) {
            // The SAF tree is written through a temp file that is copied there after finalize.
            base = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        } else {
            base = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        }
        File folder = new File(base, "KVRD");
        folder.mkdirs();
        return folder;
    }

    // ---- Camera

    /** Binds the use cases on the current camera selection. */
    public void startCameraX() {
        startCameraX(cameraSelection);
    }

    public void startCameraX(int selection) {
        cameraSelection = selection;
        isBackCamera = selection == 0;
        backCamera = isBackCamera;
        isRunning = true;
        startupActive.set(true);
        cameraOpenStartMs = SystemClock.elapsedRealtime();
        openGeneration++;
        if (cameraProvider != null) {
            bindCamera(cameraProvider);
            return;
        }
        final long generation = openGeneration;
        final ListenableFuture<ProcessCameraProvider> future;
        try {
            future = ProcessCameraProvider.getInstance(this);
        } catch (Throwable t) {
            handleCameraError(generation, "CameraX provider unavailable: " + t);
            return;
        }
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                cameraBinder = cameraProvider;
                if (generation == openGeneration && !isReleased()) {
                    bindCamera(cameraProvider);
                }
            } catch (Throwable t) {
                handleCameraError(generation, "CameraX provider failed: " + t);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    public void startCamera() {
        startCameraX();
    }

    public void startCameraXProcess() {
        startCameraX();
    }

    public void startPreviewRearFilter() {
        selectCamera(true);
    }

    /** Builds the use cases the current mode needs and binds them to this service's lifecycle. */
    public void bindCamera(ProcessCameraProvider provider) {
        if (provider == null) {
            return;
        }
        try {
            provider.unbindAll();
            CameraSelector selector = isBackCamera ? CameraSelector.DEFAULT_BACK_CAMERA : CameraSelector.DEFAULT_FRONT_CAMERA;
            // Car mode records with the widest back camera when its dialog chose it.
            if (isBackCamera && carModeActive && prefs.getBoolean("car_mode_widest_back_camera", true)) {
                selector = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK)
                        .addCameraFilter(new CarModeCameraSelector(this)).build();
            }
            UseCaseGroup.Builder group = new UseCaseGroup.Builder();
            preview = new Preview.Builder().build();
            if (isSelfieShader(effect)) {
                // The Selfie frame: the preview frames go to ImageFrameRenderer, which hands them
                // to the segmenter.
                preview.setSurfaceProvider(this::provideFrameReader);
            } else if (previewView != null) {
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
            }
            group.addUseCase(preview);
            Recorder recorder = new Recorder.Builder().setQualitySelector(QualitySelector.from(Quality.HD)).build();
            videoCapture = VideoCapture.withOutput(recorder);
            group.addUseCase(videoCapture);
            imageCapture = new ImageCapture.Builder()
                    .setFlashMode(flashOn ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF)
                    .build();
            group.addUseCase(imageCapture);
            if (motionMode || aiEnabled || sharedAnalysisEnabled) {
                imageAnalysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build();
                // Each frame first gives the linked watch its copy, then goes to motion and AI.
                analysisDelegate = this::analyzeMotion;
                imageAnalysis.setAnalyzer(cameraExecutor, new WearFrameCallback(this));
                group.addUseCase(imageAnalysis);
            }
            if (cameraEffect instanceof HDRPlusSurfaceEffect) {
                ((HDRPlusSurfaceEffect) cameraEffect).processor.release();
            }
            cameraEffect = createEffect(selectedFilter, selectedSubShader);
            if (cameraEffect != null) {
                group.addEffect(cameraEffect);
            }
            activeCamera = provider.bindToLifecycle(this, selector, group.build());
            cameraControlHolder.set(activeCamera.getCameraControl());
            // The torch the flash widget or the low light setting turned on stays on once bound.
            applyLowLight();
            // The screen's exposure slider reads its range and value from here.
            exposureStateHolder = new MutableLiveData<>(activeCamera.getCameraInfo().getExposureState());
            cameraOpen = true;
            cameraRunning = true;
            previewActive = true;
            previewRunning = true;
            previewReady = true;
            serviceState = STATE_PREVIEW;
            finishStartup(openGeneration);
        } catch (Throwable t) {
            handleCameraError(openGeneration, "bindCamera failed: " + t);
        }
    }

    /** Binds again with the current settings (after a filter, camera or mode change). */
    public void rebindCamera() {
        reloadSettings();
        if (isRecording()) {
            resumeAfterRebind.set(true);
            return;
        }
        startCameraX();
    }

    public void restartCamera() {
        restartCamera("restart", false);
    }

    public void restartCamera(String reason, boolean force) {
        restartReason = reason;
        restartGeneration.incrementAndGet();
        if (isRecording() && !force) {
            resumeAfterRebind.set(true);
            return;
        }
        rebindCamera();
    }

    public void restartPipeline(String reason, boolean force) {
        pipelineGeneration.incrementAndGet();
        restartCamera(reason, force);
    }

    public boolean rebuildCamera(String reason, boolean force) {
        if (isShuttingDown()) {
            return false;
        }
        rebuildPending.set(false);
        restartCamera(reason, force);
        return true;
    }

    public void reconfigureCamera(String reason, boolean force) {
        restartCamera(reason, force);
    }

    public void reconfigureFilterCodec(String reason) {
        restartCamera(reason, false);
    }

    public void prepareRebuild() {
        rebuildPending.set(true);
    }

    /** The frame effects' reader: an ImageReader of the preview's size, read by ImageFrameRenderer. */
    public void provideFrameReader(SurfaceRequest request) {
        ImageReader reader = ImageReader.newInstance(request.getResolution().getWidth(), request.getResolution().getHeight(), ImageFormat.YUV_420_888, 2);
        reader.setOnImageAvailableListener(new ImageFrameRenderer(this), backgroundHandler);
        fakePreviewReader = reader;
        fakePreviewSurface = reader.getSurface();
        request.provideSurface(fakePreviewSurface, ContextCompat.getMainExecutor(this), result -> reader.close());
    }

    public void refreshPreview() {
        if (preview != null && previewView != null && !isSelfieShader(effect)) {
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
        }
    }

    /** Attaches a screen's PreviewView to the running preview. */
    public void bindPreviewView(PreviewView view, String reason) {
        previewView = view;
        isPreviewMounted = view != null;
        previewAttached = view != null;
        log("bindPreviewView " + reason);
        refreshPreview();
    }

    public void attachPreviewSurface(SurfaceRequest request, String reason) {
        log("attachPreviewSurface " + reason);
        if (preview != null && request != null) {
            previewAttached = true;
        }
    }

    public void onPreviewSurfaceChanged() {
        refreshPreview();
    }

    public PreviewView getPreviewView() {
        return previewView != null ? previewView : fallbackPreviewView;
    }

    public void stopPreviewSession() {
        previewActive = false;
        previewRunning = false;
        previewReady = false;
        if (preview != null) {
            preview.setSurfaceProvider(null);
        }
    }

    public void finishStartup(long generation) {
        activeGeneration = generation;
        startupActive.set(false);
        controlsReady = true;
        updateNotification();
        // A record or snapshot that waited for the camera runs now that the use cases are bound.
        performDeferredAction();
    }

    public void onSessionReady() {
        finishStartup(openGeneration);
    }

    public void onUseCaseBound(List useCases) {
        boundUseCases = useCases;
    }

    public void handleCameraError(long generation, String message) {
        lastOpenError = 1;
        startupActive.set(false);
        cameraOpen = false;
        logError("generation=" + generation + " " + message);
    }

    public void completeCameraClose(String reason) {
        cameraOpen = false;
        cameraRunning = false;
        previewActive = false;
        log("Camera closed: " + reason);
    }

    /** Front and back camera together need a device that lists them as a concurrent pair. */
    public static boolean supportsFrontRearConcurrent(ProcessCameraProvider provider) {
        try {
            for (List<CameraInfo> pair : provider.getAvailableConcurrentCameraInfos()) {
                boolean front = false;
                boolean back = false;
                for (CameraInfo info : pair) {
                    front |= info.getLensFacing() == CameraSelector.LENS_FACING_FRONT;
                    back |= info.getLensFacing() == CameraSelector.LENS_FACING_BACK;
                }
                if (front && back) {
                    return true;
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "supportsFrontRearConcurrent: " + t);
        }
        return false;
    }

    /** Caches the answer for the dual camera screens. */
    public static boolean isDualCameraAvailable(ProcessCameraProvider provider) {
        synchronized (dualAvailabilityLock) {
            if (cachedDualAvailability == null) {
                cachedDualAvailability = provider != null && supportsFrontRearConcurrent(provider);
            }
            return cachedDualAvailability;
        }
    }

    public static String buildCameraConfig(String primary, String secondary) {
        return secondary == null || secondary.isEmpty() ? primary : primary + "+" + secondary;
    }

    // ---- Flip, zoom, flash

    public void flipCamera() {
        if (!flipLock.compareAndSet(false, true)) {
            return;
        }
        try {
            selectCamera(!isBackCamera);
        } finally {
            flipLock.set(false);
        }
    }

    public void selectCamera(boolean back) {
        isBackCamera = back;
        backCamera = back;
        cameraSelection = back ? 0 : 1;
        if (prefs != null) {
            prefs.edit().putString("listprefCamera", back ? "0" : "1").apply();
        }
        if (isRunning && !isRecording()) {
            startCameraX(cameraSelection);
        }
    }

    /** Steps the zoom ratio inside the camera's range. */
    public void zoomBy(float step) {
        Camera camera = activeCamera;
        float min = 1f;
        float max = 10f;
        float current = currentZoom <= 0 ? 1f : currentZoom;
        if (camera != null) {
            ZoomState state = camera.getCameraInfo().getZoomState().getValue();
            if (state != null) {
                min = state.getMinZoomRatio();
                max = state.getMaxZoomRatio();
                current = state.getZoomRatio();
            }
        }
        currentZoom = clamp(current + step, min, max);
        liveZoom = currentZoom;
        pendingZoom = currentZoom;
        if (camera != null) {
            camera.getCameraControl().setZoomRatio(currentZoom);
        }
    }

    /** Flips the torch. */
    public void toggle() {
        flashOn = !flashOn;
        torchOn = flashOn;
        if (activeCamera != null) {
            activeCamera.getCameraControl().enableTorch(flashOn);
        } else {
            // No camera is bound: the torch is lit through the camera manager, as MainService does.
            try {
                CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                for (String id : manager.getCameraIdList()) {
                    Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing == (isBackCamera ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT)) {
                        manager.setTorchMode(id, flashOn);
                        break;
                    }
                }
            } catch (Exception e) {
                logError("setTorchMode: " + e);
            }
        }
        if (imageCapture != null) {
            imageCapture.setFlashMode(flashOn ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF);
        }
    }

    public void applyLowLight() {
        if (activeCamera != null) {
            activeCamera.getCameraControl().enableTorch(lowLight || torchOn);
        }
    }

    /** Runs the function the notification settings chose for the volume key (MainService's table). */
    public void handleVolumeChange(boolean up) {
        String action = MainService.volumeKeyAction(prefs, up, "stopRecordCameraX");
        if (action != null) {
            handleCommand(new Intent(ACTION_PREFIX + action));
        }
    }

    public void onVolumeKey(boolean up) {
        handleVolumeChange(up);
    }

    /**
     * Watches the volume keys while the notification settings give either of them a function;
     * runs again when those settings change.
     */
    public void updateVolumeObserver() {
        int volumeUp = parseInt(prefs.getString("listprefVolumeUp", "0"), 0);
        int volumeDown = parseInt(prefs.getString("listprefVolumeDown", "0"), 0);
        if ((volumeUp != 0 || volumeDown != 0) && volumeObserver == null) {
            // A volume key press changes the stream volume, which the system settings record. The
            // observer watches the music stream (false: not Bluetooth SCO). It reads the two stream
            // arguments only in its check, which ignores every change while both are music; music
            // and Bluetooth SCO pass it.
            volumeObserver = new VolumeObserver(this, handler, AudioManager.STREAM_MUSIC, AudioManager.STREAM_BLUETOOTH_SCO, false);
            volumeObserver.service = this;
            getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
        } else if (volumeUp == 0 && volumeDown == 0 && volumeObserver != null) {
            getContentResolver().unregisterContentObserver(volumeObserver);
            volumeObserver = null;
        }
    }

    // ---- Effects

    /**
     * The live effect for a filter id (the ids the filter screens save as "selectedFilterCameraX"),
     * picked by the name of the tile and of the effect or its shader. The sub shader
     * ("selectedFilterCameraXSubShader") picks the split layout: any non-zero value splits the
     * frame for the effects that support it, and the Top and Bottom frames take the top-to-bottom
     * mirror. Ids without a CameraX effect return null and the preview runs unfiltered.
     */
    public CameraEffect createEffect(int filter, int subShader) {
        int targets = CameraEffect.PREVIEW | CameraEffect.VIDEO_CAPTURE;
        boolean split = subShader != 0;
        if (filter >= 19101 && filter <= 19109) {
            // The nine Face FX tiles: the portrait effect at the FX strength. No face positions
            // reach it, so its face ellipse stays at the frame's centre.
            PortraitSurfaceEffect faceFx = new PortraitSurfaceEffect(targets, hdrEnabled);
            faceFx.processor.glRenderer.mBeta = faceFxIntensity;
            return faceFx;
        }
        switch (filter) {
            case 2:
            case 86:
                return new HDRSurfaceEffect(targets, hdrEnabled);
            case 12:
                // "xHDR Gloom": the bloom and gloom shader.
                return new FireworksBloomSurfaceEffect(targets, hdrEnabled);
            case 20008:
                return new FireworksNeonSurfaceEffect(targets, hdrEnabled);
            case 88:
                return new FireworksCinematicSurfaceEffect(targets, hdrEnabled);
            case 65:
                return new FireworksASTROSurfaceEffect(targets, hdrEnabled);
            case 7:
                // "High Contrast" and "Film Noir": the first and second black-and-white.
                return new BWFirstSurfaceEffect(split, 0);
            case 8:
                return new BWFirstSurfaceEffect(split, 1);
            case 76:
            case 95:
                // "Portrait Cartoon" and "3D Cartoon": this constructor runs the cartoon shader.
                return new BWFirstSurfaceEffect(targets, split);
            case 71:
                // "Hologram": the Matrix effect runs the hologram shader.
                return new MatrixSurfaceEffect(targets, hdrEnabled);
            case 73:
            case 75:
                return new PortraitSurfaceEffect(targets, hdrEnabled);
            case 20011:
                return new GlowSurfaceEffect(targets, hdrEnabled);
            case 109:
                return new HDR2SurfaceEffect(targets, hdrEnabled);
            case 15:
                return new HDRPlusSurfaceEffect(targets, hdrEnabled);
            case 3:
                return new GammaSurfaceEffect(targets, hdrEnabled);
            case 4:
                return new BWSurfaceEffect(targets, split);
            case 18:
                return new ColorBoostSurfaceEffect(targets, hdrEnabled);
            case 19022:
                return new GhibliSurfaceEffect(targets, hdrEnabled);
            case 66:
                return new MatrixSurfaceEffect(targets, hdrEnabled);
            case 74:
            case 87:
                return new GlowSurfaceEffect(targets, hdrEnabled);
            case 58:
            case 20001:
                return new FilmicSurfaceEffect(targets, hdrEnabled);
            case 54:
                return new BrighterSurfaceEffect(targets, hdrEnabled);
            case 55:
                return new BeachSurfaceEffect(targets, hdrEnabled);
            case 50:
                return new DenoiseSurfaceEffect(targets, hdrEnabled);
            case 106:
                if (subShader == 13 || subShader == 37) {
                    return new Mirror2BlendSurfaceEffect(targets, split);
                }
                return new MirrorBlendSurfaceEffect(targets, split);
            case 111:
                return new FireworksSurfaceEffect(targets, hdrEnabled);
            case 34:
                return new NightSurfaceEffect(targets, hdrEnabled);
            case 27:
                return new ThermalSurfaceEffect(targets, hdrEnabled);
            case 10:
                return new SharpenSurfaceEffect(targets, hdrEnabled);
            case 11:
                return new UnSharpenSurfaceEffect(targets, hdrEnabled);
            case 72:
                return new PortraitSurfaceEffect(targets, hdrEnabled);
            default:
                return null;
        }
    }

    /** Saves the filter choice and rebinds with its effect. */
    public void applyShader(int filter, int subShader) {
        selectedFilter = filter;
        selectedSubShader = subShader;
        activeSubShader = subShader;
        effect = subShader;
        currentShader = filter;
        if (prefs != null) {
            prefs.edit().putInt("selectedFilterCameraX", filter).putInt("selectedFilterCameraXSubShader", subShader).apply();
        }
        filterGeneration.incrementAndGet();
        if (!isRecording()) {
            rebindCamera();
        }
    }

    public void applyShader(int filter, byte subShader) {
        applyShader(filter, (int) subShader);
    }

    public void resetShaderState() {
        applyShader(0, 0);
    }

    public void stopFilterPreview() {
        filterPreviewActive = false;
    }

    public static boolean isSelfieShader(int shader) {
        return shader == 23;
    }

    public static boolean isSelfieSegmentation(int mode) {
        return mode == 23 || mode == 200;
    }

    // ---- Recording

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isReadyToRecord() {
        return !isRecording && !isStopInProgress() && !isShuttingDown();
    }

    public boolean canStartRecording() {
        return isReadyToRecord();
    }

    /**
     * Starts a recording into the storage folder the settings name. The camera is bound first
     * when it is not running yet; the recording starts once VideoCapture is bound.
     */
    public void startRecording() {
        isRunning = true;
        reloadSettings();
        String name = createFileName(".mp4");
        recordingName = name;
        defaultRecordingName = name;
        outputSource = locationType == 1 ? "MediaStore" : "File";
        File folder = getOutputFolder(locationType, true);
        recordingPath = locationType == 1 ? null : new File(folder, name).getAbsolutePath();
        writeToTempFile = locationType == 2;
        tempOutputPath = writeToTempFile ? recordingPath : null;
        if (videoCapture == null) {
            pendingTask = this::startRecording;
            startCameraX();
            return;
        }
        try {
            Recorder recorder = videoCapture.getOutput();
            if (locationType == 1) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + File.separator + "KVRD");
                }
                pendingRecording = recorder.prepareRecording(this, new MediaStoreOutputOptions.Builder(getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI).setContentValues(values).build());
            } else {
                pendingRecording = recorder.prepareRecording(this, new FileOutputOptions.Builder(new File(recordingPath)).build());
            }
            if (!audioMutedPreference && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                pendingRecording = pendingRecording.withAudioEnabled();
            }
            recordStartElapsed = SystemClock.elapsedRealtime();
            recordingStartTime = System.currentTimeMillis();
            activeRecording = pendingRecording.start(ContextCompat.getMainExecutor(this), this::onRecordStatus);
            pendingRecording = null;
            isRecording = true;
            recording = true;
            recordState = STATE_RECORDING;
            recorderState = STATE_RECORDING;
            recordingState = STATE_RECORDING;
            serviceState = STATE_RECORDING;
            updateNotification();
        } catch (Throwable t) {
            pendingRecording = null;
            logError("startRecording failed: " + t);
        }
    }

    /** Stops the recording; false when none was running. */
    public boolean stopRecording() {
        return stopRecording(false);
    }

    public boolean stopRecording(boolean keepCamera) {
        Recording current = activeRecording;
        if (current == null) {
            return false;
        }
        recordState = STATE_STOPPING;
        recorderState = STATE_STOPPING;
        stopAfterFinalize = !keepCamera && !previewEnabled && !motionMode;
        current.stop();
        activeRecording = null;
        return true;
    }

    public void requestStop() {
        stopRecording();
    }

    public void stopRecordingSession() {
        stopRecording(true);
    }

    public void finishSession() {
        stopRecording();
    }

    public void restartRecording() {
        if (stopRecording(true)) {
            pendingTask = this::startRecording;
        } else {
            startRecording();
        }
    }

    public void restartRecordingFast() {
        restartRecording();
    }

    /** VideoRecordEvent listener of the running recording. */
    public void onRecordStatus(VideoRecordEvent event) {
        if (event instanceof VideoRecordEvent.Start) {
            recordingFinalized.set(false);
            logRecordingEvent("START", null, recordingPath, recordingName);
        } else if (event instanceof VideoRecordEvent.Status) {
            bytesRecorded = event.getRecordingStats().getNumBytesRecorded();
            durationNanos = event.getRecordingStats().getRecordedDurationNanos();
            lastProgressTime = SystemClock.elapsedRealtime();
            if (maxRecordingTime > 0 && durationNanos / 1000000000L >= maxRecordingTime) {
                stopRecording();
            }
        } else if (event instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize finalize = (VideoRecordEvent.Finalize) event;
            recordingUri = finalize.getOutputResults().getOutputUri();
            finalizeCount++;
            recordingFinalized.set(true);
            logRecordingEvent("FINALIZE error=" + finalize.getError(), recordingUri, recordingPath, recordingName);
            boolean kept = !finalize.hasError() || finalize.getError() == VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE;
            if (kept) {
                publishRecordedFile(recordingPath);
                com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider.refreshWidget(this);
            }
            if (incidentClipPending.getAndSet(false)) {
                logIncidentClip(kept);
            }
            // A car mode clip is kept: clips older than the days the Car Mode dialog stored go.
            if (kept && carModeActive && settings.getInt("car_mode_auto_delete_days", 0) > 0
                    && carModeCleanupRunning.compareAndSet(false, true)) {
                postProcessExecutor.execute(new CarModeCleanupTask(this));
            }
            onRecordingStopped(finalize.hasError(), stopAfterFinalize);
        }
    }

    public void onRecordingStopped(boolean failed, boolean stopService) {
        clearRecordingState();
        if (carModeExitPending) {
            // Car mode was turned off while recording: it goes off now the clip is finalized.
            carModeExitPending = false;
            finishingCarRecording = false;
            carModeStopping = false;
            carModeRecording = false;
            setCarModeEnabled(false);
        }
        notifyRecordingEnded(failed, stopService);
        runPostFinalizeAction();
        if (pendingTask != null) {
            performDeferredAction();
        } else if (resumeAfterRebind.getAndSet(false)) {
            rebindCamera();
        } else if (stopService) {
            stopCameraService();
        }
    }

    public void onRecordingClosed() {
        clearRecordingState();
    }

    public void onFinalizeReceived() {
        recordingFinalized.set(true);
    }

    public void handleFinalizeStart() {
        recordState = STATE_STOPPING;
    }

    public void finishStop(String reason) {
        log("Recording stop finished: " + reason);
        clearRecordingState();
    }

    public void continuePendingStop(String reason) {
        if (activeRecording != null) {
            stopRecording();
        } else {
            finishStop(reason);
        }
    }

    public void clearRecordingState() {
        isRecording = false;
        recording = false;
        activeRecording = null;
        recordState = STATE_PREVIEW;
        recorderState = STATE_PREVIEW;
        recordingState = STATE_PREVIEW;
        serviceState = cameraOpen ? STATE_PREVIEW : STATE_IDLE;
    }

    public void releaseRecordingResources() {
        clearRecordingState();
        pendingRecording = null;
    }

    public void notifyRecordingEnded(boolean failed, boolean stopService) {
        updateNotification();
        if (failed) {
            showMessage("Recording failed");
        }
    }

    public boolean isStopInProgress() {
        return recordState == STATE_STOPPING && activeRecording == null && !recordingFinalized.get();
    }

    public boolean isCapturing() {
        return snapshotInProgress.get() || isRecording;
    }

    public boolean isCaptureStateActive() {
        return captureState != 0 || isCapturing();
    }

    public boolean isBusy() {
        return isBusy.get() || isStopInProgress() || startupActive.get();
    }

    /** The state the record screen shows: text and state code (20 recording). */
    public RecordingInfo getRecordingInfo() {
        int state = isRecording ? STATE_RECORDING : motionMode ? STATE_MOTION : snapshotMode ? STATE_SNAPSHOT : (cameraOpen ? STATE_PREVIEW : STATE_IDLE);
        return new RecordingInfo(recordingName == null ? "" : recordingName, state);
    }

    public RecordingInfo getTimestamp() {
        return getRecordingInfo();
    }

    /** Scans the finished file so the gallery lists it. */
    /**
     * Finishes a saved recording for its storage location: for the SAF folder (location 2) the
     * file is copied into the tree and the temp copy removed when asked; otherwise it is scanned
     * into the gallery.
     */
    public void processMedia(Uri source, String fileName, String title, boolean deleteSource, boolean protectedClip, byte location, Uri folderUri) {
        try {
            if (location == 2 && folderUri != null && source != null) {
                androidx.documentfile.provider.DocumentFile folder = androidx.documentfile.provider.DocumentFile.fromTreeUri(this, folderUri);
                androidx.documentfile.provider.DocumentFile target = folder == null ? null : folder.createFile("video/mp4", fileName);
                if (target == null) {
                    logError("processMedia: cannot create " + fileName + " in " + folderUri);
                    return;
                }
                try (java.io.InputStream in = getContentResolver().openInputStream(source);
                     java.io.OutputStream out = getContentResolver().openOutputStream(target.getUri())) {
                    byte[] buffer = new byte[65536];
                    int read;
                    while (in != null && out != null && (read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                if (deleteSource && "file".equals(source.getScheme()) && source.getPath() != null) {
                    releaseTempFile(new File(source.getPath()), "copied to folder");
                }
                recordSavedFile(target.getUri().toString());
            } else if (source != null && "file".equals(source.getScheme())) {
                publishRecordedFile(source.getPath());
            }
            log("processMedia " + title + (protectedClip ? " (protected)" : ""));
        } catch (Exception e) {
            logError("processMedia failed: " + e);
        }
    }

    public void publishRecordedFile(String path) {
        if (path != null) {
            recordSavedFile(path);
            MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"video/mp4"}, null);
        }
    }

    public void recordSavedFile(String path) {
        savedCount++;
        log("Saved " + path);
    }

    public void refreshSavedCount() {
        updateNotification();
    }

    public void keepLocalFile(String path) {
        log("Keeping local file " + path);
    }

    public void releaseTempFile(File file, String reason) {
        if (file != null && file.exists() && !file.delete()) {
            logWarning("Could not delete temp file " + file + " (" + reason + ")");
        }
        pendingTempFile = null;
    }

    public void deleteTempGpxFile(File file, String reason) {
        releaseTempFile(file, reason);
        tempGpxFile = null;
    }

    public void markRecordingState(Uri uri, String state, String path, String source) {
        resolvedOutputUri = uri;
        logRecordingEvent(state + " source=" + source, uri, path, recordingName);
    }

    public void logRecordingEvent(String event, Uri uri, String path, String name) {
        log("RECORDING " + event + " uri=" + uri + " path=" + path + " name=" + name);
    }

    public void refreshRecordingState() {
        updateNotification();
    }

    public void refreshRecordingUi() {
        updateNotification();
    }

    public void showRecordControls() {
        controlsReady = true;
    }

    public void selectIndex(int index, boolean flag) {
        selectedIndex = index;
        selectionFlag = flag;
    }

    public void selectMode(int mode, int index) {
        currentMode = mode;
        currentModeIndex = index;
    }

    // ---- Snapshot

    /** Takes one JPEG into the pictures folder of the storage setting. */
    public static void CaptureImage() {
        CameraXService service = instance;
        if (service == null) {
            return;
        }
        if (!captureImageLock.compareAndSet(false, true)) {
            service.AppendLogDebug("Skipped Image capture:still lock");
            return;
        }
        if (service.imageCapture == null) {
            captureImageLock.set(false);
            service.pendingTask = CameraXService::CaptureImage;
            service.startCameraX();
            return;
        }
        File file = new File(service.getOutputFolder(service.locationType, false), createFileName(".jpg"));
        service.lastSnapshotFile = file;
        service.snapshotInProgress.set(true);
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        service.imageCapture.takePicture(options, ContextCompat.getMainExecutor(service), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                captureImageLock.set(false);
                service.snapshotInProgress.set(false);
                if (results.getSavedUri() != null) {
                    mSavedMediaUri.add(results.getSavedUri());
                }
                MediaScannerConnection.scanFile(service, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                service.recordSavedFile(file.getAbsolutePath());
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                captureImageLock.set(false);
                service.snapshotInProgress.set(false);
                service.logError("Image capture failed: " + exception);
            }
        });
    }

    public void runAlternateCapture() {
        alternateCaptureActive = true;
        CaptureImage();
    }

    public void saveBitmap(int target, Bitmap bitmap, String label) {
        if (bitmap == null) {
            return;
        }
        File file = new File(getOutputFolder(locationType, false), createFileName("_" + label + ".jpg"));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            recordSavedFile(file.getAbsolutePath());
        } catch (Exception e) {
            logError("saveBitmap failed: " + e);
        }
    }

    public void saveDebugFrame(Bitmap bitmap) {
        if (debugFramesEnabled) {
            saveBitmap(0, bitmap, "debug");
        }
    }

    // ---- Motion detection

    /**
     * Binds ImageAnalysis and runs the frames through the motion algorithms, with the
     * detector and the record-on-motion choice of the motion settings, as MainService builds them.
     */
    public void startMotion() {
        motionMode = true;
        detectionEnabled = true;
        recordOnMotion = prefs.getBoolean("chkmotionrecordvideo", false);
        // The motion settings' alert sound: a raw sound by name, "none" for no alert.
        soundResourceName = prefs.getString("settings_alertsounds", "none");
        alertEnabled = !"none".equals(soundResourceName);
        motionDetection = MainService.createMotionDetector(prefs);
        startCameraX();
    }

    public void analyzeMotion(ImageProxy image) {
        try {
            if (aiEnabled && detector != null && detectorBusy.compareAndSet(false, true)) {
                runDetector(InputImage.fromBitmap(image.toBitmap(), 0));
            }
            if (motionDetection == null || image.getFormat() != ImageFormat.YUV_420_888) {
                return;
            }
            ByteBuffer luma = image.getPlanes()[0].getBuffer();
            byte[] data = new byte[luma.remaining()];
            luma.get(data);
            motionDetection.consume(image.getWidth(), image.getHeight(), data);
            if (motionDetection.process()) {
                lastDetectionTime = SystemClock.elapsedRealtime();
                mainHandler.post(this::onMotionDetected);
            }
        } catch (Throwable t) {
            logError("Motion analysis failed: " + t);
        } finally {
            image.close();
        }
    }

    /** A detected motion records a clip, or takes a snapshot when recording on motion is off. */
    public void onMotionDetected() {
        if (recordOnMotion) {
            if (!isRecording()) {
                startRecording();
            }
        } else {
            CaptureImage();
        }
        if (alertEnabled) {
            triggerAlert();
        }
    }

    public void processMotionFrame(Bitmap frame, int rotation, boolean motion, boolean save) {
        if (motion) {
            onMotionDetected();
        }
        if (save) {
            saveDebugFrame(frame);
        }
    }

    public void handleMotionBitmap(Bitmap bitmap, int width, int height, int rotation) {
        if (motionDetection == null || bitmap == null) {
            return;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] gray = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            gray[i] = (byte) ((((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 150 + (p & 0xff) * 29) >> 8);
        }
        motionDetection.consume(width, height, gray);
        processMotionFrame(bitmap, rotation, motionDetection.process(), false);
    }

    public void handleBitmap(Bitmap bitmap, int width, int height, int rotation) {
        handleMotionBitmap(bitmap, width, height, rotation);
    }

    public void onPersonDetected(boolean detected) {
        if (detected) {
            onMotionDetected();
        }
    }

    public void triggerAlert() {
        try {
            int id = getResources().getIdentifier(soundResourceName == null ? "alarm" : soundResourceName, "raw", getPackageName());
            if (id != 0) {
                MediaPlayer player = MediaPlayer.create(this, id);
                if (player != null) {
                    silencePlayer = player;
                    player.setOnCompletionListener(MediaPlayer::release);
                    player.start();
                }
            }
        } catch (Exception e) {
            logError("Alert sound failed: " + e);
        }
        updateNotification();
    }

    public void updateDetection() {
        detectionEnabled = motionMode || aiEnabled;
    }

    public void onDetectionModeChanged() {
        if (prefs != null) {
            detectionMode = parseInt(prefs.getString("listOpenCVCameraXDetectionMode4", "0"), detectionMode);
        }
        updateDetection();
    }

    public boolean isDetectionActive() {
        return detectionEnabled && !isDetectionPaused();
    }

    public boolean isDetectionPaused() {
        return captionPaused || isStopping();
    }

    // ---- Stop

    /** Stops recording, unbinds the camera, removes the notification and stops the service. */
    public void stopCameraService() {
        stopping.set(true);
        if (activeRecording != null) {
            stopAfterFinalize = true;
            stopRecording();
            return;
        }
        if (cameraProvider != null) {
            try {
                cameraProvider.unbindAll();
            } catch (Exception e) {
                logError("unbindAll: " + e);
            }
        }
        motionMode = false;
        snapshotMode = false;
        audioMutedPreference = false;
        isRunning = false;
        isListening = false;
        previewActive = false;
        cameraOpen = false;
        serviceState = STATE_IDLE;
        stopForeground(true);
        stopSelf();
    }

    public boolean isStopping() {
        return stopping.get();
    }

    public boolean isShuttingDown() {
        return stopping.get() || released.get();
    }

    public boolean isClosing() {
        return isShuttingDown();
    }

    public boolean isReleased() {
        return released.get();
    }

    public boolean isStartupInProgress() {
        return startupActive.get();
    }

    // ---- Notification

    /** Puts the service in the foreground with its notification. */
    public void StartNotifications() {
        Notification notification = buildNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        isServiceRunning = true;
    }

    public void updateNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && isServiceRunning) {
            manager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    /** Record or stop, and close; NotificationCameraXReceiver relays the buttons here. */
    public Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Camera", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_camera)
                .setContentTitle(isRecording ? "Recording" : (motionMode ? "Motion detection" : "Camera running"))
                .setContentText(recordingName != null && isRecording ? recordingName : "")
                .setOngoing(true);
        Intent open = new Intent(this, GalleryActivity.class);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        if (isRecording) {
            builder.addAction(0, "Stop", receiverIntent("stopRecordCameraX", 1));
        } else {
            builder.addAction(0, "Record", receiverIntent("startRecordCameraX", 2));
        }
        builder.addAction(0, "Close", receiverIntent("stopServiceCameraX", 3));
        builder.addAction(0, "Exit", receiverIntent("Terminate", 4));
        return builder.build();
    }

    public PendingIntent receiverIntent(String action, int requestCode) {
        Intent intent = new Intent(this, NotificationCameraXReceiver.class);
        intent.setAction(ACTION_PREFIX + action);
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public void notifyStatus(String status) {
        reportStatus(status);
    }

    public void reportStatus(String status) {
        log("Status: " + status);
        updateNotification();
    }

    public void showStatus(String status) {
        reportStatus(status);
    }

    // ---- Logging and messages

    public void log(String message) {
        Log.i(TAG, message);
        appendLog(message);
    }

    public void logInfo(String message) {
        log(message);
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
        appendLog(message);
    }

    public void logWarning(String message) {
        Log.w(TAG, message);
        appendLog(message);
    }

    public void logError(String message) {
        Log.e(TAG, message);
        appendLog(message);
    }

    public void logEvent(String message) {
        log(message);
    }

    public void logMessage(String message) {
        log(message);
    }

    public void writeLog(String message) {
        log(message);
    }

    public static void AppendLogDebug(String message) {
        CameraXService service = instance;
        if (service != null) {
            service.logDebug(message);
        } else {
            Log.d(TAG, message);
        }
    }

    public void AppendLogError(String message) {
        logError(message);
    }

    /** Keeps the last lines for the debug screens; the oldest half goes once it grows past 64 KB. */
    public void appendLog(String message) {
        synchronized (logBuffer) {
            logBuffer.append(message).append('\n');
            if (logBuffer.length() > 65536) {
                logBuffer.delete(0, logBuffer.length() / 2);
            }
        }
    }

    public void showToast(String message) {
        mainHandler.post(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    public void ToastMeShort(String message) {
        showToast(message);
    }

    public void showMessage(String message) {
        showMessage(message, false);
    }

    public void showMessage(String message, boolean error) {
        if (error) {
            logError(message);
        } else {
            log(message);
        }
        showToast(message);
    }

    public void showError(String message) {
        showMessage(message, true);
    }

    public void reportError(String message) {
        reportError(message, false);
    }

    public void reportError(String message, boolean show) {
        logError(message);
        if (show) {
            showToast(message);
        }
    }

    public void showStabilizationMessage(String message) {
        showMessage(message);
    }

    public boolean isMainActivityVisible() {
        return IS_ACTIVITY_RUNNING && BVRApplication.activityVisible;
    }

    public void setFragmentResumed(boolean resumed) {
        fragmentResumed = resumed;
        setUiVisible(resumed);
    }

    /**
     * Attaches the CameraX screen's preview, draws the car overlays on its graphic overlay and
     * focuses where the focus frame is tapped. The sliders and the sensitivity row are the
     * screen's own.
     */
    public void bindPreview(android.app.Activity activity, PreviewView view, FrameLayout sliderLayout, View overlay,
                            FrameLayout focusLayout, View sensitivityRow, View minButton, View maxButton) {
        bindPreviewView(view, "screen bound");
        graphicOverlay = overlay instanceof GraphicOverlay ? (GraphicOverlay) overlay : null;
        if (graphicOverlay != null) {
            graphicOverlay.clear();
            graphicOverlay.add(new CarOverlayGraphic(graphicOverlay, this));
        }
        if (focusLayout != null) {
            focusLayout.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    focusAt(event.getX(), event.getY());
                }
                return true;
            });
        }
    }

    /** Focuses and meters the camera on a point of the preview. */
    public void focusAt(float x, float y) {
        Camera camera = activeCamera;
        PreviewView view = getPreviewView();
        if (camera != null && view != null) {
            MeteringPoint point = view.getMeteringPointFactory().createPoint(x, y);
            camera.getCameraControl().startFocusAndMetering(new FocusMeteringAction.Builder(point).build());
        }
    }

    /** Tells listener on the main thread whether front and rear cameras can record together. */
    public void setDualAvailabilityListener(DualAvailabilityCallback listener) {
        dualAvailabilityListener = listener;
        if (listener != null) {
            boolean available = cameraProvider != null && isDualCameraAvailable(cameraProvider);
            mainHandler.post(() -> listener.onDualAvailability(available));
        }
    }

    public void setUiVisible(boolean visible) {
        isPreviewMounted = visible;
        IS_ACTIVITY_RUNNING = visible;
    }

    // ---- Static helpers the screens share

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** "HH:MM:SS" for a number of seconds; 0 means no limit. */
    public static String formatDuration(long seconds) {
        if (seconds <= 0) {
            return "unlimited";
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    public static String formatLabel(String label) {
        return label == null ? "" : label.trim().replaceAll("[^A-Za-z0-9_-]+", "_");
    }

    public static String formatSession(int session) {
        return session == 0 ? "single" : (session == 1 ? "dual" : "session" + session);
    }

    public static String normalize(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.US);
    }

    public static String normalizeLabel(String label) {
        String text = normalize(label);
        return text.isEmpty() ? "object" : text;
    }

    /** Lower case, punctuation dropped and spaces collapsed; falls back to the second text. */
    public static String normalizeVoiceCommand(String text, String fallback) {
        String command = text == null || text.trim().isEmpty() ? fallback : text;
        if (command == null) {
            return "";
        }
        return command.toLowerCase(Locale.US).replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
    }

    public static String cleanCaptionText(String text) {
        return text == null ? "" : text.replaceAll("\\s+", " ").trim();
    }

    /** True when the command equals one of the phrases or starts with one followed by a space. */
    public static boolean matchesAny(String command, String... phrases) {
        if (command == null) {
            return false;
        }
        for (String phrase : phrases) {
            if (command.equals(phrase) || command.startsWith(phrase + " ")) {
                return true;
            }
        }
        return false;
    }

    public static int normalizeRotationDegrees(int degrees) {
        int value = degrees % 360;
        return value < 0 ? value + 360 : value;
    }

    public static int sessionRotation(int degrees) {
        return (normalizeRotationDegrees(degrees) + 45) / 90 * 90 % 360;
    }

    public static String rotationToString(int degrees) {
        return normalizeRotationDegrees(degrees) + "deg";
    }

    /** 1 and the Car Mode dialog's rates (2, 5, 10, 30, 60) are the speeds; anything else is 1. */
    public static int normalizeTimelapseFactor(int factor) {
        switch (factor) {
            case 2:
            case 5:
            case 10:
            case 30:
            case 60:
                return factor;
            default:
                return 1;
        }
    }

    /** The Car Mode dialog's chosen rate is the factor; "Normal" chooses 1. */
    public static int toTimeLapseFactor(int choice) {
        return normalizeTimelapseFactor(choice);
    }

    public static boolean isFixedMode(int mode) {
        return mode == 1;
    }

    public static RectF scaleRectToBitmap(Bitmap bitmap, RectF normalized) {
        return new RectF(normalized.left * bitmap.getWidth(), normalized.top * bitmap.getHeight(),
                normalized.right * bitmap.getWidth(), normalized.bottom * bitmap.getHeight());
    }

    public static byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        return out.toByteArray();
    }

    /** An alpha mask: opaque inside the frame shape the style names, clear outside. */
    public static Bitmap createMask(int width, int height, int style, int imageHeight) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (style == 4) {
            canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        } else if (style == 38) {
            canvas.drawRect(width / 2f, 0, width, height, paint);
        } else if (style == 12) {
            canvas.drawRect(0, 0, width / 2f, height, paint);
        } else if (style == 13) {
            canvas.drawRect(0, 0, width, height / 2f, paint);
        } else if (style == 37) {
            canvas.drawRect(0, height / 2f, width, height, paint);
        } else {
            canvas.drawRect(0, 0, width, height, paint);
        }
        return mask;
    }

    /** Keeps the pixels of the frame where the mask is opaque. */
    public static void applyMask(Bitmap frame, Bitmap mask) {
        if (frame == null || mask == null || !frame.isMutable()) {
            return;
        }
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(frame).drawBitmap(mask, null, new Rect(0, 0, frame.getWidth(), frame.getHeight()), paint);
    }

    public Bitmap createEffectMask(int width, int height, int imageHeight) {
        return createMask(width, height, 4, imageHeight);
    }

    public Bitmap createBackgroundMask(int width, int height, int style, int imageHeight) {
        return createMask(width, height, style, imageHeight);
    }

    /** Draws the source over the background where the mask keeps it. */
    public Bitmap applyMaskFromAbove(Bitmap source, Bitmap mask, Bitmap background) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        applyMask(out, mask);
        if (background == null) {
            return out;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(out, 0, 0, null);
        out.recycle();
        return result;
    }

    public int countDetectedPixels(ByteBuffer mask, int width, int height) {
        int count = 0;
        mask.rewind();
        for (int i = 0; i < width * height && mask.remaining() >= 4; i++) {
            if (mask.getFloat() > 0.5f) {
                count++;
            }
        }
        return count;
    }

    public static void drawWatcherEye(Canvas canvas, float x, float y, float radius, float pupil, int color, int pupilColor) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(pupilColor);
        canvas.drawCircle(x, y, pupil, paint);
    }

    public static void addInnerRingAngle(CameraXService service, float delta) {
        service.innerRingAngle += delta;
    }

    public static void addOuterRingAngle(CameraXService service, float delta) {
        service.outerRingAngle += delta;
    }

    public static void wrapInnerRingAngleUp(CameraXService service) {
        if (service.innerRingAngle >= 360f) {
            service.innerRingAngle -= 360f;
        }
    }

    public static void wrapInnerRingAngleDown(CameraXService service) {
        if (service.innerRingAngle < 0f) {
            service.innerRingAngle += 360f;
        }
    }

    public static void wrapOuterRingAngleUp(CameraXService service) {
        if (service.outerRingAngle >= 360f) {
            service.outerRingAngle -= 360f;
        }
    }

    public static void wrapOuterRingAngleDown(CameraXService service) {
        if (service.outerRingAngle < 0f) {
            service.outerRingAngle += 360f;
        }
    }

    // ---- Frames and bitmaps

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360f == 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The Selfie reader's frame as a bitmap; the image goes back to the reader, which holds two. */
    public Bitmap imageToBitmap(Image image) {
        if (image == null) {
            return null;
        }
        try {
            byte[] jpeg = MainService.imageToJpeg(image, 90);
            return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).copy(Bitmap.Config.ARGB_8888, true);
        } finally {
            image.close();
        }
    }

    public Bitmap processPreviewBitmap(Bitmap bitmap) {
        return bitmap;
    }

    public void onPreviewBitmap(Bitmap bitmap) {
        lastPreviewBitmap = bitmap;
    }

    public Bitmap getFrameImage(int id) {
        return id == frameImageId ? lastPreviewBitmap : null;
    }

    public void prepareFrame(Object config) {
        frameConfig = config;
    }

    public void onFrameConverted() {
        isProcessingFrame.set(false);
    }

    public void publishFrame(Bitmap bitmap) {
        currentFrameBitmap = bitmap;
        rendering.set(false);
    }

    public void deliverProcessedFrame(Bitmap bitmap) {
        publishFrame(bitmap);
    }

    public boolean isBitmapLoopEnabled() {
        return bitmapLoopRunning && (wearOsStreaming || aiEnabled);
    }

    public boolean isBitmapCaptureDue() {
        return !bitmapCaptureInFlight.get();
    }

    public void captureGlSnapshot() {
        PreviewView view = getPreviewView();
        if (view != null) {
            lastPreviewBitmap = view.getBitmap();
        }
    }

    // ---- AI, segmentation and tracking

    public InputImage prepareInput(Bitmap bitmap, boolean rotate, boolean mirror) {
        Bitmap source = rotate ? rotateBitmap(bitmap, cameraRotationDeg) : bitmap;
        return InputImage.fromBitmap(source, 0);
    }

    public InputImage createSegmentationInput(Bitmap bitmap) {
        return InputImage.fromBitmap(bitmap, 0);
    }

    public void runDetection(InputImage input, int width, int height, Bitmap frame) {
        imageHeight = height;
        runDetector(input);
    }

    /**
     * Runs the object detector on a frame. With the AI frame on, the largest person found is
     * framed (center stage zoom) and, with its auto record, a recording starts.
     */
    public void runDetector(InputImage input) {
        lastDetectionTime = SystemClock.elapsedRealtime();
        try {
            Bitmap frame = input == null ? null : input.getBitmapInternal();
            if (!(detector instanceof ObjectDetector) || frame == null) {
                return;
            }
            RectF person = null;
            for (Detection detection : ((ObjectDetector) detector).detect(TensorImage.fromBitmap(frame))) {
                RectF box = detection.getBoundingBox();
                if (!detection.getCategories().isEmpty() && "person".equals(detection.getCategories().get(0).getLabel())
                        && (person == null || box.width() * box.height() > person.width() * person.height())) {
                    person = box;
                }
            }
            if (person != null && aiFrameEnabled) {
                RectF subject = person;
                int width = frame.getWidth();
                int height = frame.getHeight();
                mainHandler.post(() -> frameSubject(subject, width, height));
            }
        } catch (RuntimeException | LinkageError e) {
            logError("Object detection failed: " + e);
        } finally {
            detectorBusy.set(false);
        }
    }

    /** Center stage: zooms so the person fills about 80% of the frame, up to the follow zoom. */
    public void frameSubject(RectF subject, int width, int height) {
        float fill = Math.max(subject.width() / width, subject.height() / height);
        float maxZoom = followMaxZoom > 1f ? followMaxZoom : 4f;
        liveZoom = clamp(0.8f / Math.max(fill, 0.01f), 1f, maxZoom);
        if (activeCamera != null) {
            activeCamera.getCameraControl().setZoomRatio(liveZoom);
        }
        if (aiFrameAutoRecording && !isRecording()) {
            startRecording();
        }
    }

    /**
     * Runs the ML Kit selfie segmenter on a frame; SegmentationMaskListener keeps the person from
     * its mask. A failed frame is logged and frees the frame pipeline for the next one.
     */
    public void requestSegmentation(InputImage input, Bitmap frame) {
        lastSourceBitmap = frame;
        if (!selfieBusy.compareAndSet(false, true)) {
            return;
        }
        if (selfieSegmenter == null) {
            selfieSegmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder()
                    .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE).build());
        }
        selfieSegmenter.process(input)
                .addOnSuccessListener(new SegmentationMaskListener(this, frame, SystemClock.elapsedRealtime()))
                .addOnFailureListener(e -> logError("Selfie segmentation failed: " + e))
                .addOnCompleteListener(task -> {
                    selfieBusy.set(false);
                    detectorBusy.set(false);
                });
    }

    public void ensureSelfieBuffers(int width, int height, int imageWidth, int imageHeight) {
        int total = width * height;
        if (maskAlpha == null || maskAlpha.length != total) {
            maskAlpha = new byte[total];
            maskRow = new float[width];
            maskByteBuffer = ByteBuffer.allocateDirect(total);
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        }
        if (scaledMaskBitmap == null || scaledMaskBitmap.getWidth() != imageWidth || scaledMaskBitmap.getHeight() != imageHeight) {
            scaledMaskBitmap = Bitmap.createBitmap(Math.max(1, imageWidth), Math.max(1, imageHeight), Bitmap.Config.ALPHA_8);
            scaledMaskCanvas = new Canvas(scaledMaskBitmap);
            scaledMaskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
    }

    public void resetSelfiePool() {
        pendingPoolReset.set(false);
        maskAlpha = null;
        scaledMaskBitmap = null;
    }

    /**
     * Loads the object detector (the TFLite Task detector) from the downloaded model, or else
     * "detect.tflite" in the app's files. Without the model or the TFLite runtime the AI frame
     * and stabilization go off and the user is told.
     */
    public void initDetector() {
        if (!detectorLoading.compareAndSet(false, true)) {
            return;
        }
        try {
            File model = downloadedModel != null ? downloadedModel : new File(getFilesDir(), "detect.tflite");
            detector = ObjectDetector.createFromFileAndOptions(model,
                    ObjectDetector.ObjectDetectorOptions.builder().setMaxResults(5).setScoreThreshold(0.4f).build());
            modelReady.set(true);
        } catch (IOException | RuntimeException | LinkageError e) {
            detector = null;
            modelReady.set(false);
            aiFrameEnabled = false;
            aiStabilizationEnabled = false;
            aiStabilizationActive = false;
            showError("AI model could not be loaded: " + e.getMessage());
        } finally {
            detectorLoading.set(false);
        }
        aiEnabled = detector != null;
    }

    public void startTensorflow() {
        initDetector();
    }

    /** A downloaded model replaces the detector's model; a running AI frame loads it now. */
    public void loadYoloModel(File model) {
        pendingModel = model;
        downloadedModel = model;
        modelReady.set(false);
        detector = null;
        if (aiEnabled) {
            initDetector();
        }
    }

    public void reloadAiTrackTargets() {
        if (prefs != null) {
            capturePersonVehicle = prefs.getBoolean("car_mode_capture_person_vehicle", capturePersonVehicle);
        }
    }

    public Bitmap cropForAi(Bitmap bitmap, float centerX, float centerY, float zoom) {
        float scale = Math.max(1f, zoom);
        int width = Math.max(1, Math.round(bitmap.getWidth() / scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() / scale));
        int left = Math.round(clamp(centerX * bitmap.getWidth() - width / 2f, 0, bitmap.getWidth() - width));
        int top = Math.round(clamp(centerY * bitmap.getHeight() - height / 2f, 0, bitmap.getHeight() - height));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    public RectF computeCropRect(int width, int height) {
        float zoom = Math.max(1f, liveZoom);
        float w = width / zoom;
        float h = height / zoom;
        return new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }

    public void onAiSnapshotReady(Bitmap bitmap) {
        saveBitmap(captureTarget, bitmap, "ai");
    }

    public void onAiSnapshotFailed(String reason) {
        logWarning("AI snapshot failed: " + reason);
    }

    public void setAiFrameEnabled(boolean enabled, boolean autoRecord) {
        aiFrameEnabled = enabled;
        aiFrameAutoRecording = autoRecord;
        refreshAiFrameState();
    }

    /** AI runs while the AI frame or stabilization is on; the detector loads when it first does. */
    public void refreshAiFrameState() {
        boolean wanted = aiFrameEnabled || aiStabilizationEnabled;
        if (wanted && detector == null) {
            initDetector();
        }
        boolean wasEnabled = aiEnabled;
        aiEnabled = wanted && detector != null;
        if (aiEnabled != wasEnabled && cameraOpen && !isRecording()) {
            // The frames reach the detector through ImageAnalysis, bound with the camera.
            rebindCamera();
        }
    }

    public void setAiStabilization(boolean enabled) {
        aiStabilizationEnabled = enabled;
        updateAiStabilization();
    }

    public void updateAiStabilization() {
        aiStabilizationActive = aiStabilizationEnabled && cameraRunning;
        refreshAiFrameState();
    }

    public void applyAiStabilization() {
        updateAiStabilization();
    }

    public void updateStabilizationState() {
        updateAiStabilization();
    }

    public float getStabilizationRotation() {
        return aiStabilizationActive ? -getDisplayRotation() : 0f;
    }

    public void setTrackingMode(TrackingMode mode) {
        trackingMode = mode;
    }

    public void setAiTrackingMode(TrackingMode mode) {
        setTrackingMode(mode);
    }

    public void setAiTrackingTuning(float speed, float horizontalPadding, float verticalPadding, float lead, float topBias, float maxZoom) {
        followSpeed = speed;
        followLead = lead;
        followMaxZoom = maxZoom;
        followHorizontalPadding = horizontalPadding;
        followVerticalPadding = verticalPadding;
        followTopBias = topBias;
    }

    public void redrawPinkBorder(String reason) {
        overlayDirty = true;
    }

    public void updateBorderPaint(float width, boolean active) {
        if (borderPaint == null) {
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
        }
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(active ? Color.MAGENTA : Color.WHITE);
    }

    /** The Face FX strength: the running face effect's shader takes it as its uBeta. */
    public void setFaceFxIntensity(float intensity) {
        faceFxIntensity = clamp(intensity, 0f, 1f);
        if (cameraEffect instanceof PortraitSurfaceEffect) {
            ((PortraitSurfaceEffect) cameraEffect).processor.glRenderer.mBeta = faceFxIntensity;
        }
    }

    public void setPoseVisible(boolean visible) {
        overlayDirty = true;
        mirrorOverlays = mirrorOverlays && visible;
    }

    public void updatePose() {
        overlayDirty = true;
    }

    public void drawPose(Canvas canvas) {
        drawPoseEffect(canvas);
    }

    public void drawPoseEffect(Canvas canvas) {
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, overlayPaint);
        }
    }

    public void setLevels(float low, float high) {
        detectionThreshold = clamp(low, 0f, high);
    }

    public void setGridPoint(float x, float y, float size) {
        setGridPosition(x, y, size);
    }

    public void setGridPosition(float x, float y, float size) {
        OverlayState overlay = getOverlay(activeOverlayIndex);
        if (overlay != null) {
            overlay.setViewport(x, y);
            overlay.setScale(size, size);
        }
    }

    // ---- Captions and voice

    public boolean isCaptionEnabled() {
        return captionsEnabled && !isShuttingDown();
    }

    public String getCaptionText() {
        if (isCaptionEnabled() && captionText != null && !captionText.isEmpty()) {
            return captionText;
        }
        return healthOverlayText == null ? "" : healthOverlayText;
    }

    /** Spoken commands are on with the "checkSpeech" setting. */
    public boolean voiceCommandsEnabled() {
        return preferences != null && preferences.getBoolean("checkSpeech", false);
    }

    /**
     * Starts listening for speech when spoken commands or captions are on; what is heard goes to
     * SpeechEventListener.
     */
    public void startSpeechRecognition() {
        if (captionRecognizer != null || !(voiceCommandsEnabled() || captionsEnabled)) {
            return;
        }
        try {
            captionRecognizer = new VoiceCommandEngine(this, new SpeechEventListener(new SpeechRecognizerHost(this)));
            captionRecognizer.start();
        } catch (RuntimeException e) {
            logError("Speech recognition start failed: " + e);
            captionRecognizer = null;
        }
    }

    public void stopSpeechRecognition() {
        VoiceCommandEngine recognizer = captionRecognizer;
        captionRecognizer = null;
        if (recognizer != null) {
            recognizer.destroy2();
        }
    }

    public void setCaptionTextSize(float size) {
        if (captionTextPaint == null) {
            captionTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            captionTextPaint.setColor(Color.WHITE);
        }
        captionTextPaint.setTextSize(size);
    }

    /** Runs a recognised phrase as a command; false when it names none. The caller acknowledges it. */
    public boolean tryHandleVoiceCommand(String command) {
        String text = normalizeVoiceCommand(command, "");
        String action = null;
        if (matchesAny(text, "stop", "stop recording")) {
            action = "StopRecording";
        } else if (matchesAny(text, "record", "start recording")) {
            action = "StartRecording";
        } else if (matchesAny(text, "capture", "photo", "take photo")) {
            action = "CaptureImage";
        } else if (matchesAny(text, "zoom in")) {
            action = "ZoomIn";
        } else if (matchesAny(text, "zoom out")) {
            action = "ZoomOut";
        } else if (matchesAny(text, "flip", "switch camera")) {
            action = "FlipCamera";
        } else if (matchesAny(text, "flash", "torch")) {
            action = "FlipFlash";
        }
        if (action == null) {
            return false;
        }
        lastVoiceCommand = text;
        lastVoiceCommandTime = SystemClock.elapsedRealtime();
        sendCommand(action);
        return true;
    }

    public void acknowledgeVoiceCommand(String command) {
        log("Voice command: " + command);
    }

    // ---- Overlays

    public void initOverlays() {
        if (overlays.isEmpty()) {
            overlays.add(new OverlayState(OverlayState.Role.TEXT_STATE));
        }
    }

    public OverlayState getOverlay(int index) {
        return index >= 0 && index < overlays.size() ? overlays.get(index) : null;
    }

    public boolean hasActiveOverlay() {
        return showMapOverlay || showSpeedOverlay || showDateOverlay || showTimeOverlay || showTelemetryOverlay
                || showCompassOverlay || showAltitudeOverlay || showTripOverlay || showRecordingOverlay;
    }

    public boolean canShowOverlay() {
        return cameraOpen && !isShuttingDown();
    }

    public void applyActiveOverlay() {
        initOverlays();
        refreshOverlay();
    }

    public void persistOverlays() {
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean("car_overlay_show_map", showCarMap).putBoolean("car_overlay_show_speed", showCarSpeed)
                .putBoolean("car_overlay_show_date", showCarDate).putBoolean("car_overlay_show_time", showCarTime)
                .putBoolean("car_overlay_show_telemetry", showCarTelemetry).putBoolean("car_overlay_show_compass", showCarCompass)
                .putBoolean("car_overlay_show_altitude", showCarAltitude).putBoolean("car_overlay_show_trip", showCarTrip)
                .putBoolean("car_overlay_show_recording", showCarRecording).apply();
    }

    public void prepareOverlay() {
        if (overlayPaint == null) {
            overlayPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        }
        overlayPaint.setAlpha(Math.round(clamp(overlayAlpha, 0f, 1f) * 255));
    }

    public void buildOverlay(int width, int height, int effect) {
        if (overlayBitmap == null || overlayBitmap.getWidth() != width || overlayBitmap.getHeight() != height) {
            overlayBitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        }
        overlayWidth = width;
        overlayHeight = height;
        prepareOverlay();
    }

    public void refreshOverlay() {
        overlayDirty = true;
        lastOverlayRefresh = SystemClock.elapsedRealtime();
        if (graphicOverlay != null) {
            graphicOverlay.postInvalidate();
        }
    }

    public void updateOverlay() {
        refreshOverlay();
    }

    public void syncDualOverlay() {
        refreshOverlay();
    }

    public void updateSurfaceSize(int width, int height) {
        shaderWidth = width;
        shaderHeight = height;
        refreshOverlay();
    }

    public int getOverlayRotation() {
        return currentOrientationDeg();
    }

    public static void applyOverlayRotation(int degrees) {
        CameraXService service = instance;
        if (service != null) {
            service.rotationDeg = normalizeRotationDegrees(degrees);
            service.refreshOverlay();
        }
    }

    public int currentOrientationDeg() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 90 : 0;
    }

    public int currentRotation() {
        return normalizeRotationDegrees(rotationDeg);
    }

    public float getDisplayRotation() {
        return currentRotation();
    }

    public void refreshRotation() {
        rotationDeg = currentOrientationDeg();
        landscape = rotationDeg == 90;
        refreshOverlay();
    }

    public void applyRequestSettings(CaptureRequest.Builder builder, Surface target) {
        if (builder != null && target != null) {
            builder.addTarget(target);
        }
    }

    public void releaseCodec() {
        codecMode = 0;
    }

    // ---- Car mode and dashcam

    /** Switches car mode; false when the service is shutting down. */
    public boolean setCarModeEnabled(boolean enabled) {
        if (isShuttingDown()) {
            return false;
        }
        carModeEnabled = enabled;
        carModeActive = enabled;
        carModeOn = enabled;
        // The motion sensors watch for impacts, hard braking and road jolts while Car Mode is on.
        if (enabled && motionDetector == null) {
            motionDetector = new MotionDetector(this, new CarIncidentReporter(this));
        }
        if (motionDetector != null) {
            if (enabled) {
                motionDetector.start();
            } else {
                motionDetector.stop();
            }
        }
        if (prefs != null) {
            prefs.edit().putBoolean("car_mode_enabled", enabled).apply();
        }
        refreshCarMode();
        return true;
    }

    /**
     * Starts car mode; the user then presses Record. With rebind a running camera is bound again
     * so the night filter and low light the Car Mode dialog stored take effect.
     */
    public boolean startCarMode(boolean rebind) {
        if (!setCarModeEnabled(true)) {
            return false;
        }
        carModeStartPending = false;
        if (rebind && cameraOpen && !isRecording()) {
            rebindCamera();
        }
        return true;
    }

    /**
     * Leaves car mode. A running recording is finished first and car mode goes off when its
     * clip is finalized (onRecordingStopped); false when the service refuses.
     */
    public boolean turnOffCarMode() {
        if (isRecording()) {
            carModeExitPending = true;
            finishingCarRecording = true;
            carModeStopping = true;
            return stopRecording(true);
        }
        carModeExitPending = false;
        finishingCarRecording = false;
        carModeRecording = false;
        return setCarModeEnabled(false);
    }

    /** The incident clip is finalized: each of its incidents goes to the list with this clip's video. */
    public void logIncidentClip(boolean kept) {
        Uri clip = recordingUri != null && !Uri.EMPTY.equals(recordingUri) ? recordingUri
                : recordingPath != null ? Uri.fromFile(new File(recordingPath)) : null;
        if (motionDetector != null) {
            for (ClipIncident incident : clipIncidents) {
                motionDetector.logEvent(incident.label, incident.value, null, null,
                        kept && clip != null ? clip.toString() : null, incident.wallTime, incident.elapsedTime);
            }
        }
        clipIncidents.clear();
        incidentLabel = "";
        pendingIncidentLabel = "";
    }

    public boolean isCarModeOff() {
        return !carModeActive;
    }

    /** The overlays the Car Mode dialog stored (under "car_overlay_show_*") show while it is on. */
    public void refreshCarMode() {
        showCarMap = prefs.getBoolean("car_overlay_show_map", true);
        showCarSpeed = prefs.getBoolean("car_overlay_show_speed", true);
        showCarTime = prefs.getBoolean("car_overlay_show_time", true);
        showCarDate = prefs.getBoolean("car_overlay_show_date", true);
        showCarTelemetry = prefs.getBoolean("car_overlay_show_telemetry", false);
        showCarCompass = prefs.getBoolean("car_overlay_show_compass", false);
        showCarAltitude = prefs.getBoolean("car_overlay_show_altitude", false);
        showCarTrip = prefs.getBoolean("car_overlay_show_trip", true);
        showCarRecording = prefs.getBoolean("car_overlay_show_recording", true);
        overlayLabel = prefs.getString("car_overlay_custom_label", "");
        showMapOverlay = carModeActive && showCarMap;
        showSpeedOverlay = carModeActive && showCarSpeed;
        showDateOverlay = carModeActive && showCarDate;
        showTimeOverlay = carModeActive && showCarTime;
        showTelemetryOverlay = carModeActive && showCarTelemetry;
        showCompassOverlay = carModeActive && showCarCompass;
        showAltitudeOverlay = carModeActive && showCarAltitude;
        showTripOverlay = carModeActive && showCarTrip;
        showRecordingOverlay = carModeActive && showCarRecording;
        if (showSpeedOverlay) {
            BvrLocationManager.appContext = getApplicationContext();
            BvrLocationManager.getInstance().startCoarseUpdates();
        }
        handler.removeCallbacks(overlayTick);
        if (carModeActive && hasActiveOverlay()) {
            handler.postDelayed(overlayTick, 1000);
        }
        refreshOverlay();
    }

    /** Redraws the car overlays once a second while they show (the time and speed change). */
    public void tickOverlay() {
        refreshOverlay();
        if (carModeActive && hasActiveOverlay()) {
            handler.postDelayed(overlayTick, 1000);
        }
    }

    /** The lines of the car overlays that are on: date, time, speed and the custom label. */
    public List<String> carOverlayLines() {
        List<String> lines = new ArrayList<>();
        Date now = new Date();
        if (showDateOverlay) {
            lines.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
        }
        if (showTimeOverlay) {
            lines.add(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now));
        }
        if (showSpeedOverlay) {
            float speed = BvrLocationManager.getInstance().getSpeedKmh();
            lines.add(speed < 0 ? "-- km/h" : Math.round(speed) + " km/h");
        }
        if (showRecordingOverlay && isRecording()) {
            lines.add("\u25cf REC");
        }
        if (overlayLabel != null && !overlayLabel.isEmpty()) {
            lines.add(overlayLabel);
        }
        return lines;
    }

    /** Draws the car overlays on the CameraX screen: the text lines top left, the map bottom right. */
    public void drawCarOverlays(Canvas canvas) {
        if (!carModeActive) {
            return;
        }
        if (carOverlayPaint == null) {
            carOverlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            carOverlayPaint.setColor(Color.WHITE);
            carOverlayPaint.setTextSize(42f);
            carOverlayPaint.setShadowLayer(4f, 0f, 0f, Color.BLACK);
        }
        float y = 64f;
        for (String line : carOverlayLines()) {
            canvas.drawText(line, 24f, y, carOverlayPaint);
            y += 52f;
        }
        Bitmap map = overlayBitmap;
        if (showMapOverlay && map != null && !map.isRecycled()) {
            int size = Math.min(canvas.getWidth(), canvas.getHeight()) / 3;
            canvas.drawBitmap(map, null, new Rect(canvas.getWidth() - size - 24, canvas.getHeight() - size - 24,
                    canvas.getWidth() - 24, canvas.getHeight() - 24), null);
        }
    }

    public boolean isDashcamBusy() {
        return dashcamStarting.get() || dashcamActive.get();
    }

    /** An incident: the clip being recorded is kept and marked with the pending label. */
    public void startDashcamEvent() {
        incidentClipPending.set(true);
        incidentLabel = pendingIncidentLabel == null || pendingIncidentLabel.isEmpty() ? "EMERGENCY" : pendingIncidentLabel;
        // Each incident is written with the clip, with its own type, value and time.
        clipIncidents.add(new ClipIncident(incidentLabel, incidentValue, System.currentTimeMillis(), SystemClock.elapsedRealtime()));
        if (!isRecording()) {
            startRecording();
        }
    }

    public void cleanupRecordingsBefore(long timeMs) {
        deleteOlderThan(getOutputFolder(locationType, true), timeMs, ".mp4");
    }

    public void cleanupPhotosBefore(long timeMs) {
        deleteOlderThan(getOutputFolder(locationType, false), timeMs, ".jpg");
    }

    public void cleanupExtraStorageBefore(long timeMs) {
        File extra = getExternalFilesDir(null);
        if (extraStorageEnabled && extra != null) {
            deleteOlderThan(extra, timeMs, ".mp4");
        }
    }

    public void deleteOlderThan(File folder, long timeMs, String extension) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(extension) && file.lastModified() < timeMs && !file.delete()) {
                logWarning("Could not delete " + file);
            }
        }
    }

    public String describeLocation(Location location) {
        if (location == null) {
            return "";
        }
        return String.format(Locale.US, "%.5f, %.5f", location.getLatitude(), location.getLongitude());
    }

    public void updateMapZoom() {
        carMapZoom = mapZoomLevel;
        carMapZoomChanged = true;
        refreshOverlay();
    }

    public void setCarMapBitmap(Bitmap bitmap) {
        overlayBitmap = bitmap;
        refreshOverlay();
    }

    public void sendCarMapBitmap(Bitmap bitmap) {
        setCarMapBitmap(bitmap);
    }

    public void showCarMapFallback() {
        mapVisible = false;
        refreshOverlay();
    }

    public void finishCarMapRefresh() {
        carMapZoomChanged = false;
    }

    public void stopMapSnapshot() {
        mapSnapshotSource = null;
    }

    public void onMapSnapshotFinished() {
        finishCarMapRefresh();
    }

    // ---- Wear OS

    public boolean isWearOsActive() {
        return wearOsActive && wearOsEnabled;
    }

    public boolean isWearOsLinked() {
        return wearOsNodeId != null && !wearOsNodeId.isEmpty();
    }

    /** Asked by the frame that holds the busy flag, so the flag is not part of it. */
    public boolean canSendWearOsFrame() {
        return isWearOsActive() && isWearOsLinked();
    }

    public boolean isWatchLinked() {
        return watchNodeId != null && watchSessionId != null;
    }

    public boolean isHealthOverlayEnabled() {
        return prefs != null && prefs.getBoolean("wear_health_overlay", false);
    }

    /** Smaller copy of a frame for the watch (at most 320 px wide). */
    public Bitmap scaleForWearOs(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 320) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * 320f / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, 320, height, true);
    }

    public Bitmap resizeForWearOs(Bitmap bitmap) {
        return scaleForWearOs(bitmap);
    }

    public void onWearOsBitmap(Bitmap bitmap) {
        wearOsBitmap = bitmap;
    }

    /** A JPEG frame goes to the watch's node as MainService sends its frames. */
    public void sendWearOsFrame(byte[] frame) {
        lastWearOsFrameTime.set(SystemClock.elapsedRealtime());
        MainService.sendWearImage(this, wearOsNodeId, frame);
        wearOsFrameBusy.set(false);
    }

    public void startWatchSession() {
        // The watch that holds the session is the one whose health packets count.
        watchNodeId = watchSessionNode;
        watchSessionTime = SystemClock.elapsedRealtime();
        watchLinkElapsed = watchSessionTime;
        streamActive = true;
    }

    public void stopWatchStream() {
        streamActive = false;
        wearOsStreaming = false;
    }

    public void handleWatchStop() {
        stopWatchStream();
        releaseWatchSession();
    }

    public void releaseWatchSession() {
        watchSessionId = null;
        watchSessionNode = null;
        watchLinkElapsed = 0;
    }

    public void scheduleWatchSessionTimeout() {
        if (healthTimeoutRunnable != null) {
            handler.removeCallbacks(healthTimeoutRunnable);
            handler.postDelayed(healthTimeoutRunnable, 12000);
        }
    }

    public void resetHealthData() {
        healthNodeId = null;
        healthSessionId = null;
        healthSeq = 0;
        healthElapsed = 0;
    }

    public void hideHealthOverlay() {
        healthOverlayText = null;
        refreshOverlay();
    }

    public void updateWatchState() {
        updateNotification();
    }

    /** Picks the watch that answers the status capability: the nearby one first. */
    public void updateStatusNode(com.google.android.gms.wearable.CapabilityInfo info) {
        if (info == null) {
            return;
        }
        String nodeId = null;
        for (com.google.android.gms.wearable.Node node : info.getNodes()) {
            if (nodeId == null || node.isNearby()) {
                nodeId = node.getId();
            }
        }
        statusNodeId = nodeId;
    }

    public void sendStatusMessage() {
        log("Status for " + statusNodeId + ": recording=" + isRecording);
    }
}
