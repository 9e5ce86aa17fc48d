/*
 * Queues and performs cloud backups of camera photos and videos to Google Drive, OneDrive or
 * Dropbox. enqueueUpload is the entry point. Google Drive upload actions and OneDrive video or
 * image actions become WorkManager requests, and most of them are deduplicated by a SHA-256
 * fingerprint of the source. Every other provider and action pair becomes an intent for this
 * service's job queue; for Google, that intent carries a key into the shared static credential
 * map. The instance methods stage, optionally compress and upload videos, and each one sends the
 * transfer through uploadToProvider and reports the outcome through safeSendResult or
 * reportFailure. Those methods and removeImageStagingCopy read the static appContext, which in the
 * shown code only enqueueUpload assigns.
 */
package com.selvitro.BVRUltimate;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.selvitro.BVRUltimate.utils.GoogleDriveUploadWorker;
import com.selvitro.BVRUltimate.utils.OneDriveImageUploadWorker;
import com.selvitro.BVRUltimate.utils.OneDriveVideoUploadWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import unnamed.IllegalStateThrower;
import androidx.work.OneTimeWorkRequest;
import unnamed.VideoCompressor;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Data;
import kotlin.collections.CollectionsKt;
import androidx.work.impl.utils.NetworkRequestCompat;
import unnamed.WorkerHandle;
import com.google.api.client.http.FileContent;
import unnamed.IntentJobService;
import com.google.api.client.googleapis.media.MediaHttpUploader;
import androidx.work.NetworkType;
import unnamed.FolderIdResultReceiver;
import unnamed.DeviceCheck;
import androidx.work.Constraints;
import com.google.api.services.drive.DriveRequest;
import unnamed.ExceptionLogger;
import com.google.api.services.drive.Drive;
import unnamed.PreferencesHelper;
import unnamed.ProviderPrefs;
import unnamed.DriveImageUploader;
import unnamed.PendingJob;
import unnamed.Preconditions2;
import unnamed.VideoFileUtils;
import unnamed.DropboxUploader2;
import unnamed.OneDriveUploader;

/**
 * Uploads photos and videos to the configured cloud provider (Google Drive,
 * OneDrive or Dropbox), either through WorkManager or as queued service work.
 * Results are reported to the receiver: 123 on success, 125 on failure.
 *
 * Constraints: WiFi-only honours preference; network connectivity is required.
 */
public class DriveUploadIntentService extends IntentJobService {
    /**
     * Shared log tag, so upload outcomes from every path can be filtered together.
     */
    private static final String TAG = "BVRUltimateTAG";
    /**
     * Application context used for resources, the cache directory and the content resolver by the
     * upload methods and removeImageStagingCopy; in the shown code it is assigned only in
     * enqueueUpload.
     */
    public static Context appContext;
    /**
     * Passes a Drive client and folder ID from enqueueUpload to the queued job. The intent itself
     * carries only the random key under bvr_google_job_key, not the Drive object. enqueueUpload
     * removes the entry again if queuing throws.
     */
    public static final ConcurrentHashMap<String, PendingJob> jobCredentialsByKey = new ConcurrentHashMap<>();

    /**
     * Drive client used by the Google branch of uploadToProvider; a null value makes that branch
     * report failure.
     */
    public Drive driveClient;
    /**
     * Stored folder ID that is handed to DriveImageUploader.resolveFolderId before each Google
     * upload.
     */
    public String folderId;
    /**
     * Remote name for URI video uploads. uploadVideoUri overwrites it with the content display
     * name or a timestamped fallback, and compressAndUploadStagedVideo uses the staging file name
     * when it is empty.
     */
    public String displayName = "";
    /**
     * Compared in uploadToProvider: "onedrive" and "dropbox" select those uploaders, and any other
     * value, including this default, takes the Google Drive path.
     */
    public String cloudProvider = "google";
    public boolean useOneDrive;
    public boolean useDropbox;
    public boolean finished;
    public boolean cancelled;

    /** Deletes the file if it exists, logging any failure. */
    public static void deleteQuietly(File f) {
        // A missing file is a no-op. A false return from delete is not logged; only thrown
        // exceptions are, including the NullPointerException a null argument causes inside the
        // try.
        try { if (f.exists()) //noinspection ResultOfMethodCallIgnored
        { f.delete(); }
        } catch (Exception e) { ExceptionLogger.logException(e, new StringBuilder("deleteQuietly:"), TAG); }
    }

