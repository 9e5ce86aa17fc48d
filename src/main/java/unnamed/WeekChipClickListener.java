package unnamed;

import android.view.View;

/**
 * The filter chip for the last 7 days.
 */
public final class WeekChipClickListener implements View.OnClickListener {
    public final BvrMediaBrowserFragment fragment;

    public WeekChipClickListener(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.filterMode = 1;
        fragment.applyFilters();
    }
}
