/*
 * Downloads, checks and runs a YAMNet TFLite audio classifier on one background worker. The
 * constructor queues ModelInitTask on that worker. Model bytes reach the cache through
 * copyBundledModel or downloadModel. Both stage into a temp file with writeStreamToFile and move
 * it into place with promoteModel, after which loadModel builds the interpreter and sets running.
 * processAudio downmixes and decimates raw PCM to 16 kHz under lock and hands each full window to
 * an InferenceTask on the same worker; inferencePending lets it queue a new window only while no
 * earlier one is flagged. The volatile closed flag is polled at every stage so a stop cancels
 * downloading and loading.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Local YAMNet audio classifier.
 *
 * The model comes from the APK assets or, failing that, from an HTTPS source. Every file is staged
 * and checked for the TFLite header before it replaces the cached copy.
 */
public final class AdsWrapper2 {

    /**
     * Tried in array order; downloadModel stops at the first source whose file passes validation
     * and is promoted.
     */
    public static final String[] MODEL_URLS = {
            "https://downloads.example/YAMNet.tflite",
            // TF Hub public YAMNet model.
            "https://storage.googleapis.com/tfhub-lite-models/google/lite-model/yamnet/classification/tflite/1/default/1.tflite",
            "https://huggingface.co/model-mirror/yamnet/resolve/main/lite-model_yamnet_tflite_1.tflite"};
    // Expected SHA-256 of the model from the last source; only that source is hash-checked.
    private static final String FALLBACK_MODEL_SHA256 =
            "141fba1cdaae842c816f28edc4937e8b4f0af4c8df21862ccc6b52dc567993c3";

    /**
     * Size bounds shared by isValidModelFile and writeStreamToFile: a model must be from 100,000
     * bytes up to 32 MiB (33,554,432 bytes), with both ends accepted.
     */
    private static final long MIN_MODEL_BYTES = 100_000L;
    private static final long MAX_MODEL_BYTES = 32L * 1024L * 1024L;
    /**
     * Samples per inference window at 16 kHz, which is 0.975 s of audio; loadModel requires the
     * model input to be exactly this long.
     */
    private static final int INFERENCE_MODEL_WINDOW_SAMPLES = 15600;

    /**
     * Guards inputBuffer, bufferPosition, samplePosition and sampleRate, which processAudio reads
     * and updates together.
     */
    public final Object lock = new Object();
    /**
     * Collects resampled mono samples; a full window is cloned inside the lock so later reads can
     * overwrite the buffer at once.
     */
    public final float[] inputBuffer = new float[INFERENCE_MODEL_WINDOW_SAMPLES];
    /**
     * Set when a window is handed to the worker; while it is set, further full windows are dropped
     * rather than queued.
     */
    public final AtomicBoolean inferencePending = new AtomicBoolean(false);
    /**
     * A single thread runs the init task and every inference task in submission order, so
     * inference never overlaps model loading or another inference.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory());
    public final AtomicLong processedFrames = new AtomicLong();
    public final MotionEventListener listener;

    /**
     * Set by loadModel after a successful load and cleared by release; processAudio ignores audio
     * while it is false.
     */
    public volatile boolean running;
    /**
     * Polled by the copy, download, staging, promotion and load steps so that a stop makes each of
     * them bail out.
     */
    public volatile boolean closed;
    public volatile float smoothing;
    public volatile boolean pendingStop;
    public volatile long lastDetectionTime;
    public volatile String lastLabel = "";
    public volatile float confidence;
    public volatile float peakLevel;
    public volatile float meanLevel;
    public volatile long startTimeMs;
    public volatile int channelCount;
    public volatile int inputSampleRate;
    public volatile long lastFrameTimeMs;
    public volatile long totalFrameMs;
    public volatile float energy;

    /**
     * Created by loadModel; release closes it and sets it back to null.
     */
    public ModelInterpreter interpreter;
    /**
     * Input rate the resampler is tuned to; a different rate resets bufferPosition and
     * samplePosition before use.
     */
    public int sampleRate;
    public int bufferPosition;
    /**
     * Resampling accumulator: it grows by 16000 per input frame, and a sample is kept each time it
     * reaches the input rate.
     */
    public long samplePosition;
    public int pendingCount;
    public long lastTimestamp;
    public long lastCheckTime;

    public AdsWrapper2(Context context, MotionEventListener listener) {
        this.listener = listener;
        Context appContext = context.getApplicationContext();
        // Model setup starts at once on the worker and receives only the application context, so
        // the task does not hold the caller's context.
        executor.execute(new ModelInitTask(this, appContext));
    }