    /**
     * Shared sink for "upload ended unsuccessfully": logs a tagged error line
     * and reports the failure to the receiver.
     */
    public static void reportFailure(ResultReceiver receiver, String message) {
        Log.e(TAG, "Cloud upload FAILED: " + message);
        // Result code 125 marks failure. The same text goes to logcat and under the "data" key,
        // e.g. reportFailure(r, "clip.mp4") sends "Cloud upload FAILED: clip.mp4".
        Bundle bundle = new Bundle();
        bundle.putString("data", "Cloud upload FAILED: " + message);
        safeSendResult(receiver, 125, bundle);
    }

    /**
     * Sends a result to the receiver. Never lets a missing receiver or a dead
     * handler thread make a result notification throw.
     */
    public static void safeSendResult(ResultReceiver receiver, int resultCode, Bundle data) {
        try {
            // The null check runs first because send cannot be called on null.
            // IllegalStateException gets its own catch so the dead-handler case is logged with its
            // own message; every other exception reaches the generic catch.
            if (receiver == null) {
                Log.w(TAG, "safeSendResult: receiver is null");
                return;
            }
            receiver.send(resultCode, data);
        } catch (IllegalStateException e) {
            Log.w(TAG, "safeSendResult: receiver handler thread is dead, ignoring", e);
        } catch (Exception e) {
            Log.w(TAG, "safeSendResult failed", e);
        }
    }

    /**
     * Compresses a staged copy of a URI video with Media3 and uploads it through
     * the configured cloud provider. If compression fails, the staged original
     * is uploaded instead. The staged copy is deleted only after a successful
     * upload; a compressed output is always removed.
     */
    public final void compressAndUploadStagedVideo(ResultReceiver receiver, File staging,
                                                   String originalUri, int videoFactor, boolean notify) {
        // Prefers the display name resolved from the content URI, so the remote file is not named
        // after the random temp name from createTempFile.
        String realName = (displayName != null && !displayName.isEmpty())
                ? displayName : staging.getName();
        File output = null;
        try {
            try {
                // compressVideo produces a separate output file. Only an IOException falls back to
                // the staging copy; any other exception goes to the outer catch, and output stays
                // null.
                output = VideoCompressor.compressVideo(appContext, staging, videoFactor);
            } catch (IOException m3Err) {
                Log.w(TAG, "Media3 compression failed; uploading staged original video", m3Err);
                // Pointing output at staging is what keeps the finally block from deleting the
                // source on the fallback path.
                output = staging;
            }
            boolean uploadSuccess = uploadToProvider(output, realName, cloudProvider);
            if (uploadSuccess) {
                // This is the only place the staging copy is removed, and only after a confirmed
                // upload; after a failure or exception it stays in the cache.
                deleteQuietly(staging);
                if (notify) {
                    Bundle receiverData = new Bundle();
                    receiverData.putString("data",
                            getString(R.string.drive_upload_started) + realName);
                    // Code 123 signals success; the message is the localized "upload started"
                    // string followed by the name.
                    safeSendResult(receiver, 123, receiverData);
                }
            } else {
                Log.e(TAG, "Cloud URI video failed; retained staging copy " + staging
                        + " originalUri=" + originalUri);
                reportFailure(receiver, realName + " (staged source retained)");
            }
        } catch (Exception e) {
            Log.e(TAG, "Media3 URI compression/upload FAILED; staged source retained " + staging, e);
            reportFailure(receiver, realName + " (staged source retained)");
        } finally {
            // Deletion is skipped when output is the staging file itself, so a retained source
            // survives a failed fallback upload. A null output means compression threw something
            // other than IOException, which leaves nothing to delete.
            if (output != null && !output.equals(staging)) {
                deleteQuietly(output);
            }
        }
    }

    /**
     * Uploads an already-staged video without compressing it. The staged copy
     * is deleted only after a successful upload.
     */
    public final void uploadStagedVideo(ResultReceiver receiver, File staging, String displayName,
                                        boolean notify) {
        File temp = staging;
        String realname = displayName;

        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        fileMetadata.setParents(java.util.Collections.singletonList(folderId));
        fileMetadata.setName(realname);

        FileContent mediaContent = new FileContent("video/mp4", temp);

        // The staged file is sent as it is, with no compression; uploadVideoUri takes this path
        // when the resize factor is 1.
        boolean uploadSuccess = uploadToProvider(temp, realname, cloudProvider);

        if (!uploadSuccess) {
            // This upload did NOT go through. Keep the staged copy so the
            // footage is not lost.
            reportFailure(receiver, realname + " (source retained: " + temp + ")");
        } else {
            // Uploaded OK: the local staging copy can be reclaimed.
            try {
                temp.delete();
            } catch (Exception delErr) {
                ExceptionLogger.logException(delErr, new StringBuilder("delete temp uri video:"), TAG);
            }
        }

        // Success is announced only when notify is set and the upload went through; failure was
        // already reported above, whatever notify is.
        if (notify && uploadSuccess) {
            Bundle bundle = new Bundle();
            bundle.putString("data", appContext.getResources().getString(R.string.drive_upload_started) + realname);
            safeSendResult(receiver, 123, bundle);
        }
    }

