/*
 * Runs RAW-to-MP4 conversions as a foreground service with a low-importance progress notification.
 * onCreate registers the channel and enters the foreground. onStartCommand reads the JSON path
 * from the intent, counts the job in processingCount and queues a RawExportTask on a static
 * single-thread executor, so exports run one at a time in start order. exportWithFallback retries
 * the export at smaller sizes and updates the progress notification at each step, and
 * broadcastFinished tells the app's own receivers the outcome. The static helpers read a file as
 * UTF-8 text, round sizes down to even numbers and clear a directory down to one recording's
 * files.
 */
package com.selvitro.BVRUltimate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.core.app.NotificationCompat;

import unnamed.ExportThreadFactory;
import unnamed.RawExportHelper;
import unnamed.RawExportTask;

/** Foreground service that converts RAW recordings to MP4 in the background. */
public class BvrRawExportService extends Service {

    private static final String CHANNEL_ID    = "bvr_raw_export";
    /**
     * Shared by startForeground and updateNotification, so each update replaces the foreground
     * notification instead of adding a second one.
     */
    private static final int    NOTIF_ID      = 9001;

    public static final ExecutorService exportExecutor =
            Executors.newSingleThreadExecutor(new ExportThreadFactory());
    /**
     * Incremented in onStartCommand for each start command, before its job is queued.
     */
    public static final AtomicInteger processingCount = new AtomicInteger(0);

    /**
     * Divisors tried in order by exportWithFallback: full, half and quarter size.
     */
    public static final int[] SCALE_FACTORS = {1, 2, 4};

    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID, "RAW Video Export",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Background RAW → MP4 conversion");
            channel.setShowBadge(false);
            NotificationManager nm =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) nm.createNotificationChannel(channel);
        }

        try {
            // From Android 10 a foreground service type is passed, and it must be one the manifest
            // declares; dataSync is used here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIF_ID,
                        buildProgressNotification("Preparing RAW export…"),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                startForeground(NOTIF_ID,
                        buildProgressNotification("Preparing RAW export…"));
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG",
                "BvrRawExportService: startForeground failed", e);
            Log.e("BVRUltimateTAG",
                "BvrRawExportService: foreground start failed — stopping service");
            // If entering the foreground fails, the service stops itself instead of running on in
            // the background.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null path, which is still queued along with the startId.
        String jsonPath = (intent != null)
                ? intent.getStringExtra("RAW_JSON_PATH")
                : null;

        processingCount.incrementAndGet();
        exportExecutor.execute(new RawExportTask(this, jsonPath, startId));
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY;
    }

    public final boolean exportWithFallback(File rawFile, int srcW, int srcH) {
        for (int i = 0; i < SCALE_FACTORS.length; i++) {
            int  divider = SCALE_FACTORS[i];
            // For a 1921×1081 source, divider 1 gives 1920×1080, divider 2 gives 960×540 and
            // divider 4 gives 480×270.
            int  outW    = makeEven(srcW / divider);
            int  outH    = makeEven(srcH / divider);

            // Ends the fallbacks once a side rounds to 0; for example, a 5-pixel side at quarter
            // scale becomes 1, which makeEven turns into 0.
            if (outW <= 0 || outH <= 0) break;

            String label = (divider == 1)
                ? "full resolution"
                : "1/" + divider + " scale";

            updateNotification("Exporting RAW (" + label + ") "
                + outW + "×" + outH + " @ 24 fps…");

            MainService service = MainService.instance;
            // The first successful size ends the loop; a failure is logged and the next divisor is
            // tried, and false is returned only after all three fail.
            boolean ok = RawExportHelper.exportToMediaStore(
                this, rawFile, outW, outH);

            if (ok) {
                if (i > 0) {
                    Log.w("BVRUltimateTAG",
                        "BvrRawExportService: succeeded only after falling back to " + label);
                }
                return true;
            }

            Log.w("BVRUltimateTAG",
                "BvrRawExportService: attempt at " + label + " failed"
                + (i + 1 < SCALE_FACTORS.length ? ", trying next fallback" : ""));
        }
        return false;
    }

    public final void updateNotification(String text) {
        NotificationManager nm =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Reposting under NOTIF_ID replaces the foreground notification in place.
        if (nm != null) nm.notify(NOTIF_ID, buildProgressNotification(text));
    }

    public final Notification buildProgressNotification(String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle("BVR – RAW Export");
        builder.setContentText(text);
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        // Ongoing keeps the user from swiping it away, and only-alert-once plus silent keep each
        // update quiet.
        builder.setOngoing(true);
        builder.setOnlyAlertOnce(true);
        builder.setSilent(true);
        return builder.build();
    }

    public final void broadcastFinished(long tookMs,
                                   String updatedJson,
                                   boolean success) {
        try {
            Intent intent = new Intent("com.selvitro.BVRUltimate.RAW_EXPORT_FINISHED");
            // Setting the package limits delivery to this app's own receivers.
            intent.setPackage(getPackageName());
            intent.putExtra("RAW_EXPORT_OK", success);
            intent.putExtra("RAW_EXPORT_JSON", updatedJson);
            intent.putExtra("RAW_EXPORT_TOOK_MS", tookMs);
            sendBroadcast(intent);
        } catch (Exception e) {
            // Failures are only logged, so callers never get an exception from here.
            Log.e("BVRUltimateTAG", "BvrRawExportService: broadcast failed", e);
        }
    }

    public static int makeEven(int value) {
        // Odd values are rounded down to even: 1081 gives 1080, 1 gives 0, and 0 or a negative
        // value gives 2.
        if (value <= 0) return 2;
        return (value % 2 == 0) ? value : value - 1;
    }

    public static String readFileToString(File file) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(file);
             InputStreamReader streamReader =
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8)) {
            // The byte length sizes the builder up front; UTF-8 never decodes to more chars than
            // bytes, so the builder does not need to grow.
            StringBuilder builder = new StringBuilder((int) file.length());
            char[] buffer = new char[4096];
            int bytesRead;
            // Reads up to 4096 chars at a time until the end of the stream.
            while ((bytesRead = streamReader.read(buffer)) != -1) {
                builder.append(buffer, 0, bytesRead);
            }
            return builder.toString();
        }
    }

    public static void cleanupOldTempFiles(File outputFile) {
        try {
            File parentDir = outputFile.getParentFile();
            if (parentDir == null || !parentDir.exists()) return;
            // Every entry whose name without its last extension differs from the output's is
            // deleted. For example, with output clip.mp4, clip.json and clip.raw stay while
            // old.raw is removed.
            String protectedBaseName = baseName(outputFile.getName());
            File[] files = parentDir.listFiles();
            if (files == null) return;
            for (File file : files) {
                if (file == null || !file.exists()) continue;
                String name = baseName(file.getName());
                if (!name.equals(protectedBaseName)) {
                    // The result of delete is not checked; a non-empty directory stays in place
                    // because File.delete cannot remove it.
                    file.delete();
                    file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "BvrRawExportService: cleanupOldRawTempFiles failed", e);
        }
    }

    private static String baseName(String value) {
        if (value == null) return "";
        int index = value.lastIndexOf('.');
        // Requiring index > 0 keeps a leading dot: ".nomedia" stays whole, while "a.b.raw" becomes
        // "a.b".
        if (index > 0) return value.substring(0, index);
        return value;
    }
}
