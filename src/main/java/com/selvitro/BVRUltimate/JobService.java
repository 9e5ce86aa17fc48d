/*
 * Runs Google Drive uploads and folder creation as queued background work on a JobIntentService.
 * enqueueWork stores the Drive client, target folder id and context in static fields. It puts the
 * file reference, resize factor, image-resize flag and camera label into the intent, and uses its
 * folderLocation argument as the intent action. onHandleWork later reads those back and branches
 * on the action: images go through DriveServiceStaticHelper, and videos are either uploaded
 * directly or handed to an Mp4Composer re-encode whose listener carries on. Outcomes reach the
 * caller's ResultReceiver as SHOW_RESULT, CREATE_FOLDER or SHOW_FAILURE bundles, and enqueueWork
 * must have run in this process before any job is handled, since onHandleWork reads the static
 * context, client and folder id.
 */
package com.selvitro.BVRUltimate;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.Receivers.NotificationReceiver;
import com.selvitro.BVRUltimate.Receivers.ServiceResultReceiver;
import com.selvitro.BVRUltimate.utils.DriveServiceStaticHelper;
import com.selvitro.videoeditor.composer.Mp4Composer;
import com.selvitro.videoeditor.filter.GlFilter;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.Objects;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Collections;

/**
 * Because the Drive client, folder id and context are static, every queued job reads whatever the
 * most recent enqueueWork call stored at the time the job is handled, not the values current when
 * that job was queued; two quick enqueues aimed at different folders both upload into the second
 * folder.
 */
public class JobService extends JobIntentService {

    /**
     * Job id passed to JobIntentService.enqueueWork; all work for this service class is queued
     * under this one id.
     */
    final static int UPLOAD_JOB_ID = 1000;
    /**
     * Result code for a plain status message; the bundle carries the text under "data".
     */
    final public static int SHOW_RESULT = 123;
    /**
     * Result code for folder creation; the bundle carries "data" and the new id under "folderID".
     */
    final public static int CREATE_FOLDER = 124;
    /** Result code for a failed folder creation; the bundle carries a message under "data". */
    final public static int SHOW_FAILURE = 125;
    /**
     * Intent extra key for the caller's ResultReceiver, read back by each action that reports a
     * result.
     */
    final public static String RECEIVER = "receiver";
    private static final String TAG = "BVRUltimateTAG";
    /**
     * Replaced at the start of each action from the RECEIVER extra, so it holds the receiver of
     * the job being handled.
     */
    ResultReceiver mResultReceiver;
    @SuppressLint("StaticFieldLeak")
    static Drive mDriveService;
    @SuppressLint("StaticFieldLeak")
    static Context mContext;
    /**
     * Drive id of the parent folder for uploads; the CREATE_FOLDER action does not use it.
     */
    static String folderID;
    static long counter;
    boolean IsDebug = false;

    /**
     * Display name of the current video, filled by the two video actions and used for cache file
     * names and the result text.
     */
    String fileNameTemp = "";

    private NotificationManagerCompat notificationManagerCompat = null;

