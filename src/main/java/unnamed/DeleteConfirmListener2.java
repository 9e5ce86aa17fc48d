/*
 * Handles the yes answer of a delete dialog. Small or partial selections are deleted at once
 * through an ImageDeleteTask. Large selections, or ones covering every file, open a second yes/no
 * dialog, and both of its buttons are given this listener. In either case the first dialog is then
 * dismissed, but only if it is still showing and its host activity is not finishing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

/**
 * Listener for deletion confirmation.
 */
public final class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
  public final GalleryMenuListener menuListener;
  /**
   * These are the files chosen for deletion; the size of this list is compared with allFiles to
   * detect a request that covers every file.
   */
  public final ArrayList selectedFiles;
  public final ArrayList allFiles;
  public final androidx.fragment.app.FragmentActivity activity;

  public DeleteConfirmListener2(GalleryMenuListener galleryMenuListener, ArrayList selectedFiles, ArrayList allFiles, androidx.fragment.app.FragmentActivity activity) {
    this.menuListener = galleryMenuListener;
    this.selectedFiles = selectedFiles;
    this.allFiles = allFiles;
    this.activity = activity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    GalleryFragment2 galleryFragment2 = this.menuListener.fragment;
    ArrayList selection = this.selectedFiles;
    ArrayList files = this.allFiles;
    // On API 30+ without hideFromGallery, the files are always deleted directly; otherwise only up
    // to 20 files that are at most 3 or fewer than all are. For example, 10 of 50 or 3 of 3
    // deletes now, while 5 of 5 or any 25 asks again.
    if ((Build.VERSION.SDK_INT >= 30 && !galleryFragment2.hideFromGallery) || (selection.size() <= 20 && (selection.size() <= 3 || selection.size() != files.size()))) {
      // Delete without extra confirmation
      DeleteRequest[] requests = {new DeleteRequest(selection, files)};
      new ImageDeleteTask(galleryFragment2).execute(requests);
    } else {
      // Large or complete selection - ask for confirmation once more
      galleryFragment2.showToast(galleryFragment2.getResources().getString(R.string.come_back_after_the_files_are_deleted));
      // The toast is shown before the second dialog appears, and each of that dialog's two buttons
      // is constructed with this listener.
      new AlertDialog.Builder(this.activity, R.style.AlertYesNoDialog).setTitle(galleryFragment2.getResources().getString(R.string.caution_delete_all_selected_files)).setMessage("Are you sure? Deleting all files? ").setPositiveButton(galleryFragment2.getResources().getString(R.string.yes), new DialogClickListener3 (this)).setNegativeButton(galleryFragment2.getResources().getString(R.string.no), new DialogDismissListener5 (this)).create().show();
    }
    try {
      // This step casts the dialog to Dialog and the context to Activity; a cast or dismiss
      // failure is only logged.
      if (galleryFragment2.context == null || dialogInterface == null || !((Dialog) dialogInterface).isShowing() || ((Activity) galleryFragment2.context).isFinishing()) {
        return;
      }
      dialogInterface.dismiss();
    } catch (Exception e) {
      Log.e("BVRUltimateTAG", e.toString());
    }
  }
}
