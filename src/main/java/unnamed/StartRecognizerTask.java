package unnamed;

/**
 * Starts a listening round of the fallback recognizer on its handler's thread.
 */
public final class StartRecognizerTask implements Runnable {
    public final AndroidSpeechRecognizer recognizer;

    public StartRecognizerTask(AndroidSpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    @Override
    public final void run() {
        try {
            recognizer.startListening();
        } catch (Throwable t) {
            recognizer.active.set(false);
            recognizer.listener.onLoad("Android SpeechRecognizer start failed: " + t);
        }
    }
}