    /**
     * Deep resize through Media3, then upload through the configured cloud
     * provider. If compression fails, the original file is uploaded instead.
     * Any processing or transport failure surfaces via reportFailure.
     */
    public final void compressAndUploadVideo(ResultReceiver receiver, String fileShortName,
                                             int videoFactor, boolean notify) {
        // A null path returns silently, and no result is sent to the receiver.
        if (fileShortName == null) {
            return;
        }
        File f = new File(fileShortName);
        // The last path segment becomes the remote name even when the compressed temp file is what
        // gets uploaded, e.g. /sdcard/BVR/clip.mp4 is uploaded as clip.mp4.
        String realname = f.getName();
        File temp = null;
        try {
            try {
                temp = VideoCompressor.compressVideo(appContext, f, videoFactor);
            } catch (IOException compressErr) {
                Log.w(TAG, "Media3 compression failed; uploading original video", compressErr);
                // Setting temp to f makes the finally check below leave the original recording in
                // place.
                temp = f;
            }
            boolean uploaded = uploadToProvider(temp, realname, cloudProvider);
            if (!uploaded) {
                // The original file is not deleted here, on success or failure; only a separate
                // compressed temp file is removed in finally.
                reportFailure(receiver, realname + " (original retained)");
            } else if (notify) {
                Bundle bundle = new Bundle();
                bundle.putString("data", getString(R.string.drive_upload_started) + realname);
                safeSendResult(receiver, 123, bundle);
            }
        } catch (Exception e) {
            Log.e(TAG, "Media3 video compression/upload FAILED: " + realname, e);
            reportFailure(receiver, realname + " (original retained)");
        } finally {
            if (temp != null && !temp.equals(f)) {
                deleteQuietly(temp);
            }
        }
    }

    /** Upload a video file path straight through the configured cloud provider. */
    public final void uploadVideoDirect(ResultReceiver receiver, String fileShortName, boolean notify) {
        // A null path returns without reporting to the receiver.
        if (fileShortName == null) return;

        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        String realname;
        try {
            // lastIndexOf gives -1 when there is no slash, so +1 gives 0 and the whole string is
            // kept: "clip.mp4" stays "clip.mp4", while "/a/b/clip.mp4" becomes "clip.mp4".
            realname = fileShortName.substring(fileShortName.lastIndexOf("/") + 1);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("uploadVideoDirect:name:"), TAG);
            realname = fileShortName;
        }
        fileMetadata.setName(realname);
        fileMetadata.setParents(java.util.Collections.singletonList(folderId));
        File f = new File(fileShortName);
        // A missing or empty source file is logged as an error instead of
        // being uploaded.
        if (!f.isFile() || f.length() <= 0L) {
            Log.e(TAG, "Cloud upload FAILED: local MP4 missing/empty " + fileShortName);
            // No failure result reaches the receiver on this path.
            return;
        }
        FileContent mediaContent = new FileContent("video/mp4", f);

        // The file is sent uncompressed and is not deleted afterwards.
        boolean uploadSuccess = uploadToProvider(f, realname, cloudProvider);