    /**
     * Copies the APK-bundled model into the cache through the same staging and validation as downloads.
     * Returns false when the asset is missing or, while not closed, fails validation.
     */
    public final boolean copyBundledModel(Context context, File target) throws IOException {
        // A missing asset surfaces as FileNotFoundException from open, which the first catch turns
        // into false.
        try (InputStream input = context.getAssets().open("YAMNet.tflite", AssetManager.ACCESS_STREAMING)) {
            // Uses the same staging name as downloadModel, in the target's directory, so
            // promoteModel's rename stays within one directory.
            File temp = new File(target.getParentFile(), "YAMNet.tflite.download");
            try {
                writeStreamToFile(temp, input);
                promoteModel(temp, target);
            } finally {
                // Runs whether or not promotion succeeded; after a successful rename the staging
                // file no longer exists, so nothing is deleted.
                if (temp.exists() && !temp.delete()) Log.w("BVR-CryAI", "Cannot delete temp model");
            }
            return true;
        } catch (FileNotFoundException missingAsset) {
            return false;
        } catch (IOException invalidAsset) {
            // After a stop the exception propagates instead of returning false, so a cancelled
            // copy is not reported as an invalid asset.
            if (closed) throw invalidAsset;
            Log.w("BVR-CryAI", "Bundled YAMNet asset failed validation; trying HTTPS", invalidAsset);
            return false;
        }
    }

