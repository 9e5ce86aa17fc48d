package unnamed;

import android.view.View;

/**
 * The row's share button.
 */
public final class SecondActionClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public SecondActionClickListener(RecordingListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.shareItem(item);
    }
}
