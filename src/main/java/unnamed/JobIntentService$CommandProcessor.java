/*
 * Runs one of four background jobs on an AsyncTask, chosen by kind: draining the work queue of a
 * JobIntentService that is also a JobService, fetching Drive image file lists for a gallery
 * fragment or a TV fragment, or decoding a byte array into a bitmap for a Wi-Fi Direct fragment.
 * doInBackground does the work on the worker thread, and onPostExecute hands the outcome back to
 * the host on the UI thread. The queue case calls processorFinished, the list cases read the lists
 * the background step wrote into the fragment's fields and start downloads, and the bitmap case
 * posts a copy to the host's main looper. Task and host share state only through the host's
 * fields, and every step casts host without checking, so the host must be of the type its kind
 * expects. In the queue case each work item's intent action picks a Drive image upload, a video
 * upload with optional re-encoding, or folder creation, and the item is completed once its handler
 * returns.
 */
package unnamed;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import androidx.core.app.JobIntentService;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.GoogleGalleryFragment;
import com.selvitro.BVRUltimate.JobService;
import com.selvitro.BVRUltimate.JobService$1;
import com.selvitro.BVRUltimate.JobService$2;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.TvFragment;
import com.selvitro.BVRUltimate.TvWifiDirectFragment;
import com.selvitro.BVRUltimate.TvWifiDirectFragment$35;
import com.selvitro.BVRUltimate.utils.DriveServiceStaticHelper;
import com.selvitro.videoeditor.FillMode;
import com.selvitro.videoeditor.Rotation;
import com.selvitro.videoeditor.composer.Mp4Composer;
import com.selvitro.videoeditor.filter.GlFilter;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.util.Objects;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import com.selvitro.BVRUltimate.FileUtil;

public final class JobIntentService$CommandProcessor extends AsyncTask {
    // 0: JobIntentService work queue, 1: GoogleGalleryFragment, 2: TvFragment, otherwise TvWifiDirectFragment bitmap decoding
    public final int kind;
    /**
     * The object that started the task. It is cast to JobIntentService, GoogleGalleryFragment,
     * TvFragment or TvWifiDirectFragment according to kind, and every result is either written
     * into its fields or delivered to it.
     */
    public final ComponentCallbacks host;

    /**
     * Stores the host and the kind; nothing runs until execute is called. The kind must match the
     * host's real type, since a mismatch makes the first cast in any later step throw
     * ClassCastException.
     */
    public JobIntentService$CommandProcessor(ComponentCallbacks componentCallbacks, int kind) {
        this.kind = kind;
        this.host = componentCallbacks;
    }

    @Override // android.os.AsyncTask
    public final void onCancelled(Object obj) {
        // A cancelled queue processor still calls processorFinished, so the service is told the
        // processor ended whether it ran to completion or was cancelled. The other kinds use
        // AsyncTask's default, which does nothing.
        switch (this.kind) {
            case 0:
                ((JobIntentService) this.host).processorFinished();
                break;
            default:
                super.onCancelled(obj);
                break;
        }
    }

    /**
     * Fills the fragment's list fields from Drive on the worker thread, choosing by numberOfTiles:
     * 2 loads Camera1 and Camera2, 4 loads Camera1 to Camera4, and any other count loads one list,
     * unfiltered when cameraLabel is "0" and filtered by that label otherwise. Any exception is
     * logged, and the method still returns TRUE. Lists assigned before the failure keep their new
     * values and the others keep whatever they held; onPostExecute decides by those lists, not by
     * the return value.
     */
    private final Object doInBackgroundGallery(Object... voidArr) {
        GoogleGalleryFragment googleGalleryFragment = (GoogleGalleryFragment) this.host;
        try {
            int numberOfTiles = googleGalleryFragment.numberOfTiles;
            if (numberOfTiles != 2) {
                if (numberOfTiles != 4) {
                    String str = googleGalleryFragment.cameraLabel;
                    if (str.equals("0")) {
                        googleGalleryFragment.FileListMain = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles();
                    } else {
                        googleGalleryFragment.FileListMain = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles(str);
                    }
                } else {
                    googleGalleryFragment.FileListMain = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera1");
                    googleGalleryFragment.FileListMain2Tiles = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera2");
                    googleGalleryFragment.FileListMain3Tiles = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera3");
                    googleGalleryFragment.FileListMain4Tiles = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera4");
                }
            } else {
                googleGalleryFragment.FileListMain = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera1");
                googleGalleryFragment.FileListMain2Tiles = googleGalleryFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera2");
                ((File) googleGalleryFragment.FileListMain.get(0)).getName();
                ((File) googleGalleryFragment.FileListMain2Tiles.get(0)).getName();
            }
        } catch (Exception unused) {
            Log.e("BVRUltimateTAG", "IO Exception while fetching file list");
        }
        // The result is always TRUE, so success or failure can only be read from the fragment's
        // lists.
        return Boolean.TRUE;
    }

