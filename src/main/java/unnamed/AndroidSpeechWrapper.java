package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.selvitro.BVRUltimate.voicekotlin.VoiceCommandCallback;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Voice commands through the Android SpeechRecognizer, the fallback of the voice engine. It listens
 * again after every result and every error for as long as listening is set; the recogniser runs on
 * the main thread, as SpeechRecognizer requires.
 */
public final class AndroidSpeechWrapper implements RecognitionListener {
    public final Context context;
    public final VoiceCommandCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean listening = new AtomicBoolean(false);
    public SpeechRecognizer recognizer;

    public AndroidSpeechWrapper(Context context, VoiceCommandCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void startRecognition() {
        if (!listening.get()) {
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
        callback.onVoiceLog("Android speech recognizer listening");
    }

    public void release() {
        listening.set(false);
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    /** Listens again after a short pause, unless stopped meanwhile. */
    public void restart() {
        if (listening.get()) {
            handler.postDelayed(new StartRecognitionTask(this), 500L);
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (texts != null && !texts.isEmpty() && texts.get(0) != null) {
            callback.onVoiceCommand(texts.get(0), texts.get(0));
        }
        restart();
    }

    @Override
    public void onError(int error) {
        // No match and silence are the normal end of a quiet listening round.
        if (error != SpeechRecognizer.ERROR_NO_MATCH && error != SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            callback.onVoiceError("Android speech recognizer error " + error);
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
