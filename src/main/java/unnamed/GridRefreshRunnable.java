package unnamed;

/**
 * Rebinds the grid after its column count changed, so header rows span the new width.
 */
public final class GridRefreshRunnable implements Runnable {
    public final BvrMediaBrowserFragment fragment;

    public GridRefreshRunnable(BvrMediaBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        MediaAdapter adapter = fragment.gridAdapterInstance;
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
