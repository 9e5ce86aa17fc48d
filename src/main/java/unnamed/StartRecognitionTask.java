package unnamed;

/** Starts listening on the wrapper's handler. */
public final class StartRecognitionTask implements Runnable {
    public final AndroidSpeechWrapper wrapper;

    public StartRecognitionTask(AndroidSpeechWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        wrapper.startRecognition();
    }
}
