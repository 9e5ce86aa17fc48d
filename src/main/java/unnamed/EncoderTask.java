/*
 * Runnable that encodes a batch of frames through the service on a background-priority thread,
 * logging the start and then the success or failure. Whatever the outcome, the finally block
 * empties the frame list and clears both busy markers: the isEncoding flag under encoderLock and
 * the encoderBusy atomic flag. That lets another encoding start.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class EncoderTask
implements Runnable {
    public final MainService service;
    public final ArrayList frames;
    public final int frameWidth;
    public final int frameHeight;

    @Override
    public final void run() {
        MainService mainService = this.service;
        ArrayList arrayList = this.frames;
        int width = this.frameWidth;
        int height = this.frameHeight;
        try {
            // The background priority lets encoding yield CPU to the UI thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
        catch (Throwable throwable) {
            // Lowering the priority is best effort only.
        }
        try {
            mainService.logInfo("PredictiveYUV::ENCODER START frames=" + arrayList.size() + " thread=" + Thread.currentThread().getName());
            mainService.encodeFrames(arrayList, width, height);
            mainService.logInfo("PredictiveYUV::ENCODER SUCCESS");
        }
        catch (Throwable throwable) {
            mainService.logError("PredictiveYUV::ENCODER failed: " + Log.getStackTraceString((Throwable)throwable));
        }
        finally {
            // The count is taken before clear() so the log reports how many frames were released.
            int releasedFrames = arrayList.size();
            arrayList.clear();
            // isEncoding is written under the service's lock, and encoderBusy is reset separately
            // after the lock is released.
            synchronized (mainService.encoderLock) {
                mainService.isEncoding = false;
            }
            mainService.encoderBusy.set(false);
            mainService.logInfo("PredictiveYUV::ENCODER FINISHED releasedFrames=" + releasedFrames);
        }
    }

    public EncoderTask(MainService mainService, ArrayList arrayList, int width, int height) {
        this.service = mainService;
        this.frames = arrayList;
        this.frameWidth = width;
        this.frameHeight = height;
    }
}
