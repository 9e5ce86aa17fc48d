/*
 * Runs one video re-encoding job at a time inside a foreground service. The static
 * startCompression packs the source reference, flags and storage location type into an intent.
 * onStartCommand then resets every job field, checks the source for its location type, picks a
 * bitrate from the source's resolution and frame rate, and starts a Media3 Transformer that writes
 * H.265/AAC into a file under the cache directory. A CompressionProgressPoller runs on the
 * main-thread handler, and a CompressionTransformerListener is attached to the Transformer; both
 * are built with this service. The cancel action and failCompression both stop the transformer,
 * delete the temporary output, hand the original to FileUtilBackupIntentService when upload was
 * requested, broadcast a failure and end through finishService, whose finished flag lets that
 * ending happen once.
 */
package com.selvitro.BVRUltimate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;

import com.selvitro.BVRUltimate.IntentService.FileUtilBackupIntentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import unnamed.CompressionProgressPoller;
import unnamed.CompressionTransformerListener;

public class VideoCompressionService extends Service {

    /**
     * Any bitrate of zero or below in the intent makes onStartCommand derive the bitrate from the
     * source's metadata instead of using the given value.
     */
    public static final int VIDEO_BITRATE_AUTO = 0;

    private static final String TAG = "VideoCompression";
    private static final String COMPRESSION_CHANNEL_ID = "bvr_video_compression";
    /**
     * The foreground notification and every progress update share this id, so each update replaces
     * the one notification.
     */
    private static final int NOTIFICATION_ID = 7781;
    private static final int CANCEL_REQUEST_CODE = 7782;

    /**
     * Location types accepted from the intent; onStartCommand resets any other value to
     * LOCATION_FILE.
     */
    private static final int LOCATION_FILE = 1;
    private static final int LOCATION_MEDIASTORE = 2;
    private static final int LOCATION_SAF = 3;

    /** A compression job that keeps the source. */
    public static void startCompression(@Nullable Context context,
                                        @Nullable Uri sourceUri,
                                        @Nullable String sourceFilePath,
                                        @Nullable String sourceShortFileName,
                                        boolean uploadToDrive,
                                        int locationType,
                                        @Nullable Uri safDirectoryUri) {
        // Passes deleteSource as false and otherwise forwards every argument unchanged.
        startCompression(context, sourceUri, sourceFilePath, sourceShortFileName, uploadToDrive, false, locationType, safDirectoryUri);
    }

