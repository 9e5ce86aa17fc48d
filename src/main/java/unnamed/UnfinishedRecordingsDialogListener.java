/*
 * Dialog handler that restores unfinished recordings from a scan. A single verified entry is
 * restored directly, several entries are offered in a picker listed by size label, and no entries
 * means nothing happens. The picker path is skipped while a restore is already running.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class UnfinishedRecordingsDialogListener implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;
    public final ScanResult recordings;

    public UnfinishedRecordingsDialogListener(BvrMediaBrowserFragment bvrMediaBrowserFragment, ScanResult scanResult) {
        this.fragment = bvrMediaBrowserFragment;
        this.recordings = scanResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BvrMediaBrowserFragment bvrMediaBrowserFragment = this.fragment;
        ScanResult scanResult = this.recordings;
        ExecutorService executor = BvrMediaBrowserFragment.BACKGROUND_EXECUTOR;

        ArrayList<FileEntry> entries = scanResult.verified;
        // A single entry is restored at once, without checking the restoring flag.
        if (entries.size() == 1) {
            bvrMediaBrowserFragment.restoreRecording((FileEntry) entries.get(0));
        } else  {
            // While a restore is running, no picker is opened.
            if (!bvrMediaBrowserFragment.restoring) {
                if (!entries.isEmpty()) {
                    if (entries.size() == 1) {
                        bvrMediaBrowserFragment.confirmRestore((FileEntry) entries.get(0));
                    } else {
                        // Labels are built in list order, so picker positions line up with the
                        // entries list that the picker also receives.
                        String[] labels = new String[entries.size()];
                        for (int i = 0; i < labels.length; i++) {
                            labels[i] = ((FileEntry) entries.get(i)).getSizeLabel();
                        }
                        new AlertDialogBuilder(bvrMediaBrowserFragment.requireContext(), 0).setTitle("Choose unfinished recording").setItems(labels, new UnfinishedRecordingPicker(bvrMediaBrowserFragment, entries)).setNegativeButton("Cancel", null).show();
                    }
                }
            }
        }
    }
}
