package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Pair;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

/**
 * Handles one captured frame. It is saved directly when HDR is off, otherwise queued until a full
 * burst is ready for fusion.
 */
public final class HdrImageSaver implements Runnable {
    public final MainService service;
    public final byte[] data;

    public HdrImageSaver(MainService mainService, byte[] bArr) {
        this.service = mainService;
        this.data = bArr;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        MainService companion = MainService.companion;
        mainService.log("MainService::ImageSaver HDR2");
        // With null data nothing runs, and neither hdrInProgress nor onHdrFinished is touched.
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
            ArrayList<Pair> arrayList = null;
            Bitmap bitmap = null;
            // The pending list is read and changed only under hdrLock.
            synchronized (mainService.hdrLock) {
                if (mainService.hdrPendingImages == null) {
                    mainService.hdrPendingImages = new ArrayList<>();
                }
                // Frames beyond hdrImageCount are dropped and logged.
                if (mainService.hdrPendingImages.size() >= mainService.hdrImageCount) {
                    mainService.logError("HDR image ignored, list already full: " + mainService.hdrPendingImages.size());
                    return;
                }
                mainService.hdrPendingImages.add(new Pair(0, this.data));
                mainService.log("HDR pending images: " + mainService.hdrPendingImages.size());
                // On the frame that completes the burst, the list is copied and cleared inside the
                // lock. Fusion then runs outside the lock, the next burst starts empty, and the
                // pending hdrBurstRunnable is removed.
                if (mainService.hdrPendingImages.size() == mainService.hdrImageCount) {
                    arrayList = new ArrayList<>(mainService.hdrPendingImages);
                    mainService.hdrPendingImages.clear();
                    mainService.log("HDR burst complete");
                    Handler handler = mainService.backgroundHandler;
                    if (handler != null) {
                        handler.removeCallbacks(mainService.hdrBurstRunnable);
                    }
                }
            }
            // Until the burst is full there is nothing more to do.
            if (arrayList == null) {
                return;
            }
            try {
                // Throwable is caught, so an Error during decode or fusion is logged instead of
                // escaping run().
                try {
                    // Fusion needs at least three frames; only three are used.
                    if (arrayList.size() < 3) {
                        mainService.logError("HDR fusion failed: need 3 images");
                    } else if (!mainService.isOpenCvReady()) {
                        mainService.logError("HDR fusion failed: OpenCV not ready");
                    } else {
                        byte[] bArr = null;
                        byte[] bArr2 = null;
                        byte[] bArr3 = null;
                        for (Pair pair : arrayList) {
                            Object obj = pair.first;
                            if (obj != null) {
                                if (obj.equals(Long.valueOf(mainService.hdrDarkTag))) {
                                    bArr = (byte[]) pair.second;
                                } else if (obj.equals(Long.valueOf(mainService.hdrNormalTag))) {
                                    bArr2 = (byte[]) pair.second;
                                } else if (obj.equals(Long.valueOf(mainService.hdrBrightTag))) {
                                    bArr3 = (byte[]) pair.second;
                                }
                            }
                        }
                        // If any exposure tag is missing, the first three frames are taken as
                        // dark, normal and bright in submission order.
                        if (bArr == null || bArr2 == null || bArr3 == null) {
                            mainService.logError("HDR fusion: tag lookup incomplete (dark=" + (bArr != null) + " normal=" + (bArr2 != null) + " bright=" + (bArr3 != null) + "), falling back to submission order");
                            bArr = (byte[]) arrayList.get(0).second;
                            bArr2 = (byte[]) arrayList.get(1).second;
                            bArr3 = (byte[]) arrayList.get(2).second;
                        }
                        ArrayList<Bitmap> arrayList2 = new ArrayList<>();
                        arrayList2.add(MainService.decodeBitmap(bArr));
                        arrayList2.add(MainService.decodeBitmap(bArr2));
                        arrayList2.add(MainService.decodeBitmap(bArr3));
                        // Source bitmaps are recycled on both branches, whether or not fusion ran.
                        if (arrayList2.contains(null)) {
                            mainService.logError("HDR fusion failed: one or more images failed to decode");
                            for (Bitmap bitmap2 : arrayList2) {
                                if (bitmap2 != null && !bitmap2.isRecycled()) {
                                    bitmap2.recycle();
                                }
                            }
                        } else {
                            bitmap = mainService.fuseHdr(arrayList2);
                            for (Bitmap bitmap3 : arrayList2) {
                                if (bitmap3 != null && !bitmap3.isRecycled()) {
                                    bitmap3.recycle();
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
                    mainService.logError("CreateOpenCameraHDR OpenCV fusion failed: " + th);
                }
            } finally {
                // This always runs. The final bitmap is recycled after saving, hdrInProgress is
                // cleared and a collection is requested, even when fusion failed.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                mainService.hdrInProgress = false;
                System.gc();
            }
            // Reached only after a completed burst, including when fusion failed.
            mainService.onHdrFinished();
        }
    }
}
