/*
 * Receives encoder callbacks for a recorder. End of stream completes the completer with null.
 * Encoded data is offered to the holder's sink and then written through the recorder, queued, or
 * dropped. Payloads go to the data consumer unless the recorder's a0 is set, and state changes are
 * stored on the recorder. Every path through onEncodedData, including a throwing write, closes the
 * encoded data it received.
 */
package unnamed;

public final class RecorderDataSink implements EncoderCallback {
    public final Recorder recorder;

    public final SurfaceResult completer;
    public final DataConsumer dataConsumer;
    public final EncoderHolder encoderHolder;

    public RecorderDataSink(Recorder recorder, SurfaceResult completer, DataConsumer dataConsumer, EncoderHolder encoderHolder) {
        this.recorder = recorder;
        this.completer = completer;
        this.dataConsumer = dataConsumer;
        this.encoderHolder = encoderHolder;
    }

    @Override
    public final void onEndOfStream() {
        completer.set(null);
    }

    @Override
    public final void onEncodedData(final EncodedData encodedData) {
        // When recorder.p0 is 3, the data is discarded and logged as unexpected audio output.
        if (recorder.p0 == 3) {
            encodedData.close();
            Logger.log("Audio is not enabled but audio encoded data is being produced.");
            return;
        }

        final EncoderHolder encoderHolder = this.encoderHolder;
        // A false result from offer means the sink refused the data, so it is closed and goes no
        // further.
        if (!encoderHolder.sink.offer(encodedData, false)) {
            encodedData.close();
            return;
        }

        final Recorder recorder = this.recorder;

        // With F null, the data is queued only when u is false, N runs for the holder only when Y
        // is also set, and the data is then closed here in every case.
        if (!(recorder.F != null)) {
            if (!recorder.u) {
                recorder.Z.enqueue(new QueuedData(encodedData));
                if (recorder.Y != null) {
                    DebugFlags.log("Recorder");
                    recorder.N(encoderHolder);
                } else {
                    DebugFlags.log("Recorder");
                }

            } else
                DebugFlags.log("Recorder");

            encodedData.close();
            return;
        }

        // If V throws, the data is still closed, and any failure while closing is attached as
        // suppressed before the original error is rethrown.
        try {
            recorder.V(encodedData, encoderHolder);
        } catch (Throwable error) {
            try {
                encodedData.close();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        encodedData.close();
    }

    @Override
    public final void onEncodedPayload(EncodedPayload encodedPayload) {
        if (recorder.a0 != null)
            return;

        dataConsumer.accept(encodedPayload);
    }

    @Override
    public final void onRecordingStateChanged(RecordingState recordingState) {
        recorder.L = recordingState;
    }
}
