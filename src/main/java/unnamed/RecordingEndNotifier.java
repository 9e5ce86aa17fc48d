/*
 * Holds the collaborators needed to announce the end of a recording, and notifyEnded picks one of
 * two paths.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class RecordingEndNotifier {

    public final PlaybackOwner settings;

    public final Executor executor;

    public final EndListener listener;

    public final ErrorReporter3 dispatcher;

    public final CallbackRunner resultHandler;

    public RecordingEndNotifier(PlaybackOwner settings, Executor executor, EndListener listener, ErrorReporter3 dispatcher, CallbackRunner resultHandler) {
        this.settings = settings;
        this.executor = executor;
        this.listener = listener;
        this.dispatcher = dispatcher;
        this.resultHandler = resultHandler;
    }

    public final void notifyEnded() {
        // When settings.finished is set, the listener's onEnded runs on the executor and a trace
        // section is closed on the calling thread. Otherwise a RecordingCommand for the same
        // settings is dispatched with the flag set to true.
        if (settings.finished) {
            executor.execute(listener::onEnded);
            TraceHelper.endSection();
        } else {
            dispatcher.dispatch(new RecordingCommand(settings), true);
        }
    }
}
