/*
 * Outer timeline list with one row per entry of TimeLineConfig.headerList, in that order. Each row
 * shows the header text and a nested horizontal list of that header's records. Rows are styled
 * once at creation from TimeLineConfig's colour and size settings. Binding only sets the text and
 * a fresh CustomAdapter, so the static fields must be filled by setData before the list is shown.
 */
package com.selvitro.BVRUltimate.swipetimeline;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.Adapter.CustomAdapter;
import com.selvitro.BVRUltimate.R;

import java.util.ArrayList;

public final class VerticalRecyclerViewAdapter extends RecyclerView.Adapter {
    @Override
    public final int getItemCount() {
        return TimeLineConfig.headerList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder holder = (VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder) viewHolder;
        holder.time.setText((CharSequence) TimeLineConfig.headerList.get(position));
        // The lookup uses the same header string that is displayed, so headerList and
        // timelineObjMap must come from the same setData call.
        ArrayList items = (ArrayList) TimeLineConfig.timelineObjMap.get(TimeLineConfig.headerList.get(position));
        // A new CustomAdapter is built on every bind rather than reused when a row is recycled.
        CustomAdapter customAdapter = new CustomAdapter(1);
        customAdapter.dataSet = items;
        holder.recyclerView.setAdapter(customAdapter);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vertical_timeline_layout, viewGroup, false);
        VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder holder = new VerticalRecyclerViewAdapter$VerticalRecyclerViewHolder(itemView);
        holder.time = (TextView) itemView.findViewById(R.id.tv_timeline_time);
        TextView headerView = (TextView) itemView.findViewById(R.id.tv_timeline_header);
        RelativeLayout indicatorContainer = (RelativeLayout) itemView.findViewById(R.id.container_timeline_indicator);
        TextView indicatorLine = (TextView) itemView.findViewById(R.id.tv_timeline_indicator_line);
        // INVISIBLE hides tv_timeline_header but keeps its space, and the header text goes into
        // time instead.
        headerView.setVisibility(View.INVISIBLE);
        // Color.parseColor throws IllegalArgumentException if a configured colour string cannot be
        // parsed. These colours apply per created holder, not per bind.
        holder.time.setTextColor(Color.parseColor(TimeLineConfig.TIMELINE_HEADER_TEXT_COLOUR));
        holder.time.setTextSize(TimeLineConfig.TIMELINE_HEADER_TEXT_SIZE);
        indicatorLine.setBackgroundColor(Color.parseColor(TimeLineConfig.TIMELINE_INDICATOR_LINE_COLOUR));
        indicatorContainer.setBackgroundColor(Color.parseColor(TimeLineConfig.TIMELINE_INDICATOR_BACKGROUND_COLOUR));
        holder.recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_horizontal_timeline);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        // This replaces the vertical manager set on the previous line, so each row's records
        // scroll sideways.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        return holder;
    }
}
