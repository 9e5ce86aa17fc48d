package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;

/** "Clear" of the daily recording window: cancels the alarms and forgets the window. */
public final class ClearClickListener implements View.OnClickListener {
    public final AlarmScheduleFragment fragment;
    public final MaterialButton button;

    public ClearClickListener(AlarmScheduleFragment fragment, MaterialButton button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        fragment.clearAlarm(button);
    }
}
