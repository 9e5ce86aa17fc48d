/*
 * Row holder for VerticalRecyclerViewAdapter; onCreateViewHolder assigns time and recyclerView
 * after construction, and binding sets their contents.
 */
package com.selvitro.BVRUltimate.swipetimeline;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;
    public TextView time;

    public VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder(View view) {
        super(view);
    }
}
