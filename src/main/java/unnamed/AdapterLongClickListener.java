/*
 * Long-pressing a video row toggles the selection of the media item bound at the holder's current
 * adapter position. The press counts as consumed only when such an item exists.
 */
package unnamed;

import android.view.View;

public final class AdapterLongClickListener implements View.OnLongClickListener {
    public final MediaListAdapter adapter;
    public final VideoViewHolder holder;

    public AdapterLongClickListener(MediaListAdapter mediaListAdapter, VideoViewHolder holder) {
        this.adapter = mediaListAdapter;
        this.holder = holder;
    }

    public final boolean onLongClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // -1 is RecyclerView's NO_POSITION, which a holder reports while it is being removed or
        // rebound. Returning false then lets the long press fall through.
        if (bindingAdapterPosition != -1) {
            MediaListAdapter mediaListAdapter = this.adapter;
            MediaItem item = mediaListAdapter.getItem(bindingAdapterPosition);
            if (item != null) {
                mediaListAdapter.toggleSelection(item);
                return true;
            }
        }
        return false;
    }
}
