/*
 * Refreshes a GoogleDriveViewerFragment's file lists in the background, then updates its panel and
 * images on the UI thread. doInBackground writes the fragment's four list fields from its
 * driveClient, and onPostExecute reads those same fields, so the fragment holds the state shared
 * by both phases.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public final class FileListTask extends AsyncTask<Void, Void, Boolean> {
    public final GoogleDriveViewerFragment owner;

    public FileListTask(GoogleDriveViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Boolean doInBackground(Void[] argsArr) {
        GoogleDriveViewerFragment f = owner;
        try {
            // Clearing first means a failed fetch leaves null rather than stale lists.
            f.mainFiles   = null;
            f.secondFiles = null;
            f.thirdFiles  = null;
            f.fourthFiles = null;

            // Grid 2 fetches Camera1 and Camera2, grid 4 fetches Camera1 to Camera4, and any other
            // value fills only mainFiles.
            switch (f.gridNumber) {
                case 2 -> {
                    f.mainFiles   = f.driveClient.listFilesIn("Camera1");
                    f.secondFiles = f.driveClient.listFilesIn("Camera2");
                }
                case 4 -> {
                    f.mainFiles   = f.driveClient.listFilesIn("Camera1");
                    f.secondFiles = f.driveClient.listFilesIn("Camera2");
                    f.thirdFiles  = f.driveClient.listFilesIn("Camera3");
                    f.fourthFiles = f.driveClient.listFilesIn("Camera4");
                }
                default -> {
                    if (f.cameraSetting.equals("0")) {
                        f.mainFiles = f.driveClient.listAllFiles();
                    } else {
                        f.mainFiles = f.driveClient.listFilesIn(f.cameraSetting);
                    }
                }
            }

        } catch (Exception unused) {
            // An exception keeps the lists fetched so far, and the ones after it stay null.
            Log.e("BVRUltimateTAG", "IO Exception while fetching file list");
        }
        // Always true; onPostExecute judges success from the lists instead.
        return true;
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        GoogleDriveViewerFragment f = owner;
        Context context = f.context;
        // If the context or activity is gone, nothing is updated and adapterRestarting is left
        // untouched.
        if (context != null && f.getActivity() != null && !f.getActivity().isDestroyed()) {

            boolean hasMain   = f.mainFiles  != null && !f.mainFiles.isEmpty();
            boolean hasSecond = f.secondFiles != null && !f.secondFiles.isEmpty();
            boolean hasThird  = f.thirdFiles  != null && !f.thirdFiles.isEmpty();
            boolean hasFourth = f.fourthFiles != null && !f.fourthFiles.isEmpty();

            // True when every list the grid needs is non-null, even if empty; for example, grid 4
            // with thirdFiles null gives false.
            boolean gridReady;
            if (f.mainFiles == null) {
                gridReady = false;
            } else {
                int gn = f.gridNumber;
                if ((gn == 2 || gn == 4) && f.secondFiles == null) {
                    gridReady = false;
                } else {
                    gridReady = !(gn == 4 && (f.thirdFiles == null || f.fourthFiles == null));
                }
            }

            CloudRecentFilesPanel panel = f.viewerController;
            // A complete fetch with no files hides the panel, and any files show it.
            if (panel != null && (hasMain || hasSecond || hasThird || hasFourth || gridReady)) {
                panel.setShown(hasMain || hasSecond || hasThird || hasFourth);
            }

            if (hasMain || hasSecond || hasThird || hasFourth) {
                try {
                    // Errors are logged so that the flag below is still cleared.
                    f.refreshImages(false);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
            f.adapterRestarting.set(false);
        }
    }
}
