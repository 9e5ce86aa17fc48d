/*
 * Groups timeline records under text headers and hosts the vertical list that shows them. setData
 * formats each record's timestamp at the chosen granularity, collects records per header, and
 * publishes the header order and a header-to-records map through TimeLineConfig's static fields.
 * VerticalRecyclerViewAdapter reads those fields, so setData has to run before the list binds its
 * rows. The fragment itself only inflates its layout and attaches that adapter.
 */
package com.selvitro.BVRUltimate.swipetimeline;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.TestO;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class TimelineFragment extends Fragment {
    public RecyclerView recyclerView;
    public VerticalRecyclerViewAdapter verticalRecyclerViewAdapter;

    /**
     * Every element must be a TestO, and its timeline value is treated as epoch milliseconds by
     * new Date. An empty list publishes an empty map and an empty header list.
     */
    public static void setData(ArrayList arrayList, TimelineGroupType timeLineGrpType) {
        String header;
        HashMap previousMap = TimeLineConfig.timelineObjMap;
        ArrayList headers = new ArrayList();
        HashMap groupedMap = new HashMap();
        ArrayList currentGroup = null;
        String currentHeader = null;
        for (int i = 0; i < arrayList.size(); i++) {
            TestO timelineObj = (TestO) arrayList.get(i);
            // Android's DateFormat uses the device's default time zone and locale, so MMM gives a
            // localized short month name.
            String hour = (String) DateFormat.format("HH", new Date(timelineObj.timeline));
            String day = (String) DateFormat.format("dd", new Date(timelineObj.timeline));
            String month = (String) DateFormat.format("MMM", new Date(timelineObj.timeline));
            String year = (String) DateFormat.format("yyyy", new Date(timelineObj.timeline));
            String minute = (String) DateFormat.format("mm", new Date(timelineObj.timeline));
            String name = timelineObj.name;
            int lastIndexOf = name.lastIndexOf("_mm_");
            // Text between "_mm_" and the file extension, used as a prefix for minute headers
            String suffix = "";
            // A marker at index 0 is ignored. For example, "clip_mm_cam.mp4" has the marker at 4,
            // and the text from 8 up to the last "." at 11 gives "cam". The name must contain a
            // "." after the marker, because that is where the substring ends.
            if (lastIndexOf > 0) {
                suffix = name.substring(lastIndexOf + 4, name.lastIndexOf("."));
            }
            // Ordinals follow TimelineGroupType: Min gives day, month, year and hour:minute,
            // prefixed by the suffix when one was found. Hour gives the date plus " time HH", DAY
            // gives the date only, MONTH gives month and year, and YEAR gives the year alone.
            int ordinal = timeLineGrpType.ordinal();
            if (ordinal == 0) {
                if (suffix.equals("")) {
                    header = day + " " + month + ", " + year + " " + hour + ":" + minute;
                } else {
                    header = suffix + " " + day + " " + month + ", " + year + " " + hour + ":" + minute;
                }
            } else if (ordinal == 1) {
                header = day + " " + month + ", " + year + " time " + hour;
            } else if (ordinal == 2) {
                header = day + " " + month + ", " + year;
            } else if (ordinal == 3) {
                header = month + ", " + year;
            } else if (ordinal == 4) {
                header = year;
            } else {
                header = "";
            }
            // A header can come back after a different one. For example, headers A, A, B, A give
            // A=[0,1] then B=[2]. At record 3, B is stored and the A list is fetched back and
            // extended, so the result is A=[0,1,3], B=[2], with headers in first-seen order [A,B].
            if (headers.contains(header)) {
                if (!header.equals(currentHeader)) {
                    groupedMap.put(currentHeader, currentGroup);
                    currentGroup = (ArrayList) groupedMap.get(header);
                    currentHeader = header;
                }
                currentGroup.add(timelineObj);
                // The last record never triggers a later header switch, so the open group is
                // stored here. Since a reopened group is the same object as the map entry, this
                // usually takes the first branch.
                if (i == arrayList.size() - 1) {
                    ArrayList existingGroup = (ArrayList) groupedMap.get(header);
                    if (existingGroup == null || existingGroup.size() <= 0 || existingGroup == currentGroup) {
                        groupedMap.put(header, currentGroup);
                    } else {
                        existingGroup.addAll(currentGroup);
                        groupedMap.put(header, existingGroup);
                    }
                }
            } else {
                // Stores the group being closed before a new header starts. currentGroup is null
                // only for the first record.
                if (currentGroup != null) {
                    groupedMap.put(currentHeader, currentGroup);
                }
                currentGroup = new ArrayList();
                currentGroup.clear();
                headers.add(header);
                currentHeader = header;
                currentGroup.add(timelineObj);
                if (i == arrayList.size() - 1) {
                    groupedMap.put(header, currentGroup);
                }
            }
        }
        // Replaces the previous map and header list outright rather than merging with them.
        TimeLineConfig.timelineObjMap = groupedMap;
        TimeLineConfig.headerList = headers;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.swipe_timeline_fragment, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView verticalTimeline = (RecyclerView) view.findViewById(R.id.rv_vertical_timeline);
        this.recyclerView = verticalTimeline;
        verticalTimeline.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        this.verticalRecyclerViewAdapter = new VerticalRecyclerViewAdapter();
        // Replaces the manager set above.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.verticalRecyclerViewAdapter);
    }
}
