package com.selvitro.BVRUltimate.zoomablerecycler;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvitro.BVRUltimate.GalleryAdapter$OnClickListener;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.SquareViewItem;

import java.io.File;
import java.util.ArrayList;

import unnamed.ThumbnailViewHolder;

/**
 * Grid of recordings for the older video and photo screens, with multi-select by position.
 */
public final class GridAdapter extends RecyclerView.Adapter {
    public final Context mContext;
    public final View rootView;
    public final ArrayList items;
    public final boolean isVideo;
    public int mSpanCount;
    public int current_selected_idx = -1;
    public final SparseBooleanArray selected_items = new SparseBooleanArray();
    public GalleryAdapter$OnClickListener onClickListener;

    public GridAdapter(Context context, View rootView, ArrayList files, int spanCount, boolean isVideo) {
        this.mContext = context;
        this.rootView = rootView;
        this.items = files;
        this.mSpanCount = spanCount;
        this.isVideo = isVideo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_3, parent, false);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        holder.thumbnail = view.findViewById(R.id.thumbnail);
        holder.badge = view.findViewById(R.id.video_badge);
        holder.overlay = view.findViewById(R.id.selected_overlay);
        holder.label = view.findViewById(R.id.filename_label);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder h = (ThumbnailViewHolder) holder;
        SquareViewItem item = (SquareViewItem) items.get(position);
        // The name is shown only while the cells are wide enough for it.
        h.label.setText(mSpanCount >= 3 ? "" : item.FileName);
        boolean selected = selected_items.get(position, false);
        h.badge.setVisibility(selected ? View.VISIBLE : View.GONE);
        h.overlay.setActivated(selected);
        try {
            Glide.with(h.thumbnail.getContext()).load(new File(item.AbsolutePath)).into(h.thumbnail);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        h.itemView.setOnClickListener(v -> {
            if (onClickListener != null)
                onClickListener.onItemClick(holder.getBindingAdapterPosition());
        });
        h.itemView.setOnLongClickListener(v -> {
            if (onClickListener != null)
                onClickListener.onItemLongClick(holder.getBindingAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return ((SquareViewItem) items.get(position)).AbsolutePath.hashCode();
    }

    public int getSelectedItemCount() {
        return selected_items.size();
    }

    /**
     * Selected positions in ascending order.
     */
    public ArrayList getSelectedItems() {
        ArrayList list = new ArrayList(selected_items.size());
        for (int i = 0; i < selected_items.size(); i++) {
            list.add(selected_items.keyAt(i));
        }
        return list;
    }

    /**
     * Selects every item, or clears the selection when all are already selected.
     */
    public void toggleAllSelection() {
        if (selected_items.size() == items.size()) {
            selected_items.clear();
        } else {
            for (int i = 0; i < items.size(); i++) {
                selected_items.put(i, true);
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelections() {
        selected_items.clear();
        notifyDataSetChanged();
    }
}
