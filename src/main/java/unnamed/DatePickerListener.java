/*
 * Applies the date chosen in a DatePickerDialog to the fragment's shared selectedDate calendar,
 * then asks the fragment to redisplay it.
 */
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
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The fragment's Calendar is changed in place, not copied. The month arrives zero-based,
        // matching Calendar.MONTH, so it is stored unchanged.
        Calendar calendar = this.fragment.selectedDate;
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        RecordScheduleFragment.clearTimeFields(calendar);
        this.fragment.refreshDisplay();
    }
}
