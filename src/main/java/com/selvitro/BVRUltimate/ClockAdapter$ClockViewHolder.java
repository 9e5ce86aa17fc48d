/*
 * Holds the three views of one scheduled-clock row: the constructor only hands the row view to
 * RecyclerView.ViewHolder, and ClockAdapter.onCreateViewHolder assigns the fields right after.
 */
package com.selvitro.BVRUltimate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ClockAdapter$ClockViewHolder extends RecyclerView.ViewHolder {
    public MaterialButton deleteButton;
    public MaterialButton editButton;
    public TextView textView;

    public ClockAdapter$ClockViewHolder(View view) {
        super(view);
    }
}
