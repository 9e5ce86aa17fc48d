package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Cancel button of the older photo grid's delete dialog: closes the dialog while the screen is
 * still shown.
 */
public final class ImageGalleryDeleteCancelListener implements DialogInterface.OnClickListener {
    public final ImageGalleryFragment$ActionModeCallback callback;

    public ImageGalleryDeleteCancelListener(ImageGalleryFragment$ActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ImageGalleryFragment fragment = callback.fragment;
        try {
            if (fragment.mContext != null && dialogInterface != null && ((Dialog) dialogInterface).isShowing()
                    && !((Activity) fragment.mContext).isFinishing()) {
                dialogInterface.dismiss();
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
