/*
 * Forwards data-set change and invalidation notifications to the adapter held by an
 * ActivityChooserView, so its list refreshes whenever the observed data set does.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ActivityChooserView;

public final class ChooserObserver extends DataSetObserver {
    public final ActivityChooserView chooser;

    public ChooserObserver(ActivityChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // The superclass call runs first, then the chooser's adapter is told to rebind its views.
        chooser.mAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        chooser.mAdapter.notifyDataSetInvalidated();
    }
}
