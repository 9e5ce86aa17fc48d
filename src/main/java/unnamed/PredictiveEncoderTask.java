/*
 * Background job that hands a batch of frames to encodePredictiveFrames and then releases the
 * batch. On success or failure it clears the frame list, resets isEncodingPredictive under
 * predictiveLock and sets encoderBusy back to false, so the service can start another encode.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class PredictiveEncoderTask implements Runnable {
    public final MainService service;
    public final ArrayList frames;
    public final int width;
    public final int height;

    public PredictiveEncoderTask(MainService service, ArrayList frames, int width, int height) {
        this.service = service;
        this.frames = frames;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        PredictiveEncoderTask task = this;
        try {
            try {
                // Lowering the priority is best effort; a failure here is ignored and encoding
                // still runs.
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Throwable ignored) {
            }
            task.service.log("PredictiveYUV::ENCODER START frames=" + task.frames.size() + " thread=" + Thread.currentThread().getName());
            task.service.encodePredictiveFrames(task.frames, task.width, task.height);
            task.service.log("PredictiveYUV::ENCODER SUCCESS");
        } catch (Throwable err) {
            try {
                task.service.logError("PredictiveYUV::ENCODER failed: " + android.util.Log.getStackTraceString(err));
            } finally {
                int size = task.frames.size();
                task.frames.clear();
                synchronized (task.service.predictiveLock) {
                    task.service.isEncodingPredictive = false;
                }
                task.service.encoderBusy.set(false);
                task.service.log("PredictiveYUV::ENCODER FINISHED releasedFrames=" + size);
            }
            // Returning here keeps the success-path cleanup below from running a second time.
            return;
        }
        // The size is read before clear so the log reports how many frames were released.
        int size = task.frames.size();
        task.frames.clear();
        synchronized (task.service.predictiveLock) {
            task.service.isEncodingPredictive = false;
        }
        task.service.encoderBusy.set(false);
        task.service.log("PredictiveYUV::ENCODER FINISHED releasedFrames=" + size);
    }
}
