/*
 * Dialog button handler in the media viewer that copies the recording folder held by a
 * StorageFolderLabel to the system clipboard as plain text.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class CopyLocationListener implements DialogInterface.OnClickListener {
    public final BvrMediaViewerActivity activity;
    public final StorageFolderLabel locationHolder;

    public CopyLocationListener(BvrMediaViewerActivity activity, StorageFolderLabel locationHolder) {
        this.activity = activity;
        this.locationHolder = locationHolder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null when the clipboard service is unavailable; in that case
        // the click does nothing and no error is shown.
        if (clipboard != null) {
            clipboard.setPrimaryClip(
                    android.content.ClipData.newPlainText(
                            "BVR recording location", locationHolder.folder));
        }
    }
}
