package unnamed;

import android.content.DialogInterface;

/**
 * Sounds the alarm on the camera phone for up to 10 seconds.
 */
public final class SoundAlarmClickListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment fragment;

    public SoundAlarmClickListener(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.sendRemoteAction("BVR_SECURITY_ALARM_START");
    }
}
