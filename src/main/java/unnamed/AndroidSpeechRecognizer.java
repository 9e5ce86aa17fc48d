package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android's SpeechRecognizer as the voice engine's fallback. It listens round after round while
 * active; a recognized phrase goes to the listener's onRename, an error as "Android speech error: N"
 * to its onLoad, and status lines to its onError.
 */
public final class AndroidSpeechRecognizer implements RecognitionListener {
    public final Context context;
    public final StringEventListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean active = new AtomicBoolean(false);
    public SpeechRecognizer recognizer;

    public AndroidSpeechRecognizer(Context context, StringEventListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Runs on the handler's thread, as SpeechRecognizer requires. */
    public void startListening() {
        if (!active.get()) {
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        recognizer.startListening(intent);
        listener.onError("Android speech recognizer listening");
    }

    /** Listens again after a short pause, unless stopped meanwhile. */
    public void restart() {
        if (active.get()) {
            handler.postDelayed(new StartRecognizerTask(this), 500L);
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (active.get() && texts != null && !texts.isEmpty() && texts.get(0) != null) {
            listener.onRename(texts.get(0), "");
        }
        restart();
    }

    @Override
    public void onError(int error) {
        if (active.get()) {
            listener.onLoad("Android speech error: " + error);
        }
        restart();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
