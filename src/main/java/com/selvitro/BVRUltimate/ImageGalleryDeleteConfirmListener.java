/*
 * Handles the Confirm button of the first delete dialog opened from the gallery's selection mode.
 * It either passes the selected positions and the file list straight to PhotoDeleteTask inside a
 * DeletionParams, or opens a second dialog. That dialog's ImageGalleryDeleteReconfirmListener
 * buttons read this listener's fields to finish or drop the deletion. On either path the first
 * dialog is then dismissed.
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

public final class ImageGalleryDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ImageGalleryFragment$ActionModeCallback callback;
    /**
     * Adapter positions into fileList, stored as passed, without copying. The reconfirm dialog's
     * listener reads this same list again.
     */
    public final ArrayList selectedItemPositions;
    public final List fileList;
    public final FragmentActivity activity;

    public ImageGalleryDeleteConfirmListener(ImageGalleryFragment$ActionModeCallback callback,
            ArrayList selectedItemPositions, ArrayList fileList, FragmentActivity activity) {
        this.callback = callback;
        this.selectedItemPositions = selectedItemPositions;
        this.fileList = fileList;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageGalleryFragment fragment = callback.fragment;
        int selectedCount = selectedItemPositions.size();

        // Deleting many files, or all of them, asks for a second confirmation
        if ((Build.VERSION.SDK_INT >= 30 && !fragment.IsHideFromGallery)
                || (selectedCount <= 20 && (selectedCount <= 3 || selectedCount != fileList.size()))) {
            // Direct deletion happens on API 30+ outside hide-from-gallery mode. Otherwise it
            // happens when at most 20 items are picked and either at most 3 are picked or fewer
            // than all files are picked.
            ImageGalleryFragment$DeletionParams deletionParams = new ImageGalleryFragment$DeletionParams(
                    selectedItemPositions, fileList);
            new PhotoDeleteTask(fragment).execute(deletionParams);
        } else {
            // Example: 10 of 10 files picked fails the direct path (10 > 3 and 10 equals the list
            // size), and so does 25 of 100 (over 20), so the toast and reconfirm dialog follow; 3
            // of 3 would have been deleted directly.
            fragment.ToastMe(fragment.getResources().getString(R.string.deletion_all_files_blocked));
            new AlertDialog.Builder(activity, R.style.dialogExtraTheme)
                    .setTitle(fragment.getResources().getString(R.string.askbeforemultipledeletion_title))
                    .setMessage("Are you sure? Deleting all files? ")
                    .setIcon(R.drawable.ic_delete)
                    .setPositiveButton(fragment.getResources().getString(R.string.button_label_confirm),
                            new ImageGalleryDeleteReconfirmListener(this, 1))
                    .setNegativeButton(fragment.getResources().getString(R.string.button_label_cancel),
                            new ImageGalleryDeleteReconfirmListener(this, 0))
                    .create()
                    .show();
        }

        try {
            // Dismissal happens only while the dialog still shows and the host activity is not
            // finishing; a failing cast or call is logged rather than thrown.
            if (fragment.mContext != null && dialog != null && ((Dialog) dialog).isShowing()
                    && !((Activity) fragment.mContext).isFinishing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
