/*
 * An AsyncTask whose work is chosen by classId, with the owner cast to a different component in
 * each case. Cases 0 and 2 delete selected gallery items in the background, then show the
 * resulting message and rescan on the main thread. Cases 1, 3 and the default list the Google
 * Drive JPEG and MP4 files older than a configured interval, delete each one, and then log or
 * toast the count. FinalMessage carries the message string or the file list from doInBackground to
 * onPostExecute.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;
import com.google.api.services.drive.model.File;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.List;

public final class GalleryFragment$deleteProcess extends AsyncTask {
    public final int classId;
    public final ComponentCallbacks owner;
    /**
     * Holds a String in cases 0 and 2 and a List of Drive files in the other cases. It starts as
     * an empty string only when the Fragment constructor is used.
     */
    public Object FinalMessage;

    /**
     * Leaves FinalMessage null, so the Drive cases skip the delete loop if listing fails before
     * any assignment.
     */
    public GalleryFragment$deleteProcess(ComponentCallbacks owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    /**
     * Java chooses this overload for any Fragment owner, because Fragment is more specific than
     * ComponentCallbacks. The empty start value means onPostExecute in cases 0 and 2 finds a
     * String with no text to show when deleteItems threw.
     */
    public GalleryFragment$deleteProcess(Fragment owner, int classId) {
        this.classId = classId;
        this.owner = owner;
        FinalMessage = "";
    }

    @Override
    public final Object doInBackground(Object[] params) {
        ComponentCallbacks callbacks = owner;
        switch (classId) {
            case 0:
                {
                    GalleryFragment$DeletionParams[] deletionParams = (GalleryFragment$DeletionParams[]) params;
                    try {
                        GalleryFragment fragment = (GalleryFragment) callbacks;
                        // Only the first element of the array is read.
                        GalleryFragment$DeletionParams deletionParam = deletionParams[0];
                        FinalMessage = GalleryFragment.deleteItems(fragment, deletionParam.list, deletionParam.listSquare);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    // Returns null. The message travels through FinalMessage, which onPostExecute
                    // reads instead of the result.
                    return null;
                }
            case 1:
                {
                    Constants$DriveDeleteFileTypeEnum[] fileTypes = (Constants$DriveDeleteFileTypeEnum[]) params;
                    CameraXService service = (CameraXService) callbacks;
                    try {
                        // The interval preference is stored as a string number of minutes, and a
                        // missing key reads as 0. A non-numeric value throws here and goes to the
                        // catch below, which logs an error.
                        int interval = Integer.parseInt(service.mSharedPreferences.getString("settings_delete_interval",
                                "0"));
                        // The cutoff is now minus the interval. For example, an interval of 60
                        // read at 12:00 gives 11:00, and an interval of 0 gives the current time.
                        LocalDateTime time = LocalDateTime.now().plusMinutes(interval * -1);
                        service.AppendLogDebug("MainService::Delete files older then : " + time.toString());
                        Constants$DriveDeleteFileTypeEnum fileType = fileTypes[0];
                        switch (fileType) {
                            case Image:
                                // The cutoff's ISO text and the MIME type are each wrapped in
                                // single quotes before being passed to ListAllDriveImageFiles.
                                FinalMessage = service.mDriveServiceHelper.ListAllDriveImageFiles("'image/jpeg'",
                                        "'" + time + "'");
                                break;
                            case Video:
                                FinalMessage = service.mDriveServiceHelper.ListAllDriveImageFiles("'video/mp4'",
                                        "'" + time + "'");
                                break;
                            // All lists the images first and then appends the videos to that same
                            // list, so the list returned for images must accept addAll.
                            case All:
                                {
                                    FinalMessage = service.mDriveServiceHelper.ListAllDriveImageFiles("'image/jpeg'",
                                            "'" + time + "'");
                                    List list = service.mDriveServiceHelper.ListAllDriveImageFiles("'video/mp4'",
                                            "'" + time + "'");
                                    if (list.size() > 0) {
                                        ((List) FinalMessage).addAll(list);
                                    }
                                    break;
                                }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        // If listing throws, FinalMessage keeps whatever was assigned before the
                        // failure. In All, for example, the images are still deleted when only the
                        // video listing threw.
                        CameraXService instance = CameraXService.instance;
                        service.AppendLogError("IO Exception while fetching file list");
                    }
                    List list = (List) FinalMessage;
                    if (list != null && list.size() > 0) {
                        // Each listed file is deleted by its id, one at a time, and the outcome of
                        // each delete is logged.
                        for (File file : (List<File>) FinalMessage) {
                            boolean isDeleted = service.mDriveServiceHelper.DeleteFileByID(file.getId());
                            service.AppendLogDebug("MainService::\nDelete file: " + file.getName() + " File Id :"
                                    + file.getId() + " suceess  " + isDeleted);
                        }
                    }
                    // The list is returned so that onPostExecute can log the names and report the
                    // count.
                    return (List) FinalMessage;
                }
            case 2:
                {
                    ImageGalleryFragment$DeletionParams[] deletionParams = (ImageGalleryFragment$DeletionParams[]) params;
                    ImageGalleryFragment fragment = (ImageGalleryFragment) callbacks;
                    ImageGalleryFragment$DeletionParams deletionParam = deletionParams[0];
                    // Case 2 mirrors case 0 for ImageGalleryFragment.
                    FinalMessage = ImageGalleryFragment._access$1200(fragment, deletionParam.list, deletionParam.listSquare);
                    return null;
                }
            case 3:
                {
                    // Case 3 repeats case 1 for MainService, using its AppendLogDebug$1 and
                    // AppendLogError$1 methods.
                    Constants$DriveDeleteFileTypeEnum[] fileTypes = (Constants$DriveDeleteFileTypeEnum[]) params;
                    MainService service = (MainService) callbacks;
                    try {
                        int interval = Integer.parseInt(service.mSharedPreferences.getString("settings_delete_interval",
                                "0"));
                        LocalDateTime time = LocalDateTime.now().plusMinutes(interval * -1);
                        service.AppendLogDebug$1("MainService::Delete files older then : " + time.toString());
                        Constants$DriveDeleteFileTypeEnum fileType = fileTypes[0];
                        switch (fileType) {
                            case Image:
                                FinalMessage = service.mDriveServiceHelper.ListAllDriveImageFiles("'image/jpeg'",
                                        "'" + time + "'");
                                break;
                            case Video:
                                FinalMessage = service.mDriveServiceHelper.ListAllDriveImageFiles("'video/mp4'",
                                        "'" + time + "'");
                                break;
                            case All:
                                {
                                    FinalMessage = service.mDriveServiceHelper.ListAllDriveImageFiles("'image/jpeg'",
                                            "'" + time + "'");
                                    List list = service.mDriveServiceHelper.ListAllDriveImageFiles("'video/mp4'",
                                            "'" + time + "'");
                                    if (list.size() > 0) {
                                        ((List) FinalMessage).addAll(list);
                                    }
                                    break;
                                }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        MainService instance = MainService.instance;
                        service.AppendLogError$1("IO Exception while fetching file list");
                    }
                    List list = (List) FinalMessage;
                    if (list != null && list.size() > 0) {
                        for (File file : (List<File>) FinalMessage) {
                            boolean isDeleted = service.mDriveServiceHelper.DeleteFileByID(file.getId());
                            service.AppendLogDebug$1("MainService::\nDelete file: " + file.getName() + " File Id :"
                                    + file.getId() + " suceess  " + isDeleted);
                        }
                    }
                    return (List) FinalMessage;
                }
            default:
                {
                    Constants$DriveDeleteFileTypeEnum[] fileTypes = (Constants$DriveDeleteFileTypeEnum[]) params;
                    // The default case repeats the Drive cleanup for DrivePreferencesFragment
                    // without logging each file.
                    DrivePreferencesFragment fragment = (DrivePreferencesFragment) callbacks;
                    try {
                        int interval = Integer.parseInt(fragment.mSharedPreferences.getString("settings_delete_interval",
                                "0"));
                        LocalDateTime time = LocalDateTime.now().plusMinutes(interval * -1);
                        time.toString();
                        Constants$DriveDeleteFileTypeEnum fileType = fileTypes[0];
                        switch (fileType) {
                            case Image:
                                FinalMessage = fragment.mDriveServiceHelper.ListAllDriveImageFiles("'image/jpeg'",
                                        "'" + time + "'");
                                break;
                            case Video:
                                FinalMessage = fragment.mDriveServiceHelper.ListAllDriveImageFiles("'video/mp4'",
                                        "'" + time + "'");
                                break;
                            case All:
                                {
                                    FinalMessage = fragment.mDriveServiceHelper.ListAllDriveImageFiles("'image/jpeg'",
                                            "'" + time + "'");
                                    List list = fragment.mDriveServiceHelper.ListAllDriveImageFiles("'video/mp4'",
                                            "'" + time + "'");
                                    if (list.size() > 0) {
                                        ((List) FinalMessage).addAll(list);
                                    }
                                    break;
                                }
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", "IO Exception while fetching file list");
                        // Only this case resets a non-list value to null after a failure. With the
                        // Fragment constructor, FinalMessage otherwise still holds the starting
                        // empty string when the cast to List below runs.
                        if (!(FinalMessage instanceof List)) {
                            FinalMessage = null;
                        }
                    }
                    List list = (List) FinalMessage;
                    if (list != null && list.size() > 0) {
                        for (File file : (List<File>) FinalMessage) {
                            fragment.mDriveServiceHelper.DeleteFileByID(file.getId());
                            file.getName();
                            file.getId();
                        }
                    }
                    return (List) FinalMessage;
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (classId) {
            case 0:
                {
                    ArrayList list = (ArrayList) result;
                    GalleryFragment fragment = (GalleryFragment) owner;
                    // Case 0 shows the message and rescans only while the fragment has a context
                    // and an activity that is not destroyed. The rescan reloads the grid, so
                    // deleted items disappear from it.
                    if (fragment.mContext != null && fragment.getActivity() != null
                            && !fragment.getActivity().isDestroyed()) {
                        try {
                            // When the activity is finishing, the method returns before the rescan
                            // as well.
                            if (((Activity) fragment.mContext).isFinishing()) {
                                return;
                            }
                            // An empty message means there is nothing to report. deleteItems
                            // returns one on Android 11+, when the system request dialog took over
                            // the deletion.
                            if (!((String) FinalMessage).equals("")) {
                                fragment.ToastMe((String) FinalMessage);
                            }
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                        // The rescan still runs if showing the toast threw.
                        fragment.RestartAdapterWithPermission();
                    }
                    return;
                }
            case 1:
                {
                    List list = (List) result;
                    // Logs each file's name and id, then toasts the count; for example, five
                    // listed files give Google Drive 5 deleted. The count is the number of files
                    // listed, not the number of successful deletions.
                    super.onPostExecute(list);
                    CameraXService service = (CameraXService) owner;
                    if (service.mContext != null && list != null && list.size() > 0) {
                        for (File file : (List<File>) list) {
                            service.AppendLogDebug("MainService::\nFound file: File Name :" + file.getName()
                                    + " File Id :" + file.getId());
                        }
                        try {
                            service.ToastMeShort("Google Drive " + list.size() + " deleted");
                            service.AppendLogDebug("MainService::Google Drive " + list.size() + " deleted");
                        } catch (Exception e) {
                            service.AppendLogError(e.toString());
                        }
                    }
                    return;
                }
            case 2:
                {
                    ArrayList list = (ArrayList) result;
                    ImageGalleryFragment fragment = (ImageGalleryFragment) owner;
                    if (fragment.mContext != null && fragment.getActivity() != null
                            && !fragment.getActivity().isDestroyed()) {
                        try {
                            if (((Activity) fragment.mContext).isFinishing()) {
                                return;
                            }
                            if (!((String) FinalMessage).equals("")) {
                                fragment.ToastMe$15((String) FinalMessage);
                            }
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                        fragment.RestartAdapterWithPermission();
                    }
                    return;
                }
            case 3:
                {
                    List list = (List) result;
                    super.onPostExecute(list);
                    MainService service = (MainService) owner;
                    if (service.mContext != null && list != null && list.size() > 0) {
                        for (File file : (List<File>) list) {
                            service.AppendLogDebug$1("MainService::\nFound file: File Name :" + file.getName()
                                    + " File Id :" + file.getId());
                        }
                        try {
                            service.ToastMe$1("Google Drive " + list.size() + " deleted");
                            service.AppendLogDebug$1("MainService::Google Drive " + list.size() + " deleted");
                        } catch (Exception e) {
                            service.AppendLogError$1(e.toString());
                        }
                    }
                    return;
                }
            default:
                {
                    // The default case shows only the count toast, on DrivePreferencesFragment.
                    List list = (List) result;
                    super.onPostExecute(list);
                    if (list != null && list.size() > 0) {
                        for (File file : (List<File>) list) {
                            file.getName();
                            file.getId();
                        }
                        try {
                            ((DrivePreferencesFragment) owner).ToastMe$29("Google Drive " + list.size() + " deleted");
                            list.size();
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onPreExecute() {
        switch (classId) {
            case 0:
            case 2:
                break;
            default:
                super.onPreExecute();
                break;
        }
    }
}
