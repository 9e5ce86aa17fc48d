/*
 * Restarts Android speech recognition only while the recognizer's listening flag is still set. It
 * prepares the recognizer again before startListening and reports any exception to the
 * recognizer's callback as an error message.
 */
package unnamed;

public final class SpeechRestartTask implements Runnable {
    public final AndroidSpeechRecognizer owner;

    public SpeechRestartTask(AndroidSpeechRecognizer androidSpeechRecognizer) {
        owner = androidSpeechRecognizer;
    }

    @Override
    public final void run() {
        AndroidSpeechRecognizer recognizer = owner;
        if (!recognizer.listening.get()) {
            return;
        }

        try {
            recognizer.prepareRecognizer();
            recognizer.speechRecognizer.startListening(recognizer.recognizerIntent);
        } catch (Exception e) {
            recognizer.callback.onError("Android speech restart failed: " + e);
        }
    }

}
