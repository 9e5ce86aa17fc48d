/*
 * Handles the confirm click of a delete dialog for the media entry at a fixed adapter position. It
 * picks one of three delete routes: a document under the saved tree URI when external saving is
 * on, VideoFileUtils for SD-card or URI-backed entries, or a plain file delete. It reports the
 * outcome through the adapter. It then pulls the current position back if it ran past the end and,
 * after a successful delete, restarts playback there. Finally it dismisses the dialog if it is
 * still showing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.util.ArrayList;

public final class DeleteClickListener2 implements DialogInterface.OnClickListener {
   public final VideoPreviewAdapter adapter;

   public final int position;

   public final Context context;

   public DeleteClickListener2(VideoPreviewAdapter adapter, int position, Context context) {
      this.adapter = adapter;
      this.position = position;
      this.context = context;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Context context = this.context;
      VideoPreviewAdapter adapter = this.adapter;
      ArrayList items = adapter.items;
      try {
         // A stale position makes get throw. The outer catch turns that into the delete_failed
         // message.
         MediaEntry entry = (MediaEntry)items.get(this.position);
         String path = entry.path;
         String prefsName = PreferencesHelper.getPreferencesName(context);
         boolean deleted = false;
         // With external saving on, the document must exist and be writable under the saved tree
         // URI, and is then deleted.
         if (context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("checkBoxSaveOnExternal", false)) {
            String uriString = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE).getString("UriDir", "");
            Uri uri = null;
            // A null, empty or blank UriDir leaves uri null.
            if (uriString != null && !uriString.trim().isEmpty()) {
               try {
                  uri = Uri.parse(uriString);
               } catch (RuntimeException e) {
                  // A malformed string is only logged, and uri stays null.
                  Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
               }
            }
            // Looks up the entry by its name directly under the saved tree.
            DocumentFile document = DocumentFile.fromTreeUri(context, uri).findFile(entry.name);
            // A missing document and a read-only document both report the same error and leave
            // deleted false.
            if (document == null || !document.exists()) {
               adapter.sendToSpaceActivity(context.getString(R.string.error_deleting_file));
            } else if (!document.canWrite()) {
               adapter.sendToSpaceActivity(context.getString(R.string.error_deleting_file));
            } else {
               deleted = document.delete();
            }
         } else if (entry.isExternalSd || entry.usesUri) {
            try {
               if (entry.usesUri) {
                  deleted = VideoFileUtils.deleteVideoUri(context, entry.uri, path);
               } else {
                  String authority = context.getPackageName() + ".provider";
                  deleted = VideoFileUtils.deleteVideoUri(context, FileProvider.getUriForFile(context, authority, new File(path)), path);
               }
            } catch (Exception e) {
               // A failure is logged and leaves deleted false, which produces the error message
               // below.
               Log.e("BVRUltimateTAG", "MediaStore delete failed: " + e);
            }
         } else if (new File(path).delete()) {
            deleted = true;
         }

         if (deleted) {
            adapter.sendToSpaceActivity("Deleted: " + entry.name);
         } else {
            adapter.sendToSpaceActivity(context.getString(R.string.error_deleting_file));
         }

         // A current position equal to the list size points one past the end, so it steps back
         // one. For example, 3 items with position 3 gives 2, while position 0 with an empty list
         // stays 0.
         if (adapter.currentPosition == items.size()) {
            int current = adapter.currentPosition;
            if (current > 0) {
               adapter.currentPosition = current - 1;
            }
         }

         ActivityHolder activityRef = adapter.spaceActivityRef;
         if (activityRef != null) {
            int current = adapter.currentPosition;
            SpaceVideoActivity activity = activityRef.activity;
            // The activity is moved and playback restarted only after a successful delete.
            if (deleted) {
               activity.currentPosition = current;
               activity.startVideoTask(current);
            }
         }
      } catch (Exception e) {
         // Any exception in the steps above shows delete_failed instead of the per-route messages.
         adapter.sendToSpaceActivity(context.getString(R.string.delete_failed));
         Log.e("BVRUltimateTAG", "Delete exception: " + e);
      }

      try {
         // Dismisses only a Dialog that is still showing, and only when the context is an Activity
         // that is not finishing. A non-Activity context never dismisses here.
         if (dialog != null && dialog instanceof Dialog && ((Dialog)dialog).isShowing() && context instanceof Activity
               && !((Activity)context).isFinishing()) {
            ((Dialog)dialog).dismiss();
         }
      } catch (Exception e) {
         // A dismiss error is logged and not rethrown.
         ErrorLog.logError(e, "Dialog dismiss failed: ", "BVRUltimateTAG");
      }
   }
}
