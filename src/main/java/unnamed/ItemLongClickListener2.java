/*
 * Long-click handler for a gallery item that forwards the holder's current adapter position to the
 * adapter's long-click listener when that position maps to a media entry.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ItemLongClickListener2 implements View.OnLongClickListener {
    public final GalleryAdapter adapter;
    public final MediaViewHolder holder;

    public ItemLongClickListener2(GalleryAdapter adapter, MediaViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.longClickListener == null) {
            // Returning false leaves the long click unhandled when no listener is set.
            return false;
        }
        int adapterPosition = this.holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, which is reported while the holder has no bound
        // position.
        if (adapterPosition != -1) {
            try {
                MediaEntry mediaItem = null;
                ArrayList mediaList = this.adapter.items;
                // A position past the end of the list leaves the item null, and the listener is
                // skipped.
                if (adapterPosition < mediaList.size()) {
                    mediaItem = (MediaEntry) mediaList.get(adapterPosition);
                }
                if (mediaItem != null) {
                    this.adapter.longClickListener.onItemLongClick(adapterPosition);
                }
            } catch (Exception e) {
                ErrorLog.log(e, "onItemLongClick error: ", "BVRUltimateTAG");
            }
        }
        // The click is consumed whenever a listener exists, even if nothing was forwarded.
        return true;
    }
}
