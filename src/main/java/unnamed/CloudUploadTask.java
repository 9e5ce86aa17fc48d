/*
 * Background worker that drains cloud upload jobs from its host and runs each one against Google
 * Drive, OneDrive or Dropbox. Jobs come from the host's job queue when it has one, otherwise from
 * its synchronized pending list. The loop ends when neither source yields a job, and onPostExecute
 * or onCancelled then calls the host's finish. The action and provider of each job's intent decide
 * what runs. Results go back through the intent's ResultReceiver: code 123 for upload notices, 124
 * for a created folder and 125 for failures. Once the action step has run, the job's Drive client,
 * folder id and stored credentials are cleared.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.api.services.drive.DriveRequest;
import com.selvitro.BVRUltimate.DriveUploadIntentService;
import com.selvitro.BVRUltimate.R;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.Drive;

import java.util.Objects;

public final class CloudUploadTask extends AsyncTask<Void, Void, Void> {

    /**
     * Supplies the job queue or pending list, and doInBackground also casts it to
     * DriveUploadIntentService, so it must be one.
     */
    public final JobHost host;

    public CloudUploadTask(JobHost jobHost) {
        this.host = jobHost;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        // Takes one job per pass and calls complete() on it before taking the next, unless a
        // throwable that is not an Exception escapes and ends the task.
        while (true) {
            JobHost jobHost = this.host;
            JobQueue jobQueue = jobHost.jobQueue;
            // When a queue is present it is the only source; the pending list is read under its
            // own lock only when there is no queue, and jobs are taken from its head.
            IntentHost job = jobQueue != null ? jobQueue.dequeue() : null;
            if (jobQueue == null) {
                synchronized (jobHost.pending) {
                    if (jobHost.pending.size() > 0) {
                        job = jobHost.pending.remove(0);
                    }
                }
            }
            if (job == null) {
                // Returning null ends doInBackground, which leads to onPostExecute and the host's
                // finish.
                return null;
            }
            // The service's fields hold the current job's provider, client and folder, and they
            // persist across passes, so each job sets or resets them below.
            DriveUploadIntentService driveUploadIntentService = (DriveUploadIntentService) this.host;
            Intent intent = job.getIntent();
            // Refreshed for every job from the host's application context; the uploader calls and
            // resource lookups below read it.
            DriveUploadIntentService.appContext = driveUploadIntentService.getApplicationContext();
            Objects.toString(intent);
            String action = intent.getAction();
            // An intent with no action runs nothing and is only completed at the bottom of the
            // loop.
            if (action != null) {
                driveUploadIntentService.cloudProvider = intent.getStringExtra("bvr_cloud_provider_for_job");
                if (driveUploadIntentService.cloudProvider == null) {
                    // A missing provider extra means Google Drive; only the exact strings onedrive
                    // and dropbox select the other two providers.
                    driveUploadIntentService.cloudProvider = "google";
                }
                driveUploadIntentService.useOneDrive = "onedrive".equals(driveUploadIntentService.cloudProvider);
                driveUploadIntentService.useDropbox = "dropbox".equals(driveUploadIntentService.cloudProvider);
                String jobKey = intent.getStringExtra("bvr_google_job_key");
                // Cleared before each job so that OneDrive, Dropbox or a failed credential lookup
                // never reuse the previous job's Drive client or folder.
                driveUploadIntentService.driveClient = null;
                driveUploadIntentService.folderId = null;
                if (!driveUploadIntentService.useOneDrive && !driveUploadIntentService.useDropbox) {
                    // Google Drive jobs need credentials stored under their bvr_google_job_key in
                    // the static map. A missing key or entry sends code 125, completes the job and
                    // moves on without running the action.
                    PendingJob jobCredentials = jobKey == null ? null : (PendingJob) DriveUploadIntentService.jobCredentialsByKey.get(jobKey);
                    if (jobCredentials == null) {
                        Log.e("BVRUltimateTAG", "Google Drive job requires reauthentication after process restart");
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "Cloud upload failed: Google Drive session expired; reconnect");
                        DriveUploadIntentService.safeSendResult(DriveUploadIntentService.getResultReceiver(intent), 125, bundle);
                        job.complete();
                        continue;
                    } else {
                        driveUploadIntentService.driveClient = jobCredentials.client;
                        driveUploadIntentService.folderId = jobCredentials.folderId;
                    }
                }
                try {
                    try {
                        // Google Drive jobs other than folder creation resolve their target folder
                        // first; if that throws, it is reported like an upload failure.
                        if (!driveUploadIntentService.useOneDrive && !driveUploadIntentService.useDropbox && !"action.CREATE_FOLDER".equals(action)) {
                            driveUploadIntentService.folderId = DriveImageUploader.resolveFolderId(DriveUploadIntentService.appContext, driveUploadIntentService.driveClient, driveUploadIntentService.folderId);
                        }
                        SharedPreferences prefs = PreferencesHelper.a(DriveUploadIntentService.appContext);
                        ResultReceiver resultReceiver = DriveUploadIntentService.getResultReceiver(intent);
                        // Defaults when the extras are absent: video resize 1, which means direct
                        // upload, and image resize on; both notification preferences default to
                        // off.
                        int videoResize = intent.getIntExtra("GoogledriveResize", 1);
                        boolean resizeImage = intent.getBooleanExtra("GoogledriveImageResize", true);
                        String cameraLabel = intent.getStringExtra("cameraLabel");
                        boolean notifyAfterImageUpload = prefs.getBoolean("chkNotificationAfterImageUpload", false);
                        boolean notifyAfterVideoUpload = prefs.getBoolean("chkNotificationAfterVideoUpload", false);
                        switch (action) {
                            case "action.CREATE_FOLDER":
                                // Folder creation applies only to Google Drive; for OneDrive or
                                // Dropbox this action sends nothing and counts as a success.
                                if (!driveUploadIntentService.useOneDrive && !driveUploadIntentService.useDropbox) {
                                    File file = new File();
                                    file.setName("KVR");
                                    file.setMimeType("application/vnd.google-apps.folder");
                                    // folderID stays empty if there is no client, the create call
                                    // returns null, or it throws. Code 124 is sent only when an ID
                                    // was obtained; otherwise the job fails with code 125.
                                    String folderId = "";
                                    try {
                                        Drive driveClient = driveUploadIntentService.driveClient;
                                        if (driveClient != null) {
                                            DriveRequest driveFilesCreateRequest = driveClient.files().create(file);
                                            driveFilesCreateRequest.setFields("id");
                                            File createdFolder = (File) driveFilesCreateRequest.execute();
                                            if (createdFolder != null) {
                                                folderId = createdFolder.getId();
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("BVRUltimateTAG", "JobService:create folder:" + e.toString());
                                    }
                                    if (folderId == null || folderId.isEmpty()) {
                                        throw new IllegalStateException("Google Drive folder could not be created");
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", DriveUploadIntentService.appContext.getResources().getString(R.string.notificationFolderCreated));
                                    bundle.putString("folderID", folderId);
                                    DriveUploadIntentService.safeSendResult(resultReceiver, 124, bundle);
                                }
                                break;
                            case "action.UPLOAD_DATA":
                                String uploadedName = intent.getStringExtra("FileShortName");
                                // fileShortName keeps the intent's name because the Drive branch
                                // replaces uploadedName with the uploader's return value, which
                                // the notification then shows.
                                String fileShortName = uploadedName;
                                if (driveUploadIntentService.useOneDrive) {
                                    OneDriveUploader.uploadImage(DriveUploadIntentService.appContext, uploadedName, cameraLabel, resizeImage);
                                } else if (driveUploadIntentService.useDropbox) {
                                    DropboxUploader2.uploadImage(DriveUploadIntentService.appContext, uploadedName, cameraLabel, resizeImage);
                                } else {
                                    uploadedName = DriveImageUploader.uploadImagePath(driveUploadIntentService.driveClient, DriveUploadIntentService.appContext, driveUploadIntentService.folderId, uploadedName, cameraLabel, null, resizeImage);
                                }
                                // Runs only if the upload call returned without throwing, for any
                                // provider; a throwing upload leaves the staging copy in place.
                                DriveUploadIntentService.removeImageStagingCopy(fileShortName);
                                if (notifyAfterImageUpload) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", driveUploadIntentService.getString(R.string.driveUploadedGeneral) + uploadedName);
                                    DriveUploadIntentService.safeSendResult(resultReceiver, 123, bundle);
                                }
                                break;
                            case "action.UPLOAD_DATA_OLDFILE":
                                // Accepted but does nothing, then takes the normal cleanup path.
                                break;
                            // Unlike UPLOAD_DATA, this path removes no staging copy and its
                            // notification text carries no file name.
                            case "action.UPLOAD_DATA_URI":
                                String imageName = intent.getStringExtra("FileShortName");
                                if (driveUploadIntentService.useOneDrive) {
                                    OneDriveUploader.uploadImage(DriveUploadIntentService.appContext, imageName, cameraLabel, resizeImage);
                                } else if (driveUploadIntentService.useDropbox) {
                                    DropboxUploader2.uploadImage(DriveUploadIntentService.appContext, imageName, cameraLabel, resizeImage);
                                } else {
                                    DriveImageUploader.uploadImageUri(driveUploadIntentService.driveClient, DriveUploadIntentService.appContext, driveUploadIntentService.folderId, imageName, cameraLabel, null, resizeImage);
                                }
                                if (notifyAfterImageUpload) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("data", driveUploadIntentService.getString(R.string.driveImageUploadedGeneral));
                                    DriveUploadIntentService.safeSendResult(resultReceiver, 123, bundle);
                                }
                                break;
                            case "action.UPLOAD_VIDEO":
                                String videoName = intent.getStringExtra("FileShortName");
                                // A resize value of 1 uploads the file as it is; any other value,
                                // for example 2, goes through compressAndUploadVideo with that
                                // value.
                                if (videoResize == 1) {
                                    driveUploadIntentService.uploadVideoDirect(resultReceiver, videoName, notifyAfterVideoUpload);
                                } else {
                                    driveUploadIntentService.compressAndUploadVideo(resultReceiver, videoName, videoResize, notifyAfterVideoUpload);
                                }
                                break;
                            case "action.UPLOAD_VIDEO_URI":
                                // The URI variant passes the resize value on and leaves the choice
                                // between direct and compressed upload to uploadVideoUri.
                                driveUploadIntentService.uploadVideoUri(resultReceiver, intent.getStringExtra("FileShortName"), videoResize, notifyAfterVideoUpload);
                                break;
                            default:
                                break;
                        }
                        // Credentials are single-use: the map entry and the per-job Drive state
                        // are dropped after the action, both here on success and in the catch
                        // blocks below.
                        if (jobKey != null) {
                            DriveUploadIntentService.jobCredentialsByKey.remove(jobKey);
                        }
                        driveUploadIntentService.driveClient = null;
                        driveUploadIntentService.folderId = null;
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "Cloud upload FAILED action=" + action + " file=" + intent.getStringExtra("FileShortName"), e);
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "Cloud upload FAILED: " + intent.getStringExtra("FileShortName") + " (" + e.getMessage() + ")");
                        DriveUploadIntentService.safeSendResult(DriveUploadIntentService.getResultReceiver(intent), 125, bundle);
                        if (jobKey != null) {
                            DriveUploadIntentService.jobCredentialsByKey.remove(jobKey);
                        }
                        driveUploadIntentService.driveClient = null;
                        driveUploadIntentService.folderId = null;
                    }
                } catch (Throwable th) {
                    if (jobKey != null) {
                        DriveUploadIntentService.jobCredentialsByKey.remove(jobKey);
                    }
                    driveUploadIntentService.driveClient = null;
                    driveUploadIntentService.folderId = null;
                    throw th;
                }
            }
            // Reached after success, after a handled failure, or when the intent had no action.
            job.complete();
        }
    }

    /**
     * The cancelled path and the finished path both end by calling the host's finish.
     */
    @Override
    public final void onCancelled(Void result) {
        this.host.finish();
    }

    @Override
    public final void onPostExecute(Void result) {
        this.host.finish();
    }
}
