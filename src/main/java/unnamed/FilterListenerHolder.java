package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter of a horizontal filter row: one label per FilterItem. A tap marks the entry and tells
 * the listener.
 */
public final class FilterListenerHolder extends RecyclerView.Adapter<FilterListenerHolder.ItemHolder> {
    public final ArrayList items;
    public FilterSelectListener listener;
    public int selectedPosition = -1;

    public FilterListenerHolder(ArrayList items) {
        this.items = items;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ItemHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, parent.getResources().getDisplayMetrics()));
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        return new ItemHolder(label);
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        FilterItem item = (FilterItem) items.get(position);
        holder.label.setText(item.name);
        holder.label.setBackgroundColor(position == selectedPosition ? 0x80FFFFFF : Color.TRANSPARENT);
        holder.label.setOnClickListener(view -> select(holder.getBindingAdapterPosition()));
    }

    /** Marks the entry at position and tells the listener; a position off the list is ignored. */
    public final void select(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        if (listener != null) {
            listener.onFilterSelected((FilterItem) items.get(position), position);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
