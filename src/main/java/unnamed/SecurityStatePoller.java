/*
 * Self-rescheduling poll that asks the connected client for the security state while the TV
 * activity is started, not paused, connected and has a client. When polling is needed, it sends a
 * request tagged with a fresh id unless an earlier one is still pending and under 6 s old. When
 * polling is not needed, it clears the pending request and the last-state time. Each pass
 * refreshes the security UI and reposts itself after 3 s; once a guard fails it does not repost,
 * so polling stops until it is posted again.
 */
package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

import java.util.UUID;

public final class SecurityStatePoller implements Runnable
{
    public final TvWebRTCActivity activity;

    public SecurityStatePoller(TvWebRTCActivity activity)
    {
        this.activity = activity;
    }
    
    public final void run()
    {
        TvWebRTCActivity activity = this.activity;
        if (activity.isStarted && !activity.paused && activity.connected)
        {
            if (activity.client != null)
            {
                String requestId;
                if (activity.isSecurityPollingNeeded())
                {
                    // elapsedRealtime is monotonic, so wall-clock changes cannot distort the age
                    // check.
                    long nowMs = SystemClock.elapsedRealtime();

                    // Send a new request only when none is pending or the last one is older than 6 s
                    boolean shouldRequest;
                    // Example: a request sent at 10000 ms is still pending at 13000 ms (3000 <
                    // 6000), so nothing is sent. At 16000 ms the age is 6000, so a new id replaces
                    // the old one. With a 3 s period, an unanswered request is resent on every
                    // second pass.
                    if (activity.pendingStateRequestId != null && nowMs - activity.pendingStateRequestTime < 6000L)
                    {
                        shouldRequest = false;
                    }
                    else
                    {
                        shouldRequest = true;
                    }

                    if (shouldRequest)
                    {
                        UUID uid = UUID.randomUUID();
                        // The 36-character UUID string minus its four hyphens leaves 32 hex
                        // digits, of which the first 12 are kept.
                        String shortId = uid.toString().replace("-", "");
                        requestId = shortId.substring(0, 12);

                        activity.pendingStateRequestId = requestId;
                        activity.pendingStateRequestTime = nowMs;

                        String statusReqCommand = "BVR_SECURITY_STATE_REQ|" + requestId;
                        activity.client.sendCameraMessage(statusReqCommand);
                    }
                }
                else
                {
                    activity.lastSecurityStateTime = 0L;
                    activity.pendingStateRequestId = null;
                    activity.pendingStateRequestTime = 0L;
                }

                activity.refreshSecurityUi();
                activity.handler.postDelayed(this, 3000L);
            }
        }
    }
}
