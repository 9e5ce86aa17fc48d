package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;

import com.selvitro.BVRUltimate.MainService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Collects a short burst of camera frames as NV21 data on a worker thread and hands the
 * middle frame together with the gyro samples to the callback handler.
 * Also offers selfie segmentation of a single frame.
 */
public final class GyroBurstCapture {
    /**
     * Guards frames, gyroSamples and startTimeNanos together, and all three are changed as a unit.
     */
    public final Object framesLock = new Object();
    public final ArrayList<EncodeSettings> frames = new ArrayList<>();
    public final ArrayList gyroSamples = new ArrayList();

    public final Handler timeoutHandler;
    public final Handler callbackHandler;

    public volatile boolean burstActive = false;
    // set once the capture has been released
    public volatile boolean burstStopped = false;
    /**
     * -1 means no burst is running or state was cleared. Otherwise it holds elapsedRealtimeNanos
     * at burst start.
     */
    public volatile long startTimeNanos = -1L;
    public final Size previewSize;
    public ServiceOwner owner;
    /**
     * These defaults are overwritten with 6 and 1500 on every startBurst.
     */
    public int burstFrames = 8;
    public int delayMs = 900;
    /**
     * CAS: avoid double-calling finishBurst.
     */
    public final AtomicBoolean finished = new AtomicBoolean(false);
    public short frameCount = 0;

    /**
     * Lazily created ML segmenter.
     */
    public Segmenter segmenter;
    public final Object segmenterLock = new Object();

    /**
     * ML wait timeout (ms) for process
     */
    public final short mlTimeoutMs = 600;

    /**
     * Worker thread for frame tasks.
     */
    public HandlerThread workerThread;
    public Handler workerHandler;
    public final Object workerLock = new Object();

    /**
     * Posted on the timeout handler when a burst starts.
     */
    public final BurstTimeoutTask timeoutTask;

    public GyroBurstCapture(Context appContext, Handler timeoutHandler, Handler callbackHandler, Size previewSize) {
        timeoutTask = new BurstTimeoutTask(this);
        appContext.getApplicationContext();
        this.timeoutHandler = timeoutHandler;
        this.callbackHandler = callbackHandler;
        this.previewSize = previewSize;
        // The worker thread starts during construction.
        ensureWorker();
    }

