/*
 * Receives encoded chunks for a recording session and routes each one: chunks the session gate
 * rejects are dropped, chunks go straight to the recorder while it has an active output, and
 * otherwise only a key frame is kept as pending data, which may start the session. Stream info is
 * stored on the recorder, and errors and completion settle the shared completion state.
 */
package unnamed;

public final class RecorderOutputListener implements EncodedDataCallback {
    public final SessionOwner recorder;
    public final CompletionState completer;
    public final RecordingSession session;

    public RecorderOutputListener(
            SessionOwner recorder, CompletionState completer,
            RecordingSession session) {
        this.recorder = recorder;
        this.completer = completer;
        this.session = session;
    }

    @Override
    public final void onNewData(EncodedChunk data) {
        try {
            SessionGate streamState = session.gate;
            if (!streamState.accept(data, true)) {
                data.close();
                return;
            }
            SessionOwner recorder = this.recorder;
            if (recorder.activeOutput != null) {
                // The chunk is closed on both the success and failure paths; a failure from close
                // is attached as suppressed to the write failure.
                try {
                    recorder.writeData(data, session);
                } catch (Throwable throwable) {
                    try {
                        data.close();
                    } catch (Throwable throwable2) {
                        throwable.addSuppressed(throwable2);
                    }
                    throw throwable;
                }
                data.close();
                return;
            }
            if (recorder.discardIncoming) {
                DebugLog.log("Recorder");
                data.close();
                return;
            }
            AutoCloseable bufferToClose = null;
            // Any earlier pending chunk is closed and cleared first, so at most one chunk is held;
            // the reference is kept only to choose the log branch below.
            AutoCloseable autoCloseable = recorder.pendingData;
            if (autoCloseable != null) {
                bufferToClose = autoCloseable;
                autoCloseable.close();
                recorder.pendingData = null;
            }
            if (data.isKeyFrame()) {
                // The key frame is not closed here, because the recorder now owns it as pending
                // data.
                recorder.pendingData = data;
                if (recorder.isPending()
                        && recorder.startSignal.isDone()) {
                    if (bufferToClose != null) {
                        DebugLog.log("Recorder");
                    } else {
                        DebugLog.log("Recorder");
                    }
                } else {
                    DebugLog.log("Recorder");
                    recorder.startWithSession(session);
                }
            } else {
                if (bufferToClose != null) {
                    DebugLog.log("Recorder");
                }
                DebugLog.log("Recorder");
                AudioEncoder audioEncoder = recorder.encoder;
                // A non-key frame is not kept, so the encoder's release task is queued on its own
                // executor and the chunk is closed.
                audioEncoder.executor.execute(new EncoderReleaseTask(audioEncoder));
                data.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void setStreamInfo(OutputStreamInfo info) {
        this.recorder.streamInfo = info;
    }

    @Override
    public final void onError(EncodeError e) {
        this.completer.setException(e);
    }

    @Override
    public final void onComplete() {
        this.completer.set(null);
    }

    // Rethrows checked exceptions from close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
