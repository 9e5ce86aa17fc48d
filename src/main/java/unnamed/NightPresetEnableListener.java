package unnamed;

import android.content.DialogInterface;

/**
 * Turns the night monitoring preset on; when it is already on, it stays as it is.
 */
public final class NightPresetEnableListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;
    public final boolean active;

    public NightPresetEnableListener(BabyMonitorFragment fragment, boolean active) {
        this.fragment = fragment;
        this.active = active;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!active) {
            fragment.setNightPreset(true);
        }
    }
}
