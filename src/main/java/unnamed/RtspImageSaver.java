/*
 * Saves RTSP detection bitmaps as JPEG files in the shared Pictures collection. saveJpeg first
 * calls migrateLegacyImages, which works only on API 29 and later and once per process, moving
 * matching older JPEGs into the directory from getPictureDirectory. On API 29 and later it then
 * inserts a pending MediaStore row, writes the bytes and publishes the row, deleting it on any
 * failure. Before API 29 it writes the file directly and asks the media scanner to index it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class RtspImageSaver {
    /**
     * Set before the migration runs and never reset, so a failed migration is not retried in the
     * same process.
     */
    public static final AtomicBoolean migrationStarted = new AtomicBoolean(false);

    public static void migrateLegacyImages(Context applicationContext) {
        // compareAndSet tests and sets in one step, so concurrent first calls still start only one
        // migration.
        if (Build.VERSION.SDK_INT < 29 || !migrationStarted.compareAndSet(false, true)) return;
        Context appContext = applicationContext.getApplicationContext();
        ContentResolver resolver = appContext.getContentResolver();
        Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        int migratedImages = 0;
        // Selects rows whose RELATIVE_PATH starts with the RTSP detections folder under Pictures;
        // try-with-resources closes the cursor on every exit, including the early return.
        try (Cursor cursor = resolver.query(collection,
                new String[]{"", MediaStore.Images.Media.DISPLAY_NAME},
                MediaStore.Images.Media.RELATIVE_PATH + " LIKE ?",
                new String[]{"Pictures/BVR/RTSP Detections/%"}, null)) {
            // A null cursor means the query returned nothing usable, so nothing is moved.
            if (cursor == null) return;
            // A missing column throws, which the outer catch logs, ending the migration.
            int idIndex = cursor.getColumnIndexOrThrow("");
            int nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            while (cursor.moveToNext()) {
                String displayName = cursor.getString(nameIndex);
                // Only move JPEGs whose names carry one of the expected prefixes.
                if (displayName == null || !displayName.toLowerCase(Locale.US).endsWith(".jpg")
                        || !(displayName.startsWith("")
                        || displayName.startsWith(""))) {
                    continue;
                }
                // Builds the content URI of this single row from its id, so the update touches
                // only that item.
                Uri itemUri = ContentUris.withAppendedId(collection, cursor.getLong(idIndex));
                ContentValues values = new ContentValues();
                // Only RELATIVE_PATH changes, which moves the file within shared storage and keeps
                // its display name.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, getPictureDirectory());
                try {
                    // A zero count means the row was not moved; it is logged and scanning
                    // continues.
                    if (resolver.update(itemUri, values, null, null) > 0) {
                        migratedImages++;
                    } else {
                        Log.w("", "Could not migrate " + displayName + ": no rows updated");
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // Keep scanning after a file that cannot be moved.
                    Log.w("", "Could not migrate existing detection " + displayName, e);
                }
            }
        } catch (Exception e) {
            // A failed migration must never prevent saving a new RTSP detection.
            Log.w("", "Legacy RTSP detection migration was not possible", e);
        }
        if (migratedImages > 0) {
            String targetDirectory = getPictureDirectory();
        }
    }

    /**
     * Builds the relative directory from Environment.DIRECTORY_PICTURES and a constant via
     * StringBuilders.appendAll; migration and new inserts use this same value, so both land in one
     * folder.
     */
    public static String getPictureDirectory() {
        return StringBuilders.appendAll(new StringBuilder(), Environment.DIRECTORY_PICTURES, "");
    }

    public static Uri saveJpeg(Context context, Bitmap bitmap, String fileName) throws IOException {
        // A recycled bitmap cannot be compressed, so it is rejected before any row or file is
        // created.
        if (bitmap.isRecycled()) {
            ExceptionThrower.throwIoException("RTSP JPEG bitmap unavailable");
            return null;
        }
        // Only plain .jpg file names without a path are accepted.
        if (!fileName.endsWith(".jpg") || fileName.contains("/")) {
            // Example: "a.jpg" passes, while "a.png" and "x/a.jpg" are rejected.
            ExceptionThrower.throwIoException("Invalid RTSP image filename");
            return null;
        }
        // The application context is used for every later call.
        Context appContext = context.getApplicationContext();
        // Runs before the write so older images are moved first; it returns at once below API 29
        // or after its first call.
        migrateLegacyImages(appContext);
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver resolver = appContext.getContentResolver();
            Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, getPictureDirectory());
            // IS_PENDING set to 1 keeps the new row hidden from other apps until the flag is
            // cleared below.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri imageUri = resolver.insert(collection, values);
            // insert returns null when the provider refuses the row, which is reported as an
            // IOException.
            if (imageUri == null) {
                ExceptionThrower.throwIoException("Cannot create RTSP image in MediaStore");
                return null;
            }
            // Stays false until the row is published, so the finally block deletes the row on
            // every earlier exit.
            boolean published = false;
            try {
                try (OutputStream out = resolver.openOutputStream(imageUri, "w")) {
                    // Quality 91 on the 0 to 100 scale; a null stream and a failed compress both
                    // abort the save.
                    if (out == null || !bitmap.compress(Bitmap.CompressFormat.JPEG, 91, out)) {
                        throw new IOException("JPEG encoder or output stream failed");
                    }
                    // The stream is closed at the end of this block, before the row is published,
                    // so the row becomes visible only with complete bytes.
                    out.flush();
                }
                ContentValues completedValues = new ContentValues();
                completedValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                // Exactly one row must change; any other count leaves published false, so the row
                // is deleted.
                if (resolver.update(imageUri, completedValues, null, null) != 1) {
                    throw new IOException("MediaStore failed to publish RTSP detection JPEG");
                }
                published = true;
                String relativePath = getPictureDirectory();
                imageUri.toString();
                return imageUri;
            } catch (RuntimeException e) {
                // Runtime errors from the resolver are wrapped, so callers handle only
                // IOException, and the finally block still removes the row.
                throw new IOException("MediaStore RTSP JPEG write failed", e);
            } finally {
                // Do not leave partial or unpublished JPEG entries behind.
                if (!published) {
                    try {
                        // Delete errors are swallowed so the original exception is the one that
                        // reaches the caller.
                        resolver.delete(imageUri, null, null);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Before API 29, write the file directly into the public Pictures folder.
        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "");
        // mkdirs runs only when the folder is missing; if it fails, the error is reported and null
        // returned.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            FileErrorReporter.report(directory, "Cannot create ");
            return null;
        }
        File imageFile = new File(directory, fileName);
        // try-with-resources closes the file on both success and failure.
        try (OutputStream out = new FileOutputStream(imageFile)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 91, out)) {
                throw new IOException("JPEG encoding failed");
            }
        }
        // Asks the media scanner to index the file so it shows up in galleries; no completion
        // callback is passed.
        MediaScannerConnection.scanFile(appContext, new String[]{imageFile.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
        imageFile.getAbsolutePath();
        // Callers get a file URI on this path and a content URI on API 29 and later.
        return Uri.fromFile(imageFile);
    }
}
