/*
 * One DialogInterface.OnClickListener shared by several screens. The owner is stored as a plain
 * Object, and classId decides both which type it is cast to and what a click does. The cases open
 * a folder picker, continue a Wi-Fi Direct setup, open the overlay-permission or app-details
 * settings screen, or dismiss a dialog. Each classId must be paired with its matching owner type.
 * Only cases 0 and 5 make their cast inside a try block.
 */
package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.PermissionsProj.FourthAutoResetFragment;

import java.io.File;

public final class GalleryFragment$1 implements DialogInterface.OnClickListener {
    public final int classId;
    /**
     * Typed as Object because each case expects a different owner class.
     */
    public final Object owner;

    public GalleryFragment$1(Object owner, int classId) {
        this.classId = classId;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (classId) {
            case 0:
                // Case 0 opens the Movies/KVRD folder picker. Its result comes back to
                // GalleryFragment.onActivityResult under request code 342.
                try {
                    ((GalleryFragment) owner).openDocumentTree();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            case 1:
                ((BabyWIFIDirectFragment) owner).InitAfterWarning();
                return;
            case 2:
                {
                    CameraFilterFragment fragment = (CameraFilterFragment) owner;
                    // Cases 2 to 4 open the system screen for drawing over other apps, with this
                    // package preselected through the package: URI. Each calls DoUnBinding before
                    // launching. Each uses its own request code: 341, 3342 and 342.
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + fragment.getActivity().getPackageName()));
                    try {
                        fragment.DoUnBinding();
                        fragment.startActivityForResult(intent, 341);
                    } catch (ActivityNotFoundException e) {
                        // A missing settings activity is swallowed without logging; any other
                        // failure is logged.
                        e.toString();
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    return;
                }
            case 3:
                {
                    CameraMotionDetectionFragment fragment = (CameraMotionDetectionFragment) owner;
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + fragment.getActivity().getPackageName()));
                    try {
                        fragment.DoUnBinding();
                        fragment.startActivityForResult(intent, 3342);
                    } catch (ActivityNotFoundException e) {
                        e.toString();
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    return;
                }
            case 4:
                {
                    CameraSnapshotFragment fragment = (CameraSnapshotFragment) owner;
                    Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                            Uri.parse("package:" + fragment.getActivity().getPackageName()));
                    try {
                        fragment.DoUnBinding();
                        fragment.startActivityForResult(intent, 342);
                    } catch (ActivityNotFoundException e) {
                        e.toString();
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    return;
                }
            case 5:
                try {
                    // Case 5 dismisses the dialog stored on GalleryActivity, not the one that was
                    // clicked.
                    AppCompatDialog dialog = ((GalleryActivity) owner).dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                return;
            case 6:
                {
                    // Cases 6 and 8 only dismiss the clicked dialog, with the same context,
                    // showing and finishing checks as the gallery delete dialogs. Case 6 reaches
                    // GalleryFragment through its action-mode callback, and case 8 reaches
                    // ImageGalleryFragment through its callback's this$0.
                    GalleryFragment fragment = ((GalleryFragment$ActionModeCallback) owner).fragment;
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
            case 7:
                {
                    ImageGalleryFragment fragment = (ImageGalleryFragment) owner;
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // The initial location handed to the picker is a document URI for
                    // Pictures/KVRD on the primary volume. It is built from the external-storage
                    // documents authority and a document id prefixed with primary:.
                    String path = Environment.getExternalStorageDirectory() + File.separator
                            + Environment.DIRECTORY_PICTURES + File.separator + "KVRD";
                    File folderFile = new File(path);
                    intent.putExtra("android.provider.extra.INITIAL_URI",
                            DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                            "primary:" + Environment.DIRECTORY_PICTURES + File.separator + "KVRD"));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    try {
                        // The picker result comes back to ImageGalleryFragment under request code
                        // 3342.
                        fragment.startActivityForResult(intent, 3342);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    return;
                }
            case 8:
                {
                    ImageGalleryFragment fragment = ((ImageGalleryFragment$ActionModeCallback) owner).this$0;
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
                {
                    // The default case opens this app's details page in system settings.
                    // NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack
                    // and the recents list. The launcher registered on FourthAutoResetFragment
                    // receives the result.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    FourthAutoResetFragment fragment = (FourthAutoResetFragment) owner;
                    intent.setData(Uri.fromParts("package", fragment.mContext.getPackageName(), null));
                    try {
                        fragment.someActivityResultLauncher.launch(intent);
                    } catch (Exception e) {
                        Log.e("BVRUltimateTAG", e.toString());
                    }
                    return;
                }
        }
    }
}
