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

/**
 * Runs queued upload jobs one at a time until the queue is empty. The host is finished when the
 * task ends, whether it ran to completion or was cancelled.
 */
public final class CloudUploadTask extends AsyncTask<Void, Void, Void> {

    public final JobHost host;

    public CloudUploadTask(JobHost jobHost) {
        this.host = jobHost;
    }

    @Override
    public final Void doInBackground(Void[] voidArr) {
        while (true) {
            JobHost jobHost = this.host;
            JobQueue jobQueue = jobHost.jobQueue;
            // When there is no job queue, jobs are taken from the front of the pending list
            // instead. The list's own lock guards the removal.
            IntentHost intentHostB = jobQueue != null ? jobQueue.dequeue() : null;
            if (jobQueue == null) {
                synchronized (jobHost.pending) {
                    if (jobHost.pending.size() > 0) {
                        intentHostB = jobHost.pending.remove(0);
                    }
                }
            }
            // Returning null here is the only normal exit. It leads to onPostExecute, which
            // finishes the host.
            if (intentHostB == null) {
                return null;
            }
            // The host must be a DriveUploadIntentService, otherwise this cast throws.
            DriveUploadIntentService driveUploadIntentService = (DriveUploadIntentService) this.host;
            Intent intent = intentHostB.getIntent();
            DriveUploadIntentService.appContext = driveUploadIntentService.getApplicationContext();
            Objects.toString(intent);
            String action = intent.getAction();
            // An intent with no action is skipped but still completed below.
            if (action != null) {
                driveUploadIntentService.cloudProvider = intent.getStringExtra("bvr_cloud_provider_for_job");
                // A missing provider means Google Drive. Any value other than "onedrive" or
                // "dropbox" is also handled as Google Drive.
                if (driveUploadIntentService.cloudProvider == null) {
                    driveUploadIntentService.cloudProvider = "google";
                }
                driveUploadIntentService.useOneDrive = "onedrive".equals(driveUploadIntentService.cloudProvider);
                driveUploadIntentService.useDropbox = "dropbox".equals(driveUploadIntentService.cloudProvider);
                String stringExtra = intent.getStringExtra("bvr_google_job_key");
                // Cleared before each job so that one job's Drive client or folder never carries
                // into the next.
                driveUploadIntentService.driveClient = null;
                driveUploadIntentService.folderId = null;
                if (!driveUploadIntentService.useOneDrive && !driveUploadIntentService.useDropbox) {
                    // A Google Drive job needs credentials stored in the static map under its job
                    // key. If they are missing, the job fails with code 125 and is completed
                    // without any upload.
                    PendingJob jobCredentials = stringExtra == null ? null : (PendingJob) DriveUploadIntentService.jobCredentialsByKey.get(stringExtra);
                    if (jobCredentials == null) {
                        Log.e("BVRUltimateTAG", "Google Drive job requires reauthentication after process restart");
                        Bundle bundle = new Bundle();
                        bundle.putString("data", "Cloud upload failed: Google Drive session expired; reconnect");
                        DriveUploadIntentService.safeSendResult(DriveUploadIntentService.getResultReceiver(intent), 125, bundle);
                        intentHostB.complete();
                        continue;
                    } else {
                        driveUploadIntentService.driveClient = jobCredentials.client;
                        driveUploadIntentService.folderId = jobCredentials.folderId;
                    }
                }
                try {
                    try {
                        // CREATE_FOLDER is excluded because that action creates the folder rather
                        // than uploading into one.
                        if (!driveUploadIntentService.useOneDrive && !driveUploadIntentService.useDropbox && !"action.CREATE_FOLDER".equals(action)) {
                            driveUploadIntentService.folderId = DriveImageUploader.resolveFolderId(DriveUploadIntentService.appContext, driveUploadIntentService.driveClient, driveUploadIntentService.folderId);
                        }
                        SharedPreferences sharedPreferencesA = PreferencesHelper.a(DriveUploadIntentService.appContext);
                        ResultReceiver resultReceiverF = DriveUploadIntentService.getResultReceiver(intent);
                        // A resize value of 1 sends the video unchanged. Any other value goes
                        // through uploadResizedVideo.
                        int intExtra = intent.getIntExtra("GoogledriveResize", 1);
                        boolean booleanExtra = intent.getBooleanExtra("GoogledriveImageResize", true);
                        String stringExtra2 = intent.getStringExtra("cameraLabel");
                        boolean notifyAfterImageUpload = sharedPreferencesA.getBoolean("chkNotificationAfterImageUpload", false);
                        boolean notifyAfterVideoUpload = sharedPreferencesA.getBoolean("chkNotificationAfterVideoUpload", false);
                        switch (action) {
                            case "action.CREATE_FOLDER":
                                if (!driveUploadIntentService.useOneDrive && !driveUploadIntentService.useDropbox) {
                                    File file = new File();
                                    file.setName("KVR");
                                    file.setMimeType("application/vnd.google-apps.folder");
                                    // folderID stays empty if there is no client, the create call
                                    // returns null, or it throws. Code 124 is sent only when an ID
                                    // was obtained; otherwise the job fails with code 125.
                                    String string = "";
                                    try {
                                        Drive userRecoverableAuthIOException = driveUploadIntentService.driveClient;
                                        if (userRecoverableAuthIOException != null) {
                                            DriveRequest driveFilesCreateRequest = userRecoverableAuthIOException.files().create(file);
                                            driveFilesCreateRequest.setFields("id");
                                            File file2 = (File) driveFilesCreateRequest.execute();
                                            if (file2 != null) {
                                                string = file2.getId();
                                            }
                                        }
                                    } catch (Exception e2) {
                                        Log.e("BVRUltimateTAG", "JobService:create folder:" + e2.toString());
                                    }
                                    if (string == null || string.isEmpty()) {
                                        throw new IllegalStateException("Google Drive folder could not be created");
                                    }
                                    Bundle bundle2 = new Bundle();
                                    bundle2.putString("data", DriveUploadIntentService.appContext.getResources().getString(R.string.notificationFolderCreated));
                                    bundle2.putString("folderID", string);
                                    DriveUploadIntentService.safeSendResult(resultReceiverF, 124, bundle2);
                                }
                                break;
                            case "action.UPLOAD_DATA":
                                String stringExtra3 = intent.getStringExtra("FileShortName");
                                String fileShortName = stringExtra3;
                                if (driveUploadIntentService.useOneDrive) {
                                    OneDriveUploader.uploadImage(DriveUploadIntentService.appContext, stringExtra3, stringExtra2, booleanExtra);
                                } else if (driveUploadIntentService.useDropbox) {
                                    DropboxUploader2.uploadImage(DriveUploadIntentService.appContext, stringExtra3, stringExtra2, booleanExtra);
                                } else {
                                    stringExtra3 = DriveImageUploader.uploadImagePath(driveUploadIntentService.driveClient, DriveUploadIntentService.appContext, driveUploadIntentService.folderId, stringExtra3, stringExtra2, null, booleanExtra);
                                }
                                // This receives the name from the intent. The notification below
                                // uses the value returned by the Drive upload instead.
                                DriveUploadIntentService.removeImageStagingCopy(fileShortName);
                                if (notifyAfterImageUpload) {
                                    Bundle bundle3 = new Bundle();
                                    bundle3.putString("data", driveUploadIntentService.getString(R.string.driveUploadedGeneral) + stringExtra3);
                                    DriveUploadIntentService.safeSendResult(resultReceiverF, 123, bundle3);
                                }
                                break;
                            // Does no upload, but the job's credentials are still removed below.
                            case "action.UPLOAD_DATA_OLDFILE":
                                break;
                            case "action.UPLOAD_DATA_URI":
                                String stringExtra4 = intent.getStringExtra("FileShortName");
                                if (driveUploadIntentService.useOneDrive) {
                                    OneDriveUploader.uploadImage(DriveUploadIntentService.appContext, stringExtra4, stringExtra2, booleanExtra);
                                } else if (driveUploadIntentService.useDropbox) {
                                    DropboxUploader2.uploadImage(DriveUploadIntentService.appContext, stringExtra4, stringExtra2, booleanExtra);
                                } else {
                                    DriveImageUploader.uploadImageUri(driveUploadIntentService.driveClient, DriveUploadIntentService.appContext, driveUploadIntentService.folderId, stringExtra4, stringExtra2, null, booleanExtra);
                                }
                                if (notifyAfterImageUpload) {
                                    Bundle bundle4 = new Bundle();
                                    bundle4.putString("data", driveUploadIntentService.getString(R.string.driveImageUploadedGeneral));
                                    DriveUploadIntentService.safeSendResult(resultReceiverF, 123, bundle4);
                                }
                                break;
                            case "action.UPLOAD_VIDEO":
                                String stringExtra5 = intent.getStringExtra("FileShortName");
                                if (intExtra == 1) {
                                    driveUploadIntentService.uploadVideoDirect(resultReceiverF, stringExtra5, notifyAfterVideoUpload);
                                } else {
                                    driveUploadIntentService.compressAndUploadVideo(resultReceiverF, stringExtra5, intExtra, notifyAfterVideoUpload);
                                }
                                break;
                            case "action.UPLOAD_VIDEO_URI":
                                driveUploadIntentService.uploadVideoUri(resultReceiverF, intent.getStringExtra("FileShortName"), intExtra, notifyAfterVideoUpload);
                                break;
                            default:
                                break;
                        }
                        // Credentials are single use: the entry is removed after the job on every
                        // outcome, so a key cannot be reused.
                        if (stringExtra != null) {
                            DriveUploadIntentService.jobCredentialsByKey.remove(stringExtra);
                        }
                        driveUploadIntentService.driveClient = null;
                        driveUploadIntentService.folderId = null;
                    } catch (Exception e3) {
                        Log.e("BVRUltimateTAG", "Cloud upload FAILED action=" + action + " file=" + intent.getStringExtra("FileShortName"), e3);
                        Bundle bundle6 = new Bundle();
                        bundle6.putString("data", "Cloud upload FAILED: " + intent.getStringExtra("FileShortName") + " (" + e3.getMessage() + ")");
                        DriveUploadIntentService.safeSendResult(DriveUploadIntentService.getResultReceiver(intent), 125, bundle6);
                        if (stringExtra != null) {
                            DriveUploadIntentService.jobCredentialsByKey.remove(stringExtra);
                        }
                        driveUploadIntentService.driveClient = null;
                        driveUploadIntentService.folderId = null;
                    }
                } catch (Throwable th) {
                    if (stringExtra != null) {
                        DriveUploadIntentService.jobCredentialsByKey.remove(stringExtra);
                    }
                    driveUploadIntentService.driveClient = null;
                    driveUploadIntentService.folderId = null;
                    throw th;
                }
            }
            intentHostB.complete();
        }
    }

    /**
     * Cancelling also finishes the host, so it is released on both exit paths.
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
