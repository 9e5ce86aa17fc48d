package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.CalendarActivity;

/** The date button of the daily recording window: the calendar answers under request 5900. */
public final class CalendarClickListener implements View.OnClickListener {
    public final AlarmScheduleFragment fragment;

    public CalendarClickListener(AlarmScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), CalendarActivity.class), 5900);
    }
}
