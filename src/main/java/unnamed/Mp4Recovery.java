package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.util.AtomicFile;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class for handling video recording failure recovery.
 */
public abstract class Mp4Recovery {
    /**
     * Result codes of probeRecoverability. PROBE_ERROR means the source could not be opened, sized
     * or read within limits. PROBE_CORRUPT means it opened but holds no readable video.
     */
    private static final int PROBE_RECOVERABLE = 1;
    private static final int PROBE_CORRUPT = 2;
    private static final int PROBE_TOO_SMALL = 3;
    private static final int PROBE_ERROR = 4;
    private static final int PROBE_CREATING = 5;

    /**
     * Find or create our recovery subdirectory.
     *
     * @param context The Android context to use.
     * @return The File object representing the recovery subdirectory.
     */
    public static @Nullable File getRecoveryDir(Context context) {
        File recoveryDir = new File(context.getNoBackupFilesDir(), "mp4_recovery");
        // isDirectory is checked again after a failed mkdirs, so a directory created at the same
        // moment by another caller still counts as success.
        if (recoveryDir.isDirectory() || recoveryDir.mkdirs() || recoveryDir.isDirectory()) {
            return recoveryDir;
        } else {
            ErrorLog.report("Cannot create recovery directory");
            return null;
        }
    }

    /**
     * Construct a unique metadata file for a given media source.
     *
     * @param context The Android context to use.
     * @param source  The source path/uri
     * @return The metadata wrapping AtomicFile.
     * @throws NoSuchAlgorithmException If we for some reason cannot build the metadata filename
     */
    public static AtomicFile getMetadataFile(Context context, String source) throws NoSuchAlgorithmException {
        // The same source string always maps to the same file, so a later write replaces the
        // earlier record.
        byte[] sha256 = MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder filename = new StringBuilder();
        for (byte b : sha256) {
            // The mask is needed because a byte sign-extends. The byte 0xA5 gives 'a' then '5', so
            // 32 digest bytes give 64 hex digits plus ".json".
            filename.append(Character.forDigit((b >>> 4) & 0xF, 16));
            filename.append(Character.forDigit((b & 0xF), 16));
        }
        filename.append(".json");
        return new AtomicFile(new File(getRecoveryDir(context), filename.toString()));
    }

    /**
     * Returns all unique metadata files for all media sources in recovery.
     *
     * @param context The Android context to use.
     * @return A List of JSONObject containing all unique metadata files for all media sources in recovery.
     */
    synchronized public static ArrayList<JSONObject> loadAllMetadata(Context context) {
        ArrayList<JSONObject> metadataList = new ArrayList<>();
        // listFiles returns null on an I/O error. That case yields an empty list.
        File[] files = getRecoveryDir(context).listFiles(new JsonFileFilter2());
        if (files != null) {
            for (File file : files) {
                try {
                    // Each file is parsed on its own, so one unreadable record drops only itself.
                    metadataList.add(new JSONObject(new String(new AtomicFile(file).readFully(), StandardCharsets.UTF_8)));
                } catch (Exception ignored) {
                    // Corrupt metadata is useless, not fatal.
                }
            }
        }
        return metadataList;
    }

    /**
     * Marks media recovery completed, updating its metadata.
     *
     * @param context  The Android context to use.
     * @param source   The original source path/uri being recovered.
     * @param publicName The new public media item name.
     * @param metadata The existing metadata for the media.
     * @throws IOException              Failed to read or write metadata
     * @throws NoSuchAlgorithmException Missing support for SHA-256
     * @throws JSONException            Missing json keys
     */
    synchronized public static void markRestored(Context context, String source, String publicName, @Nullable JSONObject metadata) throws IOException, NoSuchAlgorithmException, JSONException {
        if (metadata != null) {
            // The "source" stored in the metadata wins over the argument, so the record keyed by
            // the original recording is the one updated.
            source = metadata.optString("source", source);
        }
        JSONObject stored;
        try {
            stored = readMetadata(context, source);
        } catch (FileNotFoundException e) {
            // With no stored record, the supplied metadata is copied through its string form, so
            // the caller's object is not changed.
            stored = metadata == null ? new JSONObject() : new JSONObject(metadata.toString());
        }
        stored.put("source", source);
        stored.put("name", publicName);
        stored.put("storage", "mediastore");
        stored.put("state", "RESTORED_PENDING");
        stored.put("restoredAt", System.currentTimeMillis());
        writeMetadata(context, stored);
    }

