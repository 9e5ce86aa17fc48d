package com.selvitro.BVRUltimate.Adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.TestO;
import com.selvitro.BVRUltimate.swipetimeline.HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder;
import com.selvitro.BVRUltimate.swipetimeline.TimeLineConfig;

import java.util.ArrayList;
import java.util.Date;

/**
 * The recordings under one timeline header, side by side: each with its picture and time.
 * kind 1 is the timeline's row.
 */
public final class CustomAdapter extends RecyclerView.Adapter {
    public final int kind;
    public ArrayList dataSet;

    public CustomAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getItemCount() {
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_timeline_item, parent, false);
        HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder holder = new HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder(view);
        holder.imageView = (ImageView) view.findViewById(R.id.iv_timeline_item);
        holder.textView = (TextView) view.findViewById(R.id.tv_timeline_item);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder holder = (HorizontalRecyclerViewAdapter$HorizontalRecyclerViewHolder) viewHolder;
        TestO item = (TestO) dataSet.get(position);
        holder.textView.setText(DateFormat.format("HH:mm", new Date(item.timeline)));
        if (TimeLineConfig.imageLoadEngine != null && item.uri != null) {
            TimeLineConfig.imageLoadEngine.onLoadImage(item.uri, holder.imageView);
        }
    }
}
