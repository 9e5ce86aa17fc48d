package com.selvitro.BVRUltimate.swipetimeline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.TestO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import unnamed.PreferencesHelper;

/**
 * Recordings grouped under timeline headers, shown by the timeline screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    private static TestO recording(String name, int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        TestO o = new TestO();
        o.name = name;
        o.timeline = c.getTimeInMillis();
        return o;
    }

    private static ArrayList<TestO> recordings() {
        return new ArrayList<>(Arrays.asList(
                recording("REC_a_mm_cam1.mp4", 2024, Calendar.MARCH, 5, 9, 15),
                recording("REC_b.mp4", 2024, Calendar.MARCH, 5, 18, 40),
                recording("REC_c.mp4", 2024, Calendar.APRIL, 1, 7, 0)));
    }

    @Test
    public void timelineShowsOneRowPerDayWithItsRecordings() {
        TimelineFragment.setData(recordings(), TimelineGroupType.DAY);
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        TimelineFragment fragment = new TimelineFragment();
        activity.applyFragmentManager(fragment);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView days = fragment.recyclerView;
        days.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 480, 800);
        assertEquals(2, days.getAdapter().getItemCount());
        View first = days.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("05 Mar, 2024", ((TextView) first.findViewById(R.id.tv_timeline_time)).getText().toString());
        RecyclerView row = first.findViewById(R.id.rv_horizontal_timeline);
        assertEquals(2, row.getAdapter().getItemCount());
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void headersFollowTheGrouping() {
        TimelineFragment.setData(recordings(), TimelineGroupType.Min);
        assertEquals(Arrays.asList("cam1 05 Mar, 2024 09:15", "05 Mar, 2024 18:40", "01 Apr, 2024 07:00"), TimeLineConfig.headerList);

        TimelineFragment.setData(recordings(), TimelineGroupType.MONTH);
        assertEquals(Arrays.asList("Mar, 2024", "Apr, 2024"), TimeLineConfig.headerList);
        assertEquals(2, ((ArrayList) TimeLineConfig.timelineObjMap.get("Mar, 2024")).size());

        // A header that comes back after another one collects into its own group.
        TimelineFragment.setData(new ArrayList<>(Arrays.asList(recording("REC_x.mp4", 2024, Calendar.MARCH, 5, 9, 0),
                recording("REC_y.mp4", 2024, Calendar.APRIL, 1, 9, 0), recording("REC_z.mp4", 2024, Calendar.MARCH, 6, 9, 0))), TimelineGroupType.MONTH);
        assertEquals(2, ((ArrayList) TimeLineConfig.timelineObjMap.get("Mar, 2024")).size());
        assertEquals(1, ((ArrayList) TimeLineConfig.timelineObjMap.get("Apr, 2024")).size());

        TimelineFragment.setData(new ArrayList(), TimelineGroupType.YEAR);
        assertEquals(0, TimeLineConfig.headerList.size());
    }
}
