/*
 * Click handler for a media list row. While any item is selected, a click toggles this item's
 * selection; otherwise the item is passed to the adapter's listener, if one is set.
 */
package unnamed;

import android.view.View;

public final  class ItemClickListener
implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final ItemViewHolder viewHolder;

    public final void onClick(View view) {
        MediaItem mediaItem;
        int position = this.viewHolder.getBindingAdapterPosition();
        // -1 means the holder is no longer bound to an adapter position, for example while it is
        // being removed.
        if (position == -1) {
            return;
        }
        // The range check guards against a position that has gone stale relative to the visible
        // list.
        if (position >= 0 && position < this.adapter.visibleItems.size() && (mediaItem = this.adapter.getItem(position)) != null) {
            if (!this.adapter.selectedKeys.isEmpty()) {
                this.adapter.toggleSelection(mediaItem);
                return;
            }
            TaskListener galleryItemClickListener = this.adapter.selectionListener;
            if (galleryItemClickListener != null) {
                galleryItemClickListener.bind(mediaItem);
            }
        }
    }

    public ItemClickListener(MediaAdapter mediaAdapter, ItemViewHolder itemViewHolder) {
        this.adapter = mediaAdapter;
        this.viewHolder = itemViewHolder;
    }
}
