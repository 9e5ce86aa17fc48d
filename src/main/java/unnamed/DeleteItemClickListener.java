/*
 * Confirm-button handler that deletes the media entry at a fixed position in the pager adapter's
 * list, then steps the adapter's start position back by one and asks the activity to redisplay
 * photos from there. Entries flagged as on external SD are looked up by file name under the tree
 * URI saved in preferences and deleted through DocumentFile. Other entries are deleted through the
 * content resolver when they carry a URI, or as a plain File otherwise. Any exception shows a
 * generic error through the adapter's listener. The dialog is then dismissed in every case, but
 * only if it is still showing and the activity is not finishing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class DeleteItemClickListener implements DialogInterface.OnClickListener {
    public final MotionPhotoPagerAdapter adapter;
    public final SpacePhotoActivity activity;
    public final int position;
    public final String fileName;

    /**
     * The description argument is accepted but not stored; only the adapter, activity, position
     * and file name are kept.
     */
    public DeleteItemClickListener(MotionPhotoPagerAdapter adapter, String description, SpacePhotoActivity activity, int position, String fileName) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
        this.fileName = fileName;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int position = this.position;
        MotionPhotoPagerAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        SpacePhotoActivity activity = this.activity;
        try {
            SharedPreferences sharedPreferences = activity.getSharedPreferences(PreferencesHelper.getPreferencesName(activity), Context.MODE_PRIVATE);
            sharedPreferences.getBoolean("checkBoxSaveOnExternal", false);
            sharedPreferences.getBoolean("checkBoxSaveOnHiddenInternal", false);
            MediaEntry entry = (MediaEntry) items.get(position);
            // This flag alone picks the branch: the SD-card tree lookup when true, the URI or File
            // path when false.
            boolean isHidden = entry.isExternalSd;
            Uri uri = null;
            if (isHidden) {
                String string = activity.getSharedPreferences(PreferencesHelper.getPreferencesName(activity), Context.MODE_PRIVATE).getString("UriDir", "");
                // A blank or unparsable saved URI leaves uri null, and that null is still passed
                // to DocumentFile.fromTreeUri.
                if (string != null && !string.trim().isEmpty()) {
                    try {
                        uri = Uri.parse(string);
                    } catch (RuntimeException e) {
                        Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                    }
                }
                DocumentFile tree = DocumentFile.fromTreeUri(activity, uri);
                String name = ((MediaEntry) items.get(position)).name;
                // The lookup uses the file name given at construction, not the entry's name read
                // on the line above.
                DocumentFile file = tree.findFile(this.fileName);
                // Deletion is tried only when the file exists. A missing file and a failed delete both
                // show the same message.
                if (file != null && file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        // Stepping back keeps the view on a valid neighbour after removal: a start
                        // of 3 becomes 2, and 0 stays 0, so it never goes negative.
                        int startPosition = adapter.startPosition;
                        if (startPosition > 0) {
                            startPosition--;
                            adapter.startPosition = startPosition;
                        }
                        // With no listener the adapter's start position still changes, but nothing
                        // is redrawn.
                        GyroTiltCallback gyroTiltCallback = adapter.listener;
                        if (gyroTiltCallback != null) {
                            SpacePhotoActivity spacePhotoActivity = gyroTiltCallback.activity;
                            spacePhotoActivity.startPosition = startPosition;
                            spacePhotoActivity.showPhotos(startPosition);
                        }
                    } else {
                        adapter.notifyListener(activity.getResources().getString(R.string.error_deleting_file));
                    }
                } else {
                    adapter.notifyListener(activity.getResources().getString(R.string.error_deleting_file));
                }
            } else {
                if (entry.usesUri) {
                    try {
                        // A failed resolver delete is only logged, and the flow still repositions
                        // as if the item were gone.
                        activity.getContentResolver().delete(entry.uri, null, null);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                } else {
                    String path = entry.path;
                    // A false result throws, so the outer catch shows the generic error and both
                    // the success message and the repositioning are skipped.
                    if (!new File(path).delete()) {
                        throw new IOException("File not deleted: " + path);
                    }
                    adapter.notifyListener("BVR Pro - " + path + " " + activity.getString(R.string.file_deleted));
                }
                int startPosition = adapter.startPosition;
                if (startPosition > 0) {
                    startPosition--;
                    adapter.startPosition = startPosition;
                }
                GyroTiltCallback gyroTiltCallback = adapter.listener;
                if (gyroTiltCallback != null) {
                    SpacePhotoActivity spacePhotoActivity = gyroTiltCallback.activity;
                    spacePhotoActivity.startPosition = startPosition;
                    spacePhotoActivity.showPhotos(startPosition);
                }
            }
        } catch (Exception e) {
            // This catch handles failures from every step above: preferences, list access, tree
            // lookup and the IOException from File.delete.
            adapter.notifyListener(activity.getResources().getString(2131952902));
        }
        try {
            // The cast assumes the dialog interface is a Dialog; any failure while dismissing is
            // logged and not rethrown.
            if (dialogInterface != null && ((Dialog) dialogInterface).isShowing() && !activity.isFinishing()) {
                dialogInterface.dismiss();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
