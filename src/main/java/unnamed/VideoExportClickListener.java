/*
 * When a dialog button is pressed, shows an "Exporting..." toast and runs a VideoExportRunnable
 * with the adapter and media entry on a new thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

public final class VideoExportClickListener implements DialogInterface.OnClickListener {
    public final VideoPreviewAdapter exportState;
    public final MediaEntry exportCallback;

    public VideoExportClickListener(VideoPreviewAdapter exportState, MediaEntry exportCallback) {
        this.exportState = exportState;
        this.exportCallback = exportCallback;
    }

    @Override
    public final void onClick(DialogInterface di, int id) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.exportState.activity, "Exporting...", 0).show();
        // A new named thread is started on every click, so repeated clicks run exports side by
        // side.
        Thread exportThread = new Thread(new VideoExportRunnable(this.exportState, this.exportCallback), "BVR-VideoExport");
        exportThread.start();
    }
}
