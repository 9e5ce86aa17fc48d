package unnamed;

import android.view.View;

/**
 * A tap on a row plays or pauses the recording.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public ItemClickListener2(RecordingListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.togglePlayback(item);
    }
}
