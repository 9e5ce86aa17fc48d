package unnamed;

import android.view.View;

/**
 * A tap on a tile of the media browser's grid: while something is selected it changes the
 * selection, otherwise it opens the video.
 */
public final class MediaItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final ItemViewHolder holder;

    public MediaItemClickListener(MediaAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        MediaItem item = adapter.getItem(holder.getBindingAdapterPosition());
        if (item == null) return;
        if (!adapter.selectedKeys.isEmpty()) {
            adapter.toggleSelection(item);
        } else if (adapter.selectionListener != null) {
            adapter.selectionListener.bind(item);
        }
    }
}
