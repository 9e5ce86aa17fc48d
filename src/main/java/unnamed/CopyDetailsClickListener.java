/*
 * Dialog button handler that puts the media item's display name and the details string, joined by
 * a newline, on the system clipboard as plain text labelled "Video details".
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

public final class CopyDetailsClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final MediaItem videoInfo;
    public final String details;

    public CopyDetailsClickListener(Context context, MediaItem videoInfo, String details) {
        this.context = context;
        this.videoInfo = videoInfo;
        this.details = details;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ClipboardManager clipboardManager = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null when no clipboard service is available, and then the
        // press does nothing.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Video details", this.videoInfo.displayName + "\n" + this.details));
        }
    }
}
