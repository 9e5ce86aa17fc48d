package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * "Open settings" of the exact-alarm dialog: opens the system page for the permission and marks
 * the screen as waiting, so onResume opens the schedule editor once it is granted.
 */
public final class ScheduleDialogListener implements DialogInterface.OnClickListener {
    public final ScheduleFragment fragment;

    public ScheduleDialogListener(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ScheduleFragment f = fragment;
        f.waitingForExactAlarm = true;
        try {
            f.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + f.requireContext().getPackageName())));
        } catch (Exception e) {
            f.waitingForExactAlarm = false;
            Log.e("BVRUltimateTAG", "Unable to open exact alarm settings", e);
        }
    }
}
