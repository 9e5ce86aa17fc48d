package com.selvitro.BVRUltimate.Editor;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;

import java.util.ArrayList;

/**
 * Shows a list of filters as labels; a tap reports the entry and its position to onClickListener.
 * The list is the caller's own, so entries the caller adds show after the next notify.
 */
public class videoeditor_arrayadapter extends RecyclerView.Adapter<videoeditor_arrayadapter.ItemHolder> {
    public final ArrayList<videoeditor_opengl_item> items;
    public videoeditor_opengl_arrayadapter$OnClickListener onClickListener;

    public videoeditor_arrayadapter(ArrayList<videoeditor_opengl_item> items) {
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                parent.getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new ItemHolder(label);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        videoeditor_opengl_item item = items.get(position);
        holder.label.setText(item.mName);
        holder.label.setOnClickListener(view -> {
            int current = holder.getBindingAdapterPosition();
            if (onClickListener != null && current != RecyclerView.NO_POSITION) {
                onClickListener.onItemClick(items.get(current), current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public ItemHolder(TextView label) {
            super(label);
            this.label = label;
        }
    }
}
