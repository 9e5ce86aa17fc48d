package unnamed;

import android.content.DialogInterface;

/**
 * The choice in the media browser's "Filter recordings" dialog; its index is the filter mode.
 */
public final class FilterSelectionListener3 implements DialogInterface.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public FilterSelectionListener3(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.filterMode = which;
        fragment.applyFilters();
        dialog.dismiss();
    }
}
