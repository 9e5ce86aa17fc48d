/*
 * Runs background object detection on one public webcam stream as a foreground service. A START
 * intent is checked and any earlier session is torn down. The service then goes foreground, takes
 * a partial wake lock and creates a detector. Next it either reads jpg or mjpeg through
 * MjpegStreamReader on mjpegExecutor, or hands other types to an RtspSession on its own looper
 * thread. Decoded frames arrive at onFrame, which passes a frame to detectExecutor only while no
 * earlier one is in flight. The generation counter ties each worker to its session: every start
 * and stop bumps it, so frames from older sessions are dropped.
 */
package com.selvitro.BVRUltimate.osiris;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;

import com.selvitro.BVRUltimate.GalleryActivity;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WorldCamNotificationFactory;
import unnamed.WorldCamThreadFactory;
import unnamed.JpegThreadFactory;
import unnamed.BvrObjectDetector;
import unnamed.MjpegStreamReader;
import unnamed.FrameDetectTask;
import unnamed.WebcamEntry;
import unnamed.StreamFrameListener;
import unnamed.HeadlessDecodeRunnable;
import unnamed.RtspSession;

public final class OsirisWorldCamMonitorService extends Service {
    /**
     * Key source|id of the camera being monitored, or null. It is static and volatile so other
     * components can read it through isActiveCamera.
     */
    public static volatile String activeStreamKey;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService detectExecutor = Executors.newSingleThreadExecutor(new WorldCamThreadFactory());
    public final ExecutorService mjpegExecutor = Executors.newSingleThreadExecutor(new JpegThreadFactory());
    public final AtomicInteger frameCounter = new AtomicInteger();
    /**
     * Set while a frame has been handed to detection; frames arriving meanwhile are dropped.
     */
    public final AtomicBoolean inFlight = new AtomicBoolean(false);

    public volatile boolean running;
    /**
     * Bumped on each start and stop; workers carry the value they were started with and compare it
     * against this field.
     */
    public volatile int generation;

    public WebcamEntry camera;
    public BvrObjectDetector detector;
    public ExoPlayer player;
    public PowerManager.WakeLock wakeLock;
    public RtspSession streamSession;

    public volatile HttpURLConnection connection;
    public volatile long lastFrameTime;

    public static boolean isSupported(WebcamEntry camera) {
        // A camera qualifies only if it has a stream, has no restriction flag and has a listed
        // type.
        if (camera == null || !camera.hasStream() || camera.isRestricted() || camera.streamType == null) return false;
        switch (camera.streamType) {
            case "jpg" :
            case "mjpeg":
            case "hls" :
            case "mp4" : return true;
            case "rtsp":
                try {
                    // touching the RTSP module fails when it is not bundled
                    int probe = RtspMediaSource.a;
                    return true;
                } catch (Throwable ignored) {
                    return false;
                }
            default: return false;
        }
    }

    public static boolean isActiveCamera(WebcamEntry camera) {
        return camera != null && (camera.source + "|" + camera.id).equals(activeStreamKey);
    }

    public static Intent buildStartIntent(Context context, WebcamEntry camera) {
        // onStartCommand and parseCamera read these extras back; the url and type extras are
        // required there.
        return new Intent(context, OsirisWorldCamMonitorService.class).setAction("com.selvitro.BVRUltimate.osiris.WORLDCAM_START")
            .putExtra("camera_id", camera.id).putExtra("camera_name", camera.name)
            .putExtra("camera_source", camera.source).putExtra("camera_type", camera.streamType)
            .putExtra("camera_url", camera.streamUrl());
    }

    @Override public final void onCreate() {
        super.onCreate();
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel("bvr_worldcam_monitor", "WorldCam object monitoring",
                android.app.NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Monitor a selected public webcam and save detected objects");
            manager.createNotificationChannel(channel);
        }
    }

    @Override public final IBinder onBind(Intent intent) { return null; }

    @Override public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a service restart, is treated like STOP.
        if (intent == null || "com.selvitro.BVRUltimate.osiris.WORLDCAM_STOP".equals(intent.getAction())) {
            stopMonitoring(); stopSelf(); return START_NOT_STICKY;
        }
        if (!"com.selvitro.BVRUltimate.osiris.WORLDCAM_START".equals(intent.getAction())) {
            stopSelf(); return START_NOT_STICKY;
        }

