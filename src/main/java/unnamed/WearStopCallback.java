package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Ends a watch-requested stop: the service may take the next command, and the watch hears whether
 * the recording was saved.
 */
public final class WearStopCallback implements RecordingCallback {
    public final MainService service;
    public final ReplyCallback reply;

    public WearStopCallback(MainService service, ReplyCallback reply) {
        this.service = service;
        this.reply = reply;
    }

    @Override
    public final void onFinished(String path, boolean saved) {
        service.wearStopPending = false;
        service.securityLocalRecording = false;
        reply.send(saved ? "SAVED" : "FAILED");
    }
}
