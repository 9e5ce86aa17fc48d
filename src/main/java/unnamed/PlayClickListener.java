package unnamed;

import android.view.View;

/**
 * The row's play button plays or pauses the recording.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public PlayClickListener(RecordingListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        adapter.fragment.togglePlayback(item);
    }
}
