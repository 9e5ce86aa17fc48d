package com.selvitro.BVRUltimate;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.AudioAttributes;
import android.media.AudioRecord;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.button.MaterialButton;
import com.google.api.services.drive.Drive;
import com.google.mlkit.vision.common.InputImage;
import com.selvitro.BVRUltimate.Camera.CameraPictureQualityItem;
import com.selvitro.BVRUltimate.Camera.CameraQualityItem;
import com.selvitro.BVRUltimate.Interfaces.MainServiceTimeStampEnum$MainServiceState;
import com.selvitro.BVRUltimate.ML.MyPointFloat;
import com.selvitro.BVRUltimate.Receivers.NotificationReceiver;
import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.voicekotlin.VoiceCommandEngine;
import com.selvitro.BVRUltimate.wifi.UDPSocket;
import com.selvitro.bvrmotiondetection.Constants;
import com.selvitro.bvrmotiondetection.MotionDetectionOptimized;
import com.selvitro.recorderengine.ML.GraphicOverlay;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import livekit.org.webrtc.SurfaceViewRenderer;
import livekit.org.webrtc.VideoFrame;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.tensorflow.lite.support.image.ImageProcessor;
import org.tensorflow.lite.support.image.TensorImage;
import org.tensorflow.lite.support.image.ops.ResizeOp;
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer;

import com.selvitro.BVRUltimate.surface.CameraSurfaceView;
import com.selvitro.BVRUltimate.utils.DriveServiceHelper;
import com.selvitro.shader.RecordableSurface.RecordableSurfaceView;
import com.selvitro.shader.gl.VideoRenderer;
import unnamed.CameraRenderer;
import unnamed.RtspPlayer;
import unnamed.AudioCapture;
import unnamed.RawRecorder;
import unnamed.AudioFormats;
import unnamed.VoiceCommandHolder;
import unnamed.MainServiceWebRtcListener;
import unnamed.WebRtcClient;
import unnamed.WidgetUpdater;
import unnamed.VoiceCommandDispatcher;
import unnamed.MediaSessionCallback;
import unnamed.VolumeController;
import unnamed.CameraSettingsManager;
import unnamed.Camera1ApiManager;
import unnamed.Camera2ApiManager;
import unnamed.MotionStoryTracker;
import unnamed.AudioRecordingTask;
import unnamed.CameraStateCallback3;
import unnamed.DeviceInfo;
import unnamed.FileLock;
import unnamed.FloatingBubblePrefListener;
import unnamed.FloatingFab;
import unnamed.MainServiceControlHandler;
import unnamed.ServiceBinder2;
import unnamed.HdrImageSaver;
import unnamed.ImageSaverYuv;
import unnamed.PictureTakenCallback;
import unnamed.PreferencesHelper;
import unnamed.ProtectedRecordingChecker;
import unnamed.RecorderHolder;
import unnamed.RecordingSession2;
import unnamed.RecordingSessionCallback;
import unnamed.SceneStory;
import unnamed.StillCaptureCallback;
import unnamed.UdpBroadcastSender;
import unnamed.UdpSender;
import unnamed.ModelInputSpec;
import unnamed.RecordingStartState;
import unnamed.FrameImageListener;
import unnamed.MaskSuccessListener;
import unnamed.MaskFailureListener;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

/**
 * The Camera2 / MediaRecorder engine. A foreground service started with the
 * "com.selvitro.BVRUltimate.action.*" actions (record, motion detection, snapshots, preview,
 * audio sensor, audio-only) and bound by the screens, which read its state through the static
 * flags below and {@link #getTimestamp()}.
 *
 * <p>serviceState says what the service was asked to do: 0 listening, 20 record, 50 audio-only,
 * 55 snapshot listener, 90 motion detection, 130 recording started by motion, 140 audio sensor,
 * 150 preview service. recordingState follows the recorder: 0 idle, 20 starting, 30 recording.
 * cameraMode follows the capture session the same way (20 while it is being built, 30 once the
 * repeating request runs).
 */
public class MainService extends Service {

    public static final String TAG = "BVRUltimateTAG";
    public static final String ACTION_PREFIX = "com.selvitro.BVRUltimate.action.";
    public static final String CHANNEL_ID = "BVR Pro";
    public static final int NOTIFICATION_ID = 1001;

    public static MainService instance;

    // ---- State shared with the screens, widgets and receivers

    public static String audioError;
    public static String audioOnlyError;
    public static boolean audioOnlyStopRequested;
    public static boolean audioPending;
    public static boolean audioStartRequested;
    public static boolean cloudConnected;
    public static MainService companion;
    public static String[] detectionLabels;
    public static int displayMode;
    public static boolean faceDetectionEnabled;
    public static boolean forcePreviewGlobally;
    public static int imageReaderLimit;
    public static boolean IS_ACTIVITY_RUNNING;
    public static boolean isCameraInUse;
    public static boolean isColorMaskAvailable;
    public static AtomicBoolean isColorMaskRunning = new AtomicBoolean();
    public static boolean isListening;
    public static boolean isOpenCvRunning;
    public static AtomicBoolean isPreviewBusy = new AtomicBoolean();
    public static boolean isPreviewLocked;
    public static boolean isPreviewMode;
    public static boolean isPreviewVisible;
    public static boolean isRecording;
    public static boolean isRunning;
    public static boolean isServiceActive;
    public static boolean isServiceRunning;
    public static boolean isStreaming;
    public static boolean isWearableConnectedEver;
    public static String lastAudioError;
    public static String lastAudioName;
    public static Uri lastAudioUri;
    public static AtomicLong lastWearActivityAtMs = new AtomicLong();
    public static boolean liveStreamOn;
    public static AtomicBoolean maskColorsBusy = new AtomicBoolean();
    public static boolean maskColorsSupported;
    public static boolean monitoringActive;
    public static ArrayList records = new ArrayList();
    public static boolean restartOnSessionFailure;
    public int sessionRestartsLeft;
    public static boolean running;
    public static boolean securityModeActive;
    public static int selectedFastFps;
    public static boolean serviceActive;
    public static boolean serviceRunning;
    public static boolean sharedReaderActive;
    public static MainService sInstance;
    public static boolean streamingActive;
    public static boolean useLongRestartDelay;
    public static AtomicBoolean wearConnected = new AtomicBoolean();
    public static boolean wearFaceDetectionEnabled;
    public static boolean wearIdleTimerPending;
    public static String wearNodeId;

    // ---- State of the camera, recorder, detectors and the views the screens attach

    public int activeCameraId;
    public int activeCameraIndex;
    public unnamed.ActivityZoneConfig activityZones;
    public Object activeClient;
    public int activeCount;
    public Socket activeLanSession;
    public Object activePlayer;
    public SurfaceTexture activeSurfaceTexture;
    public AtomicInteger activeToken = new AtomicInteger();
    public CameraQualityItem activeVideoProfile;
    public FragmentActivity activity;
    public boolean aiDetectionEnabled;
    public MediaPlayer alarmPlayer;
    public String alarmSound;
    public String alarmSoundName;
    public String alertMode;
    public String[] allowList;
    public String[] allowListAlt;
    public ImageReader analysisImageReader;
    public Context appContext;
    public boolean areYouCrazy;
    public boolean areYouCrazySamsung;
    public int audioBitRate;
    public AudioCapture audioCapture;
    public boolean audioCaptureActive;
    public int audioChannels;
    public boolean audioEnabled;
    public File audioFile;
    public ParcelFileDescriptor audioFileDescriptor;
    public String audioFileName;
    public int audioFormat;
    public Handler audioHandler;
    public float audioLevel;
    public Object audioLevelListener;
    public long audioLevelTime;
    public Object audioLock = new Object();
    public MediaRecorder audioMediaRecorder;
    public int audioMode;
    public boolean audioMonitoring;
    public boolean audioMutedPreference;
    public boolean audioOnlyMode;
    public FileOutputStream audioOutputStream;
    public AudioRecord audioRecord;
    public MediaRecorder audioRecorder;
    public final com.selvitro.BVRUltimate.utils.SoundMeter soundMeter = new com.selvitro.BVRUltimate.utils.SoundMeter();
    public Object audioRecorderLock = new Object();
    public boolean audioRecording;
    public Runnable audioRunnable;
    public int audioSampleRate;
    public boolean audioServerRunning;
    public RecordingSession2 audioSession;
    public int audioSource;
    public long audioStartElapsed;
    public boolean audioStarting;
    public long audioStartTime;
    public boolean audioStreamActive;
    public double audioThreshold;
    public Uri audioUri;
    public PowerManager.WakeLock audioWakeLock;
    public boolean autoBvrEnabled;
    public com.selvitro.BVRUltimate.Camera.AutoFitTextureView autoFitTextureView;
    public boolean autoRecordActive;
    public boolean autoRecording;
    public boolean autoSnapshot;
    public boolean autoStartEnabled;
    public boolean autoStartOnPreview;
    public Runnable autoStopRunnable;
    public Runnable autoStopTask;
    public com.selvitro.BVRUltimate.Camera.AutoFitTextureView autoTexture;
    public TextureView autoTexturePreview;
    public TextureView autoTextureView;
    public Object babyMonitor;
    public boolean babyMonitorActive;
    public boolean babyMonitorMode;
    public Handler backgroundHandler;
    public int backKeyAction;
    public boolean bitmapProcessingEnabled;
    public int bitRate;
    public Bitmap bmpRear;
    public Bitmap bmpRearRotated;
    public Dialog borderColorDialog;
    public Dialog borderPickerDialog;
    public Fragment boundFragment;
    public View boundPreview;
    public TextView boundStatusView;
    public View boundVisualizer;
    public CameraCharacteristics builderConfig;
    public boolean burstActive;
    public Object burstConfig;
    public int burstIndex;
    public int burstSize;
    public boolean busy;
    public boolean bvrModeEnabled;
    public Handler callbackHandler;
    public Camera camera;
    public CameraCharacteristics cameraCharacteristics;
    public CameraDevice cameraDevice;
    public Handler cameraHandler;
    public String cameraId;
    public int cameraIndex;
    public CameraSettingsManager cameraManager;
    public int cameraMode;
    public Semaphore cameraOpenCloseLock = new Semaphore(1);
    public Semaphore cameraOpenLock = new Semaphore(1);
    public ArrayList cameraOptions = new ArrayList();
    public int cameraOrientation;
    public CameraQualityItem cameraQuality;
    public boolean cameraReady;
    public int cameraRotation;
    public ArrayList cameras = new ArrayList();
    public Object cameraSource;
    public int cameraState;
    public CameraDevice.StateCallback cameraStateCallback;
    public Object cameraStateLock = new Object();
    public CameraSurfaceView cameraSurfaceView;
    public View captionAnchorView;
    public CaptureRequest.Builder captureBuilder;
    public CameraCaptureSession.CaptureCallback captureCallback;
    public int captureCounter;
    public Bitmap capturedFrame;
    public int capturedPhotoCount;
    public boolean captureEnabled;
    public boolean captureFrameRequested;
    public long captureInterval;
    public Object captureLock = new Object();
    public int captureMode;
    public CaptureRequest.Builder captureRequestBuilder;
    public CaptureResult captureResult;
    public CameraCaptureSession captureSession;
    public CameraCharacteristics captureSettings;
    public int captureState;
    public CameraCharacteristics characteristics;
    public boolean clientConnected;
    public Socket clientSocket;
    public Thread clientThread;
    public AtomicBoolean cocoDownloading = new AtomicBoolean();
    public AtomicBoolean cocoDownloadRunning = new AtomicBoolean();
    public boolean cocoModelAvailable;
    public boolean cocoModelMissing;
    public Object cocoStory;
    public int codecState;
    public Dialog colorDialog;
    public boolean configEnabled;
    public ArrayList connectedClients = new ArrayList();
    public String connectionInfo;
    public boolean connectionLost;
    public Context context;
    public AtomicBoolean contourBusy = new AtomicBoolean();
    public AtomicBoolean cropRequested = new AtomicBoolean();
    public boolean cryDetectionActive;
    public boolean cryDetectionEnabled;
    public Bitmap currentFrame;
    public int currentMode;
    public CameraCharacteristics currentSettings;
    public float currentZoom;
    public ArrayList<CustomDevice> custom_peers = new ArrayList<>();
    public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public AtomicBoolean decoding = new AtomicBoolean();
    public boolean deferredRunPending;
    public boolean destroying;
    public Bitmap detectionFrame;
    public Bitmap detectionFrameSource;
    public Handler detectionHandler;
    public Object detectionListener;
    public int detectionMode;
    public int detectionState;
    public Object detectorLock = new Object();
    public int detectorState;
    public String downloadingModelName;
    public int downX;
    public int downY;
    public boolean drawLabelsEnabled;
    public GoogleSignInAccount driveAccount;
    public DriveServiceHelper driveHelper;
    public Drive driveService;
    public boolean dualCameraEnabled;
    public boolean dualCameraPrimary;
    public SurfaceTexture dummySurfaceTexture;
    public boolean[] enabledClasses;
    public AtomicBoolean encoderBusy = new AtomicBoolean();
    public Object encoderLock = new Object();
    public int errorCounter;
    public int extensionMode;
    public int extraRotation;
    public AtomicBoolean faceCaptureInProgress = new AtomicBoolean();
    public long faceCaptureIntervalMs;
    public AtomicBoolean faceContourBusy = new AtomicBoolean();
    public com.google.mlkit.vision.face.FaceDetector faceDetector;
    public boolean faceFrameHandlingEnabled;
    public Handler faceHandler;
    public int fallbackKeyAction;
    public FloatingFab floatingFab;
    public final FloatingBubblePrefListener floatingBubbleListener = new FloatingBubblePrefListener(this);
    public WindowManager.LayoutParams floatingParams;
    public View floatingView;
    public boolean forcePreview;
    public boolean forwardBitmaps;
    public int forwardKeyAction;
    public Mat frame;
    public Bitmap frameBitmap;
    public AtomicBoolean frameBusy = new AtomicBoolean();
    public Handler frameHandler;
    public AtomicBoolean frameInProgress = new AtomicBoolean();
    public long frameInterval;
    public LinkedBlockingQueue frameQueue = new LinkedBlockingQueue();
    public int frameRate;
    public Object frameSettings;
    public boolean geoTaggingEnabled;
    public int gestureDetectionMode;
    public int gestureWhatToDo;
    public CameraRenderer glRenderer;
    public boolean googleHomeMode;
    public GraphicOverlay graphicOverlay;
    public Object gyroFrameProcessor;
    public boolean gyroStreamEnabled;
    public Handler handler;
    public long hdrBrightTag;
    public Runnable hdrBurstRunnable;
    public long hdrDarkTag;
    public boolean hdrEnabled;
    public int hdrImageCount;
    public boolean hdrInProgress;
    public Object hdrLock = new Object();
    public long hdrNormalTag;
    public ArrayList<Pair> hdrPendingImages;
    public boolean hideRemoteVideo;
    public CameraConstrainedHighSpeedCaptureSession highSpeedSession;
    public Mat imageGrab;
    public ImageReader imageReader;
    public ImageView indicatorBottom;
    public ImageView indicatorImageView;
    public ImageView indicatorMiddle;
    public ImageView indicatorSide;
    public ImageView indicatorTop;
    public boolean initialized;
    public boolean internalStorage;
    public Bitmap invertedMaskFromPath;
    public int invertedMinX;
    public int invertedMinY;
    public boolean isAlertOnDetection;
    public AtomicBoolean isAnalyzing = new AtomicBoolean();
    public boolean isBabyViewerConnected;
    public boolean isBusy;
    public boolean isCamera2;
    public boolean isCameraOpen;
    public boolean isCameraPaused;
    public AtomicBoolean isCameraReleasing = new AtomicBoolean();
    public AtomicBoolean isCapturing = new AtomicBoolean();
    public boolean isColorMaskEnabled;
    public boolean isConfigMode;
    public boolean isDestroyed;
    public boolean isDrawMotionPath;
    public boolean isDrawPose;
    public boolean isEncoding;
    public boolean isEncodingPredictive;
    public boolean isFaceModelReady;
    public AtomicBoolean isFinalizing = new AtomicBoolean();
    public AtomicBoolean isFrameProcessing = new AtomicBoolean();
    public boolean isHdrEnabled;
    public boolean isMaskColorsEnabled;
    public boolean isModelReady;
    public boolean isMonitorAttached;
    public boolean isMonitoringActive;
    public boolean isMonitoringEnabled;
    public boolean isMonitorPreviewEnabled;
    public boolean isMonitorRunning;
    public boolean isMotionDetectionOn;
    /** The detection in flight: the same flag as frameInProgress and isProcessingFrame. */
    public AtomicBoolean isMotionDetectionRunning = frameInProgress;
    public boolean isObjectDetectorClosed;
    public AtomicBoolean isOpenCvInitialized = new AtomicBoolean();
    public boolean isOverlayShown;
    public boolean isParentUnitDirect;
    public boolean isPaused;
    public boolean isPreviewRequested;
    public boolean isProcessing;
    public AtomicBoolean isProcessingFrame = frameInProgress;
    public boolean isRawRecording;
    public AtomicBoolean isRearRotating = new AtomicBoolean();
    public boolean isRecordingRequested;
    public boolean IsRecordingWebRTCTarget;
    public boolean isRecordOnDetection;
    public boolean isRecordSamsung;
    public AtomicBoolean isRestarting = new AtomicBoolean();
    public boolean isSaveSnapshot;
    public AtomicBoolean isSaving = new AtomicBoolean();
    public boolean isServiceReady;
    public boolean isShuttingDown;
    public boolean isSplitPreview;
    public boolean isSplitScreen;
    public boolean isStopping;
    public boolean isSwitching;
    public boolean isTcpClient;
    public boolean isTensorModelLoaded;
    public AtomicBoolean isThumbnailPending = new AtomicBoolean();
    public boolean isUpdatingPreviewGui;
    public boolean isYuvCapture;
    public boolean isYuvConversion;
    public byte[] jpegBytes;
    public boolean keepSilenceRunning;
    public ArrayList knownFaces = new ArrayList();
    public Bitmap lastBitmap;
    public long lastCaptureTime;
    public long lastColorMaskTime;
    public long lastDetectionTime;
    public long lastFaceCaptureTime;
    public Bitmap lastFrame;
    public Bitmap lastFrameBitmap;
    public long lastFrameTime;
    public long lastLlpPressTime;
    public long lastMaskColorsTime;
    public long lastMotionSnapTime;
    public long lastPreviewTime;
    public long lastSaveTime;
    public AtomicLong lastSnapshotMs = new AtomicLong();
    public long lastSnapshotTime;
    /** When the last snapshot went to the cloud backup, for "settings_drive_image_timeout". */
    public long lastImageBackupTime;
    public long lastTouchTime;
    public String lastVoiceCommand;
    public long lastVoiceCommandTime;
    public long lastWidgetUpdateTime;
    public boolean liveStreamAfterOn;
    public boolean localMotionDetection;
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer localVideoView;
    public Object lock = new Object();
    public CameraCaptureSession.CaptureCallback lowResourceCaptureCallback;
    public ImageReader lowResourceImageReader;
    public boolean lowResourceMode;
    public boolean mainActivityRecEvent;
    public Handler mainHandler;
    public float mainRotation;
    public Bitmap maskBitmap;
    public Bitmap maskedBitmap;
    public Point[] maskPoints;
    public int maskPositionX;
    public int maskPositionY;
    public int maskWidth;
    public float maxZoom;
    public GLSurfaceView mCameraGLView;
    public Context mContext;
    public Object mDriveServiceHelper;
    public boolean mediaCodec;
    public boolean mediaCodec3Running;
    public boolean mediaCodecDirect;
    public MediaRecorder mediaRecorder;
    public MediaRecorder mediaRecorder2;
    public MediaSession mediaSession;
    public Handler messageHandler;
    public float minZoom;
    public ImageReader mlImageReader;
    public Bitmap mlKitBitmap;
    public AtomicBoolean modelDownloading = new AtomicBoolean();
    public boolean modelDownloadRequested;
    public AtomicBoolean modelDownloadStarted = new AtomicBoolean();
    public String modelFileName;
    public boolean modelLoaded;
    public Object modelLock = new Object();
    public int modelType;
    public boolean monitoring;
    public boolean monitorMode;
    public ImageView monitorPlaceholder;
    public TextureView monitorTextureView;
    public int monitorThreshold;
    public boolean motionAutoRecord;
    public int motionCount;
    public boolean motionDetectionEnabled;
    public boolean motionDetectionReady;
    public boolean motionFrameFlag;
    public boolean motionPhone;
    public boolean motionPhoneEnabled;
    public boolean motionRecording;
    public boolean motionSaveToLocal;
    public int motionSensitivity;
    public boolean[] lastMotionMask;
    public AtomicBoolean motionSnapRunning = new AtomicBoolean();
    public int motionStartAttempts;
    public int motionThreshold;
    public boolean motionWebcam;
    public boolean motionWebcamEnabled;
    public RecordableSurfaceView mRecordableSurfaceView;
    public MaterialButton mRecordButtonCodec2;
    public SharedPreferences mSharedPreferences;
    public VideoRenderer mVideoRenderer;
    public MyPointFloat[] myPointMotion;
    public AtomicInteger notificationId = new AtomicInteger();
    public Object objectDetector;
    public Object objectDetectorLock = new Object();
    public TensorImage objectTensorImage;
    public AtomicInteger openCounter = new AtomicInteger();
    public int openCvDetectionMode;
    public Segmenter selfieSegmenter;
    public Mat openCvFrameMat;
    public AtomicBoolean openCvInitStarted = new AtomicBoolean();
    public AtomicBoolean openCvLoaded = new AtomicBoolean();
    public boolean openCvRequested;
    public float opticalZoom;
    public int orientation;
    public ParcelFileDescriptor outputDescriptor;
    public File outputFile;
    public String outputPath;
    public Bitmap overlayBitmap;
    public Object overlayController;
    public ImageView overlayImageView;
    public int overlayMode;
    public int overlayOffsetX;
    public int overlayOffsetY;
    public WindowManager.LayoutParams overlayParams;
    public ViewGroup overlayParent;
    public float overlayPosX;
    public int overlayPosXNew;
    public float overlayPosY;
    public int overlayPosYNew;
    public TextureView overlayTextureView;
    public TextView overlayView;
    public boolean paused;
    public Bitmap pendingBitmap;
    public Bitmap pendingDetectionFrame;
    public Runnable pendingHide;
    public String pendingWidgetExtra;
    public boolean pendingWidgetFlag;
    public int pendingWidgetState;
    public String pendingWidgetText;
    public RtspPersonDetector personDetector;
    public Camera.PictureCallback pictureCallback;
    public Object pipComponent;
    public Object playerLock = new Object();
    public final RecordingStartState recordingStartState = new RecordingStartState();
    public AtomicReference<Object> playerState = new AtomicReference<>();
    public int playPauseKeyAction;
    public boolean poseDetectionEnabled;
    public int poseInputHeight;
    public int poseInputWidth;
    public TensorBuffer poseOutputBuffer;
    public int[] poseOutputShape;
    public Object predictiveLock = new Object();
    public SharedPreferences preferences;
    public SharedPreferences prefs;
    public Object pressFeedback;
    public boolean previewActive;
    public Bitmap previewBitmap;
    public boolean previewCallbackEnabled;
    public CameraCaptureSession.CaptureCallback previewCaptureCallback;
    public AtomicInteger previewGeneration = new AtomicInteger();
    public int previewMode;
    public Object previewOptions;
    public WindowManager.LayoutParams previewParams;
    public boolean previewPending;
    public Semaphore previewReader = new Semaphore(1);
    public AtomicInteger previewRecoveryAttempts = new AtomicInteger();
    public boolean previewRemoved;
    public Object previewRenderer;
    public CaptureRequest previewRequest;
    public CaptureRequest.Builder previewRequestBuilder;
    public boolean previewRestorePending;
    public float previewRotation;
    public CameraCaptureSession previewSession;
    public boolean previewShowing;
    public long previewShownTime;
    public Size previewSize;
    public int previewState;
    public CameraSurfaceView previewSurface;
    public int previewTarget;
    public TextureView previewTextureView;
    public int previewType;
    public View previewView;
    public AtomicBoolean processing = new AtomicBoolean();
    public int processingMode;
    public boolean processLocalFrames;
    public boolean processRemoteFrames;
    public CameraQualityItem profile;
    public CameraQualityItem qualityItem;
    public int qualityMode;
    public boolean quickRecordMode;
    public ConcurrentLinkedQueue<byte[]> rawBufferPool = new ConcurrentLinkedQueue<>();
    public int rawBurstCount;
    public int rawDroppedFrames;
    public int rawErrorCount;
    public long rawFirstFrameTime;
    public int rawFrameCount;
    public long rawFrameIntervalNs;
    public int rawFramesDropped;
    public int rawFrameSkip;
    public int rawFramesWritten;
    public int rawHeight;
    public long rawLastFrameTime;
    public int rawMissingResultCount;
    public long rawNextFrameNs;
    public ConcurrentLinkedQueue rawPendingQueue = new ConcurrentLinkedQueue();
    public int rawPoolBufferSize;
    public Object rawQueueLock = new Object();
    public Object rawRecorder;
    public int rawRowStride;
    public Handler rawSaveHandler;
    public int rawSnapshotsHandled;
    public int rawSnapshotsRequested;
    public boolean rawStarting;
    public long rawStartNs;
    public boolean rawStopHandled;
    public boolean rawStopRequested;
    public long rawTestEndTime;
    public boolean rawTestImmediate;
    public boolean rawTestRequested;
    public Runnable rawTickRunnable;
    public boolean rawTimestampPacing;
    public boolean rawVideoEnabled;
    public long rawVideoEndTime;
    public boolean rawVideoRecording;
    public RawRecorder rawVideoWriter;
    public ImageReader rawImageReader;
    public final java.util.concurrent.ConcurrentSkipListMap<Long, TotalCaptureResult> rawCaptureResults = new java.util.concurrent.ConcurrentSkipListMap<>();
    public Runnable rawWatchdogRunnable;
    public int rawWidth;
    public boolean readerActive;
    public SurfaceView readySurfaceView;
    public Bitmap rearBitmap;
    public Object rearBitmapLock = new Object();
    public boolean rearBitmapReady;
    public CameraDevice rearCameraDevice;
    public int rearCaptureState;
    public Bitmap rearFrameBitmap;
    public AtomicBoolean rearFrameBusy = new AtomicBoolean();
    public AtomicBoolean rearFrameRequested = new AtomicBoolean();
    public int rearOverlayBorderColor;
    public int rearOverlayBorderWidthDp;
    public float rearOverlayFloatingH;
    public float rearOverlayFloatingRotation;
    public float rearOverlayFloatingW;
    public float rearOverlayFloatingX;
    public float rearOverlayFloatingY;
    public int rearOverlayLayoutMode;
    public int rearOverlayMaskMode;
    public float rearOverlayNormH;
    public float rearOverlayNormW;
    public float rearOverlayNormX;
    public float rearOverlayNormY;
    public float rearOverlayRotation;
    public int rearRotation;
    public boolean rearYuvEnabled;
    public boolean reconnecting;
    public SurfaceView recordableSurfaceView;
    public MaterialButton recordButton;
    public CameraCaptureSession.CaptureCallback recordCaptureCallback;
    public boolean recordDurationLimited;
    public int recordDurationMs;
    public Object recorder;
    public RecorderHolder recorderHolder;
    public int recordingFps;
    public String recordingLengthLabel;
    public boolean recordingLimitEnabled;
    public int recordingLimitMillis;
    public int recordingMode;
    public boolean recordingRequested;
    public long recordingSessionId;
    public long recordingStartMs;
    public Date recordingStartTime;
    public int recordingState;
    public Surface recordingSurface;
    public int recordMode;
    public boolean recordOnCry;
    public boolean recordOnMotion;
    public boolean recordOnSound;
    public CameraCaptureSession recordSession;
    public int recordStartMode;
    public int recordState;
    public boolean recoveryDisabled;
    public AtomicBoolean recoveryPending = new AtomicBoolean();
    public int relativeHeight;
    public int relativeWidth;
    public int relativeX;
    public int relativeY;
    public Object remoteDetectionListener;
    public AtomicBoolean remoteFramesShown = new AtomicBoolean();
    public boolean remoteMotionSaveToLocal;
    public SurfaceViewRenderer remoteRenderer;
    public SurfaceViewRenderer remoteVideoView;
    public CaptureRequest.Builder requestBuilder;
    public AtomicBoolean requestInProgress = new AtomicBoolean();
    public int requestMode;
    public boolean resetDone;
    public boolean resetScheduled;
    public boolean resizing;
    public int restartDelay;
    public AtomicInteger restartGeneration = new AtomicInteger();
    public AtomicBoolean restartInProgress = new AtomicBoolean();
    public int rotation;
    public float rotationDeg;
    public int rotationDegrees;
    public boolean rtspActive;
    public TextView rtspStatusView;
    public RtspPlayer rtspStreamer;
    public TextureView rtspTextureView;
    public float samsungTransparency;
    public ViewGroup.LayoutParams savedLocalLayoutParams;
    public long saveInterval;
    public boolean saveMotionImages;
    public boolean saveToDownloads;
    public boolean saveToExternalVolume;
    public boolean saveUnknownFaces;
    public Object screenRecordEncoder;
    public MediaRecorder secondaryMediaRecorder;
    public int secondCameraBorderColor;
    public boolean secondRecorder;
    public boolean securityLocalRecording;
    public boolean securitySaveInProgress;
    public int segmentCount;
    public int selectedColor;
    public boolean[] selectedObjectClasses;
    public CameraQualityItem selectedVideoProfile;
    public float sensitivity;
    public TextView sensitivityLabel;
    public int sentryInitialState;
    public int sentryState;
    public int serverPort;
    public ServerSocket serverSocket;
    public boolean serviceDestroyed;
    public MotionStoryTracker serviceLink;
    public short serviceMode;
    public int serviceState;
    public boolean serviceStopping;
    public Object session;
    public boolean sessionActive;
    public AtomicInteger sessionGeneration = new AtomicInteger();
    public int sessionMode;
    public int sessionState;
    public int sessionToken;
    public int shotCount;
    public int shotIndex;
    public boolean shuttingDown;
    public Object signallingClient;
    public AtomicInteger silenceGeneration = new AtomicInteger();
    public Handler silenceHandler;
    public Object silenceLock = new Object();
    public MediaPlayer silencePlayer;
    public AtomicInteger silenceSessionId = new AtomicInteger();
    public AtomicReference<Object> silenceState = new AtomicReference<>();
    public AtomicBoolean silenceSuppressed = new AtomicBoolean();
    public AtomicInteger silenceToken = new AtomicInteger();
    public boolean silent;
    public boolean skipSurfaceTexture;
    public String snapshotAutofocusMode;
    public Bitmap snapshotBitmap;
    public AtomicBoolean snapshotBusy = new AtomicBoolean();
    public int snapshotCounter;
    public boolean snapshotEnabled;
    public long snapshotFrameInterval;
    public long snapshotInterval;
    public boolean snapshotPending;
    public boolean soundDetectionEnabled;
    public boolean startedByAudio;
    public boolean startRecordingImmediately;
    public boolean startRecordingOnAudio;
    public TextView startStopLabel;
    public int stateRetryCount;
    public ImageView statusImageView;
    public AtomicBoolean stopInProgress = new AtomicBoolean();
    public boolean stopRequested;
    public Timer stopTimer;
    public AtomicBoolean storySaveInProgress = new AtomicBoolean();
    public AtomicBoolean storySaveRequested = new AtomicBoolean();
    public View streamIndicatorView;
    public int streamMode;
    public boolean superResolutionActive;
    public int superResolutionFrameCount;
    public Runnable superResolutionTimeout;
    public int surfaceHeight;
    public int surfaceMode;
    public SurfaceTexture surfaceTexture;
    public int surfaceWidth;
    public boolean tapHidden;
    public AtomicBoolean taskPending = new AtomicBoolean();
    public boolean tensorDebug;
    public org.tensorflow.lite.task.vision.detector.ObjectDetector tensorDetector;
    public ModelInputSpec tensorModel;
    public TextureView texturePreview;
    public boolean texturePreviewEnabled;
    public TextureView textureView;
    public Object tfliteDetector;
    public Object tfliteModel;
    public boolean tfLiteReady;
    public ImageView thumbnailImageView;
    public int thumbnailSize;
    public ImageView thumbnailView;
    public int timedDurationMs;
    public boolean timedRecording;
    public boolean timeoutEnabled;
    public TextView txtoverlay;
    public Handler uiHandler;
    public boolean unknownFaceActionEnabled;
    public boolean useCamera2;
    public boolean useDownloads;
    public boolean useExternalStorage;
    public boolean useMlImageReader;
    public boolean useSaf;
    public boolean usesFileOutput;
    public int videoHeight;
    public int videoWidth;
    public boolean viewerMode;
    public boolean viewerSession;
    public com.visualizer.amplitude.AudioRecordView visualizer;
    public boolean voiceCommandAnnounced;
    public Object voiceCommandLock = new Object();
    public boolean voiceCommandRunning;
    public String voiceDurationLabel;
    public int volumeLevel;
    public ContentObserver volumeObserver;
    public VolumeController volumeProvider;
    public Handler watchdogHandler;
    public Object watchdogLock = new Object();
    public long watchdogTimestamp;
    public Object wearCapability;
    public boolean wearEnabled;
    public AtomicInteger wearResolveAttempts = new AtomicInteger();
    public AtomicBoolean wearResolveInProgress = new AtomicBoolean();
    public boolean wearStopPending;
    public boolean webRtcActive;
    public WebRtcClient webRtcClient;
    /** Listens for voice commands while "checkSpeech" is on. */
    public VoiceCommandEngine voiceEngine;
    public boolean webRtcEnabled;
    public boolean webRtcStarting;
    public AtomicBoolean widgetUpdatePending = new AtomicBoolean();
    public ImageView wifiImageView;
    public String wifiOtherUnit;
    public Handler workerHandler;
    public int workMode;
    public float zoom;
    public TextView zoomLabel;
    public float zoomLevel;
    public SeekBar zoomSeekBar;
    public TextView zoomTextView;
    public boolean lowSpaceSwitched;
    public final Object logLock = new Object();
    public long lastErrorTime;
    public String lastStatus;
    public UDPSocket udpSocket;
    public String lastEventType;
    public String lastDetectedLabel;
    public boolean openCvReady;

