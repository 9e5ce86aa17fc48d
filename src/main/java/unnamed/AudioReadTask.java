/*
 * Runs on a capture thread, reading PCM bytes from an AudioRecord into one reused buffer and
 * handing each non-empty chunk to the CameraRecorder reachable through the owner's sink. The loop
 * runs only while the owner's sessionId equals the token given at construction, so changing
 * sessionId ends it once the current read returns. Read errors also end it. On every exit the
 * finally block stops and releases the recorder. Then, under owner.lock, it clears the owner's
 * references and recording flag only where they still belong to this session, and wakes threads
 * waiting on that lock.
 */
package unnamed;

import android.media.AudioRecord;
import android.util.Log;

public final class AudioReadTask implements Runnable {
    public final AudioCapture owner;
    public final AudioRecord recorder;
    public final int bufferSize;
    public final long sessionToken;

    public AudioReadTask(AudioCapture owner, AudioRecord recorder, int bufferSize, long sessionToken) {
        this.owner = owner;
        this.recorder = recorder;
        this.bufferSize = bufferSize;
        this.sessionToken = sessionToken;
    }

    @Override
    public final void run() {
        try {
            // Raises this thread's scheduling priority (on Android, lower values mean higher
            // priority) so reads keep up; if this fails, capture continues at the default
            // priority.
            android.os.Process.setThreadPriority(-16);
        } catch (Throwable ignored) {}
        int bufferLength = bufferSize;
        // The buffer is allocated once and overwritten by every read, so a consumer that keeps a
        // reference to it sees later audio unless it copies the bytes.
        byte[] audioData = new byte[bufferLength];
        int readResult = 0;
        try {
            while (owner.sessionId == sessionToken) {
                try {
                    // Mode 0 is a blocking read; it returns the number of bytes read, zero, or a
                    // negative AudioRecord error code, which the branches below handle.
                    readResult = recorder.read(audioData, 0, bufferLength, 0);
                } catch (IllegalStateException e) {
                    // Logged only while this session is still current; once sessionId has moved
                    // on, the failure ends the loop silently.
                    if (owner.sessionId == sessionToken) {
                        Log.e("BVRUltimateTAG", "AudioRecord read state exception", e);
                    }
                    return;
                } catch (Throwable e) {
                    if (owner.sessionId == sessionToken) {
                        Log.e("BVRUltimateTAG", "AudioRecord read failed", e);
                    }
                    return;
                }
                long session = sessionToken;
                // Rechecked after the blocking read returns, because sessionId may have changed
                // while it waited; in that case the data is dropped and the loop exits.
                if (owner.sessionId == session) {
                    if (readResult > 0) {
                        AudioCaptureListener listeners = owner.sink;
                        if (listeners != null) {
                            try {
                                CameraRecorder recorder = listeners.recorder;
                                int bytes = readResult;
                                try {
                                    // The chunk is fed only when both Flags.ready and Flags.paused
                                    // are false; otherwise it is discarded, but reading continues.
                                    if (!Flags.ready && !Flags.paused) {
                                        recorder.feedAudioData(bytes, audioData);
                                    }
                                } catch (Throwable e) {
                                    // A failure inside feedAudioData is only logged and the loop
                                    // keeps reading; only a failure that reaches the outer catch
                                    // ends capture.
                                    StringBuilder sb = new StringBuilder("setPcmRecordListener:");
                                    sb.append(e.toString());
                                    int flag = CameraRecorder.DEFAULT_FLAG;
                                    Log.e("BVRUltimateTAG", sb.toString());
                                }
                            } catch (Throwable e) {
                                Log.e("BVRUltimateTAG", "AudioCapture listener failed", e);
                                return;
                            }
                        }
                    } else if (readResult == -6) {
                        Log.e("BVRUltimateTAG", "AudioRecord ERROR_DEAD_OBJECT");
                        return;
                    } else if (readResult == -3) {
                        if (owner.sessionId == session) {
                            Log.e("BVRUltimateTAG", "AudioRecord ERROR_INVALID_OPERATION");
                        }
                        return;
                    } else if (readResult == -2) {
                        Log.e("BVRUltimateTAG", "AudioRecord ERROR_BAD_VALUE");
                        return;
                    } else if (readResult < 0) {
                        Log.e("BVRUltimateTAG", "AudioRecord read error=" + readResult);
                        return;
                    } else {
                        // A zero-byte read yields the CPU before retrying instead of spinning.
                        Thread.yield();
                    }
                } else {
                    return;
                }
            }
        } finally {
            try {
                // stop() is called only while still recording, and any failure is swallowed so
                // that release still runs.
                if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                }
            } catch (Throwable ignored) {}
            try {
                recorder.release();
            } catch (Throwable e) {
                Log.w("BVRUltimateTAG", "AudioRecord release failed", e);
            }
            synchronized (owner.lock) {
                // Each owner field is cleared only if it still refers to this task's recorder or
                // thread, so a newer session that has already installed its own is left intact;
                // for example, after sessionId moves from 5 to 6 and a new recorder is stored,
                // only notifyAll takes effect.
                if (owner.audioRecord == recorder) owner.audioRecord = null;
                if (owner.captureThread == Thread.currentThread()) owner.captureThread = null;
                if (owner.sessionId == sessionToken) owner.recording.set(false);
                // Wakes any thread waiting on owner.lock for these fields to change.
                owner.lock.notifyAll();
            }
        }
    }
}
