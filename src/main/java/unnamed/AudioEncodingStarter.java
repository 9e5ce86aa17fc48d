/*
 * Async action that connects an audio session for encoding. It builds one encoding callback tied
 * to the completion state, installs a source callback through the audio source's own executor, and
 * registers an encoder callback so that both report on the session's serial executor. It returns a
 * fixed tag string rather than a result.
 */
package unnamed;

public final class AudioEncodingStarter implements AsyncAction {

    public final SessionOwner session;
    public final EncoderConfig2 sink;

    public AudioEncodingStarter(SessionOwner sessionOwner, EncoderConfig2 encoderConfig2) {
        this.session = sessionOwner;
        this.sink = encoderConfig2;
    }

    @Override
    public final Object startAudioEncoding(CompletionState completionState) {
        SessionOwner session = this.session;
        EncoderConfig2 sink = this.sink;
        AudioEncodingCallback encodingCallback = new AudioEncodingCallback(session, completionState);
        AudioSource audioSource = session.audioSource;
        SerialExecutor serialExecutor = session.serialExecutor;
        AudioSourceCallback sourceCallback = new AudioSourceCallback(session, encodingCallback);
        // The source callback is assigned by a task on the source's executor, not set directly
        // from this thread.
        audioSource.executor.execute(new AudioSourceCallbackSetter(audioSource, serialExecutor, sourceCallback));
        EncoderImpl audioEncoder = session.audioEncoder;
        AudioEncoderCallback encoderCallback = new AudioEncoderCallback(session, completionState, encodingCallback, sink);
        // Callback and executor change together under the encoder lock, so code that reads them
        // under that lock never sees one without the other.
        synchronized (audioEncoder.lock) {
            audioEncoder.encoderCallback = encoderCallback;
            audioEncoder.callbackExecutor = serialExecutor;
        }
        return "audioEncodingFuture";
    }
}
