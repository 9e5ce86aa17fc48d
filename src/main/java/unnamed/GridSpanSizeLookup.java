/*
 * Tells a GridLayoutManager how many columns each item covers: header positions in the fragment's
 * media adapter span the full gridColumns, and every other item spans one.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;

public final class GridSpanSizeLookup extends SpanSizeLookup {
    public final BvrMediaBrowserFragment adapter;

    public GridSpanSizeLookup(BvrMediaBrowserFragment adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int getSpanSize(int position) {
        MediaAdapter gridAdapter;
        BvrMediaBrowserFragment fragment = adapter;
        gridAdapter = fragment.gridAdapterInstance;
        // Until the grid adapter exists, every position spans a single column.
        if (gridAdapter != null && gridAdapter.isHeaderPosition(position)) {
            return fragment.gridColumns;
        }
        return 1;
    }
}