    /**
     * Convert frame to JPEG byte array (quality 0..100).
     */
    public static byte[] toJpegBytes(EncodeSettings frame, int quality) {
        // frame.data must be tight NV21 of width*height*3/2 bytes. The null strides mean rows have
        // no padding.
        YuvImage yuv = new YuvImage(frame.data, ImageFormat.NV21, frame.width, frame.height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, frame.width, frame.height), quality, baos);
        return baos.toByteArray();
    }

    /**
     * Convert YUV_420_888 Image to NV21 byte[] honoring plane strides and returning a tight buffer.
     */
    public static byte[] yuv420ToNv21(Image img) {
        // Output dimensions follow the crop rect, not getWidth/getHeight.
        Rect crop = img.getCropRect();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = img.getPlanes();
        ByteBuffer yBuf = planes[0].getBuffer();
        ByteBuffer uBuf = planes[1].getBuffer();
        ByteBuffer vBuf = planes[2].getBuffer();
        int yRowStride = planes[0].getRowStride();
        int uRowStride = planes[1].getRowStride();
        int uPixelStride = planes[1].getPixelStride();
        int vRowStride = planes[2].getRowStride();
        int vPixelStride = planes[2].getPixelStride();

        // For example, 640x480 gives 307200 Y bytes plus 153600 chroma bytes, 460800 in all. With
        // odd dimensions the halves round down and the last bytes stay zero.
        byte[] nv21 = new byte[width * height * 3 / 2];
        int outO = 0;

        // copy Y rows accounting for rowStride (assume pixelStride==1)
        for (int row = 0; row < height; ++row) {
            ((Buffer) yBuf).position((crop.top + row) * yRowStride + crop.left);
            yBuf.get(nv21, outO, width);
            outO += width;
        }

        // copy UV interleaved (NV21 expects V then U)
        int uvH = height / 2;
        int uvW = width / 2;
        // Chroma is half resolution, so crop offsets are halved, e.g. crop.left 10 starts at
        // chroma column 5.
        int uvStartX = crop.left / 2;
        int uvStartY = crop.top / 2;

        for (int row = 0; row < uvH; ++row) {
            int uRow = (uvStartY + row) * uRowStride;
            int vRow = (uvStartY + row) * vRowStride;
            for (int col = 0; col < uvW; ++col) {
                int uIndex = uRow + (uvStartX + col) * uPixelStride;
                // Absolute reads leave the U and V buffer positions unchanged.
                int vIndex = vRow + (uvStartX + col) * vPixelStride;
                // place V first then U
                nv21[outO++] = vBuf.get(vIndex);
                nv21[outO++] = uBuf.get(uIndex);
            }
        }

        return nv21;
    }

    /**
     * Clear pending frames and sample state.
     */
    public final void clearFrames() {
        synchronized(this.framesLock) {
            this.frames.clear();
            this.gyroSamples.clear();
            this.startTimeNanos = -1L;
        }
    }

    /**
     * Runs ML selfie segmentation on a JPEG version of the frame and returns a 256x256
     * confidence mask (0..255 per byte), or null when nothing could be produced.
     */
    public final byte[] segmentMask(EncodeSettings frame) {
        // Any failure, including timeout or interruption during the wait, is logged and yields
        // null.
        try {
            ensureSegmenter();
            // The JPEG round trip at quality 90 is how the frame becomes a Bitmap.
            byte[] jpeg = toJpegBytes(frame, 90);
            Bitmap bmp = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            if (bmp == null) {
                return null;
            } else {
                // Rotation 0, so the frame is treated as upright.
                InputImage img = InputImage.fromBitmap(bmp, 0);
                Task<SegmentationMask> t = segmenter.process(img);
                SegmentationMask result = Tasks.await(t, (long) mlTimeoutMs, TimeUnit.MILLISECONDS);
                if (result == null) {
                    return null;
                } else {
                    java.nio.ByteBuffer fb = result.getBuffer();
                    ((Buffer) fb).rewind();
                    int w = result.getWidth();
                    int h = result.getHeight();
                    byte[] mask = new byte[256 * 256];
                    for (int iy = 0; iy < 256; ++iy) {
                        // Nearest-neighbour sampling, e.g. for a mask height of 512, output row 10
                        // reads source row 20.
                        int sy = iy * h / 256;
                        for (int ix = 0; ix < 256; ++ix) {
                            int sx = ix * w / 256;
                            // mask sampling
                            int idx = sy * w + sx;
                            // One float per mask pixel, so the byte offset is index times 4.
                            float conf = fb.getFloat(idx << 2);
                            // clamp
                            float v = Math.max(0.0F, Math.min(1.0F, conf));
                            // For example, confidence 0.5 gives round(127.5) = 128. Out-of-range
                            // values clamp to 0 or 255.
                            int val = Math.round(v * 255.0F);
                            // Row-major, 256 bytes per row: iy << 8 equals iy * 256.
                            mask[(iy << 8) + ix] = (byte) val;
                        }
                    }
                    return mask;
                }
            }
        } catch (Throwable t) {
            Log.e("DualGyro3D_Clean", "ML failed: " + t);
            return null;
        }
    }

    /**
     * Ensure HandlerThread worker and its Handler exist.
     */
    public final void ensureWorker() {
        synchronized(this.workerLock) {
            // The worker is reused only when its thread is alive and the handler exists. After
            // release both are null, so a new worker is built.
            if (this.workerThread != null && this.workerThread.isAlive() && this.workerHandler != null) {
                return;
            }
            this.workerThread = new HandlerThread("DualGyroBurstWorker");
            this.workerThread.start();
            this.workerHandler = new Handler(this.workerThread.getLooper());
            Looper looper = this.workerThread.getLooper();
            Objects.toString(looper);
            this.workerThread.getThreadId();
        }
    }

    /**
     * Ends the burst and reports the failure to the service.
     */
    public final void failBurst(String reason) {
        this.burstActive = false;
        ServiceOwner owner = this.owner;
        // With no owner, only burstActive is cleared and nothing is reported.
        if (owner != null) {
            MainService service = owner.service;
            String message = "Gyro burst failed: ".concat(reason);
            MainService current = MainService.instance;
            service.showMessage(message);
            owner.service.burstInProgress = false;
            owner.service.onGyroBurstFinished();
        }
    }

    /**
     * Finish burst: disable active state and post the middle frame and the samples to the callback handler.
     */
    public final void finishBurst(boolean debug) {
        // Only the first caller per burst gets past here. startBurst resets the flag.
        if (!this.finished.compareAndSet(false, true)) {
            return;
        }
        EncodeSettings midFrame;
        ArrayList samples;

        // take snapshot under lock to avoid concurrency issues
        synchronized(this.framesLock) {
            this.burstActive = false;
            if (this.frames.isEmpty()) {
                // Called while framesLock is held, so the service callbacks run under that lock.
                this.failBurst("No frames");
                return;
            }
            // Middle index is size / 2, e.g. 6 frames give index 3 and 5 frames give index 2.
            midFrame = (EncodeSettings) this.frames.get(this.frames.size() / 2);
            // The copy keeps later clearing from reaching the callback. The frame object itself is
            // shared.
            samples = new ArrayList(this.gyroSamples);
        }
        Thread.currentThread().getName();
        // FinishBurstTask runs on the callback handler's thread.
        this.callbackHandler.post(new FinishBurstTask(this, debug, midFrame, samples));
    }

    /**
     * Lazy creating of ML Kit segmenter (SINGLE_IMAGE).
     */
    public final void ensureSegmenter() {
        // The lock ensures concurrent callers create one client. After release closes it, the next
        // call creates a new one.
        synchronized(this.segmenterLock) {
            if (this.segmenter == null) {
                SelfieSegmenterOptions opts = (new SelfieSegmenterOptions.Builder()).setDetectorMode(
                        SelfieSegmenterOptions.SINGLE_IMAGE_MODE).build();
                this.segmenter = Segmentation.getClient(opts);
            }
        }
    }

    /**
     * Whether burst is active and we're still collecting frames.
     */
    public final boolean isCapturing() {
        return this.burstActive && !this.burstStopped;
    }

    /**
     * Converts an incoming frame to NV21 and posts it to the worker while a burst is running.
     * The image is always closed.
     */
    public final void onImage(Image image) {
        if (!this.burstActive || this.burstStopped) {
            // Closing returns the buffer to its producer even when the frame is dropped.
            image.close();
            return;
        }

        // Restarts the worker if its thread has died.
        this.ensureWorker();
        long ts = image.getTimestamp();
        int width = image.getCropRect().width();
        int height = image.getCropRect().height();
        byte[] nv21 = null;
        try {
            nv21 = yuv420ToNv21(image);
        } catch (Throwable t) {
            // cannot convert -> end the burst
            try {
                image.close();
                this.failBurst("yuv420ToNv21: " + t);
            } finally {
                image.close();
            }
            return;
        }
        // The NV21 array is a separate copy, so the Image can be closed before the worker runs.
        image.close();
        // lightweight FrameTask on worker
        FrameTask task = new FrameTask(this, width, height, nv21, ts);
        this.workerHandler.post(task);
    }

    public final void release() {
        // Flags are set first so incoming frames are dropped before the state is torn down.
        this.burstStopped = true;
        this.burstActive = false;
        try {
            // Keeps the timeout from firing after release.
            this.timeoutHandler.removeCallbacks(this.timeoutTask);
        } catch (Throwable ignored) {
        }
        synchronized(this.framesLock) {
            this.frames.clear();
            this.gyroSamples.clear();
            this.startTimeNanos = -1L;
        }
        synchronized(this.segmenterLock) {
            if (this.segmenter != null) {
                try {
                    this.segmenter.close();
                } catch (Throwable ignored) {
                }
                this.segmenter = null;
            }
        }
        synchronized(this.workerLock) {
            if (this.workerHandler != null) {
                // Pending frame tasks are discarded before the thread quits.
                this.workerHandler.removeCallbacksAndMessages(null);
                this.workerHandler = null;
            }
            if (this.workerThread != null) {
                // quitSafely lets the current message finish. The join waits at most 300 ms, and
                // the reference is dropped even if the thread is still running.
                this.workerThread.quitSafely();
                try {
                    this.workerThread.join(300L);
                } catch (InterruptedException ignored) {
                }
                this.workerThread = null;
            }
        }
    }

    public final void startBurst() {
        // Within this class nothing clears burstStopped, so no burst can start after release.
        // Calls during a running burst are ignored.
        if (this.burstStopped || this.burstActive) {
            return;
        }
        this.ensureWorker();
        this.burstFrames = 6;
        this.delayMs = 1500;
        synchronized(this.framesLock) {
            this.frames.clear();
            this.gyroSamples.clear();
            // Clearing and stamping the start in one lock keeps finishBurst from seeing a mix of
            // old and new state.
            this.startTimeNanos = SystemClock.elapsedRealtimeNanos();
        }
        // Reset before burstActive is set, so this burst's finishBurst is not ignored.
        this.finished.set(false);
        this.burstActive = true;
        // schedule fallback timeout
        this.timeoutHandler.postDelayed(this.timeoutTask, (long) this.delayMs);
    }
}
