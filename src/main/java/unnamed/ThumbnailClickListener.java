package unnamed;

import android.view.View;

/**
 * A tap on a thumbnail goes to the gallery's selection listener as a deselect of that cell: the
 * gallery opens the item, or toggles it while a selection is open.
 */
public final class ThumbnailClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    public final ThumbnailViewHolder holder;

    public ThumbnailClickListener(GalleryAdapter adapter, ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION) return;
        ItemSelectionListener listener = adapter.selectionListener;
        if (listener != null) listener.onItemDeselected(position);
    }
}
