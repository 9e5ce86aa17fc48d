package unnamed;

import android.content.DialogInterface;

/**
 * "Restore" in the confirmation of one unfinished recording.
 */
public final class RestoreClickListener implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;
    public final FileEntry entry;

    public RestoreClickListener(BvrMediaBrowserFragment fragment, FileEntry entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.restoreRecording(entry);
    }
}