        String url = intent.getStringExtra("camera_url");
        String type = intent.getStringExtra("camera_type");
        // Only http, https and rtsp URLs are accepted.
        if (url == null || type == null || (!url.startsWith("https://") && !url.startsWith("http://") && !url.startsWith("rtsp://"))) {
            Log.w("BVR-WorldCam-BG", "Refusing unsupported camera URL"); stopSelf(); return START_NOT_STICKY;
        }
        // From Android 14 a dataSync foreground service needs this permission, so the service
        // stops early without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            && checkSelfPermission(Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC) != PackageManager.PERMISSION_GRANTED) {
            Log.e("BVR-WorldCam-BG", "Cannot start background monitor: add <uses-permission android:name=\"android.permission.FOREGROUND_SERVICE_DATA_SYNC\" /> to app/src/main/AndroidManifest.xml, then rebuild/reinstall");
            stopSelfResult(startId); return START_NOT_STICKY;
        }

        // Tears down any earlier session before the new camera replaces it.
        stopMonitoring();
        frameCounter.set(0);
        camera = parseCamera(intent);
        // parseCamera returns null on JSON failure, which isSupported also rejects.
        if (!isSupported(camera)) {
            Log.w("BVR-WorldCam-BG", "Camera type not supported by headless decoder: " + type);
            stopSelf(); return START_NOT_STICKY;
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(59304, buildNotification("Starting stream…"),
                    android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(59304, buildNotification("Starting stream…"));
            }
        } catch (RuntimeException e) {
            Log.e("BVR-WorldCam-BG", "Foreground permission/type denied; cannot monitor", e);
            stopSelf(); return START_NOT_STICKY;
        }
        // running must be true before updateNotification, which posts nothing otherwise.
        running = true; generation++;
        
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "BVRUltimate:WorldCamMonitor");
                // The lock is not reference counted, so the single release in stopMonitoring frees
                // it; it is acquired without a timeout.
                wakeLock.setReferenceCounted(false); wakeLock.acquire();
            }
        } catch (RuntimeException e) {
            Log.w("BVR-WorldCam-BG", "Cannot acquire WorldCam partial wake lock", e);
        }
        activeStreamKey = camera.source + "|" + camera.id;
        detector = new BvrObjectDetector(this);
        updateNotification("Connecting to public camera…");
        // Workers receive this generation and are ignored once it goes stale.
        final int localGeneration = generation;
        // jpg and mjpeg go to MjpegStreamReader; hls, mp4 and rtsp go through startPlayer.
        if ("jpg".equals(type) || "mjpeg".equals(type)) mjpegExecutor.execute(new MjpegStreamReader(this, localGeneration));
        else startPlayer(localGeneration);
        return START_NOT_STICKY;
    }

    /**
     * Called by the platform when the foreground service has used up its allowed run time.
     */
    @Override public final void onTimeout(int startId, int fgsType) {
        Log.w("BVR-WorldCam-BG", "WorldCam dataSync foreground-service time limit reached; stopping monitoring");
        stopMonitoring(); stopSelf(startId);
    }

    @Override public final void onDestroy() {
        // After shutdownNow, further execute calls throw RejectedExecutionException, which onFrame
        // handles.
        stopMonitoring(); detectExecutor.shutdownNow(); mjpegExecutor.shutdownNow(); super.onDestroy();
    }

    /**
     * Takes ownership of source: each path that drops the frame recycles it and resets the
     * session's frameBusy flag. Only an accepted frame is handed on to FrameDetectTask.
     */
    public final void onFrame(Bitmap source, int frameGeneration) {
        BvrObjectDetector currentDetector = detector;
        // Frames from a stopped or older session, or arriving before the detector is ready, are
        // dropped.
        if (!running || frameGeneration != generation || currentDetector == null || !currentDetector.isReady()) {
            source.recycle();
            RtspSession session = streamSession;
            if (session != null) session.frameBusy.set(false);
            return;
        }
        // While another frame is still in flight, this one is discarded rather than queued.
        if (!inFlight.compareAndSet(false, true)) {
            source.recycle();
            RtspSession session = streamSession;
            if (session != null) session.frameBusy.set(false);
            return;
        }

        try {
            detectExecutor.execute(new FrameDetectTask(this, frameGeneration, source));
        } catch (RejectedExecutionException ignored) {
            source.recycle();
            inFlight.set(false);
            RtspSession session = streamSession;
            if (session != null) session.frameBusy.set(false);
        }
    }

    private static WebcamEntry parseCamera(Intent intent) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", intent.getStringExtra("camera_id"));
            json.put("name", intent.getStringExtra("camera_name"));
            json.put("source", intent.getStringExtra("camera_source"));
            json.put("stream_type", intent.getStringExtra("camera_type"));
            json.put("stream_url", intent.getStringExtra("camera_url"));
            // The same URL fills both stream_url and feed_url.
            json.put("feed_url", intent.getStringExtra("camera_url"));
            return new WebcamEntry(json);
        } catch (JSONException ignored) {
            return null;
        }
    }

    private void startPlayer(int localGeneration) {
        RtspSession session = new RtspSession(new StreamFrameListener(this, localGeneration));
        // The session is stored before its thread starts so stopMonitoring can close it even while
        // startup is under way.
        streamSession = session;
        HandlerThread looperThread = session.looperThread;
        // The thread must be started before getLooper can return its looper.
        looperThread.start();
        session.handler = new Handler(looperThread.getLooper());
        session.handler.post(new HeadlessDecodeRunnable(session));
    }

    public final void stopMonitoring() {
        // With nothing active, a repeated stop is a no-op.
        if (!running && camera == null && streamSession == null && player == null) return;
        // Bumping generation first makes this session's frames fail the check in onFrame.
        running = false; generation++; activeStreamKey = null;
        if (wakeLock != null) {
            try { if (wakeLock.isHeld()) wakeLock.release(); }
            catch (RuntimeException e) { Log.w("BVR-WorldCam-BG", "Wake lock release", e); }
            wakeLock = null;
        }
        // The volatile field is read once and cleared before disconnecting, so the close acts on a
        // single snapshot.
        HttpURLConnection closableConnection = connection; connection = null;
        if (closableConnection != null) closableConnection.disconnect();
        if (player != null) {
            try {
                player.stop(); player.clearVideoSurface(); player.release();
            } catch (RuntimeException e) { Log.w("BVR-WorldCam-BG", "Player release", e); }
            player = null;
        }
        if (streamSession != null) { streamSession.close(); streamSession = null; }
        if (detector != null) { detector.close(); detector = null; }
        // Removes the notification together with the foreground state.
        camera = null; stopForeground(STOP_FOREGROUND_REMOVE);
    }

    public final void updateNotification(String status) {
        android.app.NotificationManager manager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Skipped once monitoring has stopped, so late status updates cannot post the notification
        // again.
        if (manager != null && running) {
            try {
                manager.notify(59304, buildNotification(status));
            } catch (RuntimeException e) {
                Log.w("BVR-WorldCam-BG", "Notification update blocked", e);
            }
        }
    }

    public final Notification buildNotification(String status) {
        // The stop action returns through onStartCommand as a STOP intent. Both pending intents
        // are immutable and update any earlier ones with the same request code.
        Intent stopIntent = new Intent(this, OsirisWorldCamMonitorService.class).setAction("com.selvitro.BVRUltimate.osiris.WORLDCAM_STOP");
        PendingIntent stopPending = PendingIntent.getService(this, 809, stopIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Intent openIntent = new Intent(this, GalleryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent openPending = PendingIntent.getActivity(this, 810, openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android O and later the builder comes from WorldCamNotificationFactory; earlier
        // versions use a plain builder.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WorldCamNotificationFactory.createNotificationBuilder(this) : new Notification.Builder(this);
        // camera is read once into a local so the null check and the name refer to the same value.
        WebcamEntry current = camera;
        return builder.setSmallIcon(android.R.drawable.ic_menu_camera)
            .setContentTitle("WorldCam \u00b7 " + (current == null ? "Monitoring" : current.name))
            .setContentText(status).setOngoing(true).setOnlyAlertOnce(true)
            .setContentIntent(openPending)
            .addAction(android.R.drawable.ic_media_pause, "Stop monitoring", stopPending).build();
    }
}
