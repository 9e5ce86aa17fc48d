/*
 * Shrinks a video file to a lower height and bitrate and returns whichever file is usable and
 * smaller. It reads the source dimensions, rotation and bitrate, and derives the target size from
 * the quality divisor. The transcode runs on its own HandlerThread while the caller polls a latch,
 * with a six-minute limit. Every outcome (success, a result that is not smaller, or a failure)
 * posts a CleanupTask to that thread. The temporary MP4 is deleted only if that cleanup finishes
 * within 15 seconds.
 */
package unnamed;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Media3-backed {@link File} video compression.
 *
 * <p>The transcoding work is posted to one dedicated HandlerThread and the
 * calling thread waits for it to complete.</p>
 */
public abstract class VideoCompressor {

    private static final String TAG = "BVR-Media3Compress";

    /**
     * Compresses one source file and returns either the unchanged source file
     * (when the resolution is too small to benefit or the result is not
     * smaller), a completely written MP4 in the application cache, or null
     * when the source or the output file cannot be used.
     */
    public static File compressVideo(Context context,
                                     File sourceFile,
                                     int quality) throws IOException, InterruptedException {
        // The caller blocks for up to several minutes, so this must run on a worker thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            IllegalStateThrower.throwIllegalState("Media3 compression must not block the main thread", null);
            return null;
        }
        if (!sourceFile.isFile() || !sourceFile.canRead() || sourceFile.length() <= 0L) {
            IoErrors2.throwIo(sourceFile, "Video source missing or empty: ");
            return null;
        }
        // A quality of 1 or less means no reduction, so the source is returned as it is.
        if (quality <= 1) return sourceFile;

        int sourceWidth;
        int sourceHeight;
        int rotation;
        int sourceBitrate;
        MediaMetadataRetriever metadata = new MediaMetadataRetriever();
        try {
            metadata.setDataSource(sourceFile.getAbsolutePath());
            sourceWidth = extractIntMetadata(metadata, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 0);
            sourceHeight = extractIntMetadata(metadata, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 0);
            rotation = extractIntMetadata(metadata, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
            // A source that reports no bitrate is treated as 5,000,000 bits per second.
            sourceBitrate = extractIntMetadata(metadata, MediaMetadataRetriever.METADATA_KEY_BITRATE, 5_000_000);
        } finally {
            metadata.release();
        }
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            IoErrors2.throwIo(sourceFile.getName(), "No video dimensions in ");
            return null;
        }
        // Height of the displayed frame: for 90/270 degree rotations this is
        // the stored width.
        int displayHeight = rotation == 90 || rotation == 270 ? sourceWidth : sourceHeight;
        // The display height is divided by quality and rounded down to an even number, with a
        // minimum of 2. Example: 1080 / 8 = 135 becomes 134.
        int targetHeight = Math.max(2, (displayHeight / Math.max(1, quality)) & ~1);
        // Only very small sources reach this case. Example: a display height of 2 gives a target
        // of 2, so the source is kept.
        if (targetHeight >= displayHeight) return sourceFile;
        // Example: a 5,000,000 source at quality 8 gives 625,000. The result is clamped to the
        // range from 300,000 to 20,000,000.
        int targetBitrate = Math.min(20_000_000,
                Math.max(300_000, sourceBitrate / quality));

        // createTempFile reserves a unique name in the cache directory. The file is deleted
        // straight away so the transcoder creates the output itself.
        File outputFile = File.createTempFile("bvr-media3-", ".mp4", context.getCacheDir());
        if (!outputFile.delete()) {
            IoErrors2.throwIo(outputFile, "Cannot prepare Media3 output: ");
            return null;
        }

        HandlerThread thread = new HandlerThread("BVR-Media3-Transformer");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        // The TranscodeTask receives the latch, the failure holder and the transformer holder. The
        // caller reads them only after the latch opens.
        CountDownLatch completed = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        AtomicReference<Object> transformerRef = new AtomicReference<>();

