/*
 * Copies the time chosen in the Material time picker into the fragment's end hour and minute, then
 * shows that time on the end-time button through formatTime.
 */
package unnamed;

import android.view.View;

public final class TimePickerClickListener implements View.OnClickListener {
    public final AlarmScheduleFragment owner;
    public final com.google.android.material.timepicker.MaterialTimePicker picker;

    public TimePickerClickListener(AlarmScheduleFragment alarmScheduleFragment, com.google.android.material.timepicker.MaterialTimePicker materialTimePicker) {
    	super();
    	this.owner = alarmScheduleFragment;
    	this.picker = materialTimePicker;
    }

    @Override
	public final void onClick(View view) {
        // Keeps the hour within 0 to 23; a picker value of 24 would become 0.
        int hour = this.picker.getHour() % 24;
        AlarmScheduleFragment alarmScheduleFragment = this.owner;
        alarmScheduleFragment.endHour = hour;
        alarmScheduleFragment.endMinute = this.picker.getMinute();
        alarmScheduleFragment.endTimeButton.setText(AlarmScheduleFragment.formatTime(hour, alarmScheduleFragment.endMinute));
    }
}
