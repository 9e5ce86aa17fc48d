package unnamed;

import android.content.DialogInterface;

/**
 * Moves an internal video into Movies/KVRD in the background, then tells how it went.
 */
public final class ExportConfirmListener implements DialogInterface.OnClickListener {
    public final VideoPreviewAdapter host;
    public final MediaEntry item;

    public ExportConfirmListener(VideoPreviewAdapter host, MediaEntry item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(() -> {
            String message;
            try {
                VideoFileUtils.insertVideoToMediaStore(host.activity.getContentResolver(), item.path);
                message = "Exported " + item.name;
            } catch (Exception e) {
                message = "Export failed";
            }
            host.activity.runOnUiThread(new ExportToastTask(host, message));
        }, "BVR-Export-Video").start();
    }
}
