/*
 * Handles both buttons of the second delete dialog. Action 0 only dismisses it; any other value
 * sends the first dialog's stored positions and file list to PhotoDeleteTask, the same step the
 * first listener takes when it deletes directly.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

public final class ImageGalleryDeleteReconfirmListener implements DialogInterface.OnClickListener {
    // 0: cancel, otherwise: confirm the deletion
    public final int action;
    public final ImageGalleryDeleteConfirmListener confirmListener;

    public ImageGalleryDeleteReconfirmListener(ImageGalleryDeleteConfirmListener confirmListener, int action) {
        this.action = action;
        this.confirmListener = confirmListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageGalleryDeleteConfirmListener listener = confirmListener;
        switch (action) {
            case 0: {
                ImageGalleryFragment fragment = listener.callback.fragment;
                try {
                    // Same guard as in the first listener: only a showing dialog whose host
                    // activity is not finishing is dismissed, and any exception is logged.
                    if (fragment.mContext != null && dialog != null && ((Dialog) dialog).isShowing()
                            && !((Activity) fragment.mContext).isFinishing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            }
            default: {
                // The params reuse the first listener's lists, so the positions are the ones
                // picked when the first dialog was built.
                ImageGalleryFragment$DeletionParams deletionParams = new ImageGalleryFragment$DeletionParams(
                        listener.selectedItemPositions, listener.fileList);
                new PhotoDeleteTask(listener.callback.fragment).execute(deletionParams);
                return;
            }
        }
    }
}
