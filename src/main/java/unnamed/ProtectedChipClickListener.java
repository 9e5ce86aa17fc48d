package unnamed;

import android.view.View;

/**
 * The filter chip for the selected SAF folder.
 */
public final class ProtectedChipClickListener implements View.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public ProtectedChipClickListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.filterMode = 5;
        fragment.applyFilters();
    }
}
