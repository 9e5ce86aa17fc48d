/*
 * Runs as a WorkManager background job that uploads one image, named by the "source" input,
 * through OneDriveUploader and passes the "camera" and "resize" inputs along. On success the
 * staged copy is deleted. When the upload throws, the job asks for a retry until the twelfth
 * attempt or a stop request, then fails with an "error" entry in its output data.
 */
package com.selvitro.BVRUltimate.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.LinkedHashMap;

import androidx.work.Data;
import androidx.work.ListenableWorker.Result;
import unnamed.OneDriveUploader;

public final class OneDriveImageUploadWorker extends Worker {
    public OneDriveImageUploadWorker(@NonNull Context context,
                                     @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override public final Result doWork() {
        int attempt = getRunAttemptCount();
        Data input = getInputData();
        String source = input.getString("source");
        // A missing or empty source fails at once, since retrying with the same input could not
        // succeed.
        if (source == null || source.isEmpty()) return new Result.Failure();
        try {
            // A stop requested before the upload starts returns Retry, so nothing is sent and the
            // work stays pending.
            if (isStopped()) return new Result.Retry();
            OneDriveUploader.uploadImage(getApplicationContext(), source,
                    input.getString("camera"),
                    input.getBoolean("resize", false));
            deleteStagedImage(source);
            return new Result.Success();
        } catch (Exception error) {
            Log.w("BVR-OneDriveImage", "OneDrive image upload failed attempt="
                    + (attempt + 1) + " source=" + source, error);
            // getRunAttemptCount starts at zero, so attempt + 1 is the attempt number: at attempt
            // = 11 the sum reaches 12 and the job gives up, allowing twelve tries in total.
            if (attempt + 1 >= 12 || isStopped()) {
                // A null exception message falls back to fixed text, so the failure output always
                // carries an error value.
                String message = error.getMessage() == null ? "Upload failed" : error.getMessage();
                LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                values.put("error", message);
                Data failure = new Data(values);
                Data.toByteArrayInternalV1(failure);
                return new Result.Failure(failure);
            }
            // The staged file is kept so a retry can upload it again.
            return new Result.Retry();
        }
    }

    public final void deleteStagedImage(String path) {
        // Only files in BVR's own staging directories are removed; content URIs are never touched.
        Context context = getApplicationContext();
        if (path.startsWith("content://")) return;
        try {
            // Canonical paths resolve symlinks and ".." segments, so the parent check below
            // matches only files sitting directly inside one of the two drive_image_upload
            // folders, not in their subfolders.
            File file = new File(path).getCanonicalFile();
            File owned = new File(context.getFilesDir(), "drive_image_upload")
                    .getCanonicalFile();
            File cache = new File(context.getCacheDir(), "drive_image_upload")
                    .getCanonicalFile();
            if ((owned.equals(file.getParentFile()) || cache.equals(file.getParentFile()))
                    && file.isFile() && !file.delete()) {
                Log.w("BVR-OneDriveImage", "Cannot clean uploaded staged image");
            }
        } catch (Exception error) {
            Log.w("BVR-OneDriveImage", "Cannot clean staged image", error);
        }
    }
}
