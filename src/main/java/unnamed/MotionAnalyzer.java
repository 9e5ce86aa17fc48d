package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

import org.tensorflow.lite.InterpreterApi;

/**
 * The camera's on-device cry detector: the session's microphone samples, mixed to mono and
 * resampled to 16 kHz, are scored by YAMNet in windows of 0.975 s that overlap by half. A cry is
 * reported when every one of the last motionFrames windows scored at least motionThreshold, at
 * most once per motionCooldownMs of the session.
 */
public final class MotionAnalyzer {
    public static final int MODEL_RATE = 16000;
    public static final int WINDOW = 15600;
    public static final int HOP = 7800;
    /** YAMNet classes "Crying, sobbing" and "Baby cry, infant cry". */
    public static final int CLASS_CRYING = 19;
    public static final int CLASS_BABY_CRY = 20;

    public final Context context;
    public final MotionAnalyzerCallback callback;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new MotionAnalysisThreadFactory());
    public InterpreterApi interpreter;

    /** Released; nothing runs any more. */
    public volatile boolean closed;
    /** The model is loaded and windows are scored. */
    public volatile boolean running;
    /** The model could not be loaded; lastLabel says why. */
    public volatile boolean pendingStop;
    public volatile String lastLabel = "";

    /** Score of the last window (the larger of the two cry classes). */
    public volatile float energy;
    /** Highest score of the last 10 s. */
    public volatile float confidence;
    /** Peak amplitude (0..1) of the last window. */
    public volatile float smoothing;
    /** "Baby cry, infant cry" and "Crying, sobbing" scores of the last window. */
    public volatile float peakLevel;
    public volatile float meanLevel;
    /** Windows over the threshold among the last motionFrames. */
    public volatile int pendingCount;
    public volatile int inputSampleRate;
    public volatile int channelCount;
    public final AtomicLong processedFrames = new AtomicLong();
    /** When the last window was scored, when audio last arrived, and when the last cry was reported. */
    public volatile long lastFrameTimeMs;
    public volatile long totalFrameMs;
    public volatile long startTimeMs;

    // Audio thread only.
    public final float[] pending = new float[WINDOW];
    public int pendingSize;
    public double resamplePosition;
    public boolean scoring;
    // Executor only.
    public final boolean[] hits = new boolean[8];
    public int hitIndex;
    public long peakSinceMs;

    public MotionAnalyzer(Context context, MotionAnalyzerCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
        lastLabel = "Loading YAMNet";
        executor.execute(new YamnetModelLoader(this, this.context));
    }

    /** A usable model file: present, of a plausible size, with the TFLite marker at offset 4. */
    public static boolean isValidModel(File file) {
        if (file == null || !file.isFile() || file.length() < 100_000L) {
            return false;
        }
        byte[] header = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(header) != 8) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return header[4] == 'T' && header[5] == 'F' && header[6] == 'L' && header[7] == '3';
    }

    /** Copies the model shipped in the assets; false when there is none. */
    public final boolean copyBundledModel(Context context, File target) {
        try (InputStream in = context.getAssets().open("YAMNet.tflite")) {
            copy(in, target);
            return isValidModel(target);
        } catch (IOException e) {
            return false;
        }
    }

    public final void downloadModel(File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://models.example/YAMNet.tflite").openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(60000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                copy(in, target);
            }
        } finally {
            connection.disconnect();
        }
        if (!isValidModel(target)) {
            target.delete();
            throw new IOException("Downloaded YAMNet model is not valid");
        }
    }

    /** Writes through a temporary file beside the target, so a broken copy never looks valid. */
    public static void copy(InputStream in, File target) throws IOException {
        File temp = new File(target.getParentFile(), target.getName() + ".download");
        try (OutputStream out = new FileOutputStream(temp, false)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Unable to store " + target.getName());
        }
    }

    public final synchronized void loadInterpreter(File model) {
        InterpreterApi.Options options = new InterpreterApi.Options()
                .setRuntime(InterpreterApi.Options.TfLiteRuntime.FROM_SYSTEM_ONLY)
                .setNumThreads(1);
        interpreter = InterpreterApi.create(model, options);
        if (closed) {
            releaseInterpreter();
            return;
        }
        pendingStop = false;
        lastLabel = "YAMNet ready";
        running = true;
    }

    public final synchronized void releaseInterpreter() {
        running = false;
        InterpreterApi current = interpreter;
        interpreter = null;
        if (current != null) {
            try {
                current.close();
            } catch (Throwable t) {
                Log.w("BVR_CRY", "YAMNet interpreter close failed", t);
            }
        }
    }

    public final void release() {
        closed = true;
        releaseInterpreter();
    }

    /** Audio thread: collects samples and queues each full window for scoring. */
    public final void onAudioSamples(JavaAudioDeviceModule.AudioSamples samples) {
        if (closed) {
            return;
        }
        int rate = samples.getSampleRate();
        int channels = Math.max(1, samples.getChannelCount());
        inputSampleRate = rate;
        channelCount = channels;
        totalFrameMs = SystemClock.elapsedRealtime();
        if (!running || rate <= 0) {
            return;
        }
        byte[] data = samples.getData();
        int frames = data.length / (2 * channels);
        double step = rate / (double) MODEL_RATE;
        // Linear resampling to 16 kHz of the mono mix.
        while (resamplePosition < frames) {
            int index = (int) resamplePosition;
            float fraction = (float) (resamplePosition - index);
            float a = mono(data, index, channels);
            float b = index + 1 < frames ? mono(data, index + 1, channels) : a;
            pending[pendingSize++] = a + (b - a) * fraction;
            resamplePosition += step;
            if (pendingSize == WINDOW) {
                submitWindow();
            }
        }
        resamplePosition -= frames;
    }

    public static float mono(byte[] data, int frame, int channels) {
        float sum = 0f;
        for (int c = 0; c < channels; c++) {
            int offset = 2 * (frame * channels + c);
            sum += (short) ((data[offset] & 0xff) | (data[offset + 1] << 8)) / 32768f;
        }
        return sum / channels;
    }

    public final void submitWindow() {
        float[] window = pending.clone();
        // The second half stays as the start of the next window.
        System.arraycopy(pending, HOP, pending, 0, WINDOW - HOP);
        pendingSize = WINDOW - HOP;
        if (scoring) {
            return;
        }
        scoring = true;
        try {
            executor.execute(() -> {
                try {
                    score(window);
                } finally {
                    scoring = false;
                }
            });
        } catch (RejectedExecutionException e) {
            scoring = false;
        }
    }

    public final void score(float[] window) {
        float[][] output = new float[1][521];
        synchronized (this) {
            if (closed || interpreter == null) {
                return;
            }
            try {
                interpreter.run(window, output);
            } catch (Throwable t) {
                Log.w("BVR_CRY", "YAMNet inference failed", t);
                return;
            }
        }
        float peak = 0f;
        for (float sample : window) {
            peak = Math.max(peak, Math.abs(sample));
        }
        long now = SystemClock.elapsedRealtime();
        float infant = output[0][CLASS_BABY_CRY];
        float general = output[0][CLASS_CRYING];
        float score = Math.max(infant, general);
        processedFrames.incrementAndGet();
        smoothing = peak;
        peakLevel = infant;
        meanLevel = general;
        energy = score;
        lastFrameTimeMs = now;
        if (now - peakSinceMs > 10000L || score > confidence) {
            confidence = score;
            peakSinceMs = now;
        }
        WebRtcClient client = callback.client;
        int hitWindow = client.motionFrames;
        hits[hitIndex % hitWindow] = score >= client.motionThreshold;
        hitIndex = (hitIndex + 1) % hitWindow;
        int count = 0;
        for (int i = 0; i < hitWindow; i++) {
            if (hits[i]) {
                count++;
            }
        }
        pendingCount = count;
        if (count >= hitWindow && (startTimeMs == 0L || now - startTimeMs >= client.motionCooldownMs)) {
            startTimeMs = now;
            java.util.Arrays.fill(hits, false);
            lastLabel = "Baby crying";
            callback.onCryDetected(score);
        }
    }
}
