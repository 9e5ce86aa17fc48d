/*
 * Handles one detection result of three object counts for RtspHeadlessRenderer. It acts only while
 * the renderer runs in "detect" mode and recording is allowed. Nonzero counts raise a run counter,
 * and any zero-count call resets it. On the second consecutive hit, it can start a clip recording
 * and, at most once a minute, an event clip. While recording is active, every call reposts the
 * renderer's cleanup task for 30 s later, so that task runs only after 30 s pass with no further
 * call.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

public final class DetectionEventRunnable implements Runnable {
    public final int objectCountA;
    public final int objectCountB;
    public final int objectCountC;
    public final RtspHeadlessRenderer service;
    public DetectionEventRunnable(RtspHeadlessRenderer service, int objectCountA, int objectCountB, int objectCountC) {
        this.service = service;
        this.objectCountA = objectCountA;
        this.objectCountB = objectCountB;
        this.objectCountC = objectCountC;
    }
    @Override
    public void run() {
        Runnable clipStopRunnable = service.cleanupTask;
        Context appContext = service.context;
        final RtspSettings cfg = service.settings;

        // autoStart skips the EventClipHelper recording check.
        if (service.running.get() && cfg != null &&     "detect".equals(cfg.mode)) {
            if (service.autoStart || EventClipHelper.isRecordingAllowed(appContext)) {
                int totalObjects = objectCountA + objectCountB + objectCountC;
                if (totalObjects > 0) {
                    // elapsedRealtime returns milliseconds, so these timestamps and the 60000
                    // threshold below are in milliseconds.
                    service.lastFrameNanos = SystemClock.elapsedRealtime();
                    service.frameCount++;
                    // Recording starts once two consecutive calls have objects. frameAvailable
                    // marks a recording as active so it is not started twice. A failure is logged
                    // and leaves the flag false.
                    if (service.frameCount >= 2 && cfg.recordOnDetect && !service.frameAvailable) {
                        try {
                            RtspPlayer recorder = service.recorder;
                            if (recorder != null) {
                                recorder.startRecording();
                                service.frameAvailable = true;
                                service.startNanos = SystemClock.elapsedRealtime();
                            }
                        } catch (Throwable err) {
                            Log.e("BVR-RtspHeadless", "Cannot start RTSP event clip", err);
                        }
                    }
                    // At most one event call per minute
                    if (service.frameCount == 2 && cfg.recordOnEvent) {
                        long timeC = service.frameCounterNanos;
                        if (timeC == 0L || service.lastFrameNanos - timeC > 60000) {
                            service.frameCounterNanos = service.lastFrameNanos;
                            EventClipHelper.startEventClip(appContext, objectCountA, objectCountB, objectCountC);
                        }
                    }
                } else {
                    service.frameCount = 0;
                }
                // This runs even for zero-object calls, so each call pushes the cleanup further
                // back.
                if (service.frameAvailable) {
                    Handler glHandler = service.glHandler;
                    if (glHandler != null) {
                        glHandler.removeCallbacks(clipStopRunnable);
                        int recordLengthMillis = 30000;
                        service.glHandler.postDelayed(clipStopRunnable, recordLengthMillis);
                    }
                }
            }
        }
    }
}
