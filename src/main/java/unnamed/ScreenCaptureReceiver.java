/*
 * Broadcast receiver that takes the result of the screen-capture permission request for
 * ScreenRecordService and moves the service on. It stores a granted result on the service, sets
 * state 20 and prepares capture. It then starts capture or projection, depending on the service's
 * startOnGrant flag. A denial or any exception sets state 10 and resets capture.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selvitro.recorderengine.ScreenRecordService;

public final class ScreenCaptureReceiver extends BroadcastReceiver {
    public final ScreenRecordService service;

    public ScreenCaptureReceiver(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent data) {
        ScreenRecordService captureService = this.service;
        // Ignored when a stop was requested or RTSP streaming is active, so a late result cannot
        // restart capture.
        if (!captureService.stopRequested && !captureService.rtspStreaming) {
            // State 20 is the value set below after a grant, so a repeated broadcast after a
            // grant, or one arriving in state 30 or 170, changes nothing.
            if (captureService.recordingState != 30 && captureService.recordingState != 20 && captureService.recordingState != 170) {
                int resultCode = data.getIntExtra("resultCode", 0);
                Intent resultData = data.getParcelableExtra("data");

                try {
                    // A missing resultCode defaults to 0 and is treated as a denial.
                    if (resultCode == Activity.RESULT_OK && resultData != null) {
                        ScreenRecordService current = this.service;
                        // The grant is stored on the service before prepareCapture, which runs
                        // next with the service already holding it.
                        current.resultCode = resultCode;
                        current.resultData = resultData;
                        current.recordingState = 20;
                        current.prepareCapture();

                        // With startOnGrant, nextStep is set to 3 before startCapture. Otherwise
                        // only the projection is started.
                        if (captureService.startOnGrant) {
                            captureService.nextStep = 3;
                            captureService.startCapture();
                        } else {
                            captureService.startProjection();
                        }
                    } else {
                        Log.e("ScreenCaptureService", "Permission denied!");
                        // On denial the state goes to 10 and capture is reset, and the recorder,
                        // if one exists, is released.
                        captureService.recordingState = 10;
                        captureService.resetCapture();
                        if (captureService.recorder != null) {
                            captureService.recorder.release();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from prepare or start also falls back to state 10 and reset,
                    // and the error text goes to the service's reportError.
                    captureService.recordingState = 10;
                    captureService.resetCapture();
                    ScreenRecordService.reportError(e.toString());
                }
            }
        }
    }
}
