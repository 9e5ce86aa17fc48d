/*
 * Poll that reposts itself every 3000 ms on the fragment's statusHandler. When prefs set
 * IsFCMBabyParent and the service is running with its command link connected, it sends a state
 * request carrying a fresh token and sometimes a health request; otherwise it resets the tracked
 * times and the health token.
 */
package unnamed;

import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.MainService;

import java.util.UUID;

public final class SecurityPollTask implements Runnable {
    public final BabyMonitorFragment fragment;

    public SecurityPollTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BabyMonitorFragment fragment = this.fragment;
        // When the fragment is not added, not resumed or has no prefs, the task returns without
        // reposting, which ends the loop.
        if (fragment.isAdded() && fragment.isResumed()) {
            SharedPreferences prefs = fragment.prefs;
            if (prefs != null) {
                if (prefs.getBoolean("IsFCMBabyParent", false)) {
                    MainService service = fragment.mainService;
                    if (service != null && MainService.isRunning && service.isCommandLinkConnected()) {
                        // The token is the first 12 hex characters of a random UUID with its
                        // dashes removed.
                        fragment.lastStateToken = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                        service.sendDataMessage("BVR_SECURITY_STATE_REQ|" + fragment.lastStateToken);
                        // The count is tested before it is incremented, so the very first poll
                        // (count 0) sends a health request.
                        int count = fragment.healthSequence;
                        fragment.healthSequence = count + 1;
                        // a health request goes out on every fifth poll
                        if (count % 5 == 0) {
                            fragment.lastHealthToken = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                            service.sendDataMessage("BVR_SECURITY_HEALTH_REQ|" + fragment.lastHealthToken);
                        }
                    } else {
                        fragment.lastCameraStatusTime = 0L;
                        fragment.lastHealthToken = null;
                        fragment.lastHealthReportTime = 0L;
                    }

                    fragment.updateStatusLine();
                }

                fragment.statusHandler.postDelayed(this, 3000L);
            }
        }
    }
}
