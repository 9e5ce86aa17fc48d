package unnamed;

import android.view.View;

/**
 * A long press on a thumbnail selects that cell.
 */
public final class ThumbnailLongClickListener implements View.OnLongClickListener {
    public final GalleryAdapter adapter;
    public final ThumbnailViewHolder holder;

    public ThumbnailLongClickListener(GalleryAdapter adapter, ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return false;
        ItemSelectionListener listener = adapter.selectionListener;
        if (listener != null) listener.onItemSelected(position);
        return true;
    }
}
