/*
 * Uploads images to Google Drive from either a file path or a content URI. Both entry points check
 * the source and can pass it through resizeImage into a temporary JPEG in the app cache. They then
 * resolve the target folder with resolveFolderId and send the file with uploadFile, deleting their
 * temporary files in finally blocks. resolveFolderId is synchronized and stores the folder id it
 * resolves in preferences under Folder_ID, so later calls without a folder id reuse it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import android.media.ExifInterface;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveRequest;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Locale;

/**
 * Orients and resizes BVR still images before uploading them to Google Drive.
 */
public abstract class DriveImageUploader {
    /**
     * Returns the absolute path of the original source file, never the temporary resized copy.
     */
    public static String uploadImagePath(
            Drive drive,
            Context context,
            String folderId,
            String filePath,
            String filePrefix,
            String vanityUserId,
            boolean resize
    ) throws IOException {
        final String IMAGE_TAG = "BVRUltimateTAG";
        // A null or empty path goes to ExceptionThrower.throwIoException before any file is
        // accessed.
        if (filePath == null || filePath.isEmpty()) {
            ExceptionThrower.throwIoException("Image source is empty");
            return null;
        }
        File source = new File(filePath);
        verifyFileReadable(source);
        File uploadFile = source;
        // The prefix is applied first, so the extension swap below works on the prefixed name.
        String uploadName = buildFileName(uploadFile.getName(), filePrefix);
        File resized = null;
        try {
            if (resize) {
                // The temporary JPEG sits in the app cache dir, and the finally block removes it
                // even when resizing or uploading fails.
                resized = File.createTempFile("", ".jpg", context.getCacheDir());
                resizeImage(uploadFile, resized);
                // The extension becomes .jpg because resizeImage always writes JPEG, so
                // cam_photo.png becomes cam_photo.jpg. A name whose only dot is at index 0, such
                // as .hidden, keeps that dot and becomes .hidden.jpg.
                int idx = uploadName.lastIndexOf('.');
                if (idx > 0) uploadName = uploadName.substring(0, idx);
                uploadName = uploadName.concat(".jpg");
                uploadFile = resized;
            }
            uploadFile(
                    drive,
                    resolveFolderId(context, drive, folderId),
                    uploadFile,
                    uploadName,
                    vanityUserId
            );
        } finally {
            // A failed delete is only logged, so it does not replace an exception already in
            // flight.
            if (resized != null && !resized.delete()) LogUtils.logWarning(resized, "Unable to delete temp image: ", IMAGE_TAG);
        }
        return source.getAbsolutePath();
    }
    public static void uploadImageUri(
            Drive driveClient,
            Context context,
            String folderId,
            String uriText,
            String filePrefix,
            String vanityUserId,
            boolean resize
    ) throws IOException {
        if (uriText == null || uriText.isEmpty()) {
            ExceptionThrower.throwIoException("Image URI is empty");
            return;
        }
        Uri sourceUri = Uri.parse(uriText);
        // The content resolver's display name becomes the upload name, and a blank name falls back
        // to a fixed default. new File(...).getName() then strips any path segments before the
        // prefix is added.
        String uploadName = VideoFileUtils.getDisplayNameFromUri(context, sourceUri);
        if (uploadName.trim().isEmpty()) uploadName = "BVR-image.jpg";
        uploadName = buildFileName(new File(uploadName).getName(), filePrefix);
        // This file is created before the try, so the outer finally deletes it whatever fails
        // afterwards. The URI content is copied into it so the later steps can work on an ordinary
        // file.
        File normalized = File.createTempFile("bvr-uri-image-", ".tmp", context.getCacheDir());
        File uploadFile = null;
        try {
            try (InputStream input = context.getContentResolver().openInputStream(sourceUri);
                 OutputStream output = new FileOutputStream(normalized)) {
                // openInputStream can return null, which is turned into an IOException here;
                // try-with-resources still closes the output stream.
                if (input == null) throw new IOException("Cannot open image URI: " + uriText);
                // The copy runs in 64 KB blocks until read returns -1 at the end of the stream.
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
            }
            // Rejects an empty copy, for example a URI whose content had zero bytes.
            verifyFileReadable(normalized);
            File resized = null;
            try {
                uploadFile = normalized;
                // Uses the same .jpg renaming as uploadImagePath.
                if (resize) {
                    resized = File.createTempFile("bvr-uri-image-resized-", ".jpg", context.getCacheDir());
                    resizeImage(normalized, resized);
                    uploadFile = resized;
                    int idx = uploadName.lastIndexOf('.');
                    if (idx > 0) uploadName = uploadName.substring(0, idx);
                    uploadName = uploadName.concat(".jpg");
                }
                uploadFile(
                        driveClient,
                        resolveFolderId(context, driveClient, folderId),
                        uploadFile,
                        uploadName,
                        vanityUserId
                );
            } finally {
                // This inner finally removes the resized copy and the outer one removes the raw
                // copy, so each temporary file is cleaned up on its own.
                if (resized != null && !resized.delete()) Log.w("BVRUltimateTAG", "Unable to delete resized URI image: " + resized);
            }
        } finally {
            if (!normalized.delete()) LogUtils.logWarning(normalized, "Unable to delete temp image: ", "BVRUltimateTAG");
        }
    }
    public static void verifyFileReadable(File file) {
        // All three conditions must hold: the path is a regular file rather than a directory, it
        // is readable, and it holds at least one byte.
        if (!file.isFile() || !file.canRead() || file.length() <= 0L) IoErrors2.throwIo(file, "Source file missing, unreadable or empty: ");
    }
    /**
     * Decodes the bounds first to pick a power-of-two sample size, then decodes the pixels, scales
     * them, applies the EXIF orientation and writes JPEG. For example, a 4000x3000 source gets
     * inSampleSize 2 (4000/2 = 2000 is not above 2048) and decodes to about 2000x1500. The ratio
     * is then min(1, 512/1500, 4096/2000) ≈ 0.341, so the output is about 683x512.
     */
    public static void resizeImage(File file, File output) throws IOException {
        Bitmap bitmap = null, resized = null, rotated = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; zero or
            // negative values mean the file could not be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("Cannot read image dimensions: " + file);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most 2048,
            // stopping at 128.
            while (Math.max(options.outHeight, options.outWidth) / options.inSampleSize > 2048 && options.inSampleSize < 128) {
                options.inSampleSize <<= 1;
            }
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) throw new IOException("Image decode returned null: " + file);
            // The ratio never exceeds 1, so images are only shrunk: height is limited to 512 and
            // width to 4096.
            float ratio = Math.min(
                    1f,
                    Math.min(
                            512f / bitmap.getHeight(),
                            4096f / (float) bitmap.getWidth()
                    )
            );
            // Math.max(1, ...) keeps each side at least one pixel for very thin images.
            resized = Bitmap.createScaledBitmap(
                    bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                    Math.max(1, Math.round(bitmap.getHeight() * ratio)),
                    true
            );
            // Stays at 1, meaning no transform, when the EXIF data cannot be read.
            int orientation = 1;
            try {
                orientation = new ExifInterface(file.getAbsolutePath())
                        .getAttributeInt(
                                "Orientation",
                                1
                        );
            } catch (IOException ignored) { }
            // EXIF orientation: 6 = rotate 90, 3 = rotate 180, 8 = rotate 270, 2 = mirror horizontally, 4 = mirror vertically
            Matrix matrix = new Matrix();
            // Each tag value matches at most one branch, so rotation and mirroring are never
            // combined. Values not listed, such as 5 and 7, leave the matrix at identity.
            if (orientation == 6) matrix.postRotate(90f);
            else if (orientation == 3) matrix.postRotate(180f);
            else if (orientation == 8) matrix.postRotate(270f);
            if (orientation == 2) matrix.postScale(-1f, 1f);
            if (orientation == 4) matrix.postScale(1f, -1f);
            // An identity matrix reuses the resized bitmap instead of copying it; the finally
            // block compares references so a shared bitmap is recycled only once.
            rotated = matrix.isIdentity()
                    ? resized
                    : Bitmap.createBitmap(
                    resized,
                    0,
                    0,
                    resized.getWidth(),
                    resized.getHeight(),
                    matrix,
                    true
            );
            try (FileOutputStream stream = new FileOutputStream(output)) {
                // Writes JPEG at quality 88; if compress returns false, that becomes an
                // IOException.
                if (!rotated.compress(Bitmap.CompressFormat.JPEG, 88, stream)) throw new IOException("JPEG compression returned false");
            }
            // Confirms the written output is non-empty before the caller uploads it.
            verifyFileReadable(output);
        } finally {
            if (rotated != null && rotated != resized) rotated.recycle();
            // createScaledBitmap can return the source bitmap itself when the size is unchanged,
            // hence this reference check before recycling.
            if (resized != null && resized != bitmap) resized.recycle();
            if (bitmap != null) bitmap.recycle();
        }
    }
    /**
     * Synchronized, so concurrent callers do not search for or create the folder at the same time
     * or overwrite each other's stored id.
     */
    public static synchronized String resolveFolderId(Context context, Drive cloudClient, String folderId) throws IOException {
        final String IMAGE_TAG = "BVRUltimateTAG";
        final String GOOGLE_DRIVE_FOLDER_MIME = "application/vnd.google-apps.folder";
        if (cloudClient == null) throw new IOException("Google Drive client is not connected");
        // A non-blank folderId argument takes priority; otherwise the id stored in preferences
        // under Folder_ID is tried.
        String currentId = folderId != null && !folderId.trim().isEmpty() ? folderId : PreferencesHelper.from(context).getString("Folder_ID", "");
        if (currentId != null && !currentId.isEmpty()) {
            try {
                Drive.Files driveService = cloudClient.files();
                Drive.Files.Get folderRequest = driveService.get(currentId);
                folderRequest.setFields("id,mimeType,trashed");
                com.google.api.services.drive.model.File current = (com.google.api.services.drive.model.File) folderRequest.execute();
                // The candidate is kept only if it is still a folder and is not trashed. A valid
                // explicit id returns here without being written to preferences.
                if (current != null && GOOGLE_DRIVE_FOLDER_MIME.equals(current.getMimeType()) && !Boolean.TRUE.equals(current.getTrashed())) return currentId;
            } catch (IOException ignored) {
                // Any IOException from the lookup, such as one for a deleted or inaccessible
                // folder, is logged, and the code falls through to a fresh search.
                Log.w(IMAGE_TAG, "Cached Google Drive folder no longer accessible; resolving again");
            }
        }
        String query = "";
        String escapedName = "".replace("\\", "\\\\").replace(
                "'",
                "\\'"
        );
        query += escapedName;
        // The query limits results to folders that are not trashed.
        query += "' and mimeType = '"+GOOGLE_DRIVE_FOLDER_MIME+"' and trashed = false";
        Drive.Files.List request = cloudClient.files().list();
        request.setQ(query);
        request.setFields("nextPageToken,files(id,name)");
        request.setPageSize(100);
        FileList folders = (FileList) request.execute();
        String id;
        // If any folder matches, the first entry of the first page (up to 100 results) is used;
        // otherwise a new folder is created.
        if (folders != null && folders.getFiles() != null && !folders.getFiles().isEmpty()) {
            id = ((com.google.api.services.drive.model.File) folders.getFiles().get(0)).getId();
        } else {
            com.google.api.services.drive.model.File folder = new com.google.api.services.drive.model.File();
            folder.setName("");
            folder.setMimeType(GOOGLE_DRIVE_FOLDER_MIME);
            Drive.Files.Create newFolderRequest = cloudClient.files().create(folder);
            newFolderRequest.setFields("");
            com.google.api.services.drive.model.File created = (com.google.api.services.drive.model.File) newFolderRequest.execute();
            id = created == null ? null : created.getId();
        }
        // Both the search path and the create path must give a non-empty id, or the call fails
        // with an IOException.
        if (id == null || id.isEmpty()) throw new IOException("Cannot resolve BVR Google Drive folder");
        // apply writes the preference asynchronously, and later calls read the stored id back from
        // the same preferences.
        PreferencesHelper.from(context).edit().putString("Folder_ID", id).apply();
        return id;
    }
    public static void uploadFile(
            Drive cloudClient,
            String folderId,
            File file,
            String fileName,
            String vanityUserId
    ) throws IOException {
        // The check runs again here because uploadFile is public and can be called directly.
        verifyFileReadable(file);

        String mimeType = "image/jpeg", lower = fileName.toLowerCase(Locale.ROOT);
        // A name ending in .png gets image/png; whichever type is chosen goes into both the
        // metadata and the FileContent.
        if (lower.endsWith(".png")) mimeType = "image/png";
        else if (lower.endsWith("")) mimeType = "";
        else if (lower.endsWith(".heic") || lower.endsWith(".heif")) mimeType = "image/heic";

        com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File();
        metadata.setName(fileName);
        metadata.setParents(Collections.singletonList(folderId));
        metadata.setMimeType(mimeType);
        // App properties are set only when the vanity user id is non-empty.
        if (vanityUserId != null && !vanityUserId.isEmpty()) metadata.setAppProperties(Collections.singletonMap("", vanityUserId));

        Drive.Files driveService = cloudClient.files();
        DriveRequest insertRequest = driveService.create(metadata, new FileContent(mimeType, file));
        // Asks Drive to return only the id, name and size of the created file.
        insertRequest.setFields("id,name,size");

        // Files up to 1 MB go in a single direct request; larger ones are uploaded in 8 MB chunks.
        if (file.length() <= (1024 * 1024))
            insertRequest.getMediaHttpUploader().setDirectUploadEnabled(true);
        else {
            insertRequest.getMediaHttpUploader().setDirectUploadEnabled(false);
            insertRequest.getMediaHttpUploader().setChunkSize(8_388_608);
        }
        com.google.api.services.drive.model.File uploaded = (com.google.api.services.drive.model.File) insertRequest.execute();
        // A response without an id counts as a failed upload and is reported through
        // ExceptionThrower.
        if (uploaded == null || uploaded.getId() == null || uploaded.getId().isEmpty()) {
            ExceptionThrower.throwIoException("Google Drive did not return a file ID for " + fileName);
            return;
        }
        file.length();
    }
    public static String buildFileName(String sourceFileName, String filePrefix) {
        // A null, empty or "0" prefix means no prefix, so prefix "0" with a.jpg returns a.jpg
        // unchanged. Any other prefix is passed with "_" and the name to FileNameBuilder.join.
        boolean addPrefix = filePrefix != null && !filePrefix.isEmpty() && !"0".equals(filePrefix);
        return addPrefix ? FileNameBuilder.join(filePrefix, "_", sourceFileName) : sourceFileName;
    }
}
