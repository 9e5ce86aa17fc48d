package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The videos in the Trash, as a grid of thumbnails. A long press selects; while something is
 * selected a tap changes the selection too.
 */
public final class TrashAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final TrashAdapterListener listener;
    public final ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * Keys of the selected videos.
     */
    public final LinkedHashSet<String> selectedItems = new LinkedHashSet<>();

    public TrashAdapter(TrashAdapterListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<MediaItem> list) {
        items.clear();
        items.addAll(list);
        ArrayList<String> keys = new ArrayList<>();
        for (MediaItem item : items) keys.add(item.getKey());
        selectedItems.retainAll(keys);
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    public final List<MediaItem> getSelectedItems() {
        ArrayList<MediaItem> selected = new ArrayList<>();
        for (MediaItem item : items) {
            if (selectedItems.contains(item.getKey())) selected.add(item);
        }
        return selected;
    }

    public final void selectAll() {
        for (MediaItem item : items) selectedItems.add(item.getKey());
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    public final void clearSelection() {
        if (selectedItems.isEmpty()) return;
        selectedItems.clear();
        notifyDataSetChanged();
        listener.onSelectionChanged();
    }

    public final void toggleSelection(int position) {
        if (position < 0 || position >= items.size()) return;
        String key = items.get(position).getKey();
        if (!selectedItems.remove(key)) selectedItems.add(key);
        notifyItemChanged(position);
        listener.onSelectionChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_media, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.nameText.setText(item.displayName);
        holder.checkIcon.setVisibility(selectedItems.contains(item.getKey()) ? View.VISIBLE : View.GONE);
        Comparable<?> model = item.getThumbnailModel();
        if (model != null) {
            Glide.with(holder.thumbnail).load(model).centerCrop().into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.missing_video_thumb);
        }
        holder.itemView.setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            if (at < 0) return;
            if (!selectedItems.isEmpty()) {
                toggleSelection(at);
            } else {
                listener.onVideoClick(items.get(at));
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            toggleSelection(holder.getBindingAdapterPosition());
            return true;
        });
    }
}
