/*
 * Uploads one recorded video to OneDrive as a WorkManager job. doWork turns the "source" input
 * into a readable local file, copying content URIs into a cache file first. It then picks a remote
 * name, tries to compress the video, and uploads the result. Errors go through failWithMessage,
 * which asks for a retry until the attempt limit or a stop, then fails with an "error" output
 * value. The finally block removes the compressed output and any copy this job made itself, and
 * leaves a file given by path in place.
 */
package com.selvitro.BVRUltimate.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AuthException;
import unnamed.LogUtils;
import unnamed.OneDriveUploader;
import unnamed.VideoCompressor;

public final class OneDriveVideoUploadWorker extends Worker {

    private static final String TAG = "BVR-OneDriveWork";

    public OneDriveVideoUploadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        Data input = getInputData();
        String source = input.getString("source");
        // With no source no attempt can succeed, so this fails at once instead of retrying.
        if (source == null || source.isEmpty()) {
            Log.e(TAG, "OneDrive work has no recording reference");
            return new Result.Failure();
        }

        boolean sourceIsUri = input.getBoolean("source_uri", false)
                || source.startsWith("content://");
        File originalFile = null;
        File fileToUpload = null;
        boolean createdOriginalFile = false;
        try {
            // Checking here avoids copying a large file for a job that is already being cancelled.
            if (isStopped()) return new Result.Retry();

            if (sourceIsUri) {
                originalFile = copyUriToTempFile(Uri.parse(source));
                // Set only after the copy returns; if copying throws, copyUriToTempFile has
                // already deleted its file.
                createdOriginalFile = true;
            } else {
                Uri sourceUri = Uri.parse(source);
                if ("file".equalsIgnoreCase(sourceUri.getScheme())) {
                    originalFile = new File(sourceUri.getPath());
                } else {
                    originalFile = new File(source);
                }
            }

            // An empty or unreadable file fails for good, without retrying.
            if (originalFile == null || !originalFile.isFile() || !originalFile.canRead()
                    || originalFile.length() == 0L) {
                Log.e(TAG, "OneDrive upload source missing or unreadable: " + source);
                return new Result.Failure();
            }

            // A URI copy has a random temp name, so the provider's display name is used; if that
            // is null or blank, a name built from the work id takes its place.
            String remoteName = sourceIsUri ? resolveDisplayName(Uri.parse(source)) : originalFile.getName();
            if (remoteName == null || remoteName.trim().isEmpty()) {
                remoteName = "BVR-video-" + getId() + ".mp4";
            }

            // A missing, zero or negative resize_factor becomes 1.
            int effectiveResize = Math.max(1, input.getInt("resize_factor", 0));
            try {
                fileToUpload = VideoCompressor.compressVideo(context, originalFile, effectiveResize);
            } catch (IOException e) {
                Log.w(TAG, "Media3 compression unavailable; uploading original instead", e);
                fileToUpload = originalFile;
            }

            // Checked again after compression, which may take long, so a stopped job does not
            // start the network upload.
            if (isStopped()) return new Result.Retry();
            OneDriveUploader.uploadToOneDrive(context, fileToUpload, remoteName);
            return new Result.Success();
        } catch (AuthException e) {
            Log.w(TAG, "OneDrive upload waiting for Cloud settings sign-in: " + e.getMessage());
            // Sign-in errors still retry until the attempt limit, which gives the user time to
            // connect an account.
            return failWithMessage("Microsoft account must be connected");
        } catch (InterruptedException e) {
            // Restores the interrupt flag that was cleared when the exception was thrown.
            Thread.currentThread().interrupt();
            Log.w(TAG, "OneDrive upload interrupted", e);
            return new Result.Retry();
        } catch (Exception e) {
            Log.e(TAG, "OneDrive video upload failed: " + source
                    + " attempt=" + (getRunAttemptCount() + 1), e);
            return failWithMessage(e.getMessage());
        } finally {
            // The equals check keeps the original in place when compression fell back to it.
            if (fileToUpload != null && originalFile != null
                    && !fileToUpload.equals(originalFile)
                    && fileToUpload.exists()
                    && !fileToUpload.delete()) {
                LogUtils.logWarning(fileToUpload,
                        "Could not delete Media3 compressed temporary output: ",
                        TAG);
            }
            if (createdOriginalFile && originalFile != null
                    && originalFile.exists()
                    && !originalFile.delete()) {
                LogUtils.logWarning(originalFile,
                        "Could not remove temporary OneDrive upload copy: ",
                        TAG);
            }
        }
    }

    @NonNull
    public final File copyUriToTempFile(@NonNull Uri source) throws IOException {
        Context appContext = getApplicationContext();
        File target = File.createTempFile("bvr_onedrive_video_", ".mp4", appContext.getCacheDir());
        try (InputStream input = appContext.getContentResolver().openInputStream(source);
             OutputStream output = new FileOutputStream(target)) {
            if (input == null) {
                throw new IOException("Cannot open OneDrive source URI: " + source);
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            // A stop throws InterruptedIOException, an IOException, so the catch below deletes the
            // partial file; in doWork it then reaches failWithMessage, which returns Failure
            // because the job is stopped.
            while ((read = input.read(buffer)) >= 0) {
                if (isStopped()) {
                    throw new InterruptedIOException(
                            "OneDrive job stopped while copying media");
                }
                if (read > 0) output.write(buffer, 0, read);
            }
            return target;
        } catch (IOException | RuntimeException e) {
            if (!target.delete()) {
                Log.w(TAG, "Could not remove failed URI staging file");
            }
            throw e;
        }
    }

    @Nullable
    public final String resolveDisplayName(@NonNull Uri source) {
        try (Cursor cursor = getApplicationContext().getContentResolver()
                .query(source, new String[]{OpenableColumns.DISPLAY_NAME},
                        null, null, null)) {
            // Only the first column of the first row is read; a failed query is logged and gives
            // null, like an empty result.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            Log.w(TAG, "Cannot resolve OneDrive video name from URI", e);
        }
        return null;
    }

    @NonNull
    public final Result failWithMessage(@Nullable String message) {
        // Give up after 16 attempts or when the work has been stopped
        if (getRunAttemptCount() + 1 >= 16
                || isStopped()) {
            Log.e(TAG, "OneDrive upload permanently failed after attempts: " + message);
            Map<String, Object> errorValues = new LinkedHashMap<>();
            errorValues.put("error", message == null ? "Unknown" : message);
            Data errorData = new Data.Builder().putAll(errorValues).build();
            return new Result.Failure(errorData);
        }
        Log.w(TAG, "OneDrive upload will retry: " + message);
        return new Result.Retry();
    }
}
