package unnamed;

import android.view.View;

/**
 * A tap on a row of the media browser's details list: while something is selected it changes the
 * selection, otherwise it opens the video.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final VideoViewHolder holder;

    public AdapterClickListener(MediaListAdapter adapter, VideoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int position = holder.getBindingAdapterPosition();
        if (position == -1) return;
        MediaItem item = adapter.getItem(position);
        if (item == null) return;
        if (!adapter.selectedKeys.isEmpty()) {
            adapter.toggleSelection(item);
        } else {
            adapter.fragment.bind(item);
        }
    }
}