    /**
     * Check if a media source is recoverable.
     *
     * @param context          The Android context to use.
     * @param source           The source path/uri to examine.
     * @param minRecoverySize  Whether the source must be larger than 20 MiB.
     * @return One of the PROBE_ result codes.
     */
    public static int probeRecoverability(Context context, @Nullable String source, boolean minRecoverySize) {
        if (source == null || source.isEmpty()) return PROBE_ERROR;
        if (source.equals(null)) return PROBE_CREATING;
        final long size = getMediaSize(context, source);
        if (size < 0) return PROBE_ERROR;
        // An empty source is too small. With the size minimum on, the limit is 20 MiB = 20,971,520
        // bytes, and a file of exactly that size still counts as too small.
        if (size <= 0 || (minRecoverySize && size <= 20 * 1024 * 1024)) return PROBE_TOO_SMALL;

        MediaExtractor extractor = new MediaExtractor();
        try {
            if (source.startsWith("content://")) {
                // The descriptor is opened and closed first, so a missing file or denied
                // permission ends as PROBE_ERROR instead of an extractor failure counted as
                // corrupt.
                try (AssetFileDescriptor afd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(source), "r")) {
                    if (afd == null) return PROBE_ERROR;
                }
                extractor.setDataSource(context, Uri.parse(source), null);
            } else {
                var file = new File(source);
                if (!file.canRead()) return PROBE_ERROR;
                extractor.setDataSource(source);
            }
            // Only the first video track is checked, and the loop returns after it.
            for (int i = 0, trackCount = extractor.getTrackCount(); i < trackCount; i++) {
                var format = extractor.getTrackFormat(i);
                var mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    if (!isSampleReadable(extractor, format)) {
                        Log.w("BvrMp4Recovery", "First video sample unreadable: " + source);
                        return PROBE_CORRUPT;
                    }
                    if (format.containsKey(MediaFormat.KEY_DURATION)) {
                        var duration = format.getLong(MediaFormat.KEY_DURATION);
                        if (duration > 0) {
                            // Seeking to one microsecond before the end with SEEK_TO_PREVIOUS_SYNC
                            // lands on the last sync sample, which tests the tail of the sample
                            // index.
                            extractor.seekTo(duration - 1, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                            if (!isSampleReadable(extractor, format)) {
                                Log.w("BvrMp4Recovery", "Last indexed sync sample unreadable: " + source);
                                return PROBE_CORRUPT;
                            }
                        }
                    }
                    // A video track with finalized size/duration and readable sync samples is good enough.
                    return PROBE_RECOVERABLE;
                }
            }
            // A file with no video track at all is treated as corrupt.
            return PROBE_CORRUPT;
        } catch (SecurityException | FileNotFoundException ignored) {
            return PROBE_ERROR;
        } catch (IllegalArgumentException e) {
            Log.w("BvrMp4Recovery", "Probe failed: " + source, e);
            // Only an exception with exactly this message counts as an error. Any other
            // IllegalArgumentException marks the file corrupt.
            return "Sample exceeds probe limit".equals(e.getMessage()) ? PROBE_ERROR : PROBE_CORRUPT;
        } catch (Exception e) {
            Log.w("BvrMp4Recovery", "Probe failed: " + source, e);
            return PROBE_CORRUPT;
        } finally {
            // The extractor is released on every return and exception path.
            extractor.release();
        }
    }

    /**
     * Reads a media source's metadata.
     *
     * @param context The Android context to use.
     * @param source  The source path/uri to examine.
     * @return The JSON metadata.
     */
    synchronized public static JSONObject readMetadata(Context context, String source) throws IOException, NoSuchAlgorithmException, JSONException {
        return new JSONObject(new String(getMetadataFile(context, source).readFully(), StandardCharsets.UTF_8));
    }

    /**
     * Returns whether a media sample is readable.
     *
     * @param extractor Extractor pointing at the sample.
     * @param format Selected track format.
     * @return Whether a media sample is readable.
     */
    public static boolean isSampleReadable(MediaExtractor extractor, MediaFormat format) {
        // A negative sample time means there is no sample at the current position.
        if (extractor.getSampleTime() < 0) return false;
        // From API 28 the exact sample size is known. Before that, the buffer is at least 8 MiB,
        // or larger when the format states a bigger maximum input size.
        var maxInputSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? extractor.getSampleSize()
                : format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                        ? Math.max(8 * 1024 * 1024, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                        : 8 * 1024 * 1024;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && maxInputSize <= 0) return false;
        // Caps the heap allocation at 64 MiB. A 64 MiB sample itself is still read.
        if (maxInputSize > 64 * 1024 * 1024) {
            Preconditions2.fail("Sample exceeds probe limit");
            return false;
        }
        var bytes = extractor.readSampleData(ByteBuffer.allocate((int)maxInputSize), 0);
        // From API 28 a short read counts as unreadable. Earlier, any positive byte count is
        // enough.
        return bytes > 0 && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || bytes == maxInputSize);
    }

    /**
     * Construct a new metadata JSONObject given the requested recording config.
     *
     * @param width                The requested width of the media source
     * @param height               The requested height of the media source
     * @param videoRate            The requested fps of the media source
     * @param videoEncoder         The requested videoEncoder of the media source
     * @param videoBitRate         The requested videoBitRate of the media source
     * @param audioEncoded         Whether audio is encoded in the media source
     * @param audioEncoder         The requested audioEncoder of the media source
     * @param audioSampleRate      The requested audioSampleRate of the media source
     * @param audioBitRate         The requested audioBitRate of the media source
     * @param audioChannelCount    The requested audioChannelCount of the media source
     * @return The recording config as a JSONObject.
     * @throws JSONException JSON error
     */
    @NonNull
    public static JSONObject createMetadata(int width, int height, int videoRate, int videoEncoder, int videoBitRate, boolean audioEncoded, int audioEncoder, int audioSampleRate, int audioBitRate, int audioChannelCount) throws JSONException {
        JSONObject metadata = new JSONObject();
        // Schema version of this record. The audio keys below exist only when audioEnabled is
        // true, so readers must treat them as optional.
        metadata.put("version", 1);
        metadata.put("createdAt", System.currentTimeMillis());
        metadata.put("backend", "Camera2.MediaRecorder");
        metadata.put("device", Build.MANUFACTURER + "/" + Build.MODEL);
        metadata.put("os", Build.FINGERPRINT);
        metadata.put("width", width);
        metadata.put("height", height);
        metadata.put("fpsRequested", videoRate);
        metadata.put("videoCodec", videoEncoder);
        metadata.put("videoBitrateRequested", videoBitRate);
        metadata.put("audioEnabled", audioEncoded);
        if (audioEncoded) {
            metadata.put("audioCodec", audioEncoder);
            metadata.put("audioSampleRateRequested", audioSampleRate);
            metadata.put("audioBitrateRequested", audioBitRate);
            metadata.put("audioChannelsRequested", audioChannelCount);
        }
        return metadata;
    }

    /**
     * @param context The Android context to use.
     * @param source  The source path/uri to fetch the size of
     * @return The media source size, or less than 0 if not available.
     */
    public static long getMediaSize(Context context, @Nullable String source) {
        if (source == null || source.isEmpty()) {
            return -1;
        }
        try {
            if (source.startsWith("content://")) {
                try (var afd = context.getContentResolver().openAssetFileDescriptor(Uri.parse(source), "r")) {
                    if (afd != null && afd.getLength() >= 0) {
                        return afd.getLength();
                    }
                } catch (Exception ignored) {
                }
                // Used when the descriptor cannot be opened or reports an unknown (negative)
                // length.
                try (Cursor cursor = context.getContentResolver().query(Uri.parse(source), new String[]{OpenableColumns.SIZE}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getLong(0);
                    }
                }
                return -1;
            }
            var file = new File(source);
            return file.isFile() ? file.length() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Verifies all indexed tracks and samples are present and readable.
     *
     * @param context Context used to read a content URI.
     * @param source File path or MediaStore content URI.
     * @throws IOException A track has no sample or a sample cannot be fully read.
     * @throws InterruptedException The current thread has been interrupted.
     */
    public static void verifyMedia(Context context, String source)
            throws IOException, InterruptedException {
        var extractor = new MediaExtractor();
        try {
            if (source.startsWith("content://")) {
                extractor.setDataSource(context, Uri.parse(source), null);
            } else {
                extractor.setDataSource(source);
            }
            var trackCount = extractor.getTrackCount();
            var selected = new boolean[trackCount];
            var video = new boolean[trackCount];
            var hasSample = new boolean[trackCount];
            var hasVideoSync = new boolean[trackCount];
            var hasVideo = false;
            // Only audio and video tracks are selected. Other tracks are neither read nor checked.
            for (var i = 0; i < trackCount; i++) {
                var mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    continue;
                }
                selected[i] = true;
                video[i] = mime.startsWith("video/");
                hasVideo |= video[i];
                extractor.selectTrack(i);
            }
            if (!hasVideo) throw new IOException("No readable video track");
            // The direct buffer starts at 1 MiB and grows to the largest sample seen. It never
            // shrinks.
            var buffer = ByteBuffer.allocateDirect(1 << 20);
            do {
                // Checked once per sample, so a long verification can be stopped between samples.
                if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                var trackIndex = extractor.getSampleTrackIndex();
                if (trackIndex >= 0) {
                    // A sample from an out-of-range or unselected track fails the whole check.
                    if (trackIndex >= trackCount || !selected[trackIndex]) {
                        throw new IOException("Invalid sample track");
                    }
                    var sampleSize = Build.VERSION.SDK_INT >= 28 ? extractor.getSampleSize() : -1;
                    // Samples of exactly 64 MiB are still accepted.
                    if (sampleSize <= 0 || sampleSize > (64L << 20)) {
                        throw new IOException("Invalid or oversized indexed sample");
                    }
                    if (sampleSize > buffer.capacity()) {
                        buffer = ByteBuffer.allocateDirect((int)sampleSize);
                    }
                    buffer.clear();
                    // The read must return exactly the indexed size and carry a valid timestamp.
                    if (extractor.readSampleData(buffer, 0) != sampleSize
                            || extractor.getSampleTime() < 0) {
                        throw new IOException("Incomplete indexed media sample");
                    }
                    hasSample[trackIndex] = true;
                    if (video[trackIndex]
                            && (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                        hasVideoSync[trackIndex] = true;
                    }
                } else {
                    break;
                }
            } while (extractor.advance());
            // Every selected track needs at least one sample, and every video track at least one
            // sync sample.
            for (var i = 0; i < trackCount; i++) {
                if (selected[i]
                        && (!hasSample[i] || (video[i] && !hasVideoSync[i]))) {
                    throw new IOException("Empty track or missing video sync sample");
                }
            }
        } finally {
            extractor.release();
        }
    }

    /**
     * Write or replace metadata for a media source.
     *
     * @param context  The Android context to use.
     * @param metadata The metadata to write.
     * @throws IOException              Failed to read or write metadata
     * @throws NoSuchAlgorithmException Missing support for SHA-256
     * @throws JSONException            Missing json keys
     */
    synchronized public static void writeMetadata(Context context, JSONObject metadata) throws IOException, NoSuchAlgorithmException, JSONException {
        // getString throws when "source" is absent, before any file is touched.
        AtomicFile file = getMetadataFile(context, metadata.getString("source"));
        // The new content is written beside the old file and swapped in by finishWrite, so readers
        // see either the old or the new record. failWrite discards a partial write.
        FileOutputStream fos = file.startWrite();
        try {
            fos.write(metadata.toString().getBytes(StandardCharsets.UTF_8));
            file.finishWrite(fos);
        } catch (Exception e) {
            file.failWrite(fos);
            throw e;
        }
    }
}