    public final IBinder mBinder = new MyBinder();
    public final ArrayList<String> recordedFiles = new ArrayList<>();
    public final ArrayList<String> snapshotFiles = new ArrayList<>();
    public HandlerThread backgroundThread;
    public HandlerThread frameThread;
    public MotionDetectionOptimized motionDetector;
    public Runnable splitRunnable;
    public Runnable maxTimeRunnable;
    public Runnable motionStopRunnable;
    /** "Ignore device movement": while registered, a jolt of the phone restarts the detector's baseline. */
    public SensorEventListener movementListener;
    /** "Switch camera every": the next camera takes over the motion detection at each run. */
    public Runnable switchCameraRunnable;
    public Runnable continuousSnapshotRunnable;
    public Runnable audioSensorRunnable;
    public ImageReader motionImageReader;
    public ImageReader snapshotImageReader;
    public MediaCodec videoEncoder;
    public MediaMuxer mediaMuxer;
    public Surface encoderSurface;
    public Thread encoderThread;
    public int muxerTrack = -1;
    public boolean muxerStarted;
    public boolean flashOn;
    public boolean continuousSnapshots;
    public boolean timedMaxRecording;
    public Uri outputUri;
    public String cameraIdInUse;
    public String lastError;
    public long maxRecordingTimeMs;
    public long splitTimeMs;
    public int bigPreviewCodec;

    /** The screens bind with StartAndBind and get the service through this binder. */
    /** Also the ServiceBinder and ServiceBinder2 that the older screens' connections cast to. */
    public class MyBinder extends ServiceBinder2 {
        public final MainService this$0 = MainService.this;

        public MyBinder() {
            super(MainService.this);
        }

        public MainService getService() {
            return MainService.this;
        }
    }

    /** A unit found on the local network: its stream id doubles as its display name. */
    public static class CustomDevice {
        public String mStreamID;
        public String mAddress;
        public int mPort;

        public CustomDevice(String streamId, String address, int port) {
            this.mStreamID = streamId;
            this.mAddress = address;
            this.mPort = port;
        }

        public String getDeviceName() {
            return mStreamID;
        }
    }

    /**
     * Pinch zoom. Kind 1 belongs to a texture view's touch listener and keeps the scale for it;
     * any other kind zooms the service camera.
     */
    public static final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public final Object owner;
        public final int kind;
        public float scale = 1f;

