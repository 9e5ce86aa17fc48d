/*
 * Callback that, when the RTSP player accepts a command, starts recording on that player and
 * records the start time, recording state, status text and a log line in the main service.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.util.Date;

public final class RecordCommandCallback implements RtspCommandCallback {

    public final MainService service;

    public RecordCommandCallback(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public final void onCommandAccepted(RtspPlayer rtspPlayer) {
        MainService mainService = this.service;
        // The thread check runs first, before the player or any service state is touched.
        mainService.getPlayerThreadChecker().check();
        rtspPlayer.startRecording();
        mainService.recordingStartTime = new Date();
        mainService.recordingState = 30;
        mainService.updateRecordingState();
        mainService.setStatusText("");
        mainService.log("RTSP: recording command accepted on player owner Looper");
    }
}
