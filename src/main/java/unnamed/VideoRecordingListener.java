/*
 * Audio encoder callback for a recorder. It routes each encoded chunk to the active recording, to
 * a pending buffer, or drops it, and forwards events unless the recorder has an audio error. Every
 * chunk handed to onEncodedData is closed before the method returns or throws.
 */
package unnamed;

public final class VideoRecordingListener implements EncoderCallback {
    public final SessionOwner recorder;
    public final CompletionState completer;
    public final ErrorConsumer eventConsumer;
    public final EncoderConfig2 sink;

    public VideoRecordingListener(SessionOwner recorder, CompletionState completer, ErrorConsumer eventConsumer, EncoderConfig2 sink) {
        this.recorder = recorder;
        this.completer = completer;
        this.eventConsumer = eventConsumer;
        this.sink = sink;
    }

    @Override // EncoderCallback
    public final void onComplete() {
        // Completes the completer with null to signal that encoding finished.
        this.completer.set(null);
    }

    @Override // EncoderCallback
    public final void onEncodedData(EncodedChunk encodedData) {
        SessionOwner recorder = this.recorder;
        EncoderConfig2 encoderConfig2 = this.sink;
        // Audio state 3 is handled as audio disabled: the chunk is closed and an error is logged.
        if (recorder.audioState == 3) {
            encodedData.close();
            AppLog.error("Audio is not enabled but audio encoded data is being produced.");
            return;
        }
        // If the sink's output refuses the chunk, the chunk is only closed.
        if (!encoderConfig2.output.offer(encodedData, false)) {
            encodedData.close();
            return;
        }
        // With no active recording, the chunk is kept in pendingAudioBuffer unless buffering is
        // disabled. An existing pending recording is told audio is ready. The chunk is closed on
        // every branch.
        if (recorder.activeRecording == null) {
            if (recorder.bufferingDisabled) {
                Logger7.log("Recorder");
            } else {
                recorder.pendingAudioBuffer.enqueue(new CodecOutputBuffer(encodedData));
                if (recorder.pendingRecording != null) {
                    Logger7.log("Recorder");
                    recorder.onPendingAudioReady(encoderConfig2);
                } else {
                    Logger7.log("Recorder");
                }
            }
            encodedData.close();
            return;
        }
        // If writeAudio throws, the chunk is still closed. A second failure from close is attached
        // as suppressed so the original error is the one rethrown.
        try {
            recorder.writeAudio(encodedData, encoderConfig2);
        } catch (Throwable th) {
            try {
                encodedData.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        encodedData.close();
    }

    @Override // EncoderCallback
    public final void onRecordingEvent(EncoderEvent recordingEvent) {
        // Events are dropped once audioError is set, so the consumer sees nothing after an audio
        // failure.
        if (this.recorder.audioError == null) {
            this.eventConsumer.accept(recordingEvent);
        }
    }

    @Override // EncoderCallback
    public final void setStateCallback(AudioStateInfo stateInfo) {
        this.recorder.stateCallback = stateInfo;
    }
}
