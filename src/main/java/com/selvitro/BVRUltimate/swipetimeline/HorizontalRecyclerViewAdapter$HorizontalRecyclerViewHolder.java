/*
 * Row holder for horizontal timeline items; the constructor only stores the view, so imageView and
 * textView must be assigned by whoever creates it.
 */
package com.selvitro.BVRUltimate.swipetimeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView textView;

    public HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder(View view) {
        super(view);
    }
}
