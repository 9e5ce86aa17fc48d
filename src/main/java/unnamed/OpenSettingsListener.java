package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * "Open settings" of the exact-alarm dialog on the schedule editor: opens the system page for the
 * permission and marks the editor as waiting, so onResume saves once it is granted.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final RecordScheduleFragment fragment;

    public OpenSettingsListener(RecordScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RecordScheduleFragment f = fragment;
        f.waitingExact = true;
        try {
            f.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                    Uri.parse("package:" + f.requireContext().getPackageName())));
        } catch (Exception e) {
            f.waitingExact = false;
            Log.e("BVRUltimateTAG", "Unable to open exact alarm settings", e);
        }
    }
}
