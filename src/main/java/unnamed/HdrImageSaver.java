/*
 * Handles one encoded capture for MainService. With HDR off, the bytes are saved straight away.
 * With HDR on, they are queued in hdrPendingImages under hdrLock until hdrImageCount frames exist,
 * and the run that completes the burst fuses them outside the lock. Fusion decodes the dark,
 * normal and bright frames and passes them to fuseHdr, then post-processes and saves the result.
 * Afterwards it frees the bitmaps, clears hdrInProgress and calls onHdrFinished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Pair;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class HdrImageSaver implements Runnable {
    public final MainService service;
    public final byte[] data;

    public HdrImageSaver(MainService mainService, byte[] data) {
        this.service = mainService;
        this.data = data;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        mainService.log("MainService::ImageSaver HDR2");
        // Null data makes the run do nothing beyond the log line.
        if (this.data != null) {
            if (!mainService.isHdrEnabled) {
                try {
                    mainService.saveImage(this.data);
                    return;
                } catch (Exception e) {
                    mainService.log("MainService::ImageSaver::Error:" + e);
                    return;
                }
            }
            // frames stays null in every run except the one that fills the burst, so only that run
            // goes on to fusion.
            ArrayList<Pair> frames = null;
            Bitmap bitmap = null;
            synchronized (mainService.hdrLock) {
                if (mainService.hdrPendingImages == null) {
                    mainService.hdrPendingImages = new ArrayList<>();
                }
                // Frames that arrive after the queue is full are logged and dropped rather than
                // starting another burst.
                if (mainService.hdrPendingImages.size() >= mainService.hdrImageCount) {
                    mainService.logError("HDR image ignored, list already full: " + mainService.hdrPendingImages.size());
                    return;
                }
                mainService.hdrPendingImages.add(new Pair(0, this.data));
                mainService.log("HDR pending images: " + mainService.hdrPendingImages.size());
                if (mainService.hdrPendingImages.size() == mainService.hdrImageCount) {
                    // Copying and clearing inside the lock lets the next burst start from an empty
                    // queue while this one is fused without holding hdrLock.
                    frames = new ArrayList<>(mainService.hdrPendingImages);
                    mainService.hdrPendingImages.clear();
                    mainService.log("HDR burst complete");
                    Handler handler = mainService.backgroundHandler;
                    if (handler != null) {
                        // Once the burst is complete, any pending post of hdrBurstRunnable on the
                        // background handler is cancelled.
                        handler.removeCallbacks(mainService.hdrBurstRunnable);
                    }
                }
            }
            if (frames == null) {
                return;
            }
            try {
                try {
                    // A configured count below 3 reaches this point with too few frames, which is
                    // reported and nothing is saved.
                    if (frames.size() < 3) {
                        mainService.logError("HDR fusion failed: need 3 images");
                    } else if (!mainService.isOpenCvReady()) {
                        mainService.logError("HDR fusion failed: OpenCV not ready");
                    } else {
                        byte[] darkBytes = null;
                        byte[] normalBytes = null;
                        byte[] brightBytes = null;
                        for (Pair pair : frames) {
                            Object tag = pair.first;
                            if (tag != null) {
                                // Each frame's tag is compared with the dark, normal and bright
                                // tag values, boxed as Long, to assign its role; a frame matching
                                // none of them is ignored.
                                if (tag.equals(Long.valueOf(mainService.hdrDarkTag))) {
                                    darkBytes = (byte[]) pair.second;
                                } else if (tag.equals(Long.valueOf(mainService.hdrNormalTag))) {
                                    normalBytes = (byte[]) pair.second;
                                } else if (tag.equals(Long.valueOf(mainService.hdrBrightTag))) {
                                    brightBytes = (byte[]) pair.second;
                                }
                            }
                        }
                        // If any role is still missing, the first three frames in arrival order
                        // are used as dark, normal and bright, replacing any partial tag matches.
                        if (darkBytes == null || normalBytes == null || brightBytes == null) {
                            mainService.logError("HDR fusion: tag lookup incomplete (dark=" + (darkBytes != null) + " normal=" + (normalBytes != null) + " bright=" + (brightBytes != null) + "), falling back to submission order");
                            darkBytes = (byte[]) frames.get(0).second;
                            normalBytes = (byte[]) frames.get(1).second;
                            brightBytes = (byte[]) frames.get(2).second;
                        }
                        ArrayList<Bitmap> sources = new ArrayList<>();
                        sources.add(MainService.decodeBitmap(darkBytes));
                        sources.add(MainService.decodeBitmap(normalBytes));
                        sources.add(MainService.decodeBitmap(brightBytes));
                        // A null entry means a decode failed; the decoded bitmaps are then
                        // recycled and no fusion is attempted.
                        if (sources.contains(null)) {
                            mainService.logError("HDR fusion failed: one or more images failed to decode");
                            for (Bitmap source : sources) {
                                if (source != null && !source.isRecycled()) {
                                    source.recycle();
                                }
                            }
                        } else {
                            bitmap = mainService.fuseHdr(sources);
                            // The sources are recycled as soon as fuseHdr returns, whether or not
                            // it produced a result.
                            for (Bitmap source : sources) {
                                if (source != null && !source.isRecycled()) {
                                    source.recycle();
                                }
                            }
                            if (bitmap == null || bitmap.isRecycled()) {
                                mainService.logError("HDR fusion failed: result null");
                            } else {
                                bitmap = mainService.processHdrResult(bitmap);
                                mainService.saveBitmap(bitmap);
                            }
                        }
                    }
                } catch (Throwable th) {
                    // Any Throwable from decoding, fusion or saving is logged here, so the finally
                    // block and onHdrFinished still run.
                    mainService.logError("CreateOpenCameraHDR OpenCV fusion failed: " + th);
                }
            } finally {
                // Whatever the outcome of fusion, the fused bitmap is recycled after saving,
                // hdrInProgress is cleared and System.gc is requested.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                mainService.hdrInProgress = false;
                System.gc();
            }
            mainService.onHdrFinished();
        }
    }
}
