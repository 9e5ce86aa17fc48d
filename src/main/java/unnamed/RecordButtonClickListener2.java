/*
 * Click handler that toggles recording on the service. Presses less than two seconds apart are
 * skipped. Otherwise state 0 starts recording, state 30 stops it, and any other state only logs.
 * Start and stop are sent as intents that the service handles directly, each followed by press
 * feedback.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

/** Handle user click Record */
public final class RecordButtonClickListener2 implements View.OnClickListener {
    public final MainService service;

    public RecordButtonClickListener2(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        MainService instance = MainService.instance;
        service.log("Record LLP pressed");
        // Uses elapsedRealtime, so wall-clock changes do not affect the window. A press 1500 ms
        // after the last accepted one is skipped and leaves the stored time unchanged, so only
        // accepted presses restart the window.
        if (SystemClock.elapsedRealtime() - service.lastLlpPressTime > 2000) { // 2 seconds
            // The time is stored before the state check, so a press that lands in an unhandled
            // state still starts a new two-second window.
            service.lastLlpPressTime = SystemClock.elapsedRealtime();
            Intent intent = new Intent();
            service.log("MainService::Start recording");
            if (service.recordingState == 0) {
                intent.setAction("com.selvitro.BVRUltimate.action.StartAndRecord");
                service.handleIntent(intent);
                service.pressFeedback.trigger(true);
            } else if (service.recordingState == 30) {
                intent.setAction("com.selvitro.BVRUltimate.action.StopRecord");
                service.handleIntent(intent);
                service.pressFeedback.trigger(true);
            } else {
                LogHelper3.appendAndLog(new StringBuilder("LLP no action:"), service.recordingState, service);
            }
        } else {
            LogHelper3.appendAndLog(new StringBuilder("Skipped too fast LLP:"), service.recordingState, service);
        }
    }
}
