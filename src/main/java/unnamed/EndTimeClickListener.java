package unnamed;

import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import com.google.android.material.timepicker.MaterialTimePicker;

import java.util.Calendar;
import com.selvitro.BVRUltimate.R;

/** Opens the schedule end-time Material Time picker. */
public final class EndTimeClickListener implements View.OnClickListener {
    public final AlarmScheduleFragment fragment;

    public EndTimeClickListener(AlarmScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlarmScheduleFragment s = fragment;
        try {
            // An unpicked end starts the picker one hour after the start, or one hour from now.
            if (!AlarmScheduleFragment.isValidTime(s.endHour, s.endMinute)) {
                Calendar next = Calendar.getInstance();
                if (AlarmScheduleFragment.isValidTime(s.startHour, s.startMinute)) {
                    next.set(Calendar.HOUR_OF_DAY, s.startHour);
                    next.set(Calendar.MINUTE, s.startMinute);
                }
                next.add(Calendar.HOUR_OF_DAY, 1);
                s.endHour = next.get(Calendar.HOUR_OF_DAY);
                s.endMinute = next.get(Calendar.MINUTE);
            }
            boolean is24Hour = DateFormat.is24HourFormat(s.requireContext());
            MaterialTimePicker picker = new MaterialTimePicker.Builder()
                    .setTimeFormat(is24Hour ? 1 : 0)
                    .setHour(s.endHour)
                    .setMinute(s.endMinute)
                    .setTheme(R.style.PermissionDialogTheme)
                    .build();
            picker.addOnPositiveButtonClickListener(new TimePickerClickListener(s, picker));
            picker.show(s.getParentFragmentManager(), "clock_end_time_picker");
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "showEndTimePicker failed", e);
        }
    }
}
