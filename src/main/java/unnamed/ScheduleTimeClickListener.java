package unnamed;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

/**
 * The start or the end button of the schedule editor: a time picker on the current value. A
 * picked end counts as chosen by the user (endCustom).
 */
public final class ScheduleTimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {
    public final RecordScheduleFragment fragment;
    public final boolean end;

    public ScheduleTimeClickListener(RecordScheduleFragment fragment, boolean end) {
        this.fragment = fragment;
        this.end = end;
    }

    @Override
    public final void onClick(View view) {
        RecordScheduleFragment f = fragment;
        new TimePickerDialog(f.requireContext(), this, end ? f.endHour : f.startHour, end ? f.endMinute : f.startMinute,
                DateFormat.is24HourFormat(f.requireContext())).show();
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        RecordScheduleFragment f = fragment;
        if (end) {
            f.endHour = hourOfDay;
            f.endMinute = minute;
            f.endCustom = true;
        } else {
            f.startHour = hourOfDay;
            f.startMinute = minute;
        }
        f.refreshDisplay();
    }
}