    private void displayNotification(String Title, String Content) {
        try {
            if (notificationManagerCompat == null) {
                notificationManagerCompat = NotificationManagerCompat.from(mContext);
            }

            Intent stopSelf = new Intent(mContext, NotificationReceiver.class);
            stopSelf.setAction("com.selvitro.BVRUltimate.action.StopUploading");

            PendingIntent pStopSelf;
            pStopSelf = PendingIntent.getBroadcast(mContext, 106, stopSelf, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder mBuilder;

            String ChannelName = "BVR Pro";
            try {
                ChannelName = mContext.getString(R.string.channel_name);
            } catch (Exception ex) {
                Log.e(TAG, ex.toString());
            }
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = null;
                channel = new NotificationChannel(ChannelName, "BVR Pro", NotificationManager.IMPORTANCE_LOW);
                notificationManagerCompat.createNotificationChannel(channel);
            }

            mBuilder = new NotificationCompat.Builder(getApplicationContext(), ChannelName)
                    .setContentTitle(Title)
                    .setContentText(Content)
                    .setSmallIcon(R.drawable.ic_stat_bvr)
                    .setNotificationSilent()
                    .setSmallIcon(R.drawable.ic_save_black_24dp);

            mBuilder.addAction(R.drawable.ic_close_black_24dp, mContext.getString(R.string.service_complete_stop), pStopSelf);

            notificationManagerCompat.notify(3838, mBuilder.build());
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * Queues one job, or drops it without any message when the Wi-Fi-only preference is on and the
     * network type is not "WIFI". folderLocation becomes the intent action and so selects the
     * branch in onHandleWork; fileNameTemp travels as "FileShortName" and is a file path or a
     * content URI string depending on that action.
     */
    static public void enqueueWork(Context context, ServiceResultReceiver resultReceiver, Drive driveService, String fileNameTemp, String folderIDTemp, String folderLocation, String cameraLabel) {
        mContext = context;
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The inner return applies only when the Wi-Fi-only box is checked; with it unchecked the
        // network type is not queried at all.
        if (mPrefs.getBoolean("checkBoxBackupGoogleOnlyWifi", false))
            if (!unnamed.DeviceCheck.getNetworkType(mContext).equals("WIFI")) {
                return;
            }
        // The statics are written only after the Wi-Fi check passes, so a dropped job leaves the
        // previous client and folder id in place.
        mDriveService = driveService;
        folderID = folderIDTemp;
        Intent mIntent = new Intent(mContext, JobService.class);
        mIntent.putExtra(JobService.RECEIVER, resultReceiver);
        counter = Calendar.getInstance().getTimeInMillis();
        mIntent.putExtra("FileShortName", fileNameTemp);
        mIntent.setAction(folderLocation);
        // The resize factor is stored as a string preference; a value that does not parse leaves
        // 1, which means upload without re-encoding. A factor of 2 later halves width, height and
        // bitrate, e.g. 1920x1080 at 10000000 becomes 960x540 at 5000000.
        String googledriveResizeTemp = mPrefs.getString("settings_drive_resize", "1");
        boolean googledriveResizeImages = mPrefs.getBoolean("checkBoxBackupGoogleResizeImages", true);
        int googledriveResize = 1;
        try {
            googledriveResize = Integer.parseInt(googledriveResizeTemp);
        } catch (Exception e) {
            e.toString();
        }
        mIntent.putExtra("GoogledriveResize", (int) googledriveResize);
        mIntent.putExtra("GoogledriveImageResize", googledriveResizeImages);
        mIntent.putExtra("cameraLabel", cameraLabel);
        // Hands the intent to JobIntentService, which later calls onHandleWork with it on a
        // background thread.
        enqueueWork(mContext, JobService.class, UPLOAD_JOB_ID, mIntent);
    }

    private void updateNotifications2(String content) {
        NotificationCompat.Builder builder;
        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                0, notificationIntent, 0);

        String ChannelName = "BVR Pro";
        try {
            ChannelName = mContext.getString(R.string.channel_name);
        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(ChannelName, "BVR Pro", importance);
            notificationChannel.enableVibration(false);
            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationChannel.enableVibration(false);
            mNotificationManager.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(this, ChannelName);
        } else {
            builder = new NotificationCompat.Builder(this);
            long[] vibrate_pattern = {0};
            builder.setVibrate(vibrate_pattern);
        }
        builder.setContentTitle("BVR Pro - Google Drive Uploader")
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_stat_bvr)
                .setContentIntent(pendingIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles one queued intent: reads the per-job settings, then dispatches on the action, and an
     * action with no matching case does nothing. Each case catches Exception and logs it, so one
     * failed job does not stop later ones.
     */
    @SuppressLint("DefaultLocale")

    @Override
    public void onHandleWork(Intent intent) {
        int googledriveResize = 1;
        boolean googledriveResizeImages = true;
        String cameraLabel = "";
        boolean chkVisualNotificationAfterImageUpload = false;
        boolean chkVisualNotificationAfterVideoUpload = false;
        Objects.toString(intent);
        // An intent without an action has no branch to run.
        if (intent.getAction() == null) return;
        try {
            // Preferences come from the static context, so with a null context this lookup throws,
            // the catch below logs it and the job is skipped.
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(JobService.this.mContext);
            // Resize settings come from the intent and are fixed at enqueue time, while the two
            // notification flags are read from preferences when the job runs.
            googledriveResize = intent.getIntExtra("GoogledriveResize", 1);
            googledriveResizeImages = intent.getBooleanExtra("GoogledriveImageResize", true);
            cameraLabel = intent.getStringExtra("cameraLabel");
            chkVisualNotificationAfterImageUpload = mPrefs.getBoolean("chkNotificationAfterImageUpload", false);
            chkVisualNotificationAfterVideoUpload = mPrefs.getBoolean("chkNotificationAfterVideoUpload", false);
        } catch (Exception ex) {
            Log.e(TAG, "JobService:" + ex.toString());
            return;
        }
        switch (intent.getAction()) {
            // Image upload by path; the helper returns the uploaded file's name, which is appended
            // to the message, and the message is sent only when the image notification preference
            // is on.
            case "action.UPLOAD_DATA":
                try {
                    mResultReceiver = intent.getParcelableExtra(RECEIVER);
                    String filepath = intent.getStringExtra("FileShortName");
                    String mfileName = DriveServiceStaticHelper.DriveStaticUploadImageFile(mContext, mDriveService, folderID, filepath, cameraLabel, googledriveResizeImages);
                    if (chkVisualNotificationAfterImageUpload) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", getString(R.string.driveUploadedGeneral) + mfileName);
                        mResultReceiver.send(SHOW_RESULT, bundle);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "JobService:" + ex.toString());
                }
                break;
            // Video given as a content URI string: the content is first copied into the external
            // cache so it can be read as a plain file, then either uploaded unchanged with factor
            // 1 or re-encoded from that copy.
            case "action.UPLOAD_VIDEO_URI":
                try {
                    mResultReceiver = intent.getParcelableExtra(RECEIVER);

                    String filepath = intent.getStringExtra("FileShortName");

                    File fileMetadata = new File();
                    try {
                        filepath.substring(filepath.lastIndexOf("/") + 1);
                    } catch (Exception ex) {
                        Log.e(TAG, "JobService:" + ex.toString());
                    }
                    // Parent is the static folder id as it stands when the job runs.
                    fileMetadata.setParents(Collections.singletonList(folderID));

                    try {
                        Uri stream = Uri.parse(filepath);
                        // fileNameTemp names both the cache copy and the Drive file; two URIs with
                        // the same display name share one cache path, and createNewFile leaves an
                        // existing file in place, so the FileOutputStream truncates and overwrites
                        // it.
                        fileNameTemp = FileUtil.getFileName(mContext, stream);

                        // Copy the content URI into a cache file before uploading
                        java.io.File file = new java.io.File(mContext.getExternalCacheDir(), fileNameTemp);
                        file.createNewFile();
                        fileMetadata.setName(fileNameTemp);
                        OutputStream out = new FileOutputStream(file);
                        InputStream in = null;
                        try {
                            in = mContext.getContentResolver().openInputStream(Uri.parse(filepath));
                            int read;
                            // Each read writes exactly the bytes it returned, so the final partial
                            // chunk is copied without padding.
                            byte[] buffer = new byte[2048];
                            // a read error abandons the copy; nothing is uploaded
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }

                            out.flush();
                        } finally {
                            // The nested finally closes the output before the input and still
                            // closes the input if closing the output throws.
                            try {
                                out.close();
                            } finally {
                                if (in != null) in.close();
                            }
                        }
                        // If the cache copy is missing the job ends here with no upload and no
                        // message.
                        if (!file.exists()) return;

                        // These values stay as they are if a metadata field cannot be read or
                        // parsed; fields read before the failing one keep their real values, e.g.
                        // a missing bitrate keeps the real width and height but leaves the bitrate
                        // at 10000000.
                        int outWidth = 0;
                        int outHeight = 0;
                        int getDegrees = 0;
                        int videoBitRate = 10000000;
                        com.google.api.client.http.FileContent mediaContent = null;
                        // Factor 1 uploads the cache copy unchanged as video/mp4, so mediaContent
                        // is set only on this path.
                        if (googledriveResize == 1) {
                            mediaContent = new FileContent("video/mp4", file);
                        } else {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            try {
                                // Metadata is read from the cache copy's absolute path parsed as a
                                // URI, not from the original content URI.
                                retriever.setDataSource(mContext, Uri.parse(file.getAbsolutePath()));
                                outWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                outHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                getDegrees = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                                videoBitRate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString());
                            } finally {
                                try {
                                    // Released in finally, so the retriever is freed whether or
                                    // not extraction succeeded; an error while releasing is only
                                    // logged.
                                    retriever.release();
                                } catch (Exception ex) {
                                    Log.e(TAG, ex.toString());
                                }
                            }
                            // The output name is derived from fileNameTemp parsed as a URI. With
                            // no name from the cursor it becomes "temp_file2" plus any extension;
                            // a name without a dot gets "2." and the extension appended, e.g.
                            // "clip" with extension mp4 gives "clip2.mp4".
                            Uri filepathUri = Uri.parse(fileNameTemp);
                            Context context = mContext;
                            String targetName = FileUtil.getFileNameFromCursor(context, filepathUri);
                            if (targetName == null) {
                                String type = FileUtil.getFileExtension(context, filepathUri);
                                targetName = "temp_file2" + (type == null ? "" : ("." + type));
                            } else if (!targetName.contains(".")) {
                                targetName = targetName + "2." + FileUtil.getFileExtension(context, filepathUri);
                            }
                            final String finalFileName = targetName;

                            java.io.File fileOutput = new java.io.File(mContext.getExternalCacheDir(), finalFileName);
                            final java.io.File finalFileInput = file;
                            final String finalFilepath = filepath;
                            final boolean finalChkVisualNotificationAfterVideoUpload = chkVisualNotificationAfterVideoUpload;
                            int finalGFilesResize = googledriveResize;
                            final int finalOutWidth = outWidth;
                            final int finalOutHeight = outHeight;
                            // Input is the cache copy and output is a second file in the external
                            // cache; the listener is given both files, the original path, the
                            // notification flag and the output name.
                            Mp4Composer mTask = new Mp4Composer(file.getAbsolutePath(), fileOutput.getPath());
                            mTask.filter = new GlFilter();
                            mTask.timeScaleEnabled = false;
                            int finalGetDegrees = getDegrees;
                            // After this point the work continues in mTask.listener. This branch returns
                            // before the Drive upload, cache-file deletion and result message
                            // below.
                            mTask.listener = new UriVideoResizeUploadListener(this, finalFileInput, fileOutput, finalFilepath, finalChkVisualNotificationAfterVideoUpload, finalFileName);

                            mTask.sourceMode = 1;
                            // For rotation 0 or 180 the scaled size keeps width then height, e.g.
                            // 1920x1080 with factor 2 gives 960x540. For any other rotation, a
                            // width above 1920 keeps that order and sets rotation to 2, otherwise
                            // width and height swap, so 1920x1080 at 90 degrees with factor 2
                            // becomes 540x960. Integer division truncates, so 1081 / 2 gives 540.
                            if (finalGetDegrees == 0 || finalGetDegrees == 180) {
                                mTask.setSize(finalOutWidth / finalGFilesResize, finalOutHeight / finalGFilesResize);
                            } else if (finalOutWidth > 1920 && finalOutWidth > 1080) {
                                mTask.rotation = 2;
                                mTask.setSize(finalOutWidth / finalGFilesResize, finalOutHeight / finalGFilesResize);
                            } else {
                                mTask.setSize(finalOutHeight / finalGFilesResize, finalOutWidth / finalGFilesResize);
                            }
                            // The bitrate is scaled by the same factor, e.g. the 10000000 default
                            // with factor 4 gives 2500000. A factor of 0 makes these divisions
                            // throw ArithmeticException, which the enclosing catch only prints.
                            mTask.bitrate = videoBitRate / finalGFilesResize;
                            mTask.start();
                            return;
                        }

                        // Reached only with factor 1. A null Drive client or files() skips the
                        // upload without an error, yet the cache copy is still deleted and a
                        // result is still sent.
                        File uploadedFile = null;
                        try {
                            if (mDriveService != null) {
                                Drive.Files files = mDriveService.files();
                                if (files != null) {
                                    uploadedFile = files.create(fileMetadata, mediaContent)
                                            .setFields("id, parents")
                                            .execute();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e(TAG, "JobService:" + ex.toString());
                        }
                        try {
                            // The cache copy is removed whether or not the upload worked.
                            file.delete();
                        } catch (Exception ex) {
                            Log.e(TAG, "JobService:" + ex.toString());
                        } finally {
                            // Sent from finally on every pass through here, without checking the
                            // video notification preference or the upload result.
                            Bundle bundle = new Bundle();
                            bundle.putString("data", JobService.mContext.getResources().getString(R.string.driveUploadedGeneral) + fileNameTemp);
                            mResultReceiver.send(SHOW_RESULT, bundle);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "JobService:" + ex.toString());
                }
                break;
            // Image given as a content URI; the helper's return value is not used, so this message
            // carries no file name.
            case "action.UPLOAD_DATA_URI":
                try {
                    mResultReceiver = intent.getParcelableExtra(RECEIVER);
                    String filepath = intent.getStringExtra("FileShortName");
                    DriveServiceStaticHelper.DriveStaticUploadImageFileUri(mContext, mDriveService, folderID, filepath);
                    if (chkVisualNotificationAfterImageUpload) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", getString(R.string.driveImageUploadedGeneral));
                        mResultReceiver.send(SHOW_RESULT, bundle);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "JobService:" + ex.toString());
                }
                break;
            // Video given as a file path. Factor 1 uploads the file in place with no copy; any
            // other factor re-encodes it into the external cache and leaves the remaining steps to
            // the listener.
            case "action.UPLOAD_VIDEO":
                try {
                    mResultReceiver = intent.getParcelableExtra(RECEIVER);
                    String filepath = intent.getStringExtra("FileShortName");
                    String fileName;

                    if (googledriveResize == 1) {
                        File fileMetadata = new File();
                        try {
                            // With no '/' in the path, lastIndexOf gives -1 and substring(0) keeps
                            // the whole path as the name; the catch covers a null path.
                            fileName = filepath.substring(filepath.lastIndexOf("/") + 1);
                        } catch (Exception e) {
                            Log.e(TAG, "JobService:ACTION_UPLOAD_VIDEO:" + e.toString());
                            fileName = filepath;
                        }

                        fileMetadata.setName(fileName);
                        fileMetadata.setParents(Collections.singletonList(folderID));
                        java.io.File filePath = new java.io.File(filepath);
                        // A missing file ends the job silently, before any result is sent.
                        if (!filePath.exists()) return;
                        com.google.api.client.http.FileContent mediaContent = new FileContent("video/mp4", filePath);
                        File file = null;
                        try {
                            try {
                                if (mDriveService != null) {
                                    Drive.Files files = mDriveService.files();
                                    if (files != null) {
                                        file = files.create(fileMetadata, mediaContent)
                                                .setFields("id, parents")
                                                .execute();
                                    }
                                }
                            } catch (Exception ex) {
                                Log.e(TAG, "JobService:ACTION_UPLOAD_VIDEO:" + ex.toString());
                            }
                        } finally {
                            // Sent from finally, so the message goes out even when the upload
                            // threw, but only if the video notification preference is on.
                            if (chkVisualNotificationAfterVideoUpload) {
                                Bundle bundle = new Bundle();
                                bundle.putString("data", JobService.mContext.getResources().getString(R.string.driveUploadedGeneral) + fileName);
                                mResultReceiver.send(SHOW_RESULT, bundle);
                            }
                        }
                    } else {
                        // Defaults of 360x640 apply when metadata cannot be read, unlike the zeros
                        // in the URI branch; as there, fields read before a failure keep their
                        // values.
                        int outWidth = 360;
                        int outHeight = 640;
                        int getDegrees = 0;
                        int videoBitRate = 10000000;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            // The plain path is parsed as a URI for the retriever.
                            retriever.setDataSource(mContext, Uri.parse(filepath));
                            outWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            outHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                            getDegrees = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                            videoBitRate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                        } catch (Exception ex) {
                            Log.e(TAG, ex.toString());
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception ex) {
                                Log.e(TAG, ex.toString());
                            }
                        }

                        Uri filepathUri = Uri.parse(filepath);
                        fileNameTemp = FileUtil.getFileName(mContext, filepathUri);

                        // The re-encoded output goes to the external cache under fileNameTemp; the
                        // original path is the input, and what follows completion rests with
                        // mTask.listener.
                        java.io.File fileOutput = new java.io.File(mContext.getExternalCacheDir(), fileNameTemp);
                        final String finalFilepath = filepath;
                        final boolean finalChkVisualNotificationAfterVideoUpload = chkVisualNotificationAfterVideoUpload;
                        int finalGFilesResize = googledriveResize;
                        final int finalOutWidth = outWidth;
                        final int finalOutHeight = outHeight;
                        Mp4Composer mTask = new Mp4Composer(filepath, fileOutput.getPath());
                        mTask.filter = new GlFilter();
                        mTask.timeScaleEnabled = false;
                        int finalBitRate = videoBitRate;
                        int finalGetDegrees = getDegrees;
                        // This listener gets only the output file, the original path and the
                        // notification flag; no cache copy of the input exists on this path.
                        mTask.listener = new VideoResizeUploadListener(this, fileOutput, finalFilepath, finalChkVisualNotificationAfterVideoUpload);

                        mTask.sourceMode = 1;
                        // Same size rule as the URI branch: rotation 0 or 180 divides width then
                        // height by the factor, any other rotation with width above 1920 keeps
                        // that order and sets rotation 2, and the rest are swapped; e.g. the
                        // 360x640 defaults with factor 2 and rotation 0 give 180x320.
                        if (finalGetDegrees == 0 || finalGetDegrees == 180) {
                            mTask.setSize(finalOutWidth / finalGFilesResize, finalOutHeight / finalGFilesResize);
                        } else if (finalOutWidth > 1920 && finalOutWidth > 1080) {
                            mTask.rotation = 2;
                            mTask.setSize(finalOutWidth / finalGFilesResize, finalOutHeight / finalGFilesResize);
                        } else {
                            mTask.setSize(finalOutHeight / finalGFilesResize, finalOutWidth / finalGFilesResize);
                        }
                        // Bitrate is divided by the factor with integer division, e.g. 10000000 /
                        // 3 gives 3333333.
                        mTask.bitrate = finalBitRate / finalGFilesResize;
                        mTask.start();
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "JobService:" + ex.toString());
                }
                break;
            case "action.UPLOAD_DATA_OLDFILE":

                break;
            // Creates a folder named "KVR" with the Drive folder MIME type and no parent, so Drive
            // puts it in the root; only the id field is requested.
            case "action.CREATE_FOLDER":
                try {
                    mResultReceiver = intent.getParcelableExtra(RECEIVER);
                    File fileMetadata = new File();
                    fileMetadata.setName("KVR");
                    fileMetadata.setMimeType("application/vnd.google-apps.folder");
                    File file = null;
                    // Create a folder ...
                    String folderId = "";
                    try {
                        // A null Drive client throws here too and is caught like a failed request,
                        // leaving folderId empty.
                        file = mDriveService.files().create(fileMetadata).setFields("id").execute();
                        folderId = file.getId();
                    } catch (Exception e) {
                        Log.e(TAG, "JobService:" + e.toString());
                    }
                    System.out.println("Folder ID: " + folderId);

                    Bundle bundle = new Bundle();
                    // If create() failed, a failure is sent instead, so the receiver keeps its
                    // saved folder.
                    if (folderId == null || folderId.isEmpty()) {
                        bundle.putString("data", JobService.mContext.getResources().getString(R.string.jobservice_drive_folder_failed));
                        mResultReceiver.send(SHOW_FAILURE, bundle);
                        break;
                    }
                    bundle.putString("data", JobService.mContext.getResources().getString(R.string.jobservice_drive_folder_created));
                    bundle.putString("folderID", folderId);
                    // Only the success path reaches this send; the failure path has already left
                    // the switch.
                    mResultReceiver.send(CREATE_FOLDER, bundle);
                } catch (Exception ex) {
                    Log.e(TAG, "JobService:" + ex.toString());
                }
                break;
        }
    }

    /**
     * Defers to JobIntentService, whose return value tells the framework whether interrupted work
     * should be rescheduled.
     */
    @Override
    public boolean onStopCurrentWork() {
        return super.onStopCurrentWork();
    }
}
