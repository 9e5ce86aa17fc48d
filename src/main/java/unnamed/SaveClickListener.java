package unnamed;

import android.view.View;

/** "Save" of the schedule editor: stores the entry and arms its alarms, after the checks. */
public final class SaveClickListener implements View.OnClickListener {
    public final RecordScheduleFragment fragment;

    public SaveClickListener(RecordScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.retrySetClock();
    }
}
