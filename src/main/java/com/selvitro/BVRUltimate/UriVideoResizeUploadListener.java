package com.selvitro.BVRUltimate;

import android.os.Bundle;
import android.util.Log;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.Collections;

import unnamed.ExportListener2;

/**
 * Uploads the resized copy of a recording read from a content URI, then deletes both the resized
 * copy and the cache copy it was made from. The upload runs on its own thread, since the composer
 * reports on the main thread.
 */
public final class UriVideoResizeUploadListener implements ExportListener2 {
    private static final String TAG = "BVRUltimateTAG";

    public final JobService service;
    public final java.io.File cacheCopy;
    public final java.io.File resizedFile;
    public final String sourceUri;
    public final boolean showMessage;
    public final String fileName;

    public UriVideoResizeUploadListener(JobService service, java.io.File cacheCopy, java.io.File resizedFile,
            String sourceUri, boolean showMessage, String fileName) {
        this.service = service;
        this.cacheCopy = cacheCopy;
        this.resizedFile = resizedFile;
        this.sourceUri = sourceUri;
        this.showMessage = showMessage;
        this.fileName = fileName;
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onCompleted() {
        new Thread(() -> {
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
                cacheCopy.delete();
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
        cacheCopy.delete();
    }

    @Override
    public void onFailed(Exception e) {
        Log.e(TAG, "JobService: resize of " + sourceUri + " failed: " + e);
        resizedFile.delete();
        cacheCopy.delete();
    }
}
