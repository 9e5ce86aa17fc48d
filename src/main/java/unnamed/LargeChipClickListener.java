package unnamed;

import android.view.View;

/**
 * The filter chip for hidden internal recordings.
 */
public final class LargeChipClickListener implements View.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public LargeChipClickListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.filterMode = 4;
        fragment.applyFilters();
    }
}
