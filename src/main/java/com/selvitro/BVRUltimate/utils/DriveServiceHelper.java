/*
 * Wraps a Drive client for the app: it finds or creates the "BVRUltimate" folder, lists and
 * deletes JPEG files, downloads files, queues video uploads through JobService and shows throttled
 * toasts. folderID ties the methods together, since createFolder writes it on mExecutor and the
 * listings and uploads read it. While folderID is empty, the listings search the whole drive. The
 * synchronous methods log their failures and return null or false. In the single-file listings, a
 * Drive authorization error launches the consent intent instead.
 */
package com.selvitro.BVRUltimate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.JobService;
import com.selvitro.BVRUltimate.Receivers.ServiceResultReceiver;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DownloadFileCallable;

/**
 * Wraps Drive calls. Listing and delete methods run synchronously on the caller's thread; the
 * methods that return a Task run on mExecutor.
 */
public final class DriveServiceHelper {

    /**
     * A single thread runs the Task methods one at a time in submission order, so a query
     * submitted after createFolder sees the folderID that createFolder stored.
     */
    public final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    public final Drive mDriveService;
    /**
     * Read from preferences in the constructor; false suppresses the toasts in showData.
     */
    public boolean IsMessagesOnScreen=true;
    public final String TAG = "BVRUltimateTAG" ;
    /**
     * The request code passed along with the authorization intent.
     */
    public final int REQUEST_AUTHORIZATION = 777;
    /**
     * An empty value means the queries have no folder restriction.
     */
    public String folderID="";
    public final ServiceResultReceiver mServiceResultReceiver;
    public final Context mContext;
    /**
     * The elapsedRealtime value, in milliseconds, of the last toast attempt, which showData
     * compares against.
     */
    public long mLastToastMeShort = 0;

    public DriveServiceHelper(Drive driveService) {
        mDriveService = driveService;
        // mContext is the static application-wide context, so the Activity casts below fail unless
        // that context is an Activity.
        mContext = BVRApplication.context;

        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
            // If reading preferences throws, the default of true stays.
            IsMessagesOnScreen= sp.getBoolean("checkBoxMessagesOnScreen",true);
        }
        catch (Exception e) {Log.e(TAG, e.toString());}

