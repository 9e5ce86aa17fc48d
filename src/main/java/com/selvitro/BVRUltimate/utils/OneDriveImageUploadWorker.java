package com.selvitro.BVRUltimate.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.LinkedHashMap;

import unnamed.FailureResult;
import unnamed.OneDriveUploader;
import unnamed.ProgressData;
import unnamed.RetryResult;
import unnamed.SuccessResult;
import unnamed.WorkDataValidator;
import unnamed.WorkResult;

/**
 * Uploads one staged image to OneDrive, giving up after 12 failed attempts.
 */
public final class OneDriveImageUploadWorker extends Worker {
    public OneDriveImageUploadWorker(@NonNull Context context,
                                     @NonNull WorkerParameters parameters) {
        super(context, parameters);
    }

    @Override public final WorkResult d() {
        WorkerParameters params = this.b;
        int attempt = params.c;
        ProgressData input = params.b;
        String source = input.getString("source");
        // A missing or empty source cannot succeed on retry, so it fails at once.
        if (source == null || source.isEmpty()) return new FailureResult();
        try {
            if (b()) return new RetryResult();
            OneDriveUploader.uploadImage(this.a, source,
                    input.getString("camera"),
                    input.getBoolean("resize", false));
            // Runs only after the upload returns; cleanup errors are logged and never turn the
            // success into a failure.
            deleteStagedImage(source);
            return new SuccessResult();
        } catch (Exception error) {
            Log.w("BVR-OneDriveImage", "OneDrive image upload failed attempt="
                    + (attempt + 1) + " source=" + source, error);
            // Attempts count from 0, so attempt 11, the twelfth try, is the last. Its failure
            // returns output data with "error" set to the message, or to "Upload failed" when the
            // message is null.
            if (attempt + 1 >= 12 || b()) {
                String message = error.getMessage() == null ? "Upload failed" : error.getMessage();
                LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                values.put("error", message);
                ProgressData failure = new ProgressData(values);
                WorkDataValidator.validate(failure);
                return new FailureResult(failure);
            }
            // The staged file is kept so a retry can upload it again.
            return new RetryResult();
        }
    }

    /**
     * Follows the same canonical-path and exact-parent rules as the Google Drive worker's cleanup.
     */
    public final void deleteStagedImage(String path) {
        // Only files in BVR's own staging directories are removed; content URIs are never touched.
        Context context = this.a;
        if (path.startsWith("content://")) return;
        try {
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