        // Failure is reported whatever notify is; success is announced only when notify is true.
        if (!uploadSuccess) reportFailure(receiver, realname);
        if ((!notify) || (!uploadSuccess)) return;
        Bundle bundle = new Bundle();
        bundle.putString("data", appContext.getResources().getString(R.string.drive_upload_started) + realname);
        safeSendResult(receiver, 123, bundle);
    }

    /**
     * Uploads a video through the given provider. For Google Drive, the target
     * folder is resolved first and the returned file ID and size are checked.
     * Returns whether the upload succeeded.
     */
    public final boolean uploadToProvider(File media, String realName, String provider) {
        // driveClient and folderId are read once, so changing the fields while an upload runs does
        // not affect this call.
        final Drive uploadCredential = driveClient;
        final String uploadFolderId = folderId;
        // Starts false and becomes true only after an uploader returns without throwing, so any
        // exception caught below makes the method return false.
        final boolean[] uploaded = new boolean[]{false};
        try {
            // OneDrive and Dropbox count as successful as soon as their uploader returns; no ID or
            // size is checked for them.
            if ("onedrive".equals(provider)) {
                OneDriveUploader.uploadToOneDrive(appContext, media, realName);
                uploaded[0] = true;
            } else if ("dropbox".equals(provider)) {
                DropboxUploader2.uploadFile(appContext, media, realName);
                uploaded[0] = true;
            } else {
                // Both precondition failures throw inside the try, so they are logged and turned
                // into a false result instead of propagating.
                if (uploadCredential == null)
                    throw new IllegalStateException("Google Drive not connected");
                if (!media.isFile() || !media.canRead() || media.length() <= 0L)
                    throw new IOException("Video file missing or empty: " + media);

                // The parent folder comes from DriveImageUploader.resolveFolderId, given the
                // client and the stored folder ID.
                String parentFolderId = DriveImageUploader.resolveFolderId(
                        appContext, uploadCredential, uploadFolderId);
                com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File();
                metadata.setName(realName);
                metadata.setMimeType("video/mp4");
                metadata.setParents(Collections.singletonList(parentFolderId));
                DriveRequest request = uploadCredential.files().create(
                        metadata, new FileContent("video/mp4", media));
                // Only id, name and size are requested back, which is what the checks below need.
                request.setFields("id,name,size");
                MediaHttpUploader uploader = request.getMediaHttpUploader();
                // With direct upload off, the uploader sends the file as a resumable upload in 8
                // MiB chunks of 8,388,608 bytes, so a 20 MiB video takes three chunk requests.
                uploader.setDirectUploadEnabled(false);
                uploader.setChunkSize(8 * 1024 * 1024);
                com.google.api.services.drive.model.File uploadedMetadata =
                        (com.google.api.services.drive.model.File) request.execute();
                // A missing or empty ID counts as failure even though execute returned normally.
                if (uploadedMetadata == null || uploadedMetadata.getId() == null
                        || uploadedMetadata.getId().isEmpty())
                    throw new IOException("Drive returned no file ID for " + realName);
                // Sizes are compared only when Drive reports one. A 10,485,760-byte file reported
                // as 10,485,000 fails, while a null size passes.
                if (uploadedMetadata.getSize() != null
                        && uploadedMetadata.getSize().longValue() != media.length())
                    throw new IOException("Drive uploaded size mismatch for " + realName);
                media.length();
                uploaded[0] = true;
            }
        } catch (Exception error) {
            Log.e(TAG, "Cloud video upload failed: " + realName, error);
        }
        return uploaded[0];
    }

    /** Copies a content URI video to a temp file in the cache, then uploads it,
     *  compressing it first unless the resize factor is 1. */
    public final void uploadVideoUri(ResultReceiver receiver, String fileShortName, int videoFactor, boolean notify) {
        // A null source returns without reporting to the receiver.
        if (fileShortName == null) return;
        File temp = null;
        try {
            android.net.Uri uri = android.net.Uri.parse(fileShortName);
            // Sets the instance displayName that compressAndUploadStagedVideo later reads. An
            // empty result is replaced by a timestamped name such as BVR-video-<millis>.mp4.
            displayName = VideoFileUtils.getDisplayNameFromUri(appContext, uri);
            if (displayName.isEmpty()) {
                displayName = "BVR-video-" + System.currentTimeMillis() + ".mp4";
            }
            // The staging copy goes into the app cache under a random name; the display name, not
            // this name, is used remotely.
            temp = File.createTempFile("bvr-video-uri-", ".mp4", appContext.getCacheDir());
            // If the resolver yields null, the read below throws NullPointerException, which
            // reaches the outer catch; that catch deletes temp and reports failure.
            InputStream is = appContext.getContentResolver().openInputStream(android.net.Uri.parse(fileShortName));
            OutputStream os = new FileOutputStream(temp);
            try {
                // Copies in 2 KiB chunks; a 5,000-byte source is read as 2048, 2048 and 904 bytes,
                // and then -1 ends the loop.
                byte[] buf = new byte[2048];
                int n;
                try {
                    while ((n = is.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                } catch (IOException ioEx) {
                    // A failed read abandons the partial copy; it is not
                    // passed on for upload.
                    throw ioEx;
                }
                os.flush();
            } finally {
                // Both streams are closed whether or not the copy succeeded, and close errors are
                // swallowed so they cannot replace an exception from the copy.
                if (is != null) {
                    try { is.close(); } catch (Exception e) {
                        /* quiet cleanup */
                    }
                }
                try { os.close(); } catch (Exception e) {
                    /* quiet cleanup */
                }
            }
            // If the temp file no longer exists, the method returns without uploading or sending
            // any result.
            if (!temp.exists()) return;
            // Factor 1 means no resize: upload the staged copy as it is.
            if (videoFactor == 1) {
                uploadStagedVideo(receiver, temp, displayName, notify);
            } else {
                // The original URI string is passed only so it appears in failure log lines.
                compressAndUploadStagedVideo(receiver, temp, fileShortName, videoFactor, notify);
            }
        } catch (Exception e) {
            // A failure in the name lookup, temp creation or copy ends here: the partial copy is
            // deleted and failure is reported under the current displayName.
            ExceptionLogger.logException(e, new StringBuilder("uploadVideoUri:"), TAG);
            if (temp != null) deleteQuietly(temp);
            reportFailure(receiver, displayName);
        }
    }

    /** Queues an upload. Google Drive uploads and OneDrive image/video uploads
     *  go through WorkManager; any other upload is queued as work for this
     *  service, optionally only while on WiFi. */
    public static void enqueueUpload(Context xContext, FolderIdResultReceiver FolderIdResultReceiver,
                                     Drive CloudCredential, String FileShortName, String GoogleDriveFolderId, String Action, String CameraLabel) {
        Context appCtx = xContext.getApplicationContext();
        // The static field holds the application context rather than the caller's context, so an
        // activity is not kept alive through it.
        appContext = appCtx;
        SharedPreferences preferences = PreferencesHelper.getPreferences(appCtx);
        // One WiFi-only preference applies to every path: an UNMETERED constraint for WorkManager
        // requests, or a check of the current network for service work.
        boolean wifiOnly = preferences.getBoolean("checkBoxBackupGoogleOnlyWifi", false);

        // With Google as provider and any of these four actions, the upload goes to
        // GoogleDriveUploadWorker; CloudCredential and GoogleDriveFolderId are not passed on this
        // path.
        if ("google".equals(ProviderPrefs.getCloudProvider(appCtx))
                && ("action.UPLOAD_DATA".equals(Action)
                || "action.UPLOAD_DATA_URI".equals(Action)
                || "action.UPLOAD_VIDEO".equals(Action)
                || "action.UPLOAD_VIDEO_URI".equals(Action))) {
            int videoFactor = 1;
            try {
                // A non-numeric resize preference leaves the factor at 1; values below 1 are
                // raised to 1 when they are put into the work data.
                videoFactor = Integer.parseInt(preferences.getString("settings_drive_resize", "1"));
            } catch (Exception e) {
            }
            boolean resizeImages = preferences.getBoolean(
                    "checkBoxBackupGoogleResizeImages", true);
            // A null source throws NullPointerException here; a blank one is logged and dropped.
            if (FileShortName.trim().isEmpty()) {
                Log.e(TAG, "Google backup not enqueued: empty source");
                return;
            }
            Context context = appCtx.getApplicationContext();
            String accountEmail = PreferencesHelper.getPreferences(context)
                    .getString("internal_google_drive_account_name", "");
            if (accountEmail == null) accountEmail = "";

            // Holding a persistable read grant lets the worker open the content URI after the
            // initial delay. If taking the grant fails, the error is ignored and the work is
            // queued anyway.
            if (FileShortName.startsWith("content://")) {
                try {
                    context.getContentResolver().takePersistableUriPermission(
                            android.net.Uri.parse(FileShortName),
                            android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception e) {
                }
            }

            File sourceFile = new File(FileShortName);
            // Joins source, action, account and, for a real file, its size and modification time
            // with newlines. A content URI adds the literal "uri", so the same URI, action and
            // account always give the same ID, while a file rewritten with a new size or time gets
            // a new one.
            String fingerprint = FileShortName + '\n' + Action + '\n' + accountEmail
                    + '\n'
                    + (sourceFile.isFile()
                    ? sourceFile.length() + ":" + sourceFile.lastModified()
                    : "uri");
            final String uploadId;
            try {
                // SHA-256 yields 32 bytes, which is 64 hex digits; only the first 32 digits (128
                // bits) are kept as the ID.
                byte[] hash = MessageDigest.getInstance("SHA-256")
                        .digest(fingerprint.getBytes(StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder(hash.length << 1);
                for (byte item : hash) {
                    // Masking turns the signed byte into 0 to 255 so each byte prints as exactly
                    // two hex digits, e.g. -1 becomes 255, which prints as ff.
                    builder.append(String.format(Locale.US, "%02x", item & 0xff));
                }
                uploadId = builder.toString().substring(0, 32);
            } catch (Exception e) {
                // If SHA-256 is unavailable, control passes to throwIllegalState and nothing is
                // queued.
                IllegalStateThrower.throwIllegalState("SHA-256 unavailable", e);
                return;
            }
            // Content URIs get an empty source name; file paths keep their file name.
            String captureSourceName = FileShortName.startsWith("content://")
                    ? "" : sourceFile.getName();
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("source", FileShortName);
            values.put("action", Action);
            values.put("camera", CameraLabel == null ? "0" : CameraLabel);
            // Math.max turns a 0 or negative preference value into 1.
            values.put("videoFactor", Math.max(1, videoFactor));
            values.put("resizeImage", resizeImages);
            values.put("wifiOnly", wifiOnly);
            values.put("accountEmail", accountEmail);
            values.put("uploadId", uploadId);
            values.put("sourceName", captureSourceName);
            Data inputData = new Data(values);
            Data.toByteArrayInternalV1(inputData);
            LinkedHashSet triggers = new LinkedHashSet<>();
            // UNMETERED when WiFi-only is set; otherwise any connected network will do.
            NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED;
            NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
            Set contentTriggers = CollectionsKt.toSet(triggers);
            // Full constructor arguments: no specific network request, the chosen network type, no
            // charging, idle, battery or storage requirement, -1 for both trigger delays, and an
            // empty content-URI trigger set.
            Constraints constraints = new Constraints(networkRequest, networkType,
                    false, false, false, false, -1L, -1L, contentTriggers);
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(GoogleDriveUploadWorker.class);
            requestBuilder.setConstraints(constraints).setInputData(inputData);
            // Waits 30 seconds before the first run, even if the network constraint is already
            // met.
            requestBuilder.setInitialDelay(30L, TimeUnit.SECONDS);
            requestBuilder.addTag("bvr_google_drive_upload");
            requestBuilder.addTag("bvr_name:" + (captureSourceName == null || captureSourceName.isEmpty()
                    ? FileShortName.substring(Math.max(0, FileShortName.lastIndexOf('/') + 1))
                    : captureSourceName));
            // A tag unique to this upload ID, so this one request can be looked up by tag.
            requestBuilder.addTag("bvr_google_" + uploadId);
            OneTimeWorkRequest request = requestBuilder.build();
            WorkManager workManager = WorkManager.getInstance(context);
            // KEEP with a fingerprint-based name turns a repeat request for the same source,
            // action and account into a no-op while the earlier work is still pending or running;
            // once that work has finished, a new request is queued.
            workManager.enqueueUniqueWork(
                    "bvr-google-" + uploadId, ExistingWorkPolicy.KEEP, request);
            return;
        }
        // OneDrive videos use a plain enqueue, so unlike the other WorkManager paths, repeated
        // calls for the same source each create their own request.
        if ("onedrive".equals(ProviderPrefs.getCloudProvider(appCtx))
                && ("action.UPLOAD_VIDEO".equals(Action)
                || "action.UPLOAD_VIDEO_URI".equals(Action))) {
            int videoFactor = 1;
            try {
                videoFactor = Integer.parseInt(preferences.getString(
                        "settings_drive_resize", "1"));
            } catch (Exception e) {
            }
            // source_uri is true only for the URI video action; it is derived from Action, not
            // from the source string's prefix.
            boolean uri = "action.UPLOAD_VIDEO_URI".equals(Action);
            if (FileShortName.trim().isEmpty()) {
                // A blank source goes to Preconditions2.fail; the return after it applies only if
                // that call comes back.
                Preconditions2.fail("OneDrive source is empty");
                return;
            }
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED;
            NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
            Set contentTriggers = CollectionsKt.toSet(triggers);
            Constraints constraints = new Constraints(networkRequest, networkType,
                    false, false, false, false, -1L, -1L, contentTriggers);
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("source", FileShortName);
            values.put("source_uri", uri);
            values.put("resize_factor", Math.max(1, videoFactor));
            Data inputData = new Data(values);
            Data.toByteArrayInternalV1(inputData);
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(OneDriveVideoUploadWorker.class);
            requestBuilder.setConstraints(constraints).setInputData(inputData);
            // Ten-minute initial delay, compared with 30 seconds on the other WorkManager paths.
            requestBuilder.setInitialDelay(10L, TimeUnit.MINUTES);
            requestBuilder.addTag("bvr_onedrive_video");
            requestBuilder.addTag("bvr_name:" + FileShortName.substring(
                    Math.max(0, FileShortName.lastIndexOf('/') + 1)));
            OneTimeWorkRequest request = requestBuilder.build();
            WorkManager.getInstance(appCtx.getApplicationContext()).enqueue(request);
            Objects.toString(request.getId());
            return;
        }
        // OneDrive images use unique work keyed by their own fingerprint. Unlike the Google
        // fingerprint, it is joined with "|" and includes the camera label and resize flag, but
        // not the action or the account.
        if ("onedrive".equals(ProviderPrefs.getCloudProvider(appCtx))
                && ("action.UPLOAD_DATA".equals(Action)
                || "action.UPLOAD_DATA_URI".equals(Action))) {
            boolean resizeImages = preferences.getBoolean(
                    "checkBoxBackupGoogleResizeImages", true);
            if (FileShortName.trim().isEmpty()) {
                Log.e("BVR-OneDriveImage", "Cannot queue empty OneDrive image source");
                return;
            }
            Context context = appCtx.getApplicationContext();
            File sourceFile = new File(FileShortName);
            String fingerprint = FileShortName + "|" + CameraLabel + "|"
                    + resizeImages + "|"
                    + (sourceFile.isFile()
                    ? sourceFile.length() + "|" + sourceFile.lastModified()
                    : "uri");
            final String uploadId;
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256")
                        .digest(fingerprint.getBytes(StandardCharsets.UTF_8));
                StringBuilder builder = new StringBuilder();
                for (byte item : hash) {
                    builder.append(String.format(Locale.US, "%02x", item & 0xff));
                }
                uploadId = builder.toString().substring(0, 32);
            } catch (Exception e) {
                IllegalStateThrower.throwIllegalState("SHA-256 not supported", e);
                return;
            }
            // The default label is the text after the last slash; for a content URI it is replaced
            // by the resolved display name when that lookup succeeds.
            String defaultName = FileShortName.substring(
                    Math.max(0, FileShortName.lastIndexOf('/') + 1));
            if (FileShortName.startsWith("content://")) {
                try {
                    context.getContentResolver().takePersistableUriPermission(
                            android.net.Uri.parse(FileShortName),
                            android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (Exception ignored) {
                }
                try {
                    defaultName = VideoFileUtils.getDisplayNameFromUri(
                            context, android.net.Uri.parse(FileShortName));
                } catch (Exception ignored) {
                }
            }
            // An empty name, such as one from a path ending in "/", is tagged as "OneDrive image".
            String label = defaultName.isEmpty()
                    ? "OneDrive image" : defaultName;
            LinkedHashMap<String, Object> values = new LinkedHashMap<>();
            values.put("source", FileShortName);
            values.put("camera", CameraLabel == null ? "0" : CameraLabel);
            values.put("resize", resizeImages);
            Data inputData = new Data(values);
            Data.toByteArrayInternalV1(inputData);
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(OneDriveImageUploadWorker.class);
            LinkedHashSet triggers = new LinkedHashSet<>();
            NetworkType networkType = wifiOnly ? NetworkType.UNMETERED : NetworkType.CONNECTED;
            NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
            Set contentTriggers = CollectionsKt.toSet(triggers);
            Constraints constraints = new Constraints(networkRequest, networkType,
                    false, false, false, false, -1L, -1L, contentTriggers);
            requestBuilder.setConstraints(constraints).setInputData(inputData);
            requestBuilder.setInitialDelay(30L, TimeUnit.SECONDS);
            requestBuilder.addTag("bvr_onedrive_image");
            requestBuilder.addTag("bvr_name:" + label);
            OneTimeWorkRequest request = requestBuilder.build();
            // KEEP with the fingerprint name drops a duplicate while matching work is still
            // pending or running.
            WorkManager.getInstance(context).enqueueUniqueWork(
                    "bvr-onedrive-image-" + uploadId,
                    ExistingWorkPolicy.KEEP, request);
            Objects.toString(request.getId());
            return;
        }

        // All remaining provider and action pairs become service work. With WiFi-only set, the
        // work is queued only if DeviceCheck reports WIFI right now; otherwise the method returns
        // without queuing or reporting anything.
        if (!wifiOnly || DeviceCheck.getNetworkType(appCtx).equals("WIFI")) {
            String jobKey = null;
            long now = Calendar.getInstance().getTimeInMillis();

            Intent mServiceIntent = new Intent(appCtx, DriveUploadIntentService.class);
            // The receiver travels as a parcelable extra, and getResultReceiver reads it back
            // under the same "receiver" key.
            mServiceIntent.putExtra("receiver", FolderIdResultReceiver);
            mServiceIntent.putExtra("FileShortName", FileShortName);
            mServiceIntent.putExtra("cameraLabel", CameraLabel);
            mServiceIntent.setAction(Action);
            String provider = ProviderPrefs.getCloudProvider(appCtx);
            // Provider and folder ID are recorded in the intent as they are at enqueue time.
            mServiceIntent.putExtra("bvr_cloud_provider_for_job", provider);
            mServiceIntent.putExtra("bvr_google_folder_id_for_job", GoogleDriveFolderId);
            if ("google".equals(provider)) {
                // Google service work needs a connected Drive client; without one nothing is
                // queued.
                if (CloudCredential == null) {
                    Log.e(TAG, "Cannot queue Google Drive upload: account is not connected");
                    return;
                }
                // A fresh random key per job, so two queued uploads of the same source do not
                // share a map entry.
                jobKey = UUID.randomUUID().toString();
                jobCredentialsByKey.put(jobKey, new PendingJob(CloudCredential, GoogleDriveFolderId));
                mServiceIntent.putExtra("bvr_google_job_key", jobKey);
            }

            // The resize factor is always sent; 1 (also used when the
            // preference is not a number) means no resize.
            String settingsPrefsVideo = preferences.getString("settings_drive_resize", "1");
            boolean settingsPrefsImages = preferences.getBoolean("checkBoxBackupGoogleResizeImages", true);
            int uniformFactor;
            try {
                uniformFactor = Integer.parseInt(settingsPrefsVideo);
            } catch (Exception e) {
                e.toString();
                uniformFactor = 1;
            }
            // Unlike the WorkManager paths, this factor is not clamped, so a 0 or negative
            // preference value is sent as it is.
            mServiceIntent.putExtra("GoogledriveResize", uniformFactor);
            mServiceIntent.putExtra("GoogledriveImageResize", settingsPrefsImages);

            try {
                ComponentName cn = new ComponentName(appCtx, DriveUploadIntentService.class);
                // Holding IntentJobService.lock serializes worker lookup, job-ID setup and enqueue
                // with other code using the same lock; the value 1000 is passed to both getWorker
                // and ensureJobId.
                synchronized (IntentJobService.lock) {
                    WorkerHandle workerHandle = IntentJobService.getWorker(appCtx, cn, true, 1000);
                    workerHandle.ensureJobId(1000);
                    workerHandle.enqueueWork(mServiceIntent);
                }
            } catch (RuntimeException enqueueError) {
                // If queuing throws, the credential entry just stored is removed so it does not
                // stay in the static map, and the error is rethrown to the caller.
                if (jobKey != null) jobCredentialsByKey.remove(jobKey);
                throw enqueueError;
            }
        }
    }

    /** Reads the result receiver from the intent; returns null if that fails. */
    public static ResultReceiver getResultReceiver(Intent workIntent) {
        try {
            // API 33 adds the typed getParcelableExtra overload; older releases use the untyped
            // form.
            if (Build.VERSION.SDK_INT >= 33) {
                return workIntent.getParcelableExtra("receiver", ResultReceiver.class);
            }
            return workIntent.getParcelableExtra("receiver");
        } catch (Exception e) {
            Log.w(TAG, "getReceiver failed", e);
            // A failed read yields null, which safeSendResult treats as nothing to notify.
            return null;
        }
    }

    /**
     * Deletes an image staging copy, but only if it is a file directly inside
     * the cache's "drive_image_upload" folder, so a bad path cannot delete an
     * arbitrary file.
     */
    public static void removeImageStagingCopy(String imagePath) {
        if (imagePath == null) return;
        try {
            // Canonical paths resolve ".." and symbolic links before the comparison. For example,
            // cache/drive_image_upload/../x.jpg resolves to cache/x.jpg, whose parent is not the
            // image folder, so nothing is deleted.
            File candidate = new File(imagePath).getCanonicalFile();
            File imageCacheDirectory = new File(appContext.getCacheDir(), "drive_image_upload")
                    .getCanonicalFile();
            // Only a regular file directly inside the folder is deleted; subfolder contents,
            // directories, missing files and outside paths are left alone. The warning is logged
            // only when delete returns false.
            if (imageCacheDirectory.equals(candidate.getParentFile())
                    && candidate.isFile() && !candidate.delete()) {
                Log.w(TAG, "Cannot remove uploaded image staging copy: " + candidate);
            }
        } catch (Exception e) {
            // Canonicalization I/O errors, or a NullPointerException from an unset appContext, are
            // only logged here.
            Log.w(TAG, "Cannot remove image staging copy", e);
        }
    }
}
