/*
 * Finishes a media3 Transformer export for VideoCompressionService. On success it checks the
 * temporary output and compares its size with the source. It then publishes the result next to the
 * source through MediaStore, a SAF tree or the plain source directory, picked by locationType.
 * Next it may start a backup upload and delete the source, and it broadcasts the outcome. All job
 * state lives in the shared service fields, which the publish helpers write and onCompleted reads
 * back. Errors go to failCompression, while the success and not-smaller paths end in
 * finishService.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;
import androidx.media3.transformer.Composition;
import androidx.media3.transformer.ExportException;
import androidx.media3.transformer.ExportResult;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.IntentService.FileUtilBackupIntentService;
import com.selvitro.BVRUltimate.VideoCompressionService;

import java.io.File;
import java.io.IOException;

public final class CompressionTransformerListener implements Transformer.Listener {
    /**
     * Holds both the job's inputs and its results; the helpers below write outputUri,
     * finalOutputFile and outputName into it directly rather than returning them.
     */
    public final VideoCompressionService service;

    public CompressionTransformerListener(VideoCompressionService service) {
        this.service = service;
    }

    @Override
    public final void onCompleted(Composition composition, ExportResult exportResult) {
        // Removing the progressUpdater callbacks stops the queued updater from running again after
        // the export has ended, so the final 100% status stays visible.
        service.running = false;
        service.mainHandler.removeCallbacks(service.progressUpdater);
        service.updateProgress("Saving compressed video", 100, true);

        // A missing, non-regular or zero-length temporary file counts as failure even though the
        // Transformer reported completion.
        if (service.outputFile == null
                || !service.outputFile.exists()
                || !service.outputFile.isFile()
                || service.outputFile.length() <= 0L) {
            service.failCompression("Transformer completed but temporary output is invalid");
            return;
        }

        // The source size comes from the local file when it exists, otherwise from the content
        // URI's asset descriptor. An unknown descriptor length (-1) is clamped to 0. Any exception
        // also leaves 0, which turns off both the not-smaller check and the saved-percent figure
        // below.
        long sourceBytes = 0L;
        try {
            if (service.sourceFile != null && service.sourceFile.exists()) {
                sourceBytes = service.sourceFile.length();
            } else if (service.sourceUri != null) {
                try (AssetFileDescriptor descriptor =
                        service.getContentResolver().openAssetFileDescriptor(service.sourceUri, "r")) {
                    if (descriptor != null) {
                        sourceBytes = Math.max(0L, descriptor.getLength());
                    }
                }
            }
        } catch (Exception e) {
            Log.w("VideoCompression", "Could not determine source size", e);
            sourceBytes = 0L;
        }
        long compressedBytes = service.outputFile.length();

        // Example: source 10,000,000 bytes and output 10,200,000 bytes, so the temporary output is
        // deleted and the original is kept and possibly uploaded instead. The job is reported as a
        // failure, but no publishing happens.
        if (sourceBytes > 0 && compressedBytes >= sourceBytes) {
            Log.w("VideoCompression",
                    "Compressed output is not smaller"
                            + ", sourceBytes=" + sourceBytes
                            + ", compressedBytes=" + compressedBytes
                            + "; original retained");
            VideoCompressionService.deleteFileQuietly(service.outputFile);
            // Keep the original intact and, if enabled, upload it instead.
            if (service.uploadToDrive) {
                service.startOriginalUpload();
            }
            service.broadcastFailure("Compressed output was not smaller; original retained");
            service.finishService();
            return;
        }

        // The publisher clears outputUri, finalOutputFile and outputName before writing them, so stale
        // values from a previous job cannot count as success.
        boolean published = publishCompressedBesideSource(service.outputFile);

        // Publishing runs only after the size check, so nothing is written beside the source when
        // compression did not help.
        if (!published) {
            Log.e("VideoCompression",
                    "Compression succeeded but publishing failed"
                            + ", locationType=" + service.locationType
                            + ", sourceUri=" + service.sourceUri
                            + ", sourcePath=" + service.sourceFilePath
                            + ", safDirectoryUri=" + service.safDirectoryUri);
            service.failCompression("Compression succeeded, but publishing the compressed video failed");
            return;
        }

        // The publisher's boolean is checked again against the fields it set: either a URI result
        // or an existing, non-empty file must be present.
        final boolean hasPublishedUri = service.outputUri != null;
        final boolean hasPublishedFile = service.finalOutputFile != null
                && service.finalOutputFile.exists()
                && service.finalOutputFile.isFile()
                && service.finalOutputFile.length() > 0L;
        if (!hasPublishedUri && !hasPublishedFile) {
            Log.e("VideoCompression", "Publisher returned success but no valid output exists");
            service.failCompression("Compressed output publishing produced no valid result");
            return;
        }

        // Temporary transformer output can now be discarded.
        VideoCompressionService.deleteFileQuietly(service.outputFile);

        // Upload final compressed output via file-based backup service.
        if (service.uploadToDrive) {
            // A published URI takes priority and is passed with a read grant; otherwise the
            // absolute file path is sent. A failed upload start is only logged and does not change
            // the reported result.
            try {
                Intent uploadIntent = new Intent(service, FileUtilBackupIntentService.class);
                uploadIntent.putExtra("ShortFileName", service.outputName);
                if (service.outputUri != null) {
                    uploadIntent.putExtra("InputUri", service.outputUri.toString());
                    uploadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    service.startService(uploadIntent);
                } else if (service.finalOutputFile != null && service.finalOutputFile.exists()) {
                    uploadIntent.putExtra("FileName", service.finalOutputFile.getAbsolutePath());
                    service.startService(uploadIntent);
                } else {
                    Log.e("VideoCompression", "No published compressed output to upload");
                }
            } catch (Exception e) {
                Log.e("VideoCompression", "Compressed Drive upload failed", e);
            }
        }

        // A content URI is deleted through the ContentResolver and counts as removed when at least
        // one row goes. For a file, a source that is already gone counts as deleted. When no
        // source field applies, sourceDeleted stays false.
        boolean sourceDeleted = false;
        if (service.deleteSource) {
            service.updateProgress("Removing original video", 100, true);
            try {
                if (service.sourceUri != null
                        && ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(service.sourceUri.getScheme())) {
                    // The resolver may throw a SecurityException when the app cannot modify this
                    // item; the catch below then reports the source as not deleted.
                    int deleted = service.getContentResolver().delete(service.sourceUri, null, null);
                    sourceDeleted = deleted > 0;
                } else if (service.sourceFile != null) {
                    if (service.sourceFile.exists()) {
                        sourceDeleted = service.sourceFile.delete();
                    } else {
                        sourceDeleted = true;
                    }
                } else if (service.sourceFilePath != null && !service.sourceFilePath.trim().isEmpty()) {
                    File oldSource = new File(service.sourceFilePath);
                    sourceDeleted = !oldSource.exists() || oldSource.delete();
                }
            } catch (Exception e) {
                Log.e("VideoCompression", "deleteOriginalSource failed", e);
                sourceDeleted = false;
            }
        }

        // Example: source 8,000,000 bytes and output 2,000,000 bytes gives 6,000,000 saved, so
        // (6,000,000*100)/8,000,000 = 75. Integer division truncates. With an unknown source size
        // the value stays 0.
        int savedPercent = 0;
        if (sourceBytes > 0 && compressedBytes >= 0) {
            long savedBytes = Math.max(0L, sourceBytes - compressedBytes);
            savedPercent = (int) Math.max(0L, Math.min(100L, (savedBytes * 100L) / sourceBytes));
        }

        // setPackage keeps the broadcast inside this app. compressed_file carries either the URI
        // string or an absolute path, matching whichever publish route succeeded.
        Intent doneIntent = new Intent("com.selvitro.BVRUltimate.action.COMPRESSION_FINISHED");
        doneIntent.setPackage(service.getPackageName());
        if (service.outputUri != null) {
            doneIntent.putExtra("compressed_file", service.outputUri.toString());
        } else if (service.finalOutputFile != null) {
            doneIntent.putExtra("compressed_file", service.finalOutputFile.getAbsolutePath());
        }
        if (service.outputName != null) {
            doneIntent.putExtra("compressed_name", service.outputName);
        }
        doneIntent.putExtra("location_type", service.locationType);
        doneIntent.putExtra("source_bytes", sourceBytes);
        doneIntent.putExtra("compressed_bytes", compressedBytes);
        doneIntent.putExtra("saved_percent", savedPercent);
        doneIntent.putExtra("source_deleted", sourceDeleted);
        service.sendBroadcast(doneIntent);

        service.finishService();
    }

    /**
     * Clears the three output fields first, then dispatches on locationType. Success means the
     * chosen route left a non-null URI, or an existing non-empty file.
     */
    private boolean publishCompressedBesideSource(File temporaryFile) {
        service.outputUri = null;
        service.finalOutputFile = null;
        service.outputName = null;
        if (temporaryFile == null || !temporaryFile.exists() || temporaryFile.length() <= 0L) {
            Log.e("VideoCompression", "publishCompressedBesideSource: invalid temporary file");
            return false;
        }
        // Location type 2 publishes to MediaStore, 3 to a SAF tree, anything else beside the source file.
        if (service.locationType == 2) {
            service.outputUri = publishToMediaStore(temporaryFile);
            return service.outputUri != null;
        }
        if (service.locationType == 3) {
            service.outputUri = publishToSaf(temporaryFile);
            return service.outputUri != null;
        }
        service.finalOutputFile = publishToSameFileDirectory(temporaryFile);
        return service.finalOutputFile != null && service.finalOutputFile.exists() && service.finalOutputFile.length() > 0L;
    }

    /**
     * Writes the output into the original file's directory. The data is copied to a hidden pending
     * file, checked by exact byte count, moved over any older output of the same name and checked
     * again. It returns the destination, or null on any failure.
     */
    private File publishToSameFileDirectory(File temporaryFile) {
        if (!temporaryFile.exists() || !temporaryFile.isFile() || temporaryFile.length() <= 0L) {
            Log.e("VideoCompression",
                    "publishToSameFileDirectory: invalid temporary output, file=" + temporaryFile);
            return null;
        }
        File destination = null;
        File pending = null;
        boolean destinationReplaced = false;
        try {
            File original;
            if (service.sourceFile != null && service.sourceFile.exists() && service.sourceFile.isFile()) {
                original = service.sourceFile;
            } else if (service.sourceFilePath != null && !service.sourceFilePath.trim().isEmpty()
                    && !service.sourceFilePath.startsWith("content://")) {
                original = new File(service.sourceFilePath);
                if (!original.exists() || !original.isFile()) {
                    original = null;
                }
            } else {
                original = null;
            }
            if (original == null) {
                Log.e("VideoCompression",
                        "Direct-file source unavailable, sourceFile=" + service.sourceFile
                                + ", sourceFilePath=" + service.sourceFilePath);
                return null;
            }
            // getParentFile returns null for a bare name with no directory part, leaving no
            // directory to publish into.
            File parent = original.getParentFile();
            if (parent == null) {
                Log.e("VideoCompression", "Direct-file parent is null, original=" + original);
                return null;
            }
            if (!parent.exists() && !parent.mkdirs()) {
                Log.e("VideoCompression", "Could not create direct-file parent, parent=" + parent);
                return null;
            }
            if (!parent.isDirectory()) {
                Log.e("VideoCompression", "Direct-file parent is not a directory, parent=" + parent);
                return null;
            }
            // For an outputName of clip_compressed.mp4, the pending file is
            // .clip_compressed.mp4.pending, which sits in the same directory so the later rename
            // stays on one filesystem.
            service.outputName = VideoCompressionService.baseFileName(original.getName())
                    .concat("_compressed.mp4");
            destination = new File(parent, service.outputName);
            pending = new File(parent, "." + service.outputName + ".pending");

            // Copy to a hidden pending file first, then move it into place once verified.
            VideoCompressionService.deleteFileQuietly(pending);
            // The expected size is taken before copying, and both checks compare lengths exactly.
            long expectedBytes = temporaryFile.length();
            VideoCompressionService.copyFile(temporaryFile, pending);
            if (!pending.exists() || !pending.isFile() || pending.length() != expectedBytes) {
                throw new IOException("Pending output verification failed, expected=" + expectedBytes
                        + ", actual=" + (pending.exists() ? pending.length() : -1L));
            }
            // An older output of the same name must be removed first; if it cannot be removed, the
            // attempt aborts before touching it.
            if (destination.exists() && !destination.delete()) {
                throw new IOException("Could not replace existing destination: " + destination);
            }
            // From here on, any destination file was written by this attempt, so the catch block
            // may remove it.
            destinationReplaced = true;
            // renameTo can fail without throwing; the fallback copies the verified pending file
            // into place and then removes it.
            if (!pending.renameTo(destination)) {
                Log.w("VideoCompression", "Pending rename failed; using verified copy fallback");
                VideoCompressionService.copyFile(pending, destination);
                VideoCompressionService.deleteFileQuietly(pending);
            }
            if (!destination.exists() || !destination.isFile() || destination.length() != expectedBytes) {
                throw new IOException("Final output verification failed, expected=" + expectedBytes
                        + ", actual=" + (destination.exists() ? destination.length() : -1L));
            }
            // outputUri is reset so readers treat the file, not a stale URI, as the published
            // result.
            service.finalOutputFile = destination;
            service.outputUri = null;
            return destination;
        } catch (Exception e) {
            Log.e("VideoCompression",
                    "publishToSameFileDirectory failed, temporary=" + temporaryFile
                            + ", sourceFile=" + service.sourceFile
                            + ", sourceFilePath=" + service.sourceFilePath
                            + ", destination=" + destination, e);
            // Always remove the pending file. Remove the destination if it is empty or was written
            // by this attempt and failed verification, so an unverified file never stays.
            VideoCompressionService.deleteFileQuietly(pending);
            // A destination that existed before this attempt and still has content is left alone
            // when failure happened before replacement began.
            if (destination != null && destination.exists()
                    && (destination.length() <= 0L || destinationReplaced)) {
                VideoCompressionService.deleteFileQuietly(destination);
            }
            return null;
        }
    }

    /**
     * Publishes into the SAF tree in safDirectoryUri under the resolved base name plus
     * _compressed.mp4. A same-named document is replaced, the data is copied in and the size is
     * checked. It returns the new document URI, or null, deleting the partial document on failure.
     */
    private Uri publishToSaf(File temporaryFile) {
        if (!temporaryFile.exists() || !temporaryFile.isFile() || temporaryFile.length() <= 0L) {
            Log.e("VideoCompression", "SAF publishing failed: invalid temporary file");
            return null;
        }
        Uri directoryUri = service.safDirectoryUri;
        if (directoryUri == null) {
            Log.e("VideoCompression", "SAF publishing failed: directory URI is null");
            return null;
        }
        DocumentFile created = null;
        try {
            DocumentFile directory = DocumentFile.fromTreeUri(service, directoryUri);
            // The tree must exist, be a directory and be writable; otherwise nothing is created.
            if (!directory.exists() || !directory.isDirectory() || !directory.canWrite()) {
                Log.e("VideoCompression",
                        "SAF destination is unavailable, uri=" + service.safDirectoryUri
                                + ", directory=" + directory);
                return null;
            }
            service.outputName = VideoCompressionService.baseFileName(service.resolveOutputName())
                    .concat("_compressed.mp4");
            // Deleting a same-named document first lets createFile use the exact outputName. If
            // that deletion fails, the method stops rather than create a second copy.
            DocumentFile existing = directory.findFile(service.outputName);
            if (existing != null && !existing.delete()) {
                Log.e("VideoCompression", "Could not replace existing SAF output, uri=" + existing.getUri());
                return null;
            }
            created = directory.createFile("video/mp4", service.outputName);
            if (created == null) {
                Log.e("VideoCompression", "SAF createFile returned null");
                return null;
            }
            Uri outputUri = created.getUri();
            service.copyFileToUri(outputUri, temporaryFile);
            long expectedBytes = temporaryFile.length();
            // The size check applies only when getUriLength reports a positive length, so an
            // unknown or zero length is accepted as written.
            long actualBytes = service.getUriLength(outputUri);
            if (actualBytes > 0L && actualBytes != expectedBytes) {
                throw new IOException("SAF output size mismatch, expected=" + expectedBytes
                        + ", actual=" + actualBytes);
            }
            return outputUri;
        } catch (Exception e) {
            Log.e("VideoCompression", "SAF publishing failed, directoryUri=" + service.safDirectoryUri, e);
            if (created != null) {
                try {
                    created.delete();
                } catch (Exception ignored) {
                    // Best-effort cleanup of the partial output.
                }
            }
            return null;
        }
    }

    /**
     * Inserts a new MediaStore item in the source's collection, copying the source's relative path
     * when readable. On API 29 and later the item is marked pending during the copy and the flag
     * is cleared afterwards. It returns the new item URI, or null, deleting the inserted row on
     * failure.
     */
    private Uri publishToMediaStore(File temporaryFile) {
        if (!temporaryFile.exists() || !temporaryFile.isFile() || temporaryFile.length() <= 0L) {
            Log.e("VideoCompression", "MediaStore publishing failed: invalid temporary file");
            return null;
        }
        // Only a content-scheme source can name a MediaStore collection to insert into.
        if (service.sourceUri == null
                || !ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(service.sourceUri.getScheme())) {
            Log.e("VideoCompression",
                    "MediaStore publishing failed: invalid source URI, sourceUri=" + service.sourceUri);
            return null;
        }
        ContentResolver contentResolver = service.getContentResolver();

        String relativePath = null;
        // A failed or empty query leaves relativePath null; the insert then goes ahead without a
        // relative path.
        try (Cursor cursor = contentResolver.query(service.sourceUri,
                new String[] {"relative_path", "volume_name"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int relativePathIndex = cursor.getColumnIndex("relative_path");
                if (relativePathIndex >= 0 && !cursor.isNull(relativePathIndex)) {
                    relativePath = cursor.getString(relativePathIndex);
                }
            }
        } catch (Exception e) {
            Log.e("VideoCompression", "Could not query source MediaStore location", e);
        }

        Uri collectionUri = service.sourceUri;
        try {
            String uriString = collectionUri.toString();
            int lastSlash = uriString.lastIndexOf('/');
            if (lastSlash <= 0) {
                collectionUri = null;
            } else {
                // A trailing numeric segment is the item id; dropping it gives the collection.
                try {
                    Long.parseLong(uriString.substring(lastSlash + 1));
                    collectionUri = Uri.parse(uriString.substring(0, lastSlash));
                } catch (NumberFormatException e) {
                    // Not an item URI; use it as the collection.
                }
            }
        } catch (Exception e) {
            Log.e("VideoCompression", "Could not resolve MediaStore collection URI", e);
            collectionUri = null;
        }
        if (collectionUri == null) {
            Log.e("VideoCompression",
                    "MediaStore collection URI is unavailable, sourceUri=" + service.sourceUri);
            return null;
        }

        service.outputName = VideoCompressionService.baseFileName(service.resolveOutputName())
                .concat("_compressed.mp4");
        ContentValues values = new ContentValues();
        values.put("_display_name", service.outputName);
        values.put("mime_type", "video/mp4");
        // The relative_path and is_pending columns exist from API 29. is_pending = 1 keeps other
        // apps from seeing the item until the copy has finished.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29) {
            if (relativePath != null && !relativePath.trim().isEmpty()) {
                values.put("relative_path", relativePath);
            }
            values.put("is_pending", Integer.valueOf(1));
        }

        Uri outputUri = null;
        try {
            outputUri = contentResolver.insert(collectionUri, values);
            if (outputUri == null) {
                throw new IOException("MediaStore insert returned null");
            }
            service.copyFileToUri(outputUri, temporaryFile);
            long expectedBytes = temporaryFile.length();
            long actualBytes = service.getUriLength(outputUri);
            // As with SAF, a mismatch is an error only when the provider reports a positive
            // length.
            if (actualBytes > 0L && actualBytes != expectedBytes) {
                throw new IOException("Published size mismatch, expected=" + expectedBytes
                        + ", actual=" + actualBytes);
            }
            // Clearing is_pending makes the finished item visible; skipping this on API 29 and
            // later would leave it hidden.
            if (sdkInt >= 29) {
                ContentValues publishedValues = new ContentValues();
                publishedValues.put("is_pending", Integer.valueOf(0));
                contentResolver.update(outputUri, publishedValues, null, null);
            }
            return outputUri;
        } catch (Exception e) {
            Log.e("VideoCompression",
                    "MediaStore publishing failed, source=" + service.sourceUri
                            + ", collection=" + collectionUri
                            + ", relativePath=" + relativePath, e);
            // The inserted row is removed so that no empty or pending entry remains in MediaStore.
            if (outputUri != null) {
                try {
                    contentResolver.delete(outputUri, null, null);
                } catch (Exception deleteError) {
                    Log.w("VideoCompression", "Could not delete failed MediaStore output", deleteError);
                }
            }
            return null;
        }
    }

    @Override
    public final void onError(Composition composition,
                        ExportResult exportResult,
                        ExportException exportException) {
        // Falls back to toString when the exception has no message, so failCompression always gets
        // non-null text.
        String message = exportException.getMessage();
        if (message == null) {
            message = exportException.toString();
        }
        service.failCompression(message);
    }
}
