package unnamed;

import android.view.View;

import java.util.Calendar;

/**
 * "Clear" of the schedule editor: back to the values it opened with, a start two minutes from now,
 * an end one minute later and the first record type.
 */
public final class ScheduleResetClickListener implements View.OnClickListener {
    public final RecordScheduleFragment fragment;

    public ScheduleResetClickListener(RecordScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecordScheduleFragment f = fragment;
        Calendar clk = Calendar.getInstance();
        clk.add(Calendar.MINUTE, 2);
        f.selectedDate.setTimeInMillis(clk.getTimeInMillis());
        RecordScheduleFragment.clearTimeFields(f.selectedDate);
        f.startHour = clk.get(Calendar.HOUR_OF_DAY);
        f.startMinute = clk.get(Calendar.MINUTE);
        clk.add(Calendar.MINUTE, 1);
        f.endHour = clk.get(Calendar.HOUR_OF_DAY);
        f.endMinute = clk.get(Calendar.MINUTE);
        f.endCustom = false;
        f.recordType = 0;
        if (f.typeDropdown != null) {
            f.typeDropdown.setText(f.typeNames[0], false);
        }
        f.refreshDisplay();
    }
}
