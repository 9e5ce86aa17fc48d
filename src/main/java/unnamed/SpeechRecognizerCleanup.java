/*
 * Cancels and then destroys the owner's SpeechRecognizer, clearing the reference after
 * destruction. Each step swallows its own exception, so a failing cancel still lets destroy run.
 */
package unnamed;

import android.speech.SpeechRecognizer;

public final class SpeechRecognizerCleanup implements Runnable {
    public final AndroidSpeechRecognizer owner;

    public SpeechRecognizerCleanup(AndroidSpeechRecognizer androidSpeechRecognizer) {
        this.owner = androidSpeechRecognizer;
    }

    @Override
    public final void run() {
        AndroidSpeechRecognizer androidSpeechRecognizer = this.owner;
        try {
            SpeechRecognizer speechRecognizer = androidSpeechRecognizer.recognizer;
            if (speechRecognizer != null) {
                speechRecognizer.cancel();
            }
        } catch (Exception ignored) {
        }
        try {
            SpeechRecognizer speechRecognizer = androidSpeechRecognizer.recognizer;
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
                // Cleared only after destroy returns; if destroy throws, the reference stays set.
                androidSpeechRecognizer.recognizer = null;
            }
        } catch (Exception ignored) {
        }
    }
}
