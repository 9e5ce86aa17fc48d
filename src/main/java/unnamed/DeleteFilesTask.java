/*
 * Deletes files older than a configured age from the service's drive helper in the background,
 * then reports the results on the UI thread. doInBackground builds a cutoff time, lists files by
 * media type, deletes each one and returns the list, which AsyncTask hands to onPostExecute. The
 * files field carries that list between the listing and deleting steps.
 */
package unnamed;

import android.os.AsyncTask;

import com.selvitro.BVRUltimate.MainService;
import com.google.api.services.drive.model.File;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public final class DeleteFilesTask extends AsyncTask {

    public final MainService service;
    public ArrayList files;

    public DeleteFilesTask(MainService service) {
        this.service = service;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        DeleteType[] types = (DeleteType[]) params;
        boolean deleted = false;

        MainService service = this.service;

        try {
            // A non-numeric preference throws NumberFormatException, which is caught below, so no
            // files are listed or deleted.
            int deleteInterval = Integer.parseInt(service.preferences.getString("settings_delete_interval", "0"));
            // With an interval of 60 at 10:00, the cutoff is 09:00.
            LocalDateTime olderThen = LocalDateTime.now().plusMinutes(deleteInterval * -1);
            service.log("MainService::Delete files older then : " + olderThen.toString());

            // 1: images, 2: videos, 3: images and videos
            switch(types[0].ordinal()) {
            // Video results are appended to the image list, so one list holds both kinds.
            case 3:
                    this.files = service.driveHelper.listFilesBefore("'image/jpeg'", "'" + olderThen.toString() + "'");
                    ArrayList f = service.driveHelper.listFilesBefore("'video/mp4'", "'" + olderThen.toString() + "'");
                    if (f.size() > 0) files.addAll(f);
                    break;
                case 1:
                    files = service.driveHelper.listFilesBefore("'image/jpeg'", "'" + olderThen.toString() + "'");
                    break;
                case 2:
                    files = service.driveHelper.listFilesBefore("'video/mp4'", "'" + olderThen.toString() + "'");
                    break;
            }

        } catch (Exception e) {
            service.logError("IO Exception while fetching file list");
        }

        // A null list, from a failed lookup or an ordinal outside 1 to 3, skips deletion, and null
        // is returned.
        if (files != null && files.size() > 0) {
            for (File file : (List<File>) files) {
                // Each file's delete result is logged right after its own call.
                deleted = service.driveHelper.deleteFile(file.getId());
                service.log("MainService::\nDelete file: " + file.getName()  +  " File Id :" + file.getId() +  " suceess  " + deleted);
            }
        }

        return files;
    }

    @Override
    public final void onPostExecute(Object obj) {
        List<File> list = (List<File>) obj;
        super.onPostExecute(list);

        MainService service = this.service;
        // Nothing is reported without a message handler or with an empty or null result.
        if (service.messageHandler != null && list != null && list.size() > 0) {
            for (File file : list) {
                service.log("MainService::\nFound file: File Name :" + file.getName() +  " File Id :" + file.getId());
            }
            try {
                service.showMessage("Google Drive " + list.size() + " deleted");
                service.log("MainService::Google Drive " + list.size() + " deleted");
            } catch (Exception e) {
                service.logError(e.toString());
            }
        }
    }
}
