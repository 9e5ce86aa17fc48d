package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on an effect chooses it.
 */
public final class EffectClickListener implements View.OnClickListener {
    public final EffectAdapter adapter;
    public final EffectAdapter.Holder holder;

    public EffectClickListener(EffectAdapter adapter, EffectAdapter.Holder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        if (previous != RecyclerView.NO_POSITION) adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
        if (adapter.listener != null) adapter.listener.onEffectSelected((EffectItem) adapter.items.get(position));
    }
}
