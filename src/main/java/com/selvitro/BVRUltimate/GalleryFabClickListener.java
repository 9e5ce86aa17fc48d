/*
 * Click handler for the gallery's two floating buttons, attached in GalleryFragment.onViewCreated
 * with classId 0 for the reload button and 1 for the import button. Reload rescans through
 * RestartAdapterWithPermission, showing a hint first when no files are loaded. Import opens a
 * confirmation dialog whose buttons go to GalleryImportConfirmListener, which calls back into the
 * same fragment.
 */
package com.selvitro.BVRUltimate;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public final class GalleryFabClickListener implements View.OnClickListener {
    public final int classId;
    public final GalleryFragment fragment;

    public GalleryFabClickListener(GalleryFragment fragment, int classId) {
        this.classId = classId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GalleryFragment instance = this.fragment;
        switch (classId) {
            case 0:
                try {
                    ArrayList files = instance.mFiles;
                    // A null or empty mFiles shows a hint toast naming the two remedies, but the
                    // rescan below runs in either case.
                    if (files == null || files.size() == 0) {
                        instance.ToastMe("Can't see any files:1. Run Permission Wizard (External Storage) 2. Setting:Special:Import old files");
                    }
                    instance.RestartAdapterWithPermission();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            default:
                try {
                    // The theme wrapper applies dialogExtraTheme3 to the Material dialog, which is
                    // built on the fragment's activity.
                    ContextThemeWrapper wrapper = new ContextThemeWrapper(instance.getActivity(), R.style.dialogExtraTheme3);
                    MaterialAlertDialogBuilder builderSingle = new MaterialAlertDialogBuilder(wrapper, 0);
                    builderSingle.setIcon(android.R.drawable.ic_menu_save).setTitle(R.string.galelr_Android11_import_title)
                            .setMessage(R.string.galelr_Android11_import_message)
                            .setPositiveButton("Import", new GalleryImportConfirmListener(this, 1))
                            .setNegativeButton("Cancel", new GalleryImportConfirmListener(this, 0));
                    // On Android 11+ this replaces the message set above, because setMessage keeps
                    // only the last value given.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        builderSingle.setMessage("Select All on the next dialog");
                    }
                    builderSingle.show();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
        }
    }
}
