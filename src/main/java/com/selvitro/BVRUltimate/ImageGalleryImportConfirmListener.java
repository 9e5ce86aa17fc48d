/*
 * Receives the import dialog's buttons: action 0 toasts that the import was canceled, and any
 * other value runs the fragment's permission-checked import, which requests storage access at most
 * once before copying.
 */
package com.selvitro.BVRUltimate;

import android.content.DialogInterface;

public final class ImageGalleryImportConfirmListener implements DialogInterface.OnClickListener {
    // 0: cancel, otherwise: import
    public final int action;
    public final ImageGalleryFabClickListener listener;

    public ImageGalleryImportConfirmListener(ImageGalleryFabClickListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                listener.fragment.ToastMe("Import was canceled");
                return;
            default:
                listener.fragment.DeleteNoMediaAndImportFilesWithPermissions();
                return;
        }
    }
}
