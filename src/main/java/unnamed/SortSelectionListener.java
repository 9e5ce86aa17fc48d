package unnamed;

import android.content.DialogInterface;

/**
 * The choice in the media browser's "Sort videos" dialog; its index is the sort mode, which is
 * kept for the next visit.
 */
public final class SortSelectionListener implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public SortSelectionListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BvrMediaBrowserFragment f = fragment;
        f.sortMode = which;
        if (f.browserPrefs != null) {
            f.browserPrefs.edit().putInt("sort_mode", which).apply();
        }
        f.sortList(f.allRecordings);
        f.applyFilters();
        dialog.dismiss();
    }
}
