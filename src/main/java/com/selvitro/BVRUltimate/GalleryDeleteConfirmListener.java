/*
 * Handles the confirm button of the multiple-deletion dialog built in
 * GalleryFragment$ActionModeCallback. It either starts the background deletion straight away or
 * shows a second confirmation dialog. That dialog's buttons are served by
 * GalleryDeleteReconfirmListener, which reaches back through its owner reference to the selection
 * and file list stored here. The four fields are set once in the constructor and then only read.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class GalleryDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final GalleryFragment$ActionModeCallback callback;
    /**
     * Adapter positions of the selected items. GalleryFragment.deleteItems removes entries from
     * this same list while it works, so the list's contents change once the task has run.
     */
    public final ArrayList selectedItemPositions;
    /**
     * The fragment's file list as it was when the dialog was built. The positions in
     * selectedItemPositions index into it.
     */
    public final List fileList;
    public final FragmentActivity activity;

    public GalleryDeleteConfirmListener(GalleryFragment$ActionModeCallback callback, ArrayList selectedItemPositions,
            ArrayList fileList, FragmentActivity activity) {
        this.callback = callback;
        this.selectedItemPositions = selectedItemPositions;
        this.fileList = fileList;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GalleryFragment fragment = callback.fragment;
        try {
            // Deleting more than 20 files, or all of more than 3 files, needs a second confirmation
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !fragment.IsHideFromGallery
                    || selectedItemPositions.size() <= 20
                    && (selectedItemPositions.size() <= 3 || selectedItemPositions.size() != fileList.size())) {
                // The first clause sends every selection straight through on Android 11+ when
                // gallery hiding is off. Otherwise, 25 selected items, or 4 selected out of 4
                // files, fall to the else branch. Selecting 3 of 3 still goes straight through,
                // because of the size-3 limit.
                GalleryFragment$DeletionParams deletionParams = new GalleryFragment$DeletionParams(selectedItemPositions, fileList);
                new VideoDeleteTask(fragment).execute(new GalleryFragment$DeletionParams[]{deletionParams});
            } else {
                // Before the second dialog appears, a toast tells the user that the bulk deletion
                // was held back.
                fragment.ToastMe(fragment.getResources().getString(R.string.deletion_all_files_blocked));
                new AlertDialog.Builder(activity, R.style.dialogExtraTheme)
                        .setTitle(fragment.getResources().getString(R.string.askbeforemultipledeletion_title))
                        .setMessage(R.string.deletion_reconfirm).setIcon(R.drawable.ic_delete)
                        .setPositiveButton(fragment.getResources().getString(R.string.button_label_confirm),
                        new GalleryDeleteReconfirmListener(this, 1))
                        .setNegativeButton(fragment.getResources().getString(R.string.button_label_cancel),
                        new GalleryDeleteReconfirmListener(this, 0)).create().show();
            }
            // The first dialog is dismissed whichever branch ran. The dismiss is skipped when the
            // fragment has no context, the dialog is already gone or the activity is finishing.
            // The cast assumes the DialogInterface is a Dialog.
            if (fragment.mContext != null && dialog != null && ((Dialog) dialog).isShowing()
                    && !((Activity) fragment.mContext).isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
