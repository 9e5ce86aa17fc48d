/*
 * Trims a span of an audio source with the media3 Transformer into a private cache file, then
 * publishes a finished file to the shared music library. exportTrimmed checks the selection,
 * builds a clipped audio-only item and starts the transformer with a TrimExportListener2 that
 * receives the display name, source path and source URI. saveToLibrary copies a file into
 * MediaStore on API 29 and later, or into a public folder on older versions. copyStream checks the
 * volatile cancelled flag during each copy. deleteTempFile and cleanupUri remove the cache file or
 * a published item, and a second exportTrimmed call is refused while transformer is set.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.ProgressHolder;
import androidx.media3.transformer.Transformer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioTrimExporter {
    /**
     * One static single-thread executor, built with ExporterThreadFactory and shared by every
     * instance, so tasks given to it run one at a time in submission order.
     */
    public static final ExecutorService EXECUTOR;
    public final Context context;
    public File outputFile;
    public final String folderName;
    public final ExportCallbackHolder callback;
    /**
     * Read by copyStream between buffer writes, so setting it from another thread stops a copy at
     * the next 64 KiB chunk; volatile makes that write visible across threads.
     */
    public volatile boolean cancelled;
    public volatile boolean finished;
    /**
     * Non-null once an export has started; exportTrimmed uses it to refuse a second start on the
     * same instance.
     */
    public Transformer transformer;
    public final Handler mainHandler;
    public final ProgressHolder progressHolder;

    static {
        EXECUTOR = Executors.newSingleThreadExecutor(
                new ExporterThreadFactory()
        );
    }

    public AudioTrimExporter(final Context context, final ExportCallbackHolder callback) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.progressHolder = new ProgressHolder();
        // Keeps the application context, so the exporter does not hold on to a shorter-lived
        // Activity context.
        this.context = context.getApplicationContext();
        // Folder name under Music: backslash, slash, colon, star, question mark, quote, angle
        // brackets, pipe and control characters become underscores, then the name is cut to 40
        // characters; KVRD passes through unchanged.
        String name = "KVRD".replaceAll(
                "[\\\\/:*?\"<>|\\p{Cntrl}]",
                "_"
        );
        if (name.length() > 40) {
            name = name.substring(0, 40);
        }
        this.folderName = name;
        this.callback = callback;
    }

    /**
     * Copies in 64 KiB chunks until read returns -1. Cancellation is checked before every write
     * and once more after the last read and reported through ExceptionThrower.throwIoException;
     * the output is flushed only when the copy was not cancelled. A 150,000-byte file reads
     * 65,536, 65,536, 18,928 and then -1.
     */
    public final void copyStream(final FileInputStream fileInputStream, final OutputStream outputStream) throws IOException {
        final byte[] buffer = new byte[65536];
        int read;
        while ((read = fileInputStream.read(buffer)) != -1) {
            if (this.cancelled) {
                ExceptionThrower.throwIoException("Audio export canceled");
                return;
            }
            outputStream.write(buffer, 0, read);
        }
        if (this.cancelled) {
            ExceptionThrower.throwIoException("Audio export canceled");
            return;
        }
        outputStream.flush();
    }

    /**
     * Best-effort removal of a published item: null does nothing, a file URI deletes the file at
     * its path, other schemes go through the ContentResolver, and any exception is only logged as
     * a warning.
     */
    public final void cleanupUri(Uri uri) {
        try {
            if (uri == null) {
                return;
            }
            if (!"file".equals(uri.getScheme())) {
                this.context.getContentResolver().delete(uri, null, null);
                return;
            }
            if (uri.getPath() != null) {
                new File(uri.getPath()).delete();
            }
        } catch (Exception ex) {
            Log.w("BvrAudioTrimExporter", "Cancel cleanup failed", ex);
        }
    }

    /**
     * A failed delete is only logged with the file path, so cleanup never raises an error to the
     * caller.
     */
    public final void deleteTempFile() {
        final File outputFile = this.outputFile;
        if (outputFile != null && outputFile.exists() && !outputFile.delete()) {
            LogUtils.logWarning(
                    outputFile,
                    "Temporary export cleanup failed: ",
                    "BvrAudioTrimExporter"
            );
        }
    }

    /**
     * Publishes a finished export and returns its new URI. src must be an existing non-empty file,
     * otherwise Empty exported audio is reported. On any copy failure the partial row or file is
     * removed before the error propagates.
     */
    public final Uri saveToLibrary(final File src, final String displayName, final String path, final Uri uri) throws IOException {
        if (src.isFile() && src.length() != 0L) {
            if (Build.VERSION.SDK_INT >= 29) {
                final ContentResolver contentResolver = this.context.getContentResolver();
                final ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", displayName);
                contentValues.put("mime_type", "audio/mp4");
                // Keeps the row pending, so it stays hidden from other apps until the copy
                // finishes and the flag is cleared below.
                contentValues.put("is_pending", 1);
                String relativePath = null;
                // For a content source, reads its relative_path so the trimmed copy can sit beside
                // the original; a failed query leaves relativePath null and the default folder is
                // used.
                if ("content".equals(uri.getScheme())) {
                    try {
                        Cursor cursor = this.context.getContentResolver().query(uri, new String[]{"relative_path"}, null, null, null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                relativePath = cursor.getString(0);
                            }
                        } catch (Throwable t) {
                            try {
                                cursor.close();
                            } catch (Throwable t2) {
                                t.addSuppressed(t2);
                            }
                            throw t;
                        }
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    catch (Exception ex) {
                        relativePath = null;
                    }
                }
                String parent;
                if (relativePath != null) {
                    final String normalized = relativePath.replace('\\', '/');
                    final String lowerPath = normalized.toLowerCase(Locale.ROOT);
                    // Only standard audio roots are reused, matched case-insensitively after
                    // backslashes become slashes. For example Music/Voice/ is kept, while
                    // DCIM/Camera/ falls back to Music/KVRD/.
                    if (lowerPath.startsWith("music/") || lowerPath.startsWith("podcasts/") || lowerPath.startsWith("ringtones/") || lowerPath.startsWith("notifications/") || lowerPath.startsWith("alarms/") || lowerPath.startsWith("audiobooks/")) {
                        parent = normalized;
                    }
                    else {
                        parent = Environment.DIRECTORY_MUSIC + "/" + this.folderName + "/";
                    }
                }
                else {
                    parent = Environment.DIRECTORY_MUSIC + "/" + this.folderName + "/";
                }
                contentValues.put("relative_path", parent);
                final Uri newUri = contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (newUri == null) {
                    ExceptionThrower.throwIoException("MediaStore insertion failed");
                    return null;
                }
                try {
                    final FileInputStream fileInputStream = new FileInputStream(src);
                    try {
                        final OutputStream outputStream = contentResolver.openOutputStream(newUri, "w");
                        try {
                            if (outputStream == null) {
                                throw new IOException("Cannot open new audio file");
                            }
                            this.copyStream(fileInputStream, outputStream);
                        }
                        catch (Throwable t) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable t2) {
                                    t.addSuppressed(t2);
                                }
                            }
                            throw t;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        fileInputStream.close();
                        final ContentValues finalizeValues = new ContentValues();
                        finalizeValues.put("is_pending", 0);
                        // Clears the pending flag; an update that changes no row counts as a
                        // failure, which also deletes the row below.
                        if (contentResolver.update(newUri, finalizeValues, null, null) <= 0) {
                            throw new IOException("MediaStore finalization failed");
                        }
                    }
                    catch (Throwable t) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }
                }
                catch (Throwable t) {
                    try {
                        // Deletes the new row on any failure, including cancellation, so no
                        // pending or half-written item remains; errors from this delete are
                        // ignored so the original failure is rethrown.
                        contentResolver.delete(newUri, null, null);
                    }
                    catch (Exception ex) {}
                    throw t;
                }
                return newUri;
            }
            File folder;
            // Before API 29 the folder of the source path is preferred when it is a writable
            // directory, otherwise Music/<folderName> in public storage.
            if (path == null) {
                folder = null;
            }
            else {
                folder = new File(path).getParentFile();
            }
            if (folder == null || !folder.isDirectory() || !folder.canWrite()) {
                folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), this.folderName);
            }
            if (!folder.exists() && !folder.mkdirs()) {
                ExceptionThrower.throwIoException("Cannot create audio folder");
                return null;
            }
            File target = new File(folder, displayName);
            // Avoids overwriting by trying base (2).m4a up to base (999).m4a, then a random UUID
            // name if all 998 exist. With base name take and take (2).m4a already present, the
            // target becomes take (3).m4a.
            if (target.exists()) {
                String baseName = displayName;
                if (displayName.endsWith(".m4a")) {
                    baseName = StringSlices.slice(4, 0, displayName);
                }
                int i = 2;
                while (true) {
                    if (i >= 1000) {
                        target = new File(folder, UUID.randomUUID() + ".m4a");
                        break;
                    }
                    target = new File(folder, new StringBuilder(baseName).append(" (").append(i).append(").m4a").toString());
                    if (!target.exists()) {
                        break;
                    }
                    ++i;
                }
            }
            try {
                final FileInputStream fileInputStream2 = new FileInputStream(src);
                try {
                    final FileOutputStream fileOutputStream = new FileOutputStream(target);
                    try {
                        this.copyStream(fileInputStream2, fileOutputStream);
                    }
                    catch (Throwable t) {
                        try {
                            fileOutputStream.close();
                        }
                        catch (Throwable t2) {
                            t.addSuppressed(t2);
                        }
                        throw t;
                    }
                    fileOutputStream.close();
                    fileInputStream2.close();
                }
                catch (Throwable t) {
                    try {
                        fileInputStream2.close();
                    }
                    catch (Throwable t2) {
                        t.addSuppressed(t2);
                    }
                    throw t;
                }
            }
            catch (Exception e) {
                target.delete();
                throw e;
            }
            // Registers the new file with the media scanner so media apps list it; the returned
            // value is a file URI.
            MediaScannerConnection.scanFile(this.context, new String[]{target.getAbsolutePath()}, new String[]{"audio/mp4"}, null);
            return Uri.fromFile(target);
        }
        ExceptionThrower.throwIoException("Empty exported audio");
        return null;
    }

    /**
     * Starts an asynchronous trim and returns once the transformer has started; results arrive
     * through TrimExportListener2. The selection must satisfy 0 <= startMs < endMs, otherwise
     * Preconditions2.fail is called.
     */
    public final void exportTrimmed(final Uri uri, final String sourceName, final String sourcePath, final long startMs, final long endMs) {
        if (this.transformer != null) {
            Logger6.report("Export already started");
            return;
        }
        if (startMs < 0L || endMs <= startMs) {
            Preconditions2.fail("Invalid selection");
            return;
        }
        final Context context = this.context;
        // A random name in the cache directory keeps repeated exports from sharing one file; an
        // existing file here is reported as Unexpected existing output.
        this.outputFile = new File(context.getCacheDir(), "bvr_audio_trim_" + UUID.randomUUID() + ".m4a");
        if (!this.outputFile.exists()) {
            String name = sourceName;
            if (sourceName == null || sourceName.trim().isEmpty()) {
                name = "Recording";
            }
            // A null or blank source name becomes Recording. The extension is cut only when the
            // last dot is after the first character, so .hidden stays whole. Example: My:Song.mp3
            // becomes My_Song, giving My_Song_trim_<current millis>.m4a.
            final int lastIndex = name.lastIndexOf(46);
            String stem = name;
            if (lastIndex > 0) {
                stem = name.substring(0, lastIndex);
            }
            final String sanitized = stem.replaceAll(
                    "[\\\\/:*?\"<>|\\p{Cntrl}]",
                    "_"
            );
            String truncated = sanitized;
            if (sanitized.length() > 65) {
                truncated = sanitized.substring(0, 65);
            }
            final String outputName = truncated + "_trim_" + System.currentTimeMillis() + ".m4a";
            final MediaItem.Builder itemBuilder = new MediaItem.Builder();
            itemBuilder.setUri(uri);
            final MediaItem.ClippingConfiguration.Builder clipping = new MediaItem.ClippingConfiguration.Builder();
            // Clipping bounds are in microseconds, so 1500 ms becomes 1,500,000 us.
            clipping.setStartPositionUs(Util.msToUs(startMs));
            clipping.setEndPositionUs(Util.msToUs(endMs));
            itemBuilder.setClippingConfiguration(clipping.build());
            final MediaItem mediaItem = itemBuilder.build();
            // Drops any video track so only audio is exported; audio/mp4a-latm below selects AAC
            // output.
            final EditedMediaItem editedItem = new EditedMediaItem.Builder(mediaItem).setRemoveVideo(true).build();
            this.transformer = new Transformer.Builder(context)
                    .setAudioMimeType("audio/mp4a-latm")
                    .addListener(new TrimExportListener2(this, outputName, sourcePath, uri))
                    .build();
            try {
                // If start throws, the cache file is deleted before the exception propagates.
                this.transformer.start(editedItem, this.outputFile.getAbsolutePath());
            }
            catch (RuntimeException ex) {
                this.deleteTempFile();
                throw ex;
            }
        }
        else {
            ExceptionThrower.throwIoException("Unexpected existing output");
        }
    }

}
