package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * The pick from the list of unfinished recordings; the picked one is confirmed before restoring.
 */
public final class UnfinishedRecordingPicker implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;
    public final ArrayList<FileEntry> entries;

    public UnfinishedRecordingPicker(BvrMediaBrowserFragment fragment, ArrayList<FileEntry> entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which >= 0 && which < entries.size()) {
            fragment.confirmRestore(entries.get(which));
        }
    }
}
