package com.selvitro.BVRUltimate.utils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.api.services.drive.model.About;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.AccountCredential;
import unnamed.AccountMismatchException;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ForegroundInfo;
import unnamed.CredentialRequestInitializer;
import unnamed.DeviceCheck;
import unnamed.DriveApiClient;
import unnamed.DriveImageUploader;
import unnamed.DriveOldFilesDeletion;
import com.google.api.services.drive.Drive;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.DriveRequest;
import unnamed.LogUtils;
import unnamed.PreferencesHelper;
import com.google.api.client.http.FileContent;
import unnamed.VideoFileUtils;
import unnamed.VideoCompressor;
import androidx.work.ListenableWorker.Result;

public final class GoogleDriveUploadWorker extends Worker {
    // Serializes Drive uploads across all worker instances.
    public static final Object uploadLock = new Object();

    public GoogleDriveUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * Maps each outcome to a WorkManager result: Failure for input that a retry cannot repair,
     * Retry for conditions that may pass (stopped, wrong network, signed out, I/O errors), and
     * Success once the upload and the follow-up steps finish.
     */
    @NonNull
    @Override
    public final Result doWork() {
        String original = getInputData().getString("source");
        String action = getInputData().getString("action");
        String camera = getInputData().getString("camera");
        String accountEmail = getInputData().getString("accountEmail");
        String uploadId = getInputData().getString("uploadId");
        // videoFactor defaults to 1, which uploadVideo treats as no compression; camera and
        // accountEmail may be absent.
        int videoFactor = getInputData().getInt("videoFactor", 1);
        boolean resizeImage = getInputData().getBoolean("resizeImage", true);
        boolean wifiOnly = getInputData().getBoolean("wifiOnly", false);
        // Without a source, an action or an upload ID the job cannot be carried out, so it fails
        // instead of retrying.
        if (original == null || action == null || uploadId == null) return new Result.Failure();
        Context context = getApplicationContext();
        if (isStopped()) return new Result.Retry();
        // The network type is compared with "WIFI" ignoring case; any other value postpones the
        // job with Retry.
        if (wifiOnly && !"WIFI".equalsIgnoreCase(DeviceCheck.getNetworkType(context)))
            return new Result.Retry();
        // Only an explicit false pauses backups; when the key was never written, the account
        // counts as connected.
        if (context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE)
                .contains("internal_google_drive_connected")
                && !context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean("internal_google_drive_connected", false)) {
            Log.w("BVRUltimateTAG", "Google backup paused: user signed out; waiting for reconnect");
            return new Result.Retry();
        }
        // The wait for foreground promotion is capped at 20 seconds. If promotion fails or times
        // out, the upload still runs, just under normal WorkManager limits.
        try {
            ForegroundInfo foregroundInfo = createForegroundInfo(original);
            setForegroundAsync(foregroundInfo)
                    .get(20L, TimeUnit.SECONDS);
        } catch (Exception exception) {
            Log.w("BVRUltimateTAG",
                    "Unable to enter upload foreground mode; normal WorkManager limits apply", exception);
        }
        try {
            // The lock covers the whole Drive session, so within this process uploads run one at a
            // time. isStopped is checked again because the wait for the lock may be long.
            synchronized (uploadLock) {
                if (isStopped()) return new Result.Retry();
                AccountCredential credential = new AccountCredential(context);
                CredentialRequestInitializer requestInitializer = new CredentialRequestInitializer(credential);
                Drive.Builder builder =
                        new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), requestInitializer);
                builder.setApplicationName(context.getPackageName());
                Drive drive = builder.build();
                // The account is checked before anything is written, so a mismatch uploads
                // nothing.
                verifyAccountEmail(drive, accountEmail);
                String folderId = DriveImageUploader.resolveFolderId(context, drive, "");
                // The name falls back in order: the sourceName input, then the content URI's
                // display name (lookup errors are ignored), then a default chosen by whether the
                // action contains "VIDEO". For action.UPLOAD_DATA with no name this gives
                // BVR-image.jpg.
                String name = getInputData().getString("sourceName");
                if ((name == null || name.isEmpty()) && original.startsWith("content://")) {
                    try {
                        name = VideoFileUtils.getDisplayNameFromUri(context, Uri.parse(original));
                    } catch (Exception ignored) {
                    }
                }
                if (name == null || name.trim().isEmpty())
                    name = action.contains("VIDEO") ? "BVR-video.mp4" : "BVR-image.jpg";
                boolean videoAction = "action.UPLOAD_VIDEO".equals(action) || "action.UPLOAD_VIDEO_URI".equals(action);
                if (videoAction) {
                    uploadVideo(context, drive, folderId, original, name, uploadId, videoFactor);
                } else if ("action.UPLOAD_DATA".equals(action) || "action.UPLOAD_DATA_URI".equals(action)) {
                    // An image already in the folder with this bvrUploadId is not uploaded again,
                    // so a retry after a finished upload creates no duplicate.
                    if (!findUploadedFile(drive, folderId, uploadId)) {
                        if (original.startsWith("content://"))
                            DriveImageUploader.uploadImageUri(drive, context, folderId, original, camera, uploadId, resizeImage);
                        else DriveImageUploader.uploadImagePath(drive, context, folderId, original, camera, uploadId, resizeImage);
                    }
                } else {
                    Log.e("BVRUltimateTAG", "Unknown persistent upload action " + action);
                    return new Result.Failure();
                }
                // These steps also run when the upload was skipped as a duplicate.
                showUploadNotification(context, name, uploadId, action);
                // Also called for video sources; deleteStagedImage removes only files inside its
                // staging folders.
                deleteStagedImage(context, original);
                deleteOldFiles(context, drive, folderId);
                return new Result.Success();
            }
        } catch (AccountMismatchException exception) {
            Log.e("BVRUltimateTAG", "Google Drive upload BLOCKED due to account mismatch: " + original, exception);
            return new Result.Failure();
        } catch (IllegalArgumentException exception) {
            Log.e("BVRUltimateTAG", "Google Drive upload FAILED permanently: " + original, exception);
            return new Result.Failure();
        } catch (Exception exception) {
            Log.e("BVRUltimateTAG", "Google Drive upload RETRY " + (getRunAttemptCount() + 1) + " source=" + original, exception);
            return new Result.Retry();
        }
    }

    /**
     * Builds the ongoing, indeterminate notification for foreground mode. It creates the
     * bvr_cloud_uploads channel on API 26 and later, and creating it again changes nothing.
     * showUploadNotification posts to the same channel.
     */
    @NonNull
    public final ForegroundInfo createForegroundInfo(
            @NonNull String original
    ) {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null)
            manager.createNotificationChannel(new NotificationChannel(
                    "bvr_cloud_uploads", "BVR cloud backups", NotificationManager.IMPORTANCE_LOW));
        // Content URIs get a generic label; file paths show their file name.
        String label = original.startsWith("content://") ? "Video / image" : new File(original).getName();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "bvr_cloud_uploads");
        builder.setSmallIcon(android.R.drawable.stat_sys_upload);
        builder.setContentTitle("BVR cloud backup");
        builder.setContentText("Uploading " + label);
        builder.setOngoing(true);
        builder.setProgress(0, 0, true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        Notification notification = builder.build();
        // The ID stays within 27410–28409 because hash % 1000 lies between -999 and 999 before
        // Math.abs. For example, a hash of -1234 gives 27410 + 234 = 27644.
        int id = 27410 + Math.abs(getId().hashCode() % 1000);
        // From API 29 the work is declared as a data-sync foreground service; older versions pass
        // 0.
        return Build.VERSION.SDK_INT >= 29
                ? new ForegroundInfo(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                : new ForegroundInfo(id, notification, 0);
    }

    /**
     * Uploads one video with a resumable upload. Temporary copies are always removed;
     * the caller's own file is never deleted here.
     */
    public final void uploadVideo(
            @NonNull Context context, @NonNull Drive drive,
            @NonNull String folderId, @NonNull String original,
            @NonNull String name, @NonNull String uploadId, int videoFactor
    ) throws IOException, InterruptedException {
        // Skips the whole upload when the folder already holds a file with this bvrUploadId.
        if (findUploadedFile(drive, folderId, uploadId)) return;
        // source is what gets uploaded unless compression succeeds, output is a compressed copy
        // that was kept, and ownedSource is a temporary copy of a content URI. The finally block
        // deletes only output and ownedSource.
        File source = null, output = null, ownedSource = null;
        try {
            // FileContent takes a File, so a content URI is first copied into the cache directory
            // in 128 KiB reads.
            if (original.startsWith("content://")) {
                ownedSource = File.createTempFile("bvr-drive-video-uri-", ".mp4", context.getCacheDir());
                try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(original));
                     OutputStream tempOutput = new FileOutputStream(ownedSource)) {
                    // A null stream means the URI can no longer be opened; the IOException makes
                    // doWork retry.
                    if (input == null)
                        throw new IOException("Video URI no longer accessible: " + original);
                    byte[] buffer = new byte[128 * 1024]; int read;
                    while ((read = input.read(buffer)) != -1) tempOutput.write(buffer, 0, read);
                }
                source = ownedSource;
            } else source = new File(original);
            // A missing, unreadable or empty source throws IllegalArgumentException, which doWork
            // turns into a permanent Failure.
            if (!source.isFile() || !source.canRead() || source.length() <= 0L)
                throw new IllegalArgumentException("Missing/empty recorded video: " + original);

            if (videoFactor > 1) {
                LinkedHashMap<String, Object> compressingStage = new LinkedHashMap<>();
                compressingStage.put("bvr_stage", "Compressing video");
                Data compressingProgress = new Data(compressingStage);
                Data.toByteArrayInternalV1(compressingProgress);
                // The current step is published as progress under the key bvr_stage.
                setProgressAsync(compressingProgress);
                try {
                    File compressed = VideoCompressor.compressVideo(context, source, videoFactor);
                    // The compressed copy is kept only when it is a separate, non-empty file
                    // strictly smaller than the source. For a 50 MB source, a 60 MB result is
                    // deleted and the original is uploaded.
                    if (!compressed.equals(source) && compressed.isFile()
                            && compressed.length() > 0L && compressed.length() < source.length()) {
                        output = compressed;
                    } else if (!compressed.equals(source) && compressed.exists() && !compressed.delete()) {
                        LogUtils.logWarning(compressed, "Could not delete temporary compressed video ", "BVRUltimateTAG");
                    }
                } catch (InterruptedException exception) {
                    Thread.currentThread().interrupt();
                    throw exception;
                } catch (Exception exception) {
                    Log.w("BVRUltimateTAG",
                            "Google Drive Media3 unavailable; backing up original " + name,
                            exception);
                }
            }

            // A stop requested during compression ends the attempt before the upload, as a
            // retryable IOException.
            if (isStopped() || Thread.currentThread().isInterrupted())
                throw new IOException("Google backup stopped before uploading " + name);
            LinkedHashMap<String, Object> uploadingStage = new LinkedHashMap<>();
            uploadingStage.put("bvr_stage", "Uploading video");
            Data uploadingProgress = new Data(uploadingStage);
            Data.toByteArrayInternalV1(uploadingProgress);
            setProgressAsync(uploadingProgress);
            File upload = output != null ? output : source;
            // findUploadedFile matches on this bvrUploadId app property in later runs.
            HashMap<String, String> props = new HashMap<>();
            props.put("bvrUploadId", uploadId);
            com.google.api.services.drive.model.File metadata =
                    new com.google.api.services.drive.model.File();
            metadata.setName(name); metadata.setMimeType("video/mp4");
            metadata.setParents(Collections.singletonList(folderId));
            metadata.setAppProperties(props);
            DriveRequest create = drive.files().create(metadata, new FileContent("video/mp4", upload));
            // id and size are requested because the checks after execute() read them.
            create.setFields("id,name,size");
            // Turning off direct upload makes the media uploader use a resumable session.
            create.getMediaHttpUploader().setDirectUploadEnabled(false);
            // Resumable upload in 8 MiB chunks.
            create.getMediaHttpUploader().setChunkSize(8 * 1024 * 1024);
            com.google.api.services.drive.model.File uploaded =
                    (com.google.api.services.drive.model.File) create.execute();
            // Require a file ID and, when Drive reports a size, that it matches the uploaded file.
            if (uploaded == null || uploaded.getId() == null || uploaded.getId().isEmpty())
                throw new IOException("Google Drive returned no video file ID");
            // If this check throws after Drive has already stored the file, the retry finds the
            // file by bvrUploadId and does not upload it again.
            if (uploaded.getSize() != null && uploaded.getSize() != upload.length())
                throw new IOException("Google Drive uploaded size mismatch " +
                        uploaded.getSize() + " != " + upload.length());
        } finally {
            if (output != null && output.exists() && !output.delete())
                LogUtils.logWarning(output, "Could not delete temporary compressed video ", "BVRUltimateTAG");
            if (ownedSource != null && ownedSource.exists() && !ownedSource.delete())
                LogUtils.logWarning(ownedSource, "Could not delete temporary video URI copy ", "BVRUltimateTAG");
        }
    }

    /**
     * The Cloud settings' clean-up: with "settings_delete_action" at 1, the snapshots, recordings
     * or both ("settings_delete_action_whatToDelete") of the backup folder created more than
     * "settings_delete_interval" minutes ago are deleted. A failed clean-up is only logged.
     */
    public static void deleteOldFiles(@NonNull Context context, @NonNull Drive drive, @NonNull String folderId) {
        SharedPreferences prefs = PreferencesHelper.getPreferences(context);
        // The clean-up is off unless the preference is exactly "1"; its default is "0".
        if (!"1".equals(prefs.getString("settings_delete_action", "0"))) return;
        String what = prefs.getString("settings_delete_action_whatToDelete", "All");
        // "Image" selects JPEGs and "Video" selects MP4s; any other value, including the default
        // "All", selects both.
        String mime = "Image".equals(what) ? "mimeType='image/jpeg'"
                : "Video".equals(what) ? "mimeType='video/mp4'" : "mimeType='image/jpeg' or mimeType='video/mp4'";
        try {
            // The age limit defaults to 1440 minutes. A non-numeric value throws
            // NumberFormatException, which is only logged.
            long minutes = Long.parseLong(prefs.getString("settings_delete_interval", "1440"));
            new DriveOldFilesDeletion(drive, DriveApiClient.oldFilesQuery(mime, minutes, folderId)).call();
        } catch (Exception exception) {
            Log.e("BVRUltimateTAG", "Deleting old Google Drive files failed", exception);
        }
    }

    /**
     * Returns true when the folder holds a file that is not trashed and whose bvrUploadId app
     * property equals uploadId. Single quotes in folderId are escaped with a backslash for the
     * query, and one result is enough.
     */
    public static boolean findUploadedFile(
            @NonNull Drive drive,
            @NonNull String folderId,
            @NonNull String uploadId
    ) throws IOException {
        String query = "appProperties has { key='bvrUploadId' and value='"
                + uploadId + "' } and '"
                + folderId.replace("'", "\\'")
                + "' in parents and trashed = false";
        Drive.Files.List list = drive.files().list();
        list.setQ(query);
        list.setFields("files(id,name,size)");
        list.setPageSize(1);
        FileList result = (FileList) list.execute();
        return result != null && result.getFiles() != null && !result.getFiles().isEmpty();
    }

    /**
     * Throws AccountMismatchException when the Drive account's email differs from expectedEmail,
     * ignoring letter case and whitespace around the expected value. A null expectation, or one
     * without "@", skips the check, while a missing reported email counts as a mismatch.
     */
    public static void verifyAccountEmail(
            @NonNull Drive drive,
            @Nullable String expectedEmail
    ) throws IOException {
        if (expectedEmail == null || !expectedEmail.contains("@")) return;
        DriveRequest about = drive.about().get();
        about.setFields("user(emailAddress)");
        About value = (About) about.execute();
        String actual = value != null && value.getUser() != null
                ? value.getUser().getEmailAddress() : null;
        if (actual == null
                || !actual.equalsIgnoreCase(expectedEmail.trim()))
            throw new AccountMismatchException("Expected " + expectedEmail + ", got " + actual);
    }

    /**
     * Removes a staged image after upload, but only a file whose canonical parent is exactly
     * drive_image_upload under the app's files or cache directory. Content URIs and all other
     * paths are left alone.
     */
    public static void deleteStagedImage(
            @NonNull Context context,
            @NonNull String source
    ) {
        if (source.startsWith("content://")) return;
        try {
            // Canonical paths resolve symlinks and ".." segments, so the parent comparison works
            // on the real locations.
            File stagedFile = new File(source).getCanonicalFile();
            File filesDir = new File(context.getFilesDir(), "drive_image_upload")
                    .getCanonicalFile();
            File cacheDir = new File(context.getCacheDir(), "drive_image_upload")
                    .getCanonicalFile();
            if ((filesDir.equals(stagedFile.getParentFile())
                    || cacheDir.equals(stagedFile.getParentFile()))
                    && stagedFile.isFile() && !stagedFile.delete())
                Log.w("BVRUltimateTAG", "Unable to clear acknowledged staged image: " + stagedFile);
        } catch (IOException exception) {
            Log.w("BVRUltimateTAG", "Cannot clean staged image", exception);
        }
    }

    /**
     * Posts a completion notice only when the preference for that media type is on (it is off by
     * default) and, on API 33 and later, POST_NOTIFICATIONS is granted.
     */
    public static void showUploadNotification(
            @NonNull Context context, @NonNull String name,
            @NonNull String uploadId, @NonNull String action
    ) {
        boolean video = "action.UPLOAD_VIDEO".equals(action) || "action.UPLOAD_VIDEO_URI".equals(action);
        if (!context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean(video ? "chkNotificationAfterVideoUpload"
                        : "chkNotificationAfterImageUpload", false)) return;
        if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "bvr_cloud_uploads");
        builder.setSmallIcon(android.R.drawable.stat_sys_upload_done);
        builder.setContentTitle("BVR Google Drive backup finished");
        builder.setContentText(name);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        Notification completion = builder.build();
        // IDs fall in 29000–29998, apart from the foreground range. For example, an uploadId hash
        // of 2000 gives 2000 % 999 = 2, so the ID is 29002.
        manager.notify(29000 + Math.abs(uploadId.hashCode() % 999), completion);
    }
}
