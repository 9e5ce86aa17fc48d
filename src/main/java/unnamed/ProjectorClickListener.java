package unnamed;

import android.view.View;

/**
 * RecordFragment's projector switch: stores whether the record button records the screen.
 */
public final class ProjectorClickListener implements View.OnClickListener {
    public final RecordFragment fragment;

    public ProjectorClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecordFragment fragment = this.fragment;
        fragment.prefs.edit().putBoolean("IsProjector", fragment.projectorSwitch.isChecked()).apply();
    }
}
