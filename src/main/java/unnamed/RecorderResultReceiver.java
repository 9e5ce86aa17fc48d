/*
 * Receives results from the screen recording service and turns them into callbacks on the
 * recorder's RecordCallback. Only results with code -1 are handled. The bundle is checked for an
 * error reason first, then a completion marker, then a popup request, so one result triggers at
 * most one of these.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.selvitro.recorderengine.ScreenRecordService;

public final class RecorderResultReceiver extends ResultReceiver {
    public final ProjectionRecorder recorder;

    public RecorderResultReceiver(ProjectionRecorder recorder, Handler handler) {
        super(handler);
        this.recorder = recorder;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle resultData) {
        ProjectionRecorder session = this.recorder;
        Context context = session.context;
        RecordCallback listener = session.listener;
        super.onReceiveResult(resultCode, resultData);
        if (resultCode == -1) {
            String errorReason = resultData.getString("errorReason");
            String completed = resultData.getString("onComplete");
            String popUpRequest = resultData.getString("PopUpRequest");
            resultData.getInt("onStart");
            int code = resultData.getInt("error");
            if (errorReason != null) {
                // This flag stops the next completion result from setting the start label.
                session.errorReported = true;
                if (code > 0) {
                    listener.onErrorMessage(errorReason);
                } else {
                    listener.onErrorMessage(errorReason);
                }
                try {
                    // After an error, the recording service is stopped; a failure to stop it is
                    // ignored.
                    Intent stopIntent = new Intent(context, ScreenRecordService.class);
                    context.stopService(stopIntent);
                } catch (Exception ignored) {}
            } else if (completed != null) {
                if (!session.errorReported) {
                    listener.setStartLabel();
                }
                // Completion always resets the flag, so only the first completion after an error
                // is affected.
                session.errorReported = false;
            } else if (popUpRequest != null) {
                listener.openGallery();
            }
            resultData.getString("onPause");
            resultData.getString("onResume");
        }
    }
}