    /**
     * Entry point for a compression job. A null context starts nothing. Bitrate is always sent as
     * auto, so only the other arguments vary per call.
     */
    public static void startCompression(@Nullable Context context,
                                        @Nullable Uri sourceUri,
                                        @Nullable String sourceFilePath,
                                        @Nullable String sourceShortFileName,
                                        boolean uploadToDrive,
                                        boolean deleteSource,
                                        int locationType,
                                        @Nullable Uri safDirectoryUri) {
        if (context == null) return;

        Intent intent =
                new Intent(context.getApplicationContext(), VideoCompressionService.class);
        intent.setAction("com.selvitro.BVRUltimate.action.COMPRESS_VIDEO");

        if (sourceUri != null) {
            intent.putExtra("input_uri", sourceUri.toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if (sourceFilePath != null) {
            intent.putExtra("input_path", sourceFilePath);
        }

        if (sourceShortFileName != null) {
            intent.putExtra(
                    "source_short_file_name",
                    sourceShortFileName);
        }

        intent.putExtra(
                "video_bitrate",
                VIDEO_BITRATE_AUTO);
        intent.putExtra("delete_source", deleteSource);
        intent.putExtra("upload_to_drive", uploadToDrive);
        intent.putExtra("location_type", locationType);

        if (safDirectoryUri != null) {
            intent.putExtra(
                    "saf_directory_uri",
                    safDirectoryUri.toString());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        Context appContext = context.getApplicationContext();
        // From Android O a service started this way must call startForeground soon after starting,
        // which onStartCommand does before any checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            appContext.startForegroundService(intent);
        } else {
            appContext.startService(intent);
        }
    }

    /**
     * Every stop path removes the poller's callbacks from this main-looper handler, so the poller
     * does not keep running after a job ends.
     */
    public final Handler mainHandler =
            new Handler(Looper.getMainLooper());

    public final CompressionProgressPoller progressUpdater =
            new CompressionProgressPoller(this);

    public final ProgressHolder progressHolder =
            new ProgressHolder();

    /**
     * Set true just before transformer.start and cleared on every stop path; while it is true a
     * second COMPRESS_VIDEO request is dropped.
     */
    public boolean running;

    public Transformer transformer;

    public Uri sourceUri;
    public String sourceFilePath;
    public String sourceShortFileName;
    public File sourceFile;

    public File outputFile;
    public Uri outputUri;
    public String outputName;
    public File finalOutputFile;

    /**
     * Default of 8 Mbps, which the metadata path also keeps when the source's size cannot be read.
     */
    public int videoBitrate = 8_000_000;

    public boolean deleteSource;
    public boolean uploadToDrive;
    public int locationType = LOCATION_FILE;
    public Uri safDirectoryUri;

    /**
     * Set once by finishService; after that, cancel requests, failCompression and updateProgress
     * do nothing.
     */
    public boolean finished;

    @Override
    public final void onCreate() {
        super.onCreate();

        // On O and later the channel must exist before buildProgressNotification's notifications
        // can be shown, including the one passed to startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(
                            COMPRESSION_CHANNEL_ID,
                            "Video compression",
                            NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(
                    "Shows BVR Pro video compression progress");

            NotificationManager manager =
                    getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Null intents and intents without an action end the service immediately.
        if (intent == null || intent.getAction() == null) {
            finishService();
            return START_NOT_STICKY;
        }

        String action = intent.getAction();

        // This action comes from the Cancel button that buildProgressNotification adds to the
        // progress notification.
        if ("com.selvitro.BVRUltimate.action.CANCEL_VIDEO_COMPRESSION".equals(action)) {
            // Once the service has finished, repeated cancel taps do nothing.
            if (!finished) {
                running = false;
                mainHandler.removeCallbacks(progressUpdater);

                if (transformer != null) {
                    try {
                        transformer.cancel();
                    } catch (Exception exception) {
                        Log.w(
                                TAG,
                                "Transformer cancel failed",
                                exception);
                    }
                }

                transformer = null;
                // Removes the partially written temporary output; the source is never touched
                // here.
                deleteFileQuietly(outputFile);

                // When upload was requested, the original is backed up instead of the compressed
                // copy.
                if (uploadToDrive) {
                    startOriginalUpload();
                }

                broadcastFailure(
                        "Compression cancelled; original retained");
                finishService();
            }
            return START_NOT_STICKY;
        }

        if (!"com.selvitro.BVRUltimate.action.COMPRESS_VIDEO".equals(action)) {
            finishService();
            return START_NOT_STICKY;
        }

        // Only one job runs per service instance; the new request is dropped and the current job
        // continues.
        if (running) {
            Log.w(TAG, "A compression job is already running");
            return START_NOT_STICKY;
        }

        // Calling startForeground before any validation means early failures below still meet the
        // startForegroundService contract before finishService stops the service.
        startForeground(
                NOTIFICATION_ID,
                buildProgressNotification(
                        "Preparing video compression",
                        0,
                        true));

        // Clears every job field because the same service instance can receive later jobs; a value
        // left over from an earlier job would otherwise be picked up.
        mainHandler.removeCallbacks(progressUpdater);
        transformer = null;
        sourceUri = null;
        sourceFilePath = null;
        sourceShortFileName = null;
        sourceFile = null;
        outputFile = null;
        outputUri = null;
        outputName = null;
        videoBitrate = 8_000_000;
        deleteSource = false;
        uploadToDrive = false;
        running = false;
        finished = false;
        locationType = LOCATION_FILE;
        safDirectoryUri = null;
        finalOutputFile = null;

        String uriString =
                intent.getStringExtra(
                        "input_uri");

        sourceFilePath =
                intent.getStringExtra(
                        "input_path");

        sourceShortFileName =
                intent.getStringExtra(
                        "source_short_file_name");

        videoBitrate =
                intent.getIntExtra(
                        "video_bitrate",
                        VIDEO_BITRATE_AUTO);

        deleteSource =
                intent.getBooleanExtra(
                        "delete_source",
                        false);

        uploadToDrive =
                intent.getBooleanExtra(
                        "upload_to_drive",
                        false);

        locationType = intent.getIntExtra(
                "location_type",
                LOCATION_FILE
        );

        if (locationType != LOCATION_FILE
                && locationType != LOCATION_MEDIASTORE
                && locationType != LOCATION_SAF) {
            Log.w(TAG, "Invalid location type; using LOCATION_FILE, value=" + locationType);
            locationType = LOCATION_FILE;
        }

        String safDirectoryUriString = intent.getStringExtra(
                "saf_directory_uri"
        );

        // A blank directory string leaves safDirectoryUri null, which later fails a SAF job.
        if (safDirectoryUriString != null && !safDirectoryUriString.trim().isEmpty()) {
            try {
                safDirectoryUri = Uri.parse(safDirectoryUriString);
            } catch (Exception e) {
                Log.e(TAG, "Invalid SAF directory URI: " + safDirectoryUriString, e);
                safDirectoryUri = null;
            }
        }

        if (uriString != null && !uriString.trim().isEmpty()) {
            try {
                sourceUri = Uri.parse(uriString);
            } catch (Exception exception) {
                Log.e(
                        TAG,
                        "Invalid source URI: " + uriString,
                        exception);
                failCompression("Missing or invalid compression source");
                return START_NOT_STICKY;
            }
        }

        // A path that is really a content URI string is not treated as a file.
        if (sourceFilePath != null
                && !sourceFilePath.trim().isEmpty()
                && !sourceFilePath.startsWith("content://")) {
            sourceFile = new File(sourceFilePath);

            // For plain-file jobs with no URI given, the path supplies one, so later steps can
            // always read through sourceUri.
            if (locationType == LOCATION_FILE && sourceUri == null) {
                sourceUri = Uri.fromFile(sourceFile);
            }
        }

        // SAF jobs need both a content-scheme source and a target directory.
        if (locationType == LOCATION_SAF) {
            if (sourceUri == null || !"content".equalsIgnoreCase(sourceUri.getScheme())) {
                Log.e(TAG, "SAF source requires a content URI, sourceUri=" + sourceUri);
                failCompression("Missing or invalid compression source");
                return START_NOT_STICKY;
            }

            if (safDirectoryUri == null) {
                Log.e(TAG, "SAF location selected but directory URI is missing");
                failCompression("Missing or invalid compression source");
                return START_NOT_STICKY;
            }
        }

        if (locationType == LOCATION_MEDIASTORE) {
            if (sourceUri == null || !"content".equalsIgnoreCase(sourceUri.getScheme())) {
                Log.e(TAG, "MediaStore location selected without content URI, sourceUri=" + sourceUri);
                failCompression("Missing or invalid compression source");
                return START_NOT_STICKY;
            }
        }

        if (locationType == LOCATION_FILE) {
            if (sourceFile == null && sourceUri != null && "file".equalsIgnoreCase(sourceUri.getScheme())) {
                String filePath = sourceUri.getPath();
                if (filePath != null && !filePath.trim().isEmpty()) {
                    sourceFile = new File(filePath);
                    sourceFilePath = sourceFile.getAbsolutePath();
                }
            }

            if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile() || sourceFile.length() <= 0L) {
                Log.e(TAG, "Direct source file is invalid, sourceFile=" + sourceFile
                        + ", sourceFilePath=" + sourceFilePath + ", sourceUri=" + sourceUri);
                failCompression("Missing or invalid compression source");
                return START_NOT_STICKY;
            }

            if (sourceUri == null) {
                sourceUri = Uri.fromFile(sourceFile);
            }
        }

        // Opening and closing a descriptor proves the content URI is readable before any encoder
        // work starts.
        if (locationType == LOCATION_MEDIASTORE || locationType == LOCATION_SAF) {
            try (AssetFileDescriptor sourceDescriptor = getContentResolver().openAssetFileDescriptor(sourceUri, "r")) {
                if (sourceDescriptor == null) {
                    Log.e(TAG, "Source descriptor is null, sourceUri=" + sourceUri);
                    failCompression("Missing or invalid compression source");
                    return START_NOT_STICKY;
                }
            } catch (Exception e) {
                Log.e(TAG, "Cannot open source URI: " + sourceUri, e);
                failCompression("Missing or invalid compression source");
                return START_NOT_STICKY;
            }
        }

        // Example: 1920x1080 at 60 fps gives 2,073,600 pixels, which fits the 1080p tier, and 60 >
        // 40 gives 10,000,000. At 1280x720 and 30 fps the result is 921,600 pixels and 3,000,000.
        // A 3840x2160 source falls past every tier and gets 14,000,000 (18,000,000 above 40 fps).
        if (videoBitrate <= 0) {
            Uri metadataSourceUri = sourceUri;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // Stays at the default when the metadata cannot be read.
            int calculatedBps = 8_000_000;
            try {
                int width = 0;
                int height = 0;
                float frameRate = 0f;

                // If this throws, the catch below keeps calculatedBps at 8,000,000.
                retriever.setDataSource(this, metadataSourceUri);

                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                try {
                    if (widthStr != null && !widthStr.trim().isEmpty()) {
                        width = Integer.parseInt(widthStr.trim());
                    }
                } catch (Exception ignored) {
                }

                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                try {
                    if (heightStr != null && !heightStr.trim().isEmpty()) {
                        height = Integer.parseInt(heightStr.trim());
                    }
                } catch (Exception ignored) {
                }

                MediaExtractor extractor = new MediaExtractor();
                try {
                    // Only the first video track that has a frame rate is used. The value may be
                    // stored as an integer or a float, so a ClassCastException from getInteger
                    // falls back to getFloat.
                    extractor.setDataSource(this, metadataSourceUri, null);
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        if (mime != null && mime.startsWith("video/")
                                && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            try {
                                frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                            } catch (ClassCastException castException) {
                                frameRate = format.getFloat(MediaFormat.KEY_FRAME_RATE);
                            }
                            break;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    extractor.release();
                }

                // A missing, unreadable or non-positive video track frame rate counts as 30 fps, so
                // it is never treated as high.
                if (frameRate <= 0) frameRate = 30f;

                // If either dimension is missing or unparsable, the tiers are skipped and the 8
                // Mbps default stays.
                if (width > 0 && height > 0) {
                    // The cast to long keeps the product from overflowing int on very large
                    // dimensions.
                    long pixels = (long) width * height;
                    boolean highFrameRate = frameRate > 40f;

                    if (pixels <= 640L * 480L) {
                        calculatedBps = highFrameRate ? 2_500_000 : 1_500_000;
                    } else if (pixels <= 1_280L * 720L) {
                        calculatedBps = highFrameRate ? 5_000_000 : 3_000_000;
                    } else if (pixels <= 1_920L * 1_080L) {
                        calculatedBps = highFrameRate ? 10_000_000 : 6_000_000;
                    } else if (pixels <= 1440L * 2560L) { // 3,686,400
                        calculatedBps = highFrameRate ? 15_000_000 : 10_000_000;
                    } else {
                        calculatedBps = highFrameRate ? 18_000_000 : 14_000_000;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Could not read source video metadata", e);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {}
            }
            videoBitrate = calculatedBps;
        } else {
            // An explicit bitrate is raised to at least 1 Mbps; for example, 500,000 becomes
            // 1,000,000 and 4,000,000 stays the same.
            videoBitrate = Math.max(
                    1_000_000,
                    videoBitrate);
        }

        Log.i(
                TAG,
                "startCompression sourceUri=" + sourceUri
                        + ", sourceFile=" + sourceFile
                        + ", safDirectoryUri=" + safDirectoryUri
                        + ", videoBitrate="
                        + intent.getIntExtra(
                        "video_bitrate",
                        VIDEO_BITRATE_AUTO));

        // The temporary output is cacheDir/video_compression/<base>_compressed.mp4; for example, a
        // source named "clip.MP4" gives "clip_compressed.mp4".
        try {
            File compressedDirectory =
                    new File(
                            getCacheDir(),
                            "video_compression");

            if (!compressedDirectory.exists()
                    && !compressedDirectory.mkdirs()) {
                Log.e(TAG,
                        "Could not create temporary compression directory");
            } else {
                String outputFileBase = baseFileName(resolveOutputName());
                File outputFileTemp =
                        new File(
                                compressedDirectory,
                                outputFileBase
                                        + "_compressed.mp4");

                // A stale file with the same name is deleted first; if the directory cannot be
                // created or the stale file cannot be removed, outputFile stays null and the job
                // fails below.
                if (outputFileTemp.exists() && !outputFileTemp.delete()) {
                    Log.e(TAG,
                            "Could not remove old temporary output: "
                                    + outputFileTemp);
                } else {
                    outputFile = outputFileTemp;

                    Log.i(
                            TAG,
                            "Temporary compression output: "
                                    + outputFile.getAbsolutePath());
                }
            }
        } catch (Exception exception) {
            Log.e(
                    TAG,
                    "createCompressedOutputFile failed",
                    exception);
            outputFile = null;
        }

        if (outputFile == null) {
            failCompression(
                    "Could not create compressed output file");
            return START_NOT_STICKY;
        }

        // Variable bitrate at the chosen target, with a keyframe every 2 seconds.
        try {
            VideoEncoderSettings encoderSettings =
                    new VideoEncoderSettings.Builder()
                            .setBitrate(videoBitrate)
                            .setBitrateMode(
                                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR)
                            .setiFrameIntervalSeconds(2.0f)
                            .build();

            DefaultEncoderFactory encoderFactory =
                    new DefaultEncoderFactory
                            .Builder(this)
                            .setRequestedVideoEncoderSettings(
                                    encoderSettings)
                            .build();

            transformer =
                    new Transformer.Builder(this)
                            .setEncoderFactory(encoderFactory)
                            .setVideoMimeType(MimeTypes.VIDEO_H265)
                            .setAudioMimeType(MimeTypes.AUDIO_AAC)
                            .addListener(
                                    new CompressionTransformerListener(
                                            this))
                            .build();

            MediaItem mediaItem = MediaItem.fromUri(sourceUri);
            EditedMediaItem editedMediaItem = new EditedMediaItem.Builder(mediaItem).build();

            // running becomes true before start, and the poller is posted only after start returns
            // without throwing.
            running = true;

            transformer.start(editedMediaItem, outputFile.getAbsolutePath());

            mainHandler.post(progressUpdater);

            Log.i(
                    TAG,
                    "Compression started, sourceUri="
                            + sourceUri
                            + ", outputFile="
                            + outputFile);
        } catch (Exception exception) {
            Log.e(TAG, "startTransformer failed", exception);
            // The exception's text becomes the error string in the failure broadcast.
            failCompression(exception.toString());
        }

        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        mainHandler.removeCallbacks(progressUpdater);

        // A transformer is cancelled only while a job is running; the stop paths already clear the
        // field.
        if (transformer != null && running) {
            try {
                transformer.cancel();
            } catch (Exception ignored) {
            }
        }

        transformer = null;
        running = false;

        super.onDestroy();
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        Log.e(TAG, "Media-processing foreground service timed out");
        // Routing the timeout through failCompression still backs up the original when requested
        // and stops the service through finishService.
        failCompression("Media-processing service timed out");
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }

    public final void updateProgress(String status, int percent, boolean indeterminate) {
        // After finishService removes the foreground notification, late progress updates do not
        // post it again.
        if (finished) {
            return;
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (manager != null) {
            manager.notify(NOTIFICATION_ID, buildProgressNotification(status, percent, indeterminate));
        }
    }

    public final Notification buildProgressNotification(String status,
                                                         int percent,
                                                         boolean indeterminate) {
        Intent cancelIntent = new Intent(this, VideoCompressionService.class);
        cancelIntent.setAction("com.selvitro.BVRUltimate.action.CANCEL_VIDEO_COMPRESSION");

        // Using a fixed request code with FLAG_UPDATE_CURRENT makes each rebuilt notification
        // reuse one PendingIntent for the cancel action.
        PendingIntent cancelPendingIntent = PendingIntent.getService(
                this, CANCEL_REQUEST_CODE, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, COMPRESSION_CHANNEL_ID);
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle("BVR Pro");
        builder.setContentText(status);
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setAutoCancel(false);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, "Cancel", cancelPendingIntent);

        if (indeterminate) {
            builder.setProgress(100, 0, true);
        } else {
            // Percent is clamped to 0 to 100; for example, 130 shows as 100 and -5 as 0.
            builder.setProgress(100, Math.max(0, Math.min(100, percent)), false);
        }
        return builder.build();
    }

    @NonNull
    public final String resolveOutputName() {
        // Preference order: the caller's short name (last path segment only), then the source
        // file's name, then a timestamp name.
        if (sourceShortFileName != null
                && !sourceShortFileName.trim().isEmpty()) {
            return sanitizeFileName(
                    new File(sourceShortFileName).getName());
        }

        if (sourceFile != null) {
            return sanitizeFileName(sourceFile.getName());
        }

        return "BVR_" + System.currentTimeMillis() + ".mp4";
    }

    @NonNull
    public static String baseFileName(@Nullable String fileName) {
        if (fileName == null
                || fileName.trim().isEmpty()) {
            return "BVR_" + System.currentTimeMillis();
        }

        String lower = fileName.toLowerCase(Locale.US);

        if (lower.endsWith(".mp4")) {
            return fileName.substring(
                    0,
                    fileName.length()
                            - ".mp4".length());
        }

        return fileName;
    }

    @NonNull
    public static String sanitizeFileName(@Nullable String fileName) {
        if (fileName == null || fileName.trim().isEmpty()) {
            return "BVR_" + System.currentTimeMillis() + ".mp4";
        }

        // Replaces each of \ / : * ? " < > | with an underscore; for example, "a:b?.mp4" becomes
        // "a_b_.mp4".
        return fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    public final void finishService() {
        // The finished flag makes this run once, however many stop paths call it.
        if (finished) {
            return;
        }
        finished = true;
        running = false;
        mainHandler.removeCallbacks(progressUpdater);
        transformer = null;
        // Removes the notification as well as leaving the foreground state.
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    public final void startOriginalUpload() {
        try {
            Intent backupIntent = new Intent(this, FileUtilBackupIntentService.class);
            // Uses the sanitized source name, not the compressed file's name.
            backupIntent.putExtra("ShortFileName", resolveOutputName());

            // A content URI is handed over directly; otherwise a readable file path is used.
            if (sourceUri != null
                    && "content".equalsIgnoreCase(sourceUri.getScheme())) {
                backupIntent.putExtra(
                        "InputUri",
                        sourceUri.toString());
                backupIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else if (sourceFile != null && sourceFile.exists()) {
                backupIntent.putExtra("FileName", sourceFile.getAbsolutePath());
            } else if (sourceFilePath != null && !sourceFilePath.trim().isEmpty()) {
                File source = new File(sourceFilePath);
                if (source.exists()) {
                    backupIntent.putExtra("FileName", source.getAbsolutePath());
                } else {
                    Log.e(TAG, "Original upload path does not exist: " + sourceFilePath);
                    return;
                }
            } else {
                Log.e(TAG, "Original Drive upload skipped: no usable source");
                return;
            }

            // Any exception while starting the upload is logged and swallowed, so the caller's
            // failure handling still broadcasts and stops.
            startService(backupIntent);
            Log.i(TAG, "Original Drive upload started on failure path, backupInputUri=" + sourceUri);
        } catch (Exception e) {
            Log.e(TAG, "Could not start original Drive upload", e);
        }
    }

    public final void broadcastFailure(String error) {
        Intent intent =
                new Intent(
                        "com.selvitro.BVRUltimate.action.COMPRESSION_FAILED");
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        intent.putExtra(
                "error",
                error);
        if (sourceUri != null) {
            intent.putExtra("input_uri", sourceUri.toString());
        }
        if (sourceFilePath != null) {
            intent.putExtra("input_path", sourceFilePath);
        }

        sendBroadcast(intent);
    }

    public static void copyFile(@NonNull File source, @NonNull File destination) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(source);
             FileOutputStream outputStream = new FileOutputStream(destination, false)) {
            copyStreams(inputStream, outputStream);
        }
    }

    public static void copyStreams(@NonNull FileInputStream inputStream, @NonNull OutputStream outputStream) throws IOException {
        // Copies through a 1 MiB buffer and counts the bytes written.
        byte[] buffer = new byte[1024 * 1024];
        long bytesCopied = 0L;
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            if (read > 0) {
                outputStream.write(buffer, 0, read);
                bytesCopied += read;
            }
        }
        outputStream.flush();
        // fsync is attempted only for file streams; a failed sync is logged but does not fail the
        // copy.
        if (outputStream instanceof FileOutputStream) {
            try {
                ((FileOutputStream) outputStream).getFD().sync();
            } catch (java.lang.Exception e) {
                Log.w(TAG, "copyStreams: fsync failed", e);
            }
        }
        // Throws after the copy finishes when the source gave no bytes, so an empty source is
        // reported as an error even though the destination was already opened and truncated.
        if (bytesCopied <= 0) {
            throw new IOException("No data was copied");
        }
    }

    public final void copyFileToUri(@NonNull Uri destinationUri, @NonNull File sourceFile) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(sourceFile);
             OutputStream outputStream = getContentResolver().openOutputStream(destinationUri, "w")) {
            if (outputStream == null) throw new IOException("Could not open destination URI");
            copyStreams(inputStream, outputStream);
        }
    }

    public final long getUriLength(@Nullable Uri uri) {
        if (uri == null) return -1L;
        try (AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(uri, "r")) {
            // Returns -1 for a null URI, a null descriptor or any error; a descriptor of unknown
            // length also reports -1.
            return assetFileDescriptor != null ? assetFileDescriptor.getLength() : -1L;
        } catch (Exception e) {
            Log.w(TAG, "Could not read URI length, uri=" + uri, e);
            return -1L;
        }
    }

    /**
     * Never throws; a missing file is skipped, and a failed delete is only logged.
     */
    public static void deleteFileQuietly(@Nullable File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            if (!file.delete()) {
                Log.w(TAG, "Could not delete file: " + file);
            }
        } catch (Exception exception) {
            Log.w(TAG, "deleteFileQuietly failed", exception);
        }
    }

    public final void failCompression(String error) {
        // Guards against running the failure path twice, for example a timeout arriving after a
        // cancel.
        if (finished) return;

        running = false;
        mainHandler.removeCallbacks(progressUpdater);

        if (transformer != null) {
            try {
                transformer.cancel();
            } catch (Exception ignored) {
            }
        }
        transformer = null;

        deleteFileQuietly(outputFile);

        // A null error is replaced so the broadcast always carries text.
        String safeError = error != null ? error : "Unknown compression error";
        Log.e(TAG, "Compression failed: " + safeError);

        // Ensure original video is still backed up if requested
        if (uploadToDrive) {
            startOriginalUpload();
        }

        broadcastFailure(safeError);
        finishService();
    }
}
