package com.selvitro.BVRUltimate.utils;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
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
import unnamed.CallbackFutures;
import unnamed.CredentialRequestInitializer;
import unnamed.DeviceCheck;
import unnamed.DriveAboutRequest;
import unnamed.DriveBackupUploads;
import unnamed.DriveClient;
import unnamed.DriveClientBuilder;
import unnamed.DriveFileListRequest;
import unnamed.DriveFiles;
import unnamed.DriveHttpTransport;
import unnamed.DriveJsonFactory;
import unnamed.DriveRequest;
import unnamed.ExecutorCallbackResolver;
import unnamed.FileCleanup;
import unnamed.ForegroundNotificationInfo;
import unnamed.ForegroundUpdateTask;
import unnamed.NotificationBuilder;
import unnamed.PreferenceProvider;
import unnamed.ProgressUpdateTask;
import unnamed.SerialTaskExecutor;
import unnamed.UploadFileContent;
import unnamed.UriNames;
import unnamed.VideoCompressor;
import unnamed.WorkData;
import unnamed.WorkDataSerializer;
import unnamed.WorkFailure;
import unnamed.WorkForegroundUpdater;
import unnamed.WorkProgressUpdater;
import unnamed.WorkResult;
import unnamed.WorkRetry;
import unnamed.WorkSuccess;

public final class GoogleDriveUploadWorker extends Worker {
    // Serializes Drive uploads across all worker instances.
    public static final Object uploadLock = new Object();

