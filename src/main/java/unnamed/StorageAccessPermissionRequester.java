/*
 * Dialog button handler that asks for the media read permission that fits the device's API level,
 * logging failures rather than throwing them.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;

public final class StorageAccessPermissionRequester implements DialogInterface.OnClickListener {
    public final GalleryFragment activity;

    public StorageAccessPermissionRequester(GalleryFragment galleryFragment) {
        this.activity = galleryFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GalleryFragment galleryFragment = this.activity;
        try {
            // API 34 and above asks for video plus user-selected visual media, API 33 asks for
            // video only, and older releases ask for external storage read. The request uses
            // request code 1999.
            PermissionHelper2.requestPermissions(galleryFragment, "Allow full video access to show all recordings.", 1999, Build.VERSION.SDK_INT >= 34 ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"} : Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "request full access", e);
        }
    }
}
