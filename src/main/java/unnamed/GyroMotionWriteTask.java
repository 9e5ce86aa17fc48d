/*
 * Prepares one gyro-motion MP4 write. It checks that the encode job has a reference frame and
 * non-empty depth data, rotates the JPEG bytes, and posts a GyroMotionMp4Writer to the service's
 * background handler. Any failed check or failed rotation logs a message and calls
 * abortGyroMotionWrite instead.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

import java.io.IOException;

public final class GyroMotionWriteTask implements Runnable {
    public final MainServiceCallback callback;
    public final EncodeJob job;
    public final String fileName;
    public final byte[] jpegBytes;

    public GyroMotionWriteTask(MainServiceCallback callback, EncodeJob encodeJob, String s, byte[] bArr) {
        this.callback = callback;
        this.job = encodeJob;
        this.fileName = s;
        this.jpegBytes = bArr;
    }

    @Override
    public final void run() {
        byte[] jpegBytes = this.jpegBytes;
        MainService service = this.callback.service;
        // Throws NullPointerException early if the callback holds no service.
        service.getClass();
        EncodeJob encodeJob = this.job;
        if (encodeJob.referenceFrame != null) {
            // An empty depth array aborts the write just as a null reference frame does.
            if (encodeJob.depth.length == 0) {
                service.logMessage("writeGyroMotionMp4: missing depth");
                service.abortGyroMotionWrite();
                return;
            }
            byte[] rotated;
            try {
                // Lets the compiler accept the IOException handler below.
                if (false) {
                    throw (IOException) null;
                }
                // Rotation runs on the thread executing this task; only the MP4 writing moves to
                // the background handler.
                rotated = MainService.rotateJpegBytes(jpegBytes);
                int length = rotated.length;
            } catch (IOException e) {
                service.logMessage("rotateJpegBytes failed: " + e);
                service.abortGyroMotionWrite();
                return;
            }
            // The writer receives the rotated bytes, not the original jpegBytes.
            service.backgroundHandler.post(new GyroMotionMp4Writer(service, encodeJob, this.fileName, rotated));
            return;
        }
        service.logMessage("writeGyroMotionMp4: missing ref frame");
        service.abortGyroMotionWrite();
    }
}
