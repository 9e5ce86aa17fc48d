package unnamed;

import android.os.SystemClock;
import android.util.Log;

import livekit.org.webrtc.audio.JavaAudioDeviceModule;

/**
 * The session's microphone samples: they go to the local recorders, to the cry detector, and to
 * loud-sound detection, which raises an event once the level stays above the sensitivity threshold
 * for the minimum duration, at most once per cooldown.
 */
public final class AudioSamplesCallback implements JavaAudioDeviceModule.SamplesReadyCallback {
    public final WebRtcClient client;

    public AudioSamplesCallback(WebRtcClient client) {
        this.client = client;
    }

    @Override
    public final void onWebRtcAudioRecordSamplesReady(JavaAudioDeviceModule.AudioSamples samples) {
        WebRtcClient client = this.client;
        try {
            VideoFileRenderer preRoll = client.preRollRecorder;
            if (preRoll != null) {
                preRoll.onWebRtcAudioRecordSamplesReady(samples);
            }
            VideoFileRenderer recorder = client.localRecorder;
            if (recorder != null) {
                recorder.onWebRtcAudioRecordSamplesReady(samples);
            }
            MotionAnalyzer analyzer = client.motionAnalyzer;
            if (analyzer != null && client.motionDetectionEnabled) {
                analyzer.onAudioSamples(samples);
            }
            if (client.soundDetectionEnabled && !client.directMode) {
                detectSound(samples);
            }
        } catch (Throwable t) {
            Log.w("BVRUltimateTAG", "Audio samples callback failed", t);
        }
    }

    public final void detectSound(JavaAudioDeviceModule.AudioSamples samples) {
        byte[] data = samples.getData();
        // 16-bit little-endian PCM; the RMS of all channels together.
        int count = data.length / 2;
        if (count == 0) {
            return;
        }
        double sum = 0.0;
        for (int i = 0; i < count; i++) {
            int sample = (short) ((data[2 * i] & 0xff) | (data[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        float level = WebRtcClient.toAudioLevel(Math.sqrt(sum / count) / 32768.0);
        if (level < 0f) {
            return;
        }
        // Sensitivity 1..100 maps to a level threshold of 0.99..0.0 on the 60 dB scale of
        // toAudioLevel, so the default 48 fires above about -31 dBFS.
        float threshold = 1f - client.soundSensitivity / 100f;
        long now = SystemClock.elapsedRealtime();
        boolean fire = false;
        int amplitude;
        LevelTracker stats = client.soundStats;
        synchronized (stats) {
            stats.level = stats.level * 0.7 + level * 0.3;
            amplitude = (int) Math.round(stats.level * 100.0);
            if (stats.level >= threshold) {
                if (stats.firstTimestamp == 0L) {
                    stats.firstTimestamp = now;
                }
                stats.lastTimestamp = now;
                if (now - stats.firstTimestamp >= client.soundMinDurationMs
                        && (stats.eventTimestamp == 0L || now - stats.eventTimestamp >= client.soundCooldownMs)) {
                    stats.eventTimestamp = now;
                    stats.firstTimestamp = 0L;
                    fire = true;
                }
            } else if (stats.firstTimestamp != 0L && now - stats.lastTimestamp > 300L) {
                // A gap over 300 ms ends the loud stretch.
                stats.firstTimestamp = 0L;
            }
        }
        if (!fire) {
            return;
        }
        client.soundEventLabel.set("Loud sound");
        client.detectionRequested.set(true);
        RemoteUiListener listener = client.remoteUiListener;
        if (listener != null) {
            listener.onLocalSoundEvent(amplitude, true);
        }
    }
}
