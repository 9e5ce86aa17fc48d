package unnamed;

import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

/**
 * Copies the picker's time into the fragment as the start time.
 */
public final class TimePickerListener implements View.OnClickListener {
    public final AlarmScheduleFragment owner;
    public final MaterialTimePicker picker;

    public TimePickerListener(AlarmScheduleFragment owner, MaterialTimePicker picker) {
        this.owner = owner;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        int hour = picker.getHour() % 24;
        AlarmScheduleFragment f = owner;
        f.startHour = hour;
        f.startMinute = picker.getMinute();
        f.startTimeButton.setText(AlarmScheduleFragment.formatTime(hour, f.startMinute));
    }
}
