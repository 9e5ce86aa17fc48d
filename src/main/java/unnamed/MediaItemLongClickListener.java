package unnamed;

import android.view.View;

/**
 * A long press on a tile of the media browser's grid selects it or clears its selection.
 */
public final class MediaItemLongClickListener implements View.OnLongClickListener {
    public final MediaAdapter adapter;
    public final ItemViewHolder holder;

    public MediaItemLongClickListener(MediaAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        MediaItem item = adapter.getItem(holder.getBindingAdapterPosition());
        if (item == null) return false;
        adapter.toggleSelection(item);
        return true;
    }
}
