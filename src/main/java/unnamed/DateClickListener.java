package unnamed;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/** Opens the date picker of the schedule editor on the selected day; past days cannot be picked. */
public final class DateClickListener implements View.OnClickListener {
    public final RecordScheduleFragment fragment;

    public DateClickListener(RecordScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecordScheduleFragment f = fragment;
        Calendar day = f.selectedDate;
        DatePickerDialog dialog = new DatePickerDialog(f.requireContext(), new DatePickerListener(f),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        Calendar today = Calendar.getInstance();
        RecordScheduleFragment.clearTimeFields(today);
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dialog.show();
    }
}
