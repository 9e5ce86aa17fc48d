/*
 * Serves both buttons of the second deletion confirmation shown by GalleryDeleteConfirmListener,
 * with classId choosing the behaviour. With 0 it only dismisses the dialog. With any other value
 * it starts VideoDeleteTask, using the selection and file list held by the owning listener.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public final class GalleryDeleteReconfirmListener implements DialogInterface.OnClickListener {
    /**
     * 0 is passed for the cancel button and 1 for confirm; any value other than 0 behaves as
     * confirm.
     */
    public final int classId;
    public final GalleryDeleteConfirmListener owner;

    public GalleryDeleteReconfirmListener(GalleryDeleteConfirmListener owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (classId) {
            case 0:
                {
                    // Uses the same guarded dismiss as the first dialog: it is skipped if the
                    // fragment has no context, the dialog is not showing or the activity is
                    // finishing.
                    GalleryFragment fragment = owner.callback.fragment;
                    try {
                        if (fragment.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing()
                                && !((Activity) fragment.mContext).isFinishing()) {
                            dialogInterface.dismiss();
                        }
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    return;
                }
            default:
                try {
                    // Start the AsyncTask
                    GalleryFragment$DeletionParams deletionParams = new GalleryFragment$DeletionParams(owner.selectedItemPositions,
                            owner.fileList);
                    // No size check is repeated here, so confirming deletes the whole selection,
                    // even when it is every file.
                    new VideoDeleteTask(owner.callback.fragment)
                            .execute(new GalleryFragment$DeletionParams[]{deletionParams});
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
        }
    }
}