        public ScaleListener(Object owner, int kind) {
            this.owner = owner;
            this.kind = kind;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (kind == 1) {
                scale = clamp(scale * detector.getScaleFactor(), 1f, 5f);
                return true;
            }
            MainService service = instance;
            if (service != null) {
                service.currentZoom = clamp(service.currentZoom * detector.getScaleFactor(), Math.max(1f, service.minZoom), Math.max(1f, service.maxZoom));
                service.applyPreviewZoom();
            }
            return true;
        }
    }

    // ---- Life cycle

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sInstance = this;
        companion = this;
        context = this;
        mContext = this;
        appContext = getApplicationContext();
        prefs = PreferencesHelper.getDefaultSharedPreferences(this);
        preferences = prefs;
        mSharedPreferences = prefs;
        isRunning = true;
        running = true;
        serviceRunning = true;
        isServiceRunning = true;
        serviceActive = true;
        isServiceActive = true;
        isDestroyed = false;
        serviceDestroyed = false;
        initializeHandlers();
        initializeDefaults();
        // The settings, managers and the story tracker's link back to this service.
        serviceLink = new MotionStoryTracker();
        new unnamed.BackgroundInitTask(this).run();
        initialized = true;
        isServiceReady = true;
        prefs.registerOnSharedPreferenceChangeListener(floatingBubbleListener);
        updateFloatingFabPref();
        log("MainService::onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        if (intent == null || intent.getAction() == null) {
            // Restarted by the system after it was killed: go back to listening.
            handleStartIntent();
            return START_STICKY;
        }
        handleIntent(intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        log("MainService::onBind " + (intent == null ? "" : intent.getAction()));
        onClientBound();
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        log("MainService::onUnbind");
        IS_ACTIVITY_RUNNING = false;
        boundFragment = null;
        boundPreview = null;
        boundStatusView = null;
        boundVisualizer = null;
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        onClientBound();
    }

    @Override
    public void onDestroy() {
        log("MainService::onDestroy");
        shuttingDown = true;
        isShuttingDown = true;
        destroying = true;
        releaseResources(true);
        if (voiceEngine != null) {
            voiceEngine.destroy();
        }
        prefs.unregisterOnSharedPreferenceChangeListener(floatingBubbleListener);
        if (floatingFab != null) {
            floatingFab.shown = false;
            floatingFab.destroy();
            floatingFab = null;
        }
        isDestroyed = true;
        serviceDestroyed = true;
        initialized = false;
        isRunning = false;
        running = false;
        serviceRunning = false;
        isServiceRunning = false;
        serviceActive = false;
        isServiceActive = false;
        isListening = false;
        isRecording = false;
        isStreaming = false;
        streamingActive = false;
        isCameraInUse = false;
        monitoringActive = false;
        isPreviewMode = false;
        if (instance == this) {
            instance = null;
            sInstance = null;
            companion = null;
        }
        WidgetUpdater.refreshAllWidgets(this);
        super.onDestroy();
    }

    public static MainService getInstance() {
        return instance;
    }

    // ---- Commands

    /**
     * Runs a command action. The screens call it directly on the running instance, the system
     * through onStartCommand. The part after "action." names the command.
     */
    public void handleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        String command = action.startsWith(ACTION_PREFIX) ? action.substring(ACTION_PREFIX.length()) : action;
        log("MainService::handleIntent " + command + " state=" + serviceState + " recording=" + recordingState);
        if ("TRUE".equals(intent.getStringExtra("EXTRA_START_FROM_WEAROS"))) {
            isWearableConnectedEver = true;
            lastWearActivityAtMs.set(SystemClock.elapsedRealtime());
        }
        if (intent.getBooleanExtra("com.selvitro.BVRUltimate.extra.NORMAL_BATTERY_FROM_MAIN_ACTIVITY", false)) {
            // A start from Record Now: the service follows the battery mode it chose.
            mainActivityRecEvent = true;
            refreshBatteryMode();
        }
        if (intent.hasExtra("EXTRA_GOOGLE_HOME_MODE")) {
            // A stream start from the baby monitor screen or a stream widget: the widgets show
            // which of the two streams runs.
            googleHomeMode = intent.getBooleanExtra("EXTRA_GOOGLE_HOME_MODE", false);
            babyMonitorMode = !googleHomeMode;
            WidgetUpdater.refreshAllWidgets(this);
        }
        switch (command) {
            case "FakeBind":
            case "StartAndBind":
                // The screen binds next and hands over the real command.
                break;
            case "StartListening":
            case "startListenCameraX":
                startListening();
                if (babyMonitorMode || googleHomeMode) {
                    int callMode = googleHomeMode ? 2 : intent.getBooleanExtra("EXTRA_LOCAL_WIFI_MODE", false) ? 3 : 1;
                    // A camera on the Nearby tab analyses its own frames, on every start.
                    setLocalMode(callMode == 3 && !prefs.getBoolean("IsFCMBabyParent", false));
                    startWebRtcClient(callMode);
                }
                break;
            case "StartAndRecord":
            case "AlarmStartAndRecord":
                startRecording();
                break;
            case "startAlarmCameraX":
                // The schedule editor's record type: 0 audio only, 1 video without sound, 2 video
                // and audio.
                int scheduleType = intent.getIntExtra("type", 2);
                audioMutedPreference = scheduleType == 1;
                if (scheduleType == 0) {
                    startAudioOnly(null);
                } else {
                    startRecording();
                }
                break;
            case "StopRecord":
                stopRecording();
                break;
            case "StopAndKill":
            case "AlarmStopAndKill":
            case "stopAlarmCameraX2":
            case "Terminate":
                stopRecordingService();
                break;
            case "StartMotionDetection":
            case "AlarmStartAndMotionDetect":
            case "MotionDetect":
                startMotionDetection();
                break;
            case "FlipStateMotionDetect":
                if (serviceState == 90 || serviceState == 130) {
                    stopRecordingService();
                } else {
                    startMotionDetection();
                }
                break;
            case "StartPreviewService":
            case "StartPreviewServiceWidget":
            case "Preview":
                startPreview();
                break;
            case "StartBabyMonitorWearOS":
                babyMonitorActive = true;
                babyMonitorMode = true;
                startPreview();
                startWebRtcClient(1);
                break;
            case "FlipBabyMonitorWearOS":
                if (babyMonitorActive && serviceState == 150) {
                    babyMonitorActive = false;
                    stopRecordingService();
                } else {
                    babyMonitorActive = true;
                    babyMonitorMode = true;
                    startPreview();
                    startWebRtcClient(1);
                }
                break;
            case "camera2DetachBabyMonitor":
                // The baby-monitor screen went away: the preview it showed is dropped, the
                // service keeps running.
                removePreviewOnGui();
                break;
            case "StartAudioSensorService":
                startAudioSensor();
                break;
            case "StartAndSnapshotListener":
                startSnapshotListener(false, false);
                break;
            case "StartAndSnapshotListenerContinuousSnapshoting":
                startSnapshotListener(true, false);
                break;
            case "StartAndSnapshotListenerAndCapture":
                startSnapshotListener(false, true);
                break;
            case "MakeSnapshotFromCameraFragment":
            case "CaptureImage":
                captureSnapshot();
                break;
            case "FlipStateRecordNow":
                toggleRecording();
                break;
            case "FlipStateRecordNowFilter":
                toggleRecording(true);
                break;
            case "StartMaxRecordingWidget":
                timedMaxRecording = true;
                startRecording();
                break;
            case "Flip":
            case "FlipFlash":
                flipFlash();
                break;
            case "FlipCamera":
                flipCamera();
                break;
            case "ZoomIn":
            case "ZoomOut":
                currentZoom = clamp(currentZoom + ("ZoomIn".equals(command) ? 0.5f : -0.5f), Math.max(1f, minZoom), Math.max(1f, maxZoom));
                applyPreviewZoom();
                break;
            case "AUDIO_ONLY_START":
                startAudioOnly(intent.getStringExtra("bvr_audio_format"));
                break;
            case "AUDIO_ONLY_STOP":
                stopAudioRecording(true);
                break;
            case "startRecordCodecFromGUI":
                startMediaCodecRecording(false, false);
                break;
            case "startRecordCodec2_WithBigPreview":
                startMediaCodecRecording(false, true);
                break;
            case "startRecordCodecRestart":
                startMediaCodecRecording(true, false);
                break;
            case "startRecordCodec_2_Restart":
                startMediaCodecRecording(true, true);
                break;
            default:
                logWarning("MainService::unknown action " + action);
                break;
        }
    }

    public void handleCommand(Intent intent) {
        handleIntent(intent);
    }

    public void applyIntent(Intent intent) {
        handleIntent(intent);
    }

    /** Runs the command on the service thread the screens cannot block. */
    public void postStartCommandSafe(Intent intent) {
        Handler h = mainHandler;
        if (h == null) {
            handleIntent(intent);
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                try {
                    handleIntent(intent);
                } catch (Exception e) {
                    logError("postStartCommandSafe: " + e);
                }
            }
        });
    }

    /**
     * Called by a bound screen with the command it wants: the service goes to the foreground
     * first (allowed while the screen is visible), then runs the command.
     */
    public void StartForegroundFromGUIWithIntent(Intent intent) {
        IS_ACTIVITY_RUNNING = true;
        if (intent == null) {
            return;
        }
        if (isStopping) {
            logInfo("StartForegroundFromGUIWithIntent cancelled - stop in progress action=" + intent.getAction());
            return;
        }
        StartNotifications();
        handleIntent(intent);
    }

    /** Text commands from the local network, the data channel and the voice engine. */
    public void handleCommand(String command) {
        if (command == null) {
            return;
        }
        String c = command.trim();
        log("MainService::handleCommand " + c);
        if (handleRecordCommand(c)) {
            return;
        }
        switch (c) {
            case "CaptureImage":
            case "BabyCaptureImage":
            case "Snapshot":
                captureSnapshot();
                break;
            case "Flip":
            case "Flash":
                flipFlash();
                break;
            case "StartMotionDetection":
            case "MotionDetection":
                startMotionDetection();
                break;
            case "StopService":
            case "StopAndKill":
                stopRecordingService();
                break;
            default:
                if (!handleCustomVoiceCommand(c)) {
                    logWarning("MainService::unknown command " + c);
                }
                break;
        }
    }

    public boolean handleRecordCommand(String command) {
        if ("StartRecording".equals(command) || "StartAndRecord".equals(command) || "Record".equals(command)) {
            startRecording();
            return true;
        }
        if ("StopRecording".equals(command) || "StopRecord".equals(command)) {
            stopRecording();
            return true;
        }
        if ("ToggleRecording".equals(command)) {
            toggleRecording();
            return true;
        }
        return false;
    }

    public boolean handleRecordingCommand(String command) {
        return handleRecordCommand(command);
    }

    public void dispatchAction(String action) {
        if (action == null) {
            return;
        }
        Intent intent = new Intent(this, MainService.class);
        intent.setAction(action.startsWith(ACTION_PREFIX) ? action : ACTION_PREFIX + (action.equals("StartRecording") ? "StartAndRecord" : action.equals("StopRecording") ? "StopRecord" : action));
        handleIntent(intent);
    }

    public void runAction(String action) {
        dispatchAction(action);
    }

    public void performAction(String action) {
        dispatchAction(action);
    }

    public void sendCommand(String command) {
        handleCommand(command);
    }

    public void handleStartIntent() {
        log("MainService::restarted without a command");
        startListening();
    }

    public void handlePendingAction() {
        if (snapshotPending && captureSession != null) {
            snapshotPending = false;
            captureSnapshot();
        }
        if (previewPending && cameraDevice != null) {
            previewPending = false;
            startPreviewSession();
        }
        if (rawStarting && cameraDevice != null) {
            startRawRecording();
        }
    }

    public void StopServiceFromFragment() {
        stopRecordingService();
    }

    public void triggerStop(String reason) {
        log("MainService::stop: " + reason);
        stopRecordingService();
    }

    /** Stops everything and ends the service; a second call while stopping does nothing. */
    public void stopRecordingService() {
        if (isStopping) {
            return;
        }
        isStopping = true;
        serviceStopping = true;
        try {
            performStopLogicDirect();
        } finally {
            isStopping = false;
        }
    }

    public void performStopLogicDirect() {
        log("MainService::performStopLogicDirect");
        stopRequested = true;
        timedMaxRecording = false;
        if (recordingState != 0 || mediaRecorder != null || videoEncoder != null) {
            stopVideoRecording(true);
        }
        if (audioRecording || audioMediaRecorder != null) {
            stopAudioRecording(false);
        }
        stopDetection();
        stopStreaming();
        closeCamera();
        releaseFilterCamera();
        serviceState = 0;
        cameraMode = 0;
        isListening = false;
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    public void stop() {
        stopRecordingService();
    }

    public void restartService() {
        Intent intent = new Intent(this, MainService.class);
        int state = serviceState;
        intent.setAction(ACTION_PREFIX + (state == 90 || state == 130 ? "StartMotionDetection"
                : state == 55 ? "StartAndSnapshotListener"
                : state == 150 ? "StartPreviewService"
                : state == 20 ? "StartAndRecord" : "StartListening"));
        closeCamera();
        handleIntent(intent);
    }

    public void restart() {
        restartService();
    }

    public void startListening() {
        serviceState = 0;
        isListening = true;
        StartNotifications();
        updateNotification(getString(R.string.notification_listening));
    }

    public void stopListening() {
        isListening = false;
        if (recordingState == 0 && serviceState == 0) {
            stopRecordingService();
        }
    }

    public void onClientBound() {
        IS_ACTIVITY_RUNNING = true;
        onUiAttached();
    }

    public void onUiAttached() {
        refreshCameraState();
    }

    /** The state the older screens poll: class 8, the overlay text and the MainServiceState. */
    public FileLock getTimestamp() {
        return new FileLock(8, recordingLengthLabel == null ? "" : recordingLengthLabel, getMainServiceState());
    }

    public MainServiceTimeStampEnum$MainServiceState getMainServiceState() {
        if (lastError != null && cameraDevice == null && serviceState != 50) {
            return MainServiceTimeStampEnum$MainServiceState.Error;
        }
        if (isStopping) {
            if (serviceState == 90 || serviceState == 130) {
                return MainServiceTimeStampEnum$MainServiceState.MotionDetection_Stopping;
            }
            if (serviceState == 55) {
                return MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Stopping;
            }
            return MainServiceTimeStampEnum$MainServiceState.Recording_Stopping;
        }
        if (recordingState == 30) {
            if (paused) {
                return MainServiceTimeStampEnum$MainServiceState.Recording_Pause;
            }
            return serviceState == 130 ? MainServiceTimeStampEnum$MainServiceState.Recording_Motion_Detection
                    : MainServiceTimeStampEnum$MainServiceState.Recording;
        }
        if (recordingState == 20) {
            return MainServiceTimeStampEnum$MainServiceState.Recording_Init;
        }
        switch (serviceState) {
            case 90:
            case 130:
                return captureSession == null ? MainServiceTimeStampEnum$MainServiceState.MotionDetection_Init
                        : MainServiceTimeStampEnum$MainServiceState.MotionDetection;
            case 55:
                // The legacy camera's listener waits for no session.
                if (captureSession == null && useCamera2) {
                    return continuousSnapshots ? MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init_Continous_Snapshoting
                            : MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot_Init;
                }
                return MainServiceTimeStampEnum$MainServiceState.Listening_Snapshot;
            case 150:
                return MainServiceTimeStampEnum$MainServiceState.PreviewService_Init;
            case 140:
                return MainServiceTimeStampEnum$MainServiceState.AudioSensor;
            default:
                return isListening ? MainServiceTimeStampEnum$MainServiceState.Listening
                        : MainServiceTimeStampEnum$MainServiceState.Init;
        }
    }

    // ---- Foreground notification

    public void StartNotifications() {
        Notification notification = buildNotification(notificationText());
        int type = 0;
        if (Build.VERSION.SDK_INT >= 30) {
            if (serviceState == 50 || serviceState == 140) {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
            } else {
                type = ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
                if (audioEnabled) {
                    type |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
                }
            }
        }
        try {
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, type);
        } catch (RuntimeException e) {
            logError("startForeground: " + e);
        }
    }

    public void StartNotifications$1() {
        StartNotifications();
    }

    public String notificationText() {
        if (recordingState == 30) {
            return getString(serviceState == 130 ? R.string.notification_motion_recording : R.string.notification_recording);
        }
        switch (serviceState) {
            case 50:
                return getString(R.string.notification_audio_only);
            case 55:
                return getString(R.string.notification_snapshot);
            case 90:
            case 130:
                return getString(R.string.notification_motion);
            case 140:
                return getString(R.string.notification_audio_sensor);
            case 150:
                return getString(R.string.notification_preview);
            default:
                return getString(R.string.notification_listening);
        }
    }

    /**
     * The notification's channel, made on first use; returns its id. A channel keeps the badge it
     * was made with, so each "Notification badge" choice has a channel of its own.
     */
    public String createNotificationChannel() {
        boolean badge = prefs.getBoolean("chkShowBadge", true);
        String id = badge ? CHANNEL_ID : CHANNEL_ID + " without badge";
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(id) == null) {
                NotificationChannel channel = new NotificationChannel(id, getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW);
                channel.setShowBadge(badge);
                manager.createNotificationChannel(channel);
            }
        }
        return id;
    }

    public PendingIntent receiverIntent(String action, int requestCode) {
        Intent intent = new Intent(this, NotificationReceiver.class);
        intent.setAction(ACTION_PREFIX + action);
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * The notification opens the app and carries the buttons NotificationReceiver relays back:
     * stop the service, start or stop a recording, and a snapshot while snapshots are on.
     */
    public Notification buildNotification(String text) {
        Intent open = new Intent(this, GalleryActivity.class);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent content = PendingIntent.getActivity(this, 100, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, createNotificationChannel())
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(content);
        if (prefs.getBoolean("chkHideFromLockScreen", true)) {
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        }
        // The recording timer counts from the start of the recording.
        if (recordingState == 30 && recordingStartMs > 0 && prefs.getBoolean("chkRecorderTimer", false)) {
            builder.setUsesChronometer(true).setShowWhen(true).setWhen(System.currentTimeMillis() - (SystemClock.elapsedRealtime() - recordingStartMs));
        }
        if (serviceState != 50 && serviceState != 140 && prefs.getBoolean("showActionsInNotification", true)) {
            if (recordingState == 30) {
                builder.addAction(android.R.drawable.ic_media_pause, getString(R.string.notification_action_stop_recording), receiverIntent("StopRecord", 102));
            } else {
                builder.addAction(android.R.drawable.ic_media_play, getString(R.string.notification_action_record), receiverIntent("StartAndRecord", 103));
            }
            if (serviceState == 55) {
                builder.addAction(android.R.drawable.ic_menu_camera, getString(R.string.notification_action_snapshot), receiverIntent("MakeSnapshotFromCameraFragment", 104));
            }
        }
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.notification_action_stop), receiverIntent("Terminate", 101));
        return builder.build();
    }

    public void updateNotification(String text) {
        try {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.notify(NOTIFICATION_ID, buildNotification(text == null ? notificationText() : text));
            }
        } catch (RuntimeException e) {
            logError("updateNotification: " + e);
        }
    }

    /** Notification with a progress figure, used while a file is finalized. */
    public void updateNotification(int progress, String text, long elapsedMs) {
        String line = text == null ? notificationText() : text;
        if (elapsedMs > 0) {
            line = line + " " + formatElapsed(elapsedMs);
        }
        if (progress > 0) {
            line = line + " " + progress + "%";
        }
        updateNotification(line);
    }

    public void notifyStatus(String status) {
        updateNotification(status);
    }

    public void notifyAlert(String message) {
        updateNotification(message);
        showMessage(message);
    }

    public void notifyError(String message) {
        lastError = message;
        logError(message);
        updateNotification(message);
    }

    /** Sends a message to the connected viewers over the command link. */
    public void broadcast(String message) {
        SendTextCommand(message);
    }

    // ---- Set-up and settings

    public void initializeHandlers() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        uiHandler = mainHandler;
        handler = mainHandler;
        messageHandler = mainHandler;
        silenceHandler = mainHandler;
        watchdogHandler = mainHandler;
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
        cameraHandler = backgroundHandler;
        callbackHandler = backgroundHandler;
        audioHandler = backgroundHandler;
        if (frameThread == null) {
            frameThread = new HandlerThread("FrameProcessing");
            frameThread.start();
            frameHandler = new Handler(frameThread.getLooper());
        }
        detectionHandler = frameHandler;
        workerHandler = frameHandler;
        faceHandler = frameHandler;
        rawSaveHandler = frameHandler;
    }

    public void stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
        }
        if (frameThread != null) {
            frameThread.quitSafely();
            frameThread = null;
        }
        backgroundHandler = null;
        cameraHandler = null;
        frameHandler = null;
    }

    public void initializeDefaults() {
        // Once: a second run would reset what loadPreferences read since.
        if (initialized || serviceLink != null) {
            return;
        }
        hdrImageCount = 3;
        hdrDarkTag = 1L;
        hdrNormalTag = 2L;
        hdrBrightTag = 3L;
        minZoom = 1f;
        maxZoom = 1f;
        currentZoom = 1f;
        zoom = 1f;
        zoomLevel = 1f;
        captureInterval = 2000L;
        frameInterval = 100L;
        snapshotInterval = 2000L;
        snapshotFrameInterval = 100L;
        saveInterval = 3000L;
        faceCaptureIntervalMs = 3000L;
        restartDelay = 1000;
        thumbnailSize = 160;
        monitorThreshold = 150;
        poseInputWidth = 192;
        poseInputHeight = 192;
        alarmSound = "none";
        alertMode = "none";
        snapshotAutofocusMode = "";
        orientation = -1;
        rearOverlayNormW = 0.3f;
        rearOverlayNormH = 0.3f;
        rearOverlayFloatingW = 0.3f;
        rearOverlayFloatingH = 0.3f;
        samsungTransparency = 1f;
    }

    public void initializeManagers() {
        try {
            mediaSession = new MediaSession(this, "BVRUltimate");
            mediaSession.setCallback(new MediaSessionCallback(this));
            mediaSession.setActive(true);
            updateVolumeSession();
        } catch (RuntimeException e) {
            logError("MediaSession: " + e);
        }
        if (prefs.getBoolean("checkSpeech", false)) {
            voiceEngine = new VoiceCommandEngine(this, new VoiceCommandDispatcher(new VoiceCommandHolder(this)));
            voiceEngine.start();
        }
    }

    public void loadPreferences() {
        SharedPreferences p = prefs;
        cameraId = p.getString("listprefCamera", "0");
        // The camera settings' Camera2 switch; the settings screen stores it on when it first opens
        // (CameraProfileCache.initDefaultSettings).
        useCamera2 = p.getBoolean("chkcamera2", true) && !p.getBoolean("IsLegacy", false);
        isCamera2 = useCamera2;
        audioEnabled = !p.getBoolean("chknoaudio", false) && !audioMutedPreference;
        mediaCodec = p.getBoolean("pref_test_mediacodec", false);
        mediaCodecDirect = p.getBoolean("pref_test_mediacodec3", false);
        secondRecorder = p.getBoolean("pref_test_doublecamera", false);
        dualCameraEnabled = secondRecorder;
        orientation = parseInt(p.getString("listprefOrientation", "-1"), -1);
        rearRotation = Math.max(0, parseInt(p.getString("listprefOrientationRear", "-1"), -1));
        splitTimeMs = p.getBoolean("chkSplitTimeOptions", false) ? parseLong(p.getString("listprefSplittime", "600000"), 0L) : 0L;
        maxRecordingTimeMs = p.getBoolean("chkMaxTimeOptions", false) ? parseLong(p.getString("listprefMaxtime", "900000"), 0L) : 0L;
        // A motion recording splits and ends at the motion settings' own times.
        if (serviceState == 130) {
            splitTimeMs = parseLong(p.getString("listMotionprefSplittime", "60000"), 0L);
            maxRecordingTimeMs = parseLong(p.getString("listMotionprefMaxtime", "300000"), 0L);
        }
        useExternalStorage = p.getBoolean("checkBoxSaveOnExternal", false) && !p.getString("UriDir", "").isEmpty();
        useSaf = useExternalStorage;
        saveToExternalVolume = p.getBoolean("checkBoxSaveOnExternalMediaStore", false);
        saveToDownloads = Build.VERSION.SDK_INT >= 29 && p.getBoolean("checkBoxHideFromGallery", false);
        useDownloads = saveToDownloads;
        internalStorage = p.getBoolean("checkBoxSaveOnHiddenInternal", false);
        motionSensitivity = p.getInt("settings_motionSensetivity", 15000);
        // The time between the images motion detection compares ("Timeout between images").
        frameInterval = parseLong(p.getString("listMotionTimeout", "1000"), 1000L);
        // The default is the motion settings screen's: "0" on 32-bit ARM, else "3".
        openCvDetectionMode = parseInt(p.getString("listOpenCVDetectionMode7", MotionPreferencesFragment.defaultDetectionMode()), 3);
        detectionMode = openCvDetectionMode;
        motionThreshold = motionSensitivity;
        recordOnMotion = p.getBoolean("chkmotionrecordvideo", false);
        saveMotionImages = p.getBoolean("chkmotionimagecapture", true);
        isRecordOnDetection = recordOnMotion;
        motionAutoRecord = recordOnMotion;
        isSaveSnapshot = saveMotionImages;
        captureInterval = Math.max(500L, parseLong(p.getString("listContinuSnapshot", "2000"), 2000L));
        // The snapshot settings: the burst's shots, and the image orientation turned on top of
        // the camera's ("As recorded" is -1).
        shotCount = parseInt(p.getString("listprefBurst", "0"), 0);
        extraRotation = Math.max(0, parseInt(p.getString("listprefPostOrientation", "-1"), -1));
        geoTaggingEnabled = p.getBoolean("checkBoxAddLocation", false);
        isHdrEnabled = !"0".equals(p.getString("listHDRType", "0"));
        hdrImageCount = parseInt(p.getString("listHDRImageCount", "3"), 3);
        drawLabelsEnabled = p.getBoolean("chkmldrawlabelsonimage", true);
        playPauseKeyAction = parseInt(p.getString("listprefPlayFunction", "0"), 0);
        forwardKeyAction = parseInt(p.getString("listprefForwardFunction", "0"), 0);
        backKeyAction = parseInt(p.getString("listprefBackwardFunction", "0"), 0);
        // "Restart after a failure": never (0), a number of times, or always (-1).
        sessionRestartsLeft = parseInt(p.getString("listRecordingRestartAfterFail", "0"), 0);
        restartOnSessionFailure = sessionRestartsLeft != 0;
        selectedFastFps = parseInt(p.getString("listFastFPS", "0"), 0);
        faceDetectionEnabled = p.getBoolean("IsFaceunlockWhileRecording", false);
        // Face mode's frames go to a linked watch while "Preview on the watch" is on.
        wearFaceDetectionEnabled = p.getBoolean("chkpreviewenabledenabled", true);
        gestureDetectionMode = parseInt(p.getString("listmlgestureselection", "0"), 0);
        gestureWhatToDo = parseInt(p.getString("listmlgestureselectionwhattodo", "0"), 0);
        webRtcEnabled = p.getBoolean("chkWebRTCEnabled", false);
        isConfigMode = p.getBoolean("chkConfig", false);
        configEnabled = isConfigMode;
        viewerMode = isConfigMode;
        wifiOtherUnit = p.getString("WifiOtheUnit", "");
        motionWebcam = p.getBoolean("SwitchWebRTCMotionWebcam", false);
        motionPhone = p.getBoolean("SwitchWebRTCMotionPhone", false);
        motionSaveToLocal = p.getBoolean("SwitchWebRTCMotionSaveToLocal", true);
        remoteMotionSaveToLocal = p.getBoolean("SwitchWebRTCRemoteMotionSaveToLocal", true);
        motionWebcamEnabled = motionWebcam;
        motionPhoneEnabled = motionPhone;
        // The baby monitor's motion switches: the phone's own stream frames and the remote ones.
        processLocalFrames = motionPhone;
        processRemoteFrames = motionWebcam;
        bitmapProcessingEnabled = motionPhone || motionWebcam;
        samsungTransparency = p.getInt("settings_samsungtransparent", 90) / 100f;
        rearOverlayMaskMode = p.getInt("rearOverlayMaskMode", rearOverlayMaskMode);
        rearOverlayBorderColor = p.getInt("rearOverlayBorderColor", rearOverlayBorderColor);
        rearOverlayBorderWidthDp = p.getInt("rearOverlayBorderWidthDp", rearOverlayBorderWidthDp);
        rearOverlayLayoutMode = p.getInt("rearOverlayLayoutMode", rearOverlayLayoutMode);
        rearOverlayNormX = p.getFloat("rearOverlayNormX", rearOverlayNormX);
        rearOverlayNormY = p.getFloat("rearOverlayNormY", rearOverlayNormY);
        rearOverlayNormW = p.getFloat("rearOverlayNormW", rearOverlayNormW);
        rearOverlayNormH = p.getFloat("rearOverlayNormH", rearOverlayNormH);
        rearOverlayRotation = p.getFloat("rearOverlayRotation", rearOverlayRotation);
        rearOverlayFloatingX = p.getFloat("rearOverlayFloatingX", rearOverlayFloatingX);
        rearOverlayFloatingY = p.getFloat("rearOverlayFloatingY", rearOverlayFloatingY);
        rearOverlayFloatingW = p.getFloat("rearOverlayFloatingW", rearOverlayFloatingW);
        rearOverlayFloatingH = p.getFloat("rearOverlayFloatingH", rearOverlayFloatingH);
        rearOverlayFloatingRotation = p.getFloat("rearOverlayFloatingRotation", rearOverlayFloatingRotation);
        // The stream detector reads the detection mode as modelType and the sensitivity under its
        // own name.
        modelType = detectionMode;
        sensitivity = motionSensitivity;
        reloadActivityZones();
    }

    public void reloadSettings() {
        loadPreferences();
    }

    public void applyPreferences(boolean restartCamera) {
        loadPreferences();
        if (restartCamera && cameraDevice != null) {
            restartPreview();
        }
    }

    public static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    public static long parseLong(String value, long fallback) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    // ---- Camera

    public CameraManager cameraManager() {
        return (CameraManager) getSystemService(Context.CAMERA_SERVICE);
    }

    /** The camera the settings choose, or the first one when that id is not present. */
    public String selectCameraId() {
        String wanted = prefs.getString("listprefCamera", "0");
        try {
            String[] ids = cameraManager().getCameraIdList();
            for (String id : ids) {
                if (id.equals(wanted)) {
                    return id;
                }
            }
            return ids.length > 0 ? ids[0] : null;
        } catch (Exception e) {
            logError("selectCameraId: " + e);
            return null;
        }
    }

    /** Opens the chosen camera; CameraStateCallback3 routes the opened device by serviceState. */
    public void startCamera() {
        if (cameraDevice != null) {
            refreshCameraState();
            if (serviceState == 20 || serviceState == 130) {
                if (!createNewRecordingRepeatingRequest()) {
                    onRecordingSessionFailed("Camera2 recording session creation failed");
                }
            } else {
                startPreviewSession();
            }
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            reportCameraFailure("Camera permission not granted", true);
            return;
        }
        String id = selectCameraId();
        if (id == null) {
            reportCameraFailure("No camera found", true);
            return;
        }
        cameraIdInUse = id;
        cameraId = id;
        activeCameraId = parseInt(id, 0);
        cameraIndex = activeCameraId;
        activeCameraIndex = activeCameraId;
        reloadActivityZones();
        try {
            cameraCharacteristics = cameraManager().getCameraCharacteristics(id);
            characteristics = cameraCharacteristics;
            captureSettings = cameraCharacteristics;
            currentSettings = cameraCharacteristics;
            builderConfig = cameraCharacteristics;
            Integer sensor = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            cameraRotation = sensor == null ? 0 : sensor;
            cameraOrientation = cameraRotation;
            Float zoomMax = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            maxZoom = zoomMax == null ? 1f : Math.max(1f, zoomMax);
            cameraStateCallback = new CameraStateCallback3(this);
            cameraState = 10;
            cameraManager().openCamera(id, cameraStateCallback, backgroundHandler);
            isCameraInUse = true;
        } catch (Exception e) {
            reportCameraFailure("openCamera: " + e, true);
        }
    }

    public void startLocalCamera() {
        startCamera();
    }

    public void finishCameraOpen(boolean opened) {
        cameraReady = opened;
        isCameraOpen = opened;
        if (!opened) {
            closeCamera();
            handleStartFailure();
        }
    }

    public boolean isCameraOpen() {
        return cameraDevice != null;
    }

    public void reportCameraState(String state) {
        log("MainService::camera " + state);
        if ("onOpened".equals(state)) {
            cameraState = 20;
            isCameraOpen = true;
            cameraReady = true;
            lastError = null;
        } else {
            cameraState = 0;
        }
    }

    public void reportCameraFailure(String message, boolean stop) {
        notifyError(message);
        if (stop) {
            handleStartFailure();
        }
    }

    /** The camera went away: the recording is finalized and the service stops. */
    public void handleCameraLost() {
        cameraReady = false;
        isCameraOpen = false;
        if (recordingState != 0) {
            stopVideoRecording(false);
        }
        closeCamera();
        if (!isStopping && !shuttingDown) {
            notifyError("Camera disconnected");
        }
    }

    public void handleStartFailure() {
        recordingState = 0;
        isRecording = false;
        cameraMode = 0;
        updateRecordingState();
        if (!IS_ACTIVITY_RUNNING) {
            stopRecordingService();
        }
    }

    public void refreshCameraState() {
        isCameraOpen = cameraDevice != null;
        isCameraInUse = cameraDevice != null;
        isRecording = recordingState == 30;
        isListening = serviceState == 0 && isRunning;
        isPreviewMode = serviceState == 150;
        monitoringActive = serviceState == 90 || serviceState == 130;
        isMonitoringActive = monitoringActive;
    }

    public void closeCamera() {
        synchronized (cameraStateLock) {
            try {
                if (captureSession != null) {
                    captureSession.close();
                }
            } catch (Exception e) {
                logError("closeCamera session: " + e);
            }
            captureSession = null;
            previewSession = null;
            recordSession = null;
            highSpeedSession = null;
            try {
                if (cameraDevice != null) {
                    cameraDevice.close();
                }
            } catch (Exception e) {
                logError("closeCamera device: " + e);
            }
            cameraDevice = null;
            if (camera != null && mediaRecorder == null) {
                // The legacy camera a snapshot opened.
                camera.release();
                camera = null;
            }
            closeOutputs();
            cameraState = 0;
            cameraReady = false;
            isCameraOpen = false;
            isCameraInUse = false;
        }
    }

    public void closeOutputs() {
        if (motionImageReader != null) {
            motionImageReader.close();
            motionImageReader = null;
        }
        if (snapshotImageReader != null) {
            snapshotImageReader.close();
            snapshotImageReader = null;
        }
        imageReader = null;
        analysisImageReader = null;
    }

    public void releaseCamera() {
        closeCamera();
    }

    public void stopCamera() {
        closeCamera();
    }

    public void closeSnapshotCamera() {
        closeCamera();
    }

    public void openSnapshotCamera() {
        startSnapshotListener(continuousSnapshots, false);
    }

    /** The surface the preview draws into: an attached view when there is one, else a texture. */
    public Surface previewTargetSurface(Size size) {
        TextureView view = previewTextureView != null ? previewTextureView : autoTextureView;
        if (view != null && view.isAvailable()) {
            SurfaceTexture texture = view.getSurfaceTexture();
            texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
            return new Surface(texture);
        }
        if (surfaceTexture == null) {
            surfaceTexture = new SurfaceTexture(0);
            dummySurfaceTexture = surfaceTexture;
        }
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        return new Surface(surfaceTexture);
    }

    /**
     * The reader the snapshots are taken into, at the picture size the snapshot settings chose for
     * the camera ("SelectedCameraProfilesPictureListKey"; during motion detection its "Motion
     * snapshot resolution", "SelectedCameraProfilesPictureMotionListKey"), else at the given size.
     */
    public ImageReader newSnapshotImageReader(Size size) {
        CameraSettingsManager settings = cameraSettings(activeCameraId);
        String chosen = prefs.getString(settings.buildPrefKey("SelectedCameraProfilesPictureListKey"), "");
        CameraPictureQualityItem picture = chosen.isEmpty() ? null : settings.getPictureQualityItem(parseInt(chosen, 0), activeCameraId);
        if (serviceState == 90 || serviceState == 130) {
            String motionChosen = prefs.getString(settings.buildPrefKey("SelectedCameraProfilesPictureMotionListKey"), "");
            CameraPictureQualityItem[] motionItems = settings.getPictureMotionItems();
            for (int i = 0; motionItems != null && i < motionItems.length; i++) {
                if (String.valueOf(motionItems[i].Key).equals(motionChosen)) {
                    picture = motionItems[i];
                }
            }
        }
        if (picture != null) {
            size = new Size(picture.Width, picture.Height);
        }
        // "Image resolution" of the motion screen: motion pictures at the camera's largest size.
        if ((serviceState == 90 || serviceState == 130) && prefs.getBoolean("chkmotionmaxresolutionimage", false) && cameraCharacteristics != null) {
            android.hardware.camera2.params.StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.YUV_420_888);
            for (int i = 0; sizes != null && i < sizes.length; i++) {
                if ((long) sizes[i].getWidth() * sizes[i].getHeight() > (long) size.getWidth() * size.getHeight()) {
                    size = sizes[i];
                }
            }
        }
        ImageReader reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // Each still in turn: an HDR snapshot's stills all belong to its fusion.
                saveSnapshotImage(reader.acquireNextImage());
            }
        }, frameHandler);
        return reader;
    }

    /**
     * A still of the snapshot reader: with the snapshot settings' HDR on, HdrImageSaver takes it
     * as a JPEG and fuses it with the rest of its burst; else ImageSaverYuv saves it.
     */
    public void saveSnapshotImage(Image image) {
        if (image == null) {
            return;
        }
        if (!isHdrEnabled) {
            new ImageSaverYuv(this, image).run();
            return;
        }
        byte[] jpeg = imageToJpeg(image, 100);
        image.close();
        new HdrImageSaver(this, jpeg).run();
    }

    /**
     * Preview session for motion detection (YUV frames to the detector), the snapshot listener
     * (YUV frames saved as JPEG on request) and the preview service.
     */
    public void startPreviewSession() {
        CameraDevice device = cameraDevice;
        if (device == null) {
            previewPending = true;
            return;
        }
        try {
            int generation = previewGeneration.incrementAndGet();
            Size size = previewSize != null ? previewSize : new Size(640, 480);
            previewSize = size;
            closeOutputs();
            ArrayList<Surface> surfaces = new ArrayList<>();
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface preview = previewTargetSurface(size);
            surfaces.add(preview);
            builder.addTarget(preview);
            if (serviceState == 90 || serviceState == 130) {
                motionImageReader = newMotionImageReader(size);
                analysisImageReader = motionImageReader;
                surfaces.add(motionImageReader.getSurface());
                builder.addTarget(motionImageReader.getSurface());
            }
            if (serviceState == 55 || serviceState == 90 || serviceState == 130) {
                snapshotImageReader = newSnapshotImageReader(size);
                imageReader = snapshotImageReader;
                surfaces.add(snapshotImageReader.getSurface());
            }
            previewRequestBuilder = builder;
            requestBuilder = builder;
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (device != cameraDevice || generation != previewGeneration.get()) {
                        session.close();
                        return;
                    }
                    captureSession = session;
                    previewSession = session;
                    applyPreviewRequest(session, builder, true);
                    previewActive = true;
                    isPreviewVisible = previewTextureView != null;
                    refreshCameraState();
                    handlePendingAction();
                    if (continuousSnapshots) {
                        scheduleContinuousSnapshot();
                    }
                    updateNotification(notificationText());
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    session.close();
                    notifyError("Camera preview session failed");
                }
            }, backgroundHandler);
        } catch (Exception e) {
            reportCameraFailure("startPreviewSession: " + e, false);
        }
    }

    public void applyPreviewRequest(CameraCaptureSession session, CaptureRequest.Builder builder, boolean repeating) {
        if (session == null || builder == null) {
            return;
        }
        try {
            applyCaptureSettings(cameraCharacteristics, builder, true);
            previewRequest = builder.build();
            if (repeating) {
                session.setRepeatingRequest(previewRequest, previewCaptureCallback, backgroundHandler);
            } else {
                session.capture(previewRequest, previewCaptureCallback, backgroundHandler);
            }
        } catch (Exception e) {
            logError("applyPreviewRequest: " + e);
        }
    }

    /** Auto modes, the flash state and the zoom the service holds. */
    public void applyCaptureSettings(CameraCharacteristics chars, CaptureRequest.Builder builder, boolean preview) {
        if (builder == null) {
            return;
        }
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
        builder.set(CaptureRequest.CONTROL_AF_MODE, preview ? CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE : CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        // The focus the camera screen stored for this camera: video focus for recordings,
        // snapshot focus for previews and snapshots.
        CameraSettingsManager settings = cameraSettings(activeCameraId);
        int focus = parseInt(prefs.getString(settings.buildPrefKey(preview ? "SelectedCameraAutofocusImagesListKey" : "SelectedCameraAutofocusListKey"), ""), -1);
        if (focus >= 0 && settings instanceof Camera2ApiManager) {
            settings.applyCaptureSettings(builder, focus);
        }
        builder.set(CaptureRequest.FLASH_MODE, torch(preview) ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
        // Stabilization of the advanced screen; its preview stabilization switch needs Android 13.
        if (chars != null && prefs.getBoolean("checkBoxIsStabilizationEnabled", false)) {
            Camera2ApiManager.applyStabilization(builder, chars, prefs.getBoolean("chkTestStabilizations", false), true, qualityItem == null ? 30 : qualityItem.VideoFrameRate);
        }
        applyZoom(chars, builder, preview);
        applyAdvancedCaptureSettings(chars, builder, preview);
    }

    /** "Flash only when recording": the torch stays off in a preview until a recording runs. */
    public boolean torch(boolean preview) {
        return flashOn && (!preview || recordingState == 30 || !prefs.getBoolean("chkFlashNotOnPreviewOnlyRecord", false));
    }

    public void setBuilder(CameraCharacteristics chars, CaptureRequest.Builder builder, boolean preview) {
        applyCaptureSettings(chars, builder, preview);
    }

    /** White balance, scene and colour effect from the preview settings. */
    public void applyAdvancedCaptureSettings(CameraCharacteristics chars, CaptureRequest.Builder builder, boolean preview) {
        String wb = prefs.getString("WBMode", "auto");
        if ("auto".equals(wb) || wb.isEmpty()) {
            builder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
        }
        int exposure = prefs.getInt("ExposurePreview", Integer.MIN_VALUE);
        if (exposure != Integer.MIN_VALUE && chars != null) {
            Range<Integer> range = chars.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (range != null) {
                builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, range.clamp(exposure + range.getLower()));
            }
        }
        // Manual exposure on the camera2 screen: its exposure time, and its ISO unless automatic.
        if (prefs.getBoolean("chkManual", false)) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
            builder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, parseLong(prefs.getString("listExposureTime", "33333333"), 33333333L));
            int iso = parseInt(prefs.getString("listISO", "0"), 0);
            if (iso > 0) {
                builder.set(CaptureRequest.SENSOR_SENSITIVITY, iso);
            }
        }
    }

    public void configureRequest(int template, CaptureRequest.Builder builder, boolean preview) {
        applyCaptureSettings(cameraCharacteristics, builder, preview || template == CameraDevice.TEMPLATE_PREVIEW);
    }

    /** Digital zoom as a crop of the active array; currentZoom 1 is the full sensor. */
    public void applyZoom(CameraCharacteristics chars, CaptureRequest.Builder builder, boolean preview) {
        if (chars == null || builder == null) {
            return;
        }
        Rect active = chars.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null) {
            return;
        }
        float z = clamp(currentZoom, 1f, Math.max(1f, maxZoom));
        int w = Math.round(active.width() / z);
        int h = Math.round(active.height() / z);
        int left = active.left + (active.width() - w) / 2;
        int top = active.top + (active.height() - h) / 2;
        builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(left, top, left + w, top + h));
    }

    public void applyPreviewZoom() {
        zoom = currentZoom;
        zoomLevel = currentZoom;
        CaptureRequest.Builder builder = recordingState == 30 ? captureRequestBuilder : previewRequestBuilder;
        if (builder != null && captureSession != null) {
            try {
                applyZoom(cameraCharacteristics, builder, true);
                captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);
            } catch (Exception e) {
                logError("applyPreviewZoom: " + e);
            }
        }
        if (zoomLabel != null) {
            zoomLabel.setText(String.format(Locale.US, "Zoom: %.2fx", currentZoom));
        }
    }

    /** The torch on or off in the running session (the "Flip" command). */
    public void flipFlash() {
        flashOn = !flashOn;
        CaptureRequest.Builder builder = recordingState == 30 ? captureRequestBuilder : previewRequestBuilder;
        boolean torch = torch(true);
        if (builder != null && captureSession != null) {
            try {
                builder.set(CaptureRequest.FLASH_MODE, torch ? CameraMetadata.FLASH_MODE_TORCH : CameraMetadata.FLASH_MODE_OFF);
                captureSession.setRepeatingRequest(builder.build(), null, backgroundHandler);
            } catch (Exception e) {
                logError("flipFlash: " + e);
            }
        } else if (cameraIdInUse != null || cameraId != null) {
            try {
                cameraManager().setTorchMode(cameraIdInUse != null ? cameraIdInUse : cameraId, torch);
            } catch (Exception e) {
                logError("setTorchMode: " + e);
            }
        }
    }

    /** FlipCamera: the device's next camera becomes the chosen one; an open camera reopens on it. */
    public void flipCamera() {
        try {
            List<String> ids = Arrays.asList(cameraManager().getCameraIdList());
            String next = ids.get((ids.indexOf(selectCameraId()) + 1) % ids.size());
            prefs.edit().putString("listprefCamera", next).commit();
        } catch (Exception e) {
            logError("flipCamera: " + e);
            return;
        }
        if (cameraDevice != null && recordingState == 0) {
            restartPreview();
        }
    }

    public void startPreview() {
        // Back to preview from the sound sensor: its recorder stops with it.
        stopAudioSensorRecorder();
        audioMonitoring = false;
        serviceState = 150;
        previewMode = 1;
        isPreviewMode = true;
        StartNotifications();
        startCamera();
    }

    public void restartPreview() {
        closeCamera();
        startCamera();
    }

    public void applyPreviewSettings() {
        if (previewRequestBuilder != null && captureSession != null) {
            applyPreviewRequest(captureSession, previewRequestBuilder, true);
        }
    }

    public void refreshCameraSettings() {
        applyPreviewSettings();
    }

    public void removePreviewOnGui() {
        previewTextureView = null;
        autoTextureView = null;
        previewView = null;
        isPreviewVisible = false;
        previewRemoved = true;
        if (cameraDevice != null && recordingState != 30) {
            startPreviewSession();
        }
    }

    public void releasePreviewSurface() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
            dummySurfaceTexture = null;
        }
    }

    public void onPreviewSurfaceReady() {
        if (cameraDevice != null && recordingState != 30) {
            startPreviewSession();
        }
    }

    // ---- Storage: the folder the settings name

    /**
     * Where files go, with the precedence FileUtil uses: 1 MediaStore on the removable volume,
     * 2 the SAF folder saved as "UriDir", 3 Download/KVRD (hidden from the gallery), 4 the app's
     * own folder, 0 Movies/KVRD and Pictures/KVRD.
     */
    public int storageLocation() {
        SharedPreferences p = prefs;
        if (p.getBoolean("checkBoxSaveOnExternalMediaStore", false)) {
            return 1;
        }
        if (p.getBoolean("checkBoxSaveOnExternal", false) && !p.getString("UriDir", "").isEmpty()) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= 29 && p.getBoolean("checkBoxHideFromGallery", false)) {
            return 3;
        }
        if (p.getBoolean("checkBoxSaveOnHiddenInternal", false) || lowSpaceSwitched) {
            return 4;
        }
        return 0;
    }

    /** The KVRD folder of the storage setting, for files written through the file system. */
    public File getStorageFolder(boolean video) {
        File base;
        switch (storageLocation()) {
            case 3:
                base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                break;
            case 4:
                base = getExternalFilesDir(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                if (base == null) {
                    base = getFilesDir();
                }
                break;
            default:
                base = Environment.getExternalStoragePublicDirectory(video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
                break;
        }
        File folder = new File(base, "KVRD");
        if (!folder.exists() && !folder.mkdirs()) {
            logWarning("Cannot create " + folder);
        }
        return folder;
    }

    /** "KVR-yyyy-MM-dd-HH-mm-ss" plus the extension from the settings ("mp4" by default). */
    public static String recordingFileName(Date when, String extension) {
        String ext = extension == null || extension.trim().isEmpty() ? "mp4" : extension.trim();
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        return "KVR-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(when) + "." + ext;
    }

    /** A name not yet taken in the folder: a second file in the same second gets "_1", "_2"... */
    public static File uniqueFile(File folder, String name) {
        File file = new File(folder, name);
        int dot = name.lastIndexOf('.');
        String stem = dot < 0 ? name : name.substring(0, dot);
        String ext = dot < 0 ? "" : name.substring(dot);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, stem + "_" + i + ext);
        }
        return file;
    }

    /** The name a legacy camera picture takes in MediaStore (PictureTakenCallback). */
    public String createDisplayName() {
        return createImageName();
    }

    /** Snapshot names: "yyyy-MM-dd-HH-mm-ss-SSS.jpg". */
    public String createImageName() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date()) + ".jpg";
    }

    public File createImageFile() {
        return uniqueFile(getStorageFolder(false), createImageName());
    }

    public DocumentFile createSafFile() {
        String tree = prefs.getString("UriDir", "");
        if (tree.isEmpty()) {
            return null;
        }
        DocumentFile folder = DocumentFile.fromTreeUri(this, Uri.parse(tree));
        return folder == null ? null : folder.createFile("image/jpeg", createImageName());
    }

    /**
     * Opens the output of the next recording: a SAF document, a MediaStore entry (Android 10 and
     * later), or a file in the KVRD folder, which is also the fallback when the others fail.
     */
    public void openRecordingOutput() throws IOException {
        String name = recordingFileName(new Date(), prefs.getString("txtextention", "mp4"));
        outputUri = null;
        outputDescriptor = null;
        outputPath = null;
        usesFileOutput = false;
        int location = storageLocation();
        if (location == 2) {
            DocumentFile folder = DocumentFile.fromTreeUri(this, Uri.parse(prefs.getString("UriDir", "")));
            DocumentFile doc = folder == null ? null : folder.createFile("video/mp4", name);
            if (doc != null) {
                outputDescriptor = getContentResolver().openFileDescriptor(doc.getUri(), "rw");
                outputUri = doc.getUri();
            }
        } else if (Build.VERSION.SDK_INT >= 29 && location != 4) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, (location == 3 ? Environment.DIRECTORY_DOWNLOADS : Environment.DIRECTORY_MOVIES) + File.separator + "KVRD");
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri collection = MediaStore.Video.Media.getContentUri(location == 1 ? externalVolumeName() : MediaStore.VOLUME_EXTERNAL_PRIMARY);
            try {
                Uri uri = getContentResolver().insert(collection, values);
                if (uri != null) {
                    outputDescriptor = getContentResolver().openFileDescriptor(uri, "rw");
                    outputUri = uri;
                }
            } catch (Exception e) {
                logWarning("MediaStore output: " + e);
                outputDescriptor = null;
                outputUri = null;
            }
        }
        if (outputDescriptor == null) {
            File file = uniqueFile(getStorageFolder(true), name);
            if (!file.createNewFile()) {
                logWarning("Output exists: " + file);
            }
            outputFile = file;
            outputPath = file.getAbsolutePath();
            usesFileOutput = true;
        }
    }

    /** The second external volume (the SD card) when there is one, else the only one. */
    public String externalVolumeName() {
        try {
            Iterator<String> it = MediaStore.getExternalVolumeNames(this).iterator();
            String volume = it.next();
            return it.hasNext() ? it.next() : volume;
        } catch (Exception e) {
            return MediaStore.VOLUME_EXTERNAL_PRIMARY;
        }
    }

    /** Closes the output of the finished recording and publishes it. */
    public void finalizeOutputFile() {
        try {
            if (outputDescriptor != null) {
                outputDescriptor.close();
            }
        } catch (IOException e) {
            logError("finalizeOutputFile: " + e);
        }
        outputDescriptor = null;
        String saved = outputUri != null ? outputUri.toString() : outputPath;
        if (outputUri != null && Build.VERSION.SDK_INT >= 29 && MediaStore.AUTHORITY.equals(outputUri.getAuthority())) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                getContentResolver().update(outputUri, values, null, null);
            } catch (Exception e) {
                logError("finalizeOutputFile publish: " + e);
            }
        }
        if (outputPath != null) {
            MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, null);
        }
        if (saved != null) {
            recordedFiles.add(saved);
            records.add(saved);
            onMediaSaved(saved, "video/mp4");
            com.selvitro.BVRUltimate.Receivers.WidgetRecordingCompleteProvider.refreshWidget(this);
        }
        outputUri = null;
    }

    public long getFreeSpaceBytes() {
        try {
            return new StatFs(getStorageFolder(true).getAbsolutePath()).getAvailableBytes();
        } catch (Exception e) {
            return -1L;
        }
    }

    /** Free space kept for the next segment: twice its expected size, at least 200 MB. */
    public long reserveBytes() {
        long bitRate = qualityItem == null ? 8000000L : Math.max(1L, qualityItem.VideoBitRate);
        long seconds = splitTimeMs > 0 ? splitTimeMs / 1000L : 600L;
        return Math.max(200L * 1024L * 1024L, 2L * bitRate / 8L * seconds);
    }

    /**
     * Loop recording: with "chkDeleteOldestFile" on, recordings older than "listDeleteOldesttime"
     * (days, 0 = no age limit) go first, then the oldest ones until the reserve is free.
     * The file being written is never deleted. With deleting off, low space switches to the
     * app's own folder ("chkChangeStoreOnLowSpace") and vibrates ("chkVibrateOnLowSpace").
     */
    public void applyLoopRecording() {
        File folder = getStorageFolder(true);
        if (prefs.getBoolean("chkDeleteOldestFile", false)) {
            long maxAge = parseLong(prefs.getString("listDeleteOldesttime", "7"), 7L) * 86_400_000L;
            deleteOldestRecordings(folder, maxAge, reserveBytes(), outputPath, System.currentTimeMillis());
            return;
        }
        long free = getFreeSpaceBytes();
        if (free >= 0 && free < reserveBytes()) {
            if (prefs.getBoolean("chkChangeStoreOnLowSpace", false) && storageLocation() != 4) {
                lowSpaceSwitched = true;
                logWarning("Low space: recording to the app folder");
            }
            if (prefs.getBoolean("chkVibrateOnLowSpace", false)) {
                vibrate(500L);
            }
        }
    }

    /**
     * Deletes recordings (KVR-*) in the folder: those older than maxAgeMs when it is above 0, then
     * the oldest until reserveBytes are free. Returns how many were deleted. While a recording is
     * protected nothing is deleted, as in the car mode cleanup.
     */
    public int deleteOldestRecordings(File folder, long maxAgeMs, long reserveBytes, String currentPath, long now) {
        File[] files = folder.listFiles();
        if (files == null || prefs.getBoolean("bvr_feature_protected_recordings", true) && ProtectedRecordingChecker.isActive(this)) {
            return 0;
        }
        ArrayList<File> recordings = new ArrayList<>();
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith("KVR") && (currentPath == null || !f.getAbsolutePath().equals(currentPath))) {
                recordings.add(f);
            }
        }
        Collections.sort(recordings, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        int deleted = 0;
        for (int i = 0; i < recordings.size(); ) {
            File f = recordings.get(i);
            boolean tooOld = maxAgeMs > 0 && now - f.lastModified() > maxAgeMs;
            if (!tooOld) {
                break;
            }
            if (deleteFile(f)) {
                deleted++;
            }
            recordings.remove(i);
        }
        while (!recordings.isEmpty() && folder.getUsableSpace() < reserveBytes) {
            File f = recordings.remove(0);
            if (deleteFile(f)) {
                deleted++;
                log("Loop recording deleted " + f.getName());
            }
        }
        return deleted;
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    // ---- Recording

    /** The camera settings the settings screens use (by "chkcamera2"), for one camera. */
    public CameraSettingsManager cameraSettings(int camera) {
        CameraSettingsManager settings = prefs.getBoolean("chkcamera2", false) && !prefs.getBoolean("IsLegacy", false)
                ? new Camera2ApiManager(this) : new Camera1ApiManager(this);
        settings.cameraId = camera;
        settings.selectedCameraId = String.valueOf(camera);
        return settings;
    }

    /**
     * The profile for the camera: the one the resolution screens chose for it
     * ("SelectedCameraProfilesListKey"), else "listprefResolutions" as a CamcorderProfile quality
     * (720p by default); "listFPS" and "listBitrate" replace its frame and bit rate when set.
     */
    public CameraQualityItem selectQuality(int camera) {
        int quality = parseInt(prefs.getString("listprefResolutions", "5"), CamcorderProfile.QUALITY_720P);
        CamcorderProfile profile = null;
        try {
            if (CamcorderProfile.hasProfile(camera, quality)) {
                profile = CamcorderProfile.get(camera, quality);
            } else if (CamcorderProfile.hasProfile(camera, CamcorderProfile.QUALITY_HIGH)) {
                profile = CamcorderProfile.get(camera, CamcorderProfile.QUALITY_HIGH);
            }
        } catch (RuntimeException e) {
            logWarning("CamcorderProfile: " + e);
        }
        CameraQualityItem item = profile != null
                ? new CameraQualityItem(quality, "", profile.videoFrameHeight, profile.videoFrameWidth, profile.videoFrameRate, profile.videoBitRate, profile.audioSampleRate, profile.audioBitRate, "")
                : new CameraQualityItem(quality, "", 720, 1280, 30, 8000000, 44100, 128000, "");
        CameraSettingsManager settings = cameraSettings(camera);
        String chosen = prefs.getString(settings.buildPrefKey("SelectedCameraProfilesListKey"), "");
        CameraQualityItem picked = chosen.isEmpty() ? null : settings.getQualityItem(parseInt(chosen, 0), camera);
        if (picked != null) {
            item = picked;
        }
        int fps = parseInt(prefs.getString("listFPS", "30"), 0);
        if (fps > 0) {
            item.VideoFrameRate = fps;
        }
        int bitRate = parseInt(prefs.getString("listBitrate", "0"), 0);
        if (bitRate > 0) {
            item.VideoBitRate = bitRate;
        }
        item.UseHevc = prefs.getBoolean("pref_codec_hvec", true);
        return item;
    }

    /** The rotation written into the file: the setting when one is chosen, else the sensor's. */
    public int orientationHint() {
        if (orientation >= 0) {
            return orientation % 360;
        }
        return cameraRotation;
    }

    public boolean hasMicPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /** Builds the MediaRecorder for the next file; its surface is the camera's recording target. */
    public void prepareRecording() {
        try {
            qualityItem = selectQuality(activeCameraId);
            profile = qualityItem;
            selectedVideoProfile = qualityItem;
            activeVideoProfile = qualityItem;
            videoWidth = qualityItem.Width;
            videoHeight = qualityItem.Height;
            frameRate = qualityItem.VideoFrameRate;
            bitRate = qualityItem.VideoBitRate;
            audioSampleRate = qualityItem.AudioSampleRate;
            audioBitRate = qualityItem.AudioBitRate;
            audioChannels = parseInt(prefs.getString("preference_record_audio_channels", "1"), 1);
            // The advanced screen's audio rates, and the camera2 screen's recording frame rate,
            // replace the profile's when chosen.
            audioBitRate = parseInt(prefs.getString("listAudioBitrate", String.valueOf(audioBitRate)), audioBitRate);
            audioSampleRate = parseInt(prefs.getString("listAudioSamplingBitrate", String.valueOf(audioSampleRate)), audioSampleRate);
            int recordingRate = parseInt(prefs.getString("listRecordingFPS", "0"), 0);
            if (recordingRate > 0) {
                frameRate = recordingRate;
            }
            openRecordingOutput();
            MediaRecorder recorder = Build.VERSION.SDK_INT >= 31 ? new MediaRecorder(this) : new MediaRecorder();
            boolean withAudio = audioEnabled && hasMicPermission();
            if (withAudio) {
                audioSource = parseInt(prefs.getString("listprefAudio", "1"), MediaRecorder.AudioSource.MIC);
                recorder.setAudioSource(audioSource);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (outputDescriptor != null) {
                recorder.setOutputFile(outputDescriptor.getFileDescriptor());
            } else {
                recorder.setOutputFile(outputPath);
            }
            recorder.setVideoEncodingBitRate(bitRate);
            recorder.setVideoFrameRate(frameRate);
            recorder.setVideoSize(videoWidth, videoHeight);
            int videoCodec = parseInt(prefs.getString("listprefvideocodec", "0"), 0);
            recorder.setVideoEncoder(videoCodec > 0 ? videoCodec : qualityItem.UseHevc ? MediaRecorder.VideoEncoder.HEVC : MediaRecorder.VideoEncoder.H264);
            if (withAudio) {
                int audioCodec = parseInt(prefs.getString("listprefaudiocodec", "0"), 0);
                recorder.setAudioEncoder(audioCodec > 0 ? audioCodec : MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioEncodingBitRate(audioBitRate);
                recorder.setAudioSamplingRate(audioSampleRate);
                recorder.setAudioChannels(audioChannels);
            }
            recorder.setOrientationHint(orientationHint());
            if (splitTimeMs > 0) {
                recorder.setMaxDuration((int) splitTimeMs);
            }
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mr == mediaRecorder) {
                        splitRecording();
                    }
                }
            });
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    if (!tryRecoverRecorder("MediaRecorder error " + what + "/" + extra)) {
                        onRecordingFailed();
                    }
                }
            });
            recorder.prepare();
            mediaRecorder = recorder;
            recordingSurface = recorder.getSurface();
            recordingSessionId++;
        } catch (Exception e) {
            logError("prepareRecording: " + e);
            releaseMediaRecorder();
            mediaRecorder = null;
            recordingSurface = null;
        }
    }

    public void releaseMediaRecorder() {
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (recorder != null) {
            try {
                recorder.reset();
                recorder.release();
            } catch (RuntimeException e) {
                logError("release recorder: " + e);
            }
        }
    }

    /**
     * Builds the recording session: the recorder surface as target (with the motion and preview
     * outputs while motion detection records) and RecordingSessionCallback starting the request.
     */
    public boolean createNewRecordingRepeatingRequest() {
        CameraDevice device = cameraDevice;
        if (device == null) {
            return false;
        }
        if (isMediaCodec3Enabled() || mediaCodec3Running) {
            return startCodecSession();
        }
        if (mediaRecorder == null) {
            prepareRecording();
        }
        if (mediaRecorder == null || recordingSurface == null) {
            return false;
        }
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            ArrayList<Surface> surfaces = new ArrayList<>();
            surfaces.add(recordingSurface);
            captureRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            captureRequestBuilder.addTarget(recordingSurface);
            if (serviceState == 130 && motionImageReader == null && previewSize != null) {
                motionImageReader = newMotionImageReader(previewSize);
            }
            if (serviceState == 130 && motionImageReader != null) {
                surfaces.add(motionImageReader.getSurface());
                captureRequestBuilder.addTarget(motionImageReader.getSurface());
            }
            if (snapshotImageReader == null) {
                snapshotImageReader = newSnapshotImageReader(new Size(videoWidth, videoHeight));
            }
            surfaces.add(snapshotImageReader.getSurface());
            if (previewTextureView != null && previewTextureView.isAvailable()) {
                Surface preview = previewTargetSurface(new Size(videoWidth, videoHeight));
                surfaces.add(preview);
                captureRequestBuilder.addTarget(preview);
            }
            cameraMode = 20;
            device.createCaptureSession(surfaces, new RecordingSessionCallback(this), backgroundHandler);
            return true;
        } catch (Exception e) {
            logError("createNewRecordingRepeatingRequest: " + e);
            return false;
        }
    }

    public void onRecordingSessionFailed(String message) {
        notifyError(message);
        releaseMediaRecorder();
        recordingState = 0;
        cameraMode = 0;
        isRecording = false;
        if (!IS_ACTIVITY_RUNNING) {
            stopRecordingService();
        }
    }

    public void onRecordingFailed() {
        onRecordingSessionFailed("Recording failed");
    }

    /** One attempt to carry on after a recorder error: the current file is closed, a new one starts. */
    public boolean tryRecoverRecorder(String reason) {
        logError(reason);
        if (recoveryDisabled || recordingState != 30 || cameraDevice == null) {
            return false;
        }
        recoveryDisabled = true;
        splitRecording();
        return recordingState == 30 || recordingState == 20;
    }

    /**
     * Called by RecordingSessionCallback when the repeating request runs (true), or fails to
     * (false): starts or ends the recorder and keeps the shared flags current.
     */
    public void updateRecordingState(boolean started) {
        if (started) {
            MediaRecorder recorder = mediaRecorder;
            if (recorder == null) {
                onRecordingFailed();
                return;
            }
            try {
                recorder.start();
            } catch (RuntimeException e) {
                onRecordingSessionFailed("MediaRecorder start: " + e);
                return;
            }
            markRecordingStarted();
            if (segmentCount == 0) {
                scheduleRecordingLimits();
            }
            scheduleSplitFallback();
            lastError = null;
            applyLoopRecording();
            updateNotification(notificationText());
        } else {
            recordingState = 0;
            recordState = 0;
            isRecording = false;
            cameraMode = 0;
            if (serviceState == 50) {
                // Audio-only start failed: the screen shows the reason instead of waiting.
                audioPending = false;
                audioError = lastAudioError;
            }
            releaseMediaRecorder();
            updateNotification(notificationText());
        }
        refreshCameraState();
    }

    public void updateRecordingState() {
        isRecording = recordingState == 30;
        refreshCameraState();
        updateNotification(notificationText());
    }

    /**
     * The max-time stop: "chkMaxTimeOptions" with "listprefMaxtime" (ms), or the widget's
     * timed recording, which always uses "listprefMaxtime".
     */
    public void scheduleRecordingLimits() {
        long max = maxRecordingTimeMs;
        if (timedMaxRecording && max <= 0) {
            max = parseLong(prefs.getString("listprefMaxtime", "900000"), 900000L);
        }
        if (maxTimeRunnable != null) {
            mainHandler.removeCallbacks(maxTimeRunnable);
            maxTimeRunnable = null;
        }
        if (max > 0) {
            recordDurationLimited = true;
            recordDurationMs = (int) max;
            recordingLimitEnabled = true;
            recordingLimitMillis = (int) max;
            maxTimeRunnable = new Runnable() {
                @Override
                public void run() {
                    log("MainService::max recording time reached");
                    if (serviceState == 130) {
                        // A motion recording ends; motion detection goes on.
                        motionRecording = false;
                        stopRecording(true);
                        return;
                    }
                    stopRecordingService();
                }
            };
            mainHandler.postDelayed(maxTimeRunnable, max);
        }
    }

    /** A timer next to the recorder's own max duration, for recorders that do not report it. */
    public void scheduleSplitFallback() {
        if (splitRunnable != null) {
            mainHandler.removeCallbacks(splitRunnable);
            splitRunnable = null;
        }
        if (splitTimeMs > 0) {
            final long session = recordingSessionId;
            splitRunnable = new Runnable() {
                @Override
                public void run() {
                    if (recordingState == 30 && session == recordingSessionId) {
                        splitRecording();
                    }
                }
            };
            mainHandler.postDelayed(splitRunnable, splitTimeMs + 2000L);
        }
    }

    /** Closes the current segment and continues in a new file. */
    public void splitRecording() {
        if (recordingState != 30) {
            return;
        }
        log("MainService::split after " + splitTimeMs + " ms, segment " + segmentCount);
        segmentCount++;
        endRecorder();
        recordingState = 20;
        if (camera != null) {
            // The legacy camera stays open; its next recorder takes it again.
            if (!startCamera1Recording()) {
                onRecordingSessionFailed("Next segment could not start");
            }
            return;
        }
        prepareRecording();
        if (!createNewRecordingRepeatingRequest()) {
            onRecordingSessionFailed("Next segment could not start");
        }
    }

    /** Stops the recorder and finalizes its file; the camera stays open. */
    public void endRecorder() {
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                logError("MediaRecorder stop: " + e);
            }
            try {
                recorder.reset();
                recorder.release();
            } catch (RuntimeException e) {
                logError("MediaRecorder release: " + e);
            }
            finalizeOutputFile();
        }
        recordingSurface = null;
    }

    /** StartAndRecord: the service goes to the foreground and opens the camera to record. */
    public void startRecording() {
        startRecording(true);
    }

    public void startRecording(boolean foreground) {
        if (recordingState != 0) {
            log("MainService::already recording");
            return;
        }
        if (prefs.getBoolean("chkFilterCamera", false)) {
            startFilterRecording(foreground);
            return;
        }
        if (mediaCodec && !isStopping) {
            startMediaCodecRecording(false, false);
            return;
        }
        if (useCamera2 && prefs.getBoolean("chkRawRecording", false) && rawSize(rawCharacteristics()) != null) {
            startRawRecording();
            return;
        }
        if (serviceState != 90 && serviceState != 130) {
            serviceState = 20;
        }
        stopRequested = false;
        recoveryDisabled = false;
        segmentCount = 0;
        recordingRequested = true;
        recordingState = 20;
        recordState = 20;
        loadPreferences();
        if (foreground) {
            StartNotifications();
        }
        if (!useCamera2) {
            if (!startCamera1Recording()) {
                onRecordingSessionFailed("Legacy camera recording failed");
            }
            return;
        }
        if (cameraDevice != null) {
            if (!createNewRecordingRepeatingRequest()) {
                onRecordingSessionFailed("Camera2 recording session creation failed");
            }
        } else {
            startCamera();
        }
    }

    public void beginRecording() {
        startRecording();
    }

    public void startCamera2Recording(boolean foreground) {
        useCamera2 = true;
        startRecording(foreground);
    }

    /** The legacy android.hardware.Camera path ("IsLegacy"): the recorder takes the camera. */
    @SuppressWarnings("deprecation")
    public boolean startCamera1Recording() {
        try {
            int id = parseInt(prefs.getString("listprefCamera", "0"), 0);
            if (camera == null) {
                camera = Camera.open(id);
            } else {
                // The next segment: the camera comes back from the last recorder first.
                camera.lock();
            }
            camera.unlock();
            qualityItem = selectQuality(id);
            openRecordingOutput();
            MediaRecorder recorder = new MediaRecorder();
            recorder.setCamera(camera);
            if (audioEnabled && hasMicPermission()) {
                recorder.setAudioSource(parseInt(prefs.getString("listprefAudio", "1"), MediaRecorder.AudioSource.MIC));
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (outputDescriptor != null) {
                recorder.setOutputFile(outputDescriptor.getFileDescriptor());
            } else {
                recorder.setOutputFile(outputPath);
            }
            recorder.setVideoSize(qualityItem.Width, qualityItem.Height);
            // The Camera1 frame rate and bitrate of the About screen; 0 keeps the quality's own.
            int camera1Fps = parseInt(prefs.getString("listFPSCamera1", "0"), 0);
            int camera1Bitrate = parseInt(prefs.getString("listBitrateCamera1API", "0"), 0);
            recorder.setVideoFrameRate(camera1Fps > 0 ? camera1Fps : qualityItem.VideoFrameRate);
            recorder.setVideoEncodingBitRate(camera1Bitrate > 0 ? camera1Bitrate : qualityItem.VideoBitRate);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audioEnabled && hasMicPermission()) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOrientationHint(orientationHint());
            if (splitTimeMs > 0) {
                recorder.setMaxDuration((int) splitTimeMs);
                recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mr, int what, int extra) {
                        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mr == mediaRecorder) {
                            splitRecording();
                        }
                    }
                });
            }
            recorder.prepare();
            mediaRecorder = recorder;
            updateRecordingState(true);
            return recordingState == 30;
        } catch (Exception e) {
            logError("startCamera1Recording: " + e);
            if (camera != null) {
                camera.release();
                camera = null;
            }
            return false;
        }
    }

    /** The record screen's pause card: pauses the MediaRecorder recording, or resumes it. */
    public void togglePause() {
        if (recordingState != 30 || mediaRecorder == null) {
            return;
        }
        try {
            if (paused) {
                mediaRecorder.resume();
            } else {
                mediaRecorder.pause();
            }
            paused = !paused;
        } catch (Exception e) {
            logError("togglePause: " + e);
        }
    }

    /** StopRecord: the recording ends; a motion service goes back to watching. */
    public void stopRecording() {
        stopRecording(true);
    }

    public void stopRecording(boolean keepRunning) {
        if (recordingState == 0 && mediaRecorder == null && videoEncoder == null) {
            return;
        }
        stopVideoRecording(keepRunning);
        if (keepRunning && (serviceState == 130 || serviceState == 90)) {
            serviceState = 90;
            startPreviewSession();
        } else if (keepRunning) {
            if (serviceState == 20) {
                serviceState = 0;
            }
            closeCamera();
            startListening();
        }
    }

    /** Ends the recorder or the codec, finalizes the file and clears the recording flags. */
    public void stopVideoRecording(boolean notify) {
        if (recordingState == 30) {
            recordingCue(false);
        }
        if (maxTimeRunnable != null) {
            mainHandler.removeCallbacks(maxTimeRunnable);
            maxTimeRunnable = null;
        }
        if (splitRunnable != null) {
            mainHandler.removeCallbacks(splitRunnable);
            splitRunnable = null;
        }
        if (captureSession != null) {
            try {
                captureSession.stopRepeating();
            } catch (Exception e) {
                logWarning("stopRepeating: " + e);
            }
        }
        if (videoEncoder != null || mediaCodec3Running) {
            stopCodecRecording();
        }
        if (mRecordableSurfaceView != null) {
            mRecordableSurfaceView.stopRecording();
        }
        if (isRawRecording) {
            finishRawRecording();
        }
        endRecorder();
        if (camera != null) {
            try {
                camera.lock();
                camera.release();
            } catch (RuntimeException e) {
                logError("legacy camera release: " + e);
            }
            camera = null;
        }
        recordingState = 0;
        recordState = 0;
        isRecording = false;
        paused = false;
        cameraMode = 0;
        timedMaxRecording = false;
        audioMutedPreference = false;
        recordingStartMs = -1L;
        if (notify) {
            updateNotification(notificationText());
        }
        refreshCameraState();
    }

    public void toggleRecording() {
        if (recordingState == 30 || recordingState == 20) {
            stopRecordingService();
        } else {
            startRecording();
        }
    }

    /** The filter variant of the one-tap toggle records through the filter camera setting. */
    public void toggleRecording(boolean filter) {
        if (filter && recordingState == 0) {
            prefs.edit().putBoolean("chkFilterCamera", true).apply();
        }
        toggleRecording();
    }

    public void ClickToggleRecordingFilter() {
        toggleRecording(true);
    }

    public boolean isRecording() {
        return recordingState == 30;
    }

    public boolean canRecord() {
        return recordingState == 0 && !isStopping && cameraDevice != null;
    }

    public boolean isReadyToRecord() {
        return cameraDevice != null && recordingState == 0;
    }

    public boolean canAutoRecord() {
        return recordOnMotion && recordingState == 0 && !isStopping;
    }

    public void startQuickRecording(boolean foreground, boolean fromMotion) {
        if (fromMotion) {
            serviceState = 130;
        }
        startRecording(foreground);
    }

    public void startEventRecording(boolean fromMotion, boolean foreground) {
        startQuickRecording(foreground, fromMotion);
    }

    public void startAutoRecording() {
        startEventRecording(true, true);
    }

    public void startRearRecording() {
        secondRecorder = true;
        startRecording();
    }

    // ---- MediaCodec recording ("pref_test_mediacodec" and the startRecordCodec actions)

    public boolean isMediaCodec3Enabled() {
        return mediaCodecDirect || mediaCodec3Running;
    }

    /**
     * Records through a MediaCodec H.264 encoder and a MediaMuxer instead of MediaRecorder. The
     * restart variants end the running recording first; bigPreview keeps the preview target.
     */
    public void startMediaCodecRecording(boolean restart, boolean bigPreview) {
        if (restart && recordingState != 0) {
            stopVideoRecording(false);
        }
        if (recordingState != 0) {
            return;
        }
        bigPreviewCodec = bigPreview ? 1 : 0;
        serviceState = 20;
        recordingState = 20;
        mediaCodec3Running = true;
        loadPreferences();
        StartNotifications();
        if (cameraDevice != null) {
            if (!startCodecSession()) {
                onRecordingSessionFailed("MediaCodec recording session creation failed");
            }
        } else {
            startCamera();
        }
    }

    public boolean startCodecSession() {
        CameraDevice device = cameraDevice;
        if (device == null) {
            return false;
        }
        try {
            qualityItem = selectQuality(activeCameraId);
            profile = qualityItem;
            videoWidth = qualityItem.Width;
            videoHeight = qualityItem.Height;
            openRecordingOutput();
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoWidth, videoHeight);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, qualityItem.VideoBitRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, qualityItem.VideoFrameRate);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoderSurface = videoEncoder.createInputSurface();
            mediaMuxer = outputDescriptor != null
                    ? new MediaMuxer(outputDescriptor.getFileDescriptor(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                    : new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mediaMuxer.setOrientationHint(orientationHint());
            muxerTrack = -1;
            muxerStarted = false;
            videoEncoder.start();
            encoderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    drainEncoder();
                }
            }, "BVR-Codec");
            encoderThread.start();
            ArrayList<Surface> surfaces = new ArrayList<>();
            surfaces.add(encoderSurface);
            captureRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            captureRequestBuilder.addTarget(encoderSurface);
            if (bigPreviewCodec == 1 && previewTextureView != null && previewTextureView.isAvailable()) {
                Surface preview = previewTargetSurface(new Size(videoWidth, videoHeight));
                surfaces.add(preview);
                captureRequestBuilder.addTarget(preview);
            }
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        applyCaptureSettings(cameraCharacteristics, captureRequestBuilder, false);
                        session.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);
                        recordingState = 30;
                        isRecording = true;
                        recordingStartMs = SystemClock.elapsedRealtime();
                        scheduleRecordingLimits();
                        updateNotification(notificationText());
                    } catch (Exception e) {
                        onRecordingSessionFailed("MediaCodec repeating request: " + e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    onRecordingSessionFailed("MediaCodec session failed");
                }
            }, backgroundHandler);
            return true;
        } catch (Exception e) {
            logError("startCodecSession: " + e);
            stopCodecRecording();
            return false;
        }
    }

    /** Moves encoded frames into the muxer until the encoder signals the end of the stream. */
    public void drainEncoder() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            MediaCodec encoder = videoEncoder;
            if (encoder == null) {
                return;
            }
            int index;
            try {
                index = encoder.dequeueOutputBuffer(info, 10000L);
            } catch (RuntimeException e) {
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                muxerTrack = mediaMuxer.addTrack(encoder.getOutputFormat());
                mediaMuxer.start();
                muxerStarted = true;
                notifyMuxerState(1);
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                if (data != null && muxerStarted && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    mediaMuxer.writeSampleData(muxerTrack, data, info);
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    public void stopCodecRecording() {
        MediaCodec encoder = videoEncoder;
        if (encoder != null) {
            try {
                encoder.signalEndOfInputStream();
            } catch (RuntimeException e) {
                logWarning("signalEndOfInputStream: " + e);
            }
        }
        Thread thread = encoderThread;
        if (thread != null) {
            try {
                thread.join(2000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        encoderThread = null;
        videoEncoder = null;
        if (encoder != null) {
            try {
                encoder.stop();
            } catch (RuntimeException e) {
                logWarning("encoder stop: " + e);
            }
            encoder.release();
        }
        if (mediaMuxer != null) {
            try {
                if (muxerStarted) {
                    mediaMuxer.stop();
                }
                mediaMuxer.release();
            } catch (RuntimeException e) {
                logError("muxer stop: " + e);
            }
            mediaMuxer = null;
            notifyMuxerState(0);
            finalizeOutputFile();
        }
        if (encoderSurface != null) {
            encoderSurface.release();
            encoderSurface = null;
        }
        muxerStarted = false;
        mediaCodec3Running = false;
        codecState = 0;
    }

    public void stopMediaCodec3() {
        stopCodecRecording();
    }

    public void notifyMuxerState(int state) {
        codecState = state;
        log("MainService::muxer state " + state);
    }

    // ---- Snapshots

    /**
     * StartAndSnapshotListener*: the camera stays open with a YUV reader; each request saves one
     * JPEG through ImageSaverYuv. The continuous variant takes one every "listContinuSnapshot" ms.
     */
    public void startSnapshotListener(boolean continuous, boolean captureNow) {
        serviceState = 55;
        continuousSnapshots = continuous;
        snapshotEnabled = true;
        snapshotPending = captureNow;
        loadPreferences();
        StartNotifications();
        if (cameraDevice != null) {
            startPreviewSession();
        } else if (useCamera2) {
            startCamera();
        } else {
            // The legacy camera opens with the first snapshot.
            snapshotPending = false;
            if (captureNow) {
                captureSnapshot();
            }
            if (continuous) {
                scheduleContinuousSnapshot();
            }
        }
    }

    public void prepareSnapshot() {
        if (serviceState != 55 && serviceState != 90 && serviceState != 130) {
            startSnapshotListener(false, false);
        }
    }

    /**
     * MakeSnapshotFromCameraFragment: a still from the running session (the burst's and HDR's
     * several), from the legacy camera, or a RAW recording's next frame.
     */
    public void captureSnapshot() {
        if (!useCamera2 && cameraDevice == null) {
            takeLegacyPicture();
            return;
        }
        if (isRawRecording) {
            // The next RAW frame of the recording is saved as a DNG (RawImageListener).
            captureMode = 60;
            rawSnapshotsRequested++;
            return;
        }
        CameraCaptureSession session = captureSession;
        ImageReader reader = snapshotImageReader;
        if (session == null || reader == null || cameraDevice == null) {
            snapshotPending = true;
            if (serviceState != 55 && serviceState != 90 && serviceState != 130 && recordingState == 0) {
                startSnapshotListener(false, true);
            }
            return;
        }
        // The snapshot settings' burst: its stills one after the other (motion has its own switch).
        if (shotCount > 0 && !burstActive && serviceState != 90 && serviceState != 130) {
            prepareBurst(null);
            return;
        }
        try {
            CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(reader.getSurface());
            applyCaptureSettings(cameraCharacteristics, builder, true);
            builder.setTag(snapshotCounter);
            captureBuilder = builder;
            shotIndex++;
            snapshotCounter++;
            lastSnapshotTime = SystemClock.elapsedRealtime();
            // HDR: the stills HdrImageSaver fuses, the first three dark, normal and bright.
            Range<Integer> ev = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            for (int i = 0; i < (isHdrEnabled ? hdrImageCount : 1); i++) {
                if (isHdrEnabled && ev != null) {
                    builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, i == 0 ? ev.getLower() : i == 2 ? ev.getUpper() : 0);
                }
                session.capture(builder.build(), new StillCaptureCallback(this), backgroundHandler);
            }
        } catch (Exception e) {
            logError("captureSnapshot: " + e);
        }
    }

    /**
     * A snapshot with the legacy camera ("chkcamera2" off): PictureTakenCallback saves it and
     * takes the rest of the burst.
     */
    @SuppressWarnings("deprecation")
    public void takeLegacyPicture() {
        try {
            if (camera == null) {
                camera = Camera.open(parseInt(prefs.getString("listprefCamera", "0"), 0));
                camera.setPreviewTexture(new SurfaceTexture(0));
            }
            // The legacy camera stops its preview after each picture; it runs again for this one.
            camera.startPreview();
            captureMode = 30;
            pictureCallback = new PictureTakenCallback(this);
            shotIndex = 1;
            camera.takePicture(null, null, pictureCallback);
        } catch (Exception e) {
            logError("takeLegacyPicture: " + e);
        }
    }

    public void captureImageHighRes() {
        captureSnapshot();
    }

    public void startCapture() {
        captureSnapshot();
    }

    public void finishStillCapture() {
        capturedPhotoCount++;
        captureState = 0;
    }

    public void scheduleContinuousSnapshot() {
        if (continuousSnapshotRunnable != null) {
            mainHandler.removeCallbacks(continuousSnapshotRunnable);
        }
        continuousSnapshotRunnable = new Runnable() {
            @Override
            public void run() {
                if (!continuousSnapshots || serviceState != 55 || isStopping) {
                    return;
                }
                captureSnapshot();
                mainHandler.postDelayed(this, captureInterval);
            }
        };
        mainHandler.postDelayed(continuousSnapshotRunnable, captureInterval);
    }

    /** Writes a JPEG into the pictures folder of the storage setting. */
    public void saveImage(byte[] jpeg) {
        if (jpeg == null || jpeg.length == 0) {
            return;
        }
        String name = createImageName();
        int location = storageLocation();
        try {
            if (location == 2) {
                DocumentFile doc = createSafFile();
                if (doc != null) {
                    try (OutputStream out = getContentResolver().openOutputStream(doc.getUri())) {
                        out.write(jpeg);
                    }
                    onMediaSaved(doc.getUri().toString(), "image/jpeg");
                    return;
                }
            }
            if (Build.VERSION.SDK_INT >= 29 && location != 4) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, (location == 3 ? Environment.DIRECTORY_DOWNLOADS : Environment.DIRECTORY_PICTURES) + File.separator + "KVRD");
                Uri uri = null;
                try {
                    uri = getContentResolver().insert(MediaStore.Images.Media.getContentUri(location == 1 ? externalVolumeName() : MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
                } catch (Exception e) {
                    logWarning("MediaStore image: " + e);
                }
                if (uri != null) {
                    try (OutputStream out = getContentResolver().openOutputStream(uri)) {
                        out.write(jpeg);
                    }
                    onMediaSaved(uri.toString(), "image/jpeg");
                    return;
                }
            }
            File file = uniqueFile(getStorageFolder(false), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
            onMediaSaved(file.getAbsolutePath(), "image/jpeg");
        } catch (IOException e) {
            logError("saveImage: " + e);
        }
    }

    public void saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int quality = parseInt(prefs.getString("listprefJpegQuality", "90"), 90);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        saveImage(out.toByteArray());
    }

    public void saveSnapshot(Bitmap bitmap) {
        saveBitmap(bitmap);
    }

    public void saveImageOpenCv(Bitmap bitmap) {
        saveBitmap(bitmap);
    }

    public void saveDetectionSnapshot(Bitmap bitmap, ArrayList labels) {
        Bitmap labelled = bitmap;
        if (labels != null && !labels.isEmpty() && prefs.getBoolean("chkmldrawlabelsonimage", true)) {
            labelled = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            drawLabels(labelled, labels);
        }
        saveBitmap(labelled);
    }

    public void postSnapshot(Bitmap bitmap) {
        Handler h = frameHandler != null ? frameHandler : mainHandler;
        h.post(new Runnable() {
            @Override
            public void run() {
                saveBitmap(bitmap);
            }
        });
    }

    public boolean shouldSaveSnapshot(String label) {
        return saveMotionImages && SystemClock.elapsedRealtime() - lastSnapshotTime > captureInterval;
    }

    /** A file was written: the list the gallery reads and the cloud upload hear of it. */
    public void onMediaSaved(String location, String mimeType) {
        log("MainService::saved " + location);
        boolean image = "image/jpeg".equals(mimeType);
        if (image) {
            snapshotFiles.add(location);
            // "Vibrate on capture": 100 ms, a length chosen here.
            if (prefs.getBoolean("chkVibrateOnImageCapture", false)) {
                vibrate(100L);
            }
        }
        lastCaptureTime = SystemClock.elapsedRealtime();
        if (!image && prefs.getBoolean("pref_post_processing_compression", false)) {
            compressRecording(location);
        } else {
            backUp(location, image);
        }
    }

    /** Whether the cloud backup settings back up this kind of file, with their cloud signed in. */
    public boolean isBackupOn(boolean image) {
        String provider = unnamed.ProviderPrefs.getCloudProvider(this);
        String connected = "google".equals(provider) ? "internal_google_drive_connected" : "internal_" + provider + "_connected";
        return prefs.getBoolean(connected, false)
                && prefs.getBoolean(image ? "checkBoxBackupGoogleDriveImages" : "checkBoxBackupGoogleDriveVideos", !image);
    }

    /** Hands a saved file to the cloud upload with the action for its kind and location. */
    public void backUp(String location, boolean image) {
        if (location == null || !isBackupOn(image)) {
            return;
        }
        if (image) {
            // Snapshots go up at most once per "Minimum time between snapshots".
            long now = SystemClock.elapsedRealtime();
            if (lastImageBackupTime != 0 && now - lastImageBackupTime < parseLong(prefs.getString("settings_drive_image_timeout", "5000"), 5000L)) {
                return;
            }
            lastImageBackupTime = now;
        }
        String action = (image ? "action.UPLOAD_DATA" : "action.UPLOAD_VIDEO") + (location.startsWith("content://") ? "_URI" : "");
        try {
            DriveUploadIntentService.enqueueUpload(this, null, null, location, "", action, prefs.getString("settings_drive_camera", "0"));
        } catch (Exception e) {
            logError("cloud backup: " + e);
        }
    }

    /**
     * Post-processing: the finished recording goes to the compression service, which backs up the
     * smaller copy and deletes the original as the settings say.
     */
    public void compressRecording(String location) {
        Uri uri = location.startsWith("content://") ? Uri.parse(location) : null;
        int locationType = uri == null ? 1 : storageLocation() == 2 ? 3 : 2;
        String dir = prefs.getString("UriDir", "");
        VideoCompressionService.startCompression(this, uri, uri == null ? location : null, uri == null ? new File(location).getName() : null,
                isBackupOn(false), prefs.getBoolean("pref_post_processing_delete_original", false), locationType,
                locationType == 3 && !dir.isEmpty() ? Uri.parse(dir) : null);
    }

    // ---- Motion detection

    /**
     * StartMotionDetection: YUV preview frames go to the algorithm "settings_motion_algorithm"
     * selects; motion saves a snapshot ("chkmotionimagecapture") and records ("chkmotionrecordvideo").
     */
    public void startMotionDetection() {
        if ((serviceState == 90 || serviceState == 130) && cameraDevice != null) {
            return;
        }
        serviceState = 90;
        loadPreferences();
        motionDetector = createMotionDetector(prefs);
        if (prefs.getBoolean("chkmotionbypassacc", false)) {
            startMovementListener();
        }
        long switchEvery = parseLong(prefs.getString("listprefSwitchCameratime", "0"), 0L);
        if (switchEvery > 0 && switchCameraRunnable == null) {
            scheduleCameraSwitch(switchEvery);
        }
        motionDetectionEnabled = true;
        motionDetectionReady = false;
        isMotionDetectionOn = true;
        monitoringActive = true;
        lastDetectionTime = 0L;
        motionStartAttempts = 0;
        long delay = parseLong(prefs.getString("settings_motion_time_before_starting", "5000"), 5000L);
        lastPreviewTime = SystemClock.elapsedRealtime() + delay;
        StartNotifications();
        if (cameraDevice != null) {
            startPreviewSession();
        } else {
            startCamera();
        }
    }

    /** The detector for the settings: algorithm index, sensitivity and pixel threshold. */
    public static MotionDetectionOptimized createMotionDetector(SharedPreferences p) {
        Constants.MotionDetectionAlgorithm[] all = Constants.MotionDetectionAlgorithm.values();
        int index = parseInt(p.getString("settings_motion_algorithm", "0"), 0);
        if (index < 0 || index >= all.length) {
            index = 0;
        }
        int threshold = p.getInt("settings_motionSensetivity", 15000);
        int pixelThreshold = parseInt(p.getString("listMotionPixelThreashold", "25"), 25);
        int blurSize = parseInt(p.getString("listOpenCVGaussianBlurSize", "11"), 11);
        int dilationRepeats = parseInt(p.getString("listOpenCVDialationRep", "2"), 2);
        return new MotionDetectionOptimized(threshold, all[index], p.getBoolean("chkmotiondrawOnMotion", true), blurSize, dilationRepeats, pixelThreshold, p.getBoolean("chkmotiondrawonimage", true));
    }

    /**
     * The motion reader: YUV frames to the frame-difference detector, or, with a model or
     * segmentation detection mode (above 1), JPEG frames to FrameImageListener, which hands them
     * to FrameDetectionTask.
     */
    public ImageReader newMotionImageReader(Size size) {
        if (openCvDetectionMode > 1) {
            ImageReader reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 2);
            reader.setOnImageAvailableListener(new FrameImageListener(this), frameHandler);
            return reader;
        }
        ImageReader reader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
        reader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                processImageReader(reader);
            }
        }, frameHandler);
        return reader;
    }

    /** One frame from the motion reader: its luma goes to the detector, the result to S8. */
    public void processImageReader(ImageReader reader) {
        Image image;
        try {
            image = reader.acquireLatestImage();
        } catch (RuntimeException e) {
            return;
        }
        if (image == null) {
            return;
        }
        try {
            long now = SystemClock.elapsedRealtime();
            if (now < lastPreviewTime || now - lastFrameTime < frameInterval || motionDetector == null) {
                return;
            }
            lastFrameTime = now;
            byte[] yuv = getYuvBytes(image);
            processRawFrame(yuv, image.getWidth(), image.getHeight());
        } finally {
            image.close();
        }
    }

    public void processRawFrame(byte[] frame) {
        Size size = previewSize != null ? previewSize : new Size(640, 480);
        processRawFrame(frame, size.getWidth(), size.getHeight());
    }

    public void processRawFrame(byte[] frame, int width, int height) {
        MotionDetectionOptimized detector = motionDetector;
        if (detector == null || frame == null || frame.length < width * height) {
            return;
        }
        motionDetectionReady = true;
        detector.consume(width, height, frame);
        S8(detector.process());
    }

    /**
     * The number of pixels whose person/background state in a segmentation mask (one float
     * confidence per pixel) differs from the previous mask; the first mask counts none.
     */
    public int countMaskChanges(ByteBuffer mask, int height, int width) {
        int size = width * height;
        boolean[] previous = lastMotionMask;
        boolean[] current = new boolean[size];
        int changed = 0;
        mask.rewind();
        for (int i = 0; i < size && mask.remaining() >= 4; i++) {
            current[i] = mask.getFloat() > 0.5f;
            if (previous != null && previous.length == size && previous[i] != current[i]) {
                changed++;
            }
        }
        lastMotionMask = current;
        return changed;
    }

    /** The detector's verdict for one frame. */
    public void S8(boolean motion) {
        motionFrameFlag = motion;
        if (motion) {
            onDetection();
        }
    }

    /**
     * Motion: a snapshot at most every "listContinuSnapshot" ms, and a recording that ends
     * "listMotioncamera2stopafterlastmotion" ms (10 s by default) after the last motion.
     */
    public void onDetection() {
        long now = SystemClock.elapsedRealtime();
        motionCount++;
        lastDetectionTime = now;
        log("MainService::motion detected " + motionCount);
        if (saveMotionImages && now - lastMotionSnapTime > captureInterval) {
            lastMotionSnapTime = now;
            // "Motion outlines on images": the detector's frame with the moving pixels marked
            // instead of a camera still; "Image burst": the snapshot screen's burst of stills.
            Bitmap marked = motionDetector != null ? motionDetector.bmpColor : null;
            if (marked != null && prefs.getBoolean("chkmotiondrawonimage", true)) {
                postSnapshot(marked);
            } else if (prefs.getBoolean("chkmotionimageburst", false)) {
                prepareBurst(null);
            } else {
                captureSnapshot();
            }
        }
        if (prefs.getBoolean("chkmotionvibrate", false)) {
            vibrate(200L);
        }
        if (recordOnMotion) {
            startDetectionRecording();
        }
    }

    public void startDetectionRecording() {
        if (recordingState == 0) {
            if (prefs.getBoolean("chkmotionsaveimagebeforerecording", false)) {
                captureSnapshot();
            }
            serviceState = 130;
            motionRecording = true;
            startRecording(false);
        }
        // Without "Detect while recording" the motion recording runs to its maximum time.
        if (!prefs.getBoolean("chkmotionwhilevideorecording", false)) {
            return;
        }
        if (motionStopRunnable != null) {
            mainHandler.removeCallbacks(motionStopRunnable);
        }
        long stopAfter = parseLong(prefs.getString("listMotioncamera2stopafterlastmotion", "10000"), 10000L);
        motionStopRunnable = new Runnable() {
            @Override
            public void run() {
                if (serviceState == 130 && recordingState == 30) {
                    motionRecording = false;
                    stopRecording(true);
                }
            }
        };
        mainHandler.postDelayed(motionStopRunnable, stopAfter);
    }

    public void reportDetection(boolean motion, boolean fromRemote) {
        if (fromRemote && !remoteMotionSaveToLocal) {
            return;
        }
        S8(motion);
    }

    public void onObjectsDetected() {
        onDetection();
    }

    public void onFacesDetected() {
        onDetection();
    }

    /**
     * Device movement (linear acceleration above 1 m/s²) makes the detector take the next frame as
     * a fresh baseline, so moving the phone is not reported as motion.
     */
    public void startMovementListener() {
        SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensors != null ? sensors.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION) : null;
        if (sensor == null || movementListener != null) {
            return;
        }
        movementListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                MotionDetectionOptimized detector = motionDetector;
                if (detector != null && x * x + y * y + z * z > 1f) {
                    detector.IsSetMovement();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        sensors.registerListener(movementListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Motion detection watches the device's cameras in turn, switching every given time while no
     * motion recording runs; the detector takes the new camera's first frame as its baseline.
     */
    public void scheduleCameraSwitch(long every) {
        switchCameraRunnable = new Runnable() {
            @Override
            public void run() {
                if (serviceState != 90 && serviceState != 130) {
                    return;
                }
                if (recordingState == 0) {
                    flipCamera();
                    MotionDetectionOptimized detector = motionDetector;
                    if (detector != null) {
                        detector.IsSetMovement();
                    }
                }
                mainHandler.postDelayed(this, every);
            }
        };
        mainHandler.postDelayed(switchCameraRunnable, every);
    }

    public void stopDetection() {
        if (serviceLink != null) {
            serviceLink.finishAllTracks();
        }
        if (switchCameraRunnable != null) {
            mainHandler.removeCallbacks(switchCameraRunnable);
            switchCameraRunnable = null;
        }
        if (movementListener != null) {
            ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(movementListener);
            movementListener = null;
        }
        motionDetectionEnabled = false;
        isMotionDetectionOn = false;
        monitoringActive = false;
        motionDetector = null;
        if (motionStopRunnable != null) {
            mainHandler.removeCallbacks(motionStopRunnable);
            motionStopRunnable = null;
        }
        if (continuousSnapshotRunnable != null) {
            mainHandler.removeCallbacks(continuousSnapshotRunnable);
            continuousSnapshotRunnable = null;
        }
        if (audioSensorRunnable != null) {
            mainHandler.removeCallbacks(audioSensorRunnable);
            audioSensorRunnable = null;
        }
        continuousSnapshots = false;
    }

    /** The sensitivity seek bar (0..100) mapped onto the detector threshold and back. */
    public int toMotionThreshold(int progress) {
        int p = Math.max(0, Math.min(100, progress));
        return 30000 - p * 290;
    }

    public int sensitivityToProgress(int threshold) {
        return Math.max(0, Math.min(100, (30000 - threshold) / 290));
    }

    public void onMotionThresholdChanged() {
        prefs.edit().putInt("settings_motionSensetivity", motionThreshold).apply();
        if (motionDetector != null) {
            motionDetector = createMotionDetector(prefs);
        }
    }

    public void setMotionPath(MyPointFloat[] path) {
        myPointMotion = path;
        isDrawMotionPath = path != null && path.length > 0;
        if (path == null) {
            invertedMaskFromPath = null;
        }
    }

    public void setRecordingMotionPath(MyPointFloat[] path) {
        setMotionPath(path);
    }

    /**
     * Whether a detection box (left, top, right, bottom in 0..1 of the frame) overlaps one of the
     * activity zones of the camera; with the zones off, or none stored, the whole frame counts.
     */
    public boolean isWithinZone(float left, float top, float right, float bottom) {
        unnamed.ActivityZoneConfig config = activityZones;
        if (config == null || !config.enabled || config.zones.isEmpty()) {
            return true;
        }
        for (RectF zone : config.zones) {
            if (zone.left < right && left < zone.right && zone.top < bottom && top < zone.bottom) {
                return true;
            }
        }
        return false;
    }

    /**
     * The activity zone editor asked for a picture: this analysed stream frame answers it, turned
     * upright and at most 640 pixels long, as the detector's snapshots are.
     */
    public void answerFrameRequest(VideoFrame frame) {
        if (!captureFrameRequested) {
            return;
        }
        int rotation = frame.getRotation();
        boolean turned = rotation == 90 || rotation == 270;
        Bitmap bitmap;
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        try {
            int w = turned ? buffer.getHeight() : buffer.getWidth();
            int h = turned ? buffer.getWidth() : buffer.getHeight();
            float scale = Math.min(1f, 640f / Math.max(w, h));
            bitmap = new unnamed.TensorMotionProcessor(this, buffer, rotation).createTensorBitmap(buffer, rotation,
                    Math.max(2, Math.round(w * scale)), Math.max(2, Math.round(h * scale)));
        } finally {
            buffer.release();
        }
        synchronized (this) {
            if (captureFrameRequested && bitmap != null) {
                capturedFrame = bitmap;
                captureFrameRequested = false;
            }
        }
    }

    // ---- Audio sensor

    /** StartAudioSensorService: the microphone level is polled; a loud sound starts a recording. */
    public void startAudioSensor() {
        serviceState = 140;
        audioMonitoring = true;
        // The screen offers 50, 65 and 80 dB; the recorder's amplitude reaches 32767 (about 90 dB).
        audioThreshold = Math.pow(10, parseInt(prefs.getString("settings_audio_sensor_threshold", "65"), 65) / 20.0);
        StartNotifications();
        if (!hasMicPermission()) {
            notifyError("Microphone permission not granted");
            return;
        }
        try {
            MediaRecorder recorder = soundMeter.start(this, new File(getCacheDir(), "sensor.3gp"));
            synchronized (audioRecorderLock) {
                audioRecorder = recorder;
            }
        } catch (Exception e) {
            notifyError("Audio sensor: " + e);
            return;
        }
        audioSensorRunnable = new Runnable() {
            @Override
            public void run() {
                if (serviceState != 140 || !audioMonitoring) {
                    return;
                }
                int level = 0;
                synchronized (audioRecorderLock) {
                    if (audioRecorder != null) {
                        try {
                            level = audioRecorder.getMaxAmplitude();
                        } catch (RuntimeException e) {
                            level = 0;
                        }
                    }
                }
                audioLevel = level;
                audioLevelTime = SystemClock.elapsedRealtime();
                if (level > audioThreshold) {
                    sendSoundAlert("LOUD_SOUND", "BABY_SOUND");
                    onLoudNoiseDetected();
                }
                mainHandler.postDelayed(this, 300L);
            }
        };
        mainHandler.postDelayed(audioSensorRunnable, 300L);
    }

    public void onLoudNoiseDetected() {
        log("MainService::loud sound " + audioLevel);
        startedByAudio = true;
        if (prefs.getBoolean("chkaudiosensorvideoondetection", true)) {
            stopAudioSensorRecorder();
            audioMonitoring = false;
            startRecording();
        } else {
            playAlarmSound();
        }
    }

    public void stopAudioSensorRecorder() {
        synchronized (audioRecorderLock) {
            if (audioRecorder != null) {
                try {
                    audioRecorder.stop();
                } catch (RuntimeException e) {
                    logWarning("audio sensor stop: " + e);
                }
                audioRecorder.release();
                audioRecorder = null;
            }
        }
    }

    public void processAudio(byte[] pcm) {
        if (pcm == null) {
            return;
        }
        int max = 0;
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int sample = Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
            if (sample > max) {
                max = sample;
            }
        }
        audioLevel = max;
        if (visualizer != null) {
            mainHandler.post(new unnamed.VisualizerUpdateTask(this, max));
        }
        if (serviceState == 140 && max > audioThreshold) {
            onLoudNoiseDetected();
        }
    }

    // ---- Audio-only recording

    /** AUDIO_ONLY_START: AudioRecordingTask records the format the screen chose. */
    public void startAudioOnly(String format) {
        if (isRunning && recordingState != 0) {
            audioError = "Stop the video/camera service before recording audio.";
            audioStartRequested = false;
            return;
        }
        serviceState = 50;
        audioOnlyMode = true;
        audioFormat = AudioFormats.fromPrefValue(format);
        audioStartRequested = false;
        audioPending = true;
        audioOnlyStopRequested = false;
        StartNotifications();
        Handler h = backgroundHandler != null ? backgroundHandler : mainHandler;
        h.post(new AudioRecordingTask(this));
    }

    public void onAudioRecordingStarted() {
        audioPending = false;
        audioStartElapsed = audioStartTime;
        audioError = null;
        updateNotification(getString(R.string.notification_audio_only));
    }

    public static boolean isAudioOnlyActive() {
        MainService s = instance;
        return s != null && s.serviceState == 50 && (s.audioRecording || s.audioStarting || audioPending);
    }

    public static boolean isAudioOnlyRecording() {
        MainService s = instance;
        return s != null && s.serviceState == 50 && s.audioRecording;
    }

    public static boolean isAudioRecording() {
        MainService s = instance;
        return s != null && s.audioRecording;
    }

    /** AUDIO_ONLY_STOP: the recording is closed and published; stopService ends the service. */
    public void stopAudioRecording(boolean stopService) {
        synchronized (audioLock) {
            MediaRecorder recorder = audioMediaRecorder;
            audioMediaRecorder = null;
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    audioError = "Audio recording too short";
                }
                recorder.release();
            }
            if (audioSession != null) {
                audioSession.stop();
            }
            audioSession = null;
            try {
                if (audioFileDescriptor != null) {
                    audioFileDescriptor.close();
                }
                if (audioOutputStream != null) {
                    audioOutputStream.close();
                }
            } catch (IOException e) {
                logError("stopAudioRecording: " + e);
            }
            audioFileDescriptor = null;
            audioOutputStream = null;
            if (audioUri != null && Build.VERSION.SDK_INT >= 29) {
                try {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    getContentResolver().update(audioUri, values, null, null);
                } catch (Exception e) {
                    logError("publish audio: " + e);
                }
            }
            if (audioRecording) {
                lastAudioUri = audioUri != null ? audioUri : audioFile != null ? Uri.fromFile(audioFile) : null;
                lastAudioName = audioFileName;
            }
            audioUri = null;
            audioRecording = false;
            audioStarting = false;
            audioPending = false;
            audioOnlyStopRequested = false;
            if (audioWakeLock != null && audioWakeLock.isHeld()) {
                audioWakeLock.release();
            }
            audioWakeLock = null;
        }
        stopAudioSensorRecorder();
        audioMonitoring = false;
        audioOnlyMode = false;
        if (stopService) {
            stopRecordingService();
        }
    }

    // ---- Log and on-screen messages

    public void log(String message) {
        Log.d(TAG, message);
        writeLog(message);
    }

    public void logDebug(String message) {
        Log.d(TAG, message);
    }

    public void logInfo(String message) {
        Log.i(TAG, message);
        writeLog(message);
    }

    public void logWarning(String message) {
        Log.w(TAG, message);
        writeLog("W " + message);
    }

    public void logError(String message) {
        Log.e(TAG, message);
        lastErrorTime = System.currentTimeMillis();
        writeLog("E " + message);
    }

    public void logEvent(String message) {
        logInfo(message);
    }

    public void logMessage(String message) {
        log(message);
    }

    public void logStatus(String message) {
        log(message);
        if (connectionInfo != null && message != null) {
            updateStatus(message);
        }
    }

    public void warn(String message) {
        logWarning(message);
    }

    public void error(String message) {
        logError(message);
    }

    public void debug(String message) {
        logDebug(message);
    }

    public void appendLog(String message) {
        log(message);
    }

    public void AppendLogError(String message) {
        logError(message);
    }

    public void AppendLogError$1(String message) {
        logError(message);
    }

    public void AppendLogDebug$1(String message) {
        logDebug(message);
    }

    /** Keeps the last lines of the service log in Download ("MainService.log", 512 KB). */
    public void writeLog(String message) {
        if (!prefs_logToFile()) {
            return;
        }
        synchronized (logLock) {
            try {
                File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloads, "MainService.log");
                if (file.length() > 512 * 1024) {
                    File old = new File(downloads, "MainService.old.log");
                    deleteFile(old);
                    file.renameTo(old);
                }
                try (FileOutputStream out = new FileOutputStream(file, true)) {
                    out.write((new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + message + "\n").getBytes());
                }
            } catch (IOException ignored) {
                // Logging must never break the service.
            }
        }
    }

    public boolean prefs_logToFile() {
        return prefs != null && prefs.getBoolean("chkAboutLogError", false);
    }

    public void reportError(String message) {
        notifyError(message);
    }

    public void reportSdError(String message) {
        notifyError("Storage: " + message);
    }

    /** A toast, when "checkBoxMessagesOnScreen" allows messages on screen. */
    public void showMessage(String message) {
        showMessage(message, false);
    }

    public void showMessage(String message, boolean longDuration) {
        log("MainService::message " + message);
        if (message == null || prefs == null || !prefs.getBoolean("checkBoxMessagesOnScreen", true)) {
            return;
        }
        Handler h = mainHandler;
        if (h == null) {
            return;
        }
        h.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                } catch (RuntimeException e) {
                    Log.e(TAG, "toast: " + e);
                }
            }
        });
    }

    public void showToast(String message) {
        showMessage(message);
    }

    public void showToast(String message, boolean longDuration) {
        showMessage(message, longDuration);
    }

    public void ToastMe$1(String message) {
        showMessage(message);
    }

    public void showError(String message) {
        logError(message);
        showMessage(message, true);
    }

    public void showHint(String message) {
        showMessage(message);
    }

    public void showAlert(String message, boolean sound) {
        showMessage(message, true);
        if (sound) {
            playAlarmSound();
        }
    }

    public void showStatus(String message) {
        showStatus(message, false);
    }

    public void showStatus(String message, boolean toast) {
        updateStatus(message);
        if (toast) {
            showMessage(message);
        }
    }

    public void showStatusMessage(String message) {
        showStatus(message, true);
    }

    public void showScore(String score) {
        updateStatus(score);
    }

    /** The status line of the bound screen, on the main thread. */
    public void updateStatus(String message) {
        log("MainService::status " + message);
        lastStatus = message;
        TextView view = boundStatusView != null ? boundStatusView : rtspStatusView;
        if (view != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setText(message);
                }
            });
        }
    }

    public void setStatusText(String message) {
        updateStatus(message);
    }

    public void showCaptionToast(String caption) {
        showMessage(caption);
    }

    public void clearCaptionOverlay() {
        TextView view = overlayView;
        if (view != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setText("");
                }
            });
        }
    }

    public void onOverlayCleared() {
        overlayBitmap = null;
    }

    public void playAlarmSound() {
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            MediaPlayer player = MediaPlayer.create(this, uri);
            if (player != null) {
                releasePlayer(alarmPlayer);
                alarmPlayer = player;
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer(mp);
                        if (alarmPlayer == mp) {
                            alarmPlayer = null;
                        }
                    }
                });
                player.start();
            }
        } catch (RuntimeException e) {
            logError("playAlarmSound: " + e);
        }
    }

    public void triggerAlert() {
        notifyAlert("Alert");
        playAlarmSound();
    }

    public static void releasePlayer(MediaPlayer player) {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
            // Not started yet.
        }
        player.release();
    }

    // ---- Formatting and small helpers

    /** A duration in milliseconds as words: "45 seconds", "5 minutes", "1 hour 30 minutes". */
    public static String formatDuration(int ms) {
        int seconds = Math.max(0, ms / 1000);
        if (seconds < 60) {
            return seconds + (seconds == 1 ? " second" : " seconds");
        }
        int minutes = seconds / 60;
        if (minutes < 60) {
            return minutes + (minutes == 1 ? " minute" : " minutes");
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        String h = hours + (hours == 1 ? " hour" : " hours");
        return rest == 0 ? h : h + " " + rest + (rest == 1 ? " minute" : " minutes");
    }

    /** Elapsed time as a clock: 3,725,000 ms gives "01:02:05". */
    public static String formatElapsed(long ms) {
        long s = Math.max(0L, ms / 1000L);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600L, (s / 60L) % 60L, s % 60L);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Whether the text equals one of the phrases, ignoring case and surrounding space. */
    public static boolean matchesAny(String text, String... phrases) {
        if (text == null) {
            return false;
        }
        String t = text.trim().toLowerCase(Locale.US);
        for (String phrase : phrases) {
            if (t.equals(phrase.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    /** Lower case, without punctuation and repeated spaces; the raw text when the first is empty. */
    public static String normalizeVoiceCommand(String text, String rawText) {
        String source = text == null || text.trim().isEmpty() ? rawText : text;
        if (source == null) {
            return "";
        }
        return source.toLowerCase(Locale.US).replaceAll("[^a-z0-9 ]", " ").replaceAll("\\s+", " ").trim();
    }

    /** The recognised phrase of a voice callback: the first non-empty of the two, normalised. */
    public static String extractCommand(String first, String second) {
        return normalizeVoiceCommand(first, second);
    }

    public int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public int dpToPx(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** Battery level in percent, charging (1 or 0) and temperature in tenths of a degree. */
    /** This phone's battery, power, free storage in MB on the app's Movies volume and battery temperature. */
    public static int[] readDeviceHealth(Context context) {
        int[] battery = batteryStatus(context);
        long freeMb = -1L;
        try {
            File movies = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (movies != null) {
                freeMb = new StatFs(movies.getAbsolutePath()).getAvailableBytes() / (1024L * 1024L);
            }
        } catch (Exception e) {
            freeMb = -1L;
        }
        return new int[]{battery[0], battery[1], (int) Math.min(Integer.MAX_VALUE, freeMb), battery[2]};
    }

    public static int[] batteryStatus(Context service) {
        Intent battery = service.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return new int[]{-1, -1, -1000};
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        return new int[]{level < 0 || scale <= 0 ? -1 : level * 100 / scale, charging ? 1 : 0, battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1000)};
    }

    /** An MP4 starts with a box whose type is "ftyp". */
    public static boolean isValidMp4(File file) {
        if (file == null || !file.isFile() || file.length() < 12) {
            return false;
        }
        byte[] head = new byte[8];
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            if (in.read(head) != 8) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p';
    }

    public static String newRawFileName() {
        return "KVR-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US).format(new Date()) + ".dng";
    }

    /** Labels whose boxes must lie inside the activity zone: people, animals and vehicles. */
    public static boolean isSizeFilteredLabel(String label) {
        return matchesAny(label, "person", "cat", "dog", "bird", "car", "truck", "bus", "motorcycle", "bicycle");
    }

    /**
     * Outline paths for the bubble shapes: 5 triangle, 6 diamond, 7 hexagon, 8 star, 9 heart,
     * 10 rounded square; the radius rounds the square.
     */
    public static void buildShapePath(Path path, RectF r, int shape, float radius) {
        float cx = r.centerX();
        float cy = r.centerY();
        float w = r.width();
        float h = r.height();
        switch (shape) {
            case 5:
                path.moveTo(cx, r.top);
                path.lineTo(r.right, r.bottom);
                path.lineTo(r.left, r.bottom);
                path.close();
                break;
            case 6:
                path.moveTo(cx, r.top);
                path.lineTo(r.right, cy);
                path.lineTo(cx, r.bottom);
                path.lineTo(r.left, cy);
                path.close();
                break;
            case 7:
                for (int i = 0; i < 6; i++) {
                    double a = Math.toRadians(60 * i - 30);
                    float x = cx + (float) (w / 2 * Math.cos(a));
                    float y = cy + (float) (h / 2 * Math.sin(a));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                break;
            case 8:
                for (int i = 0; i < 10; i++) {
                    double a = Math.toRadians(36 * i - 90);
                    float k = i % 2 == 0 ? 0.5f : 0.2f;
                    float x = cx + (float) (w * k * Math.cos(a));
                    float y = cy + (float) (h * k * Math.sin(a));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                break;
            case 9:
                path.moveTo(cx, r.top + h * 0.3f);
                path.cubicTo(cx, r.top, r.left, r.top, r.left, r.top + h * 0.3f);
                path.cubicTo(r.left, r.top + h * 0.6f, cx, r.top + h * 0.8f, cx, r.bottom);
                path.cubicTo(cx, r.top + h * 0.8f, r.right, r.top + h * 0.6f, r.right, r.top + h * 0.3f);
                path.cubicTo(r.right, r.top, cx, r.top, cx, r.top + h * 0.3f);
                path.close();
                break;
            default:
                path.addRoundRect(r, radius, radius, Path.Direction.CW);
                break;
        }
    }

    /** A timer that stops the running service after the given milliseconds. */
    public static Timer scheduleStop(int delayMs) {
        Timer timer = new Timer("BVR-stop", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainService service = instance;
                if (service != null && service.mainHandler != null) {
                    service.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            service.stopRecordingService();
                        }
                    });
                }
            }
        }, Math.max(0, delayMs));
        return timer;
    }

    // ---- Images

    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void decodeImage(byte[] data) {
        Bitmap bitmap = decodeBitmap(data);
        if (bitmap != null) {
            onFrameDecoded(bitmap);
        }
    }

    public void onFrameDecoded(Bitmap bitmap) {
        lastFrame = bitmap;
        lastBitmap = bitmap;
        currentFrame = bitmap;
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return resizeBitmap(bitmap, width, height);
    }

    /** Scales into width x height, keeping the aspect ratio when keepRatio is set. */
    public Bitmap scaleBitmap(Bitmap bitmap, int width, int height, boolean keepRatio) {
        if (bitmap == null || !keepRatio) {
            return resizeBitmap(bitmap, width, height);
        }
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return resizeBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    public Bitmap scaleBitmapForFaces(Bitmap bitmap) {
        return scaleBitmap(bitmap, 640, 640, true);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360f == 0f) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** The part of the bitmap inside the rectangle, clipped to the bitmap. */
    public static Bitmap cropBitmap(Bitmap bitmap, RectF rect) {
        if (bitmap == null || rect == null) {
            return null;
        }
        int left = Math.max(0, Math.round(rect.left));
        int top = Math.max(0, Math.round(rect.top));
        int right = Math.min(bitmap.getWidth(), Math.round(rect.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(rect.bottom));
        if (right <= left || bottom <= top) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** The second bitmap as a picture-in-picture in the top right corner of the first. */
    public Bitmap mergeBitmaps(Bitmap main, Bitmap inset) {
        if (main == null) {
            return null;
        }
        Bitmap out = main.copy(Bitmap.Config.ARGB_8888, true);
        if (inset != null) {
            Canvas canvas = new Canvas(out);
            int w = Math.round(out.getWidth() * rearOverlayNormW);
            int h = Math.round(out.getHeight() * rearOverlayNormH);
            Rect dst = new Rect(out.getWidth() - w, 0, out.getWidth(), h);
            canvas.drawBitmap(inset, null, dst, null);
            if (rearOverlayBorderWidthDp > 0) {
                Paint border = new Paint();
                border.setStyle(Paint.Style.STROKE);
                border.setColor(rearOverlayBorderColor == 0 ? Color.WHITE : rearOverlayBorderColor);
                border.setStrokeWidth(dpToPx((float) rearOverlayBorderWidthDp));
                canvas.drawRect(dst, border);
            }
        }
        return out;
    }

    public void onMergedBitmap(Bitmap bitmap) {
        saveBitmap(bitmap);
    }

    public void onMergeFailed() {
        logError("Picture-in-picture merge failed");
    }

    /** A YUV_420_888 image as NV21: the luma plane, then interleaved V and U. */
    public static byte[] getYuvBytes(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        byte[] out = new byte[width * height * 3 / 2];
        ByteBuffer y = planes[0].getBuffer();
        int yRow = planes[0].getRowStride();
        int pos = 0;
        for (int row = 0; row < height; row++) {
            y.position(row * yRow);
            y.get(out, pos, Math.min(width, y.remaining()));
            pos += width;
        }
        if (planes.length < 3) {
            return out;
        }
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * uvRow + col * uvPixel;
                if (index < v.limit() && index < u.limit()) {
                    out[pos++] = v.get(index);
                    out[pos++] = u.get(index);
                }
            }
        }
        return out;
    }

    public byte[] imageToNv21(Image image) {
        return image == null ? null : getYuvBytes(image);
    }

    /** NV21 into I420: the luma plane, then all U, then all V. */
    public static void convertYuv(int width, int height, byte[] nv21, byte[] i420) {
        int frame = width * height;
        System.arraycopy(nv21, 0, i420, 0, frame);
        int quarter = frame / 4;
        for (int i = 0; i < quarter; i++) {
            i420[frame + i] = nv21[frame + 2 * i + 1];
            i420[frame + quarter + i] = nv21[frame + 2 * i];
        }
    }

    /** A YUV image as JPEG bytes of the given quality. */
    public static byte[] imageToJpeg(Image image, int quality) {
        byte[] nv21 = getYuvBytes(image);
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), quality, out);
        return out.toByteArray();
    }

    /** A YUV image as a bitmap through JPEG, rotated by the given degrees. */
    public Bitmap imageToBitmap(Image image, int rotation, boolean mutable) {
        if (image == null) {
            return null;
        }
        Bitmap bitmap = decodeBitmap(imageToJpeg(image, 90));
        if (bitmap != null && rotation != 0) {
            bitmap = rotateBitmap(bitmap, rotation);
        }
        if (bitmap != null && mutable && !bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        return bitmap;
    }

    /** A JPEG turned upright by its EXIF orientation; the input when there is nothing to turn. */
    public static byte[] rotateJpegBytes(byte[] jpeg) {
        try {
            ExifInterface exif = new ExifInterface(new java.io.ByteArrayInputStream(jpeg));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return jpeg;
            }
            Bitmap bitmap = decodeBitmap(jpeg);
            if (bitmap == null) {
                return jpeg;
            }
            Matrix m = new Matrix();
            m.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            rotated.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return out.toByteArray();
        } catch (IOException e) {
            return jpeg;
        }
    }

    public String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    public void drawLabels(Bitmap bitmap, ArrayList labels) {
        if (bitmap == null || labels == null || !bitmap.isMutable()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setTextSize(Math.max(16f, bitmap.getHeight() / 30f));
        float y = paint.getTextSize() * 1.2f;
        for (Object label : labels) {
            canvas.drawText(String.valueOf(label), 10f, y, paint);
            y += paint.getTextSize() * 1.2f;
        }
    }

    /** The frame prepared for a viewer: at most the size the frame settings allow. */
    public Bitmap prepareFullFrame(Bitmap bitmap, Object settings) {
        return scaleBitmap(bitmap, 1280, 1280, true);
    }

    public void createMaskBitmap() {
        int w = previewSize != null ? previewSize.getWidth() : 640;
        int h = previewSize != null ? previewSize.getHeight() : 480;
        maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        maskWidth = w;
        if (myPointMotion != null && myPointMotion.length > 2) {
            Path path = new Path();
            path.moveTo(myPointMotion[0].x * w, myPointMotion[0].y * h);
            for (int i = 1; i < myPointMotion.length; i++) {
                path.lineTo(myPointMotion[i].x * w, myPointMotion[i].y * h);
            }
            path.close();
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            new Canvas(maskBitmap).drawPath(path, paint);
            invertedMaskFromPath = maskBitmap;
        }
    }

    // ---- State reports for the screens

    /** The state code of DeviceInfo for what the service does now. */
    public int stateCode() {
        if (!isRunning) {
            return 1;
        }
        if (isStopping) {
            return 8;
        }
        if (recordingState == 20) {
            return 4;
        }
        if (recordingState == 30) {
            if (paused) {
                return 17;
            }
            return serviceState == 130 ? 18 : 3;
        }
        if (lastError != null && cameraDevice == null && serviceState != 0 && serviceState != 50) {
            return 6;
        }
        switch (serviceState) {
            case 50:
                return audioRecording ? 18 : 4;
            case 55:
                return 9;
            case 90:
                return 13;
            case 140:
                return 20;
            case 150:
                return 19;
            default:
                return 2;
        }
    }

    public DeviceInfo getState() {
        String time = recordingState == 30 && recordingStartMs > 0 ? formatElapsed(SystemClock.elapsedRealtime() - recordingStartMs) : "";
        recordingLengthLabel = time;
        return new DeviceInfo(time, stateCode());
    }

    public DeviceInfo getStatus() {
        return getState();
    }

    public DeviceInfo getDeviceInfo() {
        return getState();
    }

    public DeviceInfo getSessionState() {
        return getState();
    }

    public RecordingStartState getRecordingStartState() {
        return recordingStartState;
    }

    public boolean isArmed() {
        return serviceState == 90 || serviceState == 130 || serviceState == 140;
    }

    /** What the widgets show: text, state code, detail and whether it is active. */
    public void updateWidget(String text, int state, String extra, boolean active) {
        pendingWidgetText = text;
        pendingWidgetState = state;
        pendingWidgetExtra = extra;
        pendingWidgetFlag = active;
        lastWidgetUpdateTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent("com.selvitro.BVRUltimate.ACTION_WIDGET_STYLE_CHANGED");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    public void refresh() {
        refreshCameraState();
        updateNotification(notificationText());
    }

    public void refreshRecords() {
        records.clear();
        records.addAll(recordedFiles);
    }

    public void refreshBatteryMode() {
        lowResourceMode = "4".equals(prefs.getString("listprefBatteryOptimization", "2"));
    }

    // ---- The local-network link to the other unit (UDP port 2417, commands on 9881)

    public UDPSocket udpLink() {
        if (udpSocket == null) {
            udpSocket = new UDPSocket(!viewerMode, new UDPSocket.UdpInterface() {
                @Override
                public void onDiscoveryRequest(String hostAddress) {
                    addPeer(hostAddress);
                    SendMessageWifiUDP2("Start Sending Data");
                }

                @Override
                public void onRemoteConnectRequest(String hostAddress) {
                    addPeer(hostAddress);
                    clientConnected = true;
                    isBabyViewerConnected = true;
                    if (serviceState != 150) {
                        startPreview();
                    }
                }

                @Override
                public void onRemoteCloseConnectionRequest() {
                    clientConnected = false;
                    isBabyViewerConnected = false;
                }

                @Override
                public void onRemoteCommandRequest(String command) {
                    handleCommand(command);
                }
            }, "255.255.255.255");
        }
        return udpSocket;
    }

    public void addPeer(String address) {
        for (CustomDevice d : custom_peers) {
            if (address.equals(d.mAddress)) {
                return;
            }
        }
        custom_peers.add(new CustomDevice(address, address, 2417));
        wifiOtherUnit = address;
    }

    public void startDiscovery() {
        udpLink().startUDPSocket();
        new Thread(new UdpBroadcastSender(this, "BVRUltimate Address?"), "BVR-discovery").start();
    }

    public void setNearbyDiscoverable(boolean discoverable) {
        if (discoverable) {
            udpLink().startUDPSocket();
        } else if (udpSocket != null) {
            udpSocket.stopUDPSocket();
        }
    }

    public void ConnectToDevice() {
        if (wifiOtherUnit != null && !wifiOtherUnit.isEmpty()) {
            SendMessageWifiUDP2("Start Sending Data");
        } else {
            startDiscovery();
        }
    }

    public void prepareConnection() {
        udpLink().startUDPSocket();
    }

    /** A datagram to the other unit on the link port. */
    public void SendMessageWifiUDP2(String message) {
        final String host = wifiOtherUnit;
        if (host == null || host.isEmpty() || message == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (DatagramSocket socket = new DatagramSocket()) {
                    byte[] data = message.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), 2417));
                } catch (IOException e) {
                    Log.e(TAG, "SendMessageWifiUDP2: " + e);
                }
            }
        }, "BVR-udp").start();
    }

    /** A command for the other unit's service ("Custom Msg:" on the link). */
    public void SendMessageWifi(String message) {
        SendMessageWifiUDP2("Custom Msg:" + message);
    }

    public void SendMessageWifiUDPDirectCommand(String command) {
        if (wifiOtherUnit != null && !wifiOtherUnit.isEmpty() && command != null) {
            new Thread(new UdpSender(wifiOtherUnit, command), "BVR-udp-direct").start();
        }
    }

    public void SendTextCommand(String message) {
        SendMessageWifi(message);
    }

    public void sendDataMessage(String message) {
        SendTextCommand(message);
    }

    public void sendSignal(String message) {
        SendTextCommand(message);
    }

    public void sendCommand(int command, int value) {
        SendTextCommand(command + ":" + value);
    }

    public boolean isCommandLinkConnected() {
        return clientConnected || (wifiOtherUnit != null && !wifiOtherUnit.isEmpty());
    }

    public boolean canSendMessage() {
        return isCommandLinkConnected();
    }

    public boolean isParentConnected() {
        return clientConnected;
    }

    public boolean isPeerVideoConnected() {
        return clientConnected && (isStreaming || serviceState == 150);
    }

    public void onSendResult(String result, boolean success) {
        if (!success) {
            logWarning("send failed: " + result);
        }
    }

    public String getLocalIpAddress() {
        try {
            for (java.net.NetworkInterface nif : Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            logWarning("getLocalIpAddress: " + e);
        }
        return "";
    }

    // ---- Streaming and the baby monitor (the session runs in the WebRTC client)

    public void setStreaming(boolean on) {
        isStreaming = on;
        streamingActive = on;
        liveStreamOn = on;
        webRtcActive = on;
    }

    public void stopStreaming() {
        setStreaming(false);
        monitoring = false;
        cryDetectionActive = false;
        unnamed.SignallingManager signalling = unnamed.SignallingManager.instance;
        if (signalling != null && signalling.monitor != null && signalling.monitor.service == this) {
            signalling.monitor = null;
        }
        WebRtcClient client = webRtcClient;
        webRtcClient = null;
        if (client != null) {
            client.hangUp(true);
            client.releaseResources();
        }
    }

    /**
     * The stream of the baby monitor (relay room or local Wi-Fi) or of Google Home runs in the
     * service's own client: the room is the one the pairing stored, the viewer role only decodes.
     */
    public void startWebRtcClient(int callMode) {
        stopStreaming();
        WebRtcClient client = webRtcClient = new WebRtcClient();
        activeClient = client;
        client.callMode = callMode;
        client.remoteUiListener = new MainServiceWebRtcListener(this, client);
        // The camera's status goes with the signalling heartbeat; a viewer sends none.
        unnamed.SignallingManager.getInstance().monitor = prefs.getBoolean("IsFCMBabyParent", false) ? null : new unnamed.CameraStatusProvider(this);
        client.start(null, prefs.getBoolean("IsFCMBabyParent", false), prefs.getString("QRCode", ""), localRenderer, remoteRenderer);
        // The baby monitor's camera role watches its own stream, with the detectors its screen stored.
        monitoring = callMode != 2 && !prefs.getBoolean("IsFCMBabyParent", false);
        // The stream's frames go to the motion settings' detector (processBitmap).
        motionDetector = createMotionDetector(prefs);
        // The viewer is the MONITOR role of the pairing (BabyMonitorFragment's mode 2): it shows only the remote view.
        monitorMode = prefs.getBoolean("IsFCMBabyParent", false);
        reloadAlertSettings();
        setStreaming(client.isStarted());
    }

    public void prepareWebRtc() {
        webRtcEnabled = true;
    }

    public void startSignaling() {
        webRtcStarting = true;
    }

    /**
     * The high-speed recording session: the recorder surface in a constrained high-speed session
     * at the selected fast frame rate, which RecordingSessionCallback2 starts as a repeating burst.
     */
    public void startSession() {
        sessionActive = true;
        sessionToken++;
        CameraDevice device = cameraDevice;
        if (device == null) {
            return;
        }
        if (mediaRecorder == null) {
            prepareRecording();
        }
        if (recordingSurface == null) {
            notifyError("High-speed session: no recorder surface");
            return;
        }
        try {
            previewRequestBuilder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            previewRequestBuilder.addTarget(recordingSurface);
            if (selectedFastFps > 0) {
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new android.util.Range<>(selectedFastFps, selectedFastFps));
            }
            sessionMode = 1;
            device.createConstrainedHighSpeedCaptureSession(Collections.singletonList(recordingSurface), new unnamed.RecordingSessionCallback2(this), backgroundHandler);
        } catch (Exception e) {
            notifyError("High-speed session: " + e);
        }
    }

    public void prepareSession() {
        session = getState();
    }

    public void stopSession() {
        stopSession(false);
    }

    public void stopSession(boolean stopService) {
        sessionActive = false;
        setStreaming(false);
        if (stopService) {
            stopRecordingService();
        }
    }

    public void stopCurrentSession() {
        stopSession(false);
    }

    /** Builds the high-speed session again after it failed to configure. */
    public void restartSession() {
        if (sessionRestartsLeft > 0 && --sessionRestartsLeft == 0) {
            restartOnSessionFailure = false;
        }
        CameraConstrainedHighSpeedCaptureSession old = highSpeedSession;
        highSpeedSession = null;
        if (old != null) {
            try {
                old.close();
            } catch (RuntimeException e) {
                logWarning("high-speed session close: " + e);
            }
        }
        startSession();
    }

    public void resetSession() {
        stopSession(false);
        session = null;
    }

    public void handleSessionCheck() {
        if (sessionActive && !isCommandLinkConnected()) {
            logWarning("session without a link");
        }
    }

    public void setParentMode(boolean parent) {
        viewerMode = parent;
        viewerSession = parent;
    }

    public void setLocalMode(boolean local) {
        localMotionDetection = local;
    }

    public void FlipRecordingWebRTCTarget() {
        IsRecordingWebRTCTarget = !IsRecordingWebRTCTarget;
    }

    public boolean EligableForPremiumContentBaby() {
        return prefs.getBoolean("Is_ExSUB", false) || prefs.getBoolean("Is_ExPrime", false);
    }

    public void prepareMonitor() {
        isMonitorRunning = true;
    }

    public void applyMonitoringMode() {
        isMonitoringActive = isMonitoringEnabled;
        monitoringActive = isMonitoringEnabled;
        reloadAlertSettings();
    }

    public void setActive(boolean active) {
        securityModeActive = active;
        if (active) {
            startMotionDetection();
        } else if (serviceState == 90) {
            stopDetection();
            closeCamera();
            startListening();
        }
    }

    public void setEnabled(boolean enabled) {
        setActive(enabled);
    }

    public void setLastEventType(String type) {
        lastEventType = type;
    }

    /** A sound or cry on the baby camera: the push alert of the paired viewers, when it is on. */
    public void sendSoundAlert(String event, String type) {
        if (unnamed.BabyMonitorAlerts.getInstance(this).isEventEnabled(event)) {
            unnamed.SignallingManager.getInstance().emitBabyAlert(type);
        }
    }

    /** The detection modes whose frames go to the TensorFlow Lite detector (FrameDetectionTask's list). */
    public boolean usesTensorDetector() {
        switch (openCvDetectionMode) {
            case 3: case 4: case 5: case 6: case 8: case 9: case 10: case 11:
            case 16: case 17: case 18: case 19: case 20:
                return true;
            default:
                return false;
        }
    }

    /** The health line for a viewer: battery, charging, free space and temperature. */
    public void handleHealthRequest(String message) {
        String id = message.contains("|") ? message.substring(message.indexOf('|') + 1) : "";
        int[] battery = batteryStatus(this);
        long freeMb = Math.max(-1L, getFreeSpaceBytes() / (1024L * 1024L));
        SendTextCommand("BVR_SECURITY_HEALTH|" + id + "|" + battery[0] + "|" + battery[1] + "|" + freeMb + "|" + battery[2]);
    }

    /** A viewer's health line becomes the local broadcast the baby-monitor screen listens to. */
    public void handleHealthReport(String message) {
        String[] p = message.split("\\|", -1);
        Intent intent = new Intent("com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_HEALTH");
        intent.setPackage(getPackageName());
        intent.putExtra("", p.length > 1 ? p[1] : "");
        intent.putExtra("battery", p.length > 2 ? parseInt(p[2], -1) : -1);
        intent.putExtra("charging", p.length > 3 ? parseInt(p[3], -1) : -1);
        intent.putExtra("freeMb", p.length > 4 ? parseInt(p[4], -1) : -1);
        intent.putExtra("tempTenths", p.length > 5 ? parseInt(p[5], -1000) : -1000);
        sendBroadcast(intent);
    }

    public void handleStateRequest(String message) {
        String id = message.contains("|") ? message.substring(message.indexOf('|') + 1) : "";
        reportSecurityState(id, recordingState == 30 ? "RECORDING" : isArmed() ? "ARMED" : "IDLE");
    }

    /** Sends the state line: id, armed, recording, saving, width, height and the state word. */
    public void reportSecurityState(String requestId, String state) {
        SendTextCommand("BVR_SECURITY_STATE|" + requestId + "|" + isArmed() + "|" + (recordingState == 30) + "|" + securitySaveInProgress + "|" + videoWidth + "|" + videoHeight + "|" + state);
    }

    public void handleStateReport(String message) {
        String[] p = message.split("\\|", -1);
        Intent intent = new Intent("com.selvitro.BVRUltimate.BVR_SECURITY_CAMERA_STATE");
        intent.setPackage(getPackageName());
        intent.putExtra("", p.length > 1 ? p[1] : "");
        intent.putExtra("armed", p.length > 2 && Boolean.parseBoolean(p[2]));
        intent.putExtra("recording", p.length > 3 && Boolean.parseBoolean(p[3]));
        intent.putExtra("saving", p.length > 4 && Boolean.parseBoolean(p[4]));
        intent.putExtra("width", p.length > 5 ? parseInt(p[5], 0) : 0);
        intent.putExtra("height", p.length > 6 ? parseInt(p[6], 0) : 0);
        sendBroadcast(intent);
    }

    public void handleSecurityMessage(String message) {
        if (message.startsWith("BVR_SECURITY_HEALTH_REQ")) {
            handleHealthRequest(message);
        } else if (message.startsWith("BVR_SECURITY_HEALTH|")) {
            handleHealthReport(message);
        } else if (message.startsWith("BVR_SECURITY_STATE_REQ")) {
            handleStateRequest(message);
        } else if (message.startsWith("BVR_SECURITY_STATE|")) {
            handleStateReport(message);
        } else {
            handleSecurityCommand(message);
        }
    }

    /** Remote control from a viewer: "<command>|<id>", acknowledged with the result. */
    public void handleSecurityCommand(String message) {
        String[] p = message.split("\\|", -1);
        String command = p[0];
        String id = p.length > 1 ? p[1] : "";
        String result = "OK";
        switch (command) {
            case "BabyStartRecording":
                startRecording();
                break;
            case "BabyStopRecording":
                stopRecording();
                break;
            case "BabyCaptureImage":
                captureSnapshot();
                break;
            case "BabyFlipFlash":
                flipFlash();
                break;
            case "BabyArm":
                setActive(true);
                break;
            case "BabyDisarm":
                setActive(false);
                break;
            default:
                result = "UNSUPPORTED";
                break;
        }
        SendTextCommand("BVR_SECURITY_ACK|" + id + "|" + result);
    }

    /** A file the legacy camera saved, for the cloud backup. */
    public void uploadFile(String path, String name) {
        log("MainService::upload queued " + name);
        backUp(path, name == null || !name.toLowerCase(Locale.US).endsWith(".mp4"));
    }

    // ---- Wear OS

    public void selectWearNode(Object capability) {
        wearCapability = capability;
        isWearableConnectedEver = true;
    }

    /**
     * A frame for the watch: a JPEG, 320 pixels wide unless the full frame is asked for, sent to
     * the Wear node on "/WearableSetImage" beside the text of "/WearableSetString".
     */
    public void sendFrameToWear(Bitmap bitmap, boolean full) {
        if (wearNodeId == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        lastWearActivityAtMs.set(SystemClock.elapsedRealtime());
        Bitmap frame = full || bitmap.getWidth() <= 320 ? bitmap
                : Bitmap.createScaledBitmap(bitmap, 320, Math.max(1, Math.round(bitmap.getHeight() * 320f / bitmap.getWidth())), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 60, out);
        sendWearImage(this, wearNodeId, out.toByteArray());
    }

    /** A JPEG for the watch, on "/WearableSetImage" to its node (CameraXService's frames too). */
    public static void sendWearImage(Context context, String nodeId, byte[] jpeg) {
        try {
            com.google.android.gms.wearable.Wearable.getMessageClient(context).sendMessage(nodeId, "/WearableSetImage", jpeg);
        } catch (RuntimeException e) {
            Log.e(TAG, "sendWearImage: " + e);
        }
    }

    public void handleWearMessage(String path, String text, String nodeId) {
        wearNodeId = nodeId;
        wearConnected.set(true);
        lastWearActivityAtMs.set(SystemClock.elapsedRealtime());
        if (text != null && !text.isEmpty()) {
            handleCommand(text);
        }
    }

    public boolean shouldKeepWearSession(long idleSinceMs) {
        return lastWearActivityAtMs.get() > idleSinceMs || recordingState == 30;
    }

    public void clearWearState() {
        wearNodeId = null;
        wearConnected.set(false);
        wearIdleTimerPending = false;
    }

    // ---- Detection helpers (the detectors themselves live in the screens' tasks)

    public void handleDetections(List detections, Bitmap frame) {
        if (detections != null && !detections.isEmpty()) {
            onObjectsDetected();
            if (frame != null && shouldSaveSnapshot(null)) {
                postSnapshot(frame);
            }
            trackStory(detections, frame);
        }
    }

    /**
     * The model's boxes go to the story tracker in 0..1 of the frame (the analysed frame, else the
     * preview size); it writes a story once the scene ends.
     */
    public void trackStory(List detections, Bitmap frame) {
        MotionStoryTracker tracker = serviceLink;
        if (tracker == null) {
            return;
        }
        Size size = previewSize != null ? previewSize : new Size(640, 480);
        int width = frame != null ? frame.getWidth() : size.getWidth();
        int height = frame != null ? frame.getHeight() : size.getHeight();
        ArrayList<unnamed.StoryDetection> boxes = new ArrayList<>();
        for (Object item : detections) {
            if (!(item instanceof org.tensorflow.lite.task.vision.detector.Detection)) {
                continue;
            }
            org.tensorflow.lite.task.vision.detector.Detection detection = (org.tensorflow.lite.task.vision.detector.Detection) item;
            if (detection.getCategories().isEmpty()) {
                continue;
            }
            RectF box = new RectF(detection.getBoundingBox());
            if (box.right > 1.01f || box.bottom > 1.01f) {
                box.set(box.left / width, box.top / height, box.right / width, box.bottom / height);
            }
            org.tensorflow.lite.support.label.Category category = detection.getCategories().get(0);
            boxes.add(new unnamed.StoryDetection(box, category.getLabel(), category.getScore()));
        }
        tracker.onDetections(boxes, width, height);
        for (unnamed.StoryDetection box : boxes) {
            tracker.addSceneLabel(box.label);
        }
    }

    public void showDetectionResults(List detections, Bitmap frame) {
        handleDetections(detections, frame);
    }

    public void publishDetections(ArrayList detections) {
        handleDetections(detections, null);
    }

    public void setDetectedLabel(String label) {
        lastDetectedLabel = label;
        updateStatus(label);
    }

    public void onGestureDetected(String gesture, boolean confirmed) {
        if (confirmed) {
            performGestureAction();
        }
    }

    /** "listmlgestureselectionwhattodo": 1 record, 2 snapshot, 3 stop. */
    public void performGestureAction() {
        switch (gestureWhatToDo) {
            case 1:
                startRecording();
                break;
            case 2:
                captureSnapshot();
                break;
            case 3:
                stopRecordingService();
                break;
            default:
                break;
        }
    }

    public void onUnknownFace() {
        runUnknownFaceAction();
    }

    /** "listFaceulockUNRecognize": 1 starts recording, 2 stops it; "IsFaceunlockStopOnNotMe" stops the service. */
    public void runUnknownFaceAction() {
        int action = parseInt(prefs.getString("listFaceulockUNRecognize", "0"), 0);
        if (prefs.getBoolean("IsFaceunlockStopOnNotMe", false)) {
            stopRecordingService();
        } else if (action == 1) {
            startRecording();
        } else if (action == 2) {
            stopRecording();
        }
    }

    /** Whether a face crop is one of the recorded faces (nothing in the app records one yet). */
    public boolean isKnownFace(Bitmap face) {
        for (Object known : knownFaces) {
            if (face != null && known instanceof Bitmap && face.sameAs((Bitmap) known)) {
                return true;
            }
        }
        return false;
    }

    public void onFaceCropped() {
        if (saveUnknownFaces && capturedFrame != null) {
            postSnapshot(capturedFrame);
        }
    }

    public String[] getFaceKeys() {
        ArrayList<String> keys = new ArrayList<>();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("face_")) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }

    /** The model file a detection mode uses in the app's files. */
    public String getModelFileName(int mode) {
        switch (mode) {
            case 3:
            case 16:
                return "pose.tflite";
            case 8:
            case 9:
            case 11:
                return "yolo11n.tflite";
            default:
                return "detect.tflite";
        }
    }

    public void onModelDownloaded(int mode, String path) {
        modelFileName = path;
        modelDownloadRequested = false;
        modelDownloading.set(false);
    }

    // ---- Frames from other sources (bitmaps, ML Kit images, WebRTC frames)

    /** A bitmap frame for motion detection: its luma goes to the detector like a camera frame. */
    public void processBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || motionDetector == null) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] luma = new byte[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            luma[i] = (byte) ((((c >> 16) & 0xff) * 77 + ((c >> 8) & 0xff) * 150 + (c & 0xff) * 29) >> 8);
        }
        processRawFrame(luma, w, h);
    }

    public void processFrameBitmap(Bitmap bitmap, int rotation) {
        processBitmap(rotation == 0 ? bitmap : rotateBitmap(bitmap, rotation));
    }

    public void handleBitmap(Bitmap bitmap) {
        lastBitmap = bitmap;
        processBitmap(bitmap);
    }

    public void updateBitmap(Bitmap bitmap) {
        currentFrame = bitmap;
        lastFrame = bitmap;
    }

    public void onBitmapCaptured(Bitmap bitmap) {
        capturedFrame = bitmap;
        saveBitmap(bitmap);
    }

    public void onJpegBitmap(Bitmap bitmap) {
        saveBitmap(bitmap);
    }

    public void publishStoryImage(Bitmap bitmap) {
        postSnapshot(bitmap);
    }

    /** A frame for the selfie segmenter; its mask goes to MaskSuccessListener. */
    public void processMotionImage(InputImage image) {
        if (selfieSegmenter == null) {
            selfieSegmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder().setDetectorMode(SelfieSegmenterOptions.STREAM_MODE).build());
        }
        selfieSegmenter.process(image).addOnSuccessListener(new MaskSuccessListener(this)).addOnFailureListener(new MaskFailureListener(this));
    }

    public void processFrameImage(InputImage image) {
        processMotionImage(image);
    }

    public void processMlKitImage(InputImage image) {
        processMotionImage(image);
    }

    /**
     * Face detection on a frame: the faces go to FaceDetectionSuccessListener2 (overlay, the Wear
     * copy and the face captures); the frame gate opens when the detector is done.
     */
    public void detectFaces(Bitmap bitmap) {
        currentFrame = bitmap;
        lastFrame = bitmap;
        if (faceDetector == null) {
            faceDetector = com.google.mlkit.vision.face.FaceDetection.getClient(new com.google.mlkit.vision.face.FaceDetectorOptions.Builder()
                    .setContourMode(com.google.mlkit.vision.face.FaceDetectorOptions.CONTOUR_MODE_ALL).build());
        }
        faceDetector.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(new unnamed.FaceDetectionSuccessListener2(this, bitmap))
                .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<List<com.google.mlkit.vision.face.Face>>() {
                    @Override
                    public void onComplete(com.google.android.gms.tasks.Task<List<com.google.mlkit.vision.face.Face>> task) {
                        if (!task.isSuccessful()) {
                            logError("Face detection: " + task.getException());
                        }
                        isProcessingFrame.set(false);
                    }
                });
    }

    public void handleFaceFrame(Bitmap bitmap) {
        lastFrame = bitmap;
    }

    public void processFaceContourDetectionResult(Bitmap bitmap) {
        if (bitmap != null && saveUnknownFaces) {
            postSnapshot(bitmap);
        }
    }

    /** A WebRTC frame as a bitmap: its I420 planes through NV21 and JPEG. */
    public Bitmap frameToBitmap(VideoFrame frame) {
        if (frame == null) {
            return null;
        }
        VideoFrame.I420Buffer buffer = frame.getBuffer().toI420();
        try {
            return rotateBitmap(i420ToBitmap(buffer), frame.getRotation());
        } finally {
            buffer.release();
        }
    }

    public Bitmap i420ToBitmap(VideoFrame.I420Buffer buffer) {
        if (buffer == null) {
            return null;
        }
        int w = buffer.getWidth();
        int h = buffer.getHeight();
        byte[] nv21 = new byte[w * h * 3 / 2];
        ByteBuffer y = buffer.getDataY();
        ByteBuffer u = buffer.getDataU();
        ByteBuffer v = buffer.getDataV();
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                nv21[row * w + col] = y.get(row * buffer.getStrideY() + col);
            }
        }
        int pos = w * h;
        for (int row = 0; row < h / 2; row++) {
            for (int col = 0; col < w / 2; col++) {
                nv21[pos++] = v.get(row * buffer.getStrideV() + col);
                nv21[pos++] = u.get(row * buffer.getStrideU() + col);
            }
        }
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, w, h, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, w, h), 85, out);
        return decodeBitmap(out.toByteArray());
    }

    public void sendToWebRtc(Bitmap bitmap) {
        forwardBitmap(bitmap);
    }

    public void forwardBitmap(Bitmap bitmap) {
        if (forwardBitmaps && bitmap != null && isCommandLinkConnected()) {
            sendBitmapMessage(encodeBitmap(scaleBitmap(bitmap, 320, 320, true)), false);
        }
    }

    /** A JPEG for the viewer as base64 text on the link: "IMG:" for thumbnails, "IMGF:" full. */
    public void sendBitmapMessage(String base64, boolean full) {
        if (base64 != null) {
            SendTextCommand((full ? "IMGF:" : "IMG:") + base64);
        }
        finishBitmapSend();
    }

    public void finishBitmapSend() {
        lastPreviewTime = SystemClock.elapsedRealtime();
    }

    public void discardFrame(DataInputStream in, int length) {
        try {
            long left = length;
            while (left > 0) {
                long skipped = in.skip(left);
                if (skipped <= 0) {
                    break;
                }
                left -= skipped;
            }
        } catch (IOException e) {
            logWarning("discardFrame: " + e);
        }
    }

    // ---- Screens attached to the service (views are set by the bound screens)

    public void showPreview(Bitmap bitmap) {
        showPreview(bitmap, true);
    }

    public void showPreview(Bitmap bitmap, boolean visible) {
        ImageView view = overlayImageView;
        if (view == null || mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(bitmap);
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public void showBitmap(Bitmap bitmap) {
        showPreview(bitmap, true);
    }

    public void showThumbnail(Bitmap bitmap) {
        ImageView view = thumbnailImageView != null ? thumbnailImageView : thumbnailView;
        if (view != null && mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.setImageBitmap(bitmap);
                }
            });
        }
    }

    public void showDebugBitmap(Bitmap bitmap, int kind) {
        if (prefs.getBoolean("chkmotiondrawonimage", true)) {
            showPreview(bitmap, true);
        }
    }

    public void positionView(View view, float x, float y, int width, int height) {
        if (view == null) {
            return;
        }
        view.setX(x);
        view.setY(y);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public void resizePreview(int width, int height) {
        positionView(previewView, previewParams == null ? 0f : previewParams.x, previewParams == null ? 0f : previewParams.y, width, height);
    }

    public void resizeRtspPreview(int width, int height) {
        positionView(rtspTextureView, 0f, 0f, width, height);
    }

    public void applyTransform(int viewWidth, int viewHeight) {
        TextureView view = previewTextureView != null ? previewTextureView : autoTextureView;
        if (view == null || previewSize == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        float scale = Math.max(viewWidth / (float) previewSize.getHeight(), viewHeight / (float) previewSize.getWidth());
        matrix.postScale(scale * previewSize.getHeight() / viewWidth, scale * previewSize.getWidth() / viewHeight, viewWidth / 2f, viewHeight / 2f);
        view.setTransform(matrix);
    }

    public void updateRtspTransform() {
        if (rtspTextureView != null) {
            applyTransform(rtspTextureView.getWidth(), rtspTextureView.getHeight());
        }
    }

    public void onPreviewRotated() {
        if (previewTextureView != null) {
            applyTransform(previewTextureView.getWidth(), previewTextureView.getHeight());
        }
    }

    public void onSurfaceStatus(SurfaceView surface, int status, String message) {
        log("MainService::surface " + status + " " + message);
        if (status == 0) {
            onPreviewSurfaceReady();
        }
    }

    public void onOverlaySurfaceDestroyed() {
        overlayTextureView = null;
        if (cameraDevice != null && recordingState != 30) {
            startPreviewSession();
        }
    }

    public void handleOverlayTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            lastTouchTime = SystemClock.elapsedRealtime();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && previewParams != null && previewView != null) {
            previewParams.x += (int) event.getRawX() - downX;
            previewParams.y += (int) event.getRawY() - downY;
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.updateViewLayout(previewView, previewParams);
            }
        }
    }

    /** A finger drawing the motion area: the points of the path in 0..1 of the view. */
    public void DrawAreaOnMotionPath(MotionEvent event) {
        View view = previewView;
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        MyPointFloat point = new MyPointFloat(event.getX() / view.getWidth(), event.getY() / view.getHeight());
        if (event.getAction() == MotionEvent.ACTION_DOWN || myPointMotion == null) {
            myPointMotion = new MyPointFloat[]{point};
        } else {
            MyPointFloat[] grown = java.util.Arrays.copyOf(myPointMotion, myPointMotion.length + 1);
            grown[myPointMotion.length] = point;
            myPointMotion = grown;
        }
        isDrawMotionPath = myPointMotion.length > 2;
        if (event.getAction() == MotionEvent.ACTION_UP && isDrawMotionPath) {
            createMaskBitmap();
        }
    }

    public void prepareOverlay() {
        isOverlayShown = overlayView != null || overlayImageView != null;
    }

    public void prepareFaceOverlay() {
        prepareOverlay();
    }

    /** Shows the floating record button while its setting is on; show() checks the overlay permission. */
    public void updateFloatingFabPref() {
        boolean enabled = prefs.getBoolean("floating_bubble_enabled", false);
        if (enabled && floatingFab == null) {
            floatingFab = new FloatingFab(this, new MainServiceControlHandler(this));
        }
        if (floatingFab != null) {
            floatingFab.shown = enabled;
            floatingFab.refreshOnMain();
        }
    }

    public void updateColorButton(Button button) {
        if (button != null) {
            button.setBackgroundColor(selectedColor);
        }
    }

    public void refreshColorPreview() {
        refreshRearOverlay();
    }

    public void refreshRearOverlay() {
        loadPreferences();
        if (previewView != null) {
            previewView.setAlpha(samsungTransparency);
        }
    }

    /** The second camera's picture-in-picture, placed as the rear overlay settings say. */
    public void createPipComponent() {
        secondCameraBorderColor = rearOverlayBorderColor;
        com.selvitro.BVRUltimate.CameraX2.OverlayState pip = new com.selvitro.BVRUltimate.CameraX2.OverlayState(com.selvitro.BVRUltimate.CameraX2.OverlayState.Role.CUSTOM_BITMAP);
        pip.setViewport(rearOverlayNormX + rearOverlayNormW / 2f, rearOverlayNormY + rearOverlayNormH / 2f);
        pip.setScale(rearOverlayNormW, rearOverlayNormH);
        pip.setRotationDeg(rearOverlayRotation);
        pipComponent = pip;
    }

    public void startRearPreview() {
        dualCameraEnabled = true;
        startPreview();
    }

    // ---- Filters of the filter camera: the filter screen's recordable surface (or the service's
    // own, for the shortcut) with its VideoRenderer, fed by a CameraFilterController

    /** The recorder runs: state 30 and the start time the notification and limits count from. */
    public void markRecordingStarted() {
        recordingState = 30;
        recordState = 30;
        isRecording = true;
        recordingRequested = false;
        recordingStartMs = SystemClock.elapsedRealtime();
        recordingStartTime = new Date();
        if (segmentCount == 0) {
            recordingCue(true);
        }
        // One watchdog per recording: battery and storage guards and the remaining-time estimate.
        if (watchdogTimestamp <= 0L && watchdogHandler != null) {
            watchdogTimestamp = recordingStartMs;
            watchdogHandler.post(new unnamed.RecordingWatchdog(this, recordingStartMs, watchdogHandler, new AtomicBoolean()));
        }
    }

    /** One vibration of the given length, where the phone has a vibrator. */
    public void vibrate(long ms) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * What the notification settings give the start and end of a recording: the chosen sound, a
     * vibration (a long one at the start with "checkBoxIsStartVibrationLong"; the lengths, 1 s and
     * 200 ms, are chosen here), and other sounds
     * muted while it records ("checkBoxMuteSound", by Do Not Disturb when that switch is on).
     */
    public void recordingCue(boolean start) {
        String sound = prefs.getString(start ? "settings_recordstartsound" : "settings_recordendsound", "none");
        int soundId = "none".equals(sound) ? 0 : getResources().getIdentifier(sound, "raw", getPackageName());
        if (soundId != 0) {
            MediaPlayer player = MediaPlayer.create(this, soundId);
            if (player != null) {
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer(mp);
                    }
                });
                player.start();
            }
        }
        if (prefs.getBoolean("checkBoxIsVibrateEnabled", false)) {
            vibrate(start && prefs.getBoolean("checkBoxIsStartVibrationLong", false) ? 1000L : 200L);
        }
        if (prefs.getBoolean("checkBoxMuteSound", false)) {
            unnamed.MuteController.muteChime(start, this, prefs.getBoolean("checkBoxMuteThemAll", false),
                    prefs.getBoolean("checkBoxMuteThemAllLegacy", false), prefs.getBoolean("checkBoxMuteDoNotDisturbWhileRecording", false));
        }
    }

    /** The camera of the filter camera, opened into mVideoRenderer's texture. */
    public unnamed.CameraFilterController filterCameraController;

    public void SetColorCharacter(float x, float y, float strength) {
        prefs.edit().putFloat("FilterColorX", x).putFloat("FilterColorY", y).putFloat("FilterColorStrength", strength).apply();
    }

    /** The filter screen's plus and minus buttons: the picture turns a quarter turn each step. */
    public void CaptureFilterFlip180PlusInt(int step) {
        int rotation = Math.floorMod(prefs.getInt("FilterRotation", 0) + 90 * step, 360);
        prefs.edit().putInt("FilterRotation", rotation).apply();
        if (mVideoRenderer != null) {
            mVideoRenderer.rotation = rotation;
        }
    }

    /**
     * Hands the chosen filter (selectedFilterType at the opengl_progress strength, as the filter
     * row builds it) to the filter camera's renderer. reload restarts a running filter camera
     * preview, so a dual filter's second camera starts or stops with it.
     */
    public void SetShaderAndVertexCode(boolean reload) {
        VideoRenderer renderer = mVideoRenderer;
        if (renderer == null) {
            return;
        }
        float strength = (int) (prefs.getFloat("opengl_progress", 0.35f) * 100.0f) / 100.0f;
        renderer.setFilter(CameraFilterItemClickListener.createFilter(prefs.getInt("selectedFilterType", 0), strength));
        unnamed.CameraFilterController camera = filterCameraController;
        if (reload && camera != null && camera.isPreviewActive()) {
            camera.closeCameraResources();
            camera.startPreview();
        }
    }

    /** The filter screen's connection hands its recordable surface; the filter camera draws there. */
    public void attachFilterSurface(RecordableSurfaceView view) {
        if (view == mRecordableSurfaceView || recordingState != 0) {
            // A running recording keeps the surface it records from.
            return;
        }
        releaseFilterCamera();
        mRecordableSurfaceView = view;
        mVideoRenderer = null;
        startFilterCamera();
    }

    /**
     * Sets a renderer with the chosen filter and the stored turn on the recordable surface (the
     * service's own when no screen handed one) and starts its drawing; the camera opens once the
     * renderer's texture is there.
     */
    public void startFilterCamera() {
        if (mRecordableSurfaceView == null) {
            mRecordableSurfaceView = new RecordableSurfaceView(this);
        }
        if (mVideoRenderer == null) {
            CameraQualityItem quality = selectQuality(activeCameraId);
            mVideoRenderer = new VideoRenderer(quality.Width, quality.Height);
        }
        final VideoRenderer renderer = mVideoRenderer;
        renderer.isFlip180 = prefs.getBoolean("chkFilterFlip180", false);
        renderer.rotation = prefs.getInt("FilterRotation", 0);
        SetShaderAndVertexCode(false);
        renderer.surfaceListener = new unnamed.SurfaceCreatedListener() {
            @Override
            public void onSurfaceCreatedListener() {
                openFilterCamera(renderer);
            }
        };
        mRecordableSurfaceView.renderer = renderer;
        mRecordableSurfaceView.setRendererCallbacks(renderer);
        mRecordableSurfaceView.startRenderThread();
    }

    /** On the render thread, once the renderer's texture exists: the camera opens into it. */
    public void openFilterCamera(VideoRenderer renderer) {
        unnamed.CameraFilterController camera = new unnamed.CameraFilterController(this, renderer, prefs.getInt("selectedFilterTransparentFilter", 0));
        camera.surfaceTexture = renderer.surfaceTexture;
        camera.startMainThread();
        camera.startCamera(parseInt(prefs.getString("listprefCamera", "0"), 0));
        filterCameraController = camera;
    }

    public void releaseFilterCamera() {
        unnamed.CameraFilterController camera = filterCameraController;
        filterCameraController = null;
        if (camera != null) {
            camera.stopCamera(true);
        }
        if (mRecordableSurfaceView != null) {
            mRecordableSurfaceView.stopRecording();
            mRecordableSurfaceView.stopRenderThread();
        }
    }

    /**
     * Records through the filter camera: the recordable surface's recorder takes what the renderer
     * draws with the chosen filter. Without a codec input surface nothing is recorded.
     */
    public void startFilterRecording(boolean foreground) {
        if (serviceState != 90 && serviceState != 130) {
            serviceState = 20;
        }
        stopRequested = false;
        recordingRequested = true;
        recordingState = 20;
        recordState = 20;
        loadPreferences();
        if (foreground) {
            StartNotifications();
        }
        startFilterCamera();
        qualityItem = selectQuality(activeCameraId);
        String fileName = mRecordableSurfaceView.prepareRecorder(this, qualityItem.Width, qualityItem.Height, orientationHint(),
                MediaRecorder.AudioSource.CAMCORDER, qualityItem.UseHevc ? MediaRecorder.VideoEncoder.HEVC : MediaRecorder.VideoEncoder.H264,
                qualityItem.VideoFrameRate, System.currentTimeMillis(), storageLocation() == 1);
        if (!fileName.isEmpty()) {
            mRecordableSurfaceView.startRecording();
        }
        if (!mRecordableSurfaceView.recordingStarted.get()) {
            onRecordingSessionFailed("Filter camera recording failed");
            return;
        }
        markRecordingStarted();
        updateNotification(notificationText());
        refreshCameraState();
    }

    // ---- Camera helpers for the callbacks

    public void onFocusLocked() {
        captureState = 4;
        captureSnapshot();
    }

    public void onExtensionModeChanged(boolean on) {
        extensionMode = on ? 1 : 0;
        if (cameraDevice != null && recordingState == 0) {
            restartPreview();
        }
    }

    public void setHighSpeedSessionReady(boolean ready) {
        selectedFastFps = ready ? Math.max(selectedFastFps, 120) : 0;
    }

    public void updateSentryMode() {
        sentryState = serviceState == 100 ? 1 : 0;
    }

    /** Sentry: the dual-camera watch mode runs as motion detection. */
    public void startSentryMode() {
        cameraMode = 100;
        startMotionDetection();
    }

    public void resetCameraSettings(boolean restart) {
        currentZoom = 1f;
        flashOn = false;
        if (restart && cameraDevice != null) {
            restartPreview();
        }
    }

    public void stopRecordingAndPreview(Intent next) {
        stopVideoRecording(true);
        closeCamera();
        if (next != null) {
            handleIntent(next);
        }
    }

    /** The capture result of a RAW frame, by its sensor timestamp. */
    public TotalCaptureResult findCaptureResult(long timestamp) {
        return rawCaptureResults.get(timestamp);
    }

    public void finishDepthCapture() {
        captureState = 0;
    }

    public void prepareBurst(Object config) {
        burstConfig = config;
        burstActive = true;
        burstIndex = 0;
        burstSize = Math.max(1, parseInt(prefs.getString("listprefBurst", "0"), 0));
        for (int i = 0; i < burstSize; i++) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (burstActive) {
                        burstIndex++;
                        captureSnapshot();
                        if (burstIndex >= burstSize) {
                            onBurstStopped();
                        }
                    }
                }
            }, 300L * i);
        }
    }

    public void onBurstStopped() {
        burstActive = false;
    }

    // ---- HDR snapshots ("pref_hdr_snapshot"): three exposures fused by HdrImageSaver

    public boolean isOpenCvLoaded() {
        return openCvReady;
    }

    public boolean isOpenCvReady() {
        if (!openCvReady) {
            initOpenCv();
        }
        return openCvReady;
    }

    public void initOpenCv() {
        try {
            openCvReady = OpenCVLoader.initLocal();
        } catch (Throwable t) {
            openCvReady = false;
        }
        isOpenCvRunning = openCvReady;
    }

    public Mat bitmapToMat(Bitmap bitmap) {
        if (bitmap == null || !isOpenCvReady()) {
            return null;
        }
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        return mat;
    }

    /** Exposure fusion of the bracketed frames: each pixel weighted by how mid-toned it is. */
    public Bitmap fuseHdr(ArrayList<Bitmap> frames) {
        if (frames == null || frames.isEmpty()) {
            return null;
        }
        int w = frames.get(0).getWidth();
        int h = frames.get(0).getHeight();
        int[] out = new int[w * h];
        float[] r = new float[w * h];
        float[] g = new float[w * h];
        float[] b = new float[w * h];
        float[] wsum = new float[w * h];
        int[] px = new int[w * h];
        for (Bitmap frame : frames) {
            Bitmap f = frame.getWidth() == w && frame.getHeight() == h ? frame : Bitmap.createScaledBitmap(frame, w, h, true);
            f.getPixels(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < px.length; i++) {
                int c = px[i];
                float luma = (((c >> 16) & 0xff) * 0.299f + ((c >> 8) & 0xff) * 0.587f + (c & 0xff) * 0.114f) / 255f;
                float weight = (float) Math.exp(-((luma - 0.5f) * (luma - 0.5f)) / 0.08f) + 1e-4f;
                r[i] += ((c >> 16) & 0xff) * weight;
                g[i] += ((c >> 8) & 0xff) * weight;
                b[i] += (c & 0xff) * weight;
                wsum[i] += weight;
            }
        }
        for (int i = 0; i < out.length; i++) {
            out[i] = Color.rgb(Math.round(r[i] / wsum[i]), Math.round(g[i] / wsum[i]), Math.round(b[i] / wsum[i]));
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    public Bitmap processHdrResult(Bitmap bitmap) {
        return rotateBitmap(bitmap, cameraRotation + extraRotation);
    }

    public void onHdrFinished() {
        hdrInProgress = false;
    }

    // ---- OpenCV motion (the OpenCV detectors run in the frame tasks)

    public void processOpenCvFrame(Bitmap bitmap, Mat frame) {
        if (bitmap != null) {
            processBitmap(bitmap);
        } else if (frame != null && !frame.empty() && isOpenCvReady()) {
            Bitmap converted = Bitmap.createBitmap(frame.cols(), frame.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(frame, converted);
            processBitmap(converted);
        }
    }

    /** The end of a detection frame's path: the in-flight flag is released for the next frame. */
    public void detectOnOpenCvFrame(byte[] nv21, Mat frame) {
        Size size = previewSize != null ? previewSize : new Size(640, 480);
        processRawFrame(nv21, size.getWidth(), size.getHeight());
        isProcessingFrame.set(false);
    }

    public void maskColors(Bitmap bitmap, boolean save) {
        if (bitmap != null && save) {
            postSnapshot(bitmap);
        }
    }

    public void maskColorsFromBitmap(Bitmap bitmap, boolean save) {
        maskColors(bitmap, save);
    }

    public void maskColorsFromFrameBytes(byte[] frame) {
        processRawFrame(frame);
    }

    // ---- Object and pose detection models (files in the app's files folder)

    public ImageProcessor buildObjectImageProcessor(Bitmap bitmap) {
        return new ImageProcessor.Builder().add(new ResizeOp(300, 300, ResizeOp.ResizeMethod.BILINEAR)).build();
    }

    public void loadDetectionModel() {
        modelFileName = getModelFileName(detectionMode);
        File model = new File(getFilesDir(), modelFileName);
        modelLoaded = model.exists();
        isModelReady = modelLoaded && tfliteDetector != null;
        if (!model.exists()) {
            modelDownloadRequested = true;
            if (modelDownloading.compareAndSet(false, true)) {
                new Thread(new unnamed.ModelDownloadTask2(this, getFilesDir(), model), "ModelDownload").start();
            }
        }
    }

    public void loadTensorModel() {
        loadDetectionModel();
        if (modelLoaded && tensorDetector == null) {
            try {
                synchronized (detectorLock) {
                    tensorModel = ModelInputSpec.fromFile(new File(getFilesDir(), modelFileName));
                    tensorDetector = tensorModel.detector;
                }
            } catch (IOException | RuntimeException | LinkageError e) {
                logError("loadTensorModel: " + e);
            }
        }
        isTensorModelLoaded = modelLoaded && tensorDetector != null;
    }

    public void loadTensor() {
        loadTensorModel();
    }

    public void prepareObjectDetection() {
        loadDetectionModel();
    }

    public void startPoseDetection() {
        poseDetectionEnabled = true;
        loadDetectionModel();
    }

    public void encodeFrames(ArrayList frames, int width, int height) {
        if (frames == null) {
            return;
        }
        for (Object frame : frames) {
            if (frame instanceof byte[]) {
                YuvImage yuv = new YuvImage((byte[]) frame, ImageFormat.NV21, width, height, null);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);
                saveImage(out.toByteArray());
            }
        }
    }

    public void encodePredictiveFrames(ArrayList frames, int width, int height) {
        encodeFrames(frames, width, height);
    }

    public void abortGyroMotionWrite() {
        isEncoding = false;
    }

    // ---- RAW recording ("chkRawRecording"): the sensor frames into a .bvrraw clip (RawRecorder)

    /** The RAW size of a camera that offers RAW capture, else null. */
    public static Size rawSize(CameraCharacteristics chars) {
        int[] capabilities = chars == null ? null : chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean raw = false;
        for (int i = 0; capabilities != null && i < capabilities.length; i++) {
            raw |= capabilities[i] == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_RAW;
        }
        if (!raw) {
            return null;
        }
        android.hardware.camera2.params.StreamConfigurationMap map = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map == null ? null : map.getOutputSizes(ImageFormat.RAW_SENSOR);
        return sizes != null && sizes.length > 0 ? sizes[0] : chars.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
    }

    /** The characteristics of the open camera, else of the one the settings select. */
    public CameraCharacteristics rawCharacteristics() {
        if (cameraDevice != null) {
            return cameraCharacteristics;
        }
        try {
            String id = selectCameraId();
            return id == null ? null : cameraManager().getCameraCharacteristics(id);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Records the RAW_SENSOR frames (RawImageListener hands them to RawRecorder) into the
     * recordings folder, with the preview; a camera without RAW records MP4 instead. When the
     * camera is not open yet, the preview opens it and the recording starts from there.
     */
    public void startRawRecording() {
        if (isRawRecording) {
            return;
        }
        CameraDevice device = cameraDevice;
        if (device == null) {
            rawStarting = true;
            startCamera();
            return;
        }
        rawStarting = false;
        CameraCharacteristics chars = cameraCharacteristics;
        Size size = rawSize(chars);
        if (size == null) {
            logWarning("RAW recording is not available; recording MP4 instead");
            startRecording();
            return;
        }
        try {
            rawWidth = size.getWidth();
            rawHeight = size.getHeight();
            Integer white = chars.get(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);
            int whiteLevel = white != null ? white : 1023;
            android.hardware.camera2.params.BlackLevelPattern black = chars.get(CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN);
            Integer cfa = chars.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
            RawRecorder recorder = new RawRecorder();
            if (!recorder.start(getStorageFolder(true), rawWidth, rawHeight, 32 - Integer.numberOfLeadingZeros(whiteLevel), whiteLevel,
                    black != null ? black.getOffsetForIndex(0, 0) : 64, black != null ? black.getOffsetForIndex(1, 0) : 64,
                    black != null ? black.getOffsetForIndex(0, 1) : 64, black != null ? black.getOffsetForIndex(1, 1) : 64,
                    cfa != null ? cfa : 0)) {
                notifyError("RAW recorder start failed");
                return;
            }
            rawRecorder = recorder;
            rawVideoWriter = recorder;
            rawPoolBufferSize = rawWidth * rawHeight * 2;
            rawBufferPool.clear();
            for (int i = 0; i < 4; i++) {
                rawBufferPool.offer(new byte[rawPoolBufferSize]);
            }
            rawStartNs = -1L;
            rawNextFrameNs = -1L;
            rawRowStride = 0;
            rawFrameCount = 0;
            rawFrameSkip = 1;
            rawDroppedFrames = 0;
            rawMissingResultCount = 0;
            rawVideoEndTime = Long.MAX_VALUE;
            rawCaptureResults.clear();
            rawImageReader = ImageReader.newInstance(rawWidth, rawHeight, ImageFormat.RAW_SENSOR, 4);
            rawImageReader.setOnImageAvailableListener(new unnamed.RawImageListener(this), backgroundHandler);
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            ArrayList<Surface> surfaces = new ArrayList<>();
            CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            surfaces.add(rawImageReader.getSurface());
            builder.addTarget(rawImageReader.getSurface());
            if (previewTextureView != null && previewTextureView.isAvailable()) {
                Surface preview = previewTargetSurface(previewSize != null ? previewSize : new Size(640, 480));
                surfaces.add(preview);
                builder.addTarget(preview);
            }
            isRawRecording = true;
            rawVideoEnabled = true;
            rawVideoRecording = true;
            recordingState = 30;
            recordState = 30;
            isRecording = true;
            device.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    try {
                        session.setRepeatingRequest(builder.build(), new CameraCaptureSession.CaptureCallback() {
                            @Override
                            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest request, TotalCaptureResult result) {
                                Long timestamp = result.get(CaptureResult.SENSOR_TIMESTAMP);
                                // The metadata of a RAW snapshot's DNG (ImageSaverRaw).
                                captureResult = result;
                                if (timestamp != null) {
                                    rawCaptureResults.put(timestamp, result);
                                    while (rawCaptureResults.size() > 64) {
                                        rawCaptureResults.pollFirstEntry();
                                    }
                                }
                            }
                        }, backgroundHandler);
                    } catch (Exception e) {
                        stopRawRecording("RAW repeating request: " + e);
                        return;
                    }
                    updateNotification(notificationText());
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    session.close();
                    stopRawRecording("RAW session failed");
                }
            }, backgroundHandler);
        } catch (Exception e) {
            notifyError("RAW recording: " + e);
            finishRawRecording();
            recordingState = 0;
            recordState = 0;
            isRecording = false;
        }
    }

    public void stopRawRecording(String reason) {
        log("MainService::RAW stop " + reason);
        stopRecording();
    }

    /**
     * Closes the RAW clip (RawRecorder writes its JSON index) and hands it to BvrRawExportService,
     * which converts it to MP4.
     */
    public void finishRawRecording() {
        isRawRecording = false;
        rawVideoRecording = false;
        RawRecorder recorder = rawVideoWriter;
        rawVideoWriter = null;
        releaseRawRecorder(recorder);
        if (rawImageReader != null) {
            rawImageReader.close();
            rawImageReader = null;
        }
        if (recorder == null) {
            return;
        }
        recorder.stop();
        if (recorder.indexFile != null && recorder.indexFile.exists()) {
            Intent export = new Intent(this, BvrRawExportService.class).putExtra("RAW_JSON_PATH", recorder.indexFile.getAbsolutePath());
            try {
                ContextCompat.startForegroundService(this, export);
            } catch (RuntimeException e) {
                logError("RAW export: " + e);
            }
        }
    }

    /** The thread RawImageListener saves RAW snapshots on. */
    public void startRawSaveThread() {
        HandlerThread thread = new HandlerThread("RawSave");
        thread.start();
        rawSaveHandler = new Handler(thread.getLooper());
    }

    public void releaseRawRecorder(Object recorder) {
        if (rawRecorder == recorder) {
            rawRecorder = null;
        }
        isRawRecording = false;
    }

    public void cleanupRawTempFiles(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.getName().endsWith(".tmp")) {
                deleteFile(f);
            }
        }
    }

    // ---- Super resolution

    public boolean addSuperResolutionFrame(Image image) {
        if (!superResolutionActive || image == null) {
            return false;
        }
        superResolutionFrameCount++;
        new ImageSaverYuv(this, image).run();
        return true;
    }

    public void finishSuperResolution(String path) {
        superResolutionActive = false;
        superResolutionFrameCount = 0;
        if (path != null) {
            onMediaSaved(path, "image/jpeg");
        }
    }

    public void stopSrWorker() {
        superResolutionActive = false;
    }

    // ---- RTSP preview (the player plays into the RTSP screen's texture)

    /**
     * The network camera ("pref_rtsp_url") plays into the RTSP preview texture, and people
     * detection (RtspPersonDetector) watches that preview.
     */
    public void startRtspPreview() {
        rtspActive = true;
        recordMode = 150;
        TextureView view = rtspTextureView;
        String url = prefs.getString("pref_rtsp_url", "");
        if (view == null || view.getSurfaceTexture() == null) {
            return;
        }
        if (rtspStreamer == null && url != null && !url.trim().isEmpty()) {
            try {
                rtspStreamer = new RtspPlayer(this, url.trim());
                rtspStreamer.setPreviewTexture(view.getSurfaceTexture());
            } catch (RuntimeException e) {
                logError("RTSP player: " + e);
            }
        }
        if (personDetector == null || personDetector.destroyed) {
            personDetector = new RtspPersonDetector(this);
        }
        personDetector.start(view, false);
    }

    public void stopRtsp(String reason) {
        rtspActive = false;
        if (personDetector != null) {
            personDetector.stop();
            personDetector = null;
        }
        log("MainService::RTSP stopped: " + reason);
    }

    public Object getPlayerThreadChecker() {
        return activePlayer;
    }

    // ---- The silent player that keeps the media buttons routed to the service

    public void startSilentPlayback() {
        synchronized (silenceLock) {
            keepSilenceRunning = true;
            if (silencePlayer != null) {
                return;
            }
            try {
                MediaPlayer player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                if (player != null) {
                    player.setVolume(0f, 0f);
                    player.setLooping(true);
                    player.start();
                    silencePlayer = player;
                    silenceGeneration.incrementAndGet();
                }
            } catch (RuntimeException e) {
                handleSilenceFailure(SystemClock.elapsedRealtime());
            }
        }
        if (mediaSession != null) {
            mediaSession.setActive(true);
        }
    }

    public void restartSilencePlayer() {
        releaseSilencePlayer(silencePlayer);
        startSilentPlayback();
    }

    public void releaseSilencePlayer(MediaPlayer player) {
        synchronized (silenceLock) {
            if (player != null && player == silencePlayer) {
                silencePlayer = null;
            }
        }
        releasePlayer(player);
    }

    public void handleSilenceFailure(long when) {
        logWarning("silent player failed at " + when);
        keepSilenceRunning = false;
    }

    public void onSilenceStartAborted(long when) {
        handleSilenceFailure(when);
    }

    public boolean isCallAudioActive() {
        android.media.AudioManager am = (android.media.AudioManager) getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getMode() != android.media.AudioManager.MODE_NORMAL;
    }

    /** Runs the function the notification settings chose for the volume key. */
    public void handleVolumeChange(boolean up) {
        String action = volumeKeyAction(prefs, up, "StopRecord");
        if (action != null) {
            handleCommand(new Intent(ACTION_PREFIX + action));
        }
    }

    /**
     * While a volume key has a function, the session plays to a remote volume at level 50 that
     * hands the presses over; with both keys at "Default" it plays locally again. Runs when the
     * service starts and when either key's function changes.
     */
    public void updateVolumeSession() {
        if (mediaSession == null) {
            return;
        }
        if (!"0".equals(prefs.getString("listprefVolumeUp", "0")) || !"0".equals(prefs.getString("listprefVolumeDown", "0"))) {
            volumeProvider = new VolumeController(this, 50);
            mediaSession.setPlaybackToRemote(volumeProvider.getVolumeProvider());
            mediaSession.setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, -1L, 1.0f).setActions(567L).build());
        } else {
            mediaSession.setPlaybackToLocal(new AudioAttributes.Builder().setLegacyStreamType(android.media.AudioManager.STREAM_MUSIC).build());
            mediaSession.setPlaybackState(null);
        }
    }

    /**
     * The command of the function the notification settings chose for a volume key, with the
     * headset keys' codes: 1 start recording, 2 stop (the engine's stop), 3 stop the service,
     * 4 start or stop, 5 the torch on or off ("Flip"); null for "Default".
     */
    public static String volumeKeyAction(SharedPreferences prefs, boolean up, String stop) {
        String[] actions = {null, "StartAndRecord", stop, "StopAndKill", "FlipStateRecordNow", "Flip"};
        int code = parseInt(prefs.getString(up ? "listprefVolumeUp" : "listprefVolumeDown", "0"), 0);
        return code > 0 && code < actions.length ? actions[code] : null;
    }

    // ---- Volume keys while the screen is off ("chkLongVolumePressShutdown")

    public boolean isVolumeRearmDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isVolumeRearmForced() {
        return prefs.getBoolean("chkLongVolumePressShutdown", false);
    }

    public boolean isVolumeScreenEnabled() {
        return prefs.getBoolean("chkLongVolumePressShutdown", false);
    }

    public void prepareVolumeScreen() {
        if (mediaSession == null) {
            recreateMediaSession();
        }
    }

    public void recreateMediaSession() {
        if (mediaSession != null) {
            mediaSession.release();
        }
        mediaSession = new MediaSession(this, "BVRUltimate");
        mediaSession.setCallback(new MediaSessionCallback(this));
        mediaSession.setActive(true);
    }

    // ---- Voice commands (the engine hands recognised phrases over)

    public boolean handleCustomVoiceCommand(String phrase) {
        if (phrase == null) {
            return false;
        }
        String c = normalizeVoiceCommand(phrase, null);
        if (matchesAny(c, "flash", "torch", "light")) {
            flipFlash();
            return true;
        }
        if (matchesAny(c, "detect motion", "motion", "motion detection")) {
            startMotionDetection();
            return true;
        }
        if (matchesAny(c, "zoom in")) {
            currentZoom = clamp(currentZoom + 0.5f, 1f, Math.max(1f, maxZoom));
            applyPreviewZoom();
            return true;
        }
        if (matchesAny(c, "zoom out")) {
            currentZoom = clamp(currentZoom - 0.5f, 1f, Math.max(1f, maxZoom));
            applyPreviewZoom();
            return true;
        }
        return false;
    }

    public void confirmVoiceCommand(String phrase) {
        lastVoiceCommand = phrase;
        lastVoiceCommandTime = SystemClock.elapsedRealtime();
    }

    public void notifyVoiceCommand(String phrase) {
        confirmVoiceCommand(phrase);
        updateNotification("Voice: " + phrase);
    }

    // ---- Timers and clean-up

    public void startFrameHandler() {
        initializeHandlers();
    }

    public void runDeferredTask() {
        deferredRunPending = false;
        handlePendingAction();
    }

    public void runScheduledAction() {
        handlePendingAction();
    }

    public void runScheduledTask() {
        handlePendingAction();
    }

    public void start() {
        startListening();
    }

    public void resetIdleState() {
        lastTouchTime = SystemClock.elapsedRealtime();
    }

    public void reloadAlertSettings() {
        alarmSound = prefs.getString("settings_alertsounds", "none");
        alertMode = alarmSound;
        // The baby camera's loud-sound and cry detection and the cry preset of its screen.
        soundDetectionEnabled = prefs.getBoolean("bvrBabySoundEnabled", false);
        cryDetectionEnabled = prefs.getBoolean("bvrBabyCryEnabled", false);
        cryDetectionActive = monitoring && cryDetectionEnabled;
        WebRtcClient client = webRtcClient;
        if (client != null) {
            client.configureSoundDetection(client.soundMinDurationMs, client.soundCooldownMs, client.soundSensitivity, monitoring && soundDetectionEnabled);
            client.configureMotionDetection(this, cryDetectionActive, prefs.getFloat("bvrBabyCryConfidence", 0.60f),
                    prefs.getInt("bvrBabyCryWindows", 3), client.motionCooldownMs);
        }
    }

    /** The activity zones stored for the running camera (ZoneSaveClickListener writes them). */
    public void reloadActivityZones() {
        activityZones = unnamed.ZoneConfigs.loadZoneConfig(prefs, activeCameraIndex);
    }

    public boolean isCurrentWatchdog(Handler h) {
        return h != null && h == watchdogHandler;
    }

    public void stopWatchdog() {
        watchdogTimestamp = 0L;
    }

    public void cancelWatchdog() {
        stopWatchdog();
    }

    public void applyState(boolean recording, boolean listening) {
        isRecording = recording;
        isListening = listening;
        updateNotification(notificationText());
    }

    public void reset() {
        reset(null);
    }

    /** Back to listening: the camera closes and every mode stops. */
    public void reset(String reason) {
        if (reason != null) {
            log("MainService::reset " + reason);
        }
        stopVideoRecording(false);
        stopDetection();
        closeCamera();
        resetDone = true;
        startListening();
    }

    public void cleanUp() {
        releaseResources(false);
    }

    public void release() {
        releaseResources(true);
    }

    /** Everything the service holds; the threads too when it ends. */
    public void releaseResources(boolean threads) {
        if (recordingState != 0 || mediaRecorder != null || videoEncoder != null) {
            stopVideoRecording(false);
        }
        if (audioRecording || audioMediaRecorder != null) {
            stopAudioRecording(false);
        }
        stopAudioSensorRecorder();
        stopDetection();
        stopStreaming();
        closeCamera();
        releaseFilterCamera();
        releaseSilencePlayer(silencePlayer);
        releasePlayer(alarmPlayer);
        alarmPlayer = null;
        releasePreviewSurface();
        if (udpSocket != null) {
            udpSocket.stopUDPSocket();
            udpSocket = null;
        }
        if (stopTimer != null) {
            stopTimer.cancel();
            stopTimer = null;
        }
        if (threads) {
            if (mediaSession != null) {
                mediaSession.release();
                mediaSession = null;
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            stopBackgroundThread();
        }
    }

    /**
     * A finished motion story from the story tracker is kept as a JSON file in the "stories"
     * folder, where the stories gallery reads it.
     */
    public void onPersonStoryFinished(SceneStory scene) {
        File folder = new File(getExternalFilesDir(null), "stories");
        if (!folder.exists() && !folder.mkdirs()) {
            logError("Story folder not created: " + folder);
            return;
        }
        try {
            org.json.JSONObject json = new org.json.JSONObject();
            json.put("trackId", scene.id);
            json.put("startTime", scene.wallStart);
            json.put("endTime", scene.wallEnd);
            json.put("durationMs", scene.durationMs);
            json.put("story", scene.summary);
            json.put("label", scene.primaryLabel);
            json.put("crossedScene", scene.movement);
            json.put("approachedCamera", scene.approach);
            json.put("movedAwayFromCamera", scene.departure);
            json.put("longestStillDurationMs", scene.longestStopMs);
            json.put("directionChanges", scene.directionChanges);
            json.put("images", new org.json.JSONArray());
            File file = new File(folder, "story_" + scene.wallStart + ".json");
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            log("Story saved: " + file.getName() + " " + scene.summary);
        } catch (Exception e) {
            logError("Story not saved: " + e);
        }
    }
}
