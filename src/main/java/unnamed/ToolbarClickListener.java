/*
 * On click, moves the schedule fragment to its next screen when exact alarms can be scheduled.
 * Otherwise it shows a dialog asking for the alarm permission.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.R;

public final class ToolbarClickListener implements View.OnClickListener {
    public final ScheduleFragment fragment;

    public ToolbarClickListener(ScheduleFragment scheduleFragment) {
        this.fragment = scheduleFragment;
    }

    @Override
    public final void onClick(View view) {
        ScheduleFragment scheduleFragment = this.fragment;
        boolean canSchedule = scheduleFragment.canScheduleExactAlarms();
        if (canSchedule) {
            scheduleFragment.showNextFragment();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(scheduleFragment.requireContext(), 0);
        builder.setTitle(R.string.alarm_permission_title);
        builder.setMessage(R.string.alarm_permission_message);
        // Cancel only dismisses the dialog; the positive button hands the fragment to a dialog
        // listener.
        builder.setNegativeButton(android.R.string.cancel, null).setPositiveButton(R.string.alarm_permission_button, new ScheduleDialogListener(scheduleFragment)).show();
    }
}
