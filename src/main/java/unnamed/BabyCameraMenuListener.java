/*
 * Handles a choice from the baby camera menu dialog by its index and forwards it to the host
 * fragment. Item 0 calls maybeRestoreStream. Items 1 to 3 and item 5 go through sendRemoteAction,
 * and items 6 to 9 go through sendSecurityCommand. Item 4 first asks for confirmation, and item 10
 * stops monitoring.
 */
package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.MainService;

public final class BabyCameraMenuListener implements DialogInterface.OnClickListener {
    public final BabyMonitorFragment host;

    public BabyCameraMenuListener(BabyMonitorFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BabyMonitorFragment host = this.host;
        if (i == 0) {
            host.maybeRestoreStream();
        } else if (i == 1) {
            host.sendRemoteAction("BabyRecord");
        } else if (i == 2) {
            host.sendRemoteAction("BabyStopRecording");
        } else if (i == 3) {
            host.sendRemoteAction("BabyCaptureImage");
        } else if (i == 4) {
            // Sounding the alarm needs confirmation first: only the positive button carries a
            // listener, SoundAlarmClickListener, while Cancel has none.
            AlertDialogBuilder builder = new AlertDialogBuilder(host.requireContext(), 0).setTitle("Sound alarm on the camera?");
            builder.params.message = "Play an audible alarm for up to 10 seconds on the remote camera phone.";
            builder.setNegativeButton("Cancel", null);
            builder.setPositiveButton("Sound alarm", new SoundAlarmClickListener(host));
            builder.show();
        } else if (i == 5) {
            host.sendRemoteAction("BVR_SECURITY_ALARM_STOP");
        } else if (i == 6) {
            host.sendSecurityCommand("BabyZoomIn");
        } else if (i == 7) {
            host.sendSecurityCommand("BabyZoomOut");
        } else if (i == 8) {
            host.sendSecurityCommand("BabySwitchCamera");
        } else if (i == 9) {
            host.sendSecurityCommand("BabyFlipFlash");
        } else if (i == 10 && MainService.streamingActive) {
            host.stopMonitoring();
        }
    }
}
