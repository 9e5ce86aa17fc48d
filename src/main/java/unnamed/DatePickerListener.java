package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final RecordScheduleFragment fragment;

    public DatePickerListener(RecordScheduleFragment scheduleFragment) {
        this.fragment = scheduleFragment;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        Calendar calendar = this.fragment.selectedDate;
        calendar.set(1, i);
        calendar.set(2, i2);
        calendar.set(5, i3);
        RecordScheduleFragment.clearTimeFields(calendar);
        this.fragment.refreshDisplay();
    }
}
