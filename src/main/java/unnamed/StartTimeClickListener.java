/*
 * Click handler that opens a MaterialTimePicker for AlarmScheduleFragment's start time, seeded
 * with the fragment's startHour and startMinute. Confirming hands both the fragment and the picker
 * to TimePickerListener.
 */
package unnamed;

import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.R;

/** Opens the schedule start-time Material Time picker. */
public final class StartTimeClickListener implements View.OnClickListener {
    public final AlarmScheduleFragment fragment;

    public StartTimeClickListener(AlarmScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlarmScheduleFragment s = fragment;
        try {
            // When the stored time fails isValidTime, it is replaced by the current time plus one
            // minute (for example, 23:59 becomes 0:00) and written back to the fragment.
            if (!AlarmScheduleFragment.isValidTime(s.startHour, s.startMinute)) {
                java.util.Calendar next = java.util.Calendar.getInstance();
                next.add(java.util.Calendar.MINUTE, 1);
                s.startHour = next.get(java.util.Calendar.HOUR_OF_DAY);
                s.startMinute = next.get(java.util.Calendar.MINUTE);
            }

            // Follows the device's 12/24-hour setting; time format 1 is the 24-hour clock and 0
            // the 12-hour clock.
            boolean is24Hour = DateFormat.is24HourFormat(s.requireContext());
            com.google.android.material.timepicker.MaterialTimePicker picker =
                    new com.google.android.material.timepicker.MaterialTimePicker.Builder()
                            .setTimeFormat(is24Hour ? 1 : 0)
                            .setHour(s.startHour)
                            .setMinute(s.startMinute)
                            .setTheme(R.style.PermissionDialogTheme)
                            .build();
            picker.addOnPositiveButtonClickListener(new TimePickerListener(s, picker));
            picker.show(s.getParentFragmentManager(), "clock_start_time_picker");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "showStartTimePicker failed", e);
        }
    }
}