    /**
     * Returns after the first source whose file is promoted into target. Each attempt streams into
     * the shared staging file and gets the size and header checks, plus the SHA-256 check for the
     * last source. Any IOException is logged and the next source is tried. If every source fails,
     * the outcome goes to ExceptionThrower when closed, or to ErrorLogger2 with the last error
     * otherwise.
     */
    public final void downloadModel(File target) {
        Throwable lastError = null;
        for (int attempt = 0; attempt < MODEL_URLS.length; attempt++) {
            // A stop between attempts ends the loop without contacting any further source.
            if (closed) break;
            String source = MODEL_URLS[attempt];
            File temp = new File(target.getParentFile(), "YAMNet.tflite.download");
            HttpURLConnection connection = null;
            try {
                // Defense-in-depth: every remote source must use transport-encrypted HTTPS.
                if (!source.startsWith("https://")) {
                    throw new IOException("HTTPS required for YAMNet");
                }
                connection = (HttpURLConnection) new URL(source).openConnection();
                // 15 s to connect and 60 s per read, so a stalled source fails and the loop moves
                // on.
                connection.setConnectTimeout(15_000);
                connection.setReadTimeout(60_000);
                connection.setInstanceFollowRedirects(true);
                // Bypasses the HTTP cache so each attempt fetches fresh bytes.
                connection.setUseCaches(false);
                connection.setRequestProperty("Accept", "application/octet-stream");
                int code = connection.getResponseCode();
                // Any status but 200, including 206 or 304, counts as a failed source.
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new IOException("YAMNet model source HTTP " + code + " (source " + (attempt + 1) + ")");
                }
                // getContentLengthLong is -1 when the server sends no length, and that passes
                // here; the running total in writeStreamToFile still enforces the cap.
                if (connection.getContentLengthLong() > MAX_MODEL_BYTES) {
                    throw new IOException("YAMNet model source exceeds 32MB");
                }
                try (InputStream input = connection.getInputStream()) {
                    writeStreamToFile(temp, input);
                }
                // sha256Hex returns null when SHA-256 is unavailable, and equalsIgnoreCase(null)
                // is false, so that case is rejected as a mismatch too.
                if (attempt == MODEL_URLS.length - 1
                        && !FALLBACK_MODEL_SHA256.equalsIgnoreCase(sha256Hex(temp))) {
                    throw new IOException("YAMNet backup model checksum mismatch");
                }
                promoteModel(temp, target);
                target.length();
                return;
            } catch (IOException exception) {
                lastError = exception;
                Log.w("BVR-CryAI", "YAMNet source " + source + " unavailable: " + exception.getMessage());
            } finally {
                // Runs on success and failure alike; after a successful rename the staging file is
                // gone, so only failed attempts leave something to delete.
                if (connection != null) connection.disconnect();
                if (temp.exists() && !temp.delete()) Log.w("BVR-CryAI", "Cannot delete temp model");
            }
        }
        // Reached only when no source was promoted.
        if (closed) {
            ExceptionThrower.throwIoException("YAMNet download cancelled by Stop");
        } else {
            ErrorLogger2.log("All YAMNet sources failed", lastError);
        }
    }

    /**
     * Moves a staged file onto the cache path. The staged file is checked again here, so
     * copyBundledModel and downloadModel pass the same gate. Each failed check goes to
     * ExceptionThrower.throwIoException, and the return after each call stops the method at that
     * point.
     */
    public final void promoteModel(File temp, File target) {
        if (closed) {
            ExceptionThrower.throwIoException("Detector already closed");
            return;
        }
        if (!isValidModelFile(temp)) {
            ExceptionThrower.throwIoException("Invalid staged model");
            return;
        }
        // An existing target is deleted first because File.renameTo onto an existing file is not
        // guaranteed to replace it.
        if (target.exists() && !target.delete()) {
            ExceptionThrower.throwIoException("Unable to replace YAMNet cache");
            return;
        }
        if (!temp.renameTo(target)) ExceptionThrower.throwIoException("Unable to finalize YAMNet cache");
    }

    /**
     * Copies input into target in 8 KiB chunks, truncating any earlier staging content. The
     * running total is checked before each chunk is written, so at most MAX_MODEL_BYTES reach the
     * file. For example, a total of 33,550,000 plus 8192 exceeds the limit and throws before that
     * chunk is written.
     */
    public final void writeStreamToFile(File target, InputStream input) throws IOException {
        long total = 0;
        try (FileOutputStream output = new FileOutputStream(target, false)) {
            byte[] buffer = new byte[8192];
            int read;
            // A stop ends the loop early; the check after the stream closes then reports
            // cancellation instead of validating a partial file.
            while (!closed && (read = input.read(buffer)) != -1) {
                total += read;
                if (total > MAX_MODEL_BYTES) throw new IOException("YAMNet exceeds 32MB limit");
                output.write(buffer, 0, read);
            }
            // Forces the bytes to storage before the file is validated and renamed.
            output.getFD().sync();
        }
        if (closed) {
            ExceptionThrower.throwIoException("YAMNet download cancelled by Stop");
            return;
        }
        // For example, a 50,000-byte error page fails the size test, and a large file without the
        // TFLite identifier fails the header check.
        if (total < MIN_MODEL_BYTES || !isValidModelFile(target)) {
            ExceptionThrower.throwIoException(StringUtils.concat(total, "Not a valid YAMNet TFLite payload (bytes=", ")"));
        }
    }

    /**
     * Accepts a regular file within the size bounds whose identifier bytes match; a short header
     * read or any read error counts as invalid.
     */
    public static boolean isValidModelFile(File file) {
        if (!file.isFile() || file.length() < MIN_MODEL_BYTES || file.length() > MAX_MODEL_BYTES) return false;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] header = new byte[8];
            // TFLite flatbuffer file identifier is at offset 4: "TFL3".
            return in.read(header) == header.length
                    && header[4] == 'T' && header[5] == 'F' && header[6] == 'L' && header[7] == '3';
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * Streams the file through SHA-256 and builds 64 lowercase hex digits; if the algorithm is
     * missing it logs through ErrorLogger2 and falls through to return null.
     */
    public static String sha256Hex(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (InputStream input = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) digest.update(buffer, 0, read);
            }
            StringBuilder out = new StringBuilder(64);
            // value & 0xff turns the signed byte into 0 to 255, so a negative byte such as -1
            // formats as ff rather than a longer string.
            for (byte value : digest.digest()) out.append(String.format(Locale.US, "%02x", value & 0xff));
            return out.toString();
        } catch (NoSuchAlgorithmException exception) {
            ErrorLogger2.log("SHA-256 is unavailable", exception);
        }
        return null;
    }

    /**
     * Builds the interpreter from a cache file and, unless closed in the meantime, marks the
     * detector running. The whole file is read into memory and copied into a direct, native-order
     * buffer. The buffer is rewound so the interpreter reads it from offset 0.
     */
    public final void loadModel(File file) throws IOException {
        if (!isValidModelFile(file)) {
            ExceptionThrower.throwIoException("Invalid YAMNet model file");
            return;
        }
        try (InputStream fin = new FileInputStream(file);
             ByteArrayOutputStream collected = new ByteArrayOutputStream((int) file.length())) {
            byte[] chunk = new byte[8192];
            int read;
            while ((read = fin.read(chunk)) != -1) {
                collected.write(chunk, 0, read);
            }
            byte[] bytes = collected.toByteArray();

            ByteBuffer model = ByteBuffer.allocateDirect(bytes.length)
                    .order(ByteOrder.nativeOrder());
            model.put(bytes);
            ((Buffer) model).rewind();

            ModelInterpreterOptions options = new ModelInterpreterOptions();
            options.numThreads = 2;
            options.accelerationMode = 2;
            interpreter = ModelInterpreter.create(model, options);
            int[] inputShape = ((com.google.android.gms.tflite.a) interpreter).b().d();
            int[] outputShape = ((com.google.android.gms.tflite.a) interpreter).c(0).d();
            // The model must take exactly one window of INFERENCE_MODEL_WINDOW_SAMPLES values and
            // produce a 1 by 521 output; any other shapes throw before running is set.
            if (inputShape.length != 1 || inputShape[0] != INFERENCE_MODEL_WINDOW_SAMPLES
                    || outputShape.length != 2 || outputShape[0] != 1 || outputShape[1] != 521) {
                throw new IOException("YAMNet tensor shape mismatch: input="
                        + Arrays.toString(inputShape) + ", output=" + Arrays.toString(outputShape));
            }
            // A stop that arrived during loading wins: the new interpreter is released and running
            // stays false.
            if (closed) {
                release();
                return;
            }
            // Resets per-session state so a reload starts without a pending stop or an old label.
            running = true;
            pendingStop = false;
            lastLabel = "";
            file.getName();
            file.length();
        }
    }

    /**
     * Processes one 16-bit PCM read: channels are averaged and the stream is resampled to 16 kHz by
     * dropping samples. Each full 15600-sample window goes to the worker unless one is still pending.
     */
    public final void processAudio(byte[] pcm, int rate, int channels, float threshold, int confidence, long duration) {
        // Rates below 16 kHz are ignored because the decimator can only drop samples, never add
        // them.
        if (closed || !running || pcm == null || channels < 1 || rate < 16000) return;
        // Each frame is channels times 2 bytes, and a trailing partial frame is ignored; for
        // example, 4,000 bytes of stereo give 1,000 frames.
        int frameCount = pcm.length / (channels * 2);
        if (frameCount <= 0) return;
        processedFrames.addAndGet(frameCount);
        inputSampleRate = rate;
        channelCount = channels;

        float[] window = null;
        synchronized (lock) {
            // A new input rate throws away the partly filled window, since its samples were spaced
            // for the old rate.
            if (sampleRate != rate) {
                bufferPosition = 0;
                samplePosition = 0;
                sampleRate = rate;
            }
            for (int frame = 0; frame < frameCount; frame++) {
                // At 48 kHz the accumulator reads 16000, 32000 and 48000, so every third frame is
                // kept and 48000 is subtracted back to 0; at 44.1 kHz about 16000 of every 44100
                // frames are kept.
                samplePosition += 16000L;
                if (samplePosition < rate) continue;
                samplePosition -= rate;
                int sum = 0;
                for (int channel = 0; channel < channels; channel++) {
                    // Byte offset of this channel in interleaved little-endian 16-bit PCM; the
                    // high byte keeps its sign through the shift and the short cast.
                    int index = (frame * channels + channel) << 1;
                    sum += (short) ((pcm[index] & 0xff) | (pcm[index + 1] << 8));
                }
                // Averages the channels and scales the result to about -1.0 to 1.0; for example,
                // stereo samples 16384 and -16384 average to 0.
                inputBuffer[bufferPosition++] = (float) sum / channels / 32768f;
                if (bufferPosition == INFERENCE_MODEL_WINDOW_SAMPLES) {
                    // Drop when inference is running or queued instead of waiting for the older window.
                    if (inferencePending.compareAndSet(false, true)) window = inputBuffer.clone();
                    // The buffer is reused either way, so a dropped window's samples are lost, and
                    // the break discards the rest of this read.
                    bufferPosition = 0;
                    break;
                }
            }
        }
        if (window == null) return;

        // Clamps threshold into 0.10 to 0.99, confidence to at least 1 and duration to at least
        // 1000; for example, a threshold of 1.5 becomes 0.99.
        final float calibratedThreshold = Math.max(0.10f, Math.min(0.99f, threshold));
        final int calibratedConfidence = Math.max(1, confidence);
        final long calibratedDuration = Math.max(1000L, duration);
        try {
            executor.execute(new InferenceTask(this, window, calibratedThreshold, calibratedConfidence, calibratedDuration));
        } catch (RejectedExecutionException ignored) {
            inferencePending.set(false);
        }
    }

    /**
     * Clears running first so processAudio stops producing windows, then closes the interpreter
     * while ignoring any failure from close.
     */
    public final void release() {
        running = false;
        if (interpreter != null) {
            try {
                interpreter.close();
            } catch (Throwable ignored) {
            }
            interpreter = null;
        }
    }

}
