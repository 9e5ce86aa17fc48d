package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

/**
 * The editor's row of effects; the chosen one is marked.
 */
public final class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    public int itemLayoutId;
    public ArrayList items;
    public EffectSelectListener listener;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView label;

        public Holder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.effect_name);
        }
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        EffectItem item = (EffectItem) items.get(position);
        holder.label.setText(item.name);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new EffectClickListener(this, holder));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