    public GoogleDriveUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final WorkResult doWork() {
        String original = this.b.b.c("source");
        String action = this.b.b.c("action");
        String camera = this.b.b.c("camera");
        String accountEmail = this.b.b.c("accountEmail");
        String uploadId = this.b.b.c("uploadId");
        int videoFactor = this.b.b.b("videoFactor");
        boolean resizeImage = this.b.b.a("resizeImage", true);
        boolean wifiOnly = this.b.b.a("wifiOnly", false);
        // Without source, action and uploadId a retry cannot succeed, so the job fails.
        if (original == null || action == null || uploadId == null) return new WorkFailure();
        Context context = this.a;
        if (isStopped()) return new WorkRetry();
        // With wifiOnly, any network type other than "WIFI" (case-insensitive) defers the job
        // instead of failing it.
        if (wifiOnly && !"WIFI".equalsIgnoreCase(DeviceCheck.getNetworkType(context)))
            return new WorkRetry();
        // Only an explicit false pauses uploads; a missing key counts as connected. Retry keeps
        // the job queued until reconnect.
        if (context.getSharedPreferences(PreferenceProvider.getPreferencesName(context), Context.MODE_PRIVATE)
                .contains("internal_google_drive_connected")
                && !context.getSharedPreferences(PreferenceProvider.getPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean("internal_google_drive_connected", false)) {
            Log.w("BVRUltimateTAG", "Google backup paused: user signed out; waiting for reconnect");
            return new WorkRetry();
        }
        // Foreground promotion is best effort: it waits up to 20 seconds, and on any error the
        // upload still runs as ordinary background work.
        try {
            ForegroundNotificationInfo foregroundInfo = createForegroundInfo(original);
            WorkerParameters parameters = this.b;
            WorkForegroundUpdater foregroundUpdater = parameters.i;
            Context appContext = this.a;
            UUID workId = parameters.a;
            SerialTaskExecutor foregroundExecutor = foregroundUpdater.taskExecutor.serialExecutor;
            ForegroundUpdateTask foregroundTask =
                    new ForegroundUpdateTask(foregroundUpdater, workId, foregroundInfo, appContext);
            CallbackFutures.getFuture(
                    new ExecutorCallbackResolver(foregroundExecutor, "setForegroundAsync", foregroundTask))
                    .get(20L, TimeUnit.SECONDS);
        } catch (Exception exception) {
            Log.w("BVRUltimateTAG",
                    "Unable to enter upload foreground mode; normal WorkManager limits apply", exception);
        }
        try {
            // The lock is static, so only one worker in the process talks to Drive at a time.
            // isStopped is checked again after waiting for the lock.
            synchronized (uploadLock) {
                if (isStopped()) return new WorkRetry();
                AccountCredential credential = new AccountCredential(context);
                CredentialRequestInitializer requestInitializer = new CredentialRequestInitializer(credential);
                DriveClientBuilder builder =
                        new DriveClientBuilder(new DriveHttpTransport(), new DriveJsonFactory(), requestInitializer);
                builder.applicationName = context.getPackageName();
                DriveClient drive = new DriveClient(builder);
                // The account is checked before any upload, so a mismatch uploads nothing.
                verifyAccountEmail(drive, accountEmail);
                String folderId = DriveBackupUploads.getBackupFolderId(context, drive, "");
                // Name fallback: stored sourceName, then the content URI display name (lookup
                // errors ignored), then a default chosen by whether action contains "VIDEO".
                String name = this.b.b.c("sourceName");
                if ((name == null || name.isEmpty()) && original.startsWith("content://")) {
                    try {
                        name = UriNames.queryDisplayName(context, Uri.parse(original));
                    } catch (Exception ignored) {
                    }
                }
                if (name == null || name.trim().isEmpty())
                    name = action.contains("VIDEO") ? "BVR-video.mp4" : "BVR-image.jpg";
                boolean videoAction = "action.UPLOAD_VIDEO".equals(action) || "action.UPLOAD_VIDEO_URI".equals(action);
                if (videoAction) {
                    uploadVideo(context, drive, folderId, original, name, uploadId, videoFactor);
                } else if ("action.UPLOAD_DATA".equals(action) || "action.UPLOAD_DATA_URI".equals(action)) {
                    // Skipped when a file tagged with this uploadId already exists, so a retry
                    // after an upload that already landed creates no duplicate.
                    if (!findUploadedFile(drive, folderId, uploadId)) {
                        if (original.startsWith("content://"))
                            DriveBackupUploads.uploadImageUri(drive, context, folderId, original, camera, uploadId, resizeImage);
                        else DriveBackupUploads.uploadImageFile(drive, context, folderId, original, camera, uploadId, resizeImage);
                    }
                } else {
                    Log.e("BVRUltimateTAG", "Unknown persistent upload action " + action);
                    return new WorkFailure();
                }
                // Reached only after the upload returned or was found already present. The staged
                // image is deleted only at this point.
                showUploadNotification(context, name, uploadId, action);
                deleteStagedImage(context, original);
                return new WorkSuccess();
            }
        } catch (AccountMismatchException exception) {
            Log.e("BVRUltimateTAG", "Google Drive upload BLOCKED due to account mismatch: " + original, exception);
            return new WorkFailure();
        } catch (IllegalArgumentException exception) {
            Log.e("BVRUltimateTAG", "Google Drive upload FAILED permanently: " + original, exception);
            return new WorkFailure();
        } catch (Exception exception) {
            Log.e("BVRUltimateTAG", "Google Drive upload RETRY " + (this.b.c + 1) + " source=" + original, exception);
            return new WorkRetry();
        }
    }

    @NonNull
    public final ForegroundNotificationInfo createForegroundInfo(
            @NonNull String original
    ) {
        Context context = this.a;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from API 26 on; creating an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= 26 && manager != null)
            manager.createNotificationChannel(new NotificationChannel(
                    "bvr_cloud_uploads", "BVR cloud backups", NotificationManager.IMPORTANCE_LOW));
        // A content URI has no usable file name, so a generic label is shown.
        String label = original.startsWith("content://") ? "Video / image" : new File(original).getName();
        NotificationBuilder builder = new NotificationBuilder(context, "bvr_cloud_uploads");
        builder.notification.icon = android.R.drawable.stat_sys_upload;
        builder.contentTitle = NotificationBuilder.limitText("BVR cloud backup");
        builder.contentText = NotificationBuilder.limitText("Uploading " + label);
        builder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        builder.setProgress(0, 0, true);
        builder.priority = -1;
        Notification notification = builder.build();
        // Math.abs of a remainder of 1000 gives 0..999, so the ID is 27410..28409. Example: a hash
        // of -123456 gives -456, then 456, then 27866. Two works can share an ID.
        int id = 27410 + Math.abs(this.b.a.hashCode() % 1000);
        // From API 29 a foreground service type is required; data sync is used.
        return Build.VERSION.SDK_INT >= 29
                ? new ForegroundNotificationInfo(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                : new ForegroundNotificationInfo(id, notification, 0);
    }

    /**
     * Uploads one video with a resumable upload. Temporary copies are always removed in finally;
     * the caller's own file is never deleted here.
     */
    public final void uploadVideo(
            @NonNull Context context, @NonNull DriveClient drive,
            @NonNull String folderId, @NonNull String original,
            @NonNull String name, @NonNull String uploadId, int videoFactor
    ) throws IOException, InterruptedException {
        // Idempotence check, as for images.
        if (findUploadedFile(drive, folderId, uploadId)) return;
        File source = null, output = null, ownedSource = null;
        try {
            if (original.startsWith("content://")) {
                // A content URI is copied to a cache temp file because compression and upload work
                // on a File with a known length. ownedSource marks the copy this method must
                // delete.
                ownedSource = File.createTempFile("bvr-drive-video-uri-", ".mp4", context.getCacheDir());
                try (InputStream input = context.getContentResolver().openInputStream(Uri.parse(original));
                     OutputStream tempOutput = new FileOutputStream(ownedSource)) {
                    if (input == null)
                        throw new IOException("Video URI no longer accessible: " + original);
                    byte[] buffer = new byte[128 * 1024]; int read;
                    while ((read = input.read(buffer)) != -1) tempOutput.write(buffer, 0, read);
                }
                source = ownedSource;
            } else source = new File(original);
            // IllegalArgumentException makes doWork fail permanently, since an absent or empty
            // source will not appear on retry.
            if (!source.isFile() || !source.canRead() || source.length() <= 0L)
                throw new IllegalArgumentException("Missing/empty recorded video: " + original);

            WorkerParameters parameters = this.b;
            // Compression runs only when videoFactor is above 1, after the stage is published as
            // progress.
            if (videoFactor > 1) {
                LinkedHashMap<String, Object> compressingStage = new LinkedHashMap<>();
                compressingStage.put("bvr_stage", "Compressing video");
                WorkData compressingProgress = new WorkData(compressingStage);
                WorkDataSerializer.serialize(compressingProgress);
                WorkProgressUpdater progressUpdater = parameters.h;
                UUID workId = parameters.a;
                SerialTaskExecutor progressExecutor = progressUpdater.taskExecutor.serialExecutor;
                ProgressUpdateTask progressTask = new ProgressUpdateTask(progressUpdater, workId, compressingProgress);
                CallbackFutures.getFuture(new ExecutorCallbackResolver(progressExecutor, "updateProgress", progressTask));
                try {
                    File compressed = VideoCompressor.compress(context, source, videoFactor);
                    // The compressed file is used only if it is a different, non-empty file
                    // strictly smaller than the source; otherwise the original is uploaded.
                    if (!compressed.equals(source) && compressed.isFile()
                            && compressed.length() > 0L && compressed.length() < source.length()) {
                        output = compressed;
                    }
                } catch (InterruptedException exception) {
                    // The interrupt flag is restored and the exception rethrown; doWork turns it
                    // into a retry.
                    Thread.currentThread().interrupt();
                    throw exception;
                } catch (Exception exception) {
                    Log.w("BVRUltimateTAG",
                            "Google Drive Media3 unavailable; backing up original " + name,
                            exception);
                }
            }

            // A stop at this point surfaces as IOException, so the job retries instead of failing.
            if (isStopped() || Thread.currentThread().isInterrupted())
                throw new IOException("Google backup stopped before uploading " + name);
            LinkedHashMap<String, Object> uploadingStage = new LinkedHashMap<>();
            uploadingStage.put("bvr_stage", "Uploading video");
            WorkData uploadingProgress = new WorkData(uploadingStage);
            WorkDataSerializer.serialize(uploadingProgress);
            WorkProgressUpdater progressUpdater = parameters.h;
            UUID workId = parameters.a;
            SerialTaskExecutor progressExecutor = progressUpdater.taskExecutor.serialExecutor;
            ProgressUpdateTask progressTask = new ProgressUpdateTask(progressUpdater, workId, uploadingProgress);
            CallbackFutures.getFuture(new ExecutorCallbackResolver(progressExecutor, "updateProgress", progressTask));
            File upload = output != null ? output : source;
            HashMap<String, String> props = new HashMap<>();
            // This app property is the key findUploadedFile searches for.
            props.put("bvrUploadId", uploadId);
            com.google.api.services.drive.model.File metadata =
                    new com.google.api.services.drive.model.File();
            metadata.q(name); metadata.p("video/mp4");
            metadata.r(Collections.singletonList(folderId));
            metadata.o(props);
            DriveRequest create = new DriveFiles(drive).create(metadata, new UploadFileContent(upload, "video/mp4"));
            create.setFields("id,name,size");
            // Turning off direct upload selects the resumable protocol. The chunk size must stay a
            // multiple of 256 KiB.
            create.mediaUploader.directUploadEnabled = false;
            // Resumable upload in 8 MiB chunks.
            create.mediaUploader.chunkSize = 8 * 1024 * 1024;
            com.google.api.services.drive.model.File uploaded =
                    (com.google.api.services.drive.model.File) create.execute();
            // Require a file ID and, when Drive reports a size, that it matches the uploaded file.
            if (uploaded == null || uploaded.h() == null || uploaded.h().isEmpty())
                throw new IOException("Google Drive returned no video file ID");
            if (uploaded.l() != null && uploaded.l() != upload.length())
                throw new IOException("Google Drive uploaded size mismatch " +
                        uploaded.l() + " != " + upload.length());
        } finally {
            if (output != null && output.exists() && !output.delete())
                FileCleanup.logDeleteFailure(output, "Could not delete temporary compressed video ", "BVRUltimateTAG");
            if (ownedSource != null && ownedSource.exists() && !ownedSource.delete())
                FileCleanup.logDeleteFailure(ownedSource, "Could not delete temporary video URI copy ", "BVRUltimateTAG");
        }
    }

    public static boolean findUploadedFile(
            @NonNull DriveClient drive,
            @NonNull String folderId,
            @NonNull String uploadId
    ) throws IOException {
        // Matches untrashed files directly inside folderId tagged with uploadId. Single quotes in
        // folderId are backslash-escaped for Drive query syntax. One hit is enough, hence page
        // size 1.
        String query = "appProperties has { key='bvrUploadId' and value='"
                + uploadId + "' } and '"
                + folderId.replace("'", "\\'")
                + "' in parents and trashed = false";
        DriveFileListRequest list = new DriveFileListRequest(drive, "GET", "files", null, FileList.class);
        list.setQuery(query);
        list.setFields("files(id,name,size)");
        list.setPageSize(1);
        FileList result = (FileList) list.execute();
        // A null result or an empty file list both mean not uploaded.
        return result != null && result.h() != null && !result.h().isEmpty();
    }

    public static void verifyAccountEmail(
            @NonNull DriveClient drive,
            @Nullable String expectedEmail
    ) throws IOException {
        // The check is skipped when no expected email is given or it lacks '@'; any signed-in
        // account may then upload.
        if (expectedEmail == null || !expectedEmail.contains("@")) return;
        DriveRequest about = new DriveAboutRequest(drive, "GET", "about", null, About.class);
        about.setFields("user(emailAddress)");
        About value = (About) about.execute();
        String actual = value != null && value.h() != null
                ? value.h().i() : null;
        // Compared case-insensitively against the trimmed expected value. A missing Drive email
        // counts as a mismatch.
        if (actual == null
                || !actual.equalsIgnoreCase(expectedEmail.trim()))
            throw new AccountMismatchException("Expected " + expectedEmail + ", got " + actual);
    }

    public static void deleteStagedImage(
            @NonNull Context context,
            @NonNull String source
    ) {
        // Content URIs are not staged copies, so only plain file paths can be deleted.
        if (source.startsWith("content://")) return;
        try {
            // Canonical paths keep symlinks and ".." from matching. Only files directly inside
            // drive_image_upload under the files or cache dir are deleted, and a failed delete is
            // only logged.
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

    public static void showUploadNotification(
            @NonNull Context context, @NonNull String name,
            @NonNull String uploadId, @NonNull String action
    ) {
        boolean video = "action.UPLOAD_VIDEO".equals(action) || "action.UPLOAD_VIDEO_URI".equals(action);
        // Completion notices are opt-in per media type, default off.
        if (!context.getSharedPreferences(PreferenceProvider.getPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean(video ? "chkNotificationAfterVideoUpload"
                        : "chkNotificationAfterImageUpload", false)) return;
        // On API 33+ without POST_NOTIFICATIONS the notice is skipped silently.
        if (Build.VERSION.SDK_INT >= 33 && context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
            return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        NotificationBuilder builder = new NotificationBuilder(context, "bvr_cloud_uploads");
        builder.notification.icon = android.R.drawable.stat_sys_upload_done;
        builder.contentTitle = NotificationBuilder.limitText("BVR Google Drive backup finished");
        builder.contentText = NotificationBuilder.limitText(name);
        builder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        builder.priority = -1;
        Notification completion = builder.build();
        // A remainder of 999 gives 0..998, so the ID is 29000..29998, outside the foreground range
        // 27410..28409. Example: uploadId "a" hashes to 97, giving 29097.
        manager.notify(29000 + Math.abs(uploadId.hashCode() % 999), completion);
    }
}
