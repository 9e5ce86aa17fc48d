package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Cancel button of the older video grid's delete dialog: closes the dialog while the screen is
 * still shown.
 */
public final class GalleryDeleteCancelListener implements DialogInterface.OnClickListener {
    public final GalleryFragment$ActionModeCallback callback;

    public GalleryDeleteCancelListener(GalleryFragment$ActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        GalleryFragment fragment = callback.fragment;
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
