package unnamed;

import androidx.activity.OnBackPressedCallback;

/**
 * Back first clears the media browser's selection; with nothing selected it goes on as usual.
 */
public final class BackPressedCallback extends OnBackPressedCallback {
    public final BvrMediaBrowserFragment fragment;

    public BackPressedCallback(BvrMediaBrowserFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        BvrMediaBrowserFragment f = fragment;
        if (f.getSelectionCount() > 0) {
            if (f.gridAdapterInstance != null) f.gridAdapterInstance.clearSelection();
            MediaListAdapter details = f.detailsAdapter;
            if (details != null && !details.selectedKeys.isEmpty()) {
                details.selectedKeys.clear();
                details.notifyDataSetChanged();
                f.cancel2();
            }
            return;
        }
        setEnabled(false);
        f.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
