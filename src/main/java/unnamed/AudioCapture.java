/*
 * pumpAudio copies recorder data into an eight-second ring, and fillPlayback replays it at a
 * position derived from an anchor pair (frame, nanoTime). The anchor is first taken from the local
 * clock when data arrives. It then moves to hardware timestamps that pass plausibility checks.
 * Both sides share the ring, counters and anchor under the instance lock, and start and stop run
 * and end the capture thread.
 */
package unnamed;

import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.util.Log;

import java.util.Arrays;

/**
 * Fångar PCM från en {@link AudioRecord} till en ringbuffert (tråd {@code "BVR-PCM-<sessionId>"}) och läser ut
 * den på en väggklocke-linjär tidslinje, oavsett hur ofta utläsningen anropas.
 *
 * Tidsstämpelkorrigering mot maskinvaran sker högst var 100:e ms.
 */
public final class AudioCapture {

    private static final String TAG = "BVR_SCREEN_PCM";
    /**
     * If a fillPlayback call starts more than 2 ms away from where the previous one was due to
     * end, playback snaps to the target position instead of continuing.
     */
    private static final long DISCONTINUITY_NANOS  = 2_000_000L;
    private static final long CLOCK_SKEW_NANOS     = 2_000_000_000L;
    private static final long TIMESTAMP_POLL_NANOS = 100_000_000L;
    private static final int FADE_FRAMES = 64;

    public final AudioRecord audioRecord;
    public final int sampleRate;
    public final short[] ring;
    public final short[] readBuffer = new short[2048];

    public Thread captureThread;
    public volatile boolean running;

    public final AudioTimestamp timestamp = new AudioTimestamp();
    public long anchorFrame;
    public long anchorNanos;
    public boolean anchored;
    public boolean timestampSynced;
    public long lastTimestampCheckNanos;

    public long framesWritten;
    public long lastWriteEnd = Long.MIN_VALUE;
    public double playbackPosition = Double.NaN;
    public boolean lastInRange;
    public double fadeGain;
    public float lastSample;
    public int fadeRemaining;
    public float fadeStartSample;

    /**
     * Peak level (0..32767) of the last buffer read; the audio-only screen draws its meter from it.
     */
    public volatile int amplitude;

    public long overrunCount;
    public long underrunSamples;
    public long timestampRejects;

    public AudioCapture(AudioRecord audioRecord, int sampleRate) {
        this.audioRecord = audioRecord;
        this.sampleRate = sampleRate;
        // sampleRate << 3 is eight seconds of samples, for example 384000 at 48 kHz; the floor of
        // 1 keeps the modulo indexing valid for a zero rate.
        this.ring = new short[Math.max(1, sampleRate << 3)];
    }

    /** Läser upp till 8 buffertar utan att blockera och korrigerar sedan ankaret mot maskinvarans tidsstämpel. */
    public void pumpAudio() {
        if (audioRecord == null) return;
        for (int attempt = 0; attempt < 8; attempt++) {
            int samples;
            try {
                samples = audioRecord.read(readBuffer, 0, readBuffer.length, AudioRecord.READ_NON_BLOCKING);
            } catch (RuntimeException e) {
                // A thrown read and a negative result both count as overruns; a throw also skips
                // the timestamp check below.
                synchronized (this) { overrunCount++; }
                return;
            }
            long nowNanos = System.nanoTime();
            if (samples < 0) {
                synchronized (this) { overrunCount++; }
                break;
            }
            if (samples == 0) break;
            int peak = 0;
            synchronized (this) {
                for (int i = 0; i < samples; i++) {
                    ring[(int) ((framesWritten + i) % ring.length)] = readBuffer[i];
                    peak = Math.max(peak, Math.abs((int) readBuffer[i]));
                }
                amplitude = Math.min(32767, peak);
                framesWritten += samples;
                if (!anchored) {
                    // The first data anchors the timeline to the local clock at the end of the
                    // samples just written, until a hardware timestamp replaces it.
                    anchorFrame = framesWritten;
                    anchorNanos = nowNanos;
                    anchored = true;
                }
            }
            if (samples < readBuffer.length) break;
        }

        long nowNanos = System.nanoTime();
        if (nowNanos - lastTimestampCheckNanos < TIMESTAMP_POLL_NANOS) return;
        lastTimestampCheckNanos = nowNanos;

        try {
            int result = audioRecord.getTimestamp(timestamp, AudioTimestamp.TIMEBASE_MONOTONIC);
            if (result != AudioRecord.SUCCESS) return;
            if (timestamp.nanoTime <= 0 || timestamp.framePosition < 0) return;
            if (Math.abs(nowNanos - timestamp.nanoTime) > CLOCK_SKEW_NANOS) return;

            synchronized (this) {
                long written = framesWritten;
                // A timestamp is accepted only once data exists and only if its frame lies within
                // one second of frames written.
                if (written == 0) return;
                long distance = Math.abs(timestamp.framePosition - written);
                if (distance > sampleRate) return;
                // After the first sync, the anchor only moves forward in both time and frames.
                if (timestampSynced && (timestamp.nanoTime <= anchorNanos || timestamp.framePosition < anchorFrame)) return;
                if (anchored) {
                    double expected = anchorFrame + ((double) (timestamp.nanoTime - anchorNanos) * sampleRate / 1_000_000_000.0);
                    double error = timestamp.framePosition - expected;
                    // Once synced, a timestamp that disagrees with the current timeline by more
                    // than a tenth of a second of frames (4800 at 48 kHz) is counted and dropped,
                    // so playback does not jump.
                    if (timestampSynced && Math.abs(error) > sampleRate / 10.0) {
                        timestampRejects++;
                        return;
                    }
                }
                anchorFrame = timestamp.framePosition;
                anchorNanos = timestamp.nanoTime;
                anchored = true;
                timestampSynced = true;
            }
        } catch (RuntimeException ignored) {
        }
    }

