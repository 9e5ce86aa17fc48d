package unnamed;

import android.view.View;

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
        builder.setTitle(2131951714);
        builder.setMessage(2131951712);
        builder.setNegativeButton(android.R.string.cancel, null).setPositiveButton(2131951711, new ScheduleDialogListener(scheduleFragment)).show();
    }
}