    /**
     * Same fetch for the TV fragment, but every layout starts from Camera1. When that list comes
     * back null or empty, FileListMain is replaced with the unfiltered listing, and the inner try
     * stops a failed fallback from skipping the remaining fetches. Example: with 4 tiles and no
     * Camera1 files, FileListMain becomes the full listing while lists 2 to 4 stay per camera.
     */
    private final Object doInBackgroundTv(Object... voidArr) {
        TvFragment tvFragment = (TvFragment) this.host;
        try {
            int numberOfTiles = tvFragment.numberOfTiles;
            if (numberOfTiles != 2) {
                if (numberOfTiles != 4) {
                    tvFragment.FileListMain = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera1");
                    try {
                        List list = tvFragment.FileListMain;
                        if (list == null || list.size() == 0) {
                            tvFragment.FileListMain = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                } else {
                    tvFragment.FileListMain = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera1");
                    tvFragment.FileListMain2Tiles = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera2");
                    tvFragment.FileListMain3Tiles = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera3");
                    tvFragment.FileListMain4Tiles = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera4");
                    try {
                        List list2 = tvFragment.FileListMain;
                        if (list2 == null || list2.size() == 0) {
                            tvFragment.FileListMain = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                }
            } else {
                tvFragment.FileListMain = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera1");
                try {
                    List list3 = tvFragment.FileListMain;
                    if (list3 == null || list3.size() == 0) {
                        tvFragment.FileListMain = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                // In the two-tile layout Camera2 is fetched after the fallback, so a failure here
                // leaves FileListMain already filled.
                tvFragment.FileListMain2Tiles = tvFragment.mDriveServiceHelper.ListLastDriveImageFiles("Camera2");
            }
        } catch (Exception unused) {
            Log.e("BVRUltimateTAG", "IO Exception while fetching file list");
        }
        // As in the gallery fetch, the return value carries no information; onPostExecute checks
        // the four lists instead.
        return Boolean.TRUE;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object... params) {
        // Case 0 loops until the queue is empty and returns from inside the loop, so it never
        // falls through into case 1.
        switch (this.kind) {
            case 0:
                while (true) {
                    JobIntentService jobIntentService = (JobIntentService) this.host;
                    JobIntentService$JobServiceEngineImpl jobImpl = jobIntentService.mJobImpl;
                    JobIntentService$GenericWorkItem dequeueWork;
                    // With a job engine, the engine hands out work. Without one, the compat list
                    // is read and shrunk under its own lock, so removal here is serialized with
                    // threads that add items to it.
                    if (jobImpl != null) {
                        dequeueWork = jobImpl.dequeueWork();
                    } else {
                        synchronized (jobIntentService.mCompatQueue) {
                            dequeueWork = jobIntentService.mCompatQueue.size() > 0 ? (JobIntentService$GenericWorkItem) jobIntentService.mCompatQueue.remove(0) : null;
                        }
                    }
                    // An empty queue ends the task with null; onPostExecute then calls
                    // processorFinished.
                    if (dequeueWork == null) {
                        return null;
                    }
                    JobIntentService jobIntentService2 = (JobIntentService) this.host;
                    Intent intent = dequeueWork.getIntent();
                    // The cast assumes the service is a JobService, whose static context, Drive
                    // service and folder id every action below uses.
                    JobService jobService = (JobService) jobIntentService2;
                    Objects.toString(intent);
                    // An intent without an action goes straight to complete(), and so does an
                    // action that no branch below handles.
                    if (intent.getAction() != null) {
                        try {
                            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(JobService.mContext);
                            // GoogledriveResize divides video width, height and bitrate; its
                            // default of 1 means a video is uploaded without re-encoding.
                            // GoogledriveImageResize is passed through to the image upload.
                            int intExtra = intent.getIntExtra("GoogledriveResize", 1);
                            boolean booleanExtra = intent.getBooleanExtra("GoogledriveImageResize", true);
                            String stringExtra = intent.getStringExtra("cameraLabel");
                            // These two preferences decide whether the image and video handlers
                            // send a reply after uploading; the folder handler and the direct
                            // content-URI upload reply regardless.
                            boolean notifyImageUpload = defaultSharedPreferences.getBoolean("chkNotificationAfterImageUpload", false);
                            boolean notifyVideoUpload = defaultSharedPreferences.getBoolean("chkNotificationAfterVideoUpload", false);
                            String action = intent.getAction();
                            char actionIndex;
                            // Matches the action by hash first and then by equals, so a different
                            // string with a colliding hash still ends with 65535. That value, like
                            // any unknown action, has no branch in the next switch, and the item
                            // is completed with no work done.
                            switch (action.hashCode()) {
                                case -1152845982:
                                    if (action.equals("action.UPLOAD_VIDEO_URI")) {
                                        actionIndex = 4;
                                        break;
                                    }
                                    actionIndex = 65535;
                                    break;
                                case 1147062105:
                                    if (action.equals("action.CREATE_FOLDER")) {
                                        actionIndex = 5;
                                        break;
                                    }
                                    actionIndex = 65535;
                                    break;
                                case 1291537264:
                                    if (action.equals("action.UPLOAD_DATA")) {
                                        actionIndex = 0;
                                        break;
                                    }
                                    actionIndex = 65535;
                                    break;
                                case 1399796053:
                                    if (action.equals("action.UPLOAD_VIDEO")) {
                                        actionIndex = 3;
                                        break;
                                    }
                                    actionIndex = 65535;
                                    break;
                                case 1906066996:
                                    if (action.equals("action.UPLOAD_DATA_OLDFILE")) {
                                        actionIndex = 1;
                                        break;
                                    }
                                    actionIndex = 65535;
                                    break;
                                case 2125761533:
                                    if (action.equals("action.UPLOAD_DATA_URI")) {
                                        actionIndex = 2;
                                        break;
                                    }
                                    actionIndex = 65535;
                                    break;
                                default:
                                    actionIndex = 65535;
                                    break;
                            }
                            switch (actionIndex) {
                                case 0:
                                    // Each action reads its own receiver from the intent and
                                    // stores it on the service, so replies go to whoever sent the
                                    // current item.
                                    jobService.mResultReceiver = (ResultReceiver) intent.getParcelableExtra("receiver");
                                    String stringExtra2 = intent.getStringExtra("FileShortName");
                                    // Uploads the file named by FileShortName with the camera
                                    // label and the resize flag. The returned name is appended to
                                    // the reply text, sent with code 123 only when the
                                    // image-upload preference is on.
                                    String uploadedName = DriveServiceStaticHelper.DriveStaticUploadImageFile(JobService.mContext, JobService.mDriveService, JobService.folderID, stringExtra2, stringExtra, booleanExtra);
                                    if (notifyImageUpload) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("data", jobService.getString(R.string.driveUploadedGeneral) + uploadedName);
                                        jobService.mResultReceiver.send(123, bundle);
                                        break;
                                    }
                                    break;
                                case 2:
                                    jobService.mResultReceiver = (ResultReceiver) intent.getParcelableExtra("receiver");
                                    String stringExtra4 = intent.getStringExtra("FileShortName");
                                    // The URI variant takes no label or resize flag, and its reply
                                    // carries no file name.
                                    DriveServiceStaticHelper.DriveStaticUploadImageFileUri(JobService.mContext, JobService.mDriveService, JobService.folderID, stringExtra4);
                                    if (notifyImageUpload) {
                                        Bundle bundle3 = new Bundle();
                                        bundle3.putString("data", jobService.getString(R.string.driveImageUploadedGeneral));
                                        jobService.mResultReceiver.send(123, bundle3);
                                        break;
                                    }
                                    break;
                                case 3:
                                    jobService.mResultReceiver = (ResultReceiver) intent.getParcelableExtra("receiver");
                                    String stringExtra5 = intent.getStringExtra("FileShortName");
                                    // These are the values used when reading metadata fails. A
                                    // failure partway through keeps the values parsed before it
                                    // and the defaults for the rest.
                                    int height = 640;
                                    int width = 360;
                                    int rotation = 0;
                                    int bitRate = 10000000;
                                    // Any scale other than 1 re-encodes the video into the
                                    // external cache before uploading. The JobService$1 listener
                                    // receives the cache file, the source string and the notify
                                    // flag for the work that follows composing.
                                    if (intExtra != 1) {
                                        // width, height, rotation and bitrate of the source video
                                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                        try {
                                            mediaMetadataRetriever.setDataSource(JobService.mContext, Uri.parse(stringExtra5));
                                            width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(18));
                                            height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(19));
                                            rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(24));
                                            bitRate = Integer.parseInt(mediaMetadataRetriever.extractMetadata(20));
                                        } catch (Exception e) {
                                            Log.e("BVRUltimateTAG", e.toString());
                                        } finally {
                                            mediaMetadataRetriever.release();
                                        }
                                        Uri parse = Uri.parse(stringExtra5);
                                        jobService.fileNameTemp = FileUtil.getFileName(JobService.mContext, parse);
                                        java.io.File file = new java.io.File(JobService.mContext.getExternalCacheDir(), jobService.fileNameTemp);
                                        Mp4Composer mp4Composer = new Mp4Composer(stringExtra5, file.getPath());
                                        mp4Composer.filter = new GlFilter();
                                        mp4Composer.mute = false;
                                        mp4Composer.listener = new JobService$1(jobService, file, stringExtra5, notifyVideoUpload);
                                        int scale = intExtra;
                                        mp4Composer.fillMode = FillMode.PRESERVE_ASPECT_FIT;
                                        // Video rotated 0 or 180 keeps width by height. For other
                                        // rotations, widths above 1920 get an explicit 90-degree
                                        // rotation and keep the order, and smaller widths swap to
                                        // height by width. Example with scale 2: 1920x1080 at 0
                                        // gives 960x540 and bitrate 5000000; 1280x720 at 90 gives
                                        // 360x640; 3840x2160 at 90 gives 1920x1080 rotated. A
                                        // scale of 0 makes the division throw, and the outer catch
                                        // logs it.
                                        if (rotation == 0 || rotation == 180) {
                                            mp4Composer.size(width / scale, height / scale);
                                        } else if (width > 1920 && width > 1080) {
                                            mp4Composer.rotation = Rotation.ROTATION_90;
                                            mp4Composer.size(width / scale, height / scale);
                                        } else {
                                            mp4Composer.size(height / scale, width / scale);
                                        }
                                        // The bitrate shrinks by the same divisor as each side, so
                                        // 10000000 with scale 4 becomes 2500000.
                                        mp4Composer.bitrate = bitRate / scale;
                                        mp4Composer.start();
                                        break;
                                    } else {
                                        File file2 = new File();
                                        String shortName;
                                        try {
                                            // Takes the text after the last slash, so "dir/a.mp4"
                                            // gives "a.mp4". With no slash, lastIndexOf returns -1
                                            // and the whole string is used; if substring throws,
                                            // the full string is kept as the name.
                                            shortName = stringExtra5.substring(stringExtra5.lastIndexOf("/") + 1);
                                        } catch (Exception e) {
                                            Log.e("BVRUltimateTAG", "JobService:ACTION_UPLOAD_VIDEO:" + e.toString());
                                            shortName = stringExtra5;
                                        }
                                        file2.setName(shortName);
                                        file2.setParents(Collections.singletonList(JobService.folderID));
                                        java.io.File file3 = new java.io.File(stringExtra5);
                                        // Only a local file that exists is uploaded, and a missing
                                        // file gets no reply at all. A null Drive service or
                                        // files() skips the upload, and the reply in finally,
                                        // gated by notifyVideoUpload, is sent even if the upload
                                        // threw.
                                        if (file3.exists()) {
                                            FileContent fileContent = new FileContent("video/mp4", file3);
                                            try {
                                                Drive drive = JobService.mDriveService;
                                                if (drive != null) {
                                                    Drive.Files files = drive.files();
                                                    if (files != null) {
                                                        files.create(file2, fileContent).setFields("id, parents").execute();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                Log.e("BVRUltimateTAG", "JobService:ACTION_UPLOAD_VIDEO:" + e.toString());
                                            } finally {
                                                if (notifyVideoUpload) {
                                                    Bundle bundle4 = new Bundle();
                                                    bundle4.putString("data", JobService.mContext.getResources().getString(R.string.driveUploadedGeneral) + shortName);
                                                    jobService.mResultReceiver.send(123, bundle4);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                case 4:
                                    jobService.mResultReceiver = (ResultReceiver) intent.getParcelableExtra("receiver");
                                    // Content-URI upload: the stream is first copied into the
                                    // external cache under the name FileUtil reports, because
                                    // FileContent and the metadata reader below both work on a
                                    // plain file.
                                    String stringExtra6 = intent.getStringExtra("FileShortName");
                                    File file5 = new File();
                                    try {
                                        stringExtra6.substring(stringExtra6.lastIndexOf("/") + 1);
                                    } catch (Exception e) {
                                        Log.e("BVRUltimateTAG", "JobService:" + e.toString());
                                    }
                                    file5.setParents(Collections.singletonList(JobService.folderID));
                                    try {
                                        Uri parse3 = Uri.parse(stringExtra6);
                                        jobService.fileNameTemp = FileUtil.getFileName(JobService.mContext, parse3);
                                        java.io.File file7 = new java.io.File(JobService.mContext.getExternalCacheDir(), jobService.fileNameTemp);
                                        // createNewFile leaves an existing file of that name in
                                        // place, and the FileOutputStream then truncates it, so an
                                        // older cache copy is overwritten.
                                        file7.createNewFile();
                                        file5.setName(jobService.fileNameTemp);
                                        FileOutputStream fileOutputStream = new FileOutputStream(file7);
                                        InputStream openInputStream = JobService.mContext.getContentResolver().openInputStream(Uri.parse(stringExtra6));
                                        // Copies in 2048-byte chunks until read returns -1. An
                                        // IOException partway through abandons the copy.
                                        byte[] buffer = new byte[2048];
                                        try {
                                            while (true) {
                                                int read = openInputStream.read(buffer);
                                                if (read == -1) {
                                                    break;
                                                }
                                                fileOutputStream.write(buffer, 0, read);
                                            }
                                            fileOutputStream.flush();
                                        } finally {
                                            // Both streams are closed in finally whether or not
                                            // the copy finished.
                                            fileOutputStream.close();
                                            if (openInputStream != null) openInputStream.close();
                                        }
                                        // If the copy produced a file, a scale other than 1
                                        // re-encodes it and a scale of 1 uploads it as is. Either
                                        // way, the metadata comes from the cache copy rather than
                                        // from the URI.
                                        if (file7.exists()) {
                                            if (intExtra != 1) {
                                                // Unlike the file-path action, width and height
                                                // default to 0 here.
                                                int cachedWidth = 0;
                                                int cachedHeight = 0;
                                                int cachedRotation = 0;
                                                int cachedBitRate = 10000000;
                                                // width, height, rotation and bitrate of the copied video
                                                MediaMetadataRetriever mediaMetadataRetriever3 = new MediaMetadataRetriever();
                                                try {
                                                    mediaMetadataRetriever3.setDataSource(JobService.mContext, Uri.parse(file7.getAbsolutePath()));
                                                    cachedWidth = Integer.parseInt(mediaMetadataRetriever3.extractMetadata(18));
                                                    cachedHeight = Integer.parseInt(mediaMetadataRetriever3.extractMetadata(19));
                                                    cachedRotation = Integer.parseInt(mediaMetadataRetriever3.extractMetadata(24));
                                                    cachedBitRate = Integer.parseInt(mediaMetadataRetriever3.extractMetadata(20));
                                                } catch (Exception e) {
                                                    Log.e("BVRUltimateTAG", e.toString());
                                                } finally {
                                                    mediaMetadataRetriever3.release();
                                                }
                                                // The output name is built from the cache file name
                                                // parsed as a URI. When the cursor lookup gives
                                                // nothing it becomes temp_file2 plus the extension
                                                // FileUtil returns, and a name with no dot gets "2."
                                                // and that extension appended, so clip with
                                                // extension mp4 becomes clip2.mp4.
                                                Uri parse4 = Uri.parse(jobService.fileNameTemp);
                                                String fileNameFromCursor = FileUtil.getFileNameFromCursor(JobService.mContext, parse4);
                                                if (fileNameFromCursor == null) {
                                                    String fileExtension = FileUtil.getFileExtension(JobService.mContext, parse4);
                                                    fileNameFromCursor = "temp_file2" + (fileExtension != null ? ".".concat(fileExtension) : "");
                                                } else if (!fileNameFromCursor.contains(".")) {
                                                    fileNameFromCursor = fileNameFromCursor + "2." + FileUtil.getFileExtension(JobService.mContext, parse4);
                                                }
                                                java.io.File file8 = new java.io.File(JobService.mContext.getExternalCacheDir(), fileNameFromCursor);
                                                Mp4Composer mp4Composer3 = new Mp4Composer(file7.getAbsolutePath(), file8.getPath());
                                                mp4Composer3.filter = new GlFilter();
                                                mp4Composer3.mute = false;
                                                // JobService$2 gets the input copy, the output file,
                                                // the URI, the notify flag and the output name for
                                                // the work that follows composing.
                                                mp4Composer3.listener = new JobService$2(jobService, file7, file8, stringExtra6, notifyVideoUpload, fileNameFromCursor);
                                                int scale = intExtra;
                                                mp4Composer3.fillMode = FillMode.PRESERVE_ASPECT_FIT;
                                                // Same size and rotation rules as the file-path
                                                // action, applied to the cached copy's metadata.
                                                if (cachedRotation == 0 || cachedRotation == 180) {
                                                    mp4Composer3.size(cachedWidth / scale, cachedHeight / scale);
                                                } else if (cachedWidth > 1920 && cachedWidth > 1080) {
                                                    mp4Composer3.rotation = Rotation.ROTATION_90;
                                                    mp4Composer3.size(cachedWidth / scale, cachedHeight / scale);
                                                } else {
                                                    mp4Composer3.size(cachedHeight / scale, cachedWidth / scale);
                                                }
                                                mp4Composer3.bitrate = cachedBitRate / scale;
                                                mp4Composer3.start();
                                            } else {
                                                // Uploads the cache copy directly under
                                                // fileNameTemp, then deletes it. The code 123 reply
                                                // in finally is sent whatever notifyVideoUpload
                                                // says, and even if the upload failed.
                                                FileContent fileContent2 = new FileContent("video/mp4", file7);
                                                try {
                                                    Drive drive2 = JobService.mDriveService;
                                                    if (drive2 != null) {
                                                        Drive.Files files2 = drive2.files();
                                                        if (files2 != null) {
                                                            files2.create(file5, fileContent2).setFields("id, parents").execute();
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    Log.e("BVRUltimateTAG", "JobService:" + e.toString());
                                                }
                                                try {
                                                    file7.delete();
                                                } catch (Exception e) {
                                                    Log.e("BVRUltimateTAG", "JobService:" + e.toString());
                                                } finally {
                                                    Bundle bundle6 = new Bundle();
                                                    bundle6.putString("data", JobService.mContext.getResources().getString(R.string.driveUploadedGeneral) + jobService.fileNameTemp);
                                                    jobService.mResultReceiver.send(123, bundle6);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any failure in copying, reading metadata or composing
                                        // lands here and is printed; the item is still completed
                                        // afterwards.
                                        e.printStackTrace();
                                    }
                                    break;
                                case 5:
                                    // Creates a folder named "KVR" with no parent set. It replies
                                    // with code 124 and the new id under "folderID", or with code
                                    // 125 and a failure message if creation threw.
                                    jobService.mResultReceiver = (ResultReceiver) intent.getParcelableExtra("receiver");
                                    File file9 = new File();
                                    file9.setName("KVR");
                                    file9.setMimeType("application/vnd.google-apps.folder");
                                    String id = "";
                                    File file10 = null;
                                    try {
                                        // A null Drive service makes this call throw, so id stays
                                        // empty and code 125 is sent.
                                        file10 = JobService.mDriveService.files().create(file9).setFields("id").execute();
                                        id = file10.getId();
                                    } catch (Exception e) {
                                        Log.e("BVRUltimateTAG", "JobService:" + e.toString());
                                    }
                                    System.out.println("Folder ID: " + id);
                                    Bundle bundle7 = new Bundle();
                                    // A null id returned by getId is treated the same as an empty
                                    // one.
                                    if (id == null || id.isEmpty()) {
                                        bundle7.putString("data", JobService.mContext.getResources().getString(R.string.jobservice_drive_folder_failed));
                                        jobService.mResultReceiver.send(125, bundle7);
                                        break;
                                    }
                                    bundle7.putString("data", JobService.mContext.getResources().getString(R.string.jobservice_drive_folder_created));
                                    bundle7.putString("folderID", id);
                                    jobService.mResultReceiver.send(124, bundle7);
                                    break;
                            }
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", "JobService:" + e.toString());
                        }
                    }
                    // Marks the current item done for handled, unknown and failed actions alike,
                    // before the loop dequeues the next item.
                    dequeueWork.complete();
                }
            case 1:
                return doInBackgroundGallery(params);
            case 2:
                return doInBackgroundTv(params);
            default:
                // The varargs array must really be a byte[][], meaning execute was given byte
                // arrays; other element types make this cast throw. Only the first array is
                // decoded, and decodeByteArray returns null for bytes it cannot decode.
                byte[][] byteArrays = (byte[][]) params;
                Bitmap bitmap = null;
                if (byteArrays.length > 0) {
                    byte[] bytes = byteArrays[0];
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } else {
                    // With no arguments the result is null, and onPostExecute then does nothing.
                    TvWifiDirectFragment.AppendLogError("Asset must be non-null");
                }
                return bitmap;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        // Runs on the UI thread with doInBackground's result. The queue kind ignores it and
        // reports to processorFinished, the list kinds ignore the TRUE and read the fragment's
        // lists, and the bitmap kind uses the bitmap.
        ComponentCallbacks componentCallbacks = this.host;
        switch (this.kind) {
            case 0:
                ((JobIntentService) componentCallbacks).processorFinished();
                return;
            case 1: {
                super.onPostExecute(obj);
                GoogleGalleryFragment googleGalleryFragment = (GoogleGalleryFragment) componentCallbacks;
                // Skips all work when the fragment has no context or activity, or its activity is
                // destroyed; IsBusyAtomic is cleared only inside this check.
                if (googleGalleryFragment.mContext != null && googleGalleryFragment.getActivity() != null
                        && !googleGalleryFragment.getActivity().isDestroyed()) {
                    List list = googleGalleryFragment.FileListMain;
                    List list2 = googleGalleryFragment.FileListMain2Tiles;
                    List list3 = googleGalleryFragment.FileListMain3Tiles;
                    List list4 = googleGalleryFragment.FileListMain4Tiles;
                    // Downloads when at least one of the four lists has an entry. Exceptions from
                    // downloadFile are logged, and the busy flag below is cleared whether or not a
                    // download ran.
                    if ((list != null && list.size() > 0) || (list2 != null && list2.size() > 0)
                            || (list3 != null && list3.size() > 0) || (list4 != null && list4.size() > 0)) {
                        try {
                            googleGalleryFragment.downloadFile(false);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                    googleGalleryFragment.IsBusyAtomic.set(false);
                }
                return;
            }
            case 2: {
                super.onPostExecute(obj);
                TvFragment tvFragment = (TvFragment) componentCallbacks;
                List list = tvFragment.FileListMain;
                List list2 = tvFragment.FileListMain2Tiles;
                List list3 = tvFragment.FileListMain3Tiles;
                List list4 = tvFragment.FileListMain4Tiles;
                // Returns early when every list is null or empty, and on that path IsBusyAtomic
                // stays set. The download path clears it in finally, even if downloadFile throws.
                if ((list == null || list.size() <= 0) && (list2 == null || list2.size() <= 0)
                        && (list3 == null || list3.size() <= 0) && (list4 == null || list4.size() <= 0)) {
                    return;
                }
                try {
                    tvFragment.downloadFile();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                } finally {
                    tvFragment.IsBusyAtomic.set(false);
                }
                return;
            }
            default: {
                Bitmap bitmap = (Bitmap) obj;
                // A null or recycled bitmap is dropped. The copy falls back to ARGB_8888 when
                // getConfig returns null and keeps the source's mutability, and only the copy is
                // handed to the fragment.
                if (bitmap != null && !bitmap.isRecycled()) {
                    TvWifiDirectFragment tvWifiDirectFragment = (TvWifiDirectFragment) componentCallbacks;
                    try {
                        Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig()
                                : Bitmap.Config.ARGB_8888, bitmap.isMutable());
                        if (copy != null && !copy.isRecycled()) {
                            // The Handler posts the TvWifiDirectFragment$35 runnable to the
                            // fragment's main looper, so the copy is used on that looper's thread
                            // rather than here.
                            new Handler(tvWifiDirectFragment.getMainLooper())
                                    .post(new TvWifiDirectFragment$35(tvWifiDirectFragment, copy, 0));
                        } else {
                            Log.e("BVRUltimateTAG", "bmp is NULL");
                        }
                    } catch (Exception e) {
                    }
                }
                // An exception from copying or posting is swallowed, and the method returns with
                // nothing posted.
                return;
            }
        }
    }
}