        try {
            if (!handler.post(new TranscodeTask(context, targetBitrate, completed, failure,
                    transformerRef, sourceFile, targetHeight, outputFile))) {
                throw new IOException("Could not schedule Media3 compression");
            }

            long startedAt = SystemClock.elapsedRealtime();
            // Waiting in one-second steps lets the loop enforce the six-minute limit and notice an
            // interrupt between waits.
            while (!completed.await(1, TimeUnit.SECONDS)) {
                if (SystemClock.elapsedRealtime() - startedAt >= 6L * 60L * 1000L)
                    throw new IOException("Media3 compression timed out after 6 minutes");
                if (Thread.currentThread().isInterrupted())
                    throw new InterruptedException("Media3 compression interrupted");
            }
            Throwable compressionFailure = failure.get();
            if (compressionFailure != null)
                throw new IOException("Media3 export failed: " + compressionFailure,
                        compressionFailure);
            // A missing or zero-length output counts as failure even when no error was recorded.
            if (!outputFile.isFile() || outputFile.length() == 0L)
                throw new IOException("Media3 export produced an empty MP4");
            MediaMetadataRetriever validateMetadata = new MediaMetadataRetriever();
            try {
                try {
                    validateMetadata.setDataSource(outputFile.getAbsolutePath());
                } catch (RuntimeException e) {
                    throw new IOException("Media3 output could not be validated", e);
                }
                int outW = extractIntMetadata(validateMetadata,
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 0);
                int outH = extractIntMetadata(validateMetadata,
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 0);
                // Reading the output's dimensions back checks that it is a readable video, not
                // just a file that is not empty.
                if (outW < 2 || outH < 2)
                    throw new IOException("Media3 produced a video without readable dimensions");
            } finally {
                validateMetadata.release();
            }
            if (outputFile.length() >= sourceFile.length()) {
                // The compressed file is not smaller; keep the original.
                CountDownLatch cleaned = new CountDownLatch(1);
                // The cleanup is posted to the transcoding thread. If the post fails, the thread
                // is quit directly and the latch is released so the wait below does not hang.
                if (!handler.post(new CleanupTask(transformerRef, completed,
                        thread, cleaned))) {
                    thread.quitSafely();
                    cleaned.countDown();
                }
                boolean quickCleanup;
                try {
                    quickCleanup = cleaned.await(15, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    quickCleanup = false;
                }
                // The discarded output is deleted only after cleanup confirms the transcoder has
                // stopped; a failed delete is only logged.
                if (quickCleanup && outputFile.exists() && !outputFile.delete())
                    LogUtils.logWarning(outputFile, "Could not delete discarded Media3 output: ", TAG);
                if (!quickCleanup)
                    Log.w(TAG, "Media3 cleanup was delayed; leaving temp MP4 untouched to avoid a write race");
                return sourceFile;
            }
            // Keeping the output still needs the transformer released and the thread stopped. The
            // wait result is ignored because the file is returned either way.
            CountDownLatch cleaned = new CountDownLatch(1);
            if (!handler.post(new CleanupTask(transformerRef, completed,
                    thread, cleaned))) {
                thread.quitSafely();
                cleaned.countDown();
            }
            try {
                cleaned.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            return outputFile;
        } catch (Throwable error) {
            CountDownLatch cleaned = new CountDownLatch(1);
            if (!handler.post(new CleanupTask(transformerRef, completed,
                    thread, cleaned))) {
                thread.quitSafely();
                cleaned.countDown();
            }
            boolean quickCleanup = false;
            try {
                quickCleanup = cleaned.await(15, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            // Only delete the temp output when cleanup finished in time;
            // otherwise the file stays to avoid a write race.
            if (quickCleanup && outputFile.exists() && !outputFile.delete())
                LogUtils.logWarning(outputFile, "Could not delete discarded Media3 output: ", TAG);
            if (!quickCleanup)
                Log.w(TAG, "Media3 cleanup was delayed; leaving temp MP4 untouched to avoid a write race");
            throw error;
        }
    }

    /**
     * Returns the metadata value as an int, or defaultValue when the key is absent or the text
     * does not parse. Example: "1920" gives 1920, and "abc" gives the default.
     */
    public static int extractIntMetadata(MediaMetadataRetriever metadata, int key,
                                         int defaultValue) {
        try {
            String value = metadata.extractMetadata(key);
            return value != null ? Integer.parseInt(value) : defaultValue;
        } catch (Exception ignored) {
            return defaultValue;
        }
    }
}