    public void fillPlayback(long nowNanos, short[] dest) {
        if (audioRecord == null) { Arrays.fill(dest, (short) 0); return; }
        synchronized (this) {
            if (!anchored) { Arrays.fill(dest, (short) 0); underrunSamples += dest.length; return; }
            // This is the frame that should be playing at nowNanos; for example, 10 ms after an
            // anchor at frame 1000 at 48 kHz gives 1480.
            double targetPosition = anchorFrame + ((double) (nowNanos - anchorNanos) * sampleRate / 1_000_000_000.0);
            if (Double.isNaN(playbackPosition) || lastWriteEnd == Long.MIN_VALUE
                    || Math.abs(nowNanos - lastWriteEnd) > DISCONTINUITY_NANOS) {
                playbackPosition = targetPosition;
                lastInRange = false;
                fadeGain = 0;
                fadeRemaining = 0;
                lastSample = 0;
            }

            // Små hastighetsjusteringar (högst ±0,2 %) drar uppspelningen mot målpositionen
            double correction = (targetPosition - playbackPosition) / (Math.max(1, dest.length) * 16.0);
            // Example: 960 samples with the position 100 frames behind gives a correction of 100 /
            // 15360 ≈ 0.0065. That is clamped to 0.002, so the rate is 1.002 and this call
            // advances 961.92 frames.
            double rate = 1.0 + Math.max(-0.002, Math.min(0.002, correction));
            long oldest = Math.max(0, framesWritten - ring.length);
            for (int i = 0; i < dest.length; i++) {
                long index = (long) Math.floor(playbackPosition);
                double fraction = playbackPosition - index;
                // A fractional position also needs the following frame to have been written, so
                // interpolation never reads past the write head.
                boolean inRange = index >= oldest && index < framesWritten && ((fraction < 1e-6) || index + 1 < framesWritten);
                float sample;
                if (inRange) {
                    short previous = ring[(int) (index % ring.length)];
                    short next = index + 1 < framesWritten ? ring[(int) ((index + 1) % ring.length)] : previous;
                    // Re-entering the written range after a gap restarts the fade-in from silence,
                    // with gain rising by 1/64 per sample.
                    if (!lastInRange) { fadeGain = 0; fadeRemaining = 0; }
                    double interpolated = previous + (next - previous) * fraction;
                    fadeGain = Math.min(1.0, fadeGain + (1.0 / FADE_FRAMES));
                    sample = (float) (interpolated * fadeGain);
                } else {
                    underrunSamples++;
                    // On leaving the range, the last output sample decays linearly to zero over 64
                    // samples (63/64 of it, then 62/64, and so on); later gap samples output zero.
                    if (lastInRange) { fadeStartSample = lastSample; fadeRemaining = FADE_FRAMES; }
                    sample = fadeRemaining > 0 ? fadeStartSample * --fadeRemaining / (float) FADE_FRAMES : 0f;
                }
                lastInRange = inRange;
                lastSample = sample;
                dest[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(sample)));
                playbackPosition += rate;
            }
            // Records when the samples just written end on the caller's clock; for example, 960
            // samples at 48 kHz end 20 ms after nowNanos, and the next call is expected to start
            // there.
            lastWriteEnd = nowNanos + Math.round((dest.length * 1_000_000_000.0) / sampleRate);
        }
    }

    public void start() {
        // Does nothing without a recorder or while a capture thread already exists, so repeated
        // starts create only one thread.
        if (audioRecord == null || captureThread != null) return;
        running = true;
        captureThread = new Thread(new PcmCaptureLoop(this), "BVR-PCM-" + audioRecord.getAudioSessionId());
        captureThread.start();
    }

    public void stop() {
        running = false;
        Thread th = captureThread;
        // Skips the join when stop runs on the capture thread itself, and otherwise waits at most
        // 300 ms; captureThread is cleared even if the thread is still alive.
        if (th != null && th != Thread.currentThread()) {
            th.interrupt();
            try {
                th.join(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (th.isAlive()) Log.w(TAG, "PCM capture worker still exiting");
        }
        captureThread = null;
    }
}
