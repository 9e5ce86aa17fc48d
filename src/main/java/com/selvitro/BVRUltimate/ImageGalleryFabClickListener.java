/*
 * Serves the gallery's two floating buttons, chosen by action. Action 0 reloads the grid, adding a
 * hint toast when nothing is listed; any other value asks before starting the one-time import. The
 * import confirmation is routed through ImageGalleryImportConfirmListener, which reaches the
 * fragment through this listener's fragment field.
 */
package com.selvitro.BVRUltimate;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public final class ImageGalleryFabClickListener implements View.OnClickListener {
    // 0: refresh button, otherwise: import button
    public final int action;
    /**
     * Read by ImageGalleryImportConfirmListener to call back into the fragment.
     */
    public final ImageGalleryFragment fragment;

    public ImageGalleryFabClickListener(ImageGalleryFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ImageGalleryFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                ArrayList files = fragment.mFiles;
                // A null or empty list only adds the toast. The reload below runs in every case,
                // and it requests the gallery permissions when they are missing.
                if (files == null || files.size() == 0) {
                    String message = "Can't see any files:" +
                            "1. Run Permission Wizard (External Storage) " +
                            "2. Setting:Special:Import old files";
                    fragment.ToastMe(message);
                }
                fragment.RestartAdapterWithPermission();
                return;
            }
            default: {
                // Import asks first. ImageGalleryImportConfirmListener receives action 1 for Import and 0
                // for Cancel.
                new MaterialAlertDialogBuilder(fragment.getActivity(), 0)
                        .setIcon(android.R.drawable.ic_menu_save)
                        .setTitle(R.string.galelr_Android11_import_title)
                        .setMessage(R.string.galelr_Android11_import_message)
                        .setPositiveButton("Import", new ImageGalleryImportConfirmListener(this, 1))
                        .setNegativeButton("Cancel", new ImageGalleryImportConfirmListener(this, 0))
                        .show();
                return;
            }
        }
    }
}
