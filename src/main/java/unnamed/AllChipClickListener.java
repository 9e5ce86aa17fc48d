package unnamed;

import android.view.View;

/**
 * The filter chip for all recordings.
 */
public final class AllChipClickListener implements View.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public AllChipClickListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.filterMode = 0;
        fragment.applyFilters();
    }
}
