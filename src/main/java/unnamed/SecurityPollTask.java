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
        if (fragment.isAdded() && fragment.isResumed()) {
            SharedPreferences prefs = fragment.prefs;
            if (prefs != null) {
                if (prefs.getBoolean("IsFCMBabyParent", false)) {
                    MainService service = fragment.mainService;
                    if (service != null && MainService.isRunning && service.canSendMessage()) {
                        fragment.stateRequestId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                        service.sendMessage("BVR_SECURITY_STATE_REQ|" + fragment.stateRequestId);
                        int count = fragment.pollCount;
                        fragment.pollCount = count + 1;
                        // a health request goes out on every fifth poll
                        if (count % 5 == 0) {
                            fragment.healthRequestId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
                            service.sendMessage("BVR_SECURITY_HEALTH_REQ|" + fragment.healthRequestId);
                        }
                    } else {
                        fragment.lastStateTime = 0L;
                        fragment.healthRequestId = null;
                        fragment.lastHealthTime = 0L;
                    }

                    fragment.updateStatusLine();
                }

                fragment.handler.postDelayed(this, 3000L);
            }
        }
    }
}
