/*
 * Buttons of the import dialog opened by GalleryFabClickListener. classId 0 toasts that the import
 * was canceled. Any other value starts the permission-checked import on the owner's fragment.
 */
package com.selvitro.BVRUltimate;

import android.content.DialogInterface;
import android.util.Log;

public final class GalleryImportConfirmListener implements DialogInterface.OnClickListener {
    public final int classId;
    public final GalleryFabClickListener owner;

    public GalleryImportConfirmListener(GalleryFabClickListener owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (classId) {
            case 0:
                try {
                    owner.fragment.ToastMe("Import was canceled");
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            default:
                try {
                    // This may first show a permission request; in that case the import runs after
                    // the grant.
                    owner.fragment.DeleteNoMediaAndImportFilesWithPermissions();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
        }
    }
}
