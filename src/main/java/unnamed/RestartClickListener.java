package unnamed;

import android.view.View;

/** The schedule button of the daily recording window: arms it with the picked times. */
public final class RestartClickListener implements View.OnClickListener {
    public final AlarmScheduleFragment fragment;

    public RestartClickListener(AlarmScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.setClock();
    }
}
