/*
 * Handles the export button of the media viewer. It checks that the current item is an internal
 * video, then asks for confirmation in a dialog whose positive button hands the item to
 * ExportVideoConfirmListener. Nothing is exported in this class itself.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;
import com.selvitro.BVRUltimate.R;

public final class ExportVideoClickListener2 implements View.OnClickListener {
    public final BvrMediaViewerActivity activity;

    public ExportVideoClickListener2(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BvrMediaViewerActivity activity = this.activity;
        MediaItem item = activity.getCurrentItem();
        // Items outside the internal folder get a toast and no dialog.
        if (!BvrMediaViewerActivity.isInternalVideo(item)) {
            activity.showToast("This video is not stored in the internal BVR folder");
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0).setTitle("Export video");
        // With subDirectoryName X, the message reads "Export this internal video to Movies/X?".
        String message = StringBuilders.appendAll(new StringBuilder("Export this internal video to Movies/"), activity.subDirectoryName, "?");
        DialogParams params = builder.params;
        params.message = message;
        // dialog icon drawable
        params.iconId = R.drawable.ic_export;
        builder.setPositiveButton("Export", new ExportVideoConfirmListener(activity, item));
        builder.setNegativeButton(android.R.string.cancel, null).show();
    }
}