        // new Handler() binds to the looper of the constructing thread, so the constructor must
        // run on a thread that has a looper.
        mServiceResultReceiver = new ServiceResultReceiver(new Handler());
        // A back reference so the receiver can reach this helper.
        mServiceResultReceiver.mReceiver = this;
   }

    // escape quotes and backslashes for use inside a quoted Drive query value
    private static String escapeQueryValue(String value) {
        // Backslashes are doubled before quotes are escaped. In the other order, the backslash
        // just added before a quote would be doubled too: it's gives it\'s here but would give
        // it\\'s.
        if (value == null) { return null; }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * A page size of 1 with createdTime desc returns at most the single newest JPEG, limited to
     * folderID when it is set. The result is the page's files, or null when the request failed.
     */
    public List ListLastDriveImageFiles() {

	    FileList result = null;

        String query;

        try {
            if (!folderID.equals("")) {
                query="mimeType='image/jpeg' and '"+ folderID + "' in parents and trashed = false";
                result = mDriveService.files()
                        .list()
                        .setPageSize(1)
                        .setSpaces("drive")
                        .setQ(query)
                        .setOrderBy("createdTime desc")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(null)
                        .execute();
            }
            else {
                query="mimeType='image/jpeg' and trashed = false";
                result = mDriveService.files()
                        .list()
                        .setPageSize(1)
                        .setSpaces("drive")
                        .setQ(query)
                        .setOrderBy("createdTime desc")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(null)
                        .execute();
            }

        } catch (UserRecoverableAuthIOException userAuth) {

            // Three launches of the consent intent are tried in turn, and the method returns null
            // whichever one succeeds, because result is still null.
            Log.e(TAG, "DriveServiceHelperUserRecoverableAuthIOException");
            try {
                ((Activity) mContext).startActivityForResult(userAuth.getIntent(),REQUEST_AUTHORIZATION);
            }
            catch (Exception e) {
                try {
                    Log.e(TAG, e.toString());
                    ((Activity) BVRApplication.context).startActivityForResult(userAuth.getIntent(),REQUEST_AUTHORIZATION);
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                    try {
                        Log.e(TAG, "DriveServiceHelper" + ex.toString());
                        ((Activity) mContext).startActivity(userAuth.getIntent());
                        return null;
                    } catch (Exception e2) {
                        Log.e(TAG, "DriveServiceHelper" + e2.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG,  e.toString() );
        }
        try {
            // result stays null after any failure, so null means the listing failed; otherwise the
            // files list is returned as Drive gave it.
            if (result!=null)
            {
                return result.getFiles();
            }
            else { return null ;}
        }
        catch (Exception e) {
            return null ;
        }

    }

    /**
     * Runs the same search with the name required to contain FileUniqueName, after escaping. A
     * null name becomes the text null in the query.
     */
    public List ListLastDriveImageFiles(String FileUniqueName) {


        FileList result = null;

        String query;

        try {

            if (!folderID.equals("")) {
                query="mimeType='image/jpeg' and trashed = false and '"+ folderID + "' in parents and name contains '" + escapeQueryValue(FileUniqueName) + "' ";
                result = mDriveService.files()
                        .list()
                        .setPageSize(1)
                        .setSpaces("drive")
                        .setQ(query)
                        .setOrderBy("createdTime desc")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(null)
                        .execute();
            }
            else {
                query="mimeType='image/jpeg' and trashed = false and name contains '" + escapeQueryValue(FileUniqueName) + "'";
                result = mDriveService.files()
                        .list()
                        .setPageSize(1)
                        .setSpaces("drive")
                        .setQ(query)
                        .setOrderBy("createdTime desc")
                        .setFields("nextPageToken, files(id, name)")
                        .setPageToken(null)
                        .execute();
            }

        } catch (UserRecoverableAuthIOException userAuth) {
            Log.e(TAG, "DriveServiceHelperUserRecoverableAuthIOException");
            try {
                ((Activity) mContext).startActivityForResult(userAuth.getIntent(),REQUEST_AUTHORIZATION);
            }
            catch (Exception e) {
                try {
                    Log.e(TAG, e.toString());
                    ((Activity) BVRApplication.context).startActivityForResult(userAuth.getIntent(),REQUEST_AUTHORIZATION);
                } catch (Exception ex) {
                    Log.e(TAG, ex.toString());
                    try {
                        Log.e(TAG, "DriveServiceHelper" + ex.toString());
                        ((Activity) mContext).startActivity(userAuth.getIntent());
                        return null;
                    } catch (Exception e2) {
                        Log.e(TAG, "DriveServiceHelper" + e2.toString());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG,  e.toString() );
        }
        try {
            if (result!=null)
            {
                return result.getFiles();
            }
            else { return null ;}
        }
        catch (Exception e) {
            return null ;
        }

    }

    /**
     * mimeType and createdBefore go into the query unquoted, so callers must pass complete query
     * literals, for example 'image/jpeg' with its quotes and a quoted RFC 3339 time.
     */
    public List ListAllDriveImageFiles(String mimeType, String createdBefore) {

        FileList result = null;
        String nextPageToken = null;
        List allFiles = new java.util.ArrayList();
        String query;

        // Pages hold 20 files, so 45 matches take three requests returning 20, 20 and 5, and the
        // last page has no nextPageToken.
        Integer PageSize = 20;

        query = "mimeType=" + mimeType + " and trashed = false and createdTime < " + createdBefore;

        try {

            do {

                if (!folderID.equals("")) {
                    // Inside the folder no order is requested, whereas the whole-drive branch
                    // sorts newest first.
                    result = mDriveService.files()
                            .list()
                            .setPageSize(PageSize)
                            .setSpaces("drive")
                            .setQ(query + " and '" + folderID + "' in parents")
                            .setFields("nextPageToken, files(id, name)")
                            .setPageToken(nextPageToken)
                            .execute();
                }

                else {

                    result = mDriveService.files()
                            .list()
                            .setPageSize(PageSize)
                            .setSpaces("drive")
                            .setQ(query)
                            .setOrderBy("createdTime desc")
                            .setFields("nextPageToken, files(id, name)")
                            .setPageToken(nextPageToken)
                            .execute();
                }

                // Follows nextPageToken until the last page, collecting the files of every page
                // fetched; if a request throws, the pages fetched before it are kept.
                if (result.getFiles() != null) {
                    allFiles.addAll(result.getFiles());
                }
                nextPageToken = result.getNextPageToken();

            } while (nextPageToken != null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        try {
            // result is null only when the first request threw. Otherwise the files collected so
            // far are returned, and the list may be empty.
            if (result != null) {
                return allFiles;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

    }

    public boolean DeleteFileByID(String TempFileID)  {
        try{

            // The delete runs on the caller's thread. Any failure, including an unknown id, is
            // logged and gives false.
            mDriveService.files().delete(TempFileID).execute();
                  return true;


        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }

    }

    /**
     * The files of one type created before a time, both written as Drive query literals; a copy
     * the caller may extend, or null when the listing failed.
     */
    public java.util.ArrayList listFilesBefore(String mimeType, String createdBefore) {
        List files = ListAllDriveImageFiles(mimeType, createdBefore);
        return files == null ? null : new java.util.ArrayList(files);
    }

    public boolean deleteFile(String fileId) {
        return DeleteFileByID(fileId);
    }

    public void saveShortFileVideo(String fileName, String filePath) {
        // The upload job gets folderID as it is at this moment, so a video queued before
        // createFolder finishes is sent with an empty folder id.
        try { JobService.enqueueWork(mContext, mServiceResultReceiver,mDriveService, fileName, folderID, "action.UPLOAD_VIDEO",filePath);
        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

 public Task GetFolderIdFromDrive() {

        // The listing's result is not read: the task gives true when the request completes and
        // fails with the request's exception otherwise.
        return Tasks.call(mExecutor, () -> {
          mDriveService.files()
                    .list()
                    .setQ("mimeType = 'application/vnd.google-apps.folder' and name = 'BVRUltimate' ")
                    .execute();
            return true;
        });
    }

    /**
     * Resolves the id of the app's "BVRUltimate" folder on mExecutor, creating the folder when
     * there is none, and keeps it in folderID so the listings look inside it.
     */
    public Task<String> createFolder() {
        // Any Drive exception fails the task and leaves folderID unchanged. If several folders
        // match, the first one returned is used.
        return Tasks.call(mExecutor, () -> {
            FileList result = mDriveService.files()
                    .list()
                    .setQ("mimeType = 'application/vnd.google-apps.folder' and name = 'BVRUltimate' and trashed = false")
                    .setFields("files(id)")
                    .execute();
            if (result.getFiles() != null && !result.getFiles().isEmpty()) {
                folderID = result.getFiles().get(0).getId();
                return folderID;
            }
            com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File()
                    .setName("BVRUltimate")
                    .setMimeType("application/vnd.google-apps.folder");
            folderID = mDriveService.files().create(metadata).setFields("id").execute().getId();
            return folderID;
        });
    }

    /**
     * Downloads the content of a Drive file into target on mExecutor; the task gives the file.
     */
    public Task<java.io.File> downloadFile(java.io.File target, String fileId) {
        return Tasks.call(mExecutor, new DownloadFileCallable(0, this, target, fileId));
    }

    /**
     * Lists the newest non-trashed JPEGs (createdTime desc, at most count), limited to folderID
     * when it is set, on mExecutor.
     */
    public Task<FileList> queryFixedFilesAsync(int count) {
        return Tasks.call(mExecutor, () -> {
            // folderID is read when the task runs, not when it is submitted, so an earlier
            // createFolder on the same executor has already set it.
            String query = folderID.equals("")
                    ? "mimeType='image/jpeg' and trashed = false"
                    : "mimeType='image/jpeg' and '" + folderID + "' in parents and trashed = false";
            // Only the first page is fetched; its nextPageToken is requested but not followed
            // here.
            return mDriveService.files()
                    .list()
                    .setPageSize(count)
                    .setSpaces("drive")
                    .setQ(query)
                    .setOrderBy("createdTime desc")
                    .setFields("nextPageToken, files(id, name)")
                    .execute();
        });
    }

    public void showData (String MessageText) {

        // Null or empty text is ignored.
        if (MessageText==null || MessageText.equals("")) {return;}

        // force at least 5 seconds delay between each toaster message
        if ((SystemClock.elapsedRealtime()-mLastToastMeShort)<5000) {return;}
        // The timestamp is updated even when toasts are off, so the 5 s window applies either way.
        // For example, a toast at 10,000 ms blocks calls until 15,000 ms, where the difference is
        // no longer below 5000.
        mLastToastMeShort = SystemClock.elapsedRealtime();

        try {
            if (IsMessagesOnScreen) {
                // The toast is posted to the main looper, so showData can be called from any
                // thread, including mExecutor.
                new Handler(mContext.getMainLooper()).post(() -> {
                    Toast.makeText(mContext, MessageText, Toast.LENGTH_LONG).show();

                });
            }
        }
        catch (Exception e) {
            e.toString();
        }

    }

}
