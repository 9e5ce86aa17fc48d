package com.selvitro.BVRUltimate;

import android.os.Bundle;
import android.util.Log;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.Collections;

import unnamed.ExportListener2;

/**
 * Uploads the resized copy of a recording once it is written, then deletes the copy. The upload
 * runs on its own thread, since the composer reports on the main thread.
 */
public final class VideoResizeUploadListener implements ExportListener2 {
    private static final String TAG = "BVRUltimateTAG";

    public final JobService service;
    public final java.io.File resizedFile;
    public final String sourcePath;
    public final boolean showMessage;

    public VideoResizeUploadListener(JobService service, java.io.File resizedFile, String sourcePath, boolean showMessage) {
        this.service = service;
        this.resizedFile = resizedFile;
        this.sourcePath = sourcePath;
        this.showMessage = showMessage;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCompleted() {
        new Thread(() -> {
            String fileName = resizedFile.getName();
            try {
                File fileMetadata = new File();
                fileMetadata.setName(fileName);
                fileMetadata.setParents(Collections.singletonList(JobService.folderID));
                Drive driveService = JobService.mDriveService;
                if (driveService != null) {
                    driveService.files().create(fileMetadata, new FileContent("video/mp4", resizedFile))
                            .setFields("id, parents")
                            .execute();
                }
            } catch (Exception ex) {
                Log.e(TAG, "JobService:" + ex.toString());
            } finally {
                resizedFile.delete();
                if (showMessage && service.mResultReceiver != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", JobService.mContext.getResources().getString(R.string.driveUploadedGeneral) + fileName);
                    service.mResultReceiver.send(JobService.SHOW_RESULT, bundle);
                }
            }
        }).start();
    }

    @Override
    public void onCanceled() {
        resizedFile.delete();
    }

    @Override
    public void onFailed(Exception e) {
        Log.e(TAG, "JobService: resize of " + sourcePath + " failed: " + e);
        resizedFile.delete();
    }
}
